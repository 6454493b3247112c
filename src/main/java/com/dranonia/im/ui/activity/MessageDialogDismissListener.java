/*
 * Confirm and cancel each just dismiss the activity's tip dialog; neither button changes any other
 * state of the activity.
 */
package com.dranonia.im.ui.activity;

import com.dranonia.fabao.publics.widget.AlertDialogsButton;

class MessageDialogDismissListener implements AlertDialogsButton.OnButtonClickListener
{
	final MessageActivity activity;

	MessageDialogDismissListener(MessageActivity activity)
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
