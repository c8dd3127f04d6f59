/*
 * Robolectric tests that drive the buyer's order detail screen through each order state. Each test
 * creates an order with the inherited order helper, opens BuyersPendDeliveryActivity with the
 * order id in the "id" extra, and waits for the loaded text before touching anything. Actions go
 * through the main button btn_three or through text taps, followed by accepting a confirm dialog,
 * and the result is checked both on screen and against the stored order status.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.xg.taoctside.R;

import org.junit.Test;

public class BuyersPendDeliveryActivityTest extends BuyerTest {

    @Test
    public void confirmsReceiptOfAShippedOrderThenOffersEvaluation() throws Exception {
        // order(3) gives an order the screen shows as awaiting receipt, with 张三 and 旧台灯 in its
        // details.
        String id = order(3);
        BuyersPendDeliveryActivity detail = open(BuyersPendDeliveryActivity.class, new Intent().putExtra("id", id));
        waitFor(() -> texts(detail).contains("待收货"));
        assertTrue(texts(detail).contains("张三"));
        assertTrue(texts(detail).contains("旧台灯"));
        TextView main = detail.findViewById(R.id.btn_three);
        assertEquals("确认收货", main.getText().toString());
        click(main);
        // The status only changes after the confirmation dialog is accepted, not on the button
        // click alone.
        tap(dialogView(), "确认");
        waitFor(() -> texts(detail).contains("待评价"));
        // Reads the status back from the stored order, so the test proves the backend changed and
        // not only the label.
        assertEquals("待评价", status(id));
        // The same button is relabelled in place for the next step, which is why main is reused.
        assertEquals("去评价", main.getText().toString());
        click(main);
        started(detail, FillInEvaluateActivity.class);
    }

    @Test
    public void anUnpaidOrderIsPaidOnOrClosed() throws Exception {
        // order(1) is an unpaid order; the screen counts down to closing it automatically.
        String id = order(1);
        BuyersPendDeliveryActivity detail = open(BuyersPendDeliveryActivity.class, new Intent().putExtra("id", id));
        waitFor(() -> texts(detail).contains("后自动关闭订单"));
        TextView main = detail.findViewById(R.id.btn_three);
        assertEquals("继续付款", main.getText().toString());
        // The refund entry stays hidden while the order is unpaid.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_refund).getVisibility());
        click(main);
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(id, pay.getStringExtra("order_id"));
        // The payment screen gets the full price as "36.0", the same 36 that the refund test shows
        // as the most that can be refunded, freight of 6.00 included.
        assertEquals("36.0", pay.getStringExtra("price"));
        tap(detail.getWindow().getDecorView(), "关闭订单");
        tap(dialogView(), "确定");
        waitFor(() -> texts(detail).contains("交易关闭"));
        assertEquals("交易关闭", status(id));
    }

    @Test
    public void aShippedOrderGetsMoreTimeToArrive() throws Exception {
        String id = order(3);
        BuyersPendDeliveryActivity detail = open(BuyersPendDeliveryActivity.class, new Intent().putExtra("id", id));
        waitFor(() -> texts(detail).contains("后自动确认收货"));
        // The shipped order starts with 9 days, 23 hours and 59 minutes left to confirm receipt.
        assertTrue(texts(detail).contains("9天23小时59分"));
        tap(detail.getWindow().getDecorView(), "延长收货");
        tap(dialogView(), "确定");
        // Extending adds three days: 9天23小时59分 becomes 12天23小时59分.
        waitFor(() -> texts(detail).contains("12天23小时59分"));
    }

    @Test
    public void aPaidOrderOffersARefundOfItsGoods() throws Exception {
        // order(2) is paid but not shipped, so no option to extend receipt is offered.
        String id = order(2);
        BuyersPendDeliveryActivity detail = open(BuyersPendDeliveryActivity.class, new Intent().putExtra("id", id));
        waitFor(() -> texts(detail).contains("旧台灯"));
        assertFalse(texts(detail).contains("延长收货"));
        assertTrue(texts(detail).contains("下单时间：") && texts(detail).contains("付款时间："));
        tap(detail.getWindow().getDecorView(), "退款");
        Intent apply = started(detail, ApplyForFefundActivity.class);
        // The refund screen is opened with the exact intent the detail screen produced, so its
        // extras come from the order.
        ApplyForFefundActivity screen = open(ApplyForFefundActivity.class, apply);
        // The refund ceiling equals the order total of 36.00 and includes the 6.00 freight.
        waitFor(() -> texts(screen).contains("最多可退 ¥36.00，含运费 ¥6.00"));
    }
}
