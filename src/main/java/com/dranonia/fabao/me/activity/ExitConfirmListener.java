/*
 * Carries out the exit once the dialog is confirmed. It posts ExitAppEvent.EXIT on the default
 * EventBus, resets the login config singleton and logs out the connection manager. It then stops
 * reconnecting, using the account field of the account screen's item click listener.
 */
package com.dranonia.fabao.me.activity;

import com.dranonia.fabao.me.fragment.MyDialogFragment;
import com.dranonia.im.config.UserLoginConfig;
import com.dranonia.im.imservice.connect.ConnectionManager;
import com.dranonia.im.imservice.event.ExitAppEvent;
import com.dranonia.im.reconnect.ReconnectHelper;

import de.greenrobot.event.EventBus;

class ExitConfirmListener implements MyDialogFragment.SureCallback {

	final MeMyAccount.ItemClickListener accountRef;

	ExitConfirmListener(MeMyAccount.ItemClickListener accountRef) {
		this.accountRef = accountRef;
	}

	@Override
	public void onSure() {
		EventBus.getDefault().post(ExitAppEvent.EXIT);
		UserLoginConfig.resetInstance();
		ConnectionManager.getInstance().logout(true);
		ReconnectHelper.stopReconnect(accountRef.account);
	}
}
