/*
 * Click handler for one friend-request row that asks the adapter to remove the request at the
 * position fixed when the handler was made.
 */
package com.dranonia.im.ui.activity;

import android.view.View;

class NewFriendActionListener implements View.OnClickListener
{
	final NewFriendActivity.FriendRequestAdapter listener;

	private final int position;

	NewFriendActionListener(NewFriendActivity.FriendRequestAdapter activity, int position)
	{
		this.listener = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		listener.removeRequest(position);
	}
}
