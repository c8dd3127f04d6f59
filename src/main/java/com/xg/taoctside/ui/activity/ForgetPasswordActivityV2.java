/*
 * Second step of password recovery: receives the phone number in the "mobile" extra, shows it
 * after a +86 prefix and sends an SMS code as soon as the screen opens. The get-code label can
 * request another code. The next button sends the number, code and new password to the reset
 * endpoint and closes the screen when isSuccess accepts the reply. Each code request starts a
 * 60-second countdown on the get-code label before the SMS call goes out, and a failed call ends
 * it early.
 */
package com.xg.taoctside.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.util.LogUtils;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.ui.BaseActivity;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.widget.VerifyCountDownTimer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 忘记密码2
 */

public class ForgetPasswordActivityV2 extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.tv_verify)
    TextView tvVerify;
    @BindView(R.id.edit_verify)
    EditText editVerify;
    @BindView(R.id.tv_get_verify_code)
    TextView tvGetVerifyCode;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    /**
     * Null when the extra is missing; requestVerifyCode then shows the invalid-number toast
     * instead of sending.
     */
    private String mobile;
    private VerifyCountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_passwordv2;
    }

    @Override
    protected void initView() {
        super.initView();
        setupTopBar(mTopbar);
        mTopbar.setTitle("找回密码");
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            mobile = intent.getStringExtra("mobile");
        }
        tvVerify.setText("+86 " + mobile);
        requestVerifyCode();
    }

    private void requestVerifyCode() {
        // A fresh timer is made on every call, 60000 ms in total with 1000 ms ticks, and it is
        // built before the number check, so countDownTimer is assigned even when the request is
        // refused.
        countDownTimer = new VerifyCountDownTimer(this,
                60 * 1000, 1000, tvGetVerifyCode);
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            AppUtils.showToast(this, getString(R.string.input_right_mobile));
            return;
        }
        // Started before the request, so the label counts down while the call is in flight.
        countDownTimer.startCountDown();
        ApiClient.getApi()
                .sendSms(ApiParams.sendSmsParams(mobile))
                .enqueue(new Callback<MsgInfo>() {
                    @Override
                    public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                        if (ApiClient.isSuccess(ForgetPasswordActivityV2.this, response.body())) {
                            // A toast appears only when isSuccess accepts the body and the result
                            // carries a non-empty message.
                            if (response.body().getResult() != null && !TextUtils.isEmpty(response.body().getResult().getMsg())) {
                                AppUtils.showToast(ForgetPasswordActivityV2.this, response.body().getResult().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MsgInfo> call, Throwable t) {
                        // Calls the timer's onFinish directly instead of waiting out the 60
                        // seconds.
                        countDownTimer.onFinish();
                        LogUtils.debug("PulishActivity -- onFailure:" + call.toString());
                    }
                });
    }

    @Override
    @OnClick({R.id.tv_get_verify_code, R.id.btn_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_verify_code:
                requestVerifyCode();
                break;
            case R.id.btn_next:
                // The code is checked before the password, so with both empty only the code toast
                // appears.
                String code = editVerify.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    AppUtils.showToast(this, "验证码不能为空");
                    return;
                }
                String pwd = editPwd.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    AppUtils.showToast(this, "密码不能为空");
                    return;
                }
                ApiClient.getApi()
                        .resetPassword(ApiParams.resetPasswordParams(mobile, code, pwd))
                        .enqueue(new Callback<MsgInfo>() {
                            @Override
                            public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                                if (ApiClient.isSuccess(ForgetPasswordActivityV2.this, response.body())) {
                                    if (response.body().getResult() != null) {
                                        AppUtils.showToast(ForgetPasswordActivityV2.this, response.body().getResult().getMsg());
                                    }
                                    // The screen closes whenever isSuccess passes, even if
                                    // there is no result message to show.
                                    finish();
                                }
                            }

                            // A network failure on reset is ignored and the screen stays open.
                            @Override
                            public void onFailure(Call<MsgInfo> call, Throwable t) {

                            }
                        });
                break;
        }
    }
}
