/*
 * Tests of the three-step registration screen: phone check and code request, then code entry, then
 * password and protocol agreement. toStep2 checks that a registered number is refused and then
 * requests a code for a free one. It returns the controller so tests can also pause, resume or
 * destroy the activity. The code is read from the server's last SMS or arrives through an SMS
 * broadcast built by deliverPdu. Progress between steps shows in which child of ll_navigation is
 * selected.
 */
package com.galleren.lifestate;

import static com.galleren.lifestate.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galleren.app.application.WoApplication;
import com.galleren.app.frame.BaseNormalActivity;
import com.galleren.app.frame.MoreDetailActivity;
import com.galleren.app.frame.RegistActivity;
import com.galleren.lifestate.vo.AppPortalVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RegistTest {

	/**
	 * Reads a Button's label; here it is used for the resend button's countdown text.
	 */
	private static String text(RegistActivity a, int id) {
		return ((Button) a.findViewById(id)).getText().toString();
	}

	/** Steps 1 and 2: a registered phone is refused, a free one gets a code. */
	private ActivityController<RegistActivity> toStep2(String phone) throws Exception {
		server();
		ActivityController<RegistActivity> c = Robolectric.buildActivity(RegistActivity.class).setup();
		final RegistActivity a = c.get();
		type(a, R.id.et_phoneNo, "13800000000");
		a.findViewById(R.id.btn_nextget).performClick();
		waitFor(() -> a.getString(R.string.telregistered).equals(toast()));
		type(a, R.id.et_phoneNo, phone);
		a.findViewById(R.id.btn_nextget).performClick();
		waitFor(() -> a.getString(R.string.yzmsended).equals(toast()));
		// Child 1 of the step bar is selected on step 2, and child 2 on step 3.
		assertTrue(((LinearLayout) a.findViewById(R.id.ll_navigation)).getChildAt(1).isSelected());
		return c;
	}

	private static String code(String phone) throws Exception {
		return server().lastSms(phone).replaceAll("\\D", "");
	}

	@Test
	public void registersANewAccount() throws Exception {
		final RegistActivity a = toStep2("13700000001").get();
		a.findViewById(R.id.btn_next).performClick();
		assertEquals(a.getString(R.string.hintInputYZM), toast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// One second on the main looper moves the countdown on by one, so the label reads 59
		// followed by the sendsecond text.
		assertEquals("59" + a.getString(R.string.sendsecond), text(a, R.id.btn_sendYzm));

		type(a, R.id.et_registYzm, code("13700000001"));
		a.findViewById(R.id.btn_next).performClick();
		idle();
		assertTrue(((LinearLayout) a.findViewById(R.id.ll_navigation)).getChildAt(2).isSelected());
		type(a, R.id.et_pwd, "12345");
		type(a, R.id.et_pwd2, "12345");
		a.findViewById(R.id.btn_regist).performClick();
		// The password checks run locally in order: five characters fail the length check, then a
		// mismatch, then the missing protocol mark.
		assertEquals(a.getString(R.string.pwdlength), toast());
		type(a, R.id.et_pwd, "123456");
		a.findViewById(R.id.btn_regist).performClick();
		assertEquals(a.getString(R.string.pwdnoequal), toast());
		type(a, R.id.et_pwd2, "123456");
		a.findViewById(R.id.btn_regist).performClick();
		assertEquals(a.getString(R.string.unselectprotocol), toast());
		a.findViewById(R.id.tv_protocol).performClick();
		// The protocol link opens MoreDetailActivity with an AppPortalVo whose URL resource is
		// url_more_protocal.
		Intent page = shadowOf(a).getNextStartedActivity();
		assertEquals(MoreDetailActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(R.string.url_more_protocal, ((AppPortalVo) page.getSerializableExtra("appPortal")).getUrlId());

		a.findViewById(R.id.iv_agree).performClick();
		a.findViewById(R.id.btn_regist).performClick();
		waitFor(() -> a.getString(R.string.registersuccess).equals(toast()));
		// On success a popup appears, and its OK button finishes the screen with the new account
		// left in WoApplication.
		popup().getContentView().findViewById(R.id.btn_ok).performClick();
		assertTrue(a.isFinishing());
		assertEquals("13700000001", WoApplication.getAccountNo());
		assertEquals("123456", WoApplication.getAccountPwd());
		assertNoStoredPassword();
	}

	@Test
	public void leavingBeforeThePhoneCheckAnswersIsSafe() throws Exception {
		ActivityController<RegistActivity> c = Robolectric.buildActivity(RegistActivity.class).setup();
		type(c.get(), R.id.et_phoneNo, "13700000005");
		// The phone check is sent and the activity is closed before the answer, which must then
		// not reach the destroyed screen.
		closeBeforeTheAnswer(c, BaseNormalActivity.class, () -> c.get().findViewById(R.id.btn_nextget).performClick());
		assertTrue(c.get().isDestroyed());
	}

	@Test
	public void serverRefusesAWrongCode() throws Exception {
		final RegistActivity a = toStep2("13700000003").get();
		// Any non-empty code passes locally; the wrong code is refused only by the server at
		// registration.
		type(a, R.id.et_registYzm, "abc");
		a.findViewById(R.id.btn_next).performClick();
		idle();
		type(a, R.id.et_pwd, "123456");
		type(a, R.id.et_pwd2, "123456");
		a.findViewById(R.id.iv_agree).performClick();
		a.findViewById(R.id.btn_regist).performClick();
		waitFor(() -> "验证码错误".equals(toast()));
		assertFalse(a.isFinishing());
	}

	@Test
	public void resendStaysOfferedAfterPauseOnceTheCountdownEnds() throws Exception {
		ActivityController<RegistActivity> c = toStep2("13700000004");
		// Sixty-one seconds run the whole countdown out, so the button offers a resend.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		Button resend = (Button) c.get().findViewById(R.id.btn_sendYzm);
		assertEquals(c.get().getString(R.string.resendyzm), resend.getText().toString());
		// After a pause and a resume, the resend button must still be clickable two seconds later.
		c.pause().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(resend.isClickable());
	}

	@Test
	public void verificationSmsFillsTheCode() throws Exception {
		final RegistActivity a = toStep2("13700000002").get();
		// The broadcast carries one 3gpp PDU holding the server's last message, and the screen
		// should place the code from it in et_registYzm.
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		sms.putExtra("pdus", new Object[] { deliverPdu("10690000", server().lastSms("13700000002")) });
		sms.putExtra("format", "3gpp");
		a.sendBroadcast(sms);
		waitFor(() -> code("13700000002").equals(((EditText) a.findViewById(R.id.et_registYzm)).getText().toString()));
	}

	/** A GSM SMS-DELIVER PDU in UCS-2, as the phone hands it to the app. */
	private static byte[] deliverPdu(String from, String body) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		// The service centre address has a length of zero, so no address follows.
		pdu.write(0x00);
		pdu.write(0x04);
		// The sender length counts digits, not octets.
		pdu.write(from.length());
		pdu.write(0x81);
		// Digits are packed two per octet, low nibble first, with F padding an odd count;
		// "10690000" becomes 01 96 00 00, and "123" becomes 21 F3.
		String digits = from.length() % 2 == 1 ? from + "F" : from;
		for (int i = 0; i < digits.length(); i += 2) {
			pdu.write(Character.digit(digits.charAt(i + 1), 16) << 4 | Character.digit(digits.charAt(i), 16));
		}
		// Protocol identifier zero, then data coding 0x08 for UCS-2 text.
		pdu.write(0x00);
		pdu.write(0x08);
		pdu.writeBytes(new byte[] { 0x62, 0x21, 0x21, 0x21, 0x21, 0x21, 0x00 });
		// UCS-2 is written as big-endian UTF-16, and the length octet counts bytes, so a
		// 20-character body gives 40.
		byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
		pdu.write(text.length);
		pdu.writeBytes(text);
		return pdu.toByteArray();
	}
}
