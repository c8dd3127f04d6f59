/*
 * Reuses the whole CommListItemView row. The constructor adds nothing, so the row stays blank
 * until init() fills the title, gray icon and description through setItem.
 */
package com.xg.taoctside.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.xg.taoctside.R;

/**
 * The real-name certification row; init() shows it as not yet certified.
 */
public class CommListItemView2 extends CommListItemView {
    public CommListItemView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        setItem(getContext().getString(R.string.real_person_centifi), R.mipmap.ico_smrz_gray, getContext().getString(R.string.unauthorized2));
    }
}
