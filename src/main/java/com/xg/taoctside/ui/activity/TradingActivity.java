/*
 * Shows a paged list of trading orders. loadData fetches one page through RxJava, with the request
 * on the io scheduler and results on the main thread. A refresh resets to page 1 and replaces the
 * list. A load-more from the adapter first raises page and sets loadingMore, so loadData keeps
 * that page and appends the result. totalPages comes from the server and decides when the adapter
 * shows its end state. A failed later page rolls page back for a retry.
 */
package com.xg.taoctside.ui.activity;

import android.view.View;

import butterknife.BindView;

import cn.qqtheme.framework.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.TradingInfo;
import com.xg.taoctside.ui.BaseListActivity;
import com.xg.taoctside.ui.adapter.TradingAdapter;
import com.xg.taoctside.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 功能描述：交易中的订单
 */
public class TradingActivity extends BaseListActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;

    /**
     * Page being requested now, starting at 1.
     */
    private int page = 1;
    /**
     * Starts at 1, so until a response arrives the list counts as one page and load-more ends at
     * once.
     */
    private int totalPages = 1;
    /**
     * Set only by onLoadMoreRequested and reset by each loadData call, so it marks just one
     * request.
     */
    private boolean loadingMore = false;
    private TradingAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trading;
    }

    @Override
    protected void initView() {
        super.initView();
        setupTopBar(mTopbar);
        mTopbar.setTitle("交易中");
        adapter = new TradingAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        // With a preload number of 4, the adapter asks for more when the user is 4 items from the
        // end.
        adapter.setPreLoadNumber(4);
    }

    @Override
    protected void loadData() {
        // Example: a load-more at page 1 sets the flag and page to 2, so loadData keeps 2; a plain
        // refresh finds the flag false and resets page to 1.
        if (!loadingMore) page = 1;
        loadingMore = false;
        ApiClient.getApi().getTradingList(ApiParams.pageParams(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TradingInfo>() {
                    @Override
                    public void accept(TradingInfo tradingInfo) throws Exception {
                        handleTradingInfo(tradingInfo);
                    }

                    public void handleTradingInfo(TradingInfo data) throws Exception {
                        // The refresh indicator is stopped before the body is checked, on success
                        // and failure alike.
                        TradingActivity.this.finishRefresh();
                        if (ApiClient.isSuccess(TradingActivity.this, data)) {
                            if (data.getResult() != null && data.getResult().getData() != null && data.getResult().getData().size() < 1) {
                            }
                            // totalPages changes only when all_page exceeds 1. A reply of 1 or 0
                            // keeps the earlier value, for example 5 from an earlier load.
                            if (data.getResult().getAll_page() > 1)
                                totalPages = data.getResult().getAll_page();

                            // Example: page 3 with totalPages 3 shows the end state; page 2 of 3
                            // only marks this load complete.
                            if (page >= totalPages) {
                                adapter.loadMoreEnd(true);
                            } else {
                                adapter.loadMoreComplete();
                            }
                            // Later pages are appended; page 1 replaces the whole list.
                            if (page > 1) {
                                adapter.addData(data.getResult().getData());
                            } else {
                                adapter.setNewData(data.getResult().getData());
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        LogUtils.debug("accept2");
                        TradingActivity.this.finishRefresh();
                        // Rolling back means the next load-more asks for the same page again; a
                        // failed page 1 only stops the refresh.
                        if (page > 1) {
                            page--;
                            adapter.loadMoreFail();
                        }
                    }
                });

    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onLoadMoreRequested() {
        // When getNetworkType returns 0, the load-more fails at once and no request is sent.
        if (AppUtils.getNetworkType(this) == 0) {
            adapter.loadMoreFail();
        } else if (page >= totalPages) {
            adapter.loadMoreEnd(true);
        } else {
            loadingMore = true;
            page++;
            loadData();
        }
    }
}
