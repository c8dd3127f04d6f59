// Stands in for the Tencent QQ SDK's session token: the signed-in openid and its profile.
package com.tencent.connect.auth;

import org.json.JSONObject;

public class QQToken {
    private final JSONObject profile;

    public QQToken(JSONObject profile) {
        this.profile = profile;
    }

    public JSONObject getProfile() {
        return profile;
    }
}
