/*
 * Handles the two buttons of the fragment's kickout dialog. Both buttons dismiss the dialog, and
 * confirming also shuts down the instant-messaging connection and the reconnect machinery for the
 * fragment's activity.
 */
package com.dranonia.fabao.home.fragment;

import com.dranonia.fabao.publics.widget.AlertDialogsButton;
import com.dranonia.im.imservice.connect.ConnectionManager;
import com.dranonia.im.imservice.event.DisconnectEvent;
import com.dranonia.im.reconnect.ReconnectHelper;

class LogoutDialogListener implements AlertDialogsButton.OnButtonClickListener {
    final MenuLeftFragment fragment;

    LogoutDialogListener(MenuLeftFragment menuLeftFragment) {
        this.fragment = menuLeftFragment;
    }

    @Override
    public void onConfirm() {
        this.fragment.kickoutDialog.dismiss();
        // Reconnection is switched off first. Then the connection is closed with the NORMAL event,
        // the manager is marked logged out, and the reconnect helper is stopped.
        ConnectionManager.getInstance().setReconnectEnabled(false);
        ConnectionManager.getInstance().disconnect(DisconnectEvent.NORMAL);
        ConnectionManager.getInstance().setLoggedOut(true);
        ReconnectHelper.stopReconnect(this.fragment.getActivity());
    }

    @Override
    public void onCancel() {
        this.fragment.kickoutDialog.dismiss();
    }
}
