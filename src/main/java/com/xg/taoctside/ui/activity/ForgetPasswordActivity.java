/*
 * First step of password recovery: the next button reads the phone number, shows a toast unless it
 * is exactly 11 characters long, and otherwise opens the second step with that number and closes
 * this screen, so going back from the second step skips this one.
 */
package com.xg.taoctside.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.R;
import com.xg.taoctside.ui.BaseActivity;
import com.xg.taoctside.util.AppUtils;
import com.xg.taoctside.util.Navigator;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }
    @Override
    protected void initView() {
        super.initView();
        setupTopBar(mTopbar);
        mTopbar.setTitle("忘记密码");
    }

    @Override
    @OnClick(R.id.btn_next)
    public void onClick(View v) {
        String phone = mEditPhone.getText().toString();
        // Only emptiness and length are checked, so any 11 characters pass to the next step.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            AppUtils.showToast(this, "请输入正确的手机号码!");
        }else {
            Navigator.openForgetPasswordV2(this,phone);
            finish();
        }
    }
}
