// Stands in for the WeChat open SDK's API handle: sign-in answers cancelled and payment unpaid unless a test's own call sets them.
package com.tencent.mm.opensdk.openapi;

import org.json.JSONObject;

import java.util.Map;

/**
 * A class here, where the WeChat open SDK's IWXAPI is an interface obtained from WXAPIFactory.
 */
public class IWXAPI {
    private static JSONObject testAccount;
    private static boolean testPaid;

    /** For tests only: the WeChat account that signs in (null: sign-in answers cancelled again). */
    public static void setTestAccount(String openId, String nickname, int sex, String avatarUrl) {
        testAccount = openId == null ? null : new JSONObject(Map.of("openid", openId, "nickname", nickname,
                "sex", sex, "headimgurl", avatarUrl));
    }

    /** For tests only: whether WeChat payments go through. */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    /** The signed-in user's profile (openid, nickname, sex, headimgurl), or null when sign-in is cancelled. */
    public JSONObject signIn() {
        return testAccount;
    }

    /** Whether the WeChat order was paid. */
    public boolean pay(String wxOrder) {
        return testPaid;
    }
}
