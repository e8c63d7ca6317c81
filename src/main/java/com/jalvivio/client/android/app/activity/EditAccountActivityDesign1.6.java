package com.jalvivio.client.android.app.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.jalvivio.client.android.api.AccountFields;
import com.jalvivio.client.android.api.UserFields;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInvalidInputsException;
import com.jalvivio.client.android.api.exception.PxUniquenessException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.BiometricHelper;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;
import com.jalvivio.client.android.app.util.PreferencesManager;
import com.jalvivio.client.android.app.volley.ApiService;
import com.jalvivio.client.android.app.volley.CustomRepository;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;
import com.jalvivio.client.android.database.FingerPrintAuthetication;
import com.jalvivio.client.android.json.JSONUtil;

import strings.AppStringKeys;

import constants.StringTable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import basket.BasketKeys;

public class EditAccountActivityDesign1 extends DrawerActivity implements View.OnClickListener, TextWatcher, RepoInterface {

    private EditText newPassword;
    private EditText conformPassword;
    private TextView tvNewPassword, tvConformPassword;
    /**
     * The array order sets each question's 1-based number, e.g. index 0 is checked as question "1"
     * in validateRequiredCustomFields.
     */
    private static final int[] CUSTOM_QUESTION_IDS = {
            R.id.Custom_Question_1,
            R.id.Custom_Question_2,
            R.id.Custom_Question_3,
            R.id.Custom_Question_4,
            R.id.Custom_Question_5,
            R.id.Custom_Question_6,

    };
    /**
     * Maps a field key to an error message key. It is filled by required-field checks and by
     * server field errors, and is cleared in saveData before each save.
     */
    Map<String, String> errorMap = new HashMap<>();
    private ProgressDialog mProgressDialog;
    private LinearLayout fingerPrintTabLayout;
    private TextView tv_enable_finger;
    public static CheckBox fingerprintCheckbox;
    boolean isPasswordApiCalled = false;
    Map<String, HashMap<TextView, EditText>> map;
    boolean isgifavailable;
    Dialog gifDialog;
    boolean newDesignEnabled;
    PreferencesManager preferencesManager;
    LinearLayout  llEditfields;
    BiometricHelper biometricHelper;
    ApiService apiService;
    String deviceId;
    String datetopass;

