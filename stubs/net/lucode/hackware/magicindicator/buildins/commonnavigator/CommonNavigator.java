// Stands in for MagicIndicator's CommonNavigator: a row of tab titles from its adapter with the indicator behind them.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends HorizontalScrollView implements IPagerNavigator {
    private final FrameLayout frame;
    private final LinearLayout titles;
    private IPagerIndicator indicator;
    private boolean adjustMode;
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        frame = new FrameLayout(context);
        titles = new LinearLayout(context);
        addView(frame, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    // Skimming over only changes how titles between two far pages animate; no animation here.
    public void setSkimOver(boolean skimOver) {
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        setFillViewport(adjustMode);
        frame.removeAllViews();
        titles.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.addView((View) adapter.getTitleView(getContext(), i), adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) frame.addView((View) indicator, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        frame.addView(titles, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        onPageSelected(selected);
    }

    public IPagerTitleView getPagerTitleView(int index) {
        return (IPagerTitleView) titles.getChildAt(index);
    }

    /**
     * The indicator is moved here, all at once; in the library it follows onPageScrolled and
     * slides between titles as the pager scrolls.
     */
    @Override
    public void onPageSelected(int position) {
        selected = position;
        int count = titles.getChildCount();
        for (int i = 0; i < count; i++) {
            if (i == position) getPagerTitleView(i).onSelected(i, count);
            else getPagerTitleView(i).onDeselected(i, count);
        }
        if (indicator != null) indicator.onPageSelected(titles.getChildAt(position));
        View title = titles.getChildAt(position);
        if (title != null && !adjustMode) smoothScrollTo(title.getLeft() - (getWidth() - title.getWidth()) / 2, 0);
    }
}
