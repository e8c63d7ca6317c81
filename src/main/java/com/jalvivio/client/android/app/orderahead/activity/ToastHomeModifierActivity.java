/*
 * Shows one menu item's modifier groups and lets the user set a quantity and choices, then adds
 * the item to an order basket or updates a product already in it. onCreate reads the stored screen
 * size, restaurant, store and intent extras. functionality then binds groups to an expandable
 * list, or for CYO salads to a second list with its own adapter. In the OLO edit flow the groups
 * come from LargeDataHandler; otherwise loadModifierFromManager parses them from JSON in
 * preferences. Customize buttons pass groups to sub-screens through ToastDataManager, while Add
 * validates, computes option ids on an io thread into ModifierStatusManager and builds the request
 * in addProductToBasket. Replies arrive in onResponse and onError by service type, and state is
 * shared through fields, static fields and preferences, so onCreate's call order matters.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.RequestManager;
import com.jalvivio.client.android.app.orderahead.ToastDataManager;
import com.jalvivio.client.android.app.orderahead.adapter.SelectedItemListAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.ToastCYOSaladAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.ToastHomeExpandableAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiBase;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.json.CreateBasketJSON;
import com.jalvivio.client.android.app.orderahead.api.json.MenuJSON;
import com.jalvivio.client.android.app.orderahead.api.json.ModifiersJSON;
import com.jalvivio.client.android.app.orderahead.api.json.RestaurantJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.Category;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.GroupItems;
import com.jalvivio.client.android.app.orderahead.api.model.Image;
import com.jalvivio.client.android.app.orderahead.api.model.Menu;
import com.jalvivio.client.android.app.orderahead.api.model.MetaData;
import com.jalvivio.client.android.app.orderahead.api.model.Modifiers;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroupToppings;
import com.jalvivio.client.android.app.orderahead.api.model.Product;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.custominterface.SingleButtoDialogListener;
import com.jalvivio.client.android.app.orderahead.custommanagers.CustomOloPreferenceManager;
import com.jalvivio.client.android.app.orderahead.custommanagers.EditFlowManager;
import com.jalvivio.client.android.app.orderahead.custommanagers.ModifierStatusManager;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.helper.LargeDataHandler;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.ToppingGrouper;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;
import com.jalvivio.client.android.app.volley.customapimanagers.CustomDialogManager;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.keys.MiscKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

/**
 * Implements tap handling, network replies, the edit flow callbacks and custom loading and
 * navigation callbacks; of the last group, onCustomIntentSharing and onScreenNavigate have empty
 * bodies here, so only onCustomLoad does anything.
 */
public class ToastHomeModifierActivity extends FragmentActivity implements View.OnClickListener, NetworkListener, EditFlowListener, CustomIntentLoader {

    public static final String MENU_DESCRIPTION_ARG = "MenuDescription";
    public static final String BACKGROUND_IMAGE_URL_ARG = "BackgroundImageUrl";
    public static final String BACKGROUND_IMAGE_BASE_URL = "BackgroundImageBaseUrl";
    public static final String MENU_NAME_ARG = "MenuName";

    public static final String PREV_MENU_NAME_ARG = "PrevMenuName";

    /**
     * Key under which the store object is put on the intent that opens PlaceOrderActivity in
     * addProductResponse's order-now route after a MayWeSuggest add.
     */
    public static final String STORE_ARG = "Store";

    /**
     * Preference key saveSpecialInstruction writes under; initModifierCalculation calls it with
     * the trimmed text of the special instruction field before the request is built.
     */
    private static final String SPECIAL_INSTRUCTION_ARG = "SpecialInstruction";

    private static final String PRODUCT_ID = "productid";

    /**
     * Preference key getQuantity reads, and addProductToBasket sends that stored text as the
     * quantity in the request body, so the value sent is whatever was last written under this key.
     */
    private static final String QUANTITY = "quantity";

    /**
     * Preference key shared by saveRecipient and getRecipient, so the trimmed name that
     * initModifierCalculation saves is the recipient that addProductToBasket puts into the request
     * body.
     */
    private static final String RECIPIENT = "recipient";

    private static final String OPTIONS = "options";

    /**
     * Passed to setTextScaleX in changeFontType, which stretches each glyph of the title to 1.2
     * times its normal width when the letter spacing resource flag is on; it does not add gaps
     * between letters.
     */
    private static final float LETTER_SPACING = (float) 1.2;

    public static final int OPTIONS_GROUPS_RESULT = 1;

    /**
     * Intent extra holding an int id, defaulting to -1 when absent, which setInitializeViews
     * passes to LargeDataHandler to fetch the option groups of the item being edited.
     */
    private static final String OPTIONS_GROUPS_ARG = "optionGroupEdit";

    /**
     * Intent extra with the menu product id for a reset; setInitializeViews copies it into
     * resetMenuProductId.
     */
    public static final String RESET_MENU_PRODUCT_ID = "menuresetProductID";

    /**
     * Intent extra with the menu product id of the item being edited; getMenuResponse compares it,
     * as text ignoring case, with each product id in the menu reply to find the product whose
     * header data to show.
     */
    public static final String EDIT_MENU_PRODUCT_ID = "menuProductID";

    /* OLO Preference */

    private static final String SERVICE_CHANNEL_ID = "serviceChannelId";

    private static final String DISTRIBUTION_TYPE = "distributionType";

    private static final String CUSTOMER_ID = "customerId";

    /**
     * Preference key getBasketId reads; isBasketIdAvailable treats an empty or missing value as
     * having no basket, which decides whether addProductToBasket adds directly or creates a basket
     * first.
     */
    private static final String BASKET_ID = "BasketID";

    private static final String NUMBER_OF_GUEST = "numberOfGuests";

    /**
     * Preference key behind isShowBasketScreen().
     */
    private static final String IS_SHOW_BASKET_SCREEN = "IsShowBasketScreen";

    private static final String FUL_FILLMENT_DATE_TIME = "fulfillmentDateTime";

    /* MM Preference */

    private static final String MM_ORDER_STATUS = "orderStatus";

    private static final String MM_PAYMENT_TYPE = "paymentType";

    private static final String MM_STORE_ID = "storeId";

    private static final String MM_BASKET_ID = "OrderID";


    // Items Preference

    private static final String SELECTED_ITEM = "SelectedItem";

    private static final String CHOICE_CUSTOM_FIELDS = "choicecustomfields";

    public static final String ITEM_NAME = "item_name";

    public static final String ITEM_PRICE = "itemprice";

    public static final String MAXIMUM_PRICE = "maximum_price";

    public static final String ITEM_CALORIES = "itemcalories";

    private static final String SPECIAL_INSTRUCTIONS = "specialinstructions";

    /**
     * Preference key behind getLastStoreID, whose value is put on the intents to the menu and
     * basket screens as the store id.
     */
    private static final String STORE_ID = "StoreId";

    private static final String TAG = "Jalvivio";
    public static final String CATERING_ITEM = "catering_item";
    public static final String FRONT_END_DESCRIPTION = "front_end_description";
    /**
     * Set from an intent extra in functionality; because it is static, the value of the most
     * recently opened item stays visible to any code that reads it, across instances of this
     * screen.
     */
    public static String frontEndDescription = "";
    /**
     * Static views assigned in setInitializeViews; onDestroy nulls each only when its context is
     * still this instance, so an older instance's teardown does not clear a newer instance's
     * views.
     */
    public static TextView descriptionTextView;
    public static TextView slideMenuTitleTextView;
    /**
     * Set to true when Continue to Customize is tapped while an OLO basket item is being edited;
     * nothing in this class sets it back.
     */
    public static boolean isEditFlowCustomizeCLicked;
    /**
     * onResume restores the Continue to Customize button only when isItemChanged and this flag are
     * both true; the add-to-basket and update-basket replies in onResponse set both to false.
     */
    public static boolean onbackPressed;
    public static boolean iseditItemQuantityUpdated;
    public static boolean isItemChanged;
    /**
     * Static copies of the edit product id and the OLO edit flag, read from the same intent extras
     * as the instance fields in setInitializeViews; getedit exposes the flag.
     */
    public static String editProductIDsub;
    public static boolean isEditItemForOLOsub;
    public static String FLOW_TYPE = "FlowType";
    public static String NORMAL_FLOW = "NormalFlow";
    public static String EDIT_FLOW = "EditFlow";
    public static String getFlowType = "nil";// Default has to be nil(NIL)
    /**
     * Set to false in onCreate, and again on each plus or minus tap for items whose grouped
     * sub-items are not in quantity mode.
     */
    public static boolean isModifierItemSelected;
    public static final String autoContinueKeyValue = "apps-auto-continue";
    public static int modifiersSelectionPosition = 0;

    public static final String EDIT_PRODUCT_ID = "editproductID";
    public static final String PRODUCT_QUANTITY = "productQuantity";

    /**
     * Static accessor for the OLO edit flag of the instance whose setInitializeViews ran last, so
     * code without a reference to this screen can ask whether an item is being edited.
     */
    public static boolean getedit() {
        return isEditItemForOLOsub;
    }
    ImageView slideMenuImageView, slideMenuspoonImageView;
    /* OpenDining Service apiService */
    ApiService apiService;
    /* Store object */
    private Store store;
    /* Restaurant object */
    private Restaurant restaurant;
    TextView quantityTitleTextView1,priceAndCaloriesTextView,tv_mediumPizzaDescriptionText,itemHintTextView;
    TextView quantityTitleTextView1Disable;
    TextView quantityValueTextView1,headerTitleTextView;
    TextView specialInstructionTitleTextView;
    ImageView plusButtonImageView1,minusButtonImageView1;
    RelativeLayout slideMenuLayout;
    ExpandableListView expandableListView, rl_sauceRecyclerView;
    ToastHomeExpandableAdapter toastHomeExpandableAdapter;
    ToastCYOSaladAdapter toastCYOSaladAdapter;
    Dialog gifDialog;
    /**
     * Lines of the last customize summary, set by both showContinueToCustomizeButton overloads
     * when they build one; the info icon's tap copies the reference into whole_selected_items.
     */
    String[] selected_items;
    String[] whole_selected_items;
    /**
     * Set only by checkToppingsselectedorNot, where true leads to enableAddtoOrderButton and false
     * to disableAddtoOrderButton; the field keeps its value between calls, so a call that finds no
     * Whole or Left/Right option reuses the previous result.
     */
    boolean disableAddtoOrderButton;
    LinearLayout li_customizeinfoWindow, li_addtoorder,li_price_special,addButton;
    /**
     * The first three flags come from boolean resources in onCreate; isOloEnabled decides whether
     * the Add button runs the selection checks or shows the make-a-selection message.
     */
    private boolean isOloEnabled = false;
    private boolean isOlOProviderEnabled = false;
    private boolean isMMProviderEnabled = false;
    /**
     * Read only in addProductResponse, where true makes a MayWeSuggest add open PlaceOrderActivity
     * instead of just closing this screen.
     */
    private boolean isOrderNowClickedInMayWeSuggestFlow = false;
    /**
     * From the isEditItemForOLO extra; true means the screen edits a product already in the
     * basket, so addProductToBasket sends an update, and showContinueToCustomizeButton builds a
     * summary even without the single customization flag.
     */
    private boolean isEditItemForOLO = false;
    /**
     * From the isEditItemForOLOReset extra; it also sends addProductToBasket down the update path
     * and is forwarded to the customize screens.
     */
    private boolean isEditItemForOLOReset = false;
    /**
     * Ids of groups whose metadata carries the key MiscStringKeys.autoContinueMetadataKey(), filled by
     * checkAutoContinueDatas.
     */
    private Set<Long> autoContinueDatas = new HashSet<>();
    /**
     * Header message text; it starts as the appMessageDescription extra and getMenuResponse
     * replaces it with the first App-Message metadata value of the matching product.
     */
    String appMessageDescription = "";
    /**
     * Scratch value parsed from the quantity text on each plus or minus tap.
     */
    int quantityValue;
    //----------------------------------------------
    // Footer view
    private View footerView;
    TextView tv_customizeTitle;
    TextView tv_customizeChildList;
    ImageView img_editCustomizeItem;
    ImageView img_infoCustomizeItem;
    LinearLayout incrementdecrementbtn,detailLayout;
    Button btn_continuetocustomize;
    /**
     * Header image URL; it comes from an intent extra or is built in getMenuResponse as the menu
     * image path plus file name, and is forwarded to both customize screens.
     */
    private String backgroundImageURl;
    private String menuDescription;
    LinearLayout li_continuetocustomize;
    TextView disclaimerHeaderTitle, disclaimerDescText1, disclaimerDescText2;
    // Header view
    private View headerView;
    LinearLayout menuImageBackgroundLinearLayout,li_disclaimer;
    private ProgressDialog mProgressDialog;
    /**
     * Disclaimer texts copied from AppUtil in onCreate; disclaimerLayout shows disclaimerDes in
     * the footer.
     */
    String disclaimerDes, disclaimerDes1;
    EditText recipientNameEditText,specialInstructionEditText;
    boolean isCaloriesEnabled,isItemNameEnabled,isSpecialInsEnabled;
    /**
     * Special instruction length limit from the restaurant; functionality replaces 0 with 255
     * before limiting the field.
     */
    long specialInsMaxLenght;
    private Gson gson = new Gson();
    /**
     * Maximum price text from the intent, forwarded unchanged to the customize screens.
     */
    String maximumPrice = "";
    /**
     * Cost override label from the CostOverrideLabel extra; it is shown after the price when it
     * does not contain the null text and is forwarded to the next screens.
     */
    String specialCostOverrideLabel;
    private boolean isShowBasketScreen;
    /**
     * Stored screen height and width in pixels; setDynamicValues and the selected items popup
     * derive their sizes and margins as fractions of these two values.
     */
    int height;
    int width;
    /**
     * When both newDesignEnabled and isgifavailable are true, the loader is gifDialog; otherwise
     * it is mProgressDialog. createProgressDialog, dismissProgressDialog and getMenuResponse all
     * branch on this pair.
     */
    boolean newDesignEnabled;
    boolean isgifavailable;
    /**
     * Shared by both single-button dialog methods; each call replaces the reference, and the
     * button dismisses whichever dialog the field holds at the moment of the tap.
     */
    AlertDialog alertDialog = null;
    AlertDialog deleteConfirmationDialog_new;
    /**
     * From the resetitem extra; while true, the summary text is left empty so Continue to
     * Customize shows, and taps on the edit icon or Continue to Customize set it back to false.
     */
    private boolean isresetitemOLO = false;
    /**
     * Option groups of the item being edited, fetched from LargeDataHandler with the id from the
     * intent; the code checks for null before use because no data may be stored under that id.
     */
    ArrayList<OptionGroup> optionGroupsEdit =  new ArrayList<>();


    /**
     * Sets up the screen in a fixed order: preferences first, then flags and extras, views, sizes,
     * listeners, fonts, list content and finally the Add button state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because a window feature can no longer be requested once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cleared so that createProgressDialog may show a loader for the calls made during
        // startup.
        isScreenMinimized=false;
        setContentView(R.layout.activity_toast_home_modifier);
        disclaimerDes = AppUtil.desclaimerStr;
        disclaimerDes1 = AppUtil.desclaimerStr1;


        // The preference manager is created on first use; myPref must be set here before
        // setInitializeViews, which reads the stored Store JSON and many flags through it.
        if(CustomOloPreferenceManager.getInstance()==null){
            CustomOloPreferenceManager.createInstance(this);
        }
        myPref = CustomOloPreferenceManager.getInstance().getSharedPreferences();
        // Screen size saved earlier under ScreenHeight and ScreenWidth; setDynamicValues derives
        // every margin and size from these two values.
        height=myPref.getIntValue("ScreenHeight");
        width=myPref.getIntValue("ScreenWidth");
        myPref.setBooleanValue("isHideCustomlayouts", false);

        // Gift card selections are cleared every time this screen opens.
        Utils.clearSelectedGiftCardAmount();
        Utils.clearGiftCardDetails();
        // The activity is passed as both context and network listener, so every reply comes back
        // through onResponse or onError together with the service type.
        apiService = new ApiService(this, this, this.getClass().getSimpleName());
        isOloEnabled=getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable);
        isOlOProviderEnabled = getResources().getBoolean(R.bool.is_native_olo_enabled);
        isMMProviderEnabled = getResources().getBoolean(R.bool.is_monkey_media_enabled);
        isgifavailable = AppUtil.isGifAvaialble(ToastHomeModifierActivity.this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        // Created up front so the first createProgressDialog call in gif mode finds a dialog to
        // show.
        gifDialog = AppUtil.showValidSelectionDialog(this);
        isModifierItemSelected =false;
        Intent toppingsPriceIntent = getIntent();
        // Read before setInitializeViews, which needs cyosalad to choose between the two list
        // views.
        specialCostOverrideLabel =toppingsPriceIntent.getStringExtra("CostOverrideLabel");
        appMessageDescription = toppingsPriceIntent.getStringExtra("appMessageDescription");
        cyosalad = toppingsPriceIntent.getBooleanExtra("cyosalad",false);

        // Order matters: setInitializeViews finds views and reads flags, setDynamicValues and
        // setOnClickListeners need those views, functionality builds adapters from the flags and
        // lists, and showbuttonvisibiltiy below inspects the list functionality filled.
        setInitializeViews();
        setDynamicValues();
        setOnClickListeners();
        changeFontType();
        updatedMenuVisibility();
        functionality();
        // Accessibility labels; the quantity label includes the current value and is rebuilt on
        // every plus or minus tap.
        AppUtil.setADALabelWithRoleAndHeading(btn_continuetocustomize, getResources().getString(R.string.double_tap_to_customize), "", false);
        AppUtil.setADALabelWithRoleAndHeading(minusButtonImageView1, getResources().getString(R.string.decrease_quantity), "", false);
        AppUtil.setADALabelWithRoleAndHeading(plusButtonImageView1, getResources().getString(R.string.increase_quantity), "", false);
        AppUtil.setADALabelWithRoleAndHeading(quantityValueTextView1, getResources().getString(R.string.item_quantity) + quantityValueTextView1.getText().toString(), "", false);
        // The quantity and Add views are made focusable and announced as focused so screen readers
        // land on them first.
        quantityValueTextView1.setFocusable(true);
        quantityValueTextView1.setFocusableInTouchMode(true);
        quantityValueTextView1.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        quantityValueTextView1.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        li_addtoorder.setFocusable(true);
        li_addtoorder.setFocusableInTouchMode(true);
        li_addtoorder.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        li_addtoorder.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        // Runs last because it inspects optionList after functionality has loaded it.
        showbuttonvisibiltiy();
    }

    /**
     * Read from integer resources in setInitializeViews; minQuantityValue is both the lowest
     * allowed quantity and the step that plus and minus add or remove.
     */
    int minQuantityValue;
    int maxQuantityValue;
    /**
     * Item title from the intent with GeneralStringKeys.menuNameRecipePrefix() removed; shown in
     * the title bar, used in the popup title and forwarded to the customize screens.
     */
    private String menuName;

