package com.galleren.lifestate.util;

/**
 * Result, tab and default-index codes shared across the app; HOME and APP are both 1.
 */
public class Constant {
	public final static int FAILED = 0;
	public final static int SUCCESS = 1;
	public final static int NET_FAILED = 2;
	public final static int TIME_OUT = 3;
	public final static int NO_DATA = 4;
	
	public final static int HOME = 1;
	public final static int AD = 2;
	public final static int MORE = 3;
	public final static int ACCOUNT = 4;
	public final static int APP = 1;
	
	public static int defaultIndex = 1;
}
