/*
 * Tests the evaluation screen a buyer reaches from a received order. evaluate() opens the buyer's
 * order detail, waits for the awaiting-evaluation tag, and follows the main button's intent into
 * the evaluation screen. A successful evaluation must finish the screen, complete the order, and
 * publish the text and the uploaded picture on the seller's page. An empty one must be refused
 * without changing the status.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import backend.Store.Row;

import com.xg.taoctside.R;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FillInEvaluateActivityTest extends BuyerTest {

    private FillInEvaluateActivity evaluate(String id) {
        BuyersPendDeliveryActivity detail = open(BuyersPendDeliveryActivity.class, new Intent().putExtra("id", id));
        waitFor(() -> texts(detail).contains("待评价"));
        click(detail.findViewById(R.id.btn_three));
        return open(FillInEvaluateActivity.class, shadowOf(detail).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void evaluatesTheReceivedGoodsWithAPictureAndCompletesTheOrder() throws Exception {
        String id = order(5);
        FillInEvaluateActivity screen = evaluate(id);
        waitFor(() -> texts(screen).contains("旧台灯"));
        ((EditText) screen.findViewById(R.id.edit_comment)).setText("灯很亮，卖家人好");
        // The first cell of the picture grid opens the picker, and pick() then feeds it the image
        // file.
        click(((RecyclerView) screen.findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.fiv));
        String photo = image("lamp.png");
        pick(screen, photo);
        click(screen.findViewById(R.id.btn_publish));
        waitFor(screen::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals("交易完成", status(id));
        String sellerId = ((Row) order(id).get("seller")).id();
        // Reads the seller's page list with type 6 and takes its first entry, the evaluation just
        // written.
        List<Row> received = (List<Row>) ((Row) backend.call("user/page_list", Map.of("user_id", sellerId, "type", "6"))).get("data");
        assertEquals("灯很亮，卖家人好", received.get(0).s("content"));
        String picture = ((List<Row>) received.get(0).get("img_list")).get(0).s("img_url");
        // Downloads the stored picture from its URL and compares bytes, which shows the upload
        // sent the file unchanged.
        assertArrayEquals(Files.readAllBytes(Path.of(photo)), new URL(picture).openStream().readAllBytes());
    }

    @Test
    public void anEmptyEvaluationIsRefused() throws Exception {
        String id = order(5);
        FillInEvaluateActivity screen = evaluate(id);
        waitFor(() -> texts(screen).contains("旧台灯"));
        click(screen.findViewById(R.id.btn_publish));
        waitFor(() -> "商品评价不能为空噢!".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open and the order stays awaiting evaluation.
        assertFalse(screen.isFinishing());
        assertEquals("待评价", status(id));
    }
}
