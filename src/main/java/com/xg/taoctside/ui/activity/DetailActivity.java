/*
 * Shows one goods item, fetched by the id in the launching intent: a swipeable photo pager at the
 * top, name, price, fee, stock and location fields, a seller card, and three tabbed fragments
 * below. initView wires the listeners and hides the content. initData reads the id, starts the
 * spinner and calls loadDetail, whose asynchronous reply fills the views, builds the tabs and
 * precomputes a size for each image. transformPage uses those sizes to animate the photo
 * container's height between pages. Clicks route to cart, payment, chat, share, profile, favorite,
 * praise and follow, most guarded by login state and by whether the seller is the current user.
 * The goods and seller fields stay null until a load succeeds, and the favorite, praise and follow
 * requests change them and their icons only after the server accepts.
 */
package com.xg.taoctside.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.f.m;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bilibili.socialize.share.core.SocializeMedia;
import com.bilibili.socialize.share.core.shareparam.ShareImage;
import cn.qqtheme.framework.util.LogUtils;
import com.qmuiteam.qmui.util.i;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.ImageLoader;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.DetailInfo;
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.bean.PictureSize;
import com.xg.taoctside.session.UserSession;
import com.xg.taoctside.social.ShareHelper;
import com.xg.taoctside.ui.BaseShareActivity;
import com.xg.taoctside.ui.fragment.BriefIntroductionFragment;
import com.xg.taoctside.ui.fragment.PerArticleFragment;
import com.xg.taoctside.ui.fragment.PerVideoFragment;
import com.xg.taoctside.util.ActivityStack;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.DialogUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.CircleProgressView;
import com.xg.taoctside.widget.ClipPagerTitleView;
import com.xg.taoctside.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity itself is the app-bar offset listener, the top pager's page-change listener and
 * page transformer, and the click handler for the bound buttons.
 */
