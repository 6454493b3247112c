/*
 * Handles any message sent to it by refreshing the document activity's empty view and adapter,
 * then clearing its loading state; the message content is never read.
 */
package com.dranonia.fabao.order.activity;

import android.os.Handler;
import android.os.Message;

class FileSelDocumentHandler extends Handler {
	final FileSelDocumentActivity activity;

	FileSelDocumentHandler(FileSelDocumentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.updateEmptyView();
		activity.setupAdapter();
		activity.setLoading(false);
	}
}
