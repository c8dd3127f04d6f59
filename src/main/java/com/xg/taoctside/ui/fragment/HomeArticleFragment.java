/*
 * Shows a paged list of recommended articles from channel "3", following the same page flow as the
 * goods list but without a header. initView wires pull-to-refresh, the adapter and its listeners.
 * loadData starts the first page either through the refresh layout or directly.
 * onLoadMoreRequested raises currentPage and calls loadArticles, whose reply replaces or appends
 * data and rolls the page back when the body is empty or the call fails. Tapping an item opens the
 * article detail, and tapping the user row opens the author's home page.
 */
package com.xg.taoctside.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.RecommendInfo;
import com.xg.taoctside.session.UserSession;
import com.xg.taoctside.ui.BaseFragment;
import com.xg.taoctside.ui.adapter.HomeArticleRecommendAdapter;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.EndlessRecyclerOnScrollListener;
import com.xg.taoctside.widget.WrapContentLinearLayoutManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class  HomeArticleFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {


    private boolean isLoading;
    private int currentPage = 1;
    private int totalPages = 1;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private HomeArticleRecommendAdapter adapter;
    private boolean isHome;

    public static Fragment newInstance(boolean isHome, EndlessRecyclerOnScrollListener listener) {
        HomeArticleFragment contentFragment = new HomeArticleFragment();
        Bundle bundle = new Bundle();
        contentFragment.setArguments(bundle);
        return contentFragment;


    }

    @Override
    protected void initView(View view) {

        Bundle arguments = getArguments();
        if (arguments != null) {
            isHome = arguments.getBoolean("isHome", false);
        }

        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                currentPage = 1;
                loadArticles();
            }
        });


        mRecyclerView.setHasFixedSize(true);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(context);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mRefreshLayout.a(true);
        // The adapter starts with null data; the first reply's setNewData fills it.
        adapter = new HomeArticleRecommendAdapter(null);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setPreLoadNumber(4);
        adapter.disableLoadMoreIfNotFullPage();


    }

    /**
     * Requests page currentPage of channel "3"; callers set currentPage first, because the reply
     * handler uses it to choose between replacing and appending.
     */
    private void loadArticles() {
        Call<RecommendInfo> call = ApiClient.getApi().getRecommendList(ApiParams.channelPageParams("3", currentPage));
        call.enqueue(new Callback<RecommendInfo>() {
            @Override
            public void onResponse(Call<RecommendInfo> call, Response<RecommendInfo> response) {
                final RecommendInfo info = response.body();
                // The field can be null after unbind, since the reply may arrive after the view is
                // gone.
                if (mRefreshLayout != null) {
                    mRefreshLayout.l();
                }
                isLoading = false;
                // A null body or result on a later page steps the page back, e.g. 3 to 2, and
                // marks load-more failed. On page 1 the reply is simply dropped and no empty view
                // is shown.
                if ((info == null || info.getResult() == null) && currentPage > 1) {
                    currentPage--;
                    adapter.loadMoreFail();
                }
                if (info == null) {
                    return;
                }
                RecommendInfo.ResultEntity result = info.getResult();
                if (result == null) {
                    return;
                }


                // Only a reported count above 1 overwrites totalPages, so a reply with all_page 1
                // keeps the earlier value.
                if (result.getAll_page() > 1) {
                    totalPages = result.getAll_page();
                }
                if (result.getGoods_list() != null && result.getGoods_list().size() < 1) {
                }


                // When currentPage reaches totalPages, load-more ends; otherwise the adapter is
                // told this page is done.
                if (currentPage >= totalPages) {
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreComplete();
                }
                // Page 1 replaces the list and later pages append; a missing list adds nothing.
                if (currentPage > 1) {
                    if (result.getGoods_list() != null) {
                        adapter.addData(result.getGoods_list());
                    }
                } else {
                    adapter.setNewData(result.getGoods_list());
                }
            }

            @Override
            public void onFailure(Call<RecommendInfo> call, Throwable t) {
                if (mRefreshLayout != null) {
                    mRefreshLayout.l();
                }
                isLoading = false;
                if (currentPage > 1) {
                    currentPage--;
                    adapter.loadMoreFail();
                }
                showEmptyView();
                cn.qqtheme.framework.util.LogUtils.debug("PulishActivity -- onFailure:" + call.toString());
            }
        });
    }


    private void showEmptyView() {
        View notDataView = View.inflate(context, R.layout.empty_video, null);
        adapter.setEmptyView(notDataView);
    }

    @Override
    protected void loadData() {
        // Home instances start through the refresh layout; the others request currentPage
        // directly.
        if (isHome) {
            mRefreshLayout.o();
        } else {
            loadArticles();
        }
    }

    @Override
    protected void afterViewCreated() {
        super.afterViewCreated();
        cn.qqtheme.framework.util.LogUtils.debug("initDatas");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hf;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        RecommendInfo.ResultEntity.GoodsListEntity goodsListEntity =
                (RecommendInfo.ResultEntity.GoodsListEntity) adapter.getData().get(position);
        Navigator.openNewArticleDetail((Activity) context, goodsListEntity.getId());
    }

    @Override
    public void onLoadMoreRequested() {
        if (AppUtils.getNetworkType(context) == 0) {
            adapter.loadMoreFail();
        } else if (currentPage >= totalPages) {
            adapter.loadMoreEnd();
        } else {
            // The page is incremented before the request and is rolled back on failure.
            isLoading = true;
            currentPage++;
            loadArticles();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        RecommendInfo.ResultEntity.GoodsListEntity goodsListEntity = (RecommendInfo.ResultEntity.GoodsListEntity) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.rv_user:
                if (goodsListEntity.getSeller() != null) {
                    boolean isOthers = !goodsListEntity.getSeller().getId().equals(UserSession.getUserId());
                    Navigator.openPersonalHomePage(context, isOthers, goodsListEntity.getSeller());
                }
                break;
            default:
                break;
        }
    }


    /**
     * Acts only while currentPage is still 1 and the refresh layout is bound.
     */
    public void loadOnActivityCreated() {
        if (currentPage == 1 && mRefreshLayout != null) mRefreshLayout.o();
    }


}
