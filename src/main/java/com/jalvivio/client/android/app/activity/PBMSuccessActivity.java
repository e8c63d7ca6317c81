/*
 * Builds the success page inside the drawer layout inherited from DrawerActivity, locks the drawer
 * closed and swaps the drawer icon for the home button. The code from the "mobilePaymentCode"
 * extra is appended to a localized label. The home button and the done button share one listener
 * that returns to the home screen and finishes this activity.
 */
package com.jalvivio.client.android.app.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;

/**
 * Shown after PBMOpenCheckActivity has paid the check; shows the mobile payment code the server
 * gave the payment.
 */
public class PBMSuccessActivity extends DrawerActivity {

    private TextView successCodeTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and inserted at index 0 of the inherited frame, so it is drawn
        // beneath the frame's other children.
        View content = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_pbm_success, null, false);
        frameLayout.addView(content, 0);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        btn_drawerIcon.setVisibility(View.GONE);
        homeButton.setVisibility(View.VISIBLE);
        titleTextView.setText(getResources().getString(R.string.pay_mobile_title_text));

        successCodeTextView = findViewById(R.id.successCodeTextView);
        String mobilePaymentCode = getIntent().getStringExtra("mobilePaymentCode");
        // A missing or empty code leaves the text view as the layout defines it.
        if (mobilePaymentCode != null && mobilePaymentCode.length() > 0) {
            successCodeTextView.setText(getResources().getString(R.string.s13_payment_code) + mobilePaymentCode);
        }

        View.OnClickListener goHome = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the inherited drawer selection to -1 before going home.
                currentPosition = -1;
                AppUtil.navigateHomeScreen(PBMSuccessActivity.this);
                // Finishing removes this page, so going back does not return to the payment
                // result.
                finish();
            }
        };
        homeButton.setOnClickListener(goHome);
        ((Button) findViewById(R.id.successDoneButton)).setOnClickListener(goHome);
    }
}
