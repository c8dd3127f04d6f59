// Stands in for BiliShare's share image (by URL).
package com.bilibili.socialize.share.core.shareparam;

public class ShareImage {
    private final String url;

    public ShareImage(String url) {
        this.url = url;
    }
}
