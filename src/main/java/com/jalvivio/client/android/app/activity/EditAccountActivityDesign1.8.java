package com.jalvivio.client.android.app.activity;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.jalvivio.client.android.api.UserInformation;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.BiometricHelper;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.CustomPhoneNumberFormattingTextWatcher;
import com.jalvivio.client.android.app.util.CustomTextWatcher;
import com.jalvivio.client.android.app.util.DialogClickListner;
import com.jalvivio.client.android.app.util.PreferencesManager;
import com.jalvivio.client.android.app.volley.ApiService;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;
import com.jalvivio.client.android.database.PxDatabase;

import nolabel.NoLabelStrings;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import prefs.PromptPrefStrings;

import tabs.TabModeStrings;

import yeslabel.YesLabelStrings;

/**
 * Profile edit screen with change-password and biometric tabs; it listens to its own fields
 * through afterTextChanged and clicks through onClick.
 */
public class EditAccountActivityDesign1 extends DrawerActivity implements View.OnClickListener, TextWatcher, RepoInterface {

    private ImageView changePassImageView, fingerPrintImageView;

    private LinearLayout changePasswordTabLayout, fingerPrintTabLayout, custQuesLayout;
    private static final int[] CUSTOM_QUESTION_IDS = {R.id.Custom_Question_1, R.id.Custom_Question_2,R.id.Custom_Question_3,R.id.Custom_Question_4,R.id.Custom_Question_5,R.id.Custom_Question_6};

    private TextView    changePassTextView, fingerPrintTextView;
    private RelativeLayout fingerPrintContentLayout, changePassContentLayout;
    private TextView securityContentTextView;
    public static CheckBox fingerprintCheckbox;
    private EditText etMobileNumber, etPhoneNumber;
    KeyguardManager keyguardManager;
    BiometricHelper biometricHelper;
    ApiService apiService;
    PreferencesManager preferencesManager;
    String deviceId;
    private EditText newPassword;
    private EditText conformPassword;
    private EditText etFirstName;
    private EditText etLastName;
    private EditText etZipCode;
    private EditText etdateofbirth;


    /**
     * Number of digits a phone or mobile number must have. setTextWatcher replaces null with 14,
     * so validPhoneNumber must not run before it, or unboxing throws.
     */
    private Integer sPhone;

    /**
     * Keyed by field name ("phone" or "mobilePhone"), valued with the name of the error string
     * resource; validPhoneNumber adds to it and never clears it.
     */
    Map<String, String> errorMap = new HashMap();

