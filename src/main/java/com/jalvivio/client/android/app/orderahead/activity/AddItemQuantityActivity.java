/*
 * Shows one menu item, lets the user set its quantity, modifiers, recipient name and special
 * instructions, and sends it to a basket through one of three API providers. onCreate reads
 * preferences and resource flags, finds and sizes the views, and functionality() picks the list
 * adapter: catering adapters over an intent GroupItems when ApiProvider's current provider is MM,
 * otherwise option groups parsed from saved JSON. Clicks check minimum and maximum selections and
 * call ApiService, whose replies return to onResponse by tag and lead to the menu, basket or order
 * screen. State is shared through static fields, preference keys and the ModifierStatusManager
 * singleton.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.RequestManager;
import com.jalvivio.client.android.app.orderahead.adapter.AddItemQuantityAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.CateringModifiersExtrasAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.CateringModifiersSelectionListAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiBase;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.json.CreateBasketJSON;
import com.jalvivio.client.android.app.orderahead.api.json.MenuJSON;
import com.jalvivio.client.android.app.orderahead.api.json.ModifiersJSON;
import com.jalvivio.client.android.app.orderahead.api.json.RestaurantJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.AddOdOrderItems;
import com.jalvivio.client.android.app.orderahead.api.model.Category;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.GroupItems;
import com.jalvivio.client.android.app.orderahead.api.model.Image;
import com.jalvivio.client.android.app.orderahead.api.model.Menu;
import com.jalvivio.client.android.app.orderahead.api.model.MetaData;
import com.jalvivio.client.android.app.orderahead.api.model.Modifiers;
import com.jalvivio.client.android.app.orderahead.api.model.OdOrderOptions;
import com.jalvivio.client.android.app.orderahead.api.model.OdOrderValues;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.Product;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.api.model.SaveMmBasket;
import com.jalvivio.client.android.app.orderahead.api.model.SelectionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.SubItems;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.custominterface.SingleButtoDialogListener;
import com.jalvivio.client.android.app.orderahead.custommanagers.CustomOloPreferenceManager;
import com.jalvivio.client.android.app.orderahead.custommanagers.EditFlowManager;
import com.jalvivio.client.android.app.orderahead.custommanagers.ModifierStatusManager;
import com.jalvivio.client.android.app.orderahead.helper.DefaultItemManager;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.helper.LargeDataHandler;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.ToppingGrouper;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.helper.VisibilityChangeListener;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.customapimanagers.CustomDialogManager;

import textkeys.AppStringKeys;

import constants.ConstantStrings;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import keys.KeyStrings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import texts.TextStrings;

import basketkeys.BasketKeys;

/**
 * Every button goes through onClick, and every ApiService reply arrives in onResponse or onError
 * with a tag string that picks its handler. The interface methods onScreenNavigate, onCustomLoad
 * and onCustomIntentSharing open option sub-screens or toggle the loading dialog. Several fields
 * are static, so values written by one instance of this screen are still there for the next one
 * until they are reset.
 */
public class AddItemQuantityActivity extends FragmentActivity implements View.OnClickListener, NetworkListener, EditFlowListener, CustomIntentLoader {

    private static final String TAG = "Jalvivio";
    public static String FLOW_TYPE = "FlowType";
    public static String NORMAL_FLOW = "NormalFlow";
    public static String EDIT_FLOW = "EditFlow";
    public static final String PRODUCT_QUANTITY = "productQuantity";
    private static final String SPECIAL_INSTRUCTION_ARG = "SpecialInstruction";
    private static final String RECIPIENT_NAME_ARG = "RecipientName";
    private static final String QUANTITY_ARG = "Quantity";
    private static final String PRODUCT_ID_ARG = "ProductID";
    private static final String STORE_ID = "StoreId";
    public static final String EDIT_PRODUCT_ID = "editproductID";
    private static final String CUSTOMER_ID = "customerId";
    private static final String DISTRIBUTION_TYPE = "distributionType";
    private static final String FUL_FILLMENT_DATE_TIME = "fulfillmentDateTime";
    private static final String SERVICE_CHANNEL_ID = "serviceChannelId";
    private static final String NUMBER_OF_GUEST = "numberOfGuests";
    private static final String MM_STORE_ID = "storeId";
    private static final String MM_PAYMENT_TYPE = "paymentType";
    private static final String MM_ORDER_STATUS = "orderStatus";
    private static final String MM_BASKET_ID = "OrderID";
    public static final String ITEM_CALORIES = "itemcalories";
    public static final String ITEM_PRICE = "itemprice";
    public static final String ITEM_NAME = "item_name";
    public static final String MAXIMUM_PRICE = "maximum_price";
    public static final String PRODUCT_ARG = "Product";
    public static final String MODIFIER_ARG = "Modifier";
    public static final String CATERING_ITEM = "catering_item";
    public static final String MENU_NAME_ARG = "MenuName";
    public static final String MENU_DESCRIPTION_ARG = "MenuDescription";
    public static final String STORE_ARG = "Store";
    public static final String BACKGROUND_IMAGE_URL_ARG = "BackgroundImageUrl";
    public static final String BACKGROUND_IMAGE_BASE_URL = "BackgroundImageBaseUrl";
    private static final String MM_ITEM_ID = "itemId";
    private static final String MM_ITEM_QUANTITY = "quantity";
    private static final String OPTIONS = "options";
    private static final String OPTIONS_GROUPS_ARG = "optionGroupEdit";
    private static final String ORDER_OR_STORE_ID = "order_or_store_id";
    private static final String CHOICE_CUSTOM_FIELDS = "choicecustomfields";
    private static final String SELECTED_ITEM = "SelectedItem";
    private static final String BASKET_ID = "BasketID";
    private static final String PRODUCT_ID = "productid";
    private static final String VENDOR_ID = "vendorid";
    private static final String QUANTITY = "quantity";
    private static final String SPECIAL_INSTRUCTIONS = "specialinstructions";
    private static final String RECIPIENT = "recipient";
    private static final String IS_SHOW_BASKET_SCREEN = "IsShowBasketScreen";
    /**
     * Horizontal text scale that changeFontType applies to the title; it stretches the glyphs
     * rather than adding space between characters.
     */
    private static final float LETTER_SPACING = 1.2f;
    public static final String autoContinueKeyValue = "apps-auto-continue";
    public static final String FRONT_END_DESCRIPTION = "front_end_description";
    /**
     * Static, so it holds whatever the latest functionality() call read from its intent.
     * updateModifiersDetails renders it as HTML in the description view, and an empty value leaves
     * that view as it was.
     */
    public static String frontEndDescription = "";
    public static String getFlowType = "nil";
    private boolean isItemAdded;
    /**
     * Read from the intent. When true, the add-to-order and order-now buttons replace
     * bottomLayout, and addProductResponse's last branch finishes this screen, or opens
     * PlaceOrderActivity for order-now, instead of opening the menu.
     */
    private boolean isFromMayWesuggest;
    private Button addToOrderButton;
    private Button orderNowButton;
    private LinearLayout mayWeSuggestFlowLayout;
    public static final String EDIT_MENU_PRODUCT_ID = "menuProductID";
    String disclaimerDes, disclaimerDes1;

    CateringModifiersExtrasAdapter cateringModifiersExtrasAdapter;
    CateringModifiersSelectionListAdapter cateringModifiersSelectionListAdapter;
    /**
     * Index in groupItems.getItems() of the catering item whose modifiers were chosen. It is set
     * from the request-16 result or while an edited item is restored, and findSelectionGroupValue
     * sends only the item at this index. Static, so it carries over into the next instance of this
     * screen.
     */
    public static int modifiersSelectionPosition;
    public static int modifiersSelectionOldPosition;
    /**
     * Reset to false in onCreate and set true by a successful request-16 result. When true, the MM
     * add and update buttons send the basket request without running
     * ValidateCheckboxAndRadiobutton. A quantity change on an item-list product clears it again,
     * so a modifier must be chosen anew.
     */
    public static boolean isModifierItemSelected;
    /**
     * Only written in this class: set to true when the quantity changes while an item-list
     * catering product is being edited.
     */
    public static boolean iseditItemQuantityUpdated;
    /**
     * OLO request body built by addProductToBasket. It is a field because, when no basket id is
     * stored yet, the body is sent only later from createBasketResponse, once the new basket id
     * has been saved.
     */
    JSONObject jsonObjectOLO;
    /**
     * Catering product read from the intent in functionality(). Its sub-item quantities and group
     * counts are changed in place by the quantity buttons, AddItemCountToAdapter and the edit
     * restore, and findSelectionGroupValue turns it into the MM items array.
     */
    GroupItems groupItems;
    /**
     * Whole stored catering request, parsed from the "catering_item_request" preference in
     * findSelectionGroupValue. The new item is appended to its items array, or the edited entry is
     * rewritten, and addProductToMmBasket then sends this object instead of the freshly built
     * body.
     */
    JSONObject cateringAddItemObject = new JSONObject();
    /**
     * OPENDINING order line. findSelectedAndDefaultOrderItemOpenDining builds a new one only when
     * isValidForMandatoryFields passes.
     */
    private AddOdOrderItems odOrderItems;

    TextView disclaimerDescText1;
    private boolean isEditItem;
    boolean isCaloriesEnabled;
    boolean isItemNameEnabled;
    boolean isSpecialInsEnabled;
    private String nameHint;
    /**
     * Maximum special-instruction length from the restaurant. functionality() turns 0 into 255
     * before applying it to the EditText.
     */
    long specialInsMaxLenght;
    /**
     * Position of the edited entry in the stored items arrays: the cart JSON read in
     * functionality() and the catering request rewritten in findSelectionGroupValue. It is 0 when
     * the extra is absent.
     */
    private int itemNumberToDelete;
    ImageView slideMenuImageView;
    ImageView slideMenuspoonImageView;
    ImageView menuImageView;
    private View headerView, footerView;
    ExpandableListView itemQuantityRecyclerView;
    AddItemQuantityAdapter addItemQuantityAdapter;
    TextView headerTitleTextView, priceAndCaloriesTextView, quantityTitleTextView, quantityValueTextView, specialInstructionTitleTextView;
    ImageView plusButtonImageView, minusButtonImageView;
    LinearLayout detailLayout, quantityLayout, menuImageBackgroundLinearLayout;
    RelativeLayout slideMenuLayout;
    Button buyNowButtonTextView;
    Button addItemButtonTextView;
    Button updateButtonTextView;
    EditText recipientNameEditText, specialInstructionEditText;
    /**
     * minQuantityValue and maxQuantityValue come from integer resources and bound the quantity
     * text; minQuantityValue is also the step of the plus and minus buttons. width and height are
     * the screen size stored in preferences, and every proportional size in setDynamicValues is
     * computed from them.
     */
    int minQuantityValue, maxQuantityValue, quantityValue, width, height;
    String productQuantity;
    /**
     * Static views, so code holding only the class can reach them. onDestroy nulls them only when
     * they still belong to the instance being destroyed, so a newer instance keeps its own views.
     */
    public static TextView slideMenuTitleTextView, itemPriceTextView, descriptionTextView, itemHintTextView;
    private String menuName, menuDescription, backgroundImageURl, itemCalories, itemPrice;
    String baseImageUrl = "", itemHint = "", maximumPrice = "";
    /**
     * Set in onPause and cleared in onResume. While it is true, createProgressDialog builds a
     * ProgressDialog without showing it and does not show an existing gif dialog.
     */
    private boolean isScreenMinimized = false;
    /**
     * Item price as a double. The header shows a price only when it is above 0.
     */
    double itemPricee;
    private LinearLayout bottomLayout;
    LinearLayout addButtonLayout;
    private ImageLoader imageLoader;
    /**
     * Working copy of the option groups used when the item is submitted. isValidForMandatoryFields
     * refills it from the adapter's list, and getSelectedOptionIds, getModifierSize and the
     * OPENDINING order builder read it afterwards.
     */
    private List<OptionGroup> updatedOptionList;
    /**
     * Deep copy of groupItems made by serialization in the MM path, so later in-place edits do not
     * reach it. It restores the item list when the quantity changes during an edit, and it is the
     * base for groupItems when a modifier choice returns.
     */
    private GroupItems oldGroupItems;
    /**
     * Read from the same intent extra as groupItems. It restores the item list when the quantity
     * changes outside edit mode.
     */
    private GroupItems oldGroupItemsQuantity;
    /**
     * List backing AddItemQuantityAdapter. Its contents are replaced with clear and addAll rather
     * than by assigning a new list, because the adapter was given this reference and sees each
     * change after notifyDataSetChanged. In the OLO edit path it is reassigned to optionGroupsEdit
     * before the adapter is created.
     */
    private ArrayList<OptionGroup> optionList;
    /**
     * Accumulator for findSelectedAndDefaultItemIds. getSelectedOptionIds empties it before each
     * collection.
     */
    private List<String> selectedIds;
    LinearLayout linearLayoutdisclaimer;
    TextView disclaimerHeaderText, disclaimerDescText;
    /**
     * True when the tapped button was buy-now or update. The add and edit responses then open
     * BasketActivity instead of returning to the menu.
     */
    private boolean isShowBasketScreen;
    /**
     * Set from boolean resources in onCreate. onClick tests isOloEnabled first, then the
     * is_open_dining_enabled resource, then isMMProviderEnabled, so only one path runs even if
     * several flags are set.
     */
    private boolean isOloEnabled = false;
    private boolean isOlOProviderEnabled = false;
    private boolean isMMProviderEnabled = false;
    private Gson gson = new Gson();
    PreferencesManager myPref;
    /**
     * Set when an OLO add starts. The add responses and the add or basket errors clear it.
     */
    private boolean isAddItemServiceRunning = false;
    /**
     * Product id compared with String.valueOf(product.getId()) in getMenuResponse to find the
     * product being edited.
     */
    String editMenuProductId;
    /**
     * JSON string of the request last sent by addProductToMmBasket. addProductResponse stores it
     * in preferences after an MM success and then clears it.
     */
    String cateringItemRequest = "";
    boolean isAddMoreClicked;
    private boolean isOrderNowClickedInMayWeSuggestFlow = false;
    /**
     * Set when a product already in the OLO basket is edited. The menu is fetched to fill the
     * header, the quantity and option groups come from the intent, and the add button sends an
     * update for editProductID instead of an add.
     */
    private boolean isEditItemForOLO = false;
    String editProductID;
    /**
     * Option groups of the product being edited, fetched from LargeDataHandler with the id passed
     * in the intent.
     */
    ArrayList<OptionGroup> optionGroupsEdit = new ArrayList<>();

    /**
     * When newDesignEnabled and isgifavailable are both true, gifDialog is the loading indicator
     * instead of mProgressDialog. The show and dismiss helpers test the same two flags, so both
     * act on the same dialog.
     */
    Dialog gifDialog;
    boolean isgifavailable;
    boolean newDesignEnabled;

    /**
     * Ids of option groups whose metadata has the auto-continue key. When a sub-screen returns for
     * one of these groups, onActivityResult taps the add button itself. A Set, so a repeated
     * metadata entry adds the id once.
     */
    private Set<Long> autoContinueDatas = new HashSet<>();
    /**
     * Becomes true once any option has nested modifiers and is never set back to false here. It
     * switches the add button label to the modifiers text.
     */
    private boolean isModifiersAvailable = false;
    /**
     * Fields rather than locals because the button handlers, created before the dialog is built,
     * dismiss the dialog through them.
     */
    AlertDialog alertDialog = null;
    AlertDialog deleteConfirmationDialog = null;
    AlertDialog deleteConfirmationDialog_new;

    /**
     * Created with this activity as the listener, so every request's reply arrives in onResponse
     * or onError with its tag.
     */
    ApiService apiService;
    private ProgressDialog mProgressDialog;
    /**
     * Store deserialized with Gson from the store preference. It is passed on to MenuActivity,
     * BasketActivity, PlaceOrderActivity and the catering adapters.
     */
    private Store store;
    /**
     * Parsed by getRestaurantObject. It is null when no restaurant JSON is stored, and then the
     * calorie, recipient and instruction flags stay false.
     */
    private Restaurant restaurant;

