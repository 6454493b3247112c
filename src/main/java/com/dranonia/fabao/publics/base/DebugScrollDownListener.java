/*
 * Click handler that scrolls DebugActivity's log view to its end, the same scroll done after
 * loading and on focus.
 */
package com.dranonia.fabao.publics.base;

import android.view.View;
import android.widget.ScrollView;

class DebugScrollDownListener implements View.OnClickListener {
	final DebugActivity activity;
	DebugScrollDownListener(DebugActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.logScrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}
}
