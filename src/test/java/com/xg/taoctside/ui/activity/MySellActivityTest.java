/*
 * Seller order-list tests build orders and refunds with TradeTest's helpers and the backend. They
 * check that the status tabs show counts and that tapping a row opens the seller detail screen for
 * that order. They also check that two refunds on one order each open their own refund detail.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import backend.Store.Row;

import com.xg.taoctside.ApiParams;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class MySellActivityTest extends TradeTest {

    @Test
    public void soldOrdersShowUnderTheirStatusTabs() throws Exception {
        String id = order("二手相机", "300", true);
        MySellActivity screen = open(MySellActivity.class, new Intent());
        // Tab labels carry a count in brackets, and order rows only appear once a tab is chosen,
        // which is why the receiver's name is not shown at first.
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

    @SuppressWarnings("unchecked")
    @Test
    public void eachRefundOfAnOrderOpensOnItsOwn() throws Exception {
        // The comma-separated names make one order with two goods lines; the second line's id is
        // read from the stored order so a second refund can be filed through the backend.
        String id = order("二手相机,镜头", "300", true);
        List<Row> lines = (List<Row>) stored(id).get("order_goods_list");
        String first = refund(id, "1", "100");
        String second = ((Row) backend.call("refund/submit", ApiParams.refundParams(id, lines.get(1).id(), "1", "1", "100", "10", "不想要了", "[]", 1))).s("refund_id");
        // Only the first refund is agreed, with status 2, so the two refunds show different
        // states: 退款成功 and 待卖家处理.
        backend.call("refund/agree", Map.of("uniqid", login(SELLER), "id", first, "status", "2"));
        MySellActivity screen = open(MySellActivity.class, new Intent());
        waitFor(() -> texts(screen).contains("退款/售后"));
        tap(screen.getWindow().getDecorView(), "退款/售后");
        waitFor(() -> texts(screen).contains("待卖家处理") && texts(screen).contains("退款成功"));
        tap(screen.getWindow().getDecorView(), "退款成功");
        Intent refund = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SellerRefundDetailActivity.class.getName(), refund.getComponent().getClassName());
        assertEquals(first, refund.getStringExtra("id"));
        // Tapping the other refund must start a detail for the second refund id, which shows that
        // each row carries its own refund.
        tap(screen.getWindow().getDecorView(), "待卖家处理");
        assertEquals(second, shadowOf(screen).getNextStartedActivityForResult().intent.getStringExtra("id"));
    }
}
