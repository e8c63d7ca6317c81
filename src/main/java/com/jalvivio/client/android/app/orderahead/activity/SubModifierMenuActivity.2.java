package com.jalvivio.client.android.app.orderahead.activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.SubModifierMenuAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.SubModifierMenuExpandableListAdapter;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.custommanagers.CustomOloPreferenceManager;
import com.jalvivio.client.android.app.orderahead.custommanagers.ModifierMessenger;
import com.jalvivio.client.android.app.orderahead.helper.AlertDialogInterface;
import com.jalvivio.client.android.app.orderahead.helper.DefaultItemManager;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.helper.LargeDataHandler;
import com.jalvivio.client.android.app.orderahead.helper.VisibilityChangeListener;
import com.jalvivio.client.android.app.orderahead.listeners.ButtonEnableListener;
import com.jalvivio.client.android.app.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for choosing sub-modifiers of a menu item. Its input comes from ModifierMessenger and
 * from lists handed over by integer keys through LargeDataHandler. The descriptions of the loaded
 * groups decide which of four layouts is shown.
 */
public class SubModifierMenuActivity extends FragmentActivity implements View.OnClickListener, NetworkListener, EditFlowListener, ButtonEnableListener, AlertDialogInterface, CustomIntentLoader {

    private RecyclerView  recyclerView, recyclerView1;
    LinearLayout desclaimerLayout,crust_layout2;
    ImageView minusButtonImageView1, plusButtonImageView1;
    LinearLayout crust_layout, crust_layout1,done_customize,reset_all_custom,go_to_right,back_left_custom;

    TextView crustheader,crustheader2, crustheadertype,crustheader1;
    String selectedMenuId, selectedMenuName, selectedItemPrice, selectedMenuImageUrl, selectedMenuDescription,
            selectedItemCalories,specialCostOverrideLabel;

    String Keyvalue;

    LinearLayout left_right_layout,item_detail_layout;
    TextView quantityValueTextView1, quantityTitleTextView1;

    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager preferencesManagernew,myPref;
    String menuName, prevselectedMenuName;
    int minQuantityValue, maxQuantityValue;
    /**
     * Static, so the value is shared by every instance of this screen and outlives any single one.
     */
    public static boolean RESET_CUSTOMIZE=false; /*This flag is used to enable or disable the reset option */

    int height, width;
    String[] selected_items;

    protected Dialog gifDialog;
    private ExpandableListView expandableListView;
    int maxSelection = 0,minSelection = 0;

    TextView subCategoryNameTextView;
    LinearLayout quantityLayout1;

    private List<OptionGroup> optionList = new ArrayList<>();
    private List<OptionGroup> preOptionGroupList = new ArrayList<>();
    private List<OptionGroup> optionList1 = new ArrayList<>(), optionList2 = new ArrayList<>();
    private List<String> selectedIds = new ArrayList<>();

    private TextView slideMenuTitleTextView;

    /**
     * Layout chosen in onCreate: 1 uses the grid in recyclerView, 2 and 3 use the expandable list,
     * and 4 uses the single-column grid in recyclerView1. It stays 0 only when no option groups
     * were loaded.
     */
    private int type = 0;

    ModifierMessenger modifierMessenger;
    int groupPosition = 0;
    int childPosition = 0;
    long selectedGroupID = 0;
    long selectedChildID=0;


    boolean isMultiSelectionEnable = false;
    String flowType = "";

    private SubModifierMenuExpandableListAdapter subModifierMenuExpandableListAdapter;

