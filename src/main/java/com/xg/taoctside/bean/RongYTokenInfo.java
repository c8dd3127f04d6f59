/*
 * Wraps a single token string in a ResultEntity under a BaseInfo subclass; the token is stored and
 * returned as given, and is null until set.
 */
package com.xg.taoctside.bean;

public class RongYTokenInfo extends BaseInfo {

    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public static class ResultEntity {

        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
