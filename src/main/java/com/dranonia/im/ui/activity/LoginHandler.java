/*
 * Runs login steps on the looper it is built with. What 0 calls attemptLogin, what 1 shows a
 * connection-failed toast, and other codes are ignored. LoginCheckTask sends these codes from a
 * pool thread.
 */
package com.dranonia.im.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;

/**
 * Description:登录界面所需的Handler<br>
 * 
 */
class LoginHandler extends Handler {
	final LoginActivity activity;
	
	LoginHandler(LoginActivity activity,Looper looper){
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 0) {// 开始登录
			activity.attemptLogin();
		}else if (msg.what == 1) { //未联网
			ToastUtil.show2(activity, activity.getString(R.string.connect_login_server_failed));
		}
	}
	 
	
}
