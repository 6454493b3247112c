package com.dranonia.im.imservice.support;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.imservice.service.IMService;

/**
 * Binds a screen to IMService. register, bind, connect and registerService bind; unregister,
 * unbind and disconnect unbind. When the service is connected every connect hook runs
 * (onIMServiceConnected, onServiceConnected, onConnected, onServiceReady); when it goes away every
 * disconnect hook runs. Subclasses override the hooks they need; the others are empty.
 */
public class EventRegistrar {

	private IMService imService;

	private ServiceConnection connection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			if (!(binder instanceof IMService.IMServiceBinder)) {
				LogUtil.warnMessage("EventRegistrar", "bound to no IMService: " + name);
				return;
			}
			imService = ((IMService.IMServiceBinder) binder).getService();
			EventRegistrar.this.onIMServiceConnected();
			EventRegistrar.this.onServiceConnected();
			EventRegistrar.this.onConnected();
			EventRegistrar.this.onServiceReady(imService);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			EventRegistrar.this.onIMServiceDisconnected();
			EventRegistrar.this.onServiceDisconnected();
			EventRegistrar.this.onDisconnected();
		}
	};

	public void register(Context context) {
		context.bindService(new Intent(context, IMService.class), connection, Context.BIND_AUTO_CREATE);
	}

	public void registerService(Context context) {
		register(context);
	}

	public void bind(Context context) {
		register(context);
	}

	public void connect(Context context) {
		register(context);
	}

	public void unregister(Context context) {
		try {
			context.unbindService(connection);
		} catch (IllegalArgumentException e) {
			// not bound
		}
	}

	public void unbind(Context context) {
		unregister(context);
	}

	public void disconnect(Context context) {
		unregister(context);
	}

	public IMService getIMService() {
		return imService;
	}

	public IMService getService() {
		return imService;
	}

	public void onIMServiceConnected() {
	}

	public void onServiceConnected() {
	}

	public void onConnected() {
	}

	protected void onServiceReady(IMService imService) {
	}

	public void onIMServiceDisconnected() {
	}

	public void onServiceDisconnected() {
	}

	public void onDisconnected() {
	}
}
