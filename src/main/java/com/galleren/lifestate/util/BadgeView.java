/*
 * Text view preset as a small badge, with white 10sp text centered on a red background.
 */
package com.galleren.lifestate.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 标签上的小角标
 */
public class BadgeView extends TextView {

	public BadgeView(Context context) {
		super(context);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.RED);
		setGravity(Gravity.CENTER);
		setTextSize(10);
	}
}
