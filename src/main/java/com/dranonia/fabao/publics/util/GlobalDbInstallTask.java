/*
 * Background job queued by GlobalDbInstaller.installAsync: it makes sure the download cache
 * directory exists, then copies global.db from the assets into the app's files directory when no
 * copy is there yet.
 */
package com.dranonia.fabao.publics.util;

import com.dranonia.im.application.IMApplication;

import java.io.File;

class GlobalDbInstallTask implements Runnable {

	final GlobalDbInstaller installer;

	GlobalDbInstallTask(GlobalDbInstaller installer) {
		this.installer = installer;
	}

	public void run() {
		PathManager.getInstance().ensureQrDir();
		final File file = new File(IMApplication.getContext().getFilesDir() + File.separator + "global.db");
		// File.length is 0 for a missing file, so the condition amounts to the file not existing.
		if (!file.exists() && file.length() <= 0) {
			installer.copyDbFromAssets();
		}
	}
}
