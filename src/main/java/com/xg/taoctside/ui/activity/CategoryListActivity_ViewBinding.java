/*
 * Runs the base list binding, then assigns the top bar and the circular progress view to
 * CategoryListActivity's fields. Construction throws if either id is missing from the layout.
 */
package com.xg.taoctside.ui.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.ui.BaseListActivity_ViewBinding;
import com.xg.taoctside.widget.CircleProgressView;

public class CategoryListActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private CategoryListActivity target;

  public CategoryListActivity_ViewBinding(CategoryListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
  }
}
