package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import backend.Store.Row;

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

    private Intent checkout() {
        PaymentPreActivity pre = open(PaymentPreActivity.class, new Intent().putExtra("goodslist", lamp).putExtra("product", "0").putExtra("quantity", "2"));
        waitFor(() -> texts(pre).contains("旧台灯"));
        click(pre.findViewById(R.id.btn_pay));
        return shadowOf(pre).getNextStartedActivity();
    }

    @Test
    public void paidOrderShowsSuccessAndLeadsBackHome() throws Exception {
        PaymentActivity pay = open(PaymentActivity.class, checkout());
        AlipayHelper.setTestPaid(true);
        click(pay.findViewById(R.id.tv_pay));
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent success = shadowOf(pay).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        Row order = orders().get(0);
        assertEquals("66.00", order.s("order_amount"));
        backend.setPaid(order.id());
        assertEquals("待发货", ((Row) orders().get(0).get("status_tag")).s("tag"));

        PaySuccessActivity done = open(PaySuccessActivity.class, success);
        assertEquals("¥66.00", texts(done.findViewById(R.id.tv_price)).trim());
        click(done.findViewById(R.id.tv_back_home));
        assertEquals(MainActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weChatPaysThroughItsEntryScreen() throws Exception {
        PaymentActivity pay = open(PaymentActivity.class, checkout());
        click(pay.findViewById(R.id.btn_wx_pay));
        assertFalse(((SmoothCheckBox) pay.findViewById(R.id.iv_checkbox_alibaba)).isChecked());
        IWXAPI.setTestPaid(true);
        click(pay.findViewById(R.id.tv_pay));
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        open(WXPayEntryActivity.class, shadowOf(pay).getNextStartedActivity());
        assertEquals(PaySuccessActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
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
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertEquals(1, orders().size());
        assertEquals("10001", order(id).s("pay_type"));
        assertEquals("待付款", ((Row) order(id).get("status_tag")).s("tag"));
    }

    @Test
    public void payingWithoutAMethodIsRefused() throws Exception {
        PaymentActivity pay = open(PaymentActivity.class, checkout());
        click(pay.findViewById(R.id.iv_checkbox_alibaba));
        click(pay.findViewById(R.id.tv_pay));
        assertEquals("请选择支付方式!", ShadowToast.getTextOfLatestToast());
        idle();
        assertTrue(orders().isEmpty());
    }
}
