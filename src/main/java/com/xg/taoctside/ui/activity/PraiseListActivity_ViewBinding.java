/*
 * Extends the base list binding to also bind the praise list's top bar and progress view, failing
 * at construction if either id is missing.
 */
package com.xg.taoctside.ui.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.ui.BaseListActivity_ViewBinding;
import com.xg.taoctside.widget.CircleProgressView;

public class PraiseListActivity_ViewBinding extends BaseListActivity_ViewBinding {
    private PraiseListActivity target;

    public PraiseListActivity_ViewBinding(PraiseListActivity target, View source) {
        // The base binding runs first, so the inherited list views are bound before these two
        // fields.
        super(target, source);

        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    }
}
