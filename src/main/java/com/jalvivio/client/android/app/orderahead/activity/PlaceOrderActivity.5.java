package com.jalvivio.client.android.app.orderahead.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.CateringSavedCardsAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.PlaceOrderCardDetailAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.ServiceFeeAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.Accounts;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.FeesItem;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.helper.RemainderInterface;
import com.jalvivio.client.android.app.orderahead.helper.SplitPaymentConfigs;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import strings.AppStringKeys;

import app.constants.StringTable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import org.json.JSONException;
import org.json.JSONObject;

import keys.BasketKeys;

/**
 * Checkout screen for the order basket. It also handles network responses (NetworkListener) and
 * remainder callbacks (RemainderInterface).
 */
public class PlaceOrderActivity extends BaseActivity implements View.OnClickListener, NetworkListener, RemainderInterface {
    boolean isMMEnabled=false;
    ApiService apiService;
    private boolean IsOnlyGift;

    private CreateBasket basket;
    private com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
    String subTotal = "";
    private Store store;

    String paymentType = "";
    ArrayList<String> savedCardList = new ArrayList<>();

    private CardDetailsActivity.CardInfo cardInfo;
    private Accounts account;
    private boolean isCreditCard;
    private boolean isNewCard;
    private boolean isNewGiftCard;
    private GiftCardActivity.GiftCardInfo giftCradInfo;

    private boolean isOnlyCash;
    private String deliveryMode = null;

    private List<String> headerList;

    private String screenType;

    private double creditCardBalance;
    private double totalBalance;
    private double giftbalance;
    private String giftCardNumber;

    private String OldCreditCardDetails;
    private String NewCreditCardDetails;
    private String SinglePaymentDetails;
    FrameLayout locationAlertMainLayout;

    private String multiplePaymentDetails;
    private String multiplePaymentDetails2;

    private String giftCardSuffixValue = "";
    private String creditCardSuffixValue = "";

    /**
     * Static, so the value is shared by every instance. It is set to true when the tip screen
     * returns with result code 321.
     */
    public static boolean isTip;
    /**
     * Static and shared by every instance. addTipFunctionality clears it before any tip is added.
     */
    public static boolean isDelete;
    String localCurbStoreCode="";

    ImageView  slideMenuImageView , slideMenuHomeImageView;
    PlaceOrderCardDetailAdapter placeOrderCardDetailAdapter;
    List<SplitPaymentConfigs> list;
    private TextView joinTextview;
    private LinkedHashMap<String, List<String>> childList;
    LinearLayout cashTotalLinearLayout;
    private RecyclerView paymentOptionRecyclerView;

    /**
     * Base size for scaling views in the fee popups. For example, height 2000 gives OK padding
     * (int)(2000*0.0109)=21 and top margin (int)(2000*0.0224)=44. Width 1080 gives an OK button
     * (int)(1080*0.2481)=267 wide.
     */
    int width, height;

    /**
     * Sends jsonObject as the dispatch address of the current basket. Only jsonObject goes into
     * the request.
     */
    private void setDeliveryInstructionApi( JSONObject jsonObject,String serviceDelNote) {
        apiService.makeAddDispatchAddressRequest(getBasketId(),jsonObject);
    }
    /**
     * Modal popup that always shows one delivery-fee row. feesList is used only to choose the
     * popup size. If feesList is null, the width and height stay as copied from the window.
     */
    private void showDeliveryFeePopup(List<FeesItem> feesList) {
        final Dialog dialogBuilder = new Dialog(PlaceOrderActivity.this,R.style.AlertDialog);
        final View layoutView = getLayoutInflater().inflate(R.layout.delivery_fee_layout, null);
        // Throws at once if the dialog has no window, so the later direct getWindow() calls can
        // assume one exists.
        Objects.requireNonNull(dialogBuilder.getWindow()).setGravity(Gravity.CENTER);
        // Back press and outside taps do not close the popup. Only the OK button dismisses it.
        dialogBuilder.setCancelable(false);
        dialogBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogBuilder.setContentView(layoutView);

        Window window = dialogBuilder.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
        }
        // The size is set after show(). copyFrom takes the live attributes, so the gravity, dim
        // flag and dim amount set above survive and only width and height change.
        dialogBuilder.show();

