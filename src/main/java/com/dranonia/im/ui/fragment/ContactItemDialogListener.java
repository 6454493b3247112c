/*
 * Handles a three-item dialog for one chat session: index 0 opens a chat with the session's peer,
 * 1 removes the session, and 2 writes the inverse of the flag captured at construction. The
 * session, context and flag are all fixed when the dialog is built.
 */
package com.dranonia.im.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;

import com.dranonia.im.util.ChatLauncher;
import com.dranonia.im.imservice.event.SessionEvent;

import de.greenrobot.event.EventBus;

class ContactItemDialogListener implements android.content.DialogInterface.OnClickListener {
    final ContactFragment contactFragment;
    private final Context context;
    private final com.dranonia.im.imservice.entity.ChatSession contactEntity;
    private final boolean checked;

    ContactItemDialogListener(ContactFragment contactfragment, Context context1, com.dranonia.im.imservice.entity.ChatSession chatsession, boolean flag) {
        super();
        contactFragment = contactfragment;
        context = context1;
        contactEntity = chatsession;
        checked = flag;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // Any other index does nothing.
        switch (i) {
            case 0:
                ChatLauncher.startChat(context, contactEntity.getPeerId());
                break;
            case 1:
                contactFragment.imService.getSessionManager().removeSession(contactEntity);
                break;
            case 2:
                // Stores !checked, so a session captured as flagged becomes unflagged and the
                // reverse. SET_SESSION_TOP then tells subscribers to refresh.
                contactFragment.imService.getConfigSp().setSessionFlag(contactEntity.getSessionKey(), !checked);
                EventBus.getDefault().post(SessionEvent.SET_SESSION_TOP);
                break;
        }
    }
}
