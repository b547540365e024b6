/*
 * Base screen that wraps every subclass layout in a shared frame with a title bar. onCreate
 * installs the frame, then calls the four subclass hooks in a fixed order, and the overridden
 * setContentView redirects each layout into the content area. Title calls are forwarded to the
 * title bar helper. getDataFromServer runs a form post on a worker thread and hands the parsed
 * result back on the UI thread unless the screen was destroyed meanwhile.
 */
package com.galleren.app.frame;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galleren.lifestate.R;
import com.galleren.lifestate.util.NetUtil;
import com.galleren.lifestate.util.WindowSize;
import com.galleren.lifestate.vo.RequestVo;

/**
 * 界面基类：标题栏在上，内容区在下；子类依次实现
 * loadViewLayout、findViewById、setListener、processLogic
 */
public abstract class BaseNormalActivity extends FragmentActivity implements View.OnClickListener {
	protected Context context;
	private CustomerTitle mCustomerTitle;
	private ViewGroup fl_content;
	private Handler mUiHandler = new Handler(Looper.getMainLooper());
	private boolean mDestroyed;

	/**
	 * 服务器数据回调，在主线程执行；失败时 result 为 null
	 */
	public interface DataCallBack<T> {
		void processData(T result, boolean paramBoolean);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// super is used so the frame layout itself fills the window. The local override would
		// instead try to inflate into fl_content, which is still null at this point.
		super.setContentView(R.layout.activity_basenormal);
		fl_content = (ViewGroup) findViewById(R.id.fl_content);
		// The title bar is built before the hooks run so subclasses can set titles and
		// visibilities in loadViewLayout.
		mCustomerTitle = new CustomerTitle(getWindow());
		mCustomerTitle.setHeadLeftButtonClick(new CustomerTitle.HeadButtonClickListener() {
			public boolean handleClick(View v) {
				finish();
				return true;
			}
		});
		WindowSize.getWindowSize(this);
		loadViewLayout();
		findViewById();
		setListener();
		processLogic();
	}

	@Override
	public void setContentView(int layoutResID) {
		// Clearing first means a second call replaces the previous content instead of stacking on
		// it.
		fl_content.removeAllViews();
		LayoutInflater.from(this).inflate(layoutResID, fl_content, true);
	}

	protected abstract void loadViewLayout();

	protected abstract void findViewById();

	protected abstract void setListener();

	protected abstract void processLogic();

	protected CustomerTitle getCustomerTitle() {
		return mCustomerTitle;
	}

	@Override
	public void setTitle(int titleId) {
		setTitle(getString(titleId));
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		// The guard skips the title bar when setTitle is called before onCreate has built it.
		if (mCustomerTitle != null) {
			mCustomerTitle.setTitle(title);
		}
	}

	public void setTitleVisibility(int visibility) {
		mCustomerTitle.setTitleVisibility(visibility);
	}

	public void setHeadLeftVisibility(int visibility) {
		mCustomerTitle.setHeadLeftVisibility(visibility);
	}

	public void setHeadLeftImageResource(int resid) {
		mCustomerTitle.setHeadLeftImageResource(resid);
	}

	public void setHomeLogoVisibility(int visibility) {
		mCustomerTitle.setHomeLogoVisibility(visibility);
	}

	public void setHeadRightVisibility(int visibility) {
		mCustomerTitle.setHeadRightVisibility(visibility);
	}

	@Override
	protected void onDestroy() {
		// The flag is read on the main thread by the posted callback, so results that arrive after
		// destruction are dropped.
		mDestroyed = true;
		super.onDestroy();
	}

	/**
	 * 在工作线程请求服务器，结果交回主线程的 callBack；界面已销毁时丢弃结果
	 */
	protected <T> void getDataFromServer(final RequestVo reqVo, final DataCallBack<T> callBack) {
		new Thread(new Runnable() {
			@SuppressWarnings("unchecked")
			public void run() {
				// The parser's result is cast unchecked to T, so the callback's type must match
				// what the request's parser returns, or a ClassCastException appears once the
				// callback uses it. The second argument passed on is always true; a failure shows
				// only as a null result.
				final T obj = (T) NetUtil.post_noneLogin(reqVo);
				mUiHandler.post(new Runnable() {
					public void run() {
						if (!mDestroyed) {
							callBack.processData(obj, true);
						}
					}
				});
			}
		}).start();
	}
}
