// Stands in for QMUI's QMUIDialog: a framework Dialog made by builders (message with actions, checkable list, custom content).
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QMUIDialog extends Dialog {
    public QMUIDialog(Context context) {
        super(context);
    }

    /** A builder whose content view, from a(dialog, parent), sits in a ScrollView; c() creates the dialog. */
    public abstract static class a_2 {
        protected final Context mContext;

        public a_2(Context context) {
            mContext = context;
        }

        public abstract View a(QMUIDialog dialog, ScrollView parent);

        /**
         * Unlike QMUI's create, this makes a plain Dialog that holds only the builder's content in
         * a ScrollView, with no title area and no QMUI dialog theme.
         */
        public QMUIDialog c() {
            QMUIDialog dialog = new QMUIDialog(mContext);
            ScrollView scrollView = new ScrollView(mContext);
            scrollView.addView(a(dialog, scrollView));
            dialog.setContentView(scrollView);
            return dialog;
        }
    }

    /** CheckableDialogBuilder: a(int) marks the checked item, a(items, listener) gives the items. */
    public static class b_2 extends a_2 {
        private int checkedIndex = -1;
        private String[] items;
        private DialogInterface.OnClickListener listener;

        public b_2(Context context) {
            super(context);
        }

        public b_2 a(int checkedIndex) {
            this.checkedIndex = checkedIndex;
            return this;
        }

        public b_2 a(String[] items, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.listener = listener;
            return this;
        }

        @Override
        public View a(final QMUIDialog dialog, ScrollView parent) {
            RadioGroup group = new RadioGroup(mContext);
            for (int i = 0; i < items.length; i++) {
                final int which = i;
                RadioButton button = new RadioButton(mContext);
                button.setText(items[i]);
                button.setChecked(i == checkedIndex);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(dialog, which);
                    }
                });
                group.addView(button);
            }
            return group;
        }
    }

    public static class MessageDialogBuilder extends a_2 {
        private CharSequence message;
        private final List<CharSequence> actionNames = new ArrayList<>();
        private final List<QMUIDialogAction.ActionListener> actions = new ArrayList<>();

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public MessageDialogBuilder addAction(CharSequence name, QMUIDialogAction.ActionListener listener) {
            actionNames.add(name);
            actions.add(listener);
            return this;
        }

        /**
         * Action buttons sit under the message inside the scrolling content, where QMUI puts them
         * in a separate action area below it.
         */
        @Override
        public View a(final QMUIDialog dialog, ScrollView parent) {
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            TextView text = new TextView(mContext);
            text.setText(message);
            layout.addView(text);
            LinearLayout buttons = new LinearLayout(mContext);
            for (int i = 0; i < actions.size(); i++) {
                final int index = i;
                Button button = new Button(mContext);
                button.setText(actionNames.get(i));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actions.get(index).onClick(dialog, index);
                    }
                });
                buttons.addView(button);
            }
            layout.addView(buttons);
            return layout;
        }
    }
}
