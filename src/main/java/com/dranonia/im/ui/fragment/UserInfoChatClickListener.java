/*
 * Click handler that starts a chat with the contact's session key and then finishes the user info
 * activity, so that activity is not left behind the chat.
 */
package com.dranonia.im.ui.fragment;

import android.view.View;

import com.dranonia.im.util.ChatLauncher;

class UserInfoChatClickListener implements View.OnClickListener {

	final UserInfoFragment userInfoFragment;
	UserInfoChatClickListener(UserInfoFragment userInfoFragment){
		this.userInfoFragment = userInfoFragment;
	}
	@Override
	public void onClick(View v) {
		ChatLauncher.startChat(userInfoFragment.getActivity(), userInfoFragment.contact.getSessionKey());
		userInfoFragment.getActivity().finish();
	}

}
