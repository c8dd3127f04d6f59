// Stands in for BiliShare's share listener adapter (obfuscated name): empty handlers, failures handed to b(...).
package com.bilibili.socialize.share.core.d;

import com.bilibili.socialize.share.core.SocializeMedia;

public abstract class b implements a_2 {
    @Override
    public void a(SocializeMedia media) {
    }

    @Override
    public void a(SocializeMedia media, int code) {
    }

    @Override
    public void a(SocializeMedia media, int code, Throwable error) {
        b(media, code, error);
    }

    @Override
    public void b(SocializeMedia media) {
    }

    protected void b(SocializeMedia media, int code, Throwable error) {
    }
}
