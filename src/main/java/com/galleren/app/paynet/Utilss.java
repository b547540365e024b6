/*
 * Static holder for the payment flow. The current activity must be set before showProgressDialog
 * builds a wait dialog on it, closeProgressDialog dismisses that dialog and forgets it, and
 * getHttpTask creates a new HttpTask.
 */
package com.galleren.app.paynet;

import android.app.Activity;

import com.galleren.lifestate.R;
import com.galleren.lifestate.util.PopUpWebViewDialog;

/**
 * 支付流程的当前界面、等待框和网络任务
 */
public class Utilss {
	public static Activity activity;
	private static PopUpWebViewDialog progressDialog;

	public static void showProgressDialog() {
		progressDialog = new PopUpWebViewDialog(activity, R.layout.progressdialog, R.style.DialogTheme);
		progressDialog.show();
	}

	public static void closeProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public static HttpTask getHttpTask(String url, String data) {
		return new HttpTask(url, data);
	}
}
