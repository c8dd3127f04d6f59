/*
 * Shows a user's activity feed as a paged list with pull-to-refresh and load-more, fetched from
 * the user page dynamic endpoint with type "1" for the uniq given to its factory. initView builds
 * the adapter and listeners, loadData shows the progress view and sends the first request, and
 * loadOnActivityCreated requests the current page. Its callback fills or extends the adapter and
 * updates startPage. It also handles taps: a tap on a whole item opens an article only for entries
 * of type 7, and a tap on the video image opens the entry's first video.
 */
package com.xg.taoctside.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.DynamicInfo;
import com.xg.taoctside.ui.BaseListFragment;
import com.xg.taoctside.ui.adapter.DynamicAdapter;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.CircleProgressView;
import com.xg.taoctside.widget.WrapContentLinearLayoutManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 动态
 */

public class PerDynamicFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    private DynamicAdapter adapter;
    //用户主页 动态 1为动态
    private String type = "1";

    public static Fragment newInstance(String uniq) {
        PerDynamicFragment mPerDynamicFragment = new PerDynamicFragment();
        Bundle data = new Bundle();
        data.putString("uniq", uniq);
        mPerDynamicFragment.setArguments(data);
        return mPerDynamicFragment;
    }

    @Override
    protected void loadData() {
        if (mProgress != null) {
            mProgress.startProgress();
            mProgress.setVisibility(View.VISIBLE);
        }
        loadOnActivityCreated();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_per_page_list;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Refresh resets page to 1, so the response replaces the list through setNewData instead
        // of being appended.
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                page = 1;
                loadOnActivityCreated();
            }
        });
        mRefreshLayout.a(false);
        mRecyclerView.setHasFixedSize(true);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(context);
        layoutManager.setOrientation(WrapContentLinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new DynamicAdapter(null);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        // Load-more is triggered once the list is scrolled to within four items of its end.
        adapter.setPreLoadNumber(4);
    }

    @Override
    protected void loadOnActivityCreated() {
        String uniq = getArguments().getString("uniq");
        ApiClient.getApi().getUserPageDynamic(ApiParams.typeUserPageParams(uniq, type, page)).enqueue(new Callback<DynamicInfo>() {
            @Override
            public void onResponse(Call<DynamicInfo> call, Response<DynamicInfo> response) {
                finishRefresh();
                cn.qqtheme.framework.util.LogUtils.debug("onResponse");
                if (mProgress != null) {
                    mProgress.stopProgress();
                    mProgress.setVisibility(View.GONE);
                }
                DynamicInfo rs = response.body();
                if (ApiClient.isSuccess(context, rs)) {
                    DynamicInfo.ResultEntity result = rs.getResult();
                    // A null result, an empty data list or a failed status check each show the
                    // empty layout and skip the paging steps.
                    if (result == null) {
                        showEmptyView();
                    } else if (result.getData() == null || result.getData().size() < 1) {
                        showEmptyView();
                    } else {
                        // e.g. all_page 2 makes startPage 2: page 1 calls loadMoreComplete and
                        // setNewData, and page 2 ends load-more with its footer hidden and appends
                        // its items.
                        if (result.getAll_page() > 1) {
                            startPage = result.getAll_page();
                        }

                        if (page >= startPage) {
                            adapter.loadMoreEnd(true);
                        } else {
                            adapter.loadMoreComplete();
                        }

                        if (page > 1) {
                            adapter.addData(result.getData());
                        } else {
                            adapter.setNewData(result.getData());
                        }

                    }
                } else {
                    showEmptyView();
                }

            }

            @Override
            public void onFailure(Call<DynamicInfo> call, Throwable t) {
                cn.qqtheme.framework.util.LogUtils.debug("onFailure");
                finishRefresh();
                // The empty view is set on every failure, including a failed later page; the
                // adapter shows it only while it holds no items.
                showEmptyView();
                // Only a failed load-more rolls page back, so the next load-more retries that
                // page.
                if (page > 1) {
                    page--;
                    adapter.loadMoreFail();
                }
                if (mProgress != null) {
                    mProgress.stopProgress();
                    mProgress.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showEmptyView() {
        // Uses the same empty layout as the article list.
        View emptyView = View.inflate(context, R.layout.empty_video, null);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        DynamicInfo.ResultEntity.DataEntity entity = (DynamicInfo.ResultEntity.DataEntity) quickAdapter.getData().get(position);
        // Only type 7 opens anything, and it passes rid rather than an id; type 6 and every other
        // type do nothing.
        if (entity.getType() == 7) {
            Navigator.openNewArticleDetail((Activity) context, entity.getRid());
        } else if (entity.getType() == 6) {

        }
    }

    @Override
    public void onLoadMoreRequested() {
        // When the network type is 0, the load-more is marked failed at once and page stays
        // unchanged.
        if (AppUtils.getNetworkType(context) == 0) {
            adapter.loadMoreFail();
        } else {
            if (page >= startPage) {
                // Called without true, so the adapter shows its end-of-list footer.
                adapter.loadMoreEnd();
            } else {
                isLoading = true;
                // page goes up before the request and is rolled back if the request fails.
                page++;
                loadOnActivityCreated();
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
        // The entity is looked up before the switch, so it is resolved for every child click, even
        // one that matches no case.
        DynamicInfo.ResultEntity.DataEntity entity = (DynamicInfo.ResultEntity.DataEntity) quickAdapter.getData().get(position);
        switch (view.getId()) {
            case R.id._iv_video_img:
                // Only the first entry of list is opened; a null or empty list makes the tap do
                // nothing.
                if (entity.getList() != null && entity.getList().size() > 0) {
                    Navigator.openVideoDetail((Activity) context, entity.getList().get(0).getId(), "");
                }
                break;
        }

    }
}
