/*
 * Hands the IM service to an AddFriendIsVerifyActivity once binding connects, by copying it from
 * the activity's service helper into activity.imService; disconnection changes nothing.
 */
package com.dranonia.im.ui.activity;

import com.dranonia.im.imservice.support.EventRegistrar;

class AddFriendVerifyListener extends EventRegistrar
{
	final AddFriendIsVerifyActivity activity;

	AddFriendVerifyListener(AddFriendIsVerifyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onIMServiceConnected()
	{
		activity.imService = activity.serviceHelper.getIMService();
	}

	@Override
	public void onIMServiceDisconnected()
	{
	}
}
