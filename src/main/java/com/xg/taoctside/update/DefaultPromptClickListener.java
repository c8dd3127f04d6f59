/*
 * Handles clicks on the update prompt dialog. The positive button calls update and the neutral
 * button calls ignore on the agent, while any other button leaves the agent alone. When
 * auto-dismiss is set, the dialog is dismissed after any button.
 */
package com.xg.taoctside.update;

import android.content.DialogInterface;

public class DefaultPromptClickListener implements DialogInterface.OnClickListener {

    private final IUpdateAgent mAgent;
    private final boolean mIsAutoDismiss;

    public DefaultPromptClickListener(IUpdateAgent agent, boolean isAutoDismiss) {
        mAgent = agent;
        mIsAutoDismiss = isAutoDismiss;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                mAgent.update();
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                mAgent.ignore();
                break;
        }

        if (mIsAutoDismiss) {
            dialog.dismiss();
        }
    }

}
