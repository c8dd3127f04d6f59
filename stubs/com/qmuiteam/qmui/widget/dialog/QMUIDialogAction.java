// Stands in for QMUI's QMUIDialogAction: the listener of a dialog's action button.
package com.qmuiteam.qmui.widget.dialog;

public class QMUIDialogAction {
    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
