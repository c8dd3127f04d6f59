/*
 * Builds two-button QMUI message dialogs and wraps the location permission request in one of them.
 * The short showConfirmDialog fills in default button texts and a cancel listener that only
 * dismisses, then delegates to the full form.
 */
package com.xg.taoctside.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.xg.taoctside.callback.DoneCallback;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Confirmation dialogs.
 */
public class DialogUtils {
    /**
     * One stateless listener is shared by every default cancel button; it only closes the dialog.
     */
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
        // Cancel is added before OK, which fixes the order of the buttons.
        new QMUIDialog.MessageDialogBuilder(context).setMessage(msg).addAction(cancelText, cancelListener)
                .addAction(okText, okListener).c().show();
    }

    /**
     * Calls back at once when the location permission is held; else asks, and 允许 requests it from
     * Android, whose grant reaches the activity's permission callback.
     */
    public static void requestLocationPermission(final Activity activity, final DoneCallback callback) {
        // Both coarse and fine location must be held to skip the dialog.
        final String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(activity, perms)) {
            callback.onDone();
            return;
        }
        showConfirmDialog(activity, "是否允许获取您当前的位置?", "允许", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // The dialog closes first. Request code 123 is what the activity's permission
                // result will carry, so its handler must match that number.
                dialog.dismiss();
                EasyPermissions.requestPermissions(activity, "需要开启定位才能发布哦!", 123, perms);
            }
        });
    }
}
