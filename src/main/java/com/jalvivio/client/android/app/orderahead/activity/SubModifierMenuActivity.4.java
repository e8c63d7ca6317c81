package com.jalvivio.client.android.app.orderahead.activity;

import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.SubModifierMenuAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.SubModifierMenuExpandableListAdapter;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.MetaData;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.custommanagers.ModifierMessenger;
import com.jalvivio.client.android.app.orderahead.helper.AlertDialogInterface;
import com.jalvivio.client.android.app.orderahead.helper.DefaultItemManager;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.helper.LargeDataHandler;
import com.jalvivio.client.android.app.orderahead.helper.VisibilityChangeListener;
import com.jalvivio.client.android.app.orderahead.listeners.ButtonEnableListener;

import appstrings.AppStringKeys;

import modifierstrings.ModifierStringTable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import menustrings.MenuStringTable;

import logstrings.LogStringTable;

import basketstrings.BasketKeys;

/**
 * Activity that shows the option groups for a sub-modifier in one of several layouts. It also
 * serves as the listener and callback target for its own adapters, for edit flow, for button
 * enabling and for dialogs.
 */
public class SubModifierMenuActivity extends FragmentActivity implements View.OnClickListener, NetworkListener, EditFlowListener, ButtonEnableListener, AlertDialogInterface, CustomIntentLoader {

    private int type = 0;
    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;

    private RecyclerView recyclerView, recyclerView1;
    LinearLayout quantityLayout1;
    private SubModifierMenuAdapter subModifierMenuAdapter, subModifierMenuAdapter1;
    private ExpandableListView expandableListView;
    private SubModifierMenuExpandableListAdapter subModifierMenuExpandableListAdapter;

    private List<OptionGroup> optionList = new ArrayList<>();
    private List<OptionGroup> optionList1 = new ArrayList<>();
    private List<OptionGroup> preOptionGroupList1 = new ArrayList<>();
    private List<OptionGroup> optionList2 = new ArrayList<>();

    private Set<Long> autoContinueDatas = new HashSet<>();
    private Set<Long> autoContinueDatas1 = new HashSet<>();
    private Set<Long> autoContinueDatas2 = new HashSet<>();
    private boolean isModifiersAvailable = false;

    TextView crustheader2;
    LinearLayout reset_all_custom;
    LinearLayout item_detail_layout;
    LinearLayout crust_layout, crust_layout1, crust_layout2;
    LinearLayout desclaimerLayout;

    int width;
    int height;

    String menuName;

    String flowType = "";

    private Store store;

    boolean isMultiSelectionEnable = false;
    long selectedGroupID = 0;
    long selectedChildID = 0;

