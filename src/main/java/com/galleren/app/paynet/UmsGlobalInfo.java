/*
 * Static, process-wide state for the pay flow, read and written from several threads: AsyncAddCard
 * polls netResult and currentHttpTask and replaces taskExecutor on each run.
 */
package com.galleren.app.paynet;

public class UmsGlobalInfo {
	
	public static String netResult = null ;
	public static String netResultForImg = null ;
	public static String netTimestamp = "" ;
	public static String netTimestampForImg = "" ;
	
	public static String sessionID = "" ;
	
	public static int netStatus = 1 ;
	public static byte netWorkClass = 0 ;
	
	public static HttpTask currentHttpTask;
	
	public static TaskExecutor taskExecutor;
	
	public static int netTimeOut = 20000 ;
		
	public static boolean isCancelThread = false; // 是否取消线程

}
