/*
 * Timer job that closes the activity's auto-dismiss dialog if it is still showing, then cancels
 * itself.
 */
package com.dranonia.im.ui.activity;

import java.util.TimerTask;

class DismissDialogTask extends TimerTask
{
	final MessageActivity activity;

	DismissDialogTask(MessageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if (activity.autoDismissDialog.isShowing())
		{
			activity.autoDismissDialog.dismiss();
		}
		// cancel() stops any later runs, so even a repeating schedule fires once.
		this.cancel();
	}
}
