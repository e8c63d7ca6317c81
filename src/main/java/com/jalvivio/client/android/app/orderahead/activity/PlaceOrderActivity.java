/*
 * Shows the final review of the current basket and sends it as an order through ApiService. A
 * static launcher puts payment extras, which onCreate reads in functionality. onResume then loads
 * the basket through callApis, and each reply comes back to onResponse or onError with its tag.
 * Basket replies pass through setUIValues, callAddTip and updateTipValue, which fill the summary
 * rows, adjust the tip and rebuild cardDetailsList through updateDatasFromModel. The place-order
 * tap leads to basketSubmitMultipleRequest, which builds one payment entry per stored split card,
 * or one cash or card entry plus a gift card entry from SinglePaymentManager. Much state lives in
 * static flags, PreferencesManager values such as the split card list and basket id, and
 * singletons, so the order of these calls changes the result.
 */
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
import constants.StringTable;
import basket.BasketKeys;
import android.content.SharedPreferences;
import android.widget.CompoundButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvivio.client.android.app.orderahead.custommanagers.SinglePaymentManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;
import java.lang.reflect.Type;
import keys.KeyStrings;
import org.json.JSONException;
import logtext.LogTags;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import com.jalvivio.client.android.app.util.TextViewUtils;
import constants.ConstantStrings;
import colors.ColorTable;
import android.location.LocationManager;
import android.provider.Settings;
import com.jalvivio.client.android.app.orderahead.helper.AddNewCardBottomSheet;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import com.jalvivio.client.android.app.orderahead.adapter.CateringSavedCardsAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.ServiceFeeAdapter;
import com.jalvivio.client.android.app.orderahead.api.model.FeesItem;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Objects;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import java.text.DecimalFormat;
import app.keys.StringKeys;
import org.json.JSONArray;
import android.widget.Toast;
import com.jalvivio.client.android.app.orderahead.api.json.CreateBasketJSON;
import com.jalvivio.client.android.app.orderahead.api.json.SubmitOrderJSON;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import java.io.Serializable;
import java.util.Arrays;
import logging.LogStrings;
import labels.UiStrings;
import com.jalvivio.client.android.app.orderahead.adapter.ODActiveTaxAdapter;
import com.jalvivio.client.android.app.orderahead.api.model.Coupon;
import com.jalvivio.client.android.app.orderahead.api.model.ODAddress;
import com.jalvivio.client.android.app.orderahead.api.model.RewardItem;
import formatting.FormatStrings;
import labels.LabelStrings;
import orderstrings.OrderStrings;
import java.util.Calendar;
import java.util.Date;
import payment.PaymentStrings;
import cards.CardStrings;
import dv.GeneralStringKeys;
import app.constants.AppConstantKeys;
import app.keys.MiscKeys;
import app.logging.MiscStringKeys;
import vm.ActivityKeys;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import androidx.fragment.app.DialogFragment;
import com.jalvivio.client.android.app.orderahead.api.model.Choice;
import com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments.ViewMoreBasketBottomSheetDialogNew;
import com.jalvivio.client.android.app.orderahead.custommanagers.SplitPaymentBasketManager;
import com.jalvivio.client.android.app.orderahead.helper.CouponManager;
import preferencekeys.PreferenceKeys;
import clearkeys.ClearKeys;
import orderkeys.OrderKeys;


/**
 * Checkout screen reached from several payment screens. Each static launcher below puts a
 * different set of extras, so which extras exist depends on how the screen was opened. The
 * activity also acts as its own click listener and network listener.
 * <p>
 * It is used for handling Place order functionality.
 * <p>
 * This class is use for displaying order summary screen.
 * User can place his order from this screen.
 * <p>
 * Order review screen. The activity is its own click listener, network listener and
 * RemainderInterface, so views, API calls and the add-card sheet all call back into this one
 * instance.
 * <p>
 * Checkout screen for the order basket. It also handles network responses (NetworkListener) and
 * remainder callbacks (RemainderInterface).
 * <p>
 * Order review screen that fills the summary rows (order type, address, totals, fees, discount,
 * tax, time, tip) from a CreateBasket. Each row's text is paired with a spoken accessibility label
 * set on its enclosing layout.
 * <p>
 * Place Order Screen
 * <p>
 * Activity that builds the basket submit request from the chosen payments and sends it through
 * ApiService. Restaurants with split payments get one entry per split card. Others get a single
 * cash or card entry, optionally followed by a gift card entry.
 */
public class PlaceOrderActivity extends BaseActivity implements View.OnClickListener, NetworkListener, RemainderInterface {
    /**
     * Extra and preference key names. Several launchers and functionality use the same strings as
     * literals rather than these constants, so renaming a constant here does not change what those
     * methods put or read.
     */
    public static final String ACCOUNT_ARG = "Account";
    public static final String AMOUNT = "amount";
    public static final String AUTH_TOKEN = "authtoken";
    public static final String BASKET_ARG = "basket";
    private static final String BASKET_ID = "BasketID";
    public static final String BASKET_PRODUCT = "basketproduct";
    public static final String BILLING_ACCOUNT_ID = "billingaccountid";
    public static final String BILLING_METHOD = "billingmethod";
    public static final String CARD_INFO_ARG = "CardInfo";
    public static final String CARD_NUMBER = "cardnumber";
    /**
     * startFromSinglePaymentOptionScreen puts this value under SCREEN_TYPE. functionality compares
     * the screen type with "Cash" ignoring case, so this value selects the branch that reads the
     * two multiple-payment JSON extras.
     */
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
    /**
     * Holds the same text that functionality, addTipFunctionality and getAddTipResponse pass to
     * Log.d as a literal tag.
     */
    private static final String TAG = "CSUserSession";
    private static final String TAG_2 = "CSUserSession_tag";
    public static final String USER_TYPE = "usertype";
    public static final String ZIP = "zip";
    public static boolean contactlessStatus;
    /**
     * Static copy of the delivery instruction, written when the contactless box is unticked and
     * its prefix has been removed. Every instance shares it.
     */
    public static String deliveryIns;
    /**
     * Set to true on every call of onBackPressed, even when the location alert keeps the screen
     * open. It is static, so it stays true for all instances until something resets it.
     */
    public static boolean isBackPressedContact;
    /**
     * isDelete is static and shared by every instance. While it is true, callAddTip skips all tip
     * changes.
     *
     * Static and shared by every instance. addTipFunctionality clears it before any tip is added.
     *
     * Static, so a delete flagged here is seen by every instance until it is reset.
     */
    public static boolean isDelete;
    /**
     * Static, so every instance shares it. It selects which basket fields are read: order type,
     * coupons, taxes and orderingFor on one side, delivery mode, discount and applied rewards on
     * the other.
     *
     * Static, so it is shared by every instance. When true, the non-split path submits through
     * OPENDINING instead of sending the JSON request.
     */
    public static boolean isODEnabled;
    /**
     * Static, so the value is shared by every instance. It is set to true when the tip screen
     * returns with result code 321.
     *
     * Static, so the value is shared by all instances and lasts as long as the process.
     */
    public static boolean isTip;
    /**
     * Used as an extra key, not as a value. setAdaLabelForBasketActivity reads the string stored
     * under this name and appends it to the back button's spoken label. When the extra is missing,
     * string concatenation appends "null".
     */
    public static String place_order_previous_screen = "place_order_previous_screen";
    // Declare Views of PlaceOrderActivity screen
    public static FrameLayout savedCardAlertMainLayout;
    public static SplitPaymentConfigs selectedPayment;
    private ImageView DeliveryFeeImage;
    private View EBTTotalDividerView;
    LinearLayout EBTTotalLinearLayout;
    TextView EBTTotalTextView;
    RelativeLayout EBTTotalValueContainerRelativeLayout;
    TextView EBTTotalValueTextView;
    private String GiftCardDetails;
    /**
     * Read from the IsOnlyGift extra. When true, paymentType becomes a gift card label ending in
     * the last four digits of giftCardSuffixValue instead of "cash".
     */
    private boolean IsOnlyGift;
    private String NewCreditCardDetails;
    private String OldCreditCardDetails;
    private String SinglePaymentDetails;
    /**
     * Saved account from the Account extra. basketSubmitRequest prefers it over cardInfo and
     * giftCardNumber, and its card suffix fills savedCardList for the tip screen.
     */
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
    /**
     * Latest basket, parsed from a basket-list or add-tip reply, or read from stored MM data. It
     * stays null until the first load finishes, so handlers that read it without a check, such as
     * the place-order and tip taps, expect a load to have completed.
     */
    private CreateBasket basket;
    private BasketAdapter basketAdapter;
    /**
     * Backing list of basketAdapter. It is refilled in place with clear then addAll, so the
     * adapter keeps the same list object. The whole list is also passed to OrderPlacedActivity
     * after a submit.
     */
    private List<BasketProduct> basketProductList;
    LinearLayout billingAddressLayout;
    TextView billingAddressTextView;
    TextView cancelTextView;
    /**
     * New card details from the CardInfo extra. basketSubmitRequest uses them when no account is
     * set, and functionality takes the last four digits of their card number when no account
     * suffix exists.
     */
    private CardDetailsActivity.CardInfo cardInfo;
    /**
     * The checked layout-type-1 entries that updateDatasFromModel picks from list. It is replaced
     * with a new list on each call.
     */
    List<SplitPaymentConfigs> cardList;
    private View cashTotalDividerView;
    LinearLayout cashTotalLinearLayout;
    TextView cashTotalTextView;
    RelativeLayout cashTotalValueContainerRelativeLayout;
    TextView cashTotalValueTextView;
    private LinearLayout cateringDetailsLayout;
    /**
     * Maps the "Credit Card" header to savedCardList. functionality fills it only for credit card
     * launches.
     */
    private LinkedHashMap<String, List<String>> childList;
    EditText confirmPassword;
    String contactLessDeliveryTag;
    CheckBox contactlessCheck;
    TextView countryZipTextView;
    /**
     * payableTotal minus giftBalance, both read from the intent. For example, 30.0 - 12.5 gives
     * 17.5. Both default to 0 when their extras are missing.
     */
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
    /**
     * Animated loading dialog built once in setInitializeViews. createProgressBar shows it only
     * when newDesignEnabled and isgifavailable are both true, and uses mProgressDialog otherwise.
     */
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
    /**
     * Passed with width to both adapters below, so it should hold its value before
     * setInitializeViews runs.
     *
     * Screen height and width in pixels. Every size in setDynamicValues is a fraction of these.
     */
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
    /**
     * Fallback loading dialog. createProgressBar creates it when null and shows it again
     * otherwise. dismissProgressBar sets it back to null, so a new one is built after each
     * dismiss.
     */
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
    /**
     * Runnable posted by basketIdleCall. stopHandler removes exactly this object. A non-null value
     * shows that the idle alert was scheduled at least once on this screen.
     */
    Runnable idleAlertRunnable;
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
    /**
     * Split card that receives the basket tip. setCardSelected restores it from preferences unless
     * the screen came from the payment flow. updateTipValue picks the first card with a non-empty
     * amount when it is still null.
     */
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
    /**
     * Base size for scaling views in the fee popups. For example, height 2000 gives OK padding
     * (int)(2000*0.0109)=21 and top margin (int)(2000*0.0224)=44. Width 1080 gives an OK button
     * (int)(1080*0.2481)=267 wide.
     *
     * Passed to ODActiveTaxAdapter when the tax list is built.
     */
    int width;
    /**
     * Copied from ApiProvider in onCreate. When true, the screen shows the catering layout, reads
     * the basket from stored MM data in functionality, and callApis sends no basket request.
     */
    boolean isMMEnabled = false;
    /**
     * These three values go to postBasketSubmitMultipleRequestOD as the name and payment type.
     * They are fixed here and are not read from preferences or the signed-in profile.
     */
    String first_name = "Jane";
    String last_name = "Doe";
    String payment_type = "pip";
    /**
     * Records whether the basket submit call has started, so it is not sent twice within one
     * screen.
     *
     * Set to true as soon as basketSubmitRequest starts building a request.
     */
    private boolean isBasketSubmitServiceCalled = false;
    /**
     * Text shown as the card number in gift card rows built by updatePaymentTypeList. An empty or
     * null value gives an empty card number.
     */
    private String giftCardSuffixValue = "";
    private String creditCardSuffixValue = "";
    /**
     * Compared at the start of makeRemoveTipRequest with the reset and alternate tip values. A
     * match shows a toast and sends no remove request.
     */
    String tipValue = "";
    /**
     * Basket subtotal text saved by setUIValues and passed to AddTipActivity.
     */
    String subTotal = "";
    /**
     * Label passed to AddTipActivity: "creditCard" for card launches, otherwise a gift card label
     * or "cash".
     */
    String paymentType = "";
    ArrayList<String> savedCardList = new ArrayList<>();
    /**
     * Pending-navigation flags. The add-tip, MM product and error handlers check these first, so
     * while one is set the next such reply closes the screen or opens home instead of updating the
     * summary.
     */
    boolean isBackPressed = false;
    boolean isHomePressed = false;
    /**
     * Rows shown by placeOrderCardDetailAdapter, each a JSONObject with card type, number and
     * amount. Its size also steers tips in setGiftCardDetails and basketSubmitMultipleRequest:
     * while it is empty, the basket tip may be put on a layout-5 card.
     */
    ArrayList<JSONObject> cardDetailsList = new ArrayList<>();
    /**
     * Stays null until a delivery mode is chosen. Code reading it must handle null.
     *
     * This value is compared case-insensitively with "curbside" when the order is placed.
     *
     * Starts null. The non-OD path of setUIValues reads it before assigning it, so a caller must
     * set it first; a null value falls to the generic branch.
     */
    private String deliveryMode = null;
    /**
     * Code typed in the customize dialog and saved under "CurbCode".
     */
    String localCurbStoreCode = "";
    private boolean isSignedIn = false;
    /**
     * Accounts shown by the applied gift card adapter. setGiftCardDetails clears and refills it on
     * each call.
     */
    ArrayList<Accounts> giftCardList = new ArrayList<>();
    List<DisclaimersArray> disclaimersArrayList = new ArrayList<>();
    /**
     * Set when the idle alert's OK button is pressed, so onResume restarts the idle timer. It is
     * cleared when a basket reply has a delivery mode that does not need the timer.
     */
    Boolean continueLoop = false;
    /**
     * A limit in characters, not words. The watcher shows the remaining count and trims text past
     * 128 characters.
     */
    int MAX_WORD_LIMIT = 128;
    /**
     * Becomes true when the user first taps the contactless box. This class only ever sets it to
     * true.
     */
    boolean onChecked = false;
    boolean isFromFirstCardPickup = false;
    boolean isFromFirstCardOther = false;
    /**
     * Tip amount and percentage text last shown by updateTipValue. The percentage is empty when
     * the tip is shown as an amount only.
     */
    public String str_tip_amount = "";
    public String str_tip_perc = "";
    String TAG_1 = "PlaceOrder";
    String PLACE_ORDER = "PLACE ORDER";


