/*
 * Article detail tests publish an article through the backend, sometimes linked to goods, and add
 * comments and replies directly. They then open the detail screen and check its text, the goods
 * link and the comment dialogs. publishArticle sets articleId and sellerToken, which comment and
 * openArticle use, so it must run first in every test. row picks the list row that shows a text,
 * so a click or check targets only that comment.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.xg.taoctside.AppTest;
import com.xg.taoctside.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class NewArticleDetailActivityTest extends AppTest {
    private String sellerToken, articleId;

    private void publishArticle(String goodsId) {
        sellerToken = backend.register("13900000009", "123456").s("token");
        articleId = backend.publish(sellerToken, "2", Map.of("title", "旧书收藏指南", "content", "品相最重要", "goods_id", goodsId)).id();
    }

    private NewArticleDetailActivity openArticle() {
        NewArticleDetailActivity a = open(NewArticleDetailActivity.class, new Intent().putExtra("id", articleId));
        waitFor(() -> texts(a).contains("旧书收藏指南"));
        return a;
    }

    private void comment(String token, String content, String parentId) {
        // An empty parentId posts a top-level comment; any other value posts a reply under that
        // comment id, and parent_id is sent in both cases.
        backend.call(parentId.isEmpty() ? "article/comment" : "comment/reply", Map.of("uniqid", token, "article_id", articleId, "content", content, "parent_id", parentId));
    }

    /** The list row (direct child of the RecyclerView) that shows the text. */
    static View row(View list, String text) {
        RecyclerView rv = (RecyclerView) list;
        for (int i = 0; i < rv.getChildCount(); i++) if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        // Only the recycler's laid-out children are searched, so a row that is not laid out is
        // reported as missing.
        throw new AssertionError("no row " + text);
    }

    @Test
    public void showsArticleItsGoodsAndCommentsAndLeadsToTheGoods() throws Exception {
        String seller = backend.register("13900000008", "123456").s("token");
        String goodsId = backend.publish(seller, "1", Map.of("name", "民国线装书", "sell_price", "300")).id();
        publishArticle(goodsId);
        comment(backend.register("13700000007", "123456").s("token"), "写得好", "");
        NewArticleDetailActivity c = openArticle();
        waitFor(() -> texts(c).contains("写得好"));
        String shown = texts(c);
        // The whole shown text is the assertion message, so a failure prints what the screen held.
        assertTrue(shown, shown.contains("品相最重要") && shown.contains("民国线装书") && shown.contains("¥300") && shown.contains("好货评论(1)"));
        click(c.findViewById(R.id.btn_payment));
        Intent next = started(c, DetailActivity.class);
        assertEquals(goodsId, next.getStringExtra("id"));
    }

    @Test
    public void commentAndReplyToAnotherUsersComment() throws Exception {
        login("13800000001");
        publishArticle("");
        comment(sellerToken, "私信我", "");
        NewArticleDetailActivity a = openArticle();
        click(a.findViewById(R.id.btn_comment));
        publishComment("想问下价格");
        waitFor(() -> texts(a).contains("想问下价格"));
        // Clicking the other user's comment row replies to that comment, so the next comment must
        // appear inside that row and not as a new top comment.
        click(row(a.findViewById(R.id.recycler), "私信我"));
        publishComment("收到");
        waitFor(() -> texts(row(a.findViewById(R.id.recycler), "私信我")).contains("收到"));
    }

    @Test
    public void moreRepliesOpenInTheirOwnList() throws Exception {
        login("13800000001");
        publishArticle("");
        String other = backend.register("13700000007", "123456").s("token");
        comment(other, "顶", "");
        // The top comment's id is taken from the first entry in the data list of the comments
        // response, so both replies can point at it.
        String top = ((Map<?, ?>) ((java.util.List<?>) ((Map<?, ?>) backend.call("article/comments", Map.of("article_id", articleId))).get("data")).get(0)).get("id").toString();
        comment(sellerToken, "谢谢支持", top);
        comment(other, "不客气", top);
        NewArticleDetailActivity b = openArticle();
        // Two replies exist under the comment, and the row offers a link for one more beyond what
        // it shows inline.
        waitFor(() -> texts(b).contains("更多1条数据"));
        tap(b.findViewById(R.id.recycler), "顶");
        // Tapping the comment opens a reply dialog whose hint names the commenter; 用户0007 matches
        // the last four digits of 13700000007.
        assertEquals("回复用户0007:", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et)).getHint().toString());
        tap(b.findViewById(R.id.recycler), "更多1条数据");
        View dialog = dialogView();
        waitFor(() -> texts(dialog).contains("不客气"));
        assertTrue(texts(dialog).contains("谢谢支持") && texts(dialog).contains("2条评论"));
    }

    @Test
    public void commentsBeyondTheFirstPageAreShown() throws Exception {
        publishArticle("");
        String other = backend.register("13700000007", "123456").s("token");
        // Eleven top-level comments are posted, 第1楼 to 第11楼, and both the first and the eleventh
        // must end up shown.
        for (int i = 1; i <= 11; i++) comment(other, "第" + i + "楼", "");
        NewArticleDetailActivity a = openArticle();
        waitFor(() -> texts(a).contains("第1楼") && texts(a).contains("第11楼"));
    }
}
