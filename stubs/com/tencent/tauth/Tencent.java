// Stands in for Tencent QQ connect: QQ sign-in answers cancelled unless a test's own setTestAccount call sets an account.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

public class Tencent {
    private static JSONObject testAccount;
    private String accessToken;
    private String openId;
    private long expiresAt;

    /** For tests only: the QQ account that signs in (null: sign-in answers cancelled again). */
    public static void setTestAccount(String openId, String nickname, String gender, String avatarUrl) {
        testAccount = openId == null ? null : new JSONObject(Map.of("openid", openId, "nickname", nickname,
                "gender", gender, "figureurl_qq_2", avatarUrl));
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** login answers its listener at once, so no QQ screen result is left to hand on. */
    public static void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
    }

    /**
     * Answers at once with a random token and a fixed expiry, where the QQ SDK first opens QQ's
     * sign-in screen.
     */
    public void login(Activity activity, String scope, IUiListener listener) {
        if (testAccount == null) {
            listener.onCancel();
            return;
        }
        listener.onComplete(new JSONObject(Map.of("openid", testAccount.optString("openid"),
                "access_token", UUID.randomUUID().toString(), "expires_in", "7776000")));
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null && System.currentTimeMillis() < expiresAt;
    }

    public QQToken getQQToken() {
        return new QQToken(testAccount != null && testAccount.optString("openid").equals(openId) ? testAccount : null);
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
    }
}
