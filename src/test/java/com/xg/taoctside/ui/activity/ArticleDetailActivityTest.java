package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.xg.taoctside.AppTest;
import com.xg.taoctside.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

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
        login("13800000001");
        ArticleDetailActivity a = openArticle();
        assertTrue(texts(a).contains("链条要上油"));
        click(a.findViewById(R.id.btn_fav_rv));
        waitFor(() -> texts(a).contains("收藏 1"));
        click(a.findViewById(R.id.btn_fav_rv));
        waitFor(() -> texts(a).contains("收藏 0"));
        click(a.findViewById(R.id.btn_comment));
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et)).setText("学到了");
        click(d.findViewById(R.id.btn_publish));
        waitFor(() -> texts(a).contains("学到了"));
    }
}
