/*
 * On a list tap, reads the tapped row's text from the activity's practiceTimes list, stores it
 * through the activity's editor, returns it to the caller in a result intent and closes the
 * screen.
 */
package com.dranonia.fabao.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Returns the chosen practice time as "practiceTimeIndex" and keeps it in the "setting"
 * preferences.
 */
class PracticeTimeItemClickListener implements AdapterView.OnItemClickListener {
	final PracticeTimeActivity activity;

	PracticeTimeItemClickListener(PracticeTimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes practiceTimes directly, so that list must match the adapter rows in
		// the same order.
		String practiceTime = activity.practiceTimes.get(position);
		activity.editor.putString("practiceTimeIndex", practiceTime);
		// The commit runs before finish, so the stored choice is written by the time the screen
		// closes.
		activity.editor.commit();
		Intent intent = new Intent();
		intent.putExtra("practiceTimeIndex", practiceTime);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
