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

public class HomeModifierActivity extends FragmentActivity implements View.OnClickListener, NetworkListener, EditFlowListener, CustomIntentLoader {

    private static final String TAG = "Jalvivio";
    private Button addToOrderButton;
    private String itemPrice;
    private String itemCalories;
    private Store store;
    private Restaurant restaurant;
    private View headerView, footerView;
    public static final String STORE_ARG = "Store";
    public static final String MENU_NAME_ARG = "MenuName";
    /***
     * This is use for maximum character that is allow for any special instruction.
     */
    long specialInsMaxLenght;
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
    SharedPreferences spreference;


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


    public static final String ITEM_NAME = "item_name";
    public static final String ITEM_PRICE = "itemprice";
    public static final String ITEM_CALORIES = "itemcalories";
    public static final String PRODUCT_QUANTITY = "productQuantity";
    public static final String CATERING_ITEM = "catering_item";
    private static final float LETTER_SPACING = 1.2f;
    private static final String NUMBER_OF_GUEST = "numberOfGuests";
    private static final String QUANTITY = "quantity";
    private static final String SPECIAL_INSTRUCTIONS = "specialinstructions";
    private static final String SPECIAL_INSTRUCTION_ARG = "SpecialInstruction";
    private static final String PRODUCT_ID = "productid";
    private static final String RECIPIENT = "recipient";

    public static final String MAXIMUM_PRICE = "maximum_price";
    String maximumPrice = "";


    private static final String OPTIONS_GROUPS_ARG = "optionGroupEdit";

    EditText recipientNameEditText, specialInstructionEditText;

    TextView specialInstructionTitleTextView;
    private static final String BASKET_ID = "BasketID";
    GroupItems groupItems;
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
    int quantityValue, minQuantityValue, maxQuantityValue;


    HomeModifierAdapter homeModifierAdapter1, homeModifierAdapter2;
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

    private ProgressDialog mProgressDialog;
    Dialog gifDialog;

    LinearLayout detailLayout;
    LinearLayout main;
    TextView headerTitleTextView, priceAndCaloriesTextView, show_items, more_item_textView;
    /**
     * This view and the other public static views and flags below are shared by every instance of
     * this activity. They keep the last value written, so they outlive the screen that set them.
     */
    public static TextView slideMenuTitleTextView;
    TextView tv_mediumPizzaDescriptionText,
            disclaimerHeaderText, disclaimerHeaderText1, disclaimerDescText, disclaimerDescText1, disclaimerDescText2, quantityTitleTextView1Disable;
    public static TextView descriptionTextView;
    LinearLayout linearLayoutdisclaimer, linearLayoutdisclaimer1;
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
    /**
     * "nil" is the value before any flow type has been set. Callers compare against EDIT_FLOW and
     * NORMAL_FLOW, so "nil" matches neither.
     */
    public static String getFlowType = "nil";
    public static final String EDIT_PRODUCT_ID = "editproductID";
    public static String editProductIDsub;

    private boolean isEditItem;
    private int itemNumberToDelete;
    private boolean isItemAdded;
    private boolean isFromMayWesuggest;
    private boolean isShowBasketScreen;
    ExpandableGridView itemQuantityRecyclerView;
    private static final String IS_SHOW_BASKET_SCREEN = "IsShowBasketScreen";
    public static final int OPTIONS_GROUPS_RESULT = 1;

    /*variables for help information*/
    public static final String FRONT_END_DESCRIPTION = "front_end_description";
    public static final String EDIT_MENU_PRODUCT_ID = "menuProductID";
    public static final String RESET_MENU_PRODUCT_ID = "menuresetProductID";

    String disclaimerDes, disclaimerDes1, specialCostOverrideLabel;
    boolean newDesignEnabled;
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
    private boolean isScreenMinimized = false;
    private boolean isAddItemServiceRunning = false;
    private boolean isOlOProviderEnabled = false;
    private boolean isMMProviderEnabled = false;

    private Gson gson = new Gson();
    private ArrayList<OptionGroup> optionList;
    private ArrayList<OptionGroup> optionList1;
    private List<OptionGroup> updatedOptionList;
    private List<OptionGroup> updatedOptionList1;

    boolean isAddMoreClicked;
    ImageView minusButtonImageView1, plusButtonImageView1;
    private Button orderNowButton;
    String cateringItemRequest = "";
    JSONObject cateringAddItemObject = new JSONObject();
    private boolean isOrderNowClickedInMayWeSuggestFlow = false;
    private boolean isOloEnabled = false;
    private boolean isEditItemForOLO = false;
    ApiService apiService;
    JSONObject jsonObjectOLO;
    public static boolean isEditItemForOLOsub = false;
    public static boolean iseditItemQuantityUpdated = false;
    ArrayList<OptionGroup> optionGroupsEdit = new ArrayList<>();

    private boolean isresetitemOLO = false;
    private boolean isEditItemForOLOReset = false;
    public static TextView itemPriceTextView;
    public static TextView itemHintTextView;
    ImageView slideMenuspoonImageView;
    /**
     * A HashSet of ids, so adding the same id twice keeps one entry.
     */
    private Set<Long> autoContinueDatas = new HashSet<Long>();
    public static final String autoContinueKeyValue = "apps-auto-continue";