    private SubModifierMenuAdapter subModifierMenuAdapter;
    private SubModifierMenuAdapter subModifierMenuAdapter1;
    private Option whole_option;
    private Store store;
    private boolean isEditItemForOLOReset=false;
    private String editProductIdForReset;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_sub_modifier_menu);
        selectedIds = new ArrayList<>();

        SharedPreferences isFlowChange = getSharedPreferences("MySharedPref",
                Context.MODE_PRIVATE);
        // Retrieve the value
        boolean flow = isFlowChange.getBoolean("flow", false);

        preferencesManagernew =new com.jalvivio.client.android.app.orderahead.helper.PreferencesManager(getApplicationContext());
        // The preference singleton is created on first use, so myPref can be read right after.
        if(CustomOloPreferenceManager.getInstance() == null) {
            CustomOloPreferenceManager.createInstance(this);
        }
        myPref = CustomOloPreferenceManager.getInstance().getSharedPreferences();

        height = myPref.getIntValue("ScreenHeight");
        width = myPref.getIntValue("ScreenWidth");
        selectedMenuId=myPref.getStringValue("productid");
        selectedMenuName = myPref.getStringValue("MenuName");
        selectedItemPrice = myPref.getStringValue("ItemPrice");
        selectedMenuDescription = myPref.getStringValue("MenuDescription");
        selectedItemCalories = myPref.getStringValue("ItemCalories");

        // Views must be bound before the quantity text and the labels below are set.
        initializeViews();

        quantityValueTextView1.setText(myPref.getStringValue("quantity"));

        // Once any extras exist, these assignments replace the price, description and name read
        // from preferences. An absent extra becomes null rather than keeping the stored value.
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

        setDynamicValues();
        changeFontType();
        updatedMenuVisibility();
        setOnClickListeners();

        modifierMessenger = ModifierMessenger.getInstance();

        gifDialog = AppUtil.showValidSelectionDialog(this);

        Restaurant restaurantObject = getRestaurantObject();


        expandableListView = (ExpandableListView) findViewById(R.id.subCategoryRecyclerView);

        recyclerView = (RecyclerView) findViewById(R.id.subCategoryRecyclerView1);

        recyclerView1 = (RecyclerView) findViewById(R.id.subCategoryRecyclerView2);
        subCategoryNameTextView = (TextView) findViewById(R.id.subCategoryNameTextView);
        quantityTitleTextView1=(TextView)findViewById(R.id.quantityTitleTextView1);

        boolean isShowCalories = false;
        if (restaurantObject != null && restaurantObject.getShowCalories() != null && restaurantObject.getShowCalories()) {
            isShowCalories = true;
        }
        flowType = modifierMessenger.getFlowType();

        groupPosition = modifierMessenger.getGroupPosition();
        Log.e("getSelectedModifier_direct1", flowType+" "+groupPosition);

        childPosition = modifierMessenger.getChildPosition();

        if(modifierMessenger.getSelectedChildID()!= null) {
            selectedGroupID = modifierMessenger.getSelectedGroupID();
        }

        if(modifierMessenger.getSelectedChildID()!=null) {
            selectedChildID = modifierMessenger.getSelectedChildID();
        }

        menuName = modifierMessenger.getMenuName();

        prevselectedMenuName = modifierMessenger.getPrevMenuName();

        int optionCount = modifierMessenger.getOptionCount();

        minQuantityValue = getResources().getInteger(R.integer.minQuantityValue);
        maxQuantityValue = getResources().getInteger(R.integer.maxQuantityValue);

        isMultiSelectionEnable = modifierMessenger.isMultiSelectionEnable();


        int updatedOptionGroupNumber = modifierMessenger.getUpdatedOptionGroupNumber();

        store = modifierMessenger.getStore();

        // The add button starts disabled. The adapters' visibility callbacks and the checks below
        // may enable it again.
        disableAddtoOrderButton();
        functionality();

        // Accessibility labels capture the texts as they are now, so the quantity label reflects
        // the value read from preferences.
        AppUtil.setADALabelWithRoleAndHeading(quantityTitleTextView1, getResources().getString(R.string.double_tab_to)+" "+quantityTitleTextView1.getText().toString(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(minusButtonImageView1, getResources().getString(R.string.decrease_quantity), "", false);
        AppUtil.setADALabelWithRoleAndHeading(plusButtonImageView1, getResources().getString(R.string.increase_quantity), "", false);
        AppUtil.setADALabelWithRoleAndHeading(quantityValueTextView1, getResources().getString(R.string.item_quantity)+quantityValueTextView1.getText().toString(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(quantityLayout1,getResources().getString(R.string.double_tab_to)+quantityTitleTextView1.getText().toString(), "", false);

        // A non-empty list from the handover is cached in preferences. When the handover has
        // nothing, for example when the screen is recreated, the cached copy is used instead.
        preOptionGroupList = (List<OptionGroup>) LargeDataHandler.get().getLargeData(updatedOptionGroupNumber);
        if(preOptionGroupList != null && preOptionGroupList.size()!=0) {
            myPref.setPreOptionGroup(preOptionGroupList);
        }else{
            preOptionGroupList = myPref.getPreOptionGroup();

        }


        // Outside the edit flow, default selections are applied to the loaded groups. The edit
        // flow keeps the selections as stored. A null result only logs, leaving optionList empty.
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
        // Auto-continue data is checked before the type scan, so the scan sees the resulting list.
        checkAutoContinueDatas(optionList);

        // The layout type follows the description of the last option group
        for (int p=0;p<optionList.size();p++) {
            // Descriptions are compared with all whitespace removed and case ignored, so
            // "Customize Pizza" and "customizepizza" both give type 1. Any description matching
            // none of the lists gives type 2.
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

        // From here on the first group is read directly, so at least one group must have been
        // loaded. Selection limits arrive as strings: empty or the literal "null" become 0, and
        // "3" becomes 3.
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
        if(optionList.get(0).getDescription().replace("\\s","").equalsIgnoreCase("Customize")) {
            crustheader.setText(optionList.get(0).getDescription() + " Pizza");
            crustheader1.setText(optionList.get(0).getDescription() + " Pizza");
        }
        else {
            crustheader.setText(optionList.get(0).getDescription());
            crustheader1.setText(optionList.get(0).getDescription());
        }
        crustheader1.setTextColor(getResources().getColor(R.color.primary_color));

        // Header rules, for example: min 2 and max 2 give "Choose only 2". Min 1, max 3 and
        // mandatory give "Choose up to 3". Both 0 and not mandatory give "Optional". Both 0 and
        // mandatory give "Choose only 1".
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
            crustheadertype.setText("Choose only "+minSelection);
        }else if(maxSelection > 0){
            if (optionList.get(0).isMandatory()) {
                crustheadertype.setText("Choose up to " + maxSelection);
            } else {
                crustheadertype.setText("Optional - " + "Choose up to " + maxSelection);
            }
        }else{
            if (optionList.get(0).isMandatory()) {
                crustheadertype.setText("Choose only 1");
            } else {
                crustheadertype.setText("Optional");
            }
        }

        if(type == 1) {
            crust_layout1.setVisibility(View.GONE);
            ArrayList<String> names= new ArrayList<>();
            // Removes at most one "No Customizations" (or "Recipe: No Customizations") entry per
            // group. The break right after remove() keeps the loop from reading shifted indexes.
            for(int j=0;j<optionList.size();j++){
                if(optionList.get(j).getOptions() != null) {
                    List<Option> list1 = optionList.get(j).getOptions();
                    for (int i=0;i<list1.size();i++) {
                        Log.d("get_namee", list1.get(i).getName().replaceAll("\\s",""));
                        if(list1.get(i).getName().replaceAll("\\s","").equalsIgnoreCase("NoCustomizations") || list1.get(i).getName().replaceAll("\\s","").equalsIgnoreCase("Recipe:NoCustomizations")){
                            optionList.get(j).getOptions().remove(i);
                            break;
                        }

                    }
                }
            }
            subModifierMenuAdapter =new SubModifierMenuAdapter(this,this, myPref, optionList, isShowCalories,width, height, flowType, new VisibilityChangeListener() {
                @Override
                public void onButtonChangeListener(boolean isEnable) {
                    buttonVisibilitySetting(isEnable,"0");

                }
            },recyclerView, type);
            boolean isAdd=subModifierMenuAdapter.buttonVisibilityFunction();

            // The add button is offered when the adapter reports a valid selection, when editing
            // an existing item, or when defaults are already selected.
            buttonVisibilitySetting(isAdd||flowType.equalsIgnoreCase(HomeModifierActivity.EDIT_FLOW)||subModifierMenuAdapter.containDefalutSelection(),"1");

            recyclerView.setAdapter(subModifierMenuAdapter);
            // Every group with options sets a new layout manager, so the last such group decides
            // the column count. The one-extra-column test always looks at the first group.
            for (int j=0;j<optionList.size();j++) {
                if (optionList.get(j).getOptions() != null) {
                    List<Option> list1 = this.optionList.get(j).getOptions();

                    // With a single option the grid gets one extra column. Two spans for one tile
                    // keep it at half width instead of stretching it across the row.
                    if(optionList.get(0).getOptions().size() == 1) {
                        recyclerView.setLayoutManager(new GridLayoutManager(this, optionList.get(j).getOptions().size() + 1));
                    } else {
                        recyclerView.setLayoutManager(new GridLayoutManager(this, optionList.get(j).getOptions().size()));
                    }
                }
            }

            recyclerView.setVisibility(View.VISIBLE);

            expandableListView.setVisibility(View.GONE);
            recyclerView1.setVisibility(View.GONE);
            quantityLayout1.setVisibility(View.VISIBLE);
            crust_layout2.setVisibility(View.GONE);

            // For the grid layout the add button is enabled regardless of the visibility result
            // just computed.
            enableAddtoOrderButton();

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
            myPref.setOptionexpandGroup(optionList);

            // A first group with a single option is checked automatically, and the nested modifier
            // groups of every option are opened at once through customize_left_right.
            if(optionList.get(0).getOptions().size()==1) {
                optionList.get(0).getOptions().get(0).setChecked("true");
                crust_layout1.setVisibility(View.GONE);
                recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                    @Override
                    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

                        return false;
                    }
                });
                recyclerView.setClickable(false);
                ArrayList<Option> option = new ArrayList<>();
                for (int k=0;k<optionList.size();k++) {
                    if(optionList.get(k).getOptions()!=null) {
                        for (int l = 0; l < optionList.get(k).getOptions().size(); l++) {
                            if (optionList.get(k).getOptions().get(l).getModifiers() != null) {
                                Log.e("getModifiers",  ""+optionList.get(k).getOptions().get(l).getModifiers().size());
                                if(optionList.get(k).getOptions().get(l).getModifiers().size()>0)
                                    if(optionList.get(k).getOptions().get(l).getModifiers().get(0).getOptions()!= null){
                                    // The modifier list is handed over by the integer key that
                                    // setLargeData returns, not by passing the list itself.
                                    int orderId = LargeDataHandler.get().setLargeData(optionList.get(k).getOptions().get(l).getModifiers());
                                    String categoryName =  optionList.get(k).getOptions().get(l).getModifiers().get(0).getDescription();
                                    customize_left_right(orderId, "2", categoryName,optionList,0,0);
                                }
                            }
                        }
                    }
                }

                // prevselectedMenuName decides which navigation arrow is hidden. The right half
                // hides go_to_right and the left half hides back_left_custom. The comparison
                // ignores whitespace but is case-sensitive.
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
                desclaimerLayout.setVisibility(View.GONE);
                // The accessibility label keeps the raw menuName while the visible title is passed
                // through flattenToAscii.
                if(Boolean.valueOf(onlyContainsNumbers(menuName))){
                    AppUtil.setADALabelWithRoleAndHeading(slideMenuTitleTextView, menuName, "", false);
                    slideMenuTitleTextView.setText(flattenToAscii(menuName));
                }else {
                    slideMenuTitleTextView.setText(menuName);
                }

            }

        } else if(type == 3) {
            ArrayList<String> names= new ArrayList<>();
            for(int a=0;a<optionList1.size();a++){
                if(optionList1.get(a).getOptions() != null) {
                    List<Option> list1 = optionList1.get(a).getOptions();
                    for (int b=0;b<list1.size();b++) {
                        Log.d("get_namee0", list1.get(b).getName().replaceAll("\\s",""));
                        if(list1.get(b).getName().replaceAll("\\s","").equalsIgnoreCase("NoCustomizations") || list1.get(b).getName().replaceAll("\\s","").equalsIgnoreCase("Recipe:NoCustomizations")){
                            optionList1.get(a).getOptions().remove(b);
                            break;
                        }

                    }
                }
            }

            subModifierMenuExpandableListAdapter = new SubModifierMenuExpandableListAdapter(this,this, myPref, optionList1, isShowCalories,width, height, flowType, new VisibilityChangeListener() {
                @Override
                public void onButtonChangeListener(boolean isEnable) {
                    buttonVisibilitySetting(isEnable,"2");
                }
            },type,this, menuName);
            boolean isAdd=subModifierMenuExpandableListAdapter.buttonVisibilityFunction();
            buttonVisibilitySetting(isAdd||flowType.equalsIgnoreCase(HomeModifierActivity.EDIT_FLOW)||subModifierMenuExpandableListAdapter.containDefalutSelection(),"3");
            expandableListView.setAdapter(subModifierMenuExpandableListAdapter);
            recyclerView.setVisibility(View.GONE);
            expandableListView.setVisibility(View.VISIBLE);
            recyclerView1.setVisibility(View.GONE);
            crust_layout1.setVisibility(View.GONE);
            crust_layout2.setVisibility(View.GONE);
            desclaimerLayout.setVisibility(View.GONE);
            item_detail_layout.setVisibility(View.GONE);
        } else if(type == 2) {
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

            // setPadding takes pixels, so the 80 offset is not scaled by screen density.
            if(optionList!=null && optionList.size()<=2){
                expandableListView.setPadding(0,80,0,0);
            }

            desclaimerLayout.setVisibility(View.GONE);

            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) expandableListView.getLayoutParams();
            // recyclerView was set to GONE just above, so here the list is always pinned to the
            // top of its parent.
            if (recyclerView.getVisibility() != View.VISIBLE) {
                param.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                expandableListView.setLayoutParams(param);
            }

            // The half-pizza groups keep the quantity row. Any other first group gets the done and
            // reset buttons instead.
            if(optionList.get(0).getDescription().replaceAll("\\s","").equals("LeftHalf") || optionList.get(0).getDescription().replaceAll("\\s","").equals("RightHalf") || optionList.get(0).getDescription().replaceAll("\\s","").equals("CustomizeRightHalf") || optionList.get(0).getDescription().replaceAll("\\s","").equals("CustomizeLeftHalf")){
                 quantityLayout1.setVisibility(View.VISIBLE);
            }else{
                done_customize.setVisibility(View.VISIBLE);
                reset_all_custom.setVisibility(View.VISIBLE);
            }
            item_detail_layout.setVisibility(View.GONE);


        } else if(type == 4) {
            if (flowType.equalsIgnoreCase(HomeModifierActivity.EDIT_FLOW)) {
                // optionList2 is filled from the same optionCount key as optionList. As above,
                // only the non-edit flow applies default selections.
                optionList2.addAll((List<OptionGroup>) LargeDataHandler.get().getLargeData(optionCount));
            }else{
                optionList2.addAll(DefaultItemManager.setDefaultItems((List<OptionGroup>) LargeDataHandler.get().getLargeData(optionCount)));
            }
            checkAutoContinueDatas2(optionList2);
            ArrayList<String> names= new ArrayList<>();
            for(int s=0;s<optionList2.size();s++){
                if(optionList2.get(s).getOptions() != null) {
                    List<Option> list1 = optionList2.get(s).getOptions();
                    for (int t=0;t<list1.size();t++) {
                        Log.d("get_namee", list1.get(t).getName().replaceAll("\\s",""));
                        if(list1.get(t).getName().replaceAll("\\s","").equalsIgnoreCase("NoCustomizations") || list1.get(t).getName().replaceAll("\\s","").equalsIgnoreCase("Recipe:NoCustomizations")){
                            optionList2.get(s).getOptions().remove(t);
                            break;
                        }

                    }
                }
            }

            subModifierMenuAdapter1 = new SubModifierMenuAdapter(this,this, myPref, optionList2, isShowCalories,width, height, flowType, new VisibilityChangeListener() {
                @Override
                public void onButtonChangeListener(boolean isEnable) {
                    buttonVisibilitySetting(isEnable,"6");
                }
            },recyclerView1, type);
            boolean isAdd=subModifierMenuAdapter1.buttonVisibilityFunction();
            buttonVisibilitySetting(isAdd||flowType.equalsIgnoreCase(HomeModifierActivity.EDIT_FLOW)||subModifierMenuAdapter1.containDefalutSelection(),"7");
            recyclerView1.setAdapter(subModifierMenuAdapter1);
            recyclerView1.setHasFixedSize(true);
            // Every group gets a one-column grid, so options are listed one per row.
            for (int z=0;z<optionList2.size();z++) {
                if (optionList2.get(z).getOptions() != null) {
                    List<Option> list1 = optionList2.get(z).getOptions();
                    recyclerView1.setLayoutManager(new GridLayoutManager(this, 1));
                }
            }
            recyclerView1.setVisibility(View.VISIBLE);
            expandableListView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            crust_layout1.setVisibility(View.GONE);
            crust_layout2.setVisibility(View.GONE);
            desclaimerLayout.setVisibility(View.GONE);
        }

        // Runs after the type branches, so it overrides the visibility they set. Plain "LeftHalf"
        // or "RightHalf" counts as a half only when there is more than one group. The comparison
        // ignores whitespace but not case.
        if(menuName.replaceAll("\\s","").equals("SelectRightHalfPizza") || menuName.replaceAll("\\s","").equals("ChooseRightHalfPizza") || menuName.replaceAll("\\s","").equals("CustomizeRightHalfPizza") || menuName.replaceAll("\\s","").equals("CustomizeRightHalf") || (menuName.replaceAll("\\s","").equals("RightHalf") && optionList.size() > 1)){
            quantityLayout1.setVisibility(View.GONE);
            reset_all_custom.setVisibility(View.VISIBLE);
            left_right_layout.setVisibility(View.VISIBLE);
            go_to_right.setVisibility(View.GONE);
            done_customize.setVisibility(View.GONE);

        }else if(menuName.replaceAll("\\s","").equals("SelectLeftHalfPizza") || menuName.replaceAll("\\s","").equals("ChooseLeftHalfPizza") || menuName.replaceAll("\\s","").equals("CustomizeLeftHalfPizza") || menuName.replaceAll("\\s","").equals("CustomizeLeftHalf") || (menuName.replaceAll("\\s","").equals("LeftHalf") && optionList.size() > 1)) {
            quantityLayout1.setVisibility(View.GONE);
            reset_all_custom.setVisibility(View.VISIBLE);
            left_right_layout.setVisibility(View.VISIBLE);
            back_left_custom.setVisibility(View.GONE);
            done_customize.setVisibility(View.GONE);

        } else{
            if(Keyvalue!=null) {
                if (selected_items == null) {
                    // RESET_CUSTOMIZE is static and one-shot. Showing the reset button consumes
                    // it, so later screens start hidden until something sets it again.
                    if(RESET_CUSTOMIZE) {
                        reset_all_custom.setVisibility(View.VISIBLE);
                        RESET_CUSTOMIZE = false;
                    }else{
                        reset_all_custom.setVisibility(View.GONE);
                    }
                }else{
                    reset_all_custom.setVisibility(View.GONE);
                }

            // This block runs only when a "key" extra was passed, because it sits inside the
            // Keyvalue check. ct is declared outside the group loop, so checks add up across
            // groups. One checked in the first group and one in the second enables the button
            // after the second group.
            if (optionList != null) {
                // Count checked sub-options under checked options; two or more enable the add button
                int ct = 0;
                for (int j = 0; j < optionList.size(); j++) {
                    if (optionList.get(j).getOptions() != null && optionList.get(j).getOptions().size() != 0) {

                        for (int l = 0; l < optionList.get(j).getOptions().size(); l++) {
                            // Only nested options under a checked option are counted. Checked
                            // options with no modifiers add nothing.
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
        // In the edit flow, a checked "Whole" or "Customize Whole" option in a Customize group is
        // remembered in whole_option and its layout is restored. The crust and detail rows are
        // shown only when the group has more than one option.
        if (flowType.equalsIgnoreCase(HomeModifierActivity.EDIT_FLOW)) {

            for (int i = 0; i < optionList.size();i++) {
                if ((optionList.get(i).getDescription().replaceAll("\\s", "").equalsIgnoreCase("Customize") || optionList.get(i).getDescription().replaceAll("\\s", "").equalsIgnoreCase("CustomizePizza"))) {
                    int ct = optionList.get(i).getOptions().size();
                    for (int l = 0; l < ct; l++) {
                            List<OptionGroup> modifiers = optionList.get(i).getOptions().get(l).getModifiers();
                            if ((optionList.get(i).getOptions().get(l).getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") || optionList.get(i).getOptions().get(l).getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeWhole")) && (optionList.get(i).getOptions().get(l).getChecked().equalsIgnoreCase("true"))) {
                                whole_option = optionList.get(i).getOptions().get(l);
                                setLayoutVisibilty(optionList.get(i).getOptions().get(l), optionList.get(i).getDescription());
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
}