    CustomRepository customRepository;
    @Override
    public <T> void onRepoError(T error, String type)
    {
        // The log line is the error prefix, then the type, then the raw error text.
        String toastMessage = AppStringKeys.errorPrefix() + type + error.toString();
        Log.e(BasketKeys.logTag(), toastMessage);

        // Only one kind of loading indicator is shown per request, so only the matching one is
        // dismissed. The progress dialog reference is nulled so it is not dismissed twice.
        if(newDesignEnabled && isgifavailable) {

            gifDialog.dismiss();

        }else{
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }
        if (type.equals(logging.StringTable.errorCodeOne()))
        {
                try {

                    JSONObject errorObject = new JSONObject(error.toString());
                    String customError = JSONUtil.optString(errorObject, BasketKeys.errorCodeKey());
                    // In these branches an alert is shown only when the body has no error code. A
                    // body that is not JSON is only logged.
                    if (customError == null)
                    {
                        String botErrorMessage = JSONUtil.optString(errorObject, labels.StringTable.errorMessageKey());
                        AppUtil.showerroralertdialog(this, botErrorMessage);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
        else if (type.equals(BasketKeys.errorCodeTwo()))
        {

                // The flag routes only the first error after a password request to the plain alert
                // path. It is cleared at once, so the next error of this type goes through the
                // field-error handling below.
                if(isPasswordApiCalled){

                    isPasswordApiCalled = false;
                    try {
                        JSONObject errorObject = new JSONObject(error.toString());

                        String customError = JSONUtil.optString(errorObject, BasketKeys.errorCodeKey());
                        if (customError == null)
                        {
                            String botErrorMessage = JSONUtil.optString(errorObject, labels.StringTable.errorMessageKey());
                            AppUtil.showerroralertdialog(this, botErrorMessage);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {

                    try {
                        JSONObject errorObject = new JSONObject(error.toString());

                        String customError = JSONUtil.optString(errorObject, BasketKeys.errorCodeKey());

                        if (customError == null) {
                            String botErrorMessage = JSONUtil.optString(errorObject, labels.StringTable.errorMessageKey());

                            // The exceptions thrown in this block are caught at the end of the
                            // same try and only logged. The invalid-inputs case is the only one
                            // with a visible effect.
                            throw new PxException(botErrorMessage, errorObject.toString());
                        }

                        if (customError.equals(labels.StringTable.successCodeOne()) || customError.equals(labels.StringTable.successCodeTwo())) {

                            // success codes need no further handling here

                        } else if (customError.equals(StringTable.uniquenessCode())) {
                            // Only the first entry of the uniqueness array is read.
                            JSONArray errorArray = errorObject.getJSONArray(logging.StringTable.uniquenessKey());
                            throw new PxUniquenessException(errorArray.getString(0));
                        } else if (customError.equals(BasketKeys.invalidInputsCode())) {
                            Map<String, List<String>> fieldErrorsMap = new HashMap<>();
                            JSONObject jsonObject = errorObject.optJSONObject(logging.StringTable.fieldErrorsKey());
                            JSONArray keys = jsonObject.names();
                            for (int i = 0; i < keys.length(); i++) {
                                String key = keys.getString(i);
                                List<String> errors = new ArrayList<>();
                                fieldErrorsMap.put(key, errors);
                                JSONArray jsonArray = jsonObject.getJSONArray(key);
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    errors.add(jsonArray.getString(j));
                                }
                            }

                            // The pref flag is set before the errors are displayed, so it is
                            // already true when displayFieldLevelError runs.
                            AppUtil.saveBoolToPrefs(getApplicationContext(), BasketKeys.fieldErrorPrefKey(), true);
                            displayFieldLevelError(fieldErrorsMap);
                            throw new PxInvalidInputsException(fieldErrorsMap);
                        } else {
                            throw new PxException(errorObject.optString(logging.StringTable.detailKey()), error.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (PxInvalidInputsException e) {
                        e.printStackTrace();
                    } catch (PxException e) {
                        e.printStackTrace();
                    } catch (PxUniquenessException e) {
                        e.printStackTrace();
                    }
                }

        }
        else if (type.equals(labels.StringTable.errorCodeThree()))
        {
                try {
                    JSONObject errorObject = new JSONObject(error.toString());
                    String customError = JSONUtil.optString(errorObject, BasketKeys.errorCodeKey());
                    if (customError == null)
                    {
                        String botErrorMessage = JSONUtil.optString(errorObject, labels.StringTable.errorMessageKey());
                        AppUtil.showerroralertdialog(this, botErrorMessage);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
        else if (type.equals(logging.StringTable.errorCodeFour()))
        {
                // For these types the alert shows the body's message field. If the body is not
                // JSON, nothing is shown and the exception is only logged.
                if(error.toString()!=null&&error.toString().length()>0) {
                    try {
                        String message = new JSONObject(error.toString()).optString(StringTable.messageKey());
                        AppUtil.showerroralertdialog(this, message);
                    } catch (Exception c) {
                        c.printStackTrace();
                    }
                }else{
                    AppUtil.showerroralertdialog(this, error.toString());
                }
        }
        else if (type.equals(BasketKeys.errorCodeFive()))
        {
                try {
                    JSONObject errorObject = new JSONObject(error.toString());
                    String customError = JSONUtil.optString(errorObject, BasketKeys.errorCodeKey());
                    if (customError == null)
                    {
                        String botErrorMessage = JSONUtil.optString(errorObject, labels.StringTable.errorMessageKey());
                        AppUtil.showerroralertdialog(this, botErrorMessage);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
        else if (type.equals(labels.StringTable.errorCodeSix()))
        {
                try {
                    JSONObject errorObject = new JSONObject(error.toString());
                    String customError = JSONUtil.optString(errorObject, BasketKeys.errorCodeKey());
                    if (customError == null)
                    {
                        String botErrorMessage = JSONUtil.optString(errorObject, labels.StringTable.errorMessageKey());
                        AppUtil.showerroralertdialog(this, botErrorMessage);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
        else if (type.equals(labels.StringTable.errorCodeSeven()))
        {
                if(error.toString()!=null&&error.toString().length()>0) {
                    try {
                        String message = new JSONObject(error.toString()).optString(StringTable.messageKey());
                        AppUtil.showerroralertdialog(this, message);
                    } catch (Exception c) {
                        c.printStackTrace();
                    }
                }else{
                    AppUtil.showerroralertdialog(this, error.toString());
                }
        }
        else if (type.equals(StringTable.errorCodeEight()))
        {
                if(error.toString()!=null&&error.toString().length()>0) {
                    try {
                        String message = new JSONObject(error.toString()).optString(StringTable.messageKey());
                        AppUtil.showerroralertdialog(this, message);
                    } catch (Exception c) {
                        c.printStackTrace();
                    }
                }else{
                    AppUtil.showerroralertdialog(this, error.toString());
                }
        }

    }

    private void displaysuccessalert() {
        // The "okpopup" preference is set while the success alert is open and is cleared when OK
        // is pressed.
        preferencesManager.setStringValue("okpopup", "EditUserProfile");

        String successMessage = getResources().getString(R.string.change_password_success_label);
        String oKLabel = "Ok" ;

        CustomDialogModal.DialogType dialogType = CustomDialogModal.DialogType.ALERT;
        CustomDialogModal.newInstance(EditAccountActivityDesign1.this, successMessage, oKLabel, dialogType, new DialogClickListner() {
            @Override
            public void onClick(int id, Dialog confirmationDialog, String value) {
                if (id == R.id.okButton) {
                        confirmationDialog.dismiss();
                        preferencesManager.setStringValue("okpopup", "");
                        preferencesManager.setStringValue("okpopup","");
                        // The text watcher is re-attached only while the edit fields are visible.
                        if(llEditfields.getVisibility()==View.VISIBLE){

                            setTextWatcherToEnable();

                        }
                }
            }});

    }

    /**
     * Hides the password labels and empties both password fields.
     */
    private void disableView() {
        if(tvConformPassword.getVisibility()==View.VISIBLE){
            tvConformPassword.setVisibility(View.GONE);
        }

        if(tvNewPassword.getVisibility()==View.VISIBLE){
            tvNewPassword.setVisibility(View.GONE);
        }

        newPassword.setText("");
        conformPassword.setText("");

    }

    private void checkingCheckBoxEnable() {
        FingerPrintAuthetication fingerPrintAutheticate = apiService.getFingerprintAutheticate(this);

        // If the stored fingerprint belongs to another card, the switch flow runs. With no stored
        // fingerprint or a matching card, it is enabled directly.
        if (fingerprintCheckbox.isChecked()) {
            String source = AppStringKeys.fingerprintSourceKey();

            if (fingerPrintAutheticate != null) {
                if (!fingerPrintAutheticate.getCardNum().equals(apiService.getCardNumber())) {
                    checkFingerPrintSwitch();
                } else {

                    checkFingerPrintEnable(source);
                }
            } else {

                checkFingerPrintEnable(source);
            }
        } else {


            // Unchecking clears both the app flag and the default-preferences flag. It also
            // deletes the fingerprint on the server for the current refresh token.
            AppUtil.saveBoolToPrefs(this, AppStringKeys.fingerprintPrefKey(), false);
            SharedPreferences shardedPreference = PreferenceManager.getDefaultSharedPreferences(this);
            // commit() writes synchronously, so the flag is false before deleteFingerprint is
            // called.
            shardedPreference.edit().putBoolean(AppStringKeys.defaultFingerprintKey(), false).commit();
            apiService.deleteFingerprint(this, apiService.getRefreshToken());
        }
    }

    @Override
    protected void onResume() {

        // The checkbox is synced only in design one without the new feature. It is checked only
        // when the stored fingerprint matches the current card.
        if(isDesignOneEnabled) {
            if(!isnewFeatureEnabled) {
                FingerPrintAuthetication authetication = apiService.getFingerprintAutheticate(this);
                if (checkFingerPrintFeature()) {
                    if (authetication != null) {
                        if (!authetication.getCardNum().equals(apiService.getCardNumber())) {
                            fingerprintCheckbox.setChecked(false);
                            tv_enable_finger.setText(R.string.switch_account_text);
                            String switchingAccount = StringTable.fingerprintEnabledPrefKey();
                            AppUtil.saveBoolToPrefs(this, switchingAccount, false);

                        } else {
                            fingerprintCheckbox.setChecked(true);
                            tv_enable_finger.setText(R.string.finger_print_enable_text);
                            String enabled = labels.StringTable.fingerprintEnabledKey();
                            AppUtil.saveBoolToPrefs(this, enabled, true);
                            String invideFingerEnabled = StringTable.fingerprintEnabledPrefKey();
                            AppUtil.saveBoolToPrefs(this, invideFingerEnabled, true);
                        }
                    } else {

                        fingerprintCheckbox.setChecked(false);

                    }
                } else {
                    fingerprintCheckbox.setChecked(false);
                }
            }
        }

        // The fingerprint state is set up before super.onResume runs.
        super.onResume();
    }

    public void checkFingerPrintSwitch() {
        // Missing hardware or a missing permission hides the fingerprint tab instead of showing an
        // error.
        if (biometricHelper != null && biometricHelper.isBiometricHardwareAvailable(this)) {
            if (!biometricHelper.isPermissionGranted(this)) {
                fingerPrintTabLayout.setVisibility(View.GONE);
            } else {
                if (!biometricHelper.isBiometricEnrolled(this)) {

                    // The static isDialogShown flag stops a second enrolment prompt from stacking
                    // on an open one. Both buttons reset it.
                    if(!CustomDialogModal.isDialogShown)

                    {

                        preferencesManager.setStringValue(StringTable.popupKey(), AppStringKeys.popupValue());

                        String message = getResources().getString(R.string.finger_add_atleast_one_finger);

                        CustomDialogModal.DialogType dialogType = CustomDialogModal.DialogType.ALERTDELETE;
                        DialogClickListner mListener=new DialogClickListner() {
                            @Override
                            public void onClick(int id, Dialog confirmationDialog, String value) {
                                // Both buttons untick the checkbox. Only confirm_no_btn opens the
                                // system security settings.
                                if (id == R.id.confirm_yes_btn) {
                                        confirmationDialog.dismiss();
                                        CustomDialogModal.isDialogShown=false;
                                        fingerprintCheckbox.setChecked(false);
                                        preferencesManager.setStringValue("yes_bottom", "");
                                } else if (id == R.id.confirm_no_btn) {
                                        fingerprintCheckbox.setChecked(false);
                                        Intent intent=new Intent("android.settings.SECURITY_SETTINGS");
                                        intent.putExtra("fromActionIntent", true);
                                        startActivity(intent);
                                        confirmationDialog.dismiss();
                                        CustomDialogModal.isDialogShown=false;
                                        preferencesManager.setStringValue("yes_bottom", "");
                                }
                            }
                        };
                        CustomDialogModal.newInstance(EditAccountActivityDesign1.this, "", message,AppStringKeys.yesLabel(),logging.StringTable.noLabel(), dialogType, mListener);
                    }

                } else {
                    // When a biometric is enrolled, this device's secure id is registered with the
                    // server under the current refresh token.
                    deviceId = Settings.Secure.getString(getContentResolver(), logging.StringTable.secureIdKey());

                    apiService.updateFingerPrintAutheticate(getApplicationContext(), apiService.getRefreshToken(), deviceId);
                    tv_enable_finger.setText(R.string.finger_print_enable_text);
                    AppUtil.saveBoolToPrefs(this, BasketKeys.biometricPrefKey(), true);
                }
            }
        } else {

            fingerPrintTabLayout.setVisibility(View.GONE);
        }
    }

    private void sendingDobtoserver(UserFields userFields) {
        String date = AppUtil.getTextValue(this, R.id.dateOfBirth);



        if ( date !=null) {
            // Each month name maps to the last day of the month before it, e.g. "January" gives
            // 1923-12-31 and "March" gives 1924-02-29, since 1924 is a leap year. Only the exact
            // English month names match.
            if (date.equals("January")) {


                datetopass = "1923-12-31";

            }

            if (date.equals("February")) {


                datetopass = "1924-01-31";

            }
            if (date.equals("March")) {

                datetopass = "1924-02-29";

            }
            if (date.equals("April")) {


                datetopass = "1924-03-31";
            }
            if (date.equals("May")) {


                datetopass = "1924-04-30";
            }

            if (date.equals("June")) {

                datetopass = "1924-05-31";


            }

            if (date.equals("July")) {

                datetopass = "1924-06-30";

            }
            if (date.equals("August")) {

                datetopass = "1924-07-31";

            }


            if (date.equals("September")) {

                datetopass = "1924-08-31";


            }
            if (date.equals("October")) {

                datetopass = "1924-09-30";
            }

            if (date.equals("November")) {

                datetopass = "1924-10-31";


            }
            if (date.equals("December")) {

                datetopass = "1924-11-30";


            }

            // The pattern must stay "yyyy-MM-dd" to match the literals above. The parsed instant
            // is wrapped as java.sql.Date for UserFields.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = null;
            try {
                date1 = format.parse(datetopass);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            userFields.setDateOfBirth(new java.sql.Date(date1.getTime()));
        }else{
            userFields.setDateOfBirth(null);
        }


    }


    private boolean editvalidateRequiredFields() {



        AppUtil.saveBoolToPrefs(this, BasketKeys.requiredFlagPrefKey(),false);
        List<String> requiredFields = AppUtil.requiredFieldsolo(this, R.string.edit_required_fields,
                getDateFields(), getCheckBoxFields(), getPhoneFields(),getListViewFields());
        validateRequiredCustomFields(requiredFields);
        validateRequiredFavoriteStore(requiredFields);
         String size = requiredFields.size() + "";
        Log.e(BasketKeys.requiredLogTag(), size);



        // Returns true when anything is missing. Only labels also listed in edit_required_fields
        // get an entry in errorMap.
        if (requiredFields.size() > 0) {

            String requiredField = getString(R.string.edit_required_fields);
            String[] mandatorylable = requiredField.split(BasketKeys.listSeparator());
            ArrayList<String> labelslist = new ArrayList<String>(Arrays.asList(mandatorylable));

            StringBuilder uLabels = new StringBuilder(getString(R.string.required_fields_text));
            for (String fLable : requiredFields) {
                for (String lLabel : labelslist) {
                    if (lLabel.equals(fLable)) {
                        String fieldLogTag = fLable + "";
                        Log.e(logging.StringTable.fieldLogTag(), fieldLogTag);

                        errorMap.put(fLable, StringTable.requiredFieldError());

                    }


                }
                uLabels.append(logging.StringTable.messageSeparator()).append(fLable);
            }
            displayError();
            return true;
        }

        return false;
    }


    private boolean validatefields() {

        AppUtil.saveBoolToPrefs(this, "fromapi",false);
        List<String>  requiredFields = AppUtil.requiredFieldsolo(this, R.string.edit_required_fields,
                getDateFields(), getCheckBoxFields(), getPhoneFields(),getListViewFields());
        validateRequiredCustomFields(requiredFields);
        validateRequiredFavoriteStore(requiredFields);
        Log.e("Size",requiredFields.size()+"");


        // This variant fills errorMap but does not display it. The caller must show the errors.
        if (requiredFields.size() > 0) {

            String requiredField = getString(R.string.edit_required_fields);
            String[] mandatorylable = requiredField.split(",");
            ArrayList<String> labelslist = new ArrayList<String>(Arrays.asList(mandatorylable));

            StringBuilder uLabels = new StringBuilder(getString(R.string.required_fields_text));
            for (String fLable : requiredFields) {
                for (String lLabel : labelslist) {
                    if (lLabel.equals(fLable)) {
                        String fieldLogTag = fLable+"";
                        Log.e("fieldvalue", fieldLogTag);

                        errorMap.put(fLable, "olo_required_field");

                    }



                }
                uLabels.append("\n").append(fLable);
            }
            return true;
        }

        return false;
    }



    private void validateRequiredCustomFields(List<String> requiredFields) {
        String requiredLabel = getString(R.string.edit_required_fields);
        // A blank required-fields resource means no custom question is checked.
        if (requiredLabel.trim().length() > 0)
        {
            String[] mandatoryFields = requiredLabel.split(logging.StringTable.fieldSeparator());
            ArrayList<String> mandatoryLabels = new ArrayList<>();
            for (String sField : mandatoryFields)
            {
                mandatoryLabels.add(sField.trim());
            }
            for (int i = 0; i < CUSTOM_QUESTION_IDS.length; i++)
            {
                View questionView = findViewById(CUSTOM_QUESTION_IDS[i]);
                if(questionView != null)
                {
                    String key = StringTable.customQuestionPrefix() + (i + 1);
                    boolean addField = false;

                    if (questionView instanceof EditText)
                    {
                        // An EditText counts as answered only if its value is non-null and not
                        // blank after trimming.
                        addField = !(AppUtil.getEditTextValue(this, CUSTOM_QUESTION_IDS[i]) == null ||
                                AppUtil.getEditTextValue(this, CUSTOM_QUESTION_IDS[i]).trim().equals(""));
                    }
                    else if (questionView instanceof Spinner)
                    {
                        int selItem = ((Spinner) questionView).getSelectedItemPosition();
                        // A spinner at position 0 is treated as unanswered, the same as no
                        // selection (-1).
                        addField = !(selItem == -1 || selItem == 0);
                    }

                    // A question is reported as missing only if its key appears in
                    // edit_required_fields and it has no answer.
                    if (mandatoryLabels.contains(key) && !addField)
                    {
                        // The reported name is the label prefix plus the 1-based number, e.g.
                        // index 2 is reported as question 3.
                        requiredFields.add( BasketKeys.customQuestionLabel() + (i + 1) );
                    }
                }
            }
        }
    }

    private void validateRequiredFavoriteStore(List<String> requiredFields) {
        String requiredLabel = getString(R.string.edit_required_fields);
        if (requiredLabel.trim().length() > 0)
        {
            // Entries are split on commas and trimmed, so spaces after commas in the resource do
            // not break matching.
            String[] mandatoryFields = requiredLabel.split(",");
            ArrayList<String> mandatoryLabels = new ArrayList<>();
            for (String sField : mandatoryFields)
            {
                mandatoryLabels.add(sField.trim());
            }

            View favoriteStore = findViewById(R.id.favorite_store);
            // The store spinner is checked only when it exists and is visible.
            if(favoriteStore != null && favoriteStore.getVisibility() == View.VISIBLE)
            {
                if (favoriteStore instanceof Spinner  )
                {
                    int selItem = ((Spinner) favoriteStore).getSelectedItemPosition();
                    // No selection (-1) is always reported. Position 0 is reported only when
                    // "favoriteStore" is listed in the required fields.
                    if (selItem == -1 || (selItem == 0 && mandatoryLabels.contains("favoriteStore")))
                    {
                        requiredFields.add( getString(R.string.favorite_store));
                    }
                }
            }
        }
    }


    private void saveData(boolean isFavoriteStore) {

        // A true result means fields are missing and errors have already been displayed, so
        // nothing is sent.
        if (editvalidateRequiredFields()) {

            return;
        }

        if (errorMap != null) {
            for (Map.Entry<String, String> entry : errorMap.entrySet()) {
                String key = entry.getKey();
                Resources res = getResources();
                int id = res.getIdentifier(AppStringKeys.fieldIdPrefix() + key, labels.StringTable.resourceTypeId(), getPackageName());
                findViewById(getResources().getIdentifier(key, labels.StringTable.resourceTypeId(), getPackageName()));
                TextView textInputLayout = (TextView) findViewById(id);


            }
            // Errors are cleared before sending so stale messages do not remain after a new
            // attempt.
            errorMap.clear();
        }

        UserFields userFields = makeUserFields();
        AccountFields accountFields = makeAccountFields();

        // The request uses the current card number and access token from apiService.
        customRepository.saveEditAccountVolley(userFields,accountFields, makeUniqueFieldsList(), apiService.getCardNumber(), apiService.getAccessToken(), false);

    }

    private void displayFieldLevelError(Map<String, List<String>> map) {
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            // Each server key must contain a "/" and the part after the first "/" is used as the
            // field key, e.g. "user/email" gives "email". A key with no "/" throws
            // ArrayIndexOutOfBoundsException here.
            String keys[] = entry.getKey().split("/");
            String errorKey = keys[1];
            // errorMap holds one message per field, so when a field has several server errors only
            // the last one is kept.
            for (String errorValue : entry.getValue()) {
                // Username and password errors are replaced by fixed message keys whatever the
                // server text was. Every other field keeps the server's text.
                if (errorKey.equalsIgnoreCase("username")) {
                    errorMap.put(errorKey, "user_name_too_short");
                } else if (errorKey.equalsIgnoreCase("password")) {
                    errorMap.put(errorKey, "password_too_short");
                }else {
                    errorMap.put(errorKey, errorValue);
                }
            }

        }
        displayError();
    }
}
