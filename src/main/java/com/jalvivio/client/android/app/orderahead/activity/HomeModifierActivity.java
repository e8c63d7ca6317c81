/*
 * Runs the modifier screen for one menu item. It loads option groups or catering group items from
 * intent extras, preferences and LargeDataHandler, then draws a title, a selection hint and a
 * two-column grid for each group, and keeps the quantity stepper and add buttons in step with the
 * choices. Adapters call back through public methods such as setLayoutVisibilty,
 * loadModifierFromManager1 and AddItemCountToAdapter, and onResponse routes network replies by
 * service name. Adding branches on the provider: OlO posts the selected option ids, creating a
 * basket first when none is stored; OPENDINING sends an AddOdOrderItems; MM sends a whole catering
 * order. Public static fields and shared preference keys outlive any one instance.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.CateringModifiersExtrasAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.CateringModifiersSelectionListAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.HomeModifierAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.NewAddItemQuantityAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.AddOdOrderItems;
import com.jalvivio.client.android.app.orderahead.api.model.GroupItems;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.custommanagers.ModifierMessenger;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.json.JSONObject;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.jalvivio.client.android.app.orderahead.adapter.SelectedItemListAdapter;
import com.jalvivio.client.android.app.orderahead.custommanagers.CustomOloPreferenceManager;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import constants.StringTable;
import java.util.Objects;
import text.TextPatterns;
import basket.BasketKeys;
import android.graphics.Paint;
import android.view.LayoutInflater;
import com.jalvivio.client.android.app.orderahead.RequestManager;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiBase;
import com.jalvivio.client.android.app.orderahead.api.model.MetaData;
import com.jalvivio.client.android.app.orderahead.helper.LargeDataHandler;
import com.jalvivio.client.android.app.volley.customapimanagers.CustomDialogManager;
import appstrings.AppStringKeys;
import intentstrings.IntentKeys;
import android.graphics.drawable.Drawable;
import com.jalvivio.client.android.app.orderahead.custommanagers.EditFlowManager;
import android.content.Intent;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.model.SelectionGroup;
import com.jalvivio.client.android.app.orderahead.custominterface.SingleButtoDialogListener;
import com.jalvivio.client.android.app.orderahead.api.model.SubItems;
import selectiontext.SelectionInputText;
import minimumtext.MinimumText;
import quantitytext.QuantityText;
import limittext.LimitText;
import grouptext.GroupText;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import androidx.recyclerview.widget.GridLayoutManager;
import com.jalvivio.client.android.app.orderahead.helper.VisibilityChangeListener;
import itemkeys.ItemStringKeys;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import menukeys.MenuStringKeys;
import modifierkeys.ModifierStringKeys;
import org.json.JSONArray;
import androidx.core.content.ContextCompat;
import com.jalvivio.client.android.app.orderahead.custommanagers.ModifierStatusManager;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;
import java.util.LinkedHashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import logging.LogStringTable;
import org.json.JSONException;
import services.ServiceKeys;
import com.jalvivio.client.android.app.orderahead.api.json.CreateBasketJSON;
import com.jalvivio.client.android.app.orderahead.api.json.MenuJSON;
import com.jalvivio.client.android.app.orderahead.api.json.ModifiersJSON;
import com.jalvivio.client.android.app.orderahead.api.model.Category;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.Image;
import com.jalvivio.client.android.app.orderahead.api.model.Menu;
import com.jalvivio.client.android.app.orderahead.api.model.Modifiers;
import com.jalvivio.client.android.app.orderahead.api.model.Product;
import common.CommonStrings;
import menutext.MenuStrings;
import com.jalvivio.client.android.app.orderahead.api.model.OdOrderOptions;
import com.jalvivio.client.android.app.orderahead.api.model.OdOrderValues;
import com.jalvivio.client.android.app.orderahead.api.model.SaveMmBasket;
import java.util.Iterator;
import keys.KeyStrings;
import app.logging.PrefStrings;
import android.text.Html;
import com.google.gson.reflect.TypeToken;
import com.jalvivio.client.android.app.orderahead.helper.DefaultItemManager;
import com.jalvivio.client.android.app.orderahead.helper.ToppingGrouper;
import orderkeys.OrderStrings;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Type;
import constants.ConstantStrings;
import java.util.Map;
import logging.LogStrings;
import android.os.AsyncTask;
import android.widget.AbsListView;
import com.jalvivio.client.android.app.orderahead.api.json.RestaurantJSON;
import accessibilitytext.AccessibilityText;
import labeltext.LabelText;


/**
 * Screen for choosing an item's modifier options. It scales its views to the screen size and
 * decides when the add-item and add-to-order buttons are shown and enabled.
 * <p>
 * Screen for choosing an item's option groups and modifiers. It checks min and max selections
 * against whichever adapter is active before the item is added or ordered.
 * <p>
 * Screen for choosing an item's quantity and modifiers, then adding it to a basket through the
 * OLO, open-dining or MM flow.
 * <p>
 * Modifier screen for a single menu item. It fills itself from intent extras and from the edit
 * data saved in preferences, then branches on the active API provider. The static fields below are
 * shared by every instance, so the last screen to run decides their values.
 * <p>
 * Modifier screen for a menu item. It receives network callbacks, edit-flow callbacks and custom
 * intent loading through the implemented interfaces.
 * <p>
 * Item screen for choosing modifiers on a menu product, reached from the menu or from the
 * may-we-suggest flow. It can add a new item to the basket or update an existing basket line. The
 * add request body is kept in jsonObjectOLO so it can be resent once a basket has been created.
 * <p>
 * Shows the option groups of the selected item, each with a title, a selection hint and a
 * two-column grid of options, then validates the choices and adds the product to the basket.
 * <p>
 * Activity that shows an item's modifier groups in a two-column grid and tracks catering
 * quantities; it serves as the adapters' click, network, edit-flow and intent callback.
 */
public class HomeModifierActivity extends FragmentActivity implements View.OnClickListener, NetworkListener, EditFlowListener, CustomIntentLoader {

    private static final String TAG = "Jalvivio";
    private Button addToOrderButton;
    /**
     * Raw price string from the intent extra. functionality parses it into itemPricee, and only a
     * non-empty value is parsed.
     */
    private String itemPrice;
    private String itemCalories;
    /**
     * Read back with Gson from the preference under IntentKeys.storeKey(). It stays null when
     * nothing is stored, and it is passed on to the menu, basket and place-order screens and to
     * the catering adapters.
     */
    private Store store;
    /**
     * Filled by getRestaurantObject in setInitializeViews. It is null when no restaurant JSON is
     * stored or the JSON fails to parse; the recipient, calories and special-instruction switches
     * then keep their false defaults.
     */
    private Restaurant restaurant;
    private View headerView, footerView;
    public static final String STORE_ARG = "Store";
    public static final String MENU_NAME_ARG = "MenuName";
    /***
     * This is use for maximum character that is allow for any special instruction.
     */
    long specialInsMaxLenght;
    /**
     * True only when the restaurant reports special-instruction support; a null answer counts as
     * false.
     */
    boolean isSpecialInsEnabled;
    public static final String MENU_DESCRIPTION_ARG = "MenuDescription";
    public static final String PREV_MENU_NAME_ARG = "PrevMenuName";
    public static final String BACKGROUND_IMAGE_URL_ARG = "BackgroundImageUrl";
    public static final String BACKGROUND_IMAGE_BASE_URL = "BackgroundImageBaseUrl";
    Button updateButtonTextView;
    private LinearLayout mayWeSuggestFlowLayout;
    private LinearLayout bottomLayout;
    private static final String SELECTED_ITEM = "SelectedItem";
    static boolean istohidecustomitemlayoutsactivity;
    /**
     * Opened on the "MySharedPref" file in setLayoutVisibilty, the same file in which
     * onBackPressed sets the "flow" flag.
     */
    SharedPreferences spreference;


    /**
     * Key names for the catering order body. addProductToMmBasket writes the same names as string
     * literals, so a renamed key has to change in both places.
     */
    private static final String MM_BASKET_ID = "OrderID";
    private static final String ORDER_OR_STORE_ID = "order_or_store_id";
    private static final String MM_STORE_ID = "storeId";
    private static final String STORE_ID = "StoreId";
    private static final String SERVICE_CHANNEL_ID = "serviceChannelId";
    private static final String CUSTOMER_ID = "customerId";
    private static final String CHOICE_CUSTOM_FIELDS = "choicecustomfields";
    private static final String MM_PAYMENT_TYPE = "paymentType";
    private static final String MM_ORDER_STATUS = "orderStatus";
    private static final String DISTRIBUTION_TYPE = "distributionType";
    private static final String FUL_FILLMENT_DATE_TIME = "fulfillmentDateTime";
    private static final String OPTIONS = "options";


    /**
     * Item extra and preference key names. getPrice and getQuantity read the "itemprice" and
     * "quantity" values as literals rather than through these constants.
     */
    public static final String ITEM_NAME = "item_name";
    public static final String ITEM_PRICE = "itemprice";
    public static final String ITEM_CALORIES = "itemcalories";
    public static final String PRODUCT_QUANTITY = "productQuantity";
    public static final String CATERING_ITEM = "catering_item";
    private static final float LETTER_SPACING = 1.2f;
    private static final String NUMBER_OF_GUEST = "numberOfGuests";
    private static final String QUANTITY = "quantity";
    private static final String SPECIAL_INSTRUCTIONS = "specialinstructions";
    /**
     * getSpecialInstruction reads this preference key as a literal.
     */
    private static final String SPECIAL_INSTRUCTION_ARG = "SpecialInstruction";
    private static final String PRODUCT_ID = "productid";
    private static final String RECIPIENT = "recipient";

    public static final String MAXIMUM_PRICE = "maximum_price";
    /**
     * Upper price from the intent. updateModifiersDetails parses it with Double.parseDouble
     * whenever itemPricee is above 0, so in that case it must hold a number.
     */
    String maximumPrice = "";


    private static final String OPTIONS_GROUPS_ARG = "optionGroupEdit";

    EditText recipientNameEditText, specialInstructionEditText;

    TextView specialInstructionTitleTextView;
    private static final String BASKET_ID = "BasketID";
    /**
     * Catering item from the intent extra. Quantity and selection changes write into it in place,
     * and findSelectionGroupValue reads it to build the order.
     */
    GroupItems groupItems;
    /**
     * oldGroupItems is a deep copy made by serialization under the MM provider, so it keeps the
     * untouched sub-item quantities. oldGroupItemsQuantity is a second read of the same extra. The
     * quantity buttons restore the selection list from one of the two.
     */
    private GroupItems oldGroupItems, oldGroupItemsQuantity;
    private String nameHint;
    Button buyNowButtonTextView, addItemButtonTextView;
    boolean isItemNameEnabled;
    String itemHint = "";
    boolean isCaloriesEnabled;

    String productQuantity;
    LinearLayout quantityLayout, incrementdecrementbtn;
    ImageView plusButtonImageView, minusButtonImageView;
    TextView quantityValueTextView, quantityTitleTextView;
    /**
     * The bounds come from integer resources. minQuantityValue is also the step that the plus and
     * minus buttons add or take away.
     */
    int quantityValue, minQuantityValue, maxQuantityValue;


    /**
     * homeModifierAdapter1 serves the main groups and is rebuilt once per group, so after the
     * build loop it is the last group's adapter. homeModifierAdapter2 serves the sub-grid of
     * optionList1 shown in itemQuantityRecyclerView2.
     */
    HomeModifierAdapter homeModifierAdapter1, homeModifierAdapter2;
    /**
     * The validation and result paths check this one first; when it is non-null it takes
     * precedence over both home adapters.
     */
    NewAddItemQuantityAdapter newAddItemQuantityAdapter;
    RecyclerView itemQuantityRecyclerView1, itemQuantityRecyclerView2;
    TextView quantityTitleTextView1;
    LinearLayout quantityLayout1;

    ImageView slideMenuImageView;
    ImageView menuImageView;
    private String backgroundImageURl;
    String baseImageUrl = "";

    private AddOdOrderItems odOrderItems;
    private String menuDescription;
    private String menuName;

    /**
     * Two loading indicators exist: this ProgressDialog for the plain design, and gifDialog when
     * the new design and a gif are both available. createProgressDialog and dismissProgressDialog
     * choose between them.
     */
    private ProgressDialog mProgressDialog;
    Dialog gifDialog;

    LinearLayout detailLayout;
    LinearLayout main;
    TextView headerTitleTextView, priceAndCaloriesTextView, show_items, more_item_textView;
    /**
     * This view and the other public static views and flags below are shared by every instance of
     * this activity. They keep the last value written, so they outlive the screen that set them.
     *
     * This view is static, so it is shared by every instance of this screen; its text feeds the
     * accessibility labels.
     */
    public static TextView slideMenuTitleTextView;
    TextView tv_mediumPizzaDescriptionText,
            disclaimerHeaderText, disclaimerHeaderText1, disclaimerDescText, disclaimerDescText1, disclaimerDescText2, quantityTitleTextView1Disable;
    public static TextView descriptionTextView;
    LinearLayout linearLayoutdisclaimer, linearLayoutdisclaimer1;
    /**
     * Static, so it is shared across instances. It is set when a catering sub-item comes back from
     * its screen with RESULT_OK, and cleared when the quantity changes or the selection is
     * cancelled. The MM buttons use it to skip validation.
     */
    public static boolean isModifierItemSelected;
    boolean isgifavailable;

    AlertDialog deleteConfirmationDialog_new;
    CateringModifiersExtrasAdapter cateringModifiersExtrasAdapter;
    CateringModifiersSelectionListAdapter cateringModifiersSelectionListAdapter;

    RelativeLayout slideMenuLayout;
    LinearLayout menuImageBackgroundLinearLayout;
    public static String EDIT_FLOW = "EditFlow";
    public static String NORMAL_FLOW = "NormalFlow";
    public static String FLOW_TYPE = "FlowType";
    public static String getFlowType = "nil";
    public static final String EDIT_PRODUCT_ID = "editproductID";
    /**
     * Static copy of the edited basket product id, exposed through geteditid.
     */
    public static String editProductIDsub;

    /**
     * isEditItem marks an MM edit of an existing basket line; itemNumberToDelete is that line's
     * index in the stored order and in the saved edit data.
     */
    private boolean isEditItem;
    private int itemNumberToDelete;
    private boolean isItemAdded;
    /**
     * When true, the suggestion-flow buttons replace the bottom bar, and a successful add closes
     * this screen instead of returning to the menu.
     */
    private boolean isFromMayWesuggest;
    /**
     * Decides where a successful add leads: the basket screen when true, the menu screen when
     * false. Each click path sets it before sending.
     */
    private boolean isShowBasketScreen;
    /**
     * Expandable grid that hosts the catering adapters. functionality consumes its group clicks so
     * that the groups stay expanded.
     */
    ExpandableGridView itemQuantityRecyclerView;
    private static final String IS_SHOW_BASKET_SCREEN = "IsShowBasketScreen";
    /**
     * Request code for the sub-modifier screen; onActivityResult handles it as case 1.
     */
    public static final int OPTIONS_GROUPS_RESULT = 1;

    /*variables for help information*/
    public static final String FRONT_END_DESCRIPTION = "front_end_description";
    public static final String EDIT_MENU_PRODUCT_ID = "menuProductID";
    public static final String RESET_MENU_PRODUCT_ID = "menuresetProductID";

    String disclaimerDes, disclaimerDes1, specialCostOverrideLabel;
    boolean newDesignEnabled;
    /**
     * Static description text from the intent; updateModifiersDetails renders it as HTML.
     */
    public static String frontEndDescription = "";
    /***
     * Variables use for add to order modifier flow.
     */
    private List<String> selectedIds;
    private ImageLoader imageLoader;
    ModifierMessenger modifierMessenger;
    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;

    String editProductID, editMenuProductId, editProductIdForReset;
    String resetMenuProductId;
    TextView sizeheadertype, sizeheader, crustheadertype, crustheader;
    LinearLayout size_layout, crust_layout;

    LinearLayout addButton, addButtonDisable;
    LinearLayout addButtonLayout, item_detail_layout;
    ImageView edit_item_button, info_item_button_new;

    TextView quantityValueTextView1;
    /**
     * Set in onPause and cleared in onResume. createProgressDialog does not show a dialog while it
     * is true.
     */
    private boolean isScreenMinimized = false;
    /**
     * True while an OlO add or update is outstanding; cleared by the edit reply and by add errors.
     */
    private boolean isAddItemServiceRunning = false;
    private boolean isOlOProviderEnabled = false;
    private boolean isMMProviderEnabled = false;

    private Gson gson = new Gson();
    /**
     * optionList holds the groups drawn on screen; optionList1 holds the sub-grid's groups taken
     * from LargeDataHandler.
     */
    private ArrayList<OptionGroup> optionList;
    private ArrayList<OptionGroup> optionList1;
    /**
     * Snapshot of the groups used for validation and for collecting ids. isValidForMandatoryFields
     * refreshes it from the active adapter.
     */
    private List<OptionGroup> updatedOptionList;
    private List<OptionGroup> updatedOptionList1;

    boolean isAddMoreClicked;
    ImageView minusButtonImageView1, plusButtonImageView1;
    private Button orderNowButton;
    /**
     * Text of the last catering order sent. After a successful MM reply, addProductResponse stores
     * it under the catering request preference, so the next item extends this order instead of
     * starting a new one.
     */
    String cateringItemRequest = "";
    /**
     * Stored catering order, which findSelectionGroupValue parses and then extends or patches.
     * addProductToMmBasket sends it whenever a stored order exists.
     */
    JSONObject cateringAddItemObject = new JSONObject();
    private boolean isOrderNowClickedInMayWeSuggestFlow = false;
    private boolean isOloEnabled = false;
    private boolean isEditItemForOLO = false;
    ApiService apiService;
    /**
     * OlO add body built by addProductToBasket. It is kept so that createBasketResponse can send
     * it again once a new basket id has been saved.
     */
    JSONObject jsonObjectOLO;
    /**
     * Static copies of edit state that other classes read through getedit.
     * iseditItemQuantityUpdated is set when the quantity changes during an MM edit.
     */
    public static boolean isEditItemForOLOsub = false;
    public static boolean iseditItemQuantityUpdated = false;
    /**
     * Groups of the edited OlO line, fetched from LargeDataHandler with the integer key carried in
     * the intent.
     */
    ArrayList<OptionGroup> optionGroupsEdit = new ArrayList<>();

    private boolean isresetitemOLO = false;
    private boolean isEditItemForOLOReset = false;
    public static TextView itemPriceTextView;
    public static TextView itemHintTextView;
    ImageView slideMenuspoonImageView;
    /**
     * Ids of option groups whose metadata carries the auto-continue key. Because this is a
     * HashSet, a repeated id is stored only once.
     */
    private Set<Long> autoContinueDatas = new HashSet<Long>();
    public static final String autoContinueKeyValue = "apps-auto-continue";

    /**
     * Records whether a checked option with non-empty nested modifiers was last found.
     * checkIfModifiersAvailable sets it and buttonVisibilitySetting reads it.
     */
    private boolean isModifiersAvailable = false;
    AlertDialog alertDialog = null;
    AlertDialog deleteConfirmationDialog = null;
    /**
     * Last groups that failed the minimum and maximum checks in the open-dining click path; the
     * alert messages are built from them.
     */
    OptionGroup miniSelection=null,maxSelection = null;

