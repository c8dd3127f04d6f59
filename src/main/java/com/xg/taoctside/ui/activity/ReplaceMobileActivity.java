/*
 * Handles the first step of changing the account's mobile number, which proves control of the
 * current number. The current number is read from UserSession and shown masked. Requesting a code
 * sends an SMS to that number and starts a 60-second countdown on the request view. Next sends the
 * typed code with the session number for checking; on success it opens the second step and
 * finishes. A failed request resets the countdown so the user can ask again.
 */
package com.xg.taoctside.ui.activity;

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
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.session.UserSession;
import com.xg.taoctside.ui.SwipeBackActivity;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.VerifyCountDownTimer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReplaceMobileActivity extends SwipeBackActivity implements View.OnClickListener {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;

    @BindView(R.id.tv_get_verify_code)
    TextView mTvGetVerigyCode;

    @BindView(R.id.tv_mobile)
    TextView mTvMobile;

    @BindView(R.id.edit_verify)
    EditText mEditVerify;

    /**
     * Null until the first code request. Each request replaces it with a new timer.
     */
    private VerifyCountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_replace_mobile;
    }

    @Override
    protected void initView() {
        super.initView();
        setupTopBar(mTopBar);
        mTopBar.setTitle(getString(R.string.replace_mobile));
    }

    @Override
    protected void initData() {
        super.initData();
        mTvMobile.setText(AppUtils.maskMiddle(UserSession.getMobile()));
    }


    /**
     * The timer is built before the number is validated. An invalid number therefore replaces the
     * timer but never starts it.
     */
    private void requestVerifyCode() {
        mTvGetVerigyCode.setVisibility(View.VISIBLE);
        // The countdown runs for 60000 ms with a tick every 1000 ms, which gives 60 ticks.
        countDownTimer = new VerifyCountDownTimer(this, 60000L, 1000L, mTvGetVerigyCode);
        final String mobile = UserSession.getMobile();
        // The session number must be exactly 11 characters. An empty or null number gets the same
        // toast.
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            AppUtils.showToast(this, getString(R.string.input_right_mobile));
            return;
        }
        // The countdown starts before the server answers, so onFailure has to end it to re-enable
        // a retry.
        countDownTimer.startCountDown();
        //send
        ApiClient.getApi().sendSms(ApiParams.sendSmsParams(mobile)).enqueue(new Callback<MsgInfo>() {
            @Override
            public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                // The server's message is shown only on success, and only when it is non-empty.
                if (ApiClient.isSuccess(ReplaceMobileActivity.this, response.body())) {
                    if (response.body().getResult() != null && !TextUtils.isEmpty(response.body().getResult().getMsg())) {
                        AppUtils.showToast(ReplaceMobileActivity.this, response.body().getResult().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<MsgInfo> call, Throwable t) {
                countDownTimer.onFinish();
                cn.qqtheme.framework.util.LogUtils.debug("PulishActivity -- onFailure:" + call.toString());
            }

        });
    }

    @Override
    @OnClick({R.id.tv_get_verify_code, R.id.tv_next})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_get_verify_code) {
            requestVerifyCode();
        } else if (view.getId() == R.id.tv_next) {
            // The code is checked against the number stored in the session, not against anything
            // typed on this screen.
            String mobile = UserSession.getMobile();
            String verify = mEditVerify.getText().toString();
            if (TextUtils.isEmpty(verify)) {
                AppUtils.showToast(this, getString(R.string.input_verify_hint_empty));
                return;
            }
            ApiClient.getApi().checkVerifyCode(ApiParams.verifyCodeParams(mobile, verify)).enqueue(new Callback<MsgInfo>() {
                @Override
                public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                    if (ApiClient.isSuccess(ReplaceMobileActivity.this, response.body())) {
                        if (response.body().getResult() != null && !TextUtils.isEmpty(response.body().getResult().getMsg())) {
                            AppUtils.showToast(ReplaceMobileActivity.this, response.body().getResult().getMsg());
                        }
                        // The second step opens only after the server accepts the code. This
                        // screen finishes so that back does not return to it.
                        Navigator.openReplaceMobileV2(ReplaceMobileActivity.this);
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<MsgInfo> call, Throwable t) {
                    // the timer only exists once a code has been requested
                    if (countDownTimer != null) {
                        countDownTimer.onFinish();
                    }
                    cn.qqtheme.framework.util.LogUtils.debug("PulishActivity -- onFailure:" + call.toString());
                }

            });
        }
    }
}
