/*
 * Binds the five views of the second recovery step to the activity's fields by id and routes
 * clicks on the get-code label and the next button to the activity's onClick. The two clickable
 * views are kept so unbind can detach their listeners. unbind also nulls the bound fields and
 * throws if it runs a second time.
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

public class ForgetPasswordActivityV2_ViewBinding implements Unbinder {
  private ForgetPasswordActivityV2 target;

  private View viewGetVerifyCode;

  private View viewNext;

  public ForgetPasswordActivityV2_ViewBinding(final ForgetPasswordActivityV2 target,
      View source) {
    this.target = target;

    View view;
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.tvVerify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'tvVerify'", TextView.class);
    target.editVerify = Utils.findRequiredViewAsType(source, R.id.edit_verify, "field 'editVerify'", EditText.class);
    // Looked up as a plain View and cast afterwards, because this view is both stored in a field
    // and given a click listener.
    view = Utils.findRequiredView(source, R.id.tv_get_verify_code, "field 'tvGetVerifyCode' and method 'onClick'");
    target.tvGetVerifyCode = Utils.castView(view, R.id.tv_get_verify_code, "field 'tvGetVerifyCode'", TextView.class);
    viewGetVerifyCode = view;
    // The debouncing listener ignores further clicks on debounced views until the click just
    // handled has finished and its posted re-enable step has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivityV2 target = this.target;
    // this.target is cleared on the next line, so a second unbind reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.tvVerify = null;
    target.editVerify = null;
    target.tvGetVerifyCode = null;
    target.editPwd = null;

    // Detaching the anonymous listeners drops the views' references back to the activity.
    viewGetVerifyCode.setOnClickListener(null);
    viewGetVerifyCode = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
