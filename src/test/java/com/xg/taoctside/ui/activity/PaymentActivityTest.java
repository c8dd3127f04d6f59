/*
 * Payment tests reach PaymentActivity either through the checkout pay button with quantity 2 or
 * with an existing order id. They switch between Alipay and WeChat, and the static test-paid flags
 * on AlipayHelper and IWXAPI decide whether a payment succeeds. unpaid resets both flags after
 * each test, so a paid state never carries into the next one.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.xg.taoctside.R;
import com.xg.taoctside.alipay.AlipayHelper;
import com.xg.taoctside.widget.SmoothCheckBox;
import com.xg.taoctside.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PaymentActivityTest extends BuyerTest {

    @After
    public void unpaid() {
        AlipayHelper.setTestPaid(false);
        IWXAPI.setTestPaid(false);
    }

    private Intent payment() {
        PaymentPreActivity pre = checkout(lamp, "2");
        click(pre.findViewById(R.id.btn_pay));
        return shadowOf(pre).getNextStartedActivity();
    }

    @Test
    public void paidOrderShowsSuccessAndLeadsBackHome() throws Exception {
        PaymentActivity pay = open(PaymentActivity.class, payment());
        // The flag is set after the screen opens and before paying, so this payment is the one
        // that succeeds.
        AlipayHelper.setTestPaid(true);
        click(pay.findViewById(R.id.tv_pay));
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent success = started(pay, PaySuccessActivity.class);
        // Paying creates the order, with an amount of 66.00 for quantity 2.
        assertEquals("66.00", orders().get(0).s("order_amount"));

        PaySuccessActivity done = open(PaySuccessActivity.class, success);
        assertEquals("¥66.00", texts(done.findViewById(R.id.tv_price)).trim());
        click(done.findViewById(R.id.tv_back_home));
        started(done, MainActivity.class);
    }

    @Test
    public void weChatPaysThroughItsEntryScreen() throws Exception {
        PaymentActivity pay = open(PaymentActivity.class, payment());
        click(pay.findViewById(R.id.btn_wx_pay));
        // Choosing WeChat clears the Alipay box, so only one method stays selected.
        assertFalse(((SmoothCheckBox) pay.findViewById(R.id.iv_checkbox_alibaba)).isChecked());
        IWXAPI.setTestPaid(true);
        click(pay.findViewById(R.id.tv_pay));
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // The WeChat path returns through WXPayEntryActivity, and opening it with the started
        // intent leads on to the success screen.
        open(WXPayEntryActivity.class, shadowOf(pay).getNextStartedActivity());
        started(pay, PaySuccessActivity.class);
        // The new order stores pay_type 10001 for this WeChat payment.
        assertEquals("10001", orders().get(0).s("pay_type"));
    }

    @Test
    public void anExistingOrderIsPaidAgainWithoutANewOne() throws Exception {
        String id = order(1);
        PaymentActivity pay = open(PaymentActivity.class, new Intent().putExtra("order_id", id).putExtra("price", "36.00"));
        click(pay.findViewById(R.id.btn_wx_pay));
        click(pay.findViewById(R.id.tv_pay));
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        open(WXPayEntryActivity.class, shadowOf(pay).getNextStartedActivity());
        // With the WeChat flag left false, the entry screen reports 支付未完成; the existing order is
        // reused rather than copied, and it still records the chosen pay type.
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertEquals(1, orders().size());
        assertEquals("10001", order(id).s("pay_type"));
    }

    @Test
    public void payingWithoutAMethodIsRefused() throws Exception {
        PaymentActivity pay = open(PaymentActivity.class, payment());
        // Unticking the default Alipay box leaves no method chosen, and idle lets any pending work
        // finish before the check that no order was created.
        click(pay.findViewById(R.id.iv_checkbox_alibaba));
        click(pay.findViewById(R.id.tv_pay));
        assertEquals("请选择支付方式!", ShadowToast.getTextOfLatestToast());
        idle();
        assertTrue(orders().isEmpty());
    }
}
