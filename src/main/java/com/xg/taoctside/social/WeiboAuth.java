/*
 * Signs in to Weibo and reports to a ThirdInfoCallback synchronously, inside login(). With no
 * account set it calls onResult with the cancel string; otherwise it calls onThirdInfo with the
 * stored entity.
 */
package com.xg.taoctside.social;

import android.app.Activity;
import android.content.Intent;

import com.xg.taoctside.R;
import com.xg.taoctside.bean.ThirdInfoEntity;
import com.xg.taoctside.callback.ThirdInfoCallback;

/**
 * Weibo sign-in (stand-in for the Weibo SDK): answers cancelled unless a test's own call set an
 * account.
 */
public class WeiboAuth {
    /**
     * Static, so one setTestAccount call affects every WeiboAuth instance in the process until it
     * is called again.
     */
    private static ThirdInfoEntity testAccount;
    private final Activity activity;

    /** For tests only: the Weibo account that signs in (uid null: sign-in answers cancelled again). */
    public static void setTestAccount(String uid, String screenName, String gender, String avatarUrl) {
        // Stores "weibo" as the provider, runs gender through NetUtils.shortGenderCode, and leaves
        // two entity fields null.
        testAccount = uid == null ? null : new ThirdInfoEntity("weibo", uid, null, screenName, NetUtils.shortGenderCode(gender), avatarUrl, null);
    }

    public WeiboAuth(Activity activity, String appKey, String redirectUrl) {
        this.activity = activity;
    }

    public void login(ThirdInfoCallback callback) {
        // Exactly one of the two callback methods runs per login() call, before login() returns.
        if (testAccount == null) {
            callback.onResult(activity.getString(R.string.cancel));
        } else {
            callback.onThirdInfo(testAccount);
        }
    }

    /** The stand-in answers in login(), so there is no SSO result to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
