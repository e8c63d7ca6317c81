package com.jalvivio.client.android.app.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.location.Location;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.jalvivio.client.android.api.GuestAuthenticationFields;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;

import strings.AppStringKeys;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import keys.StringTable;

import labels.SignUpStrings;

import values.BasketKeys;

public class SignUpActivity extends DrawerActivity implements View.OnClickListener {
    private EditText etfirstName, etlastName, etemail, etphone;
    private EditText etfax, etmobilePhone, etdateofBirth, etanniversaryDate;
    private EditText etcompanyName, etaddress1, etaddress2, etcustomerNumber ;
    private EditText etcity, etpostalCode, etpwdHintAns, etuserName , registercodes;
    private CheckBox chkEmailOptin;
    private EditText printedCardNumber, etPassword, etConformPassword;
    /**
     * This stays 0 until pageNavigation runs. onClick handles pages 1 to 4 only, so at 0 a next
     * click does nothing past the phone check.
     */
    private int pageCount = 0;
    private int width, height;
    private TextView nextTextView, plasticNextTextView, registerTextView, skip;
    private boolean isPlasticCard = false;
    private boolean isReverseEnrolled = false;
    private boolean isFb = false;
    TextView Scrolltext;
    private LinearLayout fieldParentLay;
    private RelativeLayout passwordParentLay;
    private TextView pageTitleTextView;
    private Typeface primaryTypeface, secondaryTypeface, headerTypeFace;
    private String strPrimaryFont, strSecondaryFont, headerFont;
    InputStream isStreamPrimary,headerStreamSecondary, isStreamSecondary;
    List<String> totalPageList = new ArrayList<>();
    /**
     * This mirrors pageCount for pages 1 to 4 and stays -1 until the first navigation.
     */
    private int tagPos = -1;
    TextView txtPerksLabel;
    private LocationRequest locationRequest;
    private Location lastLocation;
    private GoogleApiClient mGoogleApiClient;
    private Integer sPhone;
    private ProgressDialog mProgressDialog;
    private AsyncTask<?, ?, ?> mTask;
    Map<String, String> errorMap = new HashMap<>();
    boolean isFirstPageError = false, isSecondPageError = false;
    /**
     * firstPageFields starts as null and secondPageFields as "". TextUtils.isEmpty treats both as
     * empty.
     */
    String firstPageFields, secondPageFields = "";
    boolean isFirstPage, isSecondPage;
    private LinearLayout pageCountParentLay;   //layout for circle pagination
    private RelativeLayout existingCardParentLay;
    private TextView txtExistingCard;
    private boolean isAddCard = false;

    TextView privacy_button_card_number, privacy_button_password_screen, tv_privacypolicy, tv_privacypolicy_new;

    TextView tv_salutation, tv_firstName, tv_lastName, tv_email, tv_phone, tv_fax, tv_mobilePhone;
    TextView tv_dateOfBirth, tv_anniversaryDate, tv_companyName, tv_address1, tv_address2, tv_city;
    TextView tv_stateProvince, tv_postalCode, tv_country, tv_username, tv_passwordHintQuestion;
    TextView tv_passwordHintAnswer, tv_customerNumber, tv_favoriteStore, tv_printedCardNumber;
    TextView tv_registrationCode, tv_password, tv_conformPassword;

    /**
     * High-accuracy updates are requested every 10 s (10000 ms), but they are accepted as often as
     * every 2 s (2000 ms).
     */
    private void setLocationSetting() {
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(2000L);
    }

