/*
 * Collects order inputs from intent extras and lets the user choose between two mutually exclusive
 * payment checkboxes. When pay is tapped, an order with an "order_id" extra is paid directly;
 * otherwise an order is first created from address, goods, product, note and quantity. The
 * pay_type in the server reply picks the path: AlipayHelper with a Base64-decoded order string, or
 * WxPayHelper with the WeChat order. Both paths report to the shared payCallback, which handles
 * success and failure.
 */
package com.xg.taoctside.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.PayInfo;
import com.xg.taoctside.alipay.AlipayHelper;
import com.xg.taoctside.alipay.OrderParams;
import com.xg.taoctside.alipay.PayCallback;
import com.xg.taoctside.wxpay.WxPayHelper;
import com.xg.taoctside.ui.BaseActivity;
import com.xg.taoctside.util.ActivityStack;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.SmoothCheckBox;
import com.xg.taoctside.wxapi.WXPayEntryActivity;

import java.io.UnsupportedEncodingException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.iv_checkbox_alibaba)
    SmoothCheckBox ivCheckboxAli;
    @BindView(R.id.iv_checkbox_wx)
    SmoothCheckBox ivCheckboxWx;
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    //地址id
    private String addressId, postscript, goodsList, productName, price, orderId, quantity, product;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_ment;
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        if (intent != null) {
            addressId = intent.getStringExtra("addressid");
            postscript = intent.getStringExtra("postscript");
            goodsList = intent.getStringExtra("goodslist");
            productName = intent.getStringExtra("name");
            price = intent.getStringExtra("price");
            orderId = intent.getStringExtra("order_id");
            quantity = intent.getStringExtra("quantity");
            product = intent.getStringExtra("product");
        }
        setupTopBar(mTopBar);
        mTopBar.setTitle(getString(R.string.payment));
        // Alipay is preselected, so a user who taps pay straight away sends the Alipay code.
        ivCheckboxAli.setChecked(true);
        // Each listener only clears the other box when its own box becomes checked; unchecking one
        // leaves both unchecked, which submitPayment catches with a toast.
        ivCheckboxAli.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                if (isChecked) {
                    ivCheckboxWx.setChecked(!isChecked);
                }
            }
        });
        ivCheckboxWx.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                if (isChecked) {
                    ivCheckboxAli.setChecked(!isChecked);
                }
            }
        });
        mTvName.setText(productName);
        mTvPrice.setText("¥" + price);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * 提交订单开启支付
     */
    private void submitPayment() {
        //获取支付方式
        String paymentData = "";
        if (ivCheckboxAli.isChecked()) {
            paymentData = "10002";
        } else if (ivCheckboxWx.isChecked()) {
            paymentData = "10001";
        }
        if (TextUtils.isEmpty(paymentData)) {
            AppUtils.showToast(this, "请选择支付方式!");
            return;
        }
        if (!TextUtils.isEmpty(orderId)) {
            //走支付流程
            Call<PayInfo> call = ApiClient.getApi().payOrder(ApiParams.payParams(orderId, paymentData));
            call.enqueue(new Callback<PayInfo>() {
                @Override
                public void onResponse(Call<PayInfo> call, Response<PayInfo> response) {
                    PayInfo payInfo = response.body();
                    if (payInfo == null) {
                        AppUtils.showToast(PaymentActivity.this, "支付失败！收银台出现问题，请稍后再试");
                    } else {
                        int pay_type_status = payInfo.getResult().getPay_type();
                        // Only 10002 selects Alipay; every other pay_type value takes the WeChat
                        // path.
                        if (pay_type_status == 10002) {
                            startAliPay(payInfo);
                        } else {
                            WxPayHelper.pay(PaymentActivity.this, payInfo.getResult().getWx_order(), payCallback);
                        }
                    }
                }

                @Override
                public void onFailure(Call<PayInfo> call, Throwable t) {
                    AppUtils.showToast(PaymentActivity.this, "支付失败！网络连接失败，请稍后再试");
                }
            });
        } else {
            //先创建订单接口
            Call<PayInfo> call = ApiClient.getApi().createOrder(ApiParams.orderCreateParams(addressId, paymentData, goodsList, product, postscript, quantity));
            call.enqueue(new Callback<PayInfo>() {
                @Override
                public void onResponse(Call<PayInfo> call, Response<PayInfo> response) {
                    PayInfo payInfo = response.body();
                    if (payInfo == null) {
                        AppUtils.showToast(PaymentActivity.this, "支付失败！收银台出现问题，请稍后再试");
                    } else if (ApiClient.isSuccess(PaymentActivity.this, response.body())) {
                        // Once the server has created the order, the PaymentPreActivity instance
                        // is closed through ActivityStack before payment starts.
                        ActivityStack.getInstance().finishActivityOfClass(PaymentPreActivity.class);
                        int payType = payInfo.getResult().getPay_type();
                        if (payType == 10002) {
                            startAliPay(payInfo);
                        } else {
                            //注册回调
                            WXPayEntryActivity.registerPayCallback(payCallback);
                            WxPayHelper.pay(PaymentActivity.this, payInfo.getResult().getWx_order(), payCallback);
                        }
                    }
                }

                @Override
                public void onFailure(Call<PayInfo> call, Throwable t) {
                    AppUtils.showToast(PaymentActivity.this, "创建订单失败！网络连接失败，请稍后再试");
                }
            });
        }
    }

    //阿里支付
    private void startAliPay(PayInfo payInfo) {
        try {
            // ali_order arrives Base64 encoded and is decoded into the UTF-8 order string the
            // Alipay helper takes. UTF-8 is a charset every Java platform must support, so the
            // catch below is not reached in practice.
            byte[] decode = Base64.decode(payInfo.getResult().getAli_order(), Base64.DEFAULT);
            final String orderInfo = new String(decode, "UTF-8");
            AlipayHelper.pay(PaymentActivity.this, orderInfo, true, "",
                    new OrderParams("", "123", productName, ""), payCallback);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //支付后的回调处理
    PayCallback payCallback = new PayCallback() {
        @Override
        public void onSuccess(String orderId) {
            // Success opens the success page with the same price string, closes
            // PaymentPreActivity, sends refresh broadcasts 1 and 2, and finishes this screen.
            Navigator.openPaySuccess(PaymentActivity.this, price);
            ActivityStack.getInstance().finishActivityOfClass(PaymentPreActivity.class);
            Navigator.broadcastRefresh(PaymentActivity.this, 1);
            Navigator.broadcastRefresh(PaymentActivity.this, 2);
            finish();
        }

        @Override
        public void onFailure(String msg) {
            // An empty message shows no toast. Failure still closes PaymentPreActivity and sends
            // both refreshes, but leaves this screen open so the user can pay again.
            if (!TextUtils.isEmpty(msg)) {
                AppUtils.showToast(PaymentActivity.this, msg);
            }
            ActivityStack.getInstance().finishActivityOfClass(PaymentPreActivity.class);
            Navigator.broadcastRefresh(PaymentActivity.this, 1);
            Navigator.broadcastRefresh(PaymentActivity.this, 2);
        }
    };

    @OnClick({R.id.btn_alipay, R.id.btn_wx_pay, R.id.tv_pay})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_alipay:
                // The method rows only check their own box; the checkbox listeners set in initView
                // clear the other one.
                ivCheckboxAli.setChecked(true);
                break;
            case R.id.btn_wx_pay:
                ivCheckboxWx.setChecked(true);
                break;
            case R.id.tv_pay:
                submitPayment();
                break;
        }
    }
}
