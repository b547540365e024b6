/*
 * ViewPager subclass with only the two constructors needed for code and layout inflation;
 * otherwise it behaves as the stock pager.
 */
package com.galleren.lifestate.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 可在布局中使用的滚动图片容器
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
