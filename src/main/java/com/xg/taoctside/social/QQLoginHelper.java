/*
 * Runs QQ login through the Tencent SDK and turns the result into a ThirdInfoEntity. login stores
 * the callback and either opens the QQ login screen or, with a valid session and a stored login
 * result, asks for the profile directly. A completed login is parsed into loginResult, and its
 * token and open id are set on the Tencent instance. The profile request then answers
 * userInfoListener, which parses the profile, hands buildThirdInfo's result to the callback and
 * logs out. The host activity must pass its onActivityResult calls to this helper for the SDK
 * listeners to fire.
 */
package com.xg.taoctside.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.xg.taoctside.R;
import com.xg.taoctside.callback.StringCallback;
import com.xg.taoctside.callback.ThirdInfoCallback;
import com.xg.taoctside.bean.QQInfoEntity;
import com.xg.taoctside.bean.QQLoginResultEntity;
import com.xg.taoctside.bean.ThirdInfoEntity;

public class QQLoginHelper {

    private Activity activity;
    private Tencent tencent;

    private QQLoginResultEntity loginResult;
    private ThirdInfoCallback loginCallback;

    private QQInfoEntity userInfo;

    private IUiListener loginListener;
    private IUiListener qqListener;

    public QQLoginHelper(Activity activity, final String appId) {
        this.activity = activity;
        // An empty or null appId fails fast, before any Tencent instance is created.
        if (TextUtils.isEmpty(appId)) {
            throw new RuntimeException("QQ's appId is empty!");
        }
        tencent = Tencent.createInstance(appId, activity.getApplicationContext());
    }

    /**
     * Rebuilt on each login so the base class captures the current loginCallback and activity.
     * Because onError is overridden with an empty body, only cancellation from the login screen
     * reaches the callback.
     */
    private void initLoginListener() {
        loginListener = new BaseUiListener(activity, loginCallback) {
            @Override
            public void onComplete(Object o) {
                try {
                    // If parsing or applying the token throws, the error is only printed and the
                    // callback is never called.
                    loginResult = new Gson().fromJson(o.toString(), QQLoginResultEntity.class);
                    applyTokenAndFetchInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(UiError uiError) {

            }
        };
    }

    /**
     * Must be called from the host activity's onActivityResult; each non-null listener is offered
     * the same result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (loginListener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        }
        if (qqListener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }
    }

    public void login(ThirdInfoCallback callback) {
        this.loginCallback = callback;
        initLoginListener();
        // With a still-valid session and an earlier login result the login screen is skipped and
        // the profile is fetched straight away, so loginResult keeps its value from that login.
        if (!tencent.isSessionValid() || loginResult == null) {
            tencent.login(activity, "all", loginListener);
        } else {
            UserInfo info = new UserInfo(activity, tencent.getQQToken());
            info.getUserInfo(userInfoListener);
        }
    }

    private void applyTokenAndFetchInfo() {
        tencent.setAccessToken(loginResult.getAccess_token(), loginResult.getExpires_in());
        tencent.setOpenId(loginResult.getOpenid());
        // If the token just set does not make the session valid, no profile request is made and
        // the callback is not called.
        if (tencent.isSessionValid()) {
            UserInfo info = new UserInfo(activity, tencent.getQQToken());
            info.getUserInfo(userInfoListener);
        }
    }

    /**
     * Built during field initialization, before the constructor body runs, so activity and
     * loginCallback are still null here and the base class gets null for both; onError and
     * onCancel are therefore overridden to read the current fields.
     */
    private IUiListener userInfoListener = new BaseUiListener(activity, loginCallback) {

        @Override
        public void onComplete(Object o) {
            try {
                userInfo = new Gson().fromJson(o.toString(), QQInfoEntity.class);
                if (loginCallback != null) {
                    loginCallback.onThirdInfo(buildThirdInfo());
                }
                // Logging out after delivery ends the SDK session, so a later login finds no valid
                // session and opens the login screen.
                tencent.logout(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (loginCallback != null) {
                loginCallback.onResult(uiError.errorMessage);
            }
        }

        @Override
        public void onCancel() {
            if (loginCallback != null && activity != null) {
                loginCallback.onResult(activity.getString(R.string.cancel));
            }
        }
    };

    /**
     * Needs a completed login and profile fetch, since loginResult and userInfo are dereferenced.
     * Gender "男" becomes "1"; anything else becomes "2".
     */
    public ThirdInfoEntity buildThirdInfo() {
        return ThirdInfoEntity.createQQThirdInfo(
                loginResult.getPfkey(),
                tencent.getOpenId(),
                userInfo.getNickname(),
                NetUtils.genderCode(userInfo.getGender()),
                userInfo.getFigureurl_qq_2(),
                userInfo
        );
    }

    /**
     * Default error and cancel handling for the SDK listeners. Errors pass on their message and
     * cancellation passes on the cancel string, each only when the needed callback and context are
     * non-null. onComplete is left to subclasses.
     */
    private static abstract class BaseUiListener implements IUiListener {

        private Context context;
        private StringCallback callback;

        BaseUiListener(Context context, StringCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void onError(UiError uiError) {
            if (callback != null) {
                callback.onResult(uiError.errorMessage);
            }
        }

        @Override
        public void onCancel() {
            if (callback != null && context != null) {
                callback.onResult(context.getString(R.string.cancel));
            }
        }
    }
}
