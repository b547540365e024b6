/*
 * Looks up what a customer owes by the number typed in and, when the server allows it, opens the
 * payment screen for that customer. The search button hides the soft keyboard, rejects a blank
 * number and sends the number to the server. A successful answer fills the result area and shows
 * it together with the pay button. The pay button either starts PayFeeActivity with the searched
 * customer's data or toasts why paying is not possible.
 */
package com.galleren.lifestate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galleren.app.application.WoApplication;
import com.galleren.app.frame.BaseNormalActivity;
import com.galleren.lifestate.parser.ReceivableFeeTotalParser;
import com.galleren.lifestate.util.NetUtil;
import com.galleren.lifestate.vo.ReceivableFeeTotal;
import com.galleren.lifestate.vo.RequestVo;

import java.util.HashMap;

public class SearchFeeActivity extends BaseNormalActivity implements View.OnClickListener, Runnable {
	
	private static final String TAG = "SearchFeeActivity";
	
	//用户号编辑框
	private EditText etAccountNo;
	//查询按钮
	private Button btnSearch;
	//搜索结果区域
	private RelativeLayout relSearchResult;
	//欠复写水费总和
	private TextView tvReceivable;
	//缴费电话
	private TextView tvTel;
	//客户地址
	private TextView tvAddress;
	//预存款
	private TextView tvYck;
	//缴费按钮
	private Button btnPayFee;
	
	/**
	 * These are only set from a successful (isOk) response. Before any search, or after a failed
	 * one, they keep their earlier values, but the result and its pay button are hidden then.
	 */
	private boolean isClickable = false;
	
	/**
	 * Holds the latest response of any kind, including null or a failed one. showSearchResult and
	 * openPayFee read it.
	 */
	private ReceivableFeeTotal receivableFeeTotal;
	
	/**
	 * Holds the message from the last isOk response. The pay button toasts it when paying is not
	 * allowed, or a fixed text when it is empty.
	 */
	private String mErrorInfo = "";
	
