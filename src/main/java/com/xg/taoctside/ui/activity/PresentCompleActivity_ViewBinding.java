/*
 * Binds PresentCompleActivity's top bar after the base binding has run. The view with id topbar is
 * assigned to mTopbar, and the lookup throws if that view is missing or is not a QMUITopBar.
 */
package com.xg.taoctside.ui.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.ui.BaseListActivity_ViewBinding;

public class PresentCompleActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private PresentCompleActivity target;

  public PresentCompleActivity_ViewBinding(PresentCompleActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
  }
}
