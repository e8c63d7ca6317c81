package com.jalvivio.client.android.app.orderahead.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.Accounts;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.custommanagers.SinglePaymentManager;
import com.jalvivio.client.android.app.orderahead.helper.RemainderInterface;
import com.jalvivio.client.android.app.orderahead.helper.SplitPaymentConfigs;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import dv.ttxzd;

import app.constants.mokvc;
import java.util.ArrayList;
import java.util.List;

import app.keys.vwxkp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.logging.mqzsj;

import vm.rqyno;

/**
 * Activity that builds the basket submit request from the chosen payments and sends it through
 * ApiService. Restaurants with split payments get one entry per split card. Others get a single
 * cash or card entry, optionally followed by a gift card entry.
 */
public class PlaceOrderActivity extends BaseActivity implements View.OnClickListener, NetworkListener, RemainderInterface {

    ApiService apiService;

    private Restaurant restaurant;


    RelativeLayout tipLayout;

    /**
     * Sent only on the OPENDINING submit, and only for the order type checked there.
     */
    String deliveryAddress;

    String deliveryAddressLine;
    String deliveryZipCode;

    /**
     * Only its size is read here. Whether it is empty decides which layout 5 cards get a tip.
     */
    ArrayList<JSONObject> cardDetailsList = new ArrayList<>();

    private com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;



    /**
     * May be null. When set, its card number or item id decides which split card receives the
     * basket tip.
     */
    SplitPaymentConfigs selectedCard;

    /**
     * Defaults to false, so guest details from preferences are sent until this is set.
     */
    private boolean isSignedIn = false;

    private CreateBasket basket;

    /**
     * Contact details sent only on the OPENDINING submit.
     */
    String first_name = "Jane";
    String last_name = "Doe";
    String phone = "5550100000";
    String email = "jane.doe@mail.example";
    String payment_type = "pip";

    /**
     * Static, so it is shared by every instance. When true, the non-split path submits through
     * OPENDINING instead of sending the JSON request.
     */
    public static boolean isODEnabled = false;


