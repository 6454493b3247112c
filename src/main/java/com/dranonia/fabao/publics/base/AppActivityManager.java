/*
 * Keeps a process-wide record of the app's activities: the latest instance of each activity class
 * in one map, and the set of started activities in another. addActivity and removeActivity
 * maintain the first map, and markStarted and markStopped maintain the second. The singleton
 * registers itself with the default EventBus when the class is initialized, so an ExitAppEvent
 * posted anywhere finishes every recorded activity on the main thread. currentActivity is
 * overwritten by both addActivity and markStarted, so it holds whichever activity was added or
 * started last.
 */
package com.dranonia.fabao.publics.base;

import android.app.Activity;

import com.dranonia.im.imservice.connect.ConnectionManager;
import com.dranonia.im.imservice.event.DisconnectEvent;
import com.dranonia.im.imservice.event.ExitAppEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import de.greenrobot.event.EventBus;

public class AppActivityManager {

	// 不要直接使用此变量本身
	public Activity           currentActivity;

	private static AppActivityManager instance = new AppActivityManager();

	public static AppActivityManager getInstance() {
		return AppActivityManager.instance;
	}

	/**
	 * Keyed by runtime class, so adding a second instance of the same class replaces the first;
	 * only the latest instance per class can be looked up or finished.
	 */
	private Map<Class<? extends Activity>, Activity> activitysByClass = new HashMap<Class<? extends Activity>, Activity>();

	// 记录处于运行状态的 Activity 实例
	private Map<Activity, Boolean>                   runningFlags = new HashMap<Activity, Boolean>();

	private AppActivityManager() {
		EventBus.getDefault().register(this);
	}

	/**
	 * 退出程序: every open screen closes.
	 */
	public void onEventMainThread(ExitAppEvent event) {
		finishAll();
	}

	/**
	 * Gives false for any activity not marked started, including a stopped one, because
	 * markStopped removes the entry rather than storing false.
	 */
	public boolean isRunning(Activity activity) {
		Boolean running = runningFlags.get(activity);
		return running != null && running.booleanValue();
	}

	/**
	 * Unchecked cast; gives null when no instance of exactly that class is recorded, since keys
	 * are exact runtime classes and subclasses do not match.
	 */
	public <T> T getActivity(Class<T> clazz) {
		return (T) this.activitysByClass.get(clazz);
	}

	public void addActivity(Activity act) {
		currentActivity = act;
		this.activitysByClass.put(act.getClass(), act);
	}

	/**
	 * Checking identity keeps a newer instance of the same class, added before the old one is
	 * removed, from being dropped.
	 */
	public void removeActivity(Activity act) {
		// Removes by class, but only when the instance stored for that class is act itself.
		if (this.activitysByClass.get(act.getClass()) == act) {
			this.activitysByClass.remove(act.getClass());
		}
	}

	public void finishAll() {
		Iterator<Entry<Class<? extends Activity>, Activity>> iter = this.activitysByClass
				.entrySet().iterator();
		while (iter.hasNext()) {
			Entry<Class<? extends Activity>, Activity> entry = iter.next();
			// finish() only asks the activity to close; its entry stays in the map until
			// removeActivity is called for it.
			entry.getValue().finish();
		}
	}

	/**
	 * 关闭除指定类之外的所有已记录的 Activity
	 *
	 * @param activityClass
	 *            需要保留的 Activity 类
	 */
	public void finishAllExcept(Class activityClass) {
		Iterator<Entry<Class<? extends Activity>, Activity>> iter = this.activitysByClass
				.entrySet().iterator();
		while (iter.hasNext()) {
			Entry<Class<? extends Activity>, Activity> entry = iter.next();
			Activity activity = entry.getValue();
			Class activityClazz = entry.getKey();
			// Class objects are compared by identity, so only an exact class match is kept;
			// passing null finishes every recorded activity.
			if (activityClass != activityClazz) {
				activity.finish();
			}
		}
	}

	public void markStarted(Activity activity) {
		currentActivity = activity;
		runningFlags.put(activity, true);
	}

	public void markStopped(Activity activity) {
		runningFlags.remove(activity);
	}

	public void onDisconnect(DisconnectEvent disconnectEvent) {
		// Reconnection is switched off before the disconnect event is passed on.
		ConnectionManager.getInstance().setReconnect(false);
		ConnectionManager.getInstance().postDisconnect(disconnectEvent);
	}
}
