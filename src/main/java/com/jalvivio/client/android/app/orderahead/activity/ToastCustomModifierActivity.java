/*
 * Activity that only inflates the activity_toast_custom_modifier layout when created; it adds no
 * listeners or data handling of its own.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvivio.client.android.app.orderahead.R;

public class ToastCustomModifierActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toast_custom_modifier);
    }
}
