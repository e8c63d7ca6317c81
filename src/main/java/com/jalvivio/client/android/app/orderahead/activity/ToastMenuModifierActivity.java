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

public class ToastMenuModifierActivity extends FragmentActivity implements View.OnClickListener, NetworkListener, EditFlowListener, CustomIntentLoader {
    public static final String autoContinueKeyValue = "apps-auto-continue";
    private static final String MM_BASKET_ID = "OrderID";
    private static final String MM_STORE_ID = "storeId";
    private static final String MM_PAYMENT_TYPE = "paymentType";
    private static final String MM_ORDER_STATUS = "orderStatus";
    private static final String BASKET_ID = "BasketID";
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
     * These fields are static, so their values persist across instances of this activity rather
     * than being reset with each one.
     */
    public static boolean iseditItemQuantityUpdated;
    public static int modifiersSelectionPosition;
    public static int modifiersSelectionOldPosition;
    public static TextView slideMenuTitleTextView;
    public static String getFlowType = "nil";
    public static String frontEndDescription = "";
    public static TextView itemHintTextView, itemPriceTextView;
    public static String editProductIDsub;
    public static boolean isEditItemForOLOsub;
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
    public static TextView descriptionTextView;
    private static final String SELECTED_ITEM = "SelectedItem";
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
    ToastMenuModifierAdapter homeModifierAdapter1, homeModifierAdapter2;
    TextView show_items;
    String selected_items[];
    ImageView menuImageView;
    int height, width;
    private ProgressDialog mProgressDialog;
    private ImageLoader imageLoader;
    private Store store;
    private List<String> selectedIds;
    private Restaurant restaurant;
    private ArrayList<OptionGroup> optionList, optionList1;
    private String menuName;
    private String menuDescription;
    private List<OptionGroup> updatedOptionList, updatedOptionList1;
    private AddOdOrderItems odOrderItems;
    private GroupItems oldGroupItems, oldGroupItemsQuantity;
    GroupItems groupItems;
    private String itemCalories, nameHint;
    private int type;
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
    int maxQuantityValue, quantityValue;
    double itemPricee;
    int minQuantityValue;
    JSONObject jsonObjectOLO;
    ModifierMessenger modifierMessenger;
    private boolean isScreenMinimized = false;
    private boolean isAddItemServiceRunning = false;
    private boolean isOlOProviderEnabled = false;
    private boolean isMMProviderEnabled = false;
    private Gson gson = new Gson();
    String cateringItemRequest = "";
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

    private boolean isModifiersAvailable = false;
    private boolean isEditItem;

    String itemHint = "";
    ArrayList<OptionGroup> optionGroupsEdit = new ArrayList<>();
    boolean isAddMoreClicked, isgifavailable;
    NewAddItemQuantityAdapter newAddItemQuantityAdapter;
    OptionGroup miniSelection = null;
    OptionGroup maxSelection = null;
    boolean isValid = false;
    String maximumPrice = "";
    String productQuantity;
    int chilPosition = 0;
    long specialInsMaxLenght;
    private Set<Long> autoContinueDatas = new HashSet<>();
    /**
     * Shows the add-button container and also applies buttonVisibilitySetting(true), so both are
     * set together.
     */
    public void setLayoutVisibleAddbutton() {
        addButtonLayout.setVisibility(View.VISIBLE);

        buttonVisibilitySetting(true);
    }

