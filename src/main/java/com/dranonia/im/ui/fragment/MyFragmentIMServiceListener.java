/*
 * Service listener for the profile fragment that refreshes the user info once the IM service
 * connects. It does so only when the fragment's root view exists, a service is returned and the
 * contact manager reports user data as ready.
 */
package com.dranonia.im.ui.fragment;

import com.dranonia.im.imservice.service.IMService;
import com.dranonia.im.imservice.support.EventRegistrar;

class MyFragmentIMServiceListener extends EventRegistrar {
	
	final MyFragment myFragment;
	MyFragmentIMServiceListener(MyFragment myFragment) {
		this.myFragment = myFragment;
	}
	
	@Override
	public void onIMServiceConnected() {
		if (myFragment.rootView != null) {
			IMService imService = myFragment.serviceConnector.getService();
			if (imService != null && imService.getContactManager().isUserDataReady()) {
				myFragment.updateUserInfo(imService);
			}
		}
	}

	@Override
	public void onServiceDisconnected() {
		/**do noting*/
	}
	
}
