// Stands in for Glide 4's RequestManager (requests bound to a context).
package com.bumptech.glide;

import android.content.Context;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder load(Object model) {
        return new RequestBuilder(context).load(model);
    }

    /** downloadOnly: a request whose result is the fetched file. */
    public RequestBuilder j() {
        return new RequestBuilder(context);
    }
}
