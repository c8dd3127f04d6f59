/*
 * Robolectric tests that drive the order confirmation screen against a local backend. Each test
 * opens the screen through checkout() with goods ids and quantities, then checks the address, the
 * totals and the extras passed to PaymentActivity. Address changes reach the screen in three ways:
 * a backend save followed by onActivityResult, a result from AddReceivAddressActivity, or a result
 * from ReceivAddressActivity. Each such result is passed back by hand with receiveResult, because
 * Robolectric does not deliver results between activities.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.Store.Row;

import com.xg.taoctside.R;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PaymentPreActivityTest extends BuyerTest {

    @Test
    public void confirmsGoodsAddressAndTotalThenGoesToPay() throws Exception {
        // Two lamps show ¥66.00 here and four show ¥126.00 in quantityChangesTheTotalWithinStock,
        // so each lamp costs 30 and a fixed 6 is added: 2 × 30 + 6 = 66.
        PaymentPreActivity pre = checkout(lamp, "2");
        assertTrue(texts(pre).contains("收货人: 张三"));
        assertTrue(texts(pre).contains("北京北京市东城区东四十条1号"));
        assertTrue(texts(pre).contains("138****5678"));
        assertTrue(texts(pre).contains("¥66.00"));
        ((TextView) pre.findViewById(R.id.et_leav_message)).setText("请包装好");
        // A second address is saved as the default directly on the backend. Result code 345 with
        // no data must then make the screen reload it, which waitFor checks by looking for the new
        // street.
        call("address/save", "accept_name", "李四", "mobile", "13987654321", "province", "上海", "city", "上海市", "area", "徐汇区", "address", "漕溪路2号", "is_default", "1");
        pre.onActivityResult(1, 345, null);
        waitFor(() -> texts(pre).contains("漕溪路2号"));
        click(pre.findViewById(R.id.btn_pay));
        Intent pay = started(pre, PaymentActivity.class);
        assertTrue(pay.getStringExtra("postscript").contains("请包装好"));
        assertEquals(lamp, pay.getStringExtra("goodslist"));
        assertEquals("2", pay.getStringExtra("quantity"));
        assertEquals("66.00", pay.getStringExtra("price"));
        assertEquals("旧台灯", pay.getStringExtra("name"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void withoutAnAddressPayingIsRefusedAndTheHeaderAddsOneWithAPickedRegion() throws Exception {
        // Deleting the first listed address leaves the buyer with none, so the screen shows its
        // empty-address header instead.
        call("address/delete", "id", ((List<Row>) call("address/list")).get(0).id());
        PaymentPreActivity pre = checkout(lamp, "1");
        assertEquals(View.VISIBLE, pre.findViewById(R.id.empty_address_rv).getVisibility());
        click(pre.findViewById(R.id.btn_pay));
        assertEquals("请添加收货地址!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pre).getNextStartedActivity());
        click(pre.findViewById(R.id.ll_address_rv));
        // The header starts the add-address screen for a result. The request intent is kept so
        // that the add screen's result can be handed back to this screen through receiveResult.
        Intent request = shadowOf(pre).getNextStartedActivityForResult().intent;
        AddReceivAddressActivity add = ReceivAddressActivityTest.type(request, "李四", "13987654321", "漕溪路2号");
        click(add.findViewById(R.id.tv_address));
        turn("上海", "上海市", "徐汇区");
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        click(add.findViewById(R.id.btn_save));
        waitFor(add::isFinishing);
        shadowOf(pre).receiveResult(request, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitFor(() -> texts(pre).contains("上海上海市徐汇区漕溪路2号"));
        click(pre.findViewById(R.id.btn_pay));
        // The pay intent must carry the id of the new address, which is the first in the backend
        // list after the save.
        assertEquals(((List<Row>) call("address/list")).get(0).id(), shadowOf(pre).getNextStartedActivity().getStringExtra("addressid"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void anAddressPickedFromTheListIsTheOneOrdered() throws Exception {
        call("address/save", "accept_name", "李四", "mobile", "13987654321", "province", "上海", "city", "上海市", "area", "徐汇区", "address", "漕溪路2号");
        PaymentPreActivity pre = checkout(lamp, "1");
        click(pre.findViewById(R.id.ll_address_rv));
        ShadowActivity.IntentForResult pick = shadowOf(pre).getNextStartedActivityForResult();
        ReceivAddressActivity list = open(ReceivAddressActivity.class, pick.intent);
        waitFor(() -> texts(list).contains("李四"));
        // Tapping 设为默认 on a row both picks that address and finishes the list with a result, as
        // the next assertion checks.
        tap(list.getWindow().getDecorView(), "设为默认");
        assertTrue(list.isFinishing());
        shadowOf(pre).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(texts(pre).contains("上海上海市徐汇区漕溪路2号"));
        click(pre.findViewById(R.id.btn_pay));
        String picked = ((List<Row>) call("address/list")).stream().filter(a -> a.s("accept_name").equals("李四")).findFirst().get().id();
        assertEquals(picked, shadowOf(pre).getNextStartedActivity().getStringExtra("addressid"));
    }

    @Test
    public void quantityChangesTheTotalWithinStock() throws Exception {
        PaymentPreActivity pre = checkout(lamp, "4");
        assertEquals("¥126.00", texts(pre.findViewById(R.id.tv_price_total)).trim());
        // With 4 lamps at 30 and freight 6 the total is 126. Two taps raise the quantity to 5 (5 ×
        // 30 + 6 = 156), not 6, so the second tap is held back by the lamp's stock.
        click(pre.findViewById(R.id.btn_add));
        click(pre.findViewById(R.id.btn_add));
        assertEquals("¥156.00", texts(pre.findViewById(R.id.tv_price_total)).trim());
        click(pre.findViewById(R.id.btn_pay));
        assertEquals("5", shadowOf(pre).getNextStartedActivity().getStringExtra("quantity"));
    }

    @Test
    public void freightIsChargedOncePerSeller() throws Exception {
        String mug = backend.publish(seller, "1", Map.of("name", "马克杯", "sell_price", "20", "store_nums", "5", "delivery_price", "6")).id();
        String other = backend.register("13900000002", "123456").s("token");
        String book = backend.publish(other, "1", Map.of("name", "旧书", "sell_price", "10", "store_nums", "5", "delivery_price", "8")).id();
        // The lamp (30) and the mug (20) share a seller whose freight is 6, and the book (10) is
        // sold by another seller with freight 8. 30 + 20 + 10 + 6 + 8 = 74, so the 6 is charged
        // once for that seller, not once per item.
        PaymentPreActivity pre = checkout(lamp + "," + mug + "," + book, "1,1,1");
        assertEquals("¥74.00", texts(pre.findViewById(R.id.tv_price_total)).trim());
    }
}
