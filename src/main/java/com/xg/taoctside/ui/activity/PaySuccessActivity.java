/*
 * Payment-success screen: shows the "price" extra after a ¥ sign and offers two exits. One exit
 * goes back to MainActivity, the other opens the order list through Navigator.openOrder with 1.
 * Each exit finishes this screen after starting the next one.
 */
package com.xg.taoctside.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.ui.BaseActivity;
import com.xg.taoctside.util.Navigator;

/**
 * 支付成功页
 */
public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.tv_price)
    TextView mTvPrice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initView() {
        super.initView();
        setupTopBar(mTopbar);
        mTopbar.setTitle("支付成功");
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            String price = intent.getStringExtra("price");
            // The price arrives as a preformatted string and is shown as is, with no number
            // parsing.
            mTvPrice.setText("¥" + price);
        }
    }

    @OnClick({R.id.tv_see_order, R.id.tv_back_home})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_home:
                startActivity(new Intent(this, MainActivity.class));
                // finish follows startActivity so that pressing back from the next screen does not
                // return to this one.
                finish();
                break;
            case R.id.tv_see_order:
                Navigator.openOrder(this, 1);
                finish();
                break;
        }
    }
}
