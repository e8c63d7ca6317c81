package com.jalvivio.client.android.app.orderahead.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.Accounts;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.helper.RemainderInterface;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import keys.AppStringKeys;

import constants.StringTable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import payment.PaymentStrings;
import org.json.JSONException;
import org.json.JSONObject;

import cards.CardStrings;

import basket.BasketKeys;

/**
 * Place Order Screen
 */
public class PlaceOrderActivity extends BaseActivity implements View.OnClickListener, NetworkListener, RemainderInterface {

    TextView deliveryEstimateValueTextView;
    TextView deliveryEstimateTitleTextView;
    TextView orderTimeTitleTextView;
    TextView orderTypeValueTextView;
    TextView orderTimeValueTextView;
    TextView billingAddressTextView;
    TextView orderTypeTitleTextView;
    TextView estimateTotalValueTextView;
    TextView discountValueTextView;
    TextView discountTitleTextView;
    TextView subTotalValueTextView;
    TextView tipValuePickTextView;
    TextView subTotalTitleTextView;
    TextView taxValueTextView;
    TextView estimateTotalTextView;
    TextView taxTitleTextView;
    TextView tipValueTextView;
    TextView tipTitleTextView;
    private TextView selectPaymentTypeTextView;
    CheckBox contactlessCheck;
    private TextView addNewCardTextView;
    private Accounts account;
    TextView cancelTextView;
    TextView settingTextView;
    TextView placeOrderTextView;
    TextView orderContentsTextView;
    TextView cashTotalValueTextView;
    TextView cashTotalTextView;
    private CardDetailsActivity.CardInfo cardInfo;
    private String giftCardNumber;
    TextView orderSummaryTextView;
    TextView storeNameTextView;
    private TextView orderNoteTextView;
    private TextView savedCardNoTextView;
    private TextView savedCardYesTextView;
    private TextView savedCardAlertMessageTextView;
    private TextView googlePayTextView;
    TextView slideMenuTitleTextView;
    ApiService apiService;
    /**
     * Set to true as soon as basketSubmitRequest starts building a request.
     */
    private boolean isBasketSubmitServiceCalled = false;
    private EditText orderNoteEditText;
    TextView countryZipTextView;
    TextView streetBuildingTextView;
    TextView otherInstructionTextView;
    TextView ebt_note;
    TextView EBTTotalTextView;
    TextView EBTTotalValueTextView;
    EditText password;
    EditText confirmPassword;
    TextView tvcardtype;
    TextView deliveryInstructionTextView;
    TextView serviceFeeValueTextView;
    TextView serviceFeeTextView;
    RelativeLayout orderTimeLayout;
    CheckBox termsandConditionsCheckbox;
    TextView placeOrderDescription;
    TextView placeOrderDescription1;
    TextView placeOrderDescription2;
    TextView locationAlertMessageTextView;
    TextView locationAlertTextView;


    /**
     * form Later order time with 12 hour format
     *
     * @param orderTime
     */
    public void setLaterTimeFormat(String orderTime) {

        // The input must match "yyyyMMdd HH:mm"; a 24-hour time part of "18:30" is shown as "06:30
        // PM".
        SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyyMMdd HH:mm");
        SimpleDateFormat WeekDayDateFormat = new SimpleDateFormat("MMM dd");
        SimpleDateFormat TimeFormat = new SimpleDateFormat("hh:mm a");

        Date todaysDate = Calendar.getInstance().getTime();
        //convert todays date into string
        String todaysdateString = new SimpleDateFormat("dd-M-yyyy").format(todaysDate);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-M-yyyy");
        try {
            // to convert String to Date
            Date date = sourceFormat.parse(orderTime);
            String dateString = WeekDayDateFormat.format(date);
            String timeFromString = TimeFormat.format(date);

            // The order day and today are both formatted with the same "dd-M-yyyy" pattern in the
            // device time zone, so matching strings mean the same calendar day.
            if (sdf.format(date).equalsIgnoreCase(todaysdateString)) {
                orderTimeValueTextView.setText("Today @ " + timeFromString);
                AppUtil.setAccessbility(orderTimeLayout);
                AppUtil.setNoAccessbility(orderTimeValueTextView, orderTimeTitleTextView);
                // The title and value are hidden from accessibility and read once as a combined
                // label on the layout, so a screen reader announces "title value" as one item.
                AppUtil.setADALabelWithRoleAndHeading(orderTimeLayout, orderTimeTitleTextView.getText().toString() + " " + orderTimeValueTextView.getText().toString(), "", false);

            } else {
                orderTimeValueTextView.setText(dateString + " @ " + timeFromString);
                AppUtil.setAccessbility(orderTimeLayout);
                AppUtil.setNoAccessbility(orderTimeValueTextView, orderTimeTitleTextView);
                AppUtil.setADALabelWithRoleAndHeading(orderTimeLayout, orderTimeTitleTextView.getText().toString() + " " + orderTimeValueTextView.getText().toString(), "", false);

            }

        } catch (ParseException pe) {
            pe.printStackTrace();
        }

    }

