/*
 * Connects PaymentActivity's five annotated views and its three click targets to the inflated
 * layout. btn_alipay, btn_wx_pay and tv_pay each forward through a DebouncingOnClickListener to
 * the activity's single onClick. unbind nulls target first, so a second call throws, and then
 * clears the fields and listeners.
 */
package com.xg.taoctside.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.widget.SmoothCheckBox;

public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View btnAlipay;

  private View btnWxPay;

  private View tvPay;

  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and the description names the field in the message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.ivCheckboxAli = Utils.findRequiredViewAsType(source, R.id.iv_checkbox_alibaba, "field 'ivCheckboxAli'", SmoothCheckBox.class);
    target.ivCheckboxWx = Utils.findRequiredViewAsType(source, R.id.iv_checkbox_wx, "field 'ivCheckboxWx'", SmoothCheckBox.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_alipay, "method 'onClick'");
    btnAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wx_pay, "method 'onClick'");
    btnWxPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onClick'");
    tvPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so nothing keeps the old views reachable through it
    // after unbinding.
    target.mTopBar = null;
    target.ivCheckboxAli = null;
    target.ivCheckboxWx = null;
    target.mTvPrice = null;
    target.mTvName = null;

    // Removing each listener releases the anonymous instance that captured target.
    btnAlipay.setOnClickListener(null);
    btnAlipay = null;
    btnWxPay.setOnClickListener(null);
    btnWxPay = null;
    tvPay.setOnClickListener(null);
    tvPay = null;
  }
}
