package com.jalvivio.client.android.app.activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.EnrollmentConfig;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.api.UserInformation;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInvalidInputsException;
import com.jalvivio.client.android.api.exception.PxUniquenessException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;
import com.jalvivio.client.android.app.util.PreferencesManager;
import com.jalvivio.client.android.app.volley.ApiService;
import com.jalvivio.client.android.app.volley.CustomRepository;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;
import com.jalvivio.client.android.database.FingerPrintAuthetication;
import com.jalvivio.client.android.json.AccountInformationJSON;
import com.jalvivio.client.android.json.EnrollmentConfigJSON;
import com.jalvivio.client.android.json.JSONUtil;
import com.jalvivio.client.android.json.LocationJSON;
import com.jalvivio.client.android.json.UserInformationJSON;

import strings.AppStringKeys;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.keys.StringTable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account-editing screen with two panes: the profile fields in llEditfields and the password pane
 * in securityLayout. It watches text changes to enable the save buttons. Every server reply
 * arrives through onRepoResponse and is routed by its tag string.
 */
public class EditAccountActivityDesign1 extends DrawerActivity implements View.OnClickListener, TextWatcher, RepoInterface {
    private static Long maxLocations;
    private EditText newPassword, conformPassword, etfavoriteStore;
    private ProgressDialog mProgressDialog;
    LinearLayout securityLayout;
    List<String> listFromSet;
    private AsyncTask<?, ?, ?> mTask;
    private TextView saveTextView, btnSave, btnDelete;
    private ArrayList<Store> storeLocations = null;
    private EnrollmentConfig enrollConfig = null;
    List<String> editRequiredFieldsForValidation = null;
    String currrentViewId = "";
    boolean isPasswordApiCalled = false, newDesignEnabled;
    TextView tabEditAccountTextView, tabSecurityTextView;
    LinearLayout llEditfields;
    String prevMobileNumber;
    boolean isValueEdited = false, isgifavailable;
    boolean isShowFingerPrintTab = false;
    boolean isSaveFromDialogClicked = false;
    Map<String, HashMap<TextView, EditText>> map;
    CustomRepository customRepository;
    PreferencesManager preferencesManager;
    AccountInformation accInfo;
    UserInformation userInfo;
    String stateProvince;
    Dialog gifDialog;
    ApiService apiService;

