/*
 * Shows the user's earnings screen: on start it shows a progress spinner and requests revenue info
 * with the user token, then fills the trading, cash and total amounts and the bank-bind status on
 * the main thread. The loaded result is kept in resultEntity and handed to the withdrawal and card
 * screens from onClick. A broadcast receiver registered in initView for the action
 * "action_update_withdr" triggers a reload while the activity is alive, and onDestroy unregisters
 * it, so those two calls must stay paired.
 */
package com.xg.taoctside.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.util.LogUtils;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.RevenueInfo;
import com.xg.taoctside.ui.BaseActivity;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.SpanBuilder;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.CircleProgressView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RevenueActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;

    @BindView(R.id.content_rv)
    View contentRv;
    @BindView(R.id.tv_item1_price)
    TextView tvItem1Price;
    @BindView(R.id.tv_cash_price)
    TextView tvCashPrice;
    @BindView(R.id.tv_amount_price)
    TextView tvAmountPrice;
    @BindView(R.id.tv_bank_bind_status)
    TextView tvBindbankStatus;


    /**
     * Stays null until the first successful response; clicks that forward it before then pass null
     * to the navigator.
     */
    private RevenueInfo.ResultEntity resultEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_revenue;
    }

    @Override
    protected void initView() {
        super.initView();

        mTopbar.setBackgroundColor(ContextCompat.getColor(this, R.color.main_toolbar_color));
        mTopbar.setTitle("我的收入");
        mTopbar.a(false).setTextColor(Color.WHITE);


        mTopbar.b(R.drawable.top_back_white2, R.id.qmui_topbar_item_left_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
        mTopbar.a(R.mipmap.revenue_tips, R.id.revenue).setOnClickListener(this);

        // Registered in initView and released in onDestroy; the same receiver instance must be
        // used in both calls.
        updateReceiver = new UpdateReceiver();
        IntentFilter intentFilter = new IntentFilter("action_update_withdr");
        registerReceiver(updateReceiver, intentFilter);
    }

    @Override
    protected void initData() {
        super.initData();
        // The spinner is hidden by either the success or the error callback of loadRevenueInfo.
        showProgress(mProgress);
        loadRevenueInfo();
    }

    private UpdateReceiver updateReceiver;

    class UpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Skips the reload once the activity is finishing, so no request is started for a
            // screen about to close.
            if (isFinishing()) return;

            loadRevenueInfo();
            if (intent == null) return;
            String result = intent.getStringExtra("data");
            if (TextUtils.isEmpty(result)) return;
            if (!AppUtils.isNumeric(result)) return;
        }
    }

    /**
     * The request runs on the io scheduler and results are delivered on the main thread, which
     * both callbacks need since they touch views.
     */
    private void loadRevenueInfo(){
        ApiClient.getApi().getRevenueInfo(ApiParams.userTokenCheckParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RevenueInfo>() {
                       @Override
                       public void accept(RevenueInfo revenueInfo) throws Exception {
                           // Content is revealed and the spinner hidden for any response, even one
                           // ApiClient.isSuccess rejects; only the error path leaves the content
                           // hidden.
                           contentRv.setVisibility(View.VISIBLE);
                           hideProgress(mProgress);
                           if(ApiClient.isSuccess(RevenueActivity.this, revenueInfo)){
                               resultEntity = revenueInfo.getResult();
                               tvItem1Price.setText("¥ " + resultEntity.getTrading());
                               tvCashPrice.setText("¥ " + resultEntity.getCash());
                               // The total gets a "¥ " prefix created with proportion 0.6f, then
                               // the amount is appended and the result written into tvAmountPrice.
                               SpanBuilder.create("¥ ").setProportion(0.6f).append(resultEntity.getAmount()).into(tvAmountPrice);
                               // Only the value 1 counts as bound; 0 or any other value shows the
                               // unbound label.
                               String bind = (resultEntity.getIs_bind_bank() == 1) ? "已绑定" : "未绑定";
                               tvBindbankStatus.setText(bind);
                           }
                           LogUtils.debug("accept");
                       }
                   }, new Consumer<Throwable>() {
                       @Override
                       public void accept(Throwable throwable) throws Exception {
                           // On failure only the spinner is hidden; contentRv keeps its previous
                           // visibility and the fields keep their old values.
                           LogUtils.debug("accept2");
                           hideProgress(mProgress);
                       }
                   });

    }

    @Override
    @OnClick({R.id.tv_amount_price, R.id.tv_tx, R.id.rv_item1, R.id.rv_itme2, R.id.rv_itme3, R.id.rv_item4})
    public void onClick(View view) {
        // Dispatches by view id; the cases mirror the ids listed in @OnClick, where
        // tv_amount_price and tv_tx both lead to withdrawal.
        switch (view.getId()) {
            case R.id.tv_amount_price:
            case R.id.tv_tx: // 提现
                Navigator.openWithdrawals(this, resultEntity);
                break;
            case R.id.rv_item1:// 记录
                Navigator.openRevenueDetailed(this);
                break;
            case R.id.rv_itme2: // 收益规则
                // ApiClient.baseUrl is used as a format pattern with the page path as its
                // argument, so the final URL depends on where baseUrl places that argument.
                Navigator.openWebView(this, "收益规则", String.format(ApiClient.baseUrl, "home/rules"));
                break;
            case R.id.rv_itme3: // 修改支付宝账户
                Navigator.openMyCard(this, resultEntity);
                break;
            case R.id.rv_item4: // 常见问题
                Navigator.openWebView(this, "常见问题", String.format(ApiClient.baseUrl, "home/faq"));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(updateReceiver);
    }
}
