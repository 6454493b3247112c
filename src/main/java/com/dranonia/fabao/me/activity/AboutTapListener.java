/*
 * Counts taps in the activity's shared unusedCount and, once the count passes 5, resets it and
 * opens DebugActivity with the extra "type" set to 1.
 */
package com.dranonia.fabao.me.activity;

import android.content.Intent;
import android.view.View;

import com.dranonia.fabao.publics.base.DebugActivity;

/**
 * Opens the debug screen after more than five taps.
 */
class AboutTapListener implements View.OnClickListener {
	final MeAboutActivity activity;
	
	AboutTapListener(MeAboutActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.unusedCount++;
		if (activity.unusedCount > 5) {
			// Resetting before the launch means that, from zero, six more taps are needed again (1
			// to 6, and 6 > 5), so one tap burst starts only one screen.
			activity.unusedCount = 0;
			Intent intent = new Intent(activity, DebugActivity.class);
			intent.putExtra("type", 1);
			activity.startActivity(intent);
		}
	}
}
