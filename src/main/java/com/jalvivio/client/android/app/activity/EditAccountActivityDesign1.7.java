package com.jalvivio.client.android.app.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.api.UserInformation;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.bottomsheet.WheelView;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.PreferencesManager;
import com.jalvivio.client.android.app.util.WorkQueue;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;

import dv.ttxzd;

import app.constants.mokvc;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.keys.vwxkp;
import org.json.JSONException;
import org.json.JSONObject;

import app.logging.mqzsj;

import vm.rqyno;

/**
 * Edit-account screen that loads user and account data into the form, tracks whether anything
 * changed, and shows validation errors per field.
 */
public class EditAccountActivityDesign1 extends DrawerActivity implements View.OnClickListener, TextWatcher, RepoInterface {
    private EditText etEmailAddress, etMobileNumber, etPhoneNumber, etCompanyName, etAddressLine1, etAddressLine2, etCity, etZipCode, etFirstName, etLastName, etcountry, etFaxNumber, etstate,
            etdateofbirth, etanniversaryDate, etfavoriteStore, etsalutation;
    private TextView btnSave;
    private LocationManager locationManager;
    private Boolean checkSettings = false;
    private ArrayList<Store> storeLocations = null;
    public boolean isGPSEnabled = false;
    String[] permissions = {rqyno.txqzm(), vwxkp.sedhu()};

    Map<String, String> errorMap = new HashMap<String, String>();
    MyFocusListener myFocusListener = new MyFocusListener();
    MyTouchListener myTouchListener = new MyTouchListener();
    ArrayList<HelperClass> arrbtnlist = new ArrayList<>();
    private ProgressDialog mProgressDialog;
    Typeface primaryTypeface;
    boolean fromApi = false;
    Dialog gifDialog;
    boolean isStoringDobServer;
    AccountInformation accInfo;

    private int width;
    int height;

    private WorkQueue<AsyncTask<?, ?, ?>> mQ;
    private AsyncTask<?, ?, ?> mTask;
    List<String> listFromSet;
    String strfield;
    PreferencesManager preferencesManager;
    ListBottomSheet listFavStoreBottomSheet;
    BottomSheetDialog bottomSheetFavDialog;
    boolean isgifavailable;
    UserInformation userInfo;
    String strFinalValue, prevMobileNumber;
    Typeface secondaryTypeface;
    private Integer sPhone;
    String strFirstName;
    String stateProvince;
    boolean newDesignEnabled;
    CheckBox mOptIn;
    /**
     * Index of the last store picked in the favorite store wheel.
     */
    int favStorePos = 0;
    /**
     * True only while the form differs from the loaded values. It goes together with the Save
     * button's enabled state.
     */
    boolean isValueEdited = false;
    boolean isMobOptinEnabled = false;
    boolean isEmailOptinEnabled = false;

