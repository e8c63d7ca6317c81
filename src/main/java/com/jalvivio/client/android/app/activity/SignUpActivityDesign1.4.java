package com.jalvivio.client.android.app.activity;

import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvivio.client.android.api.GuestAuthenticationFields;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.bottomsheet.WheelView;
import com.jalvivio.client.android.app.util.AppUtil;

import appstrings.AppStringKeys;

import fieldkeys.FieldKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import labelkeys.LabelKeys;

import stringtable.StringTable;

import basketkeys.BasketKeys;

/**
 * Multi-page sign-up screen. The Next button steps through pages 1 to 4, skipping pages that have
 * no fields, and ends by starting a RegisterTask.
 */
public class SignUpActivityDesign1 extends DrawerActivity implements View.OnClickListener {
    private AsyncTask<?, ?, ?> mTask;
    private EditText etuserName, printedCardNumber;
    private TextView pageTitleTextView, nextTextView;
    private Typeface secondaryTypeface;
    private Integer sPhone;
    /**
     * Order matters: position i is custom question i + 1 in the required-field keys and in the
     * labels built during validation.
     */
    public static final int[] CUSTOM_QUESTION_IDS = {R.id.Custom_Question_1, R.id.Custom_Question_2,
            R.id.Custom_Question_3, R.id.Custom_Question_4, R.id.Custom_Question_5, R.id.Custom_Question_6
    };
    private ArrayList<Store> storeLocations = null;
    private int pageCount = 0;
    private boolean isPlasticCard = false, isReverseEnrolled = false;
    private EditText etphone, etmobilePhone;
    TextView tv_mobilePhone, tv_phone;
    /**
     * Keys are view id names. Each entry's error view is found by prefixing the key with
     * StringTable.errorViewPrefix().
     */
    Map<String, String> errorMap = new HashMap<String, String>();
    boolean isFirstPageError = false, isSecondPageError = false;
    String firstPageFields, secondPageFields = "";
    private String pageOneRequiredField, pageOneOptionalField, pageTwoRequiredField, pageTwoOptionalField;
    BottomSheetDialog bottomSheetFavDialog;
    TextView favoriteStore;
    List<String> listFromSet;
    private boolean isFb = false;
    String[] permissions = {BasketKeys.permissionName(), StringTable.permissionName()};
    public boolean isGPSEnabled = false;
    private boolean isAddCard = false;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nextLay:
            case R.id.nextTextView_newLay: // Next button onClick
                // Phone length is only checked when sPhone is exactly 8. A failed check returns
                // before any page change, so the user stays on the current page.
                if (sPhone != null && sPhone == 8) {
                    if (!validPhoneNumber()) {
                        return;
                    }
                }
                if (pageCount == 1) {
                    circlePageBackground("1");
                    // Page 2 is skipped when it has no fields. The flag test below then picks page
                    // 3, page 4, or registering straight away.
                    if (!TextUtils.isEmpty(secondPageFields)) {
                        pageNavigation(2);
                        pageTitleTextView.setText(R.string.page_title_2);
                        titleTextView.setText(getResources().getString(R.string.signup_with_email_title_design1));
                    } else if ((isPlasticCard && isReverseEnrolled && !isAddCard) ||
                            (!isPlasticCard && !isReverseEnrolled && !isAddCard) ||
                            (isPlasticCard && !getResources().getBoolean(R.bool.is_reverse_enroll_enabled) && !isAddCard)) {
                        pageNavigation(3);
                        pageTitleTextView.setText(R.string.page_title_3);
                        titleTextView.setText(getResources().getString(R.string.signup_with_email_title_design1));
                    } else {
                        // When isFb is set, page 4 is never shown and registration starts from
                        // page 1.
                        if (!isFb)
                        {
                            pageNavigation(4);
                            pageTitleTextView.setText(R.string.page_title_4);
                            titleTextView.setText(getResources().getString(R.string.new_register_title));
                        } else {
                            createandregister();
                        }
                    }
                } else if (pageCount == 2) {
                    // If page 1 had no fields, this is the first filled page, so the indicator
                    // stays on "1".
                    if (!TextUtils.isEmpty(firstPageFields)) {
                        circlePageBackground("2");
                    } else {
                        circlePageBackground("1");
                    }
                    if ((isPlasticCard && isReverseEnrolled && !isAddCard) ||
                            (!isPlasticCard && !isReverseEnrolled && !isAddCard) ||
                            (isPlasticCard && !getResources().getBoolean(R.bool.is_reverse_enroll_enabled) && !isAddCard)) {
                        pageNavigation(3);
                        pageTitleTextView.setText(R.string.page_title_3);
                        titleTextView.setText(getResources().getString(R.string.signup_with_email_title_design1));
                    } else if (!isFb)
                    {
                        pageNavigation(4);
                        pageTitleTextView.setText(R.string.page_title_4);
                        titleTextView.setText(getResources().getString(R.string.new_register_title));
                    }
                    // Registration runs only when the Next label reads the literal word Register,
                    // ignoring case.
                    if (nextTextView.getText().toString().equalsIgnoreCase("Register")) {
                        createandregister();
                    }
                } else if (pageCount == 3) {
                    circlePageBackground("3");
                    pageNavigation(4);
                    pageTitleTextView.setText(R.string.page_title_4);
                    titleTextView.setText(getResources().getString(R.string.new_register_title));
                } else if (pageCount == 4) {
                    pageTitleTextView.setText(R.string.page_title_4);
                    titleTextView.setText(getResources().getString(R.string.new_register_title));
                }
                break;
        }

    }

    /**
     * The sign-in task starts only for a non-blank printed card number. Otherwise a toast is shown
     * and mTask is left unchanged.
     */
    private void register() {
        GuestAuthenticationFields fields = makeFields();
        if (printedCardNumber.getText().toString().trim().length() > 0)
            mTask = new SignInTask(fields).execute();
        else {
            AppUtil.showToast(this, getString(R.string.valid_edit_text_required), false);
        }
    }


    private GuestAuthenticationFields makeFields() {

        GuestAuthenticationFields fields = new GuestAuthenticationFields();
        // Username and password are sent only when the username box holds non-blank text. Card
        // number and registration code are always set, even when empty.
        if (etuserName.getText().toString().trim().length() > 0) {
            fields.setUsername(AppUtil.getEditTextValue(this, R.id.username));
            fields.setPassword(AppUtil.getEditTextValue(this, R.id.password));
        }
        fields.setPrintedCardNumber(AppUtil.getEditTextValue(this, R.id.printedCardNumber));
        fields.setRegistrationCode(AppUtil.getEditTextValue(this, R.id.registrationCode));

        return fields;
    }

    private void createandregister() {
        // validateRequiredFields returns true when something is missing. In that case it has
        // already navigated and shown the toast.
        if (validateRequiredFields()) {
            return;
        }
        // Clear any field errors left from earlier validation
        if (errorMap != null) {
            for (Map.Entry<String, String> entry : errorMap.entrySet()) {
                String id = entry.getKey();
                int errorId = getResources().getIdentifier(new StringBuilder(StringTable.errorViewPrefix()).append(id).toString(), AppStringKeys.idResourceType(), getPackageName());
                View valueLayout = findViewById(getResources().getIdentifier(id, AppStringKeys.idResourceType(), getPackageName()));
                TextView errorView = findViewById(errorId);
                // An entry is reset only if both its input layout and its error view exist on this
                // layout.
                if (valueLayout != null && errorView != null) {

                    valueLayout.setBackgroundResource(R.drawable.input_field_bg_design1);
                    errorView.setVisibility(View.GONE);
                }
            }
            // The map and both page-error flags are cleared before the task starts, so stale
            // errors do not carry into its results.
            errorMap.clear();
            isFirstPageError = false;
            isSecondPageError = false;
        }

        mTask = new RegisterTask().execute();
    }


    private boolean validPhoneNumber() {
        // The check is skipped when NumberOfDigitsForPhone is "14" or empty. Pages other than 1
        // and 2 always pass.
        if (!getResources().getString(R.string.NumberOfDigitsForPhone).equals("14") && !TextUtils.isEmpty(getResources().getString(R.string.NumberOfDigitsForPhone))) {
            if (pageCount == 1) {
                // contains is a substring test, so a list holding only mobilePhone also matches
                // "phone". The null checks on the EditTexts below cover that case.
                if (firstPageFields.contains("phone") && firstPageFields.contains("mobilePhone")) {
                    // When both fields are on the page, both must pass. Each call can show its own
                    // error, and the calls may run more than once.
                    if (mobile() || phone()) {
                        if (mobile() && phone()) {
                            return true;
                        }
                        return false;
                    } else
                        return false;
                } else {
                    if (firstPageFields.contains("phone") && etphone != null) {
                        if (!phone()) {

                            return false;
                        }
                    }
                    if (firstPageFields.contains("mobilePhone") && etmobilePhone != null) {
                        if (!mobile()) {
                            return false;
                        }
                    }
                }
            }
            if (pageCount == 2) {
                if (secondPageFields.contains("phone") && secondPageFields.contains("mobilePhone")) {
                    if (mobile() || phone()) {
                        if (mobile() && phone()) {
                            return true;
                        }
                        return false;
                    } else
                        return false;
                } else {

                    if (secondPageFields.contains("phone") && etphone != null) {
                        if (!phone()) {

                            return false;
                        }
                    }
                    if (secondPageFields.contains("mobilePhone") && etmobilePhone != null) {
                        if (!mobile()) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;

    }

    private boolean phone() {
        boolean status = true;
        String mobilePhone = etphone.getText().toString();
        // An empty box passes here; whether it is required is decided in validateRequiredFields.
        // Only callers that have already seen a non-null sPhone reach this, so the length
        // comparison has a value to unbox.
        if (!TextUtils.isEmpty(mobilePhone)) {
            mobilePhone = mobilePhone.replaceAll(BasketKeys.phoneFormatPattern(), "");
            // Length is counted after the format pattern removes its characters. With sPhone 8, a
            // value with 7 or 9 characters left both fail.
            if (mobilePhone.length() != sPhone) {
                tv_phone.setText(getResources().getString(R.string.phonenumber_too_short));
                tv_phone.setVisibility(View.VISIBLE);
                etphone.setBackgroundResource(R.drawable.input_field_error_bg_design1);
                etphone.setTextColor(getResources().getColor(R.color.high_contrast_color));
                etphone.setTypeface(secondaryTypeface);
                status = false;
            }
        }
        return status;
    }

    private boolean mobile() {
        boolean status = true;
        String mobilePhone = etmobilePhone.getText().toString();
        if (!TextUtils.isEmpty(mobilePhone)) {
            mobilePhone = mobilePhone.replaceAll(BasketKeys.mobileFormatPattern(), "");
            if (mobilePhone.length() != sPhone) {
                tv_mobilePhone.setText(getResources().getString(R.string.mobilephone_too_short));
                tv_mobilePhone.setVisibility(View.VISIBLE);
                etmobilePhone.setBackgroundResource(R.drawable.input_field_error_bg_design1);
                etmobilePhone.setTextColor(getResources().getColor(R.color.high_contrast_color));
                etmobilePhone.setTypeface(secondaryTypeface);
                status = false;
            }
        }
        return status;
    }

    private boolean validateRequiredFields() {
        // The validation preference is reset to false before each pass.
        AppUtil.saveBoolToPrefs(this, StringTable.validationPrefKey(), false);
        String requiredFields = pageOneRequiredField + AppStringKeys.requiredFieldSeparator() + pageTwoRequiredField;
        List<String> missingFields = AppUtil.oloSignUpRequiredFields(this, requiredFields, getCheckBoxFields(), getPhoneFields(), getListViewFields(), getTextFields());
        // When the email is used as the username, the username field is never reported as missing.
        if (getResources().getBoolean(R.bool.is_email_as_username_enabled)) {
            String email = FieldKeys.usernameField();
            if (missingFields.contains(email)) {
                missingFields.remove(email);
            }
        }
        validateRequiredCustomFields(missingFields);
        validateRequiredFavoriteStore(missingFields);
        if (missingFields.size() > 0) {
            StringBuilder finalMessage = new StringBuilder(getString(R.string.required_fields_text));

            boolean hasFirstPageFields = false;
            // A field counts as page 1 if its name appears anywhere in firstPageFields. One such
            // match sends the user to the first page.
            for (String item : missingFields) {
                finalMessage.append(BasketKeys.fieldSeparator()).append(item);
                if (firstPageFields.contains(item)) {
                    hasFirstPageFields = true;
                }
            }
            if (hasFirstPageFields) {
                navigatePage(FieldKeys.firstPageTarget());
            } else {
                navigatePage(BasketKeys.fallbackPageTarget());
            }
            AppUtil.showToast(this, finalMessage.toString(), true);
            return true;
        }
        return false;
    }

    private void validateRequiredFavoriteStore(List<String> missingFields) {
        // This check splits on a literal comma, not on the separator constants used by the other
        // checks.
        String String = pageOneRequiredField + "," + pageTwoRequiredField;
        if (String.trim().length() > 0) {
            String[] Array = String.split(",");
            List<String> listItems = new ArrayList<String>();
            for (String temp : Array) {
                listItems.add(temp.trim());
            }
            View id = findViewById(R.id.favoriteStore);
            // The store is required only when its view is visible, its text is empty, and
            // "favoriteStore" is in the required list.
            if (id != null && id.getVisibility() == View.VISIBLE) {
                if (id instanceof TextView) {
                    String favoriteStore = ((TextView) id).getText().toString();
                    if (TextUtils.isEmpty(favoriteStore)) {
                        if (listItems.contains("favoriteStore")) {
                            missingFields.add(getString(R.string.favorite_store));
                        }
                    }
                }
            }
        }
    }

    private List<String> getListViewFields() {
        List<String> listViews = new ArrayList<>();
        listViews.add(AppStringKeys.listViewField());
        return listViews;
    }

    private void validateRequiredCustomFields(List<String> missingFields) {
        String requiredFields = pageOneRequiredField + AppStringKeys.customFieldSeparator() + pageTwoRequiredField;
        if (requiredFields.trim().length() > 0) {
            String[] Array = requiredFields.split(AppStringKeys.customFieldSeparator());
            List<String> listItems = new ArrayList<String>();
            for (String temp : Array) {
                listItems.add(temp.trim());
            }
            for (int i = 0; i < CUSTOM_QUESTION_IDS.length; i++) {
                View id = findViewById(CUSTOM_QUESTION_IDS[i]);
                if (id != null) {
                    // Keys are 1-based: index 0 checks prefix + "1". The log lines below use the
                    // 0-based index.
                    String requiredItem = new StringBuilder(LabelKeys.customQuestionKeyPrefix()).append(i + 1).toString();
                    boolean hasValue = false;
                    // EditText is tested before TextView because every EditText is also a
                    // TextView.
                    if (id instanceof EditText) {
                        Log.v(StringTable.logTag(), new StringBuilder(StringTable.customQuestionLogPrefix()).append(i).append(StringTable.editTextLogSuffix()).toString());
                        if (AppUtil.getEditTextValue(this, CUSTOM_QUESTION_IDS[i]) != null && !AppUtil.getEditTextValue(this, CUSTOM_QUESTION_IDS[i]).trim().equals("")) {
                            hasValue = true;
                        }
                    } else {
                        if (id instanceof TextView) {
                            Log.v(StringTable.logTag(), new StringBuilder(StringTable.customQuestionLogPrefix()).append(i).append(LabelKeys.textViewLogSuffix()).toString());
                            if (!TextUtils.isEmpty(((TextView) id).getText().toString())) {
                                hasValue = true;
                            }
                        }
                    }
                    // A question counts as missing only if its view exists on this layout and its
                    // key is in the required list.
                    if (listItems.contains(requiredItem)) {
                        if (!hasValue) {
                            String label = new StringBuilder(AppStringKeys.customQuestionLabelPrefix()).append(i + 1).toString();
                            missingFields.add(label);
                        }
                    }
                }
            }
        }
    }

    private void setupFavoriteStoresUI() {
        favoriteStore = findViewById(R.id.favoriteStore);

        RelativeLayout favoriteStoreLayout = findViewById(R.id.favoriteStore_lay);
        // Without store locations the favorite-store row is hidden, whatever the field lists say.
        if (storeLocations != null) {
            String optionalFields = pageOneOptionalField + AppStringKeys.favoriteStoreFieldSeparator() + pageTwoOptionalField;
            List<String> optionalItemsAr = null;
            if (optionalFields.trim().length() > 0) {
                String optionalArr[] = optionalFields.split(AppStringKeys.favoriteStoreFieldSeparator());
                if (optionalArr.length != 0) {
                    optionalItemsAr = new ArrayList<String>();
                    for (String temp : optionalArr) {
                        optionalItemsAr.add(temp.trim());
                    }
                }
            }
            String requiredFields = pageOneRequiredField + AppStringKeys.favoriteStoreFieldSeparator() + pageTwoRequiredField;
            List<String> requiredItemsAr = null;
            if (requiredFields.trim().length() > 0) {
                String requiredArr[] = requiredFields.split(AppStringKeys.favoriteStoreFieldSeparator());
                if (requiredArr.length != 0) {
                    requiredItemsAr = new ArrayList<String>();
                    for (String temp : requiredArr) {
                        requiredItemsAr.add(temp.trim());
                    }
                }
            }


            // Despite its name, this is set when the field is listed as either optional or
            // required. Either one shows the picker.
            boolean isFavStoreRequiredField = false;
            if (optionalItemsAr != null) {
                if (optionalItemsAr.contains(LabelKeys.favoriteStoreField())) {
                    isFavStoreRequiredField = true;
                }

            }
            if (requiredItemsAr != null) {
                if (requiredItemsAr.contains(LabelKeys.favoriteStoreField())) {
                    isFavStoreRequiredField = true;
                }
            }
            if (isFavStoreRequiredField) {
                ArrayList<String> list = new ArrayList<String>();
                for (int i = 0; i < storeLocations.size(); i++) {
                    list.add(storeLocations.get(i).getName());
                }
                System.out.println(list);
                // The hint is the required marker only when AppUtil.getRequired reports the field
                // as required. Otherwise it is empty.
                String hintText = AppUtil.getRequired(this, LabelKeys.favoriteStoreField()) ? LabelKeys.requiredMarker() : "";
                favoriteStore.setHintTextColor(getResources().getColor(R.color.low_contrast_color));
                favoriteStore.setText(hintText);
                LocationManager manager = ((LocationManager) getSystemService(StringTable.locationService()));
                isGPSEnabled = manager.isProviderEnabled(StringTable.locationProvider());
                for (String permission : permissions) {
                    ContextCompat.checkSelfPermission(getApplicationContext(), permission);
                }
                ListBottomSheet listBottomSheet = new ListBottomSheet();
                ArrayList<Store> mStores = storeLocations;
                bottomSheetFavDialog = listBottomSheet.createListBottomSheetFavor(SignUpActivityDesign1.this, mStores, LabelKeys.favoriteStoreSheetTitle());
                listBottomSheet.setListChangeListener(new ListBottomSheet.ListChangeListener() {
                    @Override
                    public void onListChangeListener(WheelView wheelView, int wheel, int selectedItemIndex, String selectedItem) {
                        // For example, wheel 1 and index 3 log as "01.03." followed by the store
                        // name.
                        Log.i("WHEEL_APP state", String.format("Selected state changed ! %02d.%02d.%s", wheel, selectedItemIndex, selectedItem));
                        favoriteStore.setText(selectedItem);
                    }
                });
                // When the state-based option is on and listFromSet exists, this sheet and its
                // listener replace the ones built above. A click then shows only this sheet.
                if (listFromSet != null && getResources().getBoolean(R.bool.is_favoritestore_based_state_enabled)) {
                    bottomSheetFavDialog = listBottomSheet.createListBottomSheetFavoritestore(SignUpActivityDesign1.this, (ArrayList<String>) listFromSet, LabelKeys.favoriteStoreSheetTitle());
                    listBottomSheet.setListChangeListener(new ListBottomSheet.ListChangeListener() {
                        @Override
                        public void onListChangeListener(WheelView wheelView, int wheel, int selectedItemIndex, String selectedItem) {
                            favoriteStore.setText(selectedItem);
                        }
                    });
                }
                favoriteStore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomSheetFavDialog.show();
                    }
                });

            } else {
                favoriteStoreLayout.setVisibility(View.GONE);
            }
        } else {
            favoriteStoreLayout.setVisibility(View.GONE);
        }
    }

}
