/*
 * Assigns the four views of the withdrawal-history layout to RevenueDetailedActivity's fields;
 * nothing here is clickable, so no listeners are kept.
 */
package com.xg.taoctside.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.widget.CircleProgressView;
import com.xg.taoctside.widget.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RevenueDetailedActivity_ViewBinding implements Unbinder {
    private RevenueDetailedActivity target;

    public RevenueDetailedActivity_ViewBinding(RevenueDetailedActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_tab_layout, "field 'mMagicIndicator'", MagicIndicator.class);
        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", NoScrollViewPager.class);

        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    }

    @Override
    public void unbind() {
        // Only the target reference is dropped; the activity's view fields stay assigned, and
        // since no views are touched a repeated call changes nothing further.
        target = null;

    }
}
