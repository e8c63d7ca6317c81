package com.jalvivio.client.android.app.activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.location.Location;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A multi-page sign-up screen. Pages 1 and 2 show profile fields listed in string resources, page
 * 3 shows the existing-card section, and page 4 shows the password section.
 */
public class SignUpActivityDesign1 extends DrawerActivity implements View.OnClickListener {


    private String strPrimaryFont;

    // TextFields
    private EditText printedCardNumber;


    // Layouts
    private LinearLayout fieldParentLay;
    private RelativeLayout existingCardParentLay;
    private RelativeLayout passwordParentLay;
    private TextView txtExistingCard;


    private TextView dateofbirth;
    private TextView anniversaryDate;

    // Text views
    private TextView registerTextView;
    private TextView nextTextView;
    private TextView pageTitleTextView;
    private TextView skip;
    private TextView stateText;
    private TextView country;

    TextView Scrolltext;

    private LinearLayout nextLay;


    // Fonts
    private Typeface primaryTypeface;



    TextView privacy_button_card_number;
    TextView privacy_button_password_screen;



    private EditText etfirstName;
    private EditText etlastName;
    private EditText etemail;
    private EditText etphone;
    private EditText etfax;
    private EditText etmobilePhone;

    private EditText etcompanyName;
    private EditText etaddress1;
    private EditText etaddress2;
    private EditText etcity;
    private EditText etpostalCode;

    private EditText etcustomerNumber;
    private EditText etuserName;
    private CheckBox chkEmailOptin;

    private EditText registercodes;
    private EditText etPassword;
    private EditText etConformPassword;

    private Typeface secondaryTypeface;
    /**
     * Holds the most recent location or store task. Each new lookup replaces the reference.
     */
    private AsyncTask<?, ?, ?> mTask;

    private GoogleApiClient mGoogleApiClient;

    /**
     * The current page, from 1 to 4, set only by pageNavigation.
     */
    private int pageCount = 0;


    private boolean isPlasticCard = false;
    private boolean isReverseEnrolled = false;
    private boolean isFb = false;

    /**
     * When this list has exactly one entry, page 1 is treated as the final page.
     */
    List<String> totalPageList = new ArrayList<>();

    TextView txtPerksLabel;


    private EditText etpwdHintAns;


    boolean isFirstPage;
    boolean isSecondPage;

    TextView salutation;
    TextView passwordHintQuestion;

    private int width, height;


    private TextView plasticNextTextView;


    private LinearLayout pageCountParentLay;

    /**
     * This is -1 until the first navigation, then it matches the page number.
     */
    private int tagPos = -1;


    /**
     * These flags make the page display methods redraw errors when their page is shown again.
     */
    boolean isFirstPageError = false;
    boolean isSecondPageError = false;

    TextView favoriteStore;

    TextView tv_privacypolicy;
    TextView tv_privacypolicy_new;

    TextView tv_salutation;
    TextView tv_firstName;
    TextView tv_lastName;
    TextView tv_email;
    TextView tv_phone;
    TextView tv_fax;
    TextView tv_mobilePhone;
    TextView tv_dateOfBirth;
    TextView tv_anniversaryDate;
    TextView tv_companyName;
    TextView tv_address1;
    TextView tv_address2;
    TextView tv_city;
    TextView tv_stateProvince;
    TextView tv_postalCode;
    TextView tv_country;
    TextView tv_username;
    TextView tv_passwordHintQuestion;
    TextView tv_passwordHintAnswer;
    TextView tv_customerNumber;
    TextView tv_favoriteStore;
    TextView tv_printedCardNumber;
    TextView tv_registrationCode;
    TextView tv_password;
    TextView tv_conformPassword;

