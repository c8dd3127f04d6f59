/*
 * Shows a paged list of the user's orders of one type, fetched with getOrderList into an
 * OrderAdapter, and runs each row's action buttons. Which button was tapped, together with the
 * row's status_tag status number, picks the action. The actions are payment, close, confirm
 * receipt, extend delivery, delivery info, evaluation or delete. Close, delete, confirm receipt
 * and extend delivery each ask for confirmation before calling the API. On success, delete removes
 * the row locally and close rewrites the row's status to 6, while confirm receipt leaves this list
 * alone and sends refresh broadcasts. Paging uses the inherited page and startPage fields: page 1
 * replaces the rows and later pages append.
 */
package com.xg.taoctside.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.bean.OrderInfo;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.DialogUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.ui.BaseListFragment;
import com.xg.taoctside.ui.adapter.OrderAdapter;
import com.xg.taoctside.widget.WrapContentLinearLayoutManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderFragment extends BaseListFragment
        implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private OrderAdapter adapter;
    /**
     * Sent as the type parameter of each list request. It stays null if no arguments were set.
     */
    private String type;

    /**
     * Stores type under the key "type", which afterViewCreated reads back.
     */
    public static OrderFragment newInstance(String type) {
        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }


    @Override
    protected void loadData() {
        mRefreshLayout.o();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    /**
     * setPreLoadNumber(4) asks for the next page while four rows are still left, so loading starts
     * before the end of the list.
     */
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
        adapter = new OrderAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setPreLoadNumber(4);
    }


    @Override
    protected void afterViewCreated() {
        super.afterViewCreated();
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getString("type");
        }
    }

    /**
     * Fetches the current page, so callers set page first: pull-to-refresh sets 1, load-more adds
     * one, and refresh() keeps the current value.
     */
    @Override
    protected void loadOnActivityCreated() {
        super.loadOnActivityCreated();
        ApiClient.getApi().getOrderList(ApiParams.typePageParams(type, page))
                .enqueue(new Callback<OrderInfo>() {
                    @Override
                    public void onResponse(Call<OrderInfo> call, Response<OrderInfo> response) {
                        finishRefresh();
                        if (ApiClient.isSuccess(context, response.body())) {
                            OrderInfo myOrderInfo = response.body();
                            isLoading = false;
                            OrderInfo.ResultEntity result = myOrderInfo.getResult();
                            // A null result only shows the empty view. Neither paging state nor
                            // rows change, so the load-more footer keeps its previous state.
                            if (result == null) {
                                showEmptyView();
                            } else {
                                List<OrderInfo.ResultEntity.OrderListEntity> order_list = result.getOrder_list();
                                if (order_list == null || order_list.size() < 1) {
                                    showEmptyView();
                                }
                                // Example: all_page 5 sets startPage 5, so pages 1 to 4 call
                                // loadMoreComplete and page 5 calls loadMoreEnd(true). An all_page
                                // of 1 or less leaves startPage as it was.
                                if (myOrderInfo.getResult().getAll_page() > 1) {
                                    startPage = result.getAll_page();
                                }

                                if (page >= startPage) {
                                    adapter.loadMoreEnd(true);
                                } else {
                                    adapter.loadMoreComplete();
                                }
                                // Page 1 replaces the rows via setNewData, even with a null list.
                                // Later pages append only when order_list is non-null.
                                if (page > 1) {
                                    if (order_list != null) {
                                        adapter.addData(order_list);
                                    }
                                } else {
                                    adapter.setNewData(order_list);
                                }
                            }

                        }
                    }

                    // Shows the empty view on any failure. On a later page it also drops page by
                    // one, so the next load-more asks for the same page again.
                    @Override
                    public void onFailure(Call<OrderInfo> call, Throwable t) {
                        finishRefresh();
                        showEmptyView();
                        isLoading = false;
                        if (page > 1) {
                            page -= 1;
                            adapter.loadMoreFail();
                        }
                        cn.qqtheme.framework.util.LogUtils.debug("PulishActivity -- onFailure:" + call.toString());
                    }
                });
    }

    /**
     * Inflates a new empty_my_sold layout on each call and installs it as the adapter's empty
     * view.
     */
    private void showEmptyView() {
        View emptyView = View.inflate(context, R.layout.empty_my_sold, null);
        adapter.setEmptyView(emptyView);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Declared final so the dialog listeners below can capture it.
        final OrderInfo.ResultEntity.OrderListEntity entity = (OrderInfo.ResultEntity.OrderListEntity) adapter.getData().get(position);


        OrderInfo.ResultEntity.OrderListEntity.StatusTagEntity statusTagEntity = entity.getStatus_tag();
        // A row without a status_tag ignores every button tap.
        if (statusTagEntity == null) return;
        if (view.getId() == R.id.btn_right) {
            // Right button: status 1 opens payment with the order amount and id. Status 3 asks to
            // confirm receipt, 4 and 6 ask to delete, and 5 opens the evaluation form with the
            // order's goods list. Any other status does nothing.
            switch (statusTagEntity.getStatus()) {
                case 1:
                    Navigator.openPayment(context, null, null, null, null, entity.getOrder_amount(), entity.getId(), null, null);
                    break;
                case 3:
                    confirmReceipt(entity.getId());
                    break;
                case 4:
                    showDeleteDialog(entity, position);
                    break;
                case 5:
                    Navigator.openFillInEvaluate(context, entity.getOrder_goods_list(), entity.getId());
                    break;
                case 6:
                    showDeleteDialog(entity, position);
                    break;
            }
        } else if (view.getId() == R.id.btn_left) {
            // Left button: status 1 asks before closing the order. Status 3, 4 or 5 opens delivery
            // info by order id with false. Other statuses do nothing.
            switch (statusTagEntity.getStatus()) {
                case 1:
                    DialogUtils.showConfirmDialog(context, "确定要关闭订单吗?", null,
                            new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                                    closeOrder(entity.getId(), position, entity);
                                    dialog.dismiss();
                                }
                            });
                    break;
                case 3:
                    Navigator.openDeliveryInfo(context, entity.getId(), false);
                    break;
                case 4:
                case 5:
                    Navigator.openDeliveryInfo(context, entity.getId(), false);
                    break;
            }

        } else if (view.getId() == R.id.btn_extend_delivery) {
            // The extend-delivery button acts only for status 3, and only after confirmation.
            switch (statusTagEntity.getStatus()) {
                case 3:
                    DialogUtils.showConfirmDialog(context, "确定要延长收货吗?", "确定", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                                    extendDelivery(entity.getId());
                                    dialog.dismiss();
                                }
                            }
                    );
                    break;
            }
        }
    }

    /**
     * Shows the server message on success but does not reload the list. A failure is only logged.
     */
    private void extendDelivery(String id) {
        ApiClient.getApi().extendDelivery(ApiParams.extendDeliveryParams(id)
        ).enqueue(new Callback<MsgInfo>() {
            @Override
            public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                if (ApiClient.isSuccess(context, response.body())) {
                    if (response.body().getResult() != null) {
                        AppUtils.showToast(context, response.body().getResult().getMsg());
                    }
                }
                cn.qqtheme.framework.util.LogUtils.debug("onResponse");
            }

            @Override
            public void onFailure(Call<MsgInfo> call, Throwable t) {
                cn.qqtheme.framework.util.LogUtils.debug("onFailure");
            }
        });
    }

    /**
     * The outer dismiss runs as soon as the request is queued. On success the server message is
     * shown and broadcastRefresh is sent with 3 and then 4; this list is not edited here. A
     * failure shows a network-error toast.
     */
    private void confirmReceipt(String id) {

        DialogUtils.showConfirmDialog(context, "确认收货吗?", "确认", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                        ApiClient.getApi().confirmReceipt(ApiParams.orderIdParams(id)
                        ).enqueue(new Callback<MsgInfo>() {
                            @Override
                            public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                                if (ApiClient.isSuccess(context, response.body())) {
                                    if (response.body().getResult() != null) {
                                        AppUtils.showToast(context, response.body().getResult().getMsg());
                                    }
                                    Navigator.broadcastRefresh(context, 3);
                                    Navigator.broadcastRefresh(context, 4);
                                }
                                dialog.dismiss();
                            }

                            @Override
                            public void onFailure(Call<MsgInfo> call, Throwable t) {
                                AppUtils.showToast(context, "网络出现异常");
                            }
                        });
                        dialog.dismiss();
                    }
                }

        );
    }

    /**
     * Shared by status 4 and status 6. Confirming passes the position captured at tap time to
     * removeOrder.
     */
    private void showDeleteDialog(final OrderInfo.ResultEntity.OrderListEntity entity, final int position) {
        DialogUtils.showConfirmDialog(context, "确定要删除订单吗?", null, new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                        removeOrder(entity.getId(), position);
                        dialog.dismiss();
                    }
                }
        );
    }


    /**
     * 删除订单
     */
    private void removeOrder(String id, final int position) {
        // On success the row at the captured position is removed, and notifyItemRangeChanged
        // rebinds every row from that position on. Example: deleting row 1 of 4 rebinds rows 1 to
        // 3 at their new positions.
        ApiClient.getApi().deleteOrder(ApiParams.orderIdParams(id))
                .enqueue(new Callback<MsgInfo>() {
                    @Override
                    public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                        if (ApiClient.isSuccess(context, response.body())) {
                            AppUtils.showToast(context, response.body().getResult().getMsg());
                            adapter.removeItem(position);
                            adapter.notifyItemRemoved(position);
                            adapter.notifyItemRangeChanged(position, adapter.getItemCount());
                        }
                    }

                    @Override
                    public void onFailure(Call<MsgInfo> call, Throwable t) {
                        cn.qqtheme.framework.util.LogUtils.debug("PulishActivity -- onFailure:" + call.toString());
                    }
                });
    }


    /**
     * Updates the row in place instead of fetching again. The status becomes 6, the tag becomes
     * "已关闭", and only that single row is rebound. With status 6, the row's right button now opens
     * the delete dialog and its left button does nothing.
     */
    private void closeOrder(String id, final int position, final OrderInfo.ResultEntity.OrderListEntity order) {
        ApiClient.getApi().closeOrder(ApiParams.orderIdParams(id))
                .enqueue(new Callback<MsgInfo>() {
                    @Override
                    public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                        if (ApiClient.isSuccess(context, response.body())) {
                            AppUtils.showToast(context, response.body().getResult().getMsg());
                            order.getStatus_tag().setStatus(6);
                            order.getStatus_tag().setTag("已关闭");
                            adapter.notifyItemRangeChanged(position, 1);
                        }
                    }

                    @Override
                    public void onFailure(Call<MsgInfo> call, Throwable t) {
                        cn.qqtheme.framework.util.LogUtils.debug("PulishActivity -- onFailure:" + call.toString());
                    }
                });
    }


    /**
     * Example: with startPage 3, page 3 ends paging. Page 2 sets isLoading, moves to page 3 and
     * fetches.
     */
    @Override
    public void onLoadMoreRequested() {
        // 0: no network connection
        if (AppUtils.getNetworkType(context) == 0) {
            adapter.loadMoreFail();
        } else {
            if (page >= startPage) {
                adapter.loadMoreEnd();
            } else {
                isLoading = true;
                page += 1;
                loadOnActivityCreated();
            }
        }
    }

    /**
     * Reloads with the current page rather than 1, so with page above 1 the result is appended
     * through addData.
     */
    public void refresh() {
        loadOnActivityCreated();
    }
}
