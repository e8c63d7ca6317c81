/*
 * Runs a forgot-password screen. The user enters one identifier, and the screen sends a
 * reset-password request and reports the outcome in alert dialogs. onCreate measures the screen,
 * inflates and sizes the form, applies asset fonts, and then wires the listeners, in that order. A
 * text watcher keeps the submit button enabled only while the first field holds a well-formed
 * email. On submit, the form's filled fields are counted, and exactly one must be non-empty before
 * resetPasswordRequestNew sends the request. Answers to a password-hint question go through
 * customRepository instead, and its results come back through the RepoInterface callbacks
 * onRepoResponse and onRepoError. Both request paths share one progress indicator, a GIF dialog or
 * a ProgressDialog, through createProgressBar and dismissProgressBar.
 */
package com.jalvivio.client.android.app.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInvalidInputsException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.retrofit.APIImplementation;
import com.jalvivio.client.android.app.retrofit.OnResponseCallback;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.PreferencesManager;
import com.jalvivio.client.android.app.volley.CustomRepository;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;
import com.jalvivio.client.android.json.JSONUtil;

import strings.AppStringKeys;

import constants.StringTable;

import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import keys.ResponseKeys;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import logging.LogStrings;

import values.BasketKeys;

/**
 * Activity hosted inside the drawer base class, which supplies frameLayout, titleTextView,
 * mDrawerLayout, mProgressDialog and the width and height fields used here. It implements
 * RepoInterface so that customRepository results for the hint-answer flow arrive in onRepoResponse
 * and onRepoError.
 */
