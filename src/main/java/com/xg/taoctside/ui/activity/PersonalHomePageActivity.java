/*
 * Shows a user's home page, either the signed-in user's own page or another seller's page,
 * depending on the boolean "type" extra. initView sizes the header from the screen width, listens
 * to app bar scrolling and registers a receiver for login-status broadcasts. initData fills the
 * header, requests the profile and requests the navigation list whose result setupTabs turns into
 * fragment tabs. refreshUserInfo copies profile fields into the header each time data arrives or
 * the broadcast fires, and followStatus is shared by the follow button, the seller response and
 * the follow request callback.
 */
package com.xg.taoctside.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.util.LogUtils;
import com.qmuiteam.qmui.util.i;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.bean.NavInfo;
import com.xg.taoctside.bean.UserInfo;
import com.xg.taoctside.session.UserSession;
import com.xg.taoctside.ui.BaseActivity;
import com.xg.taoctside.ui.adapter.FragmentTabAdapter;
import com.xg.taoctside.ui.fragment.PerArticleFragment;
import com.xg.taoctside.ui.fragment.PerCommentFragment;
import com.xg.taoctside.ui.fragment.PerDynamicFragment;
import com.xg.taoctside.ui.fragment.PerGoodsFragment;
import com.xg.taoctside.ui.fragment.PerVideoFragment;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.DialogUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.ClipPagerTitleView;
import com.xg.taoctside.widget.CommListItemView;
import com.xg.taoctside.widget.CommListItemView2;
import com.xg.taoctside.widget.NoScrollViewPager;
import com.xg.taoctside.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人主页界面
 */
