/*
 * Extends the base list binding, which binds the shared list views, and additionally binds the
 * circular progress view of PerCommentFragment. It does not override unbind, so only the base
 * class's unbind runs.
 */
package com.xg.taoctside.ui.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.xg.taoctside.R;
import com.xg.taoctside.ui.BaseListFragment_ViewBinding;
import com.xg.taoctside.widget.CircleProgressView;

public class PerCommentFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private PerCommentFragment target21;

  public PerCommentFragment_ViewBinding(PerCommentFragment target21, View source) {
    super(target21, source);

    this.target21 = target21;

    target21.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
  }
}
