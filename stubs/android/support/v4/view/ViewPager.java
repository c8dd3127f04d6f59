// Stand-in for the support-v4 ViewPager: holds the pages around the current item side by side, one pager width apart,
// scrolled to and showing only the current one.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles no touch, so pages never change by swiping, unlike the library.
 */
public class ViewPager extends FrameLayout {
    private PagerAdapter adapter;
    private final SparseArray<Object> items = new SparseArray<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private PageTransformer transformer;
    private int current, limit = 1;
    private boolean transformed; // whether the transformer has seen the pages where they now lie

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            for (int i = items.size() - 1; i >= 0; i--) {
                this.adapter.destroyItem(this, items.keyAt(i), items.valueAt(i));
            }
        }
        items.clear();
        this.adapter = adapter;
        current = 0;
        if (adapter != null) {
            populate();
        }
    }

    public void setOffscreenPageLimit(int limit) {
        this.limit = Math.max(1, limit);
        populate();
    }

    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        this.transformer = transformer;
        populate();
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || item < 0 || item >= adapter.getCount() || item == current) {
            return;
        }
        // Jumps without smooth scrolling, and listeners never get onPageScrollStateChanged, unlike
        // the library.
        current = item;
        populate();
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageScrolled(item, 0f, 0);
            listener.onPageSelected(item);
        }
    }

    private void populate() {
        if (adapter == null) {
            return;
        }
        // Pages are only ever added: unlike the library, pages left beyond the limit after a move
        // are never destroyed.
        for (int i = Math.max(0, current - limit); i <= Math.min(adapter.getCount() - 1, current + limit); i++) {
            if (items.get(i) == null) {
                items.put(i, adapter.instantiateItem(this, i));
            }
        }
        for (int c = 0; c < getChildCount(); c++) {
            showPage(getChildAt(c));
        }
    }

    // the position of the page that the child shows, or -1
    private int positionOf(View child) {
        for (int i = 0; i < items.size(); i++) {
            if (adapter != null && adapter.isViewFromObject(child, items.valueAt(i))) {
                return items.keyAt(i);
            }
        }
        return -1;
    }

    // shows a child only when it is the current page's view
    private void showPage(View child) {
        transformed = false;
        // Pages that are not current are GONE, unlike the library, which keeps the neighbours
        // visible.
        child.setVisibility(positionOf(child) == current ? VISIBLE : GONE);
    }

    // lays the pages side by side, one pager width apart, scrolls to the current one, and then hands them to the transformer
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        for (int c = 0; c < getChildCount(); c++) {
            View child = getChildAt(c);
            int position = positionOf(child), x = getPaddingLeft() + position * width;
            if (position >= 0) {
                child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            }
        }
        scrollTo(current * width, 0);
        if (transformer != null && width > 0 && (changed || !transformed)) {
            transformed = true;
            for (int c = 0; c < getChildCount(); c++) {
                if (positionOf(getChildAt(c)) >= 0) {
                    // Positions are whole page offsets given once per layout, never the fractional
                    // values the library passes during a drag.
                    transformer.transformPage(getChildAt(c), positionOf(getChildAt(c)) - current);
                }
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (adapter != null) {
            showPage(child);
        }
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }
}
