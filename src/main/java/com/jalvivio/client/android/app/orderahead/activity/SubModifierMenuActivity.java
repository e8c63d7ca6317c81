/*
 * Shows the option groups of one menu item so the user can choose sub-modifiers, then either hands
 * the choices back to the screen that opened it or sends them to the basket API. onCreate reads
 * positions, keys and the store from the ModifierMessenger singleton, loads the groups from
 * LargeDataHandler, removes a no-customization option and picks one of four layouts from the group
 * descriptions. The field type then sends every later step (done-button validation, results from a
 * child screen, onResume) to the matching option list and adapter pair. The lists given to the
 * adapters are the same lists the activity later reads when it validates, collects ids or clears
 * selections. Done buttons finish with a result intent, the add and buy buttons build a JSON body
 * for an add or update request, and the reset button refetches modifiers and reopens
 * HomeModifierActivity from a background task. Preferences hold several values between screens,
 * such as quantity, basket id, product id and positions.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.adapter.CateringModifiersExtrasAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.SubModifierMenuAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.SubModifierMenuExpandableListAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.GroupItems;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.custommanagers.ModifierMessenger;
import com.jalvivio.client.android.app.orderahead.helper.AlertDialogInterface;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.listeners.ButtonEnableListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.json.JSONObject;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;
import androidx.recyclerview.widget.GridLayoutManager;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.custommanagers.CustomOloPreferenceManager;
import com.jalvivio.client.android.app.orderahead.helper.DefaultItemManager;
import com.jalvivio.client.android.app.orderahead.helper.LargeDataHandler;
import com.jalvivio.client.android.app.orderahead.helper.VisibilityChangeListener;
import com.jalvivio.client.android.app.util.AppUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.jalvivio.client.android.app.orderahead.adapter.SelectedItemListAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiBase;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import constants.StringTable;
import java.util.Objects;
import separators.SeparatorTable;
import com.jalvivio.client.android.app.orderahead.api.model.MetaData;
import appstrings.AppStringKeys;
import modifierstrings.ModifierStringTable;
import menustrings.MenuStringTable;
import logstrings.LogStringTable;
import basketstrings.BasketKeys;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout.LayoutParams;
import com.jalvivio.client.android.app.orderahead.custommanagers.EditFlowManager;
import labels.UiStrings;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import org.json.JSONArray;
import org.json.JSONException;
import storekeys.StoreKeys;
import com.jalvivio.client.android.app.orderahead.custominterface.SingleButtoDialogListener;
import com.jalvivio.client.android.app.orderahead.custommanagers.ToppingsUnSelectedItemManager;
import dv.GeneralStringKeys;
import app.constants.AppConstantKeys;
import app.keys.MiscKeys;
import app.logging.MiscStringKeys;
import vm.ActivityKeys;
import com.jalvivio.client.android.app.orderahead.api.model.SelectionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.SubItems;
import java.util.HashMap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import com.jalvivio.client.android.app.orderahead.api.json.CreateBasketJSON;
import com.jalvivio.client.android.app.orderahead.api.json.RestaurantJSON;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import tags.ResponseTags;
import prefs.PreferenceStrings;
import com.google.gson.Gson;
import strings.StringPool;


// Dialog helpers, the add-to-order button state handling, the option check, and the background
// task that saves the item and returns to the home modifier screen.
/**
 * This activity acts as its own click, network, edit-flow, button-enable, alert and intent-loader
 * callback, so those events arrive on the instance.
 * <p>
 * Screen for choosing sub-modifiers of a menu item. Its input comes from ModifierMessenger and
 * from lists handed over by integer keys through LargeDataHandler. The descriptions of the loaded
 * groups decide which of four layouts is shown.
 * <p>
 * Title         : SubModifierMenuActivity
 * <p>
 * Description   : Activity for the modifier menu flow of a product.
 * <p>
 * Activity that shows the option groups for a sub-modifier in one of several layouts. It also
 * serves as the listener and callback target for its own adapters, for edit flow, for button
 * enabling and for dialogs.
 * <p>
 * Screen for choosing sub-modifiers of an item. One click handler serves every button, and the
 * field type picks which adapter checks the toppings: 1 uses subModifierMenuAdapter, 2 and 3 use
 * the expandable adapter, and 4 uses subModifierMenuAdapter1. Any other type makes the done
 * buttons do nothing.
 * <p>
 * Screen that shows sub-modifier choices and handles the results coming back from the screen it
 * opens with request code 1; the field type decides which list and adapter pair takes each result.
 * <p>
 * Screen for choosing sub-modifiers of a menu item. The value of type decides which list and
 * adapter pair is used. Type 1 pairs optionList with subModifierMenuAdapter. Type 2 pairs
 * optionList with the expandable adapter. Type 3 pairs optionList1 with the expandable adapter.
 * Type 4 pairs optionList2 with subModifierMenuAdapter1.
 */
public class SubModifierMenuActivity extends FragmentActivity implements View.OnClickListener, NetworkListener, EditFlowListener, ButtonEnableListener, AlertDialogInterface, CustomIntentLoader {
    /**
     * Public extra-key names. Inside this class finishWithData and onActivityResult write and read
     * the same texts as literals rather than through these constants, so renaming a constant here
     * does not change what this screen sends or reads.
     */
    public static final String STORE_ARG = "Store";
    public static final String MENU_NAME_ARG = "MenuName";
    public static final String OPTIONS_GROUPS_ARG = "OptionsGroup";
    public static final String OPTIONS_LIST_ARG = "OptionsList";
    public static final String SELECTION_GROUP_ID_ARG = "SelectedGroupID";
    public static final String SELECTION_CHILD_ID_ARG = "SelectedChildID";
    public static final String OPTIONS_GROUPS_POSITION_ARG = "OptionsGroupPosition";
    public static final String OPTIONS_GROUPS_CHILD_POSITION_ARG = "OptionsGroupChildPosition";
    public static final String OPTIONS_GROUPS_FULL_LIST_ARG = "OptionsGroupFullList";
    public static final String ANY_ITEM_SELECTED_ARG = "AnyItemSelected";
    public static final String IS_MULTI_SELECTION_ENABLE_ARG = "isMultiSelectionEnable";
    /**
     * Same text as the literal that checkMetaDataArray1 compares against. checkMetaDataArray and
     * checkMetaDataArray2 instead compare against keys from MenuStringTable, so changing this
     * constant alone changes none of the three checks.
     */
    public static final String autoContinueKeyValue = "apps-auto-continue";
    /**
     * Names of the JSON fields for the add or update basket request. addProductToBasket writes the
     * same names as literals, so these private constants are not what the request body is built
     * from.
     */
    private static final String CHOICE_CUSTOM_FIELDS = "choicecustomfields";
    private static final String TAG = "OrderApp";
    private static final String PRODUCT_ID = "productid";
    private static final String SPECIAL_INSTRUCTIONS = "specialinstructions";
    private static final String RECIPIENT = "recipient";
    private static final String QUANTITY = "quantity";
    /**
     * Result code that finishWithData and finishWithNullData pass to setResult. When this screen
     * opens itself with request code 1, onActivityResult tells the two cases apart by whether the
     * data intent is null, not by this code.
     */
    public static final int OPTIONS_GROUPS_RESULT = 1;
    public static final int OPTIONS_GROUPS_RESULT_STAY = 9;
    public static final int OPTIONS_GROUPS_BACK_RESULT = 0;
    /**
     * Preference key names. getSelectedItem, getSpecialInstruction and getBasketId read the same
     * texts as literals. saveSelectedItem writes through PreferenceStrings.selectedItemKey instead
     * of SELECTED_ITEM.
     */
    private static final String SELECTED_ITEM = "SelectedItem";
    private static final String SPECIAL_INSTRUCTION_ARG = "SpecialInstruction";
    private static final String STORE_ID = "StoreId";
    private static final String BASKET_ID = "BasketID";
    private static final String OPTIONS = "options";
    /**
     * This is static, so one value is shared by every instance of this screen and lasts as long as
     * the process, even across recreation of the activity.
     *
     * Static, so the value is shared by every instance of this screen and outlives any single one.
     */
    public static boolean RESET_CUSTOMIZE = false;
    public String gettitlename;
    /**
     * Positions received from ModifierMessenger in onCreate. finishWithData sends them back in the
     * result, and finishWithNullData stores them under the preference keys groupPosition and
     * childPosition, which onActivityResult reads when a child returns no data.
     */
    int groupPosition = 0, childPosition = 0;
    /**
     * Positions set by group_child. They differ from the pair above only by case and are used by
     * the edit button and by the merge loop of the add and buy path, where groupposition picks the
     * nested group and childposition the option to mark checked.
     */
    int groupposition = 0, childposition = 0;
    /**
     * alertDialog is overwritten by each single-button dialog and dismissed from that dialog's
     * button. deleteConfirmationDialog_new holds the clear confirmation built by
     * showItemClearAlertDialog.
     */
    AlertDialog alertDialog, deleteConfirmationDialog_new;
    /**
     * Item details read first from preferences and then overwritten by intent extras in onCreate.
     * ProgressAsyncTask forwards them to HomeModifierActivity after a reset.
     */
    String selectedMenuDescription, selectedMenuName, selectedMenuId, selectedMenuImageUrl, selectedItemCalories,
            selectedItemPrice, disclaimerDes, disclaimerDes1;
    /**
     * Items split out of the checked option's modifier names by setLayoutVisibilty. The field is
     * null until that method first runs; after that it is non-null, because splitting even an
     * empty string yields a one-element array. The info popup reads its length directly.
     */
    String[] selected_items;
    private RecyclerView recyclerView, recyclerView1;
    private Button addItemButton;
    private Button buyNowButton;
    private Button resetButton;
    private LinearLayout actionButtonsLinearLayout;
    private TextView slideMenuTitleTextView;
    TextView show_items;
    private ImageView slideMenuImageView, slideMenuspoonImageView;
    /**
     * Store from ModifierMessenger. It is passed on to the basket and menu screens and saved as
     * JSON by ProgressAsyncTask.
     */
    private Store store;
    private RelativeLayout slideMenuLayout;
    /**
     * submenu
     *
     * Submenu
     */
    private SubModifierMenuAdapter subModifierMenuAdapter, subModifierMenuAdapter1;
    /**
     * These are sets of Long, so the same ID added twice is kept once. Lookups compare by numeric
     * value.
     *
     * Group ids for which making a choice triggers the add-item button right away; each set pairs
     * with the option list of the same suffix.
     */
    private Set<Long> autoContinueDatas = new HashSet<>();
    private Set<Long> autoContinueDatas1 = new HashSet<>();
    private Set<Long> autoContinueDatas2 = new HashSet<>();
    /**
     * Ids from ModifierMessenger, kept at 0 when the messenger returns null. selectedGroupID is
     * passed to the Utils min and max checks in isValidForMandatoryFields.
     */
    long selectedGroupID = 0, selectedChildID = 0;
    /**
     * Read from ModifierMessenger and returned unchanged in the result intent of finishWithData.
     */
    boolean isMultiSelectionEnable = false;
    /**
     * Created on first use by createProgressDialog and set back to null by dismissProgressDialog,
     * so each load after a dismiss builds a fresh dialog. It is used only when isgifavailable is
     * false.
     */
    private ProgressDialog mProgressDialog;
    private ExpandableListView expandableListView;
    /**
     * Expandable list adapter
     */
    private SubModifierMenuExpandableListAdapter subModifierMenuExpandableListAdapter;
    /**
     * These lists start out empty rather than null, so they can be iterated before anything fills
     * them.
     *
     * optionList is used with types 1 and 2, optionList1 with type 3 and optionList2 with type 4;
     * type 2 also reads optionList2 for its auto-continue check.
     *
     * List option groups.
     */
    private List<OptionGroup> optionList = new ArrayList<>(), preOptionGroupList = new ArrayList<>();
    /**
     * optionList1 is filled from optionList for type 3 in onCreate and cleared and refilled by
     * customize_left_right. preOptionGroupList1 is replaced there by whatever LargeDataHandler
     * returns for the updated key, which may be null.
     */
    private List<OptionGroup> optionList1 = new ArrayList<>(), preOptionGroupList1 = new ArrayList<>();
    private List<OptionGroup> optionList2 = new ArrayList<>(), preOptionGroupList2 = new ArrayList<>();
    /**
     * Ids gathered by getSelectedOptionIds and findSelectedAndDefaultItemIds. The list is cleared
     * at the start of each getSelectedOptionIds call, so it only holds the ids of the latest add
     * or buy request.
     */
    private List<String> selectedIds = new ArrayList<>();
    /**
     * Layout chosen in onCreate: 1 uses the grid in recyclerView, 2 and 3 use the expandable list,
     * and 4 uses the single-column grid in recyclerView1. It stays 0 only when no option groups
     * were loaded.
     *
     * 1 = optionList with subModifierMenuAdapter, 2 = optionList with the expandable adapter, 3 =
     * optionList1 with the expandable adapter, 4 = optionList2 with subModifierMenuAdapter1; any
     * other value leaves results unhandled.
     */
    private int type = 0;
    /**
     * Flow name from ModifierMessenger. Comparing it to HomeModifierActivity.EDIT_FLOW decides
     * whether the groups are loaded as stored or first passed through DefaultItemManager, and it
     * also turns the add button on in the initial checks.
     */
    String flowType = "";
    /**
     * Checked Whole-style option found in onCreate, onActivityResult or the edit click. It stays
     * null when no such option was found; the info popup then shows the default title, and the
     * edit call receives null.
     */
    private Option whole_option;

