/*
 * Caches the display size in static fields. Both stay 0 until getWindowSize is called with an
 * Activity, and each call overwrites them.
 */
package com.galleren.lifestate.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class WindowSize {
	public static int width = 0;
	public static int height = 0;
	private static DisplayMetrics outMetrics = null;
	
	public static void getWindowSize(Activity context){
		outMetrics = new DisplayMetrics(); 
		context.getWindowManager().getDefaultDisplay().getMetrics(outMetrics); 
		width = outMetrics.widthPixels; 
		height = outMetrics.heightPixels; 
	}
}
