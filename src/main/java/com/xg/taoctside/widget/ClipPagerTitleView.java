/*
 * Swaps the title colour on selection. The colour given through setTextColor is remembered and
 * restored on deselect, while selection applies clipColor.
 */
package com.xg.taoctside.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Tab title shown in its text colour, and in its clip colour while its page is selected.
 */
public class ClipPagerTitleView extends TextView implements IPagerTitleView {
    private int textColor, clipColor;

    public ClipPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    public void setTextColor(int color) {
        // Recording the colour here is what lets onDeselected restore it.
        super.setTextColor(textColor = color);
    }

    public void setClipColor(int clipColor) {
        this.clipColor = clipColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // super is called so the remembered text colour is not overwritten. clipColor starts at 0,
        // fully transparent, until setClipColor runs.
        super.setTextColor(clipColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.setTextColor(textColor);
    }
}
