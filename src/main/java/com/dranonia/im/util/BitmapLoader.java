package com.dranonia.im.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;

/**
 * Decodes a local image file scaled down to about the screen size.
 */
public class BitmapLoader {

	/**
	 * Returns null when the path is empty, the file is missing or it is not an image.
	 */
	public static Bitmap loadBitmap(String path, Context context) {
		if (TextUtils.isEmpty(path) || !new File(path).exists()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int maxWidth = DensityUtil.getInstance(context).getScreenWidth();
		int maxHeight = DensityUtil.getInstance(context).getScreenHeight();
		int sample = 1;
		// Halves the size until both sides fit the screen, e.g. 4000x3000 on 1080x1920 gives 4.
		while (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		try {
			return BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}
}
