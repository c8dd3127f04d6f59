/*
 * Builds the home screen: a toolbar, a five-tab indicator and a pager whose pages are child
 * fragments, plus a bottom publish popup. initView creates the fragments in the same order as the
 * titles, binds the indicator to the pager and opens on the second tab. setupToolbar also
 * registers a receiver for login-status broadcasts, which onDestroy unregisters. The publish icon
 * opens a popup whose buttons route back into onClick, and each publish choice first checks login
 * through requireLogin. refreshTab and the receiver reload single pages by their fixed list
 * position.
 */
package com.xg.taoctside.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.xg.taoctside.R;
import com.xg.taoctside.session.UserSession;
import com.xg.taoctside.ui.BaseFragment;
import com.xg.taoctside.ui.activity.MainActivity;
import com.xg.taoctside.ui.adapter.FragmentTabAdapter;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.DeviceInfo;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.ClipPagerTitleView;
import com.xg.taoctside.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Tab order here must match the order fragments are added in initView, since index i of both
     * describes the same page and refreshTab relies on those positions.
     */
    private static final String[] tabTitles = new String[]{"关注", "推荐", "好货", "好文", "视频"};

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.magic_tab_layout)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;

    /**
     * Mutable copy of the titles, read by both the pager adapter and the navigator adapter for the
     * page count and the labels.
     */
    private List<String> titles = new ArrayList<>(Arrays.asList(tabTitles));


    /**
     * Holds the five page fragments and stays null until initView runs, which is why refreshTab
     * and the receiver check it first.
     */
    private ArrayList<Fragment> fragments;
    private CommonNavigator navigator;
    /**
     * Replaced by a new dialog on each publish-icon click; the video and image-text cases dismiss
     * whichever popup was created last.
     */
    private DialogPlus publishPopup;
    /**
     * Created and registered in setupToolbar and unregistered in onDestroy, so the two must stay
     * paired.
     */
    private LoginStatusReceiver loginReceiver;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }


    @Override
    protected void loadData() {

    }

    @Override
    protected void initView(View view) {
        setupToolbar();

        // Positions 0 to 4 match tabTitles and the index casts in refreshTab, so reordering here
        // means changing both of those as well.
        fragments = new ArrayList<>();
        fragments.add(FollowFragment.newInstance(true, null));
        fragments.add(HomeRecommendFragment.newInstance(true,null));
        fragments.add(HHFragment.newInstance(true,null));
        fragments.add(HomeArticleFragment.newInstance(true,null));
        fragments.add(VideoFragment.newInstance(true,null));

        mViewPager.setAdapter(new FragmentTabAdapter(getChildFragmentManager(), fragments, titles));
        // With a limit equal to the page count, the pager keeps every page alive instead of
        // destroying off-screen ones, so switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(fragments.size());

        mMagicIndicator.setBackgroundColor(Color.WHITE);
        navigator = new CommonNavigator(context);
        navigator.setSkimOver(false); //跳到下一个标题的时候，是否执行中间标题的onDeselected和onLeave方法
        // Adjust mode spreads the titles evenly across the indicator width instead of letting them
        // scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                ClipPagerTitleView titleView = new ClipPagerTitleView(context);
                titleView.setText(titles.get(i));
                titleView.setTextColor(ContextCompat.getColor(HomeFragment.this.context, R.color.gray_808080));
                titleView.setClipColor(ContextCompat.getColor(HomeFragment.this.context, R.color.gray333333));
                // Each title captures its own index i, so a tap selects exactly that page in the
                // pager.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(i);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return AppUtils.createTabIndicator(context);
            }
        });
        mMagicIndicator.setNavigator(navigator);
        // Binding after setNavigator makes page swipes and selections move the indicator in step
        // with the pager.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

        // Opens on position 1, the recommendation tab, rather than on the follow tab at position
        // 0.
        mViewPager.setCurrentItem(1);
    }

    private void setupToolbar() {
        // The toolbar is left blank, and the cast on the next line requires this fragment to be
        // hosted by MainActivity, otherwise a ClassCastException is thrown.
        mToolBar.setTitle("");
        ((MainActivity) getActivity()).setToolbar(mToolBar);

        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) mToolBar.getLayoutParams();
        // Within the enclosing AppBarLayout, the toolbar scrolls away as content scrolls up and
        // reappears as soon as scrolling reverses.
        layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        mToolBar.setLayoutParams(layoutParams);
        loginReceiver = new LoginStatusReceiver();
        IntentFilter intentFilter = new IntentFilter("action.login.status.change");
        // Registered on the context rather than tied to visibility, so it keeps receiving until
        // onDestroy unregisters it, even while the page is hidden.
        context.registerReceiver(loginReceiver, intentFilter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        context.unregisterReceiver(loginReceiver);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @OnClick(R.id.iv_publish)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_publish:
                // A fresh popup is built on every tap of the publish icon, so its listeners are
                // attached again each time.
                publishPopup = DialogPlus.newDialog(context).setContentHolder(new ViewHolder(R.layout.publish))
                        .setGravity(Gravity.BOTTOM).create();
                View cargoView = publishPopup.getHolderView().findViewById(R.id.tv_publish_cargo);
                TextView videoButton = (TextView) publishPopup.findViewById(R.id.btn_publish_video);
                ImageView closeView = (ImageView) publishPopup.findViewById(R.id.iv_close);
                TextView imgTextView = (TextView) publishPopup.findViewById(R.id.tv_publish_img_text);
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        publishPopup.dismiss();
                    }
                });
                // These two use the fragment itself as listener, so their taps come back into this
                // same onClick and reach the btn_publish_video and tv_publish_img_text cases
                // below.
                imgTextView.setOnClickListener(this);
                videoButton.setOnClickListener(this);
                cargoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        publishPopup.dismiss();
                        if (!requireLogin()) {
                            Navigator.openPublishV2(((Activity) context), null);

                        }
                    }
                });
                //设置dialog强制全屏
                publishPopup.getHolderView().getLayoutParams().height = AppUtils.screenHeight
                        + DeviceInfo.getStatusBarHeight(context);
                publishPopup.show();
                break;
            case R.id.btn_publish_video:
                // publishPopup is already set here, because these buttons only exist inside the
                // popup created in the iv_publish case.
                publishPopup.dismiss();
                if (!requireLogin()) {
                    Navigator.openPublishVideo(((Activity) context), null);
                }
                break;
            case R.id.tv_publish_img_text://发布图文
                publishPopup.dismiss();
                if (!requireLogin()) {
                    Navigator.openPublishArticleV2(((Activity) context), null);
                }
                break;
        }
    }

    /**
     * Returns true when the user is not logged in, after showing a toast and opening the login
     * screen; callers go on to a publish screen only when it returns false.
     */
    private boolean requireLogin() {
        boolean res = false;
        //  判断权限
        if (!UserSession.isLogin()) {
            AppUtils.showToast(context, "需要登录才能发布商品哦!");
            Navigator.requireLogin((Activity) context);
            res = true;
        }
        return res;

    }

    public void onVisibleChanged(boolean isVisible) {

    }

    /**
     * Reloads one page chosen by a numeric code: 100 maps to index 2, 101 to 3, 102 to 4, 104 to 0
     * and 105 to 1, and any other code does nothing. For example, refreshTab(101) takes
     * fragments.get(3), the article page, and calls loadOnActivityCreated on it, while code 102
     * calls refresh on the video page instead.
     */
    public void refreshTab(int fromType) {
        if (this.fragments != null && this.fragments.size() >= 3) {
            if(fromType == 100){
                HHFragment hhfragment = (HHFragment) this.fragments.get(2);
                if(hhfragment!=null)
                    hhfragment.loadOnActivityCreated();
            }else if(fromType == 101){
                HomeArticleFragment homeArticleFragment  =(HomeArticleFragment)this.fragments.get(3);
                if(homeArticleFragment!=null)
                    homeArticleFragment.loadOnActivityCreated();
            }else if(fromType == 102){
                VideoFragment videoFragment = (VideoFragment) this.fragments.get(4);
                if(videoFragment!=null)
                    videoFragment.refresh();
            }else if(fromType == 104){
                FollowFragment followFragment = (FollowFragment) this.fragments.get(0);
                if(followFragment!=null)
                    followFragment.loadOnActivityCreated();
            }else if(fromType == 105){
                HomeRecommendFragment homeRecommendFragment = (HomeRecommendFragment) this.fragments.get(1);
               if(homeRecommendFragment!=null)
                    homeRecommendFragment.loadOnActivityCreated();
            }

        }
    }


    /**
     * Handles the login-status broadcast registered in setupToolbar and reloads only the follow
     * page at index 0, checking its type before the cast.
     */
    class LoginStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (fragments != null && fragments.size() > 0) {
                Fragment followFragment = fragments.get(0);
                if (followFragment != null) {
                    if (followFragment instanceof FollowFragment) {
                        ((FollowFragment) followFragment).loadOnActivityCreated();
                    }
                }
            }

        }
    }
}
