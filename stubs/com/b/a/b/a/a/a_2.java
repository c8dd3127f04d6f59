// Stands in for FlycoBanner's BaseBanner (obfuscated com.b.a.b.a.a.a_2): shows the subclass's view of the current item, auto-advancing.
package com.b.a.b.a.a;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class a_2<E, T extends a_2<E, T>> extends FrameLayout {
    private static final long PERIOD = 5000;
    protected List<E> mDatas = new ArrayList<>();
    protected int mCurrentPositon;
    private boolean autoScroll = true;
    private b onItemClickL;
    private final FrameLayout page;
    private final TextView indicator;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            mCurrentPositon = (mCurrentPositon + 1) % mDatas.size();
            showCurrent();
            postDelayed(this, PERIOD);
        }
    };

    public a_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pages sit in a plain FrameLayout, so a user can't swipe them, unlike the library's
        // banner, which is built on a ViewPager.
        page = new FrameLayout(context);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new TextView(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    /** The view shown for the item at position. */
    public abstract View onCreateItemView(int position);

    /** setSource */
    @SuppressWarnings("unchecked")
    public T a(List<E> list) {
        mDatas = list == null ? new ArrayList<E>() : list;
        mCurrentPositon = 0;
        return (T) this;
    }

    /** setAutoScrollEnable */
    @SuppressWarnings("unchecked")
    public T a(boolean autoScroll) {
        this.autoScroll = autoScroll;
        return (T) this;
    }

    /** setTransformerClass: pages change here without a transition. */
    @SuppressWarnings("unchecked")
    public T a(Class<?> transformerClass) {
        return (T) this;
    }

    /** startScroll */
    public void b() {
        removeCallbacks(next);
        if (mDatas.isEmpty()) return;
        showCurrent();
        if (autoScroll && mDatas.size() > 1) postDelayed(next, PERIOD);
    }

    /** setIndicatorShow */
    @SuppressWarnings("unchecked")
    public T b(boolean show) {
        indicator.setVisibility(show ? VISIBLE : GONE);
        return (T) this;
    }

    public void setOnItemClickL(b onItemClickL) {
        this.onItemClickL = onItemClickL;
    }

    private void showCurrent() {
        final int position = mCurrentPositon;
        View item = onCreateItemView(position);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickL != null) onItemClickL.a(position);
            }
        });
        page.removeAllViews();
        page.addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A text counter such as 2/5 takes the place of the library's dot indicator.
        indicator.setText((position + 1) + "/" + mDatas.size());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(next);
    }

    /** OnItemClickL */
    public interface b {
        void a(int position);
    }
}
