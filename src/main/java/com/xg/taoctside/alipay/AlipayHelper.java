/*
 * pay answers at once, on the caller's thread and before it returns, by calling exactly one
 * PayCallback method chosen by the static flag that setTestPaid sets.
 */
package com.xg.taoctside.alipay;

import android.app.Activity;

/**
 * Alipay payment (stand-in for the Alipay SDK): every payment answers unpaid unless a test's own
 * call set payments paid.
 */
public class AlipayHelper {
    /**
     * Static, so one setting applies to every pay call until changed; it starts false.
     */
    private static boolean testPaid;

    /** For tests only: whether Alipay payments go through. */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    /**
     * Pays orderInfo as the server signed it, or, when serverSigned is false, params signed with
     * rsaKey; the callback hears the trade number on success.
     */
    public static void pay(Activity activity, String orderInfo, boolean serverSigned, String rsaKey, OrderParams params, PayCallback callback) {
        if (testPaid) {
            // params must be non-null here, or this throws NullPointerException.
            callback.onSuccess(params.tradeNo);
        } else {
            callback.onFailure("支付未完成");
        }
    }
}
