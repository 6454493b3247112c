package com.dranonia.im.imservice.heartbeat;

import android.os.Handler;
import android.os.Looper;

import com.dranonia.im.imservice.connect.ConnectionService;
import com.dranonia.im.protobuf.IMOther;

/**
 * Sends a heartbeat to the message server every 10 s while logged in. HeartbeatChecker counts a
 * miss every 10 s and a reply clears the count; three misses in a row end the connection.
 */
public class HeartbeatManager {

	static final long INTERVAL = 10 * 1000;

	static boolean stopped = true;

	private static HeartbeatManager instance = new HeartbeatManager();

	final Handler handler = new Handler(Looper.getMainLooper());
	int failCount;

	private final Runnable checker = new HeartbeatChecker(this);
	private final Runnable sender = new Runnable() {
		@Override
		public void run() {
			if (stopped) {
				return;
			}
			ConnectionService.getInstance().sendRequest(IMOther.IMHeartBeat.newBuilder().build(), 7, 0x701);
			handler.postDelayed(this, INTERVAL);
		}
	};

	public static HeartbeatManager getInstance() {
		return instance;
	}

	public void start() {
		stop();
		stopped = false;
		failCount = 0;
		handler.post(sender);
		handler.postDelayed(checker, INTERVAL);
	}

	public void stop() {
		stopped = true;
		handler.removeCallbacks(sender);
		handler.removeCallbacks(checker);
	}

	public void onHeartbeatReply() {
		failCount = 0;
	}
}
