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

/**
 * This activity acts as its own click, network, edit-flow, button-enable, alert and intent-loader
 * callback, so those events arrive on the instance.
 */
public class SubModifierMenuActivity extends FragmentActivity implements View.OnClickListener, NetworkListener, EditFlowListener, ButtonEnableListener, AlertDialogInterface, CustomIntentLoader {
    /**
     * These key strings are public, so other classes can store and read values under the same
     * text. Changing a value breaks any caller that still uses the old text.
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
    public static final String autoContinueKeyValue = "apps-auto-continue";
    private static final String CHOICE_CUSTOM_FIELDS = "choicecustomfields";
    private static final String TAG = "OrderApp";
    private static final String PRODUCT_ID = "productid";
    private static final String SPECIAL_INSTRUCTIONS = "specialinstructions";
    private static final String RECIPIENT = "recipient";
    private static final String QUANTITY = "quantity";
    /**
     * Result codes. 0 is the platform's cancel value, which an activity returns when it finishes
     * without setting a result, so a plain back press also arrives as OPTIONS_GROUPS_BACK_RESULT.
     * 1 is the platform's first user code. All three must stay distinct.
     */
    public static final int OPTIONS_GROUPS_RESULT = 1;
    public static final int OPTIONS_GROUPS_RESULT_STAY = 9;
    public static final int OPTIONS_GROUPS_BACK_RESULT = 0;
    private static final String SELECTED_ITEM = "SelectedItem";
    private static final String SPECIAL_INSTRUCTION_ARG = "SpecialInstruction";
    private static final String STORE_ID = "StoreId";
    private static final String BASKET_ID = "BasketID";
    private static final String OPTIONS = "options";
    /**
     * This is static, so one value is shared by every instance of this screen and lasts as long as
     * the process, even across recreation of the activity.
     */
    public static boolean RESET_CUSTOMIZE = false;
    public String gettitlename;
    /**
     * These are separate fields from groupposition and childposition on the next line. They differ
     * only in case, so check which pair a change touches.
     */
    int groupPosition = 0, childPosition = 0;
    int groupposition = 0, childposition = 0;
    AlertDialog alertDialog, deleteConfirmationDialog_new;
    String selectedMenuDescription, selectedMenuName, selectedMenuId, selectedMenuImageUrl, selectedItemCalories,
            selectedItemPrice, disclaimerDes, disclaimerDes1;
    String[] selected_items;
    private RecyclerView recyclerView, recyclerView1;
    private Button addItemButton;
    private Button buyNowButton;
    private Button resetButton;
    private LinearLayout actionButtonsLinearLayout;
    private TextView slideMenuTitleTextView;
    TextView show_items;
    private ImageView slideMenuImageView, slideMenuspoonImageView;
    private Store store;
    private RelativeLayout slideMenuLayout;
    private SubModifierMenuAdapter subModifierMenuAdapter, subModifierMenuAdapter1;
    /**
     * These are sets of Long, so the same ID added twice is kept once. Lookups compare by numeric
     * value.
     */
    private Set<Long> autoContinueDatas = new HashSet<>();
    private Set<Long> autoContinueDatas1 = new HashSet<>();
    private Set<Long> autoContinueDatas2 = new HashSet<>();
    /**
     * Both IDs read as 0 until they are assigned.
     */
    long selectedGroupID = 0, selectedChildID = 0;
    boolean isMultiSelectionEnable = false;
    private ProgressDialog mProgressDialog;
    private ExpandableListView expandableListView;
    private SubModifierMenuExpandableListAdapter subModifierMenuExpandableListAdapter;
    /**
     * These lists start out empty rather than null, so they can be iterated before anything fills
     * them.
     */
    private List<OptionGroup> optionList = new ArrayList<>(), preOptionGroupList = new ArrayList<>();
    private List<OptionGroup> optionList1 = new ArrayList<>(), preOptionGroupList1 = new ArrayList<>();
    private List<OptionGroup> optionList2 = new ArrayList<>(), preOptionGroupList2 = new ArrayList<>();
    private List<String> selectedIds = new ArrayList<>();
    private int type = 0;
    String flowType = "";
    private Option whole_option;

    ApiService apiService;
    GroupItems groupItems;
    private String editProductIdForReset;
    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager preferencesManagernew;
    protected Dialog gifDialog;
    boolean isgifavailable;
    ModifierMessenger modifierMessenger;
    JSONObject jsonObjectOLO;
    ImageView edit_item_button, info_item_button, plusButtonImageView1, minusButtonImageView1;
    TextView more_item_textView, quantityValueTextView1, quantityTitleTextView1, resetTextView1;
    LinearLayout  go_to_right, quantityLayout1, crust_layout, crust_layout1, crust_layout2;
    TextView crustheader, crustheader1, crustheader2, crustheadertype, crustheadertype1;
    TextView go_right_TextView1, back_left_TextView1, done_custom_TextView1, disclaimerHeaderText, disclaimerDescText, disclaimerDescText1;
    LinearLayout back_left_custom, done_custom, reset_all_custom, addButton, addButtonDisable,item_detail_layout,left_right_layout;
    private boolean isEditItemForOLOReset = false;
    AlertDialog deleteConfirmationDialog;
     int width;
    int height;
    String specialCostOverrideLabel;
    /**
     * Quantity bounds and the current quantity default to 0 until they are set, so a range check
     * run earlier sees 0 to 0.
     */
    int minQuantityValue,maxQuantityValue, quantityValue;
    LinearLayout done_customize,incrementdecrementbtn;
    TextView subCategoryNameTextView;
    String prevselectedMenuName;
    String menuName;
    private boolean isModifiersAvailable = false;
    LinearLayout desclaimerLayout;
    int minSelection = 0, maxSelection = 0;
    CateringModifiersExtrasAdapter cateringModifiersExtrasAdapter;
    String Keyvalue;

}
