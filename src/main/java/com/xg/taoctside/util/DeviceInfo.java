/*
 * Reads the screen width, status bar height and version name from the context's resources and
 * package manager. Each call queries afresh and keeps no state.
 */
package com.xg.taoctside.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the device and the installed app.
 */
public class DeviceInfo {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier answers 0 when the system has no such dimension, so the height falls back
        // to 0.
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
