/*
 * Shows a paged list of recommended items for the category named by the "id" and "title" intent
 * extras, and opens an item's detail page on tap. loadData serves both the first load or refresh
 * and infinite scrolling. The loadingMore flag, set just before a load-more call, is what keeps
 * pageIndex from being reset to 1. RxJava runs the request on the io scheduler and delivers
 * results on the main thread, where page 1 replaces the adapter data and later pages append. A
 * spinner stands in for the refresh layout until the first response or error.
 */
package com.xg.taoctside.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;

import cn.qqtheme.framework.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.RecommendMoreInfo;
import com.xg.taoctside.ui.BaseListActivity;
import com.xg.taoctside.ui.adapter.RecommendMoreAdapter;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.util.StatusBarUtil;
import com.xg.taoctside.widget.CircleProgressView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

public class RecommendMoreActivity extends BaseListActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    private RecommendMoreAdapter adapter;
    /**
     * Stays 1 until a response reports more than one page; a later value of 0 or 1 does not lower
     * it.
     */
    private int totalPages = 1;// 总的页数
    private int pageIndex = 1; //请求的页码
    /**
     * Set only by onLoadMoreRequested and cleared by the next loadData, so each load-more request
     * keeps its page number exactly once.
     */
    private boolean loadingMore = false;
    private String categoryId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow;
    }

    @Override
    protected void initView() {
        super.initView();
        mTopBar.a(false).setTextColor(Color.WHITE);
        mTopBar.b(R.drawable.top_back_white2, R.id.qmui_topbar_item_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.main_toolbar_color));
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.main_toolbar_color), 0);
        adapter = new RecommendMoreAdapter();
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this);

        // Load-more starts when four items remain before the end. disableLoadMoreIfNotFullPage
        // turns it off when the rows do not fill the screen.
        adapter.setOnLoadMoreListener(RecommendMoreActivity.this, mRecyclerView);
        adapter.setPreLoadNumber(4);//预加载
        adapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        categoryId = intent.getStringExtra("id");
        String categoryName = intent.getStringExtra("title");
        mTopBar.setTitle(categoryName);
        // The spinner replaces the list until the first response or error makes the refresh layout
        // visible again.
        mProgress.startProgress();
        mProgress.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
        // A refresh or first load always restarts at page 1. Example: while on page 2,
        // pull-to-refresh calls loadData with loadingMore false, so page 1 is fetched and replaces
        // all rows.
        if (!loadingMore) pageIndex = 1;
        loadingMore = false;
        ApiClient.getApi().getRecommendMore(ApiParams.categoryPageParams(categoryId, pageIndex))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RecommendMoreInfo>() {
                    @Override
                    public void accept(RecommendMoreInfo res) throws Exception {
                        finishRefresh();
                        if (mProgress != null) {
                            mProgress.setVisibility(View.GONE);
                            mProgress.stopProgress();
                        }
                        mRefreshLayout.setVisibility(View.VISIBLE);
                        if (ApiClient.isSuccess(RecommendMoreActivity.this, res)) {
                            if (res.getResult() != null && res.getResult().getData_list() != null && res.getResult().getData_list().size() < 1) {
                            }
                            // all_page values of 0 or 1 leave totalPages unchanged.
                            if (res.getResult().getAll_page() > 1) {// 总的页数
                                totalPages = res.getResult().getAll_page();
                            }
                            // Example: with all_page 3, loading page 3 gives 3 >= 3, so
                            // loadMoreEnd(true) ends scrolling; page 2 only completes the current
                            // load-more.
                            if (pageIndex >= totalPages) {
                                adapter.loadMoreEnd(true);
                            } else {
                                adapter.loadMoreComplete();// 加载完成
                            }
                            List<RecommendMoreInfo.GoodsListEntity> goodsList = res.getResult().getData_list();
                            // Page 1 replaces the rows, so a refresh drops pages loaded earlier.
                            if (pageIndex > 1) {
                                adapter.addData(goodsList);
                            } else {
                                adapter.setNewData(goodsList);
                            }
                            LogUtils.debug("goodsList ==" + goodsList.size());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.debug("accept2");
                        // A failed later page rolls pageIndex back, so a retry asks for the same
                        // page. A failed first page only swaps the spinner for the list.
                        if (pageIndex > 1) {
                            pageIndex--;
                            adapter.loadMoreFail();
                        }
                        mRefreshLayout.setVisibility(View.VISIBLE);
                        if (mProgress != null) {
                            mProgress.setVisibility(View.GONE);
                            mProgress.stopProgress();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        RecommendMoreInfo.GoodsListEntity entity = (RecommendMoreInfo.GoodsListEntity) adapter.getData().get(position);
        Navigator.openNewArticleDetail(this, entity.getId());
    }

    @Override
    public void onLoadMoreRequested() {
        // When getNetworkType returns 0, no request is sent, the footer shows failure and
        // pageIndex stays as it is.
        if (AppUtils.getNetworkType(this) == 0) {
            adapter.loadMoreFail();//加载失败
        } else {
            if (pageIndex >= totalPages) {
                adapter.loadMoreEnd();
            } else {
                // The flag is set before the increment so the loadData call below keeps the new
                // page number instead of resetting it.
                loadingMore = true;
                pageIndex++;
                loadData();
            }
        }
    }
}