        LinearLayout headerLayout = (LinearLayout) layoutView.findViewById(R.id.headerLayout);
        TextView dialogButton = (TextView) layoutView.findViewById(R.id.tvPopupTitle);
        TextView serviceFeeDesc = (TextView) layoutView.findViewById(R.id.service_fee_desc);
        TextView tvOkBtn = (TextView) layoutView.findViewById(R.id.tvOkBtn);
        // Accessibility label read for the OK button.
        AppUtil.setADALabelWithRoleAndHeading(tvOkBtn,"Double tap Ok to go back to place order","",false);

        ImageView cancel = (ImageView) layoutView.findViewById(R.id.ivPopupClose);

        RecyclerView rvOrderList = (RecyclerView) layoutView.findViewById(R.id.rcvOrderList);

        // The delivery fee popup always shows a single delivery fee line
        List<FeesItem> feesItemList = new ArrayList<>();
        FeesItem feesItem1 = new FeesItem();
        feesItem1.setDescription(getApplicationContext().getResources().getString(R.string.order_detail_delivery_fee_text));
        feesItemList.add(feesItem1);
        ServiceFeeAdapter serviceFeeAdapter = new ServiceFeeAdapter(PlaceOrderActivity.this,feesItemList,width, height);

        String dateString = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd hh:mm");
        try {
            simpleDateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int deviceWidth = displayMetrics.widthPixels;
        int deviceHeight = displayMetrics.heightPixels;

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialogBuilder.getWindow().getAttributes());

        // Example screen of 1080x2340. With more than three fees the popup is (int)(1080*0.8f)=864
        // wide and (int)(2340*0.505f)=1181 tall, so the list scrolls. With three or fewer it is
        // 864 wide and wraps its content.
        if(feesList!=null){
            if(feesList.size()>3){
                layoutParams.width = (int) (deviceWidth * 0.8f);
                layoutParams.height = (int) (deviceHeight * 0.505f);

                int padding = (int) (height * 0.0109);
                int imgWidth = (int) (width * 0.2481);
                // This cast requires tvOkBtn to sit in a RelativeLayout in the inflated layout.
                // Otherwise it throws ClassCastException.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvOkBtn.getLayoutParams();
                params.setMargins(0, (int) (height * 0.0224), 0, 0);
                params.width = imgWidth;
                tvOkBtn.setLayoutParams(params);
                tvOkBtn.setPadding(0, padding, 0, padding);

            }else {
                // These casts require headerLayout and rvOrderList to sit directly in
                // LinearLayouts in delivery_fee_layout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                headerLayout.setLayoutParams(params);

                LinearLayout.LayoutParams recyclerParams = (LinearLayout.LayoutParams) rvOrderList.getLayoutParams();
                recyclerParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                recyclerParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                rvOrderList.setLayoutParams(recyclerParams);

                layoutParams.width = (int) (deviceWidth * 0.8f);
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

                int padding = (int) (height * 0.0109);
                int imgWidth = (int) (width * 0.2481);
                RelativeLayout.LayoutParams okParams = (RelativeLayout.LayoutParams) tvOkBtn.getLayoutParams();
                okParams.setMargins(0, (int) (height * 0.0224), 0, 0);
                okParams.width = imgWidth;
                tvOkBtn.setLayoutParams(okParams);
                tvOkBtn.setPadding(0, padding, 0, padding);
            }

        }

        // Applies the computed size. Without this call the popup keeps its default window size.
        dialogBuilder.getWindow().setAttributes(layoutParams);

