/*
 * Runs a mix-and-match item screen: an expandable list shows one menu item's option groups, the
 * user picks one option (plus any nested sub-options) per group, and the chosen option ids are
 * posted to a basket. Groups come from the modifier JSON saved in preferences or, in the edit
 * flow, from groups handed over through LargeDataHandler; reqOptionList holds the groups on screen
 * and optionList holds all of them, with the add-more footer moving groups from one into the
 * other. The Add and Remove buttons act on whichever group is expanded and keep the adapter's
 * index-keyed selection maps in step with reqOptionList. Add-to-order validates the selections,
 * stores the outcome in ModifierStatusManager, then updates, adds or first creates a basket
 * through ApiService. Replies return to onResponse and onError by service code, and the loader
 * shown meanwhile is chosen by the same two flags in createProgressDialog and
 * dismissProgressDialog.
 */
package com.jalvivio.client.android.app.orderahead.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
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
import com.jalvivio.client.android.app.orderahead.adapter.MixAndMatchAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.MixandMatchSubModifierAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.NewAddItemQuantityAdapter;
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
import com.jalvivio.client.android.app.orderahead.api.model.Product;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.custominterface.SingleButtoDialogListener;
import com.jalvivio.client.android.app.orderahead.custommanagers.CustomOloPreferenceManager;
import com.jalvivio.client.android.app.orderahead.custommanagers.ModifierStatusManager;
import com.jalvivio.client.android.app.orderahead.helper.DefaultItemManager;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.helper.LargeDataHandler;
import com.jalvivio.client.android.app.orderahead.helper.ToppingGrouper;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.customapimanagers.CustomDialogManager;

import appkeys.AppStringKeys;

import constants.StringTable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import basketkeys.BasketKeys;

/**
 * Adapter callbacks arrive in onMandatoryOptionsSelectionChanged and onChildItemClick, and
 * ApiService replies arrive in onResponse and onError, so most state changes on this screen start
 * from one of those methods or from the click listeners set up in onCreate and setInitializeViews.
 */