    /**
     * Created on first use by getApiServiceObj with this activity as both context and listener, so
     * responses come back to onResponse and onError. makeCreateBasketID uses this field directly.
     */
    ApiService apiService;
    /**
     * The Group items.
     */
    GroupItems groupItems;
    /**
     * Basket product id from the intent. addProductToBasket sends it with the update request, and
     * finishWithData and ProgressAsyncTask pass it on.
     */
    private String editProductIdForReset;
    /**
     * Main preference store, taken from CustomOloPreferenceManager in onCreate. It holds screen
     * size, quantity, basket and product ids, cached option groups and list positions.
     */
    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
    /**
     * Second preference helper. In this class it is only used in onResume, to read and clear the
     * TypeFour flag.
     */
    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager preferencesManagernew;
    /**
     * Loading dialog used when isgifavailable is true. dismissProgressDialog sets it to null and
     * createProgressDialog builds a new one when it is null.
     */
    protected Dialog gifDialog;
    /**
     * Set once in initializeViews from AppUtil.isGifAvaialble. It decides whether gifDialog or
     * mProgressDialog is shown while a request runs.
     */
    boolean isgifavailable;
    ModifierMessenger modifierMessenger;
    /**
     * JSON body built by addProductToBasket and passed to either the update or the add-product
     * request.
     */
    JSONObject jsonObjectOLO;
    ImageView edit_item_button, info_item_button, plusButtonImageView1, minusButtonImageView1;
    TextView more_item_textView, quantityValueTextView1, quantityTitleTextView1, resetTextView1;
    LinearLayout  go_to_right, quantityLayout1, crust_layout, crust_layout1, crust_layout2;
    TextView crustheader, crustheader1, crustheader2, crustheadertype, crustheadertype1;
    TextView go_right_TextView1, back_left_TextView1, done_custom_TextView1, disclaimerHeaderText, disclaimerDescText, disclaimerDescText1;
    LinearLayout back_left_custom, done_custom, reset_all_custom, addButton, addButtonDisable,item_detail_layout,left_right_layout;
    /**
     * From the intent extra of the same name. When true, addProductToBasket sends an update
     * request for editProductIdForReset instead of adding a new product; the flag is also passed
     * to the next screen.
     */
    private boolean isEditItemForOLOReset = false;
    AlertDialog deleteConfirmationDialog;
     /**
      * Screen size in pixels, read from preferences. setDynamicValues and the popup scale all
      * their margins and sizes from these two values, so they must be read before those methods
      * run.
      */
     int width;
    int height;
    /**
     * Label from the intent extra CostOverrideLabel, passed on to BasketActivity by
     * showBasketScreen.
     */
    String specialCostOverrideLabel;
    /**
     * Bounds from integer resources. The plus and minus buttons also use minQuantityValue as the
     * step size, so a minimum of 1 changes the quantity by 1 per tap.
     */
    int minQuantityValue,maxQuantityValue, quantityValue;
    LinearLayout done_customize,incrementdecrementbtn;
    TextView subCategoryNameTextView;
    /**
     * Name of the previous menu from ModifierMessenger. In the type 1 single-option case its
     * whitespace-free form decides whether the left-half, right-half or done controls are shown.
     */
    String prevselectedMenuName;
    /**
     * Title of this screen. functionality removes tab characters from it, and its whitespace-free
     * form picks the left and right navigation layout at the end of onCreate.
     */
    String menuName;
    private boolean isModifiersAvailable = false;
    LinearLayout desclaimerLayout;
    /**
     * Limits of the first option group, parsed in onCreate. They are used only to choose the text
     * of crustheadertype.
     */
    int minSelection = 0, maxSelection = 0;
    CateringModifiersExtrasAdapter cateringModifiersExtrasAdapter;
    /**
     * Intent extra key. When it is non-null, the reset button's visibility follows selected_items,
     * the detail layout and RESET_CUSTOMIZE; setLayoutVisibilty also picks its branch from it.
     */
    String Keyvalue;
    /**
     * Builds the screen in a fixed order: views and sizes first, then the input from
     * ModifierMessenger and LargeDataHandler, then the layout type and its adapter, then the
     * navigation buttons chosen from menuName, and last the edit-flow restore of the Whole option.
     * Each later step reads fields filled by the earlier ones.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must come before setContentView; Android throws when a window feature is requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_sub_modifier_menu);
        // Starts an empty id list for this instance before any selection is collected.
        selectedIds = new ArrayList<>();

        SharedPreferences isFlowChange = getSharedPreferences("MySharedPref",
                Context.MODE_PRIVATE);
        // Retrieve the value
        boolean flow = isFlowChange.getBoolean("flow", false);

        preferencesManagernew =new com.jalvivio.client.android.app.orderahead.helper.PreferencesManager(getApplicationContext());
        // Creates the singleton if it is absent, so the getInstance call below returns an object
        // rather than null.
        if(CustomOloPreferenceManager.getInstance() == null) {
            CustomOloPreferenceManager.createInstance(this);
        }
        myPref = CustomOloPreferenceManager.getInstance().getSharedPreferences();

        // Screen size has to be in the fields before setDynamicValues runs, since every size there
        // is a fraction of these values.
        height = myPref.getIntValue("ScreenHeight");
        width = myPref.getIntValue("ScreenWidth");
        selectedMenuId=myPref.getStringValue("productid");
        selectedMenuName = myPref.getStringValue("MenuName");
        selectedItemPrice = myPref.getStringValue("ItemPrice");
        selectedMenuDescription = myPref.getStringValue("MenuDescription");
        selectedItemCalories = myPref.getStringValue("ItemCalories");

        // Views must be bound before the next line sets the quantity text and before
        // setDynamicValues, changeFontType and setOnClickListeners use them.
        initializeViews();

        quantityValueTextView1.setText(myPref.getStringValue("quantity"));

        // Extras overwrite the preference values read above. getStringExtra returns null for an
        // extra that is not present, so a missing extra replaces the stored value with null.
        if (getIntent().getExtras() != null) {
            Keyvalue = getIntent().getExtras().getString("key");
            isEditItemForOLOReset = getIntent().getBooleanExtra("isEditItemForOLOReset",false);
            editProductIdForReset = getIntent().getStringExtra("editProductIdForReset");
            selectedItemPrice = getIntent().getStringExtra("itemprice");
            selectedMenuDescription = getIntent().getStringExtra("MenuDescription");
            selectedMenuName = getIntent().getStringExtra("MenuName");
            selectedMenuImageUrl = getIntent().getStringExtra("BackgroundImageUrl");
            specialCostOverrideLabel = getIntent().getStringExtra("CostOverrideLabel");
            Log.d("xxxx",  "xxxx"+Keyvalue);
            Log.e("isEditItemForOLOReset",  ""+isEditItemForOLOReset);
            Log.e("editProductIdForReset",  ""+editProductIdForReset);
        }

        // Layout sizing, fonts, header icon visibility and click wiring, in that order, after the
        // views exist.
        setDynamicValues();
        changeFontType();
        updatedMenuVisibility();
        setOnClickListeners();

        // Singleton that carries positions, ids, list keys and the store from the opening screen
        // into this one.
        modifierMessenger = ModifierMessenger.getInstance();

        // Builds the gif loading dialog up front; createProgressDialog shows it when a gif is
        // available.
        gifDialog = AppUtil.showValidSelectionDialog(this);

        // Parsed from the stored restaurant JSON; null when nothing is stored or parsing fails,
        // which leaves isShowCalories false.
        Restaurant restaurantObject = getRestaurantObject();


        // These three list views are bound here rather than in initializeViews. Each layout branch
        // below makes one of them visible and hides the others.
        expandableListView = findViewById(R.id.subCategoryRecyclerView);

        recyclerView = findViewById(R.id.subCategoryRecyclerView1);

        recyclerView1 = (RecyclerView) findViewById(R.id.subCategoryRecyclerView2);
        subCategoryNameTextView = findViewById(R.id.subCategoryNameTextView);
        quantityTitleTextView1=(TextView)findViewById(R.id.quantityTitleTextView1);

        // Calories are shown only when the restaurant exists and its flag is Boolean.TRUE; a null
        // flag counts as false.
        boolean isShowCalories = false;
        if (restaurantObject != null && restaurantObject.getShowCalories() != null && restaurantObject.getShowCalories()) {
            isShowCalories = true;
        }
        flowType = modifierMessenger.getFlowType();

        groupPosition = modifierMessenger.getGroupPosition();
        Log.e("getSelectedModifier_direct1", flowType+" "+groupPosition);

        childPosition = modifierMessenger.getChildPosition();

        // The messenger returns boxed values, so null means nothing was set and the field keeps
        // its default of 0.
        if(modifierMessenger.getSelectedGroupID()!= null) {
            selectedGroupID = modifierMessenger.getSelectedGroupID();
        }

        if(modifierMessenger.getSelectedChildID()!=null) {
            selectedChildID = modifierMessenger.getSelectedChildID();
        }

        menuName = modifierMessenger.getMenuName();

        prevselectedMenuName = modifierMessenger.getPrevMenuName();

        // Not used as a count here: it is the key passed to LargeDataHandler.getLargeData to fetch
        // this screen's option groups.
        int optionCount = modifierMessenger.getOptionCount();

        // Quantity limits from resources; the same minimum also serves as the plus and minus step.
        minQuantityValue = getResources().getInteger(R.integer.minQuantityValue);
        maxQuantityValue = getResources().getInteger(R.integer.maxQuantityValue);

        isMultiSelectionEnable = modifierMessenger.isMultiSelectionEnable();


        // Key for the parent screen's option groups in LargeDataHandler; they become
        // preOptionGroupList below.
        int updatedOptionGroupNumber = modifierMessenger.getUpdatedOptionGroupNumber();

        store = modifierMessenger.getStore();

        // The quantity controls and add button start disabled; the type 1 branch and the
        // checked-count check later enable them.
        disableAddtoOrderButton();
        functionality();

        // Accessibility labels combine a double-tap prefix with the current quantity title and
        // value texts, so they reflect the quantity set two steps above.
        AppUtil.setADALabelWithRoleAndHeading(quantityTitleTextView1, getResources().getString(R.string.double_tab_to)+" "+quantityTitleTextView1.getText().toString(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(minusButtonImageView1, getResources().getString(R.string.decrease_quantity), "", false);
        AppUtil.setADALabelWithRoleAndHeading(plusButtonImageView1, getResources().getString(R.string.increase_quantity), "", false);
        AppUtil.setADALabelWithRoleAndHeading(quantityValueTextView1, getResources().getString(R.string.item_quantity)+quantityValueTextView1.getText().toString(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(quantityLayout1,getResources().getString(R.string.double_tab_to)+quantityTitleTextView1.getText().toString(), "", false);

        // A non-empty list from the handler is cached in preferences; otherwise the cached copy is
        // used. Example: the parent passes three groups, which are saved; a later screen that gets
        // nothing under its key falls back to those three groups.
        preOptionGroupList = (List<OptionGroup>) LargeDataHandler.get().getLargeData(updatedOptionGroupNumber);
        if(preOptionGroupList != null && preOptionGroupList.size()!=0) {
            myPref.setPreOptionGroup(preOptionGroupList);
        }else{
            preOptionGroupList = myPref.getPreOptionGroup();

        }


        // Outside edit flow the loaded groups first go through DefaultItemManager.setDefaultItems;
        // in edit flow they are added as stored. A null result in either case only logs, leaving
        // optionList empty.
        if(!flowType.equalsIgnoreCase(HomeModifierActivity.EDIT_FLOW)) {
            if (optionList==null){
                optionList=new ArrayList<>();
            }

            List<OptionGroup> optionGroupList = (List<OptionGroup>) LargeDataHandler.get().getLargeData(optionCount);
            if (optionGroupList != null) {
                List<OptionGroup> onlyModifiedoptionGroupList = DefaultItemManager.setDefaultItems(optionGroupList);
                if (onlyModifiedoptionGroupList != null) {
                    optionList.addAll(onlyModifiedoptionGroupList);
                } else {
                    Log.e("SubModifierMenuActivity", "DefaultItemManager.setDefaultItems() returned null");
                }
            } else {
                Log.e("SubModifierMenuActivity", "LargeDataHandler.get().getLargeData(optionCount) returned null");
            }
        }
        else {
            if (optionList==null){
                optionList=new ArrayList<>();
            }
            List<OptionGroup> optionGroupList = (List<OptionGroup>) LargeDataHandler.get().getLargeData(optionCount);
            if (optionGroupList != null) {
                optionList.addAll(optionGroupList);
            } else {
                Log.e("SubModifierMenuActivity", "LargeDataHandler.get().getLargeData(optionCount) returned null in EDIT_FLOW");
            }
        }
        // Collects group ids whose metadata has the auto-continue key, before the type is chosen.
        // onActivityResult for types 1 and 2 reads this set.
        checkAutoContinueDatas(optionList);

        // The layout type follows the description of the last option group
        for (int p=0;p<optionList.size();p++) {
            // Descriptions are compared with whitespace removed and case ignored, so Customize
            // Pizza matches CustomizePizza. Example: groups described Customize and then Size end
            // with type 2, because the Size group comes last.
            if(optionList.get(p).getDescription().replaceAll("\\s", "").equalsIgnoreCase("Customize") ||
                    optionList.get(p).getDescription().replaceAll("\\s", "").equalsIgnoreCase("CustomizePizza")
            ||optionList.get(p).getDescription().replaceAll("\\s", "").equalsIgnoreCase("CustomizeMeatballs") ||
                    optionList.get(p).getDescription().replaceAll("\\s", "").equalsIgnoreCase("CustomizeCalzone")){
                type = 1;

            }
            else if(optionList.get(p).getDescription().replaceAll("\\s", "").equalsIgnoreCase("CustomizeLeftHalf") ||
                    optionList.get(p).getDescription().replaceAll("\\s", "").equalsIgnoreCase("CustomizeRightHalf") ) {
                type =3;
            }
            else if(optionList.get(p).getDescription().replaceAll("\\s", "").equalsIgnoreCase("SelectLeftHalfPizza") ||
                    optionList.get(p).getDescription().replaceAll("\\s", "").equalsIgnoreCase("SelectRightHalfPizza")||
            optionList.get(p).getDescription().replaceAll("\\s", "").equalsIgnoreCase("ChooseRightHalfPizza")|| optionList.get(p).getDescription().replaceAll("\\s", "").equalsIgnoreCase("ChooseLeftHalfPizza")) {
                 type = 4;
             }
            else
                type = 2;

            Log.d("get_value3",  optionList.get(p).getDescription()+" "+type);

        }

        // From here on optionList must hold at least one group, since get(0) is read directly. The
        // text null counts as no limit, and any other non-numeric text makes Integer.valueOf
        // throw.
        if(!TextUtils.isEmpty(optionList.get(0).getMinSelects()) &&
                !optionList.get(0).getMinSelects().equalsIgnoreCase("null")){
            minSelection = Integer.valueOf(optionList.get(0).getMinSelects());
        } else {
            minSelection = 0;
        }
        if(!TextUtils.isEmpty(optionList.get(0).getMaxSelects()) &&
                !optionList.get(0).getMaxSelects().equalsIgnoreCase("null")){
            maxSelection = Integer.valueOf(optionList.get(0).getMaxSelects());
        } else {
            maxSelection = 0;
        }
        Log.e("sssssssss------",  ""+optionList.get(0).getDescription());
        // A first group described plainly as Customize gets the word Pizza appended to both
        // headers; other descriptions are shown as they are.
        if(optionList.get(0).getDescription().replaceAll("\\s","").equalsIgnoreCase("Customize")) {
            crustheader.setText(optionList.get(0).getDescription() + " Pizza");
            crustheader1.setText(optionList.get(0).getDescription() + " Pizza");
        }
        else {
            crustheader.setText(optionList.get(0).getDescription());
            crustheader1.setText(optionList.get(0).getDescription());
        }
        // crustheader1 is drawn in the primary color regardless of the branch taken above.
        crustheader1.setTextColor(getResources().getColor(R.color.primary_color));

        // Worked cases: min 2 and max 2 give Choose only 2; min 1, max 3 and mandatory give Choose
        // up to 3; the same group not mandatory gives Optional - Choose up to 3; min 0, max 0 and
        // not mandatory give Optional.
        if(minSelection > 0 && maxSelection > 0){
            if(minSelection == maxSelection){
                crustheadertype.setText("Choose only "+minSelection);
            }else{
                if (optionList.get(0).isMandatory()) {
                    crustheadertype.setText("Choose up to " + maxSelection);
                } else {
                    crustheadertype.setText("Optional - " + "Choose up to " + maxSelection);
                }
            }
        }else if(minSelection > 0){
            // Only a minimum is set, so the text states the exact count; for example min 1 and max
            // 0 gives Choose only 1.
            crustheadertype.setText("Choose only "+minSelection);
        }else if(maxSelection > 0){
            if (optionList.get(0).isMandatory()) {
                crustheadertype.setText("Choose up to " + maxSelection);
            } else {
                crustheadertype.setText("Optional - " + "Choose up to " + maxSelection);
            }
        }else{
            // With neither limit set, a mandatory group is shown as a single required choice.
            if (optionList.get(0).isMandatory()) {
                crustheadertype.setText("Choose only 1");
            } else {
                crustheadertype.setText("Optional");
            }
        }

        // Type 1 shows the groups in the grid recyclerView with subModifierMenuAdapter over
        // optionList and keeps the quantity row visible.
        if(type == 1) {
            crust_layout1.setVisibility(View.GONE);
            ArrayList<String> names= new ArrayList<>();
            // Removes at most one option per group whose whitespace-free name is NoCustomizations
            // or Recipe:NoCustomizations. The break after the removal keeps the loop from reading
            // a shifted index.
            for(int j=0;j<optionList.size();j++){
                if(optionList.get(j).getOptions() != null) {
                    List<Option> options = optionList.get(j).getOptions();
                    for (int i=0;i<options.size();i++) {
                        Log.d("get_namee", options.get(i).getName().replaceAll("\\s",""));
                        if(options.get(i).getName().replaceAll("\\s","").equalsIgnoreCase("NoCustomizations") || options.get(i).getName().replaceAll("\\s","").equalsIgnoreCase("Recipe:NoCustomizations")){
                            optionList.get(j).getOptions().remove(i);
                            break;
                        }

                    }
                }
            }
            // The adapter receives this activity twice (as context and as listener), the
            // preference store, the screen size and the flow. Its callback routes button changes
            // into buttonVisibilitySetting; the second argument there is only written to the log.
            subModifierMenuAdapter =new SubModifierMenuAdapter(this,this, myPref, optionList, isShowCalories,width, height, flowType, new VisibilityChangeListener() {
                @Override
                public void onButtonChangeListener(boolean isEnable) {
                    buttonVisibilitySetting(isEnable,"0");

                }
            },recyclerView, type);
            // The add button starts enabled when the adapter reports it should be, in edit flow,
            // or when a default selection exists.
            boolean isAdd=subModifierMenuAdapter.buttonVisibilityFunction();

            buttonVisibilitySetting(isAdd||flowType.equalsIgnoreCase(HomeModifierActivity.EDIT_FLOW)||subModifierMenuAdapter.containDefalutSelection(),"1");

            recyclerView.setAdapter(subModifierMenuAdapter);
            // The layout manager is replaced for every group that has options, so the last such
            // group sets the column count. The extra column is added when the first group has
            // exactly one option; for example, one option gives two columns.
            for (int j=0;j<optionList.size();j++) {
                if (optionList.get(j).getOptions() != null) {
                    List<Option> options = this.optionList.get(j).getOptions();

                    if(optionList.get(0).getOptions().size() == 1) {
                        recyclerView.setLayoutManager(new GridLayoutManager(this, optionList.get(j).getOptions().size() + 1));
                    } else {
                        recyclerView.setLayoutManager(new GridLayoutManager(this, optionList.get(j).getOptions().size()));
                    }
                }
            }

            // Only the grid is shown for type 1; the expandable list and the second grid are
            // hidden.
            recyclerView.setVisibility(View.VISIBLE);

            expandableListView.setVisibility(View.GONE);
            recyclerView1.setVisibility(View.GONE);
            quantityLayout1.setVisibility(View.VISIBLE);
            crust_layout2.setVisibility(View.GONE);

            enableAddtoOrderButton();

            // At this point in onCreate selected_items is still null because setLayoutVisibilty
            // has not yet run, so the reset button follows the detail layout's current visibility.
            if(Keyvalue!=null) {
                if (selected_items == null) {
                    if(item_detail_layout.getVisibility() == View.VISIBLE){
                        reset_all_custom.setVisibility(View.VISIBLE);
                    }else{
                        reset_all_custom.setVisibility(View.GONE);
                    }
                } else {
                    reset_all_custom.setVisibility(View.VISIBLE);
                }
            }
            // Stores the current groups in preferences through setOptionexpandGroup.
            myPref.setOptionexpandGroup(optionList);

            // A first group with a single option has that option checked automatically and its
            // nested modifiers loaded one by one through customize_left_right.
            if(optionList.get(0).getOptions().size()==1) {
                optionList.get(0).getOptions().get(0).setChecked("true");
                crust_layout1.setVisibility(View.GONE);
                // Returning false leaves touch events with the list's children, so this listener
                // does not change touch handling.
                recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                    @Override
                    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

                        return false;
                    }
                });
                recyclerView.setClickable(false);
                ArrayList<Option> option = new ArrayList<>();
                // For each option with nested modifiers whose first nested group has options, the
                // modifiers are stored under a new LargeDataHandler key and customize_left_right
                // is called with that key. Each call rebuilds optionList1 and the type, so the
                // last such option decides the final state.
                for (int k=0;k<optionList.size();k++) {
                    if(optionList.get(k).getOptions()!=null) {
                        for (int l = 0; l < optionList.get(k).getOptions().size(); l++) {
                            if (optionList.get(k).getOptions().get(l).getModifiers() != null) {
                                Log.e("getModifiers",  ""+optionList.get(k).getOptions().get(l).getModifiers().size());
                                if(optionList.get(k).getOptions().get(l).getModifiers().size()>0)
                                    if(optionList.get(k).getOptions().get(l).getModifiers().get(0).getOptions()!= null){
                                    int orderId = LargeDataHandler.get().setLargeData(optionList.get(k).getOptions().get(l).getModifiers());
                                    String categoryName =  optionList.get(k).getOptions().get(l).getModifiers().get(0).getDescription();
                                    // The action text 2 is compared by customize_left_right
                                    // against its action names; the category name is the
                                    // description of the first nested group.
                                    customize_left_right(orderId, "2", categoryName,optionList,0,0);
                                }
                            }
                        }
                    }
                }

                // A previous menu for the right half shows the left and right bar without the
                // go-right button; a left-half name hides the go-back button instead; any other
                // name shows the done button.
                if(prevselectedMenuName.replaceAll("\\s","").equals("SelectRightHalfPizza") || prevselectedMenuName.replaceAll("\\s","").equals("ChooseRightHalfPizza") || prevselectedMenuName.replaceAll("\\s","").equals("CustomizeRightHalfPizza") || prevselectedMenuName.replaceAll("\\s","").equals("CustomizeRightHalf") || prevselectedMenuName.replaceAll("\\s","").equals("RightHalf")){
                    quantityLayout1.setVisibility(View.GONE);
                    reset_all_custom.setVisibility(View.VISIBLE);
                    left_right_layout.setVisibility(View.VISIBLE);
                    go_to_right.setVisibility(View.GONE);

                }else if(prevselectedMenuName.replaceAll("\\s","").equals("SelectLeftHalfPizza") || prevselectedMenuName.replaceAll("\\s","").equals("ChooseLeftHalfPizza") || prevselectedMenuName.replaceAll("\\s","").equals("CustomizeLeftHalfPizza") || prevselectedMenuName.replaceAll("\\s","").equals("CustomizeLeftHalf") || prevselectedMenuName.replaceAll("\\s","").equals("LeftHalf")) {
                    quantityLayout1.setVisibility(View.GONE);
                    reset_all_custom.setVisibility(View.VISIBLE);
                    left_right_layout.setVisibility(View.VISIBLE);
                    back_left_custom.setVisibility(View.GONE);

                }else{
                    done_customize.setVisibility(View.VISIBLE);
                    reset_all_custom.setVisibility(View.VISIBLE);
                    quantityLayout1.setVisibility(View.GONE);

                }
                // The disclaimer is hidden in the single-option case.
                desclaimerLayout.setVisibility(View.GONE);
                // onlyContainsNumbers is true only for names made of the letters a to z once
                // whitespace is removed. Example: Large Pizza gives true and the title goes
                // through flattenToAscii; 12 inch gives false and is set as is.
                if(Boolean.valueOf(onlyContainsNumbers(menuName))){
                    AppUtil.setADALabelWithRoleAndHeading(slideMenuTitleTextView, menuName, "", false);
                    slideMenuTitleTextView.setText(flattenToAscii(menuName));
                }else {
                    slideMenuTitleTextView.setText(menuName);
                }

            }

        } else if(type == 3) {
            // Type 3 works on its own list, filled here from optionList, and shows it in the
            // expandable list.
            optionList1.addAll(optionList);
            ArrayList<String> names= new ArrayList<>();
            // Same removal of one no-customization option per group as in type 1, applied to
            // optionList1.
            for(int a=0;a<optionList1.size();a++){
                if(optionList1.get(a).getOptions() != null) {
                    List<Option> options = optionList1.get(a).getOptions();
                    for (int b=0;b<options.size();b++) {
                        Log.d("get_namee0", options.get(b).getName().replaceAll("\\s",""));
                        if(options.get(b).getName().replaceAll("\\s","").equalsIgnoreCase("NoCustomizations") || options.get(b).getName().replaceAll("\\s","").equalsIgnoreCase("Recipe:NoCustomizations")){
                            optionList1.get(a).getOptions().remove(b);
                            break;
                        }

                    }
                }
            }

            // The expandable adapter also receives this activity as a further listener, the type
            // and the menu name; callbacks update the add button.
            subModifierMenuExpandableListAdapter = new SubModifierMenuExpandableListAdapter(this,this, myPref, optionList1, isShowCalories,width, height, flowType, new VisibilityChangeListener() {
                @Override
                public void onButtonChangeListener(boolean isEnable) {
                    buttonVisibilitySetting(isEnable,"2");
                }
            },type,this, menuName);
            // Same initial add-button rule as type 1, asked of the expandable adapter.
            boolean isAdd=subModifierMenuExpandableListAdapter.buttonVisibilityFunction();
            buttonVisibilitySetting(isAdd||flowType.equalsIgnoreCase(HomeModifierActivity.EDIT_FLOW)||subModifierMenuExpandableListAdapter.containDefalutSelection(),"3");
            expandableListView.setAdapter(subModifierMenuExpandableListAdapter);
            recyclerView.setVisibility(View.GONE);
            expandableListView.setVisibility(View.VISIBLE);
            recyclerView1.setVisibility(View.GONE);
            crust_layout1.setVisibility(View.GONE);
            crust_layout2.setVisibility(View.GONE);
            desclaimerLayout.setVisibility(View.GONE);
            // Type 3 hides the grids, the crust headers, the disclaimer and the item detail
            // layout.
            item_detail_layout.setVisibility(View.GONE);
        } else if(type == 2) {
            // Type 2 hides the two crust headers and shows a Customize Pizza header only for
            // titles that are not letters only.
            crust_layout.setVisibility(View.GONE);
            crust_layout1.setVisibility(View.GONE);
            if(Boolean.valueOf(onlyContainsNumbers(menuName))){
                crust_layout2.setVisibility(View.GONE);
               crustheader2.setVisibility(View.GONE);
            }else {
                crust_layout2.setVisibility(View.VISIBLE);
                crustheader2.setVisibility(View.VISIBLE);
                crustheader2.setText("Customize Pizza");
                crustheader2.setTextColor(getResources().getColor(R.color.primary_color));
            }

            // Type 2 hands optionList itself to the expandable adapter, so the adapter and the
            // later checks work on the same list.
            subModifierMenuExpandableListAdapter = new SubModifierMenuExpandableListAdapter(this,this, myPref, optionList, isShowCalories,width, height, flowType, new VisibilityChangeListener() {
                @Override
                public void onButtonChangeListener(boolean isEnable) {
                    buttonVisibilitySetting(isEnable,"4");
                }
            },type,this, menuName);
            boolean isAdd=subModifierMenuExpandableListAdapter.buttonVisibilityFunction();
            buttonVisibilitySetting(isAdd||flowType.equalsIgnoreCase(HomeModifierActivity.EDIT_FLOW)||subModifierMenuExpandableListAdapter.containDefalutSelection(),"5");
            expandableListView.setAdapter(subModifierMenuExpandableListAdapter);
            recyclerView.setVisibility(View.GONE);
            recyclerView1.setVisibility(View.GONE);
            expandableListView.setVisibility(View.VISIBLE);

            // With two or fewer groups the list gets 80 pixels of top padding.
            if(optionList!=null && optionList.size()<=2){
                expandableListView.setPadding(0,80,0,0);
            }

            desclaimerLayout.setVisibility(View.GONE);

            // recyclerView was hidden a few lines above, so in this branch the list is pinned to
            // the top of its parent.
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) expandableListView.getLayoutParams();
            if (recyclerView.getVisibility() != View.VISIBLE) {
                param.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                expandableListView.setLayoutParams(param);
            }

            // A first group described as a half shows the quantity row; any other description
            // shows the done and reset buttons.
            if(optionList.get(0).getDescription().replaceAll("\\s","").equals("LeftHalf") || optionList.get(0).getDescription().replaceAll("\\s","").equals("RightHalf") || optionList.get(0).getDescription().replaceAll("\\s","").equals("CustomizeRightHalf") || optionList.get(0).getDescription().replaceAll("\\s","").equals("CustomizeLeftHalf")){
                 quantityLayout1.setVisibility(View.VISIBLE);
            }else{
                done_customize.setVisibility(View.VISIBLE);
                reset_all_custom.setVisibility(View.VISIBLE);
            }
            item_detail_layout.setVisibility(View.GONE);


        } else if(type == 4) {
            // Type 4 loads the groups again with the same key into optionList2. There is no null
            // check here, so a null from the handler makes addAll throw.
            if (flowType.equalsIgnoreCase(HomeModifierActivity.EDIT_FLOW)) {
                optionList2.addAll((List<OptionGroup>) LargeDataHandler.get().getLargeData(optionCount));
            }else{
                optionList2.addAll(DefaultItemManager.setDefaultItems((List<OptionGroup>) LargeDataHandler.get().getLargeData(optionCount)));
            }
            // Fills autoContinueDatas2 from optionList2's metadata for the result handling of
            // types 2 and 4.
            checkAutoContinueDatas2(optionList2);
            ArrayList<String> names= new ArrayList<>();
            // Same removal of one no-customization option per group, applied to optionList2.
            for(int s=0;s<optionList2.size();s++){
                if(optionList2.get(s).getOptions() != null) {
                    List<Option> options = optionList2.get(s).getOptions();
                    for (int t=0;t<options.size();t++) {
                        Log.d("get_namee", options.get(t).getName().replaceAll("\\s",""));
                        if(options.get(t).getName().replaceAll("\\s","").equalsIgnoreCase("NoCustomizations") || options.get(t).getName().replaceAll("\\s","").equalsIgnoreCase("Recipe:NoCustomizations")){
                            optionList2.get(s).getOptions().remove(t);
                            break;
                        }

                    }
                }
            }

            // subModifierMenuAdapter1 drives the single-column grid recyclerView1 for type 4.
            subModifierMenuAdapter1 = new SubModifierMenuAdapter(this,this, myPref, optionList2, isShowCalories,width, height, flowType, new VisibilityChangeListener() {
                @Override
                public void onButtonChangeListener(boolean isEnable) {
                    buttonVisibilitySetting(isEnable,"6");
                }
            },recyclerView1, type);
            boolean isAdd=subModifierMenuAdapter1.buttonVisibilityFunction();
            buttonVisibilitySetting(isAdd||flowType.equalsIgnoreCase(HomeModifierActivity.EDIT_FLOW)||subModifierMenuAdapter1.containDefalutSelection(),"7");
            recyclerView1.setAdapter(subModifierMenuAdapter1);
            // setHasFixedSize tells the RecyclerView that adapter changes do not change its own
            // size.
            recyclerView1.setHasFixedSize(true);
            // Every group with options sets the same one-column grid, so the column count does not
            // depend on the option count.
            for (int z=0;z<optionList2.size();z++) {
                if (optionList2.get(z).getOptions() != null) {
                    List<Option> options = optionList2.get(z).getOptions();
                    recyclerView1.setLayoutManager(new GridLayoutManager(this, 1));
                }
            }
            // Only the second grid is shown for type 4.
            recyclerView1.setVisibility(View.VISIBLE);
            expandableListView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            crust_layout1.setVisibility(View.GONE);
            crust_layout2.setVisibility(View.GONE);
            desclaimerLayout.setVisibility(View.GONE);
        }

        // After the type branch, menuName picks the navigation layout. A plain RightHalf or
        // LeftHalf title only counts when optionList holds more than one group.
        if(menuName.replaceAll("\\s","").equals("SelectRightHalfPizza") || menuName.replaceAll("\\s","").equals("ChooseRightHalfPizza") || menuName.replaceAll("\\s","").equals("CustomizeRightHalfPizza") || menuName.replaceAll("\\s","").equals("CustomizeRightHalf") || (menuName.replaceAll("\\s","").equals("RightHalf") && optionList.size() > 1)){
            quantityLayout1.setVisibility(View.GONE);
            reset_all_custom.setVisibility(View.VISIBLE);
            left_right_layout.setVisibility(View.VISIBLE);
            go_to_right.setVisibility(View.GONE);
            done_customize.setVisibility(View.GONE);

        }else if(menuName.replaceAll("\\s","").equals("SelectLeftHalfPizza") || menuName.replaceAll("\\s","").equals("ChooseLeftHalfPizza") || menuName.replaceAll("\\s","").equals("CustomizeLeftHalfPizza") || menuName.replaceAll("\\s","").equals("CustomizeLeftHalf") || (menuName.replaceAll("\\s","").equals("LeftHalf") && optionList.size() > 1)) {
            // Left half: the quantity row is hidden and the bar is shown without the go-back
            // button.
            quantityLayout1.setVisibility(View.GONE);
            reset_all_custom.setVisibility(View.VISIBLE);
            left_right_layout.setVisibility(View.VISIBLE);
            back_left_custom.setVisibility(View.GONE);
            done_customize.setVisibility(View.GONE);

        } else{
            // For any other title, reset visibility follows Keyvalue and selected_items;
            // RESET_CUSTOMIZE shows the reset button once and is cleared right away.
            if(Keyvalue!=null) {
                if (selected_items == null) {
                    if(RESET_CUSTOMIZE) {
                        reset_all_custom.setVisibility(View.VISIBLE);
                        RESET_CUSTOMIZE = false;
                    }else{
                        reset_all_custom.setVisibility(View.GONE);
                    }
                }else{
                    reset_all_custom.setVisibility(View.GONE);
                }

            // Example: when group 0 holds one checked sub-option and group 1 holds another, ct
            // reaches 2 after group 1, the add button is enabled and the loop stops.
            if (optionList != null) {
                // Count checked sub-options under checked options; two or more enable the add button
                int ct = 0;
                for (int j = 0; j < optionList.size(); j++) {
                    if (optionList.get(j).getOptions() != null && optionList.get(j).getOptions().size() != 0) {

                        for (int l = 0; l < optionList.get(j).getOptions().size(); l++) {
                            if ((optionList.get(j).getOptions().get(l).getChecked().equalsIgnoreCase("true"))) {
                                if (optionList.get(j).getOptions().get(l).getModifiers() != null && optionList.get(j).getOptions().get(l).getModifiers().size() != 0) {
                                    for (int m = 0; m < optionList.get(j).getOptions().get(l).getModifiers().size(); m++) {

                                        if (optionList.get(j).getOptions().get(l).getModifiers().get(m).getOptions() != null) {

                                            for (int n = 0; n < optionList.get(j).getOptions().get(l).getModifiers().get(m).getOptions().size(); n++) {
                                                if (optionList.get(j).getOptions().get(l).getModifiers().get(m).getOptions().get(n).getChecked().equalsIgnoreCase("true")) {
                                                    ct += 1;

                                                }
                                            }
                                        }

                                    }
                                }
                            }

                        }
                    }
                    if (ct >= 2) {
                        enableAddtoOrderButton();
                        break;
                    }
                }
            }
        }
        }
        // In edit flow the checked Whole or CustomizeWhole option of a Customize group is restored
        // as whole_option and its selections are shown through setLayoutVisibilty.
        if (flowType.equalsIgnoreCase(HomeModifierActivity.EDIT_FLOW)) {

            for (int i = 0; i < optionList.size();i++) {
                if ((optionList.get(i).getDescription().replaceAll("\\s", "").equalsIgnoreCase("Customize") || optionList.get(i).getDescription().replaceAll("\\s", "").equalsIgnoreCase("CustomizePizza"))) {
                    int ct = optionList.get(i).getOptions().size();
                    for (int l = 0; l < ct; l++) {
                            List<OptionGroup> modifiers = optionList.get(i).getOptions().get(l).getModifiers();
                            if ((optionList.get(i).getOptions().get(l).getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") || optionList.get(i).getOptions().get(l).getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeWhole")) && (optionList.get(i).getOptions().get(l).getChecked().equalsIgnoreCase("true"))) {
                                whole_option = optionList.get(i).getOptions().get(l);
                                setLayoutVisibilty(optionList.get(i).getOptions().get(l), optionList.get(i).getDescription());
                                // The detail and disclaimer layouts only appear when the Customize
                                // group has more than one option.
                                if(optionList.get(i).getOptions().size()>1) {
                                    crust_layout1.setVisibility(View.VISIBLE);
                                    item_detail_layout.setVisibility(View.VISIBLE);
                                    desclaimerLayout.setVisibility(View.VISIBLE);
                                    if(item_detail_layout.getVisibility() == View.VISIBLE){
                                        reset_all_custom.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                    }
                }
            }

        }


    }

    /**
     * Shows a dialog listing the selected items of an option.
     */
    public void showselecteditems_popup(Option categoryData, String[] selected_items) {
        // Builds a modal dialog that lists the given items. selected_items must not be null, since
        // its length is read directly.
        PreferencesManager preferencesManager = new PreferencesManager(SubModifierMenuActivity.this);
        ArrayList<String> arrayList = new ArrayList<>();
        // The dialog cannot be cancelled by back or outside taps. The edit text is hidden further
        // down, so the close image is the way out.
        final Dialog dialogBuilder = new Dialog(this, R.style.AlertDialog);

        View dialogView = getLayoutInflater().inflate(R.layout.new_selected_item_list, null);

        // requireNonNull throws when the dialog has no window.
        Objects.requireNonNull(dialogBuilder.getWindow()).setGravity(Gravity.CENTER);

        dialogBuilder.setCancelable(false);


        // A transparent background lets the inflated layout draw its own shape.
        dialogBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogBuilder.setContentView(dialogView);

        // Dims the screen behind the dialog by half.
        Window window = dialogBuilder.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
        }
        // The dialog is shown before its size is set; setAttributes at the end resizes the visible
        // window.
        dialogBuilder.show();


        // The close icon is 7% of the screen width; for a width of 1080 that is 75 pixels.
        int  closePopUpImageHeightWidth = (int) ((double) width * 0.07);

