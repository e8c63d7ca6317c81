package com.jalvivio.client.android.app.orderahead.activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import com.jalvivio.client.android.app.orderahead.adapter.SubModifierMenuAdapter;
import com.jalvivio.client.android.app.orderahead.adapter.SubModifierMenuExpandableListAdapter;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.helper.AlertDialogInterface;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.ButtonEnableListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Screen that shows sub-modifier choices and handles the results coming back from the screen it
 * opens with request code 1; the field type decides which list and adapter pair takes each result.
 */
public class SubModifierMenuActivity extends FragmentActivity implements View.OnClickListener, NetworkListener, EditFlowListener, ButtonEnableListener, AlertDialogInterface, CustomIntentLoader {

    private SubModifierMenuExpandableListAdapter subModifierMenuExpandableListAdapter;
    /**
     * Set in the type 1 custom flow to the last checked option named "Whole" or "Customize Whole"
     * found in a customize group.
     */
    private Option whole_option;

    /**
     * Group ids for which making a choice triggers the add-item button right away; each set pairs
     * with the option list of the same suffix.
     */
    private Set<Long> autoContinueDatas = new HashSet<>();
    private Set<Long> autoContinueDatas1 = new HashSet<>();
    private Set<Long> autoContinueDatas2 = new HashSet<>();

    /**
     * optionList is used with types 1 and 2, optionList1 with type 3 and optionList2 with type 4;
     * type 2 also reads optionList2 for its auto-continue check.
     */
    private List<OptionGroup> optionList = new ArrayList<>();
    private List<OptionGroup> optionList1 = new ArrayList<>();
    private List<OptionGroup> optionList2 = new ArrayList<>();


    private Button addItemButton;
    /**
     * 1 = optionList with subModifierMenuAdapter, 2 = optionList with the expandable adapter, 3 =
     * optionList1 with the expandable adapter, 4 = optionList2 with subModifierMenuAdapter1; any
     * other value leaves results unhandled.
     */
    private int type = 0;
        LinearLayout reset_all_custom,crust_layout1,crust_layout2,item_detail_layout,desclaimerLayout;

    private SubModifierMenuAdapter subModifierMenuAdapter;
    private SubModifierMenuAdapter subModifierMenuAdapter1;

