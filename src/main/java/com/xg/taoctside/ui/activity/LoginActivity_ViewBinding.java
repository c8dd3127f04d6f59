/*
 * Fills LoginActivity's eight view fields from source, then attaches one debounced click listener
 * to each of six views, all of which call target.onClick. unbind only detaches those listeners.
 */
package com.xg.taoctside.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;

/**
 * Binds LoginActivity's views by id and routes the clicks of its @OnClick views to its onClick.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Holds the six click views in ids order so that unbind can clear their listeners.
     */
    private final View[] clickViews;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        // Each lookup throws when the id is missing or its view is not of the given type, and the
        // message names the field.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
        target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
        target.mEtVerify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'mEtVerify'", EditText.class);
        target.mTvGetVerify = Utils.findRequiredViewAsType(source, R.id.tv_get_verify, "field 'mTvGetVerify'", TextView.class);
        target.mSlcialAccountRootV = Utils.findRequiredViewAsType(source, R.id.slcial_account_root_v, "field 'mSlcialAccountRootV'", LinearLayout.class);
        target.mtvXy = Utils.findRequiredViewAsType(source, R.id.tv_xy, "field 'mtvXy'", TextView.class);
        target.mTvComple = Utils.findRequiredViewAsType(source, R.id.tv_comple, "field 'mTvComple'", TextView.class);
        target.mTvSwitchLoginMtd = Utils.findRequiredViewAsType(source, R.id.tv_switch_login_mtd, "field 'mTvSwitchLoginMtd'", TextView.class);
        // All six ids route to the same target.onClick, which must tell them apart by v.getId().
        // Two of them, tv_switch_login_mtd and tv_comple, are also bound to fields above.
        int[] ids = {R.id.iv_auth_wechat, R.id.iv_auth_qq, R.id.iv_auth_wb, R.id.tv_switch_login_mtd, R.id.tv_comple, R.id.tv_get_verify_code};
        clickViews = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
            // The debouncing listener drops a click that follows another too closely, so a quick
            // double tap reaches onClick only once.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // target is declared final so that this anonymous listener can capture it.
                    target.onClick(v);
                }
            });
        }
    }

    @Override
    public void unbind() {
        for (View view : clickViews) {
            // Clearing each listener drops the listener's reference to target.
            view.setOnClickListener(null);
        }
    }
}
