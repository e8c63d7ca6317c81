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
import com.jalvivio.client.android.app.orderahead.adapter.NewAddItemQuantityAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.ToastMenuModifierAdapter;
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
import constants.AppStringKeys;
import text.TextTable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import keys.StringTable;
import org.json.JSONObject;
import logging.LogStringTable;
import values.ValueTable;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.jalvivio.client.android.app.orderahead.adapter.SelectedItemListAdapter;
import com.jalvivio.client.android.app.orderahead.custommanagers.CustomOloPreferenceManager;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import java.util.Objects;
import basket.BasketKeys;
import android.graphics.Paint;
import com.jalvivio.client.android.app.orderahead.RequestManager;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiBase;
import com.jalvivio.client.android.app.orderahead.api.model.MetaData;
import com.jalvivio.client.android.app.orderahead.helper.LargeDataHandler;
import com.jalvivio.client.android.app.volley.customapimanagers.CustomDialogManager;
import android.graphics.drawable.Drawable;
import com.jalvivio.client.android.app.orderahead.custommanagers.EditFlowManager;
import android.content.Intent;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.model.SelectionGroup;
import com.jalvivio.client.android.app.orderahead.custominterface.SingleButtoDialogListener;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import com.jalvivio.client.android.app.orderahead.custommanagers.ModifierStatusManager;
import com.jalvivio.client.android.app.orderahead.helper.VisibilityChangeListener;
import keys.KeyStringTable;
import com.jalvivio.client.android.app.orderahead.api.json.CreateBasketJSON;
import com.jalvivio.client.android.app.orderahead.api.json.MenuJSON;
import com.jalvivio.client.android.app.orderahead.api.json.ModifiersJSON;
import com.jalvivio.client.android.app.orderahead.api.model.Category;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.Image;
import com.jalvivio.client.android.app.orderahead.api.model.Menu;
import com.jalvivio.client.android.app.orderahead.api.model.Modifiers;
import com.jalvivio.client.android.app.orderahead.api.model.Product;
import org.json.JSONArray;
import org.json.JSONException;
import sharedkeys.SharedKeys;
import com.jalvivio.client.android.app.orderahead.api.model.SaveMmBasket;
import com.jalvivio.client.android.app.orderahead.api.model.SubItems;
import com.google.gson.reflect.TypeToken;
import com.jalvivio.client.android.app.orderahead.api.model.OdOrderOptions;
import com.jalvivio.client.android.app.orderahead.api.model.OdOrderValues;
import com.jalvivio.client.android.app.orderahead.helper.DefaultItemManager;
import com.jalvivio.client.android.app.orderahead.helper.ToppingGrouper;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Type;
import prefs.PrefKeys;
import values.StringTableKeys;
import keys.ModifierKeys;
import constants.OptionConstants;
import java.util.Map;
import values.SelectionValues;
import logging.LogMessages;
import android.widget.AbsListView;
import com.jalvivio.client.android.app.orderahead.api.json.RestaurantJSON;
import optionkeys.OptionKeys;


/**
 * Item detail screen for an order-ahead menu item. It shows the description, price, quantity and
 * option groups, and decides whether the customize and Add buttons are shown and enabled.
 * <p>
 * Screen for choosing an item's modifiers and quantity. Each option group's min and max selection
 * rules are checked before the item is added to an OLO or open dining order.
 * <p>
 * Screen for choosing modifiers, quantity, recipient name and special instructions for one menu
 * item, either new or being edited.
 * <p>
 * Screen that lists a product's modifier groups, checks the selection against each group's min and
 * max, and hands the chosen option ids on to the basket.
 * <p>
 * Screen for choosing item modifiers. Option groups are shown in a two-column grid, and the header
 * above the grid shows the selection limits of the first group.
 */
public class ToastMenuModifierActivity extends FragmentActivity implements View.OnClickListener, NetworkListener, EditFlowListener, CustomIntentLoader {
    public static final String autoContinueKeyValue = "apps-auto-continue";
    private static final String MM_BASKET_ID = "OrderID";
    private static final String MM_STORE_ID = "storeId";
    private static final String MM_PAYMENT_TYPE = "paymentType";
    private static final String MM_ORDER_STATUS = "orderStatus";
    private static final String BASKET_ID = "BasketID";
    /**
     * Has the same value as the literal request code 1 that onScreenNavigate, customize and
     * onCustomIntentSharing pass to startActivityForResult, and that onActivityResult tests first.
     */
    public static final int OPTIONS_GROUPS_RESULT = 1;
    public static final String CATERING_ITEM = "catering_item";
    public static final String EDIT_PRODUCT_ID = "editproductID";
    public static final String EDIT_MENU_PRODUCT_ID = "menuProductID";
    public static final String RESET_MENU_PRODUCT_ID = "menuresetProductID";
    public static String EDIT_FLOW = "EditFlow";
    public static String NORMAL_FLOW = "NormalFlow";
    public static String FLOW_TYPE = "FlowType";
    private static final String NUMBER_OF_GUEST = "numberOfGuests";
    private static final String CUSTOMER_ID = "customerId";
    private static final String DISTRIBUTION_TYPE = "distributionType";
    private static final String SERVICE_CHANNEL_ID = "serviceChannelId";
    private static final String RECIPIENT = "recipient";
    private static final String PRODUCT_ID = "productid";
    private static final String QUANTITY = "quantity";
    private static final String SPECIAL_INSTRUCTIONS = "specialinstructions";
    private static final String OPTIONS = "options";
    private static final String CHOICE_CUSTOM_FIELDS = "choicecustomfields";
    private static final String FUL_FILLMENT_DATE_TIME = "fulfillmentDateTime";
    private static final String IS_SHOW_BASKET_SCREEN = "IsShowBasketScreen";
    private static final float LETTER_SPACING = 1.2f;
    private static final String STORE_ID = "StoreId";
    private static final String OPTIONS_GROUPS_ARG = "optionGroupEdit";
    private static final String SPECIAL_INSTRUCTION_ARG = "SpecialInstruction";

    /**
     * Set to true by the plus and minus buttons while an existing catering item is edited and its
     * group items carry sub-items. Static, so it outlives this screen, and nothing in this class
     * sets it back to false.
     */
    public static boolean iseditItemQuantityUpdated;
    /**
     * Index of the sub-item chosen on the screen launched with request code 16, taken from its
     * "ChildPositionArg" extra. findSelectionGroupValue writes itemId and quantity only for the
     * sub-item at this index, and only while isModifierItemSelected is true.
     */
    public static int modifiersSelectionPosition;
    public static int modifiersSelectionOldPosition;
    /**
     * These fields are static, so every instance of this activity shares them, and they keep their
     * values after it closes until the next instance sets them again.
     *
     * Static, so these views are shared by every instance of this class; they are cleared when the
     * activity that set them is destroyed.
     */
    public static TextView slideMenuTitleTextView;
    public static String getFlowType = "nil";
    /**
     * Filled from the intent in functionality. Static, so the description of the item last opened
     * here stays readable after this screen closes.
     */
    public static String frontEndDescription = "";
    /**
     * Nulled in onDestroy only when the view belongs to the instance being destroyed, so a newer
     * instance's views survive the teardown of an older one.
     */
    public static TextView itemHintTextView, itemPriceTextView;
    /**
     * Static copies of the editproductID and isEditItemForOLO extras, kept beside the instance
     * fields so getedit() can report them without an instance. Each new instance overwrites them
     * in setInitializeViews.
     */
    public static String editProductIDsub;
    public static boolean isEditItemForOLOsub;
    /**
     * These are static, so they are shared by every instance and keep their values after the
     * activity finishes. The quantity buttons reset isModifierItemSelected.
     *
     * Static, so the selection survives this screen and is shared by every instance of it.
     */
    public static boolean isModifierItemSelected;

    public static final String STORE_ARG = "Store";
    public static final String MENU_NAME_ARG = "MenuName";
    public static final String MENU_DESCRIPTION_ARG = "MenuDescription";
    public static final String PREV_MENU_NAME_ARG = "PrevMenuName";
    public static final String BACKGROUND_IMAGE_URL_ARG = "BackgroundImageUrl";
    public static final String BACKGROUND_IMAGE_BASE_URL = "BackgroundImageBaseUrl";
    public static final String FRONT_END_DESCRIPTION = "front_end_description";
    public static final String ITEM_NAME = "item_name";
    public static final String ITEM_CALORIES = "itemcalories";
    public static final String ITEM_PRICE = "itemprice";
    public static final String MAXIMUM_PRICE = "maximum_price";
    public static final String PRODUCT_QUANTITY = "productQuantity";
    private static final String TAG = "Jalvivio";
    /**
     * Bound in setInitializeViews and written by functionality and getMenuResponse. Like the other
     * static views, it is nulled in onDestroy by the instance that owns it.
     */
    public static TextView descriptionTextView;
    private static final String SELECTED_ITEM = "SelectedItem";
    /**
     * Image path of the fetched menu, set in getMenuResponse. A product image URL is this path
     * followed by the file name of the product's image in the "mobile-app-large" group.
     */
    String baseImageUrl = "";
    TextView headerTitleTextView;
    LinearLayout main, size_layout, crust_layout;
    TextView sizeheader, sizeheadertype, crustheader, crustheadertype;
    TextView priceAndCaloriesTextView;
    EditText recipientNameEditText, specialInstructionEditText;
    TextView specialInstructionTitleTextView;
    ImageView slideMenuspoonImageView, slideMenuImageView, edit_item_button, info_item_button_new;
    TextView more_item_textView;
    RecyclerView itemQuantityRecyclerView1, itemQuantityRecyclerView2;
    ImageView plusButtonImageView1, minusButtonImageView1;
    TextView quantityTitleTextView1, quantityValueTextView1, quantityTitleTextView1Disable;
    TextView disclaimerDescText1, disclaimerHeaderText1, disclaimerDescText2;
    String disclaimerDes, disclaimerDes1;
    RelativeLayout slideMenuLayout;
    LinearLayout quantityLayout1, linearLayoutdisclaimer1;
    LinearLayout item_detail_layout, detailLayout, incrementdecrementbtn, menuImageBackgroundLinearLayout;
    LinearLayout addButton, addButtonDisable, addButtonLayout;
    Button addItemButtonTextView;
    /**
     * Adapter1 is recreated once per option group while the grids are built, so after that loop it
     * is the adapter of the last group. Adapter2 drives the second grid in
     * itemQuantityRecyclerView2. The validators use newAddItemQuantityAdapter first, then
     * adapter1, then adapter2.
     */
    ToastMenuModifierAdapter homeModifierAdapter1, homeModifierAdapter2;
    TextView show_items;
    /**
     * Lines of the last selection summary handed to setLayoutVisibilty. Its length decides which
     * of the three visibility cases applies there.
     */
    String selected_items[];
    ImageView menuImageView;
    /**
     * Screen size in pixels, read from preferences in onCreate. Most dynamic margins and sizes on
     * this screen are fractions of one of these two values.
     */
    int height, width;
    /***
     * Progress Dialog for showing loader to user.
     */
    private ProgressDialog mProgressDialog;
    private ImageLoader imageLoader;
    private Store store;
    /**
     * Reused buffer: getSelectedOptionIds clears it, findSelectedAndDefaultItemIds fills it, and
     * the contents are then joined with commas.
     */
    private List<String> selectedIds;
    private Restaurant restaurant;
    /**
     * optionList holds the item's top-level option groups and is the list the validators index by
     * group position. optionList1 holds the groups loaded for the second grid by
     * loadModifierFromManager1.
     */
    private ArrayList<OptionGroup> optionList, optionList1;
    private String menuName;
    private String menuDescription;
    /**
     * updatedOptionList mirrors optionList for validation. isValidForMandatoryFields replaces its
     * contents with the adapter's groups, and customize stores a copy of it before the
     * sub-modifier screen opens.
     */
    private List<OptionGroup> updatedOptionList, updatedOptionList1;
    /**
     * Built by findSelectedAndDefaultOrderItemOpenDining from the checked options and sent with
     * addItemToExistingOpenDiningOrder.
     */
    private AddOdOrderItems odOrderItems;
    private GroupItems oldGroupItems, oldGroupItemsQuantity;
    /**
     * Catering group item read from the intent in functionality. findSelectionGroupValue and the
     * quantity buttons read its selection groups and sub-items.
     */
    GroupItems groupItems;
    private String itemCalories, nameHint;
    private int type;
    /***
     * ApiService variable for getting All Api Services.
     */
    ApiService apiService;
    private int itemNumberToDelete;
    private String itemPrice;
    private String backgroundImageURl;
    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
    private View headerView, footerView;
    Dialog gifDialog;
    private boolean isFromMayWesuggest;
    private boolean isShowBasketScreen;
    boolean isSpecialInsEnabled, isItemNameEnabled, isCaloriesEnabled, newDesignEnabled;
    SharedPreferences spreference;
    private boolean isItemAdded;
    /**
     * Upper quantity bound from R.integer.maxQuantityValue. quantityValue is scratch space that
     * holds the parsed quantity text during a plus or minus click.
     */
    int maxQuantityValue, quantityValue;
    double itemPricee;
    /**
     * Lower quantity bound from R.integer.minQuantityValue. It is also the step the plus and minus
     * buttons use, so with a minimum of 1 the quantity moves one at a time.
     */
    int minQuantityValue;
    /**
     * Body of the last OlO add or update request. It is kept in a field so createBasketResponse
     * can send the same body once a new basket id has been saved.
     */
    JSONObject jsonObjectOLO;
    ModifierMessenger modifierMessenger;
    /**
     * True between onPause and onResume. createProgressDialog checks it before showing an existing
     * loader, so no loader is raised on a screen in the background.
     */
    private boolean isScreenMinimized = false;
    /**
     * Set when addProductToBasket starts a request, and cleared when the add-product reply or its
     * error arrives.
     */
    private boolean isAddItemServiceRunning = false;
    private boolean isOlOProviderEnabled = false;
    private boolean isMMProviderEnabled = false;
    private Gson gson = new Gson();
    String cateringItemRequest = "";
    /**
     * Replaced by the saved catering request in findSelectionGroupValue, which then edits that
     * object in place. addProductToMmBasket sends it when a saved request exists.
     */
    JSONObject cateringAddItemObject = new JSONObject();
    private boolean isOrderNowClickedInMayWeSuggestFlow = false;

    private boolean isOloEnabled = false;
    private boolean isEditItemForOLO = false;
    private boolean isresetitemOLO = false;
    private boolean isEditItemForOLOReset = false;
    String editProductID;
    String editMenuProductId;
    String resetMenuProductId;
    String editProductIdForReset;
    AlertDialog alertDialog = null;
    AlertDialog deleteConfirmationDialog = null;
    AlertDialog deleteConfirmationDialog_new;

    /**
     * Recomputed by checkIfModifiersAvailable. buttonVisibilitySetting keeps the Continue to
     * Customize button only while this is true.
     */
    private boolean isModifiersAvailable = false;
    private boolean isEditItem;

    String itemHint = "";
    ArrayList<OptionGroup> optionGroupsEdit = new ArrayList<>();
    boolean isAddMoreClicked, isgifavailable;
    NewAddItemQuantityAdapter newAddItemQuantityAdapter;
    /**
     * miniSelection and maxSelection hold the first group that failed its minimum or its maximum
     * in the last open dining check. isValid holds the overall result of isValidForMandatoryFields
     * from that same check.
     */
    OptionGroup miniSelection = null;
    OptionGroup maxSelection = null;
    boolean isValid = false;
    String maximumPrice = "";
    String productQuantity;
    /**
     * Child position last passed to setLayoutVisibilty. The info, more and edit buttons hand it to
     * the adapter's editselectedItems.
     */
    int chilPosition = 0;
    /**
     * Maximum length of special instructions, taken from the restaurant. functionality substitutes
     * 255 when it is zero.
     */
    long specialInsMaxLenght;
    /**
     * Ids of option groups whose metadata contains the key from
     * strings.AppStringKeys.metadataKey(). It is a set, so a group found twice is stored once.
     */
    private Set<Long> autoContinueDatas = new HashSet<>();
    /**
     * Shows the add layout first, but buttonVisibilitySetting(true) can hide it again when no
     * modifiers are available or when there are more than two option groups.
     */
    public void setLayoutVisibleAddbutton() {
        addButtonLayout.setVisibility(View.VISIBLE);

        buttonVisibilitySetting(true);
    }

