/*
 * Shows the fee details of one billing period for a customer and lets the user step back and forth
 * through the periods passed in by the previous screen. processLogic reads the period list, the
 * customer fields and the start index from the intent, then posts message 21. The handler fills
 * the summary text views from the list entry at mPosition, requests that period's detail items
 * from the server and enables or disables the two step buttons. onClick moves mPosition by one and
 * posts 21 again, so every step takes the same path. The server callback keeps only the answer for
 * the period still on screen, then posts 20 to bind the detail list or 22 to toast that there are
 * none.
 */
package com.galleren.lifestate;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galleren.app.adapter.SearchDetailFeeAdapter;
import com.galleren.app.application.WoApplication;
import com.galleren.app.frame.BaseNormalActivity;
import com.galleren.lifestate.parser.SearchFeeDetailParser;
import com.galleren.lifestate.util.NetUtil;
import com.galleren.lifestate.vo.AccountArrearVo;
import com.galleren.lifestate.vo.RequestVo;
import com.galleren.lifestate.vo.SearchFeeDetailListVo;
import com.galleren.lifestate.vo.SearcheFeeDetailVo;

import java.util.HashMap;
import java.util.List;

/**
 * @类名： SearchDetailFeeActivity.java
 * @包名： com.galleren.lifestate
 * @描述： 获取明细费用界面
 */
public class SearchDetailFeeActivity extends BaseNormalActivity {
	
	private String TAG = "SearchDetailFeeActivity";
	// 水费种类
	private ListView lv_waterkind;
	// 客户备注
	private TextView tv_customerNotes;
	// 客户编号
	private TextView tv_customerNo;
	// 客户名称
	private TextView tv_customerName;
	// 前一月和后一月按钮
	private Button btn_lastMonth, btn_nextMonth;
	// 报账日期
	private TextView tv_accountYearMonth;
	// 上次抄表，现抄表，水量合计，水费总计，超用水滞纳金，总额合计
	private TextView tv_lastReading, tv_currentReading, tv_quantitytotal, tv_waterfeetotal, tv_latefee, tv_totalMoney;
	// 季度对象
	List<AccountArrearVo> mAccountArrearList;
	// 用户根据账日期查询的详细
	private SearchFeeDetailListVo mSearchFeeDetailListVo;
	// 详细集合
	private List<SearcheFeeDetailVo> mFeeDetailList;
	// 详细数据适配器
	private SearchDetailFeeAdapter mSearchDetailFeeAdapter;
	// 传过来的点击列表项的下标(哪一个季度)
	private int mPosition;
	// 期数
	private int mYmCount;
	// 前一季度传过来的季度备注,客户名称,客户编号
	private String mCustomerNotes, mCustomerName, mCustomerNo;
	// 判断前一页是否是选择季度之后进来的
	private Boolean flag = false;
	
