package com.mirizo.pinhui.util;

import android.app.Application;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全局 Application: holds the one thread pool that every screen's requests run on.
 */
public class MyApplication extends Application {
	private static MyApplication instance;
	/**
	 * Five threads, created with the class. Any further requests wait in the pool's queue.
	 */
	private static ExecutorService fixedThreadPool = Executors.newFixedThreadPool(5);

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static MyApplication getInstance() {
		return instance;
	}

	public static ExecutorService getFixedThreadPool() {
		return fixedThreadPool;
	}
}
