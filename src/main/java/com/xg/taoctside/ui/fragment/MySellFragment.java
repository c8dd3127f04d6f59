/*
 * Shows a paged list of the seller's orders for one status id, fetched with getSellOrderList into
 * a MySellAdapter. loadData reads the status id from the arguments. Each successful response
 * reports the result's total back to the hosting MySellActivity through refreshChild. Page 1
 * replaces the rows and later pages append; a failed later page is rolled back so it is asked for
 * again. Tapping a row opens the refund detail when the order has a refund id, and the order
 * detail otherwise.
 */
package com.xg.taoctside.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.SellOutInfo;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.ui.BaseListFragment;
import com.xg.taoctside.ui.activity.MySellActivity;
import com.xg.taoctside.ui.adapter.MySellAdapter;
import com.xg.taoctside.widget.WrapContentLinearLayoutManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MySellFragment extends BaseListFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private MySellAdapter adapter;
    /**
     * Sent with every request and passed to refreshChild. It is 0 until loadData reads it.
     */
    private int statusId;

    public static MySellFragment newInstance(int statusId) {
        Bundle bundle = new Bundle();
        bundle.putInt("statusId", statusId);
        MySellFragment fragment = new MySellFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData() {
        // getArguments is used without a null check, so the fragment must come from newInstance.
        // statusId is read here, before any request, because loadOnActivityCreated sends it.
        statusId = getArguments().getInt("statusId");
        mRefreshLayout.o();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                page = 1;
                loadOnActivityCreated();
            }
        });
        mRecyclerView.setHasFixedSize(true);
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(context);
        manager.setOrientation(WrapContentLinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        adapter = new MySellAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setPreLoadNumber(4);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_favorite;
    }

    @Override
    protected void loadOnActivityCreated() {
        ApiClient.getApi().getSellOrderList(ApiParams.statusPageParams(statusId, page))
                .enqueue(new Callback<SellOutInfo>() {
                    @Override
                    public void onResponse(Call<SellOutInfo> call, Response<SellOutInfo> response) {
                        // Called before the success check, so it runs for every response, good or
                        // bad.
                        finishRefresh();
                        if (ApiClient.isSuccess(context, response.body())) {
                            // context is cast to MySellActivity, so the fragment only works hosted
                            // there. The total is reported even when result is null (as 0), before
                            // the early return below.
                            SellOutInfo.ResultEntity result = response.body().getResult();
                            ((MySellActivity) context).refreshChild(statusId, result == null ? 0 : result.getTotal());
                            if (result == null) {
                                return;
                            }
                            if (result.getData() == null || result.getData().size() < 1) {
                                View emptyView = View.inflate(context, R.layout.empty_my_sold, null);
                                adapter.setEmptyView(emptyView);
                            }

                            // Example: all_page 4 makes startPage 4, so page 4 ends paging and
                            // page 2 keeps it open. An all_page of 1 or less leaves startPage
                            // unchanged.
                            if (result.getAll_page() > 1) {
                                startPage = result.getAll_page();
                            }

                            if (page >= startPage) {
                                adapter.loadMoreEnd(true);
                            } else {
                                adapter.loadMoreComplete();
                            }

                            if (page > 1) {
                                if (result.getData() != null) {
                                    adapter.addData(result.getData());
                                }
                            } else {
                                adapter.setNewData(result.getData());
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<SellOutInfo> call, Throwable t) {
                        finishRefresh();
                        // A failed later page drops page by one, so the next load-more retries it.
                        // The empty view is set on every failure.
                        if (page > 1) {
                            page -= 1;
                            adapter.loadMoreFail();
                        }
                        View emptyView = View.inflate(context, R.layout.empty_my_sold, null);
                        adapter.setEmptyView(emptyView);
                    }
                });
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SellOutInfo.ResultEntity.DataEntity dataEntity = (SellOutInfo.ResultEntity.DataEntity) adapter.getData().get(position);
        dataEntity.getStatus_tag();
        dataEntity.getOrder_goods_list();
        // A refund_id that is null or "" falls through to the order detail by row id.
        if (!TextUtils.isEmpty(dataEntity.getRefund_id())) {
            Navigator.openSellerRefundDetail(context, dataEntity.getRefund_id());
        } else {
            Navigator.openSellerOrderDetail((Activity) context, dataEntity.getId());
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // 0: no network connection
        if (AppUtils.getNetworkType(context) == 0) {
            adapter.loadMoreFail();
        } else {
            // Passes true to loadMoreEnd, as the response handler does.
            if (page >= startPage) {
                adapter.loadMoreEnd(true);
            } else {
                isLoading = true;
                page += 1;
                loadOnActivityCreated();
            }
        }
    }

    /**
     * Goes through the refresh layout instead of calling loadOnActivityCreated directly.
     */
    public void refresh() {
        mRefreshLayout.o();
    }
}
