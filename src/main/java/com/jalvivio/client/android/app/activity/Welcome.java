/*
 * Welcome screen that shows the card number, optionally restyles itself with a themed look and
 * fonts, and routes the next button to a home or balance screen based on resource flags and on
 * whether a state bundle came with the intent. The static AppUtil.sPxAPI context is shared with
 * other screens; it is written to the saved-instance bundle and read back in onCreate. At the end
 * of onCreate the repository is asked for user and account information, and user-information
 * replies come back through onRepoResponse or onRepoError, which hand them to
 * parseUserInformationResponse to store the user's names in preferences.
 */
package com.jalvivio.client.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.UserInformation;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.constants.IntentExtraKeys;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.CustomRepository;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;
import com.jalvivio.client.android.json.UserInformationJSON;

import constants.AppStringKeys;

import prefs.PrefStringTable;

import keys.KeyStringTable;

import basket.BasketKeys;

import logging.ErrorStringTable;

import java.io.InputStream;

import org.json.JSONObject;

public class Welcome extends Activity implements RepoInterface {
    private static final String TAG = "Loyaltix";

    TextView cardNumTextView;
    Button btn;
    /**
     * Bundle taken from the launching intent's extras; it stays null when the intent has no
     * extras, and that null selects the second routing branch in the click handler.
     */
    Bundle state;
    RelativeLayout rlWelcomeLayout;
    TextView tvtitlebarText, tvnextbutton, tvwelcometext, tvcardnumberdescription;
    boolean isDesignOneEnabled, isOloEnabled, isNewregistrationthemeenabled;
    private CustomRepository customRepository;

    /**
     * Stays null until a successful user-information reply is parsed.
     */
    private UserInformation userInfo = null;