public class DetailActivity extends BaseShareActivity implements AppBarLayout.OnOffsetChangedListener,
        ViewPager.OnPageChangeListener,
        ViewPager.PageTransformer,
        View.OnClickListener {

    /**
     * The indicator reads titles by index, and a tap on title i selects tab page i, so this order
     * must match the order of the fragments added in setupTabs.
     */
    private static final String[] tabTitles = new String[]{
            "简介",
            "视频",
            "好文"
    };

    @BindView(R.id.top_bar)
    QMUITopBar mTopBar;

    /**
     * Holds the photo pager. transformPage rewrites its height through pageRootParams as the user
     * swipes.
     */
    @BindView(R.id.page_root_rv)
    RelativeLayout mPageRoot;
    /**
     * Shows the 1-based "current/total" photo counter. It is set to "1/n" on load and updated in
     * onPageSelected.
     */
    @BindView(R.id.tv_page)
    TextView mTvPage;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_exp_fee)
    TextView mTvExpressFee;
    @BindView(R.id.tv_stock)
    TextView mTvStock;
    @BindView(R.id.tv_location)
    TextView mTvLocation;

    @BindView(R.id.iv_praise)
    ImageView ivPraise;

    @BindView(R.id.iv_fav)
    ImageView ivFav;

    @BindView(R.id.tv_user_name)
    TextView mtvUserName;
    @BindView(R.id.tv_smrz)
    TextView mTvSmrz;
    @BindView(R.id.tv_zmxy)
    TextView mtvZmxy;
    @BindView(R.id.iv_head_ico)
    ImageView ivAva;
    @BindView(R.id.user_rv)
    LinearLayout mUserRv;

    @BindView(R.id.goods_detail_rv)
    RelativeLayout mGoodsDetailRootv;
    @BindView(R.id.content_rv)
    CoordinatorLayout mCoorLayout;
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.active_progress)
    CircleProgressView mProgress;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.action_head_ico)
    ImageView ivTopHeaderIco;
    @BindView(R.id.tv_follow)
    TextView mTvFollow;
    @BindView(R.id.action_title)
    TextView tvTopTitle;

    @BindView(R.id.mButtonLayout)
    LinearLayout mButtonLayout;
    @BindView(R.id.tv_invalid)
    TextView tvInvalidTips;
    @BindView(R.id.btn_add_cart)
    TextView btnAddCart;
    @BindView(R.id.btn_payment)
    TextView btnPayment;
    @BindView(R.id.top_pager)
    ViewPager mTopPager;

    /**
     * Null until a detail reply with an image list arrives. onPageSelected reads its size.
     */
    private List<DetailInfo.ResultEntity.GoodsEntity.ImgListEntity> imageList;

    /**
     * Scaled image sizes, stored under each image's index as a string. loadDetail fills it, and
     * transformPage reads the entries for a page and the page after it.
     */
    private m<String, PictureSize> pictureSizes = new m<>();
    /**
     * Starts null, so the first offset callback always enters whichever branch matches and records
     * a state. Later callbacks change views only when the state actually changes.
     */
    private PersonalHomePageActivity.CollapsingToolbarLayoutState collapsingState;
    /**
     * Cached in initView and changed in place by transformPage. The cast there holds only while
     * mPageRoot's parent is a LinearLayout.
     */
    private LinearLayout.LayoutParams pageRootParams;

    private String goodsId;
    private DetailInfo.ResultEntity.SellerEntity seller;
    private DetailInfo.ResultEntity.GoodsEntity goods;
    /**
     * A mutable copy of tabTitles, read by the navigator adapter and passed to the tab adapter.
     */
    private List<String> tabNames = new ArrayList<>(Arrays.asList(tabTitles));
    private ArrayList<Fragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }


    @Override
    protected void initView() {
        // The base class runs first, before the bound views are configured here.
        super.initView();
        mTopBar.setTitle("好货详情");
        setupTopBar(mTopBar);
        setSupportActionBar(mToolbar);
        mUserRv.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        // Registers this activity as the transformer, with reverse drawing order, so every swipe
        // frame reaches transformPage.
        mTopPager.setPageTransformer(true, this);
        mAppbarLayout.addOnOffsetChangedListener(this);
        // Cached once so transformPage can set a new height without allocating fresh params on
        // every frame.
        pageRootParams = (LinearLayout.LayoutParams) mPageRoot.getLayoutParams();
        collapsingToolbarLayout.setTitle("");
        mTopPager.addOnPageChangeListener(this);
        // The content stays hidden until a detail reply arrives. The spinner started in initData
        // covers the wait.
        mCoorLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            // If the intent has no "id" extra, goodsId stays null and is passed as is to the
            // detail request and the later cart, payment, praise and favorite calls.
            goodsId = intent.getStringExtra("id");
        }
        mProgress.setVisibility(View.VISIBLE);
        mProgress.startProgress();
        loadDetail();
        i.a(this, ContextCompat.getColor(this, R.color.black_trans40));
    }

    public void backPress(View view) {
        onBackPressed();
    }

    private void loadDetail() {
        // Runs once from initData. All view filling happens in the callback, after the activity
        // has already been shown with the spinner.
        Call<DetailInfo> call = ApiClient.getApi().getGoodsDetail(ApiParams.goodsDetailParams(goodsId));
        call.enqueue(new Callback<DetailInfo>() {
            @Override
            public void onResponse(Call<DetailInfo> call, Response<DetailInfo> response) {
                // The top bar hides on both success and failure. Only this branch reveals the
                // coordinator content; a failure shows the buttons alone.
                if (mTopBar != null) {
                    mTopBar.setVisibility(View.GONE);
                }
                mCoorLayout.setVisibility(View.VISIBLE);
                mButtonLayout.setVisibility(View.VISIBLE);
                hideProgress();
                DetailInfo info = response.body();
                // A null body, as on an HTTP error, still leaves the content visible but unfilled,
                // and goods and seller stay null.
                if (null != info && null != info.getResult()) {
                    DetailInfo.ResultEntity result = info.getResult();
                    goods = result.getGoods();
                    if (goods != null) {
                        // Tabs are built before any field is filled. This also sets
                        // detailFragment, which onBackPressed consults.
                        setupTabs(goods);
                        // An is_valid of 0 swaps the buy buttons for the invalid-item tip. Any
                        // other value shows the buttons.
                        if (goods.getIs_valid() == 0) {
                            tvInvalidTips.setVisibility(View.VISIBLE);
                            btnAddCart.setVisibility(View.GONE);
                            btnPayment.setVisibility(View.GONE);
                        } else {
                            tvInvalidTips.setVisibility(View.GONE);
                            btnAddCart.setVisibility(View.VISIBLE);
                            btnPayment.setVisibility(View.VISIBLE);
                        }
                        mTvTitle.setText(goods.getName());
                        mTvPrice.setText("¥" + goods.getSell_price());
                        mTvExpressFee.setText("运费：" + goods.getDelivery_price() + " 元");
                        mTvStock.setText("剩：" + goods.getStore_nums() + " 件");
                        if (TextUtils.isEmpty(goods.getArea_val())) {
                            // INVISIBLE rather than GONE keeps the row's space, so the layout does
                            // not shift when the area is empty.
                            mTvLocation.setVisibility(View.INVISIBLE);
                        } else {
                            mTvLocation.setText("来自" + goods.getArea_val());
                            mTvLocation.setVisibility(View.VISIBLE);
                        }
                        seller = result.getSeller();
                        if (seller != null) {
                            String userId = UserSession.getUserId();
                            // The follow button hides for a seller without an id or for the
                            // viewer's own item. When no one is logged in, getUserId presumably
                            // yields no match and the button shows.
                            if (TextUtils.isEmpty(seller.getId()) ||
                                    seller.getId().equals(userId)) {
                                mTvFollow.setVisibility(View.GONE);
                            } else {
                                mTvFollow.setVisibility(View.VISIBLE);
                                updateFollowButton(seller.getIs_follow());
                            }
                            // The reply can land after the activity has begun finishing. Image
                            // loads are skipped then, while the text fields below are still set.
                            if (!isFinishing()) {
                                ImageLoader.displayRounded(
                                        DetailActivity.this,
                                        seller.getHead_ico(),
                                        R.mipmap.ico_no_login,
                                        R.mipmap.ico_no_login,
                                        ivAva);

                                ImageLoader.displayRounded(
                                        DetailActivity.this,
                                        seller.getHead_ico(),
                                        R.mipmap.ico_no_login,
                                        R.mipmap.ico_no_login,
                                        ivTopHeaderIco);
                            }
                            mtvUserName.setText(seller.getSeller_name());
                            tvTopTitle.setText(seller.getSeller_name());
                            UserSession.showAuthStatusDetail(
                                    seller.getOpen_status(),
                                    mTvSmrz,
                                    DetailActivity.this);
                        }

                        // A flag of 1 shows the filled icon. Any other value, including 0, shows
                        // the empty one.
                        ivFav.setImageResource(goods.getIs_favorite() == 1 ?
                                R.mipmap.ico_faved : R.mipmap.ico_fav);
                        ivPraise.setImageResource(goods.getIs_praise() == 1 ?
                                R.mipmap.ico_detail_zaned : R.mipmap.ico_detail_zan);

                        imageList = goods.getImg_list();
                        if (null != imageList) {
                            // With an empty list this reads "1/0", and the pager gets an adapter
                            // with no pages.
                            mTvPage.setText("1/" + imageList.size());
                            // The sizes are cleared first so a repeated load cannot keep entries
                            // for indices from an earlier list.
                            pictureSizes.clear();
                            for (int i = 0; i < imageList.size(); i++) {
                                DetailInfo.ResultEntity.GoodsEntity.ImgListEntity imgEntity = imageList.get(i);
                                PictureSize pictureSize = pictureSizes.get(String.valueOf(i));
                                // The map was just cleared and each index is a distinct key, so
                                // this check passes for every image. Each size is computed from
                                // the image's height and width against the screen width.
                                if (pictureSize == null) {
                                    pictureSize = PictureSize.caculatePictureSize(imgEntity.getHeight(), imgEntity.getWidth(), AppUtils.screenWidth);
                                    pictureSizes.put(String.valueOf(i), pictureSize);
                                }
                            }

                            // The limit equals the image count, so the pager builds and keeps a
                            // view for every photo instead of only its neighbours.
                            mTopPager.setOffscreenPageLimit(imageList.size());
                            ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(DetailActivity.this, null, imageList);
                            mTopPager.setAdapter(pagerAdapter);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DetailInfo> call, Throwable t) {
                // On failure the coordinator stays GONE, so only the button bar shows once the
                // spinner stops.
                if (mTopBar != null) {
                    mTopBar.setVisibility(View.GONE);
                }
                mButtonLayout.setVisibility(View.VISIBLE);
                hideProgress();
            }
        });
    }

    /**
     * Builds a new fragment list and adapter on each call. The first fragment is kept in
     * detailFragment so the back key can close its reply dialog.
     */
    private void setupTabs(DetailInfo.ResultEntity.GoodsEntity goodsEntity) {
        fragments = new ArrayList<>();
        detailFragment = BriefIntroductionFragment.newInstance(goodsId, goodsEntity);
        fragments.add(detailFragment);
        fragments.add(PerVideoFragment.newInstance(goodsEntity));
        fragments.add(PerArticleFragment.newInstanceWithGoods(goodsEntity));
        com.xg.taoctside.ui.adapter.FragmentTabAdapter adapter = new com.xg.taoctside.ui.adapter.FragmentTabAdapter(getSupportFragmentManager(), fragments, tabNames);
        mViewPager.setAdapter(adapter);
        mMagicIndicator.setBackgroundColor(Color.WHITE);
        net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator commonNavigator =
                new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(this);
        commonNavigator.setSkimOver(false);
        // Adjust mode spreads the three titles across the full indicator width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabNames.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ClipPagerTitleView titleView = new ClipPagerTitleView(context);
                titleView.setText(tabNames.get(position));
                titleView.setTextColor(ContextCompat.getColor(DetailActivity.this, R.color.gray_808080));
                titleView.setClipColor(ContextCompat.getColor(DetailActivity.this, R.color.tab_select_color));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(position);
                    }
                });
                return titleView;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                return AppUtils.createTabIndicator(context);
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Binds the indicator to the tab pager, so swipes move the indicator and tapped titles
        // move the pager through the click listener above.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        collapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.white));
        collapsingToolbarLayout.setExpandedTitleColor(ContextCompat.getColor(this, R.color.white));
        collapsingToolbarLayout.setVisibility(View.VISIBLE);
        // The expanded title stays blank. onOffsetChanged sets the seller's name only when the bar
        // fully collapses.
        collapsingToolbarLayout.setTitle("");
    }

    /**
     * A value of 1 shows the followed text in gray. Any other value shows the follow prompt in the
     * main red style.
     */
    private void updateFollowButton(int isFollow) {
        if (isFollow == 1) {
            mTvFollow.setText(getString(R.string.follow_suc));
            mTvFollow.setBackgroundResource(R.drawable.shape_stroke_gray);
            mTvFollow.setTextColor(ContextCompat.getColor(DetailActivity.this
                    , R.color.gray_808080));
        } else {
            mTvFollow.setText(getString(R.string.follow_ing));
            mTvFollow.setBackgroundResource(R.drawable.shape_main_red_stroke);
            mTvFollow.setTextColor(ContextCompat.getColor(DetailActivity.this
                    , R.color.main_toolbar_color));
        }
    }

    /**
     * The null check covers calls that arrive when the bound view is no longer set.
     */
    private void hideProgress() {
        if (mProgress != null) {
            mProgress.stopProgress();
            mProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Set in setupTabs. It stays null if the detail reply has no goods.
     */
    private BriefIntroductionFragment detailFragment;

    @Override
    public void onBackPressed() {
        // detailFragment is null until setupTabs runs. The log line and the close run only when no
        // reply dialog was hidden.
        if (detailFragment == null || !detailFragment.hideReplyDialog()) {
            LogUtils.debug("onBackPressed --");
            super.onBackPressed();
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Offset 0 means fully expanded, a magnitude at or past the total scroll range means
        // collapsed, and anything between is intermediate. For a range of 300, an offset of -300
        // is collapsed and -120 is intermediate.
        if (verticalOffset == 0) {
            if (collapsingState != PersonalHomePageActivity.CollapsingToolbarLayoutState.EXPANDED) {
                tvTopTitle.setVisibility(View.INVISIBLE);
                ivTopHeaderIco.setVisibility(View.INVISIBLE);
                collapsingState = PersonalHomePageActivity.CollapsingToolbarLayoutState.EXPANDED;
            }
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (collapsingState != PersonalHomePageActivity.CollapsingToolbarLayoutState.COLLAPSED) {
                tvTopTitle.setVisibility(View.VISIBLE);
                ivTopHeaderIco.setVisibility(View.VISIBLE);
                if (null != seller) {
                    // The collapsed title is set here but never cleared on expand. The expanded
                    // title color and the INVISIBLE top title keep it out of the way.
                    collapsingToolbarLayout.setTitle(seller.getSeller_name());
                }
                collapsingState = PersonalHomePageActivity.CollapsingToolbarLayoutState.COLLAPSED;
            }
        } else {
            if (collapsingState != PersonalHomePageActivity.CollapsingToolbarLayoutState.INTERNEDIATE) {
                // Only leaving the collapsed state hides the avatar and name. Coming from expanded
                // they are already hidden.
                if (collapsingState == PersonalHomePageActivity.CollapsingToolbarLayoutState.COLLAPSED) {
                    tvTopTitle.setVisibility(View.INVISIBLE);
                    ivTopHeaderIco.setVisibility(View.INVISIBLE);
                }
                collapsingState = PersonalHomePageActivity.CollapsingToolbarLayoutState.INTERNEDIATE;
            }
        }
    }

    /**
     * Bound through both the annotation and the View.OnClickListener interface. Ids not listed in
     * the switch do nothing.
     */
    @Override
    @OnClick({R.id.rv_chat,
            R.id.btn_user_rootv,
            R.id.btn_top_share,
            R.id.btn_fav_rv,
            R.id.zan_rv,
            R.id.btn_add_cart,
            R.id.btn_payment,
            R.id.btn_jump_cart,
            R.id.btn_follow,
            R.id.top_back
    })
    public void onClick(View v){
        switch(v.getId()){
            case R.id.btn_add_cart:
            {
                if(UserSession.isLogin()){
                    // Adding is blocked only when the loaded seller's id matches the logged-in
                    // user. A missing seller or id lets the request go out.
                    if(null != seller && !TextUtils.isEmpty(seller.getId()) &&
                           seller.getId().equals(UserSession.getUserId())){
                        AppUtils.showToast(this,"不能添加自己发布的商品");
                    }else{
                        Call<MsgInfo> call = ApiClient.getApi().updateCart(
                                ApiParams.cartUpdateParams("0",goodsId,"0","1"));
                        call.enqueue(new Callback<MsgInfo>() {
                            @Override
                            public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                                // isSuccess vets the body before it is read. On success a refresh
                                // is broadcast and the server's own message is shown.
                                if(ApiClient.isSuccess(DetailActivity.this,response.body())){
                                    Navigator.sendRefreshData(DetailActivity.this);
                                    AppUtils.showToast(DetailActivity.this,
                                            response.body().getResult().getMsg());
                                }
                            }

                            @Override
                            public void onFailure(Call<MsgInfo> call, Throwable t) {
                                AppUtils.showToast(DetailActivity.this,"网络连接断开，请检查网络设置");
                            }
                        });
                    }
                }else{
                    Navigator.requireLogin(this);
                }
            }
                break;
            case R.id.btn_payment:
            {
                if(UserSession.isLogin()){
                    // This is the same own-item guard as the cart branch, before opening the
                    // payment flow for this goodsId.
                    if(null != seller && !TextUtils.isEmpty(seller.getId()) &&
                            seller.getId().equals(UserSession.getUserId())){
                        AppUtils.showToast(this,"不能购买自己发布的商品");
                    }else{
                        Navigator.openPaymentPre(this,goodsId,"0","1");
                    }
                }else{
                    Navigator.requireLogin(this);
                }
            }
                break;
            case R.id.rv_chat:
            {
                // Passes the current seller as is, which is null before the detail has loaded.
                Navigator.openPrivateChat(this,seller);
            }
                break;
            case R.id.btn_top_share:
                // Sharing waits for goods, because createShareParam builds nothing without it.
                if(null != goods){
                    share(v,true);
                }
                break;
            case R.id.btn_user_rootv:
                boolean isOtherUser = false;
                // Nothing opens until the detail has loaded a seller with an id.
                if(null == seller || null == seller.getId()){
                    break;
                }
                // With no logged-in user the ids differ, so the profile opens as another user's
                // page.
                if(!seller.getId().equals(UserSession.getUserId())){
                    isOtherUser = true;
                }
                Navigator.openPersonalHomePage(this,isOtherUser,seller);
                break;
            case R.id.btn_fav_rv:
            {
                if(UserSession.isLogin()){
                    toggleFavorite();
                }else{
                    Navigator.requireLogin(this);
                }
            }
                break;
            case R.id.zan_rv:
            {
                if(UserSession.isLogin()){
                    togglePraise();
                }else{
                    Navigator.requireLogin(this);
                }
            }
                break;
            case R.id.btn_jump_cart:
            {
              // Returns to the main screen through the activity stack instead of starting a new
              // one.
              ActivityStack.getInstance().popToActivity(MainActivity.class,this);
            }
                break;

            case R.id.btn_follow:
            {
                if(UserSession.isLogin()){
                    // Unfollowing asks for confirmation, but following is sent at once. With a
                    // null seller the dialog still shows, but requestFollow returns without
                    // sending.
                    if(null == seller || seller.getIs_follow() == 1){
                        DialogUtils.showConfirmDialog(this, "确定不再关注Ta了吗?", null, new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                                requestFollow("1");
                                dialog.dismiss();
                            }
                        });
                    }else{
                        requestFollow("0");
                    }

                }else{
                    Navigator.requireLogin(this);
                }
            }
                break;
            case R.id.top_back:
                onBackPressed();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child's result code of 103 is passed upward unchanged and this screen closes, so the
        // code reaches the activity below.
        if(resultCode == 103){
            setResult(103);
            finish();
        }
    }

    /**
     * Status "0" favorites and "1" unfavorites. The login check repeats the one in onClick, which
     * keeps the method safe to call from elsewhere.
     */
    private void toggleFavorite() {
        if(UserSession.isLogin()){
            // A null goods falls into the unfavorite branch. requestFavorite then sends nothing.
            if(null != goods && goods.getIs_favorite() == 0){
                //收藏
                requestFavorite("0");
            }else{
                //取消收藏
                requestFavorite("1");
            }
        }else{
            Navigator.requireLogin(this);
        }
    }

    private void togglePraise(){
        if(UserSession.isLogin()){
            // Only flags of exactly 0 or 1 send a request. A missing goods or any other flag value
            // does nothing.
            if(null != goods && goods.getIs_praise() == 0){
                requestPraise("0");
            }else if(null != goods && goods.getIs_praise() == 1){
                requestPraise("1");
            }
        }else{
            Navigator.requireLogin(this);
        }
    }

    /**
     * A status of "0" adds a praise and "1" removes it. The local flag and icon change only after
     * isSuccess accepts the reply, so a failed request leaves the display as it was.
     */
    private void requestPraise(final String status) {
        // With goods null the channel goes out as null. The response handler then writes to goods.
        String channel = goods == null ? null : goods.getChannel();
        Call<MsgInfo> call = ApiClient.getApi().praise(ApiParams.channelRidCancelParams(channel, goodsId, status));
        call.enqueue(new Callback<MsgInfo>() {
            @Override
            public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                if(ApiClient.isSuccess(DetailActivity.this, response.body())){
                    if("0".equals(status)){
                        goods.setIs_praise(1);
                        ivPraise.setImageResource(R.mipmap.ico_detail_zaned);
                    }else{
                        goods.setIs_praise(0);
                        ivPraise.setImageResource(R.mipmap.ico_detail_zan);
                    }
                }
            }

            @Override
            public void onFailure(Call<MsgInfo> call, Throwable t) {
                AppUtils.showToast(DetailActivity.this,"网络连接断开，请检查网络设置");
            }
        });
    }

    /**
     * Returns early without goods, because its channel and flag are needed for the request and the
     * reply.
     */
    private void requestFavorite(final String status) {
        if(null == goods){
            return;
        }
        Call<MsgInfo> call = ApiClient.getApi()
                .favoriteArticle(ApiParams.channelRidParams(goods.getChannel(),goodsId,status));
        call.enqueue(new Callback<MsgInfo>() {
            @Override
            public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                if(ApiClient.isSuccess(DetailActivity.this, response.body())){
                    int favorite = goods.getFavorite();
                    // Status "0" records the favorite and shows the filled icon, and "1" reverses
                    // both. The server's message is shown in either case.
                    if("0".equals(status)){//收藏
                        favorite -= 1;
                        goods.setIs_favorite(1);
                        ivFav.setImageResource(R.mipmap.ico_faved);
                    }else{//取消收藏
                        favorite += 1;
                        goods.setIs_favorite(0);
                        ivFav.setImageResource(R.mipmap.ico_fav);
                    }
                    AppUtils.showToast(
                            DetailActivity.this,response.body().getResult().getMsg());
                }
            }

            @Override
            public void onFailure(Call<MsgInfo> call, Throwable t) {
                AppUtils.showToast(DetailActivity.this,"网络连接断开，请检查网络设置");
            }
        });
    }

    /**
     * Status "0" follows and "1" unfollows. Nothing is sent before a seller has loaded.
     */
    private void requestFollow(final String status){
        if(null == seller){
            return;
        }
        Call<MsgInfo> call = ApiClient.getApi().followUser(
                ApiParams.followParams(seller.getId(),status));
        call.enqueue(new Callback<MsgInfo>() {
            @Override
            public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                if(ApiClient.isSuccess(DetailActivity.this, response.body())){
                    // seller was non-null when the request was sent, and nothing clears it.
                    if("0".equals(status)){
                        if(null != seller)
                            seller.setIs_follow(1);
                        updateFollowButton(seller.getIs_follow());
                    }else{
                        if(null != seller)
                            seller.setIs_follow(0);
                        updateFollowButton(seller.getIs_follow());
                    }
                    AppUtils.showToast(DetailActivity.this,
                            response.body().getResult().getMsg());
                }
            }

            @Override
            public void onFailure(Call<MsgInfo> call, Throwable t) {
                AppUtils.showToast(DetailActivity.this,"网络连接断开，请检查网络设置");
            }
        });
    }

    /**
     * Creates one full-size ImageView per photo on demand. The image list given in the constructor
     * fixes the page count.
     */
    class ImagePagerAdapter extends PagerAdapter {

        private Context context;
        private List<View> views;
        private List<DetailInfo.ResultEntity.GoodsEntity.ImgListEntity> images;

        public ImagePagerAdapter(Context context,List<View> views,
                                 List<DetailInfo.ResultEntity.GoodsEntity.ImgListEntity> images) {
            this.context = context;
            this.views = views;
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            // FIT_XY stretches the photo to fill a container whose height transformPage sets from
            // the precomputed sizes.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));

            DetailInfo.ResultEntity.GoodsEntity.ImgListEntity imgEntity = images.get(position);
            ImageLoader.displayImage(context,imgEntity.getImg_url(),imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeAllViews();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position is 0-based and the counter is 1-based: selecting position 2 of 5 shows "3/5".
        mTvPage.setText(((position+1)+"/"+imageList.size()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void transformPage(View page, float position) {

        // Handles only pages right of center within one page width. A position of 1 means the page
        // is fully off to the right, and 0 means it is centered.
        if(position > 0 && position <= 1){
            float translationX = page.getX();
            // Assumes pages sit one screen width apart, so x divided by the width gives the page's
            // index, and minus one gives the page being left. With a width of 1080 and x of 2160,
            // the index is 2 and currentPosition is 1.
            int currentPosition = (int) (translationX/AppUtils.screenWidth) - 1;

            PictureSize nextPictureSize = pictureSizes.get(String.valueOf(currentPosition+1));
            if(null != nextPictureSize){
                // Heights below 1 are treated as unusable, and the container is left at its
                // current height.
                if(nextPictureSize.getScaleHeight() < 1){
                    return;
                }
                PictureSize nowPicSize = pictureSizes.get(String.valueOf(currentPosition));
                if(nowPicSize.getScaleHeight() < 1){
                    return;
                }
                //计算距离
                float disHeight = (nextPictureSize.getScaleHeight() - nowPicSize.getScaleHeight())*(1 - position);
                //当前的高度
                int nowHeight = (int) (nowPicSize.getScaleHeight() + disHeight);

                pageRootParams.height = nowHeight;

                // Re-setting the cached params is what makes the new height take effect, which
                // triggers a relayout on every frame of the swipe.
                mPageRoot.setLayoutParams(pageRootParams);
                LogUtils.debug("transformPage"
                        +position
                        +"offScaleHeight :"+nextPictureSize.getScaleHeight()
                        +"nowScaleHeight:"+nowPicSize.getScaleHeight()
                        +"disHeight :"+disHeight);
            }
        }

    }

    @Override
    public com.bilibili.socialize.share.core.shareparam.BaseShareParam createShareParam(ShareHelper helper, SocializeMedia media) {
        com.bilibili.socialize.share.core.shareparam.ShareParamWebPage shareParam = null;
        if(null != goods){
            shareParam = new com.bilibili.socialize.share.core.shareparam.ShareParamWebPage(goods.getName(),goods.getContent(),goods.getShare_url());
            shareParam.setThumb(new ShareImage(goods.getImg()));
        }
        return shareParam;
    }
}
