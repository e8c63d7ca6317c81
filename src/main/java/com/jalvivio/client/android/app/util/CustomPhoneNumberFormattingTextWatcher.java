/*
 * Turns the digits-only string that the parent watcher passes in into (XXX) XXX-XXXX form, cutting
 * off any digit past the tenth.
 */
package com.jalvivio.client.android.app.util;

import android.widget.EditText;

/**
 * Formats a ten-digit phone field as (123) 456-7890 while it is typed.
 */
public class CustomPhoneNumberFormattingTextWatcher extends CustomTextWatcher {

    public CustomPhoneNumberFormattingTextWatcher(EditText editText) {
        super(editText);
    }

    @Override
    protected String format(String digits) {
        if (digits.length() > 10) {
            digits = digits.substring(0, 10);
        }
        StringBuilder formatted = new StringBuilder();
        // Punctuation goes before digits 0, 3 and 6, so a partial number still reads well:
        // "1234567" becomes "(123) 456-7".
        for (int i = 0; i < digits.length(); i++) {
            if (i == 0) {
                formatted.append('(');
            } else if (i == 3) {
                formatted.append(") ");
            } else if (i == 6) {
                formatted.append('-');
            }
            formatted.append(digits.charAt(i));
        }
        return formatted.toString();
    }
}
