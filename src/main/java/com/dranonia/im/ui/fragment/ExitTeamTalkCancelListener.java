/*
 * Negative-button handler for the exit confirmation dialog. It only dismisses the dialog, so the
 * connection and the activity stay as they were.
 */
package com.dranonia.im.ui.fragment;

import android.content.DialogInterface;

class ExitTeamTalkCancelListener implements DialogInterface.OnClickListener {
    final ExitTeamTalkDialogListener exitDialogListener;
    ExitTeamTalkCancelListener(ExitTeamTalkDialogListener exitDialogListener) {
        this.exitDialogListener = exitDialogListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
