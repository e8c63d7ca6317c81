package com.jalvivio.client.android.app.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.jalvivio.client.android.api.AccountFields;
import com.jalvivio.client.android.api.GuestAuthenticationFields;
import com.jalvivio.client.android.api.UserFields;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.common.MultiThirdPartApiDataHandler;
import com.jalvivio.client.android.app.common.MultiThirdPartApiStatus;
import com.jalvivio.client.android.app.common.MultiThirdPartyKey;
import com.jalvivio.client.android.app.dialog.CheckBoxHelper;
import com.jalvivio.client.android.app.retrofit.APIImplementation;
import com.jalvivio.client.android.app.retrofit.OnResponseCallback;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.CustomRepository;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;

import strings.AppStringKeys;

import constants.StringTable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.HttpException;

import lookup.BasketKeys;

public class SignUpWithFacebookActivityDesign1 extends DrawerActivity implements RepoInterface{

    private GoogleApiClient mGoogleApiClient;
    private String mLocationStoreGroupCode;
    private static double maxDistance;
    private static Long maxLocations;
    /**
     * The position in this array defines the custom question number used by
     * validateRequiredCustomFields.
     */
    public static final int[] CUSTOM_QUESTION_IDS = {R.id.Custom_Question_1, R.id.Custom_Question_2,
            R.id.Custom_Question_3, R.id.Custom_Question_4, R.id.Custom_Question_5,
            R.id.Custom_Question_6};
    private CustomRepository customRepository;


    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {
        // Both location permissions must be granted and the client connected. Any other state
        // falls back to callStoreByStore.
        if (mGoogleApiClient.isConnected()) {
            if (ContextCompat.checkSelfPermission(this, BasketKeys.firstLocationPermission()) ==
                    PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                    AppStringKeys.secondLocationPermission()) == PackageManager.PERMISSION_GRANTED) {
                updateMyLocation();
            } else {
                callStoreByStore();
            }
        } else {
            callStoreByStore();
        }
    }

    @SuppressLint("MissingPermission")
    private void updateMyLocation() {

        try {
            FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            // getLastLocation can deliver null when there is no cached fix. The listener is tied
            // to this activity, so it is dropped when the activity stops.
            fusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    if (location != null) {
                        // A latitude or longitude of 0.1 or less skips the nearby search and uses
                        // the store-by-store lookup instead.
                        if (location.getLatitude() <= 0.1 || location.getLongitude() <= 0.1) {
                            callStoreByStore();
                        } else {
                            customRepository.callNearby(
                                    location, maxDistance, maxLocations, mLocationStoreGroupCode, true,false);
                        }
                    } else {
                        callStoreByStore();
                    }
                }
            });
        } catch (SecurityException e) {
            e.printStackTrace();
        }

    }


    private ProgressDialog mProgressDialog;

    private EditText ed_userName, ed_cardNumber;
    private Bundle state;

    private void register() {
        GuestAuthenticationFields fields = makeFields();

        if (ed_cardNumber.getText().toString().trim().length() > 0) {

        } else {
            AppUtil.showerroralertdialog(this, getString(R.string.valid_edit_text_required));
            return;
        }
    }

    private GuestAuthenticationFields makeFields() {
        GuestAuthenticationFields fields = new GuestAuthenticationFields();
        // Username and password are sent only when a username was typed. The card number and
        // registration code are always set, even when empty.
        if (ed_userName.getText().toString().trim().length() > 0) {
            fields.setUsername(AppUtil.getEditTextValue(this, R.id.username));
            fields.setPassword(AppUtil.getEditTextValue(this, R.id.password));
        }
        fields.setPrintedCardNumber(AppUtil.getEditTextValue(this, R.id.printedCardNumber));
        fields.setRegistrationCode(AppUtil.getEditTextValue(this, R.id.registrationCode));

        return fields;
    }


    private String displayRequiredFields;
    /**
     * The EditText component for the phone number field of register form.
     */
    private EditText etPhoneNumber;
    /**
     * The number of digits expected in a phone number.
     */
    private Integer sPhone;
/**
 * The TextView which will display an error message for phone number field of
 * register form.
 */
