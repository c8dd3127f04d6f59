/*
 * Edits the session user's nickname. initView adds a code-built save text button to the top bar
 * and pre-fills the edit field from UserSession. Tapping save sends the field's text to the
 * updateUserInfo endpoint. On a reply that ApiClient.isSuccess accepts, the returned UserInfo
 * replaces the stored session user, result code 101 is set and the screen closes; a network
 * failure only shows a toast. mTopBar and mEditNick must already be bound when initView runs.
 */
package com.xg.taoctside.ui.activity;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.util.LogUtils;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.xg.taoctside.ApiClient;
import com.xg.taoctside.ApiParams;
import com.xg.taoctside.R;
import com.xg.taoctside.bean.UserInfo;
import com.xg.taoctside.session.UserSession;
import com.xg.taoctside.ui.SwipeBackActivity;
import com.xg.taoctside.util.AppUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModifyNickActivity extends SwipeBackActivity implements View.OnClickListener {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.edit_nick)
    EditText mEditNick;

    @Override

    protected int getLayoutId() {return R.layout.activity_modify_nick;}


    @Override
    protected void initView() {
        super.initView();
        setupTopBar(mTopBar);
        mTopBar.setTitle(getString(R.string.modify_nick));

        // The save button is built in code rather than in the layout, with this activity as its
        // listener. It is the only view routed to onClick, which therefore ignores v.
        TextView save = new TextView(this);
        save.setTextColor(ContextCompat.getColor(this, R.color.red2));
        save.setText(getString(R.string.save));
        save.setOnClickListener(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        // The 16 dp right margin is converted to pixels for the current display density.
        lp.setMargins(0, 0, AppUtils.dpToPx(this, 16.0F), 0);
        mTopBar.b(save, R.id.topbar_right_about_button, lp);
        // For a null or empty stored name, the field keeps its layout default. Otherwise the
        // cursor is placed after the last character.
        if (!TextUtils.isEmpty(UserSession.getUserName())) {
            mEditNick.setText(UserSession.getUserName());
            mEditNick.setSelection(UserSession.getUserName().length());
        }
    }

    @Override
    public void onClick(View v) {
        String nick = mEditNick.getText().toString();
        // An empty nickname is rejected locally with a toast, and no request is sent.
        if (TextUtils.isEmpty(nick)) {
            AppUtils.showToast(this, "昵称不能为空");
        } else {
            // Only the first slot carries the nickname; the other nine parameters are null, and
            // the session token comes last.
            HashMap params = ApiParams.updateSellerParams(nick, null, null, null, null, null, null, null, null, UserSession.getToken());
            ApiClient.getApi().updateUserInfo(params)
                    .enqueue(new Callback<UserInfo>() {
                        @Override

                        public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {

                            // The screen stays open unless isSuccess accepts the body. The session
                            // user is overwritten only after that check.
                            if (ApiClient.isSuccess(ModifyNickActivity.this, response.body())) {
                                UserSession.saveUser(response.body());
                                AppUtils.showToast(ModifyNickActivity.this, getString(R.string.modify_success));
                                // The result code is set before finish, so the caller receives 101
                                // in onActivityResult.
                                setResult(101);
                                finish();
                            }

                        }

                        @Override

                        public void onFailure(Call<UserInfo> call, Throwable t) {
                            AppUtils.showToast(ModifyNickActivity.this, getString(R.string.reque_onfailere));
                            LogUtils.debug("PulishActivity -- onFailure:" + call.toString());

                        }

                    });
        }


    }
}
