/*
 * First step of registration: reads a phone number, checks it locally, and passes it to the
 * hosting activity through fragmentCallBack as message 2, which RegistActivity answers by asking
 * the server whether the number can register. The keyboard is hidden when the field loses focus
 * and before the button runs its checks.
 */
package com.galleren.app.frame;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galleren.app.application.WoApplication;
import com.galleren.lifestate.R;
import com.galleren.lifestate.util.NetUtil;

public class Regist1Fragment extends BaseNormalFragment implements
		IFragmentAndActivityListener {
	private EditText et_phoneNo;
	private Button btn_next;
	/**
	 * Set by checkInput to the raw, untrimmed field text; this value is what message 2 carries.
	 */
	private String mPhoneNo;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without a parent, so layout parameters that depend on container are not applied
		// to the root view.
		return inflater.inflate(R.layout.activity_regist1, null);
	}

	@Override
	protected void findView() {
		et_phoneNo = (EditText) findViewById(R.id.et_phoneNo);
		btn_next = (Button) findViewById(R.id.btn_nextget);
	}

	@Override
	protected void setListener() {

		et_phoneNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Only losing focus hides the keyboard; gaining focus leaves it alone.
				if (!hasFocus) {
					closeIme(getView());
				}
			}
		});

		et_phoneNo.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				et_phoneNo.getText().toString().trim().length();
			}
		});

		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeIme(getView());
				// The network test runs first, and && short-circuits, so with no network
				// checkInput is skipped: no validation toast appears and mPhoneNo keeps its old
				// value.
				if (NetUtil.hasNetwork(getActivity())
						&& checkInput()) {

					// Message 2 makes RegistActivity store the number and run checkTelNo.
					fragmentCallBack.fragmentAndActivityCallBack(2, mPhoneNo);
				}
			}
		});
	}

	/**
	 * Returns true only when the text is non-blank and WoApplication.isMobileNum accepts it;
	 * otherwise it shows one toast for the first rule that fails. isMobileNum gets the untrimmed
	 * text, so surrounding spaces pass or fail depending on that method.
	 */
	private Boolean checkInput() {
		boolean flag = true;
		mPhoneNo = et_phoneNo.getText().toString();

		if (mPhoneNo.trim().isEmpty()) {
			et_phoneNo.setHint(getString(R.string.hintInputPhone));
			Toast.makeText(getActivity(),
					getString(R.string.hintInputPhone), Toast.LENGTH_SHORT)
					.show();

			flag = false;
		} else if(!WoApplication.isMobileNum(mPhoneNo)){
			Toast.makeText(getActivity(), getString(R.string.notelno),
						Toast.LENGTH_SHORT).show();
			flag = false;
		}
		
		return flag;
	}			

	/**
	 * No message from the activity is handled in this step.
	 */
	@Override
	public void fragmentAndActivityCallBack(int msg, Object args) {
		
	}

}
