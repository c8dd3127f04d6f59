/*
 * Covers the parcel screen a seller reaches from the order detail, and changing the delivery
 * through MdfDeliveryActivity. parcels() makes an order through TradeTest, ships it, and follows
 * the detail screen's started-for-result intent into the parcel screen. Each test hands the edit
 * screen's result code and intent back by calling onActivityResult with request code 100 itself,
 * then waits for the reload.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DeliveryInfoActivityTest extends TradeTest {

    /** A shipped order's parcels, opened from the seller's order detail. */
    DeliveryInfoActivity parcels() throws Exception {
        String id = order("二手相机", "300", true);
        // Ships with the tracking number SF1001, which later assertions look for on screen.
        backend.call("sell/deliver", ApiParams.deliveryParams(id, "", "2", "1", "SF1001"));
        SellerOrderDetailActivity detail = open(SellerOrderDetailActivity.class, new Intent().putExtra("id", id));
        waitFor(() -> texts(detail).contains("1件快递"));
        click(detail.findViewById(R.id.delivery_info_rv));
        // getNextStartedActivityForResult is used because the detail screen starts the parcel
        // screen for a result.
        DeliveryInfoActivity screen = open(DeliveryInfoActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent);
        waitFor(() -> texts(screen).contains("运单编号：SF1001"));
        return screen;
    }

    @Test
    public void sellerSeesTheParcelAndChangesItToNoDelivery() throws Exception {
        DeliveryInfoActivity screen = parcels();
        assertTrue(texts(screen).contains("物流公司：顺丰速运"));
        assertTrue(texts(screen).contains("二手相机"));
        assertTrue(texts(screen).contains("\n卖家已发货\n"));
        click(screen.findViewById(R.id.mdf_delivery));
        MdfDeliveryActivity edit = open(MdfDeliveryActivity.class, shadowOf(screen).getNextStartedActivityForResult().intent);
        // Choosing no delivery needs neither courier nor number, so OK finishes at once.
        tap(edit.getWindow().getDecorView(), "无需物流");
        click(edit.findViewById(R.id.btn_ok));
        waitFor(edit::isFinishing);
        screen.onActivityResult(100, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitFor(() -> texts(screen).contains("物流状态：无需物流"));
        // Once no delivery is chosen, the old waybill number must disappear.
        assertFalse(texts(screen).contains("SF1001"));
    }

    @Test
    public void changedExpressNeedsCourierAndNumber() throws Exception {
        DeliveryInfoActivity screen = parcels();
        click(screen.findViewById(R.id.mdf_delivery));
        MdfDeliveryActivity edit = open(MdfDeliveryActivity.class, shadowOf(screen).getNextStartedActivityForResult().intent);
        click(edit.findViewById(R.id.btn_ok));
        // Validation runs in order, courier first and then number; each failure shows a toast and
        // leaves the screen open.
        assertEquals("请选择快递公司!", ShadowToast.getTextOfLatestToast());
        // Picks EMS through the select_ltd picker before the number is checked.
        courier(edit, R.id.select_ltd, "EMS");
        click(edit.findViewById(R.id.btn_ok));
        assertEquals("请输入快递单号!", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.tv_num)).setText("EMS9");
        click(edit.findViewById(R.id.btn_ok));
        waitFor(edit::isFinishing);
        screen.onActivityResult(100, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitFor(() -> texts(screen).contains("运单编号：EMS9"));
        assertTrue(texts(screen).contains("物流公司：EMS"));
    }
}
