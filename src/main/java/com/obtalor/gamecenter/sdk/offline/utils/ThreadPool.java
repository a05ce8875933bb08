package com.obtalor.gamecenter.sdk.offline.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The SDK's worker threads for network calls.
 */
public class ThreadPool {
	private static ExecutorService threadPool = null;

	public static synchronized ExecutorService getThreadPool() {
		if (threadPool == null) {
			threadPool = Executors.newFixedThreadPool(4, new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread thread = new Thread(r, "gamecenter-pool");
					thread.setDaemon(true);
					return thread;
				}
			});
		}
		return threadPool;
	}
}
