package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.AppliedGiftCardListAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.PlaceOrderCardDetailAdapter;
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

import dv.AppStringKeys;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.keys.StringKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vm.BasketKeys;

public class PlaceOrderActivity extends BaseActivity implements View.OnClickListener, NetworkListener, RemainderInterface {

    private com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
    List<SplitPaymentConfigs> cardList;
    List<SplitPaymentConfigs> list;
    private CreateBasket basket;
    private ProgressDialog mProgressDialog;
    int width;
    int height;
    RecyclerView placeOrderListView;
    TextView cashTotalTextView;
    TextView cashTotalValueTextView;
    LinearLayout cashTotalLinearLayout;
    View placeOrderDivider;
    View tipDividerView;
    private View EBTTotalDividerView;
    RelativeLayout tipLayout;
    private boolean isEbtSnap;
    private Restaurant restaurant;
    private Store store;
    RelativeLayout cashTotalValueContainerRelativeLayout;
    RelativeLayout EBTTotalValueContainerRelativeLayout;
    TextView EBTTotalTextView;
    TextView EBTTotalValueTextView;
    LinearLayout EBTTotalLinearLayout;
    TextView tvcardtype;
    PlaceOrderCardDetailAdapter placeOrderCardDetailAdapter;
    AppliedGiftCardListAdapter appliedGiftCardListAdapter;
    /**
     * Starts empty, so billing rows get an empty card number until a suffix is set.
     */
    private String giftCardSuffixValue = "";
    private String creditCardSuffixValue = "";
    ArrayList<JSONObject> cardDetailsList = new ArrayList<>();
    ArrayList<Accounts> giftCardList = new ArrayList();
    boolean isgifavailable;
    boolean newDesignEnabled;
    Dialog gifDialog;

    RecyclerView appliedgiftCardsRecycerView;

    SplitPaymentConfigs selectedCard;
    /**
     * Static, so the value is shared by all instances and lasts as long as the process.
     */
    public static boolean isTip;


