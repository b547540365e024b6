/*
 * Lets the logged-in user change their password. It validates the three fields locally, posts the
 * account number with the current and new password through getDataFromServer, and on a passed
 * result stores the new password in WoApplication and closes. The activity registers itself in
 * WoApplication's activity list on create.
 */
package com.galleren.lifestate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galleren.app.application.WoApplication;
import com.galleren.app.frame.BaseNormalActivity;
import com.galleren.lifestate.parser.LoginParser;
import com.galleren.lifestate.util.NetUtil;
import com.galleren.lifestate.vo.LoginVo;
import com.galleren.lifestate.vo.RequestVo;

import java.util.HashMap;

/**
 * 修改密码界面
 */
public class ActivityModifyPassword extends BaseNormalActivity implements View.OnClickListener {

	private final static String TAG = "ActivityModifyPassword";
	private EditText setNewPwd, confirmPwd, currentPwd;
	private Button btn_OK;
	private String mAccountNo, mAccountPwd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WoApplication.getInstance().addActivity(this);

		setContentView(R.layout.activity_updatepassword);
		initUI();
	}

	private void initUI() {
		setNewPwd = (EditText) this.findViewById(R.id.setNewPwd);
		confirmPwd = (EditText) this.findViewById(R.id.confirmPwd);
		currentPwd = (EditText) this.findViewById(R.id.ed_currentPwd);
		btn_OK = (Button) this.findViewById(R.id.btn_confirm);
		btn_OK.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			final String newPassWord = setNewPwd.getText().toString();
			final String confirmPassWord = confirmPwd.getText().toString();

			final String currentPassWord = currentPwd.getText().toString();

			// Checks run in this order: all fields filled and new equals confirm sends the
			// request. Otherwise, two filled but different new fields show the mismatch toast, and
			// anything else shows the input hint. Example: "abc123" against "abc124" gives
			// pwdnoequal.
			if (!TextUtils.isEmpty(newPassWord) && !TextUtils.isEmpty(confirmPassWord) && !TextUtils.isEmpty(currentPassWord)
					&& newPassWord.equals(confirmPassWord)) {
				// With no network nothing is sent and no message is shown.
				if (NetUtil.hasNetwork(context)) {
					int length = newPassWord.length();
					// The length rule applies only after the network check. Example: "12345" is 5
					// characters and is rejected with pwdlength.
					if (length < 6) {
						Toast.makeText(getApplicationContext(), getString(R.string.pwdlength), Toast.LENGTH_SHORT).show();
						return;
					}
					HashMap<String, String> map = new HashMap<String, String>();
					// The account number comes from WoApplication, not from the "telNo" extra sent
					// by the account screen.
					map.put("telno", WoApplication.getAccountNo());
					map.put("pass", currentPassWord);
					map.put("newpass", newPassWord);
					final RequestVo vo = new RequestVo();
					vo.context = this;
					vo.jsonParser = new LoginParser();
					vo.requestUrlId = R.string.url_updatePwd;
					vo.requestDataMap = map;
					DataCallBack<LoginVo> callBack = new DataCallBack<LoginVo>() {
						private LoginVo mLoginVo;

						@Override
						public void processData(LoginVo result, boolean parmBoolean) {
							mLoginVo = result;
							if (mLoginVo != null) {
								if (mLoginVo.getIsPassed()) {
									Toast.makeText(context, getString(R.string.modifysuccess), Toast.LENGTH_SHORT).show();

									// Later requests, such as the customer-list refresh, read the
									// password from WoApplication, so they send the new one.
									WoApplication.setAccountPwd(newPassWord);
									finish();
								} else {
									Toast.makeText(context, mLoginVo.getMessage(), Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(context, getString(R.string.verifymodifyfailed), Toast.LENGTH_SHORT).show();
							}
						}
					};
					getDataFromServer(vo, callBack);
				}

			} else if (!TextUtils.isEmpty(newPassWord) && !TextUtils.isEmpty(confirmPassWord) && !newPassWord.equals(confirmPassWord)) {
				Toast.makeText(getApplicationContext(), getString(R.string.pwdnoequal), 1000).show();
			} else {
				Toast.makeText(getApplicationContext(), getString(R.string.hintInputPwd), 1000).show();
			}
			break;
		}
	}

	@Override
	protected void findViewById() {

	}

	@Override
	protected void loadViewLayout() {
		setTitle("修改密码");
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
