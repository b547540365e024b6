/*
 * Login screen that checks the typed phone number and password locally, then posts them to the
 * login endpoint. When the server accepts them, it stores the account number in preferences and
 * the password in memory, sets the login flag and closes. The register and forgot-password
 * controls open their own screens.
 */
package com.galleren.app.frame;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galleren.app.application.WoApplication;
import com.galleren.lifestate.ForgetPassWordActivity;
import com.galleren.lifestate.R;
import com.galleren.lifestate.parser.LoginParser;
import com.galleren.lifestate.util.NetUtil;
import com.galleren.lifestate.vo.LoginVo;
import com.galleren.lifestate.vo.RequestVo;

import java.util.HashMap;

/**
 * 登录界面
 */
public class LoginActivity extends BaseNormalActivity {
	private EditText et_accountNo, et_accountPwd;
	private Button btn_login, btn_register;
	private TextView tv_forgotPwd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration with the application happens after the base onCreate has already run all
		// the layout hooks.
		WoApplication.getInstance().addActivity(this);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_login);
		setHeadLeftVisibility(View.VISIBLE);
		setTitle(R.string.btnLoginName);
	}

	@Override
	protected void findViewById() {
		et_accountNo = (EditText) findViewById(R.id.et_accountNo);
		et_accountPwd = (EditText) findViewById(R.id.et_accountPwd);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_register = (Button) findViewById(R.id.btn_register);
		tv_forgotPwd = (TextView) findViewById(R.id.tv_forgotPwd);
	}

	@Override
	protected void setListener() {
		btn_login.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		tv_forgotPwd.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			login();
			break;
		case R.id.btn_register:
			WoApplication.mGloable.openActivity(this, RegistActivity.class);
			break;
		case R.id.tv_forgotPwd:
			WoApplication.mGloable.openActivity(this, ForgetPassWordActivity.class);
			break;
		}
	}

	private void login() {
		// Only the account number is trimmed; the password is taken exactly as typed, spaces
		// included.
		final String accountNo = et_accountNo.getText().toString().trim();
		final String accountPwd = et_accountPwd.getText().toString();
		// Checks run in order and stop at the first failure, so an empty field is reported before
		// a malformed number. Example: an empty phone field shows the phone hint even when the
		// password is also empty.
		if (accountNo.isEmpty()) {
			Toast.makeText(context, getString(R.string.hintInputPhone), Toast.LENGTH_SHORT).show();
			return;
		}
		if (accountPwd.isEmpty()) {
			Toast.makeText(context, getString(R.string.hintInputPwd), Toast.LENGTH_SHORT).show();
			return;
		}
		if (!WoApplication.isMobileNum(accountNo)) {
			Toast.makeText(context, getString(R.string.notelno), Toast.LENGTH_SHORT).show();
			return;
		}
		// With no active network the method returns without any message.
		if (!NetUtil.hasNetwork(context)) {
			return;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("telno", accountNo);
		map.put("pass", accountPwd);
		RequestVo vo = new RequestVo();
		vo.context = this;
		vo.jsonParser = new LoginParser();
		vo.requestUrlId = R.string.url_login;
		vo.requestDataMap = map;
		getDataFromServer(vo, new DataCallBack<LoginVo>() {
			public void processData(LoginVo result, boolean paramBoolean) {
				// Null means the request or parsing failed, not that the credentials were
				// rejected. A rejection comes back as a result whose message is shown.
				if (result == null) {
					Toast.makeText(context, getString(R.string.loginerror), Toast.LENGTH_SHORT).show();
				} else if (result.getIsPassed()) {
					// Both the stored number and the in-memory password must be set for
					// checkRegister to report a login. finish() then closes this screen.
					SharedPreferences.Editor editor = WoApplication.mySharedPreferences.edit();
					editor.putString("accountNo", accountNo);
					WoApplication.setAccountPwd(accountPwd);
					editor.commit();
					WoApplication.loginFlag = true;
					finish();
				} else {
					Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
