/*
 * Lists the user's favorites for one statusId with pull-to-refresh and paged loading, and opens
 * the matching detail screen when an item is tapped. loadData reads statusId from the arguments;
 * the refresh listener resets page to 1 and load-more increments it, and both then call
 * loadOnActivityCreated. Responses replace the list on page 1 and append on later pages, while
 * startPage holds the total page count used to end paging. An empty result or a failed request
 * sets an empty view whose button finishes the hosting MyFavoriteActivity with a result.
 */
package com.xg.taoctside.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.FavListInfo;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.ui.BaseListFragment;
import com.xg.taoctside.ui.activity.MyFavoriteActivity;
import com.xg.taoctside.ui.adapter.FavoriteAdapter;
import com.xg.taoctside.widget.WrapContentLinearLayoutManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavoriteFragment extends BaseListFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private FavoriteAdapter favoriteAdapter;
    /**
     * Sent with every page request; it is set in loadData from the arguments.
     */
    private int statusId;

    public static FavoriteFragment newInstance(int statusId) {
        Bundle args = new Bundle();
        args.putInt("statusId", statusId);
        FavoriteFragment fragment = new FavoriteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData() {
        // Requires the arguments created by newInstance.
        statusId = getArguments().getInt("statusId");

        mRefreshLayout.o();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Each pull-to-refresh reloads from the first page.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadOnActivityCreated();
            }
        });

        mRecyclerView.setHasFixedSize(true);
        //设置管理器
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(context);
        layoutManager.setOrientation(WrapContentLinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        favoriteAdapter = new FavoriteAdapter();
        mRecyclerView.setAdapter(favoriteAdapter);

        favoriteAdapter.setOnItemClickListener(this);
        // Load-more is tied to mRecyclerView, and the next page is requested when four items
        // remain.
        favoriteAdapter.setOnLoadMoreListener(this, mRecyclerView);
        favoriteAdapter.setPreLoadNumber(4);
    }

    @Override
    protected void loadOnActivityCreated() {

        // Fetches favorites page "page" for statusId.
        Call<FavListInfo> favoritesCall = ApiClient.getApi().getFavorites(ApiParams.statusPageParams(statusId, page));

        favoritesCall.enqueue(new Callback<FavListInfo>() {
            @Override
            public void onResponse(Call<FavListInfo> call, Response<FavListInfo> response) {
                // Refresh is finished before the body is checked, so it stops on every response.
                finishRefresh();
                if (ApiClient.isSuccess(context, response.body())) {
                    FavListInfo.ResultEntity result = response.body().getResult();
                    // An empty result returns before the load-more state is updated.
                    if (result == null || result.getData() == null || result.getData().size() < 1) {
                        showEmptyView();
                        return;
                    }

                    // Example: all_page 4 sets startPage to 4; pages 1 to 3 get loadMoreComplete
                    // and page 4 ends the list with the load-more view hidden.
                    if (result.getAll_page() > 1) {
                        startPage = result.getAll_page();
                    }

                    if (page >= startPage) {
                        favoriteAdapter.loadMoreEnd(true);
                    } else {
                        favoriteAdapter.loadMoreComplete();
                    }

                    if (page > 1) {
                        favoriteAdapter.addData(result.getData());
                    } else {
                        favoriteAdapter.setNewData(result.getData());
                    }
                }
            }

            @Override
            public void onFailure(Call<FavListInfo> call, Throwable t) {
                // A failed request also stops the refresh and sets the empty view, which shows
                // only while the list has no items.
                finishRefresh();
                showEmptyView();
            }
        });
    }

    /**
     * 显示为空
     */
    private void showEmptyView() {
        View emptyView = View.inflate(context, R.layout.empty_my_fav, null);
        // The button is wired only when the layout contains it.
        View btnGo = emptyView.findViewById(R.id.btn_go);
        if (null != btnGo) {
            btnGo.setOnClickListener(this);
        }
        favoriteAdapter.setEmptyView(emptyView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_favorite;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // detail_type 1 opens goods detail, 2 an article and 3 a video with an empty extra
        // argument; other types, and items without a list entity, do nothing.
        FavListInfo.ResultEntity.DataEntity entity = (FavListInfo.ResultEntity.DataEntity) adapter.getData().get(position);

        // 按detail_type查看详情
        if (entity.getDetail_type() == 1) {
            if (entity.getList() != null) {
                FavListInfo.ResultEntity.DataEntity.ListEntity listEntity = entity.getList();
                Navigator.openDetail((Activity) context, listEntity.getId());
            }
        } else if (entity.getDetail_type() == 2) {
            if (entity.getList() != null) {
                FavListInfo.ResultEntity.DataEntity.ListEntity listEntity = entity.getList();
                Navigator.openNewArticleDetail((Activity) context, listEntity.getId());
            }
        } else if (entity.getDetail_type() == 3) {
            if (entity.getList() != null) {
                FavListInfo.ResultEntity.DataEntity.ListEntity listEntity = entity.getList();
                Navigator.openVideoDetail((Activity) context, listEntity.getId(), "");
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // A network type of 0 marks the load failed; otherwise a page is fetched only while page
        // is below startPage.
        if (AppUtils.getNetworkType(context) == 0) {
            favoriteAdapter.loadMoreFail();
        } else {
            if (page >= startPage) {
                favoriteAdapter.loadMoreEnd();
            } else {
                isLoading = true;
                page++;
                loadOnActivityCreated();
            }
        }
    }

    /**
     * Only the empty view's button is registered here, and the cast requires the host to be
     * MyFavoriteActivity.
     */
    @Override
    public void onClick(View v) {
        ((MyFavoriteActivity) context).finishWithResult();
    }
}
