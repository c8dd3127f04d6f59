// Stand-in for the support-v4 ViewPager: holds the pages around the current item and shows only the current one.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    private PagerAdapter adapter;
    private final SparseArray<Object> items = new SparseArray<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private PageTransformer transformer;
    private int current, limit = 1;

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
        for (int i = Math.max(0, current - limit); i <= Math.min(adapter.getCount() - 1, current + limit); i++) {
            if (items.get(i) == null) {
                items.put(i, adapter.instantiateItem(this, i));
            }
        }
        for (int c = 0; c < getChildCount(); c++) {
            showPage(getChildAt(c));
        }
    }

    // shows a child only when it is the current page's view, and hands the pages to the transformer
    private void showPage(View child) {
        boolean shown = false;
        for (int i = 0; i < items.size(); i++) {
            if (adapter.isViewFromObject(child, items.valueAt(i))) {
                shown = items.keyAt(i) == current;
                if (transformer != null) {
                    transformer.transformPage(child, items.keyAt(i) - current);
                }
            }
        }
        child.setVisibility(shown ? VISIBLE : GONE);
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
