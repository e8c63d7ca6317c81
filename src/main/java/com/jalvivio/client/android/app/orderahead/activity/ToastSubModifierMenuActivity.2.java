package com.jalvivio.client.android.app.orderahead.activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.ToastSubModifierMenuAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.ToastSubModifierMenuExpandableListAdapter;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.custommanagers.CustomOloPreferenceManager;
import com.jalvivio.client.android.app.orderahead.custommanagers.EditFlowManager;
import com.jalvivio.client.android.app.orderahead.custommanagers.ModifierMessenger;
import com.jalvivio.client.android.app.orderahead.helper.AlertDialogInterface;
import com.jalvivio.client.android.app.orderahead.helper.DefaultItemManager;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.helper.LargeDataHandler;
import com.jalvivio.client.android.app.orderahead.helper.VisibilityChangeListener;
import com.jalvivio.client.android.app.orderahead.listeners.ButtonEnableListener;
import com.jalvivio.client.android.app.util.AppUtil;

import appstrings.AppStringKeys;

import constants.ConstantTable;

import keys.StringTable;

import literals.LiteralTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import basket.BasketKeys;

/**
 * Sub-modifier menu screen. Its state comes from the ModifierMessenger singleton, LargeDataHandler
 * keys, preferences and intent extras. The group descriptions select one of four layouts: a grid,
 * an expandable list, a default expandable list, or a single-column list.
 */
public class ToastSubModifierMenuActivity extends FragmentActivity implements View.OnClickListener, NetworkListener, EditFlowListener, ButtonEnableListener, AlertDialogInterface, CustomIntentLoader {
    int width;
    int height;
    String Keyvalue;


    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager preferencesManagernew;



    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;


    LinearLayout item_detail_layout, desclaimerLayout, crust_layout, crust_layout1, crust_layout2, quantityLayout1, reset_all_custom, left_right_layout, go_to_right, back_left_custom;

    TextView crustheader, crustheadertype, crustheader1, crustheader2, subCategoryNameTextView;
    private String editProductIdForReset;
    ImageView plusButtonImageView1, minusButtonImageView1;
    LinearLayout done_customize;
    public Button btn_continuetocustomize;

    TextView quantityTitleTextView1, quantityValueTextView1;


    private TextView slideMenuTitleTextView;

    private ExpandableListView expandableListView;
    private RecyclerView recyclerView;
    String menuName, prevselectedMenuName;
    private List<OptionGroup> optionList = new ArrayList<>();
    private List<OptionGroup> customizeOptionList = new ArrayList<>();
    private List<OptionGroup> preOptionGroupList = new ArrayList<>();

    private ToastSubModifierMenuExpandableListAdapter subModifierMenuExpandableListAdapter;
    private ToastSubModifierMenuAdapter subModifierMenuAdapter;

    protected Dialog gifDialog;

    int groupPosition = 0, childPosition = 0, minQuantityValue, maxQuantityValue;

    long selectedGroupID = 0, selectedChildID = 0;
    boolean isMultiSelectionEnable = false;

    private RecyclerView recyclerView1;
    private ToastSubModifierMenuAdapter subModifierMenuAdapter1;

    private List<OptionGroup> optionList1 = new ArrayList<>();
    private List<OptionGroup> optionList2 = new ArrayList<>();
    List<Option> optionArrayList1 = new ArrayList<>();
    private List<String> selectedIds = new ArrayList<>();
    String selected_items[];
    private int type = 0;


    String selectedMenuName;
    String selectedItemPrice;
    String selectedMenuDescription;
    String selectedItemCalories;
    String selectedMenuId;
    String selectedMenuImageUrl;

    private Store store;
    ModifierMessenger modifierMessenger;

    String flowType = "";


    int minSelection = 0;
    int maxSelection = 0;