    /**
     * Dispatches on action, compared without regard to case. The load action rebuilds the lists
     * and adapters, the show-grid action re-shows the first recycler, and the select action sets
     * single selection within one group. For the load and select actions, groupPosition must be a
     * valid index into optionList, or the get throws.
     */
    public void customize_left_right(int i, String action, String itemdesc, List<OptionGroup> optionGroups, final int groupPosition, final int childPosition) {

        Log.d(ModifierStringTable.actionLogTag(), action);
        if (action.equalsIgnoreCase(MenuStringTable.loadAction())) {

            for (int j = 0; j < optionList.get(groupPosition).getOptions().size(); j++) {

                String a = optionList.get(groupPosition).getOptions().get(j).getName();
                Log.d(LogStringTable.optionNameLogTag(), a);
            }

            ModifierMessenger modifierMessenger = ModifierMessenger.getInstance();

            Restaurant restaurant = getRestaurantObject();
            boolean containsCalories = restaurant != null && restaurant.getShowCalories() != null && restaurant.getShowCalories();
            modifierMessenger.getGroupPosition();
            modifierMessenger.getChildPosition();
            selectedGroupID = modifierMessenger.getSelectedGroupID();
            selectedChildID = modifierMessenger.getSelectedChildID();
            Log.d(LogStringTable.countLogTag(), String.valueOf(modifierMessenger.getOptionCount()) + LogStringTable.countSeparator() + String.valueOf(i));
            isMultiSelectionEnable = modifierMessenger.isMultiSelectionEnable();
            int updated = modifierMessenger.getUpdatedOptionGroupNumber();
            this.store = modifierMessenger.getStore();
            functionality();


            preOptionGroupList1.clear();
            optionList1.clear();

            preOptionGroupList1 = (List<OptionGroup>) LargeDataHandler.get().getLargeData(updated);

            // Outside edit flow the stored groups go through DefaultItemManager.setDefaultItems
            // first. In edit flow they are used as stored.
            if (!flowType.equalsIgnoreCase(HomeModifierActivity.EDIT_FLOW)) {
                optionList1.addAll(DefaultItemManager.setDefaultItems((List<OptionGroup>) LargeDataHandler.get().getLargeData(i)));
            } else {
                optionList1.addAll((List<OptionGroup>) LargeDataHandler.get().getLargeData(i));
            }

            // Adds the ids of optionList1 groups that carry the auto-continue metadata key to
            // autoContinueDatas1. The set is never cleared here, so ids from earlier loads stay in
            // it.
            checkAutoContinueDatas1(optionList1);

            String stripPattern = AppStringKeys.stripPattern();

            // Every group's description sets the layout type; the last group decides it.
            for (int a = 0; a < optionList1.size(); a++) {
                Log.d(ModifierStringTable.descriptionLogTag(), optionList1.get(a).getDescription());
                // Descriptions are compared after removing stripPattern and ignoring case. The
                // branch order matters: a detail-group match wins over the itemdesc check, which
                // wins over the expandable and grid checks. If optionList1 is empty, the loop does
                // not run and type keeps its value from the previous load. A value of 0 matches
                // none of the branches below.
                if (optionList1.get(a).getDescription().replaceAll(stripPattern, "").equalsIgnoreCase(AppStringKeys.detailGroupName()) || optionList1.get(a).getDescription().replaceAll(stripPattern, "").equalsIgnoreCase(MenuStringTable.detailGroupAltName())) {
                    type = 1;
                    item_detail_layout.setVisibility(View.VISIBLE);
                    if (item_detail_layout.getVisibility() == View.VISIBLE) {
                        reset_all_custom.setVisibility(View.VISIBLE);
                    }
                    if (item_detail_layout.getVisibility() == View.VISIBLE) {
                        reset_all_custom.setVisibility(View.VISIBLE);
                    }
                } else if (itemdesc.equalsIgnoreCase(AppStringKeys.detailGroupName()) || itemdesc.equalsIgnoreCase(MenuStringTable.detailGroupAltName())) {
                    type = 3;
                } else if (optionList1.get(a).getDescription().replaceAll(stripPattern, "").equalsIgnoreCase(ModifierStringTable.expandableGroupName()) || optionList1.get(a).getDescription().replaceAll(stripPattern, "").equalsIgnoreCase(BasketKeys.expandableGroupAltName())) {
                    item_detail_layout.setVisibility(View.GONE);
                    crust_layout1.setVisibility(View.VISIBLE);
                    crust_layout2.setVisibility(View.GONE);
                    type = 3;
                } else if (optionList1.get(a).getDescription().replaceAll(stripPattern, "").equalsIgnoreCase(AppStringKeys.gridGroupName()) || optionList1.get(a).getDescription().replaceAll(stripPattern, "").equalsIgnoreCase(BasketKeys.gridGroupAltName()) ||
                        optionList.get(0).getDescription().replaceAll(stripPattern, "").equalsIgnoreCase(ModifierStringTable.gridFirstGroupName()) || optionList.get(0).getDescription().replaceAll(stripPattern, "").equalsIgnoreCase(MenuStringTable.gridFirstGroupAltName())) {
                    type = 4;
                } else {
                    type = 2;
                    item_detail_layout.setVisibility(View.GONE);
                }
            }

            // Type 1 removes the option whose stripped name matches the removed-option name from
            // each group of optionList, not optionList1. Breaking right after the remove means at
            // most one match is removed per group, and the loop never reads past the shifted
            // indexes.
            if (type == 1) {
                List<Option> optionlist1 = new ArrayList<>();
                for (int a = 0; a < optionList.size(); a++) {
                    if (optionList.get(a).getOptions() != null) {
                        optionlist1 = optionList.get(a).getOptions();

                        for (int b = 0; b < optionlist1.size(); b++) {
                            Log.d(MenuStringTable.optionLogTag(), optionlist1.get(b).getName().replaceAll(stripPattern, ""));
                            if (optionlist1.get(b).getName().replaceAll(stripPattern, "").equalsIgnoreCase(ModifierStringTable.removedOptionName()) || optionlist1.get(b).getName().replaceAll(stripPattern, "").equalsIgnoreCase(MenuStringTable.removedOptionAltName())) {

                                optionList.get(a).getOptions().remove(b);
                                break;
                            }
                        }
                    }
                }

                this.subModifierMenuAdapter = new SubModifierMenuAdapter(this, this, myPref,
                        optionList1, containsCalories, width, height, flowType, new VisibilityChangeListener() {
                    @Override
                    public void onButtonChangeListener(boolean isEnable) {
                        buttonVisibilitySetting(isEnable, "8");
                    }
                }
                , recyclerView ,type);
                // The button is enabled if the adapter reports it, if the flow is edit flow, or if
                // a default is already selected.
                buttonVisibilitySetting(subModifierMenuAdapter.buttonVisibilityFunction() || flowType.equalsIgnoreCase(HomeModifierActivity.EDIT_FLOW) || subModifierMenuAdapter.containDefalutSelection(), MenuStringTable.detailButtonSource());
                recyclerView.setAdapter(subModifierMenuAdapter);
                // Each group with options replaces the layout manager, so the last such group sets
                // the column count. For example, a last group with 3 options gives 3 columns.
                // GridLayoutManager rejects a span count below 1, so an empty, non-null options
                // list throws here.
                for (int m = 0; m < optionList1.size(); m++) {
                    if (optionList1.get(m).getOptions() != null) {
                        List<Option> options2 = optionList1.get(m).getOptions();
                        recyclerView.setLayoutManager(new GridLayoutManager(SubModifierMenuActivity.this, optionList1.get(m).getOptions().size()));
                    }
                }
                recyclerView.setVisibility(View.VISIBLE);
                quantityLayout1.setVisibility(View.VISIBLE);
                expandableListView.setVisibility(View.GONE);
                recyclerView1.setVisibility(View.GONE);
            } else if (type == 3) {
                // Here the removal is done in optionList1 itself, before the adapter is built, so
                // the expandable list never shows the removed option.
                List<Option> optionlist1 = new ArrayList<>();
                for (int a = 0; a < optionList1.size(); a++) {
                    if (optionList1.get(a).getOptions() != null) {
                        optionlist1 = optionList1.get(a).getOptions();

                        for (int b = 0; b < optionlist1.size(); b++) {
                            Log.d(MenuStringTable.expandableOptionLogTag(), optionlist1.get(b).getName().replaceAll(stripPattern, ""));
                            if (optionlist1.get(b).getName().replaceAll(stripPattern, "").equalsIgnoreCase(ModifierStringTable.removedOptionName()) || optionlist1.get(b).getName().replaceAll(stripPattern, "").equalsIgnoreCase(MenuStringTable.removedOptionAltName())) {
                                optionList1.get(a).getOptions().remove(b);
                                break;
                            }
                        }
                    }
                }
                this.subModifierMenuExpandableListAdapter = new SubModifierMenuExpandableListAdapter(this, this, myPref,
                        optionList1, containsCalories, width, height, flowType, new VisibilityChangeListener() {
                    @Override
                    public void onButtonChangeListener(boolean isEnable) {
                        buttonVisibilitySetting(isEnable, "10");
                    }
                }, type
                        , this, menuName);
                buttonVisibilitySetting(subModifierMenuExpandableListAdapter.buttonVisibilityFunction() || flowType.equalsIgnoreCase(HomeModifierActivity.EDIT_FLOW) || subModifierMenuExpandableListAdapter.containDefalutSelection(), ModifierStringTable.expandableButtonSource());
                expandableListView.setAdapter(subModifierMenuExpandableListAdapter);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setEnabled(false);
                crust_layout1.setVisibility(View.VISIBLE);
                crust_layout2.setVisibility(View.GONE);
                expandableListView.setVisibility(View.VISIBLE);
                if (optionList != null) {

                    // With two groups or fewer, the expandable list gets a fixed top padding of
                    // 120 pixels.
                    if (optionList.size() <= 2) {
                        expandableListView.setPadding(0, (int) 120, 0, 0);
                    }
                }
                recyclerView1.setVisibility(View.GONE);
                desclaimerLayout.setVisibility(View.GONE);
                item_detail_layout.setVisibility(View.GONE);

            } else if (type == 2) {
                // The header is hidden when onlyContainsNumbers(menuName) is true. Otherwise it
                // shows the first group's description. String concatenation turns a null
                // description into the text "null".
                if (onlyContainsNumbers(menuName))
                {
                    crust_layout2.setVisibility(View.GONE);
                    crustheader2.setVisibility(View.GONE);
                }
                else {
                    crust_layout2.setVisibility(View.VISIBLE);
                    crustheader2.setVisibility(View.VISIBLE);
                    // Needs optionList to be non-empty.
                    crustheader2.setText("" + optionList.get(0).getDescription());
                    crustheader2.setTextColor(getResources().getColor(R.color.primary_color));
                }
                this.subModifierMenuExpandableListAdapter = new SubModifierMenuExpandableListAdapter(this, this, myPref,
                        optionList1, containsCalories, width, height, flowType, new VisibilityChangeListener() {
                    @Override
                    public void onButtonChangeListener(boolean isEnable) {
                        buttonVisibilitySetting(isEnable, "12");
                    }
                }, type
                        , this, menuName);
                buttonVisibilitySetting(subModifierMenuExpandableListAdapter.buttonVisibilityFunction() || flowType.equalsIgnoreCase(HomeModifierActivity.EDIT_FLOW) || subModifierMenuExpandableListAdapter.containDefalutSelection(), BasketKeys.listButtonSource());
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
                // Type 4 uses optionList2 and recyclerView1 rather than optionList1 and
                // recyclerView. The same single removal per group applies.
                List<Option> optionlist1 = new ArrayList<>();
                for (int a = 0; a < optionList2.size(); a++) {
                    if (optionList2.get(a).getOptions() != null) {
                        optionlist1 = optionList2.get(a).getOptions();
                        for (int b = 0; b < optionlist1.size(); b++) {
                            Log.d(MenuStringTable.optionLogTag(), optionlist1.get(b).getName().replaceAll(stripPattern, ""));
                            if (optionlist1.get(b).getName().replaceAll(stripPattern, "").equalsIgnoreCase(ModifierStringTable.removedOptionName()) || optionlist1.get(b).getName().replaceAll(stripPattern, "").equalsIgnoreCase(MenuStringTable.removedOptionAltName())) {
                                optionList2.get(a).getOptions().remove(b);
                                break;
                            }
                        }
                    }
                }
                this.subModifierMenuAdapter1 = new SubModifierMenuAdapter(this, this, myPref,
                        optionList2, containsCalories, width, height, flowType, new VisibilityChangeListener() {
                    @Override
                    public void onButtonChangeListener(boolean isEnable) {
                        buttonVisibilitySetting(isEnable, "14");
                    }
                }
                , recyclerView1, type);
                buttonVisibilitySetting(subModifierMenuAdapter1.buttonVisibilityFunction() || flowType.equalsIgnoreCase(HomeModifierActivity.EDIT_FLOW) || subModifierMenuAdapter.containDefalutSelection(), BasketKeys.gridButtonSource());
                recyclerView1.setAdapter(subModifierMenuAdapter1);
                // The same rule as type 1 applies: the last group with options sets the span
                // count, and that count must be at least 1.
                for (int m = 0; m < optionList2.size(); m++) {
                    if (optionList2.get(m).getOptions() != null) {
                        List<Option> options1 = optionList2.get(m).getOptions();
                        recyclerView1.setLayoutManager(new GridLayoutManager(SubModifierMenuActivity.this, optionList2.get(m).getOptions().size()));
                    }
                }
                crust_layout1.setVisibility(View.GONE);
                crust_layout2.setVisibility(View.GONE);
                recyclerView1.setVisibility(View.VISIBLE);
                expandableListView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }
        } else if (action.equalsIgnoreCase(ModifierStringTable.showGridAction())) {
            // subModifierMenuAdapter is only created by a load that resolved to type 1. Until then
            // this dereferences null.
            subModifierMenuAdapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
            expandableListView.setVisibility(View.GONE);
            recyclerView1.setVisibility(View.GONE);
            crust_layout1.setVisibility(View.GONE);
        } else if (action.equalsIgnoreCase(ModifierStringTable.selectAction())) {
            // Single selection: the child at childPosition is marked checked and every other
            // option in the group is unchecked. childPosition must be a valid index in that group.
            for (int i1 = 0; i1 < optionList.get(groupPosition).getOptions().size(); i1++) {
                if (i1 == childPosition) {
                    optionList.get(groupPosition).getOptions().get(childPosition).setChecked(ModifierStringTable.checkedValue());
                } else {
                    optionList.get(groupPosition).getOptions().get(i1).setChecked(BasketKeys.uncheckedValue());
                }
            }
            // Each adapter exists only if a load built its layout type, so only the non-null ones
            // are refreshed.
            if(subModifierMenuExpandableListAdapter!=null){
                subModifierMenuExpandableListAdapter.notifyDataSetChanged();}

            if(subModifierMenuAdapter1!=null) {
                subModifierMenuAdapter1.notifyDataSetChanged();
            }
            if(subModifierMenuAdapter!=null) {
                subModifierMenuAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Sets isModifiersAvailable when any option in optionList has a non-empty modifier list. The
     * break leaves only the inner loop, which does not change the result. The flag is never set
     * back to false here. Every group must have a non-null options list, because it is read
     * without a check.
     */
    private void checkIfModifiersAvailable() {
        if (optionList != null) {
            for (int j = 0; j < optionList.size(); j++) {
                for (int i = 0; i < optionList.get(j).getOptions().size(); i++) {
                    if (optionList.get(j).getOptions().get(i).getModifiers() != null) {
                        if (optionList.get(j).getOptions().get(i).getModifiers().size() > 0) {
                            isModifiersAvailable = true;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects into autoContinueDatas the ids of groups whose metadata holds the auto-continue
     * key. Null lists, null groups and null metadata are skipped.
     */
    private void checkAutoContinueDatas(List<OptionGroup> optionGroups) {
        if (optionGroups != null) {
            for (OptionGroup optionGroup : optionGroups) {
                if (optionGroup != null) {
                    if (optionGroup.getMetadata() != null) {
                        checkMetaDataArray(optionGroup.getMetadata(), optionGroup);
                    }
                }
            }
        }
    }

    /**
     * Keys are compared ignoring case. A metadata entry with a null key throws. The set keeps each
     * group id only once, and ids from earlier calls stay.
     */
    public void checkMetaDataArray(List<MetaData> metaDataList, OptionGroup optionGroup) {
        for (MetaData metaData : metaDataList) {
            if (metaData.getKey().equalsIgnoreCase(MenuStringTable.autoContinueKey())) {
                if (!autoContinueDatas.contains(optionGroup.getId()))
                    autoContinueDatas.add(optionGroup.getId());
            }
        }
    }

    /**
     * Same scan as checkAutoContinueDatas, but it fills autoContinueDatas1 through
     * checkMetaDataArray1.
     */
    private void checkAutoContinueDatas1(List<OptionGroup> optionGroups) {
        if (optionGroups != null) {
            for (OptionGroup optionGroup : optionGroups) {
                if (optionGroup != null) {
                    if (optionGroup.getMetadata() != null) {
                        checkMetaDataArray1(optionGroup.getMetadata(), optionGroup);
                    }
                }
            }
        }
    }

    /**
     * Matches the literal key "apps-auto-continue" rather than a key from MenuStringTable.
     */
    public void checkMetaDataArray1(List<MetaData> metaDataList, OptionGroup optionGroup) {
        for (MetaData metaData : metaDataList) {
            if (metaData.getKey().equalsIgnoreCase("apps-auto-continue")) {
                autoContinueDatas1.add(optionGroup.getId());
            }
        }
    }

    /**
     * Same scan again, filling autoContinueDatas2 through checkMetaDataArray2.
     */
    private void checkAutoContinueDatas2(List<OptionGroup> optionGroups) {
        if (optionGroups != null) {
            for (OptionGroup optionGroup : optionGroups) {
                if (optionGroup != null) {
                    if (optionGroup.getMetadata() != null) {
                        checkMetaDataArray2(optionGroup.getMetadata(), optionGroup);
                    }
                }
            }
        }
    }

    /**
     * Matches MenuStringTable.secondAutoContinueKey(), so a group can land in this set without
     * being in autoContinueDatas.
     */
    public void checkMetaDataArray2(List<MetaData> metaDataList, OptionGroup optionGroup) {
        for (MetaData metaData : metaDataList) {
            if (metaData.getKey().equalsIgnoreCase(MenuStringTable.secondAutoContinueKey())) {
                autoContinueDatas2.add(optionGroup.getId());
            }
        }
    }

    /**
     * Clears the checked state of every option, then recurses into each option's modifier groups.
     * Recursion depth equals how deeply modifiers nest. Null lists, groups and options are
     * skipped. The local optionList hides the field of the same name.
     */
    private void resetPreviousSelection(List<OptionGroup> optionGroups) {
        if (optionGroups != null) {
            for (int i = 0; i < optionGroups.size(); i++) {
                OptionGroup optionGroup = optionGroups.get(i);
                if (optionGroup == null) {
                    continue;
                }
                List<Option> optionList = optionGroup.getOptions();
                if (optionList == null) {
                    continue;
                }
                for (int j = 0; j < optionList.size(); j++) {
                    Option option = optionList.get(j);
                    if (option != null) {
                        option.setChecked("");
                        // A null modifier list returns at once through the null check above.
                        resetPreviousSelection(option.getModifiers());
                    }
                }
            }
        }
    }

}
