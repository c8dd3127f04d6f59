/*
 * Shows the freight options passed in by the caller, marks the one whose name matches the "name"
 * extra, and on a tap returns the chosen name and id with result code 125 before finishing. The
 * list is filled once in initData from the intent.
 */
package com.xg.taoctside.ui.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.FreightInfo;
import com.xg.taoctside.ui.BaseListActivity;
import com.xg.taoctside.ui.adapter.SelectExpressAdapter;
import com.xg.taoctside.widget.WrapContentLinearLayoutManager;

import java.io.Serializable;

/**
 * 快递公司列表
 */

public class SelectExpressListActivity extends BaseListActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;

    private FreightInfo freightInfo;
    private SelectExpressAdapter expressAdapter;

    private String expressName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_express_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setupTopBar(mTopBar);
        mTopBar.setTitle("选择快递公司");

        mRefreshLayout.a(false);
        mRecyclerView.setHasFixedSize(true);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
        linearLayoutManager.setOrientation(WrapContentLinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);


    }

    @Override
    protected void initData() {
        // Assigned before super.initData() so that call already sees false.
        autoRefresh = false;
        super.initData();

        Intent data = getIntent();
        if (null != data) {
            // The caller must supply a FreightInfo under "data": freightInfo is dereferenced
            // without a null check when the adapter is built, so a missing or wrong extra throws a
            // NullPointerException.
            Serializable serializableExtra = data.getSerializableExtra("data");
            expressName = data.getStringExtra("name");
            if (null != serializableExtra && serializableExtra instanceof FreightInfo) {
                freightInfo = (FreightInfo) serializableExtra;
            }
        }

        expressAdapter = new SelectExpressAdapter(freightInfo.getResult(), expressName);
        mRecyclerView.setAdapter(expressAdapter);
        expressAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read from the adapter's current data by the tapped position.
        FreightInfo.ResultEntity item = (FreightInfo.ResultEntity) adapter.getData().get(position);

        // Selection is compared by freight name, the same key passed in as the "name" extra.
        expressAdapter.setSelectedExpress(item.getFreight_name());
        expressAdapter.notifyDataSetChanged();

        Intent intent = new Intent();
        intent.putExtra("name", item.getFreight_name());
        intent.putExtra("id", item.getId());

        // The caller receives code 125 with the chosen name and id; the selection redraw above
        // matters only until finish() closes the screen.
        setResult(125, intent);
        finish();
    }

    @Override
    protected void loadData() {

    }
}
