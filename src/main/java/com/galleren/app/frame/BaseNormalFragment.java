/*
 * Base fragment that keeps the host activity as a callback when it implements the listener
 * interface, and runs the three optional hooks once the activity exists.
 */
package com.galleren.app.frame;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.galleren.lifestate.util.CommonUtil;

/**
 * Fragment基类：宿主Activity作为回调，onActivityCreated 中依次调用 findView、setListener、processLogic
 */
public abstract class BaseNormalFragment extends Fragment {
	protected IFragmentAndActivityListener fragmentCallBack;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof IFragmentAndActivityListener) {
			// Left null when the host does not implement the interface, so subclasses must check
			// it before calling.
			fragmentCallBack = (IFragmentAndActivityListener) activity;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		findView();
		setListener();
		processLogic();
	}

	protected void findView() {
	}

	protected void setListener() {
	}

	protected void processLogic() {
	}

	public View findViewById(int id) {
		// Valid only after onCreateView has returned a view; before that getView() is null.
		return getView().findViewById(id);
	}

	protected void closeIme(View view) {
		CommonUtil.closeIme(view);
	}
}
