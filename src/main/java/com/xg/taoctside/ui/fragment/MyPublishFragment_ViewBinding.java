/*
 * Binds the loading overlay and the tab RadioGroup onto MyPublishFragment after the super
 * constructor sets up the base list bindings. findRequiredViewAsType throws if either view is
 * absent or has another type.
 */
package com.xg.taoctside.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.xg.taoctside.R;
import com.xg.taoctside.ui.BaseListFragment_ViewBinding;

public class MyPublishFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private MyPublishFragment target;

  public MyPublishFragment_ViewBinding(MyPublishFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mFlLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'mFlLoading'", FrameLayout.class);
    target.mGroup = Utils.findRequiredViewAsType(source, R.id.top_group, "field 'mGroup'", RadioGroup.class);
  }
}