        LinearLayout header_layout = dialogView.findViewById(R.id.header_layout);
        TextView tvmenutitle = dialogView.findViewById(R.id.tvmenutitle);
        TextView edit_selected_items = dialogView.findViewById(R.id.edit_selected_items);
        ImageView close_popup = dialogView.findViewById(R.id.close_image);
        RecyclerView recyclerView=dialogView.findViewById(R.id.recycler_view);

        // With no option the title falls back to the default; otherwise Validatestring applies its
        // two replacements to the option name.
        if (categoryData != null) {
            tvmenutitle.setText(Validatestring(categoryData.getName()));
        } else {
            tvmenutitle.setText(strings.StringTable.defaultTitle());
        }

        for (int i = 0; i < selected_items.length; i++) {

            arrayList.add(selected_items[i]);

        }

        // The adapter receives a copy of the items in an ArrayList together with the screen size.
        SelectedItemListAdapter selectedItemListAdapter = new SelectedItemListAdapter(this, arrayList,width,height);

        LinearLayout.LayoutParams closeImageView = (LinearLayout.LayoutParams) close_popup.getLayoutParams();
        closeImageView.height = (int) (closePopUpImageHeightWidth);
        closeImageView.width = (int) (closePopUpImageHeightWidth);
        close_popup.setLayoutParams(closeImageView);

        AppUtil.setADALabelWithRoleAndHeading(close_popup, getResources().getString(R.string.closepopup), "", false);


