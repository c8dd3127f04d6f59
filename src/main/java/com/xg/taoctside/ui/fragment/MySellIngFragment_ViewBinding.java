/*
 * Looks up MySellIngFragment's indicator and pager in the inflated view, assigns them to its
 * fields, and clears them again on unbind.
 */
package com.xg.taoctside.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xg.taoctside.R;
import com.xg.taoctside.widget.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MySellIngFragment_ViewBinding implements Unbinder {
  private MySellIngFragment target;

  public MySellIngFragment_ViewBinding(MySellIngFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_tab_layout, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    MySellIngFragment target = this.target;
    // A second unbind is an error, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mPager = null;
  }
}
