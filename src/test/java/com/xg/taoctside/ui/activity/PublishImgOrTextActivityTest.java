/*
 * Tests the picture-and-text post screen. The screen lists the user's own goods beside the place.
 * Publishing is refused first for a missing title, then for a missing description. A valid post
 * stores its title, text, the ticked goods id and an uploaded picture, and the screen finishes
 * with result 101.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import backend.Store.Row;

import com.xg.taoctside.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PublishImgOrTextActivityTest extends PublishTest {

    private static String publish(Activity a) {
        click(a.findViewById(R.id.btn_publish));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void publishesPicturesWithTextAndTheChosenGoods() throws Exception {
        String token = located();
        String lamp = backend.publish(token, "1", Map.of("name", "旧台灯", "sell_price", "30")).id();
        PublishImgOrTextActivity a = open(PublishImgOrTextActivity.class, new Intent());
        // The lamp appears because the screen lists the user's own goods. Waiting for it and the
        // place makes sure both loads are done.
        waitFor(() -> texts(a).contains(PLACE) && texts(a).contains("旧台灯"));
        assertEquals("标题不能为空", publish(a));
        ((EditText) a.findViewById(R.id.et_title)).setText("晒台灯");
        assertEquals("请输入一点描述内容吧!", publish(a));
        ((EditText) a.findViewById(R.id.et_descript)).setText("夜里很亮");
        // The first slot of recyclerV2 opens the picker, which here returns two pictures at once.
        click(((RecyclerView) a.findViewById(R.id.recyclerV2)).getChildAt(0).findViewById(R.id.fiv));
        pick(a, image("a.png"), image("b.png"));
        // Ticks the first check box in the goods list, which is the lamp, the user's only goods.
        click(a.findViewById(R.id.recycler).findViewById(R.id.check_box));
        publish(a);
        waitFor(a::isFinishing);
        assertEquals(101, shadowOf(a).getResultCode());
        Row post = mine(token, "2").get(0);
        assertEquals("晒台灯", post.s("title"));
        assertEquals("夜里很亮", post.s("content"));
        // The post stores a single goods_id, not a list.
        assertEquals(lamp, post.s("goods_id"));
        assertTrue(post.s("img").startsWith(backend.baseUrl() + "file/"));
    }
}
