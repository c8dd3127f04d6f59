/*
 * Tests the goods form PublishV2Activity. The helpers set a cover, a category from a dialog, price
 * with optional freight, quantity, and the first text block. One test publishes and checks every
 * stored field. Another grants location through the screen's own permission request. A third walks
 * through each refusal in order. The last saves a draft on leaving, restores it on the next visit
 * and then deletes it.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import backend.Store.Row;

import com.xg.taoctside.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PublishV2ActivityTest extends PublishTest {

    private PublishV2Activity openScreen() {
        PublishV2Activity a = open(PublishV2Activity.class, new Intent());
        waitFor(() -> texts(a).contains(PLACE));
        return a;
    }

    private void cover(PublishV2Activity a) throws Exception {
        click(((RecyclerView) a.findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.fiv));
        pick(a, image("lamp.png"));
    }

    /**
     * The first value goes into the price field and an optional second into the freight field of
     * the same dialog. Dismissing and then idling lets the screen pick both up.
     */
    private static void input(PublishV2Activity a, int root, String... values) {
        click(a.findViewById(root));
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_price)).setText(values[0]);
        if (values.length > 1) ((EditText) d.findViewById(R.id.et_freight)).setText(values[1]);
        d.dismiss();
        idle();
    }

    private void category(PublishV2Activity a) {
        click(a.findViewById(R.id.category_root));
        waitFor(() -> texts(dialogView()).contains("图书"));
        tap(dialogView(), "图书");
    }

    private static void content(PublishV2Activity a, String text) {
        ((EditText) ((RecyclerView) a.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.et_content)).setText(text);
    }

    private static String publish(PublishV2Activity a) {
        click(a.findViewById(R.id.btn_publish));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void publishesGoods() throws Exception {
        String token = located();
        PublishV2Activity a = openScreen();
        cover(a);
        ((EditText) a.findViewById(R.id.et_title)).setText("旧台灯");
        category(a);
        // Price 30 with freight 6 is stored as sell_price 30 and delivery_price 6.
        input(a, R.id.price_root, "30", "6");
        input(a, R.id.num_root, "2");
        content(a, "九成新");
        publish(a);
        waitFor(a::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Success returns 100 and also starts MyPublishActivity.
        assertEquals(100, shadowOf(a).getResultCode());
        started(a, MyPublishActivity.class);
        Row goods = mine(token, "1").get(0);
        assertEquals("旧台灯", goods.s("name"));
        assertEquals("30", goods.s("sell_price"));
        assertEquals("6", goods.s("delivery_price"));
        assertEquals("2", goods.s("store_nums"));
        assertEquals("图书", goods.s("cat_name"));
        // The stored area joins province, city and district without the spaces PLACE has.
        assertEquals("浙江省杭州市西湖区", goods.s("area_val"));
        assertTrue(goods.s("content").contains("九成新"));
        Row img = ((List<Row>) goods.get("img_list")).get(0);
        assertTrue(img.s("img_url").startsWith(backend.baseUrl() + "file/"));
        assertEquals("40", img.s("width"));
    }

    @Test
    public void allowingLocationAsksAndroidAndPublishingGoesOn() throws Exception {
        located();
        refuseLocation();
        PublishV2Activity a = open(PublishV2Activity.class, new Intent());
        // 允许 makes the screen request the permissions. The test then grants them and reports both
        // as 0, PERMISSION_GRANTED.
        tap(dialogView(), "允许");
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        shadowOf(a.getApplication()).grantPermissions(asked.requestedPermissions);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        waitFor(() -> texts(a).contains(PLACE));
        // With the place filled, publishing gets past location and stops at the first form check,
        // the picture.
        assertEquals("请选择至少一张图片", publish(a));
    }

    @Test
    public void refusesGoodsUntilEveryFieldIsFilled() throws Exception {
        String token = located();
        PublishV2Activity a = openScreen();
        // The refusals come in a fixed order: picture, title, title length, category, price,
        // quantity, body.
        assertEquals("请选择至少一张图片", publish(a));
        cover(a);
        assertEquals("标题不能为空", publish(a));
        ((EditText) a.findViewById(R.id.et_title)).setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
        assertEquals("标题不能超过30个字符", publish(a));
        ((EditText) a.findViewById(R.id.et_title)).setText("旧台灯");
        assertEquals("请选择分类", publish(a));
        category(a);
        assertEquals("请输入价格", publish(a));
        input(a, R.id.price_root, "30");
        assertEquals("请输入数量", publish(a));
        input(a, R.id.num_root, "1");
        assertEquals("正文不能为空", publish(a));
        // No refusal stored anything on the server.
        assertTrue(mine(token, "1").isEmpty());
    }

    @Test
    public void leavingSavesTheDraftAndTheNextVisitRestoresIt() throws Exception {
        located();
        PublishV2Activity a = openScreen();
        ((EditText) a.findViewById(R.id.et_title)).setText("旧台灯");
        category(a);
        input(a, R.id.price_root, "30", "6");
        // Pressing back on a partly filled form asks, and 保存 closes the screen with the draft
        // kept.
        a.onBackPressed();
        tap(dialogView(), "保存");
        assertTrue(a.isFinishing());

        PublishV2Activity again = open(PublishV2Activity.class, new Intent());
        assertEquals("旧台灯", ((EditText) again.findViewById(R.id.et_title)).getText().toString());
        assertEquals("图书", ((TextView) again.findViewById(R.id.tv_category)).getText().toString());
        assertEquals("30", ((TextView) again.findViewById(R.id.tv_price)).getText().toString());
        again.onBackPressed();
        // 删除 discards the draft, so the next screen opens with an empty title.
        tap(dialogView(), "删除");
        PublishV2Activity empty = open(PublishV2Activity.class, new Intent());
        assertEquals("", ((EditText) empty.findViewById(R.id.et_title)).getText().toString());
    }
}
