/*
 * Logs a user in with a phone number plus either an SMS code or a password, or through third-party
 * login buttons. isPwdLogin decides how the second field is read: it picks the hint, input type,
 * error message and login endpoint. A successful phone login saves the user, broadcasts the login
 * change, asks for a chat token to connect the chat client and closes the screen, so the token
 * request and chat connection finish after the screen is gone. Third-party helpers are kept in
 * fields so onActivityResult can pass results back to them.
 */
package com.xg.taoctside.ui.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.util.LogUtils;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.AppApplication;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.MsgInfo;
import com.xg.taoctside.bean.RongYTokenInfo;
import com.xg.taoctside.bean.ThirdInfoEntity;
import com.xg.taoctside.bean.UserInfo;
import com.xg.taoctside.callback.ThirdInfoCallback;
import com.xg.taoctside.session.UserSession;
import com.xg.taoctside.social.QQLoginHelper;
import com.xg.taoctside.social.WeiboAuth;
import com.xg.taoctside.ui.SwipeBackActivity;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;
import com.xg.taoctside.util.SpanBuilder;
import com.xg.taoctside.widget.VerifyCountDownTimer;
import com.xg.taoctside.wxapi.WXEntryActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends SwipeBackActivity implements TextWatcher, View.OnClickListener{
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.et_verify)
    EditText mEtVerify;
    @BindView(R.id.tv_get_verify)
    TextView mTvGetVerify;
    @BindView(R.id.slcial_account_root_v)
    LinearLayout mSlcialAccountRootV;
    @BindView(R.id.tv_xy)
    TextView mtvXy;
    @BindView(R.id.tv_comple)
    TextView mTvComple;
    @BindView(R.id.tv_switch_login_mtd)
    TextView mTvSwitchLoginMtd;
    /**
     * Null until its login button is tapped; kept so onActivityResult can forward results to it.
     */
    private QQLoginHelper qqAuth;
    private VerifyCountDownTimer countDownTimer;
    /**
     * false is SMS-code mode, the starting state; true is password mode.
     */
    private boolean isPwdLogin;
    private WeiboAuth weiboAuth;
    private boolean isSwitchLocked;//忘记密码切换按钮锁
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        super.initView();
        setupTopBar(mTopBar);
        mTopBar.setTitle(getString(R.string.login));
        // Both fields share this watcher, so onTextChanged re-checks the pair whenever either one
        // changes.
        mEtVerify.addTextChangedListener(this);
        mEditPhone.addTextChangedListener(this);
        // Without LinkMovementMethod the ClickableSpan in the agreement text would not receive
        // taps.
        mtvXy.setMovementMethod(LinkMovementMethod.getInstance());
        SpanBuilder
                .create("注册代表你已同意我们的 ")
                .setForegroundColor(ContextCompat.getColor(this, R.color.gray_999999))
                .append("注册协议").setClickSpan(protocolSpan)
                .setForegroundColor(ContextCompat.getColor(this, R.color.gray_3b85e0))
                .into(mtvXy);
    }

    /**
     * As a field initializer this is built when the activity is constructed, before initView hands
     * it to SpanBuilder.
     */
    ClickableSpan protocolSpan = new ClickableSpan() {
        // The empty override skips ClickableSpan's default link color and underline, so the colors
        // set through SpanBuilder stay in effect.
        @Override
        public void updateDrawState(TextPaint textPaint) {

        }

        @Override
        public void onClick(View view) {
            Navigator.openWebView(LoginActivity.this,"用户协议","http://portal.example/home/protocol");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each helper gets the result only if its button has created it and the result carries
        // data.
        if (data != null && qqAuth != null)
            qqAuth.onActivityResult(requestCode, resultCode, data);
        if (data != null && weiboAuth != null)
            weiboAuth.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @OnClick({R.id.iv_auth_wechat, R.id.iv_auth_qq, R.id.iv_auth_wb, R.id.tv_switch_login_mtd, R.id.tv_comple, R.id.tv_get_verify_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_switch_login_mtd:
                // Trace from the start: the first click flips isPwdLogin to true and switches to
                // the password layout. The second flips it back to false, so the else branch locks
                // the switch, restores password mode and opens the recovery screen. Later clicks
                // no longer flip it and only re-apply the password layout.
                if (!isSwitchLocked)
                    isPwdLogin = !isPwdLogin;

                if (isPwdLogin) {
                    mTvSwitchLoginMtd.setText(getString(R.string.forget_pwd));
                    mEtVerify.setHint(getString(R.string.input_pwd_tip));
                    mTvGetVerify.setVisibility(View.GONE);
                    mEtVerify.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // INVISIBLE hides the social-login row but keeps its space in the layout.
                    mSlcialAccountRootV.setVisibility(View.INVISIBLE);
                } else {
                    isSwitchLocked = true;
                    isPwdLogin = true;
                    Navigator.openForgetPassword(this);
                }
                break;
            case R.id.tv_comple:
                String phone = mEditPhone.getText().toString();
                // Holds either the SMS code or the password, depending on isPwdLogin.
                String verify = mEtVerify.getText().toString();

                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    mEditPhone.setError(getString(R.string.et_phone_error));
                    return;
                }
                // The two checks differ only in the error text for an empty second field; neither
                // checks its length.
                if (!isPwdLogin && TextUtils.isEmpty(verify)) {
                    mEtVerify.setError(getString(R.string.et_verify_error));
                    return;
                }
                if (isPwdLogin && TextUtils.isEmpty(verify)) {
                    mEtVerify.setError(getString(R.string.et_pwd2_error));
                    return;
                }

                // Password mode posts phone and password, code mode posts phone and code; both
                // callbacks handle the reply the same way.
                if (isPwdLogin) {
                    ApiClient.getApi()
                            .loginByPassword(ApiParams.loginParams(phone, verify))
                            .enqueue(new Callback<UserInfo>() {
                                @Override
                                public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                                    UserInfo userInfo = response.body();
                                    // An empty or unsuccessful HTTP body is reported as a
                                    // network error.
                                    if (userInfo == null) {
                                        AppUtils.showToast(LoginActivity.this, "网络异常");
                                        return;
                                    }
                                    // Comparing from the literal means a null status counts as a
                                    // failure instead of throwing.
                                    if ("success".equals(userInfo.getStatus())) {
                                        onLoginSuccess(userInfo);
                                    } else {
                                        AppUtils.showToast(LoginActivity.this, userInfo.getMessage());
                                    }
                                }

                                @Override
                                public void onFailure(Call<UserInfo> call, Throwable t) {
                                    AppUtils.showToast(LoginActivity.this, "网络异常");
                                }
                            });
                } else {
                    ApiClient.getApi()
                            .loginByCode(ApiParams.checkCodeParams(phone, verify))
                            .enqueue(new Callback<UserInfo>() {
                                @Override
                                public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                                    UserInfo userInfo = response.body();
                                    if (userInfo == null) {
                                        AppUtils.showToast(LoginActivity.this, "网络异常");
                                        return;
                                    }
                                    if ("success".equals(userInfo.getStatus())) {
                                        onLoginSuccess(userInfo);
                                    } else {
                                        AppUtils.showToast(LoginActivity.this, userInfo.getMessage());
                                    }
                                }

                                @Override
                                public void onFailure(Call<UserInfo> call, Throwable t) {
                                    AppUtils.showToast(LoginActivity.this, "网络异常");
                                }
                            });
                }
                break;
            case R.id.iv_auth_wechat:
                // Hands off to WXEntryActivity with the application-wide API object.
                WXEntryActivity.login(this, AppApplication.wxApi);
                break;
            case  R.id.iv_auth_qq:
                qqAuth = new QQLoginHelper(this, "YOUR_QQ_APP_ID");//注释1 在此设置自己的APPID
                // Profile data from a successful third-party login goes to
                // Navigator.loginWithThirdParty; errors are only logged.
                qqAuth.login(new ThirdInfoCallback() {
                    @Override
                    public void onThirdInfo(ThirdInfoEntity thirdInfo) {
                        LogUtils.debug("loginSuccess:" + thirdInfo.toString());
                        Navigator.loginWithThirdParty(LoginActivity.this, thirdInfo);
                    }

                    @Override
                    public void onResult(String error) {
                        LogUtils.debug("socialError:" + error);
                    }
                });
                break;
            case R.id.iv_auth_wb:
                weiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "http://www.baidu.com");//注释2 在此APP_KEY
                weiboAuth.login(new ThirdInfoCallback() {
                    @Override
                    public void onThirdInfo(ThirdInfoEntity thirdInfo) {
                        LogUtils.debug("loginSuccess:" + thirdInfo.toString());
                        Navigator.loginWithThirdParty(LoginActivity.this, thirdInfo);
                    }

                    @Override
                    public void onResult(String error) {
                        LogUtils.debug("socialError:" + error);
                    }
                });
                break;
            case R.id.tv_get_verify_code:
                requestVerifyCode();
                break;
        }
    }

    /**
     * The user is saved before the broadcast and toast. finish runs while the token request is
     * still pending, so its callback works through UserSession, RongIM and connectCallback rather
     * than this screen's views.
     */
    private void onLoginSuccess(UserInfo userInfo) {
        UserSession.saveUser(userInfo);
        Navigator.sendLoginStatusChanged(this);
        AppUtils.showToast(LoginActivity.this, getString(R.string.login_success));
        connectRongIM();
        finish();
    }

    /**
     * A successful connection sends a second login-status broadcast; errors and a rejected token
     * are only logged.
     */
    RongIMClient.ConnectCallback connectCallback = new RongIMClient.ConnectCallback() {
        @Override
        public void onSuccess(String s) {
            LogUtils.debug("onSuccess");
            Navigator.sendLoginStatusChanged(LoginActivity.this);
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            LogUtils.debug("onError" + errorCode.getValue());
        }

        @Override
        public void onTokenIncorrect() {
            LogUtils.debug("onTokenIncorrect");
        }
    };

    private void connectRongIM() {
        //获取融云token
        ApiClient.getApi()
                .getRongToken(ApiParams.userTokenCheckParams())
                .enqueue(new Callback<RongYTokenInfo>() {
                    @Override
                    public void onResponse(Call<RongYTokenInfo> call, Response<RongYTokenInfo> response) {
                        RongYTokenInfo info = response.body();
                        // The token is stored and used only when the body and its result are both
                        // present; otherwise nothing happens.
                        if (info != null && info.getResult() != null) {
                            String token = info.getResult().getToken();
                            LogUtils.debug("token received");
                            UserSession.setRyToken(token);
                            RongIM.connect(token, connectCallback);
                        }
                    }

                    @Override
                    public void onFailure(Call<RongYTokenInfo> call, Throwable t) {
                        LogUtils.debug("token == onFailure");
                    }
                });
    }

    private void requestVerifyCode() {
        // Shown first because password mode hides this label.
        mTvGetVerify.setVisibility(View.VISIBLE);
        // A new 60-second timer with 1-second ticks on every call, built before the number is
        // checked.
        countDownTimer =  new VerifyCountDownTimer(this,
                60 * 1000, 1000, mTvGetVerify);

        // Trimmed here, so surrounding spaces do not count toward the 11 characters.
        String mobile = mEditPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            AppUtils.showToast(this, getString(R.string.input_right_mobile));
            return;
        }

        // Started before the request; a failed request calls onFinish at once instead of waiting.
        countDownTimer.startCountDown();

        ApiClient.getApi()
                .sendSms(ApiParams.sendSmsParams(mobile))
                .enqueue(new Callback<MsgInfo>() {
                    @Override
                    public void onResponse(Call<MsgInfo> call, Response<MsgInfo> response) {
                        if (ApiClient.isSuccess(LoginActivity.this, response.body())) {
                            if (response.body().getResult() != null && !TextUtils.isEmpty(response.body().getResult().getMsg())) {
                                AppUtils.showToast(LoginActivity.this, response.body().getResult().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MsgInfo> call, Throwable t) {
                        countDownTimer.onFinish();
                        LogUtils.debug("PulishActivity -- onFailure:" + call.toString());
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Returns early when either bound field is null, so the reads below never dereference a
        // missing view.
        if (mEtVerify ==null || mEditPhone == null){
            return;
        }
        String pwd = mEtVerify.getText().toString();
        String phone = mEditPhone.getText().toString();
        // Example: an 11-character phone with "123" leaves the button unselected, while "1234"
        // selects it. The state is only visual, because tv_comple's handler runs its own checks.
        if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(phone)
                && phone.length() == 11 && pwd.length() >= 4) {
            mTvComple.setSelected(true);
        } else {
            mTvComple.setSelected(false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
