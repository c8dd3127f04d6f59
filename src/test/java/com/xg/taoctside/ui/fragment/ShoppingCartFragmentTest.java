/*
 * Tests of the cart tab in MainActivity. Each test logs in the buyer before it runs, puts goods of
 * one or more sellers into the buyer's cart directly through cart/update, and then opens the tab,
 * waiting for a known text. Totals are read as the price text and the settle button text together.
 * List rows are found by a text inside them.
 */
package com.xg.taoctside.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Store.Row;

import com.xg.taoctside.AppTest;
import com.xg.taoctside.R;
import com.xg.taoctside.ui.activity.LoginActivity;
import com.xg.taoctside.ui.activity.MainActivity;
import com.xg.taoctside.ui.activity.PaymentPreActivity;
import com.xg.taoctside.ui.activity.SettingActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ShoppingCartFragmentTest extends AppTest {
    private String token;
    /**
     * Maps a seller's mobile to that seller's token, filled by inCart().
     */
    private final Map<String, String> sellers = new HashMap<>();

    @Before
    public void buyer() throws Exception {
        token = login("13800000009");
    }

    /** Goods of the seller with that mobile (registered on first use) put in the buyer's cart; gives its id. */
    private String inCart(String sellerMobile, String name, String price, String stock, String freight, int quantity) {
        // computeIfAbsent is keyed by mobile, so a second call with the same mobile reuses the
        // token and those goods share one seller row in the cart.
        String seller = sellers.computeIfAbsent(sellerMobile, m -> backend.register(m, "123456").s("token"));
        String id = backend.publish(seller, "1", Map.of("name", name, "sell_price", price, "store_nums", stock, "delivery_price", freight)).id();
        backend.call("cart/update", Map.of("uniqid", token, "goods_id", id, "quantity", String.valueOf(quantity)));
        return id;
    }

    private MainActivity cart(String shows) {
        MainActivity main = open(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tab_cart));
        waitFor(() -> texts(main).contains(shows));
        return main;
    }

    /** The shown list row holding the text (the text itself may be hidden in edit mode). */
    private static View row(View v, String text) {
        // A group that is not VISIBLE ends the search in that branch and returns null, even if a
        // matching text sits inside it.
        if (v instanceof ViewGroup && v.getVisibility() != View.VISIBLE) return null;
        // Returns the parent of the matching text view, which is the row itself.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (View) v.getParent();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = row(((ViewGroup) v).getChildAt(i), text);
            if (r != null) return r;
        }
        return null;
    }

    private static String total(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tv_total_price)).getText() + " " + ((TextView) main.findViewById(R.id.tv_go_settlement)).getText();
    }

    @SuppressWarnings("unchecked")
    private List<Row> serverCart() {
        return (List<Row>) ((Row) backend.call("cart/list", Map.of("uniqid", token))).get("cart_structure");
    }

    @Test
    public void totalFollowsCheckedGoodsAndQuantitiesWithinStock() throws Exception {
        String lamp = inCart("13900000001", "旧台灯", "30", "3", "6", 2);
        inCart("13900000002", "旧书", "10", "5", "0", 1);
        MainActivity main = cart("旧书");
        assertEquals("¥0.00 结算(0)", total(main));
        click(main.findViewById(R.id.iv_all_checked_checkbox_rv));
        // The lamp gives 30 × 2 + freight 6 = 66 and the book gives 10 + 0 = 10, so with 2 goods
        // checked the total is 76; freight counts once per line, not per unit.
        assertEquals("¥76.00 结算(2)", total(main));
        click(row(main.getWindow().getDecorView(), "旧书").findViewById(R.id.iv_content_checkbox_rv));
        // Unchecking the book leaves only the lamp's 66.
        assertEquals("¥66.00 结算(1)", total(main));
        tap(row(main.getWindow().getDecorView(), "用户0001"), "编辑");
        View lampRow = row(main.getWindow().getDecorView(), "旧台灯");
        click(lampRow.findViewById(R.id.btn_add));
        // A third lamp makes 30 × 3 + 6 = 96; the next add stops at stock 3, so the total stays
        // 96.
        assertEquals("¥96.00 结算(1)", total(main));
        click(lampRow.findViewById(R.id.btn_add));
        assertEquals("¥96.00 结算(1)", total(main));
        click(main.findViewById(R.id.tv_go_settlement));
        Intent next = started(main, PaymentPreActivity.class);
        assertEquals(lamp, next.getStringExtra("goodslist"));
        // Settling passes the checked goods id and its quantity of 3 on to PaymentPreActivity.
        assertEquals("3", next.getStringExtra("quantity"));
    }

    @Test
    public void aTypedQuantityAboveStockIsNotTaken() throws Exception {
        inCart("13900000001", "旧台灯", "30", "3", "6", 1);
        MainActivity main = cart("旧台灯");
        click(main.findViewById(R.id.iv_all_checked_checkbox_rv));
        tap(main.getWindow().getDecorView(), "编辑");
        click(row(main.getWindow().getDecorView(), "旧台灯").findViewById(R.id.tv_num));
        ((TextView) dialogView().findViewById(R.id.et_num)).setText("9");
        tap(dialogView(), "确定");
        // A typed 9 is above stock 3, so quantity 1 stays and the total remains 30 + 6 = 36.
        assertEquals("¥36.00 结算(1)", total(main));
    }

    @Test
    public void checkingASellerChecksAllItsGoods() throws Exception {
        inCart("13900000001", "旧台灯", "30", "3", "6", 1);
        inCart("13900000001", "旧书", "10", "5", "0", 1);
        MainActivity main = cart("旧书");
        click(row(main.getWindow().getDecorView(), "用户0001").findViewById(R.id.iv_head_checkbox_rv));
        // Checking the seller's head checks both goods: 30 + 6 + 10 + 0 = 46.
        assertEquals("¥46.00 结算(2)", total(main));
    }

    @Test
    public void eachSellerRowEntersEditModeOnItsOwn() throws Exception {
        inCart("13900000001", "旧台灯", "30", "3", "6", 1);
        inCart("13900000002", "旧书", "10", "5", "0", 1);
        MainActivity main = cart("旧书");
        tap(row(main.getWindow().getDecorView(), "用户0001"), "编辑");
        tap(row(main.getWindow().getDecorView(), "用户0002"), "编辑");
        // The second seller's row switches to 完成 on its own tap.
        assertTrue(texts(row(main.getWindow().getDecorView(), "用户0002")).contains("完成"));
    }

    @Test
    public void settlingNothingIsRefused() throws Exception {
        inCart("13900000001", "旧台灯", "30", "3", "6", 1);
        MainActivity main = cart("旧台灯");
        click(main.findViewById(R.id.tv_go_settlement));
        assertEquals("您还未选择结算商品。", ShadowToast.getTextOfLatestToast());
        // With nothing checked, no screen is started.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void deletedGoodsLeaveTheCart() throws Exception {
        inCart("13900000001", "旧台灯", "30", "3", "6", 1);
        MainActivity main = cart("旧台灯");
        tap(main.getWindow().getDecorView(), "编辑");
        click(main.findViewById(R.id.btn_delete));
        tap(dialogView(), "确定");
        // The cart count falls to 0, the server cart empties and the empty view shows.
        waitFor(() -> texts(main).contains("购物车(0)"));
        assertTrue(serverCart().isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void goodsNoLongerOnSaleShowApartAndCanBeCleared() throws Exception {
        String lamp = inCart("13900000001", "旧台灯", "30", "3", "6", 1);
        inCart("13900000002", "旧书", "10", "5", "0", 1);
        // Status "2" takes the lamp off sale, so it moves to the invalid part while the book
        // stays, giving 购物车(1).
        backend.call("publish/status", Map.of("uniqid", sellers.get("13900000001"), "id", lamp, "status", "2"));
        MainActivity main = cart("失效宝贝 1 件");
        assertTrue(texts(main).contains("购物车(1)"));
        click(main.findViewById(R.id.tv_delete_all));
        waitFor(() -> !texts(main).contains("失效宝贝"));
        // Clearing removes the invalid goods on the server as well.
        assertTrue(((List<?>) ((Row) backend.call("cart/list", Map.of("uniqid", token))).get("invalid_cart_structure")).isEmpty());
    }

    @Test
    public void theCartFollowsTheLogin() throws Exception {
        inCart("13900000001", "旧台灯", "30", "3", "6", 1);
        MainActivity main = cart("旧台灯");
        click(main.findViewById(R.id.tab_me));
        click(main.findViewById(R.id.item_comm5));
        SettingActivity setting = open(SettingActivity.class, shadowOf(main).getNextStartedActivity());
        click(setting.findViewById(R.id.btn_loginout));
        // Logging out from the settings screen empties the cart that is shown.
        tap(dialogView(), "退出登录");
        click(main.findViewById(R.id.tab_cart));
        waitFor(() -> texts(main).contains("购物车(0)"));
        assertFalse(texts(main).contains("旧台灯"));

        LoginActivity login = open(LoginActivity.class, new Intent());
        typePassword(login, "13800000009", "123456");
        click(login.findViewById(R.id.tv_comple));
        // Logging back in through the login screen reloads the buyer's cart.
        waitFor(() -> texts(main).contains("旧台灯"));
        assertTrue(texts(main).contains("购物车(1)"));
    }

    @Test
    public void emptyCartSendsShoppingOnTheHomeTab() throws Exception {
        MainActivity main = cart("购物车(0)");
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_view).getVisibility());
        click(main.findViewById(R.id.btn_go_shop));
        // The empty cart's shop button switches to the home tab.
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
    }
}
