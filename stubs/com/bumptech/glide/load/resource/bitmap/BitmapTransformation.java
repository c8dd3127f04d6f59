// Stands in for Glide 4's BitmapTransformation: turns the decoded bitmap into the one shown.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

public abstract class BitmapTransformation {
    /**
     * Takes no BitmapPool argument, unlike Glide's transform.
     */
    public abstract Bitmap transform(Bitmap toTransform, int outWidth, int outHeight);
}