public class MixAndMatchModifierActivity extends FragmentActivity implements View.OnClickListener,
        NetworkListener, EditFlowListener, CustomIntentLoader, MixAndMatchAdapter.OnMandatoryOptionsSelectionListener, MixAndMatchAdapter.OnChildItemClickListener, MixandMatchSubModifierAdapter.OnChildItemClickListener {

    ApiService apiService;
    private ImageLoader imageLoader;
    private ProgressDialog mProgressDialog;
    private String nameHint;
    private String menuDescription;
    private String menuName;
    /**
     * Every option group of the item, in display order. In the edit flow this is the same list
     * object as optionGroupsEdit. The remove handler moves groups to its end, which changes the
     * order in which the add-more footer offers hidden groups.
     */
    public ArrayList<OptionGroup> optionList;
    /**
     * Groups shown by the adapter. It starts with the groups that need a selection (or, when
     * editing, those with a checked option) and grows by one per add-more tap. Positions in this
     * list are the keys of selectedPositionsMap and selectedModifiersMap, so any removal must
     * shift those keys.
     */
    public ArrayList<OptionGroup> reqOptionList;
    private ArrayList<OptionGroup> optionList1;
    private List<OptionGroup> updatedOptionList;
    private List<OptionGroup> updatedOptionList1;

    List<String> mixandmatchTitleListItem;
    private List<String> selectedIds;
    HashMap<String, List<String>> childListData;
    /**
     * These views are static, so they outlive the activity that found them. onDestroy nulls them
     * only while itemHintTextView still belongs to this instance, which leaves a newer instance's
     * views untouched.
     */
    public static TextView slideMenuTitleTextView, itemHintTextView, itemPriceTextView;
    ImageView slideMenuImageView, slideMenuspoonImageView;
    RelativeLayout slideMenuLayout;
    LinearLayout menuImageBackgroundLinearLayout;
    ImageView menuImageView;
    public static TextView descriptionTextView;
    TextView priceAndCaloriesTextView;
    /**
     * Set from the menu's image path in getMenuResponse. The product's image file name is appended
     * to it to form backgroundImageURl.
     */
    String baseImageUrl = "";
    private String backgroundImageURl;
    private View footerView, headerView;
    LinearLayout linearLayoutdisclaimer1, li_addmoreitems, li_optionbutton;
    TextView disclaimerHeaderText1, disclaimerDescText1, disclaimerDescText2, tv_addmoreitems, tv_addtoorder;
    View footerSpacer;
    NewAddItemQuantityAdapter newAddItemQuantityAdapter;
    ExpandableListView expandableListView;
    String disclaimerDes, disclaimerDes1;
    Button btn_add, btn_remove;
    LinearLayout li_addtoorder;
    /**
     * Read from integer resources in setInitializeViews.
     */
    int maxQuantityValue, minQuantityValue;

    /**
     * Upper end of a price range taken from the intent. When it parses above zero and itemPricee
     * is also above zero, the header shows the range form "$ low - $high" instead of a single
     * price.
     */
    String maximumPrice = "";

    /**
     * Not assigned in this class, so it keeps its default false and addProductResponse takes its
     * menu-screen branch.
     */
    private boolean isShowBasketScreen;
    /**
     * Set by onPause and cleared by onResume. createProgressDialog skips show() while it is true,
     * so no dialog window is shown over a backgrounded screen.
     */
    private boolean isScreenMinimized = false;
    /**
     * Set when an add request starts and cleared when a reply or error arrives under an add-item
     * service code.
     */
    private boolean isAddItemServiceRunning = false;
    private boolean isOlOProviderEnabled = false;
    private boolean isMMProviderEnabled = false;
    private Gson gson = new Gson();
    /**
     * Request body built by addProductToBasket. It is kept in a field so createBasketResponse can
     * send the same body again once a new basket id exists.
     */
    JSONObject jsonObjectOLO;
    private Restaurant restaurant;
    private Store store;

    GroupItems groupItems;
    /**
     * Read from the same intent extra as groupItems.
     */
    private GroupItems oldGroupItemsQuantity;

    public static final String ITEM_COUNT = "add_to_order_item_count";
    public static final String HEADER_FOOTER_STATE = "header_footer_state";
    /**
     * Intent extra keys that functionality() reads to fill the header: menu name, price, maximum
     * price, description, calories and background image URL.
     */
    public static final String MENU_NAME_ARG = "MenuName";
    public static String FLOW_TYPE = "FlowType";
    public static String NORMAL_FLOW = "NormalFlow";
    public static String EDIT_FLOW = "EditFlow";
    public static final String PREV_MENU_NAME_ARG = "PrevMenuName";
    public static final String ITEM_CALORIES = "itemcalories";
    public static final String BACKGROUND_IMAGE_URL_ARG = "BackgroundImageUrl";
    private static final String IS_SHOW_BASKET_SCREEN = "IsShowBasketScreen";
    public static final String STORE_ARG = "Store";
    private static final String STORE_ID = "StoreId";
    public static final String BACKGROUND_IMAGE_BASE_URL = "BackgroundImageBaseUrl";
    public static final String MENU_DESCRIPTION_ARG = "MenuDescription";
    public static final String ITEM_PRICE = "itemprice";
    public static final String MAXIMUM_PRICE = "maximum_price";
    public static final String CATERING_ITEM = "catering_item";
    public static final String FRONT_END_DESCRIPTION = "front_end_description";
    public static final String ITEM_NAME = "item_name";


    boolean isCaloriesEnabled;
    boolean isItemNameEnabled;
    boolean isSpecialInsEnabled;
    /**
     * Special-instruction length limit copied from the restaurant in setInitializeViews.
     */
    long specialInsMaxLenght;

    private static final String SPECIAL_INSTRUCTION_ARG = "SpecialInstruction";
    public static final String EDIT_PRODUCT_ID = "editproductID";
    public static final String EDIT_MENU_PRODUCT_ID = "menuProductID";
    public static final String RESET_MENU_PRODUCT_ID = "menuresetProductID";
    private static final String TAG = "ExampleCo";
    private static final String TAG1 = "MYAPPPP";

    /**
     * JSON field names of the body built in addProductToBasket. PRODUCT_ID and QUANTITY also serve
     * as preference keys in getProductId and getQuantity.
     */
    private static final String PRODUCT_ID = "productid";
    private static final String QUANTITY = "quantity";
    private static final String OPTIONS = "options";
    private static final String SPECIAL_INSTRUCTIONS = "specialinstructions";
    private static final String RECIPIENT = "recipient";
    private static final String CHOICE_CUSTOM_FIELDS = "choicecustomfields";
    private static final String BASKET_ID = "BasketID";
    private static final String SELECTED_ITEM = "SelectedItem";
    /**
     * Request code passed to startActivityForResult by onScreenNavigate and onCustomIntentSharing.
     */
    public static final int OPTIONS_GROUPS_RESULT = 1;
    /**
     * The intent carries an integer handle under this key rather than the list itself.
     * LargeDataHandler turns the handle back into the edit-flow option groups, and -1 is used when
     * the extra is missing.
     */
    private static final String OPTIONS_GROUPS_ARG = "optionGroupEdit";

    private boolean isFromMayWesuggest;
    private boolean isEditItem;
    /**
     * Read from the intent with 0 as the default.
     */
    private int itemNumberToDelete;
    public static final String PRODUCT_QUANTITY = "productQuantity";
    /**
     * Applied as a horizontal text scale on the title when the letter-spacing resource flag is
     * set.
     */
    private static final float LETTER_SPACING = 1.2f;
    private String itemPrice;
    private String itemCalories;
    private boolean isItemAdded;
    /**
     * Parsed from the ITEM_PRICE extra, or taken from the product cost in getMenuResponse. It
     * stays 0.0 when neither supplies a price, and the price text is then left hidden.
     */
    double itemPricee;

    int height;
    int width;
    /**
     * Only read in addProductResponse. When it is true in the may-we-suggest flow, a successful
     * add goes to checkout instead of just closing this screen.
     */
    private boolean isOrderNowClickedInMayWeSuggestFlow = false;
    private boolean isOloEnabled = false;
    private boolean isEditItemForOLO = false;
    private boolean isresetitemOLO = false;
    private boolean isEditItemForOLOReset = false;
    /**
     * Groups for the edit flow, resolved from LargeDataHandler in setInitializeViews and copied
     * into updatedOptionList in functionality().
     */
    ArrayList<OptionGroup> optionGroupsEdit = new ArrayList<>();
    boolean isgifavailable;
    /**
     * Static copies of the edit flag and edit product id. They are written in setInitializeViews
     * so code outside this instance can read them.
     */
    public static boolean isEditItemForOLOsub = false;
    public static boolean isModifierItemSelected = false;
    public static String editProductIDsub;
    public static String frontEndDescription = "";
    /**
     * Ids of option groups whose metadata carries the auto-continue key. It is a set, so a group
     * listed twice is stored once.
     */
    private Set<Long> autoContinueDatas = new HashSet<>();
    public static final String autoContinueKeyValue = "apps-auto-continue";
    private boolean isModifiersAvailable = false;
    /**
     * Each holds the dialog most recently built by showSingleButtonAlertDialog or
     * showDoubleButtonAlertDialog. The button handlers dismiss through these fields rather than
     * through a local variable.
     */
    AlertDialog alertDialog = null;
    AlertDialog deleteConfirmationDialog = null;
    Dialog gifDialog;
    /**
     * True once reqOptionList holds as many groups as optionList. It is passed to the adapter and
     * to areAllGroupsSelected, which hides the add-more footer while it is set.
     */
    boolean addMoreItems = false;
    String productQuantity;
    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
    public static boolean iseditItemQuantityUpdated;
    MixAndMatchAdapter mixAndMatchAdapter;
    /**
     * Set to 1 whenever a group is opened after the adapter is rebuilt.
     */
    private int expandedGroupCount = 0;
    /**
     * Activity-side map from group index to selected option index. The edit flow fills it and
     * hands it to the adapter, onCreate then replaces it with an empty map, and the add-more
     * handler reads and refills it. The adapter built in loadModifierFromManager gets a separate
     * empty map, so this field and the adapter's map are different objects on that path.
     */
    private Map<Integer, Integer> selectedPositionsMap = new HashMap<>();
    String editProductID;
    String editMenuProductId;
    String resetMenuProductId;
    String[] selected_items;
    String editProductIdForReset;

    /**
     * Activity-side map from group index to the indexes of the selected sub-options.
     * setUpdatedOptionList replaces it only with a non-empty map. areAllGroupsSelected and
     * areAllGroupsSelectedforCount check mandatory sub-groups against it.
     */
    private Map<Integer, List<Integer>> selectedModifiersMap = new HashMap<>();
    int quantityValue;
    /**
     * Scratch marker for isAllGroupsSelected, reset at the start of each call.
     */
    int lastSelectedIndex = -1;
    boolean newDesignEnabled;
    public static String getFlowType = "nil";

    /**
     * Shows one loader without stacking dialogs. When the new design is on and a gif is available,
     * it reuses gifDialog or builds one if none is held; otherwise it reuses or builds
     * mProgressDialog. Existing dialogs are shown only while the activity is neither finishing nor
     * paused. A newly built gifDialog is shown at once, without that check.
     */
    private void createProgressDialog() {
        if (newDesignEnabled && isgifavailable) {
            if (gifDialog != null) {
                if (!isFinishing() && !isScreenMinimized) {
                    gifDialog.show();
                }
            } else {
                gifDialog = AppUtil.showValidSelectionDialog(MixAndMatchModifierActivity.this);
                gifDialog.show();
            }
        } else {
            try {
                // A ProgressDialog is built only when none is held, so repeated calls reuse the
                // one that dismissProgressDialog closes.
                if (mProgressDialog == null) {
                    mProgressDialog = Utils.showProgressDialog(this, R.string.loading_title_label, R.string.loading_text_label);
                }
                // Cancel is turned off on every call, so neither the back key nor a tap outside
                // can close the loader while a request is running.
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
     * Closes whichever loader createProgressDialog would have picked, and does nothing once the
     * activity is finishing. mProgressDialog is nulled after dismiss so the next show builds a
     * fresh one, while gifDialog is kept for reuse. RuntimeExceptions from dismissing are printed
     * and dropped.
     */
    private void dismissProgressDialog() {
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

    /**
     * Order matters here. The design and gif flags are read before setInitializeViews because that
     * method can call createProgressDialog in the edit and reset flows, and that method picks its
     * dialog from these flags. The screen size must be loaded before setDynamicValues sizes views
     * from it. functionality() builds the adapter, and setADALabels runs after it so the labels
     * read the final texts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        isScreenMinimized = false;
        setContentView(R.layout.activity_mix_and_match_modifier);

        disclaimerDes = AppUtil.desclaimerStr;
        disclaimerDes1 = AppUtil.desclaimerStr1;
        // The preference manager is created lazily, so the getInstance() call that follows never
        // returns null.
        if (null == CustomOloPreferenceManager.getInstance()) {
            CustomOloPreferenceManager.createInstance(this);
        }
        myPref = CustomOloPreferenceManager.getInstance().getSharedPreferences();
        height = myPref.getIntValue(StringTable.screenHeightKey());
        width = myPref.getIntValue(keys.StringTable.screenWidthKey());
        // Clears the reset flag and any stored gift card selection every time the screen opens.
        myPref.setBooleanValue(StringTable.resetFlagKey(), false);
        Utils.clearSelectedGiftCardAmount();
        Utils.clearGiftCardDetails();
        // Replies to requests made through apiService come back to onResponse and onError in this
        // class.
        apiService = new ApiService(this, this, this.getClass().getSimpleName());
        isOloEnabled = (getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable));
        isOlOProviderEnabled = (getResources().getBoolean(R.bool.is_native_olo_enabled));
        isMMProviderEnabled = (getResources().getBoolean(R.bool.is_monkey_media_enabled));
        isgifavailable = AppUtil.isGifAvaialble(MixAndMatchModifierActivity.this);
        newDesignEnabled = (getResources().getBoolean(R.bool.is_design1_enabled));
        // gifDialog is built up front, so createProgressDialog normally takes its reuse branch.
        gifDialog = AppUtil.showValidSelectionDialog(MixAndMatchModifierActivity.this);
        isModifierItemSelected = false;
        setInitializeViews();

        setDynamicValues();
        setOnClickListeners();
        changeFontType();
        updatedMenuVisibility();
        functionality();
        setADALabels();
        // Replaces the map that functionality() may have filled in the edit flow with an empty
        // one. The add-more handler later reads this new map.
        selectedPositionsMap = new HashMap<>();
        // A tap validates and submits only when the network is up and OLO ordering is enabled by
        // resource. Otherwise the tap does nothing and shows no message.
        li_addtoorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(MixAndMatchModifierActivity.this) && isOloEnabled) {
                    getSelectedModifierDatas();
                }

            }
        });

        // Clears the choice in the expanded group. If every shown group is mandatory, the group
        // and its sub-options are deselected and focus moves to the following group or to the
        // first empty one. If some shown group is optional, selections are shifted up and one
        // group is taken off the screen and parked at the end of optionList; the adapter's
        // index-keyed maps are then realigned and addMoreItems is recomputed.
        btn_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<Integer, Integer> selectedPositionsMap1 = new HashMap<>();
                Map<Integer, List<Integer>> selectedModifiersMap1 = new HashMap<>();

                int groupCount = expandableListView.getExpandableListAdapter().getGroupCount();
                int expandedGroupPosition = -1;

                // onGroupExpand collapses every other group, so at most one is open. The first
                // expanded index found is therefore the group to act on.
                for (int i = 0; i < groupCount; i++) {
                    if (expandableListView.isGroupExpanded(i)) {
                        expandedGroupPosition = i;
                        break;
                    }
                }

                if (expandedGroupPosition != -1) {
                    // Index of the group after the expanded one. The mandatory branch below may
                    // fold it back onto the expanded group.
                    int expandedGroupPositionOptional = expandedGroupPosition + 1;
                    OptionGroup parentGroup = reqOptionList.get(expandedGroupPosition);
                    // perseverList2 has one entry per shown group with MinSelects above zero, so
                    // the size test asks whether every shown group is mandatory. For example,
                    // MinSelects "1", "1", "0" give a size of 2 against 3 groups, so the optional
                    // branch runs.
                    List<Integer> perseverList2 = getTotalMinSelectCount(reqOptionList);

                    if (perseverList2.size() >= reqOptionList.size()) {
                        for (int j = 0; j < parentGroup.getOptions().size(); j++) {
                            Option option = parentGroup.getOptions().get(j);

                            if (option.isSelected()) {
                                option.setSelected(false);
                                // Drops the adapter's remembered option index for this group, so a
                                // rebuilt or refreshed list does not reselect it.
                                mixAndMatchAdapter.selectedPositionsMap.remove(expandedGroupPosition);
                            }

                            if (option.getModifiers() != null && !option.getModifiers().isEmpty()) {
                                final List<OptionGroup> subGroupList = option.getModifiers();
                                for (OptionGroup subOptionGroup : subGroupList) {
                                    if (subOptionGroup.getOptions() != null && !subOptionGroup.getOptions().isEmpty()) {
                                        for (Option subOption : subOptionGroup.getOptions()) {
                                            if (subOption.isSelected()) {
                                                subOption.setSelected(false);
                                                // Forgets the sub-option indexes stored for the
                                                // group, keyed by the same group index.
                                                mixAndMatchAdapter.selectedModifiersMap.remove(expandedGroupPosition);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Collapse the selected parent group
                        removeParentOptions(expandedGroupPosition);

                        // When the expanded group is the last one, the "next" index falls back to
                        // the group itself. For example, with 3 groups and group 2 open, the next
                        // index is 3, which equals the size, so it becomes 2.
                        if (expandedGroupPositionOptional == reqOptionList.size()) {
                            expandedGroupPositionOptional = expandedGroupPosition;
                        }

                        if (expandedGroupPositionOptional < groupCount) {
                            OptionGroup parentGroups = reqOptionList.get(expandedGroupPositionOptional);

                            // Check if any suboption of parentGroups is selected
                            boolean hasSelectedOption = false;
                            for (int j = 0; j < parentGroups.getOptions().size(); j++) {
                                Option option = parentGroups.getOptions().get(j);
                                if (option.isSelected()) {
                                    hasSelectedOption = true;
                                    break;
                                }
                            }

                            // When the following group still has a choice, updateOptionGroup moves
                            // that choice up into the group just cleared. Focus and the button
                            // state then follow the following group.
                            if (hasSelectedOption) {
                                updateOptionGroup(expandedGroupPositionOptional);
                                expandableListView.collapseGroup(expandedGroupPosition); // Collapse the current group
                                expandableListView.expandGroup(expandedGroupPositionOptional); // Expand next group
                                enableDisabledAddRemoveButton(expandedGroupPositionOptional);
                            } else {

                                // First group without any selected option, -1 when every group has one
                                int emptyMinSelectsIndex = -1;
                                // Looks for the first shown group with nothing selected so it can
                                // be opened next.
                                for (int h = 0; h < reqOptionList.size(); h++) {
                                    boolean hasSelectedOption1 = false;
                                    for (int j = 0; j < reqOptionList.get(h).getOptions().size(); j++) {
                                        if (reqOptionList.get(h).getOptions().get(j).isSelected()) {
                                            hasSelectedOption1 = true;
                                            break;
                                        }
                                    }

                                    if (!hasSelectedOption1) {
                                        emptyMinSelectsIndex = h;
                                        break;
                                    }
                                }

                                expandableListView.collapseGroup(expandedGroupPosition);

                                expandableListView.expandGroup(emptyMinSelectsIndex);

                                enableDisabledAddRemoveButton(emptyMinSelectsIndex);
                            }
                        }

                        // Refreshes the rows and recomputes whether add-to-order and the add-more
                        // footer may be used.
                        mixAndMatchAdapter.notifyDataSetChanged();
                        areAllGroupsSelected(addMoreItems, reqOptionList);
                    } else {


                        // At least one shown group is optional here. When groups follow the
                        // expanded one, each later group's choice is shifted up one place, leaving
                        // the last group empty, and that last group is taken off the screen. For
                        // example, with A, B and C shown and B open, C's choice moves into B and C
                        // is removed.
                        if (expandedGroupPositionOptional < groupCount) {
                            int groupNumUpdated = expandedGroupPositionOptional;
                            for (int g = expandedGroupPositionOptional; g < reqOptionList.size(); g++) {
                                groupNumUpdated = g;
                                updateOptionGroup(groupNumUpdated);
                            }

                            // In the edit flow the group is removed by object, because
                            // reqOptionList holds only the checked groups and its positions need
                            // not match optionList. In the other flow the same position is used in
                            // both lists.
                            if (isEditItemForOLO) {
                                if (groupNumUpdated < reqOptionList.size()) {
                                    OptionGroup expandedgroup = reqOptionList.get(groupNumUpdated);
                                    reqOptionList.remove(expandedgroup);
                                    // Removing the group and adding it again moves it to the end of
                                    // optionList, so the add-more footer offers the other hidden
                                    // groups before this one again.
                                    optionList.remove(expandedgroup);
                                    optionList.add(expandedgroup);
                                }
                            } else {
                                if (groupNumUpdated < optionList.size()) {
                                    OptionGroup expandedgroup = optionList.get(groupNumUpdated);
                                    reqOptionList.remove(expandedgroup);
                                    optionList.remove(groupNumUpdated);
                                    optionList.add(expandedgroup);
                                }
                            }

                            // Drops the group from the selected count, disables the buttons and
                            // rebuilds the adapter over the shortened list.
                            removeParentOptionsForOptionalFields(groupNumUpdated);

                        } else {
                            // The expanded group is the last one shown. It is cleared along with
                            // its sub-options and then taken off the screen.
                            for (Option option : parentGroup.getOptions()) {

                                option.setSelected(false);
                                if (option.getModifiers() != null && !option.getModifiers().isEmpty()) {
                                    final List<OptionGroup> subGroupList = option.getModifiers();
                                    for (OptionGroup subOptionGroup : subGroupList) {
                                        if (subOptionGroup.getOptions() != null && !subOptionGroup.getOptions().isEmpty()) {
                                            for (Option subOption : subOptionGroup.getOptions()) {
                                                if (subOption.isSelected()) {
                                                    subOption.setSelected(false);
                                                    mixAndMatchAdapter.selectedModifiersMap.remove(expandedGroupPosition);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            mixAndMatchAdapter.selectedPositionsMap.remove(expandedGroupPosition);

                            removeParentOptionsForOptionalFields(expandedGroupPosition);


                            if (isEditItemForOLO){
                                if (expandedGroupPosition < reqOptionList.size()) {
                                    OptionGroup expandedgroup = reqOptionList.get(expandedGroupPosition);
                                    reqOptionList.remove(expandedgroup);
                                    optionList.remove(expandedgroup);
                                    optionList.add(expandedgroup);
                                }
                            }else {
                                if (expandedGroupPosition < optionList.size()) {
                                    OptionGroup expandedgroup = optionList.get(expandedGroupPosition);
                                    reqOptionList.remove(expandedgroup);
                                    optionList.remove(expandedGroupPosition);
                                    optionList.add(expandedgroup);
                                }
                            }

                            // Keys above the removed position slide down by one, so each entry
                            // still points at the group now sitting at that index. For example,
                            // keys {0, 2, 3} after removing position 1 become {0, 1, 2}.
                            for (Map.Entry<Integer, Integer> entry : mixAndMatchAdapter.selectedPositionsMap.entrySet()) {
                                int key = entry.getKey();
                                Integer value = entry.getValue();

                                // Adjust key based on removed index
                                if (key > expandedGroupPosition) {
                                    selectedPositionsMap1.put(key - 1, value);
                                } else {
                                    selectedPositionsMap1.put(key, value);
                                }
                            }

                            for (Map.Entry<Integer, List<Integer>> entry : mixAndMatchAdapter.selectedModifiersMap.entrySet()) {
                                int key = entry.getKey();
                                List<Integer> value = entry.getValue();

                                if (key > expandedGroupPosition) {
                                    selectedModifiersMap1.put(key - 1, value);
                                } else {
                                    selectedModifiersMap1.put(key, value);
                                }
                            }

                            // The maps are cleared and refilled in place rather than replaced, so
                            // every holder of the same map object sees the shifted keys.
                            mixAndMatchAdapter.selectedModifiersMap.clear();
                            mixAndMatchAdapter.selectedModifiersMap.putAll(selectedModifiersMap1);
                            mixAndMatchAdapter.selectedPositionsMap.clear();
                            mixAndMatchAdapter.selectedPositionsMap.putAll(selectedPositionsMap1);
                        }
                        if (perseverList2.size() >= reqOptionList.size()) {

                            // Expand the last group if it has no selection, otherwise collapse it
                            int lastGroupPosition = -1;
                            boolean lastGroupSelected = false;
                            // The flag is reset for every group, so after the loop it describes
                            // only the last shown group, and lastGroupPosition is that group's
                            // index.
                            for (OptionGroup entry : reqOptionList) {
                                lastGroupPosition++;
                                lastGroupSelected = false;
                                final List<Option> subList = entry.getOptions();

                                for (Option subOption : subList) {
                                    if (subOption.isSelected()) {
                                        lastGroupSelected = true;
                                        break;
                                    }
                                }
                            }
                            if (!lastGroupSelected) {
                                expandableListView.expandGroup(lastGroupPosition);
                                li_optionbutton.setVisibility(View.VISIBLE);
                            } else {
                                expandableListView.collapseGroup(lastGroupPosition);
                                enableDisabledAddRemoveButton(lastGroupPosition);
                                li_optionbutton.setVisibility(View.GONE);
                            }

                        } else {
                            // Not every remaining group is mandatory. The position just vacated is
                            // collapsed, and the buttons reflect whatever group now sits there.
                            expandableListView.collapseGroup(expandedGroupPosition);
                            enableDisabledAddRemoveButton(expandedGroupPosition);
                            li_optionbutton.setVisibility(View.GONE);
                        }
                        // All groups are on screen again only if nothing is left parked in
                        // optionList.
                        addMoreItems = reqOptionList.size() == optionList.size();
                    }
                } else {
                    // With no group open, only the activity-side map is cleared; the adapter's
                    // maps stay as they are.
                    selectedPositionsMap.clear();
                }
            }
        });
        // Confirms the expanded group and moves on. The group is collapsed, and the next one is
        // opened only when it needs a selection (MinSelects neither empty nor "0") and has none
        // yet. The two branches of the label test run the same steps. Afterwards the add-more
        // footer is shown only when every shown group is complete and optionList still has groups
        // that are not shown.
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    int groupCount = expandableListView.getExpandableListAdapter().getGroupCount();
                    int expandedGroupPosition = -1; // Use a flag to track if a group is expanded

                    for (int i = 0; i < groupCount; i++) {
                        if (expandableListView.isGroupExpanded(i)) { // Check if the group is expanded
                            expandedGroupPosition = i;
                            break;
                        }
                    }

                    // Compares against the literal "Add". The label itself is set by
                    // enableDisabledAddRemoveButton from BasketKeys texts.
                    if (btn_add.getText().toString().equalsIgnoreCase("Add")) {
                        if (expandedGroupPosition != -1) {
                            expandableListView.collapseGroup(expandedGroupPosition); // Collapse the expanded group

                            int nextPosition = expandedGroupPosition + 1;
                            if (nextPosition < groupCount) {
                                OptionGroup optionGroup = reqOptionList.get(nextPosition); // Get the next group

                                // Empty or "0" MinSelects marks an optional group. An optional
                                // next group is not opened automatically, so the user has to tap
                                // it.
                                if (!(TextUtils.isEmpty(optionGroup.getMinSelects()) || optionGroup.getMinSelects().equalsIgnoreCase("0"))) { // Check if the MinSelects is greater than 0
                                    // Check if any option in the next group is selected
                                    boolean hasSelectedOption = false; // Flag to check if any option is selected
                                    for (Option option : reqOptionList.get(nextPosition).getOptions()) {
                                        if (option.isSelected()) {
                                            hasSelectedOption = true; // Found a selected option
                                            break; // No need to check further options
                                        }
                                    }

                                    // Only an empty mandatory group is opened and scrolled to. A
                                    // group that already has a choice stays closed and the option
                                    // buttons are hidden.
                                    if (!hasSelectedOption) { // If no options in the next group are selected
                                        expandableListView.expandGroup(nextPosition); // Expand the next group
                                        expandableListView.smoothScrollToPosition(nextPosition); // Scroll to it
                                        li_optionbutton.setVisibility(View.VISIBLE); // Show some UI changes

                                        enableDisabledAddRemoveButton(nextPosition);
                                    }

                                    else {
                                        li_optionbutton.setVisibility(View.GONE); // Hide UI changes
                                    }
                                } else {
                                    expandableListView.collapseGroup(expandedGroupPosition); // Optionally collapse the group
                                }
                            } else {
                                li_optionbutton.setVisibility(View.GONE); // Handle case where there are no more groups
                            }
                        } else {

                            li_optionbutton.setVisibility(View.GONE); // Hide UI changes if no group is expanded
                        }
                    } else {
                        if (expandedGroupPosition != -1) { // Ensure an expanded group exists
                            expandableListView.collapseGroup(expandedGroupPosition); // Collapse the current group

                            int nextPosition = expandedGroupPosition + 1; // Calculate the next group
                            if (nextPosition < groupCount) {
                                OptionGroup optionGroup = reqOptionList.get(nextPosition); // Get the next group

                                // Check if the MinSelects is greater than 0
                                if (!(TextUtils.isEmpty(optionGroup.getMinSelects()) || optionGroup.getMinSelects().equalsIgnoreCase("0"))) {
                                    boolean hasSelectedOption = false; // To track if any option is selected
                                    for (Option option : optionGroup.getOptions()) { // Iterate through options
                                        if (option.isSelected()) {
                                            hasSelectedOption = true; // Found a selected option
                                            break;
                                        }
                                    }

                                    if (!hasSelectedOption) { // If no options are selected, expand the next group
                                        expandableListView.expandGroup(nextPosition); // Expand the next group
                                        expandableListView.smoothScrollToPosition(nextPosition); // Scroll to it
                                        li_optionbutton.setVisibility(View.VISIBLE); // Show some UI changes

                                        enableDisabledAddRemoveButton(nextPosition);
                                    }
                                    else {
                                        li_optionbutton.setVisibility(View.GONE); // Hide some UI changes
                                    }
                                } else {
                                    expandableListView.collapseGroup(expandedGroupPosition); // Collapse if no MinSelects
                                }
                            } else {
                                li_optionbutton.setVisibility(View.GONE); // Handle case where there are no more groups
                            }
                        } else {
                            // If no group is expanded
                            li_optionbutton.setVisibility(View.GONE); // Hide UI changes
                        }
                    }

                    // The footer rule: both completeness checks must pass and some groups must
                    // still be hidden. areAllGroupsSelectedforCount also updates the add-to-order
                    // button as a side effect.
                    if (areAllGroupsSelectedforCount(reqOptionList)) {
                        if (isAllGroupsSelected(reqOptionList)) {
                            if (reqOptionList.size() != optionList.size()) {
                                li_addmoreitems.setVisibility(View.VISIBLE);

                            } else {
                                li_addmoreitems.setVisibility(View.GONE);
                            }
                        } else {
                            li_addmoreitems.setVisibility(View.GONE);
                        }
                    } else {
                        li_addmoreitems.setVisibility(View.GONE);
                    }
            }
        });
    }

    /**
     * Moves one group's choice up one position. The selected option of group groupNum is matched
     * by name in group groupNum-1 and selected there, its selected sub-options are matched by name
     * too, and it is cleared in groupNum; the adapter's maps are updated to match. If groupNum has
     * nothing selected, the previous group is cleared and removeParentOptions runs for it. The
     * previous index is read from reqOptionList, so groupNum must be at least 1.
     */
    private void updateOptionGroup(int groupNum) {
        if (groupNum >= 0 && groupNum < reqOptionList.size()) {
            int defaulSelectedValue = groupNum - 1;

            OptionGroup optionGroup = reqOptionList.get(groupNum);
            OptionGroup optionGroup1 = reqOptionList.get(defaulSelectedValue);
            List<Option> optionList = optionGroup.getOptions();
            List<Option> optionList1 = optionGroup1.getOptions();

            List<Integer> selectedPositions = new ArrayList<>();
            boolean matchFound = false;

            // The loop stops at the first selected option. Reaching the last option while it is
            // unselected therefore means the group has no choice at all.
            for (int i = 0; i < optionList.size(); i++) {
                Option option = optionList.get(i);
                if (i+1 == optionList.size() && !option.isSelected())
                {
                    // The group has no choice, so the previous group is wiped as well: options,
                    // sub-options and both map entries.
                    for (int opt = 0; opt < optionList1.size(); opt++) {
                        Option option1 = optionList1.get(opt);

                        if (option1.isSelected()) {
                            option1.setSelected(false);
                            mixAndMatchAdapter.selectedPositionsMap.remove(defaulSelectedValue);
                        }

                        if (option1.getModifiers() != null && !option1.getModifiers().isEmpty()) {
                            final List<OptionGroup> subGroupList = option1.getModifiers();
                            for (OptionGroup subOptionGroup : subGroupList) {
                                if (subOptionGroup.getOptions() != null && !subOptionGroup.getOptions().isEmpty()) {
                                    for (Option subOption : subOptionGroup.getOptions()) {
                                        if (subOption.isSelected()) {
                                            subOption.setSelected(false);
                                            mixAndMatchAdapter.selectedModifiersMap.remove(defaulSelectedValue);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    removeParentOptions(defaulSelectedValue);
                }
                else {

                    if (option.isSelected()) {
                        mixAndMatchAdapter.selectedPositionsMap.remove(groupNum);
                        // Each option of the previous group is deselected as it is visited, so the
                        // name match below leaves at most one option selected. Entries before the
                        // match are already cleared by the time it is reached.
                        for (int opt1 = 0; opt1 < optionList1.size(); opt1++) {
                            Option option1 = optionList1.get(opt1);
                            if (option1.isSelected()) {
                                option1.setSelected(false);
                            }
                            // For example, if group 2 has "Rice" selected and group 1 lists "Rice"
                            // at index 3, then group 1 selects index 3, its map entry becomes 3,
                            // and "Rice" is cleared in group 2.
                            if (option.getName().equals(option1.getName())) {
                                option.setSelected(false);
                                if (!option1.isSelected()) {
                                    optionGroup1.setSelectedOptionDescription(option1.getName());
                                    option1.setSelected(true); // Select this suboption
                                    mixAndMatchAdapter.selectedPositionsMap.put(defaulSelectedValue, opt1); // Store selected option position
                                }


                                if (option.getModifiers() != null && !option.getModifiers().isEmpty()) {
                                    List<OptionGroup> subGroupList = option.getModifiers();

                                    for (OptionGroup subOptionGroup : subGroupList) {
                                        for (int sOpt = 0; sOpt < subOptionGroup.getOptions().size(); sOpt++) {
                                            Option subOption = subOptionGroup.getOptions().get(sOpt);
                                            if (subOption.isSelected()) {
                                                subOption.setSelected(false);
                                                // The sub-option entry of the source group is
                                                // dropped because its choice is being moved to the
                                                // previous group.
                                                mixAndMatchAdapter.selectedModifiersMap.remove(groupNum);

                                                for (OptionGroup subOptionGroup1 : option1.getModifiers())
                                                {
                                                    for (int sOpt1 = 0; sOpt1 < subOptionGroup1.getOptions().size(); sOpt1++)
                                                    {
                                                        Option subOption1 = subOptionGroup1.getOptions().get(sOpt1);
                                                        if (subOption1.isSelected())
                                                        {
                                                            subOption1.setSelected(false);
                                                        }
                                                        // Sub-options are matched by name, and only the
                                                        // first match is taken. Its index in its own
                                                        // sub-group is recorded for the previous group.
                                                        if (subOption.getName().equals(subOption1.getName()) && !subOption1.isSelected())
                                                        {
                                                            subOption1.setSelected(true); // Select this suboption
                                                            // The group header text becomes the option name plus
                                                            // separator plus the sub-option name.
                                                            optionGroup1.setSelectedOptionDescription(option1.getName() + logging.StringTable.descriptionSeparator() + subOption1.getName());
                                                            selectedPositions.add(sOpt1); // Add index of selected suboption

                                                            matchFound = true;
                                                        }
                                                        if (matchFound) {
                                                            break;
                                                        }
                                                    }
                                                }

                                            }
                                        }
                                        if (matchFound) {
                                            break;
                                        }
                                    }
                                    // Stored even when no sub-option matched, in which case the
                                    // previous group's list is empty.
                                    mixAndMatchAdapter.selectedModifiersMap.put(defaulSelectedValue, selectedPositions);
                                }
                            }
                        }


                        // Only the first selected option of the group is moved.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Removes groupPosition from the selected-group count, greys out and disables both buttons,
     * and rebuilds the adapter over reqOptionList. The rebuild is needed when the list of shown
     * groups changes, because the new adapter takes the group list as a constructor argument.
     */
    public void removeParentOptionsForOptionalFields(int groupPosition)
    {
        deselectOption(groupPosition);
        saveTotalListIDandGroupSelectedCount(reqOptionList);


        btn_add.setTextColor(ContextCompat.getColor(this, R.color.white));
        btn_add.setBackground(getDrawable(R.drawable.mix_and_match_disable_addtoorder));
        btn_add.setEnabled(false);
        // Event type 8 is AccessibilityEvent.TYPE_VIEW_FOCUSED, so the screen reader moves to the
        // button and reads its new label.
        btn_add.sendAccessibilityEvent(8);
        btn_add.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        AppUtil.setADALabelWithRoleAndHeading(btn_add, btn_add.getText().toString()+" Disabled", "", false);

        btn_remove.setTextColor(ContextCompat.getColor(this, R.color.white));
        btn_remove.setBackground(getDrawable(R.drawable.mix_and_match_disable_addtoorder));
        btn_remove.setEnabled(false);
        btn_remove.sendAccessibilityEvent(8);
        btn_remove.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        AppUtil.setADALabelWithRoleAndHeading(btn_remove, btn_remove.getText().toString()+" Disabled", "", false);

        // The arguments are evaluated before the field is overwritten. The new adapter therefore
        // takes over the selection maps of the adapter it replaces.
        mixAndMatchAdapter = new MixAndMatchAdapter(this,
                reqOptionList, addMoreItems,
                mixAndMatchAdapter.selectedPositionsMap, li_addmoreitems,
                li_addtoorder, mixAndMatchAdapter.selectedModifiersMap, this);
        expandableListView.setAdapter(mixAndMatchAdapter);
        mixAndMatchAdapter.notifyDataSetInvalidated();
    }

    /**
     * Same count and button reset as removeParentOptionsForOptionalFields. It keeps the current
     * adapter and only refreshes it, which is enough when the list of shown groups is unchanged.
     */
    public void removeParentOptions(int groupPosition)
    {
        deselectOption(groupPosition);
        saveTotalListIDandGroupSelectedCount(reqOptionList);

        btn_add.setTextColor(ContextCompat.getColor(this, R.color.white));
        btn_add.setBackground(getDrawable(R.drawable.mix_and_match_disable_addtoorder));
        btn_add.setEnabled(false);
        btn_add.sendAccessibilityEvent(8);
        btn_add.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        AppUtil.setADALabelWithRoleAndHeading(btn_add, btn_add.getText().toString()+ AppStringKeys.disabledSuffix(), "", false);

        btn_remove.setTextColor(ContextCompat.getColor(this, R.color.white));
        btn_remove.setBackground(getDrawable(R.drawable.mix_and_match_disable_addtoorder));
        btn_remove.setEnabled(false);
        btn_remove.sendAccessibilityEvent(8);
        btn_remove.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        AppUtil.setADALabelWithRoleAndHeading(btn_remove, btn_remove.getText().toString()+ AppStringKeys.disabledSuffix(), "", false);
        mixAndMatchAdapter.notifyDataSetChanged();
    }

    /**
     * With a selected option in the group, sets the "selected" Add label and enables both buttons.
     * Otherwise it clears every option flag in the group, refreshes the list, restores the default
     * label and disables both buttons. Positions outside reqOptionList, including -1, change
     * nothing.
     */
    public void enableDisabledAddRemoveButton(int groupPosition) {

        if (groupPosition >= 0 && groupPosition < reqOptionList.size()) {
            OptionGroup optionGroup = reqOptionList.get(groupPosition); // Fetch the expanded group
            boolean hasSelectedOption = false;

            // Check if any option in the expanded group is selected
            for (Option option : optionGroup.getOptions()) {
                if (option.isSelected()) {
                    hasSelectedOption = true;
                    break; // Exit loop if an option is selected
                }
            }

            if (hasSelectedOption) {

                    btn_add.setText(BasketKeys.addButtonSelectedText());

                btn_add.setTextColor(ContextCompat.getColor(this, R.color.white));
                btn_add.setBackground(getDrawable(R.drawable.mix_and_match_selected_bg_buttons));
                btn_add.setEnabled(true);

                btn_remove.setTextColor(ContextCompat.getColor(this, R.color.white));
                btn_remove.setBackground(getDrawable(R.drawable.mix_and_match_hightlight_remove_button));
                btn_remove.setEnabled(true);

            } else {
                // If no options are selected, disable default actions
                for (Option options : optionGroup.getOptions()) {
                    options.setSelected(false);
                }


                // The refresh happens only when the list's adapter is a BaseExpandableListAdapter,
                // because notifyDataSetChanged is declared on that class.
                if (expandableListView.getExpandableListAdapter() instanceof BaseExpandableListAdapter) {
                    ((BaseExpandableListAdapter) expandableListView.getExpandableListAdapter()).notifyDataSetChanged();
                }



                btn_add.setText(BasketKeys.addButtonDefaultText());

                btn_add.setTextColor(ContextCompat.getColor(this, R.color.white));
                btn_add.setBackground(getDrawable(R.drawable.mix_and_match_disable_addtoorder));
                btn_add.setEnabled(false);

                btn_remove.setTextColor(ContextCompat.getColor(this, R.color.white));
                btn_remove.setBackground(getDrawable(R.drawable.mix_and_match_disable_addtoorder));
                btn_remove.setEnabled(false);

            }
        }
    }



        /**
         * Makes the title, the header views and the footer disclaimers focusable with spoken
         * labels so a screen reader stops on each. Labels are built from the current texts, which
         * is why onCreate calls this after functionality() has filled them.
         */
        private void setADALabels() {
        AppUtil.setADALabelWithRoleAndHeading(slideMenuTitleTextView, slideMenuTitleTextView.getText().toString(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(slideMenuImageView, getResources().getString(R.string.double_tab_to) + " return to Menu Screen", "", false);
        AppUtil.setADALabelWithRoleAndHeading(slideMenuspoonImageView, getResources().getString(R.string.double_tap_to_ok_to_order_menu_ada), "", false);

        menuImageView.setFocusable(true);
        menuImageView.setFocusableInTouchMode(true);
        menuImageView.sendAccessibilityEvent(8);
        menuImageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        AppUtil.setADALabelWithRoleAndHeading(menuImageView, getResources().getString(R.string.ada_for_menu_imagery), "", false);

        descriptionTextView.setFocusable(true);
        descriptionTextView.setFocusableInTouchMode(true);
        descriptionTextView.sendAccessibilityEvent(8);
        descriptionTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        AppUtil.setADALabelWithRoleAndHeading(descriptionTextView, descriptionTextView.getText().toString(), "", false);

            AppUtil.setADALabelWithRoleAndHeading(li_addmoreitems, "Double Tap to "+tv_addmoreitems.getText().toString(), "", false);

        disclaimerHeaderText1.setFocusable(true);
        disclaimerHeaderText1.setFocusableInTouchMode(true);
        disclaimerHeaderText1.sendAccessibilityEvent(8);
        disclaimerHeaderText1.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        AppUtil.setADALabelWithRoleAndHeading(disclaimerHeaderText1, disclaimerHeaderText1.getText().toString(), "", false);

        disclaimerDescText1.setFocusable(true);
        disclaimerDescText1.setFocusableInTouchMode(true);
        disclaimerDescText1.sendAccessibilityEvent(8);
        disclaimerDescText1.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        AppUtil.setADALabelWithRoleAndHeading(disclaimerDescText1, disclaimerDescText1.getText().toString(), "", false);

        disclaimerDescText2.setFocusable(true);
        disclaimerDescText2.setFocusableInTouchMode(true);
        disclaimerDescText2.sendAccessibilityEvent(8);
        disclaimerDescText2.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        AppUtil.setADALabelWithRoleAndHeading(disclaimerDescText2, disclaimerDescText2.getText().toString(), "", false);

    }

    /**
     * Computes the add-to-order outcome and leaves it in ModifierStatusManager for the observer in
     * getSelectedModifierDatas. isValidForMandatoryFields runs first because it refreshes
     * reqOptionList from the adapter, and getMinSelectCounts then reads that list. Option ids and
     * the product id are filled only when validation passes, so an invalid pass stores empty
     * strings.
     */
    private void initModifierCalculation() {

        boolean isValid = false;
        String productid = "";
        String modifierOptions = "";
        OptionGroup minSelelctGroup = null;
        OptionGroup maxSelectGroup = null;
        isValid = isValidForMandatoryFields();
        minSelelctGroup = getMinSelectCounts(reqOptionList);
        if (isValid) {
            List<OptionGroup> updatedOptionGroupList = reqOptionList;
            if (updatedOptionGroupList != null && !updatedOptionGroupList.isEmpty()) {
                modifierOptions = getSelectedOptionIds(updatedOptionGroupList);
                productid = getProductId();
            } else {
                // Handle the case where updatedOptionGroupList is null or empty
                Log.e("ModifierCalculation", "UpdatedOptionList is null or empty!");
            }
        }
        ModifierStatusManager.getInstance().setMaxSelection(maxSelectGroup);
        ModifierStatusManager.getInstance().setMiniSelection(minSelelctGroup);
        ModifierStatusManager.getInstance().setOptions(modifierOptions);
        ModifierStatusManager.getInstance().setProductID(productid);
        ModifierStatusManager.getInstance().setValid(isValid);
    }
    /**
     * Runs initModifierCalculation inside a Completable so onSubscribe can show the loader before
     * the work starts. subscribeOn and observeOn both use the main thread, so everything stays on
     * the UI thread. onComplete checks the minimum shortfall first, then the maximum, and only
     * then adds the item; an exception from the calculation goes to onError, which just closes the
     * loader.
     */
    private void getSelectedModifierDatas() {

        new Completable() {
            @Override
            protected void subscribeActual(CompletableObserver completableObserver) {
                try {
                    initModifierCalculation();
                    completableObserver.onComplete();
                } catch (Exception ex) {
                    completableObserver.onError(ex);
                }
            }
        }.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable disposable) {
                Log.e("getSelectedModifier", "AdditemQuantityScreen_onSubscribe");
                createProgressDialog();
            }

            @Override
            public void onComplete() {
                Log.e("getSelectedModifier", "AdditemQuantityScreen_onComplete");
                OptionGroup miniSelection = ModifierStatusManager.getInstance().getMiniSelection();
                OptionGroup maxSelection = ModifierStatusManager.getInstance().getMaxSelection();
                boolean isValid = ModifierStatusManager.getInstance().isValid();
                String selectedOptions = ModifierStatusManager.getInstance().getOptions();
                String productId = ModifierStatusManager.getInstance().getProductID();
                // A valid result with no failing group is the only path that leaves the loader up.
                // addProductToBasket starts a request, and its reply dismisses the loader.
                if (miniSelection == null) {
                    if (maxSelection == null) {
                        if (isValid) {
                            addProductToBasket(productId,selectedOptions);
                        } else {
                            dismissProgressDialog();
                        }
                    } else {
                        dismissProgressDialog();
                        StringBuilder displayMessage = new StringBuilder();
                        displayMessage.append("Please select between ");
                        // minSelects falls back to "1" when the group has none. For example, an
                        // empty MinSelects and MaxSelects 3 give "Please select between 1 and 3
                        // options for" followed by the description.
                        String minSelects = "1";
                        if (!TextUtils.isEmpty(maxSelection.getMinSelects())) {
                            minSelects = maxSelection.getMinSelects();
                        }
                        displayMessage.append(minSelects);
                        displayMessage.append(" and ").append(maxSelection.getMaxSelects())
                                .append(" options for ").append(maxSelection.getDescription());
                        // "Oops" goes into the dialog's hidden title view. The message and the
                        // "Ok" label are what the user sees.
                        showSingleButtonAlertDialog(null, "", "Oops", displayMessage.toString(),
                                "Ok", null);
                    }
                } else {
                    dismissProgressDialog();
                    StringBuilder displayMessage = new StringBuilder();
                    // The description is lower-cased and stripped of colons. For example, "Choose
                    // a Side:" becomes "Please choose a side."
                    displayMessage.append("Please ")
                            .append(miniSelection.getDescription().toLowerCase().replaceAll(":", ""))
                            .append(".");
                    showSingleButtonAlertDialog(null, "", "Oops", displayMessage.toString(),
                            "Ok", null);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("getSelectedModifier", "AdditemQuantityScreen_onError");
                dismissProgressDialog();
            }
        });
    }

    /**
     * Builds the request body once, with quantity fixed at 1, the stored special instruction and
     * an empty recipient and custom-field list. It then sends it one of three ways: an update of
     * the existing basket line in either edit flow, an add to the saved basket, or a basket
     * creation first, after which createBasketResponse adds the same body.
     */
    private void addProductToBasket(String productId, String options) {
        createProgressDialog();
        isAddItemServiceRunning = true;
        jsonObjectOLO = new JSONObject();
        try {
            jsonObjectOLO.put(PRODUCT_ID, productId);
            jsonObjectOLO.put(QUANTITY, 1);
            jsonObjectOLO.put(OPTIONS, options);
            jsonObjectOLO.put(SPECIAL_INSTRUCTIONS, getSpecialInstruction());
            jsonObjectOLO.put(RECIPIENT, "");
            jsonObjectOLO.put(CHOICE_CUSTOM_FIELDS, new JSONArray());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(isEditItemForOLO || isEditItemForOLOReset) {
            createProgressDialog();
            // In the reset flow no edit id arrives under EDIT_PRODUCT_ID, so the id passed as
            // editProductIdForReset is used.
            if(editProductID == null){
                editProductID = editProductIdForReset;
            }
            apiService.makeUpdateBasketRequest(getBasketId(),editProductID, jsonObjectOLO);
        }else {
            if (isBasketIdAvailable()) {
                createProgressDialog();
                ApiProvider.getInstance();
                // The provider is switched to OLO before the call, and addProductResponse later
                // branches on the same provider setting.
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
     * Clears the stored may-we-suggest store and makes sure the provider is OLO rather than MM
     * before asking for a new basket. The reply arrives under the create-basket service code and
     * goes to createBasketResponse.
     */
    public void makeCreateBasketID(String id) {
        myPref.setStringValue("mayWeSuggestEnabledStore", "");
        createProgressDialog();
        ApiProvider.getInstance();
        if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.MM){
            ApiProvider.getInstance();
            ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
        }
        apiService.makeCreateBasketRequest(ApiBase.APP_API_KEY, id, Utils.getAuthToken(this));
    }

    /**
     * Getters backed by the shared preferences object read in onCreate. Keys that were never
     * written give whatever the preferences manager returns for a missing value.
     */
    public String getName() {
        return myPref.getStringValue(AppStringKeys.nameKey());
    }

    public String getPrice() {
        return myPref.getStringValue(ITEM_PRICE);

    }

    public String getQuantity() {
        return myPref.getStringValue(QUANTITY);

    }

    public String getSpecialInstruction() {
        return myPref.getStringValue(AppStringKeys.specialInstructionKey());
    }


    /**
     * Sets the add-to-order label: the plain text for 0, otherwise the count prefix followed by
     * the number. For example, 2 shows the prefix followed by "2".
     */
    public void updateSelectedItemsCount(int selectedCount1) {

        int selectedCount = selectedCount1;
        getTotalMinSelectCount(optionList);


        if (selectedCount == 0) {
            tv_addtoorder.setText(AppStringKeys.addToOrderText());
        } else {
            tv_addtoorder.setText(StringTable.addToOrderCountPrefix() + selectedCount1);
        }
    }

    /**
     * Finds the title, list and button views and inflates the header and footer, loads the
     * restaurant and every intent flag, requests the menu in the edit and reset flows, and
     * installs the add-more, expand, collapse and group-click listeners. The header and footer are
     * inflated without a parent and are attached to the list later, by functionality() or
     * loadModifierFromManager.
     */
    private void setInitializeViews() {
        CustomDialogManager.initCustomDailog(this);
        imageLoader = RequestManager.getInstance(this).getImageLoader();
        optionList = new ArrayList<>();
        optionList1 = new ArrayList<>();
        updatedOptionList = new ArrayList<>();
        updatedOptionList1 = new ArrayList<>();
        selectedIds = new ArrayList<>();
        slideMenuLayout = findViewById(R.id.slideMenuLayout);
        slideMenuImageView = findViewById(R.id.slideMenuImageView);
        slideMenuTitleTextView = findViewById(R.id.slideMenuTitleTextView);
        slideMenuspoonImageView = (ImageView) findViewById(R.id.slideMenuspoonImageView);

        headerView = LayoutInflater.from(this).inflate(R.layout.mix_and_match_header_item, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.mix_and_match_footer_item, null);

        menuImageBackgroundLinearLayout = headerView.findViewById(R.id.menuImageBackgroundLinearLayout);
        menuImageView = headerView.findViewById(R.id.menuImageView);
        itemPriceTextView = (TextView) headerView.findViewById(R.id.itemPriceTextView);
        itemHintTextView = (TextView) headerView.findViewById(R.id.itemHintTextView);
        descriptionTextView = headerView.findViewById(R.id.descriptionTextView);
        priceAndCaloriesTextView = headerView.findViewById(R.id.priceAndCaloriesTextView);
        li_addmoreitems = (LinearLayout) footerView.findViewById(R.id.li_addmoreitems);
        footerSpacer = footerView.findViewById(R.id.footerSpacer);
        linearLayoutdisclaimer1 = footerView.findViewById(R.id.desclaimerLayout1);
        disclaimerHeaderText1 = footerView.findViewById(R.id.disclaimerHeaderText1);
        disclaimerDescText1 = (TextView) footerView.findViewById(R.id.disclaimerDescText1);
        disclaimerDescText2 = (TextView) footerView.findViewById(R.id.disclaimerDescText2);
        tv_addmoreitems = (TextView) footerView.findViewById(R.id.tv_addmoreitems);

        expandableListView = findViewById(R.id.expandableListView);
        li_addtoorder = findViewById(R.id.li_addtoorder);
        tv_addtoorder = (TextView) findViewById(R.id.tv_addtoorder);
        btn_add = findViewById(R.id.btn_add);
        btn_remove = (Button) findViewById(R.id.btn_remove);
        li_optionbutton = (LinearLayout) findViewById(R.id.li_optionbutton);

        // Can be null when no restaurant is saved. Later calls such as restaurant.getId() in the
        // edit, reset and basket paths need it to be present.
        restaurant = getRestaurantObject();
        if (restaurant != null) {
            nameHint = restaurant.getProductRecipientNameLabel();
            if (!TextUtils.isEmpty(nameHint)) {
                nameHint = getString(R.string.add_item_recipient_name_hint_text);
            }

            specialInsMaxLenght = restaurant.getSpecialInstructionsMaxLength();

            // Null Boolean values from the restaurant count as false.
            isCaloriesEnabled = (restaurant.getShowCalories() != null) ? restaurant.getShowCalories() : false;
            isItemNameEnabled = (restaurant.getSupportsProductRecipientNames() != null) ? restaurant.getSupportsProductRecipientNames() : false;
            isSpecialInsEnabled = (restaurant.getSupportsSpecialInstructions() != null) ? restaurant.getSupportsSpecialInstructions() : false;

        }

        if (getIntent() != null) {
            isEditItem = getIntent().getBooleanExtra("isEditItem", false);
            itemNumberToDelete = getIntent().getIntExtra("itemPositiontoDelete", 0);
            isFromMayWesuggest = getIntent().getBooleanExtra("isFromMayWesuggest", false);
            isEditItemForOLO = getIntent().getBooleanExtra("isEditItemForOLO", false);
            isresetitemOLO = getIntent().getBooleanExtra("resetitem", false);
            // Static copies read from the same extras as isEditItemForOLO and editProductID.
            isEditItemForOLOsub = getIntent().getBooleanExtra("isEditItemForOLO", false);
            isEditItemForOLOReset = getIntent().getBooleanExtra("isEditItemForOLOReset", false);
            productQuantity = getIntent().getStringExtra(PRODUCT_QUANTITY);
            editProductID = getIntent().getStringExtra(EDIT_PRODUCT_ID);
            editProductIDsub = getIntent().getStringExtra(EDIT_PRODUCT_ID);
            editMenuProductId = getIntent().getStringExtra(EDIT_MENU_PRODUCT_ID);
            resetMenuProductId = getIntent().getStringExtra(RESET_MENU_PRODUCT_ID);
            editProductIdForReset = getIntent().getStringExtra("editProductIdForReset");
            Log.e("isEditItemForOLOReset","HomeScreen"+isEditItemForOLOReset);
            Log.e("editProductIdForReset","HomeScreen"+editProductIdForReset);
            //onOLO Edit Item
            int groupId = getIntent().getIntExtra(OPTIONS_GROUPS_ARG, -1);
            optionGroupsEdit = (ArrayList<OptionGroup>) LargeDataHandler.get().getLargeData(groupId);

        }

        // Both flows ask for the full menu so getMenuResponse can fill the header. Only the edit
        // flow also takes its option groups from the intent handle.
        if (isEditItemForOLO) {
            createProgressDialog();
            apiService.getMenuForRestaurant(ApiBase.APP_API_KEY, restaurant.getId());
            optionList = optionGroupsEdit;

        } else if (isresetitemOLO) {
            createProgressDialog();
            apiService.getMenuForRestaurant(ApiBase.APP_API_KEY, restaurant.getId());
        }

        minQuantityValue = getResources().getInteger(R.integer.minQuantityValue);
        maxQuantityValue = getResources().getInteger(R.integer.maxQuantityValue);

        // The store is parsed from JSON saved in preferences. It stays null when nothing is saved,
        // and is later passed along as an intent extra.
        String storeData = myPref.getStringValue(STORE_ARG);
        if (storeData != null)
            store = gson.fromJson(storeData, Store.class);

        disclaimerDescText1.setText(disclaimerDes);
        disclaimerDescText2.setText(getResources().getString(R.string.additional_service_fees_disclaimer));

        li_optionbutton.setVisibility(View.GONE);

        // Shows one more group. It appends the first group of optionList not yet on screen,
        // restores selections from the activity maps onto every shown group, rebuilds the adapter
        // with those maps and opens the new last group. contains() relies on OptionGroup.equals to
        // decide which groups are already shown.
        li_addmoreitems.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (optionList != null && !optionList.isEmpty()) {
                    addMoreItems = false;
                    for (OptionGroup group : optionList) {
                        if (!reqOptionList.contains(group)) {
                            reqOptionList.add(group);
                            break;
                        }
                    }
                    // Once every group is shown, addMoreItems is set and the footer is hidden for
                    // good.
                    if (reqOptionList.size() == optionList.size()) {
                        addMoreItems = true;
                        li_addmoreitems.setVisibility(View.GONE);

                    }
                    // Everything is collapsed first so that only the new last group ends up open.
                    for (int i = 0; i < expandableListView.getExpandableListAdapter().getGroupCount(); i++) {
                        expandableListView.collapseGroup(i);
                    }
                    for (int j = 0; j < reqOptionList.size(); j++) {
                        OptionGroup optionGroup = reqOptionList.get(j);
                        List<Integer> modifiers = new ArrayList<>();
                        // The remembered option index is written back into the option flags before
                        // they are scanned.
                        Integer selectedPosition = selectedPositionsMap.get(j);
                        if (selectedPosition != null) {
                            Option selectedOption = optionGroup.getOptions().get(selectedPosition);
                            if (selectedOption != null) {
                                selectedOption.setSelected(true);
                            }
                        }
                        for (int i = 0; i < optionGroup.getOptions().size(); i++) {
                            Option option = optionGroup.getOptions().get(i);
                            if (option.isSelected()) {
                                selectedPositionsMap.put(j, i);
                                // With no stored sub-option indexes, the indexes are read from the
                                // flags. Otherwise the stored indexes are written back into the
                                // flags.
                                if (selectedModifiersMap == null || selectedModifiersMap.isEmpty()) {
                                    if (option.getModifiers() != null) {
                                        final List<OptionGroup> subGroupList = option.getModifiers();
                                        for (OptionGroup subOptionGroup : subGroupList) {
                                            for (int sp = 0; sp < subOptionGroup.getOptions().size(); sp++) {
                                                Option subOption = subOptionGroup.getOptions().get(sp);
                                                if (subOption.isSelected()) {
                                                    modifiers.add(sp);
                                                }
                                            }
                                        }
                                    }

                                } else {
                                    List<Integer> modifierList = selectedModifiersMap.get(j);
                                    if (modifierList != null && !modifierList.isEmpty()) {
                                        modifiers.addAll(modifierList);
                                    }
                                    if (option.getModifiers() != null && modifierList != null) {
                                        final List<OptionGroup> subGroupList = option.getModifiers();
                                        for (OptionGroup subOptionGroup : subGroupList) {
                                            if (subOptionGroup != null && subOptionGroup.getOptions() != null && !subOptionGroup.getOptions().isEmpty()) {
                                                for (int sp = 0; sp < subOptionGroup.getOptions().size(); sp++) {
                                                    // Each stored index reselects the sub-option at that
                                                    // position in every sub-group of the option.
                                                    for (int j1 : modifierList) {
                                                        if (j1 == sp) {
                                                            subOptionGroup.getOptions().get(sp).setSelected(true);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        reqOptionList.set(j, optionGroup);
                    }
                    // The new adapter shares the activity's maps, so later edits through the
                    // adapter and the activity act on the same maps.
                    mixAndMatchAdapter = new MixAndMatchAdapter(MixAndMatchModifierActivity.this,
                            reqOptionList, addMoreItems,
                            selectedPositionsMap, li_addmoreitems, li_addtoorder,
                            selectedModifiersMap, MixAndMatchModifierActivity.this);
                    expandableListView.setAdapter(mixAndMatchAdapter);
                    mixAndMatchAdapter.notifyDataSetChanged();

                    if (mixAndMatchAdapter != null && mixAndMatchAdapter.getGroupCount() > 0) {
                        // The last group is the one just appended.
                        int groupPosition = mixAndMatchAdapter.getGroupCount() - 1;  // Last group
                        expandableListView.expandGroup(groupPosition);
                        expandedGroupCount = 1;
                        li_optionbutton.setVisibility(View.VISIBLE);
                    }

                    int current = reqOptionList.size();

                    enableDisabledAddRemoveButton(current);

                    li_addmoreitems.setVisibility(View.GONE);
                    // updatedOptionList is refilled with every group from optionList.
                    updatedOptionList.clear();
                    updatedOptionList.addAll(optionList);

                }

            }
        });

        // Keeps a single group open. It marks the opened group expanded, collapses and unmarks any
        // other open one, sets the buttons from the opened group's state, and then reapplies the
        // footer rule. groupPosition is used directly as an index into reqOptionList.
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

                OptionGroup optionGroup = reqOptionList.get(groupPosition);
                if (optionGroup != null) {
                    optionGroup.setExpanded(true);
                } else {
                    Log.e("ExpandableListView", "OptionGroup is null for position: " + groupPosition);
                }

                li_optionbutton.setVisibility(View.VISIBLE);

                int groupCount = expandableListView.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    if (i != groupPosition && expandableListView.isGroupExpanded(i)) {
                        expandableListView.collapseGroup(i); // Collapse the other group
                        OptionGroup optionGroup1 = reqOptionList.get(i);
                        if (optionGroup1 != null) {
                            optionGroup1.setExpanded(false);
                        }
                    }
                }
                enableDisabledAddRemoveButton(groupPosition);

                // Same footer rule as the Add button. It shows only when every shown group is
                // complete and some groups are still hidden.
                if (areAllGroupsSelectedforCount(reqOptionList)) {
                    if (isAllGroupsSelected(reqOptionList)) {
                        if (reqOptionList.size() != optionList.size()) {
                            li_addmoreitems.setVisibility(View.VISIBLE);

                        } else {
                            li_addmoreitems.setVisibility(View.GONE);
                        }
                    } else {
                        li_addmoreitems.setVisibility(View.GONE);
                    }
                } else {
                    li_addmoreitems.setVisibility(View.GONE);
                }
            }
        });
        // Hides the option buttons only when no shown group is still flagged expanded. Those flags
        // are maintained by this listener and onGroupExpand. The footer rule from onGroupExpand is
        // then reapplied.
        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                if (groupPosition >= 0 && groupPosition < reqOptionList.size()) {
                    OptionGroup optionGroup = reqOptionList.get(groupPosition);
                    if (optionGroup != null) {
                        optionGroup.setExpanded(false);
                    }
                    boolean hideOptionButton = true;
                    // Limits the scan to the smaller of the list size and the adapter's count, so
                    // a mismatch between the two cannot index past either.
                    int maxGroups = Math.min(reqOptionList.size(), expandableListView.getExpandableListAdapter().getGroupCount());
                    for (int z = 0; z < maxGroups; z++) {
                        OptionGroup optionGroupCheck = reqOptionList.get(z);
                        if (optionGroupCheck != null && optionGroupCheck.isExpanded()) {
                            hideOptionButton = false; // Keep li_optionbutton visible
                            break; // Exit the loop since we found at least one expanded group
                        }
                    }
                    if (hideOptionButton) {
                        li_optionbutton.setVisibility(View.GONE);
                    }
                    if (areAllGroupsSelectedforCount(reqOptionList)) {
                        if (isAllGroupsSelected(reqOptionList)) {
                            if (reqOptionList.size() != optionList.size()) {
                                li_addmoreitems.setVisibility(View.VISIBLE);

                            } else {
                                li_addmoreitems.setVisibility(View.GONE);
                            }
                        } else {
                            li_addmoreitems.setVisibility(View.GONE);
                        }
                    } else {
                        li_addmoreitems.setVisibility(View.GONE);
                    }
                }

                if (reqOptionList != null && !reqOptionList.isEmpty()) {

                    if (areAllGroupsSelectedforCount(reqOptionList)) {
                        if (isAllGroupsSelected(reqOptionList)) {
                            if (reqOptionList.size() != optionList.size()) {
                                li_addmoreitems.setVisibility(View.VISIBLE);

                            } else {
                                li_addmoreitems.setVisibility(View.GONE);
                            }
                        } else {
                            li_addmoreitems.setVisibility(View.GONE);
                        }
                    } else {
                        li_addmoreitems.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Returning true consumes the tap, so the group neither opens nor closes. This happens
        // while any shown group has a chosen option with sub-groups but no sub-option picked. For
        // example, with "Bowl" chosen in group 0 and no sauce picked, every header tap is ignored
        // until a sauce is chosen.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                for (int p = 0; p < reqOptionList.size(); p++) {
                    OptionGroup optionGroup = reqOptionList.get(p);

                    Integer selectedPosition = mixAndMatchAdapter.selectedPositionsMap.get(p);
                    if (selectedPosition != null) {
                        Option option = optionGroup.getOptions().get(selectedPosition);

                        if (option.getModifiers() != null && !option.getModifiers().isEmpty()) {
                            boolean hasSelectedModifier = false;

                            for (OptionGroup subOptionGroup : option.getModifiers()) {
                                for (Option subOption : subOptionGroup.getOptions()) {
                                    if (subOption.isSelected()) {
                                        hasSelectedModifier = true;
                                        break;
                                    }
                                }
                                if (hasSelectedModifier) {
                                    break;
                                }
                            }
                            if (!hasSelectedModifier) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        });

    }

    /**
     * True when every shown group has at least one selected option; false for an empty list. The
     * lastSelectedIndex field serves as the marker and is reset at the start of each call.
     */
    private boolean isAllGroupsSelected(ArrayList<OptionGroup> reqOptionList) {

        lastSelectedIndex = -1;
        boolean allselected = false;
        for (int i = 0; i < reqOptionList.size(); i++) {
            List<Option> options = reqOptionList.get(i).getOptions();
            for (int j = 0; j < options.size(); j++) {
                Option option = options.get(j);
                if (option.isSelected()) {
                    lastSelectedIndex = i;
                    break;
                }
            }
            // lastSelectedIndex stays behind i when the inner loop finds no selected option, and
            // that ends the check. For example, with groups 0 and 1 selected and group 2 not, the
            // marker is still 1 when i is 2, so the result is false.
            if (lastSelectedIndex != i) {
                allselected = false;
                return allselected;

            } else {
                allselected = true;
            }
        }
        return allselected;
    }


    /**
     * Sizes the title bar and header views from the saved screen size in pixels. Margins are 3.7%
     * of the width, the right icon is a square 8.64% of the width, the menu image is 32.5% of the
     * height and the title bar is 8.99% of the height. For example, a width of 1080 gives (int)
     * 39.96 = 39 px margins and (int) 93.31 = 93 px icons. A missing size stored as 0 gives
     * zero-sized views.
     */
    private void setDynamicValues() {
        int heightNew;
        int widthNew;
        int leftSpace, rightSpace;
        int slideMenuRightIconWidth;
        int slideMenuRightIconHeight;
        int menuImageHeight;
        int descTextTopSpace;
        int descTextLeftSpace;
        int descTextBottomSpace;

        heightNew = height;
        widthNew = width;

        leftSpace = (int) (widthNew * 0.037);
        rightSpace = (int) (widthNew * 0.037);
        slideMenuRightIconWidth = (int) (widthNew * 0.0864);
        slideMenuRightIconHeight = (int) (widthNew * 0.0864);
        menuImageHeight = (int) (heightNew * 0.325);
        descTextTopSpace = (int) (heightNew * 0.012);
        descTextLeftSpace = (int) ((widthNew * 0.037) );
        descTextBottomSpace = (int) (heightNew * 0.0149);

        // Each cast requires that view's parent in the layout to be of the named type; any other
        // parent type throws ClassCastException.
        LinearLayout.LayoutParams slideMenuLayoutParam = (LinearLayout.LayoutParams) slideMenuLayout.getLayoutParams();
        slideMenuLayoutParam.height = (int) (heightNew * 0.0899);
        slideMenuLayout.setLayoutParams(slideMenuLayoutParam);


        LinearLayout.LayoutParams slideMenuspoonImageViewParam = (LinearLayout.LayoutParams) slideMenuspoonImageView.getLayoutParams();
        slideMenuspoonImageViewParam.setMargins(leftSpace, 0, rightSpace, 0);
        slideMenuspoonImageViewParam.width = slideMenuRightIconWidth;
        slideMenuspoonImageViewParam.height = slideMenuRightIconHeight;
        slideMenuspoonImageView.setLayoutParams(slideMenuspoonImageViewParam);

        LinearLayout.LayoutParams menuImageViewParam = (LinearLayout.LayoutParams) menuImageView.getLayoutParams();
        menuImageViewParam.height = menuImageHeight;
        menuImageView.setLayoutParams(menuImageViewParam);

        LinearLayout.LayoutParams itemPriceTextViewParam = (LinearLayout.LayoutParams) itemPriceTextView.getLayoutParams();
        itemPriceTextViewParam.setMargins(leftSpace, descTextTopSpace / 2, rightSpace, descTextTopSpace / 2);
        itemPriceTextView.setLayoutParams(itemPriceTextViewParam);

        LinearLayout.LayoutParams itemHintTextViewParam = (LinearLayout.LayoutParams) itemHintTextView.getLayoutParams();
        itemHintTextViewParam.setMargins(leftSpace, descTextTopSpace, rightSpace, descTextTopSpace);
        itemHintTextView.setLayoutParams(itemHintTextViewParam);

        LinearLayout.LayoutParams descriptionTextViewParam = (LinearLayout.LayoutParams) descriptionTextView.getLayoutParams();
        // descTextLeftSpace is passed as both the left and the top margin, descTextBottomSpace as
        // the right margin, and the bottom margin is 0.
        descriptionTextViewParam.setMargins(descTextLeftSpace, descTextLeftSpace, descTextBottomSpace, 0);
        descriptionTextView.setLayoutParams(descriptionTextViewParam);

        LinearLayout.LayoutParams priceAndCaloriesTextViewParam = (LinearLayout.LayoutParams) priceAndCaloriesTextView.getLayoutParams();
        priceAndCaloriesTextViewParam.setMargins(leftSpace, descTextTopSpace, rightSpace, descTextTopSpace);
        priceAndCaloriesTextView.setLayoutParams(priceAndCaloriesTextViewParam);

        // The disclaimer block sits in a RelativeLayout, so it needs RelativeLayout params.
        RelativeLayout.LayoutParams linearLayoutdisclaimer1Param = (RelativeLayout.LayoutParams) linearLayoutdisclaimer1.getLayoutParams();
        linearLayoutdisclaimer1Param.setMargins(0, descTextTopSpace, 0, 0);
        linearLayoutdisclaimer1.setLayoutParams(linearLayoutdisclaimer1Param);

        LinearLayout.LayoutParams disclaimerHeaderText1Param = (LinearLayout.LayoutParams) disclaimerHeaderText1.getLayoutParams();
        disclaimerHeaderText1Param.setMargins(leftSpace, descTextTopSpace, rightSpace, descTextTopSpace);
        disclaimerHeaderText1.setLayoutParams(disclaimerHeaderText1Param);

        LinearLayout.LayoutParams disclaimerDescText1Param = (LinearLayout.LayoutParams) disclaimerDescText1.getLayoutParams();
        disclaimerDescText1Param.setMargins(leftSpace, 0, rightSpace, descTextTopSpace);
        disclaimerDescText1.setLayoutParams(disclaimerDescText1Param);

        LinearLayout.LayoutParams disclaimerDescText2Param = (LinearLayout.LayoutParams) disclaimerDescText2.getLayoutParams();
        disclaimerDescText2Param.setMargins(leftSpace, leftSpace, rightSpace, descTextTopSpace);
        disclaimerDescText2.setLayoutParams(disclaimerDescText2Param);

    }

    private void setOnClickListeners() {
        slideMenuImageView.setOnClickListener(this);
        slideMenuspoonImageView.setOnClickListener(this);
    }

    /**
     * The back icon calls onBackPressed. The spoon icon asks for confirmation, then opens the menu
     * screen for the saved restaurant and store and closes this one. updatedMenuVisibility hides
     * the back icon, so in practice the spoon icon is the visible route.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.slideMenuImageView) {
            onBackPressed();
        } else if (viewId == R.id.slideMenuspoonImageView) {

            String message = getResources().getString(R.string.navigationalert);
            String title = getResources().getString(R.string.confirmation);
            SingleButtoDialogListener singleButtoDialogListener = new SingleButtoDialogListener() {
                @Override
                public void onConfirmCliced(Object data, String tag) {
                    Intent intent = new Intent(MixAndMatchModifierActivity.this, MenuActivity.class);
                    intent.putExtra("storeId", restaurant.getId());
                    intent.putExtra("store", store);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onCancellCliced(Object data, String tag) {

                }
            };
            // Cancel does nothing beyond closing the dialog.
            showDoubleButtonAlertDialog(null, "", title, message, keys.StringTable.confirmButtonText(), StringTable.cancelButtonText(), singleButtoDialogListener);
        }
    }
    /**
     * Fills the header from intent extras and then builds the list. The edit flow derives
     * reqOptionList from options whose checked flag is "true"; the other flows load groups through
     * loadModifierFromManager. The description, price and calories extras are skipped in the edit
     * flow, where getMenuResponse fills them from the menu reply.
     */
    private void functionality() {
        if (getIntent() != null) {
            menuName = getIntent().getStringExtra(MENU_NAME_ARG);
            maximumPrice = getIntent().getStringExtra("maximum_price");
            itemPrice = getIntent().getStringExtra(ITEM_PRICE);
            if (itemPrice != null && !TextUtils.isEmpty(itemPrice)) {

                itemPricee = Double.parseDouble(itemPrice);
            }

            frontEndDescription = getIntent().getStringExtra(FRONT_END_DESCRIPTION);


            if (!TextUtils.isEmpty(menuName)) {

                if (menuName.contains("\t")) {
                    menuName = menuName.replace("\t", "");
                }
                // Titles longer than 25 characters switch to two lines at 20sp with no ellipsis.
                // For example, a 30-character name wraps instead of being cut.
                if (menuName.length() > 25) {
                    slideMenuTitleTextView.setEllipsize(null);
                    slideMenuTitleTextView.setSingleLine(false);
                    slideMenuTitleTextView.setMaxLines(2);
                    slideMenuTitleTextView.setTextSize(20);
                }

                slideMenuTitleTextView.setText(Utils.convertUTF8ToString(menuName));
                AppUtil.setADALabelWithRoleAndHeading(slideMenuTitleTextView, slideMenuTitleTextView.getText().toString(), "", false);
                AppUtil.setADALabelWithRoleAndHeading(slideMenuImageView, getResources().getString(R.string.double_tab_to) + " return to Menu Screen", "", false);
                AppUtil.setADALabelWithRoleAndHeading(slideMenuspoonImageView, getResources().getString(R.string.double_tap_to_ok_to_order_menu_ada), "", false);

                // The cleaned title is saved under "mainMenu".
                myPref.setStringValue("mainMenu", "" + menuName);
            }


            groupItems = (GroupItems) getIntent().getSerializableExtra(CATERING_ITEM);
            oldGroupItemsQuantity = (GroupItems) getIntent().getSerializableExtra(CATERING_ITEM);


            if (!isEditItemForOLO) {
                menuDescription = getIntent().getStringExtra(MENU_DESCRIPTION_ARG);
                if (menuDescription != null && !TextUtils.isEmpty(menuDescription)) {

                    menuDescription = Utils.convertUTF8ToString(menuDescription);
                }

                itemPrice = getIntent().getStringExtra(ITEM_PRICE);
                if (itemPrice != null && !TextUtils.isEmpty(itemPrice)) {

                    itemPricee = Double.parseDouble(itemPrice);
                }
                itemCalories = getIntent().getStringExtra(ITEM_CALORIES);


            }
            backgroundImageURl = getIntent().getStringExtra(BACKGROUND_IMAGE_URL_ARG);
            menuImageBackgroundLinearLayout.setBackground(null);

            if (!TextUtils.isEmpty(backgroundImageURl)) {

                menuImageBackgroundLinearLayout.setBackgroundColor(ContextCompat.getColor(MixAndMatchModifierActivity.this, R.color.white));
                Utils.loadImage(MixAndMatchModifierActivity.this, backgroundImageURl, menuImageView, R.drawable.add_item_image);
            }
            if (menuDescription != null && !TextUtils.isEmpty(menuDescription)) {
                descriptionTextView.setVisibility(View.VISIBLE);
                descriptionTextView.setText(menuDescription);
            }
            // A positive maximum price gives the range form "$ low - $high". Otherwise a positive
            // base price alone is shown, and with no positive price the text view keeps its layout
            // visibility.
            if (itemPricee > 0 && maximumPrice != null && Double.parseDouble(maximumPrice)>0 ) {
                itemPriceTextView.setText("$ " + Utils.convertToTwoDecimal(itemPricee) + " - $" + Utils.convertToTwoDecimal(Double.parseDouble(maximumPrice)));
                itemPriceTextView.setVisibility(View.VISIBLE);
            } else if (itemPricee > 0) {

                itemPriceTextView.setText("$ " + Utils.convertToTwoDecimal(itemPricee));
                itemPriceTextView.setVisibility(View.VISIBLE);
            }

            // Both branches leave priceAndCaloriesTextView hidden. The else branch still builds
            // its text: the price with two spaces, then the calories when enabled and not "null".
            if (!(itemPricee > 0) && (!isCaloriesEnabled || TextUtils.isEmpty(itemCalories) || itemCalories.equals("null"))) {
                priceAndCaloriesTextView.setVisibility(View.GONE);

            } else {
                priceAndCaloriesTextView.setVisibility(View.GONE);
                if (isCaloriesEnabled && itemCalories != null && !TextUtils.isEmpty(itemCalories) && !itemCalories.equals("null")) {
                    String price = (itemPricee > 0 ? "$" + Utils.convertToTwoDecimal(itemPricee) + "  " : "");
                    String calories = (itemCalories.contains("null") ? "" : itemCalories);

                    priceAndCaloriesTextView.setText(price + calories);
                } else {
                    String price = (itemPricee > 0 ? "$" + Utils.convertToTwoDecimal(itemPricee) : "");

                    priceAndCaloriesTextView.setText(price);
                }
            }


            // Edit flow: a group is shown when any of its options is checked. Each checked option
            // is then selected, its checked sub-options are selected too, the header text is set,
            // and both selection maps are filled before the adapter is built.
            if (isEditItemForOLO) {
                reqOptionList = new ArrayList<OptionGroup>();
                for (int i = 0; i < optionList.size(); i++) {

                    List<Option> options = optionList.get(i).getOptions();

                    for (int j = 0; j < options.size(); j++) {
                        Option option = options.get(j);
                        if (option.getChecked().equalsIgnoreCase("true")) {
                            reqOptionList.add(optionList.get(i));
                            break;
                        }

                    }


                }
                // All groups being shown means the add-more footer has nothing to offer.
                if (reqOptionList.size() == optionList.size()) {
                    addMoreItems = true;
                } else {
                    addMoreItems = false;
                }
                for (int j = 0; j < reqOptionList.size(); j++) {
                    OptionGroup optionGroup = reqOptionList.get(j);
                    List<Integer> modifiers = new ArrayList<>();

                    for (int i = 0; i < optionGroup.getOptions().size(); i++) {

                        Option option = optionGroup.getOptions().get(i);

                        if (option.getChecked().equalsIgnoreCase("true")) {
                            option.setSelected(true);
                            optionGroup.setSelectedOptionDescription(option.getName());

                            selectedPositionsMap.put(j, i);
                            if (option.getModifiers() != null) {

                                final List<OptionGroup> subGroupList = option.getModifiers();

                                for (OptionGroup subOptionGroup : subGroupList) {

                                    for (int sp = 0; sp < subOptionGroup.getOptions().size(); sp++) {

                                        Option subOption = subOptionGroup.getOptions().get(sp);

                                        if (subOption.getChecked().equalsIgnoreCase("true")) {
                                            subOption.setSelected(true);
                                            optionGroup.setSelectedOptionDescription(option.getName() + " - " + subOption.getName());

                                            modifiers.add(sp);
                                        }
                                    }
                                }
                            }

                            // Sub-option indexes from every sub-group of the checked option go
                            // into one list for the group.
                            selectedModifiersMap.put(j, modifiers);
                        }
                    }

                    reqOptionList.set(j, optionGroup);
                }

                // Shows the number of completed groups on the add-to-order label.
                saveTotalListIDandGroupSelectedCount(reqOptionList);

                areAllGroupsSelected(addMoreItems, reqOptionList);

                mixAndMatchAdapter = new MixAndMatchAdapter(this,
                        reqOptionList, addMoreItems,
                        selectedPositionsMap, li_addmoreitems, li_addtoorder,
                        selectedModifiersMap, this);
                expandableListView.setAdapter(mixAndMatchAdapter);


                // The header and footer are added only once, so running this method again does not
                // stack them.
                if (expandableListView.getHeaderViewsCount() == 0) {
                    expandableListView.addHeaderView(headerView);
                }
                if (expandableListView.getFooterViewsCount() == 0) {
                    expandableListView.addFooterView(footerView);
                }
                expandableListView.setOnScrollListener(new MyScrollListener());

                updatedOptionList.clear();
                updatedOptionList.addAll(optionGroupsEdit);
            } else {
                loadModifierFromManager();
            }
        }
    }

    /**
     * Applies the primary font to the title, the secondary font to the header and disclaimer
     * texts, and the bold secondary font to the price line. Letter spacing is applied only when
     * the resource flag is set.
     */
    private void changeFontType() {
        if (getResources().getBoolean(R.bool.is_letter_spacing_applied))
            slideMenuTitleTextView.setTextScaleX(LETTER_SPACING);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, slideMenuTitleTextView);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, itemPriceTextView, itemHintTextView,
                descriptionTextView, disclaimerDescText1
                , disclaimerHeaderText1, disclaimerDescText2);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_BOLD_TYPE, priceAndCaloriesTextView);
    }

    /**
     * Hides the back arrow and shows the spoon icon, which onClick handles with a confirmation
     * dialog.
     */
    private void updatedMenuVisibility() {

        slideMenuImageView.setVisibility(View.GONE);
        slideMenuspoonImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the basket total and opens the menu screen marked as coming from the item screen with
     * a count of 0, then closes this screen.
     */
    private void showMenuScreen(String quantityValue) {
        myPref.setStringValue(StringTable.basketTotalKey(), quantityValue);

        Intent intent = new Intent(this, MenuActivity.class);
        intent.putExtra(StringTable.storeIdExtraKey(), getLastStoreID());
        intent.putExtra(StringTable.itemScreenFlagKey(), true);
        intent.putExtra(StringTable.storeExtraKey(), store);
        intent.putExtra(logging.StringTable.basketTotalExtraKey(), quantityValue);
        intent.putExtra(StringTable.countExtraKey(), 0);

        startActivity(intent);
        finish();
    }

    /**
     * Adds the group's id to autoContinueDatas when any metadata entry's key equals the
     * auto-continue key. Null entries are skipped. checkAutoContinueDatas passes the group's own
     * metadata list, so the null test on getMetadata() guards the loop.
     */
    public void checkMetaDataArray(List<MetaData> metaList, OptionGroup optionGroup) {
        if (optionGroup.getMetadata() != null) {
            for (MetaData metaData : metaList) {
                if (metaData != null) {
                    if (metaData.getKey().equalsIgnoreCase(BasketKeys.autoContinueMetaKey())) {
                        Long optionGroupId = optionGroup.getId();
                        autoContinueDatas.add(optionGroupId);
                    }
                }
            }
        }
    }

    /**
     * Groups that are null or have no options list are skipped.
     */
    private void checkAutoContinueDatas(List<OptionGroup> optionGroups) {
        if (optionGroups != null) {
            // Iterate through all OptionGroup objects
            for (OptionGroup optionGroup : optionGroups) {
                if (optionGroup != null && optionGroup.getOptions() != null) {
                    checkMetaDataArray(optionGroup.getMetadata(), optionGroup);
                }
            }
        }
    }

    /**
     * Handles the menu reply requested in the edit and reset flows. It finds the product whose id
     * matches editMenuProductId or resetMenuProductId and fills the description, image, price and
     * calories from it; the reset match also sets the title. Ids are compared as strings without
     * regard to case. An error reply shows an alert only when it is empty.
     */
    private void getMenuResponse(String response, boolean isError) {

        if (newDesignEnabled && isgifavailable) {
            if (gifDialog != null) {
                gifDialog.dismiss();
            }
        } else {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }
        if (!isError) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Menu menu = MenuJSON.fromJSON(jsonObject, "mobile-app");
                    if (menu != null) {
                        String imagePath = menu.getImagePath();
                        String menuEditImage = "";
                        List<Category> categories;
                        List<Product> products;
                        List<Image> images;

                        if (menu.getCategories() != null && menu.getCategories().size() > 0) {
                            categories = menu.getCategories();
                            for (Category category : categories) {

                                products = category.getProducts();

                                for (Product product : products) {


                                    if (String.valueOf(product.getId()).equalsIgnoreCase(editMenuProductId)) {
                                        menuDescription = product.getDescription();
                                        images = product.getImageList();
                                        if (images != null && !images.isEmpty()) {
                                            for (Image image : images) {
                                                // The first image whose group name is
                                                // "mobile-app-large" supplies the file name.
                                                if (!TextUtils.isEmpty(image.getGroupName()) && image.getGroupName().equalsIgnoreCase("mobile-app-large")) {
                                                    menuEditImage = image.getFileName();
                                                    break;
                                                }
                                            }
                                            if (!TextUtils.isEmpty(menuDescription)) {
                                                descriptionTextView.setVisibility(View.VISIBLE);
                                                descriptionTextView.setText(menuDescription);
                                            }
                                        }
                                        baseImageUrl = imagePath;
                                        // The URL is the base path followed by the file name. With
                                        // no matching image it is the base path alone.
                                        backgroundImageURl = baseImageUrl + (!TextUtils.isEmpty(menuEditImage) ? menuEditImage : "");
                                        itemPricee = product.getCost();
                                        // Built as base, separator, max and a label with spaces
                                        // between them. For example, 250, "-" and 600 give "250 -
                                        // 600 " followed by the calories label.
                                        itemCalories = product.getBaseCalories() + " " + product.getCaloriesSeparator() + " " + product.getMaxCalories() + " " + getResources().getString(R.string.menu_item_calories_text);
                                        menuDescription = product.getDescription();

                                        if (!TextUtils.isEmpty(menuDescription)) {
                                            descriptionTextView.setVisibility(View.VISIBLE);
                                            descriptionTextView.setText(menuDescription);
                                        }

                                        if (itemPricee > 0 || (isCaloriesEnabled && !TextUtils.isEmpty(itemCalories) && !itemCalories.equals("null"))) {
                                            priceAndCaloriesTextView.setVisibility(View.GONE);

                                            String price = (itemPricee > 0 ? "$" + Utils.convertToTwoDecimal(itemPricee) + "  " : "");
                                            String calories = (itemCalories.contains("null") ? "" : itemCalories);

                                            priceAndCaloriesTextView.setText(price + calories);
                                        } else {
                                            priceAndCaloriesTextView.setVisibility(View.GONE);
                                        }


                                        // This break ends only the scan of the current category's
                                        // products; the outer loop over categories keeps going.
                                        break;

                                    } else if (String.valueOf(product.getId()).equalsIgnoreCase(resetMenuProductId)) {
                                        menuDescription = product.getDescription();
                                        menuName = product.getName();
                                        images = product.getImageList();
                                        if (images != null && !images.isEmpty()) {
                                            for (Image image : images) {

                                                if (!TextUtils.isEmpty(image.getGroupName()) && image.getGroupName().equalsIgnoreCase("mobile-app-large")) {
                                                    menuEditImage = image.getFileName();
                                                    break;
                                                }
                                            }
                                            if (!TextUtils.isEmpty(menuDescription)) {
                                                descriptionTextView.setVisibility(View.VISIBLE);
                                                descriptionTextView.setText(menuDescription);
                                            }
                                        }
                                        baseImageUrl = imagePath;
                                        backgroundImageURl = baseImageUrl + (!TextUtils.isEmpty(menuEditImage) ? menuEditImage : "");
                                        itemPricee = product.getCost();
                                        itemCalories = product.getBaseCalories() + " " + product.getCaloriesSeparator() + " " + product.getMaxCalories() + " " + getResources().getString(R.string.menu_item_calories_text);
                                        menuDescription = product.getDescription();

                                        if (!TextUtils.isEmpty(menuDescription)) {
                                            descriptionTextView.setVisibility(View.VISIBLE);
                                            descriptionTextView.setText(menuDescription);
                                        }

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

                                            slideMenuTitleTextView.setText(Utils.convertUTF8ToString(menuName));
                                            AppUtil.setADALabelWithRoleAndHeading(slideMenuTitleTextView, slideMenuTitleTextView.getText().toString(), "", false);
                                            AppUtil.setADALabelWithRoleAndHeading(slideMenuImageView, getResources().getString(R.string.double_tab_to) + " return to Menu Screen", "", false);
                                            AppUtil.setADALabelWithRoleAndHeading(slideMenuspoonImageView, getResources().getString(R.string.double_tap_to_ok_to_order_menu_ada), "", false);

                                            myPref.setStringValue("mainMenu", "" + menuName);
                                        }

                                        if (itemPricee > 0 || (isCaloriesEnabled && !TextUtils.isEmpty(itemCalories) && !itemCalories.equals("null"))) {
                                            priceAndCaloriesTextView.setVisibility(View.GONE);

                                            String price = (itemPricee > 0 ? "$" + Utils.convertToTwoDecimal(itemPricee) + "  " : "");
                                            String calories = (itemCalories.contains("null") ? "" : itemCalories);

                                            priceAndCaloriesTextView.setText(price + calories);
                                        } else {
                                            priceAndCaloriesTextView.setVisibility(View.GONE);
                                        }


                                        break;

                                    }
                                }
                            }
                        }
                        // Runs after the scan, so the image from the last matching product is the
                        // one loaded.
                        updateBackgroundImage(backgroundImageURl);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (response == null || response.length() <= 0) {
            Utils.showerroralertdialogwithoutTitle(MixAndMatchModifierActivity.this, getString(R.string.error));
        }
    }

    /**
     * Clears the old background and then loads the image over a white background. An empty URL
     * leaves the header blank.
     */
    public void updateBackgroundImage(String backgroundImageURl) {
        menuImageBackgroundLinearLayout.setBackground(null);

        if (!TextUtils.isEmpty(backgroundImageURl)) {
            menuImageBackgroundLinearLayout.setBackgroundColor(ContextCompat.getColor(MixAndMatchModifierActivity.this, R.color.white));
            Utils.loadImage(MixAndMatchModifierActivity.this, backgroundImageURl, menuImageView, R.drawable.add_item_image);
        }
    }

    /**
     * Saves the new basket id, clearing any old one first, and resets the first-time flag and the
     * product count. It then sends the body kept in jsonObjectOLO to the new basket. The raw reply
     * object is parsed again through its toString().
     */
    private void createBasketResponse(Object jsonObject, String storeId) {
        dismissProgressDialog();
        CreateBasket createBasket;
        try {
            createBasket = CreateBasketJSON.fromJSON(new JSONObject(jsonObject.toString()));
            Utils.saveIsFirstTimeBasketScreen(true);
            Utils.clearBasketProductListCount(this);
            if (isBasketIdAvailable()) {
                clearBasketId();
            }
            if (!TextUtils.isEmpty(createBasket.getId())) {
                saveBasketID(createBasket.getId());
            }
            createProgressDialog();
            apiService.makeAddProductToBasket(getBasketId(), jsonObjectOLO);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void saveBasketID(String id) {
        myPref.setStringValue(keys.StringTable.basketIdKey(), id);
    }

    /**
     * Stores an empty string, which isBasketIdAvailable treats as no basket.
     */
    public void clearBasketId() {
        saveBasketID("");
    }

    /**
     * Replaces optionList with the groups from the reply, refreshes the list and opens every
     * group. A reply with no groups leaves optionList as it was.
     */
    private void getModifiersResponse(String response, boolean isError) {
        dismissProgressDialog();
        if (!isError) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Modifiers modifier = ModifiersJSON.fromJSON(jsonObject);
                    if (modifier.getOptionGroup().size() > 0) {
                        optionList.clear();
                        optionList.addAll(modifier.getOptionGroup());
                        mixAndMatchAdapter.notifyDataSetChanged();
                        expandAllChildView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Utils.showerroralertdialogwithoutTitle(MixAndMatchModifierActivity.this, getString(R.string.error_text));
        }
    }

    /**
     * Expands indexes 0 through the adapter's group count minus 1.
     */
    private void expandAllChildView() {
        int noOfCount = mixAndMatchAdapter.getGroupCount();
        for (int i = 1; i <= noOfCount; i++) {
            expandableListView.expandGroup(i - 1);
        }
    }

    /**
     * Routes after a successful add. With the OpenDining provider it fetches the basket list,
     * whose reply opens the menu screen. In the may-we-suggest flow it closes this screen, or goes
     * to checkout when order-now was pressed. Otherwise the reply is parsed as a basket, cached
     * with a product count of 1, and the menu screen opens with its total.
     */
    private void addProductResponse(String response, boolean isError) {
        dismissProgressDialog();
        if (!isError) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ApiProvider.getInstance();
                    if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.OPENDINING) {
                        if (!isShowBasketScreen) {
                            orderDetailListRequestOD();

                        } else {
                            showBasketScreen();
                        }
                    } else {
                        if (isFromMayWesuggest){
                            if (isOrderNowClickedInMayWeSuggestFlow) {
                                // Closes the may-we-suggest screen through its static context
                                // before opening checkout.
                                MayWeSuggestActivity.getContext().finish();
                                Intent intent = new Intent(MixAndMatchModifierActivity.this, PlaceOrderActivity.class);
                                intent.putExtra(AppStringKeys.storeExtraKey(), store);
                                startActivity(intent);
                                finish();
                            } else {
                                finish();
                            }
                        }
                        else {
                        CreateBasket createBasket = CreateBasketJSON.fromJSON(jsonObject);
                        if (!isShowBasketScreen) {
                            Utils.saveBasketProductListCount(this, 1);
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
        } else {
            Utils.showerroralertdialogwithoutTitle(MixAndMatchModifierActivity.this, getString(R.string.error_text));
        }
    }


    /**
     * A successful update of a basket line goes straight to the basket screen. An empty reply
     * without an error does nothing.
     */
    private void editProductResponse(String response, boolean isError) {
        dismissProgressDialog();
        if (!isError) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    showBasketScreen();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Utils.showerroralertdialogwithoutTitle(MixAndMatchModifierActivity.this, getString(R.string.error_text));
        }
    }

    /**
     * Asks for the basket list with the provider set to OpenDining. Without a network it shows the
     * connection alert instead.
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

    /**
     * Takes the total from the basket list reply and opens the menu screen with it.
     */
    private void getOrderDetailListResponse(String response, boolean isError) {
        dismissProgressDialog();
        if (!isError) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String quantityValue = jsonObject.optString(logging.StringTable.totalField());
                    showMenuScreen(quantityValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Utils.showerroralertdialogwithoutTitle(MixAndMatchModifierActivity.this, getString(R.string.error_text));
        }

    }

    /**
     * Opens the basket for the last store, flagged as coming from the item quantity screen, and
     * closes this screen.
     */
    private void showBasketScreen() {
        Intent intent = new Intent(this, BasketActivity.class);
        intent.putExtra("storeId", getLastStoreID());
        intent.putExtra("store", store);
        intent.putExtra("IsItemQuantityScreen", true);
        startActivity(intent);
        finish();
    }

    public void saveSelectedItem(String selectedItem) {
        myPref.setStringValue(StringTable.selectedItemKey(), selectedItem);
    }

    public void saveQuantity(String quantity) {
        myPref.setStringValue(StringTable.quantityKey(), quantity);
    }

    public void saveSpecialInstruction(String specialInstruction) {
        myPref.setStringValue(SPECIAL_INSTRUCTION_ARG, specialInstruction);
    }

    public void saveRecipient(String recipient) {
        myPref.setStringValue(RECIPIENT, recipient);
    }

    public String getSelectedItem() {
        return myPref.getStringValue(BasketKeys.selectedItemKey());
    }

    public String getBasketId() {
        return myPref.getStringValue(logging.StringTable.basketIdKey());
    }

    public String getLastStoreID() {
        return myPref.getStringValue(STORE_ID);
    }

    /**
     * A null or empty stored id both count as no basket.
     */
    public boolean isBasketIdAvailable() {
        return !TextUtils.isEmpty(getBasketId());
    }


    /**
     * The product id comes from preferences, not from the intent.
     */
    public String getProductId() {
        return myPref.getStringValue(PRODUCT_ID);
    }

    /**
     * Opens the sub-modifier screen for a result under OPTIONS_GROUPS_RESULT. The navigation
     * arguments are not passed on.
     */
    @Override
    public void onScreenNavigate(int optionLevel, int optionPosition, boolean forceNavigate, boolean selection, String name) {
        Intent intent = new Intent(MixAndMatchModifierActivity.this, SubModifierMenuActivity.class);
        startActivityForResult(intent, OPTIONS_GROUPS_RESULT);
    }

    /**
     * Parses the saved modifier JSON from getSelectedItem, regroups toppings through
     * ToppingGrouper and fills optionList with every group. reqOptionList keeps only groups with a
     * usable MinSelects and at least one option. The adapter starts with an empty selection map
     * and opens group 0, and add-to-order stays disabled until the adapter reports the mandatory
     * choices as made. Any exception is logged and the screen stays as far as it was built.
     */
    private void loadModifierFromManager() {
        try {
            Type type = new TypeToken<Modifiers>() {
            }.getType();
            Gson gson = new Gson();
            // Both variables are declared here, but only modifier is given a value.
            Modifiers updatedModifier, modifier = gson.fromJson(getSelectedItem(), type);
            updatedModifier = ToppingGrouper.getUpdatedToppingModifier(modifier);

            // Reset current options to ensure no stale data remains
            if (updatedModifier != null) {
                optionList.clear();

                if (updatedModifier.getOptionGroup() != null) {
                    optionList.addAll(updatedModifier.getOptionGroup());
                }

                updatedOptionList.clear();

                if (updatedModifier.getOptionGroup() != null) {
                    updatedOptionList.addAll(updatedModifier.getOptionGroup());
                    // The default items are saved and the auto-continue groups collected from the
                    // regrouped list.
                    DefaultItemManager.saveDefaultItemsInManager(updatedModifier.getOptionGroup());
                    checkAutoContinueDatas(updatedModifier.getOptionGroup());
                }
            }

            // Reinitialize the lists to avoid carrying over old data
            mixandmatchTitleListItem = new ArrayList<>();
            childListData = new HashMap<>();
            reqOptionList = new ArrayList<>();

            // Keep only the groups that require a selection
            if (optionList != null && !optionList.isEmpty()) {
                for (OptionGroup optionGroup : optionList) {
                    // Groups with MinSelects null, "0" or "null" are left hidden. An empty string
                    // passes these tests and is kept.
                    if (optionGroup.getMinSelects() != null && !optionGroup.getMinSelects().equalsIgnoreCase("0")
                            && !optionGroup.getMinSelects().equalsIgnoreCase("null")
                            && optionGroup.getOptions() != null && !optionGroup.getOptions().isEmpty()) {
                        reqOptionList.add(optionGroup);
                    }
                }
            }

            addMoreItems = false;

            mixAndMatchAdapter = new MixAndMatchAdapter(MixAndMatchModifierActivity.this,
                    reqOptionList, addMoreItems,
                    new HashMap(), li_addmoreitems, li_addtoorder, MixAndMatchModifierActivity.this);
            // The adapter reports mandatory-selection changes back to
            // onMandatoryOptionsSelectionChanged.
            mixAndMatchAdapter.setMandatoryOptionsSelectionListener(this);
            expandableListView.setAdapter(mixAndMatchAdapter);

            // The header and footer are added without a count check, so this path relies on
            // running once per screen.
            expandableListView.addHeaderView(headerView);
            expandableListView.addFooterView(footerView);
            addExtraScrollSpace();

            expandableListView.setOnScrollListener(new MyScrollListener());

            if (mixAndMatchAdapter != null && mixAndMatchAdapter.getGroupCount() > 0) {

                int groupPosition = 0;

                expandableListView.expandGroup(groupPosition);
                expandedGroupCount = 1;
                li_optionbutton.setVisibility(View.VISIBLE);
            }

            // Add-to-order starts disabled and is turned on by onMandatoryOptionsSelectionChanged
            // or by areAllGroupsSelected.
            li_addtoorder.setEnabled(false);
            li_addtoorder.setBackgroundResource(R.drawable.mix_and_match_disable_addtoorder);
            li_addtoorder.sendAccessibilityEvent(8);
            li_addtoorder.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            AppUtil.setADALabelWithRoleAndHeading(li_addtoorder, tv_addtoorder.getText().toString()+" Disabled", "", false);

        } catch (Exception ex) {
            Log.e("ProgressAsyncTask", "" + ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * The adapter's signal alone decides whether add-to-order is enabled, and the background and
     * spoken label follow it.
     */
    @Override
    public void onMandatoryOptionsSelectionChanged(boolean isSelected) {
        li_addtoorder.setEnabled(isSelected);
        if (isSelected) {
            li_addtoorder.setBackgroundResource(R.drawable.mix_and_match_addtoorder);
            li_addtoorder.sendAccessibilityEvent(8);
            li_addtoorder.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            AppUtil.setADALabelWithRoleAndHeading(li_addtoorder, "Double Tap to "+tv_addtoorder.getText().toString(), "", false);
        } else {
            li_addtoorder.setBackgroundResource(R.drawable.mix_and_match_disable_addtoorder);
            li_addtoorder.sendAccessibilityEvent(8);
            li_addtoorder.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            AppUtil.setADALabelWithRoleAndHeading(li_addtoorder, tv_addtoorder.getText().toString()+" Disabled", "", false);
        }
    }

    // Helper method to add extra space in ExpandableListView
    private void addExtraScrollSpace() {
        // Create a view for the extra space and add it to the ExpandableListView
        View espaceView = new View(this);
        espaceView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                200)); // Set the desired height of the extra space in pixels
        // Passing false for selectable keeps the spacer from reacting to taps.
        expandableListView.addFooterView(espaceView, null, false);
    }

    /**
     * Sets the buttons from the group at position in groupList. Add needs a selected option with
     * no sub-groups, or one with at least one selected sub-option. Remove is also enabled when a
     * selected option has sub-groups but none of them is picked, so that choice can be undone. For
     * example, "Bowl" chosen with no sauce leaves Add off and Remove on.
     */
    @Override
    public void onChildItemClick(List<OptionGroup> groupList, int position) {
        boolean isItemSelected = false;
        boolean isModifierAdded = false;
        for (Option subOption : groupList.get(position).getOptions()) {
            if (subOption.isSelected()) {
                if (subOption.getModifiers() == null || subOption.getModifiers().isEmpty()) {
                    isItemSelected = true;
                    isModifierAdded = true;
                    break;
                }
                isModifierAdded = true;
                for (OptionGroup options : subOption.getModifiers()) {
                    for (Option subMenu : options.getOptions()) {

                        if (subMenu.isSelected()) {
                            isItemSelected = true;
                            break;
                        }
                    }
                    if (isItemSelected) {
                        break;
                    }
                }
            }
        }

        if (isItemSelected) {
            btn_add.setTextColor(ContextCompat.getColor(this, R.color.white));
            btn_add.setBackground(getDrawable(R.drawable.mix_and_match_selected_bg_buttons));
            btn_add.setEnabled(true);

        } else {
            btn_add.setTextColor(ContextCompat.getColor(this, R.color.white));
            btn_add.setBackground(getDrawable(R.drawable.mix_and_match_disable_addtoorder));
            btn_add.setEnabled(false);
        }
        if (isItemSelected) {
            btn_remove.setTextColor(ContextCompat.getColor(this, R.color.white));
            btn_remove.setBackground(getDrawable(R.drawable.mix_and_match_hightlight_remove_button));
            btn_remove.setEnabled(true);
        } else if (isModifierAdded) {
            btn_remove.setTextColor(ContextCompat.getColor(this, R.color.white));
            btn_remove.setBackground(getDrawable(R.drawable.mix_and_match_hightlight_remove_button));
            btn_remove.setEnabled(true);
        } else {
            btn_remove.setTextColor(ContextCompat.getColor(this, R.color.white));
            btn_remove.setBackground(getDrawable(R.drawable.mix_and_match_disable_addtoorder));
            btn_remove.setEnabled(false);
        }
    }

    /**
     * super runs first, then the back-pressed flag is written and, in the edit flow, the screen is
     * finished.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (optionList != null) {
            SharedPreferences sharedPref1 = getSharedPreferences(
                    AppStringKeys.preferencesName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsSelectGrp1 = sharedPref1.edit();
            prefsSelectGrp1.putBoolean(StringTable.backPressedKey(),
                    true);
            // commit() writes synchronously, so the flag is on disk before this method returns.
            prefsSelectGrp1.commit();
        }
       if (isEditItem){
           finish();
       }
    }

    /**
     * negativeBtnText fills the title view, which is hidden; oops is the message; confirmBtnText
     * labels the button. The click handler dismisses through the alertDialog field, that is,
     * whichever dialog was created last.
     */
    public void showSingleButtonAlertDialog(Object data, String tag, String negativeBtnText, String oops, String confirmBtnText, SingleButtoDialogListener singleButtoDialogListener) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_single_alertpop, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogFragmentStyle);
        TextView oopTxt = dialogView.findViewById(R.id.oops_text);
        oopTxt.setText(negativeBtnText);
        oopTxt.setVisibility(View.GONE);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, oopTxt);
        TextView explaination_text = dialogView.findViewById(R.id.explanation_text);
        explaination_text.setText(oops);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, explaination_text);
        TextView confirmBtn = dialogView.findViewById(R.id.confirm_btn);
        confirmBtn.setText(confirmBtnText);
        confirmBtn.setOnClickListener(v -> {
            if (singleButtoDialogListener != null) {
                singleButtoDialogListener.onConfirmCliced(data, tag);
            }
            alertDialog.dismiss();
        });

        builder.setView(dialogView);
        alertDialog = builder.create();
        alertDialog.setCancelable(false);
        if (alertDialog.getWindow() != null) {
            WindowManager.LayoutParams wlp = alertDialog.getWindow().getAttributes();
            wlp.alpha = 0.9f;
        }
        alertDialog.show();
    }


    /**
     * Builds a confirm and cancel dialog with negativeBtnText as the visible title and oops as the
     * message. Both buttons close the dialog through deleteConfirmationDialog and then call the
     * listener, so the listener must be non-null. The dialog is shown only when it has a window.
     */
    public void showDoubleButtonAlertDialog(Object data,String tag, String negativeBtnText, String oops, String confirmBtnText, String cancelBtnText, SingleButtoDialogListener singleButtoDialogListener) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_double_popup_alert, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogFragmentStyle);
        builder.setView(dialogView);
        TextView confirmBtn = dialogView.findViewById(R.id.confirm_btn);
        TextView cancelBtn = dialogView.findViewById(R.id.cancel_btn);
        confirmBtn.setText(confirmBtnText);
        cancelBtn.setText(cancelBtnText);
        TextView oopTxt = dialogView.findViewById(R.id.oops_text);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, oopTxt);
        oopTxt.setText(negativeBtnText);
        oopTxt.setVisibility(View.VISIBLE);
        AppUtil.setADALabelWithRoleAndHeading(confirmBtn, "Double Tap to "+confirmBtn.getText().toString(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(cancelBtn, "Double Tap to "+cancelBtn.getText().toString() + " and return to order", "", false);
        confirmBtn.setOnClickListener(v -> {
            // The dialog is closed before the callback runs, so a callback that starts another
            // screen leaves no dialog behind.
            deleteConfirmationDialog.dismiss();
            singleButtoDialogListener.onConfirmCliced(data,tag);
        });
        TextView explaination_text = dialogView.findViewById(R.id.explanation_text);
        explaination_text.setText(oops);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, explaination_text);
        cancelBtn.setOnClickListener(v -> {
            deleteConfirmationDialog.dismiss();
            singleButtoDialogListener.onCancellCliced(data,tag);
        });


         deleteConfirmationDialog = builder.create();
        if (deleteConfirmationDialog != null && deleteConfirmationDialog.getWindow() != null) {
            deleteConfirmationDialog.setCancelable(false);
            WindowManager.LayoutParams wlp = deleteConfirmationDialog.getWindow().getAttributes();
            wlp.alpha = 0.9f;
            deleteConfirmationDialog.show();
        }
    }
    /**
     * Parses the saved restaurant JSON. It uses the first entry of a "restaurants" array when one
     * is present, otherwise the object itself. It returns null when nothing is saved or the JSON
     * cannot be parsed.
     */
    public Restaurant getRestaurantObject() {
        //getting saved restaurants
        if (!Utils.isRestaurantObjectAvailable())
            return null;
        String restaurantsObjectString = Utils.getRestaurantObject();
        try {
            JSONObject jsonObject = new JSONObject(restaurantsObjectString);
            JSONArray restaurantArray = jsonObject.optJSONArray("restaurants");
            if (restaurantArray == null || restaurantArray.length() <= 0)
                return RestaurantJSON.fromJSON(ApiProvider.getApiCurrentProvider().toString(), jsonObject);
            else
                return RestaurantJSON.fromJSON(ApiProvider.getApiCurrentProvider().toString(), restaurantArray.optJSONObject(0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Lets other components show or hide the same loader this screen uses.
     */
    @Override
    public void onCustomLoad(boolean showloader) {
        if (showloader) {
            createProgressDialog();
        } else {
            dismissProgressDialog();
        }
    }

    /**
     * A null intent is ignored. Others are started for a result under OPTIONS_GROUPS_RESULT.
     */
    @Override
    public void onCustomIntentSharing(Intent intent) {
        if (intent != null) {
            startActivityForResult(intent, OPTIONS_GROUPS_RESULT);
        }
    }

    @Override
    public void onResume() {
        // Clearing the flag lets createProgressDialog show dialogs again.
        super.onResume();
        isScreenMinimized = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isScreenMinimized = true;
    }

    //Network listener
    @Override
    public <T> void onResponse(T result, String serviceCode) {
        // Logs the reply, closes the loader and dispatches by service code; unknown codes only
        // log. result.toString() is called before dispatch, so a null result would fail at the log
        // line.
        Log.e(logging.StringTable.logTag(), logging.StringTable.responseLogPrefix() + serviceCode + StringTable.responseLogSeparator() + result.toString());
        dismissProgressDialog();
        if (serviceCode.equals(BasketKeys.addProductServiceCode())) {
            dismissProgressDialog();
            addProductResponse(result.toString(), false);
        } else if (serviceCode.equals(StringTable.addItemServiceCode())) {
            // Only the add-item code clears the running flag; the add-product code does not.
            isAddItemServiceRunning = false;
            addProductResponse(result.toString(), false);
        } else if (serviceCode.equals(logging.StringTable.modifiersServiceCode())) {
            getModifiersResponse(result.toString(), false);
        } else if (serviceCode.equals(AppStringKeys.createBasketServiceCode())) {
            dismissProgressDialog();
            // The raw result object is passed on, and createBasketResponse reparses it from its
            // string form.
            createBasketResponse(result, getLastStoreID());
        } else if (serviceCode.equals(AppStringKeys.basketListServiceCode())) {
            getOrderDetailListResponse(result.toString(), false);
        } else if (serviceCode.equals(BasketKeys.updateProductServiceCode())) {
            editProductResponse(result.toString(), false);
        } else if (serviceCode.equals(StringTable.menuServiceCode())) {
            getMenuResponse(result.toString(), false);
        }
    }

    //Network error listener
    @Override
    public void onError(Object result, String serviceCode) {
        // Logs the error, closes the loader and shows the service message for the listed codes;
        // other codes only log. The two add-item codes also clear isAddItemServiceRunning.
        String error_message = StringTable.errorLogPrefix() + result.toString();
        Log.d(BasketKeys.errorLogTag(), error_message);
        dismissProgressDialog();
        if (serviceCode.equalsIgnoreCase(AppStringKeys.addItemServiceCode()) || serviceCode.equalsIgnoreCase(keys.StringTable.addItemServiceCode())) {
            isAddItemServiceRunning = false;
            Utils.showServiceErrorMessage(this, result);
        } else if (serviceCode.equalsIgnoreCase(BasketKeys.errorServiceCode())) {
            Utils.showServiceErrorMessage(MixAndMatchModifierActivity.this, result);
            dismissProgressDialog();
        } else if (serviceCode.equalsIgnoreCase(logging.StringTable.errorServiceCode())) {
            Utils.showServiceErrorMessage(MixAndMatchModifierActivity.this, result);
        } else if (serviceCode.equalsIgnoreCase(StringTable.errorServiceCode())) {
            Utils.showServiceErrorMessage(MixAndMatchModifierActivity.this, result);
        } else if (serviceCode.equalsIgnoreCase(AppStringKeys.errorServiceCode())) {
            Utils.showServiceErrorMessage(MixAndMatchModifierActivity.this, result);
        } else if (serviceCode.equalsIgnoreCase(AppStringKeys.secondaryErrorServiceCode())) {
            Utils.showServiceErrorMessage(MixAndMatchModifierActivity.this, result);
        }
    }

    /**
     * Called from onStop as well as onDestroy, so after the screen is stopped menuImageView is
     * null and the header image is no longer reachable through it.
     */
    private void clearView() {
        if (menuImageView != null) {
            menuImageView.setBackground(null);
            menuImageView = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        clearView();
        // The add-to-order result in ModifierStatusManager does not survive the screen stopping.
        ModifierStatusManager.clearInstance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearView();
        // The static views are cleared only while they still belong to this instance.
        if (itemHintTextView != null && itemHintTextView.getContext() == this) {
            slideMenuTitleTextView = null;
            itemHintTextView = null;
            itemPriceTextView = null;
            descriptionTextView = null;
        }
    }

    /**
     * Every group must pass the minimum check before any maximum check runs, and the first failure
     * returns false. An empty list returns true.
     */
    public boolean isValidForMandatoryFields(Context argActivity, List<OptionGroup> argOptionGroupList) {
        for (int i = 0; i < argOptionGroupList.size(); i++) {
            if (!Utils.isValidMiniSelectionOptions(argActivity, argOptionGroupList.get(i), -1L)) {
                return false;
            }
        }
        for (int i = 0; i < argOptionGroupList.size(); i++) {
            if (!Utils.isValidMaxSelectionOptions(argActivity, argOptionGroupList.get(i), -1L)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Before validating, reqOptionList is replaced with a fresh copy of the adapter's updated
     * list. The rest of initModifierCalculation then works on that copy.
     */
    public boolean isValidForMandatoryFields() {
        List<OptionGroup> updatedOptionGroupList = mixAndMatchAdapter.getUpdatedOptionGroupList();
        if (updatedOptionGroupList != null) {
            reqOptionList = new ArrayList<>();
            reqOptionList.addAll(updatedOptionGroupList);
        }
        return isValidForMandatoryFields(MixAndMatchModifierActivity.this, reqOptionList);
    }

    /**
     * Collects the ids of options whose checked string is "true", descending only into the
     * modifiers of checked options. It then appends the stored "selected_id" value if it is new
     * and joins the ids with commas. For example, checked ids 11 and 42 plus a stored "7" give
     * "11,42,7". The checked strings are read here, not the isSelected flags.
     */
    public String getSelectedOptionIds(List<OptionGroup> updatedOptionGroupList) {
        selectedIds.clear();
        String selectedId = myPref.getStringValue("selected_id");
        findSelectedAndDefaultItemIds(updatedOptionGroupList);
        if (selectedId != null && !selectedIds.contains(selectedId)) {
            selectedIds.add(selectedId);
        }
        return TextUtils.join(",", selectedIds);
    }

    /**
     * Duplicates are skipped, so an id reached through two paths appears once.
     */
    private void findSelectedAndDefaultItemIds(List<OptionGroup> optionGroupList) {
        for (OptionGroup optionGroup : optionGroupList) {
            for (Option option : optionGroup.getOptions()) {
                if ("true".equalsIgnoreCase(option.getChecked())) {
                    String optionStr = String.valueOf(option.getId());
                    if (!selectedIds.contains(optionStr))
                        selectedIds.add(optionStr);
                }
                if (option.getModifiers() != null && !option.getModifiers().isEmpty() && "true".equalsIgnoreCase(option.getChecked())) {
                    findSelectedAndDefaultItemIds(option.getModifiers());
                }
            }
        }
    }

    /**
     * A null or empty map is ignored and the previous map is kept.
     */
    public void setUpdatedOptionList(Map<Integer, List<Integer>> selectedModifiersMap) {
        if (selectedModifiersMap != null && !selectedModifiersMap.isEmpty()) {
            this.selectedModifiersMap = selectedModifiersMap;
        }
    }

    /**
     * True when every group with MinSelects above zero has a selected option, and when each
     * selected option's sub-groups with MinSelects above zero have a non-empty list in
     * selectedModifiersMap at the group's index. Groups with an empty, "null" or "0" MinSelects
     * are ignored. It also shows the add-more footer (unless addMoreItems is set) and enables
     * add-to-order on success, or hides and disables both on failure.
     */
    public boolean areAllGroupsSelected(boolean addMoreItems, List<OptionGroup> optionGroups) {
        boolean isAllGroupsSelected = true;
        for (int i = 0; i < optionGroups.size(); i++) {
            OptionGroup group = optionGroups.get(i);
            String minSelects = group.getMinSelects();
            if (!TextUtils.isEmpty(minSelects) && !minSelects.equalsIgnoreCase("null") && Integer.parseInt(minSelects) > 0) {
                boolean isGroupValid = false;
                for (Option option : group.getOptions()) {
                    if (option.isSelected()) {
                        isGroupValid = true;
                        if (option.getModifiers() != null && !option.getModifiers().isEmpty()) {
                            for (OptionGroup subGroup : option.getModifiers()) {
                                String subMinSelects = subGroup.getMinSelects();
                                if (subMinSelects != null && Integer.parseInt(subMinSelects) > 0) {
                                    // Sub-option choices are looked up by the group's index, not
                                    // by the sub-group, so any non-empty list at that index
                                    // satisfies every mandatory sub-group of the option.
                                    List<Integer> selectedModifiers = selectedModifiersMap.get(i);
                                    if (selectedModifiers == null || selectedModifiers.isEmpty()) {
                                        isAllGroupsSelected = false;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    if (!isAllGroupsSelected) {
                        break;
                    }
                }
                if (!isGroupValid) {
                    isAllGroupsSelected = false;
                    break;
                }
            }
            if (!isAllGroupsSelected) {
                break;
            }
        }
        if (isAllGroupsSelected) {
            if (!addMoreItems){
                li_addmoreitems.setVisibility(View.VISIBLE);
            }else {
                li_addmoreitems.setVisibility(View.GONE);
            }
            li_addtoorder.setBackgroundResource(R.drawable.mix_and_match_addtoorder);
            li_addtoorder.setEnabled(true);
            li_addtoorder.sendAccessibilityEvent(8);
            li_addtoorder.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            AppUtil.setADALabelWithRoleAndHeading(li_addtoorder, "Double Tap to "+tv_addtoorder.getText().toString(), "", false);
        } else {
            li_addmoreitems.setVisibility(View.GONE);
            li_addtoorder.setBackgroundResource(R.drawable.mix_and_match_disable_addtoorder);
            li_addtoorder.setEnabled(false);
            li_addtoorder.sendAccessibilityEvent(8);
            li_addtoorder.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            AppUtil.setADALabelWithRoleAndHeading(li_addtoorder, tv_addtoorder.getText().toString()+" Disabled", "", false);
        }
        return isAllGroupsSelected;
    }

    /**
     * Completeness check used by the buttons and listeners. For a mandatory group whose selected
     * option has sub-groups, the result starts false: an optional sub-group with a picked
     * sub-option makes it true, and the first mandatory sub-group sets it from
     * selectedModifiersMap and ends the scan. Optional groups never change the result. It hides
     * the add-more footer whenever it meets a selected option, so callers set the footer
     * afterwards, and it enables or disables add-to-order like areAllGroupsSelected.
     */
    public boolean areAllGroupsSelectedforCount(List<OptionGroup> optionGroups) {


        boolean isAllGroupsSelected = true;
        for (int i = 0; i < optionGroups.size(); i++) {
            OptionGroup group = optionGroups.get(i);
            String minSelects = group.getMinSelects();

            if (!TextUtils.isEmpty(minSelects) && !minSelects.equalsIgnoreCase("null") && Integer.parseInt(minSelects) > 0) {

                boolean isGroupValid = false;

                for (Option option : group.getOptions()) {
                    if (option.isSelected()) {
                        li_addmoreitems.setVisibility(View.GONE);
                        isGroupValid = true;

                        if (option.getModifiers() != null && !option.getModifiers().isEmpty()) {
                            isAllGroupsSelected = false;
                            for (OptionGroup subGroup : option.getModifiers()) {
                                String subMinSelects = subGroup.getMinSelects();

                                if (subMinSelects != null && Integer.parseInt(subMinSelects) > 0) {

                                    List<Integer> selectedModifiers = selectedModifiersMap.get(i);

                                    if (selectedModifiers == null || selectedModifiers.isEmpty()) {
                                        isAllGroupsSelected = false;
                                    } else {
                                        isAllGroupsSelected = true;
                                    }
                                    break;
                                } else {

                                    boolean modifierValid = false;
                                    for (Option subOption : subGroup.getOptions()) {
                                        if (subOption.isSelected()) {
                                            modifierValid = true;
                                            break;
                                        }
                                    }

                                    if (modifierValid) {
                                        isAllGroupsSelected = true;
                                        li_addmoreitems.setVisibility(View.GONE);
                                    }

                                }
                            }


                        }
                    }
                    if (!isAllGroupsSelected) {
                        break;
                    }
                }

                if (!isGroupValid) {

                    isAllGroupsSelected = false;
                    break;
                }
            } else {

                // Optional groups only hide the footer when one of their options is picked; they
                // never affect the result.
                for (Option option : group.getOptions()) {
                    if (option.isSelected()) {
                        li_addmoreitems.setVisibility(View.GONE);

                        if (option.getModifiers() != null && !option.getModifiers().isEmpty()) {

                            for (OptionGroup subGroup : option.getModifiers()) {

                                boolean anyModifierSelected = false;
                                for (Option modifierOption : subGroup.getOptions()) {
                                    if (modifierOption.isSelected()) {
                                        anyModifierSelected = true;
                                        break;
                                    }
                                }

                                if (!anyModifierSelected) {
                                    li_addmoreitems.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }


            }

            if (!isAllGroupsSelected) {

                break;
            }
        }


        if (isAllGroupsSelected) {
            li_addtoorder.setBackgroundResource(R.drawable.mix_and_match_addtoorder);
            li_addtoorder.setEnabled(true);
            li_addtoorder.sendAccessibilityEvent(8);
            li_addtoorder.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            AppUtil.setADALabelWithRoleAndHeading(li_addtoorder, AppStringKeys.doubleTapPrefix() + tv_addtoorder.getText().toString(), "", false);
        } else {
            li_addtoorder.setBackgroundResource(R.drawable.mix_and_match_disable_addtoorder);
            li_addtoorder.setEnabled(false);
            li_addtoorder.sendAccessibilityEvent(8);
            li_addtoorder.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            AppUtil.setADALabelWithRoleAndHeading(li_addtoorder, tv_addtoorder.getText().toString()+ keys.StringTable.disabledSuffix(), "", false);
        }
        return isAllGroupsSelected;
    }

    /**
     * Returns [0, 1, ..., n-1] where n is the number of groups with MinSelects above zero, and
     * callers use only its size. For example, MinSelects "1", "0" and "2" give [0, 1]. Empty or
     * null MinSelects are skipped.
     */
    public List<Integer> getTotalMinSelectCount(List<OptionGroup> optionGroup1) {
        List<Integer> countList2 = new ArrayList<>();
        if (optionGroup1 != null && !optionGroup1.isEmpty()) {
            Integer count = 0;

            // Iterate over all OptionGroup objects
            for (OptionGroup optionGroup : optionGroup1) {

                if (optionGroup.getMinSelects() != null && !optionGroup.getMinSelects().isEmpty()) {
                    if (Integer.parseInt(optionGroup.getMinSelects()) > 0) {
                        countList2.add(count); // Add count to the result list
                        count++; // Increment the count after adding it to the list
                    }
                }
            }
        }
        return countList2;
    }

    /**
     * Indexes of the groups with a completed choice. It is shared by both save methods and
     * deselectOption, and its size drives the add-to-order label.
     */
    private final List<Integer> countList = new ArrayList<>();

    /**
     * Rebuilds countList. A group counts when it has a selected option without sub-groups, or a
     * selected option with at least one selected sub-option. The count then goes to the
     * add-to-order label. For example, with "Rice" picked in group 0 and "Bowl" picked in group 1
     * but no sauce, the list is [0] and the label shows 1.
     */
    public void saveTotalListIDandGroupSelectedCount(List<OptionGroup> optionGroup1) {

        countList.clear();

        if (optionGroup1 == null || optionGroup1.isEmpty()) {
            return; // No groups to process
        }

        // Iterate over each OptionGroup
        for (int i = 0; i < optionGroup1.size(); i++) {
            OptionGroup optionGroup = optionGroup1.get(i);
            List<Option> subMenuList = optionGroup.getOptions();

            // Iterate over each Option in the group
            for (Option subMenu : subMenuList) {


                boolean currentOptionSelected = subMenu.isSelected();
                // Check if the option has modifiers and evaluate nested selection
                if (subMenu.getModifiers() != null && !subMenu.getModifiers().isEmpty()) {


                    for (OptionGroup z : subMenu.getModifiers()) {

                        if (subMenu.isSelected() && z.getOptions() != null && !z.getOptions().isEmpty()) {

                            for (Option y : z.getOptions()) {

                                if (y.isSelected()) {
                                    if (!countList.contains(i)) {
                                        countList.add(i);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (currentOptionSelected) {

                        if (!countList.contains(i)) {
                            countList.add(i);
                        }
                    }
                }
            }
        }

        updateSelectedItemsCount(countList.size());

    }

    /**
     * Same counting as saveTotalListIDandGroupSelectedCount, but without updating the label. The
     * returned list is countList itself, so a later call to either save method changes it.
     */
    public List<Integer> saveTotalListIDandGroupSelectedCountNew(List<OptionGroup> optionGroup1) {
        countList.clear();

        if (optionGroup1 == null || optionGroup1.isEmpty()) {
            return countList; // Return empty list when input is null or empty
        }

        // Iterate over each OptionGroup
        for (int i = 0; i < optionGroup1.size(); i++) {
            OptionGroup optionGroup = optionGroup1.get(i);
            List<Option> subMenuList = optionGroup.getOptions();

            // Iterate over each Option in the group
            for (Option subMenu : subMenuList) {


                boolean currentOptionSelected = subMenu.isSelected();

                // Check if the option has modifiers and evaluate nested selection
                if (subMenu.getModifiers() != null && !subMenu.getModifiers().isEmpty()) {


                    for (OptionGroup z : subMenu.getModifiers()) {

                        if (subMenu.isSelected() && z.getOptions() != null && !z.getOptions().isEmpty()) {

                            for (Option y : z.getOptions()) {

                                if (y.isSelected()) {
                                    if (!countList.contains(i)) {
                                        countList.add(i);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (currentOptionSelected) {

                        if (!countList.contains(i)) {
                            countList.add(i);
                        }
                    }
                }
            }
        }

        return countList;
    }

    /**
     * The Integer parameter matters: List.remove(Object) removes that group number as a value, not
     * the entry at that position. An empty countList leaves the label untouched.
     */
    public void deselectOption(Integer optionId) {

        if (!countList.isEmpty()) {

            if (countList.contains(optionId)) {
                countList.remove(optionId);

            }

            updateSelectedItemsCount(countList.size());
        }
    }

    /**
     * Returns the first group whose selected count is below MinSelects. For a group that meets its
     * minimum, it returns the first sub-group of a selected option that minValidateModifiers finds
     * short. It returns null when everything passes. For example, MinSelects "2" with one option
     * picked returns that group. Groups with an empty MinSelects are skipped.
     */
    public OptionGroup getMinSelectCounts(List<OptionGroup> optionGroupArl) {
        if (optionGroupArl != null && !optionGroupArl.isEmpty()) {
            for (OptionGroup optionGroup : optionGroupArl) {
                String minItems = optionGroup.getMinSelects();
                if (!TextUtils.isEmpty(minItems)) {
                    int minSelect = Integer.parseInt(minItems);
                    int selectedCount = Utils.getSelectedItemCount(this, optionGroup.getOptions());
                    if (selectedCount < minSelect) {
                        return optionGroup;
                    } else {
                        boolean haveModifier = false;

                        for (Option option : optionGroup.getOptions()) {
                            if (option.isSelected() && option.getModifiers() != null && !option.getModifiers().isEmpty()) {
                                haveModifier = true;
                                break;
                            }
                        }
                        if (haveModifier) {
                            OptionGroup validOptionGroup = minValidateModifiers(optionGroup.getOptions());
                            if (validOptionGroup != null) {
                                return validOptionGroup;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Mirror of getMinSelectCounts for MaxSelects. It returns the first group with more picks than
     * its maximum, or a sub-group that maxValidateModifiers rejects, and null otherwise.
     */
    public OptionGroup getMaxSelectCount(List<OptionGroup> optionGroupArl) {
        if (optionGroupArl != null && !optionGroupArl.isEmpty()) {
            for (OptionGroup optionGroup : optionGroupArl) {
                String maxItems = optionGroup.getMaxSelects();
                if (!TextUtils.isEmpty(maxItems)) {
                    int maxSelect = Integer.parseInt(maxItems);
                    int selectedCount = Utils.getSelectedItemCount(this, optionGroup.getOptions());
                    if (maxSelect < selectedCount) {
                        return optionGroup;
                    } else {
                        boolean haveModifier = false;

                        for (Option option : optionGroup.getOptions()) {
                            if (option.isSelected() && option.getModifiers() != null && !option.getModifiers().isEmpty()) {
                                haveModifier = true;
                                break;
                            }
                        }
                        if (haveModifier) {
                            OptionGroup validOptionGroup = maxValidateModifiers(optionGroup.getOptions());
                            if (validOptionGroup != null) {
                                return validOptionGroup;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * For each selected option's sub-groups: with MaxSelects set, it returns the sub-group when
     * more than that many sub-options are picked; with no MaxSelects, it returns the sub-group
     * when none of its sub-options is picked.
     */
    private OptionGroup maxValidateModifiers(List<Option> subOptionList) {
        if (subOptionList != null && !subOptionList.isEmpty()) {
            for (Option option : subOptionList) {
                if (option.isSelected()) {
                    if (option.getModifiers() != null && !option.getModifiers().isEmpty()) {
                        for (OptionGroup optionGroup : option.getModifiers()) {
                            String maxItems = optionGroup.getMaxSelects();
                            if (!TextUtils.isEmpty(maxItems)) {
                                int maxSelect = Integer.parseInt(maxItems);
                                int selectedCount = 0;

                                List<Option> nestedSubOptionList = optionGroup.getOptions();

                                if (nestedSubOptionList != null && !nestedSubOptionList.isEmpty()) {
                                    selectedCount = Utils.getSelectedItemCount(this, nestedSubOptionList);
                                }

                                if (maxSelect < selectedCount) {
                                    return optionGroup;
                                }
                            } else {
                                boolean isSelected = false;

                                List<Option> nestedSubOptionList = optionGroup.getOptions();

                                if (nestedSubOptionList != null && !nestedSubOptionList.isEmpty()) {
                                    for (Option nestedOption : nestedSubOptionList) {
                                        if (nestedOption.isSelected()) {
                                            isSelected = true;
                                            break;
                                        }
                                    }
                                }

                                if (!isSelected) {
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
     * Same walk as maxValidateModifiers, but against MinSelects. A sub-group is returned when
     * fewer than its minimum are picked, or, with no MinSelects, when none is picked. For example,
     * MinSelects "1" and zero picks returns that sub-group.
     */
    private OptionGroup minValidateModifiers(List<Option> subOptionList) {
        if (subOptionList != null && !subOptionList.isEmpty()) {
            for (Option option : subOptionList) {
                if (option.isSelected()) {
                    if (option.getModifiers() != null && !option.getModifiers().isEmpty()) {
                        for (OptionGroup optionGroup : option.getModifiers()) {
                            String minItems = optionGroup.getMinSelects();
                            if (!TextUtils.isEmpty(minItems)) {
                                int minSelect = Integer.parseInt(minItems);
                                int selectedCount = 0;

                                List<Option> nestedSubOptionList = optionGroup.getOptions();

                                if (nestedSubOptionList != null && !nestedSubOptionList.isEmpty()) {
                                    selectedCount = Utils.getSelectedItemCount(this, nestedSubOptionList);
                                }

                                if (selectedCount < minSelect) {
                                    return optionGroup;
                                }

                            } else {
                                boolean isSelected = false;

                                List<Option> nestedSubOptionList = optionGroup.getOptions();

                                if (nestedSubOptionList != null && !nestedSubOptionList.isEmpty()) {
                                    for (Option nestedOption : nestedSubOptionList) {
                                        if (nestedOption.isSelected()) {
                                            isSelected = true;
                                            break;
                                        }
                                    }
                                }

                                if (!isSelected) {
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
     * When the user starts dragging the list, the focused view loses focus, so a focused field
     * does not stay focused while the list scrolls.
     */
    protected class MyScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            switch (scrollState) {
                case SCROLL_STATE_TOUCH_SCROLL: {
                    final View focusedView = MixAndMatchModifierActivity.this.getCurrentFocus();
                    if (focusedView != null) {
                        focusedView.clearFocus();
                    }
                    break;
                }
                default:
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    }
}
