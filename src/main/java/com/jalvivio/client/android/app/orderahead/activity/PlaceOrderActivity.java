package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.AppliedGiftCardListAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.BasketAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.DisclaimerAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.PaymentOptionGridAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.PlaceOrderCardDetailAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.Accounts;
import com.jalvivio.client.android.app.orderahead.api.model.BasketProduct;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.DisclaimersArray;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.api.model.SubmitOrder;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.helper.RemainderInterface;
import com.jalvivio.client.android.app.orderahead.helper.SplitPaymentConfigs;
import com.jalvivio.client.android.app.volley.customapimanagers.TokenInfoManager;

import appkeys.AppStringKeys;

import orderkeys.OrderStringKeys;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import paymentkeys.PaymentStringKeys;
import org.json.JSONObject;

import stringtable.StringTable;

import basketkeys.BasketKeys;

/**
 * Checkout screen reached from several payment screens. Each static launcher below puts a
 * different set of extras, so which extras exist depends on how the screen was opened. The
 * activity also acts as its own click listener and network listener.
 */
public class PlaceOrderActivity extends BaseActivity implements View.OnClickListener, NetworkListener, RemainderInterface {
    public static final String ACCOUNT_ARG = "Account";
    public static final String AMOUNT = "amount";
    public static final String AUTH_TOKEN = "authtoken";
    public static final String BASKET_ARG = "basket";
    /**
     * Extra and preference key names. Several of them match the string literals used in the
     * launchers, so a value must change together with those literals.
     */
    private static final String BASKET_ID = "BasketID";
    public static final String BASKET_PRODUCT = "basketproduct";
    public static final String BILLING_ACCOUNT_ID = "billingaccountid";
    public static final String BILLING_METHOD = "billingmethod";
    public static final String CARD_INFO_ARG = "CardInfo";
    public static final String CARD_NUMBER = "cardnumber";
    public static final String CASH = "Cash";
    public static final String CONTACT_NUMBER = "contactnumber";
    public static final String COUNTRY = "country";
    public static final String CREDIT_CARD_SUFFIX_VALUE = "creditCardSuffixValue";
    public static final String CVV = "cvv";
    public static final String EMAIL_ADDRESS = "emailaddress";
    private static final String EMAIL_ID = "EmailId";
    public static final String EXPIRY_MONTH = "expirymonth";
    public static final String EXPIRY_YEAR = "expiryyear";
    public static final String FIRST_NAME = "firstname";
    public static final String GIFT_BALANCE_ARG = "giftBalance";
    public static final String GIFT_CARD_INFO_ARG = "GiftCardInfo";
    public static final String GIFT_CARD_NUMBER = "GiftCardNumber";
    public static final String GIFT_CARD_PIN_NUMBER = "GiftCardPinNumber";
    public static final String GIFT_CARD_SUFFIX_VALUE = "giftCardSuffixValue";
    public static final String IS_CREDIT_CARD = "IsCreditCard";
    public static final String IS_EBT_SNAP_FLAG = "IsEbtSnapFlag";
    public static final String IS_NEW_CARD_ARG = "IsNewCard";
    public static final String IS_NEW_GIFT_CARD = "IsNewGiftCard";
    public static final String LAST_NAME = "lastname";
    private static final String MOBILE_NUMBER = "MobileNumber";
    private static final String NEW_CREDIT_CARD_DETAILS_ARG = "NewCreditCardDetails";
    public static final String PAYABLE_TOTAL = "payableTotal";
    public static final String REQUIRED_FIELD = "Required field";
    public static final String SAVE_ON_FILE = "saveonfile";
    public static final String SCREEN_TYPE = "ScreenType";
    public static final String SELECTED_CARD = "selected_card";
    public static final String STORE_ARG = "Store";
    private static final String STORE_ID = "StoreId";
    public static final String SUBMIT_ORDER_ARG = "SubmitOrderArg";
    private static final String TAG = "CSUserSession";
    private static final String TAG_2 = "CSUserSession_tag";
    public static final String USER_TYPE = "usertype";
    public static final String ZIP = "zip";
    /**
     * These static fields belong to the class, not to one screen instance. Their values carry over
     * between launches and recreations in the same process.
     */
    public static boolean contactlessStatus;
    public static String deliveryIns;
    public static boolean isBackPressedContact;
    public static boolean isDelete;
    public static boolean isODEnabled;
    public static boolean isTip;
    public static String place_order_previous_screen = "place_order_previous_screen";
    public static FrameLayout savedCardAlertMainLayout;
    /**
     * Static, so a selection made on one instance stays visible to later instances until it is
     * overwritten.
     */
    public static SplitPaymentConfigs selectedPayment;
    private ImageView DeliveryFeeImage;
    private View EBTTotalDividerView;
    LinearLayout EBTTotalLinearLayout;
    TextView EBTTotalTextView;
    RelativeLayout EBTTotalValueContainerRelativeLayout;
    TextView EBTTotalValueTextView;
    private String GiftCardDetails;
    private boolean IsOnlyGift;
    private String NewCreditCardDetails;
    private String OldCreditCardDetails;
    private String SinglePaymentDetails;
    private Accounts account;
    BottomSheetDialog addNewCardBottomSheet;
    private ImageView addNewCardImageView;
    private LinearLayout addNewCardLayout;
    private TextView addNewCardTextView;
    ImageView addTipTextView;
    private TextView addTipV;
    ApiService apiService;
    AppliedGiftCardListAdapter appliedGiftCardListAdapter;
    RecyclerView appliedgiftCardsRecycerView;
    private CreateBasket basket;
    private BasketAdapter basketAdapter;
    private List<BasketProduct> basketProductList;
    LinearLayout billingAddressLayout;
    TextView billingAddressTextView;
    TextView cancelTextView;
    private CardDetailsActivity.CardInfo cardInfo;
    List<SplitPaymentConfigs> cardList;
    private View cashTotalDividerView;
    LinearLayout cashTotalLinearLayout;
    TextView cashTotalTextView;
    RelativeLayout cashTotalValueContainerRelativeLayout;
    TextView cashTotalValueTextView;
    private LinearLayout cateringDetailsLayout;
    private LinkedHashMap<String, List<String>> childList;
    EditText confirmPassword;
    String contactLessDeliveryTag;
    CheckBox contactlessCheck;
    TextView countryZipTextView;
    private double creditCardBalance;
    private ImageView deleteTip;
    String deliveryAddress;
    String deliveryAddressLine;
    View deliveryEstimateDividerView;
    RelativeLayout deliveryEstimateLayout;
    TextView deliveryEstimateTitleTextView;
    TextView deliveryEstimateValueTextView;
    EditText deliveryInstructionEditText;
    LinearLayout deliveryInstructionLayout;
    TextView deliveryInstructionTextView;
    String deliveryZipCode;
    RelativeLayout descriptionLayout;
    DisclaimerAdapter disclaimerAdapter;
    View discountDividerView;
    TextView discountHeaderTextview;
    ImageView discountImageView;
    RelativeLayout discountLayout;
    RelativeLayout discountNameLayout;
    TextView discountNameTextview;
    TextView discountTitleTextView;
    TextView discountValueTextView;
    TextView ebt_note;
    String editTextInstruction;
    View estimateTotalDividerView;
    RelativeLayout estimateTotalLayout;
    TextView estimateTotalTextView;
    TextView estimateTotalValueTextView;
    Dialog gifDialog;
    private String giftCardNumber;
    private GiftCardActivity.GiftCardInfo giftCradInfo;
    private double giftbalance;
    private View googlePayDividerView;
    private ImageView googlePayImageView;
    private LinearLayout googlePayLayout;
    private TextView googlePayTextView;
    LinearLayout guestUserLayout;
    Handler handler;
    private List<String> headerList;
    int height;
    ImageView imgDeleteTip;
    ImageView imgcleartip;
    ImageView infoBtn;
    ImageView infoBtnDelivery;
    private boolean isCreditCard;
    private boolean isEbtSnap;
    private boolean isNewCard;
    private boolean isNewGiftCard;
    private boolean isOnlyCash;
    boolean isTipEnabled;
    boolean isgifavailable;
    private TextView joinTextview;
    List<SplitPaymentConfigs> list;
    TextView liveCountTextView;
    RelativeLayout locationAlertLayout;
    FrameLayout locationAlertMainLayout;
    TextView locationAlertMessageTextView;
    TextView locationAlertTextView;
    private ProgressDialog mProgressDialog;
    private AsyncTask<?, ?, ?> mTask;
    private String multiplePaymentDetails;
    private String multiplePaymentDetails2;
    private com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
    NestedScrollView nestedScrollView;
    boolean newDesignEnabled;
    String newSplInstruction;
    private View noOfGuestDividerView;
    private RelativeLayout noOfGuestLayout;
    private TextView noOfGuestTextView;
    private TextView noOfGuestValueTextView;
    private List<OptionGroup> optionList;
    TextView orderContentsTextView;
    LinearLayout orderDetailsContainerLinerLayout;
    private EditText orderNoteEditText;
    private TextView orderNoteTextView;
    TextView orderSummaryTextView;
    View orderTimeDividerView;
    RelativeLayout orderTimeLayout;
    TextView orderTimeTitleTextView;
    TextView orderTimeValueTextView;
    RelativeLayout orderTypeLayout;
    TextView orderTypeTitleTextView;
    TextView orderTypeValueTextView;
    TextView otherInstructionTextView;
    EditText password;
    private PaymentOptionGridAdapter paymentOptionGridAdapter;
    private RecyclerView paymentOptionRecyclerView;
    PlaceOrderCardDetailAdapter placeOrderCardDetailAdapter;
    TextView placeOrderDescription;
    TextView placeOrderDescription1;
    TextView placeOrderDescription2;
    View placeOrderDivider;
    View placeOrderDividerView;
    RecyclerView placeOrderListView;
    RecyclerView placeOrderRecyclerView;
    TextView placeOrderTextView;
    Runnable r;
    RecyclerView recyclerDisclaimers;
    private RecyclerView recyclerViewActiveTax;
    private Restaurant restaurant;
    RelativeLayout rl_deliveryInstructionEditText;
    private RelativeLayout savedCardAlertLayout;
    private TextView savedCardAlertMessageTextView;
    private TextView savedCardNoTextView;
    private TextView savedCardYesTextView;
    private String screenType;
    private TextView selectPaymentTypeTextView;
    SplitPaymentConfigs selectedCard;
    View serviceFeeDividerTextView;
    RelativeLayout serviceFeeLayout;
    TextView serviceFeeTextView;
    TextView serviceFeeValueTextView;
    TextView settingTextView;
    ImageView slideMenuHomeImageView;
    ImageView slideMenuImageView;
    RelativeLayout slideMenuLayout;
    TextView slideMenuTitleTextView;
    String specialInstruction;
    private Store store;
    TextView storeNameTextView;
    TextView streetBuildingTextView;
    String strserverError;
    View subTotalDividerView;
    RelativeLayout subTotalLayout;
    TextView subTotalTitleTextView;
    TextView subTotalValueTextView;
    private SubmitOrder submitOrder;
    View taxDividerView;
    RelativeLayout taxLayout;
    TextView taxTitleTextView;
    TextView taxValueTextView;
    CheckBox termsandConditionsCheckbox;
    View tipDividerView;
    private LinearLayout tipEditLayout;
    RelativeLayout tipLayout;
    LinearLayout tipPickupEditLayout;
    TextView tipTitleTextView;
    LinearLayout tipValueLayout;
    TextView tipValuePickTextView;
    TextView tipValueTextView;
    private double totalBalance;
    TextView tvConfirmpassword;
    TextView tvPassword;
    TextView tvcardtype;
    int width;
    boolean isMMEnabled = false;
    String first_name = "Jane";
    String last_name = "Doe";
    String phone = "5550100123";
    String email = "jdoe@mail.example";
    String payment_type = "pip";
    /**
     * Records whether the basket submit call has started, so it is not sent twice within one
     * screen.
     */
    private boolean isBasketSubmitServiceCalled = false;
    private String giftCardSuffixValue = "";
    private String creditCardSuffixValue = "";
    String tipValue = "";
    String subTotal = "";
    String paymentType = "";
    ArrayList<String> savedCardList = new ArrayList<>();
    boolean isBackPressed = false;
    boolean isHomePressed = false;
    ArrayList<JSONObject> cardDetailsList = new ArrayList<>();
    /**
     * Stays null until a delivery mode is chosen. Code reading it must handle null.
     */
    private String deliveryMode = null;
    String localCurbStoreCode = "";
    private boolean isSignedIn = false;
    ArrayList<Accounts> giftCardList = new ArrayList<>();
    List<DisclaimersArray> disclaimersArrayList = new ArrayList<>();
    Boolean continueLoop = false;
    int MAX_WORD_LIMIT = 128;
    boolean onChecked = false;
    boolean isFromFirstCardPickup = false;
    boolean isFromFirstCardOther = false;
    public String str_tip_amount = "";
    public String str_tip_perc = "";
    String TAG_1 = "PlaceOrder";
    String PLACE_ORDER = "PLACE ORDER";


