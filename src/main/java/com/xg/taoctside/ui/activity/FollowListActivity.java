/*
 * Shows a paged list of follow entries for the user whose id arrives in the "id" extra, titled by
 * the "title" extra. initView wires the adapter and its load-more hook, and initData shows a
 * spinner in place of the list. loadData fetches one page and either replaces or appends the
 * adapter's data. pageIndex, allPage and isLoadingMore are shared by loadData and
 * onLoadMoreRequested: a load-more sets the flag and advances the page before calling loadData,
 * while any other call to loadData starts again from page 1.
 */
package com.xg.taoctside.ui.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.FollowInfo;
import com.xg.taoctside.ui.BaseListActivity;
import com.xg.taoctside.ui.adapter.FollowAdapter;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.CircleProgressView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowListActivity extends BaseListActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    private FollowAdapter adapter;
    private String userId;
    /**
     * Page count last reported by the server; while it is still 1, onLoadMoreRequested treats the
     * list as complete.
     */
    private int allPage = 1;
    private int pageIndex = 1;
    /**
     * One-shot flag set by onLoadMoreRequested and cleared by the next loadData, so only that call
     * keeps the advanced pageIndex.
     */
    private boolean isLoadingMore = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow;
    }

    @Override
    protected void initView() {
        super.initView();
        setupTopBar(mTopBar);
        adapter = new FollowAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        // Asks for the next page once the list is within 4 items of its end, rather than at the
        // last item.
        adapter.setPreLoadNumber(4);
        adapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        userId = intent.getStringExtra("id");
        String title = intent.getStringExtra("title");
        mTopBar.setTitle(title);
        mProgress.startProgress();
        mProgress.setVisibility(View.VISIBLE);
        // The list stays hidden until the first response or failure makes it visible again.
        mRefreshLayout.setVisibility(View.GONE);
    }


    @Override
    protected void loadData() {
        // Example: a refresh while on page 3 finds the flag false and requests page 1; a load-more
        // from page 3 has already set pageIndex to 4 and the flag to true, so page 4 is requested.
        if (!isLoadingMore) pageIndex = 1;
        isLoadingMore = false;
        ApiClient.getApi().getFollowList(ApiParams.userIdPageParams(userId, pageIndex)).enqueue(new Callback<FollowInfo>() {
            @Override
            public void onResponse(Call<FollowInfo> call, Response<FollowInfo> response) {
                if (mProgress != null) {
                    mProgress.setVisibility(View.GONE);
                    mProgress.stopProgress();
                }
                // The list is shown again even when isSuccess rejects the body, so the screen
                // is not left blank.
                mRefreshLayout.setVisibility(View.VISIBLE);
                finishRefresh();
                if (ApiClient.isSuccess(FollowListActivity.this, response.body())) {
                    FollowInfo.ResultEntity result = response.body().getResult();
                    // Only values above 1 are stored: all_page 5 sets allPage to 5, while 1 or 0
                    // leaves the previous value in place.
                    if (result.getAll_page() > 1) {
                        allPage = result.getAll_page();
                    }

                    // With pageIndex 5 and allPage 5 the footer is ended and hidden; with
                    // pageIndex 2 it is reset for another load.
                    if (pageIndex >= allPage) {
                        adapter.loadMoreEnd(true);
                    } else {
                        adapter.loadMoreComplete();
                    }

                    // Page 1 replaces the list, later pages append to it.
                    if (pageIndex > 1) {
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
                // A failed load-more steps pageIndex back so a retry asks for the same page; a
                // failed first page leaves the list as it was.
                if (pageIndex > 1) {
                    pageIndex--;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data; tapping an entry without a user does
        // nothing.
        FollowInfo.ResultEntity.DataEntity item = (FollowInfo.ResultEntity.DataEntity) adapter.getData().get(position);
        if (item.getUser() != null) {
            Navigator.openPersonalHomePage(this, true, item.getUser());
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // 0 means no network connection
        if (AppUtils.getNetworkType(this) == 0) {
            // Fails the load-more without a request or a change to pageIndex, so the footer can
            // offer a retry.
            adapter.loadMoreFail();
            return;
        }
        // Checking allPage before the increment keeps pageIndex from passing the last reported
        // page.
        if (pageIndex >= allPage) {
            adapter.loadMoreEnd();
            return;
        }

        isLoadingMore = true;
        pageIndex++;
        loadData();
    }
}
