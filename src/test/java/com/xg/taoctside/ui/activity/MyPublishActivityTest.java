/*
 * Robolectric tests of the screen that lists a user's own goods, articles and videos, run against
 * a test backend. Each test publishes items through backend.publish with a type of "1" for goods,
 * "2" for articles or "3" for videos, opens MyPublishActivity, and waits for the titles to show.
 * Row buttons are found with inRow by title, actions are confirmed in the dialog that follows, and
 * the outcome is checked through status or mine on the stored items. The "type" extra 101 opens
 * articles and 102 opens videos; with no extra, goods are listed under the tabs rb1 and rb2.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.Store.Row;

import com.alibaba.fastjson.JSON;
import com.xg.taoctside.R;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MyPublishActivityTest extends PublishTest {

    /** The button with that id in the shown row whose title is the text. */
    static View inRow(View root, String title, int button) {
        // A view that is not VISIBLE ends the search for its whole subtree, so hidden or recycled
        // rows never match.
        if (root.getVisibility() != View.VISIBLE) return null;
        // findViewById also searches descendants, so an outer container would see the first row's
        // title; requiring the button's direct parent to be this view means only the row itself
        // matches, and outer groups fall through to the loop.
        if (root instanceof ViewGroup && root.findViewById(R.id.tv_title) instanceof TextView
                && title.contentEquals(((TextView) root.findViewById(R.id.tv_title)).getText()) && root.findViewById(button) != null
                && root.findViewById(button).getParent() == root) return root.findViewById(button);
        // Depth-first over the children, returning the first match in layout order; null when no
        // visible row has that title.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = inRow(((ViewGroup) root).getChildAt(i), title, button);
            if (found != null) return found;
        }
        return null;
    }

    private String status(String id) {
        // Turns the detail response into text and keeps the first single digit after "status="; if
        // nothing matches, replaceAll returns the whole text unchanged and the assertion fails on
        // that.
        return backend.call("goods/detail", Map.of("id", id)).toString().replaceAll(".*?status=(\\d).*", "$1");
    }

    @Test
    public void takesGoodsOffTheShelfAndBackOnAndDeletesThem() throws Exception {
        String token = located();
        String lamp = backend.publish(token, "1", Map.of("name", "旧台灯", "sell_price", "30")).id();
        String chair = backend.publish(token, "1", Map.of("name", "木椅", "sell_price", "50")).id();
        MyPublishActivity a = open(MyPublishActivity.class, new Intent());
        View root = a.getWindow().getDecorView();
        waitFor(() -> texts(a).contains("旧台灯") && texts(a).contains("木椅"));
        // The tabs read 在售, 已下架 and 已售出, one per line.
        assertEquals("在售\n已下架\n已售出\n", texts(a.findViewById(R.id.top_group)));

        click(inRow(root, "旧台灯", R.id.btn_undercarriage));
        tap(dialogView(), "下架");
        waitFor(() -> !texts(a).contains("旧台灯"));
        assertEquals("已下架", ShadowToast.getTextOfLatestToast());
        // Taking goods off the shelf stores status 2.
        assertEquals("2", status(lamp));

        a.findViewById(R.id.rb2).performClick();
        // idle runs the work posted by the tab click before the wait begins.
        idle();
        waitFor(() -> texts(a).contains("旧台灯"));
        // The off-shelf tab shows only the lamp, because the chair was never taken off.
        assertFalse(texts(a).contains("木椅"));
        click(inRow(root, "旧台灯", R.id.btn_undercarriage));
        tap(dialogView(), "上架");
        waitFor(() -> !texts(a).contains("旧台灯"));
        // Putting it back on the shelf stores status 1 and removes it from the off-shelf tab.
        assertEquals("1", status(lamp));

        a.findViewById(R.id.rb1).performClick();
        idle();
        waitFor(() -> texts(a).contains("旧台灯"));
        click(inRow(root, "木椅", R.id.btn_delete));
        tap(dialogView(), "删除");
        waitFor(() -> !texts(a).contains("木椅"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting stores status 3 rather than removing the record, which is why status still
        // returns a value.
        assertEquals("3", status(chair));
    }

    @Test
    public void switchingTabsAfterASecondPageShowsOnlyTheNewTab() throws Exception {
        String token = located();
        // Publishes eleven goods, 台灯A through 台灯K, all on the shelf.
        for (char c = 'A'; c <= 'K'; c++) backend.publish(token, "1", Map.of("name", "台灯" + c, "sell_price", "30"));
        MyPublishActivity a = open(MyPublishActivity.class, new Intent());
        // The trailing newline anchors each title at the end of its line, and both the first and
        // the last must be shown before the tab switch.
        waitFor(() -> texts(a).contains("台灯A\n") && texts(a).contains("台灯K\n"));
        a.findViewById(R.id.rb2).performClick();
        waitFor(() -> a.findViewById(R.id.fl_loading).getVisibility() == View.GONE);
        // No goods are off the shelf, so once loading hides, none of the earlier tab's titles may
        // remain.
        assertFalse(texts(a).contains("台灯"));
    }

    @Test
    public void editsGoodsKeepingItsPictures() throws Exception {
        String token = located();
        String url = uploaded("old-lamp", Files.readAllBytes(Path.of(image("old.png"))));
        // img_list sends width and height as strings; one image is published.
        String img = "[{\"img_url\":\"" + url + "\",\"width\":\"40\",\"height\":\"30\"}]";
        backend.publish(token, "1", Map.of("name", "旧台灯", "sell_price", "30", "category_id", "1", "img_list", img,
                "content", "[{\"type\":1,\"content\":\"九成新\"}]", "province", "浙江省", "city", "杭州市", "area", "西湖区", "delivery_price", "10"));
        MyPublishActivity a = open(MyPublishActivity.class, new Intent());
        waitFor(() -> texts(a).contains("旧台灯"));
        click(inRow(a.getWindow().getDecorView(), "旧台灯", R.id.btn_edit));
        Intent edit = shadowOf(a).getNextStartedActivity();
        PublishV2Activity e = open(PublishV2Activity.class, edit);
        assertEquals("旧台灯", ((TextView) e.findViewById(R.id.et_title)).getText().toString());
        click(e.findViewById(R.id.price_root));
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.et_price)).setText("25");
        d.dismiss();
        idle();
        click(e.findViewById(R.id.btn_publish));
        waitFor(e::isFinishing);
        // Still exactly one goods record, so saving the edit updated it instead of adding a new
        // one.
        assertEquals(1, mine(token, "1").size());
        Row goods = mine(token, "1").get(0);
        assertEquals("25", goods.s("sell_price"));
        // The delivery price of 10 and the single picture survive an edit that only changed the
        // price to 25.
        assertEquals("10", goods.s("delivery_price"));
        assertEquals(1, ((List<?>) goods.get("img_list")).size());
    }

    @Test
    public void listsAndDeletesArticlesAndVideos() throws Exception {
        String token = located();
        backend.publish(token, "2", Map.of("title", "台灯的故事"));
        backend.publish(token, "3", Map.of("title", "台灯开箱"));
        MyPublishActivity a = open(MyPublishActivity.class, new Intent().putExtra("type", 102));
        waitFor(() -> texts(a).contains("台灯开箱"));
        // The video list for type 102 excludes the article of type "2".
        assertFalse(texts(a).contains("台灯的故事"));
        click(inRow(a.getWindow().getDecorView(), "台灯开箱", R.id.btn_delete));
        tap(dialogView(), "删除");
        waitFor(() -> !texts(a).contains("台灯开箱"));
        assertTrue(mine(token, "3").isEmpty());
        // Deleting the video leaves the article untouched.
        assertEquals(1, mine(token, "2").size());
    }

    @Test
    public void editsAnArticleKeepingItsBlocks() throws Exception {
        String token = located();
        String url = backend.baseUrl() + "file/in", img = "{\"type\":2,\"img_url\":\"" + url + "\"}";
        backend.publish(token, "2", Map.of("title", "台灯的故事", "cover_imgs", "[{\"img_url\":\"" + url + "\"}]", "province", "浙江省", "city", "杭州市", "area", "西湖区",
                "content", "[{\"type\":1,\"content\":\"第一段\"}," + img + ",{\"type\":1,\"content\":\"第二段\"}," + img + "]"));
        MyPublishActivity a = open(MyPublishActivity.class, new Intent().putExtra("type", 101));
        waitFor(() -> texts(a).contains("台灯的故事"));
        click(inRow(a.getWindow().getDecorView(), "台灯的故事", R.id.btn_edit));
        PublishArticleV2Activity e = open(PublishArticleV2Activity.class, shadowOf(a).getNextStartedActivity());
        // Row 4 is the fifth row, after the four loaded blocks, and the test expects it to be an
        // empty text block.
        View last = ((RecyclerView) e.findViewById(R.id.recycler_view)).getChildAt(4);
        assertEquals("", ((EditText) last.findViewById(R.id.et_content)).getText().toString());
        click(e.findViewById(R.id.btn_publish));
        waitFor(e::isFinishing);
        // After saving, content_json still holds four blocks, so the trailing empty row is not
        // stored.
        assertEquals(4, JSON.parseArray(mine(token, "2").get(0).s("content_json")).size());
    }
}