    /**
     * Process card info from card activity
     */
    public static void startFromCreditCardScreen(Context context,Store store,CardDetailsActivity.CardInfo cardInfo,boolean isCreditCard,String creditCardDetails,String billingMethod,String cardSuffix,String creditCardSuffixValue, Accounts selectedAccount, String newCreditCard) {
        Intent intent = new Intent(context,PlaceOrderActivity.class);
        intent.putExtra(StringTable.getStoreKey(),store);
        intent.putExtra(AppStringKeys.getIsCreditCardKey(), isCreditCard);
        // The new-card flag is always set to true on this path, whether or not the payment is a
        // credit card.
        intent.putExtra(BasketKeys.getIsNewCardKey(), true);

        intent.putExtra(BasketKeys.getCardNumberKey(), creditCardDetails);
        intent.putExtra(PaymentStringKeys.getBillingMethodKey(), billingMethod);
        // The suffix key is looked up once and shared by both branches, so both write to the same
        // extra.
        String suffixKey = BasketKeys.getSuffixKey();

        // A credit card carries its card info and card suffix. Otherwise the selected account and
        // the new card details are sent instead. Both branches write the suffix value under the
        // same key.
        if (isCreditCard) {
            intent.putExtra(StringTable.getCardInfoKey(), cardInfo);
            intent.putExtra(StringTable.getCardSuffixKey(), cardSuffix);
            // The suffix value is only put when it is non-null, so a null value leaves the key
            // absent instead of storing a null extra.
            if (creditCardSuffixValue != null)
                intent.putExtra(suffixKey, creditCardSuffixValue);
        } else {
            intent.putExtra(PaymentStringKeys.getAccountKey(), selectedAccount);
            intent.putExtra(OrderStringKeys.getCreditCardDetailsKey(), newCreditCard);
            if (creditCardSuffixValue != null)
                intent.putExtra(suffixKey, creditCardSuffixValue);
        }
        context.startActivity(intent);

    }