        close_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogBuilder.dismiss();

            }
        });


        // The edit text is hidden, yet its margins and padding are still set below.
        edit_selected_items.setVisibility(View.GONE);

        // The new DisplayMetrics is replaced at once by the resource display metrics.
        DisplayMetrics displaymetrics = new DisplayMetrics();

        displaymetrics = getResources().getDisplayMetrics();


        int screenWidth = displaymetrics.widthPixels;
        int screenHeight = displaymetrics.heightPixels;

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogBuilder.getWindow().getAttributes());


        // More than three items give a fixed height of 50.5% of the screen; fewer use wrap
        // content. For a 1920-pixel screen that is 969 pixels, and the width is 80% of the screen
        // in both cases.
        if (arrayList.size() > 3) {
            lp.width = (int) (((float) screenWidth) * 0.80f);
            lp.height = (int) (((float) screenHeight) * 0.505f);


            // Padding and width are fractions of the stored screen size; both branches set the
            // same values.
            int paddingTopBottom = (int) ((double) height * 0.0109);
            int textWidth = (int) ((double) width * 0.2481);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) edit_selected_items.getLayoutParams();
            params.setMargins(0, (int) ((double) height * 0.0224), 0, 0);
            params.width = textWidth;
            edit_selected_items.setLayoutParams(params);
            edit_selected_items.setPadding(0, paddingTopBottom, 0, paddingTopBottom);


        } else {
            lp.width = (int) (((float) screenWidth) * 0.80f);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            int paddingTopBottom = (int) ((double) height * 0.0109);
            int textWidth = (int) ((double) width * 0.2481);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) edit_selected_items.getLayoutParams();
            params.setMargins(0, (int) ((double) height * 0.0224), 0, 0);
            params.width = textWidth;
            edit_selected_items.setLayoutParams(params);
            edit_selected_items.setPadding(0, paddingTopBottom, 0, paddingTopBottom);

        }

        // Applies the width and height to the dialog that is already showing.
        dialogBuilder.getWindow().setAttributes(lp);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setAdapter(selectedItemListAdapter);

        Utils.convertTextViewFont(SubModifierMenuActivity.this, Utils.PRIMARY_FONT_TYPE, tvmenutitle, edit_selected_items);

        edit_selected_items.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
    }

    /**
     * After modifier group selection set the group and child position
     */
    public void group_child(int groupposition,int childposition){
        // Keeps the positions used later by the edit button and by the merge loop of the add and
        // buy path.
        this.groupposition=groupposition;
        this.childposition=childposition;

        // The option found here is not kept; the lookup still throws IndexOutOfBoundsException
        // when either position is outside optionList.
        Option categoryData = optionList.get(groupposition).getOptions().get(this.childposition);
    }


    /**
     * Description   : This method used to set the visibility of different controls on main and mods screen.
     *
     * @param categoryData - the option whose selected modifiers are shown
     * @param numberonly   - the title compared against "Customize"
     */
    void setLayoutVisibilty(final Option categoryData, String numberonly) {
        // Shows the names of the checked modifiers of an option and switches the detail, crust,
        // disclaimer and reset views. It also replaces the selected_items field.
        String selected_items;
        StringBuilder seloptionItemsStr = new StringBuilder();

        // Only a checked option contributes names; an unchecked one is treated as having no
        // selection.
        if (!TextUtils.isEmpty(categoryData.getChecked()) && categoryData.getChecked().equalsIgnoreCase("true")) {
            selected_items = getSelectionOptionItems(categoryData.getModifiers(), seloptionItemsStr);
        } else {
            selected_items = "";
        }

        // Worked example: five names A to E become the items; getStringWithCount gives A, B and C
        // on their own lines followed by the marker and +2 more.., and countedItems holds the
        // three names first and the more text second.
        String[] arroptionitems = splitUsingNextLine(selected_items);
        String counter = getStringWithCount(arroptionitems, selected_items);
        String[] countedItems = splitUsingDoubleComma(counter);
        // Splitting an empty string still gives a one-element array, so after this line
        // selected_items is never null.
        this.selected_items = arroptionitems;
        if (!TextUtils.isEmpty(selected_items)) {
            if (countedItems.length >= 1) {
                show_items.setText(Utils.convertUTF8ToString(countedItems[0]));

                // The whitespace-free title Customize selects the full detail branch; other titles
                // only set the subcategory name or hide the detail.
                if (numberonly.replaceAll("\\s", "").equalsIgnoreCase("Customize")){
                    crust_layout2.setVisibility(View.VISIBLE);
                    crustheader2.setText(""+categoryData.getName());
                    subCategoryNameTextView.setText(""+categoryData.getName());
                    // Without a Keyvalue the detail layout, crust_layout1, the disclaimer and the
                    // reset button are all shown.
                    if(Keyvalue==null) {
                        item_detail_layout.setVisibility(View.VISIBLE);
                        if (item_detail_layout.getVisibility() == View.VISIBLE) {

                            reset_all_custom.setVisibility(View.VISIBLE);

                        }
                        crust_layout2.setVisibility(View.GONE);
                        crust_layout1.setVisibility(View.VISIBLE);
                        reset_all_custom.setVisibility(View.VISIBLE);
                        desclaimerLayout.setVisibility(View.VISIBLE);

                        if(this.selected_items == null){
                            if (item_detail_layout.getVisibility() == View.VISIBLE) {

                                reset_all_custom.setVisibility(View.VISIBLE);

                            } else {
                                reset_all_custom.setVisibility(View.GONE);
                            }
                        }else {
                            reset_all_custom.setVisibility(View.VISIBLE);
                        }
                    }else{
                        // Letters-only titles only hide the detail; other titles also set the
                        // Customize Pizza header. crust_layout2 ends up hidden in both cases
                        // because of the line after this block.
                        if(onlyContainsNumbers(slideMenuTitleTextView.getText().toString())) {
                            item_detail_layout.setVisibility(View.GONE);


                        }else{
                            item_detail_layout.setVisibility(View.GONE);
                            crust_layout1.setVisibility(View.GONE);
                            crust_layout2.setVisibility(View.VISIBLE);
                            crustheader2.setVisibility(View.VISIBLE);
                            crustheader2.setText("Customize Pizza"
                            );
                            crustheader2.setTextColor(getResources().getColor(R.color.primary_color));
                        }
                        crust_layout2.setVisibility(View.GONE);

                    }
                }
                else{
                    if(onlyContainsNumbers(slideMenuTitleTextView.getText().toString())) {
                        item_detail_layout.setVisibility(View.GONE);
                    }else{
                    subCategoryNameTextView.setText(""+categoryData.getName());
                    item_detail_layout.setVisibility(View.GONE);
                    crust_layout1.setVisibility(View.GONE);}
                }

                // show_items takes the secondary font after its text is set.
                Utils.convertTextViewFont(getApplicationContext(), Utils.SECONDARY_FONT_TYPE, show_items);

            }

            // A second part exists only when there were more than three items; its text is stored,
            // but more_item_textView stays hidden in every branch.
            if (countedItems.length >= 2) {

                String optionaldetail = countedItems[1];
                if (optionaldetail != null && !TextUtils.isEmpty(optionaldetail)) {
                    more_item_textView.setVisibility(View.GONE);
                    more_item_textView.setText(countedItems[1]);
                    Utils.convertTextViewFont(getApplicationContext(), Utils.SECONDARY_FONT_TYPE, more_item_textView);

                } else {
                    more_item_textView.setVisibility(View.GONE);
                }

            } else {
                more_item_textView.setVisibility(View.GONE);
            }

        } else {
            // With no selected names, letters-only titles hide the detail and reset; other titles
            // show the detail, the disclaimer and reset.
            if(onlyContainsNumbers(slideMenuTitleTextView.getText().toString())){
                item_detail_layout.setVisibility(View.GONE);
                reset_all_custom.setVisibility(View.GONE);
            }else {
                item_detail_layout.setVisibility(View.VISIBLE);
                if (item_detail_layout.getVisibility() == View.VISIBLE) {


                    reset_all_custom.setVisibility(View.VISIBLE);


                }
                desclaimerLayout.setVisibility(View.VISIBLE);
                reset_all_custom.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a short summary of the selected items when there are more than three of them.
     *
     * @param arroptionitems - String[] arroptionitems
     * @param optionaldetail - String optionaldetail
     * @return the summary, or optionaldetail when there are three items or fewer
     */

    private String getStringWithCount(String[] arroptionitems, String optionaldetail) {

        //if the length of selected item parent group is more than 3 then show the more text
        StringBuilder selected_items = new StringBuilder();
        // Example: five items give the first three, each followed by a newline, then the
        // double-comma marker and +2 more..; four items give +1 more... Three or fewer items
        // return the input unchanged.
        if (arroptionitems.length > 3) {
            for (int i = 0; i < arroptionitems.length; i++) {

                if (i > 2) {

                    int a = arroptionitems.length - 3;

                    String more_item = "+" + a + " more..";
                    selected_items.append(",,").append(more_item);
                    return String.valueOf(selected_items);
                } else {
                    selected_items.append(arroptionitems[i]).append("\n");
                }
            }
        }
        return optionaldetail;
    }

    /**
     * Functions used to split a string into its selected items
     *
     * @param optionaldetail - of String datatype
     * @return String[] - of String datatype
     */
    private String[] splitUsingNextLine(String optionaldetail) {
        // The pattern comes from SeparatorTable; a null input throws.
        return optionaldetail.split(SeparatorTable.itemSplitRegex());
    }

    /**
     * Functions used to split a string ,,
     *
     * @param seloptionItemsStr - of String datatype
     * @return String[] - of String datatype
     */

    private String[] splitUsingDoubleComma(String seloptionItemsStr) {
        // String.split drops trailing empty parts, so a string without the marker gives a single
        // element.
        return seloptionItemsStr.split(",,");
    }

    /**
     * Collects the names of the checked options, including nested modifiers, into seloptionItemsStr.
     *
     * @param getChildToolingModifier - of List<OptionGroup>
     * @param seloptionItemsStr - of StringBuilder data type
     */
    private String getSelectionOptionItems(List<OptionGroup> getChildToolingModifier, StringBuilder seloptionItemsStr) {
        // Walks depth first: each checked option's name is appended before the names of its own
        // nested modifiers, and unchecked options are skipped together with everything below them.
        if (getChildToolingModifier != null) {
            for (OptionGroup toolingModifiers : getChildToolingModifier) {
                if (toolingModifiers != null) {
                    List<Option> tooloption = toolingModifiers.getOptions();

                    // Each non-null group needs a non-null options list, since it is iterated
                    // without a check.
                    for (Option optionmodifiers : tooloption) {
                        if (optionmodifiers != null) {

                            if (!TextUtils.isEmpty(optionmodifiers.getChecked()) && optionmodifiers.getChecked().equalsIgnoreCase(strings.StringTable.checkedValue())) {

                                seloptionItemsStr.append(optionmodifiers.getName());
                                seloptionItemsStr.append(SeparatorTable.itemSeparator());

                                List<OptionGroup> getNMChildToolingModifier = optionmodifiers.getModifiers();

                                //loop nested child tooling modifier
                                getSelectionOptionItems(getNMChildToolingModifier, seloptionItemsStr);

                            }

                        }
                    }
                }
            }
        }
        // Returns the whole builder, including anything the caller had already put in it.
        return String.valueOf(seloptionItemsStr);
    }

    /**
     * Creates the service once; later calls reuse it.
     */
    private ApiService getApiServiceObj() {
        if (apiService == null) {
            apiService = new ApiService(this, this, this.getClass().getSimpleName());
        }
        return apiService;
    }

    /**
     * With a network, shows the loading dialog and requests the modifiers; the response arrives in
     * onResponse under the modifiers tag. Without one, only the connection alert is shown.
     */
    public void  fetchModifierRequest(long modifierID){
        if (Utils.isNetworkAvailable(this)) { createProgressDialog();
            getApiServiceObj().getModifiersForProduct(ApiBase.APP_API_KEY,""+ modifierID);
        } else {
            Utils.showInternetConnectionAlertMsg(this );
        }
    }

    public void customize_left_right(int i, String action, String itemdesc, List<OptionGroup> optionGroups, final int groupPosition, final int childPosition) {

        // i is the LargeDataHandler key of the groups to load, and action picks one of three
        // paths: load and rebuild the layout, show the grid, or mark one option as selected.
        Log.d(ModifierStringTable.actionLogTag(), action);
        if (action.equalsIgnoreCase(MenuStringTable.loadAction())) {

            // Only logs the option names of the given group; optionList must contain
            // groupPosition.
            for (int j = 0; j < optionList.get(groupPosition).getOptions().size(); j++) {

                String optionName = optionList.get(groupPosition).getOptions().get(j).getName();
                Log.d(LogStringTable.optionNameLogTag(), optionName);
            }

            // The load path re-reads the messenger state as onCreate does, then rebuilds
            // optionList1 and the adapter for the type it works out.
            ModifierMessenger modifierMessenger = ModifierMessenger.getInstance();

            Restaurant restaurant = getRestaurantObject();
            // Calories are shown only when the restaurant exists and its flag is Boolean.TRUE.
            boolean containsCalories = restaurant != null && restaurant.getShowCalories() != null && restaurant.getShowCalories();
            modifierMessenger.getGroupPosition();
            modifierMessenger.getChildPosition();
            if (modifierMessenger.getSelectedGroupID() != null) {
                selectedGroupID = modifierMessenger.getSelectedGroupID();
            }
            selectedChildID = modifierMessenger.getSelectedChildID();
            Log.d(LogStringTable.countLogTag(), String.valueOf(modifierMessenger.getOptionCount()) + LogStringTable.countSeparator() + String.valueOf(i));
            isMultiSelectionEnable = modifierMessenger.isMultiSelectionEnable();
            int updated = modifierMessenger.getUpdatedOptionGroupNumber();
            this.store = modifierMessenger.getStore();
            functionality();


            // Both lists are emptied before the reload; preOptionGroupList1 is then replaced by
            // whatever the handler returns for the updated key.
            preOptionGroupList1.clear();
            optionList1.clear();

            preOptionGroupList1 = (List<OptionGroup>) LargeDataHandler.get().getLargeData(updated);

            // Outside edit flow the groups pass through DefaultItemManager first, as in onCreate.
            if (!flowType.equalsIgnoreCase(HomeModifierActivity.EDIT_FLOW)) {
                optionList1.addAll(DefaultItemManager.setDefaultItems((List<OptionGroup>) LargeDataHandler.get().getLargeData(i)));
            } else {
                optionList1.addAll((List<OptionGroup>) LargeDataHandler.get().getLargeData(i));
            }

            // Adds ids to autoContinueDatas1 without clearing it, so ids from earlier loads stay
            // in the set.
            checkAutoContinueDatas1(optionList1);

            // Whitespace-stripping pattern used for every name comparison in this method.
            String stripPattern = AppStringKeys.stripPattern();

            // Every group's description sets the layout type; the last group decides it.
            for (int a = 0; a < optionList1.size(); a++) {
                Log.d(ModifierStringTable.descriptionLogTag(), optionList1.get(a).getDescription());
                if (optionList1.get(a).getDescription().replaceAll(stripPattern, "").equalsIgnoreCase(AppStringKeys.detailGroupName()) || optionList1.get(a).getDescription().replaceAll(stripPattern, "").equalsIgnoreCase(MenuStringTable.detailGroupAltName())) {
                    type = 1;
                    // A detail-group description shows the detail layout and the reset button.
                    item_detail_layout.setVisibility(View.VISIBLE);
                    if (item_detail_layout.getVisibility() == View.VISIBLE) {
                        reset_all_custom.setVisibility(View.VISIBLE);
                    }
                    if (item_detail_layout.getVisibility() == View.VISIBLE) {
                        reset_all_custom.setVisibility(View.VISIBLE);
                    }
                } else if (itemdesc.equalsIgnoreCase(AppStringKeys.detailGroupName()) || itemdesc.equalsIgnoreCase(MenuStringTable.detailGroupAltName())) {
                    // The caller's item description, compared without stripping, gives type 3 when
                    // it matches a detail name.
                    type = 3;
                } else if (optionList1.get(a).getDescription().replaceAll(stripPattern, "").equalsIgnoreCase(ModifierStringTable.expandableGroupName()) || optionList1.get(a).getDescription().replaceAll(stripPattern, "").equalsIgnoreCase(BasketKeys.expandableGroupAltName())) {
                    item_detail_layout.setVisibility(View.GONE);
                    crust_layout1.setVisibility(View.VISIBLE);
                    crust_layout2.setVisibility(View.GONE);
                    type = 3;
                } else if (optionList1.get(a).getDescription().replaceAll(stripPattern, "").equalsIgnoreCase(AppStringKeys.gridGroupName()) || optionList1.get(a).getDescription().replaceAll(stripPattern, "").equalsIgnoreCase(BasketKeys.gridGroupAltName()) ||
                        optionList.get(0).getDescription().replaceAll(stripPattern, "").equalsIgnoreCase(ModifierStringTable.gridFirstGroupName()) || optionList.get(0).getDescription().replaceAll(stripPattern, "").equalsIgnoreCase(MenuStringTable.gridFirstGroupAltName())) {
                    // The grid test also matches when the first group of optionList, not
                    // optionList1, has a grid description.
                    type = 4;
                } else {
                    type = 2;
                    item_detail_layout.setVisibility(View.GONE);
                }
            }

            // The removal loop walks optionList, while the adapter below is built on optionList1.
            if (type == 1) {
                List<Option> optionlist1 = new ArrayList<>();
                for (int a = 0; a < optionList.size(); a++) {
                    if (optionList.get(a).getOptions() != null) {
                        optionlist1 = optionList.get(a).getOptions();

                        for (int b = 0; b < optionlist1.size(); b++) {
                            Log.d(MenuStringTable.optionLogTag(), optionlist1.get(b).getName().replaceAll(stripPattern, ""));
                            if (optionlist1.get(b).getName().replaceAll(stripPattern, "").equalsIgnoreCase(ModifierStringTable.removedOptionName()) || optionlist1.get(b).getName().replaceAll(stripPattern, "").equalsIgnoreCase(MenuStringTable.removedOptionAltName())) {

                                optionList.get(a).getOptions().remove(b);
                                break;
                            }
                        }
                    }
                }

                // Type 1 rebuilds the grid adapter on optionList1 and replaces the one made in
                // onCreate.
                this.subModifierMenuAdapter = new SubModifierMenuAdapter(this, this, myPref,
                        optionList1, containsCalories, width, height, flowType, new VisibilityChangeListener() {
                    @Override
                    public void onButtonChangeListener(boolean isEnable) {
                        buttonVisibilitySetting(isEnable, "8");
                    }
                }
                , recyclerView ,type);
                // Same initial add-button rule as in onCreate; the second argument is a source
                // label for the log.
                buttonVisibilitySetting(subModifierMenuAdapter.buttonVisibilityFunction() || flowType.equalsIgnoreCase(HomeModifierActivity.EDIT_FLOW) || subModifierMenuAdapter.containDefalutSelection(), MenuStringTable.detailButtonSource());
                recyclerView.setAdapter(subModifierMenuAdapter);
                // As in onCreate, the last group with options sets the column count.
                for (int m = 0; m < optionList1.size(); m++) {
                    if (optionList1.get(m).getOptions() != null) {
                        List<Option> options = optionList1.get(m).getOptions();
                        recyclerView.setLayoutManager(new GridLayoutManager(SubModifierMenuActivity.this, optionList1.get(m).getOptions().size()));
                    }
                }
                recyclerView.setVisibility(View.VISIBLE);
                quantityLayout1.setVisibility(View.VISIBLE);
                expandableListView.setVisibility(View.GONE);
                recyclerView1.setVisibility(View.GONE);
            } else if (type == 3) {
                // Removes one no-customization option per group of optionList1, as the other
                // branches do.
                List<Option> optionlist1 = new ArrayList<>();
                for (int a = 0; a < optionList1.size(); a++) {
                    if (optionList1.get(a).getOptions() != null) {
                        optionlist1 = optionList1.get(a).getOptions();

                        for (int b = 0; b < optionlist1.size(); b++) {
                            Log.d(MenuStringTable.expandableOptionLogTag(), optionlist1.get(b).getName().replaceAll(stripPattern, ""));
                            if (optionlist1.get(b).getName().replaceAll(stripPattern, "").equalsIgnoreCase(ModifierStringTable.removedOptionName()) || optionlist1.get(b).getName().replaceAll(stripPattern, "").equalsIgnoreCase(MenuStringTable.removedOptionAltName())) {
                                optionList1.get(a).getOptions().remove(b);
                                break;
                            }
                        }
                    }
                }
                // Type 3 shows the expandable list while the grid stays visible but disabled.
                this.subModifierMenuExpandableListAdapter = new SubModifierMenuExpandableListAdapter(this, this, myPref,
                        optionList1, containsCalories, width, height, flowType, new VisibilityChangeListener() {
                    @Override
                    public void onButtonChangeListener(boolean isEnable) {
                        buttonVisibilitySetting(isEnable, "10");
                    }
                }, type
                        , this, menuName);
                buttonVisibilitySetting(subModifierMenuExpandableListAdapter.buttonVisibilityFunction() || flowType.equalsIgnoreCase(HomeModifierActivity.EDIT_FLOW) || subModifierMenuExpandableListAdapter.containDefalutSelection(), ModifierStringTable.expandableButtonSource());
                expandableListView.setAdapter(subModifierMenuExpandableListAdapter);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setEnabled(false);
                crust_layout1.setVisibility(View.VISIBLE);
                crust_layout2.setVisibility(View.GONE);
                expandableListView.setVisibility(View.VISIBLE);
                // With two or fewer groups in optionList the expandable list gets 120 pixels of
                // top padding.
                if (optionList != null) {

                    if (optionList.size() <= 2) {
                        expandableListView.setPadding(0, 120, 0, 0);
                    }
                }
                recyclerView1.setVisibility(View.GONE);
                desclaimerLayout.setVisibility(View.GONE);
                item_detail_layout.setVisibility(View.GONE);

            } else if (type == 2) {
                // Letters-only titles hide the second crust header; others show the first group's
                // description in it.
                if (onlyContainsNumbers(menuName))
                {
                    crust_layout2.setVisibility(View.GONE);
                    crustheader2.setVisibility(View.GONE);
                }
                else {
                    crust_layout2.setVisibility(View.VISIBLE);
                    crustheader2.setVisibility(View.VISIBLE);
                    crustheader2.setText("" + optionList.get(0).getDescription());
                    crustheader2.setTextColor(getResources().getColor(R.color.primary_color));
                }
                // Type 2 here builds the expandable adapter on optionList1, unlike onCreate, which
                // uses optionList.
                this.subModifierMenuExpandableListAdapter = new SubModifierMenuExpandableListAdapter(this, this, myPref,
                        optionList1, containsCalories, width, height, flowType, new VisibilityChangeListener() {
                    @Override
                    public void onButtonChangeListener(boolean isEnable) {
                        buttonVisibilitySetting(isEnable, "12");
                    }
                }, type
                        , this, menuName);
                buttonVisibilitySetting(subModifierMenuExpandableListAdapter.buttonVisibilityFunction() || flowType.equalsIgnoreCase(HomeModifierActivity.EDIT_FLOW) || subModifierMenuExpandableListAdapter.containDefalutSelection(), BasketKeys.listButtonSource());
                expandableListView.setAdapter(subModifierMenuExpandableListAdapter);
                crust_layout1.setVisibility(View.GONE);
                crust_layout2.setVisibility(View.GONE);
                crust_layout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                recyclerView.setEnabled(false);
                recyclerView.setFocusable(false);
                expandableListView.setVisibility(View.VISIBLE);
                recyclerView1.setVisibility(View.GONE);
                desclaimerLayout.setVisibility(View.GONE);
                item_detail_layout.setVisibility(View.GONE);
            } else if (type == 4) {
                // Type 4 here uses optionList2 as onCreate left it, not the groups just loaded
                // into optionList1.
                List<Option> optionlist1 = new ArrayList<>();
                for (int a = 0; a < optionList2.size(); a++) {
                    if (optionList2.get(a).getOptions() != null) {
                        optionlist1 = optionList2.get(a).getOptions();
                        for (int b = 0; b < optionlist1.size(); b++) {
                            Log.d(MenuStringTable.optionLogTag(), optionlist1.get(b).getName().replaceAll(stripPattern, ""));
                            if (optionlist1.get(b).getName().replaceAll(stripPattern, "").equalsIgnoreCase(ModifierStringTable.removedOptionName()) || optionlist1.get(b).getName().replaceAll(stripPattern, "").equalsIgnoreCase(MenuStringTable.removedOptionAltName())) {
                                optionList2.get(a).getOptions().remove(b);
                                break;
                            }
                        }
                    }
                }
                // The second grid adapter is replaced and its column count follows the option
                // count of the last group.
                this.subModifierMenuAdapter1 = new SubModifierMenuAdapter(this, this, myPref,
                        optionList2, containsCalories, width, height, flowType, new VisibilityChangeListener() {
                    @Override
                    public void onButtonChangeListener(boolean isEnable) {
                        buttonVisibilitySetting(isEnable, "14");
                    }
                }
                , recyclerView1, type);
                buttonVisibilitySetting(subModifierMenuAdapter1.buttonVisibilityFunction() || flowType.equalsIgnoreCase(HomeModifierActivity.EDIT_FLOW) || subModifierMenuAdapter1.containDefalutSelection(), BasketKeys.gridButtonSource());
                recyclerView1.setAdapter(subModifierMenuAdapter1);
                for (int m = 0; m < optionList2.size(); m++) {
                    if (optionList2.get(m).getOptions() != null) {
                        List<Option> options = optionList2.get(m).getOptions();
                        recyclerView1.setLayoutManager(new GridLayoutManager(SubModifierMenuActivity.this, optionList2.get(m).getOptions().size()));
                    }
                }
                crust_layout1.setVisibility(View.GONE);
                crust_layout2.setVisibility(View.GONE);
                recyclerView1.setVisibility(View.VISIBLE);
                expandableListView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }
        } else if (action.equalsIgnoreCase(ModifierStringTable.showGridAction())) {
            // The grid path needs subModifierMenuAdapter to exist already, since it is called
            // without a null check.
            subModifierMenuAdapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
            expandableListView.setVisibility(View.GONE);
            recyclerView1.setVisibility(View.GONE);
            crust_layout1.setVisibility(View.GONE);
        } else if (action.equalsIgnoreCase(ModifierStringTable.selectAction())) {
            // Single choice: the option at childPosition is marked checked and every other option
            // of the group is unchecked. Example: with three options and childPosition 1, options
            // 0 and 2 end up unchecked.
            for (int i1 = 0; i1 < optionList.get(groupPosition).getOptions().size(); i1++) {
                if (i1 == childPosition) {
                    optionList.get(groupPosition).getOptions().get(childPosition).setChecked(ModifierStringTable.checkedValue());
                } else {
                    optionList.get(groupPosition).getOptions().get(i1).setChecked(BasketKeys.uncheckedValue());
                }
            }
            // Every adapter that exists is refreshed, because any of them may be showing the
            // changed group.
            if(subModifierMenuExpandableListAdapter!=null){
                subModifierMenuExpandableListAdapter.notifyDataSetChanged();}

            if(subModifierMenuAdapter1!=null) {
                subModifierMenuAdapter1.notifyDataSetChanged();
            }
            if(subModifierMenuAdapter!=null) {
                subModifierMenuAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Sets isModifiersAvailable when any option has a non-empty modifier list; it never sets it
     * back to false.
     */
    private void checkIfModifiersAvailable() {
        if (optionList != null) {
            for (int j = 0; j < optionList.size(); j++) {
                // Each group must have a non-null options list. The break only leaves this inner
                // loop, so scanning goes on with the next group.
                for (int i = 0; i < optionList.get(j).getOptions().size(); i++) {
                    if (optionList.get(j).getOptions().get(i).getModifiers() != null) {
                        if (optionList.get(j).getOptions().get(i).getModifiers().size() > 0) {
                            isModifiersAvailable = true;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Null lists, null groups and groups without metadata are skipped.
     */
    private void checkAutoContinueDatas(List<OptionGroup> optionGroups) {
        if (optionGroups != null) {
            for (OptionGroup optionGroup : optionGroups) {
                if (optionGroup != null) {
                    if (optionGroup.getMetadata() != null) {
                        checkMetaDataArray(optionGroup.getMetadata(), optionGroup);
                    }
                }
            }
        }
    }

    /**
     * Adds the group id when any metadata entry's key matches, ignoring case; every entry must
     * have a non-null key.
     */
    public void checkMetaDataArray(List<MetaData> metaDataList, OptionGroup optionGroup) {
        for (MetaData metaData : metaDataList) {
            if (metaData.getKey().equalsIgnoreCase(MenuStringTable.autoContinueKey())) {
                if (!autoContinueDatas.contains(optionGroup.getId()))
                    autoContinueDatas.add(optionGroup.getId());
            }
        }
    }

    /**
     * Same walk as checkAutoContinueDatas, feeding autoContinueDatas1.
     */
    private void checkAutoContinueDatas1(List<OptionGroup> optionGroups) {
        if (optionGroups != null) {
            for (OptionGroup optionGroup : optionGroups) {
                if (optionGroup != null) {
                    if (optionGroup.getMetadata() != null) {
                        checkMetaDataArray1(optionGroup.getMetadata(), optionGroup);
                    }
                }
            }
        }
    }

    /**
     * Compares against the literal auto-continue key; the set keeps one copy of a repeated id.
     */
    public void checkMetaDataArray1(List<MetaData> metaDataList, OptionGroup optionGroup) {
        for (MetaData metaData : metaDataList) {
            if (metaData.getKey().equalsIgnoreCase("apps-auto-continue")) {
                autoContinueDatas1.add(optionGroup.getId());
            }
        }
    }

    /**
     * Same walk, feeding autoContinueDatas2 for optionList2.
     */
    private void checkAutoContinueDatas2(List<OptionGroup> optionGroups) {
        if (optionGroups != null) {
            for (OptionGroup optionGroup : optionGroups) {
                if (optionGroup != null) {
                    if (optionGroup.getMetadata() != null) {
                        checkMetaDataArray2(optionGroup.getMetadata(), optionGroup);
                    }
                }
            }
        }
    }

    /**
     * Matches MenuStringTable.secondAutoContinueKey rather than the key used by the other two
     * checks.
     */
    public void checkMetaDataArray2(List<MetaData> metaDataList, OptionGroup optionGroup) {
        for (MetaData metaData : metaDataList) {
            if (metaData.getKey().equalsIgnoreCase(MenuStringTable.secondAutoContinueKey())) {
                autoContinueDatas2.add(optionGroup.getId());
            }
        }
    }

    /**
     * Recursively clears the checked text of every option at every depth of the given groups.
     */
    private void resetPreviousSelection(List<OptionGroup> optionGroups) {
        if (optionGroups != null) {
            for (int i = 0; i < optionGroups.size(); i++) {
                OptionGroup optionGroup = optionGroups.get(i);
                if (optionGroup == null) {
                    continue;
                }
                // This local list shadows the optionList field inside the loop.
                List<Option> optionList = optionGroup.getOptions();
                if (optionList == null) {
                    continue;
                }
                for (int j = 0; j < optionList.size(); j++) {
                    Option option = optionList.get(j);
                    if (option != null) {
                        // Sets an empty string rather than false; the checks elsewhere compare
                        // with true, so an empty value counts as unchecked.
                        option.setChecked("");
                        resetPreviousSelection(option.getModifiers());
                    }
                }
            }
        }
    }

    /**
     * With the letter-spacing resource set, titles and buttons are stretched 1.2 times
     * horizontally before the fonts are applied.
     */
    private void changeFontType(){
        boolean isLetterSpaceEnable = getResources().getBoolean(R.bool.is_letter_spacing_applied);
        if (isLetterSpaceEnable) {
            slideMenuTitleTextView.setTextScaleX(1.2f);
            addItemButton.setTextScaleX(1.2f);
            resetButton.setTextScaleX(1.2f);
            buyNowButton.setTextScaleX(1.2f);
        }
        // Primary font for titles and buttons, secondary font for the selection hint and the
        // disclaimers.
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, slideMenuTitleTextView,
                addItemButton, buyNowButton, resetButton);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE,
                crustheadertype, disclaimerDescText, disclaimerHeaderText, disclaimerDescText1);
    }

    /**
     * The spoon icon replaces the menu icon in the header; tapping it opens the leave-menu
     * confirmation in onClick.
     */
    private void updatedMenuVisibility(){
        slideMenuImageView.setVisibility(View.GONE);
        slideMenuspoonImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Binds the views that setDynamicValues, changeFontType and the layout branches use, so it
     * must run after setContentView and before those methods.
     */
    private void initializeViews() {
        crust_layout = (LinearLayout) findViewById(R.id.crust_layout);
        crustheader = findViewById(R.id.crustheader);
        crustheadertype = (TextView) findViewById(R.id.crustheadertype);
        crust_layout1 = (LinearLayout) findViewById(R.id.crust_layout1);
        crust_layout2 = (LinearLayout) findViewById(R.id.crust_layout2);

        crustheader1 = (TextView) findViewById(R.id.crustheader1);
        crustheader2 = (TextView) findViewById(R.id.crustheader2);
        slideMenuLayout = findViewById(R.id.slideMenuLayout);
        slideMenuImageView = findViewById(R.id.slideMenuImageView);
        slideMenuTitleTextView = findViewById(R.id.slideMenuTitleTextView);
        slideMenuspoonImageView = (ImageView) findViewById(R.id.slideMenuspoonImageView);
        item_detail_layout = (LinearLayout) findViewById(R.id.item_detail_layout);
        info_item_button = (ImageView) findViewById(R.id.info_item_button);
        edit_item_button = findViewById(R.id.edit_item_button);
        more_item_textView = findViewById(R.id.more_item_textView);
        // Underlines the more text by adding the paint flag while keeping the existing flags.
        more_item_textView.setPaintFlags(more_item_textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        show_items = findViewById(R.id.show_items);
        minusButtonImageView1 = (ImageView) findViewById(R.id.minusButtonImageView1);
        quantityValueTextView1 = (TextView) findViewById(R.id.quantityValueTextView1);
        plusButtonImageView1 = (ImageView) findViewById(R.id.plusButtonImageView1);
        addItemButton = findViewById(R.id.addItemButton);
        resetButton = findViewById(R.id.resetButton);

        buyNowButton = findViewById(R.id.byNowButton);
        actionButtonsLinearLayout = findViewById(R.id.actionButtonsLinearLayout);
        desclaimerLayout = findViewById(R.id.desclaimerLayout);
        disclaimerHeaderText = (TextView) findViewById(R.id.disclaimerHeaderText);
        disclaimerDescText = (TextView) findViewById(R.id.disclaimerDescText);
        disclaimerDescText1 = (TextView) findViewById(R.id.disclaimerDescText1);
        // The disclaimer texts come from static fields of AppUtil.
        disclaimerDes = AppUtil.desclaimerStr;
        disclaimerDes1 = AppUtil.desclaimerStr1;
        Log.e(strings.StringTable.getLogTag(), "" + disclaimerDes);
        disclaimerDescText.setText("" + disclaimerDes);
        disclaimerDescText1.setText(getResources().getString(R.string.additional_service_fees_disclaimer));
        // Read once here; it decides which loading dialog the screen uses from now on.
        isgifavailable = AppUtil.isGifAvaialble(this);
        addButton = (LinearLayout) findViewById(R.id.addButton);
        addButtonDisable = (LinearLayout) findViewById(R.id.addButton_disable);
        quantityLayout1 = (LinearLayout) findViewById(R.id.quantityLayout1);

        incrementdecrementbtn = (LinearLayout) findViewById(R.id.incrementdecrementbtn);
        reset_all_custom = (LinearLayout) findViewById(R.id.reset_all_custom);

        left_right_layout = (LinearLayout) findViewById(R.id.left_right_layout);
        back_left_custom = findViewById(R.id.back_left_custom);
        done_custom = (LinearLayout) findViewById(R.id.done_custom);
        go_to_right = findViewById(R.id.go_to_right);
        done_customize = findViewById(R.id.done_customize);
        back_left_TextView1 = (TextView) findViewById(R.id.back_left_TextView1);
        done_custom_TextView1 = (TextView) findViewById(R.id.done_custom_TextView1);
        go_right_TextView1 = findViewById(R.id.go_right_TextView1);

        resetTextView1 = (TextView) findViewById(R.id.resetTextView1);
        // Each label is the double-tap text, the separator and the button's visible text.
        String doubleTapTo = getResources().getString(R.string.Double_tap_to);
        String separator = UiStrings.getSeparator();
        AppUtil.setADALabelWithRoleAndHeading(reset_all_custom, doubleTapTo +
                separator + resetTextView1.getText().toString(), "", false);

        AppUtil.setADALabelWithRoleAndHeading(done_custom, getResources().getString(R.string.Double_tap_to) +
                separator + done_custom_TextView1.getText().toString(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(done_customize, getResources().getString(R.string.Double_tap_to) +
                separator + done_custom_TextView1.getText().toString(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(back_left_custom, getResources().getString(R.string.Double_tap_to) +
                separator + back_left_TextView1.getText().toString(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(go_to_right, getResources().getString(R.string.Double_tap_to) +
                separator + go_right_TextView1.getText().toString(), "", false);
    }

    /**
     * Turns the add button on or off, swaps its background and sets its text. finalStr only goes
     * to the log, naming which caller made the change.
     */
    private void buttonVisibilitySetting(boolean isUpdate, String finalStr){
        Drawable enableDrawable = getResources().getDrawable(R.drawable.button_primary_color_bg);
        Drawable disableDrawable = getResources().getDrawable(R.drawable.button_low_contrast_color_bg);
        // The enabled state and the background always change together here, unlike
        // onButtonEnableChanged, which sets only the enabled state.
        addItemButton.setBackground((isUpdate) ? enableDrawable : disableDrawable);
        addItemButton.setEnabled(isUpdate);
        Log.d(UiStrings.getDebugTag(), finalStr);

        // In direct flow the enabled text comes from UiStrings, otherwise from keys.AppStringKeys;
        // both flows use the same disabled text.
        boolean isDirectFlow = EditFlowManager.getInstance().isDirectFlow();
        String charSequence = strings.StringTable.getDisabledButtonText();
        if (isDirectFlow) {
            if (isUpdate) {
                charSequence = UiStrings.getDirectFlowEnabledText();
                addItemButton.setText(charSequence);
            } else {
                addItemButton.setText(charSequence);
            }
        } else {
            if (isUpdate) {
                charSequence = keys.AppStringKeys.getEnabledButtonText();
                addItemButton.setText(charSequence);
            } else {
                addItemButton.setText(charSequence);
            }
        }
    }

    /**
     * Sizes views as fractions of the stored screen size. Example for 1080 by 1920: header 157
     * pixels, button row 119 pixels high, buttons 518 pixels wide, side margins 39 pixels.
     */
    private void setDynamicValues() {

        int finalHeight = (int) (height * 0.0821);
        int optionMenuPadding = (int) (width * 0.037);

        int menuIconHeight = (int) (width * 0.06);
        int spoonHeight = (int) (width * 0.08);
        int menuTitleLayoutHeight = (int) (height * 0.0621);
        int buttonLayoutWidth = (int) (width * 0.24);

        int offerLayoutPadding = (int) (height * 0.01);
        int textScalePadding = (int) (height * 0.016);
        int menuTitleLayoutWidth = (int) (width * 0.037);

        // Each cast assumes the view's parent layout type; a different parent in the layout file
        // makes the cast throw ClassCastException.
        RelativeLayout.LayoutParams itemDetailParams = (RelativeLayout.LayoutParams) item_detail_layout.getLayoutParams();
        itemDetailParams.setMargins(menuTitleLayoutWidth, textScalePadding, menuTitleLayoutWidth, textScalePadding);
        item_detail_layout.setLayoutParams(itemDetailParams);

        // LayoutParams here is the imported LinearLayout.LayoutParams.
        LayoutParams crustHeaderParams = (LayoutParams) crustheader.getLayoutParams();
        crustHeaderParams.setMargins(menuTitleLayoutWidth, offerLayoutPadding, menuTitleLayoutWidth, 0);
        crustheader.setLayoutParams(crustHeaderParams);

        LayoutParams crustHeaderTypeParams = (LayoutParams) crustheadertype.getLayoutParams();
        crustHeaderTypeParams.setMargins(menuTitleLayoutWidth, 0, menuTitleLayoutWidth, offerLayoutPadding);
        crustheadertype.setLayoutParams(crustHeaderTypeParams);

        LayoutParams crustHeader1Params = (LayoutParams) crustheader1.getLayoutParams();
        crustHeader1Params.setMargins(menuTitleLayoutWidth, offerLayoutPadding, menuTitleLayoutWidth, 0);
        crustheader1.setLayoutParams(crustHeader1Params);

        LayoutParams crustHeader2Params = (LayoutParams) crustheader2.getLayoutParams();
        crustHeader2Params.setMargins(menuTitleLayoutWidth, 0, menuTitleLayoutWidth, 0);
        crustheader2.setLayoutParams(crustHeader2Params);

        LayoutParams buyNowButtonParams = (LayoutParams) buyNowButton.getLayoutParams();
        buyNowButtonParams.width = buttonLayoutWidth * 2;
        buyNowButtonParams.height = menuTitleLayoutHeight;
        buyNowButton.setLayoutParams(buyNowButtonParams);

        LayoutParams resetButtonParams = (LayoutParams) resetButton.getLayoutParams();
        resetButtonParams.width = buttonLayoutWidth * 2;
        resetButtonParams.height = menuTitleLayoutHeight;
        resetButton.setLayoutParams(resetButtonParams);

        LayoutParams quantityLayoutParams = (LayoutParams) quantityLayout1.getLayoutParams();
        quantityLayoutParams.setMargins(menuTitleLayoutWidth, offerLayoutPadding, menuTitleLayoutWidth, offerLayoutPadding);
        quantityLayout1.setLayoutParams(quantityLayoutParams);

        // Reset, done and navigation buttons share the button row height and margins.
        LayoutParams btnMarginClear = (LayoutParams) reset_all_custom.getLayoutParams();
        btnMarginClear.height = menuTitleLayoutHeight;
        btnMarginClear.setMargins(menuTitleLayoutWidth, offerLayoutPadding, menuTitleLayoutWidth, offerLayoutPadding);
        reset_all_custom.setLayoutParams(btnMarginClear);

        LayoutParams btnMarginDoneCustomize = (LayoutParams) done_customize.getLayoutParams();
        btnMarginDoneCustomize.height = menuTitleLayoutHeight;
        btnMarginDoneCustomize.setMargins(menuTitleLayoutWidth, offerLayoutPadding, menuTitleLayoutWidth, offerLayoutPadding);
        done_customize.setLayoutParams(btnMarginDoneCustomize);

        LayoutParams btnMarginLeftClear = (LayoutParams) back_left_custom.getLayoutParams();
        btnMarginLeftClear.height = menuTitleLayoutHeight;
        btnMarginLeftClear.setMargins(menuTitleLayoutWidth, offerLayoutPadding, menuTitleLayoutWidth, offerLayoutPadding);
        back_left_custom.setLayoutParams(btnMarginLeftClear);

        LayoutParams btnMarginDoneClear = (LayoutParams) done_custom.getLayoutParams();
        btnMarginDoneClear.height = menuTitleLayoutHeight;
        btnMarginDoneClear.setMargins(menuTitleLayoutWidth, offerLayoutPadding, menuTitleLayoutWidth, offerLayoutPadding);
        done_custom.setLayoutParams(btnMarginDoneClear);

        LayoutParams btnMarginRightClear = (LayoutParams) go_to_right.getLayoutParams();
        btnMarginRightClear.height = menuTitleLayoutHeight;
        btnMarginRightClear.setMargins(menuTitleLayoutWidth, offerLayoutPadding, menuTitleLayoutWidth, offerLayoutPadding);
        go_to_right.setLayoutParams(btnMarginRightClear);

        LayoutParams addItemButtonParams = (LayoutParams) addItemButton.getLayoutParams();
        addItemButtonParams.width = buttonLayoutWidth * 2;
        addItemButtonParams.height = menuTitleLayoutHeight;
        addItemButton.setLayoutParams(addItemButtonParams);

        // The header height is 8.21% of the screen height.
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) slideMenuLayout.getLayoutParams();
        layoutParams1.height = finalHeight;
        slideMenuLayout.setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams imgLayoutParams = (RelativeLayout.LayoutParams) slideMenuImageView.getLayoutParams();
        imgLayoutParams.setMargins(optionMenuPadding, 0, optionMenuPadding, 0);
        imgLayoutParams.width = menuIconHeight;
        imgLayoutParams.height = menuIconHeight;
        slideMenuImageView.setLayoutParams(imgLayoutParams);

        LayoutParams imgLayoutParams2 = (LayoutParams) slideMenuspoonImageView.getLayoutParams();
        imgLayoutParams2.setMargins(optionMenuPadding, 0, optionMenuPadding, 0);
        imgLayoutParams2.width = spoonHeight;
        imgLayoutParams2.height = spoonHeight;
        slideMenuspoonImageView.setLayoutParams(imgLayoutParams2);

        RelativeLayout.LayoutParams disclaimerParams = (RelativeLayout.LayoutParams) desclaimerLayout.getLayoutParams();
        disclaimerParams.setMargins(offerLayoutPadding, offerLayoutPadding, offerLayoutPadding, offerLayoutPadding);
        desclaimerLayout.setLayoutParams(disclaimerParams);

        RelativeLayout.LayoutParams actionButtonLayoutParams = (RelativeLayout.LayoutParams) actionButtonsLinearLayout.getLayoutParams();
        actionButtonsLinearLayout.setLayoutParams(actionButtonLayoutParams);

    }

    /**
     * Sets the title from menuName and the accessibility labels of the edit and info buttons; an
     * empty name leaves them untouched.
     */
    private void functionality() {
        if (!TextUtils.isEmpty(menuName)) {
            // Tab characters are removed from the field itself, so later name comparisons see the
            // cleaned name.
            if (menuName.contains("\t"))
                menuName = menuName.replace("\t", "");
            // Example: a 29-character name is allowed two lines at 20sp instead of one line.
            if (menuName.length() > 25) {
                slideMenuTitleTextView.setEllipsize(null);
                slideMenuTitleTextView.setSingleLine(false);
                slideMenuTitleTextView.setMaxLines(2);
                slideMenuTitleTextView.setTextSize(20f);
            }
            // The accessibility label uses the name before flattenToAscii changes it.
            AppUtil.setADALabelWithRoleAndHeading(slideMenuTitleTextView, menuName, "", false);
            slideMenuTitleTextView.setText(flattenToAscii(menuName));
            AppUtil.setADALabelWithRoleAndHeading(slideMenuspoonImageView, getResources().getString(R.string.double_tap_to_ok_to_order_menu_ada), "", false);
            // Stores the title under mainMenu in preferences.
            myPref.setStringValue("mainMenu", "" + menuName);

                // Both header buttons are made focusable and announced as focused, with labels
                // naming the menu.
                edit_item_button.setFocusable(true);
                edit_item_button.setFocusableInTouchMode(true);
                edit_item_button.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                edit_item_button.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                AppUtil.setADALabelWithRoleAndHeading(edit_item_button, getResources().getString(R.string.double_tab_to) + " edit your " + menuName, "", false);
                info_item_button.setFocusable(true);
                info_item_button.setFocusableInTouchMode(true);
                info_item_button.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                info_item_button.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                AppUtil.setADALabelWithRoleAndHeading(info_item_button, getResources().getString(R.string.double_tab_to) + " view your " + menuName, "", false);


        }
    }

    /**
     * Expands every group; the loop runs from 1 to the count and expands index i - 1, so it covers
     * 0 to count - 1.
     */
    private void expandAllChildView() {
        int groupCount = subModifierMenuExpandableListAdapter.getGroupCount();
        for (int i = 1; i <= groupCount; i++) {
            expandableListView.expandGroup(i - 1);
        }
    }

    /**
     * Every button routes to onClick in this activity, which tells them apart by view id.
     */
    private void setOnClickListeners() {
        slideMenuImageView.setOnClickListener(this);
        slideMenuspoonImageView.setOnClickListener(this);
        addItemButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        buyNowButton.setOnClickListener(this);
        edit_item_button.setOnClickListener(this);
        info_item_button.setOnClickListener(this);
        addButton.setOnClickListener(this);
        back_left_custom.setOnClickListener(this);
        go_to_right.setOnClickListener(this);
        done_custom.setOnClickListener(this);
        done_customize.setOnClickListener(this);
        reset_all_custom.setOnClickListener(this);
        minusButtonImageView1.setOnClickListener(this);
        plusButtonImageView1.setOnClickListener(this);

    }



    /**
     * Lets the adapter of the current type refresh its groups, then returns the positions, the
     * flags and the flow name with OPTIONS_GROUPS_RESULT. Types 1, 2 and 4 need their adapter to
     * exist.
     */
    private void finishWithData(String flow) {
        // The return values are not kept; only the adapters' side effects matter here.
        if (type == 1) {
            subModifierMenuAdapter.getUpdatedOptionGroupList();
        } else if (type == 3) {
            if (subModifierMenuAdapter1 != null)
                subModifierMenuAdapter1.getUpdatedOptionGroupList();
            if (subModifierMenuAdapter != null)
                subModifierMenuAdapter.getUpdatedOptionGroupList();
            if (subModifierMenuExpandableListAdapter != null)
                subModifierMenuExpandableListAdapter.getUpdatedOptionGroupList();
        } else if (type == 2) {
            subModifierMenuExpandableListAdapter.getUpdatedOptionGroupList();
        } else if (type == 4) {
            subModifierMenuAdapter1.getUpdatedOptionGroupList();
        }
        // When this screen opened itself, onActivityResult reads these extras back, and the flow
        // value decides whether it auto-clicks the add button.
        Intent intent = new Intent();
        Log.e("OPTIONS_GROUPS_POSITION_ARG", "" + groupPosition + childPosition + isMultiSelectionEnable);
        Log.e("isEditItemForOLOReset", "" + isEditItemForOLOReset);
        Log.e("editProductIdForReset", "" + editProductIdForReset);
        // AnyItemSelected is always true in this result.
        intent.putExtra("OptionsGroupPosition", groupPosition);
        intent.putExtra("OptionsGroupChildPosition", childPosition);
        intent.putExtra("AnyItemSelected", true);
        intent.putExtra("isMultiSelectionEnable", isMultiSelectionEnable);
        intent.putExtra("isEditItemForOLOReset", isEditItemForOLOReset);
        intent.putExtra("editProductIdForReset", editProductIdForReset);
        // Callers pass the normal or back flow name; onActivityResult compares it with normal and
        // back.
        intent.putExtra("flow", flow);
        // Sends the result and closes, returning control to the opener.
        setResult(OPTIONS_GROUPS_RESULT, intent);
        finish();
    }

	/**
	 * Stores the positions in preferences and finishes without an intent. The opener's
	 * onActivityResult then takes its null-data path and reads these two keys.
	 */
	private void finishWithNullData() {
		myPref.setIntValue("groupPosition", groupPosition);
		myPref.setIntValue("childPosition", childPosition);
		setResult(OPTIONS_GROUPS_RESULT, null);
		finish();
	}

	/**
	 * Refreshes the adapter of the current type, then checks min and max. true checks optionList
	 * only; false also checks preOptionGroupList, and either failing gives false.
	 */
	public boolean isValidForMandatoryFields(boolean needValidationFotChildOptions) {

		// Type 1 needs subModifierMenuAdapter to exist.
		if (type == 1) {
			subModifierMenuAdapter.getUpdatedOptionGroupList();
		} else if (type == 3) {
			if (subModifierMenuAdapter1 != null) {
				subModifierMenuAdapter1.getUpdatedOptionGroupList();
			}

			if (subModifierMenuAdapter != null) {
				subModifierMenuAdapter.getUpdatedOptionGroupList();
			}
			if (subModifierMenuExpandableListAdapter != null) {
				subModifierMenuExpandableListAdapter.getUpdatedOptionGroupList();
			}
			subModifierMenuExpandableListAdapter.getUpdatedOptionGroupList();
		} else if (type == 2) {
			subModifierMenuExpandableListAdapter.getUpdatedOptionGroupList();
		} else if (type == 4) {
			subModifierMenuAdapter1.getUpdatedOptionGroupList();
		}
		// Starts as true and can only be turned false by the checks below.
		boolean isValid = true;
		if (needValidationFotChildOptions) {
			isValid = isValidForMandatoryFields(SubModifierMenuActivity.this, optionList);
		} else {
			// With false, the parent groups cached in preOptionGroupList must pass too.
			if (!isValidForMandatoryFields(SubModifierMenuActivity.this, optionList) || !isValidForMandatoryFields(SubModifierMenuActivity.this, preOptionGroupList))
				isValid = false;

		}

		return isValid;
	}


	/**
	 * Returns the first group whose selection count is above its max, or null. Example: max 2 with
	 * three options selected returns that group; max 0, empty or the text null skips the group.
	 */
	private OptionGroup invalidMaxSelectionProductName() {
		// With several groups each top-level group is checked; with one group, the nested groups
		// of its first option are checked instead.
		if (optionList.size() > 1) {
			for (int i = 0; i < optionList.size(); i++) {

				OptionGroup optionGroup = optionList.get(i);
				// The adapter is picked by type, and the index i is used as the adapter's group
				// position.
				if (type == 1) {

					// Only mandatory groups or groups with a selection are checked.
					if ((optionGroup.isMandatory() || subModifierMenuAdapter.isAnyItemSelected(i)) &&
							!TextUtils.isEmpty(optionGroup.getMaxSelects()) && !optionGroup.getMaxSelects().equalsIgnoreCase("null")) {
						// Utils.parseInt converts the limit; only positive limits are enforced.
						int max_select = Utils.parseInt(optionGroup.getMaxSelects());

						if (max_select > 0) {
							int selCount = subModifierMenuAdapter.getSelectedItemCount(i);
							if (max_select < selCount) {
								return optionGroup;
							}
						}
					}
				} else if (type == 3) {

					if ((optionGroup.isMandatory() || subModifierMenuExpandableListAdapter.isAnyItemSelected(i)) &&
							!TextUtils.isEmpty(optionGroup.getMaxSelects()) && !optionGroup.getMaxSelects().equalsIgnoreCase("null")) {

						int max_select = Utils.parseInt(optionGroup.getMaxSelects());
						if (max_select > 0) {
							int selCount = subModifierMenuExpandableListAdapter.getSelectedItemCount(i);
							if (max_select < selCount) {
								return optionGroup;
							}
						}
					}
				} else if (type == 2) {

					if ((optionGroup.isMandatory() || subModifierMenuExpandableListAdapter.isAnyItemSelected(i)) &&
							!TextUtils.isEmpty(optionGroup.getMaxSelects()) && !optionGroup.getMaxSelects().equalsIgnoreCase("null")) {

						int max_select = Utils.parseInt(optionGroup.getMaxSelects());
						if (max_select > 0) {
							int selCount = subModifierMenuExpandableListAdapter.getSelectedItemCount(i);
							if (max_select < selCount) {
								return optionGroup;
							}
						}
					}
				} else if (type == 4) {
					if ((optionGroup.isMandatory() || subModifierMenuAdapter1.isAnyItemSelected(i)) &&
							!TextUtils.isEmpty(optionGroup.getMaxSelects()) && !optionGroup.getMaxSelects().equalsIgnoreCase("null")) {

						int max_select_pro = Utils.parseInt(optionGroup.getMaxSelects());
						if (max_select_pro > 0) {
							int selCount = subModifierMenuAdapter1.getSelectedItemCount(i);
							if (max_select_pro < selCount) {
								return optionGroup;
							}
						}
					}
				}
			}
		} else {
			// The single-group case needs optionList to hold one group with at least one option,
			// since both are read directly.
			if ((optionList.get(0).getOptions().get(0)).getModifiers() != null && (optionList.get(0).getOptions().get(0)).getModifiers().size() > 0) {
				// A local list holds the nested groups, so the field keeps the top level.
				List<OptionGroup> optionList = (this.optionList.get(0).getOptions().get(0)).getModifiers();
				// Indices here are positions within the nested group list, passed to the same
				// adapter as for top-level groups.
				for (int i = 0; i < optionList.size(); i++) {

					OptionGroup optionGroup = optionList.get(i);
					if (type == 1) {

						if ((optionGroup.isMandatory() || subModifierMenuAdapter.isAnyItemSelected(i)) &&
								!TextUtils.isEmpty(optionGroup.getMaxSelects()) && !optionGroup.getMaxSelects().equalsIgnoreCase("null")) {
							int max_select = Utils.parseInt(optionGroup.getMaxSelects());

							if (max_select > 0) {
								int selCount = subModifierMenuAdapter.getSelectedItemCount(i);
								if (max_select < selCount) {
									return optionGroup;
								}
							}
						}
					} else if (type == 3) {

						if ((optionGroup.isMandatory() || subModifierMenuExpandableListAdapter.isAnyItemSelected(i)) &&
								!TextUtils.isEmpty(optionGroup.getMaxSelects()) && !optionGroup.getMaxSelects().equalsIgnoreCase("null")) {

							int max_select = Utils.parseInt(optionGroup.getMaxSelects());
							if (max_select > 0) {
								int selCount = subModifierMenuExpandableListAdapter.getSelectedItemCount(i);
								if (max_select < selCount) {
									return optionGroup;
								}
							}
						}
					} else if (type == 2) {

						if ((optionGroup.isMandatory() || subModifierMenuExpandableListAdapter.isAnyItemSelected(i)) &&
								!TextUtils.isEmpty(optionGroup.getMaxSelects()) && !optionGroup.getMaxSelects().equalsIgnoreCase("null")) {

							int max_select = Utils.parseInt(optionGroup.getMaxSelects());
							if (max_select > 0) {
								int selCount = subModifierMenuExpandableListAdapter.getSelectedItemCount(i);
								if (max_select < selCount) {
									return optionGroup;
								}
							}
						}
					} else if (type == 4) {
						if ((optionGroup.isMandatory() || subModifierMenuAdapter1.isAnyItemSelected(i)) &&
								!TextUtils.isEmpty(optionGroup.getMaxSelects()) && !optionGroup.getMaxSelects().equalsIgnoreCase("null")) {

							int max_select_pro = Utils.parseInt(optionGroup.getMaxSelects());
							if (max_select_pro > 0) {
								int selCount = subModifierMenuAdapter1.getSelectedItemCount(i);
								if (max_select_pro < selCount) {
									return optionGroup;
								}
							}
						}
					}
				}
			}

		}
		return null;
	}

	/**
	 * Returns the first group below its minimum, or null. With true, any group of the current
	 * type's list with no selection at all is returned at once.
	 */
	private OptionGroup inValidMiniSelectionProductName(boolean needValidationFotChildOptions) {
		// Minimum text that counts as no minimum.
		String minselection = basketkeys.BasketKeys.emptyMinSelectsValue();
		if (type == 1) {
			// Type 1 walks optionList, type 3 optionList1, type 2 optionList and type 4
			// optionList2.
			for (int i = 0; i < optionList.size(); i++) {
				OptionGroup optionGroup = optionList.get(i);
				if (needValidationFotChildOptions) {
					if (!subModifierMenuAdapter.isAnyItemSelected(i))
						return optionGroup;
				}

				// A group is checked when it is mandatory, has a selection, or carries a minimum
				// other than the empty marker.
				if (optionGroup.isMandatory() || subModifierMenuAdapter.isAnyItemSelected(i)
						|| (!TextUtils.isEmpty(optionGroup.getMinSelects()) && !optionGroup.getMinSelects().equalsIgnoreCase(minselection))) {
					// For type 1 a null minimum returns null and ends the whole check, leaving the
					// later groups unchecked.
					if (optionGroup.getMinSelects() == null) {
						return null;
					}
					int minsel = Utils.parseInt(optionGroup.getMinSelects());
					// A parsed minimum of 0 or more is enforced.
					if (minsel > -1) {
						// The group fails only when both the Utils count over its options and the
						// adapter's count fall below the minimum. Example: minimum 2 with one
						// checked option in both counts returns the group.
						int minSelCount = Utils.getSelectedItemCount(this,
								optionGroup.getOptions());
						if (minSelCount < minsel) {
							if ((subModifierMenuAdapter.getSelectedItemCount(i) < minsel)) {
								return optionGroup;
							}

						}
					}
				}
			}
		} else if (type == 3) {
			// Type 3 runs the same rules on optionList1 with the expandable adapter.
			for (int i = 0; i < optionList1.size(); i++) {
				OptionGroup optionGroup = optionList1.get(i);
				if (needValidationFotChildOptions) {
					if (!subModifierMenuExpandableListAdapter.isAnyItemSelected(i))
						return optionGroup;
				}

				if (optionGroup.isMandatory()
						|| subModifierMenuExpandableListAdapter.isAnyItemSelected(i)
						|| (!TextUtils.isEmpty(optionGroup.getMinSelects()) && !optionGroup
						.getMinSelects().equalsIgnoreCase(minselection))) {
					int minsel = Utils.parseInt(optionGroup
							.getMinSelects());
					if (minsel > -1) {
						int minSelCount = Utils.getSelectedItemCount(this,
								optionGroup.getOptions());
						if (minSelCount < minsel) {
							if ((subModifierMenuExpandableListAdapter
									.getSelectedItemCount(i) < minsel)) {
								return optionGroup;
							}

						}
					}
				}
			}
		} else if (type == 2) {
			// Type 2 runs the same rules on optionList with the expandable adapter.
			for (int i = 0; i < optionList.size(); i++) {
				OptionGroup optionGroup = optionList.get(i);

				if (needValidationFotChildOptions) {
					if (!subModifierMenuExpandableListAdapter.isAnyItemSelected(i))
						return optionGroup;
				}

				if (optionGroup.isMandatory()
						|| subModifierMenuExpandableListAdapter.isAnyItemSelected(i)
						|| (!TextUtils.isEmpty(optionGroup.getMinSelects()) && !optionGroup
						.getMinSelects().equalsIgnoreCase(minselection))) {
					int minsel = Utils.parseInt(optionGroup
							.getMinSelects());
					if (minsel > -1) {
						int minSelCount = Utils.getSelectedItemCount(this,
								optionGroup.getOptions());
						if (minSelCount < minsel) {
							if ((subModifierMenuExpandableListAdapter
									.getSelectedItemCount(i) < minsel)) {
								return optionGroup;
							}

						}
					}
				}
			}
		} else if (type == 4) {
			// Type 4 runs the same rules on optionList2 with the second grid adapter.
			for (int i = 0; i < optionList2.size(); i++) {
				OptionGroup optionGroup = optionList2.get(i);
				if (needValidationFotChildOptions) {
					if (!subModifierMenuAdapter1.isAnyItemSelected(i))
						return optionGroup;
				}

				if (optionGroup.isMandatory() || subModifierMenuAdapter1.isAnyItemSelected(i)
						|| (!TextUtils.isEmpty(optionGroup.getMinSelects()) && !optionGroup
						.getMinSelects().equalsIgnoreCase(minselection))) {
					int min_select_pro = Utils.parseInt(optionGroup
							.getMinSelects());
					if (min_select_pro > -1) {
						int minSelCount = Utils.getSelectedItemCount(this,
								optionGroup.getOptions());
						if (minSelCount < min_select_pro) {
							if ((subModifierMenuAdapter1
									.getSelectedItemCount(i) < min_select_pro)) {
								return optionGroup;
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Opens the basket with the last store id, the store, a flag and the cost label, then closes
	 * this screen.
	 */
	private void showBasketScreen() {
		Intent basketIntent = new Intent(SubModifierMenuActivity.this, BasketActivity.class);
		basketIntent.putExtra(StoreKeys.storeIdExtraKey(), getLastStoreID());
		basketIntent.putExtra(basketkeys.BasketKeys.storeExtraKey(), store);
		basketIntent.putExtra(AppStringKeys.flagExtraKey(), true);
		basketIntent.putExtra(stringtable.StringTable.costOverrideLabelExtraKey(), specialCostOverrideLabel);
		startActivity(basketIntent);
		finish();
	}

	private void showMenuScreen(String price) {
		// Finishes the menu screens held in static fields, if any, before starting a new menu
		// screen.
		if (MenuItemsActivity.menuItemsActivity != null) {
			MenuItemsActivity.menuItemsActivity.finish();
		}
		if (MenuActivity.menuActivity != null) {
			MenuActivity.menuActivity.finish();
		}
		// The basket total is saved in preferences and also passed as the Price extra.
		myPref.setStringValue("basketCost", price);

		Intent menuIntent = new Intent(SubModifierMenuActivity.this, MenuActivity.class);
		menuIntent.putExtra("storeId", getLastStoreID());
		menuIntent.putExtra("IsEnableReviewBasketButton", true);
		menuIntent.putExtra("store", store);
		menuIntent.putExtra("Price", price);
		menuIntent.putExtra("order_or_store_id", 0);
		startActivity(menuIntent);
		finish();
	}

	/**
	 * @param parentItemPos    is the parent Position, which need to be clear
	 * @param childItemPosFrom is where users start clear Item, so in group parent only need to clear it, but in modifier child it have to clear child layer also.
	 */
	public void clearExistingItem(long parentItemPos, long childItemPosFrom) {
		// Clears the nested selections under one option. Positions outside the lists are caught
		// and printed, and then nothing is cleared.
		OptionGroup optionGroup = null;
		Option option = null;
		try {
			optionGroup = optionList.get((int) parentItemPos);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (optionGroup != null) {
			List<Option> options = optionGroup.getOptions();
			if (options != null) {
				try {
					option = options.get((int) childItemPosFrom);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Only the option's nested modifiers are cleared; the option's own checked state
				// is kept.
				if (option != null) {
					Utils.clearSelectedItem(option.getModifiers());
				}
			}
		}

	}


	/**
	 * The first parameter, named quantity, receives the product id from onClick and is written
	 * under productid; the real quantity is read from preferences.
	 */
	private void addProductToBasket(String quantity, String optionsIds) {

		// Without a stored basket id the method does nothing.
		if (isBasketIdAvailable()) {
			jsonObjectOLO = new JSONObject();
			try {

				// A JSONException is printed, and the request still goes out with whatever fields
				// were put before it.
				jsonObjectOLO.put("productid", quantity);
				jsonObjectOLO.put("quantity", getQuantity());
				jsonObjectOLO.put("options", optionsIds);
				jsonObjectOLO.put("specialinstructions", getSpecialInstruction());
				jsonObjectOLO.put("recipient", getRecipient());
				JSONArray array = new JSONArray();
				jsonObjectOLO.put("choicecustomfields", array);

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The loading dialog may be asked for more than once; createProgressDialog reuses the
			// existing dialog, so one is shown.
			createProgressDialog();
			// Editing or resetting an existing basket item sends an update for
			// editProductIdForReset; otherwise the product is added.
			if (HomeModifierActivity.getedit() || isEditItemForOLOReset) {
				createProgressDialog();
				//We have to hit the update API
				ApiService apiService = new ApiService(this, this, getClass().getSimpleName());
				apiService.makeUpdateBasketRequest(getBasketId(), editProductIdForReset, jsonObjectOLO);

			} else {
				if (isBasketIdAvailable()) {
					//We have to hit the add product to basket API
					createProgressDialog();
					// The provider is set to OlO before the add request.
					ApiProvider.getInstance();
					ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
					ApiService apiService = new ApiService(this, this, getClass().getSimpleName());
					apiService.makeAddProductToBasket(getBasketId(), jsonObjectOLO);
				} else {
					//We have to hit the create basket API
					createProgressDialog();
					ApiProvider.getInstance();
					ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
					makeCreateBasketID(getRestaurantObject().getId());
				}
			}
		}

	}

	/**
	 * Clears the stored basket id, moves the provider from MM to OlO when needed, and asks for a
	 * new basket.
	 */
	public void makeCreateBasketID(String storeId) {
		myPref.setStringValue(basketkeys.BasketKeys.basketPrefKey(), "");
		createProgressDialog();
		ApiProvider.getInstance();
		if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.MM) {
			ApiProvider.getInstance();
			ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
		}
		// Uses the apiService field as it is, so getApiServiceObj must have created it first; the
		// response arrives under the create-basket tag.
		apiService.makeCreateBasketRequest(ApiBase.APP_API_KEY, storeId, Utils.getAuthToken(this));
	}


	/**
	 * Shows the gif dialog when available, otherwise a non-cancelable ProgressDialog created once
	 * and reused.
	 */
	private void createProgressDialog() {
		if (isgifavailable) {
			if (gifDialog != null) {
				gifDialog.show();
			} else {
				gifDialog = AppUtil.showValidSelectionDialog(SubModifierMenuActivity.this);
				gifDialog.show();
			}
		} else {
			// A RuntimeException while showing is caught and printed, so the caller goes on
			// without a dialog.
			try {
				if (mProgressDialog == null) {
					mProgressDialog = Utils.showProgressDialog(SubModifierMenuActivity.this,
							R.string.loading_title_label, R.string.loading_text_label);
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

	/**
	 * Dismisses and forgets the dialog in use; one that is not showing is left as it is.
	 */
	private void dismissProgressDialog() {
		if (isgifavailable) {
			if (gifDialog != null && gifDialog.isShowing()) {
				gifDialog.dismiss();
				// Setting the field to null makes the next createProgressDialog build a new gif
				// dialog.
				gifDialog = null;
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

	/**
	 * All minimum checks run before any maximum check, and the first failure returns false. An
	 * empty list passes; a null list throws.
	 */
	public boolean isValidForMandatoryFields(Context context, List<OptionGroup> optionGroupList) {
		for (int i = 0; i < optionGroupList.size(); i++) {
			OptionGroup optionGroup = optionGroupList.get(i);
			if (!Utils.isValidMiniSelectionOptions(context, optionGroup, selectedGroupID)) {
				return false;
			}
		}
		// The max pass only runs after every group has passed its minimum.
		for (int i = 0; i < optionGroupList.size(); i++) {
			OptionGroup optionGroup = optionGroupList.get(i);
			if (!Utils.isValidMaxSelectionOptions(context, optionGroup, selectedGroupID)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Gathers the checked ids from the given groups, adds ids stored in preferences, and joins
	 * them with commas. Example: ids 12 and 34 give 12,34.
	 */
	public String getSelectedOptionIds(List<OptionGroup> optionList) {
		String ids = null;
		String idTemp = null;
		// The list is emptied first, so earlier requests do not leak into this one.
		selectedIds.clear();
		if (myPref.getStringValue("selected_id") != null) {
			idTemp = myPref.getStringValue("selected_id");
		}
		// Ids of checked options found at any depth are added without a duplicate check.
		findSelectedAndDefaultItemIds(optionList);
		// Iterates over the activity's own option groups, not the given list
		for (int j = 0; j < this.optionList.size(); j++) {

			// One preference key per index of this.optionList; each stored value, and the base
			// value, is added only when not already present.
			if (myPref.getStringValue("selected_id" + String.valueOf(j)) != null) {
				ids = myPref.getStringValue("selected_id" + String.valueOf(j));
				if (!selectedIds.contains(idTemp)) {
					selectedIds.add("" + idTemp);
				}
				if (!selectedIds.contains(ids)) {
					selectedIds.add("" + ids);
				}
			}
		}

		// TextUtils.join puts commas between the items in list order.
		return TextUtils.join(",", selectedIds);
	}

	/**
	 * Walks every option of every group depth first, adding the ids of checked options. It
	 * descends into the modifiers of unchecked options too.
	 */
	private void findSelectedAndDefaultItemIds(List<OptionGroup> optionList) {
		for (OptionGroup optionGroup : optionList) {
			List<Option> options = optionGroup.getOptions();
			for (Option option : options) {
				// Only the text true, in any case, counts as checked.
				if (!TextUtils.isEmpty(option.getChecked())
						&& option.getChecked().equalsIgnoreCase("true")) {
					selectedIds.add("" + option.getId());
				}
				List<OptionGroup> optionGroupsChild = option.getModifiers();
				// Empty modifier lists are skipped; each group's options list must not be null.
				if (optionGroupsChild != null && !optionGroupsChild.isEmpty()) {
					findSelectedAndDefaultItemIds(optionGroupsChild);
				}
			}
		}
	}

	/**
	 * One handler serves every button. Done buttons validate and finish with data, back and right
	 * validate and go back, add and buy validate and call the basket API, and the rest handle
	 * reset, leaving the menu, editing, info and quantity.
	 */
	@Override
	public void onClick(View view) {
		// The three done buttons run the same path, picked by type.
		if (view.getId() == R.id.addItemButton || view.getId() == R.id.done_custom|| view.getId() == R.id.done_customize) {
			if (type == 1) {
				// When checkboxValidate returns true, the toppings message naming the group from
				// ToppingsUnSelectedItemManager is shown instead of validating.
				if (subModifierMenuAdapter.checkboxValidate() == false){
					// The minimum check runs first, so a group below its minimum is reported
					// before any group above its maximum.
					OptionGroup optionGroup =inValidMiniSelectionProductName(false);
					OptionGroup optionGroupmax =invalidMaxSelectionProductName();
					if(optionGroup == null) {
						if (optionGroupmax == null) {

							// Passing true checks only optionList before finishing with the normal
							// flow.
							if (isValidForMandatoryFields(true)) {
								finishWithData(AppConstantKeys.normalFinishFlow());
							}
						} else {
							Log.d(AppConstantKeys.subModifierLogTag(), MiscStringKeys.minSelectsLogMessage() + optionGroupmax.getMinSelects() + ActivityKeys.maxSelectsLogLabel() + optionGroupmax.getMaxSelects());
							// The max message joins a prefix, the minimum (the zero text when
							// empty), a separator, the maximum and the group description in upper
							// case.
							String message= new StringBuilder(MiscStringKeys.minimumSelectionMessagePrefix()).append(TextUtils.isEmpty(optionGroupmax.getMinSelects())?GeneralStringKeys.zeroMinSelects():optionGroupmax.getMinSelects()).append(GeneralStringKeys.subModifierRangeSeparator()).append(optionGroupmax.getMaxSelects()).append(ActivityKeys.ofGroupSeparator()).append(optionGroupmax.getDescription().toUpperCase()).toString();
							String button=ActivityKeys.subMenuDoneMaxOkLabel();

							// Type 1 shows both min and max errors in the dialog with a header.
							showSingleButtonAlertDialog(null, "", MiscStringKeys.maxSelectionAlertTitle(), message , button, null);
						}
					}
					   else {
						Log.d(AppConstantKeys.subModifierLogTag(), GeneralStringKeys.minSelectsLogMessage() + optionGroup.getMinSelects() + ActivityKeys.maxSelectsLogLabel() + optionGroup.getMaxSelects());
							// The minimum is printed only when it is not empty, the null text or
							// the zero text; otherwise the zero text is used.
							String message =new StringBuilder(ActivityKeys.selectAtLeastPrefix()).append(!TextUtils.isEmpty(optionGroup.getMinSelects())&&!optionGroup.getMinSelects().equalsIgnoreCase(AppConstantKeys.nullMinSelectsText())&&!optionGroup.getMinSelects().equalsIgnoreCase(AppConstantKeys.zeroMinSelectsText())?optionGroup.getMinSelects():GeneralStringKeys.zeroMinSelects()).append(ActivityKeys.ofGroupSeparator()).append(optionGroup.getDescription().toUpperCase()).toString();
							String button	=MiscKeys.minSelectionButtonText();
							showSingleButtonAlertDialog(null, "", MiscStringKeys.minSelectionAlertTitle(), message , button, null);
						}
				} else {
					// The toppings error uses the header dialog with texts from resources.
					String groupName = ToppingsUnSelectedItemManager.getInstance().getUnSelectedTopingName();
					String toppingsUnSelectedMessage = getResources().getString(R.string.unselected_toppings_err) + AppConstantKeys.toppingsMessageSpace() + groupName;
					showSingleButtonAlertDialog(null, "", getResources().getString(R.string.unselected_toppings_oops), toppingsUnSelectedMessage, getResources().getString(R.string.unselected_toppings_btn_value), null);
				}
			} else if (type == 3) {
				// Type 3 follows the same order, but its min error uses the dialog without a
				// header.
				if (subModifierMenuExpandableListAdapter.checkboxValidate() == false){
					OptionGroup optionGroup =inValidMiniSelectionProductName(false);
					OptionGroup optionGroupmax =invalidMaxSelectionProductName();
					if(optionGroup == null) {
						if(optionGroupmax == null){
							if (isValidForMandatoryFields(true)) {
								finishWithData(AppConstantKeys.normalFinishFlow());
							}
						}
						else{
                            Log.d(AppConstantKeys.subModifierLogTag(), MiscStringKeys.minSelectsLogMessage() + optionGroupmax.getMinSelects() + ActivityKeys.maxSelectsLogLabel() + optionGroupmax.getMaxSelects());
							String message=new StringBuilder(MiscStringKeys.minimumSelectionMessagePrefix()).append(TextUtils.isEmpty(optionGroupmax.getMinSelects())?GeneralStringKeys.zeroMinSelects():optionGroupmax.getMinSelects()).append(GeneralStringKeys.subModifierRangeSeparator()).append(optionGroupmax.getMaxSelects()).append(ActivityKeys.ofGroupSeparator()).append(optionGroupmax.getDescription().toUpperCase()).toString();
						   String button=MiscStringKeys.maxSelectionOkButton();
						showSingleButtonAlertDialog(null, "", ActivityKeys.maxSelectionAlertTitle(), message , button, null);
					}
				}else {
						Log.d(AppConstantKeys.subModifierLogTag(), GeneralStringKeys.minSelectsLogMessage() + optionGroup.getMinSelects() + ActivityKeys.maxSelectsLogLabel() + optionGroup.getMaxSelects());
						String message =new StringBuilder(ActivityKeys.selectAtLeastPrefix()).append(!TextUtils.isEmpty(optionGroup.getMinSelects())&&!optionGroup.getMinSelects().equalsIgnoreCase(AppConstantKeys.nullMinSelectsText())&&!optionGroup.getMinSelects().equalsIgnoreCase(AppConstantKeys.zeroMinSelectsText())?optionGroup.getMinSelects():GeneralStringKeys.zeroMinSelects()).append(ActivityKeys.ofGroupSeparator()).append(optionGroup.getDescription().toUpperCase()).toString();
						String button	=GeneralStringKeys.minimumAlertOkButton();
						// The headerless dialog takes the message as its third argument and the
						// button label as its fourth.
						showSingleButton_withoutheader_AlertDialog("","", message , button,null);

					}
				}
					else {
					String groupName = ToppingsUnSelectedItemManager.getInstance().getUnSelectedTopingName();
					String toppingsUnSelectedMessage = getResources().getString(R.string.unselected_toppings_err) + AppConstantKeys.toppingsMessageSpace() + groupName;
					showSingleButtonAlertDialog(null, "", getResources().getString(R.string.unselected_toppings_oops), toppingsUnSelectedMessage, getResources().getString(R.string.unselected_toppings_btn_value), null);
				}
			}
			else if(type == 2){
				// Type 2 shows both errors in the headerless dialog.
				if (subModifierMenuExpandableListAdapter.checkboxValidate() == false){
					OptionGroup optionGroup =inValidMiniSelectionProductName(false);
					OptionGroup optionGroupmax =invalidMaxSelectionProductName();
					if(optionGroup == null) {
						if(optionGroupmax == null) {
							if (isValidForMandatoryFields(true)) {
								finishWithData(AppConstantKeys.normalFinishFlow());
							}
						}
						else{
                            Log.d(AppConstantKeys.subModifierLogTag(), MiscStringKeys.minSelectsLogMessage() + optionGroupmax.getMinSelects() + ActivityKeys.maxSelectsLogLabel() + optionGroupmax.getMaxSelects());
							String message=new StringBuilder(MiscStringKeys.minimumSelectionMessagePrefix()).append(TextUtils.isEmpty(optionGroupmax.getMinSelects())?GeneralStringKeys.zeroMinSelects():optionGroupmax.getMinSelects()).append(GeneralStringKeys.subModifierRangeSeparator()).append(optionGroupmax.getMaxSelects()).append(ActivityKeys.ofGroupSeparator()).append(optionGroupmax.getDescription().toUpperCase()).toString();
							String title="";
							String button=MiscKeys.maxSelectionButtonText();

							showSingleButton_withoutheader_AlertDialog("",title, message , button,null);
						}
					}
					else {
						Log.d(AppConstantKeys.subModifierLogTag(), GeneralStringKeys.minSelectsLogMessage() + optionGroup.getMinSelects() + ActivityKeys.maxSelectsLogLabel() + optionGroup.getMaxSelects());
						String message =new StringBuilder(ActivityKeys.selectAtLeastPrefix()).append(!TextUtils.isEmpty(optionGroup.getMinSelects())&&!optionGroup.getMinSelects().equalsIgnoreCase(AppConstantKeys.nullMinSelectsText())&&!optionGroup.getMinSelects().equalsIgnoreCase(AppConstantKeys.zeroMinSelectsText())?optionGroup.getMinSelects():GeneralStringKeys.zeroMinSelects()).append(ActivityKeys.ofGroupSeparator()).append(optionGroup.getDescription().toUpperCase()).toString();
						String button	=GeneralStringKeys.minimumAlertOkText();
						showSingleButton_withoutheader_AlertDialog("","", message , button,null);
					}
				}
				else {
					String groupName = ToppingsUnSelectedItemManager.getInstance().getUnSelectedTopingName();
					String toppingsUnSelectedMessage = getResources().getString(R.string.unselected_toppings_err) + AppConstantKeys.toppingsMessageSpace() + groupName;
					showSingleButtonAlertDialog(null, "", getResources().getString(R.string.unselected_toppings_oops), toppingsUnSelectedMessage, getResources().getString(R.string.unselected_toppings_btn_value), null);
				}
			}
			else if(type == 4){
				// Type 4 repeats the type 2 path with the second grid adapter.
				if (subModifierMenuAdapter1.checkboxValidate() == false){
					OptionGroup optionGroup =inValidMiniSelectionProductName(false);
					OptionGroup optionGroupmax =invalidMaxSelectionProductName();
					if(optionGroup == null) {
						if(optionGroupmax == null){
							if (isValidForMandatoryFields(true)) {
								finishWithData(AppConstantKeys.normalFinishFlow());
							}
						}
						else{
                            Log.d(AppConstantKeys.subModifierLogTag(), MiscStringKeys.minSelectsLogMessage() + optionGroupmax.getMinSelects() + ActivityKeys.maxSelectsLogLabel() + optionGroupmax.getMaxSelects());
							String message=new StringBuilder(MiscStringKeys.minimumSelectionMessagePrefix()).append(TextUtils.isEmpty(optionGroupmax.getMinSelects())?GeneralStringKeys.zeroMinSelects():optionGroupmax.getMinSelects()).append(GeneralStringKeys.subModifierRangeSeparator()).append(optionGroupmax.getMaxSelects()).append(ActivityKeys.ofGroupSeparator()).append(optionGroupmax.getDescription().toUpperCase()).toString();
							String title="";
						   String button=AppConstantKeys.maxSelectsButtonText();
							showSingleButton_withoutheader_AlertDialog("",title, message , button,null);
						}
					}
					else {
						Log.d(AppConstantKeys.subModifierLogTag(),GeneralStringKeys.minSelectsLogMessage() + optionGroup.getMinSelects() + ActivityKeys.maxSelectsLogLabel() + optionGroup.getMaxSelects());
						String message =new StringBuilder(ActivityKeys.selectAtLeastPrefix()).append(!TextUtils.isEmpty(optionGroup.getMinSelects())&&!optionGroup.getMinSelects().equalsIgnoreCase(AppConstantKeys.nullMinSelectsText())&&!optionGroup.getMinSelects().equalsIgnoreCase(AppConstantKeys.zeroMinSelectsText())?optionGroup.getMinSelects():GeneralStringKeys.zeroMinSelects()).append(ActivityKeys.ofGroupSeparator()).append(optionGroup.getDescription().toUpperCase()).toString();
						String button	=MiscStringKeys.minSelectionOkButton();
						showSingleButton_withoutheader_AlertDialog("","", message , button,null);
					}
				}
				else {
					String groupName = ToppingsUnSelectedItemManager.getInstance().getUnSelectedTopingName();
					String toppingsUnSelectedMessage = getResources().getString(R.string.unselected_toppings_err) + AppConstantKeys.toppingsMessageSpace() + groupName;
					showSingleButtonAlertDialog(null, "", getResources().getString(R.string.unselected_toppings_oops), toppingsUnSelectedMessage, getResources().getString(R.string.unselected_toppings_btn_value), null);
				}
			}
		} else if (view.getId() == R.id.back_left_custom||view.getId() == R.id.go_to_right) {
			// Back and go-right need a network, validate with false so the parent groups are
			// checked too, and then go back through onBackPressed.
			if (Utils.isNetworkAvailable(this)) {
				OptionGroup optionGroup =inValidMiniSelectionProductName(false);
				OptionGroup optionGroupmax =invalidMaxSelectionProductName();
				if(optionGroup == null) {
					if(optionGroupmax == null) {
						boolean isvalidForMandatory = isValidForMandatoryFields(false);
						Log.d(AppConstantKeys.subModifierLogTag(), ActivityKeys.validForMandatoryLogPrefix() + isvalidForMandatory);
						if (isvalidForMandatory) {
							// onBackPressed finishes with the back flow rather than simply
							// closing.
							SubModifierMenuActivity.this.onBackPressed();
						}
					}
					else{
						Log.d(AppConstantKeys.subModifierLogTag(), MiscStringKeys.minSelectsLogMessage() + optionGroupmax.getMinSelects() + ActivityKeys.maxSelectsLogLabel() + optionGroupmax.getMaxSelects());
						String message=new StringBuilder(MiscStringKeys.minimumSelectionMessagePrefix()).append(TextUtils.isEmpty(optionGroupmax.getMinSelects())?GeneralStringKeys.zeroMinSelects():optionGroupmax.getMinSelects()).append(GeneralStringKeys.subModifierRangeSeparator()).append(optionGroupmax.getMaxSelects()).append(ActivityKeys.ofGroupSeparator()).append(optionGroupmax.getDescription().toUpperCase()).toString();
						String title="";
						String button=ActivityKeys.subMenuBackMaxOkLabel();
						showSingleButton_withoutheader_AlertDialog("",title, message , button,null);
					}
				}
				else {
					Log.d(AppConstantKeys.subModifierLogTag(), GeneralStringKeys.minSelectsLogMessage() + optionGroup.getMinSelects() + ActivityKeys.maxSelectsLogLabel() + optionGroup.getMaxSelects());
					// The min message here leaves out the zero-text test used by the done buttons.
					String message=new StringBuilder(ActivityKeys.selectAtLeastPrefix()).append(!TextUtils.isEmpty(optionGroup.getMinSelects())&&!optionGroup.getMinSelects().equalsIgnoreCase(AppConstantKeys.nullMinSelectsText())?optionGroup.getMinSelects():GeneralStringKeys.zeroMinSelects()).append(ActivityKeys.ofGroupSeparator()).append(optionGroup.getDescription().toUpperCase()).toString();
					String button	=AppConstantKeys.backMinSelectsButtonText();
                  showSingleButton_withoutheader_AlertDialog("","", message , button,null);
				}
			} else {
				Utils.showInternetConnectionAlertMsg(this);
			}

		} else if (view.getId() == R.id.byNowButton || view.getId() == R.id.addButton) {
			// Add and buy validate like back, then merge the choices into the parent groups when
			// needed and send them to the basket.
			if (Utils.isNetworkAvailable(this)) {
				OptionGroup optionGroup = inValidMiniSelectionProductName(false);
				OptionGroup optionGroupmax = invalidMaxSelectionProductName();
				if (optionGroup == null) {
					if (optionGroupmax == null) {
						boolean isvalidForMandatory = isValidForMandatoryFields(false);
                        Log.d(AppConstantKeys.subModifierLogTag(), ActivityKeys.validForMandatoryLogPrefix() + isvalidForMandatory);
						if (isvalidForMandatory) {
							// the stored selections are only merged when nothing was loaded yet
							if(preOptionGroupList.size() == 0) {
								// The list reloaded from preferences replaces the empty one and is
								// changed in place by the loops below.
								preOptionGroupList = myPref.getPreOptionGroup();

								if(preOptionGroupList != null) {
									// The loops descend: parent group j, checked option k, nested
									// group index l, then option m of the group at groupposition.
									for (int j = 0; j < preOptionGroupList.size(); j++) {
										for (int k = 0; k < preOptionGroupList.get(j).getOptions().size(); k++) {
											if (preOptionGroupList.get(j).getOptions().get(k).getChecked().equalsIgnoreCase(ActivityKeys.subModifierCheckedValue()) && preOptionGroupList.get(j).getOptions().get(k).getModifiers() != null) {
												// The counter l only decides whether the loop body
												// runs; the body works on the nested group at
												// groupposition each time.
												for (int l = 0; l < preOptionGroupList.get(j).getOptions().get(k).getModifiers().size(); l++) {
													if (preOptionGroupList.get(j).getOptions().get(k).getModifiers().get(l).getOptions().size() > 0) {
														// When the first option of that group is named Whole
														// or the left-right name, it is removed before the
														// marking.
														if (preOptionGroupList.get(j).getOptions().get(k).getModifiers().get(groupposition).getOptions().get(0).getName().replaceAll(GeneralStringKeys.subModifierWhitespacePattern(), "").equalsIgnoreCase(GeneralStringKeys.subModifierWholeName())
																|| preOptionGroupList.get(j).getOptions().get(k).getModifiers().get(groupposition).getOptions().get(0).getName().replaceAll(GeneralStringKeys.subModifierWhitespacePattern(), "").equalsIgnoreCase(MiscKeys.leftRightOptionName())) {
															preOptionGroupList.get(j).getOptions().get(k).getModifiers().get(groupposition).getOptions().remove(0);
														}
														// With a selection and the detail layout visible,
														// every checked option gets optionList as its
														// modifiers; otherwise only the option at
														// childposition is checked and gets optionList1, and
														// the others are unchecked.
														for (int m = 0; m < preOptionGroupList.get(j).getOptions().get(k).getModifiers().get(groupposition).getOptions().size(); m++) {
															if (isAnyItemSelected(preOptionGroupList.get(j).getOptions().get(k).getModifiers().get(groupposition).getOptions()) && item_detail_layout.getVisibility() == View.VISIBLE) {
																if (preOptionGroupList.get(j).getOptions().get(k).getModifiers().get(groupposition).getOptions() != null) {
																	for (int n = 0; n < preOptionGroupList.get(j).getOptions().get(k).getModifiers().get(groupposition).getOptions().size(); n++) {
																		if (preOptionGroupList.get(j).getOptions().get(k).getModifiers().get(groupposition).getOptions().get(n).getChecked().equalsIgnoreCase(ActivityKeys.subModifierCheckedValue())) {
																			preOptionGroupList.get(j).getOptions().get(k).getModifiers().get(groupposition).getOptions().get(n).setModifiers(optionList);
																		}
																	}
																}
															} else {
																if (m != childposition) {
																	Log.e(MiscStringKeys.subModifierMenuLogTag(), "" + childposition);
																	preOptionGroupList.get(j).getOptions().get(k).getModifiers().get(groupposition).getOptions().get(m).setChecked(GeneralStringKeys.uncheckedValue());
																} else {
																	Log.e(ActivityKeys.subModifierCheckedValue(), "" + childposition);
																	preOptionGroupList.get(j).getOptions().get(k).getModifiers().get(groupposition).getOptions().get(m).setChecked(ActivityKeys.subModifierCheckedValue());
																	preOptionGroupList.get(j).getOptions().get(k).getModifiers().get(groupposition).getOptions().get(m).setModifiers(optionList1);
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

                            // The ids come from the merged parent groups and stored preferences;
                            // the product id comes from preferences.
                            String selectedOptionIds= getSelectedOptionIds(preOptionGroupList);
							String productId=getProductId();
                            Log.d(AppConstantKeys.subModifierLogTag(), GeneralStringKeys.selectedOptionIdsLogMessage() + selectedOptionIds);
							// The product id goes into the parameter named quantity.
							addProductToBasket(productId , selectedOptionIds);
						}
					} else {
						Log.d(AppConstantKeys.subModifierLogTag(), MiscStringKeys.minSelectsLogMessage() + optionGroupmax.getMinSelects() + ActivityKeys.maxSelectsLogLabel() + optionGroupmax.getMaxSelects());
						String message=new StringBuilder(MiscStringKeys.minimumSelectionMessagePrefix()).append(TextUtils.isEmpty(optionGroupmax.getMinSelects())?GeneralStringKeys.zeroMinSelects():optionGroupmax.getMinSelects()).append(GeneralStringKeys.subModifierRangeSeparator()).append(optionGroupmax.getMaxSelects()).append(ActivityKeys.ofGroupSeparator()).append(optionGroupmax.getDescription().toUpperCase()).toString();
						String title="";
						String button=MiscKeys.maxSelectionAlertButtonText();
						showSingleButton_withoutheader_AlertDialog("",title, message , button,null);

					}
				} else {
					Log.d(AppConstantKeys.subModifierLogTag(), GeneralStringKeys.minSelectsLogMessage() + optionGroup.getMinSelects() + ActivityKeys.maxSelectsLogLabel() + optionGroup.getMaxSelects());
					// The add message keeps the group description in its original case.
					String message =new StringBuilder(ActivityKeys.selectAtLeastPrefix()).append(!TextUtils.isEmpty(optionGroup.getMinSelects())&&!optionGroup.getMinSelects().equalsIgnoreCase(AppConstantKeys.nullMinSelectsText())?optionGroup.getMinSelects():GeneralStringKeys.zeroMinSelects()).append(ActivityKeys.ofGroupSeparator()).append(optionGroup.getDescription()).toString();
					String button	=AppConstantKeys.addItemMinSelectsButtonText();
					showSingleButton_withoutheader_AlertDialog("","",  message , button,null);
				}

			} else {

				Utils.showInternetConnectionAlertMsg(this);
			}
		} else if (view.getId() == R.id.reset_all_custom) {

				// The flag is set just before it is read, so each tap opens the clear
				// confirmation.
				EditFlowManager.getInstance().setWantToShowClearAlert(true);
				if(EditFlowManager.getInstance().isWantToShowClearAlert())
				{
					String lable = getResources().getString(R.string.clearalert_new);
					showItemClearAlertDialog(null, "", getResources().getString(R.string.confirmation), lable, getResources().getString(R.string.confirm_txt),
							getResources().getString(R.string.cancel), new SingleButtoDialogListener() {
								@Override
								public void onConfirmCliced(Object object, String tag) {
									Log.e("flowtypeee",flowType);
									// Confirming refetches the modifiers for the stored product
									// id; a null or non-numeric id makes parseLong throw. The
									// response leads to ProgressAsyncTask, which reopens
									// HomeModifierActivity.
									fetchModifierRequest(Long.parseLong(selectedMenuId));
									Log.e("flowtypeee",flowType);
								}

								@Override
								public void onCancellCliced(Object object, String tag) {

								}
							});

				}
			else
				finishWithData(MiscKeys.subModifierBackAction());


		} else if (view.getId() == R.id.slideMenuspoonImageView) {
			// Tapping the spoon asks before leaving for the menu.
			String navigation_alert_msg = getResources().getString(R.string.navigationalert);
			String confirmation = getResources().getString(R.string.confirmation);

			SingleButtoDialogListener listener = new SingleButtoDialogListener() {
				@Override
				public void onConfirmCliced(Object object, String tag) {
					Intent i = new Intent(SubModifierMenuActivity.this, MenuActivity.class);
					// CLEAR_TOP removes the screens above an existing MenuActivity and SINGLE_TOP
					// hands it the intent instead of creating a new instance.
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					i.putExtra("storeId", getRestaurantObject().getId());
					i.putExtra("store", store);
					startActivity(i);
				}

				@Override
				public void onCancellCliced(Object object, String tag) {

				}
			};
			// Yes and cancel labels come from the string tables; cancel does nothing.
			showDoubleButtonAlertDialog(null, "", confirmation, navigation_alert_msg, MiscStringKeys.navigationYesButtonText(), MiscKeys.cancelButtonText(), listener);

		} else if (view.getId() == R.id.edit_item_button) {
			// Finds the checked Whole or left-right option of a size or customize-whole group; if
			// several match, the last one wins.
			for (int i =0; i < optionList.size();i++) {
				 if(optionList.get(i).getDescription().replaceAll(GeneralStringKeys.subModifierWhitespacePattern(),"").equalsIgnoreCase(MiscStringKeys.sizeOptionDescription()) || optionList.get(i).getDescription().replaceAll(GeneralStringKeys.subModifierWhitespacePattern(),"").equalsIgnoreCase(GeneralStringKeys.subModifierCustomizeWholeName())) {
					int size = optionList.get(i).getOptions().size();
					for (int j = 0; j < size; j++) {
						optionList.get(i).getOptions().get(j).getModifiers();
						if ((optionList.get(i).getOptions().get(j).getName().replaceAll(GeneralStringKeys.subModifierWhitespacePattern(),"").equalsIgnoreCase(MiscKeys.subModifierWholeName()) || optionList.get(i).getOptions().get(j).getName().replaceAll(GeneralStringKeys.subModifierWhitespacePattern(),"").equalsIgnoreCase(GeneralStringKeys.subModifierLeftRightName())) && optionList.get(i).getOptions().get(j).getChecked().equalsIgnoreCase(ActivityKeys.subModifierCheckedValue())) {
							whole_option = optionList.get(i).getOptions().get(j); //get the selected option
						}
				}
				}
			}
			// The edit call goes to the type 1 adapter with the lowercase positions set by
			// group_child, so that adapter must exist.
			subModifierMenuAdapter.editSelectedItems(groupposition,childposition,whole_option);
		} else if (view.getId() == R.id.info_item_button) {

			// The popup needs selected_items to have been set by setLayoutVisibilty first.
			showselecteditems_popup(whole_option,selected_items); //use the whole_option
		} else if (view.getId() == R.id.minusButtonImageView1) {
			// The text must be a whole number; parseInt throws otherwise.
			quantityValue = Integer.parseInt(quantityValueTextView1.getText().toString());
			// The step is minQuantityValue. Example with a minimum of 1: 3 becomes 2, and at 1 the
			// alert appears and the value stays.
			if (quantityValue > minQuantityValue) {
				quantityValueTextView1.setText(Integer.toString((quantityValue - minQuantityValue)));
			} else {
				Utils.showerroralertdialogwithoutTitle(this,AppConstantKeys.selectAtLeastOneMessage());
			}
			//this is used in plus and minus button functionality
			saveQuantity(quantityValueTextView1.getText().toString());
			// Selection groups of the quantity input type have their quantities reset; otherwise,
			// when there are items, the home flag is cleared.
			if(groupItems != null && groupItems.getSelectionGroups().size() > 0 && groupItems.getSelectionGroups().get(0).getInputType().equalsIgnoreCase(GeneralStringKeys.subModifierQuantityInputType())) {
				setDefaultValueForQuantity();
			}else if(groupItems != null && groupItems.getItems().size() > 0) {
				//reset flag so that user can again select a modifier item
				HomeModifierActivity.isModifierItemSelected = false;
			}
			AppUtil.setADALabelWithRoleAndHeading(quantityValueTextView1, getResources().getString(R.string.item_quantity)+AppConstantKeys.toppingsMessageSpace()+quantityValueTextView1.getText().toString(), "", false);

		} else if (view.getId() == R.id.plusButtonImageView1) {
			// Example with a minimum of 1 and a maximum of 10: 9 becomes 10, and at 10 the alert
			// appears and the value stays.
			quantityValue = Integer.parseInt(quantityValueTextView1.getText().toString());
			if (quantityValue < maxQuantityValue) {
				quantityValueTextView1.setText(Integer.toString((quantityValue + minQuantityValue)));
			} else {
				quantityValueTextView1.setText(Integer.toString((quantityValue)));
				Utils.showerroralertdialogwithoutTitle(this,MiscKeys.subModifierMaximumPrefix()+maxQuantityValue+ActivityKeys.quantityLimitSuffix());
			}
			//this is used in plus and minus button functionality
			saveQuantity(quantityValueTextView1.getText().toString());
			if(groupItems != null && groupItems.getSelectionGroups().size() > 0 && groupItems.getSelectionGroups().get(0).getInputType().equalsIgnoreCase(GeneralStringKeys.subModifierQuantityInputType())) {
				setDefaultValueForQuantity();
				// The catering adapter is refreshed after the quantities are reset.
				cateringModifiersExtrasAdapter.getItemQuantity();
				cateringModifiersExtrasAdapter.notifyDataSetChanged();
			}else if(groupItems != null && groupItems.getItems().size() > 0) {
				//reset flag so that user can again select a modifier item
				HomeModifierActivity.isModifierItemSelected = false;
			}
			AppUtil.setADALabelWithRoleAndHeading(quantityValueTextView1, getResources().getString(R.string.item_quantity)+AppConstantKeys.toppingsMessageSpace()+quantityValueTextView1.getText().toString(), "", false);
		}

	}
    /**
     * Sets default value for quantity.
     */
    private void setDefaultValueForQuantity() {
        // Clearing quantity in the selection groups of groupItems itself
        int j = 0;
        // Resets the quantities held in groupItems: first in its own selection groups, then in the
        // groups of each item.
        String sQuantity;
        // The loop stops once j reaches the number of selection groups; j is reused as a plain
        // index afterwards.
        while (true) {
            int size = groupItems.getSelectionGroups().size();
            sQuantity = app.keys.StringTable.getDefaultQuantity();
            if (j >= size) {
                break;
            }
            for (int k = 0; k < groupItems.getSelectionGroups().get(j).getSubItems().size(); k++) {
                // Only sub-items whose rounded quantity is positive are reset. Example: 0.6 rounds
                // to 1 and is reset, while 0.4 rounds to 0 and is left; a non-numeric value makes
                // parseFloat throw.
                if ((Math.round(Float.parseFloat(groupItems.getSelectionGroups().get(j).getSubItems().get(k).getQuantity()))) > 0) {
                    groupItems.getSelectionGroups().get(j).getSubItems().get(k).setQuantity(sQuantity);
                    groupItems.getSelectionGroups().get(j).setCurrentQuantity(0);
                }
            }
            j++;
        }
        //Clearing quantity in selectionGroup from items
        for (int i = 0; i < groupItems.getItems().size(); i++) {
            // Every group of every item has its count set to 0 and every sub-item set to the
            // default, with no test.
            for (j = 0; j < groupItems.getItems().get(i).getSelectionGroups().size(); j++) {
                groupItems.getItems().get(i).getSelectionGroups().get(j).setCurrentQuantity(0);
                for (int k = 0; k < groupItems.getItems().get(i).getSelectionGroups().get(j).getSubItems()
                        .size(); k++) {
                    groupItems.getItems().get(i).getSelectionGroups().get(j).getSubItems().get(k)
                            .setQuantity(sQuantity);
                }
            }
        }
    }


    /**
     * Handles results from the child screen opened with request code 1 by onScreenNavigate or
     * onCustomIntentSharing. A data intent comes from finishWithData; null data comes from
     * finishWithNullData or a child that set no data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored.
        if (requestCode == 1) {

            Log.d("get_code", type + " " + optionList1.size());

            // Type 1 updates the grid adapter and may auto-continue when the returned group is
            // marked for it.
            if (type == 1) {
                if (data != null) {

                    // Positions default to 0 when the extras are absent.
                    int gropuPosition = data.getIntExtra("OptionsGroupPosition", 0);

                    int childGropuPosition = data.getIntExtra("OptionsGroupChildPosition", 0);
                    boolean anyItemSelected = data.getBooleanExtra("AnyItemSelected", false);
                    String flow = data.getStringExtra("flow");
                    if (anyItemSelected == true) {
                        subModifierMenuAdapter.updateChildCheckBoxView(gropuPosition, childGropuPosition, false);
                        // Auto-continue needs the returned group's id in autoContinueDatas.
                        if (optionList != null && autoContinueDatas != null && autoContinueDatas.contains(optionList.get(gropuPosition).getId())) {
                            // The normal flow clicks the add button, which runs the done path and
                            // may finish this screen too.
                            if (flow.equalsIgnoreCase("normal")) {
                                addItemButton.callOnClick();
                            }
                            else {
                                // Any other flow enables the button and shows the detail views and
                                // the Whole option's selections.
                                buttonVisibilitySetting(true,"16");
                                crust_layout1.setVisibility(View.VISIBLE);
                                item_detail_layout.setVisibility(View.VISIBLE);
                                if(item_detail_layout.getVisibility()==View.VISIBLE){
                                    reset_all_custom.setVisibility(View.VISIBLE);
                                }
                                desclaimerLayout.setVisibility(View.VISIBLE);
                                crust_layout2.setVisibility(View.VISIBLE);

                                reset_all_custom.setVisibility(View.VISIBLE);

                                // Looks in Customize groups for the checked Whole or
                                // CustomizeWhole option and restores it as whole_option.
                                for(int catPos =0; catPos<optionList.size(); catPos++){
                                    if(optionList.get(catPos).getDescription().replaceAll("\\s","").equalsIgnoreCase("Customize") || optionList.get(catPos).getDescription().replaceAll("\\s","").equalsIgnoreCase("CustomizePizza")){
                                        int optionPos = optionList.get(catPos).getOptions().size();
                                        for(int optionPos2 =0; optionPos2<optionPos; optionPos2++){
                                            optionList.get(catPos).getOptions().get(optionPos2).getModifiers();
                                            if((optionList.get(catPos).getOptions().get(optionPos2).getName().replaceAll("\\s","").equalsIgnoreCase("Whole")  || optionList.get(catPos).getOptions().get(optionPos2).getName().replaceAll("\\s","").equalsIgnoreCase("CustomizeWhole")) && optionList.get(catPos).getOptions().get(optionPos2).getChecked().equalsIgnoreCase("true")){

                                                setLayoutVisibilty(optionList.get(catPos).getOptions().get(optionPos2),optionList.get(catPos).getDescription());
                                                whole_option = optionList.get(catPos).getOptions().get(optionPos2);
                                                if(optionList.get(catPos).getOptions().size()>1) {
                                                    crust_layout1.setVisibility(View.VISIBLE);
                                                    item_detail_layout.setVisibility(View.VISIBLE);
                                                    if(item_detail_layout.getVisibility()==View.VISIBLE){
                                                        reset_all_custom.setVisibility(View.VISIBLE);
                                                    }
                                                    desclaimerLayout.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    }

                                }

                            }
                        }

                    }

                } else {

                    // Positions come from the preference keys that finishWithNullData wrote.
                    int groupPosition = myPref.getIntValue("groupPosition");
                    int childPosition = myPref.getIntValue("childPosition");

                    // Only groups the adapter tracks are reset.
                    HashMap<Integer, boolean[]> childCheckStates = subModifierMenuAdapter.getChildCheckStates();
                    if (childCheckStates.containsKey(groupPosition)) {
                        boolean[] getChecked = childCheckStates.get(groupPosition);
                        OptionGroup optionGroup = optionList.get(groupPosition);

                        String maxSelects = optionGroup.getMaxSelects();

                        // The whole group is cleared when it is mandatory or its max is exactly 1.
                        // Example: max 1 and optional clears every choice; max 3 and optional
                        // clears only the returned child.
                        if (optionGroup.isMandatory() || !(TextUtils.isEmpty(maxSelects) || maxSelects.equalsIgnoreCase("null") || Utils.parseInt(maxSelects) != 1)) {
                            if (getChecked != null) {
                                for (int i = 0; i < getChecked.length; i++) {
                                    getChecked[i] = false;
                                }
                            }
                            childCheckStates.put(groupPosition, getChecked);
                            subModifierMenuAdapter.setChildCheckStates(childCheckStates);
                            // false clears every option of the group and its nested modifiers.
                            resetArrayList(optionList, groupPosition, childPosition, false);

                            subModifierMenuAdapter.setInitialLoad(false);
                            // The button is recomputed from the selection limits after the reset.
                            buttonVisibilitySetting(buttonVisibilityFunction(),"18");

                        } else {
                            // Only the returned child is unchecked and reset; true in
                            // resetArrayList limits the reset to that child.
                            if (getChecked != null) {
                                getChecked[childPosition] = false;
                                childCheckStates.put(groupPosition, getChecked);
                                subModifierMenuAdapter.setChildCheckStates(childCheckStates);
                                resetArrayList(optionList, groupPosition, childPosition, true);

                                buttonVisibilitySetting(buttonVisibilityFunction(),"17");

                            }
                        }
                    }

                    // Redraws the grid whether or not a group was reset.
                    subModifierMenuAdapter.notifyDataSetChanged();
                }
            } else if (type == 3) {
                // Type 3 updates the expandable adapter and auto-continues by optionList1's
                // groups.
                if (data != null) {

                    int gropuPosition = data.getIntExtra("OptionsGroupPosition", 0);
                    int childGropuPosition = data.getIntExtra("OptionsGroupChildPosition", 0);
                    boolean anyItemSelected = data.getBooleanExtra("AnyItemSelected", false);
                    String flow = data.getStringExtra("flow");
                    if (anyItemSelected == true) {
                        subModifierMenuExpandableListAdapter.updateChildCheckBoxView(gropuPosition, childGropuPosition, false);

                        // An id in autoContinueDatas1 clicks the add button whatever the flow.
                        if (optionList1 != null && autoContinueDatas1 != null) {
                            if (autoContinueDatas1 != null && autoContinueDatas1.contains(optionList1.get(gropuPosition).getId())) {
                                addItemButton.callOnClick();
                            } else {
                                // After the loop checkValue equals whether the last option of the
                                // last non-empty group is checked. Example: groups with options
                                // true, false and then false, true end as true.
                                boolean checkValue = false;
                                for (int j = 0; j < optionList1.size(); j++) {
                                    int optionSize = optionList1.get(j).getOptions().size();

                                    for (int k = 0; k < optionSize; k++) {
                                        String isChecked = optionList1.get(j).getOptions().get(k).getChecked();
                                        // an unchecked last option of a group clears the flag again
                                        if (isChecked.equalsIgnoreCase("true")) {
                                            checkValue = true;
                                        } else if ((optionSize - 1) == k) {
                                            checkValue = false;
                                        }
                                    }

                                }

                                // Without an auto-continue id, only the normal flow clicks the add
                                // button.
                                if (checkValue && flow.equalsIgnoreCase("normal")) {
                                    addItemButton.callOnClick();
                                }
                            }
                        }
                        // Only the first option of the first group is tested, and it must be
                        // "Whole" or "Customize Whole" (whitespace ignored).
                        if(optionList.size() != 0){
                            // Reads the first and second options of the first group directly, so
                            // that group needs two options.
                            if ((optionList.get(0).getOptions().get(0).getName().replaceAll("\\s","").equals("Whole") || optionList.get(0).getOptions().get(0).getName().replaceAll("\\s","").
                                    equalsIgnoreCase("CustomizeWhole")) && optionList.get(0).getOptions().get(0).getChecked().equals("true")) {
                                // The description comes from optionList at the returned group
                                // index.
                                setLayoutVisibilty(optionList.get(0).getOptions().get(0),optionList.get(gropuPosition).getDescription());
                                // whole is checked, so the second option is unchecked
                                if(optionList.get(0).getOptions().get(1).getChecked().equalsIgnoreCase("true")){
                                    optionList.get(0).getOptions().get(1).setChecked("false");
                                }

                                crust_layout1.setVisibility(View.VISIBLE);
                                item_detail_layout.setVisibility(View.VISIBLE);
                                if(item_detail_layout.getVisibility()==View.VISIBLE){
                                    reset_all_custom.setVisibility(View.VISIBLE);
                                }
                                desclaimerLayout.setVisibility(View.VISIBLE);
                            } else {
                                // Without a checked Whole option the detail is hidden and the
                                // reset button shown.
                                item_detail_layout.setVisibility(View.GONE);
                                reset_all_custom.setVisibility(View.VISIBLE);
                            }
                        }

                    }

                } else {

                    // Same reset path as type 1, applied to optionList1 and the expandable
                    // adapter.
                    int groupPosition = myPref.getIntValue("groupPosition");
                    int childPosition = myPref.getIntValue("childPosition");

                    HashMap<Integer, boolean[]> childCheckStates = subModifierMenuExpandableListAdapter.getChildCheckStates();
                    if (childCheckStates.containsKey(groupPosition)) {
                        boolean[] getChecked = childCheckStates.get(groupPosition);
                        OptionGroup optionGroup = optionList1.get(groupPosition);

                        String maxSelects = optionGroup.getMaxSelects();
                        if (optionGroup.isMandatory() || !(TextUtils.isEmpty(maxSelects) || maxSelects.equalsIgnoreCase("null") || Utils.parseInt(maxSelects) != 1)) {
                            if (getChecked != null) {
                                for (int i = 0; i < getChecked.length; i++) {
                                    getChecked[i] = false;
                                }
                            }
                            childCheckStates.put(groupPosition, getChecked);
                            subModifierMenuExpandableListAdapter.setChildCheckStates(childCheckStates);
                            resetArrayList(optionList1, groupPosition, childPosition, false);

                            subModifierMenuExpandableListAdapter.setInitialLoad(false);
                            buttonVisibilitySetting(buttonVisibilityFunction(),"20");
                        } else {
                            if (getChecked != null) {
                                getChecked[childPosition] = false;

                                childCheckStates.put(groupPosition, getChecked);
                                subModifierMenuExpandableListAdapter.setChildCheckStates(childCheckStates);
                                resetArrayList(optionList1, groupPosition, childPosition, true);

                                buttonVisibilitySetting(buttonVisibilityFunction(),"19");
                            }
                        }
                    }

                    subModifierMenuExpandableListAdapter.notifyDataSetChanged();
                }


            } else if (type == 2) {
                // Type 2 first looks at the first nested group of the first two groups to set the
                // reset button.
                if (data != null) {

                    int gropuPosition = data.getIntExtra("OptionsGroupPosition", 0);
                    int childGropuPosition = data.getIntExtra("OptionsGroupChildPosition", 0);
                    boolean anyItemSelected = data.getBooleanExtra("AnyItemSelected", false);
                    String flow = data.getStringExtra("flow");
                    if (anyItemSelected == true) {
                        // Needs at least two groups in optionList, each with a first option that
                        // has a nested group.
                        int size1 = optionList.get(0).getOptions().get(0).getModifiers().get(0).getOptions().size();
                        int size2 = optionList.get(1).getOptions().get(0).getModifiers().get(0).getOptions().size();
                        // True when any option in the first group's first nested group is checked;
                        // the next flag does the same for the second group.
                        boolean optionList0 = false;

                        for (int i = 0; i < size1; i++) {
                            if (optionList.get(0).getOptions().get(0).getModifiers().get(0).getOptions().get(i).getChecked().equalsIgnoreCase("true")) {
                                optionList0 = true;
                            }

                        }
                        boolean optionList1 = false;
                        if (size2 != 0) {
                            for (int i = 0; i < size2; i++) {
                                if (optionList.get(1).getOptions().get(0).getModifiers().get(0).getOptions().get(i).getChecked().equalsIgnoreCase("true")) {

                                    optionList1 = true;
                                }
                            }
                        }
                        // The back flow shows reset only when either nested group has a choice;
                        // other flows always show reset.
                        if (flow.equalsIgnoreCase("back")) {
                            if (!(optionList0 == false && optionList1 == false)) {
                                reset_all_custom.setVisibility(View.VISIBLE);

                                if (optionList != null) {
                                    // Counts checked sub-options under checked options, as
                                    // onCreate does, and enables the add button at two.
                                    int count = 0;
                                    for (int catPos = 0; catPos < optionList.size(); catPos++) {
                                        if (optionList.get(catPos).getOptions() != null && optionList.get(catPos).getOptions().size() != 0) {
                                            for (int optionPos = 0; optionPos < optionList.get(catPos).getOptions().size(); optionPos++) {
                                                if (optionList.get(catPos).getOptions().get(optionPos).getChecked().equalsIgnoreCase("true") && optionList.get(catPos).getOptions().get(optionPos).getModifiers() != null && optionList.get(catPos).getOptions().get(optionPos).getModifiers().size() != 0) {
                                                    for (int modGrpDataPos = 0; modGrpDataPos < optionList.get(catPos).getOptions().get(optionPos).getModifiers().size(); modGrpDataPos++) {
                                                        if (optionList.get(catPos).getOptions().get(optionPos).getModifiers().get(modGrpDataPos).getOptions() != null ) {
                                                            for (int modDataPos = 0; modDataPos < optionList.get(catPos).getOptions().get(optionPos).getModifiers().get(modGrpDataPos).getOptions().size(); modDataPos++) {
                                                                if (optionList.get(catPos).getOptions().get(optionPos).getModifiers().get(modGrpDataPos).getOptions().get(modDataPos).getChecked().equalsIgnoreCase("true")) {
                                                                    count += 1;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        if (count >= 2) {
                                            enableAddtoOrderButton();
                                            break;
                                        }
                                    }
                                }

                            } else {
                                reset_all_custom.setVisibility(View.GONE);
                            }
                        } else {
                            reset_all_custom.setVisibility(View.VISIBLE);
                        }
                        // The expandable adapter is updated after the reset state is decided.
                        subModifierMenuExpandableListAdapter.updateChildCheckBoxView(gropuPosition, childGropuPosition, false);
                        if (optionList != null && autoContinueDatas != null ) {

                            // Auto-continue for type 2 needs the group's id in autoContinueDatas
                            // and the id at the same index of optionList2 in autoContinueDatas2.
                            if (autoContinueDatas != null && autoContinueDatas.contains(optionList.get(gropuPosition).getId())) {
                                // The index is checked against optionList2's size before it is
                                // used.
                                if (optionList2 != null && autoContinueDatas2 != null && gropuPosition < optionList2.size() && autoContinueDatas2.contains(optionList2.get(gropuPosition).getId())) {
                                    addItemButton.callOnClick();
                                }
                            } else {
                                // Same last-option rule as type 3, applied to optionList.
                                boolean checkValue = false;
                                for (int j = 0; j < optionList.size(); j++) {
                                    int optionSize = optionList.get(j).getOptions().size();

                                    for (int k = 0; k < optionSize; k++) {
                                        String isChecked = optionList.get(j).getOptions().get(k).getChecked();
                                        // an unchecked last option of a group clears the flag again
                                        if (isChecked.equalsIgnoreCase("true")) {
                                            checkValue = true;
                                        } else if ((optionSize - 1) == k) {
                                            checkValue = false;
                                        }
                                    }

                                }
                                if (checkValue && flow.equalsIgnoreCase("normal")) {
                                    addItemButton.callOnClick();
                                }
                            }
                            // the second list is only checked when the first one is unavailable
                            return;
                        }
                        if(optionList2 != null && autoContinueDatas2 != null){

                            if (optionList2 != null && autoContinueDatas2 != null && autoContinueDatas2.contains(optionList2.get(gropuPosition).getId())) {
                                addItemButton.callOnClick();
                            }
                            else {


                                boolean checkValue = false;
                                for (int j = 0; j < optionList2.size(); j++) {
                                    int optionSize = optionList2.get(j).getOptions().size();

                                    for (int k = 0; k < optionSize; k++) {
                                        String isChecked = optionList2.get(j).getOptions().get(k).getChecked();
                                        // an unchecked last option of a group clears the flag again
                                        if (isChecked.equalsIgnoreCase("true")) {
                                            checkValue = true;
                                        } else if ((optionSize - 1) == k) {
                                            checkValue = false;
                                        }
                                    }

                                }
                                if (checkValue && flow.equalsIgnoreCase("normal")) {
                                    addItemButton.callOnClick();
                                }
                            }
                        }
                    }
                } else {

                    // Same reset path as type 1, applied to optionList and the expandable adapter.
                    int groupPosition = myPref.getIntValue("groupPosition");
                    int childPosition = myPref.getIntValue("childPosition");

                    HashMap<Integer, boolean[]> childCheckStates = subModifierMenuExpandableListAdapter.getChildCheckStates();
                    if (childCheckStates.containsKey(groupPosition)) {
                        boolean[] getChecked = childCheckStates.get(groupPosition);
                        OptionGroup optionGroup = optionList.get(groupPosition);

                        String maxSelects = optionGroup.getMaxSelects();
                        if (optionGroup.isMandatory() || !(TextUtils.isEmpty(maxSelects) || maxSelects.equalsIgnoreCase("null") || Utils.parseInt(maxSelects) != 1)) {
                            if (getChecked != null) {
                                for (int i = 0; i < getChecked.length; i++) {
                                    getChecked[i] = false;
                                }
                            }
                            childCheckStates.put(groupPosition, getChecked);
                            subModifierMenuExpandableListAdapter.setChildCheckStates(childCheckStates);
                            resetArrayList(optionList, groupPosition, childPosition, false);
                            subModifierMenuExpandableListAdapter.setInitialLoad(false);
                            buttonVisibilitySetting(buttonVisibilityFunction(),"22");
                        } else
                        {
                            if (getChecked != null) {
                                getChecked[childPosition] = false;
                                childCheckStates.put(groupPosition, getChecked);
                                subModifierMenuExpandableListAdapter.setChildCheckStates(childCheckStates);
                                resetArrayList(optionList, groupPosition, childPosition, true);
                                buttonVisibilitySetting(buttonVisibilityFunction(),"21");
                            }
                        }
                    }

                    subModifierMenuExpandableListAdapter.notifyDataSetChanged();

                }

            } else if (type == 4) {
                // Type 4 updates the second grid adapter and auto-continues by optionList2's
                // groups.
                if (data != null) {

                    int gropuPosition = data.getIntExtra("OptionsGroupPosition", 0);
                    int childGropuPosition = data.getIntExtra("OptionsGroupChildPosition", 0);
                    boolean anyItemSelected = data.getBooleanExtra("AnyItemSelected", false);
                    String flow = data.getStringExtra("flow");
                    if (anyItemSelected == true) {
                        subModifierMenuAdapter1.updateChildCheckBoxView(gropuPosition, childGropuPosition, false);

                        if (optionList2 != null && autoContinueDatas2 != null) {
                            // An id in autoContinueDatas2 clicks the add button whatever the flow.
                            if (autoContinueDatas2 != null && autoContinueDatas2.contains(optionList2.get(gropuPosition).getId())) {
                                addItemButton.callOnClick();
                            } else {
                                boolean checkValue = false;
                                for (int j = 0; j < optionList2.size(); j++) {
                                    // In the normal flow every group described as a left or right
                                    // half clicks the add button on its own, apart from the check
                                    // after the loop.
                                    if((optionList2.get(j).getDescription().replaceAll("\\s","").equalsIgnoreCase("SelectLeftHalfPizza") ||optionList2.get(j).getDescription().replaceAll("\\s","").equalsIgnoreCase("SelectRightHalfPizza"))&& flow.equalsIgnoreCase("normal") ){
                                        addItemButton.callOnClick();
                                    }
                                    int optionSize = optionList2.get(j).getOptions().size();

                                    for (int k = 0; k < optionSize; k++) {
                                        String isChecked = optionList2.get(j).getOptions().get(k).getChecked();
                                        // an unchecked last option of a group clears the flag again
                                        if (isChecked.equalsIgnoreCase("true")) {
                                            checkValue = true;
                                        } else if ((optionSize - 1) == k) {
                                            checkValue = false;
                                        }
                                    }

                                }

                                // Same last-option rule, applied to optionList2.
                                if (checkValue && flow.equalsIgnoreCase("normal")) {
                                    addItemButton.callOnClick();
                                }
                            }
                        }
                    }

                } else {


                    // Same reset path, applied to optionList2 and subModifierMenuAdapter1.
                    int groupPosition = myPref.getIntValue("groupPosition");
                    int childPosition = myPref.getIntValue("childPosition");

                    HashMap<Integer, boolean[]> childCheckStates = subModifierMenuAdapter1.getChildCheckStates();
                    if (childCheckStates.containsKey(groupPosition)) {
                        boolean[] getChecked = childCheckStates.get(groupPosition);
                        OptionGroup optionGroup = optionList2.get(groupPosition);
                        String maxSelects = optionGroup.getMaxSelects();
                        if (optionGroup.isMandatory() || !(TextUtils.isEmpty(maxSelects) || maxSelects.equalsIgnoreCase("null") || Utils.parseInt(maxSelects) != 1)) {
                            if (getChecked != null) {
                                for (int i = 0; i < getChecked.length; i++) {
                                    getChecked[i] = false;
                                }
                            }

                            childCheckStates.put(groupPosition, getChecked);
                            subModifierMenuAdapter1.setChildCheckStates(childCheckStates);
                            resetArrayList(optionList2, groupPosition, childPosition, false);

                            subModifierMenuAdapter1.setInitialLoad(false);
                            buttonVisibilitySetting(buttonVisibilityFunction(),"24");

                        } else {
                            if (getChecked != null) {
                                getChecked[childPosition] = false;
                                childCheckStates.put(groupPosition, getChecked);
                                subModifierMenuAdapter1.setChildCheckStates(childCheckStates);
                                resetArrayList(optionList2, groupPosition, childPosition, true);

                                buttonVisibilitySetting(buttonVisibilityFunction(),"23");
                            }
                        }
                    }

                    // Redraws the second grid after any reset.
                    subModifierMenuAdapter1.notifyDataSetChanged();

                }
            }
        }

    }


    /**
     * Method to reset the Array List.
     */
    private void resetArrayList(List<OptionGroup> optionGroupList, int optionGroupListPosition, int childPosition, boolean isExpandCollapseNavigation) {
        {
            // true resets one child of the chosen group; false clears the whole group. A position
            // outside the list changes nothing.
            if (optionGroupList != null) {
                if (isExpandCollapseNavigation) {
                    for (int position = 0; position < optionGroupList.size(); position++) {
                        if ((position) == optionGroupListPosition) {
                            resetChildList(optionGroupList.get(position).getOptions(), childPosition);
                        }
                    }

                } else {
                    for (int position = 0; position < optionGroupList.size(); position++) {
                        if ((position) == optionGroupListPosition) {
                            getSelectionOptionItems(optionGroupList.get(position));
                        }
                    }
                }
            }
        }
    }

    /**
     * Method to reset the child list
     */
    private void resetChildList(List<Option> options, int positionClicked) {
        // Resets only the option at positionClicked; an index outside the list changes nothing.
        if (options != null) {
            for (int i = 0; i < options.size(); i++) {
                if (i == positionClicked) {
                    resetChild(options.get(i));
                }
            }
        }
    }

    /**
     * Method to reset the Selected Items
     */
    private void resetChild(Option option) {
        // Clears the option's checked and default state, then clears every nested group under it.
        if (option != null) {
            option.setChecked("");
            option.setDefault(false);
            List<OptionGroup> OptionGroupList = option.getModifiers();
            if (OptionGroupList != null) {
                for (int i = 0; i < OptionGroupList.size(); i++) {
                    if (OptionGroupList.get(i) != null) {
                        getSelectionOptionItems(OptionGroupList.get(i));
                    }
                }
            }
        }
    }

    /**
     * Clears the selection of every option in the group and its nested modifiers.
     */
    private void getSelectionOptionItems(OptionGroup optionGroup) {
        // This overload takes one group and clears it, while the list overload above reads names;
        // which one runs depends on the argument type.
        if (optionGroup != null && optionGroup.getOptions()!= null) {
            for (Option option : optionGroup.getOptions()) {
                if (option != null) {
                    // The checked value is set to an empty string, which the true comparisons
                    // elsewhere treat as unchecked.
                    option.setChecked("");
                    option.setDefault(false);
                    List<OptionGroup> OptionGroupList = option.getModifiers();
                    if (OptionGroupList != null) {
                        for (int i = 0; i < OptionGroupList.size(); i++) {
                            getSelectionOptionItems(OptionGroupList.get(i));
                        }
                    }
                }
            }
        }
    }

    /**
     * On return to this screen the adapter of the current type refreshes its groups; some types
     * close the screen at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (type == 1) {
            if (subModifierMenuAdapter != null) {
                subModifierMenuAdapter.getUpdatedOptionGroupList();
            }
        }else if(type == 3){
            if(subModifierMenuExpandableListAdapter != null){
                subModifierMenuExpandableListAdapter.getUpdatedOptionGroupList();
                // Type 3 with the detail layout visible finishes right away with the normal flow.
                if(item_detail_layout.getVisibility() == View.VISIBLE){
                    finishWithData("normal");
                }
            }
        }else if(type == 2){
            if(subModifierMenuExpandableListAdapter != null){
                subModifierMenuExpandableListAdapter.getUpdatedOptionGroupList();
            }
        }else if(type == 4){
            if(subModifierMenuAdapter1 != null){
                subModifierMenuAdapter1.getUpdatedOptionGroupList();
                // Type 4 finishes with the back flow when the TypeFour flag is set, clearing the
                // flag first so it acts once.
                if(preferencesManagernew.getTypeFourBooleanValue("TypeFour")){
                    preferencesManagernew.setTypeFourBooleanValue("TypeFour",false);
                    finishWithData("back");
                }
            }

        }
    }
    /**
     * Back returns the current positions with the back flow through finishWithData rather than
     * closing without a result.
     */
    @Override
    public void onBackPressed() {
        finishWithData(keys.AppStringKeys.backAction());
    }

    /**
     * get PreOptionGroup List .
     */

    public List<OptionGroup> getPreOptionGroupList() {
        // Parent groups, from LargeDataHandler or the preference cache; may be replaced by the add
        // path.
        return preOptionGroupList;
    }

    /**
     * Get quantity saved in preferences
     */
    public String getQuantity() {
        // The same key that saveQuantity writes.
        return myPref.getStringValue("quantity");
    }

    public String getSpecialInstruction() {
        return myPref.getStringValue("SpecialInstruction");
    }

    public String getRecipient() {
        return myPref.getStringValue(keys.AppStringKeys.recipientKey());
    }

    public String getSelectedItem() {
        return myPref.getStringValue("SelectedItem");
    }

    /**
     * TextUtils.isEmpty is true for null and for an empty string, so both mean no basket.
     */
    public boolean isBasketIdAvailable() {
        return !TextUtils.isEmpty(getBasketId());
    }

    public String getBasketId() {
        return myPref.getStringValue("BasketID");
    }

    /**
     * Product id stored in preferences, also read in onCreate.
     */
    public String getProductId() {
        return myPref.getStringValue("productid");
    }

    /**
     * Store id key from PreferenceStrings.
     */
    public String getLastStoreID() {
        return myPref.getStringValue(PreferenceStrings.lastStoreIdKey());
    }

    /**
     * Successful response object.
     *
     * @param object Successful response object.
     * @param tag    Tag identify the successful response.
     */
    @Override
    public <T> void onResponse(final T object, String tag) {
        // Every response first closes the loading dialog, then the tag picks the handler.
        dismissProgressDialog();
        if (tag.equals(ResponseTags.editProductTag())) {
            editProductResponse(object.toString(), false);
        } else if (tag.equals(StringTable.createBasketTag())) {
            // When parsing fails, jsonObject stays null and is still passed to
            // CreateBasketJSON.fromJSON.
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CreateBasket createBasket = CreateBasketJSON.fromJSON(jsonObject);
            Utils.saveBasketProductListCount(this, getQuantityValue());
            // After a new basket the product count is saved and the menu screen opens with the
            // basket total.
            showMenuScreen(createBasket.getTotal());
        } else if (tag.equals(ResponseTags.modifiersTag())) {
            // The modifiers response starts ProgressAsyncTask, which saves it and reopens the home
            // modifier screen.
            getModifiersResponse(object.toString(), false);
        }
    }

    /**
     * Listener for Edit product
     *
     * @param response Response of eidt product
     * @param hasError eror check
     */
    private void editProductResponse(String response, boolean hasError) {
        // A non-empty response saves the product count and opens the basket; an error shows the
        // generic error text.
        dismissProgressDialog();
        if (!hasError) {
            if (!TextUtils.isEmpty(response)) {
                try {

                    Utils.saveBasketProductListCount(this, getQuantityValue());
                    showBasketScreen();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error_text));
        }
    }

    /**
     * Quantity shown in the quantity text view
     */
    public int getQuantityValue() {
        // The quantity text must be a whole number; Integer.valueOf throws otherwise.
        String value = quantityValueTextView1.getText().toString();
        return Integer.valueOf(value);
    }

    /**
     * Get modifier list
     */
    private void getModifiersResponse(String response, boolean hasError) {
        // The dialog is closed here and shown again by the ProgressAsyncTask constructor.
        dismissProgressDialog();
        if (!hasError) {
            if (!TextUtils.isEmpty(response)) {
                // Runs on the thread pool, so several tasks may run side by side.
                new ProgressAsyncTask(response).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else {
            Utils.showerroralertdialogwithoutTitle(this, getString(R.string.error_text));
        }
    }


    /**
     * Save selected item
     */
    public void saveSelectedItem(String selected) {
        // Writes under PreferenceStrings.selectedItemKey, while getSelectedItem reads the literal
        // SelectedItem key.
        myPref.setStringValue(PreferenceStrings.selectedItemKey(), selected);
    }

    /**
     * Error response object.
     *
     * @param object Error response object.
     * @param tag    Tag identify the error response.
     */
    @Override
    public void onError(Object object, String tag) {
        // Every error closes the dialog; only the add and update tags show a message.
        dismissProgressDialog();
        if (tag.equals("add_product_to_basket_tag")) {
            Utils.showServiceErrorMessage(this, object);
        } else if (tag.equals("put_update_basket_tag")) {
            Utils.showServiceErrorMessage(this, object);
        }

    }


    /**
     * Store object of this screen.
     *
     * @return Store object.
     */
    public Store getStore() {
        return store;
    }

    @Override
    public void onScreenNavigate(int newScreen, int previousScreen, boolean isScreenStart, boolean isClearBackStack, String oauth) {
        // The arguments are not read; a new instance of this screen opens with request code 1 and
        // reads ModifierMessenger in its own onCreate.
        startActivityForResult(new Intent(this, SubModifierMenuActivity.class), 1);
    }

    @Override
    public void onButtonEnableChanged(boolean enable) {
        // Changes only the enabled state; the background and text stay as buttonVisibilitySetting
        // last set them.
        addItemButton.setEnabled(enable);
    }

    // Check button enable or disable
    public boolean buttonVisibilityFunction() {
        // For each group of the current type's list, parses its limits, counts its choices through
        // the adapter and asks the adapter whether they fit. The first group that fails returns
        // false; otherwise, or for any other type, the result is true.
        if (type == 1) {
            if (optionList != null) {
                for (int position = 0; position < optionList.size(); position++) {
                    OptionGroup group = optionList.get(position);
                    if (group != null) {
                        int minimumSlects = 0, maximumSlects = 0;
                        boolean mandatory = false;
                        int selectedCount = 0;
                        // The check-state array for this group position may be null; its count
                        // then stays 0.
                        boolean[] array = (boolean[]) subModifierMenuAdapter.getChildCheckStates().get(position);
                        String miniCount = group.getMinSelects();
                        if (miniCount != null) {
                            if (!TextUtils.isEmpty(group.getMinSelects())) {
                                String minimumCount = group.getMinSelects();
                                if (!TextUtils.isEmpty(minimumCount)) {
                                    try {
                                        // A limit that does not parse counts as 0; for example the
                                        // text null gives 0.
                                        minimumSlects = Integer.parseInt(minimumCount);
                                    } catch (Exception e) {
                                        minimumSlects = 0;
                                    }
                                }
                            }
                        }

                        String maxCount = group.getMaxSelects();
                        if (maxCount != null) {
                            if (!TextUtils.isEmpty(group.getMaxSelects())) {
                                String maximumCount = group.getMaxSelects();
                                if (!TextUtils.isEmpty(maximumCount)) {
                                    try {
                                        maximumSlects = Integer.parseInt(maximumCount);
                                    } catch (Exception e) {
                                        maximumSlects = 0;
                                    }
                                }
                            }
                        }
                        mandatory = group.isMandatory();
                        if (array != null) {
                            if (array.length != 0) {
                                selectedCount = subModifierMenuAdapter.selectedCount(array);
                            }
                        }
                        // The adapter decides using the minimum, the maximum, the mandatory flag
                        // and the count.
                        boolean enable = subModifierMenuAdapter.checkModifierSelectedOptions(minimumSlects, maximumSlects, mandatory, selectedCount);
                        if (!enable)
                            return enable;
                    }
                }
            }
        } else if(type == 3){
            if (optionList1 != null) {
                for (int position = 0; position < optionList1.size(); position++) {
                    OptionGroup group = optionList1.get(position);
                    if (group != null) {
                        int minimumSlects = 0, maximumSlects = 0;
                        boolean mandatory = false;
                        int selectedCount = 0;
                        boolean[] array = (boolean[]) subModifierMenuExpandableListAdapter.getChildCheckStates().get(position);
                        String miniCount = group.getMinSelects();
                        if (miniCount != null) {
                            if (!TextUtils.isEmpty(group.getMinSelects())) {
                                String minimumCount = group.getMinSelects();
                                if (!TextUtils.isEmpty(minimumCount)) {
                                    try {
                                        minimumSlects = Integer.parseInt(minimumCount);
                                    } catch (Exception e) {
                                        minimumSlects = 0;
                                    }
                                }
                            }
                        }

                        String maxCount = group.getMaxSelects();
                        if (maxCount != null) {
                            if (!TextUtils.isEmpty(group.getMaxSelects())) {
                                String maximumCount = group.getMaxSelects();
                                if (!TextUtils.isEmpty(maximumCount)) {
                                    try {
                                        maximumSlects = Integer.parseInt(maximumCount);
                                    } catch (Exception e) {
                                        maximumSlects = 0;
                                    }
                                }
                            }
                        }
                        mandatory = group.isMandatory();
                        if (array != null) {
                            if (array.length != 0) {
                                selectedCount = subModifierMenuExpandableListAdapter.selectedCount(array);
                            }
                        }
                        boolean enable = subModifierMenuExpandableListAdapter.checkModifierSelectedOptions(minimumSlects, maximumSlects, mandatory, selectedCount);
                        if (!enable)
                            return enable;
                    }
                }
            }
        }else if(type==2){
            if (optionList != null) {
                for (int position = 0; position < optionList.size(); position++) {
                    OptionGroup group = optionList.get(position);
                    if (group != null) {
                        int minimumSlects = 0, maximumSlects = 0;
                        boolean mandatory = false;
                        int selectedCount = 0;
                        boolean[] array = (boolean[]) subModifierMenuExpandableListAdapter.getChildCheckStates().get(position);
                        String miniCount = group.getMinSelects();
                        if (miniCount != null) {
                            if (!TextUtils.isEmpty(group.getMinSelects())) {
                                String minimumCount = group.getMinSelects();
                                if (!TextUtils.isEmpty(minimumCount)) {
                                    try {
                                        minimumSlects = Integer.parseInt(minimumCount);
                                    } catch (Exception e) {
                                        minimumSlects = 0;
                                    }
                                }
                            }
                        }

                        String maxCount = group.getMaxSelects();
                        if (maxCount != null) {
                            if (!TextUtils.isEmpty(group.getMaxSelects())) {
                                String maximumCount = group.getMaxSelects();
                                if (!TextUtils.isEmpty(maximumCount)) {
                                    try {
                                        maximumSlects = Integer.parseInt(maximumCount);
                                    } catch (Exception e) {
                                        maximumSlects = 0;
                                    }
                                }
                            }
                        }
                        mandatory = group.isMandatory();
                        if (array != null) {
                            if (array.length != 0) {
                                selectedCount = subModifierMenuExpandableListAdapter.selectedCount(array);
                            }
                        }
                        boolean enable = subModifierMenuExpandableListAdapter.checkModifierSelectedOptions(minimumSlects, maximumSlects, mandatory, selectedCount);
                        if (!enable)
                            return enable;
                    }
                }
            }
        }else if(type == 4){
            if (optionList2 != null) {
                for (int position = 0; position < optionList2.size(); position++) {
                    OptionGroup group = optionList2.get(position);
                    if (group != null) {
                        int minimumSlects = 0, maximumSlects = 0;
                        boolean mandatory = false;
                        int selectedCount = 0;
                        boolean[] array = (boolean[]) subModifierMenuAdapter1.getChildCheckStates().get(position);
                        String miniCount = group.getMinSelects();
                        if (miniCount != null) {
                            if (!TextUtils.isEmpty(group.getMinSelects())) {
                                String minimumCount = group.getMinSelects();
                                if (!TextUtils.isEmpty(minimumCount)) {
                                    try {
                                        minimumSlects = Integer.parseInt(minimumCount);
                                    } catch (Exception e) {
                                        minimumSlects = 0;
                                    }
                                }
                            }
                        }

                        String maxCount = group.getMaxSelects();
                        if (maxCount != null) {
                            if (!TextUtils.isEmpty(group.getMaxSelects())) {
                                String maximumCount = group.getMaxSelects();
                                if (!TextUtils.isEmpty(maximumCount)) {
                                    try {
                                        maximumSlects = Integer.parseInt(maximumCount);
                                    } catch (Exception e) {
                                        maximumSlects = 0;
                                    }
                                }
                            }
                        }
                        mandatory = group.isMandatory();
                        if (array != null) {
                            if (array.length != 0) {
                                selectedCount = subModifierMenuAdapter1.selectedCount(array);
                            }
                        }
                        boolean enable = subModifierMenuAdapter1.checkModifierSelectedOptions(minimumSlects, maximumSlects, mandatory, selectedCount);
                        if (!enable)
                            return enable;
                    }
                }
            }

        }
        // Reached when every group passed, or when the type is not 1 to 4.
        return true;
    }

    @Override
    public void onActionClicked(boolean isButtonClicked, String actiontag, Object object) {

        actiontag.equalsIgnoreCase(PreferenceStrings.actionTag());
    }

    /**
     * get the RestaurantObject onlu using this method.
     */
    public Restaurant getRestaurantObject() {
        // Parses the stored restaurant text; a restaurants array gives its first entry, otherwise
        // the whole object is used. A parse failure returns null.
        if (Utils.isRestaurantObjectAvailable()) {
            String stringObject = Utils.getRestaurantObject();
            try {
                JSONObject jsonObject = new JSONObject(stringObject);
                JSONArray restaurantsArray = jsonObject.optJSONArray("restaurants");
                // The current provider's name tells RestaurantJSON how to read the object.
                return RestaurantJSON.fromJSON(ApiProvider.getApiCurrentProvider().toString(), restaurantsArray != null && restaurantsArray.length() > 0 ? restaurantsArray.optJSONObject(0) : jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * show signle button aleret dialog
     */
    public void showSingleButton_withoutheader_AlertDialog(final Object object, final String tag,String txt, String body, final SingleButtoDialogListener singleButtoDialogListener) {

        // Dialog with a message and one button; the parameter txt carries the message and body the
        // button label.
        View Layout = (LayoutInflater.from(this)).inflate(R.layout.custom_single_wihtout_alertpop, null, false);
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(this, R.style.dialogFragmentStyle);

        TextView content_text = Layout.findViewById(R.id.explanation_text);
        // txt is the message and body the button label; there is no header view.
        content_text.setText(txt);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, content_text);
        TextView confirmBtnTxt = Layout.findViewById(R.id.confirm_btn);
        confirmBtnTxt.setText(body);
        confirmBtnTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses whatever dialog the alertDialog field holds, which is this one unless
                // a newer single-button dialog replaced it.
                alertDialog.dismiss();
                if (singleButtoDialogListener != null) {
                    singleButtoDialogListener.onConfirmCliced(object, tag);
                }
            }
        });
        alert.setView(Layout);
        alertDialog = alert.create();
        // Back presses do not close the dialog; only its button does.
        alertDialog.setCancelable(false);
        if (alertDialog.getWindow() != null) {
            // Sets the window alpha to 0.90 on the window attributes before the dialog is shown.
            WindowManager.LayoutParams we = alertDialog.getWindow().getAttributes();
            we.alpha = 0.90f;
        }
        alertDialog.show();
    }

    public void showSingleButtonAlertDialog(final Object object, final String tag, String header, String body,String txt, final SingleButtoDialogListener singleButtoDialogListener) {

        // Dialog with a header, a message and one button; the header is made visible here only
        // when it is exactly Oops.
        View Layout = (LayoutInflater.from(this)).inflate(R.layout.custom_single_alertpop, null, false);
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(this, R.style.dialogFragmentStyle);
        TextView header_text = Layout.findViewById(R.id.oops_text);
        header_text.setText(header);
        if(header.equals("Oops")){
            header_text.setVisibility(View.VISIBLE);
        }
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, header_text);
        TextView content_text = Layout.findViewById(R.id.explanation_text);
        content_text.setText(body);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, content_text);
        TextView confirmBtnTxt = Layout.findViewById(R.id.confirm_btn);
        confirmBtnTxt.setText(txt);
        confirmBtnTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                if (singleButtoDialogListener != null) {
                    singleButtoDialogListener.onConfirmCliced(object, tag);
                }
            }
        });
        alert.setView(Layout);
        // Stored in the shared alertDialog field, replacing any earlier single-button dialog.
        alertDialog = alert.create();
        alertDialog.setCancelable(false);
        if (alertDialog.getWindow() != null) {
            WindowManager.LayoutParams we = alertDialog.getWindow().getAttributes();
            we.alpha = 0.90f;
        }
        alertDialog.show();
    }


    public void showDoubleButtonAlertDialog(Object data, String tag, String headerMsg, String bodyMsg, String PositiveButtonText, String negativeButtonText, final SingleButtoDialogListener singleButtoDialogListener) {
        // Dialog with confirm and cancel buttons; both call the listener, so it must not be null.
        View view = LayoutInflater.from(this).inflate(R.layout.custom_double_popup_alert, null, false);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.dialogFragmentStyle);
        alertDialogBuilder.setView(view);
        TextView confirm_btn = view.findViewById(R.id.confirm_btn);
        TextView cancel_btn = view.findViewById(R.id.cancel_btn);
        confirm_btn.setText(PositiveButtonText);
        cancel_btn.setText(negativeButtonText);
        TextView oopsText = view.findViewById(R.id.oops_text);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, oopsText);
        oopsText.setText(headerMsg);
        // The labels read the button texts set above.
        AppUtil.setADALabelWithRoleAndHeading(confirm_btn, "Double Tap to " + confirm_btn.getText().toString(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(cancel_btn, "Double Tap to " + cancel_btn.getText().toString() + " and return to order", "", false);
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses through the deleteConfirmationDialog field, which this method fills a
                // few lines below.
                deleteConfirmationDialog.dismiss();
                singleButtoDialogListener.onConfirmCliced(data, tag);
            }
        });
        TextView explanationText = view.findViewById(R.id.explanation_text);
        explanationText.setText(bodyMsg);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, explanationText);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteConfirmationDialog.dismiss();
                singleButtoDialogListener.onCancellCliced(data, tag);
            }
        });
        deleteConfirmationDialog = alertDialogBuilder.create();
        // The dialog is only shown when it has a window.
        if (deleteConfirmationDialog != null && deleteConfirmationDialog.getWindow() != null) {
            deleteConfirmationDialog.setCancelable(false);
            WindowManager.LayoutParams lp = deleteConfirmationDialog.getWindow().getAttributes();
            //set the transparency
            lp.alpha = 0.9f;
            deleteConfirmationDialog.show();
        }
    }

    /**
     * alert dailog called in case of clear item
     *
     * @param headerMsg
     * @param bodyMsg
     * @param PositiveButtonText
     * @param negativeButtonText
     */
    public void showItemClearAlertDialog(Object data, String tag, String headerMsg, String bodyMsg, String PositiveButtonText, String negativeButtonText, final SingleButtoDialogListener singleButtoDialogListener) {
        // Clear confirmation. Confirm runs the listener first and then clears the flag that reset
        // sets; cancel leaves the flag as it is.
        View view = LayoutInflater.from(this).inflate(R.layout.custom_double_popup_alert, null, false);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.dialogFragmentStyle);
        alertDialogBuilder.setView(view);

        TextView confirm_btn = view.findViewById(R.id.confirm_btn);
        confirm_btn.setText(PositiveButtonText);
        TextView oopsText = view.findViewById(R.id.oops_text);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, oopsText);
        oopsText.setText(headerMsg);
        // Fixed accessibility labels are used, not the button texts.
        AppUtil.setADALabelWithRoleAndHeading(confirm_btn, "Double Tap to Confirm", "", false);
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singleButtoDialogListener.onConfirmCliced(data, tag);
                deleteConfirmationDialog_new.dismiss();
                EditFlowManager.getInstance().setWantToShowClearAlert(false);

            }
        });
        TextView explanationText = view.findViewById(R.id.explanation_text);
        explanationText.setText(bodyMsg);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, explanationText);
        TextView cancel_btn = view.findViewById(R.id.cancel_btn);
        cancel_btn.setText(negativeButtonText);
        AppUtil.setADALabelWithRoleAndHeading(cancel_btn, "Double Tap to Cancel and return to order", "", false);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singleButtoDialogListener.onCancellCliced(data, tag);
                deleteConfirmationDialog_new.dismiss();
            }
        });
        deleteConfirmationDialog_new = alertDialogBuilder.create();
        deleteConfirmationDialog_new.setCancelable(false);
        // Sets the window alpha to 0.9 before showing.
        WindowManager.LayoutParams lp = deleteConfirmationDialog_new.getWindow().getAttributes();
        //set the transparency
        lp.alpha = 0.9f;
        deleteConfirmationDialog_new.show();
    }


    @Override
    public void onCustomLoad(boolean value) {
        // Lets other code show or hide this screen's loading dialog.
        if (value) {
            createProgressDialog();
        } else {
            dismissProgressDialog();
        }
    }

    @Override
    public void onCustomIntentSharing(Intent customIntent) {
        if (customIntent != null) {
            // Opened with request code 1, so the result goes to onActivityResult; a null intent is
            // ignored.
            startActivityForResult(customIntent, 1);
        }
    }

    /**
     * Saves the modifiers response and clears LargeDataHandler off the main thread, then reopens
     * the home modifier screen on the main thread.
     */
    private class ProgressAsyncTask extends AsyncTask<Void, Void, Void> {
        String response;
        public ProgressAsyncTask(String response) {
            this.response = response;
            // The constructor runs on the caller's thread, so the dialog is shown before the task
            // starts.
            SubModifierMenuActivity.this.createProgressDialog();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Both calls run on a background thread.
            SubModifierMenuActivity.this.saveSelectedItem(response);
            LargeDataHandler.clearObject();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // onPostExecute runs on the main thread, where the intent is built and started.
            super.onPostExecute(result);
            Intent intent = new Intent(SubModifierMenuActivity.this, HomeModifierActivity.class);
            intent.putExtra("BackgroundImageUrl", selectedMenuImageUrl);
            intent.putExtra("MenuName", selectedMenuName);
            intent.putExtra("PrevMenuName", prevselectedMenuName);
            intent.putExtra("MenuDescription", selectedMenuDescription);
            intent.putExtra("Store", store);
            intent.putExtra("itemprice", selectedItemPrice);
            intent.putExtra("itemcalories", selectedItemCalories);
            intent.putExtra("menuresetProductID", getProductId());
            intent.putExtra("isEditItemForOLOReset", isEditItemForOLOReset);
            intent.putExtra("resetitem", true);
            intent.putExtra("editProductIdForReset", editProductIdForReset);
            Log.e("isEditItemForOLOReset", "ResetTime" + isEditItemForOLOReset);
            Log.e("editProductIdForReset", "ResetTime" + editProductIdForReset);
            // The store is also saved as JSON under Store in preferences.
            Gson gson = new Gson();
            myPref.setStringValue("Store", gson.toJson(store));
            dismissProgressDialog();
            // NEW_TASK with CLEAR_TOP starts the home screen and removes the screens above an
            // existing instance of it in that task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(intent);

            // This screen closes after the home screen starts.
            finish();
        }
    }

    /**
     * The parameter holds the quantity text, stored under the quantity key that getQuantity reads.
     */
    public void saveQuantity(String editProductID) {
        myPref.setStringValue("quantity", editProductID);
    }

    /**
     * checks if the string, ignoring case and whitespace, contains only the letters a to z
     *
     * @param text
     * @return
     */
    public boolean onlyContainsNumbers(String text) {
        // Example: Large Pizza becomes largepizza and gives true; 12 inch gives false. An empty or
        // all-space string gives true, since the loop never runs.
        String s = text.toLowerCase().replaceAll("\\s", "");
        for (int i = 0; i < s.length(); ++i) {
            if (s.charAt(i) < 'a' || s.charAt(i) > 'z') {
                return false;
            }
        }
        return true;
    }

    // collapses runs of spaces and writes " inches" as ''
    public String flattenToAscii(String string) {
        // Example: Large  14 inches becomes Large 14''.
        string = string.replaceAll(" +", " ").replaceAll(" inches", "''");
        return string;
    }

    /**
     * replaces specific text in the given string
     *
     * @param utteranceTxt
     * @return
     */
    public String Validatestring(String utteranceTxt) {
        // Applies two regex replacements from the string tables in order; a null input throws.
        utteranceTxt = utteranceTxt.replaceAll(StringTable.firstPattern(), StringPool.firstReplacement());
        utteranceTxt = utteranceTxt.replaceAll(StringTable.secondPattern(), StringTable.secondReplacement());
        return utteranceTxt;
    }

    /**
     * Lets other classes read or set the detail layout's visibility.
     */
    public boolean isItemLayoutVisible() {
        return item_detail_layout.getVisibility() == View.VISIBLE;
    }

    public void setItemLayoutVisible() {
        item_detail_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Disable add to order button
     */
    private void disableAddtoOrderButton() {
        // Makes the quantity controls unclickable with disabled drawables and shows the disabled
        // add layout instead of the active one.
        minusButtonImageView1.setClickable(false);
        quantityValueTextView1.setClickable(false);
        plusButtonImageView1.setClickable(false);
        minusButtonImageView1.setBackgroundResource(R.drawable.decrement_disabled);
        plusButtonImageView1.setBackgroundResource(R.drawable.increment_disabled);
        incrementdecrementbtn.setBackgroundResource(R.drawable.button_primary_dark_color_bg2_disable);
        quantityLayout1.setBackgroundResource(R.drawable.button_primary_dark_color_bg_disable);
        addButtonDisable.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.GONE);
        // The label joins the quantity title, a separator and the disabled text.
        AppUtil.setADALabelWithRoleAndHeading(quantityLayout1, quantityTitleTextView1.getText().toString() + StringTable.labelSeparator() + getResources().getString(R.string.disabled), "", false);
    }

    /**
     * Enable add to order button
     */
    private void enableAddtoOrderButton() {
        // Reverses disableAddtoOrderButton: clickable controls, normal drawables and the active
        // add layout.
        minusButtonImageView1.setClickable(true);
        quantityValueTextView1.setClickable(true);
        plusButtonImageView1.setClickable(true);
        minusButtonImageView1.setBackgroundResource(R.drawable.decrement);
        plusButtonImageView1.setBackgroundResource(R.drawable.increment);
        incrementdecrementbtn.setBackgroundResource(R.drawable.button_primary_dark_color_bg2);
        quantityLayout1.setBackgroundResource(R.drawable.button_primary_dark_color_bg);
        AppUtil.setADALabelWithRoleAndHeading(quantityLayout1, getResources().getString(R.string.double_tab_to) + quantityTitleTextView1.getText().toString(), "", false);
        addButtonDisable.setVisibility(View.GONE);
        addButton.setVisibility(View.VISIBLE);
    }


    /**
     * look for any item selected or not
     *
     * @return
     */
    public boolean isAnyItemSelected(List<Option> options) {
        // Returns true at the first option whose checked text is true in any case; a null list
        // gives false, and each option's checked text must not be null.
        if (options != null) {
            for (int i = 0; i < options.size(); i++) {
                String isSelected = options.get(i).getChecked();
                if (isSelected.equalsIgnoreCase("true")) {
                    return true;
                }
            }
        }
        return false;
    }

}
