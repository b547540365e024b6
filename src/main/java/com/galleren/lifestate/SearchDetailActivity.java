/*
 * Shows one customer's account in three swipeable pages (arrears, transaction records, bill
 * history) held by a ViewPager, with a row of tabs and an underline that slides under the selected
 * tab. The customer number comes from the launching Intent and is sent with every request. Swiping
 * to a page or tapping a tab shows that fragment's popup and fetches the page's data through
 * getDataFromServer, using a parser and a callback. On success the callback passes the data to the
 * fragment under a numeric message code; otherwise it closes the popup. currentIndex and
 * screenWidth are shared by the selection and scroll listeners that move the underline.
 */
package com.galleren.lifestate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galleren.app.application.WoApplication;
import com.galleren.app.frame.BaseNormalActivity;
import com.galleren.app.frame.IFragmentAndActivityListener;
import com.galleren.lifestate.parser.AccountArrearParser;
import com.galleren.lifestate.parser.BillHistoryParser;
import com.galleren.lifestate.parser.TransactionRdParser;
import com.galleren.lifestate.util.BadgeView;
import com.galleren.lifestate.util.NetUtil;
import com.galleren.lifestate.vo.AccountArrearListVo;
import com.galleren.lifestate.vo.RequestVo;
import com.galleren.lifestate.vo.TransactionRdListVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**	功能描述：查询Activity 
 *	实现步骤：1.底部指示栏
 *			2.各个Fragment
 *			3.TextView重置显示
 */

public class SearchDetailActivity extends BaseNormalActivity implements View.OnClickListener,IFragmentAndActivityListener  {
	private static final String TAG = "SearchDetailActivity";
	// UI variable
	private ViewPager mViewPager;
	private FragmentPagerAdapter mAdapter;
	/**
	 * The order of insertion fixes the page indices: 0 arrears, 1 transaction records, 2 bill
	 * history, matching the switch cases in onPageSelected and onClick.
	 */
	private List<Fragment> mFragments = new ArrayList<Fragment>();
	private TextView mArrears,mTransactionRecords,mBillHistory;
	private LinearLayout mTabArrears,mTabTransactionRecords,mTabBillHistory;
	private BadgeView mBadgeViewforArrears,mBadgeViewforTransactionRecords,mBadgeViewforBillHistory;
	private ImageView mTabLine;
	
	//Bundle variable
	private String mCustomerNo;
	private String mCustomerName;
	private String mCustomerNotes;
	//JsonVo
	private AccountArrearListVo mAccountArrearListVo;
	private TransactionRdListVo mTransactionRdListVo;
	//各种Fragment
	private ArrearsSearchFragment mArrearsSearchFragment;
	private TransactionRecordsFragment mTransactionRecordsFragment;
	private BillHistoryFragment mBillHistoryFragment;
	
