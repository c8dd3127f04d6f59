/*
 * Tests the seller's personal home page. The seller() helper registers a seller and stores its id
 * and token in fields that the other helpers read, so it must run before openSeller or evaluate.
 * The first test publishes one goods (type 1), one article (2) and one video (3), and has a buyer
 * evaluate the bought goods. It then checks that each count-labelled tab shows its own item and
 * that an evaluation opens its detail and its goods. The other tests cover following the seller
 * and the back button.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import backend.Store;

import com.xg.taoctside.AppTest;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.UserInfo;

import java.util.Map;

import org.junit.Test;

public class PersonalHomePageActivityTest extends AppTest {
    /**
     * Both are set only by seller(). evaluate and openSeller read them, so they are null until
     * seller() is called.
     */
    private String sellerId, sellerToken;

    /** A buyer buys the goods, gets it and writes an evaluation of it. */
    private void evaluate(String goodsId, String text) {
        String buyer = backend.register("13700000007", "123456").s("token");
        // Giving the buyer a province is what makes the evaluation read 来自浙江省的买家 on the seller
        // page.
        backend.call("user/update", Map.of("uniqid", buyer, "province", "浙江省"));
        String order = sold(sellerToken, goodsId, buyer, true);
        backend.call("order/evaluate", Map.of("uniqid", buyer, "order_id", order, "goods_id", goodsId, "content", text));
    }

    private PersonalHomePageActivity openSeller() {
        UserInfo.ResultEntity seller = new UserInfo.ResultEntity();
        seller.setId(sellerId);
        // The page receives only the seller's id in the entity and loads the rest itself. The test
        // then waits for the seller's name 用户0009 to show that loading finished.
        PersonalHomePageActivity a = open(PersonalHomePageActivity.class, new Intent().putExtra("type", true).putExtra("seller", seller));
        waitFor(() -> texts(a).contains("用户0009"));
        return a;
    }

    private static void tab(PersonalHomePageActivity a, String title) {
        // Tab titles carry counts that arrive from the server, such as 好货(1). The tap waits until
        // the exact title exists, or it would miss.
        waitFor(() -> texts(a.findViewById(R.id.magic_tab_layout)).contains(title));
        tap(a.findViewById(R.id.magic_tab_layout), title);
    }

    @Test
    public void sellerPageTabsListGoodsArticlesVideosAndEvaluations() throws Exception {
        seller();
        String goods = backend.publish(sellerToken, "1", Map.of("name", "黑胶唱机", "sell_price", "500")).id();
        backend.publish(sellerToken, "2", Map.of("title", "唱片保养"));
        backend.publish(sellerToken, "3", Map.of("title", "试听视频"));
        evaluate(goods, "音质很好");
        PersonalHomePageActivity a = openSeller();
        View pager = a.findViewById(R.id.view_pager);
        // Before any tab is tapped, the pager holds all four kinds of content at once.
        waitFor(() -> texts(pager).contains("黑胶唱机") && texts(pager).contains("唱片保养") && texts(pager).contains("试听视频") && texts(pager).contains("来自浙江省的买家"));
        tab(a, "好货(1)");
        waitFor(() -> texts(pager).contains("黑胶唱机"));
        // The goods tab shows only goods, so the article title is gone.
        assertFalse(texts(pager).contains("唱片保养"));
        tab(a, "好文(1)");
        waitFor(() -> texts(pager).contains("唱片保养"));
        tab(a, "视频(1)");
        waitFor(() -> texts(pager).contains("试听视频"));
        tab(a, "评价(1)");
        waitFor(() -> texts(pager).contains("音质很好"));
        tap(pager, "音质很好");
        // Tapping the evaluation must start the comment detail. That intent is then used to open
        // it.
        Intent next = started(a, PerCommentDetailActivity.class);
        PerCommentDetailActivity detail = open(PerCommentDetailActivity.class, next);
        assertTrue(texts(detail), texts(detail).contains("音质很好") && texts(detail).contains("黑胶唱机"));
        click(detail.findViewById(R.id.goods_rv));
        // Clicking the goods list in the detail starts a screen whose id extra is the evaluated
        // goods.
        assertEquals(goods, shadowOf(detail).getNextStartedActivity().getStringExtra("id"));
    }

    private void seller() {
        Store.Row seller = backend.register("13900000009", "123456");
        sellerToken = seller.s("token");
        sellerId = seller.id();
    }

    @Test
    public void followTheSellerFromItsPage() throws Exception {
        // me is the logged-in follower's token. It is used later to read the seller's fan count as
        // that user.
        String me = login("13800000001");
        seller();
        PersonalHomePageActivity a = openSeller();
        // The follow button's label starts as the follow_ing string and must turn into follow_suc
        // after the click.
        waitFor(() -> texts(a).contains(a.getString(R.string.follow_ing)));
        click(a.findViewById(R.id.tv_right));
        waitFor(() -> texts(a).contains(a.getString(R.string.follow_suc)));
        // The server now counts exactly one fan for the seller.
        assertEquals("1", ((Map<?, ?>) backend.call("user/seller_info", Map.of("uniqid", me, "id", sellerId))).get("fans"));
    }

    @Test
    public void backButtonShowsAndClosesThePage() throws Exception {
        seller();
        PersonalHomePageActivity a = openSeller();
        assertTrue(((android.widget.ImageView) a.findViewById(R.id.top_back)).getDrawable() != null);
        click(a.findViewById(R.id.top_back));
        assertTrue(a.isFinishing());
    }
}
