/*
 * Connects ShoppingCartFragment's @BindView fields to views found under the source view, and
 * routes clicks on the settlement, select-all and go-shopping views to the fragment's onClick. The
 * superclass constructor runs first and binds the inherited list views. Required-view lookups
 * throw at bind time when an id is missing from the layout.
 */
package com.xg.taoctside.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xg.taoctside.R;
import com.xg.taoctside.ui.BaseListFragment_ViewBinding;
import com.xg.taoctside.widget.CircleProgressView;

public class ShoppingCartFragment_ViewBinding extends BaseListFragment_ViewBinding {
  /**
   * Holds the bound fragment along with the three clickable views.
   */
  private ShoppingCartFragment mTarget;

  private View viewAllChecked;

  private View viewGoSettlement;

  private View viewGoShop;

  @UiThread
  public ShoppingCartFragment_ViewBinding(final ShoppingCartFragment target, View source) {
    super(target, source);

    mTarget = target;

    View view;
    target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);
    target.mAllSelectedCbx = Utils.findRequiredViewAsType(source, R.id.iv_all_check_box, "field 'mAllSelectedCbx'", ImageView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    // The settlement view is both a bound field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_go_settlement, "field 'mTvGoSettlement' and method 'onClick'");
    target.mTvGoSettlement = Utils.castView(view, R.id.tv_go_settlement, "field 'mTvGoSettlement'", TextView.class);
    viewGoSettlement = view;
    // Butter Knife's debouncing listener ignores repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    // The select-all control has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.iv_all_checked_checkbox_rv, "method 'onClick'");
    viewAllChecked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go_shop, "method 'onClick'");
    viewGoShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }
}
