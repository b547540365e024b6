/*
 * Tests of the forgotten-password and change-password screens. The app checks input locally and
 * leaves the SMS code and the current password to the server. toCodeStep drives the first two
 * steps of ForgetPassWordActivity and runs twice in one test: once before a wrong code, and once
 * before the code read back from the server's last SMS. Success shows as the activity finishing,
 * after which the new password must be in WoApplication but not stored.
 */
package com.galleren.lifestate;

import static com.galleren.lifestate.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.galleren.app.application.WoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

	/** Steps 1 and 2: an unregistered phone is refused, a registered one gets a code. */
	private static ForgetPassWordActivity toCodeStep() throws Exception {
		final ForgetPassWordActivity a = Robolectric.buildActivity(ForgetPassWordActivity.class).setup().get();
		type(a, R.id.et_phoneNo, "13799999999");
		a.findViewById(R.id.btn_nextget).performClick();
		// The unregistered number is judged by the server, so the toast is awaited rather than
		// read at once.
		waitFor(() -> a.getString(R.string.telunregister).equals(toast()));
		type(a, R.id.et_phoneNo, "13800000004");
		a.findViewById(R.id.btn_nextget).performClick();
		waitFor(() -> a.getString(R.string.yzmsended).equals(toast()));
		// The code input is shown only after the code has been sent.
		assertEquals(View.VISIBLE, a.findViewById(R.id.inPutYZM).getVisibility());
		return a;
	}

	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
		server();
		saveAccount(null, null);
		// The server, not the app, checks the code: a wrong one is refused with the new password.
		final ForgetPassWordActivity wrong = toCodeStep();
		wrong.findViewById(R.id.btn_next).performClick();
		// With no code the app refuses locally, but any non-empty code, even "x", moves on to the
		// password step.
		assertEquals(wrong.getString(R.string.hintInputYZM), toast());
		type(wrong, R.id.et_registYzm, "x");
		wrong.findViewById(R.id.btn_next).performClick();
		type(wrong, R.id.setNewPwd, "777777");
		type(wrong, R.id.confirmPwd, "777777");
		wrong.findViewById(R.id.btn_confirm).performClick();
		waitFor(() -> "验证码错误".equals(toast()));
		assertFalse(wrong.isFinishing());

		final ForgetPassWordActivity a = toCodeStep();
		// Every non-digit is stripped from the last SMS sent to the number; a body such as "code
		// 4321." yields "4321".
		type(a, R.id.et_registYzm, server().lastSms("13800000004").replaceAll("\\D", ""));
		a.findViewById(R.id.btn_next).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.conFrimPwd).getVisibility());
		type(a, R.id.setNewPwd, "777777");
		type(a, R.id.confirmPwd, "777778");
		a.findViewById(R.id.btn_confirm).performClick();
		// The mismatch is caught locally, so the toast is there right after the click.
		assertEquals(a.getString(R.string.pwdnoequal), toast());
		type(a, R.id.confirmPwd, "777777");
		a.findViewById(R.id.btn_confirm).performClick();
		waitFor(() -> a.isFinishing());
		assertEquals("13800000004", WoApplication.getAccountNo());
		assertEquals("777777", WoApplication.getAccountPwd());
		assertNoStoredPassword();
	}

	@Test
	public void changesThePasswordAfterTheServerChecksTheCurrentOne() throws Exception {
		server();
		saveAccount("13800000005", "555555");
		final ActivityModifyPassword a = Robolectric.buildActivity(ActivityModifyPassword.class).setup().get();
		// The current password is wrong on purpose; only the server reports that, after the local
		// length and match checks have passed.
		type(a, R.id.ed_currentPwd, "000000");
		type(a, R.id.setNewPwd, "5555");
		type(a, R.id.confirmPwd, "5555");
		a.findViewById(R.id.btn_confirm).performClick();
		// Four characters fail the length check, while the six-character pairs below pass it.
		assertEquals(a.getString(R.string.pwdlength), toast());
		type(a, R.id.setNewPwd, "565656");
		type(a, R.id.confirmPwd, "565657");
		a.findViewById(R.id.btn_confirm).performClick();
		assertEquals(a.getString(R.string.pwdnoequal), toast());
		type(a, R.id.confirmPwd, "565656");
		a.findViewById(R.id.btn_confirm).performClick();
		waitFor(() -> "当前密码不正确".equals(toast()));
		type(a, R.id.ed_currentPwd, "555555");
		a.findViewById(R.id.btn_confirm).performClick();
		waitFor(() -> a.isFinishing());
		// The success toast is read after the activity finishes, and the new password has replaced
		// the one given to saveAccount.
		assertEquals(a.getString(R.string.modifysuccess), toast());
		assertEquals("565656", WoApplication.getAccountPwd());
		assertNoStoredPassword();
	}
}
