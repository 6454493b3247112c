/*
 * Service callback that copies the bound IMService into the controller when it connects, which
 * login() and autoLogin need before they can do anything.
 */
package com.dranonia.im.login;

import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.imservice.support.EventRegistrar;

class LoginIMListener extends EventRegistrar {
	final LoginController owner;

	LoginIMListener(LoginController controller) {
		this.owner = controller;
	}

	@Override
	public void onServiceDisconnected() {

	}

	@Override
	public void onServiceConnected() {
		LogUtil.info("login#onIMServiceConnected");
		// A disconnect leaves this reference as it is.
		owner.imService = owner.imServiceListener.getService();
	}
}
