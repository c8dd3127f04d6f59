/*
 * Binds SellerOrderDetailActivity's annotated fields from the given root view. It also attaches
 * listeners to btn_three and tv_changed_price that pass clicks to the activity's onClick. Every
 * lookup is required, so a missing id or a wrong view type fails at binding time rather than later
 * on use.
 */
package com.xg.taoctside.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.ui.BaseListActivity_ViewBinding;
import com.xg.taoctside.widget.CircleProgressView;

public class SellerOrderDetailActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private SellerOrderDetailActivity target;

  private View viewBtnThree;

  private View viewChangedPrice;

  public SellerOrderDetailActivity_ViewBinding(final SellerOrderDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    view = Utils.findRequiredView(source, R.id.btn_three, "field 'tvDelivery' and method 'onClick'");
    target.tvDelivery = Utils.castView(view, R.id.btn_three, "field 'tvDelivery'", TextView.class);
    viewBtnThree = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread has handled the first,
    // so a double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mButtonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'mButtonLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_changed_price, "field 'tvMdfPrice' and method 'onClick'");
    target.tvMdfPrice = Utils.castView(view, R.id.tv_changed_price, "field 'tvMdfPrice'", TextView.class);
    viewChangedPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }
}
