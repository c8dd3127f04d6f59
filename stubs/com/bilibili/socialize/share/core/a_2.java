// Stands in for BiliShare's share core (obfuscated name): a share answers cancelled unless a test's own setTestResult call sets a result.
package com.bilibili.socialize.share.core;

import android.app.Activity;
import android.text.TextUtils;

import com.bilibili.socialize.share.core.shareparam.BaseShareParam;

public class a_2 {
    public static final int SUCCEEDED = 200;
    private static final a_2 GLOBAL = new a_2();
    private static Integer testResult;
    private b_2 config;

    /** For tests only: the share result, SUCCEEDED or an error code (null: shares answer cancelled again). */
    public static void setTestResult(Integer code) {
        testResult = code;
    }

    public static a_2 a() {
        return GLOBAL;
    }

    public void a(b_2 config) {
        this.config = config;
    }

    /** A target without a configured app id fails with code 404. */
    public void a(Activity activity, SocializeMedia media, BaseShareParam param, com.bilibili.socialize.share.core.d.a_2 listener) {
        listener.a(media);
        if (TextUtils.isEmpty(media == SocializeMedia.QQ ? config.qqAppId : config.weixinAppId)) {
            listener.a(media, 404, new IllegalStateException("no app id for " + media));
        } else if (testResult == null) {
            listener.b(media);
        } else if (testResult == SUCCEEDED) {
            listener.a(media, SUCCEEDED);
        } else {
            listener.a(media, testResult, new Exception("share failed: " + testResult));
        }
    }
}
