/*
 * Wires a RegistPreActivity's layout into the activity and later undoes the wiring. The
 * constructor looks up each required view by id under the given root view and stores it in a field
 * of the activity. It sends clicks on five views (the verify-code view, the next button and the
 * three auth icons) to the activity's single onClick, through debounced listeners. It keeps the
 * five clicked views in its own fields so that unbind can detach their listeners. unbind then
 * clears the activity's fields and may be called only once.
 */
package com.xg.taoctside.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;

public class RegistPreActivity_ViewBinding implements Unbinder {
  private RegistPreActivity target;

  /**
   * The clicked views are kept here only so unbind can remove their listeners. Views that are
   * bound to a field alone need no such reference.
   */
  private View getVerifyCodeView;

  private View nextView;

  private View authWechatView;

  private View authQqView;

  private View authWbView;

  public RegistPreActivity_ViewBinding(final RegistPreActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mtvXy = Utils.findRequiredViewAsType(source, R.id.tv_xy, "field 'mtvXy'", TextView.class);
    // The description string is used in the error that findRequiredView raises when the id is
    // missing from the layout. One lookup serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_get_verify_code, "field 'mTvGetVerify' and method 'onClick'");
    target.mTvGetVerify = Utils.castView(view, R.id.tv_get_verify_code, "field 'mTvGetVerify'", TextView.class);
    getVerifyCodeView = view;
    // The debouncing listener lets through only one click within a short window, so a double tap
    // cannot fire onClick twice. Each of the five views reports itself as p0, and onClick tells
    // them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
    target.mTopRoot = Utils.findRequiredViewAsType(source, R.id.top_root, "field 'mTopRoot'", RelativeLayout.class);
    target.mtvVerify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'mtvVerify'", TextView.class);
    target.mEditVerify = Utils.findRequiredViewAsType(source, R.id.edit_verify, "field 'mEditVerify'", EditText.class);
    view = Utils.findRequiredView(source, R.id._btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id._btn_next, "field 'btnNext'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The auth icons have a click binding but no field, so this stored reference is the only
    // handle on the view.
    view = Utils.findRequiredView(source, R.id.iv_auth_wechat, "method 'onClick'");
    authWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_auth_qq, "method 'onClick'");
    authQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_auth_wb, "method 'onClick'");
    authWbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegistPreActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of writing into an activity that
    // has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mtvXy = null;
    target.mTvGetVerify = null;
    target.mEditPhone = null;
    target.mTopRoot = null;
    target.mtvVerify = null;
    target.mEditVerify = null;
    target.btnNext = null;

    // Listeners are detached before the references are dropped, so the views no longer hold a
    // callback into the activity.
    getVerifyCodeView.setOnClickListener(null);
    getVerifyCodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    authWechatView.setOnClickListener(null);
    authWechatView = null;
    authQqView.setOnClickListener(null);
    authQqView = null;
    authWbView.setOnClickListener(null);
    authWbView = null;
  }
}
