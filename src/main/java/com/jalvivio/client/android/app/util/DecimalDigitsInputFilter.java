package com.jalvivio.client.android.app.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts a decimal number with at most the given count of digits after the point, e.g. "12.34"
 * for 2. An edit that would break that is dropped.
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private final int digitsAfterZero;

    public DecimalDigitsInputFilter(int digitsAfterZero) {
        this.digitsAfterZero = digitsAfterZero;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder builder = new StringBuilder(dest);
        builder.replace(dstart, dend, source.subSequence(start, end).toString());
        if (!builder.toString().matches("[0-9]*(\\.[0-9]{0," + digitsAfterZero + "})?")) {
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
