/*
 * Binds FansListActivity's own two fields, the top bar and the circular progress view, after the
 * base class has bound the shared list views.
 */
package com.xg.taoctside.ui.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.ui.BaseListActivity_ViewBinding;
import com.xg.taoctside.widget.CircleProgressView;

public class FansListActivity_ViewBinding extends BaseListActivity_ViewBinding  {
    private FansListActivity target;

    public FansListActivity_ViewBinding(FansListActivity target, View source) {
        // The base binding runs first, so its fields are set before these lookups; an id not found
        // in either throws.
        super(target, source);
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    }
}
