/*
 * Robolectric tests of the login screen. One test logs in and checks what ends up in
 * WoApplication. The other walks through the input checks and a password the server refuses. Both
 * call server() and saveAccount(null, null) before building the activity, so each starts from an
 * empty saved account.
 */
package com.galleren.lifestate;

import static com.galleren.lifestate.TestSupport.*;
import static org.junit.Assert.*;

import android.widget.EditText;

import com.galleren.app.application.WoApplication;
import com.galleren.app.frame.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void logsInAndSavesTheAccount() throws Exception {
		server();
		saveAccount(null, null);
		final LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) a.findViewById(R.id.et_accountNo)).setText("13800000000");
		((EditText) a.findViewById(R.id.et_accountPwd)).setText("123456");
		a.findViewById(R.id.btn_login).performClick();
		// The login answer comes back asynchronously, and the activity finishing is the sign that
		// it succeeded, so the account is only read after that.
		waitFor(() -> a.isFinishing());
		assertEquals("13800000000", WoApplication.getAccountNo());
		assertEquals("123456", WoApplication.getAccountPwd());
		// WoApplication holds the password, yet assertNoStoredPassword must still pass.
		assertNoStoredPassword();
		assertTrue(WoApplication.loginFlag);
	}

	@Test
	public void checksTheInputAndThePassword() throws Exception {
		server();
		saveAccount(null, null);
		final LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText no = (EditText) a.findViewById(R.id.et_accountNo);
		EditText pwd = (EditText) a.findViewById(R.id.et_accountPwd);
		a.findViewById(R.id.btn_login).performClick();
		// The empty phone, empty password and bad phone checks answer synchronously, so toast() is
		// read at once without waiting.
		assertEquals(a.getString(R.string.hintInputPhone), toast());
		no.setText("13800000000");
		a.findViewById(R.id.btn_login).performClick();
		assertEquals(a.getString(R.string.hintInputPwd), toast());
		no.setText("2380000000");
		pwd.setText("123456");
		a.findViewById(R.id.btn_login).performClick();
		assertEquals(a.getString(R.string.notelno), toast());
		no.setText("13800000000");
		pwd.setText("654321");
		a.findViewById(R.id.btn_login).performClick();
		// Only the wrong password reaches the server, so this toast is awaited; afterwards the
		// screen stays open and the account number is left empty.
		waitFor(() -> "手机号或密码错误".equals(toast()));
		assertFalse(a.isFinishing());
		assertEquals("", WoApplication.getAccountNo());
	}
}
