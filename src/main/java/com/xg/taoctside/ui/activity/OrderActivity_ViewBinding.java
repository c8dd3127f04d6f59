/*
 * Binds the top bar, tab indicator, pager and circular progress view of OrderActivity to its
 * fields, failing on a missing or wrongly typed view, and clears them once on unbind;
 * OrderActivity's null check on mProgress relies on this clearing.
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

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_tab_layout, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", NoScrollViewPager.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
  }

  @Override
  public void unbind() {
    OrderActivity target = this.target;
    // A null target shows unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mMagicIndicator = null;
    target.mPager = null;
    target.mProgress = null;
  }
}
