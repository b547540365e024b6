/*
 * Dialog that takes its theme and content layout as constructor arguments and shows that layout.
 */
package com.galleren.lifestate.util;

import android.app.Dialog;
import android.content.Context;

/**
 * 页面加载时显示的等待框
 */
public class PopUpWebViewDialog extends Dialog {

	public PopUpWebViewDialog(Context context, int layout, int theme) {
		super(context, theme);
		setContentView(layout);
	}
}
