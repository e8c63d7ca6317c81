/*
 * Shows a full-screen explanation page with a heading, a description made from the app name and a
 * description string, and one continue button. onCreate stores a preference flag, reads feature
 * flags from boolean resources, and sizes the button and margins as fractions of the display. It
 * then applies optional asset fonts and records the signed-in state from ApiService. A tap on the
 * continue view goes through onClick to nextScreen, which opens either the home screen or the
 * sign-in screen depending on those flags. For other flag combinations the tap does nothing and
 * the activity stays open.
 */
package com.jalvivio.client.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.ApiService;

import java.io.InputStream;

public class BackgroundLocationScreenDesign1 extends Activity implements View.OnClickListener {

    /**
     * Stay null unless checkFontStyle finds and loads the matching font asset.
     */
    Typeface primaryTypeface,secondaryTypeface;
    TextView screenNameTextView,continueTextView,descriptionTextView;
    ImageView headerImage;
    /**
     * Display size in pixels, set by calculateScreenSize; both are 0 until that call.
     */
    int width,height;
    /**
     * Read once in onCreate; isSignedIn is taken at the end of onCreate, so nextScreen acts on the
     * state at creation time rather than at the moment of the tap.
     */
    boolean isSignedIn,isDesignOneEnabled,isFromPushNotification,isBottomBarEnabled,isSignInRefreshEnable,gAnalyticsEnabled,isOloEnabled;
    ApiService apiService;
    boolean isOpenDiningProvider = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background_location_screen_design1);
        if(getActionBar()!=null) {
            getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_color)));
            getActionBar().setDisplayShowTitleEnabled(false);
        }
        // The fullscreen flag hides the status bar; immersive sticky with hide-navigation lets a
        // swipe show the navigation bar only briefly.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);       //	To remove status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);    // hide the navigation bar

        // The flag is written as soon as the screen is created, whether or not the user taps
        // continue.
        AppUtil.saveBoolToPrefs(this, "BackgroundScreenDisable", true);
        apiService = new ApiService(this);
        isBottomBarEnabled = getResources().getBoolean(R.bool.is_bottombar_button_enabled);
        isSignInRefreshEnable = getResources().getBoolean(R.bool.is_Signin_refresh_enabled);
        isOloEnabled = getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable);
        isDesignOneEnabled = getResources().getBoolean(R.bool.is_design1_enabled);

        isFromPushNotification = AppUtil.getBoolToPrefs(this, "from_push_notification");

        // Must run before the two sizes below, which would otherwise be 0. On a 1080x1920 display,
        // continuetextheight = (int)(1920*0.06) = 115 and headertextmargin = (int)(1080*0.03) =
        // 32, so the button gets a 64-pixel bottom margin.
        calculateScreenSize();
        int continuetextheight = (int) (height * 0.06);
        int headertextmargin = (int) (width * 0.03);

        continueTextView = (TextView) findViewById(R.id.continueTextView);
        // The cast needs the continue view's parent in the layout to be a RelativeLayout, or it
        // throws ClassCastException; the LinearLayout casts below have the same requirement.
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) continueTextView.getLayoutParams();
        layoutParams1.height = continuetextheight;
        layoutParams1.setMargins(0, 0, 0, headertextmargin*2);
        continueTextView.setLayoutParams(layoutParams1);
        screenNameTextView = findViewById(R.id.screenNameTextView);
        descriptionTextView = (TextView) findViewById(R.id.descriptionTextView);
        screenNameTextView.setText(getResources().getString(R.string.is_background_screen_heading));
        headerImage = findViewById(R.id.headerImage);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) screenNameTextView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, headertextmargin);
        screenNameTextView.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) descriptionTextView.getLayoutParams();
        layoutParams2.setMargins(0, headertextmargin, 0, 0);
        descriptionTextView.setLayoutParams(layoutParams2);
        // Joins the app name and the description string with a single space.
        descriptionTextView.setText(getResources().getString(R.string.app_name)+" "+getResources().getString(R.string.is_background_screen_description));
        continueTextView.setOnClickListener(this);
        AppUtil.setAccessbility(continueTextView);
        AppUtil.setADALabelWithRoleAndHeading(continueTextView,"Double Tap to Continue","",false);

        // Must come after the findViewById calls, because the font setters dereference the text
        // views.
        checkFontStyle();
        isSignedIn = apiService.isSignedIn();
    }

    private void calculateScreenSize() {
        Display display = getWindowManager().getDefaultDisplay();

        Point size = getDisplaySize(display);
        width = size.x;
        height = size.y;
    }

    /**
     * Get display size
     */
    private Point getDisplaySize(Display display) {
        // Display.getSize does not exist on very old platform levels, where the call throws
        // NoSuchMethodError; the older getWidth and getHeight are used there instead.
        Point size = new Point();
        try {
            display.getSize(size);
        } catch (NoSuchMethodError e) {
            size.x = display.getWidth();
            size.y = display.getHeight();
        }

        return size;
    }

    /**
     * The two fonts are handled separately. An empty resource name skips that font. A missing
     * asset makes open throw, which is caught and printed, leaving the typeface null and the views
     * in their layout font. The stream is opened only to test that the asset exists and is closed
     * straight away.
     */
    private void checkFontStyle() {
        String primaryfontProName = getResources().getString(R.string.primary_font);
        AssetManager amPrimary = getResources().getAssets();
        if (!TextUtils.isEmpty(primaryfontProName)) {
            try {
                InputStream isStreamPrimary = amPrimary.open(primaryfontProName);
                if(isStreamPrimary!=null) {
                    isStreamPrimary.close();
                    primaryTypeface = Typeface.createFromAsset(getAssets(), primaryfontProName);
                    setPrimaryFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String secondaryfontProName = getResources().getString(R.string.secondary_font);
        AssetManager amSecondary = getResources().getAssets();
        if (!TextUtils.isEmpty(secondaryfontProName)) {
            try {
                InputStream isStreamSecondary = amSecondary.open(secondaryfontProName);
                if(isStreamSecondary!=null) {
                    isStreamSecondary.close();
                    secondaryTypeface = Typeface.createFromAsset(getAssets(), secondaryfontProName);
                    setSecondaryFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The primary font goes to the button and the heading; the description gets the secondary
     * font.
     */
    void setPrimaryFont() {
        continueTextView.setTypeface(primaryTypeface);
        screenNameTextView.setTypeface(primaryTypeface);
    }

    void setSecondaryFont(){
        descriptionTextView.setTypeface(secondaryTypeface);
    }

    @Override
    public void onClick(View view) {
        // Only continueTextView registers this listener, but the id check keeps other views from
        // triggering navigation.
        if(view.getId() == R.id.continueTextView){
            nextScreen();
        }
    }

    /**
     * Signed in with OLO or design one enabled opens the home screen. Signed out with design one
     * enabled and sign-in refresh disabled opens SignInSignUpActivityDesign1. Each of these
     * finishes this screen; every other combination leaves it showing.
     */
    void nextScreen(){
        if(isSignedIn) {
            if (isOloEnabled || isDesignOneEnabled) {
                AppUtil.navigateHomeScreen(this);
                finish();
            }
        }
        else if (isDesignOneEnabled) {
            if (!isSignInRefreshEnable) {
                startActivity(new Intent(this, SignInSignUpActivityDesign1.class));
                finish();
            }
        }
    }

}
