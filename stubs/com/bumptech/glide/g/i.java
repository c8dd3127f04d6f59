// Stands in for Glide 4's util.Util (obfuscated com.bumptech.glide.g.i).
package com.bumptech.glide.g;

import android.os.Looper;

public class i {
    /** isOnMainThread */
    public static boolean c() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
