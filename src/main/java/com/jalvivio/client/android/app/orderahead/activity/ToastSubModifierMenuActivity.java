/*
 * Runs one sub-modifier selection screen. onCreate pulls positions, flow type and LargeDataHandler
 * keys from ModifierMessenger, loads option groups from the handler or from preferences, sorts
 * them into layout type 1 to 4, and binds the grid, expandable or single-column adapter for that
 * type. Done buttons validate through that adapter and the min/max helpers and return through
 * finishWithData. The add buttons patch preOptionGroupList, gather checked ids and send them to
 * the basket through ApiService, whose replies arrive in onResponse. The type field and the three
 * option lists are shared by almost every method, so onCreate or customize_left_right has to set
 * them before clicks or results are handled.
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
import com.jalvivio.client.android.app.orderahead.adapter.ToastSubModifierMenuAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.ToastSubModifierMenuExpandableListAdapter;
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.custommanagers.CustomOloPreferenceManager;
import com.jalvivio.client.android.app.orderahead.custommanagers.EditFlowManager;
import com.jalvivio.client.android.app.orderahead.helper.DefaultItemManager;
import com.jalvivio.client.android.app.orderahead.helper.LargeDataHandler;
import com.jalvivio.client.android.app.orderahead.helper.VisibilityChangeListener;
import com.jalvivio.client.android.app.util.AppUtil;
import appstrings.AppStringKeys;
import constants.ConstantTable;
import keys.StringTable;
import literals.LiteralTable;
import java.util.Iterator;
import basket.BasketKeys;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.jalvivio.client.android.app.orderahead.adapter.SelectedItemListAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiBase;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import titles.TitleStrings;
import java.util.Objects;
import com.jalvivio.client.android.app.orderahead.api.model.MetaData;
import descriptionstrings.DescriptionStrings;
import groupstrings.GroupStrings;
import optionstrings.OptionStrings;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.accessibility.AccessibilityEvent;
import logging.LogTags;
import android.content.Context;
import android.content.Intent;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import optionstrings.OptionStringKeys;
import storestrings.StoreStringKeys;
import org.json.JSONArray;
import org.json.JSONException;
import com.jalvivio.client.android.app.orderahead.custominterface.SingleButtoDialogListener;
import com.jalvivio.client.android.app.orderahead.custommanagers.ToppingsUnSelectedItemManager;
import dv.GeneralStringKeys;
import app.constants.AppConstantKeys;
import app.keys.MiscKeys;
import app.logging.MiscStringKeys;
import vm.ActivityKeys;
import java.util.HashMap;
import keys.KeyStringTable;
import logging.LogStringTable;
import android.os.AsyncTask;
import com.jalvivio.client.android.app.orderahead.api.json.CreateBasketJSON;
import com.jalvivio.client.android.app.orderahead.api.json.RestaurantJSON;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import modifierkeys.ModifierStringKeys;
import resultkeys.ResultStringKeys;
import com.google.gson.Gson;


/**
 * Serves as its own click, network, edit-flow, button-enable, dialog and intent-loader callback,
 * so any listener registered as this activity lands in this class.
 * <p>
 * Sub-modifier menu screen. Its state comes from the ModifierMessenger singleton, LargeDataHandler
 * keys, preferences and intent extras. The group descriptions select one of four layouts: a grid,
 * an expandable list, a default expandable list, or a single-column list.
 * <p>
 * Screen for showing and laying out an item's selected sub-modifiers; it also asks the server for
 * a product's modifiers through a lazily made ApiService.
 * <p>
 * This screen shows the sub-modifier options of a menu item, either as a grid or as an expandable
 * list, depending on the option group descriptions.
 * <p>
 * This Activity is display screen of SubModifier menu item options.
 * <p>
 * The type Sub modifier menu activity.
 * <p>
 * Hosts the sub-modifier menu for one item and reacts to the result of the sub-screen opened with
 * request code 1. The field type decides which option list and adapter the result applies to: 1
 * uses optionList with subModifierMenuAdapter, 2 uses optionList with the expandable adapter, 3
 * uses optionList1 with the expandable adapter, and 4 uses optionList2 with
 * subModifierMenuAdapter1.
 * <p>
 * Screen for picking option groups for one item. The field type chooses one of four layouts: 1 and
 * 4 use the flat adapters, 2 and 3 the expandable one. Results go back to the caller through
 * finishWithData rather than a plain finish.
 */
