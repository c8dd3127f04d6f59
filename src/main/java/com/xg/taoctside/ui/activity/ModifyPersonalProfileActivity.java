/*
 * Edits the session user's profile text using the same steps as ModifyNickActivity: a code-built
 * save button in the top bar, an edit field bound as mEditNick and pre-filled from
 * UserSession.getInfo, and an updateUserInfo request on save. On an accepted reply the server's
 * UserInfo is saved to the session, result code 101 is set and the screen closes. Unlike the
 * nickname screen, saving an empty field closes the screen at once, without a request.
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

public class ModifyPersonalProfileActivity extends SwipeBackActivity implements View.OnClickListener {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.edit_nick)
    EditText mEditNick;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_personal_profile;
    }

    @Override
    protected void initView() {
        super.initView();
        setupTopBar(mTopBar);
        mTopBar.setTitle(getString(R.string.personal_profile));

        TextView save = new TextView(this);
        save.setTextColor(ContextCompat.getColor(this, R.color.red2));
        save.setText(getString(R.string.save));
        save.setOnClickListener(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.setMargins(0, 0, AppUtils.dpToPx(this, 16.0F), 0);
        mTopBar.b(save, R.id.topbar_right_about_button, lp);
        // An empty or null stored profile leaves the field as laid out; otherwise the cursor is
        // placed at the end of the text.
        if (!TextUtils.isEmpty(UserSession.getInfo())) {
            mEditNick.setText(UserSession.getInfo());
            mEditNick.setSelection(UserSession.getInfo().length());
        }
    }

    @Override
    public void onClick(View v) {
        String profile = mEditNick.getText().toString();
        // Empty input finishes without a request and without setResult, so the caller gets the
        // default cancelled result.
        if (TextUtils.isEmpty(profile)) {
            finish();
            return;
        }
        // The profile text goes in the sixth slot; the other eight field slots are null, followed
        // by the session token.
        HashMap params = ApiParams.updateSellerParams(null, null, null, null, null, profile, null, null, null, UserSession.getToken());
        ApiClient.getApi().updateUserInfo(params)
                .enqueue(new Callback<UserInfo>() {
                    @Override
                    public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {

                        // The stored user is replaced by the server's copy only after isSuccess
                        // passes. Otherwise the screen stays open for another attempt.
                        if (ApiClient.isSuccess(ModifyPersonalProfileActivity.this, response.body())) {
                            UserSession.saveUser(response.body());
                            AppUtils.showToast(ModifyPersonalProfileActivity.this, getString(R.string.modify_success));
                            setResult(101);
                            finish();
                        }

                    }

                    @Override

                    public void onFailure(Call<UserInfo> call, Throwable t) {
                        AppUtils.showToast(ModifyPersonalProfileActivity.this, getString(R.string.reque_onfailere));
                        LogUtils.debug("PulishActivity -- onFailure:" + call.toString());

                    }

                });
    }
}
