/*
 * Application subclass whose onCreate publishes the instance, its context, a private preferences
 * store and a Gloable helper as static fields. The static account getters and the login check read
 * those fields, so they assume onCreate has already run. Screens register themselves through
 * addActivity.
 */
package com.galleren.app.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.galleren.lifestate.util.Gloable;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 应用入口：保存全局上下文、账号存储和已打开的界面
 */
public class WoApplication extends Application {
	private static WoApplication instance;
	public static Context mContext;
	public static SharedPreferences mySharedPreferences;
	public static Gloable mGloable;
	/**
	 * Set true by a successful login; being static, it starts false again in a new process.
	 */
	public static boolean loginFlag = false;
	/** 密码只留在内存里，不写入 SharedPreferences */
	private static String accountPwd = "";

	private List<Activity> activityList = new LinkedList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		mContext = getApplicationContext();
		mySharedPreferences = getSharedPreferences("lifestate", Context.MODE_PRIVATE);
		mGloable = new Gloable();
		mGloable.initCacheDirPath(mContext);
	}

	public static WoApplication getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public static String getAccountNo() {
		return mySharedPreferences.getString("accountNo", "");
	}

	public static String getAccountPwd() {
		return accountPwd;
	}

	public static void setAccountPwd(String pwd) {
		accountPwd = pwd;
	}

	public static int getCustomerSize() {
		return mySharedPreferences.getInt("customerSize", 0);
	}

	public static String getImgUrls() {
		return mySharedPreferences.getString("imgurls", "");
	}

	/**
	 * 已保存账号、且本次运行中登录过（密码只在内存里）才视为已登录
	 */
	public static boolean checkRegister() {
		// Example: a stored account number with an empty in-memory password, as after a restart,
		// counts as not registered.
		return !getAccountNo().equals("") && !getAccountPwd().equals("");
	}

	/**
	 * 11位、以1开头的手机号
	 */
	public static boolean isMobileNum(String mobiles) {
		// An 11-digit string starting with 1 matches, while a 10-digit one or one starting with 2
		// does not. Pattern.matches requires the whole string, so surrounding spaces also fail.
		return mobiles != null && Pattern.matches("1\\d{10}", mobiles);
	}
}
