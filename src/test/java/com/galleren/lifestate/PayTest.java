/*
 * Tests of the fee payment flow: choosing or typing an amount in PayFeeActivity, getting an order
 * number, picking a way to pay, and the PayAfterActivity result screen. The ums path starts the
 * Initialize activity for a result; payThroughUms builds that activity, feeds its result back by
 * hand and follows on to the result screen. Whether that run counts as paid is set with the static
 * Initialize.setAnswerPaid, so unpaid() resets it after every test. The static
 * PayFeeActivity.mOrderNo is compared with the screen to tell that the order has arrived.
 */
package com.galleren.lifestate;

import static com.galleren.lifestate.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvilio.umspay.activity.Initialize;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

	@After
	public void unpaid() {
		Initialize.setAnswerPaid(false);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * The flag extra says whether the customer came from the account list; the tests show the name
	 * masked with false and in full with true.
	 */
	private static ActivityController<PayFeeActivity> payController(String no, String name, String due, boolean fromAccountList) throws Exception {
		server();
		Intent intent = new Intent().putExtra("customerNo", no).putExtra("customerName", name)
				.putExtra("customerAddress", "示例地址").putExtra("amountReceivable", due).putExtra("flag", fromAccountList);
		return Robolectric.buildActivity(PayFeeActivity.class, intent).setup();
	}

	private static PayFeeActivity payScreen(String no, String name, String due, boolean fromAccountList) throws Exception {
		return payController(no, name, due, fromAccountList).get();
	}

	/** Amount chosen or typed, then the order number from the server and the confirm step. */
	private static void order(final PayFeeActivity a, String typed) throws Exception {
		if (typed != null) {
			((EditText) a.findViewById(R.id.et_realPay)).setText(typed);
		}
		a.findViewById(R.id.btn_next).performClick();
		waitFor(() -> a.findViewById(R.id.tv_orderNo) != null && PayFeeActivity.mOrderNo != null
				&& PayFeeActivity.mOrderNo.equals(text(a, R.id.tv_orderNo)));
	}

	@Test
	public void choosesAnAmountWithItsChecks() throws Exception {
		PayFeeActivity a = payScreen("1000000001", "张小明", "126.53", false);
		assertEquals("1000000001", text(a, R.id.tv_customerNo));
		assertEquals("126.53", text(a, R.id.tv_amountreceivable));
		assertNotEquals("张小明", text(a, R.id.tv_customerName));
		assertTrue(text(a, R.id.tv_customerName).contains("*"));
		// Next with nothing chosen is refused, and idle lets the click's toast be posted before it
		// is read.
		a.findViewById(R.id.btn_next).performClick();
		idle();
		assertEquals(a.getString(R.string.selectpayfee), toast());
		a.findViewById(R.id.tv_payFeeMoney1).performClick();
		a.findViewById(R.id.tv_payFeeMoney3).performClick();
		// Choosing option 3 after option 1 moves the mark, so only the latest choice is marked.
		assertEquals(View.GONE, a.findViewById(R.id.img_pay1).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.img_pay3).getVisibility());
		// A second tap on option 1 gives a different refusal than having chosen nothing.
		a.findViewById(R.id.tv_payFeeMoney1).performClick();
		a.findViewById(R.id.btn_next).performClick();
		idle();
		assertEquals(a.getString(R.string.selectpaycheck), toast());
		// Option 6 switches to typing: its text is hidden, its mark is shown, and et_realPay is
		// used from here on.
		a.findViewById(R.id.tv_payFeeMoney6).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.tv_payFeeMoney6).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.img_pay6).getVisibility());
		((EditText) a.findViewById(R.id.et_realPay)).setText("10001");
		// With 126.53 due, 10001 and "." are refused as amounts, 100 gets the same refusal as the
		// cleared choice, and 130 is accepted in order().
		a.findViewById(R.id.btn_next).performClick();
		idle();
		assertEquals(a.getString(R.string.selectpayAmount), toast());
		((EditText) a.findViewById(R.id.et_realPay)).setText("100");
		a.findViewById(R.id.btn_next).performClick();
		idle();
		assertEquals(a.getString(R.string.selectpaycheck), toast());
		((EditText) a.findViewById(R.id.et_realPay)).setText(".");
		a.findViewById(R.id.btn_next).performClick();
		idle();
		assertEquals(a.getString(R.string.selectpayAmount), toast());
		order(a, "130");
		assertEquals("130", text(a, R.id.tv_amountRealPay));
	}

	@Test
	public void orderRefusedByTheServerIsTold() throws Exception {
		// The server refuses the order for this customer, and the amount options must still be on
		// screen after the error.
		final PayFeeActivity a = payScreen("1000009999", "某人", "0.00", true);
		a.findViewById(R.id.tv_payFeeMoney1).performClick();
		a.findViewById(R.id.btn_next).performClick();
		waitFor(() -> a.getString(R.string.ordererror).equals(toast()));
		assertNotNull(a.findViewById(R.id.tv_payFeeMoney1));
	}

	@Test
	public void confirmStepChoosesTheWayOfPaying() throws Exception {
		PayFeeActivity a = payScreen("1000000001", "张小明", "126.53", true);
		assertEquals("张小明", text(a, R.id.tv_customerName));
		a.findViewById(R.id.tv_payFeeMoney2).performClick();
		order(a, null);
		// Option 2 stands for 200, as the confirm step shows.
		assertEquals("200", text(a, R.id.tv_amountRealPay));
		a.findViewById(R.id.btn_next).performClick();
		idle();
		assertEquals(a.getString(R.string.checkpayway), toast());
		a.findViewById(R.id.ll_alipay).performClick();
		// Choosing ll_alipay swaps the two check images, agree2 for the chosen way and agree1 for
		// the other, but a second choice inside it is still required.
		assertEquals(R.drawable.agree2, shadowOf(((android.widget.ImageView) a.findViewById(R.id.img_ali)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.agree1, shadowOf(((android.widget.ImageView) a.findViewById(R.id.img_ums)).getDrawable()).getCreatedFromResId());
		a.findViewById(R.id.btn_next).performClick();
		idle();
		assertEquals(a.getString(R.string.selectalipay), toast());
		a.findViewById(R.id.ll_aliwalletpay).performClick();
		a.findViewById(R.id.btn_next).performClick();
		// That second choice leaves through a VIEW intent and finishes the screen.
		assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
		assertTrue(a.isFinishing());
	}

	@Test
	public void billWithoutTransactionIdDoesNotStartTheSdk() throws Exception {
		PayFeeActivity a = payScreen("1000000001", "张小明", "126.53", true);
		// Each bill has pipe-separated fields, with the third field being the text null or empty.
		// Both are posted straight to mHandler, and each must be refused with a toast without
		// starting an activity for a result.
		for (String bill : new String[] { "sign|CNY|null|898000000000001", "sign|CNY||" }) {
			a.mHandler.obtainMessage(19, bill).sendToTarget();
			idle();
			assertEquals("TransId为空", toast());
			assertNull(shadowOf(a).getNextStartedActivityForResult());
		}
	}

	@Test
	public void leavingBeforeTheBillArrivesIsSafe() throws Exception {
		ActivityController<PayFeeActivity> c = payController("1000000001", "张小明", "126.53", true);
		PayFeeActivity a = c.get();
		a.findViewById(R.id.tv_payFeeMoney2).performClick();
		order(a, null);
		a.findViewById(R.id.ll_umspay).performClick();
		// The activity is closed while the bill request is outstanding, and afterwards no activity
		// may have been started for a result.
		closeBeforeTheAnswer(c, PayFeeActivity.class, () -> a.findViewById(R.id.btn_next).performClick());
		assertNull(shadowOf(a).getNextStartedActivityForResult());
	}

	@Test
	public void unreadablePaymentResultCountsAsUnpaid() throws Exception {
		// The result extra is cut-off XML, which the screen must treat as not paid.
		Intent result = new Intent().putExtra("result", "<umspay><respCode>").putExtra("customerNo", "1000000001")
				.putExtra("orderno", "1").putExtra("totalmoney", "200");
		PayAfterActivity a = Robolectric.buildActivity(PayAfterActivity.class, result).setup().get();
		assertEquals(a.getString(R.string.orderundo), text(a, R.id.tv_result));
		assertEquals(a.getString(R.string.returntopay), toast());
	}

	/** Pays through the SDK stand-in and returns the result screen it leads to. */
	private static PayAfterActivity payThroughUms(final PayFeeActivity a) throws Exception {
		a.findViewById(R.id.ll_umspay).performClick();
		a.findViewById(R.id.btn_next).performClick();
		// The start comes after the bill arrives, so it is awaited with a peek that leaves it
		// queued; the get call then consumes it.
		waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
		Intent sdk = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Initialize.class.getName(), sdk.getComponent().getClassName());
		// The xml extra must split on the pipe into four fields, e.g. "a|b|c|d".
		assertEquals(4, sdk.getStringExtra("xml").split("\\|").length);
		Initialize init = Robolectric.buildActivity(Initialize.class, sdk).setup().get();
		assertTrue(init.isFinishing());
		// Robolectric does not pass results between activities on its own, so the answer is
		// delivered with receiveResult.
		shadowOf(a).receiveResult(sdk, Activity.RESULT_OK, null);
		Intent after = shadowOf(a).getNextStartedActivity();
		assertEquals(PayAfterActivity.class.getName(), after.getComponent().getClassName());
		return Robolectric.buildActivity(PayAfterActivity.class, after).setup().get();
	}

	@Test
	public void unpaidAnswerShowsTheFailure() throws Exception {
		PayFeeActivity pay = payScreen("1000000001", "张小明", "126.53", true);
		pay.findViewById(R.id.tv_payFeeMoney2).performClick();
		order(pay, null);
		PayAfterActivity a = payThroughUms(pay);
		assertEquals(a.getString(R.string.orderundo), text(a, R.id.tv_result));
		assertEquals(a.getString(R.string.payerror), text(a, R.id.tv_confirmtowatercompany));
		assertEquals(a.getString(R.string.returntopay), toast());
		// The amount is shown with 元 appended.
		assertEquals("200元", text(a, R.id.tv_trandsAmount));
		a.findViewById(R.id.tv_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void paidOrderIsConfirmedAndSettlesTheBill() throws Exception {
		Initialize.setAnswerPaid(true);
		PayFeeActivity pay = payScreen("1000000002", "李华", "702.00", true);
		pay.findViewById(R.id.tv_payFeeMoney6).performClick();
		order(pay, "702");
		final PayAfterActivity a = payThroughUms(pay);
		// A paid answer first shows the progress bar; idling the looper for three seconds lets the
		// delayed work run before the popup is awaited.
		assertEquals(View.VISIBLE, a.findViewById(R.id.pb_waitcredit).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		waitFor(() -> popup() != null && popup().isShowing());
		String message = ((TextView) popup().getContentView().findViewById(R.id.tv_message)).getText().toString();
		assertTrue(message, message.contains(PayFeeActivity.mOrderNo));
		popup().getContentView().findViewById(R.id.btn_ok).performClick();
		idle();
		assertEquals(a.getString(R.string.systemconfirm), text(a, R.id.tv_result));
		assertEquals(View.GONE, a.findViewById(R.id.pb_waitcredit).getVisibility());

		// Once the bill is paid, the arrears lookup for the same customer reports nothing owed.
		final SearchDetailActivity arrears = launch(SearchDetailActivity.class, new Intent().putExtra("customerNo", "1000000002"));
		waitFor(() -> arrears.getString(R.string.noarrear).equals(toast()));
	}
}
