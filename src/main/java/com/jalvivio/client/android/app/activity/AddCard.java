/*
 * Runs the screen where a guest adds a loyalty card or signs in with a printed card number,
 * optionally with a username and password. The sign-in button builds authentication fields from
 * the form and starts SignInTask off the main thread. That task either reports a failure by toast
 * or takes the returned account: an unregistered card goes to an enrollment screen, and a
 * registered one becomes the active identity before moving on to a home or balance screen.
 * Resource flags decide whether SSO login, third-party grant requests that load pages into an
 * off-screen WebView, and the OLO grant and token pair also run. The shared AppUtil.sPxAPI client
 * carries the session through every task, and mTask tracks the one task that is cancelled when the
 * user leaves and saved when the screen is rebuilt.
 */
package com.jalvivio.client.android.app.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.AuthenticationMethod;
import com.jalvivio.client.android.api.GuestAuthenticationFields;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInsufficientAuthInfoException;
import com.jalvivio.client.android.api.exception.PxInvalidInputsException;
import com.jalvivio.client.android.app.BaseAndroidApp;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.common.MultiThirdPartApiDataHandler;
import com.jalvivio.client.android.app.common.MultiThirdPartApiStatus;
import com.jalvivio.client.android.app.common.MultiThirdPartyKey;
import com.jalvivio.client.android.app.common.MultiThirdPartySSOModel;
import com.jalvivio.client.android.app.constants.IntentExtraKeys;
import com.jalvivio.client.android.app.dialog.CheckBoxHelper;
import com.jalvivio.client.android.app.dialog.DatePickerHelper;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.database.PxDatabase;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.keys.MiscKeys;

import org.json.JSONException;
import org.json.JSONObject;

import vm.ActivityKeys;

/*
 *  AddCard Activity
 */

public class AddCard extends DrawerActivity
{
    Button btnReset;
    EditText cardnumber;
    EditText userName;
    EditText passWord;
    /**
     * A new Bundle is created on every successful sign-in, and loadWeb's page-finished handler
     * passes it when it marks a third-party key as successful.
     */
    Bundle state;
    /**
     * Holds the task that back, reset, server-list and date buttons cancel, and that
     * onSaveInstanceState saves. Sign-in and SSO tasks are stored here, and several tasks set it
     * back to null when they end or are cancelled.
     */
    private AsyncTask<?, ?, ?> mTask;
    /**
     * Activity-wide progress dialog used by loadWeb, RequestAuthGrantProgress, RequestAuthGrant
     * and OloSSOLoginTask. SignInTask and SSOLoginTask declare their own field with this name,
     * which hides this one inside them.
     */
    private ProgressDialog mProgressDialog;
    private DatePickerHelper dateOfBirthHelper;
    private DatePickerHelper anniversaryDateHelper;
    private CheckBoxHelper optInHelper;
    /**
     * An off-screen WebView built from the application context and not added to the layout here.
     * sign-in, loadWeb and each RequestAuthGrantProgress replace it with a new instance, and later
     * tasks load URLs into whichever instance it holds at that moment.
     */
    WebView webView;
    /**
     * Lets loadWeb's page-finished handler run its delayed work only once for each WebView that
     * loadWeb sets up.
     */
    boolean redirect = false;
    /**
     * When both this and newDesignEnabled are true, every task shows and hides gifDialog.
     * Otherwise the tasks use a ProgressDialog.
     */
    boolean isgifavailable;
    Dialog gifDialog;
    boolean newDesignEnabled;
    /**
     * Boxed flag set in setup and again in onCreate. It is true only when a shared API client
     * exists and reports that it is signed in.
     */
    Boolean isSignedIn;
    private boolean isSignInRefreshEnable;
    private boolean isDesignOneEnabled;
    private boolean doesOderTackOutMenuEnable = false;
    

    /**
     * setup runs before the signed-in check and before the saved-task restore, so every view and
     * helper exists before a restored task touches it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(GeneralStringKeys.addCardInflaterService());
        View childView = inflater.inflate(R.layout.add_card, null, false);

        // Index 0 puts the inflated form first among frameLayout's children, ahead of any views
        // the drawer layout already holds there.
        frameLayout.addView(childView, 0);

        setup();

        Intent intent = getIntent();
        // The extra defaults to false, so a plain launch shows the add-card title.
        boolean isSignInTitle = intent.getBooleanExtra(MiscKeys.signInExtraKey(), false);

        if (isSignInTitle)
        {
            titleTextView.setText(R.string.signin_button);
        }
        else
        {
            titleTextView.setText(getResources().getString(R.string.add_card_title));
        }

        final boolean doesOderTackOutMenuEnable = getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable);

        // A missing client counts as signed out, the same as a client that reports no session.
        if (AppUtil.sPxAPI == null || !AppUtil.sPxAPI.isSignedIn())
        {
            isSignedIn = false;
        } else
        {
            isSignedIn = true;
        }

        // Only guests see the transparent action bar with the custom title bar hidden, and only
        // when the takeout drawer flag is on. Signed-in users always get the visible title bar.
        if (doesOderTackOutMenuEnable && !isSignedIn)
        {
            custom_titlebar.setVisibility(View.GONE);
            this.getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_color)));
        } else
        {
            custom_titlebar.setVisibility(View.VISIBLE);
        }



        // After the screen is rebuilt, a saved task type restarts the same kind of task. Its
        // fields and the API client come back from the bundle, and the restored client replaces
        // the shared one before the task starts. A type that matches neither branch restarts
        // nothing.
        if (savedInstanceState != null)
        {
            String taskTypeKey = GeneralStringKeys.restoredTaskTypeKey();

            if (savedInstanceState.containsKey(taskTypeKey))
            {

                final String taskType = savedInstanceState.getString(taskTypeKey);
                final GuestAuthenticationFields fields = (GuestAuthenticationFields) savedInstanceState.getSerializable(AppConstantKeys.fieldsStateKey());
                JalvivioAPI pxApi = (JalvivioAPI) savedInstanceState.getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
                AppUtil.sPxAPI = pxApi;

                if (taskType.equals(AppConstantKeys.signInTaskType()))
                {
                    mTask = new SignInTask(pxApi, fields).execute();
                }
                else if (taskType.equals(ActivityKeys.ssoLoginTaskType()))
                {
                    mTask = new SSOLoginTask(pxApi, fields).execute();
                }
            }
        }
        // This runs after any restore, so a client restored from the bundle is kept. A fresh
        // client is built only when none exists.
        if (AppUtil.sPxAPI == null)
        {
            AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(AddCard.this);
        }

    }

    /**
     * currentPosition is set before super.onResume() runs, so anything the superclass does on
     * resume already sees -1.
     */
    @Override
    protected void onResume()
    {
        currentPosition = -1;

        super.onResume();
    }

