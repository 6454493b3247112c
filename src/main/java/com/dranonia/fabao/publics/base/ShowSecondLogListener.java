/*
 * Click handler that shows the backup log text and scrolls to its end. LogFileWriter fills
 * logContentDetail only for type 0, so for crash logs the view shows nothing.
 */
package com.dranonia.fabao.publics.base;

import android.view.View;
import android.widget.ScrollView;

class ShowSecondLogListener implements View.OnClickListener {
	final DebugActivity activity;
	ShowSecondLogListener(DebugActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.logTextView.setText("");
		activity.logTextView.setText(activity.logContentDetail);
		activity.logScrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}
};
