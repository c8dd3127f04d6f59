/*
 * Shows the user's own published goods as a paged list filtered by a status string, which comes
 * from the fragment arguments and, in the "2" list, also from radio tabs. Every load goes through
 * loadOnActivityCreated, which requests the inherited page counter for the current publishType.
 * Page 1 replaces the adapter data and later pages are appended. Pull-to-refresh and tab changes
 * reset page to 1, load-more increments it, and a failed later page steps it back. Row buttons
 * open the editor or, after a confirm dialog, send a status change and remove the row once the
 * server accepts it.
 */
package com.xg.taoctside.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import cn.qqtheme.framework.util.LogUtils;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.bean.MyPublishInfo;
import com.xg.taoctside.ui.BaseListFragment;
import com.xg.taoctside.ui.adapter.MyPublishAdapter;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.DialogUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.WrapContentLinearLayoutManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyPublishFragment extends BaseListFragment implements RadioGroup.OnCheckedChangeListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.fl_loading)
    FrameLayout mFlLoading;
    @BindView(R.id.top_group)
    RadioGroup mGroup;
    private MyPublishAdapter publishAdapter;
    private String publishType;
    private String childType;

    /**
     * The "type" argument becomes publishType and must be non-null, because afterViewCreated calls
     * equals on it.
     */
    public static MyPublishFragment newInstance(String type, String childType) {
        MyPublishFragment fragment = new MyPublishFragment();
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
        return R.layout.fragment_my_publish;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // A pull-to-refresh resets the page counter to 1, so the list is replaced.
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                page = 1;
                loadOnActivityCreated();
            }
        });
        mRecyclerView.setHasFixedSize(true);
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        publishAdapter = new MyPublishAdapter();
        mRecyclerView.setAdapter(publishAdapter);
        publishAdapter.setOnItemClickListener(this);
        publishAdapter.setOnItemChildClickListener(this);
        // With a preload number of 4, the adapter calls onLoadMoreRequested while four items still
        // remain below the last visible one, rather than only at the very end.
        publishAdapter.setOnLoadMoreListener(this, mRecyclerView);
        publishAdapter.setPreLoadNumber(4);
        //切换刷新类型
        mGroup.setOnCheckedChangeListener(this);
    }


    @Override
    protected void afterViewCreated() {
        super.afterViewCreated();
        Bundle arguments = getArguments();
        if (arguments != null) {
            publishType = arguments.getString("type");
            childType = arguments.getString("childType");
        }
        // Only the "2" list shows the tabs, so only there can onCheckedChanged switch publishType
        // among "2", "1" and "4".
        if (publishType.equals("2")) { //下架
            mGroup.setVisibility(View.VISIBLE);
        } else {
            mGroup.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadOnActivityCreated() {
        super.loadOnActivityCreated();
        // The request carries a fixed "1", the current publishType and page, so callers must set
        // page before calling. Retrofit's enqueue delivers the callbacks on the main thread, where
        // the views and adapter can be touched.
        ApiClient.getApi()
                .getMyPublishList(ApiParams.typedStatusPageParams("1", publishType, page))
                .enqueue(new Callback<MyPublishInfo>() {
                    @Override
                    public void onResponse(Call<MyPublishInfo> call, Response<MyPublishInfo> response) {
                        // Views are null-checked because the reply can arrive after the fragment's
                        // view bindings have been cleared.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.l();
                        }
                        if (mFlLoading != null) {
                            mFlLoading.setVisibility(View.GONE);
                        }
                        // response.body() may be null on an HTTP error. isSuccess is relied on
                        // to reject that before info is dereferenced below.
                        if (!ApiClient.isSuccess(context, response.body())) {
                            return;
                        }
                        MyPublishInfo info = response.body();
                        // isLoading is cleared here only once the body passes isSuccess; a
                        // rejected body returns before this line.
                        isLoading = false;
                        MyPublishInfo.ResultEntity result = info.getResult();
                        if (result != null) {
                            // An empty page sets the empty view, but the code below still runs. On
                            // page 1, setNewData with the empty or null list clears the old rows,
                            // so the adapter shows the empty view.
                            if ((result.getData() == null || result.getData().size() < 1)) {
                                showEmptyView();//暂无数据：显示空布局
                            }
                            // startPage holds the last page number. With all_page 3 it becomes 3,
                            // so pages 1 and 2 call loadMoreComplete and page 3 calls
                            // loadMoreEnd(true). An all_page of 0 or 1 leaves startPage at its
                            // previous value.
                            if (result.getAll_page() > 1) {
                                startPage = result.getAll_page();
                            }
                            if (page >= startPage) {
                                publishAdapter.loadMoreEnd(true);
                            } else {
                                publishAdapter.loadMoreComplete();
                            }
                            // Page 1 (first load, refresh or tab switch) replaces the list; any
                            // later page appends, skipping a null data list.
                            if (page > 1) {
                                if (result.getData() != null) {
                                    publishAdapter.addData(result.getData());
                                }
                            } else {
                                publishAdapter.setNewData(result.getData());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MyPublishInfo> call, Throwable t) {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.l();
                        }
                        isLoading = false;
                        // A failed later page steps page back so the next load-more asks for the
                        // same page again. Failing on page 3 leaves page at 2, and the retry
                        // increments it to 3. A failed page 1 keeps page at 1 and only shows the
                        // empty view.
                        if (page > 1) {
                            page--;
                            publishAdapter.loadMoreFail();
                        }
                        showEmptyView();
                        LogUtils.debug("PulishActivity -- onFailure:" + call.toString());
                    }
                });
    }

    private void showEmptyView() {
        // A new empty layout is inflated on each call and handed to the adapter, replacing any
        // earlier one.
        View emptyView = View.inflate(context, R.layout.empty_video, null);
        publishAdapter.setEmptyView(emptyView);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's data list directly, and the cast expects the DataEntity
        // items that loadOnActivityCreated puts into the adapter.
        MyPublishInfo.ResultEntity.DataEntity entity = (MyPublishInfo.ResultEntity.DataEntity) adapter.getData().get(position);
        Navigator.openDetail((Activity) context, entity.getId());

    }

    /**
     * Switching tabs changes the status filter and reloads from page 1. An
     * id that matches no case keeps the previous publishType.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The overlay shown here is hidden again in onResponse once the page-1 reload answers.
        if (mFlLoading != null) {
            mFlLoading.setVisibility(View.VISIBLE);
        }
        switch (i) {
            case R.id.rb1:
                publishType = "2";
                break;
            case R.id.rb2:
                publishType = "1";
                break;
            case R.id.rb3:
                publishType = "4";
                break;
        }
        // The adapter gets the new status before the page-1 reload replaces its data.
        publishAdapter.setStatus(publishType);
        page = 1;
        loadOnActivityCreated();
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MyPublishInfo.ResultEntity.DataEntity entity = (MyPublishInfo.ResultEntity.DataEntity) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.btn_edit:
                Navigator.openPublishV2((Activity) context, entity);
                break;
            case R.id.btn_delete:
                deleteItem(position, entity);
                break;
            case R.id.btn_undercarriage: //下架、上架
                toggleShelfStatus(position, entity);
                break;
        }

    }

    /**
     * On confirm, sends status "3" for the item's id. If isSuccess accepts the reply, it removes
     * the row at the position captured when the button was tapped.
     */
    private void deleteItem(int position, MyPublishInfo.ResultEntity.DataEntity entity) {
        DialogUtils.showConfirmDialog(context, "是否要删除商品?", "删除", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                ApiClient.getApi().updateGoodsStatus(ApiParams.typeIdStatusParams("1", entity.getId(), "3"))
                        .enqueue(new Callback<MsgInfo>() {
                            @Override
                            public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                                if (!ApiClient.isSuccess(context, response.body())) {
                                    return;
                                }
                                // notifyItemRangeChanged from position to the end rebinds the rows
                                // that moved up, so their positions match the data list that
                                // onItemChildClick indexes.
                                publishAdapter.removeItem(position);
                                publishAdapter.notifyItemRemoved(position);
                                publishAdapter.notifyItemRangeChanged(position, publishAdapter.getItemCount());
                                AppUtils.showToast(context, response.body().getResult().getMsg());
                            }

                            @Override
                            public void onFailure(Call<MsgInfo> call, Throwable t) {
                                // A failed request is only logged; the row stays and no message is
                                // shown.
                                LogUtils.debug("PulishActivity -- onFailure:" + call.toString());
                            }
                        });
                // The dialog closes right after the request is queued, not when the reply arrives.
                dialog.dismiss();
            }
        });
    }

    /**
     * In the "2" list the action sends status "2" and is titled 下架. In any other list it sends "1"
     * and is titled 上架. In both cases the row leaves the current list once the server accepts the
     * change.
     */
    private void toggleShelfStatus(int position, MyPublishInfo.ResultEntity.DataEntity entity) {
        boolean putOnShelf;
        if (publishType.equals("2")) {
            putOnShelf = false;
        } else {
            putOnShelf = true;
        }
        String title = putOnShelf ? "上架" : "下架";
        String message = putOnShelf ? "是否要上架商品?" : "是否要下架商品";
        DialogUtils.showConfirmDialog(context, message, title, new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                // The status sent follows putOnShelf: in the "4" list a confirm sends "1", and in
                // the "2" list it sends "2".
                ApiClient.getApi().updateGoodsStatus(ApiParams.typeIdStatusParams("1", entity.getId(), putOnShelf ? "1" : "2"))
                        .enqueue(new Callback<MsgInfo>() {
                            @Override
                            public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                                if (!ApiClient.isSuccess(context, response.body())) {
                                    return;
                                }
                                publishAdapter.removeItem(position);
                                publishAdapter.notifyItemRemoved(position);
                                publishAdapter.notifyItemRangeChanged(position, publishAdapter.getItemCount());
                                AppUtils.showToast(context, response.body().getResult().getMsg());
                            }

                            @Override
                            public void onFailure(Call<MsgInfo> call, Throwable t) {
                                LogUtils.debug("PulishActivity -- onFailure:" + call.toString());
                            }
                        });
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // When getNetworkType returns 0, the adapter is marked as failed and page is left
        // unchanged, so no request is made.
        if (AppUtils.getNetworkType(context) == 0) {
            publishAdapter.loadMoreFail();
        } else {
            // With startPage 3 and page 2, page becomes 3 and page 3 is requested. Once page
            // equals 3, later calls only end the footer.
            if (page >= startPage) {
                publishAdapter.loadMoreEnd();//没有更多数据（显示没有更多数据布局）
            } else {
                isLoading = true;
                page++;
                loadOnActivityCreated();
            }
        }
    }


    /**
     * Reloads with the current page and publishType without resetting page, so when page is above
     * 1 the reply is appended to the list rather than replacing it.
     */
    public void reloadData() {
        loadOnActivityCreated();
    }
}
