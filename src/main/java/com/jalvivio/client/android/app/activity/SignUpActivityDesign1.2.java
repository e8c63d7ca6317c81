package com.jalvivio.client.android.app.activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.bottomsheet.WheelView;
import com.jalvivio.client.android.app.dialog.CheckBoxHelper;
import com.jalvivio.client.android.app.dialog.DatePickerHelper;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.CustomPhoneNumberFormattingTextWatcher;
import com.jalvivio.client.android.app.util.CustomTextWatcher;
import com.jalvivio.client.android.app.util.WorkQueue;

import keys.AppStringKeys;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import basket.BasketKeys;

/**
 * Multi-page sign-up screen. The pages in use are listed in totalPageList, and a row of numbered
 * indicators lets the user go back to an earlier page. The same screen also handles the
 * plastic-card and password steps.
 */
public class SignUpActivityDesign1 extends DrawerActivity implements OnClickListener {

    BottomSheetDialog bottomSheetDialog;
    BottomSheetDialog bottomsheetmonthdialog;
    BottomSheetDialog bottomSheetSalutateDialog;
    BottomSheetDialog bottomSheetPwdHintQuesDialog;
    BottomSheetDialog bottomSheetCountryDialog;
    BottomSheetDialog bottomSheetStateDialog;
    private int height;
    private int width;
    int leftRightSpace;
    int topBottomSpace;

    private int pageCount = 0;

    private LinearLayout pageCountParentLay;

    TextView titleCountText;

    private TextView pageTitleTextView;
    private TextView nextTextView;
    private TextView plasticNextTextView;
    private TextView registerTextView;
    private TextView skip;
    private RelativeLayout passwordParentLay;
    private RelativeLayout existingCardParentLay;
    private LinearLayout fieldParentLay;
    private LinearLayout plasticCardLayout;
    private LinearLayout nextLay;
    ScrollView scrollViews;
    TextView Scrolltext;

    private TextView txtExistingCard;
    private EditText printedCardNumber;
    private boolean isPlasticCard = false;
    private boolean isReverseEnrolled = false;
    private boolean isFb = false;
    private String sExPlasticCard = "";
    private ListView listPerks;
    TextView txtPerksLabel;


    private EditText etfirstName;
    private EditText etuserName;
    private EditText etlastName;
    private EditText etemail;
    private EditText etaddress1;
    private EditText etaddress2;
    private EditText etcity;
    private EditText etpostalCode;
    private EditText etmobilePhone;
    private EditText etfax;
    private EditText etphone;
    private EditText etcompanyName;
    private EditText etcustomerNumber;
    private EditText registercodes;
    private EditText etPassword;
    private EditText etpwdHintAns;
    private EditText etConformPassword;

    private TextView stateText;
    private TextView country;
    TextView favoriteStore;
    TextView passwordHintQuestion;


    /**
     * Page tags in display order. Each tag is stored on its indicator and parsed with
     * Integer.parseInt when the indicator is tapped, so every tag must be a numeric string.
     */
    List<String> totalPageList = new ArrayList<>();

    /**
     * The page the indicators treat as current. It stays -1 until the indicator row is built, then
     * follows the last page reached through an indicator.
     */
    private int tagPos = -1;

    private Typeface secondaryTypeface;
    InputStream isStreamSecondary;

    private CheckBoxHelper optInHelper;
    private DatePickerHelper dateOfBirthHelper;
    private DatePickerHelper anniversaryDateHelper;
    private CheckBox chkEmailOptin;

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
    TextView tv_privacypolicy;
    TextView tv_privacypolicy_new;
    TextView privacy_button_card_number;
    TextView privacy_button_password_screen;

    String firstPageFields;
    String secondPageFields = "";
    TextView salutation;
    /**
     * The configured phone digit count, or null when the resource string is empty. Null falls back
     * to a 14-character limit.
     */
    private Integer sPhone;

    private GoogleApiClient mGoogleApiClient;
    private WorkQueue<AsyncTask<?, ?, ?>> mQ;
    private AsyncTask<?, ?, ?> mTask;

    boolean isStoringDobServer;
    private TextView dateofbirth;
    private TextView anniversaryDate;

    boolean existDOBDialog = false;
    private boolean existAnniversaryDialog = false;
    private boolean isAddCard = false;


