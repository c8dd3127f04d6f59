/*
 * Builds on BaseActivity's order. initView fits the bound list with a
 * WrapContentLinearLayoutManager and makes each refresh call loadData. initData queues the
 * layout's o() when autoRefresh is set. finishRefresh calls the layout's l() while the layout is
 * still bound.
 */
package com.xg.taoctside.ui;

import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xg.taoctside.widget.WrapContentLinearLayoutManager;

/**
 * A screen around a pull-to-refresh list: a refresh calls loadData(), which ends with finishRefresh().
 * Unless autoRefresh is cleared before super.initData(), the first refresh starts once the screen is
 * set up.
 */
public abstract class BaseListActivity extends BaseActivity {
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mRefreshLayout;
    protected boolean autoRefresh = true;

    protected abstract void loadData();

    @Override
    protected void initView() {
        // Runs after ButterKnife binding, so BaseListActivity_ViewBinding has already set both
        // fields.
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
    }

    @Override
    protected void initData() {
        if (autoRefresh) {
            // post() queues the call on the UI thread, so it runs after onCreate returns rather
            // than inside it.
            mRefreshLayout.post(mRefreshLayout::o);
        }
    }

    protected void finishRefresh() {
        // unbind in onDestroy nulls mRefreshLayout, so a callback arriving after destruction does
        // nothing here.
        if (mRefreshLayout != null) {
            mRefreshLayout.l();
        }
    }
}
