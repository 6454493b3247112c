package com.dranonia.im.util;

import android.content.Context;

import com.dranonia.fabao.publics.util.PathManager;
import com.dranonia.im.application.IMApplication;

import java.io.File;

/**
 * 缓存文件路径、字节换算
 */
public class ByteUtil {

	/** A file in the download cache, named by the given name or number. */
	public static String getFilePath(Object name) {
		PathManager.getInstance().ensureQrDir();
		return PathManager.getInstance().getDownloadCachePath() + name;
	}

	/** A file in the "me" cache, where photos for the account screens are kept. */
	public static String getImagePath(String name) {
		File dir = new File(PathManager.getInstance().getMeFileCachePath());
		dir.mkdirs();
		return new File(dir, name).getAbsolutePath();
	}

	public static File getCacheDir() {
		File dir = new File(IMApplication.getContext().getCacheDir(), "gif");
		dir.mkdirs();
		return dir;
	}

	/** Width of a voice bubble: grows with the seconds played, up to 60. */
	public static int getAudioWidth(int seconds, Context context) {
		return DensityUtil.getInstance(context).dip2px(45 + 2.5f * Math.min(Math.max(seconds, 0), 60));
	}

	/** Big-endian four bytes to an int. */
	public static int bytesToInt(byte[] bytes) {
		return ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
	}
}
