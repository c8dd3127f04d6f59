/*
 * Sets the window's status bar to a darkened, opaque version of a colour.
 */
package com.xg.taoctside.util;

import android.app.Activity;
import android.graphics.Color;

/**
 * Colours the status bar.
 */
public class StatusBarUtil {
    /** The colour darkened by alpha (0 = as given, 255 = black). */
    public static void setColor(Activity activity, int color, int alpha) {
        // An alpha of 51 keeps 0.8 of each channel, so (200, 100, 50) becomes (160, 80, 40); the
        // colour's own alpha is dropped.
        float keep = 1 - alpha / 255f;
        activity.getWindow().setStatusBarColor(Color.rgb((int) (Color.red(color) * keep), (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep)));
    }
}
