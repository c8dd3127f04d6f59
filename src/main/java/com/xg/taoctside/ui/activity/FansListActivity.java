/*
 * Shows a paged list of a user's fans, loaded from the server one page at a time. initData reads
 * the user id and title from the intent and shows the progress spinner. loadData fetches
 * currentPage, resetting it to 1 unless onLoadMoreRequested has just raised it, and its reply
 * either replaces the list for page 1 or appends for later pages. currentPage, totalPage and
 * isLoadingMore are shared by the load-more trigger and the reply callbacks.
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
import com.xg.taoctside.ui.adapter.FansListAdapter;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.CircleProgressView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 粉丝列表
 */
public class FansListActivity extends BaseListActivity implements
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private int totalPage = 1, currentPage = 1; //总页数，当前页
    private FansListAdapter adapter;
    /**
     * Set when a next-page request starts. loadData reads it to keep currentPage instead of
     * resetting it to 1, then clears it.
     */
    private boolean isLoadingMore;
    private String userId;

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow;
    }

    @Override
    protected void initView() {
        super.initView();
        setupTopBar(mTopBar);
        mTopBar.setTitle("我的粉丝");
        adapter = new FansListAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        // The adapter asks for the next page when 4 items remain past the visible end, before the
        // user reaches the bottom.
        adapter.setPreLoadNumber(4);
        // Keeps the load-more footer from firing when the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        userId = intent.getStringExtra("id");
        String title = intent.getStringExtra("title");
        mTopBar.setTitle(title);

        // Until the first reply arrives only the spinner is visible; both reply paths hide it and
        // show the list again.
        mProgress.startProgress();
        mProgress.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
        // For example, if currentPage is 3 and loadData is called with isLoadingMore false, it
        // drops to 1 and the reply replaces the list. After onLoadMoreRequested it keeps the
        // raised value, such as 4, and the reply is appended.
        if (!isLoadingMore) currentPage = 1;
        isLoadingMore = false;
        ApiClient.getApi().getFansList(ApiParams.userIdPageParams(userId, currentPage)).enqueue(new Callback<FollowInfo>() {
            @Override
            public void onResponse(Call<FollowInfo> call, Response<FollowInfo> response) {
                if (mProgress != null) {
                    mProgress.setVisibility(View.GONE);
                    mProgress.stopProgress();
                }
                mRefreshLayout.setVisibility(View.VISIBLE);
                finishRefresh();
                if (ApiClient.isSuccess(FansListActivity.this, response.body())) {
                    FollowInfo.ResultEntity result = response.body().getResult();
                    // all_page replaces totalPage only when it exceeds 1, so a reply of 0 or 1
                    // leaves the earlier count in place; totalPage starts at 1.
                    if (result.getAll_page() > 1) {
                        totalPage = result.getAll_page();
                    }
                    // With all_page 3, pages 1 and 2 end in loadMoreComplete and page 3 in
                    // loadMoreEnd(true), which stops paging; true hides the end-of-list footer.
                    if (currentPage >= totalPage) {
                        adapter.loadMoreEnd(true);
                    } else {
                        adapter.loadMoreComplete();
                    }
                    if (currentPage > 1) {
                        adapter.addData(result.getData());
                    } else {
                        adapter.setNewData(result.getData());
                    }
                }

            }

            // On failure the list is shown, the refresh and load-more states are finished, and a
            // raised page number is rolled back.
            @Override
            public void onFailure(Call<FollowInfo> call, Throwable t) {
                if (mProgress != null) {
                    mProgress.setVisibility(View.GONE);
                    mProgress.stopProgress();
                }
                mRefreshLayout.setVisibility(View.VISIBLE);
                finishRefresh();
                if (currentPage > 1) {
                    --currentPage;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's DataEntity supplies the user whose home page is opened.
        Navigator.openPersonalHomePage(this, true, ((FollowInfo.ResultEntity.DataEntity) adapter.getData().get(position)).getUser());
    }

    @Override
    public void onLoadMoreRequested() {
        // A network type of 0 fails the footer at once without sending a request; loadMoreFail
        // leaves a footer that can retry.
        if (AppUtils.getNetworkType(this) == 0) {
            adapter.loadMoreFail();
        } else if (currentPage >= totalPage) {
            // On the last page the footer shows its end state and currentPage is left unchanged.
            adapter.loadMoreEnd();
        } else {
            isLoadingMore = true;
            // The page number rises before the request and is rolled back if that request
            // fails.
            ++currentPage;
            loadData();
        }
    }
}
