/*
 * Connects PublishVideoActivity's thirteen view fields to views in the layout and sends clicks on
 * five of them to the activity's onClick, then undoes that in unbind. Views that need both a field
 * and a click handler are found once, cast to the field's type and stored privately for listener
 * removal. Views that only need a field are found and cast in one call, and btn_add_goods gets
 * only a listener. unbind first clears the target reference, so a second call throws, then nulls
 * the fields and detaches all five listeners.
 */
package com.xg.taoctside.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;

public class PublishVideoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; unbind sets it to null to block a second call.
   */
  private PublishVideoActivity target;

  /**
   * Each private View field keeps a click target so unbind can remove its listener after the
   * activity's own fields are nulled.
   */
  private View viewTvLocation;

  private View viewPictureImg;

  private View viewLlDel;

  private View viewBtnDeleteAddGoods;

  private View viewBtnAddGoods;

  /**
   * Every lookup is required, so a layout lacking any of these ids makes the constructor throw
   * instead of leaving a field null.
   */
  public PublishVideoActivity_ViewBinding(final PublishVideoActivity target, View source) {
    this.target = target;

    View view;
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'mTvLocation' and method 'onClick'");
    target.mTvLocation = Utils.castView(view, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    viewTvLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The picture image is both a field and a click target, so one View serves the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.picture_img, "field 'ivPicture' and method 'onClick'");
    target.ivPicture = Utils.castView(view, R.id.picture_img, "field 'ivPicture'", ImageView.class);
    viewPictureImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_del is bound as a LinearLayout; if the layout declares another type there, the cast
    // throws at bind time.
    view = Utils.findRequiredView(source, R.id.ll_del, "field 'btnDel' and method 'onClick'");
    target.btnDel = Utils.castView(view, R.id.ll_del, "field 'btnDel'", LinearLayout.class);
    viewLlDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The views from here to ivAddImg only need fields, so the find and cast happen in one call
    // and no View is kept.
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'ivDel'", ImageView.class);
    target.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tv_top_tip, "field 'tvTopTip'", TextView.class);
    target.tvTitleTips = Utils.findRequiredViewAsType(source, R.id.tv_title_tips, "field 'tvTitleTips'", TextView.class);
    // rv_add_goods_rv is typed as RelativeLayout here, so the layout element must be one or a
    // subclass.
    target.mRvAddGoods = Utils.findRequiredViewAsType(source, R.id.rv_add_goods_rv, "field 'mRvAddGoods'", RelativeLayout.class);
    target.tvAddTitle = Utils.findRequiredViewAsType(source, R.id.tv_add_goods_title, "field 'tvAddTitle'", TextView.class);
    target.tvAddPrice = Utils.findRequiredViewAsType(source, R.id.tv_add_goods_price, "field 'tvAddPrice'", TextView.class);
    target.ivAddImg = Utils.findRequiredViewAsType(source, R.id.iv_add_goods_img, "field 'ivAddImg'", ImageView.class);
    // The delete button for the added goods is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.btn_delete_add_goods, "field 'ivBtnDelete' and method 'onClick'");
    target.ivBtnDelete = Utils.castView(view, R.id.btn_delete_add_goods, "field 'ivBtnDelete'", ImageView.class);
    viewBtnDeleteAddGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_add_goods has no field; only the stored View and its listener exist.
    view = Utils.findRequiredView(source, R.id.btn_add_goods, "method 'onClick'");
    viewBtnAddGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishVideoActivity target = this.target;
    // The target is read into a local before being cleared, so the fields below can still be
    // nulled after this.target is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtTitle = null;
    target.mTopbar = null;
    target.mTvLocation = null;
    target.ivPicture = null;
    target.btnDel = null;
    target.ivDel = null;
    target.tvTopTip = null;
    target.tvTitleTips = null;
    target.mRvAddGoods = null;
    target.tvAddTitle = null;
    target.tvAddPrice = null;
    target.ivAddImg = null;
    target.ivBtnDelete = null;

    // All five listeners are removed, including the one on btn_add_goods, which has no field on
    // the activity.
    viewTvLocation.setOnClickListener(null);
    viewTvLocation = null;
    viewPictureImg.setOnClickListener(null);
    viewPictureImg = null;
    viewLlDel.setOnClickListener(null);
    viewLlDel = null;
    viewBtnDeleteAddGoods.setOnClickListener(null);
    viewBtnDeleteAddGoods = null;
    viewBtnAddGoods.setOnClickListener(null);
    viewBtnAddGoods = null;
  }
}
