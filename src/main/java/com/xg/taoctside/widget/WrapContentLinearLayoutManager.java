/*
 * Only calls LinearLayoutManager's context constructor, so the list is vertical, not reversed and
 * laid out exactly as LinearLayoutManager does.
 */
package com.xg.taoctside.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The app's vertical list layout.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }
}