    /**
     * Builds the JSON request and submits it. restaurant, basket, myPref, tipLayout and apiService
     * must be set before this is called. A JSONException is caught and printed, and then nothing
     * is submitted. A NumberFormatException from parsing a tip, total or amount string, or an
     * expiry date that splits into fewer than two parts, is not caught here and escapes the
     * method.
     */
    private void basketSubmitMultipleRequest() {

        String logPrefix = vwxkp.zvnaq();
        String expiryMonthKey = rqyno.cynvu();
        String fieldValueKey = vwxkp.skplt();
        String fieldNameKey = rqyno.iileg();
        String zipCodeKey = ttxzd.omfzg();
        String paymentsKey = mokvc.uptrs();
        String phoneKey = mokvc.dytbs();
        String emailKey = vwxkp.ogmog();
        String lastNameKey = vwxkp.aeqju();
        String firstNameKey = rqyno.hbqig();
        String saveCardKey = mqzsj.rcrpg();
        String accountIdKey = mokvc.wsfab();
        String fieldsKey = mqzsj.hlrnx();
        String billingSchemeKey = ttxzd.nfpdj();
        String logTag = vwxkp.yijdo();
        String billingMethodKey = vwxkp.yqpxy();
        String amountKey = rqyno.ivjkv();
        String tipKey = vwxkp.iusir();

        JSONArray payments;
        if (restaurant.getSupportsSplitPayments()) {
            JSONObject jsonMultipleRequest = new JSONObject();
            try {

                jsonMultipleRequest.put(mqzsj.evmkc(), Utils.getAuthToken(this));
                jsonMultipleRequest.put(mqzsj.wvzfj(), isSignedIn ? vwxkp.vitem() : rqyno.tfixa());
                // Signed-in users send blank names plus their account email and phone. Guests send
                // values read from preferences under the same keys used in the JSON.
                jsonMultipleRequest.put(firstNameKey, isSignedIn ? "" : myPref.getStringValue(firstNameKey));
                jsonMultipleRequest.put(lastNameKey, isSignedIn ? "" : myPref.getStringValue(lastNameKey));
                jsonMultipleRequest.put(emailKey, isSignedIn ? getEmailID() : myPref.getStringValue(emailKey));
                jsonMultipleRequest.put(phoneKey, isSignedIn ? getMobileNumber() : myPref.getStringValue(phoneKey));

                List<SplitPaymentConfigs> userSplitCardsList = myPref.getUserSplitCardsList();
                JSONObject paymentObject = new JSONObject();
                payments = new JSONArray();
                // A null card list still submits, with an empty payments array.
                if (userSplitCardsList != null) {
                    // isFirstCardChecked tracks layout 5 cards and isFirstCheckedForTIp tracks
                    // layout 1 cards. Each starts true and is cleared after the first checked card
                    // of its type.
                    boolean isFirstCardChecked = true;
                    boolean isFirstCheckedForTIp = true;

                    // One payment entry per split card, shaped by the card's layout type
                    for (SplitPaymentConfigs singlePayment : userSplitCardsList) {
                        String paymentAmount = String.valueOf(singlePayment.getAmount());
                        String defaultValue = vwxkp.vwhyn();
                        // An empty amount becomes defaultValue; otherwise it is formatted with
                        // Utils.convertToTwoDecimalNew. Layout 0 and 8 entries, and layout 1
                        // entries when the basket allows no tip, send this value.
                        String formattedAmount = TextUtils.isEmpty(paymentAmount) ? defaultValue
                                : Utils.convertToTwoDecimalNew(Double.parseDouble(paymentAmount));
                        String accountId = defaultValue;

                        // Layout 1 cards are sent only when checked and with a positive amount. An
                        // empty amount counts as 0.0.
                        if (singlePayment.getLayoutType() == 1) {
                            Log.d(logTag, rqyno.spslk());

                            double amount;
                            amount = TextUtils.isEmpty(singlePayment.getAmount()) ? 0.0 : Double.parseDouble(singlePayment.getAmount());

                            if (singlePayment.isChecked()) {
                                if (amount > 0) {
                                    JSONObject jsonObject = new JSONObject();

                                    if (basket.isAllowsTip()) {
                                        double amountiwth = 0.0, tipAmount = 0;

                                        if (selectedCard != null) {
                                            if (selectedCard.getCardNumber() != null) {
                                                if (selectedCard.getCardNumber().isEmpty()) {

                                                    // The basket tip goes to this card only when the tip
                                                    // layout is shown, this is the first checked card,
                                                    // the flow came from the payment screen, and the
                                                    // card has no tip of its own. Every other case uses
                                                    // the card's own tip.
                                                    if (tipLayout.getVisibility() == View.VISIBLE && isFirstCheckedForTIp && SplitPaymentActivity.isFromPayment && singlePayment.getTipamount() == 0.0
                                                            && singlePayment.isChecked()) {


                                                        if (basket.getDeliveryMode().equals(mqzsj.yiror())) {
                                                            amountiwth = Double.parseDouble(paymentAmount);
                                                            tipAmount = Double.parseDouble(basket.getTip());
                                                        } else {
                                                            amountiwth = Double.parseDouble(paymentAmount);
                                                            tipAmount = Double.parseDouble(basket.getTip());
                                                        }

                                                    } else {

                                                        amountiwth = Double.parseDouble(paymentAmount);
                                                        tipAmount = singlePayment.getTipamount();
                                                    }
                                                } else {

                                                    // When the selected card has a number, the basket
                                                    // tip goes to the card whose number is the same
                                                    // String instance as the selected card's (==
                                                    // compares references), and only when that card has
                                                    // no tip of its own.
                                                    if (tipLayout.getVisibility() == View.VISIBLE && selectedCard.getCardNumber() == singlePayment.getCardNumber() && singlePayment.getTipamount() == 0.0) {
                                                        amountiwth = Double.parseDouble(paymentAmount);
                                                        tipAmount = Double.parseDouble(basket.getTip());
                                                    } else if (tipLayout.getVisibility() == View.VISIBLE && isFirstCheckedForTIp && SplitPaymentActivity.isFromPayment && singlePayment.getTipamount() == 0.0 &&
                                                            singlePayment.isChecked()) {
                                                        if (basket.getDeliveryMode().equals(ttxzd.fkitg())) {
                                                            amountiwth = Double.parseDouble(paymentAmount);
                                                            tipAmount = Double.parseDouble(basket.getTip());
                                                        } else {
                                                            amountiwth = Double.parseDouble(paymentAmount);
                                                            tipAmount = Double.parseDouble(basket.getTip());
                                                        }

                                                    } else {

                                                        amountiwth = Double.parseDouble(paymentAmount);
                                                        tipAmount = singlePayment.getTipamount();
                                                    }
                                                }
                                            } else {

                                                if (tipLayout.getVisibility() == View.VISIBLE && isFirstCheckedForTIp && SplitPaymentActivity.isFromPayment && singlePayment.getTipamount() == 0.0
                                                        && singlePayment.isChecked()) {


                                                    amountiwth = Double.parseDouble(paymentAmount);
                                                    tipAmount = Double.parseDouble(basket.getTip());


                                                } else {

                                                    amountiwth = Double.parseDouble(paymentAmount);
                                                    tipAmount = singlePayment.getTipamount();
                                                }
                                            }

                                        } else {
                                            if (tipLayout.getVisibility() == View.VISIBLE && isFirstCheckedForTIp && SplitPaymentActivity.isFromPayment && singlePayment.getTipamount() == 0.0
                                                    && singlePayment.isChecked()) {

                                                amountiwth = Double.parseDouble(paymentAmount);
                                                tipAmount = Double.parseDouble(basket.getTip());


                                            } else {

                                                amountiwth = Double.parseDouble(paymentAmount);
                                                tipAmount = singlePayment.getTipamount();

                                            }


                                        }
                                        double totalAmount = 0;
                                        try {
                                            // The card total is amount plus tip, formatted by
                                            // Utils.convertToTwoDecimal and parsed back into a
                                            // double, e.g. 20.00 + 3.50 gives 23.50. If formatting
                                            // or parsing throws, 0 is sent as the amount.
                                            totalAmount = Double.parseDouble(Utils.convertToTwoDecimal(amountiwth + tipAmount));

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        jsonObject.put(amountKey, totalAmount);
                                    } else {
                                        jsonObject.put(amountKey, formattedAmount);

                                    }


                                    jsonObject.put(billingSchemeKey, singlePayment.getBillingSchemeID());
                                    jsonObject.put(vwxkp.chzqe(), singlePayment.getCardNumber());


                                    // Falls back to defaultValue when the card has no account id.
                                    if (!TextUtils.isEmpty(singlePayment.getAccountId())) {
                                        accountId = singlePayment.getAccountId();
                                    }

                                    jsonObject.put(accountIdKey, accountId);


                                    jsonObject.put(zipCodeKey, singlePayment.getZipCode());
                                    if (!TextUtils.isEmpty(singlePayment.getAccountId())) {
                                        final String billingMethod = getResources().getString(R.string.billing_method);
                                        try {
                                            jsonObject.put(billingMethodKey, billingMethod);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // An account id marks a saved card, whose expiry is read
                                        // month first, then year. The new-card branch below reads
                                        // it the other way round. Both need at least two parts
                                        // after the split.
                                        final String[] parts = singlePayment.getExpiryDate().split(vwxkp.onhie());
                                        final String month = parts[0];
                                        final String year = parts[1];
                                        jsonObject.put(expiryMonthKey, month);
                                        jsonObject.put(rqyno.gvpuk(), year);

                                    } else {
                                        jsonObject.put(billingMethodKey, mqzsj.pvygk());
                                        // New cards store the expiry year first, so parts[0] is
                                        // the year and parts[1] the month, the reverse of the
                                        // saved-card branch above.
                                        final String[] parts = singlePayment.getExpiryDate().split(rqyno.rssbw());
                                        final String month = parts[1];
                                        final String year = parts[0];
                                        jsonObject.put(expiryMonthKey, month);
                                        jsonObject.put(mqzsj.yaskd(), year);

                                    }

                                    AppUtil.getStringToPrefs(getApplicationContext(), rqyno.pmura());

                                    // The tip field repeats the choice made for the amount above,
                                    // so the sent amount and tip agree. When the basket allows no
                                    // tip, no tip field is written.
                                    if (selectedCard != null) {

                                        if (selectedCard.getCardNumber() != null) {
                                            if (selectedCard.getCardNumber().isEmpty()) {

                                                if (basket.isAllowsTip()) {

                                                    if (tipLayout.getVisibility() == View.VISIBLE && isFirstCheckedForTIp && SplitPaymentActivity.isFromPayment && singlePayment.getTipamount() == 0.0) {
                                                        jsonObject.put(tipKey, String.valueOf(basket.getTip()));
                                                    } else {
                                                        jsonObject.put(tipKey, String.valueOf(singlePayment.getTipamount()));
                                                    }
                                                }
                                            } else {

                                                if (basket.isAllowsTip()) {

                                                    if (tipLayout.getVisibility() == View.VISIBLE && selectedCard.getCardNumber() == singlePayment.getCardNumber() && singlePayment.getTipamount() == 0.0) {
                                                        jsonObject.put(tipKey, String.valueOf(basket.getTip()));
                                                    } else {
                                                        jsonObject.put(tipKey, String.valueOf(singlePayment.getTipamount()));
                                                    }
                                                }
                                            }
                                        } else {

                                            if (basket.isAllowsTip()) {

                                                if (tipLayout.getVisibility() == View.VISIBLE && isFirstCheckedForTIp && SplitPaymentActivity.isFromPayment && singlePayment.getTipamount() == 0.0) {
                                                    jsonObject.put(tipKey, String.valueOf(basket.getTip()));
                                                } else {
                                                    jsonObject.put(tipKey, String.valueOf(singlePayment.getTipamount()));
                                                }
                                            }
                                        }


                                    } else {


                                        if (basket.isAllowsTip()) {

                                            if (tipLayout.getVisibility() == View.VISIBLE && isFirstCheckedForTIp && SplitPaymentActivity.isFromPayment && singlePayment.getTipamount() == 0.0) {
                                                jsonObject.put(tipKey, String.valueOf(basket.getTip()));
                                            } else {
                                                jsonObject.put(tipKey, String.valueOf(singlePayment.getTipamount()));
                                            }
                                        }
                                    }


                                    // The remaining fields are blank, apart from the save-card
                                    // flag, the CVV and an empty fields array.
                                    jsonObject.put(ttxzd.elxfo(), "");
                                    jsonObject.put(saveCardKey, singlePayment.isAddtoSaveCard());
                                    jsonObject.put(mqzsj.kxipb(), "");
                                    jsonObject.put(rqyno.qumxv(), "");
                                    jsonObject.put(mokvc.mpctp(), "");
                                    jsonObject.put(mokvc.nodvt(), singlePayment.getCvvNumber());
                                    jsonObject.put(rqyno.uqobd(), "");
                                    jsonObject.put(fieldsKey, new JSONArray());

                                    payments.put(jsonObject);
                                }
                                // This flag is cleared for every checked layout 1 card, even one
                                // skipped for a zero amount. So the basket tip can only go to the
                                // first checked layout 1 card, never a later one.
                                isFirstCheckedForTIp = false;

                            } else {
                                Log.d(rqyno.twppn(), mokvc.srjkq());
                            }
                        }


                        else if (singlePayment.getLayoutType() == 0) {
                            // Layout 0 and 8 entries need only a positive amount, not the checked
                            // flag. Account id and zip are defaultValue, and billing method and
                            // tip are fixed for each type.
                            Log.d(logTag, ttxzd.fbxho() + singlePayment.getLayoutType());
                            double amount;
                            amount = TextUtils.isEmpty(singlePayment.getAmount()) ? 0.0 : Double.parseDouble(singlePayment.getAmount());
                            if (amount > 0) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put(amountKey, formattedAmount);

                                jsonObject.put(billingSchemeKey, singlePayment.getBillingSchemeID());
                                jsonObject.put(accountIdKey, defaultValue);
                                jsonObject.put(zipCodeKey, defaultValue);
                                jsonObject.put(billingMethodKey, ttxzd.puzoq());
                                jsonObject.put(tipKey, mokvc.txjyy());
                                jsonObject.put(rqyno.hhkvg(), "");
                                jsonObject.put(saveCardKey, "");
                                jsonObject.put(mokvc.utydg(), "");
                                jsonObject.put(mokvc.msiep(), "");
                                jsonObject.put(mokvc.xxxac(), "");
                                jsonObject.put(ttxzd.yxmot(), "");
                                jsonObject.put(fieldsKey, new JSONArray());

                                payments.put(jsonObject);
                            }
                        }


                        else if (singlePayment.getLayoutType() == 8) {
                            // Same shape as layout 0, with its own fixed billing method and tip.
                            Log.d(logTag, mqzsj.isavm() + singlePayment.getLayoutType());
                            double amount;
                            amount = TextUtils.isEmpty(singlePayment.getAmount()) ? 0.0 : Double.parseDouble(singlePayment.getAmount());
                            if (amount > 0) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put(amountKey, formattedAmount);

                                jsonObject.put(billingSchemeKey, singlePayment.getBillingSchemeID());
                                jsonObject.put(accountIdKey, defaultValue);
                                jsonObject.put(zipCodeKey, defaultValue);
                                jsonObject.put(billingMethodKey, vwxkp.bmwem());
                                jsonObject.put(tipKey, ttxzd.rdwim());
                                jsonObject.put(vwxkp.zdgld(), "");
                                jsonObject.put(saveCardKey, "");
                                jsonObject.put(vwxkp.xncaq(), "");
                                jsonObject.put(ttxzd.behca(), "");
                                jsonObject.put(mokvc.iscae(), "");
                                jsonObject.put(mqzsj.mvxdv(), "");
                                jsonObject.put(fieldsKey, new JSONArray());
                                payments.put(jsonObject);
                            }


                        }


                        else if (singlePayment.getLayoutType() == 5) {
                            // Layout 5 cards are sent only when checked. A saved card is sent by
                            // account id; a new card sends its number and CVV in the fields array.
                            Log.d(logTag, mokvc.irdza() + singlePayment.getLayoutType());


                            JSONObject jsonObject = new JSONObject();
                            JSONArray jsonChildrens = new JSONArray();
                            JSONObject jsonSubChild = new JSONObject();
                            JSONObject jsonCardDetails = new JSONObject();

                            if (singlePayment.isChecked()) {
                                if (!TextUtils.isEmpty(singlePayment.getAccountId())) {
                                    jsonCardDetails.put(accountIdKey, singlePayment.getAccountId());
                                    jsonCardDetails.put(billingMethodKey, rqyno.dhtbb());
                                    // While cardDetailsList is empty, the tip can go to the first
                                    // checked card on the payment-screen flow or to the selected
                                    // card. Once it has entries, only the card matching
                                    // selectedCard by item id gets a tip.
                                    if(cardDetailsList.size()==0){

                                        if (basket.isAllowsTip()) {

                                            double amountiwth = 0.0;
                                            // If the amount does not parse, 0.0 is used and the
                                            // tip is still added to it.
                                            try {
                                                amountiwth = Double.parseDouble(singlePayment.getAmount());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            if (selectedCard != null) {

                                                // Java groups this as (isFromPayment &&
                                                // isFirstCardChecked) || item ids match. So the
                                                // selected card gets a tip even when it is not the
                                                // first checked card, and on the payment-screen flow
                                                // the first checked card gets one whatever the
                                                // selection. The same grouping applies at the other
                                                // checks of this shape.
                                                if (SplitPaymentActivity.isFromPayment && isFirstCardChecked ||
                                                        selectedCard.getItemId().equalsIgnoreCase(singlePayment.getItemId())) {


                                                    // The card's own tip is used when positive,
                                                    // otherwise the basket tip. E.g. amount "15.00",
                                                    // card tip 0 and basket tip "2.50" give 17.50.
                                                    amountiwth += singlePayment.getTipamount() > 0 ? singlePayment.getTipamount() :
                                                            Double.parseDouble(basket.getTip());


                                                }

                                                double totalAmount = 0;
                                                try {
                                                    totalAmount = Double.parseDouble(Utils.convertToTwoDecimalNew(amountiwth));

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                jsonCardDetails.put(amountKey, totalAmount);
                                            } else {


                                                double totalAmount = 0;
                                                try {
                                                    totalAmount = Double.parseDouble(Utils.convertToTwoDecimalNew(amountiwth));

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                jsonCardDetails.put(amountKey, totalAmount);


                                            }


                                        } else {
                                            // Without tips, the raw amount string is sent
                                            // unformatted, unlike the numeric totals above.
                                            jsonCardDetails.put(amountKey, singlePayment.getAmount());

                                        }

                                    }else{


                                        // When cardDetailsList has entries and no card is
                                        // selected, the amount goes out as typed and no tip is
                                        // added.
                                        if(selectedCard!=null) {
                                            if (selectedCard.getItemId().equalsIgnoreCase(singlePayment.getItemId())) {

                                                double amountiwth = 0.0;
                                                try {
                                                    amountiwth = Double.parseDouble(singlePayment.getAmount());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }


                                                // Once cardDetailsList has entries, only the
                                                // selected card gets a tip. E.g. 12.00 with a card
                                                // tip of 1.00 gives 13.00; with a card tip of 0 the
                                                // basket tip is added instead.
                                                double amount = singlePayment.getTipamount() > 0 ? amountiwth + singlePayment.getTipamount() : amountiwth + Double.parseDouble(basket.getTip());

                                                double amountToBeAdded = 0;
                                                try {
                                                    amountToBeAdded = Double.parseDouble(Utils.convertToTwoDecimalNew(amount));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                jsonCardDetails.put(amountKey, amountToBeAdded);


                                            } else {

                                                jsonCardDetails.put(amountKey, singlePayment.getAmount());
                                            }

                                        }else{


                                            jsonCardDetails.put(amountKey, singlePayment.getAmount());

                                        }

                                    }


                                    if(cardDetailsList.size()==0) {
                                        if (basket.isAllowsTip()) {

                                            if (selectedCard != null) {


                                                if (SplitPaymentActivity.isFromPayment && isFirstCardChecked ||
                                                        selectedCard.getItemId().equalsIgnoreCase(singlePayment.getItemId())) {
                                                    if (singlePayment.getTipamount() > 0) {
                                                        jsonCardDetails.put(tipKey, String.valueOf(singlePayment.getTipamount()));
                                                    } else {
                                                        jsonCardDetails.put(tipKey, String.valueOf(basket.getTip()));
                                                    }
                                                } else {
                                                    // Cards without a tip get the number 0, while tipped
                                                    // cards get a String, so the JSON type of the tip
                                                    // field varies.
                                                    jsonCardDetails.put(tipKey, 0);
                                                }
                                            } else {
                                                jsonCardDetails.put(tipKey, 0);
                                            }
                                        } else {
                                            // Even when the basket allows no tip, this card's own
                                            // tip amount is still sent.
                                            jsonCardDetails.put(tipKey, String.valueOf(singlePayment.getTipamount()));
                                        }
                                    }else{

                                        jsonCardDetails.put(tipKey, String.valueOf(singlePayment.getTipamount()));

                                    }

                                    jsonCardDetails.put(fieldsKey, new JSONArray());
                                    payments.put(jsonCardDetails);

                                } else {
                                    jsonCardDetails.put(billingMethodKey, ttxzd.ddmuv());
                                    jsonCardDetails.put(billingSchemeKey, singlePayment.getBillingSchemeID());

                                    // New layout 5 cards send the amount as a formatted String,
                                    // whereas saved cards above send a double.
                                    if (cardDetailsList != null && cardDetailsList.size() == 0) {

                                        if (basket.isAllowsTip()) {

                                            double amount = 0;
                                            try {
                                                amount = Double.parseDouble(singlePayment.getAmount());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            if (selectedCard != null) {

                                                if (SplitPaymentActivity.isFromPayment && isFirstCardChecked ||
                                                        selectedCard.getItemId().equalsIgnoreCase(singlePayment.getItemId())) {

                                                    amount += singlePayment.getTipamount() > 0 ? singlePayment.getTipamount() : parseDouble(basket.getTip());

                                                }
                                            } else {
                                                // With no selected card, the amount is sent without
                                                // any tip.
                                                try {
                                                    amount = Double.parseDouble(singlePayment.getAmount());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }

                                            String amountToBeAdded = defaultValue;

                                            try {
                                                amountToBeAdded = Utils.convertToTwoDecimalNew(amount);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            jsonCardDetails.put(amountKey, amountToBeAdded);


                                        } else {

                                            jsonCardDetails.put(amountKey, singlePayment.getAmount());

                                        }


                                    } else {
                                        if (selectedCard != null) {



                                            if (selectedCard.getItemId().equalsIgnoreCase(singlePayment.getItemId())) {

                                                double amount = 0;
                                                try {
                                                    amount = Double.parseDouble(singlePayment.getAmount());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                amount += singlePayment.getTipamount() > 0 ? singlePayment.getTipamount() : parseDouble(basket.getTip());

                                                String amountToBeAdded = defaultValue;
                                                try {
                                                    amountToBeAdded = Utils.convertToTwoDecimalNew(amount);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                jsonCardDetails.put(amountKey, amountToBeAdded);

                                            } else {
                                                jsonCardDetails.put(amountKey, singlePayment.getAmount());
                                            }
                                        } else {
                                            try {
                                                double amount = Double.parseDouble(singlePayment.getAmount());
                                                String amountToBeAdded = defaultValue;
                                                try {
                                                    amountToBeAdded = Utils.convertToTwoDecimalNew(amount - 0);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                jsonCardDetails.put(amountKey, amountToBeAdded);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    // When cardDetailsList is empty, isIstipenabled takes
                                    // precedence over the basket-tip rules. If neither it nor
                                    // basket.isAllowsTip() holds, the entry gets no tip field.
                                    if (cardDetailsList != null && cardDetailsList.size() == 0) {

                                        // Tip is only added while no card details are stored yet
                                        if (singlePayment.isIstipenabled()) {
                                            jsonCardDetails.put(tipKey, String.valueOf(singlePayment.getTipamount()));
                                        } else if (basket.isAllowsTip()) {

                                            if (selectedCard != null) {

                                                if (SplitPaymentActivity.isFromPayment && isFirstCardChecked ||
                                                        selectedCard.getItemId().equalsIgnoreCase(singlePayment.getItemId())) {
                                                    if (singlePayment.getTipamount() > 0) {
                                                        jsonCardDetails.put(tipKey, String.valueOf(singlePayment.getTipamount()));
                                                    } else {
                                                        jsonCardDetails.put(tipKey, String.valueOf(basket.getTip()));
                                                    }
                                                } else {
                                                    jsonCardDetails.put(tipKey, 0);
                                                }
                                            } else {
                                                // With no selected card, the basket tip is sent when
                                                // positive, otherwise 0. basket.getTip() must hold a
                                                // number, since it is parsed here.
                                                if (Double.parseDouble(basket.getTip()) > 0) {
                                                    jsonCardDetails.put(tipKey, String.valueOf(basket.getTip()));
                                                } else {
                                                    jsonCardDetails.put(tipKey, 0);
                                                }
                                            }
                                        }


                                    } else {


                                        if (selectedCard != null) {

                                            if (selectedCard.getItemId().equalsIgnoreCase(singlePayment.getItemId())) {
                                                if (singlePayment.getTipamount() > 0) {
                                                    jsonCardDetails.put(tipKey, String.valueOf(singlePayment.getTipamount()));
                                                } else {
                                                    jsonCardDetails.put(tipKey, String.valueOf(basket.getTip()));
                                                }
                                            } else {
                                                jsonCardDetails.put(tipKey, 0);
                                            }

                                        } else {
                                            if (Double.parseDouble(basket.getTip()) > 0) {
                                                jsonCardDetails.put(tipKey, String.valueOf(basket.getTip()));
                                            } else {
                                                jsonCardDetails.put(tipKey, 0);
                                            }
                                        }


                                    }


                                    // put stores the array itself, so the card number and CVV
                                    // fields added below still appear in this entry.
                                    jsonCardDetails.put(fieldsKey, jsonChildrens);
                                    jsonSubChild.put(fieldNameKey, mqzsj.wowxw());
                                    jsonSubChild.put(fieldValueKey, singlePayment.getCardNumber());
                                    jsonChildrens.put(jsonSubChild);
                                    JSONObject jsonsecurityObject = new JSONObject();
                                    jsonsecurityObject.put(fieldNameKey, mokvc.ktcrb());
                                    jsonsecurityObject.put(fieldValueKey, singlePayment.getCvvNumber());
                                    jsonChildrens.put(jsonsecurityObject);
                                    payments.put(jsonCardDetails);
                                }
                                // This flag is cleared after the first checked layout 5 card,
                                // whichever branch it took, so the first-card tip rule applies to
                                // that card alone.
                                isFirstCardChecked = false;
                            } else {
                                Log.d(ttxzd.uiowk(), ttxzd.uujrj());
                            }
                        }
                    }
                }
                // The split path always submits to postBasketSubmitMultipleRequest, even when no
                // card produced an entry.
                jsonMultipleRequest.put(paymentsKey, payments);
                Log.d(logTag, vwxkp.hlxld());

                createProgressBar();
                apiService.postBasketSubmitMultipleRequest(getBasketId(), jsonMultipleRequest);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {

            JSONObject jsonMultipleRequest = new JSONObject();
            // Without a basket in SinglePaymentManager, nothing is built or submitted.
            if (SinglePaymentManager.getInstance().getBasket() != null) {
                try {
                    jsonMultipleRequest.put(mokvc.fhbqf(), Utils.getAuthToken(this));
                    jsonMultipleRequest.put(rqyno.ksmix(), isSignedIn ? mqzsj.qdqmr() : ttxzd.uanlm());
                    jsonMultipleRequest.put(firstNameKey, isSignedIn ? "" : myPref.getStringValue(firstNameKey));
                    jsonMultipleRequest.put(lastNameKey, isSignedIn ? "" : myPref.getStringValue(lastNameKey));
                    jsonMultipleRequest.put(emailKey, isSignedIn ? getEmailID() : myPref.getStringValue(emailKey));
                    jsonMultipleRequest.put(phoneKey, isSignedIn ? getMobileNumber() : myPref.getStringValue(phoneKey));
                    payments = new JSONArray();

                    // Cash pays the basket total, less the gift card amount when one is added.
                    // E.g. total "30.00" with gift "10.00" sends "20.0", because
                    // String.valueOf(double) is used without two-decimal formatting.
                    if (SinglePaymentManager.getInstance().getCurrentPaymentType() == SinglePaymentManager.SinglePaymentType.CASH) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put(billingMethodKey, vwxkp.othrv());
                        jsonObject.put(billingSchemeKey, SinglePaymentManager.getInstance().getCashSchemeID());

                        if (SinglePaymentManager.getInstance().isGiftCardAddedinSinglePAyment()) {
                            double remaing = Double.parseDouble(SinglePaymentManager.getInstance().getBasket().getTotal()) - Double.parseDouble(SinglePaymentManager.getInstance().getGiftCardSelectedDetailsList().getGiftAmountAdded());
                            jsonObject.put(amountKey, String.valueOf(remaing));

                        } else {
                            jsonObject.put(amountKey, String.valueOf(SinglePaymentManager.getInstance().getBasket().getTotal()));
                        }

                        payments.put(jsonObject);

                    } else if (SinglePaymentManager.getInstance().getCurrentPaymentType() == SinglePaymentManager.SinglePaymentType.CARD) {

                        // A CARD payment with no selected card data adds no card entry, but the
                        // gift card step below still runs.
                        if (SinglePaymentManager.getInstance() != null && SinglePaymentManager.getInstance().getSingleSelectedCardData() != null) {

                            SplitPaymentConfigs singlePayment = SinglePaymentManager.getInstance().getSingleSelectedCardData();
                            // Cards from the server are sent by account id; otherwise the typed
                            // card number, CVV and zip are sent.
                            if (singlePayment.isCardFromServer()) {
                                JSONObject jsonObject = new JSONObject();
                                JSONArray cardFields = new JSONArray();
                                jsonObject.put(billingMethodKey, getResources().getString(R.string.billing_method));
                                jsonObject.put(billingSchemeKey, SinglePaymentManager.getInstance().getCardSchemeID());
                                jsonObject.put(accountIdKey, singlePayment.getAccountId());


                                double remaing;
                                if (SinglePaymentManager.getInstance().isGiftCardAddedinSinglePAyment()) {
                                    remaing = Double.parseDouble(SinglePaymentManager.getInstance().getBasket().getTotal()) - Double.parseDouble(SinglePaymentManager.getInstance().getGiftCardSelectedDetailsList().getGiftAmountAdded());
                                    jsonObject.put(amountKey, String.valueOf(Utils.convertToTwoDecimal(remaing)));

                                } else {
                                    remaing = Double.parseDouble(SinglePaymentManager.getInstance().getBasket().getTotal());
                                    jsonObject.put(amountKey, String.valueOf(Utils.convertToTwoDecimal(remaing)));
                                }
                                // With the tip enabled, the amount is overwritten by remainder
                                // plus tip, e.g. remainder 25.00 and tip 4.00 send 29.00, and the
                                // tip is also sent on its own.
                                if (singlePayment.isIstipenabled()) {

                                    jsonObject.put(amountKey, String.valueOf(Utils.convertToTwoDecimal((remaing + singlePayment.getTipamount()))));
                                    jsonObject.put(tipKey, String.valueOf(singlePayment.getTipamount()));
                                }
                                jsonObject.put(saveCardKey, false);
                                // Cards from the server read the month first and the year second.
                                // The typed-in card branch below reads them the other way round.
                                String[] partsNew = singlePayment.getExpiryDate().split(mokvc.wpzdt());
                                String monthNew = partsNew[0];
                                String yearNew = partsNew[1];
                                jsonObject.put(expiryMonthKey, monthNew);
                                jsonObject.put(rqyno.blxia(), yearNew);
                                cardFields.put(jsonObject);
                                payments.put(jsonObject);
                            } else {
                                JSONObject jsonObject = new JSONObject();
                                JSONArray cardFields = new JSONArray();
                                double remaing = 0.0;
                                jsonObject.put(billingMethodKey, vwxkp.jutdz());
                                jsonObject.put(billingSchemeKey, SinglePaymentManager.getInstance().getCardSchemeID());
                                jsonObject.put(rqyno.cfqxg(), singlePayment.getCardNumber());
                                jsonObject.put(rqyno.tmatz(), singlePayment.getCvvNumber());
                                jsonObject.put(zipCodeKey, singlePayment.getZipCode());
                                // Here the year comes first and the month second, matching the
                                // new-card split in the split-payment path.
                                String[] partsNew = singlePayment.getExpiryDate().split(rqyno.dleel());
                                String monthNew = partsNew[1];
                                String yearNew = partsNew[0];
                                jsonObject.put(expiryMonthKey, monthNew);
                                jsonObject.put(mokvc.rjjqv(), yearNew);
                                jsonObject.put(saveCardKey, singlePayment.isAddtoSaveCard());
                                if (SinglePaymentManager.getInstance().isGiftCardAddedinSinglePAyment()) {
                                    remaing = Double.parseDouble(SinglePaymentManager.getInstance().getBasket().getTotal()) - Double.parseDouble(SinglePaymentManager.getInstance().getGiftCardSelectedDetailsList().getGiftAmountAdded());
                                    jsonObject.put(amountKey, remaing);

                                } else {
                                    jsonObject.put(amountKey, String.valueOf(SinglePaymentManager.getInstance().getBasket().getTotal()));
                                }
                                if (singlePayment.isIstipenabled()) {

                                    jsonObject.put(amountKey, String.valueOf(Utils.convertToTwoDecimal((remaing + singlePayment.getTipamount()))));
                                    jsonObject.put(tipKey, String.valueOf(singlePayment.getTipamount()));
                                }
                                payments.put(jsonObject);
                            }


                        }
                    }


                    // The gift card entry goes after the cash or card entry, and each branch puts
                    // the payments array into the request itself.
                    if (SinglePaymentManager.getInstance().isGiftCardAddedinSinglePAyment()) {
                        JSONObject jsonObject = new JSONObject();
                        JSONArray giftCardFields = new JSONArray();
                        JSONArray emptyFields = new JSONArray();
                        JSONObject jsonsecurityObject = new JSONObject();
                        Accounts giftCardSelectedDetailsList2 = SinglePaymentManager.getInstance().getGiftCardSelectedDetailsList();

                        if (giftCardSelectedDetailsList2 != null) {

                            // A newly added gift card is sent under SinglePaymentManager's gift
                            // card scheme id. A saved one, in the else branch, is sent by account
                            // id.
                            if (giftCardSelectedDetailsList2.isGiftCardAddedNew()) {
                                jsonObject.put(billingMethodKey, mqzsj.ovwjo());
                                jsonObject.put(billingSchemeKey, SinglePaymentManager.getInstance().getGiftcardid());
                                if (giftCardSelectedDetailsList2.isTipEnabled()) {
                                    // A tip-enabled gift card sends the gift amount plus the tip,
                                    // e.g. "10.00" and 1.50 give 11.50.
                                    jsonObject.put(amountKey, String.valueOf(Utils.convertToTwoDecimal(Double.parseDouble(giftCardSelectedDetailsList2.getGiftAmountAdded()) + giftCardSelectedDetailsList2.getTipValue())));
                                    jsonObject.put(tipKey, String.valueOf(giftCardSelectedDetailsList2.getTipValue()));
                                } else {
                                    jsonObject.put(amountKey, giftCardSelectedDetailsList2.getGiftAmountAdded());
                                }


                                jsonsecurityObject.put(fieldNameKey, rqyno.scybh());
                                jsonsecurityObject.put(fieldValueKey, giftCardSelectedDetailsList2.getDescription());
                                jsonObject.put(fieldsKey, giftCardFields);
                                giftCardFields.put(jsonsecurityObject);

                                JSONObject jsonsecurityObject1 = new JSONObject();
                                jsonsecurityObject1.put(fieldNameKey, mqzsj.umpvf());
                                jsonsecurityObject1.put(fieldValueKey, giftCardSelectedDetailsList2.getAddedcardPin());
                                giftCardFields.put(jsonsecurityObject1);


                                jsonObject.put(fieldsKey, new JSONArray());
                                payments.put(jsonObject);

                                jsonMultipleRequest.put(paymentsKey, payments);
                            } else {

                                jsonObject.put(accountIdKey, giftCardSelectedDetailsList2.getAccountId());
                                jsonObject.put(billingMethodKey, mokvc.udumr());

                                if (giftCardSelectedDetailsList2.isTipEnabled()) {
                                    jsonObject.put(amountKey, String.valueOf(Utils.convertToTwoDecimal(Double.parseDouble(giftCardSelectedDetailsList2.getGiftAmountAdded()) + giftCardSelectedDetailsList2.getTipValue())));
                                    jsonObject.put(tipKey, String.valueOf(giftCardSelectedDetailsList2.getTipValue()));
                                } else {
                                    jsonObject.put(amountKey, giftCardSelectedDetailsList2.getGiftAmountAdded());

                                }
                                jsonObject.put(fieldsKey, new JSONArray());
                                payments.put(jsonObject);

                                jsonMultipleRequest.put(paymentsKey, payments);
                            }

                        }
                    } else {
                        jsonMultipleRequest.put(paymentsKey, payments);
                    }

                    Log.d(logTag, logPrefix);
                    createProgressBar();

                    // When OD is enabled, the JSON built above is not sent. Instead the provider
                    // is switched to OPENDINING and the fixed contact fields go to
                    // postBasketSubmitMultipleRequestOD.
                    if (isODEnabled) {

                        if (basket.getOrderType().equalsIgnoreCase(rqyno.jvppq())) {
                            ApiProvider.getInstance();
                            ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
                            // Delivery address, address line and zip are sent only for the order
                            // type matching this constant. Other order types send empty strings.
                            apiService.postBasketSubmitMultipleRequestOD(getBasketId(), getResources()
                                    .getString(R.string.od_client_id), basket.getOrderType(), first_name, last_name, phone, email, payment_type, basket.getOrderDate(), basket.getEta(), deliveryAddress, deliveryAddressLine, deliveryZipCode);
                        } else {
                            ApiProvider.getInstance();
                            ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
                            apiService.postBasketSubmitMultipleRequestOD(getBasketId(), getResources()
                                    .getString(R.string.od_client_id), basket.getOrderType(), first_name, last_name, phone, email, payment_type, basket.getOrderDate(), basket.getEta(), "", "", "");

                        }


                    } else {
                        // Otherwise the built request goes to the same endpoint as the split path.
                        apiService.postBasketSubmitMultipleRequest(getBasketId(), jsonMultipleRequest);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
