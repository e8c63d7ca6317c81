package com.jalvivio.client.android.app.activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.jalvivio.client.android.api.AccountFields;
import com.jalvivio.client.android.api.UserFields;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInvalidInputsException;
import com.jalvivio.client.android.api.exception.PxUniquenessException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;
import com.jalvivio.client.android.app.util.PreferencesManager;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;
import java.util.HashMap;
import java.util.Map;

public class EditAccountActivityDesign1 extends DrawerActivity implements View.OnClickListener, TextWatcher, RepoInterface {

    PreferencesManager preferencesManager;
    LinearLayout llEditfields, securityLayout;
    Dialog gifDialog;
    boolean isgifavailable, newDesignEnabled;
    Map<String, String> errorMap = new HashMap<>();
    TextView tabEditAccountTextView, tabSecurityTextView;

    String strFirstName, prevMobileNumber; // var used to check if prev mobile number was changed
    boolean isValueEdited = false;

    boolean isShowFingerPrintTab = false;
    boolean isSaveFromDialogClicked = false;

    private TextView saveTextView;
    private TextView btnSave;
    private TextView btnDelete;
    private ProgressDialog mProgressDialog;
    private AsyncTask<?, ?, ?> mTask;

    /**
     * Saves the profile form in the background. If the constructor flag is true, the "Changes
     * saved" dialog is suppressed.
     */
    private class EditAccountTask extends AsyncTask<Void, Void, Object> {

        private UserFields mUserFields;
        private AccountFields mAccountFields;
        boolean showconfirmationalert;

        public EditAccountTask(boolean showalertdialog) {
            this.showconfirmationalert = showalertdialog;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // When offline, cancelling here means doInBackground and onPostExecute never run and
            // onCancelled runs instead. Returning early skips building the fields and showing a
            // loading dialog.
            if (!AppUtil.isConnected(EditAccountActivityDesign1.this)) {
                AppUtil.showerroralertdialog(EditAccountActivityDesign1.this,
                        getResources().getString(R.string.not_connected));
                cancel(true);
                return;
            }

            mUserFields = makeUserFields();
            mAccountFields = makeAccountFields();


            if (newDesignEnabled && isgifavailable) {
                gifDialog.show();
            } else {
                // Reuses any dialog that is still open. The dismiss paths set the field back to
                // null, so the next run creates a fresh one.
                if (mProgressDialog == null) {
                    mProgressDialog = AppUtil.showProgressDialog(EditAccountActivityDesign1.this, R.string.edit_loading_label, R.string.edit_loading_text, this);
                    mProgressDialog.show();
                    mProgressDialog.setCancelable(false);
                }
            }

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            // Clears the running task before runQueue() so the next queued work is not blocked by
            // this cancelled one.
            mTask = null;
            runQueue();
        }

