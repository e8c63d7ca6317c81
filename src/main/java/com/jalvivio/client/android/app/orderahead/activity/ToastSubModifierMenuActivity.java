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

/**
 * Serves as its own click, network, edit-flow, button-enable, dialog and intent-loader callback,
 * so any listener registered as this activity lands in this class.
 */
public class ToastSubModifierMenuActivity extends FragmentActivity implements View.OnClickListener,
        NetworkListener, EditFlowListener, ButtonEnableListener, AlertDialogInterface, CustomIntentLoader {

    /**
     * Intent extra keys are public so a caller building the Intent uses the exact same
     * case-sensitive strings this activity reads.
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
     * Equals Activity.RESULT_FIRST_USER (1), the first code Android leaves for app use, so it
     * cannot collide with RESULT_OK or RESULT_CANCELED.
     */
    public static final int OPTIONS_GROUPS_RESULT = 1;
    public static final String OPTIONS_GROUPS_POSITION_ARG = "OptionsGroupPosition";
    public static final int OPTIONS_GROUPS_RESULT_STAY = 9;
    /**
     * Equals Activity.RESULT_CANCELED (0), so a caller cannot tell this result from the default
     * returned when the activity finishes without calling setResult, such as on a system back
     * press.
     */
    public static final int OPTIONS_GROUPS_BACK_RESULT = 0;
    /**
     * Static and mutable, so one value is shared by every instance for the life of the process and
     * is not restored when the process is recreated.
     */
    public static boolean RESET_CUSTOMIZE = false;
    public static final String IS_MULTI_SELECTION_ENABLE_ARG = "isMultiSelectionEnable";
    private static final String TAG = "Jalvivio";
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
     * Shared public key string; anything matching against it must use it exactly.
     */
    public static final String autoContinueKeyValue = "apps-auto-continue";
    private static final Logger log = LoggerFactory.getLogger(ToastSubModifierMenuActivity.class);
    private RelativeLayout slideMenuLayout;
    private ImageView slideMenuImageView;
    private ImageView slideMenuspoonImageView;
    private TextView slideMenuTitleTextView;
    private ExpandableListView expandableListView;
    private ToastSubModifierMenuExpandableListAdapter subModifierMenuExpandableListAdapter;
    private ToastSubModifierMenuAdapter subModifierMenuAdapter;
    private ToastSubModifierMenuAdapter subModifierMenuAdapter1;
    CateringModifiersExtrasAdapter cateringModifiersExtrasAdapter;
    int groupPosition = 0;
    int childPosition = 0;
    /**
     * Differs from groupPosition and childPosition above only in case; Java treats them as
     * separate fields with separate values.
     */
    int groupposition = 0;
    int childposition = 0;
    String selectedMenuName, selectedMenuDescription, selectedMenuId, menuName;
    String prevselectedMenuName;
    String flowType = "";
    String selectedMenuImageUrl, selectedItemPrice;
    String selectedItemCalories;
    long selectedGroupID = 0;
    long selectedChildID = 0;
    boolean isMultiSelectionEnable = false;
    String[] selected_items;
    LinearLayout addButton, addButtonDisable, addButtonLayout, incrementdecrementbtn, item_detail_layout, left_right_layout,
            back_left_custom, reset_all_custom,
            go_to_right, done_custom, done_customize,crust_layout,crust_layout1,crust_layout2;
    private LinearLayout actionButtonsLinearLayout;
    LinearLayout desclaimerLayout;
    private Button resetButton;
    private Button addItemButton;
    private Button buyNowButton;
    private RecyclerView recyclerView,recyclerView1;
    int quantityValue,height,width, minQuantityValue, maxQuantityValue;
    ImageView plusButtonImageView1, minusButtonImageView1, info_item_button, edit_item_button;
    private ProgressDialog mProgressDialog;
    protected Dialog gifDialog;
    private Option whole_option;
    /**
     * Sets hold each id once however often it is added, and give no defined iteration order.
     */
    private Set<Long> autoContinueDatas = new HashSet<>(),autoContinueDatas1 = new HashSet<>(),autoContinueDatas2 = new HashSet<>();
    /**
     * Lists start empty rather than null, so they can be iterated before any options are loaded.
     */
    private List<OptionGroup> optionList = new ArrayList<>();
    private List<OptionGroup> customizeOptionList = new ArrayList<>();
    private List<OptionGroup> preOptionGroupList = new ArrayList<>();
    private List<OptionGroup> optionList1 = new ArrayList<>();
    private List<OptionGroup> preOptionGroupList1 = new ArrayList<>();
    private List<OptionGroup> optionList2 = new ArrayList<>();
    GroupItems groupItems;
    JSONObject jsonObjectOLO;
    List<Option> optionArrayList1 = new ArrayList<>();
    private List<String> selectedIds = new ArrayList<>();
    private String editProductIdForReset;
    private Store store;
    private int type = 0;
    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager preferencesManagernew;
    ModifierMessenger modifierMessenger;
    String disclaimerDes,disclaimerDes1;
    boolean  isgifavailable;
    public Button btn_continuetocustomize;
    private boolean isModifiersAvailable=false;
    AlertDialog deleteConfirmationDialog,deleteConfirmationDialog_new;
    String Keyvalue;
    AlertDialog alertDialog;
    /**
     * Selection limits start at zero until the option group data sets them.
     */
    int minSelection = 0;
    int maxSelection = 0;
    LinearLayout  quantityLayout1;
    ApiService apiService;
    TextView subCategoryNameTextView, show_items, back_left_TextView1,
            go_right_TextView1,crustheader1,crustheader,crustheader2,crustheadertype,crustheadertype1,disclaimerHeaderText,disclaimerDescText,disclaimerDescText1,
            done_custom_TextView1,more_item_textView ,quantityValueTextView1,quantityTitleTextView1,resetTextView1;
    private boolean isEditItemForOLOReset = false;
    private boolean isFromContinueToCustomize = false;

}
