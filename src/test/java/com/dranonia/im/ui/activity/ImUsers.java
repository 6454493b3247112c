package com.dranonia.im.ui.activity;

import com.dranonia.AppRunner;
import com.dranonia.im.imservice.connect.ConnectionManager;
import com.dranonia.im.imservice.connect.ContactDataStore;
import com.dranonia.im.imservice.connect.SessionManager;

import org.robolectric.Robolectric;

import stub.Store;

/** Test support for the contacts screens: stand-in users, and the app's login as it runs after its login screen. */
final class ImUsers {

	private ImUsers() {
	}

	static Store.User add(String phone, String nickname, int type) {
		return Store.addUser(phone, Store.md5(Peer.PASSWORD), type, nickname);
	}

	/** Logs the user in (the login screen's call) and waits for the friend list and the recent chats. */
	static void login(Store.User user) throws Exception {
		ConnectionManager.getInstance().login(user.phone, Peer.PASSWORD);
		AppRunner.waitUntil(() -> ConnectionManager.getInstance().getLoginId() == user.id
				&& ContactDataStore.getInstance().isUserDataReady() && SessionManager.getInstance().isSessionListReady());
	}

	/** Opens the contacts screen, then logs the user in. */
	static ContactFragmentActivity openContacts(Store.User user) throws Exception {
		ContactFragmentActivity screen = Robolectric.buildActivity(ContactFragmentActivity.class).setup().get();
		login(user);
		return screen;
	}

	static void logout() {
		ConnectionManager.getInstance().logout(true);
	}
}
