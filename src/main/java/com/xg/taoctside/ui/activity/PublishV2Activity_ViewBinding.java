/*
 * Connects the views of the PublishV2Activity screen to its fields and sends clicks on five views
 * to the activity's one onClick method, then undoes that wiring. The constructor finds each view
 * by id in the source view and casts it to the field's type. For each clickable view it keeps the
 * View in a private field, so unbind can later detach the listener. unbind clears the target
 * reference first, then nulls every bound field, then removes each stored listener, so a second
 * call fails.
 */
package com.xg.taoctside.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;

public class PublishV2Activity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind sets it to null; a null value is how a repeated unbind is detected.
   */
  private PublishV2Activity target;

  /**
   * Held only so unbind can remove its click listener; the other four View fields below are kept
   * for the same reason.
   */
  private View viewTvLocation;

  private View viewCategoryRoot;

  private View viewPriceRoot;

  private View viewNumRoot;

  private View viewBtnAddImg;

  /**
   * Each lookup is required: ButterKnife's findRequiredView helpers throw if the id is missing
   * from source, and the quoted description names the field or method in that error.
   */
  public PublishV2Activity_ViewBinding(final PublishV2Activity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    // tv_location is both a bound field and a click target, so it is found once as a plain View,
    // cast for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'mTvLocation' and method 'onClick'");
    target.mTvLocation = Utils.castView(view, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    viewTvLocation = view;
    // A debouncing listener ignores repeat clicks fired in quick succession. Every target here
    // shares the same onClick, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.category_root, "field 'mCategoryRootV' and method 'onClick'");
    target.mCategoryRootV = Utils.castView(view, R.id.category_root, "field 'mCategoryRootV'", RelativeLayout.class);
    viewCategoryRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'mTvCategory'", TextView.class);
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
    target.mRecyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerContent'", RecyclerView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    // price_root, num_root and btn_add_img have no field, only a click handler, so no cast is
    // needed.
    view = Utils.findRequiredView(source, R.id.price_root, "method 'onClick'");
    viewPriceRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.num_root, "method 'onClick'");
    viewNumRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_img, "method 'onClick'");
    viewBtnAddImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishV2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTopbar = null;
    target.mTvLocation = null;
    target.mCategoryRootV = null;
    target.mTvCategory = null;
    target.mEtTitle = null;
    target.mRecyclerContent = null;
    target.mTvPrice = null;
    target.mTvNum = null;

    // Listeners are removed through the stored views because the target's fields are already null
    // here, and three of these views never had a field.
    viewTvLocation.setOnClickListener(null);
    viewTvLocation = null;
    viewCategoryRoot.setOnClickListener(null);
    viewCategoryRoot = null;
    viewPriceRoot.setOnClickListener(null);
    viewPriceRoot = null;
    viewNumRoot.setOnClickListener(null);
    viewNumRoot = null;
    viewBtnAddImg.setOnClickListener(null);
    viewBtnAddImg = null;
  }
}
