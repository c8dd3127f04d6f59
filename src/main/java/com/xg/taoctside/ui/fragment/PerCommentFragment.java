/*
 * Shows a user's comments as a paged list with pull-to-refresh and load-more, requesting the user
 * page list endpoint with type "6" for the uniq given to its factory. initView builds the adapter
 * and listeners, loadData shows the progress view and sends the first request, and
 * loadOnActivityCreated requests the current page. Its callback hides the progress view, updates
 * startPage, and fills or extends the adapter. page and startPage come from BaseListFragment and
 * are shared with the load-more handler, which advances page before each request.
 */
package com.xg.taoctside.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.PerGoodsInfo;
import com.xg.taoctside.ui.BaseListFragment;
import com.xg.taoctside.ui.adapter.PerCommentAdapter;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.CircleProgressView;
import com.xg.taoctside.widget.WrapContentLinearLayoutManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 评论
 */

public class PerCommentFragment extends BaseListFragment implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    private PerCommentAdapter adapter;
    //用户主页 评论
    private String type = "6";

    /**
     * uniq is the only argument, and loadOnActivityCreated reads it for every request.
     */
    public static Fragment newInstance(String uniq) {
        PerCommentFragment mPerCommentFragment = new PerCommentFragment();
        Bundle data = new Bundle();
        data.putString("uniq", uniq);
        mPerCommentFragment.setArguments(data);
        return mPerCommentFragment;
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
        mRefreshLayout.a(false);
        // A refresh re-requests the current page without resetting page.
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                loadOnActivityCreated();
            }
        });
        // Declares that adapter changes never alter the RecyclerView's own size, so item updates
        // need not re-measure it.
        mRecyclerView.setHasFixedSize(true);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(context);
        layoutManager.setOrientation(WrapContentLinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Starts empty; the first successful response fills it.
        adapter = new PerCommentAdapter(null);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setPreLoadNumber(4);
    }

    @Override
    protected void loadOnActivityCreated() {
        String uniq = getArguments().getString("uniq");
        ApiClient.getApi().getUserPageList(ApiParams.typeUserPageParams(uniq, type, page)).enqueue(new Callback<PerGoodsInfo>() {
            @Override
            public void onResponse(Call<PerGoodsInfo> call, Response<PerGoodsInfo> response) {
                finishRefresh();
                cn.qqtheme.framework.util.LogUtils.debug("onResponse");
                if (mProgress != null) {
                    mProgress.stopProgress();
                    mProgress.setVisibility(View.GONE);
                }
                PerGoodsInfo rs = response.body();
                if (ApiClient.isSuccess(context, rs)) {
                    PerGoodsInfo.ResultEntity result = rs.getResult();
                    // A null result, an empty data list or a failed status check each show the
                    // empty comments layout, and leave the adapter's items and load-more state
                    // untouched.
                    if (result == null) {
                        showEmptyView();
                    } else if (result.getData() == null || result.getData().size() < 1) {
                        showEmptyView();
                    } else {
                        // e.g. all_page 4 makes startPage 4, so pages 1 to 3 call loadMoreComplete
                        // and page 4 ends load-more.
                        if (result.getAll_page() > 1) {
                            startPage = result.getAll_page();
                        }
                        if (page >= startPage) {
                            adapter.loadMoreEnd(true);
                        } else {
                            adapter.loadMoreComplete();
                        }
                        // Page 1 replaces the list, and later pages append to it.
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
            public void onFailure(Call<PerGoodsInfo> call, Throwable t) {
                cn.qqtheme.framework.util.LogUtils.debug("onFailure");
                finishRefresh();
                // A failed load-more steps page back so the next attempt retries that page; a
                // failed first load leaves page unchanged.
                if (page > 1) {
                    page--;
                    adapter.loadMoreFail();
                }
                // The empty view is set even when a later page fails; the adapter shows it only
                // while it holds no items.
                showEmptyView();
                if (mProgress != null) {
                    mProgress.stopProgress();
                    mProgress.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showEmptyView() {
        // Uses its own empty layout for comments, unlike the article and activity lists.
        View emptyView = View.inflate(context, R.layout.empty_comment_list, null);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        PerGoodsInfo.ResultEntity.DataEntity entity = (PerGoodsInfo.ResultEntity.DataEntity) quickAdapter.getData().get(position);
        // The whole entity is passed on, not just its id.
        Navigator.openPerCommentDetail(context, entity);
    }

    @Override
    public void onLoadMoreRequested() {
        if (AppUtils.getNetworkType(context) == 0) {
            adapter.loadMoreFail();
        } else {
            if (page >= startPage) {
                // Called without true, so the adapter shows its end-of-list footer.
                adapter.loadMoreEnd();
            } else {
                isLoading = true;
                page++;
                loadOnActivityCreated();
            }
        }
    }
}
