/*
 * Counts taps in the shared logUploadCount field; once it passes five it resets to zero and starts
 * uploadLog, so from zero this takes six taps.
 */
package com.dranonia.fabao.me.activity;

import android.view.View;

class AboutClickListener implements View.OnClickListener {

	final MeAboutActivity activity;

	AboutClickListener(MeAboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.logUploadCount++;
		if (activity.logUploadCount > 5) {
			activity.logUploadCount = 0;
			activity.uploadLog();
		}
	}
}
