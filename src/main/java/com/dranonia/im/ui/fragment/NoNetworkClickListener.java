package com.dranonia.im.ui.fragment;

import android.view.View;

import com.dranonia.fabao.publics.network.NetworkUtils;
import com.dranonia.im.imservice.connect.ConnectionManager;

/**
 * A tap on the no-network bar checks the network again; when it is back, the bar goes and the
 * saved account logs in again.
 */
class NoNetworkClickListener implements View.OnClickListener {
	final ContactFragment contactFragment;

	NoNetworkClickListener(ContactFragment contactFragment) {
		this.contactFragment = contactFragment;
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtils.isNetworkAvailable(contactFragment.getActivity())) {
			contactFragment.setNoNetworkVisible(false);
			ConnectionManager.getInstance().relogin();
		}
	}
}