    /**
     * Converts a server-format time to the display format and returns null when parsing fails, so
     * callers must handle a null result.
     */
    public String setLaterTimeFormatOD(String orderTime) {

        SimpleDateFormat df = new SimpleDateFormat(AppStringKeys.getServerTimeFormat());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringTable.getDisplayTimeFormat());
        String outputText;
        try {
            outputText = simpleDateFormat.format(df.parse(orderTime));
        } catch (ParseException pe) {
            pe.printStackTrace();
            outputText = null;
        }
        return outputText;

    }

    /**
     * method to change font type of view element
     */
    private void changeFontType() {
        // Some views appear in more than one call below (tvcardtype, placeOrderDescription,
        // placeOrderDescription1), so the later call's font wins and the call order matters.
        Utils.convertTextViewFont(this, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, orderTypeTitleTextView, orderTypeValueTextView,
                billingAddressTextView, orderTimeTitleTextView, orderTimeValueTextView, subTotalTitleTextView,
                subTotalValueTextView, discountTitleTextView, discountValueTextView, deliveryEstimateTitleTextView,
                deliveryEstimateValueTextView, taxTitleTextView, taxValueTextView, tipTitleTextView, cashTotalTextView, cashTotalValueTextView,
                EBTTotalTextView, EBTTotalValueTextView, streetBuildingTextView, countryZipTextView, otherInstructionTextView,
                locationAlertMessageTextView, orderNoteEditText, googlePayTextView, savedCardAlertMessageTextView, tvcardtype, tipValueTextView,
                tipValuePickTextView, serviceFeeTextView, serviceFeeValueTextView, password, confirmPassword, termsandConditionsCheckbox,
                deliveryInstructionTextView, contactlessCheck, placeOrderDescription, placeOrderDescription1, placeOrderDescription2,
                ebt_note);

        Utils.convertTextViewFont(this, Utils.HEADLINES_FONT_TYPE, cancelTextView, settingTextView,
                locationAlertTextView, savedCardYesTextView, savedCardNoTextView);

        Utils.convertTextViewFont(this, Utils.SUB_HEADLINES_BOLD_FONT_TYPE, orderNoteTextView,
                selectPaymentTypeTextView, addNewCardTextView);

        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, slideMenuTitleTextView,
                placeOrderTextView, orderSummaryTextView, orderContentsTextView);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, tvcardtype);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_BOLD_TYPE, estimateTotalValueTextView,
                estimateTotalTextView, storeNameTextView, placeOrderDescription, placeOrderDescription1);
    }

    /**
     * send basket submit service request to server
     */
    private void basketSubmitRequest() {
        String logPrefix = BasketKeys.getRequestLogPrefix();
        // The flag is set on entry, before any field is added, so it stays set even when a
        // JSONException stops the request from being posted.
        isBasketSubmitServiceCalled = true;
        JSONObject json = new JSONObject();
        try {
            json.put(BasketKeys.getAuthTokenKey(), Utils.getAuthToken(this));
            json.put(AppStringKeys.getDeviceIdKey(), AppStringKeys.getDeviceId());
            json.put(StringTable.getEmailKey(), getEmailID());
            json.put(BasketKeys.getMobileKey(), getMobileNumber());
            String paymentType = CardStrings.getPaymentTypeKey();
            String accountId = BasketKeys.getAccountIdKey();
            String cardNumber = CardStrings.getCardNumberKey();
            String expiryYear = BasketKeys.getExpiryYearKey();
            String expiryMonth = BasketKeys.getExpiryMonthKey();
            // Only one payment block is sent, chosen in this order: saved account, then a newly
            // entered card, then a gift card, else the no-payment type.
            if (account != null) {
                json.put(paymentType, CardStrings.getAccountPaymentType());
                json.put(accountId, account.getAccountId());
                if (!TextUtils.isEmpty(account.getExpiration())) {
                    // The expiration must contain the separator with the year before it and the
                    // month after it; index 1 is read without a length check.
                    String[] expiryDate = account.getExpiration().split(PaymentStrings.getExpirationSeparator());
                    json.put(expiryYear, expiryDate[0]);
                    json.put(expiryMonth, expiryDate[1]);
                }
            } else if (cardInfo != null) {
                json.put(paymentType, StringTable.getCardPaymentType());
                json.put(cardNumber, cardInfo.getCardNumber());
                json.put(CardStrings.getCvvKey(), cardInfo.getCvv());
                json.put(PaymentStrings.getZipKey(), cardInfo.getZip());
                json.put(expiryYear, cardInfo.getExpiryYear());
                json.put(expiryMonth, cardInfo.getExpiryMonth());
                // The save-on-file choice is sent as the string "true" or "false", not as a JSON
                // boolean.
                json.put(StringTable.getSaveOnFileKey(), String.valueOf(cardInfo.isSaveOnFile()));
            } else if (giftCardNumber != null) {
                // A gift card payment sends account id 0 under the same key a saved account uses.
                json.put(accountId, 0);
                json.put(paymentType, BasketKeys.getGiftCardPaymentType());
                json.put(cardNumber, giftCardNumber);
            } else {
                json.put(paymentType, PaymentStrings.getNoPaymentType());
            }
            // the request body holds the auth token and card data, so it is not logged
            Log.d(CardStrings.getLogTag(), logPrefix);
            // The progress bar is shown only once the body is fully built; a JSONException skips
            // both this and the post.
            createProgressBar();
            apiService.postBasketSubmitRequest(getBasketId(), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
