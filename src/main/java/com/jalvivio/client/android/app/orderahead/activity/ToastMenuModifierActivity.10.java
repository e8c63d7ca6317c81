package com.jalvivio.client.android.app.orderahead.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.ToastMenuModifierAdapter;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.Modifiers;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.custominterface.SingleButtoDialogListener;
import com.jalvivio.client.android.app.orderahead.custommanagers.ModifierMessenger;
import com.jalvivio.client.android.app.orderahead.helper.DefaultItemManager;
import com.jalvivio.client.android.app.orderahead.helper.EditFlowListener;
import com.jalvivio.client.android.app.orderahead.helper.LargeDataHandler;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.ToppingGrouper;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.helper.VisibilityChangeListener;

import keys.ModifierKeys;

import constants.OptionConstants;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import values.SelectionValues;

import logging.LogMessages;

import basket.BasketKeys;

/**
 * Screen for choosing item modifiers. Option groups are shown in a two-column grid, and the header
 * above the grid shows the selection limits of the first group.
 */
public class ToastMenuModifierActivity extends FragmentActivity implements View.OnClickListener, NetworkListener, EditFlowListener, CustomIntentLoader {

    RecyclerView itemQuantityRecyclerView2;
    PreferencesManager myPref;
    TextView sizeheader, crustheadertype, sizeheadertype;
    LinearLayout size_layout;
    private ArrayList<OptionGroup> optionList, optionList1;
    ModifierMessenger modifierMessenger;
    private boolean isEditItem;
    private boolean isEditItemForOLO = false;
    ArrayList<OptionGroup> optionGroupsEdit = new ArrayList<>();
    ToastMenuModifierAdapter homeModifierAdapter2;
    boolean isCaloriesEnabled, isItemNameEnabled,isSpecialInsEnabled;
    private List<OptionGroup> updatedOptionList, updatedOptionList1;
    int width, height;
    LinearLayout linearLayoutdisclaimer1;
    String disclaimerDes;
    TextView disclaimerDescText1, disclaimerDescText2;
    private boolean isModifiersAvailable = false;
    AlertDialog alertDialog = null;