    /**
     * @see android.app.Activity#onCreate(Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        customRepository = CustomRepository.getInstance(this);
        // Restoring the shared API context before the views are filled lets the card-number line
        // below read the restored value.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(IntentExtraKeys.PXCONTEXT_EXTRA)) {
                AppUtil.sPxAPI = (JalvivioAPI) savedInstanceState.getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);

            }
        }

        setContentView(R.layout.welcome);

        SignUpActivity.isRegisterd = true;
        if (getIntent().getExtras() != null) {
            state = getIntent().getExtras().getParcelable(AppStringKeys.getStateExtraKey());
        }

        cardNumTextView = findViewById(R.id.printedCardNumber);
        // Prefers the card number held by the shared API context; if that context or its number is
        // null, the printed card number from the repository's token info is shown instead.
        cardNumTextView.setText(AppUtil.sPxAPI != null && AppUtil.sPxAPI.getCardNumber() != null ? AppUtil.sPxAPI.getCardNumber() : customRepository.getTokenInfo().getPrintedCardNumber());
        isDesignOneEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        isNewregistrationthemeenabled = getResources().getBoolean(R.bool.is_Signin_refresh_enabled);
        isOloEnabled = getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable);
        btn = findViewById(R.id.welcome_button_next);
        tvtitlebarText = findViewById(R.id.tvtitlewelcome);
        tvwelcometext = (TextView) findViewById(R.id.tvwelcometext);

        tvcardnumberdescription = (TextView) findViewById(R.id.tvcardnumberdescription);
        tvnextbutton = (TextView) findViewById(R.id.tvnextbutton);
        rlWelcomeLayout = findViewById(R.id.rlwelcomelayout);
        // Either theme flag applies the same background, text styles, button colour and fonts.
        if (isDesignOneEnabled || isNewregistrationthemeenabled) {
            rlWelcomeLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.titlebar_background_theme1));
            tvtitlebarText.setTextAppearance(R.style.TitlebarTexttheme1);
            tvcardnumberdescription.setTextAppearance(R.style.FieldLabeltheme1);
            tvnextbutton.setTextAppearance(R.style.FieldLabeltheme1);
            tvwelcometext.setTextAppearance(R.style.FieldLabeltheme1);
            cardNumTextView.setTextAppearance(R.style.DetailTexttheme1);
            btn.setTextColor(getResources().getColor(R.color.high_contrast_color));
            setfont();
        }

        // Routing example: with a state bundle, home screen enabled and both theme flags false,
        // Home starts with the bundle under the state key and this screen stays on the back stack;
        // with either flag true the app's home navigation runs and this screen finishes.
        btn.setOnClickListener(v -> {
            String prefStr = AppStringKeys.getCardNumberPrefix();
            if (state != null) {

                boolean isHome = getResources().getBoolean(R.bool.is_home_screen_enabled);
                String key = KeyStringTable.getStateKey();

                if (isHome) {
                    if (isOloEnabled || isDesignOneEnabled) {
                        AppUtil.navigateHomeScreen(Welcome.this);
                        finish();
                    } else {
                        startActivity(new Intent(Welcome.this, Home.class).putExtra(key, state));
                    }
                } else {
                    startActivity(new Intent(Welcome.this, Balance.class).putExtra(key, state));
                }
            } else {

                if (getResources().getBoolean(R.bool.is_home_screen_enabled)) {
                    if (isOloEnabled || isDesignOneEnabled) {
                        // Copies the card preference value into an entry keyed by the prefix plus
                        // the card number; if sPxAPI is null the exception is logged and
                        // navigation still proceeds.
                        try {
                            AppUtil.saveStringToPrefs(Welcome.this, prefStr + AppUtil.sPxAPI.getCardNumber(), AppUtil.getStringToPrefs(Welcome.this, PrefStringTable.getCardPrefKey()));

                        } catch (NullPointerException e) {
                            Log.e(AppStringKeys.getLogTag(), e.toString());
                        }

                        // The home screen is launched by an action name built from the package
                        // name, and setPackage keeps the intent inside this app.
                        Intent i = new Intent(getPackageName() + AppStringKeys.getHomeActionSuffix());
                        // The signed-in flag is stored before the home screen starts, so that
                        // screen can already read it.
                        AppUtil.saveBoolToPrefs(Welcome.this, BasketKeys.getSignedInKey(), true);
                        i.setPackage(getApplicationContext().getPackageName());
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    } else {
                        startActivity(new Intent(Welcome.this, Home.class));
                    }
                } else {
                    startActivity(new Intent(Welcome.this, Balance.class));
                }
            }
        });

        // The repository was obtained with this activity, and both replies arrive through the
        // callbacks below, matched by tag.
        customRepository.getUserInformationVolley(false, false);
        customRepository.getAccountInformationVolley(customRepository.getApiService().getCardNumber(),
                customRepository.getApiService().getAccessToken(), false, false);
    }

    /**
     * Opens each font asset first, so a missing file throws and is caught before
     * Typeface.createFromAsset runs; an empty font resource skips that font. The primary font goes
     * to the title and button, the secondary to the remaining text views.
     */
    private void setfont() {
        String PrimaryFontType = getResources().getString(R.string.primary_font);
        String SecondaryFontType = getResources().getString(R.string.secondary_font);
        AssetManager am = getResources().getAssets();
        if (!TextUtils.isEmpty(PrimaryFontType)) {
            try {
                InputStream is = am.open(PrimaryFontType);
                if (is != null) {
                    is.close();
                    Typeface tf = Typeface.createFromAsset(getAssets(), PrimaryFontType);
                    tvtitlebarText.setTypeface(tf);
                    btn.setTypeface(tf);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (!TextUtils.isEmpty(SecondaryFontType)) {
            try {
                InputStream is = am.open(SecondaryFontType);
                if (is != null) {
                    is.close();
                    Typeface tf = Typeface.createFromAsset(getAssets(), SecondaryFontType);
                    tvwelcometext.setTypeface(tf);
                    tvcardnumberdescription.setTypeface(tf);
                    tvnextbutton.setTypeface(tf);
                    cardNumTextView.setTypeface(tf);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Saving the shared context here pairs with the restore in onCreate, so a recreated screen
        // gets back the same API context.
        savedInstanceState.putSerializable(IntentExtraKeys.PXCONTEXT_EXTRA, AppUtil.sPxAPI);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity also finishes the activities below this one in the task, so going back
        // leaves the app rather than returning to earlier screens.
        finishAffinity();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change delivered to this activity forces portrait orientation again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public <T> void onRepoResponse(T response, String tag) {
        // Only the user-information tag is handled; replies with any other tag are ignored.
        if (KeyStringTable.getUserInfoTag().equals(tag)) {
            this.parseUserInformationResponse(response.toString(), false);
        }
    }

    @Override
    public <T> void onRepoError(T response, String tag) {
        // Errors go through the same parser with isError true, which shows the raw response text
        // in an alert dialog instead of parsing it.
        if (ErrorStringTable.getUserInfoErrorTag().equals(tag)) {
            this.parseUserInformationResponse(response.toString(), true);
        }
    }

    /**
     * Every exception, from JSON parsing to a null field or token info, is caught and printed, so
     * a bad reply leaves the screen running with some preferences possibly not saved.
     */
    private void parseUserInformationResponse(String userInformationRepoResponseJSON, boolean isError) {
        try {
            if (!isError) {
                // userInfo is assigned only after parsing succeeds, so a malformed reply leaves
                // the earlier value in place.
                this.userInfo = UserInformationJSON.fromJSON(new JSONObject(userInformationRepoResponseJSON));
                String firstname = userInfo.getFields().getFirstName();
                String lastname = userInfo.getFields().getLastName();

                // The username is saved before the names, so an exception at this step ends the
                // method with neither name stored.
                AppUtil.saveStringToPrefs(this, "UserNameRetrieveApi", customRepository.getTokenInfo().getUsername());
                Log.d(TAG, " Welcome response the first name: " + firstname);
                AppUtil.saveStringToPrefs(this, "userFirstName", firstname);
                AppUtil.saveStringToPrefs(this, "userLastName", lastname);
                // Tracking runs only under the same theme flags used for styling and routing, and
                // only when both token info and user info are present.
                if ((isOloEnabled || isDesignOneEnabled)) {
                    if ((customRepository.getTokenInfo() != null) && (userInfo != null)) {
                        AppUtil.moEngageLoggedInAndLoggedOutTracking(Welcome.this, userInfo.getFields(), customRepository.getTokenInfo().getPrintedCardNumber());
                    }

                }


            } else {
                AppUtil.showerroralertdialog(this, userInformationRepoResponseJSON);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