	/**
	 * Holds the number as it was typed when the last search was sent, not the field's current
	 * text. openPayFee passes it on as the customer number.
	 */
	private String accountNo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WoApplication.getInstance().addActivity(this);//将该activity加入activity栈中
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_searchfee);
		setHeadLeftVisibility(View.VISIBLE);
		setTitle(R.string.appTitle4);
	}

	@Override
	protected void findViewById() {
		etAccountNo = (EditText) findViewById(R.id.etSearchFee_AccountNo);
		btnSearch = (Button) findViewById(R.id.btnSearchFee_Search);
		relSearchResult = (RelativeLayout) findViewById(R.id.relSearchFee_Result);
		tvReceivable = (TextView) findViewById(R.id.tvSearchFee_Receivable);
		tvTel = (TextView) findViewById(R.id.tvSearchFee_Tel);
		tvAddress = (TextView) findViewById(R.id.tvSearchFee_Address);
		tvYck = (TextView) findViewById(R.id.tvSearchFee_yck);
		btnPayFee = (Button) findViewById(R.id.btnSearchFee_PayFee);
	}

	@Override
	protected void processLogic() {
		
	}

	@Override
	protected void setListener() {
		// Tapping the number field hides the result and the pay button, so a result on screen
		// belongs to the last number searched.
		etAccountNo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setSearchResultVisible(false);
			}
		});
		
		/**
		 * 查询
		 */
		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//隐藏软键盘
				InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
				if (imm.isActive())
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				if(checkInput()){
					searchFee();
				}
			}
		});
		
		/**
		 * 缴费
		 */
		btnPayFee.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// isClickable comes from the last isOk response. The button can only be tapped
				// after such a response, because every search hides it first.
				if (isClickable) {
					openPayFee();
				} else {
					if (!mErrorInfo.equals("")) {
						Toast.makeText(getApplicationContext(),mErrorInfo, 3000).show();
					} else {
						Toast.makeText(getApplicationContext(),getString(R.string.accountperiod), 3000).show();
					}
				}
				
			}
		});
		
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	public void run() {
		
	}
	
	private Boolean checkInput(){
		//用户号
		String accountNo = etAccountNo.getText().toString();
		// A number made only of spaces counts as empty. The text that is sent is not trimmed, so
		// any leading or trailing spaces go to the server as typed.
		if(accountNo.trim().isEmpty()){
			etAccountNo.setHint(getString(R.string.inputcustomername));
			Toast.makeText(getApplicationContext(), getString(R.string.inputcustomername), Toast.LENGTH_SHORT).show();
			return false;
		}
		
		return true;
	}
	
	private void searchFee(){
		// With no network nothing happens: no request is sent, no message is shown, and any result
		// on screen stays.
		if (NetUtil.hasNetwork(getApplicationContext())) {		
			// Stored in the field for later use by openPayFee; the previous result is hidden until
			// this number's answer comes.
			accountNo = etAccountNo.getText().toString();
			setSearchResultVisible(false);

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("userid", accountNo);

			RequestVo requestVo = new RequestVo();
			requestVo.context = this;
			requestVo.jsonParser = new ReceivableFeeTotalParser();
			requestVo.requestUrlId = R.string.url_searchfee;
			requestVo.requestDataMap = map;

			DataCallBack<ReceivableFeeTotal> callBack = new DataCallBack<ReceivableFeeTotal>() {
				@Override
				public void processData(ReceivableFeeTotal result, boolean parmBoolean) {
					receivableFeeTotal = result;
					if (receivableFeeTotal != null) {// 返回数据成功
						// When isOk is false, the server's message is shown and no result.
						if (receivableFeeTotal.getIsOk()) {
							isClickable = receivableFeeTotal.getIsClickable();
							mErrorInfo = receivableFeeTotal.getMessage();
							showSearchResult();
								
						} else {
							Toast.makeText(getApplicationContext(), receivableFeeTotal.getMessage(), Toast.LENGTH_SHORT).show();
						}

					} else {
						Toast.makeText(getApplicationContext(), getString(R.string.ungetarrearinfo), Toast.LENGTH_SHORT).show();
					}
				}
			};

			super.getDataFromServer(requestVo, callBack);
		}
	}
	
	/**
	 * 显示套表查询结果
	 */
	private void showSearchResult() {
		if (receivableFeeTotal != null) {
			tvReceivable.setText(receivableFeeTotal.getReceivableFee());
			tvTel.setText(receivableFeeTotal.getTel());
			tvAddress.setText(receivableFeeTotal.getAddress());
			tvYck.setText(receivableFeeTotal.getYck());
			setSearchResultVisible(true);
		}
	}
	
	/**
	 * Switches only between VISIBLE and INVISIBLE. A view that is GONE is left unchanged by either
	 * call, and an INVISIBLE view keeps its space in the layout.
	 */
	private void setSearchResultVisible(Boolean isVisible) {
		if (isVisible) {
			if (relSearchResult.getVisibility() == View.INVISIBLE) {
				relSearchResult.setVisibility(View.VISIBLE);
			}
			if (btnPayFee.getVisibility() == View.INVISIBLE) {
				btnPayFee.setVisibility(View.VISIBLE);
			}
		} else {
			if (relSearchResult.getVisibility() == View.VISIBLE) {
				relSearchResult.setVisibility(View.INVISIBLE);
			}
			if (btnPayFee.getVisibility() == View.VISIBLE) {
				btnPayFee.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * The name, address and amount come from receivableFeeTotal, and the number comes from
	 * accountNo as searched. REORDER_TO_FRONT brings an existing PayFeeActivity instance to the
	 * front instead of starting a second one.
	 */
	private void openPayFee() {
		Intent intent = new Intent(this,PayFeeActivity.class);
		intent.putExtra("customerNo", accountNo);
		intent.putExtra("customerName", receivableFeeTotal.getUseName());
		intent.putExtra("customerAddress", receivableFeeTotal.getAddress());
		intent.putExtra("amountReceivable", receivableFeeTotal.getReceivableFee());
		intent.putExtra("flag", false);
		//若栈中已有该activity，则将其移到栈顶
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}

}
