// Stand-in for support-v7 RecyclerView: holds a view for every adapter item, laid out in lines of the manager's span.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1, HORIZONTAL = 0, VERTICAL = 1;
    private Adapter adapter;
    private LayoutManager layout;
    private RecycledViewPool pool = new RecycledViewPool();
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        reset();
    }

    public void setLayoutManager(LayoutManager layout) {
        this.layout = layout;
        reset();
    }

    /**
     * Ignored in this stub; the support library's RecyclerView records the flag and uses it to
     * skip some layout work when the adapter's contents do not change its size.
     */
    public void setHasFixedSize(boolean fixed) {
    }

    public void setRecycledViewPool(RecycledViewPool pool) {
        this.pool = pool;
    }

    public void a(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    private void reset() {
        holders.clear();
        removeAllViews();
        refresh();
    }

    @SuppressWarnings("unchecked")
    void refresh() {
        // last row first, so that the pool (last in, first out) hands each holder back to its own position
        for (int i = holders.size() - 1; i >= 0; i--) {
            pool.put(holders.get(i));
        }
        holders.clear();
        removeAllViews();
        if (adapter == null || layout == null) {
            return;
        }
        // Unlike the support library, which creates and binds views only for the items that fit on
        // screen, this stub binds every adapter item and adds each view as a child. Tests can
        // therefore find any row, however long the list.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            int type = adapter.getItemViewType(i);
            ViewHolder h = pool.get(type);
            if (h == null) {
                h = adapter.onCreateViewHolder(this, type);
                h.type = type;
            }
            h.position = i;
            adapter.onBindViewHolder(h, i);
            holders.add(h);
            addView(h.itemView);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, l - oldl, t - oldt);
        }
    }

    private boolean horizontal() {
        return layout != null && layout.orientation == HORIZONTAL;
    }

    private int span() {
        return horizontal() || layout == null ? 1 : layout.span;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec) - getPaddingLeft() - getPaddingRight();
        int cell = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(0, width / span()), MeasureSpec.EXACTLY);
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int cross = MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(heightSpec) - getPaddingTop() - getPaddingBottom()), MeasureSpec.getMode(heightSpec));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams p = (LayoutParams) child.getLayoutParams();
            child.measure(getChildMeasureSpec(horizontal() ? free : cell, p.leftMargin + p.rightMargin, p.width),
                    getChildMeasureSpec(horizontal() ? cross : free, p.topMargin + p.bottomMargin, p.height));
        }
        int[] size = place(false);
        setMeasuredDimension(resolveSize(size[0], widthSpec), resolveSize(size[1], heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(true);
    }

    // walks the children in lines of span cells; lays them out when asked; returns the content size
    private int[] place(boolean lay) {
        int span = span(), cell = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / span;
        int x = getPaddingLeft(), y = getPaddingTop(), line = 0, maxW = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams p = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + p.leftMargin + p.rightMargin, h = child.getMeasuredHeight() + p.topMargin + p.bottomMargin;
            if (!horizontal()) {
                if (i % span == 0 && i > 0) {
                    y += line;
                    line = 0;
                }
                x = getPaddingLeft() + (i % span) * cell;
            }
            if (lay) {
                child.layout(x + p.leftMargin, y + p.topMargin, x + w - p.rightMargin, y + h - p.bottomMargin);
            }
            line = Math.max(line, h);
            maxW = Math.max(maxW, x + w);
            if (horizontal()) {
                x += w;
            }
        }
        return new int[]{maxW + getPaddingRight(), y + line + getPaddingBottom()};
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return generateLayoutParams(new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT));
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return generateLayoutParams(new MarginLayoutParams(getContext(), attrs));
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        MarginLayoutParams source = p instanceof MarginLayoutParams ? (MarginLayoutParams) p : new MarginLayoutParams(p);
        return layout == null ? new LayoutParams(source) : layout.generateLayoutParams(source);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null && recyclerView.adapter == this) {
                recyclerView.refresh();
            }
        }

        /**
         * Every narrower notification here rebinds the whole list through refresh. The support
         * library updates only the named items and animates the change.
         */
        public final void notifyItemChanged(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemChanged(int position, Object payload) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeChanged(int start, int count) {
            notifyDataSetChanged();
        }

        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemMoved(int from, int to) {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION, type;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }

        public final int getLayoutPosition() {
            return position;
        }

        public final int getItemViewType() {
            return type;
        }
    }

    public abstract static class LayoutManager {
        public static final int HORIZONTAL = 0, VERTICAL = 1;
        int orientation = VERTICAL, span = 1;

        public boolean canScrollVertically() {
            return orientation == VERTICAL;
        }

        LayoutParams generateLayoutParams(MarginLayoutParams source) {
            return new LayoutParams(source);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public static class RecycledViewPool {
        private final SparseArray<List<ViewHolder>> free = new SparseArray<>();

        void put(ViewHolder holder) {
            List<ViewHolder> list = free.get(holder.type);
            if (list == null) {
                free.put(holder.type, list = new ArrayList<>());
            }
            list.add(holder);
        }

        ViewHolder get(int type) {
            List<ViewHolder> list = free.get(type);
            return list == null || list.isEmpty() ? null : list.remove(list.size() - 1);
        }
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }
    }
}
