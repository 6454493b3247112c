/*
 * Click handler that shows the first log text and scrolls to its end; before loading finishes,
 * logContent may still be null and the view then shows nothing.
 */
package com.dranonia.fabao.publics.base;

import android.view.View;
import android.widget.ScrollView;

class ShowFirstLogListener implements View.OnClickListener {
	final DebugActivity activity;
	ShowFirstLogListener(DebugActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.logTextView.setText("");
		activity.logTextView.setText(activity.logContent);
		activity.logScrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}
};
