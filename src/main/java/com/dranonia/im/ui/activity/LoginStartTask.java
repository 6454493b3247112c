/*
 * Runnable that calls the activity's startLogin when run.
 */
package com.dranonia.im.ui.activity;

/**
 * 开始登录的Task
 * 
 */
class LoginStartTask implements Runnable {
	final LoginActivity activity;
	
	 LoginStartTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startLogin();
	}
}
