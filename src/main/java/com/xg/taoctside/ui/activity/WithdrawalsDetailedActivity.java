/*
 * Shows one withdrawal record passed as the "data" extra: its amount, status text, info and time,
 * with no network call.
 */
package com.xg.taoctside.ui.activity;

import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.PresentCompleInfo;
import com.xg.taoctside.ui.BaseActivity;

/**
 * 一条提现记录的详情
 */
public class WithdrawalsDetailedActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawals_detailed;
    }

    @Override
    protected void initView() {
        super.initView();
        QMUITopBar topBar = findViewById(R.id.topbar);
        setupTopBar(topBar);
        topBar.setTitle("提现详情");
        // Callers must put a BillListEntity under "data"; the lines below use it without a null
        // check.
        PresentCompleInfo.ResultEntity.BillListEntity bill = (PresentCompleInfo.ResultEntity.BillListEntity) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.tv_price)).setText("¥" + bill.getAmount());
        ((TextView) findViewById(R.id.tv_status)).setText(bill.getStatus_val());
        ((TextView) findViewById(R.id.tv_info)).setText(bill.getInfo());
        ((TextView) findViewById(R.id.tv_time)).setText(bill.getTime());
    }
}
