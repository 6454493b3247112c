/*
 * Returns the saved head-icon path to the caller under "filePath" with RESULT_OK. It then
 * dismisses the loading dialog and finishes the screen, unless the screen is already finishing or
 * has no dialog.
 */
package com.dranonia.fabao.me.activity;

import android.app.Activity;
import android.content.Intent;

class SetHeadIconResultTask implements Runnable {
	final SaveHeadIconTask task;
	private final String newfilepath;

	SetHeadIconResultTask(SaveHeadIconTask task,
			String newfilepath) {
		this.task = task;
		this.newfilepath = newfilepath;
	}

	@Override
	public void run() {
		Intent in = task.activity.getIntent();
		in.putExtra("filePath", newfilepath);
		task.activity.setResult(Activity.RESULT_OK, in);
		// The result is set in every case. Only the dismiss and the finish depend on this check.
		if (task.activity.isFinishing()
				|| task.activity == null
				|| task.activity.loadingDialog == null) {
		} else {
			task.activity.loadingDialog.dismiss();
			task.activity.finish();
		}
	}
}
