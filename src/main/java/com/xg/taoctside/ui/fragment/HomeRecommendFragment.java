/*
 * Shows a paged two-column grid of recommended goods under one header view that holds an advert
 * banner, two featured lists, an article list and a row of recommended users. initView builds the
 * grid, the header and the nested lists, and wires their listeners. A pull-to-refresh resets page
 * to 1 and calls loadRecommendPage, whose response fills every header section and then either
 * replaces the grid (page 1) or appends to it. Load-more requests from the grid adapter advance
 * page and call the same loader, and the totalPages value from the response decides when paging
 * stops. Following or unfollowing a recommended user goes through followUser, which updates that
 * user's follow flag on success and redraws the row.
 */
package com.xg.taoctside.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.HHInfo;
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.bean.RecommendInfo;
import com.xg.taoctside.bean.UserInfo;
import com.xg.taoctside.session.UserSession;
import com.xg.taoctside.ui.BaseFragment;
import com.xg.taoctside.ui.activity.MainActivity;
import com.xg.taoctside.ui.adapter.HomeArticleRecommendAdapter;
import com.xg.taoctside.ui.adapter.HomeFollowAdapter;
import com.xg.taoctside.ui.adapter.HomeOneListAdapter;
import com.xg.taoctside.ui.adapter.HomeRecommendAdapter;
import com.xg.taoctside.ui.adapter.HomeTwoListAdapter;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.DialogUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.EndlessRecyclerOnScrollListener;
import com.xg.taoctside.widget.WrapContentGridLayoutManager;
import com.xg.taoctside.widget.XgImageBanner;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for the header's "more" buttons, as the item and child click
 * listener for the featured and article adapters, and as the load-more listener for the goods grid
 * adapter.
 */
