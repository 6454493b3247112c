package com.dranonia.im.imservice.connect;

import com.dranonia.im.imservice.event.LoginEvent;

/**
 * A manager of the IM service: doOnStart runs when the service starts, reset when the user logs
 * out. A manager that registers itself on EventBus is started by the login and reset by the
 * logout.
 */
public abstract class BaseManager {

	public void doOnStart() {
	}

	public void reset() {
	}

	protected void start() {
	}

	public void onEventMainThread(LoginEvent event) {
		if (event == LoginEvent.LOGIN_OK) {
			start();
		} else if (event == LoginEvent.LOGIN_OUT) {
			reset();
		}
	}
}
