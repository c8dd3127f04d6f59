// Stands in for the Tencent QQ SDK's user-info request: answers the signed-in account's profile, else cancelled.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        // Answers at once, without the QQ SDK's network request.
        if (token.getProfile() == null) listener.onCancel();
        else listener.onComplete(token.getProfile());
    }
}
