/*
 * Reacts to item actions from the recent-session adapter. It looks up the session at the given
 * adapter index and either removes it or flips its stored session flag. After either change it
 * reattaches the same adapter to the contact list so the list rebuilds its views.
 */
package com.dranonia.im.ui.fragment;

import com.dranonia.im.imservice.entity.ChatSession;
import com.dranonia.im.ui.adapter.RecentSessionAdapter;
import com.dranonia.im.imservice.event.SessionEvent;

import de.greenrobot.event.EventBus;

class ContactItemActionListener implements RecentSessionAdapter.OnSessionActionListener {
    final ContactFragment contactFragment;

    ContactItemActionListener(ContactFragment contactfragment) {
        contactFragment = contactfragment;
    }

    @Override
    public void onSessionItemClick(int index) {
        // A plain item click is handled exactly like the toggle action.
        toggleSessionMute(index);
    }

    @Override
    public void onSessionRemove(int index) {
        ChatSession chatsession = contactFragment.recentAdapter.getSession(index);
        contactFragment.imService.getSessionManager().removeSession(chatsession);
        contactFragment.allContactList.setAdapter(contactFragment.recentAdapter);
    }

    @Override
    public void toggleSessionMute(int index) {
        ChatSession chatsession = contactFragment.recentAdapter.getSession(index);
        // Reads the current flag and writes its inverse, then posts SET_SESSION_TOP so other
        // subscribers refresh.
        boolean flag = contactFragment.imService.getConfigSp().getSessionFlag(chatsession.getSessionKey());
        contactFragment.imService.getConfigSp().setSessionFlag(chatsession.getSessionKey(), !flag);
        EventBus.getDefault().post(SessionEvent.SET_SESSION_TOP);
        contactFragment.allContactList.setAdapter(contactFragment.recentAdapter);
    }
}
