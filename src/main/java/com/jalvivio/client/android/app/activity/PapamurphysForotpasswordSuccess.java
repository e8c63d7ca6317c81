/*
 * Shows a confirmation screen with an email address passed in the intent. A done button returns to
 * the login activity, and a retry button closes this screen. onCreate first measures the display,
 * then findViews inflates the layout, applies optional asset fonts, wires both buttons, fills the
 * email label and sizes the done button. setDynamicValues runs last, so its margins, height and
 * width for that button are the ones that remain. All sizes are fractions of the display's pixel
 * width and height.
 */
package com.jalvivio.client.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.jalvivio.client.android.app.R;

import values.AppStringKeys;

import java.io.InputStream;

import texts.StringTable;

public class PapamurphysForotpasswordSuccess extends DrawerActivity {

    TextView successpage_emaillabel;
    TextView successpage_label;
    Button successpgae_donebtn;
    TextView successpgae_retrybtn;

    InputStream fontStream, secondayFontStream;
    TextView successpage_receivelabel;
    TextView successpage_junabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        calculateScreenSize();
        findViews();
        setDynamicValues();
    }


    /**
     * Writes the inherited width and height fields from the default display metrics, in pixels. It
     * must run before findViews and setDynamicValues, which derive every margin from them.
     */
    private void calculateScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
    }

    private void findViews() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(AppStringKeys.inflaterService());
        View contentView = inflater.inflate(R.layout.activity_papamurphys_forotpassword_success, null, false);
        // The content goes in at index 0 of the inherited frame, beneath any existing children.
        frameLayout.addView(contentView, 0);

        successpage_emaillabel = contentView.findViewById(R.id.successpage_emaillabel);
        successpage_label = contentView.findViewById(R.id.successpage_label);

        successpgae_donebtn = contentView.findViewById(R.id.successpgae_donebtn);
        successpage_receivelabel = contentView.findViewById(R.id.successpage_receivelabel);
        successpgae_retrybtn = contentView.findViewById(R.id.successpgae_retrybtn);
        successpage_junabel = contentView.findViewById(R.id.successpage_junabel);

        String primaryFont_filename = getResources().getString(R.string.primary_font);
        String secondaryFont_filename = getResources().getString(R.string.secondary_font);
        AssetManager assetManager = getResources().getAssets();

        // An empty font name skips this block. Opening the asset tests that the file exists; a
        // missing file throws and is caught, leaving the default typeface. The stream is closed at
        // once because createFromAsset reads the asset on its own.
        if (!TextUtils.isEmpty(primaryFont_filename)) {
            try {
                fontStream = assetManager.open(primaryFont_filename);
                if (fontStream != null) {
                    fontStream.close();
                    Typeface typeface = Typeface.createFromAsset(getAssets(), primaryFont_filename);
                    titleTextView.setTypeface(typeface);
                    successpage_label.setTypeface(typeface);
                    successpgae_donebtn.setTypeface(typeface);
                    successpgae_retrybtn.setTypeface(typeface);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Same existence check for the secondary font, which is applied to the three informational
        // labels rather than the title and buttons.
        if (!TextUtils.isEmpty(secondaryFont_filename)) {
            try {
                secondayFontStream = assetManager.open(secondaryFont_filename);
                if (secondayFontStream != null) {
                    secondayFontStream.close();
                    Typeface typeface = Typeface.createFromAsset(getAssets(), secondaryFont_filename);
                    successpage_emaillabel.setTypeface(typeface);
                    successpage_receivelabel.setTypeface(typeface);
                    successpage_junabel.setTypeface(typeface);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        successpgae_donebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With FLAG_ACTIVITY_CLEAR_TOP, if a login activity is already in the task, the
                // activities above it are finished and it comes to the front; this screen then
                // finishes as well.
                Intent intent=new Intent(PapamurphysForotpasswordSuccess.this,LoginActivityDesign1.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });


        successpgae_retrybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry only closes this screen, so the user returns to whatever activity opened
                // it.
                finish();
            }
        });
        successpage_label.setTextColor(getResources().getColor(R.color.primary_color));
        if(getActionBar() != null)
            getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_color)));
        btn_drawerIcon.setVisibility(View.GONE);

        // For example, a 1080 x 1920 display gives heightMargin = (int)17.088 = 17 and widthMargin
        // = (int)16.524 = 16.
        int heightMargin=(int) (height * .0089);
        int widthMargin=(int)(width * .0153);

        // The email extra must be a String or the cast throws; a bundle without that key gives
        // null, which leaves the label empty but visible.
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            String value = (String) extras.get(StringTable.emailExtra());
            successpage_emaillabel.setText(value);
        } else {
            successpage_emaillabel.setVisibility(View.INVISIBLE);
        }

        // The cast requires the done button's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) successpgae_donebtn.getLayoutParams();
        // With the example sizes this sets margins of 64, 170, 64 and 51, a height of 136 and
        // padding of 16/17. setDynamicValues later replaces the margins and height, but the
        // padding stays.
        layoutParams.setMargins(widthMargin*4,heightMargin*10,widthMargin*4,heightMargin*3);
        layoutParams.height = heightMargin * 8;
        successpgae_donebtn.setPadding(widthMargin, heightMargin, widthMargin, heightMargin);
        successpgae_donebtn.setLayoutParams(layoutParams);

        // A boolean resource chooses whether the title switches to the reset-password string;
        // otherwise the inherited title is left as it is.
        if(getResources().getBoolean(R.bool.papamurphys_forgotpasswordpage)){
            titleTextView.setText(getResources().getString(R.string.reset_password_title));
        }
    }

    /**
     * Uses the same factors as findViews. For 1080 x 1920 this gives margins of 48, 0, 48 and 34,
     * a height of 136 and a fixed width of 400 px, overriding the values set earlier.
     */
    private void setDynamicValues() {

        int heightMargin=(int) (height * .0089);
        int widthMargin=(int)(width * .0153);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) successpgae_donebtn.getLayoutParams();
        layoutParams.setMargins(widthMargin*3,0,widthMargin*3,heightMargin*2);
        layoutParams.height = heightMargin * 8;
        layoutParams.width = widthMargin * 25;
        successpgae_donebtn.setLayoutParams(layoutParams);
    }

}