    /**
     * Builds the whole sign-up UI and must run only once per activity. totalPageList and the
     * indicator row are only ever appended to here, so a second call would duplicate pages and
     * indicators. The connection callbacks, list sheets and listeners are all wired here too.
     */
    private void initializeUi() {
        setLocationSetting();
        // The client is created only once. A suspended connection reconnects, and a failed
        // connection still calls startLocationUpdates, so the form never waits on location.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle connectionHint) {
                            startLocationUpdates();
                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            mGoogleApiClient.connect();
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                            startLocationUpdates();
                        }
                    })
                    .addApi(LocationServices.API)
                    .build();
            mGoogleApiClient.connect();
        }
        // The drawer stays locked closed so a swipe cannot pull it over the form.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // With no connection the custom questions are never fetched, so the first page is shown
        // straight away with only its local fields.
        if (AppUtil.isConnected(SignUpActivityDesign1.this)) {
            mTask = new CustomQuestionsTask().execute();
        } else {
            AppUtil.showToast(SignUpActivityDesign1.this, getResources().getString(R.string.not_connected), true);
            displayFirstPageFields();
        }

        pageCountParentLay = (LinearLayout) findViewById(R.id.pageCountParentLay);

        pageTitleTextView = (TextView) findViewById(R.id.pageTitleTextView);
        String title_text_color_private = getResources().getString(R.string.regestration_title_color);
        // An empty color string keeps the layout's color. A non-empty value goes to
        // Color.parseColor, which throws IllegalArgumentException unless it is a valid color
        // string.
        if (!TextUtils.isEmpty(title_text_color_private)) {
            int mColor = Color.parseColor(title_text_color_private);
            pageTitleTextView.setTextColor(mColor);
        }

        nextTextView = (TextView) findViewById(R.id.nextTextView);
        printedCardNumber = (EditText) findViewById(R.id.printedCardNumber);
        plasticNextTextView = (TextView) findViewById(R.id.plasticNextTextView);
        plasticCardLayout = (LinearLayout) findViewById(R.id.plastic_card_layout);

        registerTextView = (TextView) findViewById(R.id.registerTextView);
        txtPerksLabel = (TextView) findViewById(R.id.perks_label);
        skip = (TextView) findViewById(R.id.skip);
        View leftLine = (View) findViewById(R.id.leftLine);
        View rightLine = (View) findViewById(R.id.rightLine);
        passwordParentLay = (RelativeLayout) findViewById(R.id.passwordParentLay);
        existingCardParentLay = (RelativeLayout) findViewById(R.id.existingCardParentLay);
        fieldParentLay = (LinearLayout) findViewById(R.id.fieldParentLay);
        scrollViews = (ScrollView) findViewById(R.id.scroll);
        Scrolltext = (TextView) findViewById(R.id.nextTextView_new);
        tv_salutation = (TextView) findViewById(R.id.tv_salutation);
        tv_firstName = (TextView) findViewById(R.id.tv_firstName);
        tv_lastName = (TextView) findViewById(R.id.tv_lastName);
        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_fax = (TextView) findViewById(R.id.tv_fax);
        tv_mobilePhone = (TextView) findViewById(R.id.tv_mobilePhone);
        tv_dateOfBirth = (TextView) findViewById(R.id.tv_dateOfBirth);
        tv_anniversaryDate = (TextView) findViewById(R.id.tv_anniversaryDate);
        tv_companyName = (TextView) findViewById(R.id.tv_companyName);
        tv_address1 = (TextView) findViewById(R.id.tv_address1);
        tv_address2 = (TextView) findViewById(R.id.tv_address2);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_stateProvince = (TextView) findViewById(R.id.tv_stateProvince);
        tv_postalCode = (TextView) findViewById(R.id.tv_postalCode);
        tv_country = (TextView) findViewById(R.id.tv_country);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_passwordHintQuestion = (TextView) findViewById(R.id.tv_passwordHintQuestion);
        tv_passwordHintAnswer = (TextView) findViewById(R.id.tv_passwordHintAnswer);
        tv_customerNumber = (TextView) findViewById(R.id.tv_customerNumber);
        tv_favoriteStore = (TextView) findViewById(R.id.tv_favoriteStore);
        tv_printedCardNumber = (TextView) findViewById(R.id.tv_printedCardNumber);
        tv_registrationCode = (TextView) findViewById(R.id.tv_registrationCode);
        tv_password = (TextView) findViewById(R.id.tv_password);
        tv_conformPassword = (TextView) findViewById(R.id.tv_conformPassword);
        tv_privacypolicy = (TextView) findViewById(R.id.tv_privacypolicy);
        tv_privacypolicy_new = (TextView) findViewById(R.id.tv_privacypolicy_new);

        privacy_button_card_number = (TextView) findViewById(R.id.privacy_button_card_number);
        privacy_button_password_screen = (TextView) findViewById(R.id.privacy_button_password_screen);
        nextLay = (LinearLayout) findViewById(R.id.nextLay);


        // Spacing scales with the screen instead of fixed dp. For example, width 1080 and height
        // 1920 give leftRightSpace 16 (16.52 truncated), topBottomSpace 17 (17.09 truncated) and
        // mainButtonWidth 322. If width or height is still 0 here, every margin and height below
        // becomes 0.
        leftRightSpace = (int) (((double) width) * .0153);
        topBottomSpace = (int) (((double) height) * .0089);
        int mainButtonWidth = (int) (((double) width) * .299);
        // check Layout
        LinearLayout.LayoutParams skipLayout = (LinearLayout.LayoutParams) skip.getLayoutParams();
        skipLayout.setMargins(leftRightSpace * 3, topBottomSpace * 3, leftRightSpace * 2, topBottomSpace * 3);
        // Input rows and buttons share one height of eight vertical units, for example 17 * 8 =
        // 136 px.
        skipLayout.height = topBottomSpace * 8;
        skipLayout.width = mainButtonWidth;
        skip.setLayoutParams(skipLayout);
        //check Layout
        RelativeLayout.LayoutParams salutationLayout = (RelativeLayout.LayoutParams) (salutation = (TextView) findViewById(R.id.salutation)).getLayoutParams();
        salutationLayout.setMargins(leftRightSpace * 3, topBottomSpace * 4, leftRightSpace * 3, topBottomSpace * 1);
        salutationLayout.height = topBottomSpace * 8;
        salutation.setPadding(0, topBottomSpace * 2, leftRightSpace * 2, topBottomSpace * 2);
        salutation.setLayoutParams(salutationLayout);

        //check Layout
        RelativeLayout.LayoutParams dobLayout = (RelativeLayout.LayoutParams) (dateofbirth = (TextView) findViewById(R.id.dateOfBirth)).getLayoutParams();
        dobLayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);
        dobLayout.height = topBottomSpace * 8;
        dateofbirth.setPadding(0, topBottomSpace * 2, leftRightSpace * 2, topBottomSpace * 2);
        dateofbirth.setLayoutParams(dobLayout);

        //check Layout
        RelativeLayout.LayoutParams annversayDobLayout = (RelativeLayout.LayoutParams) (anniversaryDate = (TextView) findViewById(R.id.anniversaryDate)).getLayoutParams();
        annversayDobLayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);
        annversayDobLayout.height = topBottomSpace * 8;
        anniversaryDate.setPadding(0, topBottomSpace * 2, leftRightSpace * 2, topBottomSpace * 1);
        anniversaryDate.setLayoutParams(annversayDobLayout);

        //check Layout
        stateText = (TextView) findViewById(R.id.stateProvince);
        stateText.setOnTouchListener(myTouchListener);
        RelativeLayout.LayoutParams stateTextLayout = (RelativeLayout.LayoutParams) stateText.getLayoutParams();
        stateTextLayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);
        stateTextLayout.height = topBottomSpace * 8;
        stateText.setPadding(0, topBottomSpace * 2, leftRightSpace * 2, topBottomSpace * 2);
        stateText.setLayoutParams(stateTextLayout);

        //check Layout
        country = (TextView) findViewById(R.id.country);
        country.setOnTouchListener(myTouchListener);
        RelativeLayout.LayoutParams countryTextLayout = (RelativeLayout.LayoutParams) country.getLayoutParams();
        countryTextLayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);
        countryTextLayout.height = topBottomSpace * 8;
        country.setPadding(0, topBottomSpace * 2, leftRightSpace * 2, topBottomSpace * 1);
        country.setLayoutParams(countryTextLayout);

        //check Layout
        favoriteStore = (TextView) findViewById(R.id.favoriteStore);
        favoriteStore.setOnTouchListener(myTouchListener);
        RelativeLayout.LayoutParams fStoreTextLayout = (RelativeLayout.LayoutParams) favoriteStore.getLayoutParams();
        fStoreTextLayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);
        fStoreTextLayout.height = topBottomSpace * 8;
        favoriteStore.setPadding(0, topBottomSpace * 2, leftRightSpace * 2, topBottomSpace * 2);
        favoriteStore.setLayoutParams(fStoreTextLayout);

        //check Layout
        RelativeLayout.LayoutParams printedCardNumberLayout = (RelativeLayout.LayoutParams) printedCardNumber.getLayoutParams();
        printedCardNumberLayout.setMargins(leftRightSpace * 3, topBottomSpace * 3, leftRightSpace * 3, topBottomSpace * 2);
        printedCardNumberLayout.height = topBottomSpace * 8;
        printedCardNumber.setPadding(0, topBottomSpace * 2, 0, topBottomSpace * 2);
        printedCardNumber.setLayoutParams(printedCardNumberLayout);

        //check Layout
        RelativeLayout.LayoutParams registercodesLayout = (RelativeLayout.LayoutParams) (registercodes = (EditText) findViewById(R.id.registrationCode)).getLayoutParams();
        registercodesLayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);
        registercodesLayout.height = topBottomSpace * 8;
        registercodes.setPadding(leftRightSpace * 2, topBottomSpace * 2, 0, topBottomSpace * 2);
        registercodes.setLayoutParams(registercodesLayout);

        //check Layout
        RelativeLayout.LayoutParams pageCountParentLayoutLayout = (RelativeLayout.LayoutParams) pageCountParentLay.getLayoutParams();
        pageCountParentLayoutLayout.setMargins(0, topBottomSpace * 4, 0, topBottomSpace * 1);
        pageCountParentLay.setLayoutParams(pageCountParentLayoutLayout);

        //check Layout
        pageTitleTextView.setPadding(leftRightSpace * 4, 0, leftRightSpace * 1, 0);
        LinearLayout.LayoutParams pageTitleTextViewLayout = (LinearLayout.LayoutParams) pageTitleTextView.getLayoutParams();
        pageTitleTextViewLayout.setMargins(0, topBottomSpace * 3, 0, topBottomSpace * 3);
        pageTitleTextView.setPadding(leftRightSpace * 2, 0, leftRightSpace * 1, 0);
        pageTitleTextView.setLayoutParams(pageTitleTextViewLayout);

        //check Layout
        LinearLayout.LayoutParams leftLineLayout = (LinearLayout.LayoutParams) leftLine.getLayoutParams();
        leftLineLayout.setMargins(leftRightSpace * 3, 0, leftRightSpace * 2, 0);
        leftLine.setLayoutParams(leftLineLayout);

        //check Layout
        LinearLayout.LayoutParams rightLineLayout = (LinearLayout.LayoutParams) rightLine.getLayoutParams();
        rightLineLayout.setMargins(leftRightSpace * 2, 0, leftRightSpace * 3, 0);
        rightLine.setLayoutParams(rightLineLayout);

        //check Layout
        LinearLayout.LayoutParams nextLayLayout = (LinearLayout.LayoutParams) nextLay.getLayoutParams();
        nextLayLayout.setMargins(leftRightSpace * 3, topBottomSpace * 3, leftRightSpace * 2, topBottomSpace * 3);
        nextLayLayout.height = topBottomSpace * 8;
        nextLayLayout.width = mainButtonWidth;
        nextLay.setLayoutParams(nextLayLayout);


        //check Layout
        LinearLayout.LayoutParams plasticCardLayoutLayout = (LinearLayout.LayoutParams) plasticCardLayout.getLayoutParams();
        plasticCardLayoutLayout.setMargins(leftRightSpace * 3, topBottomSpace * 3, leftRightSpace * 2, topBottomSpace * 3);
        plasticCardLayoutLayout.height = topBottomSpace * 8;
        plasticCardLayoutLayout.width = mainButtonWidth;
        plasticCardLayout.setLayoutParams(plasticCardLayoutLayout);


        //check Layout
        LinearLayout.LayoutParams privacy_button_card_numberLayout = (LinearLayout.LayoutParams) privacy_button_card_number.getLayoutParams();
        privacy_button_card_numberLayout.setMargins(leftRightSpace * 2, 0, leftRightSpace * 2, topBottomSpace * 3);
        privacy_button_card_number.setLayoutParams(privacy_button_card_numberLayout);
        privacy_button_card_number.setPadding(0, 0, 0, topBottomSpace * 3);

        //check Layout
        RelativeLayout.LayoutParams privacy_button_password_screenLayout = (RelativeLayout.LayoutParams) privacy_button_password_screen.getLayoutParams();
        privacy_button_password_screenLayout.setMargins(leftRightSpace * 2, 0, leftRightSpace * 2, topBottomSpace * 3);
        privacy_button_password_screen.setLayoutParams(privacy_button_password_screenLayout);

        //check Layout
        RelativeLayout.LayoutParams registerTextViewLayout = (RelativeLayout.LayoutParams) registerTextView.getLayoutParams();
        registerTextViewLayout.setMargins(leftRightSpace * 3, topBottomSpace * 3, leftRightSpace * 3, topBottomSpace * 1);
        registerTextViewLayout.height = topBottomSpace * 8;
        registerTextView.setLayoutParams(registerTextViewLayout);
        registerTextView.setPadding(leftRightSpace * 10, 0, leftRightSpace * 10, 0);

        //check Layout
        LinearLayout.LayoutParams tv_privacypolicy_newLayout = (LinearLayout.LayoutParams) tv_privacypolicy_new.getLayoutParams();
        tv_privacypolicy_newLayout.setMargins(leftRightSpace * 2, topBottomSpace * 3, leftRightSpace * 2, topBottomSpace * 3);
        tv_privacypolicy_new.setLayoutParams(tv_privacypolicy_newLayout);
        //check Layout
        LinearLayout.LayoutParams tv_privacypolicyLayout = (LinearLayout.LayoutParams) tv_privacypolicy.getLayoutParams();
        tv_privacypolicyLayout.setMargins(leftRightSpace * 3, 0, leftRightSpace * 3, topBottomSpace * 2);
        tv_privacypolicy.setLayoutParams(tv_privacypolicyLayout);

        passwordHintQuestion = (TextView) findViewById(R.id.passwordHintQuestion);

        if (isStoringDobServer) {
            dateofbirth.setHint(getResources().getString(R.string.birthmonthplaceholdertext));
        }
        // This listener fires on any focus change, so it always marks the birth-date dialog as
        // current. If the anniversary sheet was the last one shown, it is dismissed first.
        // bottomSheetDialog is dereferenced without a null check, so it must already exist before
        // this field can take focus.
        dateofbirth.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                existDOBDialog = true;
                if (existAnniversaryDialog) {
                    bottomSheetDialog.dismiss();
                    AppUtil.hideKeyboard(dateofbirth, SignUpActivityDesign1.this);
                }
                existAnniversaryDialog = false;
                if (hasFocus) {
                    // The keyboard is forced hidden before the sheet appears so the two do not
                    // overlap.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    bottomSheetDialog.show();
                    AppUtil.hideKeyboard(dateofbirth, SignUpActivityDesign1.this);
                }
            }
        });

        dateofbirth.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On release the field stops being focusable. Later taps then arrive as clicks, so
                // the focus listener above no longer fires for it. Returning false lets the click
                // still be delivered.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dateofbirth.setFocusable(false);
                    dateofbirth.setCursorVisible(false);
                    AppUtil.hideKeyboard(dateofbirth, SignUpActivityDesign1.this);
                    hideKeyboard();
                    setViewBg(v);
                }
                return false;
            }
        });

        anniversaryDate.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same as for the birth date: the field becomes non-focusable and the tap reaches
                // the click listener. This one does not change the background.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    anniversaryDate.setFocusable(false);
                    anniversaryDate.setCursorVisible(false);
                    AppUtil.hideKeyboard(anniversaryDate, SignUpActivityDesign1.this);
                    hideKeyboard();
                }
                return false;
            }
        });

        String[] langarray1 = getResources().getStringArray(R.array.country_array);
        final ArrayList<String> countryList = new ArrayList<>(Arrays.asList(langarray1));
        // Each wheel list gets an empty first entry so it opens with nothing chosen. Choosing that
        // entry writes an empty string back to the field.
        countryList.add(0, "");
        String[] langarray2 = getResources().getStringArray(R.array.stateProvince_array);
        final ArrayList<String> stateList = new ArrayList<>(Arrays.asList(langarray2));
        stateList.add(0, "");
        String[] langarray3 = getResources().getStringArray(R.array.salutation_array);
        final ArrayList<String> salutationList = new ArrayList<>(Arrays.asList(langarray3));
        salutationList.add(0, "");
        String[] langarray4 = getResources().getStringArray(R.array.months_array);
        final ArrayList<String> monthList = new ArrayList<>(Arrays.asList(langarray4));
        monthList.add(0, "");
        String[] langarray5 = getResources().getStringArray(R.array.passwordHintQuestion_array);
        final ArrayList<String> passwordHintQuestionList = new ArrayList<>(Arrays.asList(langarray5));
        passwordHintQuestionList.add(0, "");

        ListBottomSheet bottomSheetState = new ListBottomSheet();
        bottomSheetStateDialog = bottomSheetState.createListBottomSheet(SignUpActivityDesign1.this, stateList, logging.StringTable.stateSheetName());

        bottomSheetState.setListChangeListener(new ListBottomSheet.ListChangeListener() {
            @Override
            public void onListChangeListener(WheelView wheelView, int po1, int pos2, String item) {
                Log.i("WHEEL_APP state", String.format("Selected state changed ! %02d.%02d.%s", po1, pos2, item));
                Log.i("nnnnnnnnnnnnnn", "" + pos2);
                stateText.setText(item);
                // When state-based store lookup is on, every state pick starts a new search and
                // replaces mTask. Picking the blank entry searches with an empty state.
                if (getResources().getBoolean(R.bool.is_favoritestore_based_state_enabled)) {
                    mTask = new SearchStoreByState(item).execute();
                }

            }
        });

        ListBottomSheet bottomSheetCountry = new ListBottomSheet();
        bottomSheetCountryDialog = bottomSheetCountry.createListBottomSheet(SignUpActivityDesign1.this, countryList, constants.StringTable.countrySheetName());

        bottomSheetCountry.setListChangeListener(new ListBottomSheet.ListChangeListener() {
            @Override
            public void onListChangeListener(WheelView wheelView, int po1, int pos2, String item) {
                Log.i("WHEEL_APP state", String.format("Selected state changed ! %02d.%02d.%s", po1, pos2, item));
                Log.i("nnnnnnnnnnnnnn", "" + pos2);
                country.setText(item);

            }
        });

        ListBottomSheet bottomSheetSalutation = new ListBottomSheet();
        bottomSheetSalutateDialog = bottomSheetSalutation.createListBottomSheet(SignUpActivityDesign1.this, salutationList, constants.StringTable.salutationSheetName());

        bottomSheetSalutation.setListChangeListener(new ListBottomSheet.ListChangeListener() {
            @Override
            public void onListChangeListener(WheelView wheelView, int po1, int pos2, String item) {
                salutation.setText(item);

            }
        });

        ListBottomSheet bottomSheetPwdHintQues = new ListBottomSheet();
        bottomSheetPwdHintQuesDialog = bottomSheetPwdHintQues.createListBottomSheet(SignUpActivityDesign1.this, passwordHintQuestionList, AppStringKeys.passwordHintSheetName());

        bottomSheetPwdHintQues.setListChangeListener(new ListBottomSheet.ListChangeListener() {
            @Override
            public void onListChangeListener(WheelView wheelView, int po1, int pos2, String item) {
                passwordHintQuestion.setText(item);
            }
        });


        ListBottomSheet bottomSheetMonth = new ListBottomSheet();
        bottomsheetmonthdialog = bottomSheetMonth.createListBottomSheet(SignUpActivityDesign1.this, monthList, logging.StringTable.monthSheetName());

        bottomSheetMonth.setListChangeListener(new ListBottomSheet.ListChangeListener() {
            @Override
            public void onListChangeListener(WheelView wheelView, int po1, int pos2, String item) {
                dateofbirth.setText(item);

            }
        });

        passwordHintQuestion.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetPwdHintQuesDialog.show();
            }
        });

        salutation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetSalutateDialog.show();
            }
        });

        stateText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetStateDialog.show();

            }
        });

        country.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetCountryDialog.show();

            }
        });

        dateofbirth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When only the birth month is stored, the picker is a month wheel that writes the
                // month name into the field. Otherwise the full date sheet is used.
                if (isStoringDobServer) {
                    bottomsheetmonthdialog.show();
                } else {
                    clickBottomSheetDate();
                }

            }
        });

        anniversaryDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBottomSheetAnniversaryDate();

            }
        });

        String privacy_text = getResources().getString(R.string.signup_termsofuse);
        // Texts longer than 50 characters are cut to their first 50 plus the truncation suffix. A
        // 60-character text shows characters 0 to 49 and then the suffix.
        if (privacy_text.length() > 50) {
            privacy_text = privacy_text.substring(0, 50) + BasketKeys.truncationSuffix();
        }
        SpannableString ss = new SpannableString(privacy_text);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                {
                    // Without an app that handles the policy URL, startActivity throws
                    // ActivityNotFoundException. A toast is shown in that case instead of
                    // crashing.
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url)));
                        startActivity(browserIntent);
                    } catch (ActivityNotFoundException e) {
                        AppUtil.showToast(SignUpActivityDesign1.this, "Browser does not exist", false);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setFakeBoldText(false);
            }
        };
        // One clickable span covers the whole text, so a tap anywhere on it opens the policy.
        ss.setSpan(clickableSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (isOloEnabled) {
            ss.setSpan(new ForegroundColorSpan(Color.parseColor(getResources().getString(R.color.background_color))), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ss.setSpan(new ForegroundColorSpan(Color.parseColor(getResources().getString(R.color.background_color))), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        // The same SpannableString is shared by all four privacy views, one per page layout.
        tv_privacypolicy.setText(ss);
        tv_privacypolicy_new.setText(ss);
        privacy_button_card_number.setText(ss);
        privacy_button_password_screen.setText(ss);
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        tv_privacypolicy.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacypolicy_new.setMovementMethod(LinkMovementMethod.getInstance());
        privacy_button_card_number.setMovementMethod(LinkMovementMethod.getInstance());
        privacy_button_password_screen.setMovementMethod(LinkMovementMethod.getInstance());

        nextLay.setOnClickListener(this);
        Scrolltext.setOnClickListener(this);
        registercodes = (EditText) findViewById(R.id.registrationCode);
        registercodes.setOnFocusChangeListener(myFocusListener);

        plasticCardLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card number is trimmed, so a number made only of spaces counts as empty.
                String cardNumber = printedCardNumber.getText().toString().trim();
                // On the Facebook path an empty card number creates a new account and registers
                // it. A filled number registers that card.
                if (isFb) {
                    if ((TextUtils.isEmpty(cardNumber))) {
                        createandregister();
                    } else {
                        register();
                    }
                } else {
                    // Off the Facebook path an empty card number does nothing, and the user stays
                    // on this page.
                    if ((!TextUtils.isEmpty(cardNumber))) {
                        // The comparison ignores case. A different card replaces the stored one:
                        // the old identity is deleted and the registration code is hidden and
                        // cleared before registering again.
                        if (!sExPlasticCard.equalsIgnoreCase(cardNumber)) {
                            if (!TextUtils.isEmpty(sExPlasticCard)) {
                                AppUtil.sPxAPI.deleteIdentity(SignUpActivityDesign1.this);
                                registercodes.setVisibility(View.GONE);
                                registercodes.setText("");
                            }
                            register();
                        } else {
                            // The same card as before is not registered again. The indicator for
                            // the card step is highlighted, which is "3" when a second page exists
                            // and "2" otherwise, and the form moves on to page 4.
                            if (totalPageList.contains("2")) {
                                circlePageBackground("3");
                            } else {
                                circlePageBackground("2");
                            }
                            pageNavigation(4);
                        }

                    }
                }
            }
        });

        registerTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = etPassword.getText().toString().trim();
                String confirmpass = etConformPassword.getText().toString().trim();
                // Only checks that both trimmed passwords are non-empty before calling
                // createandregister. Otherwise a tap does nothing.
                if (!password.equals("") && !confirmpass.equals("")) {
                    createandregister();
                }
            }
        });

        listPerks = (ListView) findViewById(R.id.perks);
        // Multiple-choice mode makes the ListView track checked rows itself.
        // getCheckedItemPositions below reads that state.
        listPerks.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        checked = new SparseBooleanArray();

        listPerks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView txtPerkLabel = (TextView) view.findViewById(R.id.perkLabel);

                //total item
                int i = listPerks.getCount();
                checked = listPerks.getCheckedItemPositions();
                // Only the tapped row is recoloured. Its label gets the selected or default color
                // according to its new checked state.
                for (int it1 = 0; it1 < i; it1++) {

                    if (it1 == position) {
                        if (checked.get(it1)) {
                            txtPerkLabel.setTextColor(ContextCompat.getColor(SignUpActivityDesign1.this, R.color.perks_selected_item_text_color));
                        } else {
                            txtPerkLabel.setTextColor(ContextCompat.getColor(SignUpActivityDesign1.this, R.color.perks_default_item_text_color));
                        }
                    }
                }
            }
        });


        privacy_policy_button.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // A pending task is cancelled with interruption and the work queue is replaced
                // before leaving for the browser.
                if (mTask != null) {
                    mTask.cancel(true);
                }
                mQ = new WorkQueue<>();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url)));
                startActivity(browserIntent);

            }
        });


        // A saved date of birth is prefilled. An empty or missing preference leaves the field as
        // it is.
        String dob = AppUtil.getStringToPrefs(SignUpActivityDesign1.this, BasketKeys.dateOfBirthPrefKey());
        if (!TextUtils.isEmpty(dob)) {
            dateofbirth.setText(dob);
        }
        if (AppUtil.isConnected(SignUpActivityDesign1.this)) {
            // Field order is applied only when online. Offline the fields keep their layout order.
            AppUtil.signUpOrderFields(SignUpActivityDesign1.this, R.string.field_order, R.id.fieldParentLay, getWrapperFields());
        } else {
            AppUtil.showToast(SignUpActivityDesign1.this, getResources().getString(R.string.not_connected), true);
        }
        // The date and checkbox helpers are attached after the field order has been applied,
        // looking up the views by id.
        dateOfBirthHelper = new DatePickerHelper(SignUpActivityDesign1.this, R.id.dateOfBirth);
        anniversaryDateHelper = new DatePickerHelper(SignUpActivityDesign1.this, R.id.anniversaryDate);
        optInHelper = new CheckBoxHelper(SignUpActivityDesign1.this, R.id.optIn);

        etfirstName = (EditText) findViewById(R.id.firstName);

        RelativeLayout.LayoutParams eftNamelayout = (RelativeLayout.LayoutParams) etfirstName.getLayoutParams();
        eftNamelayout.height = topBottomSpace * 8;
        eftNamelayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);
        etfirstName.setPadding(0, topBottomSpace * 2, 0, topBottomSpace * 2);
        AppUtil.hideKeyboard(etfirstName, SignUpActivityDesign1.this);

        etlastName = (EditText) findViewById(R.id.lastName);

        etlastName.setOnFocusChangeListener(myFocusListener);

        RelativeLayout.LayoutParams eLnameYlayout = (RelativeLayout.LayoutParams) etlastName.getLayoutParams();
        eLnameYlayout.height = topBottomSpace * 8;
        etlastName.setPadding(0, topBottomSpace * 2, 0, topBottomSpace * 2);
        eLnameYlayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);


        etemail = (EditText) findViewById(R.id.email);
        etemail.setOnFocusChangeListener(myFocusListener);
        RelativeLayout.LayoutParams elayoutYlayout = (RelativeLayout.LayoutParams) etemail.getLayoutParams();
        elayoutYlayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);
        etemail.setPadding(0, topBottomSpace * 2, 0, topBottomSpace * 2);
        elayoutYlayout.height = topBottomSpace * 8;

        // The username field is hidden when the email serves as the username
        RelativeLayout userNamecontainer = (RelativeLayout) findViewById(R.id.username_lay);
        // When the email serves as the username, the username row is hidden and is not shown on
        // any page.
        if (getResources().getBoolean(R.bool.is_email_as_username_enabled)) {
            userNamecontainer.setVisibility(View.GONE);
        } else {
            userNamecontainer.setVisibility(View.VISIBLE);
        }


        etuserName = (EditText) findViewById(R.id.username);
        etuserName.setOnFocusChangeListener(myFocusListener);
        RelativeLayout.LayoutParams userNamelayout = (RelativeLayout.LayoutParams) etuserName.getLayoutParams();
        userNamelayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);
        userNamelayout.height = topBottomSpace * 8;
        etuserName.setPadding(0, topBottomSpace * 2, 0, topBottomSpace * 2);

        etcity = (EditText) findViewById(R.id.city);
        etcity.setOnFocusChangeListener(myFocusListener);

        RelativeLayout.LayoutParams citylayout = (RelativeLayout.LayoutParams) etcity.getLayoutParams();
        citylayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);
        citylayout.height = topBottomSpace * 8;
        etcity.setPadding(0, topBottomSpace * 2, 0, topBottomSpace * 2);


        String citystr = AppUtil.getStringToPrefs(getApplicationContext(), tables.StringTable.cityPrefKey());

        if (!TextUtils.isEmpty(citystr)) {
            etcity.setText(citystr);
        }


        etaddress1 = (EditText) findViewById(R.id.address1);
        etaddress1.setOnFocusChangeListener(myFocusListener);
        RelativeLayout.LayoutParams address1layout = (RelativeLayout.LayoutParams) etaddress1.getLayoutParams();
        address1layout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);
        address1layout.height = topBottomSpace * 8;
        etaddress1.setPadding(0, topBottomSpace * 2, 0, topBottomSpace * 2);
        etaddress1.setLayoutParams(address1layout);


        String addressstr = AppUtil.getStringToPrefs(getApplicationContext(), AppStringKeys.addressPrefKey());

        if (!TextUtils.isEmpty(addressstr)) {
            etaddress1.setText(addressstr);
        }

        TextView textViewTitle = (TextView) findViewById(R.id.enroll_section_title);
        textViewTitle.setText(getString(R.string.enroll_section_new_title));
        etaddress2 = (EditText) findViewById(R.id.address2);
        etaddress2.setOnFocusChangeListener(myFocusListener);
        RelativeLayout.LayoutParams address2layout = (RelativeLayout.LayoutParams) etaddress2.getLayoutParams();
        address2layout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);
        address2layout.height = topBottomSpace * 8;
        etaddress2.setPadding(0, topBottomSpace * 2, 0, topBottomSpace * 2);
        etaddress2.setLayoutParams(address2layout);

        etpostalCode = (EditText) findViewById(R.id.postalCode);
        etpostalCode.setOnFocusChangeListener(myFocusListener);
        etpostalCode.setOnTouchListener(myTouchListener);
        RelativeLayout.LayoutParams postalCodelayout = (RelativeLayout.LayoutParams) etpostalCode.getLayoutParams();
        postalCodelayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);

        etpostalCode.setPadding(0, topBottomSpace * 2, 0, topBottomSpace * 2);
        postalCodelayout.height = topBottomSpace * 8;
        etpostalCode.setLayoutParams(postalCodelayout);

        EditText fax = (EditText) findViewById(R.id.fax);
        // Fax numbers are formatted by the platform's phone number watcher, whatever digit count
        // is configured.
        fax.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        etmobilePhone = (EditText) findViewById(R.id.mobilePhone);
        etmobilePhone.setOnTouchListener(myTouchListener);
        etmobilePhone.setOnFocusChangeListener(myFocusListener);
        RelativeLayout.LayoutParams mobilephonelayout = (RelativeLayout.LayoutParams) etmobilePhone.getLayoutParams();
        mobilephonelayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);
        mobilephonelayout.height = topBottomSpace * 8;
        etmobilePhone.setPadding(0, topBottomSpace * 2, 0, topBottomSpace * 2);
        etmobilePhone.setLayoutParams(mobilephonelayout);

        etfax = (EditText) findViewById(R.id.fax);
        etfax.setOnFocusChangeListener(myFocusListener);
        RelativeLayout.LayoutParams faxlayout = (RelativeLayout.LayoutParams) etfax.getLayoutParams();
        faxlayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);
        faxlayout.height = topBottomSpace * 8;
        etfax.setPadding(0, topBottomSpace * 2, 0, topBottomSpace * 2);
        etfax.setLayoutParams(faxlayout);

        etphone = (EditText) findViewById(R.id.phone);
        etphone.setOnFocusChangeListener(myFocusListener);
        etphone.setOnTouchListener(myTouchListener);
        RelativeLayout.LayoutParams phonenumberlayout = (RelativeLayout.LayoutParams) etphone.getLayoutParams();
        phonenumberlayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);
        phonenumberlayout.height = topBottomSpace * 8;
        etphone.setPadding(0, topBottomSpace * 2, 0, topBottomSpace * 2);
        etphone.setLayoutParams(phonenumberlayout);
        etcompanyName = (EditText) findViewById(R.id.companyName);
        etcompanyName.setOnFocusChangeListener(myFocusListener);
        RelativeLayout.LayoutParams companyNamelayout = (RelativeLayout.LayoutParams) etcompanyName.getLayoutParams();
        companyNamelayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);
        companyNamelayout.height = topBottomSpace * 8;
        etcompanyName.setPadding(0, topBottomSpace * 2, 0, topBottomSpace * 2);
        etcompanyName.setLayoutParams(companyNamelayout);

        CustomArrayAdapter plasticCustomArrayAdapter = new CustomArrayAdapter(SignUpActivityDesign1.this, R.layout.simple_spinner_item_loader);
        plasticCustomArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        RelativeLayout.LayoutParams perkslayout = (RelativeLayout.LayoutParams) listPerks.getLayoutParams();
        perkslayout.setMargins(leftRightSpace * 2, topBottomSpace * 2, leftRightSpace * 2, topBottomSpace * 2);

        passwordHintQuestion = (TextView) findViewById(R.id.passwordHintQuestion);
        passwordHintQuestion.setOnTouchListener(myTouchListener);
        RelativeLayout.LayoutParams passwordHintQuestionayout = (RelativeLayout.LayoutParams) passwordHintQuestion.getLayoutParams();
        passwordHintQuestionayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 1);
        passwordHintQuestionayout.height = topBottomSpace * 8;
        passwordHintQuestion.setPadding(0, topBottomSpace * 2, leftRightSpace * 2, topBottomSpace * 2);
        passwordHintQuestion.setLayoutParams(passwordHintQuestionayout);

        etpwdHintAns = (EditText) findViewById(R.id.passwordHintAnswer);
        etpwdHintAns.setOnFocusChangeListener(myFocusListener);
        RelativeLayout.LayoutParams passwordHintAnswerlayout = (RelativeLayout.LayoutParams) etpwdHintAns.getLayoutParams();
        passwordHintAnswerlayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);
        passwordHintAnswerlayout.height = topBottomSpace * 8;
        etpwdHintAns.setPadding(0, topBottomSpace * 2, 0, topBottomSpace * 2);
        etpwdHintAns.setLayoutParams(passwordHintAnswerlayout);

        etcustomerNumber = (EditText) findViewById(R.id.customerNumber);
        etcustomerNumber.setOnFocusChangeListener(myFocusListener);
        RelativeLayout.LayoutParams customerNumberlayout = (RelativeLayout.LayoutParams) etcustomerNumber.getLayoutParams();
        customerNumberlayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);
        customerNumberlayout.height = topBottomSpace * 8;
        etcustomerNumber.setPadding(0, topBottomSpace * 2, 0, topBottomSpace * 2);
        etcustomerNumber.setLayoutParams(customerNumberlayout);
        chkEmailOptin = (CheckBox) findViewById(R.id.optIn);
        chkEmailOptin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ticking opt-in rechecks the required fields of the current page. Pages other
                // than 1 and 2 are not rechecked.
                if (pageCount == 1) {
                    identifyRequiredFields(R.string.signup_required_fields_firstpage, false);
                } else if (pageCount == 2) {
                    identifyRequiredFields(R.string.signup_required_fields_secondpage, false);
                }
            }
        });

        RelativeLayout.LayoutParams optinlayout = (RelativeLayout.LayoutParams) chkEmailOptin.getLayoutParams();
        optinlayout.setMargins(leftRightSpace * 3, topBottomSpace * 3, leftRightSpace * 1, topBottomSpace * 1);

        // An empty resource string means no configured digit count. A non-numeric value makes
        // Integer.valueOf throw NumberFormatException.
        String number = getResources().getString(R.string.NumberOfDigitsForPhone).equals("") ? null : getResources().getString(R.string.NumberOfDigitsForPhone);
        sPhone = number == null ? null : Integer.valueOf(number);

        // A custom digit count uses the plain watcher, otherwise the phone number formatter is used
        if (sPhone != null && sPhone != 14) {
            TextWatcher customPhoneNumberFormattingTextWatcher = new CustomPhoneNumberFormattingTextWatcher((EditText) findViewById(R.id.phone));
            ((EditText) findViewById(R.id.phone)).removeTextChangedListener(customPhoneNumberFormattingTextWatcher);
            TextWatcher customPhoneNumberFormattingTextWatcher1 = new CustomPhoneNumberFormattingTextWatcher((EditText) findViewById(R.id.mobilePhone));
            ((EditText) findViewById(R.id.mobilePhone)).removeTextChangedListener(customPhoneNumberFormattingTextWatcher1);
            TextWatcher customTextWatcher = new CustomTextWatcher((EditText) findViewById(R.id.phone));
            ((EditText) findViewById(R.id.phone)).addTextChangedListener(customTextWatcher);
            TextWatcher customTextWatcher1 = new CustomTextWatcher((EditText) findViewById(R.id.mobilePhone));
            ((EditText) findViewById(R.id.mobilePhone)).addTextChangedListener(customTextWatcher1);
        } else {
            TextWatcher customTextWatcher = new CustomTextWatcher((EditText) findViewById(R.id.phone));
            ((EditText) findViewById(R.id.phone)).removeTextChangedListener(customTextWatcher);
            TextWatcher customTextWatcher1 = new CustomTextWatcher((EditText) findViewById(R.id.mobilePhone));
            ((EditText) findViewById(R.id.mobilePhone)).removeTextChangedListener(customTextWatcher1);
            TextWatcher customPhoneNumberFormattingTextWatcher = new CustomPhoneNumberFormattingTextWatcher((EditText) findViewById(R.id.phone));
            ((EditText) findViewById(R.id.phone)).addTextChangedListener(customPhoneNumberFormattingTextWatcher);
            TextWatcher customPhoneNumberFormattingTextWatcher1 = new CustomPhoneNumberFormattingTextWatcher((EditText) findViewById(R.id.mobilePhone));
            ((EditText) findViewById(R.id.mobilePhone)).addTextChangedListener(customPhoneNumberFormattingTextWatcher1);

        }

        // setFilters replaces any earlier filters on these fields. With "10" configured both phone
        // fields accept at most 10 characters. With nothing configured the limit is 14, formatting
        // characters included.
        if (sPhone != null) {
            etphone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(sPhone)});
            etmobilePhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(sPhone)});
        } else {
            etphone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
            etmobilePhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});

        }

        txtExistingCard = (TextView) findViewById(R.id.txtExistingCard);
        chkEmailOptin.setOnFocusChangeListener(myFocusListener);

        LinearLayout.LayoutParams txtExistingCardlayout = (LinearLayout.LayoutParams) txtExistingCard.getLayoutParams();
        txtExistingCardlayout.setMargins(leftRightSpace * 2, topBottomSpace * 2, leftRightSpace * 2, 0);
        txtExistingCard.setPadding(leftRightSpace * 2, topBottomSpace * 2, 0, topBottomSpace * 2);
        txtExistingCard.setLayoutParams(txtExistingCardlayout);

        RelativeLayout.LayoutParams registercodeslayout = (RelativeLayout.LayoutParams) registercodes.getLayoutParams();
        registercodeslayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 2);
        registercodeslayout.height = topBottomSpace * 8;
        registercodes.setPadding(leftRightSpace * 2, topBottomSpace * 2, 0, topBottomSpace * 2);


        RelativeLayout.LayoutParams passwordlayout = (RelativeLayout.LayoutParams) (etPassword = (EditText) findViewById(R.id.password)).getLayoutParams();
        passwordlayout.setMargins(leftRightSpace * 3, topBottomSpace * 3, leftRightSpace * 3, topBottomSpace * 2);
        passwordlayout.height = topBottomSpace * 8;
        etPassword.setPadding(0, topBottomSpace * 2, 0, topBottomSpace * 2);
        etpwdHintAns.setLayoutParams(passwordlayout);
        // Both password fields mask their input whatever input type the layout sets.
        etPassword.setTransformationMethod(new PasswordTransformationMethod());

        RelativeLayout.LayoutParams conformPasswordlayout = (RelativeLayout.LayoutParams) (etConformPassword = (EditText) findViewById(R.id.conformPassword)).getLayoutParams();
        conformPasswordlayout.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace * 1);
        conformPasswordlayout.height = topBottomSpace * 8;
        etConformPassword.setPadding(0, topBottomSpace * 2, 0, topBottomSpace * 2);
        etConformPassword.setLayoutParams(conformPasswordlayout);
        etConformPassword.setTransformationMethod(new PasswordTransformationMethod());

        // The card and both password fields share one watcher, which sees edits in all three.
        printedCardNumber.addTextChangedListener(mTextWatcher);
        printedCardNumber.setOnFocusChangeListener(myFocusListener);
        printedCardNumber.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setViewBg(v);
                return false;
            }
        });
        etPassword.addTextChangedListener(mTextWatcher);
        etPassword.setOnFocusChangeListener(myFocusListener);
        etPassword.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setViewBg(v);
                return false;
            }
        });
        etConformPassword.addTextChangedListener(mTextWatcher);
        etConformPassword.setOnFocusChangeListener(myFocusListener);
        etConformPassword.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setViewBg(v);
                return false;
            }
        });

        // Pan mode keeps the focused card field visible above the keyboard instead of resizing the
        // layout.
        if (printedCardNumber.isFocusable() || printedCardNumber.isClickable() || printedCardNumber.isFocused()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        // Page order is fixed here: first page, second page, card page, then password page. A page
        // is added only when it has content or applies to this flow.
        if (!TextUtils.isEmpty(SignUpActivityDesign1.this.firstPageFields)) {
            SignUpActivityDesign1.this.totalPageList.add(BasketKeys.firstPageTag());
        }

        if (!TextUtils.isEmpty(SignUpActivityDesign1.this.secondPageFields)) {
            SignUpActivityDesign1.this.totalPageList.add(BasketKeys.secondPageTag());
        }

        // The card page appears when the user has no plastic card and is not reverse-enrolled, or
        // has both. Add-card flows never get it.
        if ((!SignUpActivityDesign1.this.isPlasticCard && !SignUpActivityDesign1.this.isReverseEnrolled && !isAddCard) || (SignUpActivityDesign1.this.isPlasticCard && SignUpActivityDesign1.this.isReverseEnrolled && !isAddCard)) {
            SignUpActivityDesign1.this.totalPageList.add(BasketKeys.thirdPageTag());
        } else if (SignUpActivityDesign1.this.isPlasticCard && !getResources().getBoolean(R.bool.is_reverse_enroll_enabled) && !isAddCard) {
            SignUpActivityDesign1.this.totalPageList.add(BasketKeys.thirdPageTag());
        }
        // Facebook sign-up has no password page.
        if (!isFb) {
            SignUpActivityDesign1.this.totalPageList.add(tables.StringTable.fourthPageTag());
        }

        skip = (TextView) findViewById(R.id.skip);
        skip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip goes straight to the password page and drops any registration code. With
                // three pages the card step is indicator "2", otherwise "3". On the Facebook path
                // Skip does nothing.
                if (!isFb) {
                    if (SignUpActivityDesign1.this.totalPageList.size() == 3) {
                        circlePageBackground("2");
                    } else {
                        circlePageBackground("3");
                    }
                    pageNavigation(4);
                    pageTitleTextView.setText(R.string.page_title_4);
                    titleTextView.setText(getResources().getString(R.string.new_register_title));
                    registercodes.setVisibility(View.GONE);
                    registercodes.setText("");
                }
            }
        });
        // Numbered page indicators; tapping one navigates back to an earlier page
        int tag = 1;
        // One indicator per page. The first starts highlighted and sets tagPos to 1.
        for (int i = 0; i < SignUpActivityDesign1.this.totalPageList.size(); i++) {
            titleCountText = new TextView(SignUpActivityDesign1.this);
            AssetManager assets = getResources().getAssets();
            String mSecondaryFont = getResources().getString(R.string.secondary_font);

            // The secondary font is loaded per indicator. If the asset is missing, assets.open
            // throws, the exception is caught, and the indicator keeps the default typeface.
            if (!TextUtils.isEmpty(mSecondaryFont)) {
                try {
                    isStreamSecondary = assets.open(mSecondaryFont);
                    if (isStreamSecondary != null) {
                        secondaryTypeface = Typeface.createFromAsset(getAssets(), mSecondaryFont);
                        titleCountText.setTypeface(secondaryTypeface);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            pageCountParentLay.addView(titleCountText);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                tagPos = 1;
                titleCountText.setBackgroundResource(R.drawable.circle_bg_primary_color_design1);
            } else {
                titleCountText.setBackgroundResource(R.drawable.circle_bg_with_low_contrast_color);
            }
            titleCountText.setGravity(Gravity.CENTER);
            lp.setMargins(leftRightSpace * 2, 0, 0, 0);
            titleCountText.setTextSize(12);
            // The tag holds the page tag while the visible text is a running count. The displayed
            // numbers are always consecutive from 1, even when the tags skip a page.
            titleCountText.setTag(SignUpActivityDesign1.this.totalPageList.get(i));
            titleCountText.setTextColor(ContextCompat.getColor(SignUpActivityDesign1.this, R.color.white));
            titleCountText.setLayoutParams(lp);
            titleCountText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Indicators only move backwards: a tap goes to a page only when its tag is
                    // lower than tagPos. Any entry in errorMap blocks it. Tags other than "1" to
                    // "4" are ignored.
                    if (errorMap.size() == 0) {
                        String position = (String) v.getTag();
                        int pos = Integer.parseInt(position);
                        if (pos < tagPos) {
                            if (position.equalsIgnoreCase("1")) {
                                pageNavigation(pos);
                                tagPos = 1;
                                nextTextView.setText(getString(R.string.next_button));
                                pageTitleTextView.setText(getString(R.string.page_title_1));
                                titleTextView.setText(getResources().getString(R.string.signup_with_email_title_design1));
                            } else if (position.equalsIgnoreCase("2")) {
                                pageNavigation(pos);
                                tagPos = 2;
                                pageTitleTextView.setText(getString(R.string.page_title_2));
                                titleTextView.setText(getResources().getString(R.string.signup_with_email_title_design1));
                            } else if (position.equalsIgnoreCase("3")) {
                                pageNavigation(pos);
                                tagPos = 3;
                                pageTitleTextView.setText(getString(R.string.page_title_3));
                                titleTextView.setText(getResources().getString(R.string.signup_with_email_title_design1));
                            } else if (position.equalsIgnoreCase("4")) {
                                pageNavigation(pos);
                                tagPos = 4;
                                pageTitleTextView.setText(getString(R.string.page_title_4));
                                titleTextView.setText(getResources().getString(R.string.new_register_title));
                            } else {
                                return;
                            }
                            // Every child of the indicator row is cast to TextView, so the row
                            // must hold only indicator TextViews.
                            LinearLayout linearlayout = (LinearLayout) v.getParent();
                            int index = linearlayout.getChildCount();
                            for (int i = 0; i < index; i++) {
                                TextView txtView = (TextView) linearlayout.getChildAt(i);
                                String childTag = (String) txtView.getTag();
                                if (position.equals(childTag)) {
                                    txtView.setBackgroundResource(R.drawable.circle_bg_primary_color_design1);
                                } else {
                                    txtView.setBackgroundResource(R.drawable.circle_bg_with_low_contrast_color);
                                }
                            }

                        }
                    }
                }
            });
            titleCountText.setText(String.valueOf(tag++));
        }
        // Only these two combinations change Skip's visibility. In any other combination it keeps
        // its visibility from earlier in this method or from the layout.
        if (!isPlasticCard && isReverseEnrolled) {
            skip.setVisibility(View.VISIBLE);
        } else if (isPlasticCard && !isReverseEnrolled) {
            skip.setVisibility(View.GONE);
        }
        checkFontStyle();

        // Opt-in starts checked only when that is configured and the opt-in field is in one of the
        // two field lists. A null field list is concatenated as the text "null", so the check
        // still runs.
        if (getResources().getBoolean(R.bool.is_default_email_optin_checked)
                && (firstPageFields + AppStringKeys.fieldSeparator() + secondPageFields).contains(logging.StringTable.emailOptInField())) {
            chkEmailOptin.setChecked(true);
        }
    }

    /**
     * Non-empty means a field has a validation error. The page indicators ignore taps while any
     * entry remains.
     */
    Map<String, String> errorMap = new HashMap<>();
    MyFocusListener myFocusListener = new MyFocusListener();
    MyTouchListener myTouchListener = new MyTouchListener();

    /**
     * Holds the perks list's checked positions, replaced on each tap by the list's own array.
     * Created in initializeUi, so it is null before that runs.
     */
    private SparseBooleanArray checked;
}
