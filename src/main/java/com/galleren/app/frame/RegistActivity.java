/*
 * Hosts the three registration steps in fl_registContent and drives the flow from
 * fragmentAndActivityCallBack. Message 2 checks the phone number with the server and, if it may
 * register, shows step two. Message 100 requests an SMS code, and message 3 keeps the code and
 * shows step three. Message 4 submits number, password and code together. An SMS receiver
 * registered between onStart and onStop hands received codes to mReceiveSmsHandler, which forwards
 * them to the current fragment as message 2. Each server call is made only when NetUtil reports a
 * network. A successful registration ends in a dialog that saves the account and closes the
 * activity.
 */
package com.galleren.app.frame;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galleren.app.application.WoApplication;
import com.galleren.lifestate.R;
import com.galleren.lifestate.parser.CheckTelNoParser;
import com.galleren.lifestate.parser.PhoneYzmParser;
import com.galleren.lifestate.parser.RegistParser;
import com.galleren.lifestate.util.NetUtil;
import com.galleren.lifestate.util.YZMSMSBroadcastReceiver;
import com.galleren.lifestate.vo.CheckTelNoVo;
import com.galleren.lifestate.vo.CustomerListVo;
import com.galleren.lifestate.vo.PhoneYzmVo;
import com.galleren.lifestate.vo.RegistVo;
import com.galleren.lifestate.vo.RequestVo;

import java.util.HashMap;

