// Stands in for DialogPlus's ListHolder (com.orhanobut.dialogplus.ListHolder): content is a list of the builder's adapter.
package com.orhanobut.dialogplus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class ListHolder implements Holder {
    @Override
    public View getView(Context context, ViewGroup parent) {
        return new ListView(context);
    }
}
