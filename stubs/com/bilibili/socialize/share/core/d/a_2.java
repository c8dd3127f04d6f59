// Stands in for BiliShare's share listener (obfuscated name): started, succeeded, failed, cancelled.
package com.bilibili.socialize.share.core.d;

import com.bilibili.socialize.share.core.SocializeMedia;

public interface a_2 {
    void a(SocializeMedia media);

    void a(SocializeMedia media, int code);

    void a(SocializeMedia media, int code, Throwable error);

    void b(SocializeMedia media);
}
