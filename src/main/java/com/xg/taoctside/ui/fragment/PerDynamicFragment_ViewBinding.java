/*
 * Looks up R.id.circle_progress in the inflated view and stores it in the fragment's mProgress,
 * after the base binding has wired the shared list views. findRequiredViewAsType throws, naming
 * "field 'mProgress'", if that view is missing or is not a CircleProgressView.
 */
package com.xg.taoctside.ui.fragment;

import android.view.View;

import com.xg.taoctside.R;
import com.xg.taoctside.ui.BaseListFragment_ViewBinding;
import com.xg.taoctside.widget.CircleProgressView;

public class PerDynamicFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private PerDynamicFragment target;

  public PerDynamicFragment_ViewBinding(PerDynamicFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mProgress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
  }
}
