/*
 * Attaches PaySuccessActivity's two fields and both buttons to the inflated layout, then undoes
 * all of it in unbind. Each button gets its own DebouncingOnClickListener that calls the
 * activity's single onClick, which tells them apart by view id.
 */
package com.xg.taoctside.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  private PaySuccessActivity target;

  /**
   * The button views are kept so unbind can later remove the listeners it installed.
   */
  private View tvSeeOrder;

  private View tvBackHome;

  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    this.target = target;

    View view;
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_see_order, "method 'onClick'");
    tvSeeOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_home, "method 'onClick'");
    tvBackHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PaySuccessActivity target = this.target;
    // Binding can be cleared once only: target is nulled at the start of the first call, so a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.mTvPrice = null;

    // Removing the listeners drops the anonymous instances that capture target, so the views no
    // longer reference the activity.
    tvSeeOrder.setOnClickListener(null);
    tvSeeOrder = null;
    tvBackHome.setOnClickListener(null);
    tvBackHome = null;
  }
}
