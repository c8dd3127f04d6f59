// Stands in for Glide 4's entry point com.bumptech.glide.Glide.
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    /**
     * Returns a new RequestManager on every call, unlike Glide, which hands back one tied to the
     * context's lifecycle.
     */
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
