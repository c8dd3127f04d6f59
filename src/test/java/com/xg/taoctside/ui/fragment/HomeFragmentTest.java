/*
 * Tests of the home fragment inside MainActivity that seed goods, articles and videos on the
 * backend, then read what each indicator tab's page shows. tab() reaches the title views through
 * the CommonNavigator inside the indicator, page() finds the pager child currently shown, and
 * pull() fakes a pull-to-refresh with raw touch events. Pages load asynchronously, so every check
 * waits for its text first, and started() checks which screen a tap launched. The recommend-tab
 * tests read the page without clicking a tab.
 */
package com.xg.taoctside.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.xg.taoctside.AppTest;
import com.xg.taoctside.R;
import com.xg.taoctside.ui.activity.CategoryListActivity;
import com.xg.taoctside.ui.activity.DetailActivity;
import com.xg.taoctside.ui.activity.MainActivity;
import com.xg.taoctside.ui.activity.NewArticleDetailActivity;
import com.xg.taoctside.ui.activity.PersonalHomePageActivity;
import com.xg.taoctside.ui.activity.RecommendMoreActivity;
import com.xg.taoctside.ui.activity.RecommendUserActivity;

import java.time.Duration;
import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;

public class HomeFragmentTest extends AppTest {

    private static View tab(MainActivity main, int i) {
        ViewGroup indicator = main.findViewById(R.id.magic_tab_layout);
        // The indicator's first child is the navigator; titles are indexed from 0 in tab order.
        return (View) ((CommonNavigator) indicator.getChildAt(0)).getPagerTitleView(i);
    }

    /** The shown page of the home pager. */
    private static View page(MainActivity main) {
        ViewGroup pager = main.findViewById(R.id.view_pager);
        // Keeps looking until it finds a visible child, so it relies on exactly one page being
        // shown while the others are hidden.
        for (int i = 0; ; i++) if (pager.getChildAt(i).getVisibility() == View.VISIBLE) return pager.getChildAt(i);
    }

