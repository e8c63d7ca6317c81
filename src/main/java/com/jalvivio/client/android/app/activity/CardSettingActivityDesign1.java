/*
 * Shows the user's saved payment cards and lets them add a card, edit one or mark one as default
 * through a bottom-sheet form. onCreate runs setupUI, findViews, checkFontStyle and functionality
 * in that order, and checkFontStyle must follow findViews because it styles views that findViews
 * finds. Each onResume starts SavedcardDetailsTask, which refills savedCards and the list, and
 * GetAutoRechargeStatus, which sets isAutoRechargeEnable. The form checks its fields locally,
 * turns the chosen state and country names back into codes, and hands the data to AddPaymentCard,
 * which reads the shared isSetDefault and isAutoRechargeEnable flags to choose its request and
 * reloads the list on success. Card scans come back through onActivityResult and fill the open
 * form through updateCardUI.
 */
package com.jalvivio.client.android.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvivio.client.android.api.Address2;
import com.jalvivio.client.android.api.AutoRechargeStatus;
import com.jalvivio.client.android.api.CreditCardPaymentMethod;
import com.jalvivio.client.android.api.SavedCreditCardResponsePaymentMethod;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInvalidInputsException;
import com.jalvivio.client.android.api.exception.PxInvalidTokenException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.adapters.CardSettingsAdapter;
import com.jalvivio.client.android.app.common.AfterDeleteCall;
import com.jalvivio.client.android.app.common.AfterEditCall;
import com.jalvivio.client.android.app.common.PaymentTextWatcherListner;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;

import dv.AppStringKeys;

import app.constants.TextTable;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.keys.LabelTable;

import org.json.JSONObject;

import app.logging.StringTable;

import vm.BasketKeys;

/**
 * Managed Payment Card activity:
 * User add/update/delete the card
 * Pop up used to add a new card and update an existing card
 * User can set the card default which will be used as default payment option
 * */
public class CardSettingActivityDesign1 extends DrawerActivity implements AfterDeleteCall, AfterEditCall, PaymentTextWatcherListner {

