// Stands in for DialogPlus's content holder (com.orhanobut.dialogplus.Holder).
package com.orhanobut.dialogplus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface Holder {
    View getView(Context context, ViewGroup parent);
}
