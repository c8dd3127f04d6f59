// Stands in for PictureSelector's bundled StringUtils (obfuscated com.luck.picture.lib.j.f).
package com.luck.picture.lib.j;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class f {
    /** modifyTextViewDrawable: puts the drawable at index 0 left, 1 top, 2 right, 3 bottom. */
    public static void a(TextView v, Drawable drawable, int index) {
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Drawable[] d = new Drawable[4];
        d[index] = drawable;
        v.setCompoundDrawables(d[0], d[1], d[2], d[3]);
    }
}
