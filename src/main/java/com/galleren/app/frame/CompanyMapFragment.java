/*
 * Shows a swipeable strip of branch cards under a WebView map. Each card has an icon, name,
 * address and phone number, and selecting a card loads that branch's map URL into the WebView.
 * onCreateView builds the fixed branch list and inflates the layout. onActivityCreated then sets
 * up the host title bar, binds views through the activity, builds the pager pages, sizes the
 * sliding underline and loads the first map. mCurrentImageIndex is shared state: the page listener
 * sets it, and both the map load and the phone dialog read it.
 */
package com.galleren.app.frame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galleren.app.adapter.ViewPagerAdapter;
import com.galleren.lifestate.R;
import com.galleren.lifestate.vo.BusinessHallListVo;
import com.galleren.lifestate.vo.BusinessHallVo;

import java.util.ArrayList;

/**
 * 	营业厅地图
 */
public class CompanyMapFragment extends Fragment implements
		View.OnClickListener {
	private static final String TAG = "CompanyMapActivity";
	/**
	 * Set in initTitleBar by casting the host activity, so this fragment only works inside
	 * MainActivity; the WebView progress callback also writes the title through it.
	 */
	private MainActivity mMainActivity;
	// 显示的滑动页面
	private ArrayList<View> mViewArray;
	// 图片ICON
	private int[] mIcons = { R.drawable.all, R.drawable.icon1, R.drawable.icon2,
			R.drawable.icon3, R.drawable.icon4, R.drawable.icon5,
			R.drawable.icon6, R.drawable.icon7 };
	// 营业厅列表
	private BusinessHallListVo businessHallList;
	// 当前显示图片的下标
	private int mCurrentImageIndex;
	// 列表总个数
	private int mCount;
	// 滑块图片
	private ImageView mTabLine;
	// 屏幕宽度
	private int screenWidth;
	private WebView mWebView;// 地图加载的webview

	/**
	 * The branch list is built here, before any view setup, because every later step in
	 * onActivityCreated reads it; getString already works at this point since the fragment is
	 * attached.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
			Bundle savedInstanceState) {
		// start 获取布局
		mViewArray = new ArrayList<View>();
		// 初始化营业厅列表
		initBusinessHallList();
		// 获取布局
		return inflater.inflate(R.layout.activity_companymap, null);
	}

	/**
	 * The calls must run in this order: findView binds the pager, underline and WebView before
	 * initSlider and initTabLine use them, and the first map load reads index 0, which initSlider
	 * sets.
	 */
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		initTitleBar();
		findView();
		// 初始化底部滑动页
		initSlider();
		// 初始化滑动条
		initTabLine();
		// 添加事件
		setListener();
		// 数据处理
		processLogic();
		// 加载第一个营业厅地图
		mWebView.loadUrl(businessHallList.getBusinessHallList().get(mCurrentImageIndex).getMapURL());
	}
	// 初始化标题栏
	private void initTitleBar() {
		mMainActivity = (MainActivity) getActivity();
		// 去除左返回按钮
		mMainActivity.setHeadLeftVisibility(View.INVISIBLE);
		mMainActivity.setTitle(R.string.homeMenuTitle3);
		mMainActivity.setHomeLogoVisibility(View.GONE);
		// 去除右按钮
		mMainActivity.setHeadRightVisibility(View.INVISIBLE);
		mMainActivity.setTitleVisibility(View.VISIBLE);
	}
	// 绑定控件
	private void findView() {
		// Views are looked up through the activity, which finds them only once this fragment's
		// layout is in the activity's view tree, so binding happens here rather than in
		// onCreateView.
		vp_businessHall = (ViewPager) getActivity().findViewById(R.id.whvp_slider);
		mTabLine = (ImageView) getActivity().findViewById(R.id.id_newssite_line);
		// start 获取webview
        mWebView =  (WebView)getActivity().findViewById(R.id.webview);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);//开启javascript
        webSettings.setDomStorageEnabled(true);
        // Reuses the host title as a progress indicator: any progress below 100 shows the loading
        // text, and reaching 100 restores the screen title.
        WebChromeClient mWebChromeClient = new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                	mMainActivity.setTitle(R.string.homeMenuTitle3);
                } else {
                	mMainActivity.setTitle("正在加载.....");
                }
            }
        };
        mWebView.setWebChromeClient(mWebChromeClient);
        webSettings.setBlockNetworkImage(false);//支持显示图片
        webSettings.setBlockNetworkLoads(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);//是否支持缩放
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setPluginsEnabled(true);
	}

	private void processLogic() {

	}

	private void setListener() {

	}

	private void initTabLine() {
		mCount = businessHallList.getCount();
		
		//获取屏幕宽度
		DisplayMetrics outMetrics = new DisplayMetrics();
		getActivity().getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
		// Each tab gets an equal share of the screen width; with a 1080-pixel screen and eight
		// branches the underline is 1080 / 8 = 135 pixels wide. An empty list would divide by zero
		// here.
		lp.width = screenWidth / mCount;// 计算宽度
		mTabLine.setLayoutParams(lp);
	}

	//滑动组件
	private ViewPager vp_businessHall;
	//滑动页组件
	private ViewPagerAdapter vp_businessHallAdapter;
	private void initSlider() {
		// 动态更新列表
		mCurrentImageIndex = 0;
		// Builds one page per branch in list order, so page position equals list index, which
		// onPageSelected and callTel both rely on.
		for(int i=0; i < businessHallList.getCount(); i++){
			// 依照下标获取
			BusinessHallVo businessHall = businessHallList.getBusinessHallList().get(i);
			// 加载滑动页
			View v = LayoutInflater.from(getActivity()).inflate(R.layout.activity_companymap_detail, null);
			ImageView iv_icon = (ImageView)v.findViewById(R.id.iv_icon);
			// The icon is picked by page position, so the branch list must not hold more entries
			// than mIcons, or this lookup throws ArrayIndexOutOfBoundsException.
			iv_icon.setBackgroundDrawable(getResources().getDrawable(mIcons[i]));
			TextView tv_name = (TextView)v.findViewById(R.id.tv_businessHallName);
			tv_name.setText(businessHall.getName());
			TextView tv_address = (TextView)v.findViewById(R.id.tv_businessHallAddress);
			tv_address.setText(businessHall.getAddress());
			TextView tv_tel = (TextView)v.findViewById(R.id.tv_businessHallTel);
			tv_tel.setText(businessHall.getTel());
			
			ImageView iv_call = (ImageView)v.findViewById(R.id.iv_call);
			// Every page's call icon opens the same confirmation, and the number dialed comes from
			// mCurrentImageIndex rather than from this page's branch.
			iv_call.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 拨打电话
					dialog();
				}
			});
			
			mViewArray.add(v);
		}
		// 为ViewPager添加滑动页
		vp_businessHallAdapter = new ViewPagerAdapter(mViewArray);
		vp_businessHall.setAdapter(vp_businessHallAdapter);
		vp_businessHall.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The selection is recorded before the reload so that later dial requests use the
				// newly selected branch.
				mCurrentImageIndex = position;
				// 重新加载地图
				mWebView.loadUrl(businessHallList.getBusinessHallList().get(mCurrentImageIndex).getMapURL());
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int offsetPixels) {
				// 页面滚动调用
				// 当前下标存在则调整
		        if (mCurrentImageIndex == position) {
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
					lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / mCount) + mCurrentImageIndex
							* (screenWidth / mCount));
					mTabLine.setLayoutParams(lp);
				}
		        // Dragging back toward the previous page reports position one less than the
		        // current index, with the offset falling from 1 toward 0. With current index 2,
		        // position 1 and offset 0.25, the margin is -101.25 + 270, truncated to 168.
		        if (mCurrentImageIndex - position == 1) {
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
					lp.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / mCount) + mCurrentImageIndex
							* (screenWidth / mCount));
					mTabLine.setLayoutParams(lp);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// 页面滚动状态改变调用
			}
		});
	}

	/**
	 * Fills a fixed list of eight entries in the order the pager shows them; entry 0 is the
	 * all-branches overview, and its map URL comes from its own string resource.
	 */
	private void initBusinessHallList(){
		businessHallList = new BusinessHallListVo();
		// 初始化全部分布
		businessHallList.addBusinessHall(new BusinessHallVo(
				"0", "营业厅网点分布", "可滑动查看每个营业厅地址", "01000000001", "", getString(R.string.url_businessHallAll)));
		// 初始化营业厅
		businessHallList.addBusinessHall(new BusinessHallVo(
				"1", "示例门店一", "示例地址一", "01000000001", "", getString(R.string.url_businessHall1)));
		businessHallList.addBusinessHall(new BusinessHallVo(
				"2", "示例门店二", "示例地址二", "01000000002", "", getString(R.string.url_businessHall2)));
		businessHallList.addBusinessHall(new BusinessHallVo(
				"3", "示例门店三", "示例地址三", "01000000003", "", getString(R.string.url_businessHall3)));
		businessHallList.addBusinessHall(new BusinessHallVo(
				"4", "示例门店四", "示例地址四", "01000000004", "", getString(R.string.url_businessHall4)));
		businessHallList.addBusinessHall(new BusinessHallVo(
				"5", "示例门店五", "示例地址五", "01000000005", "", getString(R.string.url_businessHall5)));
		businessHallList.addBusinessHall(new BusinessHallVo(
				"6", "示例门店六", "示例地址六", "01000000003", "", getString(R.string.url_businessHall6)));
		businessHallList.addBusinessHall(new BusinessHallVo(
				"7", "示例门店七", "示例地址七", "01000000006", "", getString(R.string.url_businessHall7)));

	}
	@Override
	public void onClick(View v) {
		 
	}
	/**
	 * 打电话
	 */
	private void callTel(String phoneNo) {
		//用intent启动拨打电话  
		Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNo));
		// ACTION_CALL places the call without opening the dialer first, so the app needs the
		// CALL_PHONE permission for this to succeed.
		startActivity(phoneIntent);
	}
	/**
	 * 打电话
	 */
	private void callTel() {
		// Reads the selected page's number, so the dialed number follows the pager selection at
		// the moment OK is pressed.
		String phoneNo = businessHallList.getBusinessHallList().get(mCurrentImageIndex).getTel();
		callTel(phoneNo);
	}
	/**
	 * 拨号提示框
	 */
	protected void dialog() {
		// The positive button dismisses the dialog and then dials; the negative button only
		// dismisses it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
		builder.setMessage(getString(R.string.telorno));
		builder.setTitle(getString(R.string.teltips));
		builder.setPositiveButton(getString(R.string.btnOK), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// 拨打电话
				callTel();
			}
		});

		builder.setNegativeButton(getString(R.string.btnCancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
