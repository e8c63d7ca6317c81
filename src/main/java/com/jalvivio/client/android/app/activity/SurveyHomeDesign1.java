/*
 * Shows a survey invitation inside the drawer activity's frame. It inflates its layout, sets the
 * header title from the intent or a default string, reads the survey details and message passed as
 * intent extras, and sizes its image, texts and button from screen dimensions. onCreate runs
 * setup, then click handling, then fonts, and this order matters because the later two use the
 * views the first one finds. Every way out of the screen (home, take survey, not now and back)
 * stores the message code in preferences.
 */
package com.jalvivio.client.android.app.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivio.client.android.api.Message;
import com.jalvivio.client.android.api.SurveyDetails;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;

import app.constants.IntentKeys;

import java.io.InputStream;
import java.util.Objects;

import app.keys.StringTable;

import app.logging.ServiceNames;

import vm.BasketKeys;

public class SurveyHomeDesign1 extends DrawerActivity {
    private Typeface secondaryTypeface, primaryTypeface, headerTypeFace;
    private TextView tvSurveyMessage, tvSurveyDescription;
    private SurveyDetails surveyDetails;
    private Message message;
    Button btnTakesurvey;
    private TextView textViewNotNow;
    String fromScreen;
    InputStream isStreamPrimary;
    InputStream isStreamSecondary;
    InputStream headerStreamSecondary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeUISetUp();
        functionality();
        checkFontStyle();
    }

    private void initializeUISetUp() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(ServiceNames.layoutInflaterService());
        View view = inflater.inflate(R.layout.activity_survey_home_design1, null, false);

        // Index 0 puts the survey view first among the frame's children.
        frameLayout.addView(view, 0);
        // 1 locks the drawer closed
        mDrawerLayout.setDrawerLockMode(1);

        Intent intent = getIntent();
        String title = intent.getStringExtra(StringTable.titleExtraKey());
        // A title extra overrides the page title; when it is absent, the string resource is used.
        if (intent.getStringExtra((StringTable.titleExtraKey())) != null) {
            titleTextView.setText(title);

        } else {
            titleTextView.setText(getResources().getString(R.string.survey_page_title_design1));
        }
        homeButton.setVisibility(View.VISIBLE);
        if (getActionBar() != null) {
            getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_color)));
        }
        // width and height here resolve to inherited fields, because the locals with those names
        // are only declared below. For example, width 1080 gives (int) 16.52 = 16 and height 1920
        // gives 17, the units every margin below is multiplied by.
        int leftRightSpace = (int) (width * 0.0153);
        int topBottomSpace = (int) (height * 0.0089);

        btn_drawerIcon.setVisibility(View.GONE);

        surveyDetails = new SurveyDetails();
        message = new Message();
        btnTakesurvey = view.findViewById(R.id.btnTakesurvey);
        tvSurveyMessage = view.findViewById(R.id.tvSurveyMessage);
        tvSurveyDescription = view.findViewById(R.id.tvSurveyDescription);
        textViewNotNow = view.findViewById(R.id.tvSurveyNotNow);
        ImageView imgSurvey = view.findViewById(R.id.imgSurvey);

        // requireNonNull throws NullPointerException only when the intent has no extras at all. A
        // missing key just yields null, which the cast passes through and which functionality
        // checks before setting texts.
        surveyDetails = (SurveyDetails) Objects.requireNonNull(getIntent().getExtras()).get(BasketKeys.surveyDetailsKey());
        message = (Message) Objects.requireNonNull(getIntent().getExtras()).get(BasketKeys.surveyMessageKey());
        fromScreen = getIntent().getStringExtra(IntentKeys.screenKey());

        // These locals, read from preferences, size only the image; the spacing units above come
        // from the fields they shadow.
        int width = AppUtil.getIntegerToPrefs(this, StringTable.widthPrefKey());
        int height = AppUtil.getIntegerToPrefs(this, StringTable.heightPrefKey());

        LinearLayout.LayoutParams surveyImage = (LinearLayout.LayoutParams) imgSurvey.getLayoutParams();
        surveyImage.setMargins(0, topBottomSpace * 14, 0, topBottomSpace * 2);
        // The factor is truncated before multiplying by 10, so sizes step in tens. Width 1080
        // gives (int) 43.2 = 43, so 430 pixels; height 1920 gives 38, so 380.
        surveyImage.width = (int) (width * 0.04) * 10;
        surveyImage.height = (int) (height * 0.02) * 10;
        imgSurvey.setLayoutParams(surveyImage);

        LinearLayout.LayoutParams surveyMessage = (LinearLayout.LayoutParams) tvSurveyMessage.getLayoutParams();
        surveyMessage.setMargins(leftRightSpace * 5, topBottomSpace * 12, leftRightSpace * 5, topBottomSpace * 2);
        tvSurveyMessage.setLayoutParams(surveyMessage);

        LinearLayout.LayoutParams surveyDescription = (LinearLayout.LayoutParams) tvSurveyDescription.getLayoutParams();
        surveyDescription.setMargins(leftRightSpace * 5, topBottomSpace * 3, leftRightSpace * 5, 0);
        tvSurveyDescription.setLayoutParams(surveyDescription);

        LinearLayout.LayoutParams takeSurvey = (LinearLayout.LayoutParams) btnTakesurvey.getLayoutParams();
        // With a spacing unit of 16, the button gets 240 pixel side margins and a height of 112.
        takeSurvey.setMargins(leftRightSpace * 15, 0, leftRightSpace * 15, 0);
        takeSurvey.height = leftRightSpace * 7;
        btnTakesurvey.setLayoutParams(takeSurvey);

    }

    /**
     * An empty font name skips that font. Opening the asset only tests that it exists: a missing
     * file throws, the exception is printed and caught, and the views keep their default typeface.
     * The stream is closed at once, and createFromAsset loads the font on its own.
     */
    private void checkFontStyle() {
        String header_font = getResources().getString(R.string.header_font);
        String primary_font = getResources().getString(R.string.primary_font);
        String secondary_font = getResources().getString(R.string.secondary_font);
        AssetManager am = getResources().getAssets();

        if (!TextUtils.isEmpty(primary_font)) {
            try {
                isStreamPrimary = am.open(primary_font);
                if (isStreamPrimary != null) {
                    isStreamPrimary.close();
                    primaryTypeface = Typeface.createFromAsset(getAssets(), primary_font);
                    setPrimaryFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(secondary_font)) {
            try {
                isStreamSecondary = am.open(secondary_font);
                if (isStreamSecondary != null) {
                    isStreamSecondary.close();
                    secondaryTypeface = Typeface.createFromAsset(getAssets(), secondary_font);
                    setSecondaryFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The header font is loaded only when the inherited isOloEnabled flag is set.
        if (isOloEnabled && !TextUtils.isEmpty(header_font)) {
            try {
                headerStreamSecondary = am.open(header_font);
                if (headerStreamSecondary != null) {
                    headerStreamSecondary.close();
                    headerTypeFace = Typeface.createFromAsset(getAssets(), header_font);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Must run after initializeUISetUp, since it uses the title view and the button found there.
     */
    private void setPrimaryFont() {

        titleTextView.setTypeface(primaryTypeface);
        btnTakesurvey.setTypeface(primaryTypeface);
    }

    private void setSecondaryFont() {

        tvSurveyMessage.setTypeface(secondaryTypeface);
        tvSurveyDescription.setTypeface(secondaryTypeface);
        textViewNotNow.setTypeface(secondaryTypeface);
    }

    private void functionality() {
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentPosition = -1;
                AppUtil.navigateHomeScreen(SurveyHomeDesign1.this);
                // The code is saved under a literal key here, while onBackPressed uses a key from
                // StringTable.
                AppUtil.saveStringToPrefs(getApplicationContext(), "surveyMessageCode", String.valueOf(message.getCode()));
            }
        });

        btnTakesurvey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtil.saveStringToPrefs(getApplicationContext(), "surveyMessageCode", String.valueOf(message.getCode()));
                Intent intent = new Intent(SurveyHomeDesign1.this, TakeSurveyListDesign1.class);
                // The extras go out under literal keys, not the BasketKeys and IntentKeys lookups
                // this screen read them with, so the survey list must read these exact strings.
                intent.putExtra("surveyDetails", surveyDetails);
                intent.putExtra("surveyMessage", message);
                intent.putExtra("screen", fromScreen);
                startActivity(intent);
            }
        });

        textViewNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtil.saveStringToPrefs(getApplicationContext(), "surveyMessageCode", String.valueOf(message.getCode()));
                // Closes this screen without opening the survey list.
                finish();
            }
        });
        // Without a survey details extra, the two texts keep whatever the layout defines.
        if (surveyDetails != null) {
            tvSurveyMessage.setText(surveyDetails.getTitle());
            tvSurveyDescription.setText(surveyDetails.getDescription());
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This still runs after super.onBackPressed returns, so leaving by back also records the
        // code.
        AppUtil.saveStringToPrefs(getApplicationContext(), StringTable.surveyMessageCodeKey(), String.valueOf(message.getCode()));

    }
}
