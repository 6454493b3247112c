/*
 * Handles the two-item contact dialog by position. 0 opens a single chat with the contact's peer
 * id through ChatLauncher. 1 starts the profile screen with the same id under USERINFO_PEERID. Any
 * other position does nothing.
 */
package com.dranonia.im.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.dranonia.im.DB.entity.UserEntity2;
import com.dranonia.im.ui.activity.UserInfoDetailActivity;

/**
 * A choice of ChatLauncher's contact dialog: 0 chats, 1 opens the profile.
 */
class ContactOptionsListener implements DialogInterface.OnClickListener {

	private final Context context;
	private final UserEntity2 contact;

	ContactOptionsListener(Context context, UserEntity2 contact) {
		this.context = context;
		this.contact = contact;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			ChatLauncher.openChat(context, contact.getPeerId());
		} else if (which == 1) {
			Intent intent = new Intent(context, UserInfoDetailActivity.class);
			intent.putExtra("USERINFO_PEERID", contact.getPeerId());
			context.startActivity(intent);
		}
	}
}