public class ForgotPasswordActivityDesign1 extends DrawerActivity implements RepoInterface {
    // UI references.
    LinearLayout forgotPasswordLinearLayout;
    LinearLayout usernameAndEmailLinearLayout;
    private TextView usernameAndEmailLabelTextView;
    private EditText usernameResetPasswordEditText;
    private TextView usernameAndEmailOrTextView;
    private EditText emailResetPasswdEditText;
    private LinearLayout emailAndPcnLinearLayout;
    private TextView emailAndPcnLabelTextView;
    private EditText emailAddressEditText;
    private TextView emailAndPcnOrTextView;
    private EditText printedCardNumberEditText;
    private TextView submitForgotPasswordTextView;
    RelativeLayout bottomSignUpTextRelativeLayout;
    private TextView dontHaveAccountTextView;
    private TextView signupTextView;
    // Dialog
    private TextView dialogPasswordHintTitle;
    private EditText dialogPasswordHintAnswer;
    private TextView dialogPasswordHintQuestion;
    private TextView submitForgotPasswordHintTextView;
    // Running reset password task, if any.
    private AsyncTask<?, ?, ?> mTask;
    /**
     * username, emailAddress and printedCardNumber are captured from the form on each submit
     * click, and they overwrite the previous click's values. openAlertDialog reads emailAddress
     * later, so the hint answer is sent for the address captured at the last submit.
     */
    private String username = null;
    private String emailAddress = null;
    InputStream isStreamPrimary;
    InputStream isStreamSecondary;
    private String printedCardNumber = null;
    private String errorResponse;
    /**
     * Asset file names from string resources. An empty name skips that font, and the views keep
     * their default typeface.
     */
    String strPrimaryFont, strSecondaryFont;
    private Typeface primaryTypeface, secondaryTypeface;
    CustomRepository customRepository;
    PreferencesManager preferencesManager;
    LinearLayout ll_emailaddress;
    /**
     * The GIF dialog is used only when both flags are true; otherwise the ProgressDialog path is
     * used. The same test appears in createProgressBar, dismissProgressBar and the task, and all
     * of them must stay in agreement.
     */
    boolean isgifavailable, newDesignEnabled;
    /**
     * Built once in findViews and reused for every request, so repeated show and dismiss calls act
     * on the same dialog instance.
     */
    Dialog gifDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters. findViews reads the width and height that calculateScreenSize
        // writes, checkFontStyle needs the views that findViews binds, and functionality
        // configures those same views.
        super.onCreate(savedInstanceState);
        preferencesManager = new PreferencesManager(this);
        preferencesManager.setStringValue("okpopup", "Forgot Password");
        calculateScreenSize();
        findViews();
        checkFontStyle();
        functionality();
    }


    /**
     * Stores the default display's full pixel size in the width and height fields, which findViews
     * scales to get margins and padding.
     */
    private void calculateScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(StringTable.windowService());
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
    }

    private void findViews() {
        // 1 = drawer locked closed
        mDrawerLayout.setDrawerLockMode(1);
        LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View parentView = inflate.inflate(R.layout.forgot_password_activity_design1, null, false);
        // The form is added to the container before any findViewById call; without this the
        // lookups below would return null.
        frameLayout.addView(parentView, 0);
        if (getActionBar() != null)
            getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_color)));
        // The drawer button is hidden because the drawer is locked on this screen.
        btn_drawerIcon.setVisibility(View.GONE);
        forgotPasswordLinearLayout = findViewById(R.id.forgotPasswordLinearLayout);
        usernameAndEmailLinearLayout = findViewById(R.id.usernameAndEmailLinearLayout);
        usernameAndEmailLabelTextView = findViewById(R.id.usernameAndEmailLabelTextView);
        usernameResetPasswordEditText = findViewById(R.id.usernameResetPasswordEditText);
        usernameAndEmailOrTextView = findViewById(R.id.usernameAndEmailOrTextView);
        emailResetPasswdEditText = findViewById(R.id.emailResetPasswdEditText);
        emailAndPcnLinearLayout = findViewById(R.id.emailAndPcnLinearLayout);
        emailAndPcnLabelTextView = findViewById(R.id.emailAndPcnLabelTextView);
        emailAddressEditText = findViewById(R.id.emailAddressEditText);
        emailAndPcnOrTextView = findViewById(R.id.emailAndPcnOrTextView);
        printedCardNumberEditText = findViewById(R.id.printedCardNumberEditText);
        submitForgotPasswordTextView = findViewById(R.id.submitForgotPasswordTextView);
        bottomSignUpTextRelativeLayout = findViewById(R.id.bottomSignUpTextRelativeLayout);
        dontHaveAccountTextView = findViewById(R.id.dontHaveAccountTextView);
        signupTextView = findViewById(R.id.signupTextView);
        ll_emailaddress = findViewById(R.id.ll_emailaddress);
        titleTextView.setText(getResources().getString(R.string.reset_password_title));
        submitForgotPasswordTextView.setText(getResources().getString(R.string.submit_button));

        isgifavailable = AppUtil.isGifAvaialble(this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        gifDialog = AppUtil.showValidSelectionDialog(this);


        // These are small fractions of the screen, used as units. On a 1080x1920 display the width
        // unit is (int) 16.524 = 16, and the three height units are (int) 17.088 = 17, (int)
        // 19.008 = 19 and (int) 20.928 = 20. The casts truncate rather than round.
        int width_onehundred_percent = (int) (width * 0.0153);
        int height_onehundred_percent = (int) (height * 0.0089);
        int height_twohundred_percent = (int) (height * 0.0099);
        int height_threehundred_percent = (int) (height * 0.0109);

        LinearLayout.LayoutParams linLayoutParam = (LinearLayout.LayoutParams) usernameAndEmailLinearLayout.getLayoutParams();
        // With the 1080x1920 units, the first block gets left and right margins of 16*4 = 64 px
        // and a top margin of 17*14 = 238 px.
        linLayoutParam.setMargins((width_onehundred_percent * 4), (height_onehundred_percent * 14), (width_onehundred_percent * 4), 0);
        usernameAndEmailLinearLayout.setLayoutParams(linLayoutParam);

        LinearLayout.LayoutParams linLayoutParam1 = (LinearLayout.LayoutParams) usernameResetPasswordEditText.getLayoutParams();
        // linLayoutParam1 is fetched and set back without changes; only the padding changes here,
        // 17*2 = 34 px at top and bottom on a 1920-pixel-high screen.
        usernameResetPasswordEditText.setPadding(0, (height_onehundred_percent * 2), 0, (height_onehundred_percent * 2));
        usernameResetPasswordEditText.setLayoutParams(linLayoutParam1);

        LinearLayout.LayoutParams linLayoutParam2 = (LinearLayout.LayoutParams) usernameAndEmailOrTextView.getLayoutParams();
        linLayoutParam2.setMargins(0, (height_onehundred_percent), 0, (height_onehundred_percent));
        usernameAndEmailOrTextView.setLayoutParams(linLayoutParam2);

        LinearLayout.LayoutParams linLayoutParam3 = (LinearLayout.LayoutParams) emailResetPasswdEditText.getLayoutParams();
        emailResetPasswdEditText.setPadding(0, (height_onehundred_percent * 2), 0, (height_onehundred_percent * 2));
        linLayoutParam3.setMargins(0, (height_onehundred_percent), 0, (height_onehundred_percent));
        emailResetPasswdEditText.setLayoutParams(linLayoutParam3);

        LinearLayout.LayoutParams linLayoutParam4 = (LinearLayout.LayoutParams) emailAndPcnLinearLayout.getLayoutParams();
        linLayoutParam4.setMargins((width_onehundred_percent * 4), (height_onehundred_percent), (width_onehundred_percent * 4), 0);
        emailAndPcnLinearLayout.setLayoutParams(linLayoutParam4);

        LinearLayout.LayoutParams linLayoutParam5 = (LinearLayout.LayoutParams) emailAddressEditText.getLayoutParams();
        emailAddressEditText.setPadding((width_onehundred_percent * 2), (height_onehundred_percent * 2), 0, (height_onehundred_percent * 2));
        linLayoutParam5.setMargins(0, (height_onehundred_percent), 0, (height_onehundred_percent));
        emailAddressEditText.setLayoutParams(linLayoutParam5);

        LinearLayout.LayoutParams linLayoutParam6 = (LinearLayout.LayoutParams) emailAndPcnOrTextView.getLayoutParams();
        linLayoutParam6.setMargins(0, (height_onehundred_percent), 0, (height_onehundred_percent));
        emailAndPcnOrTextView.setLayoutParams(linLayoutParam6);

        LinearLayout.LayoutParams linLayoutParam7 = (LinearLayout.LayoutParams) printedCardNumberEditText.getLayoutParams();
        printedCardNumberEditText.setPadding((width_onehundred_percent * 2), (height_onehundred_percent * 2), 0, (height_onehundred_percent * 2));
        linLayoutParam7.setMargins(0, (height_onehundred_percent), 0, (height_onehundred_percent));
        printedCardNumberEditText.setLayoutParams(linLayoutParam7);

        RelativeLayout.LayoutParams relativeLayoutParam = (RelativeLayout.LayoutParams) submitForgotPasswordTextView.getLayoutParams();
        // The horizontal margins use the height-based unit. On a 1080x1920 screen they come to
        // 20*14 = 280 px on each side, with 19*2 = 38 px above and 19*6 = 114 px below.
        relativeLayoutParam.setMargins((height_threehundred_percent * 14), (height_twohundred_percent * 2), (height_threehundred_percent * 14), (height_twohundred_percent * 6));
        submitForgotPasswordTextView.setLayoutParams(relativeLayoutParam);


        // mTextWatcher is a field initializer, so it already exists here, because initializers run
        // at construction before onCreate. The submit label was set before this line, so that
        // setText did not trigger the watcher.
        usernameResetPasswordEditText.addTextChangedListener(mTextWatcher);
        submitForgotPasswordTextView.addTextChangedListener(mTextWatcher);
        AppUtil.setNoAccessbility(usernameResetPasswordEditText);
        AppUtil.setAccessbility(bottomSignUpTextRelativeLayout, ll_emailaddress);
        AppUtil.setADALabelWithRoleAndHeading(dontHaveAccountTextView, getResources().getString(R.string.ada_dont_signup), "", false);
        AppUtil.setADALabelWithRoleAndHeading(signupTextView, getResources().getString(R.string.ada_dont_signup), "", false);
        // Both calls set the initial accessibility labels before the user types. After that, the
        // watcher keeps them current.
        setHintBeforeLableForFeilds();
        checkRequiredFields();
    }

    /**
     * For each font, the asset is opened only to prove that it exists. A missing file makes
     * am.open throw, the exception is printed, and no typeface is set or applied. The probe stream
     * is closed at once because Typeface.createFromAsset reads the file by name on its own.
     */
    private void checkFontStyle() {
        strPrimaryFont = getResources().getString(R.string.primary_font);
        strSecondaryFont = getResources().getString(R.string.secondary_font);
        AssetManager am = getResources().getAssets();

        if (!TextUtils.isEmpty(strPrimaryFont)) {
            try {
                isStreamPrimary = am.open(strPrimaryFont);
                if (isStreamPrimary != null) {
                    isStreamPrimary.close();
                    primaryTypeface = Typeface.createFromAsset(getAssets(), strPrimaryFont);
                    setPrimaryFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(strSecondaryFont)) {
            try {
                isStreamSecondary = am.open(strSecondaryFont);
                if (isStreamSecondary != null) {
                    isStreamSecondary.close();
                    secondaryTypeface = Typeface.createFromAsset(getAssets(), strSecondaryFont);
                    setSecondaryFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies the primary font to the title and the submit button; it is called only after
     * primaryTypeface has loaded.
     */
    private void setPrimaryFont() {
        submitForgotPasswordTextView.setTypeface(primaryTypeface);
        titleTextView.setTypeface(primaryTypeface);
    }

    /**
     * Applies the secondary font to every label and input of the form, including the sign-up
     * prompt.
     */
    private void setSecondaryFont() {
        usernameAndEmailLabelTextView.setTypeface(secondaryTypeface);
        usernameResetPasswordEditText.setTypeface(secondaryTypeface);
        usernameAndEmailOrTextView.setTypeface(secondaryTypeface);
        emailResetPasswdEditText.setTypeface(secondaryTypeface);
        emailAndPcnLabelTextView.setTypeface(secondaryTypeface);
        emailAddressEditText.setTypeface(secondaryTypeface);
        emailAndPcnOrTextView.setTypeface(secondaryTypeface);
        printedCardNumberEditText.setTypeface(secondaryTypeface);
        dontHaveAccountTextView.setTypeface(secondaryTypeface);
        signupTextView.setTypeface(secondaryTypeface);
    }

    @Override
    public <T> void onRepoResponse(T o, String responseTag) {
        String strMsgFrmSPErrPopup = AppStringKeys.successMessagePrefix();
        Log.e(BasketKeys.responseTag(), StringTable.responseLogPrefix() + responseTag + o.toString());
        dismissProgressBar();
        if (responseTag.equals(StringTable.forgotPasswordTag())) {
            preferencesManager.setStringValue(StringTable.responsePrefKey(), LogStrings.responsePrefValue());
            try {
                JSONObject jObject = new JSONObject(o.toString());
                String result = JSONUtil.optString(jObject, ResponseKeys.resultKey());
                if (result.equalsIgnoreCase(ResponseKeys.failureValue())) {
                    String error = JSONUtil.optString(jObject, ResponseKeys.errorMessageKey());
                    AppUtil.showerroralertdialog(this, error);
                } else {
                    AppUtil.showerroralertdialog(this, strMsgFrmSPErrPopup + AppUtil.getStringToPrefs(getApplicationContext(), AppStringKeys.successPrefKey()));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public <T> void onRepoError(T o, String responseTag) {
        String string = AppStringKeys.errorLogPrefix();
        Log.e(LogStrings.logTag(), string + responseTag + o.toString());
        dismissProgressBar();
        if (responseTag.equals(BasketKeys.errorTag())) {
            if (o.toString().contains(AppStringKeys.knownErrorMessage())) {
                AppUtil.showerroralertdialog(ForgotPasswordActivityDesign1.this, AppStringKeys.knownErrorMessage());
            } else {
                JSONObject jObj = null;
                try {
                    jObj = new JSONObject(o.toString());
                    String errorMessage = JSONUtil.optString(jObj, LogStrings.errorMessageKey());
                    AppUtil.showerroralertdialog(ForgotPasswordActivityDesign1.this, errorMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Configures the form from the launch extras, stored preferences and boolean resources, then
     * installs the two click handlers. It runs after findViews, so every view used here is already
     * bound.
     */
    private void functionality() {
        preferencesManager.setStringValue("okpopup", "Forgot Password");
        customRepository = CustomRepository.getInstance(ForgotPasswordActivityDesign1.this);
        Bundle forgotPasswordExtras = getIntent().getExtras();
        // A "username" extra starts the submit button disabled and dimmed; the text watcher
        // enables it again once a valid email is typed. A "cardnumber" extra pre-fills the card
        // field.
        if (forgotPasswordExtras != null) {
            if ((forgotPasswordExtras.containsKey("username"))) {
                submitForgotPasswordTextView.setBackgroundResource(R.drawable.button_low_contrast_color_bg);
                submitForgotPasswordTextView.setClickable(false);
                submitForgotPasswordTextView.setEnabled(false);
                AppUtil.setADALabelWithRoleAndHeading(submitForgotPasswordTextView, "Submit button ", "", false);
            }
            if ((forgotPasswordExtras.containsKey("cardnumber"))) {
                printedCardNumberEditText.setText(forgotPasswordExtras.getString("cardnumber"));
            }
        }
        boolean b = AppUtil.getBoolToPrefs(getApplicationContext(), "IsViaSwitchAccount");
        // IsViaSwitchAccount is a one-shot flag. It is cleared here, so only the first opening
        // after it is set hides the sign-up prompt, and later openings show it.
        if (b) {
            AppUtil.saveBoolToPrefs(getApplicationContext(), "IsViaSwitchAccount", false);
            bottomSignUpTextRelativeLayout.setVisibility(View.INVISIBLE);
        } else {
            bottomSignUpTextRelativeLayout.setVisibility(View.VISIBLE);
        }
        // The reduced forgot password page shows only the first field
        if (getResources().getBoolean(R.bool.papamurphys_forgotpasswordpage)) {
            usernameAndEmailOrTextView.setVisibility(View.GONE);
            emailResetPasswdEditText.setVisibility(View.GONE);
            emailAddressEditText.setVisibility(View.GONE);
            emailAndPcnOrTextView.setVisibility(View.GONE);
            printedCardNumberEditText.setVisibility(View.GONE);

            usernameAndEmailLabelTextView.setText(getResources().getString(R.string.papamurphys_forgotpassword_label));
            emailAndPcnLabelTextView.setText(getResources().getString(R.string.papamurphys_below_text));
        }
        // When both resource flags are true, both blocks run. The label is set twice to the same
        // string, and the result is the same as the reduced page alone.
        if (getResources().getBoolean(R.bool.is_email_as_username_enabled)) {
            usernameAndEmailLabelTextView.setText(getResources().getString(R.string.papamurphys_forgotpassword_label));
            usernameAndEmailOrTextView.setVisibility(View.GONE);
            emailResetPasswdEditText.setVisibility(View.GONE);
        }
        // The first field's hint follows the same two flags. setHintBeforeLableForFeilds already
        // ran in findViews, before this hint was set, so the initial accessibility label used the
        // hint from the layout.
        if ((getResources().getBoolean(R.bool.is_email_as_username_enabled)) || getResources().getBoolean(R.bool.papamurphys_forgotpasswordpage)) {
            usernameResetPasswordEditText.setHint("Email Address");
        } else
            usernameResetPasswordEditText.setHint("Username");

        signupTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fromLogin is stored as true before opening sign-up.
                AppUtil.saveBoolToPrefs(getApplicationContext(), "fromLogin", true);
                Intent intent = new Intent(ForgotPasswordActivityDesign1.this, SignUpActivityNew.class);
                startActivity(intent);
            }
        });
        submitForgotPasswordTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getText().toString() never returns null, so this branch always runs.
                // emailAddress therefore starts as the first field's text, and that text is saved
                // as the "Email" preference that the success message reads back.
                username = usernameResetPasswordEditText.getText().toString().trim();
                if (username != null) {
                    emailAddress = username;
                    AppUtil.saveStringToPrefs(getApplicationContext(), "Email", username);
                }
                printedCardNumber = printedCardNumberEditText.getText().toString().trim();
                if (emailResetPasswdEditText.getText().toString().trim().length() > 0)
                    emailAddress = emailResetPasswdEditText.getText().toString().trim();
                else if (emailAddressEditText.getText().toString().trim().length() > 0)
                    emailAddress = emailAddressEditText.getText().toString().trim();

                // Exactly one filled field sends the request, more than one shows a conflict
                // message, and none shows a prompt for an email. A card number pre-filled from the
                // extras counts as a filled field.
                int filledInFields = getAllEditTextValues();
                if (filledInFields > 1) {
                    AppUtil.showerroralertdialog(ForgotPasswordActivityDesign1.this, "Unable to submit your information. Please do not fill in more than one field on this page.");
                } else if (filledInFields == 1) {
                    createProgressBar();
                    resetPasswordRequestNew(printedCardNumber, username, emailAddress);
                } else {
                    AppUtil.showerroralertdialog(ForgotPasswordActivityDesign1.this, "Email Address must be provided.");
                }
            }
        });
    }

    /**
     * Shows the GIF dialog when both flags are set. Otherwise it builds a ProgressDialog only if
     * none is open, and makes it non-cancelable so the user cannot dismiss it while the request
     * runs. A second call while a dialog is showing does nothing on that path.
     */
    private void createProgressBar() {
        if (newDesignEnabled && isgifavailable)
            gifDialog.show();
        else if (mProgressDialog == null) {
            mProgressDialog = AppUtil.showProgressDialog(ForgotPasswordActivityDesign1.this, R.string.loading_title_label, R.string.loading_title_label, null);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
    }

    /**
     * Sends the reset request through the shared API instance with the three captured values and
     * fixed identifier strings. Both callbacks dismiss the progress before showing a dialog.
     */
    public void resetPasswordRequestNew(String printedCardNumber, String username, String emailAddress) {
        APIImplementation.getInstance().forgotPasswordRequest(this, printedCardNumber, username, emailAddress, "YOUR_BRAND_ID", "YOUR_DEVELOPER_KEY", "YOUR_APP_ID", new OnResponseCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement response) {
                dismissProgressBar();
                preferencesManager.setStringValue("okpopup", "Forgot Password");
                try {
                    JSONObject jObject = new JSONObject(response.toString());
                    // Only a result equal to "failure", ignoring case, counts as an error. Any
                    // other value, including an empty result, shows the success text with the
                    // stored "Email" preference.
                    String result = JSONUtil.optString(jObject, "result");
                    if (result.equalsIgnoreCase("failure")) {
                        String error = JSONUtil.optString(jObject, "errorMessage");
                        AppUtil.showerroralertdialog(ForgotPasswordActivityDesign1.this, error);
                    } else {
                        AppUtil.showerroralertdialog(ForgotPasswordActivityDesign1.this, "An email to reset your password was sent to " + AppUtil.getStringToPrefs(getApplicationContext(), "Email"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Throwable e) {
                dismissProgressBar();
                // A message parsed from the throwable is preferred, with the localized message as
                // the fallback. Both branches show the same dialog. A Throwable that is not an
                // Exception, such as an Error, reaches neither branch and shows nothing beyond
                // dismissing the progress.
                String errorMessage = AppUtil.parseExceptionMessageValue(e);
                if (e instanceof HttpException) {
                    AppUtil.showerroralertdialog(ForgotPasswordActivityDesign1.this, TextUtils.isEmpty(errorMessage) ? e.getLocalizedMessage() : errorMessage);
                } else if (e instanceof Exception) {
                    AppUtil.showerroralertdialog(ForgotPasswordActivityDesign1.this, TextUtils.isEmpty(errorMessage) ? e.getLocalizedMessage() : errorMessage);
                }
            }
        });
    }

    /**
     * Represents an asynchronous task used to request that a Reset Password email is sent to the user
     */
    private class ResetPasswordTask extends AsyncTask<Void, Void, Object> {
        /**
         * The values are fixed at construction, so later edits to the form do not change the
         * request this task sends.
         */
        private final String mUsername;
        private final String mPrintedCardNumber;
        private final String mEmail;
        private final String mPasswordHintAnswer;
        /**
         * This field shadows the activity's mProgressDialog, so the null checks in this task see
         * only the task's own field.
         */
        private ProgressDialog mProgressDialog;

        private ResetPasswordTask(String printedCardNumber, String username, String email, String passwordHintAnswer) {
            mPrintedCardNumber = printedCardNumber;
            mUsername = username;
            mPasswordHintAnswer = passwordHintAnswer;
            mEmail = email;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cancels before the background work when there is no connection. The cancel sends
            // control to onCancelled, which also cleans up the dialog.
            if (!AppUtil.isConnected(ForgotPasswordActivityDesign1.this)) {
                AppUtil.showerroralertdialog(ForgotPasswordActivityDesign1.this, getResources().getString(R.string.not_connected));
                cancel(true);
            } else {
                if (newDesignEnabled && isgifavailable)
                    gifDialog.show();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (newDesignEnabled && isgifavailable)
                gifDialog.dismiss();
            else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }

            mTask = null;
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                return isCancelled() ? null : AppUtil.sPxAPI.resetPassword(ForgotPasswordActivityDesign1.this, mPrintedCardNumber, mUsername, mEmail, mPasswordHintAnswer);
            } catch (IOException e) {
                Log.e(this.toString(), e.getMessage());
                return e;
            } catch (PxException e) {
                Log.e(this.toString(), e.getMessage());
                return e;
            } catch (PxInvalidInputsException e) {
                Log.e(this.toString(), e.getMessage());
                return e;
            }
        }

        @Override
        protected void onPostExecute(final Object response) {
            super.onPostExecute(response);

            if (newDesignEnabled && isgifavailable)
                gifDialog.dismiss();
            else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }

            // A null response, which only a cancelled run returns, is logged with no dialog.
            if (response == null) {
                Log.e("ResetPassword", "Null was passed into onPostExecute event");
            } else {

                if (response instanceof IOException) {

                    final String message = ((IOException) response).getMessage();
                    AppUtil.showerroralertdialog(ForgotPasswordActivityDesign1.this, message.toString());
                    mTask = null;

                } else if (response instanceof PxException) {

                    final String message = ((PxException) response).getMessage().toString();


                    // A message containing a colon is cut at the first colon, and underscores
                    // become spaces. For example, "invalid_user:detail" shows "invalid user". A
                    // token containing the server-error phrase is replaced with a generic message.
                    if ((message.contains(":"))) {
                        StringTokenizer errorToken = new StringTokenizer(message, ":");
                        String error = errorToken.nextToken();
                        error = error.replace("_", " ");
                        if (error.contains("reset password.server error"))
                            error = "An unknown error occurred";
                        AppUtil.showerroralertdialog(ForgotPasswordActivityDesign1.this, error);
                    } else {
                        // A message without a colon is taken as a password-hint question, and
                        // openAlertDialog asks the user for the answer.
                        openAlertDialog(message);
                    }
                    mTask = null;

                } else if (response instanceof PxInvalidInputsException) {

                    final String message = ((PxInvalidInputsException) response).getMessage();
                    AppUtil.showerroralertdialog(ForgotPasswordActivityDesign1.this, message.toString());

                    mTask = null;
                } else {
                    String resetSuccess = getString(R.string.successful_password_reset);
                    // Any response that is not one of the three exception types counts as success.
                    // The message shown comes from the "Email" preference, not from the
                    // resetSuccess string.
                    AppUtil.showerroralertdialog(ForgotPasswordActivityDesign1.this, "An email to reset your password was sent to " + AppUtil.getStringToPrefs(getApplicationContext(), "Email"));
                    mTask = null;

                }
            }
        }
    }

    @Override
    protected void onResume() {
        // currentPosition is reset before super.onResume so the base class sees -1 while it
        // resumes.
        currentPosition = -1;
        super.onResume();

    }


    // Counts the non-empty EditTexts inside the visible sub-layouts of the form.
    private int getAllEditTextValues() {
        // Walks only the direct children of the form. Each visible LinearLayout child is searched
        // one level deep for EditText children. An EditText's own visibility is not checked, so a
        // hidden field that still holds text is counted. EditTexts nested deeper or placed outside
        // such a layout are not counted. Whitespace-only text counts as empty because of trim.
        int filledInfieldsCount = 0;
        ViewGroup mainLayout = findViewById(R.id.forgotPasswordLinearLayout);
        int ccount = mainLayout.getChildCount();
        for (int i = 0; i < ccount; i++) {
            View view = mainLayout.getChildAt(i);
            if (view instanceof LinearLayout && view.getVisibility() == View.VISIBLE) {
                ViewGroup subLay = (ViewGroup) view;
                int subLayChildCount = subLay.getChildCount();
                for (int j = 0; j < subLayChildCount; j++) {
                    View ev = subLay.getChildAt(j);
                    if (ev instanceof EditText) {
                        if (((EditText) ev).getText().toString().trim().length() > 0) {
                            filledInfieldsCount++;
                        }
                    }

                }
            }
        }
        return filledInfieldsCount;
    }

    private void openAlertDialog(CharSequence errorMessage) {

        // Builds a fresh untitled dialog on each call and rebinds the dialog view fields to it, so
        // the fields always point at the latest dialog.
        final Dialog dialog = new Dialog(ForgotPasswordActivityDesign1.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.reset_password_hint_dialog_design1);

        dialogPasswordHintTitle = dialog.findViewById(R.id.dialog_password_hint_title);
        dialogPasswordHintQuestion = dialog.findViewById(R.id.dialog_password_hint_question);
        dialogPasswordHintAnswer = dialog.findViewById(R.id.dialog_password_hint_answer);
        // The hint question shown is the exception message passed in.
        dialogPasswordHintQuestion.setText(errorMessage);
        submitForgotPasswordHintTextView = dialog.findViewById(R.id.submitForgotPasswordHintTextView);
        setDialogPrimaryFont();
        setDialogSecondaryFont();
        dialog.show();

        submitForgotPasswordHintTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                createProgressBar();
                // The answer is trimmed and sent with the emailAddress captured at the last
                // submit. The result comes back through onRepoResponse or onRepoError, and both of
                // them dismiss the progress shown just above.
                customRepository.setResetPassword(emailAddress, dialogPasswordHintAnswer.getText().toString().trim(), false);
            }
        });
    }

    /**
     * The dialog's fonts come from the typefaces checkFontStyle loaded. If a font asset was
     * missing, null is passed and the view keeps its default.
     */
    private void setDialogPrimaryFont() {
        submitForgotPasswordHintTextView.setTypeface(primaryTypeface);
        dialogPasswordHintTitle.setTypeface(primaryTypeface);
    }

    private void setDialogSecondaryFont() {
        dialogPasswordHintQuestion.setTypeface(secondaryTypeface);
        dialogPasswordHintAnswer.setTypeface(secondaryTypeface);
    }

    /**
     * Mirrors createProgressBar's choice of indicator. Setting the ProgressDialog to null lets the
     * next createProgressBar build a new one, because that method skips creation while the field
     * is non-null.
     */
    private void dismissProgressBar() {
        if (newDesignEnabled && isgifavailable)
            gifDialog.dismiss();
        else if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Uses matches(), so the whole string must fit the regex from BasketKeys, not just a part of
     * it. The pattern is compiled again on every call, which is every text change.
     */
    private boolean isValidEmailId(String email) {
        boolean result;
        String emailPattern = BasketKeys.emailRegex();
        result = Pattern.compile(emailPattern).matcher(email).matches();
        return result;
    }

    /**
     * Called after each text change. It labels the field's container with the entered text, or
     * with the empty-field prefix and the field's hint when the text is blank after trimming.
     */
    private void afterenterEditvalues() {
        if (!TextUtils.isEmpty(usernameResetPasswordEditText.getText().toString().trim())) {
            AppUtil.setADALabelWithRoleAndHeading(ll_emailaddress, usernameResetPasswordEditText.getText().toString() + AppStringKeys.enteredLabelSuffix(), "", false);
        } else {
            AppUtil.setADALabelWithRoleAndHeading(ll_emailaddress, StringTable.emptyFieldLabelPrefix() + usernameResetPasswordEditText.getHint().toString(), "", false);
        }
    }

    /**
     * Sets the same container label as afterenterEditvalues, but with fixed English phrases. It
     * runs once during setup.
     */
    private void setHintBeforeLableForFeilds() {
        if (!TextUtils.isEmpty(usernameResetPasswordEditText.getText().toString().trim())) {
            AppUtil.setADALabelWithRoleAndHeading(ll_emailaddress, usernameResetPasswordEditText.getText().toString() + " entered. Double tap to change", "", false);
        } else {
            AppUtil.setADALabelWithRoleAndHeading(ll_emailaddress, "Double tap to Enter " + usernameResetPasswordEditText.getHint().toString(), "", false);
        }
    }

    /**
     * Labels the submit button from its enabled state. Because onTextChanged calls this before
     * afterTextChanged re-evaluates the button, the label set in afterTextChanged is the one that
     * stays.
     */
    private void checkRequiredFields() {
        if (submitForgotPasswordTextView.isEnabled())
            AppUtil.setADALabelWithRoleAndHeading(submitForgotPasswordTextView, "Double tap to Submit", "", false);
        else
            AppUtil.setADALabelWithRoleAndHeading(submitForgotPasswordTextView, "Submit button Disabled", "", false);
    }

    /**
     * One watcher is shared by the first input field and the submit button, so a text change on
     * either one re-runs the validation below.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s, int start, int before, int count) {
            checkRequiredFields();
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The button is enabled only when the first field is non-empty and the changed text
            // fully matches the email pattern. For example, typing "a@b" enables it only if that
            // string alone satisfies the regex. An empty field always disables the button.
            if (usernameResetPasswordEditText.getText().length() > 0) {
                if ((isValidEmailId(editable.toString()))) {
                    submitForgotPasswordTextView.setBackgroundResource(R.drawable.button_primary_color_bg);
                    submitForgotPasswordTextView.setClickable(true);
                    submitForgotPasswordTextView.setEnabled(true);
                    AppUtil.setADALabelWithRoleAndHeading(submitForgotPasswordTextView, "Double tap to Submit", "", false);
                } else {
                    submitForgotPasswordTextView.setBackgroundResource(R.drawable.button_low_contrast_color_bg);
                    submitForgotPasswordTextView.setClickable(false);
                    submitForgotPasswordTextView.setEnabled(false);
                    AppUtil.setADALabelWithRoleAndHeading(submitForgotPasswordTextView, "Submit button Disabled", "", false);
                }
            } else {
                submitForgotPasswordTextView.setBackgroundResource(R.drawable.button_low_contrast_color_bg);
                submitForgotPasswordTextView.setClickable(false);
                submitForgotPasswordTextView.setEnabled(false);
                AppUtil.setADALabelWithRoleAndHeading(submitForgotPasswordTextView, "Submit button Disabled", "", false);
            }
            // The container's accessibility label is refreshed on every change, whether the button
            // ended up enabled or disabled.
            afterenterEditvalues();

        }
    };
}
