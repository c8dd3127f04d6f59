/*
 * Builds on the base list binding: super binds the list views first, then this binding assigns the
 * top bar to mTopBar.
 */
package com.xg.taoctside.ui.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.ui.BaseListActivity_ViewBinding;

/**
 * Binds the top bar on top of the views bound by the base list binding.
 */
public class SelectExpressListActivity_ViewBinding extends BaseListActivity_ViewBinding {
  public SelectExpressListActivity_ViewBinding(SelectExpressListActivity target, View source) {
    super(target, source);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
  }
}
