/*
 * Orders tasks by descending priority: for priorities 5 and 3, compareTo gives 3 - 5 = -2, so the
 * priority-5 task comes first.
 */
package com.galleren.app.paynet;

/**
 * 可放入 TaskExecutor 优先队列的任务，优先级高者先执行
 */
public abstract class Task<T> implements Runnable, Comparable<Task<?>> {
	protected int priority;

	@Override
	public int compareTo(Task<?> another) {
		return another.priority - priority;
	}
}
