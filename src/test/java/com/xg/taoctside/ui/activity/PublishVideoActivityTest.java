/*
 * Robolectric tests for publishing a video. A test opens the screen at the user's place, picks a
 * video file and types a title, and may attach goods through SelectedGoodsActivity. It then
 * publishes and reads the result back with mine(token, "3"). Other tests cover the refusals in
 * order (video, title, place) and choosing a place on SelLocationActivity, by location or by
 * region. They also cover a very short clip, a file without metadata, and the two ways the
 * upload-token request can fail. Results from started screens are passed back by hand with
 * receiveResult.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.widget.EditText;

import backend.Store.Row;

import com.xg.taoctside.R;
import com.xg.taoctside.session.UserSession;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

public class PublishVideoActivityTest extends PublishTest {

    /** Opens the goods picker from the screen, chooses the goods shown under that name and brings the choice back. */
    static void attachGoods(Activity screen, int button, String name) {
        click(screen.findViewById(button));
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        SelectedGoodsActivity goods = open(SelectedGoodsActivity.class, request);
        waitFor(() -> texts(goods).contains(name));
        tap(goods.getWindow().getDecorView(), name);
        click(goods.findViewById(R.id.btn_ok));
        shadowOf(screen).receiveResult(request, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
        // Idling lets the screen finish handling the returned goods before the caller checks the
        // text.
        idle();
    }

    /**
     * Returns the latest toast right after the click. This is only meaningful for checks that show
     * their toast at once; the tests that publish wait for the screen to finish instead.
     */
    private static String publish(Activity a) {
        click(a.findViewById(R.id.btn_publish));
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens the screen at the user's place with the video picked and the title 台灯开箱. */
    private static PublishVideoActivity titledVideo(String path) {
        PublishVideoActivity a = open(PublishVideoActivity.class, new Intent());
        waitFor(() -> texts(a).contains(PLACE));
        click(a.findViewById(R.id.picture_img));
        pick(a, path);
        ((EditText) a.findViewById(R.id.et_title)).setText("台灯开箱");
        return a;
    }

    @Test
    public void publishesVideoWithGoods() throws Exception {
        String token = located();
        String lamp = backend.publish(token, "1", Map.of("name", "旧台灯", "sell_price", "30")).id();
        PublishVideoActivity a = open(PublishVideoActivity.class, new Intent());
        waitFor(() -> texts(a).contains(PLACE));
        click(a.findViewById(R.id.picture_img));
        pick(a, video("clip.mp4"));
        ((EditText) a.findViewById(R.id.et_title)).setText("台灯开箱");
        attachGoods(a, R.id.btn_add_goods, "旧台灯");
        assertTrue(texts(a).contains("¥30"));
        publish(a);
        waitFor(a::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Result code 102 is what the screen reports to its caller after a successful publish.
        assertEquals(102, shadowOf(a).getResultCode());
        Row v = mine(token, "3").get(0);
        assertEquals("台灯开箱", v.s("title"));
        // The stored video keeps the attached goods as a list of rows, and its first entry must be
        // the lamp published above.
        assertEquals(lamp, ((List<Row>) v.get("goods_list")).get(0).s("id"));
        assertTrue(v.s("img").startsWith(backend.baseUrl() + "file/"));
        assertTrue(v.s("video_img").startsWith(backend.baseUrl() + "file/"));
        // The place text stored with the video is the one the screen found on opening, joined
        // without spaces.
        assertEquals("浙江省杭州市西湖区", v.s("area_val"));
    }

    @Test
    public void refusesVideoWithoutMediaTitleOrPlaceAndTakesThePlaceFromTheLocationScreen() throws Exception {
        String token = located();
        // With location refused, the screen opens a dialog that the test cancels, so no place is
        // set. The third check below then fails on the place.
        refuseLocation();
        PublishVideoActivity a = open(PublishVideoActivity.class, new Intent());
        tap(dialogView(), "取消");
        assertEquals("请先选择发布视频!", publish(a));
        click(a.findViewById(R.id.picture_img));
        pick(a, video("clip.mp4"));
        assertEquals("标题不能为空!", publish(a));
        ((EditText) a.findViewById(R.id.et_title)).setText("台灯开箱");
        assertEquals("你还没有获取位置哦！", publish(a));

        click(a.findViewById(R.id.tv_location));
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        SelLocationActivity place = open(SelLocationActivity.class, request);
        // Tapping the location row there fetches the current place. Back press returns it as the
        // screen's result.
        click(place.findViewById(R.id.rv_lct));
        waitFor(() -> texts(place).contains(PLACE));
        place.onBackPressed();
        shadowOf(a).receiveResult(request, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        assertTrue(texts(a).contains(PLACE));
        publish(a);
        waitFor(a::isFinishing);
        assertEquals(1, mine(token, "3").size());
    }

    @Test
    public void thePlaceIsPickedByHandFromTheRegionList() throws Exception {
        login("13800000001");
        PublishVideoActivity a = open(PublishVideoActivity.class, new Intent());
        tap(dialogView(), "取消");
        click(a.findViewById(R.id.tv_location));
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        SelLocationActivity place = open(SelLocationActivity.class, request);
        assertTrue(texts(place).contains("北京\n上海\n广东\n浙江\n四川\n"));
        // One tap each on the province, city and district is enough to finish the screen. The
        // chosen place then shows on the publish screen joined by spaces.
        for (String area : new String[]{"四川", "成都市", "武侯区"}) tap(place.getWindow().getDecorView(), area);
        assertTrue(place.isFinishing());
        shadowOf(a).receiveResult(request, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        assertTrue(texts(a).contains("四川 成都市 武侯区"));
    }

    @Test
    public void aVideoShorterThanASecondIsPublishedWithoutACover() throws Exception {
        String token = located();
        String clip = video("short.mp4");
        // The shadow reports a 500 ms duration for this file. For a clip that short the stored
        // cover address is an empty string, while the video itself is still published.
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "500");
        PublishVideoActivity a = titledVideo(clip);
        publish(a);
        waitFor(a::isFinishing);
        assertEquals("", mine(token, "3").get(0).s("video_img"));
    }

    @Test
    public void aVideoWithoutMetadataSaysSoAndIsPublished() throws Exception {
        String token = located();
        // A file made by image() but named .mp4 has no video metadata, so the cover cannot be
        // read. The screen shows 获取缩略图失败 and still publishes.
        PublishVideoActivity a = titledVideo(image("raw.mp4"));
        publish(a);
        waitFor(a::isFinishing);
        assertTrue(ShadowToast.showedToast("获取缩略图失败"));
        assertEquals(1, mine(token, "3").size());
    }

    @Test
    public void aNetworkErrorOnTheUploadTokenEndsThePublishingAndSaysSo() throws Exception {
        located();
        PublishVideoActivity a = titledVideo(video("clip.mp4"));
        // Nothing listens on port 1 of the local host, so the request for the upload token fails
        // to connect. The screen must show its network message and close its progress dialog.
        System.setProperty("taoctside.api.base", "http://127.0.0.1:1/");
        publish(a);
        waitFor(() -> "网络连接断开，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRefusedUploadTokenEndsThePublishingWithTheServersWord() throws Exception {
        located();
        PublishVideoActivity a = titledVideo(video("clip.mp4"));
        // Clearing the session after the form is filled makes the backend refuse the token
        // request. Its message 请先登录 is shown and the progress dialog closes.
        UserSession.clearUser();
        publish(a);
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