    /**
     * Updates are requested only when the client is connected and both fine and coarse location
     * permissions are granted. Otherwise store information loads without a position.
     */
    private void startLocationUpdates() {
        if (mGoogleApiClient.isConnected()) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED && ContextCompat.
                    checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient,
                        locationRequest, new LocationListener() {
                            @Override
                            public void onLocationChanged(Location location) {
                                if (lastLocation == null) {
                                    lastLocation = location;
                                } else {
                                    if (location.getAccuracy() < lastLocation.getAccuracy()) {
                                        lastLocation = location;
                                    }
                                }
                                // The listener removes itself after its first callback, so each
                                // request yields at most one fix. A later fix replaces
                                // lastLocation only if its accuracy radius is smaller.
                                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
                            }
                        });
                // This runs immediately, not after the listener fires, so the task starts from the
                // last known location rather than from the new update.
                updateMyLocation();
            } else {
                mTask = new StoreInformationTask().execute();
            }
        } else {
            mTask = new StoreInformationTask().execute();
        }
    }

    /**
     * getLastLocation may return null, and lastLocation takes that value either way. On a
     * SecurityException nothing is started and mTask keeps its previous value.
     */
    private void updateMyLocation() {
        // Get last known recent location.
        try {
            Location mCurrentLocation = LocationServices.FusedLocationApi
                    .getLastLocation(mGoogleApiClient);
            lastLocation = mCurrentLocation;
            if (mCurrentLocation == null || mCurrentLocation.getLatitude() <= 0.1
                    || mCurrentLocation.getLongitude() <= 0.1) {
                mTask = new StoreInformationTask().execute();
            } else {
                mTask = new GetNearbyLocations(lastLocation).execute();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * A single dialog instance is reused. It cannot be cancelled by the back key or an outside
     * touch, so it stays up until dismissProgressBar runs. Runtime failures while showing are
     * logged instead of thrown.
     */
    private void createProgressBar() {
        try {
            if (null == mProgressDialog) {
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.show();
            } else mProgressDialog.show();
        }
        catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * The reference is dropped only after an actual dismiss, so the next show builds a fresh
     * dialog. A dialog that is not showing is kept for reuse.
     */
    private void dismissProgressBar() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }
        catch (RuntimeException e){
            e.printStackTrace();
        }
    }

    //Loads the configured fonts from the assets and applies those that could be opened.
    private void checkFontStyle() {
        headerFont = getResources().getString(R.string.header_font);
        strPrimaryFont = getResources().getString(R.string.primary_font);
        strSecondaryFont = getResources().getString(R.string.secondary_font);
        AssetManager am = getResources().getAssets();
        // Each font is handled on its own. An empty resource name skips it, and a missing asset
        // makes open() throw, which leaves the default typeface. Every view touched by the setters
        // must already be bound. A null view throws inside the try, and the views after it in the
        // setter keep the default font.
        if (!TextUtils.isEmpty(strPrimaryFont)) {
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

        // The header font is applied last, only when isOloEnabled. It overrides the primary font
        // on titleTextView, nextTextView, plasticNextTextView, registerTextView and skip, so this
        // block must stay after the primary block.
        if((isOloEnabled) && !TextUtils.isEmpty(headerFont)){
            try {
                headerStreamSecondary = am.open(headerFont);
                if (headerStreamSecondary != null) {
                    headerTypeFace = Typeface.createFromAsset(getAssets(), headerFont);
                    setHeaderFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //setting header font family
    private void setHeaderFont() {
        // Besides the header typeface, this sets the text colour, not the font, of
        // txtExistingCard.
        titleTextView.setTypeface(headerTypeFace);
        nextTextView.setTypeface(headerTypeFace);
        plasticNextTextView.setTypeface(headerTypeFace);
        registerTextView.setTypeface(headerTypeFace);
        skip.setTypeface(headerTypeFace);
        txtExistingCard.setTextColor(ContextCompat.getColor(this, R.color.label_text_color));

    }

    //setting primary font family
    private void setPrimaryFont() {
        etfirstName.setTypeface(primaryTypeface);
        etlastName.setTypeface(primaryTypeface);
        etemail.setTypeface(primaryTypeface);
        etphone.setTypeface(primaryTypeface);
        etfax.setTypeface(primaryTypeface);
        etmobilePhone.setTypeface(primaryTypeface);
        etdateofBirth.setTypeface(primaryTypeface);
        etanniversaryDate.setTypeface(primaryTypeface);
        etcompanyName.setTypeface(primaryTypeface);
        etaddress1.setTypeface(primaryTypeface);
        etaddress2.setTypeface(primaryTypeface);
        etcity.setTypeface(primaryTypeface);
        etpostalCode.setTypeface(primaryTypeface);
        etpwdHintAns.setTypeface(primaryTypeface);
        etcustomerNumber.setTypeface(primaryTypeface);
        etuserName.setTypeface(primaryTypeface);
        chkEmailOptin.setTypeface(primaryTypeface);
        printedCardNumber.setTypeface(primaryTypeface);
        registercodes.setTypeface(primaryTypeface);
        etPassword.setTypeface(primaryTypeface);
        etConformPassword.setTypeface(primaryTypeface);
        titleTextView.setTypeface(primaryTypeface);
        nextTextView.setTypeface(primaryTypeface);
        plasticNextTextView.setTypeface(primaryTypeface);
        registerTextView.setTypeface(primaryTypeface);
        skip.setTypeface(primaryTypeface);
        tv_privacypolicy_new.setTypeface(primaryTypeface);
        tv_privacypolicy.setTypeface(primaryTypeface);
        privacy_button_card_number.setTypeface(primaryTypeface);
        txtExistingCard.setTypeface(primaryTypeface);
        privacy_button_password_screen.setTypeface(primaryTypeface);

    }

    //setting secondary font family
    private void setSecondaryFont(){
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
     * This method is used to show a Circle page Background for pagination navigations in screen.
     * This will change the selected position of pagination as Secondary Color and un selected Pagination as low contrast color.
     *
     * @param pageCount          index of the selected pagination circle
     */
    private void circlePageBackground(String pageCount) {
        // The argument must be a decimal integer, or parseInt throws NumberFormatException. It is
        // a zero-based child index: 0 selects the first circle, and a value at or beyond the child
        // count leaves every circle low-contrast. Every child must be a TextView.
        int pageNumber = Integer.parseInt(pageCount);
        int c = pageCountParentLay.getChildCount();
        for (int i = 0; i < c; i++) {
            TextView v = (TextView) pageCountParentLay.getChildAt(i);
            if (pageNumber == i) {
                v.setBackgroundResource(R.drawable.circle_bg_with_secondary_color);
            } else {
                v.setBackgroundResource(R.drawable.circle_bg_with_low_contrast_color);
            }
        }
    }

    /**
     * Only one page's field lists are visible at a time. Page-one errors are redrawn only if the
     * last failed validation flagged page one.
     */
    private void displayFirstPageFields() {
        AppUtil.signUpDisplayFields(this, R.string.signup_required_fields_firstpage, true);
        AppUtil.signUpDisplayFields(this, R.string.signup_optional_fields_firstpage, false);
        if (isFirstPageError) {
            displayError();
        }

        AppUtil.hideFieldsInSignUp(this, R.string.signup_required_fields_secondpage, false);
        AppUtil.hideFieldsInSignUp(this, R.string.signup_optional_fields_secondpage, false);
    }

    /**
     * This mirrors the page-one method: page-two fields are shown, errors are redrawn only when
     * flagged for page two, and page-one fields are hidden.
     */
    private void displaySecondPageFields() {
        AppUtil.signUpDisplayFields(this, R.string.signup_required_fields_secondpage, true);
        AppUtil.signUpDisplayFields(this, R.string.signup_optional_fields_secondpage, false);
        if (isSecondPageError) {
            displayError();
        }
        AppUtil.hideFieldsInSignUp(this, R.string.signup_required_fields_firstpage, false);
        AppUtil.hideFieldsInSignUp(this, R.string.signup_optional_fields_firstpage, false);
    }

    /**
     * Both page flags are reset on each call, so at most one of isFirstPage and isSecondPage is
     * true. The default branch shows all three containers and leaves pageCount and tagPos
     * unchanged.
     */
    private void pageNavigation(int position) {
        isFirstPage = false;
        isSecondPage = false;
        switch (position) {
            case 1:
                pageCount = 1;
                displayFirstPageFields();
                nextTextView.setText(getString(R.string.next_button));
                isFirstPage = true;
                tagPos = 1;
                if(isFb && !isPlasticCard && isReverseEnrolled && isAddCard){
                    nextTextView.setText(getString(R.string.next_button));
                    Scrolltext.setText(getString(R.string.next_button));
                    if(AppUtil.getBoolToPrefs(getApplicationContext(),"scroll")){
                        tv_privacypolicy_new.setVisibility(View.GONE);
                    }else {
                        tv_privacypolicy.setVisibility(View.GONE);
                    }
                }
                // With only one configured page, page one is also the last one. The button then
                // reads "register" and the privacy text is shown. The "scroll" preference picks
                // which privacy view is toggled.
                if(totalPageList.size() == 1){
                    nextTextView.setText(getString(R.string.register_button));
                    Scrolltext.setText(getString(R.string.register_button));
                    if(AppUtil.getBoolToPrefs(getApplicationContext(),"scroll")){
                        tv_privacypolicy_new.setVisibility(View.VISIBLE);
                    }else {
                        tv_privacypolicy.setVisibility(View.VISIBLE);
                    }
                }
                fieldParentLay.setVisibility(View.VISIBLE);
                existingCardParentLay.setVisibility(View.GONE);
                passwordParentLay.setVisibility(View.GONE);
                nextTextView.setVisibility(View.VISIBLE);
                break;
            case 2:
                pageCount = 2;
                nextTextView.setText(getString(R.string.next_button));
                Scrolltext.setText(getString(R.string.next_button));
                displaySecondPageFields();
                isSecondPage = true;
                tagPos = 2;
                // In the Facebook, reverse-enrolled, add-card flow without a plastic card, page
                // two is the last page, so the button reads "register".
                if(isFb && !isPlasticCard && isReverseEnrolled && isAddCard){
                    nextTextView.setText(getString(R.string.register_button));
                    Scrolltext.setText(getString(R.string.register_button));

                    if(AppUtil.getBoolToPrefs(getApplicationContext(),"scroll")){
                        tv_privacypolicy_new.setVisibility(View.VISIBLE);
                    }else {
                        tv_privacypolicy.setVisibility(View.VISIBLE);
                    }
                }
                fieldParentLay.setVisibility(View.VISIBLE);
                existingCardParentLay.setVisibility(View.GONE);
                passwordParentLay.setVisibility(View.GONE);
                nextTextView.setVisibility(View.VISIBLE);
                break;
            case 3:
                pageCount = 3;
                fieldParentLay.setVisibility(View.GONE);
                existingCardParentLay.setVisibility(View.VISIBLE);
                passwordParentLay.setVisibility(View.GONE);
                nextTextView.setVisibility(View.GONE);
                Scrolltext.setVisibility(View.GONE);
                tv_privacypolicy.setVisibility(View.GONE);
                tv_privacypolicy_new.setVisibility(View.GONE);

                tagPos = 3;
                // For Facebook users, skip is disabled on this page. The register button stays
                // enabled only when the user is reverse enrolled; otherwise it is greyed and
                // disabled.
                if (isFb) {
                    skip.setEnabled(false);
                    skip.setClickable(false);
                    skip.setBackgroundResource(R.drawable.button_low_contrast_color_bg);
                    plasticNextTextView.setBackgroundResource(R.drawable.button_primary_color_bg);
                    plasticNextTextView.setText(getString(R.string.register_button));
                    privacy_button_card_number.setVisibility(View.VISIBLE);
                    if (!isReverseEnrolled) {
                        plasticNextTextView.setBackgroundResource(R.drawable.button_low_contrast_color_bg);
                        plasticNextTextView.setEnabled(false);
                    }
                }
                break;
            case 4:
                pageCount = 4;
                fieldParentLay.setVisibility(View.GONE);
                existingCardParentLay.setVisibility(View.GONE);
                passwordParentLay.setVisibility(View.VISIBLE);
                nextTextView.setVisibility(View.GONE);
                Scrolltext.setVisibility(View.GONE);
                pageTitleTextView.setText(getString(R.string.page_title_4));
                tagPos = 4;
                break;
            default:
                fieldParentLay.setVisibility(View.VISIBLE);
                existingCardParentLay.setVisibility(View.VISIBLE);
                passwordParentLay.setVisibility(View.VISIBLE);
                nextTextView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Width and height are in physical pixels of the default display, not density-independent
     * units.
     */
    protected void initializeActivityDefaults() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(StringTable.windowService());
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextTextView:
            case R.id.nextTextView_new:
                // The phone check runs only when sPhone is 8. A failed check keeps the user on the
                // current page.
                if (sPhone != null && sPhone == 8) {
                    if (!validPhoneNumber()) {
                        return;
                    }
                }
                String pageIndex = SignUpStrings.pageIndex();
                if (pageCount == 1) {
                    circlePageBackground(pageIndex);
                    // Page two is shown only when its configured field list is non-empty. With no
                    // page-two fields, the flow jumps past it.
                    if (!TextUtils.isEmpty(secondPageFields)) {
                        pageNavigation(2);
                        pageTitleTextView.setText(R.string.page_title_2);
                    } else if ((isPlasticCard && isReverseEnrolled && !isAddCard) || (!isPlasticCard && !isReverseEnrolled && !isAddCard) || (isPlasticCard && !getResources().getBoolean(R.bool.is_reverse_enroll_enabled) && !isAddCard)) {
                        pageNavigation(3);
                        pageTitleTextView.setText(R.string.page_title_3);
                    } else {
                        if (!isFb) {
                            pageNavigation(4);
                            pageTitleTextView.setText(R.string.page_title_4);
                        } else {
                            createandregister();
                        }
                    }
                } else if (pageCount == 2) {
                    // The circle index depends on whether page one had fields, so a skipped page
                    // one highlights a different circle.
                    if (!TextUtils.isEmpty(firstPageFields)) {
                        circlePageBackground(AppStringKeys.pageIndex());
                    } else {
                        circlePageBackground(pageIndex);
                    }
                    // This uses the same page-3 rule as from page one. For Facebook users outside
                    // that rule, the page does not change here.
                    if ((isPlasticCard && isReverseEnrolled && !isAddCard) || (!isPlasticCard && !isReverseEnrolled && !isAddCard) || (isPlasticCard && !getResources().getBoolean(R.bool.is_reverse_enroll_enabled) && !isAddCard)) {
                        pageNavigation(3);
                        pageTitleTextView.setText(R.string.page_title_3);
                    } else {
                        if (!isFb) {
                            pageNavigation(4);
                            pageTitleTextView.setText(R.string.page_title_4);
                        }
                    }
                    // Registration from page two is triggered by comparing the button label with
                    // SignUpStrings.buttonText(). It therefore depends on the text
                    // pageNavigation(2) just wrote to nextTextView. Changing that label or that
                    // string changes whether this path registers.
                    if(nextTextView.getText().toString().equalsIgnoreCase(SignUpStrings.buttonText())){
                        createandregister();
                    }
                } else if (pageCount == 3) {
                    circlePageBackground(BasketKeys.pageIndex());
                    pageNavigation(4);
                    pageTitleTextView.setText(R.string.page_title_4);
                } else if (pageCount == 4) {
                    // On page 4 this button only resets the title; it neither advances nor
                    // registers.
                    pageTitleTextView.setText(R.string.page_title_4);
                }
                break;
        }
    }

    /**
     * A task starts only when the printed card number is non-blank after trimming; otherwise a
     * toast is shown and nothing runs.
     */
    private void register() {
        GuestAuthenticationFields guestAuthenticationFields = makeFields();
        if(printedCardNumber.getText().toString().trim().length() > 0){
            mTask = new SignInTask(guestAuthenticationFields).execute();
        }else {
            AppUtil.showToast(this , getString(R.string.valid_edit_text_required),false);
        }

    }

    /**
     * Username and password are copied only when the username is non-blank. The card number and
     * registration code are always copied, even when empty. Values are read by view id.
     */
    private GuestAuthenticationFields makeFields() {
        GuestAuthenticationFields guestAuthenticationFields = new GuestAuthenticationFields();
        if (etuserName.getText().toString().trim().length() > 0) {
            guestAuthenticationFields.setUsername(AppUtil.getEditTextValue(this, R.id.username));
            guestAuthenticationFields.setPassword(AppUtil.getEditTextValue(this, R.id.password));
        }
        guestAuthenticationFields.setPrintedCardNumber(AppUtil.getEditTextValue(this, R.id.printedCardNumber));
        guestAuthenticationFields.setRegistrationCode(AppUtil.getEditTextValue(this, R.id.registrationCode));
        return guestAuthenticationFields;
    }

    private void createandregister() {
        //Registration runs only when validateRequiredFields() returns false; earlier error marks are cleared first.
        if (!validateRequiredFields()) {
            if (errorMap != null) {
                for (Map.Entry<String, String> entry : errorMap.entrySet()) {
                    String id = entry.getKey();
                    // Each error key names a view id, and its label is the same name with a "tv_"
                    // prefix. For example, key "email" resolves to R.id.email for the field and
                    // R.id.tv_email for the label.
                    int textViewId = getResources().getIdentifier("tv_" + id, "id", getPackageName());
                    int editTextId = getResources().getIdentifier(id, "id", getPackageName());
                    View edtText = findViewById(editTextId);
                    TextView txtView = (TextView) findViewById(textViewId);
                    if (edtText != null && txtView != null) {
                        edtText.setBackgroundResource(R.drawable.input_field_bg);
                        txtView.setVisibility(View.GONE);
                    }
                }
                // The map is cleared after the loop, not inside it, so the entry set is never
                // modified while it is being iterated. Entries whose views were not found are
                // dropped too.
                errorMap.clear();
                // Both page error flags are reset, so displayFirstPageFields and
                // displaySecondPageFields stop redrawing the errors that were just cleared.
                isFirstPageError = false;
                isSecondPageError = false;
            }
            mTask = new RegisterTask().execute();
        }
    }


}
