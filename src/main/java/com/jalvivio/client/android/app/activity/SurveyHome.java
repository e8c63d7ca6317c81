/*
 * Presents a survey invitation built from the SurveyDetails and Message extras. It stores the
 * message code in preferences when the user takes the survey, declines, or presses back. Take
 * survey forwards both extras to TakeSurvey and finishes this screen; not now simply finishes.
 * When opened with fromAccount true, it can first show a one-time notification consent dialog,
 * then a star-rating dialog, or the rating dialog alone. The rateAlertVisibility value, read from
 * the extras, decides whether the rating dialog follows. A rounded rating of 3 or less leads to a
 * different follow-up than a higher one.
 */
package com.jalvivio.client.android.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalvivio.client.android.api.Message;
import com.jalvivio.client.android.api.SurveyDetails;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;

import dv.AppStringKeys;

import app.constants.StringTable;

import app.keys.DialogLabels;

import app.logging.SurveyPrefKeys;

import vm.BasketKeys;

public class SurveyHome extends Activity {

    Button btnTakesurvey, btnNotNow;
    private SurveyDetails surveyDetails;
    private Message surveyMessage;
    private TextView txtSurveyTitle, txtSurveydes;
    int counter = 0;
    /**
     * This flag is read from the extras in showAlertDialog and gates every path into the rating
     * dialog. It is set to true while the rating dialog is showing.
     */
    private boolean rateAlertVisibility = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView; Android throws if a
        // feature is requested after the content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_surveyhome);

        // The intent must carry a Boolean under fromAccount. The cast unboxes it, so a missing
        // extra, or missing extras altogether, throws before any view is bound.
        boolean fromAccount = (boolean) getIntent().getExtras().get("fromAccount");
        if (fromAccount) {
            showAlertDialog();
        }

