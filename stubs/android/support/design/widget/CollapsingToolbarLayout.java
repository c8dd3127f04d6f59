// Stand-in for the design CollapsingToolbarLayout: a FrameLayout that never collapses and shows its title on its Toolbar child.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.Toolbar;

public class CollapsingToolbarLayout extends FrameLayout {
    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Toolbar toolbar() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Toolbar) {
                return (Toolbar) getChildAt(i);
            }
        }
        return null;
    }

    public void setTitle(CharSequence title) {
        // Throws NullPointerException when there is no Toolbar child, while the library draws the
        // title itself.
        toolbar().setTitle(title);
    }

    public void setExpandedTitleColor(int color) {
        toolbar().setTitleTextColor(color);
    }

    // the layout stays expanded, so the collapsed colour never shows
    public void setCollapsedTitleTextColor(int color) {
    }
}
