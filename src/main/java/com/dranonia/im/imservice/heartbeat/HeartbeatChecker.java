/*
 * Counts missed heartbeats: each run raises the manager's fail count and re-posts itself 10
 * seconds later, and the third run raises a disconnect and resets the count.
 */
package com.dranonia.im.imservice.heartbeat;

import com.dranonia.fabao.publics.base.AppActivityManager;
import com.dranonia.im.imservice.event.DisconnectEvent;

/**
 *	心跳检测
 */
class HeartbeatChecker implements Runnable {
	final HeartbeatManager manager;
	HeartbeatChecker(HeartbeatManager manager){
		this.manager = manager;
	}
	@Override
	public void run() {
		// Drops any pending post of this runnable so the re-post below does not stack with an
		// earlier one.
		manager.handler.removeCallbacks(this);
		if(HeartbeatManager.stopped){
			manager.handler.removeCallbacks(this);
			return;
		}
		manager.failCount++;
		if(manager.failCount == 3){//连续3次失败则发出断线事件
			manager.failCount = 0;
			AppActivityManager.getInstance().onDisconnect(DisconnectEvent.DISCONNECT);
		} else {
			manager.handler.postDelayed(this, 10 * 1000);
		}
	}
}
