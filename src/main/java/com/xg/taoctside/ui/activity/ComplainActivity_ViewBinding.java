/*
 * ButterKnife binding for the complaint screen. It assigns the top bar, reason text, image grid
 * and description field to the activity. Clicks on the select-reason area and the submit button go
 * through debouncing listeners to the activity's single onClick. Both clickable views are kept so
 * that unbind can detach their listeners.
 */
package com.xg.taoctside.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;

public class ComplainActivity_ViewBinding implements Unbinder {
  private ComplainActivity target;

  private View selectReasonView;

  private View submitView;

  /**
   * target is final because the anonymous listeners capture it.
   */
  public ComplainActivity_ViewBinding(final ComplainActivity target, View source) {
    this.target = target;

    View view;
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mEtDescript = Utils.findRequiredViewAsType(source, R.id.et_refund_descript, "field 'mEtDescript'", EditText.class);
    view = Utils.findRequiredView(source, R.id.select_reason, "method 'onClick'");
    selectReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ComplainActivity target = this.target;
    // unbind nulls its target before clearing anything, so a second call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.tvReason = null;
    target.mRecyclerView = null;
    target.mEtDescript = null;

    // Removing the listeners means the views no longer hold the activity through the captured
    // target.
    selectReasonView.setOnClickListener(null);
    selectReasonView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
