/*
 * Wires a RecommendUserActivity's top bar and circular progress view to views found under the
 * given source view, after the base list binding has wired its own views.
 */
package com.xg.taoctside.ui.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.ui.BaseListActivity_ViewBinding;
import com.xg.taoctside.widget.CircleProgressView;

public class RecommendUserActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private RecommendUserActivity target;

  public RecommendUserActivity_ViewBinding(RecommendUserActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup requires the id to exist with the stated type; otherwise the quoted field name
    // identifies the failing binding in the error.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
  }
}
