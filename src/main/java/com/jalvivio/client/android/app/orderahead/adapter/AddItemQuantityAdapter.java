/*
 * Drives an expandable list in which each group is an option group of a menu item and each child
 * row is one option with a check box or radio-style selector. Selection lives in childCheckStates,
 * a map from group index to a boolean array with one slot per option. getChildView paints rows
 * from that map, taps change it through updateCheckBoxUI and updateChildCheckBoxView, and both
 * overloads of the latter then recompute whether the button may be enabled and tell the
 * VisibilityChangeListener. Options with nested modifiers hand off to SubCategoryActivity or
 * ShowSelectedItemsDialog through the ModifierMessenger singleton, after the current selection has
 * been written back into the options' checked strings. In edit mode the checked strings already on
 * the options seed the selection until the first toggle.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.activity.AddItemQuantityActivity;
import com.jalvivio.client.android.app.orderahead.activity.SubCategoryActivity;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.custominterface.SingleButtoDialogListener;
import com.jalvivio.client.android.app.orderahead.custommanagers.EditFlowManager;
import com.jalvivio.client.android.app.orderahead.custommanagers.ModifierMessenger;
import com.jalvivio.client.android.app.orderahead.dialogfragment.ShowSelectedItemsDialog;
import com.jalvivio.client.android.app.orderahead.helper.LargeDataHandler;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.helper.VisibilityChangeListener;
import com.jalvivio.client.android.app.util.AppUtil;

import keys.AppStringKeys;

import text.TextTable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import labels.LabelTable;

import format.FormatTable;

import basket.BasketKeys;

/**
 * Group positions are indexes into optionList, and child positions are indexes into that group's
 * getOptions(). The arrays in childCheckStates use the same indexes, so each array's length must
 * match its group's option count.
 */
public class AddItemQuantityAdapter extends BaseExpandableListAdapter {

    private static final String TAG = "jalvivio";
    private static final String PREFIX_COST = "$";
    /**
     * Compared, ignoring case, against the editLabel passed to editSelectedItems. This value
     * routes to the SubCategoryActivity intent; any other value, such as bottomEdit, routes to
     * ShowSelectedItemsDialog.
     */
    public String directEdit = LabelTable.getDirectEditLabel();
    public String bottomEdit = TextTable.getBottomEditLabel();
    List<String> oditemsList = new ArrayList<>();
    int upOrDownIconWidth, upOrDownIconHeight;
    private ArrayList<OptionGroup> optionList;
    private Context context;
    private int width, height, slideMenuWidth, slideMenuHeight, incrementButtonTopSpace,
            decrementButtonRightSpace, contentLayoutLeftRightSpace, contentLayoutTopSpace, checkBoxWidth, checkBoxHeight;
    /**
     * Keyed by group index; each value holds one flag per option in list order. Arrays are changed
     * in place, so the map returned by getChildCheckStates shares the live arrays.
     */
    private HashMap<Integer, boolean[]> childCheckStates;
    /**
     * Holds the last result of buttonVisibilityFunction. Click handlers reset it to true before a
     * toggle. It is also what that function returns when optionList is null or empty.
     */
    private boolean stopVisibilityCheck = true;
    private boolean isEditItemOLO = false;
    /**
     * Used to store the tapped option's name and the list of chosen nested modifier names for the
     * edit dialog.
     */
    private PreferencesManager preferencesManager;
    /**
     * isInitialLoad is only set true in edit mode. While it holds, getChildView forces rows whose
     * checked string matches the edit-checked value to selected; the first toggle clears it.
     * isNeedToShowClearAlertDialog is only reached through its accessors.
     */
    private boolean isItemNameEnabled, isCaloriesEnabled, isSpecialInsEnabled, isInitialLoad,isNeedToShowClearAlertDialog = false;
    /**
     * Receives the result of buttonVisibilityFunction after each update through
     * updateChildCheckBoxView; when it is null, no check runs.
     */
    private VisibilityChangeListener visibilityChangeListener;
    /**
     * May be null; every call on it is guarded. It shows or hides the loader and receives the edit
     * intent.
     */
    CustomIntentLoader customIntentLoader;

    /**
     * Layout sizes are fixed here as fractions of the width and height passed in, not the view's
     * own size. For 1080 by 1920: contentLayoutLeftRightSpace = (int)(0.037 × 1080) = 39,
     * contentLayoutTopSpace = (int)(0.0149 × 1920) = 28, and checkBoxWidth = checkBoxHeight =
     * (int)(0.0564 × 1080) = 60. The casts truncate, so 60.912 becomes 60.
     */
    public AddItemQuantityAdapter(Context mContext, ArrayList<OptionGroup> optionList,
                                  CustomIntentLoader customIntentLoader,
                                  boolean isCaloriesEnabled, boolean isItemNameEnabled,
                                  boolean isSpecialInsEnabled, int width, int height, VisibilityChangeListener
                                          visibilityChangeListener, boolean isEditItemOLO) {
        upOrDownIconHeight = upOrDownIconWidth = (int) (.0864 * this.width);
        this.context = mContext;
        this.optionList = optionList;
        this.width = width;
        this.height = height;
        slideMenuWidth = (int) (.0864 * width);
        slideMenuHeight = slideMenuWidth;
        incrementButtonTopSpace = (int) (.012 * height);
        decrementButtonRightSpace = (int) (.050 * width);
        contentLayoutLeftRightSpace = (int) (.037 * width);
        contentLayoutTopSpace = (int) (.0149 * height);
        checkBoxWidth = (int) (.0564 * width);
        checkBoxHeight = checkBoxWidth;
        childCheckStates = new HashMap<>();
        this.isCaloriesEnabled = isCaloriesEnabled;
        this.isItemNameEnabled = isItemNameEnabled;
        this.isSpecialInsEnabled = isSpecialInsEnabled;
        preferencesManager = new PreferencesManager(mContext);
        this.visibilityChangeListener = visibilityChangeListener;
        this.isEditItemOLO = isEditItemOLO;
        this.customIntentLoader = customIntentLoader;
        // In edit mode, rows start out seeded from each option's checked string. isInitialLoad
        // stays true until the first toggle clears it in updateCheckBoxUI or
        // updateChildCheckBoxView.
        if (isEditItemOLO)
            isInitialLoad = true;
        // Runs last because it reads the context's resources and isEditItemOLO, both assigned
        // above. It fills childCheckStates for every group before the list asks for any view.
        setDefaultSelection(optionList);
    }

    /**
     * The adapter never reads this flag itself; it is kept for callers through this getter and its
     * setter.
     */
    public boolean isNeedToShowClearAlertDialog() {
        return isNeedToShowClearAlertDialog;
    }

    public void setNeedToShowClearAlertDialog(boolean needToShowClearAlertDialog) {
        isNeedToShowClearAlertDialog = needToShowClearAlertDialog;
    }

    public HashMap<Integer, boolean[]> getChildCheckStates() {
        return childCheckStates;
    }

    /**
     * Replaces the whole map. getChildView indexes each array by child position, so a supplied
     * array must be at least as long as its group's option list.
     */
    public void setChildCheckStates(HashMap<Integer, boolean[]> childCheckStates) {
        this.childCheckStates = childCheckStates;
    }