        @Override
        protected Object doInBackground(Void... params) {
            // Failures are returned instead of thrown so onPostExecute can branch on the exception
            // type on the UI thread. A null result means the save succeeded.
            try {
                AppUtil.sPxAPI.editAccount(EditAccountActivityDesign1.this, mUserFields,
                        mAccountFields, makeUniqueFieldsList());
            } catch (Exception e) {
                return e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Cleared whether or not the save succeeded.
            isValueEdited = false; //reset the flag to false
            // Despite the name, true means success. It starts true, and only the generic branch
            // below clears it. The two specific branches return early, so it stays true only when
            // result is null.
            boolean errorOcurred = true;
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }

            errorMap.clear();
            String message = null;
            // The specific exception types are tested before the final Exception branch, which
            // would match them too.
            if (result instanceof PxUniquenessException) {
                PxUniquenessException px = (PxUniquenessException) result;
                // A clash on mobilePhone gets a fixed message; any other field is formatted by its
                // name.
                if (px.getField().equals("mobilePhone")) {

                    AppUtil.showerroralertdialog(EditAccountActivityDesign1.this, "This email and/or mobile phone number is currently in use");
                } else {
                    AppUtil.showerroralertdialog(EditAccountActivityDesign1.this, AppUtil.editformatUniquenessError(EditAccountActivityDesign1.this, px.getField()));
                }

                mTask = null;
                runQueue();
                return;
            } else if (result instanceof PxInvalidInputsException) {
                boolean isfromapi = true;
                // The "fromapi" flag is written before the field errors are shown.
                AppUtil.saveBoolToPrefs(getApplicationContext(), "fromapi", isfromapi);
                displayFieldLevelError(((PxInvalidInputsException) result).getErrorsByField());

                mTask = null;
                runQueue();
                return;
            } else if (result instanceof Exception) {
                errorOcurred = false;
                Exception pxAPIException = (Exception) result;
                message = AppUtil.mapError(EditAccountActivityDesign1.this, pxAPIException.getMessage());
                AppUtil.showerroralertdialog(EditAccountActivityDesign1.this, message);
                mTask = null;
                runQueue();
            }

            if (errorOcurred) { //if no error alert happened set data to views
                if (isOloEnabled || getResources().getBoolean(R.bool.is_design1_enabled)) {
                    strFirstName = ((EditText) findViewById(R.id.firstName)).getText().toString();
                    // An empty first name is neither stored nor shown in the header.
                    if (strFirstName != null && !strFirstName.equals("")) {
                        AppUtil.saveStringToPrefs(getApplicationContext(), "userFirstName", strFirstName);
                        updateUserNameUI();
                    }
                }

                //confirm that the changes were saved
                if (!showconfirmationalert) {
                    // While the dialog is open, "okpopup" holds the screen name. The OK button
                    // clears it.
                    preferencesManager.setStringValue("okpopup", "EditUserProfile");
                    CustomDialogModal.newInstance(EditAccountActivityDesign1.this, "Changes saved", "Ok", CustomDialogModal.DialogType.ALERT, new DialogClickListner() {
                        @Override
                        public void onClick(int clickedid, Dialog dialog, String attachment) {
                            switch (clickedid) {
                                case R.id.okButton: {
                                    dialog.dismiss();
                                    HIdeKeyboard();
                                    preferencesManager.setStringValue("okpopup", "");
                                }
                            }
                        }
                    });
                }

                //save to global variable if phone number modified
                if (prevMobileNumber == null || !prevMobileNumber.equals(AppUtil.getPhoneValue(EditAccountActivityDesign1.this, R.id.mobilePhone))) {
                    AppUtil.saveStringToPrefs(EditAccountActivityDesign1.this, "mobile_number", AppUtil.getPhoneValue(EditAccountActivityDesign1.this, R.id.mobilePhone));
                }

                // Geofencing restarts only if the "granted" preference was set.
                if(AppUtil.getBoolToPrefs(getApplicationContext(), "granted")){
                    startGeofence();
                }

            }

            // One-shot flag: it is cleared before switching to the security tab so a later save
            // does not switch again.
            if (isSaveFromDialogClicked) {
                isSaveFromDialogClicked = false;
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

            }
            // Disables Save after every completed run until another edit re-enables it.
            btnSave.setEnabled(false);
            btnSave.setBackground(getResources().getDrawable(R.drawable.button_low_contrast_color_bg));
            AppUtil.setADALabelWithRoleAndHeading(btnSave, "Save button ", "", false);
        }

    }

    /**
     * Changes the password by resending the current form values with the new password added.
     */
    class ChangePasswordTask extends AsyncTask<Void, Void, Object> {
        /**
         * This shadows the activity's mProgressDialog, so this task's dialog is tracked separately
         * from the profile task's.
         */
        ProgressDialog mProgressDialog;
        private UserFields mUserFields;
        String strnewpassword;

        public ChangePasswordTask(String newpass) {
            this.strnewpassword = newpass;
        }

