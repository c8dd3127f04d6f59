// Stands in for Glide 4's com.bumptech.glide.request.RequestOptions.
package com.bumptech.glide.request;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RequestOptions {
    public boolean centerCrop;
    public int placeholder;
    public int error;
    public BitmapTransformation transformation;

    /** centerCrop */
    public RequestOptions f() {
        // Only sets the view's CENTER_CROP scale type in into. Glide instead adds a CenterCrop
        // transformation, which a later transform call would replace.
        centerCrop = true;
        return this;
    }

    /** placeholder */
    public RequestOptions a(int resId) {
        placeholder = resId;
        return this;
    }

    /** error */
    public RequestOptions b(int resId) {
        error = resId;
        return this;
    }

    /** transform */
    public RequestOptions a(BitmapTransformation transformation) {
        this.transformation = transformation;
        return this;
    }

    /** Fetched bytes are kept in the cache folder whatever the strategy. */
    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }
}
