// Stands in for DialogPlus's builder (com.orhanobut.dialogplus.DialogPlusBuilder).
package com.orhanobut.dialogplus;

import android.content.Context;
import android.view.Gravity;
import android.widget.BaseAdapter;

public class DialogPlusBuilder {
    final Context context;
    Holder holder;
    int gravity = Gravity.BOTTOM;
    int headerId;
    int contentHeight;
    int collapsedHeight;
    boolean expanded;
    boolean cancelable = true;
    int backgroundRes = android.R.color.white;
    BaseAdapter adapter;
    OnDismissListener onDismissListener;
    OnItemClickListener onItemClickListener;

    DialogPlusBuilder(Context context) {
        this.context = context;
    }

    public DialogPlusBuilder setContentHolder(Holder holder) {
        this.holder = holder;
        return this;
    }

    public DialogPlusBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public DialogPlusBuilder setHeader(int headerId) {
        this.headerId = headerId;
        return this;
    }

    public DialogPlusBuilder setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
        return this;
    }

    /**
     * DialogPlus lets the user drag an expandable panel taller, but here the flag only chooses
     * between collapsedHeight and wrapped content for the window's height.
     */
    public DialogPlusBuilder setExpanded(boolean expanded) {
        this.expanded = expanded;
        return this;
    }

    /** Not expanded: the dialog opens showing collapsedHeight pixels. */
    public DialogPlusBuilder setExpanded(boolean expanded, int collapsedHeight) {
        this.expanded = expanded;
        this.collapsedHeight = collapsedHeight;
        return this;
    }

    public DialogPlusBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogPlusBuilder setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public DialogPlusBuilder setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public DialogPlusBuilder setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public DialogPlusBuilder setContentBackgroundResource(int resId) {
        backgroundRes = resId;
        return this;
    }

    public DialogPlus create() {
        return new DialogPlus(this);
    }
}
