/*
 * Shows a paged list of praise entries for the user whose id arrives in the launching intent's
 * "id" extra, using the base list activity's recycler and refresh layout. loadData fetches one
 * page through ApiClient. A refresh starts at page 1 and replaces the adapter data, while
 * onLoadMoreRequested advances currentPage, sets loadingMore and appends the new page. The
 * response callbacks hide the spinner, end the refresh, tell the adapter whether more pages
 * remain, and roll the page back if a follow-up request fails. Taps open the praising user's home
 * page or, on the goods image, the praised item's detail screen.
 */
package com.xg.taoctside.ui.activity;

import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.FollowInfo;
import com.xg.taoctside.ui.BaseListActivity;
import com.xg.taoctside.ui.adapter.PraiseListAdapter;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.CircleProgressView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 超赞列表
 */
public class PraiseListActivity extends BaseListActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Page count taken from the last response. It stays 1 until a response reports more than one
     * page.
     */
    private int totalPages = 1;
    private int currentPage = 1;
    /**
     * Set to true when a further page is requested. loadData reads it to keep currentPage instead
     * of resetting it to 1, then clears it.
     */
    private boolean loadingMore = false;

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    private String targetId;
    private PraiseListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow;
    }

    @Override
    protected void initView() {
        super.initView();

        setupTopBar(mTopBar);
        mTopBar.setTitle("超赞");

        // The activity acts as the click, child-click and load-more listener. Preload 4 asks for
        // the next page when the list scrolls within four items of its end. Load-more stays off
        // while the first page does not fill the screen.
        adapter = new PraiseListAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setPreLoadNumber(4);
        adapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    protected void initData() {
        super.initData();

        targetId = getIntent().getStringExtra("id");

        // The spinner replaces the list until the first response or failure arrives, and both
        // callbacks undo this.
        mProgress.startProgress();
        mProgress.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
        // A call made while loadingMore is false is a refresh and restarts at page 1. Clearing the
        // flag here means only the call made from onLoadMoreRequested keeps the advanced page.
        if (!loadingMore) currentPage = 1;
        loadingMore = false;
        ApiClient.getApi().getPraiseList(ApiParams.userIdPageParams(targetId, currentPage))
                .enqueue(new Callback<FollowInfo>() {
                    @Override
                    public void onResponse(Call<FollowInfo> call, Response<FollowInfo> response) {
                        if (mProgress != null) {
                            mProgress.setVisibility(View.GONE);
                            mProgress.stopProgress();
                        }
                        mRefreshLayout.setVisibility(View.VISIBLE);
                        finishRefresh();
                        if (ApiClient.isSuccess(PraiseListActivity.this, response.body())) {
                            FollowInfo.ResultEntity result = response.body().getResult();
                            // An all_page of 0 or 1 leaves the stored count unchanged. For
                            // example, all_page 3 sets totalPages to 3. On page 1, 1 < 3 calls
                            // loadMoreComplete. After two more loads, page 3 >= 3 calls
                            // loadMoreEnd(true), which ends loading with the footer hidden.
                            if (result.getAll_page() > 1) {
                                totalPages = result.getAll_page();
                            }
                            if (currentPage >= totalPages) {
                                adapter.loadMoreEnd(true);
                            } else {
                                adapter.loadMoreComplete();
                            }
                            // Page 1 replaces the list, so a pull-to-refresh discards earlier
                            // pages. Later pages are appended.
                            if (currentPage > 1) {
                                adapter.addData(result.getData());
                            } else {
                                adapter.setNewData(result.getData());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<FollowInfo> call, Throwable t) {
                        if (mProgress != null) {
                            mProgress.setVisibility(View.GONE);
                            mProgress.stopProgress();
                        }
                        mRefreshLayout.setVisibility(View.VISIBLE);
                        finishRefresh();
                        // Only a failed follow-up page is undone. Decrementing restores the last
                        // loaded page, so a retry asks for the same page again: a failed page 2
                        // sets currentPage back to 1, and the retry increments it to 2. A failed
                        // first page leaves the list as it was.
                        if (currentPage > 1) {
                            currentPage--;
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's user object is passed to the home page screen. The cast assumes the adapter
        // holds only DataEntity items.
        Navigator.openPersonalHomePage(this, true, ((FollowInfo.ResultEntity.DataEntity) adapter.getData().get(position)).getUser());
    }

    @Override
    public void onLoadMoreRequested() {
        // When getNetworkType returns 0, the load-more footer is marked failed without sending a
        // request, and currentPage stays unchanged.
        if (AppUtils.getNetworkType(this) == 0) {
            adapter.loadMoreFail();
        } else {
            // Reaching the last page here ends load-more with the footer shown, unlike the hidden
            // end set after a response.
            if (currentPage >= totalPages) {
                adapter.loadMoreEnd();
            } else {
                loadingMore = true;
                currentPage++;
                loadData();
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the goods image child is handled. detail_type "1", "2" and "3" open the item,
        // article and video detail screens. Any other type, or a missing list entry, does nothing.
        if (view.getId() == R.id.iv_goods_img) {
            FollowInfo.ResultEntity.DataEntity dataEntity = (FollowInfo.ResultEntity.DataEntity) adapter.getData().get(position);
            FollowInfo.ResultEntity.DataEntity.ListEntity listEntity = dataEntity.getList();
            if (listEntity != null) {
                if ("1".equals(dataEntity.getDetail_type())) {
                    Navigator.openDetail(this, listEntity.getId());
                } else if ("2".equals(dataEntity.getDetail_type())) {
                    Navigator.openNewArticleDetail(this, listEntity.getId());
                } else if ("3".equals(dataEntity.getDetail_type())) {
                    Navigator.openVideoDetail(this, listEntity.getId(), "");
                }
            }
        }
    }
}
