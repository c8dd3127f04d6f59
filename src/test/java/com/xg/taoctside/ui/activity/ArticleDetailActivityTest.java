/*
 * Publishes an article straight on the server under a separate account, opens it as a logged-in
 * reader and checks that favouriting toggles and that comments are added.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.xg.taoctside.AppTest;
import com.xg.taoctside.R;

import java.util.Map;

import org.junit.Test;

public class ArticleDetailActivityTest extends AppTest {

    private ArticleDetailActivity openArticle() {
        String seller = backend.register("13900000009", "123456").s("token");
        String id = backend.publish(seller, "2", Map.of("title", "修车笔记", "content", "链条要上油")).id();
        ArticleDetailActivity a = open(ArticleDetailActivity.class, new Intent().putExtra("id", id));
        waitFor(() -> texts(a).contains("修车笔记"));
        return a;
    }

    @Test
    public void showsArticleAndTakesCommentsAndFavourites() throws Exception {
        // The reader logs in before the screen opens, so the screen starts with that session.
        login("13800000001");
        ArticleDetailActivity a = openArticle();
        assertTrue(texts(a).contains("链条要上油"));
        click(a.findViewById(R.id.btn_fav_rv));
        // Each click flips the favourite, so the count goes from 0 to 1 and back to 0; each change
        // needs a server reply and is waited for.
        waitFor(() -> texts(a).contains("收藏 1"));
        click(a.findViewById(R.id.btn_fav_rv));
        waitFor(() -> texts(a).contains("收藏 0"));
        click(a.findViewById(R.id.btn_comment));
        publishComment("学到了");
        waitFor(() -> texts(a).contains("学到了"));
    }
}