    /**
     * Starts the screen with no extras at all, so the activity must cope when every payment and
     * store extra is missing.
     */
    public static void startSimpleActivity(Context ctx) {
        Intent intent = new Intent(ctx, PlaceOrderActivity.class);
        ctx.startActivity(intent);
    }

    /**
     * Process gift info from gift activity
     */
    public static void startFromGiftCardScreen(Context context, Store store, GiftCardActivity.GiftCardInfo giftInfo, String giftCardNumber, String giftCardSuffixValue, String suffixValue, String newGiftCardDetails, double payableTotal, double giftBalance, boolean isNewGiftCard,String giftCardPinNumber) {
        Intent intent = new Intent(context,PlaceOrderActivity.class);
        // The payable total is put as a double here, but as a String by the six-argument
        // startFromPaymentOptionScreen under the same literal key. Code reading it must use the
        // getter that matches the launch path.
        intent.putExtra("payableTotal",payableTotal);
        intent.putExtra("Store",store);
        intent.putExtra("IsNewGiftCard", isNewGiftCard);
        intent.putExtra("GiftCardInfo",giftInfo);
        // This gift card path always marks the payment as not a credit card.
        intent.putExtra("IsCreditCard", false);
        intent.putExtra("giftBalance", giftBalance);


        intent.putExtra("GiftCardNumber", giftCardNumber);
        intent.putExtra("giftCardSuffixValue", giftCardSuffixValue);
        // The caller's suffixValue is stored under the credit card suffix key, next to the
        // separate gift card suffix above.
        intent.putExtra("creditCardSuffixValue", suffixValue);
        // This key has no matching constant in this class, so a rename must be made in every place
        // that writes or reads the literal.
        intent.putExtra("IsOnlyGift",true);
        intent.putExtra("GiftCardDetails", newGiftCardDetails);
        intent.putExtra("GiftCardPinNumber", giftCardPinNumber);
        context.startActivity(intent);
    }

