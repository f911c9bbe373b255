package com.evnevo.edu.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Keeps an EditText to at most maxLen characters: text typed or pasted past the limit is cut
 * back to the first maxLen characters, the cursor goes to the end, and, with shouldShowToast on
 * (off at first), a toast names the limit. Subclasses overriding onTextChanged call super.
 */
public class MaxLengthWatcher implements TextWatcher {

    private final int maxLen;
    private final EditText editText;
    private boolean shouldShowToast;

    public MaxLengthWatcher(int maxLen, EditText editText) {
        this.maxLen = maxLen;
        this.editText = editText;
    }

    public void setShouldShowToast(boolean shouldShowToast) {
        this.shouldShowToast = shouldShowToast;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() <= maxLen) {
            return;
        }
        // Deleting from the Editable calls this watcher again, now with maxLen characters.
        s.delete(maxLen, s.length());
        editText.setSelection(s.length());
        if (shouldShowToast) {
            Toast.makeText(editText.getContext(), "最多只能输入" + maxLen + "个字", Toast.LENGTH_SHORT).show();
        }
    }
}
