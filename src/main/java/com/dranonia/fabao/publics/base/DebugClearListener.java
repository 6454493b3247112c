/*
 * Click handler that writes empty text to the shown log file, and to the backup too when the type
 * extra is 0. It then clears the text view and closes DebugActivity.
 */
package com.dranonia.fabao.publics.base;

import android.view.View;

import com.dranonia.fabao.publics.util.LogFileWriter;

class DebugClearListener implements View.OnClickListener {
	final DebugActivity activity;

	DebugClearListener(DebugActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 移除log
		LogFileWriter.writeAsync(activity.logPathA, "", false);
		if (activity.getIntent().getIntExtra("type", 0) == 0) {
			LogFileWriter.writeAsync(activity.logPathB, "", false);
		}
		activity.logTextView.setText("");
		activity.finish();
	}
}
