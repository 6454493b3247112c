/*
 * Lazy singleton that converts dp to pixels and reads screen size and status bar height. The
 * display metrics are read afresh on each call.
 */
package com.dranonia.im.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与 dp/px 换算
 */
public class DensityUtil {

	private static DensityUtil instance;
	private final Context context;

	private DensityUtil(Context context) {
		// Keeps the application context, so the singleton holds on to no activity. The first
		// caller's context is the one used.
		this.context = context.getApplicationContext();
	}

	public static synchronized DensityUtil getInstance(Context context) {
		if (instance == null) {
			instance = new DensityUtil(context);
		}
		return instance;
	}

	private DisplayMetrics metrics() {
		return context.getResources().getDisplayMetrics();
	}

	public int dip2px(float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel. For example, 45 dp at density
		// 1.5 gives 67.5 + 0.5 = 68.
		return (int) (dp * metrics().density + 0.5f);
	}

	public int getScreenWidth() {
		return metrics().widthPixels;
	}

	public int getScreenHeight() {
		return metrics().heightPixels;
	}

	public int getStatusBarHeight() {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// Looks up the system status_bar_height dimen by name and returns 0 when the platform has
		// none.
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
