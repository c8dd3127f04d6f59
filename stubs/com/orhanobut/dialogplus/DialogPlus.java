// Stands in for DialogPlus (com.orhanobut.dialogplus.DialogPlus): an android.app.Dialog showing the content holder's view.
package com.orhanobut.dialogplus;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

public class DialogPlus {
    private final Dialog dialog;
    private final LinearLayout root;
    private final View holderView;

    DialogPlus(final DialogPlusBuilder b) {
        Context context = b.context;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(b.backgroundRes);
        if (b.headerId != 0) root.addView(LayoutInflater.from(context).inflate(b.headerId, root, false));
        holderView = b.holder.getView(context, root);
        root.addView(holderView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                b.contentHeight != 0 ? b.contentHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
        if (holderView instanceof ListView) {
            ((ListView) holderView).setAdapter(b.adapter);
            ((ListView) holderView).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (b.onItemClickListener != null)
                        b.onItemClickListener.onItemClick(DialogPlus.this, parent.getItemAtPosition(position), view, position);
                }
            });
        }
        // DialogPlus adds its panel to the activity's own window with slide-in and slide-out
        // animations, but this stub shows a separate framework Dialog, so the panel appears and
        // leaves without animation.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCancelable(b.cancelable);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (b.onDismissListener != null) b.onDismissListener.onDismiss(DialogPlus.this);
            }
        });
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(b.gravity);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                !b.expanded && b.collapsedHeight > 0 ? b.collapsedHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static DialogPlusBuilder newDialog(Context context) {
        return new DialogPlusBuilder(context);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public View findViewById(int id) {
        return root.findViewById(id);
    }

    public View getHolderView() {
        return holderView;
    }
}
