/*
 * Tests the article editor PublishArticleV2Activity. An article has a cover, a title, a place,
 * text and picture blocks in a list, and optionally a topic and goods. The full test picks a topic
 * and goods in their own screens and hands each result back to the editor by hand. It then
 * previews and publishes from the preview, whose result makes the editor finish with 101. The
 * stored article is checked for title, topic, goods, cover and block content. Other tests cover
 * deleting a text block, the order of refusals, and the author area in the preview.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import backend.Store.Row;

import com.xg.taoctside.R;
import com.xg.taoctside.bean.ArticleInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PublishArticleV2ActivityTest extends PublishTest {

    /**
     * Without location, both permissions are denied before opening, and the screen's question is
     * answered 取消, so the place stays empty. With location, the test waits until the place text
     * shows.
     */
    private PublishArticleV2Activity openScreen(boolean allowLocation) {
        if (!allowLocation) refuseLocation();
        PublishArticleV2Activity a = open(PublishArticleV2Activity.class, new Intent());
        if (allowLocation) waitFor(() -> texts(a).contains(PLACE));
        else tap(dialogView(), "取消");
        return a;
    }

    /**
     * Text goes into the et_content of the first block in recycler_view, which starts as a text
     * block.
     */
    private static void body(PublishArticleV2Activity a, String text) {
        ((EditText) ((RecyclerView) a.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.et_content)).setText(text);
    }

    /**
     * Returns the latest toast. If this click shows none, the value is whatever toast came before.
     */
    private static String press(Activity a, int button) {
        click(a.findViewById(button));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void publishesArticleWithTopicAndGoodsThroughThePreview() throws Exception {
        String token = located();
        String lamp = backend.publish(token, "1", Map.of("name", "旧台灯", "sell_price", "30")).id();
        PublishArticleV2Activity a = openScreen(true);
        // tv_tips starts picking the cover, which pick then supplies.
        click(a.findViewById(R.id.tv_tips));
        pick(a, image("cover.png"));
        ((EditText) a.findViewById(R.id.et_title)).setText("台灯的故事");
        body(a, "用了十年");
        // btn_add_img appends a picture block after the text block.
        click(a.findViewById(R.id.btn_add_img));
        pick(a, image("inside.png"));

        click(a.findViewById(R.id.btn_add_topic));
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        SelectedTopicActivity topic = open(SelectedTopicActivity.class, request);
        waitFor(() -> texts(topic).contains("家居"));
        tap(topic.getWindow().getDecorView(), "家居");
        // The topic screen's result is handed back to the editor by the test, which is how 家居
        // reaches the editor.
        shadowOf(a).receiveResult(request, shadowOf(topic).getResultCode(), shadowOf(topic).getResultIntent());
        PublishVideoActivityTest.attachGoods(a, R.id.btn_add_goods, "旧台灯");
        assertTrue(texts(a).contains("家居"));

        click(a.findViewById(R.id.btn_add_preview));
        request = shadowOf(a).getNextStartedActivityForResult().intent;
        // The preview is opened from the intent the editor started for a result, so it carries the
        // draft's title and blocks.
        PreViewActivity preview = open(PreViewActivity.class, request);
        assertTrue(texts(preview).contains("台灯的故事"));
        assertTrue(texts(preview).contains("用了十年"));
        click(preview.findViewById(R.id.btn_publish));
        waitFor(preview::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Only after the preview's result is received does the editor finish, with 101.
        shadowOf(a).receiveResult(request, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertTrue(a.isFinishing());
        assertEquals(101, shadowOf(a).getResultCode());

        Row article = mine(token, "2").get(0);
        assertEquals("台灯的故事", article.s("title"));
        assertEquals("家居", article.s("cat_name"));
        assertEquals(lamp, ((List<Row>) article.get("goods_list")).get(0).s("id"));
        assertTrue(article.s("img").startsWith(backend.baseUrl() + "file/"));
        assertTrue(article.s("content_json").contains("用了十年"));
        // content_json holds both the typed text and the uploaded inside picture's URL.
        assertTrue(article.s("content_json").contains(backend.baseUrl() + "file/"));
    }

    @Test
    public void aDeletedTextBlockLeavesItsTextNowhere() throws Exception {
        located();
        PublishArticleV2Activity a = openScreen(true);
        body(a, "用了十年");
        click(a.findViewById(R.id.btn_add_img));
        pick(a, image("inside.png"));
        // Child 0 is still the text block. Deleting it must drop its text from the whole screen.
        click(((RecyclerView) a.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.btn_delete));
        assertFalse(texts(a).contains("用了十年"));
    }

    @Test
    public void refusesArticleWithoutCoverTitlePlaceOrBody() throws Exception {
        String token = located();
        PublishArticleV2Activity a = openScreen(false);
        // The checks run in a fixed order: cover, then title, then place, then body. Preview and
        // publish share the cover and place checks.
        assertEquals("你还没有设置封面哦！", press(a, R.id.btn_add_preview));
        click(a.findViewById(R.id.tv_tips));
        pick(a, image("cover.png"));
        assertEquals("你还没有添加标题哦！", press(a, R.id.btn_publish));
        ((EditText) a.findViewById(R.id.et_title)).setText("台灯的故事");
        assertEquals("你还没有获取位置哦！", press(a, R.id.btn_add_preview));
        assertEquals("你还没有获取位置哦！", press(a, R.id.btn_publish));
        // Hands back a place as the location screen would, with request 100 and result 203. This
        // passes the place check.
        a.onActivityResult(100, 203, new Intent().putExtra("province", "浙江省").putExtra("city", "杭州市").putExtra("county", "西湖区"));
        assertEquals("正文不能为空", press(a, R.id.btn_publish));
        body(a, "用了十年");
        // The toast returned here is not checked. The test waits for the screen to finish.
        press(a, R.id.btn_publish);
        waitFor(a::isFinishing);
        assertEquals("台灯的故事", mine(token, "2").get(0).s("title"));
    }

    @Test
    public void tappingTheAuthorInThePreviewPublishesNothing() throws Exception {
        located();
        // A preview built directly with only a title and a place, and every other field null.
        ArticleInfo.PreViewInfo article = new ArticleInfo.PreViewInfo(null, null, "台灯的故事", "浙江省", "杭州市", "西湖区", null, null, null, null, null, null);
        PreViewActivity preview = open(PreViewActivity.class, new Intent().putExtra("preData", article).putExtra("data", new ArrayList<>(List.of(new ArticleInfo(1)))));
        click(preview.findViewById(R.id.btn_user_rootv));
        // A click on the author area must not start publishing, so no 正在发布 dialog appears.
        assertFalse(texts(dialogView()).contains("正在发布"));
    }
}
