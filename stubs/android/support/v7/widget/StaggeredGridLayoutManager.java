// Stand-in for support-v7 StaggeredGridLayoutManager: tells RecyclerView to lay its items out in rows of spanCount.
package android.support.v7.widget;

import android.view.ViewGroup;

/**
 * The library's LayoutParams also has setFullSpan, isFullSpan and getSpanIndex, which this one
 * lacks.
 */
public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        span = spanCount;
        this.orientation = orientation;
    }

    @Override
    RecyclerView.LayoutParams generateLayoutParams(ViewGroup.MarginLayoutParams source) {
        return new LayoutParams(source);
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }
    }
}
