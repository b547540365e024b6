/*
 * Formats the input field into groups of four characters separated by single spaces as the user
 * types, and keeps the cursor near the edit point. beforeTextChanged records the old length.
 * onTextChanged records the new text and length, updates the clear button and placeholder, and
 * marks a format as pending. afterTextChanged then strips spaces, regroups, writes the result back
 * and moves the cursor. Writing back fires this watcher again from inside afterTextChanged.
 * formatAllowed stays false until that write finishes, so the nested pass schedules no second
 * format.
 */
package com.lanvilio.umspay.other;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lanvilio.umspay.activity.MainActivity;

public class SpacingTextWatcher implements TextWatcher {
    final MainActivity activity;
    /**
     * False from the moment a format is scheduled until afterTextChanged has finished writing the
     * regrouped text. This blocks the nested watcher calls caused by setText.
     */
    private boolean formatAllowed;
    /**
     * Set in onTextChanged and consumed in afterTextChanged, because the text must not be modified
     * from onTextChanged.
     */
    private boolean formatPending;
    private String text;
    private int currentLength;
    /**
     * Starts at -1 so the first change can never match it.
     */
    private int lastFormattedLength;
    private int previousLength;

    public SpacingTextWatcher(MainActivity activity) {
        this.activity = activity;
        formatAllowed = true;
        formatPending = false;
        text = "";
        previousLength = 0;
        lastFormattedLength = -1;
        currentLength = 0;
    }

    @Override
    public void afterTextChanged(Editable s) {

        if (formatPending) {
            // Captured before setText, because the nested watcher calls during setText overwrite
            // previousLength and currentLength.
            boolean isAdd = currentLength > previousLength;
            formatPending = false;
            String noSpaceNum = "";
            // Removes every space so regrouping starts from the raw characters. For example, "1234
            // 56" becomes "123456".
            for (int i = 0; i < text.length(); i++) {
                if (text.toCharArray()[i] != ' ')
                    noSpaceNum += text.toCharArray()[i];
            }
            // 格式化
            String num = "";
            for (int i = 0; i < noSpaceNum.length(); i++) {
                num += noSpaceNum.toCharArray()[i];
                // A space follows indices 3, 7, 11 and 15 unless that index is the last character.
                // For example, "123456789" becomes "1234 5678 9". From the twentieth character on,
                // no more spaces are added.
                if ((i == 3 || i == 7 || i == 11||i==15) && i != noSpaceNum.length() - 1)
                    num += " ";
            }

            // Read before setText replaces the content, so it reflects the cursor at the user's
            // edit.
            int selectionPosition = MainActivity.getInputField(activity).getSelectionEnd();

            // Uses the typed length before regrouping. For example, typing 5 after "1234" gives
            // length 5, and the regrouped "1234 5" puts a space before the new character.
            boolean nextIsSpace = s.length() == 5 || s.length() == 10 || s.length() == 15||s.length() == 20;

            // 填充新格式
            MainActivity.getInputField(activity).setText(num);

            // cursor is at the end of the text
            if (selectionPosition == s.length()) {
                // 当为增加操作时
                if (currentLength > previousLength) {
                    // 如果下一个是空格
                    if (nextIsSpace) {
                        // Continuing that example, the cursor moves from 5 to 6 so it stays after
                        // the new character once the space is inserted.
                        MainActivity.getInputField(activity).setSelection(selectionPosition + 1);
                    } else {
                        MainActivity.getInputField(activity).setSelection(selectionPosition);
                    }
                    // 当为减少操作时
                } else if (currentLength < previousLength) {
                    // After setText, the nested calls have left previousLength as the typed length
                    // and currentLength as the regrouped length, so these branches compare those
                    // two. isAdd still holds the direction of the user's own edit.
                    MainActivity.getInputField(activity).setSelection(selectionPosition - 1 >= 0 ? selectionPosition - 1 : 0);
                    // 当为替换操作时
                } else if (currentLength == previousLength) {
                    // 如果下一个是空格则光标往前移1位
                    if (nextIsSpace) {
                        MainActivity.getInputField(activity).setSelection(selectionPosition + 1);
                    } else {
                        MainActivity.getInputField(activity).setSelection(selectionPosition);
                    }
                }
                // cursor location is between the start and end.
            } else {
                // An edit that leaves the cursor where a space falls moves it one step in the
                // direction of the edit, so it stays beside the character just typed or removed.
                if (selectionPosition == 5 || selectionPosition == 10 || selectionPosition == 15||selectionPosition == 20) {
                    if (isAdd) {
                        MainActivity.getInputField(activity).setSelection(selectionPosition + 1);
                    } else
                        MainActivity.getInputField(activity).setSelection(selectionPosition - 1);
                } else {
                    // 当为增加操作时
                    if (currentLength > previousLength) {
                        MainActivity.getInputField(activity).setSelection(selectionPosition + ((nextIsSpace) ? 1 : 0));
                        // 当为减少操作时
                    } else if (currentLength < previousLength) {
                        // The cursor already stands at the edit point after a deletion.
                        MainActivity.getInputField(activity).setSelection(selectionPosition);
                        // 当为替换操作时
                    } else if (currentLength == previousLength) {
                        MainActivity.getInputField(activity).setSelection(selectionPosition);
                    }
                }
            }
            // 格式化完毕，将状态重置
            formatAllowed = true;
            // Records the regrouped length, so a later change that leaves the text at exactly this
            // length does not trigger formatting.
            lastFormattedLength = num.length();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // The old length, compared with currentLength to tell insertions from deletions.
        previousLength = s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.pendingSelection = null;
        text = s.toString();
        currentLength = s.length();
        if (text.equals("")) {
            MainActivity.getClearButton(activity).setVisibility(View.GONE);
            MainActivity.showPlaceholder(activity);
            // Emptying the field also drops the activity's pending value.
            activity.pendingValue = null;
        } else {
            MainActivity.hidePlaceholder(activity);
            MainActivity.getClearButton(activity).setVisibility(View.VISIBLE);

        }

        // A format is scheduled only when the length differs from the last formatted one and
        // exceeds 3, since four or fewer characters need no space.
        if (currentLength != lastFormattedLength) {
            if (currentLength > 3) {
                if (!formatPending && formatAllowed) {
                    // Holds the typed length until afterTextChanged replaces it with the regrouped
                    // length.
                    lastFormattedLength = currentLength;
                    formatPending = true;
                    formatAllowed = false;
                }
            }
        }
    }
}
