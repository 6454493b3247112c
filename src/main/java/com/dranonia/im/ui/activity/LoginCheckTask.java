/*
 * Runs on a pool thread and passes the network check to the UI through loginHandler. It sends
 * message 1 when no network is available and message 0 to start login, which LoginHandler turns
 * into attemptLogin.
 */
package com.dranonia.im.ui.activity;

import com.dranonia.fabao.publics.network.NetworkUtils;

/**
 * Description:登录检查的Task
 * 
 */
class LoginCheckTask implements Runnable{
	final LoginClickListener listener;
	
	LoginCheckTask(LoginClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		
		if (!NetworkUtils.isNetworkAvailable(listener.activity)) {// 没有网络放弃登录吧
			listener.activity.loginHandler.sendEmptyMessage(1);
		} else {
			try {
				listener.activity.loginHandler.sendEmptyMessage(0);// 开始登录
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
