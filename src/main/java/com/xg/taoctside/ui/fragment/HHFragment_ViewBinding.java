/*
 * Binds HHFragment's RecyclerView and refresh layout when it is constructed;
 * findRequiredViewAsType throws if either view is missing or has the wrong type. unbind sets both
 * fields and the target to null, which is why the fragment checks mRefreshLayout for null in its
 * callbacks.
 */
package com.xg.taoctside.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xg.taoctside.R;

public class HHFragment_ViewBinding implements Unbinder {
    private HHFragment target;

    @UiThread
    public HHFragment_ViewBinding(HHFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HHFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
