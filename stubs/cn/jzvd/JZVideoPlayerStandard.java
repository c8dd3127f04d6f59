// Stands in for JiaoZiVideoPlayer's cn.jzvd.JZVideoPlayerStandard (the player with the standard controls).
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;

/**
 * No standard controls are added here, unlike the library's player.
 */
public class JZVideoPlayerStandard extends JZVideoPlayer {
    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
