/*
 * Keyboard helper that hides the soft input attached to the given view's window; a null view or a
 * missing input service does nothing.
 */
package com.galleren.lifestate.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class CommonUtil {

	/**
	 * 关闭软键盘
	 */
	public static void closeIme(View view) {
		if (view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
