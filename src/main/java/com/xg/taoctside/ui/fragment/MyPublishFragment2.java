/*
 * Shows a paged list of the user's published items of one type. It fetches them with
 * getMyPublishList and feeds them into a MyPublishOtherAdapter. newInstance stores the type and
 * childType arguments, and afterViewCreated reads them back. type then sets the request filter,
 * and it also picks where a tapped row or its edit button leads. Paging uses the inherited page
 * and startPage fields: pull-to-refresh sets page to 1, load-more raises it by one, and each
 * response either replaces the rows (page 1) or appends to them. Deleting a row needs
 * confirmation, then calls updateGoodsStatus, and on success removes the row locally without
 * reloading.
 */
package com.xg.taoctside.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.R;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.bean.MyPublishInfo;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.DialogUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.ui.BaseListFragment;
import com.xg.taoctside.ui.adapter.MyPublishOtherAdapter;
import com.xg.taoctside.widget.WrapContentLinearLayoutManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 其他类的发布列表
 */
public class MyPublishFragment2 extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Filter for the request and the switch for navigation. It stays null if the fragment was
     * created without arguments.
     */
    private String type;
    private MyPublishOtherAdapter adapter;
    private String childType;


    /**
     * Stores both values under the keys "type" and "childType". afterViewCreated reads them back
     * by the same keys, so renaming a key here means changing it there too.
     */
    public static MyPublishFragment2 newInstance(String type, String childType) {
        MyPublishFragment2 fragment = new MyPublishFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("childType", childType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData() {
        mRefreshLayout.o();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_publish_other;
    }


    /**
     * setPreLoadNumber(4) makes the adapter ask for the next page while four rows are still left
     * below, so the fetch starts before the user reaches the end.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        // Pull-to-refresh resets the page counter to 1 and reloads through loadOnActivityCreated,
        // so the first page replaces the list.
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
        adapter = new MyPublishOtherAdapter();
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
            childType = arguments.getString("childType");
        }
    }

    /**
     * Fetches whatever page is current, so callers set page first: pull-to-refresh sets 1, and
     * onLoadMoreRequested adds one.
     */
    @Override
    protected void loadOnActivityCreated() {
        super.loadOnActivityCreated();
        ApiClient.getApi().getMyPublishList(ApiParams.typedStatusPageParams(type, null, page))
                .enqueue(new Callback<MyPublishInfo>() {
                    @Override
                    public void onResponse(Call<MyPublishInfo> call, Response<MyPublishInfo> response) {
                        // The callback runs asynchronously, so the layout field is checked before
                        // it is used.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.l();
                        }
                        if (ApiClient.isSuccess(context, response.body())) {
                            MyPublishInfo myPublishInfo = response.body();
                            isLoading = false;
                            MyPublishInfo.ResultEntity result = myPublishInfo.getResult();
                            if (result != null) {
                                if (result.getData() == null || result.getData().size() < 1) {
                                    showEmptyView();
                                }
                                // startPage only takes all_page when all_page is above 1;
                                // otherwise it keeps its earlier value. Example: all_page 3 gives
                                // startPage 3, so pages 1 and 2 call loadMoreComplete and page 3
                                // calls loadMoreEnd(true).
                                if (result.getAll_page() > 1) {
                                    startPage = result.getAll_page();
                                }

                                if (page >= startPage) {
                                    adapter.loadMoreEnd(true);
                                } else {
                                    adapter.loadMoreComplete();
                                }
                                // Page 1 replaces the whole list, so a refresh drops stale rows.
                                // Later pages append, and a null data list on a later page adds
                                // nothing.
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
                    public void onFailure(Call<MyPublishInfo> call, Throwable t) {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.l();
                        }
                        isLoading = false;
                        // Rolls back a failed later page so the next load-more asks for it again.
                        // Example: page 3 fails, page drops to 2, and the next onLoadMoreRequested
                        // raises it to 3 again.
                        if (page > 1) {
                            page -= 1;
                            adapter.loadMoreFail();
                        }
                        showEmptyView();
                        cn.qqtheme.framework.util.LogUtils.debug("PulishActivity -- onFailure:" + call.toString());
                    }
                });
    }

    /**
     * A type of "2" opens the article detail by row id. Every other type opens the video detail,
     * with an empty third argument.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MyPublishInfo.ResultEntity.DataEntity dataEntity = (MyPublishInfo.ResultEntity.DataEntity) adapter.getData().get(position);
        if (type.equals("2")) {
            Navigator.openNewArticleDetail((Activity) context, dataEntity.getId());
        } else {
            Navigator.openVideoDetail((Activity) context, dataEntity.getId(), "");
        }
    }

    /**
     * Inflates a new empty_video layout on each call and installs it as the adapter's empty view.
     */
    private void showEmptyView() {
        if (context == null && adapter == null) return;
        View emptyView = View.inflate(context, R.layout.empty_video, null);
        adapter.setEmptyView(emptyView);
    }

    /**
     * btn_delete goes through a confirmation dialog before any request is sent. btn_edit passes
     * the whole entity to the video publisher when type is "3", and to the article publisher
     * otherwise.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MyPublishInfo.ResultEntity.DataEntity dataEntity = (MyPublishInfo.ResultEntity.DataEntity) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.btn_delete:
                deleteItem(dataEntity.getId(), position);
                break;
            case R.id.btn_edit:
                if ("3".equals(type)) {
                    Navigator.openPublishVideo((Activity) context, dataEntity);
                } else {
                    Navigator.openPublishArticleV2((Activity) context, dataEntity);
                }

                break;
            default:
                break;
        }
    }

    private void deleteItem(String id, final int position) {
        DialogUtils.showConfirmDialog(context, "确定要删除吗?", getString(R.string.delete),
                new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                        // Sends the fixed values "2" and "3" around the row id, whatever this
                        // fragment's type. The dialog closes as soon as the call is queued, not
                        // when it returns.
                        ApiClient.getApi().updateGoodsStatus(ApiParams.typeIdStatusParams("2", id, "3"))
                                .enqueue(new Callback<MsgInfo>() {
                                    @Override
                                    public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                                        if (ApiClient.isSuccess(context, response.body())) {
                                            if (response.body().getResult() != null) {
                                                AppUtils.showToast(context, response.body().getResult().getMsg());
                                            }
                                            // position is the one captured when the button was
                                            // tapped. notifyItemRangeChanged from that position
                                            // rebinds the rows below it, so their positions move
                                            // up by one.
                                            adapter.removeItem(position);
                                            adapter.notifyItemRemoved(position);
                                            adapter.notifyItemRangeChanged(position, adapter.getItemCount());
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<MsgInfo> call, Throwable t) {

                                    }
                                });
                        dialog.dismiss();
                    }
                });
    }

    /**
     * With startPage 3 and page 3 paging ends. With page 2 it sets isLoading, moves to page 3 and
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
     * Reloads with the current page rather than 1. If page is above 1, the result goes through
     * addData and is appended.
     */
    public void refresh() {
        loadOnActivityCreated();
    }
}
