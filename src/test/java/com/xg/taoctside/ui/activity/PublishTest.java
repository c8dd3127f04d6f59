/*
 * Provides the shared base for the publishing screen tests. located() sets a fixed place through
 * the amap.location property, grants both location permissions and logs in. An @After method
 * clears the property so it cannot leak into the next test. video() turns a file from image() into
 * a video the shadowed retriever can describe. mine() reads back, from the server, what the user
 * published of one type.
 */
package com.xg.taoctside.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import backend.Store.Row;

import com.xg.taoctside.AppTest;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** A user at a known place who may use location, and the video files and server list the publishing screens use. */
abstract class PublishTest extends AppTest {
    /**
     * The place as screens show it: province, city and district joined by spaces. The server
     * stores them without spaces.
     */
    static final String PLACE = "浙江省 杭州市 西湖区";

    String located() throws Exception {
        // The first three fields match PLACE, and the last two are coordinates.
        System.setProperty("amap.location", "浙江省,杭州市,西湖区,30.27,120.15");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Returns the logged-in user's token, which mine and backend.publish take.
        return login("13800000001");
    }

    /** Takes back the location permission that located() gives. */
    static void refuseLocation() {
        // Denies both permissions, so a screen opened afterwards has to ask for location again.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void leavePlace() {
        System.clearProperty("amap.location");
    }

    /** A 3 s 320x240 video file whose frames the framework's retriever gives. */
    static String video(String name) throws Exception {
        // Metadata and frames are registered under the file's path, so the shadow answers only for
        // that exact path.
        String path = image(name);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        // A single frame at time 0, so the retriever can give the app a cover picture.
        ShadowMediaMetadataRetriever.addFrame(path, 0, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        return path;
    }

    /** What the user published of a type (1 goods, 2 article, 3 video), as the server stores it. */
    @SuppressWarnings("unchecked")
    List<Row> mine(String token, String type) {
        // publish/list answers with a row whose data field is the list. The cast is unchecked.
        return (List<Row>) ((Row) backend.call("publish/list", Map.of("uniqid", token, "type", type))).get("data");
    }
}