    /**
     * Decides whether the confirm button may be enabled. It walks the groups in order and stops at
     * the first one whose selection fails checkModifierSelectedOptions. Only min, the mandatory
     * flag and the selected count feed that check. Example: a mandatory group with min 2 and one
     * chosen option gives 1 < 2, so false is returned at once and later groups are not examined.
     * When every group passes, the last stored result, true, is returned.
     */
    public boolean buttonVisibilityFunction() {
        if (optionList != null) {
            OptionGroup vaiGrp;
            for (int i = 0; i < optionList.size(); i++) {
                vaiGrp = optionList.get(i);
                if (vaiGrp != null) {
                    boolean[] existingItem = childCheckStates.get(i);
                    int min = 0, max = 0, selected = 0;

                    // A min that is empty or does not parse as an integer counts as 0, so it never
                    // holds the group back on its own.
                    if (vaiGrp.getMinSelects() != null && !TextUtils.isEmpty(vaiGrp.getMinSelects())) {
                        String minVal = vaiGrp.getMinSelects();
                        if (!TextUtils.isEmpty(minVal)) {
                            try {
                                min = Integer.parseInt(minVal);
                            } catch (Exception e) {
                                min = 0;
                            }
                        }
                    }
                    if (vaiGrp.getMaxSelects() != null && !TextUtils.isEmpty(vaiGrp.getMaxSelects())) {
                        String maxVal = vaiGrp.getMaxSelects();
                        if (!TextUtils.isEmpty(maxVal)) {
                            try {
                                max = Integer.parseInt(maxVal);
                            } catch (Exception e) {
                                max = 0;
                            }
                        }
                    }
                    // A group with no state array, or an empty one, counts as having nothing
                    // selected.
                    if (existingItem != null && existingItem.length != 0) {
                        selected = selectedCount(existingItem);
                    }

                    // The result is stored in the field as well as returned, so a failing group
                    // leaves stopVisibilityCheck false until a click handler resets it.
                    stopVisibilityCheck = checkModifierSelectedOptions(min, max, vaiGrp.isMandatory(), selected);
                    if (!stopVisibilityCheck) {
                        return stopVisibilityCheck;
                    }
                }
            }
        }
        return stopVisibilityCheck;
    }

    /**
     * Counts the true entries; a null array gives 0.
     */
    private int selectedCount(boolean[] selectedItems) {
        int selectedCount = 0;
        if (selectedItems != null) {
            for (boolean value : selectedItems) {
                if (value) {
                    selectedCount++;
                }
            }
        }
        return selectedCount;
    }

    /**
     * Handles a tap on an option row. An option with nested modifiers that is not selected yet
     * (row tag false) opens SubCategoryActivity, with that screen's context put into
     * ModifierMessenger. An already selected option with modifiers is toggled off, and the
     * activity is asked to clear the stored item. An option without modifiers is simply toggled.
     * The row tag is the check state recorded at the end of getChildView, so it reflects the last
     * bind, not a box that a direct tap has already toggled.
     */
    private void updateCheckBoxUI(View view, CheckBox checkBox, int groupPosition,
                                  int childPosition, boolean isMaxSelectionEnable, boolean isTriggerFromPopup) {
        ModifierMessenger.clearInstance();
        ModifierMessenger modifierMessenger = ModifierMessenger.getInstance();
        if (getChild(groupPosition, childPosition).getModifiers() != null && !getChild(groupPosition,
                childPosition).getModifiers().isEmpty()) {
            // A tap on a modifier option ends the edit-mode seeding phase, so later binds read
            // only the state arrays.
            if (isEditItemOLO)
                isInitialLoad = false;
            // Option with nested modifiers that is not selected yet: open the modifier screen
            if (!(boolean) view.getTag()) {
                // Before the modifier screen starts, the quantity, recipient name and special
                // instruction typed into the activity are read and written back through its save
                // methods.
                if (this.context instanceof AddItemQuantityActivity) {
                    AddItemQuantityActivity addItemQuantityActivity =
                            (AddItemQuantityActivity) this.context;
                    int quantityValue = addItemQuantityActivity.getQuantityValue();
                    String recipientName = addItemQuantityActivity.getRecipientNameEditText();
                    String specialInstruction = addItemQuantityActivity.getSpecialInstructionEditText();
                    addItemQuantityActivity.saveQuantity(quantityValue + "");
                    addItemQuantityActivity.saveRecipient(recipientName);
                    addItemQuantityActivity.saveSpecialInstruction(specialInstruction);
                }

                final Intent intent = new Intent(context, SubCategoryActivity.class);
                // The messenger stores what setLargeData returns for the option's modifiers and
                // for the updated group list, not the lists themselves.
                modifierMessenger.setOptionCount(LargeDataHandler.get().setLargeData(getChild(groupPosition,
                        childPosition).getModifiers()));
                modifierMessenger.setGroupPosition(groupPosition);
                modifierMessenger.setChildPosition(childPosition);
                // getUpdatedOptionGroupList rewrites every option's checked string from the state
                // arrays and gives this option the override value, so the list handed over carries
                // the current selection.
                modifierMessenger.setUpdatedOptionGroupNumber(LargeDataHandler.get().setLargeData
                        (getUpdatedOptionGroupList(groupPosition, childPosition)));
                modifierMessenger.setMenuName(getChild(groupPosition, childPosition).getName());
                modifierMessenger.setMultiSelectionEnable(isMaxSelectionEnable);
                modifierMessenger.setSelectedGroupID(getGroup(groupPosition).getId());
                (modifierMessenger).setSelectedChildID(getChild(groupPosition,
                        childPosition).getId());
                // NORMAL_FLOW here and EDIT_FLOW in editSelectedItems tell the two entry points
                // apart in the messenger.
                modifierMessenger.setFlowType(AddItemQuantityActivity.NORMAL_FLOW);

                if (this.context instanceof AddItemQuantityActivity) {
                    AddItemQuantityActivity addItemQuantityActivity = (AddItemQuantityActivity) this.context;
                    // The tapped option's name is stored under the selected-option key. This and
                    // the start below happen only when context is an AddItemQuantityActivity;
                    // otherwise the intent is built but never started.
                    preferencesManager.setStringValue(LabelTable.getSelectedOptionKey(),
                            optionList.get(groupPosition).getOptions().get(childPosition).getName());
                    modifierMessenger.setStore(addItemQuantityActivity.getStore());
                    // Started for a result with request code 1 from the activity, so the result is
                    // delivered to that activity.
                    addItemQuantityActivity.startActivityForResult(intent, 1);
                }
                // The state array is not changed on this path, so the box is set back to
                // unchecked. That keeps the row from showing a selection the adapter has not
                // recorded.
                checkBox.setChecked(false);
            } else {
                // Selected option with modifiers: the toggle clears it in the state array first,
                // then the activity drops the stored item for this group and child.
                updateChildCheckBoxView(groupPosition, childPosition, (boolean) view.getTag(), isMaxSelectionEnable);
                //Remove the existing selected item for this group.
                ((AddItemQuantityActivity) this.context).clearExistingItem(groupPosition, childPosition);
            }
        } else {
            // Options without nested modifiers never leave this screen; the tap just flips the
            // state array through updateChildCheckBoxView.
            updateChildCheckBoxView(groupPosition, childPosition, (boolean) view.getTag(), isMaxSelectionEnable);
        }
    }