public class ToastSubModifierMenuActivity extends FragmentActivity implements View.OnClickListener,
        NetworkListener, EditFlowListener, ButtonEnableListener, AlertDialogInterface, CustomIntentLoader {

    /**
     * Public keys for extras. finishWithData writes its extras with string literals that equal
     * some of these values, and onCreate reads its extras through other string tables. Editing a
     * constant here therefore does not by itself change what this screen sends or reads.
     */
    public static final String OPTIONS_GROUPS_ARG = "OptionsGroup";
    public static final String OPTIONS_GROUPS_CHILD_POSITION_ARG = "OptionsGroupChildPosition";
    public static final String OPTIONS_GROUPS_FULL_LIST_ARG = "OptionsGroupFullList";
    public static final String OPTIONS_LIST_ARG = "OptionsList";
    public static final String STORE_ARG = "Store";
    public static final String ANY_ITEM_SELECTED_ARG = "AnyItemSelected";
    public static final String SELECTION_GROUP_ID_ARG = "SelectedGroupID";
    public static final String SELECTION_CHILD_ID_ARG = "SelectedChildID";
    public static final String MENU_NAME_ARG = "MenuName";
    private static final String SELECTED_ITEM = "SelectedItem";
    /**
     * Every exit through finishWithData, system back included, passes this same result code to
     * setResult. The caller can tell a normal finish from a back finish only by the 'flow' extra.
     */
    public static final int OPTIONS_GROUPS_RESULT = 1;
    public static final String OPTIONS_GROUPS_POSITION_ARG = "OptionsGroupPosition";
    public static final int OPTIONS_GROUPS_RESULT_STAY = 9;
    public static final int OPTIONS_GROUPS_BACK_RESULT = 0;
    /**
     * Static and mutable, so one value is shared by every instance for the life of the process and
     * is not restored when the process is recreated.
     *
     * Static, so it is shared by all instances. It is read and cleared once in onCreate.
     */
    public static boolean RESET_CUSTOMIZE = false;
    /**
     * Its value equals the key finishWithData writes for the multi-selection flag, but that method
     * spells the key as a literal.
     */
    public static final String IS_MULTI_SELECTION_ENABLE_ARG = "isMultiSelectionEnable";
    private static final String TAG = "Jalvivio";
    /**
     * These key names match the JSON fields built in addProductToBasket and the preference keys
     * read by the getters near the end of the class. Those places repeat the same text as
     * literals, so both spellings must change together.
     */
    private static final String CHOICE_CUSTOM_FIELDS = "choicecustomfields";
    private static final String SPECIAL_INSTRUCTION_ARG = "SpecialInstruction";
    private static final String BASKET_ID = "BasketID";
    private static final String QUANTITY = "quantity";
    private static final String PRODUCT_ID = "productid";
    private static final String STORE_ID = "StoreId";
    private static final String SPECIAL_INSTRUCTIONS = "specialinstructions";
    private static final String OPTIONS = "options";
    private static final String RECIPIENT = "recipient";
    /**
     * Same text as the literal compared in checkMetaDataArray. checkMetaDataArray1 and
     * checkMetaDataArray2 take their key from other string tables instead.
     */
    public static final String autoContinueKeyValue = "apps-auto-continue";
    private static final Logger log = LoggerFactory.getLogger(ToastSubModifierMenuActivity.class);
    private RelativeLayout slideMenuLayout;
    private ImageView slideMenuImageView;
    private ImageView slideMenuspoonImageView;
    private TextView slideMenuTitleTextView;
    /**
     * onCreate shows exactly one of the three lists for each layout type: this expandable list for
     * types 2 and 3, recyclerView for type 1 and recyclerView1 for type 4. The type-3 branch of
     * customize_left_right is the one place where recyclerView stays visible, disabled, next to
     * this list.
     */
    private ExpandableListView expandableListView;
    private ToastSubModifierMenuExpandableListAdapter subModifierMenuExpandableListAdapter;
    /** The Sub modifier menu adapter. */
    private ToastSubModifierMenuAdapter subModifierMenuAdapter;
    /** The Sub modifier menu adapter 1. */
    private ToastSubModifierMenuAdapter subModifierMenuAdapter1;
    /**
     * Read only by the plus-button handler, on the branch where the first selection group of
     * groupItems has the quantity input type.
     */
    CateringModifiersExtrasAdapter cateringModifiersExtrasAdapter;
    /** The Group position. */
    int groupPosition = 0;
    /**
     * Read from ModifierMessenger in onCreate and sent back unchanged by finishWithData as the two
     * position extras.
     */
    int childPosition = 0;
    ////VARIABLES////
    /**
     * Differs from groupPosition and childPosition above only in case; Java treats them as
     * separate fields with separate values.
     *
     * Index of the modifier group and of the sub option, used by the add-to-basket rebuild and by
     * the edit button.
     */
    int groupposition = 0;
    /**
     * Set by group_child. The add-button rebuild compares each option index of the modifier group
     * at groupposition with this value, so only the option at this index is checked there. If the
     * value is out of range, every option in that group ends unchecked on that branch.
     */
    int childposition = 0;
    /**
     * selectedMenuName, the description, the image URL and the price are forwarded to
     * ToastMenuModifierActivity after a reset reload. menuName is the visible title, and it is
     * also matched against side names to choose the navigation buttons.
     */
    String selectedMenuName, selectedMenuDescription, selectedMenuId, menuName;
    String prevselectedMenuName;
    /**
     * Compared case-insensitively with ToastMenuModifierActivity.EDIT_FLOW. In edit flow, option
     * groups are used as stored; otherwise DefaultItemManager.setDefaultItems runs first. Edit
     * flow also makes every initial buttonVisibilitySetting call pass true.
     */
    String flowType = "";
    String selectedMenuImageUrl, selectedItemPrice;
    String selectedItemCalories;
    /** The Selected group id. */
    long selectedGroupID = 0;
    /**
     * Both ids stay 0 when ModifierMessenger holds null. selectedGroupID is passed to the Utils
     * min and max validators for every group that is checked.
     */
    long selectedChildID = 0;
    /** The Is multi selection enable. */
    boolean isMultiSelectionEnable = false;
    /**
     * Set by setLayoutVisibilty to the selection summary split into lines. Until then it is null,
     * which several reset-button rules read as no summary yet. The info button shows it in
     * showselecteditems_popup.
     */
    String[] selected_items;
    /**
     * addButton and addButtonDisable are swapped by the enable and disable helpers.
     * left_right_layout, back_left_custom and go_to_right form the left and right navigation.
     * done_custom and done_customize both run the done validation in onClick.
     */
    LinearLayout addButton, addButtonDisable, addButtonLayout, incrementdecrementbtn, item_detail_layout, left_right_layout,
            back_left_custom, reset_all_custom,
            go_to_right, done_custom, done_customize,crust_layout,crust_layout1,crust_layout2;
    private LinearLayout actionButtonsLinearLayout;
    LinearLayout desclaimerLayout;
    private Button resetButton;
    private Button addItemButton;
    private Button buyNowButton;
    private RecyclerView recyclerView,recyclerView1;
    /**
     * width and height come from preferences and size the views in setDynamicValues and in the
     * selected-items popup. minQuantityValue is both the lower limit and the step of the quantity
     * buttons; maxQuantityValue is the upper limit.
     */
    int quantityValue,height,width, minQuantityValue, maxQuantityValue;
    ImageView plusButtonImageView1, minusButtonImageView1, info_item_button, edit_item_button;
    /** The M progress dialog. */
    private ProgressDialog mProgressDialog;
    /**
     * Built in onCreate but not shown there. dismissProgressDialog sets it to null after
     * dismissing, so the next createProgressDialog builds a new one.
     */
    protected Dialog gifDialog;
    /**
     * The checked option whose stripped name matches a whole-name key. It is set by the edit-flow
     * pass in onCreate, by the type-1 result handler and by the edit button. The info popup takes
     * its title from this option's name, and editSelectedItems receives it.
     */
    private Option whole_option;
    /**
     * Sets hold each id once however often it is added, and give no defined iteration order.
     *
     * Ids of option groups whose metadata carries the auto-continue key; a Set, so repeats collapse.
     *
     * Ids of option groups whose completion can press the add button automatically.
     * autoContinueDatas1 pairs with optionList1 and autoContinueDatas2 with optionList2 in the
     * same way.
     */
    private Set<Long> autoContinueDatas = new HashSet<>(),autoContinueDatas1 = new HashSet<>(),autoContinueDatas2 = new HashSet<>();
    //type-1 and type-2, modifier list
    /**
     * Lists start empty rather than null, so they can be iterated before any options are loaded.
     *
     * The Option list.
     */
    private List<OptionGroup> optionList = new ArrayList<>();
    /**
     * Receives the single group picked when the continue-to-customize extra is set; optionList is
     * then pointed at this list.
     */
    private List<OptionGroup> customizeOptionList = new ArrayList<>();
    /** The Pre option group list. */
    private List<OptionGroup> preOptionGroupList = new ArrayList<>();
    //type-3, options and sub-modifiers
    private List<OptionGroup> optionList1 = new ArrayList<>();
    /**
     * Reassigned from a LargeDataHandler key in customize_left_right. It is cleared there first,
     * which empties the old list object before the new one replaces it.
     */
    private List<OptionGroup> preOptionGroupList1 = new ArrayList<>();
    //type-4, modifier list
    private List<OptionGroup> optionList2 = new ArrayList<>();
    /**
     * Read only by the quantity buttons and setDefaultValueForQuantity, and both buttons check it
     * for null before use.
     */
    GroupItems groupItems;
    /** The Json object olo. */
    JSONObject jsonObjectOLO;
    /**
     * Scratch list. onCreate reassigns it to each group's options while removing entries, and the
     * direct-flow filters append the kept group's options to it.
     */
    List<Option> optionArrayList1 = new ArrayList<>();
    /**
     * Cleared at the start of each getSelectedOptionIds call. Its insertion order becomes the
     * order of the ids in the comma-joined string sent to the basket.
     */
    private List<String> selectedIds = new ArrayList<>();
    /** The Edit product id for reset. */
    private String editProductIdForReset;
    /** The Store. */
    private Store store;
    /**
     * 1 validates with subModifierMenuAdapter, 2 and 3 with the expandable adapter, and 4 with
     * subModifierMenuAdapter1. Any other value makes the done buttons do nothing.
     *
     * Stays 0 until set, and with 0 no branch matches, so results are ignored.
     *
     * Only 1 to 4 have behaviour here. Any other value makes onResume do nothing and
     * buttonVisibilityFunction skip every group.
     */
    private int type = 0;
    /** The My pref. */
    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
    /**
     * A second preferences helper, used only for the type-four flag that onResume reads and
     * clears.
     */
    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager preferencesManagernew;
    /**
     * Singleton filled by the screen that opened this one. onCreate and customize_left_right read
     * positions, flow type, store and LargeDataHandler keys from it.
     */
    ModifierMessenger modifierMessenger;
    /**
     * Copied from the static disclaimer strings of AppUtil in initializeViews. Only the first one
     * is shown; the second disclaimer view gets a resource string instead.
     */
    String disclaimerDes,disclaimerDes1;
    /**
     * Set once in initializeViews. createProgressDialog and dismissProgressDialog both branch on
     * it, so they always work on the same kind of loader.
     */
    boolean  isgifavailable;
    public Button btn_continuetocustomize;
    private boolean isModifiersAvailable=false;
    /**
     * Two separate fields, so the navigation confirm dialog and the clear confirm dialog each
     * dismiss their own instance from their button callbacks.
     */
    AlertDialog deleteConfirmationDialog,deleteConfirmationDialog_new;
    /**
     * Optional intent extra. Whether it is null changes several reset-button rules, and
     * setLayoutVisibilty shows the item detail block only when it is null.
     */
    String Keyvalue;
    /**
     * Shared by both single-button dialog helpers. Each confirm button dismisses whatever dialog
     * this field holds when it is clicked, which is the most recently created one.
     */
    AlertDialog alertDialog;
    /**
     * Limits of the first group only, used to build the header label in onCreate. A value of 0
     * stands for a blank value or the no-selects marker.
     */
    int minSelection = 0;
    int maxSelection = 0;
    LinearLayout  quantityLayout1;
    /** The Api service. */
    ApiService apiService;
    TextView subCategoryNameTextView, show_items, back_left_TextView1,
            go_right_TextView1,crustheader1,crustheader,crustheader2,crustheadertype,crustheadertype1,disclaimerHeaderText,disclaimerDescText,disclaimerDescText1,
            done_custom_TextView1,more_item_textView ,quantityValueTextView1,quantityTitleTextView1,resetTextView1;
    /** The Is edit item for olo reset. */
    private boolean isEditItemForOLOReset = false;
    /**
     * Read from the continue extra in onCreate and set back to false as soon as the check has used
     * it.
     */
    private boolean isFromContinueToCustomize = false;

    /**
     * Builds the whole screen in one pass. It reads preferences and extras, then ModifierMessenger
     * state, then option groups from LargeDataHandler with preference fallbacks. Next come the
     * layout type, the header text, and the adapter and view visibility for that type, then the
     * side-name navigation rules, and finally the edit-flow summary. Several steps return early
     * when no suitable group is found, leaving the views as far as they had been set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView; Android throws if the
        // content view already exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_toast_sub_modifier_menu);
        selectedIds = new ArrayList<>();
        SharedPreferences sharedPreferences = getSharedPreferences(StringTable.getPrefsFileName(), MODE_PRIVATE);
        sharedPreferences.getBoolean(ConstantTable.getCustomizeFlagKey(), false);
        // The preference singleton is created here when absent, before getInstance is used on the
        // next line.
        preferencesManagernew = new com.jalvivio.client.android.app.orderahead.helper.PreferencesManager(getApplicationContext());
        if (null == CustomOloPreferenceManager.getInstance())
            CustomOloPreferenceManager.createInstance(this);
        myPref = CustomOloPreferenceManager.getInstance().getSharedPreferences();
        // Screen size and item details come from preferences. When the intent has extras, the
        // price, description and name read below replace these values.
        height = myPref.getIntValue(BasketKeys.getHeightKey());
        width = myPref.getIntValue(AppStringKeys.getWidthKey());
        selectedMenuId = myPref.getStringValue(BasketKeys.getMenuIdKey());
        selectedMenuName = myPref.getStringValue(ConstantTable.getMenuNameKey());
        selectedItemPrice = myPref.getStringValue(ConstantTable.getPriceKey());
        selectedMenuDescription = myPref.getStringValue(AppStringKeys.getDescriptionKey());
        selectedItemCalories = myPref.getStringValue(ConstantTable.getCaloriesKey());
        // initializeViews must run before any view field is used; the quantity text,
        // setDynamicValues and setOnClickListeners all touch views it finds.
        initializeViews();
        // The reset flag in preferences is cleared every time this screen is created.
        myPref.setBooleanValue(ConstantTable.getResetKey(), false);
        // The quantity text is later parsed with Integer.parseInt and Integer.valueOf, so the
        // stored value must be numeric text.
        quantityValueTextView1.setText(myPref.getStringValue(StringTable.getQuantityKey()));
        // Without extras, Keyvalue and editProductIdForReset stay null and the edit flag stays
        // false.
        if (getIntent().getExtras() != null) {
            Keyvalue = getIntent().getExtras().getString(LiteralTable.getKeyValueExtra());
            isEditItemForOLOReset = getIntent().getBooleanExtra(StringTable.getEditFlagExtra(), false);
            editProductIdForReset = getIntent().getStringExtra(AppStringKeys.getEditProductIdExtra());
            selectedItemPrice = getIntent().getStringExtra(StringTable.getPriceExtra());
            selectedMenuDescription = getIntent().getStringExtra(ConstantTable.getDescriptionExtra());
            selectedMenuName = getIntent().getStringExtra(ConstantTable.getNameExtra());
            selectedMenuImageUrl = getIntent().getStringExtra(StringTable.getImageUrlExtra());

            Log.d(BasketKeys.getKeyLogTag(), LiteralTable.getKeyLogPrefix() + Keyvalue);
            Log.e(AppStringKeys.getEditLogTag(), "" + isEditItemForOLOReset);
            Log.e(ConstantTable.getProductLogTag(), "" + editProductIdForReset);
        }
        // setDynamicValues needs the width and height read above and the views found by
        // initializeViews, so it must follow both.
        setDynamicValues();
        updatedMenuVisibility();
        setOnClickListeners();


        modifierMessenger = ModifierMessenger.getInstance();
        // Prepares the GIF loader dialog; createProgressDialog shows it later.
        gifDialog = AppUtil.showValidSelectionDialog(this);

        Restaurant restaurant = getRestaurantObject();
        // These views are not looked up in initializeViews. changeFontType uses
        // btn_continuetocustomize and disableAddtoOrderButton uses quantityTitleTextView1, so
        // these lookups must stay before those calls.
        btn_continuetocustomize = findViewById(R.id.btn_continuetocustomize);
        expandableListView = findViewById(R.id.subCategoryRecyclerView);
        recyclerView = findViewById(R.id.subCategoryRecyclerView1);
        recyclerView1 = (RecyclerView) findViewById(R.id.subCategoryRecyclerView2);

        subCategoryNameTextView = findViewById(R.id.subCategoryNameTextView);
        quantityTitleTextView1 = (TextView) findViewById(R.id.quantityTitleTextView1);

        boolean isCalorieEnabled = false;
        // Calories show only when the restaurant flag is true; a null restaurant or a null flag
        // leaves them off.
        if (null != restaurant && null != restaurant.getShowCalories() && restaurant.getShowCalories()) {
            isCalorieEnabled = true;
        }
        // flowType, both positions and both ids come from the singleton; the ids keep their 0
        // default when it holds null.
        flowType = modifierMessenger.getFlowType();
        groupPosition = modifierMessenger.getGroupPosition();
        Log.e(LiteralTable.getFlowMessageTag(), flowType + ConstantTable.getSeparator() + groupPosition);
        childPosition = modifierMessenger.getChildPosition();
        if (null != modifierMessenger.getSelectedGroupID()) {
            selectedGroupID = modifierMessenger.getSelectedGroupID();
        }
        if (null != modifierMessenger.getSelectedChildID()) {
            selectedChildID = modifierMessenger.getSelectedChildID();
        }
        menuName = modifierMessenger.getMenuName();
        prevselectedMenuName = modifierMessenger.getPrevMenuName();
        // A LargeDataHandler key rather than a count: getLargeData(optionCount) below returns this
        // screen's option groups.
        int optionCount = modifierMessenger.getOptionCount();
        // Integer resources bound the quantity, and minQuantityValue is also the step that the
        // plus and minus buttons use.
        minQuantityValue = getResources().getInteger(R.integer.minQuantityValue);
        maxQuantityValue = getResources().getInteger(R.integer.maxQuantityValue);

        isMultiSelectionEnable = modifierMessenger.isMultiSelectionEnable();
        // Another LargeDataHandler key, for the parent item's option groups that become
        // preOptionGroupList.
        int optionsNo = modifierMessenger.getUpdatedOptionGroupNumber();


        store = modifierMessenger.getStore();


        // Fonts need the views found above. disableAddtoOrderButton starts the quantity controls
        // disabled until a layout branch enables them, and functionality sets the title from
        // menuName.
        changeFontType();
        disableAddtoOrderButton();
        functionality();

        // Accessibility labels are built from the current texts, so they reflect the quantity as
        // it was read from preferences.
        AppUtil.setADALabelWithRoleAndHeading(quantityTitleTextView1, getResources().getString(R.string.double_tab_to) + ConstantTable.getSeparator() + quantityTitleTextView1.getText().toString(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(minusButtonImageView1, getResources().getString(R.string.decrease_quantity), "", false);
        AppUtil.setADALabelWithRoleAndHeading(plusButtonImageView1, getResources().getString(R.string.increase_quantity), "", false);
        AppUtil.setADALabelWithRoleAndHeading(quantityValueTextView1, getResources().getString(R.string.item_quantity) + quantityValueTextView1.getText().toString(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(quantityLayout1, getResources().getString(R.string.double_tab_to) + quantityTitleTextView1.getText().toString(), "", false);

        // Groups passed through LargeDataHandler are cached with setPreOptionGroup. If the handler
        // has nothing under this key, the cached copy from an earlier screen is used instead.
        preOptionGroupList = (List<OptionGroup>) LargeDataHandler.get().getLargeData(optionsNo);
        if (null != preOptionGroupList && !preOptionGroupList.isEmpty()) {
            myPref.setPreOptionGroup(preOptionGroupList);
        } else {
            preOptionGroupList = myPref.getPreOptionGroup();
        }
        if (null == optionList) {
            optionList = new ArrayList<>();
        }

        // This screen's groups. A null result means nothing was stored under the key; that only
        // logs and falls through to the fallback below.
        List<OptionGroup> optionGroupList = (List<OptionGroup>) LargeDataHandler.get().getLargeData(optionCount);
        final String crustDescription = ConstantTable.getCrustDescription();
        if (optionGroupList != null) {
            // Outside edit flow, default selections are applied first. A null result stops
            // onCreate here, before any adapter or layout type is set, so type stays 0.
            if (!flowType.equalsIgnoreCase(ToastMenuModifierActivity.EDIT_FLOW)) {
                optionList = DefaultItemManager.setDefaultItems(optionGroupList);
                if (optionList == null) {
                    Log.e(BasketKeys.getFlowLogTag(), ConstantTable.getListLogMessage());
                    return;
                }
            } else {
                optionList = optionGroupList;
            }

            // With the continue-to-customize extra, only the first group that has options and
            // whose description contains the crust description is kept. optionGroup starts as a
            // new empty group rather than null, so the null check always passes. optionList
            // therefore always ends as a one-element list, and that element is the empty group
            // when nothing matched.
            isFromContinueToCustomize = getIntent().getBooleanExtra(ConstantTable.getContinueExtra(), false);
            if (isFromContinueToCustomize) {
                isFromContinueToCustomize = false;
                if (optionList != null && !optionList.isEmpty()) {
                    customizeOptionList = new ArrayList<>();
                    OptionGroup optionGroup = new OptionGroup();
                    for (int groupIndex = 0; groupIndex < optionList.size(); groupIndex++) {
                        if (optionList.get(groupIndex).getOptions() != null && !optionList.get(groupIndex).getOptions().isEmpty()) {

                            if (optionList.get(groupIndex).getDescription().contains(crustDescription)) {
                                optionGroup = optionList.get(groupIndex);
                                break;
                            }
                        }
                    }
                    if (optionGroup != null) {
                        customizeOptionList.add(optionGroup);
                        optionList = customizeOptionList;
                    }
                }
            }
        } else {
            Log.e(ConstantTable.getListLogTag(), BasketKeys.getListLogMessage());
        }

        final String noOptionsMessage = LiteralTable.getNoOptionsMessage();
        final String optionsLogTag = LiteralTable.getOptionsLogTag();
        // A non-empty list only has its auto-continue ids collected. An empty list is rebuilt from
        // the preferences copy. In direct flow with more than one cached group, groups whose
        // description is not exactly the crust description are dropped, and onCreate stops if none
        // remains; a single cached group is used as is. Outside direct flow, default items are
        // applied to the cached groups.
        if (optionList != null && !optionList.isEmpty()) {
            checkAutoContinueDatas(optionList);
        } else {
            optionList = new ArrayList<>();
            if (EditFlowManager.getInstance().isDirectFlow()) {
                optionList = myPref.getUpdatedOptionGroup();
                if (optionList.size() > 1) {
                    ArrayList<OptionGroup> cartOptionList = new ArrayList<>(optionList);
                    ArrayList<OptionGroup> finalOptionGroupList = new ArrayList<>();
                    OptionGroup optionGroup = null;
                    if (!cartOptionList.isEmpty()) {
                        Iterator<OptionGroup> iterator = cartOptionList.iterator();
                        while (iterator.hasNext()) {
                            OptionGroup optionGroupItem = iterator.next();
                            if (crustDescription.equals(optionGroupItem.getDescription())) {
                                optionGroup = optionGroupItem;
                                optionArrayList1.addAll(optionGroup.getOptions());
                            } else {
                                iterator.remove();
                            }
                        }
                    }
                    if (optionGroup == null) {
                        Log.e(optionsLogTag, noOptionsMessage);
                        return;
                    }
                    optionList = cartOptionList;
                }
            } else {
                optionGroupList = myPref.getUpdatedOptionGroup();
                optionList = DefaultItemManager.setDefaultItems(optionGroupList);
            }
            checkAutoContinueDatas(optionList);
        }


        // The layout type follows the group descriptions; the last group with a description decides it
        for (int i1 = 0; i1 < optionList.size(); i1++) {
            if (optionList.get(i1).getDescription() != null) {
                // Descriptions are compared after removing whatever StringTable's strip regex
                // matches, ignoring case. Each described group overwrites type, so groups
                // [grid-style, unmatched] end with type 2, while the reverse order ends with 1. A
                // group with a null description leaves type unchanged.
                if (optionList.get(i1).getDescription().replaceAll(StringTable.getStripRegex(), "").equalsIgnoreCase(crustDescription) || optionList.get(i1).getDescription().replaceAll(StringTable.getStripRegex(), "").equalsIgnoreCase(ConstantTable.getGridGroupName()) || optionList.get(i1).getDescription().replaceAll(StringTable.getStripRegex(), "").equalsIgnoreCase(LiteralTable.getGridGroupName()) || optionList.get(i1).getDescription().replaceAll(StringTable.getStripRegex(), "").equalsIgnoreCase(LiteralTable.getGridGroupAltName())) {
                    type = 1;
                } else if (optionList.get(i1).getDescription().replaceAll(StringTable.getStripRegex(), "").equalsIgnoreCase(LiteralTable.getLeftExpandableGroupName()) || optionList.get(i1).getDescription().replaceAll(StringTable.getStripRegex(), "").equalsIgnoreCase(BasketKeys.getRightExpandableGroupName())) {
                    type = 3;
                } else if (optionList.get(i1).getDescription().replaceAll(StringTable.getStripRegex(), "").equalsIgnoreCase(LiteralTable.getLeftListGroupName()) || optionList.get(i1).getDescription().replaceAll(StringTable.getStripRegex(), "").equalsIgnoreCase(AppStringKeys.getRightListGroupName()) || optionList.get(i1).getDescription().replaceAll(StringTable.getStripRegex(), "").equalsIgnoreCase(LiteralTable.getRightListGroupName()) || optionList.get(i1).getDescription().replaceAll(StringTable.getStripRegex(), "").equalsIgnoreCase(BasketKeys.getLeftListGroupName())) {
                    type = 4;
                } else {
                    type = 2;
                }
                Log.d(BasketKeys.getDescriptionLogTag(), optionList.get(i1).getDescription() + ConstantTable.getSeparator() + type);

            }
        }

        // Needs at least one group in optionList. A blank value or the no-selects marker gives 0;
        // any other text goes to Integer.valueOf, which throws NumberFormatException when it is
        // not a number.
        minSelection = (!TextUtils.isEmpty(optionList.get(0).getMinSelects()) && !optionList.get(0).getMinSelects().equalsIgnoreCase(StringTable.getNoSelectsValue()) ? Integer.valueOf(optionList.get(0).getMinSelects()) : 0);
        maxSelection = (!TextUtils.isEmpty(optionList.get(0).getMaxSelects()) && !optionList.get(0).getMaxSelects().equalsIgnoreCase(AppStringKeys.getNoMaxSelectsValue()) ? Integer.valueOf(optionList.get(0).getMaxSelects()) : 0);

        Log.e(LiteralTable.getCrustLogTag(), "" + optionList.get(0).getDescription());
        // Only a first group whose stripped description equals the crust description gets the
        // header suffixes; any other group keeps its raw description.
        if (optionList.get(0).getDescription().replaceAll(StringTable.getStripRegex(), "").equalsIgnoreCase(crustDescription)) {
            crustheader.setText(optionList.get(0).getDescription() + StringTable.getCrustHeaderSuffix());
            crustheader1.setText(optionList.get(0).getDescription() + LiteralTable.getCrustSuffix());
            Log.d(optionsLogTag, LiteralTable.getCrustMatchLog());
        } else {
            crustheader.setText(optionList.get(0).getDescription());
            crustheader1.setText(optionList.get(0).getDescription());
            Log.d(optionsLogTag, ConstantTable.getCrustMismatchLog());
        }
        crustheader1.setTextColor(getResources().getColor(R.color.primary_color));


        // Chooses the label from the limits. For example, min 2 and max 2 shows the exact prefix
        // with 2. Min 1 and max 3 shows the max prefix with 3, led by the optional prefix unless
        // the group is mandatory. A minimum alone shows the min prefix, and no limits shows the
        // mandatory or optional label.
        if (minSelection > 0 && maxSelection > 0) {

            if (minSelection == maxSelection) {
                crustheadertype.setText(LiteralTable.getExactPrefix() + minSelection);
            } else {
                if (optionList.get(0).isMandatory()) {
                    crustheadertype.setText(ConstantTable.getMaxPrefix() + maxSelection);
                } else {
                    crustheadertype.setText(StringTable.getOptionalPrefix() + (ConstantTable.getMaxPrefix() + maxSelection));
                }
            }

        } else if (minSelection > 0) {

            crustheadertype.setText(BasketKeys.getMinPrefix() + minSelection);
        } else if (maxSelection > 0) {

            if (optionList.get(0).isMandatory()) {
                crustheadertype.setText(ConstantTable.getMaxPrefix() + maxSelection);
            } else {
                crustheadertype.setText(AppStringKeys.getOptionalPrefix() + (ConstantTable.getMaxPrefix() + maxSelection));
            }
        } else {

            if (optionList.get(0).isMandatory()) {
                crustheadertype.setText(BasketKeys.getMandatoryLabel());
            } else {
                crustheadertype.setText(BasketKeys.getOptionalLabel());
            }
        }


        if (type == 1) {
            crust_layout1.setVisibility(View.GONE);
            optionArrayList1 = new ArrayList<>();

            // Removes at most one option per group: the first whose stripped name matches either
            // removable name. The break ends the scan at that removal, so index j never points
            // past the shortened list.
            for (int i = 0; i < optionList.size(); i++) {
                if (optionList.get(i).getOptions() != null) {
                    optionArrayList1 = optionList.get(i).getOptions();
                    for (int j = 0; j < optionArrayList1.size(); j++) {
                        String name = optionArrayList1.get(j).getName().replaceAll(StringTable.getStripRegex(), "");
                        Log.d(ConstantTable.getNameLogTag(), name);
                        if (optionArrayList1.get(j).getName().replaceAll(StringTable.getStripRegex(), "").equalsIgnoreCase(StringTable.getRemovableName()) || optionArrayList1.get(j).getName().replaceAll(StringTable.getStripRegex(), "").equalsIgnoreCase(LiteralTable.getRemovableName())) {
                            optionList.get(i).getOptions().remove(j);
                            break;
                        }
                    }
                }
            }
            // Both branches keep only groups whose description equals the crust description
            // exactly, with no stripping and case-sensitive, and stop onCreate if none remains.
            // They work on a copy, so iterator.remove never alters the list object that optionList
            // held before. The direct-flow branch also appends the kept options to
            // optionArrayList1.
            if (EditFlowManager.getInstance().isDirectFlow() && optionList.size() > 1) {
                ArrayList<OptionGroup> cartOptionList = new ArrayList<>(optionList);
                ArrayList<OptionGroup> finalOptionGroupList = new ArrayList<>();
                OptionGroup optionGroup = null;
                if (!cartOptionList.isEmpty()) {
                    Iterator<OptionGroup> iterator = cartOptionList.iterator();
                    while (iterator.hasNext()) {
                        OptionGroup optionGroupItem = iterator.next();
                        if (crustDescription.equals(optionGroupItem.getDescription())) {
                            optionGroup = optionGroupItem;
                            optionArrayList1.addAll(optionGroup.getOptions());
                        } else {
                            iterator.remove();
                        }
                    }
                }
                if (optionGroup == null) {
                    Log.e(optionsLogTag, noOptionsMessage);
                    return;
                }
                optionList = cartOptionList;
            } else {
                ArrayList<OptionGroup> cartOptionList = new ArrayList<>(optionList);
                ArrayList<OptionGroup> finalOptionGroupList = new ArrayList<>();
                OptionGroup optionGroup = null;
                if (!cartOptionList.isEmpty()) {
                    Iterator<OptionGroup> iterator = cartOptionList.iterator();
                    while (iterator.hasNext()) {
                        OptionGroup optionGroupItem = iterator.next();
                        if (crustDescription.equals(optionGroupItem.getDescription())) {
                            optionGroup = optionGroupItem;
                        } else {
                            iterator.remove();
                        }
                    }
                }
                if (optionGroup == null) {
                    Log.e(optionsLogTag, noOptionsMessage);
                    return;
                }
                optionList = cartOptionList;
            }
            // Whatever the adapter passes to onButtonChangeListener goes straight to
            // buttonVisibilitySetting; the string argument is only logged.
            subModifierMenuAdapter = new ToastSubModifierMenuAdapter(ToastSubModifierMenuActivity.this, ToastSubModifierMenuActivity.this, myPref, optionList, isCalorieEnabled, width, height, flowType, new VisibilityChangeListener() {
                @Override
                public void onButtonChangeListener(boolean visibility) {
                    buttonVisibilitySetting(visibility, "0");
                }
            }, recyclerView, type);
            // The add button gets its active text when the adapter reports a valid selection, when
            // the screen is in edit flow, or when the adapter holds a default selection.
            boolean isVisible = subModifierMenuAdapter.buttonVisibilityFunction() || flowType.equalsIgnoreCase(ToastMenuModifierActivity.EDIT_FLOW) || subModifierMenuAdapter.containDefalutSelection();
            buttonVisibilitySetting(isVisible, StringTable.getMainVisibilityTag());
            recyclerView.setAdapter(subModifierMenuAdapter);

            // Each pass replaces the layout manager, so the last group with options sets the span.
            // The span is that group's option count, plus one when the first group has a single
            // option. For example, one option gives a two-column grid with one filled cell, and
            // four options give four columns.
            for (int i = 0; i < optionList.size(); i++) {
                if (optionList.get(i).getOptions() != null) {
                    optionArrayList1 = optionList.get(i).getOptions();
                    myPref.getUpdatedOptionGroup();
                    if (optionList.get(0).getOptions().size() == 1) {
                        recyclerView.setLayoutManager(new GridLayoutManager(ToastSubModifierMenuActivity.this, optionList.get(i).getOptions().size() + 1));
                    } else {
                        recyclerView.setLayoutManager(new GridLayoutManager(ToastSubModifierMenuActivity.this, optionList.get(i).getOptions().size()));
                    }
                }
            }

            recyclerView.setVisibility(View.VISIBLE);
            expandableListView.setVisibility(View.GONE);
            recyclerView1.setVisibility(View.GONE);
            quantityLayout1.setVisibility(View.VISIBLE);
            crust_layout2.setVisibility(View.GONE);

            // Type 1 enables the quantity controls unconditionally. The other types enable them
            // only through the nested-selection counts.
            enableAddtoOrderButton();
            if (Keyvalue != null) {
                if (selected_items == null)
                    if (item_detail_layout.getVisibility() == View.VISIBLE) {
                        reset_all_custom.setVisibility(View.VISIBLE);
                    } else {
                        reset_all_custom.setVisibility(View.GONE);
                    }
                else {
                    reset_all_custom.setVisibility(View.VISIBLE);
                }
            }
            myPref.setOptionexpandGroup(optionList);
            // A lone option is checked automatically and the grid is made non-clickable; the
            // option's nested groups then open in customize_left_right.
            if (optionList.get(0).getOptions().size() == 1) {
                optionList.get(0).getOptions().get(0).setChecked(ConstantTable.getCheckedValue());
                crust_layout1.setVisibility(View.GONE);
                recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                    @Override
                    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                        return false;
                    }
                });
                recyclerView.setClickable(false);
                final List<Option> cartItemList = new ArrayList<>();
                for (int i = 0; i < optionList.size(); i++) {
                    if (optionList.get(i).getOptions() != null) {
                        for (int j = 0; j < optionList.get(i).getOptions().size(); j++) {
                            if (optionList.get(i).getOptions().get(j).getModifiers() != null) {
                                Log.e(BasketKeys.getModifierLogTag(), "" + optionList.get(i).getOptions().get(j).getModifiers().size());

                                // Nested groups whose first group has options are stored in
                                // LargeDataHandler. The returned key goes to customize_left_right
                                // as recyclerPosition, and that method reads it back as the key of
                                // the new option list. Each matching option starts a fresh
                                // customize pass, so the last one decides the final layout.
                                if (optionList.get(i).getOptions().get(j).getModifiers().size() > 0 && optionList.get(i).getOptions().get(j).getModifiers().get(0).getOptions() != null) {
                                    int key = LargeDataHandler.get().setLargeData(optionList.get(i).getOptions().get(j).getModifiers());
                                    customize_left_right(key, AppStringKeys.getCustomizeKey(), optionList.get(i).getOptions().get(j).getModifiers().get(0).getDescription(), optionList, 0, 0);
                                }
                            }

                        }
                    }
                }


                // prevselectedMenuName picks the navigation. A right-side name hides go_to_right,
                // a left-side name hides back_left_custom, and any other name shows
                // done_customize; the quantity block is hidden in all three cases. Names are
                // compared exactly after stripping.
                if (!prevselectedMenuName.replaceAll(StringTable.getStripRegex(), "").equals(AppStringKeys.getRightListGroupName()) && !prevselectedMenuName.replaceAll(StringTable.getStripRegex(), "").equals(LiteralTable.getRightListGroupName()) && !prevselectedMenuName.replaceAll(StringTable.getStripRegex(), "").equals(LiteralTable.getRightSideName()) && !prevselectedMenuName.replaceAll(StringTable.getStripRegex(), "").equals(BasketKeys.getRightExpandableGroupName()) && !prevselectedMenuName.replaceAll(StringTable.getStripRegex(), "").equals(ConstantTable.getRightSideName())) {
                    if (prevselectedMenuName.replaceAll(StringTable.getStripRegex(), "").equals(LiteralTable.getLeftListGroupName()) || prevselectedMenuName.replaceAll(StringTable.getStripRegex(), "").equals(BasketKeys.getLeftListGroupName()) || prevselectedMenuName.replaceAll(StringTable.getStripRegex(), "").equals(StringTable.getLeftSideName()) || prevselectedMenuName.replaceAll(StringTable.getStripRegex(), "").equals(LiteralTable.getLeftExpandableGroupName()) || prevselectedMenuName.replaceAll(StringTable.getStripRegex(), "").equals(ConstantTable.getLeftSideName())) {
                        quantityLayout1.setVisibility(View.GONE);
                        reset_all_custom.setVisibility(View.VISIBLE);
                        left_right_layout.setVisibility(View.VISIBLE);
                        back_left_custom.setVisibility(View.GONE);

                    } else {

                        done_customize.setVisibility(View.VISIBLE);
                        reset_all_custom.setVisibility(View.VISIBLE);
                        quantityLayout1.setVisibility(View.GONE);
                    }
                } else {
                    quantityLayout1.setVisibility(View.GONE);
                    reset_all_custom.setVisibility(View.VISIBLE);
                    left_right_layout.setVisibility(View.VISIBLE);
                    go_to_right.setVisibility(View.GONE);
                }
                desclaimerLayout.setVisibility(View.GONE);
                // onlyContainsNumbers is true for text made only of the letters a to z once its
                // pattern is removed. In that case the title also gets an accessibility label;
                // both branches set the title text.
                if (Boolean.valueOf(onlyContainsNumbers(menuName))) {
                    AppUtil.setADALabelWithRoleAndHeading(slideMenuTitleTextView, menuName, "", false);
                    slideMenuTitleTextView.setText(flattenToAscii(menuName));
                } else {
                    slideMenuTitleTextView.setText(menuName);
                }
            }
        } else if (type == 3) {

            // addAll copies references, so the removals below shorten the same option lists that
            // the groups of optionList hold.
            optionList1.addAll(optionList);
            for (int i = 0; i < optionList1.size(); i++) {
                if (optionList1.get(i).getOptions() != null) {
                    List<Option> optionArrayList1 = optionList1.get(i).getOptions();
                    for (int j = 0; j < optionArrayList1.size(); j++) {
                        String option = optionArrayList1.get(j).getName().replaceAll(StringTable.getStripRegex(), "");
                        Log.d(ConstantTable.getOptionsLogTag(), option);
                        if (optionArrayList1.get(j).getName().replaceAll(StringTable.getStripRegex(), "").equalsIgnoreCase(StringTable.getRemovableName()) || optionArrayList1.get(j).getName().replaceAll(StringTable.getStripRegex(), "").equalsIgnoreCase(LiteralTable.getRemovableName())) {
                            optionList1.get(i).getOptions().remove(j);

                            break;
                        }
                    }
                }
            }

            // The type-3 expandable adapter works on optionList1 and also receives menuName and
            // this activity as an extra listener.
            subModifierMenuExpandableListAdapter = new ToastSubModifierMenuExpandableListAdapter(ToastSubModifierMenuActivity.this,
                    ToastSubModifierMenuActivity.this, myPref, optionList1, isCalorieEnabled, width, height, flowType, new VisibilityChangeListener() {
                @Override
                public void onButtonChangeListener(boolean visibility) {
                    buttonVisibilitySetting(visibility, "2");
                }
            }, type, this, menuName);

            boolean isVisible = subModifierMenuExpandableListAdapter.buttonVisibilityFunction() || flowType.equalsIgnoreCase(ToastMenuModifierActivity.EDIT_FLOW) || subModifierMenuExpandableListAdapter.containDefalutSelection();
            buttonVisibilitySetting(isVisible, StringTable.getExpandableVisibilityTag());
            expandableListView.setAdapter(subModifierMenuExpandableListAdapter);

            recyclerView.setVisibility(View.GONE);
            expandableListView.setVisibility(View.VISIBLE);
            recyclerView1.setVisibility(View.GONE);
            crust_layout1.setVisibility(View.GONE);
            crust_layout2.setVisibility(View.GONE);
            desclaimerLayout.setVisibility(View.GONE);
            item_detail_layout.setVisibility(View.GONE);

        } else if (type == 2) {
            // Type 2 hides the crust blocks. A title made only of letters hides the second crust
            // header too; any other title shows it with a fixed heading and hides the continue
            // button.
            crust_layout.setVisibility(View.GONE);
            crust_layout1.setVisibility(View.GONE);
            if (Boolean.valueOf(onlyContainsNumbers(menuName))) {
                crust_layout2.setVisibility(View.GONE);
                crustheader2.setVisibility(View.GONE);
            } else {
                crust_layout2.setVisibility(View.VISIBLE);
                crustheader2.setVisibility(View.VISIBLE);
                crustheader2.setText(AppStringKeys.getCrustTwoHeader());
                crustheader2.setTextColor(getResources().getColor(R.color.primary_color));
                btn_continuetocustomize.setVisibility(View.GONE);
            }




            subModifierMenuExpandableListAdapter = new ToastSubModifierMenuExpandableListAdapter(ToastSubModifierMenuActivity.this,
                    ToastSubModifierMenuActivity.this, myPref, optionList, isCalorieEnabled, width, height, flowType, new VisibilityChangeListener() {
                @Override
                public void onButtonChangeListener(boolean visibility) {
                    buttonVisibilitySetting(visibility, "4");
                }
            }, type, this, menuName);
            boolean isVisible = subModifierMenuExpandableListAdapter.buttonVisibilityFunction() || flowType.equalsIgnoreCase(ToastMenuModifierActivity.EDIT_FLOW) || subModifierMenuExpandableListAdapter.containDefalutSelection();
            buttonVisibilitySetting(isVisible, LiteralTable.getSecondVisibilityTag());
            expandableListView.setAdapter(subModifierMenuExpandableListAdapter);


            recyclerView.setVisibility(View.GONE);
            recyclerView1.setVisibility(View.GONE);
            expandableListView.setVisibility(View.VISIBLE);
            // Fewer than three groups get an 80-pixel top padding, given in raw pixels.
            if (optionList != null && optionList.size() <= 2) {
                expandableListView.setPadding(0, 80, 0, 0);
            }

            desclaimerLayout.setVisibility(View.GONE);
            // recyclerView was hidden just above, so this condition holds and the list is pinned
            // to the top of its parent. The cast expects the list's parent to be a RelativeLayout.
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) expandableListView.getLayoutParams();
            if (recyclerView.getVisibility() != View.VISIBLE) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                expandableListView.setLayoutParams(layoutParams);
            }
            // A first group named for quantity or for one of the side groups shows the quantity
            // block; any other first group shows the done and reset buttons instead.
            if (optionList.get(0).getDescription().replaceAll(StringTable.getStripRegex(), "").equals(BasketKeys.getQuantityGroupName()) || optionList.get(0).getDescription().replaceAll(StringTable.getStripRegex(), "").equals(ConstantTable.getRightSideName())
                    || optionList.get(0).getDescription().replaceAll(StringTable.getStripRegex(), "").equals(BasketKeys.getRightExpandableGroupName()) || optionList.get(0).getDescription().replaceAll(StringTable.getStripRegex(), "").equals(LiteralTable.getLeftExpandableGroupName())) {
                quantityLayout1.setVisibility(View.VISIBLE);
            } else {
                done_customize.setVisibility(View.VISIBLE);
                reset_all_custom.setVisibility(View.VISIBLE);
            }
            item_detail_layout.setVisibility(View.GONE);
        } else if (type == 4) {
            // Type 4 reads the same key as optionList again and, outside edit flow, applies
            // default items. The auto-continue ids of this list go to autoContinueDatas2.
            if (!flowType.equalsIgnoreCase(ToastMenuModifierActivity.EDIT_FLOW)) {
                optionList2.addAll(DefaultItemManager.setDefaultItems((List<OptionGroup>) LargeDataHandler.get().getLargeData(optionCount)));
            } else {
                optionList2.addAll((List<OptionGroup>) LargeDataHandler.get().getLargeData(optionCount));
            }
            checkAutoContinueDatas2(optionList2);

            final List<Option> cartItemList = new ArrayList<>();

            for (int i = 0; i < optionList2.size(); i++) {
                if (optionList2.get(i).getOptions() != null) {
                    List<Option> optionArrayList1 = optionList2.get(i).getOptions();
                    for (int j = 0; j < optionArrayList1.size(); j++) {
                        String option = optionArrayList1.get(j).getName().replaceAll(StringTable.getStripRegex(), "");
                        Log.d(StringTable.getOptionLogTag(), option);
                        if (optionArrayList1.get(j).getName().replaceAll(StringTable.getStripRegex(), "").equalsIgnoreCase(StringTable.getRemovableName()) || optionArrayList1.get(j).getName().replaceAll(StringTable.getStripRegex(), "").equalsIgnoreCase(LiteralTable.getRemovableName())) {
                            optionList2.get(i).getOptions().remove(j);
                            break;
                        }
                    }
                }
            }


            // The single-column adapter gets recyclerView1 and type, in the same way the grid
            // adapter gets recyclerView.
            subModifierMenuAdapter1 = new ToastSubModifierMenuAdapter(ToastSubModifierMenuActivity.this, ToastSubModifierMenuActivity.this, myPref, optionList2, isCalorieEnabled, width, height, flowType, new VisibilityChangeListener() {
                @Override
                public void onButtonChangeListener(boolean visibility) {
                    buttonVisibilitySetting(visibility, "6");
                }
            }, recyclerView1, type);


            boolean isVisible = subModifierMenuAdapter1.buttonVisibilityFunction() || flowType.equalsIgnoreCase(ToastMenuModifierActivity.EDIT_FLOW) || subModifierMenuAdapter1.containDefalutSelection();
            buttonVisibilitySetting(isVisible, ConstantTable.getRecyclerVisibilityTag());
            recyclerView1.setAdapter(subModifierMenuAdapter1);
            recyclerView1.setHasFixedSize(true);

            // Every group with options sets the same one-column layout, and only the last call
            // takes effect.
            for (int i = 0; i < optionList2.size(); i++) {
                if (optionList2.get(i).getOptions() != null) {
                    optionList2.get(i).getOptions();
                    recyclerView1.setLayoutManager(new GridLayoutManager(ToastSubModifierMenuActivity.this, 1));
                }
            }

            recyclerView1.setVisibility(View.VISIBLE);
            expandableListView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            crust_layout1.setVisibility(View.GONE);
            crust_layout2.setVisibility(View.GONE);
            desclaimerLayout.setVisibility(View.GONE);
        }
        // menuName decides the final navigation. A right-side name, or the right-side name of
        // ConstantTable with more than one group, goes to the last branch, which hides go_to_right
        // and done_customize. A left-side name, or the left-side group name with more than one
        // group, shows the left and right navigation without back_left_custom. Any other name
        // applies the Keyvalue reset rules.
        if (!menuName.replaceAll(StringTable.getStripRegex(), "").equals(AppStringKeys.getRightListGroupName()) && !menuName.replaceAll(StringTable.getStripRegex(), "").equals(LiteralTable.getRightListGroupName()) && !menuName.replaceAll(StringTable.getStripRegex(), "").equals(BasketKeys.getRightSideName()) && !menuName.replaceAll(StringTable.getStripRegex(), "").equals(BasketKeys.getRightExpandableGroupName()) && (!menuName.replaceAll(StringTable.getStripRegex(), "").equals(ConstantTable.getRightSideName()) || optionList.size() <= 1)) {
            if (menuName.replaceAll(StringTable.getStripRegex(), "").equals(LiteralTable.getLeftListGroupName()) || menuName.replaceAll(StringTable.getStripRegex(), "").equals(BasketKeys.getLeftListGroupName()) || menuName.replaceAll(StringTable.getStripRegex(), "").equals(AppStringKeys.getLeftSideName()) || menuName.replaceAll(StringTable.getStripRegex(), "").equals(LiteralTable.getLeftExpandableGroupName()) || (menuName.replaceAll(StringTable.getStripRegex(), "").equals(AppStringKeys.getLeftSideGroupName()) && optionList.size() > 1)) {
                done_customize.setVisibility(View.GONE);
                quantityLayout1.setVisibility(View.GONE);
                reset_all_custom.setVisibility(View.VISIBLE);
                left_right_layout.setVisibility(View.VISIBLE);
                back_left_custom.setVisibility(View.GONE);
            } else {
                if (Keyvalue != null) {
                    if (selected_items == null) {
                        // RESET_CUSTOMIZE is consumed once: the reset button shows and the flag
                        // returns to false, so the next screen hides the button unless the flag is
                        // set again.
                        if (RESET_CUSTOMIZE) {
                            reset_all_custom.setVisibility(View.VISIBLE);
                            RESET_CUSTOMIZE = false;
                        } else {
                            reset_all_custom.setVisibility(View.GONE);
                        }
                    } else {
                        reset_all_custom.setVisibility(View.GONE);
                    }
                    // Counts checked nested modifier options of checked options; two or more enable the order button
                    int count = 0;
                    // The count carries across groups and is checked after each group, so two
                    // checked nested options in different groups also enable the controls. Once
                    // they are enabled, the loop stops.
                    if (null != optionList) {
                        for (int i = 0; i < optionList.size(); i++) {
                            if (optionList.get(i).getOptions() != null && optionList.get(i).getOptions().size() != 0) {
                                for (int j = 0; j < optionList.get(i).getOptions().size(); j++) {
                                    if (optionList.get(i).getOptions().get(j).getChecked().equalsIgnoreCase(ConstantTable.getCheckedValue())) {
                                        if (optionList.get(i).getOptions().get(j).getModifiers() != null && optionList.get(i).getOptions().get(j).getModifiers().size() != 0) {
                                            for (int modifierCount = 0; modifierCount < optionList.get(i).getOptions().get(j).getModifiers().size(); modifierCount++) {
                                                if (optionList.get(i).getOptions().get(j).getModifiers().get(modifierCount).getOptions() == null)
                                                    continue;
                                                for (int k = 0; k < optionList.get(i).getOptions().get(j).getModifiers().get(modifierCount).getOptions().size(); k++) {
                                                    if (optionList.get(i).getOptions().get(j).getModifiers().get(modifierCount).getOptions().get(k).getChecked().equalsIgnoreCase(ConstantTable.getCheckedValue())) {
                                                        count++;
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
                }
            }


        } else {

            quantityLayout1.setVisibility(View.GONE);
            reset_all_custom.setVisibility(View.VISIBLE);
            left_right_layout.setVisibility(View.VISIBLE);
            go_to_right.setVisibility(View.GONE);
            done_customize.setVisibility(View.GONE);
        }
        // Edit flow summarizes an existing item. In each crust or editable group, the checked
        // option with a whole name becomes whole_option and setLayoutVisibilty fills the summary.
        // The crust, detail and disclaimer blocks appear when that group has more than one option.
        if (flowType.equalsIgnoreCase(ToastMenuModifierActivity.EDIT_FLOW)) {
            for (int cartItem = 0; cartItem < optionList.size(); cartItem++) {
                if (optionList.get(cartItem).getDescription().replaceAll(StringTable.getStripRegex(), "").equalsIgnoreCase(crustDescription) || optionList.get(cartItem).getDescription().replaceAll(StringTable.getStripRegex(), "").equalsIgnoreCase(ConstantTable.getEditableGroupName())) {
                    int size = optionList.get(cartItem).getOptions().size();
                    for (int op = 0; op < size; op++) {
                        List<OptionGroup> options = optionList.get(cartItem).getOptions().get(op).getModifiers();
                        if (optionList.get(cartItem).getOptions().get(op).getName().replaceAll(StringTable.getStripRegex(), "").equalsIgnoreCase(StringTable.getWholeName()) || optionList.get(cartItem).getOptions().get(op).getName().replaceAll(StringTable.getStripRegex(), "").equalsIgnoreCase(AppStringKeys.getWholeName())) {

                            if (optionList.get(cartItem).getOptions().get(op).getChecked().equalsIgnoreCase(ConstantTable.getCheckedValue())) {
                                whole_option = optionList.get(cartItem).getOptions().get(op);
                                setLayoutVisibilty(optionList.get(cartItem).getOptions().get(op), optionList.get(cartItem).getDescription());
                                if (optionList.get(cartItem).getOptions().size() > 1) {
                                    crust_layout1.setVisibility(View.VISIBLE);
                                    item_detail_layout.setVisibility(View.VISIBLE);
                                    desclaimerLayout.setVisibility(View.VISIBLE);
                                    if (item_detail_layout.getVisibility() == View.VISIBLE)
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
     * Replaces only this field's reference; adapters built earlier keep the list they were given.
     */
    public void setOptionListValues(List<OptionGroup> options) {
        optionList = options;
    }


    /**
     * Shows a dimmed dialog listing selected_items that neither back nor an outside tap can
     * cancel. The close icon and the hidden edit button both only dismiss it. The array must be
     * non-null, since its length is read.
     */
    public void showselecteditems_popup(final Option options, String[] selected_items) {
        PreferencesManager preferencesManager;

        preferencesManager = new PreferencesManager(ToastSubModifierMenuActivity.this);
        ArrayList<String> productMenuArrayList = new ArrayList<String>();
        final Dialog dialogBuilder = new Dialog(this, R.style.AlertDialog);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.new_selected_item_list, null);
        Objects.requireNonNull(dialogBuilder.getWindow()).setGravity(Gravity.CENTER);

        dialogBuilder.setCancelable(false);
        dialogBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogBuilder.setContentView(dialogView);
        Window window = dialogBuilder.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
        }

        dialogBuilder.show();

        // The close icon is a square 7% of the screen width, so a width of 1080 gives 75 pixels.
        int top_close_iconMarginTOP = (int) (width * 0.07);
        LinearLayout headerLayout = dialogView.findViewById(R.id.header_layout);
        final TextView tvmenutitle = dialogView.findViewById(R.id.tvmenutitle);
        TextView editcancel = dialogView.findViewById(R.id.edit_selected_items);
        ImageView close_image = dialogView.findViewById(R.id.close_image);
        RecyclerView recycler_view = dialogView.findViewById(R.id.recycler_view);
        if (options != null) {
            // Without an option, the title falls back to the default title of TitleStrings.
            tvmenutitle.setText(Validatestring(options.getName()));
        } else {
            tvmenutitle.setText(TitleStrings.getDefaultTitle());
        }

        for (int i = 0; i < selected_items.length; i++) {
            productMenuArrayList.add(selected_items[i]);
        }
        SelectedItemListAdapter mSelectedItemListAdapter = new SelectedItemListAdapter(ToastSubModifierMenuActivity.this,
                productMenuArrayList, width, height);

        LinearLayout.LayoutParams closeParam = (LinearLayout.LayoutParams) close_image.getLayoutParams();
        closeParam.height = top_close_iconMarginTOP;
        closeParam.width = top_close_iconMarginTOP;
        close_image.setLayoutParams(closeParam);
        AppUtil.setADALabelWithRoleAndHeading(close_image,
                getResources().getString(R.string.closepopup), "", false);
        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });

        editcancel.setVisibility(View.GONE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        displaymetrics = getResources().getDisplayMetrics();
        int SCREEN_WIDTH = displaymetrics.widthPixels;
        int SCREEN_HEIGHT = displaymetrics.heightPixels;
        int margin_5px;

        WindowManager.LayoutParams param = new WindowManager.LayoutParams();
        param.copyFrom(dialogBuilder.getWindow().getAttributes());
        // The width is 80% of the screen either way, so 1080 gives 864. More than three names fix
        // the height at 50.5% of the screen, so 1920 gives 969; three or fewer names wrap content.
        if (productMenuArrayList.size() > 3) {
            param.width = (int) (SCREEN_WIDTH * 0.80f);

            param.height = (int) (SCREEN_HEIGHT * 0.505f);
            // Margins scale with the stored height and width: a height of 1920 gives a 43-pixel
            // top margin and 20-pixel padding, and a width of 1080 gives a 267-pixel button width.
            margin_5px = (int) (height * 0.0224);

            int margin = (int) (height * 0.0109);

            int margin_40px = (int) (width * 0.2481);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) editcancel.getLayoutParams();
            params.setMargins(0, margin_5px, 0, 0);
            params.width = margin_40px;
            editcancel.setLayoutParams(params);
            editcancel.setPadding(0, margin, 0, margin);
        } else {
            param.width = (int) (SCREEN_WIDTH * 0.80f);
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            margin_5px = (int) (height * 0.0224);
            int margin = (int) (height * 0.0109);
            int margin_50px = (int) (width * 0.2481);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) editcancel.getLayoutParams();
            params.setMargins(0, margin_5px, 0, 0);
            params.width = margin_50px;
            editcancel.setLayoutParams(params);
            editcancel.setPadding(0, margin, 0, margin);
        }
        // The window attributes were copied first, so only the width and height change when they
        // are applied.
        dialogBuilder.getWindow().setAttributes(param);

        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setAdapter(mSelectedItemListAdapter);

        Utils.convertTextViewFont(ToastSubModifierMenuActivity.this,
                Utils.PRIMARY_FONT_TYPE,
                tvmenutitle,
                editcancel
        );

        editcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
    }

    /**
     * Records the tapped modifier group and option for the add-button rebuild and the edit button.
     * The lookup result is discarded; it only throws if an index is outside optionList.
     */
    public void group_child(int groupposition, int childposition) {
        this.groupposition = groupposition;
        this.childposition = childposition;
        optionList.get(groupposition).getOptions().get(this.childposition);
    }

    /**
     * Builds the nested-selection summary for one option and toggles the detail, crust and reset
     * views. Only a checked option, with the text 'true' in any case, contributes names. Otherwise
     * the summary is empty, and the last branch chooses views from the title alone.
     */
    void setLayoutVisibilty(Option options, String flowflagvalue) {

        StringBuilder stringBuilder = new StringBuilder();
        String selected_modifiers = "";
        if (!TextUtils.isEmpty(options.getChecked()) && options.getChecked().equalsIgnoreCase("true")) {
            selected_modifiers = getSelectionOptionItems(options.getModifiers(), stringBuilder);
        }

        // String.split on an empty summary returns one empty element, so selected_items is never
        // null after this method runs.
        String[] splitting_from_homekey = splitUsingNextLine(selected_modifiers);

        // Append +(X) more when more than 3 items are selected
        selected_modifiers = getStringWithCount(splitting_from_homekey, selected_modifiers);
        // A summary with more than three lines ends with ',,' and a more-tag. Five names give
        // [three names joined by line breaks, '+2 more..'], so index 0 holds the shown names and
        // index 1 the tag.
        String[] splitting_from_homekey_Count = splitUsingDoubleComma(selected_modifiers);

        selected_items = splitting_from_homekey;

        if (!TextUtils.isEmpty(selected_modifiers)) {

            if (splitting_from_homekey_Count.length >= 1) {
                show_items.setText(Utils.convertUTF8ToString(splitting_from_homekey_Count[0]));
                // The group description is compared with all whitespace removed and ignoring case,
                // so 'Custom ize' also matches 'Customize'.
                if (flowflagvalue.replaceAll("\\s", "").equalsIgnoreCase("Customize")) {
                    crust_layout2.setVisibility(View.VISIBLE);
                    crustheader2.setText("" + options.getName());
                    subCategoryNameTextView.setText("" + options.getName());
                    // With no Keyvalue extra, the detail block, the first crust block, the
                    // disclaimer and the reset button show. With the extra present, the detail
                    // block is hidden.
                    if (Keyvalue == null) {
                        item_detail_layout.setVisibility(View.VISIBLE);
                        if (item_detail_layout.getVisibility() == View.VISIBLE) {
                            reset_all_custom.setVisibility(View.VISIBLE);
                        }

                        crust_layout2.setVisibility(View.GONE);
                        crust_layout1.setVisibility(View.VISIBLE);
                        reset_all_custom.setVisibility(View.VISIBLE);
                        desclaimerLayout.setVisibility(View.VISIBLE);
                        if (selected_items == null) {
                            if (item_detail_layout.getVisibility() == View.VISIBLE) {
                                reset_all_custom.setVisibility(View.VISIBLE);
                            } else {
                                reset_all_custom.setVisibility(View.GONE);
                            }
                        } else {
                            reset_all_custom.setVisibility(View.VISIBLE);
                        }

                    } else {
                        if (onlyContainsNumbers(slideMenuTitleTextView.getText().toString())) {
                            item_detail_layout.setVisibility(View.GONE);

                        } else {
                            item_detail_layout.setVisibility(View.GONE);
                            crust_layout1.setVisibility(View.GONE);
                            crust_layout2.setVisibility(View.VISIBLE);
                            crustheader2.setVisibility(View.VISIBLE);
                            crustheader2.setText("Customize Pizza");
                            btn_continuetocustomize.setVisibility(View.GONE);
                            crustheader2.setTextColor(getResources().getColor(R.color.primary_color));
                        }

                        crust_layout2.setVisibility(View.GONE);
                    }
                } else {

                    if (onlyContainsNumbers(slideMenuTitleTextView.getText().toString())) {
                        item_detail_layout.setVisibility(View.GONE);
                    } else {
                        subCategoryNameTextView.setText("" + options.getName());
                        item_detail_layout.setVisibility(View.GONE);
                        crust_layout1.setVisibility(View.GONE);
                    }

                }

                Utils.convertTextViewFont(getApplicationContext(),
                        Utils.SECONDARY_FONT_TYPE, show_items);
            }

            if (splitting_from_homekey_Count.length >= 2) {

                // more_item_textView stays hidden in every branch here; its text is set only when
                // a more-tag exists.
                if (splitting_from_homekey_Count[1] == null || TextUtils.isEmpty(splitting_from_homekey_Count[1])) {

                    more_item_textView.setVisibility(View.GONE);
                } else {

                    more_item_textView.setVisibility(View.GONE);
                    more_item_textView.setText(splitting_from_homekey_Count[1]);

                    Utils.convertTextViewFont(getApplicationContext(),
                            Utils.SECONDARY_FONT_TYPE, more_item_textView);
                }

            } else {
                more_item_textView.setVisibility(View.GONE);
            }
        } else {

            // An empty summary hides the details and reset button for a letters-only title, and
            // shows the details, disclaimer and reset button otherwise.
            if (onlyContainsNumbers(slideMenuTitleTextView.getText().toString())) {
                item_detail_layout.setVisibility(View.GONE);
                reset_all_custom.setVisibility(View.GONE);
            } else {
                item_detail_layout.setVisibility(View.VISIBLE);
                if (item_detail_layout.getVisibility() == View.VISIBLE) {
                    reset_all_custom.setVisibility(View.VISIBLE);
                }
                desclaimerLayout.setVisibility(View.VISIBLE);
                reset_all_custom.setVisibility(View.VISIBLE);
            }

        }
    }

    /*
     * Method for adding
     * (X) more at the end of selected items
     * if the selected items list is greater than 3,
     * otherwise going to return the original selected items string.
     * */
    private String getStringWithCount(String[] selected_items_list, String selected_modifiers) {
        // For five items, indexes 0 to 2 are appended with line breaks; at index 3, ',,+2 more..'
        // is appended and the loop stops. Three or fewer items return selected_modifiers
        // unchanged.
        StringBuilder selected_items_with_counting_string = new StringBuilder("");
        String item = "";

        if (selected_items_list.length > 3) {

            for (int i = 0; i < selected_items_list.length; i++) {
                if (i > 2) {
                    /*
                     * Getting Item Count
                     * Formula : X - 3 (i.e. selected_items_list.length - 3)
                     * */
                    item = "+" + (selected_items_list.length - 3) + " more..";
                    selected_items_with_counting_string.append(",,").append(item);
                    break;
                } else {
                    selected_items_with_counting_string.append(selected_items_list[i]).append("\n");
                }
            }
        } else {
            selected_items_with_counting_string = new StringBuilder(selected_modifiers);
        }

        return String.valueOf(selected_items_with_counting_string);
    }

    private String[] splitUsingNextLine(String selected_modifiers) {
        // String.split treats the separator as a regular expression and drops trailing empty
        // strings, so a summary ending in the separator yields no empty last element.
        return selected_modifiers.split(keys.BasketKeys.getLineSeparator());
    }

    /*
     * Method for split string using double comma
     * */
    private String[] splitUsingDoubleComma(String selected_modifiers) {
        // Text without ',,' gives a one-element array that holds the whole string.
        return selected_modifiers.split(",,");
    }

    /**
     * Works depth-first: each checked option adds its name and the separator, then its own nested
     * groups, so a child always follows its parent. One StringBuilder is shared across the
     * recursion, and every call returns its whole content so far. A null list adds nothing.
     */
    private String getSelectionOptionItems(List<OptionGroup> options, StringBuilder stringBuilder) {
        if (options != null) {
            for (OptionGroup group : options) {
                if (group != null) {

                    for (Option option : group.getOptions()) {
                        if (option != null && !TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase(constants.StringTable.getTrueValue())) {
                            stringBuilder.append(option.getName());
                            stringBuilder.append(constants.StringTable.getSeparator());
                            // Child Items
                            getSelectionOptionItems(option.getModifiers(), stringBuilder);
                        }
                    }
                }
            }
        }
        return String.valueOf(stringBuilder);
    }

    /**
     * Created on first use and then reused, so later calls share one ApiService bound to this
     * activity as listener.
     */
    private ApiService getApiServiceObj() {
        if (apiService == null) {
            apiService = new ApiService(ToastSubModifierMenuActivity.this, ToastSubModifierMenuActivity.this, getClass().getSimpleName());
        }
        return apiService;
    }

    /**
     * Shows the loader and requests the product's modifiers. onResponse routes the 'get_modifiers'
     * tag to getModifiersResponse, which starts the reset reload. Without network, only the
     * connection alert appears and no loader is shown.
     */
    public void fetchModifierRequest(long item_id) {
        if (Utils.isNetworkAvailable(ToastSubModifierMenuActivity.this)) {
            createProgressDialog();
            getApiServiceObj().getModifiersForProduct(ApiBase.APP_API_KEY, item_id + "");
        } else {
            Utils.showInternetConnectionAlertMsg(ToastSubModifierMenuActivity.this);
        }
    }

    /**
     * Three actions, chosen by customisationType. The customize action reloads optionList1 from
     * the LargeDataHandler key in recyclerPosition and rebuilds the layout. The notify action
     * refreshes the grid. The select action checks one option of a group in optionList and
     * unchecks the others. Any other action string does nothing.
     */
    public void customize_left_right(int recyclerPosition, String customisationType, String optionGroupName, List<OptionGroup> optionGroupList, int optionGroupPosition, int optionPosition) {
        Log.d(basketkeys.BasketKeys.logTag(),customisationType);
        if (customisationType.equalsIgnoreCase(appkeys.AppStringKeys.customizeAction())) {
            for (int i = 0; i < optionList.get(optionGroupPosition).getOptions().size(); i++) {
            String optionName = optionList.get(optionGroupPosition).getOptions().get(i).getName();
                Log.d(basketkeys.BasketKeys.optionNameLog(), optionName);
            }
            // Shadows the field with a local reference to the same singleton; the selected ids,
            // multi-selection flag and store are refreshed from it.
            ModifierMessenger modifierMessenger = ModifierMessenger.getInstance();
            Restaurant restaurant = getRestaurantObject();
            boolean isRestaurant = false;
            if (restaurant != null && restaurant.getShowCalories() != null) {
                isRestaurant = restaurant.getShowCalories();
            }

            modifierMessenger.getGroupPosition();
            modifierMessenger.getChildPosition();

            if (modifierMessenger.getSelectedGroupID() != null) {
                selectedGroupID = modifierMessenger.getSelectedGroupID();
            }

            if (modifierMessenger.getSelectedChildID() != null) {
                selectedChildID = modifierMessenger.getSelectedChildID();
            }

            int optionCount = modifierMessenger.getOptionCount();
            // Only logged: the option-count key joined with the new key.
            String countAndPosition = String.valueOf(optionCount) + appkeys.AppStringKeys.countSeparator() + String.valueOf(recyclerPosition);
            Log.d(basketkeys.BasketKeys.selectionLog(), countAndPosition);

            isMultiSelectionEnable = modifierMessenger.isMultiSelectionEnable();
            int UpdatedOptionListNumber = modifierMessenger.getUpdatedOptionGroupNumber();
            store = modifierMessenger.getStore();
            // functionality re-applies the title and the accessibility labels for menuName.
            functionality();

            // optionList1 must be cleared because the lines below append to it; without the clear,
            // repeated customize calls would pile up groups from each key.
            preOptionGroupList1.clear();
            optionList1.clear();
            preOptionGroupList1 = (List<OptionGroup>) LargeDataHandler.get().getLargeData(UpdatedOptionListNumber);
            int newOptionListNumber = recyclerPosition;

            // Outside edit flow, default items are applied to the loaded groups; in edit flow, the
            // groups are appended as stored.
            if (!flowType.equalsIgnoreCase(ToastMenuModifierActivity.EDIT_FLOW)){
                List<OptionGroup> listVaueFage = (List<OptionGroup>) LargeDataHandler.get().getLargeData(newOptionListNumber);
                optionList1.addAll(DefaultItemManager.setDefaultItems(listVaueFage));
            } else {
                optionList1.addAll((List<OptionGroup>) LargeDataHandler.get().getLargeData(newOptionListNumber));
            }


            String sdata = basketkeys.BasketKeys.noGroupMessage();
            String firstData = GroupStrings.errorTag();
            String groupDescription = GroupStrings.groupDescriptionKey();

            // Fallback when the key held no groups. Unless this is an edit reset, the preferences
            // copy is used, and with more than one cached group only groups whose description
            // equals groupDescription exactly are kept; if none is kept, it logs and returns. In
            // edit-reset mode the list stays empty.
            if (optionList1 != null && !optionList1.isEmpty()) {

                checkAutoContinueDatas1(optionList1);

            } else {

                if (!isEditItemForOLOReset) {
                    optionList1 = myPref.getUpdatedOptionGroup();
                    if (optionList1.size() > 1) {

                        List<OptionGroup> tempOptionList = new ArrayList<>(optionList1);
                        OptionGroup optionGroup = null;
                        if (!tempOptionList.isEmpty()) {
                            Iterator<OptionGroup> iterator = tempOptionList.iterator();
                            while (iterator.hasNext()) {
                                OptionGroup optionGroup1 = iterator.next();
                                if (groupDescription.equals(optionGroup1.getDescription())) {
                                    optionGroup = optionGroup1;
                                    optionArrayList1.addAll(optionGroup.getOptions());
                                } else {
                                    iterator.remove();
                                }
                            }
                        }
                        if (optionGroup != null) {
                            optionList1 = tempOptionList;
                        } else {
                            Log.e(firstData, sdata);return;
                        }
                    }
                }
                checkAutoContinueDatas1(optionList1);
            }

            // Pick the layout type from the option group descriptions
            String desclimer = "";
            String regex = GroupStrings.regexKey();
            for (int i = 0; i < optionList1.size(); i++) {
                desclimer = optionList1.get(i).getDescription();
                Log.d(basketkeys.BasketKeys.descriptionLog(), desclimer);
                // Each group overwrites type, so the last group in optionList1 decides. A
                // description equal, after stripping, to groupDescription or its alternative gives
                // 1. Otherwise, an optionGroupName equal to either of them, compared without
                // stripping, gives 3. Failing that, type-three keys give 3, type-four keys on this
                // group or on the first group of optionList give 4, and anything else gives 2.
                if (!optionList1.get(i).getDescription().replaceAll(regex, "").equalsIgnoreCase(groupDescription)
                        && !optionList1.get(i).getDescription().replaceAll(regex, "").equalsIgnoreCase(DescriptionStrings.altDescriptionKey())) {
                    if (!(optionGroupName.equalsIgnoreCase(groupDescription))
                            && !(optionGroupName.equalsIgnoreCase(DescriptionStrings.altDescriptionKey()))
                    ) {
                        if (optionList1.get(i).getDescription().replaceAll(regex, "").equalsIgnoreCase(DescriptionStrings.typeThreeKeyOne())
                                || optionList1.get(i).getDescription().replaceAll(regex, "").equalsIgnoreCase(DescriptionStrings.typeThreeKeyTwo())) {
                            item_detail_layout.setVisibility(View.GONE);
                            crust_layout1.setVisibility(View.VISIBLE);
                            crust_layout2.setVisibility(View.GONE);
                            btn_continuetocustomize.setVisibility(View.GONE);

                            type = 3;
                        } else if (optionList1.get(i).getDescription().replaceAll(regex, "").equalsIgnoreCase(appkeys.AppStringKeys.typeFourKeyOne())
                                || optionList1.get(i).getDescription().replaceAll(regex, "").equalsIgnoreCase(DescriptionStrings.typeFourKeyTwo())) {
                            type = 4;
                        } else if (optionList.get(0).getDescription().replaceAll(regex, "").equalsIgnoreCase(DescriptionStrings.typeFourKeyThree())
                                || optionList.get(0).getDescription().replaceAll(regex, "").equalsIgnoreCase(OptionStrings.typeFourKeyFour())) {
                            type = 4;
                        } else {
                            type = 2;
                            item_detail_layout.setVisibility(View.GONE);
                            btn_continuetocustomize.setVisibility(View.GONE);
                        }
                    } else {
                        type = 3;
                    }
                } else {
                    type = 1;
                    item_detail_layout.setVisibility(View.VISIBLE);
                    if (item_detail_layout.getVisibility() == View.VISIBLE) {
                        reset_all_custom.setVisibility(View.VISIBLE);
                    }

                    if (item_detail_layout.getVisibility() == View.VISIBLE) {
                        reset_all_custom.setVisibility(View.VISIBLE);
                    }
                }
            }
            String option = DescriptionStrings.optionLog();
            String removeOther = OptionStrings.removeKeyOne();
            String remove = OptionStrings.removeKeyTwo();
            // The type-1 branch filters and shows optionList, the list from onCreate, while the
            // grid span below is taken from the groups of optionList1.
            if (type == 1) {

                List<Option> optionArrayList = new ArrayList<>();
                for (int i = 0; i < optionList.size(); i++) {
                    if (optionList.get(i).getOptions() != null) {
                        optionArrayList = optionList.get(i).getOptions();
                        for (int k = 0; k < optionArrayList.size(); k++) {
                            String optionName = optionArrayList.get(k).getName().replaceAll(regex, "");
                            Log.d(option, optionName);
                            if (optionArrayList.get(k).getName().replaceAll(regex, "").equalsIgnoreCase(remove)
                                    || optionArrayList.get(k).getName().replaceAll(regex, "").equalsIgnoreCase(removeOther)) {
                                optionList.get(i).getOptions().remove(k);
                                break;
                            }
                        }
                    }
                }
                // Same crust-style filter as in onCreate, keyed on groupDescription. A copy keeps
                // only exact matches, and if none is kept the method logs and returns before the
                // adapter is built.
                if (EditFlowManager.getInstance().isDirectFlow() && optionList.size() > 1) {

                    List<OptionGroup> tempOptionList = new ArrayList<>(optionList);
                    OptionGroup optionGroup = null;
                    if (!tempOptionList.isEmpty()) {
                        Iterator<OptionGroup> iterator = tempOptionList.iterator();
                        while (iterator.hasNext()) {
                            OptionGroup optionGroup1 = iterator.next();
                            if (groupDescription.equals(optionGroup1.getDescription())) {
                                optionGroup = optionGroup1;
                                optionArrayList.addAll(optionGroup.getOptions());
                            } else {
                                iterator.remove();
                            }
                        }
                    }
                    if (optionGroup != null) {
                        optionList = tempOptionList;
                    } else {
                        Log.e(firstData, sdata);return;
                    }

                } else {
                    List<OptionGroup> tempOptionList = new ArrayList<>(optionList);
                    OptionGroup optionGroup = null;
                    if (!tempOptionList.isEmpty()) {
                        Iterator<OptionGroup> iterator = tempOptionList.iterator();
                        while (iterator.hasNext()) {
                            OptionGroup optionGroup1 = iterator.next();
                            if (groupDescription.equals(optionGroup1.getDescription())) {
                                optionGroup = optionGroup1;
                            } else {
                                iterator.remove();
                            }
                        }
                    }
                    if (optionGroup != null) {
                        optionList = tempOptionList;
                    } else {
                        Log.e(firstData, sdata);return;
                    }
                }

                subModifierMenuAdapter = new ToastSubModifierMenuAdapter(this, this, myPref, optionList, isRestaurant, width, height, flowType, new VisibilityChangeListener() {
                    @Override
                    public void onButtonChangeListener(boolean isEnabled) {
                        buttonVisibilitySetting(isEnabled, "8");
                    }
                }, recyclerView, type);


                // As in onCreate, edit flow or a default selection also gives the button its
                // active text.
                buttonVisibilitySetting(subModifierMenuAdapter.buttonVisibilityFunction()
                        || flowType.equalsIgnoreCase(ToastMenuModifierActivity.EDIT_FLOW)
                        || subModifierMenuAdapter.containDefalutSelection(), appkeys.AppStringKeys.visibilityKeyOne());

                recyclerView.setAdapter(subModifierMenuAdapter);

                // The last group of optionList1 that has options sets the span.
                for (int i = 0; i < optionList1.size(); i++) {
                    if (optionList1.get(i).getOptions() != null) {
                        optionList1.get(i).getOptions();
                        recyclerView.setLayoutManager(new GridLayoutManager(this, optionList1.get(i).getOptions().size()));

                    }
                }
                recyclerView.setVisibility(View.VISIBLE);
                quantityLayout1.setVisibility(View.VISIBLE);
                expandableListView.setVisibility(View.GONE);
                recyclerView1.setVisibility(View.GONE);

            } else if (type == 3) {

                // Removes at most one removable option per group of optionList1, stopping at the
                // first match.
                List<Option> optionArrayList = new ArrayList<>();
                for (int i = 0; i < optionList1.size(); i++) {
                    if (optionList1.get(i).getOptions() != null) {
                        optionArrayList = optionList1.get(i).getOptions();
                        for (int k = 0; k < optionArrayList.size(); k++) {
                            String optionName = optionArrayList.get(k).getName().replaceAll(regex, "");
                            Log.d(OptionStrings.optionNameLog(), optionName);
                            if (optionArrayList.get(k).getName().replaceAll(regex, "").equalsIgnoreCase(remove)
                                    || optionArrayList.get(k).getName().replaceAll(regex, "").equalsIgnoreCase(removeOther)) {
                                optionList1.get(i).getOptions().remove(k);
                                break;
                            }
                        }
                    }
                }

                subModifierMenuExpandableListAdapter = new ToastSubModifierMenuExpandableListAdapter(this, this, myPref, optionList1, isRestaurant, width, height, flowType, new VisibilityChangeListener() {
                    @Override
                    public void onButtonChangeListener(boolean isEnabled) {
                        buttonVisibilitySetting(isEnabled, "10");

                    }
                }, type, this,menuName);


                buttonVisibilitySetting(subModifierMenuExpandableListAdapter.buttonVisibilityFunction()
                        || flowType.equalsIgnoreCase(ToastMenuModifierActivity.EDIT_FLOW)
                        || subModifierMenuExpandableListAdapter.containDefalutSelection(), basketkeys.BasketKeys.expandVisibilityKey());

                expandableListView.setAdapter(subModifierMenuExpandableListAdapter);
                // recyclerView stays visible but disabled above the expandable list, with the
                // first crust block shown.
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setEnabled(false);
                crust_layout1.setVisibility(View.VISIBLE);
                crust_layout2.setVisibility(View.GONE);
                expandableListView.setVisibility(View.VISIBLE);

                // The padding test uses optionList, not optionList1: two or fewer groups there add
                // 120 pixels at the top.
                if(optionList != null && optionList.size() <= 2){
                    expandableListView.setPadding(0,120,0,0);
                }

                recyclerView1.setVisibility(View.GONE);
                desclaimerLayout.setVisibility(View.GONE);
                item_detail_layout.setVisibility(View.GONE);

            } else if (type == 2) {
                // A letters-only title hides the second crust header; otherwise the header shows
                // the first group description of optionList.
                if (onlyContainsNumbers(menuName)) {

                    crust_layout2.setVisibility(View.GONE);
                    crustheader2.setVisibility(View.GONE);
                } else {

                    crust_layout2.setVisibility(View.VISIBLE);
                    crustheader2.setVisibility(View.VISIBLE);
                    crustheader2.setText("" + optionList.get(0).getDescription());
                    crustheader2.setTextColor(getResources().getColor(R.color.primary_color));

                }
                // The adapter receives optionList1, the list reloaded above.
                subModifierMenuExpandableListAdapter = new ToastSubModifierMenuExpandableListAdapter(this, this, myPref, optionList1, isRestaurant, width, height, flowType, new VisibilityChangeListener() {
                    @Override
                    public void onButtonChangeListener(boolean isEnabled) {
                        buttonVisibilitySetting(isEnabled, "12");

                    }
                }, type, this,menuName);


                buttonVisibilitySetting(subModifierMenuExpandableListAdapter.buttonVisibilityFunction()
                        || flowType.equalsIgnoreCase(ToastMenuModifierActivity.EDIT_FLOW)
                        || subModifierMenuExpandableListAdapter.containDefalutSelection(), basketkeys.BasketKeys.expandVisibilityKeyTwo());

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
                // optionList2 is not reloaded here. It holds whatever onCreate put in it, which is
                // empty unless onCreate took the type-4 branch.
                List<Option> optionArrayList;
                for (int i = 0; i < optionList2.size(); i++) {
                    if (optionList2.get(i).getOptions() != null) {
                        optionArrayList = optionList2.get(i).getOptions();
                        for (int k = 0; k < optionArrayList.size(); k++) {
                            String optionName = optionArrayList.get(k).getName().replaceAll(regex, "");
                            Log.d(option, optionName);
                            if (optionArrayList.get(k).getName().replaceAll(regex, "").equalsIgnoreCase(remove)
                                    || optionArrayList.get(k).getName().replaceAll(regex, "").equalsIgnoreCase(removeOther)) {
                                optionList2.get(i).getOptions().remove(k);
                                break;
                            }
                        }
                    }
                }

                subModifierMenuAdapter1 = new ToastSubModifierMenuAdapter(this, this, myPref, optionList2, isRestaurant, width, height, flowType, new VisibilityChangeListener() {
                    @Override
                    public void onButtonChangeListener(boolean isEnabled) {
                        buttonVisibilitySetting(isEnabled, "14");

                    }
                }, recyclerView1, type);


                buttonVisibilitySetting(subModifierMenuAdapter1.buttonVisibilityFunction()
                        || flowType.equalsIgnoreCase(ToastMenuModifierActivity.EDIT_FLOW)
                        || subModifierMenuAdapter1.containDefalutSelection(), appkeys.AppStringKeys.visibilityKeyTwo());

                recyclerView1.setAdapter(subModifierMenuAdapter1);

                for (int i = 0; i < optionList2.size(); i++) {
                    if (optionList2.get(i).getOptions() != null) {
                        optionList2.get(i).getOptions();
                        // The span equals the option count of the last group that has options.
                        recyclerView1.setLayoutManager(new GridLayoutManager(this, optionList2.get(i).getOptions().size()));

                    }
                }
                crust_layout1.setVisibility(View.GONE);
                crust_layout2.setVisibility(View.GONE);
                recyclerView1.setVisibility(View.VISIBLE);
                expandableListView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }

        } else if (customisationType.equalsIgnoreCase(basketkeys.BasketKeys.notifyAction())) {
            // This action uses subModifierMenuAdapter directly, so it expects the type-1 grid
            // adapter to exist.
            subModifierMenuAdapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
            expandableListView.setVisibility(View.GONE);
            recyclerView1.setVisibility(View.GONE);
            crust_layout1.setVisibility(View.GONE);
        } else if (customisationType.equalsIgnoreCase(appkeys.AppStringKeys.selectOptionAction())) {
            // Single-choice update: optionPosition 2 in a group of four checks option 2 and
            // unchecks options 0, 1 and 3. Every adapter that exists is then refreshed.
            for (int i = 0; i < this.optionList.get(optionGroupPosition).getOptions().size(); i++) {
                if (i == optionPosition) {
                    this.optionList.get(optionGroupPosition).getOptions().get(optionPosition).setChecked(basketkeys.BasketKeys.checkedValue());
                } else {
                    this.optionList.get(optionGroupPosition).getOptions().get(i).setChecked(GroupStrings.uncheckedValue());
                }
            }

            if (subModifierMenuExpandableListAdapter != null) {
                subModifierMenuExpandableListAdapter.notifyDataSetChanged();
            }
            if (subModifierMenuAdapter1 != null) {
                subModifierMenuAdapter1.notifyDataSetChanged();
            }
            if (subModifierMenuAdapter != null) {
                subModifierMenuAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Null lists, null groups and groups without metadata are skipped. Results go to
     * autoContinueDatas, which the type-1 and type-2 result handlers read.
     */
    private void checkAutoContinueDatas(List<OptionGroup> optionGroups) {
        if (optionGroups != null) {
            for (OptionGroup optionGroup : optionGroups
            ) {
                if (optionGroup != null) {
                    if (optionGroup.getMetadata() != null) {
                        checkMetaDataArray(optionGroup.getMetadata(), optionGroup);
                    }
                }
            }
        }
    }

    public void checkMetaDataArray(List<MetaData> metaDataArray, OptionGroup optionGroup) {
        // Any metadata entry whose key matches, ignoring case, adds the group id; the metadata
        // value is not read.
        String key = "apps-auto-continue";
        for (MetaData metaData : metaDataArray) {
            if (metaData.getKey().equalsIgnoreCase(key)) {
                autoContinueDatas.add(optionGroup.getId());
            }
        }
    }

    /**
     * Same walk as checkAutoContinueDatas, feeding autoContinueDatas1 for the type-3 list.
     */
    private void checkAutoContinueDatas1(List<OptionGroup> optionGroups) {
        if (optionGroups != null) {
            for (OptionGroup optionGroup : optionGroups
            ) {
                if (optionGroup != null) {
                    if (optionGroup.getMetadata() != null) {
                        checkMetaDataArray1(optionGroup.getMetadata(), optionGroup);
                    }
                }
            }
        }
    }

    public void checkMetaDataArray1(List<MetaData> metaDataArray, OptionGroup optionGroup) {
        // Matches against the auto-continue key of BasketKeys instead of a literal.
        String key = basketkeys.BasketKeys.autoContinueKey();
        for (MetaData metaData : metaDataArray) {
            if (metaData.getKey().equalsIgnoreCase(key)) {
                autoContinueDatas1.add(optionGroup.getId());
            }
        }
    }

  /**
   * Horizontal stretch applied to the title and buttons when the letter-spacing resource flag is
   * true; 1.2 widens the glyphs by 20%.
   */
  private static final float RESET_TEXT_SCALEX = 1.2F;

  /**
   * Feeds autoContinueDatas2, which the type-2 and type-4 result handlers read.
   */
  public void checkMetaDataArray2(List<MetaData> list, OptionGroup child) {
    for (MetaData metaData : list) {
      if (metaData.getKey().equalsIgnoreCase(strings.AppStringKeys.getAutoContinueKey())) {
        autoContinueDatas2.add(child.getId());
      }
    }
  }

  /**
   * Skips null lists, null groups and groups without metadata, as the other two walks do.
   */
  private void checkAutoContinueDatas2(List<OptionGroup> childGroupList) {
    if (childGroupList != null) {
      for (OptionGroup child : childGroupList) {
        if (child != null && child.getMetadata() != null) {
          checkMetaDataArray2(child.getMetadata(), child);
        }
      }
    }
  }

  /**
   * Sets the checked text to empty for every option at every depth, recursing into each option's
   * modifiers; null lists and null items are skipped.
   */
  private void resetPreviousSelection(List<OptionGroup> childDataBeanArrayList) {
    if (childDataBeanArrayList != null) {
      for (int i = 0; i < childDataBeanArrayList.size(); i++) {
        OptionGroup optionGroupItem = childDataBeanArrayList.get(i);
        if (optionGroupItem != null) {
          List<Option> optionsList = optionGroupItem.getOptions();
          if (optionsList != null) {
            for (int position = 0; position < optionsList.size(); position++) {
              Option data = optionsList.get(position);
              if (data != null) {
                data.setChecked("");
                resetPreviousSelection(data.getModifiers());
              }
            }
          }
        }
      }
    }
  }

  private void changeFontType() {
    // The stretch is applied before the fonts, to the title and the three action buttons; the font
    // pass also covers the continue button.
    if (getResources().getBoolean(R.bool.is_letter_spacing_applied)) {
      slideMenuTitleTextView.setTextScaleX(RESET_TEXT_SCALEX);
      addItemButton.setTextScaleX(RESET_TEXT_SCALEX);
      resetButton.setTextScaleX(RESET_TEXT_SCALEX);
      buyNowButton.setTextScaleX(RESET_TEXT_SCALEX);
    }
    Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, slideMenuTitleTextView, addItemButton,
        buyNowButton, resetButton, btn_continuetocustomize);

    Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, crustheadertype, disclaimerDescText,
        disclaimerHeaderText, disclaimerDescText1);

  }

  /**
   * Must follow setContentView. Most view fields used elsewhere are found here and then used
   * without null checks, so an id removed from the layout surfaces as a NullPointerException at
   * the first later use.
   */
  private void initializeViews() {

    crust_layout = findViewById(R.id.crust_layout);
    crustheader = findViewById(R.id.crustheader);
    crustheadertype = findViewById(R.id.crustheadertype);
    crust_layout1 = findViewById(R.id.crust_layout1);
    crust_layout2 = findViewById(R.id.crust_layout2);
    crustheader1 = findViewById(R.id.crustheader1);
    crustheader2 = findViewById(R.id.crustheader2);
    slideMenuLayout = findViewById(R.id.slideMenuLayout);
    slideMenuImageView = findViewById(R.id.slideMenuImageView);
    slideMenuTitleTextView = findViewById(R.id.slideMenuTitleTextView);


    slideMenuspoonImageView = findViewById(R.id.slideMenuspoonImageView);
    item_detail_layout = findViewById(R.id.item_detail_layout);
    info_item_button = findViewById(R.id.info_item_button);
    edit_item_button = findViewById(R.id.edit_item_button);
    more_item_textView = findViewById(R.id.more_item_textView);
    // ORing keeps the existing paint flags and adds underlining.
    more_item_textView.setPaintFlags(more_item_textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    show_items = findViewById(R.id.show_items);
    minusButtonImageView1 = findViewById(R.id.minusButtonImageView1);
    quantityValueTextView1 = findViewById(R.id.quantityValueTextView1);
    plusButtonImageView1 = findViewById(R.id.plusButtonImageView1);
    addItemButton = findViewById(R.id.addItemButton);
    resetButton = findViewById(R.id.resetButton);
    buyNowButton = findViewById(R.id.byNowButton);
    actionButtonsLinearLayout = findViewById(R.id.actionButtonsLinearLayout);
    desclaimerLayout = findViewById(R.id.desclaimerLayout);
    disclaimerHeaderText = findViewById(R.id.disclaimerHeaderText);
    disclaimerDescText = findViewById(R.id.disclaimerDescText);
    disclaimerDescText1 = findViewById(R.id.disclaimerDescText1);
    // The disclaimer text comes from static fields of AppUtil, so it is whatever was stored there
    // before this screen opened.
    disclaimerDes = AppUtil.desclaimerStr;
    disclaimerDes1 = AppUtil.desclaimerStr1;
    Log.e("disclaimerDescText", "" + disclaimerDes);
    disclaimerDescText.setText(disclaimerDes + "");
    disclaimerDescText1.setText(getResources().getString(R.string.additional_service_fees_disclaimer));
    // Decides once whether the loader is the GIF dialog or a ProgressDialog.
    isgifavailable = AppUtil.isGifAvaialble(this);

    addButton = findViewById(R.id.addButton);
    addButtonDisable = findViewById(R.id.addButton_disable);
    quantityLayout1 = findViewById(R.id.quantityLayout1);
    incrementdecrementbtn = findViewById(R.id.incrementdecrementbtn);
    reset_all_custom = findViewById(R.id.reset_all_custom);
    left_right_layout = findViewById(R.id.left_right_layout);
    back_left_custom = findViewById(R.id.back_left_custom);
    done_custom = findViewById(R.id.done_custom);
    go_to_right = findViewById(R.id.go_to_right);
    done_customize = findViewById(R.id.done_customize);
    back_left_TextView1 = findViewById(R.id.back_left_TextView1);
    done_custom_TextView1 = findViewById(R.id.done_custom_TextView1);
    go_right_TextView1 = findViewById(R.id.go_right_TextView1);
    resetTextView1 = findViewById(R.id.resetTextView1);
    // Accessibility labels combine a tap hint with each button's current text, so later text
    // changes do not update them.
    AppUtil.setADALabelWithRoleAndHeading(reset_all_custom, getResources().getString(R.string.Double_tap_to) + " " + resetTextView1.getText().toString(), "", false);
    AppUtil.setADALabelWithRoleAndHeading(done_custom, getResources().getString(R.string.Double_tap_to) + " " + done_custom_TextView1.getText().toString(), "", false);
    AppUtil.setADALabelWithRoleAndHeading(done_customize, getResources().getString(R.string.Double_tap_to) + " " + done_custom_TextView1.getText().toString(), "", false);
    AppUtil.setADALabelWithRoleAndHeading(back_left_custom, getResources().getString(R.string.Double_tap_to) + " " + back_left_TextView1.getText().toString(), "", false);
    AppUtil.setADALabelWithRoleAndHeading(go_to_right, getResources().getString(R.string.Double_tap_to) + " " + go_right_TextView1.getText().toString(), "", false);

  }

  /**
   * Changes only the add button's text and the continue button's background; no visibility or
   * enabled state is set here. In direct flow, true shows the direct-flow label; outside it, true
   * shows the add label. False shows the default label in both cases. The 'from' tag is only
   * logged.
   */
  private void buttonVisibilitySetting(boolean addClicked, String from) {
    Drawable colorButtonBackgroundColor, lowContrastButtonBackgroundColor;
    colorButtonBackgroundColor = this.getResources().getDrawable(R.drawable.button_primary_color_bg);
    lowContrastButtonBackgroundColor = this.getResources().getDrawable(R.drawable.button_low_contrast_color_bg);
    Drawable redBackgroundColor = this.getResources().getDrawable(R.drawable.silver_red);
    btn_continuetocustomize.setBackground(redBackgroundColor);
    Log.d(LogTags.getLogTag(), from);
    boolean isDirectFlow = EditFlowManager.getInstance().isDirectFlow();
    String buttonName = labels.StringTable.getDefaultButtonText();
      if (isDirectFlow) {
        if (addClicked) {
          addItemButton.setText(labels.StringTable.getDirectFlowButtonText());

        } else {
          addItemButton.setText(buttonName);
        }
      } else {
        if (addClicked) {
          addItemButton.setText(strings.AppStringKeys.getAddButtonText());

        } else {
          addItemButton.setText(buttonName);
        }
      }
  }

  /**
   * Sizes views as fractions of the stored screen size. With a width of 1080 and a height of 1920,
   * the title bar is 157 pixels, side padding 39, buttons 119 tall, and main buttons 518 wide.
   * Stored sizes of 0 give zero sizes.
   */
  private void setDynamicValues() {

    int slideMenuBarHeight = (int) (0.0821 * height);
    int slideMenuBarPadding = (int) (0.037 * width);
    int slideMenuBarLogoWidthHeight = (int) (0.06 * width);
    int slideMenuBarSpoonWidthHeight = (int) (0.08 * width);
    int normalButtonHeight = (int) (0.0621 * height);
    int normalButtonWidth = (int) (0.24 * width);
    int layoutMargin = (int) (0.010 * height);
    int selectedItemDetailsPadding = (int) (0.037 * width);
    int selectedItemDetailsMargin = (int) (0.016 * height);

    // Each cast must match the view's parent in the layout file; changing a parent type there
    // makes the cast throw ClassCastException.
    RelativeLayout.LayoutParams cusmodDetailsMarginParam =
        (RelativeLayout.LayoutParams) item_detail_layout.getLayoutParams();
    cusmodDetailsMarginParam.setMargins(selectedItemDetailsPadding, selectedItemDetailsMargin,
        selectedItemDetailsPadding, selectedItemDetailsMargin);
    item_detail_layout.setLayoutParams(cusmodDetailsMarginParam);

    LinearLayout.LayoutParams crustheaderMarginParam =
        (LinearLayout.LayoutParams) crustheader.getLayoutParams();
    crustheaderMarginParam.setMargins(slideMenuBarPadding, layoutMargin, slideMenuBarPadding,
        0);
    crustheader.setLayoutParams(crustheaderMarginParam);
    LinearLayout.LayoutParams crustheaderMarginParam2 =
        (LinearLayout.LayoutParams) crustheadertype.getLayoutParams();
    crustheaderMarginParam2.setMargins(slideMenuBarPadding, 0, slideMenuBarPadding,
        layoutMargin);
    crustheadertype.setLayoutParams(crustheaderMarginParam2);

    LinearLayout.LayoutParams crustheaderMarginParam1 =
        (LinearLayout.LayoutParams) crustheader1.getLayoutParams();
    crustheaderMarginParam1.setMargins(slideMenuBarPadding, layoutMargin, slideMenuBarPadding,
        0);
    crustheader1.setLayoutParams(crustheaderMarginParam1);
    LinearLayout.LayoutParams crustheaderMarginParam3 =
        (LinearLayout.LayoutParams) crustheader2.getLayoutParams();
    crustheaderMarginParam3.setMargins(slideMenuBarPadding, 0, slideMenuBarPadding,
        0);
    crustheader2.setLayoutParams(crustheaderMarginParam3);

    LinearLayout.LayoutParams btn_continue =
        (LinearLayout.LayoutParams) buyNowButton.getLayoutParams();
    // Main buttons are twice the base width: 2 × 259 = 518 pixels at a width of 1080.
    btn_continue.width = normalButtonWidth * 2;
    btn_continue.height = normalButtonHeight;
    buyNowButton.setLayoutParams(btn_continue);

    LinearLayout.LayoutParams btn_reset =
        (LinearLayout.LayoutParams) resetButton.getLayoutParams();
    btn_reset.width = normalButtonWidth * 2;
    btn_reset.height = normalButtonHeight;
    resetButton.setLayoutParams(btn_reset);

    LinearLayout.LayoutParams qun_layout =
        (LinearLayout.LayoutParams) quantityLayout1.getLayoutParams();
    qun_layout.setMargins(slideMenuBarPadding, layoutMargin, slideMenuBarPadding, layoutMargin);
    quantityLayout1.setLayoutParams(qun_layout);
    // reset_all_custom
    LinearLayout.LayoutParams reset_all_custom_param =
        (LinearLayout.LayoutParams) reset_all_custom.getLayoutParams();
    reset_all_custom_param.height = normalButtonHeight;
    reset_all_custom_param.setMargins(slideMenuBarPadding, layoutMargin, slideMenuBarPadding, layoutMargin);
    reset_all_custom.setLayoutParams(reset_all_custom_param);

    LinearLayout.LayoutParams done_customize_param =
        (LinearLayout.LayoutParams) done_customize.getLayoutParams();
    done_customize_param.height = normalButtonHeight;
    done_customize_param.setMargins(slideMenuBarPadding, layoutMargin, slideMenuBarPadding, layoutMargin);
    done_customize.setLayoutParams(done_customize_param);

    LinearLayout.LayoutParams back_left_custom_param =
        (LinearLayout.LayoutParams) back_left_custom.getLayoutParams();
    back_left_custom_param.height = normalButtonHeight;
    back_left_custom_param.setMargins(slideMenuBarPadding, layoutMargin, slideMenuBarPadding, layoutMargin);
    back_left_custom.setLayoutParams(back_left_custom_param);

    LinearLayout.LayoutParams done_custom_param =
        (LinearLayout.LayoutParams) done_custom.getLayoutParams();
    done_custom_param.height = normalButtonHeight;
    done_custom_param.setMargins(slideMenuBarPadding, layoutMargin, slideMenuBarPadding, layoutMargin);
    done_custom.setLayoutParams(done_custom_param);

    LinearLayout.LayoutParams go_to_right_param =
        (LinearLayout.LayoutParams) go_to_right.getLayoutParams();
    go_to_right_param.height = normalButtonHeight;
    go_to_right_param.setMargins(slideMenuBarPadding, layoutMargin, slideMenuBarPadding, layoutMargin);
    go_to_right.setLayoutParams(go_to_right_param);

    LinearLayout.LayoutParams addItem =
        (LinearLayout.LayoutParams) addItemButton.getLayoutParams();
    addItem.width = normalButtonWidth * 2;
    addItem.height = normalButtonHeight;
    addItemButton.setLayoutParams(addItem);
    LinearLayout.LayoutParams params =
        (LinearLayout.LayoutParams) slideMenuLayout.getLayoutParams();
    params.height = slideMenuBarHeight;
    slideMenuLayout.setLayoutParams(params);

    RelativeLayout.LayoutParams slideMenuLogoParams =
        (RelativeLayout.LayoutParams) slideMenuImageView.getLayoutParams();
    slideMenuLogoParams.setMargins(slideMenuBarPadding, 0, slideMenuBarPadding, 0);
    slideMenuLogoParams.width = slideMenuBarLogoWidthHeight;
    slideMenuLogoParams.height = slideMenuBarLogoWidthHeight;
    slideMenuImageView.setLayoutParams(slideMenuLogoParams);

    LinearLayout.LayoutParams slideMenuSpoonParams =
        (LinearLayout.LayoutParams) slideMenuspoonImageView.getLayoutParams();
    slideMenuSpoonParams.setMargins(slideMenuBarPadding, 0, slideMenuBarPadding, 0);
    slideMenuSpoonParams.width = slideMenuBarSpoonWidthHeight;
    slideMenuSpoonParams.height = slideMenuBarSpoonWidthHeight;
    slideMenuspoonImageView.setLayoutParams(slideMenuSpoonParams);


    RelativeLayout.LayoutParams descatimerLP =
        (RelativeLayout.LayoutParams) desclaimerLayout.getLayoutParams();
    descatimerLP.setMargins(layoutMargin, layoutMargin, layoutMargin, layoutMargin);
    desclaimerLayout.setLayoutParams(descatimerLP);

    RelativeLayout.LayoutParams actionLP =
        (RelativeLayout.LayoutParams) actionButtonsLinearLayout.getLayoutParams();
    actionButtonsLinearLayout.setLayoutParams(actionLP);

  }

  /**
   * Shows the spoon icon, which opens the leave-to-menu confirmation, and hides the logo.
   */
  private void updatedMenuVisibility() {
    slideMenuImageView.setVisibility(View.GONE);
    slideMenuspoonImageView.setVisibility(View.VISIBLE);
  }

  /**
   * Acts only on a non-empty menuName. Tabs are removed, and names over 25 characters wrap to two
   * lines at 20sp, so a 30-character name takes two lines. The title text also passes through
   * flattenToAscii, which collapses runs of spaces and turns ' inches' into two quotes.
   */
  private void functionality() {
    if (!TextUtils.isEmpty(menuName)) {
      if (menuName.contains("\t")) {
        menuName = menuName.replace("\t", "");
      }
      if (menuName.length() > 25) {
        slideMenuTitleTextView.setEllipsize(null);
        slideMenuTitleTextView.setSingleLine(false);
        slideMenuTitleTextView.setMaxLines(2);
        slideMenuTitleTextView.setTextSize(20);
      }
      AppUtil.setADALabelWithRoleAndHeading(slideMenuTitleTextView, menuName, "", false);
      slideMenuTitleTextView.setText(flattenToAscii(menuName));
      AppUtil.setADALabelWithRoleAndHeading(slideMenuspoonImageView, getResources().getString(R.string.double_tap_to_ok_to_order_menu_ada), "", false);

      // Stores the cleaned name under 'mainMenu' in preferences.
      myPref.setStringValue("mainMenu", "" + menuName);
      edit_item_button.setFocusable(true);
      edit_item_button.setFocusableInTouchMode(true);
      // Focus events are sent for the edit and info buttons after they are made focusable and
      // important for accessibility.
      edit_item_button.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
      edit_item_button.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
      AppUtil.setADALabelWithRoleAndHeading(edit_item_button, getResources().getString(R.string.double_tab_to) + " " + "edit your " + menuName, "", false);
      info_item_button.setFocusable(true);
      info_item_button.setFocusableInTouchMode(true);
      info_item_button.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
      info_item_button.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
      AppUtil.setADALabelWithRoleAndHeading(info_item_button, getResources().getString(R.string.double_tab_to) + " " + "view your " + menuName, "", false);


    }
  }

  /**
   * Expands groups 0 to count minus one; the loop runs from 1 to count and subtracts one.
   */
  private void expandAllChildView() {
    int count = subModifierMenuExpandableListAdapter.getGroupCount();
    for (int i = 1; i <= count; i++) {
      expandableListView.expandGroup(i - 1);
    }
  }

  /**
   * Every button routes to this activity's onClick, which tells them apart by view id.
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
   * Hides the loader and calls getUpdatedOptionGroupList on the adapter or adapters of the current
   * type. It then returns positions, flags, edit values and the flow tag. Those return values are
   * not used here, and for types 1, 2 and 4 the adapter must exist. Every exit, normal or back,
   * uses OPTIONS_GROUPS_RESULT.
   */
  private void finishWithData(String flow) {
    dismissProgressDialog();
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
    } else if (type == 2) {
      subModifierMenuExpandableListAdapter.getUpdatedOptionGroupList();
    } else if (type == 4) {
      subModifierMenuAdapter1.getUpdatedOptionGroupList();
    }
    Intent intent = new Intent();
    Log.e("OPTIONS_GROUPS_POSITION_ARG", "" + groupPosition + childPosition + isMultiSelectionEnable);
    Log.e("isEditItemForOLOReset", "" + isEditItemForOLOReset);
    Log.e("editProductIdForReset", "" + editProductIdForReset);
    // These literal keys equal OPTIONS_GROUPS_POSITION_ARG, OPTIONS_GROUPS_CHILD_POSITION_ARG,
    // ANY_ITEM_SELECTED_ARG and IS_MULTI_SELECTION_ENABLE_ARG; AnyItemSelected is always true.
    intent.putExtra("OptionsGroupPosition", groupPosition);
    intent.putExtra("OptionsGroupChildPosition", childPosition);
    intent.putExtra("AnyItemSelected", true);
    intent.putExtra("isMultiSelectionEnable", isMultiSelectionEnable);
    intent.putExtra("isEditItemForOLOReset", isEditItemForOLOReset);
    intent.putExtra("editProductIdForReset", editProductIdForReset);
    intent.putExtra("flow", flow);
    setResult(OPTIONS_GROUPS_RESULT, intent);
    finish();
  }

  /**
   * Is valid for mandatory fields boolean.
   *
   * @param isMultiSelectionEnable the is multi selection enable
   * @return the boolean
   */
  public boolean isValidForMandatoryFields(boolean isMultiSelectionEnable) {
    // The parameter, not the field of the same name, picks the rule: true checks optionList only,
    // while false also requires preOptionGroupList to pass. The done buttons pass true; the add
    // and navigation buttons pass false.
    boolean isValid = true;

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
    if (isMultiSelectionEnable) {
      isValid = isValidForMandatoryFields(this, optionList);
    } else {
      isValid =
          isValidForMandatoryFields(this, optionList)
              && isValidForMandatoryFields(this, preOptionGroupList);
    }
    return isValid;
  }

  /**
   * Invalid max selection product name option group.
   *
   * @return the option group
   */
  private OptionGroup invalidMaxSelectionProductName() {
    // Returns the first group whose selected count exceeds a positive maximum, checking only
    // mandatory groups or groups with a selection. With more than one group it scans optionList.
    // With one group it scans the first option's nested groups, still asking the adapter by loop
    // index. For example, max '2' with three selected returns that group, while max '0' or 'null'
    // never does.
    if (optionList.size() > 1) {
      for (int i = 0; i < optionList.size(); i++) {
        OptionGroup optionGroup = optionList.get(i);

        if (type == 1) {
          if (optionGroup.isMandatory() || subModifierMenuAdapter.isAnyItemSelected(i)) {
            if (!TextUtils.isEmpty(optionGroup.getMaxSelects())
                && !optionGroup.getMaxSelects().equalsIgnoreCase("null")) {
              int maxSelection = Utils.parseInt(optionGroup.getMaxSelects());

              if (maxSelection > 0
                  && maxSelection < subModifierMenuAdapter.getSelectedItemCount(i)) {
                return optionGroup;
              }
            }
          }
        } else if (type == 3) {
          if (optionGroup.isMandatory() || subModifierMenuExpandableListAdapter.isAnyItemSelected(i))
          {
            if (!TextUtils.isEmpty(optionGroup.getMaxSelects())
                    && !optionGroup.getMaxSelects().equalsIgnoreCase("null")) {
              int maxSelection = Utils.parseInt(optionGroup.getMaxSelects());

              if (maxSelection > 0
                      && maxSelection < subModifierMenuExpandableListAdapter.getSelectedItemCount(i)) {
                return optionGroup;
              }
            }
          }
        } else if (type == 2) {
          if (optionGroup.isMandatory() || subModifierMenuExpandableListAdapter.isAnyItemSelected(i))
          {
            if (!TextUtils.isEmpty(optionGroup.getMaxSelects())
                    && !optionGroup.getMaxSelects().equalsIgnoreCase("null")) {
              int maxSelection = Utils.parseInt(optionGroup.getMaxSelects());

              if (maxSelection > 0
                      && maxSelection < subModifierMenuExpandableListAdapter.getSelectedItemCount(i)) {
                return optionGroup;
              }
            }
          }
        } else if (type == 4) {
          if (optionGroup.isMandatory() || subModifierMenuAdapter1.isAnyItemSelected(i)) {
            if (!TextUtils.isEmpty(optionGroup.getMaxSelects())
                    && !optionGroup.getMaxSelects().equalsIgnoreCase("null")) {
              int maxSelection = Utils.parseInt(optionGroup.getMaxSelects());

              if (maxSelection > 0
                      && maxSelection < subModifierMenuAdapter1.getSelectedItemCount(i)) {
                return optionGroup;
              }
            }
          }
        }
      }
    } else if (((Option) optionList.get(0).getOptions().get(0)).getModifiers() != null
        && ((Option) optionList.get(0).getOptions().get(0)).getModifiers().size() > 0) {
      // A local list holds the first option's nested modifier groups, so the field keeps the
      // original groups for later calls and validations.
      List<OptionGroup> optionList = ((Option) this.optionList.get(0).getOptions().get(0)).getModifiers();

      for (int i = 0; i < optionList.size(); i++) {
        OptionGroup optionGroup = optionList.get(i);

        if (type == 1) {
          if (optionGroup.isMandatory() || subModifierMenuAdapter.isAnyItemSelected(i)) {
            if (!TextUtils.isEmpty(optionGroup.getMaxSelects())
                && !optionGroup.getMaxSelects().equalsIgnoreCase("null")) {
              int maxSelection = Utils.parseInt(optionGroup.getMaxSelects());

              if (maxSelection > 0
                  && maxSelection < subModifierMenuAdapter.getSelectedItemCount(i)) {
                return optionGroup;
              }
            }
          }
        } else if (type == 3) {
          if (optionGroup.isMandatory() || subModifierMenuExpandableListAdapter.isAnyItemSelected(i))
          {
            if (!TextUtils.isEmpty(optionGroup.getMaxSelects())
                    && !optionGroup.getMaxSelects().equalsIgnoreCase("null")) {
              int maxSelection = Utils.parseInt(optionGroup.getMaxSelects());

              if (maxSelection > 0
                      && maxSelection < subModifierMenuExpandableListAdapter.getSelectedItemCount(i)) {
                return optionGroup;
              }
            }
          }
        } else if (type == 2) {
          if (optionGroup.isMandatory() || subModifierMenuExpandableListAdapter.isAnyItemSelected(i))
          {
            if (!TextUtils.isEmpty(optionGroup.getMaxSelects())
                    && !optionGroup.getMaxSelects().equalsIgnoreCase("null")) {
              int maxSelection = Utils.parseInt(optionGroup.getMaxSelects());

              if (maxSelection > 0
                      && maxSelection < subModifierMenuExpandableListAdapter.getSelectedItemCount(i)) {
                return optionGroup;
              }
            }
          }
        } else if (type == 4) {
          if (optionGroup.isMandatory() || subModifierMenuAdapter1.isAnyItemSelected(i)) {
            if (!TextUtils.isEmpty(optionGroup.getMaxSelects())
                && !optionGroup.getMaxSelects().equalsIgnoreCase("null")) {
              int maxSelection = Utils.parseInt(optionGroup.getMaxSelects());

              if (maxSelection > 0
                  && maxSelection < subModifierMenuAdapter1.getSelectedItemCount(i)) {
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
   * Returns the first group whose minimum is above both the Utils count and the adapter's count;
   * min '2' with one selected in both returns it. With isDataUpdate, a group with nothing selected
   * fails at once. Type 1 stops scanning at a qualifying group with a null minimum, and type 2
   * also checks every group whose minimum is non-null.
   */
  private OptionGroup inValidMiniSelectionProductName(boolean isDataUpdate) {
    String minSelectsCompareValue = AppStringKeys.minSelectsCompareValue();
    if (type == 1) {
      for (int i = 0; i < optionList.size(); i++) {
        OptionGroup optionGroup = optionList.get(i);
        if (isDataUpdate) {
          boolean anyItemSelected = subModifierMenuAdapter.isAnyItemSelected(i);
          if (!anyItemSelected) {
            return optionGroup;
          }
        }
        if (optionGroup.isMandatory()
            || subModifierMenuAdapter.isAnyItemSelected(i)
            || (!TextUtils.isEmpty(optionGroup.getMinSelects())
                && !optionGroup.getMinSelects().equalsIgnoreCase(minSelectsCompareValue))) {
          if (optionGroup.getMinSelects() == null) {
            break;
          }

          int minSelection = Utils.parseInt(optionGroup.getMinSelects());

          if (minSelection > -1
              && minSelection
                  > Utils.getSelectedItemCount(this, optionGroup.getOptions())
              && minSelection > subModifierMenuAdapter.getSelectedItemCount(i)) {
            return optionGroup;
          }
        }
      }
    } else if (type == 3) {
      for (int i = 0; i < optionList1.size(); i++) {
        OptionGroup optionGroup = optionList1.get(i);
        if (isDataUpdate) {
          boolean anyItemSelected = subModifierMenuExpandableListAdapter.isAnyItemSelected(i);
          if (!anyItemSelected) {
            return optionGroup;
          }
        }
        if (optionGroup.isMandatory()
            || subModifierMenuExpandableListAdapter.isAnyItemSelected(i)
            || (!TextUtils.isEmpty(optionGroup.getMinSelects())
                && !optionGroup.getMinSelects().equalsIgnoreCase(minSelectsCompareValue))) {
          int minSelection = Utils.parseInt(optionGroup.getMinSelects());

          if (minSelection > -1
              && minSelection
                  > Utils.getSelectedItemCount(this, optionGroup.getOptions())
              && minSelection > subModifierMenuExpandableListAdapter.getSelectedItemCount(i)) {
            return optionGroup;
          }
        }
      }
    } else if (type == 2) {
      for (int i = 0; i < optionList.size(); i++) {
        OptionGroup optionGroup = optionList.get(i);
        if (isDataUpdate) {
          boolean anyItemSelected = subModifierMenuExpandableListAdapter.isAnyItemSelected(i);
          if (!anyItemSelected) {
            return optionGroup;
          }
        }
        if (optionGroup.isMandatory()
            || subModifierMenuExpandableListAdapter.isAnyItemSelected(i)
            || (!TextUtils.isEmpty(optionGroup.getMinSelects())
                    && !optionGroup.getMinSelects().equalsIgnoreCase(minSelectsCompareValue))
                || optionGroup.getMinSelects()
                    != null) {
          int minSelection = Utils.parseInt(optionGroup.getMinSelects());

          if (minSelection > -1
              && minSelection
                  > Utils.getSelectedItemCount(this, optionGroup.getOptions())
              && minSelection
                  > subModifierMenuExpandableListAdapter.getSelectedItemCount(i)) {
            return optionGroup;
          }
        }
      }
    } else if (type == 4) {
      for (int i = 0; i < optionList2.size(); i++) {
        OptionGroup optionGroup = optionList2.get(i);
        if (isDataUpdate) {
          boolean anyItemSelected = subModifierMenuAdapter1.isAnyItemSelected(i);
          if (!anyItemSelected) {
            return optionGroup;
          }
        }
        if (optionGroup.isMandatory()
            || subModifierMenuAdapter1.isAnyItemSelected(i)
            || (!TextUtils.isEmpty(optionGroup.getMinSelects())
                && !optionGroup.getMinSelects().equalsIgnoreCase(minSelectsCompareValue))) {
          int minSelection = Utils.parseInt(optionGroup.getMinSelects());

          if (minSelection > -1
              && minSelection
                  > Utils.getSelectedItemCount(this, optionGroup.getOptions())
              && minSelection > subModifierMenuAdapter1.getSelectedItemCount(i)) {
            return optionGroup;
          }
        }
      }
    }
    return null;
  }

  /**
   * Opens the basket screen for the last store with the quantity-screen flag set, then closes this
   * one.
   */
  private void showBasketScreen() {
    Intent basketListIntent = new Intent(this, BasketActivity.class);
    basketListIntent.putExtra("storeId", getLastStoreID());
    basketListIntent.putExtra("store", store);
    basketListIntent.putExtra("IsItemQuantityScreen", true);
    startActivity(basketListIntent);
    finish();
  }

  /**
   * Any open MenuItemsActivity and MenuActivity are finished first, so only the new menu screen
   * remains on the stack. The basket's total is stored both in preferences, where the menu's
   * Review Basket reads it, and in the extras, and the screen opens at index 0.
   */
  private void showMenuScreen(String price) {
    if (MenuItemsActivity.menuItemsActivity != null) {
      MenuItemsActivity.menuItemsActivity.finish();
    }
    if (MenuActivity.menuActivity != null) {
      MenuActivity.menuActivity.finish();
    }

    myPref.setStringValue(GeneralStringKeys.basketCostPrefKey(), price);
    Intent menuIntent = new Intent(this, MenuActivity.class);
    menuIntent.putExtra(
        basketstrings.BasketKeys.storeIdExtraKey(), getLastStoreID());
    menuIntent.putExtra(menustrings.StringTable.menuFlagExtraKey(), true);
    menuIntent.putExtra(StoreStringKeys.storeExtraKey(), store);
    menuIntent.putExtra(ActivityKeys.menuPriceExtraKey(), price);
    menuIntent.putExtra(OptionStringKeys.menuIndexExtraKey(), 0);
    startActivity(menuIntent);
    finish();
  }

  /**
   * Clear existing item.
   *
   * @param groupPosition the group position
   * @param childPosition the child position
   */
  public void clearExistingItem(long groupPosition, long childPosition) {
    // Positions are cast to int. An out-of-range group or child is caught and printed, and nothing
    // is cleared; a valid pair clears the child's nested modifiers through Utils.
    OptionGroup parentGroup = null;
    Option childOption = null;
    try {
      parentGroup = optionList.get((int) groupPosition);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (parentGroup != null) {
      List<Option> childList = parentGroup.getOptions();
      if (childList != null) {
        try {
          childOption = childList.get((int) childPosition);
        } catch (Exception e) {
          e.printStackTrace();
        }

        if (childOption != null) {
          Utils.clearSelectedItem(childOption.getModifiers());
        }
      }
    }
  }

  /**
   * Builds the product JSON from the id, the comma-joined options and preference values, with an
   * empty choice-fields array. Edit mode, from either edit flag, updates editProductIdForReset in
   * the basket; otherwise the product is added to the stored basket. Nothing happens without a
   * stored basket id. Replies arrive in onResponse.
   */
  private void addProductToBasket(String id, String options) {
    if (isBasketIdAvailable()) {
      jsonObjectOLO = new JSONObject();
      try {
        jsonObjectOLO.put("productid", id);
        jsonObjectOLO.put("quantity", getQuantity());
        jsonObjectOLO.put("options", options);
        jsonObjectOLO.put("specialinstructions", getSpecialInstruction());
        jsonObjectOLO.put("recipient", getRecipient());
        jsonObjectOLO.put("choicecustomfields", new JSONArray());
      } catch (JSONException e) {
        e.printStackTrace();
      }

      createProgressDialog();

      if (ToastMenuModifierActivity.getedit() || isEditItemForOLOReset) {
        createProgressDialog();
        new ApiService(this, this, getClass().getSimpleName())
            .makeUpdateBasketRequest(getBasketId(), editProductIdForReset, jsonObjectOLO);
      } else {
        if (isBasketIdAvailable()) {
          createProgressDialog();
          // The current ApiProvider value is set before the add request, so the call goes through
          // that provider.
          ApiProvider.getInstance();
          ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
          new ApiService(this, this, getClass().getSimpleName())
              .makeAddProductToBasket(getBasketId(), jsonObjectOLO);
        } else {
          createProgressDialog();
          ApiProvider.getInstance();
          ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
          makeCreateBasketID(getRestaurantObject().getId());
        }
      }
    }
  }


  /**
   * This method will call CreateBasket Request
   *
   * @param storeId the store id
   */
  public void makeCreateBasketID(String storeId) {
    // Clears the 'mayWeSuggestEnabledStore' preference and shows the loader. If the current
    // provider is Provider.MM, it is switched first. apiService is then asked for a new basket for
    // storeId.
    myPref.setStringValue("mayWeSuggestEnabledStore", "");
    createProgressDialog();
    ApiProvider.getInstance();
    if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.MM) {
      ApiProvider.getInstance();
      ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
    }
    apiService.makeCreateBasketRequest(ApiBase.APP_API_KEY, storeId, Utils.getAuthToken(this));
  }

  /**
   * Shows the GIF loader when one is available, creating it again if dismissProgressDialog nulled
   * it. Otherwise it uses a non-cancelable ProgressDialog, created once and reshown. A
   * RuntimeException while showing, such as a window token error, is printed and ignored.
   */
  public void createProgressDialog() {
    if (isgifavailable) {
      if (gifDialog != null) {
        gifDialog.show();
      } else {
        gifDialog = AppUtil.showValidSelectionDialog(this);
        gifDialog.show();
      }
    } else {
      try {
        if (mProgressDialog == null) {
          mProgressDialog =
                  Utils.showProgressDialog(
                          this, R.string.loading_title_label, R.string.loading_text_label);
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
   * Dismisses only a loader that is showing, then drops it; a loader that exists but is hidden is
   * kept for reuse.
   */
  private void dismissProgressDialog() {
    if (isgifavailable) {
      if (gifDialog != null && gifDialog.isShowing()) {
        gifDialog.dismiss();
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
   * Is valid for mandatory fields boolean.
   *
   * @param context the context
   * @param list the list
   * @return the boolean
   */
  public boolean isValidForMandatoryFields(Context context, List<OptionGroup> list) {
    // Checks all groups for minimums first, then all for maximums; the first failure returns
    // false, and an empty list passes. selectedGroupID goes to both Utils checks.
    for (int i = 0; i < list.size(); i++) {
      OptionGroup optionGroup = list.get(i);
      Log.d("Jalvivio", "isValidForMandatoryFields: selectedGroupID" + selectedGroupID);
      if (!Utils.isValidMiniSelectionOptions(context, optionGroup, selectedGroupID)) {
        return false;
      }
    }

    for (int i = 0; i < list.size(); i++) {
      OptionGroup optionGroup = list.get(i);
      if (!Utils.isValidMaxSelectionOptions(context, optionGroup, selectedGroupID)) {
        return false;
      }
    }

    return true;
  }

  /**
   * Gets selected option ids.
   *
   * @param origList the orig list
   * @return the selected option ids
   */
  public String getSelectedOptionIds(List<OptionGroup> origList) {
    // Collects checked ids from the whole tree of origList. Then, for each index of optionList, it
    // adds the stored 'selected_id' plus index value, with the base 'selected_id' placed first
    // when present. Stored values are added only if absent; tree ids are not de-duplicated. For
    // example, tree ids 11 and 12 with selected_id0 = 12 give '11,12'.
    String defaultId = null;
    selectedIds.clear();
    if (myPref.getStringValue("selected_id") != null) {
      defaultId = myPref.getStringValue("selected_id");
    }
    findSelectedAndDefaultItemIds(origList);
    for (int i = 0; i < optionList.size(); i++) {
      if (myPref.getStringValue("selected_id" + String.valueOf(i)) != null) {
        String selectedid =
                myPref.getStringValue("selected_id" + String.valueOf(i));
        if (defaultId != null && !selectedIds.contains(defaultId)) {
          selectedIds.add("" + defaultId);
        }
        if (!selectedIds.contains(selectedid)) {
          selectedIds.add("" + selectedid);
        }
      }
    }
    return TextUtils.join(",", selectedIds);
  }

  /**
   * Walks options and their modifiers depth-first. The checked marker comes from OptionStringKeys
   * and is compared ignoring case.
   */
  private void findSelectedAndDefaultItemIds(List<OptionGroup> origList) {

    for (OptionGroup group : origList) {
      for (Option child : group.getOptions()) {
        if (!TextUtils.isEmpty(child.getChecked())) {
          if (child.getChecked().equalsIgnoreCase(OptionStringKeys.checkedValue())) {
            selectedIds.add("" + child.getId());
          }
        }
        if (child.getModifiers() != null && !child.getModifiers().isEmpty()) {
          findSelectedAndDefaultItemIds(child.getModifiers());
        }
      }
    }
  }

    /**
     * One handler for every button, dispatched by view id. Done buttons validate and return. Back
     * and right navigation validate, then finish through onBackPressed. Add and buy send the item
     * to the basket, and reset asks to reload the modifiers. The spoon icon offers to leave to the
     * menu, edit and info act on whole_option, and plus and minus change the quantity.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.addItemButton || id == R.id.done_custom || id == R.id.done_customize) {
            AppUtil.preventMultiClick(v);
            // For each type, a true checkboxValidate shows the unselected-toppings alert. False
            // goes on to the minimum check, the maximum check and isValidForMandatoryFields(true),
            // and finishWithData returns the normal flow only when all of them pass.
            if (type == 1) {
                boolean isvalid = subModifierMenuAdapter.checkboxValidate();
                if (!isvalid) {
                    OptionGroup mOptionGroup = inValidMiniSelectionProductName(false);
                    OptionGroup optionGroups = invalidMaxSelectionProductName();
                    if (mOptionGroup == null) {
                        if (optionGroups == null) {
                            if (isValidForMandatoryFields(true)) {
                                finishWithData(MiscKeys.normalFinishAction());
                            }
                        } else {
                            Log.d(MiscStringKeys.toastSubModifierLogTag(), AppConstantKeys.minSelectsLogMessage() + optionGroups.getMinSelects() + MiscKeys.maxSelectsLogSeparator() + optionGroups.getMaxSelects());
                            // The range message uses the default min text when the minimum is
                            // blank, followed by the maximum and the group description.
                            showSingleButtonAlertDialog(null, "", MiscKeys.selectionRequiredTitle(), MiscStringKeys.minimumSelectionTextPrefix() + (!TextUtils.isEmpty(optionGroups.getMinSelects()) ? optionGroups.getMinSelects() : MiscStringKeys.defaultMinSelectsText()) + GeneralStringKeys.toastSubRangeSeparator() + optionGroups.getMaxSelects() + ActivityKeys.optionsOfSeparator() + optionGroups.getDescription(), AppConstantKeys.rangeAlertButtonText(), null);
                        }
                    } else {
                        Log.d(MiscStringKeys.toastSubModifierLogTag(), ActivityKeys.minSelectsLogPrefix() + mOptionGroup.getMinSelects() + MiscKeys.maxSelectsLogSeparator() + mOptionGroup.getMaxSelects());
                        // A blank, null-marker or zero-marker minimum is shown as the default min
                        // text, and makeCamelCase formats the whole sentence.
                        showSingleButtonAlertDialog(null, "", ActivityKeys.minSelectionAlertTitle(), AppUtil.makeCamelCase(GeneralStringKeys.selectMinimumPrefix() + (TextUtils.isEmpty(mOptionGroup.getMinSelects()) || mOptionGroup.getMinSelects().equalsIgnoreCase(MiscKeys.nullMinSelects()) || mOptionGroup.getMinSelects().equalsIgnoreCase(MiscKeys.zeroMinSelects()) ? MiscStringKeys.defaultMinSelectsText() : mOptionGroup.getMinSelects()) + ActivityKeys.optionsOfSeparator() + mOptionGroup.getDescription()), ActivityKeys.doneMinSelectionOkLabel(), null);
                    }
                } else {
                    String unselected = ToppingsUnSelectedItemManager.getInstance().getUnSelectedTopingName();
                    String displayerror = this.getResources().getString(R.string.unselected_toppings_err) + MiscKeys.labelValueSpace() + unselected;
                    showSingleButtonAlertDialog(null, "", this.getResources().getString(R.string.unselected_toppings_oops), displayerror, this.getResources().getString(R.string.unselected_toppings_btn_value), null);
                }

            } else if (type == 3) {
                boolean isvalidNew = subModifierMenuExpandableListAdapter.checkboxValidate();

                if (!isvalidNew) {
                    OptionGroup mOptionGroupNew = inValidMiniSelectionProductName(false);
                    OptionGroup optionGroupNew = invalidMaxSelectionProductName();
                    if (mOptionGroupNew == null) {
                        if (optionGroupNew == null) {
                            if (isValidForMandatoryFields(true)) {
                                finishWithData(MiscKeys.normalFinishAction());
                            }
                        } else {
                            Log.d(MiscStringKeys.toastSubModifierLogTag(), AppConstantKeys.minSelectsLogMessage() + optionGroupNew.getMinSelects() + MiscKeys.maxSelectsLogSeparator() + optionGroupNew.getMaxSelects());
                            showSingleButtonAlertDialog(null, "", MiscStringKeys.selectionRangeAlertTitle(), MiscStringKeys.minimumSelectionTextPrefix() + (!TextUtils.isEmpty(optionGroupNew.getMinSelects()) ? optionGroupNew.getMinSelects() : MiscStringKeys.defaultMinSelectsText()) + GeneralStringKeys.toastSubRangeSeparator() + optionGroupNew.getMaxSelects() + ActivityKeys.optionsOfSeparator() + optionGroupNew.getDescription(), MiscStringKeys.selectionRangeOkButton(), null);
                        }
                    } else {
                        Log.d(MiscStringKeys.toastSubModifierLogTag(), ActivityKeys.minSelectsLogPrefix() + mOptionGroupNew.getMinSelects() + MiscKeys.maxSelectsLogSeparator() + mOptionGroupNew.getMaxSelects());
                        showSingleButton_withoutheader_AlertDialog("", "", AppUtil.makeCamelCase(GeneralStringKeys.selectMinimumPrefix() + (TextUtils.isEmpty(mOptionGroupNew.getMinSelects()) || mOptionGroupNew.getMinSelects().equalsIgnoreCase(MiscKeys.nullMinSelects()) || mOptionGroupNew.getMinSelects().equalsIgnoreCase(MiscKeys.zeroMinSelects()) ? MiscStringKeys.defaultMinSelectsText() : mOptionGroupNew.getMinSelects()) + ActivityKeys.optionsOfSeparator() + mOptionGroupNew.getDescription()), AppConstantKeys.minSelectsAlertButtonText(), null);
                    }
                } else {
                    String unselected = ToppingsUnSelectedItemManager.getInstance().getUnSelectedTopingName();
                    String displayerror = this.getResources().getString(R.string.unselected_toppings_err) + MiscKeys.labelValueSpace() + unselected;
                    showSingleButtonAlertDialog(null, "", this.getResources().getString(R.string.unselected_toppings_oops), displayerror, this.getResources().getString(R.string.unselected_toppings_btn_value), null);
                }

            } else if (type == 2) {
                boolean isvalidNew = subModifierMenuExpandableListAdapter.checkboxValidate();
                if (!isvalidNew) {
                    OptionGroup mOptionGroupNew = inValidMiniSelectionProductName(false);
                    OptionGroup optionGroupNew = invalidMaxSelectionProductName();
                    if (mOptionGroupNew == null) {
                        if (optionGroupNew == null) {
                            if (isValidForMandatoryFields(true)) {
                                finishWithData(MiscKeys.normalFinishAction());
                            }
                        } else {
                            Log.d(MiscStringKeys.toastSubModifierLogTag(), AppConstantKeys.minSelectsLogMessage() + optionGroupNew.getMinSelects() + MiscKeys.maxSelectsLogSeparator() + optionGroupNew.getMaxSelects());
                            showSingleButton_withoutheader_AlertDialog("", "", AppUtil.makeCamelCase(MiscStringKeys.minimumSelectionTextPrefix() + (!TextUtils.isEmpty(optionGroupNew.getMinSelects()) ? optionGroupNew.getMinSelects() : MiscStringKeys.defaultMinSelectsText()) + GeneralStringKeys.toastSubRangeSeparator() + optionGroupNew.getMaxSelects() + ActivityKeys.optionsOfSeparator() + optionGroupNew.getDescription()), MiscKeys.maxSelectionsOkText(), null);
                        }
                    } else {
                        Log.d(MiscStringKeys.toastSubModifierLogTag(), ActivityKeys.minSelectsLogPrefix() + mOptionGroupNew.getMinSelects() + MiscKeys.maxSelectsLogSeparator() + mOptionGroupNew.getMaxSelects());
                        showSingleButton_withoutheader_AlertDialog("", "", AppUtil.makeCamelCase(GeneralStringKeys.selectMinimumPrefix() + (TextUtils.isEmpty(mOptionGroupNew.getMinSelects()) || mOptionGroupNew.getMinSelects().equalsIgnoreCase(MiscKeys.nullMinSelects()) || mOptionGroupNew.getMinSelects().equalsIgnoreCase(MiscKeys.zeroMinSelects()) ? MiscStringKeys.defaultMinSelectsText() : mOptionGroupNew.getMinSelects()) + ActivityKeys.optionsOfSeparator() + mOptionGroupNew.getDescription()), AppConstantKeys.groupMinSelectsButtonText(), null);
                    }

                } else {
                    String unselected = ToppingsUnSelectedItemManager.getInstance().getUnSelectedTopingName();
                    String displayerror = this.getResources().getString(R.string.unselected_toppings_err) + MiscKeys.labelValueSpace() + unselected;
                    showSingleButtonAlertDialog(null, "", this.getResources().getString(R.string.unselected_toppings_oops), displayerror, this.getResources().getString(R.string.unselected_toppings_btn_value), null);
                }
            } else if (type == 4) {

                boolean isvalidNew = subModifierMenuAdapter1.checkboxValidate();
                if (!isvalidNew) {
                    OptionGroup mOptionGroupNew = inValidMiniSelectionProductName(false);
                    OptionGroup optionGroupNew = invalidMaxSelectionProductName();
                    if (mOptionGroupNew == null) {
                        if (optionGroupNew == null) {
                            if (isValidForMandatoryFields(true)) {
                                finishWithData(MiscKeys.normalFinishAction());
                            }
                        } else {
                            Log.d(MiscStringKeys.toastSubModifierLogTag(), AppConstantKeys.minSelectsLogMessage() + optionGroupNew.getMinSelects() + MiscKeys.maxSelectsLogSeparator() + optionGroupNew.getMaxSelects());
                            showSingleButton_withoutheader_AlertDialog("", "", AppUtil.makeCamelCase(MiscStringKeys.minimumSelectionTextPrefix() + (!TextUtils.isEmpty(optionGroupNew.getMinSelects()) ? optionGroupNew.getMinSelects() : MiscStringKeys.defaultMinSelectsText()) + GeneralStringKeys.toastSubRangeSeparator() + optionGroupNew.getMaxSelects() + ActivityKeys.optionsOfSeparator() + optionGroupNew.getDescription()), GeneralStringKeys.toastRangeAlertOkButton(), null);
                        }
                    } else {
                        Log.d(MiscStringKeys.toastSubModifierLogTag(), ActivityKeys.minSelectsLogPrefix() + mOptionGroupNew.getMinSelects() + MiscKeys.maxSelectsLogSeparator() + mOptionGroupNew.getMaxSelects());
                        showSingleButton_withoutheader_AlertDialog("", "", AppUtil.makeCamelCase(GeneralStringKeys.selectMinimumPrefix() + (TextUtils.isEmpty(mOptionGroupNew.getMinSelects()) || mOptionGroupNew.getMinSelects().equalsIgnoreCase(MiscKeys.nullMinSelects()) || mOptionGroupNew.getMinSelects().equalsIgnoreCase(MiscKeys.zeroMinSelects()) ? MiscStringKeys.defaultMinSelectsText() : mOptionGroupNew.getMinSelects()) + ActivityKeys.optionsOfSeparator() + mOptionGroupNew.getDescription()), MiscKeys.minSelectionsOkText(), null);
                    }
                } else {
                    String unselected = ToppingsUnSelectedItemManager.getInstance().getUnSelectedTopingName();
                    String displayerror = this.getResources().getString(R.string.unselected_toppings_err) + MiscKeys.labelValueSpace() + unselected;
                    showSingleButtonAlertDialog(null, "", this.getResources().getString(R.string.unselected_toppings_oops), displayerror, this.getResources().getString(R.string.unselected_toppings_btn_value), null);
                }

            }
        } else if (id == R.id.back_left_custom || id == R.id.go_to_right) {
            AppUtil.preventMultiClick(v);
            // The loader shows while these checks run and is dismissed at the end, whatever the
            // outcome. A valid selection finishes through onBackPressed with the back flow.
            createProgressDialog();
            if (Utils.isNetworkAvailable(this)) {
                OptionGroup mOptionGroup = inValidMiniSelectionProductName(false);
                OptionGroup optionGroups = invalidMaxSelectionProductName();
                if (mOptionGroup == null) {
                    if (optionGroups == null) {
                        boolean isvalid = isValidForMandatoryFields(false);
                        Log.d(MiscStringKeys.toastSubModifierLogTag(), GeneralStringKeys.isValidLogMessage() + isvalid);
                        if (isvalid) {
                            onBackPressed();
                        }
                    } else {
                        Log.d(MiscStringKeys.toastSubModifierLogTag(), AppConstantKeys.minSelectsLogMessage() + optionGroups.getMinSelects() + MiscKeys.maxSelectsLogSeparator() + optionGroups.getMaxSelects());
                        showSingleButton_withoutheader_AlertDialog("", "", AppUtil.makeCamelCase(MiscStringKeys.minimumSelectionTextPrefix() + (!TextUtils.isEmpty(optionGroups.getMinSelects()) ? optionGroups.getMinSelects() : MiscStringKeys.defaultMinSelectsText()) + GeneralStringKeys.toastSubRangeSeparator() + optionGroups.getMaxSelects() + ActivityKeys.optionsOfSeparator() + optionGroups.getDescription()), ActivityKeys.backMaxSelectionOkLabel(), null);
                    }
                } else {
                    Log.d(MiscStringKeys.toastSubModifierLogTag(), ActivityKeys.minSelectsLogPrefix() + mOptionGroup.getMinSelects() + MiscKeys.maxSelectsLogSeparator() + mOptionGroup.getMaxSelects());
                    showSingleButton_withoutheader_AlertDialog("", "", AppUtil.makeCamelCase(GeneralStringKeys.selectMinimumPrefix() + (TextUtils.isEmpty(mOptionGroup.getMinSelects()) || mOptionGroup.getMinSelects().equalsIgnoreCase(MiscKeys.nullMinSelects()) ? MiscStringKeys.defaultMinSelectsText() : mOptionGroup.getMinSelects()) + ActivityKeys.optionsOfSeparator() + mOptionGroup.getDescription()), GeneralStringKeys.toastMinimumAlertOkButton(), null);
                }
            } else {
                Utils.showInternetConnectionAlertMsg(this);
            }
            dismissProgressDialog();
        } else if (id == R.id.byNowButton || id == R.id.addButton) {
            AppUtil.preventMultiClick(v);
            if (Utils.isNetworkAvailable(this)) {
                OptionGroup mOptionGroup = inValidMiniSelectionProductName(false);
                OptionGroup optionGroups = invalidMaxSelectionProductName();
                if (mOptionGroup == null) {
                    if (optionGroups == null) {
                        boolean isvalid = isValidForMandatoryFields(false);
                        Log.d(MiscStringKeys.toastSubModifierLogTag(), GeneralStringKeys.isValidLogMessage() + isvalid);
                        if (isvalid) {
                            // Only an empty preOptionGroupList is reloaded from preferences and
                            // patched with this screen's picks; a non-empty one is sent as it is.
                            if (preOptionGroupList.size() == 0) {
                                preOptionGroupList = myPref.getPreOptionGroup();
                                if (preOptionGroupList != null) {
                                    for (int i = 0; i < preOptionGroupList.size(); i++) {
                                        for (int j = 0; j < preOptionGroupList.get(i).getOptions().size(); j++) {
                                            // The inner work targets the modifier group at
                                            // groupposition, the group tapped on this screen, once
                                            // and only when this option has such a group with options.
                                            if (preOptionGroupList.get(i).getOptions().get(j).getChecked().equalsIgnoreCase(ActivityKeys.toastSubMenuCheckedValue()) && preOptionGroupList.get(i).getOptions().get(j).getModifiers() != null) {
                                                // Option lists are patched in place. A leading
                                                // option named whole or none is removed once from
                                                // the target group before its options are walked.
                                                for (int k = 0; k < preOptionGroupList.get(i).getOptions().get(j).getModifiers().size(); k++) {
                                                    if (k == groupposition && preOptionGroupList.get(i).getOptions().get(j).getModifiers().get(k).getOptions().size() > 0) {
                                                        if (preOptionGroupList.get(i).getOptions().get(j).getModifiers().get(k).getOptions().get(0).getName().replaceAll(GeneralStringKeys.toastSubWhitespacePattern(), "").equalsIgnoreCase(MiscKeys.wholeOptionName())
                                                                || preOptionGroupList.get(i).getOptions().get(j).getModifiers().get(k).getOptions().get(0).getName().replaceAll(GeneralStringKeys.toastSubWhitespacePattern(), "").equalsIgnoreCase(ActivityKeys.subMenuNoneOptionName())) {
                                                            preOptionGroupList.get(i).getOptions().get(j).getModifiers().get(k).getOptions().remove(0);

                                                        }
                                                        for (int l = 0; l < preOptionGroupList.get(i).getOptions().get(j).getModifiers().get(k).getOptions().size(); l++) {
                                                            // If the target group has a checked option and the
                                                            // detail block is visible, each checked option gets
                                                            // the whole optionList as its modifiers. Otherwise
                                                            // the option at childposition is checked with
                                                            // optionList1 attached, and the rest are unchecked.
                                                            if (isAnyItemSelected(preOptionGroupList.get(i).getOptions().get(j).getModifiers().get(k).getOptions()) && item_detail_layout.getVisibility() == View.VISIBLE) {/*if any subitems are selected*/
                                                                if (preOptionGroupList.get(i).getOptions().get(j).getModifiers().get(k).getOptions() != null)
                                                                    for (int m = 0; m < preOptionGroupList.get(i).getOptions().get(j).getModifiers().get(k).getOptions().size(); m++) {
                                                                        if (preOptionGroupList.get(i).getOptions().get(j).getModifiers().get(k).getOptions().get(m).getChecked().equalsIgnoreCase(ActivityKeys.toastSubMenuCheckedValue())) {
                                                                            preOptionGroupList.get(i).getOptions().get(j).getModifiers().get(k).getOptions().get(m).setModifiers(optionList);// attach the current modifiers to the selected sub item
                                                                        }
                                                                    }
                                                            } else {
                                                                if (l != childposition) {
                                                                    Log.e(GeneralStringKeys.childPositionLogTag(), "" + childposition);
                                                                    preOptionGroupList.get(i).getOptions().get(j).getModifiers().get(k).getOptions().get(l).setChecked(ActivityKeys.toastSubMenuUncheckedValue());
                                                                } else {
                                                                    Log.e(ActivityKeys.toastSubMenuCheckedValue(), "" + childposition);
                                                                    preOptionGroupList.get(i).getOptions().get(j).getModifiers().get(k).getOptions().get(l).setChecked(ActivityKeys.toastSubMenuCheckedValue());
                                                                    preOptionGroupList.get(i).getOptions().get(j).getModifiers().get(k).getOptions().get(l).setModifiers(optionList1);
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
                            // Ids come from the patched preOptionGroupList plus the stored
                            // selections, and go to the basket with the product id from
                            // preferences.
                            String selectedOptionIds = getSelectedOptionIds(preOptionGroupList);
                            String productId = getProductId();
                            Log.d(MiscStringKeys.toastSubModifierLogTag(), MiscStringKeys.selectedOptionIdsLogMessage() + selectedOptionIds);
                            addProductToBasket(productId, selectedOptionIds);
                        }
                    } else {
                        Log.d(MiscStringKeys.toastSubModifierLogTag(), AppConstantKeys.minSelectsLogMessage() + optionGroups.getMinSelects() + MiscKeys.maxSelectsLogSeparator() + optionGroups.getMaxSelects());
                        showSingleButton_withoutheader_AlertDialog("", "", AppUtil.makeCamelCase(MiscStringKeys.minimumSelectionTextPrefix() + (!TextUtils.isEmpty(optionGroups.getMinSelects()) ? optionGroups.getMinSelects() : MiscStringKeys.defaultMinSelectsText()) + GeneralStringKeys.toastSubRangeSeparator() + optionGroups.getMaxSelects() + ActivityKeys.optionsOfSeparator() + optionGroups.getDescription()), ActivityKeys.addMaxSelectionOkLabel(), null);
                    }
                } else {
                    Log.d(MiscStringKeys.toastSubModifierLogTag(), ActivityKeys.minSelectsLogPrefix() + mOptionGroup.getMinSelects() + MiscKeys.maxSelectsLogSeparator() + mOptionGroup.getMaxSelects());
                    showSingleButton_withoutheader_AlertDialog("", "", AppUtil.makeCamelCase(GeneralStringKeys.selectMinimumPrefix() + (TextUtils.isEmpty(mOptionGroup.getMinSelects()) || mOptionGroup.getMinSelects().equalsIgnoreCase(MiscKeys.nullMinSelects()) ? MiscStringKeys.defaultMinSelectsText() : mOptionGroup.getMinSelects()) + ActivityKeys.optionsOfSeparator() + mOptionGroup.getDescription()), MiscKeys.requiredSelectionsOkText(), null);
                }
            } else {
                Utils.showInternetConnectionAlertMsg(this);
            }

        } else if (id == R.id.reset_all_custom) {
            AppUtil.preventMultiClick(v);

            // The clear flag is set just before it is read, so the confirmation dialog opens.
            // Confirming reloads the product's modifiers by selectedMenuId, which must be numeric
            // text for Long.parseLong.
            EditFlowManager.getInstance().setWantToShowClearAlert(true);
            if (EditFlowManager.getInstance().isWantToShowClearAlert()) {
                String okBtnStr = getResources().getString(R.string.confirm_txt);
                String cancelBtnStr = getResources().getString(R.string.cancel);
                String title = getResources().getString(R.string.confirmation);
                String message = getResources().getString(R.string.clearalert_new);
                showItemClearAlertDialog(null, "", title, message, okBtnStr, cancelBtnStr,
                        new SingleButtoDialogListener() {
                            @Override
                            public void onConfirmCliced(Object data, String act) {
                                Log.e("flowtypeee", flowType);
                                fetchModifierRequest(Long.parseLong(selectedMenuId));
                                Log.e("flowtypeee", flowType);
                            }

                            @Override
                            public void onCancellCliced(Object data, String act) {

                            }
                        });
            } else {
                finishWithData(MiscKeys.backFinishAction());
            }

        } else if (id == R.id.slideMenuspoonImageView) {
            AppUtil.preventMultiClick(v);
            String message = getResources().getString(R.string.navigationalert);
            String title = getResources().getString(R.string.confirmation);
            SingleButtoDialogListener listener = new SingleButtoDialogListener() {
                @Override
                public void onConfirmCliced(Object data, String act) {
                    // CLEAR_TOP with SINGLE_TOP brings an existing MenuActivity forward and
                    // finishes the activities above it, instead of stacking a new instance.
                    Intent intent = new Intent(ToastSubModifierMenuActivity.this, MenuActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("storeId", getRestaurantObject().getId());
                    intent.putExtra("store", store);
                    startActivity(intent);
                }

                @Override
                public void onCancellCliced(Object data, String act) {
                }
            };
            showDoubleButtonAlertDialog(null, "", title, message, MiscKeys.cancelConfirmYesText(), ActivityKeys.cancelButtonLabel(), listener);
        } else if (id == R.id.edit_item_button) {
            AppUtil.preventMultiClick(v);
            // The last checked whole option in a customize-whole or size group becomes
            // whole_option; without a match, whole_option keeps its earlier value.
            // editSelectedItems belongs to subModifierMenuAdapter, so this button expects the
            // type-1 grid adapter.
            for (int i = 0; i < optionList.size(); i++) {
                if (optionList.get(i).getDescription().replaceAll(GeneralStringKeys.toastSubWhitespacePattern(), "").equalsIgnoreCase(GeneralStringKeys.toastSubCustomizeWholeName())
                        || optionList.get(i).getDescription().replaceAll(GeneralStringKeys.toastSubWhitespacePattern(), "").equalsIgnoreCase(ActivityKeys.sizeDescription())) {
                    for (int j = 0; j < optionList.get(i).getOptions().size(); j++) {
                        optionList.get(i).getOptions().get(j).getModifiers();

                        if ((optionList.get(i).getOptions().get(j).getName().replaceAll(GeneralStringKeys.toastSubWhitespacePattern(), "").equalsIgnoreCase(GeneralStringKeys.toastSubWholeName()) || optionList.get(i).getOptions().get(j).getName().replaceAll(GeneralStringKeys.toastSubWhitespacePattern(), "").equalsIgnoreCase(ActivityKeys.wholeOptionName()))
                                && optionList.get(i).getOptions().get(j).getChecked().equalsIgnoreCase(ActivityKeys.toastSubMenuCheckedValue())) {
                            whole_option = optionList.get(i).getOptions().get(j);

                        }
                    }
                }
            }
            subModifierMenuAdapter.editSelectedItems(groupposition, childposition, whole_option);

        } else if (id == R.id.info_item_button) {
            AppUtil.preventMultiClick(v);
            // Shows the popup for whole_option with the summary lines produced by
            // setLayoutVisibilty.
            showselecteditems_popup(whole_option, selected_items);

        } else if (id == R.id.minusButtonImageView1) {

            // The displayed number is parsed, so it must be numeric text. Above the minimum it
            // drops by minQuantityValue, so a minimum of 1 turns 3 into 2. At the minimum an alert
            // shows and the value stays. Either way, the new value is saved.
            quantityValue = Integer.parseInt(quantityValueTextView1.getText().toString());
            if (quantityValue > minQuantityValue) {
                quantityValueTextView1.setText(Integer.toString(quantityValue - minQuantityValue));
            } else {
                AppUtil.preventMultiClick(v);
                Utils.showerroralertdialogwithoutTitle(this, AppConstantKeys.minimumQuantityMessage());
            }
            saveQuantity(quantityValueTextView1.getText().toString());
            // Quantity-type selection groups have their sub-item quantities reset. Otherwise, any
            // items present clear the static selected flag of ToastMenuModifierActivity.
            if (groupItems != null && groupItems.getSelectionGroups().size() > 0 && groupItems.getSelectionGroups().get(0).getInputType().equalsIgnoreCase(GeneralStringKeys.toastSubQuantityInputType())) {
                setDefaultValueForQuantity();
            } else if (groupItems != null && groupItems.getItems().size() > 0) {
                ToastMenuModifierActivity.isModifierItemSelected = false;
            }
            String quantity_updated = getResources().getString(R.string.item_quantity) + MiscKeys.labelValueSpace()
                    + quantityValueTextView1.getText().toString();

            AppUtil.setADALabelWithRoleAndHeading(quantityValueTextView1, quantity_updated, "", false);

        } else if (id == R.id.plusButtonImageView1) {

            // Below the maximum the value rises by minQuantityValue, so with a maximum of 10 and a
            // step of 1, 9 becomes 10. At 10 it stays and the limit alert shows.
            quantityValue = Integer.parseInt(quantityValueTextView1.getText().toString());
            if (quantityValue < maxQuantityValue) {
                quantityValueTextView1.setText(Integer.toString(quantityValue + minQuantityValue));
            } else {
                quantityValueTextView1.setText(Integer.toString(quantityValue));
                Utils.showerroralertdialogwithoutTitle(this, AppConstantKeys.maximumQuantityPrefix() + maxQuantityValue + MiscStringKeys.quantityLimitSuffix());

            }
            saveQuantity(quantityValueTextView1.getText().toString());

            if (groupItems != null && groupItems.getSelectionGroups().size() > 0 && groupItems.getSelectionGroups().get(0).getInputType().equalsIgnoreCase(GeneralStringKeys.toastSubQuantityInputType())) {
                setDefaultValueForQuantity();
                cateringModifiersExtrasAdapter.getItemQuantity();
                cateringModifiersExtrasAdapter.notifyDataSetChanged();
            } else if (groupItems != null && groupItems.getItems().size() > 0) {

                ToastMenuModifierActivity.isModifierItemSelected = false;
            }
            String cust_quantity_updated = getResources().getString(R.string.item_quantity) + MiscKeys.labelValueSpace()
                    + quantityValueTextView1.getText().toString();

            AppUtil.setADALabelWithRoleAndHeading(quantityValueTextView1, cust_quantity_updated, "", false);
        }
    }

    /**
     * Top-level sub items whose quantity rounds above 0 are reset, and their group's current count
     * is set to 0: '0.4' rounds to 0 and is left alone, '0.5' rounds to 1 and is reset. Nested
     * items' groups and sub items are reset without a check. Quantities must be numeric text for
     * Float.parseFloat.
     */
    private void setDefaultValueForQuantity() {

        for (int i = 0; i < groupItems.getSelectionGroups().size(); i++) {
            for (int j = 0; j < groupItems.getSelectionGroups().get(i).getSubItems().size(); j++) {
                if (Math.round(Float.parseFloat(groupItems.getSelectionGroups().get(i).getSubItems().get(j).getQuantity())) > 0) {
                    groupItems.getSelectionGroups().get(i).getSubItems().get(j).setQuantity(AppConstantKeys.resetQuantityValue());
                    groupItems.getSelectionGroups().get(i).setCurrentQuantity(0);

                }
            }
        }
        // reset the quantity of every sub item of the nested items
        for (int i = 0; i < groupItems.getItems().size(); i++) {
            for (int j = 0; j < groupItems.getItems().get(i).getSelectionGroups().size(); j++) {
                groupItems.getItems().get(i).getSelectionGroups().get(j).setCurrentQuantity(0);
                for (int k = 0; k < groupItems.getItems().get(i).getSelectionGroups().get(j).getSubItems().size(); k++) {
                    groupItems.getItems().get(i).getSelectionGroups().get(j).getSubItems().get(k).setQuantity(AppConstantKeys.resetQuantityValue());
                }
            }
        }
    }

	/**
	 * Handles replies from the sub-screen opened with request code 1. When a data intent arrives
	 * with its check flag set, the child is confirmed in the adapter of the current type, and
	 * auto-continue may press the add button. Without data, the child whose positions were saved
	 * in preferences is unchecked. The instructions extra is read with equalsIgnoreCase, so it has
	 * to be present on the paths that compare it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {

			Log.d(LogStringTable.logTag(), type + KeyStringTable.logSeparator() + optionList1.size());

			if (type == 1) {
				if (data != null) {
					int parentposition = data.getIntExtra(KeyStringTable.parentPositionExtraKey(), 0);
					int childposition = data.getIntExtra(BasketKeys.childPositionExtraKey(), 0);
					boolean checkBox = data.getBooleanExtra(KeyStringTable.checkBoxExtraKey(), false);
					String instructions = data.getStringExtra(KeyStringTable.instructionsExtraKey());
					if(checkBox) {
						subModifierMenuAdapter.updateChildCheckBoxView(parentposition, childposition, false);


						// For an auto-continue parent group, the add-item instruction presses the
						// add button directly. Any other instruction shows the detail blocks and
						// summarizes the checked primary option of each primary or secondary
						// group.
						if (optionList != null &&  autoContinueDatas != null && autoContinueDatas.contains(optionList.get(parentposition).getId())) {
							if (instructions.equalsIgnoreCase(constants.StringTable.addItemInstructions())) {
								addItemButton.callOnClick();
							} else {
								buttonVisibilitySetting(true, LogStringTable.buttonTagType1AutoContinue());
								crust_layout1.setVisibility(View.VISIBLE);
								item_detail_layout.setVisibility(View.VISIBLE);
								if (item_detail_layout.getVisibility() == View.VISIBLE)
									reset_all_custom.setVisibility(View.VISIBLE);
								desclaimerLayout.setVisibility(View.VISIBLE);

								crust_layout2.setVisibility(View.VISIBLE);

								reset_all_custom.setVisibility(View.VISIBLE);

								// Each matching checked option re-runs setLayoutVisibilty and
								// becomes whole_option, so the last match wins.
								for (int i = 0; i < optionList.size(); i++) {

									if (optionList.get(i).getDescription().replaceAll(constants.StringTable.stripPattern(), "").equalsIgnoreCase(BasketKeys.primaryGroupDescription()) || optionList.get(i).getDescription().replaceAll(constants.StringTable.stripPattern(), "").equalsIgnoreCase(KeyStringTable.secondaryGroupDescription())) {
										int list_leng = optionList.get(i).getOptions().size();
										for (int j = 0; j < list_leng; j++) {
											optionList.get(i).getOptions().get(j).getModifiers();

											if ((optionList.get(i).getOptions().get(j).getName().replaceAll(constants.StringTable.stripPattern(), "").equalsIgnoreCase(BasketKeys.primaryOptionName()) || optionList.get(i).getOptions().get(j).getName().replaceAll(constants.StringTable.stripPattern(), "").equalsIgnoreCase(strings.AppStringKeys.secondaryOptionName())) && optionList.get(i).getOptions().get(j).getChecked().equalsIgnoreCase(constants.StringTable.checkedValue())) {
												setLayoutVisibilty(optionList.get(i).getOptions().get(j), optionList.get(i).getDescription());
												whole_option = optionList.get(i).getOptions().get(j);
												if (optionList.get(i).getOptions().size() > 1) {
													crust_layout1.setVisibility(View.VISIBLE);
													item_detail_layout.setVisibility(View.VISIBLE);
													if (item_detail_layout.getVisibility() == View.VISIBLE)
														reset_all_custom.setVisibility(View.VISIBLE);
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

					// Undo path; the positions come from preferences. A mandatory group, or a
					// single-select one (maximum 1 and not the any marker), loses all checks and
					// all nested picks. Any other group loses only that child: maximum '3' with
					// child 1 clears child 1 and its nested picks alone. The button text is then
					// recomputed from buttonVisibilityFunction.
					int parentposition = myPref.getIntValue(LogStringTable.parentPositionPrefKey());
					int childposition = myPref.getIntValue(KeyStringTable.childPositionPrefKey());
					HashMap<Integer, boolean[]> hashMapChecked = subModifierMenuAdapter.getChildCheckStates();
					if (hashMapChecked.containsKey(parentposition)) {
						boolean[] childChecked = hashMapChecked.get(parentposition);
						OptionGroup optionGroup = optionList.get(parentposition);
						String max_selects = optionGroup.getMaxSelects();

						// single-select or mandatory groups are cleared completely, others only lose the one child
						if(optionGroup.isMandatory() || !TextUtils.isEmpty(max_selects) && !max_selects.equalsIgnoreCase(LogStringTable.maxSelectsAnyValue()) && Utils.parseInt(max_selects) ==1) {
							if (childChecked != null) {
								for (int x = 0; x < childChecked.length; x++) {
									childChecked[x] = false;
								}
							}
							// setChildCheckStates receives the same map instance back, and
							// setInitialLoad(false) is called only on the clear-all path.
							hashMapChecked.put(parentposition, childChecked);
							subModifierMenuAdapter.setChildCheckStates(hashMapChecked);
							resetArrayList(optionList, parentposition, childposition, false);
							subModifierMenuAdapter.setInitialLoad(false);
							buttonVisibilitySetting(buttonVisibilityFunction(), constants.StringTable.buttonTagType1Reset());
						}else{
							if (childChecked != null) {
								childChecked[childposition] = false;
								hashMapChecked.put(parentposition, childChecked);

								subModifierMenuAdapter.setChildCheckStates(hashMapChecked);
								resetArrayList(optionList, parentposition, childposition, true);
								buttonVisibilitySetting(buttonVisibilityFunction(), constants.StringTable.buttonTagType1Uncheck());
							}
						}

					}

					// The adapter is refreshed whether or not the parent position had stored check
					// states.
					subModifierMenuAdapter.notifyDataSetChanged();
				}
			} else if (type == 3) {

				if (data != null) {

					int parentposition = data.getIntExtra(KeyStringTable.parentPositionExtraKey(), 0);
					int childposition = data.getIntExtra(BasketKeys.childPositionExtraKey(), 0);
					boolean checkBox = data.getBooleanExtra(KeyStringTable.checkBoxExtraKey(), false);
					String instructions = data.getStringExtra(KeyStringTable.instructionsExtraKey());

					int list_leng = 0;

					if(checkBox) {
						// Type 3 confirms on the expandable adapter, and an auto-continue group in
						// optionList1 presses add at once.
						subModifierMenuExpandableListAdapter.updateChildCheckBoxView(parentposition, childposition, false);
						if (optionList1 != null && autoContinueDatas1 != null) {
							if (autoContinueDatas1.contains(optionList1.get(parentposition).getId())) {
								addItemButton.callOnClick();
							} else {
								// Each group's last option overwrites the flag, while earlier
								// checked options can only set it. In effect the result is whether
								// the last option of the last group with options is checked.
								// Groups [x checked, y unchecked] then [z checked] give true; with
								// z unchecked the result is false. Only true combined with the
								// add-item instruction presses add.
								boolean checked = false;
								for (int i = 0; i < optionList1.size(); i++) {

									list_leng = optionList1.get(i).getOptions().size();
									for (int j = 0; j < list_leng; j++) {
										String isChecked = optionList1.get(i).getOptions().get(j).getChecked();

										// the last option of a group decides, earlier ones can only set the flag
										if (list_leng - 1 == j) {
											if (isChecked.equalsIgnoreCase(constants.StringTable.checkedValue()))
												checked = true;
											else
												checked = false;
										} else {
											if (isChecked.equalsIgnoreCase(constants.StringTable.checkedValue()))
												checked = true;
										}

									}
								}

								if (checked == true && instructions.equalsIgnoreCase(constants.StringTable.addItemInstructions())) {
									addItemButton.callOnClick();
								}



							}
						}

						// The first group's first option needs a primary or alternate name and a
						// checked state, and its summary uses the description of the group at
						// parentposition. String.replace removes the pattern text literally, not
						// as a regular expression. The first group's second option is read too, so
						// that group needs at least two options here.
						if (optionList.size() != 0) {
							if (((optionList.get(0).getOptions().get(0).getName().replace(constants.StringTable.stripPattern(), "").equals(BasketKeys.primaryOptionName())) || (optionList.get(0).getOptions().get(0).getName().replace(constants.StringTable.stripPattern(), "").equalsIgnoreCase(BasketKeys.alternateOptionName()))) && (optionList.get(0).getOptions().get(0).getChecked().equals(constants.StringTable.checkedValue()))) {

								setLayoutVisibilty(optionList.get(0).getOptions().get(0), optionList.get(parentposition).getDescription());

								if (((optionList.get(0).getOptions().get(1).getChecked()).equalsIgnoreCase(constants.StringTable.checkedValue()))) {
									// A checked second option is unchecked, so only the first
									// option stays selected.
									optionList.get(0).getOptions().get(1).setChecked(strings.AppStringKeys.uncheckedValue());
								}

								crust_layout1.setVisibility(View.VISIBLE);
								item_detail_layout.setVisibility(View.VISIBLE);
								if (item_detail_layout.getVisibility() == View.VISIBLE)
									reset_all_custom.setVisibility(View.VISIBLE);
								desclaimerLayout.setVisibility(View.VISIBLE);
							} else {
								item_detail_layout.setVisibility(View.GONE);
								reset_all_custom.setVisibility(View.VISIBLE);

							}
						}
					}
				} else {

					// Same undo rule as for type 1, applied to optionList1 and the expandable
					// adapter.
					int parentposition = myPref.getIntValue(LogStringTable.parentPositionPrefKey());
					int childposition = myPref.getIntValue(KeyStringTable.childPositionPrefKey());
					HashMap<Integer, boolean[]> hashMapChecked = subModifierMenuExpandableListAdapter.getChildCheckStates();
					if (hashMapChecked.containsKey(parentposition)) {
						boolean[] childChecked = hashMapChecked.get(parentposition);
						OptionGroup optionGroup = optionList1.get(parentposition);
						String max_selects = optionGroup.getMaxSelects();

						if(optionGroup.isMandatory() || !TextUtils.isEmpty(max_selects) && !max_selects.equalsIgnoreCase(LogStringTable.maxSelectsAnyValue()) && Utils.parseInt(max_selects) ==1) {
							if (childChecked != null) {
								for (int x = 0; x < childChecked.length; x++) {
									childChecked[x] = false;
								}
							}
							hashMapChecked.put(parentposition, childChecked);
							subModifierMenuExpandableListAdapter.setChildCheckStates(hashMapChecked);
							resetArrayList(optionList1, parentposition, childposition, false);
							subModifierMenuExpandableListAdapter.setInitialLoad(false);
							buttonVisibilitySetting(buttonVisibilityFunction(), constants.StringTable.buttonTagType3Reset());
						}else{
							if (childChecked != null) {
								childChecked[childposition] = false;
								hashMapChecked.put(parentposition, childChecked);

								subModifierMenuExpandableListAdapter.setChildCheckStates(hashMapChecked);
								resetArrayList(optionList1, parentposition, childposition, true);
								buttonVisibilitySetting(buttonVisibilityFunction(), KeyStringTable.buttonTagType3Uncheck());
							}
						}

					}

					subModifierMenuExpandableListAdapter.notifyDataSetChanged();
				}

			} else if (type == 2) {

				if (data != null) {
					int parentposition = data.getIntExtra(KeyStringTable.parentPositionExtraKey(), 0);
					int childposition = data.getIntExtra(BasketKeys.childPositionExtraKey(), 0);
					boolean checkBox = data.getBooleanExtra(KeyStringTable.checkBoxExtraKey(), false);
					String instructions = data.getStringExtra(KeyStringTable.instructionsExtraKey());
					if(checkBox) {

						// Reads the first nested group of the first option in groups 0 and 1, so
						// optionList needs two groups whose first option has nested groups.
						int leng_var1 = ((OptionGroup) optionList.get(0).getOptions().get(0).getModifiers().get(0)).getOptions().size();
						int leng_var2 = ((OptionGroup) optionList.get(1).getOptions().get(0).getModifiers().get(0)).getOptions().size();

						boolean firstchecked = false;
						boolean secondchecked = false;

						for (int i = 0; i < leng_var1; i++) {
							String isChecked = ((OptionGroup) optionList.get(0).getOptions().get(0).getModifiers().get(0)).getOptions().get(i).getChecked();
							if (isChecked.equalsIgnoreCase(constants.StringTable.checkedValue()))
								firstchecked = true;
						}
						if (leng_var2 != 0)
							for (int i = 0; i < leng_var2; i++) {
								String isChecked = ((OptionGroup) optionList.get(1).getOptions().get(0).getModifiers().get(0)).getOptions().get(i).getChecked();
								if (isChecked.equalsIgnoreCase(constants.StringTable.checkedValue()))
									secondchecked = true;
							}

						// With the count instruction, the reset button hides when neither nested
						// group has a checked option and shows otherwise; any other instruction
						// shows it.
						if (instructions.equalsIgnoreCase(constants.StringTable.countInstructions())) {
							if (firstchecked == false && secondchecked == false) {
								reset_all_custom.setVisibility(View.GONE);
							} else {
								reset_all_custom.setVisibility(View.VISIBLE);

								if (optionList != null) {
									// count checked sub-modifiers of checked options; two or more enable the order button
									int isinstructioncount = 0;
									// As in onCreate, the count carries across groups; two checked
									// nested options enable the quantity controls and end the
									// loop.
									for (int i1 = 0; i1 < optionList.size(); i1++) {
										if (optionList.get(i1).getOptions() != null && optionList.get(i1).getOptions().size() != 0) {

											for (int j1 = 0; j1 < optionList.get(i1).getOptions().size(); j1++) {
												if (optionList.get(i1).getOptions().get(j1).getChecked().equalsIgnoreCase(constants.StringTable.checkedValue())) {
													if (optionList.get(i1).getOptions().get(j1).getModifiers() != null && optionList.get(i1).getOptions().get(j1).getModifiers().size()
															!= 0) {
														for (int j2 = 0; j2 < optionList.get(i1).getOptions().get(j1).getModifiers().size(); j2++) {
															if (optionList.get(i1).getOptions().get(j1).getModifiers().get(j2).getOptions() != null)
																for (int k1 = 0; k1 < optionList.get(i1).getOptions().get(j1).getModifiers().get(j2).getOptions().size(); k1++) {
																	String isChecked = optionList.get(i1).getOptions().get(j1).getModifiers().get(j2).getOptions().get(k1).getChecked();
																	if (isChecked.equalsIgnoreCase(constants.StringTable.checkedValue())) {
																		isinstructioncount += 1;
																	}
																}
														}

													}
												}
											}

											if (isinstructioncount >= 2) {
												enableAddtoOrderButton();
											}
										}
										if (isinstructioncount >= 2) {
											break;
										}
									}
								}

							}
						}
						else {
							reset_all_custom.setVisibility(View.VISIBLE);
						}

						subModifierMenuExpandableListAdapter.updateChildCheckBoxView(parentposition, childposition, false);

						// If the parent group is auto-continue in optionList, add is pressed only
						// when optionList2 also marks the group at the same index as
						// auto-continue; otherwise the last-option rule below decides. Each of
						// these paths returns, so nothing after them runs for type 2.
						if (optionList != null && autoContinueDatas != null) {
							if (autoContinueDatas.contains(optionList.get(parentposition).getId())) {
								if (optionList2 != null && autoContinueDatas2 != null) {
									if (parentposition < optionList2.size() && autoContinueDatas2.contains(optionList2.get(parentposition).getId())) {
										addItemButton.callOnClick();
									}
								}
								else{
									if (optionList2 != null && autoContinueDatas2 != null && autoContinueDatas2.contains(optionList2.get(parentposition).getId())) {
										addItemButton.callOnClick();
									}
								}
								return;
							} else {
								boolean checked = false;
								for (int i = 0; i < optionList.size(); i++) {

									int list_leng = optionList.get(i).getOptions().size();
									for (int j = 0; j < list_leng; j++) {
										String isChecked = optionList.get(i).getOptions().get(j).getChecked();

										if (list_leng - 1 == j) {
											if (isChecked.equalsIgnoreCase(constants.StringTable.checkedValue()))
												checked = true;

											else
												checked = false;
										} else {
											if (isChecked.equalsIgnoreCase(constants.StringTable.checkedValue()))
												checked = true;
										}


									}
								}
								if ((checked) && (instructions.equalsIgnoreCase(constants.StringTable.addItemInstructions()))) {
									addItemButton.callOnClick();
								}
								return;
							}
						}
						else{
							// Parent groups that optionList does not mark are looked up by the
							// same index in optionList2 and handled with the same last-option
							// rule.
							if (optionList2 != null && autoContinueDatas2 != null) {
								if (autoContinueDatas2.contains(optionList2.get(parentposition).getId())) {
									addItemButton.callOnClick();
								} else {
									boolean checked = false;
									for (int i = 0; i < optionList2.size(); i++) {

										int list_leng = optionList2.get(i).getOptions().size();
										for (int j = 0; j < list_leng; j++) {
											String isChecked = optionList2.get(i).getOptions().get(j).getChecked();

											if (list_leng - 1 == j) {
												if (isChecked.equalsIgnoreCase(constants.StringTable.checkedValue()))
													checked = true;

												else
													checked = false;
											} else {
												if (isChecked.equalsIgnoreCase(constants.StringTable.checkedValue()))
													checked = true;
											}


										}
									}
									if ((checked) && (instructions.equalsIgnoreCase(constants.StringTable.addItemInstructions()))) {
										addItemButton.callOnClick();
									}

								}
							}
							return;
						}

					}
				} else {
					// Same undo rule as for type 1, applied to optionList and the expandable
					// adapter.
					int parentposition = myPref.getIntValue(LogStringTable.parentPositionPrefKey());
					int childposition = myPref.getIntValue(KeyStringTable.childPositionPrefKey());
					HashMap<Integer,
							boolean[]> hashMapChecked = subModifierMenuExpandableListAdapter.getChildCheckStates();
					if (hashMapChecked.containsKey(parentposition)) {
						boolean[] childChecked = hashMapChecked.get(parentposition);
						OptionGroup optionGroup = optionList.get(parentposition);
						String max_selects = optionGroup.getMaxSelects();

						if (optionGroup.isMandatory() || !TextUtils.isEmpty(max_selects) && !max_selects.equalsIgnoreCase(LogStringTable.maxSelectsAnyValue()) && Utils.parseInt(max_selects) ==1) {
							if (childChecked != null) {
								for (int x = 0; x < childChecked.length; x++) {
									childChecked[x] = false;
								}
							}
							hashMapChecked.put(parentposition, childChecked);
							subModifierMenuExpandableListAdapter.setChildCheckStates(hashMapChecked);
							resetArrayList(optionList, parentposition, childposition, false);
							subModifierMenuExpandableListAdapter.setInitialLoad(false);
							buttonVisibilitySetting(buttonVisibilityFunction(), BasketKeys.buttonTagType2Reset());
						} else {
							if (childChecked != null) {
								childChecked[childposition] = false;
								hashMapChecked.put(parentposition, childChecked);

								subModifierMenuExpandableListAdapter.setChildCheckStates(hashMapChecked);
								resetArrayList(optionList, parentposition, childposition, true);
								buttonVisibilitySetting(buttonVisibilityFunction(), constants.StringTable.buttonTagType2Uncheck());
							}
						}

					}


					subModifierMenuExpandableListAdapter.notifyDataSetChanged();
				}
			} else if (type == 4) {

				if (data != null) {
					int parentposition = data.getIntExtra(KeyStringTable.parentPositionExtraKey(), 0);
					int childposition = data.getIntExtra(BasketKeys.childPositionExtraKey(), 0);
					boolean checkBox = data.getBooleanExtra(KeyStringTable.checkBoxExtraKey(), false);
					String instructions = data.getStringExtra(KeyStringTable.instructionsExtraKey());
					if(checkBox) {

						// Type 4 confirms on the single-column adapter, and an auto-continue group
						// in optionList2 presses add at once.
						subModifierMenuAdapter1.updateChildCheckBoxView(parentposition, childposition, false);

						if (optionList2 != null && autoContinueDatas2 != null) {
							if (autoContinueDatas2.contains(optionList2.get(parentposition).getId())) {
								addItemButton.callOnClick();
							} else {
								boolean checked = false;
								for (int i = 0; i < optionList2.size(); i++) {


									// A group whose stripped description matches either type-4 key
									// presses add as soon as the add-item instruction is seen,
									// before the last-option rule is applied.
									if (optionList2.get(i).getDescription().replaceAll(constants.StringTable.stripPattern(), "").equalsIgnoreCase(constants.StringTable.type4PrimaryGroupDescription()) || optionList2.get(i).getDescription().replaceAll(constants.StringTable.stripPattern(), "").equalsIgnoreCase(LogStringTable.type4SecondaryGroupDescription())) {
										if (instructions.equalsIgnoreCase(constants.StringTable.addItemInstructions()))
											addItemButton.callOnClick();
									}

									int list_leng = optionList2.get(i).getOptions().size();
									for (int j = 0; j < list_leng; j++) {
										String isChecked = optionList2.get(i).getOptions().get(j).getChecked();

										if (list_leng - 1 == j) {
											if (isChecked.equalsIgnoreCase(constants.StringTable.checkedValue()))
												checked = true;


											else
												checked = false;
										} else {
											if (isChecked.equalsIgnoreCase(constants.StringTable.checkedValue()))
												checked = true;
										}


									}
								}
								if ((checked) && (instructions.equalsIgnoreCase(constants.StringTable.addItemInstructions()))) {
									addItemButton.callOnClick();
								}

							}
						}

					}

				} else {


					// Same undo rule as for type 1, applied to optionList2 and the single-column
					// adapter.
					int parentposition = myPref.getIntValue(LogStringTable.parentPositionPrefKey());
					int childposition = myPref.getIntValue(KeyStringTable.childPositionPrefKey());
					HashMap<Integer, boolean[]> hashMapChecked = subModifierMenuAdapter1.getChildCheckStates();
					if (hashMapChecked.containsKey(parentposition)) {
						boolean[] childChecked = hashMapChecked.get(parentposition);
						OptionGroup optionGroup = optionList2.get(parentposition);
						String max_selects = optionGroup.getMaxSelects();

						if(optionGroup.isMandatory() || !TextUtils.isEmpty(max_selects) && !max_selects.equalsIgnoreCase(LogStringTable.maxSelectsAnyValue()) && Utils.parseInt(max_selects) ==1) {
							if (childChecked != null) {
								for (int x = 0; x < childChecked.length; x++) {
									childChecked[x] = false;
								}
							}
							hashMapChecked.put(parentposition, childChecked);
							subModifierMenuAdapter1.setChildCheckStates(hashMapChecked);
							resetArrayList(optionList2, parentposition, childposition, false);
							subModifierMenuAdapter1.setInitialLoad(false);
							buttonVisibilitySetting(buttonVisibilityFunction(), LogStringTable.buttonTagType4Reset());
						}else{
							if (childChecked != null) {
								childChecked[childposition] = false;
								hashMapChecked.put(parentposition, childChecked);

								subModifierMenuAdapter1.setChildCheckStates(hashMapChecked);
								resetArrayList(optionList2, parentposition, childposition, true);
								buttonVisibilitySetting(buttonVisibilityFunction(), LogStringTable.buttonTagType4Uncheck());
							}
						}


					}

					subModifierMenuAdapter1.notifyDataSetChanged();
				}

			}

		}
	}

    /**
     * With isFromModifier true, only the child at childPosition of the group at groupPositionChild
     * is cleared. With false, every option of that group is cleared at every depth. Out-of-range
     * indexes match no loop step and clear nothing.
     */
    private void resetArrayList(List<OptionGroup> optionSubGroups, int groupPositionChild, int childPosition,boolean isFromModifier) {
        if (optionSubGroups != null) {
            if (isFromModifier) {
                for (int i = 0; i < optionSubGroups.size(); i++) {
                    if (i == groupPositionChild) {
                        resetChildList(optionSubGroups.get(i).getOptions(),childPosition);
                    }
                }
            } else {
                for (int i = 0; i < optionSubGroups.size(); i++) {
                    if (i == groupPositionChild) {
                        getSelectionOptionItems(optionSubGroups.get(i));
                    }
                }
            }
        }
    }

    /**
     * Clears only the child whose index equals childPosition; a null list is ignored.
     */
    private void resetChildList(List<Option> childList,int childPosition) {
        if (childList != null) {
            for (int l = 0; l < childList.size(); l++) {
                if (l==childPosition) {
                    resetChild(childList.get(l));
                }
            }
        }
    }


    /**
     * Empties the checked text, drops the default flag and clears every nested group below the
     * option.
     */
    private void resetChild(Option optionItem) {
        if (optionItem != null) {
            optionItem.setChecked("");
            optionItem.setDefault(false);
            List<OptionGroup> showModifiers = optionItem.getModifiers();
            if (showModifiers != null) {
                for (int j = 0; j < showModifiers.size(); j++) {
                    if (showModifiers.get(j) != null) {
                        getSelectionOptionItems(showModifiers.get(j));
                    }
                }
            }
        }
    }

    /**
     * Unlike the summary builder that takes a list, this overload clears: each option loses its
     * checked text and default flag, and nested groups are cleared recursively.
     */
    private void getSelectionOptionItems(OptionGroup optionGroupItem) {
        if (optionGroupItem != null && optionGroupItem.getOptions()!= null) {
            for (Option optionItem : optionGroupItem.getOptions()) {
                if (optionItem != null ) {
                    optionItem.setChecked("");
                    optionItem.setDefault(false);
                    List<OptionGroup> showModifiers = optionItem.getModifiers();
                    if (showModifiers != null) {
                        for (int j = 0; j < showModifiers.size(); j++) {
                            getSelectionOptionItems(showModifiers.get(j));
                        }
                    }
                }
            }
        }
    }

    /**
     * Refreshes the current adapter's group list. onResume also runs right after onCreate, so a
     * type-3 screen whose detail block was made visible there finishes at once. Type 4 finishes
     * once when the stored type-four flag is set, clearing the flag first so the next resume does
     * not finish again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (type == 1) {
            //Modifier
            if (subModifierMenuAdapter != null) {
                subModifierMenuAdapter.getUpdatedOptionGroupList();
            }
        } else if(type==3){
            //Options And Sub Modifier
            if(subModifierMenuExpandableListAdapter!=null){
                subModifierMenuExpandableListAdapter.getUpdatedOptionGroupList();
                if(item_detail_layout.getVisibility()== View.VISIBLE){
                finishWithData(ResultStringKeys.getItemDetailResult());}
            }
        }else if(type==2){
            //Options
            if(subModifierMenuExpandableListAdapter!=null){
                subModifierMenuExpandableListAdapter.getUpdatedOptionGroupList();
            }
        } else if (type == 4) {
            if (subModifierMenuAdapter1 != null) {
                subModifierMenuAdapter1.getUpdatedOptionGroupList();
                if(preferencesManagernew.getTypeFourBooleanValue(ModifierStringKeys.getTypeFourKey())){
                    preferencesManagernew.setTypeFourBooleanValue(ModifierStringKeys.getTypeFourKey(),false);
                    finishWithData(basketkeys.BasketKeys.getTypeFourResult());
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // System back also returns through finishWithData, so the caller still receives
        // OPTIONS_GROUPS_RESULT and the AnyItemSelected extra.
        finishWithData(basketkeys.BasketKeys.getBackResult());
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<OptionGroup> getPreOptionGroupList() {
        return preOptionGroupList;
    }

    /**
     * Each getter here reads preferences under a literal key equal to one of the private constants
     * at the top of the class.
     */
    public String getQuantity(){
        return myPref.getStringValue("quantity");
    }

    public String getSpecialInstruction(){
        return myPref.getStringValue("SpecialInstruction");
    }

    public String getRecipient(){
        return myPref.getStringValue("recipient");
    }

    public String getSelectedItem(){
        return myPref.getStringValue("SelectedItem");
    }
    public boolean isBasketIdAvailable() {
        // TextUtils.isEmpty treats null and the empty string alike, so either one means there is
        // no basket.
        String basketID = getBasketId();
        return !TextUtils.isEmpty(basketID);
    }

    public String getBasketId(){
        return myPref.getStringValue("BasketID");
    }

    public String getProductId(){
        return myPref.getStringValue("productid");
    }

    /**
     * The last store id is read with the key from BasketKeys and is used when opening both the
     * basket and menu screens.
     */
    public String getLastStoreID(){
        return myPref.getStringValue(basketkeys.BasketKeys.getLastStoreKey());
    }

    /**
     * Dismisses the loader first, then routes by tag. Modifiers start the reset reload, an added
     * product opens the menu with the basket total, and an update opens the basket screen. Unknown
     * tags only dismiss the loader.
     */
    @Override
    public <T> void onResponse(T response, String tag) {

        dismissProgressDialog();
        switch (tag) {
            case "get_modifiers":
                getModifiersResponse(response.toString(),false);
                break;

            case "add_product_to_basket_tag": {
                JSONObject jsonObject = null;
                try {
                    // A parse error is printed, and jsonObject stays null when it is passed to
                    // CreateBasketJSON.
                    jsonObject = new JSONObject(response.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                CreateBasket basketData = CreateBasketJSON.fromJSON(jsonObject);
                // The saved count is the number shown in the quantity view.
                Utils.saveBasketProductListCount(ToastSubModifierMenuActivity.this, getQuantityValue());
                showMenuScreen(basketData.getTotal());
                break;
            }
            case "put_update_basket_tag": {
                editProductResponse(response.toString(),false);
                break;
            }
        }
    }

    /**
     * Only a non-empty reply saves the count and opens the basket, and any exception from that is
     * printed. The error branch runs only when the method is called with isFromError true.
     */
    private void editProductResponse(String response, boolean isFromError) {
        dismissProgressDialog();
        if (!isFromError) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    Utils.saveBasketProductListCount(ToastSubModifierMenuActivity.this, getQuantityValue());
                    showBasketScreen();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Utils.showerroralertdialogwithoutTitle(ToastSubModifierMenuActivity.this, ToastSubModifierMenuActivity.this.getString(R.string.error_text));
        }
    }

    public int getQuantityValue() {
        // Integer.valueOf throws NumberFormatException if the quantity text is not a number.
        return Integer.valueOf(quantityValueTextView1.getText().toString());
    }


    /**
     * A non-empty reply goes to ProgressAsyncTask on the thread pool, which stores it and opens
     * ToastMenuModifierActivity; an empty reply only dismisses the loader.
     */
    private void getModifiersResponse(String response,boolean onError){
        dismissProgressDialog();
        if (!onError) {
            if (!TextUtils.isEmpty(response)) {
                new ProgressAsyncTask(response).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else {
            Utils.showerroralertdialogwithoutTitle(ToastSubModifierMenuActivity.this, ToastSubModifierMenuActivity.this.getString(R.string.error_text));
        }
    }

    /**
     * Stores the text under the 'SelectedItem' key; ProgressAsyncTask saves the whole modifiers
     * reply here.
     */
    public void saveSelectedItem(String itemName){
        myPref.setStringValue("SelectedItem",itemName);
    }

    /**
     * Every tag dismisses the loader first; the two known tags also show the service error.
     */
    @Override
    public void onError(Object error, String tag) {

        dismissProgressDialog();
        if (tag.equals(ModifierStringKeys.getPrimaryErrorTag())) {
            Utils.showServiceErrorMessage(this, error);
        } else if (tag.equals(ResultStringKeys.getSecondaryErrorTag())) {
            Utils.showServiceErrorMessage(this, error);
        }

    }

    public Store getStore(){
        return this.store;
    }

    /**
     * Opens a new instance of this activity for request code 1, ignoring every argument; its
     * result comes back to onActivityResult here.
     */
    @Override
    public void onScreenNavigate(int totalTabCount, int tabPosition, boolean isFromTabClick, boolean isFromRefresh, String restaurantId_fullDate) {
        Intent intent = new Intent(ToastSubModifierMenuActivity.this, ToastSubModifierMenuActivity.class);
        startActivityForResult(intent, 1);

    }

    /**
     * Only the enabled state of addItemButton changes; its text stays as buttonVisibilitySetting
     * last set it.
     */
    @Override
    public void onButtonEnableChanged(boolean value) {
        addItemButton.setEnabled(value);
    }
    /**
     * For the current type, walks its list and parses the minimum and maximum, where blank or
     * non-numeric text gives 0. It counts the checked children from the adapter's check states and
     * returns false at the first group the adapter's rule rejects. It returns true when all groups
     * pass or when type has no branch. For example, minimum '1', maximum '2' and no check states
     * pass 1, 2 and 0 to checkModifierSelectedOptions.
     */
    public boolean buttonVisibilityFunction() {
        if (type == 1) {
            //Modifiers
            if (optionList != null) {
                for (int i = 0; i < optionList.size(); i++) {
                    OptionGroup optionGroupItem = optionList.get(i);
                    if (optionGroupItem != null) {
                        boolean[] states = subModifierMenuAdapter.getChildCheckStates().get(i);
                        int minSelectCount = 0;
                        if (optionGroupItem.getMinSelects() != null&&!TextUtils.isEmpty(optionGroupItem.getMinSelects())) {
                            String selectCount = optionGroupItem.getMinSelects();
                            if (!TextUtils.isEmpty(selectCount)) {
                                try {
                                    minSelectCount = Integer.parseInt(selectCount);
                                } catch (Exception e) {
                                    minSelectCount = 0;
                                }
                            }
                        }
                        int maxSelectCount = 0;
                        if (optionGroupItem.getMaxSelects() != null&&!TextUtils.isEmpty(optionGroupItem.getMaxSelects())) {
                            String selectCount = optionGroupItem.getMaxSelects();
                            if (!TextUtils.isEmpty(selectCount)) {
                                try {
                                    maxSelectCount = Integer.parseInt(selectCount);
                                } catch (Exception e) {
                                    maxSelectCount = 0;
                                }
                            }
                        }
                        boolean isModifierMandatory=optionGroupItem.isMandatory();
                        int selectedOptionCount = 0;
                        if (states != null && states.length != 0) {
                            selectedOptionCount = subModifierMenuAdapter.selectedCount(states);
                        }
                        boolean checkMinMaxCount = subModifierMenuAdapter.checkModifierSelectedOptions(minSelectCount,
                                maxSelectCount, isModifierMandatory,selectedOptionCount);
                        if (!checkMinMaxCount) {
                            return checkMinMaxCount;
                        }
                    }
                }
            }
        } else if(type==3){
            //Options and Sub-modifiers
            if (optionList1 != null) {
                for (int i = 0; i < optionList1.size(); i++) {
                    OptionGroup optionGroupItem = optionList1.get(i);
                    if (optionGroupItem != null) {
                        boolean[] states = subModifierMenuExpandableListAdapter.getChildCheckStates().get(i);
                        int minSelectCount = 0;
                        if (optionGroupItem.getMinSelects() != null&&!TextUtils.isEmpty(optionGroupItem.getMinSelects())) {
                            String selectCount = optionGroupItem.getMinSelects();
                            if (!TextUtils.isEmpty(selectCount)) {
                                try {
                                    minSelectCount = Integer.parseInt(selectCount);
                                } catch (Exception e) {
                                    minSelectCount = 0;
                                }
                            }
                        }
                        int maxSelectCount = 0;
                        if (optionGroupItem.getMaxSelects() != null&&!TextUtils.isEmpty(optionGroupItem.getMaxSelects())) {
                            String selectCount = optionGroupItem.getMaxSelects();
                            if (!TextUtils.isEmpty(selectCount)) {
                                try {
                                    maxSelectCount = Integer.parseInt(selectCount);
                                } catch (Exception e) {
                                    maxSelectCount = 0;
                                }
                            }
                        }
                        boolean isModifierMandatory=optionGroupItem.isMandatory();
                        int selectedOptionCount = 0;
                        if (states != null && states.length != 0) {
                            selectedOptionCount = subModifierMenuExpandableListAdapter.selectedCount(states);
                        }
                        boolean checkMinMaxCount = subModifierMenuExpandableListAdapter.checkModifierSelectedOptions(minSelectCount,
                                maxSelectCount, isModifierMandatory,selectedOptionCount);
                        if (!checkMinMaxCount) {
                            return checkMinMaxCount;
                        }
                    }
                }
            }
        }
        else if (type == 2) {
            //Options/only options
            if(optionList!=null){
                for (int i = 0; i < optionList.size(); i++) {
                    OptionGroup optionGroupItem = optionList.get(i);
                    if(optionGroupItem!=null) {
                        boolean[] states = subModifierMenuExpandableListAdapter.getChildCheckStates().get(i);
                        int minSelectCount = 0;
                        if (optionGroupItem.getMinSelects() != null&&!TextUtils.isEmpty(optionGroupItem.getMinSelects())) {
                            String selectCount = optionGroupItem.getMinSelects();
                            if (!TextUtils.isEmpty(selectCount)) {
                                try {
                                    minSelectCount = Integer.parseInt(selectCount);
                                } catch (Exception e) {
                                    minSelectCount = 0;
                                }
                            }
                        }
                        int maxSelectCount = 0;
                        if (optionGroupItem.getMaxSelects() != null&&!TextUtils.isEmpty(optionGroupItem.getMaxSelects())) {
                            String selectCount = optionGroupItem.getMaxSelects();
                            if (!TextUtils.isEmpty(selectCount)) {
                                try {
                                    maxSelectCount = Integer.parseInt(selectCount);
                                } catch (Exception e) {
                                    maxSelectCount = 0;
                                }
                            }
                        }
                        boolean isModifierMandatory=optionGroupItem.isMandatory();
                        int selectedOptionCount = 0;
                        if (states != null && states.length != 0) {
                            selectedOptionCount = subModifierMenuExpandableListAdapter.selectedCount(states);
                        }
                        boolean checkMinMaxCount = subModifierMenuExpandableListAdapter.checkModifierSelectedOptions(minSelectCount,
                                maxSelectCount, isModifierMandatory,selectedOptionCount);
                        if (!checkMinMaxCount) {
                            return checkMinMaxCount;
                        }
                    }
                }
            }
        } else if (type == 4) {
            //modifierOnlyOPtions
            if (optionList2 != null) {
                for (int i = 0; i < optionList2.size(); i++) {
                    OptionGroup optionGroupItem = optionList2.get(i);
                    if (optionGroupItem != null) {
                        boolean[] states = subModifierMenuAdapter1.getChildCheckStates().get(i);
                        int minSelectCount = 0;
                        if (optionGroupItem.getMinSelects() != null && !TextUtils.isEmpty(optionGroupItem.getMinSelects())) {
                            String selectCount = optionGroupItem.getMinSelects();
                            if (!TextUtils.isEmpty(selectCount)) {
                                try {
                                    minSelectCount = Integer.parseInt(selectCount);
                                } catch (Exception e) {
                                    minSelectCount = 0;
                                }
                            }
                        }
                        int maxSelectCount = 0;
                        if (optionGroupItem.getMaxSelects() != null && !TextUtils.isEmpty(optionGroupItem.getMaxSelects())) {
                            String selectCount = optionGroupItem.getMaxSelects();
                            if (!TextUtils.isEmpty(selectCount)) {
                                try {
                                    maxSelectCount = Integer.parseInt(selectCount);
                                } catch (Exception e) {
                                    maxSelectCount = 0;
                                }
                            }
                        }
                        boolean isModifierMandatory = optionGroupItem.isMandatory();
                        int selectedOptionCount = 0;
                        if (states != null && states.length != 0) {
                            selectedOptionCount = subModifierMenuAdapter1.selectedCount(states);
                        }
                        boolean checkMinMaxCount = subModifierMenuAdapter1.checkModifierSelectedOptions(minSelectCount,
                                maxSelectCount, isModifierMandatory, selectedOptionCount);
                        if (!checkMinMaxCount) {
                            return checkMinMaxCount;
                        }
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void onActionClicked(boolean actionPerform, String tag, Object object) {
        if (tag.equalsIgnoreCase(appkeys.AppStringKeys.getActionTag())) {

        }

    }

    /**
     * Parses the restaurant JSON kept by Utils, using the first element of the restaurants array
     * when that array is present and non-empty, and the object itself otherwise. No stored data,
     * or malformed JSON, gives null.
     */
    public Restaurant getRestaurantObject(){
        if(Utils.isRestaurantObjectAvailable()){
            String restaurantDetailsFromPrefs = Utils.getRestaurantObject();
            try {
                JSONObject restaurantDetailsJSONObject = new JSONObject(restaurantDetailsFromPrefs);
                JSONArray storesDetailJSONArray = restaurantDetailsJSONObject.optJSONArray(appkeys.AppStringKeys.getRestaurantsKey());
                JSONObject restaurantJSON = null;
                if (storesDetailJSONArray != null && storesDetailJSONArray.length() > 0) {
                    restaurantJSON = storesDetailJSONArray.optJSONObject(0);
                } else {
                    restaurantJSON = restaurantDetailsJSONObject;
                }
                return RestaurantJSON.fromJSON(ApiProvider.getApiCurrentProvider().toString(), restaurantJSON);
            } catch (JSONException je) {
                je.printStackTrace();
                return null;
            }
        }
        else return null;
    }

    /**
     * Single-button dialog without a title, stored in alertDialog and not cancelable by back. The
     * button dismisses it, then calls the listener when one is given, passing the object and tag
     * unchanged.
     */
    public void showSingleButton_withoutheader_AlertDialog(final Object object, final String tag, String message, String buttonName,SingleButtoDialogListener singleButtoDialogListener) {
        final SingleButtoDialogListener buttoDialogListener = singleButtoDialogListener;
        AlertDialog.Builder alertDialogBuilder;
        View dialogView = LayoutInflater.from(ToastSubModifierMenuActivity.this).inflate(R.layout.custom_single_wihtout_alertpop, null, false);
        alertDialogBuilder = new AlertDialog.Builder(ToastSubModifierMenuActivity.this, R.style.dialogFragmentStyle);
        TextView explanatoryTextView = dialogView.findViewById(R.id.explanation_text);
        explanatoryTextView.setText(message);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, explanatoryTextView);

        TextView confirm_btn = dialogView.findViewById(R.id.confirm_btn);
        confirm_btn.setText(buttonName);
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                if (buttoDialogListener != null)
                    buttoDialogListener.onConfirmCliced(object, tag);
            }
        });
        alertDialogBuilder.setView(dialogView);
        alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(false);
        if (alertDialog.getWindow() != null)
            alertDialog.getWindow().getAttributes().alpha = 0.9f;
        alertDialog.show();
    }

    /**
     * Titled variant. The title view is made visible only for the exact title 'Oops'; other titles
     * keep the visibility the layout gives them.
     */
    public void showSingleButtonAlertDialog(final Object object, final String tag, String title, String message, String buttonName,final SingleButtoDialogListener singleButtoDialogListener) {
        View dialogView = LayoutInflater.from(ToastSubModifierMenuActivity.this).inflate(R.layout.custom_single_alertpop, null, false);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ToastSubModifierMenuActivity.this, R.style.dialogFragmentStyle);
        TextView certifyTextView = dialogView.findViewById(R.id.oops_text);
        certifyTextView.setText(title);
        if(title.equals("Oops")){
            certifyTextView.setVisibility(View.VISIBLE);
        }
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, certifyTextView);

        TextView explanatoryTextView = dialogView.findViewById(R.id.explanation_text);
        explanatoryTextView.setText(message);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, explanatoryTextView);

        TextView confirm_btn = dialogView.findViewById(R.id.confirm_btn);
        confirm_btn.setText(buttonName);
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                if (singleButtoDialogListener != null)
                    singleButtoDialogListener.onConfirmCliced(object, tag);
            }
        });
        alertDialogBuilder.setView(dialogView);
        alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(false);
        if (alertDialog.getWindow() != null)
            alertDialog.getWindow().getAttributes().alpha = 0.9f;
        alertDialog.show();
    }


    /**
     * Two-button dialog kept in deleteConfirmationDialog. Both buttons dismiss it and then call
     * the listener, which must be non-null. The dialog is shown only when its window exists.
     */
    public void showDoubleButtonAlertDialog(final Object deleteCartObject, final String itemId, String headline, String description,
                                            String leftButtonText, String rightbuttonText, final SingleButtoDialogListener singleButtoDialogListener) {

        View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_double_popup_alert, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogFragmentStyle);
        builder.setView(dialogView);
        final TextView leftbutton = dialogView.findViewById(R.id.confirm_btn);
        final TextView rightbutton = dialogView.findViewById(R.id.cancel_btn);
        leftbutton.setText(leftButtonText);
        rightbutton.setText(rightbuttonText);
        final TextView title = dialogView.findViewById(R.id.oops_text);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, title);
        title.setText(headline);
        AppUtil.setADALabelWithRoleAndHeading(leftbutton, "Double Tap to " + leftbutton.getText().toString(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(rightbutton, "Double Tap to " + rightbutton.getText().toString() + " and return to order", "", false);
        leftbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteConfirmationDialog.dismiss();

                singleButtoDialogListener.onConfirmCliced(deleteCartObject, itemId);
            }
        });
        TextView messageView = dialogView.findViewById(R.id.explanation_text);
        messageView.setText(description);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, messageView);

        rightbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteConfirmationDialog.dismiss();
                singleButtoDialogListener.onCancellCliced(deleteCartObject, itemId);
                }
        });

        deleteConfirmationDialog = builder.create();
        if (deleteConfirmationDialog != null && deleteConfirmationDialog.getWindow() != null) {
            deleteConfirmationDialog.setCancelable(false);
            WindowManager.LayoutParams lp = deleteConfirmationDialog.getWindow().getAttributes();
            lp.alpha = 0.9f;
            deleteConfirmationDialog.show();

        }

    }

    /**
     * Clear confirmation kept in deleteConfirmationDialog_new. Confirm calls the listener,
     * dismisses the dialog and turns the clear-alert flag off; cancel calls the listener and
     * dismisses, leaving the flag set.
     */
    public void showItemClearAlertDialog(final Object deleteCartObject, final String itemId,
                                         String headline, String description,
                                         String leftButtonText, String rightbuttonText,
                                         final SingleButtoDialogListener singleButtoDialogListener) {

        View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_double_popup_alert, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogFragmentStyle);
        builder.setView(dialogView);
        final TextView leftbutton = dialogView.findViewById(R.id.confirm_btn);
        leftbutton.setText(leftButtonText);
        final TextView title = dialogView.findViewById(R.id.oops_text);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, title);
        title.setText(headline);
        AppUtil.setADALabelWithRoleAndHeading(leftbutton, app.keys.StringTable.getLabel(), "", false);

        leftbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singleButtoDialogListener.onConfirmCliced(deleteCartObject, itemId);
                deleteConfirmationDialog_new.dismiss();
                EditFlowManager.getInstance().setWantToShowClearAlert(false);
            }
        });

        TextView messageView = dialogView.findViewById(R.id.explanation_text);
        messageView.setText(description);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, messageView);

        final TextView rightbutton = dialogView.findViewById(R.id.cancel_btn);
        rightbutton.setText(rightbuttonText);
        AppUtil.setADALabelWithRoleAndHeading(rightbutton, basketkeys.BasketKeys.getLabel(), "", false);
        rightbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                singleButtoDialogListener.onCancellCliced(deleteCartObject, itemId);
                deleteConfirmationDialog_new.dismiss();
            }
        });

        deleteConfirmationDialog_new = builder.create();
        deleteConfirmationDialog_new.setCancelable(false);
        WindowManager.LayoutParams lp = deleteConfirmationDialog_new.getWindow().getAttributes();
        lp.alpha = 0.9f;
        deleteConfirmationDialog_new.show();


    }

    /**
     * Loader toggle for callers that hold this activity as a CustomIntentLoader; it uses the same
     * create and dismiss helpers as the rest of the screen.
     */
    @Override
    public void onCustomLoad(boolean isLoaderShow) {
        if(isLoaderShow){
            createProgressDialog();
        }else{
            dismissProgressDialog();
        }
    }

    @Override
    public void onCustomIntentSharing(Intent intent) {
        // Intents are started with request code 1, so their replies reach the branch that
        // onActivityResult handles.
        if (intent != null) {
            startActivityForResult(intent, 1);
        }
    }

