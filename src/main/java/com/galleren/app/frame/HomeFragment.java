/*
 * Runs the home screen: twelve app views and eight link views each open one of twenty portal
 * entries, a four-slide banner pages on its own, and search text is sent to a web search page.
 * initAppPortals fills the portal list before the layout is inflated. onActivityCreated then binds
 * the views and listeners and starts refreshBinners, whose background thread fetches up to four
 * banner notices, saves their image URLs to shared preferences and posts message 18 so the pager
 * rebuilds its pages. onResume installs a fresh adapter and restarts a runnable that posts a page
 * change to mHandler every 1500 ms, and onPause removes that runnable. The arrays imgUrls, idUrls
 * and titleStrs are shared between the fetch thread and the adapter, which folds any pager
 * position onto slot position % 4.
 */
package com.galleren.app.frame;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.galleren.app.adapter.NoticeListAdapter;
import com.galleren.app.application.WoApplication;
import com.galleren.lifestate.R;
import com.galleren.lifestate.SearchFeeActivity;
import com.galleren.lifestate.WaterQualityActivity;
import com.galleren.lifestate.ZRNewsActivity;
import com.galleren.lifestate.parser.NoticeListVoParser;
import com.galleren.lifestate.util.MyViewPager;
import com.galleren.lifestate.util.NetUtil;
import com.galleren.lifestate.vo.AppPortalListVo;
import com.galleren.lifestate.vo.AppPortalVo;
import com.galleren.lifestate.vo.NoticeListVo;
import com.galleren.lifestate.vo.NoticeVo;
import com.galleren.lifestate.vo.RequestVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 系统主界面
 */
