// Stands in for JiaoZiVideoPlayer's cn.jzvd.JZVideoPlayer: holds the data source and play state, draws only the thumbnail.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Map;

public class JZVideoPlayer extends FrameLayout {
    public static final int STATE_NORMAL = 0, STATE_PLAYING = 3, STATE_PAUSE = 5;
    /** VIDEO_IMAGE_DISPLAY_TYPE */
    public static int d_3;
    static JZVideoPlayer current;
    public ImageView thumbImageView;
    /** currentState */
    public int m = STATE_NORMAL;
    /** widthRatio, heightRatio */
    public int y, z;
    public String url;
    public Object title;

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * screen is ignored here, while the library uses it to pick the normal, list or fullscreen
     * layout.
     */
    public void setUp(String url, int screen, Object... objects) {
        this.url = url;
        title = objects.length > 0 ? objects[0] : null;
        m = STATE_NORMAL;
    }

    /** dataSourceObjects[0] maps quality names to URLs; defaultIndex picks one. */
    public void setUp(Object[] dataSourceObjects, int defaultIndex, int screen, Object... objects) {
        Object url = ((Map<?, ?>) dataSourceObjects[0]).values().toArray()[defaultIndex];
        setUp(url == null ? null : url.toString(), screen, objects);
    }

    /** startVideo */
    public void c() {
        if (current != null && current != this) current.m = STATE_NORMAL;
        current = this;
        b.playing = true;
        h();
    }

    /** onStatePlaying */
    public void h() {
        m = STATE_PLAYING;
    }

    /** onStatePause */
    public void i() {
        m = STATE_PAUSE;
    }

    /** onEvent: user actions are reported to no listener here. */
    public void a(int type) {
    }

    /** No player goes fullscreen here, so back is never taken. */
    public static boolean backPress() {
        return false;
    }

    /** releaseAllVideos */
    public static void a() {
        if (current != null) current.m = STATE_NORMAL;
        current = null;
        b.playing = false;
    }

    public static void setVideoImageDisplayType(int type) {
        d_3 = type;
    }
}
