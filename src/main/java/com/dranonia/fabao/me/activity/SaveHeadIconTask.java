/*
 * Saves the head-icon bitmap as a .png named after the current time in PathManager's me-file cache
 * directory. It then posts SetHeadIconResultTask to the UI thread with the new file path.
 */
package com.dranonia.fabao.me.activity;

import android.graphics.Bitmap;

import com.dranonia.fabao.publics.util.PathManager;

class SaveHeadIconTask implements Runnable {
	final MeHeadIconEditActivity activity;
	private final Bitmap bitmap;

	SaveHeadIconTask(MeHeadIconEditActivity activity1,
			Bitmap saveBitmap) {
		super();
		activity = activity1;
		bitmap = saveBitmap;
	}

	@Override
	public void run() {
		String path = PathManager.getInstance()
				.getMeFileCachePath();
		String newfilepath = path + System.currentTimeMillis()
				+ ".png";
		activity.saveBitmap(bitmap, newfilepath, path);

		activity.runOnUiThread(new SetHeadIconResultTask(this,
				newfilepath));
	}
}
