/*
 * Runs the seller's shipping screen for one order that arrives as a serializable intent extra. The
 * header shows the consignee, two delivery-type boxes, an express company picker and a
 * tracking-number field, and the list holds only goods not yet sent and not under refund. Item
 * check boxes and the select-all box keep each goods' checked flag in step, and submitDelivery
 * sends the checked goods ids with the chosen type, company id and tracking number to
 * deliverGoods. Picking a company is a round trip: selectFreight fetches freight info and opens a
 * list, and onActivityResult stores the returned name and id.
 */
package com.xg.taoctside.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.FreightInfo;
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.bean.OrderDetailInfo;
import com.xg.taoctside.ui.BaseListActivity;
import com.xg.taoctside.ui.adapter.PendingDeliveryAdapter;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.CircleProgressView;
import com.xg.taoctside.widget.SmoothCheckBox;
import com.xg.taoctside.widget.WrapContentLinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 发货
 */
public class PendingDeliveryV2Activity extends BaseListActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, BaseQuickAdapter.OnItemChildClickListener {

    private PendingDeliveryAdapter adapter;
    /**
     * Taken from the launching intent; when it is missing or of another type, initView shows a
     * toast and sets up nothing else.
     */
    private OrderDetailInfo.ResultEntity order;
    private TextView freightSelectView;
    private EditText freightNumberEdit;

    private AppCompatCheckBox selectAllCheckBox;
    /**
     * Kept mutually exclusive by listeners in initView; submitDelivery maps the default box to
     * type "2" and this one to type "1".
     */
    private SmoothCheckBox undefinedDeliveryCheckBox;
    private SmoothCheckBox defaultDeliveryCheckBox;

    private TextView consigneeView;
    private TextView consigneeAddressView;
    private TextView mobileView;

