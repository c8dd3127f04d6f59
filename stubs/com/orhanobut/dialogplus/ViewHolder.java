// Stands in for DialogPlus's ViewHolder (com.orhanobut.dialogplus.ViewHolder): content inflated from a layout.
package com.orhanobut.dialogplus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder implements Holder {
    private final int layoutId;

    public ViewHolder(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public View getView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }
}
