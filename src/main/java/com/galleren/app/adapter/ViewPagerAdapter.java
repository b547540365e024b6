/*
 * Pager adapter over a fixed list of prebuilt views. Each page is the view at its position, added
 * to the container when instantiated and removed when destroyed, and the view itself serves as the
 * page key.
 */
package com.galleren.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 以给定视图为页面的适配器
 */
public class ViewPagerAdapter extends PagerAdapter {
	private ArrayList<View> mViews;

	public ViewPagerAdapter(ArrayList<View> views) {
		mViews = views;
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
