/*
 * initView reads the isHome argument, sets the list's layout manager, and installs a refresh
 * listener that resets page before calling loadOnActivityCreated. It then hands over to onInit.
 * loadData, which BaseFragment calls once the activity is created, forwards to finishRefresh2
 * unless a subclass overrides it.
 */
package com.xg.taoctside.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xg.taoctside.widget.EndlessRecyclerOnScrollListener;
import com.xg.taoctside.widget.WrapContentLinearLayoutManager;

/**
 * A page around a pull-to-refresh list, loaded page by page through loadOnActivityCreated():
 * page is the page to load (1 on refresh), startPage the page count the server last gave.
 */
public abstract class BaseListFragment extends BaseFragment {
    /**
     * Static, so one instance is shared by every BaseListFragment subclass and instance and
     * outlives any single page.
     */
    protected static EndlessRecyclerOnScrollListener scrollListener;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mRefreshLayout;
    protected int page = 1, startPage = 1;
    protected boolean isLoading, isHome;

    @Override
    protected void initView(View view) {
        // Missing arguments and a missing key both give false.
        isHome = getArguments() != null && getArguments().getBoolean("isHome");
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before loading, so a pull-to-refresh always restarts from the first page.
                page = 1;
                loadOnActivityCreated();
            }
        });
        onInit();
    }

    /** Called once the list is set up. */
    protected void onInit() {
    }

    @Override
    protected void loadData() {
        finishRefresh2();
    }

    /** The first load of a page that does not override loadData(). */
    protected void finishRefresh2() {
    }

    /** Loads the page in page. */
    protected void loadOnActivityCreated() {
    }

    public void refresh() {
        // Calls the layout's o() directly, and needs the view bound: mRefreshLayout is set only
        // between binding and unbind.
        mRefreshLayout.o();
    }

    protected void finishRefresh() {
        // Null after onDestroyView unbinds, so a late load callback does nothing here.
        if (mRefreshLayout != null) {
            mRefreshLayout.l();
        }
    }
}
