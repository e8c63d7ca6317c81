/*
 * Shows an open check for pay-by-mobile and pays it with the customer's default saved card. Each
 * onResume starts two background requests, one for the open check with its available rewards and
 * one for the saved cards, and only the saved-card result redraws the screen, through
 * fillCheckData, using whatever checkWithRewards holds at that moment. fillCheckData picks
 * applySectionEnable or applySectionDisable from isDefaltCard and the server totals, and
 * filldetails then copies the default card into sPayment. The manual tip lives in shared
 * preferences under TIP_VALUE, is loaded by setTipUI into selectedManualTipAmount, and is sent
 * along with the totals by payCheck, which opens the success screen on a success result.
 */
package com.jalvivio.client.android.app.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.api.AvailableRewards;
import com.jalvivio.client.android.api.CheckWithRewards;
import com.jalvivio.client.android.api.HeaderInfo;
import com.jalvivio.client.android.api.SavedCreditCardPaymentMethod;
import com.jalvivio.client.android.api.SavedCreditCardResponsePaymentMethod;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.api.TotalAmount;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInvalidInputsException;
import com.jalvivio.client.android.api.exception.PxInvalidTokenException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.adapters.PBMOpenCheckAdapter;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;
import com.jalvivio.client.android.json.CheckWithRewardsJSON;
import com.jalvivio.client.android.json.JSONUtil;

import values.AppStringKeys;

import tables.StringTable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import checks.CheckStrings;

import org.json.JSONException;
import org.json.JSONObject;

import extras.ExtraStrings;

import labels.LabelStrings;

/**
 * Screen for one open check. frameLayout, titleTextView, homeButton, gifDialog, screenWidth,
 * screenHeight, width, height, currentPosition, the three typefaces and the newDesignEnabled,
 * isgifavailable and isOloEnabled flags are not declared here and are inherited. The activity is
 * itself the click listener for the views registered in setOnClickListener.
 */
public class PBMOpenCheckActivity extends DrawerActivity implements View.OnClickListener {

    private TextView tvYourCheckTitle, tvLocationName, tvCheckinCode, tvPaymentMethod, tvCardNumber;
    private TextView tvApplyRewards, tvSubTotal, tvTax, tvTip, tvSelectedText, tvManageCard, tvSubTotalValue, tvTaxValue, tvTipValue;
    private TextView tvNoDefaultCardText,tvAddTip;
    private TextView tvRewardsCount;
    /**
     * Base tip amount minus tax total as set by setTipUI, e.g. "8.5" for 10.00 and 1.50. It goes
     * to the tip screen as the "subTotal" extra and is the limit the manual tip is compared with
     * when paying. Being static, it outlives this instance.
     */
    public static String tvTipSendValue;
    /**
     * storeCode, storeName and checkinStoreCode come from intent extras and stay null when the
     * intent has none; a null checkinStoreCode sends most actions to the pay-by-mobile alert.
     * subTotal, taxValue and tipValue hold formatted amounts for display.
     */
    String storeCode, storeName, checkinStoreCode, subTotal, taxValue, tipValue;
    private RecyclerView recyclerViewItems;
    private ImageView imgRefresh, imgDelete, imgCardType;
    private ImageView imgApplyRewards;
    /**
     * Replaced by the list from each successful check response; its size becomes
     * totalRewardsCount.
     */
    List<AvailableRewards> availableRewads;
    private LinearLayout ll_paymentCard, llRewardsLay;
    private RelativeLayout rlCardSection, rlApplyRewardsLayout;
    private LinearLayout llApplyRewardsLayout;
    private RelativeLayout rlPaymentActions;
    private Button btnPayByCheck;
    int imgRefreshWidth, imgRefreshHeight, homeImageWidth, homeImageHeight;
    int imgCardTypeWidth, imgCardTypeHeight;
    int imgDeleteWidth, imgDeleteHeight;
    PBMOpenCheckAdapter payByMobileListAdapter;
    InputStream isStreamPrimary, isStreamSecondary, headerStreamSecondary;
    /**
     * Manual tip as a string. setTipUI loads it from the TIP_VALUE preference and turns a missing
     * value into "0.00"; applySectionDisable reloads the raw preference value, which can be null.
     * payCheck treats null or empty as a zero tip.
     */
    String selectedManualTipAmount = CheckStrings.initialTipAmount();
    /**
     * Set true by filldetails when a default card is shown; isDefalutEnable and filldetails reset
     * it to false whenever the card list is non-null.
     */
    boolean isCardAvailable;
    CheckWithRewards checkWithRewards;
    TotalAmount totals;
    List<SavedCreditCardResponsePaymentMethod>savedCards = null;
    /**
     * Assigned only in filldetails: cleared first, then set when a saved card flagged as the
     * pay-by-mobile default is found. Its last four digits go to the tip screen and the whole
     * object is sent with payCheck.
     */
    SavedCreditCardPaymentMethod sPayment;
    Store mStore;
    HeaderInfo headerData;
    String cardtype,cardlastdigit,printedCardNumber,savecardcode;
    /**
     * Whether a saved card is flagged as the pay-by-mobile default. It selects between the enable
     * and the disable path in fillCheckData.
     */
    boolean isDefaltCard = false;
    /**
     * Number of available rewards held as a double; the badge shows its int value. Reset to 0.0 on
     * each successful check load.
     */
    Double totalRewardsCount = 0.0;

    private int topBottomSpace, leftRightSpace;
    /**
     * Pay total shown on the button. fillCheckData, applySectionEnable and applySectionDisable
     * each assign it with their own sum, so the value after a redraw depends on which of them ran
     * last.
     */
    Double checkTotal;
    /**
     * Set true after a successful payment. Being static, it stays true for later instances, where
     * applySectionDisable uses it to show a read-only zero tip.
     */
    public static boolean isPaychecked  = false;

    //Google Pay Variables
    private LinearLayout llPaymentType, llPaymentCard, llPaymentGooglePay;
    private ImageView imgGooglePay, imgPaymentCard;
    private TextView tvPaymentCard;

    /**
     * isShowAddTip lets fillCheckData clear the preference at LabelStrings.resetPrefKey() only on
     * the first positive-total redraw of this instance. isDialogShown records that the
     * no-default-card alert was shown.
     */
    boolean isRefreshed = false, isDialogShown = false, isShowAddTip = false;
    private boolean isGooglePayFeatureEnabled;

