/*
 * Tests of the video detail screen against a video that a second user published. publishedVideo()
 * logs the viewer in and registers the publisher separately through the backend, so praise and
 * comments come from the viewer. openVideo() waits until the title has loaded before handing the
 * screen over.
 */
package com.xg.taoctside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.xg.taoctside.AppTest;
import com.xg.taoctside.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class VideoDetailActivityTest extends AppTest {

    /** Logs a buyer in and returns the id of a video that another user published, 相机开箱. */
    private String publishedVideo() throws Exception {
        login("13800000001");
        String seller = backend.register("13900000009", "123456").s("token");
        // Publish type "3" with only a title is the kind of item this screen is opened for.
        return backend.publish(seller, "3", Map.of("title", "相机开箱")).id();
    }

    private VideoDetailActivity openVideo(String id) throws Exception {
        // The id extra selects the published item; url is passed empty.
        VideoDetailActivity a = open(VideoDetailActivity.class, new Intent().putExtra("id", id).putExtra("url", ""));
        waitFor(() -> texts(a).contains("相机开箱"));
        return a;
    }

    @Test
    public void showsVideoAndTakesPraiseAndComments() throws Exception {
        String id = publishedVideo();
        VideoDetailActivity a = openVideo(id);
        assertTrue(texts(a).contains("用户0009"));
        click(a.findViewById(R.id.zan_rv));
        // The praise icon switching to the praised drawable shows that the request finished; only
        // then is the server count read.
        waitFor(() -> shadowOf(((ImageView) a.findViewById(R.id.iv_praise)).getDrawable()).getCreatedFromResId() == R.mipmap.ico_detail_zaned);
        assertEquals(1, ((Map<?, ?>) ((Map<?, ?>) backend.call("article/detail", Map.of("id", id))).get("article")).get("praise"));
        click(a.findViewById(R.id.btn_comment));
        publishComment("画质不错");
        waitFor(() -> texts(a).contains("画质不错"));
    }

    @Test
    public void commentBoxStaysOpenWhileTyping() throws Exception {
        VideoDetailActivity a = openVideo(publishedVideo());
        click(a.findViewById(R.id.btn_comment));
        Dialog box = ShadowDialog.getLatestDialog();
        // A key press inside the comment's text box must not close the dialog.
        box.findViewById(R.id.et).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertTrue(box.isShowing());
    }
}