    private Option whole_option;
    private boolean isEditItemForOLOReset = false;
    private boolean isFromContinueToCustomize = false;
    /**
     * Static, so it is shared by all instances. It is read and cleared once in onCreate.
     */
    public static boolean RESET_CUSTOMIZE = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_toast_sub_modifier_menu);
        selectedIds = new ArrayList<>();
        SharedPreferences sharedPreferences = getSharedPreferences(StringTable.getPrefsFileName(), MODE_PRIVATE);
        sharedPreferences.getBoolean(ConstantTable.getCustomizeFlagKey(), false);
        preferencesManagernew = new com.jalvivio.client.android.app.orderahead.helper.PreferencesManager(getApplicationContext());
        // The preference manager singleton is created only if absent, so the getInstance() call
        // below is never null.
        if (null == CustomOloPreferenceManager.getInstance())
            CustomOloPreferenceManager.createInstance(this);
        myPref = CustomOloPreferenceManager.getInstance().getSharedPreferences();
        height = myPref.getIntValue(BasketKeys.getHeightKey());
        width = myPref.getIntValue(AppStringKeys.getWidthKey());
        selectedMenuId = myPref.getStringValue(BasketKeys.getMenuIdKey());
        selectedMenuName = myPref.getStringValue(ConstantTable.getMenuNameKey());
        selectedItemPrice = myPref.getStringValue(ConstantTable.getPriceKey());
        selectedMenuDescription = myPref.getStringValue(AppStringKeys.getDescriptionKey());
        selectedItemCalories = myPref.getStringValue(ConstantTable.getCaloriesKey());
        initializeViews();
        // The reset flag in preferences is cleared on every open of this screen.
        myPref.setBooleanValue(ConstantTable.getResetKey(), false);
        // quantityValueTextView1 is dereferenced here, so it must already be bound at this point.
        quantityValueTextView1.setText(myPref.getStringValue(StringTable.getQuantityKey()));
        // Extras override the name, price and description read from preferences above.
        // getStringExtra returns null for an absent key, so once any extras bundle exists, a
        // missing key clears the preference value instead of keeping it.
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
        setDynamicValues();
        updatedMenuVisibility();
        setOnClickListeners();


        modifierMessenger = ModifierMessenger.getInstance();
        gifDialog = AppUtil.showValidSelectionDialog(this);

        Restaurant restaurant = getRestaurantObject();
        btn_continuetocustomize = (Button) findViewById(R.id.btn_continuetocustomize);
        expandableListView = (ExpandableListView) findViewById(R.id.subCategoryRecyclerView);
        recyclerView = (RecyclerView) findViewById(R.id.subCategoryRecyclerView1);
        recyclerView1 = (RecyclerView) findViewById(R.id.subCategoryRecyclerView2);

        subCategoryNameTextView = (TextView) findViewById(R.id.subCategoryNameTextView);
        quantityTitleTextView1 = (TextView) findViewById(R.id.quantityTitleTextView1);

        boolean isCalorieEnabled = false;
        // getShowCalories returns a Boolean that may be null. It is null-checked before unboxing,
        // and a missing value means calories are hidden.
        if (null != restaurant && null != restaurant.getShowCalories() && restaurant.getShowCalories()) {
            isCalorieEnabled = true;
        }
        // flowType is compared with equalsIgnoreCase throughout, so the messenger must not return
        // null.
        flowType = modifierMessenger.getFlowType();
        groupPosition = modifierMessenger.getGroupPosition();
        Log.e(LiteralTable.getFlowMessageTag(), flowType + ConstantTable.getSeparator() + groupPosition);
        childPosition = modifierMessenger.getChildPosition();
        if (null != modifierMessenger.getSelectedChildID()) {
            selectedGroupID = modifierMessenger.getSelectedGroupID();
        }
        if (null != modifierMessenger.getSelectedChildID()) {
            selectedChildID = modifierMessenger.getSelectedChildID();
        }
        menuName = modifierMessenger.getMenuName();
        prevselectedMenuName = modifierMessenger.getPrevMenuName();
        // optionCount and optionsNo are not counted here. They are used only as keys into
        // LargeDataHandler, the same kind of int that setLargeData returns below.
        int optionCount = modifierMessenger.getOptionCount();
        minQuantityValue = getResources().getInteger(R.integer.minQuantityValue);
        maxQuantityValue = getResources().getInteger(R.integer.maxQuantityValue);

        isMultiSelectionEnable = modifierMessenger.isMultiSelectionEnable();
        int optionsNo = modifierMessenger.getUpdatedOptionGroupNumber();


        store = modifierMessenger.getStore();


        changeFontType();
        // The order button starts disabled. The layout branches below enable it only when their
        // conditions hold.
        disableAddtoOrderButton();
        functionality();

        AppUtil.setADALabelWithRoleAndHeading(quantityTitleTextView1, getResources().getString(R.string.double_tab_to) + ConstantTable.getSeparator() + quantityTitleTextView1.getText().toString(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(minusButtonImageView1, getResources().getString(R.string.decrease_quantity), "", false);
        AppUtil.setADALabelWithRoleAndHeading(plusButtonImageView1, getResources().getString(R.string.increase_quantity), "", false);
        AppUtil.setADALabelWithRoleAndHeading(quantityValueTextView1, getResources().getString(R.string.item_quantity) + quantityValueTextView1.getText().toString(), "", false);
        AppUtil.setADALabelWithRoleAndHeading(quantityLayout1, getResources().getString(R.string.double_tab_to) + quantityTitleTextView1.getText().toString(), "", false);

        // A non-empty list from the handler is also saved to preferences. A later open without
        // handler data then falls back to that saved copy.
        preOptionGroupList = (List<OptionGroup>) LargeDataHandler.get().getLargeData(optionsNo);
        if (null != preOptionGroupList && !preOptionGroupList.isEmpty()) {
            myPref.setPreOptionGroup(preOptionGroupList);
        } else {
            preOptionGroupList = myPref.getPreOptionGroup();
        }
        if (null == optionList) {
            optionList = new ArrayList<>();
        }

        List<OptionGroup> optionGroupList = (List<OptionGroup>) LargeDataHandler.get().getLargeData(optionCount);
        final String crustDescription = ConstantTable.getCrustDescription();
        if (optionGroupList != null) {
            // Outside the edit flow, defaults are applied to the groups. In the edit flow the list
            // is used as handed over, so the user's existing choices are kept. A null result from
            // setDefaultItems ends onCreate early, and none of the layout set-up below runs.
            if (!flowType.equalsIgnoreCase(ToastMenuModifierActivity.EDIT_FLOW)) {
                optionList = DefaultItemManager.setDefaultItems(optionGroupList);
                if (optionList == null) {
                    Log.e(BasketKeys.getFlowLogTag(), ConstantTable.getListLogMessage());
                    return;
                }
            } else {
                optionList = optionGroupList;
            }

            // Continue-to-customize keeps only the first group that has options and whose
            // description contains the crust text. The flag is cleared after one use. If nothing
            // matches, optionGroup stays the new empty OptionGroup created above, and the list
            // becomes that one empty group.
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
        if (optionList != null && !optionList.isEmpty()) {
            checkAutoContinueDatas(optionList);
        } else {
            optionList = new ArrayList<>();
            // With no usable groups from the handler, the saved updated group list is used. In the
            // direct flow with more than one group, only groups whose description equals the crust
            // text are kept, and their options are collected into optionArrayList1. If none match,
            // onCreate stops here.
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
                // Outside the direct flow, the saved groups get their defaults applied, the same
                // as a fresh open.
                optionGroupList = myPref.getUpdatedOptionGroup();
                optionList = DefaultItemManager.setDefaultItems(optionGroupList);
            }
            checkAutoContinueDatas(optionList);
        }


        // The layout type follows the group descriptions; the last group with a description decides it
        for (int i1 = 0; i1 < optionList.size(); i1++) {
            if (optionList.get(i1).getDescription() != null) {
                // Descriptions are compared after stripping with the shared regex and ignoring
                // case. Each group with a description overwrites type, so the last such group
                // wins. Groups with a null description are skipped. If no group has a description,
                // type stays 0 and none of the layout branches below runs.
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

        // An empty value or the "no selects" value means 0. Otherwise the text is parsed, for
        // example "2" gives 2, and non-numeric text throws NumberFormatException. optionList must
        // be non-empty here, because get(0) is read without a size check.
        minSelection = (!TextUtils.isEmpty(optionList.get(0).getMinSelects()) && !optionList.get(0).getMinSelects().equalsIgnoreCase(StringTable.getNoSelectsValue()) ? Integer.valueOf(optionList.get(0).getMinSelects()) : 0);
        maxSelection = (!TextUtils.isEmpty(optionList.get(0).getMaxSelects()) && !optionList.get(0).getMaxSelects().equalsIgnoreCase(AppStringKeys.getNoMaxSelectsValue()) ? Integer.valueOf(optionList.get(0).getMaxSelects()) : 0);

        Log.e(LiteralTable.getCrustLogTag(), "" + optionList.get(0).getDescription());
        if (optionList.get(0).getDescription().replace(StringTable.getStripRegex(), "").equalsIgnoreCase(crustDescription)) {
            crustheader.setText(optionList.get(0).getDescription() + StringTable.getCrustHeaderSuffix());
            crustheader1.setText(optionList.get(0).getDescription() + LiteralTable.getCrustSuffix());
            Log.d(optionsLogTag, LiteralTable.getCrustMatchLog());
        } else {
            crustheader.setText(optionList.get(0).getDescription());
            crustheader1.setText(optionList.get(0).getDescription());
            Log.d(optionsLogTag, ConstantTable.getCrustMismatchLog());
        }
        crustheader1.setTextColor(getResources().getColor(R.color.primary_color));


        // Rules for the header label: equal non-zero min and max give the exact label, for example
        // 2 and 2 give exact+2. Differing values show only the max, prefixed as optional when the
        // group is not mandatory, for example 1 and 3 give optional+max+3. Only a min shows the
        // min label. Neither shows the mandatory or optional label.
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

            // At most one option named with the removable name is taken out of each group. The
            // break after remove() also prevents the loop from reading the shifted index.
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
            // Only groups whose raw description equals the crust text exactly survive, with no
            // stripping or case folding, unlike the type test above. With no such group, onCreate
            // returns before any adapter is attached.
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
            subModifierMenuAdapter = new ToastSubModifierMenuAdapter(ToastSubModifierMenuActivity.this, ToastSubModifierMenuActivity.this, myPref, optionList, isCalorieEnabled, width, height, flowType, new VisibilityChangeListener() {
                @Override
                public void onButtonChangeListener(boolean visibility) {
                    buttonVisibilitySetting(visibility, "0");
                }
            }, recyclerView, type);
            // The order button area is shown if the adapter reports a valid selection, the flow is
            // editing, or a default option is already selected. The same rule is repeated for each
            // adapter type.
            boolean isVisible = subModifierMenuAdapter.buttonVisibilityFunction() || flowType.equalsIgnoreCase(ToastMenuModifierActivity.EDIT_FLOW) || subModifierMenuAdapter.containDefalutSelection();
            buttonVisibilitySetting(isVisible, StringTable.getMainVisibilityTag());
            recyclerView.setAdapter(subModifierMenuAdapter);

            // The layout manager is replaced on every pass, so the last group with options sets
            // the span. The span equals that group's option count, plus one when the first group
            // has exactly one option. For example, a single option gives two columns, so the lone
            // tile does not fill the width.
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

            enableAddtoOrderButton();
            // The else below belongs to the inner "selected_items == null" test, not to the
            // Keyvalue test. With a Keyvalue and no selected_items, reset follows
            // item_detail_layout's visibility; with selected_items it is always shown. Without a
            // Keyvalue it is left unchanged.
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
            // When the first group has exactly one option, that option is marked checked without
            // user input. Every option whose first nested modifier group has options is then
            // handed to LargeDataHandler, and customize_left_right is called once per option with
            // the returned key.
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

                                if (optionList.get(i).getOptions().get(j).getModifiers().size() > 0 && optionList.get(i).getOptions().get(j).getModifiers().get(0).getOptions() != null) {
                                    int key = LargeDataHandler.get().setLargeData(optionList.get(i).getOptions().get(j).getModifiers());
                                    customize_left_right(key, AppStringKeys.getCustomizeKey(), optionList.get(i).getOptions().get(j).getModifiers().get(0).getDescription(), optionList, 0, 0);
                                }
                            }

                        }
                    }
                }


                // prevselectedMenuName is compared after stripping and must not be null.
                // Right-side names show the left/right panel without go_to_right. Left-side names
                // show it without back_left_custom. Anything else shows the done and reset
                // controls.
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
                // For an all-digit menu name, the accessibility label keeps the raw name while the
                // visible title shows the flattenToAscii form.
                if (Boolean.valueOf(onlyContainsNumbers(menuName))) {
                    AppUtil.setADALabelWithRoleAndHeading(slideMenuTitleTextView, menuName, "", false);
                    slideMenuTitleTextView.setText(flattenToAscii(menuName));
                } else {
                    slideMenuTitleTextView.setText(menuName);
                }
            }
        } else if (type == 3) {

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
            crust_layout.setVisibility(View.GONE);
            crust_layout1.setVisibility(View.GONE);
            // A menu name made only of digits hides the second crust header. Otherwise the header
            // is shown and the continue-to-customize button is hidden.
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
            // With two or fewer groups, the list is pushed down by 80 pixels of top padding.
            // setPadding takes raw pixels, so the visual gap varies with screen density.
            if (optionList != null && optionList.size() <= 2) {
                expandableListView.setPadding(0, 80, 0, 0);
            }

            desclaimerLayout.setVisibility(View.GONE);
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) expandableListView.getLayoutParams();
            // recyclerView was set to GONE a few lines above, so this branch always runs in the
            // type 2 path. It pins the expandable list to the parent's top edge.
            if (recyclerView.getVisibility() != View.VISIBLE) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                expandableListView.setLayoutParams(layoutParams);
            }
            // When the first group's stripped description matches the quantity, right-side or
            // left-expandable names, the quantity stepper is shown. Any other description shows
            // done and reset instead.
            if (optionList.get(0).getDescription().replaceAll(StringTable.getStripRegex(), "").equals(BasketKeys.getQuantityGroupName()) || optionList.get(0).getDescription().replaceAll(StringTable.getStripRegex(), "").equals(ConstantTable.getRightSideName())
                    || optionList.get(0).getDescription().replaceAll(StringTable.getStripRegex(), "").equals(BasketKeys.getRightExpandableGroupName()) || optionList.get(0).getDescription().replaceAll(StringTable.getStripRegex(), "").equals(LiteralTable.getLeftExpandableGroupName())) {
                quantityLayout1.setVisibility(View.VISIBLE);
            } else {
                done_customize.setVisibility(View.VISIBLE);
                reset_all_custom.setVisibility(View.VISIBLE);
            }
            item_detail_layout.setVisibility(View.GONE);
        } else if (type == 4) {
            // Type 4 reloads the groups from LargeDataHandler with the same optionCount key,
            // separately from optionList. Defaults are added only outside the edit flow.
            // ArrayList.addAll throws on a null list, so the handler must still hold the data at
            // this point.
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

            for (int i = 0; i < optionList2.size(); i++) {
                if (optionList2.get(i).getOptions() != null) {
                    optionList2.get(i).getOptions();
                    // Every pass installs a one-column grid, so type 4 always lays its options out
                    // as a single column.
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
        // Routing by menuName decides the left or right side panels. The ConstantTable right-side
        // name counts as "right" only when there is more than one group. Left names, and the
        // left-side group name with more than one group, open the left/right panel with back
        // hidden. Right names fall to the else branch, where go_to_right is hidden instead.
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
                        // RESET_CUSTOMIZE is static, so it is shared by every instance in the
                        // process. It is consumed here: it shows reset once and is then cleared,
                        // so the next open hides it again unless something sets it.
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
                            // This is checked after each group, but count is not reset between
                            // groups. Two checked nested options spread over different groups also
                            // enable the order button. The break stops the scan once the button is
                            // enabled.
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
        // When editing, the checked option named as "whole" is restored in crust and editable
        // groups. It is stored in whole_option and drives setLayoutVisibilty. Groups with more
        // than one option also reopen the crust, detail and disclaimer sections together with
        // reset.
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

}
