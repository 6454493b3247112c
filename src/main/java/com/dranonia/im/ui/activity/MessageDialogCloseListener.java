/*
 * Both buttons of the tip dialog do the same thing: they close activity.tipDialog and take no
 * other action.
 */
package com.dranonia.im.ui.activity;

import com.dranonia.fabao.publics.widget.AlertDialogsButton;

class MessageDialogCloseListener implements AlertDialogsButton.OnButtonClickListener
{
	final MessageActivity activity;

	MessageDialogCloseListener(MessageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onConfirm()
	{
		activity.tipDialog.dismiss();
	}

	@Override
	public void onCancel()
	{
		activity.tipDialog.dismiss();
	}
}