    /**
     * Process gift info from gift activity with payable Total
     */
    public static void startFromPaymentOptionScreen(Context context, Store store, String payableTotal, String newGiftCardDetails, String giftCardSuffixValue) {
        Intent intent = new Intent(context,PlaceOrderActivity.class);
        // This overload builds its keys through the key helper classes. The overload below uses
        // string literals for the same purpose, so a key change must be kept consistent across
        // both.
        intent.putExtra(OrderStringKeys.getPayableTotalKey(), payableTotal);
        intent.putExtra(AppStringKeys.getStoreKey(), store);
        intent.putExtra(AppStringKeys.getPaymentOptionCreditFlagKey(), false);
        intent.putExtra(StringTable.getIsOnlyGiftKey(), true);
        intent.putExtra(BasketKeys.getGiftCardDetailsKey(), newGiftCardDetails);
        intent.putExtra(StringTable.getGiftCardSuffixKey(), giftCardSuffixValue);
        context.startActivity(intent);
    }

    /**
     * Process gift info from gift activity with payable Total
     */
    public static void startFromPaymentOptionScreen(Context context, Store store, String payableTotal, String newGiftCardDetails, String giftCardSuffixValue, boolean isFromGiftCard) {
        Intent intent = new Intent(context,PlaceOrderActivity.class);
        // These literals match PAYABLE_TOTAL, STORE_ARG, IS_CREDIT_CARD and
        // GIFT_CARD_SUFFIX_VALUE. Changing one of those constant values breaks the link with these
        // callers.
        intent.putExtra("payableTotal",payableTotal);
        intent.putExtra("Store",store);
        intent.putExtra("IsCreditCard", false);
        intent.putExtra("IsOnlyGift",true);
        intent.putExtra("GiftCardDetails",newGiftCardDetails);
        intent.putExtra("giftCardSuffixValue", giftCardSuffixValue);

        context.startActivity(intent);
    }

