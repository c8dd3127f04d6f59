/*
 * No instance is needed; pay only wires up the callback and launches the entry activity.
 */
package com.xg.taoctside.wxpay;

import android.app.Activity;
import android.content.Intent;

import com.xg.taoctside.alipay.PayCallback;
import com.xg.taoctside.wxapi.WXPayEntryActivity;

/**
 * WeChat payment: hands the order to WeChat, whose answer reaches the callback through
 * WXPayEntryActivity.
 */
public class WxPayHelper {
    public static void pay(Activity activity, String wxOrder, PayCallback callback) {
        // The callback is registered before startActivity so that it is in place when the
        // activity's onCreate reads it; a later call replaces it.
        WXPayEntryActivity.registerPayCallback(callback);
        activity.startActivity(new Intent(activity, WXPayEntryActivity.class).putExtra("wx_order", wxOrder));
    }
}
