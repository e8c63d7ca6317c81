/*
 * Replaces the paint's typeface with the given one whenever the span's text is measured or drawn.
 * Any bold or italic that the previous typeface had and the new one lacks is imitated on the
 * paint.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * A span that draws its text in the given typeface (the body of MenuItemsActivity's
 * CustomTypefaceSpanType, with the family argument its callers pass).
 */
public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface newType;

    public CustomTypefaceSpan(String family, Typeface type) {
        super(family);
        newType = type;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Drawing and measuring apply the same change, so the laid-out width matches the drawn
        // text.
        applyCustomTypeFace(ds, newType);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyCustomTypeFace(paint, newType);
    }

    private static void applyCustomTypeFace(Paint paint, Typeface tf) {
        int oldStyle;
        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = Typeface.NORMAL;
        } else {
            oldStyle = old.getStyle();
        }

        // Keeps the styles the old typeface had and the new one lacks: old BOLD_ITALIC (3) with
        // new NORMAL (0) gives 3, faking both; old BOLD with new BOLD gives 0. tf must not be null
        // here.
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            // A skew of -0.25 slants the glyphs to the right to imitate italic.
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(tf);
    }
}
