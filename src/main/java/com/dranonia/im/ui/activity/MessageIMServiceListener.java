/*
 * Once the IM service is bound, stores it on the MessageActivity and starts loading the chat data;
 * disconnection does nothing.
 */
package com.dranonia.im.ui.activity;

import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.imservice.support.EventRegistrar;

class MessageIMServiceListener extends EventRegistrar
{
	final MessageActivity activity;

	MessageIMServiceListener(MessageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onIMServiceConnected()
	{
		LogUtil.verbose("message_activity#onIMServiceConnected");
		activity.imService = activity.serviceHelper.getIMService();
		// initData runs after imService is assigned, so it can use the service.
		activity.initData();
	}

	@Override
	public void onIMServiceDisconnected()
	{
	}
}
