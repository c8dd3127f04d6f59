/*
 * Lists the user's sales in tabs whose count, titles and fragments come from a server navigation
 * request, and offers a revenue button in the top bar. initView sets up the bar. initData requests
 * the tabs and, on success, builds one fragment per entry plus the pager adapter and the
 * indicator; it hides the progress view on success and on failure. fragments and navResults are
 * filled only inside that callback, so onActivityResult and refreshChild, which read
 * fragments.get(0), depend on the request having returned. The revenue button reloads the user
 * profile before deciding whether to open the revenue screen.
 */
package com.xg.taoctside.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.NavInfo;
import com.xg.taoctside.bean.UserInfo;
import com.xg.taoctside.session.UserSession;
import com.xg.taoctside.ui.BaseActivity;
import com.xg.taoctside.ui.adapter.FragmentTabAdapter;
import com.xg.taoctside.ui.fragment.MySellFragment;
import com.xg.taoctside.ui.fragment.MySellIngFragment;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.util.SpanBuilder;
import com.xg.taoctside.widget.CircleProgressView;
import com.xg.taoctside.widget.NoScrollViewPager;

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

public class MySellActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.magic_tab_layout)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.pager)
    NoScrollViewPager mPager;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    /**
     * navTitles, fragments and navResults stay index-aligned: entry i of the server result gives
     * tab title i and fragment i.
     */
    private List<String> navTitles;
    private List<Fragment> fragments;
    private List<NavInfo.ResultEntity> navResults;
    private CommonNavigator navigator;


    @Override
    protected void initView() {
        super.initView();

        setupTopBar(mTopBar);
        mTopBar.setTitle("我卖出的");
        // The returned button carries the id R.id.revenue, which onClick switches on to start the
        // revenue flow.
        Button rightButton = mTopBar.a(getString(R.string.revenue), R.id.revenue);
        rightButton.setTextColor(ContextCompat.getColor(this, R.color.main_toolbar_color));
        rightButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        // Both lists exist before the request starts, so the callback only appends to them.
        fragments = new ArrayList<>();
        navTitles = new ArrayList<>();

        ApiClient.getApi().getMySellNav(ApiParams.userTokenCheckParams()).enqueue(new Callback<NavInfo>() {
            @Override
            public void onResponse(Call<NavInfo> call, Response<NavInfo> response) {
                hideProgress();
                // Retrofit gives a null body for a non-success HTTP status. When isSuccess rejects
                // the response, no tabs are built and the screen stays empty apart from the top
                // bar.
                if (ApiClient.isSuccess(MySellActivity.this, response.body())) {
                    NavInfo navInfo = response.body();
                    navResults = navInfo.getResult();
                    for (NavInfo.ResultEntity result : navResults) {
                        // An entry without children gets a MySellFragment keyed by its status id.
                        // An entry with children passes the whole entry, children included, to
                        // MySellIngFragment.
                        if (result.getChild() == null) { // 没有子目录
                            MySellFragment fragment = MySellFragment.newInstance(result.getStatus_id());
                            fragments.add(fragment);
                        } else { // 含有子目录
                            MySellIngFragment fragment = MySellIngFragment.newInstance(result);
                            fragments.add(fragment);
                        }

                        navTitles.add(result.getNav());
                    }
                    // The offscreen limit equals the tab count, so every tab stays attached; for
                    // example, 4 entries give a limit of 4.
                    mPager.setOffscreenPageLimit(fragments.size());
                    mPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments, navTitles));
                    mMagicIndicator.setBackgroundColor(Color.WHITE);
                    navigator = new CommonNavigator(MySellActivity.this);
                    navigator.setSkimOver(false);
                    navigator.setAdjustMode(true);
                    navigator.setAdapter(new CommonNavigatorAdapter() {
                        @Override
                        public int getCount() {
                            return navTitles.size();
                        }

                        @Override
                        public IPagerTitleView getTitleView(Context context, final int index) {
                            net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.b colorTransitionPagerTitleView = AppUtils.createTabTitle(context, navTitles.get(index));
                            // Only the first tab can get a count suffix. If its entry's nums is
                            // positive, the title text is the nav text followed by the count in
                            // parentheses, coloured main_toolbar_color. For example, nums 3 turns
                            // the title into the nav text plus "(3)".
                            if (index == 0 && navResults != null && index <= navResults.size()) {
                                NavInfo.ResultEntity res = navResults.get(index);
                                if (res != null && res.getNums() > 0) {
                                    SpanBuilder.create(navTitles.get(index)).append("(" + res.getNums() + ")").setForegroundColor(ContextCompat.getColor(MySellActivity.this, R.color.main_toolbar_color)).into(colorTransitionPagerTitleView);
                                }
                            }

                            colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mPager.setCurrentItem(index);
                                }
                            });
                            return colorTransitionPagerTitleView;
                        }

                        @Override
                        public IPagerIndicator getIndicator(Context context) {
                            return AppUtils.createTabIndicator(context);
                        }
                    });

                    mMagicIndicator.setNavigator(navigator);
                    ViewPagerHelper.bind(mMagicIndicator, mPager);
                }
            }

            @Override
            public void onFailure(Call<NavInfo> call, Throwable t) {
                hideProgress();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 126 asks the first tab to reload its lists. The cast assumes the first
        // server entry had children and so became a MySellIngFragment.
        if (resultCode == 126) {
            MySellIngFragment fragment = (MySellIngFragment)fragments.get(0);
            if (fragment != null) {
                fragment.refreshLists();
            }
        }
    }

    /**
     * The view binding's unbind sets mProgress to null, so a network callback that arrives late
     * must check it before touching the view.
     */
    private void hideProgress() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopProgress();
        }
    }

    @Override
    protected int getLayoutId() {
        // Shares the activity_order_list layout with OrderActivity, which is why both bind the
        // same view ids.
        return R.layout.activity_order_list;
    }

    /**
     * 更新标题信息
     */
    public void refreshChild(int statusId, int count){
        // Passes a status id and its new count to the first tab, which must be a
        // MySellIngFragment. While fragments is still empty, get(0) throws.
        MySellIngFragment fragment = (MySellIngFragment) fragments.get(0);
        fragment.updateTitleCount(statusId, count);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.revenue:
                // The profile is fetched again so that checkIdentity reads a fresh auth status. On
                // failure the check still runs against the stored session.
                ApiClient.getApi().getUserInfo(ApiParams
                        .userTokenCheckParams())
                        .enqueue(new Callback<UserInfo>() {
                            @Override
                            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                                if (ApiClient.isSuccess(MySellActivity.this, response.body())) {
                                    // The fresh profile is saved before checkIdentity reads the
                                    // auth status from UserSession; the opposite order would test
                                    // the old value.
                                    UserSession.saveUser(response.body());
                                    Navigator.sendLoginStatusChanged(MySellActivity.this);
                                    checkIdentity();
                                }
                            }

                            @Override
                            public void onFailure(Call<UserInfo> call, Throwable t) {
                                checkIdentity();
                            }
                        });
                break;
        }
    }

    private void checkIdentity() {
        String authStatus = UserSession.getAuthStatus();
        // Only auth status "3" opens the revenue screen; any other value, null included, shows a
        // toast instead.
        if ("3".equals(authStatus)) {
            Navigator.openRevenue(MySellActivity.this);
        } else {
            AppUtils.showToast(this, "您还没有通过实名认证哦！");
        }
    }

}
