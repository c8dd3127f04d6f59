/*
 * Tests the praise list. A fan praises a seller's article once, and the list opened for the
 * seller's id shows the fan and the 一个赞 line. Tapping the item's picture opens the article detail
 * with the article's id.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import backend.Store;

import com.xg.taoctside.AppTest;
import com.xg.taoctside.R;

import java.util.Map;

import org.junit.Test;

public class PraiseListActivityTest extends AppTest {

    @Test
    public void listsWhoPraisedWhichItemAndOpensIt() throws Exception {
        Store.Row seller = backend.register("13900000009", "123456");
        String article = backend.publish(seller.s("token"), "2", Map.of("title", "花园日记")).id();
        String fan = backend.register("13700000007", "123456").s("token");
        // A single praise call, so the list holds exactly one entry, from 用户0007.
        backend.call("praise/toggle", Map.of("uniqid", fan, "rid", article));

        PraiseListActivity a = open(PraiseListActivity.class, new Intent().putExtra("id", seller.id()));
        waitFor(() -> texts(a).contains("用户0007"));
        // The page text is also the failure message, so a mismatch shows what was actually listed.
        assertTrue(texts(a), texts(a).contains("一个赞"));
        click(a.findViewById(R.id.iv_goods_img));
        Intent next = started(a, NewArticleDetailActivity.class);
        assertEquals(article, next.getStringExtra("id"));
    }
}
