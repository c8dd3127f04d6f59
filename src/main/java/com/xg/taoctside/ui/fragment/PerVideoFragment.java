/*
 * Shows a grid of videos in one of two modes, chosen by the arguments the fragment was created
 * with. A goods entity from a detail response has its video list shown at once with no request. A
 * "uniq" string loads the user's list page by page from getUserPageList with sortType "4". As in
 * the goods list, loadData, pull-to-refresh and load-more all funnel into loadOnActivityCreated,
 * whose callback replaces or appends rows and tracks the inherited page and startPage counters.
 * Empty results also end load-more, and non-success responses roll back the page through
 * onPageFailed like network failures do. Taps open the tapped video's detail screen.
 */
package com.xg.taoctside.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import cn.qqtheme.framework.util.LogUtils;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.DetailInfo;
import com.xg.taoctside.bean.PerGoodsInfo;
import com.xg.taoctside.ui.BaseListFragment;
import com.xg.taoctside.ui.adapter.PerVideoAdapter;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.CircleProgressView;
import com.xg.taoctside.widget.WrapContentGridLayoutManager;

import java.io.Serializable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人视频列表
 */
public class PerVideoFragment extends BaseListFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    /**
     * Sent unchanged as the sort argument of every page request.
     */
    private String sortType = "4";

    private PerVideoAdapter adapter;

    /**
     * Used when the videos already come inside a goods entity; loadData then shows them without a
     * request.
     */
    public static Fragment newInstance(DetailInfo.ResultEntity.GoodsEntity entity) {
        PerVideoFragment fragment = new PerVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", entity);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Used for a user's paged list; loadOnActivityCreated reads "uniq" back on every request.
     */
    public static Fragment newInstance(String uniq) {
        PerVideoFragment fragment = new PerVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uniq", uniq);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("data");
            // The instanceof test alone already rejects null; a "data" value of another type falls
            // through to the network path.
            if (serializable != null && serializable instanceof DetailInfo.ResultEntity.GoodsEntity) {
                DetailInfo.ResultEntity.GoodsEntity entity = (DetailInfo.ResultEntity.GoodsEntity) serializable;
                // A null or empty video list shows only the empty view and returns before the
                // progress ring is started.
                if (entity.getVideo() == null || entity.getVideo().size() < 1) {
                    showEmptyView();
                    return;
                }
                // The empty view is registered first; the adapter displays it only while its data
                // is empty, so the list set next is what shows.
                showEmptyView();
                adapter.setNewData(entity.getVideo());
                return;
            }
        }
        // Reached only for uniq-based fragments or when no entity was stored.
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
        // Refresh and load-more setup are the same for both modes; the entity mode never starts a
        // request from loadData.
        mRefreshLayout.a(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes the response replace the list through setNewData.
                page = 1;
                loadOnActivityCreated();
            }
        });
        mRecyclerView.setHasFixedSize(true);

        WrapContentGridLayoutManager manager = new WrapContentGridLayoutManager(context, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        // Created with no data; rows come from setNewData or addData.
        adapter = new PerVideoAdapter(null);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        // Load-more fires once the user is within four items of the end.
        adapter.setPreLoadNumber(4);
    }

    @Override
    protected void loadOnActivityCreated() {
        // Only "uniq" is read here; the "data" entity plays no part in paged requests.
        String uniq = getArguments().getString("uniq");
        Call<PerGoodsInfo> call = ApiClient.getApi().getUserPageList(ApiParams.typeUserPageParams(uniq, sortType, page));
        call.enqueue(new Callback<PerGoodsInfo>() {
            @Override
            public void onResponse(Call<PerGoodsInfo> call, Response<PerGoodsInfo> response) {
                // Done before any branch so that every return below also ends the pull-to-refresh.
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
                        // Ends load-more as well, so an empty result stops the library from asking
                        // for further pages.
                        adapter.loadMoreEnd(true);
                        return;
                    }
                    int itemCount = result.getData() == null ? 0 : result.getData().size();
                    if (itemCount < 1) {
                        showEmptyView();
                        adapter.loadMoreEnd(true);
                        return;
                    }
                    // An all_page of 1 or less keeps the earlier startPage; for example, all_page
                    // 4 with page 4 ends loading and page 2 only completes this round.
                    if (result.getAll_page() > 1) {
                        startPage = result.getAll_page();
                    }
                    if (page >= startPage) {
                        adapter.loadMoreEnd(true);
                    } else {
                        adapter.loadMoreComplete();
                    }
                    // Later pages extend the list; page 1 replaces it.
                    if (page > 1) {
                        adapter.addData(result.getData());
                    } else {
                        adapter.setNewData(result.getData());
                    }
                } else {
                    // A response that fails isSuccess is handled like a network failure, so the
                    // page it asked for is requested again on the next scroll.
                    onPageFailed();
                }
            }

            @Override
            public void onFailure(Call<PerGoodsInfo> call, Throwable t) {
                LogUtils.debug("onFailure");
                finishRefresh();
                // Registers the empty view before the rollback; it shows only while the adapter
                // has no rows.
                showEmptyView();
                onPageFailed();

                if (mProgress != null) {
                    mProgress.stopProgress();
                    mProgress.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Undoes the increment from onLoadMoreRequested: if page 3 fails, page goes back to 2 and the
     * next scroll asks for 3 again. On page 1 there is nothing to undo and no load-more state is
     * touched.
     */
    private void onPageFailed() {
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    private void showEmptyView() {
        View emptyView = View.inflate(context, R.layout.empty_video, null);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast relies on PerVideoAdapter rows being DataEntity; the row's id is passed to the
        // video detail screen.
        PerGoodsInfo.ResultEntity.DataEntity item = (PerGoodsInfo.ResultEntity.DataEntity) adapter.getData().get(position);
        Navigator.openVideoDetail((Activity) context, item.getId(), "");
    }

    @Override
    public void onLoadMoreRequested() {
        // 0 means no network connection
        if (AppUtils.getNetworkType(context) == 0) {
            adapter.loadMoreFail();
            return;
        }
        // loadMoreEnd(true) matches the callback and hides the end footer.
        if (page >= startPage) {
            adapter.loadMoreEnd(true);
        } else {
            // page is raised before the request so the callback treats the response as the next
            // page and appends it.
            isLoading = true;
            page++;
            loadOnActivityCreated();
        }
    }
}
