/*
 * Binds the refund detail screen to its activity. The constructor looks up each required view in
 * source by id and assigns it to a field of the target. It then gives five clickable views a
 * debounced listener each, which forwards the tapped view to the target's onClick. The text helper
 * fixes the lookup type to TextView for the many text fields. unbind only drops the reference to
 * the target and may run once.
 */
package com.xg.taoctside.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.widget.CircleProgressView;

/**
 * Binds RefundDetailActivity's views and routes the clicks of its buttons and links to onClick.
 */
public class RefundDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private RefundDetailActivity target;
  /**
   * The root view that every lookup searches, including those made through text.
   */
  private final View source;

  public RefundDetailActivity_ViewBinding(final RefundDetailActivity target, View source) {
    this.target = target;
    // Assigned before any text call below, because text reads source rather than taking it as an
    // argument.
    this.source = source;
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.tvStatusInfo = text(R.id.tv_status_info);
    target.tvRightTxt = text(R.id.tv_rightTxt);
    target.tvOvertTimeTips = text(R.id.tv_overTime_tips);
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", LinearLayout.class);
    target.tvCountDown = text(R.id.tv_countDown);
    target.tvData = text(R.id.tv_data);
    target.tvConsignee = text(R.id.tv_consignee);
    target.tvMobile = text(R.id.tv_mobile);
    target.tvConsigneeAddress = text(R.id.tv_consignee_address);
    // Bound as a plain View with no type check, unlike the neighbouring fields.
    target.mCenterContentRv = Utils.findRequiredView(source, R.id.center_content_rv, "field 'mCenterContentRv'");
    target.tvRefundType = text(R.id.tv_refundType);
    target.tvRefundReason = text(R.id.tv_refundReason);
    target.tvComplain = text(R.id.tv_complain);
    target.tvGoodsPriceLeft = text(R.id.tv_goodsPriceLeft);
    target.tvGoodsPrice = text(R.id.tv_goodsPrice);
    target.tvImgLeft = text(R.id.tv_img_Str);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.img_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.tvDescriptLeft = text(R.id.tv_description_str);
    target.tvDescript = text(R.id.tv_description);
    target.tvComplainTopTips = text(R.id.tv_complain_top_tips);
    target.tvContactSeller = text(R.id.tv_contact_seller);
    // Both buttons are looked up as TextView, the same way as the text fields.
    target.btnLeft = text(R.id.btn_left);
    target.btnRight = text(R.id.btn_right);
    target.tvRefundTips = text(R.id.tv_refund_tips);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.addressRv = Utils.findRequiredViewAsType(source, R.id.address_rv, "field 'addressRv'", RelativeLayout.class);
    // tv_contact_seller, btn_right, btn_left and tv_complain are bound both as fields above and as
    // click sources here; tv_order_detail is only a click source. Each id gets its own listener
    // instance, and the debouncing base class suppresses rapid repeated clicks.
    for (int id : new int[]{R.id.tv_order_detail, R.id.tv_contact_seller, R.id.btn_right, R.id.btn_left, R.id.tv_complain}) {
      Utils.findRequiredView(source, id, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  /**
   * Every lookup through this helper passes the generic description "field", so a missing-view
   * error names no particular field.
   */
  private TextView text(int id) {
    return Utils.findRequiredViewAsType(source, id, "field", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws. Views already assigned to the activity stay in its fields; only this
    // binding's reference is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
