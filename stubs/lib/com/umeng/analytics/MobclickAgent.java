/*
 * Stand-in for the Umeng analytics SDK: no network; it only keeps the screen last resumed and
 * counts the resume and pause reports.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	private static String resumedScreen;
	private static int resumes;
	private static int pauses;

	public static synchronized void onResume(Context context) {
		resumedScreen = context.getClass().getName();
		resumes++;
	}

	public static synchronized void onPause(Context context) {
		if (context.getClass().getName().equals(resumedScreen)) {
			resumedScreen = null;
		}
		pauses++;
	}
}
