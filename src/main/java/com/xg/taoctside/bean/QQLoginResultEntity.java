/*
 * Read-only holder of openid, access_token, expires_in and pfkey, all strings; expires_in is not a
 * number, so using it as one needs parsing.
 */
package com.xg.taoctside.bean;

public class QQLoginResultEntity {

    private String openid;
    private String access_token;
    private String expires_in;
    private String pfkey;

    public String getOpenid() {
        return openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public String getPfkey() {
        return pfkey;
    }
}
