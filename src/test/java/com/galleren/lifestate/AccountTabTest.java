/*
 * Robolectric tests for the fourth toolbar tab of the app's main screen, driven against the server
 * that the TestSupport helpers start. The credentials written by saveAccount decide which pane the
 * tab shows: the login prompt, the list of bound customers, or the empty pane that offers binding.
 * Most tests open the tab through openAccountTab and then use waitFor until the list or pane
 * settles. Started activities are checked through getNextStartedActivity, which takes each
 * recorded intent off a queue, so a null result means the last click started nothing.
 */
package com.galleren.lifestate;

import static com.galleren.lifestate.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galleren.app.application.WoApplication;
import com.galleren.app.frame.LoginActivity;
import com.galleren.app.frame.MainActivity;
import com.galleren.app.frame.RegistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AccountTabTest {

	/**
	 * server() is called before the activity is built so that the server is up when the tab asks
	 * for its data.
	 */
	private MainActivity openAccountTab() throws Exception {
		server();
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		((LinearLayout) a.findViewById(R.id.linToolBar)).getChildAt(3).performClick();
		// Runs idle() after the click on toolbar child 3 so the tab switch has been handled before
		// the activity is returned.
		idle();
		return a;
	}

	private static boolean shown(MainActivity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static ListView customers(MainActivity a) {
		return (ListView) a.findViewById(R.id.lv_customerList);
	}

	/**
	 * Asks the adapter for a new row view with no convertView, so the test reads row data whether
	 * or not the ListView has laid that row out.
	 */
	private static View row(MainActivity a, int position) {
		ListView list = customers(a);
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void withoutAccountOffersLoginAndRegistration() throws Exception {
		// A phone kept from an earlier run without its password, which stays in memory only.
		saveAccount("13800000000", null);
		// With only the phone saved, the not-logged pane shows, and its two buttons start the
		// login and registration screens in turn.
		MainActivity a = openAccountTab();
		assertTrue(shown(a, R.id.ll_nonelogin));
		a.findViewById(R.id.btn_login).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.tv_accountRegist).performClick();
		assertEquals(RegistActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loggedInListsTheBoundCustomersWithTheirAmounts() throws Exception {
		saveAccount("13800000000", "123456");
		final MainActivity a = openAccountTab();
		// The logged pane and the three rows arrive after a server reply, so the test waits on
		// both before checking anything.
		waitFor(() -> shown(a, R.id.ll_logined) && customers(a).getCount() == 3);
		assertEquals("13800000000", ((TextView) a.findViewById(R.id.tv_accountNo)).getText().toString());
		assertTrue(shown(a, R.id.head_right));
		a.findViewById(R.id.head_right).performClick();
		assertEquals(AccountBindingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		View row = row(a, 0);
		assertEquals("1000000001", text(row, R.id.tv_customerNo));
		assertEquals("张小明", text(row, R.id.tv_customerName));
		assertEquals("家里", text(row, R.id.tv_customerNotes));
		// Balances are shown with two decimals, for example 12.5 as "12.50".
		assertEquals("12.50", text(row, R.id.tv_balance));
		row.findViewById(R.id.tv_btn1).performClick();
		Intent pay = shadowOf(a).getNextStartedActivity();
		assertEquals(PayFeeActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("1000000001", pay.getStringExtra("customerNo"));
		// The receivable passed to the pay screen must equal the text the row itself shows, so
		// both come from the same row view.
		assertEquals(text(row, R.id.tv_amountReceivable), pay.getStringExtra("amountReceivable"));
		row.findViewById(R.id.tv_btn2).performClick();
		assertEquals(SearchDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// A customer whose water fee is negative can't pay.
		row(a, 2).findViewById(R.id.tv_btn1).performClick();
		assertEquals(a.getString(R.string.waterfeetip), toast());
		// Row 2 holds the customer with the negative fee, so its pay button only raises a toast
		// and no intent is queued.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void tappingACustomerRowOpensItsDetails() throws Exception {
		saveAccount("13800000000", "123456");
		final MainActivity a = openAccountTab();
		waitFor(() -> customers(a).getCount() == 3);
		customers(a).performItemClick(row(a, 1), 1, 1);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(SearchDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1000000002", detail.getStringExtra("customerNo"));
		assertEquals("单位", detail.getStringExtra("customerNotes"));
	}

	@Test
	public void closedBillingPeriodStopsPayment() throws Exception {
		saveAccount("13800000000", "123456");
		// The setting is reset to false in finally so that a failed assertion still leaves billing
		// open for the other tests on the same server.
		server().setSetting("billingClosed", "true");
		try {
			final MainActivity a = openAccountTab();
			waitFor(() -> customers(a).getCount() == 3);
			row(a, 0).findViewById(R.id.tv_btn1).performClick();
			assertEquals("系统正在结账，暂停缴费", toast());
			assertNull(shadowOf(a).getNextStartedActivity());
		} finally {
			server().setSetting("billingClosed", "false");
		}
	}

	@Test
	public void leavingBeforeTheListArrivesIsSafe() throws Exception {
		saveAccount("13800000000", "123456");
		// The tab switch runs inside closeBeforeTheAnswer, keyed by AccountLoginedFragment. The
		// test passes only if that helper returns normally and the activity ends destroyed.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		closeBeforeTheAnswer(c, AccountLoginedFragment.class, () -> {
			((LinearLayout) c.get().findViewById(R.id.linToolBar)).getChildAt(3).performClick();
			idle();
		});
		assertTrue(c.get().isDestroyed());
	}

	@Test
	public void accountWithoutCustomersOffersBinding() throws Exception {
		// This phone's account has no bound customers, so the empty pane appears, and tapping it
		// starts the binding screen.
		saveAccount("13800000001", "888888");
		final MainActivity a = openAccountTab();
		waitFor(() -> shown(a, R.id.ll_noAccount));
		a.findViewById(R.id.ll_noAccount).performClick();
		assertEquals(AccountBindingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void refusedSavedPasswordClearsTheAccount() throws Exception {
		// When the server refuses the saved password, the tab shows the error toast and clears
		// both stored credentials to empty strings.
		saveAccount("13800000000", "wrong");
		final MainActivity a = openAccountTab();
		waitFor(() -> shown(a, R.id.ll_noAccount));
		assertEquals("账号或密码错误，请重新登录", toast());
		assertEquals("", WoApplication.getAccountNo());
		assertEquals("", WoApplication.getAccountPwd());
	}

	@Test
	public void longPressUnbindsTheCustomer() throws Exception {
		saveAccount("13800000002", "666666");
		final MainActivity a = openAccountTab();
		waitFor(() -> customers(a).getCount() == 1);
		ListView list = customers(a);
		// Calls the registered long-click listener directly with row 0's view, position 0 and id
		// 0, which opens the confirm popup.
		list.getOnItemLongClickListener().onItemLongClick(list, row(a, 0), 0, 0);
		PopupWindow dialog = popup();
		assertEquals(a.getString(R.string.confrimunbind), ((TextView) dialog.getContentView().findViewById(R.id.tv_message)).getText().toString());
		dialog.getContentView().findViewById(R.id.btn_ok).performClick();
		waitFor(() -> a.getString(R.string.unbindsuccess).equals(toast()));
		// After the unbind toast, the only customer is gone and the empty pane shows at once.
		assertTrue(shown(a, R.id.ll_noAccount));
		// The server has dropped the binding too.
		MainActivity again = openAccountTab();
		// A second MainActivity loads the list again from the server, and it still shows the empty
		// pane, which shows that the binding was dropped on the server and not only on screen.
		waitFor(() -> shown(again, R.id.ll_noAccount));
	}
}
