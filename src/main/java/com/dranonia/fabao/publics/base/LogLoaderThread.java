/*
 * Background thread that reads DebugActivity's log files into its content fields, reading the
 * backup only when the type extra is 0. It then sends an empty message to the activity's handler
 * so the text is shown on the UI thread.
 */
package com.dranonia.fabao.publics.base;

import android.os.Message;

import com.dranonia.fabao.publics.util.LogFileWriter;

class LogLoaderThread extends Thread {
	final DebugActivity activity;
	LogLoaderThread(DebugActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		// 加载日志内容
		activity.logContent = LogFileWriter.readFile(activity, activity.logPathA);
		// 加载备份日志内容
		if (activity.getIntent().getIntExtra("type", 0) == 0) {
			activity.logContentDetail = LogFileWriter.readFile(activity, activity.logPathB);
		}
		// 回调
		activity.uiHandler.sendMessage(new Message());
	}
}
