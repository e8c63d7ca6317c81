package com.jalvivio.client.android.app.orderahead.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.CateringModifiersExtrasAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.HomeModifierAdapter;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.GroupItems;
import com.jalvivio.client.android.app.orderahead.api.model.Modifiers;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.SubItems;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.custommanagers.ModifierMessenger;
import com.jalvivio.client.android.app.orderahead.helper.DefaultItemManager;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.helper.LargeDataHandler;
import com.jalvivio.client.android.app.orderahead.helper.ToppingGrouper;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.helper.VisibilityChangeListener;

import appstrings.AppStringKeys;

import constants.ConstantStrings;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import keys.KeyStrings;

import logging.LogStrings;

import basket.BasketKeys;

/**
 * Activity that shows an item's modifier groups in a two-column grid and tracks catering
 * quantities; it serves as the adapters' click, network, edit-flow and intent callback.
 */
public class HomeModifierActivity extends FragmentActivity   implements View.OnClickListener, NetworkListener,EditFlowListener,CustomIntentLoader {
private ArrayList<OptionGroup> optionList;
    private boolean isEditItem;
    private List<OptionGroup> updatedOptionList1;
    int width;
    int height;
    boolean isCaloriesEnabled;
    boolean isItemNameEnabled;
    boolean isSpecialInsEnabled;
    CateringModifiersExtrasAdapter cateringModifiersExtrasAdapter;
    private ArrayList<OptionGroup> optionList1;
    TextView crustheadertype;
    TextView sizeheader;
    TextView sizeheadertype;
    String disclaimerDes;
    LinearLayout linearLayoutdisclaimer;
    LinearLayout linearLayoutdisclaimer1;
    TextView disclaimerDescText1,disclaimerDescText2;
    HomeModifierAdapter homeModifierAdapter2;
    LinearLayout size_layout;
    ExpandableGridView itemQuantityRecyclerView;
    GroupItems groupItems;
    ModifierMessenger modifierMessenger;
    private boolean isEditItemForOLO = false;

    private boolean isModifiersAvailable = false;
    RecyclerView itemQuantityRecyclerView2;

