/*
 * Fills the activity's top bar and progress view fields from the given root view after the
 * superclass constructor runs; if either id is missing from the layout, findRequiredViewAsType
 * throws and names the field.
 */
package com.xg.taoctside.ui.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.ui.BaseListActivity_ViewBinding;
import com.xg.taoctside.widget.CircleProgressView;

public class FollowListActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private FollowListActivity target;

  public FollowListActivity_ViewBinding(FollowListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
  }
}
