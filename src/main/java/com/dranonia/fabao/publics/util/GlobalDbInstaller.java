/*
 * Installs the bundled global.db asset as a private app file. installAsync queues a
 * GlobalDbInstallTask on the default thread pool. That task calls copyDbFromAssets, which streams
 * the asset into the files directory in 1 KB chunks.
 */
package com.dranonia.fabao.publics.util;

import com.dranonia.fabao.publics.threadpool.ThreadPoolManager;
import com.dranonia.im.application.IMApplication;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GlobalDbInstaller {

	private static GlobalDbInstaller instance = new GlobalDbInstaller();

	public static GlobalDbInstaller getInstance() {
		return GlobalDbInstaller.instance;
	}

	private GlobalDbInstaller() {

	}

	public void installAsync() {
		ThreadPoolManager.getDefaultPool().execute(new GlobalDbInstallTask(this));
	}

	/**
	 * Package-private so the install task in this package can call it.
	 */
	final void copyDbFromAssets() {
		final String dbFileName = "global.db";

		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		// Any failure is ignored. A partly written file is removed, so no file may be left
		// behind.
		try {
			inputStream = IMApplication.getContext().getAssets().open(dbFileName);
			// Mode 0 is Context.MODE_PRIVATE: the file belongs to this app only, and any earlier
			// file of that name is overwritten.
			outputStream = IMApplication.getContext().openFileOutput(dbFileName, 0);
			int length;
			byte[] buffer = new byte[1024];
			while ((length = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, length);
			}
		} catch (Exception e) {
			// 复制失败时忽略
			if (outputStream != null) {
				// The delete runs while the output stream is still open; the finally block closes
				// it afterwards.
				IMApplication.getContext().deleteFile(dbFileName);
			}
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
	}
}
