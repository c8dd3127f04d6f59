/*
 * Drives the refund application screen against the server. A line of an order is opened for the
 * buyer, the form is filled in through taps and dialogs, and the result is checked both on screen
 * and in the stored refund. The tests fix the order of the form's checks and how the refundable
 * cap is worked out, with the order's freight counted only once across its lines.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import backend.Store;

import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ApplyForFefundActivityTest extends TradeTest {

    /**
     * Defaults to the order's first line and waits for 二手相机, the goods name used by the
     * single-line orders here.
     */
    ApplyForFefundActivity apply(String orderId) throws Exception {
        return apply(orderId, 0, "二手相机");
    }

    ApplyForFefundActivity apply(String orderId, int line, String name) throws Exception {
        login(BUYER);
        // The screen takes two extras: id is the order line's id and order_id is the order's id;
        // the buyer is logged in before the screen opens.
        ApplyForFefundActivity screen = open(ApplyForFefundActivity.class, new Intent().putExtra("id", line(orderId, line).id()).putExtra("order_id", orderId));
        waitFor(() -> texts(screen).contains(name));
        return screen;
    }

    @Test
    public void buyerAppliesForARefund() throws Exception {
        String id = order("二手相机", "300", true);
        ApplyForFefundActivity screen = apply(id);
        // The amount field starts filled with the line's price, shown as a decimal, so 300 becomes
        // 300.0.
        assertEquals("300.0", ((EditText) screen.findViewById(R.id.et_refund_price)).getText().toString());
        tap(screen.getWindow().getDecorView(), "仅退款");
        click(screen.findViewById(R.id.select_reason));
        tap(dialogView(), "质量问题");
        ((EditText) screen.findViewById(R.id.et_refund_price)).setText("200");
        ((EditText) screen.findViewById(R.id.et_refund_descript)).setText("镜头有划痕");
        click(screen.findViewById(R.id.btn_submit));
        waitFor(() -> "退款申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        // A successful submit opens RefundDetailActivity for a result and passes it the new
        // refund's id, which is then looked up on the server.
        Intent detail = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(RefundDetailActivity.class.getName(), detail.getComponent().getClassName());
        Store.Row refund = storedRefund(detail.getStringExtra("id"));
        assertEquals("200", refund.s("amount"));
        assertEquals("质量问题", refund.s("reason"));
        assertEquals("仅退款", ((Store.Row) refund.get("refundType")).s("type"));
        assertEquals("待卖家处理", ((Store.Row) refund.get("refund_status")).s("tag"));
    }

    @Test
    public void applicationNeedsTypeAndReasonAndAnAmountWithinTheOrder() throws Exception {
        String id = order("二手相机", "300", true);
        ApplyForFefundActivity screen = apply(id);
        // Nothing is filled in yet, so the type check fires first; the reason check fires only
        // after a type is chosen.
        click(screen.findViewById(R.id.btn_submit));
        assertEquals("请选择退款类型!", ShadowToast.getTextOfLatestToast());
        tap(screen.getWindow().getDecorView(), "退货退款");
        click(screen.findViewById(R.id.btn_submit));
        assertEquals("请选择退款原因!", ShadowToast.getTextOfLatestToast());
        click(screen.findViewById(R.id.select_reason));
        tap(dialogView(), "不想要了");
        ((EditText) screen.findViewById(R.id.et_refund_price)).setText("311");
        click(screen.findViewById(R.id.btn_submit));
        // The cap for this 300 line is 310.00, so 311 is refused with a message that names the
        // cap; the message arrives later, hence waitFor.
        waitFor(() -> "退款金额不能超过310.00".equals(ShadowToast.getTextOfLatestToast()));
        // An empty refund_id on the line shows that no refund was recorded.
        assertEquals("", line(id).s("refund_id"));
    }

    @Test
    public void aRefusedApplicationWithAPhotoTakesTheSpinnerAwayAgain() throws Exception {
        String id = order("二手相机", "300", true);
        ApplyForFefundActivity screen = apply(id);
        tap(screen.getWindow().getDecorView(), "仅退款");
        click(screen.findViewById(R.id.select_reason));
        tap(dialogView(), "质量问题");
        // The first cell of the photo grid opens the picker, which is answered with a generated
        // image.
        click(((RecyclerView) screen.findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.fiv));
        pick(screen, image("scratch.png"));
        ((EditText) screen.findViewById(R.id.et_refund_price)).setText("311");
        click(screen.findViewById(R.id.btn_submit));
        waitFor(() -> "退款金额不能超过310.00".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog shown last must be hidden again once the refusal has arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theOrdersFreightIsRefundedOnlyOnceAcrossItsLines() throws Exception {
        String id = order("二手相机,旧镜头", "300", true);
        // A refund of 310 (the camera's 300 plus the 10 freight) goes in first, so the lens line's
        // cap drops to its price alone, with 0.00 freight.
        String camera = refund(id, "1", "310");
        ApplyForFefundActivity screen = apply(id, 1, "旧镜头");
        assertTrue(texts(screen).contains("最多可退 ¥300.00，含运费 ¥0.00"));
        tap(screen.getWindow().getDecorView(), "仅退款");
        click(screen.findViewById(R.id.select_reason));
        tap(dialogView(), "质量问题");
        ((EditText) screen.findViewById(R.id.et_refund_price)).setText("310");
        click(screen.findViewById(R.id.btn_submit));
        // 310 is now above the 300.00 cap and is refused; 300 is then accepted.
        waitFor(() -> "退款金额不能超过300.00".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.et_refund_price)).setText("300");
        click(screen.findViewById(R.id.btn_submit));
        waitFor(() -> "退款申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        // Cancelling the first refund frees the freight again, so the lens line's cap goes back to
        // 300 + 10 = 310.
        backend.call("refund/cancel", ApiParams.refundIdParams(camera));
        assertTrue(texts(apply(id, 1, "旧镜头")).contains("最多可退 ¥310.00，含运费 ¥10.00"));
    }
}
