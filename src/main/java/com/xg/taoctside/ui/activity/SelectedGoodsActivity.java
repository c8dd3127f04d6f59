/*
 * Lists the user's own published goods with pull-to-refresh and load-more. The top bar's 确定 button
 * returns the adapter's selected item with result 202. pageIndex and totalPages are shared by
 * loadData and onLoadMoreRequested: load-more increments pageIndex before fetching, refresh resets
 * it to 1. A failed later page rolls pageIndex back, so the next attempt asks for the same page
 * again. The "id" extra is handed to the adapter.
 */
package com.xg.taoctside.ui.activity;

import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.MyPublishInfo;
import com.xg.taoctside.ui.BaseListActivity;
import com.xg.taoctside.ui.adapter.SelectedGoodsAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择要关联的自己发布的商品, 以 202 返回 (未选中时不带数据, 即取消关联)
 */
public class SelectedGoodsActivity extends BaseListActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private SelectedGoodsAdapter adapter;
    /**
     * One-based number of the page most recently requested.
     */
    private int pageIndex = 1;
    /**
     * Stays 1 until the first successful response, so load-more ends after page one until then.
     */
    private int totalPages = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trading;
    }

    @Override
    protected void initView() {
        super.initView();
        QMUITopBar topBar = findViewById(R.id.topbar);
        setupTopBar(topBar);
        topBar.setTitle("选择商品");
        // Result 202 is set in both branches; only a selection attaches the item under "data", so
        // the caller detects a cleared selection by the missing extra.
        topBar.a("确定", R.id.btn_ok).setOnClickListener(v -> {
            int position = adapter.getSelectedPosition();
            // -1 from the adapter means nothing is selected.
            if (position == -1) {
                setResult(202);
            } else {
                setResult(202, new Intent().putExtra("data", adapter.getData().get(position)));
            }
            finish();
        });
        adapter = new SelectedGoodsAdapter(getIntent().getStringExtra("id"));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            pageIndex = 1;
            loadData();
        });
    }

    @Override
    protected void loadData() {
        ApiClient.getApi().getMyPublishList(ApiParams.typedStatusPageParams("1", "2", pageIndex)).enqueue(new Callback<MyPublishInfo>() {
            @Override
            public void onResponse(Call<MyPublishInfo> call, Response<MyPublishInfo> response) {
                finishRefresh();
                if (ApiClient.isSuccess(SelectedGoodsActivity.this, response.body())) {
                    MyPublishInfo.ResultEntity result = response.body().getResult();
                    // Math.max keeps at least one page, so an all_page of 0 still ends load-more.
                    // With all_page 3, reaching pageIndex 3 calls loadMoreEnd.
                    totalPages = Math.max(1, result.getAll_page());
                    if (pageIndex >= totalPages) {
                        adapter.loadMoreEnd(true);
                    } else {
                        adapter.loadMoreComplete();
                    }
                    // Page 1 (first load or refresh) replaces the list, and later pages append to
                    // it.
                    if (pageIndex > 1) {
                        adapter.addData(result.getData());
                    } else {
                        adapter.setNewData(result.getData());
                    }
                } else if (pageIndex > 1) {
                    // Undoes the increment made in onLoadMoreRequested, so a retry requests the
                    // failed page again rather than skipping it.
                    pageIndex--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Call<MyPublishInfo> call, Throwable t) {
                finishRefresh();
                if (pageIndex > 1) {
                    pageIndex--;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Once pageIndex has reached totalPages, no request is made and load-more is simply ended.
        if (pageIndex >= totalPages) {
            adapter.loadMoreEnd(true);
        } else {
            pageIndex++;
            loadData();
        }
    }
}
