/*
 * An Android bound service that, when created, starts the buddy manager and then the file manager,
 * and only after both asks the connection manager to log in automatically. Binding returns a
 * binder whose getService hands back this very instance. Every getter below returns a process-wide
 * singleton, so callers get the same managers whether or not they go through the service.
 */
package com.dranonia.im.imservice.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.dranonia.im.DB.sp.AccountPreferences;
import com.dranonia.im.DB.sp.ConfigurationSp;
import com.dranonia.im.imservice.connect.BuddyManager;
import com.dranonia.im.imservice.connect.ConnectionManager;
import com.dranonia.im.imservice.connect.ContactDataStore;
import com.dranonia.im.imservice.connect.FileManager;
import com.dranonia.im.imservice.connect.GroupManager;
import com.dranonia.im.imservice.connect.MessageManager;
import com.dranonia.im.imservice.connect.SessionManager;
import com.dranonia.im.imservice.connect.UnreadMsgManager;

/**
 * The IM service: started with the app, it holds the managers of the IM connection and logs the
 * saved account in. Screens reach it through EventRegistrar.
 */
public class IMService extends Service {

	private final IMServiceBinder binder = new IMServiceBinder();

	public class IMServiceBinder extends Binder {
		public IMService getService() {
			return IMService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		BuddyManager.getInstance().doOnStart();
		FileManager.getInstance().doOnStart();
		ConnectionManager.getInstance().autoLogin();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to create the service again after killing it; the intent is
		// not used.
		return START_STICKY;
	}

	public ConnectionManager getLoginManager() {
		return ConnectionManager.getInstance();
	}

	public AccountPreferences getLoginSp() {
		return AccountPreferences.getInstance();
	}

	public ContactDataStore getContactManager() {
		return ContactDataStore.getInstance();
	}

	public BuddyManager getFriendManager() {
		return BuddyManager.getInstance();
	}

	public MessageManager getMessageManager() {
		return MessageManager.getInstance();
	}

	public SessionManager getSessionManager() {
		return SessionManager.getInstance();
	}

	public GroupManager getGroupManager() {
		return GroupManager.getInstance();
	}

	public UnreadMsgManager getUnReadMsgManager() {
		return UnreadMsgManager.getInstance();
	}

	public ConfigurationSp getConfigSp() {
		// Settings are looked up by the current login id, so the result changes once another
		// account has logged in.
		return ConfigurationSp.getInstance(this, ConnectionManager.getInstance().getLoginId());
	}
}
