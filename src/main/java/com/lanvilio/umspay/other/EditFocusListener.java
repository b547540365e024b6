/*
 * Keeps the clear button and placeholder in step with the input field's focus. On gaining focus,
 * the clear button shows only if the field holds text, and the placeholder is shown. On losing
 * focus, both the placeholder and the clear button are hidden.
 */
package com.lanvilio.umspay.other;

import android.view.View;

import com.lanvilio.umspay.activity.MainActivity;

public class EditFocusListener implements View.OnFocusChangeListener {
    final MainActivity activity;

    public EditFocusListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {

            if (MainActivity.getInputField(activity).getText().toString() != null
                    && !MainActivity.getInputField(activity).getText()
                    .toString().equals("")) {
                MainActivity.getClearButton(activity).setVisibility(View.VISIBLE);
            } else {
                MainActivity.getClearButton(activity).setVisibility(View.GONE);
            }

            // Runs whether or not the field is empty.
            MainActivity.showPlaceholder(activity);
        } else {
            MainActivity.hidePlaceholder(activity);
            MainActivity.getClearButton(activity).setVisibility(View.GONE);
        }
    }
}
