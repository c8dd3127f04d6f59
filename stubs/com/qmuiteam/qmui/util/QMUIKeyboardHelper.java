// Stands in for QMUI's QMUIKeyboardHelper: shows and hides the soft keyboard and reports its visibility.
package com.qmuiteam.qmui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class QMUIKeyboardHelper {
    public static void hideKeyboard(View view) {
        manager(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Unlike QMUI, this posts even when there is no delay and does not stop when requestFocus
     * fails.
     */
    public static void showKeyboard(final EditText editText, boolean delay) {
        editText.requestFocus();
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                manager(editText).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, delay ? 200 : 0);
    }

    public static void setVisibilityEventListener(Activity activity, final KeyboardVisibilityEventListener listener) {
        final View root = activity.findViewById(android.R.id.content);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean visible;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                root.getWindowVisibleDisplayFrame(frame);
                // QMUI compares against a fixed dp threshold, not a quarter of the root height.
                boolean now = root.getRootView().getHeight() - frame.height() > root.getRootView().getHeight() / 4;
                if (now != visible) listener.onVisibilityChanged(visible = now);
            }
        });
    }

    private static InputMethodManager manager(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public interface KeyboardVisibilityEventListener {
        void onVisibilityChanged(boolean isOpen);
    }
}