  /**
   * Walks errorMap, which maps a field's view id name to a validation rule name, and marks each
   * field, either inline or with a dialog. Then it flags empty custom questions and hides the
   * keyboard.
   */
  private  void displayError() {
        if(errorMap.size()> 0) {
            Iterator<Map.Entry<String, String>> iterator = errorMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> item = iterator.next();
                String fieldName = item.getKey();
                String validationRule = item.getValue();

                // The label id is looked up under a prefixed form of the field name and the input
                // id under the name itself. A name with no matching view gives null here, and
                // instanceof is false for null, so the checks below skip it.
                int labelId = getResources().getIdentifier(mqzsj.nairl() + fieldName, ttxzd.lerad(), getPackageName());

                int fieldId = getResources().getIdentifier(fieldName, ttxzd.lerad(), getPackageName());
                View fieldViewtest = findViewById(labelId);
                View fieldView = findViewById(fieldId);
                if (fieldView instanceof RewardsListView) {
                    // Error strings for a RewardsListView are named after both field and rule, so
                    // each rule can carry its own message. getIdentifier returns 0 when no such
                    // string exists, which falls back to uniqueness_other.
                    int errorId= getResources().getIdentifier(fieldName + mqzsj.ypucp() + validationRule, mokvc.udasa(), getPackageName());
                    if (errorId == 0) {
                        errorId = R.string.uniqueness_other;
                    }
                    AppUtil.showerroralertdialog(EditAccountActivityDesign1.this, getString(errorId));
                    continue;
                }
                // Skip fields whose label is not a TextView

                if (!(fieldViewtest instanceof TextView)) {
                    continue;
                }

                // For every other field the message depends only on the rule name, so fields that
                // share a rule share its text.
                int errorId = getResources().getIdentifier(validationRule,mokvc.udasa(), getPackageName());

                if (errorId == 0) {
                    errorId = R.string.uniqueness_other;
                }

                // A field that resolves but is not an EditText has no inline label to write into,
                // so its message goes to an alert dialog instead.
                if (!(fieldView instanceof EditText)) {


                    AppUtil.showerroralertdialog(EditAccountActivityDesign1.this, getString(errorId));

                    continue;
                }

                EditText etField = (EditText) findViewById(fieldId);
                TextView labelField = (TextView) findViewById(labelId);
                String strFontFamily = getResources().getString(R.string.secondary_font);
                AssetManager assets = getResources().getAssets();
                if(!TextUtils.isEmpty(strFontFamily)) {
                    try {
                        if (assets.open(strFontFamily) != null) {
                            primaryTypeface = Typeface.createFromAsset(getAssets(), strFontFamily);
                            labelField.setTypeface(secondaryTypeface);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                if ((etField != null) && (labelField != null)) {
                    etField.setBackgroundResource(R.drawable.input_field_error_bg_design1);

                    labelField.setVisibility(View.VISIBLE);
                    // After an error the field stays unfocusable. Nothing in this method makes it
                    // focusable again.
                    etField.setFocusableInTouchMode(false);
                    etField.setFocusable(false);
                    // Capitalises only the first letter, for example firstName becomes Firstname.
                    // fieldName is never empty here because it already resolved to a view id.
                    String CustomerField = fieldName.substring(0, 1).toUpperCase() +fieldName.substring(1).toLowerCase();

                    // This preference decides whether the message is shown as is or prefixed with
                    // the field name.
                    fromApi =  AppUtil.getBoolToPrefs(getApplicationContext(),mqzsj.thnpb());
                    if (fromApi) {
                        strfield = getString(errorId);
                    } else {
                        strfield = CustomerField+mqzsj.xhmnj() + getString(errorId);
                    }
                    String equallingStrings = getString(errorId).toLowerCase();
                    String lowerCustomerField = CustomerField.toLowerCase();
                    // When the message already names the field, it is shown without the field
                    // prefix so the name does not appear twice. One field-name substring gets a
                    // fixed text instead.
                    if (equallingStrings.contains(lowerCustomerField)) {
                        if (lowerCustomerField.contains(ttxzd.ygcyg())) {
                            strFinalValue =mokvc.klqxr();
                        } else {
                            strFinalValue = getString(errorId);
                        }
                    } else if(lowerCustomerField.equalsIgnoreCase(rqyno.rwkuo())){
                        strFinalValue = getResources().getString(R.string.invalid_anniversary);

                    } else if(lowerCustomerField.equals(mqzsj.udqin())) {
                        strFinalValue = ttxzd.qrrvp();
                    }

                    else {
                        strFinalValue = strfield;
                    }
                    labelField.setText(strFinalValue);
                }
                if(fieldView instanceof EditText) {
                    EditText edittext = (EditText) findViewById(fieldId);
                    edittext.setTextColor(getResources().getColor(R.color.high_contrast_color));
                    edittext.setTypeface(secondaryTypeface);
                }


            }


        }
        // Custom question rows are checked separately from errorMap. Any row left empty gets its
        // own label text plus a fixed suffix and the error background.
        for(final HelperClass helper : arrbtnlist){
            if(helper.getCustomtext().getText().toString().isEmpty()){
                helper.getAlerttext().setVisibility(View.VISIBLE);
                helper.getAlerttext().setText(helper.getCustomValue()+ mokvc.ljnmi());
                helper.getCustomtext().setBackgroundResource(R.drawable.input_field_error_bg_design1);

                // The first touch restores the normal background and hides the alert. Returning
                // false lets the touch still reach the EditText, so it focuses and accepts typing
                // as usual.
                helper.getCustomtext().setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        helper.getCustomtext().setBackgroundResource(R.drawable.register_input_field_bg_design1);
                        helper.getAlerttext().setVisibility(View.GONE);
                        return false;
                    }
                });


            }
        }

