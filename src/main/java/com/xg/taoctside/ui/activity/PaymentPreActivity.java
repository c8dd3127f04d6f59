/*
 * Builds the order-confirmation screen for a checkout. The goods list, product and quantity
 * strings from the launching intent are sent to loadPaymentInfo, and the reply fills an address
 * header, a list of goods grouped by seller, and a footer total. updatePrice recomputes the total
 * and the comma-separated quantity string when data arrives and when the adapter reports a
 * quantity change. submitOrder reads those fields, together with addressId and the per-seller
 * messages, to open the payment screen. addressId is set by showAddress and onActivityResult, and
 * the pay button does nothing but show a toast while it is empty.
 */
package com.xg.taoctside.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.util.LogUtils;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.AddressInfo;
import com.xg.taoctside.bean.PaymentInfo;
import com.xg.taoctside.ui.BaseListActivity;
import com.xg.taoctside.ui.adapter.PaymentAdapter;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.CircleProgressView;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentPreActivity extends BaseListActivity implements View.OnClickListener, PaymentAdapter.OnQuantityChangeListener {
    private PaymentAdapter adapter;

    @BindView(R.id.tv_price_total)
    TextView mButtonPriceTotal;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;

    private TextView addressLeftView;
    private TextView consigneeNameView;
    private TextView addressView;
    private TextView phoneView;
    private TextView totalView;
    private RelativeLayout emptyAddressLayout;

    /**
     * Sum of sell price times quantity over all goods, plus one freight charge per non-empty
     * seller group; only updatePrice writes it, and submitOrder passes it on formatted.
     */
    private float totalPrice;
    /**
     * Starts as the intent's quantity extra but is replaced by updatePrice with the server's cart
     * quantities, so later reloads and submitOrder send the server's values.
     */
    private String quantities;// 商品数量
    private String goodsList;// 商品列表
    private String product;
    /**
     * Id of the shown receiving address; empty or null blocks payment in onClick and sends the
     * ll_address_rv branch to the add-address screen.
     */
    private String addressId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_ment_pre;
    }

    @Override
    protected void initView() {
        super.initView();
        setupTopBar(mTopBar);
        mTopBar.setTitle("下单页");

        // The header holds the address block and the footer the total, so these views must be
        // looked up here before showAddress and updatePrice write into them.
        adapter = new PaymentAdapter();
        View headerView = View.inflate(this, R.layout.order_header, null);
        addressLeftView = headerView.findViewById(R.id.tv_address_left);
        consigneeNameView = headerView.findViewById(R.id.tv_name);
        addressView = headerView.findViewById(R.id.tv_address);
        phoneView = headerView.findViewById(R.id.tv_phone);
        emptyAddressLayout = headerView.findViewById(R.id.empty_address_rv);
        adapter.setHeaderView(headerView);
        // Header clicks are routed to onClick, where only a view whose id matches one of its cases
        // has an effect.
        headerView.setOnClickListener(this);
        View footerView = View.inflate(this, R.layout.order_footer, null);


        totalView = footerView.findViewById(R.id.tv_total);
        adapter.setFooterView(footerView);

        mRecyclerView.setAdapter(adapter);
        adapter.setListener(this);

        mRefreshLayout.a(false);

    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            // These extras must be read before loadData, because the request is built from them; a
            // null intent leaves all three null.
            goodsList = intent.getStringExtra("goodslist");
            quantities = intent.getStringExtra("quantity");
            product = intent.getStringExtra("product");
        }

        // The spinner stays visible and the list hidden until either loadData callback reverses
        // both.
        mProgress.startProgress();
        mProgress.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);

        loadData();
    }

    @Override
    protected void loadData() {
        // Every reply, success or failure, first hides the spinner and ends the refresh; only a
        // successful body with a result then updates the address and, for a non-empty cart, the
        // total and list.
        ApiClient.getApi().loadPaymentInfo(ApiParams.cartAddParams(goodsList, product, quantities)).enqueue(new Callback<PaymentInfo>() {
            @Override
            public void onResponse(Call<PaymentInfo> call, Response<PaymentInfo> response) {
                if (mProgress != null) {
                    mProgress.setVisibility(View.GONE);
                    mProgress.stopProgress();
                }

                mRefreshLayout.setVisibility(View.VISIBLE);
                finishRefresh();
                if (ApiClient.isSuccess(PaymentPreActivity.this, response.body())) {
                    PaymentInfo.ResultEntity result = response.body().getResult();
                    if (result != null) {
                        PaymentInfo.ResultEntity.AddressListEntity addressListEntity = result.getAddress_list();
                        // Called even when the address is null, so that the empty-address prompt
                        // appears.
                        showAddress(addressListEntity);

                        List<PaymentInfo.ResultEntity.CartStructureEntity> cart_structure = result.getCart_structure();
                        // An empty or missing cart leaves the previous list, total and quantity
                        // string as they were.
                        if (cart_structure != null && cart_structure.size() >= 1) {
                            updatePrice(cart_structure);
                            adapter.setNewData(cart_structure);
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<PaymentInfo> call, Throwable t) {
                if (mProgress != null) {
                    mProgress.setVisibility(View.GONE);
                    mProgress.stopProgress();
                }
                mRefreshLayout.setVisibility(View.VISIBLE);
                finishRefresh();

            }
        });
    }


    /**
     * Each goods adds its sell price times its cart quantity (1 when it has no cart_list, and then
     * nothing is appended to quantities), and a group's freight is added once, at its first goods.
     * Example: group A holds 10 × 2 and a 5 with no cart_list, with freight 6; group B holds 3 × 1
     * with freight 0. The total is 20 + 6 + 5 + 3 = 34, and quantities is "2,1".
     */
    private void updatePrice(List<PaymentInfo.ResultEntity.CartStructureEntity> list) {
        this.totalPrice = 0;
        quantities = "";
        for (int i = 0; i < list.size(); i++) {
            PaymentInfo.ResultEntity.CartStructureEntity structureEntity = list.get(i);
            List<PaymentInfo.ResultEntity.CartStructureEntity.GoodsListEntity> goods_list = structureEntity.getGoods_list();
            if (goods_list != null && goods_list.size() >= 1) {
                for (int j = 0; j < goods_list.size(); j++) {
                    PaymentInfo.ResultEntity.CartStructureEntity.GoodsListEntity goodsListEntity = goods_list.get(j);
                    int quantity = 1;
                    PaymentInfo.ResultEntity.CartStructureEntity.CartListEntity cart_list = goodsListEntity.getCart_list();
                    if (cart_list != null) {
                        quantity = cart_list.getQuantity();
                        quantities += cart_list.getQuantity();
                        quantities += ",";
                    }
                    this.totalPrice += (goodsListEntity.getSell_price() * quantity);


                    // 每组商品只加一次运费
                    if (j == 0) {
                        this.totalPrice += structureEntity.getFreight_price();
                    }
                }

            }
        }

        // Drops the trailing comma, so "2,1," becomes "2,1"; an empty string is left unchanged.
        if (quantities.length() > 0) {
            quantities = quantities.substring(0, quantities.length() - 1);
        }
        mButtonPriceTotal.setText("¥" + AppUtils.formatTwoDecimals(this.totalPrice));
        totalView.setText("¥" + AppUtils.formatTwoDecimals(this.totalPrice));
    }

    /**
     * A null address shows the empty-address layout and hides the label, but leaves any earlier
     * addressId in place.
     */
    private void showAddress(PaymentInfo.ResultEntity.AddressListEntity addressListEntity) {
        if (addressListEntity != null) {
            emptyAddressLayout.setVisibility(View.GONE);
            addressId = addressListEntity.getId();
            consigneeNameView.setText("收货人: " + addressListEntity.getAccept_name());
            addressView.setText(addressListEntity.getAreas_val() + addressListEntity.getAddress());
            phoneView.setText(AppUtils.maskMiddle(addressListEntity.getMobile()));
            addressLeftView.setVisibility(View.VISIBLE);
        } else {
            emptyAddressLayout.setVisibility(View.VISIBLE);
            addressLeftView.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.btn_pay)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                if (TextUtils.isEmpty(addressId)) {
                    AppUtils.showToast(this, "请添加收货地址!");
                    return;
                }
                submitOrder();
                break;
            case R.id.ll_address_rv:
                if (TextUtils.isEmpty(addressId))
                    Navigator.openAddReceivAddress(this, null, 1);
                 else
                    Navigator.openReceivAddress(this, 1);
                break;
        }
    }


    /**
     * Builds a JSON object mapping each seller id to that seller's buyer message; a repeated
     * seller id overwrites the earlier entry. It then opens payment with the address, the raw
     * goods list, the messages, one goods name, the total last computed by updatePrice, product
     * and the server quantity string.
     */
    private void submitOrder() {
        String goodsName = "";
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < adapter.getData().size(); i++) {
            PaymentInfo.ResultEntity.CartStructureEntity structureEntity = adapter.getData().get(i);
            List<PaymentInfo.ResultEntity.CartStructureEntity.GoodsListEntity> goods_list = structureEntity.getGoods_list();
            if (goods_list != null && goods_list.size() >= 1) {
                for (int j = 0; j < goods_list.size(); j++) {
                    PaymentInfo.ResultEntity.CartStructureEntity.GoodsListEntity goodsListEntity = goods_list.get(j);
                    // Each group overwrites the name at j == 0, so the final value is the first
                    // goods name of the last group that has goods.
                    goodsName = (j == 0) ? goodsListEntity.getName() : goodsName;
                }
                PaymentInfo.ResultEntity.CartStructureEntity.SellerEntity sellerEntity = structureEntity.getSeller();
                LogUtils.debug("position =" + i + "留言:" + adapter.getMessage(sellerEntity.getId()));
                try {
                    jsonObject.put(sellerEntity.getId(), adapter.getMessage(sellerEntity.getId()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        LogUtils.debug("pay -- " + jsonObject.toString());
        Navigator.openPayment(this, addressId, goodsList, jsonObject.toString(), goodsName, AppUtils.formatTwoDecimals(totalPrice), "", product,quantities);
    }

    /**
     * On a press, hides the soft keyboard when the focused EditText is touched outside its bounds,
     * then dispatches normally. Other actions go to the window and then to onTouchEvent, which are
     * the steps Activity itself takes for events that are not presses.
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
     * Returns true only when v is an EditText and the touch lies outside its window rectangle;
     * edges count as outside because the comparisons are strict. Example: an EditText at (40, 200)
     * of size 300 × 80 has right 340 and bottom 280, so (100, 250) gives false and (100, 290)
     * gives true.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);

            int left = leftTop[0];

            int top = leftTop[1];

            int bottom = top + v.getHeight();

            int right = left + v.getWidth();

            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;
            } else return true;
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 150 with an address entity fills the header directly, without a request; 150
        // without data, or 345, reloads everything from the server instead.
        if (data != null && resultCode == 150) {
            Serializable serializableExtra = data.getSerializableExtra("data");
            if (serializableExtra != null && serializableExtra instanceof AddressInfo.ResultEntity) {
                AddressInfo.ResultEntity resultEntity = (AddressInfo.ResultEntity) data.getSerializableExtra("data");
                consigneeNameView.setText(resultEntity.getAccept_name());
                addressView.setText(resultEntity.getArea_val() + resultEntity.getAddress());
                phoneView.setText(AppUtils.maskMiddle(resultEntity.getMobile()));
                addressId = resultEntity.getId();

                // These are shown and the empty prompt hidden, because the header may still be in
                // its no-address state.
                consigneeNameView.setVisibility(View.VISIBLE);
                addressView.setVisibility(View.VISIBLE);
                phoneView.setVisibility(View.VISIBLE);
                emptyAddressLayout.setVisibility(View.GONE);
            }
        } else if (resultCode == 150) {
            loadData();
        } else if (resultCode == 345) {
            loadData();
        }
    }

    /**
     * Ignores position and quantity and recomputes from the adapter's whole list, so the adapter's
     * data must already hold the new quantity when this is called.
     */
    @Override
    public void onQuantityChanged(int position, int quantity) {
        updatePrice(adapter.getData());
    }
}
