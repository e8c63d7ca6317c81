package com.jalvivio.client.android.app.util;

import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.widget.TextView;

/**
 * Utilities for dealing with and manipulating the various components of TextViews.
 */
public class TextViewUtils {

    private static final String TAG = "TextViewUtils";

    /**
     * Removes the underline from every URL span in the TextView's text.
     *
     * @param input the TextView
     */

    public static void stripUnderlines(TextView input) {
        // The cast throws ClassCastException unless the TextView holds spannable text.
        Spannable s = (Spannable) input.getText();
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span : spans) {
            // Start and end are read before removeSpan, because a removed span reports -1.
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            s.setSpan(span, start, end, 0);
        }
        input.setText(s);
    }

    private static class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // This runs after the parent call, so the link colour is kept and only the underline
            // is cleared.
            ds.setUnderlineText(false);
        }
    }
}
