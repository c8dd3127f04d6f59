/*
 * Lists recommended users page by page under a fixed title and opens a user's personal page on
 * tap. loadData resets pageIndex to 1 unless onLoadMoreRequested has just set loadingMore, so
 * refreshes fetch the first page and scrolling fetches the next one. Page 1 replaces the adapter
 * data and later pages append. Requests run on the io scheduler, and results come back on the main
 * thread, where the spinner is hidden and the list shown on success or failure.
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
import com.xg.taoctside.bean.RecommendUserInfo;
import com.xg.taoctside.bean.UserInfo;
import com.xg.taoctside.session.UserSession;
import com.xg.taoctside.ui.BaseListActivity;
import com.xg.taoctside.ui.adapter.RecommendUserAdapter;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.util.StatusBarUtil;
import com.xg.taoctside.widget.CircleProgressView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

public class RecommendUserActivity extends BaseListActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    private RecommendUserAdapter adapter;
    /**
     * Raised only when a response reports more than one page; it is never lowered.
     */
    private int totalPages = 1;// 总的页数
    private int pageIndex = 1; //请求的页码
    /**
     * Set by onLoadMoreRequested and cleared at the start of the next loadData.
     */
    private boolean loadingMore = false;
    private String userCategoryId;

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
        adapter = new RecommendUserAdapter();
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this);

        // Load-more starts when four users remain before the end, and is turned off if the rows do
        // not fill the screen.
        adapter.setOnLoadMoreListener(RecommendUserActivity.this, mRecyclerView);
        adapter.setPreLoadNumber(4);//预加载
        adapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        userCategoryId = intent.getStringExtra("id");
        mTopBar.setTitle("新农人列表");
        // The spinner covers the list until the first response or error arrives.
        mProgress.startProgress();
        mProgress.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
        // Example: a pull-to-refresh while on page 3 leaves loadingMore false, so page 1 is
        // fetched and replaces every row.
        if (!loadingMore) pageIndex = 1;
        loadingMore = false;
        ApiClient.getApi().getRecommendUsers(ApiParams.userPageParams(pageIndex))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RecommendUserInfo>() {
                    @Override
                    public void accept(RecommendUserInfo res) throws Exception {
                        finishRefresh();
                        if (mProgress != null) {
                            mProgress.setVisibility(View.GONE);
                            mProgress.stopProgress();
                        }
                        mRefreshLayout.setVisibility(View.VISIBLE);
                        if (ApiClient.isSuccess(RecommendUserActivity.this, res)) {
                            if (res.getResult() != null && res.getResult().getData() != null && res.getResult().getData().size() < 1) {

                            }
                            // An all_page of 0 or 1 leaves totalPages as it is.
                            if (res.getResult().getAll_page() > 1) {// 总的页数
                                totalPages = res.getResult().getAll_page();
                            }
                            // Example: with all_page 2, page 1 gives 1 < 2 and completes the
                            // load-more; page 2 gives 2 >= 2 and ends it for good.
                            if (pageIndex >= totalPages) {
                                adapter.loadMoreEnd(true);
                            } else {
                                adapter.loadMoreComplete();// 加载完成
                            }
                            List<UserInfo.ResultEntity> users = res.getResult().getData();
                            // Later pages append to the rows; page 1 replaces them all.
                            if (pageIndex > 1) {
                                adapter.addData(users);
                            } else {
                                adapter.setNewData(users);
                            }
                            LogUtils.debug("goodsList ==" + users.size());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.debug("accept2");
                        // Rolling back the page after a failed later load makes the next load-more
                        // ask for the same page again.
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
        UserInfo.ResultEntity entity = (UserInfo.ResultEntity) adapter.getData().get(position);
        // The flag is true when the tapped user's id differs from the logged-in user's id. equals
        // is called on the entity's id, so that id must not be null.
        Navigator.openPersonalHomePage(this, !entity.getId().equals(UserSession.getUserId()), entity);
    }

    @Override
    public void onLoadMoreRequested() {
        // A network type of 0 fails the footer at once without sending a request.
        if (AppUtils.getNetworkType(this) == 0) {
            adapter.loadMoreFail();//加载失败
        } else {
            if (pageIndex >= totalPages) {
                adapter.loadMoreEnd();
            } else {
                // The flag goes up before the increment so loadData keeps the advanced page
                // instead of resetting it.
                loadingMore = true;
                pageIndex++;
                loadData();
            }
        }
    }
}
