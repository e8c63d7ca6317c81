package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.DisclaimerAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.DisclaimersArray;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.custommanagers.SinglePaymentManager;
import com.jalvivio.client.android.app.orderahead.helper.RemainderInterface;
import com.jalvivio.client.android.app.orderahead.helper.SplitPaymentConfigs;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;

import apptext.AppStringKeys;

import screentext.StringTable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import keytext.KeyStrings;
import org.json.JSONException;
import org.json.JSONObject;

import logtext.LogTags;

import baskettext.BasketKeys;

/**
 * It is used for handling Place order functionality.
 */
public class PlaceOrderActivity extends BaseActivity implements View.OnClickListener, NetworkListener, RemainderInterface {

    /**
     * This is the intent extra key that names the previous screen, used in the back button's
     * accessibility label.
     */
    public static String place_order_previous_screen = "place_order_previous_screen";
    /**
     * isDelete is static and shared by every instance. While it is true, callAddTip skips all tip
     * changes.
     */
    public static boolean isDelete = false;
    public static boolean isODEnabled = false;
    public static String deliveryIns;
    boolean isMMEnabled = false;
    private String deliveryMode = null;
    private Store store;
    private com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
    List<DisclaimersArray> disclaimersArrayList = new ArrayList<>();
    Boolean continueLoop = false;
    boolean onChecked = false;

    ApiService apiService;

    ImageView infoBtn;
    private TextView addTipV;
    RecyclerView recyclerDisclaimers;

    private LinearLayout tipEditLayout;
    LinearLayout tipPickupEditLayout;
    ImageView imgcleartip;

    TextView orderSummaryTextView;
    TextView orderContentsTextView;
    TextView tvcardtype;

    TextView tipValueTextView;
    LinearLayout deliveryInstructionLayout;
    RelativeLayout rl_deliveryInstructionEditText;
    EditText deliveryInstructionEditText;
    TextView deliveryInstructionTextView;
    TextView placeOrderTextView;
    ImageView slideMenuImageView;
    ImageView slideMenuHomeImageView;
    TextView slideMenuTitleTextView;
    ImageView addTipTextView;
    LinearLayout tipValueLayout;
    RelativeLayout tipLayout;
    ImageView imgDeleteTip;
    CheckBox contactlessCheck;
    ImageView infoBtnDelivery;
    TextView placeOrderDescription1;
    TextView placeOrderDescription2;
    String contactLessDeliveryTag;
    String newSplInstruction, editTextInstruction;
    SplitPaymentConfigs selectedCard;
    DisclaimerAdapter disclaimerAdapter;

    Runnable r;
    Handler handler;