    public void clickBottomSheetDate()
    {
        final DateBottomSheet dateBottomSheet = new DateBottomSheet();
        dateBottomSheet.setOnApplyListener(new DateBottomSheet.ApplyListener() {
            @Override
            public void OnApplyListener(WheelDatePicker picker, int previousDay, int previousMonth, int previousYear, int day, int month, int year, boolean monthChanged) {
                Log.i("WHEEL_APP", String.format("Selected date changed ! %02d.%02d.%04d -> %02d.%02d.%04d", previousDay, previousMonth, previousYear, day, month, year));

                if(monthChanged) {
                    Calendar calendar = Calendar.getInstance();
                    // The picker's month is 1-based but Calendar's is 0-based. So month 3, day 14,
                    // year 1990 becomes "03-14-1990".
                    calendar.set(year, month - 1, day);
                    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
                    String dayOfTheWeek = sdf.format(calendar.getTime());

                    dateofbirth.setText("" + dayOfTheWeek);
                }
                else{

                    // When monthChanged is false, the picked day is not used. The field shows
                    // today's date in the same MM-dd-yyyy form.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
                    String dayOfTheWeek = sdf.format(calendar.getTime());
                    dateofbirth.setText("" + dayOfTheWeek);
                }
            }
        });
        dateBottomSheet.show(this);

        // The title is set after show(), on the sheet that is already displayed.
        dateBottomSheet.updateTitle("CHOOSE D.O.B");

    }

    public void clickBottomSheetAnniversaryDate()
    {
        final DateBottomSheet dateBottomSheet = new DateBottomSheet();
        dateBottomSheet.setOnApplyListener(new DateBottomSheet.ApplyListener() {
            @Override
            public void OnApplyListener(WheelDatePicker picker, int previousDay, int previousMonth, int previousYear, int day, int month, int year, boolean monthChanged) {
                Log.i("WHEEL_APP", String.format("Selected date changed ! %02d.%02d.%04d -> %02d.%02d.%04d", previousDay, previousMonth, previousYear, day, month, year));

                if(monthChanged) {
                    Calendar calendar = Calendar.getInstance();
                    // Same 1-based to 0-based month shift as the birth date picker.
                    calendar.set(year, month - 1, day);
                    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
                    String dayOfTheWeek = sdf.format(calendar.getTime());

                    anniversaryDate.setText("" + dayOfTheWeek);
                }
                else{

                    // When monthChanged is false, the field shows today's date, not the picked
                    // one.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
                    String dayOfTheWeek = sdf.format(calendar.getTime());
                    anniversaryDate.setText("" + dayOfTheWeek);
                }
            }
        });
        dateBottomSheet.show(this);
        dateBottomSheet.updateTitle("Select Anniversary date");
    }

    private boolean isAddCard=false;


