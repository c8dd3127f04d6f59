/*
 * Shows channel "4" entries in a two-column staggered grid, paged through Retrofit callbacks.
 * Refresh and load-more change page in the same way as the revenue list, and startPage holds the
 * server's all_page. Tapping an item opens its video detail, using the first image URL if there is
 * one. Child taps either open the seller's home page or toggle a praise. A praise toggle sends a
 * request and, once the reply succeeds, updates the local entity and redraws that one row.
 */
package com.xg.taoctside.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.HHInfo;
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.session.UserSession;
import com.xg.taoctside.ui.BaseListFragment;
import com.xg.taoctside.ui.adapter.VideoAdapter;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.EndlessRecyclerOnScrollListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 视频模块
 */

public class VideoFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private VideoAdapter videoAdapter;

    /**
     * scrollListener is assigned from a static method, so it is shared by every instance and the
     * last call wins.
     */
    public static Fragment newInstance(boolean isHome, EndlessRecyclerOnScrollListener listener) {
        scrollListener = listener;
        VideoFragment fragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isHome", isHome);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadOnActivityCreated();
            }

        });

        mRecyclerView.setHasFixedSize(true);
        // The grid has two columns that scroll vertically, so items of different heights pack into
        // a staggered grid.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        if(!isHome){
            mRefreshLayout.a(false);
        }
        videoAdapter = new VideoAdapter();
        mRecyclerView.setAdapter(videoAdapter);

        videoAdapter.setOnItemClickListener(this);
        videoAdapter.setOnLoadMoreListener(this, mRecyclerView);
        videoAdapter.setOnItemChildClickListener(this);
        videoAdapter.setPreLoadNumber(4);
        // If the first page does not fill the screen, load-more is turned off instead of
        // triggering right away.
        videoAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hf;
    }

    @Override
    protected void finishRefresh2() {
        mRefreshLayout.o();
    }

    @Override
    protected void onInit() {
        super.onInit();

    }

    @Override
    protected void loadOnActivityCreated() {
        // The request is for channel "4" at the current page. Retrofit on Android delivers both
        // callbacks on the main thread.
        ApiClient.getApi().getHHList(ApiParams.channelPageParams("4", page)).enqueue(new Callback<HHInfo>() {
            @Override
            public void onResponse(Call<HHInfo> call, Response<HHInfo> response) {
                HHInfo hhInfo = response.body();
                if(mRefreshLayout != null){
                    mRefreshLayout.l();
                }
                // isLoading is cleared on both success and failure, which undoes the flag set in
                // onLoadMoreRequested.
                isLoading=false;
                // A null body or null result leaves the list and the empty view unchanged, and
                // fails a load-more.
                if ((hhInfo == null || hhInfo.getResult() == null) && page > 1) {
                    page--;
                    videoAdapter.loadMoreFail();
                }
                if(hhInfo != null){
                    HHInfo.ResultEntity resultEntity = hhInfo.getResult();
                    if(resultEntity != null){

                        // The empty view is set when the list is null or has no items, on any
                        // page.
                        if(resultEntity.getGoods_list() == null || resultEntity.getGoods_list().size() < 1){
                            showEmptyView();
                        }

                        // The shared scroll listener is attached each time a reply carries a
                        // result.
                        if (scrollListener != null) {
                            mRecyclerView.a(scrollListener);
                        }

                        // As in the revenue list, only an all_page greater than 1 updates
                        // startPage. Example: with all_page 4, page 4 ends load-more and page 3
                        // completes it.
                        if (resultEntity.getAll_page() > 1) {
                            startPage = resultEntity.getAll_page();
                        }
                        if(page >= startPage){
                            videoAdapter.loadMoreEnd(true);
                        }else{
                            videoAdapter.loadMoreComplete();
                        }

                        // Page 1 replaces the data, even with a null list. Later pages append only
                        // a non-null list.
                        if (page > 1) {
                            if (resultEntity.getGoods_list() != null) {
                                videoAdapter.addData(resultEntity.getGoods_list());
                            }
                        } else {
                            videoAdapter.setNewData(resultEntity.getGoods_list());
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<HHInfo> call, Throwable t) {
                if(mRefreshLayout != null){
                    mRefreshLayout.l();
                }
                isLoading=false;
                // A failed later page is rolled back so that a retry asks for it again. The empty
                // view is shown on every failure.
                if (page > 1) {
                    page--;
                    videoAdapter.loadMoreFail();
                }
                showEmptyView();
                cn.qqtheme.framework.util.LogUtils.debug("PulishActivity -- onFailure:" +call.toString());

            }
        });
    }

    private void showEmptyView() {
        View vMyEmptyView = View.inflate(context, R.layout.empty_video, null);
        videoAdapter.setEmptyView(vMyEmptyView);
    }

    @Override
    public void onLoadMoreRequested() {
        // A network type of 0 fails load-more without sending a request.
        if (AppUtils.getNetworkType(context) == 0) {
            videoAdapter.loadMoreFail();
        } else {
            if (page>=startPage) {
                videoAdapter.loadMoreEnd();
            } else {
                isLoading = true;
                page++;//加载下一页
                loadOnActivityCreated();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's data. If there are no images, an empty URL is passed.
        HHInfo.ResultEntity.GoodsListEntity  item = (HHInfo.ResultEntity.GoodsListEntity ) adapter.getData().get(position);
        String img_url = "";
        if(item.getImg_list() != null && item.getImg_list().size() > 0){
            img_url = item.getImg_list().get(0).getImg_url();
        }
        Navigator.openVideoDetail((Activity) context, item.getId(), img_url);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        HHInfo.ResultEntity.GoodsListEntity entity = (HHInfo.ResultEntity.GoodsListEntity) adapter.getData().get(position);

        switch (view.getId()) {
            case R.id.rv_user:
                if (entity.getSeller() != null) {
                    // The seller's id is compared with the session user, so the home page opens in
                    // its other-user mode only when the seller is someone else.
                    boolean me = entity.getSeller().getId().equals(UserSession.getUserId());
                    Navigator.openPersonalHomePage(context, !me, entity.getSeller());
                }
                break;
            case R.id.tv_zan:
                togglePraise(entity, position);
                break;

            default:
                break;
        }
    }

    /**
     * A user who is not logged in is sent to log in and no request is made. An is_praise of 1
     * sends flag "1" to cancel; any other value sends "0" to praise.
     */
    private void togglePraise(final HHInfo.ResultEntity.GoodsListEntity entity, final int position) {
        if (UserSession.isLogin()) {
            if (entity != null && entity.getIs_praise() != 1) {
                sendPraise("0", entity, position);
            } else {
                sendPraise("1", entity, position);
            }
        } else {
            Navigator.requireLogin((Activity) context);
        }
    }


    /**
     * The entity changes only after a successful reply. Flag "0" sets is_praise to 1 and raises
     * the count, for example from 5 to 6. Any other flag clears is_praise and lowers the count.
     * The position captured at tap time picks the row to redraw, and a failure only shows a toast.
     */
    private void sendPraise(final String flag, final HHInfo.ResultEntity.GoodsListEntity entity, final int position) {
        ApiClient.getApi().praise(ApiParams.channelRidCancelParams(entity.getChannel(), entity.getId(), flag)).enqueue(new Callback<MsgInfo>() {
            @Override
            public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                if (ApiClient.isSuccess(context, response.body())) {
                    if (ApiClient.isSuccess(context, response.body())) {
                        if ("0".equals(flag)) {
                            //点赞
                            entity.setIs_praise(1);
                            entity.setPraise(entity.getPraise() + 1);
                        } else {
                            //取消点赞
                            entity.setIs_praise(0);
                            entity.setPraise(entity.getPraise() - 1);
                        }
                        videoAdapter.notifyItemChanged(position);
                    }
                }
            }

            @Override
            public void onFailure(Call<MsgInfo> call, Throwable t) {
                AppUtils.showToast(context, "网络连接断开，请检查网络设置");
            }
        });
    }

    /**
     * Nothing happens unless page is 1 and the refresh layout exists.
     */
    public void finishRefreshOnFirstPage() {
        if (page == 1) {
            if (mRefreshLayout != null) {
                mRefreshLayout.o();
            }
        }
    }

}
