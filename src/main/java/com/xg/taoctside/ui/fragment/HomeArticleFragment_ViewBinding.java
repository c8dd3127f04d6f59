/*
 * Binds HomeArticleFragment's RecyclerView and refresh layout from the given view when it is
 * constructed; findRequiredViewAsType throws if either is missing or has the wrong type. unbind
 * clears both fields and the target, which is why the fragment checks mRefreshLayout for null in
 * its reply callbacks, and calling unbind a second time throws IllegalStateException.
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

public class HomeArticleFragment_ViewBinding implements Unbinder {
    private HomeArticleFragment target;

    @UiThread
    public HomeArticleFragment_ViewBinding(HomeArticleFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeArticleFragment target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