    /**
     * Finds the views, inflates the list header and footer, reads restaurant settings and edit
     * extras, and starts the menu request in the edit and reset flows.
     */
    private void setInitializeViews(){
        CustomDialogManager.initCustomDailog(this);
        imageLoader = RequestManager.getInstance(this).getImageLoader();
        // Fresh lists on each call; in the OLO edit flow optionList is later replaced by
        // optionGroupsEdit.
        optionList = new ArrayList<>();
        updatedOptionList = new ArrayList<>();
        selectedIds = new ArrayList<>();
        // Initializing Views
        slideMenuLayout = (RelativeLayout) findViewById(R.id.slideMenuLayout);
        slideMenuImageView = findViewById(R.id.slideMenuImageView);
        slideMenuTitleTextView = findViewById(R.id.slideMenuTitleTextView);
        slideMenuspoonImageView = (ImageView) findViewById(R.id.slideMenuspoonImageView);
        // Inflate the header view
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent; both are attached later as the list's header and footer, so
        // the views found in them scroll with the list.
        headerView = inflater.inflate(R.layout.toast_add_item_header, null);
        // Inflate the footer view
        footerView = inflater.inflate(R.layout.toast_add_item_footer, null);
        itemHintTextView = (TextView) headerView.findViewById(R.id.itemHintTextView);
        detailLayout = (LinearLayout) headerView.findViewById(R.id.detailLayout);
        menuImageView = headerView.findViewById(R.id.menuImageView);
        menuImageBackgroundLinearLayout = headerView.findViewById(R.id.menuImageBackgroundLinearLayout);
        descriptionTextView = headerView.findViewById(R.id.descriptionTextView);
        priceAndCaloriesTextView = (TextView) headerView.findViewById(R.id.priceAndCaloriesTextView);
        li_price_special=(LinearLayout)headerView.findViewById(R.id.li_price_special);
        tv_mediumPizzaDescriptionText=(TextView) headerView.findViewById(R.id.tv_mediumPizzaDescriptionText);
        expandableListView = findViewById(R.id.expandableListView);
        rl_sauceRecyclerView = findViewById(R.id.rl_sauceRecyclerView);
        li_addtoorder=(LinearLayout)findViewById(R.id.li_addtoorder);
        //----------------------------------------------
        quantityTitleTextView1 = findViewById(R.id.quantityTitleTextView1);
        quantityTitleTextView1Disable = findViewById(R.id.quantityTitleTextView1Disable);
        minusButtonImageView1 = (ImageView) findViewById(R.id.minusButtonImageView1);
        quantityValueTextView1 = findViewById(R.id.quantityValueTextView1);
        plusButtonImageView1 = findViewById(R.id.plusButtonImageView1);
        incrementdecrementbtn = findViewById(R.id.incrementdecrementbtn);
        addButton = (LinearLayout) findViewById(R.id.addButton);
        ///----------footer views------
        li_continuetocustomize=footerView.findViewById(R.id.li_continuetocustomize);
        btn_continuetocustomize=footerView.findViewById(R.id.btn_continuetocustomize);
        li_customizeinfoWindow=footerView.findViewById(R.id.li_customizeinfoWindow);
        tv_customizeTitle=footerView.findViewById(R.id.tv_customizeTitle);
        tv_customizeChildList=footerView.findViewById(R.id.tv_customizeChildList);
        img_editCustomizeItem=footerView.findViewById(R.id.img_editCustomizeItem);
        img_infoCustomizeItem=footerView.findViewById(R.id.img_infoCustomizeItem);
        // ORs the underline flag into the existing paint flags so the other flags are kept.
        tv_customizeChildList.setPaintFlags(tv_customizeChildList.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        li_disclaimer = footerView.findViewById(R.id.li_disclaimer);
        disclaimerHeaderTitle = footerView.findViewById(R.id.disclaimerHeaderTitle);
        disclaimerDescText1 = footerView.findViewById(R.id.disclaimerDescText1);
        disclaimerDescText2 = footerView.findViewById(R.id.disclaimerDescText2);
        headerTitleTextView = footerView.findViewById(R.id.headerTitleTextView);
        recipientNameEditText = footerView.findViewById(R.id.recipientNameEditText);
        specialInstructionTitleTextView = footerView.findViewById(R.id.specialInstructionTitleTextView);
        specialInstructionEditText = footerView.findViewById(R.id.specialInstructionEditText);
        // Getting Restaurant Object
        Restaurant restObj=  getRestaurantObject();
        restaurant=restObj;
        if(restaurant!=null) {
            // Name of Item
            nameHint = restaurant.getProductRecipientNameLabel();
            if(TextUtils.isEmpty(nameHint)){
                nameHint = getString(R.string.add_item_recipient_name_hint_text);
            }
            // Max length of special Instruction
            specialInsMaxLenght=  restaurant.getSpecialInstructionsMaxLength();
            // Is calories Enabled
            if(restaurant.getShowCalories()!=null){
                isCaloriesEnabled=restaurant.getShowCalories();
            }else{
                isCaloriesEnabled=false;
            }
            // Is Name Enabled
            if(restaurant.getSupportsProductRecipientNames()!=null){
                isItemNameEnabled=restaurant.getSupportsProductRecipientNames();
            }else{
                isItemNameEnabled=false;
            }
            // Is Special Instruction Enabled.
            if(restaurant.getSupportsSpecialInstructions()!=null){
                isSpecialInsEnabled=restaurant.getSupportsSpecialInstructions();
            }else{
                isSpecialInsEnabled=false;
            }
        }
        if(getIntent()!=null){
            isEditItem = getIntent().getBooleanExtra("isEditItem", false);
            // Defaults to position 0 when the extra is absent.
            itemNumberToDelete = getIntent().getIntExtra("itemPositiontoDelete", 0);
            isFromMayWesuggest = getIntent().getBooleanExtra("isFromMayWesuggest", false);
            isEditItemForOLO=getIntent().getBooleanExtra("isEditItemForOLO", false);
            isEditItemFromSubModifier=getIntent().getBooleanExtra("isEditItemFromSubModifier", false);
            isresetitemOLO=getIntent().getBooleanExtra("resetitem", false);
            isEditItemForOLOsub=getIntent().getBooleanExtra("isEditItemForOLO", false);
            isEditItemForOLOReset=getIntent().getBooleanExtra("isEditItemForOLOReset", false);
            productQuantity =getIntent().getStringExtra(PRODUCT_QUANTITY);
            editProductID=getIntent().getStringExtra(EDIT_PRODUCT_ID);
            editProductIDsub=getIntent().getStringExtra(EDIT_PRODUCT_ID);
            editMenuProductId=getIntent().getStringExtra(EDIT_MENU_PRODUCT_ID);
            resetMenuProductId=getIntent().getStringExtra(RESET_MENU_PRODUCT_ID);
            editProductIdForReset=getIntent().getStringExtra("editProductIdForReset");
            // -1 is the id used when the extra is missing; the lookup result is cast to a list of
            // groups.
            int id = getIntent().getIntExtra(OPTIONS_GROUPS_ARG, -1);
            optionGroupsEdit = (ArrayList<OptionGroup>) LargeDataHandler.get().getLargeData(id);
        }

        // Only one of the two list views is visible; cyosalad also decides which adapter later
        // code reads the current selections from.
        if (cyosalad){
            expandableListView.setVisibility(View.GONE);
            rl_sauceRecyclerView.setVisibility(View.VISIBLE);
        }else {
            expandableListView.setVisibility(View.VISIBLE);
            rl_sauceRecyclerView.setVisibility(View.GONE);
        }


        // OLO Service call for Modifiers are Response.
        if(isEditItemForOLO == true && isresetitemOLO == false)
        {
            // OLO edit: the menu is requested so getMenuResponse can refresh price, calories and
            // image, the stored quantity is shown, toppings are marked from basket state, and the
            // edited groups become optionList and the shared customization list in
            // ToastDataManager.
            createProgressDialog();
            apiService.getMenuForRestaurant(ApiBase.APP_API_KEY, restaurant.getId());
            quantityValueTextView1.setText(productQuantity);
            // Marks topping selections on optionGroupsEdit before those same groups become
            // optionList, so the list shows the item's saved toppings.
            updatedOptionGroupfromBasket();
            optionList = optionGroupsEdit;
            ToastDataManager.getInstance().setCustomizationList(optionList);
        }
        else if(isresetitemOLO)
        {
            // A reset only refreshes header data from the menu; the groups come from
            // loadModifierFromManager in functionality, since the edit branch there requires
            // isresetitemOLO to be false.
            createProgressDialog();
            apiService.getMenuForRestaurant(ApiBase.APP_API_KEY, restaurant.getId());
        }
        minQuantityValue =  getResources().getInteger(R.integer.minQuantityValue);
        maxQuantityValue =  getResources().getInteger(R.integer.maxQuantityValue);

        // Store JSON saved in preferences under Store; when absent, store stays null and null is
        // forwarded to the next screens.
        String jsonStoreStr = myPref.getStringValue("Store");
        if(jsonStoreStr !=null){
            this.store = gson.fromJson(jsonStoreStr, Store.class);
        }
    }

    private boolean isEditItemFromSubModifier = false;

    /**
     * Records the ids of groups carrying the metadata key MiscStringKeys.autoContinueMetadataKey(). Groups without options
     * are skipped even if they carry the key.
     */
    private void checkAutoContinueDatas(List<OptionGroup> groups) {
        if (groups != null) {
            for (OptionGroup group : groups) {
                if (group != null && group.getOptions() != null) {
                    checkMetaDataArray(group.getMetadata(), group);
                }
            }
        }
    }

    /**
     * Callers pass group.getMetadata() as metaDataList, so the null check on the group's own
     * metadata guards the loop. Keys compare ignoring case, and a group with several matching
     * entries is still stored once because the field is a set.
     */
    public void checkMetaDataArray(List<MetaData> metaDataList, OptionGroup group) {
        if (group.getMetadata() != null) {
            for (MetaData data : metaDataList) {
                if (data != null && data.getKey().equalsIgnoreCase(MiscStringKeys.autoContinueMetadataKey())) {
                    autoContinueDatas.add(group.getId());
                }
            }
        }
    }

    /**
     * isEditItem makes onBackPressed finish this screen; isFromMayWesuggest sends
     * addProductResponse down the MayWeSuggest route.
     */
    private boolean isEditItem, isFromMayWesuggest;
    private int itemNumberToDelete;

    /**
     * Drops focus from whatever view has it, such as a footer text field, as soon as the user
     * starts dragging the list; the other scroll states are ignored.
     */
    protected class MyScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(final AbsListView view, final int scrollState) {
            if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {

                View v = getCurrentFocus();
                if (v != null)
                    v.clearFocus();

            }

        }

        @Override
        public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                             final int totalItemCount) {
            // The method is a mandatory override, but we do not need any implementation
        }

    }

    /**
     * Worked example with width 1080 and height 1920: horizontalMargin is (int)39.96 = 39,
     * spoonSize (int)93.31 = 93, titleBarHeight (int)172.61 = 172 and menuImageHeight (int)556.8 =
     * 556; every cast drops the fraction.
     */
    private void setDynamicValues(){
        // Sizes and margins are derived from the stored screen size.
        int titleBarHeight = (int) (height * 0.0899);
        int horizontalMargin = (int) (width * 0.037);
        int spoonSize = (int) (width * 0.0864);
        int menuImageHeight = (int) (height * 0.29);
        int footerHorizontalMargin = (int) (width * 0.037);
        int verticalMargin = (int) (height * 0.018);
        int smallVerticalMargin = (int) (height * 0.012);
        int descriptionMargin = (int) (width * 0.037);
        int descriptionRightMargin = (int) (height * 0.0149);
        int halfButtonWidth = (int) (width * 0.248);

        // Each cast requires the view's layout params to be LinearLayout params, that is a
        // LinearLayout parent; another parent type makes the cast throw ClassCastException.
        LinearLayout.LayoutParams infoWindowParams = (LinearLayout.LayoutParams) li_customizeinfoWindow.getLayoutParams();
        infoWindowParams.setMargins(0, verticalMargin, 0, verticalMargin);
        li_customizeinfoWindow.setLayoutParams(infoWindowParams);

        // include_item_title_view
        LinearLayout.LayoutParams slideMenuParams = (LinearLayout.LayoutParams) slideMenuLayout.getLayoutParams();
        slideMenuParams.height = titleBarHeight;
        slideMenuLayout.setLayoutParams(slideMenuParams);

        LinearLayout.LayoutParams spoonParams = (LinearLayout.LayoutParams) slideMenuspoonImageView.getLayoutParams();
        spoonParams.setMargins(horizontalMargin, 0, horizontalMargin, 0);
        spoonParams.width = spoonSize;
        spoonParams.height = spoonSize;
        slideMenuspoonImageView.setLayoutParams(spoonParams);

        // toast_add_item_header
        LinearLayout.LayoutParams menuImageParams = (LinearLayout.LayoutParams) menuImageView.getLayoutParams();
        menuImageParams.height = menuImageHeight;
        menuImageView.setLayoutParams(menuImageParams);

        LinearLayout.LayoutParams descriptionParams = (LinearLayout.LayoutParams) descriptionTextView.getLayoutParams();
        descriptionParams.setMargins(descriptionMargin, descriptionMargin, descriptionRightMargin, 0);
        descriptionTextView.setLayoutParams(descriptionParams);

        LinearLayout.LayoutParams priceParams = (LinearLayout.LayoutParams) priceAndCaloriesTextView.getLayoutParams();
        priceParams.setMargins(horizontalMargin, smallVerticalMargin, 0, smallVerticalMargin);
        priceAndCaloriesTextView.setLayoutParams(priceParams);

        LinearLayout.LayoutParams itemHintParams = (LinearLayout.LayoutParams) itemHintTextView.getLayoutParams();
        itemHintParams.setMargins(0, smallVerticalMargin, horizontalMargin, smallVerticalMargin);
        itemHintTextView.setLayoutParams(itemHintParams);

        LinearLayout.LayoutParams pizzaDescriptionParams = (LinearLayout.LayoutParams) tv_mediumPizzaDescriptionText.getLayoutParams();
        pizzaDescriptionParams.setMargins(horizontalMargin, smallVerticalMargin, horizontalMargin, smallVerticalMargin);
        tv_mediumPizzaDescriptionText.setLayoutParams(pizzaDescriptionParams);

        // toast_add_item_footer
        LinearLayout.LayoutParams headerTitleParams = (LinearLayout.LayoutParams) headerTitleTextView.getLayoutParams();
        headerTitleParams.setMargins(footerHorizontalMargin, verticalMargin, 0, 0);
        headerTitleTextView.setLayoutParams(headerTitleParams);

        LinearLayout.LayoutParams recipientParams = (LinearLayout.LayoutParams) recipientNameEditText.getLayoutParams();
        recipientParams.setMargins(footerHorizontalMargin, verticalMargin, footerHorizontalMargin, 0);
        recipientNameEditText.setLayoutParams(recipientParams);

        LinearLayout.LayoutParams specialTitleParams = (LinearLayout.LayoutParams) specialInstructionTitleTextView.getLayoutParams();
        specialTitleParams.setMargins(footerHorizontalMargin, verticalMargin, 0, 0);
        specialInstructionTitleTextView.setLayoutParams(specialTitleParams);

        LinearLayout.LayoutParams specialEditParams = (LinearLayout.LayoutParams) specialInstructionEditText.getLayoutParams();
        specialEditParams.setMargins(footerHorizontalMargin, verticalMargin, footerHorizontalMargin, verticalMargin);
        specialInstructionEditText.setLayoutParams(specialEditParams);

        // Toast Continue to Customize
        LinearLayout.LayoutParams customizeButtonParams = (LinearLayout.LayoutParams) btn_continuetocustomize.getLayoutParams();
        // The half width is truncated before doubling: 1080 * 0.248 = 267.84 gives 267, so the
        // button is 534 pixels wide rather than 535.
        customizeButtonParams.width = halfButtonWidth * 2;
        btn_continuetocustomize.setLayoutParams(customizeButtonParams);

        LinearLayout.LayoutParams disclaimerParams = (LinearLayout.LayoutParams) li_disclaimer.getLayoutParams();
        disclaimerParams.setMargins(0, smallVerticalMargin, 0, 0);
        li_disclaimer.setLayoutParams(disclaimerParams);

        LinearLayout.LayoutParams disclaimerHeaderParams = (LinearLayout.LayoutParams) disclaimerHeaderTitle.getLayoutParams();
        disclaimerHeaderParams.setMargins(horizontalMargin, smallVerticalMargin, horizontalMargin, smallVerticalMargin);
        disclaimerHeaderTitle.setLayoutParams(disclaimerHeaderParams);

        LinearLayout.LayoutParams disclaimerText1Params = (LinearLayout.LayoutParams) disclaimerDescText1.getLayoutParams();
        disclaimerText1Params.setMargins(horizontalMargin, 0, horizontalMargin, smallVerticalMargin);
        disclaimerDescText1.setLayoutParams(disclaimerText1Params);

        LinearLayout.LayoutParams disclaimerText2Params = (LinearLayout.LayoutParams) disclaimerDescText2.getLayoutParams();
        disclaimerText2Params.setMargins(horizontalMargin, horizontalMargin, horizontalMargin, smallVerticalMargin);
        disclaimerDescText2.setLayoutParams(disclaimerText2Params);
    }
    /**
     * Every listener is this activity, so all taps arrive in onClick and are told apart by view
     * id.
     */
    private void setOnClickListeners(){
        // List item_title_view
        slideMenuImageView.setOnClickListener(this);
        slideMenuspoonImageView.setOnClickListener(this);
        minusButtonImageView1.setOnClickListener(this);
        plusButtonImageView1.setOnClickListener(this);
        addButton.setOnClickListener(this);
        btn_continuetocustomize.setOnClickListener(this);
        tv_customizeChildList.setOnClickListener(this);
        img_infoCustomizeItem.setOnClickListener(this);
        img_editCustomizeItem.setOnClickListener(this);

    }
    /**
     * Validates updatedOptionList, which holds every group including customize groups, rather than
     * only the groups shown in the list.
     */
    public boolean isValidForMandatoryFields() {

       return isValidForMandatoryFields(this, updatedOptionList);

    }
    @Override
    public void onClick(View arg0) {
        // Back arrow; updatedMenuVisibility hides it at startup, so this branch runs only if the
        // view is shown again.
        if (arg0.getId() == R.id.slideMenuImageView) {
            onBackPressed();
        } else if (arg0.getId() == R.id.plusButtonImageView1) {
            // The quantity text must hold an integer or parseInt throws. Example with min 1 and
            // max 10: 3 becomes 4, while 10 stays 10 and the maximum message shows.
            quantityValue=Integer.parseInt(quantityValueTextView1.getText().toString());
            if(quantityValue<maxQuantityValue){
                quantityValueTextView1.setText(Integer.toString(quantityValue+minQuantityValue));
            }else{
                quantityValueTextView1.setText(Integer.toString(quantityValue));
                Utils.showerroralertdialogwithoutTitle(ToastHomeModifierActivity.this, MiscKeys.maximumQuantityPrefix() + maxQuantityValue + MiscKeys.quantityLimitSuffix());
            }
            // Stored in preferences after every tap, whether or not the value changed.
            saveQuantity(quantityValueTextView1.getText().toString());

            // When the first selection group's input type matches AppConstantKeys.quantityInputType(), any quantity
            // change resets every sub-item quantity to 0.
            if(groupItems != null && groupItems.getSelectionGroups().size()>0 && groupItems.getSelectionGroups().get(0).getInputType().equalsIgnoreCase(AppConstantKeys.quantityInputType()))
            {
                setDefaultValueForQuantity();
            }
            else  if (groupItems!=null && groupItems.getItems().size()>0) {
                if(isEditItem)
                {
                    iseditItemQuantityUpdated = true;
                }
                isModifierItemSelected =false;
            }

            AppUtil.setADALabelWithRoleAndHeading(quantityValueTextView1, getResources().getString(R.string.item_quantity) + quantityValueTextView1.getText().toString(), "", false);

        } else if (arg0.getId() == R.id.minusButtonImageView1) {
            // Example with min 1: 2 becomes 1, and at 1 the value stays and a message asks for at
            // least one item.
            quantityValue=Integer.parseInt(quantityValueTextView1.getText().toString());
            if(quantityValue>minQuantityValue){
                quantityValueTextView1.setText(Integer.toString(quantityValue-minQuantityValue));
            }else{
                Utils.showerroralertdialogwithoutTitle(this, ActivityKeys.selectAtLeastOneItemMessage());
            }
            saveQuantity(quantityValueTextView1.getText().toString());

            if(groupItems != null && groupItems.getSelectionGroups().size()>0 && groupItems.getSelectionGroups().get(0).getInputType().equalsIgnoreCase(AppConstantKeys.quantityInputType()))
            {
                setDefaultValueForQuantity();
            }
            else  if (groupItems!=null && groupItems.getItems().size()>0) {
                if(isEditItem)
                {
                    iseditItemQuantityUpdated = true;
                }
                isModifierItemSelected =false;
            }

            AppUtil.setADALabelWithRoleAndHeading(quantityValueTextView1, getResources().getString(R.string.item_quantity) + quantityValueTextView1.getText().toString(), "", false);

        } else if (arg0.getId() == R.id.tv_customizeChildList) {
            //Do Nothing
        } else if (arg0.getId() == R.id.img_editCustomizeItem) {
            // Blocks double taps, then clears the reset flag so the customize screens start from
            // the current selections.
            AppUtil.preventMultiClick(arg0);
            isresetitemOLO = false;
            infocustomize();

        } else if (arg0.getId() == R.id.img_infoCustomizeItem) {
            AppUtil.preventMultiClick(arg0);
            // For each group the collection runs once, at its first option equal to
            // ActivityKeys.homeModifierCheckedValue(); getSelectedCustomizationItemsforInfo then
            // walks all of that group's options, checked or not.
            String selectedItemsText = "";
            ArrayList<String> arrayList = new ArrayList<>();
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < optionList.size(); i++) {
                List<Option> option = optionList.get(i).getOptions();
                for (int k = 0; k < option.size(); k++) {
                    if (option.get(k).getChecked() != null && !TextUtils.isEmpty(option.get(k).getChecked()) && option.get(k).getChecked().equalsIgnoreCase(ActivityKeys.homeModifierCheckedValue())) {
                        // The builder is shared across groups, so the returned text holds
                        // everything collected so far, not only this group's names.
                        selectedItemsText = getSelectedCustomizationItemsforInfo(option, stringBuilder);
                        break;
                    }
                }
            }
            // One entry per line; showselecteditems_popup reads this list back from preferences to
            // fill its adapter.
            List<String> stringList = Arrays.asList(splitUsingNextLine(selectedItemsText));
            whole_selected_items = selected_items;
            myPref.setSelectedItemsList(stringList);
            showselecteditems_popup();
        } else if (arg0.getId() == R.id.slideMenuspoonImageView) {
            AppUtil.preventMultiClick(arg0);

            // Confirming opens MenuActivity with the restaurant's id and the store and then closes
            // this screen; cancelling leaves everything as it is.
            String navigationalert= getResources().getString(R.string.navigationalert);
            String confirmation= getResources().getString(R.string.confirmation);
            SingleButtoDialogListener singleButtonListener = new SingleButtoDialogListener() {
                @Override
                public void onConfirmCliced(Object payloadOut, String tag) {
                    Intent homeScreen = new Intent(ToastHomeModifierActivity.this, MenuActivity.class);
                    homeScreen.putExtra("storeId", restaurant.getId());
                    homeScreen.putExtra("store", store);
                    startActivity(homeScreen);
                    finish();
                }

                @Override
                public void onCancellCliced(Object payloadOUT, String tag) {

                }
            };
            showDoubleButtonAlertDialog(null, "", confirmation, navigationalert, GeneralStringKeys.navigationConfirmButton(), MiscKeys.cancelNoText(), singleButtonListener);

        } else if (arg0.getId() == R.id.btn_continuetocustomize) {
            AppUtil.preventMultiClick(arg0);
            // Editing an OLO item also sets the static customize-clicked flag before customize
            // runs.
            if (isEditItemForOLO == true) {
                ToastHomeModifierActivity.isEditFlowCustomizeCLicked = true;
            }
            isresetitemOLO = false;
            customize();

        } else if (arg0.getId() == R.id.addButton) {
            // Checks in order: network, then mandatory groups through isValidSelectionsDone when
            // OLO is enabled, then min and max counts; only when all pass is the quantity saved
            // and the background selection step started.
            AppUtil.preventMultiClick(arg0);
            if (Utils.isNetworkAvailable(this)) {
                if (isOloEnabled && (isValidSelectionsDone() == null)
                ) {
                    // Each call rescans optionList; the call below runs it again to get the same
                    // failing group for the message.
                    if (inValidMiniSelectionProductName() == null) {
                        saveQuantity(quantityValueTextView1.getText().toString());
                        getSelectedModifierDatas();
                    } else {
                        String sMsg = "";
                        OptionGroup menuSelItem = inValidMiniSelectionProductName();
                        if (menuSelItem != null) {
                            // A missing minimum falls back to 1 for the message, as elsewhere in
                            // this class. The maximum must be integer text here, or parseInt throws.
                            String minSelects = menuSelItem.getMinSelects();
                            // Example: minSelects "2", maxSelects "4" and description Sauce give
                            // the prefix, 2, the range joiner, 4, the product joiner and SAUCE.
                            int minItemSelection = (!TextUtils.isEmpty(minSelects) && !ActivityKeys.nullText().equalsIgnoreCase(minSelects)) ? Integer.parseInt(minSelects) : 1;
                            int maxItemSelection = Integer.parseInt(menuSelItem.getMaxSelects());
                            String productName = menuSelItem.getDescription().toUpperCase();
                            sMsg = ActivityKeys.selectMinimumPrefix() + minItemSelection + GeneralStringKeys.selectionRangeJoiner() + maxItemSelection + GeneralStringKeys.selectionProductJoiner() + productName.toUpperCase();
                        }
                        showSingleButton_withoutheader_AlertDialog("", "", sMsg, AppConstantKeys.selectionRangeButtonText(), null);
                    }
                } else {
                    // Reached when OLO is disabled or a mandatory group lacks a selection; only in
                    // the second case does the message name the group, otherwise the dialog text
                    // is empty.
                    String sMsg = "";
                    OptionGroup menuSelItem = isValidSelectionsDone();
                    if (menuSelItem != null) {
                        String productName = menuSelItem.getDescription().toUpperCase();
                        sMsg = MiscKeys.makeSelectionMessagePrefix() + productName;
                    }
                    showSingleButton_withoutheader_AlertDialog("", "", sMsg, GeneralStringKeys.selectionAlertOkButton(), null);

                }
            } else {
                Utils.showInternetConnectionAlertMsg(this);
            }
        }
    }
    /**
     * Opens the customize screens from the summary's edit icon. It gathers the customize groups,
     * counts their options not named MiscKeys.infoCustomizeOptionName(), and starts
     * ToastSubModifierActivity when more than one remains or ToastSingleDefaultSelectionActivity
     * otherwise; nothing starts when no customize group is found.
     */
    private void infocustomize() {

        String twoOptionGroupKey = MiscStringKeys.infoTwoOptionGroupPrefKey();
        // With two or more groups the customize groups were already split into customizationList,
        // so they are only cleaned; with fewer they are looked up under the checked options of the
        // adapter's list.
        if (optionList.size() >= 2) {
            myPref.setBooleanValue(twoOptionGroupKey, true);
        } else {
            myPref.setBooleanValue(twoOptionGroupKey, false);
        }
        if (myPref.getBooleanValue(twoOptionGroupKey)) {

            if (customizationList != null && !customizationList.isEmpty()) {
                for (int i = 0; i < customizationList.size(); i++) {
                    // Set once per group, so the last group's description is the menu name left in
                    // ToastDataManager.
                    ToastDataManager.getInstance().setMenuName(customizationList.get(i).getDescription());
                    List<Option> optionToRemove = customizationList.get(i).getOptions();
                    if (optionToRemove != null) {
                        List<Option> theNewList = new ArrayList<>();
                        for (Option option : optionToRemove) {
                            // Options whose name, with GeneralStringKeys.infoWhitespacePattern()
                            // matches removed, equals ActivityKeys.noCustomizationsOptionName()
                            // are dropped, and the group's option list is replaced in place.
                            if (option != null && !option.getName().replaceAll(GeneralStringKeys.infoWhitespacePattern(), "").equalsIgnoreCase(ActivityKeys.noCustomizationsOptionName())) {
                                theNewList.add(option);

                            }
                        }
                        customizationList.get(i).setOptions(theNewList);
                    }
                }

            }


        } else {
            /**
             * Check the selected parent product name (header) and get the selected options
             * from the "OPTIONS" column.
             */
            if (cyosalad){
                // Reads the adapter's updated list, which carries the user's current choices; the
                // adapter is created in functionality or loadModifierFromManager during onCreate.
                optionList = toastCYOSaladAdapter.getUpdatedOptionList();
            }else {
                optionList = toastHomeExpandableAdapter.getUpdatedOptionList();
            }


            if (optionList != null && !optionList.isEmpty()) {
                for (int i = 0; i < optionList.size(); i++) {
                    List<Option> options = optionList.get(i).getOptions();
                    // Cleared once per group, so only the customize groups found under the last
                    // group's options remain after the loop.
                    customizationList.clear();
                    if (options != null) {
                        for (Option option : options) {
                            // Only options whose checked value matches
                            // MiscKeys.infoCustomizeCheckedValue() ignoring case contribute, and
                            // each one's name becomes the menu name in turn.
                            if (option != null && MiscKeys.infoCustomizeCheckedValue().equalsIgnoreCase(option.getChecked())) {
                                ToastDataManager.getInstance().setMenuName(option.getName());
                                List<OptionGroup> modifier = option.getModifiers();
                                if (modifier != null && !modifier.isEmpty()) {
                                    for (OptionGroup group : modifier) {
                                        if (group != null && group.getDescription().equalsIgnoreCase(MiscKeys.customizeGroupDescription())) {
                                            customizationList.add(group);
                                        }
                                    }
                                }
                            }

                        }
                    }

                }
            }

        }

        // Options across all customize groups that are not named
        // MiscKeys.infoCustomizeOptionName() are gathered; their count picks the next screen.
        if (customizationList != null && !customizationList.isEmpty()) {

            List<Option> optionToRemove = new ArrayList<>();
            for (int i = 0; i < customizationList.size(); i++) {
                List<Option> options;
                options = customizationList.get(i).getOptions();
                if (options != null && !options.isEmpty()) {
                    for (Option option : options) {
                        if (option != null && !option.getName().equalsIgnoreCase(MiscKeys.infoCustomizeOptionName())) {
                            optionToRemove.add(option);
                        }
                    }
                }
            }

            int customSize = optionToRemove.size();
            String costOverrideKey = ActivityKeys.costOverrideLabelKey();
            String menuDescriptionKey = MiscKeys.menuDescriptionKey();
            String backgroundImageKey = ActivityKeys.backgroundImageUrlKey();
            String itemCaloriesKey = MiscKeys.itemCaloriesKey();
            String itemPriceKey = MiscStringKeys.infoItemPriceExtraKey();
            String maximumPriceKey = MiscKeys.maximumPriceKey();
            String resetItemKey = ActivityKeys.infoCustomizeResetItemKey();
            String menuNameKey = ActivityKeys.menuNameKey();
            String menuProductIdKey = GeneralStringKeys.menuProductIdExtra();
            String editItemForOloKey = GeneralStringKeys.editItemForOloExtra();
            String editItemForOloResetKey = MiscKeys.editItemForOloResetKey();
            String editProductIdForResetKey = ActivityKeys.infoCustomizeEditProductIdKey();

            if (customSize > 1) {
                // Clears topping selections on the gathered options before the groups go to
                // ToastDataManager, which the next screen reads along with the extras.
                disableSetSelectionForInfo(optionToRemove);
                ToastDataManager.getInstance().setCustomizationModifier(customizationList);
                ToastDataManager.getInstance().setOptionGroupList(optionList);
                Intent intent = new Intent(this,ToastSubModifierActivity.class);
                intent.putExtra(GeneralStringKeys.infoTitleExtra(), ActivityKeys.customizeScreenTitle());
                intent.putExtra(editItemForOloResetKey, isEditItemForOLOReset);
                intent.putExtra(editItemForOloKey, isEditItemForOLO);
                intent.putExtra(editProductIdForResetKey, editProductIdForReset);
                intent.putExtra(editProductIdForResetKey, editProductIdForReset);
                intent.putExtra(menuProductIdKey, editMenuProductId);
                // Copied into an ArrayList because putParcelableArrayListExtra takes that type,
                // which also requires OptionGroup to be Parcelable.
                ArrayList<OptionGroup> customization = new ArrayList<OptionGroup>(customizationList);
                intent.putParcelableArrayListExtra(AppConstantKeys.infoCustomizationListKey(), customization);
                intent.putExtra(AppConstantKeys.isEditItemKey(), true);
                Log.e(editItemForOloResetKey, isEditItemForOLOReset+"");
                Log.e(editProductIdForResetKey, editProductIdForReset+"");
                intent.putExtra(menuNameKey, menuName);
                intent.putExtra(resetItemKey, isresetitemOLO);
                intent.putExtra(maximumPriceKey, maximumPrice);
                intent.putExtra(itemPriceKey, itemPrice);
                intent.putExtra(itemCaloriesKey, itemCalories);
                intent.putExtra(backgroundImageKey, backgroundImageURl);
                intent.putExtra(menuDescriptionKey, menuDescription);
                intent.putExtra(costOverrideKey, specialCostOverrideLabel);
                startActivity(intent);
            } else {
                // With at most one option gathered, its modifiers become the customization data;
                // the loop overwrites on each pass, so only the last option would count.
                if (!optionToRemove.isEmpty()) {
                    ToastDataManager.getInstance().setOptionGroupList(optionList);
                    ArrayList<OptionGroup> customization;
                    for (Option singleOption : optionToRemove) {
                        customization = new ArrayList<OptionGroup>(singleOption.getModifiers());
                        ToastDataManager.getInstance().setCustomizationModifier(customization);
                    }
                }
                // Single-option route; the skipped-modifier extra tells the next screen it was
                // reached without the sub modifier screen.
                Intent intent = new Intent(this, ToastSingleDefaultSelectionActivity.class);
                intent.putExtra(MiscKeys.storeExtraKey(), store);
                String storeID = restaurant.getId();
                intent.putExtra(MiscStringKeys.storeIdExtraKey(), storeID);
                intent.putExtra(menuNameKey, menuName);
                intent.putExtra(editItemForOloKey, isEditItemForOLO);
                intent.putExtra(menuProductIdKey, editMenuProductId);
                intent.putExtra(editItemForOloResetKey, isEditItemForOLOReset);
                intent.putExtra(editProductIdForResetKey, editProductIdForReset);
                intent.putExtra(resetItemKey, isresetitemOLO);
                intent.putExtra(maximumPriceKey, maximumPrice);
                intent.putExtra(itemPriceKey, itemPrice);
                intent.putExtra(itemCaloriesKey, itemCalories);
                intent.putExtra(backgroundImageKey, backgroundImageURl);
                intent.putExtra(menuDescriptionKey, menuDescription);
                intent.putExtra(costOverrideKey, specialCostOverrideLabel);
                intent.putExtra(ActivityKeys.infoSkippedModifierExtraKey(), true);
                startActivity(intent);
            }
        }
    }

    /**
     * Resets selection quantities after the item quantity changes. A sub-item whose quantity
     * rounds above zero is set to "0" and its group's current quantity to 0: "1.6" rounds to 2 and
     * is reset, "0.4" rounds to 0 and stays. The second loop zeroes every item group and sub-item
     * without checking. Non-numeric quantity text makes parseFloat throw.
     */
    private void setDefaultValueForQuantity() {
        for(int i=0;i<groupItems.getSelectionGroups().size();i++)
        {
            for (int j=0;j<groupItems.getSelectionGroups().get(i).getSubItems().size();j++)
            {
                if(Math.round(Float.parseFloat(groupItems.getSelectionGroups().get(i).getSubItems().get(j).getQuantity()))>0)
                {
                    groupItems.getSelectionGroups().get(i).getSubItems().get(j).setQuantity("0");
                    groupItems.getSelectionGroups().get(i).setCurrentQuantity(0);
                }
            }
        }

        for(int i=0;i<groupItems.getItems().size();i++)
        {
            for (int j=0;j<groupItems.getItems().get(i).getSelectionGroups().size();j++)
            {
                groupItems.getItems().get(i).getSelectionGroups().get(j).setCurrentQuantity(0);
                for (int k=0;k<groupItems.getItems().get(i).getSelectionGroups().get(j).getSubItems().size();k++)
                {
                    groupItems.getItems().get(i).getSelectionGroups().get(j).getSubItems().get(k).setQuantity("0");
                }
            }
        }
    }

    /**
     * Fills the header from intent extras, then builds the list: the OLO edit flow binds
     * optionList, already the edited groups, and other flows load groups from preferences through
     * loadModifierFromManager. Finally it shows the recipient and special instruction fields when
     * the restaurant supports them.
     */
    private void functionality() {
        // An empty group list leaves nothing to choose, so Add to Order is enabled right away.
        if(optionList!=null && optionList.isEmpty()){
            enableAddtoOrderButton();
        }
        if (getIntent() != null) {

            menuName = getIntent().getStringExtra(GeneralStringKeys.menuNameExtra());
            maximumPrice = getIntent().getStringExtra(AppConstantKeys.maximumPriceKey());
            String itemPriceKey = MiscStringKeys.itemPriceExtraKey();
            // Parsed to a double for display; text that is not a number makes parseDouble throw.
            itemPrice = getIntent().getStringExtra(itemPriceKey);
            if(itemPrice != null && !TextUtils.isEmpty(itemPrice))
                itemPricee=Double.parseDouble(itemPrice);
            frontEndDescription =getIntent().getStringExtra(GeneralStringKeys.frontEndDescriptionExtra());
            if (!TextUtils.isEmpty(menuName)) {
                String removedText = GeneralStringKeys.menuNameRecipePrefix();
                // The prefix is removed wherever it appears in the name, not only at the start.
                if(menuName.contains(removedText)){
                    menuName = menuName.replace(removedText,"");
                }
                // Names longer than 25 characters get up to two unellipsized lines at 20sp so the
                // title is not cut off.
                if (menuName.length() > 25) {
                    slideMenuTitleTextView.setEllipsize(null);
                    slideMenuTitleTextView.setSingleLine(false);
                    slideMenuTitleTextView.setMaxLines(2);
                    slideMenuTitleTextView.setTextSize(20);
                }
                slideMenuTitleTextView.setText(Utils.convertUTF8ToString(menuName));
                AppUtil.setADALabelWithRoleAndHeading(slideMenuTitleTextView, slideMenuTitleTextView.getText().toString(), "", false);
                AppUtil.setADALabelWithRoleAndHeading(slideMenuImageView, getResources().getString(R.string.double_tab_to) +  MiscStringKeys.returnToMenuLabelSuffix(), "", false);
                AppUtil.setADALabelWithRoleAndHeading(slideMenuspoonImageView, getResources().getString(R.string.double_tap_to_ok_to_order_menu_ada), "", false);
                myPref.setStringValue(GeneralStringKeys.mainMenuPrefKey(), "" + menuName);

            }

            String groupItemsKey = MiscKeys.selectionGroupItemsKey();
            // groupItems is the copy that plus and minus taps reset; oldGroupItemsQuantity is read
            // from the same extra.
            groupItems = (GroupItems) getIntent().getSerializableExtra(groupItemsKey);

            oldGroupItemsQuantity =  (GroupItems) getIntent().getSerializableExtra(groupItemsKey);

            // Outside the OLO edit flow, description, price and calories come from the intent;
            // when editing, getMenuResponse fills them from the menu reply instead.
            if(!isEditItemForOLO)
            {
                menuDescription = getIntent().getStringExtra(MiscStringKeys.menuDescriptionExtraKey());
                if(menuDescription!=null && !TextUtils.isEmpty(menuDescription))
                    menuDescription = Utils.convertUTF8ToString(menuDescription);

                itemPrice = getIntent().getStringExtra(itemPriceKey);
                if(itemPrice != null && !TextUtils.isEmpty(itemPrice))
                    itemPricee=Double.parseDouble(itemPrice);
                itemCalories=getIntent().getStringExtra(AppConstantKeys.itemCaloriesKey());
            }

            String nullValue = AppConstantKeys.nullCaloriesText();
            // The price line shows when the price is positive, or when calories are enabled and
            // present. It is pricePrefix, the converted price, AppConstantKeys.priceCaloriesSeparator(), then the calories.
            if (itemPricee>0 || (isCaloriesEnabled && !TextUtils.isEmpty(itemCalories) && !itemCalories.equals(nullValue))){
                priceAndCaloriesTextView.setVisibility(View.VISIBLE);
                itemHintTextView.setVisibility(View.VISIBLE);
                String pricePrefix = MiscStringKeys.itemPricePrefix();
                if (isCaloriesEnabled && !TextUtils.isEmpty(itemCalories) && !itemCalories.equals(nullValue)) {
                    String price = "";
                    // Example: price 0 with calories enabled shows only the calories; a positive
                    // price shows pricePrefix, the converted price and the separator before them.
                    price = (itemPricee> 0)?(pricePrefix + Utils.convertToTwoDecimal(itemPricee)+AppConstantKeys.priceCaloriesSeparator()):"";
                    // Calories are left out when they contain the null text, a wider test than the
                    // equals check above.
                    price = price+((!itemCalories.contains(nullValue))?itemCalories:"");
                    priceAndCaloriesTextView.setText(price);
                } else {
                    String price = "";
                    // Reached only with a positive price, since the outer test otherwise needs
                    // calories; the line is the prefix and the converted price.
                    price = (itemPricee> 0)?(pricePrefix + Utils.convertToTwoDecimal(itemPricee) ):"";
                    priceAndCaloriesTextView.setText(price);
                }
            } else {
                priceAndCaloriesTextView.setVisibility(View.GONE);
                // The special price row is only hidden here; getMenuResponse is where it is shown
                // again.
                li_price_special.setVisibility(View.GONE);
            }
            if(appMessageDescription != null && !appMessageDescription.isEmpty())
            {
                tv_mediumPizzaDescriptionText.setText(appMessageDescription);
                tv_mediumPizzaDescriptionText.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(specialCostOverrideLabel)) {
                if (!specialCostOverrideLabel.contains(nullValue)) {
                    // The hint is GeneralStringKeys.itemHintSpace() followed by the label; a label
                    // containing the null text leaves the hint unchanged.
                    itemHintTextView.setText(GeneralStringKeys.itemHintSpace() + specialCostOverrideLabel);
                }
            }
            if (!TextUtils.isEmpty(menuDescription) ){
                descriptionTextView.setVisibility(View.VISIBLE);
                descriptionTextView.setText(menuDescription);
            }
            // An empty or missing URL leaves the header image area without a background.
            backgroundImageURl=getIntent().getStringExtra(AppConstantKeys.backgroundImageUrlKey());
            // Setting images.
            updateBackgroundImage(backgroundImageURl);



            if(isEditItemForOLO==true && isresetitemOLO == false) {
                // CYO salad edit: updatedOptionList gets the same groups for validation,
                // auto-continue ids are collected, and the salad adapter shows optionList with
                // every group expanded.
                if (cyosalad) {
                    if (optionList != null) {
                        updatedOptionList.clear();
                        if(optionGroupsEdit != null) {
                            updatedOptionList.addAll(optionGroupsEdit);
                            checkAutoContinueDatas(optionGroupsEdit);
                        }

                        toastCYOSaladAdapter = new ToastCYOSaladAdapter(this, optionList, rl_sauceRecyclerView);
                        rl_sauceRecyclerView.setAdapter(toastCYOSaladAdapter);
                        toastCYOSaladAdapter.notifyDataSetChanged();
                        // Header and footer are added after the adapter, so the item header sits
                        // above the groups and the footer below them.
                        rl_sauceRecyclerView.addHeaderView(headerView);
                        rl_sauceRecyclerView.addFooterView(footerView);

                        for(int i=0; i < toastCYOSaladAdapter.getGroupCount(); i++)
                            rl_sauceRecyclerView.expandGroup(i);
                        // Returning true consumes group clicks, so groups stay expanded.
                        rl_sauceRecyclerView.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
                        disclaimerLayout();
                    }
                } else {
                    // Groups not described as the customize group are collected here and shown by
                    // the list adapter.
                    ArrayList<OptionGroup> customizationList1 = new ArrayList<OptionGroup>();
                    String twoOptionGroupKey = AppConstantKeys.twoOptionGroupKey();
                    if (optionList.size() >= 2) {
                        myPref.setBooleanValue(twoOptionGroupKey, true);
                    } else {
                        myPref.setBooleanValue(twoOptionGroupKey, false);
                    }
                    String customizeDescription = GeneralStringKeys.customizeGroupDescription();
                    if (optionList != null && !optionList.isEmpty()) {
                        for (OptionGroup group : optionList) {
                            // Groups described as GeneralStringKeys.customizeGroupDescription() go to customizationList and drive
                            // the customize button; all others go to the list adapter.
                            // customizationList is not cleared first, so it keeps any groups added
                            // earlier.
                            if (!group.getDescription().equalsIgnoreCase(customizeDescription)) {
                                customizationList1.add(group);
                            } else {
                                customizationList.add(group);
                            }
                        }
                    }
                    // With two or more groups the customize groups stand on their own, so the
                    // summary or button is built from customizationList directly.
                    if (!customizationList.isEmpty() && myPref.getBooleanValue(twoOptionGroupKey)) {
                        showContinueToCustomizeButton(customizationList);
                    }
                    updatedOptionList.clear();
                    if (optionGroupsEdit != null) {
                        updatedOptionList.addAll(optionGroupsEdit);
                        checkAutoContinueDatas(optionGroupsEdit);
                    }
                    // For each checked option of a listed group, the first modifier group whose
                    // description contains the customize description builds the summary for that
                    // option.
                    for (OptionGroup group : customizationList1) {

                        List<Option> options = group.getOptions();

                        for (Option option : options)
                        {
                            if (option.getChecked().equals(GeneralStringKeys.customizationCheckedValue()))
                            {
                                if(option.getModifiers() != null && !option.getModifiers().isEmpty())
                                {
                                    List<OptionGroup> modifier = option.getModifiers();
                                    for(OptionGroup modifierGroup : modifier)
                                    {
                                        if(modifierGroup.getDescription().contains(customizeDescription))
                                        {
                                            ArrayList<OptionGroup> customize_label = new ArrayList<OptionGroup>();
                                            customize_label.add(modifierGroup);
                                            // previousOption is set to the same option right
                                            // before the call, so showContinueToCustomizeButton's
                                            // equality check holds and it takes the summary path.
                                            previousOption = option;
                                            showContinueToCustomizeButton(option, customize_label);
                                            // Stops scanning this option's modifiers after the
                                            // first customize group; other options are still
                                            // scanned.
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                    }

                    disclaimerLayout();
                    toastHomeExpandableAdapter = new ToastHomeExpandableAdapter(this, customizationList1, isEditItemForOLO);
                    expandableListView.setAdapter(toastHomeExpandableAdapter);
                    toastHomeExpandableAdapter.notifyDataSetChanged();
                    expandableListView.addHeaderView(headerView);
                    expandableListView.addFooterView(footerView);
                    // Expanding is posted to the view's message queue, so it runs after the
                    // adapter, header and footer are in place.
                    expandableListView.post(() -> {
                        for (int i1 = 0; i1 < toastHomeExpandableAdapter.getGroupCount(); i1++) {
                            expandableListView.expandGroup(i1);
                        }
                    });
                    expandableListView.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
                }
            }
            else
            {
                loadModifierFromManager();
            }

        }

        // Recipient name and special instructions appear only when the restaurant supports them;
        // otherwise they keep their layout visibility.
        if (isItemNameEnabled)
        {
            headerTitleTextView.setVisibility(View.VISIBLE);
            recipientNameEditText.setVisibility(View.VISIBLE);
            recipientNameEditText.setHint(nameHint);
        }
        if (isSpecialInsEnabled)
        {
            specialInstructionTitleTextView.setVisibility(View.VISIBLE);
            specialInstructionEditText.setVisibility(View.VISIBLE);
            if(specialInsMaxLenght == 0)
            {
                // Zero means no limit was given, so 255 characters are allowed.
                specialInsMaxLenght = 255;
            }
            Utils.updateEditTextLenght(specialInstructionEditText, (int) specialInsMaxLenght);
        }

    }

    /**
     * Clears the background first; with a URL it sets a white background and loads the image into
     * menuImageView, passing R.drawable.add_item_image as well. An empty or null URL leaves the
     * layout with no background.
     */
    public void updateBackgroundImage (String backgroundImageUrl) {
        menuImageBackgroundLinearLayout.setBackground(null);
        if (!TextUtils.isEmpty(backgroundImageUrl)) {
            menuImageBackgroundLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

            Utils.loadImage(this, backgroundImageUrl, menuImageView, R.drawable.add_item_image);
        }
    }

    /**
     * Recipient hint from the restaurant label or the default string resource, set in
     * setInitializeViews.
     */
    private String nameHint;

    private void changeFontType() {
        // setTextScaleX stretches each glyph's width rather than adding space between letters.
        if (getResources().getBoolean(R.bool.is_letter_spacing_applied)) {
            slideMenuTitleTextView.setTextScaleX(LETTER_SPACING);
        }
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, slideMenuTitleTextView,btn_continuetocustomize,disclaimerHeaderTitle);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, quantityValueTextView1,headerTitleTextView,descriptionTextView,specialInstructionTitleTextView,disclaimerDescText1,disclaimerDescText2);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, recipientNameEditText,specialInstructionEditText);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_BOLD_TYPE, priceAndCaloriesTextView,itemHintTextView);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, tv_customizeTitle);

    }

    private void updatedMenuVisibility() {
        // Only the spoon button is shown in the title bar; tapping it asks for confirmation before
        // leaving for the menu.
        slideMenuImageView.setVisibility(View.GONE);
        slideMenuspoonImageView.setVisibility(View.VISIBLE);

    }


    /**
     * Stores the basket total under MiscKeys.basketCostPrefKey(), opens MenuActivity with
     * review-basket enabled, the store and the total, then finishes so back does not return here.
     */
    private void showMenuScreen(String sTotal) {
        myPref.setStringValue(MiscKeys.basketCostPrefKey(), sTotal);
        Intent homeScreen = new Intent(this, MenuActivity.class);
        homeScreen.putExtra(GeneralStringKeys.homeStoreIdExtra(), getLastStoreID());
        homeScreen.putExtra(AppConstantKeys.enableReviewBasketKey(), true);
        homeScreen.putExtra(MiscStringKeys.storeExtraKey(), store);
        homeScreen.putExtra(ActivityKeys.menuPriceExtraKey(), sTotal);
        homeScreen.putExtra(MiscStringKeys.orderOrStoreIdExtraKey(), 0);
        startActivity(homeScreen);
        finish();
    }


    /**
     * Called from both onStop and onDestroy; the null check makes the second call do nothing.
     * After it runs menuImageView is null.
     */
    private void clearView(){
        if(menuImageView!=null){
            menuImageView.setBackground(null);
            menuImageView = null;
        }
    }

    /**
     * True from onPause until onResume; createProgressDialog does not show a loader while it is
     * set.
     */
    private boolean isScreenMinimized=false;
    /**
     * When neither preference flag is set, an item that was changed and then backed out of shows
     * Continue to Customize again. Add to Order then follows the flag under AppConstantKeys.fromSingleCustomizationKey().
     * Otherwise, outside CYO salad, the customize summary is rebuilt from previousOption and
     * customizationList.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Cleared so loaders may show again now that the screen is visible.
        isScreenMinimized=false;
        if (!myPref.getBooleanValue(MiscStringKeys.hideCustomLayoutsPrefKey()) && !myPref.getBooleanValue(AppConstantKeys.doneCustomizationClickedKey())) {
            if (isItemChanged && onbackPressed) {
                li_customizeinfoWindow.setVisibility(View.GONE);
                li_continuetocustomize.setVisibility(View.VISIBLE);
                if (myPref.getBooleanValue(AppConstantKeys.fromSingleCustomizationKey())) {
                    enableAddtoOrderButton();
                } else {
                    disableAddtoOrderButton();
                }
            }
        } else if(!cyosalad) {
            // An empty customizationList hides the button instead of rebuilding the summary.
            if(customizationList.isEmpty()) {
                li_continuetocustomize.setVisibility(View.GONE);
            } else {
                showContinueToCustomizeButton(previousOption, customizationList);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isScreenMinimized=true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        clearView();
        // Drops the shared modifier results; initModifierCalculation fills them again before each
        // add.
        ModifierStatusManager.clearInstance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearView();
        // Only static views whose context is this instance are released; clearView already ran in
        // onStop.
        if (slideMenuTitleTextView != null && slideMenuTitleTextView.getContext() == this) {
            slideMenuTitleTextView = null;
        }
        if (descriptionTextView != null && descriptionTextView.getContext() == this) {
            descriptionTextView = null;
        }
    }

    /**
     * Dispatches a reply by service type after dismissing the loader. Add and update replies also
     * clear isItemChanged and onbackPressed, while an add to an existing order does not. Types
     * matching no branch are only logged.
     */
    @Override
    public <T> void onResponse(T obj,String serviceType) {
        Log.e(MiscStringKeys.toastHomeResponseLogTag(), AppConstantKeys.serviceResponseLogPrefix() + serviceType + MiscKeys.responseLogSeparator() + obj.toString());
        dismissProgressDialog();
        if (serviceType.equals(ActivityKeys.addItemToExistingOrderTag())) {
            dismissProgressDialog();
            addProductResponse(obj.toString(), false);
        } else if (serviceType.equals(ActivityKeys.addProductToBasketTag())) {
            isItemChanged = false;
            onbackPressed = false;
            addProductResponse(obj.toString(), false);
        } else if (serviceType.equals(MiscStringKeys.getModifiersServiceType())) {
            getModifiersResponse(obj.toString(),false);
        } else if (serviceType.equals(AppConstantKeys.modifierCreateBasketTag())) {
            dismissProgressDialog();
            // The raw reply object is passed, not its text; createBasketResponse converts it with
            // toString before parsing.
            createBasketResponse(obj, getLastStoreID());
        } else if (serviceType.equals(ActivityKeys.ordersListTag())) {
            getOrderDetailListResponse(obj.toString() , false);
        } else if (serviceType.equals(AppConstantKeys.updateBasketTag())) {
            isItemChanged = false;
            onbackPressed = false;
            editProductResponse(obj.toString(), false);
        } else if (serviceType.equals(GeneralStringKeys.getMenuServiceType())) {
            getMenuResponse(obj.toString(), false);
        }
    }
    /**
     * Error types are matched ignoring case, unlike onResponse; each matched type shows the
     * service error, and any other type only logs after the loader is dismissed.
     */
    @Override
    public void onError(Object obj, String serviceType) {
        Log.d(MiscStringKeys.toastHomeErrorLogTag(), MiscStringKeys.onErrorLogMessage() + obj.toString());
        dismissProgressDialog();
        if(serviceType.equalsIgnoreCase(MiscStringKeys.addProductToBasketTag())){
            Utils.showServiceErrorMessage(this, obj);
        }else if (serviceType.equalsIgnoreCase(MiscKeys.deleteBasketItemTag())) {
            Utils.showServiceErrorMessage(this, obj);
        } else if(serviceType.equalsIgnoreCase(ActivityKeys.createBasketTag())) {
            Utils.showServiceErrorMessage(this, obj);
            dismissProgressDialog();
        } else if(serviceType.equalsIgnoreCase(MiscStringKeys.addItemToExistingOrderTag())){
            Utils.showServiceErrorMessage(this, obj);
        } else if(serviceType.equalsIgnoreCase(MiscKeys.postOrdersListTag())){
            Utils.showServiceErrorMessage(this, obj);
        } else if (serviceType.equalsIgnoreCase(GeneralStringKeys.updateBasketTag())){
            Utils.showServiceErrorMessage(this, obj);
        } else if(serviceType.equalsIgnoreCase(ActivityKeys.getMenuTag())){
            Utils.showServiceErrorMessage(this, obj);
        }
    }

    /**
     * Shows a popup describing a topping. data must be JSON text; malformed JSON is rethrown as a
     * RuntimeException. The first character left after removing ActivityKeys.nonMarkerCharPattern() matches goes into
     * the message. Of all group(1) matches of MiscStringKeys.parenthesizedTextPattern(), only the last is used.
     */
    public void toppings_alertdialog(Context context, Object data)  {
        String descriptionKey = MiscStringKeys.descriptionKey();
        String  inputString = null;
        JSONObject jObject = null;
        try {
            // optString returns an empty string for a missing key, so inputString stays null
            // unless the description has text.
            jObject = new JSONObject(String.valueOf(data));
            if (!jObject.optString(descriptionKey).isEmpty())
                inputString = jObject.optString(descriptionKey);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        String modifiedString = null;
        if (inputString != null) {
            modifiedString =    inputString.replaceAll(ActivityKeys.nonMarkerCharPattern(), "");
        }
        String uniqueCharacter = "";
        // Using LinkedHashSet to maintain order and only store unique characters
        Set<Character> uniqueChars = new LinkedHashSet<>();
        if (modifiedString != null) {
            for (char ch : modifiedString.toCharArray()) {

                uniqueChars.add(ch);
            }
        }
        if (!uniqueChars.isEmpty()) {
            // The first character left after the removal becomes the marker named in the message;
            // with none, uniqueCharacter stays empty.
            uniqueCharacter = uniqueChars.iterator().next().toString();
        }
        List<String> extractedValues = new ArrayList<>();

        String patternString = MiscStringKeys.parenthesizedTextPattern();
        Pattern pattern = Pattern.compile(patternString);
        // A missing description is matched as empty text, because Pattern.matcher throws on null.
        Matcher matcher = pattern.matcher(inputString != null ? inputString : "");

        // Loop through matches and extract the captured groups
        while (matcher.find()) {
            extractedValues.add(matcher.group(1));
        }

        // Keep the last extracted value
        String description= null ;
        for (String value : extractedValues) {
            description = value;
        }
        // Two message forms: for ActivityKeys.extraDescription() the matched text follows a fixed
        // prefix; otherwise it names the marker character and the upper-cased text. With no match,
        // description stays null and the dialog gets null text.
        if (description != null) {
            if (description.equalsIgnoreCase(ActivityKeys.extraDescription())) {
                description = MiscStringKeys.itemsMarkedMessagePrefix()+description.toUpperCase();
            } else {
                description = ActivityKeys.itemsMarkedPrefix() + uniqueCharacter + ActivityKeys.markedAreSeparator() + description.toUpperCase();
            }
        }

        DialogClickListner alertClickListener = new DialogClickListner() {
            @Override
            public void onClick(int which, Dialog dialog,String btnText) {
                // The OK button id comes from com.jalvivio.client.android.app.R, a different R
                // class from this module's own.
                if (which == com.jalvivio.client.android.app.R.id.okButton) {
                    dialog.dismiss();
                }

            }
        };

        CustomDialogModal.newInstance(this,"",description,MiscStringKeys.toppingsOkButton(), CustomDialogModal.DialogType.ALERT, alertClickListener);
    }


    /**
     * Handles Menu response
     *
     * @param response
     */
    private void getMenuResponse(String response,boolean isError) {
        // Dismisses whichever loader createProgressDialog used; unlike dismissProgressDialog, this
        // runs even while the activity is finishing.
        if(newDesignEnabled && isgifavailable){
            if(gifDialog != null)
                gifDialog.dismiss();
        }else {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }
        if (isError == false){
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject objectMain = new JSONObject(response);
                    Menu menus =  MenuJSON.fromJSON(objectMain, "mobile-app");
                    if(menus != null)
                    {
                        String imagePath = menus.getImagePath();
                        if(menus.getCategories() != null && menus.getCategories().size()>0)
                        {
                            String menuImage = "";
                            for(Category category: menus.getCategories())
                            {
                                for(Product product : category.getProducts())
                                {
                                    // The product id is compared as text, ignoring case.
                                    if(String.valueOf(product.getId()).equalsIgnoreCase(editMenuProductId))
                                    {
                                        // Adding Description
                                        menuDescription = product.getDescription();
                                        // Only the first App-Message entry is used; the product's
                                        // metadata list must not be null here.
                                        for(MetaData data : product.getMetadata())
                                        {
                                            if(data != null)
                                            {
                                                if(data.getKey().equalsIgnoreCase("App-Message"))
                                                {
                                                    appMessageDescription = data.getValue();
                                                    tv_mediumPizzaDescriptionText.setText(appMessageDescription);
                                                    tv_mediumPizzaDescriptionText.setVisibility(View.VISIBLE);
                                                    break;
                                                }
                                            }
                                        }
                                        List<Image> images = product.getImageList();
                                        if (images != null && !images.isEmpty()) {
                                            for (Image objectImage : images)
                                            {
                                                if (!TextUtils.isEmpty(objectImage.getGroupName()))
                                                {
                                                    if (objectImage.getGroupName().equalsIgnoreCase("mobile-app-large"))
                                                    {
                                                        // The first image in the mobile-app-large group
                                                        // wins; others are ignored.
                                                        menuImage = objectImage.getFileName();
                                                        break;
                                                    }
                                                }
                                            }
                                            if (!TextUtils.isEmpty(menuDescription))
                                            {
                                                descriptionTextView.setVisibility(View.VISIBLE);
                                                descriptionTextView.setText(menuDescription);
                                            }
                                        }
                                        baseImageUrl = imagePath;
                                        // The URL is imagePath with the file name appended, or
                                        // imagePath alone when the product has no large image.
                                        backgroundImageURl = baseImageUrl+(!TextUtils.isEmpty(menuImage)?menuImage:"");
                                        itemPricee = product.getCost();
                                        // Calorie values arrive as text where a missing value
                                        // reads "null". Example: base 300 with max null gives 300
                                        // and the calories string; both present give base,
                                        // separator, max, then the string.
                                        if (!product.getMaxCalories().equals("null") && product.getBaseCalories().equals("null")) {
                                            itemCalories = product.getMaxCalories() + " " + getResources().getString(R.string.menu_item_calories_text);
                                        } else if (product.getMaxCalories().equals("null") && !product.getBaseCalories().equals("null")) {
                                            itemCalories = product.getBaseCalories() + " " + getResources().getString(R.string.menu_item_calories_text);
                                        } else if (!product.getMaxCalories().equals("null") && !product.getBaseCalories().equals("null"))   {
                                            itemCalories = product.getBaseCalories() + " " + product.getCaloriesSeparator() + " " + product.getMaxCalories() + " " + getResources().getString(R.string.menu_item_calories_text);
                                        } else {
                                            itemCalories = "";
                                        }
                                        menuDescription = product.getDescription();

                                        if (!TextUtils.isEmpty(menuDescription))
                                        {
                                            descriptionTextView.setVisibility(View.VISIBLE);
                                            descriptionTextView.setText(menuDescription);
                                        }
                                        // Unlike functionality, this branch also shows the special
                                        // price row.
                                        if (itemPricee>0 || (isCaloriesEnabled && !TextUtils.isEmpty(itemCalories) && !itemCalories.equals("null"))) {
                                            priceAndCaloriesTextView.setVisibility(View.VISIBLE);
                                            itemHintTextView.setVisibility(View.VISIBLE);
                                            li_price_special.setVisibility(View.VISIBLE);
                                            if (!itemCalories.isEmpty() && !itemCalories.contains("null")) {
                                                String price = "";
                                                // With calories present the price ends in three
                                                // spaces; otherwise in one.
                                                price = (itemPricee> 0)?("$" + Utils.convertToTwoDecimal(itemPricee) + "   "):"";
                                                price = price+((!itemCalories.contains("null"))?itemCalories:"");
                                                priceAndCaloriesTextView.setText(price);
                                            } else {
                                                String price = "";
                                                price = (itemPricee> 0)?("$" + Utils.convertToTwoDecimal(itemPricee) + " "):"";
                                                price = price+((!itemCalories.contains("null"))?itemCalories:"");
                                                priceAndCaloriesTextView.setText(price);
                                            }
                                        } else {
                                            priceAndCaloriesTextView.setVisibility(View.GONE);
                                            li_price_special.setVisibility(View.GONE);
                                        }
                                        if (!TextUtils.isEmpty(specialCostOverrideLabel)) {
                                            if (!specialCostOverrideLabel.contains("null")) {
                                                itemHintTextView.setText("| " + specialCostOverrideLabel);
                                            }
                                        }
                                        // Ends the product loop only; later categories are still
                                        // scanned and another match would overwrite these values.
                                        break;
                                    }
                                }
                            }
                        }
                        // Runs even when no product matched, reloading whatever URL the field
                        // already held.
                        updateBackgroundImage(backgroundImageURl);
                    }
                }catch(JSONException e){
                    e.printStackTrace();
                }
            }

        }else{
            // Error branch: only a null or empty reply shows an alert.
            if(response == null || response.length() <= 0){
                Utils.showerroralertdialogwithoutTitle(this,getString(R.string.error));
            }
        }

    }

    /**
     * Grouped sub-items from the intent; plus and minus taps reset their quantities through
     * setDefaultValueForQuantity.
     */
    GroupItems groupItems;
    private GroupItems oldGroupItemsQuantity;
    /**
     * Quantity text of the edited item, put into the quantity field in the OLO edit flow.
     */
    String productQuantity;
    /**
     * Basket product id to update; addProductToBasket falls back to editProductIdForReset when it
     * is null.
     */
    String editProductID;
    String editProductIdForReset;
    String resetMenuProductId;
    /**
     * Menu product id of the edited item, matched in getMenuResponse and forwarded to the
     * customize screens.
     */
    String editMenuProductId;

    /**
     * Handles a new basket: marks the basket screen as first time, clears the stored product count
     * and any old id, saves the new id when it is not empty, then sends the pending jsonObjectOLO.
     * That body must already exist, which holds because addProductToBasket builds it before
     * requesting a basket.
     */
    private void createBasketResponse(Object obj,String storeId) {
        dismissProgressDialog();
        try {
            CreateBasket createBasket = CreateBasketJSON.fromJSON(new JSONObject(obj.toString()));
            //Change the default property value while creating basket.
            Utils.saveIsFirstTimeBasketScreen(true);
            Utils.clearBasketProductListCount(this);
            if(isBasketIdAvailable()){
                clearBasketId();
            }
            if(!TextUtils.isEmpty(createBasket.getId())) {
                saveBasketID(createBasket.getId());
            }
            createProgressDialog();
            apiService.makeAddProductToBasket(getBasketId(), jsonObjectOLO);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void saveBasketID(String basketID) {

        // Writes under AppConstantKeys.basketIdKey(); clearBasketId passes an empty string rather
        // than removing the key.
        myPref.setStringValue(AppConstantKeys.basketIdKey(), basketID);
    }

    public void clearBasketId() {
        saveBasketID("");
    }
    /**
     * Every group, customize groups included; a list separate from optionList but holding the same
     * group objects, used for mandatory validation and for collecting option ids.
     */
    private List<OptionGroup> updatedOptionList;
    /**
     * Handle getModifiers response
     *
     * @param response
     */
    private void getModifiersResponse(String response,boolean isError) {
        dismissProgressDialog();
        if(isError == false) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject productsObj = new JSONObject(response);
                    Modifiers modifierObject = ModifiersJSON.fromJSON(productsObj);
                    if(modifierObject.getOptionGroup().size() > 0){
                        optionList.clear();
                        optionList.addAll(modifierObject.getOptionGroup());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else{
            Utils.showerroralertdialogwithoutTitle(this,getString(R.string.error_text));
        }
    }

    /**
     * Handles add product to basket response
     *
     * @param response
     */

    private void addProductResponse(String response,boolean isError) {

        dismissProgressDialog();
        if(isError == false) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    // Parsing first means a reply that is not JSON reaches no route; the exception
                    // is printed and the screen stays open.
                    JSONObject jsonObject = new JSONObject(response);
                    ApiProvider.getInstance();
                    if(ApiProvider.getApiCurrentProvider()== ApiProvider.Provider.OPENDINING) {
                        if (!isShowBasketScreen) {
                            orderDetailListRequestOD();
                        } else {
                            showBasketScreen();
                        }
                    } else if (isFromMayWesuggest) {
                        if (isOrderNowClickedInMayWeSuggestFlow) {
                            // Closes the MayWeSuggest screen before opening PlaceOrderActivity.
                            MayWeSuggestActivity.getContext().finish();
                            Intent placeOrder = new Intent(ToastHomeModifierActivity.this, PlaceOrderActivity.class);
                            placeOrder.putExtra(STORE_ARG, store);
                            startActivity(placeOrder);
                            finish();
                        } else {
                            finish();
                        }
                    } else {
                        CreateBasket createBasket= CreateBasketJSON.fromJSON(jsonObject);
                        if (!isShowBasketScreen) {
                            Utils.saveBasketProductListCount(this, getQuantityValue());
                            Utils.saveCreateBasketResponseOLO(this, createBasket);
                            showMenuScreen(createBasket.getTotal());
                        } else {
                            showBasketScreen();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else{
            Utils.showerroralertdialogwithoutTitle(this,getString(R.string.error_text));
        }
    }
    /**
     * After an update, stores the field's quantity as the basket product count and opens the
     * basket screen; any exception is printed and the screen stays.
     */
    private void editProductResponse(String response,boolean isError) {
        dismissProgressDialog();
        if(isError == false) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    Utils.saveBasketProductListCount(this, getQuantityValue());

                    showBasketScreen();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else{
            Utils.showerroralertdialogwithoutTitle(this,getString(R.string.error_text));
        }
    }

    /**
     * Switches the provider to OpenDining before requesting the basket list; the reply is expected
     * back in onResponse, where getOrderDetailListResponse shows the menu with the total.
     */
    private void orderDetailListRequestOD() {
        if(Utils.isNetworkAvailable(this)) {
            createProgressDialog();
            ApiProvider.getInstance();
            ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
            apiService.makeBasketListRequestOD(getBasketId());

        } else {
            Utils.showInternetConnectionAlertMsg(this);
        }
    }

    private void getOrderDetailListResponse(String response,boolean isError) {
        dismissProgressDialog();
        if(isError == false) {
            try {
                if (!TextUtils.isEmpty(response)) {
                    JSONObject jsonObject = new JSONObject(response);
                    Utils.saveBasketProductListCount(this, getQuantityValue());
                    // optString gives an empty total when the key is missing, and that empty text
                    // is stored and passed to the menu.
                    showMenuScreen(jsonObject.optString(MiscKeys.totalAmountKey()));
                }
            } catch (JSONException je) {
                je.printStackTrace();
            }
        }else{
            Utils.showerroralertdialogwithoutTitle(this,getString(R.string.error_text));
        }
    }

    /**
     * Request body kept in a field so createBasketResponse can send it once a new basket exists.
     */
    JSONObject jsonObjectOLO;
    /**
     * Builds the product body: product id, quantity from getQuantity, option ids, special
     * instruction, recipient and an empty custom fields array. Edits and resets update the
     * existing basket product; otherwise the product goes to the stored basket, or a basket is
     * created first and createBasketResponse adds it. A JSONException leaves a partial body that
     * is still sent.
     */
    private void addProductToBasket(String productID,String optionIds){
        createProgressDialog();
        jsonObjectOLO = new JSONObject();
        try {
            jsonObjectOLO.put(AppConstantKeys.productIdKey(), productID);
            jsonObjectOLO.put(MiscKeys.productQuantityKey(), getQuantity());
            jsonObjectOLO.put(MiscStringKeys.optionsKey(), optionIds);
            jsonObjectOLO.put(ActivityKeys.specialInstructionsKey(), getSpecialInstruction());
            jsonObjectOLO.put(ActivityKeys.recipientKey(), getRecipient());
            jsonObjectOLO.put(MiscStringKeys.choiceCustomFieldsKey(), new JSONArray());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Either OLO edit flag selects the update path.
        if (isEditItemForOLO || isEditItemForOLOReset ==true ) {
            // A second call after the one above; in ProgressDialog mode each call dismisses and
            // replaces the earlier dialog, so only one remains.
            createProgressDialog();
            if(editProductID == null)
            {
                editProductID = editProductIdForReset;
            }
            apiService.makeUpdateBasketRequest(getBasketId(), editProductID, jsonObjectOLO);

        } else {
            // Both add paths set the provider to OLO before sending.
            if (isBasketIdAvailable()) {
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
    }

    /**
     * Opens the basket with the store, store id and cost override label, marked as coming from
     * this quantity screen, then finishes this screen.
     */
    private void showBasketScreen() {
        Intent intent = new Intent(this, BasketActivity.class);
        intent.putExtra("storeId", getLastStoreID());
        intent.putExtra("store", store);
        intent.putExtra("IsItemQuantityScreen", true);
        intent.putExtra("CostOverrideLabel",specialCostOverrideLabel);
        startActivity(intent);
        finish();
    }

    /**
     * At any point of time, we can select only one modifier. But we have a scope to select more than one option in required selection-sub modifiers.
     * So, to clear the old selected item from the local data manager we need to check if there are any selected items in the modifier.
     *
     * @param optionGrpPosition
     * @param optionPosition
     */
    public void clearExistingItem(int optionGrpPosition, int optionPosition) {
        // Positions outside the lists are caught and printed, leaving optionsGrpObj or optionObj
        // null, so nothing is cleared.
        OptionGroup optionsGrpObj = null;
        Option optionObj = null;
        List<Option> options = null;
        try {
            optionsGrpObj = optionList.get(optionGrpPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (optionsGrpObj != null) {
            options = optionsGrpObj.getOptions();
            if (options != null) {
                try {
                    optionObj = options.get(optionPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (optionObj != null) {
                    List<OptionGroup> subModifiers = optionObj.getModifiers();
                    Utils.clearSelectedItem(subModifiers);
                }
            }
        }

    }

    /**
     * Recursively sets every option's checked value to empty text at all depths and returns the
     * same group. Example: option A whose modifier group holds B ends with both A and B unchecked.
     */
    private OptionGroup getSelectionOptionItems(OptionGroup optionList) {
        for (Option options : optionList.getOptions()) {
            if (options != null) {
                options.setChecked("");
                List<OptionGroup> subModifiers = options.getModifiers();
                if (subModifiers != null) {
                    for (int i = 0; i < subModifiers.size(); i++) {
                        getSelectionOptionItems(subModifiers.get(i));
                    }
                }
            }
        }
        return optionList;
    }


    /**
     * Recurses into the modifiers of every option, checked or not, so a checked child under an
     * unchecked parent is still added. Ids are added as text and duplicates are kept.
     */
    private void findSelectedAndDefaultItemIds(List<OptionGroup> options) {

        List<Option> optionList;

        for (OptionGroup group : options) {
            optionList = group.getOptions();

            for (Option option : optionList) {
                if (!TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase(MiscKeys.selectedOptionCheckedValue())) {
                    selectedIds.add("" + option.getId());
                }
                if (option.getModifiers() != null && !option.getModifiers().isEmpty()) {
                    findSelectedAndDefaultItemIds(option.getModifiers());
                }
            }
        }
    }
    /**
     * Working list shared by getSelectedOptionIds and findSelectedAndDefaultItemIds, created in
     * setInitializeViews.
     */
    private List<String> selectedIds ;
    /**
     * Builds the option-id string sent with the product. It collects the id of every checked
     * option, depth first and parent before children, and joins them with the AppConstantKeys.optionIdSeparator()
     * separator. Example: a checked parent 12 with a checked child 34 gives "12", the separator,
     * then "34". The list is cleared first because it is a field reused across calls.
     */
    public String getSelectedOptionIds(List<OptionGroup> optionData) {
        selectedIds.clear();
        String selectionKey = MiscKeys.selectedIdKey();
        String oldSelection = null,newSelection = null;
        if (myPref.getStringValue(selectionKey) != null)
        {
            oldSelection = myPref.getStringValue(selectionKey);
        }
        /*This value is used for matching the default option*/
        findSelectedAndDefaultItemIds(optionData);
        // When any per-index key under selectionKey has a value, the value stored under
        // selectionKey alone is appended once if the list does not already hold it.
        for (int i = 0; i < optionList.size(); i++) {
            if (myPref.getStringValue(selectionKey + String.valueOf(i)) != null)
            {
                newSelection = myPref.getStringValue(selectionKey + String.valueOf(i));
                if(!selectedIds.contains(oldSelection)) {
                    selectedIds.add(""+oldSelection);
                }
                selectedIds.contains(newSelection);
            }
        }
        return TextUtils.join(AppConstantKeys.optionIdSeparator(), selectedIds);
    }

    /**
     * Here, we have to validate both MiniSelection and MaxSelection.
     * @param context
     * @param selectionOptionsObj
     * @return
     */
    public boolean isValidForMandatoryFields(Context context, List<OptionGroup> selectionOptionsObj) {
        // Every minimum check runs before any maximum check; the first failing group returns
        // false, and an empty list counts as valid.
        for (int i = 0; i < selectionOptionsObj.size(); i++) {
            if (!Utils.isValidMiniSelectionOptions(context, selectionOptionsObj.get(i),-1L)) {
                return false;
            }
        }

        for (int i = 0; i < selectionOptionsObj.size(); i++) {
            if (!Utils.isValidMaxSelectionOptions(context, selectionOptionsObj.get(i),-1L)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Clears the value stored under GeneralStringKeys.suggestStorePrefKey() before the request. An MM provider is switched
     * to OLO first; any other current provider is kept for the create request.
     */
    public void makeCreateBasketID(String storeId) {
        myPref.setStringValue(GeneralStringKeys.suggestStorePrefKey(), "");
        createProgressDialog();
        ApiProvider.getInstance();
        if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.MM) {
            ApiProvider.getInstance();
            ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
        }
        // Sends the app API key, the store id and the stored auth token; when onResponse routes
        // the reply to createBasketResponse, the new id is saved and the pending product body is
        // sent.
        apiService.makeCreateBasketRequest(ApiBase.APP_API_KEY, storeId, Utils.getAuthToken(this));
    }

    public String getRecipientNameEditText(){
        // Trimmed, so a name of only spaces becomes empty text.
        return this.recipientNameEditText.getText().toString().trim();
    }


    public String getSpecialInstructionEditText(){
        return this.specialInstructionEditText.getText().toString().trim();
    }


    public int getQuantityValue(){
        // Parses the quantity field; text that is not an integer throws NumberFormatException.
        return Integer.valueOf(quantityValueTextView1.getText().toString());
    }
    public void saveSelectedItem(String selectedOptions){
        // Writes under SELECTED_ITEM, the key whose JSON loadModifierFromManager parses.
        myPref.setStringValue(SELECTED_ITEM, selectedOptions);
    }

    public void saveQuantity(String quantity){
        myPref.setStringValue(MiscKeys.quantityPrefKey(), quantity);
    }

    public void saveSpecialInstruction(String specialInstruction){
        myPref.setStringValue(SPECIAL_INSTRUCTION_ARG, specialInstruction);
    }
    public void saveRecipient(String recipient){
        myPref.setStringValue(RECIPIENT, recipient);
    }
    public String getSelectedItem(){
        return myPref.getStringValue(SELECTED_ITEM);
    }

    public String getBasketId(){
        return myPref.getStringValue(BASKET_ID);
    }

    public String getProductId(){
        return myPref.getStringValue(MiscKeys.productIdPrefKey());
    }

    public String getQuantity(){
        return myPref.getStringValue(QUANTITY);
    }

    public String getName(){
        return myPref.getStringValue(ITEM_NAME);
    }

    public String getPrice(){
        return myPref.getStringValue(ITEM_PRICE);
    }

    public String getSpecialInstruction(){
        return myPref.getStringValue(ActivityKeys.specialInstructionPrefKey());
    }

    public String getRecipient(){
        return myPref.getStringValue(RECIPIENT);
    }

    public String getLastStoreID(){
        return myPref.getStringValue(STORE_ID);
    }

    public boolean isShowBasketScreen(){
        return myPref.getBooleanValue(IS_SHOW_BASKET_SCREEN);
    }

    public boolean isBasketIdAvailable(){
        // An empty or missing value counts as no basket.
        return !TextUtils.isEmpty(getBasketId());
    }

    /**
     * Assigned in onCreate; every preference getter and setter here needs it set first.
     */
    PreferencesManager myPref;

    public Store getStore() {
        return this.store;
    }

    // Get Business modifier item value.
    private ArrayList<OptionGroup> optionList;
    private ImageLoader imageLoader;
    String baseImageUrl = "";
    ImageView menuImageView;
    /**
     * Item price as a number; 0 hides the price part of the header line.
     */
    double itemPricee;
    private String itemCalories;
    /**
     * Price text as received, forwarded unchanged to the customize screens.
     */
    private String itemPrice;

    /**
     * Replaces the reference only; adapters built earlier keep the list they were given.
     */
    public void setOptionListValues(ArrayList<OptionGroup> optionList) {
        this.optionList = optionList;
    }

    /**
     * Runs initModifierCalculation off the main thread, then acts on the stored results on the
     * main thread. A minimum or maximum failure shows a message, a valid result calls
     * addProductToBasket, and an invalid one or an exception only dismisses the loader.
     */
    private void getSelectedModifierDatas(){
        Completable completable = new Completable(){

            @Override
            protected void subscribeActual(CompletableObserver emitter) {
                try {
                    initModifierCalculation();
                    emitter.onComplete();
                } catch (Exception e)
                {
                    emitter.onError(e);
                }
            }
        };
        completable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs on the subscribing thread, here the click handler's
                        // main thread, so the loader is shown from there.
                        Log.e("getSelectedModifier","AdditemQuantityScreen_onSubscribe");
                        createProgressDialog();
                    }

                    @Override
                    public void onComplete()
                    {
                        Log.e("getSelectedModifier","AdditemQuantityScreen_onComplete");
                        OptionGroup menuSelItem = ModifierStatusManager.getInstance().getMiniSelection();
                        OptionGroup maxSelItem = ModifierStatusManager.getInstance().getMaxSelection();
                        boolean valid = ModifierStatusManager.getInstance().isValid();
                        String optionIds = ModifierStatusManager.getInstance().getOptions();
                        String productID = ModifierStatusManager.getInstance().getProductID();
                        String defaultMinSelection = "1";
                        if (menuSelItem == null)
                        {
                            if (maxSelItem == null)
                            {
                                if (valid)
                                {
                                    addProductToBasket(productID, optionIds);
                                }
                                else {
                                    dismissProgressDialog();
                                }
                            }
                            else {
                                dismissProgressDialog();
                                // An empty minimum falls back to 1. Example: min empty, max "3",
                                // description Dressing gives "Please select between 1 to 3 options
                                // for DRESSING".
                                String minItemSelection = !TextUtils.isEmpty(maxSelItem.getMinSelects()) ? maxSelItem.getMinSelects() : defaultMinSelection;
                                String sMsg = "Please select between " + minItemSelection + " to " + maxSelItem.getMaxSelects() + " options for " + maxSelItem.getDescription().toUpperCase();
                                Log.e("initModifierCalculation", "__" + sMsg);
                                showSingleButtonAlertDialog(null, "", "Oops", sMsg, "Ok", null);
                            }

                        }
                        else
                        {
                            dismissProgressDialog();
                            // Here the text "null" also falls back to 1.
                            String minItemSelection = !TextUtils.isEmpty(menuSelItem.getMinSelects()) && !menuSelItem.getMinSelects().equalsIgnoreCase("null") ? menuSelItem.getMinSelects() : defaultMinSelection;
                            String sMsg = "Please select minimum " + minItemSelection + " options for " + menuSelItem.getDescription().toUpperCase();
                            showSingleButtonAlertDialog(null, "", "Oops", sMsg, "Ok", null);
                            Log.e("initModifierCalculation", "__" + sMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("getSelectedModifier","AdditemQuantityScreen_onError");
                        dismissProgressDialog();
                    }
                });

    }
    /**
     * Saves recipient and special instruction, checks mandatory groups, and only when valid
     * collects option ids from updatedOptionList and the product id from preferences; otherwise
     * both stay empty. The outcome goes to ModifierStatusManager, which onComplete reads.
     */
    private void initModifierCalculation(){
        saveRecipient(getRecipientNameEditText());
        boolean mandtoryValid = isValidForMandatoryFields();
        saveSpecialInstruction(getSpecialInstructionEditText());
        Log.d(TAG, "initModifierCalculation: "+optionList);
        OptionGroup mMenuSelItem = invalidMaxSelectionProductName();
        OptionGroup mMaxSelItem = null;
        String selectedOptions ="",productId="";
        if(mandtoryValid){
            selectedOptions = getSelectedOptionIds(updatedOptionList);
            productId = getProductId();
        }
        // The value from invalidMaxSelectionProductName is stored as the max selection, and the
        // min selection is stored as null.
        mMaxSelItem = mMenuSelItem;
        mMenuSelItem=null;

        // save the selection state to the modifier status manager

        ModifierStatusManager.getInstance().setMaxSelection(mMaxSelItem);
        ModifierStatusManager.getInstance().setMiniSelection(mMenuSelItem);
        ModifierStatusManager.getInstance().setOptions(selectedOptions);
        ModifierStatusManager.getInstance().setProductID(productId);
        ModifierStatusManager.getInstance().setValid(mandtoryValid);
    }
    OptionGroup miniSelection = null;
    OptionGroup maxSelection = null;
    boolean isValid = false;
    /**
     * Customize groups split off from the listed groups; filled in functionality,
     * loadModifierFromManager, customize and infocustomize, and read by onResume.
     */
    ArrayList<OptionGroup> customizationList = new ArrayList<>();
    /**
     * Marker compared in showContinueToCustomizeButton; after a summary is built it becomes a
     * fresh Option, and onResume passes that same object back so the check holds there.
     */
    Option previousOption = new Option();
    /**
     * Opens the customize screens from Continue to Customize, as infocustomize does but with its
     * own keys. The sub modifier route also marks the item as being edited; the single route
     * forwards the store and the restaurant id.
     */
    public void customize() {
        String twoOptionGroupKey = MiscStringKeys.twoOptionGroupPrefKey();
        // With two or more groups customizationList is already filled and only cleaned; otherwise
        // it is rebuilt from the adapter's updated list.
        if(optionList.size()>= 2) {
            myPref.setBooleanValue(twoOptionGroupKey, true);
        } else {
            myPref.setBooleanValue(twoOptionGroupKey, false);
        }
        if(myPref.getBooleanValue(twoOptionGroupKey)) {

            if(customizationList != null && !customizationList.isEmpty()) {
                for(int i = 0; i<customizationList.size(); i++) {
                    // Set once per group, so the last group's description remains as the menu
                    // name.
                    ToastDataManager.getInstance().setMenuName(customizationList.get(i).getDescription());
                    List<Option> optionToRemove = customizationList.get(i).getOptions();
                    if (optionToRemove != null) {
                        List<Option> theNewList = new ArrayList<>();
                        for (Option option : optionToRemove) {
                            // Drops options whose name, after removing MiscKeys.whitespacePattern() matches,
                            // equals GeneralStringKeys.noCustomizationsName(). The customize groups are changed in place.
                            if (option != null && !option.getName().replaceAll(MiscKeys.whitespacePattern(), "").equalsIgnoreCase(GeneralStringKeys.noCustomizationsName())) {
                                theNewList.add(option);

                            }
                        }
                        customizationList.get(i).setOptions(theNewList);
                    }
                }

            }

        } else {
            if (cyosalad){
                // The adapter's list carries the user's current choices, so optionList is replaced
                // by it.
                optionList = toastCYOSaladAdapter.getUpdatedOptionList();
            }else {
                optionList = toastHomeExpandableAdapter.getUpdatedOptionList();
            }

            if (optionList != null && !optionList.isEmpty()) {
                for (int i = 0; i < optionList.size(); i++) {
                    List<Option> options = optionList.get(i).getOptions();
                    // Cleared once per group, so only the last group's customize groups survive
                    // the loop.
                    customizationList.clear();
                    if (options != null) {
                        for (Option option : options) {
                            // Only options checked with MiscStringKeys.optionCheckedValue(),
                            // ignoring case, are searched for customize groups.
                            if (option != null && MiscStringKeys.optionCheckedValue().equalsIgnoreCase(option.getChecked())) {
                                ToastDataManager.getInstance().setMenuName(option.getName());
                                List<OptionGroup> modifier = option.getModifiers();
                                if (modifier != null && !modifier.isEmpty()) {
                                    for (OptionGroup group : modifier) {
                                        if (group != null && group.getDescription().equalsIgnoreCase(GeneralStringKeys.customizeDescriptionName())) {
                                            customizationList.add(group);
                                        }
                                    }
                                }
                            }

                        }
                    }

                }
            }

        }

        if(customizationList != null && !customizationList.isEmpty()) {

            List<Option> optionToRemove = new ArrayList<>();
            for(int i = 0; i<customizationList.size(); i++) {
                List<Option> options = customizationList.get(i).getOptions();
                if (options != null && !options.isEmpty()) {
                    for (Option option : options) {
                        if (option != null && !option.getName().equalsIgnoreCase(MiscKeys.customizeOptionName())) {
                            optionToRemove.add(option);
                        }
                    }
                }
            }

            // Options not named MiscKeys.customizeOptionName() decide the route. More than one goes to
            // ToastSubModifierActivity; one or none goes to ToastSingleDefaultSelectionActivity.
            int customSize = optionToRemove.size();
            String costOverrideKey = MiscKeys.costOverrideLabelKey();
            String menuDescriptionKey = GeneralStringKeys.menuDescriptionExtraKey();
            String backgroundImageKey = AppConstantKeys.backgroundImageExtraKey();
            String resetItemKey = ActivityKeys.customizeResetItemKey();
            String itemCaloriesKey = GeneralStringKeys.itemCaloriesExtraKey();
            String itemPriceKey = MiscKeys.itemPriceKey();
            String maximumPriceKey = ActivityKeys.maximumPriceKey();
            String menuNameKey = AppConstantKeys.menuNameKey();
            String menuProductIdKey = MiscKeys.menuProductIdKey();
            String editItemForOloResetKey = MiscStringKeys.editItemForOloResetKey();
            String editProductIdForResetKey = ActivityKeys.customizeEditProductIdKey();
            String editItemForOloKey = MiscStringKeys.editItemForOloKey();
            if(customSize > 1) {
                // Topping selections on the gathered options are cleared before the groups are
                // shared through ToastDataManager.
                disableSetSelection(optionToRemove);
                ToastDataManager.getInstance().setCustomizationModifier(customizationList);
                ToastDataManager.getInstance().setOptionGroupList(optionList);
                Intent intent = new Intent(this,ToastSubModifierActivity.class);
                intent.putExtra(ActivityKeys.isEditItemExtraKey(), true);
                intent.putExtra(editItemForOloKey, isEditItemForOLO);
                intent.putExtra(editProductIdForResetKey, editProductIdForReset);
                intent.putExtra(editItemForOloResetKey, isEditItemForOLOReset);
                intent.putExtra(menuProductIdKey, editMenuProductId);
                intent.putExtra(menuNameKey, menuName);
                intent.putExtra(maximumPriceKey, maximumPrice);
                intent.putExtra(itemPriceKey, itemPrice);
                intent.putExtra(itemCaloriesKey, itemCalories);
                intent.putExtra(resetItemKey, isresetitemOLO);
                intent.putExtra(editItemForOloKey, isEditItemForOLO);
                intent.putExtra(editProductIdForResetKey, editProductIdForReset);
                intent.putExtra(backgroundImageKey, backgroundImageURl);
                intent.putExtra(menuDescriptionKey, menuDescription);
                intent.putExtra(costOverrideKey, specialCostOverrideLabel);
                startActivity(intent);
            } else {
                // With at most one gathered option, its modifiers become the customization data;
                // the loop overwrites, so the last option would count.
                if (!optionToRemove.isEmpty()) {
                    ToastDataManager.getInstance().setOptionGroupList(optionList);
                    ArrayList<OptionGroup> customization;
                    for (Option singleOption : optionToRemove) {
                        customization = new ArrayList<OptionGroup>(singleOption.getModifiers());
                        ToastDataManager.getInstance().setCustomizationModifier(customization);
                    }
                }
                Intent intent = new Intent(this, ToastSingleDefaultSelectionActivity.class);
                intent.putExtra(ActivityKeys.skippedModifierExtraKey(), true);
                intent.putExtra(editItemForOloKey, isEditItemForOLO);
                intent.putExtra(editProductIdForResetKey, editProductIdForReset);
                intent.putExtra(editItemForOloResetKey, isEditItemForOLOReset);
                intent.putExtra(menuProductIdKey, editMenuProductId);
                intent.putExtra(resetItemKey, isresetitemOLO);
                intent.putExtra(menuNameKey, menuName);
                intent.putExtra(maximumPriceKey, maximumPrice);
                intent.putExtra(itemPriceKey, itemPrice);
                intent.putExtra(itemCaloriesKey, itemCalories);
                intent.putExtra(backgroundImageKey, backgroundImageURl);
                intent.putExtra(menuDescriptionKey, menuDescription);
                intent.putExtra(AppConstantKeys.singleSelectionStoreExtraKey(), store);
                String storeID = restaurant.getId();
                intent.putExtra(GeneralStringKeys.customizeStoreIdExtra(), storeID);
                // The cost override label is forwarded only when it does not contain
                // MiscKeys.nullText(). The sub modifier route forwards it as is.
                if(!TextUtils.isEmpty(specialCostOverrideLabel)) {
                    if(!specialCostOverrideLabel.contains(MiscKeys.nullText())) {
                        intent.putExtra(costOverrideKey, specialCostOverrideLabel);
                    }
                }
                startActivity(intent);
            }
        }

    }
    /**
     * Builds the list from the modifiers JSON stored under SELECTED_ITEM after ToppingGrouper
     * regroups the toppings. CYO salads put every group in the salad adapter; other items split
     * groups described Customize into customizationList and the rest into the expandable adapter.
     * Any exception, including malformed JSON, is logged and the screen keeps what was set before
     * it.
     */
    private void loadModifierFromManager(){

        ArrayList<OptionGroup> coustomizationList = new ArrayList<>();
        try {
            Type type = new TypeToken<Modifiers>(){}.getType();
            String modifierDataJson = getSelectedItem();
            Gson gson = new Gson();
            Modifiers modifierObject = gson.fromJson(modifierDataJson,type);
            modifierObject = ToppingGrouper.getUpdatedToppingModifier(modifierObject);
            if (cyosalad){
                if (modifierObject != null){
                    // Both lists are cleared so a repeat load does not duplicate groups.
                    optionList.clear();
                    customizationList.clear();
                    if(modifierObject.getOptionGroup() != null) {
                        optionList.addAll(modifierObject.getOptionGroup());
                        updatedOptionList.clear();
                        if(modifierObject.getOptionGroup() != null) {
                            // updatedOptionList is a separate list holding the same groups, used
                            // for validation and option ids.
                            updatedOptionList.addAll(modifierObject.getOptionGroup());
                            checkAutoContinueDatas(modifierObject.getOptionGroup());
                        }
                        toastCYOSaladAdapter = new ToastCYOSaladAdapter(this, optionList, rl_sauceRecyclerView);
                        rl_sauceRecyclerView.setAdapter(toastCYOSaladAdapter);
                        toastCYOSaladAdapter.notifyDataSetChanged();
                        rl_sauceRecyclerView.addHeaderView(headerView);
                        rl_sauceRecyclerView.addFooterView(footerView);

                        for (int i = 0; i < toastCYOSaladAdapter.getGroupCount(); i++)
                            rl_sauceRecyclerView.expandGroup(i);
                        rl_sauceRecyclerView.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
                    }

                    disclaimerLayout();

                }

            }else {
                // Reset before counting; it becomes true only for two or more groups.
                myPref.setBooleanValue("APIStructureTwoOptionGroup",false);
                if(modifierObject != null){
                    optionList.clear();
                    customizationList.clear();

                    if(modifierObject.getOptionGroup() != null) {
                        optionList.addAll(modifierObject.getOptionGroup());

                        if(optionList.size()>= 2) {
                            myPref.setBooleanValue("APIStructureTwoOptionGroup",true);
                        } else {
                            myPref.setBooleanValue("APIStructureTwoOptionGroup",false);
                        }
                    }

                    for (OptionGroup group : optionList) {
                        // Matched as Customize ignoring case; the edit flow in functionality
                        // compares with GeneralStringKeys.customizeGroupDescription() instead.
                        if (!group.getDescription().equalsIgnoreCase("Customize")) {
                            coustomizationList.add(group);
                        } else {
                            customizationList.add(group);
                        }
                    }
                    if(!customizationList.isEmpty() && myPref.getBooleanValue("APIStructureTwoOptionGroup")) {
                        showContinueToCustomizeButton(customizationList);
                    }

                    updatedOptionList.clear();
                    if(modifierObject.getOptionGroup() != null) {
                        updatedOptionList.addAll(modifierObject.getOptionGroup());
                        checkAutoContinueDatas(modifierObject.getOptionGroup());
                    }

                }

                disclaimerLayout();
                toastHomeExpandableAdapter = new ToastHomeExpandableAdapter(this,coustomizationList, isEditItemForOLO);
                expandableListView.setAdapter(toastHomeExpandableAdapter);
                toastHomeExpandableAdapter.notifyDataSetChanged();
                expandableListView.addHeaderView(headerView);
                expandableListView.addFooterView(footerView);

                if (coustomizationList != null && !coustomizationList.isEmpty()) {

                    for (OptionGroup group : coustomizationList) {

                        List<Option> options = group.getOptions();

                        for (Option option : options)
                        {
                            // The checked value must equal "true" exactly, case included.
                            if (option.getChecked().equals("true"))
                            {
                                if(option.getModifiers() != null && !option.getModifiers().isEmpty())
                                {
                                    List<OptionGroup> modifier = option.getModifiers();
                                    for(OptionGroup modifierGroup : modifier)
                                    {
                                        // A modifier group whose description contains Customize
                                        // triggers the summary for that option; previousOption is
                                        // not set here, so the summary shows only when the option
                                        // equals the current previousOption.
                                        if(modifierGroup.getDescription().contains("Customize"))
                                        {
                                            ArrayList<OptionGroup> customize_label = new ArrayList<OptionGroup>();
                                            customize_label.add(modifierGroup);
                                            showContinueToCustomizeButton(option, customize_label);
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
                // Posted so groups expand after the adapter, header and footer are in place.
                expandableListView.post(() -> {
                    for (int i = 0; i < toastHomeExpandableAdapter.getGroupCount(); i++) {
                        expandableListView.expandGroup(i);
                    }
                });
                expandableListView.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
            }

        }catch (Exception e){
            Log.e("ProgressAsyncTask", ""+e.toString());
            e.printStackTrace();
        }

    }

    /**
     * Shows the disclaimer with the text copied from AppUtil in onCreate and the additional
     * service fees string.
     */
    private void disclaimerLayout(){
        li_disclaimer.setVisibility(View.VISIBLE);
        disclaimerDescText1.setText(disclaimerDes);
        disclaimerDescText2.setText(getResources().getString(R.string.additional_service_fees_disclaimer));
    }

    /**
     * The superclass call comes first; then, when groups exist, a silent-flow flag is committed
     * synchronously to a private preferences file. For edited items finish is called as well.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (optionList != null) {
            SharedPreferences silentFlow = getSharedPreferences(MiscStringKeys.silentFlowPrefsName(), MODE_PRIVATE);
            SharedPreferences.Editor edit = silentFlow.edit();
            edit.putBoolean(ActivityKeys.silentFlowPrefKey(), true);
            edit.commit();
        }
        if (isEditItem) {
            finish();
        }
    }


    /**
     * Builds a non-cancelable dialog at 0.9 alpha. The header view is hidden, so headervalue is
     * never seen. The listener is optional and runs after the dismiss.
     */
    public void showSingleButtonAlertDialog(Object payloadIn, final String tag, String headervalue, String explanationValue, String singleButtonName, final SingleButtoDialogListener singleButtonListener) {

        final LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.custom_single_alertpop, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogFragmentStyle);

        TextView headerTitleview = view.findViewById(R.id.oops_text);
        headerTitleview.setText(headervalue);
        headerTitleview.setVisibility(View.GONE);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, headerTitleview);

        TextView explanationTextView = view.findViewById(R.id.explanation_text);
        explanationTextView.setText(explanationValue);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, explanationTextView);

        TextView singleButton = view.findViewById(R.id.confirm_btn);
        singleButton.setText(singleButtonName);
        singleButton.setOnClickListener(v -> {
            alertDialog.dismiss();
            if (singleButtonListener != null)
                singleButtonListener.onConfirmCliced(payloadIn, tag);
        });

        builder.setView(view);
        alertDialog = builder.create();
        alertDialog.setCancelable(false);

        if (alertDialog.getWindow() != null)
            alertDialog.getWindow().getAttributes().alpha = 0.9f;
        alertDialog.show();
    }

    AlertDialog deleteConfirmationDialog = null;

    /**
     * Two-button dialog with a visible header. The listener is called without a null check, so it
     * must not be null. Both buttons dismiss before calling back, and the dialog shows only when
     * it has a window.
     */
    public void showDoubleButtonAlertDialog(Object payloadIn, final String tag, String headervalue, String explanationValue, String singleButtonName, String cancelbutton, final SingleButtoDialogListener singleButtonListener) {
        final LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.custom_double_popup_alert, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogFragmentStyle);
        builder.setView(view);

        TextView confirmButton = view.findViewById(R.id.confirm_btn);
        TextView cancelbtn = view.findViewById(R.id.cancel_btn);
        confirmButton.setText(singleButtonName);
        cancelbtn.setText(cancelbutton);
        TextView headerTitletxt = view.findViewById(R.id.oops_text);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, headerTitletxt);
        headerTitletxt.setText(headervalue);
        headerTitletxt.setVisibility(View.VISIBLE);
        String adaPrefix = AppConstantKeys.doubleTapAdaPrefix();
        // Each button's accessibility label is AppConstantKeys.doubleTapAdaPrefix() plus its text;
        // the cancel label also ends with GeneralStringKeys.cancelButtonLabelSuffix().
        AppUtil.setADALabelWithRoleAndHeading(confirmButton, adaPrefix + confirmButton.getText().toString(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(cancelbtn, adaPrefix + cancelbtn.getText().toString() + GeneralStringKeys.cancelButtonLabelSuffix(), "", false);
        confirmButton.setOnClickListener(v -> {
            deleteConfirmationDialog.dismiss();
            singleButtonListener.onConfirmCliced(payloadIn, tag);
        });

        TextView explnText = view.findViewById(R.id.explanation_text);
        explnText.setText(explanationValue);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, explnText);
        cancelbtn.setOnClickListener(v -> {
            deleteConfirmationDialog.dismiss();
            singleButtonListener.onCancellCliced(payloadIn, tag);
        });
        deleteConfirmationDialog = builder.create();
        if (deleteConfirmationDialog != null && deleteConfirmationDialog.getWindow() != null)
        {
            deleteConfirmationDialog.setCancelable(false);
            deleteConfirmationDialog.getWindow().getAttributes().alpha = 0.9f;
            deleteConfirmationDialog.show();
        }
    }

    /**
     * Like showDoubleButtonAlertDialog, but the header is hidden and the listener runs before the
     * dismiss; confirming also turns off the clear alert in EditFlowManager.
     */
    public void showItemClearAlertDialog(Object payloadIn, final String tag, String headervalue, String explanationValue, String singleButtonName, String cancelbutton, final SingleButtoDialogListener singleButtonListener) {
        final LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.custom_double_popup_alert, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogFragmentStyle);
        builder.setView(view);

        TextView confirmButton = view.findViewById(R.id.confirm_btn);
        confirmButton.setText(singleButtonName);
        TextView headerTitletxt = view.findViewById(R.id.oops_text);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, headerTitletxt);
        headerTitletxt.setText(headervalue);
        headerTitletxt.setVisibility(View.GONE);
        confirmButton.setOnClickListener(v -> {

            singleButtonListener.onConfirmCliced(payloadIn, tag);
            deleteConfirmationDialog_new.dismiss();
            EditFlowManager.getInstance().setWantToShowClearAlert(false);

        });

        TextView explnText = view.findViewById(R.id.explanation_text);
        explnText.setText(explanationValue);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, explnText);
        TextView cancelbtn = view.findViewById(R.id.cancel_btn);
        cancelbtn.setText(cancelbutton);
        cancelbtn.setOnClickListener(v -> {
            singleButtonListener.onCancellCliced(payloadIn, tag);
            deleteConfirmationDialog_new.dismiss();
        });
        deleteConfirmationDialog_new = builder.create();
        deleteConfirmationDialog_new.setCancelable(false);
        deleteConfirmationDialog_new.getWindow().getAttributes().alpha = 0.9f;
        deleteConfirmationDialog_new.show();
    }

    /**
     * Returns null when no restaurant is stored or the JSON fails to parse. The first entry of the
     * restaurants array is used when present; otherwise the root object itself is parsed. The
     * current provider's name is passed to RestaurantJSON with it.
     */
    public Restaurant getRestaurantObject() {
        if (!Utils.isRestaurantObjectAvailable()) {
            return null;
        }
        String  responseString = Utils.getRestaurantObject();
        try {
            JSONObject jsonObject1 = new JSONObject(responseString);
            JSONArray jsonObject = jsonObject1.optJSONArray("restaurants");
            //access details of the first restaurant
            if (jsonObject != null && jsonObject.length() > 0) {
                jsonObject1 = jsonObject.optJSONObject(0);
            }
            return RestaurantJSON.fromJSON(ApiProvider.getApiCurrentProvider().toString(), jsonObject1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onCustomLoad(boolean isLoading) {
        if(isLoading){
            createProgressDialog();
        }else{
            dismissProgressDialog();
        }
    }

    @Override
    public void onCustomIntentSharing(Intent intent) {

    }

    @Override
    public void onScreenNavigate(int screen_id, int type, boolean finishActvity, boolean finishAffintity, String storeType) {

    }


    /**
     * Quantity buttons and Add become unclickable and use disabled drawables; Add stays visible.
     * The accessibility label appends the disabled string to the quantity title.
     */
    private void disableAddtoOrderButton(){
        minusButtonImageView1.setClickable(false);
        quantityValueTextView1.setClickable(false);
        plusButtonImageView1.setClickable(false);

        minusButtonImageView1.setBackgroundResource(R.drawable.decrement_disabled);
        plusButtonImageView1.setBackgroundResource(R.drawable.increment_disabled);
        incrementdecrementbtn.setBackgroundResource(R.drawable.button_primary_dark_color_bg2_disable);
        li_addtoorder.setBackgroundResource(R.drawable.button_primary_dark_color_bg_disable);
        addButton.setVisibility(View.VISIBLE);
        addButton.setClickable(false);

        AppUtil.setADALabelWithRoleAndHeading(li_addtoorder, quantityTitleTextView1.getText().toString() + "  " + getResources().getString(R.string.disabled), "", false);
    }

    /**
     * Reverses disableAddtoOrderButton; the quantity title gets a double-tap label.
     */
    private void enableAddtoOrderButton(){
        minusButtonImageView1.setClickable(true);
        quantityValueTextView1.setClickable(true);
        plusButtonImageView1.setClickable(true);
        addButton.setClickable(true);

        minusButtonImageView1.setBackgroundResource(R.drawable.decrement);
        plusButtonImageView1.setBackgroundResource(R.drawable.increment);
        incrementdecrementbtn.setBackgroundResource(R.drawable.button_primary_dark_color_bg2);
        li_addtoorder.setBackgroundResource(R.drawable.button_primary_dark_color_bg);
        AppUtil.setADALabelWithRoleAndHeading(quantityTitleTextView1, getResources().getString(R.string.double_tab_to) + MiscKeys.quantityAdaSpace() + quantityTitleTextView1.getText().toString(), "", false);

        addButton.setVisibility(View.VISIBLE);
    }

    /**
     * In gif mode an existing dialog shows only while the screen is neither finishing nor
     * minimized; a newly created one shows without those checks.
     */
    private void createProgressDialog() {
        if(newDesignEnabled && isgifavailable){
            if(gifDialog != null)
            {
                if (!isFinishing() && !isScreenMinimized)
                    gifDialog.show();
            }
            else
            {
                gifDialog = AppUtil.showValidSelectionDialog(this);
                gifDialog.show();
            }
        }
        else{

            try {
                // Each call creates a new ProgressDialog and overwrites the field. A dialog left
                // showing by an earlier call is dismissed first.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // The new dialog is stored even when not shown, so a later dismiss finds it not
                // showing and leaves the field set.
                mProgressDialog = Utils.showProgressDialog(this, R.string.loading_title_label,
                        R.string.loading_text_label);

                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                if (!isFinishing() && !isScreenMinimized) {
                    mProgressDialog.show();
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing while the activity is finishing. The ProgressDialog field is cleared only when
     * the dialog was showing.
     */
    private void dismissProgressDialog() {
        if(!isFinishing()){
            if(newDesignEnabled && isgifavailable){
                if(gifDialog!=null && gifDialog.isShowing()){
                    gifDialog.dismiss();
                }
            }else {
                try {
                    if (mProgressDialog != null) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * From the cyosalad extra; selects the salad list and adapter over the expandable list
     * wherever selections are read.
     */
    boolean cyosalad = false;
    /**
     * Shows either the Continue to Customize button or the info window that summarises saved
     * customizations. The summary path runs only when the preference flag under MiscStringKeys.fromSingleCustomizationKey() is
     * set or an OLO item is being edited, and only when option equals previousOption. A caller
     * that wants the summary must set previousOption to option before calling.
     */
    public void showContinueToCustomizeButton(Option option, ArrayList<OptionGroup> coustomizationCategory) {
        String size = "";
        StringBuilder mStr = new StringBuilder();
        boolean hasCustomizeOptions = false;

        if (coustomizationCategory != null) {
            // Only the first customize group that has options is considered
            for (OptionGroup group : coustomizationCategory) {
                if (MiscStringKeys.customizeGroupDescription().equalsIgnoreCase(group.getDescription()) && group.getOptions() != null && !group.getOptions().isEmpty()) {
                    hasCustomizeOptions = true;
                    break;
                }
            }
        }

        // No customize group with options: the button is hidden, and only the final topping check
        // still runs.
        if (!hasCustomizeOptions) {
            li_continuetocustomize.setVisibility(View.GONE);
        } else {
            String fromCustomizationKey = MiscStringKeys.fromSingleCustomizationKey();
            // Neither the single customization flag nor an OLO edit: just offer Continue to
            // Customize.
            if (!myPref.getBooleanValue(fromCustomizationKey) && !isEditItemForOLO) {
                li_continuetocustomize.setVisibility(View.VISIBLE);
            } else {
                if (option.equals(previousOption)) {
                    myPref.setBooleanValue(fromCustomizationKey, true);
                    previousOption = new Option();// Need to remove the selected item post this option
                    // A reset shows no summary, so the empty text below leads to the button.
                    if(isresetitemOLO)
                    {
                        size = "";
                    }
                    else
                    {
                        // Collects checked names depth first, one per line. Example: Whole with a
                        // checked Extra Cheese gives two lines, Whole and Extra Cheese.
                        size = getSelectedCustomizationItems(coustomizationCategory, mStr);
                    }

                    if (TextUtils.isEmpty(size)) {
                        li_customizeinfoWindow.setVisibility(View.GONE);
                        li_continuetocustomize.setVisibility(View.VISIBLE);
                    } else {
                        // parts holds the collected names. arr is the possibly shortened text
                        // split on AppConstantKeys.lineBreakPattern(): arr[0] becomes the title and arr[1], when
                        // present, the child list.
                        String[] parts = splitUsingNextLine(size);
                        String[] arr = splitUsingDoubleComma(getStringWithCount(parts, size));
                        if (arr.length >= 1) {
                            tv_customizeTitle.setText(Utils.convertUTF8ToString(arr[0]));
                            selected_items =parts;
                            // Three or more selected names show the summary window.
                            if (parts.length >= 3) {
                                li_customizeinfoWindow.setVisibility(View.VISIBLE);
                                li_continuetocustomize.setVisibility(View.GONE);
                            } else {
                                String leftRightName = GeneralStringKeys.leftRightName();
                                String customizeRightLeftName = GeneralStringKeys.customizeRightLeftName();
                                // A single name shows the summary only when it is one of the two
                                // side names; any other name falls back to the button.
                                if (parts.length == 1) {
                                    for (String s : parts) {
                                        if (customizeRightLeftName.equalsIgnoreCase(s) || leftRightName.equalsIgnoreCase(s)) {
                                            li_customizeinfoWindow.setVisibility(View.VISIBLE);
                                            li_continuetocustomize.setVisibility(View.GONE);

                                            enableAddtoOrderButton();

                                        } else {
                                            li_customizeinfoWindow.setVisibility(View.GONE);
                                            li_continuetocustomize.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    // Two names: the first match of a side name or
                                    // MiscKeys.customizeWholeName() shows the summary and stops
                                    // the loop; a non-matching name before it is overridden.
                                    if (parts != null && parts.length>0 ) {
                                        for(String s : parts) {
                                            if (customizeRightLeftName.equalsIgnoreCase(s) || leftRightName.equalsIgnoreCase(s) || MiscKeys.customizeWholeName().equalsIgnoreCase(s)) {
                                                li_customizeinfoWindow.setVisibility(View.VISIBLE);
                                                li_continuetocustomize.setVisibility(View.GONE);

                                                enableAddtoOrderButton();
                                                break;
                                            }else {
                                                li_customizeinfoWindow.setVisibility(View.GONE);
                                                li_continuetocustomize.setVisibility(View.VISIBLE);
                                            }
                                        }

                                    } else {
                                        li_customizeinfoWindow.setVisibility(View.GONE);
                                        li_continuetocustomize.setVisibility(View.VISIBLE);
                                    }

                                }
                            }

                        }
                        if (arr.length >= 2) {
                            String modifierDetails = arr[1];
                            String viewYourSeparator = AppConstantKeys.viewYourSeparator();
                            String doubleTapSeparator = ActivityKeys.customizeDoubleTapSeparator();
                            if(modifierDetails != null && !TextUtils.isEmpty(modifierDetails)) {
                                // The child list stays hidden even when given text; the info icon
                                // opens the full list instead.
                                tv_customizeChildList.setVisibility(View.GONE);
                                img_infoCustomizeItem.setVisibility(View.VISIBLE);
                                tv_customizeChildList.setText(arr[1]);
                                Utils.convertTextViewFont(ToastHomeModifierActivity.this, Utils.SECONDARY_FONT_TYPE, tv_customizeChildList);
                                AppUtil.setADALabelWithRoleAndHeading(img_infoCustomizeItem, getResources().getString(R.string.double_tab_to) + doubleTapSeparator + getResources().getString(R.string.view_your) + viewYourSeparator + slideMenuTitleTextView.getText().toString(), "", false);

                            } else {
                                tv_customizeChildList.setVisibility(View.GONE);
                                img_infoCustomizeItem.setVisibility(View.VISIBLE);
                                AppUtil.setADALabelWithRoleAndHeading(img_infoCustomizeItem, getResources().getString(R.string.double_tab_to) + doubleTapSeparator + getResources().getString(R.string.view_your) + viewYourSeparator + slideMenuTitleTextView.getText().toString(), "", false);
                            }

                        } else {
                            tv_customizeChildList.setVisibility(View.GONE);
                            img_infoCustomizeItem.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // The option is not the one the summary was made for: the flag is cleared and
                    // the button shown.
                    myPref.setBooleanValue(fromCustomizationKey, false);
                    li_customizeinfoWindow.setVisibility(View.GONE);
                    li_continuetocustomize.setVisibility(View.VISIBLE);
                    if (option.getModifiers() != null) {
                        /*Enables Add to Order if the sub-modifier under the option group contains no selections*/
                        for (int i = 0; i < option.getModifiers().size(); i++) {
                            for (int j = 0; j < option.getModifiers().get(i).getOptions().size(); j++) {
                                // A sub-option checked with MiscKeys.customizeOptionCheckedValue()
                                // enables Add and ends that group's scan; a none or
                                // no-customizations name disables it. Later groups can undo
                                // earlier ones.
                                if (option.getModifiers().get(i).getOptions().get(j).getChecked().equalsIgnoreCase(MiscKeys.customizeOptionCheckedValue())) {
                                    enableAddtoOrderButton();
                                    break;
                                }
                                String name = option.getModifiers().get(i).getOptions().get(j).getName();
                                String removedPattern = GeneralStringKeys.customizeWhitespacePattern();
                                if (name.replaceAll(removedPattern, "").equalsIgnoreCase(ActivityKeys.noneOptionName()) || option.getModifiers().get(i).getOptions().get(j).getName().replaceAll(removedPattern, "").equalsIgnoreCase(GeneralStringKeys.recipeNoCustomizationsName())) {
                                    disableAddtoOrderButton();
                                }
                            }
                        }
                    } else {
                        // Enable AddtoOrderButton when there are only a few option groups.

                        if (optionList != null && optionList.size() < 3) {
                            enableAddtoOrderButton();

                        }
                    }
                }
            }
        }

        // Runs on every path and ends by enabling or disabling Add, so its result sets the final
        // button state.
        checkToppingsselectedorNot(coustomizationCategory);


    }

    /**
     * Appends each option checked "true", ignoring case, one name per line, then recurses into its
     * modifiers; names reading NoCustomizations or Recipe:NoCustomizations once whitespace is
     * removed are skipped. The builder is shared, so the text returned includes anything already
     * in it.
     */
    private String getSelectedCustomizationItems(List<OptionGroup> coustomizationCategory, StringBuilder mStr) {
        List<Option> mSelected_options;
        String option_name = "";
        if (coustomizationCategory != null) {
            for (OptionGroup category : coustomizationCategory) {
                if (category != null) {
                    mSelected_options = category.getOptions();
                    for (Option subOptionGroup : mSelected_options) {
                        if(subOptionGroup != null) {
                            if (!TextUtils.isEmpty(subOptionGroup.getChecked()) && (subOptionGroup.getChecked().equalsIgnoreCase("true"))&&
                                    !(subOptionGroup.getName().replaceAll("\\s","").equalsIgnoreCase("NoCustomizations"))&&!(subOptionGroup.getName().replaceAll("\\s","").equalsIgnoreCase("Recipe:NoCustomizations"))) {
                                option_name = subOptionGroup.getName();
                                mStr.append(option_name);
                                mStr.append("\n");
                                getSelectedCustomizationItems(subOptionGroup.getModifiers(), mStr);
                            }
                        }
                    }
                }
            }
        }

        return String.valueOf(mStr);
    }

    /**
     * Each checked option adds its name, then its checked sub-options add theirs and recurse
     * through getSelectedCustomizationItems, skipping the no-customization names.
     */
    private String getSelectedCustomizationItemsforInfo(List<Option> coustomizationCategory, StringBuilder mStr) {
        List<OptionGroup> mSelected_options;
        String option_name = "";
        if (coustomizationCategory != null) {
            for (Option category : coustomizationCategory) {
                if (category != null && "true".equalsIgnoreCase(category.getChecked())) {
                    option_name = category.getName();
                    mStr.append(option_name);
                    mStr.append("\n");
                    mSelected_options = category.getModifiers();
                    if (mSelected_options != null) {
                        for (OptionGroup subOptionGroup : mSelected_options) {
                            if(subOptionGroup != null) {
                                List<Option> subModifierOptions = subOptionGroup.getOptions();
                                if (subModifierOptions != null) {
                                    for (Option option : subModifierOptions) {
                                        if ("true".equalsIgnoreCase(option.getChecked())) {
                                            String optionsName = option.getName().replaceAll("\\s", "");
                                            if (!(optionsName.equalsIgnoreCase("NoCustomizations")) && !(optionsName.equalsIgnoreCase("Recipe:NoCustomizations"))) {
                                                mStr.append(option.getName());
                                                mStr.append("\n");
                                                getSelectedCustomizationItems(option.getModifiers(), mStr);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }

        }
        // Joining a single CharSequence returns its text unchanged, so message equals the
        // builder's content.
        String message = String.join("\n", mStr);
        return message;
    }

    private String[] splitUsingNextLine(String str) {
        // Splits on LF or CRLF; String.split drops trailing empty strings, so Whole and Extra
        // Cheese each followed by a newline give two parts.
        return str.split("\\r?\\n");
    }

    private String[] splitUsingDoubleComma(String str) {
        // Splits on AppConstantKeys.lineBreakPattern(); the first part becomes the summary title.
        return str.split(AppConstantKeys.lineBreakPattern());
    }

    /**
     * Shortens a long selection list for the summary. With more than three parts it keeps the
     * first three, each followed by MiscKeys.summaryItemSeparator(). It then appends MiscStringKeys.ellipsis() and a count of
     * the remaining parts, wrapped in GeneralStringKeys.remainingCountPrefix() and MiscStringKeys.moreItemsSuffix(). With three or fewer parts
     * it returns size unchanged. Example: five parts give the first three plus a remaining count
     * of 2.
     */
    private String getStringWithCount(String[] parts, String size) {
        StringBuilder string = new StringBuilder();
        if (parts.length > 3) {
            for (int i = 0; i < parts.length; i++) {
                // At the fourth part, the summary ends with the ellipsis and the remaining count.
                if (i > 2) {
                    int reaminingItems = parts.length - 3;
                    String remaininString = GeneralStringKeys.remainingCountPrefix() + reaminingItems + MiscStringKeys.moreItemsSuffix();
                    return String.valueOf(string.append(MiscStringKeys.ellipsis()).append(remaininString));
                } else {
                    String currentProduct = parts[i];
                    string.append(currentProduct);
                    string.append(MiscKeys.summaryItemSeparator());
                }
            }
        }

        return size;
    }
    /**
     * Whole-list variant used when customize groups stand alone. Unlike the option overload it has
     * no previousOption check: when the single customization flag is set or an OLO item is edited,
     * it sets the flag and builds the summary. Group description and flag key are literal strings
     * here.
     */
    public void showContinueToCustomizeButton(ArrayList<OptionGroup> coustomizationCategory) {
        String size = "";
        StringBuilder mStr = new StringBuilder();
        boolean hasCustomizeOptions = false;
        if (coustomizationCategory != null) {
            // Only the first customize group that has options is considered
            for (OptionGroup group : coustomizationCategory) {
                if ("Customize".equalsIgnoreCase(group.getDescription()) && group.getOptions() != null && !group.getOptions().isEmpty()) {
                    hasCustomizeOptions = true;
                    break;
                }
            }
        }
        if (!hasCustomizeOptions) {
            li_continuetocustomize.setVisibility(View.GONE);
        } else {
            if (!myPref.getBooleanValue("isFromSingleCustomizationScreen")&&!isEditItemForOLO) {
                li_continuetocustomize.setVisibility(View.VISIBLE);
            } else {
                myPref.setBooleanValue("isFromSingleCustomizationScreen", true);
                previousOption = new Option();// Need to remove the selected item post this option
                if(isresetitemOLO)
                {
                    size = "";
                }
                else
                {
                    size = getSelectedCustomizationItems(coustomizationCategory, mStr);
                }
                if (TextUtils.isEmpty(size)) {
                    li_customizeinfoWindow.setVisibility(View.GONE);
                    li_continuetocustomize.setVisibility(View.VISIBLE);
                } else {
                    String[] parts = splitUsingNextLine(size);
                    String[] arr = splitUsingDoubleComma(getStringWithCount(parts, size));
                    if (arr.length >= 1) {
                        tv_customizeTitle.setText(Utils.convertUTF8ToString(arr[0]));
                        selected_items =parts;
                        // Three or more names show the summary window.
                        if (parts.length >= 3) {
                            li_customizeinfoWindow.setVisibility(View.VISIBLE);
                            li_continuetocustomize.setVisibility(View.GONE);
                        } else {
                            if (parts.length == 1) {
                                for (String s : parts) {
                                    if ("Customize Right/Left".equalsIgnoreCase(s) || "Left/Right".equalsIgnoreCase(s)) {
                                        li_customizeinfoWindow.setVisibility(View.VISIBLE);
                                        li_continuetocustomize.setVisibility(View.GONE);
                                        enableAddtoOrderButton();
                                    } else {
                                        li_customizeinfoWindow.setVisibility(View.GONE);
                                        li_continuetocustomize.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                if (parts != null && parts.length>0 ) {
                                    // No break here, so every matching name enables Add while the
                                    // last name decides which view is visible. Example: Whole then
                                    // Extra Cheese ends with the button shown.
                                    for(String s : parts) {
                                        if ("Customize Right/Left".equalsIgnoreCase(s) || "Left/Right".equalsIgnoreCase(s) || "Whole".equalsIgnoreCase(s)) {
                                            li_customizeinfoWindow.setVisibility(View.VISIBLE);
                                            li_continuetocustomize.setVisibility(View.GONE);
                                            enableAddtoOrderButton();
                                        } else {
                                            li_customizeinfoWindow.setVisibility(View.GONE);
                                            li_continuetocustomize.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    li_customizeinfoWindow.setVisibility(View.GONE);
                                    li_continuetocustomize.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                    }
                    if (arr.length >= 2) {
                        String modifierDetails = arr[1];
                        if(modifierDetails != null && !TextUtils.isEmpty(modifierDetails)) {
                            tv_customizeChildList.setVisibility(View.GONE);
                            img_infoCustomizeItem.setVisibility(View.VISIBLE);
                            tv_customizeChildList.setText(arr[1]);
                            Utils.convertTextViewFont(ToastHomeModifierActivity.this, Utils.SECONDARY_FONT_TYPE, tv_customizeChildList);
                            AppUtil.setADALabelWithRoleAndHeading(img_infoCustomizeItem, getResources().getString(R.string.double_tab_to)+ " " + getResources().getString(R.string.view_your) + "  " + slideMenuTitleTextView.getText().toString(), "", false);

                        } else {
                            tv_customizeChildList.setVisibility(View.GONE);
                            img_infoCustomizeItem.setVisibility(View.VISIBLE);
                            AppUtil.setADALabelWithRoleAndHeading(img_infoCustomizeItem, getResources().getString(R.string.double_tab_to)+" " + getResources().getString(R.string.view_your) + "  " + slideMenuTitleTextView.getText().toString(), "", false);
                        }

                    } else {
                        tv_customizeChildList.setVisibility(View.GONE);
                        img_infoCustomizeItem.setVisibility(View.VISIBLE);

                    }
                }
            }
        }
        // Sets the final state of Add, as in the option overload.
        checkToppingsselectedorNot(coustomizationCategory);

    }
    /**
     * Enables Add when there are no groups, or when any option is checked "true" or has modifiers;
     * disables it only when no option has either.
     */
    public void showbuttonvisibiltiy() {
        if(optionList!=null && !optionList.isEmpty()){
            boolean istrue = false;
            boolean checkModifier = false;
            for(OptionGroup og : optionList){
                if (og.getOptions()!=null &&!og.getOptions().isEmpty()){
                    for(Option op : og.getOptions()){
                        if ("true".equalsIgnoreCase(op.getChecked())){
                            istrue=true;
                        }
                        if (op.getModifiers()!=null && !op.getModifiers().isEmpty()){
                            checkModifier=true;
                        }
                    }
                }
            }
            if (!istrue && !checkModifier){
                disableAddtoOrderButton();
            }else {
                enableAddtoOrderButton();
            }
        }else {
            enableAddtoOrderButton();
        }
    }
    /**
     * Shows the saved selection list in a centered dialog at 80% of the display width. More than
     * three items fix the height at 50.5% of the display height; fewer wrap content. The edit
     * label is hidden, and the close icon dismisses.
     */
    public void showselecteditems_popup(){

        // A new PreferencesManager reads the list saved by the info icon's tap.
        PreferencesManager pref = new PreferencesManager(ToastHomeModifierActivity.this);
        List<String> updated_selectedItemsList =  pref.getSelectedItemsList();
        ArrayList<String> selectedItemsList = new ArrayList<>(updated_selectedItemsList);
        final Dialog dialog = new Dialog(ToastHomeModifierActivity.this, R.style.AlertDialog );
        LayoutInflater inflater = getLayoutInflater();
        View convertView = inflater.inflate(R.layout.new_selected_item_list, null);
        Objects.requireNonNull(dialog.getWindow()).setGravity(Gravity.CENTER);
        dialog.setCancelable(false);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(convertView);
        Window win=        dialog.getWindow();
        if(win!=null){
            win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            win.setDimAmount(0.5f);
        }
        dialog.show();

        // Close icon size is 7% of the stored width; width 1080 gives (int)75.6 = 75.
        int editAndCloseSize=(int)(width*0.07d);
        LinearLayout header_layout = convertView.findViewById(R.id.header_layout);
        TextView tvmenutitle = convertView.findViewById(R.id.tvmenutitle);
        TextView tvmenu = convertView.findViewById(R.id.edit_selected_items);
        ImageView close_image = convertView.findViewById(R.id.close_image);
        RecyclerView recycler_view = convertView.findViewById(R.id.recycler_view);
        AppUtil.setADALabelWithRoleAndHeading(close_image, getResources().getString(R.string.closepopup),"",false);
        tvmenutitle.setText("" + menuName.replaceAll(GeneralStringKeys.popupMenuRecipePrefix(), ""));
        for (int i = 0; i < optionList.size(); i++) {
            String selectionKey = AppConstantKeys.selectedItemKeyPrefix();
            if (myPref.getStringValue(selectionKey + String.valueOf(i)) != null) {
                myPref.getStringValue(selectionKey + String.valueOf(i));
            }
        }
        SelectedItemListAdapter adapter = new SelectedItemListAdapter(ToastHomeModifierActivity.this, selectedItemsList, width, height);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) close_image.getLayoutParams();
        layoutParams.height = editAndCloseSize;
        layoutParams.width = editAndCloseSize;
        close_image.setLayoutParams(layoutParams);

        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvmenu.setVisibility(View.GONE);

        DisplayMetrics metrics = new DisplayMetrics();

        metrics = getResources().getDisplayMetrics();
        int displayWidth = metrics.widthPixels;
        int displayHeight = metrics.heightPixels;

        WindowManager.LayoutParams lParams= new WindowManager.LayoutParams();
        lParams.copyFrom(dialog.getWindow().getAttributes());
        if (selectedItemsList.size() > 3 ){
            // Example with a 1080 by 2000 display: 864 wide and (int)1010.0 = 1010 tall.
            lParams.width = (int)(displayWidth *0.8f );
            int popupHeight =(int) (displayHeight * 0.505f);
            lParams.height = popupHeight;
            int verticlePadding=(int) (height*0.0109d);
            int width_editText=(int)(width*0.2481d);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvmenu.getLayoutParams();
            lp.setMargins(0, (int) (height*0.0224d), 0, 0);
            lp.width=width_editText;
            tvmenu.setLayoutParams(lp);
            tvmenu.setPadding(0, verticlePadding, 0, verticlePadding);
        }else{
            lParams.width = (int)(displayWidth *0.8f );
            lParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

            int verticlePadding=(int) (height*0.0109d);
            int width_editText=(int)(width*0.2481d);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvmenu.getLayoutParams();
            lp.setMargins(0, (int) (height*0.0224d), 0, 0);
            lp.width=width_editText;
            tvmenu.setLayoutParams(lp);
            tvmenu.setPadding(0, verticlePadding, 0, verticlePadding);
        }
        dialog.getWindow().setAttributes(lParams);
        recycler_view.setLayoutManager(new LinearLayoutManager(ToastHomeModifierActivity.this));
        // Add view adapter
        recycler_view.setAdapter(adapter);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, tvmenutitle,tvmenu);

        tvmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Copies the checked state of an edited item's toppings into their selected flags. In each
     * topping list, a checked option whose name does not contain GeneralStringKeys.excludedToppingName() marks itself and
     * the list as selected. A checked option whose name equals it clears both. A name that
     * contains it without equalling it changes nothing. The list flag ends up as the last such
     * option set it. Where toppings are found depends on the flow: CYO salad looks at every group,
     * two or more groups look under checked options named AppConstantKeys.toppingsOptionName(), and a single group goes
     * two or three levels deeper.
     */
    public void updatedOptionGroupfromBasket()
    {
        if(optionGroupsEdit != null && !optionGroupsEdit.isEmpty()) {
            String excludedToppingName = GeneralStringKeys.excludedToppingName();
            String checkedValue = GeneralStringKeys.basketToppingCheckedValue();
            // CYO salad: every group with toppings available is updated directly.
            if(cyosalad){
                for (OptionGroup group : optionGroupsEdit) {
                    if (group != null && group.isToppingsAvailable())
                    {
                        List<OptionGroupToppings> optionGroupToppings = group.getToppings();
                        if (optionGroupToppings != null && !optionGroupToppings.isEmpty()) {
                            for (OptionGroupToppings toppings : optionGroupToppings) {
                                if ( toppings!= null) {

                                    for (int i=0;i<toppings.getOptionList().size();i++)
                                    {
                                        // Example: Onion checked, then the excluded name checked,
                                        // ends with Onion selected, the excluded option unselected
                                        // and the list flag false.
                                        if((toppings.getOptionList().get(i).getChecked().equalsIgnoreCase(checkedValue)) && !toppings.getOptionList().get(i).getName().contains(excludedToppingName))
                                        {
                                            toppings.setOptionGroupChecked(true);
                                            toppings.getOptionList().get(i).setSelected(true);
                                        }
                                        else if((toppings.getOptionList().get(i).getChecked().equalsIgnoreCase(checkedValue)) && toppings.getOptionList().get(i).getName().equalsIgnoreCase(excludedToppingName)){
                                            toppings.setOptionGroupChecked(false);
                                            toppings.getOptionList().get(i).setSelected(false);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }else {
                String toppingParentName = AppConstantKeys.toppingsOptionName();
                // With two or more top-level groups, toppings sit directly under a checked option
                // named AppConstantKeys.toppingsOptionName().
                if (optionGroupsEdit.size() >= 2) {
                    for (OptionGroup group : optionGroupsEdit) {
                        List<Option> optionList = group.getOptions();
                        if (optionList != null && !optionList.isEmpty()) {
                            for (Option option : optionList) {
                                if (option != null) {
                                    if(checkedValue.equalsIgnoreCase(option.getChecked())){
                                        // Only a checked option named
                                        // AppConstantKeys.toppingsOptionName() with modifiers
                                        // leads to toppings.
                                        if (option.getName().equalsIgnoreCase(toppingParentName) && option.getModifiers() !=null) {
                                            List<OptionGroup> opgp = option.getModifiers();

                                            for(OptionGroup modifierGroup : opgp) {

                                                List<OptionGroupToppings> optionGroupToppings = modifierGroup.getToppings();
                                                if (optionGroupToppings != null && !optionGroupToppings.isEmpty()) {
                                                    for (OptionGroupToppings toppings : optionGroupToppings) {
                                                        if ( toppings!= null) {

                                                            for (int i=0;i<toppings.getOptionList().size();i++)
                                                            {
                                                                if((toppings.getOptionList().get(i).getChecked().equalsIgnoreCase(checkedValue)) && !toppings.getOptionList().get(i).getName().contains(excludedToppingName))
                                                                {
                                                                    toppings.setOptionGroupChecked(true);
                                                                    toppings.getOptionList().get(i).setSelected(true);
                                                                }
                                                                else if((toppings.getOptionList().get(i).getChecked().equalsIgnoreCase(checkedValue)) && toppings.getOptionList().get(i).getName().equalsIgnoreCase(excludedToppingName)){
                                                                    toppings.setOptionGroupChecked(false);
                                                                    toppings.getOptionList().get(i).setSelected(false);
                                                                }
                                                            }


                                                        }
                                                    }
                                                }


                                            }
                                        }
                                    }


                                }
                            }
                        }
                    }
                } else {
                    // With fewer than two groups, toppings sit under the checked option of a
                    // nested modifier. They are reached either through MiscStringKeys.customizeOptionName() and two more
                    // checked levels, or directly under AppConstantKeys.toppingsOptionName().
                    for (OptionGroup group : optionGroupsEdit) {
                        List<Option> optionList = group.getOptions();
                        if (optionList != null && !optionList.isEmpty()) {
                            for (Option option : optionList) {
                                if (option != null) {
                                    if (checkedValue.equalsIgnoreCase(option.getChecked())) {
                                        List<OptionGroup>  modifier = option.getModifiers();
                                        if(modifier != null && !modifier.isEmpty())
                                        {
                                            for (OptionGroup modifierGroup : modifier) {
                                                List<Option> modifiedoption = modifierGroup.getOptions();
                                                if (modifiedoption != null && !modifiedoption.isEmpty()) {
                                                    for (Option singleOption : modifiedoption)
                                                    {
                                                        if (checkedValue.equalsIgnoreCase(singleOption.getChecked())) {
                                                            // Through the customize option: the toppings sit in
                                                            // the sub-modifiers of its checked children.
                                                            if (singleOption.getName().equalsIgnoreCase(MiscStringKeys.customizeOptionName()) ) {
                                                                List<OptionGroup> opgp = singleOption.getModifiers();
                                                                if (opgp != null && !opgp.isEmpty()) {
                                                                    for (OptionGroup customizeGroup : opgp) {
                                                                        List<Option> optionList1 = customizeGroup.getOptions();
                                                                        if (optionList1 != null && !optionList1.isEmpty()) {
                                                                            for (Option customizeOption : optionList1) {
                                                                                if (checkedValue.equalsIgnoreCase(customizeOption.getChecked())) {
                                                                                    List<OptionGroup> subModifiers = customizeOption.getModifiers();
                                                                                    if (subModifiers != null && !subModifiers.isEmpty()) {
                                                                                        for (OptionGroup subModifierGroup : subModifiers)
                                                                                        {
                                                                                            if(subModifierGroup != null) {
                                                                                                List<OptionGroupToppings> optionGroupToppings = subModifierGroup.getToppings();
                                                                                                if (optionGroupToppings != null && !optionGroupToppings.isEmpty()) {
                                                                                                    for (OptionGroupToppings toppings : optionGroupToppings) {
                                                                                                        if ( toppings!= null) {

                                                                                                            for (int i=0;i<toppings.getOptionList().size();i++)
                                                                                                            {
                                                                                                                if((toppings.getOptionList().get(i).getChecked().equalsIgnoreCase(checkedValue)) && !toppings.getOptionList().get(i).getName().contains(excludedToppingName))
                                                                                                                {
                                                                                                                    toppings.setOptionGroupChecked(true);
                                                                                                                    toppings.getOptionList().get(i).setSelected(true);
                                                                                                                }
                                                                                                                else if((toppings.getOptionList().get(i).getChecked().equalsIgnoreCase(checkedValue)) && toppings.getOptionList().get(i).getName().equalsIgnoreCase(excludedToppingName)){
                                                                                                                    toppings.setOptionGroupChecked(false);
                                                                                                                    toppings.getOptionList().get(i).setSelected(false);
                                                                                                                }
                                                                                                            }


                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            } else if (singleOption.getName().equalsIgnoreCase(toppingParentName) && singleOption.getModifiers() !=null) {
                                                                List<OptionGroup> opgp = singleOption.getModifiers();
                                                                for(OptionGroup toppingGroup : opgp) {

                                                                    List<OptionGroupToppings> optionGroupToppings = toppingGroup.getToppings();
                                                                    if (optionGroupToppings != null && !optionGroupToppings.isEmpty()) {
                                                                        for (OptionGroupToppings toppings : optionGroupToppings) {
                                                                            if ( toppings!= null && toppings.getOptionList() != null ) {

                                                                                for (int i=0;i<toppings.getOptionList().size();i++)
                                                                                {
                                                                                    if((toppings.getOptionList().get(i).getChecked().equalsIgnoreCase(checkedValue)) && !toppings.getOptionList().get(i).getName().contains(excludedToppingName))
                                                                                    {
                                                                                        toppings.setOptionGroupChecked(true);
                                                                                        toppings.getOptionList().get(i).setSelected(true);
                                                                                    }
                                                                                    else if((toppings.getOptionList().get(i).getChecked().equalsIgnoreCase(checkedValue)) && toppings.getOptionList().get(i).getName().equalsIgnoreCase(excludedToppingName)){
                                                                                        toppings.setOptionGroupChecked(false);
                                                                                        toppings.getOptionList().get(i).setSelected(false);
                                                                                    }
                                                                                }


                                                                            }
                                                                        }
                                                                    }


                                                                }
                                                            }

                                                        }
                                                    }

                                                }
                                            }

                                        }

                                    }


                                }
                            }
                        }
                    }

                }
            }
        }

    }

    /**
     * For options named ActivityKeys.customizeOptionName(), selected toppings are deselected. For any other option, a
     * selected topping two levels down clears the selected flag of the option that owns it; the
     * topping keeps its own flag.
     */
    public void disableSetSelection(List<Option> subMenuList) {
        for (int i = 0; i < subMenuList.size(); i++) {
            if (subMenuList.get(i).getName().equalsIgnoreCase(ActivityKeys.customizeOptionName())) {
                if (subMenuList.get(i).getModifiers() != null) {
                    for (OptionGroup group : subMenuList.get(i).getModifiers()) {
                        if (group != null) {
                            if(group.getToppings() != null) {
                                for (OptionGroupToppings toppings : group.getToppings()) {
                                    if (toppings != null && toppings.getOptionList() != null) {
                                        for (Option option : toppings.getOptionList()) {
                                            if (option != null) {
                                                if (option.isSelected()) {
                                                    option.setSelected(false);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                List<OptionGroup> optionGroupList = subMenuList.get(i).getModifiers();
                if (optionGroupList != null && !optionGroupList.isEmpty()) {
                    for (OptionGroup optionGroup : optionGroupList) {
                        List<Option> optionList = optionGroup.getOptions();
                        if (optionList != null && !optionList.isEmpty()) {
                            for (Option optionListData : optionList) {
                                List<OptionGroup> modifiedListData = optionListData.getModifiers();
                                if (modifiedListData != null && !modifiedListData.isEmpty()) {
                                    for (OptionGroup optionGroup_1 : modifiedListData) {
                                        if (optionGroup_1 != null) {
                                            if(optionGroup_1.getToppings() != null) {
                                                for (OptionGroupToppings toppings : optionGroup_1.getToppings()) {
                                                    if (toppings != null && toppings.getOptionList() != null) {
                                                        for (Option option : toppings.getOptionList()) {
                                                            if (option != null) {
                                                                if (option.isSelected()) {
                                                                    optionListData.setSelected(false);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Clears selected toppings before the info route opens ToastSubModifierActivity, and only when
     * the first option is checked "true". A first option named Left/Right clears its own toppings;
     * otherwise toppings two levels under the second option are cleared. infocustomize calls it
     * only with more than one option, so index 1 exists.
     */
    public void disableSetSelectionForInfo(List<Option> optionList) {
        if (optionList.size() > 0 && optionList.get(0).getChecked().equalsIgnoreCase("true")) {

            if (optionList.get(0).getName().equalsIgnoreCase("Left/Right")) {
                for (OptionGroup group : optionList.get(0).getModifiers()) {
                    if (group != null) {
                        if(group.getToppings() != null) {
                            for (OptionGroupToppings toppings : group.getToppings()) {
                                if (toppings != null && toppings.getOptionList() != null) {
                                    for (Option option : toppings.getOptionList()) {
                                        if (option != null) {
                                            if (option.isSelected()) {
                                                option.setSelected(false);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                List<OptionGroup> optionGroupList = optionList.get(1).getModifiers();
                if (optionGroupList != null && !optionGroupList.isEmpty()) {
                    for (OptionGroup optionGroup : optionGroupList) {
                        List<Option> optionListData = optionGroup.getOptions();
                        if (optionListData != null && !optionListData.isEmpty()) {
                            for (Option optionList1 : optionListData) {
                                List<OptionGroup> modifiedListData = optionList1.getModifiers();
                                if (modifiedListData != null && !modifiedListData.isEmpty()) {
                                    for (OptionGroup optionGroup1 : modifiedListData) {
                                        if (optionGroup1 != null) {
                                            if(optionGroup1.getToppings() != null) {
                                                for (OptionGroupToppings toppings : optionGroup1.getToppings()) {
                                                    if (toppings != null && toppings.getOptionList() != null) {
                                                        for (Option option : toppings.getOptionList()) {
                                                            if (option != null) {
                                                                if (option.isSelected()) {
                                                                    option.setSelected(false);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }

        }

    }


    /**
     * Decides Add from the customize groups. A group with no options disables it. A checked Whole
     * option enables it when any topping is checked and disables it when it has modifiers but none
     * is checked. Left/Right disables it when any side option is unchecked and enables it when the
     * last side option has a selected topping. Otherwise the field keeps its earlier value.
     */
    private void checkToppingsselectedorNot(ArrayList<OptionGroup> optionLists) {
        if (optionLists != null) {

            outerloop:
            for (int i = 0; i < optionLists.size(); i++) {
                List<Option> optionList_Sub = optionLists.get(i).getOptions();
                if (optionList_Sub == null || optionList_Sub.isEmpty()) {
                    disableAddtoOrderButton = false;
                    break;
                }
                for (Option option : optionList_Sub) {
                    if (option != null) {

                        // Whole reads the toppings' checked text, while Left/Right below reads
                        // their selected flag.
                        if ("Whole".equalsIgnoreCase(option.getName()) && "true".equalsIgnoreCase(option.getChecked())) {
                            List<OptionGroup> subopt_group = option.getModifiers();
                            if (subopt_group != null && !subopt_group.isEmpty()) {
                                for (OptionGroup group : subopt_group) {
                                    List<OptionGroupToppings> toppings_list = group.getToppings();
                                    if (toppings_list != null && !toppings_list.isEmpty()) {
                                        for (OptionGroupToppings toppings : toppings_list) {
                                            if (toppings != null && toppings.getOptionList() != null) {
                                                for (Option toppings_opt : toppings.getOptionList()) {
                                                    if (toppings_opt != null && "true".equalsIgnoreCase(toppings_opt.getChecked())) {
                                                        disableAddtoOrderButton = true;
                                                        break outerloop;
                                                    }
                                                }
                                            }
                                        }
                                    }


                                }

                                // Whole with modifiers but no checked topping ends the scan with
                                // Add disabled.
                                disableAddtoOrderButton = false;
                                break outerloop;
                            }

                        } else if ("Left/Right".equalsIgnoreCase(option.getName())) {
                            List<OptionGroup> subopt_group = option.getModifiers();
                            if (subopt_group != null && !subopt_group.isEmpty()) {
                                for (OptionGroup group : subopt_group) {
                                    List<Option> optiondata = group.getOptions();
                                    // Reflects only the last option of the group
                                    boolean hasSelectedTopping = false;

                                    if (optiondata != null && !optiondata.isEmpty()) {
                                        for (Option sideOption : optiondata) {
                                            // Any unchecked side option disables Add and ends the
                                            // whole scan.
                                            if (!"true".equalsIgnoreCase(sideOption.getChecked())) {
                                                disableAddtoOrderButton = false;
                                                break outerloop;
                                            }
                                            hasSelectedTopping = false;
                                            List<OptionGroup> submodifieropt = sideOption.getModifiers();
                                            // A checked option without sub-modifiers is skipped
                                            // and leaves hasSelectedTopping false.
                                            if (submodifieropt == null || submodifieropt.isEmpty()) {
                                                continue;
                                            }
                                            for (OptionGroup subgroup : submodifieropt) {
                                                if (subgroup != null) {
                                                    List<OptionGroupToppings> optionGroupToppings = subgroup.getToppings();
                                                    if (optionGroupToppings != null && !optionGroupToppings.isEmpty()) {

                                                        for (OptionGroupToppings toppings : optionGroupToppings) {
                                                            if (toppings != null && toppings.getOptionList() != null) {
                                                                for (Option toppingOption : toppings.getOptionList()) {
                                                                    if (toppingOption != null && toppingOption.isSelected()) {
                                                                        hasSelectedTopping = true;
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                            if (hasSelectedTopping) break;
                                                        }
                                                    }
                                                }
                                                if (hasSelectedTopping) break;
                                            }
                                        }
                                    }

                                    // This only ever sets the field to true. A false hasSelectedTopping keeps
                                    // whatever an earlier group or call assigned.
                                    if (hasSelectedTopping) {
                                        disableAddtoOrderButton = true;
                                    }

                                }
                            }

                        }

                    }
                }
            }

        }
        if (disableAddtoOrderButton) {
            enableAddtoOrderButton();
        } else {
            disableAddtoOrderButton();
        }
    }
    /**
     * Returns the first mandatory group with no option matching
     * MiscKeys.validSelectionCheckedValue(), or the first mandatory sub-group with none under that
     * group's first checked option; null means the selections pass. Optional groups are skipped. A
     * mandatory group whose option list is null or empty ends the scan with null.
     */
    private OptionGroup isValidSelectionsDone(){

        if(optionList != null && !optionList.isEmpty())
        {
            groupLoop:
            for(OptionGroup optionGroup : optionList)
            {
                if(optionGroup.isMandatory()) {
                    List<Option> option = optionGroup.getOptions();
                    if (option != null && !option.isEmpty()) {
                        for (Option options : option) {
                            String checkedValue = MiscKeys.validSelectionCheckedValue();
                            if (checkedValue.equalsIgnoreCase(options.getChecked())) {
                                List<OptionGroup> subOpt = options.getModifiers();
                                if (subOpt != null && !subOpt.isEmpty()) {
                                    subGroupLoop:
                                    for(OptionGroup subOptGroup : subOpt)
                                    {
                                        if(subOptGroup.isMandatory())
                                        {
                                            List<Option> subOptData = subOptGroup.getOptions();
                                            if(subOptData!=null) {
                                                for (Option subOpti : subOptData) {
                                                    if(checkedValue.equalsIgnoreCase(subOpti.getChecked())) {
                                                        continue subGroupLoop;
                                                    }
                                                }
                                            }
                                            return subOptGroup;
                                        }
                                    }
                                }
                                // Only the first checked option's sub-groups are examined before
                                // moving to the next group.
                                continue groupLoop;
                            }
                        }
                        return optionGroup;
                    }
                    return null;
                }
            }
        }
        return null;

    }

    private OptionGroup invalidMaxSelectionProductName()
    {
        return null;
    }


    /**
     * Returns the first group whose checked count breaks its min or max limit, or null. Limits
     * apply only to mandatory groups or to groups with at least one checked option, so an
     * untouched optional group is never reported. Example: minSelects "1", maxSelects "2" and
     * three options checked; the min check passes and the max check returns the group. Limits must
     * be integer text or match ActivityKeys.nullText(); any other text makes parseInt throw.
     */
    private OptionGroup inValidMiniSelectionProductName() {
        for (int i = 0; i < optionList.size(); i++) {
            int selectedCountForItem = 0;
            List<Option> options = optionList.get(i).getOptions();
            if (options != null && !options.isEmpty())
            {
                for (int k = 0; k < optionList.get(i).getOptions().size(); k++)
                {
                    String isChecked = optionList.get(i).getOptions().get(k).getChecked();
                    // Counts only options whose checked value equals AppConstantKeys.exactCheckedValue() exactly. Case
                    // matters here, unlike most checks in this class.
                    if (AppConstantKeys.exactCheckedValue().equals(isChecked))
                    {
                        selectedCountForItem++;
                    }
                }
            }
            String nullValue = ActivityKeys.nullText();
            if ( optionList.get(i).isMandatory() || selectedCountForItem > 0)
            {
                if(!TextUtils.isEmpty(optionList.get(i).getMinSelects()) && !nullValue.equalsIgnoreCase(optionList.get(i).getMinSelects())) {
                    int miniSelect = Integer.parseInt(optionList.get(i).getMinSelects());
                    // A negative minimum turns the check off; minSelects "-1" never fails.
                    if (miniSelect > -1 && selectedCountForItem < miniSelect)
                    {
                        return optionList.get(i);
                    }
                }
            }
            if (optionList.get(i).isMandatory() || selectedCountForItem > 0)
            {
                if(!TextUtils.isEmpty(optionList.get(i).getMaxSelects()) && !nullValue.equalsIgnoreCase(optionList.get(i).getMaxSelects())) {
                    int maxSelect = Integer.parseInt(optionList.get(i).getMaxSelects());
                    // A maximum of 0 means no limit; maxSelects "0" with five options checked
                    // passes.
                    if (maxSelect > 0 && selectedCountForItem > maxSelect) {
                        return optionList.get(i);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same as showSingleButtonAlertDialog but with a layout without a header; it shares the
     * alertDialog field, so a newer dialog replaces the reference that an older one's button
     * dismisses.
     */
    public void showSingleButton_withoutheader_AlertDialog(Object payloadIn, final String tag, String explanationValue, String singleButtonName, final SingleButtoDialogListener singleButtonListener) {

        final LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.custom_single_wihtout_alertpop, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogFragmentStyle);

        TextView explanationTextView = view.findViewById(R.id.explanation_text);
        explanationTextView.setText(explanationValue);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, explanationTextView);

        TextView singleButton = view.findViewById(R.id.confirm_btn);
        singleButton.setText(singleButtonName);
        singleButton.setOnClickListener(v -> {
            alertDialog.dismiss();
            if (singleButtonListener != null)
                singleButtonListener.onConfirmCliced(payloadIn, tag);
        });

        builder.setView(view);
        alertDialog = builder.create();
        alertDialog.setCancelable(false);

        if (alertDialog.getWindow() != null)
            alertDialog.getWindow().getAttributes().alpha = 0.9f;
        alertDialog.show();
    }

}
