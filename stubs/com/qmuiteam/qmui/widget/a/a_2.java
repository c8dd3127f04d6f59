// Stands in for QMUI's obfuscated widget.a.a_2 (bottom sheet): a framework Dialog shown at the bottom of the screen.
package com.qmuiteam.qmui.widget.a;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

public class a_2 extends Dialog {
    public a_2(Context context) {
        super(context);
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
