/*
 * AlipayHelper.pay calls exactly one of these per payment, synchronously.
 */
package com.xg.taoctside.alipay;

/**
 * The outcome of a payment.
 */
public interface PayCallback {
    void onSuccess(String orderId);

    void onFailure(String msg);
}
