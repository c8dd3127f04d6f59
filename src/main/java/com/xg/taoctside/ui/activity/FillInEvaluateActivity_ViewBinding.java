/*
 * Binds FillInEvaluateActivity's top bar and publish button after the base class has bound the
 * shared list views. Taps on the publish button pass through a debouncing listener to the
 * activity's onClick, whose switch handles R.id.btn_publish.
 */
package com.xg.taoctside.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.ui.BaseListActivity_ViewBinding;

public class FillInEvaluateActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private FillInEvaluateActivity target;

  private View publishView;

  public FillInEvaluateActivity_ViewBinding(final FillInEvaluateActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    // The button has no field in the activity, so only the method name appears in the lookup's
    // error text; publishView is the binding's own reference to it.
    view = Utils.findRequiredView(source, R.id.btn_publish, "method 'onClick'");
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }
}
