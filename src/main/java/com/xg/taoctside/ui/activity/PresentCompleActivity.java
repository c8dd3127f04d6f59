/*
 * Lists bill entries fetched page by page from getBillList and opens a withdrawal detail screen
 * for a tapped item. A refresh through loadData goes back to page 1 and replaces the list.
 * onLoadMoreRequested sets isLoadingMore and advances pageIndex before calling loadData, and that
 * page is appended. totalPages, taken from the responses, decides when the adapter reports the end
 * of the list.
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
import com.xg.taoctside.bean.PresentCompleInfo;
import com.xg.taoctside.ui.BaseListActivity;
import com.xg.taoctside.ui.adapter.PresentCompleAdapter;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PresentCompleActivity extends BaseListActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private PresentCompleAdapter presentCompleAdapter;
    /**
     * The 1-based page the next request asks for.
     */
    private int pageIndex = 1;
    /**
     * Raised only when a response reports more than one page. A later response reporting 1 page
     * leaves the old value in place.
     */
    private int totalPages = 1;
    /**
     * Set only by onLoadMoreRequested and cleared by the next loadData. Any other call, such as a
     * refresh, therefore starts again at page 1.
     */
    private boolean isLoadingMore = false;
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trading;
    }

    @Override
    protected void initView() {
        super.initView();
        setupTopBar(mTopbar);
        mTopbar.setTitle("已提现");
        presentCompleAdapter = new PresentCompleAdapter();
        mRecyclerView.setAdapter(presentCompleAdapter);
        presentCompleAdapter.setOnItemClickListener(this);
        presentCompleAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // The adapter asks for the next page when 4 items remain before the end of the list.
        presentCompleAdapter.setPreLoadNumber(4);
    }

    @Override
    protected void loadData() {
        if (!isLoadingMore) pageIndex = 1;
        isLoadingMore = false;
        ApiClient.getApi().getBillList(ApiParams.pageParams(pageIndex)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PresentCompleInfo>() {
            @Override
            public void accept(PresentCompleInfo data) throws Exception {
                onBillsLoaded(data);

            }

            private void onBillsLoaded(PresentCompleInfo data) throws Exception {

                finishRefresh();
                if (ApiClient.isSuccess(PresentCompleActivity.this, data)) {
                    if (data.getResult() != null && data.getResult().getBill_list() != null && data.getResult().getBill_list().size() < 1) {

                    }
                    // Example: when all_page is 3, totalPages becomes 3. Pages 1 and 2 call
                    // loadMoreComplete, and page 3 calls loadMoreEnd.
                    if (data.getResult().getAll_page() > 1) {
                        totalPages = data.getResult().getAll_page();
                    }
                    if (pageIndex >= totalPages) {
                        presentCompleAdapter.loadMoreEnd(true);
                    } else {
                        presentCompleAdapter.loadMoreComplete();
                    }
                    // Page 1 replaces the list and later pages append to it, so a refresh does not
                    // duplicate rows.
                    if (pageIndex > 1) {
                        presentCompleAdapter.addData(data.getResult().getBill_list());
                    } else {
                        presentCompleAdapter.setNewData(data.getResult().getBill_list());
                    }
                }

            }


        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A load error is logged, the refresh is ended and a failed load-more is rolled
                // back so it can be retried.
                onLoadError(throwable);
            }

            private void onLoadError(Throwable throwable) throws Exception {
                LogUtils.debug("accept2");
                finishRefresh();
                if (pageIndex > 1) {
                    pageIndex--;
                    presentCompleAdapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // When AppUtils.getNetworkType returns 0, the load-more fails at once and no request is
        // sent.
        if (AppUtils.getNetworkType(this) == 0) {
            presentCompleAdapter.loadMoreFail();
        } else {
            if (pageIndex >= totalPages) {
                presentCompleAdapter.loadMoreEnd(true);
            } else {
                isLoadingMore = true;
                // The page is advanced before the request is made and is rolled back if the
                // request fails.
                pageIndex++;
                loadData();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked item is cast to BillListEntity, so the adapter's data must hold only that
        // type.
        Navigator.openWithdrawalsDetailed(this, (PresentCompleInfo.ResultEntity.BillListEntity) adapter.getData().get(position));
    }
}
