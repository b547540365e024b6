/*
 * Robolectric tests for the fee screens: the lookup by account number, the customer detail tabs
 * for arrears, transactions and bill history, and the bill detail that steps through one
 * customer's bills. Each screen takes its data from the server that the TestSupport helpers start,
 * so most checks wait with waitFor until the lists are filled. Intents queued by one screen are
 * fed into the next one, which keeps the extras under test exactly as the app built them. Billing
 * closure and loss of network are switched on inside a test and undone there.
 */
package com.galleren.lifestate;

import static com.galleren.lifestate.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galleren.lifestate.vo.AccountArrearVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BillTest {

	/**
	 * Casts a found view to ListView, and works for any activity.
	 */
	private static ListView list(android.app.Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	@Test
	public void looksUpTheFeeOfAnAccountNumber() throws Exception {
		server();
		final SearchFeeActivity a = Robolectric.buildActivity(SearchFeeActivity.class).setup().get();
		EditText no = (EditText) a.findViewById(R.id.etSearchFee_AccountNo);
		final View result = a.findViewById(R.id.relSearchFee_Result);
		// With the number field empty, the search is refused with the input prompt toast.
		a.findViewById(R.id.btnSearchFee_Search).performClick();
		assertEquals(a.getString(R.string.inputcustomername), toast());
		no.setText("1000009999");
		a.findViewById(R.id.btnSearchFee_Search).performClick();
		// An unknown number only raises the server's "not found" toast, and the result panel stays
		// INVISIBLE.
		waitFor(() -> "用户号不存在".equals(toast()));
		assertEquals(View.INVISIBLE, result.getVisibility());

		no.setText("1000000003");
		a.findViewById(R.id.btnSearchFee_Search).performClick();
		waitFor(() -> result.getVisibility() == View.VISIBLE);
		// The receivable is read from the whole window, not from the result panel, because its
		// view is looked up outside relSearchFee_Result.
		assertEquals("0.00", text(a.getWindow().getDecorView(), R.id.tvSearchFee_Receivable));
		assertEquals("30.00", text(result, R.id.tvSearchFee_yck));
		assertEquals("13900000003", text(result, R.id.tvSearchFee_Tel));
		assertEquals("示例小区5栋102室", text(result, R.id.tvSearchFee_Address));
		// The pay intent carries the customer number, the name and the receivable exactly as the
		// result panel shows them.
		a.findViewById(R.id.btnSearchFee_PayFee).performClick();
		Intent pay = shadowOf(a).getNextStartedActivity();
		assertEquals(PayFeeActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("1000000003", pay.getStringExtra("customerNo"));
		assertEquals("王芳", pay.getStringExtra("customerName"));
		assertEquals("0.00", pay.getStringExtra("amountReceivable"));

		// Tapping the number field hides the result and the pay button, so the user can't pay for
		// a number that has been edited since the search.
		no.performClick();
		assertEquals(View.INVISIBLE, result.getVisibility());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.btnSearchFee_PayFee).getVisibility());

		// The search runs again with the same number while billing is closed. The result still
		// shows, but paying is refused with a toast and nothing starts.
		server().setSetting("billingClosed", "true");
		try {
			a.findViewById(R.id.btnSearchFee_Search).performClick();
			waitFor(() -> result.getVisibility() == View.VISIBLE);
			a.findViewById(R.id.btnSearchFee_PayFee).performClick();
			assertEquals("系统正在结账，暂停缴费", toast());
			assertNull(shadowOf(a).getNextStartedActivity());
		} finally {
			server().setSetting("billingClosed", "false");
		}

		// A failed search after a good one hides the good one, so its pay button can't pay.
		no.setText("1000009999");
		// An unknown number after a good search must hide the pay button again.
		a.findViewById(R.id.btnSearchFee_Search).performClick();
		waitFor(() -> "用户号不存在".equals(toast()));
		assertEquals(View.INVISIBLE, a.findViewById(R.id.btnSearchFee_PayFee).getVisibility());
	}

	private static SearchDetailActivity details(String customerNo) throws Exception {
		// Opens the detail screen for the given customer with a fixed name and note. The note "家里"
		// matches the first customer's row on the account tab.
		return launch(SearchDetailActivity.class, new Intent().putExtra("customerNo", customerNo)
				.putExtra("customerName", "张小明").putExtra("customerNotes", "家里"));
	}

	/**
	 * Returns the first attached support fragment of the given type, or null if none is attached.
	 * A plain findViewById on the activity can't tell the tabs apart.
	 */
	private static android.support.v4.app.Fragment fragment(SearchDetailActivity a, Class<?> type) {
		for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return f;
			}
		}
		return null;
	}

	@Test
	public void customerDetailsShowArrearsTransactionsAndBills() throws Exception {
		final SearchDetailActivity a = details("1000000001");
		final ListView arrears = list(a, R.id.lv_arrearlist);
		// Customer 1000000001 has two arrears rows. The first totals 18 units and 65.70.
		waitFor(() -> arrears.getAdapter() != null && arrears.getCount() == 2);
		View first = arrears.getAdapter().getView(0, null, arrears);
		assertEquals("18", text(first, R.id.tv_quantitytotal));
		assertEquals("65.70", text(first, R.id.tv_amount));

		a.findViewById(R.id.id_tab_transactionrecords_ly).performClick();
		final ListView records = list(a, R.id.lv_transactionslist);
		// The transactions tab fills its own list with four records.
		waitFor(() -> records.getAdapter() != null && records.getCount() == 4);

		a.findViewById(R.id.id_tab_billhistory_ly).performClick();
		waitFor(() -> {
			// The bill-history list reuses the id lv_arrearlist, so it is looked up in that
			// fragment's view. A lookup from the activity could return the arrears list instead.
			ListView bills = (ListView) fragment(a, BillHistoryFragment.class).getView().findViewById(R.id.lv_arrearlist);
			return bills.getAdapter() != null && bills.getCount() == 5;
		});
	}

	@Test
	public void emptyListsAreToldAndTheWaitingDialogCloses() throws Exception {
		// Customer 1000000005 has neither arrears nor transactions, and each empty answer is
		// reported by its own toast.
		final SearchDetailActivity a = details("1000000005");
		waitFor(() -> a.getString(R.string.noarrear).equals(toast()));
		a.findViewById(R.id.id_tab_transactionrecords_ly).performClick();
		waitFor(() -> "该时间段内没有交易记录".equals(toast()));
		// The waiting popup must be closed even when the answer is empty.
		assertFalse(((TransactionRecordsFragment) fragment(a, TransactionRecordsFragment.class)).mPopupWebView.isShowing());
	}

	@Test
	public void billDetailShowsTheFeeLinesAndMovesThroughTheBills() throws Exception {
		final SearchDetailActivity list = details("1000000001");
		final ListView arrears = list(list, R.id.lv_arrearlist);
		waitFor(() -> arrears.getAdapter() != null && arrears.getCount() == 2);
		// Clicking arrears row 0 queues the intent for the bill detail, and that intent is
		// replayed unchanged into SearchDetailFeeActivity.
		arrears.performItemClick(arrears.getAdapter().getView(0, null, arrears), 0, 0);
		Intent open = shadowOf(list).getNextStartedActivity();
		final SearchDetailFeeActivity a = Robolectric.buildActivity(SearchDetailFeeActivity.class, open).setup().get();
		final ListView lines = list(a, R.id.lv_waterkind);
		// The bill has four lines: a header row for the water kind, then the fee lines.
		waitFor(() -> lines.getAdapter() != null && lines.getCount() == 4);
		View kind = lines.getAdapter().getView(0, null, lines);
		assertEquals(a.getString(R.string.waterKind), text(kind, R.id.tv_itemName));
		assertEquals("居民生活用水", text(kind, R.id.tv_itemValue));
		assertEquals(a.getColor(R.color.background), ((ColorDrawable) kind.getBackground()).getColor());
		// Row 1 is built on the header's view as its convertView. Its transparent background shows
		// that a reused view loses the header's highlight.
		View line = lines.getAdapter().getView(1, kind, lines);
		assertEquals("45.00", text(line, R.id.tv_itemValue));
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) line.getBackground()).getColor());
		assertEquals("1262", text(a.getWindow().getDecorView(), R.id.tv_lastReading));
		assertEquals("66.03", text(a.getWindow().getDecorView(), R.id.tv_totalMoney));
		// The first bill has no previous one, so its button is not clickable and shows the
		// disabled drawable.
		assertFalse(a.findViewById(R.id.btn_lastMonth).isClickable());
		assertEquals(R.drawable.button_rounded_disenable, shadowOf(a.findViewById(R.id.btn_lastMonth).getBackground()).getCreatedFromResId());

		// Moving to the next and last bill swaps the header at once (reading 1280). The fee lines
		// arrive later, hence the waitFor on 50.00.
		a.findViewById(R.id.btn_nextMonth).performClick();
		idle();
		assertEquals("1280", text(a.getWindow().getDecorView(), R.id.tv_lastReading));
		assertFalse(a.findViewById(R.id.btn_nextMonth).isClickable());
		assertTrue(a.findViewById(R.id.btn_lastMonth).isClickable());
		waitFor(() -> "50.00".equals(text(lines.getAdapter().getView(1, null, lines), R.id.tv_itemValue)));

		// Offline, the previous bill's header comes without the other bill's lines.
		shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		// With no active network, going back still shows the previous header (1262). The adapter
		// is set to null, so no lines from the other bill remain, and net_error is toasted.
		a.findViewById(R.id.btn_lastMonth).performClick();
		idle();
		assertEquals("1262", text(a.getWindow().getDecorView(), R.id.tv_lastReading));
		assertNull(lines.getAdapter());
		assertEquals(a.getString(R.string.net_error), toast());
	}

	@Test
	public void billWithoutFeeLinesIsTold() throws Exception {
		// Builds the intent by hand with a single bill, passing position as the string "0" and
		// flag true.
		server();
		ArrayList<AccountArrearVo> bills = new ArrayList<AccountArrearVo>();
		bills.add(new AccountArrearVo("199001", "1", "3.65", "0.00", "3.65", "0", "1"));
		Intent intent = new Intent().putExtra("customerList", bills).putExtra("customerNo", "1000000001")
				.putExtra("position", "0").putExtra("flag", true);
		final SearchDetailFeeActivity a = Robolectric.buildActivity(SearchDetailFeeActivity.class, intent).setup().get();
		// The server has no lines for this bill, so only the nodetail toast appears. As the only
		// bill, it leaves the next button unclickable.
		waitFor(() -> a.getString(R.string.nodetail).equals(toast()));
		assertFalse(a.findViewById(R.id.btn_nextMonth).isClickable());
	}
}
