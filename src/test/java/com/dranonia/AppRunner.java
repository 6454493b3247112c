/*
 * Robolectric test helpers. They start the stub server, put the app's singletons and static fields
 * back to a fresh-process state, and do the system's part in creating and binding the IM service.
 * They also drive the main looper until a condition holds, and launch the activity an earlier one
 * asked for. Much of the reset goes through reflection on private static fields, so renaming those
 * fields in the app breaks these helpers at run time rather than at compile time.
 */
package com.dranonia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.publics.base.AppActivityManager;
import com.dranonia.im.DB.DbInterface;
import com.dranonia.im.DB.sp.AccountPreferences;
import com.dranonia.im.config.UserLoginConfig;
import com.dranonia.im.imservice.connect.ConnectionManager;
import com.dranonia.im.imservice.connect.ConnectionService;
import com.dranonia.im.imservice.connect.ContactDataStore;
import com.dranonia.im.imservice.connect.GroupManager;
import com.dranonia.im.imservice.connect.SessionManager;
import com.dranonia.im.imservice.connect.MessageManager;
import com.dranonia.im.imservice.heartbeat.HeartbeatManager;
import com.dranonia.im.imservice.service.IMService;
import com.dranonia.im.manager.UserManager;
import com.dranonia.net.client.TaskManager;
import com.dranonia.net.app.AppState;
import com.dranonia.im.reconnect.ReconnectHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import stub.StubServer;

/** Test support: the stand-in servers, a clean app state, waiting on the main looper. */
public final class AppRunner {

	private AppRunner() {
	}

	public static void startServers() throws Exception {
		StubServer.start();
	}

	/** The app keeps process-wide state in singletons; each test starts as a fresh process would. */
	public static void resetApp() throws Exception {
		// Runs first, so that if any step below posts events, screens left over from earlier tests
		// do not receive them.
		unsubscribeScreens();
		// Heartbeat, reconnection and the socket are all stopped before ConnectionManager's
		// instance is replaced.
		HeartbeatManager.getInstance().stop();
		ReconnectHelper.stopReconnect(RuntimeEnvironment.getApplication());
		ConnectionService.getInstance().close();
		// Overwrites the private static instance field through reflection with a newly constructed
		// manager.
		field(ConnectionManager.class, "instance").set(null, new ConnectionManager());
		UserLoginConfig.resetInstance();
		ContactDataStore.getInstance().reset();
		SessionManager.getInstance().reset();
		GroupManager.getInstance().reset();
		AppState.appStarted = false;
		// Sets the MeHelper static fields to the values treated here as a fresh start: -1, 0 and
		// empty strings.
		MeHelper.authStatus = MeHelper.existPwd = -1;
		MeHelper.userCount = MeHelper.resultCode = MeHelper.payPasswordStatus = 0;
		MeHelper.walletCash = MeHelper.walletCoin = MeHelper.walletNowCash = MeHelper.walletNowScore = "";
		MeHelper.walletAidScore = MeHelper.walletScore = MeHelper.pendingText = MeHelper.avatarPath = "";
		AppState.needUpdateMeInfo = false;
		AppState.refreshFlag = AppState.state = 0;
		UserManager.getInstance().logout();
		UserManager.getInstance().setUserType(0);
		// Empties AppActivityManager's two private maps through reflection, forgetting activities
		// recorded during earlier tests.
		for (String field : new String[] { "activitysByClass", "runningFlags" }) {
			((Map<?, ?>) field(AppActivityManager.class, field).get(AppActivityManager.getInstance())).clear();
		}
		// Closes the database only if it was opened, and does so before its singleton field is
		// cleared below.
		if (DbInterface.getInstance().isInit()) {
			DbInterface.getInstance().close();
		}
		// Nulls each class's static instance field, so none of the old objects stays reachable
		// through it.
		for (Class<?> singleton : new Class<?>[] { AccountPreferences.class, DbInterface.class, TaskManager.class }) {
			field(singleton, "instance").set(null, null);
		}
		// holds the database it was made with
		field(MessageManager.class, "instance").set(null, new MessageManager());
	}

	/** Screens of earlier tests stay subscribed (Robolectric destroys none); the singletons stay. */
	private static void unsubscribeScreens() throws Exception {
		EventBus bus = EventBus.getDefault();
		// Iterates over a copy of the subscriber keys, because unregister removes entries from
		// this same map.
		for (Object subscriber : new ArrayList<Object>(((Map<?, ?>) field(EventBus.class, "typesBySubscriber").get(bus)).keySet())) {
			boolean singleton = false;
			// A subscriber counts as a singleton when a static field of its own exact class type
			// holds it. Those objects are not rebuilt by resetApp.
			for (Field f : subscriber.getClass().getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && f.getType() == subscriber.getClass()) {
					f.setAccessible(true);
					singleton |= f.get(null) == subscriber;
				}
			}
			if (!singleton) {
				bus.unregister(subscriber);
			}
		}
	}

	/**
	 * Searches only fields declared on owner itself, not its superclasses. Throws
	 * NoSuchFieldException when the name is absent.
	 */
	public static Field field(Class<?> owner, String name) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/**
	 * Does the host's part for the IM service that IMApplication starts: creates it and hands its
	 * binder to every bindService (Robolectric runs neither by itself).
	 */
	public static IMService startIMService() {
		Application app = RuntimeEnvironment.getApplication();
		IMService service = Robolectric.setupService(IMService.class);
		// Every bindService to IMService's component name receives the binder from onBind(null),
		// so clients connect to this one service object.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IMService.class), service.onBind(null));
		return service;
	}

	/** Runs the main looper (and lets background threads work) until the condition holds. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		// Allows 15 seconds of wall-clock time. Each round idles the main looper, then sleeps 20
		// ms so other threads can make progress.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Starts the activity the given one started last, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails when nothing was started or a different class was; the message shows the intent
		// actually found.
		if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + ", got " + intent);
		}
		// setup() takes the activity through create, start, postCreate, resume and visible, so the
		// returned activity is resumed.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}
}
