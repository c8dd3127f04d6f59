/*
 * Behaves exactly as ViewPager; the constructor that takes attributes is what lets layout XML
 * inflate it.
 */
package com.xg.taoctside.widget.pager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Image pager of the article screen; its page effects come from the transformer set on it.
 */
public class JazzyViewPager extends ViewPager {
    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
