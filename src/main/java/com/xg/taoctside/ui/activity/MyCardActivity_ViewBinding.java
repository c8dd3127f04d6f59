/*
 * Binds MyCardActivity's top bar, three text fields and the empty and content containers, and
 * wires two buttons to the activity's one onClick. Each button gets its own debouncing listener
 * and is kept in a field so unbind can detach it. The activity works out which button was pressed
 * from the view it receives. Construction throws if any id is missing from source, and unbind
 * throws if called a second time.
 */
package com.xg.taoctside.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;

public class MyCardActivity_ViewBinding implements Unbinder {
  private MyCardActivity target;

  private View viewBtnOk;

  private View viewBindBankCard;

  public MyCardActivity_ViewBinding(final MyCardActivity target, View source) {
    this.target = target;

    View view;
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
    // The two containers are bound as plain View because the activity only toggles their
    // visibility.
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind_bank_card, "method 'onClick'");
    viewBindBankCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.tvBankName = null;
    target.tvUserName = null;
    target.tvCard = null;
    target.mEmptyView = null;
    target.mContentView = null;

    // Detaching the listeners stops a late tap from calling onClick on an activity whose fields
    // are now null.
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewBindBankCard.setOnClickListener(null);
    viewBindBankCard = null;
  }
}
