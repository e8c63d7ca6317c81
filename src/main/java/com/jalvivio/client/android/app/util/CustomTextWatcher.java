package com.jalvivio.client.android.app.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps only the digits of a phone field whose digit count is set by the app (no formatting).
 */
public class CustomTextWatcher implements TextWatcher {

    private final EditText editText;
    private boolean editing;

    public CustomTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editing) {
            return;
        }
        String text = format(s.toString().replaceAll("[^0-9]", ""));
        if (!text.equals(s.toString())) {
            editing = true;
            s.replace(0, s.length(), text);
            editing = false;
        }
    }

    /** The text the field shows for the digits typed. */
    protected String format(String digits) {
        return digits;
    }
}
