/*
 * Binds PublishActivity's views and click handling. The constructor finds each required view by id
 * and assigns it to the matching activity field. The location, category, publish, price, back and
 * number views each get a DebouncingOnClickListener that forwards to target.onClick. Those six
 * clickable views are kept in fields so that unbind can clear the activity's fields and detach
 * their listeners, and unbind may run only once.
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

import com.xg.taoctside.R;

public class PublishActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a second unbind is detected.
   */
  private PublishActivity target;

  /**
   * The clickable views are held only so unbind can detach their listeners. The price, back and
   * number views have no matching activity field.
   */
  private View viewTvLocation;

  private View viewCategoryRoot;

  private View viewBtnPublish;

  private View viewPriceRoot;

  private View viewImgBack;

  private View viewNumRoot;

  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTopTitle'", TextView.class);
    // findRequiredView throws when the id is not in the layout. The description string names the
    // field and method for that error.
    View view = Utils.findRequiredView(source, R.id.tv_location, "field 'mTvLocation' and method 'onClick'");
    // castView checks the view's class, so a layout that changes the view type fails here rather
    // than later at use.
    target.mTvLocation = Utils.castView(view, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    viewTvLocation = view;
    // DebouncingOnClickListener ignores further clicks until the next main-thread pass, so a quick
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.category_root, "field 'mCategoryRootV' and method 'onClick'");
    target.mCategoryRootV = Utils.castView(view, R.id.category_root, "field 'mCategoryRootV'", RelativeLayout.class);
    viewCategoryRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'mTvCategory'", TextView.class);
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
    target.mEtDescript = Utils.findRequiredViewAsType(source, R.id.et_descript, "field 'mEtDescript'", EditText.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'mBtnPublish' and method 'onClick'");
    target.mBtnPublish = Utils.castView(view, R.id.btn_publish, "field 'mBtnPublish'", TextView.class);
    viewBtnPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.edtitle_top, "field 'tvTopTitle'", TextView.class);
    target.tvTitleTips = Utils.findRequiredViewAsType(source, R.id.tv_title_tips, "field 'tvTitleTips'", TextView.class);
    // The price, back and number rows get only a click handler. All six clickable views share
    // target.onClick, which must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.price_root, "method 'onClick'");
    viewPriceRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.num_root, "method 'onClick'");
    viewNumRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PublishActivity target = this.target;
    // A second unbind fails at once instead of clearing an activity that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTopTitle = null;
    target.mTvLocation = null;
    target.mCategoryRootV = null;
    target.mTvCategory = null;
    target.mEtTitle = null;
    target.mEtDescript = null;
    target.mTvPrice = null;
    target.mTvNum = null;
    target.mBtnPublish = null;
    target.tvTopTitle = null;
    target.tvTitleTips = null;

    // Listeners are removed before the view references are dropped, so the views stop holding the
    // activity through the anonymous listeners.
    viewTvLocation.setOnClickListener(null);
    viewTvLocation = null;
    viewCategoryRoot.setOnClickListener(null);
    viewCategoryRoot = null;
    viewBtnPublish.setOnClickListener(null);
    viewBtnPublish = null;
    viewPriceRoot.setOnClickListener(null);
    viewPriceRoot = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewNumRoot.setOnClickListener(null);
    viewNumRoot = null;
  }
}
