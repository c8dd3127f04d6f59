/*
 * Binds OrderDetailActivity's annotated views and click target to the inflated layout after the
 * base class binding has run. It fills mProgress and mTopBar, then routes taps on tv_changed_price
 * through a debouncing listener to the activity's onClick.
 */
package com.xg.taoctside.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.ui.BaseListActivity_ViewBinding;
import com.xg.taoctside.widget.CircleProgressView;

public class OrderDetailActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private OrderDetailActivity target;

  private View tvChangedPrice;

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    // findRequiredView throws with this description if the layout lacks the id, so the layout must
    // contain tv_changed_price.
    view = Utils.findRequiredView(source, R.id.tv_changed_price, "method 'onClick'");
    tvChangedPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }
}
