/*
 * Base list adapter that keeps a context, its list view and the backing list, and fetches images
 * off the main thread. A subclass calls loadImage with a tag and a URL. The decoded Drawable comes
 * back through onImageLoadFinish on the main looper, where the subclass can use the tag to find
 * the matching row.
 */
package com.galleren.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * 列表适配器基类：在工作线程加载图片，加载成功后在主线程回调 onImageLoadFinish
 */
public abstract class ImageAsyncLoaderAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected AbsListView mListView;
	protected List<T> mList;
	/**
	 * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
	 * them.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public ImageAsyncLoaderAdapter(Context context, AbsListView listView, List<T> list) {
		mContext = context;
		mListView = listView;
		mList = list;
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	/**
	 * Each call starts a new thread. The tag travels with the result so the subclass can match it
	 * to its row.
	 */
	protected void loadImage(final Integer tag, final String url) {
		new Thread(new Runnable() {
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Drawable drawable = Drawable.createFromStream(in, url);
					in.close();
					// A stream that does not decode to an image yields null, and then no callback
					// is posted.
					if (drawable != null) {
						mHandler.post(new Runnable() {
							public void run() {
								onImageLoadFinish(tag, drawable);
							}
						});
					}
				} catch (Exception e) {
					// 加载失败时保留占位图
				}
			}
		}).start();
	}

	public abstract void onImageLoadFinish(Integer tag, Drawable drawable);
}
