/*
 * Collects a gift card number, and a PIN only when the server asks for one, inside a bottom sheet,
 * then fetches that card's balance for split payment. Typing enables Continue. Continue first
 * validates the card number against the billing scheme. A later Continue, or a validation reply
 * with no PIN needed, requests the balance. Each reply comes back through onResponse or onError.
 * The result is reported to a GiftCardBottomSheetInterface and, on success, to a SplitCardListener
 * as a new gift card entry. Both listeners must be set by the caller before the sheet is shown.
 */
package com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.Balance;
import com.jalvivio.client.android.app.orderahead.api.model.Fields;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.custominterface.GiftCardBottomSheetInterface;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.SplitPaymentConfigs;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.SplitCardListener;
import com.jalvivio.client.android.app.util.AppUtil;

import appstrings.AppStringKeys;

import errorstrings.ErrorTags;

import cardstrings.CardStringKeys;

import org.json.JSONException;
import org.json.JSONObject;

import sharedstrings.StringTable;

import balancestrings.BasketKeys;

public class AddGiftCardBottomSheetDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener, NetworkListener {

    public static final String AddGiftCardBottomSheetDialogFragmentStr = "AddGiftCardBottomSheetDialogFragment";
    private static final String BASKET_ID = "BasketID";
    private static final String GIFT_CARD_NUMBER = "number";
    private static final String GIFT_CARD_PIN_NUMBER = "password";
    private static final String POST_GIFT_CARD_PIN_VALIDATION_TAG = "post_gift_card_pin_validation_tag";
    private static final String POST_RETRIEVE_GIFT_CARD_BALANCE = "post_retrieve_gift_card_balance";
    /**
     * Static, so it is shared by every instance: the most recent getInstance call decides the
     * scheme used by all validation and balance requests.
     */
    private static String billingSchemeId;
    private SplitCardListener addCardListener;
    private EditText et_giftcard_number, et_giftcard_pin;
    private LinearLayout close_layout, et_giftcard_number_lay, et_giftcard_pin_lay;
    private TextView tx_continue_btn, split_add_new_giftcard;
    private ApiService apiService;
    private PreferencesManager preferencesManager;
    private GiftCardBottomSheetInterface giftCardBottomSheetInterface;
    /**
     * Filled from the validation reply's "ispinrequired" flag; it keeps its previous value if that
     * reply cannot be parsed.
     */
    private boolean isPinValidationRequired = false;
    boolean isCardValidationcompleted;
    /**
     * Inclusive length limits for the card number and PIN, read from the split payment field
     * config; a zero means no limit was configured and is replaced with a default.
     */
    private long maxLength, minLength, maxLengthPinNo, minLengthPinNo;
    FrameLayout bottomSheet;
    BottomSheetBehavior bottomSheetBehavior;
    CoordinatorLayout coordinatorLayout;
    /**
     * Chooses what Continue does next: false means validate the card number, true means request
     * the balance. Any edit to the card number resets it, so a changed number is validated again.
     */
    private boolean isCardValidationApiCompleted = false;

