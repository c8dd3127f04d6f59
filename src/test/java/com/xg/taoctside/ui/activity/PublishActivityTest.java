/*
 * Robolectric tests for the goods publishing form. Helpers pick one image, type the title and fill
 * the remaining fields through their dialogs. Each test then publishes and reads the stored goods
 * back with mine(token, "1"). The tests cover the missing-description refusal, a draft saved on
 * back press that a fresh screen restores, and editing existing goods without touching their
 * freight.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import backend.Store.Row;

import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.MyPublishInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PublishActivityTest extends PublishTest {

    /**
     * Price and quantity are both typed into a dialog field with the id et_price. Dismissing the
     * dialog and then idling lets the form read the value before the next step.
     */
    private static void input(Activity a, int root, String value) {
        click(a.findViewById(root));
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_price)).setText(value);
        d.dismiss();
        idle();
    }

    /** Opens the goods form with one picture and the title 旧台灯. */
    private PublishActivity startLampGoods() throws Exception {
        PublishActivity a = open(PublishActivity.class, new Intent());
        waitFor(() -> texts(a).contains(PLACE));
        click(((RecyclerView) a.findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.fiv));
        pick(a, image("lamp.png"));
        ((EditText) a.findViewById(R.id.et_title)).setText("旧台灯");
        return a;
    }

    /** Fills the lamp's description, category 数码, price 88 and quantity 1. */
    private void describeLampGoods(PublishActivity a) throws Exception {
        ((EditText) a.findViewById(R.id.et_descript)).setText("九成新");
        click(a.findViewById(R.id.category_root));
        waitFor(() -> texts(dialogView()).contains("数码"));
        tap(dialogView(), "数码");
        // The price is filled before the quantity, each through its own dialog opened from the row
        // given by the first argument.
        input(a, R.id.price_root, "88");
        input(a, R.id.num_root, "1");
    }

    @Test
    public void publishesGoodsWithADescription() throws Exception {
        String token = located();
        PublishActivity a = startLampGoods();
        click(a.findViewById(R.id.btn_publish));
        // Only the description is left empty at this point, so this toast shows which check
        // refuses the publish.
        assertEquals("请输入一点描述内容吧!", ShadowToast.getTextOfLatestToast());
        describeLampGoods(a);
        click(a.findViewById(R.id.btn_publish));
        waitFor(a::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Row goods = mine(token, "1").get(0);
        assertEquals("旧台灯", goods.s("name"));
        assertEquals("九成新", goods.s("content"));
        assertEquals("88", goods.s("sell_price"));
        assertEquals("数码", goods.s("cat_name"));
    }

    @Test
    public void aSavedDraftComesBackAndPublishesWithItsPrice() throws Exception {
        String token = located();
        PublishActivity a = startLampGoods();
        describeLampGoods(a);
        // Back press asks whether to keep the draft, and choosing 保存 stores the filled form.
        a.onBackPressed();
        tap(dialogView(), "保存");

        // The new screen gets an empty intent, so the title, price and image must come from the
        // saved draft. Publishing succeeds without filling anything again.
        PublishActivity again = open(PublishActivity.class, new Intent());
        click(again.findViewById(R.id.btn_publish));
        waitFor(again::isFinishing);
        Row goods = mine(token, "1").get(0);
        assertEquals("旧台灯", goods.s("name"));
        assertEquals("88", goods.s("sell_price"));
        // The stored image address lies under the backend's file/ path, which shows the draft's
        // local picture was uploaded while publishing.
        assertTrue(goods.s("img").startsWith(backend.baseUrl() + "file/"));
    }

    @Test
    public void editingGoodsWithoutOpeningThePriceKeepsTheirFreight() throws Exception {
        String token = located();
        String img = "[{\"img_url\":\"" + backend.baseUrl() + "file/lamp\",\"width\":\"40\",\"height\":\"30\"}]";
        backend.publish(token, "1", ApiParams.publishGoodsParams(null, img, "旧台灯", "浙江省", "杭州市", "西湖区", "1", "88", "1", "0", "10", "九成新"));
        // The goods are loaded back through the app's own list call, so the screen is opened in
        // edit mode with the bean it would normally receive as the data extra.
        MyPublishInfo.ResultEntity.DataEntity goods = ApiClient.getApi().getMyPublishList(ApiParams.typedStatusPageParams("1", null, 1))
                .execute().body().getResult().getData().get(0);
        PublishActivity a = open(PublishActivity.class, new Intent().putExtra("data", goods));
        click(a.findViewById(R.id.btn_publish));
        waitFor(a::isFinishing);
        Row saved = mine(token, "1").get(0);
        // The goods were published with delivery price 10 and is_post_freight 0. Publishing the
        // edit without opening the price dialog must leave both values as they were.
        assertEquals("10", saved.s("delivery_price"));
        assertEquals("0", saved.s("is_post_freight"));
    }
}
