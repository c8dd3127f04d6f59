/*
 * Sets BaseListFragment's list and refresh-layout fields from the fragment's inflated view and
 * nulls them on unbind. BaseFragment ties both steps to the view's lifetime.
 */
package com.xg.taoctside.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xg.taoctside.R;

/**
 * Binds the list and the refresh layout of a BaseListFragment.
 */
public class BaseListFragment_ViewBinding implements Unbinder {
  private BaseListFragment target;

  public BaseListFragment_ViewBinding(BaseListFragment target, View source) {
    this.target = target;
    // A missing id or a view of another type throws with the field name in the message, so the
    // fragment never starts with these fields null.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BaseListFragment target = this.target;
    // The first call nulls target, which makes any repeat call throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
