package com.jalvivio.client.android.app.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;

import app.strings.AppStringKeys;

import app.constants.StringTable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.keys.FieldKeys;

import app.logging.LogTags;

import app.fields.BasketKeys;

/**
 * SignUpActivity class is meant for rendering the signup page. This class
 * extends the {@link DrawerActivity} class.
 *
 */
public class SignUpActivity extends DrawerActivity implements View.OnClickListener {

    /* These are the UI elements on Sign up Page*/
    private List<Store> storeLocations = null;
    private TextView nextTextView;
    private EditText etPassword;
    private EditText etphone, etmobilePhone;
    private String pageOneRequiredField;
    private String pageTwoRequiredField;
    private String pageOneOptionalField;
    private String pageTwoOptionalField;
    /**
     * Required digit count for the phone fields. It must be non-null whenever phone() or mobile()
     * runs.
     */
    private Integer sPhone;
    /**
     * Pages 1 to 4 are handled below. At 0 none of the page branches apply.
     */
    private int pageCount = 0;
    private Typeface secondaryTypeface;
    TextView tv_mobilePhone, tv_phone;
    /**
     * Order matters: the entry at index i is custom question i + 1 in the required-field keys and
     * error labels.
     */
    public static final int[] CUSTOM_QUESTION_IDS = new int[]{
            R.id.Custom_Question_1,
            R.id.Custom_Question_2,
            R.id.Custom_Question_3,
            R.id.Custom_Question_4,
            R.id.Custom_Question_5,
            R.id.Custom_Question_6};

