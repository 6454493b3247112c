/*
 * Stand-in for the ShareSDK framework: there is no sharing service to set up; it only remembers the
 * application it was started for.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	private static Context context;

	public static synchronized void initSDK(Context context) {
		ShareSDK.context = context.getApplicationContext();
	}
}
