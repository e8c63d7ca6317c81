package com.jalvivio.client.android.app.activity;

import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.gms.location.LocationRequest;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.CustomRepository;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;

import strings.AppStringKeys;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import basket.BasketKeys;

public class SignUpWithFacebookActivityDesign1 extends DrawerActivity implements RepoInterface {

    private CustomRepository customRepository;
    private EditText etFirstName, etLastName, ed_userName, etCity, etCompanyName, etAddressLine1,
            etAddressLine2, etEmailAddress, etFaxNumber, etZipCode, etPhoneNumber, etMobileNumber, etpwdHintAns,
            etcustomerNumber, ed_cardNumber, ed_registrationCode;
    private TextView salutation, country, passwordHintQuestion, stateText,favoriteStore;
    private TextView tv_registrationCode, tvSignUp;
    Typeface secondaryBoldTypeface;
    private CheckBox mobileOptn, emailOptn;
    private TextView dateofbirth, tv_dateOfBirth;
    String curDate;

    private TextView tv_mobilePhone;
    private TextView tv_phone;
    private TextView tv_fax;
    private TextView tv_email;
    private TextView tv_anniversaryDate;
    private TextView tv_country;
    private TextView tv_stateProvince;
    private TextView tv_postalCode;
    private TextView tv_city;
    private TextView tv_address2;
    private TextView tv_address1;
    private TextView tv_companyName;
    private TextView tv_customerNumber;
    private TextView tv_passwordHintAnswer;
    private TextView tv_passwordHintQuestion;
    private TextView tv_username;
    private TextView tv_salutation;
    private TextView tv_favoriteStore;
    private TextView tv_printedCardNumber;
    private TextView tv_privacypolicy;
    private TextView tv_lastName;
    private TextView tv_firstName;
    private TextView anniversaryDate;

    private String displayRequiredFields;
    private LocationRequest locationRequest;

    private String strPrimaryFont;
    private Typeface primaryTypeface, secondaryTypeface;
    private ListView listPerks;

    /*Custom question view ids*/
    public static final int[] CUSTOM_QUESTION_IDS = {R.id.Custom_Question_1, R.id.Custom_Question_2, R.id.Custom_Question_3, R.id.Custom_Question_4, R.id.Custom_Question_5,R.id.Custom_Question_6};
    private TextView txtExistingCard;
    /**
     * Keyed by view id entry name; setViewBg removes a field's entry when its error is cleared.
     */
    private Map<String, String> errorMap = new HashMap<>();

    boolean isDisplayPageError=false;
    private TextView pageTitleTextView;

    private void clickBottomSheetAnniversaryDate() {
        DateBottomSheet dateBottomSheet = new DateBottomSheet();
        dateBottomSheet.setOnApplyListener(new DateBottomSheet.ApplyListener() {
            @Override
            public void OnApplyListener(WheelDatePicker wheelDatePicker, int oldDay, int oldMonthOfYear, int oldYear, int day, int monthOfYear, int year, boolean fromUser) {
                Log.i("WHEEL_APP", String.format("Selected date changed ! %02d.%02d.%04d -> %02d.%02d.%04d", oldDay, oldMonthOfYear, oldYear, day, monthOfYear, year));

                if (fromUser) {

                    Calendar cal = Calendar.getInstance();
                    // The picker's month is 1-based, as the log line prints it, while Calendar
                    // months are 0-based, so month 3 becomes Calendar.MARCH.
                    cal.set(year, monthOfYear - 1, day);
                    // Stored as month-day-year, for example day 5 of month 3 renders as "03-05"
                    // followed by the four-digit year.
                    SimpleDateFormat format1 = new SimpleDateFormat("MM-dd-yyyy");
                    String currentdate = format1.format(cal.getTime());


                    anniversaryDate.setText((currentdate + ""));
                } else {
                    Calendar cal = Calendar.getInstance();
                    // A change not made by the user resets the field to today's date.
                    cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
                    SimpleDateFormat format1 = new SimpleDateFormat("MM-dd-yyyy");
                    String currentdate = format1.format(cal.getTime());
                    anniversaryDate.setText((currentdate + ""));
                }
            }
        });
        dateBottomSheet.show(this);
        dateBottomSheet.updateTitle("SELECT ANNIVERSARY DATE");
    }