    /**
     * Builds giftCardList for display. In split mode it holds the checked entries of layout type
     * 5. In single payment mode it holds the one gift card from SinglePaymentManager. The list is
     * cleared first, so repeated calls do not duplicate rows.
     */
    private void setGiftCardDetails() {
        if (restaurant != null) {
            giftCardList.clear();
            if (restaurant.getSupportsSplitPayments()) {
                List<SplitPaymentConfigs> giftCardsList = myPref.getUserSplitCardsList();
                Log.d("MultipleGift::", "" + giftCardsList);

                List<SplitPaymentConfigs> giftCards = new ArrayList<>();
                for (SplitPaymentConfigs splitPaymentConfigs : giftCardsList) {
                    Log.d("MultipleGift::", "" + splitPaymentConfigs);
                    if (splitPaymentConfigs.getLayoutType() == 5) {
                        if (splitPaymentConfigs.isChecked()) {
                            giftCards.add(splitPaymentConfigs);
                        }
                    }
                }


                for (int i = 0; i < giftCards.size(); i++) {
                    if (giftCards.get(i).isChecked()) {
                        Accounts accounts;
                        // A gift card with its own positive tip always keeps that tip, regardless
                        // of the other cards.
                        if (giftCards.get(i).isIstipenabled() && giftCards.get(i).getTipamount() > 0) {

                            accounts = new Accounts(giftCards.get(i).getCardNumber(), giftCards.get(i).getAmount(), giftCards.get(i).getTipamount());
                        } else {

                            // An empty cardDetailsList means no credit-card row carries the basket
                            // tip, so the tip is given to one gift card. This relies on
                            // updateDatasFromModel filling cardDetailsList before calling this
                            // method.
                            if (cardDetailsList != null && cardDetailsList.size() == 0) {


                                // Coming from the payment screen, the basket tip goes to the first
                                // gift card. Otherwise it goes to the card whose item id matches
                                // selectedCard.
                                if (SplitPaymentActivity.isFromPayment) {
                                    if (i == 0)
                                        accounts = new Accounts(giftCards.get(0).getCardNumber(), giftCards.get(0).getAmount(), parseDouble(basket.getTip()));
                                    else
                                        accounts = new Accounts(giftCards.get(i).getCardNumber(), giftCards.get(i).getAmount(), 0.0);

                                } else {
                                    if (selectedCard != null) {
                                        if (selectedCard.getItemId().equalsIgnoreCase(giftCards.get(i).getItemId())) {
                                            // Uses selectedCard's number and amount rather than
                                            // the list entry's.
                                            accounts = new Accounts(selectedCard.getCardNumber(), selectedCard.getAmount(), parseDouble(basket.getTip()));
                                        } else
                                            accounts = new Accounts(giftCards.get(i).getCardNumber(), giftCards.get(i).getAmount(), 0.0);
                                    } else
                                        accounts = new Accounts(giftCards.get(i).getCardNumber(), giftCards.get(i).getAmount(), 0.0);

                                }
                            } else {
                                Log.d("cardList", "Size" + cardDetailsList.size());
                                // Credit-card rows already carry the tip, so the gift card keeps
                                // only its own tip amount and its tip flag is cleared on the list
                                // entry.
                                giftCards.get(i).setIstipenabled(false);
                                accounts = new Accounts(giftCards.get(i).getCardNumber(), giftCards.get(i).getAmount(), giftCards.get(i).getTipamount());
                            }
                        }

                        giftCardList.add(accounts);
                    }

                }
                // The adapter is replaced only when there is at least one gift card. Otherwise the
                // RecyclerView keeps whatever adapter it had.
                if (giftCardList != null && giftCardList.size() > 0) {
                    appliedGiftCardListAdapter = new AppliedGiftCardListAdapter(PlaceOrderActivity.this, "SPLIT_PAYMENT", giftCardList);
                    appliedgiftCardsRecycerView.setAdapter(appliedGiftCardListAdapter);
                }
            } else {
                if (SinglePaymentManager.getInstance() != null && SinglePaymentManager.getInstance().isGiftCardAddedinSinglePAyment()) {
                    Accounts giftAccCount = new Accounts();
                    giftAccCount = SinglePaymentManager.getInstance().getGiftCardSelectedDetailsList();

                    giftCardList.add(giftAccCount);
                    if (giftCardList != null && giftCardList.size() > 0) {
                        appliedGiftCardListAdapter = new AppliedGiftCardListAdapter(PlaceOrderActivity.this, "SINGLE_PAYMENT", giftCardList);
                        appliedgiftCardsRecycerView.setAdapter(appliedGiftCardListAdapter);
                    }
                }
            }
        }
    }