    /**
     * Shows one of two loading indicators, chosen by the same flags as dismissProgressDialog. One
     * request flow can call this more than once; addProductToBasket calls it twice. When a
     * ProgressDialog is already showing, later calls return at once, so dialogs do not stack.
     */
    private void createProgressDialog() {
        if(newDesignEnabled&&isgifavailable) {

            // An existing gif dialog is reused. It is shown only while the activity is neither
            // finishing nor paused.
            if (gifDialog != null){
                if(!isFinishing()&&!isScreenMinimized){
                    gifDialog.show();
                }
            }

            else {
                gifDialog = AppUtil.showValidSelectionDialog(this);
                gifDialog.show();
            }
        }

        else {
                try {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        return;
                    }
                    // A new ProgressDialog each time. It is made non-cancelable so back or an
                    // outside touch cannot close it while a request runs. It is built even when
                    // the screen is paused, but then it stays hidden.
                    mProgressDialog = Utils.showProgressDialog(this, R.string.loading_title_label, R.string.loading_text_label);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    if (!isFinishing()&&!isScreenMinimized) {
                        mProgressDialog.show();
                    }
                } catch (RuntimeException e) {
                    // Any RuntimeException from building or showing the dialog is only logged.
                    e.printStackTrace();
                }
        }
    }

    /**
     * Does nothing once the activity is finishing. The ProgressDialog is dropped after it is
     * dismissed, so the next createProgressDialog builds a new one; gifDialog is kept for reuse.
     */
    private void dismissProgressDialog() {
        if(!isFinishing()) {
            if(newDesignEnabled&&isgifavailable){
                if (gifDialog!=null&&gifDialog.isShowing()){
                    gifDialog.dismiss();
                }
            }
            else {
                try {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Order matters here. The window feature must be requested before setContentView. Preferences
     * and flags must be read before setInitializeViews uses them. The views must be found before
     * setDynamicValues sizes them and functionality() fills them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        isScreenMinimized = false;
        setContentView(R.layout.activity_add_item_quantity);

        // Disclaimer texts. disclaimerLayout shows them only when the product has no option
        // groups.
        disclaimerDes=AppUtil.desclaimerStr;
        disclaimerDes1=AppUtil.desclaimerStr1;


        // The preference manager is a singleton made on first use; creating it here means
        // getInstance() below does not return null on a first launch.
        if (CustomOloPreferenceManager.getInstance() == null)
            CustomOloPreferenceManager.createInstance(AddItemQuantityActivity.this);
        myPref=CustomOloPreferenceManager.getInstance().getSharedPreferences();
        // Screen height and width saved earlier under preference keys. setDynamicValues scales
        // every dimension from them.
        height=myPref.getIntValue(TextStrings.heightPrefKey());
        width=myPref.getIntValue(KeyStrings.widthPrefKey());
        // Gift card choices left from an earlier visit are cleared each time this screen opens.
        Utils.clearSelectedGiftCardAmount();
        Utils.clearGiftCardDetails();
        apiService = new ApiService(this, this, AddItemQuantityActivity.this.getClass().getSimpleName());
        // These resource flags select the provider path; onClick tests them in a fixed order.
        isOloEnabled = AddItemQuantityActivity.this.getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable);
        isOlOProviderEnabled = AddItemQuantityActivity.this.getResources().getBoolean(R.bool.is_native_olo_enabled);
        isMMProviderEnabled = AddItemQuantityActivity.this.getResources().getBoolean(R.bool.is_monkey_media_enabled);
        isgifavailable = AppUtil.isGifAvaialble(this);
        newDesignEnabled = AddItemQuantityActivity.this.getResources().getBoolean(R.bool.is_design1_enabled);
        // Created at once, so createProgressDialog normally takes its reuse branch.
        gifDialog=AppUtil.showValidSelectionDialog(this);
        // Static, so without this reset a modifier choice from a previous instance would carry
        // over.
        isModifierItemSelected = false;
        setInitializeViews();
        setDynamicValues();
        setOnClickListeners();
        changeFontType();
        updatedMenuVisibility();
        functionality();

    }

    /**
     * Finds every view, reads the restaurant and intent flags, and chooses which bottom buttons
     * are visible. The header and footer are inflated separately and attached to the list only in
     * the OLO path of functionality(). Their child views are still looked up here in every path,
     * because setDynamicValues and changeFontType use them.
     */
    private void setInitializeViews() {

        CustomDialogManager.initCustomDailog(this);

        imageLoader = RequestManager.getInstance(this).getImageLoader();

        optionList = new ArrayList<>();
        updatedOptionList = new ArrayList<>();
        selectedIds = new ArrayList<>();
        slideMenuLayout = findViewById(R.id.slideMenuLayout);
        slideMenuImageView = findViewById(R.id.slideMenuImageView);
        slideMenuTitleTextView = findViewById(R.id.slideMenuTitleTextView);
        slideMenuspoonImageView = findViewById(R.id.slideMenuspoonImageView);

        headerView = LayoutInflater.from(this).inflate(R.layout.add_item_header, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.add_item_footer, null);

        detailLayout = headerView.findViewById(R.id.detailLayout);
        menuImageView = headerView.findViewById(R.id.menuImageView);
        menuImageBackgroundLinearLayout = (LinearLayout) headerView.findViewById(R.id.menuImageBackgroundLinearLayout);
        descriptionTextView = (TextView) headerView.findViewById(R.id.descriptionTextView);
        priceAndCaloriesTextView = (TextView) headerView.findViewById(R.id.priceAndCaloriesTextView);
        quantityLayout = (LinearLayout) headerView.findViewById(R.id.quantityLayout);
        quantityTitleTextView = (TextView) headerView.findViewById(R.id.quantityTitleTextView);
        minusButtonImageView = (ImageView) headerView.findViewById(R.id.minusButtonImageView);
        quantityValueTextView = (TextView) headerView.findViewById(R.id.quantityValueTextView);
        plusButtonImageView = headerView.findViewById(R.id.plusButtonImageView);

        linearLayoutdisclaimer = headerView.findViewById(R.id.desclaimerLayout);
        disclaimerHeaderText = headerView.findViewById(R.id.disclaimerHeaderText);
        disclaimerDescText = (TextView) headerView.findViewById(R.id.disclaimerDescText);
        disclaimerDescText1 = headerView.findViewById(R.id.disclaimerDescText1);

        headerTitleTextView = footerView.findViewById(R.id.headerTitleTextView);

        itemQuantityRecyclerView = findViewById(R.id.itemQuantityRecyclerView);
        recipientNameEditText = footerView.findViewById(R.id.recipientNameEditText);
        specialInstructionTitleTextView = (TextView) footerView.findViewById(R.id.specialInstructionTitleTextView);
        specialInstructionEditText = (EditText) footerView.findViewById(R.id.specialInstructionEditText);
        addItemButtonTextView = findViewById(R.id.addItemButtonTextView);
        buyNowButtonTextView = findViewById(R.id.buyNowButtonTextView);
        bottomLayout = findViewById(R.id.bottomLayout);
        addButtonLayout = findViewById(R.id.addButtonLayout);
        updateButtonTextView = findViewById(R.id.updateButtonTextView);
        mayWeSuggestFlowLayout = findViewById(R.id.mayWeSuggestFlowLayout);
        addToOrderButton = findViewById(R.id.addToOrderButton);
        orderNowButton = findViewById(R.id.orderNowButton);

        itemPriceTextView = (TextView) headerView.findViewById(R.id.itemPriceTextView);
        itemHintTextView = (TextView) headerView.findViewById(R.id.itemHintTextView);

        restaurant = getRestaurantObject();
        if (restaurant != null) {
            nameHint = restaurant.getProductRecipientNameLabel();
            if (TextUtils.isEmpty(nameHint))
                nameHint = getString(R.string.add_item_recipient_name_hint_text);
            specialInsMaxLenght = restaurant.getSpecialInstructionsMaxLength();
            // A null Boolean from the restaurant counts as false for each of these three feature
            // flags.
            isCaloriesEnabled = restaurant.getShowCalories() != null ? restaurant.getShowCalories() : false;
            isItemNameEnabled = restaurant.getSupportsProductRecipientNames() != null ? restaurant.getSupportsProductRecipientNames() : false;
            isSpecialInsEnabled = restaurant.getSupportsSpecialInstructions() != null ? restaurant.getSupportsSpecialInstructions() : false;
        }

        if (getIntent() != null) {
            isEditItem = getIntent().getBooleanExtra(AppStringKeys.editItemExtra(), false);
            // Index of the basket entry being edited; 0 when the extra is missing.
            itemNumberToDelete = getIntent().getIntExtra(BasketKeys.itemNumberExtra(), 0);
            isFromMayWesuggest = getIntent().getBooleanExtra(BasketKeys.fromMayWeSuggestExtra(), false);
            isEditItemForOLO = getIntent().getBooleanExtra(ConstantStrings.editItemForOloExtra(), false);
            productQuantity=getIntent().getStringExtra(ConstantStrings.productQuantityExtra());
            editProductID=getIntent().getStringExtra(KeyStrings.editProductIdExtra());
            editMenuProductId = getIntent().getStringExtra(BasketKeys.editMenuProductIdExtra());
            // Option groups are passed through LargeDataHandler and fetched here by the id sent in
            // the intent; -1 is used when no id was sent.
            int id=getIntent().getIntExtra(TextStrings.largeDataIdExtra(),-1);
            optionGroupsEdit=(ArrayList<OptionGroup>) LargeDataHandler.get().getLargeData(id);
        }
        // Editing an OLO basket item. The menu request fills description, image, price and
        // calories later in getMenuResponse. The quantity text and option groups are taken from
        // the intent at once.
        if (isEditItemForOLO){
            createProgressDialog();
            apiService.getMenuForRestaurant(ApiBase.APP_API_KEY, restaurant.getId());
            quantityValueTextView.setText(productQuantity);
            // Reassigned before functionality() builds AddItemQuantityAdapter, so the adapter is
            // bound to the edited groups.
            optionList=optionGroupsEdit;

        }

        minQuantityValue = getResources().getInteger(R.integer.minQuantityValue);
        maxQuantityValue = getResources().getInteger(R.integer.maxQuantityValue);

        // Store JSON saved by an earlier screen. store stays null when nothing is stored.
        String storeJsonObject = myPref.getStringValue(KeyStrings.storePrefKey());
        if (storeJsonObject != null)
            store = gson.fromJson(storeJsonObject, Store.class);

        // The suggestion flow shows the add-to-order and order-now buttons instead of the normal
        // bottom bar.
        if (isFromMayWesuggest) {
            mayWeSuggestFlowLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            mayWeSuggestFlowLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
        // Only with the MM provider flag does edit mode swap the add buttons for the single update
        // button. The other providers always show the add buttons.
        if (isMMProviderEnabled) {
            if (isEditItem) {
                addButtonLayout.setVisibility(View.GONE);
                updateButtonTextView.setVisibility(View.VISIBLE);
            } else {
                addButtonLayout.setVisibility(View.VISIBLE);
                updateButtonTextView.setVisibility(View.GONE);
            }

        } else {
            addButtonLayout.setVisibility(View.VISIBLE);
            updateButtonTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Collects auto-continue group ids from the top-level groups only. Null groups and groups
     * without options are skipped, and nested modifier groups are not visited.
     */
    private void checkAutoContinueDatas(List<OptionGroup> optionList1) {
        if (optionList1!=null){
        for (OptionGroup optionGroup : optionList1) {
            if (optionGroup != null) {
                if (optionGroup.getOptions() != null) {
                    checkMetaDataArray(optionGroup.getMetadata(), optionGroup);
                }
            }
        }
    }}

    /**
     * Adds the group's id to autoContinueDatas when any metadata key equals the auto-continue key,
     * ignoring case. The null test is on the group's own metadata, so callers pass that same list.
     */
    public void checkMetaDataArray(List<MetaData> metaDataList, OptionGroup optionGroup) {

            if (optionGroup.getMetadata() != null) {
                for (MetaData metaData : metaDataList) {
                    if (metaData != null) {
                        if (metaData.getKey().equalsIgnoreCase(ConstantStrings.autoContinueMetadataKey())) {
                            autoContinueDatas.add(optionGroup.getId());
                        }
                    }
                }
            }
        }

    /**
     * Gives the add button the enabled or disabled background and state, then sets its label. It
     * gets the modifiers label whenever isModifiersAvailable is true; otherwise EditFlowManager's
     * direct-flow setting picks between the direct-flow and normal labels.
     */
    private void buttonVisibilitySetting(boolean enabled) {
        Drawable drawables = getResources().getDrawable(R.drawable.button_primary_color_bg);
        Drawable disabledDrawable= getResources().getDrawable(R.drawable.button_low_contrast_color_bg);

        addItemButtonTextView.setBackground(enabled? drawables:disabledDrawable);
        addItemButtonTextView.setEnabled(enabled);



        if (EditFlowManager.getInstance().isDirectFlow()) {
            if (isModifiersAvailable) {
                addItemButtonTextView.setText(BasketKeys.modifiersButtonText());
            } else {
                addItemButtonTextView.setText(TextStrings.directFlowButtonText());
            }


        } else {
            if (isModifiersAvailable) {
                addItemButtonTextView.setText(BasketKeys.modifiersButtonText());
            } else {
                addItemButtonTextView.setText(ConstantStrings.normalFlowButtonText());
            }

        }
    }

    /**
     * Sizes and margins are fractions of the stored screen size rather than fixed dimensions. For
     * a 1080 x 2000 screen: slide menu height (int)(2000*0.0899) = 179, side margin
     * (int)(1080*0.037) = 39, menu image height (int)(2000*0.306) = 612, and padding
     * (int)(2000*0.012) = 24. Each cast to LinearLayout.LayoutParams requires that view's parent
     * to be a LinearLayout, or a ClassCastException is thrown.
     */
    private void setDynamicValues() {

        int slideMenuHeight = (int) (height * 0.0899);
        int slideMenuMargin = (int) (width * ((double) 37 / 1000));
        int slideMenuLogoWidthHeight = (int) (width * 0.0864);
        int menuImageWidth = (int) (height * ((double) 306 / 1000));
        LinearLayout.LayoutParams slideMenuLayoutParams = (LinearLayout.LayoutParams) slideMenuLayout.getLayoutParams();
        slideMenuLayoutParams.height = slideMenuHeight;
        slideMenuLayout.setLayoutParams(slideMenuLayoutParams);
        LinearLayout.LayoutParams slideMenuspoonImageViewLayoutParams = (LinearLayout.LayoutParams) slideMenuspoonImageView.getLayoutParams();
        slideMenuspoonImageViewLayoutParams.setMargins(slideMenuMargin, 0, slideMenuMargin, 0);
        slideMenuspoonImageViewLayoutParams.width = slideMenuLogoWidthHeight;
        slideMenuspoonImageViewLayoutParams.height = slideMenuLogoWidthHeight;
        slideMenuspoonImageView.setLayoutParams(slideMenuspoonImageViewLayoutParams);
        LinearLayout.LayoutParams menuImageViewLayoutParams = (LinearLayout.LayoutParams) menuImageView.getLayoutParams();
        menuImageViewLayoutParams.height = menuImageWidth;
        menuImageView.setLayoutParams(menuImageViewLayoutParams);
        LinearLayout.LayoutParams itemHintTextViewLayoutParams = (LinearLayout.LayoutParams) descriptionTextView.getLayoutParams();
        // The right margin is 1.49% of the height, 29 pixels on a 2000-pixel screen.
        itemHintTextViewLayoutParams.setMargins(slideMenuMargin, slideMenuMargin, (int) (height * ((double) 149 / 10000)), 0);
        descriptionTextView.setLayoutParams(itemHintTextViewLayoutParams);
        LinearLayout.LayoutParams descriptionTextViewLayoutParams = (LinearLayout.LayoutParams) priceAndCaloriesTextView.getLayoutParams();
        int padding = (int) (height * ((double) 12 / 1000));
        descriptionTextViewLayoutParams.setMargins(slideMenuMargin, padding, slideMenuMargin, padding);
        priceAndCaloriesTextView.setLayoutParams(descriptionTextViewLayoutParams);

        LinearLayout.LayoutParams itemPriceTextViewLayoutParams = (LinearLayout.LayoutParams) itemPriceTextView.getLayoutParams();
        // Half the padding goes above and below the price line: 12 pixels when the padding is 24.
        itemPriceTextViewLayoutParams.setMargins(slideMenuMargin, padding/2, slideMenuMargin, padding/2);
        itemPriceTextView.setLayoutParams(itemPriceTextViewLayoutParams);

        LinearLayout.LayoutParams itemHintTextViewlayoutParam = (LinearLayout.LayoutParams) itemHintTextView.getLayoutParams();
        itemHintTextViewlayoutParam.setMargins(slideMenuMargin, padding, slideMenuMargin, padding);
        itemHintTextView.setLayoutParams(itemHintTextViewlayoutParam);
        LinearLayout.LayoutParams quantityLayoutLayoutParams = (LinearLayout.LayoutParams) quantityLayout.getLayoutParams();
        // The quantity row height is 7.4% of the height, 148 pixels on a 2000-pixel screen.
        quantityLayoutLayoutParams.height = (int) (height * ((double) 74 / 1000));
        quantityLayout.setLayoutParams(quantityLayoutLayoutParams);
        LinearLayout.LayoutParams quantityTitleTextViewLayoutParams = (LinearLayout.LayoutParams) quantityTitleTextView.getLayoutParams();
        quantityTitleTextViewLayoutParams.setMargins(slideMenuMargin, 0, 0, 0);
        quantityTitleTextView.setLayoutParams(quantityTitleTextViewLayoutParams);
        LinearLayout.LayoutParams minusButtonImageViewLayoutParams = (LinearLayout.LayoutParams) minusButtonImageView.getLayoutParams();
        // The plus and minus icons are square at 6.64% of the width, 71 pixels on a 1080-pixel
        // screen, with 5% of the width, 54 pixels, beside the minus icon.
        int imageButtonWidth = (int) (width * 0.0664);
        int minusButtonImageViewMargin = (int) (width * ((double) 50 / 1000));
        minusButtonImageViewLayoutParams.setMargins(minusButtonImageViewMargin, padding, minusButtonImageViewMargin, padding);
        minusButtonImageViewLayoutParams.width = imageButtonWidth;
        minusButtonImageViewLayoutParams.height = imageButtonWidth;
        minusButtonImageView.setLayoutParams(minusButtonImageViewLayoutParams);
        LinearLayout.LayoutParams quantityValueTextViewLayoutParams = (LinearLayout.LayoutParams) quantityValueTextView.getLayoutParams();
        // 1.6% of the height, 32 pixels on a 2000-pixel screen, goes above and below the quantity
        // value.
        int quantityValueTextViewMargin = (int) (height * ((double) 16 / 1000));
        quantityValueTextViewLayoutParams.setMargins(0, quantityValueTextViewMargin, minusButtonImageViewMargin, quantityValueTextViewMargin);
        quantityValueTextView.setLayoutParams(quantityValueTextViewLayoutParams);
        LinearLayout.LayoutParams plusButtonImageViewLayoutParams = (LinearLayout.LayoutParams) plusButtonImageView.getLayoutParams();
        plusButtonImageViewLayoutParams.setMargins(0, padding, 0, padding);
        plusButtonImageViewLayoutParams.width = imageButtonWidth;
        plusButtonImageViewLayoutParams.height = imageButtonWidth;
        plusButtonImageView.setLayoutParams(plusButtonImageViewLayoutParams);
        LinearLayout.LayoutParams headerTitleTextViewLayoutParams = (LinearLayout.LayoutParams) headerTitleTextView.getLayoutParams();
        // Vertical gap for the footer titles and fields, 1.8% of the height: 36 pixels on a
        // 2000-pixel screen.
        int headerTitleTextViewMargin = (int) (height * ((double) 18 / 1000));
        headerTitleTextViewLayoutParams.setMargins(slideMenuMargin, headerTitleTextViewMargin, 0, 0);
        headerTitleTextView.setLayoutParams(headerTitleTextViewLayoutParams);
        LinearLayout.LayoutParams recipientNameEditTextLayoutParams = (LinearLayout.LayoutParams) recipientNameEditText.getLayoutParams();
        recipientNameEditTextLayoutParams.setMargins(slideMenuMargin, headerTitleTextViewMargin, slideMenuMargin, 0);
        recipientNameEditText.setLayoutParams(recipientNameEditTextLayoutParams);
        LinearLayout.LayoutParams specialInstructionTitleTextViewLayoutParams = (LinearLayout.LayoutParams) specialInstructionTitleTextView.getLayoutParams();
        specialInstructionTitleTextViewLayoutParams.setMargins(slideMenuMargin, headerTitleTextViewMargin, 0, 0);
        specialInstructionTitleTextView.setLayoutParams(specialInstructionTitleTextViewLayoutParams);
        LinearLayout.LayoutParams specialInstructionEditTextLayoutParams = (LinearLayout.LayoutParams) specialInstructionEditText.getLayoutParams();
        specialInstructionEditTextLayoutParams.setMargins(slideMenuMargin, headerTitleTextViewMargin, slideMenuMargin, headerTitleTextViewMargin);
        specialInstructionEditText.setLayoutParams(specialInstructionEditTextLayoutParams);
        LinearLayout.LayoutParams buyNowButtonTextViewLayoutParams = (LinearLayout.LayoutParams) buyNowButtonTextView.getLayoutParams();
        // The buy-now, update, add-to-order and order-now buttons all get 8.21% of the screen
        // height, 164 pixels on a 2000-pixel screen.
        buyNowButtonTextViewLayoutParams.height = (int) (height * 0.0821);
        buyNowButtonTextView.setLayoutParams(buyNowButtonTextViewLayoutParams);

        LinearLayout.LayoutParams updateButtonTextViewLayoutParams = (LinearLayout.LayoutParams) updateButtonTextView.getLayoutParams();
        updateButtonTextViewLayoutParams.height = (int) (height * 0.0821);
        updateButtonTextView.setLayoutParams(updateButtonTextViewLayoutParams);
        LinearLayout.LayoutParams addToOrderButtonLayoutParams = (LinearLayout.LayoutParams) addToOrderButton.getLayoutParams();
        addToOrderButtonLayoutParams.height = (int) (height * 0.0821);
        addToOrderButton.setLayoutParams(addToOrderButtonLayoutParams);

        LinearLayout.LayoutParams orderNowButtonLayoutParams = (LinearLayout.LayoutParams) orderNowButton.getLayoutParams();
        orderNowButtonLayoutParams.height = (int) (height * 0.0821);
        orderNowButton.setLayoutParams(orderNowButtonLayoutParams);

        LinearLayout.LayoutParams disclaimerHeaderTextLp=(LinearLayout.LayoutParams) disclaimerHeaderText.getLayoutParams();
        disclaimerHeaderTextLp.setMargins(slideMenuMargin,padding,slideMenuMargin,padding);
        disclaimerHeaderText.setLayoutParams(disclaimerHeaderTextLp);

        LinearLayout.LayoutParams disclaimerDesctextlp=(LinearLayout.LayoutParams)disclaimerDescText.getLayoutParams();
        disclaimerDesctextlp.setMargins(slideMenuMargin,padding,slideMenuMargin,padding);
        disclaimerDescText.setLayoutParams(disclaimerDesctextlp);

        LinearLayout.LayoutParams disclaimerDesctext1lp=(LinearLayout.LayoutParams)disclaimerDescText1.getLayoutParams();
        disclaimerDesctext1lp.setMargins(slideMenuMargin,slideMenuMargin,slideMenuMargin,padding);
        disclaimerDescText1.setLayoutParams(disclaimerDesctext1lp);

        LinearLayout.LayoutParams disclaimerLayoutlp=(LinearLayout.LayoutParams)linearLayoutdisclaimer.getLayoutParams();
        disclaimerLayoutlp.setMargins(0,padding,0,0);
        linearLayoutdisclaimer.setLayoutParams(disclaimerLayoutlp);

        LinearLayout.LayoutParams addItembtnLp=(LinearLayout.LayoutParams)addItemButtonTextView.getLayoutParams();
        // The width is twice a truncated half width, so it is always even: 1080 * 0.24 = 259.2
        // truncates to 259 and gives 518. The height is 6.21% of the screen height, 124 pixels on
        // a 2000-pixel screen.
        int addItemButtonHalfWidth = (int) (width * 0.24);
        addItembtnLp.width = addItemButtonHalfWidth*2;
        addItembtnLp.height =(int) (height * 0.0621);
        addItemButtonTextView.setLayoutParams(addItembtnLp);

    }

    /**
     * Every button uses this activity as its listener, so onClick tells all clicks apart by view
     * id.
     */
    private void setOnClickListeners() {

        slideMenuImageView.setOnClickListener(this);
        slideMenuspoonImageView.setOnClickListener(this);
        minusButtonImageView.setOnClickListener(this);
        plusButtonImageView.setOnClickListener(this);
        addItemButtonTextView.setOnClickListener(this);
        buyNowButtonTextView.setOnClickListener(this);
        updateButtonTextView.setOnClickListener(this);
        addToOrderButton.setOnClickListener(this);
        orderNowButton.setOnClickListener(this);

    }

    /**
     * Returns the first group whose selection exceeds its maximum, or null when none does. A group
     * is checked only when it is mandatory or has a selection, and has non-empty min and max texts
     * with min not the text "null". A parsed maximum below 0 skips the check.
     */
    private OptionGroup invalidMaxSelectionProductName() {

        OptionGroup optionGroup1 = null;
        for (int i = 0; i < optionList.size(); i++) {

            OptionGroup optionGroup = optionList.get(i);
            boolean willValidate = (optionGroup.isMandatory() || addItemQuantityAdapter.isAnyItemSelected(i))
                    && !TextUtils.isEmpty(optionGroup.getMaxSelects())
                    && !TextUtils.isEmpty(optionGroup.getMinSelects())
                    && optionGroup.getMinSelects() != null
                    && !optionGroup.getMinSelects().equalsIgnoreCase("null");

            if (willValidate) {
                if (getResources().getBoolean(R.bool.is_open_dining_enabled)) {
                    // Quantity-type groups count units. Options with quantities 2, 1 and 0 total
                    // 3, so a maximum of 2 returns this group. Other groups compare the adapter's
                    // selected count instead.
                    if (optionGroup.getCategoryType().equalsIgnoreCase("quantityEnabled")) {
                        int selectedItemQuantityCount = 0;
                        List<Option> options = optionGroup.getOptions();
                        for (Option option : options) {
                            if (option.getCurrentQuantity() > 0) {
                                int currentQuantity = option.getCurrentQuantity();
                                selectedItemQuantityCount = selectedItemQuantityCount + currentQuantity;
                            }
                        }
                        int maxQuantity = Utils.parseInt(optionGroup.getMaxSelects());
                        if (maxQuantity > -1 && maxQuantity < selectedItemQuantityCount) {
                            optionGroup1 = optionGroup;
                            return optionGroup1;
                        }
                    } else {
                        int maxSelection = Utils.parseInt(optionGroup.getMaxSelects());
                        if (maxSelection > -1 && maxSelection < addItemQuantityAdapter.getSelectedItemCount(i)) {
                            optionGroup1 = optionGroup;
                            return optionGroup1;
                        }
                    }
                } else {
                    int maxSelection = Utils.parseInt(optionGroup.getMaxSelects());
                    if (maxSelection > -1 && maxSelection < addItemQuantityAdapter.getSelectedItemCount(i)) {
                        optionGroup1 = optionGroup;
                        return optionGroup1;
                    }
                }
            }
        }
        return optionGroup1;
    }


    /**
     * Returns the first group with too few selections, or null. A group is checked when it is
     * mandatory, has a positive minimum or has any selection, and it must also be mandatory or
     * have min text. It is reported only when both the counted selections and the adapter's own
     * selected count are below the minimum. With a minimum of 2, counts of 1 and 1 report it;
     * counts of 1 and 2 do not.
     */
    private OptionGroup inValidMiniSelectionProductName() {
        OptionGroup optionGroup1 = null;
        for (int i = 0; i < optionList.size(); i++) {
            OptionGroup optionGroup = optionList.get(i);
            int miniSelection = 0;
            if (!TextUtils.isEmpty(optionGroup.getMinSelects()) && !optionGroup.getMinSelects().equalsIgnoreCase(AppStringKeys.ignoredMinSelectsValue())) {
                // The min text must be numeric unless it is the ignored value; Integer.valueOf
                // throws NumberFormatException otherwise.
                miniSelection = Integer.valueOf(optionGroup.getMinSelects());
            }
            boolean minValidation = optionGroup.isMandatory() || !TextUtils.isEmpty(optionGroup.getMinSelects());

            boolean showValidation = optionGroup.isMandatory() || miniSelection > 0 || addItemQuantityAdapter.isAnyItemSelected(i);

            if (showValidation && minValidation) {


                int selectedItemQuantityCount = 0;
                int miniSelection1 = Utils.parseInt(optionGroup.getMinSelects());
                // A minimum parsed below 0 skips the count, so such a group never fails here.
                if (miniSelection1 > -1) {
                    if (getResources().getBoolean(R.bool.is_open_dining_enabled)) {
                        if (optionGroup.getCategoryType().equalsIgnoreCase(TextStrings.quantityCategoryType())) {
                            List<Option> options = optionGroup.getOptions();
                            for (Option option : options) {
                                if (option.getCurrentQuantity() > 0) {
                                    int currentQuantity = option.getCurrentQuantity();
                                    selectedItemQuantityCount = selectedItemQuantityCount + currentQuantity;
                                }
                            }
                        } else {
                            selectedItemQuantityCount = Utils.getSelectedItemCount(this, optionGroup.getOptions());
                        }
                    } else {
                        selectedItemQuantityCount = Utils.getSelectedItemCount(this, optionGroup.getOptions());
                    }

                    if (selectedItemQuantityCount < miniSelection1) {
                        if (addItemQuantityAdapter.getSelectedItemCount(i) < miniSelection1) {
                            optionGroup1 = optionGroup;
                            return optionGroup1;
                        }
                    }

                }
            }
        }
        return optionGroup1;
    }

    /**
     * Copies each option's nested modifiers from updatedOptionList onto the adapter's current
     * groups, makes those groups the new updatedOptionList, then runs the min and max checks. The
     * two lists must line up group by group and option by option, or get() throws
     * IndexOutOfBoundsException. A null modifiers list is replaced by an empty one.
     */
    public boolean isValidForMandatoryFields() {

        List<OptionGroup> customAdapterTopLavelDataList = addItemQuantityAdapter.getUpdatedOptionGroupList();
        List<OptionGroup> copyTopLavelDataList = new ArrayList<>(updatedOptionList);
        for (int groupPosition = 0; groupPosition < customAdapterTopLavelDataList.size(); groupPosition++) {

            OptionGroup optionGroup = customAdapterTopLavelDataList.get(groupPosition);
            OptionGroup copyOptionGroup = copyTopLavelDataList.get(groupPosition);
            List<Option> optionList = optionGroup.getOptions();
            List<Option> copyOptionList = copyOptionGroup.getOptions();
            for (int childGroupPosition = 0; childGroupPosition < optionList.size(); childGroupPosition++) {
                optionList.get(childGroupPosition).setModifiers(copyOptionList.get(childGroupPosition).getModifiers() != null ? copyOptionList.get(childGroupPosition).getModifiers() : new ArrayList<OptionGroup>());
            }
        }

        updatedOptionList.clear();
        updatedOptionList.addAll(customAdapterTopLavelDataList);

        return isValidForMandatoryFields(this,updatedOptionList);
    }

    /**
     * Dispatches by view id. The add and buy-now buttons take the provider path chosen by the
     * resource flags. The MM update, add-to-order and order-now buttons always take the catering
     * path.
     */
    @Override
    public void onClick(View view) {

        int viewId = view.getId();
        if (viewId == R.id.slideMenuImageView) {
            onBackPressed();
        } else if (viewId == R.id.slideMenuCartImageView) {
            // the cart icon has no action on this screen
        } else if (viewId == R.id.slideMenuspoonImageView) {

            // The spoon icon asks for confirmation before leaving. Confirm opens MenuActivity for
            // the current restaurant and finishes this screen; cancel leaves the screen as it is.
            String subMenuCategoryAlertTitle = getResources().getString(R.string.navigationalert);
            String subMenuCategoryAlertMessage = getResources().getString(R.string.confirmation);
            SingleButtoDialogListener singleButtoDialogListener = new SingleButtoDialogListener() {
                @Override
                public void onConfirmCliced(Object object, String tag) {

                    Intent mainMenuActivityIntent = new Intent(AddItemQuantityActivity.this, MenuActivity.class);
                    mainMenuActivityIntent.putExtra("storeId", restaurant.getId());
                    mainMenuActivityIntent.putExtra("store", store);

                    startActivity(mainMenuActivityIntent);
                    finish();

                }

                @Override
                public void onCancellCliced(Object object, String tag) {
                }
            };
            showDoubleButtonAlertDialog(null, "", subMenuCategoryAlertMessage, subMenuCategoryAlertTitle, BasketKeys.positiveButtonLabel(), KeyStrings.negativeButtonLabel(), singleButtoDialogListener);

        } else if (viewId == R.id.minusButtonImageView) {

            // The step equals minQuantityValue. With a minimum of 1, 3 becomes 2; at 1 the value
            // stays and an error dialog is shown. The text must hold an integer, or parseInt
            // throws.
            quantityValue = Integer.parseInt(quantityValueTextView.getText().toString());
            if (quantityValue > minQuantityValue) {
                quantityValueTextView.setText(Integer.toString(quantityValue - minQuantityValue));
            } else {
                Utils.showerroralertdialogwithoutTitle(this, KeyStrings.minQuantityErrorMessage());
            }

            // Saved even when unchanged, so the preference always matches the shown quantity.
            saveQuantity(quantityValueTextView.getText().toString());
            // Catering limits scale with the quantity, so a change resets earlier choices.
            // Selection-group products have every sub-item quantity set back to the default.
            // Item-list products get their list restored from the saved copy and must pick a
            // modifier again.
            if (groupItems != null && groupItems.getSelectionGroups().size() > 0 && groupItems.getSelectionGroups().get(0).getInputType().equalsIgnoreCase(KeyStrings.selectionGroupInputType())) {
                setDefaultValueForQuantity();
                cateringModifiersExtrasAdapter.notifyDataSetChanged();
            }
            else if (groupItems != null && groupItems.getItems().size() > 0){
                if (isEditItem) {
                    iseditItemQuantityUpdated = true;
                    cateringModifiersSelectionListAdapter.replaceItems(oldGroupItems.getItems());
                    cateringModifiersSelectionListAdapter.notifyDataSetChanged();
                } else {
                    cateringModifiersSelectionListAdapter.replaceItems(oldGroupItemsQuantity.getItems());
                    cateringModifiersSelectionListAdapter.notifyDataSetChanged();
                }
                isModifierItemSelected = false;
                expandAllModifiersChildView();
            }
        } else if (viewId == R.id.plusButtonImageView) {

            quantityValue = Integer.parseInt(quantityValueTextView.getText().toString());
            // With a maximum of 10, 9 becomes 10. At 10 the value is rewritten unchanged and the
            // dialog states the maximum.
            if (quantityValue < maxQuantityValue) {
                quantityValueTextView.setText(Integer.toString(quantityValue + minQuantityValue));
            } else {
                quantityValueTextView.setText(Integer.toString(quantityValue));
                Utils.showerroralertdialogwithoutTitle(this, BasketKeys.maxQuantityMessagePrefix() + maxQuantityValue + ConstantStrings.maxQuantitySuffix());
            }

            saveQuantity(quantityValueTextView.getText().toString());

            if (groupItems != null && groupItems.getSelectionGroups().size() > 0 && groupItems.getSelectionGroups().get(0).getInputType().equalsIgnoreCase(KeyStrings.selectionGroupInputType())) {
                setDefaultValueForQuantity();
                cateringModifiersExtrasAdapter.getItemQuantity();
                cateringModifiersExtrasAdapter.notifyDataSetChanged();
            }
            else if (groupItems != null && groupItems.getItems().size() > 0){
                if (isEditItem) {
                    iseditItemQuantityUpdated = true;
                    cateringModifiersSelectionListAdapter.replaceItems(oldGroupItems.getItems());
                    cateringModifiersSelectionListAdapter.notifyDataSetChanged();
                } else {
                    cateringModifiersSelectionListAdapter.replaceItems(oldGroupItemsQuantity.getItems());
                    cateringModifiersSelectionListAdapter.notifyDataSetChanged();
                }
                isModifierItemSelected = false;
                expandAllModifiersChildView();
            }

        } else if (viewId == R.id.updateButtonTextView) {
            // MM edit: the update button always leads to the basket screen afterwards. The request
            // is sent at once when there is no catering adapter and no modifier chosen, or when a
            // modifier was chosen. An item-list product without a choice shows a selection prompt.
            // A selection-group product is sent only after ValidateCheckboxAndRadiobutton passes.
            isShowBasketScreen = view.getId() == R.id.updateButtonTextView ? true : false;
            if (cateringModifiersSelectionListAdapter == null && cateringModifiersExtrasAdapter == null && !isModifierItemSelected) {
                addProductToMmBasket();
            } else if(isModifierItemSelected) {
                addProductToMmBasket();
            }
            else{
                if(cateringModifiersSelectionListAdapter != null) {
                    Utils.showValidSelectionDialog(AddItemQuantityActivity.this, TextStrings.selectionRequiredMessage());
                } else {
                    if (ValidateCheckboxAndRadiobutton()) {
                        addProductToMmBasket();
                    }
                }
            }
        } else if (viewId == R.id.buyNowButtonTextView || viewId == R.id.addItemButtonTextView) {

            // Nothing is sent without a network. Otherwise the OLO flag wins over open dining, and
            // open dining wins over MM.
            if (Utils.isNetworkAvailable(this)) {
                if (isOloEnabled) {

                    // isShowBasketScreen decides what follows the reply: the basket screen after
                    // buy-now, the menu after add.
                    isShowBasketScreen = view.getId() == R.id.buyNowButtonTextView ? true : false;

                    saveQuantity(quantityValueTextView.getText().toString());
                    // Validation and the add request continue asynchronously in
                    // getSelectedModifierDatas.
                    getSelectedModifierDatas();

                } else if (getResources().getBoolean(R.bool.is_open_dining_enabled)) {
                   saveQuantity(quantityValueTextView.getText().toString());
                    saveSpecialInstruction(getSpecialInstructionEditText());
                    // Runs before the min and max checks because it also refreshes
                    // updatedOptionList, which the order builder and the size lookup read.
                    boolean validationValue = isValidForMandatoryFields();

                    isShowBasketScreen = view.getId() == R.id.buyNowButtonTextView ? true : false;

                    OptionGroup miniSelectionGroup = inValidMiniSelectionProductName();
                    OptionGroup maxSelectionGroup = invalidMaxSelectionProductName();

                    String separator = BasketKeys.messageSeparator();
                    String minSelectsFallback = KeyStrings.defaultMinSelectsText();

                    // A minimum error wins over a maximum error, and each tap shows only one
                    // message.
                    if (miniSelectionGroup == null) {
                        if (maxSelectionGroup == null) {

                            if (validationValue) {
                                findSelectedAndDefaultOrderItemOpenDining(updatedOptionList);
                            }

                            // The checked option of the group described as Size supplies the order
                            // line's size name.
                            Option selectedModifierObject = findSelectedModiferSizeOption();
                            if (odOrderItems != null && selectedModifierObject != null) {
                                odOrderItems.setSize(selectedModifierObject.getName());
                            }
                            createProgressDialog();
                            ApiProvider.getInstance();
                            // The provider is set before the request because addProductResponse
                            // decides the next step from the current provider.
                            ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OPENDINING);

                            apiService.addItemToExistingOpenDiningOrder(odOrderItems, getBasketId());
                        } else {
                            // Built from configured text parts: the group's minimum, or a fallback
                            // when it is empty, then its maximum and its description.
                            String selectionCount = AppStringKeys.selectionErrorPrefix() + (!TextUtils.isEmpty(maxSelectionGroup.getMinSelects()) ? maxSelectionGroup.getMinSelects() : minSelectsFallback) + TextStrings.selectionRangeSeparator() + maxSelectionGroup.getMaxSelects() + separator + maxSelectionGroup.getDescription();
                            String ok = ConstantStrings.maxSelectionButtonText();
                            String alertMessage = TextStrings.maxSelectionTitle();
                            showSingleButtonAlertDialog(null, "", alertMessage, selectionCount, ok, null);
                        }
                    } else {
                        String selectionCount = TextStrings.minimumSelectPrefix() + (!TextUtils.isEmpty(miniSelectionGroup.getMinSelects()) && !miniSelectionGroup.getMinSelects().equalsIgnoreCase(ConstantStrings.skippedMinSelectsValue()) ? miniSelectionGroup.getMinSelects() : minSelectsFallback) + separator + miniSelectionGroup.getDescription();
                        String ok = KeyStrings.minSelectionButtonText();
                        String alertMessage = TextStrings.minSelectionTitle();
                        showSingleButtonAlertDialog(null, "", alertMessage, selectionCount, ok, null);
                    }
                } else if (isMMProviderEnabled) {
                    // MM is made current so addProductResponse stores the returned basket.
                    ApiProvider.getInstance();
                    ApiProvider.setApiCurrentProvider(ApiProvider.Provider.MM);

                    saveQuantity(quantityValueTextView.getText().toString());
                    isShowBasketScreen = view.getId() == R.id.buyNowButtonTextView ? true : false;
                    // Same decision as for the update button: send at once, send after a modifier
                    // choice, prompt for a choice, or validate the selection groups first.
                    if (cateringModifiersSelectionListAdapter == null && cateringModifiersExtrasAdapter == null && !isModifierItemSelected) {
                        addProductToMmBasket();
                    } else if(isModifierItemSelected) {
                        addProductToMmBasket();
                    } else {
                        if(cateringModifiersSelectionListAdapter != null) {
                            Utils.showValidSelectionDialog(AddItemQuantityActivity.this, TextStrings.selectionRequiredMessage());
                        } else {
                            if (ValidateCheckboxAndRadiobutton()) {
                                addProductToMmBasket();
                            }
                        }
                    }
                }
            } else {

                Utils.showInternetConnectionAlertMsg(this);
            }
        } else if (viewId == R.id.addToOrderButton) {
            // The flag is read in addProductResponse's last branch. That branch finishes this
            // screen for add-to-order, and for order-now also finishes the suggestion screen and
            // opens PlaceOrderActivity.
            isOrderNowClickedInMayWeSuggestFlow = false;
            if (cateringModifiersSelectionListAdapter == null && cateringModifiersExtrasAdapter == null && !isModifierItemSelected) {
                addProductToMmBasket();
            } else if(isModifierItemSelected) {
                addProductToMmBasket();
            } else {
                if(cateringModifiersSelectionListAdapter != null) {
                    Utils.showValidSelectionDialog(AddItemQuantityActivity.this, TextStrings.selectionRequiredMessage());
                } else {
                    if (ValidateCheckboxAndRadiobutton()) {
                        addProductToMmBasket();
                    }
                }
            }
        } else if (viewId == R.id.orderNowButton) {
            isOrderNowClickedInMayWeSuggestFlow = true;
            if (cateringModifiersSelectionListAdapter == null && cateringModifiersExtrasAdapter == null && !isModifierItemSelected) {
                addProductToMmBasket();
            } else if(isModifierItemSelected) {
                addProductToMmBasket();
            } else {
                if(cateringModifiersSelectionListAdapter != null) {
                    Utils.showValidSelectionDialog(AddItemQuantityActivity.this, TextStrings.selectionRequiredMessage());
                } else {
                    if (ValidateCheckboxAndRadiobutton()) {
                        addProductToMmBasket();
                    }
                }
            }
        } else {
            // Any other clicked view sends an MM add directly. isShowBasketScreen is false here
            // because the buy-now id was matched earlier.
            ApiProvider.getInstance();
            ApiProvider.setApiCurrentProvider(ApiProvider.Provider.MM);
            isShowBasketScreen = view.getId() == R.id.buyNowButtonTextView ? true : false;
            addProductToMmBasket();
        }

    }

    /**
     * Checks the catering selection groups against their limits. For the first failing group it
     * shows a dialog and returns false. Otherwise it returns true only if some group set the
     * result: a multi-choice group with a chosen sub-item, a single-choice group with exactly one
     * choice, an exact-count group, or a quantity-range group within range. Groups of other input
     * types are skipped, and no groups at all gives false.
     */
    private boolean ValidateCheckboxAndRadiobutton() {
        List<SelectionGroup> selectionGroupsList = groupItems.getSelectionGroups();
        boolean isValid = false;
        int min;
        int max;
        if (selectionGroupsList != null && !groupItems.getSelectionGroups().isEmpty()) {
        for (SelectionGroup selectionGroups : groupItems.getSelectionGroups()) {
            max = Utils.defaultNegativeValueParseInt(selectionGroups.getMaxSelections());
            min = Utils.defaultNegativeValueParseInt(selectionGroups.getMinSelections());
            List<SubItems> subItemsList = selectionGroups.getSubItems();
            if (selectionGroups.getInputType().equalsIgnoreCase(ConstantStrings.maxSelectionsInputType())) {
                if (!selectionGroups.getMaxSelections().equalsIgnoreCase(ConstantStrings.singleChoiceMaxValue())) {
                    // A maximum of 1 or less that is not the single-choice text neither fails nor
                    // sets the result.
                    if (Integer.parseInt(selectionGroups.getMaxSelections()) > 1) {
                        if (Integer.parseInt(selectionGroups.getMaxSelections()) < selectionGroups.getCurrentQuantity()) {
                            Utils.showValidSelectionDialog(this, ConstantStrings.selectionRangePrefix() + min + AppStringKeys.rangeSeparator() + max + BasketKeys.rangeNameSeparator() + selectionGroups.getName());
                            isValid = false;
                            return isValid;
                        }
                        for (SubItems subItems : subItemsList) {
                            // Quantities are float text rounded to int: "0.4" counts as 0 and
                            // "1.5" as 2.
                            int quantity = Math.round(Float.parseFloat(subItems.getQuantity()));
                            if (quantity > 0) {
                                quantity = Math.round(Float.parseFloat(subItems.getQuantity()));
                                isValid = true;
                            }
                        }
                    }
                    continue;
                }
                // Single-choice groups need exactly one choice.
                if (selectionGroups.getCurrentQuantity() != 1) {
                    Utils.showValidSelectionDialog(this, AppStringKeys.minMessagePrefix() + min + AppStringKeys.groupNameSeparator() + selectionGroups.getName());
                    isValid = false;
                    return isValid;
                }
                if (selectionGroups.getInputType().equalsIgnoreCase(ConstantStrings.maxSelectionsInputType())) {
                    for (SubItems subItems : subItemsList) {
                        int quantity = Math.round(Float.parseFloat(subItems.getQuantity()));
                        if (quantity > 0) {
                            quantity = Math.round(Float.parseFloat(subItems.getQuantity()));
                        }
                    }

                }

            } else if (selectionGroups.getInputType().equalsIgnoreCase(TextStrings.exactSelectionsInputType())) {
                // Exact groups need currentQuantity to equal the maximum.
                if (Integer.parseInt(selectionGroups.getMaxSelections()) != selectionGroups.getCurrentQuantity()) {
                    Utils.showValidSelectionDialog(this, AppStringKeys.minMessagePrefix() + min + AppStringKeys.groupNameSeparator() + selectionGroups.getName());
                    isValid = false;
                    return isValid;
                }
            }
            else if (selectionGroups.getInputType().equalsIgnoreCase(TextStrings.quantityRangeInputType())) {
                // Range limits are per unit and scale with the item quantity. A minimum of 2 and a
                // maximum of 5 with quantity 3 require a total from 6 to 15.
                int maxQuantity = Utils.defaultNegativeValueParseInt(selectionGroups.getMaxQuanity()) * Integer.parseInt(quantityValueTextView.getText().toString());
                int minQuantity = Utils.defaultNegativeValueParseInt(selectionGroups.getMinQuanity()) * Integer.parseInt(quantityValueTextView.getText().toString());
                int totalQuantity = 0;
                for (SubItems subItems : subItemsList) {
                    int quantity = Math.round(Float.parseFloat(subItems.getQuantity()));
                    if (quantity > 0) {
                        totalQuantity = totalQuantity + Math.round(Float.parseFloat(subItems.getQuantity()));
                    }
                }
                if (totalQuantity < minQuantity) {
                    Utils.showValidSelectionDialog(this, BasketKeys.minQuantityPrefix() + minQuantity + AppStringKeys.quantityNameSeparator() + selectionGroups.getName());
                    isValid = false;
                    return isValid;
                } else if (maxQuantity < totalQuantity) {
                    Utils.showValidSelectionDialog(this, TextStrings.maxQuantityPrefix() + maxQuantity + AppStringKeys.quantityNameSeparator() + selectionGroups.getName());
                    isValid = false;
                    return isValid;
                }
            } else {
                continue;
            }
            isValid = true;
        }
        }
        return isValid;
    }

    /**
     * Fills the header and the list from the intent. With MM as the current provider, catering
     * products use the catering adapters, and in edit mode the saved basket entry is first copied
     * back onto groupItems. With open dining, option groups come from saved JSON. Otherwise
     * AddItemQuantityAdapter is built and the modifiers are loaded. The recipient and instruction
     * fields and the group-click handler are set up in every path.
     */
    private void functionality() {

        if (getIntent() != null) {
            menuName = getIntent().getStringExtra(ConstantStrings.menuNameExtra());
            maximumPrice = getIntent().getStringExtra(BasketKeys.maximumPriceExtra());
            itemPrice = getIntent().getStringExtra(BasketKeys.priceExtra());
            // parseDouble throws on non-numeric price text. An absent price leaves itemPricee at
            // 0.
            if (itemPrice != null)
                itemPricee = Double.parseDouble(itemPrice);
            frontEndDescription = getIntent().getStringExtra(AppStringKeys.frontEndDescriptionExtra());

            if (!TextUtils.isEmpty(menuName)) {
                // A configured substring is removed from the title before it is shown.
                if(menuName.contains(ConstantStrings.menuNameRemovedText()))
                    menuName=menuName.replace(ConstantStrings.menuNameRemovedText(),"");
                // Titles over 25 characters wrap to at most two lines at 20sp instead of being cut
                // short with an ellipsis.
                if(menuName.length()>25){
                    slideMenuTitleTextView.setEllipsize(null);
                    slideMenuTitleTextView.setSingleLine(false);
                    slideMenuTitleTextView.setMaxLines(2);
                    slideMenuTitleTextView.setTextSize(20);
                }
                slideMenuTitleTextView.setText(Utils.convertUTF8ToString(menuName));
            }

            groupItems = (GroupItems) getIntent().getSerializableExtra(BasketKeys.groupItemsExtra());
            oldGroupItemsQuantity = (GroupItems) getIntent().getSerializableExtra(BasketKeys.groupItemsExtra());
            ApiProvider.getInstance();
            // The path is chosen by the provider currently set in ApiProvider, not by the
            // isMMProviderEnabled flag.
            if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.MM) {
                if (groupItems != null) {

                    // Writing the object out and reading it back through Java serialization gives
                    // a deep copy that later in-place edits to groupItems do not reach. Every
                    // object in the graph must be Serializable. On failure the exception is logged
                    // and oldGroupItems stays null.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();

                    try {

                        ObjectOutputStream oos = new ObjectOutputStream(baos);
                        oos.writeObject(groupItems);
                        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());

                        ObjectInputStream ois =new ObjectInputStream(bais);

                        oldGroupItems = (GroupItems) ois.readObject();

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                baseImageUrl = getIntent().getStringExtra(BasketKeys.baseImageUrlExtra());
                try {
                    // A new catering product has one of three shapes. An item list is shown with
                    // the selection list adapter. A product with no items and no selection groups
                    // only fills the header. Selection groups are shown with the extras adapter.
                    if (!isEditItem) {
                        if (groupItems != null && groupItems.getItems() != null && groupItems.getItems().size() > 0) {
                        updateModifiersDetails(groupItems.getItems().get(0));
                        cateringModifiersSelectionListAdapter = new CateringModifiersSelectionListAdapter(this, groupItems.getItems(), width, height, store, baseImageUrl, isEditItem);
                        itemQuantityRecyclerView.setAdapter(cateringModifiersSelectionListAdapter);
                        expandAllModifiersChildView();
                    }else if (groupItems != null && groupItems.getItems().size() == 0 && groupItems.getSelectionGroups().size() == 0) {
                        updateModifiersDetails(groupItems);
                    }else if (groupItems != null && groupItems.getSelectionGroups() != null && groupItems.getSelectionGroups().size() > 0){
                            updateModifiersDetails(groupItems);
                            saveQuantity(quantityValueTextView.getText().toString());
                            cateringModifiersExtrasAdapter = new CateringModifiersExtrasAdapter(this, groupItems.getSelectionGroups(), width, height, store);
                            itemQuantityRecyclerView.setAdapter(cateringModifiersExtrasAdapter);
                            expandAllModifierExtrasChildView();
                        }
                    }
                    else {
                        // Edit mode reads the saved cart JSON and takes the entry at
                        // itemNumberToDelete from its items array. If that entry's id is the
                        // product's own id, the saved sub-item quantities are copied back onto the
                        // product's selection groups. Otherwise the entry is matched against the
                        // product's item list.
                        JSONObject cartObject = new JSONObject();
                        String fetchFromPrefs = myPref.getStringValue(KeyStrings.itemsJsonPrefKey());
                            if (fetchFromPrefs != null && !fetchFromPrefs.isEmpty()) {
                                 cartObject = new JSONObject(fetchFromPrefs);
                                JSONObject appBasketDetailsObject = cartObject.getJSONArray(BasketKeys.itemsJsonKey()).getJSONObject(itemNumberToDelete);
                                if(groupItems.getId().equalsIgnoreCase(appBasketDetailsObject.getString(BasketKeys.itemIdJsonKey()))){
                                    quantityValueTextView.setText(appBasketDetailsObject.getString(BasketKeys.savedQuantityJsonKey()));
                                    updateModifiersDetails(groupItems);
                                    if (groupItems != null && groupItems.getSelectionGroups() != null && groupItems.getSelectionGroups().size() > 0 && appBasketDetailsObject.getJSONArray(BasketKeys.itemsJsonKey()).length() > 0) {
                                        for (int i = 0; i < appBasketDetailsObject.getJSONArray(BasketKeys.itemsJsonKey()).length(); i++) {
                                            for (int j = 0; j < groupItems.getSelectionGroups().size(); j++) {
                                                int currentQuntity = 0;
                                                 if(groupItems.getSelectionGroups().get(j).getSubItems() != null && groupItems.getSelectionGroups().get(j).getSubItems().size() > 0) {
                                                     for (int k = 0; k < groupItems.getSelectionGroups().get(j).getSubItems().size(); k++) {
                                                         if (groupItems.getSelectionGroups().get(j).getSubItems().get(k).getId().equalsIgnoreCase(appBasketDetailsObject.getJSONArray(BasketKeys.itemsJsonKey()).getJSONObject(i).getString(BasketKeys.itemIdJsonKey()))) {
                                                             groupItems.getSelectionGroups().get(j).getSubItems().get(k).setQuantity(appBasketDetailsObject.getJSONArray(BasketKeys.itemsJsonKey()).getJSONObject(i).getString(BasketKeys.savedQuantityJsonKey()));
                                                             // Counted-group and counted-selection types add the
                                                             // saved quantity to the group count; any other type
                                                             // counts as a single selection.
                                                             if (groupItems.getSelectionGroups().get(j).getInputType().equalsIgnoreCase(ConstantStrings.countedGroupInputType())) {
                                                                 int quantity = Integer.valueOf(appBasketDetailsObject.getJSONArray(BasketKeys.itemsJsonKey()).getJSONObject(i).getString(BasketKeys.savedQuantityJsonKey()));
                                                                 currentQuntity = currentQuntity + quantity;
                                                             }else if (!groupItems.getSelectionGroups().get(j).getInputType().equalsIgnoreCase(TextStrings.countedSelectionInputType())) {
                                                                 currentQuntity = Integer.valueOf(1);
                                                             } else {
                                                                 int quantity = Integer.valueOf(appBasketDetailsObject.getJSONArray(BasketKeys.itemsJsonKey()).getJSONObject(i).getString(BasketKeys.savedQuantityJsonKey()));
                                                                 currentQuntity = currentQuntity + quantity;
                                                             }
                                                             groupItems.getSelectionGroups().get(j).setCurrentQuantity(currentQuntity);
                                                         }
                                                     }
                                                 }
                                            }
                                        }
                                        cateringModifiersExtrasAdapter = new CateringModifiersExtrasAdapter(this, groupItems.getSelectionGroups(), width, height, store);
                                        itemQuantityRecyclerView.setAdapter(cateringModifiersExtrasAdapter);
                                        expandAllModifierExtrasChildView();
                                    }
                                }
                                else {
                                    if (groupItems.getItems() != null && groupItems.getItems().size()>0) {
                                        for (int p = 0; p < groupItems.getItems().size(); p++) {
                                            // The item whose id matches the saved entry gets the
                                            // saved quantity and its sub-item quantities back. It
                                            // becomes the selected row, and its index p is stored
                                            // in the static modifiersSelectionPosition.
                                            if (groupItems.getItems().get(p).getId().equalsIgnoreCase(appBasketDetailsObject.getString(BasketKeys.itemIdJsonKey()))) {
                                                quantityValueTextView.setText(appBasketDetailsObject.getString(BasketKeys.savedQuantityJsonKey()));
                                                updateModifiersDetails(groupItems.getItems().get(p));
                                                if(groupItems.getItems().get(p).getSelectionGroups() != null && groupItems.getItems().get(p).getSelectionGroups().size() > 0 && appBasketDetailsObject.getJSONArray(BasketKeys.itemsJsonKey()).length() > 0){
                                                    for (int i = 0; i < appBasketDetailsObject.getJSONArray(BasketKeys.itemsJsonKey()).length(); i++) {
                                                        List<SelectionGroup> selectionGroupList = groupItems.getItems().get(p).getSelectionGroups();
                                                        if(selectionGroupList != null && selectionGroupList.size() > 0) {
                                                            for (int j = 0; j < selectionGroupList.size(); j++) {
                                                                int currentQuntity = 0;
                                                                if(selectionGroupList.get(j).getSubItems() != null && selectionGroupList.get(j).getSubItems().size() > 0) {
                                                                    for (int k = 0; k < selectionGroupList.get(j).getSubItems().size(); k++) {
                                                                        if (selectionGroupList.get(j).getSubItems().get(k).getId().equalsIgnoreCase(appBasketDetailsObject.getJSONArray(BasketKeys.itemsJsonKey()).getJSONObject(i).getString(BasketKeys.itemIdJsonKey()))) {
                                                                            selectionGroupList.get(j).getSubItems().get(k).setQuantity(appBasketDetailsObject.getJSONArray(BasketKeys.itemsJsonKey()).getJSONObject(i).getString(BasketKeys.savedQuantityJsonKey()));
                                                                            if (selectionGroupList.get(j).getSubItems().get(k).getId().equalsIgnoreCase(appBasketDetailsObject.getJSONArray(BasketKeys.itemsJsonKey()).getJSONObject(i).getString(BasketKeys.itemIdJsonKey()))){
                                                                                selectionGroupList.get(j).getSubItems().get(k).setQuantity(appBasketDetailsObject.getJSONArray(BasketKeys.itemsJsonKey()).getJSONObject(i).getString(BasketKeys.savedQuantityJsonKey()));
                                                                                if(selectionGroupList.get(j).getInputType().equalsIgnoreCase(AppStringKeys.countedItemInputType())){
                                                                                    int quantity = Integer.valueOf(appBasketDetailsObject.getJSONArray(BasketKeys.itemsJsonKey()).getJSONObject(i).getString(BasketKeys.savedQuantityJsonKey()));
                                                                                    currentQuntity = currentQuntity + quantity;
                                                                                }else if(!selectionGroupList.get(j).getInputType().equalsIgnoreCase(TextStrings.countedSelectionInputType())){
                                                                                    currentQuntity = Integer.valueOf(1);
                                                                                }else{
                                                                                    int quantity = Integer.valueOf(appBasketDetailsObject.getJSONArray(BasketKeys.itemsJsonKey()).getJSONObject(i).getString(BasketKeys.savedQuantityJsonKey()));
                                                                                    currentQuntity = currentQuntity + quantity;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                    selectionGroupList.get(j).setCurrentQuantity(currentQuntity);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                // Created inside the loop for the matching item, so
                                                // the adapter is built only when some item matches.
                                                cateringModifiersSelectionListAdapter = new CateringModifiersSelectionListAdapter(this, groupItems.getItems(), width, height, store, baseImageUrl, isEditItem);

                                                itemQuantityRecyclerView.setAdapter(cateringModifiersSelectionListAdapter);

                                                expandAllModifiersChildView();
                                                modifiersSelectionPosition = p;
                                                cateringModifiersSelectionListAdapter.updateSpecifyItem(p);
                                            }
                                        }
                                    }
                                }
                            }
                    }
                } catch (Exception e) {
                    // Any failure while restoring, such as malformed JSON or a missing key, is
                    // logged and reported with the generic error dialog. The list may then be left
                    // without an adapter.
                    e.printStackTrace();
                    Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error_text));
                }
            } else {
                if (getResources().getBoolean(R.bool.is_open_dining_enabled)) {
                    // Open dining: the option groups come from the saved selected-item JSON and
                    // the description from the intent.
                    showOptionGroupItemFromOpenDiningAPI();
                    menuDescription = getIntent().getStringExtra(BasketKeys.menuDescriptionExtra());
                    if (!TextUtils.isEmpty(menuDescription)) {
                        descriptionTextView.setVisibility(View.VISIBLE);
                        descriptionTextView.setText(menuDescription);
                    }

                } else {

                    // When not editing, the price, description and calories come from the intent.
                    // In OLO edit mode they arrive later from getMenuResponse.
                    if(!isEditItemForOLO) {
                        menuDescription = getIntent().getStringExtra(BasketKeys.menuDescriptionExtra());
                        menuDescription=Utils.convertUTF8ToString(menuDescription);
                        itemPrice = getIntent().getStringExtra(BasketKeys.priceExtra());
                        itemPricee = Double.parseDouble(itemPrice);
                        itemCalories = getIntent().getStringExtra(KeyStrings.caloriesExtra());
                    }
                    // The line is shown when the price is positive, or when calories are enabled
                    // and present. With a positive price and calories it is the price part
                    // followed by the calories text. With calories off it is the price alone. With
                    // neither it is hidden.
                    if (itemPricee > 0 || (isCaloriesEnabled && !TextUtils.isEmpty(itemCalories) && !itemCalories.equals(KeyStrings.ignoredCaloriesValue()))) {
                        priceAndCaloriesTextView.setVisibility(View.VISIBLE);
                        if (isCaloriesEnabled && !TextUtils.isEmpty(itemCalories) && !itemCalories.equals(KeyStrings.ignoredCaloriesValue())) {
                            String price = (itemPricee > 0 ? (KeyStrings.priceLabelPrefix() + Utils.convertToTwoDecimal(itemPricee) + ConstantStrings.priceSuffix()) : "");
                            String calories = price + (!itemCalories.contains(KeyStrings.ignoredCaloriesValue()) ? itemCalories : "");
                            priceAndCaloriesTextView.setText(calories);
                        } else {
                            String eventType = (itemPricee > 0 ? (KeyStrings.priceLabelPrefix() + Utils.convertToTwoDecimal(itemPricee)) : "");
                            priceAndCaloriesTextView.setText(eventType);
                        }
                    } else {
                        priceAndCaloriesTextView.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(menuDescription)) {
                        descriptionTextView.setVisibility(View.VISIBLE);
                        descriptionTextView.setText(menuDescription);
                    }
                    backgroundImageURl = getIntent().getStringExtra(BasketKeys.baseImageUrlExtra());
                    updateBackgroundImage(backgroundImageURl);

                    // The adapter is given optionList itself, and its visibility callback enables
                    // or disables the add button as selections change.
                    addItemQuantityAdapter = new AddItemQuantityAdapter(this, optionList, this, isCaloriesEnabled, isItemNameEnabled, isSpecialInsEnabled, width, height, new VisibilityChangeListener() {
                        @Override
                        public void onButtonChangeListener(boolean visibility) {
                            buttonVisibilitySetting(visibility);

                        }
                    },
                            isEditItemForOLO);
                    itemQuantityRecyclerView.setAdapter(addItemQuantityAdapter);

                    itemQuantityRecyclerView.addHeaderView(headerView);
                    itemQuantityRecyclerView.addFooterView(footerView);

                    // The scroll listener clears focus when a drag starts, so an edit field in the
                    // header or footer does not keep it.
                    itemQuantityRecyclerView.setOnScrollListener(new MyScrollListener());
                    // In OLO edit the groups are already known, so the list, auto-continue ids,
                    // disclaimer and label are set from them directly. The add button is enabled
                    // because isEditItemForOLO is part of the condition.
                    if (isEditItemForOLO) {
                        updatedOptionList.clear();
                        updatedOptionList.addAll(optionGroupsEdit);
                        checkAutoContinueDatas(optionGroupsEdit);
                        disclaimerLayout(optionGroupsEdit);
                        checkIfModifiersAvailable(optionGroupsEdit);
                        addItemQuantityAdapter.notifyDataSetChanged();
                        expandAllChildView();

                        buttonVisibilitySetting(addItemQuantityAdapter.buttonVisibilityFunction()||isEditItemForOLO||addItemQuantityAdapter.containDefalutSelection());
                    } else {
                        // Otherwise the modifiers are parsed from the saved selected-item JSON on
                        // the main thread.
                        loadModifierFromManager();
                    }
                }
            }
        }
        if (isItemNameEnabled) {
            headerTitleTextView.setVisibility(View.VISIBLE);
            recipientNameEditText.setVisibility(View.VISIBLE);
            recipientNameEditText.setHint(nameHint);
        }

        if (isSpecialInsEnabled) {
            specialInstructionTitleTextView.setVisibility(View.VISIBLE);
            specialInstructionEditText.setVisibility(View.VISIBLE);
            // A limit of 0 is treated as no limit given, and 255 characters are allowed.
            if (specialInsMaxLenght == 0)
                specialInsMaxLenght = 255;
            Utils.updateEditTextLenght(specialInstructionEditText, (int) specialInsMaxLenght);
        }

        // Returning true consumes group clicks, so tapping a group header does not collapse it and
        // the groups stay expanded.
        itemQuantityRecyclerView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {

                return true;
            }
        });
    }


    /**
     * Clears the backdrop. For a non-empty URL it then sets a white backdrop and loads the image
     * with a placeholder. An empty or null URL leaves the image view as it was.
     */
    public void updateBackgroundImage(String backgroundImageURl) {

        menuImageBackgroundLinearLayout.setBackground(null);

        if (!TextUtils.isEmpty(backgroundImageURl)) {
            menuImageBackgroundLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            Utils.loadImage(this, backgroundImageURl, menuImageView, R.drawable.add_item_image);
        }
    }

    /**
     * Same steps as updateBackgroundImage.
     */
    public void changeBackgroundImage(String backgroundImageURl) {

        menuImageBackgroundLinearLayout.setBackground(null);

        if (!TextUtils.isEmpty(backgroundImageURl)) {
            menuImageBackgroundLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            Utils.loadImage(this, backgroundImageURl, menuImageView, R.drawable.add_item_image);

        }
    }


    /**
     * Expands every group, positions 0 to count-1; the loop runs from 1 and subtracts 1.
     */
    private void expandAllChildView() {

        int groupCount = addItemQuantityAdapter.getGroupCount();
        for (int index = 1; index <= groupCount; index++) {
            itemQuantityRecyclerView.expandGroup(index - 1);
        }
    }

    private void changeFontType() {

        // setTextScaleX stretches the title's glyphs horizontally by 1.2 when the resource flag is
        // on.
        if (getResources().getBoolean(R.bool.is_letter_spacing_applied)) {
            slideMenuTitleTextView.setTextScaleX(LETTER_SPACING);
        }
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, slideMenuTitleTextView, buyNowButtonTextView, addItemButtonTextView, updateButtonTextView
                ,addToOrderButton,orderNowButton);

        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, quantityTitleTextView, quantityValueTextView, headerTitleTextView, descriptionTextView, specialInstructionTitleTextView, itemPriceTextView, disclaimerDescText, disclaimerDescText1, disclaimerHeaderText);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, recipientNameEditText, specialInstructionEditText, itemHintTextView);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_BOLD_TYPE, priceAndCaloriesTextView);
    }

    /**
     * The back icon is hidden and the menu icon shown, so the user leaves this screen with the
     * system back button or through the confirmation dialog.
     */
    private void updatedMenuVisibility() {

        slideMenuImageView.setVisibility(View.GONE);
        slideMenuspoonImageView.setVisibility(View.VISIBLE);
    }


    /**
     * Finishes any open menu and item screens through their static references, stores the basket
     * total, and opens a new MenuActivity for the last store. For MM the provider id is parsed
     * from preferences, so parseInt throws if that value is missing or not a number.
     */
    private void showMenuScreen(String basketTotal) {

        int providerId = 0;
        ApiProvider.getInstance();
        if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.MM) {
            providerId = Integer.parseInt(myPref.getStringValue(ConstantStrings.providerExtraKey()));
        }
        if (MenuItemsActivity.menuItemsActivity != null)
            MenuItemsActivity.menuItemsActivity.finish();

        if (MenuActivity.menuActivity != null)
            MenuActivity.menuActivity.finish();

        myPref.setStringValue(KeyStrings.basketTotalPrefKey(), basketTotal);

        Intent mainMenuActivityIntent = new Intent(this, MenuActivity.class);
        mainMenuActivityIntent.putExtra(AppStringKeys.storeIdExtra(), getLastStoreID());
        mainMenuActivityIntent.putExtra(BasketKeys.menuFlagExtra(), true);
        mainMenuActivityIntent.putExtra(AppStringKeys.storeExtra(), store);
        mainMenuActivityIntent.putExtra(KeyStrings.basketTotalExtra(), basketTotal);
        mainMenuActivityIntent.putExtra(ConstantStrings.providerExtraKey(), providerId);

        startActivity(mainMenuActivityIntent);
        finish();
    }

    /**
     * Drops the image view reference when the screen stops. onRestart looks it up again in
     * headerView.
     */
    private void clearView() {
        if (menuImageView != null) {
            menuImageView.setBackground(null);
            menuImageView = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isScreenMinimized = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isScreenMinimized = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (menuImageView == null && headerView != null) {
            menuImageView = headerView.findViewById(R.id.menuImageView);
        }
    }

    /**
     * Clearing ModifierStatusManager keeps validation results from one visit from being read on
     * the next.
     */
    @Override
    protected void onStop() {
        super.onStop();
        clearView();
        ModifierStatusManager.clearInstance();
    }

    /**
     * The static views are cleared only if this instance inflated them, since another instance may
     * already own them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearView();
        if (itemHintTextView != null && itemHintTextView.getContext() == this) {
            slideMenuTitleTextView = null;
            itemHintTextView = null;
            itemPriceTextView = null;
            descriptionTextView = null;
        }
    }


    /**
     * Closes the loading dialog first, then dispatches by request tag. Unknown tags are ignored.
     */
    @Override
    public <T> void onResponse(T response, String tag) {
        Log.e(TAG, " Response: " + response.toString());
        dismissProgressDialog();
        switch (tag) {
            case "get_modifiers":
                getModifiersResponse(response.toString(), false);
                break;

            // Clears the in-flight flag for an added product and for a catering order sent whole
            // again (a later item), whose reply is the order as a first add answers it.
            case "add_product_to_basket_tag":
            case "delete_basket_item_tag":
                isAddItemServiceRunning = false;
                addProductResponse(response.toString(), false);
                break;
            // An update reply always opens the basket.
            case "put_update_basket_tag":
                editProductResponse(response.toString(), false);
                break;

            // Reply to the order-list request made after an OPENDINING add. It leads back to the
            // menu with the basket total.
            case "post_orders_list_tag":
                getOrderDetailListResponse(response.toString(), false);
                break;

            // Reply to an OPENDINING add. addProductResponse checks the provider and continues to
            // the order list or the basket.
            case "add_item_to_existing_order_open_dining_tag":
                dismissProgressDialog();
                addProductResponse(response.toString(), false);
                break;

            // The new basket is saved and the held OLO body is sent to it.
            case "post_create_basket_tag":
                dismissProgressDialog();
                createBasketResponse(response, getLastStoreID());
                break;
            // Menu reply used to fill the header when an OLO basket item is being edited.
            case "get_menu":
                getMenuResponse(response.toString(),false);
                break;
            default:
                break;
        }
    }

    /**
     * Every error, known or not, closes the loading dialog. Only the add and basket errors also
     * clear isAddItemServiceRunning, and each listed tag shows the service error.
     */
    @Override
    public void onError(Object error, String tag) {
        Log.d(ConstantStrings.logTag(), TextStrings.errorMessagePrefix() + error.toString());
        dismissProgressDialog();
        if (tag.equalsIgnoreCase(KeyStrings.addProductErrorTag()) || tag.equalsIgnoreCase(AppStringKeys.basketErrorTag())) {
            isAddItemServiceRunning = false;
            Utils.showServiceErrorMessage(this, error);
        } else if (tag.equalsIgnoreCase(BasketKeys.orderErrorTag())) {
            Utils.showServiceErrorMessage(this, error);
            dismissProgressDialog();
        } else if (tag.equalsIgnoreCase(ConstantStrings.menuErrorTag())) {
            Utils.showServiceErrorMessage(this, error);
        } else if (tag.equalsIgnoreCase(AppStringKeys.modifiersErrorTag())) {
            Utils.showServiceErrorMessage(this, error);
        } else if (tag.equalsIgnoreCase(AppStringKeys.createBasketErrorTag())) {
            Utils.showServiceErrorMessage(this, error);
        } else if (tag.equalsIgnoreCase(AppStringKeys.orderListErrorTag())) {
            Utils.showServiceErrorMessage(this, error);
        }
    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();
        if (isEditItem) {
            finish();
        }
    }

    /**
     * Finds the product being edited in the menu and fills the description, image, price and
     * calories from it. For base 200 and max 400 the calorie text is "200", separator, the
     * product's own separator, separator, "400", separator and the calories label. If no product
     * matches, backgroundImageURl keeps its earlier value.
     */
    private void getMenuResponse(String response, boolean error) {
        String seperator = AppStringKeys.calorieSeparator();
        if(newDesignEnabled&&isgifavailable) {
            if (gifDialog!=null){
                gifDialog.dismiss();
            }}
        else {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }
        if (!error) {

            if (!TextUtils.isEmpty(response)) {

                try {

                    JSONObject responseObject = new JSONObject(response);

                    Menu menu = MenuJSON.fromJSON(responseObject, ConstantStrings.menuJsonTypeKey());
                    // An unparsable menu ends the method after the dialog was closed, and the
                    // header stays unchanged.
                    if (menu == null) {
                      return;
                    }
                    String baseUrl = menu.getImagePath();
                    if ((menu.getCategories() != null) && menu.getCategories().size() > 0) {
                        String backgroundImageUrl = "";
                        for (Category category: menu.getCategories()) {
                          for (Product product: category.getProducts()) {
                            if (!String.valueOf(product.getId()).equalsIgnoreCase(editMenuProductId)) {
                              continue;
                            }
                            menuDescription = product.getDescription();
                            List<Image> imageLists = product.getImageList();
                            if (imageLists != null && !imageLists.isEmpty()) {
                              for (Image backGroundImageArray : imageLists) {
                                // The image URL is the menu's base path plus the file of the first
                                // image in the configured group. With no such image the URL is the
                                // base path alone.
                                if (!TextUtils.isEmpty(backGroundImageArray.getGroupName()) && backGroundImageArray.getGroupName().equalsIgnoreCase(KeyStrings.imageGroupName())) {
                                  backgroundImageUrl = backGroundImageArray.getFileName();
                                  break;
                                }
                              }
                              if (!TextUtils.isEmpty(menuDescription)) {
                                descriptionTextView.setVisibility(View.VISIBLE);
                                descriptionTextView.setText(menuDescription);
                              }
                            }
                            baseImageUrl = baseUrl;
                            backgroundImageURl = baseImageUrl + (!TextUtils.isEmpty(backgroundImageUrl) ? backgroundImageUrl : "");
                            itemPricee = product.getCost();
                            itemCalories = product.getBaseCalories() + seperator + product.getCaloriesSeparator() + seperator + product.getMaxCalories() + seperator + getResources().getString(R.string.menu_item_calories_text);

                            menuDescription = product.getDescription();
                            if (!TextUtils.isEmpty(menuDescription)) {
                                descriptionTextView.setVisibility(View.VISIBLE);
                                descriptionTextView.setText(menuDescription);
                            }

                            String noCalories = BasketKeys.ignoredMenuCaloriesValue();
                            // Hidden only when the price is not positive and calories are off,
                            // empty or the ignored value. Calorie text that contains the ignored
                            // value is left out, so only the price part is shown.
                            if (!(itemPricee > 0) && (!isCaloriesEnabled || TextUtils.isEmpty(itemCalories) || itemCalories.equals(noCalories))) {
                                priceAndCaloriesTextView.setVisibility(View.GONE);
                            } else {
                                priceAndCaloriesTextView.setVisibility(View.VISIBLE);
                                String price = (itemPricee > 0 ? (BasketKeys.pricePrefix() + Utils.convertToTwoDecimal(itemPricee) + TextStrings.priceCloseSuffix()) : "");
                                String calories = price + (!itemCalories.contains(noCalories) ? itemCalories : "");
                                priceAndCaloriesTextView.setText(calories);
                            }
                            // only the first matching product of each category is applied
                            break;
                          }
                        }
                    }
                    updateBackgroundImage(backgroundImageURl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (response == null || response.length() <= 0) {
            Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error));
        }
    }

    /**
     * Saves the new basket id, resets the first-time flag and the product count, then sends
     * jsonObjectOLO to the new basket. addProductToBasket must build jsonObjectOLO before it asks
     * for the basket, because this method sends whatever the field holds.
     */
    private void createBasketResponse(Object responseMmCreateBasket, String storeId) {
        dismissProgressDialog();
        try {
            CreateBasket createBasketModelData = CreateBasketJSON.fromJSON(new JSONObject(responseMmCreateBasket.toString()));
            Utils.saveIsFirstTimeBasketScreen(true);
            Utils.clearBasketProductListCount(this);

            if (isBasketIdAvailable()) {
                clearBasketId();
            }
            if (!TextUtils.isEmpty(createBasketModelData.getId())) {
                saveBasketID(createBasketModelData.getId());
            }
            createProgressDialog();
            apiService.makeAddProductToBasket(getBasketId(), jsonObjectOLO);

        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }

    /**
     * Writes under BASKET_ID. clearBasketId writes an empty string, which isBasketIdAvailable
     * treats as no basket.
     */
    public void saveBasketID(String basketId) {
        myPref.setStringValue(BASKET_ID, basketId);
    }

    public void clearBasketId() {
        saveBasketID("");
    }


    /**
     * Replaces optionList only when the reply has option groups. An empty reply leaves the current
     * groups on screen.
     */
    private void getModifiersResponse(String response, boolean error) {

        dismissProgressDialog();
        if (!error) {

            if (!TextUtils.isEmpty(response)) {

                try {
                    Modifiers modifiersModelData = ModifiersJSON.fromJSON(new JSONObject(response));
                    if (modifiersModelData.getOptionGroup().size() > 0) {
                        optionList.clear();
                        optionList.addAll(modifiersModelData.getOptionGroup());
                        addItemQuantityAdapter.notifyDataSetChanged();
                        expandAllChildView();
                        buttonVisibilitySetting(addItemQuantityAdapter.buttonVisibilityFunction()||isEditItemForOLO||addItemQuantityAdapter.containDefalutSelection());

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {

            Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error_text));
        }
    }


    /**
     * Routes a successful add by provider. MM stores the returned basket, its id, a created flag
     * and the request just sent, and stays on this screen. OPENDINING fetches the order list or
     * opens the basket. The remaining provider handles the suggestion flow, or opens the menu or
     * the basket.
     */
    private void addProductResponse(String response, boolean error) {
        dismissProgressDialog();
        if (!error) {
            if (!TextUtils.isEmpty(response)) {

                try {
                    JSONObject responseJsonObject = new JSONObject(response);
                    ApiProvider.getInstance();
                    if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.MM){
                        CreateBasket createBasket = CreateBasketJSON.fromJSON(responseJsonObject);
                        Utils.saveMmCreateBasketResponse(this, createBasket);
                        myPref.setStringValue(AppStringKeys.createdBasketIdKey(), createBasket.getId());
                        myPref.setBooleanValue(BasketKeys.basketCreatedFlagKey(), true);
                        myPref.setStringValue(AppStringKeys.cateringItemRequestKey(), cateringItemRequest);
                        // Cleared so the next request string starts empty.
                        cateringItemRequest = "";
                    } else {
                        ApiProvider.getInstance();
                        if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.OPENDINING) {
                            if (!isShowBasketScreen) {
                                orderDetailListRequestOD();
                            } else {
                                showBasketScreen();
                            }
                        } else {
                            if (isFromMayWesuggest) {
                                if (isOrderNowClickedInMayWeSuggestFlow) {
                                        // The suggestion screen is finished through its static
                                        // context before PlaceOrderActivity opens, so going back
                                        // from there skips it.
                                        MayWeSuggestActivity.getContext().finish();
                                        Intent intent = new Intent(this, PlaceOrderActivity.class );
                                        intent.putExtra(TextStrings.storeExtra(), store);
                                        startActivity(intent);
                                        finish();
                                }else {
                                    finish();
                                }
                            } else {
                                CreateBasket createBasketModelData = CreateBasketJSON.fromJSON(responseJsonObject);
                                if (!isShowBasketScreen) {
                                    // The quantity is passed to the saved product count before the
                                    // menu opens with the total from the reply.
                                    Utils.saveBasketProductListCount(this, getQuantityValue());
                                    showMenuScreen(createBasketModelData.getTotal());
                                } else {
                                    showBasketScreen();
                                }
                            }
                        }
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }
        } else {
            Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error_text));
        }
    }

    /**
     * Any non-empty reply counts as success and opens the basket.
     */
    private void editProductResponse(String response, boolean error) {
        dismissProgressDialog();
        if (!error) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    Utils.saveBasketProductListCount(this, getQuantityValue());
                    showBasketScreen();
                } catch (Exception jsonException) {
                    jsonException.printStackTrace();
                }
            }
        } else {
            Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error_text));
        }
    }

    /**
     * Asks OPENDINING for the order list so the menu can get the basket total. The reply comes
     * back with the orders-list tag.
     */
    private void orderDetailListRequestOD() {
        if (Utils.isNetworkAvailable(this)) {
            createProgressDialog();
            ApiProvider.getInstance();
            ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
            apiService.makeBasketListRequestOD(getBasketId());
        } else {
            Utils.showInternetConnectionAlertMsg(this);
        }
    }

    private void getOrderDetailListResponse(String response, boolean error) {

        dismissProgressDialog();
        if (!error) {
            if (!TextUtils.isEmpty(response)) {

                try {
                    JSONObject responseJsonObject = new JSONObject(response);
                    Utils.saveBasketProductListCount(this, getQuantityValue());
                    // optString gives an empty total when the key is missing.
                    showMenuScreen(responseJsonObject.optString(BasketKeys.basketTotalJsonKey()));
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }
        } else {
            Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error_text));
        }
    }

    /**
     * Builds the OLO body from values saved in preferences, not from the views. It then updates
     * the edited product, adds to the stored basket, or creates a basket and lets
     * createBasketResponse add the product.
     */
    private void addProductToBasket(String productID, String options) {

        createProgressDialog();
        isAddItemServiceRunning = true;
        jsonObjectOLO = new JSONObject();
        try {
            jsonObjectOLO.put(ConstantStrings.productIdJsonKey(), productID);
            jsonObjectOLO.put(KeyStrings.quantityJsonKey(), getQuantity());
            jsonObjectOLO.put(KeyStrings.optionsJsonKey(), options);
            jsonObjectOLO.put(BasketKeys.specialInstructionJsonKey(), getSpecialInstruction());
            jsonObjectOLO.put(KeyStrings.recipientJsonKey(), getRecipient());
            jsonObjectOLO.put(BasketKeys.arrayJsonKey(), new JSONArray());

        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        if (isEditItemForOLO) {
            createProgressDialog();
            apiService.makeUpdateBasketRequest(getBasketId(), editProductID, jsonObjectOLO);
        } else if (isBasketIdAvailable()) {
            createProgressDialog();
            ApiProvider.getInstance();
            ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
            apiService.makeAddProductToBasket(getBasketId(), jsonObjectOLO);
        } else {
            createProgressDialog();
            ApiProvider.getInstance();
            ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
            makeCreateBasketID(restaurant.getId());
        }
    }

    /**
     * Builds the MM items array. Item-list products contribute only the item at
     * modifiersSelectionPosition, and only after a modifier choice. Selection-group products
     * contribute only when some sub-item is chosen. Plain products always contribute their id and
     * quantity. When a catering request is already stored, the item goes into
     * cateringAddItemObject, appended or written over the edited entry, and the returned array
     * stays empty.
     */
    private JSONArray findSelectionGroupValue() throws JSONException {
        JSONObject jsonObject;
        JSONArray jsonArray = new JSONArray();
        List<GroupItems> productList = groupItems.getItems();
        List<SelectionGroup> selectionGroupList = groupItems.getSelectionGroups();
        JSONArray childItemArray = new JSONArray();
        int selectedProductListIndex = 0;
        isAddMoreClicked = myPref.getBooleanValue("catering_add_more_clicked");
        if (productList != null && !productList.isEmpty()) {
            for (GroupItems group : productList) {
                jsonObject = new JSONObject();
                if (group.getSelectionGroups() != null && !group.getSelectionGroups().isEmpty()) {
                    List<SelectionGroup> groupSelection = group.getSelectionGroups();
                    childItemArray = new JSONArray();
                    for (SelectionGroup groupChild : groupSelection) {
                        JSONObject jsonChild;
                        // Only "group quantity" groups of each item become child entries.
                        // Sub-items that round to 0 are left out.
                        if (groupChild.getInputType().equalsIgnoreCase("group quantity")) {
                            for (SubItems subItems : groupChild.getSubItems()) {
                                int quantity = Math.round(Float.parseFloat(subItems.getQuantity()));
                                if (quantity > 0) {
                                    jsonChild = new JSONObject();
                                    jsonChild.put(MM_ITEM_ID, subItems.getId());
                                    jsonChild.put(QUANTITY, Math.round(Float.parseFloat(subItems.getQuantity())));
                                    childItemArray.put(jsonChild);
                                }
                            }
                        }

                    }
                    if (childItemArray.length() > 0) {
                        jsonObject.put("items", childItemArray);
                    }
                }
                // The counter follows each item's position in getItems(), so
                // modifiersSelectionPosition must index that same list.
                if (isModifierItemSelected && selectedProductListIndex == modifiersSelectionPosition) {
                    jsonObject.put(MM_ITEM_ID, group.getId());
                    jsonObject.put(QUANTITY, getQuantityValue());
                    String modifierSelectedItems = myPref.getStringValue("catering_item_request");

                    // With a stored request the item is merged into it instead of the returned
                    // array; edit mode rewrites the entry at itemNumberToDelete.
                    if (modifierSelectedItems != null && !modifierSelectedItems.isEmpty()) {
                        try {
                            cateringAddItemObject = new JSONObject(modifierSelectedItems);
                            if (isEditItem) {
                                for (int k = 0; k < cateringAddItemObject.getJSONArray("items").length(); k++) {
                                    if (k == itemNumberToDelete) {
                                        if (childItemArray.length() > 0) {
                                            cateringAddItemObject.getJSONArray("items").getJSONObject(k).put("items", childItemArray);
                                        }
                                        cateringAddItemObject.getJSONArray("items").getJSONObject(k).put(MM_ITEM_ID, group.getId());
                                        cateringAddItemObject.getJSONArray("items").getJSONObject(k).put(QUANTITY, getQuantityValue());
                                    }
                                }
                            }
                            else {
                                cateringAddItemObject.getJSONArray("items").put(jsonObject);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        jsonArray.put(jsonObject);
                    }
                }
                selectedProductListIndex++;
            }

        } else if (selectionGroupList != null && !selectionGroupList.isEmpty()) {
            JSONObject jsonChild;
            JSONArray jsonArrayChild = new JSONArray();
            jsonObject = new JSONObject();
            for (SelectionGroup group : selectionGroupList) {
                // Checkbox, dropdown and group-quantity groups are collected the same way: each
                // chosen sub-item becomes its id with a rounded quantity, so "2.6" is sent as 3.
                if (group.getInputType().equalsIgnoreCase("checkbox")) {
                    for (SubItems subItems : group.getSubItems()) {
                        int quantity = Math.round(Float.parseFloat(subItems.getQuantity()));
                        if (quantity > 0) {
                            jsonChild = new JSONObject();
                            jsonChild.put(MM_ITEM_ID, subItems.getId());
                            jsonChild.put(QUANTITY, Math.round(Float.parseFloat(subItems.getQuantity())));
                            jsonArrayChild.put(jsonChild);
                        }
                    }
                } else if (group.getInputType().equalsIgnoreCase("dropdown")) {
                    for (SubItems subItems : group.getSubItems()) {
                        int quantity = Math.round(Float.parseFloat(subItems.getQuantity()));
                        if (quantity > 0) {
                            jsonChild = new JSONObject();
                            jsonChild.put(MM_ITEM_ID, subItems.getId());
                            jsonChild.put(QUANTITY, Math.round(Float.parseFloat(subItems.getQuantity())));
                            jsonArrayChild.put(jsonChild);
                        }
                    }
                } else if (group.getInputType().equalsIgnoreCase("group quantity")) {
                    for (SubItems subItems : group.getSubItems()) {
                        int quantity = Math.round(Float.parseFloat(subItems.getQuantity()));
                        if (quantity > 0) {
                            jsonChild = new JSONObject();
                            jsonChild.put(MM_ITEM_ID, subItems.getId());
                            jsonChild.put(QUANTITY, Math.round(Float.parseFloat(subItems.getQuantity())));
                            jsonArrayChild.put(jsonChild);
                        }
                    }
                }

            }
            // With no sub-item chosen nothing is added and an empty array is returned.
            if (jsonArrayChild.length() > 0) {
                jsonObject.put("items", jsonArrayChild);
                jsonObject.put(MM_ITEM_ID, groupItems.getId());
                jsonObject.put(QUANTITY, getQuantityValue());
                String modifierSelectedItems = myPref.getStringValue("catering_item_request");
                if (modifierSelectedItems != null && !modifierSelectedItems.isEmpty()) {
                    try {
                        cateringAddItemObject = new JSONObject(modifierSelectedItems);
                            if (isEditItem) {
                                for (int k = 0; k < cateringAddItemObject.getJSONArray("items").length(); k++) {
                                    if (k == itemNumberToDelete) {
                                        cateringAddItemObject.getJSONArray("items").getJSONObject(k).put("items", jsonArrayChild);
                                        cateringAddItemObject.getJSONArray("items").getJSONObject(k).put(MM_ITEM_ID, groupItems.getId());
                                        cateringAddItemObject.getJSONArray("items").getJSONObject(k).put(QUANTITY, getQuantityValue());
                                    }
                                }
                            }
                            else {
                                cateringAddItemObject.getJSONArray("items").put(jsonObject);
                            }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    jsonArray.put(jsonObject);
                }
                return jsonArray;
            }
        } else {
            // A plain product is sent as its id and the shown quantity.
            jsonObject = new JSONObject();
            jsonObject.put(MM_ITEM_ID, groupItems.getId());
            jsonObject.put(QUANTITY, getQuantityValue());
            String modifierSelectedItems = myPref.getStringValue("catering_item_request");

            if (modifierSelectedItems != null && !modifierSelectedItems.isEmpty()) {
                try {
                    cateringAddItemObject = new JSONObject(modifierSelectedItems);
                    if (isEditItem) {
                        for (int k = 0; k < cateringAddItemObject.getJSONArray("items").length(); k++) {
                            if (k == itemNumberToDelete) {
                                cateringAddItemObject.getJSONArray("items").getJSONObject(k).put(MM_ITEM_ID, groupItems.getId());
                                cateringAddItemObject.getJSONArray("items").getJSONObject(k).put(QUANTITY, getQuantityValue());
                            }
                        }
                        }
                        else {
                        cateringAddItemObject.getJSONArray("items").put(jsonObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                jsonArray.put(jsonObject);
            }
        }
        return jsonArray;
    }

    /**
     * Builds the MM order header from the saved address, guest count and fulfilment time, and adds
     * the items from findSelectionGroupValue. When both a pickup date and a pickup time are set
     * the order is pickup, otherwise delivery. With a stored catering request the whole merged
     * request is sent; otherwise a new add is sent with an empty basket id.
     */
    private void addProductToMmBasket() {
        SaveMmBasket mmBasketObject = Utils.retriveMmAddress();
        String distributionType = mmBasketObject.getDistributionType();
        String dateAndTime;

        String timeValue;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(NUMBER_OF_GUEST, mmBasketObject.getNoOfGuest());

            if (!TextUtils.isEmpty(mmBasketObject.getPickupDate()) && !TextUtils.isEmpty(mmBasketObject.getPickupTime())) {
                // A time range keeps its second part: "11:00 AM-11:30 AM" gives "11:30 AM". A
                // single time is used as it is.
                String[] pickupTime = mmBasketObject.getPickupTime().split("-");
                timeValue = pickupTime.length > 1 ? pickupTime[1] : pickupTime[0];
                dateAndTime = Utils.changeDateFormat(mmBasketObject.getPickupDate() + " " + timeValue, "dd-mm-yyy hh:ss a", "yyy-dd-mm'T'HH:ss");
            } else {
                String[] deliveryTime = mmBasketObject.getDeliveryTime().split("-");
                timeValue = deliveryTime.length > 1 ? deliveryTime[1] : deliveryTime[0];
                dateAndTime = Utils.changeDateFormat(mmBasketObject.getDeliveryDate() + " " + timeValue, "dd-mm-yyy hh:ss a", "yyy-dd-mm'T'HH:ss");
            }
            jsonObject.put(FUL_FILLMENT_DATE_TIME, dateAndTime);
            jsonObject.put(CUSTOMER_ID, 30469);
            jsonObject.put(MM_STORE_ID, mmBasketObject.getStoreId());

            jsonObject.put(DISTRIBUTION_TYPE, distributionType);
            jsonObject.put("addressLine1", mmBasketObject.getDeliveryAddressLIne1());
            jsonObject.put("addressLine2", mmBasketObject.getDeliveryAddressLIne2());
            jsonObject.put("addressCity", mmBasketObject.getCity());
            jsonObject.put("addressState", mmBasketObject.getState());
            jsonObject.put("addressZipcode", mmBasketObject.getZipcode());
            jsonObject.put(MM_PAYMENT_TYPE, 14);
            jsonObject.put(SERVICE_CHANNEL_ID, mmBasketObject.getServiceChannelid());
            jsonObject.put(MM_ORDER_STATUS, 0);
            // findSelectionGroupValue also fills cateringAddItemObject, which the branch below may
            // send instead of this body.
            jsonObject.put("items", findSelectionGroupValue());


        } catch (JSONException jsonException) {
            // A JSON failure is only logged, and the request is still sent with what was built.
            jsonException.printStackTrace();
        }
        Log.d(TAG, " Add item request: " + jsonObject);
        createProgressDialog();
        String modifierSelectedItems = myPref.getStringValue("catering_item_request");

        // The same preference decides here and inside findSelectionGroupValue, so the object sent
        // is the one that received the item.
        if (modifierSelectedItems != null && !modifierSelectedItems.isEmpty()) {
            cateringItemRequest = cateringAddItemObject.toString();
            apiService.makeDeleteItemFromBasketRequest(getBasketId(),cateringAddItemObject);
        } else {
            cateringItemRequest = jsonObject.toString();
            apiService.makeAddProductToBasket("", jsonObject);
        }

    }

    /**
     * Opens BasketActivity for the last store and finishes this screen.
     */
    private void showBasketScreen() {

        Intent basketActivityIntent = new Intent(this, BasketActivity.class);
        basketActivityIntent.putExtra("storeId", getLastStoreID());
        basketActivityIntent.putExtra("store", store);
        basketActivityIntent.putExtra("IsItemQuantityScreen", true);

        startActivity(basketActivityIntent);
        finish();
    }



    /*
     * Clears the modifiers selected under an option so that their cost is not
     * added once a different option (for example another size) is chosen.
     */
    public void clearExistingItem(int groupIndex, int subGroupIndex) {
        OptionGroup optionGroup = null;
        // An index out of range is caught and logged, and the modifiers are left untouched.
        try {
            optionGroup = optionList.get(groupIndex);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (optionGroup != null) {
            List<Option> optionsList = optionGroup.getOptions();
            if (optionsList != null) {
                Option option = null;
                try {
                    option = optionsList.get(subGroupIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (option != null)
                    Utils.clearSelectedItem(option.getModifiers());
            }
        }
    }

    /**
     * Request 1 returns from an option sub-screen. With data, an auto-continue group taps the add
     * button itself. Without data the chosen option is unchecked, and single-choice or mandatory
     * groups have all their options unchecked. Request 16 returns a catering modifier choice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (data != null) {
                // Both positions are 0 when the result omits them.
                int groupPosition = data.getIntExtra(BasketKeys.groupPositionExtra(), 0);
                int childPosition = data.getIntExtra(KeyStrings.childPositionExtra(), 0);

                boolean isAutoContinueEnabled = data.getBooleanExtra(BasketKeys.autoContinueExtra(), false);
                if (isAutoContinueEnabled) {
                    addItemQuantityAdapter.updateChildCheckBoxView(groupPosition, childPosition, false);
                    if (optionList != null) {
                        if (autoContinueDatas.contains(optionList.get(groupPosition).getId())) {
                            // callOnClick runs the add button's click handling, so the full
                            // validation and add path runs as if the user had tapped it.
                            addItemButtonTextView.callOnClick();
                        }
                    }
                }

            } else {
                // Without a result Intent the positions are read from preferences.
                int groupPosition = myPref.getIntValue(TextStrings.childGroupPosPrefKey());
                int childPosition = myPref.getIntValue(TextStrings.childItemPosPrefKey());

                // The checkbox states live in the adapter. They are read, changed and written back
                // before the option's checked flags are cleared.
                HashMap<Integer, boolean[]> checkBoxStatusHashMap = addItemQuantityAdapter.getChildCheckStates();
                if (checkBoxStatusHashMap.containsKey(groupPosition)) {
                    boolean[] childCheckBoxStatusArray = checkBoxStatusHashMap.get(groupPosition);

                    OptionGroup optionData = optionList.get(groupPosition);
                    String maxSelect = optionData.getMaxSelects();

                    // Optional groups that allow more than one choice lose only this option: a
                    // maximum of "3" unchecks this one child. A mandatory group, or a maximum of
                    // 1, unchecks every child.
                    if (!optionData.isMandatory() && (TextUtils.isEmpty(maxSelect) || maxSelect.equalsIgnoreCase(KeyStrings.ignoredMaxSelectsValue()) || Utils.parseInt(maxSelect) != 1)) {
                        if (childCheckBoxStatusArray != null) {

                            childCheckBoxStatusArray[childPosition] = false;
                            checkBoxStatusHashMap.put(groupPosition, childCheckBoxStatusArray);
                        }

                    } else {
                        if (childCheckBoxStatusArray != null) {
                            for (int optionCount = 0; optionCount < childCheckBoxStatusArray.length; optionCount++)
                                childCheckBoxStatusArray[optionCount] = false;
                        }
                        checkBoxStatusHashMap.put(groupPosition, childCheckBoxStatusArray);
                    }

                }
                addItemQuantityAdapter.setChildCheckStates(checkBoxStatusHashMap);
                OptionGroup updatedOptionGroup = optionList.get(groupPosition);
                getSelectionOptionItems(updatedOptionGroup);
                addItemQuantityAdapter.notifyDataSetChanged();

                buttonVisibilitySetting(false);
            }
        } else if (requestCode == 16) {
            // On RESULT_OK the chosen item replaces the item with the same id, at the same index,
            // in a fresh copy of the saved list. For items [A, B, C] and a choice of B, B is
            // removed at index 1 and the choice is inserted at 1. With no id match the loop ends
            // with i equal to the size, and the choice is appended.
            if (resultCode == RESULT_OK) {
                isModifierItemSelected = true;
                modifiersSelectionPosition = data.getIntExtra(ConstantStrings.modifierPositionExtra(),0);
                GroupItems groupItemsSelected = (GroupItems) data.getSerializableExtra(AppStringKeys.selectedGroupItemExtra());
                if(cateringModifiersSelectionListAdapter != null){
                    // Resets the current sub-item quantities before groupItems is replaced.
                    setDefaultValueForAllQuantity();
                    if (oldGroupItems != null) {
                        groupItems = new GroupItems(oldGroupItems);
                    }
                    List<GroupItems> groupItemsArrayList = groupItems.getItems();
                    int i = 0;
                    for (Iterator<GroupItems> iterator = groupItemsArrayList.iterator(); iterator.hasNext(); i++) {
                        GroupItems itemsSelected = iterator.next();
                        // Ids are compared ignoring case.
                        if (itemsSelected.getId().equalsIgnoreCase(groupItemsSelected.getId())) {
                            iterator.remove();
                            break;
                        }
                    }

                    groupItemsArrayList.add(i, groupItemsSelected);
                    cateringModifiersSelectionListAdapter.updateSpecifyItem(modifiersSelectionPosition, groupItems.getItems());
                }
            } else if (resultCode == RESULT_CANCELED) {
                // On cancel, edit mode marks the previous row again; otherwise the modifier flag
                // is cleared and the list is redrawn.
                if (isEditItem) {
                    if(cateringModifiersSelectionListAdapter != null) {
                        cateringModifiersSelectionListAdapter.updateSpecifyItem(modifiersSelectionOldPosition);
                    }
                } else {
                    isModifierItemSelected = false;
                    cateringModifiersSelectionListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Clears the checked flag on every option of the group and, recursively, of every nested
     * modifier group. It returns the same group.
     */
    private OptionGroup getSelectionOptionItems(OptionGroup updatedOptionGroup) {
        for (Option updatedOption : updatedOptionGroup.getOptions()) {
            if (updatedOption != null) {
                updatedOption.setChecked("");
                List<OptionGroup> optionGroupList = updatedOption.getModifiers();
                if (optionGroupList != null) {
                    for (int i = 0; i < optionGroupList.size(); i++) {
                        getSelectionOptionItems(optionGroupList.get(i));
                    }
                }
            }
        }
        return updatedOptionGroup;
    }

    /**
     * Depth-first: a checked option's id is added before the ids of its nested modifiers. An
     * option counts as checked when its text is "true" in any case.
     */
    private void findSelectedAndDefaultItemIds(List<OptionGroup> optionGroupList) {
        for (OptionGroup optionGroup : optionGroupList) {
            for (Option option : optionGroup.getOptions()) {
                if (!TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase(String.valueOf(true)))
                    selectedIds.add(option.getId() + "");
                List<OptionGroup> modifierList = option.getModifiers();
                if (modifierList != null && !modifierList.isEmpty()) {
                    findSelectedAndDefaultItemIds(modifierList);
                }
            }
        }
    }

    /**
     * Joins the checked ids with the configured separator. Option 11 checked with nested option 21
     * checked gives "11", separator, "21". With nothing checked the result is an empty string.
     */
    public String getSelectedOptionIds(List<OptionGroup> optionGroupList) {
        selectedIds.clear();
        findSelectedAndDefaultItemIds(optionGroupList);
        String selectedIdString = TextUtils.join(BasketKeys.selectedIdsSeparator(), selectedIds);
        return selectedIdString;
    }

    /**
     * First group in updatedOptionList whose description is "Size", ignoring case; null if there
     * is none.
     */
    private OptionGroup getModifierSize() {

        OptionGroup optionGroup = null;
        for (OptionGroup group : updatedOptionList) {
            String modifierSubText = group.getDescription();

            if (modifierSubText.equalsIgnoreCase("Size")) {
                optionGroup = group;
                return optionGroup;
            }
        }
        return optionGroup;
    }

    /**
     * First checked option of the size group. It is null when there is no size group or nothing in
     * it is checked.
     */
    private Option findSelectedModiferSizeOption() {
        Option returnSelectionOption = null;
        OptionGroup topLevelGroup = getModifierSize();
        if (topLevelGroup != null) {
            if (topLevelGroup.getOptions() != null) {
                List<Option> listJsonObject = topLevelGroup.getOptions();
                for (Option option : listJsonObject) {

                    if (option.getChecked().equalsIgnoreCase(String.valueOf(true))) {
                        returnSelectionOption = option;
                        return returnSelectionOption;
                    }
                }
            }
        }
        return returnSelectionOption;
    }

    /**
     * Builds the OPENDINING order line from the saved product id, quantity and instruction. Each
     * group except the skipped description becomes an option entry whose values are its checked
     * options, each with quantity 1. A group with no checked option is still added, but with no
     * key or value set.
     */
    private void findSelectedAndDefaultOrderItemOpenDining(List<OptionGroup> optionGroupList) {

        odOrderItems = new AddOdOrderItems();
        odOrderItems.setId(getProductId());
        // The saved quantity must be an integer, or parseInt throws.
        odOrderItems.setQuantity(Integer.parseInt(getQuantity()));
        odOrderItems.setNotes(getSpecialInstruction());

        List<OdOrderOptions> odOrderOptionsList = new ArrayList<>();
        int optionGroupListSize = optionGroupList.size();
        for (int optionGroupCount = 0; optionGroupCount < optionGroupListSize; optionGroupCount++) {

            // group
            OptionGroup optionGroup = optionGroupList.get(optionGroupCount);

            OdOrderOptions odOrderOptions = new OdOrderOptions();
            List<OdOrderValues> odOrderValuesList = new ArrayList<>();

            List<Option> optionList = optionGroup.getOptions();

            if (optionGroup.getDescription().equalsIgnoreCase(ConstantStrings.skippedGroupDescription()))
                continue;

            int optionListSize = optionList.size();

            for (int optionListCount = 0; optionListCount < optionListSize; optionListCount++) {

                // options
                Option option = optionList.get(optionListCount);
                if (!TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase(TextStrings.checkedValue())) {
                    OdOrderValues odOrderValues = new OdOrderValues();
                    odOrderValues.setName(option.getName());
                    odOrderValues.setQuantity(1);
                    odOrderValuesList.add(odOrderValues);
                }
            }
            if (odOrderValuesList.size() > 0) {
                odOrderOptions.setKey(optionGroup.getDescription());
                odOrderOptions.setValue(odOrderValuesList);
            }
            odOrderOptionsList.add(odOrderOptions);
        }
        odOrderItems.setOptions(odOrderOptionsList);
    }

    /**
     * All minimum checks run before any maximum check, so a missing choice is reported before an
     * excess one.
     */
    public boolean isValidForMandatoryFields(Context context, List<OptionGroup> topLavelDataList) {

        for (int groupPosition = 0; groupPosition < topLavelDataList.size(); groupPosition++) {
            if (!Utils.isValidMiniSelectionOptions(context, topLavelDataList.get(groupPosition), -1L)) {
                return false;
            }
        }
        for (int groupPosition = 0; groupPosition < topLavelDataList.size(); groupPosition++) {
            if (!Utils.isValidMaxSelectionOptions(context, topLavelDataList.get(groupPosition), -1L)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Clears a suggestion preference and switches MM to OlO before the basket is created, so
     * addProductResponse routes the add reply that follows as OLO.
     */
    public void makeCreateBasketID(String storeID) {
        myPref.setStringValue("mayWeSuggestEnabledStore", "");
        createProgressDialog();
        ApiProvider.getInstance();
        if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.MM) {
            ApiProvider.getInstance();
            ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
        }
        apiService.makeCreateBasketRequest(ApiBase.APP_API_KEY, storeID, Utils.getAuthToken(this));
    }

    public String getRecipientNameEditText() {
        return recipientNameEditText.getText().toString().trim();
    }

    public String getSpecialInstructionEditText() {
        return specialInstructionEditText.getText().toString().trim();
    }

    /**
     * Integer.valueOf throws if the text is not an integer.
     */
    public int getQuantityValue() {
        return Integer.valueOf(quantityValueTextView.getText().toString());
    }

    public void saveSelectedItem(String selectedItem) {
        myPref.setStringValue(AppStringKeys.selectedItemPrefKey(), selectedItem);
    }

    public void saveQuantity(String quantity) {
        myPref.setStringValue(QUANTITY, quantity);
    }

    public void saveQuantityFromSelectionListAdapter() {
        myPref.setStringValue(AppStringKeys.selectionQuantityPrefKey(), quantityValueTextView.getText().toString());
    }

    public void saveSpecialInstruction(String specialInstruction) {
        myPref.setStringValue(TextStrings.specialInstructionPrefKey(), specialInstruction);
    }

    public void saveRecipient(String recipientName) {

        myPref.setStringValue(BasketKeys.recipientPrefKey(), recipientName);
    }

    public String getSelectedItem() {

        return myPref.getStringValue(SELECTED_ITEM);
    }

    public String getBasketId() {

        return myPref.getStringValue(AppStringKeys.basketIdKey());
    }

    public String getMmBasketId() {

        return myPref.getStringValue(MM_BASKET_ID);
    }

    public String getProductId() {

        return myPref.getStringValue(PRODUCT_ID);
    }

    public String getQuantity() {

        return myPref.getStringValue(ConstantStrings.quantityPrefKey());
    }

    public String getName() {

        return myPref.getStringValue(AppStringKeys.itemNamePrefKey());
    }

    public String getPrice() {

        return myPref.getStringValue(ITEM_PRICE);
    }

    public String getSpecialInstruction() {

        return myPref.getStringValue(SPECIAL_INSTRUCTION_ARG);
    }

    public String getRecipient() {

        return myPref.getStringValue(RECIPIENT);
    }

    public String getLastStoreID() {
        return myPref.getStringValue(STORE_ID);
    }

    public boolean isShowBasketScreen() {
        return myPref.getBooleanValue(IS_SHOW_BASKET_SCREEN);
    }

    /**
     * An empty or missing id counts as no basket.
     */
    public boolean isBasketIdAvailable() {
        return !TextUtils.isEmpty(getBasketId());
    }

    public Store getStore() {
        return store;
    }

    /**
     * Fills the header for a catering product or one of its items. The price is shown as a range
     * when a maximum price above 0 is given: 8 and 12 give "$ ", the formatted 8, " - $" and the
     * formatted 12. Otherwise a positive price is shown alone. A non-empty base image URL replaces
     * the background URL.
     */
    private void updateModifiersDetails(GroupItems groupItems) {
        if (groupItems != null) {
            itemHint = groupItems.getDescription();
            if (baseImageUrl.length() > 0) {
                backgroundImageURl = baseImageUrl;
            }
            if (!TextUtils.isEmpty(frontEndDescription)) {
                descriptionTextView.setVisibility(View.VISIBLE);
                // The inner fromHtml turns escaped markup into plain text that still holds tags,
                // and the outer one renders those tags. For example "&lt;b&gt;Hi&lt;/b&gt;"
                // becomes "<b>Hi</b>" and then a bold "Hi".
                descriptionTextView.setText(Html.fromHtml(Html.fromHtml(frontEndDescription).toString()));
            }

            // maximumPrice must parse as a double whenever itemPricee is positive.
            if (itemPricee > 0 && Double.parseDouble(maximumPrice) > 0) {
                itemPriceTextView.setText("$ " + Utils.convertToTwoDecimal(itemPricee) + " - $" + Utils.convertToTwoDecimal(Double.parseDouble(maximumPrice)));
                itemPriceTextView.setVisibility(View.VISIBLE);
            } else if (itemPricee > 0) {
                itemPriceTextView.setText("$ " + Utils.convertToTwoDecimal(itemPricee));
                itemPriceTextView.setVisibility(View.VISIBLE);
            }


            updateBackgroundImage(backgroundImageURl);
        }
    }

    /**
     * Does nothing until the selection list adapter exists; the extras version below works the
     * same way.
     */
    private void expandAllModifiersChildView() {
        if(cateringModifiersSelectionListAdapter != null) {
            int groupCount = cateringModifiersSelectionListAdapter.getGroupCount();
            for (int index = 1; index <= groupCount; index++) {
                    itemQuantityRecyclerView.expandGroup(index - 1);
            }
        }
    }

    private void expandAllModifierExtrasChildView() {
        if (cateringModifiersExtrasAdapter != null) {
            int groupCount = cateringModifiersExtrasAdapter.getGroupCount();
            for (int index = 1; index <= groupCount; index++) {
                itemQuantityRecyclerView.expandGroup(index - 1);
            }
        }
    }

    /**
     * Parses the saved selected-item JSON into option groups for both lists and takes the first
     * image as the background. A JSONException is logged and the lists stay as they were.
     */
    private void showOptionGroupItemFromOpenDiningAPI() {
        String selectedJson = getSelectedItem();
        try {
            JSONObject jsonObject = new JSONObject(selectedJson);
            Modifiers modifiersdata = ModifiersJSON.fromJSON(jsonObject);
            if (modifiersdata != null) {
                optionList.clear();
                    if(modifiersdata.getOptionGroup()!=null){
                    optionList.addAll(modifiersdata.getOptionGroup());}
                updatedOptionList.clear();
                if(modifiersdata.getOptionGroup()!=null){
                    updatedOptionList.addAll(modifiersdata.getOptionGroup());}
                if(modifiersdata.getImages() !=null) {
                        backgroundImageURl = modifiersdata.getImages().get(0);
                }
            }
            addItemQuantityAdapter.notifyDataSetChanged();
            expandAllChildView();
            updateBackgroundImage(backgroundImageURl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The arguments are not used. The sub-screen's result comes back through request code 1.
     */
    @Override
    public void onScreenNavigate(int i, int i1, boolean b, boolean b1, String s) {
        startActivityForResult(new Intent(this,SubCategoryActivity.class),1);
    }



    /**
     * Validates after the progress dialog is shown, then adds to the OLO basket or shows the first
     * selection error.
     */
    private void getSelectedModifierDatas() {

        // The modifier validation runs on the main thread, where the list adapter also reads the
        // option lists. Its results are handed to the callbacks through the ModifierStatusManager
        // singleton rather than returned directly.
        Completable callGetSelectedModifier = new Completable() {
            @Override
            protected void subscribeActual(CompletableObserver completableObserver) {
                // An exception from the validation goes to onError, which only closes the dialog.
                try {
                    initModifierCalculation();
                    completableObserver.onComplete();
                } catch (Exception e) {
                    Log.e("getSelectedModifier", "" + e.toString());
                    completableObserver.onError(e);
                }
            }
        };
        // The main-thread scheduler runs the work as a later main-loop message, so validation
        // happens after the click handler has returned.
        callGetSelectedModifier.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                Log.e("getSelectedModifier", "AdditemQuantityScreen_onSubscribe");
                // Runs on the subscribing thread, which is the click handler, before the
                // validation work. The progress dialog appears at once.
                createProgressDialog();
            }

            @Override
            public void onComplete() {
                Log.e("getSelectedModifier", "AdditemQuantityScreen_onComplete");
                OptionGroup miniSelectionGroup = ModifierStatusManager.getInstance().getMiniSelection();
                OptionGroup maxSelectionGroup = ModifierStatusManager.getInstance().getMaxSelection();
                boolean validationValue = ModifierStatusManager.getInstance().isValid();
                String modifierString = ModifierStatusManager.getInstance().getOptions();
                String productId = ModifierStatusManager.getInstance().getProductID();

                // The OLO add starts only when no group fails and the mandatory check passes. In
                // every other case the dialog is closed here, with a message when a group failed.
                if (miniSelectionGroup == null) {
                    if (maxSelectionGroup == null) {
                        if (validationValue) {
                            addProductToBasket(productId, modifierString);
                        } else {
                            dismissProgressDialog();
                        }
                    } else {
                        dismissProgressDialog();
                        // A minimum of "1", a maximum of "3" and the description "Toppings" give
                        // "Please select between 1 and 3 options for Toppings". An empty minimum
                        // is shown as 1.
                        String selectionCount = "Please select between " + (!TextUtils.isEmpty(maxSelectionGroup.getMinSelects()) ? maxSelectionGroup.getMinSelects() : "1") + " and " + maxSelectionGroup.getMaxSelects() + " options for " + maxSelectionGroup.getDescription();
                        Log.e("initModifierCalculation", "__" + selectionCount);
                        showSingleButtonAlertDialog(null, "", "Oops", selectionCount, "Ok", null);
                    }
                } else {
                    dismissProgressDialog();
                    String selectionCount = "Please select minimum " + (!TextUtils.isEmpty(miniSelectionGroup.getMinSelects())&& !miniSelectionGroup.getMinSelects().equalsIgnoreCase("null") ? miniSelectionGroup.getMinSelects() : "1") + " options for " + miniSelectionGroup.getDescription();
                    showSingleButtonAlertDialog(null, "", "Oops", selectionCount, "Ok", null);
                    Log.e("initModifierCalculation", "__" + selectionCount);
                }
            }


            @Override
            public void onError(Throwable e) {
                Log.e("getSelectedModifier", "AdditemQuantityScreen_onError");
                dismissProgressDialog();
            }
        });
    }

    /**
     * The order of the checks matters: isValidForMandatoryFields refreshes updatedOptionList
     * before getSelectedOptionIds reads it. The option ids and product id are set only when
     * validation passes and stay empty otherwise. All results go to ModifierStatusManager, where
     * onComplete reads them.
     */
    private void initModifierCalculation() {
        OptionGroup miniSelectionGroup, maxSelectionGroup;
        String modifierString = "", productId = "";

        saveRecipient(getRecipientNameEditText());
        boolean validationValue = isValidForMandatoryFields();
        saveSpecialInstruction(getSpecialInstructionEditText());
        miniSelectionGroup = inValidMiniSelectionProductName();
        maxSelectionGroup = invalidMaxSelectionProductName();
        if (validationValue) {
            modifierString = getSelectedOptionIds(updatedOptionList);
            productId = getProductId();

        }

        ModifierStatusManager.getInstance().setMaxSelection(maxSelectionGroup);
        ModifierStatusManager.getInstance().setMiniSelection(miniSelectionGroup);
        ModifierStatusManager.getInstance().setOptions(modifierString);
        ModifierStatusManager.getInstance().setProductID(productId);
        ModifierStatusManager.getInstance().setValid(validationValue);
    }

    /**
     * Parses the saved selected-item JSON with Gson off the main thread and regroups toppings with
     * ToppingGrouper. onPostExecute then fills both option lists and refreshes the list and button
     * on the main thread. The constructor shows the loading dialog, so the task must be created on
     * the main thread. A parse failure yields null and leaves the lists unchanged.
     */
    private class ProgressAsyncTask extends AsyncTask<Void, Void, Modifiers> {

        public ProgressAsyncTask() {
            createProgressDialog();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Modifiers doInBackground(Void... voids) {
            // The TypeToken gives Gson Modifiers as the target type.
            Type type = new TypeToken<Modifiers>() {
            }.getType();
            Modifiers modifiers = null;
            try {
                modifiers = new Gson().fromJson(getSelectedItem(), type);
                Modifiers updatedToppingModifier = ToppingGrouper.getUpdatedToppingModifier(modifiers);
                modifiers = updatedToppingModifier;
            } catch (Exception e) {
                Log.e("ProgressAsyncTask", "" + e.toString());
                e.printStackTrace();
                modifiers = null;
            }
            return modifiers;
        }

        @Override
        protected void onPostExecute(Modifiers result) {
            super.onPostExecute(result);

            dismissProgressDialog();

            if (result != null) {
                optionList.clear();
                if (result.getOptionGroup() != null) {
                    optionList.addAll(result.getOptionGroup());
                }

                updatedOptionList.clear();
                if (result.getOptionGroup() != null) {
                    updatedOptionList.addAll(result.getOptionGroup());
                    // Default items are recorded and auto-continue ids collected only when groups
                    // are present.
                    DefaultItemManager.saveDefaultItemsInManager(result.getOptionGroup());
                    checkAutoContinueDatas(result.getOptionGroup());
                }
            }
            disclaimerLayout(optionList);
            addItemQuantityAdapter.notifyDataSetChanged();
            expandAllChildView();
            checkIfModifiersAvailable(optionList);
            buttonVisibilitySetting(addItemQuantityAdapter.buttonVisibilityFunction() || isEditItemForOLO || addItemQuantityAdapter.containDefalutSelection());

        }
    }

    /**
     * Runs the same checks as initModifierCalculation in doInBackground and acts on them in
     * onPostExecute. Unlike the Completable path, a failed mandatory check with no min or max
     * group closes the dialog without a message.
     */
    public class LoadModifierDatas extends AsyncTask<Void, Void, Void> {
        OptionGroup miniSelectionGroup, maxSelectionGroup;
        String modifierString = "", productId = "";
        boolean validationValue = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            createProgressDialog();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            saveRecipient(getRecipientNameEditText());
            validationValue = isValidForMandatoryFields();
            saveSpecialInstruction(getSpecialInstructionEditText());
            miniSelectionGroup = inValidMiniSelectionProductName();
            maxSelectionGroup = invalidMaxSelectionProductName();
            if (validationValue) {
                modifierString = getSelectedOptionIds(updatedOptionList);
                productId = getProductId();

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dismissProgressDialog();

            if (miniSelectionGroup == null) {
                if (maxSelectionGroup == null) {
                    if (validationValue) {
                        addProductToBasket(productId, modifierString);
                    }
                } else {
                    String selectionCount = "Please select between " + (!TextUtils.isEmpty(maxSelectionGroup.getMinSelects()) ? maxSelectionGroup.getMinSelects() : "1") + " and " + maxSelectionGroup.getMaxSelects() + " options for " + maxSelectionGroup.getDescription();
                    showSingleButtonAlertDialog(null, "", "Oops", selectionCount, "Ok", null);
                }
            } else {
                String selectionCount = "Please select minimum " + (!TextUtils.isEmpty(miniSelectionGroup.getMinSelects()) && !miniSelectionGroup.getMinSelects().equalsIgnoreCase("null") ? miniSelectionGroup.getMinSelects() : "1") + " options for " + miniSelectionGroup.getDescription();
                showSingleButtonAlertDialog(null, "", "Oops", selectionCount, "Ok", null);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            dismissProgressDialog();
        }
    }

    /**
     * Main-thread version of ProgressAsyncTask. It parses the saved selected-item JSON, regroups
     * toppings, fills both lists, records defaults and auto-continue ids, then refreshes the
     * disclaimer, list, label and button. Any exception is logged, and the rest of the refresh is
     * skipped.
     */
    private void loadModifierFromManager(){


        try {
            Type type = new TypeToken<Modifiers>() {
            }.getType();
            Modifiers modifiers = null;
            modifiers = new Gson().fromJson(getSelectedItem(), type);
            Modifiers updatedToppingModifier = ToppingGrouper.getUpdatedToppingModifier(modifiers);
            modifiers = updatedToppingModifier;


            if (modifiers != null) {
                optionList.clear();
                if (modifiers.getOptionGroup() != null) {
                    optionList.addAll(modifiers.getOptionGroup());
                }

                updatedOptionList.clear();
                if (modifiers.getOptionGroup() != null) {
                    updatedOptionList.addAll(modifiers.getOptionGroup());
                    DefaultItemManager.saveDefaultItemsInManager(modifiers.getOptionGroup());
                    checkAutoContinueDatas(modifiers.getOptionGroup());
                }
            }
            disclaimerLayout(optionList);
            addItemQuantityAdapter.notifyDataSetChanged();
            expandAllChildView();
            checkIfModifiersAvailable(optionList);
            buttonVisibilitySetting(addItemQuantityAdapter.buttonVisibilityFunction() || isEditItemForOLO || addItemQuantityAdapter.containDefalutSelection());

        }catch (Exception e){
            Log.e("ProgressAsyncTask",""+e.toString());
            e.printStackTrace();
        }
    }

    /**
     * The break leaves only the inner loop, so later groups are still scanned, though the result
     * can no longer change.
     */
    private void checkIfModifiersAvailable(ArrayList<OptionGroup> optionLists) {
        if (optionLists != null) {
            for (int i = 0; i < optionLists.size(); i++) {
                if (optionLists.get(i).getOptions() != null) {
                    for (int j = 0; j < optionLists.get(i).getOptions().size(); j++) {
                        if (optionLists.get(i).getOptions().get(j).getModifiers() != null && optionLists.get(i).getOptions().get(j).getModifiers().size() > 0) {
                            isModifiersAvailable = true;
                            break;
                        }
                    }
                }
            }
        }
    }
    /**
     * With no option groups the disclaimer block is shown with both texts; otherwise it is hidden.
     */
    private void disclaimerLayout(ArrayList<OptionGroup> optionGrpList) {
        if(optionGrpList.size()==0){
            if (linearLayoutdisclaimer!=null&&disclaimerDescText!=null){
                linearLayoutdisclaimer.setVisibility(View.VISIBLE);
                disclaimerDescText.setText(disclaimerDes);}

            if (linearLayoutdisclaimer!=null&&disclaimerDescText1!=null){
                linearLayoutdisclaimer.setVisibility(View.VISIBLE);
                disclaimerDescText1.setText(disclaimerDes1);}
        }else{
            if (linearLayoutdisclaimer!=null) {
                linearLayoutdisclaimer.setVisibility(View.GONE);
            }
        }
    }

/**
 * Checks only the first option group. Its minimum and maximum, with non-numeric text counted as 0,
 * are passed to the adapter's check. No groups gives true.
 */
private boolean buttonVisibilityFunctionFromActivity(){
    if(optionList != null && optionList.size()>0) {
                OptionGroup Group = optionList.get(0);
                int minSelection = 0;
                int maxSelection = 0;
                boolean isMandatory;

                if (Group.getMinSelects() != null && !TextUtils.isEmpty(Group.getMinSelects())) {
                    try {
                        minSelection = Integer.parseInt(Group.getMinSelects());
                    } catch (Exception e) {
                        minSelection = 0;
                    }
                }
                if (Group.getMaxSelects() != null && !TextUtils.isEmpty(Group.getMaxSelects())) {
                    try {
                        maxSelection = Integer.parseInt(Group.getMaxSelects());
                    } catch (Exception e) {
                        maxSelection = 0;
                    }
                }
                isMandatory = Group.isMandatory();
                return addItemQuantityAdapter.checkModifierSelectedOptions(minSelection, maxSelection, isMandatory, 0);
    }
    return true;
}

    /**
     * Applies a count change for one sub-item of a catering selection group. A counted group
     * accepts the change only while the group total stays within the per-unit maximum times the
     * item quantity. With a maximum of "4" and quantity 2 the cap is 8: a sum of 7 plus 1 gives 8
     * and is accepted, while a sum of 8 plus 1 gives 9, so the group count stays 8 and the
     * sub-item is unchanged. Other groups take the new count and subtract groupCurrentQuantity
     * from the group count.
     */
    public void AddItemCountToAdapter(int groupPosition, int childPosition, int count, String orderType,int CurrentQuantity, int groupCurrentQuantity){
        int sum = 0;
        int total = 0;
        List<Integer> listWithCount = new ArrayList<>();
        if (orderType.equalsIgnoreCase(KeyStrings.countedInputType())) {
            for (int q = 0; q < groupItems.getSelectionGroups().get(groupPosition).getSubItems().size(); q++)
                sum += Math.round(Float.parseFloat(groupItems.getSelectionGroups().get(groupPosition).getSubItems().get(q).getQuantity()));
            total = sum + groupCurrentQuantity;
        }
        String item_count = String.valueOf(count);
        int p = groupItems.getSelectionGroups().get(groupPosition).getCurrentQuantity();
        System.out.println(BasketKeys.countLogPrefix()+p+ AppStringKeys.countLogSeparator()+count+ AppStringKeys.countLogSeparator()+groupCurrentQuantity);
        if(orderType.equals(KeyStrings.countedInputType())) {
            if (total > Math.round(Float.parseFloat(groupItems.getSelectionGroups().get(groupPosition).getMaxQuanity())) * CurrentQuantity) {
                groupItems.getSelectionGroups().get(groupPosition).setCurrentQuantity(sum);
            } else {
                groupItems.getSelectionGroups().get(groupPosition).setCurrentQuantity(total);
                groupItems.getSelectionGroups().get(groupPosition).getSubItems().get(childPosition).setQuantity(item_count);
            }
        }
        else {
            groupItems.getSelectionGroups().get(groupPosition).getSubItems().get(childPosition).setQuantity(item_count);
            groupItems.getSelectionGroups().get(groupPosition).setCurrentQuantity(p-groupCurrentQuantity);
        }

        System.out.println(AppStringKeys.currentCountPrefix()+ groupItems.getSelectionGroups().get(groupPosition).getCurrentQuantity());
        cateringModifiersExtrasAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a non-cancelable custom dialog with one button. The title text is set but its view is
     * hidden. The listener may be null, and the button dismisses the dialog before calling it.
     */
    public void showSingleButtonAlertDialog(final Object object, final String tag, String title, String message, String buttonText, final SingleButtoDialogListener singleButtoDialogListener) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_single_alertpop, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogFragmentStyle);
        TextView titleTextView = dialogView.findViewById(R.id.oops_text);
        titleTextView.setText(title);
        titleTextView.setVisibility(View.GONE);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, titleTextView);
        TextView messageTextView = dialogView.findViewById(R.id.explanation_text);
        messageTextView.setText(message);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, messageTextView);
        ((TextView) dialogView.findViewById(R.id.confirm_btn)).setText(buttonText);
        ((TextView) dialogView.findViewById(R.id.confirm_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                if (singleButtoDialogListener != null) {
                    singleButtoDialogListener.onConfirmCliced(object, tag);
                }
            }
        });
        builder.setView(dialogView);
        alertDialog = builder.create();
        alertDialog.setCancelable(false);
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().getAttributes().alpha = 0.9f;
        }
        alertDialog.show();
    }

    /**
     * Builds the two-button dialog with a visible title. Both buttons dismiss the dialog and then
     * call the listener, which must not be null. The dialog is shown only when its window exists.
     */
    public void showDoubleButtonAlertDialog(final Object object, final String tag, String title, String message, String confirmText, String cancelText, final SingleButtoDialogListener singleButtoDialogListener) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_double_popup_alert, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogFragmentStyle);
        builder.setView(dialogView);
        TextView confirmButton = dialogView.findViewById(R.id.confirm_btn);
        confirmButton.setText(confirmText);
        TextView titleTextView = dialogView.findViewById(R.id.oops_text);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, titleTextView);
        titleTextView.setText(title);
        titleTextView.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteConfirmationDialog.dismiss();
                singleButtoDialogListener.onConfirmCliced(object, tag);
            }
        });
        TextView messageTextView = dialogView.findViewById(R.id.explanation_text);
        messageTextView.setText(message);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, messageTextView);
        ((TextView) dialogView.findViewById(R.id.cancel_btn)).setText(cancelText);
        ((TextView) dialogView.findViewById(R.id.cancel_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteConfirmationDialog.dismiss();
                singleButtoDialogListener.onCancellCliced(object, tag);
            }
        });
        AlertDialog dialog = builder.create();
        deleteConfirmationDialog = dialog;
        if (dialog != null && dialog.getWindow() != null) {
            deleteConfirmationDialog.setCancelable(false);
            deleteConfirmationDialog.getWindow().getAttributes().alpha = 0.9f;
            deleteConfirmationDialog.show();
        }
    }

    /**
     * Like showDoubleButtonAlertDialog, but the title is hidden and the listener runs before the
     * dialog is dismissed. Confirm also tells EditFlowManager not to show the clear alert again.
     */
    public void showItemClearAlertDialog(final Object object, final String tag, String title, String message, String confirmText, String cancelText, final SingleButtoDialogListener singleButtoDialogListener) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_double_popup_alert, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogFragmentStyle);
        builder.setView(dialogView);
        TextView confirmButton = dialogView.findViewById(R.id.confirm_btn);
        confirmButton.setText(confirmText);
        TextView titleTextView = dialogView.findViewById(R.id.oops_text);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, titleTextView);
        titleTextView.setText(title);
        titleTextView.setVisibility(View.GONE);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                singleButtoDialogListener.onConfirmCliced(object, tag);
                deleteConfirmationDialog_new.dismiss();
                EditFlowManager.getInstance().setWantToShowClearAlert(false);
            }
        });
        TextView messageTextView = dialogView.findViewById(R.id.explanation_text);
        messageTextView.setText(message);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, messageTextView);
        TextView cancelButton = dialogView.findViewById(R.id.cancel_btn);
        cancelButton.setText(cancelText);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                singleButtoDialogListener.onCancellCliced(object, tag);
                deleteConfirmationDialog_new.dismiss();
            }
        });
        deleteConfirmationDialog_new = builder.create();
        deleteConfirmationDialog_new.setCancelable(false);
        deleteConfirmationDialog_new.getWindow().getAttributes().alpha = 0.9f;
        deleteConfirmationDialog_new.show();
    }

    /**
     * Returns null when no restaurant JSON is stored or it cannot be parsed. When the JSON holds a
     * non-empty restaurants array its first entry is parsed; otherwise the object itself is. The
     * current provider's name is passed to the parser.
     */
    public Restaurant getRestaurantObject() {
        if (!Utils.isRestaurantObjectAvailable()) {
            return null;
        }
        String restaurantJson = Utils.getRestaurantObject();
        try {
            JSONObject restaurantObject = new JSONObject(restaurantJson);
            JSONArray restaurantArray = restaurantObject.optJSONArray(ConstantStrings.restaurantsArrayKey());
            return RestaurantJSON.fromJSON(ApiProvider.getApiCurrentProvider().toString(),
                    restaurantArray != null && restaurantArray.length() > 0 ? restaurantArray.optJSONObject(0) : restaurantObject);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Lets other components show or hide this screen's loading dialog.
     */
    @Override
    public void onCustomLoad(boolean requestToLoad) {
        if (requestToLoad)
            createProgressDialog();
        else
            dismissProgressDialog();
    }

    /**
     * Starts the Intent with request code 1, so its result goes through the option-screen branch
     * of onActivityResult.
     */
    @Override
    public void onCustomIntentSharing(Intent intentData) {
        if (intentData != null)
            startActivityForResult(intentData,1);
    }

    /**
     * Clears focus from the focused view when the user starts dragging the list.
     */
    protected class MyScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {

                View currentFocusView = getCurrentFocus();
                if (null != currentFocusView) {
                    currentFocusView.clearFocus();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    }

    /**
     * Clears catering choices after a quantity change. Top-level sub-items with a quantity above 0
     * get the default value, and their group count is set to 0; a group where nothing was chosen
     * keeps its count. The groups of every nested item are reset fully.
     */
    private void setDefaultValueForQuantity(){
        for (int p=0; p<groupItems.getSelectionGroups().size(); p++) {
            for (int q = 0; q < groupItems.getSelectionGroups().get(p).getSubItems().size(); q++) {
                int quantity = Math.round(Float.parseFloat(groupItems.getSelectionGroups().get(p).getSubItems().get(q).getQuantity()));
                if (quantity > 0) {
                    groupItems.getSelectionGroups().get(p).getSubItems().get(q).setQuantity(ConstantStrings.defaultQuantityValue());
                    groupItems.getSelectionGroups().get(p).setCurrentQuantity(0);
                }
            }
        }
        for (int l=0; l<groupItems.getItems().size(); l++) {
            for (int n = 0; n < groupItems.getItems().get(l).getSelectionGroups().size(); n++) {
                groupItems.getItems().get(l).getSelectionGroups().get(n).setCurrentQuantity(0);
                for (int m = 0; m < groupItems.getItems().get(l).getSelectionGroups().get(n).getSubItems().size(); m++) {
                    groupItems.getItems().get(l).getSelectionGroups().get(n).getSubItems().get(m).setQuantity(ConstantStrings.defaultQuantityValue());
                }
            }
        }
    }
    /**
     * Resets only top-level sub-items with a quantity above 0, setting them to "0" and their group
     * counts to 0. Nested items are left as they are.
     */
    private void setDefaultValueForAllQuantity() {
        for (int p=0; p<groupItems.getSelectionGroups().size(); p++) {
            for (int q = 0; q < groupItems.getSelectionGroups().get(p).getSubItems().size(); q++) {
                int quantity = Math.round(Float.parseFloat(groupItems.getSelectionGroups().get(p).getSubItems().get(q).getQuantity()));
                if (quantity > 0) {
                    groupItems.getSelectionGroups().get(p).getSubItems().get(q).setQuantity("0");
                    groupItems.getSelectionGroups().get(p).setCurrentQuantity(0);
                }
            }
        }
    }
}
