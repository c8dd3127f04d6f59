/*
 * Completes registration. The "mobile" and "name" extras come from the first step, and the user
 * adds a password and an optional nickname before register is called. On success the returned user
 * is stored in the session and the login change is announced. The chat connection is then opened,
 * and both the first registration step and this screen are closed.
 */
package com.xg.taoctside.ui.activity;

import android.text.TextUtils;
import android.widget.EditText;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.UserInfo;
import com.xg.taoctside.session.UserSession;
import com.xg.taoctside.ui.BaseActivity;
import com.xg.taoctside.util.ActivityStack;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 注册第二步: 为验证过的手机号设置昵称和密码, 成功后直接登录
 */
public class RegistActivity extends BaseActivity {
    private EditText etNick;
    private EditText etPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist;
    }

    @Override
    protected void initView() {
        super.initView();
        QMUITopBar topBar = findViewById(R.id.topbar);
        setupTopBar(topBar);
        topBar.setTitle("设置密码");
        etNick = findViewById(R.id.et_nick);
        etPwd = findViewById(R.id.et_pwd);
        findViewById(R.id.btn_ok).setOnClickListener(v -> regist());
    }

    private void regist() {
        // The password is not trimmed, so surrounding spaces are sent as typed, and a password of
        // only spaces passes this check.
        String pwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            etPwd.setError(getString(R.string.et_pwd2_error));
            return;
        }
        String nick = etNick.getText().toString().trim();
        // A nickname that is empty after trimming is sent as null rather than as an empty string.
        ApiClient.getApi().register(ApiParams.registerParams(getIntent().getStringExtra("mobile"), getIntent().getStringExtra("name"),
                pwd, TextUtils.isEmpty(nick) ? null : nick)).enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                if (ApiClient.isSuccess(RegistActivity.this, response.body())) {
                    // The user is saved before the status change is announced, so the session
                    // already holds it by then.
                    UserSession.saveUser(response.body());
                    Navigator.sendLoginStatusChanged(RegistActivity.this);
                    AppUtils.showToast(RegistActivity.this, "注册成功");
                    Navigator.connectRongIM(null, null);
                    // The first registration step is closed through the activity stack, so going
                    // back does not return to the phone-and-code form.
                    ActivityStack.getInstance().finishActivityOfClass(RegistPreActivity.class);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {
                AppUtils.showToast(RegistActivity.this, "网络异常");
            }
        });
    }
}
