/*
 * Lists the transaction records that the hosting activity hands over through
 * fragmentAndActivityCallBack, and closes a loading dialog once they arrive. Code 18 from the
 * activity carries the list. A non-empty list is posted to the handler as 17, which binds it to
 * the list view, and an empty one as 18, which toasts that there are none. Both handler cases
 * dismiss the dialog created in onActivityCreated.
 */
package com.galleren.lifestate;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.galleren.app.adapter.TransactionRdAdapter;
import com.galleren.app.frame.IFragmentAndActivityListener;
import com.galleren.lifestate.util.PopUpWebViewDialog;
import com.galleren.lifestate.vo.TransactionRdVo;

import java.util.List;

/**
 * @类名： TransactionRecordsFragment.java
 * @包名： com.galleren.lifestate
 * @描述： 交易记录界面等
 */
public class TransactionRecordsFragment extends Fragment implements
		IFragmentAndActivityListener {
	
	// 交易记录的集合，引入交易记录实体类
	private List<TransactionRdVo> mTransRdList;

	// 交易记录listview对象
	private ListView mTransRdListView;

	// 交易记录集合的适配器
	private TransactionRdAdapter mTransactionRdAdapter;

	// 加载进度框
	PopUpWebViewDialog mPopupWebView;

	// 创建一个展示交易记录界面的页面
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.activity_transactionrecords,
				container, false);

		// 通过ID找到listview
		mTransRdListView = (ListView) view
				.findViewById(R.id.lv_transactionslist);

		return view;
	}

	/**
	 * 当Activity onCreate事件完成调用
	 * 
	 */
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 初始化进度条
		initProgressBar();
	}

	/**
	 * 程序运行停止再运行调用函数，保证关闭进度窗口
	 */
	@Override
	public void onResume() {
		super.onResume();
		// onActivityCreated runs before onResume, so mPopupWebView is set by now. A dialog still
		// open when the fragment resumes is closed.
		if (mPopupWebView.isShowing())
			mPopupWebView.dismiss();
	}

	// 当界面相互传递参数时，写一个回调函数。
	public void fragmentAndActivityCallBack(int msg, Object args) {
		switch (msg) {
		case 18:
			// 从Activity得到的数据先进行判断，再缓存适配，然后返回
			mTransRdList = (List<TransactionRdVo>) args;
			if (mTransRdList.size() > 0) {
				// The activity's code 18 and the handler's 17 and 18 are separate numberings: in
				// the handler, 17 means there are records to show and 18 means there are none.
				mHandler.sendEmptyMessage(17);
			} else
				mHandler.sendEmptyMessage(18);

			break;

		default:
			break;
		}

	}

	// 交易记录界面的Handler界面
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 17:
				// 初始化交易记录的适配器
				mTransactionRdAdapter = new TransactionRdAdapter(
						getActivity(), mTransRdList);
				// 将交易记录的适配器设置给listview
				mTransRdListView.setAdapter(mTransactionRdAdapter);
				mPopupWebView.dismiss();

				break;
			case 18:
				Toast.makeText(getActivity(), getString(R.string.noarrear), Toast.LENGTH_SHORT)
						.show();
				mPopupWebView.dismiss();
				break;

			default:
				break;
			}
		}
	};

	// 初始化加载进度条
	private void initProgressBar() {
		mPopupWebView = new PopUpWebViewDialog(getActivity(),
				R.layout.progressdialog, R.style.DialogTheme);
	}
	
	/**
	 * 清除所有缓存数据
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mTransRdList = null;
		mTransactionRdAdapter = null;
		mHandler = null;
		mPopupWebView = null;
	}

}
