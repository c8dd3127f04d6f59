/*
 * Binds ReplaceMobileActivityV2's top bar, code-request view, code field and mobile field into the
 * activity. Clicks on the code-request view and the next button are routed to its onClick through
 * debounced listeners. The two clicked views are kept so unbind can detach their listeners and
 * then clear the activity's fields. A second unbind throws.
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

public class ReplaceMobileActivityV2_ViewBinding implements Unbinder {
  private ReplaceMobileActivityV2 target;

  private View getVerifyCodeView;

  private View nextView;

  public ReplaceMobileActivityV2_ViewBinding(final ReplaceMobileActivityV2 target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    // The code-request view is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_get_verify_code, "field 'mTvGetVerigyCode' and method 'onClick'");
    target.mTvGetVerigyCode = Utils.castView(view, R.id.tv_get_verify_code, "field 'mTvGetVerigyCode'", TextView.class);
    getVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEditVerify = Utils.findRequiredViewAsType(source, R.id.edit_verify, "field 'mEditVerify'", EditText.class);
    target.mEditMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'mEditMobile'", EditText.class);
    // The next button has no field. This stored reference exists only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReplaceMobileActivityV2 target = this.target;
    // Clearing target on the first call is what makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTvGetVerigyCode = null;
    target.mEditVerify = null;
    target.mEditMobile = null;

    getVerifyCodeView.setOnClickListener(null);
    getVerifyCodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
