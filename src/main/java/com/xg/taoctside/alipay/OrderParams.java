/*
 * Carries only the trade number, which AlipayHelper.pay reads from the package-private field and
 * passes to PayCallback.onSuccess.
 */
package com.xg.taoctside.alipay;

/**
 * An order as the client would sign it itself (trade number, amount, subject, body); the stand-in
 * keeps only the trade number it answers with.
 */
public class OrderParams {
    final String tradeNo;

    public OrderParams(String tradeNo, String amount, String subject, String body) {
        this.tradeNo = tradeNo;
    }
}
