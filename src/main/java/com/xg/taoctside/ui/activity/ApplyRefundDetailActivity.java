/*
 * Shows the after-sales state of one refund whose id arrives as the "id" string extra of the
 * launching Intent. initData reads the id, shows the spinner and requests the detail through
 * ApiClient. When ApiClient.isSuccess accepts the body, the handler fills the status tag,
 * consignee, phone and address, and starts a per-second countdown from the remain_time value. The
 * timer is kept in a field so onDestroy can cancel it before the activity goes away.
 */
package com.xg.taoctside.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.util.LogUtils;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.RefundInfo;
import com.xg.taoctside.ui.BaseActivity;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.widget.CircleProgressView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 售后中心
 */
public class ApplyRefundDetailActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.tv_consignee)
    TextView tvConsignee; // 收货人
    @BindView(R.id.tv_consignee_address)
    TextView tvConsigneeAddress; // 收货地址
    @BindView(R.id.tv_mobile)
    TextView tvMobile; // 电话号码
    @BindView(R.id.tv_status_info)
    TextView tvStatusInfo; // 售后状态
    @BindView(R.id.tv_count_down)
    TextView tvCountDown; // 倒计时
    @BindView(R.id.circle_progress)
    CircleProgressView mProgress;
    @BindView(R.id.content_rv)
    View mContentRv;

    /**
     * Stays null when there is no intent or no "id" extra, and is passed to refundIdParams as it
     * is.
     */
    private String refundId;
    /**
     * Last accepted result entity; set only inside onResponse after the success check.
     */
    private RefundInfo.ResultEntity result;
    /**
     * Null until a numeric remain_time arrives, so onDestroy checks it before cancelling.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_refund_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        setupTopBar(mTopbar);
        mTopbar.setTitle("售后中心");
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // With no intent the request still runs, with a null refundId.
        if (intent != null) {
            refundId = intent.getStringExtra("id");
        }
        // The spinner is shown before the request. It is hidden on failure or when isSuccess
        // accepts the body; for any other response it stays visible and the content stays hidden.
        showProgress(mProgress);
        loadRefundInfo();
    }

    private void loadRefundInfo() {
        // Retrofit runs the call in the background and, on Android, delivers these callbacks on
        // the main thread, which is why views are updated directly inside them.
        ApiClient.getApi().getRefundDetail(ApiParams.refundIdParams(refundId)).enqueue(new Callback<RefundInfo>() {
            @Override
            public void onResponse(Call<RefundInfo> call, Response<RefundInfo> response) {
                RefundInfo info = response.body();
                // The content appears and fields are filled only after isSuccess accepts the
                // body, so response data is never read before that check.
                if (ApiClient.isSuccess(ApplyRefundDetailActivity.this, info)) {
                    hideProgress(mProgress);
                    mContentRv.setVisibility(View.VISIBLE);
                    result = info.getResult();
                    // A null status_val leaves tvStatusInfo with whatever text the layout gives
                    // it.
                    RefundInfo.ResultEntity.StatusValEntity status_val = result.getStatus_val();
                    if (status_val != null) {
                        tvStatusInfo.setText(status_val.getTag());
                    }
                    // remain_time must be non-empty and pass AppUtils.isNumeric before
                    // Long.parseLong; any other value hides the countdown instead of starting it.
                    if (!TextUtils.isEmpty(result.getRemain_time())
                            && AppUtils.isNumeric(result.getRemain_time())) {
                        // The value is in seconds; startCountDown multiplies it by 1000.
                        long remain_time = Long.parseLong(result.getRemain_time());
                        startCountDown(remain_time);
                        tvCountDown.setVisibility(View.VISIBLE);
                    } else {
                        tvCountDown.setVisibility(View.GONE);
                    }
                    RefundInfo.ResultEntity.RefundAddressEntity refund_address = result.getRefund_address();
                    // Without a refund address the three address views keep their layout text.
                    if (refund_address != null) {
                        tvConsignee.setText(String.format(getString(R.string.consignee), refund_address.getAccept_name()));
                        tvMobile.setText(String.format(getString(R.string.refund_mobile), refund_address.getMobile()));
                        // Only the area goes through the refund_address format; the street address
                        // is appended after the formatted text.
                        tvConsigneeAddress.setText(String.format(getString(R.string.refund_address), refund_address.getArea_val()) + refund_address.getAddress());
                    }
                }
            }

            @Override
            public void onFailure(Call<RefundInfo> call, Throwable t) {
                // On failure the spinner is hidden but the content stays hidden, and no retry is
                // made.
                LogUtils.debug("onFailure");
                hideProgress(mProgress);
            }
        });
    }

    /**
     * Runs for remain_time seconds with a tick every 1000 ms; each tick splits the remaining
     * milliseconds into days, hours, minutes and seconds, e.g. 90,061,000 ms gives 1 day, 1 hour,
     * 1 minute, 1 second and the text "1天1小时1分01秒".
     */
    private void startCountDown(long remain_time) {
        countDownTimer = new CountDownTimer(remain_time * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // Each unit subtracts the larger units already taken; 24*3600*1000 is 86,400,000,
                // which fits in an int before being multiplied by the long day.
                long day = l / (24 * 3600 * 1000);
                long hour = (l - day * (24 * 3600 * 1000)) / (3600 * 1000);
                long minute = (l - day * (24 * 3600 * 1000) - hour * (3600 * 1000)) / (60 * 1000);
                long second = (l - day * (24 * 3600 * 1000) - hour * (3600 * 1000) - minute * (60 * 1000)) / 1000;
                StringBuffer sb = new StringBuffer();
                // Zero units are left out, so 1 day, 0 hours and 5 minutes shows "1天5分00秒".
                if (day > 0) sb.append(day).append("天");
                if (hour > 0) sb.append(hour).append("小时");
                if (minute > 0) sb.append(minute).append("分");
                // Seconds are always shown, padded to two digits: 5 seconds becomes "05秒", 45
                // stays "45秒".
                sb.append(second < 10 ? "0" + second : String.valueOf(second)).append("秒");
                tvCountDown.setText(sb.toString());
            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // The timer exists only if a countdown was started; cancelling stops ticks from writing to
        // tvCountDown after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
