/*
 * Robolectric tests for the seller's refund detail screen. Each test makes a paid order and a
 * refund as the buyer, then logs in as the seller and opens the screen with the refund id. It
 * checks the status text and what btn_left and btn_right do at each step: refuse, then agree;
 * agree to a return, get the goods, then refund; choose the return address; and ignore taps before
 * the refund loads. Status changes made by the buyer are done on the backend, and the screen is
 * then opened again.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.session.UserSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class SellerRefundDetailActivityTest extends TradeTest {

    SellerRefundDetailActivity detail(String refundId, String status) throws Exception {
        // The seller must be logged in before the screen opens, because refunds are created while
        // the buyer is logged in.
        login(SELLER);
        SellerRefundDetailActivity screen = open(SellerRefundDetailActivity.class, new Intent().putExtra("id", refundId));
        waitFor(() -> texts(screen).contains(status));
        return screen;
    }

    /** The user whom the chat that the screen opened is with. */
    String chatPartner(SellerRefundDetailActivity screen) {
        // The chat is opened asynchronously, so the test waits until some activity has been
        // started before reading the targetId query parameter of its data address.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity().getData().getQueryParameter("targetId");
    }

    @Test
    public void sellerRefusesWithAReasonAndMayAgreeLater() throws Exception {
        String refund = refund(order("二手相机", "300", true), "1", "100");
        SellerRefundDetailActivity screen = detail(refund, "待卖家处理");
        click(screen.findViewById(R.id.btn_right));
        RefusingArefundActivity refuse = open(RefusingArefundActivity.class, shadowOf(screen).getNextStartedActivityForResult().intent);
        click(refuse.findViewById(R.id.btn_submit));
        assertEquals("请填写拒绝原因!", ShadowToast.getTextOfLatestToast());
        ((EditText) refuse.findViewById(R.id.et_reason)).setText("商品已经用过");
        click(refuse.findViewById(R.id.btn_submit));
        waitFor(refuse::isFinishing);
        // The refusing screen's result is forwarded with request code 100 and no data. The screen
        // must reload and show the refusal, and btn_right now offers to agree.
        screen.onActivityResult(100, shadowOf(refuse).getResultCode(), null);
        waitFor(() -> texts(screen).contains("卖家拒绝退款"));
        assertTrue(texts(screen).contains("拒绝原因：商品已经用过"));
        assertTrue(texts(screen).contains("同意退款"));
        click(screen.findViewById(R.id.btn_right));
        tap(dialogView(), "确认");
        waitFor(() -> texts(screen).contains("退款成功"));
        assertTrue(texts(screen).contains("退款金额：¥100"));
    }

    @Test
    public void returnedGoodsAreRefundedWhenTheSellerConfirmsReceipt() throws Exception {
        // The buyer's id is read before logging in as the seller, so the chat checks below can
        // compare against it.
        String refund = refund(order("二手相机", "300", true), "2", "300"), buyer = UserSession.getUserId();
        login(SELLER);
        // The seller's default address is the return address shown before the seller agrees.
        backend.call("address/save", ApiParams.saveAddressParams(null, "李四", SELLER, "浙江省", "杭州市", "西湖区", "文三路2号", "1"));
        SellerRefundDetailActivity screen = detail(refund, "待卖家处理");
        assertTrue(texts(screen).contains("收货人：李四"));
        click(screen.findViewById(R.id.btn_left));
        tap(dialogView(), "确认");
        waitFor(() -> texts(screen).contains("待买家退货"));
        // Once a return is awaited, btn_right no longer acts on the refund. It opens a chat with
        // the buyer instead.
        click(screen.findViewById(R.id.btn_right));
        assertEquals(buyer, chatPartner(screen));
        login(BUYER);
        // The buyer's tracking number moves the refund to 待卖家收货. The screen is opened again to see
        // the new status.
        backend.call("refund/logistics", ApiParams.refundLogisticsParams(refund, "1", "SF42"));
        SellerRefundDetailActivity received = detail(refund, "待卖家收货");
        assertTrue(texts(received).contains("确认收货"));
        click(received.findViewById(R.id.btn_left));
        assertEquals(buyer, chatPartner(received));
        // Confirming receipt completes the refund, after which the confirm-receipt action is gone.
        click(received.findViewById(R.id.btn_right));
        tap(dialogView(), "确认");
        waitFor(() -> texts(received).contains("退款成功"));
        assertEquals("已确认收货，退款完成", ShadowToast.getTextOfLatestToast());
        assertFalse(texts(received).contains("确认收货"));
    }

    @Test
    public void aReturnAddressPickedFromTheListIsTheOneAgreedTo() throws Exception {
        String refund = refund(order("二手相机", "300", true), "2", "300");
        login(SELLER);
        backend.call("address/save", ApiParams.saveAddressParams(null, "李四", SELLER, "浙江省", "杭州市", "西湖区", "文三路2号", "1"));
        // 王五 is saved as not default, so it only becomes the return address if it is picked from
        // the list.
        backend.call("address/save", ApiParams.saveAddressParams(null, "王五", SELLER, "浙江省", "杭州市", "滨江区", "江南大道3号", "0"));
        SellerRefundDetailActivity screen = detail(refund, "待卖家处理");
        click(screen.findViewById(R.id.tv_mdf_address));
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        ReceivAddressActivity list = open(ReceivAddressActivity.class, pick.intent);
        waitFor(() -> texts(list).contains("王五"));
        tap(list.getWindow().getDecorView(), "设为默认");
        shadowOf(screen).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        click(screen.findViewById(R.id.btn_left));
        tap(dialogView(), "确认");
        waitFor(() -> texts(screen).contains("待买家退货"));
        assertTrue(texts(screen).contains("收货人：王五"));
    }

    @Test
    public void buttonsWaitForTheRefundToLoad() throws Exception {
        String refund = refund(order("二手相机", "300", true), "1", "100");
        login(SELLER);
        // With the backend stopped the refund never loads, and a tap on btn_right must not start
        // any screen.
        backend.stop();
        SellerRefundDetailActivity screen = open(SellerRefundDetailActivity.class, new Intent().putExtra("id", refund));
        click(screen.findViewById(R.id.btn_right));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
