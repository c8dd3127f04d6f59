/*
 * Binds a phone number to the signed-in account in two steps: requesting an SMS code, then
 * submitting the number with that code. It reuses the replace-mobile layout, makes two of its
 * views invisible and relabels the next button. A VerifyCountDownTimer on mTvGetVerigyCode runs
 * for 60 seconds in 1-second ticks after a code request, and it is finished early if either
 * network call fails. On a successful bind the number is stored in UserSession, a login-status
 * change is sent and the screen closes.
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
import com.xg.taoctside.bean.UserInfo;
import com.xg.taoctside.session.UserSession;
import com.xg.taoctside.ui.SwipeBackActivity;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.widget.VerifyCountDownTimer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BindMobileActivity extends SwipeBackActivity implements View.OnClickListener {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;

    @BindView(R.id.edit_verify)
    EditText mEditVerify;

    @BindView(R.id.tv_get_verify_code)
    TextView mTvGetVerigyCode;

    @BindView(R.id.edit_mobile)
    EditText mEditMobile;

    @BindView(R.id.top)
    View top;

    @BindView(R.id.below)
    View below;

    @BindView(R.id.tv_next)
    TextView tvNext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_replace_mobilev2;
    }

    /**
     * Null until the first code request, and replaced by each request; the bind failure callback
     * checks it for null.
     */
    private VerifyCountDownTimer verifyTimer; //验证码定时器

    @Override
    protected void initView() {
        super.initView();
        setupTopBar(mTopBar);
        top.setVisibility(View.INVISIBLE);
        below.setVisibility(View.INVISIBLE);
        mTopBar.setTitle(getString(R.string.bind_mobile));
        tvNext.setText("绑定手机");
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * 验证码
     */
    private void requestVerifyCode() {
        // A new timer is created on every tap, before the number is checked. A true result from
        // AppUtils.validateMobile stops the method before any countdown or request.
        mTvGetVerigyCode.setVisibility(View.VISIBLE);
        verifyTimer = new VerifyCountDownTimer(this,
                60000L, 1000L, mTvGetVerigyCode);

        String mobile = mEditMobile.getText().toString();
        if (AppUtils.validateMobile(this, mobile)) {
            return;
        }
        // The number must be exactly 11 characters long; for example, a 10-digit entry only shows
        // the input_right_mobile toast.
        if (!TextUtils.isEmpty(mobile) && 11 == mobile.length()) {
            // The countdown starts before the request is sent, so the code button is locked right
            // away.
            verifyTimer.startCountDown();

            Call<MsgInfo> call = ApiClient.getApi().sendSms(ApiParams.sendSmsParams(mobile));
            call.enqueue(new Callback<MsgInfo>() {
                @Override
                public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                    MsgInfo info = response.body();
                    if (ApiClient.isSuccess(BindMobileActivity.this, info)) {
                        if (info.getResult() != null && !TextUtils.isEmpty(info.getResult().getMsg())) {
                            AppUtils.showToast(BindMobileActivity.this, info.getResult().getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(Call<MsgInfo> call, Throwable t) {
                    // On network failure the countdown is ended early instead of running out the
                    // full 60 seconds.
                    verifyTimer.onFinish();
                    cn.qqtheme.framework.util.LogUtils.debug("PulishActivity -- onFailure:" + call.toString());
                }
            });
        } else {
            AppUtils.showToast(this, getString(R.string.input_right_mobile));
        }
    }

    @OnClick({
            R.id.tv_get_verify_code,
            R.id.tv_next})
    @Override
    public void onClick(View v) {
        // One handler serves both buttons and branches on the view id.
        if (v.getId() == R.id.tv_get_verify_code) {
            requestVerifyCode();
        } else if (v.getId() == R.id.tv_next) {
            final String mobile = mEditMobile.getText().toString();
            final String verifyCode = mEditVerify.getText().toString();
            if (AppUtils.validateMobile(this, mobile)) {
                return;
            }

            // An empty code only shows a toast; otherwise the number and code are sent to
            // bindMobile together.
            if (TextUtils.isEmpty(verifyCode)) {
                AppUtils.showToast(this, getString(R.string.input_verify_hint_empty));
            } else {
                Call<UserInfo> call = ApiClient.getApi().bindMobile(ApiParams.mobileCodeTokenParams(mobile, verifyCode));
                call.enqueue(new Callback<UserInfo>() {
                    @Override
                    public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                        UserInfo info = response.body();
                        if (ApiClient.isSuccess(BindMobileActivity.this, info)) {
                            // On success the number is written to the session and the activity
                            // finishes; a rejected response leaves the screen open for another
                            // try.
                            AppUtils.showToast(BindMobileActivity.this, "绑定成功");
                            Navigator.sendLoginStatusChanged(BindMobileActivity.this);
                            UserSession.setMobile(mobile);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<UserInfo> call, Throwable t) {
                        // the timer only exists once a code was requested
                        if (verifyTimer != null) {
                            verifyTimer.onFinish();
                        }
                        cn.qqtheme.framework.util.LogUtils.debug("PulishActivity -- onFailure:" + call.toString());
                    }
                });

            }
        }
    }


}
