package com.jalvivio.client.android.app.orderahead.adapter;

import android.annotation.SuppressLint;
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.activity.HomeModifierActivity;
import com.jalvivio.client.android.app.orderahead.activity.SubModifierMenuActivity;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.custominterface.SingleButtoDialogListener;
import com.jalvivio.client.android.app.orderahead.custommanagers.CustomOloPreferenceManager;
import com.jalvivio.client.android.app.orderahead.custommanagers.EditFlowManager;
import com.jalvivio.client.android.app.orderahead.custommanagers.ModifierMessenger;
import com.jalvivio.client.android.app.orderahead.dialogfragment.ShowSelectedItemsDialog;
import com.jalvivio.client.android.app.orderahead.helper.LargeDataHandler;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.helper.VisibilityChangeListener;
import com.jalvivio.client.android.app.util.AppUtil;

import keys.AppStringKeys;

import constants.StringTable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import modifier.ModifierKeys;

import basket.BasketKeys;

/**
 * The unchecked-warning suppression covers the cast of the object stored in LargeDataHandler back
 * to a List of OptionGroup in the sub-modifier hand-off.
 */
@SuppressWarnings("unchecked")
public class HomeModifierAdapter extends RecyclerView.Adapter<HomeModifierAdapter.MyViewHolder> {
    private final static String TAG = "jalvivio";
    private static final String PREFIX_COST = "$";
    /**
     * Static, so every adapter instance shares it. The constructor sets it true when an item is
     * being edited, and updateCheckBoxUI and the four-argument updateChildCheckBoxView set it
     * false in edit mode. While it is true, binding in edit mode writes the initial-load
     * preference and the last bound row replays the remembered selection.
     */
    public static boolean isInitialLoad;
    /**
     * Index of the most recently bound row whose checked string matched
     * ModifierKeys.checkedValue(), or -1. Binding does not reset it for rows that fail that test;
     * only the tap listeners set it back to -1. Several bind branches pass the option at this
     * index to updateCheckBoxUI, some of them only when it is at least 0.
     */
    private int Position = -1;
    /**
     * Group and child indexes stored together with Position; the replay on the last bound row
     * passes these two to updateCheckBoxUI.
     */
    private int childposition = -1;
    private int groupposition = -1;
    /**
     * Index into optionList of the single group this adapter lists. getItemCount, every bind and
     * every listener read it, so the rows are that group's options in order.
     */
    int groupPosition = 0;
    /**
     * Receives the nested modifier groups read back from LargeDataHandler each time a sub-modifier
     * option hands off to its menu; this class only adds to it.
     */
    private ArrayList<OptionGroup> optionList1 = new ArrayList<>();
    List<String> oditemsList = new ArrayList<>();
    int upOrDownIconWidth = (int) (this.width * 0.0864);
    int upOrDownIconHeight = (int) (this.width * 0.0864);
    /**
     * Action names for editSelectedItems, compared case-insensitively. directEdit prepares an
     * intent for SubModifierMenuActivity, and any other name, such as bottomEdit from the view
     * holder's more-items link, stores the selected item names and asks the activity for its
     * popup.
     */
    public String directEdit = "DirectEdit";
    public String bottomEdit = "BottomSheetEdit";
    /**
     * Serves both as resource source and as host. It is cast to HomeModifierActivity for
     * runOnUiThread, dialogs and the store lookup, and to FragmentActivity in the popup path, so
     * it must be that activity.
     */
    private Context context;
    /**
     * The option groups of the menu item, changed in place: selection strings are written straight
     * into its Option objects, and the same list goes to the activity through setOptionListValues
     * and to LargeDataHandler.
     */
    private ArrayList<OptionGroup> optionList;
    private ArrayList<Option> optionArrayList;
    /**
     * Checked before each notifyDataSetChanged. RecyclerView throws IllegalStateException when
     * notified while computing a layout, so in that case the refresh is dropped rather than
     * deferred.
     */
    RecyclerView recyclerView;
    /**
     * Compared case-insensitively with StringTable.subModifierType() in updateCheckBoxUI. A match
     * selects the sub-modifier path, which uses getChild1 and unsuffixed preference keys;
     * otherwise the normal path stores keys suffixed with the group index.
     */
    private String type;
    /**
     * Screen dimensions in pixels; the constructor derives every spacing field below from them.
     */
    private int width;
    private int height;
    private int slideMenuWidth;
    private int slideMenuHeight;
    private int incrementButtonTopSpace;
    private int decrementButtonRightSpace;
    private int contentLayoutLeftRightSpace;
    private int contentLayoutTopSpace;
    /**
     * Of the derived sizes, the view holder applies checkBoxWidth, checkBoxHeight and
     * contentLayoutLeftRightSpace.
     */
    private int checkBoxWidth;
    private int checkBoxHeight;
    /**
     * Selection state per group: the key is the group index, the value one flag per option
     * position of that group. Arrays are created lazily, by the constructor for the adapter's
     * group or by the first bind that finds none, with length equal to the option count. Most
     * updates change an array in place, so the map entry and any reference captured by a listener
     * see the same change.
     */
    private HashMap<Integer, boolean[]> childCheckStates;
    private boolean isCaloriesEnabled;
    private boolean isItemNameEnabled;
    private boolean isSpecialInsEnabled;
    /**
     * Per-instance preferences. They hold the tapped option's id, name and positions under
     * ModifierKeys and BasketKeys keys, and in the bottom-edit path the list of selected item
     * names.
     */
    private PreferencesManager preferencesManager;
    /**
     * Notified after each recorded selection with the result of buttonVisibilityFunction; when
     * null, that recalculation is skipped.
     */
    private VisibilityChangeListener visibilityChangeListener;
    /**
     * Last result of buttonVisibilityFunction, and also what it returns when it cannot reach a
     * group. Each tap listener sets it true before calling updateCheckBoxUI.
     */
    private boolean stopVisibilityCheck = true;
    /**
     * Host callbacks for the edit flow: onCustomLoad(true) and onCustomLoad(false) bracket the
     * messenger preparation, and onCustomIntentSharing receives the prepared intent. Every use is
     * null-checked.
     */
    CustomIntentLoader customIntentLoader;
    /**
     * Selects the binding branch. True means an existing ordered item is being edited: stored
     * checked strings drive the first display and taps may ask for confirmation. False means a new
     * item, where default flags can pre-select rows.
     */
    private boolean isEditItemOLO = false;
    /**
     * Position of an option inside a nested modifier group of the tapped option. When
     * childPosition_two is 0 or more, setDefaultSelection takes initial flags from checked
     * strings, and updateCheckBoxUI may pass both indexes on to loadModifierFromManager1.
     */
    int groupPosition_two = -1, childPosition_two = -1;
    /**
     * Shared preferences from the CustomOloPreferenceManager singleton. They hold the initial-load
     * flag and the "isHideCustomlayouts" flag that the row listeners set to false.
     */
    PreferencesManager myPref;
    /**
     * Forwarded by the view holder's edit and more-items listeners to editSelectedItems, which
     * puts both into the edit intent as extras under the same names.
     */
    private String editProductIdForReset;
    private Boolean isEditItemForOLOReset = false;
    private boolean isNeedToShowClearAlertDialog=false;

    public boolean isNeedToShowClearAlertDialog() {
        return isNeedToShowClearAlertDialog;
    }

    public void setNeedToShowClearAlertDialog(boolean needToShowClearAlertDialog) {
        isNeedToShowClearAlertDialog = needToShowClearAlertDialog;
    }

    /**
     * Used by the bottom-edit path to call showselecteditems_popup once the selected-items list
     * has been stored.
     */
    HomeModifierActivity homeModifierActivity;

    /**
     * Parameterized constructor to intialize few properties
     */
    public HomeModifierAdapter(Context context, ArrayList<Option> optionArrayList,
                               ArrayList<OptionGroup> optionList, CustomIntentLoader customIntentLoader, boolean isCaloriesEnabled, boolean isItemNameEnabled,
                               boolean isSpecialInsEnabled, int width, int height, String type, VisibilityChangeListener visibilityChangeListener, boolean isEditItemOLO, RecyclerView recyclerView, int groupPosition, int groupPosition_two, int childPosition_two, HomeModifierActivity homeModifierActivity) {
        // These assignments must come before setDefaultSelection, which reads context,
        // childPosition_two, isEditItemOLO and childCheckStates.
        this.homeModifierActivity = homeModifierActivity;
        this.childPosition_two = childPosition_two;
        this.groupPosition_two = groupPosition_two;
        this.context = context;
        this.groupPosition = groupPosition;
        this.recyclerView = recyclerView;
        this.type = type;
        this.optionList = optionList;
        this.optionArrayList = optionArrayList;
        this.width = width;
        this.height = height;

        // Sizes are fractions of the screen, truncated to int. For a 1080 px width, slideMenuWidth
        // is (int) 93.312 = 93, and below checkBoxWidth is (int) 60.912 = 60 and
        // contentLayoutLeftRightSpace is (int) 44.28 = 44.
        slideMenuWidth = (int) (width * 0.0864);
        slideMenuHeight = slideMenuWidth;

        // Vertical spacing uses the height: for 1920 px, incrementButtonTopSpace is (int) 23.04 =
        // 23 and contentLayoutTopSpace is (int) 28.608 = 28.
        incrementButtonTopSpace = (int) (height * 0.012);
        decrementButtonRightSpace = (int) (width * 0.05);
        contentLayoutLeftRightSpace = (int) (width * 0.041);
        contentLayoutTopSpace = (int) (height * 0.0149);
        checkBoxWidth = (int) (width * 0.0564);
        checkBoxHeight = checkBoxWidth;
        // Must exist before setDefaultSelection fills it below.
        childCheckStates = new HashMap<>();
        this.isCaloriesEnabled = isCaloriesEnabled;
        this.isItemNameEnabled = isItemNameEnabled;
        this.isSpecialInsEnabled = isSpecialInsEnabled;
        preferencesManager = new PreferencesManager(context);
        this.visibilityChangeListener = visibilityChangeListener;
        this.isEditItemOLO = isEditItemOLO;
        this.customIntentLoader = customIntentLoader;

        // The constructor sets the shared flag only to true. A non-edit adapter leaves whatever
        // value an earlier edit adapter or a later tap left there.
        if (isEditItemOLO)
            isInitialLoad = true;
        // Seeds the state array of the adapter's own group, so the first bind finds it and applies
        // the default or stored flags.
        setDefaultSelection(optionList, groupPosition);
        // Fetched last; it is read only by binding and the row listeners, which run after
        // construction ends.
        myPref = CustomOloPreferenceManager.getInstance().getSharedPreferences();

    }


    public HashMap<Integer, boolean[]> getChildCheckStates() {
        return childCheckStates;
    }

    public void setChildCheckStates(HashMap<Integer, boolean[]> childCheckStates) {
        this.childCheckStates = childCheckStates;
    }

    /**
     * Function used to handle the enable / disable functionality of buttons below modifier menu
     */
    public boolean buttonVisibilityFunction() {
        // Decides whether the buttons below the list may be enabled for the adapter's group. Min
        // and max are parsed from the group's strings, with null, empty or non-numeric values
        // counting as 0. The group's selected flags are counted and checkModifierSelectedOptions
        // applies the rules. When optionList or the group is null, the stored stopVisibilityCheck
        // value is returned unchanged.
        if (optionList != null) {
            OptionGroup optionGroup = optionList.get(groupPosition);
            if (optionGroup != null) {
                boolean flag = false;
                int minSelects = 0, maxSelects = 0;
                boolean[] checked_list = childCheckStates.get(groupPosition);
                // Example: minSelects "2" parses to 2; "two" throws NumberFormatException and
                // becomes 0, which removes the minimum.
                if (optionGroup.getMinSelects() != null && !TextUtils.isEmpty(optionGroup.getMinSelects())) {

                    String minSelectionString = optionGroup.getMinSelects();
                    if (!TextUtils.isEmpty(minSelectionString)) {
                        try {
                            minSelects = Integer
                                    .parseInt(minSelectionString);
                        } catch (Exception e) {
                            minSelects = 0;
                        }
                    } else {
                        minSelects = 0;
                    }
                }
                if (optionGroup.getMaxSelects() != null && !TextUtils.isEmpty(optionGroup.getMaxSelects())) {
                    String maxSelectionString = optionGroup.getMaxSelects();
                    if (!TextUtils.isEmpty(maxSelectionString)) {
                        try {
                            maxSelects = Integer
                                    .parseInt(maxSelectionString);
                        } catch (Exception e) {
                            maxSelects = 0;
                        }
                    } else {
                        maxSelects = 0;
                    }
                }
                // A missing or zero-length state array counts as no selection.
                int selectedCount = 0;
                // Calculating selected count
                if (checked_list != null && checked_list.length != 0) {
                    selectedCount = selectedCount(checked_list);
                }
                // listSize is the number of groups in optionList, not the number of options in
                // this group; checkModifierSelectedOptions describes how each argument decides the
                // result.
                flag = checkModifierSelectedOptions(minSelects, maxSelects,
                        optionGroup.isMandatory(), selectedCount,
                        optionList.size());
                // Stored so that a later call that cannot reach a group still returns this result;
                // after storing, both return statements give flag.
                stopVisibilityCheck = flag;
                if (!flag) {
                    return flag;
                }
            }
        }
        return stopVisibilityCheck;
    }

    /**
     * Function used to get the selected count
     */
    private int selectedCount(boolean[] checked_list) {
        // Counts true entries; null gives 0. Example: {true, false, true} gives 2.
        int count = 0;
        if (checked_list != null) {
            for (boolean aChecked_list : checked_list) {
                if (aChecked_list) {
                    ++count;
                }
            }
            return count;
        }
        return 0;
    }


