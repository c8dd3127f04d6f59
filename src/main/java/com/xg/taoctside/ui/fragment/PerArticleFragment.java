/*
 * Shows a user's articles as a paged list with pull-to-refresh and load-more, in one of two modes
 * chosen by its factory. Built with a goods entry, it displays that entry's article list directly
 * and makes no request. Built with a uniq string, it requests page after page from the user page
 * list endpoint with type "3". initView creates the adapter and listeners, loadData picks the mode
 * and relies on that adapter already existing, and loadOnActivityCreated requests the current
 * page. page and startPage come from BaseListFragment and are shared between the load-more handler
 * and the response callback.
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
import com.xg.taoctside.bean.DetailInfo;
import com.xg.taoctside.bean.PerGoodsInfo;
import com.xg.taoctside.ui.BaseListFragment;
import com.xg.taoctside.ui.adapter.PerArticleAdapter;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.CircleProgressView;
import com.xg.taoctside.widget.WrapContentLinearLayoutManager;

import java.io.Serializable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户主页 文章
 */

public class PerArticleFragment extends BaseListFragment implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    private PerArticleAdapter adapter;
    // 3 为文章
    private String type = "3";

    /**
     * Local mode: the goods entry goes under "data" and no "uniq" is set.
     */
    public static Fragment newInstanceWithGoods(DetailInfo.ResultEntity.GoodsEntity goods) {
        PerArticleFragment mPerArticleFragment = new PerArticleFragment();
        Bundle data = new Bundle();
        data.putSerializable("data", goods);
        mPerArticleFragment.setArguments(data);
        return mPerArticleFragment;
    }

    /**
     * Remote mode: only "uniq" is set, and loadOnActivityCreated sends it with every request.
     */
    public static Fragment newInstance(String uniq) {
        PerArticleFragment mPerArticleFragment = new PerArticleFragment();
        Bundle data = new Bundle();
        data.putString("uniq", uniq);
        mPerArticleFragment.setArguments(data);
        return mPerArticleFragment;
    }

    @Override
    protected void loadData() {
        Bundle args = getArguments();
        if (args != null) {
            Serializable data = args.getSerializable("data");
            // instanceof is already false for null, so only a goods entry takes the local branch;
            // a goods entry with no articles shows the empty view.
            if (data != null && (data instanceof DetailInfo.ResultEntity.GoodsEntity)) {
                DetailInfo.ResultEntity.GoodsEntity entity = (DetailInfo.ResultEntity.GoodsEntity) data;
                if (entity.getArticle() != null && entity.getArticle().size() >= 1) {
                    adapter.setNewData(entity.getArticle());
                } else {
                    showEmptyView();
                }

                // Returning here skips both the progress view and the network request.
                return;
            }
        }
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
        // A refresh requests the current page again without resetting page, so when page is above
        // 1 the response is appended rather than replacing the list.
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                loadOnActivityCreated();
            }
        });
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(context);
        layoutManager.setOrientation(WrapContentLinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new PerArticleAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        // Load-more is triggered once the list is scrolled to within four items of its end.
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

                PerGoodsInfo goodsInfo = response.body();
                if (ApiClient.isSuccess(context, goodsInfo)) {
                    PerGoodsInfo.ResultEntity result = goodsInfo.getResult();
                    if (result == null) {
                        showEmptyView();
                    } else {
                        // An empty page shows the empty view but still runs the paging steps
                        // below, so on page 1 setNewData installs that empty or null list.
                        if (result.getData() == null || result.getData().size() < 1) {
                            showEmptyView();
                        }
                        // startPage holds the last page number and moves only when the server
                        // reports more than one page; e.g. all_page 3 on page 2 gives startPage 3
                        // and loadMoreComplete, and on page 3 load-more ends with its footer
                        // hidden.
                        if (result.getAll_page() > 1) {
                            startPage = result.getAll_page();
                        }
                        if (page >= startPage) {
                            adapter.loadMoreEnd(true);
                        } else {
                            adapter.loadMoreComplete();
                        }
                        // Page 1 replaces the list and later pages append to it; a null data list
                        // on a later page adds nothing.
                        if (page > 1) {
                            if (result.getData() != null) {
                                adapter.addData(result.getData());
                            }
                        } else {
                            adapter.setNewData(result.getData());
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<PerGoodsInfo> call, Throwable t) {
                cn.qqtheme.framework.util.LogUtils.debug("onFailure");
                finishRefresh();
                showEmptyView();
                // Only a failed load-more rolls page back, so the next load-more retries the same
                // page; a failed first load leaves page as it was.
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
        // Each call inflates a new empty layout that replaces the adapter's previous empty view.
        View emptyView = View.inflate(context, R.layout.empty_video, null);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        PerGoodsInfo.ResultEntity.DataEntity entity = (PerGoodsInfo.ResultEntity.DataEntity) quickAdapter.getData().get(position);
        // context is cast to Activity here, so the host must be an Activity.
        Navigator.openNewArticleDetail((Activity) context, entity.getId());
    }

    @Override
    public void onLoadMoreRequested() {
        // When the network type is 0, the load-more is marked failed at once, page is left
        // unchanged, and no request is sent.
        if (AppUtils.getNetworkType(context) == 0) {
            adapter.loadMoreFail();
        } else {
            if (page >= startPage) {
                adapter.loadMoreEnd(true);
            } else {
                isLoading = true;
                // The page counter goes up before the request; a failed request rolls it back.
                page++;
                loadOnActivityCreated();
            }
        }
    }
}
