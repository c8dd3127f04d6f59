/*
 * Binds ModifyPriceActivity's top bar, both amount fields and the total label. Taps on the
 * complete button reach the activity's onClick through a debouncing listener. The button is held
 * in viewComplete only so unbind can remove that listener. unbind sets the four fields to null and
 * may run only once.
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

public class ModifyPriceActivity_ViewBinding implements Unbinder {
  private ModifyPriceActivity target;

  private View viewComplete;

  public ModifyPriceActivity_ViewBinding(final ModifyPriceActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mEditPrice = Utils.findRequiredViewAsType(source, R.id.edit_price, "field 'mEditPrice'", EditText.class);
    target.mEditFreight = Utils.findRequiredViewAsType(source, R.id.edit_freight, "field 'mEditFreight'", EditText.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    // This lookup is what gives the activity's @OnClick method its effect. The activity registers
    // no listener of its own on this button, so without it taps would do nothing.
    view = Utils.findRequiredView(source, R.id.btn_comple, "method 'onClick'");
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPriceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mEditPrice = null;
    target.mEditFreight = null;
    target.mTvPrice = null;

    viewComplete.setOnClickListener(null);
    viewComplete = null;
  }
}