    private void clickBottomSheetDate() {

        DateBottomSheet dateBottomSheet = new DateBottomSheet();
        dateBottomSheet.setOnApplyListener(new DateBottomSheet.ApplyListener() {
            @Override
            public void OnApplyListener(WheelDatePicker wheelDatePicker, int oldDay, int oldMonthOfYear, int oldYear, int day, int monthOfYear, int year, boolean fromUser) {

                Log.i("WHEEL_APP", String.format("Selected date changed ! %02d.%02d.%04d -> %02d.%02d.%04d", oldDay, oldMonthOfYear, oldYear, day, monthOfYear, year));

                if (fromUser) {

                    Calendar cal = Calendar.getInstance();
                    cal.set(year, monthOfYear - 1, day);
                    // Only month and day are kept, so no birth year is ever formatted.
                    SimpleDateFormat format1 = new SimpleDateFormat("MM-dd");
                    // curDate keeps the "MM-dd" form that gettingmonthname expects.
                    curDate = format1.format(cal.getTime());
                    String monthData[] = curDate.split("-");

                    String monthname = gettingmonthname(curDate);

                    // Shows the month name and the zero-padded day, for example "March 05".
                    dateofbirth.setText((monthname + " " + monthData[1]));


                } else {
                    Calendar cal = Calendar.getInstance();
                    cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
                    SimpleDateFormat format1 = new SimpleDateFormat("MM-dd");
                    curDate = format1.format(cal.getTime());
                    String monthData[] = curDate.split("-");

                    String monthname = gettingmonthname(curDate);

                    dateofbirth.setText((monthname + " " + monthData[1]));
                }
            }

        });
        dateBottomSheet.show(this);
        dateBottomSheet.updateTitle(constants.StringTable.dateOfBirthSheetTitle());


    }

    /**
     * Takes an "MM-dd" string and returns the full month name in the default locale; a non-numeric
     * month part throws NumberFormatException.
     */
    private String gettingmonthname(String curDate) {
        String datearray[] = curDate.split("-");
        Calendar calen = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM");
        // Start from the first day so that setting the month cannot roll over into the next one
        calen.set(Calendar.DAY_OF_MONTH, 1);
        // Converts the 1-based month text to Calendar's 0-based month, so "03" becomes 2.
        calen.set(Calendar.MONTH, Integer.parseInt(datearray[0]) - 1);

        return simpleDateFormat.format(calen.getTime());
    }


    /**
     * Adding text watcher for the displayed fields
     */

    private void setTextWatcher() {
        salutation.addTextChangedListener(mTextWatcher);
        etFirstName.addTextChangedListener(mTextWatcher);
        etLastName.addTextChangedListener(mTextWatcher);
        etCity.addTextChangedListener(mTextWatcher);
        etCompanyName.addTextChangedListener(mTextWatcher);
        etAddressLine1.addTextChangedListener(mTextWatcher);
        etAddressLine2.addTextChangedListener(mTextWatcher);
        etEmailAddress.addTextChangedListener(mTextWatcher);
        etFaxNumber.addTextChangedListener(mTextWatcher);
        etZipCode.addTextChangedListener(mTextWatcher);
        etPhoneNumber.addTextChangedListener(mTextWatcher);
        etMobileNumber.addTextChangedListener(mTextWatcher);
        dateofbirth.addTextChangedListener(mTextWatcher);
        anniversaryDate.addTextChangedListener(mTextWatcher);
        stateText.addTextChangedListener(mTextWatcher);
        country.addTextChangedListener(mTextWatcher);
        favoriteStore.addTextChangedListener(mTextWatcher);
        ed_userName.addTextChangedListener(mTextWatcher);
        tvSignUp.addTextChangedListener(mTextWatcher);
    }

    private void checkFieldsForEmptyValues() {

        // Enables the button only when the required-fields string is exactly empty; any non-empty
        // list disables it whatever the fields contain. displayRequiredFields must be non-null
        // here.
        if (displayRequiredFields.equals("")) {

            tvSignUp.setVisibility(View.VISIBLE);
            tvSignUp.setBackgroundResource(R.drawable.button_primary_color_bg);
            tvSignUp.setClickable(true);
            tvSignUp.setEnabled(true);
        } else {

            tvSignUp.setVisibility(View.VISIBLE);
            tvSignUp.setBackgroundResource(R.drawable.button_low_contrast_color_bg);
            tvSignUp.setClickable(false);
            tvSignUp.setEnabled(false);
        }

    }