public class HomeFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnKeyListener {
	/**
	 * app入口的点击事件
	 */
	private AppClick mAppClick;
	/**
	 * 所有app入口的列表
	 */
	private AppPortalListVo mAppPortalListVo;
	/**
	 * 滚动图片资源
	 */
	private final int[] mImgs = { R.drawable.banner_image_1,
			R.drawable.banner_image_2, R.drawable.banner_image_3,
			R.drawable.banner_image_4 };
	/**
	 * 当前选择的滑块标识
	 */
	private int mSelect = 0;
	/**
	 * 滑块数组
	 */
	private ImageView[] iv_pointArray;
	/**
	 * 滑块点击事件
	 */
	private SliderPointClick mSliderPointClick;
	/**
	 * 当前出现的滑块序号
	 */
	private int mCurrentImageIndex;
	/**
	 * 实际执行滚动的控件
	 */
	private MyViewPager vp_slider;
	private int mUrl = 0;
	/**
	 * Screen width in pixels, read in onCreate; findView sets the slider height from it.
	 */
	private int width;
	/**
	 * Boxed copy of mImgs, filled in onCreate; its size (4) is the modulus that maps pager
	 * positions to banner slots and dots.
	 */
	private List<Integer> imgs = new ArrayList<Integer>();
	private DisplayImageOptions options;
	/**
	 * Image URL per banner slot, filled by refreshBinners on its worker thread; instantiateItem
	 * also replaces this array with the split saved string.
	 */
	private String[] imgUrls = new String[4];
	/**
	 * Notice id per slot, appended to the notice web URL when a loaded banner is clicked.
	 */
	private String[] idUrls = new String[4];
	/**
	 * Page title per slot, passed along with that notice URL.
	 */
	private String[] titleStrs = new String[4];
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Last banner notice list from the server; only the refreshBinners thread writes it.
	 */
	private NoticeListVo mNoticeListVo;
	private ImageView btn_seach;
	/**
	 * Recreated on every onResume; message 18 calls notifyDataSetChanged on whichever instance is
	 * current.
	 */
	private MyPagerAdapter mViewPagerAdapter;
	private EditText ed_userinput;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The portal list is built before inflation, so it is ready before setListener attaches
		// any click listener; inflating with a null parent means the root's layout_ attributes are
		// not resolved against the container.
		initAppPortals();
		return inflater.inflate(R.layout.activity_home, null);
	}

	@Override
	public void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);

		// Copies the drawable ids into imgs, so imgs.size() is 4 for every modulo below.
		for (int j : mImgs) {
			imgs.add(j);
		}

		// Sets up the shared ImageLoader: lowered thread priority, one cached size per image in
		// memory, MD5-named disk files up to 150 * 1024 * 1024 = 157,286,400 bytes, and the newest
		// request loaded first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getActivity())
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.discCacheSize(150 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);
		// Banner image options: clear the view before each load, cache in memory and on disk,
		// scale exactly to the view, decode as RGB_565 (2 bytes per pixel), and fade in over 300
		// ms.
		options = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true)
				.cacheOnDisc(true).cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300))
				.build();

		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
	}

	/**
	 * Runs after onCreateView, so getView() is non-null here; findView must come before
	 * setListener, which uses btn_seach, and the banner fetch starts last.
	 */
	public void onActivityCreated(Bundle savedInstancedState) {
		super.onActivityCreated(savedInstancedState);
		initTitleBar();
		findView();
		setListener();
		refreshBinners();//刷新首页滚动条上的图片
	}

	@Override
	public void onResume() {
		super.onResume();
		// Auto-scroll starts again from page 0 on every resume.
		mSelect = 0;
		onInit();
		// A new adapter on each resume starts with all mLinkFlag entries false and rebuilds the
		// pages.
		mViewPagerAdapter = new MyPagerAdapter();
		vp_slider.setAdapter(mViewPagerAdapter);
	}

	private void initTitleBar() {
		// The cast throws ClassCastException if the host activity is not MainActivity; only the
		// home logo stays visible in the header.
		final MainActivity mainActivity = (MainActivity) getActivity();
		mainActivity.setHeadLeftVisibility(View.INVISIBLE);
		mainActivity.setTitle(R.string.app_name);
		mainActivity.setTitleVisibility(View.INVISIBLE);
		mainActivity.setHomeLogoVisibility(View.VISIBLE);
		mainActivity.setHeadRightVisibility(View.INVISIBLE);
	}

	private void findView() {
		//滚动条
		vp_slider = (MyViewPager) getView().findViewById(R.id.vp_slider);
		// The height is two fifths of the screen width, e.g. 720 px wide gives 288 px, a 5:2
		// banner.
		ViewGroup.LayoutParams pp = vp_slider.getLayoutParams();
		pp.height = width * 2 / 5;
		vp_slider.setLayoutParams(pp);
		vp_slider.setFocusable(true);
		vp_slider.setFocusableInTouchMode(true);
		vp_slider.requestFocus();
		//搜索按钮
		btn_seach = (ImageView) getView().findViewById(R.id.btn_seach);
		//搜索输入框
		ed_userinput = (EditText) getView().findViewById(R.id.ed_userinput);
		// A click on the box asks for focus explicitly, because the slider requested focus just
		// above.
		ed_userinput.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ed_userinput.requestFocus();
			}
		});
		// Enter on the keyboard is handled in onKey.
		ed_userinput.setOnKeyListener(HomeFragment.this);
	}

	private void setListener() {
		// One AppClick serves all twenty views and maps each view id to a portal index.
		mAppClick = new AppClick();
		
		//页面点击事件
		getView().findViewById(R.id.tv_app1).setOnClickListener(mAppClick);
		getView().findViewById(R.id.tv_app2).setOnClickListener(mAppClick);
		getView().findViewById(R.id.tv_app3).setOnClickListener(mAppClick);
		getView().findViewById(R.id.tv_app4).setOnClickListener(mAppClick);
		getView().findViewById(R.id.tv_app5).setOnClickListener(mAppClick);
		getView().findViewById(R.id.tv_app6).setOnClickListener(mAppClick);
		getView().findViewById(R.id.tv_app7).setOnClickListener(mAppClick);
		getView().findViewById(R.id.tv_app8).setOnClickListener(mAppClick);
		getView().findViewById(R.id.tv_app9).setOnClickListener(mAppClick);
		getView().findViewById(R.id.tv_app10).setOnClickListener(mAppClick);
		getView().findViewById(R.id.tv_app11).setOnClickListener(mAppClick);
		getView().findViewById(R.id.tv_app12).setOnClickListener(mAppClick);
		//我的工具
		getView().findViewById(R.id.tv_link1).setOnClickListener(mAppClick);
		getView().findViewById(R.id.tv_link2).setOnClickListener(mAppClick);
		getView().findViewById(R.id.tv_link3).setOnClickListener(mAppClick);
		getView().findViewById(R.id.tv_link4).setOnClickListener(mAppClick);
		getView().findViewById(R.id.tv_link5).setOnClickListener(mAppClick);
		getView().findViewById(R.id.tv_link6).setOnClickListener(mAppClick);
		getView().findViewById(R.id.tv_link7).setOnClickListener(mAppClick);
		getView().findViewById(R.id.tv_link8).setOnClickListener(mAppClick);
		//搜素按钮监听事件
		btn_seach.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				// Empty text only shows a toast; otherwise Uri.encode puts the text into the
				// query, e.g. "a b" becomes "a%20b". Unlike onKey, this path does not check the
				// network first.
				if(ed_userinput.getText().toString().length()!=0){
					Intent intent = new Intent(getActivity(), MoreDetailActivity.class);
					Uri uri_userinput=Uri.parse("http://www.baidu.com/s?wd="+Uri.encode(ed_userinput.getText().toString()));
					AppPortalVo avp = new AppPortalVo(getActivity().getString(R.string.homefind), MoreDetailActivity.class.getName(), true, uri_userinput.toString(), true);
					intent.putExtra("appPortal", avp);
					// REORDER_TO_FRONT brings an existing MoreDetailActivity instance forward
					// instead of stacking a new one.
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);
				}else{
					Toast.makeText(getActivity(), getString(R.string.inputsearchcontent), 1000).show();
				}
			}
		});
	}

	/**
	 * 绘制导航圆点
	 */
	private void draw_Point(int index) {
		// 初始化左右点
		for (int i = 0; i < iv_pointArray.length; i++) {
			// Every dot is reset first, so only one shows as selected; an index at or beyond the
			// dot count leaves all of them normal.
			iv_pointArray[i].setImageResource(R.drawable.slide_adv_normal);
		}

		if (iv_pointArray.length > index) {
			// 改变当前背景
			iv_pointArray[index].setImageResource(R.drawable.slide_adv_selected);
		}
	}

	/**
	 * 圆点,点击监听事件
	 */
	private void initSliderPoint() {
		mSliderPointClick = new SliderPointClick();
		LinearLayout ll_sliderPoints = (LinearLayout) getView().findViewById(
				R.id.ll_sliderPoints);
		// Uses the first four children of ll_sliderPoints as the dots, so that layout must hold at
		// least four ImageViews; each dot is tagged with its slot for SliderPointClick.
		iv_pointArray = new ImageView[mImgs.length];
		for (int i = 0; i < mImgs.length; i++) {
			iv_pointArray[i] = (ImageView) ll_sliderPoints.getChildAt(i);
			iv_pointArray[i].setEnabled(true);
			iv_pointArray[i].setOnClickListener(mSliderPointClick);
			iv_pointArray[i].setTag(Integer.valueOf(i));
		}
		// Dot 0 starts disabled to mark it as current, and setCurDot then keeps exactly one dot
		// disabled.
		mCurrentImageIndex = 0;
		iv_pointArray[mCurrentImageIndex].setEnabled(false);
	}

	/**
	 * 打开app
	 * 
	 * @param pos
	 *            app在所有app的list中的标识
	 */
	private void openApp(int pos) {
		// pos must be 0–19 and follow the order of initAppPortals; the entry also travels to the
		// target screen as the "appPortal" extra.
		Class<?> cls = mAppPortalListVo.getAppPortalVoList().get(pos).getActivityClass();

		Intent intent = new Intent(getActivity(), cls);
		intent.putExtra("appPortal", mAppPortalListVo.getAppPortalVoList().get(pos));
		startActivity(intent);
	}

	/**
	 * 圆点，点击监听事件的封装类
	 */
	private class SliderPointClick implements View.OnClickListener {
		/**
		 * 点击后切换图片
		 */
		public void onClick(View v) {
			// The tag holds the dot's slot 0–3, and setCurView treats it as an absolute page, so a
			// tap on dot 2 while page 9 is shown jumps back to page 2.
			int position = (Integer) v.getTag();
			setCurView(position);
			setCurDot(position);
		}
	}

	/**
	 * 适配器
	 */
	private class MyPagerAdapter extends PagerAdapter {

		/**
		 * Set for a slot when its network image fails to load; clicks on that slot then use the
		 * fixed links. The flags last as long as the adapter, so they survive
		 * notifyDataSetChanged.
		 */
		Boolean[] mLinkFlag = { false, false, false, false };

		@Override
		public int getCount() {
			// Paging is endless: positions grow without bound and are folded by % imgs.size(),
			// e.g. page 6 shows slot 2. The pager starts at item 0, so there is nothing to its
			// left.
			return Integer.MAX_VALUE;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged destroy and re-create every live page,
			// which is how message 18 shows newly saved URLs.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.item_pic_bluetooth, null);

			final ImageView mImageView = (ImageView) view.findViewById(R.id.pic);
			//设置图片位置标签
			mImageView.setTag(imgUrls[position % imgs.size()]);
			//保存有图片URL，就显示网络图片
			if (!WoApplication.getImgUrls().equals("")) {
				// Splits the saved string on commas and strips brackets and spaces from each part;
				// a string such as "[a, b, , ]" gives "a", "b", "", "", and the empty slots fall
				// back to the local drawable. The tag set above was read from imgUrls before this
				// replacement.
				imgUrls = WoApplication.getImgUrls().split(",");

				if (!imgUrls[position % imgs.size()].replace("[", "").replace("]", "").replace(" ", "").equals("")) {
					imageLoader.displayImage(imgUrls[position % imgs.size()].replace("[", "").replace("]", "").replace(" ", ""), mImageView,
							options, new SimpleImageLoadingListener() {
								@Override
								public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
									// A failed load marks the slot and shows that slot's local
									// drawable; the switch on the failure type does nothing in any
									// case.
									mLinkFlag[position % imgs.size()] = true;
									switch (failReason.getType()) {
									case IO_ERROR:
										break;
									case DECODING_ERROR:
										break;
									case NETWORK_DENIED:
										break;
									case OUT_OF_MEMORY:
										break;
									case UNKNOWN:
										break;
									}
									mImageView.setBackgroundDrawable(getResources().getDrawable(imgs.get(position % imgs.size())));
								}
							});
					
					mImageView.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							// With network, a loaded slot opens the notice page built from
							// app_host, url_noticeWeb and the slot's id, and a failed slot uses
							// the fixed per-slot link; without network a click does nothing.
							if (!mLinkFlag[position % imgs.size()] && NetUtil.hasNetwork(getActivity())) {
								openActivity(titleStrs[position % imgs.size()], getString(R.string.app_host) + getString(R.string.url_noticeWeb) + idUrls[position % imgs.size()]);
							} else if (mLinkFlag[position % imgs.size()] && NetUtil.hasNetwork(getActivity())) {
								// Slot 2 opens WaterQualityActivity in a new task, and the other
								// slots open MoreDetailActivity with fixed title and URL
								// resources.
								switch (position % imgs.size()) {
								case 0:
									openActivity(R.string.title_ad_publish, R.string.url_ad_publish);
									break;
								case 1:
									openActivity(R.string.title_ad_help, R.string.url_more_culture);
									break;
								case 2:
									Intent intent = new Intent(getActivity(), WaterQualityActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(intent);
									break;
								case 3:
									openActivity(R.string.title_ad_next, R.string.url_ad_next);
									break;
								}
							}
						}
					});
				} else {
					// An empty URL for this slot gives the local banner and the fixed links.
					mImageView.setBackgroundDrawable(getResources().getDrawable(imgs.get(position % imgs.size())));

					mImageView.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							if (NetUtil.hasNetwork(getActivity())) {
								switch (position % imgs.size()) {
								case 0:
									openActivity(R.string.title_ad_publish, R.string.url_ad_publish);
									break;
								case 1:
									openActivity(R.string.title_ad_help, R.string.url_more_culture);
									break;
								case 2:
									Intent intent = new Intent(getActivity(), WaterQualityActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(intent);
									break;
								case 3:
									openActivity(R.string.title_ad_next, R.string.url_ad_next);
									break;
								}
							}
						}
					});
				}
			} else {
				// With no saved URL string, all four slots use the local banners and the fixed
				// links.
				mImageView.setBackgroundDrawable(getResources().getDrawable(imgs.get(position % imgs.size())));

				mImageView.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						if (NetUtil.hasNetwork(getActivity())) {
							switch (position % imgs.size()) {
							case 0:
								openActivity(R.string.title_ad_publish, R.string.url_ad_publish);
								break;
							case 1:
								openActivity(R.string.title_ad_help,R.string.url_more_culture);
								break;
							case 2:
								Intent intent = new Intent(getActivity(), WaterQualityActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
								break;
							case 3:
								openActivity(R.string.title_ad_next,R.string.url_ad_next);
								break;
							}
						}
					}
				});
			}

			// The page must be added to the container here; destroyItem removes it again.
			container.addView(view);

			return view;
		}

		/**
		 * String form, used for notice pages whose title and URL come from the server.
		 */
		private void openActivity(String url_title, String url) {
			Intent intent = new Intent(getActivity(), MoreDetailActivity.class);
			AppPortalVo avp = new AppPortalVo(url_title,MoreDetailActivity.class.getName(), true, url, true);
			intent.putExtra("appPortal", avp);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		}

		/**
		 * Resource-id form, used for the fixed banner links.
		 */
		private void openActivity(int url_title, int url) {
			Intent intent = new Intent(getActivity(), MoreDetailActivity.class);
			AppPortalVo avp = new AppPortalVo(url_title,MoreDetailActivity.class,true, url, false);
			intent.putExtra("appPortal", avp);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	/**
	 * 滚动监听事件
	 */
	@SuppressWarnings("static-access")
	public void onPageSelected(int position) {
		// mSelect follows the page shown, so after a manual swipe the loop continues from that
		// page.
		mSelect = vp_slider.getCurrentItem();
		// Folds the unbounded pager position onto one of the four dots, and lets every other dot
		// be clicked.
		draw_Point(position % imgs.size());
		setCurDot(position % imgs.size());
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * 设置当前页
	 */
	private void setCurView(int position) {
		// Accepts only absolute pages 0–3, the values held in the dot tags.
		if (position < 0 || position >= mImgs.length) {
			return;
		}
		vp_slider.setCurrentItem(position);
	}

	/**
	 * 设置当前的导航按钮
	 */
	private void setCurDot(int position) {
		// Skips out-of-range slots and the current slot, so the swap below always moves the single
		// disabled dot.
		if (position < 0 || position > mImgs.length - 1
				|| mCurrentImageIndex == position) {
			return;
		}

		iv_pointArray[position].setEnabled(false);
		iv_pointArray[mCurrentImageIndex].setEnabled(true);

		mCurrentImageIndex = position;
	}

	private void onInit() {
		// Keeps one page on each side of the current page alive.
		vp_slider.setOffscreenPageLimit(1);
		vp_slider.setOnPageChangeListener(this);
		// Rebuilds the dot state on each resume before the timer starts.
		initSliderPoint();
		draw_Point(0);
		startLoop();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removes the pending run so the loop stops while the fragment is paused; onResume posts
		// it again.
		mHandler.removeCallbacks(runnable);
	}

	private Runnable runnable = new Runnable() {

		@Override
		public void run() {

			// Each run sends page mSelect in arg1, advances mSelect by one and reposts itself
			// after 1500 ms; mSelect grows past 3 and the adapter folds it onto a slot.
			Message message = mHandler.obtainMessage();
			message.what = 2;
			message.arg1 = mSelect;
			mHandler.sendMessage(message);
			mSelect++;
			mHandler.postDelayed(this, 1500);
		}
	};

	/**
	 * Created with no Looper argument, the handler delivers on the thread that constructs the
	 * fragment, where it changes views and starts activities.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Message 2 comes from the auto-scroll loop with the target page in arg1; message 17
			// comes from onKey with the search text in obj; message 18 from refreshBinners once
			// the banner URLs are saved.
			switch (msg.what) {
			case 2:
				vp_slider.setCurrentItem(msg.arg1);
				break;
			case 18:
				mViewPagerAdapter.notifyDataSetChanged();
				break;
			case 17:
				String searchurl=(String) msg.obj;
				Intent intent = new Intent(getActivity(), MoreDetailActivity.class);
				// Builds the same search URL and intent as the search button.
				Uri uri_userinput=Uri.parse("http://www.baidu.com/s?wd="+Uri.encode(searchurl));
				AppPortalVo avp = new AppPortalVo(getActivity().getString(R.string.homefind), MoreDetailActivity.class.getName(), true, uri_userinput.toString(), true);
				intent.putExtra("appPortal", avp);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
				break;
			}
		}
	};

	private void startLoop() {
		// The first automatic page change comes 1500 ms after resume.
		mHandler.postDelayed(runnable, 1500);
	}

	/**
	 * 初始化app入口列表
	 */
	private void initAppPortals() {
		/**
		 * 将所有app入口添加到list中
		 */
		mAppPortalListVo = new AppPortalListVo();

		// List order sets the indexes AppClick uses: entries 0–11 belong to tv_app1–tv_app12 and
		// 12–19 to tv_link1–tv_link8, so inserting an entry shifts every later index.
		List<AppPortalVo> appPortalList = new ArrayList<AppPortalVo>();

		// Entries that open MoreDetailActivity pass a URL string resource, and the three entries
		// with their own screens pass 0.
		appPortalList.add(new AppPortalVo(R.string.appTitle1, MoreDetailActivity.class, true, R.string.url_more_notice, true));// 0
		appPortalList.add(new AppPortalVo(R.string.appTitle2, ZRNewsActivity.class, false, 0, false));// 1
		appPortalList.add(new AppPortalVo(R.string.appTitle3, WaterQualityActivity.class, false, 0, false));//2
		appPortalList.add(new AppPortalVo(R.string.appTitle4, SearchFeeActivity.class, false, 0, false));
		appPortalList.add(new AppPortalVo(R.string.appTitle5, MoreDetailActivity.class, true, R.string.url_more_price, true));
		appPortalList.add(new AppPortalVo(R.string.appTitle6, MoreDetailActivity.class, true, R.string.url_more_businessprocess, false));
		appPortalList.add(new AppPortalVo(R.string.appTitle7, MoreDetailActivity.class, true, R.string.url_more_product, true));
		appPortalList.add(new AppPortalVo(R.string.appTitle8, MoreDetailActivity.class, true, R.string.url_more_proposal, true));
		appPortalList.add(new AppPortalVo(R.string.appTitle9, MoreDetailActivity.class, true, R.string.url_more_knowledge, true));
		appPortalList.add(new AppPortalVo(R.string.appTitle10, MoreDetailActivity.class, true, R.string.url_more_subcompany, true));
		appPortalList.add(new AppPortalVo(R.string.appTitle11, MoreDetailActivity.class, true, R.string.url_more_laws, true));
		appPortalList.add(new AppPortalVo(R.string.appTitle12, MoreDetailActivity.class, true, R.string.url_enterpriseculture, true));
		//我的工具链接
		appPortalList.add(new AppPortalVo(R.string.linkTitle1, MoreDetailActivity.class, true, R.string.url_link_weather, false));
		appPortalList.add(new AppPortalVo(R.string.linkTitle2, MoreDetailActivity.class, true, R.string.url_link_telephonebill, true));
		appPortalList.add(new AppPortalVo(R.string.linkTitle3, MoreDetailActivity.class, true, R.string.url_link_traffic, true));
		appPortalList.add(new AppPortalVo(R.string.linkTitle4, MoreDetailActivity.class, true, R.string.url_link_illegalquery, true));
		appPortalList.add(new AppPortalVo(R.string.linkTitle5, MoreDetailActivity.class, true,R.string.url_link_socialsecurity, true));
		appPortalList.add(new AppPortalVo(R.string.linkTitle6, MoreDetailActivity.class, true, R.string.url_link_more, true));
		appPortalList.add(new AppPortalVo(R.string.linkTitle7, MoreDetailActivity.class, true,R.string.url_link_accumulationfund, true));
		appPortalList.add(new AppPortalVo(R.string.linkTitle8, MoreDetailActivity.class, true, R.string.url_link_wisdomqd, true));
		
		mAppPortalListVo.setAppPortalVoList(appPortalList);
	}

	/**
	 * app点击事件的封装类
	 */
	private class AppClick implements View.OnClickListener {
		/**
		 * 点击后打开app
		 */
		public void onClick(View v) {
			/**
			 * 点击不同的app，打开不同的app
			 */
			switch (v.getId()) {
			// Each case passes the portal index; any id not listed does nothing.
			case R.id.tv_app1:
				openApp(0);
				break;
			case R.id.tv_app2:
				openApp(1);
				break;
			case R.id.tv_app3:
				openApp(2);
				break;
			case R.id.tv_app4:
				openApp(3);
				break;
			case R.id.tv_app5:
				openApp(4);
				break;
			case R.id.tv_app6:
				openApp(5);
				break;
			case R.id.tv_app7:
				openApp(6);
				break;
			case R.id.tv_app8:
				openApp(7);
				break;
			case R.id.tv_app9:
				openApp(8);
				break;
			case R.id.tv_app10:
				openApp(9);
				break;
			case R.id.tv_app11:
				openApp(10);
				break;
			case R.id.tv_app12:
				openApp(11);
				break;
			case R.id.tv_link1:
				openApp(12);
				break;
			case R.id.tv_link2:
				openApp(13);
				break;
			case R.id.tv_link3:
				openApp(14);
				break;
			case R.id.tv_link4:
				openApp(15);
				break;
			case R.id.tv_link5:
				openApp(16);
				break;
			case R.id.tv_link6:
				openApp(17);
				break;
			case R.id.tv_link7:
				openApp(18);
				break;
			case R.id.tv_link8:
				openApp(19);
				break;
			}
		}
	}

	/**
	 * 按下回车键时，执行搜索动作
	 * @param v view
	 * @param keyCode keycode
	 * @param event event对象
	 * @return boolean
	 */
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		Message msg;
		msg=new Message();
		// Acts only on the key-down of Enter with network present, so the key-up of the same press
		// is ignored.
		if(keyCode==KeyEvent.KEYCODE_ENTER&&event.getAction()==KeyEvent.ACTION_DOWN&&NetUtil.hasNetwork(getActivity())){
			if(ed_userinput.getText().toString().length()!=0){
				// The search itself runs in mHandler as message 17.
				msg.what=17;
				msg.obj=ed_userinput.getText().toString();
				mHandler.sendMessage(msg);
			}else{
				Toast.makeText(getActivity(), getString(R.string.inputsearchcontent), 1000).show();
			}
		}
		// Returning false lets the EditText handle the key as well.
		return false;
	}

	/**
	 * 释放资源
	 */
	public void onDestroy() {
		super.onDestroy();
		// Drops references held by this fragment once it is destroyed.
		mAppPortalListVo = null;
		iv_pointArray = null;
		// Nulling mHandler tells a refreshBinners thread that is still running not to post message
		// 18.
		if (mHandler != null) {
			mHandler = null;
		}
	}

	/**
	 * 刷新图片，比如有链接跳转到详细内容的子页面
	 */
	public void refreshBinners(){
		
		// Without network no request is sent and the banner arrays stay as they are.
		if (NetUtil.hasNetwork(WoApplication.mContext)) {
			// The request carries typeName set to the binnerImage string and goes to url_notice
			// through NoticeListVoParser.
			HashMap<String, String> data = new HashMap<String, String>();
			data.put("typeName", getString(R.string.binnerImage));
			final RequestVo vo = new RequestVo();
			vo.context = WoApplication.mContext;
			vo.jsonParser = new NoticeListVoParser();
			vo.requestUrlId = R.string.url_notice;
			vo.requestDataMap = data;
			// The network call runs off the main thread, and its result returns through mHandler.
			new Thread(new Runnable() {
				private SharedPreferences mSharePreference;
				private SharedPreferences.Editor mEditor;
				private NoticeListAdapter mNoticeListAdapter;

				public void run() {
					mNoticeListVo = (NoticeListVo) NetUtil.post_noneLogin(vo);

					// A null or failed response writes nothing, so the earlier arrays and the
					// saved string stay.
					if (mNoticeListVo != null && mNoticeListVo.getIsOk()) {

						// Copies at most four notices, e.g. six notices fill slots 0–3 and the
						// other two are ignored.
						for (int i = 0; i < mNoticeListVo.getNoticeList().size() && i < 4; i++) {
							String imgString = mNoticeListVo.getNoticeList().get(i).getImgUrl();
							String idString = mNoticeListVo.getNoticeList().get(i).getID();
							String titleString = mNoticeListVo.getNoticeList().get(i).getTitle();
							//幻灯片的图片url地址集合
							imgUrls[i] = imgString;
							//对应图片的网页内容index
							idUrls[i] = idString;
							//对应图片的网页内容标题
							titleStrs[i] = titleString;

						}
						// With fewer than four notices the remaining slots become empty strings,
						// e.g. two notices leave slots 2 and 3 as ""; with four or more this loop
						// does not run.
						for (int j = mNoticeListVo.getNoticeList().size(); j < 4; j++) {
							//并不是一定要4张，没有就赋值为空字符串
							imgUrls[j] = "";
							idUrls[j] = "";
							titleStrs[j] = "";

						}
						
						Log.d("tester>>>>", Arrays.toString(imgUrls));
						mSharePreference = WoApplication.mySharedPreferences;
						mEditor = mSharePreference.edit();
						// Saves the Arrays.toString form, e.g. "[a, b, , ]", which the adapter
						// takes apart on commas; commit writes synchronously, on this worker
						// thread.
						mEditor.putString("imgurls", Arrays.toString(imgUrls));
						mEditor.commit();
						// onDestroy clears mHandler when the screen is left before the answer
						Handler handler = mHandler;
						if (handler != null) {
							handler.sendEmptyMessage(18);
						}

					} 
				}

			}).start();

		}
	}
}
