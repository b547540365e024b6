/*
 * Drives a three-step password reset screen: the user enters a phone number, the server checks it,
 * a code is requested and a resend countdown starts, then the code and a new password are
 * submitted together. Which step is showing is held by the visibility of three LinearLayouts and
 * the colours of three step labels, both switched by setTabSelection. recLen, handler and runnable
 * together hold the countdown; onPause stops it and onResume restarts it while the code step is
 * visible. Each server call builds a RequestVo naming a parser and a URL resource, passes it to
 * getDataFromServer, and reacts in a DataCallBack with a toast or the next step.
 */
package com.galleren.lifestate;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galleren.app.application.WoApplication;
import com.galleren.app.frame.BaseNormalActivity;
import com.galleren.lifestate.parser.CheckTelNoParser;
import com.galleren.lifestate.parser.LoginParser;
import com.galleren.lifestate.parser.PhoneYzmParser;
import com.galleren.lifestate.util.NetUtil;
import com.galleren.lifestate.vo.CheckTelNoVo;
import com.galleren.lifestate.vo.LoginVo;
import com.galleren.lifestate.vo.PhoneYzmVo;
import com.galleren.lifestate.vo.RequestVo;

import java.util.HashMap;
import java.util.Map;

public class ForgetPassWordActivity extends BaseNormalActivity implements
		View.OnClickListener {
	protected static final String TAG = "FogetPassWordActivity";
	/**
	 * Seconds left on the resend countdown; runnable decrements before it displays, so the first
	 * tick after a value of 60 shows 59.
	 */
	private int recLen = 60;
	private TextView tv_findStep1, tv_findStep2, tv_findStep3;
	private EditText et_phoneNo;
	private EditText et_registYzm;
	private EditText currentPwd;
	private EditText setNewPwd;
	private EditText confirmPwd;
	private Button btn_nextget;
	private Button btn_nextinput;
	private Button btn_confirm;
	private Button btn_getYZM;

	private LinearLayout mLinergetYZM;
	private LinearLayout mLinerinputYZM;
	private LinearLayout mLinergetconFirm;
	private LinearLayout mLinerAgree;
	private SharedPreferences mSharePreference;
	private SharedPreferences.Editor mEditor;
	private CheckTelNoVo mCheckTelNoVo;
	
	/**
	 * Registers this screen in WoApplication's activity list after the base setup.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WoApplication.getInstance().addActivity(this);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_findpassword);
		setHeadLeftVisibility(View.VISIBLE);

		setTitle(R.string.findPwd);

		tv_findStep1 = (TextView) findViewById(R.id.findStep1);
		tv_findStep2 = (TextView) findViewById(R.id.findStep2);
		tv_findStep3 = (TextView) findViewById(R.id.findStep3);

		et_phoneNo = (EditText) findViewById(R.id.et_phoneNo);
		et_registYzm = (EditText) findViewById(R.id.et_registYzm);

		currentPwd = (EditText) findViewById(R.id.ed_currentPwd);
		setNewPwd = (EditText) findViewById(R.id.setNewPwd);
		confirmPwd = (EditText) findViewById(R.id.confirmPwd);

		btn_nextget = (Button) findViewById(R.id.btn_nextget);
		btn_nextinput = (Button) findViewById(R.id.btn_next);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		btn_getYZM = (Button) findViewById(R.id.btn_sendYzm);

		mLinergetYZM = (LinearLayout) findViewById(R.id.getYZM);
		mLinerinputYZM = (LinearLayout) findViewById(R.id.inPutYZM);
		mLinergetconFirm = (LinearLayout) findViewById(R.id.conFrimPwd);
		mLinerAgree = (LinearLayout) findViewById(R.id.linearAgree);
		
		// The old-password field is never read in this flow, so it is hidden.
		currentPwd.setVisibility(View.GONE);

		btn_nextget.setOnClickListener(this);
		btn_nextinput.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		btn_getYZM.setOnClickListener(this);
		// This must follow setOnClickListener, because Android makes a view clickable when a click
		// listener is set; only runnable reaching zero re-enables the button.
		btn_getYZM.setClickable(false);
	}

	@Override
	protected void findViewById() {
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void processLogic() {

	}

	/**
	 * Created during construction on the main thread, so posted ticks run on the UI thread and may
	 * touch btn_getYZM.
	 */
	Handler handler = new Handler();

	// Counts down the resend button once per second
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			recLen--;
			// Guards a tick posted after the countdown already finished, for example by onResume;
			// recLen drops to -1 and the button keeps its resend state.
			if (recLen < 0) {
				return;
			}
			// At zero the button becomes the resend action and no further tick is posted, which
			// ends the chain of postDelayed calls.
			if (recLen == 0) {
				btn_getYZM.setClickable(true);
				btn_getYZM.setText(getString(R.string.resendyzm));
			} else {
				btn_getYZM.setText(recLen + getString(R.string.sendsecond));
				btn_getYZM.setClickable(false);
				handler.postDelayed(this, 1000);
			}

		}
	};
	
	/**
	 * Asks url_registAccountCheck about the entered number and moves to the code step only when
	 * the result's getIsRegist is false; a true value shows telunregister and stops, and a null
	 * result shows verifymodifyfailed. Without network nothing is sent and nothing is shown.
	 */
	private void checkTelNo() {
		if (NetUtil.hasNetwork(getApplicationContext())) {
			Map<String, String> data = new HashMap<String, String>();
			data.put("telno", et_phoneNo.getText().toString());
			RequestVo vo = new RequestVo();
			vo.context = this;
			vo.jsonParser = new CheckTelNoParser();
			vo.requestUrlId = R.string.url_registAccountCheck;
			vo.requestDataMap = data;
			DataCallBack<CheckTelNoVo> callBack = new DataCallBack<CheckTelNoVo>() {

				@Override
				public void processData(CheckTelNoVo result,
						boolean parmBoolean) {
					mCheckTelNoVo = result;
					if (mCheckTelNoVo != null) {
						if (mCheckTelNoVo.getIsRegist()) {
							Toast.makeText(getApplicationContext(),
									getString(R.string.telunregister), 1000).show();
						} else {
							// Step 0 starts the countdown before the code request is sent, so the
							// countdown runs even if sendYzm later fails.
							setTabSelection(0);
							sendYzm();
						}
					} else {
						Toast.makeText(
								getApplicationContext(),
								getString(R.string.verifymodifyfailed), 1000)
								.show();
					}
				}
			};
			super.getDataFromServer(vo, callBack);

		}

	}
	
	/**
	 * Requests a code for the entered number; it is called after a passing number check and by the
	 * resend button. The callback only shows a toast (the server's message on failure) and never
	 * touches the countdown.
	 */
	private void sendYzm() {
		if (NetUtil.hasNetwork(context)) {
			Map<String, String> data = new HashMap<String, String>();
			data.put("telno", et_phoneNo.getText().toString());
			RequestVo vo = new RequestVo();
			vo.context = this;
			vo.jsonParser = new PhoneYzmParser();
			vo.requestUrlId = R.string.url_phoneYzm;
			vo.requestDataMap = data;

			DataCallBack<PhoneYzmVo> callBack = new DataCallBack<PhoneYzmVo>() {

				@Override
				public void processData(PhoneYzmVo result,
						boolean parmBoolean) {
					if (result != null) {
						if (result.getIsOk()) {
							Toast.makeText(context,
									getString(R.string.yzmsended), Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(context,
									result.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(context, getString(R.string.nosendyzm), Toast.LENGTH_SHORT)
								.show();
					}
				}
			};
			super.getDataFromServer(vo, callBack);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the countdown from the saved recLen only while the code step is visible,
		// matching the removal in onPause.
		if (mLinerinputYZM.getVisibility() == View.VISIBLE) {
			handler.postDelayed(runnable, 1000);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops ticks while the screen is hidden, so recLen pauses instead of running down in the
		// background.
		handler.removeCallbacks(runnable);

	}

	private void clearSelection() {
		tv_findStep1.setTextColor(Color.parseColor("#999999"));
		tv_findStep2.setTextColor(Color.parseColor("#999999"));
		tv_findStep3.setTextColor(Color.parseColor("#999999"));
	}

	/**
	 * Index 0 shows the code-entry panel and starts the countdown; index 1 hides both earlier
	 * panels and shows the password panel. Any other index only greys the labels.
	 */
	private void setTabSelection(int index) {
		clearSelection();
		switch (index) {
		case 0:
			tv_findStep2.setTextColor(Color.parseColor("#85c45f"));
			mLinergetconFirm.setVisibility(View.GONE);
			mLinerinputYZM.setVisibility(View.VISIBLE);
			// 只留一个倒计时，验证码只能由重发按钮再要
			btn_nextget.setEnabled(false);
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, 1000);
			break;
		case 1:
			tv_findStep3.setTextColor(Color.parseColor("#85c45f"));
			mLinergetYZM.setVisibility(View.GONE);
			mLinerinputYZM.setVisibility(View.GONE);
			mLinergetconFirm.setVisibility(View.VISIBLE);
			break;

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_nextget:
			// Without network this click gives no feedback.
			if (NetUtil.hasNetwork(getApplicationContext())) {
				if (WoApplication.isMobileNum(et_phoneNo
						.getText().toString())) {
					checkTelNo();
				} else {
					Toast.makeText(getApplicationContext(),
							getString(R.string.invalidtelno), 1000).show();
				}

			}

			break;
		case R.id.btn_next:
			// 验证码随重置请求交服务器核对
			if (checkInput()) {
				setTabSelection(1);
			}
			break;
		case R.id.btn_sendYzm:
			// 61 so the first tick shows 60 and the button re-enables after 60 seconds. The button
			// is clickable only after the countdown stopped at zero, so this never starts a second
			// countdown.
			recLen = 61;
			handler.postDelayed(runnable, 1000);
			sendYzm();
			break;
		case R.id.btn_confirm:
			String newPassWord = setNewPwd.getText().toString();
			String confirmPassWord = confirmPwd.getText().toString();
			// Both fields non-empty and equal submits; both non-empty but different, e.g. "abc"
			// and "abd", shows pwdnoequal; any empty field, e.g. "" and "abc", shows hintInputPwd.
			if (!TextUtils.isEmpty(newPassWord)
					&& !TextUtils.isEmpty(confirmPassWord)
					&& newPassWord.equals(confirmPassWord)) {
				if (NetUtil.hasNetwork(context)) {
					// Checked after the network test, so with no network even a short password
					// gets no message; "12345" is rejected and "123456" passes.
					if (newPassWord.length() < 6) {
						Toast.makeText(getApplicationContext(),
								getString(R.string.pwdlength),
								Toast.LENGTH_SHORT).show();
						return;
					}
					Map<String, String> data = new HashMap<String, String>();
					data.put("telno", et_phoneNo.getText().toString());
					data.put("pass", newPassWord);
					// The code is trimmed but the phone number is sent as typed.
					data.put("yzm", et_registYzm.getText().toString().trim());
					RequestVo vo = new RequestVo();
					vo.context = this;
					vo.jsonParser = new LoginParser();
					vo.requestUrlId = R.string.url_forgetPwd;
					vo.requestDataMap = data;

					DataCallBack<LoginVo> callBack = new DataCallBack<LoginVo>() {

						private LoginVo mLoginVo;

						@Override
						public void processData(LoginVo result,
								boolean parmBoolean) {
							mLoginVo = result;
							if (mLoginVo != null) {
								// On success the number is stored under accountNo, the new
								// password goes to WoApplication.setAccountPwd, and the screen
								// closes.
								if (mLoginVo.getIsPassed()) {
									Toast.makeText(context,
											getString(R.string.pwdfound), Toast.LENGTH_SHORT)
											.show();
									// 保存密码
									mSharePreference = WoApplication.mySharedPreferences;
									mEditor = mSharePreference.edit();
									mEditor.putString("accountNo", et_phoneNo
											.getText().toString());
									WoApplication.setAccountPwd(newPassWord);
									// commit writes synchronously, so the stored account number is
									// saved before finish runs.
									mEditor.commit();
									finish();
								} else {
									Toast.makeText(context,
											mLoginVo.getMessage(),
											Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(context,
										getString(R.string.pwdunfound), Toast.LENGTH_SHORT)
										.show();
							}
						}
					};
					super.getDataFromServer(vo, callBack);

				}

			} else if (!TextUtils.isEmpty(newPassWord)
					&& !TextUtils.isEmpty(confirmPassWord)
					&& !newPassWord.equals(confirmPassWord)) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.pwdnoequal), 1000).show();
			} else {
				Toast.makeText(getApplicationContext(),
						getString(R.string.hintInputPwd), 1000).show();
			}

			break;
		}
	}

	/**
	 * Passes only when the code field holds something other than whitespace; "  " fails, shows the
	 * hint and a toast.
	 */
	private Boolean checkInput() {
		Boolean flag = true;
		if (et_registYzm.getText().toString().trim().isEmpty()) {
			et_registYzm.setHint(getString(R.string.hintInputYZM));
			flag = false;
			Toast.makeText(getApplicationContext(), getString(R.string.hintInputYZM),
					Toast.LENGTH_SHORT).show();
			return flag;
		}
		return flag;
	}

	/**
	 * Pending ticks need no removal here because onPause, which runs before onDestroy, already
	 * removed them.
	 */
	protected void onDestroy() {
		super.onDestroy();
		mSharePreference = null;
		mEditor = null;
		if (handler != null)
			handler = null;

	}

}
