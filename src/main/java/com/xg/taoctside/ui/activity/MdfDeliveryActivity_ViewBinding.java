/*
 * Binds MdfDeliveryActivity's views and click handlers. The constructor looks up each view by id
 * under the source view and assigns seven of them to the activity's fields. It also attaches a
 * debouncing click listener to four more views, each forwarding to the activity's one onClick.
 * Those four views are kept in fields only so unbind can detach their listeners. Construction
 * needs every id present in source, and unbind may run once, after which the activity's bound
 * fields are null.
 */
package com.xg.taoctside.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;

public class MdfDeliveryActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads null here as a sign that it has already
   * run.
   */
  private MdfDeliveryActivity target;

  private View viewTypeNormal;

  private View viewTypeNoDelivery;

  private View viewSelectLtd;

  private View viewBtnOk;

  public MdfDeliveryActivity_ViewBinding(final MdfDeliveryActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws, naming the quoted field or method, when the id is absent
    // from source, so a layout missing any of these ids fails at construction instead of leaving a
    // null field.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.ivNormal = Utils.findRequiredViewAsType(source, R.id.iv_delivery_normal, "field 'ivNormal'", ImageView.class);
    target.ivNo = Utils.findRequiredViewAsType(source, R.id.iv_delivery_no, "field 'ivNo'", ImageView.class);
    target.tvSelectFreight = Utils.findRequiredViewAsType(source, R.id.tv_select_freight, "field 'tvSelectFreight'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", EditText.class);
    // Unlike its neighbours, mTopRv is taken as a plain View with no type cast.
    target.mTopRv = Utils.findRequiredView(source, R.id.top_rv, "field 'mTopRv'");
    target.mSelDeliveryInfoRv = Utils.findRequiredViewAsType(source, R.id.sel_delivery_info_rv, "field 'mSelDeliveryInfoRv'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.type_normal, "method 'onClick'");
    viewTypeNormal = view;
    // Rapid repeated taps are collapsed before they reach target.onClick. All four views call that
    // same method, so any per-view behaviour has to come from the activity inspecting v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_no_delivery, "method 'onClick'");
    viewTypeNoDelivery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_ltd, "method 'onClick'");
    viewSelectLtd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MdfDeliveryActivity target = this.target;
    // A second unbind throws here. target is cleared before the fields, so the check holds even if
    // a later step throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.ivNormal = null;
    target.ivNo = null;
    target.tvSelectFreight = null;
    target.tvNum = null;
    target.mTopRv = null;
    target.mSelDeliveryInfoRv = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the released activity.
    viewTypeNormal.setOnClickListener(null);
    viewTypeNormal = null;
    viewTypeNoDelivery.setOnClickListener(null);
    viewTypeNoDelivery = null;
    viewSelectLtd.setOnClickListener(null);
    viewSelectLtd = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
