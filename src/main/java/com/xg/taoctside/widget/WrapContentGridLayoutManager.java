/*
 * Hands the context and spanCount to GridLayoutManager unchanged, giving a vertical grid with no
 * added measuring behaviour.
 */
package com.xg.taoctside.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The app's grid layout of spanCount columns.
 */
public class WrapContentGridLayoutManager extends GridLayoutManager {
    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
