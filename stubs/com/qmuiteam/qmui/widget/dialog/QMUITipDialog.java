// Stands in for QMUI's QMUITipDialog: a framework Dialog showing a tip word, with a spinner while loading.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class QMUITipDialog extends Dialog {
    public QMUITipDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public static final int ICON_TYPE_LOADING = 1;
        private final Context context;
        private int iconType;
        private String tipWord;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIconType(int iconType) {
            this.iconType = iconType;
            return this;
        }

        public Builder setTipWord(String tipWord) {
            this.tipWord = tipWord;
            return this;
        }

        public QMUITipDialog create() {
            QMUITipDialog dialog = new QMUITipDialog(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            // Only the loading type gets an icon here, unlike QMUI, which also draws success, fail
            // and info icons.
            if (iconType == ICON_TYPE_LOADING) layout.addView(new ProgressBar(context));
            TextView text = new TextView(context);
            text.setText(tipWord);
            layout.addView(text);
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
