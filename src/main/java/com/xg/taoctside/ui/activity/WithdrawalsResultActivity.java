/*
 * Shows the outcome of a withdrawal from three string extras: "data" as the status text, plus
 * "price" and "fee" with a label and currency sign. The button only closes the screen.
 */
package com.xg.taoctside.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.ui.BaseActivity;

/**
 * 提现结果: 状态, 提现金额和手续费
 */
public class WithdrawalsResultActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawals_result;
    }

    @Override
    protected void initView() {
        super.initView();
        QMUITopBar topBar = findViewById(R.id.topbar);
        setupTopBar(topBar);
        topBar.setTitle("提现结果");
        // Values are shown as given, with no formatting. A missing "price" or "fee" appears as
        // "null" after the prefix, because string concatenation turns null into that text.
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_status)).setText(intent.getStringExtra("data"));
        ((TextView) findViewById(R.id.tv_price)).setText("提现金额 ¥" + intent.getStringExtra("price"));
        ((TextView) findViewById(R.id.tv_fee)).setText("手续费 ¥" + intent.getStringExtra("fee"));
        findViewById(R.id.btn_ok).setOnClickListener(v -> finish());
    }
}
