/*
 * Lists the user's purchase orders in tabs built from a server navigation response, one
 * OrderFragment per entry. initView sets the title and registers a receiver for the
 * "action_refresh_data" broadcast, and onDestroy unregisters it. initData requests the tabs and,
 * on success, builds the pager and a scrollable indicator; it hides the progress view on both
 * outcomes. The receiver refreshes the tab whose index arrives in the broadcast's "data" extra. It
 * ignores the broadcast while the activity is finishing or while fragments does not yet hold that
 * index.
 */
package com.xg.taoctside.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.NavInfo;
import com.xg.taoctside.ui.BaseActivity;
import com.xg.taoctside.ui.adapter.FragmentTabAdapter;
import com.xg.taoctside.ui.fragment.OrderFragment;
import com.xg.taoctside.util.AppUtils;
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

public class OrderActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.magic_tab_layout)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.pager)
    NoScrollViewPager mPager;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    /**
     * titles, fragments and navResults are index-aligned with the server's navigation entries and
     * filled only in the request callback.
     */
    private CommonNavigator navigator;
    private List<String> titles;
    private List<Fragment> fragments;
    private List<NavInfo.ResultEntity> navResults;

    private OrderRefreshReceiver refreshReceiver;

    @Override
    protected void initView() {
        super.initView();

        setupTopBar(mTopBar);
        mTopBar.setTitle("我买到的");

        // Registered here and unregistered in onDestroy, so each registration is paired with one
        // removal.
        refreshReceiver = new OrderRefreshReceiver();
        IntentFilter filter = new IntentFilter("action_refresh_data");
        registerReceiver(refreshReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(refreshReceiver);
    }

    @Override
    protected void initData() {
        super.initData();

        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        ApiClient.getApi().getOrderNav(ApiParams.userTokenCheckParams()).enqueue(new Callback<NavInfo>() {
            @Override
            public void onResponse(Call<NavInfo> call, Response<NavInfo> response) {
                hideProgress();
                if (ApiClient.isSuccess(OrderActivity.this, response.body())) {
                    NavInfo navInfo = response.body();
                    navResults = navInfo.getResult();
                    for (NavInfo.ResultEntity result : navResults) {
                        // Each fragment receives its status id as a string; for example, status 2
                        // becomes "2".
                        OrderFragment fragment = OrderFragment.newInstance(String.valueOf(result.getStatus_id()));
                        fragments.add(fragment);
                        titles.add(result.getNav());
                    }
                    // The offscreen limit equals the tab count, so every order tab stays attached;
                    // the receiver can then refresh a tab that is not showing.
                    mPager.setOffscreenPageLimit(fragments.size());
                    mPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles));
                    mMagicIndicator.setBackgroundColor(Color.WHITE);
                    navigator = new CommonNavigator(OrderActivity.this);
                    // With adjust mode off, titles keep their own widths and the strip scrolls
                    // when the tabs do not fit.
                    navigator.setAdjustMode(false);
                    navigator.setSkimOver(true);
                    navigator.setAdapter(new CommonNavigatorAdapter() {
                        @Override
                        public int getCount() {
                            return titles.size();
                        }

                        @Override
                        public IPagerTitleView getTitleView(Context context, final int index) {
                            net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.b colorTransitionPagerTitleView = AppUtils.createTabTitle(context, titles.get(index));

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

    /**
     * unbind nulls mProgress, so a late network callback checks it before hiding the view.
     */
    private void hideProgress() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
            mProgress.stopProgress();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list;
    }

    /**
     * An inner class, so it can read fragments and call isFinishing on the enclosing activity.
     */
    class OrderRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (isFinishing()) return;
            // A missing "data" extra gives 0, the first tab. With three fragments, data 2
            // refreshes the third tab and data 3 is ignored by the size check.
            int data = intent.getIntExtra("data", 0);
            if (fragments != null && fragments.size() > data) {
                OrderFragment fragment = (OrderFragment)fragments.get(data);
                if (fragment != null) {
                    fragment.refresh();
                }
            }
        }
    }
}
