/*
 * Shows a paged feed, fetched with getHHList for channel "7", in a vertical RecyclerView inside a
 * SmartRefreshLayout. A refresh resets pageIndex to 1, and load-more raises it before calling
 * loadFollowData. Page 1 replaces the list and later pages are appended. An empty goods list, or a
 * failed request, installs an empty view holding a horizontal list of recommended users whose
 * follow buttons call followUser. Taps on rows open detail or profile screens by type or view id,
 * and a tap on the like view goes through handlePraise and praiseGoods, which update the row in
 * place after the server confirms.
 */
package com.xg.taoctside.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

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
import com.xg.taoctside.ui.adapter.HomeFollowAdapter;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.DialogUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.EndlessRecyclerOnScrollListener;
import com.xg.taoctside.widget.WrapContentLinearLayoutManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Set to true just before a load-more request and cleared in both callbacks of loadFollowData.
     */
    private boolean loading;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private HomeFollowAdapter homeAdapter;

    private boolean isHome; // 是否首页中的fragment
    /**
     * The 1-based page that the next or current request asks for, shared by refresh, load-more and
     * the response handlers.
     */
    private int pageIndex = 1;
    /**
     * Starts at 1 and is updated only when a response reports more than one page, so the last-page
     * checks compare pageIndex against the largest such value seen.
     */
    private int totalPages = 1;

    public static Fragment newInstance(boolean isHome, EndlessRecyclerOnScrollListener scrollListener) {
        FollowFragment fragment = new FollowFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View fragmentRootView) {
        // When there are no arguments, or the key is absent, isHome keeps its default of false.
        Bundle arguments = getArguments();
        if (arguments != null) {
            isHome = arguments.getBoolean("isHome", false);
        }

        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Restarting at page 1 makes the response branch call setNewData, which replaces
                // the list instead of appending to it.
                pageIndex = 1;
                loadFollowData();
            }
        });
        mRecyclerView.setHasFixedSize(true);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        homeAdapter = new HomeFollowAdapter(null);
        mRecyclerView.setAdapter(homeAdapter);
        homeAdapter.setOnItemClickListener(this);
        homeAdapter.setOnItemChildClickListener(this);
        homeAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // With 4 items left on screen the adapter calls onLoadMoreRequested, so the next page is
        // fetched before the user reaches the end.
        homeAdapter.setPreLoadNumber(4);//列表还剩4项时预加载
        // Stops load-more when the first page does not fill the screen, so a short list does not
        // trigger page 2 on its own.
        homeAdapter.disableLoadMoreIfNotFullPage();
    }

    /**
     * Recreated on each call to showRecommendUsers; followUser notifies whichever instance is
     * current when its response arrives.
     */
    private HomeFollowAdapter.RecommendAdapter recommendAdapter;

    private void loadFollowData() {
        Call<HHInfo> call = ApiClient.getApi().getHHList(ApiParams.channelPageParams("7", pageIndex));
        call.enqueue(new Callback<HHInfo>() {
            @Override
            public void onResponse(Call<HHInfo> call, Response<HHInfo> response) {
                HHInfo hhInfo = response.body();
                if (mRefreshLayout != null) {
                    mRefreshLayout.l();
                }
                loading = false;
                // For a page after the first, a missing body or result undoes the increment made
                // in onLoadMoreRequested. For example, a failed page 3 sets pageIndex back to 2,
                // and the next load-more asks for page 3 again.
                if ((hhInfo == null || hhInfo.getResult() == null) && pageIndex > 1) {
                    pageIndex--;
                    homeAdapter.loadMoreFail();
                }
                if (hhInfo != null) {
                    HHInfo.ResultEntity result = hhInfo.getResult();
                    if (result != null) {
                        if (result.getAll_page() > 1) {
                            totalPages = result.getAll_page();
                        }
                        // An empty or missing goods list switches the view to the
                        // recommended-users panel, using the user list from the same response.
                        if (result.getGoods_list() == null || result.getGoods_list().size() < 1) {
                            // 无关注主题 则展示推荐用户
                            showRecommendUsers(result.getCommend_user_list());
                        }
                        // 是否最后一页
                        if (pageIndex >= totalPages) {
                            homeAdapter.loadMoreEnd(true);
                        } else {
                            // 当前页加载完
                            homeAdapter.loadMoreComplete();
                        }
                        // Pages after the first are appended only when the list is non-null; page
                        // 1 always passes its list to setNewData, replacing what was shown.
                        if (pageIndex > 1) {
                            if (result.getGoods_list() != null) {
                                homeAdapter.addData(result.getGoods_list());
                            }
                        } else {
                            homeAdapter.setNewData(result.getGoods_list());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<HHInfo> call, Throwable t) {
                if (mRefreshLayout != null) {
                    mRefreshLayout.l();
                }
                loading = false;
                // The same rollback as in onResponse, so a retry asks for the same page; the
                // recommended-users panel is then installed with no users.
                if (pageIndex > 1) {
                    pageIndex--;
                    homeAdapter.loadMoreFail();
                }
                showRecommendUsers(null);
                cn.qqtheme.framework.util.LogUtils.debug("PulishActivity -- onFailure:" + call.toString());
            }
        });
    }

    //推荐用户
    private void showRecommendUsers(List<UserInfo.ResultEntity> users) {
        // Each call inflates a new empty view and footer and hands them to the adapter, so the
        // panel and its listeners are rebuilt on every empty or failed load.
        View emptyView = View.inflate(context, R.layout.empty_home_follow, null);
        homeAdapter.setEmptyView(emptyView);
        homeAdapter.setFooterView(View.inflate(context, R.layout.space_footer, null));
        View tv_sel_more = emptyView.findViewById(R.id.tv_sel_more);
        // The "more" link goes to this fragment's onClick, which opens the recommended-user
        // screen.
        tv_sel_more.setOnClickListener(this);
        RecyclerView hor_recyclerview = (RecyclerView) emptyView.findViewById(R.id.hor_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hor_recyclerview.setVerticalScrollBarEnabled(false);// 排除滚动条
        hor_recyclerview.setLayoutManager(linearLayoutManager);
        recommendAdapter = new HomeFollowAdapter.RecommendAdapter(users);
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        recommendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //是否关注
                final UserInfo.ResultEntity user = ((UserInfo.ResultEntity) adapter.getData().get(position));
                // Following needs a login. A null user, or one already followed (is_follow 1),
                // leads to a confirm dialog and then an unfollow with type "1"; otherwise type "0"
                // is sent at once without a dialog.
                if (UserSession.isLogin()) {
                    if (user == null || user.getIs_follow() == 1) {
                        DialogUtils.showConfirmDialog(context, "确定不再关注Ta了吗?", null, new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                                // 0:关注 1:取消
                                followUser("1", user, position);
                                dialog.dismiss();
                            }
                        });
                    } else {
                        // 0:关注 1:取消
                        followUser("0", user, position);
                    }
                } else {
                    Navigator.requireLogin((Activity) context);
                }
            }
        });
        hor_recyclerview.setAdapter(recommendAdapter);
    }

    //关注 取消关注
    private void followUser(final String type, final UserInfo.ResultEntity user, final int position) {
        // user is dereferenced here without a check, so a null user passed in from the unfollow
        // branch fails at this point, before the later null checks are reached.
        Call<MsgInfo> call = ApiClient.getApi().followUser(ApiParams.followParams(user.getId(), type));
        // On success the local follow flag is set to the new state and only that row is redrawn.
        // The toast shows the message from the server's result.
        call.enqueue(new Callback<MsgInfo>() {
            @Override
            public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                if (ApiClient.isSuccess(context, response.body())) {
                    if ("0".equals(type)) {
                        //关注
                        if (user != null) user.setIs_follow(1);
                        recommendAdapter.notifyItemChanged(position);
                    } else {
                        //取消关注
                        if (user != null) user.setIs_follow(0);
                        recommendAdapter.notifyItemChanged(position);
                    }
                    AppUtils.showToast(context, response.body().getResult().getMsg());
                }
            }

            @Override
            public void onFailure(Call<MsgInfo> call, Throwable t) {
                AppUtils.showToast(context, "网络连接断开，请检查网络设置");
            }
        });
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
        // The row's type string selects the screen: "1" opens the goods detail, "2" and "7" open
        // the article detail, and "3" opens the video detail, each with the data id. Any other
        // type opens nothing.
        HHInfo.ResultEntity.GoodsListEntity goodsListEntity = ((HHInfo.ResultEntity.GoodsListEntity) adapter.getData().get(position));
        HHInfo.ResultEntity.GoodsListEntity.DataEntity data = goodsListEntity.getData();
        String type = goodsListEntity.getType();
        if ("1".equals(type)) {
            Navigator.openDetail((Activity) context, data.getId());
        } else if ("2".equals(type)) {
            Navigator.openNewArticleDetail((Activity) context, data.getId());
        } else if ("3".equals(type)) {
            Navigator.openVideoDetail((Activity) context, data.getId(), "");
        } else if ("7".equals(type)) {
            Navigator.openNewArticleDetail((Activity) context, data.getId());
        } else {
            if (goodsListEntity.getCommend_user() != null && goodsListEntity.getCommend_user().size() > 0) {
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // With no network the load-more is marked failed right away and pageIndex is not changed,
        // so the adapter can offer a retry.
        if (AppUtils.getNetworkType(context) == 0) {//无网络连接
            homeAdapter.loadMoreFail();
        } else {
            // Mirrors the last-page test in loadFollowData; with pageIndex 2 and totalPages 2 no
            // request is made.
            if (pageIndex >= totalPages) {//是否最后一页
                homeAdapter.loadMoreEnd();
            } else {
                // pageIndex is incremented before the request and is rolled back if the
                // request fails, so a retry asks for the same page.
                loading = true;
                pageIndex++;
                loadFollowData();
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        HHInfo.ResultEntity.GoodsListEntity goodsListEntity = (HHInfo.ResultEntity.GoodsListEntity) adapter.getData().get(position);
        int id = view.getId();
        final HHInfo.ResultEntity.GoodsListEntity.DataEntity data;
        switch (id) {
            // The video image uses the row's rid, not the data id that onItemClick uses.
            case R.id._iv_video_img:
                //跳转直播 详情页
                Navigator.openVideoDetail((Activity) context, goodsListEntity.getRid(), "");
                break;
            case R.id.iv_portrait:// 打开头像 主页
            case R.id.tv_user_name:// 打开个人主页
                data = goodsListEntity.getData();
                // A profile opens only if the seller and its id are present. The second argument
                // is true when the seller is not the logged-in user, by comparing the seller id
                // with UserSession's user id.
                if (data != null && data.getSeller() != null && !TextUtils.isEmpty(data.getSeller().getId())) {
                    final HHInfo.ResultEntity.GoodsListEntity.SellerEntity sellerEntity = data.getSeller();
                    boolean isSelf = sellerEntity.getId().equals(UserSession.getUserId());
                    Navigator.openPersonalHomePage(context, !isSelf, sellerEntity);
                } else {
                    AppUtils.showToast(context, "用户数据为空");
                }
                break;
            case R.id.tv_sel_more:
                Navigator.openRecommendUser(context);
                break;
            case R.id.tv_zan://点赞或取消点赞
                handlePraise(goodsListEntity, position);
                break;
            default:
                break;
        }
    }

    // 点赞 取消点赞
    private void handlePraise(HHInfo.ResultEntity.GoodsListEntity goods, int position) {
        if (UserSession.isLogin()) {
            // A null goods entry, or one already liked (is_praise 1), sends a cancel with type
            // "1"; otherwise type "0" sends a like.
            if (goods == null || goods.getIs_praise() == 1) {//取消点赞
                // 0:点赞 1:取消
                praiseGoods("1", goods, position);
            } else {// 点赞
                // 0:点赞 1:取消
                praiseGoods("0", goods, position);
            }
        } else {
            Navigator.requireLogin((Activity) context);
        }

    }

    // 点赞 取消点赞
    private void praiseGoods(final String type, final HHInfo.ResultEntity.GoodsListEntity goods, final int position) {

        // When the row has no data, the channel and id stay null and are passed to the request as
        // they are.
        String channel = null, goodId = null;
        if (goods.getData() != null) channel = goods.getData().getChannel();
        if (goods.getData() != null) goodId = goods.getData().getId();

        Call<MsgInfo> call = ApiClient.getApi().praise(ApiParams.channelRidCancelParams(channel, goodId, type));
        call.enqueue(new Callback<MsgInfo>() {
            @Override
            public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                if (ApiClient.isSuccess(context, response.body())) {
                    // This repeats the check on the line above; isSuccess runs twice on the
                    // same body.
                    if (ApiClient.isSuccess(context, response.body())) {
                        // The count is updated locally instead of reloading the page: a like turns
                        // 5 into 6 and sets is_praise to 1, a cancel turns 6 into 5 and sets it to
                        // 0, and then only that row is redrawn.
                        if ("0".equals(type)) {
                            goods.setIs_praise(1);
                            goods.setPraise(goods.getPraise() + 1);
                        } else {
                            goods.setIs_praise(0);
                            goods.setPraise(goods.getPraise() - 1);
                        }
                        //手动刷新adapter
                        homeAdapter.notifyItemChanged(position);
                    }
                }
            }

            @Override
            public void onFailure(Call<MsgInfo> call, Throwable t) {
                AppUtils.showToast(context, "网络连接断开，请检查网络设置");
            }
        });
    }

    public void loadOnActivityCreated() {
        // Acts only while the fragment is still on its first page and its views are bound, so it
        // does nothing once later pages have loaded.
        if (pageIndex == 1 && mRefreshLayout != null) {
            mRefreshLayout.o();
        }
    }

    /**
     * In the code shown, the only view given this listener is the "more" link in the
     * recommended-users panel.
     */
    @Override
    public void onClick(View view) {
        // 推荐更多
        Navigator.openRecommendUser(context);
    }
}
