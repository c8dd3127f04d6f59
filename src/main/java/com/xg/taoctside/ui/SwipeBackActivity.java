/*
 * Watches raw touches before any view sees them and finishes the screen when one gesture starts
 * near the left edge and ends well to the right.
 */
package com.xg.taoctside.ui;

import android.view.MotionEvent;

/**
 * A screen that closes when swiped to the right from its left edge.
 */
public abstract class SwipeBackActivity extends BaseActivity {
    private float downX = -1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int width = getWindow().getDecorView().getWidth();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A down in the left tenth arms the gesture, and any other down resets downX to -1.
            // For example, at width 1080, a down at x<108 arms it, and an up more than 360 px to
            // the right finishes the screen.
            downX = ev.getX() < width / 10f ? ev.getX() : -1;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && downX >= 0 && ev.getX() - downX > width / 3f) {
            finish();
            // The up is consumed and never reaches the views.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
