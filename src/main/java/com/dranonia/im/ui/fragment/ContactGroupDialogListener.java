/*
 * Handles a three-item dialog for one chat session: the clicked index removes the session, flips
 * its stored session flag, or sets the group status. The session and both flag values are captured
 * when the dialog is built, so each action works from that snapshot rather than re-reading current
 * state.
 */
package com.dranonia.im.ui.fragment;

import android.content.DialogInterface;
import com.dranonia.im.imservice.event.SessionEvent;

import de.greenrobot.event.EventBus;

class ContactGroupDialogListener implements android.content.DialogInterface.OnClickListener {
    final ContactFragment contactFragment;
    private final com.dranonia.im.imservice.entity.ChatSession contactEntity;
    private final boolean wasChecked;
    private final boolean groupFlag;

    ContactGroupDialogListener(ContactFragment contactfragment, com.dranonia.im.imservice.entity.ChatSession chatsession, boolean flag, boolean flag1) {
        super();
        contactFragment = contactfragment;
        contactEntity = chatsession;
        wasChecked = flag;
        groupFlag = flag1;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        boolean flag = true;
        // Indexes outside 0 to 2 do nothing.
        switch (i) {
            case 0:
                contactFragment.imService.getSessionManager().removeSession(contactEntity);
                break;
            case 1:
                String s = contactEntity.getSessionKey();
                // Writes the opposite of the captured value: checked becomes false, unchecked
                // becomes true. SET_SESSION_TOP then tells subscribers to refresh.
                if (wasChecked) {
                    flag = false;
                }
                contactFragment.imService.getConfigSp().setSessionFlag(s, flag);
                EventBus.getDefault().post(SessionEvent.SET_SESSION_TOP);
                break;
            case 2:
                if (groupFlag) {
                    flag = false;
                }
                // flag stays true unless groupFlag was set, so a captured groupFlag of true sends
                // status 0 and false sends 1.
                contactFragment.imService.getGroupManager().setGroupStatus(contactEntity.getPeerId(), ((int) (!flag ? 0 : 1)));
                break;
        }
    }
}
