/*
 * One test opens the detail of an unpaid stage-1 order and checks the goods, the receiver, the
 * order number, the amount and the countdown to pay.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

public class OrderDetailActivityTest extends BuyerTest {

    @Test
    public void showsTheOrderWithItsAmountsAndTimeToPay() throws Exception {
        String id = order(1);
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent().putExtra("id", id));
        waitFor(() -> texts(detail).contains("待付款"));
        String shown = texts(detail);
        assertTrue(shown, shown.contains("旧台灯"));
        assertTrue(shown, shown.contains("张三"));
        assertTrue(shown, shown.contains(order(id).s("order_no")));
        assertTrue(shown, shown.contains("¥6.00"));
        // The countdown is matched to the minute, so the page must load shortly after the order is
        // created.
        assertTrue(shown, shown.contains("23小时59分"));
    }
}