    /**
     * Identify the required fields.
     * Add backgroundResource for Submit button accordingly i.e if there is empty field button should be disabled,
     */
    private void identifyRequiredFields() {

        // Entries in displayRequiredFields are comma-separated view id entry names, each trimmed
        // before lookup.
        tvSignUp = findViewById(R.id.tv_signup);
        int count = 0;
        // An empty or whitespace-only list means nothing is required, so the button is enabled.
        if (!TextUtils.isEmpty(displayRequiredFields) && displayRequiredFields.trim().length() > 0) {
            String[] separated = displayRequiredFields.split(",");
            for (String string : separated) {
                string = string.trim();
                int id = getResources().getIdentifier(string, "id", getPackageName());
                if (id != 0) {
                    View view = findViewById(id);
                    if (view != null) {
                        // EditText and CheckBox are both TextView subclasses, so they must be
                        // tested before the generic TextView branch or they would be handled as
                        // plain text.
                        if (view instanceof EditText) {
                            String text = ((EditText) view).getText().toString().trim();
                            if (!TextUtils.isEmpty(text)) {
                                count++;
                            }

                        } else if (view instanceof CheckBox) {
                            if (((CheckBox) view).isChecked()) {
                                count++;
                            }
                        } else if (view instanceof RewardsListView) {
                            // A perks list counts as filled when at least one perk is checked; the
                            // check reads listPerks rather than the found view.
                            if (listPerks.getCheckedItemPositions().size() > 0) {
                                count++;
                            }
                        } else if (view instanceof TextView) {
                            String text = ((TextView) view).getText().toString().trim();
                            if (!TextUtils.isEmpty(text)) {
                                count++;
                            }
                        }
                    }
                } else {
                    // Entries with no matching view id but containing "custom" map to the custom
                    // question views by their trailing digit.
                    if (string.contains("custom")) {
                        char[] characters = string.toCharArray();
                        String str = String.valueOf(characters[characters.length - 1]);
                        int customFieldNo = Integer.parseInt(str) - 1;
                        if (customFieldNo < 0) {
                            continue;
                        }
                        // The last character of the entry must be a digit 1 to 6:
                        // "customQuestion3" gives index 2, which is R.id.Custom_Question_3, while
                        // a trailing 0 gives -1 and is skipped above without being counted.
                        int ViewId = CUSTOM_QUESTION_IDS[customFieldNo];
                        View view = findViewById(ViewId);
                        // Unlike the named fields, custom answers are not trimmed, so
                        // whitespace-only text counts as filled.
                        if (view instanceof EditText) {
                            String text = ((EditText) view).getText().toString();
                            if (!TextUtils.isEmpty(text)) {
                                count++;
                            }
                        } else if (view instanceof TextView) {
                            String text = ((TextView) view).getText().toString();
                            if (!TextUtils.isEmpty(text)) {
                                count++;
                            }
                        }
                    }

                }

            }
            // Enabled only when every listed entry was satisfied: "etFirstName,etLastName" with
            // only the first name filled gives 1 of 2, so the button stays disabled. A name that
            // resolves to no view or to an unhandled view type never counts.
            if (count == separated.length) {
                tvSignUp.setBackgroundResource(R.drawable.button_primary_color_bg);
                tvSignUp.setClickable(true);
                tvSignUp.setEnabled(true);
            } else {
                tvSignUp.setBackgroundResource(R.drawable.button_low_contrast_color_bg);
                tvSignUp.setClickable(false);
                tvSignUp.setEnabled(false);

            }
        } else {
            tvSignUp.setBackgroundResource(R.drawable.button_primary_color_bg);
            tvSignUp.setClickable(true);
            tvSignUp.setEnabled(true);


        }

    }

