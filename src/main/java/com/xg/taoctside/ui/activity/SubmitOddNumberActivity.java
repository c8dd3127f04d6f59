/*
 * Submits a shipping tracking number for an order. initData reads the order id from the "id"
 * extra. Tapping the carrier label fetches the carrier list from the server and opens a picker. A
 * result with code 125 returns the chosen carrier's name and id. Submit checks that a number and a
 * carrier are both present, posts them with the order id, and on success sets result 999 and
 * finishes. A carrier must therefore be chosen before submitting.
 */
package com.xg.taoctside.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
 * 功能描述：物流单号
 */
public class SubmitOddNumberActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.tv_select_freight)
    TextView tvSelectFreight;
    @BindView(R.id.tv_num)
    EditText editNum;
    /**
     * Stays null if the intent has no "id" extra and is then passed to the request as is.
     */
    private String orderId;
    /**
     * Set only in onActivityResult; submit refuses to send while this or the name is empty.
     */
    private String freightId;
    private String freightName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_odd_number;
    }

    @Override
    protected void initView() {
        super.initView();
        setupTopBar(mTopbar);
        mTopbar.setTitle("提交物流单号");

    }


    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("id");
        }
    }

    private void requestFreightInfo() {
        // The list is fetched again on each tap, and the picker opens only after isSuccess accepts
        // the body.
        ApiClient.getApi().getFreightInfo(ApiParams.signedParams()).enqueue(new Callback<FreightInfo>() {
            @Override
            public void onResponse(Call<FreightInfo> call, Response<FreightInfo> response) {
                FreightInfo data = response.body();
                if (ApiClient.isSuccess(SubmitOddNumberActivity.this, data)) {
                    data.getResult();
                    // The current label is passed as the preselected name unless it still reads
                    // "请选择", in which case null is passed.
                    String selectedName = tvSelectFreight.getText().toString().equals("请选择") ? null : tvSelectFreight.getText().toString();
                    Navigator.openSelectExpressList(SubmitOddNumberActivity.this, data, selectedName);
                }
            }

            @Override
            public void onFailure(Call<FreightInfo> call, Throwable t) {

            }
        });
    }

    @Override
    @OnClick({R.id.tv_select_freight, R.id.btn_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_freight:
                requestFreightInfo();
                break;
            case R.id.btn_submit:
                // The number is checked first, so when both the number and the carrier are missing
                // only the number toast appears.
                String mNum = editNum.getText().toString();
                if (TextUtils.isEmpty(mNum)) {
                    AppUtils.showToast(this, "请输入快递单号!");
                    return;
                }
                // The name is required as well as the id, although only the id is sent.
                if (TextUtils.isEmpty(freightId) || TextUtils.isEmpty(freightName)) {
                    AppUtils.showToast(this, "请选择快递公司!");
                    return;
                }

                ApiClient.getApi().updateDeliveryNumber(ApiParams.refundLogisticsParams(orderId, freightId, mNum)).enqueue(new Callback<MsgInfo>() {
                    @Override
                    public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                        MsgInfo data = response.body();
                        if (ApiClient.isSuccess(SubmitOddNumberActivity.this, data)) {
                            // The server's message is shown only when a result object is present;
                            // success handling goes on either way.
                            if (data.getResult() != null)
                                AppUtils.showToast(SubmitOddNumberActivity.this, data.getResult().getMsg());
                            // Result code 999 tells the caller the number was submitted. It is set
                            // only when isSuccess passes.
                            setResult(999);
                            finish();
                        }

                    }

                    @Override
                    public void onFailure(Call<MsgInfo> call, Throwable t) {
                        // A network failure shows a fixed toast and leaves the screen open for
                        // another try.
                        AppUtils.showToast(SubmitOddNumberActivity.this, "提交失败");
                    }
                });


                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 125 with non-null data is accepted, whatever the request code. The
        // label then shows the name, so the next list request passes it as the preselected name.
        if (resultCode == 125 && data != null) {
            freightName = data.getStringExtra("name");
            freightId = data.getStringExtra("id");
            tvSelectFreight.setText(freightName);
        }
    }
}
