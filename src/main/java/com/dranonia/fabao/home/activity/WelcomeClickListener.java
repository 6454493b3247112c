package com.dranonia.fabao.home.activity;

import android.view.View;

/**
 * A tap on the splash image moves on at once.
 */
class WelcomeClickListener implements View.OnClickListener {
	final WelcomUI activity;

	WelcomeClickListener(WelcomUI activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.navigateNext();
	}
}
