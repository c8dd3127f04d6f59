/*
 * Shows the tracking entries for one delivery in a list and lets the user reopen the edit screen
 * for an entry. initData reads the launch extras into fields, and loadData chooses one of two
 * requests by type. Both success paths pass showModify and the returned entries to the adapter. A
 * child click opens the edit screen with the entry's id and the current type. A result of 999
 * stores the new company and number, then reloads.
 */
package com.xg.taoctside.ui.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.DeliveryInfo;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.ui.BaseListActivity;
import com.xg.taoctside.ui.adapter.DeliveryInfoAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: 物流信息
 */
public class DeliveryInfoActivity extends BaseListActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Filled from R.id.topbar by DeliveryInfoActivity_ViewBinding, and used in initView for the
     * title.
     */
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    private String deliveryId;
    private DeliveryInfoAdapter infoAdapter;
    /**
     * Defaults to 0 when the extra is absent; only the value 2 switches loadData to the logistics
     * request.
     */
    private int type;
    /**
     * The extra defaults to true, but if there is no intent at all the field stays false.
     */
    private boolean showModify;
    /**
     * Read from the intent only when type is 2, and replaced by the values the edit screen
     * returns.
     */
    private String logisticsCompany;
    private String logisticsNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delivery_info;
    }

    @Override
    protected void initView() {
        super.initView();
        setupTopBar(mTopbar);
        mTopbar.setTitle("物流信息");
        infoAdapter = new DeliveryInfoAdapter();
        mRecyclerView.setAdapter(infoAdapter);
        // Only the child-click listener is attached here, so taps on a whole row reach no handler.
        infoAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            deliveryId = intent.getStringExtra("id");
            type = intent.getIntExtra("type", 0);
            showModify = intent.getBooleanExtra("isshowmdf", true);
            // For example, type 2 with company and number extras sets both fields; type 0 leaves
            // them null.
            if (type == 2) {
                logisticsCompany = intent.getStringExtra("logistics_company");
                logisticsNo = intent.getStringExtra("logistics_no");
            }
        }
    }

    @Override
    protected void loadData() {
        // With type 2 the request sends the id, company and number; any other type sends the id
        // alone.
        if (type == 2) {
            ApiClient.getApi().getLogisticsDeliveryInfo(ApiParams.buildLogisticsInfoParams(deliveryId, logisticsCompany, logisticsNo))
                    .enqueue(new Callback<DeliveryInfo>() {
                        @Override
                        public void onResponse(Call<DeliveryInfo> call, Response<DeliveryInfo> response) {
                            // Stops the refresh indicator before the body is checked, so it ends
                            // even when the check fails.
                            finishRefresh();
                            DeliveryInfo info = response.body();
                            // The list is replaced only when isSuccess accepts the possibly null
                            // body; otherwise the old entries stay.
                            if (ApiClient.isSuccess(DeliveryInfoActivity.this, info)) {
                                infoAdapter.setShowModify(showModify);
                                infoAdapter.setNewData(info.getResult());
                            }
                        }

                        @Override
                        public void onFailure(Call<DeliveryInfo> call, Throwable throwable) {
                            // On a network failure only the refresh ends; the shown entries are
                            // kept.
                            finishRefresh();
                        }
                    });
        } else {
            ApiClient.getApi().getDeliveryInfo(ApiParams.buildDeliveryInfoParams(deliveryId))
                    .enqueue(new Callback<DeliveryInfo>() {
                        @Override
                        public void onResponse(Call<DeliveryInfo> call, Response<DeliveryInfo> response) {
                            finishRefresh();
                            DeliveryInfo info = response.body();
                            if (ApiClient.isSuccess(DeliveryInfoActivity.this, info)) {
                                infoAdapter.setShowModify(showModify);
                                infoAdapter.setNewData(info.getResult());
                            }
                        }

                        @Override
                        public void onFailure(Call<DeliveryInfo> call, Throwable throwable) {
                            finishRefresh();
                        }
                    });
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Assumes every adapter item is a ResultEntity; the entry's is_send_freight value goes
        // along to the edit screen.
        DeliveryInfo.ResultEntity entity = (DeliveryInfo.ResultEntity) adapter.getData().get(position);
        entity.getLogistics();
        //修改物流信息
        Navigator.openMdfDelivery(this, entity.getId(), this.type,entity.getIs_send_freight());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, or a missing intent, leaves the fields unchanged and skips the
        // reload.
        if (resultCode == 999 && data != null) {
            logisticsCompany = data.getStringExtra("logistics_company");
            logisticsNo = data.getStringExtra("logistics_no");
            loadData();
        }
    }
}