    private void setLocationSetting() {
        LocationRequest locationRequest = LocationRequest.create();

        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000); //10 seconds
        locationRequest.setFastestInterval(2000); //2 seconds
    }

    FusedLocationProviderClient mFusedLocationClient;
    private void startLocationUpdates() {

        if (mGoogleApiClient.isConnected()) {
            // Both fine and coarse permission must be granted to read the last location. If either
            // is missing, or the client is not connected, the store information task runs without
            // a location.
            if (ContextCompat.checkSelfPermission(SignUpActivityDesign1.this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(SignUpActivityDesign1.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {

                updateMyLocation();

            } else {

                mTask = new StoreInformationTask().execute();
            }
        } else {
            mTask = new StoreInformationTask().execute();

        }

    }


    private void updateMyLocation() {

        try {
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(SignUpActivityDesign1.this);
            // Binding the listener to this activity ties its lifetime to the activity, so a result
            // that arrives after the activity stops is not delivered.
            mFusedLocationClient.getLastLocation().addOnSuccessListener(SignUpActivityDesign1.this,
                    new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // Only a fix with both latitude and longitude above 0.1 drives the
                            // nearby search. A null fix, or one at 0 or at a negative coordinate
                            // (for example latitude 42.3, longitude -71.1), goes to
                            // StoreInformationTask instead.
                            if (location != null && location.getLatitude() > 0.1 &&
                                    location.getLongitude() > 0.1) {

                                mTask = new GetNearbyLocations(location).execute();

                            } else {
                                mTask = new StoreInformationTask().execute();

                            }
                        }
                    });

        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }


    private void checkFontStyle() {

        String customFontName = getResources().getString(R.string.header_font);

        strPrimaryFont = getResources().getString(R.string.primary_font);
        String strSecondaryFont = getResources().getString(R.string.secondary_font);
        AssetManager am = getResources().getAssets();
        // Each font is optional. An empty resource name skips it, and an asset that fails to open
        // is caught, leaving the system font in place.
        if (!TextUtils.isEmpty(strPrimaryFont)) {

            // setPrimaryFont runs inside this try, so a null view there is swallowed. Any views
            // after it then keep the default font, and no error is shown.
            try {
                isStreamPrimary = am.open(strPrimaryFont);
                if (isStreamPrimary != null) {
                    primaryTypeface = Typeface.createFromAsset(getAssets(), strPrimaryFont);
                    setPrimaryFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        if (!TextUtils.isEmpty(strSecondaryFont)) {


            try {
                isStreamSecondary = am.open(strSecondaryFont);
                if (isStreamSecondary != null) {
                    secondaryTypeface = Typeface.createFromAsset(getAssets(), strSecondaryFont);

                    setSecondaryFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The header font is applied only when isOloEnabled is set, even if a header font name is
        // configured.
        if (isOloEnabled && !TextUtils.isEmpty(customFontName)) {

            try {
                headerStreamSecondary = am.open(customFontName);
                if (headerStreamSecondary != null) {
                    // set header font

                    headerTypeFace = Typeface.createFromAsset(getAssets(), customFontName);

                    setHeaderFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }


    /**
     * This method used for setting primary font
     */
    private void setPrimaryFont() {

        // Every view used here must be bound before checkFontStyle runs.
        titleTextView.setTypeface(primaryTypeface);
        nextTextView.setTypeface(primaryTypeface);
        plasticNextTextView.setTypeface(primaryTypeface);
        registerTextView.setTypeface(primaryTypeface);
        skip.setTypeface(primaryTypeface);


    }

    /**
     * This method used for setting secondary font
     */
    private void setSecondaryFont() {

        // Every view used here must be bound before checkFontStyle runs.
        tv_privacypolicy_new.setTypeface(secondaryTypeface);
        tv_privacypolicy.setTypeface(secondaryTypeface);

        privacy_button_card_number.setTypeface(secondaryTypeface);

        txtExistingCard.setTypeface(secondaryTypeface);


        privacy_button_password_screen.setTypeface(secondaryTypeface);

        etfirstName.setTypeface(secondaryTypeface);
        etlastName.setTypeface(secondaryTypeface);
        etemail.setTypeface(secondaryTypeface);
        etphone.setTypeface(secondaryTypeface);
        etfax.setTypeface(secondaryTypeface);
        etmobilePhone.setTypeface(secondaryTypeface);


        salutation.setTypeface(secondaryTypeface);
        dateofbirth.setTypeface(secondaryTypeface);
        anniversaryDate.setTypeface(secondaryTypeface);

        stateText.setTypeface(secondaryTypeface);
        country.setTypeface(secondaryTypeface);

        etcompanyName.setTypeface(secondaryTypeface);
        etaddress1.setTypeface(secondaryTypeface);
        etaddress2.setTypeface(secondaryTypeface);
        etcity.setTypeface(secondaryTypeface);
        etpostalCode.setTypeface(secondaryTypeface);

        passwordHintQuestion.setTypeface(secondaryTypeface);
        favoriteStore.setTypeface(secondaryTypeface);

        etpwdHintAns.setTypeface(secondaryTypeface);

        etcustomerNumber.setTypeface(secondaryTypeface);
        etuserName.setTypeface(secondaryTypeface);
        chkEmailOptin.setTypeface(secondaryTypeface);

        printedCardNumber.setTypeface(secondaryTypeface);
        registercodes.setTypeface(secondaryTypeface);
        etPassword.setTypeface(secondaryTypeface);
        etConformPassword.setTypeface(secondaryTypeface);

        Scrolltext.setTypeface(secondaryTypeface);

        pageTitleTextView.setTypeface(secondaryTypeface);
        txtPerksLabel.setTypeface(secondaryTypeface);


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
        tv_password.setTypeface(secondaryTypeface);
        tv_conformPassword.setTypeface(secondaryTypeface);
    }




    /**
     * itemTag must be a decimal integer, or parseInt throws. It is matched against a 0-based child
     * index, so "1" highlights the second circle. Every child of pageCountParentLay must be a
     * TextView for the cast to succeed.
     */
    private void circlePageBackground(String itemTag) {
        int tag = Integer.parseInt(itemTag);
        int count = pageCountParentLay.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView textView = (TextView) pageCountParentLay.getChildAt(i);
            if (tag == i) {
                textView.setBackgroundResource(R.drawable.circle_bg_primary_color_design1);
            } else {
                textView.setBackgroundResource(R.drawable.circle_bg_with_low_contrast_color);
            }
        }
    }


    /**
     * This page's fields are shown first, then any saved errors, then the second page's fields are
     * hidden. The field lists come from string resources.
     */
    private void displayFirstPageFields() {


        AppUtil.signUpDisplayFields(SignUpActivityDesign1.this, R.string.signup_required_fields_firstpage, true);
        AppUtil.signUpDisplayFields(SignUpActivityDesign1.this, R.string.signup_optional_fields_firstpage, false);
        if (isFirstPageError) {
            displayError();
        }
        AppUtil.hideFieldsInSignUp(SignUpActivityDesign1.this, R.string.signup_required_fields_secondpage, true);
        AppUtil.hideFieldsInSignUp(SignUpActivityDesign1.this, R.string.signup_optional_fields_secondpage, true);
    }

    /**
     * This mirrors displayFirstPageFields, with the pages swapped.
     */
    private void displaySecondPageFields() {

        AppUtil.signUpDisplayFields(SignUpActivityDesign1.this, R.string.signup_required_fields_secondpage, true);
        AppUtil.signUpDisplayFields(SignUpActivityDesign1.this, R.string.signup_optional_fields_secondpage, false);
        if (isSecondPageError) {
            displayError();
        }
        AppUtil.hideFieldsInSignUp(SignUpActivityDesign1.this, R.string.signup_required_fields_firstpage, true);
        AppUtil.hideFieldsInSignUp(SignUpActivityDesign1.this, R.string.signup_optional_fields_firstpage, true);
    }


    private void pageNavigation(int num) {
        // Sections are decided in these locals and applied together at the end of the method. Any
        // direct setVisibility on these four layouts inside a case is overwritten by that final
        // step.
        int fieldParentLayVisibility = View.GONE, nextLayVisibility = View.GONE, passwordParentLayVisibility = View.GONE, existingParentLayVisibility = View.VISIBLE;
        isFirstPage = false;
        isSecondPage = false;
        switch (num) {
            case 1:
                fieldParentLayVisibility = View.VISIBLE;
                nextLayVisibility = View.VISIBLE;
                pageCount = 1;
                displayFirstPageFields();
                nextTextView.setText(getString(R.string.next_button));
                isFirstPage = true;

                existingParentLayVisibility = View.GONE;
                tagPos = 1;

                // In this flag combination, the label and the privacy text depend on whether page
                // 1 is the only page.
                if (isFb && !isPlasticCard && isReverseEnrolled && isAddCard) {
                    if (totalPageList.size() == 1) {
                        nextTextView.setText(getString(R.string.register_button));
                        Scrolltext.setText(getString(R.string.register_button));

                        if (AppUtil.getBoolToPrefs(getApplicationContext(), "scroll")) {
                            tv_privacypolicy_new.setVisibility(View.VISIBLE);
                        } else {
                            tv_privacypolicy.setVisibility(View.VISIBLE);
                        }

                    } else {
                        nextTextView.setText(getString(R.string.next_button));
                        Scrolltext.setText(getString(R.string.next_button));
                        if (AppUtil.getBoolToPrefs(getApplicationContext(), "scroll")) {
                            tv_privacypolicy_new.setVisibility(View.GONE);
                        } else {
                            tv_privacypolicy.setVisibility(View.GONE);
                        }

                    }

                }

                // A single-entry page list makes page 1 the last page. The button reads Register,
                // and the privacy text appears in the style chosen by the "scroll" preference.
                if (totalPageList.size() == 1) {
                    nextTextView.setText(getString(R.string.register_button));
                    Scrolltext.setText(getString(R.string.register_button));

                    if (AppUtil.getBoolToPrefs(getApplicationContext(), "scroll")) {
                        tv_privacypolicy_new.setVisibility(View.VISIBLE);
                    } else {
                        tv_privacypolicy.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case 2:
                fieldParentLayVisibility = View.VISIBLE;
                nextLayVisibility = View.VISIBLE;
                pageCount = 2;
                nextTextView.setText(getString(R.string.next_button));
                Scrolltext.setText(getString(R.string.next_button));
                displaySecondPageFields();
                isSecondPage = true;

                existingParentLayVisibility = View.GONE;
                tagPos = 2;
                // Page 2 becomes the final, Register page only in this flag combination. Otherwise
                // it keeps the Next label.
                if (isFb && !isPlasticCard && isReverseEnrolled && isAddCard) {
                    nextTextView.setText(getString(R.string.register_button));
                    Scrolltext.setText(getString(R.string.register_button));
                    if (AppUtil.getBoolToPrefs(getApplicationContext(), "scroll")) {
                        tv_privacypolicy_new.setVisibility(View.VISIBLE);
                    } else {
                        tv_privacypolicy.setVisibility(View.VISIBLE);
                    }
                }
                break;

            // Page 3 leaves existingParentLayVisibility at its VISIBLE default, so only the
            // existing-card section is shown.
            case 3:
                fieldParentLayVisibility = View.GONE;
                pageCount = 3;
                // The final apply below sets nextLay back to GONE, because nextLayVisibility is
                // GONE for this page.
                nextLay.setVisibility(View.VISIBLE);

                tv_privacypolicy.setVisibility(View.GONE);
                tv_privacypolicy_new.setVisibility(View.GONE);
                tagPos = 3;
                nextLayVisibility = View.GONE;

                break;
            // Page 4 shows only the password section and moves focus and the keyboard to the
            // password field.
            case 4:

                showSoftKeyboard(etPassword);
                pageCount = 4;
                fieldParentLayVisibility = View.GONE;
                nextLayVisibility = View.GONE;
                existingParentLayVisibility = View.GONE;
                passwordParentLayVisibility = View.VISIBLE;
                pageTitleTextView.setText(getString(R.string.page_title_4));
                titleTextView.setText(getResources().getString(R.string.new_register_title));
                tagPos = 4;
                break;

            // Any number outside 1 to 4 shows all four sections and leaves pageCount, tagPos and
            // both page flags unchanged from their reset values.
            default:
                fieldParentLayVisibility = View.VISIBLE;
                nextLayVisibility = View.VISIBLE;
                existingParentLayVisibility = View.VISIBLE;
                passwordParentLayVisibility = View.VISIBLE;
                break;

        }

        fieldParentLay.setVisibility(fieldParentLayVisibility);
        existingCardParentLay.setVisibility(existingParentLayVisibility);
        passwordParentLay.setVisibility(passwordParentLayVisibility);
        nextLay.setVisibility(nextLayVisibility);


    }


    /**
     * Requests focus for the view and shows the soft keyboard for it
     *
     * @param view An EditText
     */
    public void showSoftKeyboard(View view) {
        // The keyboard is requested only if the view actually takes focus. SHOW_IMPLICIT lets the
        // system decline to show it.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    InputStream headerStreamSecondary, isStreamPrimary, isStreamSecondary;

    private Typeface headerTypeFace;


    protected void initializeActivityDefaults() {
        // get phone resolution details


        DisplayMetrics metrics = new DisplayMetrics();

        WindowManager wm = (WindowManager) getApplicationContext()

                .getSystemService(Context.WINDOW_SERVICE);

        // These metrics give the size of the area available to the app, which can be smaller than
        // the full panel.
        wm.getDefaultDisplay().getMetrics(metrics);

        width = metrics.widthPixels;
        height = metrics.heightPixels;


    }


}