        private AccountFields mAccountFields;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!AppUtil.isConnected(EditAccountActivityDesign1.this)) {
                AppUtil.showerroralertdialog(EditAccountActivityDesign1.this,
                        getResources().getString(R.string.not_connected));
                cancel(true);
                return;
            }

            if (newDesignEnabled && isgifavailable) {
                gifDialog.show();
            } else {
                if (mProgressDialog == null) {
                    mProgressDialog = AppUtil.showProgressDialog(EditAccountActivityDesign1.this, R.string.loading_title_label, R.string.loading_title_label, this);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                }
            }


            // Built after the dialog is shown. setPassword adds the new password on top of the
            // current form values, so the rest of the form is resent unchanged.
            mUserFields = makeUserFields();
            mAccountFields = makeAccountFields();
            mUserFields.setPassword(strnewpassword);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                // Passes null instead of makeUniqueFieldsList(), unlike the profile save.
                AppUtil.sPxAPI.editAccount(EditAccountActivityDesign1.this, mUserFields,
                        mAccountFields, null);
            } catch (Exception e) {
                return e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }

            String message = null;

            // Every failure branch returns. The tab restore, success alert and fingerprint switch
            // below therefore run only on success.
            if (result instanceof PxUniquenessException) {
                PxUniquenessException px = (PxUniquenessException) result;
                message = px.getField();
                AppUtil.showerroralertdialog(EditAccountActivityDesign1.this, message);
                return;
            } else if (result instanceof PxInvalidInputsException) {
                PxInvalidInputsException px = (PxInvalidInputsException) result;
                message = px.getMessage();
                AppUtil.showerroralertdialog(EditAccountActivityDesign1.this, message);
                return;
            }

            else if (result instanceof PxException) {
                PxException px = (PxException) result;
                message = px.getMessage();
                AppUtil.showerroralertdialog(EditAccountActivityDesign1.this, message);
                return;
            } else if (result instanceof Exception) {
                Exception pxException = (Exception) result;
                message = pxException.getMessage();
                AppUtil.showerroralertdialog(EditAccountActivityDesign1.this, message);
                return;
            }

            isValueEdited = false;
            if (isSaveFromDialogClicked) {
                isSaveFromDialogClicked = false;
                // "editpref" decides which tab is restored. The security tab is made non-clickable
                // only when it is the one shown.
                if (AppUtil.getBoolToPrefs(getApplicationContext(), "editpref")) {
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
                    AppUtil.setADALabelWithRoleAndHeading(tabSecurityTextView, "Double tap to Select security", "", false);

                } else {
                    llEditfields.setVisibility(View.GONE);
                    securityLayout.setVisibility(View.VISIBLE);
                    btnSave.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                    btnDelete.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                    tabEditAccountTextView.setBackground(getResources().getDrawable(R.drawable.edit_account_tab_unselected_bg));
                    tabEditAccountTextView.setTextColor(getResources().getColor(R.color.background_color));
                    tabSecurityTextView.setBackground(getResources().getDrawable(R.drawable.edit_account_tab_selected_bg));
                    tabSecurityTextView.setTextColor(getResources().getColor(R.color.high_contrast_color));
                    tabSecurityTextView.setClickable(false);
                    tabSecurityTextView.setEnabled(false);
                    AppUtil.setADALabelWithRoleAndHeading(tabEditAccountTextView, "Double tap to Select Edit Account ", "", false);
                    AppUtil.setADALabelWithRoleAndHeading(tabSecurityTextView, "security selected", "", false);
                }
            }
            saveTextView.setEnabled(false);
            saveTextView.setBackground(getResources().getDrawable(R.drawable.button_low_contrast_color_bg));
            AppUtil.setADALabelWithRoleAndHeading(saveTextView, "Save button ", "", false);

            displaysuccessalert();
            disableView();

            // One-shot flag: it is cleared before switchTab(1) so later successes stay on the
            // current tab.
            if (isShowFingerPrintTab) {
                isShowFingerPrintTab = false;
                disableView();
                switchTab(1);

            }
        }

    }
}
