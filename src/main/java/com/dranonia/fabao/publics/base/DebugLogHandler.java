/*
 * Runs on the UI thread after LogLoaderThread has filled the activity's fields. It hides the
 * loading view, shows the first log text and scrolls to its end. The message's content is ignored,
 * so any message triggers this.
 */
package com.dranonia.fabao.publics.base;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ScrollView;

import com.dranonia.im.fabao.R;

class DebugLogHandler extends Handler {
	final DebugActivity activity;
	DebugLogHandler(DebugActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message message) {
		// 隐藏loading
		activity.findViewById(R.id.debug_relative_load).setVisibility(View.GONE);
		// 显示log
		activity.logTextView.setText(activity.logContent);
		// 定位到末尾
		activity.logScrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