    /**
     * Sets TextWatcher
     *
     */
    private void setTextWatcher() {
        etFirstName.addTextChangedListener(this);
        etLastName.addTextChangedListener(this);
        etZipCode.addTextChangedListener(this);
        etdateofbirth.addTextChangedListener(this);
        conformPassword.addTextChangedListener(this);
        newPassword.addTextChangedListener(this);
        etMobileNumber.addTextChangedListener(this);
        // LengthFilter counts every character typed, so the cap covers formatting characters as
        // well as digits.
        if(sPhone!=null) {
            etPhoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(sPhone)});
            etMobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(sPhone)});
        }else{
            etPhoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
            etMobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
        }
        // A configured length other than 14 gets the plain CustomTextWatcher. A null or 14 gets
        // the formatting watcher, and sPhone becomes 14 from then on.
        if (sPhone!=null && sPhone!=14) {

            etPhoneNumber.removeTextChangedListener(new CustomPhoneNumberFormattingTextWatcher(etPhoneNumber));
            etMobileNumber.removeTextChangedListener(new CustomPhoneNumberFormattingTextWatcher(etMobileNumber));
            etPhoneNumber.addTextChangedListener(new CustomTextWatcher(etPhoneNumber));
            etMobileNumber.addTextChangedListener(new CustomTextWatcher(etMobileNumber));
        }else{
            this.sPhone = 14;
            etPhoneNumber.removeTextChangedListener(new CustomTextWatcher(etPhoneNumber));
            etPhoneNumber.addTextChangedListener(new CustomPhoneNumberFormattingTextWatcher(etPhoneNumber));
            etMobileNumber.removeTextChangedListener(new CustomTextWatcher(etMobileNumber));
            etMobileNumber.addTextChangedListener(new CustomPhoneNumberFormattingTextWatcher(etMobileNumber));
        }
    }

    /**
     * Removes this TextWatcher from the profile fields
     *
     */
    private void setTextWatcherToNull() {
            // Only these five fields are detached, never the password fields; calls must pair with
            // setTextWatcherToEnable, since adding the same watcher twice delivers each change
            // twice.
            etFirstName.removeTextChangedListener(this);
            etLastName.removeTextChangedListener(this);
            etZipCode.removeTextChangedListener(this);
            etdateofbirth.removeTextChangedListener(this);
            etMobileNumber.removeTextChangedListener(this);
    }

    /**
     * Sets Enable for TextWatcher
     *
     */
    private void setTextWatcherToEnable() {
            etFirstName.addTextChangedListener(this);
            etLastName.addTextChangedListener(this);
            etZipCode.addTextChangedListener(this);
            etdateofbirth.addTextChangedListener(this);
            etMobileNumber.addTextChangedListener(this);
    }

    /**
     * Checks the length of the phone and mobile numbers
     *
     */
    private boolean validPhoneNumber(){
        boolean isValid = true;
        String mErrorMsg = "";
        String immutableFieldList = getResources().getString(R.string.immutable_fields);

        // This is a substring test on the raw resource text, so any entry that contains "phone"
        // also skips this check.
        if(!immutableFieldList.contains("phone")) {
            if (etPhoneNumber != null) {
                String strPhone = etPhoneNumber.getText().toString();
                if (!TextUtils.isEmpty(strPhone)) {
                    // Only digits are counted, so "(555) 123-4567" counts as 10 and must equal
                    // sPhone exactly; an empty field passes.
                    strPhone = strPhone.replaceAll("[^0-9]", "");
                    if (strPhone.length() < sPhone) {
                        mErrorMsg = "phonenumber_too_short";
                        isValid = false;
                    } else if (strPhone.length() > sPhone) {
                        mErrorMsg = "phonenumber_too_long";
                        isValid = false;
                    }
                }
            }
        }
        // If both numbers fail, this message overwrites the phone message, so only the mobile
        // error reaches errorMap.
        if(!immutableFieldList.contains("mobilePhone")) {
            if (etMobileNumber != null) {
                String strMobile = etMobileNumber.getText().toString();
                if (!TextUtils.isEmpty(strMobile)) {
                    strMobile = strMobile.replaceAll("[^0-9]", "");
                    if (strMobile.length() < sPhone) {
                        mErrorMsg = "mobilephone_too_short";
                        isValid = false;
                    } else if (strMobile.length() > sPhone) {
                        mErrorMsg = "mobilephone_too_long";
                        isValid = false;
                    }
                }
            }
        }

        // Each message name doubles as a string resource name, so getIdentifier finds its text; a
        // name with no matching resource gives id 0 and getString throws.
        if(!TextUtils.isEmpty(mErrorMsg)){
            ArrayList<String> smallLengthList = new ArrayList<>();
            smallLengthList.add("phonenumber_too_short");
            smallLengthList.add("phonenumber_too_long");
            smallLengthList.add("mobilephone_too_short");
            smallLengthList.add("mobilephone_too_long");
            for(String eMsg : smallLengthList){
                if(mErrorMsg.equals(eMsg)){
                    int stringId = getResources().getIdentifier(eMsg, "string", getPackageName());
                    Log.e("Err",""+getResources().getString(stringId));
                    if(eMsg.contains("mobile")) {
                        errorMap.put("mobilePhone", eMsg);
                    }else{
                        errorMap.put("phone", eMsg);
                    }
                }
            }
             // Called only when a check failed; a valid result leaves the displayed errors
             // untouched.
             displayError();
        }

        return isValid;
    }

    /**
     * Each child of custQuesLayout must be a RelativeLayout whose first child has an Integer tag
     * from 0 to 5. The tag picks the id in CUSTOM_QUESTION_IDS and the matching getCustomN value.
     * A null tag throws on unboxing, and a tag outside 0 to 5 throws on the array index.
     */
    private void fillCustomQuestionsData(UserInformation userInfo) {
        int i = 0;
        RelativeLayout customQuesContainer;
        for (int finalKey = 0, totalCustomQuestions = custQuesLayout.getChildCount(); finalKey < totalCustomQuestions; finalKey++ ) {

            customQuesContainer = (RelativeLayout) custQuesLayout.getChildAt(finalKey);
            View customQuesView = customQuesContainer.getChildAt(0);

            int key = (int) customQuesView.getTag();

        // EditText is a subclass of TextView, so this test must stay ahead of the TextView branch,
        // or edit fields would be filled by the read-only branch.
        if(customQuesView instanceof EditText) {
            EditText editText = (EditText) custQuesLayout.findViewById(CUSTOM_QUESTION_IDS[key]);

            switch(key) {
                case 0:
                    editText.setText(userInfo.getFields().getCustom1());
                    break;
                case 1:
                    editText.setText(userInfo.getFields().getCustom2());
                    break;
                case 2:
                    editText.setText(userInfo.getFields().getCustom3());
                    break;
                case 3:
                    editText.setText(userInfo.getFields().getCustom4());
                    break;
                case 4:
                    editText.setText(userInfo.getFields().getCustom5());
                    break;
                case 5:
                    editText.setText(userInfo.getFields().getCustom6());
                    break;
            }
        } else if(customQuesView instanceof Spinner) {
            // Items are compared with equals against the stored String, so only String items can
            // match; a null stored value never matches.
            Spinner spinner = (Spinner) custQuesLayout.findViewById(CUSTOM_QUESTION_IDS[key]);
              // selects the last matching item, or the first item when none matches
              switch (key) {
                  case 0:
                      i = 0;
                      for (int pos = 0; pos < spinner.getCount(); pos++) {
                          if (spinner.getItemAtPosition(pos).equals(userInfo.getFields().getCustom1())) {
                              i = pos;
                          }
                      }
                      break;
                  case 1:
                      i = 0;
                      for (int pos = 0; pos < spinner.getCount(); pos++) {
                          if (spinner.getItemAtPosition(pos).equals(userInfo.getFields().getCustom2())) {
                              i = pos;
                          }
                      }
                      break;
                  case 2:
                      i = 0;
                      for (int pos = 0; pos < spinner.getCount(); pos++) {
                          if (spinner.getItemAtPosition(pos).equals(userInfo.getFields().getCustom3())) {
                              i = pos;
                          }
                      }
                      break;
                  case 3:
                      i = 0;
                      for (int pos = 0; pos < spinner.getCount(); pos++) {
                          if (spinner.getItemAtPosition(pos).equals(userInfo.getFields().getCustom4())) {
                              i = pos;
                          }
                      }
                      break;
                  case 4:
                      i = 0;
                      for (int pos = 0; pos < spinner.getCount(); pos++) {
                          if (spinner.getItemAtPosition(pos).equals(userInfo.getFields().getCustom5())) {
                              i = pos;
                          }
                      }
                      break;
                  case 5:
                      i = 0;
                      for (int pos = 0; pos < spinner.getCount(); pos++) {
                          if (spinner.getItemAtPosition(pos).equals(userInfo.getFields().getCustom6())) {
                              i = pos;
                          }
                      }
                      break;
              }
              spinner.setSelection(i);
        }
        else if(customQuesView instanceof TextView) {

            TextView textView = (TextView) custQuesLayout.findViewById(CUSTOM_QUESTION_IDS[key]);
            switch(key) {
                case 0:
                    textView.setText(userInfo.getFields().getCustom1());
                    break;
                case 1:
                    textView.setText(userInfo.getFields().getCustom2());
                    break;
                case 2:
                    textView.setText(userInfo.getFields().getCustom3());
                    break;
                case 3:
                    textView.setText(userInfo.getFields().getCustom4());
                    break;
                case 4:
                    textView.setText(userInfo.getFields().getCustom5());
                    break;
                case 5:
                    textView.setText(userInfo.getFields().getCustom6());
                    break;
            }
        }


        }
    }
    /**
     * Tab 0 shows change password; any other value shows the biometric tab. Both tabs start from
     * the disabled look, and the switch then marks only the selected one.
     */
    private void switchTab(int tab) {
        int changeDrawable = R.drawable.change_password_disable;
        int fingerPrintDrawable = R.drawable.fingerprint_disable;
        int changePassTabBg = R.drawable.dotted_square_border;
        int fingerPrintTabBg = R.drawable.dotted_square_border;

        // Both labels are reset first so the previously selected tab loses its highlight.
        changePassTextView.setTextColor(ContextCompat.getColor(this, R.color.background_color));
        fingerPrintTextView.setTextColor(ContextCompat.getColor(this, R.color.background_color));

        int pwdLayoutVisibilty = View.GONE, fingerLayoutVisibility = View.GONE;
        String tabContent = "";
        switch (tab) {
            case 0:

                tabContent = getResources().getString(R.string.change_password_content_text);
                changeDrawable = R.drawable.change_password_enable;
                changePassTabBg = R.drawable.security_drawable_bg_design1;

                changePassTextView.setTextColor(ContextCompat.getColor(this, R.color.high_contrast_color));
                AppUtil.setADALabelWithRoleAndHeading(changePassTextView,"change password selected ", "", false);

                pwdLayoutVisibilty = View.VISIBLE;
                fingerLayoutVisibility = View.GONE;

                AppUtil.setADALabelWithRoleAndHeading(fingerPrintTextView,"Double tap to Select Biometric ", "", false);
                securityContentTextView.setFocusable(true);
                securityContentTextView.sendAccessibilityEvent(android.view.accessibility.AccessibilityEvent.TYPE_VIEW_FOCUSED);
                securityContentTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                AppUtil.setADALabelWithRoleAndHeading(securityContentTextView,tabContent, "", false);

                break;

            default:
                tabContent = getResources().getString(R.string.fingerprint_content_text);
                fingerPrintTabBg = R.drawable.security_drawable_bg_design1;
                fingerPrintDrawable = R.drawable.fingerprint_enable;

                fingerPrintTextView.setTextColor(ContextCompat.getColor(this, R.color.high_contrast_color));
                // Password text is cleared when leaving the password tab, so hidden values are not
                // kept.
                newPassword.setText("");
                conformPassword.setText("");
                pwdLayoutVisibilty = View.GONE;
                fingerLayoutVisibility = View.VISIBLE;

                AppUtil.hideKeyboard(fingerPrintTabLayout, this);
                AppUtil.setADALabelWithRoleAndHeading(changePassTextView,"Double tap to Select change password ", "", false);

                AppUtil.setADALabelWithRoleAndHeading(fingerPrintTextView,"fingerprint selected", "", false);
                securityContentTextView.setFocusable(true);
                securityContentTextView.sendAccessibilityEvent(android.view.accessibility.AccessibilityEvent.TYPE_VIEW_FOCUSED);
                securityContentTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                AppUtil.setADALabelWithRoleAndHeading(securityContentTextView,tabContent, "", false);

                break;
        }

        // Visibility and drawables are applied once after the switch, so each case only has to
        // choose values.
        changePassContentLayout.setVisibility(pwdLayoutVisibilty);
        fingerPrintContentLayout.setVisibility(fingerLayoutVisibility);
        securityContentTextView.setText(tabContent);
        changePasswordTabLayout.setBackgroundResource(changePassTabBg);
        fingerPrintTabLayout.setBackgroundResource(fingerPrintTabBg);
        changePassImageView.setImageResource(changeDrawable);
        fingerPrintImageView.setImageResource(fingerPrintDrawable);
    }

    /**
     * The string argument must not be null: it is compared with equals when biometrics are
     * enrolled and the keyguard is secure. A fingerprint tab request only switches the tab; any
     * other value starts enrollment of this device.
     */
    public void checkFingerPrintEnable(String string) {
        if(biometricHelper!=null && biometricHelper.isBiometricHardwareAvailable(this)) {
            if (!biometricHelper.isPermissionGranted(EditAccountActivityDesign1.this)) {
                // Without permission the biometric tab is hidden, the same as on devices without
                // the hardware.
                fingerPrintTabLayout.setVisibility(View.GONE);
            } else {
                if (!biometricHelper.isBiometricEnrolled(EditAccountActivityDesign1.this)) {
                    // The static flag stops a second prompt while one is open; each button handler
                    // resets it, or no later prompt would appear.
                    if (!CustomDialogModal.isDialogShown) {
                        // Marks the prompt as pending in preferences; each button handler clears
                        // "yes_bottom" when the dialog closes.
                        preferencesManager.setStringValue(PromptPrefStrings.promptKey(), PromptPrefStrings.promptValue());
                        String mfingerPrintMsg = getResources().getString(R.string.finger_add_atleast_one_finger);
                        CustomDialogModal.DialogType dialogType = CustomDialogModal.DialogType.ALERTDELETE;
                        DialogClickListner dialogClickListner = new DialogClickListner() {
                            @Override
                            public void onClick(int buttomId, Dialog dialog, String inputAccountCode) {
                                // The yes button turns the feature off and clears the
                                // "switchaccountenable" preference.
                                if (buttomId == R.id.confirm_yes_btn) {
                                    dialog.dismiss();
                                    CustomDialogModal.isDialogShown = false;
                                    fingerprintCheckbox.setChecked(false);
                                    AppUtil.saveBoolToPrefs(getApplicationContext(), "switchaccountenable",false);
                                    preferencesManager.setStringValue("yes_bottom", "");

                                } else if (buttomId == R.id.confirm_no_btn) {
                                    // The no button sends the user to system security settings to
                                    // enroll a fingerprint.
                                    Intent fingerPrmtntSettings = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                                    fingerPrmtntSettings.putExtra("fromActionIntent", true);
                                    startActivity(fingerPrmtntSettings);
                                    dialog.dismiss();
                                    CustomDialogModal.isDialogShown = false;
                                    preferencesManager.setStringValue("yes_bottom", "");

                                }
                            }
                        };
                        CustomDialogModal.newInstance(EditAccountActivityDesign1.this, "", mfingerPrintMsg, YesLabelStrings.yesLabel(), NoLabelStrings.noLabel(), dialogType, dialogClickListner);
                    }
                } else {

                    // Without a secure lock screen the method returns without changing the
                    // checkbox or switching tabs.
                    if (!keyguardManager.isKeyguardSecure()) {
                        return;
                    }
                    if (string.equals(TabModeStrings.fingerprintTabRequest())) {
                        switchTab(1);
                    } else {
                        if (biometricHelper != null && biometricHelper.isBiometricEnrolled(this)) {
                            // The key is generated before the authenticate call, so it exists when
                            // the prompt starts.
                            AppUtil.generateKey();
                        }
                        biometricHelper.authenticate(this, new BiometricHelper.BiometricCallback() {
                            @Override
                            public void onAuthenticationSuccess() {
                                fingerprintCheckbox.setChecked(true);
                                // ANDROID_ID identifies this device to the server together with
                                // the current refresh token.
                                deviceId = Settings.Secure.getString(getContentResolver(),
                                        Settings.Secure.ANDROID_ID);

                                AppUtil.saveBoolToPrefs(EditAccountActivityDesign1.this, "isEnableFingerPrint", false);
                                AppUtil.saveBoolToPrefs(EditAccountActivityDesign1.this, "isFingerPrintEnable", true);
                                apiService.addFingerPrintAutheticate(getApplicationContext(), apiService.getRefreshToken(), deviceId);
                                // Under any SSO or ordering integration, the stored third-party
                                // refresh token is copied for fingerprint login, but only when one
                                // exists for this card.
                                if (getResources().getBoolean(R.bool.is_sso_configured) || getResources().getBoolean(R.bool.is_olo_configuration_enabled)||getResources().getBoolean(R.bool.is_third_party_sso_enabled) ||getResources().getBoolean(R.bool.is_multisso_configured)) {
                                    PxDatabase db = new PxDatabase(EditAccountActivityDesign1.this);
                                    if(db.getThirdPartyRefreshToken(apiService.getCardNumber()) != null) {
                                        db.setThirdPartyRefreshTokenForFinger(apiService.getCardNumber(), db.getThirdPartyRefreshToken(apiService.getCardNumber()));
                                    }
                                }
                                if (getResources().getBoolean(R.bool.show_alert_success)) {
                                    // "okpopup" stays set while the success alert is open and is
                                    // cleared when OK is pressed.
                                    preferencesManager.setStringValue("okpopup", "EditUserProfile");
                                    String mmsg = getResources().getString(R.string.success_alert_fingerprint);
                                    CustomDialogModal.newInstance(EditAccountActivityDesign1.this,"", mmsg, "Ok", CustomDialogModal.DialogType.ALERT, new DialogClickListner() {
                                        @Override
                                        public void onClick(int buttomId, Dialog dialog, String inputAccountCode) {
                                            if (buttomId == R.id.okButton) {
                                                dialog.dismiss();
                                                preferencesManager.setStringValue("okpopup", "");
                                                CustomDialogModal.isDialogShown = false;

                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onAuthenticationFailed() {
                                // Failure and error are handled alike: the checkbox is unchecked,
                                // then checkingCheckBoxEnable runs.
                                fingerprintCheckbox.setChecked(false);
                                checkingCheckBoxEnable();
                            }

                            @Override
                            public void onAuthenticationError(int errorCode, CharSequence errString) {
                                fingerprintCheckbox.setChecked(false);
                                checkingCheckBoxEnable();
                            }
                        });

                    }
                }
            }
        }else{
            fingerPrintTabLayout.setVisibility(View.GONE);
        }
    }

}