public class HomeRecommendFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    XgImageBanner banner;
    private RecyclerView horRecyclerView;
    /**
     * 1-based index of the goods page last requested; it is raised before a load-more request and
     * lowered again when that request fails.
     */
    private int page = 1;
    private boolean isHome;
    private View headerHome;
    /**
     * Set before a load-more request and cleared when any response or failure arrives.
     */
    private boolean isLoading;
    private RecyclerView articleRecyclerView;
    private HomeArticleRecommendAdapter articleRecommendAdapter;
    private View headerArticle;
    /**
     * A new adapter replaces this one each time bindRecommendUsers runs, and followUser redraws
     * rows through whichever adapter is current.
     */
    private HomeFollowAdapter.RecommendAdapter followAdapter;//推荐用户、关注
    private RecyclerView recyclerOne;
    private HomeTwoListAdapter twoListAdapter;
    private View lineOne;
    private View headerOne;
    private RecyclerView recyclerTwo;
    private View lineTwo;
    private View headerTwo;
    private TextView titleTwo;
    private HomeOneListAdapter oneListAdapter;
    /**
     * Raised only when a response reports all_page above 1, and compared with page to decide
     * whether load-more continues.
     */
    private int totalPages = 1;
    private HomeRecommendAdapter recommendAdapter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private WrapContentGridLayoutManager gridLayoutManager;
    private RelativeLayout userRecommendLayout;

    /**
     * The bundle gets no "isHome" entry, so initView falls back to false.
     */
    public static Fragment newInstance(boolean isHome, EndlessRecyclerOnScrollListener listener) {
        HomeRecommendFragment fragment = new HomeRecommendFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Header views are looked up here and later used by the loadRecommendPage callbacks, so this
     * must run before any data is requested.
     */
    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults to false when the key is absent.
            isHome = bundle.getBoolean("isHome", false);
        }
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                // Refresh always restarts at page 1, so its response replaces the grid instead of
                // appending to it.
                page = 1;
                loadRecommendPage();
            }
        });
        mRecyclerView.setHasFixedSize(true);
        // Goods are laid out in two columns.
        gridLayoutManager = new WrapContentGridLayoutManager(context, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRefreshLayout.a(true);
        recommendAdapter = new HomeRecommendAdapter();
        mRecyclerView.setAdapter(recommendAdapter);
        //初始化header
        View headerView = View.inflate(context, R.layout.header_home_recommend, null);
        titleTwo = headerView.findViewById(R.id.tv_hometwo);
        headerHome = headerView.findViewById(R.id.header_home);
        horRecyclerView = headerView.findViewById(R.id.hor_recyclerview);
        userRecommendLayout = headerView.findViewById(R.id.rv_recomment_user);
        View tvSelMore = headerView.findViewById(R.id.tv_sel_more);
        tvSelMore.setOnClickListener(this);
        articleRecyclerView = headerView.findViewById(R.id.article_recommend_list);
        recyclerOne = headerView.findViewById(R.id.recycler_one);
        recyclerTwo = headerView.findViewById(R.id.recycler_two);
        headerTwo = headerView.findViewById(R.id.header_home_two);
        View btnTwo = headerView.findViewById(R.id.btn_more_two);
        btnTwo.setOnClickListener(this);
        lineTwo = headerView.findViewById(R.id.line_two);
        lineOne = headerView.findViewById(R.id.line_one);
        banner = headerView.findViewById(R.id.banner);
        // Banner height is half the screen width, so a 1080 px wide screen gives a 540 px tall
        // banner.
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) banner.getLayoutParams();
        llp.width = AppUtils.screenWidth;
        llp.height = (int) (llp.width * 0.5);
        //初始化列表
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context) {
        };
        articleRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Nested scrolling is off so the outer grid does the scrolling for this embedded list.
        articleRecyclerView.setNestedScrollingEnabled(false);
        // The header must be attached before any data arrives. loadRecommendPage toggles visibility on
        // views found inside it.
        recommendAdapter.setHeaderView(headerView);
        // Starts with no data and is filled by setNewData once commend_three_list arrives.
        articleRecommendAdapter = new HomeArticleRecommendAdapter(null);
        articleRecommendAdapter.setShowTag(false);
        headerArticle = View.inflate(context, R.layout.header_article_recommend, null);
        articleRecommendAdapter.setHeaderView(headerArticle);
        articleRecyclerView.setAdapter(articleRecommendAdapter);
        // The article header stays hidden until a response brings a non-empty commend_three_list.
        headerArticle.setVisibility(View.GONE);
        //初始化两列表
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                // Vertical scrolling is refused so this embedded list does not scroll on its own
                // vertical axis inside the grid.
                return false;
            }
        };
        // Section two scrolls sideways.
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerTwo.setLayoutManager(layoutManager2);
        recyclerTwo.setNestedScrollingEnabled(false);
        twoListAdapter = new HomeTwoListAdapter();
        recyclerTwo.setAdapter(twoListAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                // Section one lists vertically but never scrolls by itself, leaving vertical
                // movement to the outer grid.
                return false;
            }
        };
        recyclerOne.setLayoutManager(layoutManager);

        // None of the four embedded lists takes focus in touch mode.
        recyclerOne.setFocusableInTouchMode(false);
        recyclerTwo.setFocusableInTouchMode(false);
        articleRecyclerView.setFocusableInTouchMode(false);
        horRecyclerView.setFocusableInTouchMode(false);

        oneListAdapter = new HomeOneListAdapter();
        recyclerOne.setAdapter(oneListAdapter);
        headerOne = headerView.findViewById(R.id.header_home_one);
        View moreBtn = headerOne.findViewById(R.id.btn_more_one);
        moreBtn.setOnClickListener(this);
        // Section one stays hidden until a response brings a non-empty commend_two_list.
        headerOne.setVisibility(View.GONE);

        // The featured and article adapters share this fragment's onItemClick, which casts each
        // row to GoodsListEntity and opens article detail.
        oneListAdapter.setOnItemClickListener(this);
        oneListAdapter.setOnItemChildClickListener(this);
        twoListAdapter.setOnItemClickListener(this);
        twoListAdapter.setOnItemChildClickListener(this);
        articleRecommendAdapter.setOnItemClickListener(this);
        articleRecommendAdapter.setOnItemChildClickListener(this);
        // Grid rows open goods detail, not article detail as the shared handler does.
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RecommendInfo.ResultEntity.GoodsListEntity recommendInfo = (RecommendInfo.ResultEntity.GoodsListEntity) adapter.getData().get(position);
                Navigator.openDetail((Activity) context, recommendInfo.getId());
            }
        });
        recommendAdapter.setOnItemChildClickListener(this);
        // Load-more is driven by scrolling of mRecyclerView.
        recommendAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Load-more is requested when 4 items remain before the end of the list.
        recommendAdapter.setPreLoadNumber(4);
        // Keeps load-more from firing while the first page does not fill the list.
        recommendAdapter.disableLoadMoreIfNotFullPage();
    }


    /**
     * Requests page `page` of channel "1" asynchronously; the callbacks read page at the time the
     * response arrives, not when the request was sent.
     */
    private void loadRecommendPage() {
        ApiClient.getApi().getRecommendList(ApiParams.channelPageParams("1", page))
                .enqueue(new Callback<RecommendInfo>() {
                    @Override
                    public void onResponse(Call<RecommendInfo> call, Response<RecommendInfo> response) {
                        RecommendInfo recommendInfo = response.body();
                        // Ends the refresh state whatever the body holds; the null check covers a
                        // callback arriving after unbind has cleared the field.
                        if (mRefreshLayout != null) mRefreshLayout.l();
                        isLoading = false;
                        // A later page with no body or no result is rolled back so the next
                        // load-more asks for it again: if page 3 fails, page returns to 2 and the
                        // next request is for 3.
                        if ((recommendInfo == null || recommendInfo.getResult() == null) && page > 1) {
                            page--;
                            recommendAdapter.loadMoreFail();
                        }
                        if (recommendInfo != null) {
                            final List advertList;
                            final RecommendInfo.ResultEntity result = recommendInfo.getResult();
                            if (result != null) {
                                // With all_page at 0 or 1, the previous totalPages is kept.
                                if (result.getAll_page() > 1) {
                                    totalPages = result.getAll_page();
                                }
                                if (result.getGoods_list() != null && result.getGoods_list().size() < 1) {

                                }
                                // Raw list whose items the banner click handler casts to
                                // HHInfo.ResultEntity.AdvertEntity.
                                advertList = result.getAdvert();
                                if (advertList != null && advertList.size() >= 1) {
                                    // Banner setup is posted 300 ms later and runs only if context
                                    // is still non-null at that moment.
                                    banner.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (context != null) {
                                                ((XgImageBanner) banner.a(advertList).a(advertList.size() >= 2)).a(com.b.a.a.a.a_2.class).b();
                                                // b gets true only when there are two or more
                                                // adverts.
                                                if (advertList.size() > 1) {
                                                    banner.b(true);
                                                } else {
                                                    banner.b(false);
                                                }
                                            }
                                        }
                                    }, 300);
                                    // position indexes the advertList of this response; a later
                                    // response with adverts installs a new listener over its own
                                    // list.
                                    banner.setOnItemClickL(new com.b.a.b.a.a.a_2.b() {
                                        @Override
                                        public void a(int position) {
                                            HHInfo.ResultEntity.AdvertEntity advertEntity = (HHInfo.ResultEntity.AdvertEntity) advertList.get(position);
                                            // link_type selects the target, and h5_url carries the
                                            // payload: "0" is a web URL, "1" a goods id, "2" an
                                            // article id, "3" a video id and "4" a user id. Any
                                            // other value does nothing.
                                            if ("0".equals(advertEntity.getLink_type())) {
                                                Navigator.openWebView(context, "", advertEntity.getH5_url());
                                            } else if ("1".equals(advertEntity.getLink_type())) {
                                                Navigator.openDetail((Activity) context, advertEntity.getH5_url());
                                            } else if ("2".equals(advertEntity.getLink_type())) {
                                                Navigator.openNewArticleDetail((Activity) context, advertEntity.getH5_url());
                                            } else if ("3".equals(advertEntity.getLink_type())) {
                                                Navigator.openVideoDetail((Activity) context, advertEntity.getH5_url(), "");
                                            } else if ("4".equals(advertEntity.getLink_type())) {
                                                // The target user counts as "me" when the id in
                                                // h5_url equals the logged-in user id, and
                                                // openPersonalHomePage receives the negation of
                                                // that.
                                                boolean isMe = advertEntity.getH5_url().equals(UserSession.getUserId());
                                                UserInfo.ResultEntity userEntity = new UserInfo.ResultEntity();
                                                userEntity.setId(advertEntity.getH5_url());
                                                Navigator.openPersonalHomePage(context, !isMe, userEntity);
                                            }
                                        }
                                    });
                                    banner.setVisibility(View.VISIBLE);
                                } else {
                                    // With no adverts, the banner is removed from the layout.
                                    banner.setVisibility(View.GONE);
                                }
                                // Section one is fed from commend_two_list, and section two
                                // from commend_one_list. The header, divider and list of a
                                // section are always shown or hidden together.
                                if (result.getCommend_two_list() != null && result.getCommend_two_list().size() > 0) {
                                    oneListAdapter.setNewData(result.getCommend_two_list());
                                    recyclerOne.setVisibility(View.VISIBLE);
                                    lineOne.setVisibility(View.VISIBLE);
                                    headerOne.setVisibility(View.VISIBLE);
                                } else {
                                    headerOne.setVisibility(View.GONE);
                                    lineOne.setVisibility(View.GONE);
                                    recyclerOne.setVisibility(View.GONE);
                                }
                                if (result.getCommend_one_list() != null && result.getCommend_one_list().size() > 0) {
                                    twoListAdapter.setNewData(result.getCommend_one_list());
                                    recyclerTwo.setVisibility(View.VISIBLE);
                                    headerTwo.setVisibility(View.VISIBLE);
                                    lineTwo.setVisibility(View.VISIBLE);
                                } else {
                                    lineTwo.setVisibility(View.GONE);
                                    headerTwo.setVisibility(View.GONE);
                                    recyclerTwo.setVisibility(View.GONE);
                                }
                                if (result.getCommend_three_list() != null && result.getCommend_three_list().size() > 0) {
                                    articleRecommendAdapter.setNewData(result.getCommend_three_list());
                                    articleRecyclerView.setVisibility(View.VISIBLE);
                                    headerArticle.setVisibility(View.VISIBLE);
                                } else {
                                    // Only the list is hidden here; headerArticle keeps whatever
                                    // visibility it had before.
                                    articleRecyclerView.setVisibility(View.GONE);
                                }
                                if (result.getCommend_user_list() != null && result.getCommend_user_list().size() > 0) {
                                    // The user row gets a fresh layout manager and adapter on each
                                    // response that carries users.
                                    bindRecommendUsers(result.getCommend_user_list());
                                    userRecommendLayout.setVisibility(View.VISIBLE);
                                } else {
                                    userRecommendLayout.setVisibility(View.GONE);
                                }
                                // On page 3 of 3 load-more is ended; on page 2 of 3 it is
                                // completed so that another request can follow.
                                if (page >= totalPages) {
                                    recommendAdapter.loadMoreEnd(true);
                                } else {
                                    recommendAdapter.loadMoreComplete();
                                }
                                if (page == 1) {
                                    headerHome.setVisibility(result.getGoods_list() != null && result.getGoods_list().size() > 0 ? View.VISIBLE : View.VISIBLE);
                                }
                                // Later pages append to the grid, while page 1 replaces it. A
                                // missing goods list is treated as an empty one.
                                if (page > 1) {
                                    if (result.getGoods_list() != null) {
                                        recommendAdapter.addData(result.getGoods_list());
                                    }
                                } else {
                                    // On page 1, the title above the grid is hidden when there are
                                    // no goods.
                                    if (result.getGoods_list() == null || result.getGoods_list().size() < 1) {
                                        titleTwo.setVisibility(View.GONE);
                                    } else {
                                        titleTwo.setVisibility(View.VISIBLE);
                                    }
                                    recommendAdapter.setNewData(result.getGoods_list());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RecommendInfo> call, Throwable throwable) {
                        // On failure the refresh state is cleared and an empty view is set on the
                        // goods adapter. A failed later page is rolled back and marked as failed.
                        if (mRefreshLayout != null) mRefreshLayout.l();
                        // Clears the loading flag also on failure.
                        isLoading = false;
                        if (page > 1) {
                            page--;
                            recommendAdapter.loadMoreFail();
                        }
                        showEmptyView();
                        cn.qqtheme.framework.util.LogUtils.debug("PulishActivity -- onFailure:" + call.toString());
                    }
                });
    }

    /**
     * 推荐用户
     */
    private void bindRecommendUsers(final List<UserInfo.ResultEntity> users) {
        // A new horizontal manager and adapter replace any previous ones, so each call rebinds the
        // whole row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horRecyclerView.setVerticalScrollBarEnabled(false);
        horRecyclerView.setLayoutManager(linearLayoutManager);
        followAdapter = new HomeFollowAdapter.RecommendAdapter(users);
        followAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the list captured for this binding.
                if (users != null) {
                    UserInfo.ResultEntity userEntity = users.get(position);
                    boolean isMe = userEntity.getId().equals(UserSession.getUserId());
                    Navigator.openPersonalHomePage(context, !isMe, userEntity);
                }
            }
        });
        followAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                final UserInfo.ResultEntity userEntity = (UserInfo.ResultEntity) adapter.getData().get(position);
                // Users who are not logged in are sent to login and no request is made.
                if (UserSession.isLogin()) {
                    // Any follow flag other than 1 follows at once with type "0"; an already
                    // followed user must first confirm in a dialog, which then sends type "1".
                    if (userEntity != null && userEntity.getIs_follow() != 1) {
                        followUser("0", userEntity, position);
                    } else {
                        //取消关注
                        DialogUtils.showConfirmDialog(context, "确定不再关注Ta了吗?", null, new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                                followUser("1", userEntity, position);
                                dialog.dismiss();
                            }
                        });
                    }
                } else {
                    Navigator.requireLogin((Activity) context);
                }
            }
        });
        horRecyclerView.setAdapter(followAdapter);
    }

    /**
     * 关注 取消关注用户
     */
    private void followUser(final String type, final UserInfo.ResultEntity userEntity, final int position) {
        // type "0" follows and "1" unfollows, as the callers pass them; position is the row to
        // redraw afterwards.
        ApiClient.getApi().followUser(ApiParams.followParams(userEntity.getId(), type)).enqueue(new Callback<MsgInfo>() {
            @Override
            public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                // Local state changes only when the server reports success; other responses leave
                // the row untouched.
                if (ApiClient.isSuccess(context, response.body())) {
                    if ("0".equals(type)) {
                        if (userEntity != null) {
                            // Flipping the cached flag lets the row redraw its follow state
                            // without reloading the list.
                            userEntity.setIs_follow(1);
                        }
                        followAdapter.notifyItemChanged(position);
                        ((MainActivity) context).forwardToHome(104);
                    } else {
                        if (userEntity != null) userEntity.setIs_follow(0);
                        followAdapter.notifyItemChanged(position);
                    }
                    // The toast text comes from the server's result message.
                    AppUtils.showToast(context, response.body().getResult().getMsg());
                }
            }

            @Override
            public void onFailure(Call<MsgInfo> call, Throwable throwable) {
                // A network failure only shows a toast; the follow flag stays as it was.
                AppUtils.showToast(context, "网络连接断开，请检查网络设置");
            }
        });
    }

    private void showEmptyView() {
        // The empty view is inflated anew on each failure and replaces any earlier one on the grid
        // adapter.
        View emptyView = View.inflate(context, R.layout.empty_video, null);
        recommendAdapter.setEmptyView(emptyView);
    }


    @Override
    protected void loadData() {
        mRefreshLayout.o();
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
        // Used by the featured and article adapters: the row's id opens article detail.
        RecommendInfo.ResultEntity.GoodsListEntity entity = (RecommendInfo.ResultEntity.GoodsListEntity) adapter.getData().get(position);
        Navigator.openNewArticleDetail((Activity) context, entity.getId());
    }

    @Override
    public void onLoadMoreRequested() {
        // Network type 0 fails the load-more at once, with no request and no change to page.
        if (AppUtils.getNetworkType(context) == 0) {
            recommendAdapter.loadMoreFail();
        } else if (page >= totalPages) {
            // Stops paging once the last known page has been reached.
            recommendAdapter.loadMoreEnd();
        } else {
            isLoading = true;
            // page is advanced before the request and lowered again if the request fails.
            page++;
            loadRecommendPage();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on the rv_user child are handled; rows without a seller are ignored.
        RecommendInfo.ResultEntity.GoodsListEntity goodsListEntity = (RecommendInfo.ResultEntity.GoodsListEntity) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.rv_user:
                if (goodsListEntity.getSeller() != null) {
                    boolean isMe = goodsListEntity.getSeller().getId().equals(UserSession.getUserId());//是否是自己
                    Navigator.openPersonalHomePage(context, !isMe, goodsListEntity.getSeller());
                }
                break;
        }
    }

    public void loadOnActivityCreated() {
        // Starts loading only while still on the first page and while the views are bound.
        if (page == 1 && mRefreshLayout != null) {
            mRefreshLayout.o();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sel_more:
                Navigator.openRecommendUser(context);
                break;
            case R.id.btn_more_one:
                // btn_more_one sits inside headerOne, which is shown only after section one has
                // received a non-empty list.
                List<RecommendInfo.ResultEntity.GoodsListEntity> dataOne = oneListAdapter.getData();
                Navigator.openRecommendMore(context, dataOne.get(0).getCategory_id(), "助农扶贫");
                break;
            case R.id.btn_more_two://创业故事
                List<RecommendInfo.ResultEntity.GoodsListEntity> dataTwo = twoListAdapter.getData();
                Navigator.openRecommendMore(context, dataTwo.get(0).getCategory_id(), "创业故事");
                break;
        }
    }
}
