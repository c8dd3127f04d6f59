/*
 * Shows a paged list of goods under a header that holds an advert banner and a category grid.
 * initView wires the refresh layout, the adapter and the header. loadData then either goes through
 * the refresh layout (home instances) or calls loadGoodsPage at once, and pull-to-refresh resets
 * currentPage to 1 before calling it. Each reply updates totalPages, rebuilds the header on page
 * 1, and either replaces or appends the adapter's data. onLoadMoreRequested raises currentPage
 * before a request, failLoadMore lowers it again, and like taps patch one item in place after the
 * server confirms.
 */
package com.xg.taoctside.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.HHInfo;
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.bean.UserInfo;
import com.xg.taoctside.session.UserSession;
import com.xg.taoctside.ui.BaseFragment;
import com.xg.taoctside.ui.adapter.HHAdapter;
import com.xg.taoctside.ui.adapter.HorizontalAdapter;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.EndlessRecyclerOnScrollListener;
import com.xg.taoctside.widget.WrapContentLinearLayoutManager;
import com.xg.taoctside.widget.XgImageBanner;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The adapter callbacks for item taps, child-view taps and load-more all arrive here, because
 * initView registers this fragment on the adapter for all three.
 */
public class HHFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private boolean isLoading;
    /**
     * A 1-based page number sent with every goods request; the reply handler reads it to choose
     * between replacing and appending, so it must be set before loadGoodsPage is called.
     */
    private int currentPage = 1;
    /**
     * Starts at 1 and is only overwritten when a reply reports more than one page, so a later
     * reply with all_page 1 or 0 leaves an earlier value such as 5 in place.
     */
    private int totalPages = 1;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private HHAdapter adapter;
    /**
     * banner and categoryRecyclerView belong to the header view inflated in initView and are
     * filled by showHeader.
     */
    private XgImageBanner banner;
    private RecyclerView categoryRecyclerView;
    /**
     * Set per instance by newInstance, so each HHFragment keeps the listener it was created with.
     */
    private EndlessRecyclerOnScrollListener scrollListener;
    /**
     * Guards against adding scrollListener to the same RecyclerView on every reply.
     */
    private boolean scrollListenerAdded;
    /**
     * Read from the arguments in initView; it picks how loadData starts and whether the refresh
     * layout gets the a(false) call.
     */
    private boolean isHome;

    /**
     * isHome goes into the arguments Bundle under the key that initView reads back; a null
     * listener means the check in the reply handler never adds a scroll listener.
     */
    public static Fragment newInstance(boolean isHome, EndlessRecyclerOnScrollListener listener) {
        HHFragment contentFragment = new HHFragment();
        contentFragment.scrollListener = listener;
        Bundle bundle = new Bundle();
        bundle.putBoolean("isHome", isHome);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    protected void initView(View view) {

        // Reset on every initView call so that the RecyclerView bound for this view gets the
        // scroll listener on the first successful reply.
        scrollListenerAdded = false;
        Bundle arguments = getArguments();
        if (arguments != null) {
            isHome = arguments.getBoolean("isHome", false);
        }


        // Pull-to-refresh restarts at page 1, so its reply replaces the list and rebuilds the
        // header.
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                currentPage = 1;
                loadGoodsPage();
            }
        });
        mRecyclerView.setHasFixedSize(true);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(context);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        if (!isHome) {
            mRefreshLayout.a(false);
        }
        adapter = new HHAdapter();
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // Load-more requests go to onLoadMoreRequested; the preload number of 4 lets
        // BaseQuickAdapter ask for the next page before the last item is reached.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setPreLoadNumber(4);
        adapter.disableLoadMoreIfNotFullPage();


        // The header is inflated and attached on each initView call; the banner stays hidden until
        // showHeader receives at least one advert.
        View headerView = View.inflate(context, R.layout.header_hh, null);
        banner = (XgImageBanner) headerView.findViewById(R.id.banner);
        categoryRecyclerView = (RecyclerView) headerView.findViewById(R.id.hor_recyclerview);
        adapter.setHeaderView(headerView);
        banner.setVisibility(View.GONE);

    }

    /**
     * Requests page currentPage of channel "2"; callers set currentPage first, since the reply
     * handler uses the same field to place the results.
     */
    private void loadGoodsPage() {
        Call<HHInfo> call = ApiClient.getApi().getHHList(ApiParams.channelPageParams("2", currentPage));
        call.enqueue(new Callback<HHInfo>() {
            @Override
            public void onResponse(Call<HHInfo> call, Response<HHInfo> response) {
                final HHInfo info = response.body();
                // The refresh layout can already be null here, because unbinding the view clears
                // the field before a slow reply arrives.
                if (mRefreshLayout != null) {
                    mRefreshLayout.l();
                }
                isLoading = false;
                // An empty body or result marks a load-more as failed and steps currentPage
                // back.
                if (info == null) {
                    failLoadMore();
                    return;
                }
                HHInfo.ResultEntity result = info.getResult();
                if (result == null) {
                    failLoadMore();
                    return;
                }

                if (scrollListener != null && mRecyclerView != null && !scrollListenerAdded) {
                    // The scroll listener is added once per bound view.
                    mRecyclerView.a(scrollListener);
                    scrollListenerAdded = true;
                }
                if (result.getAll_page() > 1) {
                    totalPages = result.getAll_page();
                }
                // An empty or missing list only sets the empty view and does not return, so page 1
                // still passes that list to setNewData below.
                if (result.getGoods_list() == null || result.getGoods_list().size() < 1) {
                    showEmptyView();
                }

                // Only page-1 replies rebuild the banner and category grid; load-more replies
                // leave the header alone.
                if (currentPage == 1) {
                    showHeader(result.getAdvert(), result.getCat_list());
                }

                // Example: with totalPages 3, the replies for pages 1 and 2 call loadMoreComplete
                // and the page-3 reply calls loadMoreEnd(true).
                if (currentPage >= totalPages) {
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreComplete();
                }
                // Later pages append only a non-null list, while page 1 hands the list to
                // setNewData as it is, even when it is null.
                if (currentPage > 1) {
                    if (result.getGoods_list() != null) {
                        adapter.addData(result.getGoods_list());
                    }
                } else {
                    adapter.setNewData(result.getGoods_list());
                }
            }

            @Override
            public void onFailure(Call<HHInfo> call, Throwable t) {
                if (mRefreshLayout != null) {
                    mRefreshLayout.l();
                }
                isLoading = false;
                failLoadMore();
                showEmptyView();
                cn.qqtheme.framework.util.LogUtils.debug("PulishActivity -- onFailure:" + call.toString());
            }
        });
    }


    /**
     * Called only for page-1 replies. With at least one advert the banner is sized and shown; with
     * none it is hidden. The category grid is rebuilt with a new adapter on every call.
     */
    private void showHeader(final List<HHInfo.ResultEntity.AdvertEntity> adverts, List<HHInfo.ResultEntity.CatListEntity> catList) {
        if (adverts != null && adverts.size() >= 1) {
            // The cast requires the banner's parent in header_hh to be a LinearLayout. The height
            // is half the screen width, e.g. 1080 px wide gives 540 px high.
            LinearLayout.LayoutParams bannerParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
            bannerParams.width = AppUtils.screenWidth;
            bannerParams.height = (int) (0.5 * bannerParams.width);
            // The banner is set up 300 ms later, and context is checked inside the Runnable
            // because the fragment may have lost it by then. The boolean argument and the b(...)
            // call both depend on whether there are two or more adverts.
            banner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (context != null) {
                        banner.a(adverts)
                                .a(adverts.size() >= 2)
                                .a(com.b.a.a.a.a_2.class)
                                .b();

                        if (adverts.size() > 1) {
                            banner.b(true);
                        } else {
                            banner.b(false);
                        }
                    }
                }
            }, 300);
            // link_type picks the screen to open. h5_url holds the target for every type: a web
            // address for "0" and an id for the others. A link_type outside "0" to "4" does
            // nothing.
            banner.setOnItemClickL(new com.b.a.b.a.a.a_2.b() {
                @Override
                public void a(int position) {
                    HHInfo.ResultEntity.AdvertEntity advertEntity = adverts.get(position);
                    if ("0".equals(advertEntity.getLink_type())) {
                        //网页链接类型
                        Navigator.openWebView(context, "", advertEntity.getH5_url());
                    } else if ("1".equals(advertEntity.getLink_type())) {
                        //商品
                        Navigator.openDetail((Activity) context, advertEntity.getH5_url());
                    } else if ("2".equals(advertEntity.getLink_type())) {
                        //文章
                        Navigator.openNewArticleDetail((Activity) context, advertEntity.getH5_url());
                    } else if ("3".equals(advertEntity.getLink_type())) {
                        //视频
                        Navigator.openVideoDetail((Activity) context, advertEntity.getH5_url(), "");
                    } else if ("4".equals(advertEntity.getLink_type())) {
                        //用户
                        boolean isOthers = !advertEntity.getH5_url().equals(UserSession.getUserId());
                        // Only the id is set on the new UserInfo.ResultEntity before it is passed
                        // to the home page screen.
                        UserInfo.ResultEntity resultEntity = new UserInfo.ResultEntity();
                        resultEntity.setId(advertEntity.getH5_url());
                        Navigator.openPersonalHomePage(context, isOthers, resultEntity);
                    }
                }
            });

            banner.setVisibility(View.VISIBLE);
        } else {
            banner.setVisibility(View.GONE);
        }


        HorizontalAdapter categoryAdapter = new HorizontalAdapter(R.layout.item_horizontal_rv);

        // With a null or empty list the new adapter still gets the data but is never attached, and
        // the grid is hidden.
        if (catList == null || catList.size() < 1) {
            categoryAdapter.setNewData(catList);
            categoryRecyclerView.setVisibility(View.GONE);
        } else {
            categoryRecyclerView.setVisibility(View.VISIBLE);

            // The grid has five columns, and the override of canScrollVertically() returns false.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            categoryRecyclerView.setLayoutManager(gridLayoutManager);
            categoryRecyclerView.setVerticalScrollBarEnabled(false);
            categoryRecyclerView.setAdapter(categoryAdapter);
            categoryAdapter.setNewData(catList);

            // The tapped category is read from the adapter passed in, which is categoryAdapter;
            // its name and id open the category list.
            categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //打开分类
                    HHInfo.ResultEntity.CatListEntity
                            catListEntity = (HHInfo.ResultEntity.CatListEntity) adapter.getData().get(position);
                    Navigator.openCategoryList(context, catListEntity.getName(), catListEntity.getId());
                }
            });

        }
    }

    /**
     * Only pages after the first are rolled back. For example, currentPage 3 failing drops to 2,
     * so the next load-more asks for 3 again. A failed page 1 leaves the counter and the load-more
     * state as they were.
     */
    private void failLoadMore() {
        if (currentPage > 1) {
            currentPage--;
            adapter.loadMoreFail();
        }
    }

    /**
     * A new empty view is inflated on every call and replaces whatever the adapter held before.
     */
    private void showEmptyView() {
        View notDataView = View.inflate(context, R.layout.empty_video, null);
        adapter.setEmptyView(notDataView);
    }

    /**
     * Home instances start through the refresh layout; the others request currentPage, which is 1
     * on a fresh instance, straight away.
     */
    @Override
    protected void loadData() {
        if (isHome) {
            mRefreshLayout.o();
        } else {
            loadGoodsPage();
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


    /**
     * The tapped goods entry is taken by its adapter data position, and its id opens the detail
     * screen; the cast assumes the host is an Activity.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        HHInfo.ResultEntity.GoodsListEntity goodsListEntity = (HHInfo.ResultEntity.GoodsListEntity) adapter.getData().get(position);
        Navigator.openDetail((Activity) context, goodsListEntity.getId());
    }

    /**
     * When getNetworkType returns 0, load-more is marked failed without a request and currentPage
     * stays the same. Once currentPage reaches totalPages, load-more ends.
     */
    @Override
    public void onLoadMoreRequested() {
        if (AppUtils.getNetworkType(context) == 0) {
            adapter.loadMoreFail();
        } else if (currentPage >= totalPages) {
            adapter.loadMoreEnd();
        } else {
            // currentPage is incremented before the request. If the reply fails, the page number
            // is stepped back.
            isLoading = true;
            currentPage++;
            loadGoodsPage();
        }
    }

    /**
     * tv_zan toggles the like. user_root opens the seller's home page, with isOthers false when
     * the seller is the logged-in user, and is ignored for entries without a seller.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        HHInfo.ResultEntity.GoodsListEntity goodsListEntity = (HHInfo.ResultEntity.GoodsListEntity) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.tv_zan:
                togglePraise(goodsListEntity, position);
                break;
            case R.id.user_root:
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
     * Logged-out users are sent to login and no request is made. An entry with is_praise 1 sends
     * "1"; any other value sends "0".
     */
    private void togglePraise(HHInfo.ResultEntity.GoodsListEntity news, int position) {
        if (!UserSession.isLogin()) {
            Navigator.requireLogin((Activity) context);
            return;
        }
        // "0" adds a like, "1" withdraws it
        if (news == null || news.getIs_praise() == 1) {
            requestPraise("1", news, position);
        } else {
            requestPraise("0", news, position);
        }
    }

    /**
     * After a successful reply the entry is patched locally. Sending "0" sets is_praise to 1 and
     * raises praise by one (7 becomes 8); sending "1" sets it to 0 and lowers praise by one. Only
     * that row is redrawn. A failure shows a toast and leaves the entry unchanged.
     */
    private void requestPraise(final String praiseValue, final HHInfo.ResultEntity.GoodsListEntity goods, final int position) {
        String channel = (goods == null) ? null : goods.getChannel();
        Call<MsgInfo> call = ApiClient.getApi().praise(ApiParams.channelRidCancelParams(channel, goods.getId(), praiseValue));

        call.enqueue(new Callback<MsgInfo>() {
            @Override
            public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                if (ApiClient.isSuccess(context, response.body())) {
                    if (ApiClient.isSuccess(context, response.body())) {
                        if ("0".equals(praiseValue)) {
                            goods.setIs_praise(1);
                            goods.setPraise(goods.getPraise() + 1);
                        } else {
                            goods.setIs_praise(0);
                            goods.setPraise(goods.getPraise() - 1);
                        }
                        adapter.notifyItemChanged(position);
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
     * Acts only while currentPage is still 1 and the view is bound, so a list that has already
     * loaded further pages is not reset.
     */
    public void loadOnActivityCreated() {
        if (currentPage == 1 && mRefreshLayout != null) mRefreshLayout.o();
    }


}
