/*
 * Lists the categories from getCategoryList, one line per item, and returns the tapped one as the
 * topic. The result is 999, with its name and id as extras. loadData fetches the whole list in one
 * call, with no paging, and replaces the adapter data each time.
 */
package com.xg.taoctside.ui.activity;

import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.SelCategoryInfo;
import com.xg.taoctside.ui.BaseListActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择文章话题 (即分类), 以 999 返回 name 和 id
 */
public class SelectedTopicActivity extends BaseListActivity {
    /**
     * Created as a field initializer, so it exists before initView attaches it. It uses the
     * platform one-line item layout, whose TextView id is android.R.id.text1.
     */
    private final BaseQuickAdapter<SelCategoryInfo.ResultEntity, BaseViewHolder> adapter =
            new BaseQuickAdapter<SelCategoryInfo.ResultEntity, BaseViewHolder>(android.R.layout.simple_list_item_1) {
                @Override
                protected void convert(BaseViewHolder helper, SelCategoryInfo.ResultEntity item) {
                    helper.setText(android.R.id.text1, item.getName());
                }
            };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trading;
    }

    @Override
    protected void initView() {
        super.initView();
        QMUITopBar topBar = findViewById(R.id.topbar);
        setupTopBar(topBar);
        topBar.setTitle("选择话题");
        mRecyclerView.setAdapter(adapter);
        // position indexes the adapter's current data, which the latest setNewData replaced.
        adapter.setOnItemClickListener((a, view, position) -> {
            SelCategoryInfo.ResultEntity topic = adapter.getData().get(position);
            setResult(999, new Intent().putExtra("name", topic.getName()).putExtra("id", topic.getId()));
            finish();
        });
    }

    @Override
    protected void loadData() {
        ApiClient.getApi().getCategoryList(ApiParams.signedParams()).enqueue(new Callback<SelCategoryInfo>() {
            @Override
            public void onResponse(Call<SelCategoryInfo> call, Response<SelCategoryInfo> response) {
                finishRefresh();
                if (ApiClient.isSuccess(SelectedTopicActivity.this, response.body())) {
                    // Only a successful response replaces the list; otherwise the previous items
                    // remain.
                    adapter.setNewData(response.body().getResult());
                }
            }

            @Override
            public void onFailure(Call<SelCategoryInfo> call, Throwable t) {
                // The refresh indicator is stopped on network failure as well, so it never keeps
                // spinning.
                finishRefresh();
            }
        });
    }
}