        /**
         * Supplies the group and child positions when a result comes back without an intent.
         */
        com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled, and resultCode is not looked at, so a cancelled result
        // takes the same path as any other.
        if (requestCode == 1) {

            Log.d("get_code", type + " " + optionList1.size());

            if (type == 1) {
                if (data != null) {

                    // Missing extras default to position 0 and to "nothing selected"; the "flow"
                    // extra is expected to be present, and only "normal" and "back" are tested.
                    int gropuPosition = data.getIntExtra("OptionsGroupPosition", 0);

                    int childGropuPosition = data.getIntExtra("OptionsGroupChildPosition", 0);
                    boolean anyItemSelected = data.getBooleanExtra("AnyItemSelected", false);
                    String flow = data.getStringExtra("flow");
                    // Only a result that reports a selection updates the checkbox and may
                    // auto-continue; otherwise this branch does nothing.
                    if (anyItemSelected == true) {
                        subModifierMenuAdapter.updateChildCheckBoxView(gropuPosition, childGropuPosition, false);
                        // An auto-continue group in the "normal" flow submits at once; any other
                        // flow shows the customize layouts again.
                        if (optionList != null && autoContinueDatas != null && autoContinueDatas.contains(optionList.get(gropuPosition).getId())) {
                            if (flow.equalsIgnoreCase("normal")) {
                                addItemButton.callOnClick();
                            }
                            else {
                                buttonVisibilitySetting(true,"16");
                                crust_layout1.setVisibility(View.VISIBLE);
                                item_detail_layout.setVisibility(View.VISIBLE);
                                // item_detail_layout was made visible just above, so this check
                                // always passes here.
                                if(item_detail_layout.getVisibility()==View.VISIBLE){
                                    reset_all_custom.setVisibility(View.VISIBLE);
                                }
                                desclaimerLayout.setVisibility(View.VISIBLE);
                                crust_layout2.setVisibility(View.VISIBLE);

                                reset_all_custom.setVisibility(View.VISIBLE);

                                for(int catPos =0; catPos<optionList.size(); catPos++){
                                    // Descriptions are compared with all whitespace removed and
                                    // case ignored, so "Customize Pizza" matches "CustomizePizza".
                                    if(optionList.get(catPos).getDescription().replaceAll("\\s","").equalsIgnoreCase("Customize") || optionList.get(catPos).getDescription().replaceAll("\\s","").equalsIgnoreCase("CustomizePizza")){
                                        int optionPos = optionList.get(catPos).getOptions().size();
                                        for(int optionPos2 =0; optionPos2<optionPos; optionPos2++){
                                            optionList.get(catPos).getOptions().get(optionPos2).getModifiers();
                                            // Only a checked option named "Whole" or "Customize
                                            // Whole" (same whitespace and case rules) counts; if
                                            // several match, whole_option ends up as the last one.
                                            if((optionList.get(catPos).getOptions().get(optionPos2).getName().replaceAll("\\s","").equalsIgnoreCase("Whole")  || optionList.get(catPos).getOptions().get(optionPos2).getName().replaceAll("\\s","").equalsIgnoreCase("CustomizeWhole")) && optionList.get(catPos).getOptions().get(optionPos2).getChecked().equalsIgnoreCase("true")){

                                                setLayoutVisibilty(optionList.get(catPos).getOptions().get(optionPos2),optionList.get(catPos).getDescription());
                                                whole_option = optionList.get(catPos).getOptions().get(optionPos2);
                                                // The extra layouts are shown only when the group
                                                // has more than one option.
                                                if(optionList.get(catPos).getOptions().size()>1) {
                                                    crust_layout1.setVisibility(View.VISIBLE);
                                                    item_detail_layout.setVisibility(View.VISIBLE);
                                                    if(item_detail_layout.getVisibility()==View.VISIBLE){
                                                        reset_all_custom.setVisibility(View.VISIBLE);
                                                    }
                                                    desclaimerLayout.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    }

                                }

                            }
                        }

                    }

                } else {

                    // With no result intent, the positions come from preferences that were stored
                    // before the child screen opened.
                    int groupPosition = myPref.getIntValue("groupPosition");
                    int childPosition = myPref.getIntValue("childPosition");

                    // The map is keyed by group position, and each array is indexed by child
                    // position.
                    HashMap<Integer, boolean[]> childCheckStates = subModifierMenuAdapter.getChildCheckStates();
                    if (childCheckStates.containsKey(groupPosition)) {
                        boolean[] getChecked = childCheckStates.get(groupPosition);
                        OptionGroup optionGroup = optionList.get(groupPosition);

                        String maxSelects = optionGroup.getMaxSelects();

                        // The whole group is cleared when it is mandatory or when maxSelects
                        // parses to exactly 1. For example, maxSelects "1" clears every child,
                        // while "3", "" or "null" on an optional group clears only the child at
                        // childPosition.
                        if (optionGroup.isMandatory() || !(TextUtils.isEmpty(maxSelects) || maxSelects.equalsIgnoreCase("null") || Utils.parseInt(maxSelects) != 1)) {
                            if (getChecked != null) {
                                for (int i = 0; i < getChecked.length; i++) {
                                    getChecked[i] = false;
                                }
                            }
                            // The same array is stored back so that the adapter sees the cleared
                            // state.
                            childCheckStates.put(groupPosition, getChecked);
                            subModifierMenuAdapter.setChildCheckStates(childCheckStates);
                            resetArrayList(optionList, groupPosition, childPosition, false);

                            // setInitialLoad(false) is called only when the whole group was
                            // cleared, not when a single child was.
                            subModifierMenuAdapter.setInitialLoad(false);
                            buttonVisibilitySetting(buttonVisibilityFunction(),"18");

                        } else {
                            if (getChecked != null) {
                                // childPosition comes from preferences and must be less than the
                                // length of the group's array.
                                getChecked[childPosition] = false;
                                childCheckStates.put(groupPosition, getChecked);
                                subModifierMenuAdapter.setChildCheckStates(childCheckStates);
                                resetArrayList(optionList, groupPosition, childPosition, true);

                                buttonVisibilitySetting(buttonVisibilityFunction(),"17");

                            }
                        }
                    }

                    // Runs even when the group has no entry in the map, so the list always
                    // redraws.
                    subModifierMenuAdapter.notifyDataSetChanged();
                }
            } else if (type == 3) {
                if (data != null) {

                    int gropuPosition = data.getIntExtra("OptionsGroupPosition", 0);
                    int childGropuPosition = data.getIntExtra("OptionsGroupChildPosition", 0);
                    boolean anyItemSelected = data.getBooleanExtra("AnyItemSelected", false);
                    String flow = data.getStringExtra("flow");
                    if (anyItemSelected == true) {
                        subModifierMenuExpandableListAdapter.updateChildCheckBoxView(gropuPosition, childGropuPosition, false);

                        if (optionList1 != null && autoContinueDatas1 != null) {
                            if (autoContinueDatas1 != null && autoContinueDatas1.contains(optionList1.get(gropuPosition).getId())) {
                                addItemButton.callOnClick();
                            } else {
                                // The result depends only on the last non-empty group: each last
                                // option sets the flag to its own state. For example, a final
                                // group [true, false] gives false and [false, true] gives true,
                                // whatever came before.
                                boolean checkValue = false;
                                for (int j = 0; j < optionList1.size(); j++) {
                                    int optionSize = optionList1.get(j).getOptions().size();

                                    for (int k = 0; k < optionSize; k++) {
                                        String isChecked = optionList1.get(j).getOptions().get(k).getChecked();
                                        // an unchecked last option of a group clears the flag again
                                        if (isChecked.equalsIgnoreCase("true")) {
                                            checkValue = true;
                                        } else if ((optionSize - 1) == k) {
                                            checkValue = false;
                                        }
                                    }

                                }

                                if (checkValue && flow.equalsIgnoreCase("normal")) {
                                    addItemButton.callOnClick();
                                }
                            }
                        }
                        // Only the first option of the first group is tested, and it must be
                        // "Whole" or "Customize Whole".
                        if(optionList.size() != 0){
                            if ((optionList.get(0).getOptions().get(0).getName().replace("\\s","").equals("Whole") || optionList.get(0).getOptions().get(0).getName().replace("\\s","").
                                    equalsIgnoreCase("Customize Whole")) && optionList.get(0).getOptions().get(0).getChecked().equals("true")) {
                                setLayoutVisibilty(optionList.get(0).getOptions().get(0),optionList.get(gropuPosition).getDescription());
                                // whole is checked, so the second option is unchecked
                                if(optionList.get(0).getOptions().get(1).getChecked().equalsIgnoreCase("true")){
                                    optionList.get(0).getOptions().get(1).setChecked("false");
                                }

                                crust_layout1.setVisibility(View.VISIBLE);
                                item_detail_layout.setVisibility(View.VISIBLE);
                                if(item_detail_layout.getVisibility()==View.VISIBLE){
                                    reset_all_custom.setVisibility(View.VISIBLE);
                                }
                                desclaimerLayout.setVisibility(View.VISIBLE);
                            } else {
                                // If the first option is not a checked Whole, the detail layout is
                                // hidden but reset stays visible.
                                item_detail_layout.setVisibility(View.GONE);
                                reset_all_custom.setVisibility(View.VISIBLE);
                            }
                        }

                    }

                } else {

                    int groupPosition = myPref.getIntValue("groupPosition");
                    int childPosition = myPref.getIntValue("childPosition");

                    HashMap<Integer, boolean[]> childCheckStates = subModifierMenuExpandableListAdapter.getChildCheckStates();
                    if (childCheckStates.containsKey(groupPosition)) {
                        boolean[] getChecked = childCheckStates.get(groupPosition);
                        OptionGroup optionGroup = optionList1.get(groupPosition);

                        String maxSelects = optionGroup.getMaxSelects();
                        if (optionGroup.isMandatory() || !(TextUtils.isEmpty(maxSelects) || maxSelects.equalsIgnoreCase("null") || Utils.parseInt(maxSelects) != 1)) {
                            if (getChecked != null) {
                                for (int i = 0; i < getChecked.length; i++) {
                                    getChecked[i] = false;
                                }
                            }
                            childCheckStates.put(groupPosition, getChecked);
                            subModifierMenuExpandableListAdapter.setChildCheckStates(childCheckStates);
                            resetArrayList(optionList1, groupPosition, childPosition, false);

                            subModifierMenuExpandableListAdapter.setInitialLoad(false);
                            buttonVisibilitySetting(buttonVisibilityFunction(),"20");
                        } else {
                            if (getChecked != null) {
                                getChecked[childPosition] = false;

                                childCheckStates.put(groupPosition, getChecked);
                                subModifierMenuExpandableListAdapter.setChildCheckStates(childCheckStates);
                                resetArrayList(optionList1, groupPosition, childPosition, true);

                                buttonVisibilitySetting(buttonVisibilityFunction(),"19");
                            }
                        }
                    }

                    subModifierMenuExpandableListAdapter.notifyDataSetChanged();
                }


            } else if (type == 2) {
                if (data != null) {

                    int gropuPosition = data.getIntExtra("OptionsGroupPosition", 0);
                    int childGropuPosition = data.getIntExtra("OptionsGroupChildPosition", 0);
                    boolean anyItemSelected = data.getBooleanExtra("AnyItemSelected", false);
                    String flow = data.getStringExtra("flow");
                    if (anyItemSelected == true) {
                        // Type 2 expects optionList to have at least two groups, each with a first
                        // option that carries a modifier group; size1 and size2 count those
                        // modifier options.
                        int size1 = optionList.get(0).getOptions().get(0).getModifiers().get(0).getOptions().size();
                        int size2 = optionList.get(1).getOptions().get(0).getModifiers().get(0).getOptions().size();
                        boolean optionList0 = false;

                        for (int i = 0; i < size1; i++) {
                            if (optionList.get(0).getOptions().get(0).getModifiers().get(0).getOptions().get(i).getChecked().equalsIgnoreCase("true")) {
                                optionList0 = true;
                            }

                        }
                        // From here to the end of this block, optionList1 names this boolean and
                        // hides the field list of the same name.
                        boolean optionList1 = false;
                        if (size2 != 0) {
                            for (int i = 0; i < size2; i++) {
                                if (optionList.get(1).getOptions().get(0).getModifiers().get(0).getOptions().get(i).getChecked().equalsIgnoreCase("true")) {

                                    optionList1 = true;
                                }
                            }
                        }
                        // In the "back" flow, reset is shown only if either modifier group has a
                        // checked entry; in every other flow it is always shown.
                        if (flow.equalsIgnoreCase("back")) {
                            if (!(optionList0 == false && optionList1 == false)) {
                                reset_all_custom.setVisibility(View.VISIBLE);

                                if (optionList != null) {
                                    int count = 0;
                                    // Counts checked modifier options under every checked option.
                                    // The count is not reset between groups, so one checked entry
                                    // in each of two groups adds up to 2.
                                    for (int catPos = 0; catPos < optionList.size(); catPos++) {
                                        if (optionList.get(catPos).getOptions() != null && optionList.get(catPos).getOptions().size() != 0) {
                                            for (int optionPos = 0; optionPos < optionList.get(catPos).getOptions().size(); optionPos++) {
                                                if (optionList.get(catPos).getOptions().get(optionPos).getChecked().equalsIgnoreCase("true") && optionList.get(catPos).getOptions().get(optionPos).getModifiers() != null && optionList.get(catPos).getOptions().get(optionPos).getModifiers().size() != 0) {
                                                    for (int modGrpDataPos = 0; modGrpDataPos < optionList.get(catPos).getOptions().get(optionPos).getModifiers().size(); modGrpDataPos++) {
                                                        if (optionList.get(catPos).getOptions().get(optionPos).getModifiers().get(modGrpDataPos).getOptions() != null ) {
                                                            for (int modDataPos = 0; modDataPos < optionList.get(catPos).getOptions().get(optionPos).getModifiers().get(modGrpDataPos).getOptions().size(); modDataPos++) {
                                                                if (optionList.get(catPos).getOptions().get(optionPos).getModifiers().get(modGrpDataPos).getOptions().get(modDataPos).getChecked().equalsIgnoreCase("true")) {
                                                                    count += 1;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // The add-to-order button is enabled as soon as the
                                        // running count reaches 2, and the scan stops at that
                                        // point.
                                        if (count >= 2) {
                                            enableAddtoOrderButton();
                                            break;
                                        }
                                    }
                                }

                            } else {
                                reset_all_custom.setVisibility(View.GONE);
                            }
                        } else {
                            reset_all_custom.setVisibility(View.VISIBLE);
                        }
                        subModifierMenuExpandableListAdapter.updateChildCheckBoxView(gropuPosition, childGropuPosition, false);
                        if (optionList != null && autoContinueDatas != null ) {

                            if (autoContinueDatas != null && autoContinueDatas.contains(optionList.get(gropuPosition).getId())) {
                                // Auto-continue here needs the returned group position to be
                                // listed both in autoContinueDatas for optionList and in
                                // autoContinueDatas2 for optionList2 at the same index.
                                if (optionList2 != null && autoContinueDatas2 != null && autoContinueDatas2.contains(optionList2.get(gropuPosition).getId())) {
                                    addItemButton.callOnClick();
                                }
                            } else {
                                boolean checkValue = false;
                                for (int j = 0; j < optionList.size(); j++) {
                                    int optionSize = optionList.get(j).getOptions().size();

                                    for (int k = 0; k < optionSize; k++) {
                                        String isChecked = optionList.get(j).getOptions().get(k).getChecked();
                                        // an unchecked last option of a group clears the flag again
                                        if (isChecked.equalsIgnoreCase("true")) {
                                            checkValue = true;
                                        } else if ((optionSize - 1) == k) {
                                            checkValue = false;
                                        }
                                    }

                                }
                                if (checkValue && flow.equalsIgnoreCase("normal")) {
                                    addItemButton.callOnClick();
                                }
                            }
                            // the second list is only checked when the first one is unavailable
                            return;
                        }
                        // Reached only when optionList or autoContinueDatas is null, because the
                        // branch above always returns.
                        if(optionList2 != null && autoContinueDatas2 != null){

                            if (optionList2 != null && autoContinueDatas2 != null && autoContinueDatas2.contains(optionList2.get(gropuPosition).getId())) {
                                addItemButton.callOnClick();
                            }
                            else {


                                boolean checkValue = false;
                                for (int j = 0; j < optionList2.size(); j++) {
                                    int optionSize = optionList2.get(j).getOptions().size();

                                    for (int k = 0; k < optionSize; k++) {
                                        String isChecked = optionList2.get(j).getOptions().get(k).getChecked();
                                        // an unchecked last option of a group clears the flag again
                                        if (isChecked.equalsIgnoreCase("true")) {
                                            checkValue = true;
                                        } else if ((optionSize - 1) == k) {
                                            checkValue = false;
                                        }
                                    }

                                }
                                if (checkValue && flow.equalsIgnoreCase("normal")) {
                                    addItemButton.callOnClick();
                                }
                            }
                        }
                    }
                } else {

                    int groupPosition = myPref.getIntValue("groupPosition");
                    int childPosition = myPref.getIntValue("childPosition");

                    HashMap<Integer, boolean[]> childCheckStates = subModifierMenuExpandableListAdapter.getChildCheckStates();
                    if (childCheckStates.containsKey(groupPosition)) {
                        boolean[] getChecked = childCheckStates.get(groupPosition);
                        // Type 2 clears its positions in optionList but reads the check states
                        // from the expandable adapter.
                        OptionGroup optionGroup = optionList.get(groupPosition);

                        String maxSelects = optionGroup.getMaxSelects();
                        if (optionGroup.isMandatory() || !(TextUtils.isEmpty(maxSelects) || maxSelects.equalsIgnoreCase("null") || Utils.parseInt(maxSelects) != 1)) {
                            if (getChecked != null) {
                                for (int i = 0; i < getChecked.length; i++) {
                                    getChecked[i] = false;
                                }
                            }
                            childCheckStates.put(groupPosition, getChecked);
                            subModifierMenuExpandableListAdapter.setChildCheckStates(childCheckStates);
                            resetArrayList(optionList, groupPosition, childPosition, false);
                            subModifierMenuExpandableListAdapter.setInitialLoad(false);
                            buttonVisibilitySetting(buttonVisibilityFunction(),"22");
                        } else
                        {
                            if (getChecked != null) {
                                getChecked[childPosition] = false;
                                childCheckStates.put(groupPosition, getChecked);
                                subModifierMenuExpandableListAdapter.setChildCheckStates(childCheckStates);
                                resetArrayList(optionList, groupPosition, childPosition, true);
                                buttonVisibilitySetting(buttonVisibilityFunction(),"21");
                            }
                        }
                    }

                    subModifierMenuExpandableListAdapter.notifyDataSetChanged();

                }

            } else if (type == 4) {
                if (data != null) {

                    int gropuPosition = data.getIntExtra("OptionsGroupPosition", 0);
                    int childGropuPosition = data.getIntExtra("OptionsGroupChildPosition", 0);
                    boolean anyItemSelected = data.getBooleanExtra("AnyItemSelected", false);
                    String flow = data.getStringExtra("flow");
                    if (anyItemSelected == true) {
                        subModifierMenuAdapter1.updateChildCheckBoxView(gropuPosition, childGropuPosition, false);

                        if (optionList2 != null && autoContinueDatas2 != null) {
                            if (autoContinueDatas2 != null && autoContinueDatas2.contains(optionList2.get(gropuPosition).getId())) {
                                addItemButton.callOnClick();
                            } else {
                                boolean checkValue = false;
                                for (int j = 0; j < optionList2.size(); j++) {
                                    // Every group named "Select Left Half Pizza" or "Select Right
                                    // Half Pizza" (whitespace and case ignored) clicks the add
                                    // button in the "normal" flow, once per matching group, before
                                    // the check-state scan.
                                    if((optionList2.get(j).getDescription().replaceAll("\\s","").equalsIgnoreCase("SelectLeftHalfPizza") ||optionList2.get(j).getDescription().replaceAll("\\s","").equalsIgnoreCase("SelectRightHalfPizza"))&& flow.equalsIgnoreCase("normal") ){
                                        addItemButton.callOnClick();
                                    }
                                    int optionSize = optionList2.get(j).getOptions().size();

                                    for (int k = 0; k < optionSize; k++) {
                                        String isChecked = optionList2.get(j).getOptions().get(k).getChecked();
                                        // an unchecked last option of a group clears the flag again
                                        if (isChecked.equalsIgnoreCase("true")) {
                                            checkValue = true;
                                        } else if ((optionSize - 1) == k) {
                                            checkValue = false;
                                        }
                                    }

                                }

                                // This can click the add button again after the half-pizza clicks
                                // above.
                                if (checkValue && flow.equalsIgnoreCase("normal")) {
                                    addItemButton.callOnClick();
                                }
                            }
                        }
                    }

                } else {


                    int groupPosition = myPref.getIntValue("groupPosition");
                    int childPosition = myPref.getIntValue("childPosition");

                    HashMap<Integer, boolean[]> childCheckStates = subModifierMenuAdapter1.getChildCheckStates();
                    if (childCheckStates.containsKey(groupPosition)) {
                        boolean[] getChecked = childCheckStates.get(groupPosition);
                        // Type 4 uses optionList2 and subModifierMenuAdapter1 throughout, unlike
                        // the other types.
                        OptionGroup optionGroup = optionList2.get(groupPosition);
                        String maxSelects = optionGroup.getMaxSelects();
                        if (optionGroup.isMandatory() || !(TextUtils.isEmpty(maxSelects) || maxSelects.equalsIgnoreCase("null") || Utils.parseInt(maxSelects) != 1)) {
                            if (getChecked != null) {
                                for (int i = 0; i < getChecked.length; i++) {
                                    getChecked[i] = false;
                                }
                            }

                            childCheckStates.put(groupPosition, getChecked);
                            subModifierMenuAdapter1.setChildCheckStates(childCheckStates);
                            resetArrayList(optionList2, groupPosition, childPosition, false);

                            subModifierMenuAdapter1.setInitialLoad(false);
                            buttonVisibilitySetting(buttonVisibilityFunction(),"24");

                        } else {
                            if (getChecked != null) {
                                getChecked[childPosition] = false;
                                childCheckStates.put(groupPosition, getChecked);
                                subModifierMenuAdapter1.setChildCheckStates(childCheckStates);
                                resetArrayList(optionList2, groupPosition, childPosition, true);

                                buttonVisibilitySetting(buttonVisibilityFunction(),"23");
                            }
                        }
                    }

                    subModifierMenuAdapter1.notifyDataSetChanged();

                }
            }
        }

    }

    }
