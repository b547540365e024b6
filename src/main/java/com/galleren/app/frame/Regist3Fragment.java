/*
 * Third step: reads the password twice, requires the agreement image to be toggled on, and sends
 * the password to the activity as message 4, which submits the registration. The agreed flag is
 * the only state shared between the image's click listener and the register button. Tapping the
 * protocol text opens MoreDetailActivity for the agreement page.
 */
package com.galleren.app.frame;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galleren.lifestate.R;
import com.galleren.lifestate.vo.AppPortalVo;

public class Regist3Fragment extends BaseNormalFragment implements
		IFragmentAndActivityListener {
	private EditText et_pwd, et_pwd2;
	private Button btn_regist;
	/**
	 * Starts false, so the image must be tapped once before registration can go ahead; each tap
	 * flips this flag and the drawable together.
	 */
	private Boolean agreed = false;
	private ImageView img_agreeImg;
	private TextView tv_protocol;
	private String mPwd;
	private String mPhoneNo;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.activity_regist3, null);
	}

	@Override
	protected void findView() {

		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_pwd2 = (EditText) findViewById(R.id.et_pwd2);
		btn_regist = (Button) findViewById(R.id.btn_regist);
		img_agreeImg = (ImageView) findViewById(R.id.iv_agree);
		tv_protocol = (TextView) findViewById(R.id.tv_protocol);
	}

	@Override
	protected void setListener() {
		btn_regist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeIme(getView());
				// Password checks run before the agreement check, so a password error is reported
				// even when the box is not ticked.
				if(checkInput()){
					if (agreed ) {
						// Message 4 makes the activity keep the password and call regist.
						fragmentCallBack.fragmentAndActivityCallBack(4, mPwd);
					} else {
						Toast.makeText(getActivity(),
								getString(R.string.unselectprotocol), 1 * 1000).show();

					}
				}
			}
		});
		img_agreeImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Swapping the drawable keeps the image in step with agreed: agree2 shows when on,
				// agree1 when off.
				if (!agreed) {
					img_agreeImg.setImageDrawable(getResources().getDrawable(
							R.drawable.agree2));
					agreed = true;
				} else {
					img_agreeImg.setImageDrawable(getResources().getDrawable(
							R.drawable.agree1));
					agreed = false;
				}
			}
		});
		
		tv_protocol.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes the URL's string resource id, not a resolved string.
				openActivity(R.string.url_more_protocal);
			}
		});
	}

	/**
	 * Applies three rules in order and toasts only the first failure. First, neither field may be
	 * blank after trimming. Second, mPwd must be at least 6 characters, counted untrimmed, so "
	 * abcd" passes. Third, the two fields must be exactly equal. For example, "abc123" and
	 * "abc124" pass the first two rules and fail the third.
	 */
	private Boolean checkInput() {
		boolean flag = true;
		mPwd = et_pwd.getText().toString();
		String pwd2 = et_pwd2.getText().toString();
		
		if (mPwd.trim().isEmpty() || pwd2.trim().isEmpty()) {
			Toast.makeText(getActivity(), getString(R.string.hintInputPwd), Toast.LENGTH_SHORT).show();
			flag = false;
		} else if (mPwd.length() < 6) {
			Toast.makeText(getActivity(), getString(R.string.pwdlength), Toast.LENGTH_SHORT).show();
			flag = false;
		} else if (!mPwd.equals(pwd2)) {
			Toast.makeText(getActivity(), getString(R.string.pwdnoequal), Toast.LENGTH_SHORT).show();
			flag = false;
		}

		return flag;
	}
	
	/**
	 * Wraps the URL id in an AppPortalVo titled homeMenuTitle4 under the "appPortal" extra.
	 * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing MoreDetailActivity in the task forward
	 * instead of stacking another.
	 */
	private void openActivity(int url) {
		Intent mIntent = new Intent(getActivity(), MoreDetailActivity.class);
		AppPortalVo data = new AppPortalVo(R.string.homeMenuTitle4, MoreDetailActivity.class, true, url, false);
		mIntent.putExtra("appPortal", data);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(mIntent);
	}

	/**
	 * No message from the activity is handled in this step.
	 */
	@Override
	public void fragmentAndActivityCallBack(int msg, Object args) {
		
	}

}
