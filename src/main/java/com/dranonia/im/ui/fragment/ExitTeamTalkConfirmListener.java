/*
 * Positive-button handler for the exit dialog. It turns off automatic reconnection, disconnects
 * with a normal disconnect event, finishes the fragment's activity and then dismisses the dialog.
 */
package com.dranonia.im.ui.fragment;

import android.content.DialogInterface;

import com.dranonia.im.imservice.event.DisconnectEvent;
import com.dranonia.im.imservice.connect.ConnectionManager;

class ExitTeamTalkConfirmListener implements DialogInterface.OnClickListener {
    final ExitTeamTalkDialogListener exitDialogListener;
    ExitTeamTalkConfirmListener(ExitTeamTalkDialogListener exitDialogListener) {
        this.exitDialogListener = exitDialogListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ConnectionManager.getInstance().setAutoReconnect(false);
        ConnectionManager.getInstance().disconnect(DisconnectEvent.NORMAL);
        // The fragment is reached through the dialog listener passed in at construction.
        exitDialogListener.myFragment.getActivity().finish();
        dialog.dismiss();
    }
}
