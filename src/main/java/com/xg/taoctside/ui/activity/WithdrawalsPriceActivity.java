/*
 * Takes a withdrawal amount and checks it against the withdrawable cash from the "data" extra. The
 * fee is computed locally from seller_rate, and the amount is submitted through withdraw. On
 * success it announces the withdrawal update, opens the result screen with the message, amount and
 * fee, and closes.
 */
package com.xg.taoctside.ui.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.bean.RevenueInfo;
import com.xg.taoctside.ui.BaseActivity;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 提现金额: 不超过可提现金额, 手续费 = 金额 × seller_rate; 成功后通知收入页并打开结果页
 */
public class WithdrawalsPriceActivity extends BaseActivity {
    /**
     * Set in initView and read by submit for the cash limit and the fee rate.
     */
    private RevenueInfo.ResultEntity data;
    private EditText etPrice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawals_price;
    }

    @Override
    protected void initView() {
        super.initView();
        QMUITopBar topBar = findViewById(R.id.topbar);
        setupTopBar(topBar);
        topBar.setTitle("提现金额");
        data = (RevenueInfo.ResultEntity) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.tv_cash)).setText("可提现金额 ¥" + data.getCash());
        etPrice = findViewById(R.id.et_price);
        findViewById(R.id.btn_ok).setOnClickListener(v -> submit());
    }

    private void submit() {
        String price = etPrice.getText().toString().trim();
        double amount;
        try {
            // Text that does not parse, including an empty field, becomes 0 so the range check
            // below rejects it.
            amount = Double.parseDouble(price);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        // With cash "100.00", input "150" and "0" are rejected, while "100" is accepted. getCash
        // is parsed on every submit, so it must hold a numeric string.
        if (amount <= 0 || amount > Double.parseDouble(data.getCash())) {
            AppUtils.showToast(this, "请输入正确的提现金额");
            return;
        }
        // Two decimal places. For example, 100 × a seller_rate of 0.006 gives "0.60".
        String fee = String.format("%.2f", amount * data.getSeller_rate());
        // The trimmed text is sent as typed rather than the parsed double, and that same text is
        // shown on the result screen.
        ApiClient.getApi().withdraw(ApiParams.withdrawParams(price)).enqueue(new Callback<MsgInfo>() {
            @Override
            public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                MsgInfo info = response.body();
                if (ApiClient.isSuccess(WithdrawalsPriceActivity.this, info)) {
                    Navigator.sendWithdrawalsUpdate(WithdrawalsPriceActivity.this);
                    // A response without a result falls back to a fixed "submitted" message.
                    Navigator.openWithdrawalsResult(WithdrawalsPriceActivity.this,
                            info.getResult() == null ? "提现申请已提交" : info.getResult().getMsg(), price, fee);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<MsgInfo> call, Throwable t) {
                AppUtils.showToast(WithdrawalsPriceActivity.this, "网络异常");
            }
        });
    }
}
