/*
 * Bridges IM service connection events to the contact fragment. On connect it stores the service
 * and its contact manager in the fragment, then rebuilds adapters, the entity list and sessions.
 * On disconnect it drops the fragment's event bus subscription.
 */
package com.dranonia.im.ui.fragment;

import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.imservice.support.EventRegistrar;

import de.greenrobot.event.EventBus;

/**
 * 服务的链接
 */
class ContactConnector extends EventRegistrar {
	final ContactFragment contactFragment;

	ContactConnector(ContactFragment contactFragment) {
		this.contactFragment = contactFragment;
	}

	@Override
	public void onIMServiceConnected() {
		LogUtil.verbose("contactUI#onIMServiceConnected");
		contactFragment.imService = contactFragment.lifecycleHelper
				.getIMService();
		// With no service the method stops here, so contactData and the adapters are never set up.
		if (contactFragment.imService == null) {
			LogUtil
					.wtf("ContactFragment#onIMServiceConnected# imservice is null!!");
			return;
		}
		contactFragment.contactData = contactFragment.imService
				.getContactManager();
		// Runs only after contactData is assigned. Adapters are initialised before the list render
		// and the session reload.
		contactFragment.initAdapters();
		contactFragment.renderEntityList();
		contactFragment.reloadSessions();
	}

	@Override
	public void onIMServiceDisconnected() {
		// The check skips unregistering a fragment that is not currently registered.
		if (EventBus.getDefault().isRegistered(contactFragment)) {
			EventBus.getDefault().unregister(contactFragment);
		}
	}
}
