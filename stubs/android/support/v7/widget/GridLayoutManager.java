// Stand-in for support-v7 GridLayoutManager: tells RecyclerView to lay its items out in rows of spanCount.
package android.support.v7.widget;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Every item takes one cell, since the library's span size lookup is absent.
 */
public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        span = spanCount;
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        span = spanCount;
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
