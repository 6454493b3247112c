/*
 * Checks network availability on a worker thread and posts message 0 (available) or 1
 * (unavailable) to the controller's main-thread handler.
 */
package com.dranonia.im.login;

import com.dranonia.fabao.publics.network.NetworkUtils;

class LoginCheckTask implements Runnable {
	final LoginController owner;

	LoginCheckTask(LoginController controller) {
		this.owner = controller;
	}

	@Override
	public void run() {
		if (!NetworkUtils.isNetworkAvailable(owner.context)) {
			owner.uiHandler.sendEmptyMessage(1);
		} else {
			try {
				owner.uiHandler.sendEmptyMessage(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
