/*
 * Robolectric test for the card-number field of the umspay main screen. The field groups digits in
 * fours and keeps the cursor after the digit just typed. Its clear and delete buttons appear only
 * while the field has text, and the clear button also needs focus.
 */
package com.galleren.lifestate;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;

import com.lanvilio.umspay.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardNumberFieldTest {

	@Test
	public void groupsDigitsByFourAndFollowsTheTextAndFocus() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		EditText field = MainActivity.getInputField(a);
		field.requestFocus();
		assertEquals(View.GONE, MainActivity.getClearButton(a).getVisibility());
		for (char digit : "123456789".toCharArray()) {
			// Types one digit at a time at the cursor, as a keyboard would, so the grouping runs
			// after each insertion.
			field.getText().insert(field.getSelectionEnd(), String.valueOf(digit));
		}
		assertEquals("1234 5678 9", field.getText().toString());
		assertEquals(field.length(), field.getSelectionEnd());
		assertEquals(View.VISIBLE, MainActivity.getClearButton(a).getVisibility());
		assertEquals(View.VISIBLE, MainActivity.getDeleteButton(a).getVisibility());

		// A digit typed in the middle keeps the cursor just behind it.
		field.setSelection(2);
		// Inserting "0" at offset 2 of "1234 5678 9" regroups the text to "1203 4567 89" and
		// leaves the cursor at 3, just after the new digit.
		field.getText().insert(2, "0");
		assertEquals("1203 4567 89", field.getText().toString());
		assertEquals(3, field.getSelectionEnd());

		MainActivity.getClearButton(a).performClick();
		assertEquals("", field.getText().toString());
		assertEquals(View.GONE, MainActivity.getClearButton(a).getVisibility());
		assertEquals(View.GONE, MainActivity.getDeleteButton(a).getVisibility());
		field.getText().append("12");
		// Calling the focus listener with false after text was appended must keep the clear button
		// hidden.
		field.getOnFocusChangeListener().onFocusChange(field, false);
		assertEquals(View.GONE, MainActivity.getClearButton(a).getVisibility());
	}
}