        surveyDetails = new SurveyDetails();
        surveyMessage = new Message();
        btnTakesurvey = findViewById(R.id.btnTakesurvey);
        txtSurveyTitle = findViewById(R.id.txtSurveyTitle);
        txtSurveydes = (TextView) findViewById(R.id.txtSurveydes);
        btnNotNow = (Button) findViewById(R.id.btnNotNow);
        // These replace the placeholder objects created above. The intent must supply both,
        // because the title, the description and every button handler read them unconditionally.
        surveyDetails = (SurveyDetails) getIntent().getExtras().get("surveyDetails");
        surveyMessage = (Message) getIntent().getExtras().get("surveyMessage");
        txtSurveyTitle.setText(surveyDetails.getTitle());
        txtSurveydes.setText(surveyDetails.getDescription());
        txtSurveydes.setMovementMethod(new ScrollingMovementMethod());
        btnTakesurvey.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AppUtil.saveStringToPrefs(getApplicationContext(), "surveyMessageCode", String.valueOf(surveyMessage.getCode()));
                // Disabling the button on the first tap stops a second tap from starting
                // TakeSurvey again before finish takes effect.
                btnTakesurvey.setEnabled(false);
                btnTakesurvey.setTextColor(getResources().getColor(R.color.titlebar_background_color1));
                btnTakesurvey.setBackgroundResource(R.drawable.button_bg_selected);
                Intent intent = new Intent(SurveyHome.this, TakeSurvey.class);
                intent.putExtra("surveyDetails", surveyDetails);
                intent.putExtra("surveyMessage", surveyMessage);
                startActivity(intent);
                // This screen is finished, so leaving TakeSurvey does not return the user here.
                finish();
            }
        });
        btnNotNow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                btnNotNow.setTextColor(getResources().getColor(R.color.titlebar_background_color1));
                btnNotNow.setBackgroundResource(R.drawable.button_bg_selected);
                // Not now stores the same code under the same key as Take survey, so declining and
                // accepting leave the same preference value.
                AppUtil.saveStringToPrefs(getApplicationContext(), "surveyMessageCode", String.valueOf(surveyMessage.getCode()));
                finish();
            }
        });
    }

    /**
     * Decides which dialog comes first. While the stored flag is false or absent, the consent
     * dialog shows and may lead to the rating dialog once answered. After the flag is set, only
     * the rating dialog can appear: it needs rating enabled in resources and the rate-alert extra
     * set to true.
     */
    private void showAlertDialog() {
        SharedPreferences preferences = getSharedPreferences(AppStringKeys.preferencesName(), Context.MODE_PRIVATE);
        boolean dialogShown = preferences.getBoolean(StringTable.dialogPreferenceKey(), false);
        Bundle bundle = getIntent().getExtras();
        // This extra is read before the branch, so it must be a Boolean even when no dialog ends
        // up showing. A missing value makes the unboxing throw.
        rateAlertVisibility = (boolean) bundle.get(AppStringKeys.rateAlertExtraKey());
        if (!dialogShown) {
            alertDialog();
        } else if (getResources().getBoolean(R.bool.is_default_rate_app_enabled)) {
            if (rateAlertVisibility)
                showRateAlertDialog();
        }
    }

    /**
     * One question, shown in one of two ways chosen by is_Signin_refresh_enabled:
     * CustomDialogModal or the platform AlertDialog. In both, yes stores gcm_checkbox_mode as
     * "true" and no stores "false". Both answers set dialog_Shown to true in PREFERENCE, and both
     * may lead to the rating dialog.
     */
    private void alertDialog() {
        if (getResources().getBoolean(R.bool.is_Signin_refresh_enabled)) {
            String message = getResources().getString(R.string.gcm_dialog_title);
            String title = getResources().getString(R.string.gcm_dialog_label);
            CustomDialogModal.DialogType dialogType = CustomDialogModal.DialogType.ALERTCONFIRMATION;
            DialogClickListner dialogClickListner = new DialogClickListner() {
                @Override
                public void onClick(int resourceId, Dialog dialog, String value) {
                    if (resourceId == R.id.confirm_yes_btn) {
                        getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                                .edit()
                                .putBoolean("dialog_Shown", true)
                                .apply();
                        AppUtil.saveStringToPrefs(SurveyHome.this, "gcm_checkbox_mode", "true");
                        if (getResources().getBoolean(R.bool.is_default_rate_app_enabled)) {
                            if (rateAlertVisibility)
                                showRateAlertDialog();
                        }

                    } else if (resourceId == R.id.confirm_no_btn) {
                        getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                                .edit()
                                .putBoolean("dialog_Shown", true)
                                .apply();
                        AppUtil.saveStringToPrefs(SurveyHome.this, "gcm_checkbox_mode", "false");

                        if (getResources().getBoolean(R.bool.is_default_rate_app_enabled)) {
                            if (rateAlertVisibility)
                                showRateAlertDialog();
                        }
                    }
                    // The dialog is dismissed for any button id. An id that matches neither branch
                    // closes it without storing anything.
                    dialog.dismiss();
                }
            };
            CustomDialogModal.newInstance(this, message, title, BasketKeys.confirmLabel(), BasketKeys.dismissLabel(), dialogType, dialogClickListner);
        } else {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.gcm_dialog_title));
            builder.setMessage(getResources().getString(R.string.gcm_dialog_label));
            // Because the dialog cannot be cancelled, back and outside taps do nothing. It closes
            // only through its two buttons, and each button stores the answer.
            builder.setCancelable(false);
            DialogInterface.OnClickListener positiveBtn = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                            .edit()
                            .putBoolean("dialog_Shown", true)
                            .apply();
                    AppUtil.saveStringToPrefs(SurveyHome.this, "gcm_checkbox_mode", "true");

                    if (getResources().getBoolean(R.bool.is_default_rate_app_enabled)) {
                        if (rateAlertVisibility)
                            showRateAlertDialog();
                    }

                }
            };
            builder.setPositiveButton(DialogLabels.positiveButtonLabel(), positiveBtn);
            DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                            .edit()
                            .putBoolean("dialog_Shown", true)
                            .apply();

                    AppUtil.saveStringToPrefs(SurveyHome.this, "gcm_checkbox_mode", "false");

                    if (getResources().getBoolean(R.bool.is_default_rate_app_enabled)) {
                        if (rateAlertVisibility)
                            showRateAlertDialog();
                    }

                }
            };
            builder.setNegativeButton(BasketKeys.negativeButtonLabel(), negativeListener);
            builder.show();
        }
    }

    private void showRateAlertDialog() {
        rateAlertDialog();
    }

    /**
     * Builds the rating dialog from R.layout.rate using the device default theme. It closes
     * through Cancel or through choosing any rating.
     */
    private void rateAlertDialog() {
        LayoutInflater inflater = LayoutInflater.from(SurveyHome.this);
        View content = inflater.inflate(R.layout.rate, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(SurveyHome.this, android.R.style.Theme_DeviceDefault));
        builder.setView(content);

        final AlertDialog ad = builder.create();

        ad.show();
        // Cancelable is turned off after show, so back and outside taps cannot close this dialog.
        ad.setCancelable(false);
        rateAlertVisibility = true;
        Button btnCancel = content.findViewById(R.id.btnCancel);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only Cancel stores shouldShowAlert as "false". Picking a rating stores nothing
                // here.
                AppUtil.saveStringToPrefs(getApplicationContext(), "shouldShowAlert", "false");
                ad.cancel();
            }
        });

        RatingBar ratingBar = content.findViewById(R.id.ratingBar5);
        TextView textView = content.findViewById(R.id.textView2);

        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        // The color resources are read as strings and parsed. Color.parseColor throws
        // IllegalArgumentException if a string is not a recognised color format.
        stars.getDrawable(2).setColorFilter(Color.parseColor(getResources().getString(R.color.appreview_filled_star)), PorterDuff.Mode.SRC_ATOP); // for filled stars
        stars.getDrawable(0).setColorFilter(Color.parseColor(getResources().getString(R.color.appreview_empty_star)), PorterDuff.Mode.SRC_ATOP); // for empty stars

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Math.round splits the rating at 3.5. A rating of 3.0 rounds to 3 and goes to
                // AppUtil.rateAlertDialog; 3.5 rounds to 4 and goes to AppRater.showRateDialog. In
                // both cases this dialog is then dismissed.
                int ratingNum = Math.round(rating);
                if (ratingNum <= 3) {
                    AppUtil.rateAlertDialog(SurveyHome.this);
                    ad.dismiss();
                } else {
                    AppRater.showRateDialog(SurveyHome.this);
                    ad.dismiss();
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // super runs first and finishes the activity. The code is then stored anyway, under the
        // SurveyPrefKeys key rather than the literal key the buttons use. surveyMessage must be
        // non-null here.
        super.onBackPressed();
        Context context = getApplicationContext();
        AppUtil.saveStringToPrefs(context, SurveyPrefKeys.messageCodeKey(), String.valueOf(surveyMessage.getCode()));
    }
}