    private void checkFontStyle() {

        // get the primary font resource name
        strPrimaryFont = getResources().getString(R.string.primary_font);
        // get the secondary font resource name
        String strSecondaryFont = getResources().getString(R.string.secondary_font);
        String strSecondaryBoldFont = getResources().getString(R.string.secondary_font_bold_new);

        AssetManager assetManager = getResources().getAssets();

        if (!TextUtils.isEmpty(strPrimaryFont)) {
            try {
                // A missing asset makes open throw IOException, which is caught; the typeface then
                // stays unset and the font setters are skipped.
                InputStream inputStream = assetManager.open(strPrimaryFont);

                if (inputStream != null) {
                    primaryTypeface = Typeface.createFromAsset(getAssets(), strPrimaryFont);
                    setPrimaryFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(strSecondaryFont)) {
            try {
                InputStream inputStream = assetManager.open(strSecondaryFont);

                if (inputStream != null) {
                    secondaryTypeface = Typeface.createFromAsset(getAssets(), strSecondaryFont);
                    setSecondaryFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if (!TextUtils.isEmpty(strSecondaryBoldFont)) {
            try {
                InputStream inputStream = assetManager.open(strSecondaryBoldFont);

                if (inputStream != null) {
                     secondaryBoldTypeface = Typeface.createFromAsset(getAssets(), strSecondaryBoldFont);
                    // The bold secondary font is applied only to the two opt-in checkboxes.
                    emailOptn.setTypeface(secondaryBoldTypeface);
                    mobileOptn.setTypeface(secondaryBoldTypeface);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void setPrimaryFont() {

        tvSignUp.setTypeface(primaryTypeface);
        titleTextView.setTypeface(primaryTypeface);
        mytext1.setTypeface(primaryTypeface);
         pageTitleTextView.setTypeface(primaryTypeface);

    }

    private void setSecondaryFont() {

        salutation.setTypeface(secondaryTypeface);
        etFirstName.setTypeface(secondaryTypeface);
        etLastName.setTypeface(secondaryTypeface);
        ed_userName.setTypeface(secondaryTypeface);
        txtExistingCard.setTypeface(secondaryTypeface);
        ed_cardNumber.setTypeface(secondaryTypeface);
        ed_registrationCode.setTypeface(secondaryTypeface);
        etCity.setTypeface(secondaryTypeface);
        etCompanyName.setTypeface(secondaryTypeface);
        etAddressLine1.setTypeface(secondaryTypeface);
        etAddressLine2.setTypeface(secondaryTypeface);
        etEmailAddress.setTypeface(secondaryTypeface);
        etFaxNumber.setTypeface(secondaryTypeface);
        etpwdHintAns.setTypeface(secondaryTypeface);
        etZipCode.setTypeface(secondaryTypeface);
        etPhoneNumber.setTypeface(secondaryTypeface);
        etMobileNumber.setTypeface(secondaryTypeface);
        etcustomerNumber.setTypeface(secondaryTypeface);
        dateofbirth.setTypeface(secondaryTypeface);
        anniversaryDate.setTypeface(secondaryTypeface);
        stateText.setTypeface(secondaryTypeface);
        country.setTypeface(secondaryTypeface);
        favoriteStore.setTypeface(secondaryTypeface);
        passwordHintQuestion.setTypeface(secondaryTypeface);
        tv_salutation.setTypeface(secondaryTypeface);
        tv_firstName.setTypeface(secondaryTypeface);
        tv_lastName.setTypeface(secondaryTypeface);
        tv_email.setTypeface(secondaryTypeface);
        tv_phone.setTypeface(secondaryTypeface);
        tv_fax.setTypeface(secondaryTypeface);
        tv_mobilePhone.setTypeface(secondaryTypeface);
        tv_dateOfBirth.setTypeface(secondaryTypeface);
        tv_anniversaryDate.setTypeface(secondaryTypeface);
        tv_companyName.setTypeface(secondaryTypeface);
        tv_address1.setTypeface(secondaryTypeface);
        tv_address2.setTypeface(secondaryTypeface);
        tv_city.setTypeface(secondaryTypeface);
        tv_stateProvince.setTypeface(secondaryTypeface);
        tv_postalCode.setTypeface(secondaryTypeface);
        tv_country.setTypeface(secondaryTypeface);
        tv_username.setTypeface(secondaryTypeface);
        tv_passwordHintQuestion.setTypeface(secondaryTypeface);
        tv_passwordHintAnswer.setTypeface(secondaryTypeface);
        tv_customerNumber.setTypeface(secondaryTypeface);
        tv_favoriteStore.setTypeface(secondaryTypeface);
        tv_printedCardNumber.setTypeface(secondaryTypeface);
        tv_registrationCode.setTypeface(secondaryTypeface);
        tv_privacypolicy.setTypeface(secondaryTypeface);

    }

    private void displayFields() {
        AppUtil.signUpDisplayFields(this,R.string.signup_required_fields_fb,true);
        AppUtil.signUpDisplayFields(this,R.string.signup_required_fields_fb2,true);
        // The page error is shown again only after the fields have been laid out, and only when
        // isDisplayPageError is set.
        if (isDisplayPageError){
            displayError();
        }
    }

    @Override
    public <T> void onRepoResponse(T result, String requestTag) {
        Log.e(BasketKeys.responseLogTag(), AppStringKeys.responseLogPrefix() + requestTag
                + keys.StringTable.responseLogSeparator() + result.toString());
        if (requestTag.equals(keys.StringTable.storeByStoreTag())) {
            parseStoreByStoreResponse(result.toString(),false);
        } else if (requestTag.equals(constants.StringTable.nearbyLocationsTag())) {
            parseGetNearbyLocationsResponse(result.toString(),false);
        } else if (requestTag.equals(BasketKeys.stateProvinceLocationsTag())) {
            parseGetLocationsForStateProvinceResponse(result.toString(),false);
        } else if (requestTag.equals(logging.StringTable.guestTokenTag())) {
            oloRequestGuestTokenResponse(result.toString(),false);
        } else if (requestTag.equals(constants.StringTable.registerResponseTag())) {
            parseRegisterResponse(result.toString(),false);
        } else if (requestTag.equals(logging.StringTable.enrollResponseTag())) {
            parseEnrollResponse(result.toString(),false);
        }
    }

    @Override
    public <T> void onRepoError(T result, String requestTag) {
        Log.e(AppStringKeys.errorLogTag(), keys.StringTable.errorLogPrefix() + requestTag
                + AppStringKeys.errorLogSeparator() + result.toString());
        if (requestTag.equals(AppStringKeys.storeByStoreTag())) {
            parseStoreByStoreResponse(result.toString(), true);
        } else if (requestTag.equals(logging.StringTable.nearbyLocationsTag())) {
            parseGetNearbyLocationsResponse(result.toString(), true);
        } else if (requestTag.equals(AppStringKeys.stateProvinceLocationsTag())) {
            parseGetLocationsForStateProvinceResponse(result.toString(), true);
        } else if (requestTag.equals(constants.StringTable.guestTokenTag())) {
            oloRequestGuestTokenResponse(result.toString(), true);
        } else if (requestTag.equals(constants.StringTable.registerErrorTag())) {
            parseRegisterResponse(result.toString(), true);
        } else if (requestTag.equals(logging.StringTable.enrollErrorTag())) {
            parseEnrollResponse(result.toString(), true);
        }
    }

    /**
     * Clears the error state of one field: its companion error view is named by the error prefix
     * plus the field's id entry name. A view without an id makes getResourceEntryName throw
     * Resources.NotFoundException.
     */
    private void setViewBg(View view) {
        int id = view.getId();
        String fieldName = getResources().getResourceEntryName(id);
        if (!TextUtils.isEmpty(fieldName)) {
            String errorViewName = logging.StringTable.errorViewPrefix() + fieldName;
            int errorViewId = getResources().getIdentifier(errorViewName, logging.StringTable.errorViewResourceType(),
                    getPackageName());
           // getIdentifier returns 0 when no error view exists, so fields without one keep their
           // current look.
           if (errorViewId > 0) {
               TextView errorContainerTextView = (TextView) findViewById(errorViewId);
               errorContainerTextView.setVisibility(View.GONE);
               // errorMap is keyed by the field's id entry name, so this drops any stored error
               // for it.
               errorMap.remove(fieldName);
               if (view instanceof EditText) {
                   EditText textView = (EditText) view;
                   textView.setTextColor(getResources().getColor(R.color.background_color));
                   textView.setTypeface(secondaryTypeface);
               }
               // An EditText also passes this check, so it gets the same colour and typeface
               // twice.
               if(view instanceof TextView){
                   TextView textView = (TextView) view;
                   textView.setTextColor(getResources().getColor(R.color.background_color));
                   textView.setTypeface(secondaryTypeface);
               }

               view.setBackgroundResource(R.drawable.edit_text_background);
           }
        }
    }

    /**
     * Chooses the store group code at the same index as the selected server in server_url, so the
     * two arrays must stay index-aligned with at least three entries each.
     */
    private void callStoreByStore() {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String defaultServer = getString(R.string.server_selection_default);
        // Falls back to server_selection_default when no server has been chosen.
        String selectedServer = sharedPreferences.getString(logging.StringTable.serverSelectionKey(), defaultServer);
        String storeByStoreUrl = "";

        String[] storeGroupCodes = getResources().getStringArray(R.array.favorite_store_group_code);
        String[] demoEnv = getResources().getStringArray(R.array.server_url);
        // With exactly one group code, or a server matching none of the first three entries, the
        // request is sent with an empty group code.
        if (storeGroupCodes.length != 1) {
            if (selectedServer.equals(demoEnv[0])) {
                storeByStoreUrl = storeGroupCodes[0];
            } else if (selectedServer.equals(demoEnv[1])) {
                storeByStoreUrl = storeGroupCodes[1];
            } else if (selectedServer.equals(demoEnv[2])) {
                storeByStoreUrl = storeGroupCodes[2];
            }

        }
        customRepository.callStoreByStoreGroup(storeByStoreUrl, true, false, AppStringKeys.storeByStoreRequestTag());
    }



    private void setLocationSetting() {

        // High accuracy updates every 10000 ms (10 s), accepting them as often as every 2000 ms (2
        // s).
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(2000);

    }



}
