/*
 * Shows a paged list of revenue records for the category passed in as the "type" argument. A
 * pull-to-refresh resets page to 1, and load-more raises it while it is below startPage; both then
 * call loadOnActivityCreated. That method sends the request on the io scheduler and handles the
 * reply on the main thread. Page 1 replaces the adapter's data and later pages are appended. The
 * server's all_page value is stored in startPage to decide when load-more ends, and a failed later
 * page rolls page back by one.
 */
package com.xg.taoctside.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.RevenueDetailedInfo;
import com.xg.taoctside.ui.BaseListFragment;
import com.xg.taoctside.ui.adapter.RevenueDetailedAdapter;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.widget.WrapContentLinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RevenueFragment extends BaseListFragment implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private RevenueDetailedAdapter adapter;
    private String category;

    /**
     * The category goes into the arguments under "type" and is read lazily by
     * loadOnActivityCreated.
     */
    public static Fragment newInstance(String type) {
        RevenueFragment fragment = new RevenueFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void finishRefresh2() {
        mRefreshLayout.o();
    }
    @Override
    protected void initView(View view) {
        super.initView(view);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting page makes the reply take the setNewData branch instead of appending.
                page = 1;//页数置1
                loadOnActivityCreated();
            }
        });
        mRecyclerView.setHasFixedSize(true);
        WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(context);
        mLayoutManager.setOrientation(WrapContentLinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        //adapter添加进去
        adapter = new RevenueDetailedAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Binding to mRecyclerView lets the adapter call onLoadMoreRequested as the user nears the
        // end of the list.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        // Load-more fires when 4 items remain before the end of the list, not only at the last
        // item.
        adapter.setPreLoadNumber(4);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_favorite;
    }


    @Override
    protected void loadOnActivityCreated() {
        // The category is read from the arguments once and then cached. Without arguments it stays
        // null and is sent as null.
        if (category == null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                category = bundle.getString("type");
            }
        }
        // Parameters are built from the cached category and the current page, so page must already
        // hold the page being requested.
        ApiClient.getApi().getRevenueList(ApiParams.typePageParams(category, page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RevenueDetailedInfo>() {
                       @Override
                       public void accept(RevenueDetailedInfo revenueDetailedInfo) throws Exception {
                           // An unsuccessful reply skips everything below, so neither the refresh
                           // state nor the load-more state changes.
                           if(ApiClient.isSuccess(context, revenueDetailedInfo)){
                               finishRefresh();
                               if(ApiClient.isSuccess(context, revenueDetailedInfo)){
                                   // The empty view is set whenever the result or its list is null
                                   // or empty, including on later pages.
                                   if(revenueDetailedInfo.getResult() == null || revenueDetailedInfo.getResult().getList() == null || revenueDetailedInfo.getResult().getList().size() < 1){
                                       View vMyEmptyView = View.inflate(context, R.layout.empty_my_sold,null);
                                       TextView emptyTextView = (TextView) vMyEmptyView.findViewById(R.id.tv_tips);
                                       emptyTextView.setText("暂时没有提现!");
                                       adapter.setEmptyView(vMyEmptyView);
                                   }
                                   // A null result clears the list only on page 1. Load-more is
                                   // ended either way, and page is not rolled back.
                                   if (revenueDetailedInfo.getResult() == null) {
                                       if (page <= 1) {
                                           adapter.setNewData(null);
                                       }
                                       adapter.loadMoreEnd(true);
                                       return;
                                   }

                                   // An all_page of 0 or 1 keeps the previous startPage. Example:
                                   // with all_page 3, page 3 ends load-more and page 2 marks it
                                   // complete.
                                   if (revenueDetailedInfo.getResult().getAll_page() > 1) {
                                       startPage = revenueDetailedInfo.getResult().getAll_page();
                                   }
                                   if (page >= startPage) {
                                       adapter.loadMoreEnd(true);
                                   } else {
                                       adapter.loadMoreComplete();
                                   }
                                   // Later pages append, and a null list is skipped. Page 1
                                   // replaces the data, even with a null list.
                                   if (page > 1) {
                                       if (revenueDetailedInfo.getResult().getList() != null) {
                                           adapter.addData(revenueDetailedInfo.getResult().getList());
                                       }
                                   } else {
                                       adapter.setNewData(revenueDetailedInfo.getResult().getList());
                                   }
                               }


                           }

                       }
        }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // After a failure on page 3, page drops back to 2, so the next load-more
                        // asks for page 3 again.
                        finishRefresh();
                        if (page > 1) {
                            page--;
                            adapter.loadMoreFail();
                        }
                        // The empty view is installed on every failure, whatever the page.
                        View vMyEmptyView = View.inflate(context, R.layout.empty_my_sold,null);
                        TextView emptyTextView = (TextView) vMyEmptyView.findViewById(R.id.tv_tips);
                        emptyTextView.setText("暂时没有提现!");
                        adapter.setEmptyView(vMyEmptyView);
                        cn.qqtheme.framework.util.LogUtils.debug("accept2");
                    }
        });

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onLoadMoreRequested() {
        // A network type of 0 fails the load at once, without a request and without changing page.
        if(AppUtils.getNetworkType(context)==0){
            adapter.loadMoreFail();
        }else {
            // Once page reaches startPage, the footer is ended. Otherwise the page is bumped
            // before the request is sent, because the request reads the current page.
            if (page>=startPage) {
                adapter.loadMoreEnd(true);
            } else {
                isLoading = true;
                page++;//加载下一页
                loadOnActivityCreated();
            }
        }

    }

}
