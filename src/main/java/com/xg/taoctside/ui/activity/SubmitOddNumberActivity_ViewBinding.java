/*
 * Binds SubmitOddNumberActivity's top bar, carrier label and number field, and sends taps on the
 * carrier label and submit button to target.onClick through debouncing listeners. The submit
 * button gets a listener but no field. unbind clears the fields and detaches both listeners. A
 * second call throws.
 */
package com.xg.taoctside.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;

public class SubmitOddNumberActivity_ViewBinding implements Unbinder {
  private SubmitOddNumberActivity target;

  private View viewSelectFreight;

  private View viewBtnSubmit;

  public SubmitOddNumberActivity_ViewBinding(final SubmitOddNumberActivity target, View source) {
    this.target = target;

    View view;
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    view = Utils.findRequiredView(source, R.id.tv_select_freight, "field 'tvSelectFreight' and method 'onClick'");
    target.tvSelectFreight = Utils.castView(view, R.id.tv_select_freight, "field 'tvSelectFreight'", TextView.class);
    viewSelectFreight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The number field gets a typed lookup and no listener; it is only read when submit is tapped.
    target.editNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'editNum'", EditText.class);
    // The lookup message names only the method, since this view is stored in no field of the
    // target.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SubmitOddNumberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind fails at the guard above.
    this.target = null;

    target.mTopbar = null;
    target.tvSelectFreight = null;
    target.editNum = null;

    // Removing the listeners drops their captured reference to the activity.
    viewSelectFreight.setOnClickListener(null);
    viewSelectFreight = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
