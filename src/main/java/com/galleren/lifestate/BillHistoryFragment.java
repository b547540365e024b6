/*
 * Shows a customer's bill history that the host activity delivers through
 * fragmentAndActivityCallBack with code 19, then opens SearchDetailFeeActivity for the tapped row.
 * It reuses the arrears layout and adapter. Customer details come from the host activity's intent
 * in onAttach and are forwarded on click. The callback turns code 19 into handler code 17 or 18,
 * and the handler either fills the list or shows a toast, dismissing the progress dialog in both
 * cases.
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
import android.widget.Toast;

import com.galleren.app.adapter.AccountArrearDetailAdapter;
import com.galleren.app.frame.BaseNormalFragment;
import com.galleren.app.frame.IFragmentAndActivityListener;
import com.galleren.lifestate.util.PopUpWebViewDialog;
import com.galleren.lifestate.vo.AccountArrearVo;

import java.io.Serializable;
import java.util.List;

public class BillHistoryFragment extends BaseNormalFragment implements IFragmentAndActivityListener, AdapterView.OnItemClickListener {

	private ListView mBillHyList;
	private String mCustomerNo;
	private String mCustomerName;
	private String mCustomerNotes;
	private List<AccountArrearVo> mBillHistoryList;
	private AccountArrearDetailAdapter mAccountArrearDetailAdapter;	
	
	PopUpWebViewDialog mPopupWebView;
	
	/**
	 * Code 17 means mBillHistoryList is non-empty and should be shown, and 18 means it was empty.
	 * The handler is bound to the looper of the thread that creates this fragment.
	 */
	Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 17:
				// A new adapter replaces any list shown before.
				mAccountArrearDetailAdapter = new AccountArrearDetailAdapter(BillHistoryFragment.this.getActivity(),mBillHistoryList);
				mBillHyList.setAdapter(mAccountArrearDetailAdapter);
				mPopupWebView.dismiss();
				break;
			case 18:
				Toast.makeText(BillHistoryFragment.this.getActivity(), BillHistoryFragment.this.getString(R.string.noarrear), Toast.LENGTH_SHORT).show();
				mPopupWebView.dismiss();
				break;
			}
		}
		
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_searcharrears, container, false);
		mBillHyList = (ListView) view.findViewById(R.id.lv_arrearlist);
		mBillHyList.setOnItemClickListener(this);
		return view ;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initProgressBar();
		// The dialog is created on the line before, so this check runs against that new instance.
		if(mPopupWebView.isShowing()){
			mPopupWebView.dismiss();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mCustomerNo = activity.getIntent().getStringExtra("customerNo");
		mCustomerName = activity.getIntent().getStringExtra("customerName");
		mCustomerNotes = activity.getIntent().getStringExtra("customerNotes");
	}
	
	@Override
	public void fragmentAndActivityCallBack(int msg, Object args) {
		switch(msg){
		// Only code 19 is acted on and then re-posted as 17 or 18, e.g. an empty list posts 18. A
		// null args throws at size().
		case 19:
			mBillHistoryList = (List<AccountArrearVo>)args;
			if(mBillHistoryList.size()>0){
				mHandler.sendEmptyMessage(17);
			}else
				mHandler.sendEmptyMessage(18);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String customerNo = mCustomerNo;
		Intent intent = new Intent(getActivity(), SearchDetailFeeActivity.class);
		// The list's runtime type must be Serializable for this cast. The tapped row index goes as
		// a String, e.g. "0" for the first row.
		intent.putExtra("customerList", (Serializable) mBillHistoryList);
		intent.putExtra("customerNo", customerNo);
		intent.putExtra("customerName", mCustomerName);
		intent.putExtra("customerNotes", mCustomerNotes);
		intent.putExtra("position", String.valueOf(position));
		intent.putExtra("flag", true);
		// Brings an existing SearchDetailFeeActivity instance forward rather than starting
		// another.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}
	
	private void initProgressBar(){
		// Deferred to onActivityCreated because getActivity() is only available once the fragment
		// is attached.
		mPopupWebView = new PopUpWebViewDialog(getActivity(), R.layout.progressdialog, R.style.DialogTheme);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mBillHistoryList = null;
		mAccountArrearDetailAdapter = null;
		mPopupWebView = null;
	}
}
