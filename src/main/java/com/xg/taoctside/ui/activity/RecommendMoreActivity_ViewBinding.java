/*
 * Binds RecommendMoreActivity's top bar and circular progress view after the superclass binds the
 * shared list views. Both ids are required, so a layout lacking either one fails at bind time. No
 * click listeners are attached here.
 */
package com.xg.taoctside.ui.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.ui.BaseListActivity_ViewBinding;
import com.xg.taoctside.widget.CircleProgressView;

public class RecommendMoreActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private RecommendMoreActivity target;

  public RecommendMoreActivity_ViewBinding(RecommendMoreActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
  }
}
