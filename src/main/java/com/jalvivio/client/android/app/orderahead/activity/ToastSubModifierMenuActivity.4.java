package com.jalvivio.client.android.app.orderahead.activity;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.ToastSubModifierMenuAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.ToastSubModifierMenuExpandableListAdapter;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.MetaData;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.custommanagers.EditFlowManager;
import com.jalvivio.client.android.app.orderahead.custommanagers.ModifierMessenger;
import com.jalvivio.client.android.app.orderahead.helper.AlertDialogInterface;
import com.jalvivio.client.android.app.orderahead.helper.DefaultItemManager;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.helper.LargeDataHandler;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.VisibilityChangeListener;
import com.jalvivio.client.android.app.orderahead.listeners.ButtonEnableListener;

import appkeys.AppStringKeys;

import descriptionstrings.DescriptionStrings;

import groupstrings.GroupStrings;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import optionstrings.OptionStrings;

import basketkeys.BasketKeys;

/**
 * This screen shows the sub-modifier options of a menu item, either as a grid or as an expandable
 * list, depending on the option group descriptions.
 */
public class ToastSubModifierMenuActivity extends FragmentActivity implements View.OnClickListener, NetworkListener, EditFlowListener, ButtonEnableListener, AlertDialogInterface, CustomIntentLoader {
    public Button btn_continuetocustomize;
    private ExpandableListView expandableListView;
    String menuName;
    private ToastSubModifierMenuExpandableListAdapter subModifierMenuExpandableListAdapter;
    private ToastSubModifierMenuAdapter subModifierMenuAdapter, subModifierMenuAdapter1;
    private Store store;
    private RecyclerView recyclerView;
    private RecyclerView recyclerView1;
    LinearLayout reset_all_custom;
    LinearLayout quantityLayout1;
    LinearLayout item_detail_layout;
    LinearLayout desclaimerLayout;

    int width;
    int height;
    LinearLayout crust_layout, crust_layout1, crust_layout2;

    TextView crustheader2;

    private Set<Long> autoContinueDatas = new HashSet<>();
    private Set<Long> autoContinueDatas1 = new HashSet<>();

    long selectedGroupID = 0;
    long selectedChildID = 0;
    boolean isMultiSelectionEnable = false;

    private List<OptionGroup> optionList = new ArrayList<>();
    private List<OptionGroup> optionList1 = new ArrayList<>();
    private List<OptionGroup> preOptionGroupList1 = new ArrayList<>();
    private List<OptionGroup> optionList2 = new ArrayList<>();
    List<Option> optionArrayList1 = new ArrayList<>();
    PreferencesManager myPref;
    private int type = 0;

    String flowType = "";

    private boolean isEditItemForOLOReset = false;

