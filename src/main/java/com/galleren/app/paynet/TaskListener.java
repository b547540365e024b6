/*
 * Callbacks a task reports to: when it starts, when it completes with a result, or when it fails
 * with network-down and isWsdh flags and the cause.
 */
package com.galleren.app.paynet;

public interface TaskListener {

	void taskCompleted(Task<?> task, Object result);
	
	void taskFailed(Task<?> task, boolean isNetworkDown, boolean isWsdh, Throwable e);
	
	void taskStarted(Task<?> task);
}
