/*
 * Binds the activity's top bar. After the base binding runs, it finds R.id.topbar in the source
 * view and assigns it to target.mTopbar as a QMUITopBar, failing if the view is missing.
 */
package com.xg.taoctside.ui.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.ui.BaseListActivity_ViewBinding;

public class DeliveryInfoActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private DeliveryInfoActivity target;

  public DeliveryInfoActivity_ViewBinding(DeliveryInfoActivity target, View source) {
    super(target, source);
    this.target = target;

    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
  }
}