    /**
     * Marks option keypos as the only checked option in group groupPos. It then reloads the
     * groups, redraws the header and adapter, and recomputes whether the continue button is
     * visible.
     */
    public void loadModifierFromManager1(HashMap<Integer, boolean[]> selectionData, int keypos,
                                         int groupPos) {
        // Values are boolean arrays, so this prints each array's identity rather than its
        // contents.
        for (Map.Entry<Integer, boolean[]> entry : selectionData.entrySet()) {
            System.out.println(entry.getKey() + "/" + entry.getValue());
        }
        // The checked flags are rewritten in place, so exactly one option of the group ends up
        // "true" and every other option "false".
        if (optionList.size() >= groupPos) {
            for (int i = 0; i < optionList.get(groupPos).getOptions().size(); i++) {
                if (i == keypos) {
                    optionList.get(groupPos).getOptions().get(keypos).setChecked("true");
                } else {
                    optionList.get(groupPos).getOptions().get(i).setChecked("false");
                }
            }
        }
        // Everything below runs inside one catch-all, so a parse error or an empty group list
        // leaves the screen as far as it got and only logs.
        try {
            Type collectionType = new TypeToken<Modifiers>() {
            }.getType();
            Modifiers mod = new Gson().fromJson(getSelectedItem(), collectionType);
            mod = ToppingGrouper.getUpdatedToppingModifier(mod);
            if (mod != null) {
                optionList1.clear();
                if (mod.getOptionGroup() != null) {
                    modifierMessenger = ModifierMessenger.getInstance();
                }
                int dataId = modifierMessenger.getOptionCount();
                // The displayed groups come from the shared large-data store under the messenger's
                // id, not from the parsed JSON. The parsed groups only feed updatedOptionList1 and
                // the default-item and auto-continue handling.
                List<OptionGroup> tempList = (List<OptionGroup>) LargeDataHandler.get().getLargeData(dataId);
                optionList1.addAll(tempList);
                updatedOptionList1.clear();
                if (mod.getOptionGroup() != null) {
                    updatedOptionList1.addAll(mod.getOptionGroup());
                    DefaultItemManager.saveDefaultItemsInManager(mod.getOptionGroup());
                    checkAutoContinueDatas(mod.getOptionGroup());
                }
            }
            disclaimerLayout(optionList1);
            ArrayList<Option> optionArrayList = new ArrayList<>();
            // Only the first group's options go to the grid and the header. An empty optionList1
            // throws here and ends in the catch below.
            optionArrayList.addAll(optionList1.get(0).getOptions());
            int minSize = 0, maxSize = 0;
            // Limits arrive as strings. Empty or the literal "null" counts as 0, and any other
            // non-numeric text throws NumberFormatException.
            if (!TextUtils.isEmpty(optionList1.get(0).getMinSelects()) && !optionList1.get(0).getMinSelects().equalsIgnoreCase("null")) {
                minSize = Integer.valueOf(optionList1.get(0).getMinSelects());
            }
            if (!TextUtils.isEmpty(optionList1.get(0).getMaxSelects()) && !optionList1.get(0).getMaxSelects().equalsIgnoreCase("null")) {
                maxSize = Integer.valueOf(optionList1.get(0).getMaxSelects());
            }
            sizeheader.setText(Utils.deAccent(optionList1.get(0).getDescription()));
            // With both limits set, the text goes to crustheadertype, otherwise to sizeheadertype.
            // For example, min 2 and max 2 gives "Choose only 2", and min 1 and max 3 gives
            // "Choose up to 3", or "Optional - Choose up to 3" when not mandatory.
            if (minSize > 0 && maxSize > 0) {
                if (minSize == maxSize) {
                    String str = "Choose only " + minSize;
                    Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, crustheadertype);
                    crustheadertype.setText(str);
                } else {
                    if (optionList.get(0).isMandatory()) {
                        String str = "Choose up to " + maxSize;
                        crustheadertype.setText(str);
                    } else {
                        String str = "Choose up to " + maxSize;
                        str = "Optional - " + str;
                        crustheadertype.setText(str);
                    }

                }
            } else if (minSize > 0) {
                String str = "Choose only " + minSize;
                sizeheadertype.setText(str);
            } else if (maxSize > 0) {
                if (optionList1.get(0).isMandatory()) {
                    String str = "Choose up to " + maxSize;
                    sizeheadertype.setText(str);
                } else {
                    String str = "Choose up to " + maxSize;
                    str = "Optional - " + str;
                    sizeheadertype.setText(str);
                }
            } else {
                if (optionList1.get(0).isMandatory()) {
                    sizeheadertype.setText("Choose only " + "1");
                } else {
                    sizeheadertype.setText("Optional");
                }
            }


            // Without the "flow" extra, groups come from the store loaded above. With it, groups
            // come from the "optionGroupEdit" id passed in the intent, and that list replaces
            // optionList1.
            boolean isFlow = getIntent().getBooleanExtra("flow", false);
            Log.d("Jalvivio", "functionality: flow 3" + isFlow);
            ArrayList<OptionGroup> filteredOptionGroups = null;
            if (!isFlow) {
                // Filtering only happens with more than one group. A single group is passed
                // through even if its description contains "Customize".
                if (optionList1.size() > 1) {
                    OptionGroup optionGroupObj = new OptionGroup();
                    filteredOptionGroups = new ArrayList<>();
                    for (int i = 0; i < optionList1.size(); i++) {
                        // A group with a null description throws here.
                        if (!optionList1.get(i).getDescription().contains("Customize")) {
                            optionGroupObj = optionList1.get(i);
                            filteredOptionGroups.add(optionGroupObj);

                        }
                    }

                    if (optionGroupObj == null) {
                        Log.e("Jalvivio", "No option groups available to display");
                        return;
                    }


                }
            } else {
                int dataId1 = getIntent().getIntExtra("optionGroupEdit", -1);
                optionGroupsEdit = (ArrayList<OptionGroup>) LargeDataHandler.get().getLargeData(dataId1);
                optionList1 = optionGroupsEdit;
                if (optionGroupsEdit.size() > 1) {
                    filteredOptionGroups = new ArrayList<>();
                    for (int i = 0; i < optionList1.size(); i++) {
                        if (!optionList1.get(i).getDescription().contains("Customize"))
                            filteredOptionGroups.add(optionList1.get(i));
                    }
                }
            }
            // Passing 0, -1 and -1 means no parent group or key. The nested overload passes the
            // real parentGroup and parentKey.
            homeModifierAdapter2 = new ToastMenuModifierAdapter(ToastMenuModifierActivity.this, optionArrayList, filteredOptionGroups != null ? filteredOptionGroups : optionList1, ToastMenuModifierActivity.this, isCaloriesEnabled, isItemNameEnabled,isSpecialInsEnabled, width, height, "two", new VisibilityChangeListener() {
                @Override
                public void onButtonChangeListener(boolean isButtonVisible) {
                    checkIfModifiersAvailable(optionList1);
                }
            }, isEditItemForOLO, itemQuantityRecyclerView2, 0, -1, -1, this);
            size_layout.setVisibility(View.VISIBLE);
            itemQuantityRecyclerView2.setVisibility(View.VISIBLE);
            itemQuantityRecyclerView2.setLayoutManager(new GridLayoutManager(this, 2));
            itemQuantityRecyclerView2.setAdapter(homeModifierAdapter2);
            // Must run before isFromEdit below, which reads the isModifiersAvailable flag this
            // sets.
            checkIfModifiersAvailable(optionList1);

            // A copy of updatedOptionList is used when it exists, otherwise the groups just shown.
            if (updatedOptionList != null) {
                getSelectedString(new ArrayList<OptionGroup>(updatedOptionList), keypos, selectionData, groupPos);
            } else {
                getSelectedString(optionList1, keypos, selectionData, groupPos);
            }
            // The button shows when the adapter asks for it. It also shows when editing for OLO
            // while defaults are selected and modifiers are available.
            boolean isFromEdit = homeModifierAdapter2.buttonVisibilityFunction() || (isEditItemForOLO && homeModifierAdapter2.containDefalutSelection() && isModifiersAvailable);
            buttonVisibilitySetting(isFromEdit);
        } catch (Exception e) {
            Log.e("ProgressAsyncTask", "" + e.toString());
            e.printStackTrace();

        }
    }

    /**
     * Variant for a choice made inside a nested option. Besides checking keypos, it clears the
     * nested modifier selections of every option in the group. After reloading, it re-marks
     * parentKey as the only checked option of parentGroup.
     */
    public void loadModifierFromManager1(HashMap<Integer, boolean[]> selectionData, int keypos,
                                         int groupPos, int parentKey, int parentGroup) {
        String TAG = ModifierKeys.logTag();
        for (Map.Entry<Integer, boolean[]> entry : selectionData.entrySet()) {
            System.out.println(entry.getKey() + BasketKeys.entrySeparator() + entry.getValue());
        }
        // This loop runs before the try, so an out-of-range groupPos or keypos throws to the
        // caller instead of being logged.
        for (int i = 0; i < optionList.get(groupPos).getOptions().size(); i++) {
            String from = SelectionValues.checkedValue();
            String to = OptionConstants.uncheckedValue();
            if (i == keypos) {
                optionList.get(groupPos).getOptions().get(keypos).setChecked(from);
            } else {
                optionList.get(groupPos).getOptions().get(i).setChecked(to);
            }
            // clear every nested modifier selection of this option
            if (optionList.get(groupPos).getOptions().get(i).getModifiers() != null) {
                int size = optionList.get(groupPos).getOptions().get(i).getModifiers().size();
                for (int i1 = 0; i1 < size; i1++) {
                    int size1 = optionList.get(groupPos).getOptions().get(i).getModifiers().get(i1).getOptions().size();
                    for (int i2 = 0; i2 < size1; i2++) {
                        optionList.get(groupPos).getOptions().get(i).getModifiers().get(i1).getOptions().get(i2).setChecked(to);
                    }
                }

            }
        }
        try {
            Type collectionType = new TypeToken<Modifiers>() {
            }.getType();
            Modifiers mod = new Gson().fromJson(getSelectedItem(), collectionType);
            mod = ToppingGrouper.getUpdatedToppingModifier(mod);
            if (mod != null) {
                optionList1.clear();
                if (mod.getOptionGroup() != null) {
                    modifierMessenger = ModifierMessenger.getInstance();
                }
                int dataId = modifierMessenger.getOptionCount();
                List<OptionGroup> tempList = (List<OptionGroup>) LargeDataHandler.get().getLargeData(dataId);
                optionList1.addAll(tempList);
                // The freshly loaded list has its own checked flags, so the parent choice is
                // applied again here. Otherwise the parent selection would not show.
                for (int i3 = 0; i3 < optionList1.get(parentGroup).getOptions().size(); i3++) {
                    String from = SelectionValues.checkedValue();
                    String to = OptionConstants.uncheckedValue();
                    if (i3 == parentKey) {
                        optionList1.get(parentGroup).getOptions().get(parentKey).setChecked(from);
                    } else {
                        optionList1.get(parentGroup).getOptions().get(i3).setChecked(to);
                    }
                }
                updatedOptionList1.clear();
                if (mod.getOptionGroup() != null) {
                    updatedOptionList1.addAll(mod.getOptionGroup());
                    DefaultItemManager.saveDefaultItemsInManager(mod.getOptionGroup());
                    checkAutoContinueDatas(mod.getOptionGroup());
                }
            }
            disclaimerLayout(optionList1);
            ArrayList<Option> optionArrayList = new ArrayList<>();
            optionArrayList.addAll(optionList1.get(0).getOptions());
            int minSize = 0, maxSize = 0;
            // Empty text or this marker means no limit and leaves the value at 0.
            String missingMarker = SelectionValues.missingMarker();
            if (!TextUtils.isEmpty(optionList1.get(0).getMinSelects()) && !optionList1.get(0).getMinSelects().equalsIgnoreCase(missingMarker)) {
                minSize = Integer.valueOf(optionList1.get(0).getMinSelects());
            }
            if (!TextUtils.isEmpty(optionList1.get(0).getMaxSelects()) && !optionList1.get(0).getMaxSelects().equalsIgnoreCase(missingMarker)) {
                maxSize = Integer.valueOf(optionList1.get(0).getMaxSelects());
            }
            String minPrefix = ModifierKeys.minCountPrefix();
            String maxPrefix = OptionConstants.maxCountPrefix();
            sizeheader.setText(Utils.deAccent(optionList1.get(0).getDescription()));
            String nonMandatoryPrefix = ModifierKeys.nonMandatoryPrefix();
            // Same header rules as the first overload, with the texts taken from the key and
            // constant classes.
            if (minSize > 0 && maxSize > 0) {
                if (minSize == maxSize) {
                    String str = minPrefix + minSize;
                    crustheadertype.setText(str);
                } else {
                    if (optionList.get(0).isMandatory()) {
                        String str = maxPrefix + maxSize;
                        crustheadertype.setText(str);
                    } else {
                        String str = maxPrefix + maxSize;
                        str = nonMandatoryPrefix + str;
                        crustheadertype.setText(str);
                    }

                }
            } else if (minSize > 0) {
                String str = minPrefix + minSize;
                sizeheadertype.setText(str);
            } else if (maxSize > 0) {
                if (optionList1.get(0).isMandatory()) {
                    String str = maxPrefix + maxSize;
                    sizeheadertype.setText(str);
                } else {
                    String str = maxPrefix + maxSize;
                    str = nonMandatoryPrefix + str;
                    sizeheadertype.setText(str);
                }
            } else {
                if (optionList1.get(0).isMandatory()) {
                    sizeheadertype.setText(minPrefix + OptionConstants.defaultCount());
                } else {
                    sizeheadertype.setText(ModifierKeys.noLimitLabel());
                }
            }
            myPref.getBooleanValue(OptionConstants.preferenceKey()).booleanValue();
            boolean isFlow = getIntent().getBooleanExtra(ModifierKeys.flowExtraKey(), false);
            Log.d(TAG, ModifierKeys.flowLogPrefix() + isFlow);

            ArrayList<OptionGroup> filteredOptionGroups = null;
            OptionGroup optionGroupObj = new OptionGroup();
            if (!isFlow) {
                if (optionList1.size() > 1) {
                    filteredOptionGroups = new ArrayList<>();
                    for (int i = 0; i < optionList1.size(); i++) {
                        String excludedMarker = ModifierKeys.excludedGroupMarker();
                        if (!optionList1.get(i).getDescription().contains(excludedMarker)) {
                            optionGroupObj = optionList1.get(i);
                            filteredOptionGroups.add(optionGroupObj);

                        }
                    }
                    if (optionGroupObj == null) {
                        Log.e(TAG, LogMessages.noGroupsMessage());
                        return;
                    }
                }
            } else {
                int dataId1 = getIntent().getIntExtra(SelectionValues.editGroupExtraKey(), -1);
                optionGroupsEdit = (ArrayList<OptionGroup>) LargeDataHandler.get().getLargeData(dataId1);
                optionList1 = optionGroupsEdit;
                if (optionGroupsEdit.size() > 1) {
                    filteredOptionGroups = new ArrayList<>();
                    for (int i = 0; i < optionList1.size(); i++) {
                        String excludedMarker = ModifierKeys.excludedGroupMarker();

                        if (!optionList1.get(i).getDescription().contains(excludedMarker))
                            filteredOptionGroups.add(optionList1.get(i));
                    }
                }
            }
            homeModifierAdapter2 = new ToastMenuModifierAdapter(ToastMenuModifierActivity.this, optionArrayList, filteredOptionGroups != null ? filteredOptionGroups : optionList1, ToastMenuModifierActivity.this, isCaloriesEnabled, isItemNameEnabled, isSpecialInsEnabled, width, height, ModifierKeys.adapterMode(), new VisibilityChangeListener() {
                @Override
                public void onButtonChangeListener(boolean isButtonVisible) {
                    checkIfModifiersAvailable(optionList);
                }
            }, isEditItemForOLO, itemQuantityRecyclerView2, 0, parentGroup, parentKey, this);
            size_layout.setVisibility(View.VISIBLE);
            itemQuantityRecyclerView2.setVisibility(View.VISIBLE);
            itemQuantityRecyclerView2.setLayoutManager(new GridLayoutManager(this, 2));
            itemQuantityRecyclerView2.setAdapter(homeModifierAdapter2);
            checkIfModifiersAvailable(optionList);
            if (updatedOptionList != null) {
                getSelectedString(new ArrayList<OptionGroup>(updatedOptionList), keypos, selectionData, groupPos);
            } else {
                getSelectedString(optionList1, keypos, selectionData, groupPos);
            }
            // Unlike the first overload, any OLO edit or default selection alone makes the button
            // visible.
            boolean isFromEdit = homeModifierAdapter2.buttonVisibilityFunction() || isEditItemForOLO || homeModifierAdapter2.containDefalutSelection();
            buttonVisibilitySetting(isFromEdit);
        } catch (Exception e) {
            String e1 = "" + e.toString();
            Log.e(BasketKeys.errorTag(), e1);
            e.printStackTrace();
        }
    }

    /**
     * Sets isModifiersAvailable. A null or empty list gives false. For a single group, the result
     * is true when that group has no options, or when a checked option has no nested modifiers or
     * has a nested group whose description contains the marker. For several groups, the result is
     * true when any group with options has the marker in its description.
     */
    private void checkIfModifiersAvailable(ArrayList<OptionGroup> optionList1) {
        isModifiersAvailable = false;
        if (optionList1 != null && !optionList1.isEmpty()) {
            String customizeStr = BasketKeys.modifierGroupMarker();
            // The list is non-empty here, so this branch means exactly one group.
            if (optionList1.size() <= 1) {
                OptionGroup group = optionList1.get(0);
                if (group.getOptions() != null && !group.getOptions().isEmpty()) {
                    for (Option option : group.getOptions()) {
                        // Comparing from the constant side makes a null checked value count as
                        // unchecked.
                        if (BasketKeys.selectedValue().equalsIgnoreCase(option.getChecked())) {
                            if (option.getModifiers() == null || option.getModifiers().isEmpty()) {
                                isModifiersAvailable = true;
                                return;
                            } else {
                                for (OptionGroup modifiers : option.getModifiers()) {
                                    // A nested group with a null description throws here.
                                    if (modifiers.getDescription().contains(customizeStr)) {
                                        isModifiersAvailable = true;
                                        return;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    isModifiersAvailable = true;
                }

            } else {
                for (OptionGroup optionGroup : optionList1) {
                    if (optionGroup.getOptions() != null && !optionGroup.getOptions().isEmpty() && optionGroup.getDescription().contains(customizeStr)) {
                        isModifiersAvailable = true;
                        return;
                    }
                }
            }
        }
    }

    /**
     * Always shows the disclaimer block with disclaimerDes and the service-fee text. The group
     * list passed in does not change the output.
     */
    private void disclaimerLayout(ArrayList<OptionGroup> optionList) {
        linearLayoutdisclaimer1.setVisibility(View.VISIBLE);
        disclaimerDescText1.setText(disclaimerDes);
        disclaimerDescText2.setText(getResources().getString(R.string.additional_service_fees_disclaimer));
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first. The preference write and finish() below happen
        // after it.
        super.onBackPressed();

        if (this.optionList != null) {
            // Stores flow=true whenever option groups were loaded. commit() writes synchronously,
            // and its result is ignored.
            SharedPreferences preferences = getSharedPreferences("MySharedPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("flow", true);
            editor.commit();
        }
        // Edit screens are finished explicitly after the default back handling.
        if (isEditItem) {
            finish();
        }
    }

    /**
     * Shows a non-cancelable dialog that only the confirm button closes. The title is set but
     * hidden, and the listener may be null.
     */
    public void showSingleButtonAlertDialog(Object MODULE, String object, String title, String msg, String btnMsg, SingleButtoDialogListener listener) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.custom_single_alertpop, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(ToastMenuModifierActivity.this, R.style.dialogFragmentStyle);
        TextView oopsText = view.findViewById(R.id.oops_text);
        oopsText.setText(title);
        oopsText.setVisibility(View.GONE);
        Utils.convertTextViewFont(this, Utils.PRIMARY_FONT_TYPE, oopsText);

        TextView explanationText = view.findViewById(R.id.explanation_text);
        explanationText.setText(msg);
        Utils.convertTextViewFont(this, Utils.SECONDARY_FONT_TYPE, explanationText);

        TextView confirmbtn = view.findViewById(R.id.confirm_btn);
        // The lambda reads the alertDialog field when clicked. That field is assigned below,
        // before show().
        confirmbtn.setOnClickListener(v -> {
            alertDialog.dismiss();
            if (listener != null) {
                listener.onConfirmCliced(MODULE, object);
            }
        });
        builder.setView(view);
        alertDialog = builder.create();
        // Back presses and outside taps do not close the dialog.
        alertDialog.setCancelable(false);
        if (alertDialog.getWindow() != null) {
            WindowManager.LayoutParams wlp = alertDialog.getWindow().getAttributes();
            wlp.alpha = 0.9f;
        }
        alertDialog.show();
    }
}