    /**
     * Binds the form, reads the design and sign-in flags, prepares spinners, date pickers and
     * phone formatting, and wires every button. The signed-in check here has to come before the
     * visibility block below, because onCreate's own check runs only after this method returns.
     */
    private void setup()
    {
        userName = findViewById(R.id.username);
        passWord = findViewById(R.id.password);
        // With email-as-username on, only the hint of the username field changes. Its value is
        // still sent as the username.
        if (getResources().getBoolean(R.bool.is_email_as_username_enabled))
            userName.setHint(getResources().getString(R.string.email_address_label));
        isgifavailable = AppUtil.isGifAvaialble(this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        // Created once per screen and shared by every task, which show and dismiss the same
        // instance.
        gifDialog = AppUtil.showValidSelectionDialog(this);

        TextView textView = this.findViewById(R.id.add_card_section_title);

        if (AppUtil.sPxAPI == null || !AppUtil.sPxAPI.isSignedIn())
        {
            isSignedIn = false;
        } else
        {
            isSignedIn = true;
        }


        isSignInRefreshEnable = this.getResources().getBoolean(R.bool.is_Signin_refresh_enabled);
        isDesignOneEnabled = this.getResources().getBoolean(R.bool.is_design1_enabled);


        // Each call gives AppUtil a spinner id, its label string and its option array.
        AppUtil.addDummyFirstEntryToSpinner(this, R.id.salutation, R.string.salutation_label, R.array.salutation_array);
        AppUtil.addDummyFirstEntryToSpinner(this, R.id.stateProvince, R.string.stateProvince_label, R.array.stateProvince_array);
        AppUtil.addDummyFirstEntryToSpinner(this, R.id.password_hint_question, R.string.passwordHintQuestion_label, R.array.passwordHintQuestion_array);
        AppUtil.addDummyFirstEntryToSpinner(this, R.id.country, R.string.country_label, R.array.country_array);

        // The helpers are keyed by the edit-text ids, and onCreateDialog picks one of them by the
        // id that is passed to showDialog.
        dateOfBirthHelper = new DatePickerHelper(this, R.id.date_of_birth_edittext);
        anniversaryDateHelper = new DatePickerHelper(this, R.id.anniversaryDate);
        optInHelper = new CheckBoxHelper(this, R.id.optIn);

        // Shows the default field set first. A sign-in that needs more information later calls
        // displayFields with the server's required fields to reveal more.
        AppUtil.displayFields(this, R.string.add_card_default_fields, false);

        // The phone, fax and mobile fields each get their own formatting watcher, which reformats
        // the number as it is typed.
        EditText phoneEditText = findViewById(R.id.phone);
        phoneEditText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        EditText faxEditText = findViewById(R.id.fax);
        faxEditText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        EditText mobilePhoneEditText = findViewById(R.id.mobile_phone);
        mobilePhoneEditText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        cardnumber = this.findViewById(R.id.printedCardNumber);
        btnReset = findViewById(R.id.reset_btn);
        // Only a signed-in user sees the username, password and reset controls. For guests they
        // keep whatever visibility the layout gives them.
        if (isSignedIn)
        {
            textView.setText(R.string.add_card_section_title_initial_switch);
            userName.setVisibility(View.VISIBLE);
            passWord.setVisibility(View.VISIBLE);
            btnReset.setVisibility(View.VISIBLE);
        }

        // The bottom bar is drawn only for guests and only when its flag is on.
        if (!isSignedIn && getResources().getBoolean(R.bool.is_bottombar_button_enabled))
        {
            AppUtil.tab_UI(this, "2", R.id.add_card);

        }

        // Any tracked task is cancelled and cleared before the server selection screen opens.
        server_list.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mTask != null)
                {
                    mTask.cancel(true);
                    mTask = null;
                }
                Intent intent = new Intent(AddCard.this, ServerSelectionActivity.class);
                startActivity(intent);
            }
        });

        // The server list control is visible only in debug builds.
        if (BaseAndroidApp.isDebugBuild)
        {
            server_list.setVisibility(View.VISIBLE);
        } else
        {
            server_list.setVisibility(View.GONE);
        }

        // setup signin button
        Button signInButton = findViewById(R.id.signin_btn);
        // A non-blank card number always starts sign-in. If the card number is blank, a signed-in
        // user needs both a non-blank username and a non-blank password, and a guest just gets a
        // toast. Example: signed in, card "", username "a", password "" gives the
        // more_auth_fields_required toast and starts no task.
        signInButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Fields are read from the form before any check, so the task uses exactly the
                // text that was on screen at the moment of the click.
                GuestAuthenticationFields fields = makeFields();

                if (isSignedIn)
                {
                    // Only the card number is checked here. When it is blank, the username and
                    // password checks below decide what happens.
                    String userNameText = cardnumber.getText().toString();
                    if (userNameText.trim().length() > 0)
                    {
                        mTask = new SignInTask(fields).execute();
                    } else if (userName.getText().toString().trim().length() == 0 || passWord.getText().toString().trim().length() == 0)
                    {
                        AppUtil.showToast(AddCard.this, getString(R.string.more_auth_fields_required), false);
                    } else
                    {
                        Log.e("CLICK", "SIGNIN CLICK");
                        mTask = new SignInTask(fields).execute();
                    }
                } else
                {
                    String userNameText = cardnumber.getText().toString();
                    if (userNameText.trim().length() > 0)
                    {
                        mTask = new SignInTask(fields).execute();
                    } else
                    {
                        AppUtil.showToast(AddCard.this, getString(R.string.valid_edit_text_required), false);
                    }
                }
            }
        });

        // setup reset button
        btnReset.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mTask != null)
                {
                    mTask.cancel(true);
                    mTask = null;
                }

                EditText usernameEditText = findViewById(R.id.username);
                Intent intent = null;
                Class<?> forgotPaswordActivity = null;

                if (getResources().getBoolean(R.bool.is_design1_enabled))
                {
                    forgotPaswordActivity = ForgotPasswordActivityDesign1.class;
                } else
                {
                    forgotPaswordActivity = ResetPassword.class;
                }

                intent = new Intent(AddCard.this, forgotPaswordActivity);
                intent.putExtra("username", usernameEditText.getText().toString());
                intent.putExtra("cardnumber", cardnumber.getText().toString());
                startActivity(intent);
            }
        });

        // The dialog id is the button's own id, which onCreateDialog maps to the date-of-birth
        // helper.
        Button button = findViewById(R.id.date_of_birth_btn);
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mTask != null)
                {
                    mTask.cancel(true);
                    mTask = null;
                }
                showDialog(R.id.date_of_birth_btn);
            }
        });

        Button anniversayDate = findViewById(R.id.anniversay_date_btn);
        anniversayDate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mTask != null)
                {
                    mTask.cancel(true);
                    mTask = null;
                }
                // The anniversary dialog is requested with the anniversaryDate edit-text id, which
                // is the only id onCreateDialog maps to the anniversary helper.
                showDialog(R.id.anniversaryDate);

            }
        });

        // The password field gets the default typeface and is masked by
        // PasswordTransformationMethod.
        EditText pw = findViewById(R.id.password);
        pw.setTypeface(Typeface.DEFAULT);
        pw.setTransformationMethod(new PasswordTransformationMethod());
        applyGenericImage();
    }

    /**
     * Looks up a drawable called generic_button_image by name. getIdentifier returns 0 when there
     * is no such drawable, getDrawable(0) then throws NotFoundException, and the buttons keep
     * their layout backgrounds. When the drawable exists, each button gets the result of its own
     * getDrawable call.
     */
    private void applyGenericImage()
    {
        Button signInButton = this.findViewById(R.id.signin_btn);

        Button resetButton = this.findViewById(R.id.reset_btn);

        Boolean isImagePresent = true;
        Drawable drawSignOutImage = null;
        Drawable drawResetPasswordImage = null;
        Resources resources = this.getResources();
        try
        {
            int resourceId;
            resourceId = resources.getIdentifier("generic_button_image", "drawable", this.getPackageName());

            drawSignOutImage = resources.getDrawable(resourceId);

            drawResetPasswordImage = resources.getDrawable(resourceId);

        } catch (Resources.NotFoundException ne)
        {
            isImagePresent = false;
        }

        if (isImagePresent)
        {
            signInButton.setBackgroundDrawable(drawSignOutImage);
            resetButton.setBackgroundDrawable(drawResetPasswordImage);
        }
    }

    /**
     * The username and password are copied only when the username is non-blank, so a password
     * typed without a username is dropped. Example: username "  " and password "x" send neither
     * one. The card number and registration code are always copied.
     */
    private GuestAuthenticationFields makeFields()
    {
        GuestAuthenticationFields fields = new GuestAuthenticationFields();
        if (userName.getText().toString().trim().length() > 0)
        {
            fields.setUsername(AppUtil.getEditTextValue(AddCard.this, R.id.username));
            fields.setPassword(AppUtil.getEditTextValue(AddCard.this, R.id.password));
        }
        fields.setPrintedCardNumber(AppUtil.getEditTextValue(AddCard.this, R.id.printedCardNumber));
        fields.setRegistrationCode(AppUtil.getEditTextValue(AddCard.this, R.id.registrationCode));

        return fields;
    }

    /**
     * Runs the sign-in call on a background thread and returns either the account or the thrown
     * exception as a plain Object. onPostExecute then branches on the runtime type of that Object.
     */
    private class SignInTask extends AsyncTask<Void, Void, Object>
    {
        private final GuestAuthenticationFields mFields;
        /**
         * Chosen in onPreExecute from the selected server URL. It stays null when that URL matches
         * none of the first three server entries.
         */
        private String mCardTemplateCode;
        private ProgressDialog mProgressDialog;

        /**
         * Builds the shared API client if none exists yet, so doInBackground always has a client
         * to call.
         */
        public SignInTask(GuestAuthenticationFields fields)
        {
            mFields = fields;

            if (AppUtil.sPxAPI == null)
            {
                AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(AddCard.this);
            }
        }

        /**
         * Used when a task is restored after the screen is rebuilt. The client from the saved
         * bundle becomes the shared one.
         */
        public SignInTask(JalvivioAPI pxApi, GuestAuthenticationFields fields)
        {
            mFields = fields;
            AppUtil.sPxAPI = pxApi;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            // With no connection, a toast is shown and the task cancels itself. AsyncTask then
            // calls onCancelled instead of onPostExecute, and doInBackground sees isCancelled()
            // and returns null without calling the server.
            if (!AppUtil.isConnected(AddCard.this))
            {
                String message = AddCard.this.getResources().getString(R.string.not_connected);
                AppUtil.showToast(AddCard.this, message, true);
                cancel(true);
                return;
            }

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AddCard.this);
            // The stored server_key is matched by index against the server_url array to pick the
            // code at the same index in card_template_code. Example: a URL equal to the second
            // server_url entry picks the second template code. With nothing stored, the default
            // server selection string is compared instead.
            String url = prefs.getString("server_key", getString(R.string.server_selection_default));
            String[] intCodes = getResources().getStringArray(R.array.card_template_code);
            String[] intUrls = getResources().getStringArray(R.array.server_url);

            if (url.equals(intUrls[0]))
            {
                mCardTemplateCode = intCodes[0];
            } else if (url.equals(intUrls[1]))
            {
                mCardTemplateCode = intCodes[1];
            } else if (url.equals(intUrls[2]))
            {
                mCardTemplateCode = intCodes[2];
            }

            // The progress dialog is not cancelable, by back press or by touch, so the user waits
            // until onPostExecute or onCancelled dismisses it.
            if (newDesignEnabled && isgifavailable)
            {
                gifDialog.show();
            } else
            {
                mProgressDialog = AppUtil.showProgressDialog(AddCard.this, R.string.loading_title_label, R.string.loading_title_label, this);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.show();
            }
        }

        /**
         * Hides whichever dialog onPreExecute showed and clears the tracked task, so a cancelled
         * sign-in is neither saved nor cancelled again.
         */
        @Override
        protected void onCancelled()
        {
            super.onCancelled();

            if (newDesignEnabled && isgifavailable)
            {
                gifDialog.dismiss();
            } else
            {
                if (mProgressDialog != null)
                {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            mTask = null;
        }

        /**
         * Every Exception is caught and returned instead of thrown, so the UI thread can tell the
         * failure kinds apart. With isOloEnabled set, the last argument is true only when both the
         * username and the password are non-blank.
         */
        @Override
        protected Object doInBackground(Void... params)
        {
            Object result;
            try
            {
                if (!isCancelled())
                {
                    if (isOloEnabled)
                    {
                        boolean usernameAndPassword = userName.getText().toString().trim().length() > 0
                                && passWord.getText().toString().trim().length() > 0;
                        result = AppUtil.sPxAPI.signIn(AddCard.this, mCardTemplateCode, mFields, usernameAndPassword);
                    } else
                    {
                        result = AppUtil.sPxAPI.signIn(AddCard.this, mCardTemplateCode, mFields, false);
                    }
                } else
                {
                    result = null;
                }
            } catch (Exception e)
            {
                result = e;
            }

            return result;
        }

        @Override
        protected void onPostExecute(Object result)
        {

            super.onPostExecute(result);

            // The keyboard is hidden before any toast or navigation below.
            hideSoftKeyboard();

            if (newDesignEnabled && isgifavailable)
            {
                gifDialog.dismiss();
            } else
            {
                if (mProgressDialog != null)
                {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            // The account status string is split at commas and then at colons, and quotes are
            // removed. Its first value is the outcome, and the message comes from the second value
            // on INVALID_STATUS or the third on SUCCESS. Example:
            // "code":"SUCCESS","x":"y","state":"SUSPENDED" gives errorResp SUCCESS and
            // accountStatusMsg SUSPENDED. Any other outcome leaves the message empty.
            String accountStatusMsg = "";
            String accountStatus = AppUtil.sPxAPI.returnAccountStatus();
            if (accountStatus != null && accountStatus != "") {
                String errorResp = accountStatus.split(",")[0].split(":")[1].toString().replace("\"", "");

                if (errorResp.toUpperCase().equals("INVALID_STATUS")) {
                    accountStatusMsg = accountStatus.split(",")[1].split(":")[1].toString().replace("\"", "");
                } else if (errorResp.toUpperCase().equals("SUCCESS")) {
                    accountStatusMsg = accountStatus.split(",")[2].split(":")[1].toString().replace("\"", "");
                }
            }

            // Every method whose required fields include "username" sets the flag, and the fields
            // of every other method are revealed on the form. Example: one method needing a card
            // and registration code plus one needing username and password reveals the first set
            // and shows the already-registered toast.
            if (result instanceof PxInsufficientAuthInfoException)
            {
                List<AuthenticationMethod> authenticationMethods = ((PxInsufficientAuthInfoException) result).getAuthenticationMethods();
                boolean usernameRequired = false;
                if (authenticationMethods != null)
                {
                    for (AuthenticationMethod method : authenticationMethods)
                    {
                        Log.i(SignInTask.this.toString(), "Required Fields: " + method.getRequiredFields());
                        if (method.getRequiredFields().contains("username"))
                        {
                            usernameRequired = true;
                        } else
                            AppUtil.displayFields(AddCard.this, method.getRequiredFields());
                    }
                }

                if (usernameRequired)
                {
                    AppUtil.showToast(AddCard.this, getString(R.string.already_registered_card), false);
                } else
                {
                    AppUtil.showToast(AddCard.this, getString(R.string.more_auth_fields_required), false);
                }
                mTask = null;
                return;


            } else if (result instanceof PxInvalidInputsException)
            {
                AppUtil.showToast(AddCard.this, getString(R.string.invalid_user_input), false);
                mTask = null;
                return;
            } else if (result instanceof Exception)
            {

                if (accountStatusMsg != "") {
                    if (accountStatusMsg.toUpperCase().equals("TERMINATED")) {
                        AppUtil.showToast(AddCard.this, "Your account has been terminated", false);
                    } else if (accountStatusMsg.toUpperCase().equals("SUSPENDED")) {
                        AppUtil.showToast(AddCard.this, "Your account has been suspended", false);
                    } else {
                        String errorMessage = ((Exception) result).getMessage();
                        AppUtil.showToast(AddCard.this, AppUtil.mapError(AddCard.this, errorMessage), false);
                    }
                } else {
                    if ((userName.getText().toString().length() > 0 && passWord.getText().toString().length() == 0) || (userName.getText().toString().length() == 0 && passWord.getText().toString().length() > 0) || (userName.getText().toString().length() > 0 && passWord.getText().toString().length() > 0)) {
                        AppUtil.showToast(AddCard.this, getString(R.string.invalid_user_input), false);
                    } else {
                        AppUtil.showToast(AddCard.this, "No matching guest found", false);
                    }
                }
                mTask = null;
                return;

            } else {
                if (accountStatusMsg != "") {
                    if (accountStatusMsg.toUpperCase().equals("TERMINATED")) {
                        AppUtil.showToast(AddCard.this, "Your account has been terminated", false);
                    } else if (accountStatusMsg.toUpperCase().equals("SUSPENDED")) {
                        AppUtil.showToast(AddCard.this, "Your account has been suspended", false);
                    }
                }
            }

            // Every result that reaches this cast is treated as the signed-in account.
            AccountInformation accountInformation = (AccountInformation) result;

            // A new WebView and state bundle are made for each sign-in, before the SSO steps below
            // use them.
            webView = new WebView(getApplicationContext());
            state = new Bundle();
            Resources res = getResources();
            // The preload below runs only when both the third-party SSO flag and its preload flag
            // are on.
            if (res.getBoolean(R.bool.is_third_party_sso_enabled))
            {
                if (res.getBoolean(R.bool.is_thirdparty_sso_preload_enabled))
                {
                    // The first pass marks each deduplicated, non-null model as in progress, using
                    // the logged-in URL or the non-logged URL when that is empty. The second pass
                    // walks the same list and starts one grant request per model with that URL.
                    if (!MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull().isEmpty())
                    {
                        for (MultiThirdPartySSOModel model : MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull())
                        {
                            String url = TextUtils.isEmpty(model.getLoggedUrl()) ? model.getNonLoggedUrl() : model.getLoggedUrl();
                            MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(model.getClientId(), model.getClientSecret(), url, MultiThirdPartApiStatus.PROGRESS);
                        }

                        for (MultiThirdPartySSOModel model : MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull())
                        {
                            String url = TextUtils.isEmpty(model.getLoggedUrl()) ? model.getNonLoggedUrl() : model.getLoggedUrl();
                            new RequestAuthGrantProgress(model.getClientId(), model.getClientSecret(), url).execute();
                        }
                    }

                }
            }

            // Starting the SSO task replaces mTask while this task is still running, which is why
            // the end of this method clears mTask only if it still points here.
            if (res.getBoolean(R.bool.is_sso_configured))
            {
                mTask = new SSOLoginTask(AppUtil.sPxAPI, mFields).execute();
            }

            // Routing for an unregistered card. With both flags on, SignUpActivity opens and this
            // screen finishes. With both off, Enroll opens and this screen stays. With only the
            // refresh flag on, SignUpActivity opens, and with only design one on,
            // SignUpActivityDesign1 opens. Each of the two mixed cases leaves this screen open.
            if (!accountInformation.isRegistered())
            {
                //this is a card not yet registered with this business unit
                if (isSignInRefreshEnable && isDesignOneEnabled)
                {
                    isEnroll = true;
                    Intent intent = new Intent(AddCard.this, SignUpActivity.class);
                    intent.putExtra("Add card", true);
                    startActivity(intent);

                    finish();
                } else if (!isSignInRefreshEnable && !isDesignOneEnabled)
                {
                    Intent intent = new Intent(AddCard.this, Enroll.class);
                    intent.putExtra("from_add_card", true);
                    startActivity(intent);
                } else
                {
                    isEnroll = true;
                    Intent intent = null;
                    Class<?> signUpClass = null;
                    if (isSignInRefreshEnable)
                    {
                        signUpClass = SignUpActivity.class;
                    } else
                    {
                        signUpClass = SignUpActivityDesign1.class;
                    }

                    intent = new Intent(AddCard.this, signUpClass);
                    intent.putExtra("Add card", true);
                    startActivity(intent);
                }

            } else
            {
                // A registered card first clears the three stored card and check-in preferences.
                // When the flag below is on, it also sets a logged-out preference.
                if (AddCard.this.getResources().getBoolean(R.bool.popdeem_enable))
                {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AddCard.this);
                    prefs.edit().putBoolean("Popdeem_LoggedOut", true).apply();
                }
                AppUtil.saveStringToPrefs(AddCard.this, "loc_printed_card_number", null);
                AppUtil.saveStringToPrefs(AddCard.this, "printed_card_number", null);
                AppUtil.saveStringToPrefs(AddCard.this, "corporate_checkin", null);


                // loadWeb sets up webView, with its page-finished handler, before the OLO grant
                // later loads a page into it.
                if (res.getBoolean(R.bool.is_third_party_sso_enabled))
                {
                    loadWeb();
                }

                //this is an identity, update and set active
                isEnroll = false;
                // The account is stored as an identity first and then made the default identity.
                AppUtil.sPxAPI.updateIdentity(AddCard.this, accountInformation);
                AppUtil.sPxAPI.updateDefaultIdentity(AddCard.this);

                // With the OLO configuration off, navigation happens here. With it on, the Olo SSO
                // tasks run in turn (grant, then token): the grant loads the logged-in page into
                // loadWeb's WebView and the token task opens the home or balance screen.
                if (!res.getBoolean(R.bool.is_olo_configuration_enabled))
                {
                    if (AddCard.this.getResources().getBoolean(R.bool.is_home_screen_enabled))
                    {
                        if (AddCard.this.getResources().getBoolean(R.bool.is_design1_enabled))
                        {
                            AppUtil.saveStringToPrefs(AddCard.this, "userFirstName", "");

                            // The design-one home screen is started by an implicit intent whose
                            // action is the package name plus ".HomeActivity". It resolves only if
                            // an activity declares that action. The two extras go along only on
                            // this path, not on the same launch in OloSSOLoginTask.
                            String customClass = AddCard.this.getPackageName() + ".HomeActivity";
                            Intent intent = new Intent(customClass);
                            intent.putExtra("IsNeedToClearAdapterObject", true);
                            intent.putExtra("clearStoreInfoCountDown", true);

                            startActivity(intent);
                        } else
                        {
                            AddCard.this.startActivity(new Intent(AddCard.this, Home.class));
                        }
                    } else
                    {
                        AddCard.this.startActivity(new Intent(AddCard.this, Balance.class));
                    }
                } else
                {
                    // Neither task is stored in mTask, so back, server list and rebuilding the
                    // screen neither cancel nor save them.
                    new RequestAuthGrant(getString(R.string.olo_sso_client_id), getString(R.string.olo_sso_client_secret)).execute();
                    new OloSSOLoginTask(getString(R.string.olo_sso_client_id), getString(R.string.olo_sso_client_secret)).execute();
                }
            }
            // mTask is cleared only if it still refers to this task, which keeps a tracked SSO
            // task started above.
            if (mTask == SignInTask.this)
            {
                mTask = null;
            }
        }

    }

    /**
     * Replaces webView with a new instance that has JavaScript and DOM storage enabled, and clears
     * the redirect guard. It loads no URL itself. Pages arrive through later loadUrl calls on
     * webView while this instance is still the one held in the field.
     */
    private void loadWeb()
    {
        webView = new WebView(getApplicationContext());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        redirect = false;
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageStarted(final WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(final WebView view, final String url)
            {
                super.onPageFinished(view, url);

                // Only the first finished page acts. Later pages in the same WebView, such as
                // redirects, are ignored until loadWeb is called again.
                if (!redirect)
                {
                    redirect = true;
                    // WebViewClient callbacks run on the main thread, so this Handler posts to the
                    // main looper. The work runs 2500 ms after the first page finishes.
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {

                            if (newDesignEnabled && isgifavailable)
                            {
                                gifDialog.dismiss();
                            } else
                            {
                                if (mProgressDialog != null)
                                {
                                    mProgressDialog.dismiss();
                                    mProgressDialog = null;
                                }
                            }

                            // The finished page URL is mapped back to a third-party key. A URL
                            // that matches no key records nothing, but the dialog is still
                            // dismissed.
                            MultiThirdPartyKey multiThirdPartyKey = MultiThirdPartApiDataHandler.GetInstance().findMultiThirdPartyKeyByWebUrl(url);

                            if (multiThirdPartyKey != null)
                            {
                                MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(multiThirdPartyKey, MultiThirdPartApiStatus.SUCCESS, state);
                            }
                        }
                    }, 2500);

                }
            }
        });
    }

    /**
     * Signs in through SSO after the main sign-in. Failures are only logged, and nothing is
     * returned to the UI apart from clearing mTask.
     */
    private class SSOLoginTask extends AsyncTask<Void, Void, Void>
    {
        private final GuestAuthenticationFields mFields;
        /**
         * Set in onPreExecute by the same server URL to template code mapping that SignInTask
         * uses.
         */
        private String mCardTemplateCode;
        private ProgressDialog mProgressDialog;

        public SSOLoginTask(JalvivioAPI pxApi, GuestAuthenticationFields fields)
        {
            mFields = fields;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            // An offline device gets a toast, and the task cancels itself before doInBackground
            // can reach the server.
            if (!AppUtil.isConnected(AddCard.this))
            {
                String message = AddCard.this.getResources().getString(R.string.not_connected);
                AppUtil.showToast(AddCard.this, message, true);
                cancel(true);
                return;
            }

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AddCard.this);
            String url = prefs.getString("server_key", getString(R.string.server_selection_default));
            String[] intCodes = getResources().getStringArray(R.array.card_template_code);
            String[] intUrls = getResources().getStringArray(R.array.server_url);

            if (url.equals(intUrls[0]))
            {
                mCardTemplateCode = intCodes[0];
            } else if (url.equals(intUrls[1]))
            {
                mCardTemplateCode = intCodes[1];
            } else if (url.equals(intUrls[2]))
            {
                mCardTemplateCode = intCodes[2];
            }
        }

        /**
         * Dismisses the shared gif dialog on the new design, or this task's own progress dialog
         * otherwise, and clears the tracked task.
         */
        @Override
        protected void onCancelled()
        {
            super.onCancelled();

            if (newDesignEnabled && isgifavailable)
            {
                gifDialog.dismiss();
            } else
            {
                if (mProgressDialog != null)
                {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            mTask = null;
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            try
            {
                // The scope argument is a space-separated list of the two scopes requested.
                if (!isCancelled())
                {
                    AppUtil.sPxAPI.signInSSO(AddCard.this, mCardTemplateCode, mFields, getString(R.string.sso_client_id),
                            getString(R.string.sso_client_secret), "account_read user_read");
                }
            } catch (Exception e)
            {
                Log.e(SSOLoginTask.this.toString(), "Exception thrown while trying to get SSO refresh token", e);
            }

            return null;
        }

        /**
         * mTask is cleared without checking which task it holds.
         */
        @Override
        protected void onPostExecute(Void voidResult)
        {
            super.onPostExecute(voidResult);

            mTask = null;
        }
    }

    /**
     * Keeps every navigation inside the same WebView: each new URL is loaded by this view itself,
     * and returning true stops the system from handling it.
     */
    public class WebViewController extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
        }
    }

    /**
     * One grant request for each third-party model. The grant is substituted into the model's URL,
     * that page is loaded in a new WebView, and the view is registered with the handler under the
     * client id and the template URL.
     */
    private class RequestAuthGrantProgress extends AsyncTask<Void, Void, Object>
    {

        String getClientID, getClientSecret, url;
        /**
         * The grant response is kept in a field so onPostExecute can read it after doInBackground
         * returns.
         */
        JSONObject response = null;

        RequestAuthGrantProgress(String getClientID, String getClientSecret, String url)
        {
            this.getClientID = getClientID;
            this.getClientSecret = getClientSecret;
            this.url = url;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            if (!AppUtil.isConnected(AddCard.this))
            {
                String message = AddCard.this.getResources().getString(R.string.not_connected);
                AppUtil.showToast(AddCard.this, message, true);
                cancel(true);
                return;
            }

            if (newDesignEnabled && isgifavailable)
            {
                gifDialog.show();
            } else
            {
                // Several of these tasks can run at once from the preload loop. The first creates
                // the dialog and the others see it already exists. Whichever finishes first
                // dismisses it and sets the field back to null.
                if (mProgressDialog == null)
                {
                    mProgressDialog = AppUtil.showProgressDialog(AddCard.this, R.string.loading_title_label, R.string.loading_title_label, this);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                }
            }
        }

        @Override
        protected void onCancelled()
        {
            super.onCancelled();
        }

        /**
         * Each catch returns its exception, so a failure reaches onPostExecute as an Exception
         * result.
         */
        @Override
        protected Object doInBackground(Void... params)
        {
            // Any failure is handed back for a toast. Otherwise the result is whatever response
            // holds.
            try
            {
                response = AppUtil.sPxAPI.requestAuthGrant(getApplicationContext(), getClientID, getClientSecret);
            } catch (Resources.NotFoundException e1)
            {
                e1.printStackTrace();
                return e1;
            } catch (PxException e)
            {
                return e;

            } catch (Exception e2)
            {
                e2.printStackTrace();
                return e2;
            }

            return response;
        }

        @Override
        protected void onPostExecute(Object result)
        {
            super.onPostExecute(result);
            if (newDesignEnabled && isgifavailable)
            {
                gifDialog.dismiss();
            } else
            {
                if (mProgressDialog != null)
                {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            // An exception result shows its raw message. A null result matches neither check and
            // does nothing beyond dismissing the dialog.
            if (result instanceof Exception)
            {
                String errorMessage = ((Exception) result).getMessage();
                AppUtil.showToast(AddCard.this, errorMessage, false);

            }
            if (result instanceof JSONObject)
            {
                Resources resources = getResources();

                if (resources.getBoolean(R.bool.is_third_party_sso_enabled))
                {
                    PxDatabase db = new PxDatabase(getApplicationContext());

                    String refreshToken = db.getThirdPartyRefreshToken(AppUtil.sPxAPI.getCardNumber());
                    // The key is found by the template URL before that URL is overwritten below.
                    MultiThirdPartyKey multiThirdPartyKey = MultiThirdPartApiDataHandler.GetInstance().findMultiThirdPartyKeyByRequestAuthGrantUrl(url);
                    String oldUrl = null;

                    // Every occurrence of XXX, in any letter case, is replaced by the
                    // authorizationGrant value. Example: a URL ending "grant=XxX" ends with
                    // "grant=" plus the grant. If that key is missing, the JSONException is
                    // printed, url stays as the template and oldUrl still holds it.
                    if (url != null && response != null)
                    {
                        oldUrl = url;
                        try
                        {
                            url = url.replaceAll("(?i)XXX", response.getString("authorizationGrant"));
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }

                    // The key found by the template URL is updated to the URL after substitution.
                    if (multiThirdPartyKey != null)
                    {
                        MultiThirdPartApiDataHandler.GetInstance().updateMultiThirdPartyKey(multiThirdPartyKey, url);
                    }

                    // Each task builds its own WebView and puts it in the shared field, so after
                    // several tasks the field holds the last one. The handler keeps each one under
                    // its client id.
                    webView = new WebView(getApplicationContext());

                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setDomStorageEnabled(true);
                    webView.setWebViewClient(new WebViewController());
                    webView.loadUrl(url);
                    MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(getClientID, oldUrl, webView);
                }
            }
        }
    }


    /**
     * The single grant request on the OLO configuration path. On success, and with third-party SSO
     * on, it loads the logged-in page into the current webView with the refresh token put into the
     * URL.
     */
    private class RequestAuthGrant extends AsyncTask<Void, Void, Object>
    {

        String getClientID, getClientSecret;
        JSONObject response = null;

        RequestAuthGrant(String getClientID, String getClientSecret)
        {
            this.getClientID = getClientID;
            this.getClientSecret = getClientSecret;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            if (!AppUtil.isConnected(AddCard.this))
            {
                String message = AddCard.this.getResources().getString(R.string.not_connected);
                AppUtil.showToast(AddCard.this, message, true);
                cancel(true);
                return;
            }

            if (newDesignEnabled && isgifavailable)
            {
                gifDialog.show();
            } else
            {
                if (mProgressDialog == null)
                {
                    mProgressDialog = AppUtil.showProgressDialog(AddCard.this, R.string.loading_title_label, R.string.loading_title_label, this);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                }
            }
        }

        @Override
        protected void onCancelled()
        {
            super.onCancelled();

            if (newDesignEnabled && isgifavailable)
            {
                gifDialog.dismiss();
            } else
            {
                if (mProgressDialog != null)
                {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            mTask = null;
        }

        @Override
        protected Object doInBackground(Void... params)
        {
            // Not-found and generic failures are only printed and fall through to return the
            // response field, which is null unless the call succeeded, so they arrive as a null
            // result. A PxException is returned as itself.
            try
            {
                response = AppUtil.sPxAPI.requestAuthGrant(getApplicationContext(), getClientID, getClientSecret);
            } catch (Resources.NotFoundException e1)
            {
                e1.printStackTrace();
            } catch (PxException e)
            {
                return e;

            } catch (Exception e2)
            {
                e2.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(Object result)
        {
            super.onPostExecute(result);

            mTask = null;
            if (result instanceof PxException)
            {
                if (newDesignEnabled && isgifavailable)
                {
                    gifDialog.dismiss();
                } else
                {
                    if (mProgressDialog != null)
                    {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
                String errorMessage = ((PxException) result).getMessage();
                AppUtil.showToast(AddCard.this, errorMessage, false);
            }
            // On success the dialog stays up. When webView is still the instance loadWeb created,
            // its page-finished handler dismisses the dialog 2500 ms after the first page loads.
            if (response != null)
            {
                if (AddCard.this.getResources().getBoolean(R.bool.is_third_party_sso_enabled))
                {
                    PxDatabase db = new PxDatabase(getApplicationContext());
                    String refreshToekn = db.getThirdPartyRefreshToken(AppUtil.sPxAPI.getCardNumber());
                    String resourceURL = getResources().getString(R.string.third_party_sso_loggedin_url);
                    // Every case-insensitive XXX in the configured logged-in URL is replaced by
                    // the refresh token stored for the current card number.
                    String pageUrl = resourceURL.replaceAll("(?i)XXX", refreshToekn);

                    webView.loadUrl(pageUrl);
                }
            } else
            {
                if (newDesignEnabled && isgifavailable)
                {
                    gifDialog.dismiss();
                } else
                {
                    if (mProgressDialog != null)
                    {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
            }
        }
    }

    /**
     * Fetches an access token for the OLO client id and secret, stores it, loads the logged-in
     * page with the token sent as a request header, and then opens the home or balance screen.
     */
    private class OloSSOLoginTask extends AsyncTask<Void, Void, Object>
    {
        private String clientID, clientSecret;
        /**
         * Set in onPreExecute by the same server URL to template code mapping that SignInTask
         * uses.
         */
        private String mCardTemplateCode;
        private String redirectUri;
        private String response;

        public OloSSOLoginTask(String ClientID, String ClientSecret)
        {
            this.clientID = ClientID;
            this.clientSecret = ClientSecret;
        }

        @Override
        protected void onCancelled()
        {
            super.onCancelled();

            if (newDesignEnabled && isgifavailable)
            {
                gifDialog.dismiss();
            } else
            {
                if (mProgressDialog != null)
                {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            mTask = null;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            if (!AppUtil.isConnected(AddCard.this))
            {
                String message = AddCard.this.getResources().getString(R.string.not_connected);
                AppUtil.showToast(AddCard.this, message, true);
                cancel(true);
                return;
            }

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AddCard.this);
            String url = prefs.getString("server_key", getString(R.string.server_selection_default));
            String[] intCodes = getResources().getStringArray(R.array.card_template_code);
            String[] intUrls = getResources().getStringArray(R.array.server_url);

            if (url.equals(intUrls[0]))
            {
                mCardTemplateCode = intCodes[0];
            } else if (url.equals(intUrls[1]))
            {
                mCardTemplateCode = intCodes[1];
            } else if (url.equals(intUrls[2]))
            {
                mCardTemplateCode = intCodes[2];
            }
        }

        @Override
        protected Object doInBackground(Void... params)
        {
            try
            {
                // A PxException is returned for a toast. Any other failure is logged and the
                // response field is returned, which is null unless the call succeeded.
                response = AppUtil.sPxAPI.oloSSOAccessToken(AddCard.this, clientID, clientSecret, redirectUri,
                        mCardTemplateCode);
            } catch (PxException e)
            {
                return e;
            } catch (Exception e)
            {
                Log.e(OloSSOLoginTask.this.toString(), "Exception thrown while trying to get SSO refresh token", e);
            }

            return response;
        }

        @Override
        protected void onPostExecute(Object result)
        {
            super.onPostExecute(result);

            if (newDesignEnabled && isgifavailable)
            {
                gifDialog.dismiss();
            } else
            {
                if (mProgressDialog != null)
                {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }

            mTask = null;
            // Only a PxException stops navigation. Any other result, including a null token after
            // a logged failure, still leads to the home or balance screen, skipping only the token
            // storage and page load.
            if (result instanceof PxException)
            {
                String errorMessage = ((PxException) result).getMessage();

                AppUtil.showToast(AddCard.this, errorMessage, false);

            } else
            {
                if (response != null)
                {
                    // The token is saved before the logged-in page is requested with it in the
                    // external-token header.
                    AppUtil.updateOloAccessToken(AddCard.this, response);
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("X-Olo-ExternalToken", response);
                    webView.loadUrl(getResources().getString(R.string.olo_loggedin_url), headers);
                }

                if (AddCard.this.getResources().getBoolean(R.bool.is_home_screen_enabled))
                {
                    if (AddCard.this.getResources().getBoolean(R.bool.is_design1_enabled))
                    {
                        AppUtil.saveStringToPrefs(AddCard.this, "userFirstName", "");

                        // The same implicit home action as the sign-in path, but without the two
                        // extras sent there.
                        String customClass = AddCard.this.getPackageName() + ".HomeActivity";
                        Intent intent = new Intent(customClass);
                        startActivity(intent);
                    } else
                    {
                        AddCard.this.startActivity(new Intent(AddCard.this, Home.class));
                    }
                } else
                {
                    AddCard.this.startActivity(new Intent(AddCard.this, Balance.class));
                }
            }
        }
    }

    /**
     * Maps a dialog id to a date helper. Both date-of-birth ids use the birth-date helper with the
     * flag false, the anniversary id uses its own helper with the flag left true, and any other id
     * gets null.
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        boolean isUsingDateOfBirth = true;
        DatePickerHelper helper = null;

        if ((id == R.id.date_of_birth_edittext) || id == R.id.date_of_birth_btn)
        {
            isUsingDateOfBirth = false;
            helper = dateOfBirthHelper;
        }
        if (id == R.id.anniversaryDate)
            helper = anniversaryDateHelper;

        return helper != null ? helper.makeDatePickerDialog(this, isUsingDateOfBirth) : null;
    }

    /**
     * Only a tracked SignInTask or SSOLoginTask is saved, as its type, fields and the shared
     * client. Any other task, or none, saves nothing. putSerializable needs
     * GuestAuthenticationFields and JalvivioAPI to be Serializable.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        if (mTask != null)
        {
            if (mTask instanceof SignInTask)
            {
                String taskType = ActivityKeys.signInTaskType();
                String taskTypeKey = GeneralStringKeys.savedTaskTypeKey();
                outState.putString(taskTypeKey, taskType);
                GuestAuthenticationFields fields = ((SignInTask) mTask).mFields;
                outState.putSerializable(AppConstantKeys.fieldsStateKey(), fields);
                outState.putSerializable(IntentExtraKeys.PXCONTEXT_EXTRA, AppUtil.sPxAPI);
            } else if (mTask instanceof SSOLoginTask)
            {
                outState.putString(GeneralStringKeys.savedTaskTypeKey(), ActivityKeys.savedSsoTaskType());
                GuestAuthenticationFields fields = ((SSOLoginTask) mTask).mFields;
                outState.putSerializable(GeneralStringKeys.ssoFieldsStateKey(), fields);
                outState.putSerializable(IntentExtraKeys.PXCONTEXT_EXTRA, AppUtil.sPxAPI);
            }
        }

        // The superclass saves after the task entries, into the same bundle.
        super.onSaveInstanceState(outState);
    }

    /**
     * Only a configuration change cancels the task here. When the screen is finishing for good,
     * the task is left running.
     */
    @Override
    protected void onDestroy()
    {
        // The task saved above is rebuilt and run by the recreated screen, so this one stops.
        if (mTask != null && isChangingConfigurations())
        {
            mTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * This runs only for configuration changes the activity declares it handles itself, and each
     * one locks the screen to portrait.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * SignIn opens only when the signed-in menu flag is on and design one is off. In every case
     * the tracked task is cancelled before the superclass handles back.
     */
    @Override
    public void onBackPressed()
    {
        if (!isSignedInMenuEnabled || isDesignOneEnabled) {
        } else
        {
            final Intent intent = new Intent(this, SignIn.class);
            startActivity(intent);
        }
        if (mTask != null)
        {
            mTask.cancel(true);
            mTask = null;
        }

        super.onBackPressed();
    }

    /**
     * Uses the focused view's window token. Without a focused view nothing happens.
     */
    public void hideSoftKeyboard()
    {
        if (getCurrentFocus() != null)
        {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(MiscKeys.inputMethodService());
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);

        }
    }
}