    /**
     * Stores the scheme in the static field before creating the fragment, so the value is already
     * in place when onCreateView and the API calls run.
     */
    public static AddGiftCardBottomSheetDialogFragment getInstance(String billingSchemeIdReceived) {
        billingSchemeId = billingSchemeIdReceived;
        return new AddGiftCardBottomSheetDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow()!=null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        View view = inflater.inflate(R.layout.add_giftcard_bottom_sheet_dialog, container, false);

        // The sheet's own view exists only once the dialog is shown, so the peek height is set
        // here rather than during inflation.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                try {
                    bottomSheet = d.findViewById(com.jalvivio.client.android.app.R.id.design_bottom_sheet);
                    if (bottomSheet != null) {
                        coordinatorLayout = (CoordinatorLayout) bottomSheet.getParent();
                        resetLayoutSize();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The views must be looked up first, because font setup, button state and listeners all
        // use these fields. createObj must also run before any Continue tap can reach the
        // ApiService.
        castVies(view);
        checkFontType();
        setButtonVisibility(false);
        createObj();
        getRequiredCardDigit();
        return view;
    }


    /**
     * Setting the peek height to the sheet's full measured height makes the collapsed state show
     * the whole form. It is called again after the PIN field appears so the taller content is not
     * cut off.
     */
    private void resetLayoutSize() {
        try {
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            //Set the peek height same as the bottom sheet height
            bottomSheetBehavior.setPeekHeight(bottomSheet.getHeight());

            coordinatorLayout.getParent().requestLayout();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * If several config fields share a type, the last one wins. Example: with no "number" field
     * configured, the card number may be 1 to 19 characters and the PIN 1 to 8.
     */
    private void getRequiredCardDigit() {
        for (Fields field : SplitPaymentConfigs.getFields()) {
            if (field.getType().equalsIgnoreCase(GIFT_CARD_NUMBER)) {
                maxLength = field.getMaxLength();
                minLength = field.getMinLength();
            }
            if (field.getType().equalsIgnoreCase(GIFT_CARD_PIN_NUMBER)) {
                maxLengthPinNo = field.getMaxLength();
                minLengthPinNo = field.getMinLength();
            }
        }
        if(maxLength == 0)
            maxLength = 19;
        if(minLength == 0)
            minLength = 1;

        if(maxLengthPinNo == 0)
            maxLengthPinNo = 8;
        if(minLengthPinNo == 0)
            minLengthPinNo = 1;

        Log.e("getRequiredCardDigit", "maxLength__"+maxLength);
        Log.e("getRequiredCardDigit", "minLength__"+minLength);
        Log.e("getRequiredCardDigit" ,"maxLengthPinNo__" +maxLengthPinNo);
        Log.e("getRequiredCardDigit" ,"minLengthPinNo__" +minLengthPinNo);
    }

    /**
     * Counts the raw text without trimming, so surrounding spaces count toward the length. With
     * limits 16 and 19, a 4-digit entry fails and Continue shows the invalid-card alert.
     */
    private boolean isValidCardNumber() {
        if(getCardNumber().length() >= minLength && getCardNumber().length() <= maxLength){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Trims the text first, so input made only of spaces keeps Continue disabled.
     */
    private boolean isCardNumberlengthaboveone(){
        String searchString = getCardNumber().trim();
        if(searchString.length() > 0) {
         return true;
        }else {
            return false;
        }
    }

    private boolean isPindNumberlengthaboveone(){
        String searchString = getPinNumber().trim();
        if(searchString.length() > 0) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Applies the PIN length limits to the raw text in the same way as isValidCardNumber.
     */
    private boolean isValidPinNumber() {
        if(getPinNumber().length() >= minLengthPinNo && getPinNumber().length() <= maxLengthPinNo){
            return true;
        }else {
            return false;
        }
    }

    private void createObj() {
        apiService = new ApiService(getContext(), this, getClass().getSimpleName());
        preferencesManager = new PreferencesManager(getContext());


    }

    private void castVies(View view) {
        et_giftcard_number = view.findViewById(R.id.et_giftcard_number);
        et_giftcard_pin = view.findViewById(R.id.et_giftcard_pin);
        et_giftcard_pin.setVisibility(View.GONE);

        tx_continue_btn = view.findViewById(R.id.tx_continue_btn);
        close_layout = view.findViewById(R.id.close_layout);
        split_add_new_giftcard = view.findViewById(R.id.split_add_new_giftcard);


        et_giftcard_number_lay = view.findViewById(R.id.et_giftcard_number_lay);
        et_giftcard_pin_lay = view.findViewById(R.id.et_giftcard_pin_lay);
        AppUtil.setNoAccessbility(et_giftcard_number,et_giftcard_pin);
        AppUtil.setAccessbility(et_giftcard_number_lay,et_giftcard_pin_lay);
        AppUtil.setADALabelWithRoleAndHeading(split_add_new_giftcard,""+getResources().getString(R.string.split_new_giftcard),"",false);
        AppUtil.setADALabelWithRoleAndHeading(close_layout,""+getResources().getString(R.string.split_new_giftcard_close),"",false);
        setAdaedit();

        if(getActivity()!=null && getActivity() instanceof BaseActivity) {
            ((BaseActivity)getActivity()).setTextSizeInArray(getActivity().getResources().getInteger(R.integer.one_four_inter),
                    et_giftcard_number, et_giftcard_pin);
        }

        setListeners();
    }


    /**
     * replace("", " ") puts a space around every character, so "123" becomes " 1 2 3 ". This lets
     * a screen reader read the entered digits one at a time.
     */
    private void setAdaedit() {
        if(et_giftcard_number.getText().toString().isEmpty()) {
            AppUtil.setADALabelWithRoleAndHeading(et_giftcard_number_lay, "" + getResources().getString(R.string.Unselected_tab_enter) + " Card Number", "", false);
        }else {
            AppUtil.setADALabelWithRoleAndHeading(et_giftcard_number_lay, "" + et_giftcard_number.getText().toString().replace("", " ") + " " + "Entered" + " " + getResources().getString(R.string.Unselected_tab_change), "", false);
        }

        if(et_giftcard_pin.getText().toString().isEmpty()){
            AppUtil.setADALabelWithRoleAndHeading(et_giftcard_pin_lay,""+getResources().getString(R.string.Unselected_tab_enter)+" Pin Number","",false);
        }else {
            AppUtil.setADALabelWithRoleAndHeading(et_giftcard_pin_lay,""+et_giftcard_pin.getText().toString().replace("", " ")+" "+"Entered"+" "+getResources().getString(R.string.Unselected_tab_change),"",false);
        }
    }

    private void checkFontType() {
        if (getContext() != null) {
            Utils.convertTextViewFont(getContext(), Utils.PRIMARY_FONT_TYPE, split_add_new_giftcard, tx_continue_btn);
            Utils.convertTextViewFont(getContext(), Utils.SECONDARY_FONT_TYPE, et_giftcard_number, et_giftcard_pin);
        }
    }


    /**
     * Without an attached activity the background is set to null, but the enabled state and
     * accessibility label are still updated.
     */
    private void setButtonVisibility(boolean isEnable) {
        Drawable cancelbuttonDrawable = null;
        if (getActivity() != null)
            cancelbuttonDrawable = getActivity().getResources().getDrawable(isEnable ? R.drawable.giftcard_orange_button : R.drawable.button_low_contrast_color_bg);

        tx_continue_btn.setEnabled(isEnable);
        tx_continue_btn.setBackground(cancelbuttonDrawable);

        if (tx_continue_btn.isEnabled()) {

            AppUtil.setADALabelWithRoleAndHeading(tx_continue_btn, AppStringKeys.continueEnabledLabel(), "", false);
        } else {
            AppUtil.setADALabelWithRoleAndHeading(tx_continue_btn, CardStringKeys.continueDisabledLabel(), "", false);
        }
    }

    private void setListeners() {
        tx_continue_btn.setOnClickListener(this);
        close_layout.setOnClickListener(this);

        et_giftcard_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Editing the card number clears the validation result and hides the PIN field, so a
            // PIN can never be sent with a number that has not been validated.
            @Override
            public void afterTextChanged(Editable editable) {
                isCardValidationApiCompleted = false;
                if (isCardNumberlengthaboveone()) {
                    setButtonVisibility(true);
                } else {
                    setButtonVisibility(false);
                }
                et_giftcard_pin.setVisibility(View.GONE);
                setAdaedit();


            }
        });

        et_giftcard_pin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (isPindNumberlengthaboveone()) {
                    setButtonVisibility(true);
                } else {
                    setButtonVisibility(false);
                }
                setAdaedit();

            }
        });
    }

    /**
     * Which check runs depends on whether the PIN field is visible. The PIN is visible only after
     * a validated card number that needs a PIN, so at that stage only the PIN length is checked.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tx_continue_btn) {
            if (et_giftcard_number.getVisibility() == View.VISIBLE && et_giftcard_pin.getVisibility() == View.GONE) {
                if (isValidCardNumber()) {
                    doApiCalls();
                }else {
                    Utils.showerroralertdialogwithoutTitle((Activity) getContext(), getContext().getResources().getString(R.string.invalid_card_number_text_giftcard_bottomsheet));
                }
            }
            if (et_giftcard_number.getVisibility() == View.VISIBLE && et_giftcard_pin.getVisibility() == View.VISIBLE) {
                if (isValidPinNumber()) {
                    doApiCalls();
                }else {
                    Utils.showerroralertdialogwithoutTitle((Activity) getContext(), getContext().getResources().getString(R.string.invalid_pin_number_text_giftcard_bottomsheet));
                }
            }
        } else if (id == R.id.close_layout) {
            dismiss();
        }
    }


    /**
     * The interface is told a request is in flight before it is sent. onResponse and onError
     * report the false state when it ends.
     */
    private void doApiCalls() {
        if (giftCardBottomSheetInterface != null)
            giftCardBottomSheetInterface.onApiCalled(true);
        if (!isCardValidationApiCompleted) {
            makeGiftCardNumberValidation();
        }else{
            makeRetrieveGiftCardBalance();
        }

    }

    private String getCardNumber() {
        return et_giftcard_number.getText().toString();
    }

    private String getPinNumber() {
        return et_giftcard_pin.getText().toString();
    }

    public String getBasketId() {
        return preferencesManager.getStringValue(BASKET_ID);
    }

    /**
     * The reply is routed by its request tag. Both parsers get status false, which is the only
     * value that makes parseCardValidationResponse act.
     */
    @Override
    public <T> void onResponse(T response, String tag) {
        if (giftCardBottomSheetInterface != null)
            giftCardBottomSheetInterface.onApiCalled(false);
        String logMessage = tag + StringTable.logSeparator() + response.toString();
        Log.e(BasketKeys.logTag(), logMessage);
        if (tag.equalsIgnoreCase(CardStringKeys.cardValidationTag())) {
            parseCardValidationResponse(response.toString(), false);
        } else if (tag.equalsIgnoreCase(BasketKeys.balanceTag())) {
            parseRetriveBalanceResponse(response.toString(), false,tag);
        }

    }

    /**
     * A failed validation leaves the flag false, so the next Continue retries validation instead
     * of asking for a balance. Listeners get the error through onApiResponse and also through
     * onApiResponsewithCardNumber with empty card and PIN. The balance error tag gets one more
     * onApiResponse call.
     */
    @Override
    public void onError(Object error, String tag) {

        if (giftCardBottomSheetInterface != null) {
            giftCardBottomSheetInterface.onApiCalled(false);
            giftCardBottomSheetInterface.onApiResponse(error, true, tag);
            giftCardBottomSheetInterface.onApiResponsewithCardNumber(error, true, "", "");
        }

        if (tag.equalsIgnoreCase(ErrorTags.cardValidationErrorTag())) {
            isCardValidationApiCompleted = false;

        } else if (tag.equalsIgnoreCase(AppStringKeys.balanceErrorTag())) {
            if (giftCardBottomSheetInterface != null)
                giftCardBottomSheetInterface.onApiResponse(error, true, tag);
        }
    }


    /**
     * The sheet is dismissed and the raw reply is handed on before parsing, so the interface
     * receives it even if parsing fails. A missing balance key makes parseDouble throw on an empty
     * string. The exception is caught and neither listener is called. The success flag is true
     * only for the string "true", in any letter case.
     */
    private void parseRetriveBalanceResponse(String response, boolean status, String tag) {
        dismiss();
        if (giftCardBottomSheetInterface != null) {
            giftCardBottomSheetInterface.onApiResponsewithCardNumber(response, false, et_giftcard_number.getText().toString(), et_giftcard_pin.getText().toString());
        }
        Balance balance = new Balance();
        SplitPaymentConfigs splitPaymentConfigs = new SplitPaymentConfigs("", SplitPaymentConfigs.getGiftCardBillingSchemeID(),
                SplitPaymentConfigs.GIFTCARD, "", true, getCardNumber(), getPinNumber(), "", "", true, "");

        try {
            JSONObject jsonObject = new JSONObject(response);

            double customerBalance = Double.parseDouble(jsonObject.optString(BasketKeys.balanceKey()));
            String message = jsonObject.optString(BasketKeys.messageKey());
            boolean success = Boolean.parseBoolean(jsonObject.optString(StringTable.successKey()));
            balance.setBalance(customerBalance);
            balance.setMessage(message);
            balance.setSuccess(success);
            splitPaymentConfigs.setBalance(balance);
            if (success) {
                //on success
                if (addCardListener != null) {
                    // On success the filled SplitPaymentConfigs, including the parsed Balance, is
                    // handed to the split payment listener as an added gift card.
                    addCardListener.onCardAdded("",splitPaymentConfigs, SplitPaymentConfigs.Functionality.ADD_GIFT_CARD,
                            SplitPaymentConfigs.GIFTCARD,0,true,null);
                }
            } else {
                //on failure
                if(giftCardBottomSheetInterface != null){
                    // On failure the Balance is passed as the error object so its message can be
                    // shown.
                    giftCardBottomSheetInterface.onApiResponse(balance, true, tag); //adding balance object to error
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * The flag is set before parsing, so even an unreadable reply sends the next Continue to the
     * balance request. optBoolean returns false when the key is absent, so a reply without the
     * flag skips the PIN step.
     */
    private void parseCardValidationResponse(String responseJsonString, boolean status) {
        if (!status) {
            isCardValidationApiCompleted = true;
            try {
                JSONObject jsonObject = new JSONObject(responseJsonString);
                isPinValidationRequired = jsonObject.optBoolean("ispinrequired");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isPinValidationRequired) {
                // Showing the PIN field makes the sheet taller, so the peek height is recalculated
                // and the sheet expanded. Continue then stays disabled until the PIN watcher sees
                // a non-blank PIN.
                et_giftcard_pin.setVisibility(View.VISIBLE);
                resetLayoutSize();
                if (bottomSheetBehavior != null)
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                Drawable cancelbuttonDrawable = getActivity().getResources().getDrawable(R.drawable.button_low_contrast_color_bg);
                tx_continue_btn.setEnabled(false);
                tx_continue_btn.setBackground(cancelbuttonDrawable);

                if (tx_continue_btn.isEnabled()) {
                    AppUtil.setADALabelWithRoleAndHeading(tx_continue_btn, "Double tab to Continue", "", false);

                } else {
                    AppUtil.setADALabelWithRoleAndHeading(tx_continue_btn, "Continue", "", false);
                }
            } else {
                et_giftcard_pin.setVisibility(View.GONE);
                // No PIN is needed, so the balance is requested right away with an empty PIN.
                makeRetrieveGiftCardBalance();
            }
        }

    }



    /**
     * The PIN field's text is sent as is, so it is empty when no PIN was asked for. The basket id
     * comes from preferences and the scheme from the static field.
     */
    private void makeRetrieveGiftCardBalance() {
        JSONObject params = new JSONObject();
        try {
            params.put("cardnumber", getCardNumber());
            params.put("pin", getPinNumber());
            apiService.makeRetrieveGiftCardBalance(getBasketId(), billingSchemeId, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Both setters must be called before any request finishes. Every callback checks for null and
     * silently skips a listener that was never set.
     */
    public void setInterFace(GiftCardBottomSheetInterface giftCardBottomSheetInterface) {
        this.giftCardBottomSheetInterface = giftCardBottomSheetInterface;
    }
    public void setSplitPaymentInterface(SplitCardListener addCardListener) {
        this.addCardListener = addCardListener;
    }

    /**
     * Only the card number is sent. Whether a PIN is required comes back in the reply handled by
     * parseCardValidationResponse.
     */
    private void makeGiftCardNumberValidation() {
        try {
            JSONObject parameter = new JSONObject();
            parameter.put(CardStringKeys.cardNumberKey(), getCardNumber());
            apiService.makeGiftCardPinValidation(billingSchemeId, parameter);

        } catch (Exception e) {
            e.printStackTrace();

        }

    }


}
