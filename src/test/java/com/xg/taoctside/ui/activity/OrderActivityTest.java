/*
 * Buyer order-list tests create orders at a chosen stage through BuyerTest's order(int). They then
 * drive row buttons and confirm dialogs and check both the list text and the order's status in the
 * backend. list opens the screen and waits for a text that proves the rows have loaded.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import backend.Store.Row;

import com.xg.taoctside.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OrderActivityTest extends BuyerTest {

    @Test
    public void listsBoughtOrdersAndPaysAnUnpaidOne() throws Exception {
        String id = order(1);
        OrderActivity orders = open(OrderActivity.class, new Intent());
        waitFor(() -> texts(orders).contains("继续支付"));
        assertTrue(texts(orders).contains("旧台灯"));
        assertTrue(texts(orders).contains("待付款"));
        click(orders.findViewById(R.id.btn_right));
        Intent pay = started(orders, PaymentActivity.class);
        assertEquals(id, pay.getStringExtra("order_id"));
        // The unpaid row's right button starts payment with that order's id and its total of
        // 36.00.
        assertEquals("36.00", pay.getStringExtra("price"));
    }

    private OrderActivity list(String shows) {
        OrderActivity orders = open(OrderActivity.class, new Intent());
        waitFor(() -> texts(orders).contains(shows));
        return orders;
    }

    @Test
    public void aClosedOrderCanBeDeleted() throws Exception {
        String id = order(1);
        OrderActivity orders = list("继续支付");
        // On an unpaid row the left button cancels after confirmation, turning the order into a
        // closed one whose right button then deletes it.
        click(orders.findViewById(R.id.btn_left));
        tap(dialogView(), "确定");
        waitFor(() -> texts(orders).contains("删除订单"));
        assertTrue(texts(orders).contains("已关闭"));
        assertEquals("交易关闭", status(id));
        click(orders.findViewById(R.id.btn_right));
        tap(dialogView(), "确定");
        waitFor(() -> !texts(orders).contains("旧台灯"));
        assertTrue(orders().isEmpty());
    }

    @Test
    public void deliveryIsExtendedByThreeDays() throws Exception {
        String id = order(3);
        // A stage-2 order with a refund request is added beside the stage-3 one; the equal first
        // and last index below then shows that only one row offers 延长收货.
        call("refund/submit", "order_goods_id", ((List<Row>) order(order(2)).get("order_goods_list")).get(0).id(), "refund_type", "1", "reason_id", "1", "amount", "1");
        OrderActivity orders = list("确认收货");
        long before = Long.parseLong(order(id).s("remain_time"));
        assertEquals(texts(orders).indexOf("延长收货"), texts(orders).lastIndexOf("延长收货"));
        tap(orders.getWindow().getDecorView(), "延长收货");
        tap(dialogView(), "确定");
        waitFor(() -> "已延长3天收货时间".equals(ShadowToast.getTextOfLatestToast()));
        // Three days is 259200 seconds; requiring growth of more than two days, 172800, allows for
        // the time that passes during the test.
        assertTrue(Long.parseLong(order(id).s("remain_time")) > before + 2 * 86400);
    }

    @Test
    public void confirmedReceiptMovesTheOrderToEvaluation() throws Exception {
        String id = order(3);
        OrderActivity orders = list("确认收货");
        click(orders.findViewById(R.id.btn_right));
        tap(dialogView(), "确认");
        waitFor(() -> "已确认收货".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("待评价", status(id));
        ViewGroup indicator = orders.findViewById(R.id.magic_tab_layout);
        // Title 4 of the navigator is the tab where the confirmed order now waits, as its 去评价
        // button shows.
        click((View) ((CommonNavigator) indicator.getChildAt(0)).getPagerTitleView(4));
        waitFor(() -> texts(orders.findViewById(R.id.pager)).contains("去评价"));
    }
}
