/*
 * Passes every constructor argument straight to GridLayoutManager and changes nothing else, so it
 * measures and lays out children exactly as GridLayoutManager does.
 */
package com.xg.taoctside.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid layout for picture grids nested in scrolling screens.
 */
public class FullyGridLayoutManager extends GridLayoutManager {
    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
