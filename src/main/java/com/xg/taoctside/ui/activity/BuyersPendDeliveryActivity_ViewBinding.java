/*
 * Binds the pending-delivery screen's views for ButterKnife. The base list binding runs first,
 * then this constructor looks up the progress view, top bar, three action buttons, button
 * container and contact-seller view in the source view and assigns them to the activity's fields.
 * Each clickable view gets a debouncing listener that forwards to the activity's one onClick
 * method, so the activity must tell the buttons apart by view id. This binding keeps each
 * clickable view in a field of its own.
 */
package com.xg.taoctside.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.ui.BaseListActivity_ViewBinding;
import com.xg.taoctside.widget.CircleProgressView;

public class BuyersPendDeliveryActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private BuyersPendDeliveryActivity target;

  private View deliveryView;

  private View cancelOrderView;

  private View delayedView;

  private View contactSellerView;

  /**
   * Each findRequired lookup throws when the id is absent from the layout, and the quoted
   * description names the field or method in that error.
   */
  public BuyersPendDeliveryActivity_ViewBinding(BuyersPendDeliveryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    View view;
    // The btn_three view is both bound to tvDelivery and wired to onClick, so it is looked up once
    // and then cast to TextView.
    view = Utils.findRequiredView(source, R.id.btn_three, "field 'tvDelivery' and method 'onClick'");
    target.tvDelivery = Utils.castView(view, R.id.btn_three, "field 'tvDelivery'", TextView.class);
    deliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_two, "field 'tvCancelOrder' and method 'onClick'");
    target.tvCancelOrder = Utils.castView(view, R.id.btn_two, "field 'tvCancelOrder'", TextView.class);
    cancelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The generic id btn_one is the view that lands in tvDelayed, just as btn_two lands in
    // tvCancelOrder.
    view = Utils.findRequiredView(source, R.id.btn_one, "field 'tvDelayed' and method 'onClick'");
    target.tvDelayed = Utils.castView(view, R.id.btn_one, "field 'tvDelayed'", TextView.class);
    delayedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mButtonLayout = Utils.findRequiredView(source, R.id.button_layout, "field 'mButtonLayout'");
    // The contact-seller view has no activity field; it is only looked up so a click listener can
    // be attached.
    view = Utils.findRequiredView(source, R.id.tv_contact_seller, "method 'onClick'");
    contactSellerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }
}