    /**
     * Marks exactly one option of group varGroup as checked and clears the rest, then rebuilds the
     * grid from group 0 of optionList1. The map argument is only printed.
     */
    public void loadModifierFromManager1(HashMap<Integer, boolean[]> rmvmDeselectedMap, int checkedCount, int varGroup) {
        for (Map.Entry<Integer, boolean[]> data : rmvmDeselectedMap.entrySet()) {
            System.out.println(data.getKey() + LogStrings.entrySeparator() + data.getValue());
        }
        if (optionList.size() >= varGroup)
            for (int i = 0; i < optionList.get(varGroup).getOptions().size(); i++) {
                if (i == checkedCount)
                    optionList.get(varGroup).getOptions().get(checkedCount).setChecked(KeyStrings.checkedState());

                else
                    optionList.get(varGroup).getOptions().get(i).setChecked(LogStrings.uncheckedState());

            }
        // Failures after this point, such as an empty optionList1 or a non-numeric min/max, are
        // only logged, which can leave the headers and grid partly updated.
        try {
            Type toppingsModifierType = new TypeToken<Modifiers>() {
            }.getType();
            Modifiers toppingModifier = new Gson().fromJson(getSelectedItem(), toppingsModifierType);
            toppingModifier = ToppingGrouper.getUpdatedToppingModifier(toppingModifier);
            if (toppingModifier != null) {
                optionList1.clear();
                // Only the assignment is guarded, so when the parsed modifier has no groups the
                // previously held messenger supplies the option count.
                if (toppingModifier.getOptionGroup() != null)
                    modifierMessenger = ModifierMessenger.getInstance();
                int optionID = modifierMessenger.getOptionCount();
                // The grid data comes from the large-data store under the messenger's option
                // count, not from the parsed JSON. The parsed groups only feed updatedOptionList1
                // and the default and auto-continue bookkeeping.
                optionList1.addAll((List<OptionGroup>) LargeDataHandler.get().getLargeData(optionID));
                updatedOptionList1.clear();
                if (toppingModifier.getOptionGroup() != null) {
                    updatedOptionList1.addAll(toppingModifier.getOptionGroup());
                    DefaultItemManager.saveDefaultItemsInManager(toppingModifier.getOptionGroup());
                    checkAutoContinueDatas(toppingModifier.getOptionGroup());

                }
            }

            disclaimerLayout(optionList1);
            ArrayList<Option> updatesubData = new ArrayList<Option>();
            updatesubData.addAll(optionList1.get(0).getOptions());
            int minValue = 0, maxValue = 0;
            // A blank value or the ignored marker leaves the limit at 0, which the header logic
            // treats as "no limit". Any other text must be an integer or Integer.valueOf throws.
            if (!TextUtils.isEmpty(optionList1.get(0).getMinSelects()) && !optionList1.get(0).getMinSelects().equalsIgnoreCase(AppStringKeys.ignoredSelectsValue()))
                minValue = Integer.valueOf(optionList1.get(0).getMinSelects());
            if (!TextUtils.isEmpty(optionList1.get(0).getMaxSelects()) && !optionList1.get(0).getMaxSelects().equalsIgnoreCase(AppStringKeys.ignoredSelectsValue()))
                maxValue = Integer.valueOf(optionList1.get(0).getMaxSelects());

            String minname = AppStringKeys.minPrefix();
            String maxname = KeyStrings.maxPrefix();
            sizeheader.setText(Utils.deAccent(optionList1.get(0).getDescription()));
            String headertype = BasketKeys.optionalPrefix();
            // When both limits are set, the text goes to crustheadertype: min 2, max 2 shows
            // minname + "2", and min 1, max 3 shows maxname + "3". With only one limit, or none,
            // sizeheadertype is used instead.
            if (minValue > 0 && maxValue > 0)
                if (minValue == maxValue) {
                    headertype = minname + minValue;
                    Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, crustheadertype);
                    crustheadertype.setText(headertype);
                } else if (optionList.get(0).isMandatory()) {
                    headertype = maxname + maxValue;
                    crustheadertype.setText(headertype);
                } else {
                    headertype = maxname + maxValue;
                    crustheadertype.setText(BasketKeys.optionalPrefix() + headertype);
                }
            else if (minValue > 0) {
                headertype = minname + minValue;
                sizeheadertype.setText(headertype);
            } else if (maxValue > 0) {
                if (optionList1.get(0).isMandatory()) {
                    headertype = maxname + maxValue;
                    sizeheadertype.setText(headertype);
                } else {
                    headertype = maxname + maxValue;
                    sizeheadertype.setText(BasketKeys.optionalPrefix() + headertype);
                }
            } else if (optionList1.get(0).isMandatory())
                sizeheadertype.setText(minname + ConstantStrings.mandatorySuffix());
            else
                sizeheadertype.setText(LogStrings.defaultHeader());
            homeModifierAdapter2 = new HomeModifierAdapter(HomeModifierActivity.this, updatesubData, optionList1, HomeModifierActivity.this, isCaloriesEnabled, isItemNameEnabled, isSpecialInsEnabled, width, height, ConstantStrings.itemType(), new VisibilityChangeListener() {
                @Override
                public void onButtonChangeListener(boolean show) {
                    checkIfModifiersAvailable(optionList1);
                    buttonVisibilitySetting(show && isModifiersAvailable);
                }
            }, isEditItemForOLO, itemQuantityRecyclerView2, 0, -1, -1, HomeModifierActivity.this);

            size_layout.setVisibility(View.VISIBLE);
            itemQuantityRecyclerView.setVisibility(View.GONE);
            itemQuantityRecyclerView2.setVisibility(View.VISIBLE);
            itemQuantityRecyclerView2.setLayoutManager(new GridLayoutManager(HomeModifierActivity.this, 2));
            itemQuantityRecyclerView2.setAdapter(homeModifierAdapter2);
            checkIfModifiersAvailable(optionList1);
            // On first load the button shows if the adapter asks for it, or, when editing, if a
            // default selection exists and a checked option carries sub-modifiers.
            buttonVisibilitySetting(homeModifierAdapter2.buttonVisibilityFunction() || (isEditItemForOLO && homeModifierAdapter2.containDefalutSelection() && isModifiersAvailable));

        } catch (Exception e) {
            String err = "" + e.toString();
            Log.e(BasketKeys.errorTag(), err);
            e.printStackTrace();
        }
    }
    /**
     * Nested variant. It also selects option childIndex inside group submodifierGroup of the
     * reloaded list, and passes both indices on to the adapter.
     */
    public void loadModifierFromManager1(HashMap<Integer, boolean[]> rmvmDeselectedMap, int checkedCount, int varGroup, int childIndex, int submodifierGroup) {
        for (Map.Entry<Integer, boolean[]> data : rmvmDeselectedMap.entrySet()) {
            System.out.println(data.getKey() + ConstantStrings.entrySeparator() + data.getValue());
        }
        // This loop runs outside the try, so an out-of-range varGroup reaches the caller instead
        // of being logged. Sub-modifier options are cleared for the newly checked option too, not
        // only for the others.
        for (int i = 0; i < optionList.get(varGroup).getOptions().size(); i++) {
            if (i == checkedCount)
                optionList.get(varGroup).getOptions().get(checkedCount).setChecked(KeyStrings.nestedCheckedState());
            else
                optionList.get(varGroup).getOptions().get(i).setChecked(BasketKeys.uncheckedState());
            // options of the other choices' sub-modifiers are cleared as well
            if (optionList.get(varGroup).getOptions().get(i).getModifiers() != null)
                for (int j = 0; j < optionList.get(varGroup).getOptions().get(i).getModifiers().size(); j++) {
                    for (int k = 0; k < optionList.get(varGroup).getOptions().get(i).getModifiers().get(j).getOptions().size(); k++) {
                        optionList.get(varGroup).getOptions().get(i).getModifiers().get(j).getOptions().get(k).setChecked(BasketKeys.uncheckedState());
                    }
                }
        }

        try {
            Type toppingsModifierType = new TypeToken<Modifiers>() {
            }.getType();
            Modifiers toppingModifier = new Gson().fromJson(getSelectedItem(), toppingsModifierType);
            toppingModifier = ToppingGrouper.getUpdatedToppingModifier(toppingModifier);
            if (toppingModifier != null) {
                optionList1.clear();
                if (toppingModifier.getOptionGroup() != null)
                    modifierMessenger = ModifierMessenger.getInstance();
                int optionID = modifierMessenger.getOptionCount();
                optionList1.addAll((List<OptionGroup>) LargeDataHandler.get().getLargeData(optionID));
                // Applied after the reload because the reload replaces the list contents, which
                // would discard an earlier selection.
                for (int s = 0; s < optionList1.get(submodifierGroup).getOptions().size(); s++) {
                    if (s == childIndex) {

                        optionList1.get(submodifierGroup).getOptions().get(childIndex).setChecked(KeyStrings.nestedCheckedState());
                    } else
                        optionList1.get(submodifierGroup).getOptions().get(s).setChecked(BasketKeys.uncheckedState());
                }
                updatedOptionList1.clear();
                if (toppingModifier.getOptionGroup() != null) {
                    updatedOptionList1.addAll(toppingModifier.getOptionGroup());
                    DefaultItemManager.saveDefaultItemsInManager(toppingModifier.getOptionGroup());
                    checkAutoContinueDatas(toppingModifier.getOptionGroup());
                }
            }

            disclaimerLayout(optionList1);
            ArrayList<Option> updatesubData = new ArrayList<Option>();
            updatesubData.addAll(optionList1.get(0).getOptions());
            int minValue = 0, maxValue = 0;

            if (!TextUtils.isEmpty(optionList1.get(0).getMinSelects()) && !optionList1.get(0).getMinSelects().equalsIgnoreCase(AppStringKeys.nestedIgnoredSelectsValue()))
                minValue = Integer.valueOf(optionList1.get(0).getMinSelects());
            if (!TextUtils.isEmpty(optionList1.get(0).getMaxSelects()) && !optionList1.get(0).getMaxSelects().equalsIgnoreCase(AppStringKeys.nestedIgnoredSelectsValue()))
                maxValue = Integer.valueOf(optionList1.get(0).getMaxSelects());

            String minname = AppStringKeys.nestedMinPrefix();
            String maxname = AppStringKeys.nestedMaxPrefix();
            sizeheader.setText(Utils.deAccent(optionList1.get(0).getDescription()));
            String headertype = AppStringKeys.nestedOptionalPrefix();
            if (minValue > 0 && maxValue > 0)
                if (minValue == maxValue) {
                    headertype = minname + minValue;
                    crustheadertype.setText(headertype);
                } else if (optionList.get(0).isMandatory()) {
                    headertype = maxname + maxValue;
                    crustheadertype.setText(headertype);
                } else {
                    headertype = maxname + maxValue;
                    crustheadertype.setText(AppStringKeys.nestedOptionalPrefix() + headertype);
                }
            else if (minValue > 0) {
                headertype = minname + minValue;
                sizeheadertype.setText(headertype);
            } else if (maxValue > 0) {
                if (optionList1.get(0).isMandatory()) {
                    headertype = maxname + maxValue;
                    sizeheadertype.setText(headertype);
                } else {
                    headertype = maxname + maxValue;
                    sizeheadertype.setText(AppStringKeys.nestedOptionalPrefix() + headertype);
                }
            } else if (optionList1.get(0).isMandatory())
                sizeheadertype.setText(minname + LogStrings.mandatorySuffix());
            else
                sizeheadertype.setText(ConstantStrings.defaultHeader());
            homeModifierAdapter2 = new HomeModifierAdapter(HomeModifierActivity.this, updatesubData, optionList1, HomeModifierActivity.this, isCaloriesEnabled, isItemNameEnabled, isSpecialInsEnabled, width, height, ConstantStrings.nestedItemType(), new VisibilityChangeListener() {
                @Override
                public void onButtonChangeListener(boolean show) {
                    checkIfModifiersAvailable(optionList1);
                    buttonVisibilitySetting(show && isModifiersAvailable);
                }
            }, isEditItemForOLO, itemQuantityRecyclerView2, 0, submodifierGroup, childIndex, HomeModifierActivity.this);
            size_layout.setVisibility(View.VISIBLE);
            itemQuantityRecyclerView.setVisibility(View.GONE);
            itemQuantityRecyclerView2.setVisibility(View.VISIBLE);
            itemQuantityRecyclerView2.setLayoutManager(new GridLayoutManager(HomeModifierActivity.this, 2));
            itemQuantityRecyclerView2.setAdapter(homeModifierAdapter2);
            checkIfModifiersAvailable(optionList1);
            // Unlike the first load, edit mode alone is enough to show the button here.
            buttonVisibilitySetting(homeModifierAdapter2.buttonVisibilityFunction() || isEditItemForOLO || homeModifierAdapter2.containDefalutSelection());
        } catch (Exception e) {
            String err = "" + e.toString();
            Log.e(BasketKeys.errorTagSecond(), err);
            e.printStackTrace();
        }
    }
    /**
     * Sets isModifiersAvailable to true when a checked option has a non-empty modifier list, and
     * to false when a checked option has a null list. An empty non-null list leaves it as it was.
     * The flag is not reset on entry, and break leaves only the inner loop, so later groups can
     * still overwrite it. Checked state is held as a string compared to "true" ignoring case.
     */
    private void checkIfModifiersAvailable(ArrayList<OptionGroup> optionList1) {
        if (optionList1 != null) {
            for (int i = 0; i < optionList1.size(); i++) {
                if (optionList1.get(i).getOptions()!=null)
                for (int j = 0; j < optionList1.get(i).getOptions().size(); j++) {
                    if (optionList1.get(i).getOptions().get(j).getChecked().equalsIgnoreCase("true")) {
                        if (optionList1.get(i).getOptions().get(j).getModifiers() != null)
                        {
                            if( optionList1.get(i).getOptions().get(j).getModifiers().size() > 0){
                                isModifiersAvailable = true;
                                break;
                            }
                        } else {
                            isModifiersAvailable = false;
                        }
                    }

                }
            }
        }
    }

    /**
     * Always shows the second disclaimer block, with disclaimerDes and the service-fee text; the
     * list argument is not read.
     */
    private void disclaimerLayout(ArrayList<OptionGroup> optionList) {
        linearLayoutdisclaimer.setVisibility(View.GONE);
        linearLayoutdisclaimer1.setVisibility(View.VISIBLE);

        disclaimerDescText1.setText(disclaimerDes);
        disclaimerDescText2.setText(getResources().getString(R.string.additional_service_fees_disclaimer));
    }

    /**
     * For the sum type, the group total is the sum of the rounded sub-item quantities plus d.
     * Example: quantities "1.0" and "2.4" give 1 + 2 = 3, and with d = 1 the sum is 4. Against max
     * "4" with isDefaultSelectAll = 1, 4 is not above 4, so the current quantity becomes 4 and the
     * child gets count. Above the limit, the current quantity becomes sum - d (3) and the child
     * keeps its old quantity. With isDefaultSelectAll = 0 any positive sum is above the limit. A
     * quantity or max that is not a number throws NumberFormatException, which is not caught here.
     */
    public void AddItemCountToAdapter(int groupParentPosition, int childPosition,
                                      int count, String type, int isDefaultSelectAll, int d) {

        int itemAdded = 0;
        List<SubItems> data = new ArrayList<>();

        int sum = 0;
        if (type.equalsIgnoreCase(AppStringKeys.quantitySumType())) {
            for (int i = 0; i < groupItems.getSelectionGroups().get(groupParentPosition).getSubItems().size(); i++) {
                sum += Math.round(Float.parseFloat(groupItems.getSelectionGroups().get(groupParentPosition).getSubItems().get(i).getQuantity()));
            }
            sum += d; itemAdded = sum;
        }
        String strToInt = String.valueOf(count);
        int intCurGQ = groupItems.getSelectionGroups().get(groupParentPosition).getCurrentQuantity();
        System.out.println(BasketKeys.countLogPrefix() + intCurGQ + LogStrings.separator() + count + LogStrings.separator() + d);

        if (type.equals(AppStringKeys.quantitySumType())) {
            if (sum > Math.round(Float.parseFloat(groupItems.getSelectionGroups().get(groupParentPosition).getMaxQuanity())) * isDefaultSelectAll) {
                groupItems.getSelectionGroups().get(groupParentPosition).setCurrentQuantity(itemAdded - d);
            } else {
                groupItems.getSelectionGroups().get(groupParentPosition).setCurrentQuantity(itemAdded);
                groupItems.getSelectionGroups().get(groupParentPosition).getSubItems().get(childPosition).setQuantity(strToInt);
            }
        } else {
            // For other types the child quantity is always set, and the group's current quantity
            // drops by d.
            groupItems.getSelectionGroups().get(groupParentPosition).getSubItems().get(childPosition).setQuantity(strToInt);
            groupItems.getSelectionGroups().get(groupParentPosition).setCurrentQuantity(intCurGQ - d);
        }

        System.out.println(KeyStrings.logPrefix() + groupItems.getSelectionGroups().get(groupParentPosition).getCurrentQuantity());
        cateringModifiersExtrasAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // The flag is written after the default back handling. commit writes synchronously, so the
        // value is stored before this method returns.
        super.onBackPressed();
        if (optionList != null) {
            SharedPreferences shared;
            shared = getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            editor.putBoolean("flow", true);
            editor.commit();
        }

        // In edit mode the activity is finished explicitly as well.
        if(isEditItem){
            finish();
        }
    }

    /**
     * Top-level groups get their current quantity zeroed only when one of their sub-items had a
     * positive quantity. Groups nested under items are zeroed unconditionally.
     */
    private void setDefaultValueForQuantity() {
        for (int i = 0; i < groupItems.getSelectionGroups().size(); i++) {

            for (int j = 0; j < groupItems.getSelectionGroups().get(i).getSubItems().size(); j++) {

                int value = Math.round(Float.parseFloat(groupItems.getSelectionGroups().get(i).getSubItems().get(j).getQuantity()));
                if (value > 0) {
                    groupItems.getSelectionGroups().get(i).getSubItems().get(j).setQuantity(KeyStrings.resetQuantity());
                    groupItems.getSelectionGroups().get(i).setCurrentQuantity(0);

                }
            }
        }
        for (int i = 0; i < groupItems.getItems().size(); i++) {
            for (int l = 0; l < groupItems.getItems().get(i).getSelectionGroups().size(); l++) {
                groupItems.getItems().get(i).getSelectionGroups().get(l).setCurrentQuantity(0);
                for (int j = 0; j < groupItems.getItems().get(i).getSelectionGroups().get(l).getSubItems().size(); j++) {
                    groupItems.getItems().get(i).getSelectionGroups().get(l).getSubItems().get(j).setQuantity(KeyStrings.resetQuantity());
                }
            }
        }
    }
}
