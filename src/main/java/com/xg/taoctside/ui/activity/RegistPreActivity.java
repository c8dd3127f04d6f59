/*
 * First registration step. onClick drives the form: one button starts a 60-second countdown and
 * requests an SMS code. The next button validates the phone and the code, then moves on to the
 * password step. The WeChat, QQ and Weibo buttons start third-party login; QQ and Weibo results
 * come back through onActivityResult, and the profile they produce reaches onThirdInfo, which logs
 * in with it. initView also turns the agreement line into a clickable link.
 */
package com.xg.taoctside.ui.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.AppApplication;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.bean.ThirdInfoEntity;
import com.xg.taoctside.callback.ThirdInfoCallback;
import com.xg.taoctside.social.QQLoginHelper;
import com.xg.taoctside.social.WeiboAuth;
import com.xg.taoctside.ui.BaseActivity;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.util.SpanBuilder;
import com.xg.taoctside.widget.VerifyCountDownTimer;
import com.xg.taoctside.wxapi.WXEntryActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 注册第一步: 手机号和短信验证码, 或第三方登录
 */
public class RegistPreActivity extends BaseActivity implements View.OnClickListener, ThirdInfoCallback {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.tv_xy)
    TextView mtvXy;
    @BindView(R.id.tv_get_verify_code)
    TextView mTvGetVerify;
    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.top_root)
    RelativeLayout mTopRoot;
    @BindView(R.id.tv_verify)
    TextView mtvVerify;
    @BindView(R.id.edit_verify)
    EditText mEditVerify;
    @BindView(R.id._btn_next)
    TextView btnNext;
    /**
     * Both stay null until their button is tapped, which is why onActivityResult checks them
     * before forwarding.
     */
    private QQLoginHelper qqAuth;
    private WeiboAuth weiboAuth;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist_pre;
    }

    @Override
    protected void initView() {
        super.initView();
        setupTopBar(mTopBar);
        mTopBar.setTitle("注册");
        mEditPhone.setHint("请输入手机号");
        mtvVerify.setText("验证码");
        mEditVerify.setHint(getString(R.string.et_verify_error));
        // Without LinkMovementMethod the ClickableSpan on this text would never receive taps.
        mtvXy.setMovementMethod(LinkMovementMethod.getInstance());
        // The agreement text is the only clickable part; tapping it opens the agreement page in
        // the in-app web view.
        SpanBuilder.create("注册代表你已同意我们的 ")
                .setForegroundColor(ContextCompat.getColor(this, R.color.gray_999999))
                .append("注册协议").setClickSpan(new ClickableSpan() {
                    // The empty override stops ClickableSpan from applying its default link colour
                    // and underline, so only the foreground colours chosen through the builder
                    // show.
                    @Override
                    public void updateDrawState(TextPaint textPaint) {
                    }

                    @Override
                    public void onClick(View view) {
                        Navigator.openWebView(RegistPreActivity.this, "用户协议", "http://portal.example/home/protocol");
                    }
                })
                .setForegroundColor(ContextCompat.getColor(this, R.color.gray_3b85e0))
                .into(mtvXy);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result goes only to a helper that exists, meaning its button was tapped, and only when
        // data is non-null.
        if (data != null && qqAuth != null)
            qqAuth.onActivityResult(requestCode, resultCode, data);
        if (data != null && weiboAuth != null)
            weiboAuth.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @OnClick({R.id.tv_get_verify_code, R.id._btn_next, R.id.iv_auth_wechat, R.id.iv_auth_qq, R.id.iv_auth_wb})
    public void onClick(View v) {
        // Read once for every case, including the third-party buttons that do not use it.
        String phone = mEditPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_get_verify_code:
                // Only the length is checked: "1380013800" (10 characters) is rejected, while any
                // 11 characters pass, digits or not.
                if (phone.length() != 11) {
                    AppUtils.showToast(this, getString(R.string.input_right_mobile));
                    return;
                }
                // The countdown starts before the request is sent, so the 60-second timer (60 ×
                // 1000 ms in 1000 ms ticks) on mTvGetVerify runs even if the request fails.
                new VerifyCountDownTimer(this, 60 * 1000, 1000, mTvGetVerify).startCountDown();
                ApiClient.getApi().sendSms(ApiParams.sendSmsParams(phone)).enqueue(new Callback<MsgInfo>() {
                    @Override
                    public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                        // The server message is toasted only when isSuccess accepts the body and
                        // the body carries a result.
                        if (ApiClient.isSuccess(RegistPreActivity.this, response.body()) && response.body().getResult() != null) {
                            AppUtils.showToast(RegistPreActivity.this, response.body().getResult().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<MsgInfo> call, Throwable t) {
                        AppUtils.showToast(RegistPreActivity.this, "网络异常");
                    }
                });
                break;
            case R.id._btn_next:
                String code = mEditVerify.getText().toString().trim();
                // The phone is checked first, and the code only once the phone has 11 characters,
                // so at most one field error shows per tap.
                if (phone.length() != 11) {
                    mEditPhone.setError(getString(R.string.et_phone_error));
                } else if (TextUtils.isEmpty(code)) {
                    mEditVerify.setError(getString(R.string.et_verify_error));
                } else {
                    // The code is not verified against the server here; it is handed on to the
                    // next screen together with the phone.
                    Navigator.openRegist(this, phone, code);
                }
                break;
            case R.id.iv_auth_wechat:
                WXEntryActivity.login(this, AppApplication.wxApi);
                break;
            case R.id.iv_auth_qq:
                // Each tap creates a new helper that replaces the previous one, so
                // onActivityResult forwards only to the latest.
                qqAuth = new QQLoginHelper(this, "YOUR_QQ_APP_ID");
                qqAuth.login(this);
                break;
            case R.id.iv_auth_wb:
                weiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "http://www.baidu.com");
                weiboAuth.login(this);
                break;
        }
    }

    @Override
    public void onThirdInfo(ThirdInfoEntity thirdInfo) {
        // The profile from any of the three providers goes to the same login call.
        Navigator.loginWithThirdParty(this, thirdInfo);
    }

    @Override
    public void onResult(String error) {
    }
}
