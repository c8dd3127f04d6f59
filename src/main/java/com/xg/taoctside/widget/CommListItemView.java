/*
 * Builds the row in code as a horizontal LinearLayout of icon, title, right-hand text and a
 * right-hand image. The image stays hidden until setRighImg gets a non-empty url.
 */
package com.xg.taoctside.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xg.taoctside.ImageLoader;

/**
 * A settings row: icon, title, and a description or picture at the right.
 */
public class CommListItemView extends LinearLayout {
    private final ImageView icon, rightImg;
    private final TextView title, rightDesc;

    public CommListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // 15 dp, used as padding on all sides and doubled for the 30 dp square right image.
        int pad = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        addView(icon = new ImageView(context));
        // Zero width with weight 1 lets the title take whatever space the other children leave.
        addView(title = new TextView(context), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightDesc = new TextView(context));
        addView(rightImg = new ImageView(context), new LayoutParams(pad * 2, pad * 2));
        title.setPadding(pad / 2, 0, 0, 0);
        rightImg.setVisibility(GONE);
    }

    public void setItem(String text, int iconRes, String desc) {
        title.setText(text);
        icon.setImageResource(iconRes);
        icon.setVisibility(iconRes == 0 ? GONE : VISIBLE);
        rightDesc.setText(desc);
    }

    public TextView getTvRightDesc() {
        return rightDesc;
    }

    public void setRighImg(String url) {
        // Visibility follows the url, and the loader is called even when the url is empty.
        rightImg.setVisibility(TextUtils.isEmpty(url) ? GONE : VISIBLE);
        ImageLoader.display(getContext(), url, rightImg);
    }
}
