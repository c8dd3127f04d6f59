/*
 * Entry screen offering login or registration. It opens either screen on top of itself, stays
 * underneath, and closes when the login status broadcast arrives.
 */
package com.xg.taoctside.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.ui.BaseActivity;

/**
 * 登录或注册的入口, 登录成功(登录状态广播)后关闭
 */
public class LoginOrRegistPreActivity extends BaseActivity {
    /**
     * The intent's contents are ignored: any broadcast with that action closes this screen,
     * whatever the new status is.
     */
    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_or_regist_pre;
    }

    @Override
    protected void initView() {
        super.initView();
        QMUITopBar topBar = findViewById(R.id.topbar);
        setupTopBar(topBar);
        topBar.setTitle("登录注册");
        findViewById(R.id.btn_login).setOnClickListener(v -> startActivity(new Intent(this, LoginActivity.class)));
        findViewById(R.id.btn_regist).setOnClickListener(v -> startActivity(new Intent(this, RegistPreActivity.class)));
        // initView runs once from onCreate, so each instance registers exactly once, which matches
        // the single unregister in onDestroy.
        registerReceiver(loginReceiver, new IntentFilter("action.login.status.change"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base onDestroy has already removed this screen from ActivityStack.
        unregisterReceiver(loginReceiver);
    }
}
