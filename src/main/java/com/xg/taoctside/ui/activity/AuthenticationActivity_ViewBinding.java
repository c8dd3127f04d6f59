/*
 * Binds AuthenticationActivity's views from a layout root. Each view is looked up by id, cast to
 * its type and assigned to the activity's field. The four clickable views get a
 * DebouncingOnClickListener that forwards to target.onClick and are kept here, so unbind can
 * detach their listeners. unbind must run at most once, and it nulls every bound field and every
 * kept view.
 */
package com.xg.taoctside.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;

public class AuthenticationActivity_ViewBinding implements Unbinder {
  private AuthenticationActivity target;

  private View viewIdPositive;

  private View viewHandleIdCard;

  private View viewIdOtherSide;

  private View viewSubmit;

  public AuthenticationActivity_ViewBinding(final AuthenticationActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when an id is missing or its view has another type, so the layout
    // must contain all nine ids.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    view = Utils.findRequiredView(source, R.id.iv_id_positive, "field 'ivIdPositive' and method 'onClick'");
    target.ivIdPositive = Utils.castView(view, R.id.iv_id_positive, "field 'ivIdPositive'", ImageView.class);
    viewIdPositive = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_other_side, "field 'ivIdOtherSide' and method 'onClick'");
    target.ivIdOtherSide = Utils.castView(view, R.id.iv_other_side, "field 'ivIdOtherSide'", ImageView.class);
    viewIdOtherSide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_handle_id_card, "field 'ivHandleIdCard' and method 'onClick'");
    target.ivHandleIdCard = Utils.castView(view, R.id.iv_handle_id_card, "field 'ivHandleIdCard'", ImageView.class);
    viewHandleIdCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", EditText.class);
    target.mEditMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'mEditMobile'", EditText.class);
    target.mEditCardNum = Utils.findRequiredViewAsType(source, R.id.edit_card_num, "field 'mEditCardNum'", EditText.class);
    target.mEditBank = Utils.findRequiredViewAsType(source, R.id.et_bank, "field 'mEditBank'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AuthenticationActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, AuthenticationActivity.onTextChanged returns early instead of
    // reading them.
    target.mTopBar = null;
    target.ivIdPositive = null;
    target.ivIdOtherSide = null;
    target.ivHandleIdCard = null;
    target.mEditName = null;
    target.mEditMobile = null;
    target.mEditCardNum = null;
    target.mEditBank = null;
    target.tvSubmit = null;

    viewIdPositive.setOnClickListener(null);
    viewIdPositive = null;
    viewIdOtherSide.setOnClickListener(null);
    viewIdOtherSide = null;
    viewHandleIdCard.setOnClickListener(null);
    viewHandleIdCard = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