    /**
     * Process card info from card activity
     */
    public static void startFromCreditCardScreen(Context context,Store store,CardDetailsActivity.CardInfo cardInfo,boolean isCreditCard,String creditCardDetails,String billingMethod,String cardSuffix,String creditCardSuffixValue, Accounts selectedAccount, String newCreditCard) {
        // Starts this screen after a card is chosen. IsNewCard is always put as true. A credit
        // card adds CardInfo and its suffix; otherwise the selected account and the new card JSON
        // are put. The suffix value is put only when it is not null.
        Intent intent = new Intent(context,PlaceOrderActivity.class);
        intent.putExtra(stringtable.StringTable.getStoreKey(),store);
        intent.putExtra(AppStringKeys.getIsCreditCardKey(), isCreditCard);
        intent.putExtra(basketkeys.BasketKeys.getIsNewCardKey(), true);

        intent.putExtra(basketkeys.BasketKeys.getCardNumberKey(), creditCardDetails);
        intent.putExtra(PaymentStringKeys.getBillingMethodKey(), billingMethod);
        String suffixKey = basketkeys.BasketKeys.getSuffixKey();

        if (isCreditCard) {
            intent.putExtra(stringtable.StringTable.getCardInfoKey(), cardInfo);
            intent.putExtra(stringtable.StringTable.getCardSuffixKey(), cardSuffix);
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

    public static void startSimpleActivity(Context ctx) {
        // Opens the screen with no extras, so functionality reads default values (null, false, 0)
        // for every payment field, and store stays null until callApis takes it from
        // SinglePaymentManager.
        Intent intent = new Intent(ctx, PlaceOrderActivity.class);
        ctx.startActivity(intent);
    }

    /**
     * Process gift info from gift activity
     */
    public static void startFromGiftCardScreen(Context context, Store store, GiftCardActivity.GiftCardInfo giftInfo, String giftCardNumber, String giftCardSuffixValue, String suffixValue, String newGiftCardDetails, double payableTotal, double giftBalance, boolean isNewGiftCard,String giftCardPinNumber) {
        // Gift card launch. payableTotal and giftBalance are put as doubles, which functionality
        // reads with getDoubleExtra to derive creditCardBalance. IsOnlyGift makes the payment
        // label name the gift card.
        Intent intent = new Intent(context,PlaceOrderActivity.class);
        intent.putExtra("payableTotal",payableTotal);
        intent.putExtra("Store",store);
        intent.putExtra("IsNewGiftCard", isNewGiftCard);
        intent.putExtra("GiftCardInfo",giftInfo);
        intent.putExtra("IsCreditCard", false);
        intent.putExtra("giftBalance", giftBalance);


        intent.putExtra("GiftCardNumber", giftCardNumber);
        intent.putExtra("giftCardSuffixValue", giftCardSuffixValue);
        intent.putExtra("creditCardSuffixValue", suffixValue);
        intent.putExtra("IsOnlyGift",true);
        intent.putExtra("GiftCardDetails", newGiftCardDetails);
        intent.putExtra("GiftCardPinNumber", giftCardPinNumber);
        context.startActivity(intent);
    }

    /**
     * Process gift info from gift activity with payable Total
     */
    public static void startFromPaymentOptionScreen(Context context, Store store, String payableTotal, String newGiftCardDetails, String giftCardSuffixValue) {
        // Gift card launch from the payment option screen. Unlike the overload below, it puts its
        // extras under keys from the key classes.
        Intent intent = new Intent(context,PlaceOrderActivity.class);
        intent.putExtra(OrderStringKeys.getPayableTotalKey(), payableTotal);
        intent.putExtra(AppStringKeys.getStoreKey(), store);
        intent.putExtra(AppStringKeys.getPaymentOptionCreditFlagKey(), false);
        intent.putExtra(stringtable.StringTable.getIsOnlyGiftKey(), true);
        intent.putExtra(basketkeys.BasketKeys.getGiftCardDetailsKey(), newGiftCardDetails);
        intent.putExtra(stringtable.StringTable.getGiftCardSuffixKey(), giftCardSuffixValue);
        context.startActivity(intent);
    }

    /**
     * Process gift info from gift activity with payable Total
     */
    public static void startFromPaymentOptionScreen(Context context, Store store, String payableTotal, String newGiftCardDetails, String giftCardSuffixValue, boolean isFromGiftCard) {
        // Same launch using literal extra keys. Here payableTotal is put as a String, and the
        // isFromGiftCard argument is not put into the intent.
        Intent intent = new Intent(context,PlaceOrderActivity.class);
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
        // Puts only the store, so functionality takes the non-card branch and paymentType becomes
        // "cash".
        Intent intent = new Intent(context,PlaceOrderActivity.class);
        intent.putExtra("Store",store);
        context.startActivity(intent);
    }
    public static void startFromSinglePaymentOptionScreen(Context context, Store store, String newGiftCardDetails, String giftCardSuffixValue){
        // Cash launch. ScreenType "Cash" and isOnlyCash both take effect in functionality. The
        // cash branch finds no multiple-payment extras and skips them, then the
        // SinglePaymentDetails JSON adds its rows to cardDetailsList.
        Intent intent = new Intent(context,PlaceOrderActivity.class);
        intent.putExtra("Store",store);
        intent.putExtra(SCREEN_TYPE,CASH);
        intent.putExtra("SinglePaymentDetails", newGiftCardDetails);
        intent.putExtra("isOnlyCash",true);
        intent.putExtra("giftCardSuffixValue", giftCardSuffixValue);
        context.startActivity(intent);
    }

    public static void startFromMultiplePaymentOptionScreen(Context context, Store store, String multiplePaymentDetails, String multiplePaymentDetails2, String cardSuffixValue){

        // Puts the two multiple-payment JSON strings and the card suffix under keys from the key
        // classes.
        Intent intent = new Intent(context,PlaceOrderActivity.class);
        intent.putExtra(basketkeys.BasketKeys.getStoreKey(),store);
        intent.putExtra(AppStringKeys.getScreenTypeKey(), PaymentStringKeys.getMultiplePaymentScreenType());
        intent.putExtra(OrderStringKeys.getMultiplePaymentDetailsKey(), multiplePaymentDetails);
        intent.putExtra(basketkeys.BasketKeys.getMultiplePaymentDetails2Key(), multiplePaymentDetails2);
        intent.putExtra(PaymentStringKeys.getCardSuffixValueKey(), cardSuffixValue);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The steps run in a fixed order. width and height are read before setInitializeViews
        // passes them to the adapters. restaurant is loaded before any split-payment check reads
        // it. Views are bound before sizes, listeners and labels are applied. The basket itself
        // loads later, in onResume through callApis.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order);
        // setTheme runs after setContentView, so views already inflated keep the theme they were
        // created with.
        setTheme(R.style.AppCompatTheme);
        myPref = new com.jalvivio.client.android.app.orderahead.helper.PreferencesManager(this);
        width = getWidth();
        height = getHeight();
        // The activity is passed as both context and NetworkListener, so every reply and error
        // returns to onResponse or onError with its tag.
        apiService = new ApiService(this, this, this.getClass().getSimpleName());
        // Sign-in state is read once here. It decides which email and phone getEmailID and
        // getMobileNumber return, and the user type in the submit request.
        isSignedIn = TokenInfoManager.getInstance().isSignedIn();
        Log.d(basketkeys.BasketKeys.getLogTag(), OrderStringKeys.getSignedInPrefix()+isSignedIn);
        ApiProvider.getInstance();
        isMMEnabled = ApiProvider.isMMProvider();
        isODEnabled = getResources().getBoolean(R.bool.is_open_dining_enabled);
        // Open Dining
        restaurant = getRestaurantObject();

        setInitializeViews();
        setDynamicValues();
        setOnClickListeners();
        changeFontType();
        updatedMenuVisibility();
        setAdaLabelForBasketActivity();
        functionality();
        setDisclaimer();
        // Reset after functionality so the screen starts without the EBT flag.
        // updateDatasFromModel sets it again when a positive EBT amount exists, and it is sent to
        // OrderPlacedActivity after a submit.
        isEbtSnap=false;
    }


    private void setAdaLabelForBasketActivity() {
        // Spoken labels are set here. The delivery instruction and tip rows are announced through
        // their container or icon, while the inner views are hidden from accessibility so each row
        // is read once.
        AppUtil.setNoAccessbility(deliveryInstructionEditText);
        AppUtil.setAccessbility(rl_deliveryInstructionEditText);
        // Runs before functionality and the basket load, so the label reflects whatever the field
        // holds now. The text watcher refreshes it on each change.
        setHintBeforeLabelForFields();
        String previous_screen_name = getIntent().getStringExtra(place_order_previous_screen);
        AppUtil.setAccessbility(slideMenuTitleTextView);
        AppUtil.setADALabelWithRoleAndHeading(slideMenuTitleTextView, getResources().getString(R.string.place_order_title_text), "", false);
        AppUtil.setADALabelWithRoleAndHeading(slideMenuHomeImageView, apptext.AppStringKeys.getHomeNavigationPrefix() + getResources().getString(R.string.home_screen_navigation), "", false);
        // The back button's label appends the previous screen name from the intent extra named by
        // place_order_previous_screen.
        AppUtil.setADALabelWithRoleAndHeading(slideMenuImageView, screentext.StringTable.getPreviousScreenPrefix() + previous_screen_name, "", false);
        AppUtil.setADALabelWithRoleAndHeading(orderSummaryTextView, keytext.KeyStrings.getOrderSummaryLabel(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(placeOrderDescription1, placeOrderDescription1.getText().toString(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(placeOrderDescription2, placeOrderDescription2.getText().toString(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(tvcardtype, screentext.StringTable.getCardTypeLabel(), "", false);
        AppUtil.setNoAccessbility(deliveryInstructionLayout);
        AppUtil.setAccessbility(deliveryInstructionTextView);
        AppUtil.setADALabelWithRoleAndHeading(deliveryInstructionTextView, apptext.AppStringKeys.getDeliveryInstructionLabel(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(placeOrderTextView, screentext.StringTable.getPlaceOrderLabel(), "", false);
        AppUtil.setNoAccessbility(tipValueLayout);
        AppUtil.setAccessbility(addTipTextView);
        AppUtil.setADALabelWithRoleAndHeading(addTipTextView, apptext.AppStringKeys.getAddTipLabel(), "", false);
        AppUtil.setNoAccessbility(tipValueLayout);
        AppUtil.setAccessbility(imgDeleteTip);
        AppUtil.setADALabelWithRoleAndHeading(imgDeleteTip, keytext.KeyStrings.getDeleteTipLabel(), "", false);
        AppUtil.setAccessbility(infoBtnDelivery);
        AppUtil.setADALabelWithRoleAndHeading(infoBtnDelivery, apptext.AppStringKeys.getDeliveryInfoLabel(), "", false);
        AppUtil.setAccessbility(infoBtn);
        AppUtil.setADALabelWithRoleAndHeading(infoBtn, apptext.AppStringKeys.getInfoLabel(), "", false);
        AppUtil.setNoAccessbility(contactlessCheck);
        AppUtil.setADALabelWithRoleAndHeading(orderContentsTextView, baskettext.BasketKeys.getOrderContentsLabel(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(addTipV, baskettext.BasketKeys.getAddTipLabel(), "", false);
    }

    private void setCardSelected() {
        // Outside the payment flow, the selected split card is restored from its JSON preference
        // with Gson. This runs in onResume right after callApis starts the basket request.
        if (!SplitPaymentActivity.isFromPayment) {
            selectedCard = new Gson().fromJson(myPref.getStringValue(keytext.KeyStrings.getSelectedCardKey()), SplitPaymentConfigs.class);
        } else {
            // In the payment flow this branch only logs; selectedCard keeps the value this
            // instance already had.
            String log = apptext.AppStringKeys.getSelectedCardLogPrefix() + selectedCard;
            android.util.Log.d(LogTags.getLogTag(), log);
        }
    }

    private void setDisclaimer() {
        // Disclaimers are stored as a JSON list in shared preferences. Gson returns null for a
        // missing key, and that null is handed to the adapter.
        SharedPreferences preferences = getSharedPreferences(baskettext.BasketKeys.getPreferencesName(), Context.MODE_PRIVATE);
        Type type = new TypeToken<List<DisclaimersArray>>() {
        }.getType();
        disclaimersArrayList = new Gson().fromJson(preferences.getString(screentext.StringTable.getDisclaimersKey(), null), type);
        this.disclaimerAdapter = new DisclaimerAdapter(this, disclaimersArrayList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerDisclaimers.setLayoutManager(linearLayoutManager);
        recyclerDisclaimers.setAdapter(this.disclaimerAdapter);
        // Nested scrolling is off so the list scrolls with the outer NestedScrollView.
        recyclerDisclaimers.setNestedScrollingEnabled(false);
    }

    private void setContactlessDelivery() {
        contactlessCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed separates user taps from programmatic setChecked calls, which leave
                // the instruction text alone.
                if (buttonView.isPressed()) {
                    onChecked = true;
                    if (isChecked) {
                        AppUtil.contactless = true;
                        // The box label plus ", " becomes a prefix. For example, box label "A" and
                        // field text "door" give "A, door". The field is then locked so the prefix
                        // cannot be edited.
                        contactLessDeliveryTag = contactlessCheck.getText().toString() + ", ";
                        editTextInstruction = deliveryInstructionEditText.getText().toString();
                        newSplInstruction = contactLessDeliveryTag + editTextInstruction;
                        AppUtil.deliveryInstructionString = newSplInstruction;
                        deliveryInstructionEditText.setText(newSplInstruction);
                        deliveryInstructionEditText.setEnabled(false);
                        deliveryInstructionEditText.setFocusable(false);
                        deliveryInstructionEditText.setFocusableInTouchMode(false);

                    } else {
                        // Here the field still holds the prefix, so the new string starts with it
                        // twice, for example "A, A, door". String.replace removes every occurrence
                        // and leaves "door", which is written back and unlocked.
                        contactLessDeliveryTag = contactlessCheck.getText().toString() + ", ";
                        editTextInstruction = deliveryInstructionEditText.getText().toString();
                        newSplInstruction = contactLessDeliveryTag + editTextInstruction;

                        if (newSplInstruction.contains(contactlessCheck.getText().toString())) {
                            newSplInstruction = newSplInstruction.replace(contactLessDeliveryTag, "");
                        }
                        AppUtil.contactless = false;

                        deliveryInstructionEditText.setText(newSplInstruction);
                        AppUtil.deliveryInstructionString = newSplInstruction;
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
        // Decides after each basket load whether to add a tip automatically. It acts only when the
        // basket tip parses to zero and no tip delete is pending (isDelete). For the matching
        // delivery mode in the payment flow it sends the suggested tip, a zero tip, or 15% of the
        // subtotal. Other modes go to makeRemoveTipRequest. Float.parseFloat throws on a tip that
        // is not numeric.
        String zeroTipValue = baskettext.BasketKeys.getZeroTip();
        if (SplitPaymentActivity.isFromPayment) {
            // In the payment flow the local tip is set to the zero value first, so the zero-tip
            // test below passes and the tip is worked out again.
            basket.setTip(zeroTipValue);
        }
        String logTag = baskettext.BasketKeys.getTipLogTag();
        if (basket != null && Float.parseFloat(basket.getTip()) == 0 && !isDelete) {
            String deliveryModeJsonKey = screentext.StringTable.getDeliveryModeValue();
            if (basket.getDeliveryMode().equals(deliveryModeJsonKey)) {
                if (SplitPaymentActivity.isFromPayment) {
                    // A suggested tip exists. If the tip row is visible, the suggestion is sent
                    // through addTipFunctionality; if not, a tip of 0 is posted directly.
                    if (Float.parseFloat(basket.getSuggestedtipamount()) > 0) {
                        if (tipLayout.getVisibility() == View.VISIBLE) {
                            addTipFunctionality(Float.parseFloat(basket.getSuggestedtipamount()));
                        } else {
                            if (Utils.isNetworkAvailable(this)) {
                                createProgressBar();
                                String basketId = myPref.getStringValue(baskettext.BasketKeys.getBasketIdPrefKey());
                                String tipKey = keytext.KeyStrings.getTipJsonKey();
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
                            // Default tip is 15% of the subtotal. For example, subtotal 20.00
                            // gives 3.0, which is sent through addTipFunctionality in the payment
                            // flow.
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
                            if (!basket.getTip().equals(zeroTipValue) || !basket.getTip().equals(baskettext.BasketKeys.getNoTipValue())) {
                                String tipLogMsg = keytext.KeyStrings.getTipLogMessagePrefix() + basket.getTip();
                                android.util.Log.d(logTag, tipLogMsg);
                            } else {
                                String tipLogMsg = screentext.StringTable.getTipLogPrefix() + basket.getTip();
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
                    // The matching delivery mode outside the payment flow: only a log line, no tip
                    // request.
                    String not_from_payment_log = apptext.AppStringKeys.getNotFromPaymentLog();
                    android.util.Log.d(logTag, not_from_payment_log);
                }
            } else if (Double.parseDouble(basket.getTip()) > 0) {
                String basketId = myPref.getStringValue(baskettext.BasketKeys.getBasketIdPrefKey());
                String tipKey = keytext.KeyStrings.getTipJsonKey();
                String tipRequestValue = baskettext.BasketKeys.getTipRequestValue();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(tipKey, tipRequestValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                apiService.makeAddTipRequest(basketId, jsonObject);
            } else {
                // Other delivery modes with a zero tip: the tip is removed through
                // makeRemoveTipRequest.
                makeRemoveTipRequest();
            }
        } else {
            // Non-zero tip or a pending delete: nothing is sent.
            String no_tip_calc_log = apptext.AppStringKeys.getNoTipCalcLog();
            android.util.Log.d(logTag, no_tip_calc_log);
        }
    }

    private void basketIdleCall() {

        Restaurant selectedRestaurant = getRestaurantObject();

        if (selectedRestaurant.getCanDeliver() || selectedRestaurant.getSupportsDispatch()) {
            handler = new Handler();
            idleAlertRunnable = new Runnable() {
                @Override
                public void run() {
                    PlaceOrderActivity context = PlaceOrderActivity.this;
                    String alerttitle = context.getResources().getString(R.string.delivery_fee_alert_title);
                    String alertMessage = context.getResources().getString(R.string.delivery_fee_alert_message);
                    String okbuttonText = "Ok";
                    CustomDialogModal.newInstance(context, alerttitle, alertMessage, okbuttonText, CustomDialogModal.DialogType.ALERTTITLE, new DialogClickListner() {
                        @Override
                        public void onClick(int id, Dialog dialog, String context) {
                            // Without a network the reload is replaced by an error alert, but the
                            // dialog is still dismissed and continueLoop is still set.
                            if (id == com.jalvivio.client.android.app.R.id.okButton) {
                                if (Utils.isNetworkAvailable(PlaceOrderActivity.this)) {
                                    createProgressBar();
                                    apiService.makeBasketListRequest(getBasketId());
                                } else {
                                    Utils.showerroralertdialogwithoutTitle(PlaceOrderActivity.this, "" + PlaceOrderActivity.this.getString(R.string.no_internet_text));
                                }
                                dialog.dismiss();
                                if(idleAlertRunnable!=null) {
                                    continueLoop = true;
                                }
                            }
                        }
                    });
                }
            };
            long idleTimeOutMillis = 300000L;
            handler.postDelayed(idleAlertRunnable, idleTimeOutMillis);
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }

    /**
     * Only the runnable now held in idleAlertRunnable is cancelled. A second start without a stop leaves the
     * earlier runnable still posted.
     */
    public void stopHandler() {
        if (handler != null)
            handler.removeCallbacks(idleAlertRunnable);
    }

    public void startHandler() {
        // Starts a new idle timer. Callers run stopHandler first so the earlier runnable is
        // removed.
        basketIdleCall();
    }

    @Override
    protected void onDestroy() {
        // Stops the idle timer and closes any loading dialog so neither outlives the window.
        stopHandler();
        dismissProgressBar();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Stopping the timer here also covers leaving the screen for another activity.
        stopHandler();
        dismissProgressBar();
        super.onStop();
    }

    @Override
    public void onPause() {
        // Only the timer is stopped here; the loading dialog stays up until onStop.
        stopHandler();
        super.onPause();
    }

    private void callApis() {
        // Loads the basket for the current provider. Open Dining switches the global provider to
        // OPENDINING and uses the OD list request. The default provider uses
        // makeBasketListRequest. MM sends nothing, because functionality already read its stored
        // basket. Without a network, an alert is shown and no request starts.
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
                // When the single-payment manager holds a store, it replaces the one read from the
                // intent extras.
                if (SinglePaymentManager.getInstance() != null && SinglePaymentManager.getInstance().getStore() != null) {
                    store = SinglePaymentManager.getInstance().getStore();
                }
                apiService.makeBasketListRequest(basketId);
            } else Utils.showInternetConnectionAlertMsg(this);
        }
    }

    /**
     * Method to initialize all views.
     */
    private void setInitializeViews() {

        // Initialize ArrayList and LinkedHashMap object
        optionList = new ArrayList<>();
        headerList = new ArrayList<>();
        childList = new LinkedHashMap<>();
        basketProductList = new ArrayList<>();

        guestUserLayout = findViewById(R.id.guest_user_lyaout);
        joinTextview = findViewById(R.id.join_text);





        rl_deliveryInstructionEditText = findViewById(R.id.rl_deliveryInstructionEditText);
        termsandConditionsCheckbox = findViewById(R.id.terms_and_conditions_checkbox);
        password = findViewById(R.id.password);
        confirmPassword = findViewById(R.id.confirmpassword);
        imgDeleteTip = findViewById(R.id.imgDeleteTip);
        tvPassword = findViewById(R.id.tv_password);
        tvConfirmpassword = findViewById(R.id.tv_confirmpassword);
        placeOrderDescription = findViewById(R.id.placeOrderDeliveryDescription);
        placeOrderDescription1 = findViewById(R.id.placeOrderAllOrderTypesDescription);
        placeOrderDescription2 = findViewById(R.id.placeOrderDeliveryDescription2);
        slideMenuLayout = findViewById(R.id.slideMenuLayout);
        slideMenuImageView = findViewById(R.id.slideMenuImageView);
        slideMenuTitleTextView = findViewById(R.id.slideMenuTitleTextView);
        slideMenuHomeImageView = findViewById(R.id.slideMenuHomeImageView);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        orderSummaryTextView = findViewById(R.id.orderSummaryTextView);
        orderTypeLayout = findViewById(R.id.orderTypeLayout);
        orderTypeTitleTextView = findViewById(R.id.orderTypeTitleTextView);
        orderTypeValueTextView = findViewById(R.id.orderTypeValueTextView);
        billingAddressLayout = findViewById(R.id.billingAddressLayout);
        billingAddressTextView = findViewById(R.id.billingAddressTextView);
        streetBuildingTextView = findViewById(R.id.streetBuildingTextView);
        countryZipTextView = findViewById(R.id.countryZipTextView);
        otherInstructionTextView = findViewById(R.id.otherInstructionTextView);
        placeOrderDividerView = findViewById(R.id.placeOrderDividerView);
        orderTimeLayout = findViewById(R.id.orderTimeLayout);
        orderTimeTitleTextView = findViewById(R.id.orderTimeTitleTextView);
        orderTimeValueTextView = findViewById(R.id.orderTimeValueTextView);
        orderTimeDividerView = findViewById(R.id.orderTimeDividerView);
        subTotalLayout = findViewById(R.id.subTotalLayout);
        subTotalTitleTextView = findViewById(R.id.subTotalTitleTextView);
        subTotalValueTextView = findViewById(R.id.subTotalValueTextView);
        subTotalDividerView = findViewById(R.id.subTotalDividerView);
        discountLayout = findViewById(R.id.discountLayout);
        discountTitleTextView = findViewById(R.id.discountTitleTextView);
        discountValueTextView = findViewById(R.id.discountValueTextView);
        discountDividerView = findViewById(R.id.discountDividerView);
        deliveryEstimateLayout = findViewById(R.id.deliveryEstimateLayout);
        deliveryEstimateTitleTextView = findViewById(R.id.deliveryEstimateTitleTextView);
        deliveryEstimateValueTextView = findViewById(R.id.deliveryEstimateValueTextView);
        deliveryEstimateDividerView = findViewById(R.id.deliveryEstimateDividerView);
        taxLayout = findViewById(R.id.taxLayout);
        taxTitleTextView = findViewById(R.id.taxTitleTextView);
        taxValueTextView = findViewById(R.id.taxValueTextView);
        taxDividerView = findViewById(R.id.taxDividerView);
        tipLayout = findViewById(R.id.tipLayout);
        descriptionLayout = findViewById(R.id.descriptionLayout);
        tipTitleTextView = findViewById(R.id.tipTitleTextView);
        tipValueTextView = findViewById(R.id.tipValueTextView);
        addTipTextView = findViewById(R.id.addTipTextView);
        tipDividerView = findViewById(R.id.tipDividerView);
        serviceFeeLayout = findViewById(R.id.serviceFeeLayout);
        serviceFeeTextView = findViewById(R.id.serviceFeeTextView);
        serviceFeeValueTextView = findViewById(R.id.serviceFeeValueTextView);
        serviceFeeDividerTextView = findViewById(R.id.serviceFeeDividerTextView);
        estimateTotalLayout = findViewById(R.id.estimateTotalLayout);
        estimateTotalTextView = findViewById(R.id.estimateTotalTextView);
        estimateTotalValueTextView = findViewById(R.id.estimateTotalValueTextView);
        estimateTotalDividerView = findViewById(R.id.estimateTotalDividerView);
        placeOrderListView = findViewById(R.id.placeOrderListView);
        orderContentsTextView = findViewById(R.id.orderContentsTextView);
        placeOrderRecyclerView = findViewById(R.id.placeOrderRecyclerView);
        placeOrderTextView = findViewById(R.id.placeOrderTextView);
        storeNameTextView = findViewById(R.id.storeNameTextView);
        orderDetailsContainerLinerLayout = findViewById(R.id.orderDetailsContainerLinerLayout);
        deliveryInstructionTextView = findViewById(R.id.deliveryInstructionTextView);
        cashTotalLinearLayout = findViewById(R.id.cashTotalLinearLayout);
        cashTotalTextView = findViewById(R.id.cashTotalTextView);
        cashTotalValueTextView = findViewById(R.id.cashTotalValueTextView);
        cashTotalValueContainerRelativeLayout = findViewById(R.id.cashTotalValueContainerRelativeLayout);
        cashTotalDividerView = findViewById(R.id.cashTotalDividerView);
        EBTTotalLinearLayout = findViewById(R.id.EBTTotalLinearLayout);
        EBTTotalValueContainerRelativeLayout = findViewById(R.id.EBTTotalValueContainerRelativeLayout);
        EBTTotalTextView = findViewById(R.id.EBTTotalTextView);
        ebt_note = findViewById(R.id.ebt_note);
        EBTTotalValueTextView = findViewById(R.id.EBTTotalValueTextView);
        EBTTotalDividerView = findViewById(R.id.EBTTotalDividerView);
        AppUtil.setAccessbility(EBTTotalValueContainerRelativeLayout);
        AppUtil.setNoAccessbility(EBTTotalTextView, EBTTotalValueTextView);
        // The EBT container label is built from the value text at bind time. updateDatasFromModel
        // sets it again once an EBT amount is known.
        AppUtil.setADALabelWithRoleAndHeading(EBTTotalValueContainerRelativeLayout, getResources().getString(R.string.ebttv_ada)+" "+EBTTotalValueTextView.getText().toString(),"",false);
        AppUtil.setADALabelWithRoleAndHeading(ebt_note, getResources().getString(R.string.ebtnote_txt_ada),"",false);
        locationAlertMainLayout = findViewById(R.id.locationAlertMainLayout);
        locationAlertLayout = findViewById(R.id.locationAlertLayout);
        locationAlertTextView = findViewById(R.id.locationAlertTextView);
        locationAlertMessageTextView = findViewById(R.id.locationAlertMessageTextView);
        settingTextView = findViewById(R.id.settingTextView);
        cancelTextView = findViewById(R.id.cancelTextView);
        noOfGuestLayout = findViewById(R.id.noOfGuestLayout);
        noOfGuestTextView = findViewById(R.id.noOfGuestTextView);
        noOfGuestValueTextView = findViewById(R.id.noOfGuestValueTextView);
        noOfGuestDividerView = findViewById(R.id.noOfGuestDividerView);
        cateringDetailsLayout = findViewById(R.id.cateringDetailsLayout);




        orderNoteTextView = findViewById(R.id.orderNoteTextView);
        orderNoteEditText = findViewById(R.id.orderNoteEditText);
        selectPaymentTypeTextView = findViewById(R.id.selectPaymentTypeTextView);
        googlePayLayout = findViewById(R.id.googlePayLayout);
        googlePayImageView = findViewById(R.id.googlePayImageView);
        googlePayTextView = findViewById(R.id.googlePayTextView);
        googlePayDividerView = findViewById(R.id.googlePayDividerView);
        paymentOptionRecyclerView = findViewById(R.id.paymentOptionRecyclerView);
        addNewCardLayout = findViewById(R.id.addNewCardLayout);
        addNewCardImageView = findViewById(R.id.addNewCardImageView);
        DeliveryFeeImage = findViewById(R.id.infoBtn_delivery);
        addNewCardTextView = findViewById(R.id.addNewCardTextView);
        savedCardAlertMainLayout = findViewById(R.id.savedCardAlertMainLayout);
        savedCardAlertLayout = findViewById(R.id.savedCardAlertLayout);
        savedCardAlertMessageTextView = findViewById(R.id.savedCardAlertMessageTextView);
        savedCardYesTextView = findViewById(R.id.savedCardYesTextView);
        savedCardNoTextView = findViewById(R.id.savedCardNoTextView);
        placeOrderDivider = findViewById(R.id.placeOrderDivider);
        imgcleartip = findViewById(R.id.imgcleartip);
        infoBtn = findViewById(R.id.infoBtn);
        infoBtnDelivery = findViewById(R.id.infoBtn_delivery);
        deliveryInstructionEditText = findViewById(R.id.deliveryInstructionEditText);
        contactlessCheck = findViewById(R.id.contactless_check);
        deliveryInstructionLayout = findViewById(R.id.deliveryInstructionLayout);
        appliedgiftCardsRecycerView=findViewById(R.id.appliedgiftCardsRecycerView);
        recyclerDisclaimers = findViewById(R.id.recycler_disclaimers);
        // The gift list gets its layout manager here; setGiftCardDetails sets its adapter later.
        appliedgiftCardsRecycerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewActiveTax = findViewById(R.id.recyclerViewActiveTax);
        // Set slideMenu Title
        slideMenuTitleTextView.setText(getString(R.string.place_order_title_text));

        tipValueLayout = findViewById(R.id.tipValueLayout);
        tvcardtype = findViewById(R.id.tvcardtype);
        
        // Initialize pickup tip layout and text views
        tipPickupEditLayout = findViewById(R.id.tipPickupEditLayout);
        tipValuePickTextView = findViewById(R.id.tipValuePickTextView);
        discountNameLayout = findViewById(R.id.discountNameLayout);
        discountHeaderTextview = findViewById(R.id.discountHeaderTextview);
        discountNameTextview = findViewById(R.id.discountNameTextview);
        discountImageView = findViewById(R.id.discountImageView);
        liveCountTextView = findViewById(R.id.liveCountTextView);
        // Initialize Both RecyclerView adapter and Layout manager
        placeOrderCardDetailAdapter = new PlaceOrderCardDetailAdapter(this, width, height, cardDetailsList, tvcardtype);
        placeOrderListView.setLayoutManager(new LinearLayoutManager(this));
        placeOrderListView.setAdapter(placeOrderCardDetailAdapter);
        // basketAdapter shares basketProductList; basket replies refill that list and call
        // notifyDataSetChanged.
        basketAdapter = new BasketAdapter(this, basketProductList, false, width, height, "PlaceOrderActivity", false);
        placeOrderRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        placeOrderRecyclerView.setAdapter(basketAdapter);
        placeOrderRecyclerView.setNestedScrollingEnabled(false);
        // Both flags together decide in createProgressBar and dismissProgressBar whether gifDialog
        // or mProgressDialog is used.
        isgifavailable = AppUtil.isGifAvaialble(this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);

        //To add Alertdialog for Gifcard payment validations
        gifDialog = AppUtil.showValidSelectionDialog(this);

        addTipV = findViewById(R.id.addTipV);
        tipEditLayout = findViewById(R.id.tipEditLayout);


        // The watcher is attached before functionality or basket data fill the field, so those
        // later setText calls also update the counter and the spoken label.
        setDeliveryInstruction();

        // Sets the terms and conditions text with clickable links.
        setSpanText();
    }

    private void setSpanText() {
        // The checkbox text comes from HTML. LinkMovementMethod makes its links respond to taps,
        // and underlines are stripped after the text is set.
        termsandConditionsCheckbox.setText(Html.fromHtml(keys.StringTable.termsAndConditionsHtml(), Html.FROM_HTML_MODE_COMPACT));
        termsandConditionsCheckbox.setMovementMethod(LinkMovementMethod.getInstance());
        termsandConditionsCheckbox.setLinkTextColor(Color.parseColor(ColorTable.linkColorValue()));
        TextViewUtils.stripUnderlines(termsandConditionsCheckbox);
    }

    //Provides Ada text before and after deliveryinstructions.
    private void setHintBeforeLabelForFields(){
        // The container label wraps the trimmed text in a prefix and suffix. A blank or
        // spaces-only field gets a fixed empty-instruction label.
        if(!TextUtils.isEmpty(deliveryInstructionEditText.getText().toString().trim())){
            AppUtil.setADALabelWithRoleAndHeading(rl_deliveryInstructionEditText,keys.StringTable.deliveryInstructionLabelPrefix()+deliveryInstructionEditText.getText().toString().trim()+ConstantStrings.deliveryInstructionLabelSuffix(),"",false);
        }else{
            AppUtil.setADALabelWithRoleAndHeading(rl_deliveryInstructionEditText,strings.AppStringKeys.emptyDeliveryInstructionLabel(),"",false);
        }
    }

    //calculate characters of Delivery Instruction.
    private void setDeliveryInstruction() {
        deliveryInstructionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Before each change the counter is reset to the full 128; onTextChanged then
                // replaces it with the remaining count.
                liveCountTextView.setText(String.valueOf(MAX_WORD_LIMIT));
                AppUtil.setADALabelWithRoleAndHeading(deliveryInstructionEditText,deliveryInstructionEditText.getHint().toString(),"",false);
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, 100 characters give 28. At 128 characters or more the result is
                // below 1 and the label keeps its previous value.
                int max_length = MAX_WORD_LIMIT - s.toString().length();
                if (max_length >= 1) {
                    liveCountTextView.setText(String.valueOf(max_length));
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty()) {
                    // The typed text is copied to AppUtil.deliveryInstructionString, which
                    // setUIValues prefers over the basket instruction on later reloads.
                    AppUtil.deliveryInstructionString = "";
                } else {
                    AppUtil.deliveryInstructionString = String.valueOf(s);
                }

                // Cut off text beyond the character limit
                if (s.length() >= MAX_WORD_LIMIT) {
                    // Deleting inside afterTextChanged fires the watcher again with the trimmed
                    // text, which then passes this check. For example, a paste that brings the
                    // text to 130 characters removes the last 2.
                    s.delete(MAX_WORD_LIMIT, s.length());
                }
                setHintBeforeLabelForFields();
            }
        });
    }

    // Sizes and margins are proportional to the screen dimensions.
    private void setDynamicValues() {
        // With height 2000 and width 1080: the menu bar is 179 px tall, the home icon margin is 66
        // and its size 93, and row margins are 29.
        int slideMenuHeight = (int) (height * 0.0899);
        int slideHomeMargin = (int) (width * 0.0617);
        int slideHomeWidthHeight = (int) (width * 0.0864);

        int linearLayoutElementMarginTopBottom = (int) (height * 0.0149);
        int addTipV_height = (int) (height * 0.04);
        int marginLeftRight = (int) (width * 0.0185);

        int orderNoteEditTextPaddingTop = (int) (height * 0.07);
        int locationAlertMarginLeftRight = (int) (width * 0.0741);
        int locationAlertMarginTopBottom = (int) (height * 0.0149);
        int setttingMarginWidth = (int) (width * 0.205);
        int setttingMarginHeight = (int) (height * 0.08);
        int locationAlertHeight = (int) (height * 0.276);
        int locationAlertLayoutMarginLeftRight = (int) (width * 0.0494);
        int locationAlertTextViewPaddingRightLeft = (int) (height * 0.012);
        int locationAlertSettingButtonPaddingTopBottom = (int) (height * 0.0109);

        int orderNoteMinHeight = (int) (height * 0.2239);
        int googlePayAddNewCardImageViewWidthHeight = (int) (width * 0.0494);
        int savedCardAlertLayoutMarginLeftRight = (int) (width * 0.0988);
        int savedCardYesTextViewWidth = (int) (width * 0.1481);
        int savedCardAlertYesButtonMarginPaddingTopBottom = (int) (height * 0.0109);
        int savedCardAlertYesButtonMarginPaddingBottom = (int) (height * 0.0224);
        int savedCardAlertMarginTop = (int) (height * 0.0149);
        int imgdeleteTipWidthHeight = (int) (width * 0.0483);

        // Each cast must match the parent layout type of the view in the layout file. A different
        // parent causes a ClassCastException when the screen opens.
        LinearLayout.LayoutParams slideMenuLayoutParams = (LinearLayout.LayoutParams) slideMenuLayout.getLayoutParams();
        slideMenuLayoutParams.height = slideMenuHeight;
        slideMenuLayout.setLayoutParams(slideMenuLayoutParams);

        LinearLayout.LayoutParams slideMenuHomeImageViewMarginLayoutParams = (LinearLayout.LayoutParams) slideMenuHomeImageView.getLayoutParams();
        slideMenuHomeImageViewMarginLayoutParams.setMargins(slideHomeMargin, 0, slideHomeMargin, 0);
        slideMenuHomeImageViewMarginLayoutParams.width = slideHomeWidthHeight;
        slideMenuHomeImageViewMarginLayoutParams.height = slideHomeWidthHeight;
        slideMenuHomeImageView.setLayoutParams(slideMenuHomeImageViewMarginLayoutParams);

        RelativeLayout.LayoutParams nestedScrollViewLayoutParams = (RelativeLayout.LayoutParams) nestedScrollView.getLayoutParams();
        nestedScrollViewLayoutParams.setMargins(slideHomeMargin, 0, slideHomeMargin, 0);
        nestedScrollView.setLayoutParams(nestedScrollViewLayoutParams);

        LinearLayout.LayoutParams orderTypeLayoutParams = (LinearLayout.LayoutParams) orderTypeLayout.getLayoutParams();
        orderTypeLayoutParams.setMargins(0, linearLayoutElementMarginTopBottom, 0, linearLayoutElementMarginTopBottom);
        orderTypeLayout.setLayoutParams(orderTypeLayoutParams);

        LinearLayout.LayoutParams billingAddressLayoutParams = (LinearLayout.LayoutParams) billingAddressLayout.getLayoutParams();
        billingAddressLayoutParams.setMargins(0, 0, 0, linearLayoutElementMarginTopBottom);
        billingAddressLayout.setLayoutParams(billingAddressLayoutParams);

        LinearLayout.LayoutParams orderTimeLayoutParams = (LinearLayout.LayoutParams) orderTimeLayout.getLayoutParams();
        orderTimeLayoutParams.setMargins(0, linearLayoutElementMarginTopBottom, 0, linearLayoutElementMarginTopBottom);
        orderTimeLayout.setLayoutParams(orderTimeLayoutParams);

        LinearLayout.LayoutParams subTotalLayoutParams = (LinearLayout.LayoutParams) subTotalLayout.getLayoutParams();
        subTotalLayoutParams.setMargins(0, linearLayoutElementMarginTopBottom, 0, linearLayoutElementMarginTopBottom);
        subTotalLayout.setLayoutParams(subTotalLayoutParams);

        LinearLayout.LayoutParams discountLayoutParams = (LinearLayout.LayoutParams) discountLayout.getLayoutParams();
        discountLayoutParams.setMargins(0, linearLayoutElementMarginTopBottom, 0, linearLayoutElementMarginTopBottom);
        discountLayout.setLayoutParams(discountLayoutParams);

        LinearLayout.LayoutParams deliveryEstimateLayoutParams = (LinearLayout.LayoutParams) deliveryEstimateLayout.getLayoutParams();
        deliveryEstimateLayoutParams.setMargins(0, linearLayoutElementMarginTopBottom, 0, linearLayoutElementMarginTopBottom);
        deliveryEstimateLayout.setLayoutParams(deliveryEstimateLayoutParams);

        LinearLayout.LayoutParams taxLayoutParams = (LinearLayout.LayoutParams) taxLayout.getLayoutParams();
        taxLayoutParams.setMargins(0, linearLayoutElementMarginTopBottom, 0, linearLayoutElementMarginTopBottom);
        taxLayout.setLayoutParams(taxLayoutParams);

        LinearLayout.LayoutParams tiplLayoutParams = (LinearLayout.LayoutParams) tipLayout.getLayoutParams();
        tiplLayoutParams.setMargins(0, linearLayoutElementMarginTopBottom, 0, linearLayoutElementMarginTopBottom);
        tipLayout.setLayoutParams(tiplLayoutParams);

        LinearLayout.LayoutParams descriptionLayoutParams = (LinearLayout.LayoutParams) descriptionLayout.getLayoutParams();
        descriptionLayoutParams.setMargins(0, linearLayoutElementMarginTopBottom, 0, linearLayoutElementMarginTopBottom);
        descriptionLayout.setLayoutParams(descriptionLayoutParams);

        LinearLayout.LayoutParams recyclerDisclaimersParams = (LinearLayout.LayoutParams) recyclerDisclaimers.getLayoutParams();
        recyclerDisclaimersParams.setMargins(0, linearLayoutElementMarginTopBottom, 0, linearLayoutElementMarginTopBottom);
        recyclerDisclaimers.setLayoutParams(recyclerDisclaimersParams);

        LinearLayout.LayoutParams serviceChargeLayoutParams = (LinearLayout.LayoutParams) serviceFeeLayout.getLayoutParams();
        serviceChargeLayoutParams.setMargins(0, linearLayoutElementMarginTopBottom, 0, linearLayoutElementMarginTopBottom);
        serviceFeeLayout.setLayoutParams(serviceChargeLayoutParams);

        LinearLayout.LayoutParams estimateTotalLayoutParams = (LinearLayout.LayoutParams) estimateTotalLayout.getLayoutParams();
        estimateTotalLayoutParams.setMargins(0, linearLayoutElementMarginTopBottom, 0, linearLayoutElementMarginTopBottom);
        estimateTotalLayout.setLayoutParams(estimateTotalLayoutParams);

        LinearLayout.LayoutParams discountNameLayoutParams = (LinearLayout.LayoutParams) discountNameLayout.getLayoutParams();
        discountNameLayoutParams.setMargins(0, linearLayoutElementMarginTopBottom, 0, linearLayoutElementMarginTopBottom);
        discountNameLayout.setLayoutParams(discountNameLayoutParams);

        LinearLayout.LayoutParams orderContentsTextViewParams = (LinearLayout.LayoutParams) orderContentsTextView.getLayoutParams();
        orderContentsTextViewParams.setMargins(0, linearLayoutElementMarginTopBottom, 0, linearLayoutElementMarginTopBottom);
        orderContentsTextView.setLayoutParams(orderContentsTextViewParams);

        LinearLayout.LayoutParams tipValueTextViewParams = (LinearLayout.LayoutParams) tipValueTextView.getLayoutParams();
        tipValueTextViewParams.setMargins(0, 0, marginLeftRight * 2, 0);
        tipValueTextView.setLayoutParams(tipValueTextViewParams);
        LinearLayout.LayoutParams tipValuePickTextViewParams = (LinearLayout.LayoutParams) tipValuePickTextView.getLayoutParams();
        tipValuePickTextViewParams.setMargins(0, 0, marginLeftRight * 2, 0);
        tipValuePickTextView.setLayoutParams(tipValuePickTextViewParams);
        LinearLayout.LayoutParams addTipTextViewParams = (LinearLayout.LayoutParams) addTipTextView.getLayoutParams();
        addTipTextViewParams.width = imgdeleteTipWidthHeight;
        addTipTextViewParams.height = imgdeleteTipWidthHeight;
        addTipTextView.setLayoutParams(addTipTextViewParams);
        RelativeLayout.LayoutParams addTipVLayoutParams = (RelativeLayout.LayoutParams) addTipV.getLayoutParams();
        addTipVLayoutParams.height = addTipV_height;
        addTipV.setLayoutParams(addTipVLayoutParams);
        addTipV.setPadding(marginLeftRight, 0, marginLeftRight, 0);

        LinearLayout.LayoutParams imgDeleteTipLayoutParams = (LinearLayout.LayoutParams) imgDeleteTip.getLayoutParams();
        imgDeleteTipLayoutParams.width = imgdeleteTipWidthHeight;
        imgDeleteTipLayoutParams.height = imgdeleteTipWidthHeight;
        imgDeleteTip.setLayoutParams(imgDeleteTipLayoutParams);
        LinearLayout.LayoutParams clearTipLayoutParams = (LinearLayout.LayoutParams) imgcleartip.getLayoutParams();
        clearTipLayoutParams.width = imgdeleteTipWidthHeight;
        clearTipLayoutParams.height = imgdeleteTipWidthHeight;
        imgcleartip.setLayoutParams(clearTipLayoutParams);

        LinearLayout.LayoutParams cashTotalValueContainerRelativeLayoutParams = (LinearLayout.LayoutParams) cashTotalValueContainerRelativeLayout.getLayoutParams();
        cashTotalValueContainerRelativeLayoutParams.setMargins(0, linearLayoutElementMarginTopBottom, 0, linearLayoutElementMarginTopBottom);
        cashTotalValueContainerRelativeLayout.setLayoutParams(cashTotalValueContainerRelativeLayoutParams);

        LinearLayout.LayoutParams placeOrderListViewParams = (LinearLayout.LayoutParams) placeOrderListView.getLayoutParams();
        // Five pixels less than the other rows. With a row margin of 29, the list gets a top
        // margin of 24.
        placeOrderListViewParams.setMargins(0, linearLayoutElementMarginTopBottom - 5, 0, 0);
        placeOrderListView.setLayoutParams(placeOrderListViewParams);

        RelativeLayout.LayoutParams locationAlertMainLayoutLayoutParams = (RelativeLayout.LayoutParams) locationAlertMainLayout.getLayoutParams();
        locationAlertMainLayoutLayoutParams.setMargins(locationAlertMarginLeftRight, locationAlertMarginTopBottom, locationAlertMarginLeftRight, locationAlertMarginTopBottom);
        locationAlertMainLayout.setLayoutParams(locationAlertMainLayoutLayoutParams);

        FrameLayout.LayoutParams locationAlertLayoutParams = (FrameLayout.LayoutParams) locationAlertLayout.getLayoutParams();
        locationAlertLayoutParams.height = locationAlertHeight;
        locationAlertLayoutParams.setMargins(locationAlertLayoutMarginLeftRight, (locationAlertMarginTopBottom * 2), locationAlertLayoutMarginLeftRight, (locationAlertMarginTopBottom * 2));
        locationAlertLayout.setLayoutParams(locationAlertLayoutParams);

        RelativeLayout.LayoutParams locationAlertTextViewLayoutParams = (RelativeLayout.LayoutParams) locationAlertTextView.getLayoutParams();
        locationAlertTextViewLayoutParams.setMargins(0, (locationAlertTextViewPaddingRightLeft * 2), locationAlertLayoutMarginLeftRight, locationAlertTextViewPaddingRightLeft);
        locationAlertTextView.setLayoutParams(locationAlertTextViewLayoutParams);

        RelativeLayout.LayoutParams locationAlertMessageTextViewLayoutParams = (RelativeLayout.LayoutParams) locationAlertMessageTextView.getLayoutParams();
        locationAlertMessageTextViewLayoutParams.setMargins(locationAlertLayoutMarginLeftRight, 0, locationAlertLayoutMarginLeftRight, locationAlertMarginTopBottom);
        locationAlertMessageTextView.setLayoutParams(locationAlertMessageTextViewLayoutParams);

        RelativeLayout.LayoutParams settingTextViewLayoutParams = (RelativeLayout.LayoutParams) settingTextView.getLayoutParams();
        settingTextViewLayoutParams.setMargins(locationAlertLayoutMarginLeftRight, locationAlertMarginTopBottom, (locationAlertLayoutMarginLeftRight * 3), (locationAlertMarginTopBottom * 2));
        settingTextViewLayoutParams.width = setttingMarginWidth;
        settingTextViewLayoutParams.height = setttingMarginHeight;
        settingTextView.setLayoutParams(settingTextViewLayoutParams);
        settingTextView.setPadding(0, locationAlertSettingButtonPaddingTopBottom / 2, 0, locationAlertSettingButtonPaddingTopBottom / 2);

        RelativeLayout.LayoutParams cancelTextViewLayoutParams = (RelativeLayout.LayoutParams) cancelTextView.getLayoutParams();
        cancelTextViewLayoutParams.setMargins((locationAlertLayoutMarginLeftRight * 3), locationAlertMarginTopBottom, locationAlertLayoutMarginLeftRight, (locationAlertMarginTopBottom * 2));
        cancelTextViewLayoutParams.width = setttingMarginWidth;
        cancelTextViewLayoutParams.height = setttingMarginHeight;
        cancelTextView.setLayoutParams(cancelTextViewLayoutParams);
        cancelTextView.setPadding(0, locationAlertSettingButtonPaddingTopBottom / 2, 0, locationAlertSettingButtonPaddingTopBottom / 2);

        // The store name margin is only changed for the catering layout.
        if (isMMEnabled) {
            LinearLayout.LayoutParams storeNameTextViewLayoutParams = (LinearLayout.LayoutParams) storeNameTextView.getLayoutParams();
            storeNameTextViewLayoutParams.setMargins(0, 0, 0, linearLayoutElementMarginTopBottom);
            storeNameTextView.setLayoutParams(storeNameTextViewLayoutParams);
        }

        LinearLayout.LayoutParams noOfGuestLayoutParams = (LinearLayout.LayoutParams) noOfGuestLayout.getLayoutParams();
        noOfGuestLayoutParams.setMargins(0, linearLayoutElementMarginTopBottom, 0, linearLayoutElementMarginTopBottom);
        noOfGuestLayout.setLayoutParams(noOfGuestLayoutParams);

        LinearLayout.LayoutParams orderNoteTextViewParams = (LinearLayout.LayoutParams) orderNoteTextView.getLayoutParams();
        orderNoteTextViewParams.setMargins(0, linearLayoutElementMarginTopBottom, 0, linearLayoutElementMarginTopBottom);
        orderNoteTextView.setLayoutParams(orderNoteTextViewParams);

        LinearLayout.LayoutParams orderNoteEditTextParams = (LinearLayout.LayoutParams) orderNoteEditText.getLayoutParams();
        orderNoteEditTextParams.setMargins(0, linearLayoutElementMarginTopBottom, 0, linearLayoutElementMarginTopBottom);
        orderNoteEditTextParams.height = orderNoteMinHeight;
        orderNoteEditText.setLayoutParams(orderNoteEditTextParams);
        orderNoteEditText.setPadding((slideHomeMargin / 2), linearLayoutElementMarginTopBottom, (slideHomeMargin / 2), orderNoteEditTextPaddingTop / 2);

        LinearLayout.LayoutParams selectPaymentTypeLayoutParams = (LinearLayout.LayoutParams) selectPaymentTypeTextView.getLayoutParams();
        selectPaymentTypeLayoutParams.setMargins(0, linearLayoutElementMarginTopBottom, 0, linearLayoutElementMarginTopBottom);
        selectPaymentTypeTextView.setLayoutParams(selectPaymentTypeLayoutParams);

        LinearLayout.LayoutParams googlePayLayoutLayoutParams = (LinearLayout.LayoutParams) googlePayLayout.getLayoutParams();
        googlePayLayoutLayoutParams.setMargins(0, 0, 0, linearLayoutElementMarginTopBottom / 2);
        googlePayLayout.setLayoutParams(googlePayLayoutLayoutParams);

        LinearLayout.LayoutParams googlePayImageViewLayoutParams = (LinearLayout.LayoutParams) googlePayImageView.getLayoutParams();
        googlePayImageViewLayoutParams.width = slideHomeWidthHeight;
        googlePayImageViewLayoutParams.height = slideHomeWidthHeight;
        googlePayImageView.setLayoutParams(googlePayImageViewLayoutParams);

        LinearLayout.LayoutParams addNewCardlayoutParams = (LinearLayout.LayoutParams) addNewCardLayout.getLayoutParams();
        addNewCardlayoutParams.setMargins(0, linearLayoutElementMarginTopBottom, 0, linearLayoutElementMarginTopBottom);
        addNewCardLayout.setLayoutParams(addNewCardlayoutParams);

        LinearLayout.LayoutParams addNewCardImageViewLayoutParams = (LinearLayout.LayoutParams) addNewCardImageView.getLayoutParams();
        addNewCardImageViewLayoutParams.height = googlePayAddNewCardImageViewWidthHeight;
        addNewCardImageViewLayoutParams.width = googlePayAddNewCardImageViewWidthHeight;
        addNewCardImageView.setLayoutParams(addNewCardImageViewLayoutParams);

        LinearLayout.LayoutParams googlePayTextViewLayoutParams = (LinearLayout.LayoutParams) googlePayTextView.getLayoutParams();
        googlePayTextViewLayoutParams.setMargins((slideHomeMargin / 2), 0, slideHomeMargin, 0);
        googlePayTextView.setLayoutParams(googlePayTextViewLayoutParams);

        LinearLayout.LayoutParams addNewCardTextViewLayoutParams = (LinearLayout.LayoutParams) addNewCardTextView.getLayoutParams();
        addNewCardTextViewLayoutParams.setMargins((slideHomeMargin / 2), 0, slideHomeMargin, 0);
        addNewCardTextView.setLayoutParams(addNewCardTextViewLayoutParams);

        FrameLayout.LayoutParams savedCardAlertLayoutParams = (FrameLayout.LayoutParams) savedCardAlertLayout.getLayoutParams();
        savedCardAlertLayoutParams.setMargins(savedCardAlertLayoutMarginLeftRight, 0, savedCardAlertLayoutMarginLeftRight, 0);
        savedCardAlertLayout.setLayoutParams(savedCardAlertLayoutParams);
        savedCardAlertLayout.setPadding((slideHomeMargin * 2), 0, (slideHomeMargin * 2), 0);

        RelativeLayout.LayoutParams savedCardAlertMessageTextViewLayoutParams = (RelativeLayout.LayoutParams) savedCardAlertMessageTextView.getLayoutParams();
        savedCardAlertMessageTextViewLayoutParams.setMargins(0, (savedCardAlertMarginTop * 2), 0, 0);
        savedCardAlertMessageTextView.setLayoutParams(savedCardAlertMessageTextViewLayoutParams);

        // The saved-card alert message comes from the key class, not from a string resource.
        savedCardAlertMessageTextView.setText(vm.BasketKeys.getSavedCardAlertMessage());

        RelativeLayout.LayoutParams savedCardYesTextViewLayoutParams = (RelativeLayout.LayoutParams) savedCardYesTextView.getLayoutParams();
        savedCardYesTextViewLayoutParams.setMargins(savedCardAlertLayoutMarginLeftRight, (savedCardAlertMarginTop * 2), 0, savedCardAlertYesButtonMarginPaddingBottom);
        savedCardYesTextViewLayoutParams.width = savedCardYesTextViewWidth;
        savedCardYesTextView.setLayoutParams(savedCardYesTextViewLayoutParams);
        savedCardYesTextView.setPadding(0, savedCardAlertYesButtonMarginPaddingTopBottom, 0, savedCardAlertYesButtonMarginPaddingTopBottom);

        RelativeLayout.LayoutParams savedCardNoTextViewLayoutParams = (RelativeLayout.LayoutParams) savedCardNoTextView.getLayoutParams();
        savedCardNoTextViewLayoutParams.setMargins(0, (savedCardAlertMarginTop * 2), savedCardAlertLayoutMarginLeftRight, savedCardAlertYesButtonMarginPaddingBottom);
        savedCardNoTextViewLayoutParams.width = savedCardYesTextViewWidth;
        savedCardNoTextView.setLayoutParams(savedCardNoTextViewLayoutParams);
        savedCardNoTextView.setPadding(0, savedCardAlertYesButtonMarginPaddingTopBottom, 0, savedCardAlertYesButtonMarginPaddingTopBottom);

        RelativeLayout.LayoutParams serviceInfoBtnParams = (RelativeLayout.LayoutParams) infoBtn.getLayoutParams();
        // Info icon size as a fraction of width: 1080 * 0.0537 = 57.996, cast to 57 px square.
        serviceInfoBtnParams.width = (int)(width * 0.0537);
        serviceInfoBtnParams.height = (int)(width * 0.0537);
        infoBtn.setLayoutParams(serviceInfoBtnParams);
    }

    private void setOnClickListeners() {
        // Every listener is this activity, so onClick dispatches by view id. DeliveryFeeImage and
        // infoBtnDelivery are bound to the same view id in setInitializeViews.
        infoBtn.setOnClickListener(this);
        slideMenuImageView.setOnClickListener(this);
        slideMenuHomeImageView.setOnClickListener(this);
        addTipTextView.setOnClickListener(this);
        DeliveryFeeImage.setOnClickListener(this);
        placeOrderTextView.setOnClickListener(this);
        settingTextView.setOnClickListener(this);
        cancelTextView.setOnClickListener(this);
        googlePayLayout.setOnClickListener(this);
        addNewCardLayout.setOnClickListener(this);
        savedCardYesTextView.setOnClickListener(this);
        savedCardNoTextView.setOnClickListener(this);
        imgcleartip.setOnClickListener(this);
        imgDeleteTip.setOnClickListener(this);
        addTipV.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The home icon removes the tip first; isHomePressed makes the following add-tip reply or
        // error open the home screen.
        int id = view.getId();
        if (id == R.id.slideMenuImageView) {
            onBackPressed();

        } else if (id == R.id.slideMenuHomeImageView) {
            isHomePressed = true;
            makeRemoveTipRequest();

        } else if (id == R.id.addTipTextView) {
            // Passing 0 opens the tip screen instead of sending a tip.
            addTipFunctionality(0);

        } else if (id == R.id.placeOrderTextView) {
            // The button is disabled before any check, so a second tap cannot start a second
            // submit. The early returns and the offline branch below enable it again.
            placeOrderTextView.setEnabled(false);
            if(Utils.isNetworkAvailable(this)) {
                // Curbside checks apply only outside Open Dining and when the curbside feature
                // flag is on. GPS must be on, otherwise the location alert is shown, and location
                // permission must be granted. Each failed check enables the button again and
                // stops.
                if (!isODEnabled && deliveryMode.equalsIgnoreCase("curbside")
                        && getResources().getBoolean(R.bool.olo_curbside_feature_enabled)) {
                    LocationManager locationManager = (LocationManager) PlaceOrderActivity.this.getSystemService(Context.LOCATION_SERVICE);
                    if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        locationAlertMainLayout.setVisibility(View.VISIBLE);
                        placeOrderTextView.setEnabled(true);
                        return;
                    }
                    if(!Utils.isLocationPermissionsEnabled(this)) {
                        placeOrderTextView.setEnabled(true);
                        return;
                    }
                }
                // For dispatch orders whose typed instruction differs from the basket's, the
                // delivery address is sent again with the new instruction. A signed-in user first
                // deletes the saved address, and that reply leads to getAddressDeleteResponse; a
                // guest goes there directly. All other orders are submitted straight away.
                if(basket.getDeliveryMode().equalsIgnoreCase("dispatch") && !deliveryInstructionEditText.getText().toString().trim().equals(basket.getDeliverySpecialinstructions())) {
                    if(isSignedIn) {
                        apiService.deleteDeliveryAddressRequest(Utils.getAuthToken(this), basket.getDeliveryId());
                    } else {
                        getAddressDeleteResponse();
                    }
                } else {
                    basketSubmitMultipleRequest();
                }
            } else {
                // When offline, the connection alert is shown and the button is enabled again.
                placeOrderTextView.setEnabled(true);
                Utils.showInternetConnectionAlertMsg(this);
            }

        } else if (id == R.id.settingTextView) {
            locationAlertMainLayout.setVisibility(View.GONE);
            // Opens the system location settings so the user can turn GPS on before trying again.
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

        } else if (id == R.id.cancelTextView) {
            locationAlertMainLayout.setVisibility(View.GONE);

        } else if (id == R.id.googlePayLayout) {
            // Both the Google Pay row and the saved-card yes button only show a
            // development-in-progress message.
            Utils.showDevelopmentInProgressMsg(this);

        } else if (id == R.id.addNewCardLayout) {
            // This activity is passed to the sheet both as context and as a listener.
            addNewCardBottomSheet = new AddNewCardBottomSheet().addNewCardBottomSheet(this, width, height, this);
            addNewCardBottomSheet.show();

        } else if (id == R.id.savedCardYesTextView) {
            Utils.showDevelopmentInProgressMsg(this);
            savedCardAlertMainLayout.setVisibility(View.GONE);

        } else if (id == R.id.savedCardNoTextView) {
            savedCardAlertMainLayout.setVisibility(View.GONE);

        } else if (id == R.id.imgcleartip) {
            makeRemoveTipRequest();

        } else if (id == R.id.imgDeleteTip) {
            makeRemoveTipRequest();

        } else if (id == R.id.addTipV) {
            addTipFunctionality(0);
        } else if (id == R.id.infoBtn) {
            AppUtil.preventMultiClick(infoBtn);
            // The popup lists the basket's service fees. Nothing opens before the first basket
            // load.
            if (basket != null) {
                showServiceFeePopup(basket.getSreviceFeeList());
            }
        } else if (id == R.id.infoBtn_delivery) {
            AppUtil.preventMultiClick(infoBtnDelivery);
            if (basket != null) {
                showDeliveryFeePopup(basket.getSreviceFeeList());
            }
        }
    }

    private void setDeliveryInstructionApi( JSONObject jsonObject,String serviceDelNote) {
        // Posts the address JSON to the basket's dispatch address request. The serviceDelNote
        // argument is not part of the request.
        apiService.makeAddDispatchAddressRequest(getBasketId(),jsonObject);
    }
    private void showDeliveryFeePopup(List<FeesItem> feesList) {
        // Shows a modal popup that cannot be cancelled and holds one delivery fee line; the
        // feesList argument only decides its size. More than three fees give a fixed 80% by 50.5%
        // window, for example 864 by 1010 on a 1080 by 2000 screen. Otherwise the window is 80%
        // wide and wraps its content. The loading dialog is dismissed at the end.
        final Dialog dialogBuilder = new Dialog(PlaceOrderActivity.this,R.style.AlertDialog);
        final View layoutView = getLayoutInflater().inflate(R.layout.delivery_fee_layout, null);
        Objects.requireNonNull(dialogBuilder.getWindow()).setGravity(Gravity.CENTER);
        dialogBuilder.setCancelable(false);
        dialogBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogBuilder.setContentView(layoutView);

        Window window = dialogBuilder.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
        }
        // The dialog is shown before its views are sized; the later setAttributes call resizes the
        // visible window.
        dialogBuilder.show();

        LinearLayout headerLayout = layoutView.findViewById(R.id.headerLayout);
        TextView dialogButton = layoutView.findViewById(R.id.tvPopupTitle);
        TextView serviceFeeDesc = layoutView.findViewById(R.id.service_fee_desc);
        TextView tvOkBtn = layoutView.findViewById(R.id.tvOkBtn);
        // The OK button's spoken label is a fixed English string.
        AppUtil.setADALabelWithRoleAndHeading(tvOkBtn,"Double tap Ok to go back to place order","",false);

        ImageView cancel = layoutView.findViewById(R.id.ivPopupClose);

        RecyclerView rvOrderList = layoutView.findViewById(R.id.rcvOrderList);

        // The delivery fee popup always shows a single delivery fee line
        List<FeesItem> feesItemList = new ArrayList<>();
        // The single item has only a description, taken from the delivery fee string resource.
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
        // Starting from the window's current attributes keeps gravity and dim settings, so only
        // width and height change.
        layoutParams.copyFrom(dialogBuilder.getWindow().getAttributes());

        // With a null list no size is set and the window keeps its default attributes.
        if(feesList!=null){
            if(feesList.size()>3){
                layoutParams.width = (int) (deviceWidth * 0.8f);
                layoutParams.height = (int) (deviceHeight * 0.505f);

                // Button sizing for height 2000 and width 1080: padding (int)(2000*0.0109)=21, top
                // margin 44, width (int)(1080*0.2481)=267.
                int padding = (int) (height * 0.0109);
                int imgWidth = (int) (width * 0.2481);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvOkBtn.getLayoutParams();
                params.setMargins(0, (int) (height * 0.0224), 0, 0);
                params.width = imgWidth;
                tvOkBtn.setLayoutParams(params);
                tvOkBtn.setPadding(0, padding, 0, padding);

            }else {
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

        dismissProgressBar();
    }
    public void showServiceFeePopup(List<FeesItem> feesList) {
        // Same popup as the delivery fee one, but it lists every FeesItem of the basket.
        // joinTextview, a view on the main screen, also gets the primary font here.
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

        LinearLayout headerLayout = layoutView.findViewById(R.id.headerLayout);
        TextView dialogButton = layoutView.findViewById(R.id.tvPopupTitle);
        TextView tvOkBtn = layoutView.findViewById(R.id.tvOkBtn);
        AppUtil.setADALabelWithRoleAndHeading(tvOkBtn,"Double tap Ok to go back to place order","",false);

        ImageView cancel = layoutView.findViewById(R.id.ivPopupClose);

        RecyclerView rvOrderList = layoutView.findViewById(R.id.rcvOrderList);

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
    private void showInputDialog_customize() {

        LayoutInflater factory = LayoutInflater.from(this);
        final View view = factory.inflate(com.jalvivio.client.android.app.R.layout.mail_cutomize_message, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault));
        builder.setView(view);
        builder.setCancelable(false);

        final EditText edit_custommsg = view.findViewById(com.jalvivio.client.android.app.R.id.edit_custommsg);
        final TextView textView = view.findViewById(com.jalvivio.client.android.app.R.id.textView);
        final TextView textView1 = view.findViewById(com.jalvivio.client.android.app.R.id.textView1);
        textView.setVisibility(View.GONE);
        textView1.setVisibility(View.GONE);

        final android.app.AlertDialog alert = builder.create();

        alert.show();

        Button btnYes = view.findViewById(com.jalvivio.client.android.app.R.id.btn_yes);

        btnYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                localCurbStoreCode=edit_custommsg.getText().toString();
                myPref.setStringValue("CurbCode",localCurbStoreCode);

                // deliveryMode must already be set by setUIValues; equalsIgnoreCase is called on
                // it directly.
                if(deliveryMode.equalsIgnoreCase("curbside")){
                    LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                    if (!isGPSEnabled) {

                        locationAlertMainLayout.setVisibility(View.VISIBLE);
                        return;
                    } else {

                        if(!Utils.isLocationPermissionsEnabled(PlaceOrderActivity.this)){
                            return;
                        }else {
                            basketSubmitMultipleRequest();
                        }
                    }
                }else {
                    basketSubmitMultipleRequest();
                }

                // Reached only after a submit has started, so the dialog closes together with the
                // order request.
                alert.cancel();

            }
        });

        Button btnNo = view.findViewById(com.jalvivio.client.android.app.R.id.btn_no);

        btnNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                alert.cancel();

            }
        });

    }

    private void addTipFunctionality(float tipVal){

        // isDelete is cleared first so later basket loads may show and add tips again.
        isDelete=false;

        if(tipVal > 0) {

            if(Utils.isNetworkAvailable(PlaceOrderActivity.this)) {

                createProgressBar();

                // Reads the basket id under the literal "BasketID", the same text as BASKET_ID.
                String basketID = myPref.getStringValue("BasketID");

                JSONObject jsonObject = new JSONObject();
                try {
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
            // When the basket has both a suggested percentage and a suggested amount, the
            // suggestion extras are put as 0; otherwise they are not put at all.
            if(basket.getSuggestedtippercentage() !=0 && Float.parseFloat(basket.getSuggestedtipamount()) !=0) {

                addTipScreen.putExtra("getSuggestedtippercentage", 0);
                addTipScreen.putExtra("getSuggestedtipamount", 0);

            }

            // The current tip is passed only when it is positive, so the tip screen can preselect
            // it.
            if(Double.parseDouble(basket.getTip()) > 0 )
            {
                addTipScreen.putExtra("tipvalue", basket.getTip());
            }else {
                Log.d("CSUserSession"," Basket Tip: "+ basket.getTip());
            }

            // The tip screen learns which payment rows are on screen from the current visibility
            // of the card list and the cash total.
            if(paymentOptionRecyclerView.getVisibility()==View.VISIBLE){
                addTipScreen.putExtra("cardavailable", true);
            }

            if(cashTotalLinearLayout.getVisibility()==View.VISIBLE){
                addTipScreen.putExtra("payinstoreshowing", true);
            }

            startActivityForResult(addTipScreen, 321);
        }

    }

    private void addDefaultTipWhenEnter() {
        // Posts the default tip for the basket. Both delivery-mode branches put the same value. It
        // reads basket, so a loaded basket is required, and it overwrites deliveryMode with the
        // basket's value.
        createProgressBar();

        String basketID = myPref.getStringValue(app.constants.StringTable.getPreferenceKey());
        deliveryMode = basket.getDeliveryMode();
        JSONObject jsonObject = new JSONObject();

        try {
            if(deliveryMode.equalsIgnoreCase(keys.BasketKeys.getDeliveryModeName())){
                jsonObject.put(strings.AppStringKeys.getTipKey(), app.constants.StringTable.getDefaultTipValue());
            }
            else{
                jsonObject.put(strings.AppStringKeys.getTipKey(), app.constants.StringTable.getDefaultTipValue());
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        apiService.makeAddTipRequest(basketID, jsonObject);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks the result code, not the request code. Result 321 from the tip screen sets isTip
        // and reloads the basket, so the new tip appears. Any other result leaves the screen as it
        // is.
        if(resultCode==321){

            isTip=true;
            callApis();

        }
    }

    private void updatedMenuVisibility(){

        // The back arrow is hidden and only the home icon is shown.
        slideMenuImageView.setVisibility(View.GONE);
        slideMenuHomeImageView.setVisibility(View.VISIBLE);
    }

    private void functionality() {
        // Reads the launch extras into fields. The catering (MM) path loads the stored basket and
        // shows one fixed saved-card row. Other paths fill cardDetailsList from payment JSON
        // extras, record the card or gift data and paymentType, and refresh the card adapter.
        // Extras are read by their literal names.
        Intent intent = getIntent();

        if (isMMEnabled) {

            if (null != intent) {
                store = (Store) intent.getSerializableExtra("Store");
            }

            // The MM basket is read from stored data and drawn immediately, without a network
            // request.
            basket = Utils.retriveMnCreateBasket();
            setUIValues(basket);
            // The catering saved-card adapter gets a fixed icon and label list.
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

                // Cash screen type: both multiple-payment JSON extras add rows. Missing extras are
                // null and updatePaymentTypeList skips them.
                if (screenType !=null && screenType.equalsIgnoreCase("Cash")) {
                    multiplePaymentDetails = intent.getStringExtra("multiplePaymentDetails");
                    multiplePaymentDetails2 = intent.getStringExtra("multiplePaymentDetails2");
                    updatePaymentTypeList(multiplePaymentDetails);
                    updatePaymentTypeList(multiplePaymentDetails2);
                }

                if (isOnlyCash) {
                    SinglePaymentDetails = intent.getStringExtra("SinglePaymentDetails");
                    updatePaymentTypeList(SinglePaymentDetails);
                }

                isCreditCard = intent.getBooleanExtra("IsCreditCard", false);
                Log.d("CSUserSession", "isCreditCard" + isCreditCard);
                if (isCreditCard) {
                    paymentType="creditCard";
                    store = (Store) intent.getSerializableExtra("Store");
                    isNewCard = intent.getBooleanExtra("IsNewCard", false);
                    account = (Accounts) intent.getSerializableExtra("Account");
                    cardInfo = (CardDetailsActivity.CardInfo) intent.getSerializableExtra("CardInfo");
                    headerList.add("Credit Card");
                    ArrayList<String> savedCardList = new ArrayList<>();

                    // New and old card launches differ only in which extra holds the card JSON;
                    // both also add multiplePaymentDetails first.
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

                    // The saved account's suffix is preferred. Otherwise the last four digits of
                    // the typed card number are used, for example "1234567890123456" gives "3456".
                    // This branch needs cardInfo when account is null.
                    if (account != null) {
                        savedCardList.add(account.getCardSuffix());
                    } else {
                        savedCardList.add(foundLastFourNumber(cardInfo.getCardNumber()));

                    }

                    childList.put(headerList.get(0), savedCardList);
                    this.savedCardList = savedCardList;
                } else {
                    // Gift launches label the payment with the gift card suffix's last four
                    // digits; all other non-card launches use "cash".
                    paymentType= IsOnlyGift?"Gift Card Ending with ****"+Utils.getLastFourNumber(giftCardSuffixValue):"cash";

                    store = (Store) intent.getSerializableExtra("Store");
                    isNewGiftCard = intent.getBooleanExtra("IsNewGiftCard", false);
                    giftCradInfo = (GiftCardActivity.GiftCardInfo) intent.getSerializableExtra("GiftCardInfo");
                    isCreditCard = intent.getBooleanExtra("IsCreditCard", false);
                    totalBalance = intent.getDoubleExtra("payableTotal", 0.00);
                    giftbalance = intent.getDoubleExtra("giftBalance", 0.0);
                    giftCardNumber = intent.getStringExtra("GiftCardNumber");
                    creditCardBalance = totalBalance - giftbalance;

                    account = (Accounts) intent.getSerializableExtra("Account");
                }
            }
            updatePaymentTypeList(multiplePaymentDetails2);

            placeOrderCardDetailAdapter.notifyDataSetChanged();

        }

    }


    private void setGiftCardDetails() {
        // Builds giftCardList for the applied gift card list. For split payment, each checked
        // layout-5 entry becomes an Accounts with its amount and a tip chosen by the rules below.
        // For single payment, the manager's one selected gift card is used, if there is one. The
        // list is cleared first so repeated calls do not add duplicates.
        if (restaurant != null) {
            giftCardList.clear();
            if (restaurant.getSupportsSplitPayments()) {
                List<SplitPaymentConfigs> giftCardsList = myPref.getUserSplitCardsList();
                Log.d("MultipleGift::", "" + giftCardsList);

                List<SplitPaymentConfigs> giftCards = new ArrayList<>();
                for (SplitPaymentConfigs splitPaymentConfigs : giftCardsList) {
                    Log.d("MultipleGift::", "" + splitPaymentConfigs);
                    // The filter keeps checked layout-5 entries, so the isChecked test inside the
                    // next loop always passes.
                    if (splitPaymentConfigs.getLayoutType() == 5) {
                        if (splitPaymentConfigs.isChecked()) {
                            giftCards.add(splitPaymentConfigs);
                        }
                    }
                }


                for (int i = 0; i < giftCards.size(); i++) {
                    if (giftCards.get(i).isChecked()) {
                        Accounts accounts;
                        // A card with its own enabled, positive tip keeps that tip.
                        if (giftCards.get(i).isIstipenabled() && giftCards.get(i).getTipamount() > 0) {

                            accounts = new Accounts(giftCards.get(i).getCardNumber(), giftCards.get(i).getAmount(), giftCards.get(i).getTipamount());
                        } else {

                            // With no card rows yet, the basket tip goes to the first gift card in
                            // the payment flow, or outside it to the gift card whose item id
                            // matches selectedCard; all others get 0.0. parseDouble returns 0.0
                            // for a tip it cannot parse.
                            if (cardDetailsList != null && cardDetailsList.size() == 0) {


                                if (SplitPaymentActivity.isFromPayment) {
                                    if (i == 0)
                                        accounts = new Accounts(giftCards.get(0).getCardNumber(), giftCards.get(0).getAmount(), parseDouble(basket.getTip()));
                                    else
                                        accounts = new Accounts(giftCards.get(i).getCardNumber(), giftCards.get(i).getAmount(), 0.0);

                                } else {
                                    if (selectedCard != null) {
                                        if (selectedCard.getItemId().equalsIgnoreCase(giftCards.get(i).getItemId())) {
                                            accounts = new Accounts(selectedCard.getCardNumber(), selectedCard.getAmount(), parseDouble(basket.getTip()));
                                        } else
                                            accounts = new Accounts(giftCards.get(i).getCardNumber(), giftCards.get(i).getAmount(), 0.0);
                                    } else
                                        accounts = new Accounts(giftCards.get(i).getCardNumber(), giftCards.get(i).getAmount(), 0.0);

                                }
                            } else {
                                Log.d("cardList", "Size" + cardDetailsList.size());
                                // Card rows already exist, so the gift card's tip flag is switched
                                // off, but its stored tip amount is still passed on.
                                giftCards.get(i).setIstipenabled(false);
                                accounts = new Accounts(giftCards.get(i).getCardNumber(), giftCards.get(i).getAmount(), giftCards.get(i).getTipamount());
                            }
                        }

                        giftCardList.add(accounts);
                    }

                }
                // The adapter is only replaced when there is at least one entry; otherwise the
                // previous adapter stays attached.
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


    private void updateDatasFromModel() {
        // Rebuilds cardDetailsList and the cash and EBT total rows from the stored payment
        // choices. Split payments read the saved split card list; single payments read
        // SinglePaymentManager. It is reached through updateCashInPaymentTypeList whenever the tip
        // display changes, so card amounts and tips are worked out again each time.
        if (restaurant != null) {
            cardDetailsList.clear();
        }
        if (restaurant.getSupportsSplitPayments()) {

            list = myPref.getUserSplitCardsList();
            cardList = new ArrayList<>();
            // If the list holds several cash or EBT entries, each one overwrites the total, so the
            // last one counts.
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
                        // An empty amount counts as 0.
                        cashTotalAmount = TextUtils.isEmpty(card.getAmount()) ? 0 : Double.parseDouble(card.getAmount());
                    } else if (card.getLayoutType() == 8) {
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


                        // Tip rule per card. In the payment flow, while the tip row is visible and
                        // isTip is false, a card with no tip of its own takes the basket tip. That
                        // card is the first card when the first card has no account id, or any
                        // card sharing the first card's account id. In every other case the card's
                        // own tip is used.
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


                        // A row is added only when the card pays something or carries a tip. For
                        // example, amount 0 with tip 2.0 still gets a row.
                        if (splitAmount > 0 || tipValue > 0) {


                            cardObj.put(vm.BasketKeys.cardTypeKey(), StringKeys.cardTypeValue());
                            cardObj.put(app.logging.StringTable.tipKey(), tipValue);
                            // A card keeps its tip flag only when the flag was already set and the
                            // tip is positive.
                            if (!cardList.get(i).isIstipenabled() || !(tipValue > 0))
                                cardList.get(i).setIstipenabled(false);


                            cardObj.put(app.constants.StringTable.amountKey(), splitAmount);

                            String cardNumber = AppUtil.getStringToPrefs(getApplicationContext(), vm.BasketKeys.savedCardNumberKey());


                            if (cardNumber == null)
                                cardObj.put(dv.AppStringKeys.cardNumberKey(), cardList.get(i).getCardNumber());
                            if (cardNumber != null && cardNumber.equals(cardList.get(i).getCardNumber()))
                                cardObj.put(dv.AppStringKeys.cardNumberKey(), cardList.get(i).getCardNumber());

                            // Whatever the saved card number preference holds, this last put sets
                            // the card number key to the card's own number.
                            cardObj.put(dv.AppStringKeys.cardNumberKey(), cardList.get(i).getCardNumber());
                            cardDetailsList.add(cardObj);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            // A new adapter is attached over the same cardDetailsList, replacing the one from
            // setInitializeViews.
            placeOrderCardDetailAdapter = new PlaceOrderCardDetailAdapter(PlaceOrderActivity.this, width, height, cardDetailsList, tvcardtype);
            placeOrderListView.setLayoutManager(new LinearLayoutManager(this));
            placeOrderListView.setAdapter(placeOrderCardDetailAdapter);

            // Gift rows are built after the card rows because their tip rule depends on whether
            // cardDetailsList is empty.
            setGiftCardDetails();


            String currencySymbol = app.constants.StringTable.currencySymbol();
            String saperator = app.logging.StringTable.labelSeparator();

            // A cash total takes precedence: the EBT row is shown only when there is no cash
            // amount. The format keeps at least two fraction digits, so 15.5 is shown as "15.50"
            // after the currency symbol.
            if (cashTotalAmount > 0) {


                cashTotalLinearLayout.setVisibility(View.VISIBLE);
                DecimalFormat f = new DecimalFormat(app.logging.StringTable.amountFormatPattern());
                f.setMinimumFractionDigits(2);


                cashTotalValueTextView.setText(currencySymbol + f.format(cashTotalAmount));

                AppUtil.setNoAccessbility(cashTotalValueTextView, cashTotalTextView);
                AppUtil.setAccessbility(cashTotalValueContainerRelativeLayout);
                AppUtil.setADALabelWithRoleAndHeading(cashTotalValueContainerRelativeLayout, cashTotalTextView.getText().toString() + saperator + dollersplit(Utils.convertToTwoDecimalWithDollarwithoutSymbol(Double.parseDouble(String.valueOf(cashTotalAmount)))), "", false);


            } else if (ebtamount > 0) {


                // isEbtSnap is sent to OrderPlacedActivity with the submit reply, and the tip row
                // is hidden for EBT.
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

                tipLayout.setVisibility(View.GONE);
                tipDividerView.setVisibility(View.GONE);
            }


            // The divider appears when there is either a card row or a gift row.
            if ((cardDetailsList != null && cardDetailsList.size() > 0) || (giftCardList != null && giftCardList.size() > 0)) {
                placeOrderDivider.setVisibility(View.VISIBLE);
            } else {
                placeOrderDivider.setVisibility(View.GONE);
            }

        } else {
            //if single payement is enabled


            if (SinglePaymentManager.getInstance() != null) {
                if (SinglePaymentManager.getInstance().getStore() != null) {
                    store = SinglePaymentManager.getInstance().getStore();
                }
                // Cash: the amount due is the basket total minus the gift card amount, for example
                // 25.00 - 10.00 = 15.00.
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

                // EBT uses the same subtraction as cash and shows the EBT row instead.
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
                    // Card: the amount is the total minus the gift amount, plus the card's tip
                    // when enabled, for example 25.00 - 10.00 + 3.00 = 18.00. Only a positive
                    // result adds a row.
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
                    if (amount > 0) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put(vm.BasketKeys.cardTypeKey(), StringKeys.cardTypeValue());
                            object.put(app.constants.StringTable.amountKey(), amount);
                            object.put(dv.AppStringKeys.cardNumberKey(), SinglePaymentManager.getInstance().getSingleSelectedCardData().getCardNumber());
                            cardDetailsList.add(object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The card rows are also saved as JSON under the card details key; commit
                        // writes synchronously.
                        SharedPreferences cardDetailsPrefs = getApplicationContext().getSharedPreferences(app.constants.StringTable.cardDetailsPrefKey(), 0); // 0 - for private mode
                        SharedPreferences.Editor cardDetailsEditor = cardDetailsPrefs.edit();
                        cardDetailsEditor.putString(app.constants.StringTable.cardDetailsPrefKey(), new Gson().toJson(cardDetailsList));
                        cardDetailsEditor.commit();
                    }
                    if (cardDetailsList != null && cardDetailsList.size() > 0) {
                        placeOrderDivider.setVisibility(View.VISIBLE);
                    }
                }
                // Gift rows are rebuilt after the payment rows for every single-payment type.
                setGiftCardDetails();
            }
        }

    }


    private void updatePaymentTypeList(String paymentList) {
        // Turns a JSON array of billing methods into card rows. "cash" becomes "Cash",
        // "creditcardonfile" becomes "Credit Card" with the stored credit suffix, "creditcard"
        // keeps its name and number, and any other name becomes "Gift Card" with the gift suffix.
        // The amount is copied as text. Null, empty or unparsable input adds nothing, and rows
        // added before a failure stay.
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
                        // For example, {"billingmethod":"x","amount":"5.00"} gives
                        // {"cardType":"Gift Card","cardNumber":gift suffix,"amount":"5.00"}.
                        billingMethodName = "Gift Card";
                        cardNo = (giftCardSuffixValue != null && !giftCardSuffixValue.isEmpty()) ? giftCardSuffixValue : "";
                    }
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

    private String foundLastFourNumber(String cardNumber) {
        // Returns the last four characters, or the whole string when it has three or fewer, so
        // "123" stays "123". A null number throws.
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
        // Items are measured at the list's current exact width so wrapped text takes its on-screen
        // height; height is left unconstrained.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY);
        for (int groupPos = 0; groupPos < listAdapter.getGroupCount(); groupPos++) {
            View groupItem = listAdapter.getGroupView(groupPos, false, null, listView);
            groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

            totalHeight += groupItem.getMeasuredHeight();

            // groupToCount reverses the state of that one group, so the height can be set before
            // an expand or collapse takes effect.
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
        // Group and child heights plus one divider between each pair of groups. For example, three
        // groups of 50 px with 2 px dividers give 150 + 4 = 154. A total under 10 px becomes 200.
        int height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
        if (height < 10)
            height = 200;
        params.height = height;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }


    private void createProgressBar() {
        // Shows the animated dialog when the new design and GIF are available, otherwise the plain
        // progress dialog. Calling it while a dialog is already showing does not stack another
        // one.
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
                // Created once and shown again later. dismissProgressBar sets it to null, so a new
                // one is made after each dismiss.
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

    private void dismissProgressBar() {

        if (newDesignEnabled && isgifavailable) {
            if (gifDialog != null && gifDialog.isShowing()) {
                gifDialog.dismiss();
            }
        } else {
            try {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }catch (RuntimeException e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public <T> void onResponse(T response, String tag) {

        Log.d(LogStrings.responseLogTag(), BasketKeys.responseLogPrefix() + response.toString()+ LogStrings.responseLogSeparator() + tag);
        dismissProgressBar();

        if (tag.equals(BasketKeys.submitOrderTag())) {

                // The selected gift card amount and order preference are cleared before parsing,
                // so they are reset even when parsing fails.
                Utils.clearSelectedGiftCardAmount();

                myPref.setStringValue(LogStrings.orderPrefKey(), "");
                try {
                    submitOrder = SubmitOrderJSON.fromJSON(new JSONObject(response.toString()));

                    Intent placedOrderIntent = new Intent(this, OrderPlacedActivity.class);
                    placedOrderIntent.putExtra(KeyStrings.ebtSnapExtraKey(), isEbtSnap);
                    placedOrderIntent.putExtra(StringTable.submitOrderExtraKey(), submitOrder);
                    placedOrderIntent.putExtra(AppStringKeys.productListExtraKey(), (Serializable) basketProductList);
                    placedOrderIntent.putExtra(AppStringKeys.basketExtraKey(), basket);
                    placedOrderIntent.putExtra(BasketKeys.storeExtraKey(), store);
                    placedOrderIntent.putExtra(StringTable.basketIdExtraKey(), getBasketId());
                    startActivity(placedOrderIntent);
                    // Preferences are cleared after the next screen starts; this also enables the
                    // place order button again.
                    clearPreference();
                } catch (JSONException e) {
                    // On a parse failure the button is enabled again so the user can retry.
                    placeOrderTextView.setEnabled(true);
                    e.printStackTrace();
                }

        } else if (tag.equals(BasketKeys.specialInstructionTag())) {
                getSpecialInstructionResponse(response.toString(), false);
        } else if (tag.equals(StringTable.orderPlacedTag())) {

                Log.d(StringTable.orderPlacedTag(), response.toString());
                myPref.setStringValue(LogStrings.orderPrefKey(), "");
                myPref.setStringValue(BasketKeys.pendingPrefKey(), "");
                try {
                    SubmitOrder submitOrder = SubmitOrderJSON.fromJSON(new JSONObject(response.toString()));
                    Intent placedOrderIntent = new Intent(this, OrderPlacedActivity.class);
                    placedOrderIntent.putExtra(KeyStrings.ebtSnapExtraKey(), isEbtSnap);
                    placedOrderIntent.putExtra(StringTable.submitOrderExtraKey(), submitOrder);
                    placedOrderIntent.putExtra(AppStringKeys.productListExtraKey(), (Serializable) basketProductList);
                    placedOrderIntent.putExtra(AppStringKeys.basketExtraKey(), basket);
                    placedOrderIntent.putExtra(BasketKeys.storeExtraKey(), store);
                    placedOrderIntent.putExtra(StringTable.basketIdExtraKey(), getBasketId());
                    startActivity(placedOrderIntent);
                    clearPreference();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

        } else if (tag.equals(KeyStrings.addTipTag())) {
                getAddTipResponse(response.toString());
        } else if (tag.equals(KeyStrings.addDispatchAddressTag())) {
                getAddDispatchAddressResponse(response.toString(), false);
        } else if (tag.equals(AppStringKeys.addProductTag())) {
                addProductResponse(response.toString(), false);
        } else if (tag.equals(AppStringKeys.submitSinglePaymentTag())) {

                myPref.setStringValue(LogStrings.orderPrefKey(), "");
                myPref.setStringValue(BasketKeys.pendingPrefKey(), "");
                // For single payment the manager is cleared and preferences are reset before
                // parsing, unlike the other submit tags.
                SinglePaymentManager.clearInstance();
                try {
                    clearPreference();
                    SubmitOrder submitOrder = SubmitOrderJSON.fromJSON(new JSONObject(response.toString()));
                    Log.d(LogStrings.orderLogTag(), submitOrder + "");
                    Intent placedOrderIntent = new Intent(this, OrderPlacedActivity.class);
                    placedOrderIntent.putExtra(KeyStrings.ebtSnapExtraKey(), isEbtSnap);
                    placedOrderIntent.putExtra(StringTable.submitOrderExtraKey(), submitOrder);
                    placedOrderIntent.putExtra(AppStringKeys.productListExtraKey(), (Serializable) basketProductList);
                    placedOrderIntent.putExtra(AppStringKeys.basketExtraKey(), basket);
                    placedOrderIntent.putExtra(BasketKeys.storeExtraKey(), store);
                    placedOrderIntent.putExtra(StringTable.basketIdExtraKey(), getBasketId());
                    startActivity(placedOrderIntent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        } else if (tag.equals(BasketKeys.deleteAddressTag())) {
                getAddressDeleteResponse();

        } else if (tag.equals(KeyStrings.basketUpdateTag())) {
                // Basket update replies go through the same path as basket list replies.
                getBasketListResponse(response.toString(), false);

        } else if (tag.equals(StringTable.orderIdTag())) {
                Log.d(LogStrings.responseLogTag(), BasketKeys.orderIdLogPrefix() + response.toString());
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String orderId = jsonObject.optString(LogStrings.orderIdKey());


                // The order id from this reply is used to request the OD order details.
                apiService.makeGetOrderDetilsListOD(getBasketId(), orderId);

        } else if (tag.equals(LogStrings.basketListTag())) {
                getBasketListResponse(response.toString(), false);
        }
    }

    private void getAddressDeleteResponse() {
        // Builds the delivery address from the basket together with the trimmed typed instruction,
        // and posts it through setDeliveryInstructionApi. Signed-in users reach it after the
        // delete-address reply, guests directly from onClick.
        Log.d(StringTable.addressDeleteLogTag(), StringTable.addressDeleteLogMessage());

        JSONObject deliveryJsondata = new JSONObject();
        try {
            deliveryJsondata.put(LogStrings.streetAddressKey(), basket.getDeliveryStreetaddress());
            deliveryJsondata.put(KeyStrings.buildingKey(), basket.getDeliveryBuilding());
            deliveryJsondata.put(LogStrings.cityKey(), basket.getDeliveryCity());
            deliveryJsondata.put(KeyStrings.zipcodeKey(), basket.getDeliveryZipcode());
            deliveryJsondata.put(LogStrings.instructionsKey(), deliveryInstructionEditText.getText().toString().trim());
        } catch (Exception ex) {
            Log.d(BasketKeys.deliveryLogTag(), BasketKeys.deliveryErrorLogPrefix() + ex);
            ex.printStackTrace();
        }

        String deliveryAddress = basket.getDeliveryStreetaddress() + KeyStrings.addressSeparator() + basket.getDeliveryBuilding() + KeyStrings.addressSeparator() + basket.getDeliveryCity() + KeyStrings.addressSeparator() + basket.getDeliveryZipcode();
        setDeliveryInstructionApi(deliveryJsondata, deliveryAddress);
    }

    private void getSpecialInstructionResponse(String response, boolean isDispatchAddressAvalible) {

        if (!isDispatchAddressAvalible) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject object = new JSONObject(response);
                    basketSubmitMultipleRequest();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Request code 256. Sorting is required because binarySearch only works on a sorted array,
        // and -1 is PackageManager.PERMISSION_DENIED. For example, [0, -1, 0] sorts to [-1, 0, 0]
        // and the search finds index 0.
        if (requestCode == 256) {
            Arrays.sort(grantResults);

            if (Arrays.binarySearch(grantResults, -1) >= 0) {
                //One of the permissions was denied.
                Utils.showerroralertdialogwithoutTitle(this, LogStrings.permissionDeniedMessage());
            }

        }
    }

    @Override
    public void onError(Object error, String tag) {
        dismissProgressBar();

        try {

            JSONObject jsObject;
            jsObject = new JSONObject(error.toString());
            strserverError = jsObject.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (isBackPressed){
            isBackPressed = false;
            super.onBackPressed();
        } else {
            if (isHomePressed) {
                isHomePressed = false;
                Utils.showHomeScreen(this);
            } else {
                if (tag.equalsIgnoreCase("post_orders_display_tag")) {

                    Utils.showServiceErrorMessage(this, error);

                } else {

                    placeOrderTextView.setEnabled(true);

                    CustomDialogModal.newInstance(this, strserverError, "Ok", CustomDialogModal.DialogType.ALERT, new DialogClickListner() {
                        @Override
                        public void onClick(int i, Dialog dialog, String tag) {
                            if (i == com.jalvivio.client.android.app.R.id.okButton) {
                                dialog.dismiss();
                            }
                        }
                    });

                }
            }
        }
    }

    private void getAddDispatchAddressResponse(String response, boolean isDispatchAddressAvalible) {
        // After the address is posted, requests the basket's dispatch address. The true branch
        // shows the server error message as a toast; this class only calls it with false.
        dismissProgressBar();

        if (!isDispatchAddressAvalible) {
            if (response != null) {
                try {
                    JSONObject object = new JSONObject(response);
                    Log.d(StringTable.dispatchAddressLogTag(), object + "");
                    apiService.makeGetDispatchAddressRequest(getBasketId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {

            if (response != null && response.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.optString(KeyStrings.errorMessageKey());
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void getBasketListResponse(String response, boolean isDispatchAddressAvalible) {


        if (!isDispatchAddressAvalible) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject object = new JSONObject(response);
                    Log.d(LogStrings.basketLogTag(),  response);
                    basket = CreateBasketJSON.fromJSON(object);
                    setUIValues(basket);
                    callAddTip(basket);

                    updateTipValue(basket);
                    basketProductList.clear();

                    List<BasketProduct> basketProducts = basket.getProducts();
                    if (basketProducts != null && !basketProducts.isEmpty()) {
                        // The store name needs store, set either by callApis from the manager or
                        // from the intent.
                        storeNameTextView.setText(store.getName());
                        basketProductList.addAll(basketProducts);

                    }

                    basketAdapter.notifyDataSetChanged();
                    // The idle timer restarts only for the two tracked delivery modes; for other
                    // modes it is stopped and continueLoop is cleared.
                    if (basket != null && (basket.getDeliveryMode().equalsIgnoreCase(StringTable.trackedDeliveryMode()) || basket.getDeliveryMode().equalsIgnoreCase(LogStrings.trackedDeliveryModeAlt()))) {
                        // restart the periodic handler for these delivery modes
                        stopHandler();
                        startHandler();
                    } else {
                        if (idleAlertRunnable != null) {
                            continueLoop = false;
                            stopHandler();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (response != null && response.length() >0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.optString(StringTable.basketErrorMessageKey());
                    Utils.showerroralertdialogwithoutTitle(this, msg);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error));
            }
        }
    }

    private void getAddTipResponse(String response) {

        dismissProgressBar();
        if (isBackPressed){
            isBackPressed = false;
            super.onBackPressed();
        } else {
            if (isHomePressed) {
                isHomePressed = false;
                Utils.showHomeScreen(this);
            } else {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject object = new JSONObject(response);

                        List<SplitPaymentConfigs> splitCalulatedCards = myPref.getUserSplitCardsList();
                        if (splitCalulatedCards != null) {
                            for (SplitPaymentConfigs splitconfig : splitCalulatedCards) {
                                if (splitconfig != null) {
                                    splitconfig.setIstipenabled(false);
                                    splitconfig.setTipamount(0.00);
                                }
                            }
                        }
                        // The single-payment branch expects the manager instance to exist.
                        if (!restaurant.getSupportsSplitPayments()) {
                            if (SinglePaymentManager.getInstance().getSingleSelectedCardData() != null) {
                                SinglePaymentManager.getInstance().getSingleSelectedCardData().setIstipenabled(false);
                                SinglePaymentManager.getInstance().getSingleSelectedCardData().setTipamount(0.00);
                            }
                            if (SinglePaymentManager.getInstance().isGiftCardAddedinSinglePAyment()) {
                                Accounts giftCardDetailsList = SinglePaymentManager.getInstance().getGiftCardSelectedDetailsList();
                                giftCardDetailsList.setTipEnabled(false);
                                giftCardDetailsList.setTipValue(0.00);

                                SinglePaymentManager.getInstance().setGiftCardSelectedDetailsList(giftCardDetailsList);

                            }
                        }
                        // The list is written back after the reset; the null write before it
                        // clears the stored value first.
                        myPref.setUserSplitCardsList(null);
                        myPref.setUserSplitCardsList(splitCalulatedCards);

                        basket = CreateBasketJSON.fromJSON(object);
                        setUIValues(basket);
                        updateTipValue(basket);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Log.d("CSUserSession", "getAddTipResponse: response empty");
                }
            }
        }
    }

	// Shows the tip row for the basket; for the delivery mode the tip is also copied onto the selected split card.
	private void updateTipValue(CreateBasket basket) {
    	if(basket != null) {
			// The delivery-mode test decides the main split: the matching mode shows the tip value
			// and copies it to a split card, while other modes depend on the payment flow.
			boolean isDeliveryModeMatch = basket.getDeliveryMode().equals(UiStrings.deliveryMode());
			String unsetTipValue = keys.StringTable.unsetTipValue();
			String noTipValue = keys.StringTable.noTipValue();
			String amountPattern = values.BasketKeys.amountPattern();
			String percentSuffix = strings.AppStringKeys.percentSuffix();
			String percentPrefix = strings.AppStringKeys.percentPrefix();
			String percentPattern = keys.StringTable.percentPattern();
			String labelSeparator = UiStrings.labelSeparator();
			String tipPrefix = keys.StringTable.tipPrefix();
			if(isDeliveryModeMatch) {
				// A pending delete (isDelete) shows the Add Tip button instead of a tip value.
				if(!isDelete) {
					if(basket.getTip() != null) {
						tipEditLayout.setVisibility(View.VISIBLE);
						addTipV.setVisibility(View.GONE);
						tipValueTextView.setVisibility(View.VISIBLE);
						tipPickupEditLayout.setVisibility(View.GONE);
						// Tip percentage is round(tip * 100 / subtotal); for example, 3.00 on
						// 20.00 gives 15. Percent text is added for 15, 20 or 25, or when the tip
						// equals the suggested amount. Otherwise only the amount is shown.
						float val = (Float.parseFloat(basket.getTip()) * 100) / (Float.parseFloat(basket.getSubTotal()));
						val = Math.round(val);
						DecimalFormat amountFormat = new DecimalFormat(amountPattern);
						
						if(isDelete){
							if (basket.getTip() != percentPattern) {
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
						else{
							// In the payment flow, a tip equal to the suggested amount shows the
							// suggested percentage. Otherwise percent text appears only for 15, 20
							// or 25.
							if(SplitPaymentActivity.isFromPayment) {
								if(Float.valueOf(basket.getTip()).equals(Float.valueOf(basket.getSuggestedtipamount()))){
									tipValueTextView.setText(tipPrefix + amountFormat.format(Double.parseDouble(basket.getTip())) + percentPrefix + basket.getSuggestedtippercentage() + percentSuffix);
									AppUtil.setAccessbility(tipValueLayout);
									AppUtil.setNoAccessbility(tipTitleTextView, tipValueTextView);
									AppUtil.setADALabelWithRoleAndHeading(tipValueLayout,
											tipTitleTextView.getText().toString()
													+ labelSeparator
													+ tipValueTextView.getText().toString(),
													"", false);
								}
								else{
									if(val == 15 || val == 20 || val == 25) {
										tipValueTextView.setText(tipPrefix + amountFormat.format(Double.parseDouble(basket.getTip())) + percentPrefix + (int) val + percentSuffix);
										AppUtil.setAccessbility(tipValueLayout);
										AppUtil.setNoAccessbility(tipTitleTextView, tipValueTextView);
										AppUtil.setADALabelWithRoleAndHeading(tipValueLayout,
												tipTitleTextView.getText().toString()
														+ labelSeparator
														+ tipValueTextView.getText().toString(),
												"", false);
	
	
	
									}
									else{
	
										tipValueTextView.setText(tipPrefix + amountFormat.format(Double.parseDouble(basket.getTip())));
										AppUtil.setAccessbility(tipValueLayout);
										AppUtil.setNoAccessbility(tipTitleTextView, tipValueTextView);
										AppUtil.setADALabelWithRoleAndHeading(tipValueLayout,
												tipTitleTextView.getText().toString()
														+ labelSeparator
														+ tipValueTextView.getText().toString(),
												"", false);
	
	
	
									}
								}
							}
							else{
								// Outside the payment flow, a tip equal to the suggested amount
								// counts only after the tip screen recorded a choice, that is,
								// when AddTipActivity.isClicked is not empty. Tips equal to the
								// no-tip, unset or pattern strings fall back to the Add Tip
								// button.
								if(Float.valueOf(basket.getTip()).equals(Float.valueOf(basket.getSuggestedtipamount())) && !(AddTipActivity.isClicked.isEmpty())){
									if(!(basket.getTip().equals(noTipValue)) && !(basket.getTip().equals(unsetTipValue)) && !(basket.getTip().equals(percentPattern)) && !(basket.getTip().equals(amountPattern)))
									{
										// isTipUpdated is a one-shot flag on the split payment
										// screen; it is cleared once the suggested percentage is
										// shown.
										if(com.jalvivio.client.android.app.orderahead.activity.SplitPaymentActivity.isTipUpdated){
											com.jalvivio.client.android.app.orderahead.activity.SplitPaymentActivity.isTipUpdated=false;
		
		
											tipValueTextView.setText(tipPrefix + amountFormat.format(Double.parseDouble(basket.getTip())) + percentPrefix + basket.getSuggestedtippercentage() + percentSuffix);
											str_tip_amount = basket.getTip();
											str_tip_perc = String.valueOf(basket.getSuggestedtippercentage());
											AppUtil.setAccessbility(tipValueLayout);
											AppUtil.setNoAccessbility(tipTitleTextView, tipValueTextView);
											AppUtil.setADALabelWithRoleAndHeading(tipValueLayout,
													tipTitleTextView.getText().toString()
															+ labelSeparator
															+ tipValueTextView.getText().toString(),
													"", false);
		
		
										}else{
											if(!(basket.getTip().equals(percentPattern)))
											{
												tipValueTextView.setText(tipPrefix + amountFormat.format(Double.parseDouble(basket.getTip())) + percentPrefix + basket.getSuggestedtippercentage() + percentSuffix);
												str_tip_amount = basket.getTip();
												str_tip_perc = String.valueOf(basket.getSuggestedtippercentage());
												AppUtil.setAccessbility(tipValueLayout);
												AppUtil.setNoAccessbility(tipTitleTextView, tipValueTextView);
												AppUtil.setADALabelWithRoleAndHeading(tipValueLayout,
														tipTitleTextView.getText().toString()
																+ labelSeparator
																+ tipValueTextView.getText().toString(),
														"", false);
											}
	
											else {
												tipEditLayout.setVisibility(View.GONE);
												tipPickupEditLayout.setVisibility(View.GONE);
												addTipV.setVisibility(View.VISIBLE);
												imgcleartip.setVisibility(View.GONE);
												tipValueTextView.setVisibility(View.GONE);
												updateCashInPaymentTypeList();
											}
		
										}
									}
									else{
										tipEditLayout.setVisibility(View.GONE);
										tipPickupEditLayout.setVisibility(View.GONE);
										addTipV.setVisibility(View.VISIBLE);
										imgcleartip.setVisibility(View.GONE);
										tipValueTextView.setVisibility(View.GONE);
										updateCashInPaymentTypeList();
									}
								}
								else{
									// Amount-only display is used when the percentage is not 15,
									// 20 or 25, or when no choice was recorded on the tip screen.
									// str_tip_perc is emptied to match.
									if(!(val == 15 || val == 20 || val == 25) || AddTipActivity.isClicked.isEmpty()) {
										if(com.jalvivio.client.android.app.orderahead.activity.SplitPaymentActivity.isTipUpdated){
											tipValueTextView.setText(tipPrefix + amountFormat.format(Double.parseDouble(basket.getTip())));
											str_tip_amount = basket.getTip();
											str_tip_perc = "";
											AppUtil.setAccessbility(tipValueLayout);
											AppUtil.setNoAccessbility(tipTitleTextView, tipValueTextView);
											AppUtil.setADALabelWithRoleAndHeading(tipValueLayout,
													tipTitleTextView.getText().toString()
															+ labelSeparator
															+ tipValueTextView.getText().toString(),
													"", false);
	
										}else{
											if(!isDelete)
											{
												if(!(basket.getTip().equals(noTipValue)) && !(basket.getTip().equals(percentPattern))){
	
													tipValueTextView.setText(tipPrefix + amountFormat.format(Double.parseDouble(basket.getTip())));
													str_tip_amount = basket.getTip();
													str_tip_perc = "";
													AppUtil.setAccessbility(tipValueLayout);
													AppUtil.setNoAccessbility(tipTitleTextView, tipValueTextView);
													AppUtil.setADALabelWithRoleAndHeading(tipValueLayout,
															tipTitleTextView.getText().toString()
																	+ labelSeparator
																	+ tipValueTextView.getText().toString(),
															"", false);
	
												}else
												{
													tipEditLayout.setVisibility(View.GONE);
													tipPickupEditLayout.setVisibility(View.GONE);
													addTipV.setVisibility(View.VISIBLE);
													imgcleartip.setVisibility(View.GONE);
													tipValueTextView.setVisibility(View.GONE);
													updateCashInPaymentTypeList();
												}
											}else{
												tipEditLayout.setVisibility(View.GONE);
												tipPickupEditLayout.setVisibility(View.GONE);
												addTipV.setVisibility(View.VISIBLE);
												imgcleartip.setVisibility(View.GONE);
												tipValueTextView.setVisibility(View.GONE);
												updateCashInPaymentTypeList();
											}
	
										}
									}
									else{
										if(com.jalvivio.client.android.app.orderahead.activity.SplitPaymentActivity.isTipUpdated){
											com.jalvivio.client.android.app.orderahead.activity.SplitPaymentActivity.isTipUpdated = false;
											tipValueTextView.setText(tipPrefix + amountFormat.format(Double.parseDouble(basket.getTip())) + percentPrefix + (int) val + percentSuffix);
											str_tip_amount = basket.getTip();
											str_tip_perc = String.valueOf(val);
											AppUtil.setAccessbility(tipValueLayout);
											AppUtil.setNoAccessbility(tipTitleTextView, tipValueTextView);
											AppUtil.setADALabelWithRoleAndHeading(tipValueLayout,
													tipTitleTextView.getText().toString()
															+ labelSeparator
															+ tipValueTextView.getText().toString(),
													"", false);
	
	
	
										}else if(!(basket.getTip().equals(percentPattern))){
											// The percentage is formatted with the percent
											// pattern, while str_tip_perc records the suggested
											// percentage.
											DecimalFormat format = new DecimalFormat(percentPattern);
											tipValueTextView.setText(tipPrefix + amountFormat.format(Double.parseDouble(basket.getTip())) + percentPrefix + format.format(val) + percentSuffix);
	
											str_tip_amount = basket.getTip();
											str_tip_perc = String.valueOf(basket.getSuggestedtippercentage());
											AppUtil.setAccessbility(tipValueLayout);
											AppUtil.setNoAccessbility(tipTitleTextView, tipValueTextView);
											AppUtil.setADALabelWithRoleAndHeading(tipValueLayout,
													tipTitleTextView.getText().toString()
															+ labelSeparator
															+ tipValueTextView.getText().toString(),
													"", false);
	
										}else {
											tipEditLayout.setVisibility(View.GONE);
											tipPickupEditLayout.setVisibility(View.GONE);
											addTipV.setVisibility(View.VISIBLE);
											imgcleartip.setVisibility(View.GONE);
											tipValueTextView.setVisibility(View.GONE);
											updateCashInPaymentTypeList();
										}
	
									}
								}
							}
						}

						// Enable the tip on the first split card with an amount and store the tip on it
						try {
							List<SplitPaymentConfigs> splitPaymentList = null;
							splitPaymentList = myPref.getUserSplitCardsList();

							if(splitPaymentList != null) {
								for (int i = 0; i < splitPaymentList.size(); i++) {
									// selectedCard is replaced only when null: the first card
									// whose amount is not empty becomes it. For example, entries
									// with amounts "" and "12.00" pick the second.
									if(selectedCard == null) {
										if(!splitPaymentList.get(i).getAmount().equalsIgnoreCase("")) {
											splitPaymentList.get(i).setIstipenabled(true);
											selectedCard = splitPaymentList.get(i);
											break;
										}
									}
								}

								// The card matching selectedCard by item id gets the basket tip.
								// Any exception in this block skips saving the list.
								for (SplitPaymentConfigs item: splitPaymentList)
								{
									if(item != null) {
										if(item.getItemId().equalsIgnoreCase(selectedCard.getItemId())) {
											item.setIstipenabled(true);
											item.setTipamount(Double.parseDouble(basket.getTip()));
											break;
										}
									}
								}

							}

							myPref.setUserSplitCardsList(null);
							myPref.setUserSplitCardsList(splitPaymentList);

						} catch(Exception e) {
							e.printStackTrace();
						}
						// Card rows are rebuilt after the tip change so their amounts include it.
						updateCashInPaymentTypeList();
					}else {
						tipEditLayout.setVisibility(View.GONE);
						tipPickupEditLayout.setVisibility(View.GONE);
						addTipV.setVisibility(View.VISIBLE);
						imgcleartip.setVisibility(View.GONE);
						tipValueTextView.setVisibility(View.GONE);
						updateCashInPaymentTypeList();
					}
				}
				else{
					tipEditLayout.setVisibility(View.GONE);
					tipPickupEditLayout.setVisibility(View.GONE);
					addTipV.setVisibility(View.VISIBLE);
					imgcleartip.setVisibility(View.GONE);
					tipValueTextView.setVisibility(View.GONE);
					updateCashInPaymentTypeList();
				}
			}
			else {
				if(SplitPaymentActivity.isFromPayment) {
					tipEditLayout.setVisibility(View.GONE);
					tipPickupEditLayout.setVisibility(View.GONE);
					addTipV.setVisibility(View.VISIBLE);
					imgcleartip.setVisibility(View.GONE);
					tipValueTextView.setVisibility(View.GONE);
					updateCashInPaymentTypeList();
				}else {
					tipEditLayout.setVisibility(View.VISIBLE);
					addTipV.setVisibility(View.GONE);
					tipValueTextView.setVisibility(View.VISIBLE);

					tipPickupEditLayout.setVisibility(View.GONE);
					updateCashInPaymentTypeList();
					float val = (Float.parseFloat(basket.getTip()) * 100) / (Float.parseFloat(basket.getSubTotal()));
					val = Math.round(val);

					DecimalFormat amountFormat = new DecimalFormat(amountPattern);

					if(Float.valueOf(basket.getTip()).equals(Float.valueOf(basket.getSuggestedtipamount())) && !(AddTipActivity.isClicked.isEmpty())){
						if((basket.getTip().equals(percentPattern)))
						{
							tipEditLayout.setVisibility(View.GONE);
							tipPickupEditLayout.setVisibility(View.GONE);
							addTipV.setVisibility(View.VISIBLE);
							imgcleartip.setVisibility(View.GONE);
							tipValueTextView.setVisibility(View.GONE);
							updateCashInPaymentTypeList();
						}
						else{
							tipValueTextView.setText(tipPrefix + amountFormat.format(Double.parseDouble(basket.getTip())) + percentPrefix + basket.getSuggestedtippercentage() + percentSuffix);
							AppUtil.setAccessbility(tipValueLayout);
							AppUtil.setNoAccessbility(tipTitleTextView, tipValueTextView);
							AppUtil.setADALabelWithRoleAndHeading(tipValueLayout,
									tipTitleTextView.getText().toString()
											+ labelSeparator
											+ tipValueTextView.getText().toString(),
									"", false);

						}

					}
					else{

						if(!(val == 15 || val == 20 || val == 25) || AddTipActivity.isClicked.isEmpty()) {
							if(!(basket.getTip().equals(noTipValue)) && !(basket.getTip().equals(unsetTipValue)) && !(basket.getTip().equals(percentPattern)) && !(basket.getTip().equals(amountPattern)))
							{
								tipValueTextView.setText(tipPrefix + amountFormat.format(Double.parseDouble(basket.getTip())));
								AppUtil.setAccessbility(tipValueLayout);
								AppUtil.setNoAccessbility(tipTitleTextView, tipValueTextView);
								AppUtil.setADALabelWithRoleAndHeading(tipValueLayout,
										tipTitleTextView.getText().toString()
												+ labelSeparator
												+ tipValueTextView.getText().toString(),
										"", false);


							}else {
								tipEditLayout.setVisibility(View.GONE);
								tipPickupEditLayout.setVisibility(View.GONE);
								addTipV.setVisibility(View.VISIBLE);
								imgcleartip.setVisibility(View.GONE);
								tipValueTextView.setVisibility(View.GONE);
								updateCashInPaymentTypeList();
							}
						}
						else{
							tipValueTextView.setText(tipPrefix + amountFormat.format(Double.parseDouble(basket.getTip())) + percentPrefix + (int) val + percentSuffix);
							AppUtil.setAccessbility(tipValueLayout);
							AppUtil.setNoAccessbility(tipTitleTextView, tipValueTextView);
							AppUtil.setADALabelWithRoleAndHeading(tipValueLayout,
									tipTitleTextView.getText().toString()
											+ labelSeparator
											+ tipValueTextView.getText().toString(),
									"", false);
						}
					}
				}
			}
		}
	}

	private void addProductResponse(String strBody, boolean isError) {


		dismissProgressBar();

		if (isError) {
			Utils.showerroralertdialogwithoutTitle(PlaceOrderActivity.this,
					getString(R.string.error_text));
			return;
		} else {
			if (!TextUtils.isEmpty(strBody)) {
				JSONObject jresObject = null;
				try {
					jresObject = new JSONObject(strBody);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				CreateBasket basket = CreateBasketJSON.fromJSON(jresObject);

				Utils.saveMmCreateBasketResponse(PlaceOrderActivity.this,
						basket);
					
				if (isBackPressed) {
					isBackPressed = false;

					super.onBackPressed();
				}
				else if(isHomePressed){
					isHomePressed = false;
					Utils.showHomeScreen(PlaceOrderActivity.this);

				}else {
					ApiProvider.getInstance();
					if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.MM) {
						setUIValues(basket);
					}
				}


			}

		}
	}

	private double parseDouble(String aTip) {
		// Parses a tip string and returns 0.0 when it is null or not a number; "abc" gives 0.0.
		double tip = 0.0;
		try {
			tip = Double.parseDouble(aTip);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tip;
	}


	private void updateCashInPaymentTypeList() {
		// Both branches call updateDatasFromModel; restaurant must be set.
		if (!restaurant.getSupportsSplitPayments()) {
			updateDatasFromModel();
		}
		else {
			updateDatasFromModel();

		}
	}

    private void setUIValues(final CreateBasket basket) {
        // Fills the summary from a basket in a fixed order: order type and deliveryMode, delivery
        // address, subtotal and total, delivery fee, discount, service fee, then either the
        // catering layout or tax, time and tip visibility. deliveryMode, set in the first step,
        // controls the address and fee rows. In the non-catering path the tip loop can return
        // early, which skips the tax row and the card adapter refresh at the end.
        if (isODEnabled) {
            deliveryMode = basket.getOrderType();
            // An Open Dining pickup is renamed to the pickup mode; other OD order types keep the
            // basket's order type.
            if (deliveryMode.equalsIgnoreCase(LabelStrings.odPickupOrderType())) {
                deliveryMode = LabelStrings.pickupMode();
                orderTypeValueTextView.setText(getResources().getString(R.string.instore_pickup));
                AppUtil.setNoAccessbility(orderTypeTitleTextView, orderTypeValueTextView);
                AppUtil.setAccessbility(orderTypeLayout);
                AppUtil.setADALabelWithRoleAndHeading(orderTypeLayout,orderTypeTitleTextView.getText().toString()+ LabelStrings.labelSeparator()+orderTypeValueTextView.getText().toString(),"",false);
            }
        } else {
            if (deliveryMode != null && deliveryMode.equalsIgnoreCase(OrderStrings.driveThruMode())) {
                orderTypeValueTextView.setText(getResources().getString(R.string.basket_order_type_selection_drivethru_text));
                AppUtil.setNoAccessbility(orderTypeTitleTextView, orderTypeValueTextView);
                AppUtil.setAccessbility(orderTypeLayout);
                AppUtil.setADALabelWithRoleAndHeading(orderTypeLayout,orderTypeTitleTextView.getText().toString()+ LabelStrings.labelSeparator()+orderTypeValueTextView.getText().toString(),"",false);
            } else if (deliveryMode != null && deliveryMode.equalsIgnoreCase(AppStringKeys.curbsideMode())) {
                orderTypeValueTextView.setText(getResources().getString(R.string.curbside_txt));
                AppUtil.setNoAccessbility(orderTypeTitleTextView, orderTypeValueTextView);
                AppUtil.setAccessbility(orderTypeLayout);
                AppUtil.setADALabelWithRoleAndHeading(orderTypeLayout,orderTypeTitleTextView.getText().toString()+ LabelStrings.labelSeparator()+orderTypeValueTextView.getText().toString(),"",false);
            } else if (deliveryMode != null && (deliveryMode.equalsIgnoreCase(OrderStrings.inStoreMode()) || deliveryMode.equalsIgnoreCase(LabelStrings.pickupMode()))) {
                // In-store and pickup both become the pickup mode.
                deliveryMode = LabelStrings.pickupMode();
                orderTypeValueTextView.setText(getResources().getString(R.string.instore_pickup));
                AppUtil.setNoAccessbility(orderTypeTitleTextView, orderTypeValueTextView);
                AppUtil.setAccessbility(orderTypeLayout);
                AppUtil.setADALabelWithRoleAndHeading(orderTypeLayout,orderTypeTitleTextView.getText().toString()+ LabelStrings.labelSeparator()+orderTypeValueTextView.getText().toString(),"",false);
            } else {
                deliveryMode = TextUtils.isEmpty(deliveryMode) ? "" : deliveryMode.length() > 1 ?
                        deliveryMode.substring(0, 1).toUpperCase() + deliveryMode.substring(1) : "";
                // The label shows the basket's delivery mode text, which also becomes deliveryMode
                // for the rest of the method.
                deliveryMode = basket.getDeliveryMode();
                orderTypeValueTextView.setText(deliveryMode);
                AppUtil.setNoAccessbility(orderTypeTitleTextView, orderTypeValueTextView);
                AppUtil.setAccessbility(orderTypeLayout);
                AppUtil.setADALabelWithRoleAndHeading(orderTypeLayout,orderTypeTitleTextView.getText().toString()+ LabelStrings.labelSeparator()+orderTypeValueTextView.getText().toString(),"",false);
            }
        }

        if (isODEnabled) {
            if (basket.getOrderType().equalsIgnoreCase(OrderStrings.odDeliveryOrderType())) {
                billingAddressLayout.setVisibility(View.VISIBLE);
                List<ODAddress> addressList = myPref.getListValueOD(OrderStrings.odAddressListKey());
                // Each OD address overwrites the previous values, so the last address in the list
                // is shown and later sent with an OD delivery submit.
                for (int i = 0; i < addressList.size(); i++) {
                    deliveryAddress = addressList.get(i).getAddress();
                    deliveryAddressLine = addressList.get(i).getAddress_line_2();
                    deliveryZipCode = addressList.get(i).getZip();
                    streetBuildingTextView.setText(deliveryAddress);
                    countryZipTextView.setText(deliveryAddressLine + LabelStrings.spaceSeparator() + deliveryZipCode);
                }
            } else {
                billingAddressLayout.setVisibility(View.GONE);
            }
        } else {
            if (deliveryMode.equalsIgnoreCase(OrderStrings.alternateDeliveryMode())) {
                billingAddressLayout.setVisibility(View.VISIBLE);
                String deliveryZipCodeStreetaddress = TextUtils.isEmpty(basket.getDeliveryBuilding()) ? (basket.getDeliveryStreetaddress() + LabelStrings.streetSuffix()) :
                        (basket.getDeliveryStreetaddress() + LabelStrings.addressSeparator() + basket.getDeliveryBuilding() + LabelStrings.streetSuffix());

                streetBuildingTextView.setText(deliveryZipCodeStreetaddress);
                String deliveryZipCodeAddress = basket.getDeliveryCity() + LabelStrings.addressSeparator() + basket.getDeliveryZipcode();
                tipTitleTextView.setText(getResources().getString(R.string.place_order_Delivery_tip_text));
                tipEditLayout.setVisibility(View.VISIBLE);
                countryZipTextView.setText(deliveryZipCodeAddress);
                otherInstructionTextView.setVisibility(View.GONE);
                AppUtil.setAccessbility(billingAddressLayout);
                AppUtil.setNoAccessbility(billingAddressTextView,streetBuildingTextView,countryZipTextView);
                // replace("", sep) inserts the separator before each character and after the last
                // one. For example, "123" becomes sep+"1"+sep+"2"+sep+"3"+sep, so the zip code is
                // spoken digit by digit.
                AppUtil.setADALabelWithRoleAndHeading(billingAddressLayout,billingAddressTextView.getText().toString()+ LabelStrings.spaceSeparator() + basket.getDeliveryCity() + LabelStrings.addressSeparator() + basket.getDeliveryZipcode().replace("", LabelStrings.spaceSeparator()).replace(LabelStrings.zeroValue(), AppStringKeys.zeroReplacement()),"",false);
                descriptionLayout.setVisibility(View.VISIBLE);
                placeOrderDescription.setVisibility(View.VISIBLE);
            } else if (deliveryMode.equalsIgnoreCase(OrderStrings.deliveryModeKey())) {
                tipTitleTextView.setText(getResources().getString(R.string.place_order_Delivery_tip_text));
                tipEditLayout.setVisibility(View.VISIBLE);
                orderTypeValueTextView.setText(getResources().getString(R.string.delivery_txt));
                AppUtil.setNoAccessbility(orderTypeTitleTextView, orderTypeValueTextView);
                AppUtil.setAccessbility(orderTypeLayout);
                AppUtil.setADALabelWithRoleAndHeading(orderTypeLayout,orderTypeTitleTextView.getText().toString()+ LabelStrings.labelSeparator()+orderTypeValueTextView.getText().toString(),"",false);
                deliveryInstructionLayout.setVisibility(View.VISIBLE);
                billingAddressLayout.setVisibility(View.VISIBLE);
                String deliveryZipCodeStreetaddress = TextUtils.isEmpty(basket.getDeliveryBuilding()) ? (basket.getDeliveryStreetaddress() + LabelStrings.streetSuffix()) :
                        (basket.getDeliveryStreetaddress() + LabelStrings.addressSeparator() + basket.getDeliveryBuilding() + LabelStrings.streetSuffix());

                streetBuildingTextView.setText(deliveryZipCodeStreetaddress);
                String deliveryZipCodeAddress = basket.getDeliveryCity() + LabelStrings.addressSeparator() + basket.getDeliveryZipcode();
                countryZipTextView.setText(deliveryZipCodeAddress);
                AppUtil.setAccessbility(billingAddressLayout);
                AppUtil.setNoAccessbility(billingAddressTextView,streetBuildingTextView,countryZipTextView);
                AppUtil.setADALabelWithRoleAndHeading(billingAddressLayout,billingAddressTextView.getText().toString()+LabelStrings.spaceSeparator() +streetBuildingTextView.getText().toString()+ LabelStrings.spaceSeparator()+ basket.getDeliveryCity() + LabelStrings.addressSeparator() + basket.getDeliveryZipcode().replace("", LabelStrings.spaceSeparator()).replace(LabelStrings.zeroValue(), AppStringKeys.zeroReplacement()),"",false);
                otherInstructionTextView.setVisibility(View.GONE);
                descriptionLayout.setVisibility(View.VISIBLE);
                placeOrderDescription.setVisibility(View.VISIBLE);
                // A basket instruction other than the placeholder fills
                // AppUtil.deliveryInstructionString only when it is empty, so text typed earlier
                // on this screen is kept across reloads.
                if (!basket.getDeliverySpecialinstructions().equals(OrderStrings.placeholderValue())) {
                    specialInstruction = basket.getDeliverySpecialinstructions();
                    if (AppUtil.deliveryInstructionString.isEmpty()) {
                        AppUtil.deliveryInstructionString = specialInstruction;
                    }
                    if (AppUtil.deliveryInstructionString == null) {
                        deliveryInstructionEditText.setHint(OrderStrings.deliveryInstructionHint());
                    } else {
                        deliveryInstructionEditText.setText(AppUtil.deliveryInstructionString);
                    }
                }
            }
        }
        descriptionLayout.setVisibility(View.VISIBLE);
        placeOrderDescription1.setVisibility(View.VISIBLE);

        subTotal = basket.getSubTotal();
        subTotalValueTextView.setText(Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(subTotal)));
        AppUtil.setAccessbility(subTotalLayout);
        AppUtil.setNoAccessbility(subTotalTitleTextView,subTotalValueTextView);
        AppUtil.setADALabelWithRoleAndHeading(subTotalLayout,subTotalTitleTextView.getText().toString()+ LabelStrings.spaceSeparator()+ dollersplit(Utils.convertToTwoDecimalWithDollarwithoutSymbol(Double.parseDouble(subTotal))), LabelStrings.spaceSeparator(),false);

        estimateTotalValueTextView.setText(Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(basket.getTotal())));
        AppUtil.setAccessbility(estimateTotalLayout);
        AppUtil.setNoAccessbility(estimateTotalTextView,estimateTotalValueTextView);
        AppUtil.setADALabelWithRoleAndHeading(estimateTotalLayout,estimateTotalTextView.getText().toString()+ LabelStrings.spaceSeparator()+ dollersplit(Utils.convertToTwoDecimalWithDollarwithoutSymbol(Double.parseDouble(basket.getTotal()))), LabelStrings.spaceSeparator(),false);

        // The delivery fee row needs a non-empty hand-off charge that equals neither zero value,
        // and a delivery order type.
        if (!TextUtils.isEmpty(basket.getCustomerHandOffCharge()) && Double.parseDouble(basket.getCustomerHandOffCharge()) != Double.parseDouble(LabelStrings.zeroValue()) && Double.parseDouble(basket.getCustomerHandOffCharge()) != Double.parseDouble(OrderStrings.zeroDecimalValue()) &&
                (deliveryMode.equalsIgnoreCase(OrderStrings.odDeliveryOrderType()) || deliveryMode.equalsIgnoreCase(OrderStrings.deliveryModeKey()))) {
            deliveryEstimateLayout.setVisibility(View.VISIBLE);
            deliveryEstimateDividerView.setVisibility(View.VISIBLE);
            deliveryEstimateValueTextView.setText(Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(basket.getCustomerHandOffCharge())));
            AppUtil.setAccessbility(deliveryEstimateLayout);
            AppUtil.setNoAccessbility(deliveryEstimateTitleTextView,deliveryEstimateValueTextView);
            AppUtil.setADALabelWithRoleAndHeading(deliveryEstimateLayout,OrderStrings.deliveryEstimateLabel()+dollersplit(Utils.convertToTwoDecimalWithDollarwithoutSymbol(Double.parseDouble(basket.getCustomerHandOffCharge()))), LabelStrings.spaceSeparator(),false);
        } else {
            deliveryEstimateLayout.setVisibility(View.GONE);
            deliveryEstimateDividerView.setVisibility(View.GONE);
        }

        // Stores the basket total as the balance payable and marks the payment option screen for
        // refresh.
        Utils.saveBalancePayable(String.valueOf(basket.getTotal()));
        Utils.saveIsNeedToRefreshPaymentOptionScreen(true);
        if (!isODEnabled) {
            if (!TextUtils.isEmpty(basket.getDiscount()) && Double.parseDouble(basket.getDiscount()) != Double.parseDouble(LabelStrings.zeroValue())) {
                discountLayout.setVisibility(View.VISIBLE);
                discountDividerView.setVisibility(View.VISIBLE);
                discountValueTextView.setText(FormatStrings.discountPrefix() + Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(basket.getDiscount())));
                // The first applied reward, when marked applied, names the discount; otherwise an
                // applied coupon code does.
                if (basket.getAppliedRewards() != null && basket.getAppliedRewards().size() > 0) {
                    if (((RewardItem) basket.getAppliedRewards().get(0)).isApplied()) {
                        discountNameLayout.setVisibility(View.VISIBLE);
                        discountNameTextview.setText(((RewardItem) basket.getAppliedRewards().get(0)).getLabel());
                        discountHeaderTextview.setText(basketkeys.BasketKeys.rewardHeader());
                        discountImageView.setBackground(getResources().getDrawable(R.drawable.basket_reward_icon));
                    }
                } else if (basket.getAppliedCouponCode() != null) {
                    discountNameLayout.setVisibility(View.VISIBLE);
                    discountNameTextview.setText(basket.getAppliedCouponCode());
                    discountHeaderTextview.setText(OrderStrings.couponHeader());
                    discountImageView.setBackground(getResources().getDrawable(R.drawable.basket_coupon_icon));
                } else {
                    discountNameLayout.setVisibility(View.GONE);
                }
            } else {
                discountNameLayout.setVisibility(View.GONE);
                discountLayout.setVisibility(View.GONE);
                discountDividerView.setVisibility(View.GONE);
            }
        } else {
            List<Coupon> couponList = basket.getCoupons();
            // In the OD path each coupon sets the row in turn, so the last coupon decides; an
            // empty list leaves the row as it was.
            for (int y = 0; y < couponList.size(); y++) {
                if (!TextUtils.isEmpty(String.valueOf(couponList.get(y).getDiscount())) && String.valueOf(couponList.get(y).getDiscount()) != null && !(String.valueOf(couponList.get(y).getDiscount()).equalsIgnoreCase(LabelStrings.zeroValue()))) {
                    discountLayout.setVisibility(View.VISIBLE);
                    discountDividerView.setVisibility(View.VISIBLE);
                    discountValueTextView.setText(FormatStrings.discountPrefix() + Utils.convertToTwoDecimalWithDollarSymbol(Double.valueOf(couponList.get(y).getDiscount())));
                } else {
                    discountLayout.setVisibility(View.GONE);
                    discountDividerView.setVisibility(View.GONE);
                }
            }
        }

        // getTotalfees must not be null, because equals is called on it before the number check.
        if (!basket.getTotalfees().equals("") && Double.parseDouble(basket.getTotalfees()) > 0) {
            serviceFeeLayout.setVisibility(View.VISIBLE);
            serviceFeeDividerTextView.setVisibility(View.VISIBLE);
            serviceFeeValueTextView.setText(Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(basket.getTotalfees())));
            AppUtil.setAccessbility(serviceFeeLayout);
            AppUtil.setNoAccessbility(serviceFeeTextView,serviceFeeValueTextView);
            AppUtil.setADALabelWithRoleAndHeading(serviceFeeLayout,serviceFeeTextView.getText().toString()+ LabelStrings.spaceSeparator()+dollersplit(Utils.convertToTwoDecimalWithDollarwithoutSymbol(Double.parseDouble(basket.getTotalfees()))), "",false);
        }

        if (isMMEnabled) {
            // Catering orders are shown as pickup.
            deliveryMode = deliveryMode.equals(LabelStrings.cateringMode()) ? LabelStrings.pickupMode() : deliveryMode;
            orderTypeValueTextView.setText(deliveryMode);
            String timeWanted;
            if (isODEnabled) {
                timeWanted = String.valueOf(basket.getTime());
            } else {
                timeWanted = basket.getTimeWanted();
            }
            timeWanted = Utils.getCateringTimeDetails(this, timeWanted);
            orderTimeValueTextView.setText(timeWanted);
            String numberOfGuests = basket.getNumberOfGuests();
            if (numberOfGuests != null && !numberOfGuests.isEmpty()) {
                noOfGuestValueTextView.setText(numberOfGuests);
            }
            noOfGuestLayout.setVisibility(View.VISIBLE);
            noOfGuestDividerView.setVisibility(View.VISIBLE);
            cateringDetailsLayout.setVisibility(View.VISIBLE);
            placeOrderTextView.setVisibility(View.GONE);
            if (getResources().getBoolean(R.bool.is_catering_order_note_enabled)) {
                orderNoteTextView.setVisibility(View.VISIBLE);
                orderNoteEditText.setVisibility(View.VISIBLE);
            } else {
                orderNoteTextView.setVisibility(View.GONE);
                orderNoteEditText.setVisibility(View.GONE);
            }
            if (getResources().getBoolean(R.bool.is_catering_google_pay_enabled)) {
                googlePayLayout.setVisibility(View.VISIBLE);
                googlePayDividerView.setVisibility(View.VISIBLE);
            } else {
                googlePayLayout.setVisibility(View.GONE);
                googlePayDividerView.setVisibility(View.GONE);
            }
            isTipEnabled = getResources().getBoolean(R.bool.is_catering_tip_enabled);
            if (isTipEnabled) {
                tipLayout.setVisibility(View.VISIBLE);
                tipDividerView.setVisibility(View.VISIBLE);
            } else {
                tipLayout.setVisibility(View.GONE);
                tipDividerView.setVisibility(View.GONE);
            }
            List<BasketProduct> productList = basket.getProducts();
            if (productList != null && !productList.isEmpty()) {
                storeNameTextView.setText(store.getName());
                basketProductList.clear();
                basketProductList.addAll(productList);
            }
            Log.e(basketkeys.BasketKeys.cateringTaxLogTag(),basket.getSalesTax()+"");
            // Catering shows the tax row only for a non-zero sales tax; a null tax hides it.
            if (basket.getSalesTax() != null && Double.parseDouble(basket.getSalesTax()) != Double.parseDouble(LabelStrings.zeroValue())) {
                taxLayout.setVisibility(View.VISIBLE);
                taxDividerView.setVisibility(View.VISIBLE);
                taxValueTextView.setText(Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(basket.getSalesTax())));
            } else {
                taxLayout.setVisibility(View.GONE);
                taxDividerView.setVisibility(View.GONE);
            }
            basketAdapter.notifyDataSetChanged();
        } else {
            noOfGuestLayout.setVisibility(View.GONE);
            noOfGuestDividerView.setVisibility(View.GONE);
            cateringDetailsLayout.setVisibility(View.GONE);
            googlePayLayout.setVisibility(View.GONE);
            googlePayDividerView.setVisibility(View.GONE);
            placeOrderTextView.setVisibility(View.VISIBLE);
            Log.e(FormatStrings.taxLogTag(),basket.getSalesTax()+"");
            taxValueTextView.setText(Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(basket.getSalesTax())));
            AppUtil.setAccessbility(taxLayout);
            AppUtil.setNoAccessbility(taxTitleTextView,taxValueTextView);
            AppUtil.setADALabelWithRoleAndHeading(taxLayout,taxTitleTextView.getText().toString()+ LabelStrings.spaceSeparator()+dollersplit(Utils.convertToTwoDecimalWithDollarwithoutSymbol(Double.parseDouble(basket.getSalesTax()))), "",false);

            String timeMode = basket.getTimeMode();
            Log.d(LabelStrings.timeModeLogTag(), AppStringKeys.timeModeLogPrefix() + timeMode);
            // ASAP orders show the lead-time estimate, or a default text when there is none.
            if ((timeMode != null) && timeMode.equalsIgnoreCase(basketkeys.BasketKeys.asapTimeMode())) {
                String leadTime = basket.getLeadTimeEstimateMinutes();
                if(leadTime != null && leadTime.length()>0){
                    orderTimeValueTextView.setText(basketkeys.BasketKeys.leadTimePrefix() + leadTime + basketkeys.BasketKeys.leadTimeSuffix());
                    AppUtil.setAccessbility(orderTimeLayout);
                    AppUtil.setNoAccessbility(orderTimeValueTextView,orderTimeTitleTextView);
                    AppUtil.setADALabelWithRoleAndHeading(orderTimeLayout,orderTimeTitleTextView.getText().toString()+ FormatStrings.leadTimeLabelPrefix()+leadTime+OrderStrings.leadTimeLabelSuffix(), "",false);
                }else {
                    orderTimeValueTextView.setText(basketkeys.BasketKeys.defaultOrderTimeText());
                    AppUtil.setAccessbility(orderTimeLayout);
                    AppUtil.setNoAccessbility(orderTimeValueTextView,orderTimeTitleTextView);
                    AppUtil.setADALabelWithRoleAndHeading(orderTimeLayout,orderTimeTitleTextView.getText().toString()+ LabelStrings.spaceSeparator()+orderTimeValueTextView.getText().toString(), "",false);
                }

            } else if ((timeMode != null) && timeMode.equalsIgnoreCase(OrderStrings.laterTimeMode()) || (timeMode != null) && timeMode.equalsIgnoreCase(OrderStrings.scheduledTimeMode())) {
                String timeWanted = basket.getTimeWanted();
                if(timeWanted != null && timeWanted.length()>0){
                    setLaterTimeFormat(timeWanted);
                }else {
                    orderTimeValueTextView.setText("");
                }
            } else {
                if (isODEnabled) {
                    if (basket.getOrderingFor().equalsIgnoreCase(AppStringKeys.odAsapOrderingFor())) {
                        String leadTime = String.valueOf(basket.getAsap_lead_time());
                        if(leadTime != null && leadTime.length()>0) {
                            orderTimeValueTextView.setText(basketkeys.BasketKeys.leadTimePrefix() + leadTime + basketkeys.BasketKeys.leadTimeSuffix());
                            AppUtil.setAccessbility(orderTimeLayout);
                            AppUtil.setNoAccessbility(orderTimeValueTextView,orderTimeTitleTextView);
                            AppUtil.setADALabelWithRoleAndHeading(orderTimeLayout,orderTimeTitleTextView.getText().toString() + FormatStrings.leadTimeLabelPrefix() + leadTime+OrderStrings.leadTimeLabelSuffix(), "",false);
                        }
                    } else if (basket.getOrderingFor().equalsIgnoreCase(LabelStrings.odLaterOrderingFor())) {
                        String timeLater = formatLaterTimeOD(basket.getOrderDate() + LabelStrings.spaceSeparator() + basket.getEta());
                        if (timeLater != null && !timeLater.equalsIgnoreCase(OrderStrings.placeholderValue()) && timeLater.length() > 0) {
                            setLaterTimeFormat(timeLater);
                        }
                    }

                    // OD active taxes get their own list, sized with the same width and height as
                    // the other adapters.
                    if (basket.getTaxes().size() > 0) {
                        recyclerViewActiveTax.setVisibility(View.VISIBLE);
                        ODActiveTaxAdapter odActiveTaxAdapter = new ODActiveTaxAdapter(PlaceOrderActivity.this, basket.getTaxes(), width, height, false);
                        final LinearLayoutManager linearLayoutManagerSearch = new LinearLayoutManager(getApplicationContext());
                        recyclerViewActiveTax.setLayoutManager(linearLayoutManagerSearch);
                        recyclerViewActiveTax.setAdapter(odActiveTaxAdapter);
                        recyclerViewActiveTax.setNestedScrollingEnabled(false);
                    } else {
                        recyclerViewActiveTax.setVisibility(View.GONE);
                    }
                }
            }

            if (restaurant != null) {
                // A null tip setting counts as no tip support.
                isTipEnabled = (restaurant.getSupportsTip() != null) ? restaurant.getSupportsTip() : false;
            }

            // The tip row is shown when the basket allows tips, the single payment type is not
            // cash and the product list is visible; otherwise it is hidden. For split payments the
            // stored cards then decide: a checked card shows the row, and the first checked card
            // that is not cash ends this method. SinglePaymentManager.getInstance() must not
            // return null here.
            if (isTipEnabled) {
                if (basket.isAllowsTip() && SinglePaymentManager.getInstance().getCurrentPaymentType()
                        != SinglePaymentManager.SinglePaymentType.CASH && cashTotalLinearLayout.getVisibility() == View.VISIBLE && placeOrderRecyclerView.getVisibility() == View.VISIBLE) {
                    tipLayout.setVisibility(View.VISIBLE);
                    tipDividerView.setVisibility(View.VISIBLE);
                } else if (basket.isAllowsTip() && SinglePaymentManager.getInstance().getCurrentPaymentType()
                        != SinglePaymentManager.SinglePaymentType.CASH && cashTotalLinearLayout.getVisibility() != View.VISIBLE && placeOrderRecyclerView.getVisibility() == View.VISIBLE) {
                    tipLayout.setVisibility(View.VISIBLE);
                    tipDividerView.setVisibility(View.VISIBLE);
                } else {
                    if (cashTotalLinearLayout.getVisibility() == View.VISIBLE && placeOrderRecyclerView.getVisibility() != View.VISIBLE) {
                        tipLayout.setVisibility(View.GONE);
                        tipDividerView.setVisibility(View.GONE);
                    } else {
                        tipLayout.setVisibility(View.GONE);
                        tipDividerView.setVisibility(View.GONE);
                    }
                }

                if (restaurant.getSupportsSplitPayments()) {
                    List<SplitPaymentConfigs> userSplitCardsList = myPref.getUserSplitCardsList();
                    if (userSplitCardsList != null) {
                        for (SplitPaymentConfigs splitCardDetails : userSplitCardsList) {
                            if (splitCardDetails.getLayoutType() == 0) {
                                if (splitCardDetails.isChecked()) {
                                    tipLayout.setVisibility(View.VISIBLE);
                                    tipDividerView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (splitCardDetails.isChecked()) {
                                    tipLayout.setVisibility(View.VISIBLE);
                                    tipDividerView.setVisibility(View.VISIBLE);
                                    // return leaves setUIValues at this point, so the tax text and
                                    // card adapter refresh at the end are skipped for this basket.
                                    return;
                                } else {
                                    tipLayout.setVisibility(View.GONE);
                                    tipDividerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } else if(SinglePaymentManager.getInstance() != null && SinglePaymentManager.getInstance().getCurrentPaymentType() != null){
                    if (SinglePaymentManager.getInstance().getCurrentPaymentType() == SinglePaymentManager.SinglePaymentType.CASH) {
                        tipLayout.setVisibility(View.GONE);
                        tipDividerView.setVisibility(View.GONE);
                    }
                }
            } else {
                tipLayout.setVisibility(View.GONE);
                tipDividerView.setVisibility(View.GONE);
            }
            try {
                if(Utils.isSelectedGiftCardAmountAvailable())
                    Double.parseDouble(Utils.getSelectedGiftCardAmount());
                Double.parseDouble(basket.getTotal());
            }catch (Exception e){
                e.printStackTrace();
            }

            Log.e(basketkeys.BasketKeys.paymentTaxLogTag(),basket.getSalesTax()+"");
            taxValueTextView.setText(Utils.convertToTwoDecimalWithDollarSymbol(Double.parseDouble(basket.getSalesTax())));
            AppUtil.setAccessbility(taxLayout);
            AppUtil.setNoAccessbility(taxTitleTextView,taxValueTextView);
            AppUtil.setADALabelWithRoleAndHeading(taxLayout,taxTitleTextView.getText().toString()+ LabelStrings.spaceSeparator()+dollersplit(Utils.convertToTwoDecimalWithDollarwithoutSymbol(Double.parseDouble(basket.getSalesTax()))), "",false);
            // Redraws the card rows after the tax and tip rows change.
            placeOrderCardDetailAdapter.notifyDataSetChanged();
        }
    }


    /**
     * form Later order time with 12 hour format
     *
     * @param orderTime
     */
    public void setLaterTimeFormat(String orderTime) {

        // The input must match "yyyyMMdd HH:mm". A date equal to today shows "Today @ " and the
        // 12-hour time, so 18:30 becomes "06:30 PM" with the default locale's AM/PM markers. Other
        // dates show month and day, then " @ " and the time. Input that cannot be parsed leaves
        // the label unchanged.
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

            // Dates are compared as day-month-year strings, so the time of day does not matter.
            if (sdf.format(date).equalsIgnoreCase(todaysdateString)) {
                orderTimeValueTextView.setText("Today @ " + timeFromString);
                AppUtil.setAccessbility(orderTimeLayout);
                AppUtil.setNoAccessbility(orderTimeValueTextView, orderTimeTitleTextView);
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

    public String formatLaterTimeOD(String orderTime) {

        // Converts an OD date and time string from the server pattern to the display pattern. It
        // returns null when parsing fails, and the caller checks for that.
        SimpleDateFormat df = new SimpleDateFormat(keys.AppStringKeys.getServerTimeFormat());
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
        // Applies the app fonts in groups. tvcardtype and some description views are listed in
        // more than one group, and the later call sets their final font.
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
        // Set before the request is built, so it is already true even if building fails.
        isBasketSubmitServiceCalled = true;
        JSONObject json = new JSONObject();
        try {
            json.put(BasketKeys.getAuthTokenKey(), Utils.getAuthToken(this));
            json.put(keys.AppStringKeys.getDeviceIdKey(), keys.AppStringKeys.getDeviceId());
            json.put(StringTable.getEmailKey(), getEmailID());
            json.put(BasketKeys.getMobileKey(), getMobileNumber());
            String paymentType = CardStrings.getPaymentTypeKey();
            String accountId = BasketKeys.getAccountIdKey();
            String cardNumber = CardStrings.getCardNumberKey();
            String expiryYear = BasketKeys.getExpiryYearKey();
            String expiryMonth = BasketKeys.getExpiryMonthKey();
            // Payment is chosen in priority order: saved account, new card info, gift card number,
            // else no payment. The account's expiry is split into year first, then month, so it
            // needs two parts.
            if (account != null) {
                json.put(paymentType, CardStrings.getAccountPaymentType());
                json.put(accountId, account.getAccountId());
                if (!TextUtils.isEmpty(account.getExpiration())) {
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
                json.put(StringTable.getSaveOnFileKey(), String.valueOf(cardInfo.isSaveOnFile()));
            } else if (giftCardNumber != null) {
                json.put(accountId, 0);
                json.put(paymentType, BasketKeys.getGiftCardPaymentType());
                json.put(cardNumber, giftCardNumber);
            } else {
                json.put(paymentType, PaymentStrings.getNoPaymentType());
            }
            // the request body holds the auth token and card data, so it is not logged
            Log.d(CardStrings.getLogTag(), logPrefix);
            createProgressBar();
            apiService.postBasketSubmitRequest(getBasketId(), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Contact values sent with the OD submit; they are fixed here and not read from preferences.
     */
    String phone = "5550100000";
    String email = "jane.doe@mail.example";


    private void basketSubmitMultipleRequest() {

        String logPrefix = MiscKeys.multiplePaymentLogPrefix();
        String expiryMonthKey = ActivityKeys.expiryMonthKey();
        String fieldValueKey = MiscKeys.fieldValueKey();
        String fieldNameKey = ActivityKeys.fieldNameKey();
        String zipCodeKey = GeneralStringKeys.zipCodeKey();
        String paymentsKey = AppConstantKeys.billingAccountsKey();
        String phoneKey = AppConstantKeys.contactNumberKey();
        String emailKey = MiscKeys.emailAddressKey();
        String lastNameKey = MiscKeys.lastNameKey();
        String firstNameKey = ActivityKeys.firstNameKey();
        String saveCardKey = MiscStringKeys.saveOnFileKey();
        String accountIdKey = AppConstantKeys.billingAccountIdKey();
        String fieldsKey = MiscStringKeys.billingFieldsKey();
        String billingSchemeKey = GeneralStringKeys.billingSchemeIdKey();
        String logTag = MiscKeys.placeOrderLogTag();
        String billingMethodKey = MiscKeys.billingMethodKey();
        String amountKey = ActivityKeys.paymentAmountKey();
        String tipKey = MiscKeys.tipPortionKey();

        JSONArray payments;
        if (restaurant.getSupportsSplitPayments()) {
            JSONObject jsonMultipleRequest = new JSONObject();
            try {

                jsonMultipleRequest.put(MiscStringKeys.authTokenKey(), Utils.getAuthToken(this));
                jsonMultipleRequest.put(MiscStringKeys.userTypeKey(), isSignedIn ? MiscKeys.signedInUserType() : ActivityKeys.guestUserType());
                jsonMultipleRequest.put(firstNameKey, isSignedIn ? "" : myPref.getStringValue(firstNameKey));
                jsonMultipleRequest.put(lastNameKey, isSignedIn ? "" : myPref.getStringValue(lastNameKey));
                jsonMultipleRequest.put(emailKey, isSignedIn ? getEmailID() : myPref.getStringValue(emailKey));
                jsonMultipleRequest.put(phoneKey, isSignedIn ? getMobileNumber() : myPref.getStringValue(phoneKey));

                List<SplitPaymentConfigs> userSplitCardsList = myPref.getUserSplitCardsList();
                JSONObject paymentObject = new JSONObject();
                payments = new JSONArray();
                if (userSplitCardsList != null) {
                    boolean isFirstCardChecked = true;
                    boolean isFirstCheckedForTIp = true;

                    // One payment entry per split card, shaped by the card's layout type
                    for (SplitPaymentConfigs singlePayment : userSplitCardsList) {
                        String paymentAmount = String.valueOf(singlePayment.getAmount());
                        String defaultValue = MiscKeys.defaultPaymentValue();
                        // formattedAmount is the two-decimal amount, or the default value when the
                        // amount is empty.
                        String formattedAmount = TextUtils.isEmpty(paymentAmount) ? defaultValue
                                : Utils.convertToTwoDecimalNew(Double.parseDouble(paymentAmount));
                        String accountId = defaultValue;

                        // Layout 1: checked cards with a positive amount become card entries.
                        if (singlePayment.getLayoutType() == 1) {
                            Log.d(logTag, ActivityKeys.layoutOneLogMessage());

                            double amount;
                            amount = TextUtils.isEmpty(singlePayment.getAmount()) ? 0.0 : Double.parseDouble(singlePayment.getAmount());

                            if (singlePayment.isChecked()) {
                                if (amount > 0) {
                                    JSONObject jsonObject = new JSONObject();

                                    // When tips are allowed, the entry amount is the card amount
                                    // plus its tip, passed through convertToTwoDecimal and parsed
                                    // back to a double; a failure leaves 0.
                                    if (basket.isAllowsTip()) {
                                        double amountiwth = 0.0, tipAmount = 0;

                                        if (selectedCard != null) {
                                            if (selectedCard.getCardNumber() != null) {
                                                if (selectedCard.getCardNumber().isEmpty()) {

                                                    // The basket tip goes to the first checked card when
                                                    // the tip row is visible, the flow came from payment
                                                    // and the card has no tip; other cards keep their
                                                    // own tip.
                                                    if (tipLayout.getVisibility() == View.VISIBLE && isFirstCheckedForTIp && SplitPaymentActivity.isFromPayment && singlePayment.getTipamount() == 0.0
                                                            && singlePayment.isChecked()) {


                                                        if (basket.getDeliveryMode().equals(MiscStringKeys.dispatchTipDeliveryMode())) {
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
                                                    // tip goes to the card whose number equals the
                                                    // selected card's, and only when that card has
                                                    // no tip of its own.
                                                    if (tipLayout.getVisibility() == View.VISIBLE && selectedCard.getCardNumber().equals(singlePayment.getCardNumber()) && singlePayment.getTipamount() == 0.0) {
                                                        amountiwth = Double.parseDouble(paymentAmount);
                                                        tipAmount = Double.parseDouble(basket.getTip());
                                                    } else if (tipLayout.getVisibility() == View.VISIBLE && isFirstCheckedForTIp && SplitPaymentActivity.isFromPayment && singlePayment.getTipamount() == 0.0 &&
                                                            singlePayment.isChecked()) {
                                                        if (basket.getDeliveryMode().equals(GeneralStringKeys.dispatchDeliveryMode())) {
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
                                            totalAmount = Double.parseDouble(Utils.convertToTwoDecimal(amountiwth + tipAmount));

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        jsonObject.put(amountKey, totalAmount);
                                    } else {
                                        jsonObject.put(amountKey, formattedAmount);

                                    }


                                    jsonObject.put(billingSchemeKey, singlePayment.getBillingSchemeID());
                                    jsonObject.put(MiscKeys.cardNumberKey(), singlePayment.getCardNumber());


                                    // An account id marks a saved card and replaces the default
                                    // account id.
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
                                        // month first, then year, like the new-card branch below.
                                        // Both need at least two parts after the split.
                                        final String[] parts = singlePayment.getExpiryDate().split(MiscKeys.expiryDateSeparator());
                                        final String month = parts[0];
                                        final String year = parts[1];
                                        jsonObject.put(expiryMonthKey, month);
                                        jsonObject.put(ActivityKeys.savedCardExpiryYearKey(), year);

                                    } else {
                                        jsonObject.put(billingMethodKey, MiscStringKeys.creditCardBillingMethod());
                                        // New cards hold the expiry month first, as the expiry
                                        // picker writes it.
                                        final String[] parts = singlePayment.getExpiryDate().split(ActivityKeys.newCardExpirySeparator());
                                        final String month = parts[0];
                                        final String year = parts[1];
                                        jsonObject.put(expiryMonthKey, month);
                                        jsonObject.put(MiscStringKeys.expiryYearKey(), year);

                                    }

                                    AppUtil.getStringToPrefs(getApplicationContext(), ActivityKeys.orderMobileNumberPrefKey());

                                    // The tip key uses tests like those for the amount. When the
                                    // basket does not allow tips, no tip key is put.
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

                                                    if (tipLayout.getVisibility() == View.VISIBLE && selectedCard.getCardNumber().equals(singlePayment.getCardNumber()) && singlePayment.getTipamount() == 0.0) {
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


                                    // Card entries always carry empty address and country fields
                                    // and an empty fields array; the CVV and save flag come from
                                    // the split card.
                                    jsonObject.put(GeneralStringKeys.paymentCvvKey(), "");
                                    jsonObject.put(saveCardKey, singlePayment.isAddtoSaveCard());
                                    jsonObject.put(MiscStringKeys.streetAddressKey(), "");
                                    jsonObject.put(ActivityKeys.streetAddress2Key(), "");
                                    jsonObject.put(AppConstantKeys.creditCardStreetAddressKey(), "");
                                    jsonObject.put(AppConstantKeys.cvvKey(), singlePayment.getCvvNumber());
                                    jsonObject.put(ActivityKeys.countryCodeKey(), "");
                                    jsonObject.put(fieldsKey, new JSONArray());

                                    payments.put(jsonObject);
                                }
                                // Any checked card, even one with amount 0, ends the first-card
                                // status, so the basket tip cannot move to a later card.
                                isFirstCheckedForTIp = false;

                            } else {
                                Log.d(ActivityKeys.placeOrderLogTag(), AppConstantKeys.skippedCardLogMessage());
                            }
                        }


                        else if (singlePayment.getLayoutType() == 0) {
                            // Layout 0: a cash entry with the default account and zip, the fixed
                            // cash tip value and empty card fields. It is sent only for a positive
                            // amount.
                            Log.d(logTag, GeneralStringKeys.layoutTypeLogMessage() + singlePayment.getLayoutType());
                            double amount;
                            amount = TextUtils.isEmpty(singlePayment.getAmount()) ? 0.0 : Double.parseDouble(singlePayment.getAmount());
                            if (amount > 0) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put(amountKey, formattedAmount);

                                jsonObject.put(billingSchemeKey, singlePayment.getBillingSchemeID());
                                jsonObject.put(accountIdKey, defaultValue);
                                jsonObject.put(zipCodeKey, defaultValue);
                                jsonObject.put(billingMethodKey, GeneralStringKeys.cashBillingMethod());
                                jsonObject.put(tipKey, AppConstantKeys.cashTipValue());
                                jsonObject.put(ActivityKeys.emptyCardNumberKey(), "");
                                jsonObject.put(saveCardKey, "");
                                jsonObject.put(AppConstantKeys.cashCardNumberKey(), "");
                                jsonObject.put(AppConstantKeys.cashExpiryYearKey(), "");
                                jsonObject.put(AppConstantKeys.cashExpiryMonthKey(), "");
                                jsonObject.put(GeneralStringKeys.expiryYearKey(), "");
                                jsonObject.put(fieldsKey, new JSONArray());

                                payments.put(jsonObject);
                            }
                        }


                        else if (singlePayment.getLayoutType() == 8) {
                            // Layout 8: the same shape with the prepaid billing method and a zero
                            // tip.
                            Log.d(logTag, MiscStringKeys.layoutTypeLogMessage() + singlePayment.getLayoutType());
                            double amount;
                            amount = TextUtils.isEmpty(singlePayment.getAmount()) ? 0.0 : Double.parseDouble(singlePayment.getAmount());
                            if (amount > 0) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put(amountKey, formattedAmount);

                                jsonObject.put(billingSchemeKey, singlePayment.getBillingSchemeID());
                                jsonObject.put(accountIdKey, defaultValue);
                                jsonObject.put(zipCodeKey, defaultValue);
                                jsonObject.put(billingMethodKey, MiscKeys.prepaidBillingMethod());
                                jsonObject.put(tipKey, GeneralStringKeys.zeroTipValue());
                                jsonObject.put(MiscKeys.cvvKey(), "");
                                jsonObject.put(saveCardKey, "");
                                jsonObject.put(MiscKeys.expiryMonthKey(), "");
                                jsonObject.put(GeneralStringKeys.paymentStreetAddressKey(), "");
                                jsonObject.put(AppConstantKeys.prepaidStreetAddressKey(), "");
                                jsonObject.put(MiscStringKeys.countryCodeKey(), "");
                                jsonObject.put(fieldsKey, new JSONArray());
                                payments.put(jsonObject);
                            }


                        }


                        else if (singlePayment.getLayoutType() == 5) {
                            // Layout 5 cards are sent only when checked. A saved card is sent by
                            // account id; a new card sends its number and PIN in the fields array.
                            Log.d(logTag, AppConstantKeys.layoutTypeLogMessage() + singlePayment.getLayoutType());


                            JSONObject jsonObject = new JSONObject();
                            JSONArray jsonChildrens = new JSONArray();
                            JSONObject jsonSubChild = new JSONObject();
                            JSONObject jsonCardDetails = new JSONObject();

                            if (singlePayment.isChecked()) {
                                if (!TextUtils.isEmpty(singlePayment.getAccountId())) {
                                    jsonCardDetails.put(accountIdKey, singlePayment.getAccountId());
                                    jsonCardDetails.put(billingMethodKey, ActivityKeys.billingAccountMethod());
                                    // While cardDetailsList is empty, a saved layout-5 card may
                                    // carry the basket tip: the first checked one in the payment
                                    // flow, or the one matching selectedCard by item id. Because
                                    // && binds before ||, the item-id match applies even outside
                                    // the payment flow.
                                    if(cardDetailsList.size()==0){

                                        if (basket.isAllowsTip()) {

                                            double amountiwth = 0.0;
                                            try {
                                                amountiwth = Double.parseDouble(singlePayment.getAmount());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            if (selectedCard != null) {

                                                if (SplitPaymentActivity.isFromPayment && isFirstCardChecked ||
                                                        selectedCard.getItemId().equalsIgnoreCase(singlePayment.getItemId())) {


                                                    // The card's own tip takes precedence over the
                                                    // basket tip. For example, amount 20.00 with its own
                                                    // tip 3.00 sends 23.0; with no own tip and a basket
                                                    // tip of 2.00 it sends 22.0.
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
                                            jsonCardDetails.put(amountKey, singlePayment.getAmount());

                                        }

                                    }else{


                                        // When card rows exist, only the card matching
                                        // selectedCard adds a tip; the others send their amount as
                                        // stored.
                                        if(selectedCard!=null) {
                                            if (selectedCard.getItemId().equalsIgnoreCase(singlePayment.getItemId())) {

                                                double amountiwth = 0.0;
                                                try {
                                                    amountiwth = Double.parseDouble(singlePayment.getAmount());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }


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
                                                    jsonCardDetails.put(tipKey, 0);
                                                }
                                            } else {
                                                jsonCardDetails.put(tipKey, 0);
                                            }
                                        } else {
                                            jsonCardDetails.put(tipKey, String.valueOf(singlePayment.getTipamount()));
                                        }
                                    }else{

                                        jsonCardDetails.put(tipKey, String.valueOf(singlePayment.getTipamount()));

                                    }

                                    jsonCardDetails.put(fieldsKey, new JSONArray());
                                    payments.put(jsonCardDetails);

                                } else {
                                    // A layout-5 card with no account id is sent with the
                                    // stored-value method and its billing scheme; its number and
                                    // PIN follow in the fields array.
                                    jsonCardDetails.put(billingMethodKey, GeneralStringKeys.storedValueBillingMethod());
                                    jsonCardDetails.put(billingSchemeKey, singlePayment.getBillingSchemeID());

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
                                                // Without selectedCard the amount is read again
                                                // unchanged, so no tip is added.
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

                                    if (cardDetailsList != null && cardDetailsList.size() == 0) {

                                        // Tip is only added while no card details are stored yet
                                        if (singlePayment.isIstipenabled()) {
                                            // A card with its tip flag set sends its own tip
                                            // before any basket tip rule is tried.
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


                                    // put stores the array itself, so the card number and PIN
                                    // fields added below still appear in this entry.
                                    jsonCardDetails.put(fieldsKey, jsonChildrens);
                                    jsonSubChild.put(fieldNameKey, MiscStringKeys.cardNumberFieldName());
                                    jsonSubChild.put(fieldValueKey, singlePayment.getCardNumber());
                                    jsonChildrens.put(jsonSubChild);
                                    JSONObject jsonsecurityObject = new JSONObject();
                                    jsonsecurityObject.put(fieldNameKey, AppConstantKeys.pinFieldName());
                                    jsonsecurityObject.put(fieldValueKey, singlePayment.getCvvNumber());
                                    jsonChildrens.put(jsonsecurityObject);
                                    payments.put(jsonCardDetails);
                                }
                                // Any checked layout-5 card ends the first-card status for later
                                // layout-5 cards.
                                isFirstCardChecked = false;
                            } else {
                                Log.d(GeneralStringKeys.placeOrderLogTag(), GeneralStringKeys.noPaymentLogMessage());
                            }
                        }
                    }
                }
                // The payments array is sent even when empty, for example when the stored split
                // list is null.
                jsonMultipleRequest.put(paymentsKey, payments);
                Log.d(logTag, MiscKeys.paymentsAddedLogMessage());

                createProgressBar();
                apiService.postBasketSubmitMultipleRequest(getBasketId(), jsonMultipleRequest);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {

            JSONObject jsonMultipleRequest = new JSONObject();
            // The non-split path runs only when the manager holds a basket; otherwise nothing is
            // sent and no loading dialog appears.
            if (SinglePaymentManager.getInstance().getBasket() != null) {
                try {
                    jsonMultipleRequest.put(AppConstantKeys.authTokenKey(), Utils.getAuthToken(this));
                    jsonMultipleRequest.put(ActivityKeys.userTypeKey(), isSignedIn ? MiscStringKeys.signedInUserType() : GeneralStringKeys.guestUserType());
                    jsonMultipleRequest.put(firstNameKey, isSignedIn ? "" : myPref.getStringValue(firstNameKey));
                    jsonMultipleRequest.put(lastNameKey, isSignedIn ? "" : myPref.getStringValue(lastNameKey));
                    jsonMultipleRequest.put(emailKey, isSignedIn ? getEmailID() : myPref.getStringValue(emailKey));
                    jsonMultipleRequest.put(phoneKey, isSignedIn ? getMobileNumber() : myPref.getStringValue(phoneKey));
                    payments = new JSONArray();

                    if (SinglePaymentManager.getInstance().getCurrentPaymentType() == SinglePaymentManager.SinglePaymentType.CASH) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put(billingMethodKey, MiscKeys.cashBillingMethod());
                        jsonObject.put(billingSchemeKey, SinglePaymentManager.getInstance().getCashSchemeID());

                        if (SinglePaymentManager.getInstance().isGiftCardAddedinSinglePAyment()) {
                            // Cash pays the total minus the gift amount. For example, 30.00 -
                            // 10.00 sends "20.0", the String.valueOf of the double.
                            double remaing = Double.parseDouble(SinglePaymentManager.getInstance().getBasket().getTotal()) - Double.parseDouble(SinglePaymentManager.getInstance().getGiftCardSelectedDetailsList().getGiftAmountAdded());
                            jsonObject.put(amountKey, String.valueOf(remaing));

                        } else {
                            jsonObject.put(amountKey, String.valueOf(SinglePaymentManager.getInstance().getBasket().getTotal()));
                        }

                        payments.put(jsonObject);

                    } else if (SinglePaymentManager.getInstance().getCurrentPaymentType() == SinglePaymentManager.SinglePaymentType.CARD) {

                        if (SinglePaymentManager.getInstance() != null && SinglePaymentManager.getInstance().getSingleSelectedCardData() != null) {

                            SplitPaymentConfigs singlePayment = SinglePaymentManager.getInstance().getSingleSelectedCardData();
                            // Cards from the server are sent by account id with the saved-card
                            // method; typed cards send their number, CVV, zip and expiry.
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
                                // With a tip enabled, the amount is replaced by amount plus tip,
                                // and the tip is also sent on its own.
                                if (singlePayment.isIstipenabled()) {

                                    jsonObject.put(amountKey, String.valueOf(Utils.convertToTwoDecimal((remaing + singlePayment.getTipamount()))));
                                    jsonObject.put(tipKey, String.valueOf(singlePayment.getTipamount()));
                                }
                                jsonObject.put(saveCardKey, false);
                                // Cards from the server read the month first and the year second,
                                // like the typed-in card branch below.
                                String[] partsNew = singlePayment.getExpiryDate().split(AppConstantKeys.savedExpirySeparator());
                                String monthNew = partsNew[0];
                                String yearNew = partsNew[1];
                                jsonObject.put(expiryMonthKey, monthNew);
                                jsonObject.put(ActivityKeys.serverCardExpiryYearKey(), yearNew);
                                cardFields.put(jsonObject);
                                payments.put(jsonObject);
                            } else {
                                JSONObject jsonObject = new JSONObject();
                                JSONArray cardFields = new JSONArray();
                                double remaing = 0.0;
                                jsonObject.put(billingMethodKey, MiscKeys.creditCardBillingMethod());
                                jsonObject.put(billingSchemeKey, SinglePaymentManager.getInstance().getCardSchemeID());
                                jsonObject.put(ActivityKeys.typedCardNumberKey(), singlePayment.getCardNumber());
                                jsonObject.put(ActivityKeys.cvvKey(), singlePayment.getCvvNumber());
                                jsonObject.put(zipCodeKey, singlePayment.getZipCode());
                                // The month comes first and the year second, as the expiry
                                // picker writes it and the split-payment path reads it.
                                String[] partsNew = singlePayment.getExpiryDate().split(ActivityKeys.typedCardExpirySeparator());
                                String monthNew = partsNew[0];
                                String yearNew = partsNew[1];
                                jsonObject.put(expiryMonthKey, monthNew);
                                jsonObject.put(AppConstantKeys.savedCardExpiryYearKey(), yearNew);
                                jsonObject.put(saveCardKey, singlePayment.isAddtoSaveCard());
                                if (SinglePaymentManager.getInstance().isGiftCardAddedinSinglePAyment()) {
                                    remaing = Double.parseDouble(SinglePaymentManager.getInstance().getBasket().getTotal()) - Double.parseDouble(SinglePaymentManager.getInstance().getGiftCardSelectedDetailsList().getGiftAmountAdded());
                                    // With a gift card the amount is put as a number; without one,
                                    // as the total's text.
                                    jsonObject.put(amountKey, remaing);

                                } else {
                                    remaing = Double.parseDouble(SinglePaymentManager.getInstance().getBasket().getTotal());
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


                    // The gift card entry is added after the cash or card entry. A new card sends
                    // its description and PIN as fields; a saved one sends its account id.
                    if (SinglePaymentManager.getInstance().isGiftCardAddedinSinglePAyment()) {
                        JSONObject jsonObject = new JSONObject();
                        JSONArray giftCardFields = new JSONArray();
                        JSONArray emptyFields = new JSONArray();
                        JSONObject jsonsecurityObject = new JSONObject();
                        Accounts giftCardSelectedDetailsList2 = SinglePaymentManager.getInstance().getGiftCardSelectedDetailsList();

                        if (giftCardSelectedDetailsList2 != null) {

                            if (giftCardSelectedDetailsList2.isGiftCardAddedNew()) {
                                jsonObject.put(billingMethodKey, MiscStringKeys.storedValueBillingMethod());
                                jsonObject.put(billingSchemeKey, SinglePaymentManager.getInstance().getGiftcardid());
                                if (giftCardSelectedDetailsList2.isTipEnabled()) {
                                    jsonObject.put(amountKey, String.valueOf(Utils.convertToTwoDecimal(Double.parseDouble(giftCardSelectedDetailsList2.getGiftAmountAdded()) + giftCardSelectedDetailsList2.getTipValue())));
                                    jsonObject.put(tipKey, String.valueOf(giftCardSelectedDetailsList2.getTipValue()));
                                } else {
                                    jsonObject.put(amountKey, giftCardSelectedDetailsList2.getGiftAmountAdded());
                                }


                                jsonsecurityObject.put(fieldNameKey, ActivityKeys.giftCardNumberFieldName());
                                jsonsecurityObject.put(fieldValueKey, giftCardSelectedDetailsList2.getDescription());
                                jsonObject.put(fieldsKey, giftCardFields);
                                giftCardFields.put(jsonsecurityObject);

                                JSONObject jsonsecurityObject1 = new JSONObject();
                                jsonsecurityObject1.put(fieldNameKey, MiscStringKeys.pinFieldName());
                                jsonsecurityObject1.put(fieldValueKey, giftCardSelectedDetailsList2.getAddedcardPin());
                                giftCardFields.put(jsonsecurityObject1);


                                payments.put(jsonObject);

                                jsonMultipleRequest.put(paymentsKey, payments);
                            } else {

                                jsonObject.put(accountIdKey, giftCardSelectedDetailsList2.getAccountId());
                                jsonObject.put(billingMethodKey, AppConstantKeys.giftCardBillingMethod());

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

                    // Open Dining submits with order fields instead of the payments JSON, and only
                    // delivery orders send the address saved by setUIValues.
                    if (isODEnabled) {

                        if (basket.getOrderType().equalsIgnoreCase(ActivityKeys.deliveryOrderTypeName())) {
                            ApiProvider.getInstance();
                            ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
                            apiService.postBasketSubmitMultipleRequestOD(getBasketId(), getResources()
                                    .getString(R.string.od_client_id), basket.getOrderType(), first_name, last_name, phone, email, payment_type, basket.getOrderDate(), basket.getEta(), deliveryAddress, deliveryAddressLine, deliveryZipCode);
                        } else {
                            ApiProvider.getInstance();
                            ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
                            apiService.postBasketSubmitMultipleRequestOD(getBasketId(), getResources()
                                    .getString(R.string.od_client_id), basket.getOrderType(), first_name, last_name, phone, email, payment_type, basket.getOrderDate(), basket.getEta(), "", "", "");

                        }


                    } else {
                        apiService.postBasketSubmitMultipleRequest(getBasketId(), jsonMultipleRequest);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private int getTotalAmount(String tip) {
        // Whole-number total minus tip, never below 0: total "20" and tip "5" give 15, and tip
        // "25" gives 0. If the tip is not a whole number, the total alone is returned ("20" with
        // "2.5" gives 20). If the total is not a whole number either, 0 is returned.
        int total = 0;
        try {
            total = Integer.valueOf(basket.getTotal()) - Integer.valueOf(tip);
            if (total < 0) {
                return 0;
            }
            return total;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                return Integer.valueOf(basket.getTotal());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return total;
    }

    @Override
    public void onBackPressed() {
        // Writes the stored split card list back, then leaves the screen unless the location alert
        // is visible. While the alert shows, back keeps the screen and the alert open.
        if (myPref != null) {
            List<SplitPaymentConfigs> cardsList = myPref.getUserSplitCardsList();
            myPref.setUserSplitCardsList(null);
            myPref.setUserSplitCardsList(cardsList);
        }
        if (!locationAlertMainLayout.isShown()) {

            // isBackPressed is set and cleared again before the superclass call, so no later reply
            // sees it set from this path.
            isBackPressed = true;
            if (basket != null && basket.getDeliveryMode() != null &&
                    !basket.getDeliveryMode().equals(OrderKeys.deliveryMode())) {
                myPref.getStringValue(PreferenceKeys.backPressPrefKey());
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(OrderKeys.backPressJsonKey(), OrderKeys.backPressJsonValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            isBackPressed = false;
            super.onBackPressed();
        }
        // Runs even when the screen stays open, as does stopping the idle timer.
        isBackPressedContact = true;
        if (idleAlertRunnable != null) {
            stopHandler();
        }
    }

    private void makeRemoveTipRequest() {
        // Removes the tip. A tipValue equal to the reset or alternate value only shows a toast and
        // completes any pending back or home navigation. Otherwise MM sends the stored basket JSON
        // with the tip reset, and other providers post the reset tip to the stored tip URL.
        // Offline, an alert is shown.
        AppUtil.saveStringToPrefs(getApplicationContext(), PreferenceKeys.removedTipPrefKey(), null);
        if (tipValue.equalsIgnoreCase(PreferenceKeys.tipResetValue()) || tipValue.equalsIgnoreCase(basketkeys.BasketKeys.alternateTipValue())) {
            Toast.makeText(getApplicationContext(), AppStringKeys.tipToastMessage(), Toast.LENGTH_SHORT).show();
            if (isBackPressed) {
                isBackPressed = false;
                super.onBackPressed();
            } else if (isHomePressed) {
                isHomePressed = false;
                Utils.showHomeScreen(this);
            }
            return;
        }
        if (Utils.isNetworkAvailable(this)) {
            if (isMMEnabled) {
                createProgressBar();
                JSONObject jsonObject1 = null;
                String basketItemsValue= myPref.getStringValue(basketkeys.BasketKeys.basketJsonPrefKey());
                // With no stored basket JSON, no delete request is sent and the progress bar is
                // dismissed again.
                if (basketItemsValue != null && !basketItemsValue.isEmpty()) {
                    try {
                        jsonObject1=new JSONObject(basketItemsValue.toString());
                        jsonObject1.put(AppStringKeys.tipJsonKey(), PreferenceKeys.tipResetValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    apiService.makeDeleteItemFromBasketRequest(getBasketId(), jsonObject1);
                } else {
                    dismissProgressBar();
                }
            } else {
                // isDelete makes later basket loads skip automatic tips and show the Add Tip
                // button.
                isDelete = true;
                createProgressBar();
                String requestURL = myPref.getStringValue(PreferenceKeys.tipUrlPrefKey());
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(OrderKeys.addTipJsonKey(), PreferenceKeys.tipResetValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                apiService.makeAddTipRequest(requestURL, jsonObject);
            }
        } else {
            Utils.showerroralertdialogwithoutTitle(this,
                    getString(R.string.no_internet_text));
        }
    }

    @Override
    protected void onResume() {
        // In the payment flow isTip is reset, so updateDatasFromModel may again move the basket
        // tip to the first card. Then the basket reloads, the selected card is restored, and the
        // idle timer restarts if the alert set continueLoop.
        super.onResume();
        if(SplitPaymentActivity.isFromPayment){
            isTip = false;
        }
        callApis();
        setCardSelected();
        if (continueLoop) {
            stopHandler();
            startHandler();
        }

    }

    @Override
    public String getBasketId() {
        // Reads the basket id from preferences on each call, so a cleared preference gives the new
        // value right away.
        return myPref.getStringValue(OrderKeys.basketIdPrefKey());
    }


    private String getEmailID() {
        // Signed-in users' email comes from app preferences; guests' email comes from the guest
        // contact preference.
        if (isSignedIn)
            return AppUtil.getStringToPrefs(this, "EmailId");
        else
            return myPref.getStringValue("emailaddress");
    }

    private String getMobileNumber() {
        // Signed-in users send their mobile number; guests send the contact number they entered.
        if (isSignedIn)
            return myPref.getStringValue("MobileNumber");
        else
            return myPref.getStringValue("contactnumber");
    }

    private void clearPreference() {
        // Resets order state after a successful submit: shared flags, stored basket values, split
        // cards, the coupon and split payment managers, and the delivery instruction. It also
        // enables the place order button again.
        placeOrderTextView.setEnabled(true);
        AppUtil.contactless = false;
        AppUtil.basketId = "";
        AppUtil.clearBasketProductListCount(this);
        myPref.setStringValue(ClearKeys.clearedPrefKey(), "");
        myPref.setStringValue(AppStringKeys.clearedPrefKey(), "");
        myPref.setStringValue(OrderKeys.clearedPrefKey(), "");
        myPref.setUserSplitCardsList(null);
        myPref.setStringValue(PreferenceKeys.clearedPrefKey(), null);
        CouponManager.getInstance().setSplitPaymentConfigs(null);
        CouponManager.setCouponManager(null);
        SplitPaymentBasketManager.clearInstance();
        SplitPaymentConfigs.clearStaticValues();
        AppUtil.deliveryInstructionString = "";
    }

    @Override
    public void RemainderUpdate() {
        // Shows the month-year picker and writes the choice into the add-card sheet's static
        // expiry fields. Month 3 shows as "03/" followed by the year. The dialog passes months 1
        // to 12, not DatePickerDialog's 0-based months.
        MonthYearPickerDialog pd = new MonthYearPickerDialog();
        pd.setListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                AddNewCardBottomSheet.expMonth = monthOfYear;
                AddNewCardBottomSheet.expYear = year;
                AddNewCardBottomSheet.expiryEditText.setText(String.format("%02d", monthOfYear) + "/" + year);
            }
        });
        pd.show(getSupportFragmentManager(), OrderKeys.pickerDialogTag());

    }

    public void showViewMoreBottomSheetNew(String orderItemName,
                                           String treeType,
                                           List<Choice> choiceList) {

        // Shows the choices for one basket item in a sheet that cannot be cancelled, sized from
        // the screen.
        ViewMoreBasketBottomSheetDialogNew dialog =
                ViewMoreBasketBottomSheetDialogNew.getInstance(orderItemName, treeType, choiceList,
                        width, height, this );

        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "ActionBottomDialog");
    }

    public static class MonthYearPickerDialog extends DialogFragment {
        /**
         * Dialog with two number pickers: month 1 to 12 starting at the current month, and year
         * from the current year to 2099. OK reports (year, month, 0) to the listener; without a
         * listener, OK just closes the dialog.
         */
        private static final int MAX_YEAR = 2099;

        private DatePickerDialog.OnDateSetListener listener;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
        }

        public void setListener(DatePickerDialog.OnDateSetListener listener) {
            this.listener = listener;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            LayoutInflater inflater = getActivity().getLayoutInflater();

            Calendar cal = Calendar.getInstance();

            View dialog = inflater.inflate(R.layout.date_picker_dialog_screen, null);
            final NumberPicker monthPicker = dialog.findViewById(R.id.pickerMonth);
            final NumberPicker yearPicker = dialog.findViewById(R.id.pickerYear);

            monthPicker.setMinValue(1);
            monthPicker.setMaxValue(12);
            monthPicker.setValue(cal.get(Calendar.MONTH) + 1);

            int year = cal.get(Calendar.YEAR);
            yearPicker.setMinValue(year);
            yearPicker.setMaxValue(MAX_YEAR);
            yearPicker.setValue(year);

            builder.setView(dialog)
                    // Add action buttons
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            if (listener != null) {
                                listener.onDateSet(null, yearPicker.getValue(), monthPicker.getValue(), 0);
                            }
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Cancel closes the dialog without calling the listener.
                            MonthYearPickerDialog.this.getDialog().cancel();
                        }
                    });
            return builder.create();
        }
    }

    private String dollersplit(String number) {
        // Turns an amount string into spoken words. "12.50" gives "12 Dollars and 50 cents ",
        // "12.05" gives "12 Dollars and 5 cents " because the cents are parsed as a number, and
        // "7" or "7.00" give "7 Dollars ". Text that is not numeric throws NumberFormatException.
        int dollers = 0, cents = 0;
        String[] array = number.split("\\.");
        if (array.length == 2) {
            dollers = Integer.parseInt(array[0]);
            cents = Integer.parseInt(array[1]);
        } else {
            cents = 0;
            dollers = Integer.parseInt(array[0]);
        }
        if (cents != 0) {
            return dollers + " Dollars and " + cents + " cents ";
        } else {
            return dollers + " Dollars ";
        }
    }

}
