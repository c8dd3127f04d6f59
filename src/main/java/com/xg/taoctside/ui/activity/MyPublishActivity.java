/*
 * Shows the user's published items in three swipe-back tabs, each a fragment in a pager tied to a
 * MagicIndicator title strip. initView builds the fragments, the pager adapter and the navigator.
 * initData then picks the starting tab from the intent's "type" extra. onActivityResult reloads
 * whichever tab is showing when a child screen returns one of three result codes. Both of these
 * later steps rely on initView having filled mPager and fragments.
 */
package com.xg.taoctside.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.ui.SwipeBackActivity;
import com.xg.taoctside.ui.adapter.FragmentTabAdapter;
import com.xg.taoctside.ui.fragment.MyPublishFragment;
import com.xg.taoctside.ui.fragment.MyPublishFragment2;
import com.xg.taoctside.util.AppUtils;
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

public class MyPublishActivity extends SwipeBackActivity {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.magic_tab_layout)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.pager)
    NoScrollViewPager mPager;
    /**
     * Tab titles in the same order as the fragments added in initView; tabNames wraps them in an
     * ArrayList for the adapter and navigator.
     */
    private static final String[] tabTitles = new String[]{"好货", "好文", "视频"};
    private List<String> tabNames = new ArrayList<>(Arrays.asList(tabTitles));

    private List<Fragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_publish;
    }

    @Override
    protected void initView() {
        super.initView();
        setupTopBar(mTopBar);
        mTopBar.setTitle("我发布的");

        fragments = new ArrayList<>();
        // The first tab uses MyPublishFragment and the other two use MyPublishFragment2, whose two
        // instances differ only in their first argument, "2" versus "3".
        MyPublishFragment fragment = MyPublishFragment.newInstance("2", "2");
        MyPublishFragment2 fragment2 = MyPublishFragment2.newInstance("2", "2");
        MyPublishFragment2 fragment3 = MyPublishFragment2.newInstance("3", "2");
        fragments.add(fragment);
        fragments.add(fragment2);
        fragments.add(fragment3);
        // With three pages and a limit of 3, every tab's page stays attached while the user moves
        // between tabs.
        mPager.setOffscreenPageLimit(fragments.size());
        mPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments, tabNames));
        mMagicIndicator.setBackgroundColor(Color.WHITE);

        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setSkimOver(false);
        // Adjust mode spreads the titles across the strip's width instead of letting it scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabNames.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // A click on a title moves the pager to that same index, so tabNames order must
                // match fragments order.
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.b colorTransitionPagerTitleView = AppUtils.createTabTitle(context, tabNames.get(index));
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(MyPublishActivity.this, R.color.gray_808080));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(MyPublishActivity.this, R.color.gray333333));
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
        // Links the pager to the indicator so the highlighted title follows swipes and page
        // changes.
        ViewPagerHelper.bind(mMagicIndicator, mPager);
    }

    /*
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives 100, which keeps the first tab. 101 opens the second tab and
            // 102 the third. Any other value also leaves the pager on its current page.
            int type = intent.getIntExtra("type", 100);
            switch (type) {
                case 100:
                    break;
                case 101:
                    mPager.setCurrentItem(1);
                    break;
                case 102:
                    mPager.setCurrentItem(2);
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result codes 999, 100 and 101 refresh, and only the visible tab. For example,
        // returning with 100 while page 2 shows calls refresh on fragment3.
        if (resultCode == 999 || resultCode == 100 || resultCode == 101) {
            // 刷新数据
            Fragment fragment = fragments.get(mPager.getCurrentItem());
            if (fragment != null) {
                // The first tab reloads through reloadData and the other two through refresh, so
                // the instanceof check picks the matching call.
                if (fragment instanceof MyPublishFragment) {
                    ((MyPublishFragment)fragment).reloadData();
                } else if (fragment instanceof MyPublishFragment2) {
                    ((MyPublishFragment2)fragment).refresh();
                }
            }
        }
    }

}