	// 获取明细费用界面Handler
	Handler mHandler = new Handler() {
		// The Handler was built with the no-argument constructor while the activity was being
		// created, so it uses the main thread's looper and may touch views here.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			// Reached after mFeeDetailList was set from a successful response. A new adapter is
			// built each time, so the list shows exactly the last period fetched, even when that
			// period has no items.
			case 20:
				
				// 设置明细适配器
				mSearchDetailFeeAdapter = new SearchDetailFeeAdapter(
						getApplicationContext(), mFeeDetailList);
				lv_waterkind.setAdapter(mSearchDetailFeeAdapter);
				mSearchDetailFeeAdapter.notifyDataSetChanged();

				break;
			// This case needs 0 <= mPosition < mYmCount. An empty mAccountArrearList makes get()
			// throw here.
			case 21:
				// 从传过来的集合读取数据
				tv_accountYearMonth.setText(mAccountArrearList.get(
						mPosition).getDate());
				tv_lastReading.setText(mAccountArrearList.get(mPosition)
						.getLastRead());
				tv_currentReading.setText(mAccountArrearList.get(
						mPosition).getCurrentRead());
				tv_quantitytotal.setText(mAccountArrearList.get(
						mPosition).getQuantity());
				tv_waterfeetotal.setText(mAccountArrearList.get(
						mPosition).getArrears());
				tv_latefee.setText(mAccountArrearList.get(mPosition)
						.getOverduefine());
				// This is the last summary field. Right after it, the detail request goes out with
				// this entry's date, which is the value the callback later compares against to
				// spot stale answers.
				tv_totalMoney.setText(mAccountArrearList.get(
						mPosition).getSumAmount());

				// 请求查询明细数据
				getDetailFee(mAccountArrearList.get(
						mPosition).getDate());

				// 切换按钮颜色和状态
				if (mPosition > 0
						&& mPosition < mYmCount - 1) {
					// Middle entry, where both directions exist: with mYmCount 3 and mPosition 1,
					// 1 > 0 and 1 < 2 hold, so both buttons get the normal drawable and are
					// clickable.
					btn_lastMonth
							.setBackgroundDrawable(getResources()
									.getDrawable(
											R.drawable.button_rounded));
					btn_nextMonth
							.setBackgroundDrawable(getResources()
									.getDrawable(
											R.drawable.button_rounded));

					btn_lastMonth.setClickable(true);
					btn_nextMonth.setClickable(true);

				}

				// Last of several entries, so only the previous button works: with mYmCount 3 and
				// mPosition 2, 2 > 0 and 2 == 2 hold.
				if (mPosition > 0
						&& mPosition == mYmCount - 1) {
					btn_lastMonth
							.setBackgroundDrawable(getResources()
									.getDrawable(
											R.drawable.button_rounded));
					btn_nextMonth.setBackgroundDrawable(getResources()
							.getDrawable(
									R.drawable.button_rounded_disenable));

					btn_lastMonth.setClickable(true);
					btn_nextMonth.setClickable(false);

				}
				// A single entry (mYmCount 1, mPosition 0) has no neighbour either way, so both
				// buttons are drawn disabled and made unclickable.
				if (mPosition == 0
						&& mPosition == mYmCount - 1) {
					btn_lastMonth.setBackgroundDrawable(getResources()
							.getDrawable(
									R.drawable.button_rounded_disenable));
					btn_nextMonth.setBackgroundDrawable(getResources()
							.getDrawable(
									R.drawable.button_rounded_disenable));
					btn_lastMonth.setClickable(false);
					btn_nextMonth.setClickable(false);
				}

				if (mPosition > 0 && mPosition == mYmCount - 1) {
					btn_lastMonth
							.setBackgroundDrawable(getResources()
									.getDrawable(
											R.drawable.button_rounded));
					btn_nextMonth.setBackgroundDrawable(getResources()
							.getDrawable(
									R.drawable.button_rounded_disenable));
					btn_lastMonth.setClickable(true);
					btn_nextMonth.setClickable(false);
				}
				// First of several entries: with mYmCount 3 and mPosition 0, only the next button
				// is enabled. Each index from 0 to mYmCount - 1 falls into one of the states set
				// above.
				if (mPosition == 0 && mPosition < mYmCount - 1) {
					btn_lastMonth.setBackgroundDrawable(getResources()
							.getDrawable(
									R.drawable.button_rounded_disenable));
					btn_nextMonth
							.setBackgroundDrawable(getResources()
									.getDrawable(
											R.drawable.button_rounded));
					btn_lastMonth.setClickable(false);
					btn_nextMonth.setClickable(true);
				}
				break;
			// Posted when the response failed, was null or held no items. In the last case message
			// 20 has already bound the empty list.
			case 22:
				Toast.makeText(getApplicationContext(),
						getString(R.string.nodetail), Toast.LENGTH_SHORT)
						.show();

				break;

			default:
				break;
			}
		};
	};
	//添加监听
	@Override
	public void onClick(View v) {
		// The bounds checks keep mPosition within 0 to mYmCount - 1 if a click still gets through.
		// A tap at either end changes nothing and posts no message.
		switch (v.getId()) {
		case R.id.btn_lastMonth:
			//点击前一个，Position前减
			if(mPosition > 0){
				mPosition = mPosition - 1;
				mHandler.sendEmptyMessage(21);
			}
			break;
		case R.id.btn_nextMonth:
			//点击后一个，Position后加
			if(mPosition < mYmCount - 1){
				mPosition = mPosition + 1;
				mHandler.sendEmptyMessage(21);
			}
			break;

		default:
			break;
		}
		
	}

	// 显示明细费用
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WoApplication.getInstance().addActivity(this);// 将该activity加入activity栈中
	}

	/**
	 * processLogic writes to these views and attaches listeners to the buttons, so they must be
	 * looked up before it runs.
	 */
	@Override
	protected void findViewById() {
		lv_waterkind = (ListView) findViewById(R.id.lv_waterkind);
		tv_customerNotes = (TextView) findViewById(R.id.tv_customerNotes);
		tv_customerNo = (TextView) findViewById(R.id.tv_customerNo);
		tv_customerName = (TextView) findViewById(R.id.tv_customerName);
		tv_accountYearMonth = (TextView) findViewById(R.id.tv_accountYearMonth);
		btn_lastMonth = (Button) findViewById(R.id.btn_lastMonth);
		btn_nextMonth = (Button) findViewById(R.id.btn_nextMonth);
		tv_lastReading = (TextView) findViewById(R.id.tv_lastReading);
		tv_currentReading = (TextView) findViewById(R.id.tv_currentReading);
		tv_quantitytotal = (TextView) findViewById(R.id.tv_quantitytotal);
		tv_waterfeetotal = (TextView) findViewById(R.id.tv_waterfeetotal);
		tv_latefee = (TextView) findViewById(R.id.tv_latefee);
		tv_totalMoney = (TextView) findViewById(R.id.tv_totalMoney);
		
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_searchdetail_detail);
		setHeadLeftVisibility(View.VISIBLE);
		setTitle(R.string.detailFee);
		
	}

	@Override
	protected void processLogic() {
		// 得到上一个界面传过来的数据
		mAccountArrearList = (List<AccountArrearVo>) getIntent()
				.getSerializableExtra("customerList");
		mCustomerNotes = getIntent().getStringExtra("customerNotes");
		mCustomerNo = getIntent().getStringExtra("customerNo");
		mCustomerName = getIntent().getStringExtra("customerName");
		// The index arrives as a decimal string under "position". Integer.parseInt throws
		// NumberFormatException if that extra is missing or not a number.
		mPosition = Integer.parseInt(getIntent().getStringExtra("position"));
		flag = getIntent().getBooleanExtra("flag", false);
		// When "flag" is false or absent, the screen opens at entry 0 whatever index was sent.
		if (!flag)
			mPosition = 0;
		tv_customerNotes.setText(mCustomerNotes);
		tv_customerNo.setText(mCustomerNo);
		tv_customerName.setText(mCustomerName);
		btn_lastMonth.setOnClickListener(SearchDetailFeeActivity.this);
		btn_nextMonth.setOnClickListener(SearchDetailFeeActivity.this);
		// Set before message 21 is posted, because the handler uses it to choose the button
		// states. A null "customerList" extra makes size() throw here.
		mYmCount = mAccountArrearList.size();

		// Posting instead of calling directly means the first display runs through the same
		// handler path as every later step.
		mHandler.sendEmptyMessage(21);
		
	}

	@Override
	protected void setListener() {
		
	}

	// 网络请求获取数据
	private void getDetailFee(final String mYm) {
		// Without a network no request is made. The old details are cleared and a toast is shown,
		// so the list never shows a different period from the summary above it.
		if (NetUtil.hasNetwork(getApplicationContext())) {
			HashMap<String, String> map = new HashMap<String, String>();
			// mYm is final so the callback can compare it with the period on screen when the
			// answer arrives. If the user steps on quickly, only the newest period's details are
			// kept.
			map.put("ym", mYm);
			map.put("customerNo", mCustomerNo);

			RequestVo vo = new RequestVo();
			vo.context = SearchDetailFeeActivity.this;
			vo.jsonParser = new SearchFeeDetailParser();
			vo.requestUrlId = R.string.url_searchbillDeatailFee;
			vo.requestDataMap = map;

			DataCallBack<SearchFeeDetailListVo> callBack = new DataCallBack<SearchFeeDetailListVo>() {

				@Override
				public void processData(SearchFeeDetailListVo result,
						boolean parmBoolean) {
					// A later period is shown now: this answer is stale.
					if (!mYm.equals(mAccountArrearList.get(mPosition).getDate())) {
						return;
					}
					mSearchFeeDetailListVo = result;
					if (mSearchFeeDetailListVo != null) {
						if (mSearchFeeDetailListVo.getIsOk()) {
							mFeeDetailList = mSearchFeeDetailListVo
									.getSearcheFeeDetailList();
							// Message 20 is posted before the size check, so an empty result still
							// replaces the previous list before message 22 shows its toast.
							mHandler.sendEmptyMessage(20);
							if (mFeeDetailList.size() == 0) {
								mHandler.sendEmptyMessage(22);
							}
						} else {
							// A failed response removes the list, so details of the previously
							// shown period do not stay under the new summary.
							lv_waterkind.setAdapter(null);
							mHandler.sendEmptyMessage(22);
						}
					} else {
						lv_waterkind.setAdapter(null);
						mHandler.sendEmptyMessage(22);
					}
				}
			};

			super.getDataFromServer(vo, callBack);
		} else {
			// 无网络时不留上一期的明细
			lv_waterkind.setAdapter(null);
			Toast.makeText(getApplicationContext(), getString(R.string.net_error), Toast.LENGTH_SHORT).show();
		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mSearchFeeDetailListVo = null;
		mFeeDetailList = null;
		mSearchDetailFeeAdapter= null;
		mAccountArrearList = null;
		if (mHandler != null)
			mHandler = null;
	
	}

}
