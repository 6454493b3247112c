/*
 * Handles the exit dialog of MessageActivity: confirming flushes file data to the database, clears
 * IMApplication.gifRunning, releases resources and finishes the activity, while cancelling only
 * closes the dialog.
 */
package com.dranonia.im.ui.activity;

import com.dranonia.fabao.publics.widget.AlertDialogsButton;
import com.dranonia.im.application.IMApplication;
import com.dranonia.im.imservice.connect.FileManager;

class ExitConfirmListener implements AlertDialogsButton.OnButtonClickListener
{
	final MessageActivity activity;

	ExitConfirmListener(MessageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onConfirm()
	{
		FileManager.getInstance().flushToDb(true);
		IMApplication.gifRunning = false;
		activity.releaseResources();
		activity.exitDialog.dismiss();
		activity.finish();
	}

	@Override
	public void onCancel()
	{
		activity.exitDialog.dismiss();
	}
}
