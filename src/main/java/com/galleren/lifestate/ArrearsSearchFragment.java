/*
 * Shows a customer's arrears list that the host activity delivers through
 * fragmentAndActivityCallBack, then opens SearchDetailFeeActivity for the tapped row. The customer
 * number, name and notes come from the host activity's intent in onAttach and are passed on to the
 * detail screen. Results are posted to mHandler, which builds the adapter and dismisses the
 * progress dialog, or shows a toast when the list is empty. mPopupWebView is created in
 * onActivityCreated, so onResume and the handler depend on that having run first.
 */
package com.galleren.lifestate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galleren.app.adapter.AccountArrearDetailAdapter;
import com.galleren.app.frame.BaseNormalFragment;
import com.galleren.app.frame.IFragmentAndActivityListener;
import com.galleren.lifestate.util.PopUpWebViewDialog;
import com.galleren.lifestate.vo.AccountArrearVo;

import java.io.Serializable;
import java.util.List;

public class ArrearsSearchFragment extends BaseNormalFragment implements IFragmentAndActivityListener, AdapterView.OnItemClickListener {

	private ListView mArrearList;
	private String mCustomerNo;
	private String mCustomerName;
	private String mCustomerNotes;
	private List<AccountArrearVo> mAccountArrearList;
	private AccountArrearDetailAdapter mAccountArrearDetailAdapter;	
	
	PopUpWebViewDialog mPopupWebView;
	
	/**
	 * The no-argument Handler uses the looper of the thread that creates this fragment; code 17
	 * means mAccountArrearList is non-empty and should be shown, and code 18 means it was empty.
	 */
	Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 17:
				// A new adapter is built on each message, replacing whatever list the view showed
				// before.
				mAccountArrearDetailAdapter = new AccountArrearDetailAdapter(ArrearsSearchFragment.this.getActivity(),mAccountArrearList);
				mArrearList.setAdapter(mAccountArrearDetailAdapter);
				mPopupWebView.dismiss();
				break;
			case 18:
				mPopupWebView.dismiss();
				Toast.makeText(ArrearsSearchFragment.this.getActivity(), ArrearsSearchFragment.this.getString(R.string.noarrear), Toast.LENGTH_SHORT).show();
				break;
			}
		}
		
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_searcharrears, container, false);
		mArrearList = (ListView) view.findViewById(R.id.lv_arrearlist);
		mArrearList.setOnItemClickListener(this);
		return view ;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initProgressBar();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Closes a progress dialog still open when the screen returns to the foreground.
		if(mPopupWebView.isShowing()){
			mPopupWebView.dismiss();
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onAttach runs before onCreateView, so these values are set before any row click can read
		// them.
		mCustomerNo = activity.getIntent().getStringExtra("customerNo");
		mCustomerName = activity.getIntent().getStringExtra("customerName");
		mCustomerNotes = activity.getIntent().getStringExtra("customerNotes");
	}
	
	@Override
	public void fragmentAndActivityCallBack(int msg, Object args) {
		switch(msg){
		// Only code 17 is acted on. args must be a List of AccountArrearVo, and a null args throws
		// at size(). A list of 3 posts 17, and an empty list posts 18.
		case 17:
			mAccountArrearList = (List<AccountArrearVo>)args;
			if(mAccountArrearList.size()>0){
				mHandler.sendEmptyMessage(17);
			}else
				mHandler.sendEmptyMessage(18);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TextView tvTimeAndMonth = (TextView) view.findViewById(R.id.tv_yearAndMonth);
		String message = tvTimeAndMonth.getText().toString();
		String customerNo = mCustomerNo;
		Intent intent = new Intent(getActivity(), SearchDetailFeeActivity.class);
		// The whole list is sent with the row index as a String, e.g. tapping the third row sends
		// "2". The cast needs the list's runtime type to be Serializable.
		intent.putExtra("customerList", (Serializable) mAccountArrearList);
		intent.putExtra("customerNo", customerNo);
		intent.putExtra("customerName", mCustomerName);
		intent.putExtra("customerNotes", mCustomerNotes);
		intent.putExtra("position", String.valueOf(position));
		intent.putExtra("flag", true);
		// Brings an existing SearchDetailFeeActivity instance to the front instead of stacking a
		// new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}
	
	private void initProgressBar(){
		// Created here, not at field init, because getActivity() is only available once the
		// fragment is attached.
		mPopupWebView = new PopUpWebViewDialog(getActivity(), R.layout.progressdialog, R.style.DialogTheme);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mAccountArrearList = null;
		mAccountArrearDetailAdapter = null;
		mHandler = null;
	}
}
