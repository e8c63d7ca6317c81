/*
 * Collects a new payment card's details for a single-payment checkout, then stores them as the
 * selected card and moves on to the next checkout step. onCreate finds the views, loads the
 * restaurant and sign-in state, wires listeners, and shows the save-card controls only to
 * signed-in users. Card data can be typed in, or scanned through CardIOActivity, whose result
 * fills the same fields via onActivityResult. Confirming re-reads the fields, validates them in a
 * fixed order, writes a SplitPaymentConfigs into the shared SinglePaymentManager, and routes by
 * sign-in and phone-number rules. Going back clears that shared selection.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.custommanagers.SinglePaymentManager;
import com.jalvivio.client.android.app.orderahead.helper.ExpiryDateMonthCallBack;
import com.jalvivio.client.android.app.orderahead.helper.SplitPaymentConfigs;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.EllipsisTextView;
import com.jalvivio.client.android.app.volley.customapimanagers.TokenInfoManager;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.util.Calendar;

import app.keys.MiscKeys;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

public class SinglePaymentAddNewCard extends BaseActivity implements
        CompoundButton.OnCheckedChangeListener, View.OnClickListener, ExpiryDateMonthCallBack {

    /**
     * Raw field text copied by getValues on every click; isValidAllFields reads cardNumber and
     * cvvNumber from here, so they must be refreshed before validation runs.
     */
    private String cardNumber = "";
    private String cvvNumber = "";
    private String zipCode = "";
    private String expireyDate = "";

    private Restaurant restaurant;
    private TextView palance_payable_textview, single_balance_payable;
    EllipsisTextView slideMenuTitleTextView;
    private EditText cvv_hint, enter_card_ed,
            zip_ed_text, expiry_ed_text, add_save_card_;
    private AppCompatTextView confirm_btn, add_card_hed, add_new_card_header;
    private SwitchCompat borderview;
    private LinearLayout
            eye_layout;
    private ImageView add_card_view;
    /**
     * Static, so it is shared by all instances of this screen; createObj sets it and
     * setViewVisibility and payFunction read it, which is why createObj must run before both.
     */
    private static boolean isSignedIn;
    /**
     * True while the CVV is shown as plain text; starts false to match the masked field and
     * closed-eye icon set in setClickListeners.
     */
    private boolean isDrawableClicked = false;
    ImageView eye_image;
    private boolean isRestaurantRequiresPhonenumber;
    ImageView slideMenuHomeImageView, slideMenuImageView;
    private String priceAmount = "";
    /**
     * Defaults to true and changes only through the switch, so a user who never touches it keeps
     * the save flag on.
     */
    private boolean isWantAddSaveCard = true;
    /**
     * Request code for the card scanner; onActivityResult ignores results with any other code.
     */
    public static final int REQUEST_AUTOTEST = 17;
    private boolean isChecked = false;
    /**
     * Static, so these keep the last picked expiry across instances of this screen. They are set
     * by onDateMonthSelected and by setCardValues.
     */
    private static int expYear, expMonth;

    /**
     * Starts the screen with no extras, so everything it shows comes from SinglePaymentManager,
     * TokenInfoManager and the restaurant held by the base activity.
     */
    public static void navigate(Context context) {
        Intent intent = new Intent(context, SinglePaymentAddNewCard.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppCompatTheme);
        setContentView(R.layout.activity_single_payment_add_new_card);
        // Order matters: castViews must find the views before createObj fills isSignedIn, and
        // setViewVisibility needs both, so it runs last.
        castViews();
        createObj();
        setListeners();
        setViewVisibility();
    }

    private void setFonts() {
        slideMenuTitleTextView.setText(getResources().getString(R.string.single_card_detail_header));
        slideMenuTitleTextView.setTextColor(getResources().getColor(R.color.primary_color));
        Utils.convertTextViewFont(SinglePaymentAddNewCard.this, Utils.PRIMARY_FONT_TYPE, slideMenuTitleTextView, confirm_btn);
        Utils.convertTextViewFont(SinglePaymentAddNewCard.this, Utils.SECONDARY_FONT_TYPE, single_balance_payable);
        Utils.convertTextViewFont(SinglePaymentAddNewCard.this, Utils.SECONDARY_FONT_BOLD_TYPE, palance_payable_textview);
        setValues();
    }

    /**
     * Shows the amount still to pay: the basket total, minus the added gift-card amount when one
     * is applied. For example, a total of "25.00" and a gift amount of "10" show the prefix
     * followed by 15 formatted by Utils.convertToTwoDecimal. Double.parseDouble throws
     * NumberFormatException if either string is not numeric.
     */
    private void setValues() {
        double total_Amount = 0;
        if (SinglePaymentManager.getInstance() != null && SinglePaymentManager.getInstance().getBasket() != null) {
            total_Amount = Double.parseDouble(SinglePaymentManager.getInstance().getBasket().getTotal());
        }
        String pricePrefix = MiscStringKeys.cardPricePrefix();
        String price = pricePrefix + Utils.convertToTwoDecimal(total_Amount);
        if (SinglePaymentManager.getInstance().isGiftCardAddedinSinglePAyment()) {
            double amountPayable = total_Amount - Double.parseDouble(SinglePaymentManager.getInstance().getGiftCardSelectedDetailsList().getGiftAmountAdded());
            palance_payable_textview.setText(pricePrefix + Utils.convertToTwoDecimal(amountPayable));
        } else {
            palance_payable_textview.setText(pricePrefix + Utils.convertToTwoDecimal(total_Amount));
        }
    }

    private void setViewVisibility() {
        // The save-card switch and its companion text field are hidden for guests;
        // isWantAddSaveCard then keeps its default of true.
        borderview.setVisibility(isSignedIn ? View.VISIBLE : View.GONE);
        add_save_card_.setVisibility(isSignedIn ? View.VISIBLE : View.GONE);
    }

    // create object
    private void createObj() {
        restaurant = this.getRestaurantObject();
        if (restaurant != null) {
            // A null requiresPhoneNumber counts as false, and without a restaurant the flag stays
            // false.
            isRestaurantRequiresPhonenumber = restaurant.getRequiresPhoneNumber() != null && restaurant.getRequiresPhoneNumber();
        }
        isSignedIn = (TokenInfoManager.getInstance().isSignedIn());
    }

    /**
     * Sizes the home icon from getWidth(). For a width of 1080, the size is 1080 × 0.0864 = 93.3,
     * truncated to 93, and the margin is 1080 × 0.037 = 39.96, truncated to 39. The cast needs the
     * icon's parent to be a LinearLayout, or it throws ClassCastException.
     */
    private void setDynamicValues() {
        int imageSize = (int) ((getWidth()) * 0.0864);
        int imageMargin = (int) ((getWidth()) * 0.037);
        LinearLayout.LayoutParams slideMenuHomeImageViewParams = (LinearLayout.LayoutParams) slideMenuHomeImageView
                .getLayoutParams();
        slideMenuHomeImageViewParams.setMargins(imageMargin, 0, imageMargin, 0);
        slideMenuHomeImageViewParams.width = imageSize;
        slideMenuHomeImageViewParams.height = imageSize;
        slideMenuHomeImageView.setLayoutParams(slideMenuHomeImageViewParams);
    }

    private void setClickListeners() {
        eye_layout.setOnClickListener(this);
        eye_image.setOnClickListener(this);

        // hiding the entered Password
        cvv_hint.setTransformationMethod(PasswordTransformationMethod.getInstance());
        eye_image.setImageDrawable(getResources().getDrawable(R.drawable.spliteyeclosed));
        slideMenuHomeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.showHomeScreen(SinglePaymentAddNewCard.this);
            }
        });
    }

    private void castImageView() {
        slideMenuHomeImageView = findViewById(R.id.slideMenuHomeImageView);
        slideMenuImageView = (ImageView) findViewById(R.id.slideMenuImageView);


        slideMenuHomeImageView.setVisibility(View.VISIBLE);
        slideMenuImageView.setVisibility(View.GONE);
    }

    private void setListeners() {
        borderview.setOnCheckedChangeListener(this);
        confirm_btn.setOnClickListener(this);
        add_card_hed.setOnClickListener(this);
        add_card_view.setOnClickListener(this);
        // On ACTION_DOWN it opens the month/year picker, passing this activity, whose
        // onDateMonthSelected receives the choice. Returning false lets the EditText handle the
        // touch as usual.
        expiry_ed_text.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        showMyDateTime(SinglePaymentAddNewCard.this);
                        break;
                }
                return false;
            }
        });
        setClickListeners();
    }

    private void castViews() {
        palance_payable_textview = findViewById(R.id.palance_payable_textview);
        single_balance_payable = (TextView) findViewById(R.id.single_balance_payable);
        slideMenuTitleTextView = findViewById(R.id.slideMenuTitleTextView);
        cvv_hint = findViewById(R.id.cvv_hint);
        enter_card_ed = (EditText) findViewById(R.id.enter_card_ed);
        zip_ed_text = (EditText) findViewById(R.id.zip_ed_text);
        expiry_ed_text = (EditText) findViewById(R.id.expiry_ed_text);
        add_save_card_ = (EditText) findViewById(R.id.add_save_card_);
        confirm_btn = findViewById(R.id.confirm_btn);
        borderview = findViewById(R.id.borderview);
        add_card_view = findViewById(R.id.add_card_view);
        add_card_hed = (AppCompatTextView) findViewById(R.id.add_card_hed);
        add_new_card_header = (AppCompatTextView) findViewById(R.id.add_new_card_header);
        eye_image = findViewById(R.id.eye_image);
        eye_layout = findViewById(R.id.eye_layout);
        // castImageView must run before setDynamicValues and setClickListeners, which use
        // slideMenuHomeImageView. setFonts also calls setValues, so the payable amount is filled
        // here.
        castImageView();
        setfontstyle();
        setFonts();
        setDynamicValues();
    }

    private void setfontstyle() {
        Utils.convertTextViewFont(SinglePaymentAddNewCard.this, Utils.SECONDARY_FONT_TYPE, add_new_card_header, enter_card_ed,
                zip_ed_text, expiry_ed_text, add_save_card_, cvv_hint, add_card_hed);
        Utils.convertTextViewFont(SinglePaymentAddNewCard.this, Utils.SECONDARY_FONT_BOLD_TYPE, confirm_btn, add_new_card_header);
    }

    /**
     * Returns the message for the first check that fails, or an empty string when everything
     * passes. Checks run in this order: card, CVV, zip, expiry. Lengths must be at least 12 for
     * the card number, 3 for the CVV and 5 for the zip.
     */
    private String isValidAllFields() {
        String valid_card = getResources().getString(R.string.split_valid_card);
        String valid_cvv = getResources().getString(R.string.split_valid_cvv);
        String valid_zip = getResources().getString(R.string.split_valid_zip);
        String enter_card = getResources().getString(R.string.split_enter_card);
        String enter_zip = getResources().getString(R.string.split_enter_zip);
        String enter_cvv = getResources().getString(R.string.split_enter_cvv);
        String enter_month_year = getResources().getString(R.string.split_enter_month_year);
        if (TextUtils.isEmpty(enter_card_ed.getText().toString())) {
            return enter_card;
        } else if (!(cardNumber.length() > 11)) {
            return valid_card;
        } else if (TextUtils.isEmpty(cvv_hint.getText().toString())) {
            return enter_cvv;
        } else if (!(cvvNumber.length() > 2)) {
            return valid_cvv;
        } else if (TextUtils.isEmpty(zip_ed_text.getText().toString())) {
            return enter_zip;
        } else if (!(zip_ed_text.getText().length() >= 5)) {
            return valid_zip;
        } else if (TextUtils.isEmpty(expiry_ed_text.getText().toString())) {
            return enter_month_year;
        } else {
            // Calendar.MONTH counts from 0, so with a 1-based expMonth in May (MONTH = 4), an
            // April expiry (4) is rejected and May (5) passes. The check applies only when expYear
            // equals the current year as returned by Calendar.
            Calendar calendar = Calendar.getInstance();
            int mMonth = calendar.get(Calendar.MONTH);
            int mYear = calendar.get(Calendar.YEAR);
            if (expYear == mYear && expMonth <= mMonth) {
                return "Invalid expiry date";
            }
            return "";
        }
    }

    private void getValues() {
        cardNumber = enter_card_ed.getText().toString();
        cvvNumber = cvv_hint.getText().toString();
        zipCode = zip_ed_text.getText().toString();
        expireyDate = expiry_ed_text.getText().toString();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        isWantAddSaveCard = isChecked;
    }

    @Override
    public void onClick(View view) {
        // getValues runs before the branch on every click, including scan and eye clicks, so the
        // fields are always fresh for validation.
        final int viewId = view.getId();
        getValues();
        if (viewId == R.id.confirm_btn) {
            String valiationMsg = isValidAllFields();
            if (!TextUtils.isEmpty(valiationMsg)) {
                String text = GeneralStringKeys.cardValidationOkButton();
                // Validation failures show a one-button dialog with the message and nothing is
                // saved. Only a fully valid form reaches the save and navigation below.
                showSingleButtonAlertDialog(null, "",
                        AppConstantKeys.cardErrorDialogTitle(), valiationMsg, text, null);
            } else {
                // Saving must come before payFunction so the next screen finds the selected card
                // in SinglePaymentManager.
                saveCardDetailsToPrefArray(priceAmount, true, cardNumber, cvvNumber, zipCode, expireyDate, isWantAddSaveCard);
                payFunction();
            }
        } else if (viewId == R.id.add_card_view || viewId == R.id.add_card_hed) {
            initScanCard();
        } else if (viewId == R.id.eye_layout || viewId == R.id.eye_image) {
            passwordHideFunction();
        }
    }

    private void passwordHideFunction() {
        if (!isDrawableClicked) {
            isDrawableClicked = true;
            // show password
            cvv_hint.setTransformationMethod(null);
            eye_image.setImageDrawable(getResources().getDrawable(R.drawable.spliteyeopen));
        } else {
            isDrawableClicked = false;
            // hide password
            cvv_hint.setTransformationMethod(PasswordTransformationMethod.getInstance());
            eye_image.setImageDrawable(getResources().getDrawable(R.drawable.spliteyeclosed));
        }
    }

    private void initScanCard() {
        // Boolean extras: cardScanRequireExpiryExtra, requireCvvExtraKey and
        // hideCardIoLogoExtraKey are set true; cardScanRequirePostalCodeExtra and
        // suppressManualEntryExtraKey are set false. The result returns to onActivityResult under
        // REQUEST_AUTOTEST.
        Intent cardScanIntent = new Intent(this, CardIOActivity.class)
                .putExtra(GeneralStringKeys.cardScanRequireExpiryExtra(), true)
                .putExtra(ActivityKeys.requireCvvExtraKey(), true)
                .putExtra(MiscStringKeys.hideCardIoLogoExtraKey(), true)
                .putExtra(GeneralStringKeys.cardScanRequirePostalCodeExtra(), false)
                .putExtra(MiscKeys.suppressManualEntryExtraKey(), false);
        startActivityForResult(cardScanIntent, REQUEST_AUTOTEST);
    }

    /**
     * Normalises the amount with AppUtil.removeSpecialChar and Utils.convertToTwoDecimal, clamps
     * negatives to zero, and stores the card as the single selected card. An empty amount skips
     * both parses, so amountPaid becomes "0.0" from String.valueOf.
     */
    private void saveCardDetailsToPrefArray(String amount, boolean isSelected, String card_options, String cvv, String address,
                                            String expire_date, boolean isWantAddSaveCard) {
        double amountValue = 0.00;
        boolean isGiftCard = false;
        amount = AppUtil.removeSpecialChar(amount);

        if (!TextUtils.isEmpty(amount))
            amount = Utils.convertToTwoDecimal(Double.parseDouble(amount));
        if (!TextUtils.isEmpty(amount))
            amountValue = Double.parseDouble(amount);
        if (amountValue < 0)
            amountValue = 0;
        final String amountPaid = String.valueOf(amountValue);
        // The card is recorded with an empty second argument, type SplitPaymentConfigs.CARD, and
        // isGiftCard false. It replaces any card previously set on the manager.
        SplitPaymentConfigs card = new SplitPaymentConfigs(SinglePaymentManager.getInstance().getCardSchemeID(), "", SplitPaymentConfigs.CARD,
                amountPaid, isSelected, card_options, cvv, address, expire_date, isWantAddSaveCard, isGiftCard);
        SinglePaymentManager.getInstance().setSingleSelectedCardData(card);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clearing the selection after super.onBackPressed means that leaving this screen drops
        // whatever card it had stored.
        SinglePaymentManager.getInstance().setSingleSelectedCardData(null);
    }

    @Override
    public void onDateMonthSelected(String date_month_year) {
        Log.e(AppConstantKeys.dateMonthYearLogTag(), "" + date_month_year);
        if (!TextUtils.isEmpty(date_month_year)) {
            expiry_ed_text.setText(date_month_year);
            // The field always shows the picked text. expYear and expMonth change only when the
            // split yields exactly two parts, month first then year; Integer.parseInt throws
            // NumberFormatException on a non-numeric part.
            String[] parts = date_month_year.split(ActivityKeys.expiryPickerSeparator());
            if (parts.length == 2) {
                expYear = Integer.parseInt(parts[1]);
                expMonth = Integer.parseInt(parts[0]);
            }
        }
    }

    private void payFunction() {
        // Three routes: signed-in users at restaurants that require a phone number go to
        // PhoneNumberActivity; guests always go to ContactInfoActivity, whatever the phone rule;
        // other signed-in users go straight to placing the order.
        if (isRestaurantRequiresPhonenumber && isSignedIn) {
            startActivity(new Intent(this, PhoneNumberActivity.class));
        } else if (!isSignedIn) {
            Intent contactIntent = new Intent(this, ContactInfoActivity.class);
            startActivity(contactIntent);
        } else {
            PlaceOrderActivity.startSimpleActivity(this);
        }
    }

    /**
     * Drops only the plain space character, keeping tabs and other whitespace; "4111 1111" becomes
     * "41111111". An empty string returns empty.
     */
    private String trimSpace(String tempString) {
        String formattedValue = "";
        for (int i = 0; i < tempString.length(); i++) {
            char c = tempString.charAt(i);
            if ((c != ' ')) {
                formattedValue = formattedValue + c;
            }
        }
        return formattedValue;
    }

    /**
     * Fills every field from the scan and sets expYear and expMonth directly, so isValidAllFields
     * checks the scanned expiry without the picker. The postal code and CVV are copied as
     * returned, even when null.
     */
    private void setCardValues(CreditCard scanResult) {
        String cardNumber = trimSpace(scanResult.getFormattedCardNumber());
        enter_card_ed.setText(cardNumber);
        // The expiry text joins the month and year with AppConstantKeys.expiryDateSeparator, for
        // display only. Validation reads expYear and expMonth, not this text.
        String expire_date = scanResult.expiryMonth + AppConstantKeys.expiryDateSeparator() + scanResult.expiryYear;
        expiry_ed_text.setText(expire_date);
        expYear = scanResult.expiryYear;
        expMonth = scanResult.expiryMonth;
        String zipCode = scanResult.postalCode;
        zip_ed_text.setText(zipCode);
        String cvv = scanResult.cvv;
        cvv_hint.setText(cvv);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result carrying the scan extra for this request code is used. A cancelled scan or
        // a null intent leaves the fields unchanged.
        if (requestCode == REQUEST_AUTOTEST && data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
            if (scanResult != null) {
                // The summary adds the expiry only when isExpiryValid is true, and shows the CVV
                // only as a digit count, never its value.
                String resultStr = "Card Number: " + trimSpace(scanResult.getFormattedCardNumber()) + "\n";
                if (scanResult.isExpiryValid()) {
                    resultStr += "Expiration Date: " + scanResult.expiryMonth + "/" + scanResult.expiryYear + "\n";
                }
                if (scanResult.cvv != null) {
                    int cvv_length = scanResult.cvv.length();
                    resultStr += "CVV has " + cvv_length + " digits.\n";
                }
                if (scanResult.postalCode != null) {
                    resultStr += "Postal Code: " + scanResult.postalCode + "\n";
                }
                setCardValues(scanResult);
                new CardDetailsActivity.CardInfo(trimSpace(scanResult.getFormattedCardNumber()), scanResult.expiryYear, scanResult.expiryMonth, scanResult.cvv, scanResult.postalCode, false);
            }
        }
    }

}
