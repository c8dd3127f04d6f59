/*
 * Binds the location screen's top bar and location label to SelLocationActivity and forwards
 * debounced taps on the rv_lct row to its onClick; that row's view is held only so unbind() can
 * remove the listener.
 */
package com.xg.taoctside.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;

public class SelLocationActivity_ViewBinding implements Unbinder {
    private SelLocationActivity target;
    private View locateView;

    public SelLocationActivity_ViewBinding(final SelLocationActivity target, View source) {
        this.target = target;

        target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_locations, "field 'mTvLocation'", TextView.class);

        View locateRv = Utils.findRequiredView(source, R.id.rv_lct,"method 'onClick'");
        locateView = locateRv;
        locateRv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }


    @Override
    public void unbind() {
        // Call once: a second call would dereference locateView after it was set to null.
        target = null;

        locateView.setOnClickListener(null);
        locateView = null;
    }
}