private TextView tv_phone;
    /**
     * The EditText component for the mobile number field of register form.
     */
    private EditText etMobileNumber;
    private TextView tv_mobilePhone;
    private CheckBoxHelper mobileOptInHelper;
    private CheckBoxHelper optInHelper;
    private WebView webView;
    private Typeface primaryTypeface;
    private Typeface secondaryTypeface;
    Dialog gifDialog;
    boolean isgifavailable;
    boolean newDesignEnabled;


    private void createandregister() {
        // The null check must come first, because comparing the Integer with 8 unboxes it. Phone
        // lengths are only validated when exactly 8 digits are expected.
        if (sPhone != null && sPhone == 8) {
            if (!validPhoneNumber()) {
                return;
            }
        }
        // Clears the alert under every custom entry that now has text, before the required-field
        // check can flag it again.
        for (HelperClass helperClass : btnlist) {
            if (!helperClass.getCustomtext().getText().toString().isEmpty()) {
                Log.e("Button", "" + helperClass.getCustomValue());
                helperClass.getAlerttext().setText("");
                helperClass.getAlerttext().setVisibility(View.GONE);
            }
        }
        if (validateRequiredFields()) {
            // Stop when required fields are missing from the form
            return;
        }
        if (errorMap != null) {
            for (Map.Entry<String, String> entry : errorMap.entrySet()) {
                String id = entry.getKey();
                int errid = getResources().getIdentifier("tv_" + id, "id", getPackageName());
                int bgid=getResources().getIdentifier( id, "id", getPackageName());
                View view2 = findViewById(bgid);
                TextView errorView = (TextView) findViewById(errid);

            }
            // Errors from the previous attempt are dropped before resubmitting, so stale server
            // messages are not shown again.
            errorMap.clear();
            isDisplayPageError = false;
        }
        final UserFields fields = makeUserFields();
        AccountFields accountFields = makeAccountFields();

        String selectedServer = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("server_key", getString(R.string.server_selection_default));

        String[] cardTemplateCodes = getResources().getStringArray(R.array.card_template_code);
        String cardTemplateCode = "";

        String[] selectedServerArray = getResources().getStringArray(R.array.server_url);
        // server_url and card_template_code are read as parallel arrays, and both must hold at
        // least three entries. A server matching none of the first three leaves the template code
        // empty.
        if (selectedServer.equals(selectedServerArray[0]))
            cardTemplateCode = cardTemplateCodes[0];
        else if (selectedServer.equals(selectedServerArray[1]))
            cardTemplateCode = cardTemplateCodes[1];
        else if (selectedServer.equals(selectedServerArray[2]))
            cardTemplateCode = cardTemplateCodes[2];

        // The dialog is opened before the request and dismissed on both the success and the
        // failure path.
        createProgressDialog();
        APIImplementation.getInstance().signUpResponse(SignUpWithFacebookActivityDesign1.this,
                makeUniqueFieldsList(), fields, accountFields, false, cardTemplateCode, new OnResponseCallback<String>() {

                    @Override
                    public void onSuccess(String signUpResponse) {
                        dismissProgressDialog();
                        parseRegisterResponse(signUpResponse, false);
                    }

                    @Override
                    public void onFailed(Throwable throwable) {

                        dismissProgressDialog();
                        // The parsed server message is preferred; the exception's localized
                        // message is used only when that message is empty.
                        String message = AppUtil.parseExceptionMessageValue(throwable);
                        if (throwable instanceof HttpException) {
                            AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this,
                                    TextUtils.isEmpty(message) ? throwable.getLocalizedMessage() : message);

                        } else if (throwable instanceof Exception) {
                            AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this,
                                    TextUtils.isEmpty(message) ? throwable.getLocalizedMessage() : message);
                        }
                    }
                });
    }


    private boolean validPhoneNumber() {
        // A configured length of "14" turns the check off, and an empty setting also falls through
        // to true.
        if (getResources().getString(R.string.NumberOfDigitsForPhone).equals("14")) {
            return true;
        } else if (!TextUtils.isEmpty(getResources().getString(R.string.NumberOfDigitsForPhone))) {

            // When both fields are on the page, both must pass; either one failing returns false.
            // Each call to phone() or mobile() also paints its own error state.
            if (displayPageFields.contains("phone") && displayPageFields.contains("mobilePhone")) {
                if (!mobile() && !phone()) {
                    return false;
                } else if (!mobile() || !phone()) {
                    return false;
                }
            } else {
                if (displayPageFields.contains("phone") && etPhoneNumber != null) {
                    boolean isPhone = phone();
                    if (!isPhone) {
                        return false;
                    }
                }
                if (displayPageFields.contains("mobilePhone") && etMobileNumber != null) {
                    boolean isMobile = mobile();
                    if (!isMobile) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private boolean phone() {
        String phoneNumber = etPhoneNumber.getText().toString();

        // Only digits are counted, so "1234-5678" becomes "12345678", which has 8 digits and
        // passes when sPhone is 8. An empty field always passes here; whether it is required is
        // decided elsewhere.
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.replaceAll("[^0-9]", "").length()
                != sPhone) {
            tv_phone.setText(getResources().getString(R.string.phonenumber_too_short));
            tv_phone.setVisibility(View.VISIBLE);
            etPhoneNumber.setFocusable(true);
            etPhoneNumber.setCursorVisible(true);
            etPhoneNumber.setBackgroundResource(R.drawable.input_field_error_bg_design1);
            etPhoneNumber.setTextColor(getResources().getColor(R.color.high_contrast_color));
            etPhoneNumber.setTypeface(secondaryTypeface);
            return false;
        }
        return true;
    }

    private boolean mobile() {
        String mobileNumber = etMobileNumber.getText().toString();

        // Same rule as phone(), but the characters to strip come from
        // StringTable.mobileNumberFilterPattern(). An empty value passes.
        if (!TextUtils.isEmpty(mobileNumber)
                && mobileNumber.replaceAll(StringTable.mobileNumberFilterPattern(), "").length() != sPhone) {
            String erroMessage = getResources().getString(R.string.mobilephone_too_short);
            tv_mobilePhone.setText(erroMessage);
            tv_mobilePhone.setVisibility(View.VISIBLE);

            etMobileNumber.setBackgroundResource(R.drawable.input_field_error_bg_design1);
            etMobileNumber.setTextColor(getResources().getColor(R.color.high_contrast_color));
            etMobileNumber.setTypeface(secondaryTypeface);
            return false;
        }
        return true;
    }

    /**
     * Returns true when at least one required field is empty, so callers stop on true. It first
     * stores "fromapi" as false, which makes displayError prefix messages with the field name.
     */
    private boolean validateRequiredFields() {

        AppUtil.saveBoolToPrefs(SignUpWithFacebookActivityDesign1.this, "fromapi", false);
        List<String> requiredFieldsEmpty = AppUtil.oloSignUpRequiredFields(this, displayRequiredFields,
                getCheckBoxFields(), getPhoneFields(), getListViewFields(),getTextFields());
        // With email-as-username enabled, a missing Username is never reported.
        if (getResources().getBoolean(R.bool.is_email_as_username_enabled) &&
                requiredFieldsEmpty.contains("Username")) {
            requiredFieldsEmpty.remove("Username");
        }


            // Both helpers append labels to the same list, so a missing custom question or
            // favorite store also blocks submission.
            validateRequiredCustomFields(requiredFieldsEmpty);
            validateRequiredFavoriteStore(requiredFieldsEmpty);


        if (requiredFieldsEmpty.size() > 0) {
            StringBuilder missingFieldsString = new StringBuilder(getString(R.string.required_fields_text));
            for (String field : requiredFieldsEmpty) {
                missingFieldsString.append("\n").append(field);
            }
            return true;
        }

        return false;
    }

    /**
     * This method used to validate required Favorite Store field. If it is marked as required and there is no content
     * in field, we list it as an empty field for error messaging to user.
     *
     * @param requiredFieldsEmpty The current list of required fields that are missing.
     */
    private void validateRequiredFavoriteStore(List<String> requiredFieldsEmpty) {
        // Nothing is checked when no required fields are configured. Entries are trimmed so spaces
        // around separators do not stop a match.
        if (displayRequiredFields.trim().length() > 0) {
            String[] arrayFromString = displayRequiredFields.split(StringTable.requiredFieldsSeparator());
            ArrayList<String> requiredFields = new ArrayList<>();
            for (String s : arrayFromString) {
                requiredFields.add(s.trim());
            }

            View v = findViewById(R.id.favoriteStore);

            // Only a visible favorite store TextView can be reported as empty.
            if (v != null && v.getVisibility() == View.VISIBLE) {
                if (v instanceof TextView) {
                    if (TextUtils.isEmpty(((TextView) v).getText().toString())
                            && requiredFields.contains(BasketKeys.favoriteStoreFieldKey())) {
                        requiredFieldsEmpty.add(getString(R.string.favorite_store));
                    }
                }
            }
        }
    }


    private List<String> getPhoneFields() {
        List<String> phoneFields = new ArrayList<>();
        phoneFields.add(StringTable.firstPhoneFieldKey());
        phoneFields.add(AppStringKeys.secondPhoneFieldKey());
        phoneFields.add(logging.StringTable.thirdPhoneFieldKey());
        return phoneFields;
    }


    private List<String> getTextFields() {
        List<String> textFields = new ArrayList<>();
        textFields.add(logging.StringTable.firstTextFieldKey());
        textFields.add(logging.StringTable.secondTextFieldKey());
        textFields.add(AppStringKeys.thirdTextFieldKey());
        textFields.add(AppStringKeys.fourthTextFieldKey());
        textFields.add(logging.StringTable.fifthTextFieldKey());
        textFields.add(logging.StringTable.sixthTextFieldKey());
        textFields.add(StringTable.seventhTextFieldKey());
        return textFields;
    }

    private List<String> getWrapperFields() {
        List<String> wrapperFields = new ArrayList<>();
        wrapperFields.add("dateOfBirth");
        wrapperFields.add("anniversaryDate");
        return wrapperFields;
    }

    private Map<String, CheckBoxHelper> getCheckBoxFields() {
        Map<String, CheckBoxHelper> checkBoxFields = new HashMap<>();
        checkBoxFields.put("optIn", optInHelper);
        return checkBoxFields;
    }

    private Map<String, CheckBoxHelper> getCheckBoxMobileFields() {
        Map<String, CheckBoxHelper> checkBoxFields = new HashMap<>();
        checkBoxFields.put(keys.StringTable.mobileOptInFieldKey(), mobileOptInHelper);
        return checkBoxFields;
    }

    private List<String> getListViewFields() {
        List<String> listViewFields = new ArrayList<>();
        listViewFields.add(logging.StringTable.listViewFieldKey());
        return listViewFields;
    }

    private void validateRequiredCustomFields(List<String> requiredFieldsEmpty) {
        String missingFields = displayRequiredFields;
        if (missingFields.trim().length() > 0) {
            String[] arrayFromString = missingFields.split(logging.StringTable.requiredFieldsSeparator());
            ArrayList<String> requiredFields = new ArrayList<>();
            for (String s : arrayFromString) {
                requiredFields.add(s.trim());
            }

            // Question numbers are one-based, so the view at index 0 is checked against the prefix
            // plus "1" and reported with the label prefix plus "1".
            for (int i = 0; i < CUSTOM_QUESTION_IDS.length; i++) {
                View v = findViewById(CUSTOM_QUESTION_IDS[i]);

                if (v != null) {
                    String currentRequiredField = StringTable.customQuestionKeyPrefix() + (i + 1);
                    boolean isTypeValid = false;

                    // EditText is a subclass of TextView, so this check must stay ahead of the
                    // TextView branch. Otherwise an input field would be judged by its raw text
                    // instead of AppUtil.getEditTextValue.
                    if (v instanceof EditText) {
                        Log.v(logging.StringTable.logTag(), logging.StringTable.customQuestionLogPrefix() + i + StringTable.editTextLogSuffix());
                        if (!(AppUtil.getEditTextValue(this,
                                CUSTOM_QUESTION_IDS[i]) == null || AppUtil.getEditTextValue(
                                this, CUSTOM_QUESTION_IDS[i]).trim().equals(""))) {
                            isTypeValid = true;
                        }
                    } else if (v instanceof TextView) {
                        Log.v(logging.StringTable.logTag(), logging.StringTable.customQuestionLogPrefix() + i + keys.StringTable.textViewLogSuffix());

                        if (!TextUtils.isEmpty(
                                ((TextView) v).getText().toString())) {
                            isTypeValid = true;
                        }
                    }else {
                        isTypeValid = false;
}

                    if (requiredFields.contains(currentRequiredField) && !isTypeValid) {
                        String missingField = keys.StringTable.customQuestionLabelPrefix() + (i + 1);
                        requiredFieldsEmpty.add(missingField);
                    }
                }
            }
        }
    }

    String strFinalValue;
    private String strfield;
    boolean redirect = false;
    private void loadWeb() {
        webView = new WebView(getApplicationContext());
        webView.getSettings().setJavaScriptEnabled(true); // enable javascript

        // DOM storage is enabled together with JavaScript, so pages that keep state in web storage
        // work in this view.
        webView.getSettings().setDomStorageEnabled(true);

        redirect = false;

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                // onPageFinished can fire more than once for one load, for example across
                // redirects. The flag lets only the first call post the delayed wrap-up until
                // loadWeb resets it.
                if (redirect == false) {
                    redirect = true;
                    Handler h = new Handler();
                    // The dialog is closed and the page state saved 2500 ms after the first
                    // finish. The state is recorded against a third-party key only when the
                    // finished URL maps to one.
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (newDesignEnabled && isgifavailable) {
                                gifDialog.dismiss();
                            } else if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                                // Cleared after dismissing so a later pass takes the null branch
                                // instead of dismissing the same dialog again.
                                mProgressDialog = null;
                            }
                            webView.saveState(state);
                            MultiThirdPartyKey multiThirdPartKey = MultiThirdPartApiDataHandler.GetInstance().findMultiThirdPartyKeyByWebUrl(url);

                            if (multiThirdPartKey != null) {
                                MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(
                                        multiThirdPartKey, MultiThirdPartApiStatus.SUCCESS, state);
                            }
                            hideKeyboard();
                        }


                    }, 2500);
                }
            }
        });
    }

    /**
     * Does nothing when no view has focus. HIDE_NOT_ALWAYS leaves the keyboard up if the user
     * opened it explicitly.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    // View Error message
    private Map<String, String> errorMap = new HashMap<String, String>();

    /**
     * Field-level error components to include fields and messages to be displayed on the UI
     *
     * @param fieldErrorMsgs Map<Field Id : Field error Message>
     */
    private void displayFieldLevelError(Map<String, List<String>> fieldErrorMsgs) {
        for (Map.Entry<String, List<String>> entry : fieldErrorMsgs.entrySet()) {

            String response = entry.getKey();
            // The key is split on "/" and the second segment is used as the field id, so
            // "user/email" yields "email". A key with no "/" leaves value with one element and
            // throws here.
            String[] value = response.split("/");
            String field = value[1];
            // Every message is put under the same field key, so only the last message in the list
            // is kept. Username and password errors are replaced by fixed string resource names,
            // which displayError resolves later.
            for (String eachFieldError : entry.getValue()) {
                if (field.equalsIgnoreCase("username")) {
                    errorMap.put(field, "user_name_too_short");
                } else if (field.equalsIgnoreCase("password")) {
                    errorMap.put(field, "password_too_short");
                } else {
                    errorMap.put(field, eachFieldError);
                }
            }
            // Called once per entry, so the fields accumulated so far are re-rendered each time
            // round the loop.
            displayError();
        }
    }

    private void displayError() {
        if (errorMap.size() > 0) {
            for (Map.Entry<String, String> entry : errorMap.entrySet()) {
                View view;
                String id = entry.getKey();
                String err = entry.getValue();
                // getIdentifier returns 0 when no resource of that name exists. That is why both
                // message lookups below fall back to uniqueness_other.
                String errId = StringTable.errorViewIdPrefix() + id;
                int errid1 = getResources().getIdentifier(errId, BasketKeys.idResourceType(), getPackageName());
                int FieldId = getResources().getIdentifier(id, BasketKeys.idResourceType(), getPackageName());
                View view1 = findViewById(errid1);
                if (findViewById(FieldId) instanceof RewardsListView) {
                   int key = getResources().getIdentifier(id+StringTable.keyValueSeparator()+ err, logging.StringTable.stringResourceType(), getPackageName());
                   if (key == 0) {
                        key = R.string.uniqueness_other;
                    }
                } else  if (view1 instanceof TextView) {
                    int key = getResources().getIdentifier(err, logging.StringTable.stringResourceType(), getPackageName());
                    if (key == 0) {
                       key = R.string.uniqueness_other;
                    }

                    view = findViewById(FieldId);
                    TextView tvId = (TextView) findViewById(errid1);
                    String fontPath = getResources().getString(R.string.secondary_font);
                    AssetManager am = getResources().getAssets();
                    if (!TextUtils.isEmpty(fontPath)) {
                        try {
                            // check if font exists in application's asset
                            if (am.open(fontPath) != null) {
                                primaryTypeface = Typeface.createFromAsset(getAssets(), fontPath);
                                tvId.setTypeface(secondaryTypeface); // set typeface
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (view != null && tvId != null) {
                        view.setBackgroundResource(R.drawable.input_field_error_bg_design1);
                        tvId.setVisibility(View.VISIBLE);
                        // Builds a display name from the id, so "firstName" becomes "Firstname".
                        String error1 = id.substring(0, 1).toUpperCase() + id.substring(1).toLowerCase();
                        fromApi = AppUtil.getBoolToPrefs(getApplicationContext(), logging.StringTable.fromApiPrefKey());
                        // When the flag is set, the message is shown alone; otherwise it is
                        // prefixed with the display name and the separator.
                        if (fromApi) {
                            strfield = getString(key);
                        } else {
                            strfield = error1 + keys.StringTable.fieldErrorSeparator() + getString(key);
                        }
                       String v1=getString(key).toLowerCase(); String v2=error1.toLowerCase();
                        // A message that already names the field is shown without the prefix,
                        // except where the field name contains the matching fragment. Anniversary
                        // and the exact field name get fixed texts, and everything else gets the
                        // prefixed form.
                        if(v1.contains(v2)){
                            if(v2.contains(StringTable.matchingFieldFragment())){
                                strFinalValue=StringTable.matchingFieldErrorText();
                            }else {
                                strFinalValue = getString(key);
                            }
                        }else if(v2.equalsIgnoreCase(logging.StringTable.anniversaryFieldName())){
                            strFinalValue=getResources().getString(R.string.invalid_anniversary);
                        } else  if(v2.equals(keys.StringTable.exactFieldName())){
                            strFinalValue = BasketKeys.exactFieldErrorText();
                        }
                        else {
                            strFinalValue = strfield;
                }
                        tvId.setText(strFinalValue);

                    }
                    if (view instanceof EditText) {
                        EditText edittext = (EditText) view;
                        edittext.setTextColor(getResources().getColor(R.color.high_contrast_color));
                        edittext.setTypeface(secondaryTypeface);
                    }
                    if (view instanceof TextView) {
                        TextView textview = (TextView) view;
                        textview.setTextColor(getResources().getColor(R.color.high_contrast_color));
                        textview.setTypeface(secondaryTypeface);
                    }
                }
            }
        }
    }

    private ArrayList<HelperClass> btnlist = new ArrayList<>();
    private String displayPageFields = "";

    boolean isDisplayPageError = false;
    private boolean fromApi = false;

    /**
     * Unique-field names come from the unique_fields resource and are resolved against the same
     * checkbox, phone and text field groups used for validation.
     */
    private List<String> makeUniqueFieldsList() {
        return AppUtil.oloUniqueFields(this, R.string.unique_fields,
                getCheckBoxFields(), getPhoneFields(), getTextFields(), false);
    }


}
