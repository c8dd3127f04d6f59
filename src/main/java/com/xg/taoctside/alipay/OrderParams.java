package com.xg.taoctside.alipay;

/**
 * An order as the client would sign it itself (trade number, amount, subject, body).
 */
public class OrderParams {
    final String tradeNo, amount, subject, body;

    public OrderParams(String tradeNo, String amount, String subject, String body) {
        this.tradeNo = tradeNo;
        this.amount = amount;
        this.subject = subject;
        this.body = body;
    }

    @Override
    public String toString() {
        return "out_trade_no=" + tradeNo + "&total_amount=" + amount + "&subject=" + subject + "&body=" + body;
    }
}