    /**
     * Creates one flag array per group that has none yet, sized to the group's option count. With
     * the is_default_modifier_enable flag on, normal mode marks options whose isDefault is true,
     * and edit mode marks options whose checked string is "true", ignoring case. With the flag
     * off, every entry keeps Java's default of false. Groups that already have an array are
     * skipped.
     */
    private void setDefaultSelection(ArrayList<OptionGroup> optionList) {
        List<Option> options;
        if (optionList != null) {
            for (int i = 0; i < optionList.size(); i++) {
                Log.e("setDefaultSelection", i + "");
                if (!childCheckStates.containsKey(i)) {
                    boolean[] shopDetails = new boolean[optionList.get(i).getOptions().size()];
                    childCheckStates.put(i, shopDetails);
                    options = optionList.get(i).getOptions();
                    if (options != null) {
                        for (int j = 0; j < options.size(); j++) {
                            Option option = options.get(j);
                            if (option != null) {
                                boolean isDefaultModifierEnable = context.getResources().getBoolean(R.bool.is_default_modifier_enable);
                                if (isDefaultModifierEnable) {
                                    if (!isEditItemOLO)
                                        shopDetails[j] = option.isDefault();
                                    else
                                        shopDetails[j] = "true".equalsIgnoreCase(option.getChecked());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getGroupCount() {
        return optionList.size();
    }

    @Override
    public int getChildrenCount(int i) {
        return optionList.get(i).getOptions().size();
    }

    @Override
    public OptionGroup getGroup(int i) {
        return optionList.get(i);
    }

    @Override
    public Option getChild(int groupPosition, int childPosition) {
        return optionList.get(groupPosition).getOptions().get(childPosition);
    }

    /**
     * Ids are plain positions: a group's id is its index, and a child's id is its index within its
     * group.
     */
    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Binds a group header: the description as the title, an optional explanation line, and a
     * subtitle that states the selection rule. A recycled convertView is reused, so every view's
     * margins, text and visibility are set again on each bind.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final OptionGroup optionGroupObj = (OptionGroup) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = LayoutInflater.from(parent.getContext());
            convertView = infalInflater.inflate(R.layout.add_item_header_list, parent, false);
        }
        TextView belowHeaderView = convertView.findViewById(R.id.addItemBelowHeaderTextView);
        TextView headerView = convertView.findViewById(R.id.addItemHeaderTextView);
        TextView toppingsTextView = convertView.findViewById(R.id.addToppingsTextView);
        ImageView upArrow = convertView.findViewById(R.id.odModifierUpArrow);

        RelativeLayout contentLayout = convertView.findViewById(R.id.contentLayout);
        RelativeLayout.LayoutParams contentLayoutLayoutParams =
                (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // The card margins come from the width and height given to the constructor. The title gets
        // zero margins, and the subtitle gets half of contentLayoutTopSpace above and below, for
        // example 14 pixels each for a top space of 28.
        contentLayoutLayoutParams.setMargins(contentLayoutLeftRightSpace,
                contentLayoutTopSpace, contentLayoutLeftRightSpace, contentLayoutTopSpace);
        contentLayout.setLayoutParams(contentLayoutLayoutParams);

        Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE,
                belowHeaderView, toppingsTextView);
        Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_BOLD_TYPE2,
                headerView);
        headerView.setText(Utils.convertUTF8ToString(optionGroupObj.getDescription()));

        RelativeLayout.LayoutParams headerLayoutParams =
                (RelativeLayout.LayoutParams) headerView.getLayoutParams();
        headerLayoutParams.setMargins(0, 0, 0, 0);
        headerView.setLayoutParams(headerLayoutParams);

        RelativeLayout.LayoutParams belowHeaderLayoutParams =
                (RelativeLayout.LayoutParams) belowHeaderView.getLayoutParams();
        belowHeaderLayoutParams.setMargins(0,
                contentLayoutTopSpace / 2, 0, contentLayoutTopSpace / 2);
        belowHeaderView.setLayoutParams(belowHeaderLayoutParams);

        // An empty value or the unset marker counts as 0, meaning no limit is shown for that side.
        int min = TextUtils.isEmpty(optionGroupObj.getMinSelects()) ? 0 :
                optionGroupObj.getMinSelects().equalsIgnoreCase(FormatTable.getUnsetSelectsValue()) ? 0 :
                        Integer.valueOf(optionGroupObj.getMinSelects());
        int max = TextUtils.isEmpty(optionGroupObj.getMaxSelects()) ? 0 :
                optionGroupObj.getMaxSelects().equalsIgnoreCase(FormatTable.getUnsetSelectsValue()) ? 0 :
                        Integer.valueOf(optionGroupObj.getMaxSelects());
        // The explanation line appears only when the group has non-empty explanation text, wrapped
        // in the explanation prefix and suffix. Otherwise it is removed from the layout.
        if (null != optionGroupObj.getExplanationtext() && !TextUtils.isEmpty(optionGroupObj.getExplanationtext())) {
            toppingsTextView.setVisibility(View.VISIBLE);
            toppingsTextView.setText(new StringBuilder(TextTable.getExplanationPrefix())
                    .append(optionGroupObj.getExplanationtext()).append(FormatTable.getExplanationSuffix()).toString());
        } else {
            toppingsTextView.setVisibility(View.GONE);
        }
        String optional = TextTable.getOptionalPrefix();
        String min_title = FormatTable.getMinCountPrefix();
        String max_title = BasketKeys.getMaxCountPrefix();
        String optionTextTemp = "";
        // Subtitle rules: equal positive min and max show the min text. When both are positive and
        // differ, a mandatory group shows the max text and an optional one puts the optional
        // prefix before it. Example: min 1, max 3, not mandatory gives optional prefix + max
        // prefix + "3". With neither limit set, the text only says mandatory or optional.
        if (min > 0 && max > 0) {
            if (min == max) {
                belowHeaderView.setText(min_title + min);
            } else if (optionGroupObj.isMandatory()) {
                belowHeaderView.setText(max_title + max);
            } else {
                optionTextTemp = max_title + max;
                optionTextTemp = optional + optionTextTemp;
                belowHeaderView.setText(optionTextTemp);
            }
        } else if (min > 0) {
            belowHeaderView.setText(min_title + min);
        } else if (max > 0) {
            if (optionGroupObj.isMandatory()) {
                belowHeaderView.setText(max_title + max);
            } else {
                optionTextTemp = max_title + max;
                optionTextTemp = optional + optionTextTemp;
                belowHeaderView.setText(optionTextTemp);
            }
        } else {
            if (optionGroupObj.isMandatory()) {
                belowHeaderView.setText(BasketKeys.getMandatoryText());
            } else
                belowHeaderView.setText(TextTable.getOptionalText());
        }
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) upArrow.getLayoutParams();
        // The arrow's top margin and its 60 by 60 size are raw pixel values, not derived from the
        // screen width like the other margins.
        layoutParams.setMargins(0, 8, 0, 0);
        layoutParams.width = 60;
        layoutParams.height = 60;
        upArrow.setLayoutParams(layoutParams);
        return convertView;
    }

    private String getJoinedChiledItem(List<OptionGroup> optionList, int groupPosition) {
        if (optionList.size() > 0) {
            if (optionList.get(groupPosition).getCategoryType().equalsIgnoreCase("pizzaCustomisation")) {

                for (int iChildIndex = 0; iChildIndex < optionList.get(groupPosition).getOptions().size(); iChildIndex++) {

                    if (!optionList.get(groupPosition).getOptions().get(iChildIndex).getPizzaCustomizationSide().equalsIgnoreCase("")) {
                        oditemsList.add(optionList.get(groupPosition).getOptions().get(iChildIndex).getName());
                    }
                }

                return TextUtils.join(", ", oditemsList);
            } else {
                for (int iChildIndex = 0; iChildIndex < this.optionList.get(groupPosition).getOptions().size(); iChildIndex++) {

                    if (this.optionList.get(groupPosition).getOptions().get(iChildIndex).getChecked().equalsIgnoreCase("true")) {
                        oditemsList.add(this.optionList.get(groupPosition).getOptions().get(iChildIndex).getName());
                    }
                }
                return TextUtils.join(", ", oditemsList);
            }
        }
        return "";

    }

    /**
     * Binds one option row: name, price, a cost override or modifier label, calories, the
     * selector, a summary of chosen nested modifiers, and the disclaimer on the very last row. The
     * check state comes from childCheckStates, seeded either from edit-mode checked strings or
     * from default flags. New click listeners are attached on every bind. The method ends by
     * storing the checked state as the row tag, which updateCheckBoxUI reads on the next tap.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean b, View convertView, ViewGroup parent) {
        final OptionGroup optionGroup = (OptionGroup) getGroup(groupPosition);
        final Option option = (Option) getChild(groupPosition, childPosition);

        String maxSelection = ((OptionGroup) getGroup(groupPosition)).getMaxSelects();
        boolean isMandatory = ((OptionGroup) getGroup(groupPosition)).isMandatory();

        // Multi-select applies only to optional groups whose max is empty, the unset marker, or
        // any number other than 1; mandatory groups and groups with max 1 act as single select.
        // Example: optional with max "3" gives true; mandatory with max "3", or optional with max
        // "1", gives false.
        final boolean isMaxSelectionEnable = !isMandatory && (TextUtils.isEmpty(maxSelection) || maxSelection.equalsIgnoreCase(AppStringKeys.getUnsetValue()) || Utils.parseInt(maxSelection) != 1);

        if (convertView == null) {
            LayoutInflater infalInflater = LayoutInflater.from(parent.getContext());
            convertView = infalInflater.inflate(R.layout.add_item_child_list, parent, false);
        }
        LinearLayout linearLayout = convertView.findViewById(R.id.item_detail_layout);
        ImageView edit_button_new = convertView.findViewById(R.id.edit_item_button_new);
        // Listeners are set on every bind because rows are recycled. setOnClickListener replaces
        // the previous listener, so each one captures the current group and child positions. This
        // image takes the directEdit path, which hands off a SubCategoryActivity intent.
        edit_button_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopVisibilityCheck = true;
                editSelectedItems(groupPosition, childPosition, isMaxSelectionEnable, false, directEdit);
            }
        });
        LinearLayout desclaimerLayout = convertView.findViewById(R.id.desclaimerLayout);
        TextView desclaimerHeaderText = convertView.findViewById(R.id.disclaimerHeaderText);
        TextView desclaimerDescText = convertView.findViewById(R.id.disclaimerDescText);
        TextView desclaimerDescText1 = convertView.findViewById(R.id.disclaimerDescText1);
        TextView show_items = convertView.findViewById(R.id.show_items);
        TextView edit_button = convertView.findViewById(R.id.more_item_textView);
        edit_button.setPaintFlags(edit_button.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); //underline the textiew
        // The underlined text link takes the bottomEdit path, which shows ShowSelectedItemsDialog
        // instead of starting an activity.
        edit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopVisibilityCheck = true;
                editSelectedItems(groupPosition, childPosition, isMaxSelectionEnable, false, bottomEdit);
            }
        });
        final RelativeLayout contentLayout = convertView.findViewById(R.id.contentLayout);
        TextView itemDividerTextView = convertView.findViewById(R.id.itemDividerView);
        LinearLayout quantityLinearLayout = convertView.findViewById(R.id.quantityLayout);
        // For option rows, the content card is always shown and the quantity block always hidden.
        contentLayout.setVisibility(View.VISIBLE);
        quantityLinearLayout.setVisibility(View.GONE);
        TextView subCategoryNameTextView = convertView.findViewById(R.id.subCategoryNameTextView);
        TextView subCategoryPriceTextView = convertView.findViewById(R.id.subCategoryPriceTextView);
        TextView calTextView = convertView.findViewById(R.id.calTextView);
        TextView outOfStockTextView = convertView.findViewById(R.id.outOfStockTextView);
        final CheckBox checkBox = convertView.findViewById(R.id.checkBox);
        // Multi-select rows use the check box drawable and single-select rows the radio drawable.
        // Only the look changes; the CheckBox widget stays the same.
        if (isMaxSelectionEnable) {
            checkBox.setBackground(context.getResources().getDrawable(R.drawable.item_checkbox_selector));
        } else {
            checkBox.setBackground(context.getResources().getDrawable(R.drawable.radion_btn_selector));
        }
        // A fixed square size computed in the constructor, for example 60 by 60 pixels for a width
        // of 1080.
        LinearLayout.LayoutParams checkBoxLinearLayoutParams = (LinearLayout.LayoutParams) checkBox.getLayoutParams();
        checkBoxLinearLayoutParams.width = checkBoxWidth;
        checkBoxLinearLayoutParams.height = checkBoxHeight;
        checkBox.setLayoutParams(checkBoxLinearLayoutParams);
        RelativeLayout.LayoutParams desclaimerLayoutParams = (RelativeLayout.LayoutParams) desclaimerLayout.getLayoutParams();
        desclaimerLayoutParams.setMargins(contentLayoutLeftRightSpace, contentLayoutTopSpace,
                contentLayoutLeftRightSpace, contentLayoutTopSpace);
        desclaimerLayout.setLayoutParams(desclaimerLayoutParams);
        RelativeLayout.LayoutParams linearLayoutParams = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
        linearLayoutParams.setMargins(contentLayoutLeftRightSpace, contentLayoutTopSpace,
                contentLayoutLeftRightSpace, contentLayoutTopSpace);
        linearLayout.setLayoutParams(linearLayoutParams);
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        relativeLayoutParams.setMargins(contentLayoutLeftRightSpace, contentLayoutTopSpace,
                contentLayoutLeftRightSpace, contentLayoutTopSpace);
        contentLayout.setLayoutParams(relativeLayoutParams);
        RelativeLayout.LayoutParams relativeLayoutParamsitemDividerTextView = (RelativeLayout.LayoutParams) itemDividerTextView.getLayoutParams();
        relativeLayoutParamsitemDividerTextView.setMargins(contentLayoutLeftRightSpace, 0,
                contentLayoutLeftRightSpace, 0);
        itemDividerTextView.setLayoutParams(relativeLayoutParamsitemDividerTextView);
        Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE, desclaimerHeaderText, subCategoryNameTextView,
                subCategoryPriceTextView, outOfStockTextView, calTextView, desclaimerDescText, desclaimerDescText1);
        // A null name shows as empty text.
        subCategoryNameTextView.setText(option.getName() != null ? option.getName() : "");

        // A cost of exactly 0 hides the price. Any other value is shown with two decimals, between
        // the price prefix and suffix.
        if (option.getCost() != 0) {
            subCategoryPriceTextView.setVisibility(View.VISIBLE);
            subCategoryPriceTextView.setText(new StringBuilder(LabelTable.getPricePrefix())
                    .append(Utils.convertToTwoDecimal(option.getCost())).
                    append(FormatTable.getPriceSuffix()).toString());
        } else {
            subCategoryPriceTextView.setVisibility(View.GONE);
        }
        // The label is shown for options flagged with isChildren and for options with at least one
        // nested modifier. It shows the cost override label as HTML plus a suffix, or the default
        // text when that label is null or equals the unset marker. All other options hide it.
        if (option.isChildren()) {
            if (option.getCostoverridelabel() != null && !(option.getCostoverridelabel().equalsIgnoreCase(AppStringKeys.getUnsetValue()))) {
                outOfStockTextView.setVisibility(View.VISIBLE);
                outOfStockTextView.setText(Html.fromHtml(option.getCostoverridelabel() + AppStringKeys.getCostOverrideSuffix()));
            } else {
                outOfStockTextView.setVisibility(View.VISIBLE);
                outOfStockTextView.setText(TextTable.getCostOverrideDefault());

            }
        } else {
            if (option.getModifiers() != null && option.getModifiers().size() > 0) {
                if (option.getCostoverridelabel() != null && !(option.getCostoverridelabel().equalsIgnoreCase(AppStringKeys.getUnsetValue()))) {
                    outOfStockTextView.setVisibility(View.VISIBLE);
                    outOfStockTextView.setText(Html.fromHtml(option.getCostoverridelabel() + AppStringKeys.getCostOverrideSuffix()));
                } else {
                    outOfStockTextView.setVisibility(View.VISIBLE);
                    outOfStockTextView.setText(TextTable.getCostOverrideDefault());
                }
            } else {
                outOfStockTextView.setVisibility(View.GONE);
            }
        }
        String rangeSeparator = BasketKeys.getRangeSeparator();
        boolean isShowModifierCalories = isCaloriesEnabled;
        // Calories show only when the feature is on and at least one of base or max calories is
        // non-empty. If both are present and neither is the unset marker, the text is prefix,
        // base, separator, the option's calories separator, separator, max, suffix. If only one is
        // present, that one is shown alone. Otherwise the line is hidden.
        if (isShowModifierCalories && (!TextUtils.isEmpty(option.getBaseCalories()) || !TextUtils.isEmpty(option.getMaxCalories()))) {
            calTextView.setVisibility(View.VISIBLE);
            String minCal = option.getBaseCalories();
            String maxCal = option.getMaxCalories();
            String caloriesSuffix = AppStringKeys.getCaloriesSuffix();
            String caloriesPrefix = TextTable.getCaloriesPrefix();
            if (minCal != null && !minCal.equals(AppStringKeys.getUnsetValue()) && minCal.length() > 0 && maxCal != null && !maxCal.equals(AppStringKeys.getUnsetValue()) && maxCal.length() > 0) {
                calTextView.setText(new StringBuilder(caloriesPrefix).append(minCal).
                        append(rangeSeparator).append(option.getCaloriesSeparator()).append(rangeSeparator).append(maxCal).append(caloriesSuffix).
                        toString());
            } else if (minCal != null && !minCal.equals(AppStringKeys.getUnsetValue()) && minCal.length() > 0) {
                calTextView.setText(new StringBuilder(caloriesPrefix).append(minCal).append(caloriesSuffix).toString());
            } else if (maxCal != null && !maxCal.equals(AppStringKeys.getUnsetValue()) && maxCal.length() > 0) {
                calTextView.setText(new StringBuilder(caloriesPrefix).append(maxCal).append(caloriesSuffix).toString());
            } else {
                calTextView.setVisibility(View.GONE);
            }
            // When the label above is gone, the calories line takes the top gap instead, so the
            // row keeps its spacing.
            if (outOfStockTextView.getVisibility() == View.GONE && calTextView.getVisibility() == View.VISIBLE) {

                LinearLayout.LayoutParams linearLayoutParamsWidget = (LinearLayout.LayoutParams) calTextView.getLayoutParams();
                linearLayoutParamsWidget.setMargins(0, contentLayoutTopSpace, 0, 0);
                calTextView.setLayoutParams(linearLayoutParamsWidget);

            }
        } else {
            calTextView.setVisibility(View.GONE);
        }


        //Set checked for the selected childern.
        boolean[] getChecked_list;
        // Edit mode: while isInitialLoad holds, an option whose checked string equals the
        // edit-checked value is forced selected, both in the array and on screen. After the first
        // toggle, only the array decides. Selected rows show their modifier summary in the primary
        // color; unselected rows hide it and use the background color.
        if (isEditItemOLO) {
            if (childCheckStates.containsKey(groupPosition)) {
                getChecked_list = childCheckStates.get(groupPosition);
                String editedChecked = TextTable.getEditCheckedValue();
                if (isInitialLoad) {
                    if (!TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase(editedChecked)) {
                        getChecked_list[childPosition] = true;
                        checkBox.setChecked(true);
                        checkBox.setTag(true);
                        setLayoutVisibilty(option, show_items, linearLayout, edit_button, outOfStockTextView);
                        subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                    } else {
                        checkBox.setChecked(getChecked_list[childPosition]);
                        if (getChecked_list[childPosition]) {
                            setLayoutVisibilty(option, show_items, linearLayout, edit_button, outOfStockTextView);
                            subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                        } else {
                            linearLayout.setVisibility(View.GONE);
                            subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
                        }
                    }
                } else {
                    checkBox.setChecked(getChecked_list[childPosition]);
                    if (getChecked_list[childPosition]) {
                        setLayoutVisibilty(option, show_items, linearLayout, edit_button, outOfStockTextView);
                        subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                    } else {
                        linearLayout.setVisibility(View.GONE);
                        subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
                    }
                }
            } else {
                // A group with no array yet gets a new all-false one sized to its children, so the
                // lookups below never index a missing array. The edit-checked seeding is applied
                // here whether or not isInitialLoad holds.
                getChecked_list = new boolean[getChildrenCount(groupPosition)];
                childCheckStates.put(groupPosition, getChecked_list);
                String editedChecked = TextTable.getEditCheckedValue();
                if (!TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase(editedChecked)) {
                    getChecked_list[childPosition] = true;
                    checkBox.setChecked(true);
                    checkBox.setTag(true);
                    setLayoutVisibilty(option, show_items, linearLayout, edit_button, outOfStockTextView);
                    subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                } else {
                    subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
                    checkBox.setChecked(getChecked_list[childPosition]);
                    if (getChecked_list[childPosition]) {
                        setLayoutVisibilty(option, show_items, linearLayout, edit_button, outOfStockTextView);
                        subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                    } else {
                        linearLayout.setVisibility(View.GONE);
                        subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
                    }
                }
            }
            // These final copies let the anonymous listeners and dialog callbacks below use the
            // row view, the box and the selection mode of this bind.
            final View finalConvertView = convertView;
            final CheckBox finalCheckBox = checkBox;
            final boolean finalIsMaxSelectionEnable = isMaxSelectionEnable;
            // A tap on the CheckBox toggles it before this listener runs, so the box may already
            // show the new state; the array changes only later, in updateCheckBoxUI. The array
            // reference is re-read from the map on each click.
            checkBox.setOnClickListener(new View.OnClickListener() {
                boolean[] getChecked_list = null;

                @Override
                public void onClick(View v) {
                    if (childCheckStates.containsKey(groupPosition)) {
                        getChecked_list = childCheckStates.get(groupPosition);
                    }

                    // When EditFlowManager asks for it, the tap first needs confirmation.
                    // Confirming runs the normal tap path with isTriggerFromPopup true; cancelling
                    // only restores the check box and leaves the array untouched.
                    if (EditFlowManager.getInstance().isWantToShowClearAlert()) {
                        String message = context.getResources().getString(R.string.clearalert);
                        String title = context.getResources().getString(R.string.confirmation);
                        String positive = context.getResources().getString(R.string.clear_positive);
                        String negative = context.getResources().getString(R.string.clear_nagative);
                        ((AddItemQuantityActivity) context).showItemClearAlertDialog(null, "", title, message, positive, negative, new SingleButtoDialogListener() {
                            @Override
                            public void onConfirmCliced(Object data, String object) {
                                stopVisibilityCheck = true;
                                // Marks the group as clicked. In normal mode this stops default
                                // options from being forced selected on later binds.
                                optionGroup.setChildClicked(true);
                                updateCheckBoxUI(finalConvertView, finalCheckBox, groupPosition,
                                        childPosition, finalIsMaxSelectionEnable, true);
                            }

                            // Restores the visual state in this order: the group's state array;
                            // then the CheckBox tag, which bind code only ever sets to true;
                            // otherwise unchecked.
                            @Override
                            public void onCancellCliced(Object data, String object) {
                                if (getChecked_list != null)
                                    checkBox.setChecked(getChecked_list[childPosition]);
                                else if (checkBox.getTag() != null)
                                    checkBox.setChecked((Boolean) checkBox.getTag());
                                else
                                    checkBox.setChecked(false);

                            }
                        });
                    } else {
                        stopVisibilityCheck = true;
                        optionGroup.setChildClicked(true);
                        updateCheckBoxUI(finalConvertView, finalCheckBox, groupPosition,
                                childPosition, finalIsMaxSelectionEnable, false);
                    }


                }
            });
            // A tap anywhere on the row card runs the same flow as the box. Unlike a direct box
            // tap, the box has not been toggled when this runs.
            contentLayout.setOnClickListener(new View.OnClickListener() {

                boolean[] getChecked_list = null;

                @Override
                public void onClick(View v) {

                    if (childCheckStates.containsKey(groupPosition)) {
                        getChecked_list = childCheckStates.get(groupPosition);
                    }

                    if (EditFlowManager.getInstance().isWantToShowClearAlert()) {
                        String message = context.getResources().getString(R.string.clearalert);
                        String title = context.getResources().getString(R.string.confirmation);
                        String positive = context.getResources().getString(R.string.clear_positive);
                        String negative = context.getResources().getString(R.string.clear_nagative);
                        ((AddItemQuantityActivity) context).showItemClearAlertDialog(null, "", title, message, positive, negative, new SingleButtoDialogListener() {
                            @Override
                            public void onConfirmCliced(Object data, String object) {
                                stopVisibilityCheck = true;
                                optionGroup.setChildClicked(true);
                                updateCheckBoxUI(finalConvertView, finalCheckBox, groupPosition,
                                        childPosition, finalIsMaxSelectionEnable, true);
                            }

                            @Override
                            public void onCancellCliced(Object data, String object) {
                                // Uses the same restore order as the cancel path of the box's
                                // handler.
                                if (getChecked_list != null)
                                    checkBox.setChecked(getChecked_list[childPosition]);
                                else if (checkBox.getTag() != null)
                                    checkBox.setChecked((Boolean) checkBox.getTag());
                                else
                                    checkBox.setChecked(false);

                            }
                        });
                    } else {
                        stopVisibilityCheck = true;
                        optionGroup.setChildClicked(true);
                        updateCheckBoxUI(finalConvertView, finalCheckBox, groupPosition,
                                childPosition, finalIsMaxSelectionEnable, false);
                    }
                }
            });


        } else {

            //Set checked for the default selection
            if (childCheckStates.containsKey(groupPosition)) {
                // Normal mode: with the default-modifier flag on, a default option is forced
                // selected in the array until any child of its group has been clicked. After that
                // the array alone decides, so a user can untick a default.
                getChecked_list = childCheckStates.get(groupPosition);
                checkBox.getTag();
                if (context.getResources().getBoolean(R.bool.is_default_modifier_enable) &&
                        getChild(groupPosition, childPosition).isDefault() && !((OptionGroup) getGroup(groupPosition)).isChildClicked()) {
                    getChecked_list[childPosition] = true;
                    checkBox.setChecked(true);
                    checkBox.setTag(true);
                    setLayoutVisibilty(option, show_items, linearLayout, edit_button, outOfStockTextView);
                    subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                } else {
                    checkBox.setChecked(getChecked_list[childPosition]);
                    if (getChecked_list[childPosition]) {
                        setLayoutVisibilty(option, show_items, linearLayout, edit_button, outOfStockTextView);
                        subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                    } else {
                        linearLayout.setVisibility(View.GONE);
                        subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
                    }
                }
            } else {
                // If the group has no array, an all-false one is created first, then the same
                // default rule is applied.
                getChecked_list = new boolean[getChildrenCount(groupPosition)];
                childCheckStates.put(groupPosition, getChecked_list);
                if (context.getResources().getBoolean(R.bool.is_default_modifier_enable) &&
                        getChild(groupPosition, childPosition).isDefault() && !((OptionGroup) getGroup(groupPosition)).isChildClicked()) {
                    getChecked_list[childPosition] = true;
                    checkBox.setChecked(true);
                    checkBox.setTag(true);
                    setLayoutVisibilty(option, show_items, linearLayout, edit_button, outOfStockTextView);
                    subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                } else {
                    checkBox.setChecked(getChecked_list[childPosition]);
                    if (getChecked_list[childPosition]) {
                        setLayoutVisibilty(option, show_items, linearLayout, edit_button, outOfStockTextView);
                        subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                    } else {
                        linearLayout.setVisibility(View.GONE);
                        subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
                    }
                }
            }

            final View finalConvertView = convertView;
            final CheckBox finalCheckBox = checkBox;
            final boolean finalIsMaxSelectionEnable = isMaxSelectionEnable;
            // Normal mode has no clear-alert step. Both the box and the row card mark the group
            // clicked and go straight to updateCheckBoxUI.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    stopVisibilityCheck = true;
                    optionGroup.setChildClicked(true);
                    updateCheckBoxUI(finalConvertView, finalCheckBox, groupPosition,
                            childPosition, finalIsMaxSelectionEnable, false);
                }
            });
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    stopVisibilityCheck = true;
                    optionGroup.setChildClicked(true);
                    updateCheckBoxUI(finalConvertView, finalCheckBox, groupPosition,
                            childPosition, finalIsMaxSelectionEnable, false);
                }
            });

        }

        // Records the checked state as shown after this bind. updateCheckBoxUI casts this tag to
        // boolean to choose between opening the modifier screen and deselecting.
        convertView.setTag(checkBox.isChecked());

        // The disclaimer block appears only under the last child of the last group, and only when
        // both the shared disclaimer text and the fee string resource are present. Every other row
        // hides it, because recycled rows may have shown it before.
        int childrenCount = getChildrenCount(groupPosition);
        int lastGroupPosition = optionList.size() - 1;
        int lastChildPosition = childrenCount - 1;
        if (groupPosition == lastGroupPosition && childPosition == lastChildPosition) {
            if (null != AppUtil.desclaimerStr) {
                desclaimerLayout.setVisibility(View.VISIBLE);
                desclaimerDescText.setText(Utils.convertUTF8ToString(AppUtil.desclaimerStr));
                String desclaimerDescText1Str = context.getResources().getString(R.string.additional_service_fees_disclaimer);
                if (desclaimerDescText1Str != null && !desclaimerDescText1Str.isEmpty()) {
                    desclaimerDescText1.setVisibility(View.VISIBLE);
                    desclaimerDescText1.setText(Utils.convertUTF8ToString(desclaimerDescText1Str));

                    String label = desclaimerDescText.getText().toString();
                    String heading = desclaimerDescText1.getText().toString();
                    String separator = BasketKeys.getRangeSeparator();
                    boolean isCustomRoleAdded = false;
                    // The accessibility label is the disclaimer text, then the fee text, joined by
                    // the range separator.
                    AppUtil.setADALabelWithRoleAndHeading(desclaimerDescText1, label + separator + heading, "", isCustomRoleAdded);
                } else {
                    desclaimerLayout.setVisibility(View.GONE);
                }



            } else {
                desclaimerLayout.setVisibility(View.GONE);
            }
        } else {
            desclaimerLayout.setVisibility(View.GONE);
        }
        return convertView;

    }

    /**
     * Opens the editor for an option's nested modifiers. Both paths clear and refill
     * ModifierMessenger in EDIT_FLOW mode with the option's modifiers, its positions and ids, the
     * store, and the option list after getUpdatedOptionGroupList has written the current selection
     * into it. The directEdit label hands a SubCategoryActivity intent to customIntentLoader. Any
     * other label stores the option's chosen modifier names in preferences and shows
     * ShowSelectedItemsDialog. A null option does nothing.
     */
    public void editSelectedItems(int groupPosition, final int childPosition, final boolean isMaxSelectionEnable, final boolean isTriggerFromPopup, String editLabel) {
        final Option option = (Option) getChild(groupPosition, childPosition);

        if (option != null) {
            if (editLabel.equalsIgnoreCase(directEdit)) {
                final Intent intent = new Intent(context,
                        SubCategoryActivity.class);
                // The messenger is filled on the main thread. The loader is shown at subscribe and
                // hidden on complete or error. On error the failure is only logged and nothing
                // opens.
                Completable completable = new Completable() {
                    @Override
                    protected void subscribeActual(CompletableObserver completableObserver) {
                        // Any exception while filling the messenger, including a failed cast of
                        // context to AddItemQuantityActivity, is logged and passed to onError, so
                        // no intent is handed on.
                        try {
                            ModifierMessenger.clearInstance();
                            ModifierMessenger modifierMessenger = ModifierMessenger.getInstance();
                            modifierMessenger.setOptionCount(LargeDataHandler.get().setLargeData(option.getModifiers()));
                            modifierMessenger.setGroupPosition(groupPosition);
                            modifierMessenger.setChildPosition(childPosition);
                            modifierMessenger.setUpdatedOptionGroupNumber(LargeDataHandler.get().setLargeData
                                    (getUpdatedOptionGroupList(groupPosition, childPosition)));
                            modifierMessenger.setMultiSelectionEnable(isMaxSelectionEnable);
                            modifierMessenger.setSelectedGroupID(getGroup(groupPosition).getId());
                            modifierMessenger.setSelectedChildID(option.getId());
                            modifierMessenger.setFlowType(AddItemQuantityActivity.EDIT_FLOW);
                            modifierMessenger.setStore(((AddItemQuantityActivity) context).getStore());
                            modifierMessenger.setMenuName(option.getName());
                            completableObserver.onComplete();
                        } catch (Exception e) {
                            Log.e("getSelectedModifier", e.toString() + "");
                            completableObserver.onError(e);
                        }
                    }
                };
                // Both subscription and observation use the Android main thread, so the messenger
                // is filled on the UI thread and the loader callbacks run there too.
                completable.subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new CompletableObserver() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                if (customIntentLoader != null)
                                    customIntentLoader.onCustomLoad(true);
                            }

                            @Override
                            public void onComplete() {
                                if (customIntentLoader != null)
                                    customIntentLoader.onCustomLoad(false);
                                // The adapter does not start the activity itself. The intent goes
                                // to customIntentLoader, and when no loader is set nothing opens.
                                if (customIntentLoader != null)
                                    customIntentLoader.onCustomIntentSharing(intent);

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (customIntentLoader != null)
                                    customIntentLoader.onCustomLoad(false);
                            }
                        });
            } else {
                // context must be a FragmentActivity to supply the fragment manager. The dialog
                // receives an empty Bundle as its arguments.
                final FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
                final ShowSelectedItemsDialog newFragment = new ShowSelectedItemsDialog();
                final Bundle intent = new Bundle();
                Completable completable = new Completable() {
                    @Override
                    protected void subscribeActual(CompletableObserver completableObserver) {
                        try {
                            ModifierMessenger.clearInstance();
                            ModifierMessenger modifierMessenger = ModifierMessenger.getInstance();
                            modifierMessenger.setOptionCount(LargeDataHandler.get().setLargeData(option.getModifiers()));
                            modifierMessenger.setGroupPosition(groupPosition);
                            modifierMessenger.setChildPosition(childPosition);
                            modifierMessenger.setUpdatedOptionGroupNumber(LargeDataHandler.get().setLargeData
                                    (getUpdatedOptionGroupList(groupPosition, childPosition)));
                            modifierMessenger.setMultiSelectionEnable(isMaxSelectionEnable);
                            modifierMessenger.setSelectedGroupID(getGroup(groupPosition).getId());
                            modifierMessenger.setSelectedChildID(option.getId());
                            modifierMessenger.setFlowType(AddItemQuantityActivity.EDIT_FLOW);
                            modifierMessenger.setStore(((AddItemQuantityActivity) context).getStore());
                            modifierMessenger.setMenuName(option.getName());
                            // The summary is built only when the option's checked string is
                            // "true", ignoring case; otherwise it stays empty.
                            String selectedModifiers = "";
                            StringBuilder strBuilder = new StringBuilder();
                            if (option.getChecked() != null && !TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase("true")) {
                                selectedModifiers = getSelectionOptionItems(option.getModifiers(), strBuilder);
                            } else {
                                selectedModifiers = "";
                            }

                            // Splitting an empty summary gives one empty element, so the stored
                            // list then holds a single empty string rather than nothing.
                            // Arrays.asList returns a fixed-size list backed by that array.
                            List<String> updatedChoiceItemList = Arrays.asList(splitUsingNextLine(selectedModifiers));
                            preferencesManager.setSelectedItemsList(updatedChoiceItemList);

                            completableObserver.onComplete();
                        } catch (Exception e) {
                            Log.e("getSelectedModifier", e.toString() + "");
                            completableObserver.onError(e);
                        }
                    }
                };
                completable.subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new CompletableObserver() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                if (customIntentLoader != null)
                                    customIntentLoader.onCustomLoad(true);
                            }

                            @Override
                            public void onComplete() {
                                if (customIntentLoader != null)
                                    customIntentLoader.onCustomLoad(false);

                                // The dialog is shown only after the messenger and preferences are
                                // filled, under the tag "fragment_alert".
                                newFragment.setArguments(intent);
                                newFragment.show(fm, "fragment_alert");
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (customIntentLoader != null)
                                    customIntentLoader.onCustomLoad(false);
                            }
                        });


            }
        }

    }


    /**
     * Builds a flat, delimiter-separated list of chosen names, depth first. Each option whose
     * checked string matches the selected flag is appended with the item delimiter, and its own
     * chosen nested modifiers follow right after it. Example with delimiter d: a chosen "Cheese"
     * whose chosen modifier is "Extra", then a chosen "Ham", gives Cheese d Extra d Ham d. Null
     * groups, null options and a null or empty list are skipped. All levels append to the same
     * builder, and the return value is its whole content.
     */
    private String getSelectionOptionItems(List<OptionGroup> optionList, StringBuilder strBuilder) {

        if (optionList != null && optionList.size() > 0) {
            for (OptionGroup optionGroup : optionList) {
                if (optionGroup != null) {
                    for (Option option : optionGroup.getOptions()) {
                        if (option != null && !TextUtils.isEmpty(option.getChecked())
                                && option.getChecked().equalsIgnoreCase(FormatTable.getSelectedFlagValue())) {
                            strBuilder.append(option.getName()).append(BasketKeys.getItemDelimiter());
                            getSelectionOptionItems(option.getModifiers(), strBuilder);
                        }
                    }
                }
            }
        }
        return String.valueOf(strBuilder);
    }


    /**
     * Flips one option in the state array and refreshes the screen. Single select: the tapped
     * entry becomes !isChecked and every other entry false. Example: [true, false, false] with a
     * tap on index 2 and isChecked false gives [false, false, true]; index 0 with isChecked true
     * gives all false, so a radio can be cleared. Multi-select: only the tapped entry is inverted,
     * and isChecked is ignored. Afterwards the button state is recomputed and passed to the
     * listener.
     */
    public void updateChildCheckBoxView(int groupPosition, int childPosition, boolean isChecked, boolean isMaxSelectionEnable) {
        if (isEditItemOLO)
            isInitialLoad = false;


        if (!isMaxSelectionEnable) {
            boolean[] existingItemArray = childCheckStates.get(groupPosition);
            if (existingItemArray != null) {
                for (int i = 0; i < existingItemArray.length; i++) {
                    if (i == childPosition) {
                        existingItemArray[i] = !isChecked;
                    } else {
                        existingItemArray[i] = false;
                    }
                }
                childCheckStates.put(groupPosition, existingItemArray);
            }
        } else {
            boolean[] existingItemArray = childCheckStates.get(groupPosition);
            if (existingItemArray != null) {
                // Inverting the stored flag means two taps on the same option return it to where
                // it started.
                existingItemArray[childPosition] = !existingItemArray[childPosition];
            }
            childCheckStates.put(groupPosition, existingItemArray);
        }
        if (visibilityChangeListener != null) {
            boolean isEnabled = buttonVisibilityFunction();
            visibilityChangeListener.onButtonChangeListener(isEnabled);
        }

        // Rebinding repaints every visible row from the arrays, which also refreshes the row tags
        // read on the next tap.
        notifyDataSetChanged();
    }


    /**
     * Sets an option to the opposite of isChecked rather than flipping the stored value: true
     * deselects it, false selects it. When selecting in a single-select group, the whole group is
     * cleared first, so one option stays chosen. Example: optional group, max "1", array [true,
     * false], child 1 with isChecked false gives [false, false], then [false, true]. The mode is
     * recomputed from the group, with the literal "null" as the unset value. This overload does
     * not end edit-mode seeding.
     */
    public void updateChildCheckBoxView(int groupPosition, int childPosition, boolean isChecked) {

        String maxSelection = ((OptionGroup) getGroup(groupPosition)).getMaxSelects();
        boolean isMandatory = ((OptionGroup) getGroup(groupPosition)).isMandatory();
        boolean isMaxSelectionEnable = !isMandatory && (TextUtils.isEmpty(maxSelection) || maxSelection.equalsIgnoreCase("null") || Utils.parseInt(maxSelection) != 1);
        if (isChecked) {
            boolean[] existingItemArray = childCheckStates.get(groupPosition);
            if (existingItemArray != null) {
                existingItemArray[childPosition] = false;
            }
            childCheckStates.put(groupPosition, existingItemArray);
        } else {
            if (!isMaxSelectionEnable)
                clearChildCheckBoxView(groupPosition);
            boolean[] existingItemArray = childCheckStates.get(groupPosition);
            if (existingItemArray != null) {
                existingItemArray[childPosition] = true;
            }
            childCheckStates.put(groupPosition, existingItemArray);
        }
        if (visibilityChangeListener != null) {
            boolean isEnabled = buttonVisibilityFunction();
            visibilityChangeListener.onButtonChangeListener(isEnabled);
        }

        notifyDataSetChanged();
    }

    /**
     * Sets every flag of the group to false in place, without notifying the list or the button
     * listener. Callers that need a repaint must do it themselves, as the three-argument
     * updateChildCheckBoxView does.
     */
    public void clearChildCheckBoxView(int groupPosition) {

        boolean[] existingItemArray = childCheckStates.get(groupPosition);
        if (existingItemArray != null) {
            for (int i = 0; i < existingItemArray.length; i++) {
                existingItemArray[i] = false;
            }
        }
    }


    /**
     * Counts the selected options in the group; a group without an array counts 0.
     */
    public int getSelectedItemCount(int groupPosition) {
        int count = 0;
        boolean[] existingItemArray = childCheckStates.get(groupPosition);
        if (existingItemArray != null) {
            for (int i = 0; i < existingItemArray.length; i++) {
                if (existingItemArray[i])
                    count++;
            }
        }
        return count;
    }

    /**
     * Stops at the first selected option; a missing array gives false.
     */
    public boolean isAnyItemSelected(int groupPosition) {

        boolean isItemSelected = false;
        boolean[] existingItemArray = childCheckStates.get(groupPosition);
        if (existingItemArray != null) {
            for (int i = 0; i < existingItemArray.length; i++) {
                if (existingItemArray[i]) {
                    isItemSelected = true;
                    break;
                }
            }
        }
        return isItemSelected;
    }

    /**
     * Writes the state arrays into the options' checked strings as "true" or "false". The option
     * at groupPosition and childPosition always gets the override value instead, whatever its
     * flag. Groups without an array are left as they are. The adapter's own optionList is changed
     * in place and returned, so its options carry these strings afterwards.
     */
    private ArrayList<OptionGroup> getUpdatedOptionGroupList(int groupPosition, int childPosition) {

        for (int i = 0; i < optionList.size(); i++) {
            OptionGroup vaiGrp = optionList.get(i);
            boolean[] exixtingItem = childCheckStates.get(i);
            for (int j = 0; j < vaiGrp.getOptions().size(); j++) {
                Option vaiObj = vaiGrp.getOptions().get(j);
                if (exixtingItem != null) {
                    if (groupPosition == i && j == childPosition) {
                        vaiObj.setChecked(AppStringKeys.getCheckedOverrideValue());
                    } else {
                        vaiObj.setChecked(exixtingItem[j] + "");
                    }
                }
            }
        }
        return optionList;
    }

    /**
     * The same write-back without an override, giving the final selection. Groups with no array
     * keep their strings, unless the default-modifier flag is off, in which case all their options
     * are set to "false". Returns the adapter's own list, changed in place.
     */
    public List<OptionGroup> getUpdatedOptionGroupList() {

        for (int i = 0; i < optionList.size(); i++) {
            OptionGroup vaiGrp = optionList.get(i);
            boolean[] exixtingItem = childCheckStates.get(i);
            if (exixtingItem != null) {
                for (int j = 0; j < vaiGrp.getOptions().size(); j++) {
                    Option vaiObj = vaiGrp.getOptions().get(j);
                    vaiObj.setChecked(exixtingItem[j] + "");
                }
            } else {
                if (!context.getResources().getBoolean(R.bool.is_default_modifier_enable)) {
                    List<Option> options = vaiGrp.getOptions();
                    if (options != null) {
                        for (Option option : options) {
                            if (option != null) {
                                option.setChecked("false");
                            }
                        }
                    }
                }
            }
        }
        return optionList;
    }

    /**
     * Shows the summary of nested choices under a selected option; only options whose checked
     * string matches the checked flag get one. The names are split into entries, cut to three by
     * getStringWithCount, then split in two. The first piece, the listed names, goes into
     * itemNameTextView and makes the layout visible. The second piece, the count text, goes into
     * item_textview_more, which is hidden when that piece is missing or empty. An empty summary
     * hides the layout.
     */
    void setLayoutVisibilty(Option option, TextView itemNameTextView, LinearLayout layout, TextView item_textview_more, TextView disableTextView) {
        String selectedModifiers = "";
        String str = "";
        StringBuilder strBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase(LabelTable.getCheckedFlagValue())) {
            selectedModifiers = getSelectionOptionItems(option.getModifiers(), strBuilder);
        } else {
            selectedModifiers = "";
        }
        // Example: five chosen names become three listed lines plus a "+2 more.." tail. Three or
        // fewer names pass through unchanged, without a count part.
        String[] choiceItemArray = splitUsingNextLine(selectedModifiers);
        str = getStringWithCount(choiceItemArray, selectedModifiers);
        choiceItemArray = splitUsingDoubleComma(str);
        if (!TextUtils.isEmpty(selectedModifiers)) {
            if (choiceItemArray.length >= 1) {
                itemNameTextView.setText(choiceItemArray[0]);
                layout.setVisibility(View.VISIBLE);
                Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE, itemNameTextView);
            }
            if (choiceItemArray.length >= 2) {
                String item_textview_more_str = choiceItemArray[1];
                if (item_textview_more_str != null && !TextUtils.isEmpty(item_textview_more_str)) {
                    item_textview_more.setVisibility(View.VISIBLE);
                    item_textview_more.setText(choiceItemArray[1]);
                    Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE, item_textview_more);
                } else {
                    item_textview_more.setVisibility(View.GONE);
                }

            }
            else item_textview_more.setVisibility(View.GONE);


        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * String.split treats the delimiter as a regular expression and drops trailing empty strings.
     * An empty input yields a single empty element.
     */
    private String[] splitUsingNextLine(String str) {
        String[] choiceItemArray = str.split(LabelTable.getNextLineDelimiter());
        return choiceItemArray;
    }

    private String[] splitUsingDoubleComma(String str) {
        String[] choiceItemArray = str.split(AppStringKeys.getDoubleCommaDelimiter());
        return choiceItemArray;
    }

    // With more than three entries, keeps the first three and appends a "+N more.." part after ",,"
    private String getStringWithCount(String[] choiceItemArray, String selectedModifiers) {
        // Example: entries A, B, C, D, E give "A\nB\nC\n,,+2 more..", because the loop breaks as
        // soon as index 3 is reached. Three or fewer entries return selectedModifiers unchanged.
        StringBuilder strBuilder = new StringBuilder();
        String str = "";
        if (choiceItemArray.length > 3) {
            for (int i = 0; i < choiceItemArray.length; i++) {
                if (i > 2) {
                    str = "+" + (choiceItemArray.length - 3) + " more..";
                    strBuilder.append(",,").append(str);
                    str = String.valueOf(strBuilder);
                    break;
                }
                strBuilder.append(choiceItemArray[i]).append("\n");
            }
        } else
            str = selectedModifiers;
        return str;
    }

    /**
     * Returns true as soon as any option in any group is flagged default. It ignores both the
     * default-modifier resource flag and the current selection.
     */
    public boolean containDefalutSelection() {

        if (optionList != null) {
            for (int i = 0; i < optionList.size(); i++) {
                if (optionList.get(i) != null && optionList.get(i).getOptions() != null) {
                    for (int j = 0; j < optionList.get(i).getOptions().size(); j++) {
                        if (optionList.get(i).getOptions().get(j).isDefault())
                            return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * An optional group with nothing chosen always passes, and a mandatory group with nothing
     * chosen always fails. Otherwise the group passes when at least min options are chosen; max is
     * not consulted. Examples: optional, min 2, one chosen gives false; mandatory, min 0, one
     * chosen gives true; optional, none chosen gives true.
     */
    public boolean checkModifierSelectedOptions(int min, int max, boolean isMandatory, int selectedCount) {
        boolean isVisible = true;
        if (isMandatory || selectedCount > 0) {
            if (isMandatory && selectedCount == 0) {
                isVisible = false;
            } else {
                if (selectedCount >= min) {
                    isVisible = true;
                } else {
                    isVisible = false;
                }
            }
        } else {
            isVisible = true;
        }

        return isVisible;
    }

    /**
     * Returning true lets the ExpandableListView treat every option row as selectable.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


}
