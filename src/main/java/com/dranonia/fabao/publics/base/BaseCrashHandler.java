/*
 * init must be called first: it keeps the context, saves the handler already installed and
 * installs this one for all threads. On a crash, a subclass's handleException decides the outcome.
 * True ends handling there, while false passes the exception on to the saved handler if one
 * existed.
 */
package com.dranonia.fabao.publics.base;

import android.content.Context;

/**
 * Catches uncaught exceptions, hands them to handleException, then to the previous handler.
 */
public abstract class BaseCrashHandler implements Thread.UncaughtExceptionHandler {

	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	public void init(Context context) {
		this.context = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (!handleException(context, ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	protected abstract boolean handleException(Context context, Throwable ex);
}
