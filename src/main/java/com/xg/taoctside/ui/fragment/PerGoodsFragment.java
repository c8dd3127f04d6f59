/*
 * Shows one user's goods in a two-column grid, fetched page by page from getUserPageList with the
 * "uniq" argument. loadData, pull-to-refresh and load-more all end in loadOnActivityCreated,
 * differing only in the page they leave set. That request's callback decides whether rows replace
 * or extend the list and whether more pages remain. The callback also stops the progress ring and
 * refresh indicator. The inherited page and startPage counters are the state shared between the
 * scroll callback and the network callback, and tapping a row with an id opens its detail screen.
 */
package com.xg.taoctside.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import cn.qqtheme.framework.util.LogUtils;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.PerGoodsInfo;
import com.xg.taoctside.ui.BaseListFragment;
import com.xg.taoctside.ui.adapter.PerGoodsAdapter;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.CircleProgressView;
import com.xg.taoctside.widget.WrapContentGridLayoutManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人商品列表
 */
public class PerGoodsFragment extends BaseListFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Filled in by PerGoodsFragment_ViewBinding; every use checks for null first.
     */
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    /**
     * Sent unchanged as the sort argument of every page request; nothing in this class reassigns
     * it.
     */
    private String sortType = "2";

    private PerGoodsAdapter adapter;

    /**
     * loadOnActivityCreated reads "uniq" straight from getArguments() on each request, so the
     * fragment needs the arguments set here.
     */
    public static Fragment newInstance(String uniq) {
        PerGoodsFragment fragment = new PerGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uniq", uniq);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData() {
        // The ring is hidden again in both onResponse and onFailure, so every request path clears
        // it.
        if (mProgress != null) {
            mProgress.startProgress();
            mProgress.setVisibility(View.VISIBLE);
        }
        loadOnActivityCreated();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_per_grid_list;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mRefreshLayout.a(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the response go through setNewData and replace the list
                // instead of appending to it.
                page = 1;
                loadOnActivityCreated();
            }
        });
        mRecyclerView.setHasFixedSize(true);

        WrapContentGridLayoutManager manager = new WrapContentGridLayoutManager(context, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        // Starts with no data; rows only arrive through setNewData or addData in the response
        // callback.
        adapter = new PerGoodsAdapter(null);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        // The library asks for the next page once the user scrolls within four items of the end,
        // and calls onLoadMoreRequested when it does.
        adapter.setPreLoadNumber(4);
    }

    @Override
    protected void loadOnActivityCreated() {
        String uniq = getArguments().getString("uniq");
        // The call is asynchronous; the callback reads page again when it runs rather than keeping
        // the value sent here.
        Call<PerGoodsInfo> call = ApiClient.getApi().getUserPageList(ApiParams.typeUserPageParams(uniq, sortType, page));
        call.enqueue(new Callback<PerGoodsInfo>() {
            @Override
            public void onResponse(Call<PerGoodsInfo> call, Response<PerGoodsInfo> response) {
                // Placed before any branch so that the empty and error returns below also end the
                // pull-to-refresh animation.
                finishRefresh();
                LogUtils.debug("onResponse");

                if (mProgress != null) {
                    mProgress.stopProgress();
                    mProgress.setVisibility(View.GONE);
                }

                PerGoodsInfo goodsInfo = response.body();
                if (ApiClient.isSuccess(context, goodsInfo)) {
                    PerGoodsInfo.ResultEntity result = goodsInfo.getResult();
                    if (result == null) {
                        showEmptyView();
                        return;
                    }
                    // A null list counts as zero items, so both show the empty view and return
                    // without changing the load-more state.
                    int itemCount = result.getData() == null ? 0 : result.getData().size();
                    if (itemCount < 1) {
                        showEmptyView();
                        return;
                    }
                    // An all_page of 1 or less leaves startPage at its earlier value. For example,
                    // all_page 3 sets startPage to 3: page 2 calls loadMoreComplete and page 3
                    // calls loadMoreEnd(true).
                    if (result.getAll_page() > 1) {
                        startPage = result.getAll_page();
                    }
                    if (page >= startPage) {
                        adapter.loadMoreEnd(true);
                    } else {
                        adapter.loadMoreComplete();
                    }
                    // Page 1 replaces whatever was shown, for example after a refresh; later pages
                    // are appended.
                    if (page > 1) {
                        adapter.addData(result.getData());
                    } else {
                        adapter.setNewData(result.getData());
                    }
                } else {
                    showEmptyView();
                }
            }

            @Override
            public void onFailure(Call<PerGoodsInfo> call, Throwable t) {
                LogUtils.debug("onFailure");
                finishRefresh();
                // On page 1 nothing is rolled back and only the empty view and progress ring
                // change.
                showEmptyView();
                if (page > 1) {
                    page--;
                    // Tells the adapter the load-more attempt failed, so the library can show its
                    // failure footer.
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
        // A new empty layout is inflated on every call and handed to the adapter, which shows it
        // only while its data list is empty.
        View emptyView = View.inflate(context, R.layout.empty_video, null);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast relies on PerGoodsAdapter holding DataEntity rows; rows without an id are
        // ignored.
        PerGoodsInfo.ResultEntity.DataEntity item = (PerGoodsInfo.ResultEntity.DataEntity) adapter.getData().get(position);
        if (item != null && !TextUtils.isEmpty(item.getId())) {
            Navigator.openDetail((Activity) context, item.getId());
        }
    }

    /**
     * Each request moves page forward by one; a failed request rolls it back, so its page is
     * asked for again.
     */
    @Override
    public void onLoadMoreRequested() {
        // 0 means no network connection
        if (AppUtils.getNetworkType(context) == 0) {
            adapter.loadMoreFail();
            return;
        }
        if (page >= startPage) {
            // Called without the gone flag, unlike the callback's loadMoreEnd(true), so the
            // library's end-of-list footer stays visible.
            adapter.loadMoreEnd();
        } else {
            // isLoading and page are inherited; page is raised before the request so the callback
            // sees which page it is handling.
            isLoading = true;
            page++;
            loadOnActivityCreated();
        }
    }
}
