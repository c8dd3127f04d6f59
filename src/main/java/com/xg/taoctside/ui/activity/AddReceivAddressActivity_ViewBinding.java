/*
 * Connects the address form's views to the activity fields and routes taps on the region label and
 * the save button to the activity's onClick. The constructor finds each required view in source
 * and casts it to its field type; the two clickable views are kept so unbind can detach their
 * listeners. unbind nulls every field and listener, and a second call throws because the target is
 * already cleared.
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
import com.xg.taoctside.widget.SmoothCheckBox;

public class AddReceivAddressActivity_ViewBinding implements Unbinder {
  private AddReceivAddressActivity target;

  /**
   * Kept only so unbind can remove its click listener; the same holds for saveClickView.
   */
  private View addressClickView;

  private View saveClickView;

  public AddReceivAddressActivity_ViewBinding(AddReceivAddressActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'mTvAddress' and method 'onClick'");
    target.mTvAddress = Utils.castView(view, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    addressClickView = view;
    // DebouncingOnClickListener drops a tap that arrives right after another, so a quick double
    // tap on the label or save button runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", EditText.class);
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
    target.mEditDetailAddress = Utils.findRequiredViewAsType(source, R.id.edit_detailed_address, "field 'mEditDetailAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mbtnSave' and method 'onClick'");
    target.mbtnSave = Utils.castView(view, R.id.btn_save, "field 'mbtnSave'", TextView.class);
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.iv_head_checkbox, "field 'mCheckbox'", SmoothCheckBox.class);
  }

  @Override
  public void unbind() {
    AddReceivAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTvAddress = null;
    target.mEditName = null;
    target.mEditPhone = null;
    target.mEditDetailAddress = null;
    target.mbtnSave = null;
    target.mCheckbox = null;

    // Removing the listeners drops their references to the target, so the views no longer call
    // into the activity after unbinding.
    addressClickView.setOnClickListener(null);
    addressClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
  }

}