    /**
     * Enables or disables the save buttons from the text of the field being edited. Non-empty text
     * turns on the profile save button while the edit pane is visible. It turns on the password
     * save button only when both password fields have text.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (s.toString().length() > 0) {
            boolean editFieldsVisible = llEditfields.getVisibility() == View.VISIBLE;
            String reqRoleSaveOptional = StringTable.saveEnabledLabel();
            if (editFieldsVisible) {
                btnSave.setEnabled(true);
                btnSave.setBackground(getResources().getDrawable(R.drawable.button_primary_color_bg));
                AppUtil.setADALabelWithRoleAndHeading(btnSave, reqRoleSaveOptional, "", false);
            }
            if (securityLayout.getVisibility() == View.VISIBLE) {
                if (conformPassword.getText().length() > 0 && newPassword.getText().length() > 0) {
                    saveTextView.setEnabled(true);
                    saveTextView.setBackground(getResources().getDrawable(R.drawable.button_primary_color_bg));
                    AppUtil.setADALabelWithRoleAndHeading(saveTextView, reqRoleSaveOptional, "", false);
                }
            }
            isValueEdited = true;
        } else {
            // This branch reads editRequiredFieldsForValidation, so the list must be set before
            // any watched field can be cleared. currrentViewId names the field that has focus.
            boolean isRequiredField = editRequiredFieldsForValidation.contains(currrentViewId);
            String reqRole = AppStringKeys.saveDisabledLabel();
            // Clearing a required field disables the profile save button. Clearing an optional
            // field leaves it unchanged.
            if (isRequiredField) {
                btnSave.setEnabled(false);
                btnSave.setBackground(getResources().getDrawable(R.drawable.button_low_contrast_color_bg));
                AppUtil.setADALabelWithRoleAndHeading(btnSave, reqRole, "", false);
            } else if (conformPassword.getText().length() == 0 && newPassword.getText().length() == 0) {
                saveTextView.setEnabled(false);
                saveTextView.setBackground(getResources().getDrawable(R.drawable.button_low_contrast_color_bg));
                AppUtil.setADALabelWithRoleAndHeading(saveTextView, reqRole, "", false);
            }
            // The flag reflects only the latest change. Emptying one field clears it even if other
            // fields were edited.
            isValueEdited = false;
        }
    }


    /**
     * Replies chain into one another on load. A location reply calls callEnrollmentConfig.
     * GetEnrollmentConfig then requests user information, and GetUserInformation requests account
     * information. GetAccountInformation may finally request locations for the state. Because of
     * this order, userInfo is filled before account data is handled. A tag with no matching case
     * is ignored.
     */
    @Override
    public <T> void onRepoResponse(T t, String tag) {
        Log.e("onRepoResponse Success", "tag__" + tag + t.toString());
        JSONObject object;
        switch (tag) {
            case "GetAccountInformation":
                try {
                    object = new JSONObject(t.toString());
                    accInfo = AccountInformationJSON.fromJSON(object);
                    mTask = null;
                    fillaccountInfo();
                    // The check is on the stateProvince field, but the request uses the province
                    // from userInfo. That userInfo was set by the GetUserInformation case, which
                    // is what requested this reply.
                    if (stateProvince != null) {
                        customRepository.callGetLocationsForStateProvince(maxLocations, userInfo.getFields().getStateProvince(), null, true, null, false, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "GetUserInformation":
                JSONObject userObject;
                try {
                    userObject = new JSONObject(t.toString());
                    userInfo = UserInformationJSON.fromJSON(userObject);
                    filluserinfo();
                    // The account request is sent only after user information has been parsed and
                    // shown. Any exception above leaves the catch empty, so no account request
                    // follows.
                    customRepository.getAccountInformationVolley(apiService.getCardNumber(), apiService.getAccessToken(), false, true);
                } catch (Exception e) {
                }
                break;
             // Profile saves and password saves share this tag. isPasswordApiCalled tells them
             // apart, and it is reset on the password branch.
             case "saveEditAccountApiCallback":
                // Close the same kind of progress indicator that was opened, based on the same two
                // flags.
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
                if (isPasswordApiCalled == false) {
                    isValueEdited = false;
                    try {
                        object = new JSONObject((t.toString()));
                        if (object.getString("result").equals("success")) {
                            // "okpopup" stays set while the confirmation dialog is open and is
                            // cleared when OK is pressed.
                            preferencesManager.setStringValue("okpopup", "EditUserProfile");
                            CustomDialogModal.newInstance(EditAccountActivityDesign1.this, "Changes saved", "Ok", CustomDialogModal.DialogType.ALERT, new DialogClickListner() {
                                @Override
                                public void onClick(int id, Dialog dialog, String labelText) {
                                    if (id==R.id.okButton){
                                        dialog.dismiss();
                                        HIdeKeyboard();
                                        preferencesManager.setStringValue("okpopup","");
                                    }
                                }
                            });

                            // The mobile number is written to prefs only when none was recorded or
                            // the value in the field differs.
                            if (prevMobileNumber == null || !prevMobileNumber.equals(AppUtil.getPhoneValue(EditAccountActivityDesign1.this, R.id.mobilePhone))) {
                                AppUtil.saveStringToPrefs(EditAccountActivityDesign1.this, "mobile_number", AppUtil.getPhoneValue(EditAccountActivityDesign1.this, R.id.mobilePhone));
                            }
                            if (AppUtil.getBoolToPrefs(getApplicationContext(), "granted")) {
                                startGeofence();
                            }
                            // This save began from the dialog shown when leaving unsaved edits.
                            // After it succeeds, the screen switches to the security pane and
                            // detaches the text watchers.
                            if (isSaveFromDialogClicked) {
                                isSaveFromDialogClicked = false;
                                llEditfields.setVisibility(View.GONE);
                                securityLayout.setVisibility(View.VISIBLE);
                                btnSave.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                                btnDelete.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                                setTextWatcherToNull();
                                tabSecurityTextView.setBackground(getResources().getDrawable(R.drawable.edit_account_tab_selected_bg));
                                tabSecurityTextView.setTextColor(getResources().getColor(R.color.high_contrast_color));
                                tabEditAccountTextView.setBackground(getResources().getDrawable(R.drawable.edit_account_tab_unselected_bg));
                                tabEditAccountTextView.setTextColor(getResources().getColor(R.color.background_color));
                                AppUtil.setADALabelWithRoleAndHeading(tabEditAccountTextView, "Double tap to Select Edit Account ", "", false);
                                AppUtil.setADALabelWithRoleAndHeading(tabSecurityTextView, "security selected", "", false);
                            }
                            // Saving is disabled again until the next edit turns it back on in
                            // onTextChanged.
                            btnSave.setEnabled(false);
                            btnSave.setBackground(getResources().getDrawable(R.drawable.button_low_contrast_color_bg));
                            AppUtil.setADALabelWithRoleAndHeading(btnSave, "Save button ", "", false);
                        } else {
                            // The catch blocks below only print stack traces. So each error result
                            // has a visible effect only through what runs before its throw.
                            String result = JSONUtil.optString(object, "result");
                            if (result == null) {
                                final String msg = JSONUtil.optString(object, "error");
                                throw new PxException(msg, object.toString());
                            } else if (result.equals("success") || result.equals("cardCreatedSuccess")) {
                                // Nothing further to handle for these results.
                            } else if (result.equals("uniquenessConflict")) {
                                // Only the first conflicting field name is kept.
                                final JSONArray array = object.getJSONArray("conflictingFields");
                                throw new PxUniquenessException(array.getString(0));
                            } else if (result.equals("invalidInputs")) {
                                Map<String, List<String>> errors = new HashMap<>();
                                final JSONObject errorsByField = object.optJSONObject("errorsByField");
                                final JSONArray fieldNames = errorsByField.names();
                                // Errors are grouped by field name, for example {"email":
                                // ["taken", "invalid"]}.
                                for (int n = 0; n < fieldNames.length(); n++) {
                                    final String name = fieldNames.getString(n);
                                    final List<String> errorsThisField = new ArrayList<String>();
                                    errors.put(name, errorsThisField);
                                    final JSONArray errorsThisFieldJSON = errorsByField.getJSONArray(name);
                                    for (int m = 0; m < errorsThisFieldJSON.length(); m++) {
                                        errorsThisField.add(errorsThisFieldJSON.getString(m));
                                    }
                                }
                                // "fromapi" is set before the field errors are shown, so that
                                // display can tell these errors came from the server.
                                AppUtil.saveBoolToPrefs(getApplicationContext(), "fromapi", true);
                                // The errors are shown before the throw, since the thrown
                                // exception is only logged.
                                displayFieldLevelError(errors);
                                throw new PxInvalidInputsException(errors);
                            } else {
                                throw new PxException(object.optString("responseMessage"), t.toString());
                            }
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

                } else {
                    isPasswordApiCalled = false;
                    isValueEdited = false;
                    if (isSaveFromDialogClicked) {
                        isSaveFromDialogClicked = false;

                        // After a password save started from the dialog, "editpref" decides which
                        // pane opens. When the security pane is shown, its tab is disabled so it
                        // cannot be selected again.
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

                    // The password save button stays disabled until both password fields are
                    // filled again.
                    saveTextView.setEnabled(false);
                    saveTextView.setBackground(getResources().getDrawable(R.drawable.button_low_contrast_color_bg));
                    AppUtil.setADALabelWithRoleAndHeading(saveTextView, "Save button ", "", false);

                    displaysuccessalert();
                    disableView();
                    // disableView runs again before switching to tab 1 when the fingerprint tab
                    // was requested.
                    if (isShowFingerPrintTab) {
                        isShowFingerPrintTab = false;
                        disableView();
                        switchTab(1);
                    }
                }
                break;
            case "GetEnrollmentConfig":
                try {
                    object = new JSONObject(t.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
                // enrollConfig is set only on a "success" result. The custom questions UI and the
                // user information request still run, so enrollConfig can stay null there.
                try {
                    if (object.getString("result").equals("success")) {
                        enrollConfig = EnrollmentConfigJSON.fromJSON(object.getJSONObject("config"));
                    }
                } catch (JSONException e) {
                    try {
                        // The JSON error is wrapped in a PxException only so that it can be
                        // printed.
                        throw new PxException(e.getMessage(), t == null ? null : t.toString());

                    } catch (PxException failure) {
                        failure.printStackTrace();
                    }
                }
                setupCustomQuestionsUI();
                customRepository.getUserInformationVolley(false, true);
                break;
           case "getNearbyLocationsCallback":
                try {
                    JSONArray locations = null;
                    JSONObject object1 = new JSONObject(t.toString());
                    locations = object1.optJSONArray("locations");
                    if (locations != null) {
                        int len = locations.length();
                    }

                    ArrayList<Store> content = new ArrayList<Store>();

                    for (int i = 0; i < locations.length(); i++) {
                        content.add(LocationJSON.fromJSON(locations.getJSONObject(i)));
                    }
                    // A blank Store is put at index 0 as an empty first choice. For example, 3
                    // stores become a list of 4, with index 0 blank. No results set storeLocations
                    // to null.
                    if (content.size() > 0) {
                        this.storeLocations = content;
                        Store s = new Store();
                        this.storeLocations.add(0, s);
                    } else {
                        this.storeLocations = null;
                    }
                    setupFavoriteStoresUI();
                    customRepository.callEnrollmentConfig(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "getStoreByStoreTag":
                try {
                    JSONArray locations = null;
                    JSONObject object1 = new JSONObject(t.toString());
                    locations = object1.optJSONArray("locations");
                    if (locations != null) {
                        int len = locations.length();
                    }
                    ArrayList<Store> content = new ArrayList<Store>();
                    for (int i = 0; i < locations.length(); i++) {
                        content.add(LocationJSON.fromJSON(locations.getJSONObject(i)));
                    }
                    this.storeLocations = content;
                    // Stores are sorted by name, ignoring case, before the blank entry is added,
                    // so the blank stays first.
                    Collections.sort(storeLocations, new Comparator<Store>() {
                        @Override
                        public int compare(Store store, Store store2) {
                            return store.getName().compareToIgnoreCase(store2.getName());
                        }
                    });
                    Store s = new Store();
                    this.storeLocations.add(0, s);
                    setupFavoriteStoresUI();
                    mTask = null;
                    // mTask is cleared before runQueue, which lets the queue start its next task.
                    runQueue();
                    customRepository.callEnrollmentConfig(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "DeleteAccount":
                final FingerPrintAuthetication f;
                try {
                    object = new JSONObject(t.toString());
                    // Saved fingerprint data and identities are removed only when the deletion
                    // succeeds, and logout follows. Any other result leaves the session in place.
                    if (object.getString("result").equals("success")) {
                        f = apiService.getFingerprintAutheticate(EditAccountActivityDesign1.this);
                        if (f != null) {
                            apiService.deleteFingerprint(EditAccountActivityDesign1.this, f.getRefershToken());
                        }
                        AppUtil.sPxAPI.deleteFingerprint(EditAccountActivityDesign1.this, "");

                        AppUtil.sPxAPI.deleteAllIdenties(EditAccountActivityDesign1.this);
                        logoutMethod();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "getLocationsForStateProvinceTag":
                try {
                    JSONArray locations;
                    object = new JSONObject((t.toString()));
                    locations = object.optJSONArray("locations");
                    if (locations != null) {
                        int len = locations.length();
                    }

                    ArrayList<Store> content = new ArrayList<Store>();
                    for (int i = 0; i < locations.length(); i++) {
                        content.add(LocationJSON.fromJSON(locations.getJSONObject(i)));
                    }
                    if (content instanceof List) {
                        this.storeLocations = content;
                    } else {
                        if (storeLocations != null) {
                            storeLocations.clear();
                        }
                    }
                    List<String> list = new ArrayList<String>();
                    // The favorite store text is cleared because the list of choices is being
                    // replaced.
                    etfavoriteStore.setText("");
                    if (storeLocations != null && storeLocations.size() > 0) {
                        for (int i = 0; i < storeLocations.size(); i++) {
                            list.add(storeLocations.get(i).getName());
                        }

                        // Remove duplicate store names before sorting
                        Set<String> hashSet = new HashSet<String>();
                        hashSet.addAll(list);

                        // The set does not keep order, so the names are sorted afterwards. This
                        // String sort is case-sensitive, unlike the Store sort above. For example,
                        // ["b", "A", "b"] becomes ["A", "b"], then ["", "A", "b"].
                        listFromSet = new ArrayList<String>(hashSet);
                        Collections.sort(listFromSet);
                        listFromSet.add(0, "");
                    }else{
                        // Even with no stores, the list keeps a single blank choice.
                        listFromSet = new ArrayList<String>();
                        listFromSet.add(0, "");
                    }
                    setupFavoriteStoresUI();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

        }

    }

}
