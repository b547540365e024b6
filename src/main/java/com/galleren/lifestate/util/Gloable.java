/*
 * Holds app-wide helpers: the cache directory path, current and past year-month stamps, and
 * activity launching. initCacheDirPath must run before getCacheDirPath, or the getter returns
 * null. It prefers a fixed folder on external storage and falls back to the context's internal
 * cache when external storage is not mounted.
 */
package com.galleren.lifestate.util;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Gloable {
    private String cacheDir;
    /**
     * Fixed folder under the external storage root; it is used only when that storage is mounted.
     */
    private String path = Environment.getExternalStorageDirectory()
            + "/com.galleren.lifestate";

    public void initCacheDirPath(Context ctx) {
        File dir = null;
        // When mounted, the external folder is created if missing. Otherwise the app's internal
        // cache directory is used, so cacheDir is set on both paths.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {// 判断SD卡是否可用
            dir = new File(path);
            if (!dir.exists()) {// 如果目录不存在，将创建
                dir.mkdir();
                System.out.println("缓存目录不存在，将创建：" + path);
            }
        } else {
            System.out.println("缓存目录存在");
            dir = ctx.getCacheDir();
        }
        cacheDir = dir.getAbsolutePath();
    }

    public String getCacheDirPath() {
        return cacheDir;
    }

	/**
	 * Returns the current month as six digits with no separator, for example 202408.
	 */
	public String getCurrentDate() {
		DateFormat sdf = new SimpleDateFormat("yyyyMM");
		return sdf.format(new Date());
	}
	
	/**
	 * Returns the year and month five months before now, in the same yyyyMM form as
	 * getCurrentDate. For example, August 2024 gives 202403 and January 2024 gives 202308.
	 */
	public String getLastDate() {
		DateFormat sdf = new SimpleDateFormat("yyyy-MM");
		String mDate = sdf.format(new Date());
		String month = "0";
		int mYear = Integer.parseInt(mDate.split("-")[0]);
		int mMonth = Integer.parseInt(mDate.split("-")[1]);
		// For months 6 to 12 the result stays in the same year, and subtracting 5 gives 1 to 7, so
		// a leading zero is added.
		if(mMonth >= 6){
			mMonth = mMonth - 5;
			month +=  mMonth;
		}else if(mMonth <= 2){
			month +=  (mMonth + 7);
			mYear = mYear-1;
		}else{
			mMonth = mMonth+7;
			month = "" + mMonth;
			mYear = mYear-1;
		}
		return mYear+""+month;
	}
	
	public void openActivity(Context context,Class<?> pClass){
		Intent intent = new Intent(context,pClass);
		// REORDER_TO_FRONT brings an existing instance of the activity forward instead of stacking
		// a new copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		context.startActivity(intent);
	}
}
