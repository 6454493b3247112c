/*
 * On click, opens the chat screen for the current peer through ChatLauncher, passing the peer's
 * id.
 */
package com.dranonia.im.ui.activity;

import android.view.View;

import com.dranonia.im.util.ChatLauncher;

class MessageClickListener implements View.OnClickListener
{
	final MessageActivity activity;

	MessageClickListener(MessageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		ChatLauncher.launch(activity, activity.peerEntity.getPeerId());
	}
}
