/*
 * Binds the phone-number replacement screen's views from the inflated layout onto the activity's
 * fields and routes clicks on the verify-code and next buttons to the activity's single onClick,
 * which must tell them apart by view id. The two clickable views are kept in fields only so
 * unbind() can detach their listeners later.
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

/**
 * 更换手机号码
 */

public class ReplaceMobileActivity_ViewBinding implements Unbinder {
    private ReplaceMobileActivity target;

    private View verifyCodeView;
    private View nextView;

    public ReplaceMobileActivity_ViewBinding(final ReplaceMobileActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
        target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
        // One lookup serves both the mTvGetVerigyCode field and the click binding, so the view is
        // fetched once and then cast to TextView.
        View view = Utils.findRequiredView(source, R.id.tv_get_verify_code, "field 'mTvGetVerigyCode' and method 'onClick'");
        target.mTvGetVerigyCode = Utils.castView(view, R.id.tv_get_verify_code, "field 'mTvGetVerigyCode'", TextView.class);
        verifyCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mEditVerify = Utils.findRequiredViewAsType(source, R.id.edit_verify, "field 'mEditVerify'", EditText.class);
        // tv_next is bound for clicks only; the activity gets no field for it.
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClick'");
        nextView = view;
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Must run once: a second call would dereference the click views already set to null.
        target = null;

        verifyCodeView.setOnClickListener(null);
        verifyCodeView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