    /**
     * This handles three actions. Customize rebuilds the option lists and chooses layout type 1 to
     * 4. Notify refreshes the type 1 grid. Select option marks one option of a group as checked.
     * Any other action does nothing.
     */
    public void customize_left_right(int recyclerPosition, String customisationType, String optionGroupName, List<OptionGroup> optionGroupList, int optionGroupPosition, int optionPosition) {
        Log.d(BasketKeys.logTag(),customisationType);
        if (customisationType.equalsIgnoreCase(AppStringKeys.customizeAction())) {
            // This requires optionGroupPosition to be a valid index into optionList, with a
            // non-null options list.
            for (int i = 0; i < optionList.get(optionGroupPosition).getOptions().size(); i++) {
            String pp = optionList.get(optionGroupPosition).getOptions().get(i).getName();
                Log.d(BasketKeys.optionNameLog(), pp);
            }
            ModifierMessenger modifierMessenger = ModifierMessenger.getInstance();
            Restaurant restaurant = getRestaurantObject();
            boolean isRestaurant = false;
            // Calories show only when the restaurant exists and its flag is set. A missing
            // restaurant or flag counts as false.
            if (restaurant != null && restaurant.getShowCalories() != null) {
                isRestaurant = restaurant.getShowCalories();
            }

            modifierMessenger.getGroupPosition();
            modifierMessenger.getChildPosition();

            // When the messenger holds no ID, the IDs from the previous call are kept.
            if (modifierMessenger.getSelectedGroupID() != null) {
                selectedGroupID = modifierMessenger.getSelectedGroupID();
            }

            if (modifierMessenger.getSelectedChildID() != null) {
                selectedChildID = modifierMessenger.getSelectedChildID();
            }

            int optionCount = modifierMessenger.getOptionCount();
            // This logs the option count and recyclerPosition joined by the separator, for example
            // 4, separator, 2.
            String xx = String.valueOf(optionCount) + AppStringKeys.countSeparator() + String.valueOf(recyclerPosition);
            Log.d(BasketKeys.selectionLog(), xx);

            isMultiSelectionEnable = modifierMessenger.isMultiSelectionEnable();
            int UpdatedOptionListNumber = modifierMessenger.getUpdatedOptionGroupNumber();
            store = modifierMessenger.getStore();
            functionality();

            // Both lists are cleared before refilling, so repeated customize calls do not pile up
            // groups from an earlier call.
            preOptionGroupList1.clear();
            optionList1.clear();
            preOptionGroupList1 = (List<OptionGroup>) LargeDataHandler.get().getLargeData(UpdatedOptionListNumber);
            int newOptionListNumber = recyclerPosition;

            // Outside the edit flow, DefaultItemManager applies default items to the stored
            // groups. In the edit flow, the stored groups are used as they are, so earlier
            // selections are kept.
            if (!flowType.equalsIgnoreCase(ToastMenuModifierActivity.EDIT_FLOW)){
                List<OptionGroup> listVaueFage = (List<OptionGroup>) LargeDataHandler.get().getLargeData(newOptionListNumber);
                optionList1.addAll(DefaultItemManager.setDefaultItems(listVaueFage));
            } else {
                optionList1.addAll((List<OptionGroup>) LargeDataHandler.get().getLargeData(newOptionListNumber));
            }


            String sdata = BasketKeys.noGroupMessage();
            String firstData = GroupStrings.errorTag();
            String groupDescription = GroupStrings.groupDescriptionKey();

            // Auto-continue group IDs are collected from whichever list ends up in optionList1.
            if (optionList1 != null && !optionList1.isEmpty()) {

                checkAutoContinueDatas1(optionList1);

            } else {

                // The fallback to the saved updated option groups is skipped when editing an item
                // for reset, so an empty optionList1 stays empty.
                if (!isEditItemForOLOReset) {
                    optionList1 = myPref.getUpdatedOptionGroup();
                    // With two or more fallback groups, only those whose description equals
                    // groupDescription exactly (case-sensitive here) are kept, and their options
                    // are appended to optionArrayList1. If none match, the method logs and returns
                    // before any layout is chosen. With zero or one group, the list is used
                    // unfiltered.
                    if (optionList1.size() > 1) {

                        // Filtering runs on a copy so that optionList1 is replaced only when a
                        // matching group was found.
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
            // The loop visits every group in optionList1, so the last group decides type;
            // visibility changes made for earlier groups stay applied. If optionList1 is empty,
            // type keeps its value from the previous call, starting at 0. Descriptions are
            // compared after stripping regex matches, ignoring case.
            for (int i = 0; i < optionList1.size(); i++) {
                desclimer = optionList1.get(i).getDescription();
                Log.d(BasketKeys.descriptionLog(), desclimer);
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
                        } else if (optionList1.get(i).getDescription().replaceAll(regex, "").equalsIgnoreCase(AppStringKeys.typeFourKeyOne())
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
            if (type == 1) {

                // At most one option per group is removed, namely the first whose stripped name
                // matches either remove key. The break makes the index shift from remove(k)
                // harmless.
                List<Option> optionArrayList = new ArrayList<>();
                for (int i = 0; i < optionList.size(); i++) {
                    if (optionList.get(i).getOptions() != null) {
                        optionArrayList = optionList.get(i).getOptions();
                        for (int k = 0; k < optionArrayList.size(); k++) {
                            String op1 = optionArrayList.get(k).getName().replaceAll(regex, "");
                            Log.d(option, op1);
                            if (optionArrayList.get(k).getName().replaceAll(regex, "").equalsIgnoreCase(remove)
                                    || optionArrayList.get(k).getName().replaceAll(regex, "").equalsIgnoreCase(removeOther)) {
                                optionList.get(i).getOptions().remove(k);
                                break;
                            }
                        }
                    }
                }
                // In direct flow with more than one group, the groups are filtered to
                // groupDescription and their options are collected into optionArrayList. Otherwise
                // the filter still runs, even for a single group. If no group matches, the method
                // returns before an adapter is built, and the previous adapter and layout stay on
                // screen.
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


                // The continue button is shown when the adapter asks for it, in the edit flow, or
                // when a default selection exists. The second argument only tags the caller.
                buttonVisibilitySetting(subModifierMenuAdapter.buttonVisibilityFunction()
                        || flowType.equalsIgnoreCase(ToastMenuModifierActivity.EDIT_FLOW)
                        || subModifierMenuAdapter.containDefalutSelection(), AppStringKeys.visibilityKeyOne());

                recyclerView.setAdapter(subModifierMenuAdapter);

                // The span count is set once per group with non-null options, so the last such
                // group in optionList1 decides the column count, for example 3 options give 3
                // columns. An empty options list gives span count 0, which GridLayoutManager
                // rejects.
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

                // Same removal as for type 1, applied to optionList1, which feeds the expandable
                // list.
                List<Option> optionArrayList = new ArrayList<>();
                for (int i = 0; i < optionList1.size(); i++) {
                    if (optionList1.get(i).getOptions() != null) {
                        optionArrayList = optionList1.get(i).getOptions();
                        for (int k = 0; k < optionArrayList.size(); k++) {
                            String op1 = optionArrayList.get(k).getName().replaceAll(regex, "");
                            Log.d(OptionStrings.optionNameLog(), op1);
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
                        || subModifierMenuExpandableListAdapter.containDefalutSelection(), BasketKeys.expandVisibilityKey());

                expandableListView.setAdapter(subModifierMenuExpandableListAdapter);
                recyclerView.setVisibility(View.VISIBLE);
                // For type 3 the grid stays visible but disabled, shown above the expandable list.
                recyclerView.setEnabled(false);
                crust_layout1.setVisibility(View.VISIBLE);
                crust_layout2.setVisibility(View.GONE);
                expandableListView.setVisibility(View.VISIBLE);

                // The padding is in pixels: a 120 px top inset whenever optionList has at most two
                // groups.
                if(optionList != null && optionList.size() <= 2){
                    expandableListView.setPadding(0,120,0,0);
                }

                recyclerView1.setVisibility(View.GONE);
                desclaimerLayout.setVisibility(View.GONE);
                item_detail_layout.setVisibility(View.GONE);

            } else if (type == 2) {
                // The header is hidden when onlyContainsNumbers(menuName) holds. Otherwise it
                // shows the first group's description, where "" + turns a null description into
                // the text "null".
                if (onlyContainsNumbers(menuName)) {

                    crust_layout2.setVisibility(View.GONE);
                    crustheader2.setVisibility(View.GONE);
                } else {

                    crust_layout2.setVisibility(View.VISIBLE);
                    crustheader2.setVisibility(View.VISIBLE);
                    crustheader2.setText("" + optionList.get(0).getDescription());
                    crustheader2.setTextColor(getResources().getColor(R.color.primary_color));

                }
                subModifierMenuExpandableListAdapter = new ToastSubModifierMenuExpandableListAdapter(this, this, myPref, optionList1, isRestaurant, width, height, flowType, new VisibilityChangeListener() {
                    @Override
                    public void onButtonChangeListener(boolean isEnabled) {
                        buttonVisibilitySetting(isEnabled, "12");

                    }
                }, type, this,menuName);


                buttonVisibilitySetting(subModifierMenuExpandableListAdapter.buttonVisibilityFunction()
                        || flowType.equalsIgnoreCase(ToastMenuModifierActivity.EDIT_FLOW)
                        || subModifierMenuExpandableListAdapter.containDefalutSelection(), BasketKeys.expandVisibilityKeyTwo());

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
                // Type 4 uses optionList2 and the second grid, recyclerView1, in place of
                // recyclerView.
                List<Option> optionArrayList;
                for (int i = 0; i < optionList2.size(); i++) {
                    if (optionList2.get(i).getOptions() != null) {
                        optionArrayList = optionList2.get(i).getOptions();
                        for (int k = 0; k < optionArrayList.size(); k++) {
                            String op1 = optionArrayList.get(k).getName().replaceAll(regex, "");
                            Log.d(option, op1);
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
                        || subModifierMenuAdapter1.containDefalutSelection(), AppStringKeys.visibilityKeyTwo());

                recyclerView1.setAdapter(subModifierMenuAdapter1);

                // As above, the last group in optionList2 with non-null options sets the column
                // count of recyclerView1.
                for (int i = 0; i < optionList2.size(); i++) {
                    if (optionList2.get(i).getOptions() != null) {
                        optionList2.get(i).getOptions();
                        recyclerView1.setLayoutManager(new GridLayoutManager(this, optionList2.get(i).getOptions().size()));

                    }
                }
                crust_layout1.setVisibility(View.GONE);
                crust_layout2.setVisibility(View.GONE);
                recyclerView1.setVisibility(View.VISIBLE);
                expandableListView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }

        } else if (customisationType.equalsIgnoreCase(BasketKeys.notifyAction())) {
            // This requires an earlier customize call that built subModifierMenuAdapter. Unlike
            // the select branch, there is no null check here.
            subModifierMenuAdapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
            expandableListView.setVisibility(View.GONE);
            recyclerView1.setVisibility(View.GONE);
            crust_layout1.setVisibility(View.GONE);
        } else if (customisationType.equalsIgnoreCase(AppStringKeys.selectOptionAction())) {
            // This enforces single selection within the group: only optionPosition is checked and
            // every other option is unchecked. A position outside the range leaves all options
            // unchecked.
            for (int i = 0; i < this.optionList.get(optionGroupPosition).getOptions().size(); i++) {
                if (i == optionPosition) {
                    this.optionList.get(optionGroupPosition).getOptions().get(optionPosition).setChecked(BasketKeys.checkedValue());
                } else {
                    this.optionList.get(optionGroupPosition).getOptions().get(i).setChecked(GroupStrings.uncheckedValue());
                }
            }

            // Only adapters that have been built are refreshed, since each one exists only after
            // its layout type was shown.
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
     * Group IDs go into a set, so a group carrying the key more than once is stored once. Null
     * groups and null metadata lists are skipped.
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

    /**
     * Keys are matched against the literal "apps-auto-continue" ignoring case, and results go into
     * autoContinueDatas.
     */
    public void checkMetaDataArray(List<MetaData> metaDataArray, OptionGroup optionGroup) {
        String key = "apps-auto-continue";
        for (MetaData metaData : metaDataArray) {
            if (metaData.getKey().equalsIgnoreCase(key)) {
                autoContinueDatas.add(optionGroup.getId());
            }
        }
    }

    /**
     * This is the counterpart used by the customize path. It fills autoContinueDatas1 using the
     * key from BasketKeys.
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

    /**
     * Every metadata entry must have a non-null key, because getKey() is dereferenced directly.
     */
    public void checkMetaDataArray1(List<MetaData> metaDataArray, OptionGroup optionGroup) {
        String key = BasketKeys.autoContinueKey();
        for (MetaData metaData : metaDataArray) {
            if (metaData.getKey().equalsIgnoreCase(key)) {
                autoContinueDatas1.add(optionGroup.getId());
            }
        }
    }

}
