/*
 * Shows the withdrawable amount and the bound bank card from the RevenueInfo.ResultEntity passed
 * as "data". Its button leads either to amount entry or to card binding.
 */
package com.xg.taoctside.ui.activity;

import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.RevenueInfo;
import com.xg.taoctside.ui.BaseActivity;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;

/**
 * 提现: 显示可提现金额和提现银行卡; 已绑卡进入金额页, 未绑卡先去绑卡
 */
public class WithdrawalsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawals;
    }

    @Override
    protected void initView() {
        super.initView();
        QMUITopBar topBar = findViewById(R.id.topbar);
        setupTopBar(topBar);
        topBar.setTitle("提现");
        RevenueInfo.ResultEntity data = (RevenueInfo.ResultEntity) getIntent().getSerializableExtra("data");
        // Counts as bound only when data exists and is_bind_bank equals 1; any other value is
        // treated as no card.
        boolean bound = data != null && data.getIs_bind_bank() == 1;
        ((TextView) findViewById(R.id.tv_cash)).setText("可提现金额 ¥" + (data == null ? "0" : data.getCash()));
        ((TextView) findViewById(R.id.tv_bank)).setText(bound ? "提现到 " + data.getAccount() + " " + data.getBank_card() : "未绑定银行卡");
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            if (bound) {
                Navigator.openWithdrawalsPrice(this, data);
            } else {
                AppUtils.showToast(this, "请先绑定银行卡");
                Navigator.openMyCard(this, data);
            }
            // This screen closes on both paths, so backing out of the next page skips it.
            finish();
        });
    }
}
