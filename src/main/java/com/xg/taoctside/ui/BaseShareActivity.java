/*
 * Shares this screen through one ShareHelper that is made on the first share and released in
 * onDestroy. Cancel and start are ignored, and every error shows the same toast.
 */
package com.xg.taoctside.ui;

import android.view.View;

import com.xg.taoctside.social.ShareHelper;
import com.xg.taoctside.util.AppUtils;

/**
 * A screen whose content can be shared; subclasses give the content in createShareParam.
 */
public abstract class BaseShareActivity extends BaseActivity implements ShareHelper.ShareCallback {
    private ShareHelper shareHelper;

    /** Opens the share chooser at anchor: the panel when panel is set, else the list. */
    protected void share(View anchor, boolean panel) {
        // Created lazily on the first share and reused for later ones, so a screen that never
        // shares allocates no helper.
        if (shareHelper == null) {
            shareHelper = ShareHelper.create(this, this);
        }
        if (panel) {
            shareHelper.sharePanelWithView(anchor);
        } else {
            shareHelper.shareWithView(anchor);
        }
    }

    @Override
    public void onShareCancel(ShareHelper helper) {
    }

    @Override
    public void onShareStart(ShareHelper helper) {
    }

    @Override
    public void onShareError(ShareHelper helper, int errorCode) {
        // Every errorCode gets the same toast.
        AppUtils.showToast(this, "分享失败");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released only when a share created the helper, matching the lazy creation above.
        if (shareHelper != null) {
            shareHelper.release();
        }
    }
}
