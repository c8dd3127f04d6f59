/*
 * Calls onLoadMore on downward scroll events once the list can move no further down; it may fire
 * again on later events while the list stays at its end.
 */
package com.xg.taoctside.widget;

import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore() when a scroll reaches the end of the list.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    public abstract void onLoadMore();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            onLoadMore();
        }
    }
}