    private boolean isModifiersAvailable = false;
    AlertDialog alertDialog = null;
    AlertDialog deleteConfirmationDialog = null;
    OptionGroup miniSelection=null,maxSelection = null;

    boolean isValid=false;
    public static int modifiersSelectionPosition=0;
    public static int modifiersSelectionOldPosition=0;
    int chilPosition=0;
    int halfSelectedCount=0;
    int height;
    int width;
    private int type;
    double itemPricee;
    /**
     * Shows the add row and passes true to buttonVisibilitySetting. Unlike setLayoutVisibilty, it
     * checks no option state.
     */
    public void setLayoutVisibleAddbutton(){
        addButtonLayout.setVisibility(View.VISIBLE);
        buttonVisibilitySetting(true);
    }
    String appMessageDescription="";
    /**
     * Sets the visibility of the item detail row, the add button row and the Add to Order button
     * from the selection summary in item_detail. It also stores chilPosition and the split lines
     * for later use. When item_detail is empty, it falls back to the option groups and the tapped
     * option's modifiers.
     */
    public void setLayoutVisibilty(Option option,TextView priceAndCaloriesTextView,String item_detail,int chilPosition,HashMap<Integer,boolean[]> modifiersSelectionIndex,int childExapandPosition)
    {
        this.chilPosition=chilPosition;
        String[] lines =  splitUsingNextLine(item_detail);
        String  appliedLines  ="";
        // appliedLines comes from getStringWithCount over the same lines, and only that string is
        // split on double commas. The first segment is shown as the summary, and a second segment,
        // if present, feeds more_item_textView.
        appliedLines = getStringWithCount(lines,item_detail);

        String[] doubleComma_lines = splitUsingDoubleComma(appliedLines);
        // selected_items keeps the raw newline split, not the counted string. Its length drives
        // the branches below, so a summary of three lines counts as three even if it collapses to
        // one double-comma segment.
        this.selected_items = lines;
        if (!TextUtils.isEmpty(item_detail)) {
            if (doubleComma_lines.length >= 1) {
                show_items.setText(Utils.convertUTF8ToString(doubleComma_lines[0]));
                if(optionList1 != null &&optionList1.size() != 0){
                    // Every checked option in every group overwrites the add row visibility, so
                    // the last checked option in scan order decides it. Visible if that option has
                    // modifiers, gone if not. If no option is checked, the row keeps whatever
                    // state it had.
                    for(int j =0;j < optionList1.size();j++){
                        if(optionList1.get(j).getOptions() != null && optionList1.get(j).getOptions() != null){
                            for(int k =0;k < optionList1.get(j).getOptions().size();k++){
                                // The checked flag is a string compared with "true" ignoring case,
                                // so "TRUE" counts as checked. A null flag throws here.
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
                boolean istohidecustomitem = spreference.getBoolean("flow", false);

                Log.d(TAG, "setLayoutVisibilty: isHideCustomlayouts"+myPref.getBooleanValue("isHideCustomlayouts"));
                // Three or more summary lines hide the add row first, then the isHideCustomlayouts
                // preference decides. When set, the detail row is shown and the add row hidden;
                // otherwise the reverse.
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
                                // Enabling the button here lets a half-customized item be ordered
                                // while its detail row is shown in place of the add row.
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
                    addButtonLayout.setVisibility(View.VISIBLE);
                    item_detail_layout.setVisibility(View.GONE);
                }
                // The accessibility label joins two resource strings and the current slide menu
                // title. slideMenuTitleTextView is static, so it must already be set when this
                // runs.
                AppUtil.setADALabelWithRoleAndHeading(edit_item_button, getResources().getString(R.string.double_tab_to) + " " + getResources().getString(R.string.edit_your) + "  " + slideMenuTitleTextView.getText().toString(), "", false);
                Utils.convertTextViewFont(HomeModifierActivity.this, Utils.SECONDARY_FONT_TYPE, show_items);

            }
            if (doubleComma_lines.length >= 2) {

                // When a second segment exists its text is stored, but more_item_textView stays
                // gone in every branch. The info button is what the user sees.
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
            // Empty item_detail means no summary to show. The buttons are then set from the option
            // data alone.
            item_detail_layout.setVisibility(View.GONE);

            // Requires optionList to hold at least one group whose option list is not empty, or
            // get(0) throws. The add row is hidden only when that first option has no modifiers,
            // and is otherwise left as it was.
            if(((Option)optionList.get(0).getOptions().get(0)).getModifiers() == null){
                addButtonLayout.setVisibility(View.GONE);
            }
             if(option.getModifiers() != null){
                 if(option.getModifiers() != null){
                     // break leaves only the inner loop, so every modifier group is scanned. The
                     // calls apply in scan order and the last one wins. For example, a group whose
                     // first option is checked enables the button. A later group with an unchecked
                     // "Left Half" ahead of its checked option then disables it again.
                     for(int i=0;i <option.getModifiers().size();i++){
                         for(int j=0;j <((OptionGroup)option.getModifiers().get(i)).getOptions().size();j++){
                             // Option names are compared with all whitespace removed and case
                             // ignored, so "Left Half" and "lefthalf" both match "LeftHalf".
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


}
