/*
 * Main-looper handler that turns LoginCheckTask's result codes into UI work: 0 starts the
 * controller's login(), 1 shows a connection-failure toast, and any other code is ignored.
 */
package com.dranonia.im.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;

class LoginHandler extends Handler {
	final LoginController owner;

	LoginHandler(LoginController controller, Looper looper) {
		super(looper);
		this.owner = controller;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		if (message.what == 0) {
			owner.login();
		} else if (message.what == 1) {
			ToastUtil.show2(owner.context,
					owner.context.getString(R.string.connect_login_server_failed));
		}
	}
}