//    Save selected quantity
    public void saveQuantity(String value) {
        // Stored under 'quantity', which getQuantity reads back for the basket request.
        myPref.setStringValue("quantity", value);
    }
//  Check that the filtered string contains only letters a-z
    public boolean onlyContainsNumbers(String text) {

        // An empty string, or one emptied by the pattern, returns true. Any digit or accented
        // letter left after stripping returns false.
        String TempStr = text.toLowerCase().replaceAll(appkeys.AppStringKeys.getPattern(), "");

        for (int i = 0; i < TempStr.length(); i++) {
            char c = TempStr.charAt(i);
            if (c < 'a' || c > 'z') {
                return false;
            }
        }
        return true;
    }

    public String flattenToAscii(String string) {
        // For example, '12  inches' becomes '12 inches' and then "12''"; both replaceAll patterns
        // are regular expressions.
        String spaceText = string.replaceAll(" +", " ");
        return spaceText.replaceAll(" inches", "''");
    }

    public String Validatestring(String string) {
        // For example, 'Customize Left Half Toppings' becomes 'Left Half Toppings'. replaceAll
        // treats both search texts as regular expressions, and here they contain no special
        // characters.
        return string.replaceAll("Customize Left Half", "Left Half").replaceAll("Customize Right Half", "Right Half");
    }

    public boolean isItemLayoutVisible() {
        // True only when the detail block is VISIBLE; INVISIBLE and GONE both count as hidden.
        return item_detail_layout.getVisibility() == View.VISIBLE;
    }


    private void disableAddtoOrderButton() {
        // Makes the quantity controls unclickable, shows the disabled drawables and the disabled
        // add button, and labels the quantity block as disabled.
        minusButtonImageView1.setClickable(false);
        quantityValueTextView1.setClickable(false);
        plusButtonImageView1.setClickable(false);
        minusButtonImageView1.setBackgroundResource(R.drawable.decrement_disabled);
        plusButtonImageView1.setBackgroundResource(R.drawable.increment_disabled);
        incrementdecrementbtn.setBackgroundResource(R.drawable.button_primary_dark_color_bg2_disable);
        quantityLayout1.setBackgroundResource(R.drawable.button_primary_dark_color_bg_disable);

        addButtonDisable.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.GONE);
        AppUtil.setADALabelWithRoleAndHeading(quantityLayout1, quantityTitleTextView1.getText().toString()
                + "  " + getResources().getString(R.string.disabled), "", false);
    }

    private void enableAddtoOrderButton() {

        // Reverses the disable helper and also enables addItemButton with the normal background.
        minusButtonImageView1.setClickable(true);
        quantityValueTextView1.setClickable(true);
        plusButtonImageView1.setClickable(true);
        minusButtonImageView1.setBackgroundResource(R.drawable.decrement);
        plusButtonImageView1.setBackgroundResource(R.drawable.increment);
        incrementdecrementbtn.setBackgroundResource(R.drawable.button_primary_dark_color_bg2);
        quantityLayout1.setBackgroundResource(R.drawable.button_primary_dark_color_bg);
        AppUtil.setADALabelWithRoleAndHeading(quantityLayout1, getResources().getString(
                R.string.double_tab_to) + quantityTitleTextView1.getText().toString(), "", false);
        addButtonDisable.setVisibility(View.GONE);
        addButton.setVisibility(View.VISIBLE);
        addItemButton.setBackgroundResource(R.drawable.button_primary_dark_color_bg);
        addItemButton.setEnabled(true);


    }


    public boolean isAnyItemSelected(List<Option> options) {
        // Compares with the literal 'true', ignoring case. A null list, or options holding any
        // other value, count as not selected.
        boolean isItemSelected = false;
        if (options != null) {
            for (int i = 0; i < options.size(); i++) {
                if (options.get(i).getChecked().equalsIgnoreCase("true")) {
                    isItemSelected = true;
                    break;
                }
            }
        }
        return isItemSelected;
    }

    /**
     * Runs the reset reload. The constructor shows the loader on the creating thread, and
     * doInBackground stores the reply and calls LargeDataHandler.clearObject off the main thread.
     * onPostExecute then runs on the main thread, opens ToastMenuModifierActivity with the reset
     * flags and closes this screen.
     */
    private class ProgressAsyncTask extends AsyncTask<Void, Void, Void> {

        String response;

        public ProgressAsyncTask(String noNwMessage) {
            response = noNwMessage;
            createProgressDialog();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Stores the raw modifiers reply under 'SelectedItem' before the large-data store is
            // cleared.
            saveSelectedItem(response);
            LargeDataHandler.clearObject();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The intent carries the item details collected in onCreate, plus resetitem true and
            // both edit values.
            Intent intent = new Intent(ToastSubModifierMenuActivity.this, ToastMenuModifierActivity.class);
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

            Gson gson = new Gson();
            // The store is serialized with Gson into preferences under 'Store', in addition to
            // being passed as an extra.
            myPref.setStringValue("Store", gson.toJson(store));

            dismissProgressDialog();
            // With NEW_TASK and CLEAR_TOP, an existing ToastMenuModifierActivity in the task is
            // brought forward and the activities above it are finished; finish then closes this
            // screen too.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

}