    /**
     * Filled from the express-list result; the id starts empty, so the type "2" check in
     * submitDelivery fails until a company is picked.
     */
    private String expressCompanyName;
    private String expressCompanyId = "";

    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pending_delivery;
    }

    @Override
    protected void initView() {
        super.initView();
        setupTopBar(mTopBar);
        mTopBar.setTitle(getString(R.string.delivery));

        Intent intent = getIntent();
        if (intent != null) {
            Serializable data = intent.getSerializableExtra("data");
            if (data != null && data instanceof OrderDetailInfo.ResultEntity)
                order = (OrderDetailInfo.ResultEntity) data;
        }

        if (order == null) {
            AppUtils.showToast(this, "数据异常");
        } else {


            mRefreshLayout.a(false);
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    loadData();
                }
            });

            mRecyclerView.setHasFixedSize(true);
            WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);

            adapter = new PendingDeliveryAdapter();

            View headerView = LayoutInflater.from(this).inflate(R.layout.header_pending_delivery, null);
            freightNumberEdit = headerView.findViewById(R.id.et_freight_number);
            consigneeView = headerView.findViewById(R.id.tv_consignee);
            consigneeAddressView = headerView.findViewById(R.id.tv_consignee_address);
            mobileView = headerView.findViewById(R.id.tv_mobile);

            selectAllCheckBox = headerView.findViewById(R.id.select_all_checkbox);
            freightSelectView = headerView.findViewById(R.id.tv_select_freight);
            defaultDeliveryCheckBox = headerView.findViewById(R.id.iv_checkbox_default);
            undefinedDeliveryCheckBox = headerView.findViewById(R.id.iv_checkbox_undfi);
            // Checked before its listener is attached, so the listener below does not run for this
            // initial state.
            defaultDeliveryCheckBox.setChecked(true);

            // Checking either box unchecks the other, but unchecking leaves the other alone, so
            // both can end up unchecked, which submitDelivery rejects with a toast.
            defaultDeliveryCheckBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                    if (isChecked) {
                        undefinedDeliveryCheckBox.setChecked(!isChecked);
                    }

                }
            });
            undefinedDeliveryCheckBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                    if (isChecked) {
                        defaultDeliveryCheckBox.setChecked(!isChecked);
                    }
                }
            });


            freightSelectView.setOnClickListener(this);
            selectAllCheckBox.setOnCheckedChangeListener(this);

            adapter.setHeaderView(headerView);
            mRecyclerView.setAdapter(adapter);

            List<OrderDetailInfo.ResultEntity.OrderGoodsListEntity> order_goods_list = order.getOrder_goods_list();


            consigneeView.setText(String.format(getString(R.string.consignee), order.getAccept_name()));
            consigneeAddressView.setText(String.format(getString(R.string.consignee_address), order.getAddress()));
            mobileView.setText(order.getMobile());

            // Only goods with is_send 0 and no refund id are listed: of three goods, one with
            // is_send 1 and one with a refund id, only the third appears. A null or empty list
            // leaves the adapter without data.
            if (order_goods_list != null && order_goods_list.size() > 0) {

                List<OrderDetailInfo.ResultEntity.OrderGoodsListEntity> goodsListEntities = new ArrayList<>();

                for (OrderDetailInfo.ResultEntity.OrderGoodsListEntity orderGoods : order_goods_list) {
                    if (orderGoods.getIs_send() == 0 && TextUtils.isEmpty(orderGoods.getRefund_id())) {
                        goodsListEntities.add(orderGoods);
                    }
                }
                adapter.setNewData(goodsListEntities);
            }
            adapter.setOnItemChildClickListener(this);

            // The tracking-number cursor shows only while the keyboard is visible.
            QMUIKeyboardHelper.setVisibilityEventListener(PendingDeliveryV2Activity.this, new QMUIKeyboardHelper.KeyboardVisibilityEventListener() {

                @Override
                public void onVisibilityChanged(final boolean b) {
                    PendingDeliveryV2Activity.this.freightNumberEdit.setCursorVisible(b);
                }
            });
        }
    }


    @Override
    protected void initData() {
        // Set before super.initData() runs, so the base reads the new value.
        autoRefresh = false;
        super.initData();
    }

    /**
     * Used when the freight request fails.
     */
    public void hideProgress() {
        mProgress.stopProgress();
        mProgress.setVisibility(View.GONE);
    }

    /**
     * Uses the same keyboard handling as the payment screen: a press outside the focused EditText
     * hides the keyboard, and other actions follow the window's own dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        } else {
            return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }
    }

    /**
     * True only for an EditText touched outside its window rectangle, with edges counting as
     * outside; for example, at (0, 120) with size 200 × 50, a touch at (50, 170) lies on the
     * bottom edge and returns true.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void loadData() {
        // 订单数据来自 Intent，无需重新加载
    }


    /**
     * The select-all box sets every item's checked flag. It is detached while onItemChildClick
     * clears the box, so unchecking one item leaves the others checked.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        List<OrderDetailInfo.ResultEntity.OrderGoodsListEntity> orderGoods = adapter.getData();
        for (OrderDetailInfo.ResultEntity.OrderGoodsListEntity goodEntity : orderGoods) {
            goodEntity.setChecked(isChecked);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        List<OrderDetailInfo.ResultEntity.OrderGoodsListEntity> orderGoodsList = this.adapter.getData();
        switch (view.getId()) {
            case R.id.check_box:
                OrderDetailInfo.ResultEntity.OrderGoodsListEntity goodEntity = orderGoodsList.get(position);
                AppCompatCheckBox checkBox = (AppCompatCheckBox) view;
                goodEntity.setChecked(checkBox.isChecked());
                if (!checkBox.isChecked()) {
                    selectAllCheckBox.setOnCheckedChangeListener(null);
                    selectAllCheckBox.setChecked(checkBox.isChecked());
                    selectAllCheckBox.setOnCheckedChangeListener(this);
                } else {
                    boolean isAllCheck = true;
                    for (OrderDetailInfo.ResultEntity.OrderGoodsListEntity orderGoods : orderGoodsList) {
                        if (!orderGoods.isChecked()) {
                            isAllCheck = false;
                            break;
                        }
                    }
                    // The listener stays attached here: a change to checked runs onCheckedChanged,
                    // which marks every item checked (they already are) and refreshes the list,
                    // and no change fires no callback.
                    selectAllCheckBox.setChecked(isAllCheck);
                }

                break;
            default:
                break;
        }
    }

    @OnClick(R.id.btn_publish)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_publish:
                submitDelivery();
                break;
            case R.id.tv_select_freight:// 选择物流
                selectFreight();
                break;
        }
    }


    /**
     * Validation order: a delivery type must be chosen; type "2" also needs a company name and id
     * and a tracking number; the list must not be empty. Type "1" skips the company and number
     * checks, but the stored company id and the typed number are sent all the same.
     */
    private void submitDelivery() {
        // 配送类型
        String delivery_type = "";
        if (defaultDeliveryCheckBox.isChecked()) {
            delivery_type = "2";
        } else if (undefinedDeliveryCheckBox.isChecked()) {
            delivery_type = "1";
        }


        if (TextUtils.isEmpty(delivery_type)) {
            AppUtils.showToast(this, "请选择快递类型");
            return;
        }

        String invoice_no = freightNumberEdit.getText().toString();

        if ("2".equals(delivery_type)) {
            if (TextUtils.isEmpty(expressCompanyId) || TextUtils.isEmpty(expressCompanyName)) {
                AppUtils.showToast(PendingDeliveryV2Activity.this, "请选择快递公司!");
                return;
            }

            if (TextUtils.isEmpty(invoice_no)) {
                AppUtils.showToast(PendingDeliveryV2Activity.this, "快递单号不可以为空哦!");
                return;
            }
        }

        if (adapter.getData() == null || adapter.getData().size() < 1) {
            AppUtils.showToast(PendingDeliveryV2Activity.this, "没有商品可以发货!");
            return;
        }


        // Joins the goods ids of checked items with commas, so ids 11 and 15 give "11,15"; when
        // nothing is checked the empty string is sent.
        String orderGoodsIds = "";
        for (OrderDetailInfo.ResultEntity.OrderGoodsListEntity orderGood : adapter.getData()) {
            if (orderGood.isChecked()) {
                orderGoodsIds += orderGood.getGoods_id();
                orderGoodsIds += ",";
            }
        }

        if (orderGoodsIds.length() > 0) {
            orderGoodsIds = orderGoodsIds.substring(0, orderGoodsIds.length() - 1);
        }


        ApiClient.getApi().deliverGoods(ApiParams.deliveryParams(order.getId(), orderGoodsIds, delivery_type, expressCompanyId, invoice_no)).enqueue(new Callback<MsgInfo>() {
            @Override
            public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                LogUtils.debug("delivery --  onResponse");
                // Only a successful body with a non-null result shows its message, sets result 126
                // for the caller and closes the screen; a failure is only logged.
                if (ApiClient.isSuccess(PendingDeliveryV2Activity.this, response.body())) {
                    MsgInfo msgInfo = response.body();
                    if (msgInfo.getResult() != null) {
                        AppUtils.showToast(PendingDeliveryV2Activity.this, msgInfo.getResult().getMsg());
                        PendingDeliveryV2Activity.this.setResult(126);
                        PendingDeliveryV2Activity.this.finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<MsgInfo> call, Throwable t) {
                LogUtils.debug("delivery --  onFailure" + t.getMessage());
            }
        });
    }

    /**
     * Needs order, because its id forms the request. On success it opens the express list with the
     * current selection, or with null while the picker still shows "请选择"; the choice comes back
     * through onActivityResult.
     */
    private void selectFreight() {

        ApiClient.getApi().getFreightInfo(ApiParams.orderIdTokenParams(order.getId())).enqueue(new Callback<FreightInfo>() {
            @Override
            public void onResponse(Call<FreightInfo> call, Response<FreightInfo> response) {
                FreightInfo freightInfo = response.body();
                if (ApiClient.isSuccess(PendingDeliveryV2Activity.this, freightInfo)) {
                    freightInfo.getResult();
                    String expressCompanyName = PendingDeliveryV2Activity.this.freightSelectView.getText().toString().equals("请选择") ? null : freightSelectView.getText().toString();
                    Navigator.openSelectExpressList(PendingDeliveryV2Activity.this, freightInfo, expressCompanyName);
                }
            }

            @Override
            public void onFailure(Call<FreightInfo> call, Throwable t) {
                // Failure only resets the spinner and the refresh state; no list is opened.
                hideProgress();
                finishRefresh();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 125 carries the picked company; a missing extra gives null, which the type "2"
        // empty checks in submitDelivery still reject.
        if (resultCode == 125 && data != null) {
            this.expressCompanyName = data.getStringExtra("name");
            this.expressCompanyId = data.getStringExtra("id");
            freightSelectView.setText(this.expressCompanyName);
        }
    }
}
