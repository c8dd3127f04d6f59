// Stand-in for the design CoordinatorLayout: a vertical LinearLayout (app bar above the content).
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Child behaviors are ignored and children never overlap, unlike the library.
 */
public class CoordinatorLayout extends LinearLayout {
    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
