/*
 * Lazily created singleton that picks its storage root once, when first built: external storage
 * when mounted, otherwise the app's internal files directory. getOrCreateDir builds
 * "<root>/acme/OrderFile", optionally followed by a subdirectory, and creates the directories.
 */
package com.dranonia.fabao.publics.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class OrderFileStorage {

	private static OrderFileStorage instance;
	private String                  rootPath;

	public boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * The root is fixed at first construction, so a later change in mount state does not move it.
	 */
	private OrderFileStorage(Context context) {
		if (isSdCardMounted()) {
			rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		} else {
			rootPath = context.getFilesDir().getAbsolutePath();
		}
	}

	public static OrderFileStorage getInstance(Context context) {
		if (instance == null) {
			instance = new OrderFileStorage(context);
		}
		return instance;
	}

	public String getOrCreateDir(String subDir) {

		String path = rootPath + "/acme/" + "OrderFile";
		// A null or empty subDir gives the OrderFile directory itself; "x" gives
		// "<root>/acme/OrderFile/x".
		if (path != null && !TextUtils.isEmpty(subDir)) {
			path = path + File.separator + subDir;
		}
		File file = new File(path);
		if (!file.exists()) {
			// The mkdirs result is ignored, so the path is returned even if creation failed.
			file.mkdirs();
		}
		return path;
	}

}
