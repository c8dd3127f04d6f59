/*
 * Handles the second step of changing the mobile number. The user types the new number, requests
 * an SMS code to it, and submits the code. The code request validates the typed number and starts
 * a 60-second countdown that a failed request resets. Next validates the number again and sends it
 * with the code. On success it broadcasts a login-status change, stores the new number in
 * UserSession and finishes.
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

public class ReplaceMobileActivityV2 extends SwipeBackActivity implements View.OnClickListener {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;

    @BindView(R.id.tv_get_verify_code)
    TextView mTvGetVerigyCode;

    @BindView(R.id.edit_verify)
    EditText mEditVerify;

    @BindView(R.id.edit_mobile)
    EditText mEditMobile;

    /**
     * Null until the first code request, and replaced by each request.
     */
    private VerifyCountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_replace_mobilev2;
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
    }


    /**
     * Unlike the first step, the number comes from the input field, so the code goes to the number
     * being switched to.
     */
    private void requestVerifyCode() {
        mTvGetVerigyCode.setVisibility(View.VISIBLE);
        countDownTimer = new VerifyCountDownTimer(this, 60000L, 1000L, mTvGetVerigyCode);
        final String mobile =  mEditMobile.getText().toString();
        // Returns early when AppUtils.validateMobile returns true. The 11-character check below
        // applies only to numbers that pass it.
        if(AppUtils.validateMobile(this, mobile)) return;
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            AppUtils.showToast(this, getString(R.string.input_right_mobile));
            return;
        }
        // The countdown starts before the response arrives. onFailure ends it so the user can
        // request again.
        countDownTimer.startCountDown();
        //send
        ApiClient.getApi().sendSms(ApiParams.sendSmsParams(mobile)).enqueue(new Callback<MsgInfo>() {
            @Override
            public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                if (ApiClient.isSuccess(ReplaceMobileActivityV2.this, response.body())) {
                    if (response.body().getResult() != null && !TextUtils.isEmpty(response.body().getResult().getMsg())) {
                        AppUtils.showToast(ReplaceMobileActivityV2.this, response.body().getResult().getMsg());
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
            // The number is re-read from the field at this tap. The server therefore checks the
            // code against whatever is typed now, and that same value is the one saved.
            final String mobile = mEditMobile.getText().toString();
            String verify = mEditVerify.getText().toString();
            // The number is validated before the code is checked for emptiness, so an invalid
            // number is reported first.
            if (AppUtils.validateMobile(this, mobile)) return;
            if (TextUtils.isEmpty(verify)) {
                AppUtils.showToast(this, getString(R.string.input_verify_hint_empty));
                return;
            }
            ApiClient.getApi().checkVerifyCode(ApiParams.verifyCodeParams(mobile, verify)).enqueue(new Callback<MsgInfo>() {
                @Override
                public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                    if (ApiClient.isSuccess(ReplaceMobileActivityV2.this, response.body())) {
                        if (response.body().getResult() != null && !TextUtils.isEmpty(response.body().getResult().getMsg())) {
                            AppUtils.showToast(ReplaceMobileActivityV2.this, response.body().getResult().getMsg());
                        }
                        Navigator.sendLoginStatusChanged(ReplaceMobileActivityV2.this);
                        // The session number changes only after the server accepts the code. The
                        // final local variable carries the typed value into the callback.
                        UserSession.setMobile(mobile);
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
