// Stands in for BiliShare's chooser variant (obfuscated name): share panel opened from a view.
package com.bilibili.socialize.share.c.a;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

public class c extends a_2 {
    public c(Activity activity, View anchor, a_3 dismissListener, AdapterView.OnItemClickListener itemClickListener) {
        super(activity, dismissListener, itemClickListener);
    }
}