        hideKeyboard();
    }

    /**
     * Caches the screen size in pixels as it is when this runs.
     */
    private void initializeActivityDefaults() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }

    private List<String> makeUniqueFieldsList() {
        // Unique fields come from the edit_unique_fields resource, checked against the date,
        // checkbox, edit and phone field lists.
        return AppUtil.uniqueFields(this, R.string.edit_unique_fields, getDateFields(), getCheckBoxFields(), getEditFields(), getPhoneFields(), true);
    }

    /**
     * When nothing has focus, a throwaway View stands in so the calls below have a receiver
     * instead of null.
     */
    private void HIdeKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(ttxzd.ggyxu());
        View currentFocus = getCurrentFocus();
        if (currentFocus == null) {
            currentFocus = new View(this);
        }
        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        currentFocus.clearFocus();
    }

    public void startGeofence() {
        if (accInfo != null) {
            int position = 0;
            Boolean shouldStartGeofence = false;
            if (accInfo.getFields().getFavoriteStore() != null) {
                // Pull the store code out of the favorite store JSON text
                String storeCode = accInfo.getFields().getFavoriteStore().replace("\"", "").replace("code", "").split(":")[1];
                String trimmedCode = storeCode.substring(0, storeCode.length() - 1);
                Spinner spinner = (Spinner) findViewById(R.id.favorite_store);
                try {
                    for (; position < spinner.getCount(); position++) {
                        if (!spinner.getItemAtPosition(position).equals(trimmedCode)) {
                            shouldStartGeofence = true;
                            break;
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (shouldStartGeofence) {
                    // An unset preference or the value "true" sets checkSettings. Any other value
                    // leaves it as it was, and it is never cleared here, so once true it stays
                    // true.
                    if (AppUtil.getStringToPrefs(this, "location_geofence") == null) {
                        checkSettings = true;
                    } else if (AppUtil.getStringToPrefs(this, "location_geofence").equals("true")) {
                        checkSettings = true;
                    }
                    new Geofencing(this, checkSettings).startGeofence();
                }
            }
        }
    }

    /**
     * Closes whichever dialog this configuration uses: the gif dialog when both flags are set,
     * otherwise the ProgressDialog.
     */
    private void dismissProgressBar() {
        if (newDesignEnabled && isgifavailable) {
            if (gifDialog != null && gifDialog.isShowing()) {
                gifDialog.dismiss();
            }
        } else {
            // dismiss can throw if the activity's window is already gone, so a failure here does
            // not break onStop or onDestroy.
            try {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStop() {
        // Dismissed before super so the dialog does not outlive the activity's window.
        dismissProgressBar();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        dismissProgressBar();
        super.onDestroy();
    }

    /**
     * Builds the favorite store bottom sheet from storeLocations. Each pick enables Save and marks
     * the form edited.
     */
    private void setupFavoriteStoresUI() {
        List<String> optionalFieldsList = null;
        List<String> requiredFieldsList = null;
        if (storeLocations != null) {
            String str = getString(R.string.edit_optional_fields);
            if (str != null && str.trim().length() > 0) {
                // Despite the local names, edit_optional_fields fills optionalFieldsList and
                // edit_required_fields fills requiredFieldsList.
                String[] requiredFields = str.split(",");
                if (requiredFields != null && requiredFields.length != 0) {
                    optionalFieldsList = new ArrayList<String>();
                    for (String field : requiredFields) {
                        optionalFieldsList.add(field.trim());
                    }
                }
            }
            str = getString(R.string.edit_required_fields);
            if (str.trim().length() > 0) {
                String[] optionalFields = str.split(",");
                if (optionalFields != null && optionalFields.length != 0) {
                    requiredFieldsList = new ArrayList<String>();
                    for (String field : optionalFields) {
                        requiredFieldsList.add(field.trim());
                    }
                }
            }
            boolean isFavoriteStoreFound = false;
            if (optionalFieldsList != null && optionalFieldsList.contains("favoriteStore")) {
                isFavoriteStoreFound = true;
            }
            if (requiredFieldsList != null && requiredFieldsList.contains("favoriteStore")) {
                isFavoriteStoreFound = true;
            }
            // The favorite store control is wired here only when favoriteStore appears in either
            // field list.
            if (isFavoriteStoreFound == true) {
                ArrayList<String> favList = new ArrayList<String>();
                for (int i = 0; i < storeLocations.size(); i++)
                    favList.add(storeLocations.get(i).getName());

                etfavoriteStore = (EditText) findViewById(R.id.favoriteStore);
                etfavoriteStore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheetFavDialog.show();
                        Toast.makeText(getApplicationContext(),"clicked", Toast.LENGTH_SHORT).show();
                    }
                });

                locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                // getting GPS status
                isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                for (String permission :  permissions){
                    ContextCompat.checkSelfPermission(getApplicationContext(),permission);
                }

            }
        }
        listFavStoreBottomSheet = new ListBottomSheet();
        etfavoriteStore = (EditText) findViewById(R.id.favoriteStore);
        if (storeLocations != null) {
            preferencesManager.setStringValue("close_bottom", "Favorite Store");
            bottomSheetFavDialog = listFavStoreBottomSheet.createListBottomSheetFavor(this, storeLocations, "favouritestore");

            listFavStoreBottomSheet.setListChangeListener(new ListBottomSheet.ListChangeListener() {
                @Override
                public void onListChangeListener(WheelView picker_sector, int oldVal, int newVal, String item) {
                    btnSave.setEnabled(true);
                    btnSave.setBackground(getResources().getDrawable(R.drawable.button_primary_color_bg));
                    AppUtil.setADALabelWithRoleAndHeading(btnSave, "Double tap to Save above information", "", false);
                    etfavoriteStore.setText(item);
                    favStorePos = newVal;
                    isValueEdited = true;
                }
            });

            // favoritestores based on state
            if (listFromSet!=null) {
                if (getResources().getBoolean(R.bool.is_favoritestore_based_state_enabled)){

                    // With state-based stores enabled, this sheet and listener replace the ones
                    // just created. This listener does not update favStorePos.
                    bottomSheetFavDialog = listFavStoreBottomSheet.createListBottomSheetFavoritestore(this, (ArrayList<String>) listFromSet, "favouritestore");
                    listFavStoreBottomSheet.setListChangeListener(new ListBottomSheet.ListChangeListener() {
                        @Override
                        public void onListChangeListener(WheelView picker_sector, int oldVal, int newVal, String item) {
                            btnSave.setEnabled(true);
                            btnSave.setBackground(getResources().getDrawable(R.drawable.button_primary_color_bg));
                            AppUtil.setADALabelWithRoleAndHeading(btnSave, "Double tap to Save above information", "", false);
                            etfavoriteStore.setText(item);
                            isValueEdited = true;
                        }
                    });
                }
            }
        }

            // Replaces the click listener set earlier, so this one is what runs. It shows an error
            // when no sheet exists, which is the case whenever storeLocations is null. Touch and
            // focus listeners are attached only on the first click.
            etfavoriteStore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(bottomSheetFavDialog != null) {
                        bottomSheetFavDialog.show();
                    } else {
                        AppUtil.showerroralertdialog(EditAccountActivityDesign1.this,getResources().getString(R.string.favorite_store_empty));
                    }
                    etfavoriteStore.setOnTouchListener(myTouchListener);
                    etfavoriteStore.setOnFocusChangeListener(myFocusListener);
                }
            });


    }

    private void runQueue() {
        // Runs at most one queued task at a time. The next one starts only while mTask is null.
        if (mTask == null && !mQ.isEmpty()) {
            mTask = mQ.poll();
            mTask.execute();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forces portrait on every configuration change, so width and height keep portrait values.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void fillaccountInfo() {
        if (accInfo != null && accInfo.getFields().getFavoriteStore() != null) {
            String favoriteStore = accInfo.getFields().getFavoriteStore();

            String resName = "";
            JSONObject favStore;
            try {
                // Malformed JSON leaves resName as "", which clears the field. A missing label
                // gives "" from optString.
                favStore = new JSONObject(favoriteStore);
                resName = favStore.optString("label");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            etfavoriteStore = (EditText) findViewById(R.id.favoriteStore);
            etfavoriteStore.setText(resName);
            // The field now matches the server value, so Save is disabled and the edited flag is
            // reset.
            btnSave.setEnabled(false);
            btnSave.setBackground(getResources().getDrawable(R.drawable.button_low_contrast_color_bg));
            AppUtil.setADALabelWithRoleAndHeading(btnSave, "Save button ", "", false);

            isValueEdited = false;

        }
    }

    private void filluserinfo() {
        // Render the user info into the form fields
        if (userInfo != null) {
            if (userInfo.getFields() != null) {
                try {
                    etsalutation = (EditText) findViewById(R.id.salutation);
                    etEmailAddress = (EditText) findViewById(R.id.email);
                    etLastName = (EditText) findViewById(R.id.lastName);
                    etPhoneNumber = (EditText) findViewById(R.id.phone);
                    etFaxNumber = (EditText) findViewById(R.id.fax);
                    etMobileNumber = (EditText) findViewById(R.id.mobilePhone);
                    etdateofbirth = (EditText) findViewById(R.id.dateOfBirth);

                    etCompanyName = (EditText) findViewById(R.id.companyName);
                    etanniversaryDate = (EditText) findViewById(R.id.anniversaryDate);
                    etAddressLine1 = (EditText) findViewById(R.id.address1);
                    etAddressLine2 = (EditText) findViewById(R.id.address2);
                    etCity = (EditText) findViewById(R.id.city);
                    etcountry = (EditText) findViewById(R.id.country);
                    etstate = (EditText) findViewById(R.id.stateProvince);
                    // Keep the state when the favorite store depends on it
                    if (userInfo.getFields().getStateProvince()!=null){
                        if (getResources().getBoolean(R.bool.is_favoritestore_based_state_enabled)){
                            stateProvince = userInfo.getFields().getStateProvince();
                        }
                    }
                    etstate.setText(userInfo.getFields().getStateProvince());

                    etZipCode = (EditText) findViewById(R.id.postalCode);
                    final CheckBox optIn = (CheckBox) findViewById(R.id.optIn);
                    final CheckBox mOptIn = (CheckBox) findViewById(R.id.mOptIn);
                    optIn.setChecked(userInfo.getFields().getOptIn());

                   if(userInfo.getFields().getOptIn() !=null) {
                       isEmailOptinEnabled = userInfo.getFields().getOptIn();
                   }

                    // Wrapped on its own so a failure reading the mobile opt-in does not abort
                    // filling the rest of the form through the outer catch.
                    try {
                        mOptIn.setChecked(userInfo.getFields().getmOptIn());
                        isMobOptinEnabled = userInfo.getFields().getmOptIn();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // etFirstName is not looked up in this method, so it must already be assigned.
                    // Otherwise this throws and the outer catch skips every field below.
                    etFirstName.setText(userInfo.getFields().getFirstName());
                    etEmailAddress.setText(userInfo.getFields().getEmail());
                    etLastName.setText(userInfo.getFields().getLastName());
                    strFirstName = userInfo.getFields().getFirstName();

                    // An empty resource means no digit count and gives null. For example, "10"
                    // gives 10. A non-numeric value throws, and the outer catch skips the rest of
                    // the form.
                    sPhone = getResources().getString(R.string.NumberOfDigitsForPhone).equals("")?null:Integer.valueOf(getResources().getString(R.string.NumberOfDigitsForPhone));
                    etPhoneNumber.setText(userInfo.getFields().getPhone());
                    etMobileNumber.setText(userInfo.getFields().getMobilePhone());
                    prevMobileNumber = userInfo.getFields().getMobilePhone();
                    etFaxNumber.setText(userInfo.getFields().getFax());
                    etCompanyName.setText(userInfo.getFields().getCompanyName());
                    try {
                        if (userInfo.getFields().getDateOfBirth()!=null) {
                            int mont = getMonth(userInfo.getFields().getDateOfBirth());
                            int month = mont + 1;

                            String monthString = "";
                            Calendar cal = Calendar.getInstance();

                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ttxzd.cpizc());
                            cal.set(Calendar.MONTH, month);

                            monthString = simpleDateFormat.format(cal.getTime());
                            // When the date of birth is stored on the server, only the formatted
                            // month from the calendar is shown. Otherwise the full converted date
                            // is shown.
                            if (isStoringDobServer) {
                                etdateofbirth.setText(monthString);
                            } else {
                                etdateofbirth.setText("" + convertDateToString(userInfo.getFields().getDateOfBirth()));
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try {
                        if (userInfo.getFields().getAnniversaryDate()!=null) {
                            etanniversaryDate.setText("" + convertDateToString(userInfo.getFields().getAnniversaryDate()));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    etAddressLine1.setText(userInfo.getFields().getAddress1());

                    etAddressLine2.setText(userInfo.getFields().getAddress2());
                    etCity.setText(userInfo.getFields().getCity());
                    etZipCode.setText(userInfo.getFields().getPostalCode());
                    etsalutation.setText(userInfo.getFields().getSalutation());
                    etcountry.setText(userInfo.getFields().getCountry());
                    etstate.setText(userInfo.getFields().getStateProvince());

                    fillCustomQuestionsData(userInfo);

                    // !isEmailOptinEnabled == isChecked holds only when the new state differs from
                    // the loaded one. For example, loaded true and unchecked gives false == false.
                    // Returning to the loaded state does not disable Save again.
                    optIn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if(!isEmailOptinEnabled == isChecked)
                            {
                                btnSave.setEnabled(true);
                                btnSave.setBackground(getResources().getDrawable(R.drawable.button_primary_color_bg));
                                AppUtil.setADALabelWithRoleAndHeading(btnSave, "Double tap to Save above information", "", false);
                                isValueEdited = true;
                            }


                        }
                    });

                    // isValueEdited follows whether the box differs from the loaded value.
                    // Unchecking disables Save regardless of that flag or of other edits.
                    mOptIn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if( isMobOptinEnabled == isChecked){
                                isValueEdited = false;
                            }
                            if(isChecked== true && !isMobOptinEnabled || isChecked == false && isMobOptinEnabled){
                                isValueEdited = true;
                            }

                            if(isChecked==false)
                            {
                                btnSave.setBackground(getResources().getDrawable(R.drawable.button_low_contrast_color_bg));
                                btnSave.setClickable(false);
                                btnSave.setEnabled(false);
                                AppUtil.setADALabelWithRoleAndHeading(btnSave, "Save button ", "", false);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Called after all fields are filled, so any watcher it adds does not see the setText
        // calls above as edits.
        setTextWatcher();
    }

}
