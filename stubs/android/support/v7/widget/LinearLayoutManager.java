// Stand-in for support-v7 LinearLayoutManager: tells RecyclerView to stack its items in one line.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored, unlike the library.
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