    private void setAdaLabelForBasketActivity() {
        // Accessibility focus goes to the container instead of the edit text, so the field is
        // announced once with its label.
        AppUtil.setNoAccessbility(deliveryInstructionEditText);
        AppUtil.setAccessbility(rl_deliveryInstructionEditText);
        setHintBeforeLabelForFields();
        // If the extra is missing, the back button label ends in "null" because of string
        // concatenation.
        String previous_screen_name = getIntent().getStringExtra(place_order_previous_screen);
        AppUtil.setAccessbility(slideMenuTitleTextView);
        AppUtil.setADALabelWithRoleAndHeading(slideMenuTitleTextView, getResources().getString(R.string.place_order_title_text), "", false);
        AppUtil.setADALabelWithRoleAndHeading(slideMenuHomeImageView, AppStringKeys.getHomeNavigationPrefix() + getResources().getString(R.string.home_screen_navigation), "", false);
        AppUtil.setADALabelWithRoleAndHeading(slideMenuImageView, StringTable.getPreviousScreenPrefix() + previous_screen_name, "", false);
        AppUtil.setADALabelWithRoleAndHeading(orderSummaryTextView, KeyStrings.getOrderSummaryLabel(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(placeOrderDescription1, placeOrderDescription1.getText().toString(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(placeOrderDescription2, placeOrderDescription2.getText().toString(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(tvcardtype, StringTable.getCardTypeLabel(), "", false);
        AppUtil.setNoAccessbility(deliveryInstructionLayout);
        AppUtil.setAccessbility(deliveryInstructionTextView);
        AppUtil.setADALabelWithRoleAndHeading(deliveryInstructionTextView, AppStringKeys.getDeliveryInstructionLabel(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(placeOrderTextView, StringTable.getPlaceOrderLabel(), "", false);
        // The tip row container is kept out of accessibility so its add and delete icons are
        // announced on their own.
        AppUtil.setNoAccessbility(tipValueLayout);
        AppUtil.setAccessbility(addTipTextView);
        AppUtil.setADALabelWithRoleAndHeading(addTipTextView, AppStringKeys.getAddTipLabel(), "", false);
        AppUtil.setNoAccessbility(tipValueLayout);
        AppUtil.setAccessbility(imgDeleteTip);
        AppUtil.setADALabelWithRoleAndHeading(imgDeleteTip, KeyStrings.getDeleteTipLabel(), "", false);
        AppUtil.setAccessbility(infoBtnDelivery);
        AppUtil.setADALabelWithRoleAndHeading(infoBtnDelivery, AppStringKeys.getDeliveryInfoLabel(), "", false);
        AppUtil.setAccessbility(infoBtn);
        AppUtil.setADALabelWithRoleAndHeading(infoBtn, AppStringKeys.getInfoLabel(), "", false);
        AppUtil.setNoAccessbility(contactlessCheck);
        AppUtil.setADALabelWithRoleAndHeading(orderContentsTextView, BasketKeys.getOrderContentsLabel(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(addTipV, BasketKeys.getAddTipLabel(), "", false);
    }

    private void setCardSelected() {
        if (!SplitPaymentActivity.isFromPayment) {
            // The card is read from preferences only when not returning from payment. Otherwise
            // the card already held is kept and logged.
            selectedCard = new Gson().fromJson(myPref.getStringValue(KeyStrings.getSelectedCardKey()), SplitPaymentConfigs.class);
        } else {
            String log = AppStringKeys.getSelectedCardLogPrefix() + selectedCard;
            android.util.Log.d(LogTags.getLogTag(), log);
        }
    }

    private void setDisclaimer() {
        SharedPreferences preferences = getSharedPreferences(BasketKeys.getPreferencesName(), Context.MODE_PRIVATE);
        Type type = new TypeToken<List<DisclaimersArray>>() {
        }.getType();
        // If no disclaimers were saved, the default is null and Gson returns null, so the adapter
        // is given a null list.
        disclaimersArrayList = new Gson().fromJson(preferences.getString(StringTable.getDisclaimersKey(), null), type);
        this.disclaimerAdapter = new DisclaimerAdapter(this, disclaimersArrayList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerDisclaimers.setLayoutManager(linearLayoutManager);
        recyclerDisclaimers.setAdapter(this.disclaimerAdapter);
        // Nested scrolling is off so the enclosing scroll view moves the disclaimer list along
        // with the rest of the page.
        recyclerDisclaimers.setNestedScrollingEnabled(false);
    }

    private void setContactlessDelivery() {
        contactlessCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only taps by the user are acted on, so a checked state set from code leaves the
                // instruction text and the shared flags untouched.
                if (buttonView.isPressed()) {
                    onChecked = true;
                    if (isChecked) {
                        AppUtil.contactless = true;
                        // The checkbox label plus ", " is put before the typed text, and the field
                        // is locked so the prefix cannot be edited away. Example: label
                        // "Contactless" and text "Leave at door" give "Contactless, Leave at
                        // door".
                        contactLessDeliveryTag = contactlessCheck.getText().toString() + ", ";
                        editTextInstruction = deliveryInstructionEditText.getText().toString();
                        newSplInstruction = contactLessDeliveryTag + editTextInstruction;
                        AppUtil.deliveryInstructionString = newSplInstruction;
                        deliveryInstructionEditText.setText(newSplInstruction);
                        deliveryInstructionEditText.setEnabled(false);
                        deliveryInstructionEditText.setFocusable(false);
                        deliveryInstructionEditText.setFocusableInTouchMode(false);

                    } else {
                        // The prefix is added again before being stripped, and replace() removes
                        // every copy of it. Example: "Contactless, Leave at door" becomes
                        // "Contactless, Contactless, Leave at door", then "Leave at door".
                        contactLessDeliveryTag = contactlessCheck.getText().toString() + ", ";
                        editTextInstruction = deliveryInstructionEditText.getText().toString();
                        newSplInstruction = contactLessDeliveryTag + editTextInstruction;

                        if (newSplInstruction.contains(contactlessCheck.getText().toString())) {
                            newSplInstruction = newSplInstruction.replace(contactLessDeliveryTag, "");
                        }
                        AppUtil.contactless = false;

                        deliveryInstructionEditText.setText(newSplInstruction);
                        AppUtil.deliveryInstructionString = newSplInstruction;
                        // deliveryIns is static and is set only on uncheck, so it keeps the last
                        // unchecked text across instances of this screen.
                        deliveryIns = deliveryInstructionEditText.getText().toString();

                        deliveryInstructionEditText.setEnabled(true);
                        deliveryInstructionEditText.setFocusable(true);
                        deliveryInstructionEditText.setFocusableInTouchMode(true);
                    }
                }

            }
        });
    }

    private void callAddTip(CreateBasket basket) {
        String zeroTipValue = BasketKeys.getZeroTip();
        if (SplitPaymentActivity.isFromPayment) {
            basket.setTip(zeroTipValue);
        }
        String logTag = BasketKeys.getTipLogTag();
        // Tip handling continues only when the basket tip parses to zero and no tip delete is
        // pending. A tip string that is not a number throws NumberFormatException here.
        if (basket != null && Float.parseFloat(basket.getTip()) == 0 && !isDelete) {
            String deliveryModeJsonKey = StringTable.getDeliveryModeValue();
            if (basket.getDeliveryMode().equals(deliveryModeJsonKey)) {
                if (SplitPaymentActivity.isFromPayment) {
                    if (Float.parseFloat(basket.getSuggestedtipamount()) > 0) {
                        // If the suggested tip is above zero and the tip row is shown, the
                        // suggestion is applied locally. If the row is hidden, a tip of 0 is sent
                        // to the server.
                        if (tipLayout.getVisibility() == View.VISIBLE) {
                            addTipFunctionality(Float.parseFloat(basket.getSuggestedtipamount()));
                        } else {
                            if (Utils.isNetworkAvailable(this)) {
                                createProgressBar();
                                String basketId = myPref.getStringValue(BasketKeys.getBasketIdPrefKey());
                                String tipKey = KeyStrings.getTipJsonKey();
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put(tipKey, 0);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                apiService.makeAddTipRequest(basketId, jsonObject);
                            }
                        }
                    } else {
                        if (basket.getDeliveryMode().equals(deliveryModeJsonKey)) {
                            // The default tip is 15% of the subtotal, kept as a float. Example: a
                            // subtotal of "20.00" gives 3.0, which is passed on as "3.0".
                            float tipAmount = (Float.parseFloat(basket.getSubTotal()) * 15) / 100;
                            String defaultTipAmount = String.valueOf(tipAmount);
                            if (SplitPaymentActivity.isFromPayment) {
                                addTipFunctionality(Float.parseFloat(defaultTipAmount));
                            } else {
                                if (basket.getTip().equals(zeroTipValue)) {
                                    tipEditLayout.setVisibility(View.GONE);
                                    tipPickupEditLayout.setVisibility(View.GONE);
                                    addTipV.setVisibility(View.VISIBLE);
                                    imgcleartip.setVisibility(View.GONE);
                                    tipValueTextView.setVisibility(View.GONE);
                                    updateCashInPaymentTypeList();
                                } else {
                                    tipEditLayout.setVisibility(View.GONE);
                                    tipPickupEditLayout.setVisibility(View.GONE);
                                    addTipV.setVisibility(View.VISIBLE);
                                    imgcleartip.setVisibility(View.GONE);
                                    tipValueTextView.setVisibility(View.GONE);
                                    updateCashInPaymentTypeList();
                                }
                            }
                        } else {
                            if (!basket.getTip().equals(zeroTipValue) || !basket.getTip().equals(BasketKeys.getNoTipValue())) {
                                String tipLogMsg = KeyStrings.getTipLogMessagePrefix() + basket.getTip();
                                android.util.Log.d(logTag, tipLogMsg);
                            } else {
                                String tipLogMsg = StringTable.getTipLogPrefix() + basket.getTip();
                                android.util.Log.d(logTag, tipLogMsg);
                            }
                            tipEditLayout.setVisibility(View.GONE);
                            tipPickupEditLayout.setVisibility(View.GONE);
                            addTipV.setVisibility(View.VISIBLE);
                            imgcleartip.setVisibility(View.GONE);
                            tipValueTextView.setVisibility(View.GONE);
                            updateCashInPaymentTypeList();
                        }
                    }
                } else {
                    String not_from_payment_log = AppStringKeys.getNotFromPaymentLog();
                    android.util.Log.d(logTag, not_from_payment_log);
                }
            } else if (Double.parseDouble(basket.getTip()) > 0) {
                String basketId = myPref.getStringValue(BasketKeys.getBasketIdPrefKey());
                String tipKey = KeyStrings.getTipJsonKey();
                String tipRequestValue = BasketKeys.getTipRequestValue();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(tipKey, tipRequestValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                apiService.makeAddTipRequest(basketId, jsonObject);
            } else {
                // For a non-delivery basket with a zero tip, any tip still on the server basket is
                // removed.
                makeRemoveTipRequest();
            }
        } else {
            String no_tip_calc_log = AppStringKeys.getNoTipCalcLog();
            android.util.Log.d(logTag, no_tip_calc_log);
        }
    }

    private void basketIdleCall() {

        Restaurant selectedRestaurant = getRestaurantObject();

        // The idle alert is armed only for restaurants that deliver or dispatch. For any other
        // restaurant, handler stays null.
        if (selectedRestaurant.getCanDeliver() || selectedRestaurant.getSupportsDispatch()) {
            handler = new Handler();
            r = new Runnable() {
                @Override
                public void run() {
                    PlaceOrderActivity context = PlaceOrderActivity.this;
                    String alerttitle = context.getResources().getString(R.string.delivery_fee_alert_title);
                    String alertMessage = context.getResources().getString(R.string.delivery_fee_alert_message);
                    String okbuttonText = "Ok";
                    CustomDialogModal.newInstance(context, alerttitle, alertMessage, okbuttonText, CustomDialogModal.DialogType.ALERTTITLE, new DialogClickListner() {
                        @Override
                        public void onClick(int id, Dialog dialog, String context) {
                            // The OK button id comes from the shared app module's R, not from this
                            // module's R.
                            if (id == com.jalvivio.client.android.app.R.id.okButton) {
                                if (Utils.isNetworkAvailable(PlaceOrderActivity.this)) {
                                    createProgressBar();
                                    // After OK, the basket is fetched again and the dialog is
                                    // dismissed whether or not the network was available.
                                    apiService.makeBasketListRequest(getBasketId());
                                } else {
                                    Utils.showerroralertdialogwithoutTitle(PlaceOrderActivity.this, "" + PlaceOrderActivity.this.getString(R.string.no_internet_text));
                                }
                                dialog.dismiss();
                                if(r!=null) {
                                    // continueLoop is set only after OK is pressed.
                                    continueLoop = true;
                                }
                            }
                        }
                    });
                }
            };
            // 300000 ms is 5 minutes after the runnable is posted.
            long idleTimeOutMillis = 300000L;
            handler.postDelayed(r, idleTimeOutMillis);
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }

    /**
     * Only the runnable now held in r is cancelled. A second start without a stop leaves the
     * earlier runnable still posted.
     */
    public void stopHandler() {
        if (handler != null)
            handler.removeCallbacks(r);
    }

    public void startHandler() {
        // Each call builds a new Handler and Runnable and replaces the old references.
        basketIdleCall();
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer before teardown keeps the idle dialog from opening on a destroyed
        // activity.
        stopHandler();
        dismissProgressBar();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        stopHandler();
        dismissProgressBar();
        super.onStop();
    }

    @Override
    public void onPause() {
        // Leaving the screen cancels the idle alert. Coming back does not re-arm it unless
        // startHandler is called.
        stopHandler();
        super.onPause();
    }

    private void callApis() {
        // The OpenDining path switches the API provider before the basket request, so the request
        // and its callbacks go to that provider.
        if (isODEnabled) {
            if (Utils.isNetworkAvailable(this)) {
                createProgressBar();
                getBasketId();
                ApiProvider.getInstance();
                ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
                apiService.makeBasketListRequestOD(getBasketId());
            } else Utils.showInternetConnectionAlertMsg(this);
        } else if (!isMMEnabled) {
            if (Utils.isNetworkAvailable(this)) {
                createProgressBar();
                String basketId = getBasketId();
                // The store is replaced only when the payment manager holds one. Otherwise the
                // earlier value stays.
                if (SinglePaymentManager.getInstance() != null && SinglePaymentManager.getInstance().getStore() != null) {
                    store = SinglePaymentManager.getInstance().getStore();
                }
                apiService.makeBasketListRequest(basketId);
            } else Utils.showInternetConnectionAlertMsg(this);
        }
    }
}
