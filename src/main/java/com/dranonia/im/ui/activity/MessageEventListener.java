/*
 * Forwards every file event from FileManager to the activity's onEventMainThread handler, with no
 * filtering of its own.
 */
package com.dranonia.im.ui.activity;

import com.dranonia.im.imservice.connect.FileManager;
import com.dranonia.im.imservice.event.FileEvent;

class MessageEventListener implements FileManager.FileEventListener
{
	final MessageActivity activity;

	MessageEventListener(MessageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFileEvent(FileEvent event)
	{
		activity.onEventMainThread(event);
	}
}
