package com.xg.taoctside.util;

import android.app.Activity;
import android.content.Context;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.xg.taoctside.callback.DoneCallback;

/**
 * Confirmation dialogs.
 */
public class DialogUtils {
    private static final QMUIDialogAction.ActionListener DISMISS = new QMUIDialogAction.ActionListener() {
        @Override
        public void onClick(QMUIDialog dialog, int index) {
            dialog.dismiss();
        }
    };

    /** Asks msg with "取消" and okText (or "确定" when null); the listener hears only the OK button. */
    public static void showConfirmDialog(Context context, String msg, String okText, QMUIDialogAction.ActionListener listener) {
        showConfirmDialog(context, msg, okText == null ? "确定" : okText, "取消", listener, DISMISS);
    }

    public static void showConfirmDialog(Context context, String msg, String okText, String cancelText,
                                         QMUIDialogAction.ActionListener okListener, QMUIDialogAction.ActionListener cancelListener) {
        new QMUIDialog.MessageDialogBuilder(context).setMessage(msg).addAction(cancelText, cancelListener)
                .addAction(okText, okListener).c().show();
    }

    /** Asks leave to use the current location, and calls back when given. */
    public static void requestLocationPermission(Activity activity, final DoneCallback callback) {
        showConfirmDialog(activity, "是否允许获取您当前的位置?", "允许", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                callback.onDone();
            }
        });
    }
}
