/*
 * Contract for adding a notice to history and clearing that history.
 */
package com.galleren.app.services;

public interface IWoServices {

	public void addNoticeToHistory();
	
	public void clearNoticeHistory();
}
