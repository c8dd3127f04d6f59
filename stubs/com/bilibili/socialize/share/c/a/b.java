// Stands in for BiliShare's chooser variant (obfuscated name): default share chooser.
package com.bilibili.socialize.share.c.a;

import android.app.Activity;
import android.widget.AdapterView;

public class b extends a_2 {
    public b(Activity activity, a_3 dismissListener, AdapterView.OnItemClickListener itemClickListener) {
        super(activity, dismissListener, itemClickListener);
    }
}
