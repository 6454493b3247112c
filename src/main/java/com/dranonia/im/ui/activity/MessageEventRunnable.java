/*
 * Delivers one file event to the activity: success goes to handleFileSuccess, otherwise failure
 * goes to handleFileFailure, and an event that is neither is dropped.
 */
package com.dranonia.im.ui.activity;

import com.dranonia.im.imservice.event.FileEvent;

class MessageEventRunnable implements Runnable
{
	final MessageActivity activity;

	private final FileEvent event;

	MessageEventRunnable(MessageActivity activity, FileEvent event)
	{
		this.activity = activity;
		this.event = event;
	}

	@Override
	public void run()
	{
		if (event.isSuccess())
		{
			activity.handleFileSuccess(event);
		} else if (event.isFailure())
		{
			activity.handleFileFailure(event);
		}
	}
}
