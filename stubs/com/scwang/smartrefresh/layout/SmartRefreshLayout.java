// Stands in for SmartRefreshLayout: a frame around its content that starts a refresh when pulled down at the top or asked to.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener listener;
    private boolean enableRefresh = true, refreshing, pulling;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** setEnableRefresh: whether pulling down starts a refresh. */
    public void a(boolean enable) {
        enableRefresh = enable;
    }

    /** autoRefresh: starts a refresh now. */
    public void o() {
        refreshing = true;
        if (listener != null) listener.onRefresh(this);
    }

    /** finishRefresh: ends the running refresh. */
    public void l() {
        refreshing = false;
    }

    /**
     * No header is drawn and nothing moves while pulling, unlike SmartRefreshLayout; a refresh
     * starts only on release after a pull of a fifth of the height.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) downY = e.getY();
        pulling = e.getActionMasked() == MotionEvent.ACTION_MOVE && enableRefresh && !refreshing
                && e.getY() - downY > getHeight() / 5f && (getChildCount() == 0 || !getChildAt(0).canScrollVertically(-1));
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (pulling && e.getActionMasked() == MotionEvent.ACTION_UP) {
            pulling = false;
            o();
        }
        return pulling;
    }
}