    /**
     * modifierItem is the newline-separated list of selected modifier names. It drives the summary
     * text, the detail layout, the add button and the accessibility labels. childposition is kept
     * in chilPosition.
     */
    public void setLayoutVisibilty(Option option, String modifierItem, int childposition, HashMap<Integer, boolean[]> modifierHashMap, int position) {

        chilPosition = childposition;
        selected_items = splitUsingNextLine(modifierItem);
        // selecteditem[0] is the visible summary and selecteditem[1], when present, is the "+N
        // more.." text. That holds only while the separator from StringTable matches the ",," that
        // getStringWithCount appends.
        String[] selecteditem = splitUsingDoubleComma(getStringWithCount(selected_items, modifierItem));
        Log.d(AppStringKeys.getLogTag(), LogStringTable.getItemsLogLabel() + modifierItem + StringTable.getSeparatorLabel() + selected_items);
        // The empty case is handled in the else branch, because splitting an empty string still
        // returns one empty element.
        if(!modifierItem.isEmpty()) {
            if (selecteditem.length >= 1) {
                show_items.setText(Utils.convertUTF8ToString(selecteditem[0]));

                // With no option groups there is nothing that could hide the add button, so it is
                // shown.
                if (optionList1 != null && optionList1.size() != 0) {
                    // Every checked option overwrites the previous decision, so the last checked
                    // option in list order decides whether the add button shows. If no option is
                    // checked, the visibility is left as it was.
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

                // Three or more selected lines come from the raw split count, not from the
                // shortened summary. When the detail preference is on, the detail layout replaces
                // the add button; when it is off, the add button shows and the detail layout
                // hides.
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

                    // selected_items has exactly one element here, so this loop runs once.
                    for (String tempString : selected_items) {
                        // A single line that equals either match value, ignoring case, shows the
                        // detail layout only when the detail preference is also on. Otherwise it
                        // falls back to the same checked-option scan used above.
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
                    Log.d(AppStringKeys.getLogTag(), TextTable.getFallbackLogLabel() + myPref.getBooleanValue(ValueTable.getDetailPreferenceKey()));
                    addButtonLayout.setVisibility(View.VISIBLE);
                    item_detail_layout.setVisibility(View.GONE);
                }

                // The accessibility label reads the static slideMenuTitleTextView, so that view
                // must already be assigned before a non-empty selection arrives.
                AppUtil.setADALabelWithRoleAndHeading(edit_item_button, getResources().getString(R.string.double_tab_to) +
                        TextTable.getDescriptorLabel() + getResources().getString(R.string.edit_your) + StringTable.getTitleSeparator() +
                        slideMenuTitleTextView.getText().toString(), "", false);

                Utils.convertTextViewFont(ToastMenuModifierActivity.this, Utils.SECONDARY_FONT_TYPE, show_items);
            }

            // A second element exists only when the summary was shortened, which needs more than
            // three lines. In every branch more_item_textView stays hidden and the info button
            // shows; only the first branch stores the count text.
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
            Log.d(AppStringKeys.getLogTag(), StringTable.getEmptyLabel() + myPref.getBooleanValue(ValueTable.getDetailPreferenceKey()));
            List<OptionGroup> modifiersOptionOne = optionList.get(0).getOptions().get(0).getModifiers();

            // An empty modifierItem means nothing is selected yet. Here the button state comes
            // from the option's own modifier groups instead of the summary text.
            if(option.getModifiers() != null) {
                    item_detail_layout.setVisibility(View.GONE);
                for (int k=0; k<option.getModifiers().size(); k++) {
                    for (int j=0; j<option.getModifiers().get(k).getOptions().size(); j++) {
                        if(option.getModifiers().get(k).getOptions().get(j).getChecked().equalsIgnoreCase(ValueTable.getCheckedValue())) {
                            enableAddtoOrderButton();

                            // The break only leaves the options of the current modifier group.
                            // Later groups are still scanned, so a later blocking option can
                            // disable the button again.
                            break;
                        } else if (option.getModifiers().get(k).getOptions().get(j).getName().replaceAll(LogStringTable.getStripPattern(), "").equalsIgnoreCase(AppStringKeys.getBlockingOptionName())||
                                option.getModifiers().get(k).getOptions().get(j).getName().replaceAll(LogStringTable.getStripPattern(), "").equalsIgnoreCase(StringTable.getSecondBlockingOptionName())) {
                            disableAddtoOrderButton();
                        }
                    }
                }
            } else if(optionList != null && optionList.size() < 3) {
                enableAddtoOrderButton();
            }
        }
    }

    private String[] splitUsingNextLine(String modifierItem){
        // Accepts both \n and \r\n line endings. String.split drops trailing empty strings, so
        // trailing blank lines are not counted, but blank lines in the middle are.
        return modifierItem.split("\\r?\\n");
    }

    private String[] splitUsingDoubleComma(String stringWithCount){
        return stringWithCount.split(StringTable.getDoubleCommaSeparator());
    }

    // Keeps the first three lines and appends a ",,"-separated "+N more.." suffix when there are more.
    private String getStringWithCount(String[] selected_items, String modifierItem){
        StringBuilder stringBuilder = new StringBuilder();

        // Three or fewer lines return modifierItem unchanged, so no count suffix is added and the
        // later split yields a single element.
        if(selected_items.length > 3){
            for(int i=0; i<selected_items.length; i++){
                if(i > 2){
                    // With five lines A to E this returns "A\nB\nC\n,,+2 more..": each of the
                    // first three lines keeps its trailing newline, and N is the line count minus
                    // three.
                    String moreString = "+" + (selected_items.length - 3) + " more..";
                    return String.valueOf(stringBuilder.append(",," +
                                    moreString));
                }
                stringBuilder.append(selected_items[i]).append("\n");
            }
        }
        return modifierItem;
    }

}