    boolean isValid=false;
    /**
     * Static index of the catering item picked in the selection list. findSelectionGroupValue adds
     * only the item at this index.
     */
    public static int modifiersSelectionPosition=0;
    public static int modifiersSelectionOldPosition=0;
    /**
     * Option position handed in by the adapter through setLayoutVisibilty. The edit, more and info
     * buttons pass it back to reopen that same option.
     */
    int chilPosition=0;
    int halfSelectedCount=0;
    /**
     * Screen size read from preferences in onCreate. Every proportional size on this screen is a
     * fraction of these two values.
     */
    int height;
    int width;
    private int type;
    /**
     * Numeric price. A value above 0 turns on the price text and the price range.
     */
    double itemPricee;
    public void setLayoutVisibleAddbutton(){
        // The layout is shown first, but buttonVisibilitySetting(true) can hide it again when
        // there are no nested modifiers or more than one group.
        addButtonLayout.setVisibility(View.VISIBLE);
        buttonVisibilitySetting(true);
    }
    String appMessageDescription="";
    public void setLayoutVisibilty(Option option,TextView priceAndCaloriesTextView,String item_detail,int chilPosition,HashMap<Integer,boolean[]> modifiersSelectionIndex,int childExapandPosition)
    {
        // Kept so that the more, info and edit buttons in onClick reopen the same option.
        this.chilPosition=chilPosition;
        // item_detail lists the chosen names, one per line. For example,
        // "Ham\nOlives\nCorn\nPeppers\nOnion" gives five lines.
        String[] lines =  splitUsingNextLine(item_detail);
        String  appliedLines  ="";
        // For more than three lines, only the first three are kept and ",,+N more.." is added;
        // otherwise the text is returned unchanged. With the five names above the result is
        // "Ham\nOlives\nCorn\n,,+2 more..".
        appliedLines = getStringWithCount(lines,item_detail);

        // Part 0 holds the visible names. Part 1, when present, holds the "+N more.." label.
        String[] doubleComma_lines = splitUsingDoubleComma(appliedLines);
        // The full list is kept for showselecteditems_popup, which shows every name, not just the
        // first three.
        this.selected_items = lines;
        if (!TextUtils.isEmpty(item_detail)) {
            if (doubleComma_lines.length >= 1) {
                show_items.setText(Utils.convertUTF8ToString(doubleComma_lines[0]));
                // For every checked option in optionList1, the add layout is shown when that
                // option has nested modifiers and hidden when it has none, so the last checked
                // option decides. An empty optionList1 leaves the add layout visible.
                if(optionList1 != null &&optionList1.size() != 0){
                    for(int j =0;j < optionList1.size();j++){
                        if(optionList1.get(j).getOptions() != null && optionList1.get(j).getOptions() != null){
                            for(int k =0;k < optionList1.get(j).getOptions().size();k++){
                                if((optionList1.get(j).getOptions().get(k)).getChecked().equalsIgnoreCase("true")){
                                    if((optionList1.get(j).getOptions().get(k)).getModifiers() != null){
                                        addButtonLayout.setVisibility(View.VISIBLE);
                                    }else{
                                        addButtonLayout.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                }
                else
                {
                    addButtonLayout.setVisibility(View.VISIBLE);
                }
                spreference = getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
                // Reads the "flow" flag that onBackPressed writes to the same file.
                boolean istohidecustomitem = spreference.getBoolean("flow", false);

                Log.d(TAG, "setLayoutVisibilty: isHideCustomlayouts"+myPref.getBooleanValue("isHideCustomlayouts"));
                // Three or more names: the "isHideCustomlayouts" preference chooses between
                // showing the summary without the add layout, and hiding the summary with the add
                // layout shown.
                if (selected_items != null && selected_items.length >= 3) {
                    addButtonLayout.setVisibility(View.GONE);

                    if (myPref.getBooleanValue("isHideCustomlayouts")) {
                        item_detail_layout.setVisibility(View.VISIBLE);
                        addButtonLayout.setVisibility(View.GONE);
                    } else {
                        item_detail_layout.setVisibility(View.GONE);
                        addButtonLayout.setVisibility(View.VISIBLE);
                    }
                } else if (selected_items != null && selected_items.length == 1) {
                    for (String s : selected_items) {
                        if ("Customize Right/Left".equalsIgnoreCase(s) || "Left/Right".equalsIgnoreCase(s)) {
                            if (myPref.getBooleanValue("isHideCustomlayouts")) {
                                item_detail_layout.setVisibility(View.VISIBLE);
                                addButtonLayout.setVisibility(View.GONE);
                                enableAddtoOrderButton();
                            } else {
                                item_detail_layout.setVisibility(View.GONE);
                                if(optionList1 != null && optionList1.size() != 0){
                                    for(int j =0;j < optionList1.size();j++){
                                        if(optionList1.get(j).getOptions() != null && optionList1.get(j).getOptions() != null){
                                            for(int k =0;k < optionList1.get(j).getOptions().size();k++){
                                                if((optionList1.get(j).getOptions().get(k)).getChecked().equalsIgnoreCase("true")){
                                                    if((optionList1.get(j).getOptions().get(k)).getModifiers() != null){
                                                        addButtonLayout.setVisibility(View.VISIBLE);
                                                    }else{
                                                        addButtonLayout.setVisibility(View.GONE);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                else
                                {
                                    addButtonLayout.setVisibility(View.VISIBLE);
                                }

                            }
                        } else {
                            // Any other single name hides the summary and applies the same
                            // checked-option rule used above.
                            item_detail_layout.setVisibility(View.GONE);
                            if(optionList1 != null && optionList1.size() != 0){
                                for(int j =0;j < optionList1.size();j++){
                                    if(optionList1.get(j).getOptions() != null && optionList1.get(j).getOptions() != null){
                                        for(int k =0;k < optionList1.get(j).getOptions().size();k++){
                                            if((optionList1.get(j).getOptions().get(k)).getChecked().equalsIgnoreCase("true")){
                                                if((optionList1.get(j).getOptions().get(k)).getModifiers() != null){
                                                    addButtonLayout.setVisibility(View.VISIBLE);
                                                }else{
                                                    addButtonLayout.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            else
                            {
                                addButtonLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    // Two names: the add layout is shown and the summary is hidden.
                    addButtonLayout.setVisibility(View.VISIBLE);
                    item_detail_layout.setVisibility(View.GONE);
                }
                AppUtil.setADALabelWithRoleAndHeading(edit_item_button, getResources().getString(R.string.double_tab_to) + " " + getResources().getString(R.string.edit_your) + "  " + slideMenuTitleTextView.getText().toString(), "", false);
                Utils.convertTextViewFont(HomeModifierActivity.this, Utils.SECONDARY_FONT_TYPE, show_items);

            }
            // When a "+N more.." part exists, the info icon is shown. The more-text view receives
            // the label, but it stays hidden in both branches.
            if (doubleComma_lines.length >= 2) {

                if(doubleComma_lines[1] != null && !TextUtils.isEmpty(doubleComma_lines[1])){
                    more_item_textView.setVisibility(View.GONE);
                    info_item_button_new.setVisibility(View.VISIBLE);
                    more_item_textView.setText(doubleComma_lines[1]);
                    Utils.convertTextViewFont(HomeModifierActivity.this, Utils.SECONDARY_FONT_TYPE, more_item_textView);
                    AppUtil.setADALabelWithRoleAndHeading(info_item_button_new, getResources().getString(R.string.double_tab_to) + " " + getResources().getString(R.string.view_your) + "  " + slideMenuTitleTextView.getText().toString(), "", false);
                }else{
                    more_item_textView.setVisibility(View.GONE);
                    info_item_button_new.setVisibility(View.VISIBLE);
                    AppUtil.setADALabelWithRoleAndHeading(info_item_button_new, getResources().getString(R.string.double_tab_to) + " " + getResources().getString(R.string.view_your) + "  " + slideMenuTitleTextView.getText().toString(), "", false);
                }

            } else {
                more_item_textView.setVisibility(View.GONE);
                info_item_button_new.setVisibility(View.VISIBLE);
                AppUtil.setADALabelWithRoleAndHeading(info_item_button_new, getResources().getString(R.string.double_tab_to) + " " + getResources().getString(R.string.view_your) + "  " + slideMenuTitleTextView.getText().toString(), "", false);
            }
        } else {
            // No names yet: the summary is hidden, and the buttons depend on the option that the
            // adapter reported.
            item_detail_layout.setVisibility(View.GONE);

            // Reads the first option of the first group, so optionList must hold at least one
            // group with at least one option here.
            if(((Option)optionList.get(0).getOptions().get(0)).getModifiers() == null){
                addButtonLayout.setVisibility(View.GONE);
            }
             // Inside each nested group the scan stops at the first checked option, which enables
             // the button; a Left Half or Right Half option met before it disables the button. For
             // example, options [Left Half unchecked, Pepperoni checked] first disable and then
             // enable, so the button ends up enabled.
             if(option.getModifiers() != null){
                 if(option.getModifiers() != null){
                     for(int i=0;i <option.getModifiers().size();i++){
                         for(int j=0;j <((OptionGroup)option.getModifiers().get(i)).getOptions().size();j++){
                             if(((Option)((OptionGroup)option.getModifiers().get(i)).getOptions().get(j)).getChecked().equalsIgnoreCase("true")){
                                 enableAddtoOrderButton();
                                 break;
                             }else if(((Option)((OptionGroup)option.getModifiers().get(i)).getOptions().get(j)).getName().replaceAll("\\s", "").equalsIgnoreCase("LeftHalf") || ((Option)((OptionGroup)option.getModifiers().get(i)).getOptions().get(j)).getName().replaceAll("\\s", "").equalsIgnoreCase("RightHalf")){
                                 // a half-pizza choice alone is not a complete selection
                                 disableAddtoOrderButton();
                             }
                         }

                     }
                 }

            } else if(optionList != null && optionList.size() < 3){
                enableAddtoOrderButton();
            }
        }
    }


    String[] selected_items;

    public void showselecteditems_popup() {
        new PreferencesManager(this);
        ArrayList<String> lmitems = new ArrayList<>();
        // Builds a centered, non-cancelable dialog over a background dimmed to half. Only the
        // close and edit controls dismiss it.
        final Dialog deleteAlert = new Dialog(this, R.style.AlertDialog);
        View deleteAlertDialog = getLayoutInflater().inflate(R.layout.new_selected_item_list, null);
        Objects.requireNonNull(deleteAlert.getWindow()).setGravity(Gravity.CENTER);
        deleteAlert.setCancelable(false);
        deleteAlert.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        deleteAlert.setContentView(deleteAlertDialog);
        Window window = deleteAlert.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
        }
        deleteAlert.show();
        // The close icon is square, with a side of 7% of the stored width; for a width of 1080
        // that is 75 px.
        int valueinpx = (int) (width * 0.07);
        LinearLayout cloud_layout = deleteAlertDialog.findViewById(R.id.header_layout);
        TextView selected_items_heading = deleteAlertDialog.findViewById(R.id.tvmenutitle);
        TextView edit_btn = deleteAlertDialog.findViewById(R.id.edit_selected_items);
        ImageView close_image = deleteAlertDialog.findViewById(R.id.close_image);
        RecyclerView selected_items_list = deleteAlertDialog.findViewById(R.id.recycler_view);
        AppUtil.setADALabelWithRoleAndHeading(close_image, getResources().getString(R.string.closepopup), "", false);
        // The heading removes the word Customize from the menu name. menuName must already have
        // been set by functionality.
        selected_items_heading.setText("" + menuName.replaceAll("Customize", ""));

        // Names saved per group index under "selected_name"+i come first, each only once. The last
        // "selected_name" value follows, then every name in selected_items, which
        // setLayoutVisibilty must already have filled.
        for (int i = 0; i < optionList.size(); i++) {
            if (myPref.getStringValue("selected_name" + String.valueOf(i)) != null) {
                String items_selected = myPref.getStringValue("selected_name" + String.valueOf(i));

                if (!lmitems.contains(items_selected)) {
                    lmitems.add(items_selected);
                }
            }
        }
        if (myPref.getStringValue("selected_name") != null) {
            String last_item = myPref.getStringValue("selected_name");
            lmitems.add(last_item);
        }
        for (int i = 0; i < selected_items.length; i++) {
            lmitems.add(selected_items[i]);
        }
        SelectedItemListAdapter selectedItemListAdapter = new SelectedItemListAdapter(this, lmitems, width, height);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) close_image.getLayoutParams();
        layoutParams.height = valueinpx;
        layoutParams.width = valueinpx;
        close_image.setLayoutParams(layoutParams);

        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteAlert.dismiss();
            }
        });
        edit_btn.setVisibility(View.GONE);

        final DisplayMetrics displayMetrics = new DisplayMetrics();
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        // Copies the current window attributes so that only the width and height change.
        windowParams.copyFrom(deleteAlert.getWindow().getAttributes());
        // More than three entries fix the dialog at 80% of the screen width and 50.5% of its
        // height, so the list scrolls; three or fewer entries wrap their content. The edit button
        // is sized the same way in both branches and stays hidden.
        if (lmitems.size() > 3) {
            windowParams.width = (int) (screenWidth * 0.8f);
            windowParams.height = (int) (screenHeight * 0.505f);
            int editButtonPadding = (int) (height * 0.0109);
            int editButtonWidth = (int) (width * 0.2481);
            LinearLayout.LayoutParams editButtonParams = (LinearLayout.LayoutParams) edit_btn.getLayoutParams();
            editButtonParams.setMargins(0, (int) (height * 0.0224), 0, 0);
            editButtonParams.width = editButtonWidth;
            edit_btn.setLayoutParams(editButtonParams);
            edit_btn.setPadding(0, editButtonPadding, 0, editButtonPadding);
        } else {
            windowParams.width = (int) (screenWidth * 0.8f);
            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            int editButtonPadding = (int) (height * 0.0109);
            int editButtonWidth = (int) (width * 0.2481);
            LinearLayout.LayoutParams editButtonParams = (LinearLayout.LayoutParams) edit_btn.getLayoutParams();
            editButtonParams.setMargins(0, (int) (height * 0.0224), 0, 0);
            editButtonParams.width = editButtonWidth;
            edit_btn.setLayoutParams(editButtonParams);
            edit_btn.setPadding(0, editButtonPadding, 0, editButtonPadding);
        }
        deleteAlert.getWindow().setAttributes(windowParams);
        selected_items_list.setLayoutManager(new LinearLayoutManager(this));
        selected_items_list.setAdapter(selectedItemListAdapter);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, selected_items_heading, edit_btn);
        edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteAlert.dismiss();
            }
        });
    }


    private String[] splitUsingNextLine(String modifierName) {
        // Splits on the regular expression from TextPatterns.nextLinePattern(). Text with no match
        // comes back as a single element, because String.split returns the whole string when
        // nothing matches.
        return modifierName.split(TextPatterns.nextLinePattern());
    }

    private String[] splitUsingDoubleComma(String modifierName) {
        // Splits at the ",," marker that getStringWithCount inserts before the more label.
        return modifierName.split(",,");
    }

    private String getStringWithCount(String[] items, String selectedItems) {
        // Returns selectedItems unchanged for three or fewer items. For more items, the first
        // three each end in a newline and ",,+N more.." follows, where N is the count past three;
        // the loop breaks at the fourth item.
        StringBuilder selectedItem1 = new StringBuilder();
        if (items.length > 3)
        {
            for (int j = 0; j < items.length; j++)
            {
                if (j > 2)
                {
                    String moreLabel = "+" + (items.length - 3)+ " more..";
                    selectedItem1.append(",,").append(moreLabel);
                    selectedItems = String.valueOf(selectedItem1);
                    break;
                } else {
                    selectedItem1.append(items[j]).append("\n");
                }
            }
        }

        return selectedItems;
    }

    /**
     * To show the progress dialog with tiltle and message
     */
    private void createProgressDialog() {
        // The gif dialog is used only when the new design is on and a gif is available; in every
        // other case a ProgressDialog is used.
        if (newDesignEnabled && isgifavailable) {
            // An existing gif dialog is shown only while the activity is neither finishing nor
            // paused. When none exists yet, one is created and shown.
            if (gifDialog != null) {
                if (!isFinishing() && !isScreenMinimized)
                    gifDialog.show();
            } else {
                gifDialog = AppUtil.showValidSelectionDialog(this);
                gifDialog.show();
            }
        } else {
            try {
                // An indicator that is already showing is reused, so repeated calls during one
                // request do not stack dialogs.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    return;
                }
                mProgressDialog = Utils.showProgressDialog(this, R.string.loading_title_label,
                        R.string.loading_text_label);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                // The dialog is built even while the screen is paused, but it is only shown when
                // the screen is active.
                if (!isFinishing() && !isScreenMinimized)
                    mProgressDialog.show();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * To Dismiss the progress dialog
     */
    private void dismissProgressDialog() {
        // Nothing is dismissed while the activity is finishing. After dismissal the ProgressDialog
        // field is cleared, so the next createProgressDialog builds a new one; the gif dialog is
        // kept for reuse.
        if (!isFinishing()) {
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
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android accepts window features only before the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        isScreenMinimized = false;
        setContentView(R.layout.activity_home_modifier);

        disclaimerDes = AppUtil.desclaimerStr;
        disclaimerDes1 = AppUtil.desclaimerStr1;
        // The preference manager is a singleton created on first use, and myPref below depends on
        // it.
        if (CustomOloPreferenceManager.getInstance() == null) {
            CustomOloPreferenceManager.createInstance(this);
        }
        myPref = CustomOloPreferenceManager.getInstance().getSharedPreferences();
        // Width and height saved earlier in preferences drive all the proportional sizing on this
        // screen.
        height = myPref.getIntValue(StringTable.heightKey());
        width = myPref.getIntValue(keys.BasketKeys.widthKey());

        // Resets the StringTable.flagKey() preference to false each time the screen opens.
        myPref.setBooleanValue(StringTable.flagKey(), false);

        // Clears any gift-card choice left over from an earlier screen.
        Utils.clearSelectedGiftCardAmount();
        Utils.clearGiftCardDetails();
        // This activity serves as both the context and the NetworkListener, so replies come back
        // to onResponse and onError tagged with the service name.
        apiService = new ApiService(this, this, getClass().getSimpleName());
        // Resource switches that pick the add path. isOloEnabled decides whether the add button
        // posts to OlO; the other two mark which providers are built in.
        isOloEnabled = getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable);
        isOlOProviderEnabled = getResources().getBoolean(R.bool.is_native_olo_enabled);
        isMMProviderEnabled = getResources().getBoolean(R.bool.is_monkey_media_enabled);

        isgifavailable = AppUtil.isGifAvaialble(this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        // The gif dialog is created up front so that createProgressDialog can reuse it.
        gifDialog = AppUtil.showValidSelectionDialog(this);
        isModifierItemSelected = false;

        // The order matters. Views must be found before setDynamicValues sizes them, and
        // functionality needs both the views and the extras read in setInitializeViews.
        setInitializeViews();
        setDynamicValues();
        setOnClickListeners();
        changeFontType();
        updatedMenuVisibility();
        functionality();

        // Accessibility labels for the add button and the stepper; the quantity label includes the
        // current number.
        AppUtil.setADALabelWithRoleAndHeading(addItemButtonTextView, getResources().getString(R.string.double_tap_to_customize), "", false);
        AppUtil.setADALabelWithRoleAndHeading(minusButtonImageView1, getResources().getString(R.string.decrease_quantity), "", false);
        AppUtil.setADALabelWithRoleAndHeading(plusButtonImageView1, getResources().getString(R.string.increase_quantity), "", false);
        AppUtil.setADALabelWithRoleAndHeading(quantityValueTextView1, getResources().getString(R.string.item_quantity) + quantityValueTextView1.getText().toString(), "", false);
        // The quantity text and its layout are made focusable and announced, so screen readers
        // start at the quantity.
        quantityValueTextView1.setFocusable(true);
        quantityValueTextView1.setFocusableInTouchMode(true);
        quantityValueTextView1.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        quantityValueTextView1.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        quantityLayout1.setFocusable(true);
        quantityLayout1.setFocusableInTouchMode(true);
        quantityLayout1.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        quantityLayout1.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

    }

    /**
     * Returns the static edit product id set by the most recent onCreate of any instance.
     */
    public static String geteditid()
    {
        return editProductIDsub;
    }
    /**
     * Returns the static OlO edit flag set by the most recent onCreate of any instance.
     */
    public static boolean getedit()
    {
        return isEditItemForOLOsub;
    }

    private void setInitializeViews() {
        // Prepares the shared custom dialog helper for this activity before any request can show a
        // dialog.
        CustomDialogManager.initCustomDailog(HomeModifierActivity.this);
        imageLoader = RequestManager.getInstance(this).getImageLoader();

        // Fresh lists for every instance. The loaders later refill them in place with clear and
        // addAll, so adapters given these lists see the changes after notifyDataSetChanged.
        optionList = new ArrayList<>();
        optionList1 = new ArrayList<>();

        updatedOptionList = new ArrayList<>();
        updatedOptionList1 = new ArrayList<>();
        selectedIds = new ArrayList<>();

        slideMenuLayout = findViewById(R.id.slideMenuLayout);
        slideMenuImageView = findViewById(R.id.slideMenuImageView);
        slideMenuTitleTextView = findViewById(R.id.slideMenuTitleTextView);
        slideMenuspoonImageView = findViewById(R.id.slideMenuspoonImageView);

        // Header and footer views are inflated without a parent.
        headerView = LayoutInflater.from(this).inflate(R.layout.new_add_item_header, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.new_add_item_footer, null);

        detailLayout = findViewById(R.id.detailLayout);
        menuImageView = findViewById(R.id.menuImageView);
        menuImageBackgroundLinearLayout = findViewById(R.id.menuImageBackgroundLinearLayout);
        crust_layout = (LinearLayout) findViewById(R.id.crust_layout);
        size_layout = findViewById(R.id.size_layout);
        crustheader = (TextView) findViewById(R.id.crustheader);
        crustheadertype = (TextView) findViewById(R.id.crustheadertype);
        sizeheader = (TextView) findViewById(R.id.sizeheader);
        sizeheadertype = findViewById(R.id.sizeheadertype);
        descriptionTextView = findViewById(R.id.descriptionTextView);
        priceAndCaloriesTextView = findViewById(R.id.priceAndCaloriesTextView);
        quantityLayout = findViewById(R.id.quantityLayout);
        quantityTitleTextView = (TextView) findViewById(R.id.quantityTitleTextView);
        minusButtonImageView = (ImageView) findViewById(R.id.minusButtonImageView);
        quantityValueTextView = findViewById(R.id.quantityValueTextView);
        plusButtonImageView = findViewById(R.id.plusButtonImageView);

        // The first quantity row stays hidden; quantityLayout1 is the stepper that the add flows
        // read.
        quantityLayout.setVisibility(View.GONE);
        quantityLayout1 = findViewById(R.id.quantityLayout1);
        quantityTitleTextView1 = findViewById(R.id.quantityTitleTextView1);
        quantityTitleTextView1Disable = (TextView) findViewById(R.id.quantityTitleTextView1Disable);
        minusButtonImageView1 = findViewById(R.id.minusButtonImageView1);
        quantityValueTextView1 = findViewById(R.id.quantityValueTextView1);
        plusButtonImageView1 = (ImageView) findViewById(R.id.plusButtonImageView1);

        incrementdecrementbtn = (LinearLayout) findViewById(R.id.incrementdecrementbtn);
        addButton = findViewById(R.id.addButton);
        addButtonDisable = (LinearLayout) findViewById(R.id.addButtonDisable);

        linearLayoutdisclaimer = findViewById(R.id.desclaimerLayout);
        linearLayoutdisclaimer1 = (LinearLayout) findViewById(R.id.desclaimerLayout1);

        disclaimerHeaderText = (TextView) findViewById(R.id.disclaimerHeaderText);
        disclaimerDescText = (TextView) findViewById(R.id.disclaimerDescText);
        disclaimerHeaderText1 = (TextView) findViewById(R.id.disclaimerHeaderText1);
        disclaimerDescText1 = (TextView) findViewById(R.id.disclaimerDescText1);
        disclaimerDescText2 = (TextView) findViewById(R.id.disclaimerDescText2);
        item_detail_layout = (LinearLayout) findViewById(R.id.item_detail_layout);
        edit_item_button = findViewById(R.id.edit_item_button_new);
        more_item_textView = (TextView) findViewById(R.id.more_item_textView);
        info_item_button_new = (ImageView) findViewById(R.id.info_item_button_new);
        // Underlines the more-items text so that it reads as a link.
        more_item_textView.setPaintFlags(more_item_textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        show_items = (TextView) findViewById(R.id.show_items);

        main = findViewById(R.id.main);
        headerTitleTextView = findViewById(R.id.headerTitleTextView);
        itemQuantityRecyclerView = findViewById(R.id.itemQuantityRecyclerView);
        itemQuantityRecyclerView1 = findViewById(R.id.itemQuantityRecyclerView1);
        itemQuantityRecyclerView2 = (RecyclerView) findViewById(R.id.itemQuantityRecyclerView2);
        recipientNameEditText = findViewById(R.id.recipientNameEditText);
        specialInstructionTitleTextView = findViewById(R.id.specialInstructionTitleTextView);
        specialInstructionEditText = (EditText) findViewById(R.id.specialInstructionEditText);
        addItemButtonTextView = (Button) findViewById(R.id.addItemButtonTextView);
        buyNowButtonTextView = findViewById(R.id.buyNowButtonTextView);
        bottomLayout = findViewById(R.id.bottomLayout);
        addButtonLayout = findViewById(R.id.addButtonLayout);
        updateButtonTextView = findViewById(R.id.updateButtonTextView);

        mayWeSuggestFlowLayout = findViewById(R.id.mayWeSuggestFlowLayout);
        addToOrderButton = findViewById(R.id.addToOrderButton);
        orderNowButton = findViewById(R.id.orderNowButton);
        itemPriceTextView = findViewById(R.id.itemPriceTextView);
        tv_mediumPizzaDescriptionText = findViewById(R.id.tv_mediumPizzaDescriptionText);
        itemHintTextView = findViewById(R.id.itemHintTextView);

        restaurant = getRestaurantObject();

        if (restaurant != null) {
            // Use the restaurant's own recipient label, falling back to the default hint
            if (!TextUtils.isEmpty(restaurant.getProductRecipientNameLabel())) {
                nameHint = restaurant.getProductRecipientNameLabel();
            } else {
                nameHint = getString(R.string.add_item_recipient_name_hint_text);
            }

            // Special-instruction length limit from the restaurant; functionality replaces 0 with
            // 255.
            specialInsMaxLenght = restaurant.getSpecialInstructionsMaxLength();
            // Each Boolean from the restaurant can be null, and null counts as false.
            isCaloriesEnabled = restaurant.getShowCalories() != null ? restaurant.getShowCalories() : false;
            isItemNameEnabled = restaurant.getSupportsProductRecipientNames() != null? restaurant.getSupportsProductRecipientNames(): false;
            isSpecialInsEnabled = restaurant.getSupportsSpecialInstructions()!= null? restaurant.getSupportsSpecialInstructions():false;
        }

        if (getIntent() != null) {
            // Edit flags, the line index and the ids come from the caller's extras. A missing
            // extra gives false, 0 or null.
            isEditItem = getIntent().getBooleanExtra(AppStringKeys.editItemExtra(), false);
            itemNumberToDelete = getIntent().getIntExtra(IntentKeys.itemNumberToDeleteExtra(), 0);
            isFromMayWesuggest = getIntent().getBooleanExtra(AppStringKeys.fromMayWeSuggestExtra(), false);

            isEditItemForOLO = getIntent().getBooleanExtra(AppStringKeys.editItemForOloExtra(), false);
            isresetitemOLO = getIntent().getBooleanExtra(IntentKeys.resetItemOloExtra(), false);

            isEditItemForOLOsub = getIntent().getBooleanExtra(AppStringKeys.editItemForOloExtra(), false);
            isEditItemForOLOReset = getIntent().getBooleanExtra(AppStringKeys.editItemForOloResetExtra(), false);

            productQuantity = getIntent().getStringExtra(IntentKeys.productQuantityExtra());
            editProductID = getIntent().getStringExtra(basketstrings.BasketKeys.productIdExtra());
            // Also kept in the static field that geteditid returns.
            editProductIDsub = getIntent().getStringExtra(basketstrings.BasketKeys.productIdExtra());

            editMenuProductId = getIntent().getStringExtra(editstrings.StringTable.editMenuProductIdExtra());
            resetMenuProductId = getIntent().getStringExtra(editstrings.StringTable.resetMenuProductIdExtra());
            editProductIdForReset = getIntent().getStringExtra(editstrings.StringTable.editProductIdForResetExtra());
            specialCostOverrideLabel = getIntent().getStringExtra(basketstrings.BasketKeys.specialCostOverrideLabelExtra());
            appMessageDescription = getIntent().getStringExtra(basketstrings.BasketKeys.appMessageDescriptionExtra());

            Log.e(AppStringKeys.editItemForOloResetExtra(), editstrings.StringTable.logPrefix() + isEditItemForOLOReset);
            Log.e(editstrings.StringTable.editProductIdForResetExtra(), editstrings.StringTable.logPrefix() + editProductIdForReset);

            // The groups of an edited line arrive as an integer key into LargeDataHandler rather
            // than as an extra. The key defaults to -1 when the extra is missing.
            int rand = getIntent().getIntExtra(IntentKeys.optionGroupsKeyExtra(), -1);

            optionGroupsEdit = ( ArrayList<OptionGroup>) LargeDataHandler.get().getLargeData(rand);
        }

        // An OlO edit or reset fetches the restaurant menu so that getMenuResponse can fill in the
        // description, price and image; restaurant must be non-null here. An edit also shows the
        // line's quantity and uses its groups as optionList.
        if (isEditItemForOLO) {
            createProgressDialog();
            apiService.getMenuForRestaurant(ApiBase.APP_API_KEY, restaurant.getId());

            quantityValueTextView.setText(productQuantity);
            quantityValueTextView1.setText(productQuantity);
            optionList = optionGroupsEdit;
        } else if (isresetitemOLO) {
            createProgressDialog();
            apiService.getMenuForRestaurant(ApiBase.APP_API_KEY, restaurant.getId());
        }

        minQuantityValue = getResources().getInteger(R.integer.minQuantityValue);
        maxQuantityValue = getResources().getInteger(R.integer.maxQuantityValue);

        // Store JSON is read back with Gson; a missing value leaves store null.
        String storeJson = myPref.getStringValue(IntentKeys.storeKey());
        if (storeJson != null) {
            store = gson.fromJson(storeJson, Store.class);
        }

        // The suggestion flow replaces the bottom bar with its own add-to-order and order-now
        // buttons.
        if (isFromMayWesuggest) {
            mayWeSuggestFlowLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            mayWeSuggestFlowLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        }

        if (isMMProviderEnabled) {
            // When isMMProviderEnabled is set, editing shows the update button in place of the add
            // layout.
            if (isEditItem) {
                addButtonLayout.setVisibility(View.GONE);
                updateButtonTextView.setVisibility(View.VISIBLE);
            } else {
                addButtonLayout.setVisibility(View.VISIBLE);
                updateButtonTextView.setVisibility(View.GONE);
                // The catering menu (current provider MM) opens its item outside the suggestion
                // flow: the flow's Add to order and Order now are the item's add buttons, in place
                // of the bottom bar (whose add goes to Olo), one of the two as above.
                if (ApiProvider.isMMProvider()) {
                    mayWeSuggestFlowLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                }
            }
        } else {
            addButtonLayout.setVisibility(View.VISIBLE);
            updateButtonTextView.setVisibility(View.GONE);
        }
    }

    private void checkAutoContinueDatas(List<OptionGroup> optionGroups) {
        // Null lists, null groups and groups without options are all skipped.
        if (optionGroups != null) {
            for (OptionGroup optionGroup : optionGroups) {
                if (optionGroup != null && optionGroup.getOptions() != null) {
                    List<MetaData> metaDataList = optionGroup.getMetadata();
                    checkMetaDataArray(metaDataList, optionGroup);
                }
            }
        }
    }

    // Remembers option groups whose metadata marks them as auto-continue
    public void checkMetaDataArray(List<MetaData> metaDataList, OptionGroup optionGroup) {
        // checkAutoContinueDatas passes the group's own metadata list, so this null test covers
        // the list that the loop walks.
        if (optionGroup.getMetadata() != null) {
            for (MetaData metaData : metaDataList) {
                // The key is matched ignoring case. Each matching entry adds the group id, which
                // the set stores only once.
                if (metaData != null && (metaData.getKey().equalsIgnoreCase("apps-auto-continue"))) {
                    autoContinueDatas.add(optionGroup.getId());
                }
            }
        }
    }

    private void buttonVisibilitySetting(boolean isLastModifierChecked) {
        // Resolves the three backgrounds; only the secondary and low-contrast ones are applied
        // below.
        Drawable buttonPrimaryBg = getResources().getDrawable(R.drawable.button_primary_color_bg);
        Drawable buttonSecondaryBg = getResources().getDrawable(R.drawable.silver_red);
        Drawable buttonLowContrastBg = getResources().getDrawable(R.drawable.button_low_contrast_color_bg);

        // The flag sets the add-item button's background, visibility and enabled state, and the
        // add layout's visibility, all together.
        addItemButtonTextView.setBackground(isLastModifierChecked ? buttonSecondaryBg : buttonLowContrastBg);

        addItemButtonTextView.setVisibility(isLastModifierChecked ? View.VISIBLE : View.GONE);
        addButtonLayout.setVisibility(isLastModifierChecked ? View.VISIBLE : View.GONE);

        addItemButtonTextView.setEnabled(isLastModifierChecked);

        // The layout takes accessibility focus and carries the label, while the button inside it
        // is hidden from screen readers.
        AppUtil.setAccessbility(addButtonLayout);
        AppUtil.setNoAccessbility(addItemButtonTextView);

        AppUtil.setADALabelWithRoleAndHeading(addButtonLayout, getResources().getString(R.string.double_tap_to_customize), "", false);

        // Both branches apply the same rule. With nested modifiers available and at most one
        // group, the button gets the add-item label; otherwise the add layout is hidden, which
        // overrides the flag.
        if (EditFlowManager.getInstance().isDirectFlow()) {

            if (isModifiersAvailable) {
                if (optionList != null && optionList.size() <= 1) {
                    addItemButtonTextView.setText(keys.StringTable.addItemLabel());
                } else {
                    addButtonLayout.setVisibility(View.GONE);
                }

            } else {
               addButtonLayout.setVisibility(View.GONE);
            }

        } else {
            if (isModifiersAvailable) {

                if (optionList != null && optionList.size() <= 1) {
                    addItemButtonTextView.setText(keys.StringTable.addItemLabel());
                } else {
                    addButtonLayout.setVisibility(View.GONE);
                }

            } else {
               addButtonLayout.setVisibility(View.GONE);
            }
        }

        // With more than one group, the add-to-order button depends on plain options only. Each
        // checked option without nested modifiers is counted, and the button is enabled when the
        // count equals the group count or the screen is a reset edit. For example, three groups
        // with a checked plain option in only two of them give 2 of 3, so the button is disabled.
        int totalOptionCount = 0;
        String checked = keys.StringTable.checkedValue();
        if (optionList != null && optionList.size() > 1) {
            for (int c = 0; c < optionList.size(); c++) {
                for (int scount = 0; scount < optionList.get(c).getOptions().size(); scount++) {
                    if (optionList.get(c).getOptions().get(scount).getModifiers() == null) {
                        if (optionList.get(c).getOptions().get(scount).getChecked().equalsIgnoreCase(checked)) {
                            totalOptionCount++;
                        }
                    }
                }
            }

            if (isEditItemForOLOReset) {
                enableAddtoOrderButton();

            } else {
                if (optionList.size() == totalOptionCount) {
                    enableAddtoOrderButton();
                } else {
                    disableAddtoOrderButton();
                }
            }

        } else {
            // With one group or none, a false flag disables the button and a true flag walks
            // optionList1's nested levels.
            if (isLastModifierChecked) {
                int c = 0;
                int firstnumber = 0;

                // Enables the add-to-order button once enough nested options are checked or a matching default option is found
                if (optionList1 != null) {
                    // For each checked option with nested groups, firstnumber counts the default
                    // nested options whose cleaned name matches either default name, and total
                    // counts checked third-level options under checked nested options. Both
                    // counters keep running across groups and options.
                    int total = 0;
                    for (c = 0; c < optionList1.size(); c++) {
                        if (optionList1.get(c).getOptions() == null || optionList1.get(c).getOptions().size() == 0)
                            continue;

                        for (int scount = 0; scount < optionList1.get(c).getOptions().size(); scount++) {
                            if (optionList1.get(c).getOptions().get(scount).getChecked().equalsIgnoreCase(checked)) {
                                if (optionList1.get(c).getOptions().get(scount).getModifiers() == null || optionList1.get(c).getOptions().get(scount).getModifiers().size() == 0)
                                    continue;

                                for (int smodifierCount = 0; smodifierCount < optionList1.get(c).getOptions().get(scount).getModifiers().size(); smodifierCount++) {
                                    if (optionList1.get(c).getOptions().get(scount).getModifiers().get(smodifierCount).getOptions() != null) {
                                        for (int smodifierOptionCount = 0; smodifierOptionCount < optionList1.get(c).getOptions().get(scount).getModifiers().get(smodifierCount).getOptions().size(); smodifierOptionCount++) {

                                            if (optionList1.get(c).getOptions().get(scount).getModifiers().get(smodifierCount).getOptions().get(smodifierOptionCount).isDefault()) {
                                                String modifiedName = optionList1.get(c).getOptions().get(scount).getModifiers().get(smodifierCount).getOptions().get(smodifierOptionCount).getName();
                                                if (modifiedName.replaceAll(constants.StringTable.nameCleanupRegex(), "").equalsIgnoreCase(BasketKeys.defaultOptionName()) ||
                                                        optionList1.get(c).getOptions().get(scount).getModifiers().get(smodifierCount).getOptions().get(smodifierOptionCount).getName().replaceAll(constants.StringTable.nameCleanupRegex(), "").equalsIgnoreCase(constants.StringTable.otherDefaultOptionName())) {
                                                    firstnumber += 1;
                                                }


                                            }

                                            if (optionList1.get(c).getOptions().get(scount).getModifiers().get(smodifierCount).getOptions().get(smodifierOptionCount).getChecked().equalsIgnoreCase(checked)
                                                    && optionList1.get(c).getOptions().get(scount).getModifiers().get(smodifierCount).getOptions().get(smodifierOptionCount).getModifiers() != null
                                                    && optionList1.get(c).getOptions().get(scount).getModifiers().get(smodifierCount).getOptions().get(smodifierOptionCount).getModifiers().size() != 0) {

                                                for (int submodifierscount = 0; submodifierscount < optionList1.get(c).getOptions().get(scount).getModifiers().get(smodifierCount).getOptions().get(smodifierOptionCount).getModifiers().size(); submodifierscount++) {
                                                    if (optionList1.get(c).getOptions().get(scount).getModifiers().get(smodifierCount).getOptions().get(smodifierOptionCount).getModifiers().get(submodifierscount).getOptions() == null)
                                                        continue;
                                                    for (int submodifieroptionscount = 0; submodifieroptionscount < optionList1.get(c).getOptions().get(scount).getModifiers().get(smodifierCount).getOptions().get(smodifierOptionCount).getModifiers().get(submodifierscount).getOptions().size(); submodifieroptionscount++) {
                                                        if (optionList1.get(c).getOptions().get(scount).getModifiers().get(smodifierCount).getOptions().get(smodifierOptionCount).getModifiers().get(submodifierscount).getOptions().get(submodifieroptionscount).getChecked().equalsIgnoreCase(checked)) {
                                                            total += 1;
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    }
                                    // After each nested group, the button is enabled when total
                                    // reaches 2 while the summary is visible, or when firstnumber
                                    // is exactly 1. The break only leaves that option's group
                                    // loop. When neither holds, the button keeps its previous
                                    // state.
                                    if (total >= 2 && item_detail_layout.getVisibility() == View.VISIBLE) {
                                        enableAddtoOrderButton();
                                        break;
                                    } else if (firstnumber == 1) {
                                        enableAddtoOrderButton();
                                        break;

                                    }
                                }
                            }
                        }

                    }
                }

            } else
            {

                disableAddtoOrderButton();
            }

        }

    }

    // Scales sizes and margins of the views to the screen's width and height
    private void setDynamicValues()
    {
        // Every size is a fraction of the stored screen size, truncated by the int cast. For a
        // 1080 x 1920 screen this gives slideMenuPadding 39, insidePadding 23, innerPadding 34,
        // buttonHeight 157, a spoon bar of 172 and a menu image of 556 px.
        int mainViewWidth = width;
        int mainViewHeight = height;

        int spoonImageViewParaDestHeight = (int)(mainViewHeight * 0.0899);
        int slideMenuPadding = (int) (mainViewWidth * 0.037);
        int slideMenuImageWidth = (int) (mainViewWidth * 0.0864);
        // The stepper buttons are square at 6.64% of the width, which is 71 px on a screen 1080
        // wide.
        int quantity_layout_button_width_height = (int) (mainViewWidth * 0.0664);
        int menuImageViewParaDestHeight = (int) (mainViewHeight * 0.29);
        int quantityLayoutHeight = (int) (mainViewHeight * 0.074);
        int innerPadding = (int) (mainViewHeight * 0.018);
        int buttonHeight = (int) (mainViewHeight * 0.0821);
        int quantityTitleLeftDestMargin = (int) (mainViewWidth * 0.037);

        int minusImageLeftDestMargin = (int) (mainViewWidth * 0.05);
        // Vertical margin taken from the height: 30 px on a screen 1920 high.
        int quantityValueLeftDestMargin = (int) (mainViewHeight * 0.016);
        int descriptionLeftDestMargin = (int) (mainViewWidth * 0.037);
        int itemQuantityLeftDestMargin = (int) (mainViewWidth *  0.045);
        int insidePadding = (int) (mainViewHeight * 0.012);
        // The description's right margin is taken from the height, not the width: 28 px on a
        // screen 1920 high.
        int descriptionRightDestMargin = (int) (mainViewHeight * 0.0149);

        int sodeMenuLeftDestMargin = (int) (mainViewWidth * 0.037);

        // The add-item button gets twice this width: 267 x 2 = 534 px on a screen 1080 wide.
        int addToOrderDestWidth = (int) (mainViewWidth * 0.248);

        // Each block reads the view's existing LinearLayout params, changes them and sets them
        // back. The casts require each of these views to sit inside a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item_detail_layout.getLayoutParams();
        layoutParams.setMargins(0, innerPadding, 0, innerPadding);
        item_detail_layout.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams slideMenuLayoutParams = (LinearLayout.LayoutParams) slideMenuLayout.getLayoutParams();
        slideMenuLayoutParams.height = spoonImageViewParaDestHeight;
        slideMenuLayout.setLayoutParams(slideMenuLayoutParams);

        LinearLayout.LayoutParams slideMenuspoonImageViewParams = (LinearLayout.LayoutParams) slideMenuspoonImageView.getLayoutParams();
        slideMenuspoonImageViewParams.setMargins(slideMenuPadding, 0, slideMenuPadding, 0);
        slideMenuspoonImageViewParams.width = slideMenuImageWidth;
        slideMenuspoonImageViewParams.height = slideMenuImageWidth;
        slideMenuspoonImageView.setLayoutParams(slideMenuspoonImageViewParams);

        LinearLayout.LayoutParams menuImageviewLayoutParams = (LinearLayout.LayoutParams) menuImageView.getLayoutParams();
        menuImageviewLayoutParams.height = menuImageViewParaDestHeight;
        menuImageView.setLayoutParams(menuImageviewLayoutParams);

        LinearLayout.LayoutParams descriptionTextViewLayoutParams = (LinearLayout.LayoutParams) descriptionTextView.getLayoutParams();
        descriptionTextViewLayoutParams.setMargins(descriptionLeftDestMargin, descriptionLeftDestMargin, descriptionRightDestMargin, 0);
        descriptionTextView.setLayoutParams(descriptionTextViewLayoutParams);

        LinearLayout.LayoutParams priceAndCalorieTextViewlayoutParams = (LinearLayout.LayoutParams) priceAndCaloriesTextView.getLayoutParams();
        priceAndCalorieTextViewlayoutParams.setMargins(slideMenuPadding, insidePadding, 0, insidePadding);
        priceAndCaloriesTextView.setLayoutParams(priceAndCalorieTextViewlayoutParams);

        LinearLayout.LayoutParams itemPriceTextViewlayoutParams = (LinearLayout.LayoutParams) itemPriceTextView.getLayoutParams();
        itemPriceTextViewlayoutParams.setMargins(slideMenuPadding, insidePadding, 0, insidePadding/2);
        itemPriceTextView.setLayoutParams(itemPriceTextViewlayoutParams);

        LinearLayout.LayoutParams itemHintTextViewlayoutParams = (LinearLayout.LayoutParams) itemHintTextView.getLayoutParams();
        itemHintTextViewlayoutParams.setMargins(0, insidePadding, slideMenuPadding, insidePadding);
        itemHintTextView.setLayoutParams(itemHintTextViewlayoutParams);

        LinearLayout.LayoutParams mediumPizzaDescriptionTextViewlayoutParams = (LinearLayout.LayoutParams) tv_mediumPizzaDescriptionText.getLayoutParams();
        mediumPizzaDescriptionTextViewlayoutParams.setMargins(slideMenuPadding, insidePadding, slideMenuPadding, insidePadding);
        tv_mediumPizzaDescriptionText.setLayoutParams(mediumPizzaDescriptionTextViewlayoutParams);

        LinearLayout.LayoutParams quantityLayoutParams = (LinearLayout.LayoutParams) quantityLayout.getLayoutParams();
        quantityLayoutParams.height = quantityLayoutHeight;
        quantityLayout.setLayoutParams(quantityLayoutParams);

        LinearLayout.LayoutParams quantityTitleTextViewlayoutParams = (LinearLayout.LayoutParams) quantityTitleTextView.getLayoutParams();
        quantityTitleTextViewlayoutParams.setMargins(quantityTitleLeftDestMargin, 0, 0, 0);
        quantityTitleTextView.setLayoutParams(quantityTitleTextViewlayoutParams);

        LinearLayout.LayoutParams minusImageViewlayoutParams = (LinearLayout.LayoutParams) minusButtonImageView.getLayoutParams();
        minusImageViewlayoutParams.setMargins(minusImageLeftDestMargin, insidePadding, minusImageLeftDestMargin, insidePadding);
        minusImageViewlayoutParams.width = quantity_layout_button_width_height;
        minusImageViewlayoutParams.height = quantity_layout_button_width_height;
        minusButtonImageView.setLayoutParams(minusImageViewlayoutParams);

        LinearLayout.LayoutParams quantityValueTextViewlayoutParams = (LinearLayout.LayoutParams) quantityValueTextView.getLayoutParams();
        quantityValueTextViewlayoutParams.setMargins(0, quantityValueLeftDestMargin, minusImageLeftDestMargin, quantityValueLeftDestMargin);
        quantityValueTextView.setLayoutParams(quantityValueTextViewlayoutParams);

        LinearLayout.LayoutParams plusImageViewlayoutParams = (LinearLayout.LayoutParams) plusButtonImageView.getLayoutParams();
        plusImageViewlayoutParams.setMargins(0, insidePadding, 0, insidePadding);
        plusImageViewlayoutParams.width =  quantity_layout_button_width_height;
        plusImageViewlayoutParams.height = quantity_layout_button_width_height;
        plusButtonImageView.setLayoutParams(plusImageViewlayoutParams);

        // The second stepper row keeps its XML size, and its title and buttons get zero margins.
        LinearLayout.LayoutParams quantityLayoutParams1 = (LinearLayout.LayoutParams) quantityLayout1.getLayoutParams();
        quantityLayout1.setLayoutParams(quantityLayoutParams1);

        LinearLayout.LayoutParams quantityTitleTextViewlayoutParams1 = (LinearLayout.LayoutParams) quantityTitleTextView1.getLayoutParams();
        quantityTitleTextViewlayoutParams1.setMargins(0, 0,0, 0);
        quantityTitleTextView1.setLayoutParams(quantityTitleTextViewlayoutParams1);

        LinearLayout.LayoutParams minusImageViewlayoutParams1 = (LinearLayout.LayoutParams) minusButtonImageView1.getLayoutParams();
        minusImageViewlayoutParams1.setMargins(0, 0, 0,0);
        minusButtonImageView1.setLayoutParams(minusImageViewlayoutParams1);

        LinearLayout.LayoutParams plusImageViewlayoutParams1 = (LinearLayout.LayoutParams) plusButtonImageView1.getLayoutParams();
        plusImageViewlayoutParams1.setMargins(0, 0,0 , 0);
        plusButtonImageView1.setLayoutParams(plusImageViewlayoutParams1);

        LinearLayout.LayoutParams headerTitleTextViewlayoutParams = (LinearLayout.LayoutParams) headerTitleTextView.getLayoutParams();
        headerTitleTextViewlayoutParams.setMargins(sodeMenuLeftDestMargin, innerPadding, 0, 0);
        headerTitleTextView.setLayoutParams(headerTitleTextViewlayoutParams);

        LinearLayout.LayoutParams recipientNameEditTextViewlayoutParams = (LinearLayout.LayoutParams) recipientNameEditText.getLayoutParams();
        recipientNameEditTextViewlayoutParams.setMargins(sodeMenuLeftDestMargin, innerPadding, sodeMenuLeftDestMargin, 0);
        recipientNameEditText.setLayoutParams(recipientNameEditTextViewlayoutParams);

        LinearLayout.LayoutParams specialInstructionTitleTextViewlayoutParams = (LinearLayout.LayoutParams) specialInstructionTitleTextView.getLayoutParams();
        specialInstructionTitleTextViewlayoutParams.setMargins(sodeMenuLeftDestMargin, innerPadding, 0, 0);
        specialInstructionTitleTextView.setLayoutParams(specialInstructionTitleTextViewlayoutParams);

        LinearLayout.LayoutParams specialInstructionEditTextViewlayoutParams = (LinearLayout.LayoutParams) specialInstructionEditText.getLayoutParams();
        specialInstructionEditTextViewlayoutParams.setMargins(sodeMenuLeftDestMargin, innerPadding, sodeMenuLeftDestMargin, innerPadding);
        specialInstructionEditText.setLayoutParams(specialInstructionEditTextViewlayoutParams);

        LinearLayout.LayoutParams buyNowButtonTextViewLayoutParams = (LinearLayout.LayoutParams) buyNowButtonTextView.getLayoutParams();
        buyNowButtonTextViewLayoutParams.height = buttonHeight;
        buyNowButtonTextView.setLayoutParams(buyNowButtonTextViewLayoutParams);

        LinearLayout.LayoutParams updateButtonTextViewLayoutParams = (LinearLayout.LayoutParams) updateButtonTextView.getLayoutParams();
        updateButtonTextViewLayoutParams.height = buttonHeight;
        updateButtonTextView.setLayoutParams(updateButtonTextViewLayoutParams);

        LinearLayout.LayoutParams addToOrderButtonLayoutParams = (LinearLayout.LayoutParams) addToOrderButton.getLayoutParams();
        addToOrderButtonLayoutParams.height = buttonHeight;
        addToOrderButton.setLayoutParams(addToOrderButtonLayoutParams);

        LinearLayout.LayoutParams orderOrderButtonLayoutParams = (LinearLayout.LayoutParams) orderNowButton.getLayoutParams();
        orderOrderButtonLayoutParams.height = buttonHeight;
        orderNowButton.setLayoutParams(orderOrderButtonLayoutParams);

        LinearLayout.LayoutParams disclaimerHeaderTextParams = (LinearLayout.LayoutParams) disclaimerHeaderText.getLayoutParams();
        disclaimerHeaderTextParams.setMargins(slideMenuPadding, insidePadding, slideMenuPadding, insidePadding);
        disclaimerHeaderText.setLayoutParams(disclaimerHeaderTextParams);


        // The expandable grid is inset by 4.5% of the width on both sides.
        LinearLayout.LayoutParams itemQuantityRecyclerViewLayoutParams = (LinearLayout.LayoutParams) itemQuantityRecyclerView.getLayoutParams();
        itemQuantityRecyclerViewLayoutParams.setMargins(itemQuantityLeftDestMargin , insidePadding, itemQuantityLeftDestMargin, insidePadding);
        itemQuantityRecyclerView.setLayoutParams(itemQuantityRecyclerViewLayoutParams);


        LinearLayout.LayoutParams disclaimerDescTextParams = (LinearLayout.LayoutParams) disclaimerDescText.getLayoutParams();
        disclaimerDescTextParams.setMargins(slideMenuPadding, insidePadding, slideMenuPadding, insidePadding);
        disclaimerDescText.setLayoutParams(disclaimerDescTextParams);

        LinearLayout.LayoutParams linearLayoutdisclaimerParams = (LinearLayout.LayoutParams) linearLayoutdisclaimer.getLayoutParams();
        linearLayoutdisclaimerParams.setMargins(0, insidePadding, 0, 0);
        linearLayoutdisclaimer.setLayoutParams(linearLayoutdisclaimerParams);

        LinearLayout.LayoutParams disclaimerHeaderText1Params = (LinearLayout.LayoutParams) disclaimerHeaderText1.getLayoutParams();

        disclaimerHeaderText1Params.setMargins(slideMenuPadding, insidePadding, slideMenuPadding, insidePadding);

        disclaimerHeaderText1.setLayoutParams(disclaimerHeaderText1Params);

        LinearLayout.LayoutParams disclaimerDescText1Params = (LinearLayout.LayoutParams) disclaimerDescText1.getLayoutParams();
        disclaimerDescText1Params.setMargins(slideMenuPadding, 0, slideMenuPadding, insidePadding);
        disclaimerDescText1.setLayoutParams(disclaimerDescText1Params);

        LinearLayout.LayoutParams disclaimerDescText2Params = (LinearLayout.LayoutParams) disclaimerDescText2.getLayoutParams();
        disclaimerDescText2Params.setMargins(slideMenuPadding, slideMenuPadding, slideMenuPadding, insidePadding);
        disclaimerDescText2.setLayoutParams(disclaimerDescText2Params);

        LinearLayout.LayoutParams linearLayoutdisclaimer1Params = (LinearLayout.LayoutParams) linearLayoutdisclaimer1.getLayoutParams();
                linearLayoutdisclaimer1Params.setMargins(0, insidePadding, 0, 0);
                linearLayoutdisclaimer1.setLayoutParams(linearLayoutdisclaimer1Params);



        LinearLayout.LayoutParams addItemButtonTextViewLayoutParams = (LinearLayout.LayoutParams) addItemButtonTextView.getLayoutParams();
        addItemButtonTextViewLayoutParams.width = addToOrderDestWidth * 2;
        addItemButtonTextView.setLayoutParams(addItemButtonTextViewLayoutParams);


        LinearLayout.LayoutParams crustheader1 = (LinearLayout.LayoutParams) crustheader.getLayoutParams();
        crustheader1.setMargins(slideMenuPadding, insidePadding, slideMenuPadding, 0);
        crustheader.setLayoutParams(crustheader1);

        LinearLayout.LayoutParams crustheadertype1 = (LinearLayout.LayoutParams) crustheadertype.getLayoutParams();
        crustheadertype1.setMargins(slideMenuPadding, 0, slideMenuPadding, insidePadding);
        crustheadertype.setLayoutParams(crustheadertype1);

        LinearLayout.LayoutParams sizeheader1 = (LinearLayout.LayoutParams) sizeheader.getLayoutParams();
        sizeheader1.setMargins(slideMenuPadding, insidePadding, slideMenuPadding, 0);
        sizeheader.setLayoutParams(sizeheader1);

        LinearLayout.LayoutParams sizeheadertype1 = (LinearLayout.LayoutParams) sizeheadertype.getLayoutParams();
        sizeheadertype1.setMargins(slideMenuPadding, 0, slideMenuPadding, insidePadding);
        sizeheadertype.setLayoutParams(sizeheadertype1);

        // The second stepper row is always visible after sizing.
        quantityLayout1.setVisibility(View.VISIBLE);
        // String concatenation turns a null disclaimerDes into the text "null".
        disclaimerDescText.setText(disclaimerDes+"");
    }


	private void setOnClickListeners() {
		// Every clickable control routes to onClick, which branches on the view id.
		edit_item_button.setOnClickListener(this);
		more_item_textView.setOnClickListener(this);
		info_item_button_new.setOnClickListener(this);
		slideMenuImageView.setOnClickListener(this);
		slideMenuspoonImageView.setOnClickListener(this);

		minusButtonImageView.setOnClickListener(this);
		minusButtonImageView1.setOnClickListener(this);
		plusButtonImageView.setOnClickListener(this);
		plusButtonImageView1.setOnClickListener(this);
		addButton.setOnClickListener(this);
		addItemButtonTextView.setOnClickListener(this);
		buyNowButtonTextView.setOnClickListener(this);
		updateButtonTextView.setOnClickListener(this);

		addToOrderButton.setOnClickListener(this);
		orderNowButton.setOnClickListener(this);
	}


	private OptionGroup invalidMaxSelectionProductName() {
		// Returns the first group in list order whose selection count is above its maximum, or
		// null when every group passes.
		for (int arrayListcounter = 0; arrayListcounter < optionList.size(); arrayListcounter++) {
			OptionGroup mOptionGroup = optionList.get(arrayListcounter);
			if (newAddItemQuantityAdapter != null) {
				// A group is checked only when it is mandatory or has a selection, and it has both
				// limits set, with a minimum other than the text "null".
				if ((mOptionGroup.isMandatory() || newAddItemQuantityAdapter.isAnyItemSelected(arrayListcounter)) && !TextUtils.isEmpty(mOptionGroup.getMaxSelects())
						&& !TextUtils.isEmpty(mOptionGroup.getMinSelects())
						&& mOptionGroup.getMinSelects() != null
						&& !mOptionGroup.getMinSelects().equalsIgnoreCase(
						"null")) {
					// Quantity-enabled groups in the open-dining setup count units, so the current
					// quantities of all their options are added up.
					if (this.getResources().getBoolean(R.bool.is_open_dining_enabled)
							&& mOptionGroup.getCategoryType()
							.equalsIgnoreCase("quantityEnabled")) {
						int newQuantity = 0;
						for (Option mOption : mOptionGroup.getOptions()) {
							if (mOption.getCurrentQuantity() > 0) {
								newQuantity += mOption
										.getCurrentQuantity();

							}
						}
						// A maximum of -1 or below means no limit. For example, max "2" with
						// option quantities 1 and 2 gives 3, so the group is returned.
						if (Utils.parseInt(mOptionGroup.getMaxSelects()) > -1 && Utils.parseInt(mOptionGroup.getMaxSelects()) < newQuantity) {
							return mOptionGroup;
						}
					} else {
						int maxSelected = Utils.parseInt(mOptionGroup
								.getMaxSelects());
						// Other groups use the adapter's count of selected options for that index.
						if (maxSelected > -1) {
							int selectedItemCount = newAddItemQuantityAdapter
									.getSelectedItemCount(arrayListcounter);
							if (maxSelected < selectedItemCount) {
								return mOptionGroup;
							}
						}
					}
				}
			} else {
				// The same rules, applied through homeModifierAdapter1, which must exist when
				// newAddItemQuantityAdapter is null.
				if ((mOptionGroup.isMandatory() || homeModifierAdapter1
						.isAnyItemSelected(arrayListcounter))
						&& !TextUtils.isEmpty(mOptionGroup.getMaxSelects())
						&& !TextUtils.isEmpty(mOptionGroup.getMinSelects())
						&& mOptionGroup.getMinSelects() != null
						&& !mOptionGroup.getMinSelects().equalsIgnoreCase(
						"null")) {
					if (this.getResources().getBoolean(R.bool.is_open_dining_enabled)
							&& mOptionGroup.getCategoryType()
							.equalsIgnoreCase("quantityEnabled")) {
						int newQuantity = 0;
						for (Option mOption : mOptionGroup.getOptions()) {
							if (mOption.getCurrentQuantity() > 0) {
								newQuantity += mOption
										.getCurrentQuantity();

							}
						}
						if (Utils.parseInt(mOptionGroup.getMaxSelects()) > -1 && Utils.parseInt(mOptionGroup.getMaxSelects()) < newQuantity) {
							return mOptionGroup;
						}
					} else {
						int mMaxSelects = Utils.parseInt(mOptionGroup
								.getMaxSelects());
						if (mMaxSelects > -1) {
							int selectedItemCount = homeModifierAdapter1
									.getSelectedItemCount(arrayListcounter);
							if (mMaxSelects < selectedItemCount) {
								return mOptionGroup;
							}
						}
					}
				}
			}
		}
		return null;
	}

	private OptionGroup inValidMiniSelectionProductName() {
		// Returns the first group whose selections fall short of its minimum, or null when every
		// group passes.
		for (int arrayListcounter = 0; arrayListcounter < optionList.size(); arrayListcounter++) {
			int minimumSelect = 0;
			OptionGroup mOptionGroup = optionList.get(arrayListcounter);
			// The minimum text must be a number unless it is empty or the absent marker;
			// Integer.valueOf throws on anything else.
			if (!TextUtils.isEmpty(mOptionGroup.getMinSelects()) && !mOptionGroup.getMinSelects().equalsIgnoreCase(AppStringKeys.absentMinSelectsValue())) {
				minimumSelect = Integer.valueOf(mOptionGroup.getMinSelects());

			}
			String quantityEnabledType = app.constants.StringTable.openDiningCategoryType();
			// The adapters are tried in a fixed order: newAddItemQuantityAdapter, then
			// homeModifierAdapter1, then homeModifierAdapter2.
			if (newAddItemQuantityAdapter != null) {
				// A group counts when it is mandatory, has a minimum above 0, or has a selection,
				// and also when it is mandatory or has a minimum text.
				if (((mOptionGroup.isMandatory() || minimumSelect > 0 || newAddItemQuantityAdapter.isAnyItemSelected(arrayListcounter))
						&& (mOptionGroup.isMandatory() || !TextUtils.isEmpty(mOptionGroup.getMinSelects())))) {
					int minSelect = Utils.parseInt(mOptionGroup.getMinSelects());
					if (minSelect > -1) {
						int enterQuantity = 0;
						// Quantity-enabled open-dining groups sum their option quantities; other
						// groups count selected options through Utils.
						if (this.getResources().getBoolean(R.bool.is_open_dining_enabled)
								&& mOptionGroup.getCategoryType().equalsIgnoreCase(quantityEnabledType)) {
							for (Option mOption : mOptionGroup.getOptions()) {
								if (mOption.getCurrentQuantity() > 0) {
									enterQuantity += mOption.getCurrentQuantity();
								}
							}
						} else {
							enterQuantity = Utils.getSelectedItemCount(this, mOptionGroup.getOptions());
						}

						// A group fails only when both counts, the one from its options and the
						// one from the adapter, are below the minimum. For example, with a minimum
						// of 2, one checked option and an adapter count of 1 fail, while an
						// adapter count of 2 passes.
						if (enterQuantity < minSelect) {
							if (newAddItemQuantityAdapter.getSelectedItemCount(arrayListcounter)
									< minSelect) {
								return mOptionGroup;
							}
						}
					}
				}
			} else if (this.homeModifierAdapter1 != null) {
				if ((mOptionGroup.isMandatory() || minimumSelect > 0 || homeModifierAdapter1.isAnyItemSelected(arrayListcounter))
						&& (mOptionGroup.isMandatory() || !TextUtils.isEmpty(mOptionGroup.getMinSelects()))) {
					int minSelect = Utils.parseInt(mOptionGroup.getMinSelects());
					if (minSelect > -1) {

						int enterQuantity = 0;
						if (this.getResources().getBoolean(R.bool.is_open_dining_enabled)
								&& mOptionGroup.getCategoryType().equalsIgnoreCase(quantityEnabledType)) {
							for (Option mOption : mOptionGroup.getOptions()) {
								if (mOption.getCurrentQuantity() > 0) {
									enterQuantity += mOption.getCurrentQuantity();
								}
							}
						} else {
							enterQuantity = Utils.getSelectedItemCount(this, mOptionGroup.getOptions());
						}

						if (enterQuantity < minSelect) {
							int selectedItemCount = homeModifierAdapter1.getSelectedItemCount(arrayListcounter);
							if (selectedItemCount < minSelect) {
								return mOptionGroup;
							}
						}
					}
				}
			} else if (this.homeModifierAdapter2 != null) {
				if ((mOptionGroup.isMandatory() || minimumSelect > 0 || homeModifierAdapter2.isAnyItemSelected(arrayListcounter))
						&& (mOptionGroup.isMandatory() || !TextUtils.isEmpty(mOptionGroup.getMinSelects()))) {
					int minSelect = Utils.parseInt(mOptionGroup.getMinSelects());
					if (minSelect > -1) {

						int enterQuantity = 0;
						if (this.getResources().getBoolean(R.bool.is_open_dining_enabled)
								&& mOptionGroup.getCategoryType().equalsIgnoreCase(quantityEnabledType)) {
							for (Option mOption : mOptionGroup.getOptions()) {
								if (mOption.getCurrentQuantity() > 0) {
									enterQuantity += mOption.getCurrentQuantity();
								}
							}
						} else {
							enterQuantity = Utils.getSelectedItemCount(this, mOptionGroup.getOptions());
						}
						if (enterQuantity < minSelect) {

							int selectedItemCount = homeModifierAdapter2.getSelectedItemCount(arrayListcounter);
							if (selectedItemCount < minSelect) {
								return mOptionGroup;
							}
						}
					}
				}
			} else {
				if ((mOptionGroup.isMandatory() || minimumSelect > 0 || homeModifierAdapter1.isAnyItemSelected(arrayListcounter))
						&& (mOptionGroup.isMandatory() || !TextUtils.isEmpty(mOptionGroup.getMinSelects()))) {
					int minSelect = Utils.parseInt(mOptionGroup.getMinSelects());
					if (minSelect > -1) {

						int enterQuantity = 0;
						if (this.getResources().getBoolean(R.bool.is_open_dining_enabled)
								&& mOptionGroup.getCategoryType().equalsIgnoreCase(quantityEnabledType)) {
							for (Option mOption : mOptionGroup.getOptions()) {
								if (mOption.getCurrentQuantity() > 0) {
									enterQuantity += mOption.getCurrentQuantity();
								}
							}
						} else {
							enterQuantity = Utils.getSelectedItemCount(this, mOptionGroup.getOptions());
						}
						if (enterQuantity < minSelect) {
							int selectedItemCount = homeModifierAdapter1.getSelectedItemCount(arrayListcounter);
							if (selectedItemCount
									< minSelect) {

								return mOptionGroup;

							}
						}
					}
				}
			}
		}
		return null;
	}


	// Carries the stored modifiers over to the adapter's option groups before validating them.
	public boolean isValidForMandatoryFields() {
		// The adapter's list comes from the first non-null adapter, in the same order the
		// selection checks use.
		List<OptionGroup> updatedArrayOptionGroup = null;
		if (newAddItemQuantityAdapter != null) {
			updatedArrayOptionGroup = newAddItemQuantityAdapter
					.getUpdatedOptionGroupList();
		} else if (homeModifierAdapter1 != null) {
			updatedArrayOptionGroup = homeModifierAdapter1
					.getUpdatedOptionGroupList();
		} else if (homeModifierAdapter2 != null) {
			updatedArrayOptionGroup = homeModifierAdapter2
					.getUpdatedOptionGroupList();
		}

		// A copy of the previous snapshot is paired with the adapter's list by index, so both need
		// the same group count and the same option count in each group.
		final List<OptionGroup> latestOptionGroupList = new ArrayList<>(updatedOptionList);
		if (updatedArrayOptionGroup != null) {
			for (int optionPos = 0; optionPos < updatedArrayOptionGroup.size(); optionPos++) {
				final OptionGroup adapterOptionGroup = updatedArrayOptionGroup.get(optionPos);
				final OptionGroup latestOptionGroup = latestOptionGroupList.get(optionPos);

				final List<Option> updatedOptionList2 = adapterOptionGroup.getOptions();
				final List<Option> latestOptionList = latestOptionGroup.getOptions();

				for (int optPos = 0; optPos < updatedOptionList2.size(); optPos++) {
					// A plain option keeps its null modifier list: the screen's button checks
					// (setLayoutVisibilty, buttonVisibilitySetting) read null as an option without
					// groups of its own.
					updatedOptionList2.get(optPos).setModifiers(latestOptionList.get(optPos).getModifiers());
				}
			}

			// The adapter's groups, which now carry the nested modifiers, replace the snapshot in
			// place.
			updatedOptionList.clear();
			updatedOptionList.addAll(updatedArrayOptionGroup);
		}

		// Delegates to the two-pass check below on the refreshed snapshot.
		return isValidForMandatoryFields(this, updatedOptionList);
	}

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        // The back arrow behaves like the system back key.
        if (viewId == R.id.slideMenuImageView) {
            this.onBackPressed();

        } else if (viewId == R.id.more_item_textView) {
            // More and info reopen the remembered option in view mode, passing along the reset
            // state and the reset id.
            if (homeModifierAdapter1 != null) {
                homeModifierAdapter1.editselectedItems(chilPosition, strings.AppStringKeys.viewModeKey(), isEditItemForOLOReset, editProductIdForReset);
            }

        } else if (viewId == R.id.info_item_button_new) {
            AppUtil.setADALabelWithRoleAndHeading(info_item_button_new, getResources().getString(R.string.double_tab_to) + logging.StringTable.labelActionSeparator()
                    + getResources().getString(R.string.view_your) + strings.AppStringKeys.labelTitleSeparator() + slideMenuTitleTextView.getText().toString(), "", false);

            if (homeModifierAdapter1 != null) {
                homeModifierAdapter1.editselectedItems(chilPosition, strings.AppStringKeys.viewModeKey(), isEditItemForOLOReset, editProductIdForReset);
            }

        } else if (viewId == R.id.edit_item_button_new) {
            AppUtil.setADALabelWithRoleAndHeading(edit_item_button, getResources().getString(R.string.double_tab_to) + logging.StringTable.labelActionSeparator()
                    + getResources().getString(R.string.edit_your) + strings.AppStringKeys.labelTitleSeparator() + slideMenuTitleTextView.getText().toString(), "", false);

            // Edit prefers the sub-grid adapter, which holds the nested groups, and falls back to
            // the main adapter.
            if (homeModifierAdapter2 != null) {
                homeModifierAdapter2.editselectedItems(chilPosition, StringTable.editModeKey(), isEditItemForOLOReset, editProductIdForReset);
            } else if (homeModifierAdapter1 != null) {
                homeModifierAdapter1.editselectedItems(chilPosition, StringTable.editModeKey(), isEditItemForOLOReset, editProductIdForReset);
            }

        } else if (viewId == R.id.slideMenuCartImageView) {
            // nothing to do for the cart icon

        } else if (viewId == R.id.slideMenuspoonImageView) {
            String navigationAlert = this.getResources().getString(
                    R.string.navigationalert);
            String confirmation = this.getResources().getString(
                    R.string.confirmation);
            // Confirming opens the menu screen with the restaurant id and the store and closes
            // this screen; cancel keeps the user here. restaurant must be non-null.
            SingleButtoDialogListener singleButtoDialoglistener = new SingleButtoDialogListener() {

                @Override
                public void onConfirmCliced(Object sender, String type) {
                    Intent intent = new Intent(HomeModifierActivity.this,
                            MenuActivity.class);
                    intent.putExtra("storeId", restaurant.getId());
                    intent.putExtra("store", store);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onCancellCliced(Object sender, String type) {

                }
            };

            HomeModifierActivity.this.showDoubleButtonAlertDialog(null, "",
                    confirmation, navigationAlert, logging.StringTable.navigationDialogFirstOption(), logging.StringTable.navigationDialogSecondOption(),
                    singleButtoDialoglistener);

        } else if (viewId == R.id.minusButtonImageView) {
            // The shown quantity is parsed, and a non-numeric text throws NumberFormatException.
            quantityValue = Integer.parseInt(quantityValueTextView
                    .getText().toString());
            // decreasing the quantity
            if (quantityValue > minQuantityValue) {
                // Steps down by minQuantityValue while the value is above the minimum. For
                // example, with a minimum of 1 the text "3" becomes "2", while "1" shows the
                // minimum alert and stays.
                quantityValueTextView.setText(Integer
                        .toString((quantityValue - minQuantityValue)));

            } else {
                Utils.showerroralertdialogwithoutTitle(
                        HomeModifierActivity.this, BasketKeys.minimumQuantityMessage());

            }

            // The shown value is saved even when it did not change.
            saveQuantity(quantityValueTextView.getText().toString());

            // A quantity change resets the catering choices, because the per-item limits in
            // ValidateCheckboxAndRadiobutton scale with the quantity. Extras groups zero their
            // sub-item quantities. Selection lists restore their items from the deep copy during
            // an edit, or from the original extra when adding, then clear the picked flag and
            // re-expand.
            if (groupItems != null
                    && (groupItems.getSelectionGroups().size() > 0)
                    && ((SelectionGroup) groupItems.getSelectionGroups().get(0)).getInputType()
                    .equalsIgnoreCase(
                            keys.StringTable.extrasInputType())) {
                setDefaultValueForQuantity();
                cateringModifiersExtrasAdapter.notifyDataSetChanged();
            } else {

                if (groupItems != null && (groupItems.getItems().size() > 0)) {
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
            }

        } else if (viewId == R.id.minusButtonImageView1) {
            // Same steps as the first minus button, for the stepper the add paths read; its
            // accessibility label is refreshed afterwards.
            quantityValue = Integer.parseInt(quantityValueTextView1
                    .getText().toString());
            // decreasing the quantity
            if (quantityValue > minQuantityValue) {
                quantityValueTextView1.setText(Integer
                        .toString((quantityValue - minQuantityValue)));

            } else {
                Utils.showerroralertdialogwithoutTitle(
                        HomeModifierActivity.this, BasketKeys.minimumQuantityMessage());

            }

            saveQuantity(quantityValueTextView1.getText().toString());

            if (groupItems != null
                    && (groupItems.getSelectionGroups().size() > 0)
                    && ((SelectionGroup) groupItems.getSelectionGroups().get(0)).getInputType()
                    .equalsIgnoreCase(
                            keys.StringTable.extrasInputType())) {
                setDefaultValueForQuantity();
                cateringModifiersExtrasAdapter.notifyDataSetChanged();
            } else {

                if (groupItems != null && (groupItems.getItems().size() > 0)) {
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
            }

            AppUtil.setADALabelWithRoleAndHeading(quantityValueTextView1, getResources().getString(R.string.item_quantity) + quantityValueTextView1.getText().toString(), "", false);

        } else if (viewId == R.id.plusButtonImageView) {
            // Steps up by minQuantityValue while the value is below the maximum. At the maximum
            // the text is rewritten unchanged and the maximum alert shows; for example, with a
            // maximum of 10, "10" stays at 10.
            quantityValue = Integer.parseInt(quantityValueTextView
                    .getText().toString());
            // Increasing the quantity
            if (quantityValue < maxQuantityValue) {
                quantityValueTextView.setText(Integer.toString(quantityValue + minQuantityValue));
            } else {
                quantityValueTextView.setText(Integer
                        .toString(quantityValue));
                Utils.showerroralertdialogwithoutTitle(
                        HomeModifierActivity.this,
                        BasketKeys.maximumQuantityMessagePrefix()
                                + maxQuantityValue + BasketKeys.maximumQuantityMessageSuffix());

            }
            saveQuantity(quantityValueTextView.getText().toString());
            if (groupItems != null
                    && (groupItems.getSelectionGroups().size() > 0)
                    && ((SelectionGroup) groupItems.getSelectionGroups().get(0)).getInputType()
                    .equalsIgnoreCase(
                            keys.StringTable.extrasInputType())) {
                // The extras adapter recomputes its quantity before it redraws.
                setDefaultValueForQuantity();
                cateringModifiersExtrasAdapter.getItemQuantity();
                cateringModifiersExtrasAdapter.notifyDataSetChanged();
            } else {
                if (groupItems != null
                        && (groupItems.getItems().size() > 0)) {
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
            }

        } else if (viewId == R.id.plusButtonImageView1) {
            // Same steps as the first plus button, for the stepper the add paths read.
            quantityValue = Integer.parseInt(quantityValueTextView1
                    .getText().toString());
            // Increasing the quantity
            if (quantityValue < maxQuantityValue) {
                quantityValueTextView1.setText(Integer.toString(quantityValue + minQuantityValue));
            } else {
                quantityValueTextView1.setText(Integer
                        .toString(quantityValue));
                Utils.showerroralertdialogwithoutTitle(
                        HomeModifierActivity.this,
                        BasketKeys.maximumQuantityMessagePrefix()
                                + maxQuantityValue + BasketKeys.maximumQuantityMessageSuffix());

            }

            saveQuantity(quantityValueTextView1.getText().toString());
            if (groupItems != null
                    && (groupItems.getSelectionGroups().size() > 0)
                    && ((SelectionGroup) groupItems.getSelectionGroups().get(0)).getInputType()
                    .equalsIgnoreCase(
                            keys.StringTable.extrasInputType())) {
                setDefaultValueForQuantity();
                cateringModifiersExtrasAdapter.getItemQuantity();
                cateringModifiersExtrasAdapter.notifyDataSetChanged();
            } else {
                if (groupItems != null && (groupItems.getItems().size() > 0)) {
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
            }

            AppUtil.setADALabelWithRoleAndHeading(quantityValueTextView1, getResources().getString(R.string.item_quantity) + quantityValueTextView1.getText().toString(), "", false);

        } else if (viewId == R.id.updateButtonTextView) {
            // The update button always leads to the basket screen after the reply.
            isShowBasketScreen = v.getId() == R.id.updateButtonTextView;
            // Catering decision shared by all the MM buttons. With no catering adapter and nothing
            // picked, or with a picked sub-item, the order is sent. A selection list without a
            // pick asks for one. An extras list is validated first.
            if (cateringModifiersSelectionListAdapter == null && cateringModifiersExtrasAdapter == null && !isModifierItemSelected) {
                addProductToMmBasket();
            } else if (isModifierItemSelected) {
                addProductToMmBasket();

            } else if (cateringModifiersSelectionListAdapter != null) {
                Utils.showValidSelectionDialog(this, keys.StringTable.validSelectionMessage());
            } else {

                boolean isValid = ValidateCheckboxAndRadiobutton();
                if (isValid) {
                    addProductToMmBasket();
                }
            }

        } else if (viewId == R.id.addItemButtonTextView) {

            // An OlO edit reopens the option through the adapter in edit mode; in every other case
            // the sub-modifier screen opens.
            if (isEditItemForOLO) {
                if (homeModifierAdapter2 != null) {
                    homeModifierAdapter2.editselectedItems(chilPosition, StringTable.editModeKey(), isEditItemForOLOReset, editProductIdForReset);
                } else if (homeModifierAdapter1 != null) {
                    homeModifierAdapter1.editselectedItems(chilPosition, StringTable.editModeKey(), isEditItemForOLOReset, editProductIdForReset);
                }
            } else {
                customize();
            }

        } else if (viewId == R.id.buyNowButtonTextView || viewId == R.id.addButton) {
            // Buy now and add need a network connection; without one an alert is shown and nothing
            // is sent.
            if (Utils.isNetworkAvailable(HomeModifierActivity.this)) {
                if (isOloEnabled) {
                    // OlO path: buy now leads to the basket and add leads to the menu. The stepper
                    // value is saved, and then getSelectedModifierDatas validates and sends.
                    isShowBasketScreen = v.getId() == R.id.buyNowButtonTextView;
                    saveQuantity(quantityValueTextView1.getText().toString());
                    getSelectedModifierDatas();
                } else {
                    if (getResources().getBoolean(R.bool.is_open_dining_enabled)) {
                        // The open-dining path saves the quantity and instruction, refreshes the
                        // snapshot, and runs the minimum check before the maximum check.
                        saveQuantity(quantityValueTextView1.getText().toString());
                        saveSpecialInstruction(getSpecialInstructionEditText());
                        isShowBasketScreen = v.getId() == R.id.buyNowButtonTextView;
                        isValid = isValidForMandatoryFields();
                        miniSelection = inValidMiniSelectionProductName();
                        maxSelection = invalidMaxSelectionProductName();
                        if (miniSelection == null) {
                            if (maxSelection == null) {
                                // The order item is built only when the mandatory check passes,
                                // and the chosen Size option's name is copied onto it.
                                if (isValid)
                                    findSelectedAndDefaultOrderItemOpenDining(updatedOptionList);

                                Option selectedOption = findSelectedModiferSizeOption();
                                if (odOrderItems != null && selectedOption != null) {
                                    odOrderItems.setSize(selectedOption.getName());
                                }
                                createProgressDialog();
                                // The provider is switched first so that addProductResponse routes
                                // the reply through the OPENDINING branch.
                                ApiProvider.getInstance().setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
                                apiService.addItemToExistingOpenDiningOrder(odOrderItems, getBasketId());

                            } else {
                                // Reads as the prefix, then the minimum or the default minimum
                                // text, a separator, the maximum, and the group description in
                                // capitals.
                                String msg = StringTable.maxSelectionMessagePrefix() + (!TextUtils.isEmpty(maxSelection.getMinSelects()) ? maxSelection.getMinSelects() : logging.StringTable.defaultMinSelects()) + keys.StringTable.selectionRangeSeparator() + maxSelection.getMaxSelects() + StringTable.selectionDescriptionSeparator() + maxSelection.getDescription().toUpperCase();
                                String title = BasketKeys.maxSelectionAlertTitle();
                                SingleButtoDialogListener singleButtoDialogListener = null;
                                showSingleButtonAlertDialog(null, "", title, msg, logging.StringTable.maxSelectionAlertButton(), singleButtoDialogListener);
                            }
                        } else {

                            String msg = StringTable.minSelectionMessagePrefix() + (!TextUtils.isEmpty(miniSelection.getMinSelects()) && !miniSelection.getMinSelects().equalsIgnoreCase(strings.AppStringKeys.ignoredMinSelectsValue()) ? miniSelection.getMinSelects() : logging.StringTable.defaultMinSelects()) + StringTable.selectionDescriptionSeparator() + miniSelection.getDescription().toUpperCase();
                            String title = logging.StringTable.minSelectionAlertTitle();
                            SingleButtoDialogListener singleButtoDialogListener = null;
                            showSingleButtonAlertDialog(null, "", title, msg, strings.AppStringKeys.minSelectionAlertButton(), singleButtoDialogListener);

                        }
                    }
                }
            } else {
                Utils.showInternetConnectionAlertMsg(this);
            }

        } else if (viewId == R.id.addToOrderButton) {
            // In the suggestion flow, add to order only closes this screen after a successful
            // reply.
            isOrderNowClickedInMayWeSuggestFlow = false;
            if (cateringModifiersSelectionListAdapter == null && cateringModifiersExtrasAdapter == null && !isModifierItemSelected) {
                addProductToMmBasket();
            } else if (isModifierItemSelected) {
                addProductToMmBasket();

            } else if (cateringModifiersSelectionListAdapter != null) {
                Utils.showValidSelectionDialog(this, keys.StringTable.validSelectionMessage());

            } else {
                boolean isValid = ValidateCheckboxAndRadiobutton();
                if (isValid) {
                    addProductToMmBasket();
                }
            }

        } else if (viewId == R.id.orderNowButton) {
            // Order now also closes the suggestion screen and opens the place-order screen after
            // the reply.
            isOrderNowClickedInMayWeSuggestFlow = true;
            if (cateringModifiersSelectionListAdapter == null && cateringModifiersExtrasAdapter == null && !isModifierItemSelected) {
                addProductToMmBasket();
            } else if (isModifierItemSelected) {
                addProductToMmBasket();

            } else if (cateringModifiersSelectionListAdapter != null) {
                Utils.showValidSelectionDialog(this, keys.StringTable.validSelectionMessage());

            } else {
                boolean isValid = ValidateCheckboxAndRadiobutton();
                if (isValid) {
                    addProductToMmBasket();
                }
            }

        } else {
            // Any other id sends an MM order. Buy now is handled above, so isShowBasketScreen is
            // false here.
            ApiProvider.getInstance().setApiCurrentProvider(ApiProvider.Provider.MM);
            isShowBasketScreen = v.getId() == R.id.buyNowButtonTextView;
            addProductToMmBasket();
        }
    }

    /**
     * Checks every selection group against its selection or quantity limits.
     * Shows a dialog and returns false on the first group that breaks its limits.
     */
    private boolean ValidateCheckboxAndRadiobutton() {
        // Needs groupItems; the MM buttons reach this method only when the extras adapter exists.
        List<SelectionGroup> selectionGroups = groupItems.getSelectionGroups();
        boolean isValidAll = false;
        String str;
        int max;
        int min;
        // With no groups the method returns false and shows no dialog.
        if (selectionGroups != null && !groupItems.getSelectionGroups().isEmpty()) {
            isValidAll = false;
            for (SelectionGroup group : groupItems.getSelectionGroups()) {
                // Limits are parsed with a negative default for missing values.
                max = Utils.defaultNegativeValueParseInt(group.getMaxSelections());
                min = Utils.defaultNegativeValueParseInt(group.getMinSelections());
                List<SubItems> items = group.getSubItems();
                String inputType = group.getInputType();
                String selectionType = SelectionInputText.selectionInputType();
                boolean isSelectionType = inputType.equalsIgnoreCase(selectionType);
                String minimumSeparator = GroupText.minimumNameSeparator();
                String minimumPrefix = MinimumText.minimumMessagePrefix();
                if (isSelectionType) {
                    // Selection groups with a numeric maximum above 1 fail when more items are
                    // chosen than allowed, and any sub-item whose quantity rounds above 0 marks
                    // the result valid. Groups with a maximum of 1 or less skip the rest. Neither
                    // case reaches the final valid mark.
                    if (!group.getMaxSelections().equalsIgnoreCase(LimitText.maxSelectionsSentinel())) {
                        if (Integer.parseInt(group.getMaxSelections()) > 1) {
                            if (Integer.parseInt(group.getMaxSelections()) < group.getCurrentQuantity()) {
                                str = LimitText.rangeMessagePrefix() + min + GroupText.rangeSeparator() + max + GroupText.groupNameSeparator() + group.getName().toUpperCase();
                                Utils.showValidSelectionDialog(this, str);
                                return false;
                            }
                            for (SubItems item : items) {
                                if (Math.round(Float.parseFloat(item.getQuantity())) > 0) {
                                    Math.round(Float.parseFloat(item.getQuantity()));
                                    isValidAll = true;
                                }
                            }
                        }
                        continue;
                    }
                    // When the maximum is the sentinel text, exactly one choice is required.
                    if (group.getCurrentQuantity() != 1) {
                        str = minimumPrefix + min + minimumSeparator + group.getName().toUpperCase();
                        Utils.showValidSelectionDialog(this, str);
                        return false;
                    }
                    if (group.getInputType().equalsIgnoreCase(selectionType)) {
                        for (SubItems item : items) {
                            if (Math.round(Float.parseFloat(item.getQuantity())) > 0) {
                                Math.round(Float.parseFloat(item.getQuantity()));
                            }
                        }
                    }
                } else if (group.getInputType().equalsIgnoreCase(QuantityText.fixedCountInputType())) {
                    // Fixed-count groups need their current quantity to equal the maximum exactly.
                    if (Integer.parseInt(group.getMaxSelections()) != group.getCurrentQuantity()) {
                        str = minimumPrefix + min + minimumSeparator + group.getName().toUpperCase();
                        Utils.showValidSelectionDialog(this, str);
                        return false;
                    }
                } else {
                    // Groups of any other input type are skipped.
                    if (!group.getInputType().equalsIgnoreCase(GroupText.quantityInputType())) {
                        continue;
                    }
                    // Quantity limits scale with the item quantity. For example, per-item limits
                    // of 2 to 5 with a quantity of 3 give 6 to 15; sub-items "2.0" and "4.6" round
                    // to 2 and 5, so their total of 7 passes.
                    int maXQuantity = Utils.defaultNegativeValueParseInt(group.getMaxQuanity()) * Integer.parseInt(quantityValueTextView1.getText().toString());
                    int minQuantity = Utils.defaultNegativeValueParseInt(group.getMinQuanity()) * Integer.parseInt(quantityValueTextView1.getText().toString());
                    int check = 0;
                    for (SubItems item : items) {
                        if (Math.round(Float.parseFloat(item.getQuantity())) > 0) {
                            check = check + Math.round(Float.parseFloat(item.getQuantity()));
                        }
                    }
                    String sep = QuantityText.quantityNameSeparator();
                    if (check < minQuantity) {
                        str = QuantityText.belowMinimumPrefix() + minQuantity + sep + group.getName().toUpperCase();
                        Utils.showValidSelectionDialog(this, str);
                        return false;
                    }
                    if (maXQuantity < check) {
                        str = QuantityText.aboveMaximumPrefix() + maXQuantity + sep + group.getName().toUpperCase();
                        Utils.showValidSelectionDialog(this, str);
                        return false;
                    }
                }
                // Reached by groups that passed a fixed-count, quantity or single-choice check.
                isValidAll = true;
            }
        }
        // Returns false when no group set the valid mark, for example when only selection groups
        // exist and nothing is chosen; no dialog is shown in that case.
        return isValidAll;
    }

    private void functionality() {
        String gsottlResrvIns = appkeys.AppStringKeys.itemIdKey();
        String gsottlResrvModi = MenuStringKeys.modifierListKey();
        // At this point optionList is still the empty list from setInitializeViews unless the OlO
        // edit replaced it. An item opened for adding therefore starts with the stepper enabled
        // until buttonVisibilitySetting decides.
        if (optionList != null && optionList.isEmpty()) {
            enableAddtoOrderButton();
        }
        if (this.getIntent() != null) {
            menuName = this.getIntent().getStringExtra(MenuStringKeys.menuNameExtra());
            maximumPrice = this.getIntent().getStringExtra(MenuStringKeys.maximumPriceExtra());
            itemPrice = this.getIntent().getStringExtra(ItemStringKeys.itemPriceExtra());
            // Only a non-empty price is parsed.
            if (itemPrice != null && !TextUtils.isEmpty(itemPrice)) {
                itemPricee = Double.parseDouble(itemPrice);
            }
            frontEndDescription = getIntent().getStringExtra(basketkeys.BasketKeys.frontEndDescriptionExtra());
            if (!TextUtils.isEmpty(menuName)) {
                // A menu token is removed. Names longer than 25 characters wrap onto two lines at
                // 20 sp instead of being cut off.
                if (menuName.contains(ItemStringKeys.menuNameToken())) {
                    menuName = menuName.replace(ItemStringKeys.menuNameToken(), "");
                }
                if (menuName.length() > 25) {
                    slideMenuTitleTextView.setEllipsize(null);
                    slideMenuTitleTextView.setSingleLine(false);
                    slideMenuTitleTextView.setMaxLines(2);
                    slideMenuTitleTextView.setTextSize(20);
                }
                slideMenuTitleTextView.setText(Utils.convertUTF8ToString(menuName));
                AppUtil.setADALabelWithRoleAndHeading(slideMenuTitleTextView, String.valueOf(slideMenuTitleTextView.getText()
                        .toString()), "", false);
                AppUtil.setADALabelWithRoleAndHeading(slideMenuImageView, getResources().getString(R.string.double_tab_to) + appkeys.AppStringKeys.slideMenuAdaSuffix(), "", false);
                AppUtil.setADALabelWithRoleAndHeading(slideMenuspoonImageView, getResources().getString(R.string.double_tap_to_ok_to_order_menu_ada), "", false);
                // Stores the cleaned menu name in preferences.
                myPref.setStringValue(ItemStringKeys.menuNamePrefKey(), "" + menuName);
            }
            // The catering group item extra is read into both groupItems and
            // oldGroupItemsQuantity.
            groupItems = (GroupItems) getIntent().getSerializableExtra(ModifierStringKeys.groupItemsExtra());
            oldGroupItemsQuantity = (GroupItems) getIntent().getSerializableExtra(ModifierStringKeys.groupItemsExtra());
            ApiProvider.getInstance();
            // The provider chosen before this screen opened decides which of the three loaders
            // runs.
            if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.MM) {
                if (groupItems != null) {
                    // Keep an untouched deep copy of the item via serialization
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    ObjectOutputStream objectOutputStream = null;
                    try {
                        objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                        objectOutputStream.writeObject(groupItems);
                        byte[] buffer = byteArrayOutputStream.toByteArray();
                        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buffer);
                        ObjectInputStream input = new ObjectInputStream(byteArrayInputStream);
                        oldGroupItems = (GroupItems) input.readObject();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                baseImageUrl = this.getIntent().getStringExtra(ModifierStringKeys.imageUrlExtra());
                try {
                    // MM edit: the saved edit data holds the order's items, and the entry at
                    // itemNumberToDelete is the line being edited.
                    if (isEditItem) {
                        JSONObject gsottlResvrByArray = new JSONObject();
                        String resrvInstructions = myPref.getStringValue(appkeys.AppStringKeys.editItemsPrefKey());
                        if (resrvInstructions != null && !resrvInstructions.isEmpty()) {
                            JSONObject editItemsObject = new JSONObject(resrvInstructions);
                            JSONArray gsottlResrvInsArray = editItemsObject.getJSONArray(gsottlResrvModi);
                            gsottlResvrByArray = gsottlResrvInsArray.getJSONObject(itemNumberToDelete);
                            // When the entry's id equals this item's id, the stored quantity and
                            // each stored sub-item quantity are written back. Groups then get a
                            // current quantity: the stored amount for quantity and extra-quantity
                            // groups, and 1 for other types.
                            boolean isEqual = groupItems.getId().equalsIgnoreCase(gsottlResvrByArray.getString(gsottlResrvIns));
                            if (isEqual) {
                                quantityValueTextView1.setText(gsottlResvrByArray.getString(ItemStringKeys.quantityKey()));
                                updateModifiersDetails(groupItems);
                                if (groupItems != null && groupItems.getSelectionGroups() != null && groupItems.getSelectionGroups().size() > 0 && gsottlResvrByArray.getJSONArray(gsottlResrvModi).length() > 0) {
                                    for (int i = 0; i < gsottlResvrByArray.getJSONArray(gsottlResrvModi).length(); i++) {
                                        for (int j = 0; j < groupItems.getSelectionGroups().size(); j++) {
                                            if (groupItems.getSelectionGroups().get(j).getSubItems() != null && groupItems.getSelectionGroups().get(j).getSubItems().size() > 0) {
                                                int currentQuantity = 0;
                                                for (int k = 0; k < groupItems.getSelectionGroups().get(j).getSubItems().size(); k++) {
                                                    if (groupItems.getSelectionGroups().get(j).getSubItems().get(k).getId().equalsIgnoreCase(gsottlResvrByArray.getJSONArray(gsottlResrvModi).getJSONObject(i).getString(gsottlResrvIns))) {
                                                        groupItems.getSelectionGroups().get(j).getSubItems().get(k).setQuantity(gsottlResvrByArray.getJSONArray(gsottlResrvModi).getJSONObject(i).getString(ItemStringKeys.quantityKey()));
                                                        if (groupItems.getSelectionGroups().get(j).getInputType().equalsIgnoreCase(ModifierStringKeys.quantityInputType())) {
                                                            int tempqty = Integer.valueOf(gsottlResvrByArray.getJSONArray(gsottlResrvModi).getJSONObject(i).getString(ItemStringKeys.quantityKey()));
                                                            currentQuantity = currentQuantity + tempqty;
                                                        } else if (groupItems.getSelectionGroups().get(j).getInputType().equalsIgnoreCase(ModifierStringKeys.extraQuantityInputType())) {
                                                            int tempqty = Integer.valueOf(gsottlResvrByArray.getJSONArray(gsottlResrvModi).getJSONObject(i).getString(ItemStringKeys.quantityKey()));
                                                            currentQuantity = currentQuantity + tempqty;
                                                        } else {
                                                            currentQuantity = 1;
                                                        }
                                                        groupItems.getSelectionGroups().get(j).setCurrentQuantity(currentQuantity);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // The extras grid is built only after the stored quantities
                                    // are in place, so it opens showing them.
                                    cateringModifiersExtrasAdapter = new CateringModifiersExtrasAdapter(HomeModifierActivity.this, groupItems.getSelectionGroups(), width, height, store);
                                    itemQuantityRecyclerView.setAdapter(cateringModifiersExtrasAdapter);
                                    expandAllModifierExtrasChildView();
                                }
                            } else if (groupItems.getItems() != null && groupItems.getItems().size() > 0) {
                                // Otherwise the entry is one of the item's sub-items. Its
                                // quantities go into that sub-item's groups, and the selection
                                // list opens with it marked as the current pick.
                                for (int i = 0; i < groupItems.getItems().size(); i++) {
                                    if (groupItems.getItems().get(i).getId().equalsIgnoreCase(gsottlResvrByArray.getString(gsottlResrvIns))) {
                                        quantityValueTextView1.setText(gsottlResvrByArray.getString(ItemStringKeys.quantityKey()));
                                        updateModifiersDetails(groupItems.getItems().get(i));
                                        if (groupItems.getItems().get(i).getSelectionGroups() != null && groupItems.getItems().get(i).getSelectionGroups().size() > 0 && gsottlResvrByArray.getJSONArray(gsottlResrvModi).length() > 0) {
                                            for (int j = 0; j < gsottlResvrByArray.getJSONArray(gsottlResrvModi).length(); j++) {
                                                List<SelectionGroup> selectionGroups = groupItems.getItems().get(i).getSelectionGroups();
                                                if (selectionGroups != null && selectionGroups.size() > 0) {
                                                    for (int k = 0; k < selectionGroups.size(); k++) {
                                                        if (selectionGroups.get(k).getSubItems() != null && selectionGroups.get(k).getSubItems().size() > 0) {
                                                            int currentQuantity = 0;
                                                            for (int m = 0; m < selectionGroups.get(k).getSubItems().size(); m++) {
                                                                if (selectionGroups.get(k).getSubItems().get(m).getId().equalsIgnoreCase(gsottlResvrByArray.getJSONArray(gsottlResrvModi).getJSONObject(j).getString(gsottlResrvIns))) {
                                                                    selectionGroups.get(k).getSubItems().get(m).setQuantity(gsottlResvrByArray.getJSONArray(gsottlResrvModi).getJSONObject(j).getString(ItemStringKeys.quantityKey()));
                                                                    if (selectionGroups.get(k).getSubItems().get(m).getId().equalsIgnoreCase(gsottlResvrByArray.getJSONArray(gsottlResrvModi).getJSONObject(j).getString(gsottlResrvIns))) {
                                                                        selectionGroups.get(k).getSubItems().get(m).setQuantity(gsottlResvrByArray.getJSONArray(gsottlResrvModi).getJSONObject(j).getString(ItemStringKeys.quantityKey()));
                                                                        if (selectionGroups.get(k).getInputType().equalsIgnoreCase(ModifierStringKeys.subItemQuantityInputType())) {
                                                                            int tempqty = Integer.valueOf(gsottlResvrByArray.getJSONArray(gsottlResrvModi).getJSONObject(j).getString(ItemStringKeys.quantityKey()));
                                                                            currentQuantity = currentQuantity + tempqty;
                                                                        } else if (selectionGroups.get(k).getInputType().equalsIgnoreCase(ModifierStringKeys.extraQuantityInputType())) {
                                                                            int tempqty = Integer.valueOf(gsottlResvrByArray.getJSONArray(gsottlResrvModi).getJSONObject(j).getString(ItemStringKeys.quantityKey()));
                                                                            currentQuantity = currentQuantity + tempqty;
                                                                        } else {
                                                                            currentQuantity = 1;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            selectionGroups.get(k).setCurrentQuantity(currentQuantity);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        cateringModifiersSelectionListAdapter = new CateringModifiersSelectionListAdapter(HomeModifierActivity.this, groupItems.getItems(), width, height, store, baseImageUrl, isEditItem);
                                        itemQuantityRecyclerView.setAdapter(cateringModifiersSelectionListAdapter);
                                        expandAllModifiersChildView();
                                        // The static position tells findSelectionGroupValue which
                                        // item to send.
                                        modifiersSelectionPosition = i;
                                        cateringModifiersSelectionListAdapter.updateSpecifyItem(i);
                                    }
                                }
                            }
                        }
                    } else if (groupItems != null) {
                        // MM add: an item list opens the selection list showing the first item's
                        // details. An item with neither list shows only its details. Selection
                        // groups open the extras grid after the quantity is saved.
                        if (groupItems.getItems() != null && groupItems.getItems().size() > 0) {
                            updateModifiersDetails(groupItems.getItems().get(0));
                            cateringModifiersSelectionListAdapter = new CateringModifiersSelectionListAdapter(HomeModifierActivity.this, groupItems.getItems(), width, height, store, baseImageUrl, isEditItem);
                            itemQuantityRecyclerView.setAdapter(cateringModifiersSelectionListAdapter);
                            expandAllModifiersChildView();
                        } else if (groupItems != null && groupItems.getItems().size() == 0 && groupItems.getSelectionGroups().size() == 0) {
                            updateModifiersDetails(groupItems);
                        } else if (groupItems != null && groupItems.getSelectionGroups() != null && groupItems.getSelectionGroups().size() > 0) {
                            updateModifiersDetails(groupItems);
                            saveQuantity(quantityValueTextView1.getText().toString());
                            cateringModifiersExtrasAdapter = new CateringModifiersExtrasAdapter(HomeModifierActivity.this, groupItems.getSelectionGroups(), width, height, store);
                            itemQuantityRecyclerView.setAdapter(cateringModifiersExtrasAdapter);
                            expandAllModifierExtrasChildView();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (getResources().getBoolean(R.bool.is_open_dining_enabled)) {
                // Open-dining items load their groups from the stored selected item.
                showOptionGroupItemFromOpenDiningAPI();
                menuDescription = getIntent().getStringExtra(MenuStringKeys.menuDescriptionExtra());
                if (!TextUtils.isEmpty(menuDescription)) {
                    descriptionTextView.setVisibility(View.VISIBLE);
                    descriptionTextView.setText(menuDescription);
                }
            } else {
                // An OlO add reads the description, price and calories from extras; an OlO edit
                // receives them later from getMenuResponse.
                if (!isEditItemForOLO) {
                    menuDescription = getIntent().getStringExtra(MenuStringKeys.menuDescriptionExtra());
                    if (menuDescription != null && !TextUtils.isEmpty(menuDescription)) {
                        menuDescription = Utils.convertUTF8ToString(menuDescription);
                    }
                    itemPrice = getIntent().getStringExtra(ItemStringKeys.itemPriceExtra());
                    if (itemPrice != null && !TextUtils.isEmpty(itemPrice)) {
                        itemPricee = Double.parseDouble(itemPrice);
                    }
                    itemCalories = getIntent().getStringExtra(ModifierStringKeys.itemCaloriesExtra());
                }
                // Shown when the price is above 0, or when calories are enabled and present. The
                // text is the price prefix and converted price, then a separator and the calories
                // when both exist; calories that contain the no-value marker are left out.
                if (itemPricee > 0 || (isCaloriesEnabled && itemCalories != null && !TextUtils.isEmpty(itemCalories) && !itemCalories.equals(appkeys.AppStringKeys.noValueMarker()))) {
                    priceAndCaloriesTextView.setVisibility(View.VISIBLE);
                    itemHintTextView.setVisibility(View.VISIBLE);
                    String priceandcal;
                    if (isCaloriesEnabled && itemCalories != null && !TextUtils.isEmpty(itemCalories) && !itemCalories.equals(appkeys.AppStringKeys.noValueMarker())) {
                        priceandcal = (itemPricee > 0 ? ModifierStringKeys.pricePrefix() + Utils.convertToTwoDecimal(itemPricee) + appkeys.AppStringKeys.priceCaloriesSeparator() : "") + (itemCalories.contains(appkeys.AppStringKeys.noValueMarker()) ? "" : itemCalories);
                    } else {
                        priceandcal = itemPricee > 0 ? ModifierStringKeys.pricePrefix() + Utils.convertToTwoDecimal(itemPricee) : "";
                    }
                    priceAndCaloriesTextView.setText(priceandcal);
                } else {
                    priceAndCaloriesTextView.setVisibility(View.GONE);
                }
                if (appMessageDescription != null && !appMessageDescription.isEmpty()) {
                    tv_mediumPizzaDescriptionText.setText(appMessageDescription);
                    tv_mediumPizzaDescriptionText.setVisibility(View.VISIBLE);
                }
                // The cost-override hint is hidden when the label is empty or contains the
                // no-value marker.
                if (TextUtils.isEmpty(specialCostOverrideLabel) || specialCostOverrideLabel.contains(appkeys.AppStringKeys.noValueMarker())) {
                    itemHintTextView.setVisibility(View.GONE);
                } else {
                    itemHintTextView.setText(ItemStringKeys.costOverridePrefix() + specialCostOverrideLabel);
                }
                if (!TextUtils.isEmpty(menuDescription)) {
                    descriptionTextView.setVisibility(View.VISIBLE);
                    descriptionTextView.setText(menuDescription);
                }
                backgroundImageURl = getIntent().getStringExtra(ModifierStringKeys.imageUrlExtra());
                updateBackgroundImage(backgroundImageURl);
                // OlO edit: the screen is built from the edited line's groups rather than from the
                // stored menu item.
                if (isEditItemForOLO) {
                    ArrayList<Option> modifiers = new ArrayList<>();
                    if (optionList != null && optionList.size() > 0) {
                        for (int i = 0; i < optionList.size(); i++) {
                            // modifiers keeps growing across groups, so the adapter for group i
                            // receives the options of groups 0 to i. Each adapter also receives
                            // the whole list and its own index.
                            modifiers.addAll(optionList.get(i).getOptions());
                            int visibilityMin = 0;
                            int visibilityMax = 0;
                            // Unset limits and no-value limits count as 0.
                            if (!TextUtils.isEmpty(optionList.get(i).getMinSelects()) && !optionList.get(i).getMinSelects().equalsIgnoreCase(appkeys.AppStringKeys.noValueMarker())) {
                                visibilityMin = Integer.valueOf(optionList.get(i).getMinSelects());
                            }
                            if (!TextUtils.isEmpty(optionList.get(i).getMaxSelects()) && !optionList.get(i).getMaxSelects().equalsIgnoreCase(appkeys.AppStringKeys.noValueMarker())) {
                                visibilityMax = Integer.valueOf(optionList.get(i).getMaxSelects());
                            }
                            int pxHeader = 20;
                            int p = (int) ((width) * 0.037);
                            int pv = (int) ((height) * 0.012);
                            RecyclerView recyclerView = new RecyclerView(this);
                            LinearLayout ll = new LinearLayout(this);
                            TextView headerText = new TextView(HomeModifierActivity.this);
                            TextView mediastatictextview1 = new TextView(HomeModifierActivity.this);
                            Utils.convertTextViewFont(HomeModifierActivity.this, Utils.SECONDARY_FONT_TYPE, mediastatictextview1, headerText);
                            homeModifierAdapter1 = new HomeModifierAdapter(this, modifiers, optionList, this, isCaloriesEnabled, isItemNameEnabled, isSpecialInsEnabled, width, height, ModifierStringKeys.modifierAdapterTag(), new VisibilityChangeListener() {
                                @Override
                                public void onButtonChangeListener(boolean value) {
                                    buttonVisibilitySetting(value);
                                }
                            }, isEditItemForOLO, recyclerView, i, -1, -1, this);
                            String description = optionList.get(i).getDescription();
                            description = Utils.deAccent(description);
                            headerText.setText(description);
                            headerText.setTextColor(getResources().getColor(R.color.black));
                            String msg = "";
                            // Hint text: equal limits, or a minimum alone, show the exact prefix
                            // with the minimum. A range shows the maximum prefix, marked optional
                            // unless the group is mandatory. No limits show the required or
                            // optional text. For example, min 0 and max 3 on an optional group
                            // give the optional prefix plus the maximum prefix plus 3.
                            if (visibilityMin > 0 && visibilityMax > 0) {
                                if (visibilityMin == visibilityMax) {
                                    msg = basketkeys.BasketKeys.exactSelectionPrefix() + visibilityMin;
                                } else {
                                    if (optionList.get(i).isMandatory()) {
                                        msg = basketkeys.BasketKeys.maxSelectionPrefix() + visibilityMax;
                                    } else {
                                        String maxPurchase = basketkeys.BasketKeys.maxSelectionPrefix() + visibilityMax;
                                        msg = ItemStringKeys.optionalMaxPrefix() + (maxPurchase);
                                    }
                                }
                            } else if (visibilityMin > 0) {
                                msg = basketkeys.BasketKeys.exactSelectionPrefix() + visibilityMin;
                            } else if (visibilityMax > 0) {
                                if (optionList.get(i).isMandatory()) {
                                    msg = basketkeys.BasketKeys.maxSelectionPrefix() + visibilityMax;
                                } else {
                                    String maxPurchase = basketkeys.BasketKeys.maxSelectionPrefix() + visibilityMax;
                                    msg = ItemStringKeys.optionalMaxPrefix() + (maxPurchase);
                                }
                            } else {
                                if (optionList.get(i).isMandatory()) {
                                    msg = MenuStringKeys.requiredSelectionText();
                                } else {
                                    msg = ModifierStringKeys.optionalSelectionText();
                                }
                            }
                            mediastatictextview1.setText(msg);
                            recyclerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                            recyclerView.setAdapter(homeModifierAdapter1);
                            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                            recyclerView.setVisibility(View.VISIBLE);
                            // Each group adds its title, hint and grid to main in that order, and
                            // the fixed grids are hidden.
                            main.addView(headerText);
                            main.addView(mediastatictextview1);
                            main.addView(recyclerView);
                            headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, pxHeader);
                            headerText.setTypeface(headerText.getTypeface(), Typeface.BOLD);
                            headerText.setTextColor(getResources().getColor(R.color.black));
                            // 18 sp replaces the 20 sp set above.
                            headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                            ((ViewGroup.MarginLayoutParams) headerText.getLayoutParams()).setMargins(p, pv, p, 0);
                            ((ViewGroup.MarginLayoutParams) mediastatictextview1.getLayoutParams()).setMargins(p, 0, p, pv);
                            itemQuantityRecyclerView1.setVisibility(View.GONE);
                            itemQuantityRecyclerView2.setVisibility(View.GONE);
                            itemQuantityRecyclerView.setVisibility(View.GONE);
                        }
                    }
                    // The snapshot used for validation comes from the edited line's groups.
                    updatedOptionList.clear();
                    updatedOptionList.addAll(optionGroupsEdit);

                    checkAutoContinueDatas(optionGroupsEdit);
                    disclaimerLayout(optionGroupsEdit);
                    checkIfModifiersAvailable(optionGroupsEdit);
                    if (optionList != null && optionList.size() > 0) {
                        homeModifierAdapter1.notifyDataSetChanged();
                        // isEditItemForOLO is true in this branch, so buttonVisibilitySetting
                        // always receives true here.
                        buttonVisibilitySetting(homeModifierAdapter1.buttonVisibilityFunction() || isEditItemForOLO || homeModifierAdapter1.containDefalutSelection());
                    }
                } else {
                    // Items opened for adding build their grids from the stored selected item.
                    loadModifierFromManager();
                }
            }
        }
        // The recipient name field appears only when the restaurant supports it.
        if (isItemNameEnabled) {
            headerTitleTextView.setVisibility(View.VISIBLE);
            recipientNameEditText.setVisibility(View.VISIBLE);
            recipientNameEditText.setHint(nameHint);
        }
        if (isSpecialInsEnabled) {
            specialInstructionTitleTextView.setVisibility(View.VISIBLE);
            specialInstructionEditText.setVisibility(View.VISIBLE);
            // A limit of 0 is taken as 255 characters.
            if (specialInsMaxLenght == 0) {
                specialInsMaxLenght = 255;
            }
            Utils.updateEditTextLenght(specialInstructionEditText, (int) specialInsMaxLenght);
        }
        // Returning true consumes group clicks, so expanded groups cannot be collapsed.
        itemQuantityRecyclerView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }
    public void updateBackgroundImage(String menuImage) {
        // The background is cleared first. An empty or null URL leaves the image view as it was.
        menuImageBackgroundLinearLayout.setBackground(null);
        if (!TextUtils.isEmpty(menuImage)) {
            menuImageBackgroundLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            // Loads the image with the add-item drawable as a placeholder, over a white backing.
            Utils.loadImage(this, menuImage, menuImageView, R.drawable.add_item_image);
        }
    }
    public void changeBackgroundImage(String menuImage) {
        // Same steps as updateBackgroundImage.
        menuImageBackgroundLinearLayout.setBackground(null);
        if (!TextUtils.isEmpty(menuImage)) {
            menuImageBackgroundLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            Utils.loadImage(this, menuImage, menuImageView, R.drawable.add_item_image);
        }
    }

    private void expandAllChildView() {
        // Expands every group of the quantity adapter; without that adapter nothing happens.
        if (newAddItemQuantityAdapter == null) {
            return;
        }
        int groupCount = newAddItemQuantityAdapter.getGroupCount();
        for (int i = 1; i <= groupCount; i++) {
            itemQuantityRecyclerView.expandGroup(i - 1);
        }
    }

    /**
     * Change font type as per selected in the resource files
     */
    private void changeFontType() {
        // When letter spacing is turned on, the title is stretched horizontally by 1.2.
        boolean isLetterSpacingApplied = getResources().getBoolean(R.bool.is_letter_spacing_applied);

        if (isLetterSpacingApplied) {
            slideMenuTitleTextView.setTextScaleX(1.2f);
        }
        // Primary font for the title and the buttons, secondary font for body text, and bold
        // secondary for price and hint. For views listed more than once, the later call wins.
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, slideMenuTitleTextView, buyNowButtonTextView, addItemButtonTextView, updateButtonTextView, addToOrderButton, orderNowButton);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, quantityTitleTextView, quantityValueTextView1, headerTitleTextView, descriptionTextView, specialInstructionTitleTextView, itemPriceTextView, disclaimerDescText, disclaimerHeaderText, tv_mediumPizzaDescriptionText);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, quantityValueTextView1, headerTitleTextView, descriptionTextView, specialInstructionTitleTextView, itemPriceTextView, disclaimerDescText1, disclaimerDescText2, disclaimerHeaderText1, sizeheadertype);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, recipientNameEditText, specialInstructionEditText);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_BOLD_TYPE, priceAndCaloriesTextView, itemHintTextView);
    }

    private void updatedMenuVisibility() {
        // The back arrow is hidden and the spoon icon, which asks for confirmation before going to
        // the menu, is shown.
        slideMenuImageView.setVisibility(View.GONE);
        slideMenuspoonImageView.setVisibility(View.VISIBLE);
    }


    private void showMenuScreen(String menuScreenName) {
        // Callers pass a basket total here, so the menu name preference and extra hold that
        // amount. The menu opens at position 0, marked as coming from the modifier screen, and
        // this screen closes.
        myPref.setStringValue(keys.AppStringKeys.getMenuNamePrefKey(), menuScreenName);
        Intent menuIntent = new Intent(HomeModifierActivity.this, MenuActivity.class);
        menuIntent.putExtra(keys.AppStringKeys.getStoreIdExtraKey(), getLastStoreID());
        menuIntent.putExtra(ServiceKeys.getIsFromModifierExtraKey(), true);
        menuIntent.putExtra(BasketKeys.getStoreExtraKey(), store);
        menuIntent.putExtra(StringTable.getMenuNameExtraKey(), menuScreenName);
        menuIntent.putExtra(ServiceKeys.getPositionExtraKey(), 0);
        startActivity(menuIntent);
        finish();
    }

    private void clearView() {
        // Runs from both onStop and onDestroy; the null check makes the second call do nothing.
        if (menuImageView != null) {
            menuImageView.setBackground(null);
            menuImageView = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dialogs can be shown again.
        isScreenMinimized = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops createProgressDialog from showing dialogs while the screen is in the background.
        isScreenMinimized = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the ModifierStatusManager singleton, so validation results from
        // getSelectedModifierDatas do not carry over to a later screen.
        clearView();
        ModifierStatusManager.clearInstance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearView();
        // Static views are cleared only when they still belong to this instance, so a newer
        // instance's views are left alone.
        if (itemHintTextView != null && itemHintTextView.getContext() == this) {
            slideMenuTitleTextView = null;
            itemHintTextView = null;
            itemPriceTextView = null;
            descriptionTextView = null;
        }
    }

    @Override
    public <T> void onResponse(T output, String service_name) {
        // Logs the reply with its service name, then dismisses the indicator before routing.
        Log.e(LogStringTable.getLogTag(), BasketKeys.getResponseLogPrefix() + service_name + BasketKeys.getResponseLogSeparator() + output.toString());
        dismissProgressDialog();
        // A later catering item sends the whole order again (the delete tag's request); its reply
        // is the order as the first add answers it.
        if (service_name.equals(StringTable.getModifiersKey()) || service_name.equals(BasketKeys.getDeleteKey())) {
            dismissProgressDialog();
            addProductResponse(output.toString(), false);
        } else if (service_name.equals(BasketKeys.getEditItemKey())) {
            // The edit reply ends the running add and is handled like an add reply.
            isAddItemServiceRunning = false;
            addProductResponse(output.toString(), false);
        } else if (service_name.equals(ServiceKeys.getAddProductKey())) {
            // The reply under this tag carries option groups and reloads the grid.
            getModifiersResponse(output.toString(), false);
        } else if (service_name.equals(ServiceKeys.getCreateBasketKey())) {
            // A new basket id triggers sending the saved add body.
            dismissProgressDialog();
            createBasketResponse(output, getLastStoreID());
        } else if (service_name.equals(keys.AppStringKeys.getOrderDetailListKey())) {
            // Open-dining order details lead back to the menu with the total.
            getOrderDetailListResponse(output.toString(), false);
        } else if (service_name.equals(ServiceKeys.getEditProductKey())) {
            editProductResponse(output.toString(), false);
        } else if (service_name.equals(LogStringTable.getMenuKey())) {
            // The menu reply fills in an OlO edit or reset screen.
            getMenuResponse(output.toString(), false);
        }
    }

    @Override
    public void onError(Object error_object, String service_name) {
        // Every error dismisses the indicator first.
        Log.d(keys.AppStringKeys.getLogTag(), BasketKeys.getErrorLogPrefix() + error_object.toString());
        dismissProgressDialog();
        // Add failures end the running add. Replies that contain the toppings marker get the
        // toppings alert; all others get the generic service message.
        if (service_name.equalsIgnoreCase(LogStringTable.getAddToOrderKey()) || service_name.equalsIgnoreCase(StringTable.getAddItemKey())) {
            isAddItemServiceRunning = false;
            String tops = BasketKeys.getToppingsMarker();
            if (error_object.toString().contains(tops)) {
                toppings_alertdialog(this, error_object);
            } else {
                Utils.showServiceErrorMessage(this, error_object);

            }

        } else if (service_name.equalsIgnoreCase(LogStringTable.getUpdateKey())) {
            Utils.showServiceErrorMessage(this, error_object);
            dismissProgressDialog();

        } else if (service_name.equalsIgnoreCase(BasketKeys.getUpdateBasketKey())) {
            Utils.showServiceErrorMessage(this, error_object);

        } else if (service_name.equalsIgnoreCase(BasketKeys.getDeleteKey())) {
            Utils.showServiceErrorMessage(this, error_object);

        } else if (service_name.equalsIgnoreCase(LogStringTable.getToppingsKey())) {

            // Toppings errors use the same marker test.
            String tops = BasketKeys.getToppingsMarker();
            if (error_object.toString().contains(tops)) {
                toppings_alertdialog(this, error_object);
            } else {
                Utils.showServiceErrorMessage(this, error_object);

            }


        } else if (service_name.equalsIgnoreCase(ServiceKeys.getServiceErrorKey())) {
            Utils.showServiceErrorMessage(this, error_object);
        }
    }

    public void toppings_alertdialog(Context context, Object error) {
        String text = null;
        String input = null;

        try {
            // The error must be JSON; a parse failure is rethrown as a RuntimeException.
            JSONObject jsonObject = new JSONObject(String.valueOf(error));
            String key = StringTable.getErrorMessageJsonKey();
            if (!(jsonObject.optString(key).isEmpty())) {
                text = jsonObject.optString(key);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        if (text != null) {
            // The cleanup regex is applied before the first character is taken.
            input = text.replaceAll(LogStringTable.getCleanupRegex(), "");
        }

        String firstLetter = "";
        // A LinkedHashSet keeps insertion order, so its first element is the first character of
        // the cleaned text. An empty text leaves firstLetter empty.
        Set<Character> uniqueCharacters = new LinkedHashSet<>();
        if (input != null) {
            for (char ch : input.toCharArray()) {
                uniqueCharacters.add(ch);
            }
        }

        if (!uniqueCharacters.isEmpty()) {
            firstLetter = uniqueCharacters.iterator().next().toString();
        }

        List<String> productNames = new ArrayList<>();
        Pattern pattern = Pattern.compile(StringTable.getToppingRegex());
        // Group 1 of each regex match is collected, and only the last match is used in the
        // message.
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            String productName = matcher.group(1);
            productNames.add(productName);
        }

        String lastProductName = null;
        for (String productName : productNames) {
            lastProductName = productName;
        }

        String alertmessage = null;
        // With no match the message stays null.
        if (lastProductName != null) {
            alertmessage = keys.AppStringKeys.getAlertMessagePrefix() + firstLetter + LogStringTable.getAlertMessageSeparator() + lastProductName.toUpperCase();
        }

        CustomDialogModal.DialogType dialogType = CustomDialogModal.DialogType.ALERT;
        CustomDialogModal.newInstance(this, "", alertmessage, StringTable.getOkButtonText(), dialogType, new DialogClickListner() {
            @Override
            public void onClick(int IdValue, Dialog dialog, String requestCode) {
                // Only the OK button dismisses the dialog.
                if (IdValue == com.jalvivio.client.android.app.R.id.okButton) {

                    dialog.dismiss();
                }
            }
        });
    }


    private void getMenuResponse(String response, boolean isError) {


        String ckey = MenuStrings.menuNameStripText();



        // Dismisses whichever indicator the current design uses, in the same way as
        // dismissProgressDialog.
        if (!newDesignEnabled || !isgifavailable) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }

        } else {
            if (gifDialog != null) {
                gifDialog.dismiss();
            }
        }

        // An error that comes with text shows nothing; only an empty error reply gets the alert.
        if (isError) {
            if (response == null || response.length() <= 0) {
                Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error));
            }
        } else {
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Menu menuObj = MenuJSON.fromJSON(jsonObject, keys.AppStringKeys.menuParseKey());
                    // An unparseable menu ends the method without any changes.
                    if (menuObj == null) {
                        return;
                    }
                    String imagePath = menuObj.getImagePath();
                    String arrayImageName = "";

                    if (menuObj.getCategories() != null && menuObj.getCategories().size() > 0) {

                        String bddescription = StringTable.priceCaloriesSeparator();
                        String metadata = MenuStrings.imageGroupName();
                        String mkey = keys.AppStringKeys.descriptionMetadataKey();
                        String bstype = StringTable.pricePrefix();
                        String bstoption = CommonStrings.spacer();
                        String bszero = CommonStrings.zeroValue();

                        // Finds the product whose id matches the edit id or the reset id. The
                        // break ends only the product loop of that category, so later categories
                        // are still searched.
                        for (Category category : menuObj.getCategories()) {
                            for (Product product : category.getProducts()) {

                                if (String.valueOf(product.getId()).equalsIgnoreCase(editMenuProductId)) {

                                    menuDescription = product.getDescription();
                                    List<MetaData> metaData = product.getMetadata();

                                    // The first metadata entry with the description key supplies
                                    // the message text.
                                    for (MetaData metaObj : metaData) {
                                        if (metaObj != null && metaObj.getKey().equalsIgnoreCase(mkey)) {
                                            appMessageDescription = metaObj.getValue();
                                            tv_mediumPizzaDescriptionText.setText(appMessageDescription);
                                            tv_mediumPizzaDescriptionText.setVisibility(View.VISIBLE);
                                            break;
                                        }
                                    }

                                    List<Image> images = product.getImageList();
                                    if (images != null && !images.isEmpty()) {
                                        // The first image whose group name matches the metadata
                                        // group supplies the file name. The full URL is the menu
                                        // image path followed by that name.
                                        for (Image imagesobject : images) {
                                            if (!TextUtils.isEmpty(imagesobject.getGroupName()) && imagesobject.getGroupName().equalsIgnoreCase(metadata)) {
                                                arrayImageName = imagesobject.getFileName();
                                                break;
                                            }
                                        }
                                        if (!TextUtils.isEmpty(menuDescription)) {
                                            descriptionTextView.setVisibility(View.VISIBLE);
                                            descriptionTextView.setText(menuDescription);
                                        }
                                    }
                                    baseImageUrl = imagePath;
                                    backgroundImageURl = baseImageUrl + (!TextUtils.isEmpty(arrayImageName) ? arrayImageName : "");
                                    itemPricee = product.getCost();

                                    // The calories text depends on the product's base and max
                                    // values: only max set gives "max cal", only base set gives
                                    // "base cal", both set give "base separator max cal", and
                                    // neither gives empty text. For example, base 300 and max 800
                                    // give 300, the separator, 800, and then the calories word.
                                    if (!product.getMaxCalories().equals(bszero) && product.getBaseCalories().equals(bszero)) {
                                        itemCalories = product.getMaxCalories() + bstoption + getResources().getString(R.string.menu_item_calories_text);
                                    } else if (product.getMaxCalories().equals(bszero) && !product.getBaseCalories().equals(bszero)) {
                                        itemCalories = product.getBaseCalories() + bstoption + getResources().getString(R.string.menu_item_calories_text);
                                    } else if (!product.getMaxCalories().equals(bszero) && !product.getBaseCalories().equals(bszero)) {
                                        itemCalories = product.getBaseCalories() + bstoption + product.getCaloriesSeparator() + bstoption + product.getMaxCalories() + bstoption + getResources().getString(R.string.menu_item_calories_text);
                                    } else {
                                        itemCalories = "";
                                    }
                                    //For Description
                                    menuDescription = product.getDescription();
                                    if (!TextUtils.isEmpty(menuDescription)) {
                                        descriptionTextView.setVisibility(View.VISIBLE);
                                        descriptionTextView.setText(menuDescription);
                                    }

                                    //For Price
                                    String temp = "";

                                    if (itemPricee > 0.0 || (isCaloriesEnabled && !TextUtils.isEmpty(itemCalories) && !itemCalories.equals(bszero))) {
                                        priceAndCaloriesTextView.setVisibility(View.VISIBLE);
                                        itemHintTextView.setVisibility(View.VISIBLE);
                                        // This is an equality check on the whole calories text.
                                        // Empty text or text equal to the zero value selects the
                                        // price-plus-spacer form, and the calories part is
                                        // dropped.
                                        if (itemCalories.isEmpty() || itemCalories.equals(bszero)) {
                                            temp = (itemPricee > 0.0 ? (bstype + Utils.convertToTwoDecimal(itemPricee) + bstoption) : "") + (!itemCalories.equals(bszero) ? itemCalories : "");
                                        } else {
                                            temp = (itemPricee > 0.0 ? (bstype + Utils.convertToTwoDecimal(itemPricee) + bddescription) : "") + (!itemCalories.equals(bszero) ? itemCalories : "");
                                        }
                                        priceAndCaloriesTextView.setText(temp);
                                    } else {
                                        priceAndCaloriesTextView.setVisibility(View.GONE);
                                    }

                                    // The hint is shown only for a non-empty label that does not
                                    // contain the zero value.
                                    if (!TextUtils.isEmpty(specialCostOverrideLabel)&&!specialCostOverrideLabel.contains(bszero)) {
                                        itemHintTextView.setText(StringTable.hintPrefix()+specialCostOverrideLabel);
                                    }
                                    else
                                    {
                                        itemHintTextView.setVisibility(View.GONE);
                                    }




                                    break;

                                } else if (String.valueOf(product.getId()).equalsIgnoreCase(resetMenuProductId)) {
                                    // Reset: the product name also becomes the screen title.
                                    menuDescription = product.getDescription();
                                    menuName = product.getName();
                                    List<MetaData> metaData = product.getMetadata();

                                    for (MetaData metaObj : metaData) {

                                        if (metaObj != null && metaObj.getKey().equalsIgnoreCase(mkey)) {
                                            appMessageDescription = metaObj.getValue();

                                            tv_mediumPizzaDescriptionText.setText(appMessageDescription);
                                            tv_mediumPizzaDescriptionText.setVisibility(View.VISIBLE);
                                            break;

                                        }

                                    }


                                    List<Image> images = product.getImageList();
                                    if (images != null && !images.isEmpty()) {
                                        for (Image imagesobject : images) {
                                            if (!TextUtils.isEmpty(imagesobject.getGroupName()) && imagesobject.getGroupName().equalsIgnoreCase(metadata)) {
                                                arrayImageName = imagesobject.getFileName();
                                                break;
                                            }
                                        }
                                        if (!TextUtils.isEmpty(menuDescription)) {
                                            descriptionTextView.setVisibility(View.VISIBLE);
                                            descriptionTextView.setText(menuDescription);

                                        }
                                    }
                                    baseImageUrl = imagePath;
                                    backgroundImageURl = baseImageUrl + (!TextUtils.isEmpty(arrayImageName) ? arrayImageName : "");
                                    itemPricee = product.getCost();
                                    // Unlike the edit branch, this always builds the full "base
                                    // separator max" text.
                                    itemCalories = product.getBaseCalories() + bstoption + product.getCaloriesSeparator() + bstoption + product.getMaxCalories() + bstoption + getResources().getString(R.string.menu_item_calories_text);
                                    //For Description
                                    menuDescription = product.getDescription();
                                    if (!TextUtils.isEmpty(menuDescription)) {
                                        descriptionTextView.setVisibility(View.VISIBLE);
                                        descriptionTextView.setText(menuDescription);

                                    }
                                    //For Title
                                    if (!TextUtils.isEmpty(menuName)) {

                                        // Title rules match those in functionality: the token is
                                        // removed and long names wrap onto two lines.
                                        if (menuName.contains(ckey)) {
                                            menuName = menuName.replace(ckey, "");
                                        }
                                        if (menuName.length() > 25) {

                                            slideMenuTitleTextView.setEllipsize(null);
                                            slideMenuTitleTextView.setSingleLine(false);
                                            slideMenuTitleTextView.setMaxLines(2);
                                            slideMenuTitleTextView.setTextSize(20);
                                        }

                                        slideMenuTitleTextView.setText(Utils.convertUTF8ToString(menuName));
                                        AppUtil.setADALabelWithRoleAndHeading(slideMenuTitleTextView, slideMenuTitleTextView.getText().toString(), "", false);
                                        AppUtil.setADALabelWithRoleAndHeading(slideMenuImageView, getResources().getString(R.string.double_tab_to) + MenuStrings.menuImageAdaSuffix(), "", false);
                                        AppUtil.setADALabelWithRoleAndHeading(slideMenuspoonImageView, getResources().getString(R.string.double_tap_to_ok_to_order_menu_ada), "", false);
                                        myPref.setStringValue(keys.AppStringKeys.menuNamePreferenceKey(), "" + menuName);
                                    }
                                    //For Price
                                    String temp = "";

                                    if (itemPricee > 0.0
                                            || (isCaloriesEnabled && !TextUtils.isEmpty(itemCalories)
                                            && !itemCalories.equals(bszero))) {
                                        priceAndCaloriesTextView.setVisibility(View.VISIBLE);
                                        temp = (itemPricee > 0.0 ? (bstype + Utils.convertToTwoDecimal(itemPricee) + bddescription) : "") + (!itemCalories.equals(bszero) ? itemCalories : "");
                                        priceAndCaloriesTextView.setText(temp);
                                    } else {
                                        priceAndCaloriesTextView.setVisibility(View.GONE);
                                    }

                                    break;
                                }
                            }
                        }
                    }
                    // With no match, backgroundImageURl keeps its old value, which can be null,
                    // and updateBackgroundImage then only clears the background.
                    updateBackgroundImage(backgroundImageURl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * Save BasketID in preference
     *
     * @param basketID
     */
    public void saveBasketID(String basketID) {
        // An empty id written here counts as no basket in isBasketIdAvailable.
        myPref.setStringValue(CommonStrings.basketIdPreferenceKey(), basketID);
    }


    public void clearBasketId() {
        // Writes an empty id, which isBasketIdAvailable treats as no basket.
        saveBasketID("");
    }

    /**
     * OnResponse of Create basket ID request
     *
     * @param object
     * @param isError
     */
    private void createBasketResponse(Object object, String isError) {
        dismissProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(object.toString());
            CreateBasket createBasket = CreateBasketJSON.fromJSON(jsonObject);
            // A new basket marks the basket screen as first-time and clears the stored item count.
            Utils.saveIsFirstTimeBasketScreen(true);
            Utils.clearBasketProductListCount(this);
            if (isBasketIdAvailable()) {
                clearBasketId();
            }
            // The new id must be saved before the add below, because getBasketId reads it from
            // preferences.
            if (!TextUtils.isEmpty(createBasket.getId())) {
                saveBasketID(createBasket.getId());

            }
            createProgressDialog();
            // Sends the add body that addProductToBasket kept in jsonObjectOLO.
            apiService.makeAddProductToBasket(getBasketId(), jsonObjectOLO);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Modifiers Response
     *
     * @param object  Menu Object
     * @param isError True/ False
     */
    private void getModifiersResponse(String object, boolean isError) {
        dismissProgressDialog();
        if (isError) {
            Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error_text));
        } else {
            if (!TextUtils.isEmpty(object)) {
                try {
                    JSONObject jsonObject = new JSONObject(object);
                    Modifiers modifires = ModifiersJSON.fromJSON(jsonObject);
                    // Only a non-empty list replaces optionList, and it is changed in place;
                    // homeModifierAdapter1 must exist to be notified.
                    if (modifires.getOptionGroup().size() > 0) {
                        optionList.clear();
                        optionList.addAll(modifires.getOptionGroup());
                        homeModifierAdapter1.notifyDataSetChanged();
                        expandAllChildView();
                        buttonVisibilitySetting(homeModifierAdapter1.buttonVisibilityFunction() || isEditItemForOLO || homeModifierAdapter1.containDefalutSelection());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Adding a product to Cart
     *
     *
     * @param object  Menu Object
     * @param isError True/ False
     */
    private void addProductResponse(String object, boolean isError) {
        dismissProgressDialog();
        if (isError) {
            Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error_text));
        } else {
            if (!TextUtils.isEmpty(object)) {
                try {
                    JSONObject jsonObject = new JSONObject(object);
                    ApiProvider.getInstance();
                    // The provider set before sending decides the next screen.
                    if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.OPENDINING) {
                        // OPENDINING: buy now goes to the basket, while add first asks for the
                        // order details and then returns to the menu.
                        if (!isShowBasketScreen) {
                            orderDetailListRequestOD();
                        } else {
                            showBasketScreen();
                        }
                    } else {

                        // Suggestion flow: order now closes the suggestion screen through its
                        // static context and opens place order; add to order just closes this
                        // screen.
                        if (isFromMayWesuggest) {
                            if (isOrderNowClickedInMayWeSuggestFlow) {
                                MayWeSuggestActivity.getContext().finish();
                                Intent intent = new Intent(this, PlaceOrderActivity.class);
                                intent.putExtra(keys.AppStringKeys.storeExtraKey(), store);
                                startActivity(intent);
                                finish();
                            } else {
                                finish();
                            }
                        } else {
                            CreateBasket createBasket = CreateBasketJSON.fromJSON(jsonObject);
                            // A catering order is kept as AddItemQuantityActivity keeps it: the
                            // order the basket and menu read, its id, and the request sent.
                            if (ApiProvider.isMMProvider()) {
                                Utils.saveMmCreateBasketResponse(this, createBasket);
                                saveBasketID(createBasket.getId());
                                myPref.setStringValue(PrefStrings.cateringItemRequestKey(), cateringItemRequest);
                            }

                            // Add: saves the item count and the basket reply, then returns to the
                            // menu with the basket total. Buy now opens the basket.
                            if (!isShowBasketScreen) {
                                Utils.saveBasketProductListCount(this, getQuantityValue());
                                Utils.saveCreateBasketResponseOLO(this, createBasket);
                                showMenuScreen(createBasket.getTotal());
                            } else {
                                showBasketScreen();
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void editProductResponse(String object, boolean isError) {
        dismissProgressDialog();
        if (isError) {
            Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error_text));
        } else {
            if (!TextUtils.isEmpty(object)) {
                try {
                    // Any non-empty reply counts as success: the count is saved and the basket
                    // opens.
                    Utils.saveBasketProductListCount(this, getQuantityValue());
                    showBasketScreen();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void orderDetailListRequestOD() {

        if (Utils.isNetworkAvailable(this)) {
            // Keeps the provider on OPENDINING; the reply goes to getOrderDetailListResponse.
            createProgressDialog();
            ApiProvider.getInstance();
            ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
            apiService.makeBasketListRequestOD(getBasketId());

        } else {
            Utils.showInternetConnectionAlertMsg(this);
        }
    }

    private void getOrderDetailListResponse(String object, boolean isError) {
        dismissProgressDialog();
        if (isError) {
            Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error_text));
        } else {
            if (!TextUtils.isEmpty(object)) {
                try {
                    JSONObject mobject = new JSONObject(object);
                    Utils.saveBasketProductListCount(this, getQuantityValue());
                    // The order's "total_amount" becomes the menu screen's name; optString gives
                    // an empty string when the field is missing.
                    showMenuScreen(mobject.optString("total_amount"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Adding a product to basket
     *
     * @param productID Product ID
     * @param modelJSON Model JSON object
     */
    private void addProductToBasket(String productID, String modelJSON) {

        createProgressDialog();
        // Marks the add as running; onError and the edit reply clear the mark.
        isAddItemServiceRunning = true;
        jsonObjectOLO = new JSONObject();
        try {
            // OlO body: the product id, the quantity from the "quantity" preference, the
            // comma-joined option ids, the instruction and the recipient from preferences, and an
            // empty custom-fields array.
            jsonObjectOLO.put("productid", productID);
            jsonObjectOLO.put("quantity", getQuantity());
            jsonObjectOLO.put("options", modelJSON);
            jsonObjectOLO.put("specialinstructions", getSpecialInstruction());
            jsonObjectOLO.put("recipient", getRecipient());
            jsonObjectOLO.put("choicecustomfields", new JSONArray());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // New items go to the stored basket when one exists. Otherwise a basket is created first,
        // and createBasketResponse then sends this body. The provider is set to OlO in both cases.
        if (!isEditItemForOLO && !isEditItemForOLOReset) {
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
        } else {
            // Edits update the existing line, using the reset id when no edit id came with the
            // intent.
            createProgressDialog();
            if(editProductID == null){
                editProductID = editProductIdForReset;
            }
            apiService.makeUpdateBasketRequest(getBasketId(), editProductID, jsonObjectOLO);

        }

    }
private JSONArray findSelectionGroupValue() throws JSONException {

	// Builds the items array for a catering order. When a stored order exists, that order is
	// changed in cateringAddItemObject instead, and this array comes back empty.
	JSONArray finalOptions = new JSONArray();

	List<GroupItems> items = groupItems.getItems();
	List<SelectionGroup> selectionGroups = groupItems.getSelectionGroups();

	JSONArray keyArray = new JSONArray();
	isAddMoreClicked = myPref.getBooleanValue(dv.AppStringKeys.addMoreClickedKey());
	String inputTypeChecked = dv.AppStringKeys.inputTypeChecked();
	String keyCateringItemRequest = PrefStrings.cateringItemRequestKey();

	String keyQuantity = app.keys.KeyStrings.quantityKey();
	String keyID = dv.AppStringKeys.idKey();
	String keyOptions = app.constants.StringTable.optionsKey();

	// Three item shapes are handled: a list of sub-items, a set of selection groups, or a plain
	// item.
	if (items != null && !items.isEmpty()) {
		int arrayIndex = 0;
		for (GroupItems groupItems2 : items) {
			JSONObject categoryOptions1 = new JSONObject();
			// Here we get the selection group and subItems, put it to a JSONArray
			if (groupItems2.getSelectionGroups() != null && !groupItems2.getSelectionGroups().isEmpty()) {
				// Sub-items of checked-type groups whose quantity rounds above 0 become {id,
				// quantity} entries. For example, "2.6" rounds to 3 and is kept, while "0.4"
				// rounds to 0 and is left out.
				List<SelectionGroup> selectionGroups2 = groupItems2.getSelectionGroups();
				keyArray = new JSONArray();
				for (SelectionGroup selectionGroup : selectionGroups2) {
					if (selectionGroup.getInputType().equalsIgnoreCase(inputTypeChecked)) {
						List<SubItems> subItems = selectionGroup.getSubItems();
						for (SubItems subItems1 : subItems) {
							if(Math.round(Float.parseFloat(subItems1.getQuantity())) > 0) {
								JSONObject subItemJson = new JSONObject();
								subItemJson.put(keyID, subItems1.getId());
								subItemJson.put(keyQuantity, Math.round(Float.parseFloat(subItems1.getQuantity())));
								keyArray.put(subItemJson);
							}
						}
					}
				}
				if (keyArray.length() > 0) {

					categoryOptions1.put(keyOptions, keyArray);
				}
			}

			// Only the picked item, the one at modifiersSelectionPosition, is added, and only when
			// a pick exists.
			if (isModifierItemSelected) {

				if (arrayIndex == modifiersSelectionPosition) {

					categoryOptions1.put(keyID, groupItems2.getId());
					categoryOptions1.put(keyQuantity,  getQuantityValue());
					String productRequest = myPref.getStringValue(keyCateringItemRequest);

					// If basket is available
					if (productRequest != null && !productRequest.isEmpty()) {
						try {
							cateringAddItemObject = new JSONObject(productRequest);
							// When editing, the entry at itemNumberToDelete in the stored order's
							// options is patched; when adding, the new entry is appended.
							if (isEditItem) {
								// Edit basket mode
								for (int index = 0; index < cateringAddItemObject.getJSONArray(keyOptions).length(); index++) {
									if (index == itemNumberToDelete) {
										if (keyArray.length() > 0) {
											cateringAddItemObject.getJSONArray(keyOptions).getJSONObject(index).put(keyOptions, keyArray);
										}
										cateringAddItemObject.getJSONArray(keyOptions).getJSONObject(index).put(keyID, groupItems2.getId());
										cateringAddItemObject.getJSONArray(keyOptions).getJSONObject(index).put(keyQuantity, getQuantityValue());
									}
								}
							} else {
								// Add basket mode
								JSONArray jsonArray = cateringAddItemObject.getJSONArray(keyOptions);
								jsonArray.put(categoryOptions1);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// With no stored order, the entry becomes the first item of a new order.
						finalOptions.put(categoryOptions1);
					}
				}
			}
			arrayIndex++;
		}

	} else if (selectionGroups != null && !selectionGroups.isEmpty()) {
		// Selection groups of the three accepted input types contribute sub-items in the same way.
		// Nothing is added when no sub-item has a quantity.
		JSONArray categoryOptionsArray = new JSONArray();
		JSONObject categoryOptions = new JSONObject();
		for (SelectionGroup selectionGroup : selectionGroups) {
			if (selectionGroup.getInputType().equalsIgnoreCase(dv.AppStringKeys.inputTypePrimary())) {
				List<SubItems> subItems = selectionGroup.getSubItems();
				for (SubItems subItems1 : subItems) {
					if(Math.round(Float.parseFloat(subItems1.getQuantity())) > 0) {
						JSONObject subItemJson = new JSONObject();
						subItemJson.put(keyID, subItems1.getId());
						subItemJson.put(keyQuantity, Math.round(Float.parseFloat(subItems1.getQuantity())));
						categoryOptionsArray.put(subItemJson);
					}
				}
			} else if (selectionGroup.getInputType().equalsIgnoreCase(app.constants.StringTable.inputTypeSecondary())) {
				List<SubItems> subItems = selectionGroup.getSubItems();
				for (SubItems subItems1 : subItems) {
					if(Math.round(Float.parseFloat(subItems1.getQuantity())) > 0) {
						JSONObject subItemJson = new JSONObject();
						subItemJson.put(keyID, subItems1.getId());
						subItemJson.put(keyQuantity, Math.round(Float.parseFloat(subItems1.getQuantity())));
						categoryOptionsArray.put(subItemJson);
					}
				}
			} else if (selectionGroup.getInputType().equalsIgnoreCase(inputTypeChecked)) {
				List<SubItems> subItems = selectionGroup.getSubItems();
				for (SubItems subItems1 : subItems) {
					if(Math.round(Float.parseFloat(subItems1.getQuantity())) > 0) {
						JSONObject subItemJson = new JSONObject();
						subItemJson.put(keyID, subItems1.getId());
						subItemJson.put(keyQuantity, Math.round(Float.parseFloat(subItems1.getQuantity())));
						categoryOptionsArray.put(subItemJson);
					}
				}
			}
		}

		if (categoryOptionsArray.length() > 0) {
			categoryOptions.put(keyOptions, categoryOptionsArray);
			categoryOptions.put(keyID, groupItems.getId());
			categoryOptions.put(keyQuantity,  getQuantityValue());
			String productRequest = myPref.getStringValue(keyCateringItemRequest);

			// If basket is available
			if (productRequest != null && !productRequest.isEmpty()) {

				try {
					cateringAddItemObject = new JSONObject(productRequest);
					if (isEditItem) {
						// Edit basket mode
						for (int index = 0; index < cateringAddItemObject.getJSONArray(keyOptions).length(); index++) {

							if (index == itemNumberToDelete) {
								cateringAddItemObject.getJSONArray(keyOptions).getJSONObject(index).put(keyOptions, categoryOptionsArray);
								cateringAddItemObject.getJSONArray(keyOptions).getJSONObject(index).put(keyID, groupItems.getId());
								cateringAddItemObject.getJSONArray(keyOptions).getJSONObject(index).put(keyQuantity, getQuantityValue());
							}
						}
					} else {
						// Add basket mode
						JSONArray jsonArray = cateringAddItemObject.getJSONArray(keyOptions);
						jsonArray.put(categoryOptions);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				finalOptions.put(categoryOptions);
			}
		}
	} else {

		// A plain item is sent as its id and the stepper quantity.
		JSONObject categoryOptions = new JSONObject();
		categoryOptions.put(keyID, groupItems.getId());
		categoryOptions.put(keyQuantity, getQuantityValue());
		String productRequest = myPref.getStringValue(keyCateringItemRequest);

		// If basket is available
		if (productRequest != null && !productRequest.isEmpty()) {

			try {
				cateringAddItemObject = new JSONObject(productRequest);
				if (isEditItem) {
					// Edit basket mode
					for (int index = 0; index < cateringAddItemObject.getJSONArray(keyOptions).length(); index++) {

						if (index == itemNumberToDelete) {
							cateringAddItemObject.getJSONArray(keyOptions).getJSONObject(index).put(keyID, groupItems.getId());
							cateringAddItemObject.getJSONArray(keyOptions).getJSONObject(index).put(keyQuantity, getQuantityValue());
						}
					}
				} else {
					// Add basket mode
					JSONArray jsonArray = cateringAddItemObject.getJSONArray(keyOptions);
					jsonArray.put(categoryOptions);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			finalOptions.put(categoryOptions);
		}
	}
	return finalOptions;
}

private void addProductToMmBasket() {  
	// The saved catering address supplies the guests, store, address and service channel.
	SaveMmBasket mmAddress = Utils.retriveMmAddress();
	String pickUpDeliveryType = mmAddress.getDistributionType();  
	JSONObject items = new JSONObject();

	try {
		items.put("numberOfGuests", mmAddress.getNoOfGuest());
		String pickUpDateTime = "";
		// Pickup date and time win when both are set; otherwise the delivery values are used. The
		// time is a range such as "11:00 AM-11:30 AM", and the part after the dash is taken, or
		// the whole text when there is no dash.
		if (!TextUtils.isEmpty(mmAddress.getPickupDate())&&!TextUtils.isEmpty(mmAddress.getPickupTime())) {
			String pickUpTimeIs[] = mmAddress.getPickupTime().split("-");
			pickUpDateTime = Utils.changeDateFormat((mmAddress.getPickupDate() + " " + (pickUpTimeIs.length > 1 ? pickUpTimeIs[1] : pickUpTimeIs[0])),"dd-mm-yyy hh:ss a", "yyy-dd-mm'T'HH:ss");
		} else {
			String deliveryTimeIs[] = mmAddress.getDeliveryTime().split("-");
			pickUpDateTime = Utils.changeDateFormat((mmAddress.getDeliveryDate() + " " + (deliveryTimeIs.length > 1 ? deliveryTimeIs[1] : deliveryTimeIs[0])),"dd-mm-yyy hh:ss a", "yyy-dd-mm'T'HH:ss");
		}
		items.put("fulfillmentDateTime", pickUpDateTime);
		items.put("customerId", 30469);
		items.put("storeId", mmAddress.getStoreId());
		items.put("distributionType", pickUpDeliveryType);
		items.put("addressLine1", mmAddress.getDeliveryAddressLIne1());
		items.put("addressLine2", mmAddress.getDeliveryAddressLIne2());
		items.put("addressCity", mmAddress.getCity());
		items.put("addressState", mmAddress.getState());
		items.put("addressZipcode", mmAddress.getZipcode());
		items.put("paymentType", 14);
		items.put("serviceChannelId", mmAddress.getServiceChannelid());
		items.put("orderStatus", 0);
		// findSelectionGroupValue runs here, before the branch below, so cateringAddItemObject is
		// already updated when it is sent.
		items.put("items", findSelectionGroupValue());
	} catch (JSONException e) {
		e.printStackTrace();
	}
	Log.d("Jalvivio", " Add item request: " + items);
	createProgressDialog();
	// A stored order is resent whole to the existing basket through the delete-item request, and
	// onResponse handles that reply as an add. Otherwise a new order is posted with an empty
	// basket id. In both cases the text sent is kept in cateringItemRequest.
	String cateringItemJsonObject = myPref.getStringValue("catering_item_request");
	if (cateringItemJsonObject != null && !cateringItemJsonObject.isEmpty()) {
		cateringItemRequest = cateringAddItemObject.toString();
		apiService.makeDeleteItemFromBasketRequest(getBasketId(), cateringAddItemObject);
	} else {
		cateringItemRequest = items.toString();
		apiService.makeAddProductToBasket("", items);
	}
}
private void showBasketScreen() {
	// Opens the basket with the store, the last store id and the cost-override label, and closes
	// this screen.
	Intent i = new Intent(this, BasketActivity.class);
	i.putExtra(dv.AppStringKeys.lastStoreIdExtra(), getLastStoreID());
	i.putExtra(app.constants.StringTable.storeExtra(), store);
	i.putExtra(dv.AppStringKeys.basketFlagExtra(), true);
	i.putExtra(vm.BasketKeys.specialCostOverrideLabelExtra(), specialCostOverrideLabel);
	startActivity(i);
	this.finish();
}
public void clearExistingItem(int groupPos, int childPos) {

	OptionGroup aGroup = null;
	Option option = null;

	try {
		// Out-of-range positions are caught and logged, and nothing is cleared.
		aGroup = optionList.get(groupPos);
	} catch (Exception e) {
		e.printStackTrace();
	}

	if (aGroup != null) {
		List<Option> options = aGroup.getOptions();
		if (options != null) {

			try {
				option = options.get(childPos);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Clear the selections made in the option's nested modifiers
			if (option != null) {
				Utils.clearSelectedItem(option.getModifiers());
			}
		}
	}
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	// Request 1 is the sub-modifier screen, 16 the catering sub-item screen, and 9 a repeat of the
	// add-item click.
	switch (requestCode) {
	case 1:
		if (data != null) {
			// Positions default to -1 when the extras are missing.
			int groupPosition = data.getIntExtra("OptionsGroupPosition", -1);
			int childPosition = data.getIntExtra("OptionsGroupChildPosition", -1);
			boolean anyItemSelected = data.getBooleanExtra("AnyItemSelected", false);
			int previousGroupPosition = 0;
			int previousChildPosition = 0;

			// The loop reads the saved positions for every group index, so only the last index's
			// values remain.
			for (int i = 0; i < optionList.size(); i++) {
				previousGroupPosition = myPref.getIntValue("groupPosition" + String.valueOf(i));
				previousChildPosition = myPref.getIntValue("childPosition" + String.valueOf(i));
			}

			// A confirmed choice ticks the option in the active adapter. When the sub-grid exists,
			// the main adapter receives both the previous and the new positions.
			if (anyItemSelected) {
				if (newAddItemQuantityAdapter != null) {
					newAddItemQuantityAdapter.updateChildCheckBoxView(groupPosition, childPosition, false);

				} else if (homeModifierAdapter2 != null) {
					homeModifierAdapter1.updateChildCheckBoxView_for_two_recyclerview(previousGroupPosition, previousChildPosition, false, groupPosition, childPosition);
				} else {
					homeModifierAdapter1.updateChildCheckBoxView(groupPosition, childPosition, false);
				}

				if (optionList != null) {
					autoContinueDatas.contains(optionList.get(groupPosition).getId());
				}
			}

		} else {
			// No data means the user backed out, so the last saved option is unticked.
			int childPosition = myPref.getIntValue("childPosition");
			int groupPosition = myPref.getIntValue("groupPosition");

			HashMap<Integer, boolean[]> updatedState = homeModifierAdapter1.getChildCheckStates();
			if (updatedState.containsKey(groupPosition)) {
				boolean[] childState = updatedState.get(groupPosition);
				OptionGroup grouplocal = optionList.get(groupPosition);
				String maxselectionGroupCount = grouplocal.getMaxSelects();
				// A mandatory or single-choice group clears all of its children; otherwise only
				// the backed-out child is cleared.
				if (grouplocal.isMandatory() || (!TextUtils.isEmpty(maxselectionGroupCount) && !maxselectionGroupCount.equalsIgnoreCase("null")
						&& Utils.parseInt(maxselectionGroupCount) == 1)) {
					if (childState != null) {
						for (int i = 0; i < childState.length; i++) {
							childState[i] = false;
						}
					}
					updatedState.put(groupPosition, childState);
				} else {
					if (childState != null) {
						childState[childPosition] = false;
						updatedState.put(groupPosition, childState);
					}
				}
			}

			homeModifierAdapter1.setChildCheckStates(updatedState);
			OptionGroup optionGroup1 = optionList.get(groupPosition);
			// The group's checked texts are cleared, nested levels included, and the add buttons
			// are turned off.
			optionGroup1 = getSelectionOptionItems(optionGroup1);
			homeModifierAdapter1.notifyDataSetChanged();

			buttonVisibilitySetting(false);

		}
		break;
	case 16:
		if (resultCode == RESULT_OK) {
			// A catering sub-item came back configured.
			isModifierItemSelected = true;
			modifiersSelectionPosition = data.getIntExtra("ChildPositionArg", 0);
			GroupItems newGroupItems = (GroupItems) data.getSerializableExtra("selection_group_items");

			if (cateringModifiersSelectionListAdapter != null) {
				// Quantities are reset and groupItems is rebuilt from the deep copy; then the
				// returned item replaces the one with the same id at the same position. For
				// example, ids [A, B, C] with B returned give index 1, while an id that is not
				// found is appended at the end.
				setDefaultValueForAllQuantity();
				if (oldGroupItems != null) {
					groupItems = new GroupItems(oldGroupItems);
				}
				List<GroupItems> items = groupItems.getItems();
				int possitionToAdd = 0;
				Iterator<GroupItems> iterator = items.iterator();

				while (iterator.hasNext()) {
					GroupItems groupItemsFromIterator = iterator.next();
					if (groupItemsFromIterator.getId().equalsIgnoreCase(newGroupItems.getId())) {
						iterator.remove();
						break;
					}
					possitionToAdd++;
				}
				items.add(possitionToAdd, newGroupItems);

				cateringModifiersSelectionListAdapter.updateSpecifyItem(modifiersSelectionPosition, groupItems.getItems());
			}
		} else if (resultCode == RESULT_CANCELED) {
			// Cancel during an edit restores the earlier pick; cancel while adding clears the
			// pick.
			if (isEditItem) {
				if (cateringModifiersSelectionListAdapter != null) {
					cateringModifiersSelectionListAdapter.updateSpecifyItem(modifiersSelectionOldPosition);
				}
			} else {
				isModifierItemSelected = false;
				cateringModifiersSelectionListAdapter.notifyDataSetChanged();
			}
		}
		break;
	case 9:
		// Replays the add-item click.
		addItemButtonTextView.callOnClick();
		break;

	}
}

	/**
	 * Clears the checked state of every option in the group and in its nested modifiers.
	 */
	private OptionGroup getSelectionOptionItems(OptionGroup groupItems) {
		// Sets every option's checked text to empty, recursing through nested groups; the same
		// group object is returned.
		List<Option> items = groupItems.getOptions();

		for (Option option : items) {
			if (option != null) {
				option.setChecked("");
				List<OptionGroup> optionGroups = option.getModifiers();

				if (optionGroups != null) {
					for (int j = 0; j < optionGroups.size(); j++) {
						OptionGroup groupLocal = optionGroups.get(j);
						groupLocal = getSelectionOptionItems(groupLocal);
					}
				}
			}
		}
		return groupItems;
	}

	/**
	 * Find the selected option ids
	 *
	 * @param updatedOptionList
	 */
	private void findSelectedAndDefaultItemIds(List<OptionGroup> updatedOptionList) {

		// Walks depth-first over groups and nested groups, appending the id of each option whose
		// checked text matches the checked value; repeated ids are appended again.
		for (OptionGroup optionGroup : updatedOptionList) {
			List<Option> options = optionGroup.getOptions();

			for (Option option : options) {

				if (!TextUtils.isEmpty(option.getChecked())) {
					if (option.getChecked().equalsIgnoreCase(PrefStrings.checkedValue())) {
						String modifierValue = option.getName();
						String key = String.valueOf(option.getId());

						selectedIds.add("" + option.getId());
					}

				}

				if (option.getModifiers() != null && !option.getModifiers().isEmpty()) {
					findSelectedAndDefaultItemIds(option.getModifiers());
				}

			}
		}
	}

	public String getSelectedOptionIds(List<OptionGroup> updatedOptionList) {

		// Starts from an empty list so that ids from earlier calls do not leak in.
		selectedIds.clear();
		String optionId=null;
		if(myPref.getStringValue(("selected_id"))!=null)
			optionId=myPref.getStringValue(("selected_id"));

		findSelectedAndDefaultItemIds(updatedOptionList);

		// For each group index with a saved "selected_id"+i, the single "selected_id" and that
		// index's id are added if they are missing. For example, collected [11, 12], selected_id
		// 40, selected_id0 12 and selected_id1 13 give "11,12,40,13".
		for(int i=0;i<optionList.size();i++){
			String optionId1=null;
			if(myPref.getStringValue("selected_id"+String.valueOf(i))!=null)
				optionId1=myPref.getStringValue("selected_id"+String.valueOf(i));
			if(optionId1!=null){
				if(optionId!=null && !selectedIds.contains(optionId))
					selectedIds.add(""+optionId);
				if(!selectedIds.contains(optionId1))
					selectedIds.add(""+optionId1);
			}
		}
		// Joined with commas for the OlO options field.
		return android.text.TextUtils.join(",", selectedIds);
	}

	/**
	 * Finds the option group described as "Size".
	 */
	private OptionGroup getModifierSize() {

		// Matches the group description "Size" ignoring case, and returns null when no group has
		// it.
		for (OptionGroup groupItems : updatedOptionList) {
			String groupDescription = groupItems.getDescription();
			if (groupDescription.equalsIgnoreCase("Size")) {
				return groupItems;
			}
		}

		return null;
	}

	private Option findSelectedModiferSizeOption() {

		OptionGroup groupItems = getModifierSize();
		if (groupItems != null && groupItems.getOptions() != null) {
			List<Option> options = groupItems.getOptions();

			// Returns the first option whose checked text is "true".
			for (Option option : options) {
				if (option.getChecked().equalsIgnoreCase(String.valueOf(true))) {
					return option;
				}

			}
		}
		return null;
	}

	/**
	 * Builds the Open Dining order item from the selected options
	 *
	 * @param updatedOptionList
	 */
	private void findSelectedAndDefaultOrderItemOpenDining(List<OptionGroup> updatedOptionList) {
		// The quantity comes from the "quantity" preference and must be numeric for
		// Integer.parseInt.
		String quantity = getQuantity();
		String specialIns = getSpecialInstruction();
		odOrderItems = new AddOdOrderItems();
		odOrderItems.setId(getProductId());
		odOrderItems.setQuantity(Integer.parseInt(quantity));
		odOrderItems.setNotes(specialIns);

		List<OdOrderOptions> odOrderOptions = new ArrayList<>();

		for (OptionGroup optionGroup : updatedOptionList) {

			OdOrderOptions odOrderOption = new OdOrderOptions();
			List<OdOrderValues> odOrderList = new ArrayList<>();

			List<Option> options = optionGroup.getOptions();

			String groupDescription = optionGroup.getDescription();

			// Groups with the excluded description are left out of the order.
			if (groupDescription.equalsIgnoreCase(vm.BasketKeys.excludedGroupDescription())) {
				continue;
			}

			for (Option option : options) {

				if (!TextUtils.isEmpty(option.getChecked())) {

					// Each selected option becomes a value with quantity 1. For example, a
					// Toppings group with Ham and Corn selected gives the key Toppings with two
					// values.
					if (option.getChecked().equalsIgnoreCase(PrefStrings.selectedValue())) {
						OdOrderValues odOrderValues = new OdOrderValues();
						odOrderValues.setName(option.getName());
						odOrderValues.setQuantity(1);
						odOrderList.add(odOrderValues);
					}

				}
			} // Close for loop

			// Groups with no selection still add an entry, with its key and value left unset.
			if (odOrderList.size() > 0) {
				odOrderOption.setKey(optionGroup.getDescription());
				odOrderOption.setValue(odOrderList);
			}

			odOrderOptions.add(odOrderOption);
		}

		odOrderItems.setOptions(odOrderOptions);
	}

	/**
	 * Check if mandatory group valid
	 *
	 * @return true, if mandatory check passed
	 */
	public boolean isValidForMandatoryFields(Context context, List<OptionGroup> updatedOptionList) {

		// First check if all the mandatory selections are done
		for (int i = 0; i < updatedOptionList.size(); i++) {
			// All minimums are checked before any maximum, so a group that fails both reports the
			// minimum failure first; -1L is passed as the last argument to Utils.
			if (!Utils.isValidMiniSelectionOptions(context, updatedOptionList.get(i), -1L)) {
				// Mandatory check failed
				return false;
			}
		}

		// Now check max selects
		for (int i = 0; i < updatedOptionList.size(); i++) {
			if (!Utils.isValidMaxSelectionOptions(context, updatedOptionList.get(i), -1L)) {
				// Mandatory check failed
				return false;
			}
		}
		// Mandatory check passed
		return true;
	}


    public void makeCreateBasketID(String mobileBasketID) {

        // Clears the basket reset preference before asking for a new basket.
        myPref.setStringValue(stringtable.StringTable.basketResetKey(), "");
        createProgressDialog();

        ApiProvider.getInstance();
        // An MM provider is switched to OlO so that the reply follows the OlO path.
        if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.MM) {
            ApiProvider.getInstance();
            ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
        }

        // The restaurant id is sent with the app key and the user's auth token.
        apiService.makeCreateBasketRequest(ApiBase.APP_API_KEY, mobileBasketID, Utils.getAuthToken(HomeModifierActivity.this));
    }


    public String getRecipientNameEditText() {
        // Trimmed recipient text.
        return recipientNameEditText.getText().toString().trim();
    }


    public String getSpecialInstructionEditText() {
        return specialInstructionEditText.getText().toString().trim();
    }


    public int getQuantityValue() {

        // Reads the second stepper; a non-numeric text throws NumberFormatException.
        return Integer.valueOf(quantityValueTextView1.getText().toString());

    }

    public void saveSelectedItem(String data) {
        myPref.setStringValue("SelectedItem", data);
    }

    public void saveQuantity(String data) {
        myPref.setStringValue(stringtable.StringTable.savedQuantityKey(), data);
    }

    public void saveQuantityFromSelectionListAdapter() {
        // Writes the "quantity" preference that getQuantity reads for the add bodies.
        myPref.setStringValue("quantity", quantityValueTextView1.getText().toString());
    }

    public void saveSpecialInstruction(String data) {
        myPref.setStringValue(basketkeys.BasketKeys.specialInstructionSaveKey(), data);

    }

    public void saveRecipient(String data) {
        myPref.setStringValue("recipient", data);

    }

    public String getSelectedItem() {
        return myPref.getStringValue("SelectedItem");
    }

    public String getBasketId() {
        // An empty value means there is no basket; see isBasketIdAvailable.
        return myPref.getStringValue(OrderStrings.basketIdKey());
    }

    public String getMmBasketId() {
        return myPref.getStringValue(basketkeys.BasketKeys.mmBasketIdKey());
    }


    public String getProductId() {
        return myPref.getStringValue(OrderStrings.productIdKey());
    }

    public String getQuantity() {
        return myPref.getStringValue("quantity");

    }

    public String getName() {
        return myPref.getStringValue(menukeys.MenuStrings.itemNameKey());

    }

    public String getPrice() {
        return myPref.getStringValue("itemprice");

    }

    public String getSpecialInstruction() {
        return myPref.getStringValue("SpecialInstruction");

    }

    public String getRecipient() {
        return myPref.getStringValue("recipient");

    }

    public String getLastStoreID() {
        return myPref.getStringValue(appkeys.AppStringKeys.lastStoreIdKey());
    }

    public boolean isShowBasketScreen() {
        return myPref.getBooleanValue("IsShowBasketScreen");
    }


    public boolean isBasketIdAvailable() {
        return !TextUtils.isEmpty(getBasketId());
    }


    public Store getStore() {
        return store;
    }


    private void updateModifiersDetails(GroupItems modifiers) {

        if (modifiers != null) {

            itemHint = modifiers.getDescription();

            // A base URL from the intent replaces the background URL.
            if (baseImageUrl.length() > 0) {
                backgroundImageURl = baseImageUrl;
            }


            if (!TextUtils.isEmpty(frontEndDescription)) {
                descriptionTextView.setVisibility(View.VISIBLE);
                // Html.fromHtml runs twice: the first pass decodes entities and the second renders
                // the markup they produced. For example, "&lt;b&gt;Hot&lt;/b&gt;" becomes
                // "<b>Hot</b>", which then shows Hot in bold.
                descriptionTextView.setText(Html.fromHtml(Html.fromHtml(frontEndDescription).toString()));
            }

            // With both prices above 0, a range "$ low - $high" is shown; otherwise only the
            // single price. maximumPrice must parse whenever itemPricee is above 0.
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

    private void expandAllModifiersChildView() {
        // Expands every group of the selection list; without that adapter nothing happens.
        if (cateringModifiersSelectionListAdapter != null) {
            int count = cateringModifiersSelectionListAdapter.getGroupCount();

            for (int i = 1; i <= count; i++) {

                itemQuantityRecyclerView.expandGroup(i - 1);

            }
        }

    }

    private void expandAllModifierExtrasChildView() {
        // Expands every group of the extras list; without that adapter nothing happens.
        if (cateringModifiersExtrasAdapter != null) {
            int count = cateringModifiersExtrasAdapter.getGroupCount();

            for (int i = 1; i <= count; i++) {

                itemQuantityRecyclerView.expandGroup(i - 1);

            }
        }

    }


    private void showOptionGroupItemFromOpenDiningAPI() {

        // The stored selected item is parsed as JSON. A bad text is logged and the lists stay as
        // they were.
        String data = getSelectedItem();
        try {

            Modifiers modifiers = ModifiersJSON.fromJSON(new JSONObject(data));

            if (modifiers != null) {

                // The shown list and the snapshot are both replaced in place, and the first image
                // becomes the background.
                optionList.clear();
                if (modifiers.getOptionGroup() != null) {
                    optionList.addAll(modifiers.getOptionGroup());
                }

                updatedOptionList.clear();
                if (modifiers.getOptionGroup() != null) {
                    updatedOptionList.addAll(modifiers.getOptionGroup());
                }

                if (modifiers.getImages() != null) {
                    backgroundImageURl = modifiers.getImages().get(0);
                }


            }

            if (homeModifierAdapter1 != null) {
                homeModifierAdapter1.notifyDataSetChanged();
            }
            expandAllChildView();
            updateBackgroundImage(backgroundImageURl);


        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    @Override
    public void onScreenNavigate(int pageId, int recyclerPosition, boolean flag, boolean isFavoritiesItem, String subTitle) {

        // Any navigation opens the sub-modifier screen with the cost-override label; its result
        // comes back as request 1.
        Intent detailIntent = new Intent(this, SubModifierMenuActivity.class);
        detailIntent.putExtra(appkeys.AppStringKeys.costOverrideLabelExtra(), specialCostOverrideLabel);
        startActivityForResult(detailIntent, 1);
    }


    // Validates the selection on the main thread, then adds the product or shows what is missing.
    private void getSelectedModifierDatas() {

        // initModifierCalculation runs on the main thread and hands its results over through the
        // ModifierStatusManager singleton. onComplete then reads them back on the main thread.
        Completable completable = new Completable() {
            @Override
            protected void subscribeActual(CompletableObserver completableObserver) {

                try {
                    initModifierCalculation();
                    completableObserver.onComplete();

                } catch (Exception e) {
                    completableObserver.onError(e);
                }

            }
        };

        // The progress indicator appears on subscribe.
        completable.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                Log.e("getSelectedModifier", "AdditemQuantityScreen_" + "onSubscribe");
                createProgressDialog();
            }

            @Override
            public void onComplete() {
                Log.e("getSelectedModifier", "AdditemQuantityScreen_" + "onComplete");

                OptionGroup miniSelection = ModifierStatusManager.getInstance().getMiniSelection();
                OptionGroup maxSelection = ModifierStatusManager.getInstance().getMaxSelection();
                boolean isValid = ModifierStatusManager.getInstance().isValid();
                String options = ModifierStatusManager.getInstance().getOptions();
                String productId = ModifierStatusManager.getInstance().getProductID();

                // A minimum failure wins over a maximum failure, and its message uses the minimum
                // or 1.
                if (miniSelection != null) {
                    dismissProgressDialog();

                    String minSelection = " ";
                    if (!TextUtils.isEmpty(miniSelection.getMinSelects()) && !miniSelection.getMinSelects().equalsIgnoreCase("null")) {
                        minSelection = miniSelection.getMinSelects();
                    } else {
                        minSelection = "1";
                    }

                    minSelection = "Please select minimum " + minSelection + " options for " + miniSelection.getDescription().toUpperCase();

                    showSingleButtonAlertDialog(null, "", "Oops", minSelection, "Ok", null);

                    Log.e("initModifierCalculation", "__" + minSelection);

                } else if (maxSelection != null) {
                    dismissProgressDialog();

                    String maxSelection1 = " ";
                    if (!TextUtils.isEmpty(maxSelection.getMinSelects())) {
                        maxSelection1 = maxSelection.getMinSelects();
                    } else {
                        maxSelection1 = "1";
                    }

                    // For example, minimum "1", maximum "3" and description "sauce" give "Please
                    // select between 1 to 3 options for SAUCE".
                    maxSelection1 = "Please select between " + maxSelection1 + " to " + maxSelection.getMaxSelects() + " options for " + maxSelection.getDescription().toUpperCase();

                    Log.e("initModifierCalculation", "__" + maxSelection1);
                    showSingleButtonAlertDialog(null, "", "Oops", maxSelection1, "Ok", null);

                } else {

                    // When both checks pass, the item is added only if the mandatory check also
                    // passed; otherwise the indicator is just closed.
                    if (isValid) {
                        addProductToBasket(productId, options);
                    } else {
                        dismissProgressDialog();
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.e("getSelectedModifier", "AdditemQuantityScreen_" + "onError");
                dismissProgressDialog();
            }
        });
    }


    private void initModifierCalculation() {

        // The recipient is saved under "recipient", which getRecipient reads when
        // addProductToBasket builds the body.
        saveRecipient(getRecipientNameEditText());
        boolean isValid = isValidForMandatoryFields();
        saveSpecialInstruction(getSpecialInstructionEditText());
        Log.d("Jalvivio", "initModifierCalculation: " + optionList);
        OptionGroup miniSelection = inValidMiniSelectionProductName();
        OptionGroup maxSelection = invalidMaxSelectionProductName();

        String options = "", productID = "";

        // Ids and the product id are collected only when the mandatory check passed; otherwise
        // empty strings are handed over.
        if (isValid) {
            options = getSelectedOptionIds(updatedOptionList);
            productID = getProductId();
        }

        ModifierStatusManager.getInstance().setMaxSelection(maxSelection);
        ModifierStatusManager.getInstance().setMiniSelection(miniSelection);
        ModifierStatusManager.getInstance().setOptions(options);
        ModifierStatusManager.getInstance().setProductID(productID);
        ModifierStatusManager.getInstance().setValid(isValid);

    }


    public void customize() {

        // Opens the sub-modifier screen with the reset state, the reset id and the cost-override
        // label; its result returns as request 1.
        Intent detailIntent = new Intent(this, SubModifierMenuActivity.class);

        detailIntent.putExtra("isEditItemForOLOReset", isEditItemForOLOReset);
        detailIntent.putExtra("editProductIdForReset", editProductIdForReset);

        detailIntent.putExtra("CostOverrideLabel", specialCostOverrideLabel);
        startActivityForResult(detailIntent, 1);
    }


    // Builds a title, a selection hint and a grid of options for every option group.
    private void loadModifierFromManager() {

        try {

            // The stored item is parsed with Gson and regrouped by ToppingGrouper before use.
            Type listType = new TypeToken<Modifiers>() {
            }.getType();
            Modifiers tempm = new Gson().fromJson(getSelectedItem(), listType);

            tempm = ToppingGrouper.getUpdatedToppingModifier(tempm);

            if (tempm != null) {
                optionList.clear();
                if (tempm.getOptionGroup() != null) {
                    optionList.addAll(tempm.getOptionGroup());
                }

                // Default items and auto-continue groups are recorded from the same groups.
                updatedOptionList.clear();
                if (tempm.getOptionGroup() != null) {
                    updatedOptionList.addAll(tempm.getOptionGroup());
                    DefaultItemManager.saveDefaultItemsInManager(tempm.getOptionGroup());
                    checkAutoContinueDatas(tempm.getOptionGroup());
                }


            }

            disclaimerLayout(optionList);


            // As in the edit path, the options list grows across groups, so each adapter receives
            // the options of every group built so far.
            ArrayList<Option> cateringModifierExtras = new ArrayList<>();


            for (int index = 0; index < optionList.size(); index++) {

                cateringModifierExtras.addAll(optionList.get(index).getOptions());


                int minValue = 0;
                // A limit that is empty or equal to the empty marker counts as 0.
                if (!TextUtils.isEmpty(optionList.get(index).getMinSelects()) && !optionList.get(index).getMinSelects().equalsIgnoreCase(appkeys.AppStringKeys.emptyValueMarker())) {
                    minValue = Integer.valueOf(optionList.get(index).getMinSelects());
                }

                int maxValue = 0;
                if (!TextUtils.isEmpty(optionList.get(index).getMaxSelects()) && !optionList.get(index).getMaxSelects().equalsIgnoreCase(appkeys.AppStringKeys.emptyValueMarker())) {
                    maxValue = Integer.valueOf(optionList.get(index).getMaxSelects());
                }


                String singleTimePre = basketkeys.BasketKeys.exactSelectionPrefix();
                String manyTimePre = basketkeys.BasketKeys.maxSelectionPrefix();

                int margin = (int) (width * 0.037);
                int topBottomPadding = (int) (height * 0.012);
                RecyclerView recyclerView = new RecyclerView(this);
                LinearLayout title = new LinearLayout(this);
                TextView modiferTypeTextView = new TextView(this);
                TextView modiferTypeCountTextView = new TextView(this);

                homeModifierAdapter1 = new HomeModifierAdapter(this, cateringModifierExtras, optionList, this,
                        isCaloriesEnabled, isItemNameEnabled, isSpecialInsEnabled, width, height, OrderStrings.modifierAdapterTag(), new VisibilityChangeListener() {
                    @Override
                    public void onButtonChangeListener(boolean isVisible) {
                        buttonVisibilitySetting(isVisible);
                    }
                }, isEditItemForOLO, recyclerView, index, -1, -1,this);

                modiferTypeTextView.setTextColor(getResources().getColor(R.color.black));
                modiferTypeTextView.setText(Utils.deAccent(optionList.get(index).getDescription()));
                Utils.convertTextViewFont(HomeModifierActivity.this, Utils.SECONDARY_FONT_TYPE, modiferTypeCountTextView);


                if (minValue > 0 && maxValue > 0) {
                    if (minValue == maxValue) {
                        modiferTypeCountTextView.setText(singleTimePre + String.valueOf(minValue));
                    } else {

                        if (optionList.get(index).isMandatory()) {

                            modiferTypeCountTextView.setText(manyTimePre + String.valueOf(maxValue));

                        } else {
                            modiferTypeCountTextView.setText(OrderStrings.optionalPrefix() + manyTimePre + String.valueOf(maxValue));

                        }
                    }
                } else if (minValue > 0) {
                    modiferTypeCountTextView.setText(singleTimePre + String.valueOf(minValue));
                } else if (maxValue > 0) {

                    if (optionList.get(index).isMandatory()) {

                        if (!TextUtils.isEmpty(optionList.get(index).getMaxSelects())) {
                            modiferTypeCountTextView.setText(manyTimePre + String.valueOf(maxValue));
                        }


                    } else {
                        if (!TextUtils.isEmpty(optionList.get(index).getMaxSelects())) {
                            modiferTypeCountTextView.setText(OrderStrings.optionalPrefix() + manyTimePre + String.valueOf(maxValue));
                        }
                    }

                } else {
                    // A mandatory group with no limits shows the exact prefix with the default
                    // count; an optional one shows the optional text.
                    if (optionList.get(index).isMandatory()) {
                        modiferTypeCountTextView.setText(singleTimePre + basketkeys.BasketKeys.mandatoryDefaultCount());
                    } else {
                        modiferTypeCountTextView.setText(stringtable.StringTable.optionalSelectionText());
                    }
                }


                recyclerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                recyclerView.setAdapter(homeModifierAdapter1);


                recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

                recyclerView.setVisibility(View.VISIBLE);
                main.addView(modiferTypeTextView);
                main.addView(modiferTypeCountTextView);
                main.addView(recyclerView);

                modiferTypeTextView.setTypeface(modiferTypeTextView.getTypeface(), Typeface.BOLD);
                modiferTypeTextView.setTextSize(18);
                ((ViewGroup.MarginLayoutParams) modiferTypeTextView.getLayoutParams()).setMargins(margin, topBottomPadding, margin, 0);

                ((ViewGroup.MarginLayoutParams) modiferTypeCountTextView.getLayoutParams()).setMargins(margin, 0, margin, topBottomPadding);


                itemQuantityRecyclerView1.setVisibility(View.GONE);
                itemQuantityRecyclerView2.setVisibility(View.GONE);
                itemQuantityRecyclerView.setVisibility(View.GONE);


                // Availability and button state are recomputed for each group, and the last
                // group's result stays.
                checkIfModifiersAvailable(optionList);

                boolean itemNameEnabled = false;

                // The add button is turned on when the adapter reports enough choices, for an OlO
                // edit, or when defaults are already selected.
                if (homeModifierAdapter1.buttonVisibilityFunction()
                        || isEditItemForOLO
                        || homeModifierAdapter1.containDefalutSelection()) {

                    itemNameEnabled = true;
                }
                buttonVisibilitySetting(itemNameEnabled);
            }


        } catch (Exception exception) {
            // Errors are logged, and the screen keeps whatever groups were already added.
            String returnString = "" + exception.toString();
            Log.e(menukeys.MenuStrings.logTag(), returnString);
            exception.printStackTrace();
        }

    }


    public boolean check_modifiers() {

        // True while the sub-grid is shown.
        if (itemQuantityRecyclerView2.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }

    }

    public void loadModifierFromManager1(HashMap<Integer, boolean[]> rmvmDeselectedMap, int checkedCount, int varGroup) {
        // Prints each deselection entry to standard output.
        for (Map.Entry<Integer, boolean[]> data : rmvmDeselectedMap.entrySet()) {
            System.out.println(data.getKey() + LogStrings.entrySeparator() + data.getValue());
        }
        // In group varGroup, only option checkedCount is marked checked and all others are
        // unchecked.
        if (optionList.size() >= varGroup)
            for (int i = 0; i < optionList.get(varGroup).getOptions().size(); i++) {
                if (i == checkedCount)
                    optionList.get(varGroup).getOptions().get(checkedCount).setChecked(KeyStrings.checkedState());

                else
                    optionList.get(varGroup).getOptions().get(i).setChecked(LogStrings.uncheckedState());

            }
        try {
            Type toppingsModifierType = new TypeToken<Modifiers>() {
            }.getType();
            Modifiers toppingModifier = new Gson().fromJson(getSelectedItem(), toppingsModifierType);
            toppingModifier = ToppingGrouper.getUpdatedToppingModifier(toppingModifier);
            if (toppingModifier != null) {
                optionList1.clear();
                if (toppingModifier.getOptionGroup() != null)
                    modifierMessenger = ModifierMessenger.getInstance();
                int optionID = modifierMessenger.getOptionCount();
                // The sub-grid's groups come from LargeDataHandler under the id held by
                // ModifierMessenger, not from the parsed item. The parsed groups feed the
                // snapshot, the defaults and the auto-continue set.
                optionList1.addAll((List<OptionGroup>) LargeDataHandler.get().getLargeData(optionID));
                updatedOptionList1.clear();
                if (toppingModifier.getOptionGroup() != null) {
                    updatedOptionList1.addAll(toppingModifier.getOptionGroup());
                    DefaultItemManager.saveDefaultItemsInManager(toppingModifier.getOptionGroup());
                    checkAutoContinueDatas(toppingModifier.getOptionGroup());

                }
            }

            disclaimerLayout(optionList1);
            ArrayList<Option> updatesubData = new ArrayList<Option>();
            // The header describes the first sub-group, and its description becomes the title.
            updatesubData.addAll(optionList1.get(0).getOptions());
            int minValue = 0, maxValue = 0;
            if (!TextUtils.isEmpty(optionList1.get(0).getMinSelects()) && !optionList1.get(0).getMinSelects().equalsIgnoreCase(AppStringKeys.ignoredSelectsValue()))
                minValue = Integer.valueOf(optionList1.get(0).getMinSelects());
            if (!TextUtils.isEmpty(optionList1.get(0).getMaxSelects()) && !optionList1.get(0).getMaxSelects().equalsIgnoreCase(AppStringKeys.ignoredSelectsValue()))
                maxValue = Integer.valueOf(optionList1.get(0).getMaxSelects());

            String minname = AppStringKeys.minPrefix();
            String maxname = KeyStrings.maxPrefix();
            sizeheader.setText(Utils.deAccent(optionList1.get(0).getDescription()));
            String headertype = BasketKeys.optionalPrefix();
            // With both limits set, the hint goes to crustheadertype; otherwise it goes to
            // sizeheadertype. For example, min 2 and max 2 give the min prefix followed by 2.
            if (minValue > 0 && maxValue > 0)
                if (minValue == maxValue) {
                    headertype = minname + minValue;
                    Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, crustheadertype);
                    crustheadertype.setText(headertype);
                } else if (optionList1.get(0).isMandatory()) {
                    headertype = maxname + maxValue;
                    crustheadertype.setText(headertype);
                } else {
                    headertype = maxname + maxValue;
                    crustheadertype.setText(BasketKeys.optionalPrefix() + headertype);
                }
            else if (minValue > 0) {
                headertype = minname + minValue;
                sizeheadertype.setText(headertype);
            } else if (maxValue > 0) {
                if (optionList1.get(0).isMandatory()) {
                    headertype = maxname + maxValue;
                    sizeheadertype.setText(headertype);
                } else {
                    headertype = maxname + maxValue;
                    sizeheadertype.setText(BasketKeys.optionalPrefix() + headertype);
                }
            } else if (optionList1.get(0).isMandatory())
                sizeheadertype.setText(minname + ConstantStrings.mandatorySuffix());
            else
                sizeheadertype.setText(LogStrings.defaultHeader());
            // The sub-grid's listener rechecks nested modifiers before changing the buttons, so
            // the buttons show only when both conditions hold.
            homeModifierAdapter2 = new HomeModifierAdapter(HomeModifierActivity.this, updatesubData, optionList1, HomeModifierActivity.this, isCaloriesEnabled, isItemNameEnabled, isSpecialInsEnabled, width, height, ConstantStrings.itemType(), new VisibilityChangeListener() {
                @Override
                public void onButtonChangeListener(boolean show) {
                    checkIfModifiersAvailable(optionList1);
                    buttonVisibilitySetting(show && isModifiersAvailable);
                }
            }, isEditItemForOLO, itemQuantityRecyclerView2, 0, -1, -1, HomeModifierActivity.this);

            // The size header and the sub-grid replace the expandable grid.
            size_layout.setVisibility(View.VISIBLE);
            itemQuantityRecyclerView.setVisibility(View.GONE);
            itemQuantityRecyclerView2.setVisibility(View.VISIBLE);
            itemQuantityRecyclerView2.setLayoutManager(new GridLayoutManager(HomeModifierActivity.this, 2));
            itemQuantityRecyclerView2.setAdapter(homeModifierAdapter2);
            checkIfModifiersAvailable(optionList1);
            // The buttons turn on when the sub-adapter reports enough choices, or for an OlO edit
            // that has defaults selected and nested modifiers available.
            buttonVisibilitySetting(homeModifierAdapter2.buttonVisibilityFunction() || (isEditItemForOLO && homeModifierAdapter2.containDefalutSelection() && isModifiersAvailable));

        } catch (Exception e) {
            String err = "" + e.toString();
            Log.e(BasketKeys.errorTag(), err);
            e.printStackTrace();
        }
    }
    public void loadModifierFromManager1(HashMap<Integer, boolean[]> rmvmDeselectedMap, int checkedCount, int varGroup, int childIndex, int submodifierGroup) {
        for (Map.Entry<Integer, boolean[]> data : rmvmDeselectedMap.entrySet()) {
            System.out.println(data.getKey() + ConstantStrings.entrySeparator() + data.getValue());
        }
        // Marks checkedCount in varGroup and unchecks the others, then unchecks every option in
        // the nested groups of each option in that group.
        for (int i = 0; i < optionList.get(varGroup).getOptions().size(); i++) {
            if (i == checkedCount)
                optionList.get(varGroup).getOptions().get(checkedCount).setChecked(KeyStrings.nestedCheckedState());
            else
                optionList.get(varGroup).getOptions().get(i).setChecked(BasketKeys.uncheckedState());
            // options of the other choices' sub-modifiers are cleared as well
            if (optionList.get(varGroup).getOptions().get(i).getModifiers() != null)
                for (int j = 0; j < optionList.get(varGroup).getOptions().get(i).getModifiers().size(); j++) {
                    for (int k = 0; k < optionList.get(varGroup).getOptions().get(i).getModifiers().get(j).getOptions().size(); k++) {
                        optionList.get(varGroup).getOptions().get(i).getModifiers().get(j).getOptions().get(k).setChecked(BasketKeys.uncheckedState());
                    }
                }
        }

        try {
            Type toppingsModifierType = new TypeToken<Modifiers>() {
            }.getType();
            Modifiers toppingModifier = new Gson().fromJson(getSelectedItem(), toppingsModifierType);
            toppingModifier = ToppingGrouper.getUpdatedToppingModifier(toppingModifier);
            if (toppingModifier != null) {
                optionList1.clear();
                if (toppingModifier.getOptionGroup() != null)
                    modifierMessenger = ModifierMessenger.getInstance();
                int optionID = modifierMessenger.getOptionCount();
                optionList1.addAll((List<OptionGroup>) LargeDataHandler.get().getLargeData(optionID));
                // In the sub-grid's group submodifierGroup, only childIndex is marked.
                for (int s = 0; s < optionList1.get(submodifierGroup).getOptions().size(); s++) {
                    if (s == childIndex) {

                        optionList1.get(submodifierGroup).getOptions().get(childIndex).setChecked(KeyStrings.nestedCheckedState());
                    } else
                        optionList1.get(submodifierGroup).getOptions().get(s).setChecked(BasketKeys.uncheckedState());
                }
                updatedOptionList1.clear();
                if (toppingModifier.getOptionGroup() != null) {
                    updatedOptionList1.addAll(toppingModifier.getOptionGroup());
                    DefaultItemManager.saveDefaultItemsInManager(toppingModifier.getOptionGroup());
                    checkAutoContinueDatas(toppingModifier.getOptionGroup());
                }
            }

            disclaimerLayout(optionList1);
            ArrayList<Option> updatesubData = new ArrayList<Option>();
            updatesubData.addAll(optionList1.get(0).getOptions());
            int minValue = 0, maxValue = 0;

            if (!TextUtils.isEmpty(optionList1.get(0).getMinSelects()) && !optionList1.get(0).getMinSelects().equalsIgnoreCase(AppStringKeys.nestedIgnoredSelectsValue()))
                minValue = Integer.valueOf(optionList1.get(0).getMinSelects());
            if (!TextUtils.isEmpty(optionList1.get(0).getMaxSelects()) && !optionList1.get(0).getMaxSelects().equalsIgnoreCase(AppStringKeys.nestedIgnoredSelectsValue()))
                maxValue = Integer.valueOf(optionList1.get(0).getMaxSelects());

            String minname = AppStringKeys.nestedMinPrefix();
            String maxname = AppStringKeys.nestedMaxPrefix();
            sizeheader.setText(Utils.deAccent(optionList1.get(0).getDescription()));
            String headertype = AppStringKeys.nestedOptionalPrefix();
            if (minValue > 0 && maxValue > 0)
                if (minValue == maxValue) {
                    headertype = minname + minValue;
                    crustheadertype.setText(headertype);
                } else if (optionList1.get(0).isMandatory()) {
                    headertype = maxname + maxValue;
                    crustheadertype.setText(headertype);
                } else {
                    headertype = maxname + maxValue;
                    crustheadertype.setText(AppStringKeys.nestedOptionalPrefix() + headertype);
                }
            else if (minValue > 0) {
                headertype = minname + minValue;
                sizeheadertype.setText(headertype);
            } else if (maxValue > 0) {
                if (optionList1.get(0).isMandatory()) {
                    headertype = maxname + maxValue;
                    sizeheadertype.setText(headertype);
                } else {
                    headertype = maxname + maxValue;
                    sizeheadertype.setText(AppStringKeys.nestedOptionalPrefix() + headertype);
                }
            } else if (optionList1.get(0).isMandatory())
                sizeheadertype.setText(minname + LogStrings.mandatorySuffix());
            else
                sizeheadertype.setText(ConstantStrings.defaultHeader());
            // This adapter also receives the nested group and the child index, so it can show the
            // nested pick.
            homeModifierAdapter2 = new HomeModifierAdapter(HomeModifierActivity.this, updatesubData, optionList1, HomeModifierActivity.this, isCaloriesEnabled, isItemNameEnabled, isSpecialInsEnabled, width, height, ConstantStrings.nestedItemType(), new VisibilityChangeListener() {
                @Override
                public void onButtonChangeListener(boolean show) {
                    checkIfModifiersAvailable(optionList1);
                    buttonVisibilitySetting(show && isModifiersAvailable);
                }
            }, isEditItemForOLO, itemQuantityRecyclerView2, 0, submodifierGroup, childIndex, HomeModifierActivity.this);
            size_layout.setVisibility(View.VISIBLE);
            itemQuantityRecyclerView.setVisibility(View.GONE);
            itemQuantityRecyclerView2.setVisibility(View.VISIBLE);
            itemQuantityRecyclerView2.setLayoutManager(new GridLayoutManager(HomeModifierActivity.this, 2));
            itemQuantityRecyclerView2.setAdapter(homeModifierAdapter2);
            checkIfModifiersAvailable(optionList1);
            // Here an OlO edit alone, or a default selection, is enough to turn the buttons on.
            buttonVisibilitySetting(homeModifierAdapter2.buttonVisibilityFunction() || isEditItemForOLO || homeModifierAdapter2.containDefalutSelection());
        } catch (Exception e) {
            String err = "" + e.toString();
            Log.e(BasketKeys.errorTagSecond(), err);
            e.printStackTrace();
        }
    }
    private void checkIfModifiersAvailable(ArrayList<OptionGroup> optionList1) {
        // The flag is not reset first, so with no checked option it keeps its previous value. A
        // checked option with nested groups sets it and ends that group's scan; a checked option
        // with null modifiers clears it; an empty nested list leaves it unchanged.
        if (optionList1 != null) {
            for (int i = 0; i < optionList1.size(); i++) {
                if (optionList1.get(i).getOptions()!=null)
                for (int j = 0; j < optionList1.get(i).getOptions().size(); j++) {
                    if (optionList1.get(i).getOptions().get(j).getChecked().equalsIgnoreCase("true")) {
                        if (optionList1.get(i).getOptions().get(j).getModifiers() != null)
                        {
                            if( optionList1.get(i).getOptions().get(j).getModifiers().size() > 0){
                                isModifiersAvailable = true;
                                break;
                            }
                        } else {
                            isModifiersAvailable = false;
                        }
                    }

                }
            }
        }
    }

    private void disclaimerLayout(ArrayList<OptionGroup> optionList) {
        // Always shows the second disclaimer block, with the stored disclaimer and the service-fee
        // text, and hides the first block.
        linearLayoutdisclaimer.setVisibility(View.GONE);
        linearLayoutdisclaimer1.setVisibility(View.VISIBLE);

        disclaimerDescText1.setText(disclaimerDes);
        disclaimerDescText2.setText(getResources().getString(R.string.additional_service_fees_disclaimer));
    }

    public void AddItemCountToAdapter(int groupParentPosition, int childPosition,
                                      int count, String type, int isDefaultSelectAll, int d) {

        // Called by the extras adapter when a sub-item count changes; d is the change that the
        // adapter reports.
        int itemAdded = 0;
        List<SubItems> data = new ArrayList<>();

        int sum = 0;
        // For the quantity-sum type, the rounded quantities of the group are added up together
        // with d.
        if (type.equalsIgnoreCase(AppStringKeys.quantitySumType())) {
            for (int i = 0; i < groupItems.getSelectionGroups().get(groupParentPosition).getSubItems().size(); i++) {
                sum += Math.round(Float.parseFloat(groupItems.getSelectionGroups().get(groupParentPosition).getSubItems().get(i).getQuantity()));
            }
            sum += d; itemAdded = sum;
        }
        String strToInt = String.valueOf(count);
        int intCurGQ = groupItems.getSelectionGroups().get(groupParentPosition).getCurrentQuantity();
        System.out.println(BasketKeys.countLogPrefix() + intCurGQ + LogStrings.separator() + count + LogStrings.separator() + d);

        if (type.equals(AppStringKeys.quantitySumType())) {
            // A sum above the group maximum times isDefaultSelectAll is refused: the current
            // quantity is set to the sum without d, and the sub-item keeps its count. For example,
            // maximum 5, multiplier 2, existing 9 and d 2 give 11, which is over 10, so the
            // current quantity becomes 9.
            if (sum > Math.round(Float.parseFloat(groupItems.getSelectionGroups().get(groupParentPosition).getMaxQuanity())) * isDefaultSelectAll) {
                groupItems.getSelectionGroups().get(groupParentPosition).setCurrentQuantity(itemAdded - d);
            } else {
                groupItems.getSelectionGroups().get(groupParentPosition).setCurrentQuantity(itemAdded);
                groupItems.getSelectionGroups().get(groupParentPosition).getSubItems().get(childPosition).setQuantity(strToInt);
            }
        } else {
            // Other types take the new count and subtract d from the current quantity: current 3
            // and d 1 give 2.
            groupItems.getSelectionGroups().get(groupParentPosition).getSubItems().get(childPosition).setQuantity(strToInt);
            groupItems.getSelectionGroups().get(groupParentPosition).setCurrentQuantity(intCurGQ - d);
        }

        System.out.println(KeyStrings.logPrefix() + groupItems.getSelectionGroups().get(groupParentPosition).getCurrentQuantity());
        // The extras adapter must exist; it redraws with the new counts.
        cateringModifiersExtrasAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first.
        super.onBackPressed();
        // Records the "flow" flag in "MySharedPref", which setLayoutVisibilty reads.
        if (optionList != null) {
            SharedPreferences shared;
            shared = getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            editor.putBoolean("flow", true);
            editor.commit();
        }

        // An MM edit also finishes explicitly.
        if(isEditItem){
            finish();
        }
    }

    private void setDefaultValueForQuantity() {
        // Zeroes every positive sub-item quantity and its group's current quantity, then every
        // item's groups and sub-items. groupItems must have both lists.
        for (int i = 0; i < groupItems.getSelectionGroups().size(); i++) {

            for (int j = 0; j < groupItems.getSelectionGroups().get(i).getSubItems().size(); j++) {

                int value = Math.round(Float.parseFloat(groupItems.getSelectionGroups().get(i).getSubItems().get(j).getQuantity()));
                if (value > 0) {
                    groupItems.getSelectionGroups().get(i).getSubItems().get(j).setQuantity(KeyStrings.resetQuantity());
                    groupItems.getSelectionGroups().get(i).setCurrentQuantity(0);

                }
            }
        }
        for (int i = 0; i < groupItems.getItems().size(); i++) {
            for (int l = 0; l < groupItems.getItems().get(i).getSelectionGroups().size(); l++) {
                groupItems.getItems().get(i).getSelectionGroups().get(l).setCurrentQuantity(0);
                for (int j = 0; j < groupItems.getItems().get(i).getSelectionGroups().get(l).getSubItems().size(); j++) {
                    groupItems.getItems().get(i).getSelectionGroups().get(l).getSubItems().get(j).setQuantity(KeyStrings.resetQuantity());
                }
            }
        }
    }

    private void setDefaultValueForAllQuantity() {
        // Zeroes only the top-level selection groups; it runs before the returned item replaces
        // its copy.
        for (int selectionGroupCount = 0; selectionGroupCount < groupItems.getSelectionGroups().size(); selectionGroupCount++) {
            for (int subItemCount = 0; subItemCount < groupItems.getSelectionGroups().get(selectionGroupCount).getSubItems().size(); subItemCount++) {
                if (Math.round(Float.parseFloat(groupItems.getSelectionGroups().get(selectionGroupCount).getSubItems().get(subItemCount).getQuantity())) > 0) {
                    groupItems.getSelectionGroups().get(selectionGroupCount).getSubItems().get(subItemCount).setQuantity(AppStringKeys.resetQuantity());
                    groupItems.getSelectionGroups().get(selectionGroupCount).setCurrentQuantity(0);
                }
            }
        }
    }

    private boolean buttonVisibilityFunctionFromActivity() {

        // Reads the first group's limits, treating unparseable text as 0, and asks the main
        // adapter whether the choices fit. An empty list gives true.
        if (optionList != null && optionList.size() > 0) {
            int minSelected = 0;
            int maxSelected = 0;
            OptionGroup optionGroup = optionList.get(0);
            boolean isMandatory = optionGroup.isMandatory();
            if (optionList.get(0).getMinSelects() != null && !TextUtils.isEmpty(optionList.get(0).getMinSelects())) {
                String miniSelects = optionGroup.getMinSelects();
                if (!TextUtils.isEmpty(miniSelects)) {
                    try {
                        minSelected = Integer.parseInt(miniSelects);
                    } catch (Exception e) {
                        minSelected = 0;
                    }
                }
            }
            if (optionList.get(0).getMaxSelects() != null && !TextUtils.isEmpty(optionList.get(0).getMaxSelects())) {
                String maxSelects = optionGroup.getMaxSelects();
                if (!TextUtils.isEmpty(maxSelects)) {
                    try {
                        maxSelected = Integer.parseInt(maxSelects);
                    } catch (Exception e) {
                        // an unparsable maximum stays 0
                    }
                }
            }
            return homeModifierAdapter1.checkModifierSelectedOptions(minSelected, maxSelected, isMandatory, 0, optionList.size());
        }

        return true;
    }

    public void showSingleButtonAlertDialog(Object object, String title, String message1, String message2, String buttonText, SingleButtoDialogListener singleButtonDialogListener) {
        LayoutInflater inflater;
        inflater = LayoutInflater.from(this);

        // message1 is set but hidden, and message2 is the text shown. The dialog is kept in
        // alertDialog so the button can dismiss it, and a later call replaces it.
        View layout = inflater.inflate(R.layout.custom_single_alertpop, null, false);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.dialogFragmentStyle);

        TextView textView = layout.findViewById(R.id.oops_text);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, textView);
        textView.setText(message1);
        textView.setVisibility(View.GONE);
        TextView explanation_text = layout.findViewById(R.id.explanation_text);
        explanation_text.setText(message2);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, explanation_text);
        TextView confirm_btn = layout.findViewById(R.id.confirm_btn);
        confirm_btn.setText(buttonText);
        confirm_btn.setOnClickListener(v -> {
            alertDialog.dismiss();
            if (singleButtonDialogListener != null)
                singleButtonDialogListener.onConfirmCliced(object, title);
        });
        builder.setView(layout);
        alertDialog = builder.create();
        // Only the button closes the dialog.
        alertDialog.setCancelable(false);
        if (alertDialog.getWindow() != null) {
            // Sets the window's alpha to 0.9 on its attribute object.
            WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
            lp.alpha = 0.9f;
        }
        alertDialog.show();

    }

    public void showDoubleButtonAlertDialog(Object object, String message, String title, String message2, String positiveName,
                                            String negativeName, SingleButtoDialogListener singleButtonDialogListener) {


        // The listener must be non-null, because both buttons call it directly after dismissing.
        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(R.layout.custom_double_popup_alert, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogFragmentStyle);

        builder.setView(dialogView);

        TextView confirm_btn = dialogView.findViewById(R.id.confirm_btn);
        TextView cancel_btn = dialogView.findViewById(R.id.cancel_btn);
        confirm_btn.setText(positiveName);
        cancel_btn.setText(negativeName);
        TextView oops_text = dialogView.findViewById(R.id.oops_text);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, oops_text);
        oops_text.setText(title);
        oops_text.setVisibility(View.VISIBLE);
        AppUtil.setADALabelWithRoleAndHeading(confirm_btn, "Double Tap to " + confirm_btn.getText().toString(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(cancel_btn, "Double Tap to " + cancel_btn.getText().toString() + " and return to order", "", false);

        confirm_btn.setOnClickListener(v -> {
            deleteConfirmationDialog.dismiss();
            singleButtonDialogListener.onConfirmCliced(object, message);
        });

        TextView explanation_text = dialogView.findViewById(R.id.explanation_text);
        explanation_text.setText(message2);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, explanation_text);

        cancel_btn.setOnClickListener(v -> {
            deleteConfirmationDialog.dismiss();
            singleButtonDialogListener.onCancellCliced(object, message);

        });

        // Kept in deleteConfirmationDialog for the button handlers, and shown only when a window
        // exists.
        deleteConfirmationDialog = builder.create();


        if (deleteConfirmationDialog != null && deleteConfirmationDialog.getWindow() != null) {
            deleteConfirmationDialog.setCancelable(false);

            WindowManager.LayoutParams lp = deleteConfirmationDialog.getWindow().getAttributes();
            lp.alpha = 0.9f;
            deleteConfirmationDialog.show();
        }

    }

    public void showItemClearAlertDialog(Object object, String message, String title,
                                         String message2, String positiveName,
                                         String negativeName, SingleButtoDialogListener singleButtonDialogListener) {

        // Unlike the other dialog, the listener runs before the dismiss, and confirming turns off
        // the clear-alert flag in EditFlowManager.
        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(R.layout.custom_double_popup_alert, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogFragmentStyle);
        builder.setView(dialogView);
        TextView confirm_btn = dialogView.findViewById(R.id.confirm_btn);
        confirm_btn.setText(positiveName);
        TextView oops_text = dialogView.findViewById(R.id.oops_text);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, oops_text);
        oops_text.setText(title);
        oops_text.setVisibility(View.GONE);
        confirm_btn.setOnClickListener(v -> {
            singleButtonDialogListener.onConfirmCliced(object, message);
            deleteConfirmationDialog_new.dismiss();
            EditFlowManager.getInstance().setWantToShowClearAlert(false);
        });

        TextView explanation_text2 = dialogView.findViewById(R.id.explanation_text);
        explanation_text2.setText(message2);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, explanation_text2);
        TextView cancel_btn = dialogView.findViewById(R.id.cancel_btn);
        cancel_btn.setText(negativeName);
        cancel_btn.setOnClickListener(v -> {
            singleButtonDialogListener.onCancellCliced(object, message);
            deleteConfirmationDialog_new.dismiss();

        });

        deleteConfirmationDialog_new = builder.create();
        deleteConfirmationDialog_new.setCancelable(false);
        WindowManager.LayoutParams lp = deleteConfirmationDialog_new.getWindow().getAttributes();
        lp.alpha = 0.9f;
        deleteConfirmationDialog_new.show();

    }

    public Restaurant getRestaurantObject() {
        Restaurant restaurant = null;
        // Returns null when nothing is stored or the JSON fails to parse.
        if (Utils.isRestaurantObjectAvailable()) {
            String restaurantJsonStr = Utils.getRestaurantObject();
            try {
                JSONObject jsonObject = new JSONObject(restaurantJsonStr);
                JSONArray jsonArray = jsonObject.optJSONArray(stringtable.StringTable.restaurantArrayKey());
                JSONObject json = jsonObject;
                // A wrapping array uses its first entry; otherwise the object itself is parsed,
                // according to the current provider.
                if (jsonArray != null && jsonArray.length() > 0) {
                    json = jsonArray.optJSONObject(0);
                }
                restaurant = RestaurantJSON.fromJSON(ApiProvider.getApiCurrentProvider().toString(), json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return restaurant;
    }

    @Override
    public void onCustomLoad(boolean loaderVisibility) {
        // Adapters show or hide the progress indicator through this method.
        if (loaderVisibility) {
            createProgressDialog();
        } else {
            dismissProgressDialog();
        }
    }

    @Override
    public void onCustomIntentSharing(Intent intent) {
        if (intent != null) {
            // Any shared intent starts with request code 1, so its result takes the sub-modifier
            // path in onActivityResult.
            startActivityForResult(intent, 1);
        }
    }

    public void setOptionListValues(ArrayList<OptionGroup> optionGroupList) {
        // Stores the caller's list itself rather than a copy, so changes made by either side are
        // shared.
        optionList = optionGroupList;
    }


    private void disableAddtoOrderButton() {
        // Turns off the stepper, swaps in the disabled backgrounds and the disabled add button,
        // and labels the stepper as disabled for screen readers.
        minusButtonImageView1.setClickable(false);
        quantityValueTextView1.setClickable(false);
        plusButtonImageView1.setClickable(false);
        minusButtonImageView1.setBackgroundResource(R.drawable.decrement_disabled);
        plusButtonImageView1.setBackgroundResource(R.drawable.increment_disabled);
        incrementdecrementbtn.setBackgroundResource(R.drawable.button_primary_dark_color_bg2_disable);
        quantityLayout1.setBackgroundResource(R.drawable.button_primary_dark_color_bg_disable);
        addButtonDisable.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.GONE);
        AppUtil.setADALabelWithRoleAndHeading(quantityLayout1, quantityTitleTextView1.getText().toString() + LabelText.disabledLabelInfix() + getResources().getString(R.string.disabled), "", false);

    }

    private void enableAddtoOrderButton() {
        // Reverses disableAddtoOrderButton: the stepper becomes clickable, the normal backgrounds
        // return, and the live add button replaces its disabled copy.
        minusButtonImageView1.setClickable(true);
        quantityValueTextView1.setClickable(true);
        plusButtonImageView1.setClickable(true);
        minusButtonImageView1.setBackgroundResource(R.drawable.decrement);
        plusButtonImageView1.setBackgroundResource(R.drawable.increment);
        incrementdecrementbtn.setBackgroundResource(R.drawable.button_primary_dark_color_bg2);
        quantityLayout1.setBackgroundResource(R.drawable.button_primary_dark_color_bg);
        AppUtil.setADALabelWithRoleAndHeading(quantityTitleTextView1, getResources().getString(R.string.double_tab_to) + AccessibilityText.doubleTapLabelInfix() + quantityTitleTextView1.getText().toString(), "", false);
        addButtonDisable.setVisibility(View.GONE);
        addButton.setVisibility(View.VISIBLE);
    }

    /**
     * Scroll Listener to handle UI changes during List scrolling
     */
    protected class MyScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
            // A touch scroll clears focus from the focused view, such as an edit field.
            if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == i) {
                View currentFocus = getCurrentFocus();
                if (currentFocus != null) {
                    currentFocus.clearFocus();
                }
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        }
    }

    /**
     * ProgressAsyncTask is to Load Modifier List Items
     */
    private class ProgressAsyncTask extends AsyncTask<Void, Void, Modifiers> {
        public ProgressAsyncTask() {
            // The indicator is shown as soon as the task is created, before execute.
            createProgressDialog();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Modifiers doInBackground(Void... voids) {
            Modifiers selectedItem = null;
            try {
                Type listType = new TypeToken<Modifiers>() {
                }.getType();

                // Parses and regroups the stored item off the main thread; any failure returns
                // null.
                selectedItem = (Modifiers) new Gson().fromJson(getSelectedItem(), listType);
                selectedItem = ToppingGrouper.getUpdatedToppingModifier(selectedItem);
            } catch (Exception e) {
                Log.e("ProgressAsyncTask", "" + e.toString());
                e.printStackTrace();
                selectedItem = null;
            }
            return selectedItem;
        }


        @Override
        protected void onPostExecute(Modifiers selectedItem) {
            super.onPostExecute(selectedItem);
            dismissProgressDialog();
            // On the main thread the lists are refilled in place, defaults and auto-continue
            // groups are recorded, and the buttons are recomputed; homeModifierAdapter1 must
            // exist.
            if (selectedItem != null) {
                optionList.clear();
                if (selectedItem.getOptionGroup() != null) {
                    optionList.addAll(selectedItem.getOptionGroup());
                }
                updatedOptionList.clear();
                if (selectedItem.getOptionGroup() != null) {
                    updatedOptionList.addAll(selectedItem.getOptionGroup());
                    DefaultItemManager.saveDefaultItemsInManager(selectedItem.getOptionGroup());
                    checkAutoContinueDatas(selectedItem.getOptionGroup());
                }

            }

            disclaimerLayout(optionList);
            homeModifierAdapter1.notifyDataSetChanged();
            expandAllChildView();
            checkIfModifiersAvailable(optionList);
            boolean isEnableAddToBasketButton = homeModifierAdapter1.buttonVisibilityFunction() || isEditItemForOLO || homeModifierAdapter1.containDefalutSelection();

            buttonVisibilitySetting(isEnableAddToBasketButton);

        }
    }

    public class LoadModifierDatas extends AsyncTask<Void, Void, Void> {

        /**
         * These start as null, null and false; with those values onPostExecute adds nothing and
         * shows no alert.
         */
        OptionGroup miniSelection = null;
        OptionGroup maxSelection = null;
        boolean isValid = false;
        String options = "";
        String productID = "";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            createProgressDialog();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Saves the recipient and the instruction; ids are collected only when isValid is
            // true.
            saveRecipient(getRecipientNameEditText());
            saveSpecialInstruction(getSpecialInstructionEditText());
            if (isValid) {
                options = getSelectedOptionIds(updatedOptionList);
                productID = getProductId();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dismissProgressDialog();
            String msg = "";
            // Minimum failure first, then maximum failure, then the add when valid; the messages
            // match those in getSelectedModifierDatas.
            if (miniSelection == null) {
                if (maxSelection == null) {
                    if (isValid) {
                        addProductToBasket(productID, options);
                    }
                } else {
                    msg = "Please select between ";
                    msg += TextUtils.isEmpty(maxSelection.getMinSelects()) ? "1" : maxSelection.getMinSelects();
                    msg += " to " + maxSelection.getMaxSelects() + " options for ";
                    msg += maxSelection.getDescription().toUpperCase();
                    showSingleButtonAlertDialog(null, "", "Oops", msg, "Ok", null);
                }
            } else {
                msg = "Please select minimum ";
                msg += (TextUtils.isEmpty(miniSelection.getMinSelects()) || miniSelection.getMinSelects().equalsIgnoreCase("null")) ? "1" : miniSelection.getMinSelects();
                msg += " options for ";
                msg += miniSelection.getDescription().toUpperCase();
                showSingleButtonAlertDialog(null, "", "Oops", msg, "Ok", null);
            }

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // A cancelled run still closes the indicator.
            dismissProgressDialog();
        }

    }


}
