// Stands in for QMUI's QMUITopBar: a bar with a centred title and buttons added at its left and right.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class QMUITopBar extends RelativeLayout {
    private final TextView title;
    private int lastLeftId, lastRightId;

    public QMUITopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = new TextView(context);
        title.setTextSize(17);
        title.setSingleLine();
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(title, lp);
    }

    public TextView setTitle(String text) {
        title.setText(text);
        return title;
    }

    /** The title view (the flag is not used). */
    public TextView a(boolean flag) {
        return title;
    }

    public View addLeftBackImageButton() {
        // Uses the platform's ic_menu_revert icon instead of QMUI's own back arrow.
        return b(android.R.drawable.ic_menu_revert, com.xg.taoctside.R.id.qmui_topbar_item_left_back);
    }

    /** addLeftImageButton */
    public View b(int drawable, int id) {
        return add(imageButton(drawable), id, null, true);
    }

    /** addRightImageButton */
    public View a(int drawable, int id) {
        return add(imageButton(drawable), id, null, false);
    }

    /** addRightTextButton */
    public Button a(String text, int id) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setBackgroundColor(Color.TRANSPARENT);
        return add(button, id, null, false);
    }

    /** addRightView */
    public void b(View view, int id, LayoutParams lp) {
        add(view, id, lp, false);
    }

    private ImageButton imageButton(int drawable) {
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(drawable);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    private <V extends View> V add(V view, int id, LayoutParams lp, boolean left) {
        if (lp == null) lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        int last = left ? lastLeftId : lastRightId;
        if (last == 0) lp.addRule(left ? ALIGN_PARENT_LEFT : ALIGN_PARENT_RIGHT);
        else lp.addRule(left ? RIGHT_OF : LEFT_OF, last);
        view.setId(id);
        if (left) lastLeftId = id;
        else lastRightId = id;
        addView(view, lp);
        return view;
    }
}
