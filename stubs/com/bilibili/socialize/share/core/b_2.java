// Stands in for BiliShare's configuration (obfuscated name): the QQ and WeChat app ids.
package com.bilibili.socialize.share.core;

import android.app.Activity;

public class b_2 {
    final String qqAppId;
    final String weixinAppId;

    b_2(String qqAppId, String weixinAppId) {
        this.qqAppId = qqAppId;
        this.weixinAppId = weixinAppId;
    }

    /** The configuration builder. */
    public static class a_2 {
        private String qqAppId;
        private String weixinAppId;

        public a_2(Activity activity) {
        }

        public a_2 a(String qqAppId) {
            this.qqAppId = qqAppId;
            return this;
        }

        public a_2 b(String weixinAppId) {
            this.weixinAppId = weixinAppId;
            return this;
        }

        public b_2 a() {
            return new b_2(qqAppId, weixinAppId);
        }
    }
}