    /**
     * Views of the add/edit form. They are bound again each time showAddCardBottomSheetDialog
     * inflates a new sheet, so they always refer to the most recently opened form.
     */
    private TextView tvExpirayMonth, tvCardExpirayYear, tvStateProvince, tvCountry;
    private EditText edtCardName, edtCardNumber, edtCvvNumber, edtBillingAddress, edtCardCity, edtCardZipCode;
    private Typeface secondaryTypeface, primaryTypeface, headerTypeFace;
    private TextView tvPaymentMethod, tvAddAnotherCard,tvNoCardFound;
    private RecyclerView recyclerView;
    InputStream inputStreamSecondary, headerStreamSecondary;
    private RelativeLayout addCardRelativeLayout, rl_no_card;
    private RelativeLayout manageCardRelative;
    /**
     * Progress dialog shared by AddPaymentCard and GetAutoRechargeStatus; SavedcardDetailsTask
     * keeps its own field with the same name. Whichever task dismisses it also sets it to null, so
     * later dismiss code checks for null first.
     */
    private ProgressDialog mProgressDialog;
    private int orientation, leftRightSpace, topBottomSpace;
    CreditCardPaymentMethod mPayment;
    CardSettingsAdapter cardSettingsAdapter;
    private static final String TAG = "Jalvivio";
    private static final int REQUEST_AUTOTEST = 200;
    public static String selectedCardNumber;
    /**
     * Cards from the last fetch. SavedcardDetailsTask sets it to null before each request, so
     * while the list loads, or after a failed load, the add-card row ignores taps.
     */
    List<SavedCreditCardResponsePaymentMethod> savedCards;
    Address2 mAddress;
    /**
     * Built on each form submit. In edit mode it carries the edited card's last four digits and
     * saved card code. onClickPaymentButton reuses whatever the last submit left here.
     */
    SavedCreditCardResponsePaymentMethod savedCardrsponse;
    View v;
    private Map<String, String> errorMap = new HashMap<String, String>();
    private RelativeLayout addNewCardRelativeLayout;
    private TextView tvAddNewCardTitle, tvScanText;
    private ImageView imgAddAnotherCard;
    private RelativeLayout rlCardImageView,rlSetDefaultCard;
    RelativeLayout rl_month,rl_year;
    private BottomSheetDialog addCardBottomSheet;
    private ImageView imgScanCard, imgAddCreditCard;
    private TextView cardNumberTextView, cardNameTextView, cardCvvTextView;
    int imgAddWidth, imgAddHeight, imgArrowWidth, imgArrowHeight;
    private String strfield;
    String strFinalValue;
    private ImageView imgMonthDropDown, imgYearDropDown, imgStateDropDown, imgCountryDropDown, imgSetDefaultEnabled;
    private TextView tvMonthError, tvYearError, tvStateError, tvCountryError, tvCityError, tvCancel, tvAddNewCard, tvBillingAddressError, tvPostalCodeError, tvSetDefaultEnabled;
    private LinearLayout llCardNumber, llCardName, llCardMonthandYear, llBillingAddress, llCity, llPostalcode, llStateProvince, llCountry, llCancelNewCard, llYear, llCvv;
    LinearLayout llMonth;
    private RelativeLayout rlAddNewCardTitle;
    /**
     * Row index last picked in the state and country popups. It is used both to highlight that row
     * and to scroll the list to it when the popup opens again.
     */
    int mSelectedItemSate, mSelectedItemCountry;
    int mSelectedItemMonth, mSelectedItemYear;
    /**
     * isFirstCard is set by filldetails. It is true when the last fetch returned no cards, and
     * then the set-default row is hidden in the form.
     */
    boolean isFirstCard, isFromCardList;
    LinearLayout ll_cardNumberAndCvv;
    /**
     * Card type reported through onSelectedCardType while the number is typed; it is sent with the
     * payment on save.
     */
    private String cardType;
    AutoRechargeStatus autoRechargeStatus;
    /**
     * Copied from the server's enrolment flag by GetAutoRechargeStatus. AddPaymentCard reads it to
     * choose the flags of a default-card request and to decide whether to show the auto-recharge
     * alert.
     */
    boolean isAutoRechargeEnable;
    String from;
    /**
     * cardExpMonth and cardExpYear are parsed from the month and year labels on each submit, and
     * keep their previous values when parsing returns null. expMonth and expYear hold the last
     * scanned expiry.
     */
    int cardExpMonth, expMonth, expYear, cardExpYear;
    public EditText[] pEditText;
    private TextView[] pTextView;
    String cardlastdigit, savecardcode;
    String cardtype;
    /**
     * The four SelFirstTime flags are set true whenever the form opens, so no popup row is
     * highlighted until the user picks one; the popup click handlers clear them. newDesignEnabled
     * and isgifavailable together choose gifDialog over a ProgressDialog in all three tasks.
     */
    boolean newDesignEnabled, isgifavailable, stateSelFirstTime, countrySelFirstTime, monthSelFirstTime, yearSelFirstTime;
    Dialog gifDialog;
    /**
     * Static, so every instance of this activity shares it. True means the card being saved is
     * sent as default. It is preset when no cards exist or when the screen opens with from set to
     * addCardLayout. It is also set when the edited card is already default, and the set-default
     * image toggles it. It is reset after a successful save and on Cancel.
     */
    static boolean isSetDefault;
    private boolean fromApi = false;
    private boolean boolSetDefault;
    /**
     * True only while editing a card that was already default. It stops the auto-recharge alert
     * after saving, because that card's default state did not change.
     */
    boolean isBoolSetDefault;
    InputStream isStreamPrimary, isStreamSecondary;
    /**
     * Codes of the last state and country picked in the popups. Each is taken from the code list
     * at the same index as the picked name.
     */
    String stateValue, countryValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. findViews inflates the layout that checkFontStyle styles, and
        // functionality may open the form at once, which uses the typefaces that checkFontStyle
        // loaded.
        setupUI();
        findViews();
        checkFontStyle();
        functionality();

    }

    private void setupUI() {
        // The drawer stays closed and locked on this screen; the drawer icon is hidden and the
        // home button is shown instead.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        Intent intent = getIntent();

        // A title passed by the caller wins; otherwise the default card-settings title string is
        // used.
        if (intent.getStringExtra("title") != null) {
            titleTextView.setText(intent.getStringExtra("title"));
        } else {
            titleTextView.setText(getResources().getString(R.string.payment_card_setting_title_text));
        }
        // functionality calls equals on this value, so callers are expected to supply the from
        // extra.
        from = intent.getStringExtra("from");
        btn_drawerIcon.setVisibility(View.GONE);
        homeButton.setVisibility(View.VISIBLE);

        if (getActionBar() != null) {
            getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_color)));
        }
        // Resets the shared preference flag isShowDeleteCard to false each time the activity is
        // created.
        AppUtil.saveBoolToPrefs(CardSettingActivityDesign1.this, "isShowDeleteCard",false);
    }

    private void findViews() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View addView = inflater.inflate(R.layout.activity_card_settings_design1, null, false);
        // The screen layout is added at index 0 of the frameLayout inherited from DrawerActivity,
        // so the findViewById calls below can reach its views through the activity.
        frameLayout.addView(addView, 0);

        tvPaymentMethod = findViewById(R.id.tvPaymentMethod);
        tvAddAnotherCard = findViewById(R.id.tvAddAnotherCard);
        tvNoCardFound = findViewById(R.id.tvNoCardFound);
        imgAddAnotherCard = findViewById(R.id.imgAddAnotherCard);
        recyclerView = findViewById(R.id.recycler_view);
        addCardRelativeLayout = findViewById(R.id.addCardRelativeLayout);
        rl_no_card = findViewById(R.id.rl_no_card);
        manageCardRelative = findViewById(R.id.rl_manage_card);

        // Spacing is a fraction of the screen size. On a 1080 x 1920 screen, leftRightSpace is
        // (int) 16.524 = 16, topBottomSpace is (int) 17.088 = 17, and the add icon is (int) 64.8 =
        // 64 pixels square.
        leftRightSpace = (int) (screenWidth * 0.0153);
        topBottomSpace = (int) (screenHeight * 0.0089);

        imgAddWidth = (int) (screenWidth * 0.06);
        imgAddHeight = (int) (screenWidth * 0.06);
        // Both default flags start false; functionality or the form may set them again.
        isSetDefault = false;
        isBoolSetDefault = false;

        LinearLayout.LayoutParams tvPaymentMethodParam = (LinearLayout.LayoutParams) tvPaymentMethod.getLayoutParams();
        tvPaymentMethodParam.setMargins(leftRightSpace * 3, 0, 0, 0);
        tvPaymentMethod.setLayoutParams(tvPaymentMethodParam);

        RelativeLayout.LayoutParams tvAddAnotherCardtParam = (RelativeLayout.LayoutParams) tvAddAnotherCard.getLayoutParams();
        tvAddAnotherCardtParam.setMargins(0, 0, leftRightSpace * 3, 0);
        tvAddAnotherCard.setLayoutParams(tvAddAnotherCardtParam);

        RelativeLayout.LayoutParams imgAddAnotherCardParam = (RelativeLayout.LayoutParams) imgAddAnotherCard.getLayoutParams();
        imgAddAnotherCardParam.setMargins(leftRightSpace * 3, 0, leftRightSpace * 3, 0);
        imgAddAnotherCardParam.width = leftRightSpace * 4;
        imgAddAnotherCardParam.height = leftRightSpace * 4;
        imgAddAnotherCardParam.width = imgAddWidth;
        imgAddAnotherCardParam.height = imgAddHeight;
        imgAddAnotherCardParam.setMarginEnd(leftRightSpace * 8);
        imgAddAnotherCardParam.setMarginStart(leftRightSpace * 2);
        imgAddAnotherCard.setLayoutParams(imgAddAnotherCardParam);

        // Vertical list of saved cards. loaadAdaptor attaches the adapter later, once the cards
        // arrive.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        LinearLayout.LayoutParams rlNoCardParam = (LinearLayout.LayoutParams) rl_no_card.getLayoutParams();
        rlNoCardParam.setMargins(0, 0, 0, topBottomSpace * 10);
        rl_no_card.setLayoutParams(rlNoCardParam);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both tasks run on every resume, so the list and the auto-recharge status refresh after
        // returning from the scanner or another screen. Because execute uses AsyncTask's serial
        // executor, the two background calls run one after the other, while both onPreExecute
        // steps run at once on the main thread.
        new SavedcardDetailsTask().execute();
        new GetAutoRechargeStatus().execute();
    }


    private void functionality() {
        // Clears the fromapi preference flag each time the screen starts.
        AppUtil.saveBoolToPrefs(CardSettingActivityDesign1.this, "fromapi",false);
        isgifavailable = AppUtil.isGifAvaialble(CardSettingActivityDesign1.this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        // This single dialog is shown and dismissed by all three tasks when the GIF design is
        // active.
        gifDialog = AppUtil.showValidSelectionDialog(CardSettingActivityDesign1.this);


        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.preventClicks(v);
                // Resets the inherited currentPosition to -1 before navigating home.
                currentPosition = -1;
                AppUtil.navigateHomeScreen(CardSettingActivityDesign1.this);
            }
        });

        manageCardRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The limit comes from an integer resource. For example, with a limit of 5 and 4
                // saved cards the form opens; with 5 saved cards the max-limit alert appears
                // instead.
                int cardLimitValue = getResources().getInteger(R.integer.theme_one_card_max_limit);
                // savedCards is null until a fetch returns a list, so a tap during loading or
                // after a failed load does nothing.
                if (savedCards == null) {
                    return;
                }
                if (!(savedCards.size()>= cardLimitValue)){
                    // When no cards are saved, the new card is preset as default, and this also
                    // hides the set-default row in the form.
                    isSetDefault = savedCards.size() > 0 ? false : true;
                    stateSelFirstTime = true; countrySelFirstTime = true; monthSelFirstTime = true; yearSelFirstTime = true;
                    // Position -1 opens the form in add mode with empty fields.
                    showAddCardBottomSheetDialog(-1, null);
                }else{

                    CustomDialogModal.newInstance(CardSettingActivityDesign1.this, getResources().getString(R.string.payment_card_setting_switch_dialog_title),
                            getResources().getString(R.string.theme_one_card_max_limit_alert_content), "Ok", CustomDialogModal.DialogType.ALERTTITLE,
                            new DialogClickListner() {
                                @Override
                                public void onClick(int btnId, Dialog dialog, String message) {
                                    if (btnId == R.id.okButton) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                }
            }
        });

        // When the screen is opened with from set to addCardLayout, the form appears at once in
        // add mode with the card preset as default. This runs in onCreate, before
        // SavedcardDetailsTask has filled savedCards.
        if (from.equals("addCardLayout")) {

            isSetDefault = true;
            stateSelFirstTime = true; countrySelFirstTime = true; monthSelFirstTime = true; yearSelFirstTime = true;
            showAddCardBottomSheetDialog(-1, null);
        }
    }


    private void checkFontStyle() {
        String headerFontName = getResources().getString(R.string.header_font);
        String primaryFontName = getResources().getString(R.string.primary_font);
        String secondaryFontName = getResources().getString(R.string.secondary_font);
        AssetManager assetManager = getResources().getAssets();
        // Each font is opened from assets only to confirm the file exists. The stream is closed at
        // once, and Typeface.createFromAsset then loads the font. A missing file throws, the error
        // is printed, and that typeface stays null, so the views keep their default font.
        if (!TextUtils.isEmpty(primaryFontName)) {
            try {
                isStreamPrimary = assetManager.open(primaryFontName);
                if (isStreamPrimary != null) {
                    isStreamPrimary.close();
                    primaryTypeface = Typeface.createFromAsset(getAssets(), primaryFontName);
                    // setPrimaryFont runs only when the primary font loaded, and it needs the
                    // views found by findViews.
                    setPrimaryFont();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(secondaryFontName)) {
            try {
                isStreamSecondary = assetManager.open(secondaryFontName);
                if (isStreamSecondary != null) {
                    isStreamSecondary.close();
                    secondaryTypeface = Typeface.createFromAsset(getAssets(), secondaryFontName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The header font is loaded only when the inherited isOloEnabled flag is set. It is
        // applied to the title last, after setPrimaryFont has run.
        if (isOloEnabled && !TextUtils.isEmpty(headerFontName)) {
            try {
                headerStreamSecondary = assetManager.open(headerFontName);
                if (headerStreamSecondary != null) {
                    headerStreamSecondary.close();
                    headerTypeFace = Typeface.createFromAsset(getAssets(), headerFontName);
                    titleTextView.setTypeface(headerTypeFace);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void setPrimaryFont() {


        // checkFontStyle calls this before it reads the header font, so on the first run
        // headerTypeFace is still null here.
        if (isOloEnabled) {
            titleTextView.setTypeface(headerTypeFace);
        } else {
            titleTextView.setTypeface(primaryTypeface);
        }
        titleTextView.setTypeface(primaryTypeface);
        tvPaymentMethod.setTypeface(primaryTypeface);
        tvAddAnotherCard.setTypeface(primaryTypeface);
        tvNoCardFound.setTypeface(primaryTypeface);

    }


    private void loaadAdaptor(List<SavedCreditCardResponsePaymentMethod> responseList) {
        // Builds a new adapter on each refresh with the current screen size and both typefaces,
        // replacing the previous adapter on the RecyclerView.
        cardSettingsAdapter = new CardSettingsAdapter(CardSettingActivityDesign1.this, CardSettingActivityDesign1.this, responseList, screenWidth, screenHeight, primaryTypeface, secondaryTypeface);
        recyclerView.setAdapter(cardSettingsAdapter);
    }

    @Override
    public void deleteCall() {
        new SavedcardDetailsTask().execute();//will call get saved card details api to get updated list of cards
        Boolean deleteCard = true;
        // Records in shared preferences, under the key from StringTable.deleteCardPrefKey, that a
        // card was deleted.
        AppUtil.saveBoolToPrefs(CardSettingActivityDesign1.this, StringTable.deleteCardPrefKey(), deleteCard);

    }


    @Override
    public void afterEditCall(int cardPosition, SavedCreditCardResponsePaymentMethod savedCreditCardResponsePaymentMethod) {

        // Resets popup highlighting before opening the form in edit mode. cardPosition must be a
        // valid index into savedCards, because the form is filled from that list.
        stateSelFirstTime = true; countrySelFirstTime = true; monthSelFirstTime = true; yearSelFirstTime = true;
        showAddCardBottomSheetDialog(cardPosition, savedCreditCardResponsePaymentMethod);
    }


    /**
     * Builds a fresh bottom sheet on every call and binds all the form fields to it. Position -1
     * means add mode; any other value is an index into savedCards used to prefill the form. The
     * passed card object supplies its last four digits and saved card code, and its presence makes
     * the submit an update.
     */
    public void showAddCardBottomSheetDialog(int position, SavedCreditCardResponsePaymentMethod savedCreditCardResponsePaymentMethod) {
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(BasketKeys.layoutInflaterServiceKey());
        final View parentView = getLayoutInflater().inflate(R.layout.activity_card_settings_add_new_card, null);
        addCardBottomSheet = new BottomSheetDialog(this);
        addCardBottomSheet.setContentView(parentView);
        // Sizes here use the inherited width and height rather than screenWidth and screenHeight,
        // and the local leftRightSpace and topBottomSpace hide the fields of the same name. With
        // width 1080, space is (int) 12.96 = 12, so the peek height is 1200 pixels.
        int space = (int) (screenWidth * 0.012);
        int width = this.width;
        int leftRightSpace = (int) (this.width * 0.0153);
        int topBottomSpace = (int) (height * 0.0089);

        imgAddWidth = (int) (this.width * 0.06);
        imgAddHeight = (int) (this.width * 0.06);
        imgArrowWidth = (int) (this.width * 0.04);
        imgArrowHeight = (int) (this.width * 0.04);
        int imgSetDefaultWidth = (int) (this.width * 0.038);
        int imgSetEnabledHeight = (int) (this.width * 0.038);

        // The behaviour is taken from the sheet's container, which exists only after
        // setContentView, so this line must follow that call.
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) parentView.getParent());
        // The peek height and the form's own height are both space * 100, so the sheet opens
        // showing the whole form.
        mBehavior.setPeekHeight(space * 100);

        addNewCardRelativeLayout = parentView.findViewById(R.id.rl_add_new_card);
        tvAddNewCardTitle = parentView.findViewById(R.id.tvAddNewCardTitle);
        tvScanText = parentView.findViewById(R.id.tvScanText);
        imgScanCard = parentView.findViewById(R.id.imgScanCard);
        edtCardNumber = parentView.findViewById(R.id.edtCardNumber);
        cardNumberTextView = parentView.findViewById(R.id.cardNumberTextView);
        imgAddCreditCard = parentView.findViewById(R.id.imgAddCreditCard);
        edtCardName = parentView.findViewById(R.id.edtCardName);
        cardNameTextView = parentView.findViewById(R.id.cardNameTextView);
        edtCvvNumber = parentView.findViewById(R.id.edtCvvNumber);
        cardCvvTextView = parentView.findViewById(R.id.cardCvvTextView);
        imgMonthDropDown = parentView.findViewById(R.id.imgMonthDropDown);
        tvExpirayMonth = parentView.findViewById(R.id.tvExpirayMonth);
        tvCardExpirayYear = parentView.findViewById(R.id.tvCardExpirayYear);
        tvBillingAddressError = parentView.findViewById(R.id.tvBillingAddressError);
        tvStateError = parentView.findViewById(R.id.tvStateError);
        tvPostalCodeError = parentView.findViewById(R.id.tvPostalCodeError);
        tvCityError = parentView.findViewById(R.id.tvCityError);
        imgYearDropDown = parentView.findViewById(R.id.imgYearDropDown);
        edtBillingAddress = parentView.findViewById(R.id.edtBillingAddress);
        edtCardCity = parentView.findViewById(R.id.edtCardCity);
        edtCardZipCode = parentView.findViewById(R.id.edtCardZipCode);
        tvStateProvince = parentView.findViewById(R.id.tvStateProvince);
        tvCountryError = parentView.findViewById(R.id.tvCountryError);
        imgStateDropDown = parentView.findViewById(R.id.imgStateDropDown);
        tvCountry = parentView.findViewById(R.id.tvCountry);
        imgCountryDropDown = parentView.findViewById(R.id.imgCountryDropDown);
        imgSetDefaultEnabled = parentView.findViewById(R.id.imgSetDefaultEnabled);
        tvSetDefaultEnabled = parentView.findViewById(R.id.tvSetDefaultEnabled);
        rlAddNewCardTitle = parentView.findViewById(R.id.rlAddNewCardTitle);


        tvMonthError = parentView.findViewById(R.id.tvMonthError);
        tvYearError = parentView.findViewById(R.id.tvYearError);

        llCardNumber = parentView.findViewById(R.id.llCardNumber);
        llCardName = parentView.findViewById(R.id.llCardName);
        llCardMonthandYear = parentView.findViewById(R.id.llCardMonthandYear);
        llBillingAddress = parentView.findViewById(R.id.llBillingAddress);
        llCity = parentView.findViewById(R.id.llCity);
        llPostalcode = parentView.findViewById(R.id.llPostalcode);
        llStateProvince = parentView.findViewById(R.id.llStateProvince);
        llCountry = parentView.findViewById(R.id.llCountry);

        rlSetDefaultCard = parentView.findViewById(R.id.rlSetDefaultCard);
        llCancelNewCard = parentView.findViewById(R.id.llCancelNewCard);
        tvCancel = parentView.findViewById(R.id.tvCancel);
        tvAddNewCard = parentView.findViewById(R.id.tvAddNewCard);

        rl_month = parentView.findViewById(R.id.rl_month);
        rl_year = parentView.findViewById(R.id.rl_year);

        ll_cardNumberAndCvv = parentView.findViewById(R.id.ll_cardNumberAndCvv);

        llCvv = parentView.findViewById(R.id.llCvv);
        llYear = parentView.findViewById(R.id.llYear);
        llMonth = parentView.findViewById(R.id.llMonth);
        rlCardImageView = parentView.findViewById(R.id.rlCardImageView);

        tvAddNewCardTitle.setTypeface(primaryTypeface);
        tvScanText.setTypeface(secondaryTypeface);
        edtCardNumber.setTypeface(secondaryTypeface);
        edtCardName.setTypeface(secondaryTypeface);
        edtCvvNumber.setTypeface(secondaryTypeface);
        tvExpirayMonth.setTypeface(secondaryTypeface);
        tvCardExpirayYear.setTypeface(secondaryTypeface);
        edtBillingAddress.setTypeface(secondaryTypeface);
        edtCardCity.setTypeface(secondaryTypeface);
        edtCardZipCode.setTypeface(secondaryTypeface);
        tvStateProvince.setTypeface(secondaryTypeface);
        tvCountry.setTypeface(secondaryTypeface);
        tvSetDefaultEnabled.setTypeface(secondaryTypeface);
        tvCancel.setTypeface(primaryTypeface);
        tvAddNewCard.setTypeface(primaryTypeface);
        cardNumberTextView.setTypeface(secondaryTypeface);
        cardNameTextView.setTypeface(secondaryTypeface);
        cardCvvTextView.setTypeface(secondaryTypeface);
        tvMonthError.setTypeface(secondaryTypeface);
        tvYearError.setTypeface(secondaryTypeface);
        tvBillingAddressError.setTypeface(secondaryTypeface);
        tvCityError.setTypeface(secondaryTypeface);
        tvPostalCodeError.setTypeface(secondaryTypeface);
        tvStateError.setTypeface(secondaryTypeface);
        tvCountryError.setTypeface(secondaryTypeface);


        LinearLayout.LayoutParams addNewCardRelativeLayoutParam = (LinearLayout.LayoutParams) addNewCardRelativeLayout.getLayoutParams();
        addNewCardRelativeLayoutParam.height = space * 100;
        addNewCardRelativeLayout.setLayoutParams(addNewCardRelativeLayoutParam);

        RelativeLayout.LayoutParams rlAddNewCardTitleParam = (RelativeLayout.LayoutParams) rlAddNewCardTitle.getLayoutParams();
        rlAddNewCardTitleParam.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace, 0);
        rlAddNewCardTitle.setLayoutParams(rlAddNewCardTitleParam);

        LinearLayout.LayoutParams llCardNumberParam = (LinearLayout.LayoutParams) llCardNumber.getLayoutParams();
        llCardNumberParam.setMargins(leftRightSpace * 3, topBottomSpace * 4, leftRightSpace * 3, topBottomSpace);
        llCardNumber.setLayoutParams(llCardNumberParam);


        LinearLayout.LayoutParams rlCardImageViewParam = (LinearLayout.LayoutParams) rlCardImageView.getLayoutParams();
        rlCardImageViewParam.setMargins(leftRightSpace * 2, 0, leftRightSpace * 3, 0);
        rlCardImageView.setLayoutParams(rlCardImageViewParam);


        LinearLayout.LayoutParams llCardNameParam = (LinearLayout.LayoutParams) llCardName.getLayoutParams();
        llCardNameParam.setMargins(leftRightSpace * 3, topBottomSpace * 4, leftRightSpace * 3, topBottomSpace);
        llCardName.setLayoutParams(llCardNameParam);


        LinearLayout.LayoutParams llCvvParam = (LinearLayout.LayoutParams) llCvv.getLayoutParams();
        llCvvParam.setMargins(leftRightSpace * 2, topBottomSpace, leftRightSpace * 3, 0);
        llCvv.setLayoutParams(llCvvParam);


        LinearLayout.LayoutParams llMonthParam = (LinearLayout.LayoutParams) llMonth.getLayoutParams();
        llMonthParam.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace);
        llMonth.setLayoutParams(llMonthParam);


        LinearLayout.LayoutParams llYearParam = (LinearLayout.LayoutParams) llYear.getLayoutParams();
        llYearParam.setMargins(leftRightSpace * 2, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace);
        llYear.setLayoutParams(llYearParam);


        LinearLayout.LayoutParams llBillingAddressParam = (LinearLayout.LayoutParams) llBillingAddress.getLayoutParams();
        llBillingAddressParam.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 25, topBottomSpace);
        llBillingAddress.setLayoutParams(llBillingAddressParam);

        LinearLayout.LayoutParams llCityParam = (LinearLayout.LayoutParams) llCity.getLayoutParams();
        llCityParam.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace);
        llCity.setLayoutParams(llCityParam);


        LinearLayout.LayoutParams llPostalcodeParam = (LinearLayout.LayoutParams) llPostalcode.getLayoutParams();
        llPostalcodeParam.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace);
        llPostalcode.setLayoutParams(llPostalcodeParam);


        LinearLayout.LayoutParams llStateProvinceParam = (LinearLayout.LayoutParams) llStateProvince.getLayoutParams();
        llStateProvinceParam.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace);
        llStateProvince.setLayoutParams(llStateProvinceParam);


        LinearLayout.LayoutParams llCountryParam = (LinearLayout.LayoutParams) llCountry.getLayoutParams();
        llCountryParam.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, topBottomSpace);
        llCountry.setLayoutParams(llCountryParam);

        LinearLayout.LayoutParams rlSetDefaultCardParam = (LinearLayout.LayoutParams) rlSetDefaultCard.getLayoutParams();
        rlSetDefaultCardParam.setMargins(0, topBottomSpace * 2, 0, 0);
        rlSetDefaultCard.setLayoutParams(rlSetDefaultCardParam);

        RelativeLayout.LayoutParams llCancelNewCardParam = (RelativeLayout.LayoutParams) llCancelNewCard.getLayoutParams();
        llCancelNewCardParam.setMargins(leftRightSpace * 5, topBottomSpace, leftRightSpace * 2, topBottomSpace);
        llCancelNewCard.setLayoutParams(llCancelNewCardParam);

        RelativeLayout.LayoutParams imgScanCardParam = (RelativeLayout.LayoutParams) imgScanCard.getLayoutParams();
        imgScanCardParam.setMargins(0, 0, leftRightSpace, 0);
        imgScanCardParam.width = imgAddWidth;
        imgScanCardParam.height = imgAddHeight;
        imgScanCard.setLayoutParams(imgScanCardParam);

        RelativeLayout.LayoutParams imgAddCreditCardParam = (RelativeLayout.LayoutParams) imgAddCreditCard.getLayoutParams();
        imgAddCreditCardParam.setMargins(0, topBottomSpace * 2, 0, 0);
        imgAddCreditCardParam.width = imgAddWidth * 2;
        imgAddCreditCardParam.height = imgAddHeight * 2;
        imgAddCreditCard.setLayoutParams(imgAddCreditCardParam);

        RelativeLayout.LayoutParams imgMonthArraowParam = (RelativeLayout.LayoutParams) imgMonthDropDown.getLayoutParams();
        // Each drop-down arrow gets a bottom margin of minus one topBottomSpace and a size of 4%
        // of width, for example (int) 43.2 = 43 pixels at width 1080. The year, state and country
        // arrows get the same treatment.
        imgMonthArraowParam.setMargins(0, 0, 0, topBottomSpace * (-1));
        imgMonthArraowParam.width = imgArrowWidth;
        imgMonthArraowParam.height = imgArrowHeight;
        imgMonthDropDown.setLayoutParams(imgMonthArraowParam);

        RelativeLayout.LayoutParams imgYearArraowParam = (RelativeLayout.LayoutParams) imgYearDropDown.getLayoutParams();
        imgYearArraowParam.setMargins(0, 0, 0, topBottomSpace * (-1));
        imgYearArraowParam.width = imgArrowWidth;
        imgYearArraowParam.height = imgArrowHeight;
        imgYearDropDown.setLayoutParams(imgYearArraowParam);

        RelativeLayout.LayoutParams imgStateParam = (RelativeLayout.LayoutParams) imgStateDropDown.getLayoutParams();
        imgStateParam.setMargins(0, 0, 0, topBottomSpace * (-1));
        imgStateParam.width = imgArrowWidth;
        imgStateParam.height = imgArrowHeight;
        imgStateDropDown.setLayoutParams(imgStateParam);


        RelativeLayout.LayoutParams imgCountryParam = (RelativeLayout.LayoutParams) imgCountryDropDown.getLayoutParams();
        imgCountryParam.setMargins(0, 0, 0, topBottomSpace * (-1));
        imgCountryParam.width = imgArrowWidth;
        imgCountryParam.height = imgArrowHeight;
        imgCountryDropDown.setLayoutParams(imgCountryParam);

        RelativeLayout.LayoutParams imgSetDefaultEnabledParam = (RelativeLayout.LayoutParams) imgSetDefaultEnabled.getLayoutParams();
        imgSetDefaultEnabledParam.setMargins(leftRightSpace * 3, 0, leftRightSpace, 0);
        imgSetDefaultEnabledParam.width = imgSetDefaultWidth;
        imgSetDefaultEnabledParam.height = imgSetEnabledHeight;
        imgSetDefaultEnabled.setLayoutParams(imgSetDefaultEnabledParam);

        RelativeLayout.LayoutParams tvScanTextParam = (RelativeLayout.LayoutParams) tvScanText.getLayoutParams();
        tvScanTextParam.setMargins(leftRightSpace, 0, leftRightSpace * 2, 0);
        tvScanText.setLayoutParams(tvScanTextParam);

        LinearLayout.LayoutParams tvCancelParam = (LinearLayout.LayoutParams) tvCancel.getLayoutParams();
        tvCancelParam.setMargins(leftRightSpace * 6, 0, leftRightSpace * 3, topBottomSpace * 2);
        tvCancelParam.height = topBottomSpace * 7;
        tvCancel.setLayoutParams(tvCancelParam);

        LinearLayout.LayoutParams tvAddNewCardParam = (LinearLayout.LayoutParams) tvAddNewCard.getLayoutParams();
        tvAddNewCardParam.setMargins(leftRightSpace * 3, 0, leftRightSpace * 6, topBottomSpace * 2);
        tvAddNewCardParam.height = topBottomSpace * 7;
        tvAddNewCard.setLayoutParams(tvAddNewCardParam);

        // The activity is passed as the PaymentTextWatcherListner. cardType is set only through
        // its onSelectedCardType callback, so the type sent on save comes from this watcher.
        pEditText = AppUtil.findPaymentEditFields(getEdittextId(), parentView);
        pTextView = AppUtil.findPaymentEditFieldsText(getTextViewId(), parentView);
        AppUtil.addPaymentTextWatcher(CardSettingActivityDesign1.this, pEditText, parentView, imgAddCreditCard);

        // isFirstCard comes from the last list load. With no saved cards the set-default row is
        // hidden; otherwise the row starts with the inactive image.
        if (!isFirstCard) {
            imgSetDefaultEnabled.setBackgroundResource(R.drawable.set_default_inactive);
        } else {
            rlSetDefaultCard.setVisibility(View.GONE);
        }
        // Edit mode fills the form from savedCards, not from the passed object. The card number
        // and CVV stay empty, so the required-field check makes the user enter them again.
        if (position != -1) {
            edtCardName.setText(savedCards.get(position).getCardHolderName());
            edtBillingAddress.setText(savedCards.get(position).getAddress2().getStreet());
            edtCardCity.setText(savedCards.get(position).getAddress2().getCity());
            edtCardZipCode.setText(savedCards.get(position).getAddress2().getPostalCode());
            // Stored codes are turned back into display names. An unknown or empty code gives
            // null, setText(null) leaves the label empty, and the required-field check then
            // reports that label.
            tvStateProvince.setText(getStateName(savedCards.get(position).getAddress2().getStateProvince()));
            tvCountry.setText(getCountyName(savedCards.get(position).getAddress2().getCountry()));
            // Converts the month number to its name: a stored 3 becomes the third month name of
            // the default locale.
            tvExpirayMonth.setText(getMonth(Integer.parseInt(String.valueOf(savedCards.get(position).getExpirationMonth()))));
            tvCardExpirayYear.setText(String.valueOf(savedCards.get(position).getExpirationYear()));

            tvAddNewCardTitle.setText(getResources().getString(R.string.edit_card_title));
            tvAddNewCard.setText(getResources().getString(R.string.update_text));

            // A card that is already default is still sent as default and its toggle is hidden.
            // isBoolSetDefault then stops the auto-recharge alert after saving.
            if (savedCards.get(position).getPayByMobileDefault()) {
                isSetDefault = true;
                isBoolSetDefault = true;
                rlSetDefaultCard.setVisibility(View.GONE);
            }

        } else {
            tvAddNewCardTitle.setText(getResources().getString(R.string.add_new_card_title));
            tvAddNewCard.setText(getResources().getString(R.string.add_now_button_text));
            // In add mode a preset default also hides the toggle, so the user cannot switch it
            // off.
            if (isSetDefault) {
                rlSetDefaultCard.setVisibility(View.GONE);
            }
        }

        // The sheet cannot be closed by the back button or an outside touch; only Cancel or a
        // successful save closes it.
        addCardBottomSheet.setCancelable(false);
        addCardBottomSheet.show();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel resets both default flags, so the next form starts unset unless its
                // caller presets them. It also clears the form's error texts.
                addCardBottomSheet.dismiss();
                isSetDefault = false;
                isBoolSetDefault = false;
                cardNameTextView.setText("");
                cardCvvTextView.setText("");
                cardNumberTextView.setText("");
                tvYearError.setText("");
                tvMonthError.setText("");

                tvCityError.setText("");
                tvCountryError.setText("");
                tvStateError.setText("");
                tvBillingAddressError.setText("");
            }
        });

        // Month and year options come from string-array resources. Opening a picker also hides its
        // error label.
        List<String> montharray = Arrays.asList(getResources().getStringArray(R.array.months_array));
        rl_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showListPopupScreen(rl_month, tvExpirayMonth, "Month", montharray);
                if (tvMonthError.getVisibility() == View.VISIBLE) {
                    tvMonthError.setVisibility(View.GONE);
                }
            }
        });

        List<String> yeararray = Arrays.asList(getResources().getStringArray(R.array.year_array));
        rl_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showListPopupScreen(rl_year, tvCardExpirayYear, "Year", yeararray);
                if (tvYearError.getVisibility() == View.VISIBLE) {
                    tvYearError.setVisibility(View.GONE);
                }
            }
        });


        // Each item of R.array.states refers to a two-item string array. Item 0 goes to codeState
        // and item 1 goes to state, so the same index pairs a code with its name.
        final TypedArray statearray = getResources().obtainTypedArray((R.array.states));

        final ArrayList<String> state = new ArrayList<String>();
        final ArrayList<String> codeState = new ArrayList<String>();

        // Display names that are left out of the state list when is_hide_country_territories is
        // true.
        List<String> disabledRegionaList = Arrays.asList(LabelTable.excludedRegion1(), AppStringKeys.excludedRegion2(),
                BasketKeys.excludedRegion3(),
                StringTable.excludedRegion4(), AppStringKeys.excludedRegion5(),
                TextTable.excludedRegion6(), StringTable.excludedRegion7(),
                AppStringKeys.excludedRegion8(), BasketKeys.excludedRegion9(),
                StringTable.excludedRegion10(), TextTable.excludedRegion11(), LabelTable.excludedRegion12(),
                TextTable.excludedRegion13(),
                TextTable.excludedRegion14(), BasketKeys.excludedRegion15(),
                TextTable.excludedRegion16(), AppStringKeys.excludedRegion17(), LabelTable.excludedRegion18(), TextTable.excludedRegion19());

        boolean isFilterRequiredForStates = getResources().getBoolean(R.bool.is_hide_country_territories);
        int length = statearray.length();
        for (int n = 0; n < length; ++n) {
            int id = statearray.getResourceId(n, 0);
            codeState.add(getResources().getStringArray(id)[0]);
            state.add(getResources().getStringArray(id)[1]);
        }
        String stateTag=TextTable.stateCountLogPrefix()+ state.size();
        String logTAg=LabelTable.logTag();
        String stateCodeTag=BasketKeys.codeStateCountLogPrefix()+codeState.size();

        Log.v(logTAg,stateTag);
        Log.v(logTAg,stateCodeTag);

        final ArrayList<String> filteredStates = new ArrayList<>();
        final ArrayList<String> filteredStateCodes = new ArrayList<>();

        // Filtering adds each kept name and its code together, so the two lists stay aligned. For
        // example, 10 entries with 2 excluded names leave 8 names and 8 codes.
        if(isFilterRequiredForStates){
            for(int i = 0;i<state.size();i++){

                if(!disabledRegionaList.contains(state.get(i))){

                    filteredStates.add(state.get(i));
                    filteredStateCodes.add(codeState.get(i));
                }
            }

            state.clear();
            codeState.clear();
            state.addAll(filteredStates);
            codeState.addAll(filteredStateCodes);

            String filteredStateTag=BasketKeys.filteredStateCountLogPrefix()+state.size();
            String filteredStateCodeTag=BasketKeys.filteredCodeStateCountLogPrefix()+codeState.size();

            Log.v(logTAg,filteredStateTag);
            Log.v(logTAg,filteredStateCodeTag);
        }


        // The TypedArray is recycled once it has been read; the popup listener keeps only the
        // built lists.
        statearray.recycle();

        llStateProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup gets both names and codes, so a picked name can be mapped to its code.
                showListPopupScreen(llStateProvince, tvStateProvince, "State", state, codeState);
                if (tvStateError.getVisibility() == View.VISIBLE) {
                    tvStateError.setVisibility(View.GONE);
                }
            }
        });

        // Countries use the same two-item layout as states, with no exclusion filter.
        final TypedArray countryarray = getResources().obtainTypedArray((R.array.countries));

        final ArrayList<String> country = new ArrayList<String>();
        final ArrayList<String> code = new ArrayList<String>();
        int countryCount = countryarray.length();
        for (int n = 0; n < countryCount; ++n) {
            int id = countryarray.getResourceId(n, 0);
            code.add(getResources().getStringArray(id)[0]);
            country.add(getResources().getStringArray(id)[1]);
        }
        countryarray.recycle();

        llCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showListPopupScreen(llCountry, tvCountry, "Country", country, code);
                if (tvCountryError.getVisibility() == View.VISIBLE) {
                    tvCountryError.setVisibility(View.GONE);
                }
            }
        });


        // Submit path: length hints, then the required-field check, then date parsing, then either
        // error labels or an AddPaymentCard request. Nothing is sent while any required field is
        // empty.
        tvAddNewCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Lengths are of the trimmed text. A number of 1 to 13 characters shows the short
                // hint, and an empty number is left to the required check below. The length hints
                // alone do not block the request.
                int cardnumberlenth = edtCardNumber.getText().toString().trim().length();
                int cvvlength = edtCvvNumber.getText().toString().trim().length();
                if (cardnumberlenth < 14 && cardnumberlenth > 0) {
                    cardNumberTextView.setText("CardNumber Too short");
                    cardNumberTextView.setVisibility(View.VISIBLE);
                }

                // A CVV of 1 or 2 characters gets the short hint. For example, 2 digits shows Too
                // short and 3 digits does not.
                if (cvvlength < 3 && cvvlength > 0) {
                    cardCvvTextView.setText("Too short");
                    cardCvvTextView.setVisibility(View.VISIBLE);
                }
                // The ids and names are in the same order. requiredFieldValidation returns the
                // names of the empty fields joined by the app's separator, or an empty string when
                // every field is filled.
                int[] editTextIdlist = {edtCardNumber.getId(), edtCardName.getId(), edtCvvNumber.getId(), tvExpirayMonth.getId(), tvCardExpirayYear.getId(),
                        edtBillingAddress.getId(), edtCardCity.getId(), edtCardZipCode.getId(), tvStateProvince.getId(), tvCountry.getId()};

                String[] fieldNameList = {"CardNumber", "CardName", "CVV", "Month", "Year", "BillingAddress", "City", "PostalCode", "State", "Country"};
                String errorField = requiredFieldValidation(editTextIdlist, fieldNameList, parentView);

                // A passed card object means the form was opened for editing, so the request
                // becomes an update.
                String cardEditType = "";
                if (savedCreditCardResponsePaymentMethod != null) {
                    cardEditType = "update";
                } else {
                    cardEditType = "save";
                }

                String selectedMonth = tvExpirayMonth.getText().toString().trim();
                String SelectedYear = tvCardExpirayYear.getText().toString().trim();
                // Calendar.MONTH is zero-based, so one is added to get 1 to 12. When parsing
                // yields null, cardExpMonth and cardExpYear keep whatever an earlier submit left.
                Calendar mcal = AppUtil.getCalender(selectedMonth, "MMM");
                if (mcal != null) {
                    cardExpMonth = mcal.get(Calendar.MONTH) + 1;
                }

                Calendar ycal = AppUtil.getCalender(SelectedYear, "yyyy");
                if (ycal != null) {
                    cardExpYear = ycal.get(Calendar.YEAR);
                }


                // Each error label is matched by a substring of the joined list. For example, CVV,
                // the separator and City in one string shows both the CVV and the city errors.
                if (!errorField.equals("")) {
                    if (errorField.contains("CardNumber")) {
                        cardNumberTextView.setText("CardNumber is required");
                        cardNumberTextView.setVisibility(View.VISIBLE);
                    }
                    if (errorField.contains("CardName")) {
                        cardNameTextView.setVisibility(View.VISIBLE);
                    }
                    if (errorField.contains("CVV")) {
                        cardCvvTextView.setText("required");
                        cardCvvTextView.setVisibility(View.VISIBLE);
                    }
                    if (errorField.contains("Month")) {
                        tvMonthError.setVisibility(View.VISIBLE);
                    }
                    if (errorField.contains("Year")) {
                        tvYearError.setVisibility(View.VISIBLE);
                    }
                    if (errorField.contains("BillingAddress")) {
                        tvBillingAddressError.setVisibility(View.VISIBLE);
                    }
                    if (errorField.contains("City")) {
                        tvCityError.setVisibility(View.VISIBLE);
                    }
                    if (errorField.contains("PostalCode")) {
                        tvPostalCodeError.setVisibility(View.VISIBLE);
                    }
                    if (errorField.contains("State")) {
                        tvStateError.setVisibility(View.VISIBLE);
                    }
                    if (errorField.contains("Country")) {
                        tvCountryError.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The address is built from the trimmed fields. Country and state are looked
                    // up from the label text, and each is null if the text matches no resource
                    // name.
                    mAddress = new Address2();
                    mAddress.setStreet(getEdtBillingAddress());
                    mAddress.setCity(getEdtCardCity());
                    mAddress.setCountry(getCountyCode());
                    mAddress.setPostalCode(getEdtCardZipCode());
                    mAddress.setState(getStateCode());

                    mPayment = new CreditCardPaymentMethod();
                    mPayment.setCardHolderName(getEdtCardName());
                    mPayment.setCardNumber(getEdtCardNumber());
                    mPayment.setCardSecurityCode(getEdtCvvNumber());
                    mPayment.setExpirationMonth((long) cardExpMonth);
                    mPayment.setExpirationYear((long) cardExpYear);
                    mPayment.setCardType(cardType);

                    // Only in edit mode does this object receive the last four digits and saved
                    // card code that the update call sends.
                    savedCardrsponse = new SavedCreditCardResponsePaymentMethod();
                    if (savedCreditCardResponsePaymentMethod != null) {
                        savedCardrsponse.setLastFour(savedCreditCardResponsePaymentMethod.getLastFour());
                        savedCardrsponse.setSavedCardCode(savedCreditCardResponsePaymentMethod.getSavedCardCode());
                    }

                    // The request gets its own copies of the form values. The default flag and the
                    // auto-recharge state are still read from the activity while the request runs.
                    new AddPaymentCard(mPayment, mAddress, savedCardrsponse, cardEditType, isFromCardList, v, isFirstCard, imgSetDefaultEnabled, pEditText, pTextView).execute();
                }
            }
        });


        // Touching any field hides its error label. Returning false lets the touch continue, so
        // the field still gets focus and the keyboard.
        edtCardNumber.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                cardNumberTextView.setVisibility(View.GONE);
                return false;
            }
        });
        edtCardName.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                cardNameTextView.setVisibility(View.GONE);
                return false;
            }
        });
        edtCvvNumber.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                cardCvvTextView.setVisibility(View.GONE);
                return false;
            }
        });
        edtBillingAddress.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                tvBillingAddressError.setVisibility(View.GONE);
                return false;
            }
        });
        edtCardCity.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                tvCityError.setVisibility(View.GONE);
                return false;
            }
        });
        edtCardZipCode.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                tvPostalCodeError.setVisibility(View.GONE);
                return false;
            }
        });
        tvExpirayMonth.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                tvMonthError.setVisibility(View.GONE);
                return false;
            }
        });
        tvCardExpirayYear.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                tvYearError.setVisibility(View.GONE);
                return false;
            }
        });
        tvStateProvince.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                tvStateError.setVisibility(View.GONE);
                return false;
            }
        });
        tvCountry.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                tvCountryError.setVisibility(View.GONE);
                return false;
            }
        });

        // The scan icon and its text both launch the card scanner.
        imgScanCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                onScanPress(v);
            }
        });

        tvScanText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                onScanPress(v);
            }
        });


        // Toggles the shared isSetDefault flag and its image; AddPaymentCard reads the flag when
        // it sends the request.
        imgSetDefaultEnabled.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!isSetDefault) {
                    isSetDefault = true;
                    imgSetDefaultEnabled.setBackgroundResource(R.drawable.set_default_active);
                } else {
                    isSetDefault = false;
                    imgSetDefaultEnabled.setBackgroundResource(R.drawable.set_default_inactive);
                }
            }
        });
    }


    /**
     * These getters read the current text of the views in the most recently opened form.
     */
    public String getTvExpirayMonth() {
        return tvExpirayMonth.getText().toString();
    }

    public String getTvCardExpirayYear() {
        return tvCardExpirayYear.getText().toString().trim();
    }

    public String getTvStateProvince() {
        return tvStateProvince.getText().toString().trim();
    }

    public String getTvCountry() {
        return tvCountry.getText().toString().trim();
    }

    public String getEdtBillingAddress() {
        return edtBillingAddress.getText().toString().trim();
    }

    public String getEdtCardCity() {
        return edtCardCity.getText().toString().trim();
    }

    public String getEdtCardZipCode() {
        return edtCardZipCode.getText().toString().trim();
    }

    private String getEdtCardName() {
        return edtCardName.getText().toString().trim();
    }

    private String getEdtCardNumber() {
        return edtCardNumber.getText().toString().trim();
    }

    private String getEdtCvvNumber() {
        return edtCvvNumber.getText().toString().trim();
    }

    /**
     * Ids of the text fields and the expiry labels that AppUtil uses to find the payment fields in
     * the sheet.
     */
    private int[] getEdittextId() {
        return new int[]{R.id.edtCardName, R.id.edtCardNumber, R.id.edtCvvNumber};
    }

    private int[] getTextViewId() {
        return new int[]{R.id.tvExpirayMonth, R.id.tvCardExpirayYear};
    }

    /**
     * Starts card.io's CardIOActivity with four boolean extras whose keys come from the app's key
     * tables. The result comes back to onActivityResult with REQUEST_AUTOTEST.
     */
    private void onScanPress(View v) {
        Intent scanIntent = new Intent(CardSettingActivityDesign1.this, CardIOActivity.class)
                .putExtra(StringTable.requireExpiryExtraKey(), true)
                .putExtra(AppStringKeys.requireCvvExtraKey(), true)
                .putExtra(BasketKeys.requirePostalCodeExtraKey(), false)
                .putExtra(AppStringKeys.suppressManualExtraKey(), false);

        startActivityForResult(scanIntent, REQUEST_AUTOTEST);

    }

    private static boolean isOnActivityResult = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the scanner's request code is handled here; other results are ignored.
        if (requestCode == REQUEST_AUTOTEST) {

            isOnActivityResult = true;
            // io.card.payment.scanResult is the extra under which card.io returns the scanned
            // CreditCard. A cancelled scan has no such extra and changes nothing.
            if (data != null
                    && data.hasExtra("io.card.payment.scanResult")) {
                CreditCard scanResult = data.getParcelableExtra("io.card.payment.scanResult");

                // Never log a raw card number. Avoid displaying it, but if necessary use
                // getFormattedCardNumber()
                String resultDisplayStr = "Card Number: "
                        + trimSpace(scanResult.getFormattedCardNumber()) + "\n";

                if (scanResult.isExpiryValid()) {
                    resultDisplayStr += "Expiration Date: " + scanResult.expiryMonth + "/"
                            + scanResult.expiryYear + "\n";
                }

                if (scanResult.cvv != null) {
                    // Never log or display a CVV
                    resultDisplayStr += "CVV has " + scanResult.cvv.length() + " digits.\n";
                }
                if (scanResult.postalCode != null) {
                    resultDisplayStr += "Postal Code: " + scanResult.postalCode + "\n";
                }
                // The scanned number is passed with its spaces removed, together with the expiry,
                // CVV and postal code, to fill the open form.
                updateCardUI(new CardInfo(trimSpace(scanResult.getFormattedCardNumber()),
                        scanResult.expiryYear, scanResult.expiryMonth, scanResult.cvv, scanResult.postalCode, false));

            }
        }
    }

    /**
     * Removes every space character and keeps the rest in order; for example, 12 34 56 gives
     * 123456. Other whitespace characters are kept.
     */
    private String trimSpace(String cardNumber) {
        String space = "";
        for (int i = 0; i < cardNumber.length(); i++) {
            char s = cardNumber.charAt(i) ;
            if(!(s == ' ')){
                space+=s;
            }
        }
        return space;
    }

    /**
     * Only non-empty scan values overwrite the form, so a scan without a CVV keeps any CVV already
     * typed.
     */
    private void updateCardUI(CardInfo cardInfo) {

        if(!TextUtils.isEmpty(cardInfo.getCardNumber())){
            edtCardNumber.setText(cardInfo.getCardNumber());
        }
        // The cursor moves to the end of the number field whether or not the number changed.
        edtCardNumber.setSelection(edtCardNumber.getText().length());
        if(!TextUtils.isEmpty(cardInfo.getCvv())) {
            edtCvvNumber.setText(cardInfo.getCvv());
        }
        if(!TextUtils.isEmpty(cardInfo.getZip())) {
            edtCardZipCode.setText(cardInfo.getZip());
        }

        // The expiry is applied only when both parts are positive. The year label uses %02d, so
        // 2027 stays 2027 and 7 becomes 07.
        if (cardInfo.getExpiryMonth() > 0 && cardInfo.getExpiryYear() > 0) {
            expYear = cardInfo.getExpiryYear();
            expMonth = cardInfo.getExpiryMonth();
            tvExpirayMonth.setText(getMonth(Integer.parseInt(String.valueOf(cardInfo.getExpiryMonth()))));
            tvCardExpirayYear.setText(String.format("%02d", cardInfo.getExpiryYear()));
        }
    }

    /**
     * Stores the type reported by the payment text watcher; the submit button and
     * onClickPaymentButton send it on save.
     */
    @Override
    public void onSelectedCardType(String type) {
        cardType = type;
    }

    /**
     * Required by PaymentTextWatcherListner. The expiry is read from the labels on submit, so
     * nothing is stored here.
     */
    @Override
    public void onSelectedExperyMonthAndYear(int[] expmonthandyear, int[] expyear) {

    }

    //class for Saved card details API call
    private class SavedcardDetailsTask extends AsyncTask<Void, Void, Object> {
        /**
         * This task's own dialog field, separate from the activity's mProgressDialog that the
         * other tasks use.
         */
        private ProgressDialog mProgressDialog;

        @Override
        protected Object doInBackground(Void... voids) {
            Object obj = null;
            // Cleared before the call, so a failed fetch leaves savedCards null.
            savedCards = null;
            try {
                // When onPreExecute has cancelled the task for lack of a connection, the API is
                // not called and null is returned.
                if (!isCancelled()) {
                    savedCards = AppUtil.sPxAPI.getSavedCardDetails(CardSettingActivityDesign1.this);
                    obj = savedCards;
                }
            } catch (IOException e) {
                obj = e;
            } catch (PxException ex) {
                obj = ex;
            } catch (PxInvalidTokenException e) {
                obj = e;
            }
            return obj;
        }

        @Override
        protected void onPreExecute() {
            // When offline, a toast is shown and the task is cancelled before any dialog appears;
            // the list keeps its last state.
            if (!AppUtil.isConnected(CardSettingActivityDesign1.this)) {
                AppUtil.showToast(CardSettingActivityDesign1.this, getResources().getString(R.string.not_connected), true);
                cancel(true);

            } else {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.show();
                } else {
                    mProgressDialog = AppUtil.showProgressDialog(CardSettingActivityDesign1.this, R.string.loading_title_label, R.string.loading_title_label, this);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                }
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Object obj) {
            super.onPostExecute(obj);
            // The loading indicator is dismissed first, whatever the outcome.
            if (newDesignEnabled && isgifavailable) {
                gifDialog.dismiss();
            } else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
            //obj is of Instance varaible savedCards
            if (obj instanceof PxInvalidInputsException) {
                Log.e("InvalidInputException", ((PxInvalidInputsException) obj).getMessage());
            } else if (obj instanceof PxException) {
                return;
            } else if (obj instanceof NumberFormatException) {
                Log.e("NumberFormatException", ((NumberFormatException) obj).getMessage());
                return;
            }

            // When the API returns null, nothing below runs and the list keeps its previous
            // contents on screen.
            if (obj != null) {
                Log.e("resultSavedCard", "" + obj.toString());
                filldetails();
            }

        }

        //this method displays the savedCards
        private void filldetails() {

            // An empty or missing list sets isFirstCard, which hides the set-default row in the
            // next form.
            if ((savedCards == null) || (savedCards.size() <= 0)) {
                isFirstCard = true;

                recyclerView.setVisibility(View.GONE);
                rl_no_card.setVisibility(View.VISIBLE);
            } else {
                isFirstCard = false;
                loaadAdaptor(savedCards);
                recyclerView.setVisibility(View.VISIBLE);
                rl_no_card.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Builds the same address and payment as the form's submit button from the current field
     * values. It always sends a new save, skips the required-field and length checks, and uses
     * whatever savedCardrsponse the last submit left.
     */
    @Override
    public void onClickPaymentButton(boolean isFromList, View view) {
        mAddress = new Address2();
        mAddress.setStreet(getEdtBillingAddress());
        mAddress.setCity(getEdtCardCity());
        mAddress.setCountry(getCountyCode());
        mAddress.setPostalCode(getEdtCardZipCode());
        mAddress.setState(getStateCode());

        mPayment = new CreditCardPaymentMethod();
        mPayment.setCardHolderName(getEdtCardName());
        mPayment.setCardNumber(getEdtCardNumber());
        mPayment.setCardSecurityCode(getEdtCvvNumber());
        mPayment.setExpirationMonth((long) cardExpMonth);
        mPayment.setExpirationYear((long) cardExpYear);
        mPayment.setCardType(cardType);

        new AddPaymentCard(mPayment, mAddress, savedCardrsponse, "save", isFromList, view, isFirstCard, imgScanCard, pEditText, pTextView).execute();

    }

    /**
     * Sends one add or update request off the main thread. Form values come in through the
     * constructor, while isSetDefault and isAutoRechargeEnable are read from the activity at run
     * time. On success it closes the sheet and reloads the list; on invalid inputs it labels the
     * fields and leaves the sheet open.
     */
    private class AddPaymentCard extends AsyncTask<Void, Void, Object> {
        JSONObject response;
        boolean isFromList;
        View v;
        boolean isFirstCard;
        EditText[] pEditText;
        TextView[] pTextView;
        ImageView imgSetDefaultEnabled;
        String cardEditType = "";
        Address2 mAddress;
        CreditCardPaymentMethod mPayment;
        SavedCreditCardResponsePaymentMethod savedCardrsponse;

        public AddPaymentCard(CreditCardPaymentMethod mPayment, Address2 mAddress, SavedCreditCardResponsePaymentMethod savedCardrsponse, String cardEditType, boolean isFromList, View v, boolean isFirstCard, ImageView imgSetDefaultEnabled, EditText[] pEditText, TextView[] pTextView) {


            this.isFromList = isFromList;
            this.v = v;
            this.isFirstCard = isFirstCard;
            this.pEditText = pEditText;
            this.pTextView = pTextView;
            this.imgSetDefaultEnabled = imgSetDefaultEnabled;
            this.mAddress = mAddress;
            this.mPayment = mPayment;
            this.cardEditType = cardEditType;
            this.savedCardrsponse = savedCardrsponse;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the activity's shared mProgressDialog, or gifDialog in the GIF design.
            if (newDesignEnabled && isgifavailable) {
                gifDialog.show();
            } else {
                mProgressDialog = AppUtil.showProgressDialog(CardSettingActivityDesign1.this, R.string.loading_title_label, R.string.loading_title_label, this);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
            }
        }

        @Override
        protected void onCancelled() {
            // Dismisses whichever indicator onPreExecute showed.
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
        protected Object doInBackground(Void... voids) {
            Object result = null;

            try {
                if (!isCancelled()) {

                    // The request flags are the two booleans before the empty string. A save with
                    // default and auto-recharge on sends true, true; a save with default only
                    // sends false, true; a save without default sends false, false. An update
                    // sends true, true whenever default is set, and false, false otherwise. A save
                    // passes empty strings for the last four digits and saved card code, while an
                    // update passes the edited card's values.
                    if ((cardEditType != null) && cardEditType.length() > 0) {

                        if (cardEditType.equalsIgnoreCase("save")) {
                            if (isSetDefault) {
                                if (isAutoRechargeEnable) {
                                    response = AppUtil.sPxAPI.addPaymentDetails(CardSettingActivityDesign1.this, cardEditType, "", "", mPayment, mAddress, true, true, "");
                                } else {
                                    response = AppUtil.sPxAPI.addPaymentDetails(CardSettingActivityDesign1.this, cardEditType, "", "", mPayment, mAddress, false, true, "");
                                }

                            } else {
                                response = AppUtil.sPxAPI.addPaymentDetails(CardSettingActivityDesign1.this, cardEditType, "", "", mPayment, mAddress, false, false, "");
                            }
                        } else if (cardEditType.equalsIgnoreCase("update")) {
                            if (isSetDefault) {
                                if (isAutoRechargeEnable) {
                                    response = AppUtil.sPxAPI.addPaymentDetails(CardSettingActivityDesign1.this, cardEditType, savedCardrsponse.getLastFour(), savedCardrsponse.getSavedCardCode(), mPayment, mAddress, true, true, "");
                                } else {
                                    response = AppUtil.sPxAPI.addPaymentDetails(CardSettingActivityDesign1.this, cardEditType, savedCardrsponse.getLastFour(), savedCardrsponse.getSavedCardCode(), mPayment, mAddress, true, true, "");
                                }

                            } else {
                                response = AppUtil.sPxAPI.addPaymentDetails(CardSettingActivityDesign1.this, cardEditType, savedCardrsponse.getLastFour(), savedCardrsponse.getSavedCardCode(), mPayment, mAddress, false, false, "");
                            }
                        }
                    }
                }
                // response stays null when cardEditType is neither save nor update, and a null
                // result skips every branch of onPostExecute.
                result = response;

            } catch (PxException e) {

                e.printStackTrace();
                result = e;
            } catch (PxInvalidInputsException e) {

                e.printStackTrace();
                result = e;
            } catch (Exception e) {
                result = e;
            }

            return result;

        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Invalid inputs: the indicator is dismissed and each field's first error is shown on
            // its label, while the sheet stays open for the user to correct it.
            if (result instanceof PxInvalidInputsException) {

                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
                PxInvalidInputsException pxInvalidInputs = (PxInvalidInputsException) result;
                Map<String, List<String>> errorMap = pxInvalidInputs.getErrorsByField();
                String msg = "";

                for (String key : errorMap.keySet()) {
                    List<String> errorList = errorMap.get(key);
                    if (errorList.size() >= 1) {
                        // Field keys may be paths, and only the part after the last slash is used;
                        // for example, payment/cardNumber becomes cardNumber.
                        String[] parts = key.split("/");

                        if (parts.length != 0) {
                            key = parts[parts.length - 1];

                        }
                        String error = errorList.get(0);

                        // Known error codes become readable suffixes; for example, too_short
                        // becomes is too short.
                        if (error.equalsIgnoreCase("too_low")) {
                            msg = " is too low.";
                        } else if (error.equalsIgnoreCase("too_high")) {
                            msg = " is too high";
                        } else if (error.equalsIgnoreCase("null_field")) {
                            msg = " cannot be empty";
                        } else if (error.equalsIgnoreCase("too_short")) {
                            msg = " is too short";
                        } else if (error.equalsIgnoreCase("too_long")) {
                            msg = " is too long";
                        } else if (error.equalsIgnoreCase("invalid_date") || error.equalsIgnoreCase("invalid_zip_format") || error.equalsIgnoreCase("invalid_zip_state_combo")) {
                            msg = " is invalid";
                        }

                        // The cardholder name, card number, month and year labels show the
                        // readable suffix, while the CVV, postal code, state and country labels
                        // show the raw error code. Any other key becomes a toast of the key and
                        // the code. For example, too_short on cardNumber shows IS TOO SHORT on
                        // cardNumberTextView, because the label is set to all caps.
                        switch (key) {
                            case "cardholderName":
                                displayPaymentInvalidInputsError(CardSettingActivityDesign1.this, key, msg, cardNameTextView);
                                break;
                            case "cardSecurityCode":
                                displayPaymentInvalidInputsError(CardSettingActivityDesign1.this, key, error, cardCvvTextView);
                                break;
                            case "cardNumber":

                                displayPaymentInvalidInputsError(CardSettingActivityDesign1.this, key, msg, cardNumberTextView);
                                break;
                            case "expirationMonth":
                                displayPaymentInvalidInputsError(CardSettingActivityDesign1.this, key, msg, tvMonthError);

                                break;
                            case "expirationYear":

                                displayPaymentInvalidInputsError(CardSettingActivityDesign1.this, key, msg, tvYearError);
                                break;
                            case "postalCode":
                                displayPaymentInvalidInputsError(CardSettingActivityDesign1.this, key, error, tvPostalCodeError);
                                break;
                            case "stateProvince":
                                displayPaymentInvalidInputsError(CardSettingActivityDesign1.this, key, error, tvStateError);
                                break;
                            case "country":
                                displayPaymentInvalidInputsError(CardSettingActivityDesign1.this, key, error, tvCountryError);
                                break;

                            default:
                                AppUtil.showToast(CardSettingActivityDesign1.this, key + " " + error, true);
                                break;
                        }
                    }
                }
                // Returning here skips the success path, so savedCards and the sheet stay as they
                // are.
                return;
            } else if (result instanceof PxException) {
                // Server errors show their message as a toast and leave the sheet open.
                PxException pxInvalidInputs = (PxException) result;
                AppUtil.showToast(CardSettingActivityDesign1.this, pxInvalidInputs.getMessage(), true);
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                } else if (result instanceof Exception && mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
                return;
            } else if (result instanceof NumberFormatException) {
                NumberFormatException mNumberFormatException = (NumberFormatException) result;
                AppUtil.showToast(CardSettingActivityDesign1.this, mNumberFormatException.getMessage(), true);
                return;
            } else if (result instanceof Exception) {
                AppUtil.showToast(CardSettingActivityDesign1.this, ((Exception) result).getMessage(), true);
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
                return;
            }

            // Success: the sheet closes, the indicator is dismissed, and the list is fetched
            // again.
            if (result != null) {
                addCardBottomSheet.dismiss();
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }

                // The alert appears only when a card has newly become default while auto-recharge
                // is on. For example, adding the first card with auto-recharge enrolled shows it.
                // Editing a card that was already default does not, because isBoolSetDefault is
                // true.
                if (isSetDefault && !isBoolSetDefault && isAutoRechargeEnable) {
                    CustomDialogModal.newInstance(CardSettingActivityDesign1.this, "", getResources().getString(R.string.alert_aurorecharge_enable_for_default),
                            "Ok", CustomDialogModal.DialogType.ALERT,
                            new DialogClickListner() {
                                @Override
                                public void onClick(int btnId, Dialog dialog, String message) {
                                    if (btnId == R.id.okButton) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                }
                // The flags are reset after every success, so the next form does not inherit them.
                isSetDefault = false;
                isBoolSetDefault = false;
                new SavedcardDetailsTask().execute();
            }
        }
    }


    /**
     * Shows the given text on the label, upper-cased and at 10 sp; the returned value is always
     * null.
     */
    public static String displayPaymentInvalidInputsError(Activity mactivity, String key, String error, TextView editText) {
        String strMsg = "";

        editText.setVisibility(View.VISIBLE);
        strMsg = "";
        editText.setText(strMsg);
        editText.setAllCaps(true);
        editText.setText(error);
        editText.setTextSize(10);

        return strMsg = null;
    }


    /**
     * Opens a drop-down list under anchor for state or country. Picking a row writes its name to
     * updateNameTextview and stores both the code at the same index and the row position for later
     * highlighting.
     */
    private void showListPopupScreen(View anchor, final TextView updateNameTextview, final String selectionItem, final List<String> list, final List<String> codeList) {


        View popupView = LayoutInflater.from(this).inflate(R.layout.spinner_popup_screen, null);

        // With width 1080 and height 1920, popupwidth is (int) 9.18 = 9 and popupheight is (int)
        // 17.088 = 17, giving a list 441 pixels wide. The state list is fixed at 680 pixels high;
        // other lists wrap their content.
        int popupwidth = (int) (width * 0.0085);
        int popupheight = (int) (height * 0.0089);
        final PopupWindow popupWindow;

        if (selectionItem.equalsIgnoreCase(TextTable.stateSelectionKey())) {
            popupWindow = new PopupWindow(popupView, popupwidth * 49, popupheight * 40);
        } else {

            popupWindow = new PopupWindow(popupView, popupwidth * 49, ViewGroup.LayoutParams.WRAP_CONTENT); // Creation of popup
        }

        ListView listitemlist = (ListView) (popupView.findViewById(R.id.listItemListView));
        listitemlist.setAdapter(new ArrayAdapter<String>(this, R.layout.shipping_dropdown_textview, list) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // convertView is ignored, so every row is inflated fresh and no highlight colour
                // carries over from a recycled row. The font loaded in checkFontStyle is applied
                // to each row.
                View view = super.getView(position, null, parent);
                TextView textView = (TextView) view;

                // The last picked row is highlighted with the primary colour. All rows stay plain
                // while the form's first-time flag is still set.
                if (selectionItem.equalsIgnoreCase("State")) {
                    if (position == mSelectedItemSate) {
                        view.setBackgroundColor(getResources().getColor(R.color.primary_color));
                        textView.setTextColor(getResources().getColor(R.color.high_contrast_color));
                    } else {
                        view.setBackgroundColor(Color.WHITE);
                        textView.setTextColor(getResources().getColor(R.color.secondary_color));
                    }
                    if(stateSelFirstTime){
                        view.setBackgroundColor(Color.WHITE);
                        textView.setTextColor(getResources().getColor(R.color.secondary_color));
                    }
                }
                if (selectionItem.equalsIgnoreCase("Country")) {
                    if (position == mSelectedItemCountry) {
                        view.setBackgroundColor(getResources().getColor(R.color.primary_color));
                        textView.setTextColor(getResources().getColor(R.color.high_contrast_color));
                    } else {
                        view.setBackgroundColor(Color.WHITE);
                        textView.setTextColor(getResources().getColor(R.color.secondary_color));
                    }
                    if(countrySelFirstTime){
                        view.setBackgroundColor(Color.WHITE);
                        textView.setTextColor(getResources().getColor(R.color.secondary_color));
                    }

                }
                AssetManager assetManager = getContext().getResources().getAssets();
                String secondaryFontName = getContext().getResources().getString(R.string.secondary_font);
                if (!TextUtils.isEmpty(secondaryFontName)) {
                    try {
                        if (secondaryTypeface != null) {
                            textView.setTypeface(secondaryTypeface);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return view;
            }
        });

            // Scrolls the list so the last picked row is at the top when the popup opens again.
            if (selectionItem.equalsIgnoreCase(TextTable.stateSelectionKey())) {
                listitemlist.setSelection(mSelectedItemSate);
            }
            if (selectionItem.equalsIgnoreCase(StringTable.countrySelectionKey())) {
                listitemlist.setSelection(mSelectedItemCountry);
            }


        listitemlist.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                // indexOf returns the first equal name, so if two names were the same, the first
                // one's code would be used.
                String statename = list.get(position);
                int index = list.indexOf(statename);
                String state = codeList.get(index);

                Log.e("spinn","Selected state code: "+ state + "Selected state: " +statename);
                updateNameTextview.setText(statename);
                updateNameTextview.setTextColor(getResources().getColor(R.color.secondary_color));

                if (selectionItem.equalsIgnoreCase("State")) {
                    stateValue = state;
                    mSelectedItemSate = position;
                    stateSelFirstTime = false;
                }
                if (selectionItem.equalsIgnoreCase("Country")) {
                    countryValue = state;
                    mSelectedItemCountry = position;
                    countrySelFirstTime = false;
                }
            }

        });
        // Setting a background drawable along with outside-touchable lets a touch outside the
        // popup close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);


    }


    /**
     * Drop-down for month and year. Only the picked name and its position are kept, because the
     * submit path parses the label text.
     */
    private void showListPopupScreen(View anchor, final TextView updateNameTextview, final String selectionItem, final List<String> list) {


        View popupView = LayoutInflater.from(this).inflate(R.layout.spinner_popup_screen, null);

        // With width 1080, popupwidth is (int) 13.392 = 13, so the month list is 637 pixels wide
        // and the year list 260. Both are 40 * popupheight high, which is 680 pixels at height
        // 1920.
        int popupwidth = (int) (width * 0.0124);
        int popupheight = (int) (height * 0.0089);
        final PopupWindow popupWindow;

        if (selectionItem.equalsIgnoreCase("Month")) {
            popupWindow = new PopupWindow(popupView, popupwidth * 49, popupheight * 40);
        } else {

            popupWindow = new PopupWindow(popupView, popupwidth * 20, popupheight * 40); // Creation of popup
        }

        ListView listitemlist = (ListView) (popupView.findViewById(R.id.listItemListView));
        listitemlist.setAdapter(new ArrayAdapter<String>(this, R.layout.shipping_dropdown_textview, list) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, null, parent);
                TextView textView = (TextView) view;

                if (selectionItem.equalsIgnoreCase("Month")) {
                    // Month and year keep their highlighted row in their own index fields.
                    if (position == mSelectedItemMonth) {
                        view.setBackgroundColor(getResources().getColor(R.color.primary_color));
                        textView.setTextColor(getResources().getColor(R.color.high_contrast_color));
                    } else {
                        view.setBackgroundColor(Color.WHITE);
                        textView.setTextColor(getResources().getColor(R.color.secondary_color));
                    }
                    if(monthSelFirstTime){
                        view.setBackgroundColor(Color.WHITE);
                        textView.setTextColor(getResources().getColor(R.color.secondary_color));
                    }
                }
                if (selectionItem.equalsIgnoreCase("Year")) {
                    if (position == mSelectedItemYear) {
                        view.setBackgroundColor(getResources().getColor(R.color.primary_color));
                        textView.setTextColor(getResources().getColor(R.color.high_contrast_color));
                    } else {
                        view.setBackgroundColor(Color.WHITE);
                        textView.setTextColor(getResources().getColor(R.color.secondary_color));
                    }
                    if(yearSelFirstTime){
                        view.setBackgroundColor(Color.WHITE);
                        textView.setTextColor(getResources().getColor(R.color.secondary_color));
                    }

                }
                AssetManager assetManager = getContext().getResources().getAssets();
                String secondaryFontName = getContext().getResources().getString(R.string.secondary_font);
                if (!TextUtils.isEmpty(secondaryFontName)) {
                    try {
                        if (secondaryTypeface != null) {
                            textView.setTypeface(secondaryTypeface);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return view;
            }
        });

        // Scrolls to the last picked month or year.
        if (selectionItem.equalsIgnoreCase("Month")) {
            listitemlist.setSelection(mSelectedItemMonth);
        }
        if (selectionItem.equalsIgnoreCase("Year")) {
            listitemlist.setSelection(mSelectedItemYear);
        }


        listitemlist.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                String statename = list.get(position);
                list.indexOf(statename);
                updateNameTextview.setText(statename);
                updateNameTextview.setTextColor(getResources().getColor(R.color.secondary_color));

                // Stores the position for highlighting and clears the first-time flag, so the
                // highlight shows the next time the popup opens.
                if (selectionItem.equalsIgnoreCase("Month")) {
                    mSelectedItemMonth = position;
                    monthSelFirstTime = false;
                }
                if (selectionItem.equalsIgnoreCase("Year")) {
                    mSelectedItemYear = position;
                    yearSelFirstTime = false;
                }
            }

        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);


    }


    /**
     * Collects the names of empty fields in input order, and whitespace-only text counts as empty.
     * EditText is tested before TextView because every EditText is a TextView. An id not found in
     * currentPage gives null and is skipped.
     */
    public String requiredFieldValidation(int[] id, String[] editText_Name, View currentPage) {
        StringBuilder requiredFields = new StringBuilder();
        for (int i = 0; i < id.length; i++) {
            View mView = currentPage.findViewById(id[i]);
            if (mView instanceof EditText) {
                EditText mEdtField = (EditText) mView;
                String strEdt = mEdtField.getText().toString().trim();
                if (strEdt.equals("")) {

                    // The separator goes only between names; the first name is added on its own.
                    if (requiredFields.toString().equals("")) {
                        requiredFields.append(editText_Name[i]);
                    } else {
                        requiredFields.append(TextTable.errorSeparator()).append(editText_Name[i]);
                    }
                }
            } else if (mView instanceof TextView) {
                TextView mTextField = (TextView) mView;
                String strTextField = mTextField.getText().toString().trim();
                if (strTextField.equals("")) {
                    if (requiredFields.toString().equals("")) {
                        requiredFields.append(editText_Name[i]);
                    } else {
                        requiredFields.append(TextTable.errorSeparator()).append(editText_Name[i]);
                    }
                }
            }
        }
        return requiredFields.toString();

    }


    /**
     * Case-insensitive linear search of the country resources by display name. It returns the
     * matching code, or null when the label matches no name, as with an empty label. The
     * TypedArray is recycled on both exit paths.
     */
    private String getCountyCode() {

        String CountyName = getTvCountry();
        String Code = "";
        final TypedArray ct_array = getResources().obtainTypedArray((R.array.countries));

        for (int m = 0; m < ct_array.length(); ++m) {
            int id = ct_array.getResourceId(m, 0);
            String s = getResources().getStringArray(id)[1];
            boolean check = CountyName.equalsIgnoreCase(s);
            if (check) {
                Code = getResources().getStringArray(id)[0];
                ct_array.recycle();
                return Code;
            }
        }
        ct_array.recycle();
        return null;
    }

    /**
     * Reverse lookup from code to name. A null, empty or unknown code returns null.
     */
    private String getCountyName(String Code) {

        if (TextUtils.isEmpty(Code))
            return null;
        String CountyName = "";
        final TypedArray ct_array = getResources().obtainTypedArray((R.array.countries));
        for (int m = 0; m < ct_array.length(); ++m) {
            int id = ct_array.getResourceId(m, 0);
            String s = getResources().getStringArray(id)[0];
            boolean check = Code.equalsIgnoreCase(s);

            if (check) {
                CountyName = getResources().getStringArray(id)[1];
                ct_array.recycle();
                return CountyName;
            }
        }
        ct_array.recycle();
        return null;
    }

    /**
     * Searches the full states resource, not the filtered popup list, so the code found for a name
     * does not depend on the exclusion setting.
     */
    private String getStateCode() {
        String stateName = getTvStateProvince();
        String stateCode = "";
        final TypedArray st_array = getResources().obtainTypedArray((R.array.states));
        for (int m = 0; m < st_array.length(); ++m) {
            int id = st_array.getResourceId(m, 0);

            String s = getResources().getStringArray(id)[1];
            boolean check = stateName.equalsIgnoreCase(s);
            if (check) {
                stateCode = getResources().getStringArray(id)[0];
                st_array.recycle();
                return stateCode;
            }
        }
        st_array.recycle();
        return null;
    }

    /**
     * Looks up a name from a code over the full states resource, so an excluded region's code
     * still resolves to its name.
     */
    private String getStateName(String Code) {

        if (TextUtils.isEmpty(Code))
            return null;
        String stateName = "";
        final TypedArray st_array = getResources().obtainTypedArray((R.array.states));
        for (int m = 0; m < st_array.length(); ++m) {
            int id = st_array.getResourceId(m, 0);
            String s = getResources().getStringArray(id)[0];
            boolean check = Code.equalsIgnoreCase(s);
            if (check) {
                stateName = getResources().getStringArray(id)[1];
                st_array.recycle();
                return stateName;
            }
        }
        st_array.recycle();
        return null;
    }

    /**
     * Maps 1 to 12 to the full month name of the default locale. getMonths holds 13 entries, the
     * last one empty, so 13 gives an empty string and 0 or below throws.
     */
    public String getMonth(int month) {
        return new DateFormatSymbols().getMonths()[month - 1];
    }


    /**
     * Value holder that carries one scan result from onActivityResult into updateCardUI.
     */
    public static class CardInfo implements Serializable {
        String cardNumber;
        int expiryYear;
        int expiryMonth;
        String cvv;
        String zip;
        boolean isSaveOnFile;

        public CardInfo(String cardNumber, int expiryYear, int expiryMonth, String cvv, String zip, boolean isSaveOnFile) {
            this.cardNumber = cardNumber;
            this.expiryYear = expiryYear;
            this.expiryMonth = expiryMonth;
            this.cvv = cvv;
            this.zip = zip;
            this.isSaveOnFile = isSaveOnFile;
        }

        public CardInfo() {
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public int getExpiryYear() {
            return expiryYear;
        }

        public int getExpiryMonth() {
            return expiryMonth;
        }

        public String getCvv() {
            return cvv;
        }

        public String getZip() {
            return zip;
        }

        public boolean isSaveOnFile() {
            return isSaveOnFile;
        }
    }


    // class to get the auto recharge status from the server

    private class GetAutoRechargeStatus extends AsyncTask<Void, Void, Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // When offline, a toast is shown and the task is cancelled; onCancelled then dismisses
            // any indicator.
            if (!AppUtil.isConnected(CardSettingActivityDesign1.this)) {

                AppUtil.showToast(CardSettingActivityDesign1.this, getResources().getString(R.string.not_connected), true);
                cancel(true);
            } else {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.show();
                } else {
                    // Writes the activity's shared mProgressDialog, the same field that
                    // AddPaymentCard uses.
                    mProgressDialog = AppUtil.showProgressDialog(CardSettingActivityDesign1.this, R.string.loading_title_label, R.string.loading_title_label, this);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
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
        }

        @Override
        protected Object doInBackground(Void... voids) {
            try {
                // On PxException the exception is returned, so the dialog is dismissed and
                // isAutoRechargeEnable keeps its old value.
                autoRechargeStatus = AppUtil.sPxAPI.getAutoRechargeStatus(getApplicationContext());

            } catch (PxException e) {
                e.printStackTrace();
                return e;
            } catch (Exception e) {
                return e;
            }
            return autoRechargeStatus;
        }

        @Override
        protected void onPostExecute(Object obj) {
            super.onPostExecute(obj);

            // Every outcome dismisses the indicator, but only a non-null result that is not an
            // exception updates isAutoRechargeEnable.
            if (obj instanceof PxException) {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }

                return;
            } else if (obj instanceof Exception) {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }

                return;

            } else if (obj != null) {
                if (newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                } else {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
                // The enrolment flag decides the default-card request flags and the auto-recharge
                // alert in AddPaymentCard.
                isAutoRechargeEnable = autoRechargeStatus.isEnrolled();
            }
        }
    }

}
