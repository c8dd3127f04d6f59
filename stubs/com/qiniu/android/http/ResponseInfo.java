// Stands in for Qiniu's upload response: status code and the JSON body the upload host answered.
package com.qiniu.android.http;

import org.json.JSONObject;

public class ResponseInfo {
    public final int statusCode;
    public final JSONObject response;

    public ResponseInfo(int statusCode, JSONObject response) {
        this.statusCode = statusCode;
        this.response = response;
    }

    public boolean isOK() {
        return statusCode == 200 && response != null;
    }

    @Override
    public String toString() {
        return "{statusCode:" + statusCode + ", response:" + response + "}";
    }
}
