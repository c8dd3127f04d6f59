/*
 * Connects SellerRefundDetailActivity's view fields to the views under a given root and routes
 * taps on five of them to the activity's onClick. The constructor looks up each view by id, casts
 * it to the field's type, and keeps the five clickable views. unbind uses those kept views to
 * detach the listeners, then clears the activity's fields. The constructor runs once, and unbind
 * may run at most once after it.
 */
package com.xg.taoctside.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;

public class SellerRefundDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private SellerRefundDetailActivity target;

  /**
   * The five views that get a click listener; two of them, the address and order-detail links,
   * have no field on the activity.
   */
  private View btnRightView;
  private View btnLeftView;
  private View contactSellerView;
  private View mdfAddressView;
  private View orderDetailView;

  public SellerRefundDetailActivity_ViewBinding(final SellerRefundDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once with a message naming the field if the id is missing from the
    // layout.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.tvStatusInfo = Utils.findRequiredViewAsType(source, R.id.tv_status_info, "field 'tvStatusInfo'", TextView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    target.tvRefundType = Utils.findRequiredViewAsType(source, R.id.tv_refund_type, "field 'tvRefundType'", TextView.class);
    target.tvRefundReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tvRefundReason'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.tvDescriptLeft = Utils.findRequiredViewAsType(source, R.id.tv_descript_left, "field 'tvDescriptLeft'", TextView.class);
    target.tvDescript = Utils.findRequiredViewAsType(source, R.id.tv_descript, "field 'tvDescript'", TextView.class);
    target.tvConsignee = Utils.findRequiredViewAsType(source, R.id.tv_consignee, "field 'tvConsignee'", TextView.class);
    target.tvConsigneeAddress = Utils.findRequiredViewAsType(source, R.id.tv_consignee_address, "field 'tvConsigneeAddress'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.tvImgLeft = Utils.findRequiredViewAsType(source, R.id.tv_img_left, "field 'tvImgLeft'", TextView.class);
    target.tvRightTxt = Utils.findRequiredViewAsType(source, R.id.right_txt, "field 'tvRightTxt'", TextView.class);
    target.tvGoodsPriceLeft = Utils.findRequiredViewAsType(source, R.id.tv_goods_price_left, "field 'tvGoodsPriceLeft'", TextView.class);
    // Declared as a plain View, so it is fetched without a type cast.
    target.mCenterContentRv = Utils.findRequiredView(source, R.id.center_content_rv, "field 'mCenterContentRv'");
    // One lookup serves both the button field and its click listener.
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", TextView.class);
    btnRightView = view;
    // The debouncing listener filters rapid repeated taps before calling the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClick'");
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", TextView.class);
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.addressRv = Utils.findRequiredViewAsType(source, R.id.address_rv, "field 'addressRv'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_contact_seller, "field 'tvContactSeller' and method 'onClick'");
    target.tvContactSeller = Utils.castView(view, R.id.tv_contact_seller, "field 'tvContactSeller'", TextView.class);
    contactSellerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two views get only a listener and no field; they are kept here so unbind can detach
    // it.
    view = Utils.findRequiredView(source, R.id.tv_mdf_address, "method 'onClick'");
    mdfAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_detail, "method 'onClick'");
    orderDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SellerRefundDetailActivity target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every view field on the activity is null, so nothing may use them once
    // unbind has run.
    target.mTopbar = null;
    target.tvStatusInfo = null;
    target.tvCountDown = null;
    target.tvRefundType = null;
    target.tvRefundReason = null;
    target.tvGoodsPrice = null;
    target.tvData = null;
    target.tvDescriptLeft = null;
    target.tvDescript = null;
    target.tvConsignee = null;
    target.tvConsigneeAddress = null;
    target.tvMobile = null;
    target.mRecyclerView = null;
    target.tvImgLeft = null;
    target.tvRightTxt = null;
    target.tvGoodsPriceLeft = null;
    target.mCenterContentRv = null;
    target.btnRight = null;
    target.btnLeft = null;
    target.addressRv = null;
    target.tvContactSeller = null;

    // Removing the listeners stops taps on views that outlive the binding from calling into the
    // activity.
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    contactSellerView.setOnClickListener(null);
    contactSellerView = null;
    mdfAddressView.setOnClickListener(null);
    mdfAddressView = null;
    orderDetailView.setOnClickListener(null);
    orderDetailView = null;
  }
}