    /**
     * Called from tip activity
     */
    public static void startfromTipActivityScreen(Context context,Store store) {
        // Only the store is passed. Payment state has to come from elsewhere when returning from
        // the tip screen.
        Intent intent = new Intent(context,PlaceOrderActivity.class);
        intent.putExtra("Store",store);
        context.startActivity(intent);
    }
    public static void startFromSinglePaymentOptionScreen(Context context, Store store, String newGiftCardDetails, String giftCardSuffixValue){
        Intent intent = new Intent(context,PlaceOrderActivity.class);
        intent.putExtra("Store",store);
        // SCREEN_TYPE set to CASH marks the single-payment path. It is the only launcher in this
        // class that sets the screen type to CASH.
        intent.putExtra(SCREEN_TYPE,CASH);
        // The details passed in as newGiftCardDetails are stored under the single-payment key, not
        // the gift card key.
        intent.putExtra("SinglePaymentDetails", newGiftCardDetails);
        intent.putExtra("isOnlyCash",true);
        intent.putExtra("giftCardSuffixValue", giftCardSuffixValue);
        context.startActivity(intent);
    }

    public static void startFromMultiplePaymentOptionScreen(Context context, Store store, String multiplePaymentDetails, String multiplePaymentDetails2, String cardSuffixValue){

        Intent intent = new Intent(context,PlaceOrderActivity.class);
        intent.putExtra(BasketKeys.getStoreKey(),store);
        // The screen type is set to the multiple-payment value, and two separate detail strings
        // carry the split payment parts.
        intent.putExtra(AppStringKeys.getScreenTypeKey(), PaymentStringKeys.getMultiplePaymentScreenType());
        intent.putExtra(OrderStringKeys.getMultiplePaymentDetailsKey(), multiplePaymentDetails);
        intent.putExtra(BasketKeys.getMultiplePaymentDetails2Key(), multiplePaymentDetails2);
        intent.putExtra(PaymentStringKeys.getCardSuffixValueKey(), cardSuffixValue);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order);
        setTheme(R.style.AppCompatTheme);
        myPref = new com.jalvivio.client.android.app.orderahead.helper.PreferencesManager(this);
        width = getWidth();
        height = getHeight();
        // This activity is passed in as both context and listener, and its simple class name is
        // passed as the last argument.
        apiService = new ApiService(this, this, this.getClass().getSimpleName());
        // Sign-in state is read once at creation, so a later sign-in or sign-out is not seen until
        // the screen is created again.
        isSignedIn = TokenInfoManager.getInstance().isSignedIn();
        Log.d(BasketKeys.getLogTag(), OrderStringKeys.getSignedInPrefix()+isSignedIn);
        // Called only for its side effect. The returned instance is discarded before the static
        // provider check on the next line.
        ApiProvider.getInstance();
        isMMEnabled = ApiProvider.isMMProvider();
        // Read from a resource into a static field, so every instance sees the value set by the
        // latest creation.
        isODEnabled = getResources().getBoolean(R.bool.is_open_dining_enabled);
        // Open Dining
        restaurant = getRestaurantObject();

        // Views are initialized first, then filled, wired, styled and extended with disclaimers.
        // The order of the following calls assumes views already exist.
        setInitializeViews();
        setDynamicValues();
        setOnClickListeners();
        changeFontType();
        updatedMenuVisibility();
        setAdaLabelForBasketActivity();
        functionality();
        setDisclaimer();
        // Runs after all setup steps, so the EBT SNAP flag always starts as false when the screen
        // is created, even if a setup step changed it.
        isEbtSnap=false;
    }

}
