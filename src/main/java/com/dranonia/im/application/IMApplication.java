/*
 * Runs once when the process starts. onCreate first records static handles to the application, its
 * context, a main-thread handler and the main thread id, because other code reads them right away;
 * AccountPreferences, for example, gets its preferences through getContext. It then sets up image
 * loading, crash reporting and the global database, and starts IMService.
 */
package com.dranonia.im.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.dranonia.fabao.publics.base.CrashReporter;
import com.dranonia.fabao.publics.util.GlobalDbInstaller;
import com.dranonia.im.imservice.service.IMService;
import com.dranonia.im.manager.UserManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：图片加载、崩溃日志、全局数据库
 */
public class IMApplication extends Application {

	private static IMApplication instance;
	private static Context context;
	private static Handler handler;
	private static int mainThreadId;

	/** Cleared when a chat is left so running GIF views stop. */
	public static boolean gifRunning = true;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		context = getApplicationContext();
		// Made in onCreate, which runs on the main thread, so the handler posts to the main
		// looper.
		handler = new Handler();
		mainThreadId = android.os.Process.myTid();

		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		// The disk cache lives in the app's cache directory and has no size limit.
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
				.diskCache(new UnlimitedDiskCache(getCacheDir())).defaultDisplayImageOptions(options).build());
		new CrashReporter().init(context);
		GlobalDbInstaller.getInstance().installAsync();
		startService(new Intent(this, IMService.class));
	}

	public static IMApplication getInstance() {
		return instance;
	}

	public static Context getContext() {
		return context;
	}

	public static Handler getHandler() {
		return handler;
	}

	public static int getMainThreadId() {
		return mainThreadId;
	}

	/**
	 * Unlike ConnectionManager.getLoginId, this has no fallback to the saved account; it reads
	 * UserManager's login user directly.
	 */
	public int getLoginId() {
		return UserManager.getInstance().getLoginUser().getId();
	}
}
