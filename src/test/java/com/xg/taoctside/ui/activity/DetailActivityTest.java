/*
 * Exercises the goods detail screen against the backend: showing goods, praising, favouriting,
 * following, adding to the cart, sharing, commenting, and the sold-out and own-goods cases.
 * openGoods() publishes the goods under a second registered user, so the logged-in buyer is never
 * the seller. It stores the id in goodsId for detail(), which reads the server's copy to confirm
 * that each click reached the backend. UI actions are asynchronous, so tests wait on a toast or an
 * icon before checking the server.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bilibili.socialize.share.core.a_2;
import com.xg.taoctside.AppTest;
import com.xg.taoctside.R;
import com.xg.taoctside.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DetailActivityTest extends AppTest {
    /**
     * Set by openGoods or by the own-goods test; detail() reads it, so it must be set before
     * detail() is called.
     */
    private String goodsId;

    /** Opens another seller's guitar (¥260, 2 in stock), with the fields changed as given. */
    private DetailActivity openGoods(String... fields) {
        // Defaults are copied into a HashMap so that fields can override or add keys, as
        // store_nums 0 and img_list do.
        Map<String, String> goods = new HashMap<>(Map.of("name", "二手吉他", "sell_price", "260", "store_nums", "2"));
        for (int i = 0; i < fields.length; i += 2) goods.put(fields[i], fields[i + 1]);
        goodsId = backend.publish(backend.register("13900000009", "123456").s("token"), "1", goods).id();
        DetailActivity a = open(DetailActivity.class, new Intent().putExtra("id", goodsId));
        waitFor(() -> texts(a).contains("二手吉他"));
        return a;
    }

    /**
     * Returns the goods map nested in goods/detail's answer; counts such as praise come back as
     * integers, so they compare equal to int literals.
     */
    private Map<?, ?> detail() {
        return (Map<?, ?>) ((Map<?, ?>) backend.call("goods/detail", Map.of("id", goodsId))).get("goods");
    }

    @Test
    public void showsGoodsAndBuyerPraisesFavouritesFollowsAndAddsToCart() throws Exception {
        String token = login("13800000001");
        DetailActivity a = openGoods();
        assertTrue(texts(a).contains("¥260"));
        assertTrue(texts(a).contains("剩：2 件"));

        click(a.findViewById(R.id.zan_rv));
        // Praise toggles: the icon switches to ico_detail_zaned and the server count goes from 0
        // to 1, and a second click restores both.
        waitFor(() -> praiseIcon(a) == R.mipmap.ico_detail_zaned);
        assertEquals(1, detail().get("praise"));
        click(a.findViewById(R.id.zan_rv));
        waitFor(() -> praiseIcon(a) == R.mipmap.ico_detail_zan);
        assertEquals(0, detail().get("praise"));
        click(a.findViewById(R.id.btn_fav_rv));
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, detail().get("favorite"));
        click(a.findViewById(R.id.btn_follow));
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(a.getString(R.string.follow_suc), ((TextView) a.findViewById(R.id.btn_follow)).getText().toString());
        click(a.findViewById(R.id.btn_add_cart));
        waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.call("cart/list", Map.of("uniqid", token)).toString().contains("二手吉他"));
    }

    @Test
    public void showsEveryPictureAtTheFirstOnesHeight() {
        // Template for one picture 40 wide; String.format fills its height, 30 for the first
        // picture and 60 for the second.
        String img = "{\"img_url\":\"" + backend.baseUrl() + "file/a\",\"width\":\"40\",\"height\":\"%s\"}";
        DetailActivity a = openGoods("img_list", "[" + String.format(img, 30) + "," + String.format(img, 60) + "]");
        waitFor(() -> texts(a).contains("1/2"));
        // The pager height follows the first picture's ratio: 30/40 of the screen width. The
        // 60-high second picture does not change it.
        assertEquals(AppUtils.screenWidth * 3 / 4, a.findViewById(R.id.pager_root).getLayoutParams().height);
    }

    @Test
    public void sharingTellsWhenTheShareFailsAndStaysSilentWhenCancelled() {
        DetailActivity a = openGoods();
        try {
            // The share result is a static setting, so the finally block resets it even when an
            // assertion fails, keeping it from leaking into later tests.
            a_2.setTestResult(500);
            shareToFirstTarget(a);
            assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
            a_2.setTestResult(null);
            // Reset so that the toast left by the failed share cannot answer the null check below.
            ShadowToast.reset();
            shareToFirstTarget(a);
            // With the result cleared, the share must show no toast at all.
            assertEquals(null, ShadowToast.getTextOfLatestToast());
        } finally {
            a_2.setTestResult(null);
        }
    }

    private static void shareToFirstTarget(DetailActivity a) {
        click(a.findViewById(R.id.btn_top_share));
        // The share chooser's list is the first child of the latest dialog's content view; its
        // first item is clicked.
        ListView targets = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        targets.performItemClick(targets.getChildAt(0), 0, 0);
        // idle() lets the share callback run before the caller reads the toast.
        idle();
    }

    private static int praiseIcon(DetailActivity a) {
        // Reads the resource id the drawable was created from, which identifies the icon without
        // comparing bitmaps.
        return shadowOf(((ImageView) a.findViewById(R.id.iv_praise)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void commentIsPostedAndListed() throws Exception {
        login("13800000001");
        DetailActivity a = openGoods();
        click(a.findViewById(R.id.btn_comment));
        publishComment("还能便宜吗");
        waitFor(() -> texts(a).contains("还能便宜吗"));
        // The header count rises to 1 once the posted comment is listed.
        assertTrue(texts(a).contains("好货评论(1)"));
    }

    @Test
    public void soldOutGoodsSayWhyTheyCannotBeBought() {
        DetailActivity a = openGoods("store_nums", "0");
        assertTrue(texts(a).contains("该宝贝已下架或已售出"));
        // Sold-out goods hide the pay button, not just disable it.
        assertEquals(android.view.View.GONE, a.findViewById(R.id.btn_payment).getVisibility());
    }

    @Test
    public void ownGoodsCannotBeAddedToCart() throws Exception {
        String token = login("13800000001");
        // Published with the logged-in user's own token, so the buyer is also the seller.
        goodsId = backend.publish(token, "1", Map.of("name", "我的书架", "sell_price", "80")).id();
        DetailActivity a = open(DetailActivity.class, new Intent().putExtra("id", goodsId));
        waitFor(() -> texts(a).contains("我的书架"));
        assertTrue(a.findViewById(R.id.btn_follow).getVisibility() != android.view.View.VISIBLE);
        click(a.findViewById(R.id.btn_add_cart));
        // The refusal comes right after the click and is asserted without a wait.
        assertEquals("不能添加自己发布的商品", ShadowToast.getTextOfLatestToast());
    }
}
