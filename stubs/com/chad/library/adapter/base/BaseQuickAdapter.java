// Stands in for BRVAH's BaseQuickAdapter: binds each item through convert, with header, footer, empty and load-more rows and click listeners.
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER = 0x10000111, LOADING = 0x10000222, FOOTER = 0x10000333, EMPTY = 0x10000555;
    private static final int LOAD_DEFAULT = 0, LOAD_LOADING = 1, LOAD_FAIL = 2, LOAD_END = 3;
    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;
    private LinearLayout mHeaderLayout, mFooterLayout, mEmptyLayout;
    private boolean mHeadAndEmpty, mFootAndEmpty, mLoadMoreEnable, mEndGone;
    private int mLoadStatus, mPreLoadNumber = 1;
    private RequestLoadMoreListener mLoadMoreListener;
    private RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;
    OnItemChildClickListener mOnItemChildClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    void bind(K helper, T item) {
        convert(helper, item);
    }

    int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoadMoreEnable = mLoadMoreListener != null;
        mLoadStatus = LOAD_DEFAULT;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> items) {
        // Refreshes the whole list with notifyDataSetChanged, unlike BRVAH, which notifies only
        // the inserted range.
        mData.addAll(items);
        notifyDataSetChanged();
    }

    public void addData(int position, Collection<? extends T> items) {
        mData.addAll(position, items);
        notifyDataSetChanged();
    }

    public void setHeaderView(View header) {
        mHeaderLayout = holderOf(header, mHeaderLayout);
        notifyDataSetChanged();
    }

    public void setFooterView(View footer) {
        mFooterLayout = holderOf(footer, mFooterLayout);
        notifyDataSetChanged();
    }

    public void setEmptyView(View empty) {
        mEmptyLayout = holderOf(empty, mEmptyLayout);
        notifyDataSetChanged();
    }

    private LinearLayout holderOf(View child, LinearLayout holder) {
        if (holder == null) {
            holder = new LinearLayout(child.getContext());
            holder.setOrientation(LinearLayout.VERTICAL);
            holder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        holder.removeAllViews();
        holder.addView(child);
        return holder;
    }

    public void setHeaderAndEmpty(boolean headerAndEmpty) {
        setHeaderFooterEmpty(headerAndEmpty, false);
    }

    public void setHeaderFooterEmpty(boolean headerAndEmpty, boolean footerAndEmpty) {
        mHeadAndEmpty = headerAndEmpty;
        mFootAndEmpty = footerAndEmpty;
    }

    private static int count(ViewGroup holder) {
        return holder == null || holder.getChildCount() == 0 ? 0 : 1;
    }

    public int getHeaderLayoutCount() {
        return count(mHeaderLayout);
    }

    private int getLoadMoreViewCount() {
        return mLoadMoreEnable && !mData.isEmpty() && !(mLoadStatus == LOAD_END && mEndGone) ? 1 : 0;
    }

    private boolean showsEmpty() {
        return count(mEmptyLayout) == 1 && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (showsEmpty()) return 1 + (mHeadAndEmpty ? getHeaderLayoutCount() : 0) + (mFootAndEmpty ? count(mFooterLayout) : 0);
        return getHeaderLayoutCount() + mData.size() + count(mFooterLayout) + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmpty()) {
            int headers = mHeadAndEmpty ? getHeaderLayoutCount() : 0;
            return position < headers ? HEADER : position == headers ? EMPTY : FOOTER;
        }
        int index = position - getHeaderLayoutCount();
        if (index < 0) return HEADER;
        if (index < mData.size()) return getDefItemViewType(index);
        return index - mData.size() < count(mFooterLayout) ? FOOTER : LOADING;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // The load-more row is a bare TextView showing the loading, failure or end text, unlike
        // BRVAH's load-more layout.
        View view = viewType == HEADER ? mHeaderLayout : viewType == FOOTER ? mFooterLayout : viewType == EMPTY ? mEmptyLayout
                : viewType == LOADING ? new TextView(mContext) : LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        @SuppressWarnings("unchecked") final K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        if (viewType == LOADING) {
            ((TextView) view).setGravity(Gravity.CENTER);
            view.setMinimumHeight((int) (40 * mContext.getResources().getDisplayMetrics().density));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLoadStatus == LOAD_FAIL) {
                        mLoadStatus = LOAD_DEFAULT;
                        notifyDataSetChanged();
                    }
                }
            });
        } else if (viewType != HEADER && viewType != FOOTER && viewType != EMPTY) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null)
                        mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, holder.getLayoutPosition() - getHeaderLayoutCount());
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == LOADING) {
            ((TextView) holder.itemView).setText(mLoadStatus == LOAD_FAIL ? "加载失败，请点我重试" : mLoadStatus == LOAD_END ? "没有更多数据" : "正在加载中...");
        } else if (type != HEADER && type != FOOTER && type != EMPTY) {
            bind(holder, mData.get(position - getHeaderLayoutCount()));
        }
        if (getLoadMoreViewCount() == 1 && mLoadStatus == LOAD_DEFAULT && position >= getItemCount() - 1 - mPreLoadNumber) {
            mLoadStatus = LOAD_LOADING;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mLoadMoreListener.onLoadMoreRequested();
                }
            });
        }
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mRecyclerView = recyclerView;
        mLoadMoreEnable = true;
        mLoadStatus = LOAD_DEFAULT;
        notifyDataSetChanged();
    }

    public void setPreLoadNumber(int preLoadNumber) {
        mPreLoadNumber = preLoadNumber;
    }

    private void setLoadStatus(int status) {
        mLoadStatus = status;
        notifyDataSetChanged();
    }

    public void loadMoreComplete() {
        setLoadStatus(LOAD_DEFAULT);
    }

    public void loadMoreFail() {
        setLoadStatus(LOAD_FAIL);
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    public void loadMoreEnd(boolean gone) {
        mEndGone = gone;
        setLoadStatus(LOAD_END);
    }

    /** Turns load-more off while the rows shown end inside the RecyclerView; new data turns it on again. */
    public void disableLoadMoreIfNotFullPage() {
        View last = mRecyclerView == null ? null : mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1);
        if (mRecyclerView != null && (last == null || last.getBottom() <= mRecyclerView.getHeight())) {
            mLoadMoreEnable = false;
            notifyDataSetChanged();
        }
    }

    public View getViewByPosition(RecyclerView recyclerView, int position, int viewId) {
        // Takes the RecyclerView's attached child at index position. BRVAH instead looks up the
        // holder for that layout position, so the two differ once the list has scrolled.
        View item = recyclerView.getChildAt(position);
        return item == null ? null : item.findViewById(viewId);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
