/*
 * Robolectric tests for the seller's order detail screen. Orders are made through TradeTest's
 * order(name, price, paid), and the screen is opened with the order id as the id extra. The checks
 * cover the status text, the fields shown and which buttons each status allows. Shipping is done
 * directly on the backend with sell/deliver before the screen is opened.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.xg.taoctside.R;

import org.junit.Test;

public class SellerOrderDetailActivityTest extends TradeTest {

    SellerOrderDetailActivity detail(String id) {
        SellerOrderDetailActivity screen = open(SellerOrderDetailActivity.class, new Intent().putExtra("id", id));
        // The consignee line appears only once the order has loaded, so waiting for it keeps the
        // checks below from reading an empty screen.
        waitFor(() -> texts(screen).contains("收货人：张三"));
        return screen;
    }

    @Test
    public void sellerSeesTheOrderWithTheButtonsItsStatusAllows() throws Exception {
        SellerOrderDetailActivity paid = detail(order("二手相机", "300", true));
        String shown = texts(paid);
        assertTrue(shown, shown.contains("订单状态：待发货") && shown.contains("二手相机") && shown.contains("¥300.00") && shown.contains("¥10.00"));
        // A paid order is waiting to ship, so the ship button is shown and both price-changing
        // views are hidden.
        assertEquals(View.VISIBLE, paid.findViewById(R.id.btn_three).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.tv_changed_price).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.tv_modify_price).getVisibility());
        assertTrue(shown, shown.contains("下单账号：用户0002"));
        assertTrue(shown, shown.contains("下单时间：") && shown.contains("付款时间："));
        tap(paid.getWindow().getDecorView(), "买家主页");
        started(paid, PersonalHomePageActivity.class);

        // An unpaid order reverses this: no ship button, a price-change view and a countdown to
        // closing.
        SellerOrderDetailActivity unpaid = detail(order("旧书", "20", false));
        assertTrue(texts(unpaid).contains("订单状态：待付款"));
        assertTrue(texts(unpaid), texts(unpaid).contains("后自动关闭订单"));
        assertEquals(View.GONE, unpaid.findViewById(R.id.btn_three).getVisibility());
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.tv_changed_price).getVisibility());
    }

    @Test
    public void shippedOrderShowsItsParcelsAndNoShipButton() throws Exception {
        String id = order("二手相机", "300", true);
        backend.call("sell/deliver", com.xg.taoctside.ApiParams.deliveryParams(id, "", "2", "1", "SF1001"));
        SellerOrderDetailActivity screen = detail(id);
        assertTrue(texts(screen).contains("订单状态：待收货"));
        // One parcel was sent with sell/deliver, which the screen shows as 1件快递 and no ship
        // button.
        assertTrue(texts(screen).contains("1件快递"));
        assertTrue(texts(screen).contains("后自动收货"));
        assertEquals(View.GONE, screen.findViewById(R.id.btn_three).getVisibility());
    }
}
