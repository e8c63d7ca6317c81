/*
 * Shows a survey error screen inside the drawer activity's frame. It reuses the survey home
 * layout, hides its description and not-now views, sizes the image and margins from screen
 * dimensions, and relabels the main button as a close action. onCreate runs three steps in a fixed
 * order: build the views, wire the home and close buttons, then load optional asset fonts onto
 * those same views. Each later step relies on the fields the first step fills. Closing opens the
 * message activity with the stack above it cleared and finishes this screen.
 */
package com.jalvivio.client.android.app.activity;

import android.content.Context;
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

import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;

import java.io.InputStream;

public class SurveyErrorDesign1 extends DrawerActivity {

    private TextView tvSurveyErrorMessage;
    private TextView tvSurveyDescription;
    private Button btnTakesurvey;
    /**
     * These streams only check that a font asset exists. Each one is closed right after opening,
     * and the typeface is then built again from the asset path.
     */
    InputStream isStreamPrimary, isStreamSecondary, headerStreamSecondary;
    private Typeface primaryTypeface, secondaryTypeface, headerTypeFace;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialUiSetUp();
        functionality();
        checkFontStyle();
    }

    private void initialUiSetUp() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent and added at index 0 of the inherited frame, so
        // it sits beneath any children already there. Once attached, its views can be found by id
        // through the activity.
        View view = inflater.inflate(R.layout.activity_survey_home_design1, null, false);
        frameLayout.addView(view, 0);
        // This lookup goes through the activity rather than the inflated view. It finds the image
        // only because the view was attached on the line above.
        ImageView imgTakeSurvey = findViewById(R.id.imgSurvey);
        tvSurveyErrorMessage = view.findViewById(R.id.tvSurveyMessage);
        tvSurveyDescription = view.findViewById(R.id.tvSurveyDescription);
        TextView tvSurveyNotNow = view.findViewById(R.id.tvSurveyNotNow);
        btnTakesurvey = view.findViewById(R.id.btnTakesurvey);
        // 1 = drawer locked closed
        mDrawerLayout.setDrawerLockMode(1);
        homeButton.setVisibility(View.VISIBLE);
        if (getActionBar() != null)
            getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_color)));
        btn_drawerIcon.setVisibility(View.GONE);
        Intent intent = getIntent();

        // The caller can set the title through the surveyTitle extra. Without that extra the
        // default design title string is used.
        if (intent.getStringExtra("surveyTitle") != null)
            titleTextView.setText(intent.getStringExtra("surveyTitle"));
        else
            titleTextView.setText(getResources().getString(R.string.survey_page_title_design1));

        tvSurveyDescription.setVisibility(View.GONE);
        tvSurveyNotNow.setVisibility(View.GONE);
        // With a width of 1080 and a height of 1920, xMargin is 16 (16.52 truncated) and yMargin
        // is 17 (17.09 truncated). Every margin below is a multiple of these two values.
        int xMargin = (int) (width * 0.0153);
        int yMargin = (int) (height * 0.0089);
        int actWidth = AppUtil.getIntegerToPrefs(this, "width");
        int actHeight = AppUtil.getIntegerToPrefs(this, "height");
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgTakeSurvey.getLayoutParams();
        // Truncating before multiplying by 10 rounds the size down to a multiple of 10. A stored
        // width of 1080 gives 43 * 10 = 430 px, and a stored height of 1920 gives 38 * 10 = 380
        // px. These values come from saved preferences, not from the inherited width and height.
        layoutParams.width = ((int) (actWidth * 0.04)) * 10;
        layoutParams.height = ((int) (actHeight * 0.02)) * 10;
        imgTakeSurvey.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) tvSurveyErrorMessage.getLayoutParams();
        // With xMargin 16 and yMargin 17, the message gets 80 px at each side, 136 px above and 34
        // px below.
        layoutParams1.setMargins(5 * xMargin, 8 * yMargin, 5 * xMargin, 2 * yMargin);
        tvSurveyErrorMessage.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) btnTakesurvey.getLayoutParams();
        // Both the top margin and the height come from the width-based xMargin. With xMargin 16
        // that gives 240 px at each side, 160 px above and a button 112 px tall.
        layoutParams2.setMargins(15 * xMargin, xMargin * 10, 15 * xMargin, 0);
        layoutParams2.height = xMargin * 7;
        btnTakesurvey.setLayoutParams(layoutParams2);
        btnTakesurvey.setText(getResources().getString(R.string.close_survey_text));

        AppUtil.setADALabelWithRoleAndHeading(homeButton,"Double tab to navigate to Home screen","",false);
        AppUtil.setADALabelWithRoleAndHeading(imgTakeSurvey,"Survey Imagery","",false);
        AppUtil.setADALabelWithRoleAndHeading(tvSurveyErrorMessage,"This Survey is no longer available","",false);
        AppUtil.setADALabelWithRoleAndHeading(btnTakesurvey,"Double tab to Close","",false);
    }

    private void functionality() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Any extras at all, even just surveyTitle, replace the message with the error text.
            // Without extras, the text from the layout stays.
            tvSurveyErrorMessage.setText(getResources().getString(R.string.survey_error_text));
        }
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPosition = -1;
                AppUtil.navigateHomeScreen(SurveyErrorDesign1.this);
            }
        });
        btnTakesurvey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressed styling is applied just before the screen finishes.
                btnTakesurvey.setBackgroundResource(R.drawable.activity_survey_curve_button);
                btnTakesurvey.setTextColor(getResources().getColor(R.color.high_contrast_color));
                Intent intent = new Intent(SurveyErrorDesign1.this, MyMessageActivityDesign1.class);
                // With CLEAR_TOP, if a message activity is already in the task, the activities
                // above it are removed and the user returns to it instead of to a new copy. finish
                // then removes this screen as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Each font is optional. An empty font-name resource skips that font. A name with no matching
     * asset makes open throw; the exception is caught and logged, and the views keep their default
     * typeface. This must run after initialUiSetUp has bound the views it styles.
     */
    private void checkFontStyle() {
        String fontPrimary = getResources().getString(R.string.primary_font);
        String fontSecondary = getResources().getString(R.string.secondary_font);
        String fontHeader = getResources().getString(R.string.header_font);
        AssetManager am = getResources().getAssets();
        if (!TextUtils.isEmpty(fontPrimary)) {
            try {
                isStreamPrimary = am.open(fontPrimary);
                if (isStreamPrimary != null) {
                    isStreamPrimary.close();
                    primaryTypeface = Typeface.createFromAsset(getAssets(), fontPrimary);
                    setPrimaryFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(fontSecondary)) {
            try {
                isStreamSecondary = am.open(fontSecondary);
                if (isStreamSecondary != null) {
                    isStreamSecondary.close();
                    secondaryTypeface = Typeface.createFromAsset(getAssets(), fontSecondary);
                    setSecondaryFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The header font loads only when the inherited isOloEnabled flag is true. It is kept in
        // headerTypeFace, and no view in this screen is given it.
        if (isOloEnabled && !TextUtils.isEmpty(fontHeader)){
            try {
              headerStreamSecondary = am.open(fontHeader);
                if (headerStreamSecondary != null) {
                    headerStreamSecondary.close();
                    headerTypeFace = Typeface.createFromAsset(getAssets(), fontHeader);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The primary font goes to the title bar text and the close button.
     */
    private void setPrimaryFont(){
        titleTextView.setTypeface(primaryTypeface);
        btnTakesurvey.setTypeface(primaryTypeface);
    }

    /**
     * The secondary font goes to the message and to the description, which is hidden on this
     * screen.
     */
    private void setSecondaryFont(){
        tvSurveyErrorMessage.setTypeface(secondaryTypeface);
        tvSurveyDescription.setTypeface(secondaryTypeface);
    }
}
