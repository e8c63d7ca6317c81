/*
 * Supplies the numbered items of a wheel as text, from minValue to maxValue inclusive, and carries
 * a text style for the wheel to read.
 */
package com.jalvivio.client.android.app.adapters;

import android.content.Context;

/**
 * Wheel adapter over the numbers minValue..maxValue; subclasses give other item texts.
 */
public class NumericWheelAdapter {

    protected final Context context;
    private final int minValue;
    private final int maxValue;
    private int textStyle;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public int getItemsCount() {
        // Inclusive count: 1..12 gives 12 items.
        return maxValue - minValue + 1;
    }

    public CharSequence getItemText(int index) {
        // Index 0 is minValue, so index 3 of 1..12 is "4"; outside the range null is returned.
        if (index >= 0 && index < getItemsCount()) {
            return Integer.toString(minValue + index);
        }
        return null;
    }

    public void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
    }

    public int getTextStyle() {
        return textStyle;
    }
}