    ScrollView scrollViews;
    TextView Scrolltext;
    /**
     * Unlike secondPageFields, this starts as null. It must be assigned before validPhoneNumber or
     * validateRequiredFields call contains on it.
     */
    String firstPageFields;
    private LocationManager locationManager;
    String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,};
    public boolean isGPSEnabled = false;

    String secondPageFields = "";

    /**
     * Returns true when the configured digit count is empty or equals the unlimited marker, so no
     * length check runs. Otherwise only the fields of the current page (pageCount 1 or 2) are
     * checked.
     */
    private boolean validPhoneNumber() {
        if (getResources().getString(R.string.NumberOfDigitsForPhone).equals(AppStringKeys.unlimitedPhoneDigits()) || TextUtils.isEmpty(getResources().getString(R.string.NumberOfDigitsForPhone)))
            return true;

        if (!TextUtils.isEmpty(getResources().getString(R.string.NumberOfDigitsForPhone))) {
            boolean result = true;
            if (pageCount == 1) {
                // When both phone fields are on the page, both must pass. An empty field passes
                // phone() and mobile(), so two empty fields are accepted here.
                if (firstPageFields.contains(AppStringKeys.phoneField()) && (firstPageFields.contains(AppStringKeys.mobilePhoneField()))) {
                    // phone() and mobile() may each run twice. That only re-applies the same error
                    // styling.
                    if (mobile() || phone()) {
                        if (mobile() && phone()) {

                        } else
                            return false;
                    } else {
                        return false;
                    }
                } else {
                    if (firstPageFields.contains(AppStringKeys.phoneField()) && (etphone != null)) {
                        result = phone();
                        if (!result)
                            return result;
                    }
                    if ((firstPageFields.contains(AppStringKeys.mobilePhoneField())) && etmobilePhone != null) {
                        result = mobile();
                        if (!result)
                            return result;
                    }
                }
            }
            if (pageCount == 2) {
                if (secondPageFields.contains(AppStringKeys.phoneField()) && secondPageFields.contains(AppStringKeys.mobilePhoneField())) {
                    if (mobile() || phone()) {
                        if (mobile() && phone()) {

                        } else
                            return false;
                    } else {
                        return false;
                    }
                } else {
                    if (secondPageFields.contains(AppStringKeys.phoneField()) && (etphone != null)) {
                        result = phone();
                        if (!result)
                            return result;
                    }
                    // On page two the mobile result is not returned early. It reaches the caller
                    // through result.
                    if ((secondPageFields.contains(AppStringKeys.mobilePhoneField())) && etmobilePhone != null) {
                        result = mobile();
                    }
                }
            }
            return result;
        }
        return true;
    }

    /**
     * Counts only the digits in etphone. For example, "(555) 123-4567" keeps 10 digits and passes
     * only when sPhone is 10. Empty input always passes.
     */
    private boolean phone() {
        boolean result = true;
        String mobilenumber = etphone.getText().toString();
        if (!TextUtils.isEmpty(mobilenumber)) {
            // sPhone is unboxed for this comparison, so it must be set before any phone check
            // runs.
            if (!TextUtils.isEmpty(mobilenumber) && mobilenumber.replaceAll("[^0-9]", "").length() != sPhone) {
                tv_phone.setText(this.getResources().getString(R.string.phonenumber_too_short));
                tv_phone.setVisibility(View.VISIBLE);
                etphone.setBackgroundResource(R.drawable.input_field_error_bg);
                etphone.setTextColor(this.getResources().getColor(R.color.high_contrast_color));
                etphone.setTypeface(secondaryTypeface);
                result = false;
            }
        }
        return result;
    }

    private boolean mobile() {
        boolean result = true;
        String mobilenumber = etmobilePhone.getText().toString();
        if (!TextUtils.isEmpty(mobilenumber)) {
            // The mobile field strips characters with the pattern from AppStringKeys, not the
            // fixed non-digit pattern used for etphone.
            if (mobilenumber.replaceAll(AppStringKeys.phoneStripPattern(), "").length() != sPhone) {
                tv_mobilePhone.setText(this.getResources().getString(R.string.mobilephone_too_short));
                tv_mobilePhone.setVisibility(View.VISIBLE);
                etmobilePhone.setBackgroundResource(R.drawable.input_field_error_bg);
                etmobilePhone.setTextColor(this.getResources().getColor(R.color.high_contrast_color));
                etmobilePhone.setTypeface(secondaryTypeface);
                result = false;
            }
        }
        return result;
    }

    /**
     * This method is meant for validating the edit text/spinner/date picker fields whether user has entered value or not
     * where in case of mandatory fields these validations has to be performed
     *
     * @return true if any mandatory field is missing, false otherwise
     */
    private boolean validateRequiredFields() {
        // Note the inverted result: true means something is missing. The "fromapi" preference is
        // cleared before every check.
        AppUtil.saveBoolToPrefs(this, "fromapi", false);
        String required = pageOneRequiredField + "," + pageTwoRequiredField;
        List<String> requiredArray = AppUtil.signUpRequiredFields(this, required,
                getDateFields(), getCheckBoxFields(), getSpinnerFields(), getPhoneFields(), getListViewFields());
        // When the email address is the username, no separate username entry is required.
        if (getResources().getBoolean(R.bool.is_email_as_username_enabled)) {
            if (requiredArray.contains("Username")) {
                requiredArray.remove("Username");
            }
        }
        //Validating the required  custom fields
        validateRequiredCustomFields(requiredArray);
        validateRequiredFavoriteStore(requiredArray);
        // Checking for the errors
        if (requiredArray.size() > 0) {
            StringBuilder errorString = new StringBuilder(getString(R.string.required_fields_text));
            boolean pagecount = false;
            for (String requiredField : requiredArray) {
                errorString.append("\n").append(requiredField);
                // This is a substring match against the page-one field list. One page-one field
                // among the missing ones is enough to send the user back to page 1.
                if (firstPageFields.contains(requiredField)) {
                    pagecount = true;
                }
            }
            if (pagecount) {
                navigatePage("1");
            } else {
                navigatePage("2");
            }
            AppUtil.showToast(this, errorString.toString(), true);
            return true;
        }
        return false;
    }


    private void validateRequiredFavoriteStore(List<String> requiredArray) {
        String required = pageOneRequiredField + AppStringKeys.fieldSeparator() + pageTwoRequiredField;
        // String concatenation never yields null, so only the trim check can skip this block.
        if (required != null && required.trim().length() > 0) {
            String[] items = required.split(AppStringKeys.fieldSeparator());
            ArrayList<String> requiredFields = new ArrayList<String>();
            for (String item : items) {
                requiredFields.add(item.trim());
            }
            View customView = findViewById(R.id.favoriteStore);
            if (customView != null && customView.getVisibility() == View.VISIBLE) {
                if (customView instanceof Spinner) {
                    int selectedPosition = ((Spinner) customView).getSelectedItemPosition();
                    // Position 0 holds the placeholder prompt inserted by setupFavoriteStoresUI,
                    // so it counts as no store chosen. A hidden spinner is never reported.
                    if ((selectedPosition == AdapterView.INVALID_POSITION
                            || selectedPosition == 0)
                            && requiredFields.contains(StringTable.favoriteStoreField()))
                        requiredArray.add(getString(R.string.favorite_store));
                }
            }
        }
    }

    private List<String> getListViewFields() {
        List<String> listViewfields = new ArrayList<>();
        listViewfields.add(BasketKeys.listViewField());
        return listViewfields;
    }

    /**
     * This method is responsible to validate the mandatory custom fields
     *
     * @param errorList list that the names of missing custom fields are added to
     */
    private void validateRequiredCustomFields(List<String> errorList) {
        String required = pageOneRequiredField + FieldKeys.fieldSeparator() + pageTwoRequiredField;
        if (required != null && required.trim().length() > 0) {
            String[] items = required.split(FieldKeys.fieldSeparator());
            ArrayList<String> requiredFields = new ArrayList<String>();
            for (String item : items) {
                requiredFields.add(item.trim());
            }
            // The array index is zero-based, but keys and labels are one-based.
            // CUSTOM_QUESTION_IDS[0] maps to key prefix + "1". The log line still prints the
            // zero-based index.
            for (int i = 0; i < CUSTOM_QUESTION_IDS.length; i++) {
                View customView = findViewById(CUSTOM_QUESTION_IDS[i]);
                // Custom questions missing from the inflated layout are skipped, even when they
                // are listed as required.
                if (customView != null) {
                    String fieldKey = AppStringKeys.customQuestionKeyPrefix() + (i + 1);
                    boolean keyValueEntered = false;
                    if (customView instanceof EditText) {
                        Log.v(LogTags.tag(), AppStringKeys.customQuestionLogPrefix() + i + AppStringKeys.editTextLogSuffix());
                        keyValueEntered = (AppUtil.getEditTextValue(this, CUSTOM_QUESTION_IDS[i]) != null && !AppUtil.getEditTextValue(this, CUSTOM_QUESTION_IDS[i]).trim().equals(""));
                    } else if (customView instanceof Spinner) {
                        Log.v(LogTags.tag(), AppStringKeys.customQuestionLogPrefix() + i + AppStringKeys.spinnerLogSuffix());
                        int selectedPosition = ((Spinner) customView).getSelectedItemPosition();
                        // Spinner position 0 is the prompt entry, so it counts as unanswered, the
                        // same as no selection.
                        keyValueEntered = !(selectedPosition == AdapterView.INVALID_POSITION || selectedPosition == 0);
                    }
                    if (requiredFields.contains(fieldKey) && !keyValueEntered)
                        errorList.add(StringTable.customQuestionLabelPrefix() + (i + 1));
                }
            }
        }
    }


    /****
     * Method for setup favorite stores drop down
     */
    private void setupFavoriteStoresUI() {
        final Spinner localeSpinner = findViewById(R.id.favoriteStore);
        RelativeLayout defaultStoreLayout = findViewById(R.id.favoriteStore_lay);
        // Without store data the whole favorite-store row is hidden, whatever the field lists say.
        if (storeLocations != null) {
            String optional = pageOneOptionalField + "," + pageTwoOptionalField;
            List<String> optionalList = null;
            if (optional != null && optional.trim().length() > 0) {
                String[] items = optional.split(",");
                if (items != null && items.length != 0) {
                    optionalList = new ArrayList<String>();
                    for (int i = 0; i < items.length; i++) {
                        optionalList.add(items[i].trim());
                    }
                }
            }
            String required = pageOneRequiredField + "," + pageTwoRequiredField;
            List<String> mandatoryList = null;
            if (required != null && required.trim().length() > 0) {
                String[] items = required.split(",");
                if (items != null && items.length != 0) {
                    mandatoryList = new ArrayList<String>();
                    for (int i = 0; i < items.length; i++) {
                        mandatoryList.add(items[i].trim());
                    }
                }
            }
            boolean showCustomView = false;
            // The dropdown is shown if favoriteStore appears in either the optional or the
            // required list.
            if (optionalList != null && optionalList.contains("favoriteStore")) {
                showCustomView = true;
            }
            if (mandatoryList != null && mandatoryList.contains("favoriteStore")) {
                showCustomView = true;
            }
            if (showCustomView) {
                List<String> locationList = new ArrayList<>();
                for (int i = 0; i < storeLocations.size(); i++) {
                    locationList.add(storeLocations.get(i).getName());
                }
                CustomArrayAdapter urlTypeArrayAdapter = new CustomArrayAdapter(this, R.layout.simple_spinner_item_loader, locationList);
                String option = "";
                // A trailing asterisk on the prompt marks the field as required.
                if (AppUtil.getRequired(this, "favoriteStore")) {
                    option = "*";
                }
                urlTypeArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                localeSpinner.setAdapter(urlTypeArrayAdapter);
                locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean coarsePermission = false;
                // Each pass overwrites the flag, so only the result for the last entry,
                // ACCESS_FINE_LOCATION, survives the loop.
                for (String permission : permissions) {
                    coarsePermission = (ContextCompat.checkSelfPermission(getApplicationContext(), permission)
                            != PackageManager.PERMISSION_GRANTED) ? false : true;
                }
                // With location available, the incoming store order is kept. Otherwise stores are
                // sorted by name. Either way the prompt goes in at index 0, which the validators
                // treat as "not chosen".
                if (coarsePermission && isGPSEnabled) {
                    locationList.add(0, getString(R.string.favorite_store_spinner_default) + option);
                } else {
                    Collections.sort(locationList);
                    locationList.add(0, getString(R.string.favorite_store_spinner_default) + option);
                }

            } else {
                defaultStoreLayout.setVisibility(View.GONE);
            }
        } else {
            defaultStoreLayout.setVisibility(View.GONE);
        }
    }

    public void checkScrollable() {
        // Runs after each layout pass. The scroll view must already have its content child,
        // because getChildAt(0) is read here.
        scrollViews.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                int availablePadding = scrollViews.getMeasuredHeight() - scrollViews.getChildAt(0).getHeight();


                // A non-positive value means the content is at least as tall as the viewport. The
                // scroll hint then replaces the next button, and the "scroll" preference records
                // this.
                if (availablePadding <= 0) {
                    AppUtil.saveBoolToPrefs(getApplicationContext(), "scroll", true);

                    if (pageCount == 1) {
                        // A page with no required fields gives the visible control the primary
                        // button background.
                        if (pageOneRequiredField.equals("")) {
                            Scrolltext.setVisibility(View.VISIBLE);
                            Scrolltext.setBackgroundResource(R.drawable.button_primary_color_bg);
                            nextTextView.setVisibility(View.GONE);
                        } else {
                            Scrolltext.setVisibility(View.VISIBLE);
                            nextTextView.setVisibility(View.GONE);
                        }

                    } else if (pageCount == 2) {
                        if (pageTwoRequiredField.equals("")) {
                            Scrolltext.setVisibility(View.VISIBLE);
                            Scrolltext.setBackgroundResource(R.drawable.button_primary_color_bg);
                            nextTextView.setVisibility(View.GONE);
                        } else {
                            Scrolltext.setVisibility(View.VISIBLE);
                            nextTextView.setVisibility(View.GONE);
                        }

                    }


                } else {
                    AppUtil.saveBoolToPrefs(getApplicationContext(), "scroll", false);

                    if (pageCount == 1) {
                        if (pageOneRequiredField.equals("")) {
                            Scrolltext.setVisibility(View.GONE);
                            nextTextView.setBackgroundResource(R.drawable.button_primary_color_bg);
                            nextTextView.setVisibility(View.VISIBLE);
                        } else {
                            Scrolltext.setVisibility(View.GONE);
                            nextTextView.setVisibility(View.VISIBLE);
                        }

                    } else if (pageCount == 2) {
                        if (pageTwoRequiredField.equals("")) {
                            Scrolltext.setVisibility(View.GONE);
                            nextTextView.setBackgroundResource(R.drawable.button_primary_color_bg);
                            nextTextView.setVisibility(View.VISIBLE);
                        } else {
                            Scrolltext.setVisibility(View.GONE);
                            nextTextView.setVisibility(View.VISIBLE);
                        }

                    } else if (pageCount == 3) {
                        nextTextView.setVisibility(View.GONE);
                        Scrolltext.setVisibility(View.GONE);
                    } else if (pageCount == 4) {
                        nextTextView.setVisibility(View.GONE);
                        Scrolltext.setVisibility(View.GONE);
                    }

                }


            }

        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus goes to the password field on every resume, so etPassword must be bound before
        // this runs.
        etPassword.requestFocus();
    }


};