    /**
     * Function used to update childrens checkbox
     */
    private void updateCheckBoxUI(String selectedItems1, CheckBox checkBox, int groupPosition, int childPosition, boolean isMaxSelectionEnable, boolean isMoreSelected) {
        // Central tap handler. selectedItems1 is the option's current checked string and counts as
        // selected only when Boolean.parseBoolean accepts it, that is when it equals "true"
        // ignoring case. An option with nested modifiers is either recorded directly or has its
        // nested data parked in ModifierMessenger for the sub-menu. An option without them has its
        // flag written and is recorded through updateChildCheckBoxView.
        List<OptionGroup> modifier = getChild(groupPosition, childPosition).getModifiers();
        String mIntentChildPositionKey = ModifierKeys.intentChildPosition();
        String mIntentGroupPositionKey = BasketKeys.intentGroupPosition();
        String subModifierType = StringTable.subModifierType();
        String mIntentNameKey = ModifierKeys.intentName();
        String mIntentIdKey = ModifierKeys.intentId();
        // getChild returns null for a group whose option list is null or empty, so the group must
        // have options when this runs.
        if (modifier != null && !getChild(groupPosition, childPosition).getModifiers().isEmpty()) {
            // In edit mode the first tap handled here ends the initial-load replay for every
            // instance.
            if (isEditItemOLO)
                isInitialLoad = false;
            // Only when the option's string is not "true" and the box reads checked is the
            // selection just recorded; otherwise the nested-modifier hand-off below runs. A
            // CheckBox toggles itself before its click listener fires, so a tap on the unchecked
            // box of an unselected option takes the record-only route.
            if (!Boolean.parseBoolean(selectedItems1) && checkBox.isChecked()) {
                updateChildCheckBoxView(groupPosition, childPosition, Boolean.parseBoolean(selectedItems1), isMaxSelectionEnable);
            } else {
                if (context instanceof HomeModifierActivity) {
                    HomeModifierActivity modifierActivity = (HomeModifierActivity) context;
                    // Stores the tapped option's name under the parent-name key, for both hand-off
                    // paths below.
                    preferencesManager.setStringValue(BasketKeys.intentParentName(), optionList.get(groupPosition).getOptions().get(childPosition).getName());
                    // In the sub-modifier path getChild1 returns a topping when the group has
                    // toppings; the cast to Option requires it to be one.
                    if (type.equalsIgnoreCase(subModifierType)) {
                        Intent intent = new Intent(context, SubModifierMenuActivity.class);
                        Option option = (Option) getChild1(groupPosition, childPosition);
                        // Clearing first means getInstance returns a fresh messenger, so no field
                        // from an earlier hand-off carries over.
                        ModifierMessenger.clearInstance();
                        preferencesManager.setStringValue(mIntentIdKey, String.valueOf(option.getId()));
                        preferencesManager.setStringValue(mIntentNameKey, String.valueOf(option.getName()));

                        ModifierMessenger messenger = ModifierMessenger.getInstance();
                        // LargeDataHandler keeps the list and returns an int key; the messenger
                        // carries only keys, one for the tapped option's nested groups and one for
                        // the whole updated group list.
                        int key = LargeDataHandler.get().setLargeData(option.getModifiers());
                        messenger.setOptionCount(key);
                        messenger.setGroupPosition(groupPosition);
                        messenger.setChildPosition(childPosition);
                        // getUpdatedOptionGroupList first writes every group's flags into the
                        // checked strings, with this child forced to "true", then returns
                        // optionList itself.
                        messenger.setUpdatedOptionGroupNumber(LargeDataHandler.get().setLargeData(getUpdatedOptionGroupList(groupPosition, childPosition)));
                        messenger.setMultiSelectionEnable(isMaxSelectionEnable);
                        messenger.setSelectedGroupID(getGroup(groupPosition).getId());
                        messenger.setSelectedChildID(option.getId());
                        messenger.setFlowType(HomeModifierActivity.NORMAL_FLOW);
                        messenger.setStore(((HomeModifierActivity) context).getStore());
                        messenger.setMenuName(option.getName());
                        // The box is unchecked; the selection lives in the state arrays and
                        // strings, and the redraw at the end restyles the row from them.
                        checkBox.setChecked(false);
                        // Reads back the list stored under key and appends it, so optionList1
                        // grows with each such tap.
                        optionList1.addAll((List<OptionGroup>) LargeDataHandler.get().getLargeData(key));
                        // Called with isMaxSelectionEnable false, so in a single-choice group the
                        // other flags are cleared before this row is set, and all checked strings
                        // of the group are rewritten.
                        updateChildCheckBoxView1(groupPosition, childPosition, false, modifierActivity, intent);


                    } else {
                        if (context instanceof HomeModifierActivity) {

                            // The activity's current quantity, recipient and special-instruction
                            // inputs are read and saved through the activity before the modifier
                            // data are loaded.
                            String quantity = String.valueOf((modifierActivity.getQuantityValue()));
                            String recipient = modifierActivity.getRecipientNameEditText();
                            String specialIns = modifierActivity.getSpecialInstructionEditText();
                            modifierActivity.saveQuantity(quantity);
                            modifierActivity.saveRecipient(recipient);
                            modifierActivity.saveSpecialInstruction(specialIns);
                        }
                        // Keys are suffixed with the group index, so each group keeps its own last
                        // tapped child; for group 2 the id is stored under the id key followed by
                        // 2.
                        preferencesManager.setIntValue(mIntentGroupPositionKey + groupPosition, groupPosition);
                        preferencesManager.setIntValue(mIntentChildPositionKey + groupPosition, childPosition);
                        preferencesManager.setStringValue(mIntentIdKey + groupPosition, String.valueOf(getChild(groupPosition, childPosition).getId()));
                        preferencesManager.setStringValue(mIntentNameKey + groupPosition, String.valueOf(getChild(groupPosition, childPosition).getName()));
                        Intent intent = new Intent(context, SubModifierMenuActivity.class);
                        ModifierMessenger.clearInstance();
                        ModifierMessenger messenger = ModifierMessenger.getInstance();
                        // key is reused for the second stored list; the first value is already
                        // held by the messenger.
                        int key = LargeDataHandler.get().setLargeData(getChild(groupPosition, childPosition).getModifiers());
                        messenger.setOptionCount(key);
                        messenger.setGroupPosition(groupPosition);
                        messenger.setChildPosition(childPosition);
                        key = LargeDataHandler.get().setLargeData(getUpdatedOptionGroupList(groupPosition, childPosition));
                        messenger.setUpdatedOptionGroupNumber(key);
                        messenger.setMenuName(getChild(groupPosition, childPosition).getName());
                        messenger.setMultiSelectionEnable(isMaxSelectionEnable);
                        messenger.setSelectedGroupID(getGroup(groupPosition).getId());
                        messenger.setSelectedChildID(getChild(groupPosition, childPosition).getId());
                        messenger.setFlowType(HomeModifierActivity.NORMAL_FLOW);
                        messenger.setStore(modifierActivity.getStore());
                        // This row becomes true; in a single-choice group all others become
                        // false, while a multiple-choice group keeps its other rows.
                        boolean[] checked_list;
                        checked_list = childCheckStates.get(groupPosition);
                        if (checked_list != null) {
                            for (int i = 0; i < checked_list.length; i++) {
                                if (i == childPosition) {
                                    checked_list[i] = true;
                                } else if (!isMaxSelectionEnable) {
                                    checked_list[i] = false;
                                }
                            }
                            childCheckStates.put(groupPosition, checked_list);
                        }

                        // When a nested position is known and the tapped option has a nested
                        // option marked "true" that is not default, the nested indexes go to the
                        // activity as well; otherwise only this level's positions do.
                        if (childPosition_two >= 0 && optionSelection(groupPosition, childPosition)) {
                            modifierActivity.loadModifierFromManager1(childCheckStates, childPosition, groupPosition, childPosition_two, groupPosition_two);

                        } else {
                            modifierActivity.loadModifierFromManager1(childCheckStates, childPosition, groupPosition);

                        }
                    }
                }
                // Unchecked again after the hand-off so the widget does not run ahead of the
                // stored state before the redraw.
                checkBox.setChecked(false);
                ((HomeModifierActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!recyclerView.isComputingLayout())
                        {
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        } else {
            // Plain option without nested modifiers. getChild1 may return a topping, so the cast
            // requires an Option; option is used only by the sub-modifier branch.
            Option option = (Option) getChild1(groupPosition, childPosition);
            // Sub-modifier screens use the unsuffixed id and name keys; the normal screen suffixes
            // them with the group index as in the hand-off path.
            if (type.equalsIgnoreCase(subModifierType)) {
                preferencesManager.setStringValue(mIntentIdKey, String.valueOf(option.getId()));
                preferencesManager.setStringValue(mIntentNameKey, String.valueOf(option.getName()));
            } else {

                preferencesManager.setIntValue(mIntentGroupPositionKey + groupPosition, groupPosition);
                preferencesManager.setIntValue(mIntentChildPositionKey + groupPosition, childPosition);
                preferencesManager.setStringValue(mIntentIdKey + groupPosition, String.valueOf(getChild(groupPosition, childPosition).getId()));
                preferencesManager.setStringValue(mIntentNameKey + groupPosition, String.valueOf(getChild(groupPosition, childPosition).getName()));
            }
            boolean[] checked_list;
            checked_list = childCheckStates.get(groupPosition);
            // A multiple-choice group keeps its other rows: updateChildCheckBoxView sets the
            // tapped row's flag there.
            if (checked_list != null && !isMaxSelectionEnable) {
                for (int i = 0; i < checked_list.length; i++) {
                    if (i == childPosition) {
                        checked_list[i] = true;
                    } else {
                        checked_list[i] = false;
                    }
                }
                childCheckStates.put(groupPosition, checked_list);
            }

            // Records the row: in a multiple-choice group the tapped flag is set there, every
            // checked string is rewritten with only this option selected, the buttons are
            // recalculated and the list redrawn.
            updateChildCheckBoxView(groupPosition, childPosition, Boolean.parseBoolean(selectedItems1), isMaxSelectionEnable);
        }
    }

    /**
     * Creates the state array for the given group only. The outer loop repeats the containsKey
     * test, so the array is built on the first pass, the remaining passes do nothing and an
     * existing entry is left in place. With a nested position set, options whose checked string
     * equals BasketKeys.defaultCheckedValue() start selected; otherwise, only when the
     * is_default_modifier_enable resource is true, a new item uses isDefault() and an edited item
     * uses that checked string. An empty optionList creates nothing.
     */
    private void setDefaultSelection(ArrayList<OptionGroup> optionList, int groupPosition) {
        if (optionList != null) {
            for (int i = 0; i < optionList.size(); i++) {
                if (!childCheckStates.containsKey(groupPosition)) {
                    // One flag per option. Example: a new item whose group has four options with
                    // the second one default gives {false, true, false, false} when the resource
                    // allows defaults.
                    boolean[] checked_list = new boolean[optionList.get(groupPosition).getOptions().size()];
                    childCheckStates.put(groupPosition, checked_list);
                    List<Option> optionListInGroup = optionList.get(groupPosition).getOptions();
                    if (optionListInGroup != null) {
                        for (int j = 0; j < optionListInGroup.size(); j++) {
                            Option option = optionListInGroup.get(j);
                            if (this.childPosition_two >= 0) {
                                if (option.getChecked().equalsIgnoreCase(BasketKeys.defaultCheckedValue())) {
                                    checked_list[j] = true;
                                }
                            } else {
                                if (option != null) {
                                    if (context.getResources().getBoolean(R.bool.is_default_modifier_enable)) {
                                        if (!isEditItemOLO) {
                                            if (option.isDefault()) {
                                                checked_list[j] = true;
                                            }
                                        } else if (option.getChecked().equalsIgnoreCase(BasketKeys.defaultCheckedValue()))
                                            checked_list[j] = true;
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Number of groups, not rows; getItemCount lists only the adapter's own group.
     */
    public int getGroupCount() {
        return optionList.size();
    }

    public int getChildrenCount(int groupPosition) {
        return optionList.get(groupPosition).getOptions().size();
    }

    public OptionGroup getGroup(int groupPosition) {
        return optionList.get(groupPosition);
    }


    /**
     * Null when the group's option list is null or empty; otherwise an out-of-range childPosition
     * throws IndexOutOfBoundsException.
     */
    public Option getChild(int groupPosition, int childPosition) {
        if (optionList.get(groupPosition).getOptions() != null) {
            return optionList.get(groupPosition).getOptions().size() != 0 ? optionList.get(groupPosition).getOptions().get(childPosition) : null;
        } else {
            return null;
        }
    }

    /**
     * Returns a topping when the group reports toppings available and an option otherwise, hence
     * the Object return type that callers cast.
     */
    public Object getChild1(int groupPosition, int childPosition) {
        if (optionList.get(groupPosition).isToppingsAvailable()) {

            return optionList.get(groupPosition).getToppings().get(childPosition);

        } else
            return optionList.get(groupPosition).getOptions().get(childPosition);

    }

    /**
     * Ids simply equal positions, and every child is reported selectable.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.new_add_item_child_list, viewGroup, false);
        return new MyViewHolder(view);
    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n", "ResourceAsColor"})
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int childPosition) {
        // Listeners created below read HomeModifierAdapter.this.groupPosition, the same field, at
        // click time.
        final int groupPosition = this.groupPosition;
        OptionGroup group = getGroup(groupPosition);
        // getItemCount is the group's option count, so a row exists only when the list has options
        // and child is non-null.
        Option child = getChild(groupPosition, childPosition);
        final boolean isMaxSelectionEnable;
        // isMaxSelectionEnable is true for a multiple-choice group and false when the group is
        // mandatory or its maxSelects parses to 1. Example: optional with "3" gives true, optional
        // with "1" gives false, mandatory with "3" gives false. An empty value or the no-value
        // marker leaves an optional group multiple-choice.
        String maxSelection = getGroup(groupPosition).getMaxSelects();
        boolean isMandatory = getGroup(groupPosition).isMandatory();
        if (isMandatory || (!TextUtils.isEmpty(maxSelection) && !maxSelection.equalsIgnoreCase(ModifierKeys.noValueMarker()) && Utils.parseInt(maxSelection) == 1))
            isMaxSelectionEnable = false;
        else
            isMaxSelectionEnable = true;

        // set name
        String subModifierName = child.getName();
        // Matches of ModifierKeys.nameRegex() are replaced with the inches replacement text; the
        // later accessibility branches test the displayed name for that text. A null name shows as
        // empty.
        String inchesStr = BasketKeys.inchesReplacement();
        if (subModifierName != null) {
            String regex = ModifierKeys.nameRegex();
            subModifierName = child.getName().replaceAll(regex, inchesStr);
        } else {
            subModifierName = "";
        }
        holder.subCategoryNameTextView.setText(subModifierName);
        // tv_name also goes through Utils.convertUTF8ToString, while subCategoryNameTextView gets
        // the cleaned name as is.
        holder.tv_name.setText(Utils.convertUTF8ToString(subModifierName));

        // set cost
        String prefix = StringTable.costPrefix();
        // A zero cost hides both price views; otherwise each shows the cost prefix followed by
        // Utils.convertToTwoDecimal of the cost.
        if (child.getCost() != 0) {
            holder.tv_price.setVisibility(View.VISIBLE);
            holder.tv_price.setText(prefix + Utils.convertToTwoDecimal(child.getCost()));
            holder.subCategoryPriceTextView.setVisibility(View.VISIBLE);
            holder.subCategoryPriceTextView.setText(prefix + Utils.convertToTwoDecimal(child.getCost()));
        } else {
            holder.tv_price.setVisibility(View.GONE);
            holder.subCategoryPriceTextView.setVisibility(View.GONE);
        }

        // cost override label
        String costPrefix = StringTable.costLabelPrefix();
        // A null label hides the view; a non-null label makes it visible.
        if (child.getCostoverridelabel() != null) {
            holder.tv_costoverridelabel.setVisibility(View.VISIBLE);
            holder.tv_costoverridelabel.setText(costPrefix + child.getCostoverridelabel().toUpperCase());
        } else {
            holder.tv_costoverridelabel.setVisibility(View.GONE);
        }


        // The checked string is read from optionList directly and must be non-null. A match
        // remembers this row; because rows that fail the test leave the values alone, the last
        // matching row bound wins.
        if (((Option) optionList.get(groupPosition).getOptions().get(childPosition)).getChecked().equalsIgnoreCase(ModifierKeys.checkedValue())) {
            Position = childPosition;
            childposition = childPosition;
            groupposition = groupPosition;
        }


        // out of stock / label
        if (child.isChildren()) {
            if (child.getCostoverridelabel() != null && !child.getCostoverridelabel().equalsIgnoreCase(ModifierKeys.noValueMarker())) {
                holder.outOfStockTextView.setVisibility(View.VISIBLE);
                holder.outOfStockTextView.setText(Html.fromHtml(child.getCostoverridelabel() + StringTable.costLabelSuffix()));
            } else {
                holder.outOfStockTextView.setVisibility(View.VISIBLE);
                holder.outOfStockTextView.setText(BasketKeys.modifierHintText());
            }
        } else if (child.getModifiers() != null && child.getModifiers().size() > 0) {
            if (child.getCostoverridelabel() != null && !child.getCostoverridelabel().equalsIgnoreCase(ModifierKeys.noValueMarker())) {
                holder.outOfStockTextView.setVisibility(View.VISIBLE);
                holder.outOfStockTextView.setText(Html.fromHtml(child.getCostoverridelabel() + StringTable.costLabelSuffix()));
            } else {
                holder.outOfStockTextView.setVisibility(View.VISIBLE);
                holder.outOfStockTextView.setText(BasketKeys.modifierHintText());
            }
        } else {
            holder.outOfStockTextView.setVisibility(View.GONE);
        }

        // calories setup
        if (isCaloriesEnabled && (!TextUtils.isEmpty(child.getBaseCalories()) || !TextUtils.isEmpty(child.getMaxCalories()))) {
            holder.tv_price.setVisibility(View.VISIBLE);
            String base = child.getBaseCalories();
            String max = child.getMaxCalories();
            String separator = AppStringKeys.separator();
            String label = logging.StringTable.costCaloriesSeparator();
            String caloriesLabelPrefix = logging.StringTable.caloriesPrefix();
            String caloriesLabelSuffix = StringTable.calorieSuffix();

            // The first test checks base only for null and length, so a base equal to the no-value
            // marker still passes when max is usable; the single-value branches reject the marker.
            if ((base != null && base.length() > 0) && (max != null && !max.equals(ModifierKeys.noValueMarker())
                    && max.length() > 0)) {
                String baseMax;
                if (child.getCost() != 0) {
                    baseMax = prefix + Utils.convertToTwoDecimal(child.getCost()) + label + base + separator + child.getCaloriesSeparator() + separator + max + caloriesLabelSuffix;
                } else {
                    baseMax = caloriesLabelPrefix + base + separator + child.getCaloriesSeparator() + separator + max + caloriesLabelSuffix;
                }
                holder.tv_price.setText(baseMax);
            } else if (base != null && !base.equals(ModifierKeys.noValueMarker()) && base.length() > 0) {
                String str;
                if (child.getCost() != 0) {
                    str = prefix + Utils.convertToTwoDecimal(child.getCost()) + label + base + caloriesLabelSuffix;
                } else {
                    str = caloriesLabelPrefix + base + caloriesLabelSuffix;
                }
                holder.tv_price.setText(str);
            } else if (max != null && !max.equals(ModifierKeys.noValueMarker()) && max.length() > 0) {
                String str;
                if (child.getCost() != 0) {
                    str = prefix + Utils.convertToTwoDecimal(child.getCost()) + label + max + caloriesLabelSuffix;
                } else {
                    str = caloriesLabelPrefix + max + caloriesLabelSuffix;
                }
                holder.tv_price.setText(str);
            } else {
                holder.calTextView.setVisibility(View.GONE);

            }
            // The calorie view's margins are zeroed only when the hint line is hidden and
            // calTextView is still visible.
            if (holder.outOfStockTextView.getVisibility() == View.GONE && holder.calTextView.getVisibility() == View.VISIBLE) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.calTextView.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                holder.calTextView.setLayoutParams(layoutParams);
            }
        } else {
            holder.calTextView.setVisibility(View.GONE);
        }

        // Spacer placed between name, label and price in the accessibility labels built below.
        String spacer = ModifierKeys.labelSpacer();
        // Editing scenario for OLO
        if (isEditItemOLO) {
            Log.d(BasketKeys.logTag(), ModifierKeys.editFlagLogPrefix() + isEditItemOLO);
            if (childCheckStates.containsKey(groupPosition)) {
                boolean[] checked_list = childCheckStates.get(groupPosition);
                if (isInitialLoad) {

                    // Marks the initial load in shared preferences; the branch below clears the
                    // mark on the first bind after isInitialLoad turns false.
                    myPref.setBooleanValue(BasketKeys.initialLoadPrefKey(), true);

                    // The same checked-string test already set Position to this row when the row
                    // was read above, so get(Position) below refers to this row.
                    if (!TextUtils.isEmpty(child.getChecked()) && child.getChecked().equalsIgnoreCase(ModifierKeys.checkedValue())) {
                        checked_list[childPosition] = true;
                        holder.checkBox.setChecked(true);
                        // The tag true is what the clear dialog's cancel restores when no state
                        // array was captured.
                        holder.checkBox.setTag(true);
                        holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                        holder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                        holder.tv_price.setTextColor(context.getResources().getColor(R.color.white));
                        holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(R.color.white));

                        StringBuilder items = new StringBuilder();
                        // Collects the names of this row's selected nested options, depth first,
                        // for the activity's item details; a row not marked with the checked value
                        // gets an empty string.
                        String selectedItems1 = !TextUtils.isEmpty(child.getChecked()) && child.getChecked().equalsIgnoreCase(ModifierKeys.checkedValue()) ? getSelectionOptionItems(child.getModifiers(), items) : "";
                        // Replays the tap for this row: in a multiple-choice group its flag is
                        // set, and in both kinds the group's checked strings are rewritten and a
                        // redraw is posted.
                        updateCheckBoxUI(optionList.get(groupPosition).getOptions().get(Position).getChecked(), holder.checkBox, groupPosition, childPosition, isMaxSelectionEnable, false);
                        ((HomeModifierActivity) context).setLayoutVisibilty(child, holder.outOfStockTextView, selectedItems1, childPosition, childCheckStates, groupPosition);
                        AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, AppStringKeys.separator() + holder.tv_name.getText().toString() + AppStringKeys.separator() + holder.tv_costoverridelabel.getText().
                                toString() + AppStringKeys.separator() + holder.tv_price.getText().toString(), "", false);
                        //Change text color to primary color
                        holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                    } else {
                        //Maintaining Selected States
                        holder.checkBox.setChecked(checked_list[childPosition]);
                        // The stored flag decides the style; selected rows replay updateCheckBoxUI
                        // only when a checked row has been remembered.
                        if (checked_list[childPosition]) {
                            holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                            holder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                            holder.tv_price.setTextColor(context.getResources().getColor(R.color.white));
                            holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(R.color.white));
                            StringBuilder items = new StringBuilder();
                            String selectedItems1 = !TextUtils.isEmpty(child.getChecked()) && child.getChecked().equalsIgnoreCase(ModifierKeys.checkedValue()) ? getSelectionOptionItems(child.getModifiers(), items) : "";
                            if (Position >= 0)
                                updateCheckBoxUI(optionList.get(groupPosition).getOptions().get(Position).getChecked(), holder.checkBox, groupPosition, childPosition, isMaxSelectionEnable, false);
                            ((HomeModifierActivity) context).setLayoutVisibilty(child, holder.outOfStockTextView, selectedItems1, childPosition, childCheckStates, groupPosition);
                            AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.Double_tap_to_select) + AppStringKeys.separator() + holder.tv_name.getText().toString(), "", false);

                            //Change text color to primary color
                            holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                        } else {
                            holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.silver_black));
                            holder.tv_name.setTextColor(context.getResources().getColor(R.color.white_shadow));
                            holder.tv_price.setTextColor(context.getResources().getColor(R.color.white_shadow));
                            holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(R.color.white_shadow));
                            holder.item_detail_layout.setVisibility(View.GONE);
                            holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
                            AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.Double_tap_to_select) + AppStringKeys.separator() + holder.tv_name.getText().toString(), "", false);

                        }

                    }
                } else {
                    // First bind after the initial load ended clears the preference mark once.
                    if (myPref.getBooleanValue(BasketKeys.initialLoadPrefKey())) {
                        myPref.setBooleanValue(BasketKeys.initialLoadPrefKey(), false);
                    }

                    holder.checkBox.setChecked(checked_list[childPosition]);
                    if (checked_list[childPosition]) {
                        holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                        holder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                        holder.tv_price.setTextColor(context.getResources().getColor(R.color.white));
                        holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(R.color.white));
                        StringBuilder items = new StringBuilder();
                        String selectedItems1 = !TextUtils.isEmpty(child.getChecked()) && child.getChecked().equalsIgnoreCase(ModifierKeys.checkedValue()) ? getSelectionOptionItems(child.getModifiers(), items) : "";
                        if (Position >= 0)
                            updateCheckBoxUI(optionList.get(groupPosition).getOptions().get(Position).getChecked(), holder.checkBox, groupPosition, childPosition, isMaxSelectionEnable, false);
                        ((HomeModifierActivity) context).setLayoutVisibilty(child, holder.outOfStockTextView, selectedItems1, childPosition, childCheckStates, groupPosition);

                        //Change text color to primary color
                        holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                        AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.Double_tap_to_select) + AppStringKeys.separator() + holder.tv_name.getText().toString() + spacer + holder.tv_costoverridelabel.getText().
                                toString() + AppStringKeys.separator() + holder.tv_price.getText().toString(), "", false);


                    } else {
                        holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.silver_black));
                        holder.tv_name.setTextColor(context.getResources().getColor(R.color.white_shadow));
                        holder.tv_price.setTextColor(context.getResources().getColor(R.color.white_shadow));
                        holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(R.color.white_shadow));
                        holder.item_detail_layout.setVisibility(View.GONE);
                        holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
                        AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.Double_tap_to_select) + AppStringKeys.separator() + holder.tv_name.getText().toString() + spacer + holder.tv_costoverridelabel.getText().
                                toString() + AppStringKeys.separator() + holder.tv_price.getText().toString(), "", false);

                        Log.d(BasketKeys.logTag(), AppStringKeys.costLabelLogPrefix() + holder.tv_costoverridelabel.getText().
                                toString());
                    }
                }
            } else {
                // The first row bound without an array creates it all false, so during this bind
                // only a row whose checked string matches becomes selected.
                boolean[] checked_list = new boolean[getChildrenCount(groupPosition)];
                childCheckStates.put(groupPosition, checked_list);

                if (!TextUtils.isEmpty(child.getChecked()) && child.getChecked().equalsIgnoreCase(ModifierKeys.checkedValue())) {

                    checked_list[childPosition] = true;
                    holder.checkBox.setChecked(true);
                    holder.checkBox.setTag(true);
                    holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                    holder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                    holder.tv_price.setTextColor(context.getResources().getColor(R.color.white));
                    holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(R.color.white));
                    StringBuilder items = new StringBuilder();
                    String selectedItems1 = !TextUtils.isEmpty(child.getChecked()) && child.getChecked().equalsIgnoreCase(ModifierKeys.checkedValue()) ? getSelectionOptionItems(child.getModifiers(), items) : "";
                    // Position was set to this row by the same checked-string test while the row
                    // was read.
                    updateCheckBoxUI(optionList.get(groupPosition).getOptions().get(Position).getChecked(), holder.checkBox, groupPosition, childPosition, isMaxSelectionEnable, false);
                    ((HomeModifierActivity) context).setLayoutVisibilty(child, holder.outOfStockTextView, selectedItems1, childPosition, childCheckStates, groupPosition);
                    //Change text color to primary color
                    holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, AppStringKeys.separator() + holder.tv_name.getText().toString() + AppStringKeys.separator() + holder.tv_costoverridelabel.getText().
                            toString() + AppStringKeys.separator() + holder.tv_price.getText().toString(), "", false);

                } else {
                    //Maintaining Selected States
                    holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
                    holder.checkBox.setChecked(checked_list[childPosition]);
                    if (checked_list[childPosition]) {
                        holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                        holder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                        holder.tv_price.setTextColor(context.getResources().getColor(R.color.white));
                        holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(R.color.white));
                        StringBuilder items = new StringBuilder();
                        String selectedItems1 = !TextUtils.isEmpty(child.getChecked()) && child.getChecked().equalsIgnoreCase(ModifierKeys.checkedValue()) ? getSelectionOptionItems(child.getModifiers(), items) : "";
                        updateCheckBoxUI(optionList.get(groupPosition).getOptions().get(Position).getChecked(), holder.checkBox, groupPosition, childPosition, isMaxSelectionEnable, false);
                        ((HomeModifierActivity) context).setLayoutVisibilty(child, holder.outOfStockTextView, selectedItems1, childPosition, childCheckStates, groupPosition);
                        //Change text color to primary color
                        holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                        AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.Double_tap_to_select) + AppStringKeys.separator() + holder.tv_name.getText().toString() + spacer + holder.tv_costoverridelabel.getText().
                                toString() + AppStringKeys.separator() + holder.tv_price.getText().toString(), "", false);

                    } else {
                        holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.silver_black));
                        holder.tv_name.setTextColor(context.getResources().getColor(R.color.white_shadow));
                        holder.tv_price.setTextColor(context.getResources().getColor(R.color.white_shadow));
                        holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(R.color.white_shadow));
                        holder.item_detail_layout.setVisibility(View.GONE);
                        holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
                    }
                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.Double_tap_to_select) + AppStringKeys.separator() + holder.tv_name.getText().toString() + spacer + holder.tv_costoverridelabel.getText().
                            toString() + AppStringKeys.separator() + holder.tv_price.getText().toString(), "", false);

                }
            }

            // Edit-flow box listener. The state array is captured at tap time so a cancelled
            // confirmation can restore the row. EditFlowManager decides whether to ask;
            // confirming, or needing no confirmation, runs the same updateCheckBoxUI path as any
            // other tap.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                boolean[] getChecked_list = null;

                @Override
                public void onClick(View v) {
                    Position = -1;
                    if (childCheckStates.containsKey(HomeModifierAdapter.this.groupPosition)) {
                        getChecked_list = childCheckStates.get(HomeModifierAdapter.this.groupPosition);

                    }
                    if (!EditFlowManager.getInstance().isWantToShowClearAlert()) {
                        stopVisibilityCheck = true;
                        // Marks the group as touched, which ends default pre-selection in the
                        // new-item binding.
                        group.setChildClicked(true);
                        updateCheckBoxUI(optionList.get(HomeModifierAdapter.this.groupPosition).getOptions().get(childPosition).getChecked(), holder.checkBox, HomeModifierAdapter.this.groupPosition, childPosition, isMaxSelectionEnable, false);
                    } else {
                        String alert_message = (context.getResources().getString(R.string.clearalert));
                        String title = context.getResources().getString(R.string.confirmation);
                        String positiveButtonTitle = context.getResources().getString(R.string.clear_positive);
                        String nagetiveButtonTitle = context.getResources().getString(R.string.clear_nagative);
                        ((HomeModifierActivity) context).showItemClearAlertDialog(null, "", title, alert_message, positiveButtonTitle, nagetiveButtonTitle, new SingleButtoDialogListener() {
                            @Override
                            public void onConfirmCliced(Object data, String data2) {
                                stopVisibilityCheck = true;
                                group.setChildClicked(true);
                                // The confirmed tap goes through updateCheckBoxUI with
                                // isMoreSelected true.
                                updateCheckBoxUI(optionList.get(HomeModifierAdapter.this.groupPosition).getOptions().get(childPosition).getChecked(), holder.checkBox, HomeModifierAdapter.this.groupPosition, childPosition, isMaxSelectionEnable, true);
                            }

                            @Override
                            public void onCancellCliced(Object data, String data2) {
                                // Cancel restores the box from the stored flag. With no array it
                                // uses the load-time tag if there is one, and otherwise unchecks
                                // the box.
                                if (getChecked_list == null && holder.checkBox.getTag() != null) {
                                    // The load-time tag is true, so the row is restored in the
                                    // selected style.
                                    holder.checkBox.setChecked((Boolean) holder.checkBox.getTag());
                                    holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                                    holder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                                    holder.tv_price.setTextColor(context.getResources().getColor(R.color.white));
                                    holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(R.color.white));


                                } else {
                                    // With the captured array, the box and colours follow this
                                    // row's stored flag.
                                    if (getChecked_list != null) {
                                        holder.checkBox.setChecked(getChecked_list[childPosition]);
                                        holder.new_linear.setBackground(context.getResources().getDrawable(getChecked_list[childPosition] ? R.drawable.bg_silver : R.drawable.silver_black));
                                        holder.tv_name.setTextColor(context.getResources().getColor(getChecked_list[childPosition] ? R.color.white : R.color.white_shadow));
                                        holder.tv_price.setTextColor(context.getResources().getColor(getChecked_list[childPosition] ? R.color.white : R.color.white_shadow));
                                        holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(getChecked_list[childPosition] ? R.color.white : R.color.white_shadow));

                                    } else {
                                        holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.silver_black));
                                        holder.tv_name.setTextColor(context.getResources().getColor(R.color.white_shadow));
                                        holder.tv_price.setTextColor(context.getResources().getColor(R.color.white_shadow));
                                        holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(R.color.white_shadow));
                                        holder.checkBox.setChecked(false);

                                    }
                                }

                            }
                        });
                    }
                }
            });


            // Listener on contentLayout, which the view holder hides. A tap on a row already
            // selected does nothing; otherwise it behaves like the box listener, including the
            // confirmation dialog.
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                boolean[] getChecked_list = null;
                boolean[] getChecked_list1 = null;

                @Override
                public void onClick(View v) {
                    Position = -1;
                    getChecked_list1 = childCheckStates.get(HomeModifierAdapter.this.groupPosition);
                    // The array must exist, since it is indexed here before the containsKey test
                    // below.
                    Log.e("postioncheck", "" + getChecked_list1[childPosition]);

                    if (!getChecked_list1[childPosition]) {
                        if (childCheckStates.containsKey(HomeModifierAdapter.this.groupPosition)) {
                            getChecked_list = childCheckStates.get(HomeModifierAdapter.this.groupPosition);

                        }


                        if (!EditFlowManager.getInstance().isWantToShowClearAlert()) {
                            stopVisibilityCheck = true;
                            group.setChildClicked(true);
                            updateCheckBoxUI(optionList.get(HomeModifierAdapter.this.groupPosition).getOptions().get(childPosition).getChecked(), holder.checkBox, HomeModifierAdapter.this.groupPosition, childPosition, isMaxSelectionEnable, false);
                        } else {
                            String alert_message = (context.getResources().getString(R.string.clearalert));
                            String title = context.getResources().getString(R.string.confirmation);
                            String positiveButtonTitle = context.getResources().getString(R.string.clear_positive);
                            String nagetiveButtonTitle = context.getResources().getString(R.string.clear_nagative);
                            ((HomeModifierActivity) context).showItemClearAlertDialog(null, "", title, alert_message, positiveButtonTitle, nagetiveButtonTitle, new SingleButtoDialogListener() {
                                @Override
                                public void onConfirmCliced(Object data, String data2) {

                                    stopVisibilityCheck = true;
                                    group.setChildClicked(true);
                                    updateCheckBoxUI(optionList.get(HomeModifierAdapter.this.groupPosition).getOptions().get(childPosition).getChecked(), holder.checkBox, HomeModifierAdapter.this.groupPosition, childPosition, isMaxSelectionEnable, true);
                                }

                                @Override
                                public void onCancellCliced(Object data, String data2) {
                                    if (getChecked_list == null && holder.checkBox.getTag() != null) {
                                        holder.checkBox.setChecked((Boolean) holder.checkBox.getTag());
                                        holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                                        holder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                                        holder.tv_price.setTextColor(context.getResources().getColor(R.color.white));
                                        holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(R.color.white));


                                    } else {
                                        if (getChecked_list != null) {
                                            holder.checkBox.setChecked(getChecked_list[childPosition]);
                                            holder.new_linear.setBackground(context.getResources().getDrawable(getChecked_list[childPosition] ? R.drawable.bg_silver : R.drawable.silver_black));
                                            holder.tv_name.setTextColor(context.getResources().getColor(getChecked_list[childPosition] ? R.color.white : R.color.white_shadow));
                                            holder.tv_price.setTextColor(context.getResources().getColor(getChecked_list[childPosition] ? R.color.white : R.color.white_shadow));
                                            holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(getChecked_list[childPosition] ? R.color.white : R.color.white_shadow));

                                        } else {
                                            // With no stored state the box is unchecked and the
                                            // row gets the add_item_rectangle_title_bar
                                            // background.
                                            holder.checkBox.setChecked(false);
                                            holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.add_item_rectangle_title_bar));
                                        }
                                    }

                                }
                            });
                        }
                    }
                }
            });
            // Row tap in the edit flow, without confirmation. With fewer than three groups the
            // whole list first goes to Utils.clearSelectedItem; the activity is told to show its
            // add button and the row is styled selected before updateCheckBoxUI records it.
            holder.new_linear.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    if (optionList!=null && optionList.size()<3){
                        Utils.clearSelectedItem(optionList);
                    }
                    myPref.setBooleanValue("isHideCustomlayouts", false);
                    ((HomeModifierActivity) context).setLayoutVisibleAddbutton();
                    Position = -1;
                    // Each pass restyles this same holder; the selected style applied after the
                    // loop is what remains.
                    for (int i = 0; i < optionList.get(groupPosition).getOptions().size(); i++) {
                        holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.silver_black));
                        holder.tv_name.setTextColor(context.getResources().getColor(R.color.white_shadow));
                        holder.tv_price.setTextColor(context.getResources().getColor(R.color.white_shadow));
                        holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(R.color.white_shadow));
                    }
                    holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                    holder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                    holder.tv_price.setTextColor(context.getResources().getColor(R.color.white));
                    holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(R.color.white));
                    stopVisibilityCheck = true;
                    group.setChildClicked(true);
                    updateCheckBoxUI(optionList.get(HomeModifierAdapter.this.groupPosition).getOptions().get(childPosition).getChecked(), holder.checkBox, HomeModifierAdapter.this.groupPosition, childPosition, isMaxSelectionEnable, false);

                }
            });
        } else {
            // Editing scenario for other than OLO flows
            if (childCheckStates.containsKey(groupPosition)) {
                boolean[] checked_list = childCheckStates.get(groupPosition);
                Object checked_array = holder.checkBox.getTag();
                if (context.getResources().getBoolean(R.bool.is_default_modifier_enable) && getChild(groupPosition, childPosition).isDefault() && !group.isChildClicked()) {
                    checked_list[childPosition] = true;
                    holder.checkBox.setChecked(true);
                    holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                    holder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                    holder.tv_price.setTextColor(context.getResources().getColor(R.color.white));
                    holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(R.color.white));
                    holder.checkBox.setTag(true);
                    StringBuilder items = new StringBuilder();
                    String selectedItems1 = !TextUtils.isEmpty(child.getChecked()) && child.getChecked().equalsIgnoreCase(ModifierKeys.checkedValue()) ? getSelectionOptionItems(child.getModifiers(), items) : "";
                    // The tap is replayed only when a checked row has been remembered; with
                    // Position at -1 the default is shown but not recorded.
                    if (Position >= 0) {
                        updateCheckBoxUI(optionList.get(groupPosition).getOptions().get(Position).getChecked(), holder.checkBox, groupPosition, childPosition, isMaxSelectionEnable, false);
                        ((HomeModifierActivity) context).setLayoutVisibilty(child, holder.outOfStockTextView, selectedItems1, childPosition, childCheckStates, groupPosition);

                        //Change text color to primary color
                        holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                    }
                    // The accessibility label announces the selection. Names holding the inches
                    // replacement add the inches resource, and the cost override label and price
                    // are included when present; a missing label also hides its view.
                    if (holder.tv_name.getText().toString().contains(inchesStr)) {
                        if (child.getCost() != 0) {
                            if (child.getCostoverridelabel() != null) {
                                holder.tv_costoverridelabel.setText(costPrefix + child.getCostoverridelabel().toUpperCase());
                                AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + AppStringKeys.separator() + holder.tv_name.getText().toString() +
                                        AppStringKeys.separator() + holder.tv_costoverridelabel.getText().toString() + AppStringKeys.separator() + holder.tv_price.getText().toString(), "", false);
                            } else {
                                holder.tv_costoverridelabel.setVisibility(View.GONE);
                                AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + AppStringKeys.separator() + holder.tv_name.getText().toString() + spacer
                                        + context.getResources().getString(R.string.inches) + spacer + holder.tv_price.getText().toString(), "", false);
                            }
                        } else if (child.getCostoverridelabel() != null) {
                            holder.tv_costoverridelabel.setText(costPrefix + child.getCostoverridelabel().toUpperCase());
                            AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + AppStringKeys.separator() + holder.tv_name.getText().toString() + spacer
                                    + context.getResources().getString(R.string.inches) + spacer + holder.tv_costoverridelabel.getText().toString(), "", false);

                        } else {
                            holder.tv_costoverridelabel.setVisibility(View.GONE);
                            AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + AppStringKeys.separator() + holder.tv_name.getText().toString() + spacer
                                    + context.getResources().getString(R.string.inches), "", false);
                        }
                    } else {
                        if (child.getCost() != 0) {
                            if (child.getCostoverridelabel() != null) {
                                holder.tv_costoverridelabel.setText(costPrefix + child.getCostoverridelabel().toUpperCase());
                                AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + AppStringKeys.separator() + holder.tv_name.getText().toString() + AppStringKeys.separator() + holder.tv_costoverridelabel.getText().toString()
                                        + AppStringKeys.separator() + holder.tv_price.getText().toString(), "", false);
                            } else {
                                holder.tv_costoverridelabel.setVisibility(View.GONE);
                                AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + AppStringKeys.separator() + holder.tv_name.getText().toString() + AppStringKeys.separator()
                                        + holder.tv_price.getText().toString(), "", false);
                            }
                        } else if (child.getCostoverridelabel() != null) {
                            holder.tv_costoverridelabel.setText(costPrefix + child.getCostoverridelabel().toUpperCase());
                            AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + AppStringKeys.separator() + holder.tv_name.getText().toString() + spacer + holder.tv_costoverridelabel.getText().toString(), "", false);

                        } else {
                            holder.tv_costoverridelabel.setVisibility(View.GONE);
                            AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + AppStringKeys.separator() + holder.tv_name.getText().toString(), "", false);
                        }
                    }

                } else {
                    //Maintaining Selected States
                    holder.checkBox.setChecked(checked_list[childPosition]);
                    if (checked_list[childPosition]) {
                        holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                        holder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                        holder.tv_price.setTextColor(context.getResources().getColor(R.color.white));
                        holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(R.color.white));
                        ((HomeModifierActivity) context).setLayoutVisibleAddbutton();
                        if (holder.tv_name.getText().toString().contains(inchesStr)) {
                            if (child.getCost() != 0) {
                                if (child.getCostoverridelabel() != null) {
                                    holder.tv_costoverridelabel.setText(costPrefix + child.getCostoverridelabel().toUpperCase());
                                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + AppStringKeys.separator() + holder.tv_name.getText().toString() + spacer
                                            + context.getResources().getString(R.string.inches) + spacer + holder.tv_costoverridelabel.getText().toString() + spacer + holder.tv_price.getText().toString(), "", false);
                                } else {
                                    holder.tv_costoverridelabel.setVisibility(View.GONE);
                                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + AppStringKeys.separator() + holder.tv_name.getText().toString() + spacer
                                            + context.getResources().getString(R.string.inches) + spacer + holder.tv_price.getText().toString(), "", false);
                                }
                            } else if (child.getCostoverridelabel() != null) {
                                holder.tv_costoverridelabel.setText(costPrefix + child.getCostoverridelabel().toUpperCase());
                                AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + AppStringKeys.separator() + holder.tv_name.getText().toString() + spacer
                                        + context.getResources().getString(R.string.inches) + spacer + holder.tv_costoverridelabel.getText().toString(), "", false);

                            } else {
                                holder.tv_costoverridelabel.setVisibility(View.GONE);
                                AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + AppStringKeys.separator() + holder.tv_name.getText().toString() + spacer
                                        + context.getResources().getString(R.string.inches), "", false);
                            }
                        } else {
                            if (child.getCost() != 0) {
                                if (child.getCostoverridelabel() != null) {
                                    holder.tv_costoverridelabel.setText(costPrefix + child.getCostoverridelabel().toUpperCase());
                                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + AppStringKeys.separator() + holder.tv_name.getText().toString() + AppStringKeys.separator() + holder.tv_price.getText().toString()
                                            + spacer + holder.tv_costoverridelabel.getText().toString(), "", false);
                                } else {
                                    holder.tv_costoverridelabel.setVisibility(View.GONE);
                                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + AppStringKeys.separator() + holder.tv_name.getText().toString() + AppStringKeys.separator()
                                            + holder.tv_price.getText().toString(), "", false);
                                }
                            } else if (child.getCostoverridelabel() != null) {
                                holder.tv_costoverridelabel.setText(costPrefix + child.getCostoverridelabel().toUpperCase());
                                AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + AppStringKeys.separator() + holder.tv_name.getText().toString() + spacer + holder.tv_costoverridelabel.getText().toString(), "", false);

                            } else {
                                holder.tv_costoverridelabel.setVisibility(View.GONE);
                                AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + AppStringKeys.separator() + holder.tv_name.getText().toString(), "", false);
                            }
                        }

                        StringBuilder items = new StringBuilder();
                        String selectedItems1 = !TextUtils.isEmpty(child.getChecked()) && child.getChecked().equalsIgnoreCase(ModifierKeys.checkedValue()) ? getSelectionOptionItems(child.getModifiers(), items) : "";
                        if (Position >= 0) {
                            updateCheckBoxUI(optionList.get(groupPosition).getOptions().get(Position).getChecked(), holder.checkBox, groupPosition, childPosition, isMaxSelectionEnable, false);
                            ((HomeModifierActivity) context).setLayoutVisibilty(child, holder.outOfStockTextView, selectedItems1, childPosition, childCheckStates, groupPosition);

                            //Change text color to primary color
                            holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                        }
                    } else {
                        // Unselected rows take the muted style, hide the item details and get a
                        // double-tap prompt built from the same name, inches, label and price
                        // pieces.
                        holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.silver_black));
                        holder.tv_name.setTextColor(context.getResources().getColor(R.color.white_shadow));
                        holder.tv_price.setTextColor(context.getResources().getColor(R.color.white_shadow));
                        holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(R.color.white_shadow));
                        holder.item_detail_layout.setVisibility(View.GONE);
                        holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
                        if (holder.tv_name.getText().toString().contains(inchesStr)) {
                            if (child.getCost() != 0) {
                                if (child.getCostoverridelabel() != null) {
                                    holder.tv_costoverridelabel.setText(costPrefix + child.getCostoverridelabel().toUpperCase());
                                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.double_tap_to_select) + AppStringKeys.separator() + holder.tv_name.getText().toString() + spacer
                                            + context.getResources().getString(R.string.inches) + spacer + holder.tv_costoverridelabel.getText().toString() + spacer + holder.tv_price.getText().toString(), "", false);
                                } else {
                                    holder.tv_costoverridelabel.setVisibility(View.GONE);
                                    if (child.getCostoverridelabel() != null) {
                                        holder.tv_costoverridelabel.setText(costPrefix + child.getCostoverridelabel().toUpperCase());
                                        AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.double_tap_to_select) + AppStringKeys.separator() + holder.tv_name.getText().toString() + spacer
                                                + context.getResources().getString(R.string.inches) + spacer + holder.tv_costoverridelabel.getText().toString() + spacer + holder.tv_price.getText().toString(), "", false);
                                    } else {
                                        holder.tv_costoverridelabel.setVisibility(View.GONE);
                                        AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.double_tap_to_select) + AppStringKeys.separator() + holder.tv_name.getText().toString() + spacer
                                                + context.getResources().getString(R.string.inches) + spacer + holder.tv_price.getText().toString(), "", false);
                                    }
                                }
                            } else {
                                // Zero-cost names with inches use
                                // logging.StringTable.inchesSpacer() between name and inches
                                // instead of the usual spacer.
                                String inchesSpacer = logging.StringTable.inchesSpacer();
                                if (child.getCostoverridelabel() != null) {
                                    holder.tv_costoverridelabel.setText(costPrefix + child.getCostoverridelabel().toUpperCase());
                                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.double_tap_to_select) + AppStringKeys.separator() + holder.tv_name.getText().toString() + inchesSpacer
                                            + context.getResources().getString(R.string.inches) + spacer + holder.tv_costoverridelabel.getText().toString(), "", false);

                                } else {
                                    holder.tv_costoverridelabel.setVisibility(View.GONE);
                                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.double_tap_to_select) + AppStringKeys.separator() + holder.tv_name.getText().toString() + inchesSpacer +
                                            context.getResources().getString(R.string.inches), "", false);
                                }
                            }
                        } else {
                            if (child.getCost() != 0) {
                                if (child.getCostoverridelabel() != null) {
                                    holder.tv_costoverridelabel.setText(costPrefix + child.getCostoverridelabel().toUpperCase());
                                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.double_tap_to_select) + AppStringKeys.separator() + holder.tv_name.getText().toString() + AppStringKeys.separator() + holder.tv_costoverridelabel.getText().toString()
                                            + spacer + holder.tv_price.getText().toString(), "", false);
                                } else {
                                    holder.tv_costoverridelabel.setVisibility(View.GONE);
                                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.double_tap_to_select) + AppStringKeys.separator() + holder.tv_name.getText().toString() + AppStringKeys.separator()
                                            + holder.tv_price.getText().toString(), "", false);
                                }
                            } else if (child.getCostoverridelabel() != null) {
                                holder.tv_costoverridelabel.setText(costPrefix + child.getCostoverridelabel().toUpperCase());
                                AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.double_tap_to_select) + AppStringKeys.separator() + holder.tv_name.getText().toString() + spacer + holder.tv_costoverridelabel.getText().toString(), "", false);

                            } else {
                                holder.tv_costoverridelabel.setVisibility(View.GONE);
                                // With no price text the label ends after the name.
                                if (holder.tv_price.getText().toString().isEmpty()) {
                                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.double_tap_to_select) + AppStringKeys.separator() + holder.tv_name.getText().toString(), "", false);

                                } else {
                                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.double_tap_to_select) + AppStringKeys.separator() + holder.tv_name.getText().toString() + AppStringKeys.separator()
                                            + holder.tv_price.getText().toString(), "", false);

                                }
                            }
                        }
                    }

                }
            } else {
                // New-item flow without an array: the first row bound creates it all false, then
                // the default rule may set this row.
                boolean[] checked_list = new boolean[getChildrenCount(groupPosition)];
                childCheckStates.put(groupPosition, checked_list);
                // isChildClicked stays false until a listener marks the group, so defaults apply
                // only before the first tap.
                if (context.getResources().getBoolean(R.bool.is_default_modifier_enable) && getChild(groupPosition, childPosition).isDefault() && !group.isChildClicked()) {
                    checked_list[childPosition] = true;
                    holder.checkBox.setChecked(true);
                    holder.checkBox.setTag(true);
                    holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                    holder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                    holder.tv_price.setTextColor(context.getResources().getColor(R.color.white));
                    holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(R.color.white));
                    StringBuilder items = new StringBuilder();
                    String selectedItems1 = !TextUtils.isEmpty(child.getChecked()) && child.getChecked().equalsIgnoreCase(ModifierKeys.checkedValue()) ? getSelectionOptionItems(child.getModifiers(), items) : "";
                    updateCheckBoxUI(optionList.get(groupPosition).getOptions().get(Position).getChecked(), holder.checkBox, groupPosition, childPosition, isMaxSelectionEnable, false);
                    ((HomeModifierActivity) context).setLayoutVisibilty(child, holder.outOfStockTextView, selectedItems1, childPosition, childCheckStates, groupPosition);

                    //Change text color to primary color
                    holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));

                } else {
                    //Maintaining Selected States
                    holder.checkBox.setChecked(checked_list[childPosition]);
                    if (checked_list[childPosition]) {
                        holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                        holder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                        holder.tv_price.setTextColor(context.getResources().getColor(R.color.white));
                        holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(R.color.white));
                        StringBuilder items = new StringBuilder();
                        String selectedItems1 = !TextUtils.isEmpty(child.getChecked()) && child.getChecked().equalsIgnoreCase(ModifierKeys.checkedValue()) ? getSelectionOptionItems(child.getModifiers(), items) : "";
                        updateCheckBoxUI(optionList.get(groupPosition).getOptions().get(Position).getChecked(), holder.checkBox, groupPosition, childPosition, isMaxSelectionEnable, false);
                        ((HomeModifierActivity) context).setLayoutVisibilty(child, holder.outOfStockTextView, selectedItems1, childPosition, childCheckStates, groupPosition);
                        //Change text color to primary color
                        holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));

                    } else {
                        holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.silver_black));
                        holder.tv_name.setTextColor(context.getResources().getColor(R.color.white_shadow));
                        holder.tv_price.setTextColor(context.getResources().getColor(R.color.white_shadow));
                        holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(R.color.white_shadow));
                        holder.item_detail_layout.setVisibility(View.GONE);
                        holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
                    }
                }
            }

            // New-item box listener: records the tap directly without a confirmation dialog, using
            // the isMaxSelectionEnable computed at bind time.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Position = -1;

                    stopVisibilityCheck = true;
                    group.setChildClicked(true);
                    updateCheckBoxUI(optionList.get(HomeModifierAdapter.this.groupPosition).getOptions().get(childPosition).getChecked(), holder.checkBox, HomeModifierAdapter.this.groupPosition, childPosition, isMaxSelectionEnable, false);


                }
            });

            // Row tap in the new-item flow. With fewer than three groups the whole list first goes
            // to Utils.clearSelectedItem. Then, only for a row not yet selected, the row is
            // restyled as selected, gets a "you have selected" label built with literal spacing,
            // and the tap is recorded.
            holder.new_linear.setOnClickListener(new View.OnClickListener() {
                boolean[] getChecked_list1 = null;


                @Override
                public void onClick(View v) {
                    myPref.setBooleanValue("isHideCustomlayouts", false);
                    if (optionList!=null && optionList.size()<3){
                        Utils.clearSelectedItem(optionList);
                    }
                    Position = -1;
                    getChecked_list1 = childCheckStates.get(HomeModifierAdapter.this.groupPosition);
                    // The array must exist, since it is indexed before any null test.
                    Log.e("postioncheck", "" + getChecked_list1[childPosition]);
                    myPref.setBooleanValue("isHideCustomlayouts", false);
                    if (!getChecked_list1[childPosition]) {

                        for (int i = 0; i < optionList.get(groupPosition).getOptions().size(); i++) {
                            holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.silver_black));
                            holder.tv_name.setTextColor(context.getResources().getColor(R.color.white_shadow));
                            holder.tv_price.setTextColor(context.getResources().getColor(R.color.white_shadow));

                        }
                        holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                        holder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                        holder.tv_price.setTextColor(context.getResources().getColor(R.color.white));
                        holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(R.color.white));

                        // Tests the displayed name for two apostrophes to decide whether the
                        // inches resource is announced.
                        if (holder.tv_name.getText().toString().contains("''")) {

                            if (child.getCost() != 0) {
                                if (child.getCostoverridelabel() != null) {
                                    holder.tv_costoverridelabel.setText(" | " + child.getCostoverridelabel().toUpperCase());
                                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + " " + holder.tv_name.getText().toString() + "   " + context.getResources().getString(R.string.inches) + "   " + holder.tv_costoverridelabel.getText().toString() + "  " + holder.tv_price.getText().toString(), "", false);

                                } else {
                                    holder.tv_costoverridelabel.setVisibility(View.GONE);
                                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + " " + holder.tv_name.getText().toString() + "   " + context.getResources().getString(R.string.inches) + "  " + holder.tv_price.getText().toString(), "", false);
                                }
                            } else if (child.getCostoverridelabel() != null) {
                                holder.tv_costoverridelabel.setText(" | " + child.getCostoverridelabel().toUpperCase());
                                AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + " " + holder.tv_name.getText().toString() + "   " + context.getResources().getString(R.string.inches) + "   " + holder.tv_costoverridelabel.getText().toString(), "", false);

                            } else {
                                holder.tv_costoverridelabel.setVisibility(View.GONE);
                                AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + " " + holder.tv_name.getText().toString() + "   " + context.getResources().getString(R.string.inches), "", false);
                            }

                        } else {
                            if (child.getCost() != 0) {
                                if (child.getCostoverridelabel() != null) {
                                    holder.tv_costoverridelabel.setText(" | " + child.getCostoverridelabel().toUpperCase());
                                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + " " + holder.tv_name.getText().toString() + "   " + holder.tv_costoverridelabel.getText().toString() + " " + holder.tv_price.getText().toString(), "", false);

                                } else {
                                    holder.tv_costoverridelabel.setVisibility(View.GONE);
                                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + " " + holder.tv_name.getText().toString() + " " + holder.tv_price.getText().toString(), "", false);
                                }
                            } else if (child.getCostoverridelabel() != null) {
                                holder.tv_costoverridelabel.setText(" | " + child.getCostoverridelabel().toUpperCase());
                                AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + " " + holder.tv_name.getText().toString() + "   " + holder.tv_costoverridelabel.getText().toString(), "", false);

                            } else {
                                holder.tv_costoverridelabel.setVisibility(View.GONE);
                                AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + " " + holder.tv_name.getText().toString(), "", false);
                            }
                        }

                        stopVisibilityCheck = true;
                        group.setChildClicked(true);
                        updateCheckBoxUI(optionList.get(HomeModifierAdapter.this.groupPosition).getOptions().get(childPosition).getChecked(), holder.checkBox, HomeModifierAdapter.this.groupPosition, childPosition, isMaxSelectionEnable, false);
                    }
                }
            });
        }


        // On the last row during an initial load, the remembered checked row is replayed through
        // updateCheckBoxUI using groupposition and childposition, and the row's tag records
        // whether its box is checked. With no remembered row nothing is replayed.
        if (childPosition == (optionList.get(groupPosition).getOptions().size() - 1) && isInitialLoad) {
            if (Position >= 0) {
                stopVisibilityCheck = true;
                group.setChildClicked(true);
                holder.itemView.setTag(holder.checkBox.isChecked());
                updateCheckBoxUI(optionList.get(HomeModifierAdapter.this.groupPosition).getOptions().get(Position).getChecked(), holder.checkBox, HomeModifierAdapter.this.groupposition, HomeModifierAdapter.this.childposition, isMaxSelectionEnable, false);
            }
        }
        // Disclaimer handling applies only to the last row of the last group; every other row
        // hides the disclaimer layout.
        final int lastChild = getChildrenCount(groupPosition) - 1;
        if (groupPosition == (optionList.size() - 1) && childPosition == lastChild) {
            // Read from the static AppUtil.desclaimerStr; a null value hides the layout.
            final String disclaimerHeaderStr = AppUtil.desclaimerStr;

            if (disclaimerHeaderStr != null) {
                holder.desclaimerLayout.setVisibility(View.GONE);
                holder.disclaimerDescText.setText(Utils.convertUTF8ToString(disclaimerHeaderStr));
                // When the service-fee resource is non-empty it fills the second text, and both
                // texts, joined by the separator, form that view's accessibility label.
                String serviceFeeStr = context.getResources().getString(R.string.additional_service_fees_disclaimer);
                if (serviceFeeStr != null && !serviceFeeStr.isEmpty()) {
                    holder.disclaimerDescText1.setVisibility(View.VISIBLE);
                    holder.disclaimerDescText1.setText(Utils.convertUTF8ToString(serviceFeeStr));
                    String content = holder.disclaimerDescText.getText().toString() + AppStringKeys.separator() + holder.disclaimerDescText1.getText().toString();
                    AppUtil.setADALabelWithRoleAndHeading(holder.disclaimerDescText1, content, "", false);
                } else
                    holder.desclaimerLayout.setVisibility(View.GONE);

            } else
                holder.desclaimerLayout.setVisibility(View.GONE);

        } else
            holder.desclaimerLayout.setVisibility(View.GONE);


    }


    @Override
    public int getItemCount() {
        // One row per option of the adapter's group.
        return optionList.get(groupPosition).getOptions().size();
    }

    /**
     * Entry point for the adapter's own group: single-choice, not full group, with the given
     * action name and reset data.
     */
    public void editselectedItems(int position, String actionName, Boolean isEditItemForOLOReset, String editProductIdForReset) {
        stopVisibilityCheck = true;
        editSelectedItems(groupPosition, position, false, false, actionName, isEditItemForOLOReset, editProductIdForReset);
    }

    /**
     * Prepares ModifierMessenger for editing the option at the given position under EDIT_FLOW and
     * hands the result on. directEdit produces a SubModifierMenuActivity intent with edit extras;
     * any other action stores the selected nested item names and asks the activity for its popup.
     * Nothing happens when the group has no options.
     */
    public void editSelectedItems(int groupPosition, int childPosition, boolean isMaxSelectionEnable, boolean isShowFullGroup, String actionName, Boolean isEditItemForOLOReset, String editProductIdForReset) {
        Option option = getChild(groupPosition, childPosition);
        if (option != null) {
            if (actionName.equalsIgnoreCase(directEdit)) {
                Intent intent = new Intent(context, SubModifierMenuActivity.class);
                // Extras: "key" set to "edit", plus the reset flag and product id supplied by the
                // caller.
                intent.putExtra("key", "edit");
                intent.putExtra("isEditItemForOLOReset", isEditItemForOLOReset);
                intent.putExtra("editProductIdForReset", editProductIdForReset);
                Log.e("isEditItemForOLOReset", "" + isEditItemForOLOReset);
                Log.e("editProductIdForReset", "" + editProductIdForReset);
                // The messenger is filled on the main thread and callbacks arrive there too.
                // onSubscribe runs on the subscribing thread before the work and shows the loader.
                // Complete and error both hide it, and only complete hands the intent to
                // customIntentLoader.
                new Completable() {
                    @Override
                    protected void subscribeActual(CompletableObserver observer) {
                        try {
                            ModifierMessenger.clearInstance();
                            ModifierMessenger messenger = ModifierMessenger.getInstance();
                            // Stores the option's nested groups; the messenger keeps only the
                            // returned key.
                            int key = LargeDataHandler.get().setLargeData(option.getModifiers());
                            messenger.setOptionCount(key);
                            messenger.setGroupPosition(groupPosition);
                            messenger.setChildPosition(childPosition);
                            // getUpdatedOptionGroupList writes checked strings into the shared
                            // options from the main thread.
                            key = LargeDataHandler.get().setLargeData(getUpdatedOptionGroupList(groupPosition, childPosition));
                            messenger.setUpdatedOptionGroupNumber(key);
                            messenger.setMultiSelectionEnable(isMaxSelectionEnable);
                            messenger.setSelectedGroupID(getGroup(groupPosition).getId());
                            messenger.setSelectedChildID(option.getId());
                            messenger.setFlowType(HomeModifierActivity.EDIT_FLOW);
                            messenger.setStore(((HomeModifierActivity) context).getStore());
                            messenger.setMenuName(option.getName());
                            // Completing after every field is set lets the observer hide the
                            // loader and deliver the intent; any exception goes to onError, which
                            // only hides the loader.
                            observer.onComplete();
                        } catch (Exception e) {

                            observer.onError(e);
                        }
                    }
                }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(
                        new CompletableObserver() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                if (customIntentLoader != null)
                                    customIntentLoader.onCustomLoad(true);
                            }

                            @Override
                            public void onComplete() {
                                // The loader is hidden before the intent is delivered.
                                if (customIntentLoader != null)
                                    customIntentLoader.onCustomLoad(false);
                                if (customIntentLoader != null)
                                    customIntentLoader.onCustomIntentSharing(intent);
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (customIntentLoader != null)
                                    customIntentLoader.onCustomLoad(false);
                            }
                        }
                );
            } else if (actionName.equalsIgnoreCase(directEdit)) {
                Intent intent = new Intent(context, SubModifierMenuActivity.class);
                new Completable() {
                    @Override
                    protected void subscribeActual(CompletableObserver observer) {
                        try {
                            ModifierMessenger.clearInstance();
                            ModifierMessenger messenger = ModifierMessenger.getInstance();
                            int key = LargeDataHandler.get().setLargeData(option.getModifiers());
                            messenger.setOptionCount(key);
                            messenger.setGroupPosition(groupPosition);
                            messenger.setChildPosition(childPosition);
                            key = LargeDataHandler.get().setLargeData(getUpdatedOptionGroupList(groupPosition, childPosition));
                            messenger.setUpdatedOptionGroupNumber(key);
                            messenger.setMultiSelectionEnable(isMaxSelectionEnable);
                            messenger.setSelectedGroupID(getGroup(groupPosition).getId());
                            messenger.setSelectedChildID(option.getId());
                            messenger.setFlowType(HomeModifierActivity.EDIT_FLOW);
                            messenger.setStore(((HomeModifierActivity) context).getStore());
                            messenger.setMenuName(option.getName());
                            observer.onComplete();
                        } catch (Exception e) {

                            observer.onError(e);
                        }
                    }
                }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(
                        new CompletableObserver() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                if (customIntentLoader != null)
                                    customIntentLoader.onCustomLoad(true);
                            }

                            @Override
                            public void onComplete() {
                                if (customIntentLoader != null)
                                    customIntentLoader.onCustomLoad(false);
                                if (customIntentLoader != null)
                                    customIntentLoader.onCustomIntentSharing(intent);
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (customIntentLoader != null)
                                    customIntentLoader.onCustomLoad(false);
                            }
                        }
                );
            } else {
                // Bottom-edit path: the same messenger preparation, followed by the selected-items
                // list for the popup.
                FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();

                ShowSelectedItemsDialog dialogFragment = new ShowSelectedItemsDialog();
                Bundle args = new Bundle();

                new Completable() {
                    @Override
                    protected void subscribeActual(CompletableObserver observer) {
                        try {
                            ModifierMessenger.clearInstance();
                            ModifierMessenger messenger = ModifierMessenger.getInstance();
                            int key = LargeDataHandler.get().setLargeData(option.getModifiers());
                            messenger.setOptionCount(key);
                            messenger.setGroupPosition(groupPosition);
                            messenger.setChildPosition(childPosition);
                            key = LargeDataHandler.get().setLargeData(getUpdatedOptionGroupList(groupPosition, childPosition));
                            messenger.setUpdatedOptionGroupNumber(key);
                            messenger.setMultiSelectionEnable(isMaxSelectionEnable);
                            messenger.setSelectedGroupID(getGroup(groupPosition).getId());
                            messenger.setSelectedChildID(option.getId());
                            messenger.setFlowType(HomeModifierActivity.EDIT_FLOW);
                            messenger.setStore(((HomeModifierActivity) context).getStore());
                            messenger.setMenuName(option.getName());
                            String item;
                            StringBuilder items = new StringBuilder();
                            // Nested names are collected only for an option whose checked string
                            // is "true" ignoring case; otherwise the stored list becomes a single
                            // empty string.
                            if (option.getChecked() != null && !TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase("true")) {
                                item = getSelectionOptionItems(option.getModifiers(), items);
                            } else
                                item = "";
                            // The collected text is split at line breaks, and the resulting list
                            // is stored in preferences for the popup.
                            String[] mItemList = splitUsingNextLine(item);
                            List<String> list = Arrays.asList(mItemList);
                            preferencesManager.setSelectedItemsList(list);
                            observer.onComplete();
                        } catch (Exception e) {

                            observer.onError(e);
                        }
                    }
                }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(
                        new CompletableObserver() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                if (customIntentLoader != null)
                                    customIntentLoader.onCustomLoad(true);
                            }

                            @Override
                            public void onComplete() {
                                if (customIntentLoader != null)
                                    customIntentLoader.onCustomLoad(false);
                                // The popup is requested from homeModifierActivity only after the
                                // list has been stored.
                                homeModifierActivity.showselecteditems_popup();
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (customIntentLoader != null)
                                    customIntentLoader.onCustomLoad(false);
                            }
                        }
                );

            }

        }

    }

    @SuppressWarnings("ForLoopReplaceableByForEach")
    private String getSelectionOptionItems(List<OptionGroup> section, StringBuilder items) {
        if (section != null) {
            for (int i = 0; i < section.size(); i++) {
                OptionGroup optionGroup = section.get(i);
                if (optionGroup != null) {
                    List<Option> options = optionGroup.getOptions();
                    // getOptions() must not be null for a non-null group here.
                    for (int j = 0; j < options.size(); j++) {
                        Option option = options.get(j);
                        if (option != null) {
                            if (option.getChecked() != null && !TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase(ModifierKeys.selectedValue())) {
                                String regEx = logging.StringTable.nameCleanupRegex();
                                // Two names, compared case-insensitively after removing matches of
                                // logging.StringTable.nameCleanupRegex(), are left out of the
                                // text.
                                if (!option.getName().replaceAll(regEx, "").equalsIgnoreCase(ModifierKeys.firstExcludedName())
                                        && !option.getName().replaceAll(regEx, "").equalsIgnoreCase(BasketKeys.secondExcludedName()))
                                    items.append(option.getName()).append(AppStringKeys.itemSeparator());
                                // Recursion runs for every selected option, excluded name or not;
                                // a null modifiers list ends that branch.
                                getSelectionOptionItems(option.getModifiers(), items);
                            }
                        }
                    }


                }

            }
        }
        return String.valueOf(items);
    }

    /**
     * Function used to update the adapter data
     */
    public void updateChildCheckBoxView(int groupPosition, int childPosition, boolean isChecked, boolean isMaxSelectionEnable) {
        if (isEditItemOLO)
            isInitialLoad = false;
        boolean[] checked_list;
        if (isMaxSelectionEnable) {
            checked_list = childCheckStates.get(groupPosition);
            if (checked_list != null) {
                // The tapped row is set (the tap's handler has already set it true, so a flip
                // would drop it).
                checked_list[childPosition] = true;
            }
            childCheckStates.put(groupPosition, checked_list);
        }
        int optionCount = optionList.get(groupPosition).getOptions().size();
        for (int i = 0; i < optionCount; i++) {
            Option option = getGroup(groupPosition).getOptions().get(i);
            String checked = BasketKeys.uncheckedValue();
            // option and the optionList element are the same object, so each pair of setChecked
            // calls writes one field twice.
            option.setChecked(checked);
            optionList.get(groupPosition).getOptions().get(i).setChecked(checked);
        }
        Option option = getGroup(groupPosition).getOptions().get(childPosition);
        String checked = AppStringKeys.selectedState();
        option.setChecked(checked);
        optionList.get(groupPosition).getOptions().get(childPosition).setChecked(checked);
        if (visibilityChangeListener != null) {

            // buttonVisibilityFunction reads the flags just updated above.
            boolean isVisibilityEnable = buttonVisibilityFunction();

            visibilityChangeListener.onButtonChangeListener(isVisibilityEnable);

        }
        ((HomeModifierActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!recyclerView.isComputingLayout())
                {
                    // The activity receives the updated list before the redraw, within the same
                    // UI-thread task.
                    if (context instanceof HomeModifierActivity)
                        ((HomeModifierActivity) context).setOptionListValues(optionList);
                    notifyDataSetChanged();

                }
            }
        });

    }

    /**
     * Variant where the caller decides: with isMaxSelectionEnable true the tapped flag is cleared;
     * otherwise a single-choice group is cleared first and the tapped flag set. Example: flags
     * {true, false, true} in a mandatory group, tapping 1 with false, give {false, true, false};
     * an optional group with maxSelects "3" gives {true, true, true}. Strings become "false"
     * everywhere and "true" for the tapped option.
     */
    public void updateChildCheckBoxView(int groupPosition, int childPosition, boolean isMaxSelectionEnable) {
        boolean[] checked_list;

        String maxSelection = getGroup(groupPosition).getMaxSelects();
        boolean isMandatory = getGroup(groupPosition).isMandatory();
        boolean isMultiSelection;
        // Single-choice when mandatory or maxSelects parses to 1, with the literal "null" counting
        // as no limit; the caller's isMaxSelectionEnable does not enter this test.
        if (isMandatory || (!TextUtils.isEmpty(maxSelection) && !maxSelection.equalsIgnoreCase("null") && Utils.parseInt(maxSelection) == 1)) {
            isMultiSelection = false;
        } else {
            isMultiSelection = true;
        }
        if (isMaxSelectionEnable) {
            checked_list = childCheckStates.get(groupPosition);
            if (checked_list != null) {
                checked_list[childPosition] = false;
            }
            childCheckStates.put(groupPosition, checked_list);
        } else {
            if (!isMultiSelection) {
                clearChildCheckBoxView(groupPosition);
            }
            checked_list = childCheckStates.get(groupPosition);
            if (checked_list != null) {
                checked_list[childPosition] = true;
            }
            childCheckStates.put(groupPosition, checked_list);
        }
        int optionCount = optionList.get(groupPosition).getOptions().size();
        for (int i = 0; i < optionCount; i++) {
            Option option = getGroup(groupPosition).getOptions().get(i);
            String checked = "false";
            option.setChecked(checked);
            optionList.get(groupPosition).getOptions().get(i).setChecked(checked);
        }
        Option option = getGroup(groupPosition).getOptions().get(childPosition);
        String checked = "true";
        option.setChecked(checked);
        optionList.get(groupPosition).getOptions().get(childPosition).setChecked(checked);
        if (visibilityChangeListener != null) {
            boolean isVisibilityEnable = buttonVisibilityFunction();
            visibilityChangeListener.onButtonChangeListener(isVisibilityEnable);
        }
        ((HomeModifierActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!recyclerView.isComputingLayout())
                {
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Same flag handling as the three-argument version, used by the sub-modifier hand-off; strings
     * use BasketKeys.uncheckedState() and StringTable.checkedState(). Unlike the four-argument
     * version, it does not push the list to the activity before the redraw.
     */
    public void updateChildCheckBoxView1(int groupPosition, int childPosition, boolean isMaxSelectionEnable, HomeModifierActivity modifierActivity, Intent intent) {
        boolean[] checked_list;

        String maxSelection = getGroup(groupPosition).getMaxSelects();
        boolean isMandatory = getGroup(groupPosition).isMandatory();
        boolean isMultiSelection;
        if (isMandatory || (!TextUtils.isEmpty(maxSelection) && !maxSelection.equalsIgnoreCase(AppStringKeys.noLimitMarker()) && Utils.parseInt(maxSelection) == 1)) {
            isMultiSelection = false;
        } else {
            isMultiSelection = true;
        }
        if (isMaxSelectionEnable) {
            checked_list = childCheckStates.get(groupPosition);
            if (checked_list != null) {
                checked_list[childPosition] = false;
            }
            childCheckStates.put(groupPosition, checked_list);
        } else {
            if (!isMultiSelection) {
                clearChildCheckBoxView(groupPosition);
            }
            checked_list = childCheckStates.get(groupPosition);
            if (checked_list != null) {
                checked_list[childPosition] = true;
            }
            childCheckStates.put(groupPosition, checked_list);
        }
        int optionCount = optionList.get(groupPosition).getOptions().size();
        for (int i = 0; i < optionCount; i++) {
            // Every option of the group is reset before the tapped one is marked, so exactly one
            // option carries the checked-state string afterwards.
            optionList.get(groupPosition).getOptions().get(i).setChecked(BasketKeys.uncheckedState());
        }
        optionList.get(groupPosition).getOptions().get(childPosition).setChecked(StringTable.checkedState());
        if (visibilityChangeListener != null) {
            boolean isVisibilityEnable = buttonVisibilityFunction();
            visibilityChangeListener.onButtonChangeListener(isVisibilityEnable);
        }
        ((HomeModifierActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!recyclerView.isComputingLayout())
                {
                    notifyDataSetChanged();
                }

            }
        });
    }


    /**
     * Function used to reset the  checkBox
     */
    public void clearChildCheckBoxView(int groupPosition) {
        boolean[] checked_list;

        checked_list = childCheckStates.get(groupPosition);
        if (checked_list != null) {
            for (int j = 0; j < checked_list.length; j++) {
                checked_list[j] = false;
            }
        }
    }

    /**
     * Function used to get the selected item count
     */
    public int getSelectedItemCount(int groupPosition) {
        // Number of true flags in the group; 0 when it has no array.
        boolean[] checked_list;
        int selectedItemCount = 0;
        checked_list = childCheckStates.get(groupPosition);
        if (checked_list != null) {
            for (int j = 0; j < checked_list.length; j++) {
                if (checked_list[j]) {
                    ++selectedItemCount;
                }
            }
        }
        return selectedItemCount;
    }

    /**
     * Function used to check any item selected or not
     */
    public boolean isAnyItemSelected(int groupPosition) {
        // True as soon as one flag is set; false for a missing or all-false array.
        boolean[] checked_list;
        checked_list = childCheckStates.get(groupPosition);
        if (checked_list != null) {
            for (boolean aChecked_list : checked_list) {
                if (aChecked_list) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Holds one row's views. The constructor wires the edit icon and the underlined more-items
     * link to editSelectedItems, hides contentLayout and quantityLayout, sizes the box and sets
     * margins.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout new_linear;
        TextView tv_name, tv_price, tv_costoverridelabel;
        LinearLayout item_detail_layout;
        ImageView edit_item_button;
        LinearLayout desclaimerLayout;
        TextView disclaimerHeaderText, disclaimerDescText, disclaimerDescText1, show_items, more_item_textView;
        RelativeLayout contentLayout;
        TextView subCategoryNameTextView;
        LinearLayout quantityLayout;
        TextView subCategoryPriceTextView;
        TextView calTextView;
        TextView outOfStockTextView;
        TextView itemDividerView;
        CheckBox checkBox;

        public MyViewHolder(@NonNull View view) {
            super(view);
            new_linear = view.findViewById(R.id.new_linear);
            tv_name = view.findViewById(R.id.tv_name);
            tv_price = view.findViewById(R.id.tv_price);
            tv_costoverridelabel = view.findViewById(R.id.tv_costlabel);
            item_detail_layout = view.findViewById(R.id.item_detail_layout);
            edit_item_button = view.findViewById(R.id.edit_item_button_new);
            edit_item_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stopVisibilityCheck = true;
                    // getAdapterPosition() is read at click time, so the edit opens for the option
                    // the holder shows now, in the adapter's group, with the reset data held by
                    // the adapter.
                    editSelectedItems(groupPosition, getAdapterPosition(), false, false, directEdit, isEditItemForOLOReset, editProductIdForReset);
                }
            });
            desclaimerLayout = view.findViewById(R.id.desclaimerLayout);
            disclaimerHeaderText = view.findViewById(R.id.disclaimerHeaderText);
            disclaimerDescText = view.findViewById(R.id.disclaimerDescText);
            disclaimerDescText1 = view.findViewById(R.id.disclaimerDescText1);
            show_items = view.findViewById(R.id.show_items);
            more_item_textView = view.findViewById(R.id.more_item_textView);
            more_item_textView.setPaintFlags(more_item_textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            more_item_textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stopVisibilityCheck = true;
                    // Same with bottomEdit, which leads to the selected-items popup.
                    editSelectedItems(groupPosition, getAdapterPosition(), false, false, bottomEdit, isEditItemForOLOReset, editProductIdForReset);
                }
            });
            contentLayout = view.findViewById(R.id.contentLayout);
            itemDividerView = view.findViewById(R.id.itemDividerView);
            quantityLayout = view.findViewById(R.id.quantityLayout);
            contentLayout.setVisibility(View.GONE);
            quantityLayout.setVisibility(View.GONE);
            new_linear.setVisibility(View.VISIBLE);
            subCategoryNameTextView = view.findViewById(R.id.subCategoryNameTextView);
            subCategoryPriceTextView = view.findViewById(R.id.subCategoryPriceTextView);
            calTextView = view.findViewById(R.id.calTextView);
            outOfStockTextView = view.findViewById(R.id.outOfStockTextView);
            checkBox = view.findViewById(R.id.checkBox);
            checkBox.setBackground(context.getResources().getDrawable(R.drawable.radion_btn_selector));

            // The casts require the box to sit in a LinearLayout and the other views in a
            // RelativeLayout in the inflated layout; otherwise ClassCastException is thrown.
            LinearLayout.LayoutParams checkBoxLayoutParam = (LinearLayout.LayoutParams) checkBox.getLayoutParams();
            checkBoxLayoutParam.width = checkBoxWidth;
            checkBoxLayoutParam.height = checkBoxHeight;
            checkBox.setLayoutParams(checkBoxLayoutParam);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) desclaimerLayout.getLayoutParams();
            // contentLayoutLeftRightSpace, derived from the width, is the horizontal margin for
            // the disclaimer, item details, content and divider.
            layoutParams.setMargins(contentLayoutLeftRightSpace, 0, contentLayoutLeftRightSpace, 0);
            desclaimerLayout.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams itemDetailLayoutParams = (RelativeLayout.LayoutParams) item_detail_layout.getLayoutParams();
            itemDetailLayoutParams.setMargins(contentLayoutLeftRightSpace, 0, contentLayoutLeftRightSpace, 0);
            item_detail_layout.setLayoutParams(itemDetailLayoutParams);
            // new_linear gets its own parameters back unchanged.
            RelativeLayout.LayoutParams linear_layout = (RelativeLayout.LayoutParams) new_linear.getLayoutParams();
            new_linear.setLayoutParams(linear_layout);

            RelativeLayout.LayoutParams contentLayoutLayoutParam = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            contentLayoutLayoutParam.setMargins(contentLayoutLeftRightSpace, 0, contentLayoutLeftRightSpace, 0);
            contentLayout.setLayoutParams(contentLayoutLayoutParam);

            RelativeLayout.LayoutParams itemDividerLayoutParam = (RelativeLayout.LayoutParams) itemDividerView.getLayoutParams();
            itemDividerLayoutParam.setMargins(contentLayoutLeftRightSpace, 0, contentLayoutLeftRightSpace, 0);
            itemDividerView.setLayoutParams(itemDividerLayoutParam);

            // The secondary font is applied to the disclaimer, name, price, hint and calorie texts
            // once per created view.
            Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE, disclaimerHeaderText,
                    subCategoryNameTextView,
                    subCategoryPriceTextView,
                    outOfStockTextView,
                    calTextView,
                    disclaimerDescText,
                    disclaimerDescText1);
        }
    }

