/*
 * Binds ReplaceBankActivity's top bar, card-number field, bank-name view and name view into the
 * activity. Clicks on the bank-name view and the OK button are routed to its onClick through
 * debounced listeners. The two clicked views are kept so unbind can detach their listeners before
 * it clears the activity's fields. unbind may run only once.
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

public class ReplaceBankActivity_ViewBinding implements Unbinder {
  private ReplaceBankActivity target;

  private View bankNameView;

  private View okView;

  public ReplaceBankActivity_ViewBinding(final ReplaceBankActivity target, View source) {
    this.target = target;

    View view;
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.etBankCardNum = Utils.findRequiredViewAsType(source, R.id.et_bank_card_num, "field 'etBankCardNum'", EditText.class);
    // The bank-name view is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName' and method 'onClick'");
    target.tvBankName = Utils.castView(view, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    bankNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The OK button is bound only for its click, so this reference is its only handle.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReplaceBankActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.etBankCardNum = null;
    target.tvBankName = null;
    target.tvName = null;

    bankNameView.setOnClickListener(null);
    bankNameView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
