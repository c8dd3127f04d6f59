/*
 * Shows three RevenueFragment pages in a pager under a MagicIndicator tab strip. initData builds
 * parallel fragment and title lists, hands them to the pager through FragmentTabAdapter, then
 * creates a CommonNavigator whose adapter reads the same titles list, and finally binds indicator
 * and pager together.
 */
package com.xg.taoctside.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.ui.BaseActivity;
import com.xg.taoctside.ui.adapter.FragmentTabAdapter;
import com.xg.taoctside.ui.fragment.RevenueFragment;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.b;

public class RevenueDetailedActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.magic_tab_layout)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.pager)
    NoScrollViewPager mPager;

    @BindView(R.id.circle_progress)
    CircleProgressView   mProgress;

    private List<String> titles;
    private List<Fragment> fragments;
    private CommonNavigator commonNavigator;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_revenue_detailed;
    }

    @Override
    protected void initView() {
        super.initView();
        setupTopBar(mTopBar);
        mTopBar.setTitle("提现明细");
    }

    @Override
    protected void initData() {
        super.initData();
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        // The fragment arguments "0", "1" and "2" line up by index with the titles added below;
        // both lists must keep the same length and order, since the adapter and navigator read
        // them by position.
        fragments.add(RevenueFragment.newInstance("0"));
        fragments.add(RevenueFragment.newInstance("1"));
        fragments.add(RevenueFragment.newInstance("2"));
        titles.add("全部");
        titles.add("收入");
        titles.add("支出");

        // With a limit equal to the page count (3), every page stays created once loaded instead
        // of being destroyed when off screen.
        mPager.setOffscreenPageLimit(fragments.size());
        mPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles));
        mMagicIndicator.setBackgroundColor(Color.WHITE);

        commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(false);
        // Adjust mode makes the navigator spread the titles across the available width instead of
        // scrolling them.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Read on every call, so the tab count follows titles as built in initData.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                final b simplePagerTitleView = AppUtils.createTabTitle(context, titles.get(position));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured per title view, so each tab selects its own page.
                        mPager.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return AppUtils.createTabIndicator(context);
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator's selection and scroll offset in step with pager swipes; tab clicks
        // drive the pager the other way.
        ViewPagerHelper.bind(mMagicIndicator, mPager);
    }
}
