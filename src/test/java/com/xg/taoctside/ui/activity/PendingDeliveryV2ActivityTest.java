/*
 * Tests the seller's shipping screen against the backend. Each test creates a paid order with the
 * shared trade helpers and opens the seller's order detail. It taps the detail's ship button and
 * opens the shipping screen from the intent the detail started for a result. The screen is then
 * driven three ways: express with a courier and tracking number, no delivery, or with one goods
 * unticked. Results are checked on the screen (toast, result code, finishing) and in the stored
 * order status and logistics record.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import backend.Store;

import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PendingDeliveryV2ActivityTest extends TradeTest {

    /** Opens the paid order's detail and, from its ship button, the shipping screen. */
    PendingDeliveryV2Activity shipping(String id) {
        // The detail loads its order asynchronously. Waiting for the buyer name 张三 makes sure the
        // ship button is drawn before the tap looks for it.
        SellerOrderDetailActivity detail = open(SellerOrderDetailActivity.class, new Intent().putExtra("id", id));
        waitFor(() -> texts(detail).contains("张三"));
        tap(detail.getWindow().getDecorView(), "发货");
        // Opening from the intent the detail actually started gives the shipping screen exactly
        // the extras the app passes, including the order id.
        return open(PendingDeliveryV2Activity.class, shadowOf(detail).getNextStartedActivityForResult().intent);
    }

    @Test
    public void sellerShipsByExpressWithCourierAndTrackingNumber() throws Exception {
        String id = order("二手相机", "300", true);
        PendingDeliveryV2Activity screen = shipping(id);
        // The choice row reading 请选择, 快递, 无需物流 shows that no delivery mode is chosen when the
        // screen opens.
        assertTrue(texts(screen).contains("二手相机") && texts(screen).contains("请选择\n快递\n无需物流"));
        courier(screen, R.id.tv_select_freight, "中通快递");
        ((EditText) screen.findViewById(R.id.et_freight_number)).setText("ZT123456");
        // Without ticking select all, no goods line would be marked for shipping.
        screen.findViewById(R.id.select_all_checkbox).performClick();
        click(screen.findViewById(R.id.btn_publish));
        waitFor(screen::isFinishing);
        // The caller receives result code 126 once shipping succeeds.
        assertEquals(126, shadowOf(screen).getResultCode());
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
        assertEquals("待收货", status(id));
        // Reads the stored parcel back with the same params the app builds for its delivery info,
        // and takes the first and only parcel.
        Store.Row parcel = ((List<Store.Row>) backend.call("logistics/order", ApiParams.buildDeliveryInfoParams(id))).get(0);
        assertEquals("中通快递", ((Store.Row) parcel.get("logistics")).s("name"));
        assertEquals("ZT123456", ((Store.Row) parcel.get("logistics")).s("delivery_code"));
    }

    @Test
    public void expressNeedsACourierAndATrackingNumber() throws Exception {
        String id = order("二手相机", "300", true);
        PendingDeliveryV2Activity screen = shipping(id);
        click(screen.findViewById(R.id.btn_publish));
        assertEquals("请选择快递公司!", ShadowToast.getTextOfLatestToast());
        // Hands the screen a courier as if the picker returned one (request 100, result 125), so
        // the second press fails only on the empty tracking number.
        screen.onActivityResult(100, 125, new Intent().putExtra("name", "顺丰速运").putExtra("id", "1"));
        click(screen.findViewById(R.id.btn_publish));
        assertEquals("快递单号不可以为空哦!", ShadowToast.getTextOfLatestToast());
        // Neither refusal closes the screen or moves the order out of 待发货.
        assertFalse(screen.isFinishing());
        assertEquals("待发货", status(id));
    }

    @Test
    public void goodsGoWithoutDeliveryWhenNoneIsChosen() throws Exception {
        String id = order("二手相机", "300", true);
        PendingDeliveryV2Activity screen = shipping(id);
        // Ticking no-delivery leaves the button showing only 发货, with no courier fields involved.
        click(screen.findViewById(R.id.iv_checkbox_undfi));
        assertEquals("发货\n", texts(screen.findViewById(R.id.btn_publish)));
        click(screen.findViewById(R.id.btn_publish));
        waitFor(screen::isFinishing);
        assertEquals("待收货", status(id));
        Store.Row parcel = ((List<Store.Row>) backend.call("logistics/order", ApiParams.buildDeliveryInfoParams(id))).get(0);
        // A no-delivery shipment still creates a parcel, and its logistics status is 无需物流.
        assertEquals("无需物流", ((Store.Row) parcel.get("logistics")).s("status"));
    }

    @Test
    public void untickingOneGoodsAfterSelectAllShipsOnlyTheOthers() throws Exception {
        String id = order("二手相机,三脚架", "300", true);
        PendingDeliveryV2Activity screen = shipping(id);
        click(screen.findViewById(R.id.iv_checkbox_undfi));
        screen.findViewById(R.id.select_all_checkbox).performClick();
        // Finds the 三脚架 row in the goods list and unticks only its check box after select all
        // ticked both.
        click(NewArticleDetailActivityTest.row(screen.findViewById(R.id.recycler_view), "三脚架").findViewById(R.id.check_box));
        click(screen.findViewById(R.id.btn_publish));
        waitFor(screen::isFinishing);
        // Only the still-ticked camera line is marked sent, "1". The tripod stays "0".
        assertEquals("1", line(id, 0).s("is_send"));
        assertEquals("0", line(id, 1).s("is_send"));
    }
}
