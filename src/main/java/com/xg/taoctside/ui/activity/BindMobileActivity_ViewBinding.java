/*
 * Binds a BindMobileActivity's view fields to views found under a root view and sends clicks on
 * the verify-code and next views to the activity's onClick. The constructor does all lookups and
 * listener wiring. unbind reverses it by clearing the activity's fields and detaching both
 * listeners through the View references kept here.
 */
package com.xg.taoctside.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;

public class BindMobileActivity_ViewBinding implements Unbinder {
    private BindMobileActivity target;

    /**
     * Each required lookup throws if its id is absent from source, so the layout must contain all
     * seven ids.
     */
    public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
        // This view is also kept in verifyCodeView, so unbind can still reach it after the
        // activity field is cleared.
        View view = Utils.findRequiredView(source, R.id.tv_get_verify_code, "field 'mTvGetVerigyCode' and method 'onClick'");
        target.mTvGetVerigyCode = Utils.castView(view, R.id.tv_get_verify_code, "field 'mTvGetVerigyCode'", TextView.class);
        verifyCodeView = view;
        // The debouncing listener suppresses rapid repeated clicks, so a quick double tap reaches
        // onClick once.
        verifyCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEditVerify = Utils.findRequiredViewAsType(source, R.id.edit_verify, "field 'mEditVerify'", EditText.class);
        target.mEditMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'mEditMobile'", EditText.class);
        target.top = Utils.findRequiredView(source, R.id.top, "field 'top'");
        target.below = Utils.findRequiredView(source, R.id.below, "field 'below'");
        View viewNext = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
        target.tvNext = Utils.castView(viewNext, R.id.tv_next, "field 'tvNext'", TextView.class);
        nextView = viewNext;
        // Both views share target.onClick, which has to tell them apart by the id of v.
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        BindMobileActivity target = this.target;
        // After the first call target is null, so a second unbind returns here and does nothing.
        if (target == null) return;
        this.target = null;

        target.mTopBar = null;
        target.mTvGetVerigyCode = null;
        target.mEditVerify = null;
        target.mEditMobile = null;
        target.top = null;
        target.below = null;
        target.tvNext = null;

        // The anonymous listeners capture target, so removing them drops those references to the
        // activity.
        this.verifyCodeView.setOnClickListener(null);
        this.verifyCodeView = null;
        this.nextView.setOnClickListener(null);
        this.nextView = null;
    }

    private View verifyCodeView;
    private View nextView;
}
