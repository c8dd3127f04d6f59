/*
 * Exercises the buyer's refund detail screen through each refund state. Each test builds a paid
 * order and a refund request with the inherited order and refund helpers, then moves the refund
 * along with direct backend calls made while logged in as SELLER. It switches back to BUYER before
 * opening the screen, and checks the status text, the label on the right button and the
 * refund_status tag stored by the backend. Child screens are opened from the intent the detail
 * screen started for a result, and their result is handed back by hand.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import backend.Store;

import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RefundDetailActivityTest extends TradeTest {

    /**
     * Opens the detail for the refund id and waits until the expected status text appears, which
     * is the sign that the refund has loaded.
     */
    RefundDetailActivity detail(String refundId, String status) {
        RefundDetailActivity screen = open(RefundDetailActivity.class, new Intent().putExtra("id", refundId));
        waitFor(() -> texts(screen).contains(status));
        return screen;
    }

    /**
     * refund_status is stored as a nested row whose tag field holds the status text the tests
     * compare, such as 退款已撤销.
     */
    String refundStatus(String refundId) {
        return ((Store.Row) storedRefund(refundId).get("refund_status")).s("tag");
    }

    @Test
    public void buyerWithdrawsAPendingRefund() throws Exception {
        String refund = refund(order("二手相机", "300", true), "1", "100");
        // A pending request offers 修改申请, and its right button opens a dialog; choosing 取消退款 there
        // withdraws the request and closes the screen.
        RefundDetailActivity screen = detail(refund, "待卖家处理");
        assertTrue(texts(screen).contains("¥100"));
        assertTrue(texts(screen).contains("修改申请"));
        click(screen.findViewById(R.id.btn_right));
        tap(dialogView(), "取消退款");
        waitFor(screen::isFinishing);
        assertEquals("已撤销退款申请", ShadowToast.getTextOfLatestToast());
        assertEquals("退款已撤销", refundStatus(refund));
    }

    @Test
    public void buyerSendsTheGoodsBackWithCourierAndNumber() throws Exception {
        String refund = refund(order("二手相机", "300", true), "2", "300");
        login(SELLER);
        // The seller first saves an address flagged "1", then agrees using the refund_address id
        // read from the stored refund; the screen later shows that address as 收货人：李四.
        backend.call("address/save", ApiParams.saveAddressParams(null, "李四", SELLER, "浙江省", "杭州市", "西湖区", "文三路2号", "1"));
        backend.call("refund/agree", ApiParams.refundStatusParams(refund, "2", "", ((Store.Row) storedRefund(refund).get("refund_address")).id()));
        login(BUYER);
        RefundDetailActivity screen = detail(refund, "待买家退货");
        assertTrue(texts(screen).contains("收货人：李四"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.address_rv).getVisibility());
        assertTrue(texts(screen).contains("填写物流"));
        click(screen.findViewById(R.id.btn_right));
        // The logistics screen is started for a result, so its intent comes from
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        SubmitOddNumberActivity send = open(SubmitOddNumberActivity.class, shadowOf(screen).getNextStartedActivityForResult().intent);
        // Submit checks the tracking number first and the courier second; each missing field
        // produces its own toast and blocks the submission.
        click(send.findViewById(R.id.btn_submit));
        assertEquals("请输入快递单号!", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.tv_num)).setText("YT777");
        click(send.findViewById(R.id.btn_submit));
        assertEquals("请选择快递公司!", ShadowToast.getTextOfLatestToast());
        courier(send, R.id.tv_select_freight, "圆通速递");
        click(send.findViewById(R.id.btn_submit));
        waitFor(send::isFinishing);
        // The screen's result handler is called directly with request code 100 and the logistics
        // screen's result code, which makes the detail reload into 待卖家收货.
        screen.onActivityResult(100, shadowOf(send).getResultCode(), null);
        waitFor(() -> texts(screen).contains("待卖家收货"));
        assertTrue(texts(screen).contains("查看物流"));
        assertEquals("YT777", storedRefund(refund).s("logistics_no"));
    }

    @Test
    public void refusedRefundCanBeComplainedAboutAndTheComplaintWithdrawn() throws Exception {
        String refund = refund(order("二手相机", "300", true), "1", "100");
        login(SELLER);
        // Status "3" is the seller's refusal, and the reason passed along is shown to the buyer as
        // 拒绝原因.
        backend.call("refund/agree", ApiParams.refundStatusParams(refund, "3", "已经发货了", null));
        login(BUYER);
        RefundDetailActivity screen = detail(refund, "卖家拒绝退款");
        assertTrue(texts(screen).contains("拒绝原因：已经发货了"));
        click(screen.findViewById(R.id.tv_complain));
        ComplainActivity complain = open(ComplainActivity.class, shadowOf(screen).getNextStartedActivityForResult().intent);
        click(complain.findViewById(R.id.btn_submit));
        assertEquals("请选择投诉原因!", ShadowToast.getTextOfLatestToast());
        click(complain.findViewById(R.id.select_reason));
        tap(dialogView(), "卖家未按约定处理");
        ((EditText) complain.findViewById(R.id.et_refund_descript)).setText("东西没发出");
        click(complain.findViewById(R.id.btn_submit));
        waitFor(complain::isFinishing);
        // 999 is the result code the complaint screen finishes with once the complaint is
        // accepted.
        assertEquals(999, shadowOf(complain).getResultCode());
        waitFor(() -> texts(screen).contains("维权中"));
        assertTrue(texts(screen).contains("东西没发出"));
        assertTrue(texts(screen).contains("取消投诉"));
        // While the complaint is open the right button reads 取消投诉; confirming it returns the
        // refund to 卖家拒绝退款, both on screen and in storage.
        click(screen.findViewById(R.id.btn_right));
        tap(dialogView(), "确定");
        waitFor(() -> texts(screen).contains("卖家拒绝退款"));
        assertEquals("卖家拒绝退款", refundStatus(refund));
    }
}