    /** Drags the view's content down and lets go, as a pull-to-refresh. */
    private static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        // Each pair is {action, y}: down at y 5, then a move to y 400 and a release there, all at
        // x 50, which is a 395-pixel drag downward.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 5}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
        }
        // Runs the posted refresh work before the caller checks the page.
        idle();
    }

    private Map<String, String> goods(String name, String category) {
        // Every goods item costs 30; the category is chosen per test.
        return Map.of("name", name, "sell_price", "30", "category_id", category);
    }

    @Test
    public void eachTabListsItsOwnKind() throws Exception {
        String token = backend.register("13800000001", "123456").s("token");
        // Publish type "1" takes goods fields, "2" an article with title and content, and "3" a
        // video with a title.
        backend.publish(token, "1", goods("旧台灯", "5"));
        backend.publish(token, "2", Map.of("title", "如何挑二手相机", "content", "先看快门"));
        backend.publish(token, "3", Map.of("title", "开箱视频"));

        MainActivity main = open(MainActivity.class, new Intent());
        click(tab(main, 3));
        waitFor(() -> texts(page(main)).contains("如何挑二手相机"));
        // The article tab must not show goods, and the video tab below must not show articles.
        assertFalse(texts(page(main)).contains("旧台灯"));
        click(tab(main, 4));
        waitFor(() -> texts(page(main)).contains("开箱视频"));
        assertFalse(texts(page(main)).contains("如何挑二手相机"));
    }

    @Test
    public void goodsTabPagesOnAndItsCategoryOpensTheCategoryList() throws Exception {
        String token = backend.register("13800000001", "123456").s("token");
        // Twelve goods, only the first in category "1", so the category list opened later can be
        // told apart by 货品1号 and 货品2号.
        for (int i = 1; i <= 12; i++) backend.publish(token, "1", goods("货品" + i + "号", i == 1 ? "1" : "5"));
        MainActivity main = open(MainActivity.class, new Intent());
        click(tab(main, 2));
        // Both the last and the first item must appear on the goods tab before going on.
        waitFor(() -> texts(page(main)).contains("货品12号"));
        waitFor(() -> texts(page(main)).contains("货品1号"));

        // The 数码 entry opens the list that holds only the category "1" item.
        tap(page(main), "数码");
        CategoryListActivity list = open(CategoryListActivity.class, started(main, CategoryListActivity.class));
        waitFor(() -> texts(list).contains("货品1号"));
        assertFalse(texts(list).contains("货品2号"));
    }

    @Test
    public void goodsTabPraiseCountsUpAndDown() throws Exception {
        String token = backend.register("13900000009", "123456").s("token");
        backend.publish(token, "1", goods("旧台灯", "5"));
        MainActivity main = open(MainActivity.class, new Intent());
        click(tab(main, 2));
        waitFor(() -> texts(page(main)).contains("旧台灯"));
        // Logs in only after the list is shown; the praise taps then act for that user.
        login("13800000001");
        click(page(main).findViewById(R.id.tv_zan));
        // The count reads 1 after the first tap and 0 again after the second, so a second praise
        // withdraws it.
        waitFor(() -> "1".contentEquals(((android.widget.TextView) page(main).findViewById(R.id.tv_zan)).getText()));
        click(page(main).findViewById(R.id.tv_zan));
        waitFor(() -> "0".contentEquals(((android.widget.TextView) page(main).findViewById(R.id.tv_zan)).getText()));
    }

    @Test
    public void followTabRecommendsUsersUntilOneIsFollowed() throws Exception {
        String me = login("13800000001");
        String token = backend.register("13900000009", "123456").s("token");
        backend.publish(token, "1", goods("旧台灯", "5"));
        MainActivity main = open(MainActivity.class, new Intent());
        click(tab(main, 0));
        // Before anyone is followed, the follow tab shows recommended users rather than their
        // goods.
        waitFor(() -> texts(page(main)).contains("用户0009"));
        assertFalse(texts(page(main)).contains("旧台灯"));

        tap(page(main), "查看更多");
        RecommendUserActivity users = open(RecommendUserActivity.class, started(main, RecommendUserActivity.class));
        waitFor(() -> texts(users).contains("用户0009"));
        tap(users.getWindow().getDecorView(), "用户0009");
        // Tapping a recommended user must open that user's home page.
        started(users, PersonalHomePageActivity.class);

        // Follows from the tab itself; after a pull-to-refresh the tab lists the followed user's
        // goods.
        tap(page(main), main.getString(R.string.follow_ing));
        waitFor(() -> texts(page(main)).contains(main.getString(R.string.follow_suc)));
        pull(page(main));
        waitFor(() -> texts(page(main)).contains("旧台灯"));
    }

    @Test
    public void recommendTabCardOpensTheItemFromItsTitleAndTheSellerFromItsSellerRow() throws Exception {
        String token = backend.register("13900000009", "123456").s("token");
        String id = backend.publish(token, "2", Map.of("title", "旧台灯", "category_id", "5")).id();
        MainActivity main = open(MainActivity.class, new Intent());
        View cards = page(main).findViewById(R.id.recycler_two);
        waitFor(() -> texts(cards).contains("旧台灯"));
        tap(cards, "旧台灯");
        // The card's title opens the article by its id, while the 卖家主页 row on the same card opens
        // the seller's page.
        assertEquals(id, started(main, NewArticleDetailActivity.class).getStringExtra("id"));
        tap(cards, "卖家主页");
        started(main, PersonalHomePageActivity.class);
    }

    @Test
    public void recommendTabLeadsToMoreOfTheTopArticlesCategory() throws Exception {
        String token = backend.register("13900000009", "123456").s("token");
        // Two articles in categories "3" and "1"; only the category "1" article may show on the
        // More screen.
        backend.publish(token, "2", Map.of("title", "果园手记", "category_id", "3"));
        backend.publish(token, "2", Map.of("title", "数码评测", "category_id", "1"));
        MainActivity main = open(MainActivity.class, new Intent());
        waitFor(() -> texts(page(main)).contains("数码评测"));
        click(page(main).findViewById(R.id.btn_more_one));
        RecommendMoreActivity more = open(RecommendMoreActivity.class, started(main, RecommendMoreActivity.class));
        waitFor(() -> texts(more).contains("数码评测"));
        // The More screen shows the text 助农扶贫 along with that category's articles.
        assertTrue(texts(more).contains("助农扶贫"));
        assertFalse(texts(more).contains("果园手记"));
    }

    @Test
    public void recommendTabOpensGoodsFromTheGridAndArticlesFromTheListsAboveIt() throws Exception {
        String token = backend.register("13800000001", "123456").s("token");
        String lamp = backend.publish(token, "1", goods("旧台灯", "5")).id();
        String article = backend.publish(token, "2", Map.of("title", "如何挑二手相机", "content", "先看快门")).id();
        backend.publish(token, "3", Map.of("title", "开箱视频"));
        MainActivity main = open(MainActivity.class, new Intent());
        waitFor(() -> texts(page(main)).contains("旧台灯") && texts(page(main)).contains("如何挑二手相机"));
        // The video must not appear on the recommend page, and no price may render as ¥null.
        assertFalse(texts(page(main)).contains("开箱视频"));
        assertFalse(texts(page(main)).contains("¥null"));
        tap(page(main), "旧台灯");
        assertEquals(lamp, started(main, DetailActivity.class).getStringExtra("id"));
        tap(page(main), "如何挑二手相机");
        assertEquals(article, started(main, NewArticleDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void anAdvertAddedByTheOperatorShowsInTheBannerAndOpensItsGoods() throws Exception {
        String lamp = backend.publish(backend.register("13800000001", "123456").s("token"), "1", goods("旧台灯", "5")).id();
        // Adds an advert that points at the lamp goods.
        backend.addAdvert("1", lamp, "");
        MainActivity main = open(MainActivity.class, new Intent());
        ViewGroup slot = (ViewGroup) ((ViewGroup) page(main).findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> {
            // Advances the main looper by 300 ms on each poll so the banner's delayed work can run
            // and fill its first slot.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return slot.getChildCount() > 0;
        });
        click(slot.getChildAt(0));
        assertEquals(lamp, started(main, DetailActivity.class).getStringExtra("id"));
    }
}
