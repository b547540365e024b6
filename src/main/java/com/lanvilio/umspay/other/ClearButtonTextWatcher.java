/*
 * Toggles a delete button as the watched text changes. Any change first clears the activity's
 * pending selection, then the button is hidden for empty text and shown otherwise. The button
 * comes from the activity's static accessor, so the watcher is tied to the activity passed in.
 */
package com.lanvilio.umspay.other;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lanvilio.umspay.activity.MainActivity;

public class ClearButtonTextWatcher implements TextWatcher {
    final MainActivity activity;

    public ClearButtonTextWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.pendingSelection = null;
        // Only emptiness matters: one character or more shows the button.
        if (s.length() == 0) {
            MainActivity.getDeleteButton(activity).setVisibility(View.GONE);
        } else {
            MainActivity.getDeleteButton(activity).setVisibility(View.VISIBLE);
        }
    }
}
