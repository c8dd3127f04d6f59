// Stands in for QMUI's obfuscated util.i (status bar helper): lets the content draw under a transparent or tinted status bar.
package com.qmuiteam.qmui.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

public class i {
    public static void a(Activity activity) {
        a(activity, Color.TRANSPARENT);
    }

    public static void a(Activity activity, int color) {
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(color);
    }
}
