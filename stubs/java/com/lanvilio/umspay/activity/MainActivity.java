/*
 * Stand-in for the UMS payment SDK's card-number screen (a billing service, not rebuilt here):
 * only the card-number field with its clear button, delete button and placeholder, driven by the
 * SDK's own listeners in com.lanvilio.umspay.other. Views are built in code.
 */
package com.lanvilio.umspay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilio.umspay.other.ClearButtonTextWatcher;
import com.lanvilio.umspay.other.EditFocusListener;
import com.lanvilio.umspay.other.SpacingTextWatcher;

public class MainActivity extends Activity {
	public Integer pendingSelection;
	public String pendingValue;
	private EditText inputField;
	private Button clearButton;
	private Button deleteButton;
	private TextView placeholder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		placeholder = new TextView(this);
		placeholder.setText("请输入银行卡号");
		inputField = new EditText(this);
		inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
		clearButton = new Button(this);
		clearButton.setText("清除");
		clearButton.setVisibility(View.GONE);
		clearButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				inputField.setText("");
			}
		});
		deleteButton = new Button(this);
		deleteButton.setText("删除");
		deleteButton.setVisibility(View.GONE);
		deleteButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int end = inputField.getSelectionEnd();
				if (end > 0) {
					inputField.getText().delete(end - 1, end);
				}
			}
		});
		layout.addView(placeholder);
		layout.addView(inputField);
		layout.addView(clearButton);
		layout.addView(deleteButton);
		setContentView(layout);
		inputField.addTextChangedListener(new SpacingTextWatcher(this));
		inputField.addTextChangedListener(new ClearButtonTextWatcher(this));
		inputField.setOnFocusChangeListener(new EditFocusListener(this));
	}

	public static EditText getInputField(MainActivity activity) {
		return activity.inputField;
	}

	public static Button getClearButton(MainActivity activity) {
		return activity.clearButton;
	}

	public static Button getDeleteButton(MainActivity activity) {
		return activity.deleteButton;
	}

	public static void showPlaceholder(MainActivity activity) {
		activity.placeholder.setVisibility(View.VISIBLE);
	}

	public static void hidePlaceholder(MainActivity activity) {
		activity.placeholder.setVisibility(View.GONE);
	}
}
