/*
 * Sets up one trade before each test and gives subclasses buyer-side helpers over the in-process
 * backend. trade() runs first: it registers the seller, publishes the lamp, logs the buyer in
 * (which sets token), then saves an address through call(). call() therefore only works once token
 * is set. order(int) builds an order through the same endpoints a buyer and seller use, stepping
 * it forward cumulatively. orders(), order(String) and status() read the order back as the buyer
 * sees it, while checkout() drives the UI instead.
 */
package com.xg.taoctside.ui.activity;

import android.content.Intent;

import backend.Store.Row;

import com.xg.taoctside.AppTest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;

/** Base of the trade tests: a seller's lamp (¥30, 5 in stock, ¥6 freight), a logged-in buyer with a default address. */
public abstract class BuyerTest extends AppTest {
    /**
     * seller and token are session tokens answered by the backend, and lamp is the published goods
     * id; trade() reassigns all three before every test.
     */
    protected String seller, token, lamp;

    @Before
    public void trade() throws Exception {
        seller = backend.register("13900000001", "123456").s("token");
        // The lamp's price of 30 plus freight of 6 gives the 36.0 and ¥36.00 totals that
        // subclasses assert.
        lamp = backend.publish(seller, "1", Map.of("name", "旧台灯", "sell_price", "30", "store_nums", "5", "delivery_price", "6")).id();
        token = login("13800000001");
        // order(int) takes the first entry of address/list, so this saved address must exist
        // before any order is created.
        call("address/save", "accept_name", "张三", "mobile", "13812345678", "province", "北京", "city", "北京市", "area", "东城区", "address", "东四十条1号");
    }

    /** Calls the server as the buyer. */
    protected Object call(String path, String... kv) {
        // Copied into a HashMap because Map.of is immutable. The buyer's token goes in as uniqid,
        // and a uniqid key in kv replaces it.
        Map<String, String> p = new HashMap<>(Map.of("uniqid", token));
        // kv is read as key, value pairs; an odd length throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        return backend.call(path, p);
    }

    @SuppressWarnings("unchecked")
    protected List<Row> orders() {
        // The list row is cast unchecked, on the rule that order_list holds a list of rows.
        return (List<Row>) ((Row) call("order/list")).get("order_list");
    }

    protected Row order(String id) {
        return (Row) call("order/detail", "id", id);
    }

    /** The order's status as the server answers it to the buyer. */
    protected String status(String id) {
        // status_tag is itself a row, and its tag field holds the displayed text, for example 待评价.
        return ((Row) order(id).get("status_tag")).s("tag");
    }

    /** The checkout of the goods (ids split by commas) in the quantities, once it shows the lamp. */
    protected static PaymentPreActivity checkout(String goods, String quantities) {
        // goodslist and quantity are comma lists matched by position. The screen loads
        // asynchronously, so the wait on the name keeps callers from asserting on an empty screen.
        PaymentPreActivity pre = open(PaymentPreActivity.class, new Intent().putExtra("goodslist", goods).putExtra("product", "0").putExtra("quantity", quantities));
        waitFor(() -> texts(pre).contains("旧台灯"));
        return pre;
    }

    /** Orders one lamp and takes it as far as the status: 1 unpaid, 2 paid, 3 shipped, 5 received. */
    @SuppressWarnings("unchecked")
    protected String order(int status) {
        // trade() always saved one address, so get(0) has an entry to take.
        String address = ((List<Row>) call("address/list")).get(0).id();
        String id = ((Row) call("order/create", "address_id", address, "payment", "10002", "goodslist", lamp, "quantity", "1")).s("order_id");
        // The steps are cumulative: status 3 also passes through setPaid, and 5 passes through
        // both. No step tests for 4, so order(4) stops at shipped.
        if (status >= 2) backend.setPaid(id);
        // Shipping is a seller action, so it calls the backend directly with the seller's token;
        // call() would send the buyer's.
        if (status >= 3) backend.call("sell/deliver", Map.of("uniqid", seller, "id", id, "delivery_type", "2", "freight_id", "1", "invoice_no", "SF1"));
        if (status >= 5) call("order/confirm_receipt", "id", id);
        return id;
    }
}
