// Stands in for BiliShare's share content: title, text and target URL.
package com.bilibili.socialize.share.core.shareparam;

public class BaseShareParam {
    private final String title;
    private final String content;
    private final String targetUrl;

    public BaseShareParam(String title, String content, String targetUrl) {
        this.title = title;
        this.content = content;
        this.targetUrl = targetUrl;
    }
}
