/*
 * Second step: asks the activity to send an SMS code, runs a 60-second countdown on the resend
 * button, and hands the entered code to the activity. Message 100 requests a code, once when the
 * fragment is created and again on every resend tap. Message 3 sends the code entered here. The
 * countdown is a Runnable that reposts itself on handler every second, is removed in onPause and
 * is reposted in onResume while recLen is above zero. recLen therefore carries the remaining
 * seconds across a pause. The activity can push a code read from an SMS back in as message 2,
 * which fills the input field.
 */
package com.galleren.app.frame;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galleren.lifestate.R;

public class Regist2Fragment extends BaseNormalFragment implements
		IFragmentAndActivityListener {
	private EditText et_yzm;
	private Button btn_sendYzm, btn_regist;
	/**
	 * Seconds left before a resend is allowed; 60 covers the code requested in onActivityCreated.
	 */
	private int recLen = 60;

	Handler handler = new Handler();
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// The value drops before it is shown: from 60 the first tick displays 59. The tick
			// that reaches 0 re-enables the button and stops reposting, and a negative value does
			// nothing.
			recLen--;
			if (recLen >= 0) {
				if (recLen == 0) {
					btn_sendYzm.setClickable(true);
					btn_sendYzm.setText(getString(R.string.resendyzm));
				} else {
					btn_sendYzm.setText(recLen + getString(R.string.sendsecond));
					btn_sendYzm.setClickable(false);
					handler.postDelayed(this, 1000);
				}
			}
		}
	};
	private String mInputYzm;
	private String mPhoneSmsYzm;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.activity_regist2, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Message 100 makes the activity call sendYzm, so a code is requested as soon as this step
		// appears; the countdown itself starts in onResume.
		fragmentCallBack.fragmentAndActivityCallBack(100, null);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 倒计时已结束时按钮保持可点
		if (recLen > 0) {
			btn_sendYzm.setClickable(false);
			// On the first resume recLen is still 60, so this starts the countdown for the code
			// requested in onActivityCreated.
			handler.postDelayed(runnable, 1000);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Removing pending ticks stops the countdown while paused and keeps onResume from starting
		// a second, parallel chain.
		handler.removeCallbacks(runnable);
	}

	@Override
	protected void findView() {
		et_yzm = (EditText) findViewById(R.id.et_registYzm);
		btn_sendYzm = (Button) findViewById(R.id.btn_sendYzm);
		btn_regist = (Button) findViewById(R.id.btn_next);
	}

	@Override
	protected void setListener() {
		btn_sendYzm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 61 rather than 60 because run decrements before displaying, so the first tick
				// one second later shows 60.
				recLen = 61;
				handler.postDelayed(runnable, 1000);
				// Message 100 has the activity send a new code to the stored phone number.
				fragmentCallBack
						.fragmentAndActivityCallBack(100, null);
			}
		});

		btn_regist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeIme(getView());

				// Trimmed and lowercased here, so the trim inside checkInput works on an already
				// trimmed value.
				mInputYzm = et_yzm.getText().toString().trim().toLowerCase();
				// 验证码随注册请求交服务器核对
				if (checkInput()) {
					// Message 3 makes the activity keep this code in mYzm and switch to step
					// three.
					fragmentCallBack.fragmentAndActivityCallBack(3, mInputYzm);
				}
			}
		});
	}

	private Boolean checkInput() {
		boolean flag = true;
		if (mInputYzm.trim().isEmpty()) {
			et_yzm.setHint(getString(R.string.hintInputYZM));
			Toast.makeText(getActivity(),
					getString(R.string.hintInputYZM), Toast.LENGTH_SHORT)
					.show();
			flag = false;
		}
		return flag;
	}

	@Override
	public void fragmentAndActivityCallBack(int msg, Object args) {
		// Message 2 carries the code read from an incoming SMS; it replaces whatever the user
		// typed. Every other message is ignored.
		switch (msg) {
		case 2:
			mPhoneSmsYzm = (String) args;
			et_yzm.setText(mPhoneSmsYzm);
			break;

		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(handler!=null) handler = null;
	}
}
