/*
 * Test base that seeds trading data through the app's own API calls and the test backend, then
 * reads orders and refunds back as the server reports them. order() drives the whole purchase and
 * switches the session between the two fixed accounts. Every later helper reads as whichever user
 * is logged in at that moment, so the login left behind by the previous call decides what the
 * server returns. line() and refund() both go through stored(), which fetches the order again on
 * each call.
 */
package com.xg.taoctside.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import backend.Store;

import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.AppTest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A seller and a buyer with orders between them, seeded the way the app makes them. */
abstract class TradeTest extends AppTest {
    /**
     * Fixed mobiles for the two sides; login() is called with them repeatedly, so each test works
     * with the same two accounts.
     */
    static final String SELLER = "13900000001", BUYER = "13900000002";

    /** The seller offers goods items (names split by commas; freight 10) that the buyer orders in one order, and pays when paid; leaves the app logged in as the seller. Gives the order id. */
    String order(String name, String price, boolean paid) throws Exception {
        String seller = login(SELLER);
        List<String> goodsIds = new ArrayList<>();
        for (String n : name.split(","))
            goodsIds.add(backend.publish(seller, "1", new HashMap<>(Map.of("name", n, "sell_price", price, "delivery_price", "10", "store_nums", "5"))).id());
        login(BUYER);
        // Runs after login(BUYER), so the address belongs to the buyer; it must exist before the
        // list is read on the next line.
        backend.call("address/save", ApiParams.saveAddressParams(null, "张三", BUYER, "广东省", "深圳市", "南山区", "科技路1号", "1"));
        // Takes the first address in the buyer's list, which is the one just saved when it is the
        // only one.
        String address = ApiClient.getApi().getAddressList(ApiParams.tokenSignParams()).execute().body().getResult().get(0).getId();
        // The goods ids are joined back with commas so that all items go into a single order.
        String id = ((Store.Row) backend.call("order/create", ApiParams.orderCreateParams(address, "10002", String.join(",", goodsIds), null, null, "1"))).s("order_id");
        if (paid) backend.setPaid(id);
        login(SELLER);
        return id;
    }

    /** The stored order as the server answers it to the logged-in user. */
    Store.Row stored(String orderId) {
        return (Store.Row) backend.call("order/detail", ApiParams.orderIdTokenParams(orderId));
    }

    String status(String orderId) {
        // The status tag string from the order detail, as the server computes it for the current
        // login.
        return ((Store.Row) stored(orderId).get("status_tag")).s("tag");
    }

    Store.Row line(String orderId) {
        return line(orderId, 0);
    }

    @SuppressWarnings("unchecked")
    Store.Row line(String orderId, int index) {
        // Index 0 is the first goods line of the order; refund() uses it.
        return ((List<Store.Row>) stored(orderId).get("order_goods_list")).get(index);
    }

    /** The buyer applies for a refund (type 1 refund only, 2 return goods) of the order's goods; leaves the app logged in as the buyer. Gives the refund id. */
    String refund(String orderId, String type, String amount) throws Exception {
        login(BUYER);
        // Switches to the buyer first, because line() reads the order through the buyer's login.
        return ((Store.Row) backend.call("refund/submit", ApiParams.refundParams(orderId, line(orderId).id(), type, "1", amount, "10", "不想要了", "[]", 1))).s("refund_id");
    }

    Store.Row storedRefund(String refundId) {
        return (Store.Row) backend.call("refund/detail", ApiParams.refundIdParams(refundId));
    }

    /** Chooses the courier in the express list that the screen's button opens, and hands the choice back to the screen. */
    static void courier(Activity screen, int button, String name) {
        click(screen.findViewById(button));
        // The button may start the picker for a result only later, so this waits until Robolectric
        // has recorded the started activity.
        waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        SelectExpressListActivity couriers = open(SelectExpressListActivity.class, request);
        tap(couriers.getWindow().getDecorView(), name);
        // Robolectric does not pass results between screens by itself, so the picker's result code
        // and intent are handed back under the same request intent.
        shadowOf(screen).receiveResult(request, shadowOf(couriers).getResultCode(), shadowOf(couriers).getResultIntent());
    }
}
