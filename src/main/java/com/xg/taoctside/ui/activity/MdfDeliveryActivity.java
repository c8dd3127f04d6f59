/*
 * Changes how an order ships and submits the change. selectType keeps deliveryType, the check
 * icons and the visibility of the company and number inputs in step. select_ltd fetches the
 * company list and opens the picker, whose result fills freightId and the shown name. btn_ok
 * validates, posts the change for the "id" extra, and on success returns the company id and number
 * before finishing.
 */
package com.xg.taoctside.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.FreightInfo;
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.ui.BaseActivity;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 修改发货信息: 快递 (delivery_type 2, 选快递公司填单号) 或无需物流 (1)
 */
public class MdfDeliveryActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.iv_delivery_normal)
    ImageView ivNormal;
    @BindView(R.id.iv_delivery_no)
    ImageView ivNo;
    @BindView(R.id.tv_select_freight)
    TextView tvSelectFreight;
    @BindView(R.id.tv_num)
    EditText tvNum;
    @BindView(R.id.top_rv)
    View mTopRv;
    @BindView(R.id.sel_delivery_info_rv)
    LinearLayout mSelDeliveryInfoRv;
    /**
     * Set only from the picker result. Null means no company has been chosen, which btn_ok rejects
     * for type 2.
     */
    private String freightId;
    /**
     * Written only by selectType, from the "delivery_type" extra (default 2) or from the two type
     * rows.
     */
    private int deliveryType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mdf_delivery;
    }

    @Override
    protected void initView() {
        super.initView();
        setupTopBar(mTopbar);
        mTopbar.setTitle("修改物流信息");
        tvSelectFreight.setText("请选择");
        tvNum.setHint("请输入快递单号");
        selectType(getIntent().getIntExtra("delivery_type", 2));
    }

    private void selectType(int type) {
        deliveryType = type;
        // Each icon shows as selected only when type matches its row, so at most one of them is
        // selected.
        ivNormal.setImageResource(type == 2 ? R.mipmap.ico_cart_selected : R.mipmap.ico_cart_un_selected);
        ivNo.setImageResource(type == 1 ? R.mipmap.ico_cart_selected : R.mipmap.ico_cart_un_selected);
        // For type 1, GONE hides the company and number inputs and also removes their space from
        // the layout.
        mSelDeliveryInfoRv.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    @OnClick({R.id.type_normal, R.id.type_no_delivery, R.id.select_ltd, R.id.btn_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.type_normal:
                selectType(2);
                break;
            case R.id.type_no_delivery:
                selectType(1);
                break;
            case R.id.select_ltd:
                // Fetched again on every tap. A failed request leaves the screen unchanged.
                ApiClient.getApi().getFreightInfo(ApiParams.signedParams()).enqueue(new Callback<FreightInfo>() {
                    @Override
                    public void onResponse(Call<FreightInfo> call, Response<FreightInfo> response) {
                        if (ApiClient.isSuccess(MdfDeliveryActivity.this, response.body())) {
                            // The current name is passed only after a company has been picked;
                            // before that, null is passed instead of the "请选择" placeholder text.
                            Navigator.openSelectExpressList(MdfDeliveryActivity.this, response.body(), freightId == null ? null : tvSelectFreight.getText().toString());
                        }
                    }

                    @Override
                    public void onFailure(Call<FreightInfo> call, Throwable t) {
                    }
                });
                break;
            case R.id.btn_ok:
                // For type 1 both values are null, so the request and the result extras carry no
                // company and no number.
                String num = deliveryType == 2 ? tvNum.getText().toString().trim() : null;
                String freight = deliveryType == 2 ? freightId : null;
                // The company is checked before the number, so when both are missing only the
                // company toast shows.
                if (deliveryType == 2 && TextUtils.isEmpty(freight)) {
                    AppUtils.showToast(this, "请选择快递公司!");
                    return;
                }
                // trim() makes a number made only of spaces count as empty.
                if (deliveryType == 2 && TextUtils.isEmpty(num)) {
                    AppUtils.showToast(this, "请输入快递单号!");
                    return;
                }
                // The type goes out as its decimal string, for example 2 becomes "2".
                ApiClient.getApi().modifyDelivery(ApiParams.modifyDeliveryParams(getIntent().getStringExtra("id"), String.valueOf(deliveryType), freight, num))
                        .enqueue(new Callback<MsgInfo>() {
                            @Override
                            public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                                if (ApiClient.isSuccess(MdfDeliveryActivity.this, response.body())) {
                                    // freight and num are locals captured by the callback, so the
                                    // result carries the values validated at the tap even if the
                                    // inputs change while the request runs.
                                    Intent intent = new Intent();
                                    intent.putExtra("logistics_company", freight);
                                    intent.putExtra("logistics_no", num);
                                    // logistics_company holds the company id from the picker, not
                                    // its displayed name.
                                    setResult(999, intent);
                                    finish();
                                }
                            }

                            @Override
                            public void onFailure(Call<MsgInfo> call, Throwable t) {
                                AppUtils.showToast(MdfDeliveryActivity.this, "提交失败");
                            }
                        });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 125 with data is taken. Any other result, including a closed picker,
        // keeps the previous choice.
        if (resultCode == 125 && data != null) {
            freightId = data.getStringExtra("id");
            tvSelectFreight.setText(data.getStringExtra("name"));
        }
    }
}