    /**
     * Last task started by callOpenCheckApi. The check task clears it when it finishes or is
     * cancelled, the saved-card task when it finishes, and payCheck when cancelled.
     */
    public static AsyncTask<?, ?, ?> mTask;
    private ProgressDialog mProgressDialog;
    /**
     * Preference key under which the manual tip is stored; deleting the tip stores null there.
     */
    public static final String TIP_VALUE ="tip_final_value";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout goes into the inherited frameLayout at index 0 before findViews looks up its
        // views. setupUI must run before functionality, which reads the store name and check-in
        // code it stores.
        super.onCreate(savedInstanceState);
        LayoutInflater inflatter = (LayoutInflater) getSystemService(StringTable.serviceName());
        View content = inflatter.inflate(R.layout.activity_pbm_open_check, null, false);
        frameLayout.addView(content, 0);
        setupUI();
        findViews();
        setOnClickListener();
        functionality();
    }

    private void setupUI() {

        // The drawer is locked closed and its icon hidden, leaving the home button in the header.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        Intent intent = getIntent();
        if (intent.getStringExtra("title") != null) {
            titleTextView.setText(intent.getStringExtra("title"));

        } else {
            titleTextView.setText(getResources().getString(R.string.pay_mobile_title_text));
        }
        AppUtil.ellipsizeText(titleTextView,26);
        btn_drawerIcon.setVisibility(View.GONE);
        homeButton.setVisibility(View.VISIBLE);
        if(getActionBar()!= null) {
            getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_color)));
        }

        // Codes are read only when the intent carries extras; otherwise storeCode, storeName and
        // checkinStoreCode stay null.
        if (getIntent().getExtras() != null) {
            checkinStoreCode = intent.getStringExtra("checkInCode");
            storeCode = intent.getStringExtra("storeCode");
            storeName = intent.getStringExtra("storeName");
        }

        // The refresh button later sets this same preference to false.
        AppUtil.saveBoolToPrefs(this, "isShowDeleteCard",true);
    }

    /**
     * Looks up the views, then sizes and spaces them from fractions of the screen size so the
     * layout scales with the device.
     */
    private void findViews() {
        tvYourCheckTitle = findViewById(R.id.tvYourCheckTitle);
        tvLocationName = (TextView) findViewById(R.id.tvLocationName);
        tvCheckinCode = (TextView) findViewById(R.id.tvCheckinCode);
        tvPaymentMethod = (TextView) findViewById(R.id.tvPaymentMethod);
        rlPaymentActions = findViewById(R.id.rlPaymentActions);
        imgRefresh = findViewById(R.id.imgRefresh);
        recyclerViewItems = findViewById(R.id.recyclerViewItems);
        tvSelectedText = (TextView) findViewById(R.id.tvSelectedText);
        tvManageCard = (TextView) findViewById(R.id.tvManageCard);
        tvApplyRewards = findViewById(R.id.tvApplyRewards);
        llRewardsLay = findViewById(R.id.llRewardsLay);
        tvSubTotal = (TextView) findViewById(R.id.tvSubTotal);
        tvTax = (TextView) findViewById(R.id.tvTax);
        tvTip = (TextView) findViewById(R.id.tvTip);
        tvSubTotalValue = (TextView) findViewById(R.id.tvSubTotalValue);
        tvTaxValue = (TextView) findViewById(R.id.tvTaxValue);
        tvNoDefaultCardText = findViewById(R.id.tvNoDefaultCardText);
        tvAddTip = findViewById(R.id.tvAddTip);

        tvTipValue = findViewById(R.id.tvTipValue);
        tvCardNumber = (TextView) findViewById(R.id.tvCardNumber);
        tvRewardsCount = findViewById(R.id.tvRewardsCount);
        imgApplyRewards = findViewById(R.id.imgApplyRewards);
        imgDelete = (ImageView) findViewById(R.id.imgDelete);
        imgCardType = (ImageView) findViewById(R.id.imgCardType);
        btnPayByCheck = findViewById(R.id.btnPayByCheck);
        ll_paymentCard=findViewById(R.id.ll_paymentCard);
        rlCardSection = findViewById(R.id.rlCardSection);
        llApplyRewardsLayout = findViewById(R.id.llApplyRewardsLayout);
        llPaymentType = findViewById(R.id.llPaymentType);
        rlApplyRewardsLayout = (RelativeLayout) findViewById(R.id.rlApplyRewardsLayout);

        //GooglePay Ids
        imgPaymentCard = findViewById(R.id.imgPaymentCard);
        tvPaymentCard = findViewById(R.id.tvPaymentCard);
        llPaymentCard =findViewById(R.id.llPaymentCard);
        imgGooglePay = findViewById(R.id.imgGooglePay);
        llPaymentGooglePay =findViewById(R.id.llPaymentGooglePay);

        // Base spacing units, truncated to int. On a 1080 x 1920 screen leftRightSpace is (int)
        // 16.52 = 16 and topBottomSpace is (int) 17.09 = 17; most margins below are multiples of
        // these.
        leftRightSpace = (int) (screenWidth * 0.0153);
        topBottomSpace = (int) (screenHeight * 0.0089);

        // Square refresh icon at 4.5% of screen width, 48 px at 1080.
        imgRefreshWidth = (int) (screenWidth * 0.045);
        imgRefreshHeight = (int) (screenWidth * 0.045);

        homeImageWidth = (int) (width * 0.1111);
        homeImageHeight = homeImageWidth;

        // Card logo at 7.5% of width (81 px at 1080) and delete icon at 3.5% (37 px at 1080); the
        // payment icons below reuse the delete size doubled.
        imgCardTypeWidth = (int) (screenWidth * 0.075);
        imgCardTypeHeight = (int) (screenWidth * 0.075);

        imgDeleteWidth = (int) (screenWidth * 0.035);
        imgDeleteHeight = (int) (screenWidth * 0.035);


        // Each cast below must match the view's parent layout in activity_pbm_open_check; a
        // mismatched LayoutParams cast throws ClassCastException.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) imgRefresh.getLayoutParams();
        param.setMargins(leftRightSpace, 0, leftRightSpace * 6, 0);
        param.height = imgRefreshHeight;
        param.width = imgRefreshWidth;
        imgRefresh.setLayoutParams(param);

        RelativeLayout.LayoutParams pCSparam = (RelativeLayout.LayoutParams) ll_paymentCard.getLayoutParams();
        pCSparam.setMargins(0, topBottomSpace * 2, 0, topBottomSpace);
        ll_paymentCard.setLayoutParams(pCSparam);

        LinearLayout.LayoutParams pParam = (LinearLayout.LayoutParams) tvManageCard.getLayoutParams();
        pParam.setMargins(leftRightSpace * 3, 0, leftRightSpace * 3, 0);
        tvManageCard.setLayoutParams(pParam);

        LinearLayout.LayoutParams tPAParam = (LinearLayout.LayoutParams) rlPaymentActions.getLayoutParams();
        // topBottomSpace / 2 is integer division, e.g. 17 / 2 = 8.
        tPAParam.setMargins(leftRightSpace * 2, topBottomSpace / 2, leftRightSpace * 2, 0);
        rlPaymentActions.setLayoutParams(tPAParam);

        LinearLayout.LayoutParams refParam = (LinearLayout.LayoutParams) imgApplyRewards.getLayoutParams();
        refParam.setMargins(0, topBottomSpace * 2, 0, topBottomSpace);
        // Rewards icon is a square of five units, e.g. 85 px when topBottomSpace is 17.
        refParam.height = topBottomSpace * 5;
        refParam.width = topBottomSpace * 5;
        imgApplyRewards.setLayoutParams(refParam);

        RelativeLayout.LayoutParams arParam = (RelativeLayout.LayoutParams) llApplyRewardsLayout.getLayoutParams();
        arParam.setMargins(0, topBottomSpace, 0, topBottomSpace);
        // Rewards tile is a square of fifteen units, e.g. 255 px when topBottomSpace is 17.
        arParam.height = topBottomSpace * 15;
        arParam.width = topBottomSpace * 15;
        llApplyRewardsLayout.setLayoutParams(arParam);

        LinearLayout.LayoutParams stParam = (LinearLayout.LayoutParams) tvSubTotal.getLayoutParams();
        stParam.setMargins(0, topBottomSpace, 0, 0);
        tvSubTotal.setLayoutParams(stParam);

        LinearLayout.LayoutParams stvParam = (LinearLayout.LayoutParams) tvSubTotalValue.getLayoutParams();
        stvParam.setMargins(0, topBottomSpace, 0, 0);
        tvSubTotalValue.setLayoutParams(stvParam);

        LinearLayout.LayoutParams taxParam = (LinearLayout.LayoutParams) tvTax.getLayoutParams();
        taxParam.setMargins(0, topBottomSpace, 0, 0);
        tvTax.setLayoutParams(taxParam);

        LinearLayout.LayoutParams taxvParam = (LinearLayout.LayoutParams) tvTaxValue.getLayoutParams();
        taxvParam.setMargins(0, topBottomSpace, 0, topBottomSpace);
        tvTaxValue.setLayoutParams(taxvParam);


        LinearLayout.LayoutParams tipParam = (LinearLayout.LayoutParams) tvTip.getLayoutParams();
        tipParam.setMargins(0, topBottomSpace, 0, 0);
        tvTip.setLayoutParams(tipParam);

        LinearLayout.LayoutParams tipvParam = (LinearLayout.LayoutParams) tvTipValue.getLayoutParams();
        tipvParam.setMargins(0, 0, 0, topBottomSpace);
        tvTipValue.setLayoutParams(tipvParam);

        LinearLayout.LayoutParams tipPParam = (LinearLayout.LayoutParams) imgDelete.getLayoutParams();
        tipPParam.setMargins(leftRightSpace * 2, topBottomSpace / 2, 0, topBottomSpace);
        tipPParam.height = imgDeleteHeight;
        tipPParam.width = imgDeleteWidth;
        imgDelete.setLayoutParams(tipPParam);

        RelativeLayout.LayoutParams recParam = (RelativeLayout.LayoutParams) recyclerViewItems.getLayoutParams();
        recParam.setMargins(leftRightSpace * 3, topBottomSpace * 2, leftRightSpace * 3, 0);
        recyclerViewItems.setLayoutParams(recParam);

        RelativeLayout.LayoutParams rParam = (RelativeLayout.LayoutParams) imgCardType.getLayoutParams();
        rParam.height = imgCardTypeHeight;
        rParam.width = imgCardTypeWidth;
        imgCardType.setLayoutParams(rParam);

        //Payment card icon
        LinearLayout.LayoutParams gpicon = (LinearLayout.LayoutParams) imgPaymentCard.getLayoutParams();
        gpicon.setMargins(leftRightSpace*4,0,leftRightSpace,0);
        // Twice the delete icon size, e.g. 74 x 74 px at 1080 width.
        gpicon.height = imgDeleteHeight * 2;
        gpicon.width = imgDeleteWidth * 2;
        imgPaymentCard.setLayoutParams(gpicon);

        //Payment card label
        LinearLayout.LayoutParams cTparam =  (LinearLayout.LayoutParams) tvPaymentCard.getLayoutParams();
        cTparam.setMargins(leftRightSpace,0,leftRightSpace*4,0);
        tvPaymentCard.setLayoutParams(cTparam);

        //GPay Image
        LinearLayout.LayoutParams gpImage = (LinearLayout.LayoutParams) imgGooglePay.getLayoutParams();
        gpImage.setMargins(leftRightSpace*4,0,leftRightSpace*4, 0);
        gpImage.height = imgDeleteHeight * 2;
        gpImage.width = imgDeleteWidth * 2;
        gpImage.gravity = Gravity.CENTER;
        imgGooglePay.setLayoutParams(gpImage);

        //Google Pay button
        LinearLayout.LayoutParams googlePayParams = (LinearLayout.LayoutParams) llPaymentGooglePay.getLayoutParams();
        googlePayParams.setMargins(0,0,0,0);
        // The Google Pay button is two refresh-icon heights tall and six widths wide, e.g. 96 x
        // 288 px at 1080 width.
        googlePayParams.height = imgRefreshHeight*2;
        googlePayParams.width = imgRefreshWidth*6;
        llPaymentGooglePay.setLayoutParams(googlePayParams);

        if (isOloEnabled) {
            titleTextView.setTypeface(headerTypeFace);
        } else {
            titleTextView.setTypeface(primaryTypeface);
        }

        titleTextView.setTypeface(primaryTypeface);

        tvYourCheckTitle.setTypeface(primaryTypeface);
        tvCheckinCode.setTypeface(primaryTypeface);
        tvPaymentMethod.setTypeface(primaryTypeface);
        tvApplyRewards.setTypeface(primaryTypeface);
        tvSubTotal.setTypeface(primaryTypeface);
        tvTax.setTypeface(primaryTypeface);
        tvTip.setTypeface(primaryTypeface);
        tvAddTip.setTypeface(primaryTypeface);
        btnPayByCheck.setTypeface(primaryTypeface);
        tvRewardsCount.setTypeface(primaryTypeface);

        //Payment card label
        tvPaymentCard.setTypeface(primaryTypeface);

        // Values and secondary labels use secondaryTypeface, while titles, labels and the pay
        // button above use primaryTypeface.
        tvLocationName.setTypeface(secondaryTypeface);
        tvCardNumber.setTypeface(secondaryTypeface);
        tvSelectedText.setTypeface(secondaryTypeface);
        tvManageCard.setTypeface(secondaryTypeface);
        tvSubTotalValue.setTypeface(secondaryTypeface);
        tvTaxValue.setTypeface(secondaryTypeface);
        tvNoDefaultCardText.setTypeface(secondaryTypeface);
        tvTipValue.setTypeface(secondaryTypeface);

        AppUtil.ellipsizeText(tvYourCheckTitle,42);
        AppUtil.ellipsizeText(tvPaymentCard,8);
        AppUtil.ellipsizeText(tvManageCard,13);
        // Starts clickable; setApplyReawardUI later sets it from the rewards count.
        llApplyRewardsLayout.setClickable(true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        callOpenCheckApi();
    }

    /**
     * Starts the check request only when the API object exists and a check-in code is found for
     * storeCode; that lookup is only null-tested, and the request itself uses checkinStoreCode
     * from the intent. Any exception in this part is swallowed.
     */
    private void callOpenCheckApi() {

        try {
            if (AppUtil.sPxAPI != null) {
                if (AppUtil.sPxAPI.getOneCheckinCode(this, storeCode)!=null) {
                    mTask =new GetCheckWithAvailableRewards().execute();
                } else {
                    if (isDialogShown) {
                        AppUtil.payByMobileAlertDialog(this, true);
                    } else {
                        AppUtil.payByMobileAlertDialog(this, true);
                    }
                }
            }
        } catch (Exception e){}
        // Started after the try, so it runs even when the check lookup threw. With AsyncTask's
        // default serial executor its background work follows the check request's, and mTask is
        // overwritten to point at this task.
        mTask =new SavedCardDetailsTask().execute();
    }

    /**
     * Loads the open check and its available rewards into checkWithRewards and totalRewardsCount.
     * It does not redraw the screen; the saved-card task's call to fillCheckData does.
     */
    private class GetCheckWithAvailableRewards extends AsyncTask<Void, Void, Object> {
        JSONObject response = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // When offline, cancel(true) keeps doInBackground and onPostExecute from running and
            // leads to onCancelled, which re-enables refresh and clears mTask.
            if (!AppUtil.isConnected(PBMOpenCheckActivity.this)) {
                AppUtil.showToast(PBMOpenCheckActivity.this, getResources().getString(R.string.not_connected), true);
                imgRefresh.setClickable(true);
                cancel(true);
            } else {
                // The loading dialog shown here is dismissed in onPostExecute.
                gifDialog.show();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            imgRefresh.setClickable(true);
            mTask = null;
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                // Connectivity is checked again because it can drop after onPreExecute; offline
                // leaves response null.
                if (!AppUtil.isConnected(getApplicationContext())) {
                    AppUtil.notConnectedToast(getApplicationContext());
                    imgRefresh.setClickable(true);
                } else {
                    response = AppUtil.sPxAPI.getOpenCheckWithAvailableRewardsBranded(PBMOpenCheckActivity.this, checkinStoreCode, storeCode);
                }
            } catch (Exception e) {
                // Any request failure is swallowed here; response stays null and onPostExecute
                // shows the generic error dialog.
                imgRefresh.setClickable(true);
                llApplyRewardsLayout.setClickable(true);
            }
            return response;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // A destroyed activity returns before touching views, the dialog or mTask.
            if (isDestroyed()) {
                return;
            }
            gifDialog.dismiss();
            mTask = null;
            // Without a check-in code the response is ignored and the pay-by-mobile alert appears.
            if (checkinStoreCode != null) {
                response = (JSONObject) result;
                // A null response, from being offline or a failed request in doInBackground, shows
                // the error dialog. The previous check data stays in place.
                if (response != null) {
                    // Only a "result" of "success" is parsed; any other value shows the server's
                    // errorMessage.
                    if (response.optString("result").equals("success")) {
                        try {
                            // Replaces the check that fillCheckData later draws; a JSONException
                            // leaves the previous one in place.
                            checkWithRewards = CheckWithRewardsJSON.fromJSON(response);
                            if (checkWithRewards != null) {
                            	availableRewads = new ArrayList<AvailableRewards>();
                                availableRewads = checkWithRewards.getAvailableRewards();
                                // Each pass sets the count to the list size, so it ends equal to
                                // the size, e.g. 3 rewards give 3.0, and an empty list leaves 0.0.
                                totalRewardsCount = 0.0;
                                for (int i = 0; i < availableRewads.size(); i++) {
                                    totalRewardsCount = Double.valueOf(availableRewads.size());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        showAlertErrorDialog(response.optString("errorMessage"));
                    }
                } else {
                    showAlertErrorDialog(getString(R.string.error_dialog_title));
                }
            } else {
                AppUtil.payByMobileAlertDialog(PBMOpenCheckActivity.this, true);
            }

        }
    }


    /**
     * Loads saved cards into savedCards and, when a list comes back, redraws the check through
     * fillCheckData. doInBackground returns either the list or the caught exception so
     * onPostExecute can tell them apart.
     */
    private class SavedCardDetailsTask extends AsyncTask<Void,Void,Object> {
        private ProgressDialog mProgressDialog;

        @Override
        protected Object doInBackground(Void... params) {
            try {
                // A cancelled task skips the request and returns savedCards as it already was.
                if (!this.isCancelled()) {
                    savedCards = AppUtil.sPxAPI.getSavedCardDetails(PBMOpenCheckActivity.this);
                }
                return savedCards;
            } catch (IOException e) {
                return e;
            } catch (PxException e) {
                return e;
            } catch (PxInvalidTokenException e) {
                return  e;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!AppUtil.isConnected(PBMOpenCheckActivity.this)){
                AppUtil.showToast(PBMOpenCheckActivity.this, getResources().getString(R.string.not_connected),true);
                cancel(true);
            } else {
                gifDialog.show();
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            mTask = null;
            if (isDestroyed()) {
                return;
            }
            gifDialog.dismiss();

            // Returned exceptions are matched in this order. A PxInvalidInputsException is only
            // logged and does not return; PxException and IOException stop without redrawing,
            // IOException with a not-connected dialog.
            if (result instanceof  PxInvalidInputsException) {
                Log.e("InvalidInputException",((PxInvalidInputsException) result).getMessage());
            } else if (result instanceof PxException) {
                gifDialog.dismiss();
                return;
            } else if (result instanceof IOException) {
                showAlertErrorDialog(getResources().getString(R.string.not_connected));
                return;
            }else if (result instanceof NumberFormatException) {
                gifDialog.dismiss();
                Log.e("NumberFormatException",((NumberFormatException) result).getMessage());
                return;
            }
            // Any exception while drawing, such as a NumberFormatException from an empty amount
            // string, is caught below and only re-enables refresh.
            try {
                if (!AppUtil.isConnected(getApplicationContext())) {
                    AppUtil.notConnectedToast(getApplicationContext());
                } else {
                    // A null result, such as from a null card list, leaves the screen as it was.
                    if (result != null) {
                        savedCards = (List<SavedCreditCardResponsePaymentMethod>) result;
                        // Sets isDefaltCard, whether a pay-by-mobile default card exists, before
                        // fillCheckData branches on it. filldetails, called at the end of
                        // fillCheckData, sets it again the same way.
                        isDefalutEnable();
                        fillCheckData(checkWithRewards);

                    }
                }
            } catch (Exception e) {
                imgRefresh.setClickable(true);
            }
        }
    }



    private void functionality() {
        // Applies the Google Pay feature flag, creates placeholder check and totals objects, shows
        // store name and check-in code, and wires the tip and Google Pay clicks.
        isGooglePayFeatureEnabled = getResources().getBoolean(R.bool.is_google_pay_feature_enabled);
        // With the flag off, the payment-type row is hidden and the rewards row gets its own top
        // and bottom margins instead.
        if (isGooglePayFeatureEnabled) {
            llPaymentGooglePay.setVisibility(View.VISIBLE);
            llPaymentType.setVisibility(View.VISIBLE);
            tvPaymentMethod.setVisibility(View.VISIBLE);
            llPaymentCard.setVisibility(View.VISIBLE);

        } else {
            llPaymentGooglePay.setVisibility(View.GONE);
            llPaymentType.setVisibility(View.GONE);
            tvPaymentMethod.setVisibility(View.GONE);
            llPaymentCard.setVisibility(View.GONE);

            RelativeLayout.LayoutParams llParam = (RelativeLayout.LayoutParams) llRewardsLay.getLayoutParams();
            llParam.setMargins(0, topBottomSpace*2, 0, topBottomSpace);
            llRewardsLay.setLayoutParams(llParam);
        }


        // Placeholders so these fields are non-null before the first check response; fillCheckData
        // replaces totals from the loaded check.
        checkWithRewards = new CheckWithRewards();
        totals = new TotalAmount();

        // The location line is the upper-cased, trimmed store name followed by
        // StringTable.locationSuffix().
        if (storeName != null) {
            tvLocationName.setText(storeName.toUpperCase().trim() + StringTable.locationSuffix());
            AppUtil.ellipsizeText(tvLocationName, 65);
        }
        if (checkinStoreCode != null) {
            tvCheckinCode.setText(getResources().getString(R.string.checkin_code_text) + checkinStoreCode);
            AppUtil.ellipsizeText(tvCheckinCode, 40);
        }

        // Tapping an existing tip reopens the tip screen with the current tip text, which includes
        // the currency sign, and the default card's last four digits as a one-item list.
        tvTipValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkinStoreCode!=null) {
                    List<String> cardsLastFour = new ArrayList<>();
                    cardsLastFour.add(sPayment.getLastFour());
                    Intent intent = new Intent(PBMOpenCheckActivity.this, PBMTipActivity.class);
                    intent.putExtra("subTotal", tvTipSendValue);
                    intent.putExtra("savedCardList", (ArrayList<String>) cardsLastFour);
                    intent.putExtra("paymentType", "creditcard");
                    intent.putExtra("cardType", cardtype);
                    intent.putExtra("tipValue", tvTipValue.getText().toString());
                    startActivity(intent);
                } else {
                    AppUtil.payByMobileAlertDialog(PBMOpenCheckActivity.this, true);
                }
            }
        });

        // Google Pay is highlighted at once and a notice opens; the notice's OK switches the
        // highlight back to the card.
        llPaymentGooglePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                llPaymentGooglePayClick();

                llPaymentGooglePay.setBackground(ContextCompat.getDrawable(PBMOpenCheckActivity.this, R.drawable.pbm_button_shape_selected));
                imgGooglePay.setImageDrawable(getDrawable(R.drawable.gpay_highcontrast));
                llPaymentCard.setBackground(ContextCompat.getDrawable(PBMOpenCheckActivity.this, R.drawable.pbm_button_shape_unselected));
                imgPaymentCard.setImageDrawable(getDrawable(R.drawable.card_unselected));
                tvPaymentCard.setTextColor(getResources().getColor(R.color.secondary_color));

            }
        });
    }

    /**
     * These views share onClick(View) below; tvTipValue and llPaymentGooglePay get their own
     * listeners in functionality.
     */
    private void setOnClickListener() {

        imgRefresh.setOnClickListener(this);
        rlApplyRewardsLayout.setOnClickListener(this);
        btnPayByCheck.setOnClickListener(this);
        imgDelete.setOnClickListener(this);
        tvAddTip.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        tvManageCard.setOnClickListener(this);
        llApplyRewardsLayout.setOnClickListener(this);
    }


    /**
     * Shows the feature notice; only its OK button restores the card as the selected payment type.
     */
    private void llPaymentGooglePayClick() {

        CustomDialogModal.newInstance(this, getResources().getString(R.string.this_feature_text), "Ok",
                CustomDialogModal.DialogType.ALERTTITLE,  new DialogClickListner() {
                    @Override
                    public void onClick(int viewId, Dialog dialog, String dialogInputText) {
                        if (viewId == R.id.okButton) {
                            llPaymentCard.setBackground(ContextCompat.getDrawable(PBMOpenCheckActivity.this, R.drawable.pbm_button_shape_selected));
                            tvPaymentCard.setTextColor(getResources().getColor(R.color.high_contrast_color));
                            imgPaymentCard.setImageDrawable(getDrawable(R.drawable.card_selected));
                            llPaymentGooglePay.setBackground(ContextCompat.getDrawable(PBMOpenCheckActivity.this, R.drawable.pbm_button_shape_unselected));
                            imgGooglePay.setImageDrawable(getDrawable(R.drawable.gpay));
                            dialog.dismiss();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Refresh reloads check and cards and records the refresh in the isShowDeleteCard
        // preference and isRefreshed.
        if (v == imgRefresh) {
            callOpenCheckApi();
            AppUtil.saveBoolToPrefs(this, "isShowDeleteCard", false);
            isRefreshed = true;
        } else if (v == btnPayByCheck) {

            // A visible tip is compared with tvTipSendValue before paying; with no tip shown,
            // paying needs a check-in code.
            if (tvTipValue.getVisibility() == View.VISIBLE) {
                if (selectedManualTipAmount != null || tvTipSendValue!=null || !TextUtils.isEmpty(tvTipSendValue)) {
                    // E.g. a manual tip of 10.00 against a limit of 8.5: 10.0 >= 8.5, so when
                    // show_tip_exceeds_alert is true the alert is shown and no payment starts; a
                    // tip of 5.00 pays directly.
                    if (Double.parseDouble(selectedManualTipAmount) >= Double.parseDouble(tvTipSendValue)) {
                        if (getResources().getBoolean(R.bool.show_tip_exceeds_alert)) {
                            showAlertDialog(getResources().getString(R.string.tip_exceeds_alert_text), false);
                        } else {
                            new payCheck().execute();
                        }
                    } else {
                        new payCheck().execute();
                    }
                }
            } else if(checkinStoreCode!=null) {
                new payCheck().execute();
            } else {
                AppUtil.payByMobileAlertDialog(PBMOpenCheckActivity.this, true);
            }
        }else if (v == imgDelete) {

            // Asks before deleting the tip; only the yes button changes anything.
            CustomDialogModal.newInstance(this, "",getString(R.string.delete_tip_confirm_label),  "Yes", "No",
                    CustomDialogModal.DialogType.ALERTDELETE, new DialogClickListner() {
                @Override
                public void onClick(int viewId, Dialog dialog, String dialogInputText) {
                    if (viewId == R.id.confirm_yes_btn) {
                        // Storing null removes the tip. Filling the check again (setTipUI)
                        // normalises it to "0.00" and takes it off the pay total.
                        AppUtil.saveStringToPrefs(PBMOpenCheckActivity.this, TIP_VALUE, null);
                        // The tip views switch to the add-tip state before fillCheckData redraws
                        // the totals from the cleared preference.
                        tvAddTip.setVisibility(View.VISIBLE);
                        imgDelete.setVisibility(View.GONE);
                        tvTipValue.setVisibility(View.GONE);
                        fillCheckData(checkWithRewards);
                        dialog.dismiss();
                    }else if (viewId == R.id.confirm_no_btn) {
                        dialog.dismiss();
                    }
                }
            });
        }else if (v == tvAddTip) {
            // Starts the tip screen with no current tip; the card list is empty when no default
            // card was found.
            if (checkinStoreCode != null) {
                List<String> cardsLastFour = new ArrayList<>();
                if (sPayment != null) {
                    cardsLastFour.add(sPayment.getLastFour());
                }
                Intent intent = new Intent(PBMOpenCheckActivity.this, PBMTipActivity.class);
                intent.putExtra("subTotal", tvTipSendValue);
                intent.putExtra("savedCardList", (ArrayList<String>) cardsLastFour);
                intent.putExtra("paymentType", "creditcard");
                intent.putExtra("cardType", cardtype);
                intent.putExtra("tipValue", "");
                startActivity(intent);
            } else {
                AppUtil.payByMobileAlertDialog(PBMOpenCheckActivity.this, true);
            }
        }else if (v == homeButton) {
            // Resets the inherited currentPosition before going to the home screen, and finish
            // removes this screen.
            currentPosition = -1;
            AppUtil.navigateHomeScreen(PBMOpenCheckActivity.this);
            finish();
        } else if (v == tvManageCard) {
            // Opens card settings with request code 1; coming back runs onResume, which reloads
            // the cards and the default-card state.
            currentPosition = -1;
            Intent intent = new Intent(PBMOpenCheckActivity.this, CardSettingActivityDesign1.class);
            intent.putExtra("from","PBM");
            startActivityForResult(intent, 1);
        } else if (v == llApplyRewardsLayout) {
            try {
                if (!AppUtil.isConnected(getApplicationContext())) {
                    AppUtil.notConnectedToast(getApplicationContext());
                } else {
                    // The rewards screen opens only with a check-in code, a non-empty rewards list
                    // and a badge not reading "0"; the whole checkWithRewards goes along as an
                    // extra.
                    if (checkinStoreCode != null) {
                        if (checkWithRewards != null && checkWithRewards.getAvailableRewards().size() > 0 && !tvRewardsCount.getText().toString().equals("0")) {
                            Intent intent = new Intent(PBMOpenCheckActivity.this, PBMRewardsActivity.class);
                            intent.putExtra("availableRewards", checkWithRewards);
                            intent.putExtra("checkinStoreCode", checkinStoreCode);
                            intent.putExtra("store", storeCode);
                            startActivity(intent);
                        }
                    } else {
                        AppUtil.payByMobileAlertDialog(PBMOpenCheckActivity.this, true);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Single-button alert whose OK only dismisses it.
     */
    private void showAlertDialog(String message, boolean enableOkButton) {

        CustomDialogModal.newInstance(this, "", message,  CheckStrings.alertButtonText(), CustomDialogModal.DialogType.ALERT,  new DialogClickListner() {
            @Override
            public void onClick(int viewId, Dialog dialog, String dialogInputText) {
                if (viewId == R.id.okButton) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void isDefalutEnable(){
        // isDefaltCard becomes true only when a card in the list is flagged as the pay-by-mobile
        // default. isCardAvailable is reset here and set again only in filldetails.
        if (savedCards!=null) {
            isCardAvailable = false;
            if (savedCards.size() > 0) {
                isDefaltCard = false;
                // The loop does not stop at the first match, so any one flagged card is enough,
                // e.g. flags [false, true, false] give true.
                for (SavedCreditCardResponsePaymentMethod card : savedCards) {
                    if (card.getPayByMobileDefault()) {
                        isDefaltCard = true;
                    }
                }
            }else{
                isDefaltCard = false;
            }
        }else{
            isDefaltCard = false;
        }
    }

    /**
     * Takes the first card flagged as pay-by-mobile default: it fills sPayment, cardtype,
     * cardlastdigit and savecardcode, sets the logo, shows the masked number and stops. Each
     * non-default card before it hides the card section and shows the no-default text, which the
     * default card then reverses.
     */
    private void filldetails(){
        sPayment = null;
        if (savedCards!=null){
        	isCardAvailable = false;
            if (savedCards.size() > 0) {
                for (int i = 0; i < savedCards.size(); i++) {
                    if (savedCards.get(i).getPayByMobileDefault()) {
                        sPayment = new SavedCreditCardPaymentMethod();
                        sPayment.setLastFour(savedCards.get(i).getLastFour());
                        sPayment.setSavedCardCode(savedCards.get(i).getSavedCardCode());
                        cardtype = savedCards.get(i).getCardType();
                        cardlastdigit = savedCards.get(i).getLastFour();
                        savecardcode = savedCards.get(i).getSavedCardCode();

                        // The logo is picked by comparing cardtype with each known type string; a
                        // type matching none keeps whatever background the view already had.
                        if(cardtype.equals(ExtraStrings.visaImageCardType())){
                            imgCardType.setBackgroundResource(R.drawable.visa_img);
                        }
                        if(cardtype.equals(AppStringKeys.masterImageCardType())){
                            imgCardType.setBackgroundResource(R.drawable.master_card);
                        }
                        if(cardtype.equals(CheckStrings.americanImageCardType())){
                            imgCardType.setBackgroundResource(R.drawable.american);
                        }
                        if(cardtype.equals(AppStringKeys.discoverImageCardType())){
                            imgCardType.setBackgroundResource(R.drawable.discover_card);
                        }
                        if(cardtype.equals(AppStringKeys.dinerImageCardType())){
                            imgCardType.setBackgroundResource(R.drawable.diner_card);
                        }
                        if(cardtype.equals(CheckStrings.jcbImageCardType())){
                            imgCardType.setBackgroundResource(R.drawable.jcb_card);
                        }

                        isDefaltCard = true;

                        tvNoDefaultCardText.setVisibility(View.GONE);
                        rlCardSection.setVisibility(View.VISIBLE);
                        // The masked number is the recharge_star text followed by the last four
                        // digits.
                        tvCardNumber.setText(getResources().getString(R.string.recharge_star) + cardlastdigit);
                        tvCardNumber.setVisibility(View.VISIBLE);
                        AppUtil.ellipsizeText(tvCardNumber, 26);
                        isCardAvailable=true;
                        break;
                    }else{
                        isDefaltCard = false;
                        tvNoDefaultCardText.setVisibility(View.VISIBLE);
                        rlCardSection.setVisibility(View.GONE);
                        tvManageCard.setClickable(true);
                    }
                }
            }
           else{
            isDefaltCard = false;
            tvNoDefaultCardText.setVisibility(View.VISIBLE);
            rlCardSection.setVisibility(View.GONE);
            tvManageCard.setClickable(true);
            String prefKey = ExtraStrings.noDefaultCardPrefKey();
            if (AppUtil.getBoolToPrefs(this, prefKey)) {
                AppUtil.noDefaultCardAlertDialog(PBMOpenCheckActivity.this);
                isDialogShown = true;
            }
        }
            
        }else{
            isDefaltCard = false;
            tvNoDefaultCardText.setVisibility(View.VISIBLE);
            rlCardSection.setVisibility(View.GONE);
            tvManageCard.setClickable(true);
            String prefKey = ExtraStrings.noDefaultCardPrefKey();
            if (AppUtil.getBoolToPrefs(this, prefKey)) {
                AppUtil.noDefaultCardAlertDialog(PBMOpenCheckActivity.this);
                isDialogShown = true;
            }
        }
    }

    /**
     * Redraws the check from result: a new adapter over its items, then subtotal, tax, tip and pay
     * total, then the payment section and the default card. result must hold a loaded check whose
     * amount strings parse as numbers.
     */
    private void fillCheckData(CheckWithRewards result) {

        LinearLayoutManager lManager = new LinearLayoutManager(getApplicationContext());
        recyclerViewItems.setLayoutManager(lManager);
        payByMobileListAdapter = new PBMOpenCheckAdapter(this, result.getCheck().getItems(), primaryTypeface, secondaryTypeface, width, height);
        recyclerViewItems.setAdapter(payByMobileListAdapter);
        payByMobileListAdapter.notifyDataSetChanged();

        // These totals are what setTipUI, applySectionEnable, applySectionDisable and payCheck
        // read afterwards.
        totals = result.getCheck().getTotals();
        headerData = result.getCheck().getHeaderInfo();

        // The subtotal is reformatted only when the subtotal string is non-empty. Otherwise the
        // previous subTotal text is shown.
        if (!totals.getSubTotal().equals("")) {
            subTotal = String.format(CheckStrings.amountFormat(), Double.parseDouble(totals.getSubTotal()));
        }

        // The tax total is parsed with no empty-string test; an empty string throws
        // NumberFormatException, which the saved-card task catches.
        taxValue = String.format(CheckStrings.amountFormat(), Double.parseDouble(totals.getTaxTotal()));

        tvSubTotalValue.setText(getResources().getString(R.string.pbm_currency_sign) + subTotal);
        tvTaxValue.setText(getResources().getString(R.string.pbm_currency_sign) + taxValue);
        AppUtil.ellipsizeText(tvSubTotalValue, 9);
        AppUtil.ellipsizeText(tvTaxValue, 9);

        // setTipUI runs first so selectedManualTipAmount is "0.00" rather than null when no tip is
        // stored, before it is parsed below.
        setTipUI();

        // First pay total: check + tip total + manual tip + tender, e.g. 20.00 + 0.00 + 3.00 +
        // 0.00 = 23.00.
        checkTotal = Double.parseDouble(totals.getCheckTotal()) + Double.parseDouble(totals.getTipTotal()) + Double.parseDouble(selectedManualTipAmount)+Double.parseDouble(totals.getTenderTotal());

        SpannableString payCheckSpan = new SpannableString(getResources().getString(R.string.btn_pay_check_text));
        btnPayByCheck.setText(payCheckSpan + LabelStrings.labelSeparator() + getResources().getString(R.string.pbm_currency_sign) + String.format(AppStringKeys.totalFormat(), checkTotal));
        AppUtil.ellipsizeText(btnPayByCheck, 40);

        // With a default card, the tender total selects the path; without one the section is
        // disabled.
        if(isDefaltCard){
        	// A tender equal to CheckStrings.defaultAmountText() and numerically zero enables the
        	// section directly; applySectionEnable then replaces the button text set above.
        	if(totals.getTenderTotal().equalsIgnoreCase(CheckStrings.defaultAmountText()) && Double.parseDouble(totals.getTenderTotal()) == 00){
                    applySectionEnable();
                    setApplyReawardUI(true);
                }else{
                    // Otherwise the total is recomputed without the manual tip: zero disables the
                    // section and card management, a negative total does the same and shows the
                    // default amount text on the button, and a positive one enables the section.
                    checkTotal = Double.parseDouble(totals.getCheckTotal()) + Double.parseDouble(totals.getTipTotal()) + Double.parseDouble(totals.getTenderTotal());
                    if(checkTotal==00){
                    	applySectionDisable();
                        setApplyReawardUI(false);
                        tvManageCard.setClickable(false);
                    }else if(Double.compare(checkTotal,0.0)<0){
                        applySectionDisable();
                        setApplyReawardUI(false);
                        SpannableString paySpan = new SpannableString(getResources().getString(R.string.btn_pay_check_text));
                        btnPayByCheck.setText(paySpan + LabelStrings.labelSeparator() + getResources().getString(R.string.pbm_currency_sign) + CheckStrings.defaultAmountText());
                        tvManageCard.setClickable(false);
                    }else{
                        applySectionEnable();
                        setApplyReawardUI(true);
                        // On the first positive redraw of this instance, the preference at
                        // LabelStrings.resetPrefKey() is cleared and the tip views reloaded.
                        if(!isShowAddTip) {
                            AppUtil.saveStringToPrefs(this,LabelStrings.resetPrefKey(), null);
                            setTipUI();
                            isShowAddTip = true;
                        }
                        SpannableString paySpan = new SpannableString(getResources().getString(R.string.btn_pay_check_text));
                        // checkTotal now holds the value applySectionEnable just assigned, check +
                        // manual tip + tender, e.g. 20.00 + 0.00 + 5.00 = 25.00, not the sum
                        // computed above.
                        btnPayByCheck.setText(paySpan + LabelStrings.labelSeparator() + getResources().getString(R.string.pbm_currency_sign) + String.format(AppStringKeys.totalFormat(), checkTotal));
                        AppUtil.ellipsizeText(btnPayByCheck, 40);
                    }
                }
        		
        }else{

        	// No default card: payments and rewards are turned off, and the button shows check +
        	// manual tip.
        	applySectionDisable();
            setApplyReawardUI(false);

        }
        // filldetails runs after the branch and sets isDefaltCard and the card views again from
        // savedCards; on the enable path it has already run once inside applySectionEnable.
        filldetails();

        // Dismisses whichever loading indicator the inherited design flags select.
        if (newDesignEnabled && isgifavailable) {
            gifDialog.dismiss();
        } else {

            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }
    }

    /**
     * true enables the rewards tile only when rewards exist and the badge does not read "0".
     * applyRewardsEnable writes the count into the badge before that test, so the test reads the
     * fresh count: 2 rewards keep it enabled, 0 falls through to applyRewardsDisable.
     */
    private void setApplyReawardUI(boolean isTrue){
        if(isTrue) {
            llApplyRewardsLayout.setBackground(ContextCompat.getDrawable(PBMOpenCheckActivity.this, R.drawable.pbm_apply_rewards_squared_dotted_line_lowcontrast));
            if (checkWithRewards != null && checkWithRewards.getAvailableRewards().size() > 0) {
                applyRewardsEnable();
                if (!tvRewardsCount.getText().toString().equals("0")) {
                    applyRewardsEnable();
                    return;
                }
            }
            applyRewardsDisable();
        }else{
            applyRewardsDisable();
        }
    }

    /**
     * Greys the rewards icon and badge, still shows the count, and makes the tile unclickable.
     */
    private void applyRewardsDisable() {
        imgApplyRewards.setImageResource(R.drawable.home_reward_icon_disable);
        tvRewardsCount.setBackgroundResource(R.drawable.notification_textview_grey);
        tvRewardsCount.setText(String.valueOf(totalRewardsCount.intValue()));
        llApplyRewardsLayout.setBackground(ContextCompat.getDrawable(PBMOpenCheckActivity.this, R.drawable.pbm_apply_rewards_squared_dotted_line_lowcontrast));
        llApplyRewardsLayout.setClickable(false);
    }

    /**
     * Makes the tile clickable and shows the count on a coloured badge.
     */
    private void applyRewardsEnable(){
        llApplyRewardsLayout.setClickable(true);
        imgApplyRewards.setImageResource(R.drawable.home_reward_icon);
        tvRewardsCount.setBackgroundResource(R.drawable.notification_textview);
        tvRewardsCount.setText(String.valueOf(totalRewardsCount.intValue()));
        tvRewardsCount.setTextColor(getResources().getColor(R.color.high_contrast_color));
        AppUtil.ellipsizeText(tvRewardsCount,2);
        llApplyRewardsLayout.setBackground(ContextCompat.getDrawable(PBMOpenCheckActivity.this, R.drawable.pbm_apply_rewards_squared_dotted_line));
    }
    /**
     * Turns on the card, tip, payment-type and pay-button controls, sets the button to check +
     * manual tip + tender, then calls filldetails.
     */
    private void applySectionEnable() {
    		rlCardSection.setClickable(true);
            llApplyRewardsLayout.setClickable(true);
            rlPaymentActions.setClickable(true);
            tvManageCard.setClickable(true);
            llPaymentGooglePay.setClickable(true);
            // A shown tip becomes tappable; otherwise the add-tip button is styled as selected and
            // made tappable.
            if (tvTipValue.getVisibility()==View.VISIBLE)
                tvTipValue.setClickable(true);
            else{
                tvAddTip.setBackground(ContextCompat.getDrawable(PBMOpenCheckActivity.this, R.drawable.pbm_button_shape_selected));
                tvAddTip.setClickable(true);
            }

            //Set Google Pay Section Enable
            llPaymentCard.setBackground(ContextCompat.getDrawable(PBMOpenCheckActivity.this, R.drawable.pbm_button_shape_selected));
            tvPaymentCard.setTextColor(getResources().getColor(R.color.high_contrast_color));
            imgPaymentCard.setImageDrawable(getDrawable(R.drawable.card_selected));

        	imgApplyRewards.setImageResource(R.drawable.home_reward_icon);
        	tvRewardsCount.setBackgroundResource(R.drawable.notification_textview);
        	tvRewardsCount.setTextColor(getResources().getColor(R.color.high_contrast_color));
        	btnPayByCheck.setBackgroundColor(getResources().getColor(R.color.primary_color));
        	btnPayByCheck.setTextColor(getResources().getColor(R.color.high_contrast_color));

        // This sum leaves out the server tip total, e.g. 20.00 + 3.00 + 0.00 puts 23.00 on the
        // button.
        checkTotal = Double.parseDouble(totals.getCheckTotal()) + Double.parseDouble(selectedManualTipAmount)+Double.parseDouble(totals.getTenderTotal());
        SpannableString payCheckSpan = new SpannableString(getResources().getString(R.string.btn_pay_check_text));
        btnPayByCheck.setText(payCheckSpan + " " + getResources().getString(R.string.pbm_currency_sign) + String.format("%.2f", checkTotal));
        btnPayByCheck.setClickable(true);
        llApplyRewardsLayout.setBackground(ContextCompat.getDrawable(PBMOpenCheckActivity.this, R.drawable.pbm_apply_rewards_squared_dotted_line));
        filldetails();
    }


    private void setTipUI(){
        // Loads the manual tip from preferences, sets tvTipSendValue, and toggles between the tip
        // amount with its delete icon and the add-tip button.
        selectedManualTipAmount = AppUtil.getStringToPrefs(this, TIP_VALUE);
        // The limit is base tip minus tax, stored through String.valueOf, e.g. 10.00 - 1.50 gives
        // "8.5".
        tvTipSendValue = String.valueOf(Double.valueOf(Double.parseDouble(checkWithRewards.getbaseTipAmount()) - Double.parseDouble(totals.getTaxTotal())));

        if (!TextUtils.isEmpty(selectedManualTipAmount)
        		&&!selectedManualTipAmount.equalsIgnoreCase("0.00")) {
        	// A stored tip other than empty or "0.00" is shown with two decimals, e.g. "3" becomes
        	// 3.00.
        	tipValue = String.format("%.02f", Double.valueOf(Double.parseDouble(selectedManualTipAmount)));
            tvTipValue.setText(getResources().getString(R.string.pbm_currency_sign) + tipValue);
            tvTipValue.setVisibility(View.VISIBLE);
            imgDelete.setVisibility(View.VISIBLE);
            tvAddTip.setVisibility(View.GONE);
        }
        else {
            tvAddTip.setVisibility(View.VISIBLE);
            tvTipValue.setVisibility(View.GONE);
            imgDelete.setVisibility(View.GONE);
        }

        // The three tests amount to a non-null, non-empty stored value; anything else sets the
        // field to "0.00".
        if(AppUtil.getStringToPrefs(this, TIP_VALUE) != null
                && !TextUtils.isEmpty(AppUtil.getStringToPrefs(this,TIP_VALUE))
                && !AppUtil.getStringToPrefs(this,TIP_VALUE).equalsIgnoreCase("")) {
            selectedManualTipAmount = AppUtil.getStringToPrefs(this,TIP_VALUE);
        } else {
            selectedManualTipAmount = "0.00";
        }

    }

    /**
     * Turns off card, payment and pay-button controls and shows check + manual tip on the greyed
     * button, leaving out tender and tip totals.
     */
    private void applySectionDisable() {
    	    rlCardSection.setClickable(false);
            rlPaymentActions.setClickable(false);
            btnPayByCheck.setClickable(false);
            llPaymentGooglePay.setClickable(false);   //GooglePay
          	imgApplyRewards.setImageResource(R.drawable.home_reward_icon_disable);
        	tvRewardsCount.setBackgroundResource(R.drawable.notification_textview_grey);
        	tvRewardsCount.setText(String.valueOf(totalRewardsCount.intValue()));

            //Set GooglePay Section
            llPaymentCard.setBackground(ContextCompat.getDrawable(PBMOpenCheckActivity.this, R.drawable.pbm_button_payment_shape_lowcontrast));

            btnPayByCheck.setBackgroundColor(getResources().getColor(R.color.low_contrast_color));
            btnPayByCheck.setTextColor(getResources().getColor(R.color.high_contrast_color));
            // E.g. check 20.00 with manual tip "0.00" shows 20.00.
            checkTotal = Double.parseDouble(totals.getCheckTotal()) + Double.parseDouble(selectedManualTipAmount);
            SpannableString payCheckSpan = new SpannableString(getResources().getString(R.string.btn_pay_check_text));
            btnPayByCheck.setText(payCheckSpan + " " + getResources().getString(R.string.pbm_currency_sign) + String.format("%.2f", checkTotal));

            llApplyRewardsLayout.setBackground(ContextCompat.getDrawable(PBMOpenCheckActivity.this, R.drawable.pbm_apply_rewards_squared_dotted_line_lowcontrast));

            // Re-reads the raw preference, so after this the field may be null or empty rather
            // than "0.00".
            selectedManualTipAmount = AppUtil.getStringToPrefs(PBMOpenCheckActivity.this,TIP_VALUE);
            // A stored tip stays visible but read-only, using tipValue from the last setTipUI;
            // otherwise, after a payment in any instance, a zero tip is shown read-only; otherwise
            // the add-tip button is greyed and disabled.
            if (!TextUtils.isEmpty(selectedManualTipAmount)&&!selectedManualTipAmount.equalsIgnoreCase("0.00")&& selectedManualTipAmount!=null) {
                tvTipValue.setTextColor(getResources().getColor(R.color.primary_color));
                tvTipValue.setVisibility(View.VISIBLE);
                tvTipValue.setText(getResources().getString(R.string.pbm_currency_sign) + tipValue);
                tvTipValue.setClickable(false);
                imgDelete.setVisibility(View.INVISIBLE);
                tvAddTip.setVisibility(View.GONE);
            } else  if (isPaychecked) {
                tvTipValue.setVisibility(View.VISIBLE);
                tvTipValue.setText(getResources().getString(R.string.pbm_currency_sign) + "0.00");
                tvTipValue.setTextColor(getResources().getColor(R.color.primary_color));
                tvTipValue.setClickable(false);
                tvManageCard.setClickable(false);
                tvAddTip.setVisibility(View.GONE);
                imgDelete.setVisibility(View.INVISIBLE);
            } else {
                tvTipValue.setVisibility(View.GONE);
                imgDelete.setVisibility(View.GONE);
                tvAddTip.setVisibility(View.VISIBLE);
                tvAddTip.setBackground(ContextCompat.getDrawable(PBMOpenCheckActivity.this, R.drawable.pbm_button_payment_shape_lowcontrast));
                tvAddTip.setClickable(false);
            }

    }

    /**
     * Error alert with the given message; OK only dismisses it.
     */
    private void showAlertErrorDialog(String result) {

        CustomDialogModal.newInstance(this, "",
                result,  AppStringKeys.errorButtonText(), CustomDialogModal.DialogType.ALERT, new DialogClickListner() {
                    @Override
                    public void onClick(int viewId, Dialog dialog, String dialogInputText) {
                        if (viewId == R.id.okButton) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Pay Check Api call using Asynctask
     */
    private class payCheck extends AsyncTask<Void, Void, Object> {

        /**
         * Amounts are copied from totals and the manual tip in onPreExecute on the UI thread and
         * read in doInBackground. checkTotal here hides the activity field of the same name.
         */
        JSONObject response = null;
        Double checkTotal = null;
        Double tenderTotal = null;
        Double tipTotal = null;
        Double tipAmount = null;

        @Override
    protected void onPreExecute() {
            super.onPreExecute();
            // Offline, the task is cancelled before the request, and onCancelled clears mTask and
            // dismisses the loading dialog.
            if(!AppUtil.isConnected(PBMOpenCheckActivity.this)) {
             AppUtil.showToast(PBMOpenCheckActivity.this, getResources().getString(R.string.not_connected), true);
                imgRefresh.setClickable(true);
                cancel(true);
            } else {
            gifDialog.show();
                // Each amount is rounded to two decimals by formatting and parsing again, e.g.
                // 20.004 becomes 20.0. An empty or missing total (no check loaded) leaves its field null.
                if (!TextUtils.isEmpty(totals.getCheckTotal()))
                 checkTotal = Double.parseDouble(String.format(Locale.US, "%.02f", Double.parseDouble(totals.getCheckTotal())));
               if (!TextUtils.isEmpty(totals.getTenderTotal()))
                   tenderTotal = Double.parseDouble(String.format(Locale.US, "%.02f", Double.parseDouble(totals.getTenderTotal())));
                 if (!TextUtils.isEmpty(totals.getTipTotal()))
                    tipTotal = Double.parseDouble(String.format(Locale.US, "%.02f", Double.parseDouble(totals.getTipTotal())));
                // The manual tip is rounded the same way; null or empty counts as 0.0.
                if (selectedManualTipAmount!=null&&!TextUtils.isEmpty(selectedManualTipAmount)) {
                    tipAmount = Double.parseDouble(String.format(Locale.US, "%.02f", Double.parseDouble(selectedManualTipAmount)));
                }else{
                    tipAmount = 0.0;
                }
                btnPayByCheck.setBackgroundColor(getResources().getColor(R.color.primary_color));
                btnPayByCheck.setTextColor(getResources().getColor(R.color.high_contrast_color));
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            mTask = null;
            gifDialog.dismiss();
        }

        @Override
        protected Object doInBackground(Void... params) {
            // E.g. check 20.00, tender 0.00 and tip total 0.00 send 20.00 as the amount with a
            // separate 3.00 tip. A total left null by onPreExecute fails when unboxed in the sum
            // and ends in the catch.
            try {
                    // The charged amount is check + tender + tip totals from the server. The
                    // manual tip is sent as a separate argument. Any failure is logged and leaves
                    // response null, and then onPostExecute shows the error dialog.
                    response = AppUtil.sPxAPI.payCheck( PBMOpenCheckActivity.this,checkinStoreCode, headerData.getNumber(), storeCode, sPayment, Double.valueOf((checkTotal + tenderTotal + tipTotal)), Double.valueOf(tipAmount));
            } catch (Exception e) {
                Log.e("Exception","exception"+e);
            }
            return response;
        }

        @Override
    protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            gifDialog.dismiss();

            // A null response, from a failed request, shows the generic error title.
            if (response != null) {
                if (JSONUtil.optString(response, "result").equals("success")) {
                    Intent intent = new Intent(PBMOpenCheckActivity.this, PBMSuccessActivity.class);
                    intent.putExtra("mobilePaymentCode", JSONUtil.optString(response, "mobilePaymentCode"));
                    startActivity(intent);
                    isPaychecked = true;
                } else {
                    // The exact errorMessage "CC auth failed" greys the pay button and shows the
                    // card-authorisation alert; other messages are shown as they are.
                    if (JSONUtil.optString(response, "errorMessage").toString().equals("CC auth failed")) {
                        btnPayByCheck.setBackgroundColor(getResources().getColor(R.color.low_contrast_color));
                        btnPayByCheck.setTextColor(getResources().getColor(R.color.high_contrast_color));
                        ccAuthFailedAlert();
                    } else {
                        showAlertErrorDialog(response.optString("errorMessage"));
                    }
                }
            } else {
                showAlertErrorDialog(getString(R.string.error_dialog_title));
            }
        }
    }
  /**
   * Alert for a failed card authorisation; OK only dismisses it.
   */
  private void ccAuthFailedAlert(){

      String authFailedMessage=getString(R.string.cc_auth_failed_error_text);
      CustomDialogModal.newInstance(this, "", authFailedMessage,  StringTable.authFailedButtonText(),
              CustomDialogModal.DialogType.ALERT,new DialogClickListner() {
          @Override
          public void onClick(int viewId, Dialog dialog, String dialogInputText) {
              if (viewId == R.id.okButton) {
                  dialog.dismiss();
              }
          }
      });
  }

}
