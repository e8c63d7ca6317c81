package com.jalvivio.client.android.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;
import com.jalvivio.client.android.app.util.PreferencesManager;
import com.jalvivio.client.android.app.volley.ApiService;
import com.jalvivio.client.android.app.volley.CustomRepository;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;
import com.jalvivio.client.android.database.PxDatabase;

import text.AppStringKeys;
import java.util.ArrayList;

import keys.StringTable;

public class EditAccountActivityDesign1 extends DrawerActivity implements View.OnClickListener, TextWatcher, RepoInterface {
    /**
     * Static, so it is shared by every instance of this activity. onActivityResult uses it, so it
     * must already be assigned when a result for request 999 arrives.
     */
    public static CheckBox fingerprintCheckbox;
    ArrayList<HelperClass> arrbtnlist = new ArrayList<>();
    TextView tabEditAccountTextView, tabSecurityTextView;
    LinearLayout llEditfields, securityLayout;
    private LinearLayout custQuesLayout;
    private TextView saveTextView;
    PreferencesManager preferencesManager;


    private TextView btnSave, btnDelete;
    AlertDialog saveSettingsDialog = null;
    AlertDialog deleteaccountDialog = null;
    TextView confirm_btn;
    TextView explanation_text;
    TextView cancel_btn;
    TextView confirm_del_btn;
    TextView explanation_del_text;
    TextView cancel_del_btn;
    TextView oopsText, oopsdelText;
    Typeface primaryTypeface;
    Typeface secondaryTypeface;

    CustomRepository customRepository;

    private EditText etFirstName, etLastName, etZipCode, etdateofbirth, etMobileNumber,
            etEmailAddress, etfavoriteStore, newPassword, conformPassword;
    private RelativeLayout conformPassLayout, newPassLayout;
    RelativeLayout lastName_lay, firstName_lay, postalCode_lay, favoriteStore_lay, dateOfBirth_lay;


    String deviceId;
    ApiService apiService;
    /**
     * Holds the resource entry name of the last touched view, or "" before any touch.
     */
    String currrentViewId = "";
    boolean isValueEdited = false;
    boolean isShowFingerPrintTab = false;
    boolean isSaveFromDialogClicked = false;

    /**
     * When null, the phone-number check on save is skipped.
     */
    private Integer sPhone;

