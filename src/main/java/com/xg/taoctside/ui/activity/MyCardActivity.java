/*
 * Shows either a bound bank card or an empty state, and opens Navigator.openReplaceBank from
 * either button. initData reads a RevenueInfo.ResultEntity from the "data" extra. Based on its
 * is_bind_bank flag, it fills the name, account and card fields and switches between the content
 * and empty views. A later result code 999 with data updates those fields in place.
 */
package com.xg.taoctside.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.RevenueInfo;
import com.xg.taoctside.ui.BaseActivity;
import com.xg.taoctside.util.Navigator;

import java.io.Serializable;

public class MyCardActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_card)
    TextView tvCard;
    @BindView(R.id.empty_view)
    View mEmptyView;
    @BindView(R.id.content_view)
    View mContentView;
    /**
     * Null when no suitable extra was passed; onClick then sends an empty name.
     */
    private RevenueInfo.ResultEntity mBankInfo;

    @Override
    protected void initView() {
        super.initView();
        mTopbar.setTitle("我的银行卡");
        setupTopBar(mTopbar);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        Serializable data = intent.getSerializableExtra("data");
        // With no extra, or an extra of another type, neither container's visibility changes, so
        // both keep their layout defaults.
        if (data == null) return;
        if (data instanceof RevenueInfo.ResultEntity) {
            mBankInfo = (RevenueInfo.ResultEntity) data;
            // Only exactly 1 counts as bound; any other value shows the empty state with a white
            // top bar.
            if (mBankInfo.getIs_bind_bank() == 1) {
                tvUserName.setText(mBankInfo.getTrue_name());
                tvBankName.setText(mBankInfo.getAccount());
                tvCard.setText(mBankInfo.getBank_card());
                mEmptyView.setVisibility(View.GONE);
                mContentView.setVisibility(View.VISIBLE);
                // The top bar gets a dark background, so the title view returned by setTitle is
                // given white text.
                mTopbar.setBackgroundColor(ContextCompat.getColor(this, R.color.g262626));
                mTopbar.setTitle("我的银行卡").setTextColor(Color.WHITE);
            } else {
                mTopbar.setBackgroundColor(Color.WHITE);
                mEmptyView.setVisibility(View.VISIBLE);
                mContentView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutId() {return R.layout.activity_my_card;}

    @Override
    @OnClick({R.id.btn_ok, R.id.btn_bind_bank_card})
    public void onClick(View v) {
        // R.id.btn_ok selects the first label. Any other id, which among the bound buttons can
        // only be btn_bind_bank_card, selects the second.
        String message = v.getId() == R.id.btn_ok ? "更换银行卡" : "绑定银行卡";
        Navigator.openReplaceBank(this, mBankInfo == null ? "":mBankInfo.getTrue_name(), message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 999 with non-null data shows the content view and fills it from the name,
        // bankCard and account extras. mBankInfo is not updated, so a later tap still passes the
        // earlier name.
        if (resultCode == 999) {
            if (data == null) return;
            mEmptyView.setVisibility(View.GONE);
            mContentView.setVisibility(View.VISIBLE);
            String name = data.getStringExtra("name");
            String card = data.getStringExtra("bankCard");
            String bank = data.getStringExtra("account");
            tvUserName.setText(name);
            tvBankName.setText(bank);
            tvCard.setText(card);
        }
    }
}
