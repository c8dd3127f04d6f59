/*
 * Binds the top bar, tab indicator, pager and circular progress view of MySellActivity to its
 * fields; each lookup fails on a missing or wrongly typed view. unbind nulls them once, which is
 * why MySellActivity checks mProgress for null in hideProgress.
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

public class MySellActivity_ViewBinding implements Unbinder {
  private MySellActivity target;

  public MySellActivity_ViewBinding(MySellActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_tab_layout, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", NoScrollViewPager.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
  }

  @Override
  public void unbind() {
    MySellActivity target = this.target;
    // A null target marks bindings already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mMagicIndicator = null;
    target.mPager = null;
    target.mProgress = null;
  }
}
