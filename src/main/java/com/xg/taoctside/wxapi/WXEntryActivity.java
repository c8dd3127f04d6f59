/*
 * login is static and works on the caller's activity; this activity class itself adds no
 * behaviour.
 */
package com.xg.taoctside.wxapi;

import android.app.Activity;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.xg.taoctside.bean.ThirdInfoEntity;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;

import org.json.JSONObject;

/**
 * 微信登录: 授权得到的用户信息交给 Navigator.loginWithThirdParty
 */
public class WXEntryActivity extends Activity {

    public static void login(Activity activity, IWXAPI api) {
        JSONObject user = api.signIn();
        // A null result means the login was cancelled, so only a toast is shown.
        if (user == null) {
            AppUtils.showToast(activity, "已取消微信登录");
            return;
        }
        // optString gives an empty string for a missing key and optInt gives 0, so a missing sex
        // becomes "0"; the raw JSON object is passed along as well.
        Navigator.loginWithThirdParty(activity, new ThirdInfoEntity("wechat", user.optString("openid"), null,
                user.optString("nickname"), String.valueOf(user.optInt("sex")), user.optString("headimgurl"), user));
    }
}
