package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

public class MySellActivityTest extends TradeTest {

    @Test
    public void soldOrdersShowUnderTheirStatusTabs() throws Exception {
        String id = order("二手相机", "300", true);
        MySellActivity screen = open(MySellActivity.class, new Intent());
        waitFor(() -> texts(screen).contains("待发货(1)"));
        assertTrue(texts(screen).contains("出售中(1)"));
        assertFalse(texts(screen).contains("张三"));
        tap(screen.getWindow().getDecorView(), "待发货(1)");
        waitFor(() -> texts(screen).contains("收货人：张三"));
        tap(screen.getWindow().getDecorView(), "收货人：张三");
        Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SellerOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("id"));
    }

    @Test
    public void anOrderWithARefundOpensTheRefund() throws Exception {
        String refund = refund(order("二手相机", "300", true), "1", "100");
        login(SELLER);
        MySellActivity screen = open(MySellActivity.class, new Intent());
        waitFor(() -> texts(screen).contains("退款/售后"));
        tap(screen.getWindow().getDecorView(), "退款/售后");
        waitFor(() -> texts(screen).contains("收货人：张三"));
        tap(screen.getWindow().getDecorView(), "收货人：张三");
        Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SellerRefundDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(refund, next.getStringExtra("id"));
    }
}