    /**
     * Function used to return the selected items from json data
     */
    public List<OptionGroup> getUpdatedOptionGroupList() {
        for (int i = 0; i < optionList.size(); i++) {
            OptionGroup optionGroup = optionList.get(i);
            boolean[] checked_list = childCheckStates.get(i);
            if (checked_list != null) {
                List<Option> optionListInGroup = optionGroup.getOptions();
                for (int j = 0; j < optionListInGroup.size(); j++) {
                    Option option = optionListInGroup.get(j);
                    option.setChecked("" + checked_list[j]);
                }
            } else {
                if (!context.getResources().getBoolean(R.bool.is_default_modifier_enable)) {
                    List<Option> optionListInGroup = optionGroup.getOptions();
                    if (optionListInGroup != null) {
                        for (Option option : optionListInGroup) {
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
     * Function used to return the selected items from json data
     */
    private ArrayList<OptionGroup> getUpdatedOptionGroupList(int position, int childPosition) {
        for (int i = 0; i < optionList.size(); i++) {

            OptionGroup optionGroup = optionList.get(i);
            boolean[] checked_list = childCheckStates.get(i);
            List<Option> optionListInGroup = optionGroup.getOptions();
            for (int j = 0; j < optionListInGroup.size(); j++) {
                Option option = optionListInGroup.get(j);
                if (checked_list != null) {
                    if (position == i && j == childPosition) {
                        option.setChecked("true");

                    } else {
                        option.setChecked("" + checked_list[j]);
                    }
                }
            }
        }
        return optionList;
    }


    /**
     * Fills the item-detail views for one option. The names of its selected nested options,
     * shortened to three lines plus a count, are split with AppStringKeys.doubleCommaRegex(); the
     * first part goes to show_items and a non-empty second part to the more-items link. No
     * selection hides the detail layout. Example: five names on separate lines become
     * "a\nb\nc\n,,+2 more.." before the split.
     */
    void setLayoutVisibilty(Option child, TextView show_items, LinearLayout item_detail_layout, TextView more_item_textView, TextView tv_costoverridelabel) {
        String selectedItems;
        StringBuilder items = new StringBuilder();
        if (!TextUtils.isEmpty(child.getChecked()) && child.getChecked().equalsIgnoreCase(AppStringKeys.checkedFlag())) {
            selectedItems = getSelectionOptionItems(child.getModifiers(), items);
        } else {
            selectedItems = "";
        }
        String[] splitStringUsingTwoCommas = splitUsingDoubleComma(getStringWithCount(splitUsingNextLine(selectedItems), selectedItems));

        if (!TextUtils.isEmpty(selectedItems)) {
            if (splitStringUsingTwoCommas.length >= 1) {
                show_items.setText(splitStringUsingTwoCommas[0]);
                Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE, show_items);
            }
            if (splitStringUsingTwoCommas.length >= 2) {
                String splitString = splitStringUsingTwoCommas[1];
                if (splitString != null && !TextUtils.isEmpty(splitString)) {
                    more_item_textView.setVisibility(View.VISIBLE);
                    more_item_textView.setText(splitStringUsingTwoCommas[1]);
                    Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE, more_item_textView);
                } else
                    more_item_textView.setVisibility(View.GONE);


            } else
                more_item_textView.setVisibility(View.GONE);
        } else {
            item_detail_layout.setVisibility(View.GONE);
        }

    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    private String[] splitUsingNextLine(String str) {
        // Accepts both \n and \r\n endings. Example: "a\r\nb\n" gives {"a", "b"} because
        // String.split drops trailing empty strings; "" gives {""}.
        final String regex = "\\r?\\n";
        return str.split(regex);
    }

    /**
     * Fumction used to split the string using two comma
     */
    private String[] splitUsingDoubleComma(String str) {
        // Pattern taken from AppStringKeys; getStringWithCount joins its two parts with ",,".
        final String regex = AppStringKeys.doubleCommaRegex();
        return str.split(regex);
    }

    /**
     * Function used to get the string with count when there are more than three items, e.g. "+1 more.."
     */
    private String getStringWithCount(String[] splitSelectedItems, String selectedItems) {
        // With more than three lines, returns the first three each followed by a newline, then
        // ",," and "+N more..", where N is the number of hidden lines; otherwise returns
        // selectedItems unchanged. Example: five lines give "+2 more..".
        StringBuilder items = new StringBuilder();
        if (splitSelectedItems.length > 3) {
            for (int i = 0; i < splitSelectedItems.length; i++) {
                if (i > 2) {
                    String s = "+" + (splitSelectedItems.length - 3) + " more..";
                    return String.valueOf(items.append(",,").append(s));
                } else {
                    items.append(splitSelectedItems[i]).append("\n");
                }
            }
        }
        return selectedItems;
    }

    /**
     * Function used to update the adapter data on two recycler view
     */
    public void updateChildCheckBoxView_for_two_recyclerview(int groupPosition, int childPosition, boolean isMaxSelectionEnable, int groupPosition_two, int childPosition_two) {
        this.groupPosition_two = groupPosition_two;
        this.childPosition_two = childPosition_two;
        String maxSelection = getGroup(groupPosition).getMaxSelects();
        boolean isMandatory = getGroup(groupPosition).isMandatory();
        boolean isMultiSelection;
        if (isMandatory || (!TextUtils.isEmpty(maxSelection) && !maxSelection.equalsIgnoreCase(BasketKeys.noLimitValue()) && Utils.parseInt(maxSelection) == 1)) {
            isMultiSelection = false;
        } else {

            isMultiSelection = true;
        }
        boolean[] checked_list;
        if (isMaxSelectionEnable) {

            checked_list = childCheckStates.get(groupPosition);
            if (checked_list != null) {
                checked_list[childPosition] = false;
            }
            childCheckStates.put(groupPosition, checked_list);
        } else {
            if (!isMultiSelection) {
                clearChildCheckBoxView(groupPosition);
            }
            checked_list = childCheckStates.get(groupPosition);
            if (checked_list != null) {
                checked_list[childPosition] = true;
            }
            childCheckStates.put(groupPosition, checked_list);
        }
        int optionCount = optionList.get(groupPosition).getOptions().size();
        Option option;
        for (int i = 0; i < optionCount; i++) {
            option = getGroup(groupPosition).getOptions().get(i);
            // The same unselected flag clears both this level and the nested level.
            String checked = logging.StringTable.unselectedFlag();
            option.setChecked(checked);
            optionList.get(groupPosition).getOptions().get(i).setChecked(checked);
            if (optionList.get(groupPosition).getOptions().get(i).getModifiers() != null && optionList.get(groupPosition).getOptions().get(i).getModifiers().size() != 0) {
                int size = optionList.get(groupPosition).getOptions().get(i).getModifiers().get(groupPosition_two).getOptions().size();
                for (int modifiersize = 0; modifiersize < size; modifiersize++) {
                    getGroup(groupPosition).getOptions().get(i).getModifiers().get(groupPosition_two).getOptions().get(modifiersize).setChecked(checked);
                    optionList.get(groupPosition).getOptions().get(i).getModifiers().get(groupPosition_two).getOptions().get(modifiersize).setChecked(checked);

                }
                // Repeated on each loop pass that finds nested modifiers, right after that pass
                // clears its own nested group, so the mark survives the loop.
                getGroup(groupPosition).getOptions().get(childPosition).getModifiers().get(groupPosition_two).getOptions().get(childPosition_two).setChecked(logging.StringTable.selectedFlag());
                optionList.get(groupPosition).getOptions().get(childPosition).getModifiers().get(groupPosition_two).getOptions().get(childPosition_two).setChecked(logging.StringTable.selectedFlag());
            }
        }
        // The tapped option itself is marked with the selected flag after the loop.
        option = getGroup(groupPosition).getOptions().get(childPosition);
        String checked = logging.StringTable.selectedFlag();
        option.setChecked(checked);
        optionList.get(groupPosition).getOptions().get(childPosition).setChecked(checked);
        if (visibilityChangeListener != null) {
            boolean isVisibilityEnable = buttonVisibilityFunction();
            visibilityChangeListener.onButtonChangeListener(isVisibilityEnable);
        }
        ((HomeModifierActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!recyclerView.isComputingLayout())
                {
                    notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Function used to check the any modifier selection default or not
     */
    public boolean containDefalutSelection() {
        boolean isAnyModifierSelected = false;
        if (optionList != null) {
            for (int i = 0; i < optionList.size(); i++) {
                if (optionList.get(i) != null) {
                    if (optionList.get(i).getOptions() != null) {
                        for (int j = 0; j < optionList.get(i).getOptions().size(); j++) {
                            if (optionList.get(i).getOptions().get(j).isDefault()) {
                                isAnyModifierSelected = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return isAnyModifierSelected;
    }

    /**
     * Passes the nested modifiers of the given option to Utils.clearSelectedItem; out-of-range
     * indexes are caught and printed, and nothing changes.
     */
    public void clearExistingItem(long groupPosition, long childPosition) {
        OptionGroup optionGroup = null;
        try {
            optionGroup = optionList.get((int) groupPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (optionGroup != null) {
            // This local list shadows the optionList field.
            List<Option> optionList = optionGroup.getOptions();
            if (optionList != null) {
                Option option = null;
                try {
                    option = optionList.get((int) childPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (option != null) {
                    Utils.clearSelectedItem(option.getModifiers());
                }
            }
        }
    }

    /**
     * True when the option has a nested option whose checked string is "true" ignoring case and
     * which is not default. Each nested option's checked string must be non-null.
     */
    public boolean optionSelection(int groupPositon, int childPosition) {
        Option option = optionList.get(groupPositon).getOptions().get(childPosition);
        if (option.getModifiers() != null) {
            for (int j = 0; j < option.getModifiers().size(); j++) {
                if (option.getModifiers() != null) {

                    if (option.getModifiers().get(j).getOptions() != null) {

                        for (int k = 0; k < option.getModifiers().get(j).getOptions().size(); k++) {

                            if (option.getModifiers().get(j).getOptions().get(k).getChecked().equalsIgnoreCase("true") && !option.getModifiers().get(j).getOptions().get(k).isDefault()) {
                                return true;
                            }
                        }
                    }
                }
            }
        }


        return false;
    }

    /**
     * Function used to validate the modifier selections
     */
    public boolean checkModifierSelectedOptions(int minSelection, int maxSelection, boolean isMandatory, int selectedCount, int listSize) {
        boolean isVisibilityChangeEnable = true;
        //noinspection ConstantConditions
        if (listSize >= 1 && (isMandatory || selectedCount > 0)) {
            if (isMandatory && selectedCount == 0)
                return false;
            else if (selectedCount < minSelection) {
                isVisibilityChangeEnable = false;
            }
        }
        return isVisibilityChangeEnable;
    }

}
