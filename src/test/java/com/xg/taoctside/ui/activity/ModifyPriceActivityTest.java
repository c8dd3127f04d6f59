/*
 * Checks that a seller can reprice an unpaid order. The detail screen opens the price screen for a
 * result, and the price screen recalculates its total as the fields change. Saving updates the
 * amounts the server stores. The test hands the result back with onActivityResult itself, then
 * waits for the detail screen to show the discount.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.xg.taoctside.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ModifyPriceActivityTest extends TradeTest {

    @Test
    public void sellerChangesThePriceOfAnUnpaidOrder() throws Exception {
        String id = order("二手相机", "300", false);
        SellerOrderDetailActivity detail = open(SellerOrderDetailActivity.class, new Intent().putExtra("id", id));
        waitFor(() -> texts(detail).contains("订单状态：待付款"));
        click(detail.findViewById(R.id.tv_changed_price));
        ModifyPriceActivity screen = open(ModifyPriceActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent);
        // The goods price is prefilled as 300.0 and the total as 310.00, so the prefilled freight
        // is 10.
        assertEquals("300.0", ((EditText) screen.findViewById(R.id.edit_price)).getText().toString());
        assertEquals("¥310.00", ((TextView) screen.findViewById(R.id.tv_price)).getText().toString());
        ((EditText) screen.findViewById(R.id.edit_price)).setText("250");
        ((EditText) screen.findViewById(R.id.edit_freight)).setText("");
        // An empty freight counts as zero: 250 + 0 shows ¥250.00.
        assertEquals("¥250.00", ((TextView) screen.findViewById(R.id.tv_price)).getText().toString());
        ((EditText) screen.findViewById(R.id.edit_freight)).setText("0");
        click(screen.findViewById(R.id.btn_comple));
        waitFor(screen::isFinishing);
        assertEquals("改价成功", ShadowToast.getTextOfLatestToast());
        // Both stored amounts become 250.00.
        assertEquals("250.00", stored(id).s("real_amount"));
        assertEquals("250.00", stored(id).s("order_amount"));

        detail.onActivityResult(100, shadowOf(screen).getResultCode(), null);
        // The detail now shows the 50.00 cut from 300 to 250.
        waitFor(() -> texts(detail).contains("- ¥50.00"));
    }
}
