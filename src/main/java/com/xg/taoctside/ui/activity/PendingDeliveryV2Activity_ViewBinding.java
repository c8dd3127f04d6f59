/*
 * Wires a PendingDeliveryV2Activity to its layout. After the base list binding runs, it looks up
 * the progress view and top bar into the activity's fields, and routes taps on the publish button
 * to the activity's onClick through a debouncing listener.
 */
package com.xg.taoctside.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.ui.BaseListActivity_ViewBinding;
import com.xg.taoctside.widget.CircleProgressView;

public class PendingDeliveryV2Activity_ViewBinding extends BaseListActivity_ViewBinding {
    private PendingDeliveryV2Activity target;

    private View publishView;

    public PendingDeliveryV2Activity_ViewBinding(final PendingDeliveryV2Activity target, View source) {
        // Delegates to the base list binding before binding this screen's own views.
        super(target, source);

        this.target = target;

        View view;
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
        view = Utils.findRequiredView(source, R.id.btn_publish, "method 'onClick'");
        publishView = view;
        // The debouncing listener collapses rapid repeated taps, so a quick double tap on publish
        // calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

}