    /**
     * Rebuilds the payment summary rows. In split mode this comes from the saved split-card
     * configs, where layout types are 1 card, 0 cash, 8 EBT and 5 gift card. Otherwise it comes
     * from SinglePaymentManager.
     */
    private void updateDatasFromModel() {
        if (restaurant != null) {
            cardDetailsList.clear();
        }
        if (restaurant.getSupportsSplitPayments()) {

            list = myPref.getUserSplitCardsList();
            cardList = new ArrayList<>();
            double cashTotalAmount = 0.0;
            double ebtamount = 0.0;
            if (list != null) {
                for (SplitPaymentConfigs card : list) {
                    // 1: split card, 0: cash, 8: EBT
                    if (card.getLayoutType() == 1 && card.isChecked()) {
                        cardList.add(card);
                    } else if (card.getLayoutType() == 0) {
                        String cashTotal = card.getSchemeName();
                        cashTotalTextView.setText(cashTotal);
                        // An empty amount counts as 0. A non-numeric one throws
                        // NumberFormatException, which is not caught here. With several cash
                        // entries the last one wins; they are not summed.
                        cashTotalAmount = TextUtils.isEmpty(card.getAmount()) ? 0 : Double.parseDouble(card.getAmount());
                    } else if (card.getLayoutType() == 8) {
                        // As with cash, the last EBT entry wins, and an empty amount resets the
                        // total to 0.
                        if (TextUtils.isEmpty(card.getAmount())) {
                            ebtamount = 0.0;
                            continue;
                        }
                        ebtamount = Double.parseDouble(card.getAmount());
                    }
                }
            }
            if (cardList.size() > 0) {

                try {
                    for (int i = 0; i < cardList.size(); i++) {
                        JSONObject cardObj = new JSONObject();
                        double splitAmount = TextUtils.isEmpty(cardList.get(i).getAmount()) ? 0 : Double.parseDouble(cardList.get(i).getAmount());
                        Double tipValue;


                        // Decides which card gets the basket tip. If the first card has no account
                        // id, only index 0 gets it. Otherwise every card sharing the first card's
                        // account id can get it. In both cases the tip row must be visible, the
                        // card's own tip must be 0, and isTip must be false.
                        if (cardList.get(0).getAccountId().isEmpty()) {

                            if (SplitPaymentActivity.isFromPayment) {

                                if (tipLayout.getVisibility() == View.VISIBLE && i == 0 && cardList.get(i).getTipamount() == 0.0 && !isTip)
                                    tipValue = Double.parseDouble(basket.getTip());
                                else
                                    tipValue = cardList.get(i).getTipamount();


                            } else
                                tipValue = cardList.get(i).getTipamount();


                        } else {


                            if (SplitPaymentActivity.isFromPayment) {
                                if (tipLayout.getVisibility() == View.VISIBLE && cardList.get(i).getAccountId().equalsIgnoreCase(cardList.get(0).getAccountId()) && cardList.get(i).getTipamount() == 0.0 && !isTip)
                                    tipValue = Double.parseDouble(basket.getTip());
                                else
                                    tipValue = cardList.get(i).getTipamount();


                            } else
                                tipValue = cardList.get(i).getTipamount();


                        }


                        // Cards with neither an amount nor a tip produce no row, so zero-value
                        // selections are not listed.
                        if (splitAmount > 0 || tipValue > 0) {


                            cardObj.put(BasketKeys.cardTypeKey(), StringKeys.cardTypeValue());
                            cardObj.put(app.logging.StringTable.tipKey(), tipValue);
                            // The tip flag stays set only when it was enabled and the resolved tip
                            // is positive.
                            if (!cardList.get(i).isIstipenabled() || !(tipValue > 0))
                                cardList.get(i).setIstipenabled(false);


                            cardObj.put(app.constants.StringTable.amountKey(), splitAmount);

                            String cardNumber = AppUtil.getStringToPrefs(getApplicationContext(), BasketKeys.savedCardNumberKey());


                            if (cardNumber == null)
                                cardObj.put(AppStringKeys.cardNumberKey(), cardList.get(i).getCardNumber());
                            if (cardNumber != null && cardNumber.equals(cardList.get(i).getCardNumber()))
                                cardObj.put(AppStringKeys.cardNumberKey(), cardList.get(i).getCardNumber());

                            cardObj.put(AppStringKeys.cardNumberKey(), cardList.get(i).getCardNumber());
                            cardDetailsList.add(cardObj);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            placeOrderCardDetailAdapter = new PlaceOrderCardDetailAdapter(PlaceOrderActivity.this, width, height, cardDetailsList, tvcardtype);
            placeOrderListView.setLayoutManager(new LinearLayoutManager(this));
            placeOrderListView.setAdapter(placeOrderCardDetailAdapter);

            // Must run after cardDetailsList is filled, because setGiftCardDetails decides from
            // its size whether a gift card takes the basket tip.
            setGiftCardDetails();


            String currencySymbol = app.constants.StringTable.currencySymbol();
            String saperator = app.logging.StringTable.labelSeparator();

            // Cash takes precedence over EBT. When both are positive, only the cash total is shown
            // and the EBT branch, including hiding the tip row, is skipped.
            if (cashTotalAmount > 0) {


                cashTotalLinearLayout.setVisibility(View.VISIBLE);
                DecimalFormat f = new DecimalFormat(app.logging.StringTable.amountFormatPattern());
                f.setMinimumFractionDigits(2);


                cashTotalValueTextView.setText(currencySymbol + f.format(cashTotalAmount));

                AppUtil.setNoAccessbility(cashTotalValueTextView, cashTotalTextView);
                AppUtil.setAccessbility(cashTotalValueContainerRelativeLayout);
                AppUtil.setADALabelWithRoleAndHeading(cashTotalValueContainerRelativeLayout, cashTotalTextView.getText().toString() + saperator + dollersplit(Utils.convertToTwoDecimalWithDollarwithoutSymbol(Double.parseDouble(String.valueOf(cashTotalAmount)))), "", false);


            } else if (ebtamount > 0) {


                isEbtSnap = true;

                EBTTotalLinearLayout.setVisibility(View.VISIBLE);
                EBTTotalDividerView.setVisibility(View.VISIBLE);
                DecimalFormat f = new DecimalFormat(app.logging.StringTable.amountFormatPattern());
                f.setMinimumFractionDigits(2);
                Log.e(StringKeys.logTag(), String.valueOf(ebtamount));


                EBTTotalValueTextView.setText(currencySymbol + f.format(ebtamount));

                AppUtil.setNoAccessbility(EBTTotalTextView, EBTTotalValueTextView);
                AppUtil.setAccessbility(EBTTotalValueContainerRelativeLayout);
                AppUtil.setADALabelWithRoleAndHeading(EBTTotalValueContainerRelativeLayout, EBTTotalTextView.getText().toString() + saperator + dollersplit(Utils.convertToTwoDecimalWithDollarwithoutSymbol(Double.parseDouble(String.valueOf(ebtamount)))), "", false);

                // An EBT total hides the tip row and its divider.
                tipLayout.setVisibility(View.GONE);
                tipDividerView.setVisibility(View.GONE);
            }


            // The divider is shown only when at least one card row or gift card row exists.
            if ((cardDetailsList != null && cardDetailsList.size() > 0) || (giftCardList != null && giftCardList.size() > 0)) {
                placeOrderDivider.setVisibility(View.VISIBLE);
            } else {
                placeOrderDivider.setVisibility(View.GONE);
            }

        } else {
            //if single payement is enabled


            if (SinglePaymentManager.getInstance() != null) {
                if (SinglePaymentManager.getInstance().getStore() != null) {
                    // If the manager has no store, the previously held store is kept.
                    store = SinglePaymentManager.getInstance().getStore();
                }
                // The cash due is the basket total minus the gift card amount. For example, 25.00
                // - 10.00 gives 15.00. If the gift amount exceeds the total, the negative result
                // is shown as it is.
                if (SinglePaymentManager.getInstance().getCurrentPaymentType() == SinglePaymentManager.SinglePaymentType.CASH) {
                    double cashAmount = 0d;
                    if (SinglePaymentManager.getInstance().getBasket() != null) {

                        String totalAmount = SinglePaymentManager.getInstance().getBasket().getTotal();

                        cashAmount = Double.parseDouble(totalAmount);
                    }

                    if (SinglePaymentManager.getInstance().isGiftCardAddedinSinglePAyment()) {


                        Accounts accounts = SinglePaymentManager.getInstance().getGiftCardSelectedDetailsList();


                        cashAmount = cashAmount - Double.parseDouble(accounts.getGiftAmountAdded());
                    }


                    cashTotalLinearLayout.setVisibility(View.VISIBLE);


                    DecimalFormat f = new DecimalFormat(app.logging.StringTable.amountFormatPattern());
                    f.setMinimumFractionDigits(2);

                    String currencySymbol = app.constants.StringTable.currencySymbol();

                    cashTotalValueTextView.setText(currencySymbol + f.format(cashAmount));


                }

                if (SinglePaymentManager.getInstance().getCurrentPaymentType() == SinglePaymentManager.SinglePaymentType.EBT) {
                    double ebtamount = 0d;
                    if (SinglePaymentManager.getInstance().getBasket() != null) {

                        String totalAmount = SinglePaymentManager.getInstance().getBasket().getTotal();

                        ebtamount = Double.parseDouble(totalAmount);


                    }

                    if (SinglePaymentManager.getInstance().isGiftCardAddedinSinglePAyment()) {


                        Accounts accounts = SinglePaymentManager.getInstance().getGiftCardSelectedDetailsList();


                        ebtamount = ebtamount - Double.parseDouble(accounts.getGiftAmountAdded());
                    }


                    EBTTotalLinearLayout.setVisibility(View.VISIBLE);
                    EBTTotalDividerView.setVisibility(View.VISIBLE);

                    DecimalFormat f = new DecimalFormat(app.logging.StringTable.amountFormatPattern());
                    f.setMinimumFractionDigits(2);

                    String currencySymbol = app.constants.StringTable.currencySymbol();

                    EBTTotalValueTextView.setText(currencySymbol + f.format(ebtamount));

                } else if (SinglePaymentManager.getInstance().getCurrentPaymentType() == SinglePaymentManager.SinglePaymentType.CARD) {
                    double amount = 0d;
                    if (SinglePaymentManager.getInstance() != null) {


                        if (SinglePaymentManager.getInstance().getSingleSelectedCardData() != null) {
                            if (SinglePaymentManager.getInstance().getBasket() != null) {

                                String totalAmount = SinglePaymentManager.getInstance().getBasket().getTotal();

                                amount = Double.parseDouble(totalAmount);


                            }
                            if (SinglePaymentManager.getInstance().isGiftCardAddedinSinglePAyment()) {


                                Accounts accounts = SinglePaymentManager.getInstance().getGiftCardSelectedDetailsList();


                                amount = amount - Double.parseDouble(accounts.getGiftAmountAdded());
                            }

                            if (SinglePaymentManager.getInstance().getSingleSelectedCardData().isIstipenabled()) {

                                double tipamount = SinglePaymentManager.getInstance().getSingleSelectedCardData().getTipamount();

                                amount = amount + tipamount;

                            }
                        }

                    }
                    // amount stays 0 unless getSingleSelectedCardData() is non-null, so this check
                    // also keeps the card-number lookup below from running without selected card
                    // data.
                    if (amount > 0) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put(BasketKeys.cardTypeKey(), StringKeys.cardTypeValue());
                            object.put(app.constants.StringTable.amountKey(), amount);
                            object.put(AppStringKeys.cardNumberKey(), SinglePaymentManager.getInstance().getSingleSelectedCardData().getCardNumber());
                            cardDetailsList.add(object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Persists the card rows as JSON under the same name used for both the
                        // file and the key. commit() writes synchronously before returning.
                        SharedPreferences pref3 = getApplicationContext().getSharedPreferences(app.constants.StringTable.cardDetailsPrefKey(), 0); // 0 - for private mode
                        SharedPreferences.Editor editor3 = pref3.edit();
                        editor3.putString(app.constants.StringTable.cardDetailsPrefKey(), new Gson().toJson(cardDetailsList));
                        editor3.commit();
                    }
                    if (cardDetailsList != null && cardDetailsList.size() > 0) {
                        placeOrderDivider.setVisibility(View.VISIBLE);
                    }
                }
                // Gift card rows for single payment are built after the card row, whatever the
                // payment type.
                setGiftCardDetails();
            }
        }

    }


    /**
     * Appends one display row per billing method and never clears cardDetailsList. Null or empty
     * input leaves the list unchanged. The amount is copied as a string.
     */
    private void updatePaymentTypeList(String paymentList) {
        if (paymentList == null || paymentList.isEmpty()) return;
        try {
            JSONArray billingMethodsArr = new JSONArray(paymentList);
            if (billingMethodsArr.length() > 0) {
                for (int i = 0; i < billingMethodsArr.length(); i++) {
                    JSONObject billingMethod = billingMethodsArr.optJSONObject(i);
                    String billingMethodName = billingMethod.optString("billingmethod");
                    String cardNo = billingMethod.optString("cardnumber");
                    if (billingMethodName.equalsIgnoreCase("cash") || billingMethodName.equalsIgnoreCase("creditcard")
                            || (billingMethodName.equalsIgnoreCase("creditcardonfile"))) {
                        //nothing to do
                    } else {//gift card name
                        billingMethodName = "Gift Card";
                        cardNo = (giftCardSuffixValue != null && !giftCardSuffixValue.isEmpty()) ? giftCardSuffixValue : "";
                    }
                    // This runs after the gift card renaming, which yields "Gift Card", so only a
                    // real creditcardonfile entry reaches it. A plain creditcard keeps its raw
                    // name and card number.
                    if (billingMethodName.equalsIgnoreCase("creditcardonfile")) {
                        billingMethodName = "Credit Card";
                        cardNo = (creditCardSuffixValue != null && !creditCardSuffixValue.isEmpty()) ? creditCardSuffixValue : "";
                    }
                    if (billingMethodName.equalsIgnoreCase("cash")) {
                        billingMethodName = "Cash";
                    }
                    JSONObject obj = new JSONObject();
                    obj.put("cardType", billingMethodName);
                    obj.put("cardNumber", cardNo);
                    obj.put("amount", billingMethod.optString("amount"));
                    cardDetailsList.add(obj);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns inputs of up to 3 characters whole, otherwise the last four. For example,
     * "123456789" gives "6789". Null input throws.
     */
    private String foundLastFourNumber(String cardNumber) {
        return cardNumber.length() <= 3 ? cardNumber : cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
    }


    /**
     * Method to set listview height dynamically based on the height of the items.
     *
     * @param listView     to be resized
     * @param groupToCount -1 if count applies to all groups, else item no of parent group for which child count is required.
     */
    private void setListViewHeight(ExpandableListView listView, int groupToCount) {
        ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();
        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY);
        for (int groupPos = 0; groupPos < listAdapter.getGroupCount(); groupPos++) {
            View groupItem = listAdapter.getGroupView(groupPos, false, null, listView);
            groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

            totalHeight += groupItem.getMeasuredHeight();

            // For groupToCount the expanded state is inverted: children are counted if it is
            // collapsed and skipped if it is expanded. This lets the height be set for the state
            // the group is about to take.
            if (((listView.isGroupExpanded(groupPos) && groupPos != groupToCount)
                    || (!listView.isGroupExpanded(groupPos) && groupPos == groupToCount))) {
                for (int childPos = 0; childPos < listAdapter.getChildrenCount(groupPos); childPos++) {
                    View listItem = listAdapter.getChildView(groupPos, childPos, false, null,
                            listView);
                    listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                    totalHeight += listItem.getMeasuredHeight();

                }
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers are counted only between groups. For example, 3 groups of 50 px with a 2 px
        // divider give 154.
        int height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
        // A nearly empty list, including one with no groups where the divider term goes negative,
        // falls back to 200 px.
        if (height < 10)
            height = 200;
        params.height = height;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }


    /**
     * Shows the loading indicator. The GIF dialog is used when the new design is enabled and the
     * GIF is available. Nothing is shown if that dialog is null.
     */
    private void createProgressBar() {
        if (newDesignEnabled && isgifavailable) {
            if (gifDialog != null) {
                if (!gifDialog.isShowing()) {

                    try {
                        gifDialog.show();
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {


            try {
                // The ProgressDialog is created once and reused. It cannot be cancelled by back
                // press or an outside touch.
                if (mProgressDialog == null) {
                    mProgressDialog = Utils.showProgressDialog(this, R.string.loading_title_label, R.string.loading_text_label);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.show();
                } else {
                    mProgressDialog.show();
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

        }
    }


}
