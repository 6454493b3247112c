/*
 * Reacts to an authentication reply for a MessageActivity by showing either a lawsuit dialog or an
 * authentication tip, chosen from the guest and mine flags; a text reply is shown as a toast
 * instead.
 */
package com.dranonia.im.ui.activity;

import com.dranonia.fabao.order.entity.RAuthentication;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.net.client.ResponseCallback;

class AuthenticationCallback extends ResponseCallback<RAuthentication>
{
	final MessageActivity activity;

	AuthenticationCallback(MessageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onData(int statusCode, int statusValue, String statusMessage,
			RAuthentication entity)
	{
		// Both flags "2" opens the dialog; mine not "2" gives tip 2; mine "2" with any other guest
		// value gives tip 1.
		if (entity.guest.equals("2") && entity.mine.equals("2"))
		{
			// The dialog is built once, for the peer's id as a string, and reused on later
			// replies.
			if (activity.authDialog == null)
			{
				activity.authDialog = new com.dranonia.im.ui.widget.DialogHelper.LawsuitDialog(activity, new StringBuilder(String.valueOf(activity.peerEntity.getPeerId()))
						.toString()).create();
			}
			activity.authDialog.show();
		}
		else if (!entity.mine.equals("2"))
			activity.showAuthTip(2);
		else
			activity.showAuthTip(1);
	}

	@Override
	public void onText(int httpCode, int statusCode, String status, String data)
	{
		ToastUtil.show2(activity, status);
	}
}
