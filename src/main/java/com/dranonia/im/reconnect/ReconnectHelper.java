package com.dranonia.im.reconnect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dranonia.fabao.publics.network.NetworkUtils;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.imservice.connect.ConnectionManager;

/**
 * Logs the saved account in again after the connection was lost, waiting 2 s, 4 s, 8 s ... up to
 * 60 s between tries; a try without network waits for the next one.
 */
public class ReconnectHelper {

	private static final long FIRST_DELAY = 2 * 1000;
	private static final long MAX_DELAY = 60 * 1000;

	private static final Handler handler = new Handler(Looper.getMainLooper());
	private static long nextDelay = FIRST_DELAY;
	private static Context appContext;

	private static final Runnable reconnectTask = new Runnable() {
		@Override
		public void run() {
			if (NetworkUtils.isNetworkAvailable(appContext)) {
				LogUtil.warnMessage("ReconnectHelper", "reconnect#relogin");
				ConnectionManager.getInstance().relogin();
			} else {
				reconnect(appContext);
			}
		}
	};

	/**
	 * Schedules the next try; each one waits twice as long as the one before.
	 */
	public static void reconnect(Context context) {
		appContext = context.getApplicationContext();
		handler.removeCallbacks(reconnectTask);
		handler.postDelayed(reconnectTask, nextDelay);
		nextDelay = Math.min(nextDelay * 2, MAX_DELAY);
	}

	/**
	 * Cancels a scheduled try and starts the waits over.
	 */
	public static void stopReconnect(Context context) {
		handler.removeCallbacks(reconnectTask);
		nextDelay = FIRST_DELAY;
	}
}