        rvOrderList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvOrderList.setAdapter(serviceFeeAdapter);
        Utils.convertTextViewFont(this, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, serviceFeeDesc);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, dialogButton,tvOkBtn);

        tvOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuilder.dismiss();
            }
        });

        // Hides the progress bar once the popup is on screen.
        dismissProgressBar();
    }
    /**
     * Modal popup that lists every item of feesList, one row each. It uses the same size rule as
     * the delivery popup: more than three rows gets a fixed height of 50.5% of the screen.
     */
    public void showServiceFeePopup(List<FeesItem> feesList) {
        final Dialog dialogBuilder = new Dialog(PlaceOrderActivity.this,R.style.AlertDialog);
        final View layoutView = getLayoutInflater().inflate(R.layout.service_fee_layout, null);
        Objects.requireNonNull(dialogBuilder.getWindow()).setGravity(Gravity.CENTER);
        dialogBuilder.setCancelable(false);
        dialogBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogBuilder.setContentView(layoutView);

        Window window = dialogBuilder.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
        }
        dialogBuilder.show();

        LinearLayout headerLayout = (LinearLayout) layoutView.findViewById(R.id.headerLayout);
        TextView dialogButton = (TextView) layoutView.findViewById(R.id.tvPopupTitle);
        TextView tvOkBtn = (TextView) layoutView.findViewById(R.id.tvOkBtn);
        AppUtil.setADALabelWithRoleAndHeading(tvOkBtn,"Double tap Ok to go back to place order","",false);

        ImageView cancel = (ImageView) layoutView.findViewById(R.id.ivPopupClose);

        RecyclerView rvOrderList = (RecyclerView) layoutView.findViewById(R.id.rcvOrderList);

        ServiceFeeAdapter serviceFeeAdapter = new ServiceFeeAdapter(PlaceOrderActivity.this,feesList,width, height);

        String dateString = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd hh:mm");
        try {
            simpleDateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int deviceWidth = displayMetrics.widthPixels;
        int deviceHeight = displayMetrics.heightPixels;

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialogBuilder.getWindow().getAttributes());

        if(feesList!=null){
            if(feesList.size()>3){
                layoutParams.width = (int) (deviceWidth * 0.8f);
                layoutParams.height = (int) (deviceHeight * 0.505f);
                int padding = (int) (height * 0.0109);
                int imgWidth = (int) (width * 0.2481);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvOkBtn.getLayoutParams();
                params.setMargins(0, (int) (height * 0.0224), 0, 0);
                params.width = imgWidth;
                tvOkBtn.setLayoutParams(params);
                tvOkBtn.setPadding(0, padding, 0, padding);
            }else {

                layoutParams.width = (int) (deviceWidth * 0.8f);
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

                int padding = (int) (height * 0.0109);
                int imgWidth = (int) (width * 0.2481);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvOkBtn.getLayoutParams();
                params.setMargins(0, (int) (height * 0.0224), 0, 0);
                params.width = imgWidth;
                tvOkBtn.setLayoutParams(params);
                tvOkBtn.setPadding(0, padding, 0, padding);
            }

        }
        dialogBuilder.getWindow().setAttributes(layoutParams);

        rvOrderList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvOrderList.setAdapter(serviceFeeAdapter);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, dialogButton,tvOkBtn, joinTextview);

        tvOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuilder.dismiss();
            }
        });

        dismissProgressBar();
    }
    /**
     * Asks for a curbside code, then submits the basket. If Yes returns early, alert.cancel() is
     * skipped and the dialog stays open.
     */
    private void showInputDialog_customize() {

        LayoutInflater factory = LayoutInflater.from(this);
        final View view = factory.inflate(com.jalvivio.client.android.app.R.layout.mail_cutomize_message, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault));
        builder.setView(view);
        builder.setCancelable(false);

        final EditText edit_custommsg = (EditText) view.findViewById(com.jalvivio.client.android.app.R.id.edit_custommsg);
        final TextView textView = view.findViewById(com.jalvivio.client.android.app.R.id.textView);
        final TextView textView1 = view.findViewById(com.jalvivio.client.android.app.R.id.textView1);
        textView.setVisibility(View.GONE);
        textView1.setVisibility(View.GONE);

        final android.app.AlertDialog alert = builder.create();

        alert.show();

        Button btnYes = (Button) view.findViewById(com.jalvivio.client.android.app.R.id.btn_yes);

        btnYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                localCurbStoreCode=edit_custommsg.getText().toString();
                // The code is saved under "CurbCode" before any location check, so it is kept even
                // when the submit is blocked below.
                myPref.setStringValue("CurbCode",localCurbStoreCode);

                // deliveryMode must be set before Yes is tapped, because equalsIgnoreCase is
                // called on it.
                if(deliveryMode.equalsIgnoreCase("curbside")){
                    LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                    // With GPS off, the location alert layout is shown and the dialog stays open.
                    if (!isGPSEnabled) {

                        locationAlertMainLayout.setVisibility(View.VISIBLE);
                        return;
                    } else {

                        // Without location permissions, nothing is submitted and the dialog stays
                        // open.
                        if(!Utils.isLocationPermissionsEnabled(PlaceOrderActivity.this)){
                            return;
                        }else {
                            basketSubmitMultipleRequest();
                        }
                    }
                }else {
                    basketSubmitMultipleRequest();
                }

                alert.cancel();

            }
        });

        Button btnNo = (Button) view.findViewById(com.jalvivio.client.android.app.R.id.btn_no);

        btnNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                alert.cancel();

            }
        });

    }

    /**
     * A positive tipVal is posted straight to the basket. Zero or less opens AddTipActivity with
     * request code 321 instead. With no network, a positive tip does nothing, not even the
     * progress bar.
     */
    private void addTipFunctionality(float tipVal){

        isDelete=false;

        if(tipVal > 0) {

            if(Utils.isNetworkAvailable(PlaceOrderActivity.this)) {

                createProgressBar();

                String basketID = myPref.getStringValue("BasketID");

                JSONObject jsonObject = new JSONObject();
                try {
                    // The tip amount goes into the JSON as a float under "amount".
                    jsonObject.put("amount", tipVal);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                apiService.makeAddTipRequest(basketID, jsonObject);
            }

        } else {
            Intent addTipScreen = new Intent(PlaceOrderActivity.this, AddTipActivity.class);
            addTipScreen.putExtra("subTotal", subTotal);

            addTipScreen.putExtra("savedCardList", savedCardList);

            addTipScreen.putExtra("paymentType", paymentType);
            addTipScreen.putExtra("store", store);

            addTipScreen.putExtra("deliveryMode", deliveryMode);
            // basket must be loaded. parseFloat and parseDouble below throw NumberFormatException
            // for a non-numeric suggested tip amount or tip.
            if(basket.getSuggestedtippercentage() !=0 && Float.parseFloat(basket.getSuggestedtipamount()) !=0) {

                addTipScreen.putExtra("getSuggestedtippercentage", 0);
                addTipScreen.putExtra("getSuggestedtipamount", 0);

            }

            // The tip is forwarded only when it is above zero. Otherwise it is just logged.
            if(Double.parseDouble(basket.getTip()) > 0 )
            {
                addTipScreen.putExtra("tipvalue", basket.getTip());
            }else {
                Log.d("CSUserSession"," Basket Tip: "+ basket.getTip());
            }

            // These extras are put only when the section is visible. Otherwise they are left out
            // rather than set to false.
            if(paymentOptionRecyclerView.getVisibility()==View.VISIBLE){
                addTipScreen.putExtra("cardavailable", true);
            }

            if(cashTotalLinearLayout.getVisibility()==View.VISIBLE){
                addTipScreen.putExtra("payinstoreshowing", true);
            }

            startActivityForResult(addTipScreen, 321);
        }

    }

    /**
     * Posts the default tip for the current basket. It also refreshes deliveryMode from the basket
     * as a side effect, so basket must be non-null.
     */
    private void addDefaultTipWhenEnter() {
        createProgressBar();

        String basketID = myPref.getStringValue(StringTable.getPreferenceKey());
        deliveryMode = basket.getDeliveryMode();
        JSONObject jsonObject = new JSONObject();

        try {
            if(deliveryMode.equalsIgnoreCase(BasketKeys.getDeliveryModeName())){
                jsonObject.put(AppStringKeys.getTipKey(), StringTable.getDefaultTipValue());
            }
            else{
                jsonObject.put(AppStringKeys.getTipKey(), StringTable.getDefaultTipValue());
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        apiService.makeAddTipRequest(basketID, jsonObject);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on the result code 321. It records that a tip was applied and reloads through
        // callApis().
        if(resultCode==321){

            isTip=true;
            callApis();

        }
    }

    /**
     * Hides the slide menu icon and shows the home icon in its place.
     */
    private void updatedMenuVisibility(){

        slideMenuImageView.setVisibility(View.GONE);
        slideMenuHomeImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the intent extras into the payment fields and lists. The MM path loads the basket from
     * Utils and shows one fixed saved-card row. The other path builds the payment list from the
     * extras.
     */
    private void functionality() {
        Intent intent = getIntent();

        if (isMMEnabled) {

            if (null != intent) {
                store = (Store) intent.getSerializableExtra("Store");
            }

            basket = Utils.retriveMnCreateBasket();
            setUIValues(basket);
            int[] cardIcons = {R.drawable.catering_master_card_icon};
            ArrayList<String> cardsList = new ArrayList<>();
            cardsList.add("Master Card Ending with 4111");
            CateringSavedCardsAdapter cateringSavedCardsAdapter = new CateringSavedCardsAdapter(PlaceOrderActivity.this, width, height, cardIcons, cardsList);
            paymentOptionRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            paymentOptionRecyclerView.setAdapter(cateringSavedCardsAdapter);
            paymentOptionRecyclerView.setNestedScrollingEnabled(false);
            paymentOptionRecyclerView.setVisibility(View.VISIBLE);
        } else {

            if (null != intent) {
                giftCardSuffixValue = intent.getStringExtra("giftCardSuffixValue");
                creditCardSuffixValue = intent.getStringExtra("creditCardSuffixValue");
                screenType = intent.getStringExtra("ScreenType");
                isOnlyCash = intent.getBooleanExtra("isOnlyCash", false);
                IsOnlyGift = intent.getBooleanExtra("IsOnlyGift", false);
                Log.d("CSUserSession", "isOnlyCash" + isOnlyCash);
                Log.d("CSUserSession", "IsOnlyGift" + IsOnlyGift);
                Log.d("CSUserSession", "screenType" + screenType);

                // The Cash screen passes two multiple-payment strings, and both are added.
                if (screenType !=null && screenType.equalsIgnoreCase("Cash")) {
                    multiplePaymentDetails = intent.getStringExtra("multiplePaymentDetails");
                    multiplePaymentDetails2 = intent.getStringExtra("multiplePaymentDetails2");
                    updatePaymentTypeList(multiplePaymentDetails);
                    updatePaymentTypeList(multiplePaymentDetails2);
                }

                // Cash-only orders carry their payment line in SinglePaymentDetails.
                if (isOnlyCash) {
                    SinglePaymentDetails = intent.getStringExtra("SinglePaymentDetails");
                    updatePaymentTypeList(SinglePaymentDetails);
                }

                isCreditCard = intent.getBooleanExtra("IsCreditCard", false);
                Log.d("CSUserSession", "isCreditCard" + isCreditCard);
                // headerList and childList must already exist. headerList.get(0) below assumes
                // "Credit Card" is the first header, meaning headerList was empty before this add.
                if (isCreditCard) {
                    paymentType="creditCard";
                    store = (Store) intent.getSerializableExtra("Store");
                    isNewCard = intent.getBooleanExtra("IsNewCard", false);
                    account = (Accounts) intent.getSerializableExtra("Account");
                    cardInfo = (CardDetailsActivity.CardInfo) intent.getSerializableExtra("CardInfo");
                    headerList.add("Credit Card");
                    // This local list shadows the field and is copied into it once filled.
                    ArrayList<String> savedCardList = new ArrayList<>();

                    if (isNewCard) {
                        NewCreditCardDetails = intent.getStringExtra("NewCreditCardDetails");
                        multiplePaymentDetails = intent.getStringExtra("multiplePaymentDetails");
                        updatePaymentTypeList(multiplePaymentDetails);

                        updatePaymentTypeList(NewCreditCardDetails);

                    } else {
                        OldCreditCardDetails = intent.getStringExtra("OldCreditCardDetails");
                        multiplePaymentDetails = intent.getStringExtra("multiplePaymentDetails");
                        updatePaymentTypeList(multiplePaymentDetails);

                        updatePaymentTypeList(OldCreditCardDetails);

                    }

                    // A saved account supplies its card suffix. Otherwise the last four digits
                    // come from the new card, so cardInfo must be non-null in that case.
                    if (account != null) {
                        savedCardList.add(account.getCardSuffix());
                    } else {
                        savedCardList.add(foundLastFourNumber(cardInfo.getCardNumber()));

                    }

                    childList.put(headerList.get(0), savedCardList);
                    this.savedCardList = savedCardList;
                } else {
                    // Gift-only orders show "Gift Card Ending with ****" followed by
                    // Utils.getLastFourNumber of the suffix. All other non-card orders use "cash".
                    paymentType= IsOnlyGift?"Gift Card Ending with ****"+Utils.getLastFourNumber(giftCardSuffixValue):"cash";

                    store = (Store) intent.getSerializableExtra("Store");
                    isNewGiftCard = intent.getBooleanExtra("IsNewGiftCard", false);
                    giftCradInfo = (GiftCardActivity.GiftCardInfo) intent.getSerializableExtra("GiftCardInfo");
                    isCreditCard = intent.getBooleanExtra("IsCreditCard", false);
                    totalBalance = intent.getDoubleExtra("payableTotal", 0.00);
                    giftbalance = intent.getDoubleExtra("giftBalance", 0.0);
                    giftCardNumber = intent.getStringExtra("GiftCardNumber");
                    // Remainder left for the card. For example, a 25.00 total with a 10.00 gift
                    // balance gives 15.00. The result is not clamped, so a gift balance above the
                    // total makes it negative.
                    creditCardBalance = totalBalance - giftbalance;

                    account = (Accounts) intent.getSerializableExtra("Account");
                }
            }
            // Runs on every non-MM path, even when no intent was present.
            updatePaymentTypeList(multiplePaymentDetails2);

            // placeOrderCardDetailAdapter must be created before this runs, so the list refreshes
            // with the added payment lines.
            placeOrderCardDetailAdapter.notifyDataSetChanged();

        }

    }

}
