/*
 * Pool of four core threads that runs requests and tasks. submit(run, delay) schedules one run
 * after the delay; for example, 0 runs it as soon as a thread is free.
 */
package com.ixretec.interpush.http;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's worker threads: requests and tasks run here, now or after a delay.
 */
public class IxreTecThreadPoolExecutor extends ScheduledThreadPoolExecutor {
	private static final int POOL_SIZE = 4;

	public IxreTecThreadPoolExecutor() {
		super(POOL_SIZE);
	}

	/**
	 * Runs the task once the delay, in milliseconds, has passed.
	 */
	public void submit(Runnable run, long delay) {
		schedule(run, delay, TimeUnit.MILLISECONDS);
	}
}
