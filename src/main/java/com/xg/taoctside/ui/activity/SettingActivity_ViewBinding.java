/*
 * Binds SettingActivity's views from an inflated layout and sends taps on the four rows and the
 * logout button to target.onClick. The constructor looks each view up with required lookups, which
 * fail with a message naming the field when the id is absent. unbind reverses the work: it clears
 * the target's fields, then detaches every listener. unbind can run only once; a second call
 * throws IllegalStateException because target is already null.
 */
package com.xg.taoctside.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.widget.CommListItemView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; its null value is also the marker that bindings were cleared.
   */
  private SettingActivity target;

  /**
   * Each clickable view is also kept here so unbind can still detach its listener after the
   * target's fields are nulled.
   */
  private View viewItemComm2;

  private View viewItemComm3;

  private View viewItemComm4;

  private View viewItemComm5;

  private View viewBtnLoginOut;

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    // The view is fetched once as a plain View, then cast for the field, so the same instance gets
    // both the field and the listener.
    view = Utils.findRequiredView(source, R.id.item_comm2, "field 'mComm2' and method 'onClick'");
    target.mComm2 = Utils.castView(view, R.id.item_comm2, "field 'mComm2'", CommListItemView.class);
    viewItemComm2 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // cannot start two checks or two deletion threads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_comm3, "field 'mComm3' and method 'onClick'");
    target.mComm3 = Utils.castView(view, R.id.item_comm3, "field 'mComm3'", CommListItemView.class);
    viewItemComm3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_comm4, "field 'mComm4' and method 'onClick'");
    target.mComm4 = Utils.castView(view, R.id.item_comm4, "field 'mComm4'", CommListItemView.class);
    viewItemComm4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_comm5, "field 'mComm5' and method 'onClick'");
    target.mComm5 = Utils.castView(view, R.id.item_comm5, "field 'mComm5'", CommListItemView.class);
    viewItemComm5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field is typed as plain View, so no cast is needed here.
    view = Utils.findRequiredView(source, R.id.btn_loginout, "field 'btnLoginOut' and method 'onClick'");
    target.btnLoginOut = view;
    viewBtnLoginOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later unbind hits the guard above instead of working on a
    // half-cleared state.
    this.target = null;

    target.mTopbar = null;
    target.mComm2 = null;
    target.mComm3 = null;
    target.mComm4 = null;
    target.mComm5 = null;
    target.btnLoginOut = null;

    // The listeners capture target, so removing them keeps the views from holding the activity
    // after unbinding.
    viewItemComm2.setOnClickListener(null);
    viewItemComm2 = null;
    viewItemComm3.setOnClickListener(null);
    viewItemComm3 = null;
    viewItemComm4.setOnClickListener(null);
    viewItemComm4 = null;
    viewItemComm5.setOnClickListener(null);
    viewItemComm5 = null;
    viewBtnLoginOut.setOnClickListener(null);
    viewBtnLoginOut = null;
  }
}
