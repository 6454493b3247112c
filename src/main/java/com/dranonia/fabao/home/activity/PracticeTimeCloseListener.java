/*
 * Finishes the practice-time activity on a tap without setting a result or writing the preference
 * that a list choice writes.
 */
package com.dranonia.fabao.home.activity;

import android.view.View;

/**
 * Leaves the practice-time list without a choice.
 */
class PracticeTimeCloseListener implements View.OnClickListener {
	final PracticeTimeActivity activity;

	PracticeTimeCloseListener(PracticeTimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
