/*
 * Extends the base list binding, which binds the shared list views, and additionally binds the
 * circular progress view of PerArticleFragment. It does not override unbind, so only the base
 * class's unbind runs.
 */
package com.xg.taoctside.ui.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.xg.taoctside.R;
import com.xg.taoctside.ui.BaseListFragment_ViewBinding;
import com.xg.taoctside.widget.CircleProgressView;

public class PerArticleFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private PerArticleFragment target20;

  public PerArticleFragment_ViewBinding(PerArticleFragment target20, View source) {
    super(target20, source);

    this.target20 = target20;

    target20.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
  }
}
