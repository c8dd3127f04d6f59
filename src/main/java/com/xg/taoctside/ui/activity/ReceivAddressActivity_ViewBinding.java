/*
 * Builds on the base list binding to set the top bar field and send clicks on the add-address
 * button to ReceivAddressActivity.onClick. The superclass constructor binds the shared list views
 * before this one runs.
 */
package com.xg.taoctside.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.ui.BaseListActivity_ViewBinding;

public class ReceivAddressActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private ReceivAddressActivity target;

  private View viewBtnAddAddress;

  public ReceivAddressActivity_ViewBinding(final ReceivAddressActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    view = Utils.findRequiredView(source, R.id.btn_add_address, "method 'onClick'");
    viewBtnAddAddress = view;
    // The debounced listener forwards to the same onClick that carries the @OnClick annotation for
    // btn_add_address.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
}
