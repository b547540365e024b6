/*
 * Robolectric tests for the screen that binds a customer number to the saved account. The user
 * enters the customer number, a check field and a note, and picks in a popup menu what the check
 * field holds. pick switches that choice, which changes the field's hint, input type and checks.
 * Invalid input is refused with toasts; a valid bind is answered by the server through a confirm
 * popup, and the new binding then appears in the account tab's list.
 */
package com.galleren.lifestate;

import static com.galleren.lifestate.TestSupport.*;
import static org.junit.Assert.*;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galleren.app.frame.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindingTest {

	private static EditText field(AccountBindingActivity a, int id) {
		return (EditText) a.findViewById(id);
	}

	/**
	 * Opens the popup menu and clicks the item at the given position. In the tests, 1 selects the
	 * phone, 2 the id card, 3 the password, and the default asks for the name.
	 */
	private static void pick(AccountBindingActivity a, int position) {
		a.findViewById(R.id.iv_popmenu).performClick();
		ListView menu = (ListView) popup().getContentView().findViewById(R.id.listView);
		menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
	}

	private static void bind(AccountBindingActivity a) {
		a.findViewById(R.id.btn_bindingAccount).performClick();
	}

	/**
	 * The checks run in a fixed order: customer number, then check field, then note. Each toast
	 * belongs to the first field still wrong. "10000000011" has 11 digits and is refused, while
	 * the 10-digit "1000000004" passes.
	 */
	@Test
	public void checksTheInputBeforeAskingTheServer() throws Exception {
		saveAccount("13800000003", "999999");
		AccountBindingActivity a = Robolectric.buildActivity(AccountBindingActivity.class).setup().get();
		bind(a);
		assertEquals(a.getString(R.string.inputcustomerno), toast());
		field(a, R.id.et_customerNo).setText("10000000011");
		bind(a);
		assertEquals(a.getString(R.string.invalidcustomerno), toast());
		field(a, R.id.et_customerNo).setText("1000000004");
		bind(a);
		assertEquals(a.getString(R.string.plsinput) + "户名", toast());
		field(a, R.id.et_checkField).setText("赵强");
		bind(a);
		assertEquals(a.getString(R.string.inputnotes), toast());
		field(a, R.id.et_notes).setText("老房");

		// Switching to phone gives a numeric field with the phone hint. A 10-digit number such as
		// "1390000000" is refused.
		pick(a, 1);
		assertEquals(a.getString(R.string.inputcustomertel), field(a, R.id.et_checkField).getHint().toString());
		assertEquals(InputType.TYPE_CLASS_NUMBER, field(a, R.id.et_checkField).getInputType());
		field(a, R.id.et_checkField).setText("1390000000");
		bind(a);
		assertEquals(a.getString(R.string.invalidtelno), toast());

		// Each switch clears what was typed in the check field, and "1234" is refused as an id
		// card.
		pick(a, 2);
		assertEquals("", field(a, R.id.et_checkField).getText().toString());
		field(a, R.id.et_checkField).setText("1234");
		bind(a);
		assertEquals(a.getString(R.string.invalididcard), toast());

		pick(a, 3);
		assertEquals(a.getString(R.string.inputcustomerpwd), field(a, R.id.et_checkField).getHint().toString());
	}

	@Test
	public void bindsWhenTheFieldMatchesAndTheAccountListsIt() throws Exception {
		server();
		saveAccount("13800000003", "999999");
		final AccountBindingActivity a = Robolectric.buildActivity(AccountBindingActivity.class).setup().get();
		field(a, R.id.et_customerNo).setText("1000000004");
		pick(a, 1);
		field(a, R.id.et_checkField).setText("13900000009");
		field(a, R.id.et_notes).setText("老房");
		bind(a);
		// A phone that doesn't match the customer is refused by the server with its own toast.
		waitFor(() -> "手机号与用户号不符".equals(toast()));

		field(a, R.id.et_checkField).setText("13900000004");
		bind(a);
		waitFor(() -> popup() != null && popup().isShowing());
		assertEquals(a.getString(R.string.bindsuccess), ((TextView) popup().getContentView().findViewById(R.id.tv_message)).getText().toString());
		// OK on the success popup clears the form and keeps the screen open for another binding.
		popup().getContentView().findViewById(R.id.btn_ok).performClick();
		assertEquals("", field(a, R.id.et_customerNo).getText().toString());
		assertFalse(a.isFinishing());
		field(a, R.id.et_customerNo).setText("1000000004");
		field(a, R.id.et_checkField).setText("13900000004");
		field(a, R.id.et_notes).setText("老房");
		bind(a);
		waitFor(() -> popup().isShowing());
		// Cancel on the popup of a second bind finishes the screen instead.
		popup().getContentView().findViewById(R.id.btn_cancel).performClick();
		assertTrue(a.isFinishing());

		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((LinearLayout) main.findViewById(R.id.linToolBar)).getChildAt(3).performClick();
		idle();
		final ListView list = (ListView) main.findViewById(R.id.lv_customerList);
		// The account tab of a new main screen lists exactly one customer, with the number and
		// note just bound.
		waitFor(() -> list.getAdapter() != null && list.getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("1000000004", ((TextView) row.findViewById(R.id.tv_customerNo)).getText().toString());
		assertEquals("老房", ((TextView) row.findViewById(R.id.tv_customerNotes)).getText().toString());
	}
}
