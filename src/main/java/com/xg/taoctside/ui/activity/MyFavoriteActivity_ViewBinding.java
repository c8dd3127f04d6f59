/*
 * Binds four views of the MyFavoriteActivity layout to its fields and later clears them. The
 * constructor finds each view by id in the source view and casts it, and fails if a view is absent
 * or of another type. unbind nulls the same fields and may run only once.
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

public class MyFavoriteActivity_ViewBinding implements Unbinder {
  private MyFavoriteActivity target;

  public MyFavoriteActivity_ViewBinding(MyFavoriteActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", NoScrollViewPager.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", CircleProgressView.class);
  }

  @Override
  public void unbind() {
    MyFavoriteActivity target = this.target;
    // A null target marks a binding that has already been cleared, so a second unbind throws
    // instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mMagicIndicator = null;
    target.mPager = null;
    target.mProgress = null;
  }
}
