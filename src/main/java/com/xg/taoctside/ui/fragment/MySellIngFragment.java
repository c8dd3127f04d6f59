/*
 * Builds a tabbed pager of selling lists from a navigation entry passed in the arguments, turning
 * each child entry into one MySellFragment page (keyed by its status id) and one tab title.
 * loadData fills the fragment and title lists and hands them to the pager adapter. It then wires a
 * CommonNavigator whose titles and click handlers read the same children list, and binds the
 * indicator to the pager so swipes and tab taps stay in sync. children, fragments and navigator
 * are set only in loadData, so refreshLists and updateTitleCount depend on it having run first.
 */
package com.xg.taoctside.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;

import com.xg.taoctside.R;
import com.xg.taoctside.bean.NavInfo;
import com.xg.taoctside.ui.BaseFragment;
import com.xg.taoctside.ui.adapter.FragmentTabAdapter;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.b;

public class MySellIngFragment extends BaseFragment{
    @BindView(R.id.magic_tab_layout)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.pager)
    NoScrollViewPager mPager;
    /**
     * fragments, titles and children run in parallel: index i of each describes tab i, because
     * loadData fills all three in one loop.
     */
    private List<Fragment> fragments;
    private List<String> titles;
    private List<NavInfo.ResultEntity.ChildEntity> children;
    private CommonNavigator navigator;

    /**
     * The entry is stored under "data" and read back in loadData, so the fragment has to be built
     * here; without arguments getArguments() returns null and loadData fails.
     */
    public static MySellIngFragment newInstance(NavInfo.ResultEntity navs) {
        Bundle args = new Bundle();
        args.putSerializable("data", navs);
        MySellIngFragment mMyNavigationFragment = new MySellIngFragment();
        mMyNavigationFragment.setArguments(args);
        return mMyNavigationFragment;
    }

    @Override
    protected void loadData() {
        NavInfo.ResultEntity entity = (NavInfo.ResultEntity) getArguments().getSerializable("data");
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        children = entity.getChild();
        // One page per child, in the order the entry lists them; an empty child list yields a
        // pager and navigator with no tabs.
        for (NavInfo.ResultEntity.ChildEntity e : children) {
            fragments.add(MySellFragment.newInstance(e.getStatus_id()));
            titles.add(e.getNav());
        }

        // Keeping as many offscreen pages as there are tabs means no tab's page is torn down when
        // it leaves the screen.
        mPager.setOffscreenPageLimit(fragments.size());
        mPager.setAdapter(new FragmentTabAdapter(getChildFragmentManager(), fragments, titles));
        mMagicIndicator.setBackgroundResource(R.drawable.shape_sell_nav_bg);
        navigator = new CommonNavigator(context);
        navigator.setSkimOver(false);
        navigator.setAdjustMode(true); //平分宽度
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                b simplePagerTitleView = new b(context);
                simplePagerTitleView.setTextSize(12);
                NavInfo.ResultEntity.ChildEntity entity = children.get(position);
                // The count suffix appears only when nums is positive, e.g. nav "X" with nums 3
                // gives "X(3)", while nums 0 gives just "X".
                if (entity.getNums() > 0) {
                    // 有数量时在标题后显示计数
                    simplePagerTitleView.setText(entity.getNav() + "(" + entity.getNums() + ")");
                } else {
                    simplePagerTitleView.setText(entity.getNav());
                }
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.WHITE);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is captured as final, so each title moves the pager to its own
                        // page; the helper bound at the end then moves the indicator to match.
                        mPager.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line fills the tab height less half a dp at top and bottom, e.g. a 70px
                // height at a density where 0.5dp rounds to 1px gives a 68px line raised 1px, so
                // it sits inside the rounded background.
                float height = context.getResources().getDimension(R.dimen.size_35);
                double linerHeight = 0.5;
                float temp = UIUtil.dip2px(context, linerHeight);
                indicator.setLineHeight(height - 2 * temp);
                indicator.setRoundRadius(AppUtils.dpToPx(MySellIngFragment.this.context, 4f));
                indicator.setYOffset(temp);
                indicator.setColors(ContextCompat.getColor(MySellIngFragment.this.context, R.color.main_toolbar_color));
                return indicator;
            }

        });
        mMagicIndicator.setNavigator(navigator);
        // Binding comes last because it links pager scroll and page-change events to the navigator
        // that has just been set on the indicator.
        ViewPagerHelper.bind(mMagicIndicator, mPager);
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sell_ing;
    }

    /**
     * Refreshes only the pages at indices 1 and 2, so the entry must have at least three children;
     * fewer throws IndexOutOfBoundsException, and calling before loadData throws
     * NullPointerException because fragments is still unset.
     */
    public void refreshLists() {
        MySellFragment firstFragment = (MySellFragment) fragments.get(1);
        MySellFragment secondFragment = (MySellFragment) fragments.get(2);
        firstFragment.refresh();
        secondFragment.refresh();
    }

    /**
     * Rewrites the title of every tab whose child has the given status id, using the same
     * "nav(count)" form as getTitleView, and drops the suffix when count is zero or less. Only the
     * shown text changes; the children's nums values stay as loaded. Does nothing before loadData,
     * because children is still null then.
     */
    public void updateTitleCount(int status_id, int count) {
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                NavInfo.ResultEntity.ChildEntity ce = children.get(i);
                if (ce.getStatus_id() == status_id) {
                    // The cast assumes the navigator still holds, at index i, the title view that
                    // getTitleView created for that tab.
                    b commonPagerTitleView = (b)
                            navigator.getPagerTitleView(i);
                    if (count > 0) {
                        commonPagerTitleView.setText(ce.getNav() + "(" + count + ")");
                    } else {
                        commonPagerTitleView.setText(ce.getNav());
                    }
                }
            }
        }
    }

}
