/*
 * Runs Task objects on a thread pool of 3 core threads, at most 5 threads and a 3-second
 * keep-alive for extra threads. Waiting tasks sit in a PriorityBlockingQueue, which is unbounded;
 * the 5 given is only its initial capacity.
 */
package com.galleren.app.paynet;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

	private static final int CORE_POOL_SIZE = 3;
	private static final int MAX_POOL_SIZE = 5;
	private static final int KEEP_ALIVE = 3;

	protected ConnectivityManager manager;
	protected Context ctx;

	private BlockingQueue<Runnable> queue= new PriorityBlockingQueue<Runnable>(MAX_POOL_SIZE);

	private ThreadPoolExecutor executor= new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, queue, new ThreadPoolExecutor.DiscardOldestPolicy());

	public TaskExecutor(Context ctx) {
		this.ctx= ctx;
	}



	public void execute(Task<?> task) {

		executor.execute(task);
	}

	public void shutdown(){
		// shutdownNow interrupts running tasks and drops queued ones; this instance accepts no new
		// work afterwards.
		executor.shutdownNow();
	}
}