	private IFragmentAndActivityListener fragmentListener;
	/**
	 * Display width in pixels, set by initTabLine; each tab and the underline take screenWidth/3
	 * of it.
	 */
	private int screenWidth;
	//记录当前页面位置
	private int currentIndex;
	/**
	 * initView must run before the adapter is built, because the adapter reads mFragments for its
	 * count and items. initTabLine must set screenWidth before any scroll callback uses it.
	 * currentIndex starts at 0 and records the last selected page.
	 */
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_searchdetail);
		
		setHeadLeftVisibility(View.VISIBLE);
		setTitle(R.string.search_detail);
			
		mViewPager=(ViewPager) findViewById(R.id.id_viewpager);
		
		initView();
		initTabLine();
		
		mTabArrears.setOnClickListener(this);
		mTabTransactionRecords.setOnClickListener(this);
		mTabBillHistory.setOnClickListener(this);
		
		mAdapter=new FragmentPagerAdapter(getSupportFragmentManager()) {
			
			@Override
			public int getCount() {
				return mFragments.size();
			}
			
			@Override
			public Fragment getItem(int position) {
				return mFragments.get(position);
			}
		};
		mViewPager.setCurrentItem(1);		
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				System.out.println("\n"
						+ "currentIndex:" + currentIndex + "\n" 
						+ "position:" + position + "\n" 
						+ "positionOffset:" + positionOffset + "\n" 
						+ "positionOffsetPixels:" + positionOffsetPixels + "\n");
				
				// position is the leftmost visible page and positionOffset runs from 0 to 1 during
				// a drag. With a 1080 px screen each tab is 360 px: dragging from page 0 with
				// offset 0.5 gives 0.5*360 + 0*360 = 180. The integer term screenWidth/3
				// truncates, so a 1081 px width gives 360 there and 360.33 in the double term.
				if(currentIndex == 0 && position == 0){				
					LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) mTabLine.getLayoutParams();//动态改变margin Left值
					lp.leftMargin= (int)(positionOffset * (screenWidth*1.0/3)+ currentIndex * (screenWidth/3));
					mTabLine.setLayoutParams(lp);
				}else if(currentIndex ==1&&position==0){
					LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) mTabLine.getLayoutParams();//动态改变margin Left值
					lp.leftMargin= (int)(-(1-positionOffset)*(screenWidth*1.0/3)+ currentIndex * (screenWidth/3));
					mTabLine.setLayoutParams(lp);
				}else if(currentIndex ==1&&position==1){
					LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) mTabLine.getLayoutParams();//动态改变margin Left值
					lp.leftMargin= (int)(positionOffset * (screenWidth*1.0/3)+ currentIndex * (screenWidth/3));
					mTabLine.setLayoutParams(lp);
				}else if(currentIndex == 2 && position == 1){
					LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) mTabLine.getLayoutParams();//动态改变margin Left值
					lp.leftMargin= (int)(-(1-positionOffset) * (screenWidth*1.0/3)+ currentIndex * (screenWidth/3));
					mTabLine.setLayoutParams(lp);
				}
			}
			
			@Override
			public void onPageSelected(int position) {
				// All labels go back to black first, so that only the selected tab ends up
				// highlighted. On Android, adding a view that still has a parent throws, so each
				// badge is removed before it is re-added. Page 2 gets no badge.
				resetTextView();
				switch (position) {
				case 0:
					mTabArrears.removeView(mBadgeViewforArrears);
					mTabArrears.addView(mBadgeViewforArrears);//必须添加
					mArrears.setTextColor(getResources().getColor(R.color.lightgreen));
					mArrearsSearchFragment.mPopupWebView.show();
					getArrearList();
					break;
				case 1:
					mTransactionRecords.setTextColor(getResources().getColor(R.color.lightgreen));
					
					mTabTransactionRecords.removeView(mBadgeViewforTransactionRecords);//必须删除否则添加会覆盖
					mTabTransactionRecords.addView(mBadgeViewforTransactionRecords);
					mTransactionRecordsFragment.mPopupWebView.show();
					getTransactionRecordsList();
					break;
				case 2:
					mBillHistory.setTextColor(getResources().getColor(R.color.lightgreen));
					mBillHistoryFragment.mPopupWebView.show();
					getBillHistoryList();
					break;
				}
				// This is updated only after the switch, so the next drag's underline formula uses
				// the newly selected page as its base.
				currentIndex = position;
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
							
			}
		});
	}	

	//去除标题文本字色和Badge
	protected void resetTextView() {
		// Only the label colours are reset here; badges are left as they are.
		mArrears.setTextColor(getResources().getColor(R.color.black));
		mTransactionRecords.setTextColor(getResources().getColor(R.color.black));
		mBillHistory.setTextColor(getResources().getColor(R.color.black));
		
	}
	
	/**
	 * Measures the default display and sets the underline to a third of its width, e.g. 360 px on
	 * a 1080 px screen. The starting left margin is left to the layout.
	 */
	private void initTabLine(){
		mTabLine=(ImageView) findViewById(R.id.id_tab_line);
		DisplayMetrics outMetrics=new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);		
		screenWidth=outMetrics.widthPixels;
		LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) mTabLine.getLayoutParams();		
		lp.width= screenWidth/3;
		mTabLine.setLayoutParams(lp);
	}
	
	/**
	 * Looks up the tab containers and labels, creates the three fragments in page order and
	 * creates the badges. The badges are attached only when a page is selected.
	 */
	private void initView() {
		mTabArrears=(LinearLayout) findViewById(R.id.id_tab_arrears_ly);
		mTabTransactionRecords=(LinearLayout) findViewById(R.id.id_tab_transactionrecords_ly);
		mTabBillHistory=(LinearLayout) findViewById(R.id.id_tab_billhistory_ly);
		
		mArrears=(TextView) findViewById(R.id.id_arrears);
		mTransactionRecords=(TextView) findViewById(R.id.id_transactionrecords);
		mBillHistory=(TextView) findViewById(R.id.id_billhistory);	
		
		mArrearsSearchFragment=new ArrearsSearchFragment();
		mTransactionRecordsFragment=new TransactionRecordsFragment();
		mBillHistoryFragment=new BillHistoryFragment();
		
		mFragments.add(mArrearsSearchFragment);
		mFragments.add(mTransactionRecordsFragment);
		mFragments.add(mBillHistoryFragment);
		
		
		mBadgeViewforArrears=new BadgeView(this);
		mBadgeViewforTransactionRecords=new BadgeView(this);
		mBadgeViewforBillHistory=new BadgeView(this);
		
		
	}
	
	/**
	 * customerNo is the only extra sent in requests; name and notes are stored but not used in the
	 * code shown. The arrears page is loaded at start only when a network is available. Without
	 * one, nothing is fetched until a page change or tap.
	 */
	@Override
	protected void processLogic() {
		mCustomerNo = getIntent().getStringExtra("customerNo");
		mCustomerName = getIntent().getStringExtra("customerName");
		mCustomerNotes = getIntent().getStringExtra("customerNotes");
		if(NetUtil.hasNetwork(WoApplication.mContext)){
			getArrearList();
		}
	}
	
	/**
	 * Left empty because views are looked up in initView and initTabLine.
	 */
	@Override
	protected void findViewById() {
		
	}

	/**
	 * Left empty because the tab listeners are set in loadViewLayout.
	 */
	@Override
	protected void setListener() {
		
	}

	/**
	 * Data flows the other way: the activity calls each fragment's fragmentAndActivityCallBack
	 * with the codes 17, 18, 19 and 21.
	 */
	@Override
	public void fragmentAndActivityCallBack(int msg, Object args) {
		//暂时未用到
	}

	/**
	 * Every attached fragment must implement IFragmentAndActivityListener. If it does not, the
	 * failed cast is rethrown as a ClassCastException naming the fragment, before super runs.
	 * fragmentListener keeps only the most recently attached fragment.
	 */
	@Override
	public void onAttachFragment(Fragment fragment) {
		try{
			fragmentListener=(IFragmentAndActivityListener) fragment;
		}catch(Exception e){
			throw new ClassCastException(fragment.toString()+"must implements interface :IFragmentAndActivityListener");
		}
		super.onAttachFragment(fragment);
	}

	/**
	 * Each tab moves the pager and then shows the popup and fetches. When the tab differs from the
	 * current page, onPageSelected also runs its own show-and-fetch for that page.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_tab_arrears_ly:
			mViewPager.setCurrentItem(0);
			mArrearsSearchFragment.mPopupWebView.show();
			getArrearList();
			break;
		case R.id.id_tab_transactionrecords_ly:
			mViewPager.setCurrentItem(1);
			mTransactionRecordsFragment.mPopupWebView.show();
			getTransactionRecordsList();
			break;
		case R.id.id_tab_billhistory_ly:
			mViewPager.setCurrentItem(2);
			mBillHistoryFragment.mPopupWebView.show();
			getBillHistoryList();
			break;
		default:
			break;
		}
		
	}

	/**
	 * Without a network, the popup is closed if it is showing and no request is made. On success
	 * the callback sends code 17 with the arrears list and code 21 with the billing-month list. A
	 * result that is not ok closes the popup and shows the no-arrears toast. A null result only
	 * closes the popup.
	 */
	private void getArrearList() {
		if (!NetUtil.hasNetwork(WoApplication.mContext)) {
			if (mArrearsSearchFragment.mPopupWebView.isShowing()) {
				mArrearsSearchFragment.mPopupWebView.dismiss();
			}
			return;
		}
		
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("customerNo", mCustomerNo);
		
		RequestVo vo = new RequestVo();
		vo.context = SearchDetailActivity.this; 
		vo.jsonParser = new AccountArrearParser();
		vo.requestUrlId = R.string.url_arrearSearch; 
		vo.requestDataMap = map;
		
		DataCallBack<AccountArrearListVo> callBack = new DataCallBack<AccountArrearListVo>() {
			@Override
			public void processData(AccountArrearListVo result, boolean paramBoolean) {
				mAccountArrearListVo = result;
				if (mAccountArrearListVo != null) {
					if (mAccountArrearListVo.getIsOk()) {
						mArrearsSearchFragment.fragmentAndActivityCallBack(17, mAccountArrearListVo.getAccountArrearList());// 数据返回到fragment
						mArrearsSearchFragment.fragmentAndActivityCallBack(21, mAccountArrearListVo.getmYmList());// 获取账单日期			
					} else {
						mArrearsSearchFragment.mPopupWebView.dismiss();
						Toast.makeText(getApplicationContext(), getString(R.string.noarrear), 1000).show();
					}
				} else {
					mArrearsSearchFragment.mPopupWebView.dismiss();
				}
			}
		};
		super.getDataFromServer(vo, callBack);
	}

	//交易记录
	private void getTransactionRecordsList() {
		// The query covers the range from the global getLastDate to getCurrentDate for this
		// customer. On success the list goes to the fragment as code 18. A failed result shows the
		// server's own message; a null result only closes the popup.
		if (!NetUtil.hasNetwork(WoApplication.mContext)) {
			if (mTransactionRecordsFragment.mPopupWebView.isShowing()) {
				mTransactionRecordsFragment.mPopupWebView.dismiss();
			}
			return;
		}
		
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("startDate", WoApplication.mGloable.getLastDate());
		map.put("endDate",WoApplication.mGloable.getCurrentDate());
		map.put("customerNo", mCustomerNo);
		
		RequestVo vo = new RequestVo();
		vo.context = SearchDetailActivity.this;
		vo.jsonParser = new TransactionRdParser();
		vo.requestUrlId = R.string.url_transactionRecords;
		vo.requestDataMap = map;
		
		DataCallBack<TransactionRdListVo> callBack = new DataCallBack<TransactionRdListVo>() {	
			@Override
			public void processData(TransactionRdListVo result, boolean paramBoolean) {
				mTransactionRdListVo = result;
				if (mTransactionRdListVo != null) {				
					if (mTransactionRdListVo.getIsOk()) {
						mTransactionRecordsFragment.fragmentAndActivityCallBack(18, mTransactionRdListVo.getTransactionRdList());
					} else {
						mTransactionRecordsFragment.mPopupWebView.dismiss();						
						Toast.makeText(getApplicationContext(), mTransactionRdListVo.getMessage(), 1000).show();
					}
				} else {
					mTransactionRecordsFragment.mPopupWebView.dismiss();
				}
			}
		};
		super.getDataFromServer(vo, callBack);
	}

	//账单历史
	private void getBillHistoryList() {
		// Uses the same date range as transaction records, with BillHistoryParser. The result is
		// stored in mAccountArrearListVo, the same field the arrears callback writes. On success
		// the list goes to the fragment as code 19. On failure it shows the same no-arrears toast
		// as the arrears page.
		if (!NetUtil.hasNetwork(WoApplication.mContext)) {
			if (mBillHistoryFragment.mPopupWebView.isShowing()) {
				mBillHistoryFragment.mPopupWebView.dismiss();
			}
			return;
		}
		
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("startDate", WoApplication.mGloable.getLastDate());
		map.put("endDate", WoApplication.mGloable.getCurrentDate());
		map.put("customerNo", mCustomerNo);
		
		RequestVo vo = new RequestVo();
		vo.context = SearchDetailActivity.this;
		vo.jsonParser = new BillHistoryParser();
		vo.requestUrlId = R.string.url_billhistory;
		vo.requestDataMap = map;
		
		DataCallBack<AccountArrearListVo> callBack = new DataCallBack<AccountArrearListVo>() {		
			@Override
			public void processData(AccountArrearListVo result, boolean paramBoolean) {
				mAccountArrearListVo = result;
				if (mAccountArrearListVo != null) {
					if (mAccountArrearListVo.getIsOk()) {
						mBillHistoryFragment.fragmentAndActivityCallBack(19, mAccountArrearListVo.getAccountArrearList());
					} else {
						mBillHistoryFragment.mPopupWebView.dismiss();
						Toast.makeText(getApplicationContext(), getString(R.string.noarrear), 1000).show();
					}
				} else {
					mBillHistoryFragment.mPopupWebView.dismiss();
				}
			}
		};
		super.getDataFromServer(vo, callBack);
	}
	
	//<--------------------------------生命周期------------------------------------------->
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity in the application's activity list.
		WoApplication.getInstance().addActivity(this);  
	}

	@Override
	protected void onDestroy() {
		// After super.onDestroy, clears the references to the adapter, fragments, badges and
		// result objects. Any callback that arrives after this and reads the fragment fields would
		// find null.
		super.onDestroy();
		mAdapter=null;//fragment adapter
		mFragments=null;//fragment list
		mBadgeViewforArrears=null;
		mBadgeViewforTransactionRecords=null;
		mBadgeViewforBillHistory=null;
		//vo
		mAccountArrearListVo=null;
		mTransactionRdListVo=null;
		//fragments
		mArrearsSearchFragment=null;
		mTransactionRecordsFragment=null;
		mBillHistoryFragment=null;
	}
}
