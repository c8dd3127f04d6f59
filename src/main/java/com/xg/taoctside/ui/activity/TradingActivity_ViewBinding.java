package com.xg.taoctside.ui.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.ui.BaseListActivity_ViewBinding;

/**
 * Builds on the parent list binding, which runs first with the same target and source; this class
 * then binds only the top bar, using a required lookup that fails when the id is absent.
 */
public class TradingActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private TradingActivity target;

  public TradingActivity_ViewBinding(TradingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
  }
}
