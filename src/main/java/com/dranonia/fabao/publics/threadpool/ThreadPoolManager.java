/*
 * Lazily created executors shared across the process: one pool of five threads and any number of
 * single-thread pools stored by name. Each is built once under its own lock and then reused.
 * ManagedExecutor keeps the pool settings and builds its ThreadPoolExecutor on the first execute,
 * and builds a new one if the old one was shut down.
 */
package com.dranonia.fabao.publics.threadpool;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
	private static ManagedExecutor mainPool = null;
	/**
	 * Guards only mainPool; named pools use poolLock, so the two lookups never wait on each other.
	 */
	private static Object mainLock = new Object();
	private static Map<String, ManagedExecutor> poolMap
			= new HashMap<String, ManagedExecutor>();
	private static Object poolLock = new Object();

	public static ManagedExecutor getDefaultPool() {
		synchronized (mainLock) {
			if (mainPool == null) {
				// Core and maximum are both 5 with an unbounded queue, so the pool never grows
				// past five threads and extra tasks wait in the queue.
				mainPool = new ManagedExecutor(5, 5, 5L);
			}
			return mainPool;
		}
	}

	public static ManagedExecutor getSinglePool() {
		// Every caller of this method shares one named pool, so their tasks run one at a time in
		// the order they were submitted.
		return getNamedPool("DEFAULT_SINGLE_POOL_NAME");
	}

	/**
	 * 按指定名称获取线程池, 不存在则创建
	 * @param poolName	线程池名
	 */
	public static ManagedExecutor getNamedPool(String poolName) {
		synchronized (poolLock) {
			ManagedExecutor pool = poolMap.get(poolName);
			// HashMap accepts a null key, so a null poolName gets its own pool like any other
			// name.
			if (pool == null) {
				// 只有一个线程存在
				pool = new ManagedExecutor(1, 1, 5L);
				poolMap.put(poolName, pool);
			}
			return pool;
		}
	}

	public static class ManagedExecutor {

		private int corePoolSize;
		private int maximumPoolSize;
		private long keepAliveTime;
		private ThreadPoolExecutor pool;

		private ManagedExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
			super();
			this.corePoolSize = corePoolSize;
			this.maximumPoolSize = maximumPoolSize;
			this.keepAliveTime = keepAliveTime;
		}

		/**
		 * Synchronized so that two first calls cannot each build a pool; a null runnable is
		 * silently ignored.
		 */
		public synchronized void execute(Runnable runnable) {
			if (runnable != null) {
				if (pool == null || pool.isShutdown()) {
					// keepAliveTime is in milliseconds. With an unbounded queue, AbortPolicy
					// throws RejectedExecutionException only for a pool that is shut down.
					pool = new ThreadPoolExecutor(
							corePoolSize, maximumPoolSize,
							keepAliveTime, TimeUnit.MILLISECONDS,
							new LinkedBlockingQueue<Runnable>(),
							Executors.defaultThreadFactory(),
							new ThreadPoolExecutor.AbortPolicy());
				}
				pool.execute(runnable);
			}
		}
	}

}
