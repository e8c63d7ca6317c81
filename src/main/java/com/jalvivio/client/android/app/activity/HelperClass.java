/*
 * Plain holder tying one question's input field and alert label to its value, so code that handles
 * several custom questions can pass one object per row. Every field starts null, and the setters
 * accept any value without checks.
 */
package com.jalvivio.client.android.app.activity;

import android.widget.EditText;
import android.widget.TextView;

/**
 * One custom-question row: its field, its alert text and the value it stands for.
 */
public class HelperClass {

    private EditText customtext;
    private TextView alerttext;
    private String customValue;

    public EditText getCustomtext() {
        return customtext;
    }

    public void setCustomtext(EditText customtext) {
        this.customtext = customtext;
    }

    public TextView getAlerttext() {
        return alerttext;
    }

    public void setAlerttext(TextView alerttext) {
        this.alerttext = alerttext;
    }

    public String getCustomValue() {
        return customValue;
    }

    public void setCustomValue(String customValue) {
        this.customValue = customValue;
    }
}
