/*
 * Stand-in for the Umeng push SDK: no network; it only remembers the application it was asked for
 * and counts the app starts reported to it.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
	private static PushAgent instance;

	private final Context context;
	private int appStarts;

	private PushAgent(Context context) {
		this.context = context;
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent(context.getApplicationContext());
		}
		return instance;
	}

	public synchronized void onAppStart() {
		appStarts++;
	}
}