public class PersonalHomePageActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener,
        View.OnClickListener {
    /**
     * Views below are filled in by ButterKnife binding against the layout returned by getLayoutId.
     */
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.magicindicator)
    MagicIndicator mMagicIndicator;
    /**
     * On the own page this is the edit button; on a seller page it is the follow toggle styled by
     * updateFollowButton.
     */
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;
    /**
     * Header background; initView sets its height to 60% of the screen width, and it also opens
     * the profile editor when clicked.
     */
    @BindView(R.id.iv_top_bg)
    ImageView mIvTopBg;
    @BindView(R.id.info_content)
    LinearLayout mInfoContent;
    @BindView(R.id.viewpager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_top_back)
    ImageView mTopBack;
    @BindView(R.id.tv_title)
    TextView tvTopTitle;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.iv_head_ico)
    ImageView ivTopHeaderIco;
    /**
     * Round avatar that initView places to overlap the bottom edge of the header background.
     */
    @BindView(R.id.fab)
    CircleImageView fab;
    @BindView(R.id.item_zmxy)
    CommListItemView mItemZmxy;
    @BindView(R.id.item_real_person_certification)
    CommListItemView2 mItemRealPersonCentifi;
    @BindView(R.id.txt_personal_info)
    TextView mTvInfoTop;
    @BindView(R.id.tv_info_below)
    TextView mTvInfoBelow;
    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.tv_fans_count)
    TextView mTvFans;
    @BindView(R.id.tv_follow_count)
    TextView mTvFollow;
    @BindView(R.id.tv_zan_count)
    TextView mTvZan;

    /**
     * Last state applied by onOffsetChanged; it starts null, so the first offset callback always
     * updates the views.
     */
    private CollapsingToolbarLayoutState toolbarState;
    /**
     * Built by setupTabs; it stays null until the navigation response succeeds.
     */
    private List<Fragment> fragments;
    /**
     * Kept at the same indexes as fragments and read by the navigator adapter for tab count and
     * text.
     */
    private List<String> tabTitles = new ArrayList<>();
    private static final String[] TAB_TITLES = new String[]{"动态", "好货", "好文", "视频", "评价"};
    /**
     * Read from the "type" extra in initData; a missing extra means the own page.
     */
    private boolean isSellerPage; // 是否是商家主页
    /**
     * Starts as the "seller" extra and is replaced by the result of loadSellerInfo.
     */
    private UserInfo.ResultEntity sellerInfo;
    /**
     * Id of the user whose content is shown, either the session user or the seller; passed to the
     * navigation request and every tab fragment.
     */
    private String sellerId;
    private LoginStatusReceiver loginReceiver;
    private int followStatus; // 0 未关注;1 已关注

    /**
     * On a seller page the follow, fans and praise lists target the seller's id and sex; on the
     * own page they target the session user id with the sex argument fixed at 3.
     */
    @Override
    @OnClick({R.id.iv_top_bg, R.id.follow_rv, R.id.fans_rv, R.id.praise_rv, R.id.tv_right,
            R.id.item_real_person_certification})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.follow_rv:// 关注
                Navigator.openFollowList(this, isSellerPage ? sellerInfo.getSex() : 3, isSellerPage ? sellerInfo.getId() : UserSession.getUserId());
                break;
            case R.id.fans_rv:
                Navigator.openFansList(this, isSellerPage ? sellerInfo.getSex() : 3, isSellerPage ? sellerInfo.getId() : UserSession.getUserId());
                break;
            case R.id.praise_rv:
                Navigator.openPraiseList(this, isSellerPage ? sellerInfo.getId() : UserSession.getUserId());
                break;
            case R.id.tv_right:
                // On a seller page a logged-in user toggles follow and a logged-out user is sent
                // to login; on the own page the profile editor opens.
                if (isSellerPage) { // 卖家主页
                    if (UserSession.isLogin()) {
                        // Value "0" asks the server to follow and "1" to unfollow, matching
                        // updateFollow; only unfollowing needs a confirmation first.
                        if (followStatus == 0) { // 未关注
                            updateFollow("0");
                        } else if (followStatus == 1) {
                            DialogUtils.showConfirmDialog(this, "确定不再关注Ta了吗?", null, new QMUIDialogAction
                                    .ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    updateFollow("1");
                                    dialog.dismiss();
                                }
                            });
                        }
                    } else {
                        Navigator.requireLogin(this);
                    }
                } else {
                    Navigator.openUserInfo(this);
                }
                break;
            case R.id.item_real_person_certification:
                // Only the own page reacts: an empty status or "2" opens authentication, while "1"
                // and "3" do nothing; seller pages ignore the click.
                if (!isSellerPage && (TextUtils.isEmpty(UserSession.getAuthStatus()) || UserSession.getAuthStatus()
                        .equals("2"))) { // 未实名认证 或者审核不通过
                    Navigator.requireAuthentication(this);
                }
                break;
        }
    }

    /**
     * Click-style handler that ignores its view and goes back.
     */
    public void backPress(View v) {
        onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_home_page;
    }

    @Override
    protected void initView() {
        super.initView();
        setupTopBar(mToolbar);
        // Casting assumes these three views sit in a RelativeLayout; any other parent would throw
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvTopBg.getLayoutParams();
        RelativeLayout.LayoutParams mInfoContentParams = (RelativeLayout.LayoutParams) mInfoContent.getLayoutParams();
        RelativeLayout.LayoutParams fabContentParams = (RelativeLayout.LayoutParams) fab.getLayoutParams();
        // With a 1080 px wide screen the background becomes 648 px high, the info block starts 648
        // px down, and the avatar sits 54 dp above that line and 16 dp from the right.
        layoutParams.height = (int) (AppUtils.screenWidth * 0.6);
        mInfoContentParams.setMargins(0, layoutParams.height, 0, 0);
        fabContentParams.setMargins(0, layoutParams.height - AppUtils.dpToPx(this, 54), AppUtils.dpToPx(this, 16), 0);
        i.a(this);
        mAppbarLayout.addOnOffsetChangedListener(this);

        mItemRealPersonCentifi.init(); // 初始化认证相关的信息
        mItemZmxy.setItem(getString(R.string.zmxy), R.mipmap.ico_zmxy, getString(R.string.unauthorized));

        // Any broadcast with this action makes the page redraw through refreshUserInfo; onDestroy
        // unregisters it.
        loginReceiver = new LoginStatusReceiver();
        IntentFilter filter = new IntentFilter("action.login.status.change");
        registerReceiver(loginReceiver, filter);
        mIvTopBg.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // The own-page branch below sets sellerId to the session user before any request uses it.
        isSellerPage = intent.getBooleanExtra("type", false);
        mTvRight.setText(isSellerPage ? getString(R.string.follow) : getString(R.string.edit));
        if (!isSellerPage) { // 自己的主页
            AppUtils.setRightDrawable(this, R.mipmap.ico_edit_info, mTvRight);
            sellerId = UserSession.getUserId();
        }

        if (isSellerPage) { // 卖家主页
            ivTopRight.setVisibility(View.GONE);
            // The extra draws the header at once, before loadSellerInfo returns fresher data.
            sellerInfo = (UserInfo.ResultEntity) intent.getSerializableExtra("seller"); // 卖家信息
            if (sellerInfo != null) {
                sellerId = sellerInfo.getId();
                mTvName.setText(sellerInfo.getSeller_name());
                mTvFans.setText(sellerInfo.getFans());
                mTvFollow.setText(String.valueOf(sellerInfo.getFollow()));
                mTvZan.setText(String.valueOf(sellerInfo.getPraise()));

                // Image loads are skipped while the activity is finishing.
                if (!isFinishing()) {
                    ImageLoader.displayRounded(this, sellerInfo.getHead_ico(), R.mipmap.ico_no_login, R.mipmap
                            .ico_no_login, ivTopHeaderIco);
                    ImageLoader.displayRounded(this, sellerInfo.getHead_ico(), R.mipmap.ico_no_login, R.mipmap
                            .ico_no_login, fab);
                    ImageLoader.displayWithPlaceholder(this, sellerInfo.getBackground_img(), R.mipmap.ico_home_page_bg,
                            R.mipmap.ico_home_page_bg, mIvTopBg);
                }
                tvTopTitle.setText(sellerInfo.getSeller_name());
                if (!TextUtils.isEmpty(sellerInfo.getTag_val())) {
                    mTvInfoTop.setVisibility(View.VISIBLE);
                    mTvInfoTop.setText(sellerInfo.getTag_val());
                } else {
                    mTvInfoTop.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(sellerInfo.getInfo())) {
                    mTvInfoBelow.setVisibility(View.GONE);
                } else {
                    mTvInfoBelow.setVisibility(View.VISIBLE);
                    mTvInfoBelow.setText(sellerInfo.getInfo());
                }

                // 商家的实名认证
                if (TextUtils.isEmpty(sellerInfo.getOpen_status())) { // 未处理
                    mItemRealPersonCentifi.setItem(getString(R.string.real_person_centifi), R.mipmap.ico_smrz_gray,
                            getString(R.string.unauthorized2));
                } else if (sellerInfo.getOpen_status().equals("1")) { // 审核中
                    mItemRealPersonCentifi.setItem(getString(R.string.real_person_centifi), R.mipmap.ico_smrz_gray,
                            "申请授权中");
                } else if (sellerInfo.getOpen_status().equals("2")) { // 审核不通过
                    mItemRealPersonCentifi.setItem(getString(R.string.real_person_centifi), R.mipmap.ico_smrz_gray,
                            "授权不通过");
                } else if (sellerInfo.getOpen_status().equals("3")) {
                    mItemRealPersonCentifi.setItem(getString(R.string.real_person_centifi), R.mipmap.ico_smrz, "已授权");
                }
            }
            // Requires sellerInfo from the extra, since the request is keyed by its id.
            loadSellerInfo(); // 获取商家信息
        } else { // 自己
            loadSelfInfo();
        }

        // On the own page this draws the session's cached user while loadSelfInfo is still
        // running; on a seller page it redraws the extra's values.
        refreshUserInfo();

        // 导航栏目
        ApiClient.getApi().getNavInfo(ApiParams.userIdOptParams(sellerId)).enqueue(new Callback<NavInfo>() {
            @Override
            public void onResponse(Call<NavInfo> call, Response<NavInfo> response) {
                if (ApiClient.isSuccess(PersonalHomePageActivity.this, response.body()) && response.body()
                        .getResult() != null) {
                    setupTabs(response.body().getResult());
                }
            }

            @Override
            public void onFailure(Call<NavInfo> call, Throwable t) {
            }
        });
    }

    /**
     * 根据导航栏目创建标签页
     */
    private void setupTabs(List<NavInfo.ResultEntity> list) {
        // Empty or null lists leave the pager without an adapter.
        if (list == null || list.size() < 1) return;
        fragments = new ArrayList<>();
        for (NavInfo.ResultEntity entity : list) {
            if (entity.getNav_id() == 1) {
                fragments.add(PerDynamicFragment.newInstance(sellerId));
            } else if (entity.getNav_id() == 2) {
                fragments.add(PerGoodsFragment.newInstance(sellerId));
            } else if (entity.getNav_id() == 3) {
                fragments.add(PerArticleFragment.newInstance(sellerId));
            } else if (entity.getNav_id() == 4) {
                fragments.add(PerVideoFragment.newInstance(sellerId));
            } else if (entity.getNav_id() == 6) {
                fragments.add(PerCommentFragment.newInstance(sellerId));
            } else {
                // Skipping the title along with the fragment keeps both lists at the same indexes.
                continue;
            }
            if (entity.getNums() > 0) {
                tabTitles.add(entity.getName() + "(" + entity.getNums() + ")");
            } else {
                tabTitles.add(entity.getName());
            }

        }

        // The adapter takes the titles list, so the navigator and pager read the same titles.
        mViewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments, tabTitles));
        mMagicIndicator.setBackgroundColor(Color.WHITE);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(false);
        // Adjust mode makes the titles share the bar width rather than scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(tabTitles.get(index));
                clipPagerTitleView.setTextColor(ContextCompat.getColor(PersonalHomePageActivity.this, R.color
                        .gray_808080));
                clipPagerTitleView.setClipColor(ContextCompat.getColor(PersonalHomePageActivity.this, R.color
                        .tab_select_color));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return AppUtils.createTabIndicator(context);
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Binding lets the indicator follow swipes and page changes of the pager.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

        collapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.white));
        // The built-in title is hidden when expanded and set empty; tvTopTitle, shown by
        // onOffsetChanged, serves as the visible title instead.
        collapsingToolbarLayout.setExpandedTitleColor(ContextCompat.getColor(this, R.color.transparent));
        collapsingToolbarLayout.setVisibility(View.VISIBLE);
        collapsingToolbarLayout.setTitle(""); // 不要默认的标题
    }

    /**
     * Checks the stored token and, on success, saves the returned user into the session and sends
     * a login-status broadcast. The views are not touched here; the registered receiver redraws
     * them through refreshUserInfo. The isSellerPage check keeps another user's data out of the
     * session.
     */
    private void loadSelfInfo() { // token 验证+获取用户信息
        ApiClient.getApi().getUserInfo(ApiParams.userTokenCheckParams()).enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                if (ApiClient.isSuccess(PersonalHomePageActivity.this, response.body())) {
                    if (!isSellerPage) {
                        UserSession.saveUser(response.body());// 用户信息保存
                        // 发送广播通知，内容改变
                        Navigator.sendLoginStatusChanged(PersonalHomePageActivity.this);
                    }
                }
            }

            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {
            }
        });
    }

    /**
     * 获取商家的信息
     */
    private void loadSellerInfo() {
        // Dereferences sellerInfo, so it must already hold the "seller" extra.
        ApiClient.getApi().getSellerInfo(ApiParams.chatParams(sellerInfo.getId())).enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                if (ApiClient.isSuccess(PersonalHomePageActivity.this, response.body())) {
                    UserInfo userInfo = response.body();
                    if (userInfo != null && userInfo.getResult() != null) {
                        // The fresh result replaces the extra so refreshUserInfo and later follow
                        // requests use server values.
                        sellerInfo = userInfo.getResult();
                        if (isSellerPage) { // 卖家主页,更新关注
                            // is_follow becomes the shared followStatus that the right button
                            // toggles from.
                            followStatus = userInfo.getResult().getIs_follow();
                            updateFollowButton(followStatus);
                            LogUtils.debug(" getUserInfoFromNet 他人");
                        }
                        refreshUserInfo();
                    }
                }

            }

            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {
            }
        });
    }

    /**
     * 更新关注
     */
    private void updateFollow(final String followValue) {
        ApiClient.getApi().followUser(ApiParams.followParams(sellerInfo.getId(), followValue)).enqueue(new Callback<MsgInfo>() {
            @Override
            public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                if (ApiClient.isSuccess(PersonalHomePageActivity.this, response.body())) {
                    if ("0".equals(followValue)) { // 未关注--》关注
                        followStatus = 1; // 修改为已关注
                    } else {// 关注--》未关注
                        followStatus = 0; // 修改为未关注
                    }
                    updateFollowButton(followStatus);
                    // The toast text is the message from the server's result.
                    AppUtils.showToast(PersonalHomePageActivity.this, response.body().getResult().getMsg());
                }
            }

            @Override
            public void onFailure(Call<MsgInfo> call, Throwable t) {
                AppUtils.showToast(PersonalHomePageActivity.this, "网络连接断开，请检查网络设置");
            }
        });
    }

    /**
     * 更新关注相关的按钮文字
     */
    private void updateFollowButton(int followStatus) {
        if (followStatus == 1) { // 已经关注
            mTvRight.setText(getString(R.string.follow_suc));
            mTvRight.setBackgroundResource(R.drawable.shape_stroke_gray);
            mTvRight.setTextColor(ContextCompat.getColor(this, R.color.gray_808080));
        } else {
            mTvRight.setText(getString(R.string.follow_ing));
            mTvRight.setBackgroundResource(R.drawable.shape_main_red_stroke);
            mTvRight.setTextColor(ContextCompat.getColor(this, R.color.main_toolbar_color));
        }
    }

    /**
     * Takes the profile from sellerInfo on a seller page or from the session on the own page, and
     * does nothing when that is null. The authentication status comes from open_status for sellers
     * and from the session for the own page, with the same code mapping as in initData.
     */
    private void refreshUserInfo() {
        UserInfo.ResultEntity userInfo = null;
        if (isSellerPage) { // 卖家主页
            userInfo = sellerInfo;
        } else {
            userInfo = UserSession.loadUser();
        }
        if (userInfo == null) return;
        mTvName.setText(userInfo.getSeller_name());
        tvTopTitle.setText(userInfo.getSeller_name());
        mTvFans.setText(userInfo.getFans());
        mTvFollow.setText(String.valueOf(userInfo.getFollow()));
        mTvZan.setText(String.valueOf(userInfo.getPraise()));
        // As in initData, image loads are skipped once the activity is finishing.
        if (!isFinishing()) {
            ImageLoader.displayRounded(this, userInfo.getHead_ico(), R.mipmap.ico_no_login, R.mipmap.ico_no_login,
                    ivTopHeaderIco);
            ImageLoader.displayRounded(this, userInfo.getHead_ico(), R.mipmap.ico_no_login, R.mipmap.ico_no_login, fab);
            ImageLoader.displayWithPlaceholder(this, userInfo.getBackground_img(), R.mipmap.ico_home_page_bg,
                    R.mipmap.ico_home_page_bg, mIvTopBg);
        }
        if (!TextUtils.isEmpty(userInfo.getTag_val())) {
            mTvInfoTop.setVisibility(View.VISIBLE);
            mTvInfoTop.setText(userInfo.getTag_val());
        } else {
            mTvInfoTop.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(userInfo.getInfo())) {
            mTvInfoBelow.setVisibility(View.GONE);
        } else {
            mTvInfoBelow.setVisibility(View.VISIBLE);
            mTvInfoBelow.setText(userInfo.getInfo());
        }
        String authStatus = isSellerPage ? userInfo.getOpen_status() : UserSession.getAuthStatus();
        if (TextUtils.isEmpty(authStatus)) {
            mItemRealPersonCentifi.setItem(getString(R.string.real_person_centifi), R.mipmap.ico_smrz_gray, getString(R
                    .string.unauthorized2));
        } else if (authStatus.equals("1")) {
            mItemRealPersonCentifi.setItem(getString(R.string.real_person_centifi), R.mipmap.ico_smrz_gray, "申请授权中");
        } else if (authStatus.equals("2")) { // 审核不通过
            mItemRealPersonCentifi.setItem(getString(R.string.real_person_centifi), R.mipmap.ico_smrz_gray, "授权不通过");
        } else if (authStatus.equals("3")) {
            mItemRealPersonCentifi.setItem(getString(R.string.real_person_centifi), R.mipmap.ico_smrz, "已授权");
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if (offset == 0) {//完全展开状态
            if (toolbarState != CollapsingToolbarLayoutState.EXPANDED) {
                // Expanded hides the toolbar title and small avatar, since the large header
                // already shows them.
                tvTopTitle.setVisibility(View.INVISIBLE);
                ivTopHeaderIco.setVisibility(View.INVISIBLE);
                toolbarState = CollapsingToolbarLayoutState.EXPANDED;//修改状态标记为展开
            }
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {//完全折叠状态
            if (toolbarState != CollapsingToolbarLayoutState.COLLAPSED) {
                // Collapsed shows the title and small avatar once the header has scrolled away.
                tvTopTitle.setVisibility(View.VISIBLE);
                ivTopHeaderIco.setVisibility(View.VISIBLE);
                toolbarState = CollapsingToolbarLayoutState.COLLAPSED;//修改状态标记为折叠
            }
        } else {//中间状态
            if (toolbarState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                // Leaving the collapsed state hides them again; coming from expanded they are
                // already hidden.
                if (toolbarState == CollapsingToolbarLayoutState.COLLAPSED) {
                    tvTopTitle.setVisibility(View.INVISIBLE);
                    ivTopHeaderIco.setVisibility(View.INVISIBLE);
                }
                mTopBack.setImageResource(R.drawable.top_back_white);
                toolbarState = CollapsingToolbarLayoutState.INTERNEDIATE;//修改状态标记为中间
            }
        }
    }

    /**
     * 折叠状态
     */
    public enum CollapsingToolbarLayoutState {
        EXPANDED, COLLAPSED, INTERNEDIATE
    }

    /**
     * Inner class holding the activity so it can redraw the header; each broadcast received causes
     * a refresh from the current sources.
     */
    class LoginStatusReceiver extends BroadcastReceiver { // 接受登录状态改变的广播
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshUserInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        unregisterReceiver(loginReceiver);
    }
}
