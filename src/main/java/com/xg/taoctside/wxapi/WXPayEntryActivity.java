/*
 * The callback lives in a static field that stays set after it reports; each start of this
 * activity reports at most once and then closes the activity.
 */
package com.xg.taoctside.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.xg.taoctside.AppApplication;
import com.xg.taoctside.alipay.PayCallback;

/**
 * 微信支付结果: 启动时 (extra "wx_order" 为微信订单) 把支付结果报给登记的回调
 */
public class WXPayEntryActivity extends Activity {
    private static PayCallback payCallback;

    public static void registerPayCallback(PayCallback callback) {
        payCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String order = getIntent().getStringExtra("wx_order");
        // With no callback registered, the payment is not attempted at all, but the activity still
        // finishes.
        if (payCallback != null) {
            // A true result from pay reports success with the order string; a false result reports
            // failure with 支付未完成.
            if (AppApplication.wxApi.pay(order)) {
                payCallback.onSuccess(order);
            } else {
                payCallback.onFailure("支付未完成");
            }
        }
        finish();
    }
}