    /**
     * Does nothing when no view has focus.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public class MyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            // getResourceEntryName throws if the view has no resource id, so every view given this
            // listener needs an id. Returning false leaves the touch unconsumed, so normal focus
            // and click handling still runs.
            currrentViewId = getResources().getResourceEntryName(view.getId());
            System.out.println("the curent view " + currrentViewId);
            setViewBg(view);
            return false;
        }
    }

    public class MyFocusListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // The soft keyboard is forced visible only when an EditText gains focus; other
                // views just get their background updated.
                if (v instanceof EditText)
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

                setViewBg(v);
            }
        }
    }

    /**
     * Asks the user to confirm or drop unsaved changes on tabName. The dialog view fields are
     * reassigned on each call, so they always refer to the latest dialog.
     */
    public void showSaveAlertDialog(final String tabName) {
        LayoutInflater li = LayoutInflater.from(EditAccountActivityDesign1.this);
        View alertLayoutView = li.inflate(R.layout.save_settings_dialog, null, false);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(EditAccountActivityDesign1.this, R.style.dialogFragmentStyle);
        builder.setView(alertLayoutView);
        confirm_btn = (TextView) alertLayoutView.findViewById(R.id.confirm_btn);
        explanation_text = (TextView) alertLayoutView.findViewById(R.id.explanation_text);
        cancel_btn = (TextView) alertLayoutView.findViewById(R.id.cancel_btn);
        oopsText = (TextView) alertLayoutView.findViewById(R.id.oops_text);
        confirm_btn.setText(getResources().getString(R.string.user_profile_save_alert_confirm_text));
        cancel_btn.setText(getResources().getString(R.string.user_profile_save_alert_cancel_text));

        explanation_text.setTypeface(primaryTypeface);
        confirm_btn.setTypeface(primaryTypeface);
        cancel_btn.setTypeface(primaryTypeface);
        oopsText.setTypeface(primaryTypeface);

        // The text is the description, then the tab prefix, the tab name and the tab suffix.
        explanation_text.setText(getResources().getString(R.string.user_profile_save_alert_description_text) + StringTable.tabPrefix() + tabName + AppStringKeys.tabSuffix());
        AppUtil.setADALabelWithRoleAndHeading(confirm_btn, labels.StringTable.confirmLabel(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(cancel_btn, labels.StringTable.cancelLabel(), "", false);
        confirm_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tab name is compared ignoring case. Any value other than "Edit
                        // Account" takes the security-tab path.
                        if (tabName.equalsIgnoreCase("Edit Account")) {
                            isSaveFromDialogClicked = true;
                            saveDataClearErrorMsg();
                            // sPhone is an Integer, so the null check must come first; comparing
                            // null with 8 would throw during unboxing. Phone validation runs only
                            // when sPhone is 8.
                            if (sPhone != null) {
                                if (sPhone == 8) {
                                    if (!validPhoneNumber()) {
                                        // Returning here skips the dismiss() below, so the dialog
                                        // stays open. isSaveFromDialogClicked has already been set
                                        // to true.
                                        return;
                                    }
                                }
                            }
                            // Only fields with text get their alert cleared; empty fields keep any
                            // message already shown.
                            for (HelperClass h : arrbtnlist) {
                                if (!h.getCustomtext().getText().toString().isEmpty()) {
                                    Log.e("Button", "" + (h.getCustomValue()));
                                    (h.getAlerttext()).setText("");
                                    (h.getAlerttext()).setVisibility(View.GONE);
                                }
                            }
                            saveData(true);
                        } else {
                            isSaveFromDialogClicked = true;
                            validateUserNamePasswordIsEmpty();
                        }

                        saveSettingsDialog.dismiss();
                    }
                });
        cancel_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel drops the pending edit: isValueEdited is reset and Save is
                        // disabled before the view changes.
                        saveSettingsDialog.dismiss();
                        isValueEdited = false;
                        // Cancelling on the Edit Account tab moves the screen to the security
                        // layout.
                        if (tabName.equalsIgnoreCase("Edit Account")) {
                            saveTextView.setEnabled(false);
                            saveTextView.setBackground(getResources().getDrawable(R.drawable.button_low_contrast_color_bg));
                            AppUtil.setADALabelWithRoleAndHeading(saveTextView, "Save button ", "", false);
                            llEditfields.setVisibility(View.GONE);
                            securityLayout.setVisibility(View.VISIBLE);
                            btnSave.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                            btnDelete.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                            tabSecurityTextView.setBackground(getResources().getDrawable(R.drawable.edit_account_tab_selected_bg));
                            tabSecurityTextView.setTextColor(getResources().getColor(R.color.high_contrast_color));
                            tabEditAccountTextView.setBackground(getResources().getDrawable(R.drawable.edit_account_tab_unselected_bg));
                            tabEditAccountTextView.setTextColor(getResources().getColor(R.color.background_color));

                            AppUtil.setADALabelWithRoleAndHeading(tabEditAccountTextView, "Double tap to Select Edit Account ", "", false);
                            AppUtil.setADALabelWithRoleAndHeading(tabSecurityTextView, "security selected", "", false);
                        } else {
                            saveTextView.setEnabled(false);
                            saveTextView.setBackground(getResources().getDrawable(R.drawable.button_low_contrast_color_bg));
                            AppUtil.setADALabelWithRoleAndHeading(saveTextView, "Save button ", "", false);
                            disableView();
                            // Passwords typed on the security tab are cleared when the change is
                            // cancelled.
                            newPassword.setText("");
                            conformPassword.setText("");
                            // The flag is consumed here, so the next cancel on this tab goes to
                            // the else branch and rebuilds the edit fields.
                            if (isShowFingerPrintTab) {
                                isShowFingerPrintTab = false;

                                disableView();
                                switchTab(1);

                            } else {
                                displayFields();
                                // Lays out the wrapper fields inside llEditfields in the order
                                // given by R.string.edit_field_order.
                                AppUtil.neworder(EditAccountActivityDesign1.this, R.string.edit_field_order,
                                        R.id.llEditfields, getWrapperFields());
                                custQuesLayout = findViewById(R.id.custom_questions_edit_layout);
                                customRepository.callEnrollmentConfig(false);

                                llEditfields.setVisibility(View.VISIBLE);
                                securityLayout.setVisibility(View.GONE);
                                btnSave.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                                btnDelete.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                                tabEditAccountTextView.setBackground(getResources().getDrawable(R.drawable.edit_account_tab_selected_bg));
                                tabEditAccountTextView.setTextColor(getResources().getColor(R.color.high_contrast_color));
                                tabSecurityTextView.setBackground(getResources().getDrawable(R.drawable.edit_account_tab_unselected_bg));
                                tabSecurityTextView.setTextColor(getResources().getColor(R.color.background_color));
                                tabSecurityTextView.setClickable(true);
                                tabSecurityTextView.setEnabled(true);
                                AppUtil.setADALabelWithRoleAndHeading(tabEditAccountTextView, "Edit Account selected", "", false);
                                AppUtil.setADALabelWithRoleAndHeading(tabSecurityTextView, "Double tap to Select security ", "", false);
                            }

                        }
                    }
                });


        saveSettingsDialog = builder.create();
        // Back and outside taps cannot close the dialog; only its two buttons dismiss it.
        saveSettingsDialog.setCancelable(false);
        WindowManager.LayoutParams wmlp = saveSettingsDialog.getWindow().getAttributes();
        wmlp.alpha = 0.90f;

        saveSettingsDialog.show();


    }

    /**
     * Confirming starts account deletion only when tabName is "Edit Account". On any other tab,
     * confirm only sets isSaveFromDialogClicked and closes the dialog.
     */
    public void showDeleteAccountAlertDialog(String tabName) {
        LayoutInflater li = LayoutInflater.from(EditAccountActivityDesign1.this);
        View alertLayoutView = li.inflate(R.layout.delete_account_dialog, null, false);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(EditAccountActivityDesign1.this, R.style.dialogFragmentStyle);
        builder.setView(alertLayoutView);
        confirm_del_btn = (TextView) alertLayoutView.findViewById(R.id.confirm_del_btn);
        explanation_del_text = (TextView) alertLayoutView.findViewById(R.id.explanation_del_text);
        cancel_del_btn = (TextView) alertLayoutView.findViewById(R.id.cancel_del_btn);
        oopsdelText = (TextView) alertLayoutView.findViewById(R.id.oops_del_text);
        confirm_del_btn.setText(getResources().getString(R.string.confirm_del_btn_text));
        cancel_del_btn.setText(getResources().getString(R.string.cancel_del_btn_text));

        explanation_del_text.setTypeface(secondaryTypeface);
        confirm_del_btn.setTypeface(primaryTypeface);
        cancel_del_btn.setTypeface(primaryTypeface);
        oopsdelText.setTypeface(primaryTypeface);

        explanation_del_text.setText(getResources().getString(R.string.delete_account_alert_description_text));
        AppUtil.setADALabelWithRoleAndHeading(explanation_del_text, getResources().getString(R.string.delete_account_alert_description_text), "", false);
        AppUtil.setADALabelWithRoleAndHeading(oopsdelText, getResources().getString(R.string.delete_account_alert_title_text), "", false);
        AppUtil.setADALabelWithRoleAndHeading(cancel_del_btn, "Double tap to " + getResources().getString(R.string.cancel_del_btn_text), "", false);
        AppUtil.setADALabelWithRoleAndHeading(confirm_del_btn, "Double tap to " + getResources().getString(R.string.confirm_del_btn_text), "", false);
        confirm_del_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tabName.equalsIgnoreCase("Edit Account")) {
                            isSaveFromDialogClicked = true;
                            dodeleteaccountfunction();
                        } else {
                            isSaveFromDialogClicked = true;
                        }
                        deleteaccountDialog.dismiss();
                    }
                });
        cancel_del_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteaccountDialog.dismiss();
                    }
                });

        deleteaccountDialog = builder.create();
        deleteaccountDialog.setCancelable(false);
        WindowManager.LayoutParams wmlp = deleteaccountDialog.getWindow().getAttributes();
        wmlp.alpha = 0.90f;

        deleteaccountDialog.show();


    }

    /**
     * Deletion uses the card number and access token held by apiService at the moment of the call.
     */
    public void dodeleteaccountfunction() {
        customRepository.dodeleteaccountVolley(apiService.getCardNumber(), apiService.getAccessToken(), false, true);
    }

    /**
     * Builds spoken labels from the current field contents, so call it after the fields are
     * filled. Each field used with getHint() must have a hint set, or toString() on the null hint
     * throws.
     */
    private void setLableForFeilds() {
        Log.e("etFirstName.getText().toString().trim()", "" + etFirstName.getText().toString().trim());
        if (!TextUtils.isEmpty(etFirstName.getText().toString().trim())) {
            AppUtil.setADALabelWithRoleAndHeading(firstName_lay, etFirstName.getText().toString() + " entered. Double tap to change", "", false);
        } else {
            AppUtil.setADALabelWithRoleAndHeading(firstName_lay, "Double tap to Enter " + etFirstName.getHint().toString(), "", false);
        }

        if (!TextUtils.isEmpty(etLastName.getText().toString().trim())) {
            AppUtil.setADALabelWithRoleAndHeading(lastName_lay, etLastName.getText().toString() + " entered. Double tap to change", "", false);
        } else {
            AppUtil.setADALabelWithRoleAndHeading(lastName_lay, "Double tap to Enter " + etLastName.getHint().toString(), "", false);
        }

        if (!TextUtils.isEmpty(etZipCode.getText().toString().trim())) {
            String getzipcodeadacheck = etZipCode.getText().toString();
            // Spreads the postal code out so a screen reader reads it digit by digit. replace("",
            // " ") puts a space before, between and after every character, then each "0" becomes
            // "zero" and trim() drops the outer spaces. For example, "02139" becomes "zero 2 1 3
            // 9".
            AppUtil.setADALabelWithRoleAndHeading(postalCode_lay, getzipcodeadacheck.
                    replace("", " ").replace("0", "zero").trim() + " entered. Double tap to change", "", false);
        } else {
            AppUtil.setADALabelWithRoleAndHeading(postalCode_lay, "Double tap to Enter " + etZipCode.getHint().toString(), "", false);

        }


        // Mobile number and email are announced as not editable, and their labels are set on the
        // EditText itself, not on a wrapper layout.
        AppUtil.setADALabelWithRoleAndHeading(etMobileNumber, "Your mobile phone  is " + etMobileNumber.getText().toString()
                + ". This field cannot be edited.", "", false);

        if (!TextUtils.isEmpty(etdateofbirth.getText().toString().trim())) {
            AppUtil.setADALabelWithRoleAndHeading(dateOfBirth_lay, etdateofbirth.getText().toString() + " entered. Double tap to change", "", false);

        } else {
            AppUtil.setADALabelWithRoleAndHeading(dateOfBirth_lay, "Double tap to Select birthday by scrolling below ", "", false);

        }


        AppUtil.setADALabelWithRoleAndHeading(etEmailAddress, "Your " + etEmailAddress.getHint().toString() + " is " +
                etEmailAddress.getText().toString() + ". This field cannot be edited.", "", false);

        if (!TextUtils.isEmpty(etfavoriteStore.getText().toString().trim())) {
            AppUtil.setADALabelWithRoleAndHeading(favoriteStore_lay, etfavoriteStore.getText().toString() + " entered. Double tap to change", "", false);

        } else {
            AppUtil.setADALabelWithRoleAndHeading(favoriteStore_lay, "Double tap to Select Favorite Store by scrolling below ", "", false);

        }


        // For the password fields only the character count is spoken, never the text itself.
        if (!TextUtils.isEmpty(newPassword.getText().toString().trim())) {
            AppUtil.setADALabelWithRoleAndHeading(newPassLayout,
                    newPassword.getText().length() + " characters for " + newPassword.getHint().toString() +
                            " have been entered and Double tap to change", "", false);

        } else {
            AppUtil.setADALabelWithRoleAndHeading(newPassLayout, "Double tap to Enter " + newPassword.getHint().toString() + " Secure text field", "", false);

        }

        if (!TextUtils.isEmpty(conformPassword.getText().toString().trim())) {
            AppUtil.setADALabelWithRoleAndHeading(conformPassLayout,
                    conformPassword.getText().length() + " characters for " + conformPassword.getHint().toString() +
                            " have been entered and Double tap to change", "", false);

        } else {
            AppUtil.setADALabelWithRoleAndHeading(conformPassLayout, "Double tap to Enter " + conformPassword.getHint().toString() + " Secure text field", "", false);

        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result for request code 999 is handled. RESULT_OK turns fingerprint sign-in on;
        // any other result unchecks the box and re-runs the checkbox state logic.
        if (requestCode == 999) {
            if (resultCode == RESULT_OK) {
                deviceId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
                // Both preference keys are written, one false and one true; keep the key spellings
                // exactly as they are.
                AppUtil.saveBoolToPrefs(this, "isEnableFingerPrint", false);
                AppUtil.saveBoolToPrefs(this, "isFingerPrintEnable", true);
                apiService.addFingerPrintAutheticate(getApplicationContext(), apiService.getRefreshToken(), deviceId);

                // If any of these sign-in configurations is on, the stored third-party refresh
                // token is copied to the fingerprint slot. The copy happens only when a token
                // exists for this card.
                if (getResources().getBoolean(R.bool.is_sso_configured) || getResources().getBoolean(R.bool.is_olo_configuration_enabled) || getResources().getBoolean(R.bool.is_third_party_sso_enabled) || getResources().getBoolean(R.bool.is_multisso_configured)) {
                    PxDatabase database = new PxDatabase(this);
                    if (database.getThirdPartyRefreshToken(apiService.getCardNumber()) != null) {
                        database.setThirdPartyRefreshTokenForFinger(apiService.getCardNumber(), database.getThirdPartyRefreshToken(apiService.getCardNumber()));
                    }
                }
                if (getResources().getBoolean(R.bool.show_alert_success)) {
                    // "okpopup" holds "EditUserProfile" while the success alert is up and is reset
                    // to "" when OK is tapped. CustomDialogModal.isDialogShown is cleared at the
                    // same time.
                    preferencesManager.setStringValue("okpopup", "EditUserProfile");
                    CustomDialogModal.newInstance(this, "", getResources().getString(R.string.success_alert_fingerprint), "Ok", CustomDialogModal.DialogType.ALERT, new DialogClickListner() {
                        @Override
                        public void onClick(int id, Dialog dialog, String response) {
                            if (id == R.id.okButton) {
                                dialog.dismiss();
                                preferencesManager.setStringValue("okpopup", "");
                                CustomDialogModal.isDialogShown = false;
                            }
                        }
                    });
                }

            } else {
                fingerprintCheckbox.setChecked(false);
                checkingCheckBoxEnable();
            }
        }
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


}