    /**
     * Turns a selection summary into the visibility of the add layout, the item detail row and its
     * buttons. A non-empty summary is split into lines, and the line count together with the
     * detail preference chooses which views show. An empty summary instead checks the option's own
     * modifier groups to enable or disable the quantity and add controls.
     */
    public void setLayoutVisibilty(Option option, String modifierItem, int childposition, HashMap<Integer, boolean[]> modifierHashMap, int position) {

        // Remembered so that the info, more and edit buttons reopen the same child later.
        chilPosition = childposition;
        selected_items = splitUsingNextLine(modifierItem);
        // getStringWithCount keeps up to three lines and appends a "+N more.." part after ",,".
        // When the StringTable separator matches that ",,", element 0 holds the lines and element
        // 1 the count. Example: five lines A to E give "A\nB\nC\n,,+2 more..", so element 1 is "+2
        // more..". Three or fewer lines pass through unchanged and give one element.
        String[] selecteditem = splitUsingDoubleComma(getStringWithCount(selected_items, modifierItem));
        Log.d(AppStringKeys.getLogTag(), LogStringTable.getItemsLogLabel() + modifierItem + StringTable.getSeparatorLabel() + selected_items);
        if(!modifierItem.isEmpty()) {
            if (selecteditem.length >= 1) {
                // Only the first part is shown, which for a long summary is the first three lines.
                show_items.setText(Utils.convertUTF8ToString(selecteditem[0]));

                // Each checked option found across all groups overwrites the add layout
                // visibility, so the last checked option decides: visible if it has modifier
                // groups, gone if its modifiers are null. With no second-grid groups at all, the
                // layout stays visible.
                if (optionList1 != null && optionList1.size() != 0) {
                    for (int k = 0; k < optionList1.size(); k++) {
                        if (optionList1.get(k).getOptions() != null) {
                            for (int j = 0; j < optionList1.get(k).getOptions().size(); j++) {
                                if (optionList1.get(k).getOptions().get(j).getChecked().equalsIgnoreCase(ValueTable.getCheckedValue())) {
                                    if (optionList1.get(k).getOptions().get(j).getModifiers() != null) {
                                        addButtonLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        addButtonLayout.setVisibility(View.GONE);
                                    }

                                }
                            }
                        }
                    }
                } else {
                    addButtonLayout.setVisibility(View.VISIBLE);
                }

                spreference = getSharedPreferences(TextTable.getPreferencesName(), Context.MODE_PRIVATE);
                Boolean show_flag = spreference.getBoolean(LogStringTable.getStoredFlagKey(), false);
                Log.d(AppStringKeys.getLogTag(), AppStringKeys.getPrefLogLabel() + myPref.getBooleanValue(ValueTable.getDetailPreferenceKey()));

                // Three or more summary lines: the detail row and the add layout swap places
                // according to the detail preference. When the preference is true, the detail row
                // shows and the add layout is hidden; when false, the reverse.
                if (selected_items != null && selected_items.length >= 3) {
                    addButtonLayout.setVisibility(View.GONE);
                    if (myPref.getBooleanValue(ValueTable.getDetailPreferenceKey())) {
                        item_detail_layout.setVisibility(View.VISIBLE);
                        addButtonLayout.setVisibility(View.GONE);
                        Log.d(AppStringKeys.getLogTag(), StringTable.getShownLabel() + myPref.getBooleanValue(ValueTable.getDetailPreferenceKey()));
                    } else {
                        Log.d(AppStringKeys.getLogTag(), LogStringTable.getHideLogLabel() + myPref.getBooleanValue(ValueTable.getDetailPreferenceKey()));
                        item_detail_layout.setVisibility(View.GONE);
                        addButtonLayout.setVisibility(View.VISIBLE);
                    }

                } else if (selected_items != null && selected_items.length == 1) {

                    // A single summary line: when it equals one of the two match values and the
                    // detail preference is set, the detail row shows, the add layout hides and the
                    // controls are enabled. Otherwise the detail row hides and the add layout
                    // follows the same last-checked-option rule used above.
                    for (String tempString : selected_items) {
                        if((ValueTable.getItemMatchValue().equalsIgnoreCase(tempString) || TextTable.getAltItemMatchValue().equalsIgnoreCase(tempString)) && myPref.getBooleanValue(ValueTable.getDetailPreferenceKey())) {
                            item_detail_layout.setVisibility(View.VISIBLE);
                            addButtonLayout.setVisibility(View.GONE);
                            enableAddtoOrderButton();
                        } else {
                            item_detail_layout.setVisibility(View.GONE);
                            Log.d(AppStringKeys.getLogTag(), StringTable.getHiddenLabel() + myPref.getBooleanValue(ValueTable.getDetailPreferenceKey()));

                            if (optionList1 != null && optionList1.size() != 0) {
                                for (int k = 0; k < optionList1.size(); k++) {
                                    if (optionList1.get(k).getOptions() != null) {
                                        for (int j = 0; j < optionList1.get(k).getOptions().size(); j++) {
                                            if (optionList1.get(k).getOptions().get(j).getChecked().equalsIgnoreCase(ValueTable.getCheckedValue())) {
                                                if (optionList1.get(k).getOptions().get(j).getModifiers() != null) {
                                                    addButtonLayout.setVisibility(View.VISIBLE);
                                                } else {
                                                    addButtonLayout.setVisibility(View.GONE);
                                                }

                                            }
                                        }
                                    }
                                }
                            } else {
                                addButtonLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    // Reached for exactly two summary lines, or when the line array is null: the
                    // add layout is shown and the detail row hidden.
                    Log.d(AppStringKeys.getLogTag(), TextTable.getFallbackLogLabel() + myPref.getBooleanValue(ValueTable.getDetailPreferenceKey()));
                    addButtonLayout.setVisibility(View.VISIBLE);
                    item_detail_layout.setVisibility(View.GONE);
                }

                // The accessibility text is built from resources plus the current item title, so
                // the title must already be set when this runs.
                AppUtil.setADALabelWithRoleAndHeading(edit_item_button, getResources().getString(R.string.double_tab_to) +
                        TextTable.getDescriptorLabel() + getResources().getString(R.string.edit_your) + StringTable.getTitleSeparator() +
                        slideMenuTitleTextView.getText().toString(), "", false);

                Utils.convertTextViewFont(ToastMenuModifierActivity.this, Utils.SECONDARY_FONT_TYPE, show_items);
            }

            // A second part means the summary was cut to three lines. Its "+N more.." text goes
            // into more_item_textView, but each branch here leaves that view GONE and shows the
            // info button instead.
            if (selecteditem.length >= 2) {
                if (selecteditem[1] != null && !TextUtils.isEmpty(selecteditem[1])) {
                    more_item_textView.setVisibility(View.GONE);
                    info_item_button_new.setVisibility(View.VISIBLE);

                    more_item_textView.setText(selecteditem[1]);
                    Utils.convertTextViewFont(ToastMenuModifierActivity.this, Utils.SECONDARY_FONT_TYPE, more_item_textView);

                    AppUtil.setADALabelWithRoleAndHeading(info_item_button_new, getResources().getString(R.string.double_tab_to) +
                            TextTable.getDescriptorLabel() + getResources().getString(R.string.view_your) + StringTable.getTitleSeparator()
                            + slideMenuTitleTextView.getText().toString(), "", false);
                } else {
                    more_item_textView.setVisibility(View.GONE);
                    info_item_button_new.setVisibility(View.VISIBLE);


                    AppUtil.setADALabelWithRoleAndHeading(info_item_button_new, getResources().getString(R.string.double_tab_to) +
                            TextTable.getDescriptorLabel() + getResources().getString(R.string.view_your) + StringTable.getTitleSeparator() +
                            slideMenuTitleTextView.getText().toString(), "", false);
                }
            } else {

                more_item_textView.setVisibility(View.GONE);
                info_item_button_new.setVisibility(View.VISIBLE);

                AppUtil.setADALabelWithRoleAndHeading(info_item_button_new, getResources().getString(R.string.double_tab_to) +
                        TextTable.getDescriptorLabel() + getResources().getString(R.string.view_your) + StringTable.getTitleSeparator() +
                        slideMenuTitleTextView.getText().toString(), "", false);
            }
        } else {
            // Empty summary: the option's own modifier groups decide whether the controls are
            // enabled.
            Log.d(AppStringKeys.getLogTag(), StringTable.getEmptyLabel() + myPref.getBooleanValue(ValueTable.getDetailPreferenceKey()));
            List<OptionGroup> modifiersOptionOne = optionList.get(0).getOptions().get(0).getModifiers();

            if(option.getModifiers() != null) {
                    item_detail_layout.setVisibility(View.GONE);
                // Inside each modifier group, the first checked option enables the controls and
                // stops that group's scan, and an option whose stripped name matches one of the
                // two blocking names disables them. Groups are visited in order, so a later group
                // can undo an earlier one. Example: group 1 has a checked option, and group 2 has
                // a blocking option before any checked one; the controls end disabled.
                for (int k=0; k<option.getModifiers().size(); k++) {
                    for (int j=0; j<option.getModifiers().get(k).getOptions().size(); j++) {
                        if(option.getModifiers().get(k).getOptions().get(j).getChecked().equalsIgnoreCase(ValueTable.getCheckedValue())) {
                            enableAddtoOrderButton();

                            break;
                        } else if (option.getModifiers().get(k).getOptions().get(j).getName().replaceAll(LogStringTable.getStripPattern(), "").equalsIgnoreCase(AppStringKeys.getBlockingOptionName())||
                                option.getModifiers().get(k).getOptions().get(j).getName().replaceAll(LogStringTable.getStripPattern(), "").equalsIgnoreCase(StringTable.getSecondBlockingOptionName())) {
                            disableAddtoOrderButton();
                        }
                    }
                }
            } else if(optionList != null && optionList.size() < 3) {
                // The option has no modifier groups: the controls are enabled only when the item
                // has fewer than three top-level groups; otherwise they keep their current state.
                enableAddtoOrderButton();
            }
        }
    }

    /**
     * Accepts both \n and \r\n line ends. String.split drops trailing empty strings, so "A\nB\n"
     * gives two elements, not three.
     */
    private String[] splitUsingNextLine(String modifierItem){
        return modifierItem.split("\\r?\\n");
    }

    /**
     * The separator text comes from StringTable; setLayoutVisibilty uses the two resulting parts.
     */
    private String[] splitUsingDoubleComma(String stringWithCount){
        return stringWithCount.split(StringTable.getDoubleCommaSeparator());
    }

    // Keeps the first three lines and appends a ",,"-separated "+N more.." suffix when there are more.
    private String getStringWithCount(String[] selected_items, String modifierItem){
        StringBuilder stringBuilder = new StringBuilder();

        if(selected_items.length > 3){
            for(int i=0; i<selected_items.length; i++){
                if(i > 2){
                    String moreString = "+" + (selected_items.length - 3) + " more..";
                    return String.valueOf(stringBuilder.append(",," +
                                    moreString));
                }
                stringBuilder.append(selected_items[i]).append("\n");
            }
        }
        return modifierItem;
    }

    /**
     * Shows a centered modal list of the selected item texts. The entries are the
     * PreferencesManager list plus one stored string per option group index, skipping texts that
     * are already present. The dialog cannot be cancelled by back or by an outside touch and
     * closes only through the close icon or the edit text.
     */
    public  void showselecteditems_popup(){
        PreferencesManager preferencesManager = new PreferencesManager(this);
        ArrayList<String> selectedItems = new ArrayList<>(preferencesManager.getSelectedItemsList());
        Dialog dialogBuilder = new Dialog(this , R.style.AlertDialog);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.new_selected_item_list, null);
        Objects.requireNonNull(dialogBuilder.getWindow()).setGravity(Gravity.CENTER);
        // Because the dialog is not cancelable, the close icon set up below is the way to leave
        // it.
        dialogBuilder.setCancelable(false);
        dialogBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogBuilder.setContentView(dialogView);
        Window window = dialogBuilder.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
        }
        dialogBuilder.show();

        // The close icon is a square sized at 7 percent of the stored screen width; a width of
        // 1080 gives a 75 pixel square.
        int listImageSizeHeight = (int) ((width) *0.07);
        LinearLayout headerLayout = dialogView.findViewById(R.id.header_layout);
        TextView tvTitle = dialogView.findViewById(R.id.tvmenutitle);
        TextView editTextView = dialogView.findViewById(R.id.edit_selected_items);
        ImageView quantityChipSelectedLayout = dialogView.findViewById(R.id.close_image);
        RecyclerView selectedRecyclerview = dialogView.findViewById(R.id.recycler_view);
        AppUtil.setADALabelWithRoleAndHeading(quantityChipSelectedLayout, getResources().getString(R.string.closepopup), "", false);

        // The title is the menu name with the AppStringKeys pattern removed. menuName must be
        // non-null here; functionality sets it from the intent, and getMenuResponse sets it in the
        // reset flow.
        tvTitle.setText(""+menuName.replaceAll(appstrings.AppStringKeys.menuTitlePattern(),""));
        // A stored text for group index i is inserted at position i, keeping it in group order
        // ahead of the list entries that follow. A text that equals one already in the list is
        // skipped.
        for (int i = 0; i < optionList.size(); i++) {
            if (myPref.getStringValue(basketstrings.BasketKeys.selectedItemKeyPrefix() + String.valueOf(i)) != null) {
                String selectedItemlist = myPref.getStringValue(basketstrings.BasketKeys.selectedItemKeyPrefix() + String.valueOf(i));
                if(!selectedItems.contains(selectedItemlist)) {
                    selectedItems.add(i, selectedItemlist);
                }
            }
        }
        SelectedItemListAdapter selectedItemListAdapter = new SelectedItemListAdapter(this, selectedItems, width, height);
        LinearLayout.LayoutParams close_parms = (LinearLayout.LayoutParams) quantityChipSelectedLayout.getLayoutParams();
        close_parms.height = listImageSizeHeight;
        close_parms.width = listImageSizeHeight;
        quantityChipSelectedLayout.setLayoutParams(close_parms);
        quantityChipSelectedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuilder.dismiss();
            }
        });

        editTextView.setVisibility(View.GONE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialogBuilder.getWindow().getAttributes());
        // More than three rows get a fixed height of 50.5 percent of the screen, so the list
        // scrolls; otherwise the window wraps its content. The width is 80 percent either way: a
        // 1080 by 2340 screen gives 864 wide and, in the fixed case, 1181 high.
        if (selectedItems.size() > 3) {
            layoutParams.width = (int) (screenWidth * 0.8f);
            layoutParams.height = (int) (screenHeight * 0.505f);
            // The edit text spacing uses the stored screen height: a 2.24 percent top margin and
            // 1.09 percent vertical padding, so 2340 gives 52 and 25 pixels. Its width is 24.81
            // percent of the stored screen width.
            int marginTop = (int)(height *0.0224);
            int verticalPadding = (int) (height * 0.0109);
            int width_param = (int) (width * 0.2481);
            LinearLayout.LayoutParams editbtn = (LinearLayout.LayoutParams) editTextView.getLayoutParams();
            editbtn.setMargins(0, marginTop, 0, 0);
            editbtn.width = width_param;
            editTextView.setLayoutParams(editbtn);
            editTextView.setPadding(0, verticalPadding, 0, verticalPadding);
        } else {
            layoutParams.width = (int) (screenWidth * 0.8f);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            int marginTop = (int)(height *0.0224);
            int verticalPadding = (int) (height * 0.0109);
            int width_param = (int) (width * 0.2481);
            LinearLayout.LayoutParams editbtn = (LinearLayout.LayoutParams) editTextView.getLayoutParams();
            editbtn.setMargins(0, marginTop, 0, 0);
            editbtn.width = width_param;
            editTextView.setLayoutParams(editbtn);
            editTextView.setPadding(0, verticalPadding, 0, verticalPadding);

        }
        Window dialogWindow = dialogBuilder.getWindow();
        // The computed size takes effect only once it is set back on the window, which here
        // happens after show() has run.
        dialogWindow.setAttributes(layoutParams);
        selectedRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        selectedRecyclerview.setAdapter(selectedItemListAdapter);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, tvTitle, editTextView);
        editTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuilder.dismiss();
            }
        });

    }

    /**
     * Shows the loader that matches the design: the GIF dialog when the new design and a GIF are
     * both available, otherwise a standard ProgressDialog. Calls are paired with
     * dismissProgressDialog, which checks the same two flags to pick the dialog to close.
     */
    private void createProgressDialog() {
        if (newDesignEnabled && isgifavailable) {
            if (gifDialog != null) {
                // An existing GIF dialog is shown only while the activity is not finishing and not
                // in the background; a newly created one is shown at once.
                if (!isFinishing() && !isScreenMinimized) {
                    gifDialog.show();
                }
            } else {
                gifDialog = AppUtil.showValidSelectionDialog(this);
                gifDialog.show();
            }
        }else {
            // Showing a dialog for a window that is going away can throw
            // WindowManager.BadTokenException, a RuntimeException. It is caught and printed so the
            // screen keeps running.
            try{
                // A showing dialog is dismissed before the field is replaced, so repeated calls do
                // not stack visible dialogs.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                mProgressDialog = Utils
                        .showProgressDialog(this,
                                R.string.loading_title_label,
                                R.string.loading_text_label);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                if (!isFinishing() && !isScreenMinimized) {
                    mProgressDialog.show();
                }
            }catch (RuntimeException ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Does nothing while the activity is finishing. The ProgressDialog reference is cleared only
     * when the dialog was showing, so a dialog that never appeared keeps its reference until the
     * next createProgressDialog replaces it.
     */
    private void dismissProgressDialog() {
        if(!isFinishing()){
            if (newDesignEnabled && isgifavailable) {
                if (gifDialog != null) {
                    if (gifDialog.isShowing()) {
                        gifDialog.dismiss();
                    }
                }
            }else {
                try{
                    if(mProgressDialog != null) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }
                }catch (RuntimeException exception){
                    exception.printStackTrace();
                }
            }
        }
    }
    /**
     * Order matters here: myPref must exist before the stored screen size is read, the views must
     * be bound in setInitializeViews before setDynamicValues edits their layout parameters, and
     * functionality runs last because it fills those views and builds the adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        isScreenMinimized = false;
        setContentView(R.layout.activity_toast_menu_modifier);
        disclaimerDes= AppUtil.desclaimerStr;
        disclaimerDes1=AppUtil.desclaimerStr1;
        // The preference singleton is created from this context when no other screen has created
        // it yet.
        if(CustomOloPreferenceManager.getInstance()==null){
            CustomOloPreferenceManager.createInstance(this);
        }
        myPref = CustomOloPreferenceManager.getInstance().getSharedPreferences();
        height = myPref.getIntValue(screenstrings.StringTable.screenHeightKey());
        width = myPref.getIntValue(appstrings.AppStringKeys.screenWidthKey());
        // Clears the reset flag on each launch of this screen.
        myPref.setBooleanValue(basketstrings.BasketKeys.resetFlagKey(),false);
        Utils.clearSelectedGiftCardAmount();
        Utils.clearGiftCardDetails();
        // This activity is passed as the NetworkListener, so each request made through apiService
        // reports back to onResponse or onError with its tag.
        apiService = new ApiService(this, this,this.getClass().getSimpleName());
        isOloEnabled = this.getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable);
        isOlOProviderEnabled = this.getResources().getBoolean(R.bool.is_native_olo_enabled);
        isMMProviderEnabled = this.getResources().getBoolean(R.bool.is_monkey_media_enabled);
        isgifavailable = AppUtil.isGifAvaialble(this);
        newDesignEnabled = this.getResources().getBoolean(R.bool.is_design1_enabled);
        // Created up front so that createProgressDialog can show it without building it again.
        gifDialog = AppUtil.showValidSelectionDialog(this);
        myPref.setStringValue(prefstrings.StringTable.clearedValueKey(), "");
        // Static, so it is reset here to drop a selection left by an earlier instance.
        isModifierItemSelected=false;
        setInitializeViews();
        setDynamicValues();
        setOnClickListeners();
        changeFontType();
        updatedMenuVisibility();
        functionality();
        // Accessibility labels are set after functionality, so the quantity label includes the
        // quantity text already filled in.
        AppUtil.setADALabelWithRoleAndHeading(addItemButtonTextView, getResources().getString(R.string.double_tap_to_customize), "", false);
        AppUtil.setADALabelWithRoleAndHeading(minusButtonImageView1, getResources().getString(R.string.decrease_quantity), "", false);
        AppUtil.setADALabelWithRoleAndHeading(plusButtonImageView1, getResources().getString(R.string.increase_quantity), "", false);
        AppUtil.setADALabelWithRoleAndHeading(quantityValueTextView1, getResources().getString(R.string.item_quantity) + quantityValueTextView1.getText().toString(), "", false);
        // The quantity value and its layout are made focusable and sent a focus event so a screen
        // reader lands on them.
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
     * Returns the static copy of the isEditItemForOLO extra, which reflects the most recently
     * created instance of this screen.
     */
    public  static boolean getedit(){
        return isEditItemForOLOsub;
    }


    /**
     * Binds the views, reads the restaurant settings and the intent extras,
     * and starts loading the menu when an item is edited or reset.
     */

    private void setInitializeViews() {

        // The custom dialog helper and the image loader are set up before any view or request uses
        // them.
        CustomDialogManager.initCustomDailog(this);
        imageLoader=RequestManager.getInstance(this).getImageLoader();


        // The lists start empty so later code can iterate them before any data arrives.
        optionList = new ArrayList<> ();
        optionList1 = new ArrayList<> ();
        updatedOptionList = new ArrayList<> ();
        updatedOptionList1 = new ArrayList<> ();

        selectedIds = new ArrayList<String>();

        slideMenuLayout = findViewById(R.id.slideMenuLayout);
        slideMenuImageView = (ImageView) findViewById(R.id.slideMenuImageView);
        slideMenuTitleTextView =  findViewById(R.id.slideMenuTitleTextView);
        slideMenuspoonImageView = findViewById(R.id.slideMenuspoonImageView);



        // Inflated with no parent, so these views carry no layout parameters until they are added
        // somewhere.
        headerView = LayoutInflater.from(this).inflate(R.layout.toast_add_item_header, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.toast_add_item_footer, null);

        detailLayout = (LinearLayout) findViewById(R.id.detailLayout);
        menuImageView = findViewById(R.id.menuImageView);
        menuImageBackgroundLinearLayout = (LinearLayout) findViewById(R.id.menuImageBackgroundLinearLayout);

        crust_layout = (LinearLayout) findViewById(R.id.crust_layout);
        size_layout = (LinearLayout) findViewById(R.id.size_layout);

        crustheader = (TextView) findViewById(R.id.crustheader);
        crustheadertype = (TextView) findViewById(R.id.crustheadertype);
        sizeheader = findViewById(R.id.sizeheader);
        sizeheadertype = (TextView) findViewById(R.id.sizeheadertype);
        descriptionTextView = findViewById(R.id.descriptionTextView);
        priceAndCaloriesTextView = findViewById(R.id.priceAndCaloriesTextView);
        quantityLayout1 = findViewById(R.id.quantityLayout1);
        quantityTitleTextView1 = findViewById(R.id.quantityTitleTextView1);
        quantityTitleTextView1Disable = findViewById(R.id.quantityTitleTextView1Disable);
        minusButtonImageView1 = findViewById(R.id.minusButtonImageView1);
        quantityValueTextView1 = findViewById(R.id.quantityValueTextView1);
        plusButtonImageView1 = findViewById(R.id.plusButtonImageView1);
        incrementdecrementbtn = findViewById(R.id.incrementdecrementbtn);
        addButton = findViewById(R.id.addButton);
        addButtonDisable = findViewById(R.id.addButtonDisable);

        linearLayoutdisclaimer1 = findViewById(R.id.desclaimerLayout1);
        disclaimerHeaderText1 = findViewById(R.id.disclaimerHeaderText1);
        disclaimerDescText1 = findViewById(R.id.disclaimerDescText1);
        disclaimerDescText2 = findViewById(R.id.disclaimerDescText2);
        item_detail_layout =findViewById(R.id.item_detail_layout);
        edit_item_button =(ImageView) findViewById(R.id.edit_item_button_new);
        more_item_textView =findViewById(R.id.more_item_textView);
        info_item_button_new = (ImageView) findViewById(R.id.info_item_button_new);

        // Underlines the "more" link by adding the underline flag to the existing paint flags.
        more_item_textView.setPaintFlags(more_item_textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        show_items =findViewById(R.id.show_items);


        main =findViewById(R.id.main);
        headerTitleTextView = findViewById(R.id.headerTitleTextView);
        itemQuantityRecyclerView1 = findViewById(R.id.itemQuantityRecyclerView1);
        itemQuantityRecyclerView2 = (RecyclerView) findViewById(R.id.itemQuantityRecyclerView2);
        recipientNameEditText = findViewById(R.id.recipientNameEditText);
        specialInstructionTitleTextView = findViewById(R.id.specialInstructionTitleTextView);
        specialInstructionEditText = (EditText) findViewById(R.id.specialInstructionEditText);
        addItemButtonTextView = findViewById(R.id.addItemButtonTextView);
        addButtonLayout =(LinearLayout) findViewById(R.id.addButtonLayout);
        itemPriceTextView = (TextView) findViewById(R.id.itemPriceTextView);
        itemHintTextView = findViewById(R.id.itemHintTextView);

        // May be null when no restaurant JSON is stored or when it fails to parse. In that case
        // the three feature flags stay false and the length limit stays 0.
        restaurant = getRestaurantObject();
        if (restaurant != null) {
            nameHint = restaurant.getProductRecipientNameLabel();


            // Falls back to the string resource when the restaurant provides no recipient label.
            if (TextUtils.isEmpty(nameHint)) {
                nameHint = getString(R.string.add_item_recipient_name_hint_text);
            }
            specialInsMaxLenght=restaurant.getSpecialInstructionsMaxLength();

            // The restaurant settings are nullable Booleans; a null setting is treated as false.
            isCaloriesEnabled=restaurant.getShowCalories() !=null ? restaurant.getShowCalories():false;
            isItemNameEnabled=restaurant.getSupportsProductRecipientNames() != null ? restaurant.getSupportsProductRecipientNames():false;
            isSpecialInsEnabled=restaurant.getSupportsSpecialInstructions () != null ? restaurant.getSupportsSpecialInstructions():false;

        }

        if (getIntent() != null) {
            // The edit and reset flags, the ids and the quantity all arrive as intent extras; the
            // same extras fill both the instance fields and the static copies.
            isEditItem = getIntent().getBooleanExtra("isEditItem",false);
            itemNumberToDelete = getIntent().getIntExtra("itemPositiontoDelete", 0);
            isFromMayWesuggest = getIntent().getBooleanExtra("isFromMayWesuggest", false);
            isEditItemForOLO= getIntent().getBooleanExtra("isEditItemForOLO", false);
            isresetitemOLO= getIntent().getBooleanExtra("resetitem", false);
            isEditItemForOLOsub= getIntent().getBooleanExtra("isEditItemForOLO", false);
            isEditItemForOLOReset= getIntent().getBooleanExtra("isEditItemForOLOReset", false);
            productQuantity= getIntent().getStringExtra("productQuantity");
            editProductID= getIntent().getStringExtra("editproductID");
            editProductIDsub= getIntent().getStringExtra("editproductID");
            editMenuProductId= getIntent().getStringExtra("menuProductID");
            resetMenuProductId= getIntent().getStringExtra("menuresetProductID");
            editProductIdForReset= getIntent().getStringExtra("editProductIdForReset");

            Log.e("isEditItemForOLOReset","HomeScreen"+ isEditItemForOLOReset);
            Log.e("editProductIdForReset","HomeScreen"+ editProductIdForReset);


            // The extra carries an id into LargeDataHandler rather than the list itself, with -1
            // when absent. The cast assumes the stored object is an ArrayList of OptionGroup.
            int getOptionGroup= getIntent().getIntExtra("optionGroupEdit",-1);
            optionGroupsEdit = (ArrayList<OptionGroup>) LargeDataHandler.get().getLargeData(getOptionGroup);


        }

        // Editing an existing item: the menu is fetched so getMenuResponse can refresh the
        // description, image, price and calories for editMenuProductId, the passed quantity is
        // shown, and the edit groups become optionList. restaurant must be non-null on this path.
        if(isEditItemForOLO){
            createProgressDialog();
            apiService.getMenuForRestaurant(ApiBase.APP_API_KEY, restaurant.getId());
            quantityValueTextView1.setText(productQuantity);

            optionList = optionGroupsEdit;

        }else if(isresetitemOLO){
            // The reset flow also fetches the menu, matched by resetMenuProductId, but leaves
            // optionList as it is.
            createProgressDialog();
            apiService.getMenuForRestaurant(ApiBase.APP_API_KEY, restaurant.getId());
        }


        // Quantity bounds come from integer resources, so they can differ per build without code
        // changes.
        minQuantityValue = getResources().getInteger(R.integer.minQuantityValue);
        maxQuantityValue = getResources().getInteger(R.integer.maxQuantityValue);

        // The Store is kept as JSON in preferences; store stays null when nothing is stored.
        String storeData = myPref.getStringValue("Store");
        if (storeData != null) {
            store = gson.fromJson(storeData, Store.class);
        }

        // With the MM provider flag on, an item being edited hides the add layout; in the other
        // cases it starts visible.
        if(isMMProviderEnabled){
            if(isEditItem){
                addButtonLayout.setVisibility(View.GONE);
            }else{
                addButtonLayout.setVisibility(View.VISIBLE);
            }
        }else{
            addButtonLayout.setVisibility(View.VISIBLE);
        }

    }



    /**
     * Collects auto-continue group ids. Groups that are null or have no option list are skipped.
     */
    private void checkAutoContinueDatas(List<OptionGroup> groups){
        if(groups != null)
        {
            for (OptionGroup group : groups)
            {

                if(group != null && group.getOptions() != null)
                {
                    checkMetaDataArray(group.getMetadata(), group);
                }

            }
        }
    }

    /**
     * Adds the group's id to autoContinueDatas when any metadata entry has the configured key,
     * compared ignoring case. The null check is on the group's own metadata, and the caller passes
     * that same list as metaData.
     */
    public void checkMetaDataArray(List<MetaData> metaData, OptionGroup optionGroup)
    {
        if(optionGroup.getMetadata() != null)
        {
            for (MetaData metaDataObject : metaData)
            {
                if(metaDataObject != null)
                {
                    if(metaDataObject.getKey().equalsIgnoreCase(strings.AppStringKeys.metadataKey()))
                    {
                        autoContinueDatas.add(optionGroup.getId());
                    }
                }
            }
        }
    }

    /**
     * Sizes and margins are fractions of the stored screen size so the layout scales across
     * devices. Example for 1080 by 2340: side margin 0.037 x 1080 = 39, header height 0.0899 x
     * 2340 = 210, image height 0.29 x 2340 = 678, spoon icon 0.0864 x 1080 = 93 pixels.
     */
    private void setDynamicValues(){
        int itemDetailLayoutMargin = (int) (height * 0.018);
        int sideMenuLayoutHeight = (int) (height * 0.0899);
        int sideMenuSpoonImageSize = (int) (width * 0.0864);
        int menuImageViewHeight = (int) (height * 0.29);
        int headerTextViewMargin = (int) (width * 0.037);
        int disclaimerDescTextMargin2 = (int) (height * 0.012);
        int disclaimerDescMargin1E = (int) (height * 0.0149);
        int addButtonWidth = (int) (width * 0.2480);
        int crustLayoutMargin = (int) (width * 0.037);

        // Each view's existing parameters are cast to LinearLayout.LayoutParams, so each of these
        // views must sit directly inside a LinearLayout in the layout file or the cast throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item_detail_layout.getLayoutParams();
        layoutParams.setMargins(0, itemDetailLayoutMargin, 0, itemDetailLayoutMargin);
        item_detail_layout.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams slideMenuLayoutDynamicParam = (LinearLayout.LayoutParams) slideMenuLayout.getLayoutParams();
        slideMenuLayoutDynamicParam.height = sideMenuLayoutHeight;
        slideMenuLayout.setLayoutParams(slideMenuLayoutDynamicParam);

        LinearLayout.LayoutParams slideMenuSpoonImageViewDynamicParam = (LinearLayout.LayoutParams) slideMenuspoonImageView.getLayoutParams();
        slideMenuSpoonImageViewDynamicParam.setMargins(crustLayoutMargin, 0, crustLayoutMargin, 0);
        slideMenuSpoonImageViewDynamicParam.width = sideMenuSpoonImageSize;
        slideMenuSpoonImageViewDynamicParam.height = sideMenuSpoonImageSize;
        slideMenuspoonImageView.setLayoutParams(slideMenuSpoonImageViewDynamicParam);

        LinearLayout.LayoutParams menuImageViewDynamicParam = (LinearLayout.LayoutParams) menuImageView.getLayoutParams();
        menuImageViewDynamicParam.height = menuImageViewHeight;
        menuImageView.setLayoutParams(menuImageViewDynamicParam);


        LinearLayout.LayoutParams descriptionTextViewLayoutParam = (LinearLayout.LayoutParams) descriptionTextView.getLayoutParams();
        descriptionTextViewLayoutParam.setMargins(crustLayoutMargin, crustLayoutMargin, disclaimerDescMargin1E, 0);
        descriptionTextView.setLayoutParams(descriptionTextViewLayoutParam);

        LinearLayout.LayoutParams priceAndCaloriesTextViewLayoutParam = (LinearLayout.LayoutParams) priceAndCaloriesTextView.getLayoutParams();
        priceAndCaloriesTextViewLayoutParam.setMargins(crustLayoutMargin, disclaimerDescTextMargin2, crustLayoutMargin, disclaimerDescTextMargin2);
        priceAndCaloriesTextView.setLayoutParams(priceAndCaloriesTextViewLayoutParam);

        LinearLayout.LayoutParams itemPriceTextViewLayoutParam = (LinearLayout.LayoutParams) itemPriceTextView.getLayoutParams();
        // The price line gets half the normal vertical gap: 28 / 2 = 14 pixels on a screen 2340
        // high.
        itemPriceTextViewLayoutParam.setMargins(crustLayoutMargin, disclaimerDescTextMargin2/2, crustLayoutMargin, disclaimerDescTextMargin2/2);
        itemPriceTextView.setLayoutParams(itemPriceTextViewLayoutParam);

        LinearLayout.LayoutParams itemHintTextViewLayoutParam = (LinearLayout.LayoutParams) itemHintTextView.getLayoutParams();
        itemHintTextViewLayoutParam.setMargins(crustLayoutMargin, disclaimerDescTextMargin2, crustLayoutMargin, disclaimerDescTextMargin2);
        itemHintTextView.setLayoutParams(itemHintTextViewLayoutParam);

        LinearLayout.LayoutParams quantityTitleTextView1LayoutParam = (LinearLayout.LayoutParams) quantityTitleTextView1.getLayoutParams();
        quantityTitleTextView1LayoutParam.setMargins(0, 0, 0, 0);
        quantityTitleTextView1.setLayoutParams(quantityTitleTextView1LayoutParam);

        LinearLayout.LayoutParams minusButtonImageView1LayoutParam = (LinearLayout.LayoutParams) minusButtonImageView1.getLayoutParams();
        minusButtonImageView1LayoutParam.setMargins(0, 0, 0, 0);
        minusButtonImageView1.setLayoutParams(minusButtonImageView1LayoutParam);

        LinearLayout.LayoutParams plusButtonImageView1LayoutParam = (LinearLayout.LayoutParams) plusButtonImageView1.getLayoutParams();
        plusButtonImageView1LayoutParam.setMargins(0, 0, 0, 0);
        plusButtonImageView1.setLayoutParams(plusButtonImageView1LayoutParam);

        LinearLayout.LayoutParams recipientTextViewLayoutParam = (LinearLayout.LayoutParams) headerTitleTextView.getLayoutParams();
        recipientTextViewLayoutParam.setMargins(headerTextViewMargin, itemDetailLayoutMargin, 0, 0);
        headerTitleTextView.setLayoutParams(recipientTextViewLayoutParam);

        LinearLayout.LayoutParams recipientEditTextViewLayoutParam = (LinearLayout.LayoutParams) recipientNameEditText.getLayoutParams();
        recipientEditTextViewLayoutParam.setMargins(headerTextViewMargin, itemDetailLayoutMargin, headerTextViewMargin, 0);
        recipientNameEditText.setLayoutParams(recipientEditTextViewLayoutParam);

        LinearLayout.LayoutParams specialInstructionsLayoutParam = (LinearLayout.LayoutParams) specialInstructionTitleTextView.getLayoutParams();
        specialInstructionsLayoutParam.setMargins(headerTextViewMargin, itemDetailLayoutMargin, 0, 0);
        specialInstructionTitleTextView.setLayoutParams(specialInstructionsLayoutParam);

        LinearLayout.LayoutParams specialInstructionsEditTextViewLayoutParam = (LinearLayout.LayoutParams) specialInstructionEditText.getLayoutParams();
        specialInstructionsEditTextViewLayoutParam.setMargins(headerTextViewMargin, itemDetailLayoutMargin, headerTextViewMargin, itemDetailLayoutMargin);
        specialInstructionEditText.setLayoutParams(specialInstructionsEditTextViewLayoutParam);

        LinearLayout.LayoutParams disclaimerDescTextViewLayoutParam = (LinearLayout.LayoutParams) disclaimerHeaderText1.getLayoutParams();
        disclaimerDescTextViewLayoutParam.setMargins(crustLayoutMargin, disclaimerDescTextMargin2, crustLayoutMargin, disclaimerDescTextMargin2);
        disclaimerHeaderText1.setLayoutParams(disclaimerDescTextViewLayoutParam);

        LinearLayout.LayoutParams disclaimerDescTextViewLayoutParam2 = (LinearLayout.LayoutParams) disclaimerDescText1.getLayoutParams();
        disclaimerDescTextViewLayoutParam2.setMargins(crustLayoutMargin, 0, crustLayoutMargin, disclaimerDescTextMargin2);
        disclaimerDescText1.setLayoutParams(disclaimerDescTextViewLayoutParam2);

        LinearLayout.LayoutParams disclaimerDescTextViewLayoutParam3 = (LinearLayout.LayoutParams) disclaimerDescText2.getLayoutParams();
        disclaimerDescTextViewLayoutParam3.setMargins(crustLayoutMargin, crustLayoutMargin, crustLayoutMargin, disclaimerDescTextMargin2);
        disclaimerDescText2.setLayoutParams(disclaimerDescTextViewLayoutParam3);

        LinearLayout.LayoutParams addButtonLayoutPraram = (LinearLayout.LayoutParams) addItemButtonTextView.getLayoutParams();
        // The add button is twice the base width: 0.248 x 1080 = 267, doubled to 534 pixels.
        addButtonLayoutPraram.width = addButtonWidth * 2;
        addItemButtonTextView.setLayoutParams(addButtonLayoutPraram);

        LinearLayout.LayoutParams crustLayoutTitleParam = (LinearLayout.LayoutParams) crustheader.getLayoutParams();
        crustLayoutTitleParam.setMargins(crustLayoutMargin, disclaimerDescTextMargin2, crustLayoutMargin, 0);
        crustheader.setLayoutParams(crustLayoutTitleParam);

        LinearLayout.LayoutParams crustLayoutTitleParamType = (LinearLayout.LayoutParams) crustheadertype.getLayoutParams();
        crustLayoutTitleParamType.setMargins(crustLayoutMargin, 0, crustLayoutMargin, disclaimerDescTextMargin2);
        crustheadertype.setLayoutParams(crustLayoutTitleParamType);

        LinearLayout.LayoutParams sizeLayoutTitleParam = (LinearLayout.LayoutParams) sizeheader.getLayoutParams();
        sizeLayoutTitleParam.setMargins(crustLayoutMargin, disclaimerDescTextMargin2, crustLayoutMargin, 0);
        sizeheader.setLayoutParams(sizeLayoutTitleParam);

        LinearLayout.LayoutParams sizeLayoutTitleParamType = (LinearLayout.LayoutParams) sizeheadertype.getLayoutParams();
        sizeLayoutTitleParamType.setMargins(crustLayoutMargin, 0, crustLayoutMargin, disclaimerDescTextMargin2);
        sizeheadertype.setLayoutParams(sizeLayoutTitleParamType);

        // The quantity controls start visible; their enabled state is decided later by the enable
        // and disable helpers.
        quantityLayout1.setVisibility(View.VISIBLE);
    }

    /**
     * Each listener is this activity, so each click ends up in onClick, which dispatches on the
     * view id.
     */
    private void setOnClickListeners(){
        edit_item_button.setOnClickListener(this);
        more_item_textView.setOnClickListener(this);
        info_item_button_new.setOnClickListener(this);
        slideMenuImageView.setOnClickListener(this);
        slideMenuspoonImageView.setOnClickListener(this);
        minusButtonImageView1.setOnClickListener(this);
        plusButtonImageView1.setOnClickListener(this);
        addButton.setOnClickListener(this);
        addItemButtonTextView.setOnClickListener(this);
    }

    /**
     * Applies the add button state in three stages: show or hide and style the button and its
     * layout, decide whether the Continue to Customize button stays, then enable or disable the
     * quantity and add controls from the selection. Later stages can override the first, so a
     * caller passing true can still end with the layout hidden.
     */
    private void buttonVisibilitySetting(boolean show) {
        Drawable drawable_button = getResources().getDrawable(R.drawable.silver_red);
        Drawable drawable_button_low = getResources().getDrawable(R.drawable.button_low_contrast_color_bg);
        if (!show) {
            addItemButtonTextView.setBackground(drawable_button_low);
        } else {
            addItemButtonTextView.setBackground(drawable_button);
        }
        addItemButtonTextView.setVisibility(show ? View.VISIBLE : View.GONE);
        addButtonLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        addItemButtonTextView.setEnabled(show);
        AppUtil.setAccessbility(addButtonLayout);
        AppUtil.setNoAccessbility(addItemButtonTextView);
        AppUtil.setADALabelWithRoleAndHeading(addButtonLayout, getResources().getString(R.string.double_tap_to_customize), "", false);
        // Both flow branches apply the same rule: the button survives only when modifiers are
        // available and there are at most two option groups.
        if (EditFlowManager.getInstance().isDirectFlow()) {
            if (isModifiersAvailable) {
                if (optionList != null && optionList.size() <= 2) {
                    addItemButtonTextView.setText("Continue to Customize");
                } else {
                    addButtonLayout.setVisibility(View.GONE);
                }
            } else {
                addButtonLayout.setVisibility(View.GONE);
            }
        } else {
            // the customize button stays only for items with at most two option groups
            if (isModifiersAvailable) {
                if (optionList != null && optionList.size() <= 2) {
                    addItemButtonTextView.setText("Continue to Customize");
                } else {
                    addButtonLayout.setVisibility(View.GONE);
                }
            } else {
                addButtonLayout.setVisibility(View.GONE);
            }
        }
        // With more than two groups, the controls are enabled only when the number of checked
        // options without modifiers equals the number of groups. Example: three groups, each with
        // one plain checked option, count 3, equal to 3, so enabled; a group left empty gives 2
        // and disables. A reset edit enables regardless of the count.
        if (optionList != null && optionList.size() > 2) {
            int selection = 0;
            // count checked options without modifiers
            for (int i = 0; i < optionList.size(); i++) {
                for (int j = 0; j < optionList.get(i).getOptions().size(); j++) {
                    if (optionList.get(i).getOptions().get(j).getModifiers() == null && optionList.get(i).getOptions().get(j).getChecked().equalsIgnoreCase("true")) {
                        selection = selection + 1;
                    }
                }
            }
            // In a reset edit the selection is taken as complete, so the controls are enabled
            // without comparing counts.
            if (isEditItemForOLOReset) {
                enableAddtoOrderButton();
            } else {
                if (optionList.size() == selection) {
                    enableAddtoOrderButton();
                } else {
                    disableAddtoOrderButton();
                }
            }
        } else {
            if (show) {
                // When a second-grid list is present, only its groups whose description contains
                // "Customize" are scanned; otherwise optionList is scanned with no description
                // filter.
                if (optionList1 != null && !optionList1.isEmpty()) {
                    // Both counters run across each group and option scanned rather than per
                    // group, so a count started in one group carries into the next.
                    int modifierValue = 0;
                    int eachItemModifierChecked = 0;
                    for (int n = 0; n < optionList1.size(); n++) {
                        if (optionList1.get(n).getDescription().contains("Customize")) {
                            if (optionList1.get(n).getOptions() != null && optionList1.get(n).getOptions().size() != 0) {
                                for (int m = 0; m < optionList1.get(n).getOptions().size(); m++) {
                                    // checked option with nested modifier groups
                                    if (optionList1.get(n).getOptions().get(m).getChecked().equalsIgnoreCase("true") && optionList1.get(n).getOptions().get(m).getModifiers() != null &&
                                            !optionList1.get(n).getOptions().get(m).getModifiers().isEmpty()) {
                                        // eachItemModifierChecked counts checked options one level
                                        // below a checked option, and modifierValue counts checked
                                        // options two levels below.
                                        for (int i = 0; i < optionList1.get(n).getOptions().get(m).getModifiers().size(); i++) {
                                            if (optionList1.get(n).getOptions().get(m).getModifiers().get(i).getOptions() != null) {
                                                for (int j = 0; j < optionList1.get(n).getOptions().get(m).getModifiers().get(i).getOptions().size(); j++) {
                                                    if (optionList1.get(n).getOptions().get(m).getModifiers().get(i).getOptions().get(j).getChecked().equalsIgnoreCase("true")) {
                                                        eachItemModifierChecked = eachItemModifierChecked + 1;
                                                    }
                                                    if (optionList1.get(n).getOptions().get(m).getModifiers().get(i).getOptions().get(j).getChecked().equalsIgnoreCase("true") &&
                                                            optionList1.get(n).getOptions().get(m).getModifiers().get(i).getOptions().get(j).getModifiers() != null &&
                                                            optionList1.get(n).getOptions().get(m).getModifiers().get(i).getOptions().get(j).getModifiers().size() != 0) {
                                                        for (int k = 0; k < optionList1.get(n).getOptions().get(m).getModifiers().get(i).getOptions().get(j).getModifiers().size(); k++) {
                                                            if (optionList1.get(n).getOptions().get(m).getModifiers().get(i).getOptions().get(j).getModifiers().get(k).getOptions() != null) {
                                                                for (int l = 0; l < optionList1.get(n).getOptions().get(m).getModifiers().get(i).getOptions().get(j).getModifiers().get(k).getOptions().size(); l++) {
                                                                    if (optionList1.get(n).getOptions().get(m).getModifiers().get(i).getOptions().get(j).getModifiers().get(k).getOptions().get(l).getChecked().equalsIgnoreCase("true")) {
                                                                        modifierValue = modifierValue + 1;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // Both tests need the detail row visible: two or more
                                            // deep selections, or exactly one checked second-level
                                            // option, hides the add layout and enables the
                                            // controls. The break leaves only the loop over this
                                            // option's modifier groups.
                                            if (modifierValue >= 2 && item_detail_layout.getVisibility() == View.VISIBLE) {
                                                addButtonLayout.setVisibility(View.GONE);
                                                enableAddtoOrderButton();
                                                break;
                                            }
                                            if (eachItemModifierChecked == 1 && item_detail_layout.getVisibility() == View.VISIBLE) {
                                                addButtonLayout.setVisibility(View.GONE);
                                                enableAddtoOrderButton();
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // The same scan as above, run over optionList when no second-grid list has
                    // been loaded.
                    if (optionList != null && !optionList.isEmpty()) {
                        int modifierValue = 0;
                        int eachItemModifierChecked = 0;
                        for (int n = 0; n < optionList.size(); n++) {
                            if (optionList.get(n).getOptions() != null && !optionList.get(n).getOptions().isEmpty()) {
                                for (int m = 0; m < optionList.get(n).getOptions().size(); m++) {
                                    // checked option with nested modifier groups
                                    if (optionList.get(n).getOptions().get(m).getChecked().equalsIgnoreCase("true") && optionList.get(n).getOptions().get(m).getModifiers() != null &&
                                            !optionList.get(n).getOptions().get(m).getModifiers().isEmpty()) {
                                        for (int i = 0; i < optionList.get(n).getOptions().get(m).getModifiers().size(); i++) {
                                            if (optionList.get(n).getOptions().get(m).getModifiers().get(i).getOptions() != null) {
                                                for (int j = 0; j < optionList.get(n).getOptions().get(m).getModifiers().get(i).getOptions().size(); j++) {
                                                    if (optionList.get(n).getOptions().get(m).getModifiers().get(i).getOptions().get(j).getChecked().equalsIgnoreCase("true")) {
                                                        eachItemModifierChecked = eachItemModifierChecked + 1;
                                                    }
                                                    if (optionList.get(n).getOptions().get(m).getModifiers().get(i).getOptions().get(j).getChecked().equalsIgnoreCase("true")
                                                            && optionList.get(n).getOptions().get(m).getModifiers().get(i).getOptions().get(j).getModifiers() != null && !optionList.get(n).getOptions().get(m).getModifiers().get(i).getOptions().get(j).getModifiers().isEmpty()) {
                                                        for (int k = 0; k < optionList.get(n).getOptions().get(m).getModifiers().get(i).getOptions().get(j).getModifiers().size(); k++) {
                                                            if (optionList.get(n).getOptions().get(m).getModifiers().get(i).getOptions().get(j).getModifiers().get(k).getOptions() != null) {
                                                                for (int l = 0; l < optionList.get(n).getOptions().get(m).getModifiers().get(i).getOptions().get(j).getModifiers().get(k).getOptions().size(); l++) {
                                                                    if (optionList.get(n).getOptions().get(m).getModifiers().get(i).getOptions().get(j).getModifiers().get(k).getOptions().get(l).getChecked().equalsIgnoreCase("true")) {
                                                                        modifierValue = modifierValue + 1;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            if (modifierValue >= 2 && item_detail_layout.getVisibility() == View.VISIBLE) {
                                                addButtonLayout.setVisibility(View.GONE);
                                                enableAddtoOrderButton();
                                                break;
                                            }
                                            if (eachItemModifierChecked == 1 && item_detail_layout.getVisibility() == View.VISIBLE) {
                                                addButtonLayout.setVisibility(View.GONE);
                                                enableAddtoOrderButton();
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            } else {
                // A false show disables the controls when there are at most two groups.
                disableAddtoOrderButton();
            }
        }
    }
    /**
     * Returns the first group in optionList whose selection exceeds its maximum, or null. A group
     * is checked only when it is mandatory or has a selection, and both limit strings are present
     * with the minimum not "null". A negative maximum means no limit. Example: maximum "2" with
     * three options selected returns that group.
     */
    private OptionGroup invalidMaxSelectionProductName() {
        OptionGroup maxSelectionOption = null;
        for (int i = 0; i < optionList.size(); i++) {
            OptionGroup option = optionList.get(i);
            // Selection counts come from newAddItemQuantityAdapter when it exists, otherwise from
            // homeModifierAdapter1, indexed by the group position i.
            if (newAddItemQuantityAdapter != null) {
                boolean maxSelectionIsValid = (option.isMandatory() || newAddItemQuantityAdapter.isAnyItemSelected(i)) &&
                    !TextUtils.isEmpty(option.getMaxSelects()) && !TextUtils.isEmpty(option.getMinSelects()) && (option.getMinSelects() != null && !option.getMinSelects().equalsIgnoreCase("null"));
                if (maxSelectionIsValid) {
                    int maxSelects = Utils.parseInt(option.getMaxSelects());
                    if (getResources().getBoolean(R.bool.is_open_dining_enabled) && option.getCategoryType().equalsIgnoreCase("quantityEnabled")) {
                        // quantity-enabled groups are limited by their summed quantity
                        int totalCurrentQuantity = 0;
                        for (Option selectedOptionList : option.getOptions()) {
                            if (selectedOptionList.getCurrentQuantity() > 0) {
                                totalCurrentQuantity = totalCurrentQuantity + selectedOptionList.getCurrentQuantity();
                            }
                        }
                        // Example: quantities 2 and 1 in a group with maximum 2 sum to 3, so that
                        // group is returned.
                        maxSelectionIsValid = maxSelects < 0 || maxSelects >= totalCurrentQuantity;
                    } else {
                        maxSelectionIsValid = maxSelects < 0 || maxSelects >= newAddItemQuantityAdapter.getSelectedItemCount(i);
                    }
                    if (!maxSelectionIsValid) {
                        maxSelectionOption = option;
                        break;
                    }
                }
            } else {
                boolean maxSelectionIsValid = (option.isMandatory() || homeModifierAdapter1.isAnyItemSelected(i)) &&
                        !TextUtils.isEmpty(option.getMaxSelects()) && !TextUtils.isEmpty(option.getMinSelects()) && (option.getMinSelects() != null && !option.getMinSelects().equalsIgnoreCase("null"));
                if (maxSelectionIsValid) {
                    int maxSelects = Utils.parseInt(option.getMaxSelects());
                    if (getResources().getBoolean(R.bool.is_open_dining_enabled) && option.getCategoryType().equalsIgnoreCase("quantityEnabled")) {
                        // quantity-enabled groups are limited by their summed quantity
                        int totalCurrentQuantity = 0;
                        for (Option selectedOptionList : option.getOptions()) {
                            if (selectedOptionList.getCurrentQuantity() > 0) {
                                totalCurrentQuantity = totalCurrentQuantity + selectedOptionList.getCurrentQuantity();
                            }
                        }
                        maxSelectionIsValid = maxSelects < 0 || maxSelects >= totalCurrentQuantity;
                    } else {
                        maxSelectionIsValid = maxSelects < 0 || maxSelects >= homeModifierAdapter1.getSelectedItemCount(i);

                    }
                    if (!maxSelectionIsValid) {
                        maxSelectionOption = option;
                        break;
                    }
                }
            }
        }
        return maxSelectionOption;
    }

    /**
     * Returns the first group in optionList with fewer selections than its minimum, or null. A
     * minimum string that is neither empty nor "null" must be numeric, since Integer.valueOf
     * throws NumberFormatException otherwise.
     */
    private OptionGroup inValidMiniSelectionProductName() {
        OptionGroup minSelectionOption = null;
        for (int i = 0; i < optionList.size(); i++) {
            OptionGroup option = optionList.get(i);
            boolean mandatory;
            int mini = 0;
            if (!TextUtils.isEmpty(option.getMinSelects()) && !option.getMinSelects().equalsIgnoreCase("null")) {
                mini = Integer.valueOf(option.getMinSelects());
            }
            if (newAddItemQuantityAdapter != null) {
                // A group is checked when it is mandatory, when its minimum is above zero, or when
                // the user selected something in it. An optional group with minimum 0 and nothing
                // chosen passes.
                mandatory = option.isMandatory() || mini > 0 || newAddItemQuantityAdapter.isAnyItemSelected(i);
                boolean minSelectionIsValid = mandatory && (option.isMandatory() || !TextUtils.isEmpty(option.getMinSelects()));
                if (minSelectionIsValid) {
                    int minSelects = Utils.parseInt(option.getMinSelects());
                    if (getResources().getBoolean(R.bool.is_open_dining_enabled) && option.getCategoryType().equalsIgnoreCase("quantityEnabled")) {
                        int totalCurrentQuantity = 0;
                        for (Option selectedOptionList : option.getOptions()) {
                            if (selectedOptionList.getCurrentQuantity() > 0) {
                                totalCurrentQuantity = totalCurrentQuantity + selectedOptionList.getCurrentQuantity();
                            }
                        }
                        // Either count reaching the minimum passes. Example: minimum 2 with option
                        // quantities 1 and 1 sums to 2 and passes.
                        minSelectionIsValid = totalCurrentQuantity >= minSelects || newAddItemQuantityAdapter.getSelectedItemCount(i) >= minSelects;

                    } else {
                        // The count of checked options from Utils and the adapter's own count are
                        // both tried, and either one reaching the minimum is enough.
                        int selectedOptionsCount = Utils.getSelectedItemCount(this, option.getOptions());
                        minSelectionIsValid = selectedOptionsCount >= minSelects || newAddItemQuantityAdapter.getSelectedItemCount(i) >= minSelects;

                    }
                    if (!minSelectionIsValid) {
                        minSelectionOption = option;
                        break;
                    }
                }
            } else if (homeModifierAdapter1 != null) {
                // The same test, driven by the first grid's adapter when there is no quantity
                // adapter.
                mandatory = option.isMandatory() || mini > 0 || homeModifierAdapter1.isAnyItemSelected(i);
                boolean minSelectionIsValid = mandatory && (option.isMandatory() || !TextUtils.isEmpty(option.getMinSelects()));
                if (minSelectionIsValid) {
                    int minSelects = Utils.parseInt(option.getMinSelects());
                    if (getResources().getBoolean(R.bool.is_open_dining_enabled) && option.getCategoryType().equalsIgnoreCase("quantityEnabled")) {
                        int totalCurrentQuantity = 0;
                        for (Option selectedOptionList : option.getOptions()) {
                            if (selectedOptionList.getCurrentQuantity() > 0) {
                                totalCurrentQuantity = totalCurrentQuantity + selectedOptionList.getCurrentQuantity();
                            }
                        }
                        minSelectionIsValid = totalCurrentQuantity >= minSelects || homeModifierAdapter1.getSelectedItemCount(i) >= minSelects;

                    } else {
                        int selectedOptionsCount = Utils.getSelectedItemCount(this, option.getOptions());
                        minSelectionIsValid = selectedOptionsCount >= minSelects || homeModifierAdapter1.getSelectedItemCount(i) >= minSelects;

                    }
                    if (!minSelectionIsValid) {
                        minSelectionOption = option;
                        break;
                    }
                }
            } else if (homeModifierAdapter2 != null) {
            // The same test, driven by the second grid's adapter when neither of the other
            // adapters exists.
            mandatory = option.isMandatory() || mini > 0 || homeModifierAdapter2.isAnyItemSelected(i);
            boolean minSelectionIsValid = mandatory && (option.isMandatory() || !TextUtils.isEmpty(option.getMinSelects()));
            if (minSelectionIsValid) {
                int minSelects = Utils.parseInt(option.getMinSelects());
                if (getResources().getBoolean(R.bool.is_open_dining_enabled) && option.getCategoryType().equalsIgnoreCase("quantityEnabled")) {
                    int totalCurrentQuantity = 0;
                    for (Option selectedOptionList : option.getOptions()) {
                        if (selectedOptionList.getCurrentQuantity() > 0) {
                            totalCurrentQuantity = totalCurrentQuantity + selectedOptionList.getCurrentQuantity();
                        }
                    }
                    minSelectionIsValid = totalCurrentQuantity >= minSelects || homeModifierAdapter2.getSelectedItemCount(i) >= minSelects;

                } else {
                    int selectedOptionsCount = Utils.getSelectedItemCount(this, option.getOptions());
                    minSelectionIsValid = selectedOptionsCount >= minSelects || homeModifierAdapter2.getSelectedItemCount(i) >= minSelects;

                }
                if (!minSelectionIsValid) {
                    minSelectionOption = option;
                    break;
                }
            }
        } else {
            mandatory = option.isMandatory() || mini > 0 || homeModifierAdapter1.isAnyItemSelected(i);
            boolean minSelectionIsValid = mandatory && (option.isMandatory() || !TextUtils.isEmpty(option.getMinSelects()));
            if (minSelectionIsValid) {
                int minSelects = Utils.parseInt(option.getMinSelects());
                if (getResources().getBoolean(R.bool.is_open_dining_enabled) && option.getCategoryType().equalsIgnoreCase("quantityEnabled")) {
                    int totalCurrentQuantity = 0;
                    for (Option selectedOptionList : option.getOptions()) {
                        if (selectedOptionList.getCurrentQuantity() > 0) {
                            totalCurrentQuantity = totalCurrentQuantity + selectedOptionList.getCurrentQuantity();
                        }
                    }
                    minSelectionIsValid = totalCurrentQuantity >= minSelects || homeModifierAdapter1.getSelectedItemCount(i) >= minSelects;

                } else {
                    int selectedOptionsCount = Utils.getSelectedItemCount(this, option.getOptions());
                    minSelectionIsValid = selectedOptionsCount >= minSelects || homeModifierAdapter1.getSelectedItemCount(i) >= minSelects;

                }
                if (!minSelectionIsValid) {
                    minSelectionOption = option;
                    break;
                }
            }
        }
        }
        return minSelectionOption;
    }

    /**
     * Refreshes updatedOptionList from whichever adapter exists, then validates it. Modifier lists
     * are carried over by position from the previous contents, so the adapter's list must line up
     * group for group and option for option with updatedOptionList. A null previous modifier list
     * becomes an empty list.
     */
    public boolean isValidForMandatoryFields() {
        List<OptionGroup> updatedOptionGroupList;
        if (newAddItemQuantityAdapter != null) {
            updatedOptionGroupList = newAddItemQuantityAdapter.getUpdatedOptionGroupList();
        } else if (homeModifierAdapter1 != null) {
            updatedOptionGroupList = homeModifierAdapter1.getUpdatedOptionGroupList();
        } else if (homeModifierAdapter2 != null) {
            updatedOptionGroupList = homeModifierAdapter2.getUpdatedOptionGroupList();
        } else {
            updatedOptionGroupList = null;
        }
        // Copied before updatedOptionList is cleared, so the old modifiers are still readable
        // while they are carried over.
        List<OptionGroup> previousOptionList = new ArrayList<>(updatedOptionList);
        if (updatedOptionGroupList != null) {
            // carry the modifiers of the current options over to the adapter's groups
            for (int i = 0; i < updatedOptionGroupList.size(); i++) {
                List<Option> options = updatedOptionGroupList.get(i).getOptions();
                List<Option> previousOptions = previousOptionList.get(i).getOptions();
                for (int j = 0; j < options.size(); j++) {
                    options.get(j).setModifiers(previousOptions.get(j).getModifiers() != null ? previousOptions.get(j).getModifiers() : new ArrayList<>());
                }
            }
            updatedOptionList.clear();
            updatedOptionList.addAll(updatedOptionGroupList);
        }
        // Validates the refreshed list; without any adapter, the old contents are validated
        // unchanged.
        return isValidForMandatoryFields(this, updatedOptionList);
    }

    /**
     * Routes each click registered in setOnClickListeners by view id.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.slideMenuImageView) {
            onBackPressed();
        } else if (viewId == R.id.more_item_textView) {
            // More link: the loader is shown and, when the first adapter exists, dismissed at once
            // before that adapter opens its bottom-sheet edit for the remembered child position.
            // Without that adapter the loader stays up.
            AppUtil.preventMultiClick(view);
            createProgressDialog();
            if (homeModifierAdapter1 != null) {
                dismissProgressDialog();
                homeModifierAdapter1.editselectedItems(chilPosition,"BottomSheetEdit",isEditItemForOLOReset, editProductIdForReset);
            }
        }else if (viewId == R.id.info_item_button_new) {
            // The info button relabels itself for accessibility and then opens the same
            // bottom-sheet edit as the more link.
            AppUtil.preventMultiClick(view);
            createProgressDialog();
            AppUtil.setADALabelWithRoleAndHeading(info_item_button_new, getResources().getString(R.string.double_tab_to)+ " "+getResources().getString(R.string.view_your)+"  "+slideMenuTitleTextView.getText().toString(), "", false);
            if (homeModifierAdapter1 != null) {
                dismissProgressDialog();
                homeModifierAdapter1.editselectedItems(chilPosition,"BottomSheetEdit", isEditItemForOLOReset,editProductIdForReset);
            }
        }else if (viewId == R.id.edit_item_button_new) {
            // The edit button opens the adapter's direct edit for the remembered child, passing
            // the reset flag and the reset product id.
            AppUtil.preventMultiClick(view);
            createProgressDialog();
            AppUtil.setADALabelWithRoleAndHeading(edit_item_button, getResources().getString(R.string.double_tab_to)+ " "+getResources().getString(R.string.edit_your)+"  "+slideMenuTitleTextView.getText().toString(), "", false);
            if ( homeModifierAdapter2 != null) {
                dismissProgressDialog();
                homeModifierAdapter1.editselectedItems(chilPosition,"DirectEdit", isEditItemForOLOReset,editProductIdForReset);
            } else if (homeModifierAdapter1 != null) {
                dismissProgressDialog();
                homeModifierAdapter1.editselectedItems(chilPosition,"DirectEdit", isEditItemForOLOReset,editProductIdForReset);
            }
        }else if (viewId == R.id.slideMenuspoonImageView) {
            // The spoon icon asks for confirmation first. Confirming opens MenuActivity for this
            // restaurant and store and closes this screen; cancelling does nothing.
            String message = getResources().getString(R.string.navigationalert);
            showDoubleButtonAlertDialog( null, "", getResources().getString(R.string.confirmation), message, "Confirm", "Cancel", new SingleButtoDialogListener() {
                @Override
                public void onConfirmCliced(Object tag, String message) {
                    //calling menu
                    Intent launchMenuIntent = new Intent(ToastMenuModifierActivity.this, MenuActivity.class);
                    launchMenuIntent.putExtra("storeId", restaurant.getId());
                    launchMenuIntent.putExtra("store", store);
                    startActivity(launchMenuIntent);
                    finish();
                }

                @Override
                public void onCancellCliced(Object tag, String message) {

                }
            });

        } else if (viewId == R.id.addItemButtonTextView) {
            // When an OlO item is being edited, the adapter handles the edit directly; otherwise
            // customize() opens the sub-modifier screen.
            AppUtil.preventMultiClick(view);
            createProgressDialog();

            if (isEditItemForOLO) {
                if ( homeModifierAdapter2 != null) {
                    dismissProgressDialog();
                    homeModifierAdapter2.editselectedItems(chilPosition,"DirectEdit", isEditItemForOLOReset,editProductIdForReset);
                } else if (homeModifierAdapter1 != null) {
                    dismissProgressDialog();
                    homeModifierAdapter1.editselectedItems(chilPosition,"DirectEdit", isEditItemForOLOReset,editProductIdForReset);
                }
            } else {
                customize();
            }
        } else if (viewId == R.id.buyNowButtonTextView || viewId == R.id.addButton) {
            // The add paths need a network. With isOloEnabled, the quantity is saved and
            // validation runs through getSelectedModifierDatas; with open dining enabled,
            // validation runs here and the order item is sent at once. With neither flag nothing
            // happens.
            AppUtil.preventMultiClick(view);
            if (Utils.isNetworkAvailable(this)) {
                if (isOloEnabled) {
                    // Only the buy-now id sets this to true. It later chooses the basket screen
                    // over the menu screen once the add succeeds.
                    isShowBasketScreen = (viewId == R.id.buyNowButtonTextView);
                    saveQuantity(quantityValueTextView1.getText().toString());

                    getSelectedModifierDatas();

                } else if (getResources().getBoolean(R.bool.is_open_dining_enabled)) {
                        saveQuantity(quantityValueTextView1.getText().toString());
                        saveSpecialInstruction(getSpecialInstructionEditText());
                        isShowBasketScreen = (viewId == R.id.buyNowButtonTextView);
                    // miniSelection and maxSelection hold the latest validation results. Both
                    // null means the item passes and is sent.
                    isValid = isValidForMandatoryFields();
                    miniSelection = inValidMiniSelectionProductName();
                    maxSelection = invalidMaxSelectionProductName();
                    if (miniSelection == null && maxSelection == null) {
                        if (isValid) {
                            // The order item is rebuilt only when the whole list passes
                            // isValidForMandatoryFields.
                            findSelectedAndDefaultOrderItemOpenDining(updatedOptionList);
                        }
                        // The checked option of the group named Size, if any, becomes the item's
                        // size.
                        Option option = findSelectedModiferSizeOption();
                        if (odOrderItems != null && option != null) {
                            odOrderItems.setSize(option.getName());
                        }
                        createProgressDialog();
                        // Setting the provider first matters: addProductResponse checks it to take
                        // the open dining branch.
                        ApiProvider.getInstance().setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
                        apiService.addItemToExistingOpenDiningOrder(odOrderItems, getBasketId());
                    } else if (miniSelection != null) {
                        // The minimum falls back to 1 when it is empty or "null". Example: minimum
                        // "2" on group "Sauce" gives "Please select minimum 2 options for Sauce".
                        showSingleButtonAlertDialog(null, "", "Oops",
                                "Please select minimum " + (!TextUtils.isEmpty(
                                        miniSelection.getMinSelects()) && !miniSelection.getMinSelects().equalsIgnoreCase("null") ? miniSelection.getMinSelects() : 1) +
                                        " options for " + miniSelection.getDescription(), "Ok", null);
                    } else if (maxSelection != null) {
                        // Example: minimum "1" and maximum "3" on group "Toppings" give "Please
                        // select between 1 and 3 options for Toppings".
                        showSingleButtonAlertDialog(null, "", "Oops",
                                "Please select between " + (!TextUtils.isEmpty(
                                        maxSelection.getMinSelects()) ? maxSelection.getMinSelects() : 1) + " and " +
                                        maxSelection.getMaxSelects() +
                                        " options for " + maxSelection.getDescription(), "Ok", null);
                    }
                }

            } else {
                Utils.showInternetConnectionAlertMsg(this);
            }
        } else if (viewId == R.id.plusButtonImageView1) {
            // The displayed text is the source of the quantity, so it must hold a whole number.
            // Each press adds minQuantityValue until maxQuantityValue is reached. Example with
            // step 1 and maximum 10: 9 becomes 10, and a press at 10 keeps 10 and shows the limit
            // alert.
            quantityValue = Integer.parseInt(quantityValueTextView1.getText().toString());

            if (quantityValue < maxQuantityValue) {
                quantityValueTextView1.setText(Integer.toString(quantityValue + minQuantityValue));
            } else {
                quantityValueTextView1.setText(Integer.toString(quantityValue));
                Utils.showerroralertdialogwithoutTitle(this, "Maximum " + maxQuantityValue + " quantity is limit");
            }
            // The quantity is written to preferences on each press because getQuantity and the
            // request builders read it from there, not from the view.
            saveQuantity(quantityValueTextView1.getText().toString());
            // For a group-quantity item, the sub-item quantities are reset to zero. For an item
            // with sub-items, the selection flag is cleared, so findSelectionGroupValue skips the
            // chosen sub-item until it is picked again, and an edit is marked as quantity-changed.
            if (groupItems != null && (groupItems.getSelectionGroups().size() > 0) && (((SelectionGroup) groupItems.getSelectionGroups().get(0)).getInputType().equalsIgnoreCase("group quantity"))) {
                setDefaultValueForQuantity();
            } else if (groupItems != null && groupItems.getItems().size() > 0) {
                if (isEditItem) {
                    iseditItemQuantityUpdated = true;
                }
                isModifierItemSelected = false;

            }
            AppUtil.setADALabelWithRoleAndHeading(quantityValueTextView1, getResources().getString(R.string.item_quantity) + quantityValueTextView1.getText().toString(), "", false);


        } else if (viewId == R.id.minusButtonImageView1) {
            // Each press subtracts minQuantityValue while the quantity is above it; at the minimum
            // the text stays unchanged and an alert shows.
            quantityValue = Integer.parseInt(quantityValueTextView1.getText().toString());
            if (quantityValue > minQuantityValue) {
                quantityValueTextView1.setText(Integer.toString(quantityValue - minQuantityValue));
            } else {
                AppUtil.preventMultiClick(view);
                Utils.showerroralertdialogwithoutTitle(this, "Minimum 1 quantity is limit");
            }

            saveQuantity(quantityValueTextView1.getText().toString());

            if (groupItems != null && (groupItems.getSelectionGroups().size() > 0) && (((SelectionGroup) groupItems.getSelectionGroups().get(0)).getInputType().equalsIgnoreCase("group quantity"))) {
                setDefaultValueForQuantity();
            } else if (groupItems != null && groupItems.getItems().size() > 0) {
                if (isEditItem) {
                    iseditItemQuantityUpdated = true;
                }
                isModifierItemSelected = false;

            }
            AppUtil.setADALabelWithRoleAndHeading(quantityValueTextView1, getResources().getString(R.string.item_quantity) + quantityValueTextView1.getText().toString(), "", false);

        }
    }


    /**
     * Zeroes each positive sub-item quantity together with its group's current quantity, then
     * zeroes each nested item's groups and sub-items unconditionally. Quantities are parsed as
     * floats and rounded, so "0.4" rounds to 0 and is left alone, while "0.6" rounds to 1 and is
     * reset.
     */
    private void setDefaultValueForQuantity() {
        for (int i = 0; i < groupItems.getSelectionGroups().size(); i++) {
            for (int j = 0; j < groupItems.getSelectionGroups().get(i).getSubItems().size(); j++) {
                if (Math.round(Float.parseFloat(groupItems.getSelectionGroups().get(i).getSubItems().get(j).getQuantity())) > 0) {
                    groupItems.getSelectionGroups().get(i).getSubItems().get(j).setQuantity("0");
                    groupItems.getSelectionGroups().get(i).setCurrentQuantity(0);
                }
            }
        }


        // Nested items are reset without checking their current quantities.
        for (int j = 0; j < groupItems.getItems().size(); j++) {
            for (int k = 0; k < groupItems.getItems().get(j).getSelectionGroups().size(); k++) {
                groupItems.getItems().get(j).getSelectionGroups().get(k).setCurrentQuantity(0);
                for (int d = 0; d < groupItems.getItems().get(j).getSelectionGroups().get(k).getSubItems().size(); d++) {
                    groupItems.getItems().get(j).getSelectionGroups().get(k).getSubItems().get(d).setQuantity("0");
                }
            }
        }
    }


    /**
     * Fills the item header, price, description and modifier views from the intent extras.
     */
    private void functionality() {
        // An empty option list means nothing can block the order, so the controls are enabled
        // straight away.
        if (optionList != null && optionList.isEmpty()) {
            enableAddtoOrderButton();
        }

        if (getIntent() != null) {
            menuName = getIntent().getStringExtra(constants.StringTable.menuNameKey());
            maximumPrice = getIntent().getStringExtra(LogStringTable.maximumPriceKey());
            itemPrice = getIntent().getStringExtra(KeyStringTable.itemPriceKey());

            // The price text must be numeric when present; Double.parseDouble throws
            // NumberFormatException otherwise.
            if (itemPrice != null && !TextUtils.isEmpty(itemPrice)) {
                itemPricee = Double.parseDouble(itemPrice);
            }

            frontEndDescription = getIntent().getStringExtra(constants.StringTable.frontEndDescriptionKey());

            if (!TextUtils.isEmpty(menuName)) {
                // Removes the configured text from the name before its length is measured.
                if (menuName.contains(KeyStringTable.menuNameStripText())) {
                    menuName = menuName.replace(KeyStringTable.menuNameStripText(), "");
                }
                //condition to change font size if item name lengh more than 25
                if (menuName.length() > 25) {
                    slideMenuTitleTextView.setEllipsize(null);
                    slideMenuTitleTextView.setSingleLine(false);
                    slideMenuTitleTextView.setMaxLines(2);
                    slideMenuTitleTextView.setTextSize(20);
                }
                slideMenuTitleTextView.setText(Utils.convertUTF8ToString(menuName));
                AppUtil.setADALabelWithRoleAndHeading(slideMenuTitleTextView, slideMenuTitleTextView.getText().toString(), "", false);
                AppUtil.setADALabelWithRoleAndHeading(slideMenuImageView, getResources().getString(R.string.double_tab_to) + strings.AppStringKeys.menuImageAdaSuffix(), "", false);
                AppUtil.setADALabelWithRoleAndHeading(slideMenuspoonImageView, getResources().getString(R.string.double_tap_to_ok_to_order_menu_ada), "", false);
                // The cleaned name is stored in preferences under the menu name key.
                myPref.setStringValue(KeyStringTable.menuNamePrefKey(), "" + menuName);
            }

            groupItems = (GroupItems) getIntent().getSerializableExtra(KeyStringTable.groupItemsKey());
            oldGroupItemsQuantity = (GroupItems) getIntent().getSerializableExtra(KeyStringTable.groupItemsKey());
            // When not editing, the description, price and calories come from the intent; an edit
            // gets them later from getMenuResponse.
            if (!isEditItemForOLO) {
                menuDescription = getIntent().getStringExtra(LogStringTable.menuDescriptionKey());
                if (menuDescription != null && !TextUtils.isEmpty(menuDescription)) {
                    menuDescription = Utils.convertUTF8ToString(menuDescription);
                }
                itemPrice = getIntent().getStringExtra(KeyStringTable.itemPriceKey());
                if (itemPrice != null && !TextUtils.isEmpty(itemPrice)) {
                    itemPricee = Double.parseDouble(itemPrice);
                }
                itemCalories = getIntent().getStringExtra(BasketKeys.itemCaloriesKey());
            }

            String price = "";
            // The row shows when there is a positive price or, with calories enabled, a real
            // calorie text. Example: price 8.5 and calories "300" give the price prefix, "8.50",
            // the separator and "300"; price 0 with calories gives only "300".
            if (itemPricee > 0 || (isCaloriesEnabled && itemCalories != null && !TextUtils.isEmpty(itemCalories) && !itemCalories.equals(KeyStringTable.placeholderValue()))) {
                priceAndCaloriesTextView.setVisibility(View.VISIBLE);
                if ((isCaloriesEnabled) && (itemCalories != null && !TextUtils.isEmpty(itemCalories)) && !itemCalories.equals(KeyStringTable.placeholderValue())) {
                    String pricePart = itemPricee > 0 ? BasketKeys.pricePrefix() + Utils.convertToTwoDecimal(itemPricee) + BasketKeys.priceCaloriesSeparator() : "";
                    String caloriesPart = itemCalories.contains(KeyStringTable.placeholderValue()) ? "" : itemCalories;
                    price = pricePart + caloriesPart;
                    priceAndCaloriesTextView.setText(price);
                } else {
                    price = itemPricee > 0 ? BasketKeys.pricePrefix() + Utils.convertToTwoDecimal(itemPricee) : "";
                    priceAndCaloriesTextView.setText(price);
                }
            } else {
                priceAndCaloriesTextView.setVisibility(View.GONE);
            }

            // The description view is only made visible here; nothing in this class hides it, so
            // an empty description leaves its layout default.
            if (!TextUtils.isEmpty(menuDescription)) {
                descriptionTextView.setVisibility(View.VISIBLE);
                descriptionTextView.setText(menuDescription);
            }

            backgroundImageURl = getIntent().getStringExtra(strings.AppStringKeys.backgroundImageUrlKey());
            updateBackgroundImage(backgroundImageURl);

            // Edit flow: builds one title, one subtitle and one two-column grid per option group,
            // directly in main.
            if (isEditItemForOLO) {
                ArrayList<Option> options = new ArrayList<>();
                if (optionList != null && optionList.size() > 0) {
                    for (int i = 0; i < optionList.size(); i++) {
                        // options accumulates across iterations, so the adapter for group i
                        // receives the options of groups 0 through i.
                        options.addAll(optionList.get(i).getOptions());
                        int minSelcet = 0, maxSelect = 0;
                        // Limits that are empty or the placeholder stay 0; anything else must
                        // parse as an integer.
                        if (!TextUtils.isEmpty(optionList.get(i).getMinSelects()) && !optionList.get(i).getMinSelects().equalsIgnoreCase(KeyStringTable.placeholderValue())) {
                            minSelcet = Integer.valueOf(optionList.get(i).getMinSelects());
                        }
                        if (!TextUtils.isEmpty(optionList.get(i).getMaxSelects()) && !optionList.get(i).getMaxSelects().equalsIgnoreCase(KeyStringTable.placeholderValue())) {
                            maxSelect = Integer.valueOf(optionList.get(i).getMaxSelects());
                        }
                        int marginLeftRight = (int) (width * 0.037);
                        int marginTopBottom = (int) (height * 0.012);
                        RecyclerView itemRecyclerView = new RecyclerView(this);
                        LinearLayout linearLayout1 = new LinearLayout(this);
                        TextView itemNameTextView = new TextView(this);
                        TextView itemNameTextView1 = new TextView(this);
                        // Without the deselect flag the grid skips groups whose description
                        // contains the excluded marker; with it, the groups are reloaded from
                        // LargeDataHandler and the same filter applied.
                        boolean isDeSelectMandetoryModifier = getIntent().getBooleanExtra(BasketKeys.deselectMandatoryModifierKey(), false);
                        Log.d(strings.AppStringKeys.logTag(), LogStringTable.deselectFlagLogPrefix() + isDeSelectMandetoryModifier);

                        ArrayList<OptionGroup> updatedOptionGroup = null;

                        if (!isDeSelectMandetoryModifier) {
                            if (optionList.size() > 1) {
                                updatedOptionGroup = new ArrayList<>();
                                OptionGroup mcDefaultAttributesOptionGroups = null;
                                for (int j = 0; j < optionList.size(); j++) {
                                    if (!optionList.get(j).getDescription().contains(constants.StringTable.excludedGroupMarker())) {
                                        mcDefaultAttributesOptionGroups = optionList.get(j);
                                        updatedOptionGroup.add(mcDefaultAttributesOptionGroups);
                                    }
                                }

                                // Returning here also skips the remaining groups and the recipient
                                // and special-instruction setup at the end of functionality.
                                if (mcDefaultAttributesOptionGroups == null) {
                                    Log.e(strings.AppStringKeys.logTag(), constants.StringTable.noOptionGroupMessage());
                                    return;
                                }
                            }
                        } else {
                            int subItemCacheId = getIntent().getIntExtra(BasketKeys.largeDataIdKey(), -1);
                            optionGroupsEdit = (ArrayList<OptionGroup>) LargeDataHandler.get().getLargeData(subItemCacheId);
                            optionList = optionGroupsEdit;
                            if (optionList.size() > 1) {
                                updatedOptionGroup = new ArrayList<>();
                                for (int j = 0; j < optionList.size(); j++) {
                                    if (!optionList.get(j).getDescription().contains(constants.StringTable.excludedGroupMarker())) {
                                        updatedOptionGroup.add(optionList.get(j));
                                    }
                                }
                            }
                        }

                        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, itemNameTextView1, itemNameTextView);
                        // A single group, or a path that did no filtering, falls back to the full
                        // list.
                        if (updatedOptionGroup == null) {
                            updatedOptionGroup = optionList;
                        }

                        // A new adapter is made per group, and the field ends up holding the last
                        // group's adapter, which the steps after the loop use.
                        homeModifierAdapter1 = new ToastMenuModifierAdapter(this,
                                options,
                                updatedOptionGroup,
                                this, isCaloriesEnabled,
                                isItemNameEnabled,
                                isSpecialInsEnabled,
                                width,
                                height,
                                LogStringTable.modifierAdapterTag(),
                                new VisibilityChangeListener() {

                                    @Override
                                    public void onButtonChangeListener(boolean isButtonVisible) {

                                    }
                                }, isEditItemForOLO, itemRecyclerView, i, -1, -1, this);

                        itemNameTextView.setText(Utils.deAccent(optionList.get(i).getDescription()));
                        itemNameTextView.setTextColor(getResources().getColor(R.color.black));
                        String selectDescription = strings.AppStringKeys.optionalSelectionPrefix();
                        String exactlyDescription = LogStringTable.exactSelectionPrefix();
                        String upToDescription = strings.AppStringKeys.maxSelectionPrefix();
                        // Subtitle rules by example: min 2 max 2 gives the exact text with 2; min
                        // 1 max 3 gives up-to 3, prefixed with the optional text when the group is
                        // not mandatory; min 2 alone gives exact 2; neither limit gives the
                        // mandatory or optional label.
                        if (minSelcet > 0 && maxSelect > 0) {
                            if (minSelcet == maxSelect) {
                                itemNameTextView1.setText(exactlyDescription + minSelcet);
                            } else {
                                if (optionList.get(i).isMandatory()) {
                                    itemNameTextView1.setText(upToDescription + maxSelect);
                                } else {
                                    itemNameTextView1.setText(selectDescription + upToDescription + maxSelect);
                                }
                            }
                        } else if (minSelcet > 0) {
                            itemNameTextView1.setText(exactlyDescription + minSelcet);
                        } else if (maxSelect > 0) {
                            if (optionList.get(i).isMandatory()) {
                                itemNameTextView1.setText(upToDescription + maxSelect);
                            } else {
                                itemNameTextView1.setText(selectDescription + upToDescription + maxSelect);
                            }
                        } else {
                            if (optionList.get(i).isMandatory()) {
                                itemNameTextView1.setText(strings.AppStringKeys.mandatorySelectionLabel());
                            } else {
                                itemNameTextView1.setText(strings.AppStringKeys.optionalSelectionLabel());
                            }
                        }
                        itemRecyclerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                        itemRecyclerView.setAdapter(homeModifierAdapter1);
                        itemRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                        itemRecyclerView.setVisibility(View.VISIBLE);
                        main.addView(itemNameTextView);
                        main.addView(itemNameTextView1);
                        main.addView(itemRecyclerView);

                        // The second size call wins, so these titles end up 18sp and bold.
                        itemNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                        itemNameTextView.setTypeface(itemNameTextView.getTypeface(), Typeface.BOLD);
                        itemNameTextView.setTextColor(getResources().getColor(R.color.black));
                        itemNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

                        // Assuming a LinearLayout parent:
                        ((ViewGroup.MarginLayoutParams) itemNameTextView.getLayoutParams()).setMargins(
                                marginLeftRight, marginTopBottom, marginLeftRight, 0);

                        ((ViewGroup.MarginLayoutParams) itemNameTextView1.getLayoutParams()).setMargins(
                                marginLeftRight, 0, marginLeftRight, marginTopBottom);

                        // The fixed quantity grids are hidden because each group now has its own
                        // grid.
                        itemQuantityRecyclerView1.setVisibility(View.GONE);
                        itemQuantityRecyclerView2.setVisibility(View.GONE);
                    }
                }
                // After the loop, the validation copy becomes the edit groups.
                updatedOptionList.clear();
                updatedOptionList.addAll(optionGroupsEdit);
                checkAutoContinueDatas(optionGroupsEdit);
                disclaimerLayout(optionGroupsEdit);
                checkIfModifiersAvailable(optionGroupsEdit);
                if (optionList != null && !optionList.isEmpty()) {
                    homeModifierAdapter1.notifyDataSetChanged();
                    // The controls show when the last adapter reports a selection or a default
                    // selection, and in this edit flow the argument is true because
                    // isEditItemForOLO is true here.
                    buttonVisibilitySetting(homeModifierAdapter1.buttonVisibilityFunction() || isEditItemForOLO || homeModifierAdapter1.containDefalutSelection());
                }
            } else { // Getting data from modifier manager
                // Non-edit flow: the groups come from the item JSON kept in preferences.
                loadModifierFromManager(myPref.getBooleanValue(constants.StringTable.modifierManagerPrefKey()));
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
            // A restaurant limit of 0 becomes 255 characters.
            if (specialInsMaxLenght == 0) {
                specialInsMaxLenght = 255;
            }
            Utils.updateEditTextLenght(specialInstructionEditText, (int) specialInsMaxLenght);
        }
    }

    /**
     * The background is cleared first; an empty URL then leaves the image view as it was, with no
     * image load and no white background.
     */
    public void updateBackgroundImage(String backgroundImageURl) {
        menuImageBackgroundLinearLayout.setBackground(null);
        if (!TextUtils.isEmpty(backgroundImageURl)) {
            menuImageBackgroundLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            Utils.loadImage(ToastMenuModifierActivity.this,
                    backgroundImageURl,
                    menuImageView,
                    R.drawable.add_item_image);
        }
    }

    /**
     * Applies the app fonts to the item views.
     */

    private void changeFontType() {
        if (this.getResources().getBoolean(R.bool.is_letter_spacing_applied)) {
            // Stretches the title glyphs horizontally by a factor of 1.2.
            slideMenuTitleTextView.setTextScaleX(1.2f);
        }


        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, slideMenuTitleTextView, addItemButtonTextView);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, quantityValueTextView1, headerTitleTextView, descriptionTextView, specialInstructionTitleTextView, itemPriceTextView);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, quantityValueTextView1, headerTitleTextView, descriptionTextView, specialInstructionTitleTextView, itemPriceTextView, disclaimerDescText1, disclaimerDescText2, disclaimerHeaderText1, sizeheadertype);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, recipientNameEditText, specialInstructionEditText, itemHintTextView);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_BOLD_TYPE, priceAndCaloriesTextView);
    }

    private void updatedMenuVisibility() {
        slideMenuImageView.setVisibility(View.GONE);
        slideMenuspoonImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the basket cost and returns to the menu with the review-basket button enabled,
     * closing this screen.
     */
    private void showMenuScreen(String orderPrice) {
        myPref.setStringValue("basketCost", orderPrice);
        Intent intent = new Intent(this, MenuActivity.class);
        intent.putExtra("storeId", getLastStoreID());
        intent.putExtra("IsEnableReviewBasketButton", true);
        intent.putExtra("store", store);
        intent.putExtra("Price", orderPrice);
        intent.putExtra("order_or_store_id", 0);
        startActivity(intent);
        finish();
    }

    /**
     * Called from onStop and onDestroy; the image view reference is dropped after its background
     * is cleared.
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
        // Marks the screen as in the background, which createProgressDialog checks before showing
        // an existing loader.
        isScreenMinimized = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The modifier status singleton is cleared each time the screen stops, so results stored
        // by initModifierCalculation do not outlive it.
        clearView();
        ModifierStatusManager.clearInstance();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearView();
        // Static views are nulled only when they belong to this instance, so destroying an old
        // instance does not clear views bound by a newer one.
        if (slideMenuTitleTextView != null && slideMenuTitleTextView.getContext() == this) {
            slideMenuTitleTextView = null;
        }
        if (itemHintTextView != null && itemHintTextView.getContext() == this) {
            itemHintTextView = null;
        }
        if (itemPriceTextView != null && itemPriceTextView.getContext() == this) {
            itemPriceTextView = null;
        }
        if (descriptionTextView != null && descriptionTextView.getContext() == this) {
            descriptionTextView = null;
        }
    }

	/***
	 * Network response listener
	 */
	@Override
	public <T> void onResponse(T response, String tag) {
		// The loader is dismissed before dispatch for each tag; handlers that start a follow-up
		// request show it again.
		Log.e("OrderAheadApp", " Response: " + tag + " " + response.toString());
		dismissProgressDialog();
		switch (tag) {
			case "add_product_to_basket_tag":
				// Clears the in-flight flag set in addProductToBasket.
				isAddItemServiceRunning = false;
				addProductResponse(response.toString(), false);
				break;
			case "put_update_basket_tag":
				editProductResponse(response.toString(), false);
				break;
			case "post_orders_list_tag":
				getOrderDetailListResponse(response.toString(), false);
				break;

			case "add_item_to_existing_order_open_dining_tag":
				dismissProgressDialog();
				addProductResponse(response.toString(), false);
				break;
			case "post_create_basket_tag":
				dismissProgressDialog();
				// After a basket is created, the product body saved in jsonObjectOLO is sent to
				// it.
				createBasketResponse(response, getLastStoreID());
				break;
			case "get_menu":
				getMenuResponse(response.toString(), false);
				break;
			default:
				break;
		}
	}

	/***
	 * Network error listener
	 */
	@Override
	public void onError(Object error, String tag) {
		// Each known tag shows the service error, and unknown tags are only logged.
		Log.d("OrderAheadApp", " The error message: " + error.toString());
		dismissProgressDialog();
		// The in-flight flag is cleared for the add-product and delete-item tags so another add
		// can start.
		if (tag.equalsIgnoreCase("add_product_to_basket_tag") || tag.equalsIgnoreCase("delete_basket_item_tag")) {
			isAddItemServiceRunning = false;
			Utils.showServiceErrorMessage(this, error);
		} else if (tag.equalsIgnoreCase("post_create_basket_tag")) {
			Utils.showServiceErrorMessage(this, error);
			dismissProgressDialog();
		} else if (tag.equalsIgnoreCase("add_item_to_existing_order_open_dining_tag")) {
			Utils.showServiceErrorMessage(this, error);
		} else if (tag.equalsIgnoreCase("post_orders_list_tag")) {
			Utils.showServiceErrorMessage(this, error);
		} else if (tag.equalsIgnoreCase("put_update_basket_tag")) {
			Utils.showServiceErrorMessage(this, error);
		} else if (tag.equalsIgnoreCase("get_menu")) {
			Utils.showServiceErrorMessage(this, error);
		}
	}

	/**
	 * Refreshes the header from the full menu. The product whose id matches editMenuProductId
	 * updates the description, image, price and calories; one matching resetMenuProductId also
	 * updates the title and the stored menu name.
	 */
	private void getMenuResponse(String response, boolean isError) {
		if(newDesignEnabled && isgifavailable){
			if (gifDialog!= null){
				gifDialog.dismiss();
			}
		}else{
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		}
		if (isError == false) {
			if (!TextUtils.isEmpty(response)) {
				try {

					JSONObject mainJson = new JSONObject(response);

					// Parses the menu with the "mobile-app" key passed to MenuJSON.
					Menu menu = MenuJSON.fromJSON(mainJson, "mobile-app");
					if (menu != null) {
						String baseImage = menu.getImagePath();
						if (menu.getCategories() != null && menu.getCategories().size() > 0) {
							// The image name found last is kept across products and categories.
							String imageName = "";
							String productImageURL = "";

							// The break only leaves the product loop of the current category, so a
							// matching product in a later category is processed too and its values
							// win.
							for (Category category : menu.getCategories()) {
								for (Product product : category.getProducts()) {
									if (String.valueOf(product.getId()).equalsIgnoreCase(editMenuProductId)) {
										menuDescription = product.getDescription();
										List<Image> imageList = product.getImageList();
										if (imageList != null && !imageList.isEmpty()) {
											for (Image img : imageList) {
												if (!TextUtils.isEmpty(img.getGroupName())) {
													// Only the first image in the "mobile-app-large"
													// group is used.
													if (img.getGroupName().equalsIgnoreCase("mobile-app-large")) {
														imageName = img.getFileName();
														break;
													}
												}
											}
											if (!TextUtils.isEmpty(menuDescription)) {
												descriptionTextView.setVisibility(View.VISIBLE);
												descriptionTextView.setText(menuDescription);
											}
										}

										baseImageUrl = baseImage;
										// Example: path "/img/" and file "burger.png" give
										// "/img/burger.png"; without a large image, the URL is the
										// bare path.
										productImageURL = baseImageUrl + (!TextUtils.isEmpty(imageName) ? imageName : "");
										backgroundImageURl = productImageURL;
										itemPricee = product.getCost();
										// The calorie text joins base, separator, maximum and the
										// resource suffix with spaces. A null part becomes the
										// text "null", which the contains check below uses to hide
										// the calories.
										itemCalories = product.getBaseCalories() + " " + product.getCaloriesSeparator() + " " + product.getMaxCalories() + " " + getResources().getString(com.jalvivio.client.android.app.orderahead.R.string.menu_item_calories_text);
										menuDescription = product.getDescription();
										if (!TextUtils.isEmpty(menuDescription)) {
											descriptionTextView.setVisibility(View.VISIBLE);
											descriptionTextView.setText(menuDescription);
										}
										if (itemPricee > 0 || (isCaloriesEnabled && (!TextUtils.isEmpty(itemCalories) && !itemCalories.equals("null")))) {
											priceAndCaloriesTextView.setVisibility(View.VISIBLE);
											// Example: cost 8.5 and calories "300 - 450 Cal" give
											// "$8.50  300 - 450 Cal"; a zero cost leaves only the
											// calories.
											String priceInfo = (itemPricee > 0 ? "$" + Utils.convertToTwoDecimal(itemPricee) + "  " : "") + (itemCalories.contains("null") ? "" : itemCalories);
											priceAndCaloriesTextView.setText(priceInfo);
										} else {
											priceAndCaloriesTextView.setVisibility(View.GONE);
										}
										break;
									} else if (String.valueOf(product.getId()).equalsIgnoreCase(resetMenuProductId)) {
										// Reset match: besides the fields above, the name becomes
										// the title and is stored in preferences.
										menuDescription = product.getDescription();
										menuName = product.getName();
										List<Image> imageList = product.getImageList();
										if (imageList != null && !imageList.isEmpty()) {
											for (Image img : imageList) {
												if (!TextUtils.isEmpty(img.getGroupName())) {
													if (img.getGroupName().equalsIgnoreCase("mobile-app-large")) {
														imageName = img.getFileName();
														break;
													}
												}
											}
											if (!TextUtils.isEmpty(menuDescription)) {
												descriptionTextView.setVisibility(View.VISIBLE);
												descriptionTextView.setText(menuDescription);
											}
										}

										baseImageUrl = baseImage;
										productImageURL = baseImageUrl + (!TextUtils.isEmpty(imageName) ? imageName : "");
										backgroundImageURl = productImageURL;
										itemPricee = product.getCost();
										itemCalories = product.getBaseCalories() + " " + product.getCaloriesSeparator() + " " + product.getMaxCalories() + " " + getResources().getString(com.jalvivio.client.android.app.orderahead.R.string.menu_item_calories_text);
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
											AppUtil.setADALabelWithRoleAndHeading(slideMenuImageView, getResources().getString(com.jalvivio.client.android.app.orderahead.R.string.double_tab_to) + " return to Menu Screen", "", false);
											AppUtil.setADALabelWithRoleAndHeading(slideMenuspoonImageView, getResources().getString(com.jalvivio.client.android.app.orderahead.R.string.double_tap_to_ok_to_order_menu_ada), "", false);
											myPref.setStringValue("mainMenu", menuName + "");
										}

										if (itemPricee > 0 || (isCaloriesEnabled && (!TextUtils.isEmpty(itemCalories) && !itemCalories.equals("null")))) {
											priceAndCaloriesTextView.setVisibility(View.VISIBLE);
											String priceInfo = (itemPricee > 0 ? "$" + Utils.convertToTwoDecimal(itemPricee) + "  " : "") + (itemCalories.contains("null") ? "" : itemCalories);
											priceAndCaloriesTextView.setText(priceInfo);
										} else {
											priceAndCaloriesTextView.setVisibility(View.GONE);
										}
										break;
									}
								}
							}
						}
						// Runs even when no product matched, reloading the previous URL.
						updateBackgroundImage(backgroundImageURl);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			if (response == null || response.length() <= 0) {
				Utils.showerroralertdialogwithoutTitle(ToastMenuModifierActivity.this, getString(com.jalvivio.client.android.app.orderahead.R.string.error));
			}
		}
	}


	/**
	 * Saves the new basket id, replacing any old one, resets the first-time flag and the product
	 * count, then posts the saved product body to the new basket.
	 */
	private void createBasketResponse(Object response, String storeId) {
		dismissProgressDialog();
		try {
			CreateBasket basketModel = CreateBasketJSON.fromJSON(new JSONObject(response.toString()));
			Utils.saveIsFirstTimeBasketScreen(true);
			Utils.clearBasketProductListCount(this);
			if (isBasketIdAvailable()) {
				clearBasketId();
			}
			if (!TextUtils.isEmpty(basketModel.getId())) {
				saveBasketID(basketModel.getId());
			}
			createProgressDialog();
			apiService.makeAddProductToBasket(getBasketId(), jsonObjectOLO);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the basket id in preferences under the SharedKeys key.
	 */
	public void saveBasketID(String basketId) {
		myPref.setStringValue(SharedKeys.basketIdPrefKey(), basketId);
	}

	/**
	 * Stores an empty id under the same key that saveBasketID uses.
	 */
	public void clearBasketId() {
		saveBasketID("");
	}

	/**
	 * Replaces optionList's contents in place, then refreshes adapter1 and the add controls from
	 * its selection state.
	 */
	private void getModifiersResponse(String response, boolean isError) {
		dismissProgressDialog();
		if (isError == false) {
			if (!TextUtils.isEmpty(response)) {
				try {
					Modifiers orderdetailListJSON = ModifiersJSON.fromJSON(new JSONObject(response));
					if (orderdetailListJSON.getOptionGroup().size() > 0) {
						optionList.clear();
						optionList.addAll(orderdetailListJSON.getOptionGroup());
						homeModifierAdapter1.notifyDataSetChanged();
						boolean isSelectionExists = homeModifierAdapter1.buttonVisibilityFunction();
						buttonVisibilitySetting(isSelectionExists || isEditItemForOLO || homeModifierAdapter1.containDefalutSelection());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			Utils.showerroralertdialogwithoutTitle(this, getString(com.jalvivio.client.android.app.orderahead.R.string.error_text));
		}
	}

	/***
	 * add product response will be parsed here.
	 *
	 * @param response response of the services.
	 * @param isError  if any error is there or not.
	 */
	private void addProductResponse(String response, boolean isError) {
		dismissProgressDialog();
		if (isError == false) {
			if (!TextUtils.isEmpty(response)) {
				try {

					JSONObject jsonObject = new JSONObject(response);

					ApiProvider.getInstance();
					// Branch order: open dining replies go to the order list, or to the basket for
					// buy-now; the may-we-suggest flow then closes this screen; only the remaining
					// replies reach the basket parse, which updates the stored count and response
					// before returning to the menu, or opens the basket for buy-now.
					if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.OPENDINING) {
						if (!isShowBasketScreen) {
							orderDetailListRequestOD();
						} else {
							showBasketScreen();
						}
						return;
					} else if (isFromMayWesuggest) {
						if (isOrderNowClickedInMayWeSuggestFlow) {
							// With order-now chosen, the suggestion screen is closed too and the
							// place-order screen opens; otherwise only this screen closes.
							MayWeSuggestActivity.getContext().finish();
							Intent intent = new Intent(this, PlaceOrderActivity.class);
							intent.putExtra("Store", store);
							startActivity(intent);
							ToastMenuModifierActivity.this.finish();
							return;
						} else {
							ToastMenuModifierActivity.this.finish();
							return;
						}
					}
					// The stored basket response and product count let the menu screen show the
					// basket total without a new request.
					CreateBasket createBasketJSON = CreateBasketJSON.fromJSON(jsonObject);
					if (!isShowBasketScreen) {
						Utils.saveBasketProductListCount(this, getQuantityValue());
						Utils.saveCreateBasketResponseOLO(this, createBasketJSON);
						showMenuScreen(createBasketJSON.getTotal());
					} else {
						showBasketScreen();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			Utils.showerroralertdialogwithoutTitle(this, getString(com.jalvivio.client.android.app.orderahead.R.string.error_text));
		}
	}

	/***
	 * edit product response will be parsed here.
	 *
	 * @param response response of the services.
	 * @param isError  if any error is there or not.
	 */
	private void editProductResponse(String response, boolean isError) {
		dismissProgressDialog();
		if (isError == false) {
			// Any non-empty reply counts as success: the product count is saved and the basket
			// opens.
			if (!TextUtils.isEmpty(response)) {
				try {
					Utils.saveBasketProductListCount(this, getQuantityValue());
					showBasketScreen();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			Utils.showerroralertdialogwithoutTitle(this, getString(com.jalvivio.client.android.app.orderahead.R.string.error_text));
		}
	}

	/***
	 * get order details list after adding the product into the basket.
	 *
	 */
	private void orderDetailListRequestOD() {
		// Fetches the open dining order after an add so the menu screen can show its total.
		if (Utils.isNetworkAvailable(this)) {
			createProgressDialog();
			ApiProvider.getInstance();
			ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
			apiService.makeBasketListRequestOD(getBasketId());
		} else {
			Utils.showInternetConnectionAlertMsg(this);
		}
	}

	/***
	 * Response of order Details list will be parsed here.
	 *
	 * @param response Response of the services.
	 * @param isError  if any error is there or not.
	 */
	private void getOrderDetailListResponse(String response, boolean isError) {
		dismissProgressDialog();
		if (isError == false) {
			if (!TextUtils.isEmpty(response)) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					Utils.saveBasketProductListCount(this, getQuantityValue());
					// The order total from the reply is passed to the menu screen.
					showMenuScreen(jsonObject.optString(basketkeys.BasketKeys.totalKey()));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			Utils.showerroralertdialogwithoutTitle(this, getString(com.jalvivio.client.android.app.orderahead.R.string.error_text));
		}
	}

	/***
	 * add product request service will be called .
	 *
	 * @param productID      Product Id for selected item.
	 * @param productOptions product option for the product.
	 */
	private void addProductToBasket(String productID, String productOptions) {
		// Builds the OlO request body, then updates the edited basket entry, adds to the stored
		// basket, or creates a basket first and adds from createBasketResponse.
		createProgressDialog();
		isAddItemServiceRunning = true;
		// The options array is sent empty; the chosen option ids travel as productOptions under
		// the menu item key.
		JSONArray optionsJsonArray = new JSONArray();
		jsonObjectOLO = new JSONObject();
		try {
			jsonObjectOLO.put(requestkeys.AppStringKeys.productIdKey(), productID);
			// Quantity, special instruction and recipient come from preferences, which onClick and
			// initModifierCalculation fill before this runs.
			jsonObjectOLO.put(tablekeys.StringTable.quantityKey(), getQuantity());
			jsonObjectOLO.put(requestkeys.AppStringKeys.menuItemIdKey(), productOptions);
			jsonObjectOLO.put(basketkeys.BasketKeys.specialInstructionKey(), getSpecialInstruction());
			jsonObjectOLO.put(requestkeys.AppStringKeys.recipientKey(), getRecipient());
			jsonObjectOLO.put(SharedKeys.optionsKey(), optionsJsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (isEditItemForOLO || isEditItemForOLOReset) {
			createProgressDialog();
			// In a reset edit without an edit id, the reset product id is used as the entry to
			// update.
			if (editProductID == null) {
				editProductID = editProductIdForReset;
			}
			apiService.makeUpdateBasketRequest(getBasketId(), editProductID, jsonObjectOLO);
		} else {
			if (isBasketIdAvailable()) {
				createProgressDialog();
				ApiProvider.getInstance();
				ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
				apiService.makeAddProductToBasket(getBasketId(), jsonObjectOLO);
			} else {
				createProgressDialog();
				ApiProvider.getInstance();
				ApiProvider.setApiCurrentProvider(ApiProvider.Provider.OlO);
				// With no stored basket, a basket is created for this restaurant;
				// createBasketResponse then sends jsonObjectOLO.
				makeCreateBasketID(restaurant.getId());
			}
		}
	}

    // Builds the items array for the basket request; when a saved catering request exists,
    // the item is merged into cateringAddItemObject instead.
    private JSONArray findSelectionGroupValue() throws JSONException {


        JSONArray array = new JSONArray();
        List<GroupItems> groupItemlist = groupItems.getItems();
        List<SelectionGroup> selectionGroup = groupItems.getSelectionGroups();
        JSONArray jsonArray_SelectionGroup = new JSONArray();
        isAddMoreClicked = myPref.getBooleanValue("catering_add_more_clicked");

        // Three shapes are handled: a list of sub-items, selection groups on the item itself, or a
        // plain item with no choices.
        if (groupItemlist != null && !groupItemlist.isEmpty()) {
            int count = 0;
            // The loop variable shadows the field, so inside this loop groupItems is the sub-item.
            for (GroupItems groupItems : groupItemlist) {
                JSONObject obj = new JSONObject();
                if (groupItems.getSelectionGroups() != null && !groupItems.getSelectionGroups().isEmpty()) {
                    List<SelectionGroup> selectionGroup2 = groupItems.getSelectionGroups();
                    JSONArray jsonArray = new JSONArray();
                    for (SelectionGroup group : selectionGroup2) {
                        // Only group-quantity groups contribute, one entry per sub-item whose
                        // rounded quantity is positive. Example: quantities "2.0" and "0" give one
                        // entry with quantity 2.
                        if (group.getInputType().equalsIgnoreCase("group quantity")) {
                            for (SubItems subItems : group.getSubItems()) {
                                if (Math.round(Float.parseFloat(subItems.getQuantity())) > 0) {
                                    JSONObject objTwo = new JSONObject();
                                    objTwo.put("itemId", subItems.getId());
                                    objTwo.put("quantity", Math.round(Float.parseFloat(subItems.getQuantity())));
                                    jsonArray.put(objTwo);
                                }
                            }
                        }
                    }
                    // Keeps the last array built, which the edit branch below copies into the
                    // saved request.
                    jsonArray_SelectionGroup = jsonArray;
                    if (jsonArray.length() > 0) {
                        obj.put("items", jsonArray);
                    }
                }


                // Only the sub-item chosen on the selection screen is written, and only while the
                // selection flag is set.
                if (isModifierItemSelected && count == modifiersSelectionPosition) {
                    obj.put("itemId", groupItems.getId());

                    obj.put("quantity", getQuantityValue());

                    // With a saved catering request, the item is merged into that request instead
                    // of the returned array: an edit overwrites the entry at itemNumberToDelete,
                    // otherwise it is appended. cateringAddItemObject refers to the same
                    // JSONObject, so the merge is visible there.
                    if (myPref.getStringValue("catering_item_request") != null && !myPref.getStringValue("catering_item_request").isEmpty()) {
                        try {
                            JSONObject master = new JSONObject(myPref.getStringValue("catering_item_request"));
                            cateringAddItemObject = master;

                            if (isEditItem == true) {
                                for (int i = 0; i < master.getJSONArray("items").length(); i++) {
                                    if (i == itemNumberToDelete) {
                                        if (jsonArray_SelectionGroup.length() > 0) {
                                            master.getJSONArray("items").getJSONObject(i).put("items", jsonArray_SelectionGroup);
                                        }
                                        master.getJSONArray("items").getJSONObject(i).put("itemId", groupItems.getId());
                                        master.getJSONArray("items").getJSONObject(i).put("quantity", getQuantityValue());


                                    }
                                }
                            } else {
                                master.getJSONArray("items").put(obj);

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Without a saved request, the item goes into the returned array.
                        array.put(obj);

                    }
                }
                count++;
            }


        } else if (selectionGroup != null && !selectionGroup.isEmpty()) {
            JSONArray subItemArray = new JSONArray();

            JSONObject obj = new JSONObject();

            // Checkbox, dropdown and group-quantity groups are collected the same way; other input
            // types are ignored.
            for (SelectionGroup selectionGroupItems : selectionGroup) {
                if (selectionGroupItems.getInputType().equalsIgnoreCase("checkbox")) {


                    for (SubItems subItem : selectionGroupItems.getSubItems()) {
                        if (Math.round(Float.parseFloat(subItem.getQuantity())) > 0) {
                            JSONObject objTwo = new JSONObject();
                            objTwo.put("itemId", subItem.getId());
                            objTwo.put("quantity", Math.round(Float.parseFloat(subItem.getQuantity())));
                            subItemArray.put(objTwo);
                        }

                    }
                } else if (selectionGroupItems.getInputType().equalsIgnoreCase("dropdown")) {

                    for (SubItems subItem : selectionGroupItems.getSubItems()) {
                        if (Math.round(Float.parseFloat(subItem.getQuantity())) > 0) {
                            JSONObject objTwo = new JSONObject();
                            objTwo.put("itemId", subItem.getId());
                            objTwo.put("quantity", Math.round(Float.parseFloat(subItem.getQuantity())));
                            subItemArray.put(objTwo);
                        }
                    }

                } else if (selectionGroupItems.getInputType().equalsIgnoreCase("group quantity")) {

                    for (SubItems subItem : selectionGroupItems.getSubItems()) {
                        if (Math.round(Float.parseFloat(subItem.getQuantity())) > 0) {
                            JSONObject objTwo = new JSONObject();
                            objTwo.put("itemId", subItem.getId());
                            objTwo.put("quantity", Math.round(Float.parseFloat(subItem.getQuantity())));
                            subItemArray.put(objTwo);
                        }
                    }

                }
            }

            // Without any positive quantity nothing is written, and the empty array is returned.
            if (subItemArray.length() > 0) {


                obj.put("items", subItemArray);
                obj.put("itemId", groupItems.getId());

                obj.put("quantity", getQuantityValue());


                if (myPref.getStringValue("catering_item_request") != null && !myPref.getStringValue("catering_item_request").isEmpty()) {
                    try {
                        JSONObject master = new JSONObject(myPref.getStringValue("catering_item_request"));
                        cateringAddItemObject = master;

                        if (isEditItem == true) {
                            for (int i = 0; i < master.getJSONArray("items").length(); i++) {
                                if (i == itemNumberToDelete) {

                                    master.getJSONArray("items").getJSONObject(i).put("items", subItemArray);
                                    master.getJSONArray("items").getJSONObject(i).put("itemId", groupItems.getId());
                                    master.getJSONArray("items").getJSONObject(i).put("quantity", getQuantityValue());

                                }
                            }
                        } else {
                            master.getJSONArray("items").put(obj);

                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    array.put(obj);

                }

                return array;


            }


        } else {

            // Plain item: only id and quantity are sent.
            JSONObject objTwo = new JSONObject();
            objTwo.put("itemId", groupItems.getId());
            objTwo.put("quantity", getQuantityValue());

            if (myPref.getStringValue("catering_item_request") != null && !myPref.getStringValue("catering_item_request").isEmpty()) {
                try {

                    JSONObject master = new JSONObject(myPref.getStringValue("catering_item_request"));
                    cateringAddItemObject = master;
                    if (isEditItem == true) {
                        for (int i = 0; i < master.getJSONArray("items").length(); i++) {
                            if (i == itemNumberToDelete) {

                                master.getJSONArray("items").getJSONObject(i).put("itemId", groupItems.getId());
                                master.getJSONArray("items").getJSONObject(i).put("quantity", getQuantityValue());

                            }
                        }
                    } else {
                        master.getJSONArray("items").put(objTwo);

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                array.put(objTwo);

            }


        }

        return array;


    }


    /**
     * Builds the catering basket request from the saved address and schedule and sends it, either
     * as an update of the saved request or as a new add. The items come from
     * findSelectionGroupValue, which may also fill cateringAddItemObject.
     */
    private void addProductToMmBasket() {

        SaveMmBasket saveMmBasket = Utils.retriveMmAddress();
        String distributeType = saveMmBasket.getDistributionType();

        JSONObject params = new JSONObject();
        try {
            params.put(logging.StringTable.guestCountKey(), saveMmBasket.getNoOfGuest());

            StringBuilder stringBuilder = new StringBuilder();

                // Pickup date and time win when both are set; otherwise the delivery values are
                // used. The time string is split with the BasketKeys pattern, and the second part
                // is taken when present.
                if (!TextUtils.isEmpty(saveMmBasket.getPickupDate()) && !TextUtils.isEmpty(saveMmBasket.getPickupTime())) {
                    String[] deliveryTimeSplit = saveMmBasket.getPickupTime().split(BasketKeys.timeSplitPattern());
                    stringBuilder.append(saveMmBasket.getPickupDate()).append(BasketKeys.dateTimeSeparator()).append(deliveryTimeSplit.length > 1 ? deliveryTimeSplit[1] : deliveryTimeSplit[0]);
                } else {
                    String[] deliveryTimeSplit = saveMmBasket.getDeliveryTime().split(BasketKeys.timeSplitPattern());
                    stringBuilder.append(saveMmBasket.getDeliveryDate()).append(BasketKeys.dateTimeSeparator()).append(deliveryTimeSplit.length > 1 ? deliveryTimeSplit[1] : deliveryTimeSplit[0]);
                }

                // The joined date and time are converted from the source pattern to the target
                // pattern.
                String basketRequestedTime = Utils.changeDateFormat(stringBuilder.toString(), keys.StringTable.sourceDateFormat(), logging.StringTable.targetDateFormat());
                params.put(constants.StringTable.requestedTimeKey(), basketRequestedTime);


            params.put(constants.StringTable.numericIdKey(), 30469);

            params.put(logging.StringTable.storeIdKey(), saveMmBasket.getStoreId());
            params.put(logging.StringTable.distributionTypeKey(), distributeType);
            params.put(BasketKeys.addressLine1Key(), saveMmBasket.getDeliveryAddressLIne1());
            params.put(BasketKeys.addressLine2Key(), saveMmBasket.getDeliveryAddressLIne2());
            params.put(BasketKeys.cityKey(), saveMmBasket.getCity());
            params.put(logging.StringTable.stateKey(), saveMmBasket.getState());
            params.put(appstrings.AppStringKeys.zipCodeKey(), saveMmBasket.getZipcode());
            params.put(BasketKeys.fixedCodeKey(), 14);
            params.put(constants.StringTable.serviceChannelIdKey(), saveMmBasket.getServiceChannelid());
            params.put(keys.StringTable.orderFlagKey(),0);
            params.put(logging.StringTable.itemsKey(), findSelectionGroupValue());


            } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(keys.StringTable.logTag(), appstrings.AppStringKeys.basketRequestLogPrefix() + params );

        createProgressDialog();
        // With a saved request, the merged cateringAddItemObject is sent to the current basket;
        // otherwise the new params go out with an empty basket id.
        if (!TextUtils.isEmpty(myPref.getStringValue(logging.StringTable.savedRequestPrefKey()))) {
            cateringItemRequest = cateringAddItemObject.toString();
            apiService.makeDeleteItemFromBasketRequest(getBasketId(), cateringAddItemObject);

        } else {
            cateringItemRequest = params.toString();
            apiService.makeAddProductToBasket("", params);

        }
    }

    /**
     * Opens the basket for the last store and closes this screen.
     */
    private void showBasketScreen() {
        Intent basketIntent = new Intent(this, BasketActivity.class);
        basketIntent.putExtra("storeId", getLastStoreID());
        basketIntent.putExtra("store", store);
        basketIntent.putExtra("IsItemQuantityScreen", true);
        startActivity(basketIntent);
        finish();

    }


    /**
     * Clears the nested selection of one option. A bad group or child position is caught and
     * printed, leaving everything unchanged.
     */
    public void clearExistingItem(int groupPosition, int childPosition) {
        OptionGroup group = null;
        try {
            group =  optionList.get(groupPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (group != null) {
            List<Option> options = group.getOptions();
            if (options != null) {
                Option option = null;
                try {
                    option = options.get(childPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (option != null) {
                    List<OptionGroup> modifiers = option.getModifiers();
                    Utils.clearSelectedItem(modifiers);
                }
            }
        }
    }

    /**
     * Request code 1 is the sub-modifier screen: with data it updates the checkbox state of the
     * returned position, and without data it undoes the selection. Code 16 records the sub-item
     * chosen for a catering item, and code 9 repeats the add button click.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (data != null) {
                // Positions default to -1 when the extras are missing.
                int groupPosition = data.getIntExtra("OptionsGroupPosition", -1);
                int childPosition = data.getIntExtra("OptionsGroupChildPosition", -1);
                boolean isItemSelected = data.getBooleanExtra("AnyItemSelected", false);
                int sizeGroupPosition = 0;
                int sizeChildPosition = 0;
                if (updatedOptionList != null) {
                    // Finds, in each group, the checked option at childPosition and its first
                    // checked nested option, then reads the saved group and child positions keyed
                    // by the nested indexes. Later matches overwrite earlier ones.
                    for (int i = 0; i < updatedOptionList.size(); i++) {
                        if(updatedOptionList.get(i).getOptions()!=null && !updatedOptionList.get(i).getOptions().isEmpty()) {
                            if (updatedOptionList.get(i).getOptions().get(childPosition).getChecked().equalsIgnoreCase("true")) {
                                if (updatedOptionList.get(i).getOptions().get(childPosition).getModifiers() != null && !updatedOptionList.get(i).getOptions().get(childPosition).getModifiers().isEmpty()) {

                                    for (int j = 0; j < updatedOptionList.get(i).getOptions().get(childPosition).getModifiers().size(); j++) {
                                        if (!updatedOptionList.get(i).getOptions().get(childPosition).getModifiers().get(j).getDescription().contains("Customize")) {
                                            if (updatedOptionList.get(i).getOptions().get(childPosition).getModifiers().get(j).getOptions() != null && !updatedOptionList.get(i).getOptions().get(childPosition).getModifiers().get(j).getOptions().isEmpty()) {
                                                for (int k = 0; k < updatedOptionList.get(i).getOptions().get(childPosition).getModifiers().get(j).getOptions().size(); k++) {
                                                    if (updatedOptionList.get(i).getOptions().get(childPosition).getModifiers().get(j).getOptions().get(k).getChecked().equalsIgnoreCase("true")) {
                                                        sizeGroupPosition = myPref.getIntValue("groupPosition" + String.valueOf(j));
                                                        sizeChildPosition = myPref.getIntValue("childPosition" + String.valueOf(k));
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }else{
                    // Only the last index's saved positions survive this loop.
                    for (int i = 0; i < optionList.size(); i++) {

                        sizeGroupPosition = myPref.getIntValue("groupPosition" + String.valueOf(i));
                        sizeChildPosition = myPref.getIntValue("childPosition" + String.valueOf(i));
                    }
                }
                // Only a returned selection updates a checkbox; the second-grid case also passes
                // the size positions found above.
                if (isItemSelected) {
                    if (newAddItemQuantityAdapter != null) {
                        newAddItemQuantityAdapter.updateChildCheckBoxView(groupPosition, childPosition, false);
                    } else {
                        if (homeModifierAdapter2 != null) {
                            Log.d("Jalvivio", "updateChildCheckBoxView_for_two_recyclerview: optionlist"+groupPosition);
                            Log.d("Jalvivio", "updateChildCheckBoxView_for_two_recyclerview: optionlist size"+optionList.size());
                            homeModifierAdapter1.updateChildCheckBoxView_for_two_recyclerview(groupPosition, childPosition, false,sizeGroupPosition, sizeChildPosition);
                        } else {

                            HashMap<Integer, boolean[]> childCheckStates = homeModifierAdapter1.getChildCheckStates();
                            String selectionId = getSelectedString(optionList, childPosition, childCheckStates, groupPosition);
                            homeModifierAdapter1.updateChildCheckBoxView(groupPosition, childPosition, false);
                        }
                    }
                }
            } else {
                // No data: the positions saved in preferences identify the option to uncheck.
                int groupPosition = myPref.getIntValue("groupPosition");
                int childPosition = myPref.getIntValue("childPosition");
                HashMap<Integer, boolean[]> childCheckStates = homeModifierAdapter1.getChildCheckStates();
                if (childCheckStates.containsKey(groupPosition)) {
                    boolean[] checkArr = childCheckStates.get(groupPosition);
                    OptionGroup optionsGroup = optionList.get(groupPosition);
                    String maxSelects = optionsGroup.getMaxSelects();
                    // Mandatory or single-choice groups clear each box; for example, maximum "1"
                    // clears all of them, while maximum "3" clears only the one child.
                    if (optionsGroup.isMandatory() || (!TextUtils.isEmpty(maxSelects) && !maxSelects.equalsIgnoreCase("null") && Utils.parseInt(maxSelects) == 1)) {
                        if (checkArr != null) {
                            for (int x = 0; x < checkArr.length; x++) {
                                checkArr[x] = false;
                            }
                        }
                        childCheckStates.put(groupPosition, checkArr);
                    } else {
                        if (checkArr != null) {
                            checkArr[childPosition] = false;
                            childCheckStates.put(groupPosition, checkArr);
                        }
                    }
                }
                homeModifierAdapter1.setChildCheckStates(childCheckStates);
                // The group's checked values are cleared recursively before the adapter redraws,
                // and the controls then go to their disabled state.
                getSelectionOptionItems(optionList.get(groupPosition));
                homeModifierAdapter1.notifyDataSetChanged();
                buttonVisibilitySetting(false);
            }
        } else if (requestCode == 16) {

            if (resultCode == RESULT_OK) {
                // Result OK marks a catering sub-item as chosen and stores its position; a cancel
                // clears the mark only for a new item, so an edit keeps its previous choice.
                isModifierItemSelected = true;
                modifiersSelectionPosition = data.getIntExtra("ChildPositionArg", 0);
                GroupItems groupItems = (GroupItems) data.getSerializableExtra("selection_group_items");
            } else if (resultCode == RESULT_CANCELED) {
                if (!isEditItem) {
                    isModifierItemSelected = false;
                }

            }
        } else if (requestCode == 9) {
            // Repeats the add button click, which reruns the customize or edit path.
            addItemButtonTextView.callOnClick();
        }
    }


    /**
     * Recursively sets each option's checked value to empty, through all nested modifier groups,
     * and returns the same group.
     */
    private OptionGroup getSelectionOptionItems(OptionGroup data) {
        List<Option> options = data.getOptions();
        for (Option option : options) {
            if (option != null) {
                option.setChecked("");
                List<OptionGroup> modifiers = option.getModifiers();
                if (modifiers != null) {
                    for (int j = 0; j < modifiers.size(); j++) {
                        getSelectionOptionItems(modifiers.get(j));
                    }
                }
            }
        }
        return data;
    }

    /**
     * Depth-first: a checked option's id is added before the ids of its nested options. Nested
     * groups are visited whether or not the parent is checked.
     */
    private void findSelectedAndDefaultItemIds(List<OptionGroup> list) {
        for (OptionGroup group : list) {
            for (Option option : group.getOptions()) {
                if (!TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase("true")) {
                    selectedIds.add("" + option.getId());
                }

                if (option.getModifiers() != null && !option.getModifiers().isEmpty()) {
                    findSelectedAndDefaultItemIds(option.getModifiers());
                }
            }
        }
    }

    /**
     * Builds the comma-joined option id list sent as productOptions: checked ids from the option
     * tree first, then the stored size id and each stored indexed id not already present. Example:
     * tree ids 11 and 12, stored "selected_id" 5 and "selected_id0" 7 give "11,12,5,7".
     */
    public String getSelectedOptionIds(List<OptionGroup> list) {
        selectedIds.clear();
        String sizeId = null;

        if (myPref.getStringValue("selected_id") != null) {
            sizeId = myPref.getStringValue("selected_id");
        }

        findSelectedAndDefaultItemIds(list);

        for (int x = 0; x < optionList.size(); x++) {

            if (myPref.getStringValue("selected_id" + String.valueOf(x)) != null) {
                String sizeIdTwo = myPref.getStringValue("selected_id" + String.valueOf(x));
                // sizeId is added at most once, only when some indexed key exists and sizeId is
                // stored, and each indexed id sizeIdTwo joins it.
                if (sizeId != null && !selectedIds.contains(sizeId)) {
                    selectedIds.add("" + sizeId);
                }
                if (!selectedIds.contains(sizeIdTwo)) {
                    selectedIds.add(sizeIdTwo);
                }


            }
        }


        return TextUtils.join(",", selectedIds);
    }

    private OptionGroup getModifierSize() {
        for (OptionGroup group : updatedOptionList) {
            // Picks the first group whose description equals "Size", ignoring case.
            if (group.getDescription().equalsIgnoreCase("Size")) {
                return group;
            }
        }
        return null;
    }

    /**
     * Returns the first option in the Size group whose checked value is "true", ignoring case, or
     * null when there is no such group or option.
     */
    private Option findSelectedModiferSizeOption() {
        OptionGroup sizeGroup = getModifierSize();
        if (sizeGroup != null && sizeGroup.getOptions() != null) {
            for (Option option : sizeGroup.getOptions()) {

                if (option.getChecked().equalsIgnoreCase(String.valueOf(true))) {
                    return option;
                }


            }
        }

        return null;
    }

    /**
     * Turns checked options into the open dining order item, one options entry per group except
     * the special instructions group. Groups with nothing checked still add an entry, with no key
     * or value set. Each checked option counts as quantity 1, and the quantity preference must
     * hold a number.
     */
    private void findSelectedAndDefaultOrderItemOpenDining(List<OptionGroup> modifierOptionList) {
        odOrderItems = new AddOdOrderItems();
        odOrderItems.setId(getProductId());
        odOrderItems.setQuantity(Integer.parseInt(getQuantity()));
        odOrderItems.setNotes(getSpecialInstruction());
        List<OdOrderOptions> newOptionsList = new ArrayList<>();
        for (OptionGroup modifierOption : modifierOptionList) {
            OdOrderOptions newModifierOption = new OdOrderOptions();
            List<OdOrderValues> odOrderValuesList = new ArrayList<>();
            List<Option> modifierOptions = modifierOption.getOptions();
            String description = modifierOption.getDescription();
            if (description.equalsIgnoreCase(keys.AppStringKeys.specialInstructionsGroupName())) {
                continue;
            }
            for (int j = 0; j < modifierOptions.size(); j++) {
                Option modifiers = modifierOptions.get(j);
                if (!TextUtils.isEmpty(modifiers.getChecked()) &&
                        modifiers.getChecked().equalsIgnoreCase(keys.AppStringKeys.checkedOptionValue())) {
                    OdOrderValues orderValues = new OdOrderValues();
                    orderValues.setName(modifiers.getName());
                    orderValues.setQuantity(1);
                    odOrderValuesList.add(orderValues);
                }
            }
            if (odOrderValuesList.size() > 0) {
                newModifierOption.setKey(modifierOption.getDescription());
                newModifierOption.setValue(odOrderValuesList);
            }
            newOptionsList.add(newModifierOption);
        }
        odOrderItems.setOptions(newOptionsList);

    }

    /**
     * Clears the stored may-we-suggest store, then requests a new basket for the given restaurant
     * id with the app key and auth token.
     */
    public void makeCreateBasketID(String basketRequest) {
        myPref.setStringValue(constants.StringTable.mayWeSuggestStorePrefKey(), "");
        createProgressDialog();
        // An MM provider is switched to OlO so the reply is handled as an OlO basket.
        if (ApiProvider.getInstance().getApiCurrentProvider() == ApiProvider.Provider.MM) {
            ApiProvider.getInstance().setApiCurrentProvider(ApiProvider.Provider.OlO);
        }
        apiService.makeCreateBasketRequest(ApiBase.APP_API_KEY, basketRequest, Utils.getAuthToken(this));
    }

    /**
     * All minimum checks run before any maximum check, and the first failing group ends the check
     * with false. An empty list passes.
     */
    public boolean isValidForMandatoryFields(Context context, List<OptionGroup> toppingGroupList) {
        for (int i = 0; i < toppingGroupList.size(); i++) {
            if (!Utils.isValidMiniSelectionOptions(context, toppingGroupList.get(i), -1L)) {
                return false;
            }
        }
        for (int i = 0; i < toppingGroupList.size(); i++) {
            if (!Utils.isValidMaxSelectionOptions(context, toppingGroupList.get(i), -1L)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The values are trimmed of surrounding white space.
     */
    public String getRecipientNameEditText() {
        return recipientNameEditText.getText().toString().trim();
    }



    public String getSpecialInstructionEditText() {
        return specialInstructionEditText.getText().toString().trim();
    }

    /**
     * Parses the shown quantity; it throws NumberFormatException when the text is not a whole
     * number.
     */
    public int getQuantityValue() {
        return Integer.valueOf(quantityValueTextView1.getText().toString());
    }

    public void saveSelectedItem(String selectedItem) {
        myPref.setStringValue(StringTableKeys.selectedItemPrefKey(), selectedItem);
    }

    /**
     * These setters and the getters below use preferences to hand values from the views to the
     * request builders.
     */
    public void saveQuantity(String quantity) {
        myPref.setStringValue(keys.AppStringKeys.quantityPrefKey(), quantity);
    }

    public void saveSpecialInstruction(String specialInstruction) {
        myPref.setStringValue(keys.AppStringKeys.specialInstructionPrefKey(), specialInstruction);
    }

    public void saveRecipient(String recipient) {
        myPref.setStringValue("recipient", recipient);
    }

    public String getSelectedItem() {
        return myPref.getStringValue("SelectedItem");
    }

    public String getBasketId() {
        return myPref.getStringValue(PrefKeys.basketIdPrefKey());
    }

    public String getProductId() {
        return myPref.getStringValue("productid");
    }

    public String getQuantity() {
        return myPref.getStringValue("quantity");
    }

    public String getName() {
        return myPref.getStringValue(StringTableKeys.itemNamePrefKey());
    }

    public String getPrice() {
        return myPref.getStringValue("itemprice");
    }

    public String getSpecialInstruction() {
        return myPref.getStringValue(StringTableKeys.specialInstructionPrefKey());
    }

    public String getRecipient() {
        return myPref.getStringValue(BasketKeys.recipientPrefKey());
    }

    public String getLastStoreID() {
        return myPref.getStringValue(PrefKeys.lastStoreIdPrefKey());
    }

    public boolean isShowBasketScreen() {
        return myPref.getBooleanValue(StringTableKeys.showBasketScreenPrefKey());
    }

    /**
     * True when the stored basket id is non-null and non-empty.
     */
    public boolean isBasketIdAvailable() {
        return !TextUtils.isEmpty(getBasketId());
    }

    public Store getStore() {
        return store;
    }


    /**
     * Replaces the reference, so later changes to the passed list show up here too.
     */
    public void setOptionListValues(ArrayList<OptionGroup> list) {
        optionList = list;
    }

    /**
     * The arguments are ignored; the sub-modifier screen opens with request code 1.
     */
    @Override
    public void onScreenNavigate(int i, int screen, boolean b, boolean b1, String tag) {
        Intent intent = new Intent(this, ToastSubModifierMenuActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * initModifierCalculation runs on the main thread, and its results come back through the
     * ModifierStatusManager singleton, not the Completable. They are read on the main thread in
     * onComplete. The progress dialog opened in onSubscribe is dismissed here only on error or a
     * failed selection, never on the basket path.
     */
    private void getSelectedModifierDatas() {
        // The Completable calls onComplete only after initModifierCalculation returns, so the
        // status read in onComplete is the one just written.
        new Completable() {
            @Override
            protected void subscribeActual(CompletableObserver observer) {
                try {
                    initModifierCalculation();
                    observer.onComplete();
                } catch (Exception e) {
                    observer.onError(e);
                }
            }
        }.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CompletableObserver() {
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
                boolean valid = ModifierStatusManager.getInstance().isValid();
                String options = ModifierStatusManager.getInstance().getOptions();
                String productID = ModifierStatusManager.getInstance().getProductID();
                // Checks run in order: minimum failure, then maximum, then overall validity. Only
                // a fully valid item reaches addProductToBasket, which shows its own loader.
                if (miniSelection == null) {
                    if (maxSelection == null) {

                        if (valid) {
                            addProductToBasket(productID, options);

                        } else {
                            dismissProgressDialog();
                        }

                    } else {
                        //Show Max selection
                        dismissProgressDialog();
                        // Example: an empty minimum and maximum "3" on "Toppings" give "Please
                        // select between 1 and 3 options for Toppings".
                        String minValue = TextUtils.isEmpty(maxSelection.getMinSelects()) ? "1" : maxSelection.getMinSelects();
                        String message = "Please select between " + minValue +
                                " and " + maxSelection.getMaxSelects() +  " options for "+ maxSelection.getDescription();

                        Log.e("initModifierCalculation", "__" + message);

                        showSingleButtonAlertDialog(null, "", "Oops",
                                message, "Ok", null);

                    }

                } else {
                    //show min selection
                    dismissProgressDialog();
                    // maxValue carries the group's minimum here, with 1 used when it is empty or
                    // "null".
                    String maxValue = TextUtils.isEmpty(miniSelection.getMinSelects()) ? "1" : miniSelection.getMinSelects();
                    if (maxValue.isEmpty() || maxValue.equalsIgnoreCase("null")) {
                        maxValue = "1";
                    }
                    String message = "Please select minimum " + maxValue + " options for " + miniSelection.getDescription();
                    showSingleButtonAlertDialog(null, "", "Oops",
                            message, "Ok", null);
                    Log.e("initModifierCalculation", "__" + message);

                }

            }

            @Override
            public void onError(Throwable e) {
                Log.e("getSelectedModifier", "AdditemQuantityScreen_" + "onError");
                dismissProgressDialog();
            }
        });
    }

    /**
     * Saves the recipient and special instruction, validates, and leaves the results in
     * ModifierStatusManager for onComplete.
     */
    private void initModifierCalculation() {

        // OptionList is our main object for which option is selected
        saveRecipient(getRecipientNameEditText());


        // Must run before the min and max checks and the id collection, because it rebuilds
        // updatedOptionList from the adapter.
        boolean validForMandatoryFields = isValidForMandatoryFields();

        saveSpecialInstruction(getSpecialInstructionEditText());
        String child_chid = "";

        String productID = "";

        Log.d("Jalvivio","initModifierCalculation: "+optionList);

        OptionGroup valDefault = inValidMiniSelectionProductName();
        OptionGroup valAllow = invalidMaxSelectionProductName();

        // Option ids and the product id are filled only when valid; with more than two groups, the
        // ids come from the refreshed updatedOptionList.
        if (validForMandatoryFields) {
            if (optionList.size() > 2) {
                child_chid = getSelectedOptionIds(updatedOptionList);
            } else {
                child_chid = getSelectedOptionIds(optionList);
            }
            productID = getProductId();
        }

        // The singleton is the hand-off to onComplete; onStop clears it.
        ModifierStatusManager.getInstance().setMaxSelection(valAllow);
        ModifierStatusManager.getInstance().setMiniSelection(valDefault);
        ModifierStatusManager.getInstance().setOptions(child_chid);
        ModifierStatusManager.getInstance().setProductID(productID);
        ModifierStatusManager.getInstance().setValid(validForMandatoryFields);

    }

    /**
     * Opens the sub-modifier screen with the reset flags, then stores a copy of updatedOptionList
     * in preferences. The copy is a new list that shares the same OptionGroup objects.
     */
    public void customize() {
        Intent intent = new Intent(this, ToastSubModifierMenuActivity.class);

        intent.putExtra(BasketKeys.editItemForOloResetExtraKey(), isEditItemForOLOReset);
        intent.putExtra(BasketKeys.editProductIdExtraKey(), editProductIdForReset);
        intent.putExtra(BasketKeys.resetItemExtraKey(), true);

        startActivityForResult(intent, 1);
        myPref.setUpdatedOptionGroup(new ArrayList<>(updatedOptionList));
        dismissProgressDialog();
    }

    /**
     * Loads groups from the item JSON stored under the selected-item key, regroups them with
     * ToppingGrouper, fills optionList and updatedOptionList, then builds one title, subtitle and
     * two-column grid per group in main. Any exception is logged and stops the build, leaving the
     * views added so far.
     */
    private void loadModifierFromManager(Boolean isNotManger) {

        try {
            Type type = new TypeToken<Modifiers>() {
            }.getType();
            Modifiers modifiers = ToppingGrouper.getUpdatedToppingModifier(new Gson()
                    .fromJson(getSelectedItem(), type));

            if (modifiers != null) {
                optionList.clear();
                if (modifiers.getOptionGroup() != null) {
                    optionList.addAll(modifiers.getOptionGroup());
                    // Exactly two groups set a flag in preferences.
                    if (optionList.size() == 2) {
                        myPref.setStringValue("CalzoneAPIstructure2", "true");
                    }
                }
                updatedOptionList.clear();
                if (modifiers.getOptionGroup() != null) {
                    updatedOptionList.addAll(modifiers.getOptionGroup());
                    // Default items and auto-continue ids are taken from the fresh groups.
                    DefaultItemManager.saveDefaultItemsInManager(modifiers.getOptionGroup());
                    checkAutoContinueDatas(modifiers.getOptionGroup());
                }

            }



            disclaimerLayout(optionList);

            ArrayList<Option> subOptionsList = new ArrayList<>();

            // subOptionsList accumulates, so the adapter for group i gets the options of groups 0
            // through i.
            for (int i = 0; i < optionList.size(); i++) {
                subOptionsList.addAll(optionList.get(i).getOptions());
                int minSelection, maxSelection;

                if (TextUtils.isEmpty(optionList.get(i).getMinSelects())
                        || optionList.get(i).getMinSelects().equalsIgnoreCase("null")) {
                    minSelection = 0;
                } else {
                    minSelection = Integer.valueOf(optionList.get(i).getMinSelects());
                }

                if (TextUtils.isEmpty(optionList.get(i).getMaxSelects())
                        || optionList.get(i).getMaxSelects().equalsIgnoreCase("null")) {
                    maxSelection = 0;
                } else {
                    maxSelection = Integer.valueOf(optionList.get(i).getMaxSelects());
                }

                int viewMargin = (int) (width * .037);
                int viewMarginHeight = (int) (height * .012);

                RecyclerView optionRecyclerView = new RecyclerView(this);
                LinearLayout linearLayout = new LinearLayout(this);
                TextView title = new TextView(this);
                TextView subTitle = new TextView(this);

                boolean functionality = false;
                // The flag comes from the intent; onBackPressed writes a "flow" value to a
                // separate preferences file, not to this intent.
                functionality = getIntent().getBooleanExtra("flow", false);

                Log.d("Jalvivio", "functionality: flow 2" + functionality);


                ArrayList<OptionGroup> filteredOptionList = null;

                // Without the flow flag, groups whose description contains "Customize" are left
                // out of the grid. If all of them contain it, the method returns before adding
                // this group's views.
                if (!functionality) {
                    int sectionsSize = optionList.size();
                    if (sectionsSize > 1) {
                        filteredOptionList = new ArrayList<>();
                        // Skip the option groups whose description contains "Customize"
                        OptionGroup temp = null;
                        for (int h = 0; h < optionList.size(); h++) {
                            if (!optionList.get(h).getDescription().contains("Customize")) {
                                temp = optionList.get(h);
                                filteredOptionList.add(temp);
                            }
                        }

                        if (temp == null) {
                            Log.e("Jalvivio", "No option groups available to display");
                            return;
                        }
                    }

                } else {
                    int intExtra = getIntent().getIntExtra("optionGroupEdit", -1);
                    // With the flow flag, the edit groups from LargeDataHandler replace
                    // optionList.
                    optionGroupsEdit = (ArrayList<OptionGroup>) LargeDataHandler.get().getLargeData(intExtra);
                    optionList = optionGroupsEdit;

                    int afSizeE = optionGroupsEdit.size();
                    if (afSizeE > 1) {
                        filteredOptionList = new ArrayList<>();  // Skip the option groups whose description contains "Customize"
                        for (int h = 0; h < optionList.size(); h++) {
                            if (!optionList.get(h).getDescription().contains("Customize")) {
                                filteredOptionList.add(optionList.get(h));
                            }
                        }
                    }
                }

                if (filteredOptionList == null) {
                    filteredOptionList = optionList;
                }

                homeModifierAdapter1 = new ToastMenuModifierAdapter(this, subOptionsList, filteredOptionList,
                        this, isCaloriesEnabled, isItemNameEnabled, isSpecialInsEnabled, width, height, "one",
                        new VisibilityChangeListener() {
                            @Override
                            public void onButtonChangeListener(boolean value) {

                            }
                        }, isEditItemForOLO, optionRecyclerView, i, -1, -1, this);
                title.setTextColor(getResources().getColor(com.jalvivio.client.android.app.orderahead.R.color.black));
                title.setText(Utils.deAccent(optionList.get(i).getDescription()));
                Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, subTitle);
                // Example: min 1 max 3 on a mandatory group shows "Choose up to 3", and on an
                // optional one "Optional - Choose up to 3"; min 0 max 0 on a mandatory group shows
                // "Choose only 1".
                if (minSelection > 0 && maxSelection > 0) {
                    if (minSelection == maxSelection) {
                        subTitle.setText("Choose only " + minSelection);
                    } else {
                        if(optionList.get(i).isMandatory()){
                            subTitle.setText("Choose up to " + maxSelection);
                        }else{
                            String widgetText = "Choose up to " + maxSelection;
                            subTitle.setText("Optional" + " - " + widgetText);
                        }
                    }
                } else if (minSelection > 0) {
                    subTitle.setText("Choose only " + minSelection);
                } else if (maxSelection > 0) {
                    if(optionList.get(i).isMandatory()){
                        subTitle.setText("Choose up to " + maxSelection);
                    }else{
                        String widgetText = "Choose up to " + maxSelection;
                        subTitle.setText("Optional" + " - " + widgetText);
                    }
                } else {
                    if (optionList.get(i).isMandatory()) {
                        subTitle.setText("Choose only " + 1);
                    } else {
                        subTitle.setText("Optional");
                    }
                }

                optionRecyclerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                optionRecyclerView.setAdapter(homeModifierAdapter1);

                optionRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                optionRecyclerView.setVisibility(View.VISIBLE);
                main.addView(title);
                main.addView(subTitle);
                main.addView(optionRecyclerView);

                title.setTypeface(title.getTypeface(), Typeface.BOLD);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

                ((ViewGroup.MarginLayoutParams) title.getLayoutParams()).setMargins(viewMargin, viewMarginHeight, viewMargin, 0);
                ((ViewGroup.MarginLayoutParams) subTitle.getLayoutParams()).setMargins(viewMargin, 0, viewMargin, viewMarginHeight);

                itemQuantityRecyclerView1.setVisibility(View.GONE);
                itemQuantityRecyclerView2.setVisibility(View.GONE);

                // These run once per group, so the summary and the button state end up reflecting
                // the last group's adapter.
                checkIfModifiersAvailable(optionList);
                HashMap<Integer, boolean[]> checkStatess = homeModifierAdapter1.getChildCheckStates();
                getSelectedString(optionList, chilPosition, checkStatess, i);

                boolean isButtonVisible = homeModifierAdapter1.buttonVisibilityFunction();
                if (isButtonVisible || isEditItemForOLO || homeModifierAdapter1.containDefalutSelection()) {
                    buttonVisibilitySetting(true);
                } else {
                    buttonVisibilitySetting(false);
                }
            }
        } catch (Exception e) {
            Log.e("ProgressAsyncTask", "" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Loads the second grid. It marks keypos as the only checked option in group groupPos, loads
     * optionList1 from LargeDataHandler under the id ModifierMessenger reports, sets the size
     * header from the first group's limits and builds homeModifierAdapter2 in
     * itemQuantityRecyclerView2.
     */
    public void loadModifierFromManager1(HashMap<Integer, boolean[]> selectionData, int keypos,
                                         int groupPos) {
        for (Map.Entry<Integer, boolean[]> entry : selectionData.entrySet()) {
            System.out.println(entry.getKey() + "/" + entry.getValue());
        }
        if (optionList.size() >= groupPos) {
            // Single choice: keypos becomes "true" and each other option in the group "false".
            // Example: keypos 1 of three options gives false, true, false.
            for (int i = 0; i < optionList.get(groupPos).getOptions().size(); i++) {
                if (i == keypos) {
                    optionList.get(groupPos).getOptions().get(keypos).setChecked("true");
                } else {
                    optionList.get(groupPos).getOptions().get(i).setChecked("false");
                }
            }
        }
        try {
            Type collectionType = new TypeToken<Modifiers>() {
            }.getType();
            Modifiers mod = new Gson().fromJson(getSelectedItem(), collectionType);
            mod = ToppingGrouper.getUpdatedToppingModifier(mod);
            if (mod != null) {
                optionList1.clear();
                if (mod.getOptionGroup() != null) {
                    modifierMessenger = ModifierMessenger.getInstance();
                }
                // modifierMessenger keeps its earlier value when the parsed JSON has no groups.
                int dataId = modifierMessenger.getOptionCount();
                List<OptionGroup> tempList = (List<OptionGroup>) LargeDataHandler.get().getLargeData(dataId);
                optionList1.addAll(tempList);
                updatedOptionList1.clear();
                if (mod.getOptionGroup() != null) {
                    updatedOptionList1.addAll(mod.getOptionGroup());
                    DefaultItemManager.saveDefaultItemsInManager(mod.getOptionGroup());
                    checkAutoContinueDatas(mod.getOptionGroup());
                }
            }
            disclaimerLayout(optionList1);
            ArrayList<Option> optionArrayList = new ArrayList<>();
            optionArrayList.addAll(optionList1.get(0).getOptions());
            int minSize = 0, maxSize = 0;
            if (!TextUtils.isEmpty(optionList1.get(0).getMinSelects()) && !optionList1.get(0).getMinSelects().equalsIgnoreCase("null")) {
                minSize = Integer.valueOf(optionList1.get(0).getMinSelects());
            }
            if (!TextUtils.isEmpty(optionList1.get(0).getMaxSelects()) && !optionList1.get(0).getMaxSelects().equalsIgnoreCase("null")) {
                maxSize = Integer.valueOf(optionList1.get(0).getMaxSelects());
            }
            sizeheader.setText(Utils.deAccent(optionList1.get(0).getDescription()));
            // Equal or paired limits go into crustheadertype, and single limits into
            // sizeheadertype.
            if (minSize > 0 && maxSize > 0) {
                if (minSize == maxSize) {
                    String str = "Choose only " + minSize;
                    Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, crustheadertype);
                    crustheadertype.setText(str);
                } else {
                    if (optionList1.get(0).isMandatory()) {
                        String str = "Choose up to " + maxSize;
                        crustheadertype.setText(str);
                    } else {
                        String str = "Choose up to " + maxSize;
                        str = "Optional - " + str;
                        crustheadertype.setText(str);
                    }

                }
            } else if (minSize > 0) {
                String str = "Choose only " + minSize;
                sizeheadertype.setText(str);
            } else if (maxSize > 0) {
                if (optionList1.get(0).isMandatory()) {
                    String str = "Choose up to " + maxSize;
                    sizeheadertype.setText(str);
                } else {
                    String str = "Choose up to " + maxSize;
                    str = "Optional - " + str;
                    sizeheadertype.setText(str);
                }
            } else {
                if (optionList1.get(0).isMandatory()) {
                    sizeheadertype.setText("Choose only " + "1");
                } else {
                    sizeheadertype.setText("Optional");
                }
            }


            boolean isFlow = getIntent().getBooleanExtra("flow", false);
            Log.d("Jalvivio", "functionality: flow 3" + isFlow);
            ArrayList<OptionGroup> filteredOptionGroups = null;
            if (!isFlow) {
                if (optionList1.size() > 1) {
                    OptionGroup optionGroupObj = new OptionGroup();
                    filteredOptionGroups = new ArrayList<>();
                    for (int i = 0; i < optionList1.size(); i++) {
                        if (!optionList1.get(i).getDescription().contains("Customize")) {
                            optionGroupObj = optionList1.get(i);
                            filteredOptionGroups.add(optionGroupObj);

                        }
                    }

                    if (optionGroupObj == null) {
                        Log.e("Jalvivio", "No option groups available to display");
                        return;
                    }


                }
            } else {
                int editGroupsDataId = getIntent().getIntExtra("optionGroupEdit", -1);
                optionGroupsEdit = (ArrayList<OptionGroup>) LargeDataHandler.get().getLargeData(editGroupsDataId);
                optionList1 = optionGroupsEdit;
                if (optionGroupsEdit.size() > 1) {
                    filteredOptionGroups = new ArrayList<>();
                    for (int i = 0; i < optionList1.size(); i++) {
                        if (!optionList1.get(i).getDescription().contains("Customize"))
                            filteredOptionGroups.add(optionList1.get(i));
                    }
                }
            }
            homeModifierAdapter2 = new ToastMenuModifierAdapter(ToastMenuModifierActivity.this, optionArrayList, filteredOptionGroups != null ? filteredOptionGroups : optionList1, ToastMenuModifierActivity.this, isCaloriesEnabled, isItemNameEnabled,isSpecialInsEnabled, width, height, "two", new VisibilityChangeListener() {
                @Override
                public void onButtonChangeListener(boolean isButtonVisible) {
                    checkIfModifiersAvailable(optionList1);
                }
            }, isEditItemForOLO, itemQuantityRecyclerView2, 0, -1, -1, this);
            size_layout.setVisibility(View.VISIBLE);
            itemQuantityRecyclerView2.setVisibility(View.VISIBLE);
            itemQuantityRecyclerView2.setLayoutManager(new GridLayoutManager(this, 2));
            itemQuantityRecyclerView2.setAdapter(homeModifierAdapter2);
            checkIfModifiersAvailable(optionList1);

            // The summary is built from a copy of updatedOptionList.
            if (updatedOptionList != null) {
                getSelectedString(new ArrayList<OptionGroup>(updatedOptionList), keypos, selectionData, groupPos);
            } else {
                getSelectedString(optionList1, keypos, selectionData, groupPos);
            }
            // The controls show when the second adapter has a selection, or when an edit has a
            // default selection and modifiers are available.
            boolean isFromEdit = homeModifierAdapter2.buttonVisibilityFunction() || (isEditItemForOLO && homeModifierAdapter2.containDefalutSelection() && isModifiersAvailable);
            buttonVisibilitySetting(isFromEdit);
        } catch (Exception e) {
            Log.e("ProgressAsyncTask", "" + e.toString());
            e.printStackTrace();

        }
    }

    /**
     * Works like the three-argument version, and also unchecks every nested modifier option of the
     * group and makes parentKey the only checked option in group parentGroup of optionList1; those
     * parent positions are handed to the adapter.
     */
    public void loadModifierFromManager1(HashMap<Integer, boolean[]> selectionData, int keypos,
                                         int groupPos, int parentKey, int parentGroup) {
        String TAG = ModifierKeys.logTag();
        for (Map.Entry<Integer, boolean[]> entry : selectionData.entrySet()) {
            System.out.println(entry.getKey() + BasketKeys.entrySeparator() + entry.getValue());
        }
        // Radio choice in groupPos, applied while each option's nested choices are reset, so a new
        // choice starts from a clean nested state.
        for (int i = 0; i < optionList.get(groupPos).getOptions().size(); i++) {
            String from = SelectionValues.checkedValue();
            String to = OptionConstants.uncheckedValue();
            if (i == keypos) {
                optionList.get(groupPos).getOptions().get(keypos).setChecked(from);
            } else {
                optionList.get(groupPos).getOptions().get(i).setChecked(to);
            }
            // clear every nested modifier selection of this option
            if (optionList.get(groupPos).getOptions().get(i).getModifiers() != null) {
                int size = optionList.get(groupPos).getOptions().get(i).getModifiers().size();
                for (int i1 = 0; i1 < size; i1++) {
                    int optionCount = optionList.get(groupPos).getOptions().get(i).getModifiers().get(i1).getOptions().size();
                    for (int i2 = 0; i2 < optionCount; i2++) {
                        optionList.get(groupPos).getOptions().get(i).getModifiers().get(i1).getOptions().get(i2).setChecked(to);
                    }
                }

            }
        }
        try {
            Type collectionType = new TypeToken<Modifiers>() {
            }.getType();
            Modifiers mod = new Gson().fromJson(getSelectedItem(), collectionType);
            mod = ToppingGrouper.getUpdatedToppingModifier(mod);
            if (mod != null) {
                optionList1.clear();
                if (mod.getOptionGroup() != null) {
                    modifierMessenger = ModifierMessenger.getInstance();
                }
                int dataId = modifierMessenger.getOptionCount();
                List<OptionGroup> tempList = (List<OptionGroup>) LargeDataHandler.get().getLargeData(dataId);
                optionList1.addAll(tempList);
                // parentKey becomes the only checked option of parentGroup in the freshly loaded
                // groups.
                for (int i3 = 0; i3 < optionList1.get(parentGroup).getOptions().size(); i3++) {
                    String from = SelectionValues.checkedValue();
                    String to = OptionConstants.uncheckedValue();
                    if (i3 == parentKey) {
                        optionList1.get(parentGroup).getOptions().get(parentKey).setChecked(from);
                    } else {
                        optionList1.get(parentGroup).getOptions().get(i3).setChecked(to);
                    }
                }
                updatedOptionList1.clear();
                if (mod.getOptionGroup() != null) {
                    updatedOptionList1.addAll(mod.getOptionGroup());
                    DefaultItemManager.saveDefaultItemsInManager(mod.getOptionGroup());
                    checkAutoContinueDatas(mod.getOptionGroup());
                }
            }
            disclaimerLayout(optionList1);
            ArrayList<Option> optionArrayList = new ArrayList<>();
            optionArrayList.addAll(optionList1.get(0).getOptions());
            int minSize = 0, maxSize = 0;
            String missingMarker = SelectionValues.missingMarker();
            if (!TextUtils.isEmpty(optionList1.get(0).getMinSelects()) && !optionList1.get(0).getMinSelects().equalsIgnoreCase(missingMarker)) {
                minSize = Integer.valueOf(optionList1.get(0).getMinSelects());
            }
            if (!TextUtils.isEmpty(optionList1.get(0).getMaxSelects()) && !optionList1.get(0).getMaxSelects().equalsIgnoreCase(missingMarker)) {
                maxSize = Integer.valueOf(optionList1.get(0).getMaxSelects());
            }
            String minPrefix = ModifierKeys.minCountPrefix();
            String maxPrefix = OptionConstants.maxCountPrefix();
            sizeheader.setText(Utils.deAccent(optionList1.get(0).getDescription()));
            String nonMandatoryPrefix = ModifierKeys.nonMandatoryPrefix();
            if (minSize > 0 && maxSize > 0) {
                if (minSize == maxSize) {
                    String str = minPrefix + minSize;
                    crustheadertype.setText(str);
                } else {
                    if (optionList.get(0).isMandatory()) {
                        String str = maxPrefix + maxSize;
                        crustheadertype.setText(str);
                    } else {
                        String str = maxPrefix + maxSize;
                        str = nonMandatoryPrefix + str;
                        crustheadertype.setText(str);
                    }

                }
            } else if (minSize > 0) {
                String str = minPrefix + minSize;
                sizeheadertype.setText(str);
            } else if (maxSize > 0) {
                if (optionList1.get(0).isMandatory()) {
                    String str = maxPrefix + maxSize;
                    sizeheadertype.setText(str);
                } else {
                    String str = maxPrefix + maxSize;
                    str = nonMandatoryPrefix + str;
                    sizeheadertype.setText(str);
                }
            } else {
                if (optionList1.get(0).isMandatory()) {
                    sizeheadertype.setText(minPrefix + OptionConstants.defaultCount());
                } else {
                    sizeheadertype.setText(ModifierKeys.noLimitLabel());
                }
            }
            myPref.getBooleanValue(OptionConstants.preferenceKey()).booleanValue();
            boolean isFlow = getIntent().getBooleanExtra(ModifierKeys.flowExtraKey(), false);
            Log.d(TAG, ModifierKeys.flowLogPrefix() + isFlow);

            ArrayList<OptionGroup> filteredOptionGroups = null;
            OptionGroup optionGroupObj = new OptionGroup();
            if (!isFlow) {
                if (optionList1.size() > 1) {
                    filteredOptionGroups = new ArrayList<>();
                    for (int i = 0; i < optionList1.size(); i++) {
                        String excludedMarker = ModifierKeys.excludedGroupMarker();
                        if (!optionList1.get(i).getDescription().contains(excludedMarker)) {
                            optionGroupObj = optionList1.get(i);
                            filteredOptionGroups.add(optionGroupObj);

                        }
                    }
                    if (optionGroupObj == null) {
                        Log.e(TAG, LogMessages.noGroupsMessage());
                        return;
                    }
                }
            } else {
                int editGroupsDataId = getIntent().getIntExtra(SelectionValues.editGroupExtraKey(), -1);
                optionGroupsEdit = (ArrayList<OptionGroup>) LargeDataHandler.get().getLargeData(editGroupsDataId);
                optionList1 = optionGroupsEdit;
                if (optionGroupsEdit.size() > 1) {
                    filteredOptionGroups = new ArrayList<>();
                    for (int i = 0; i < optionList1.size(); i++) {
                        String excludedMarker = ModifierKeys.excludedGroupMarker();

                        if (!optionList1.get(i).getDescription().contains(excludedMarker))
                            filteredOptionGroups.add(optionList1.get(i));
                    }
                }
            }
            homeModifierAdapter2 = new ToastMenuModifierAdapter(ToastMenuModifierActivity.this, optionArrayList, filteredOptionGroups != null ? filteredOptionGroups : optionList1, ToastMenuModifierActivity.this, isCaloriesEnabled, isItemNameEnabled, isSpecialInsEnabled, width, height, ModifierKeys.adapterMode(), new VisibilityChangeListener() {
                @Override
                public void onButtonChangeListener(boolean isButtonVisible) {
                    checkIfModifiersAvailable(optionList);
                }
            }, isEditItemForOLO, itemQuantityRecyclerView2, 0, parentGroup, parentKey, this);
            size_layout.setVisibility(View.VISIBLE);
            itemQuantityRecyclerView2.setVisibility(View.VISIBLE);
            itemQuantityRecyclerView2.setLayoutManager(new GridLayoutManager(this, 2));
            itemQuantityRecyclerView2.setAdapter(homeModifierAdapter2);
            checkIfModifiersAvailable(optionList);
            if (updatedOptionList != null) {
                getSelectedString(new ArrayList<OptionGroup>(updatedOptionList), keypos, selectionData, groupPos);
            } else {
                getSelectedString(optionList1, keypos, selectionData, groupPos);
            }
            // Here editing alone is enough to show the controls.
            boolean isFromEdit = homeModifierAdapter2.buttonVisibilityFunction() || isEditItemForOLO || homeModifierAdapter2.containDefalutSelection();
            buttonVisibilitySetting(isFromEdit);
        } catch (Exception e) {
            String e1 = "" + e.toString();
            Log.e(BasketKeys.errorTag(), e1);
            e.printStackTrace();
        }
    }

    /**
     * Sets isModifiersAvailable. A single group qualifies when it has no options, or when a
     * selected option has no modifiers or has a modifier group whose description contains the
     * marker. Several groups qualify when any group with options has the marker in its
     * description.
     */
    private void checkIfModifiersAvailable(ArrayList<OptionGroup> optionList1) {
        isModifiersAvailable = false;
        if (optionList1 != null && !optionList1.isEmpty()) {
            String customizeStr = BasketKeys.modifierGroupMarker();
            if (optionList1.size() <= 1) {
                OptionGroup group = optionList1.get(0);
                if (group.getOptions() != null && !group.getOptions().isEmpty()) {
                    for (Option option : group.getOptions()) {
                        if (BasketKeys.selectedValue().equalsIgnoreCase(option.getChecked())) {
                            if (option.getModifiers() == null || option.getModifiers().isEmpty()) {
                                isModifiersAvailable = true;
                                return;
                            } else {
                                for (OptionGroup modifiers : option.getModifiers()) {
                                    if (modifiers.getDescription().contains(customizeStr)) {
                                        isModifiersAvailable = true;
                                        return;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    isModifiersAvailable = true;
                }

            } else {
                for (OptionGroup optionGroup : optionList1) {
                    if (optionGroup.getOptions() != null && !optionGroup.getOptions().isEmpty() && optionGroup.getDescription().contains(customizeStr)) {
                        isModifiersAvailable = true;
                        return;
                    }
                }
            }
        }
    }

    /**
     * Shows the disclaimer block with the AppUtil text and the service fee resource; the list
     * argument does not change what is shown.
     */
    private void disclaimerLayout(ArrayList<OptionGroup> optionList) {
        linearLayoutdisclaimer1.setVisibility(View.VISIBLE);
        disclaimerDescText1.setText(disclaimerDes);
        disclaimerDescText2.setText(getResources().getString(R.string.additional_service_fees_disclaimer));
    }

    /**
     * super.onBackPressed runs first and normally finishes the screen. The "flow" flag is then
     * written to the MySharedPref file when an option list exists, and an edit also finishes
     * explicitly.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (this.optionList != null) {
            SharedPreferences preferences = getSharedPreferences("MySharedPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("flow", true);
            editor.commit();
        }
        if (isEditItem) {
            finish();
        }
    }

    /**
     * Builds a one-button alert whose title is set but hidden. The dialog is kept in alertDialog,
     * and the button dismisses whatever that field refers to when pressed.
     */
    public void showSingleButtonAlertDialog(Object MODULE, String object, String title, String msg, String btnMsg, SingleButtoDialogListener listener) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.custom_single_alertpop, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(ToastMenuModifierActivity.this, R.style.dialogFragmentStyle);
        TextView oopsText = view.findViewById(R.id.oops_text);
        oopsText.setText(title);
        oopsText.setVisibility(View.GONE);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, oopsText);

        TextView explanationText = view.findViewById(R.id.explanation_text);
        explanationText.setText(msg);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, explanationText);

        TextView confirmbtn = view.findViewById(R.id.confirm_btn);
        confirmbtn.setText(btnMsg);
        confirmbtn.setOnClickListener(v -> {
            alertDialog.dismiss();
            if (listener != null) {
                listener.onConfirmCliced(MODULE, object);
            }
        });
        builder.setView(view);
        alertDialog = builder.create();
        alertDialog.setCancelable(false);
        if (alertDialog.getWindow() != null) {
            WindowManager.LayoutParams wlp = alertDialog.getWindow().getAttributes();
            wlp.alpha = 0.9f;
        }
        alertDialog.show();
    }

    /**
     * Two-button alert with a visible title. Both buttons dismiss the dialog held in
     * deleteConfirmationDialog before calling the listener, which must be non-null.
     */
    public void showDoubleButtonAlertDialog(Object mItemObject_new,String mItemObjectType_new,String mOopsString_new, String mExplanationString_new, String mConfirmText_new,String mCancellText_new, SingleButtoDialogListener mSingleButtoDialogListener_new){

        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        View alertLayout = mLayoutInflater.inflate(R.layout.custom_double_popup_alert, null, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.dialogFragmentStyle);
        builder.setView(alertLayout);

        TextView mConfirmTextView = alertLayout.findViewById(R.id.confirm_btn);
        TextView mOopsTextView = alertLayout.findViewById(R.id.oops_text);
        TextView mCancelTextView = alertLayout.findViewById(R.id.cancel_btn);
        mConfirmTextView.setText(mConfirmText_new);
        mCancelTextView.setText(mCancellText_new);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, mOopsTextView);

        mOopsTextView.setText(mOopsString_new);
        mOopsTextView.setVisibility(View.VISIBLE);
        // Accessibility labels are built from the button texts set above.
        AppUtil.setADALabelWithRoleAndHeading(mConfirmTextView, basketkeys.BasketKeys.buttonLabelPrefix()+mConfirmTextView.getText().toString(),"",false);
        AppUtil.setADALabelWithRoleAndHeading(mCancelTextView, basketkeys.BasketKeys.buttonLabelPrefix()+mCancelTextView.getText().toString()+stringtable.StringTable.cancelLabelSuffix(),"",false);

        mConfirmTextView.setOnClickListener(v -> {
            deleteConfirmationDialog.dismiss();
            mSingleButtoDialogListener_new.onConfirmCliced(mItemObject_new,mItemObjectType_new);
        });

        // Add explanation
        TextView mexplanationStringTextView = alertLayout.findViewById(R.id.explanation_text);
        mexplanationStringTextView.setText(mExplanationString_new);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, mexplanationStringTextView);

        mCancelTextView.setOnClickListener(v -> {
            deleteConfirmationDialog.dismiss();
            mSingleButtoDialogListener_new.onCancellCliced(mItemObject_new,mItemObjectType_new);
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
     * Variant whose buttons call the listener first and dismiss afterwards. Confirming also tells
     * EditFlowManager not to show the clear alert again; cancelling leaves that setting alone.
     */
    public void showItemClearAlertDialog(Object mItemObject_new, String mItemObjectType_new, String mOopsString_new, String mExplanationString_new, String mConfirmText_new, String mCancellText_new, SingleButtoDialogListener mSingleButtoDialogListener_new) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        View alertLayout = mLayoutInflater.inflate(R.layout.custom_double_popup_alert, null, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.dialogFragmentStyle);
        builder.setView(alertLayout);

        TextView mConfirmTextView = alertLayout.findViewById(R.id.confirm_btn);
        mConfirmTextView.setText(mConfirmText_new);

        TextView mOopsTextView = alertLayout.findViewById(R.id.oops_text);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, mOopsTextView);
        mOopsTextView.setText(mOopsString_new);
        mOopsTextView.setVisibility(View.GONE);

        mConfirmTextView.setOnClickListener(v -> {
            mSingleButtoDialogListener_new.onConfirmCliced(mItemObject_new,mItemObjectType_new);
            deleteConfirmationDialog_new.dismiss();
            EditFlowManager.getInstance().setWantToShowClearAlert(false);
        });

        // Add explanation
        TextView mexplanationStringTextView = alertLayout.findViewById(R.id.explanation_text);
        mexplanationStringTextView.setText(mExplanationString_new);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, mexplanationStringTextView);

        TextView mCancelTextView = alertLayout.findViewById(R.id.cancel_btn);
        mCancelTextView.setText(mCancellText_new);
        mCancelTextView.setOnClickListener(v -> {
            mSingleButtoDialogListener_new.onCancellCliced(mItemObject_new,mItemObjectType_new);
            deleteConfirmationDialog_new.dismiss();
        });
        deleteConfirmationDialog_new = builder.create();
        deleteConfirmationDialog_new.setCancelable(false);
        WindowManager.LayoutParams wlp_new = deleteConfirmationDialog_new.getWindow().getAttributes();
        wlp_new.alpha = 0.9f;
        deleteConfirmationDialog_new.show();
    }

    /**
     * Reads the stored restaurant JSON. A wrapper with a non-empty "restaurants" array yields its
     * first entry; otherwise the object itself is parsed. Returns null when nothing is stored or
     * the JSON is malformed.
     */
    public Restaurant getRestaurantObject() {
        if (!Utils.isRestaurantObjectAvailable()) {
            return null;
        }
        String restaurantObject = Utils.getRestaurantObject();
        try {
            JSONObject jsonRestaurants = new JSONObject(restaurantObject);
            JSONArray restaurants = jsonRestaurants.optJSONArray("restaurants");
            JSONObject restaurantJSON = jsonRestaurants;
            if (restaurants != null && restaurants.length() > 0) {
                restaurantJSON = restaurants.optJSONObject(0);
            }
            return RestaurantJSON.fromJSON(ApiProvider.getApiCurrentProvider().toString(), restaurantJSON);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Lets adapters show or hide this screen's loader.
     */
    @Override
    public void onCustomLoad(boolean isShow) {
        if(isShow){
            createProgressDialog();
        }
        else
            dismissProgressDialog();
    }

    /**
     * Intents from adapters open with request code 1, so their results go through the same
     * onActivityResult branch.
     */
    @Override
    public void onCustomIntentSharing(Intent mIntent) {
        if(mIntent!=null)
            startActivityForResult(mIntent,1);
    }

    /**
     * Makes the quantity controls unclickable with disabled drawables and swaps the add button for
     * its disabled twin; the accessibility label adds the disabled text.
     */
    private void disableAddtoOrderButton() {
        //disable the quantity controls
        minusButtonImageView1.setClickable(false);
        quantityValueTextView1.setClickable(false);
        plusButtonImageView1.setClickable(false);

        //set disbale background for add to order button
        minusButtonImageView1.setBackgroundResource(R.drawable.decrement_disabled);
        plusButtonImageView1.setBackgroundResource(R.drawable.increment_disabled);
        incrementdecrementbtn.setBackgroundResource(R.drawable.button_primary_dark_color_bg2_disable);
        quantityLayout1.setBackgroundResource(R.drawable.button_primary_dark_color_bg_disable);

        addButtonDisable.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.GONE);

        AppUtil.setADALabelWithRoleAndHeading(quantityLayout1, quantityTitleTextView1.getText().toString()+basketkeys.BasketKeys.disabledLabelSeparator()+getResources().getString(R.string.disabled),"",false);
    }

    /**
     * Reverses disableAddtoOrderButton: the controls become clickable, the normal drawables return
     * and the real add button replaces the disabled one.
     */
    private void enableAddtoOrderButton() {
        //enable the quantity controls
        minusButtonImageView1.setClickable(true);
        quantityValueTextView1.setClickable(true);
        plusButtonImageView1.setClickable(true);

        //set enabled background for add to order button
        minusButtonImageView1.setBackgroundResource(R.drawable.decrement);
        plusButtonImageView1.setBackgroundResource(R.drawable.increment);
        incrementdecrementbtn.setBackgroundResource(R.drawable.button_primary_dark_color_bg2);
        quantityLayout1.setBackgroundResource(R.drawable.button_primary_dark_color_bg);

        AppUtil.setADALabelWithRoleAndHeading(quantityTitleTextView1, getResources().getString(R.string.double_tab_to)+ stringtable.StringTable.enabledLabelSeparator() +quantityTitleTextView1.getText().toString(),"",false);

        addButtonDisable.setVisibility(View.GONE);
        addButton.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the selection summary for the marked modifier group and passes it to
     * setLayoutVisibilty. With several groups they are read in order: unmarked groups record their
     * checked option as currentModifier, and the first marked group produces the summary. With one
     * group, options are scanned until one without modifiers, which sends an empty summary, or one
     * holding a marked nested group.
     */
    public String getSelectedString(ArrayList<OptionGroup> optionGroup,int chilPosition, HashMap<Integer, boolean[]> groupStatus,int position){
        StringBuilder finalmodifier = new StringBuilder();
        OptionGroup currentMods = new OptionGroup();
        Option currentModifier =new Option();
        ArrayList<OptionGroup> modifiersData = new ArrayList<>();


        if(optionGroup != null && !optionGroup.isEmpty()) {
            String key = appkeys.AppStringKeys.modifierDescriptionKey();
            if (optionGroup.size() > 1) {
                for (int i = 0; i < optionGroup.size(); i++) {
                    if (optionGroup.get(i).getDescription().contains(key)) {
                        modifiersData.add(optionGroup.get(i));
                        String modiValue = getSelectionOptionItems(modifiersData, finalmodifier);
                        // Only non-empty summaries reach setLayoutVisibilty; an empty one is
                        // returned without changing the views.
                        if(!TextUtils.isEmpty(modiValue)) {
                            setLayoutVisibilty(currentModifier, modiValue, chilPosition, groupStatus, position);
                        }
                        return modiValue;
                    } else {
                        List<Option> options = optionGroup.get(i).getOptions();
                        for (Option opt : options) {
                            if (opt.getChecked().equals(basketkeys.BasketKeys.checkedValue())) {
                                currentModifier = opt;
                            }
                        }
                    }
                }
            } else {
                for (int i = 0; i < optionGroup.size(); i++) {

                    List<Option> options = optionGroup.get(i).getOptions();
                    for (Option option : options) {
                        if (option.getModifiers() != null) {
                            for (int j = 0; j < option.getModifiers().size(); j++) {
                                if (option.getModifiers().get(j).getDescription().contains(key)) {
                                    modifiersData.add(option.getModifiers().get(j));
                                    String modiValue = getSelectionOptionItems(modifiersData, finalmodifier);
                                    if(!TextUtils.isEmpty(modiValue)) {
                                        setLayoutVisibilty(option, modiValue, chilPosition, groupStatus, position);
                                    }
                                    return modiValue;
                                }
                            }
                        } else {
                            //handle case when modifiers is null
                            setLayoutVisibilty(option, "", chilPosition, groupStatus, position);
                            return "";
                        }
                    }

                }
            }
        }
        return "";
    }

    /**
     * Appends, depth-first, the name of each checked option followed by the separator, skipping
     * the two excluded names after the cleanup pattern is applied. The nested modifiers of each
     * checked option are visited, including excluded ones. Returns the whole builder, so any
     * earlier contents are included.
     */
    private String getSelectionOptionItems(List<OptionGroup> modifiersGroups, StringBuilder str) {
        if (modifiersGroups != null) {

            for (OptionGroup optGroup : modifiersGroups) {
                if (optGroup != null) {
                    List<Option> options = optGroup.getOptions();

                    for (Option opt : options) {
                        if (opt != null && !TextUtils.isEmpty(opt.getChecked()) && opt.getChecked().equalsIgnoreCase(OptionKeys.selectedValue())) {
                            if (!opt.getName().replaceAll(OptionKeys.nameCleanupPattern(), "").equalsIgnoreCase(stringtable.StringTable.excludedOptionName())   &&
                                    !opt.getName().replaceAll(OptionKeys.nameCleanupPattern(), "").equalsIgnoreCase(basketkeys.BasketKeys.otherExcludedOptionName())) {
                                str.append(opt.getName()).append(appkeys.AppStringKeys.itemSeparator());
                            }
                            getSelectionOptionItems(opt.getModifiers(), str);
                        }
                    }
                }
            }
        }
        return String.valueOf(str);
    }

    /**
     * Clears focus from the focused view as soon as the user starts dragging the list, so an open
     * text field loses focus.
     */
    protected class MyScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                View currentFocus = getCurrentFocus();
                if (currentFocus != null) {
                    currentFocus.clearFocus();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {}
    }

}