public class RegistActivity extends BaseNormalActivity implements
		View.OnClickListener, Runnable, IFragmentAndActivityListener {
	private final static String TAG = "RegistActivity";
	/**
	 * mPhoneNo is filled by message 2, mYzm by message 3 and mPwd by message 4; regist sends all
	 * three.
	 */
	private String mPhoneNo;
	private CheckTelNoVo mCheckTelNoVo;
	private String mPwd;
	private String mYzm;
	private IntentFilter filterSMS;
	private YZMSMSBroadcastReceiver smsReceiver;
	private String mPhoneSmsYzm;
	private Handler mReceiveSmsHandler;
	LinearLayout ll_navigation;
	/**
	 * Set to whichever fragment attached last; because each step replaces the previous one, this
	 * is normally the step on screen.
	 */
	private IFragmentAndActivityListener fragmentListener;
	protected CustomerListVo mCustomerListVo;
	protected SharedPreferences.Editor mEditor;
	protected SharedPreferences mSharePreference;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_regist);
		setHeadLeftVisibility(View.VISIBLE);
		setTitle(R.string.btnRegistName);

		// Step one is shown first; processLogic marks the first navigation item to match.
		loadRegist1Fragment();
	}

	@Override
	protected void findViewById() {

		ll_navigation = (LinearLayout) findViewById(R.id.ll_navigation);

	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		try {
			// Every attached fragment must implement the listener; a failed cast is rethrown as
			// ClassCastException naming the fragment.
			fragmentListener = (IFragmentAndActivityListener) fragment;
		} catch (Exception e) {
			throw new ClassCastException(
					fragment.toString() + "must implements interface :IFragmentAndActivityListener");
		}
		super.onAttachFragment(fragment);
	}

	@Override
	protected void onStart() {
		super.onStart();
		filterSMS = new IntentFilter();
		filterSMS.addAction(YZMSMSBroadcastReceiver.SMS_RECEIVED_ACTION);
		// Maximum priority places this receiver ahead of lower-priority receivers of the same
		// ordered broadcast.
		filterSMS.setPriority(Integer.MAX_VALUE);
		smsReceiver = new YZMSMSBroadcastReceiver();
		registerReceiver(smsReceiver, filterSMS);

		// The listener goes through mReceiveSmsHandler instead of calling the fragment directly;
		// the handler is created in setListener, so that must have run before a code SMS arrives.
		smsReceiver
				.setOnReceiveMessageListener(new YZMSMSBroadcastReceiver.MessageListener() {

					@Override
					public void onReceived(String message) {
						mPhoneSmsYzm = message;
						mReceiveSmsHandler.sendEmptyMessage(0x01);
					}
				});

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WoApplication.getInstance().addActivity(RegistActivity.this);
	}

	@Override
	protected void onStop() {
		// Pairs with the registration in onStart, which builds a new receiver on every start.
		unregisterReceiver(smsReceiver);
		super.onStop();
	}

	@Override
	protected void processLogic() {
		setNavigation(1);
		// Read once here and used in afterRegist to decide whether MainActivity is opened; false
		// when the extra is absent.
		startMain = getIntent().getBooleanExtra("startMain", false);
	}

	@Override
	protected void setListener() {

		mReceiveSmsHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Any message forwards mPhoneSmsYzm as message 2; among the steps, only
				// Regist2Fragment reacts to it.
				fragmentListener.fragmentAndActivityCallBack(2, mPhoneSmsYzm);

			}
		};
	}


	/**
	 * index is 1-based: all three children are cleared, then child index - 1 is selected, so
	 * setNavigation(2) selects child 1.
	 */
	private void setNavigation(int index) {
		for (int i = 0; i < 3; i++) {
			ll_navigation.getChildAt(i).setSelected(false);
		}
		ll_navigation.getChildAt(index - 1).setSelected(true);
	}

	@Override
	public void onClick(View v) {

	}

	private Boolean startMain = false;




	/**
	 * 服务启用后，服务端发出业务请求，发送验证码短信给注册的手机号。
	 */
	private void sendYzm() {
		// Asks the server to text a code to mPhoneNo, which must already be set by message 2.
		if (NetUtil.hasNetwork(context)) {
			HashMap<String, String> requestDataMap = new HashMap<String, String>();
			requestDataMap.put("telno", mPhoneNo);
			RequestVo vo = new RequestVo();
			vo.context = RegistActivity.this;
			vo.jsonParser = new PhoneYzmParser();
			vo.requestUrlId = R.string.url_phoneYzm;
			vo.requestDataMap = requestDataMap;

			DataCallBack<PhoneYzmVo> callBack = new DataCallBack<PhoneYzmVo>() {

				@SuppressLint("ShowToast")
				@Override
				public void processData(PhoneYzmVo result, boolean paramBoolean) {
					// A null result is reported as a failed service call; a non-null result with
					// getIsOk false shows the server's own message.
					if (result != null) {
						if (result.getIsOk()) {
							Toast.makeText(context,
									getString(R.string.yzmsended),
									Toast.LENGTH_SHORT).show();
							Log.d(TAG, "YZM sent");
						} else {
							// 服务调用成功，但发送短信失败，原因见message
							Toast.makeText(context, result.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					} else {
						// 服务器调用失败
						Toast.makeText(context,
								getString(R.string.nosendyzm),
								Toast.LENGTH_SHORT).show();
					}
				}
			};
			super.getDataFromServer(vo, callBack);
		}

	}

	/**
	 * 注册账号，成功后弹出注册成功提示框
	 */
	private void regist() {
		// Sends telno, pass and yzm together.
		if (NetUtil.hasNetwork(context)) {
			HashMap<String, String> requestDataMap = new HashMap<String, String>();
			requestDataMap.put("telno", mPhoneNo);
			requestDataMap.put("pass", mPwd);
			requestDataMap.put("yzm", mYzm);
			RequestVo vo = new RequestVo();
			vo.context = RegistActivity.this;
			vo.jsonParser = new RegistParser();
			vo.requestUrlId = R.string.url_regist;
			vo.requestDataMap = requestDataMap;

			DataCallBack<RegistVo> callBack = new DataCallBack<RegistVo>() {

				@Override
				public void processData(RegistVo result, boolean paramBoolean) {
					if (result != null) {
						if (result.getIsOk()) {
							Toast.makeText(context,
									getString(R.string.registersuccess),
									Toast.LENGTH_SHORT).show();
							// Only a successful result opens the success dialog.
							afterRegist();
						} else {
							Toast.makeText(context, result.getMessage(),
									Toast.LENGTH_SHORT).show();

						}
					} else {
						Toast.makeText(context,
								getString(R.string.registerfailed),
								Toast.LENGTH_SHORT).show();
					}
				}
			};
			super.getDataFromServer(vo, callBack);
		}

	}

	/**
	 * 校验手机号是否被注册过
	 */
	private void checkTelNo() {
		// The server is asked about mPhoneNo just received with message 2.
		if (NetUtil.hasNetwork(getApplicationContext())) {
			HashMap<String, String> requestDataMap = new HashMap<String, String>();
			requestDataMap.put("telno", mPhoneNo);
			RequestVo vo = new RequestVo();
			vo.context = RegistActivity.this;
			vo.jsonParser = new CheckTelNoParser();
			vo.requestUrlId = R.string.url_registAccountCheck;
			vo.requestDataMap = requestDataMap;

			DataCallBack<CheckTelNoVo> callBack = new DataCallBack<CheckTelNoVo>() {
				@Override
				public void processData(CheckTelNoVo result, boolean paramBoolean) {
					mCheckTelNoVo = result;
					if (mCheckTelNoVo != null) {
						// getIsRegist true lets the flow continue; the false branch shows
						// telregistered.
						if (mCheckTelNoVo.getIsRegist()) {
							setNavigation(2);
							// Regist2Fragment sends message 100 from onActivityCreated, so the
							// code is requested without calling sendYzm here.
							loadRegist2Fragment();
						} else {
							// 手机号已经注册过
							Toast.makeText(getApplicationContext(),
									getString(R.string.telregistered), 1000)
									.show();

						}
					} else {
						// 服务器验证注册失败
						Toast.makeText(getApplicationContext(),
								getString(R.string.verifyregisterfailed), 1000)
								.show();

					}
				}
			};
			super.getDataFromServer(vo, callBack);
		}
	}

	/**
	 * The dialog's OK button saves accountNo and customerSize 0 through commit and stores the
	 * password through WoApplication.setAccountPwd. It then sets loginFlag, opens MainActivity
	 * when startMain is true, and finishes this activity.
	 */
	private void afterRegist() {
		DialogModalSimple mDialog = new DialogModalSimple(context,
				findViewById(R.id.ll_parent));
		mDialog.setMessage("注册成功")
				.setMessageTextSize(40)
				.setBtnOK("确定", new DialogModalSimple.ButtonClickListener() {

					@Override
					public boolean handleClick() {
						// 注册成功并保存账号密码，下次登陆以此账号密码登陆
						mSharePreference = WoApplication.mySharedPreferences;
						mEditor = mSharePreference.edit();
						mEditor.putString("accountNo", mPhoneNo);
						WoApplication.setAccountPwd(mPwd);
						mEditor.putInt("customerSize", 0);
						mEditor.commit();
						
						WoApplication.loginFlag = true;
						// 需要时打开主页面，然后关闭注册页面
						if(startMain){
							WoApplication.mGloable.openActivity(RegistActivity.this, MainActivity.class);
						}
						RegistActivity.this.finish();

						return true;
					}

				}).show();

	}

	FragmentManager mFragmentManager;

	@Override
	protected void onDestroy() {
		super.onDestroy();

		mFragmentManager = null;

		mSharePreference = null;
		mEditor = null;

		if (mReceiveSmsHandler != null)
			mReceiveSmsHandler = null;

	}

	@Override
	public void run() {

	}

	public void loadRegist1Fragment() {
		replaceFragment(Regist1Fragment.class.getName());
	}

	public void loadRegist2Fragment() {
		replaceFragment(Regist2Fragment.class.getName());
	}

	public void loadRegist3Fragment() {
		replaceFragment(Regist3Fragment.class.getName());
	}

	/**
	 * Builds a new instance from the class name each time, so a step shown again starts fresh, for
	 * example with its countdown reset. The manager is fetched once and then reused.
	 */
	private void replaceFragment(String fragmentName) {
		if (mFragmentManager == null)
			mFragmentManager = getSupportFragmentManager();

		FragmentTransaction ft = mFragmentManager.beginTransaction();
		Fragment fm = Fragment.instantiate(this, fragmentName);
		ft.replace(R.id.fl_registContent, fm);
		// commit schedules the replacement; when the new fragment attaches, onAttachFragment
		// points fragmentListener at it.
		ft.commit();
	}

	@Override
	public void fragmentAndActivityCallBack(int msg, Object args) {
		// Message 1 returns to step one, 2 checks the number, 3 moves to step three, 4 submits the
		// registration and 100 sends a code. Any other value is ignored.
		switch (msg) {
		case 1:
			setNavigation(1);
			loadRegist1Fragment();
			break;
		case 2:
			mPhoneNo = (String) args;
			checkTelNo();
			break;
		case 3:
			mYzm = (String) args;
			setNavigation(3);
			loadRegist3Fragment();
			break;
		case 4:
			mPwd = (String) args;
			regist();
			break;
		case 100:
			sendYzm();
			break;
		default:
			break;
		}
	}

}
