// Stand-in for the design AppBarLayout: a vertical LinearLayout that never collapses, so it reports offset 0 on layout.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AppBarLayout extends LinearLayout {
    private final List<OnOffsetChangedListener> listeners = new ArrayList<>();

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        listeners.add(listener);
    }

    // the height of the leading children that scroll away
    public int getTotalScrollRange() {
        int range = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child.getLayoutParams() instanceof LayoutParams) || (((LayoutParams) child.getLayoutParams()).scrollFlags & LayoutParams.SCROLL_FLAG_SCROLL) == 0) {
                break;
            }
            // Adds heights only, unlike the library, which also counts each child's vertical
            // margins.
            range += child.getHeight();
        }
        return range;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            for (OnOffsetChangedListener listener : new ArrayList<>(listeners)) {
                listener.onOffsetChanged(this, 0);
            }
        }
    }

    @Override
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {
        public static final int SCROLL_FLAG_SCROLL = 1, SCROLL_FLAG_ENTER_ALWAYS = 4;
        int scrollFlags;

        public LayoutParams(Context context, AttributeSet attrs) {
            // Unlike the library, the layout_scrollFlags attribute is not read here, so the flags
            // start at 0 and come only from setScrollFlags.
            super(context, attrs);
        }

        public void setScrollFlags(int flags) {
            scrollFlags = flags;
        }
    }
}
