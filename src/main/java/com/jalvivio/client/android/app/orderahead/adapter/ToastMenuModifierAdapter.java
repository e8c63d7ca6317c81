package com.jalvivio.client.android.app.orderahead.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.activity.ToastMenuModifierActivity;
import com.jalvivio.client.android.app.orderahead.activity.ToastSubModifierMenuActivity;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroupToppings;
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

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

/**
 * Adapter for a single group: every row position is an option index inside
 * optionList.get(groupPosition), and the group index is not changed after construction. Several
 * methods still walk or write all groups in optionList, and the whole list is handed to the host
 * activity by reference after some updates.
 */
public class
ToastMenuModifierAdapter extends RecyclerView.Adapter<ToastMenuModifierAdapter.MyViewHolder> {
    /**
     * Put before the formatted cost in tv_price, and only when the cost is not zero; the calorie
     * texts further down replace that text with the raw cost value and no prefix.
     */
    private static final String PREFIX_COST = "$";
    private static final String TAG = "jalvivio";
    private Context context;
    /**
     * Every group of the menu item, read and written by index. Rows show only the options of the
     * group at groupPosition, but getUpdatedOptionGroupList, containDefalutSelection and
     * clearExistingItem reach into other groups too.
     */
    private ArrayList<OptionGroup> optionList;
    /**
     * Used only to ask isComputingLayout before notifyDataSetChanged, because RecyclerView throws
     * IllegalStateException when the adapter is notified in the middle of a layout pass.
     */
    RecyclerView recyclerView;
    /**
     * Compared ignoring case against "two" in updateCheckBoxUI: that value sends a nested-modifier
     * click through updateChildCheckBoxView1 and the unsuffixed selected_id and selected_name
     * keys. Any other value uses loadModifierFromManager1 and keys suffixed with the group index.
     * It must not be null when a row is clicked, as equalsIgnoreCase is called on it.
     */
    private String type;
    /**
     * Index of the last bound row whose option flag reads "true", or -1. Each of the four click
     * handlers resets it to -1, and a value of 0 or more makes several binding branches call
     * updateCheckBoxUI again for that option.
     */
    private int Position = -1;
    /**
     * Row and group indices stored together with Position in onBindViewHolder; the last-row replay
     * at the end of binding passes these two to updateCheckBoxUI.
     */
    private int childposition = -1;
    private int groupposition = -1;
    List<String> oditemsList = new ArrayList<String>();
    /**
     * Index of the group this adapter shows, set by the constructor; getItemCount returns 0 when
     * it is outside optionList.
     */
    int groupPosition = 0;
    /**
     * Screen dimensions in pixels given to the constructor; the spacing and checkbox sizes below
     * are fixed fractions of them.
     */
    private int width;
    private int height;
    private int slideMenuWidth;
    private int slideMenuHeight;
    private int incrementButtonTopSpace;
    private int decrementButtonRightSpace;
    private int contentLayoutLeftRightSpace;
    private int contentLayoutTopSpace;
    private int checkBoxWidth;
    private int checkBoxHeight;
    /**
     * This initializer runs before the constructor body assigns width, so it reads the default 0
     * and both icon sizes stay 0.
     */
    int upOrDownIconWidth = (int) (width * 0.0864);
    int upOrDownIconHeight = upOrDownIconWidth;
    /**
     * Selection state per group: the key is the group index and the value holds one boolean per
     * option of that group, in option order. Methods update the arrays in place and put them back
     * under the same key; setChildCheckStates swaps in the caller's map object itself.
     */
    private HashMap<Integer, boolean[]> childCheckStates;
    /**
     * When true, non-empty calorie values replace the price text during binding.
     */
    private boolean isCaloriesEnabled;
    private boolean isItemNameEnabled;
    private boolean isSpecialInsEnabled;
    /**
     * Static, so one value is shared by all instances. The constructor sets it to true for edit
     * mode and never to false; updateCheckBoxUI (for options with nested groups) and the
     * four-argument updateChildCheckBoxView clear it in edit mode. While true, edit-mode binding
     * treats option flags as the starting selection, and the last-row replay in onBindViewHolder
     * can run.
     */
    public static boolean isInitialLoad;
    private String editProductIdForReset;
    private Boolean isEditItemForOLOReset = false;
    /**
     * Host activity given to the constructor; the selected-items popup path calls
     * showselecteditems_popup on it rather than on context.
     */
    ToastMenuModifierActivity homeModifierActivity;
    /**
     * Source marker compared against the from argument of editSelectedItems; a match, ignoring
     * case, opens the sub-menu screen, and anything else shows the selected-items popup.
     */
    public String directEdit = ActivityKeys.directEditSource();
    public String bottomEdit = ActivityKeys.bottomSheetEditSource();
    /**
     * Shared preferences from the CustomOloPreferenceManager singleton, separate from
     * preferencesManager below. It carries the isHideCustomlayouts flag, which edit-mode binding
     * sets to true during initial load and the click handlers and later binds set back to false.
     */
    PreferencesManager myPref;


    /**
     * Told after each selection update whether the group's selection rules pass, through
     * onButtonChangeListener; when null, the rule check is skipped in the update methods.
     */
    private VisibilityChangeListener visibilityChangeListener;
    /**
     * Holds the last result of buttonVisibilityFunction. Click paths set it to true just before
     * calling updateCheckBoxUI, and buttonVisibilityFunction returns the stored value unchanged
     * when optionList or the group is null.
     */
    private boolean stopVisibilityCheck = true;
    private ArrayList<Option> optionArrayList;
    /**
     * Chooses between the two large binding branches: edit mode styles rows from option checked
     * flags and the stored arrays and can show a clear alert before a change; the other mode seeds
     * rows from default flags.
     */
    private boolean isEditItemOLO = false;
    /**
     * Own PreferencesManager built from context, used for the selected_id, selected_name,
     * AddItemHeadingString and position keys and for the selected-items list.
     */
    private PreferencesManager preferencesManager;
    /**
     * Receives onCustomLoad(true) and onCustomLoad(false) around edit preparation and the finished
     * Intent to launch; every use checks it for null first.
     */
    CustomIntentLoader customIntentLoader;
    /**
     * Only read and written by the accessor pair below; nothing else in this adapter consults it.
     */
    private boolean isNeedToShowClearAlertDialog = false;

    /**
     * Stores the inputs, derives pixel sizes from width and height, then seeds childCheckStates
     * for groupPosition through setDefaultSelection. groupPosition must be a valid index whenever
     * optionList is non-empty, because setDefaultSelection reads that group straight away.
     */
    public ToastMenuModifierAdapter(Context context, ArrayList<Option> optionArrayList, ArrayList<OptionGroup> optionList, CustomIntentLoader intentLoader, boolean isCaloriesEnabled,
                                    boolean isItemNameEnabled, boolean isSpecialInsEnabled, int width, int height, String type, VisibilityChangeListener visibilityChangeListener
            , boolean isEditItemOLO, RecyclerView recyclerView, int groupPosition, int groupPosition_two, int childPosition_two, ToastMenuModifierActivity homeModifierActivity) {
        this.homeModifierActivity = homeModifierActivity;
        // Assigned before setDefaultSelection runs, because that method reads childPosition_two to
        // choose between the checked flag and the default flag.
        this.childPosition_two = childPosition_two;
        this.groupPosition_two = groupPosition_two;
        this.context = context;
        this.groupPosition = groupPosition;
        // Kept to query isComputingLayout before each posted refresh.
        this.recyclerView = recyclerView;
        this.type = type;
        this.optionList = optionList;
        this.optionArrayList = optionArrayList;
        this.width = width;
        this.height = height;
        // The casts truncate toward zero. For width 1080 and height 1920: slideMenuWidth 93
        // (93.312), incrementButtonTopSpace 23 (23.04), decrementButtonRightSpace 54,
        // contentLayoutLeftRightSpace 44 (44.28), contentLayoutTopSpace 28 (28.608), checkBoxWidth
        // 60 (60.912). The heights copy the widths, giving square slots.
        slideMenuWidth = (int) (width * 0.0864);
        slideMenuHeight = slideMenuWidth;
        incrementButtonTopSpace = (int) (height * 0.012);
        decrementButtonRightSpace = (int) (width * 0.05);
        contentLayoutLeftRightSpace = (int) (width * 0.041);
        contentLayoutTopSpace = (int) (height * 0.0149);
        checkBoxWidth = (int) (width * 0.0564);
        checkBoxHeight = checkBoxWidth;
        // The map must exist before setDefaultSelection runs, which puts the first array into it.
        childCheckStates = new HashMap<>();
        this.isCaloriesEnabled = isCaloriesEnabled;
        this.isItemNameEnabled = isItemNameEnabled;
        this.isSpecialInsEnabled = isSpecialInsEnabled;
        // A new PreferencesManager on context, distinct from myPref.
        preferencesManager = new PreferencesManager(context);
        this.visibilityChangeListener = visibilityChangeListener;
        this.isEditItemOLO = isEditItemOLO;
        customIntentLoader = intentLoader;
        // Only ever sets the shared static flag to true; a non-edit adapter leaves whatever an
        // earlier instance or call left there.
        if (isEditItemOLO) {
            isInitialLoad = true;
        }

        setDefaultSelection(optionList, groupPosition);


        // Fetched after setDefaultSelection, which does not touch myPref.
        myPref = CustomOloPreferenceManager.getInstance().getSharedPreferences();
    }


    public boolean isNeedToShowClearAlertDialog() {
        return isNeedToShowClearAlertDialog;
    }

    public void setNeedToShowClearAlertDialog(boolean restore) {
        this.isNeedToShowClearAlertDialog = restore;
    }

    /**
     * Returns the live map, not a copy, so a caller that changes an array changes what the adapter
     * binds from.
     */
    public HashMap<Integer, boolean[]> getChildCheckStates() {
        return childCheckStates;
    }

    /**
     * Replaces the map object, so later updates write into the caller's map. This setter posts no
     * refresh; rows show the new state only after the next notify.
     */
    public void setChildCheckStates(HashMap<Integer, boolean[]> childCheckStates) {
        this.childCheckStates = childCheckStates;
    }

    /**
     * Decides whether the shown group's selection meets its rules: parses minSelects and
     * maxSelects, counts true entries in the group's array, and asks checkModifierSelectedOptions.
     * The result is stored in stopVisibilityCheck and returned. Example: mandatory group,
     * minSelects "2", array [true,false,false] gives a count of 1, so false.
     */
    public boolean buttonVisibilityFunction() {
        if (optionList != null) {
            OptionGroup optionGroup = optionList.get(groupPosition);
            if (optionGroup != null) {
                boolean[] checked_list = childCheckStates.get(groupPosition);
                int min_selects = 0;
                // Integer.parseInt rejects text such as "1.0" or "null"; the catch turns it into
                // 0, and a blank or null value also leaves 0, which any count meets.
                String temp_min = optionGroup.getMinSelects();
                if (optionGroup.getMinSelects() != null && !TextUtils.isEmpty(optionGroup.getMinSelects())) {
                    if (!TextUtils.isEmpty(temp_min)) {
                        try {
                            min_selects = Integer.parseInt(temp_min);
                        } catch (Exception e) {
                            min_selects = 0;
                        }
                    } else {
                        min_selects = 0;
                    }
                }
                // max_selects is passed on, but checkModifierSelectedOptions does not read its
                // maximum argument, so it has no effect on the result.
                int max_selects = 0;
                String temp_max = optionGroup.getMaxSelects();
                if (optionGroup.getMaxSelects() != null && !TextUtils.isEmpty(optionGroup.getMaxSelects())) {

                    if (!TextUtils.isEmpty(temp_max)) {
                        try {
                            max_selects = Integer.parseInt(temp_max);
                        } catch (Exception e) {
                            max_selects = 0;
                        }
                    } else {
                        max_selects = 0;
                    }
                }
                boolean isMandatory = optionGroup.isMandatory();
                int selectedCount;
                // A group with no array yet, or an empty one, counts as zero selected.
                if (checked_list != null && checked_list.length != 0) {
                    selectedCount = selectedCount(checked_list);
                } else {
                    selectedCount = 0;
                }
                // This is the number of groups in optionList, not the option count of this group;
                // checkModifierSelectedOptions only compares it against 1.
                int totalCount = optionList.size();
                stopVisibilityCheck = checkModifierSelectedOptions(min_selects, max_selects,
                        isMandatory,
                        selectedCount, totalCount);
                if (!stopVisibilityCheck) {
                    return stopVisibilityCheck;
                }
            }
        }

        return stopVisibilityCheck;
    }

    /**
     * Counts true entries; null gives 0. Example: [true,false,true] gives 2.
     */
    private int selectedCount(boolean[] checked_list) {
        int selCount = 0;
        if (checked_list != null) {
            for (boolean b : checked_list) {
                if (b) {
                    selCount++;
                }
            }
        }
        return selCount;
    }


    /**
     * Applies a click or a replayed selection to one option. An option with nested modifier groups
     * either goes to the four-argument updateChildCheckBoxView (flag not "true" and box checked)
     * or starts the sub-menu hand-off; afterwards the box is unchecked and a refresh is posted. An
     * option without nested groups records its id and name in preferences, becomes the only true
     * entry of the group array, and goes to updateChildCheckBoxView. getChecked is read with
     * Boolean.parseBoolean, so null or anything but "true" in any case counts as false.
     */
    private void updateCheckBoxUI(String getChecked, CheckBox cb, int groupPosition, int childPosition,
                                  boolean isMaxSelectionEnable, boolean isFromMoveTONextPopUP) {
        if (getChild(groupPosition, childPosition).getModifiers() != null && !getChild(groupPosition, childPosition).getModifiers().isEmpty()) {
            // In edit mode a user action with a nested-group option ends the initial-load phase,
            // so later binds stop reading option flags as the starting selection.
            if (isEditItemOLO) {
                isInitialLoad = false;
            }
            // Taken when the option is not yet flagged and the box shows checked; every other
            // combination, including a flagged option, goes to the hand-off below.
            if (!Boolean.parseBoolean(getChecked) && cb.isChecked()) {
                updateChildCheckBoxView(groupPosition, childPosition, Boolean.parseBoolean(getChecked), isMaxSelectionEnable);
            } else {
                if (context instanceof ToastMenuModifierActivity) {
                    ToastMenuModifierActivity toastMenuModifierActivity = (ToastMenuModifierActivity) context;
                    // The option name is kept in preferences under AddItemHeadingString before
                    // either hand-off.
                    preferencesManager.setStringValue("AddItemHeadingString", optionList.get(groupPosition).getOptions().get(childPosition).getName());

                    // With type "two" the child is read through getChild1, so a group with
                    // toppings yields the topping at this index, cast to Option.
                    if (type.equalsIgnoreCase("two")) {
                        Intent intent = new Intent(context, ToastSubModifierMenuActivity.class);

                        Option modifiers = (Option) getChild1(groupPosition, childPosition);
                        // Clears the singleton first so no field from a previous option survives
                        // into this hand-off.
                        ModifierMessenger.clearInstance();

                        // The type "two" path uses unsuffixed keys, so a later click in any group
                        // overwrites them.
                        preferencesManager.setStringValue("selected_id", String.valueOf(modifiers.getId()));
                        preferencesManager.setStringValue("selected_name", String.valueOf(modifiers.getName()));

                        // setLargeData returns a number that identifies the stored list; the
                        // messenger keeps that number, and getLargeData with the same number reads
                        // the list back below into optionList1.
                        int optionCount = LargeDataHandler.get().setLargeData(modifiers.getModifiers());
                        ModifierMessenger.getInstance().setOptionCount(optionCount);
                        ModifierMessenger.getInstance().setGroupPosition(groupPosition);
                        ModifierMessenger.getInstance().setChildPosition(childPosition);
                        // getUpdatedOptionGroupList first copies every group array into the option
                        // flags with this option forced to "true"; then the whole list is stored
                        // and its number kept.
                        ModifierMessenger.getInstance().setUpdatedOptionGroupNumber(LargeDataHandler.get().setLargeData(getUpdatedOptionGroupList(groupPosition, childPosition)));
                        ModifierMessenger.getInstance().setMultiSelectionEnable(isMaxSelectionEnable);
                        // The messenger also gets the group id, the child id, NORMAL_FLOW, the
                        // activity's store and the menu name.
                        ModifierMessenger.getInstance().setSelectedGroupID(getGroup(groupPosition).getId());
                        ModifierMessenger.getInstance().setSelectedChildID(modifiers.getId());
                        ModifierMessenger.getInstance().setFlowType(ToastMenuModifierActivity.NORMAL_FLOW);
                        ModifierMessenger.getInstance().setStore(((ToastMenuModifierActivity) context).getStore());
                        ModifierMessenger.getInstance().setMenuName(modifiers.getName());

                        // The box is unchecked before the state update; the refresh posted after
                        // this block redraws every row from the array.
                        cb.setChecked(false);
                        // Reads back, by the number returned above, the same modifier list that
                        // was just stored.
                        List<OptionGroup> optionGroups = (List<OptionGroup>) LargeDataHandler.get().getLargeData(optionCount);
                        optionList1.clear();
                        optionList1.addAll(optionGroups);
                        // Marks this position in the array and the flags, clearing the other
                        // entries first when the group is single-select, then rechecks the rules
                        // and posts a refresh.
                        updateChildCheckBoxView1(groupPosition, childPosition, false, (ToastMenuModifierActivity) context, intent);

                    } else {
                        if (context instanceof ToastMenuModifierActivity) {
                            // Before the sub-menu hand-off, the quantity, recipient name and
                            // special instruction currently entered on the activity are written
                            // back through its save methods.
                            int quantity = toastMenuModifierActivity.getQuantityValue();
                            String receipt = toastMenuModifierActivity.getRecipientNameEditText();
                            String spl_intruction = toastMenuModifierActivity.getSpecialInstructionEditText();
                            toastMenuModifierActivity.saveQuantity(quantity + "");
                            toastMenuModifierActivity.saveRecipient(receipt);
                            toastMenuModifierActivity.saveSpecialInstruction(spl_intruction);
                        }
                        // Keys carry the group index, so each group keeps its own entries.
                        // Example: group 2, child 5 writes groupPosition2=2 and childPosition2=5,
                        // and selected_id2 and selected_name2 with that option's id and name.
                        preferencesManager.setIntValue("groupPosition" + groupPosition, groupPosition);
                        preferencesManager.setIntValue("childPosition" + groupPosition, childPosition);
                        preferencesManager.setStringValue("selected_id" + groupPosition, String.valueOf(getChild(groupPosition, childPosition).getId()));
                        preferencesManager.setStringValue("selected_name" + groupPosition, String.valueOf(getChild(groupPosition, childPosition).getName()));


                        Intent intent = new Intent(context, ToastSubModifierMenuActivity.class);

                        ModifierMessenger.clearInstance();

                        // Same messenger fields as the type "two" path, except the child comes
                        // from getChild, never from the toppings list.
                        ModifierMessenger.getInstance().setOptionCount(LargeDataHandler.get().setLargeData(getChild(groupPosition, childPosition).getModifiers()));
                        ModifierMessenger.getInstance().setGroupPosition(groupPosition);
                        ModifierMessenger.getInstance().setChildPosition(childPosition);
                        ModifierMessenger.getInstance().setUpdatedOptionGroupNumber(LargeDataHandler.get().setLargeData(getUpdatedOptionGroupList(groupPosition, childPosition)));
                        ModifierMessenger.getInstance().setMenuName(getChild(groupPosition, childPosition).getName());
                        ModifierMessenger.getInstance().setMultiSelectionEnable(isMaxSelectionEnable);
                        ModifierMessenger.getInstance().setSelectedGroupID(getGroup(groupPosition).getId());
                        ModifierMessenger.getInstance().setSelectedChildID(getChild(groupPosition, childPosition).getId());
                        ModifierMessenger.getInstance().setFlowType(ToastMenuModifierActivity.NORMAL_FLOW);
                        ModifierMessenger.getInstance().setStore(((ToastMenuModifierActivity) context).getStore());
                        // Makes this child the only selected entry. Example: length 4 and
                        // childPosition 1 give [false,true,false,false]. The put stores the same
                        // array object again.
                        boolean[] checked_list = childCheckStates.get(groupPosition);
                        if (checked_list != null) {
                            for (int i = 0; i < checked_list.length; i++) {
                                if (i == childPosition) {
                                    checked_list[i] = true;
                                } else {
                                    checked_list[i] = false;
                                }
                            }
                            childCheckStates.put(groupPosition, checked_list);
                        }

                        // A known nested position (childPosition_two of 0 or more) is refreshed by
                        // optionSelection, which looks for a checked, non-default option in this
                        // child's modifier groups; only when one is found are the nested indices
                        // passed to the activity as well.
                        if (childPosition_two >= 0) {
                            if (optionSelection(groupPosition, childPosition)) {
                                ((ToastMenuModifierActivity) context).loadModifierFromManager1(childCheckStates, childPosition, groupPosition, childPosition_two, groupPosition_two);
                            } else {
                                ((ToastMenuModifierActivity) context).loadModifierFromManager1(childCheckStates, childPosition, groupPosition);
                            }
                        } else {
                            ((ToastMenuModifierActivity) context).loadModifierFromManager1(childCheckStates, childPosition, groupPosition);
                        }


                    }
                }

                // The refresh is posted through runOnUiThread, which runs it at once when already
                // on the UI thread. It is skipped, not retried, while the RecyclerView is
                // computing a layout.
                cb.setChecked(false);
                ((ToastMenuModifierActivity) context).runOnUiThread(() -> {
                    if (!recyclerView.isComputingLayout()) {
                        notifyDataSetChanged();
                    }
                });
            }
        } else {
            // Without nested groups, what is stored depends on what getModifiers holds: an Option
            // in the type "two" path stores its own id and name, OptionGroupToppings stores its
            // first topping's (an empty topping list throws), and the other path stores this
            // child's id and name under group-suffixed keys.
            if (getChild(groupPosition, childPosition).getModifiers() instanceof Option) {
                Option modifiers = (Option) getChild(groupPosition, childPosition).getModifiers();
                if (type.equalsIgnoreCase("two")) {
                    preferencesManager.setStringValue("selected_id", String.valueOf(modifiers.getId()));
                    preferencesManager.setStringValue("selected_name", String.valueOf(modifiers.getName()));
                } else {
                    preferencesManager.setIntValue("groupPosition" + groupPosition, groupPosition);
                    preferencesManager.setIntValue("childPosition" + groupPosition, childPosition);
                    preferencesManager.setStringValue("selected_id" + groupPosition, String.valueOf(getChild(groupPosition, childPosition).getId()));
                    preferencesManager.setStringValue("selected_name" + groupPosition, String.valueOf(getChild(groupPosition, childPosition).getName()));
                }

            } else if (getChild(groupPosition, childPosition).getModifiers() instanceof OptionGroupToppings) {

                OptionGroupToppings modifiers = (OptionGroupToppings) getChild(groupPosition, childPosition).getModifiers();
                // Only logs each topping; nothing is changed.
                for (int i = 0; i < modifiers.getOptionList().size(); i++) {
                    Log.d(TAG, "updateCheckBoxUI: For calzone" + modifiers.getOptionList().get(i));
                }

                if (type.equalsIgnoreCase("two")) {
                    preferencesManager.setStringValue("selected_id", String.valueOf(modifiers.getOptionList().get(0).getId()));
                    preferencesManager.setStringValue("selected_name", String.valueOf(modifiers.getOptionList().get(0).getName()));
                } else {
                    preferencesManager.setIntValue("groupPosition" + groupPosition, groupPosition);
                    preferencesManager.setIntValue("childPosition" + groupPosition, childPosition);
                    preferencesManager.setStringValue("selected_id" + groupPosition, String.valueOf(getChild(groupPosition, childPosition).getId()));
                    preferencesManager.setStringValue("selected_name" + groupPosition, String.valueOf(getChild(groupPosition, childPosition).getName()));
                }

            }
            // Makes this child the only true entry before delegating, the same pattern as the
            // hand-off path above.
            boolean[] checked_list = childCheckStates.get(groupPosition);
            if (checked_list != null) {
                for (int i = 0; i < checked_list.length; i++) {
                    checked_list[i] = i == childPosition;
                }
                childCheckStates.put(groupPosition, checked_list);
            }
            // The group's rule check, the flag write-back and the refresh all happen inside this
            // call.
            updateChildCheckBoxView(groupPosition, childPosition, Boolean.parseBoolean(getChecked), isMaxSelectionEnable);
        }
    }

    /**
     * Creates the array for group sourcePos and pre-selects options. The loop runs
     * optionList.size() times, but only its first pass does work: it puts the key, and containsKey
     * then skips the rest. With a known nested position the option's checked flag decides;
     * otherwise R.bool.is_default_modifier_enable must be true and the default flag (in edit mode
     * the checked flag) decides. Example, flag on and not editing: options A (default), B, C
     * (default) give [true,false,true].
     */
    private void setDefaultSelection(ArrayList<OptionGroup> optionList, int sourcePos) {
        if (optionList != null) {
            for (int i = 0; i < optionList.size(); i++) {
                if (!childCheckStates.containsKey(sourcePos)) {
                    // Sized to the option count at this moment; later methods index it by option
                    // position, so the group's option list must not grow afterwards.
                    boolean[] checked_list = new boolean[optionList.get(sourcePos).getOptions().size()];
                    childCheckStates.put(sourcePos, checked_list);
                    List<Option> options = optionList.get(sourcePos).getOptions();
                    if (options != null) {
                        for (int j = 0; j < options.size(); j++) {
                            Option getOptions = options.get(j);
                            if (childPosition_two >= 0) {
                                if (getOptions.getChecked().equalsIgnoreCase("true")) {
                                    checked_list[j] = true;
                                }
                            } else {
                                if (getOptions != null &&
                                        context.getResources().getBoolean(R.bool.is_default_modifier_enable)
                                        && (!isEditItemOLO ? getOptions.isDefault() : getOptions.getChecked().equalsIgnoreCase("true"))) {
                                    checked_list[j] = true;
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Number of groups, not rows; getItemCount gives the row count.
     */
    public int getGroupCount() {
        return optionList.size();
    }

    /**
     * Option count of the given group; a group whose options list is null throws.
     */
    public int getChildrenCount(int groupPosition) {
        return optionList.get(groupPosition).getOptions().size();
    }

    public OptionGroup getGroup(int groupPosition) {
        return optionList.get(groupPosition);
    }

    /**
     * Returns null when the group's options list is null or empty; an index past the end of a
     * non-empty list still throws IndexOutOfBoundsException.
     */
    public Option getChild(int groupPosition, int childPosition) {
        if (optionList.get(groupPosition).getOptions() != null && optionList.get(groupPosition).getOptions().size() != 0) {
            return optionList.get(groupPosition).getOptions().get(childPosition);
        } else {
            return null;
        }
    }

    /**
     * Typed Object because a group with toppings returns an entry of getToppings instead of
     * getOptions; callers cast the result.
     */
    public Object getChild1(int groupPosition, int childPosition) {
        if (optionList.get(groupPosition).isToppingsAvailable()) {
            return optionList.get(groupPosition).getToppings().get(childPosition);
        } else {
            return optionList.get(groupPosition).getOptions().get(childPosition);
        }

    }


    /**
     * Inflates one row with attachToRoot false, as RecyclerView attaches the view itself.
     */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.toast_menu_modiifer_child_list, parent, false);

        return new MyViewHolder(view);
    }

    /**
     * Binds option position of group groupPosition. Picks single- or multi-select, fills name,
     * price, override label and calorie text, then styles the row and sets its spoken label from
     * option flags (edit mode) or from default flags and the stored array. Click listeners are
     * installed anew on each bind, and several branches call updateCheckBoxUI during binding, so a
     * bind can change state and post another refresh.
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        OptionGroup optionGroup = getGroup(groupPosition);
        // option is the same object as optionList.get(groupPosition).getOptions().get(position);
        // the listeners below capture it together with the holder and position of this bind.
        Option option = getChild(groupPosition, position);
        String getMaxSelectValue = getGroup(groupPosition).getMaxSelects();
        boolean isSwitchButtonMandatory = getGroup(groupPosition).isMandatory();
        boolean isMaxSelectionEnable;

        // Single-select (false) when the group is mandatory or maxSelects parses to 1; otherwise
        // multi-select (true). Examples: "1" gives false, "3" gives true, and an empty value or
        // the text "null" gives true unless the group is mandatory.
        if (isSwitchButtonMandatory || (!TextUtils.isEmpty(getMaxSelectValue) && !getMaxSelectValue.equalsIgnoreCase("null") && Utils.parseInt(getMaxSelectValue) == 1)) {
            isMaxSelectionEnable = false;
        } else {
            isMaxSelectionEnable = true;
        }

        // " inches" becomes two single quotes, so "12 inches" shows as 12''; later branches look
        // for '' to add the R.string.inches text to the spoken label. A null name shows as empty.
        String modifierName = option.getName() != null ? option.getName().replaceAll(" inches", "''") : "";
        // The name passes through Utils.convertUTF8ToString before display.
        holder.tv_name.setText(Utils.convertUTF8ToString(modifierName));
        if (option.getCost() != 0) {
            holder.tv_price.setVisibility(View.VISIBLE);
            holder.tv_price.setText(this.PREFIX_COST + Utils.convertToTwoDecimal(option.getCost()));
        } else {
            // A zero cost hides the price view; the calorie text below can make it visible again.
            holder.tv_price.setVisibility(View.GONE);
        }


        // The override label is upper-cased behind a bar: "extra" shows as " | EXTRA".
        if (option.getCostoverridelabel() != null) {
            holder.tv_costoverridelabel.setVisibility(View.VISIBLE);
            holder.tv_costoverridelabel.setText(" | " + option.getCostoverridelabel().toUpperCase() + "");
        } else {
            holder.tv_costoverridelabel.setVisibility(View.GONE);
        }

        // Records this row when its flag is "true". Rows bind one at a time, so Position holds the
        // last flagged row bound so far; in the branches below that test the same flag, Position
        // therefore equals position.
        if (optionList.get(groupPosition).getOptions().get(position).getChecked().equalsIgnoreCase("true")) {
            Position = position;
            childposition = position;
            groupposition = groupPosition;
        }

        // Calories replace the price text when enabled and at least one of base or max calories is
        // non-empty. Example with base "100", max "200", separator "-" and cost 0: "Adds 100 - 200
        // Calories"; with a non-zero cost the raw cost value and " | " come first, without the $
        // prefix. Base only, or max only, gives text of the form "Adds 100 Calories".
        if (isCaloriesEnabled) {
            if (!(TextUtils.isEmpty(option.getBaseCalories()) && TextUtils.isEmpty(option.getMaxCalories()))) {
                holder.tv_price.setVisibility(View.VISIBLE);
                String baseCalorie = option.getBaseCalories();
                String maxCalorie = option.getMaxCalories();
                // A max holding the literal text "null" is treated as absent, so the base-only
                // branch is used instead.
                if (baseCalorie != null && baseCalorie.length() > 0 && maxCalorie != null && !maxCalorie.equals("null") && maxCalorie.length() > 0) {
                    if (option.getCost() != 0) {
                        String tempCalorie = option.getCost() + " | Adds " + baseCalorie + " " + option.getCaloriesSeparator() + " " + maxCalorie + " Calories";
                        holder.tv_price.setText(tempCalorie);
                    } else {
                        String tempCalorie = "Adds " + baseCalorie + " " + option.getCaloriesSeparator() + " " + maxCalorie + " Calories";
                        holder.tv_price.setText(tempCalorie);
                    }
                } else if (baseCalorie != null && !baseCalorie.equals("null") && baseCalorie.length() > 0) {
                    String tempCalorie;
                    if (option.getCost() != 0) {
                        tempCalorie = option.getCost() + " | Adds " + baseCalorie + " Calories";
                    } else {
                        tempCalorie = "Adds " + baseCalorie + " Calories";
                    }
                    holder.tv_price.setText(tempCalorie);
                } else if (maxCalorie != null && !maxCalorie.equals("null") && maxCalorie.length() > 0) {
                    String tempCalorie;
                    if (option.getCost() != 0) {
                        tempCalorie = option.getCost() + " | Adds " + maxCalorie + " Calories";
                    } else {
                        tempCalorie = "Adds " + maxCalorie + " Calories";
                    }
                    holder.tv_price.setText(tempCalorie);
                }
            }
        }
        // Edit mode: the option checked flags decide the first look, and the shared isInitialLoad
        // tells whether that first pass is still running.
        if (isEditItemOLO) {
            Log.d(TAG, "onBindViewHolder: isEditItemOLO" + isEditItemOLO);

            if (childCheckStates.containsKey(groupPosition)) {

                boolean[] checked_list = childCheckStates.get(groupPosition);
                // During initial load a flagged row is written into the array, styled as selected
                // and replayed through updateCheckBoxUI with its own index, since Position was
                // just set to it.
                if (isInitialLoad) {
                    // Set to true on each initial-load bind; the first edit-mode bind after
                    // initial load ends sets it back to false.
                    myPref.setBooleanValue("isHideCustomlayouts", true);
                    // A null or empty flag counts as not flagged here.
                    if (!TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase("true")) {
                        checked_list[position] = true;
                        holder.checkBox.setChecked(true);
                        holder.checkBox.setTag(true);
                        holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                        holder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                        holder.tv_price.setTextColor(context.getResources().getColor(R.color.white));
                        holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(R.color.white));
                        StringBuilder tempSelectItems = new StringBuilder();
                        if (!TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase("true")) {
                            String selectedItems = getSelectionOptionItems(option.getModifiers(), tempSelectItems);
                        }
                        // Passes "true" as the flag value, so an option with nested groups goes to
                        // the sub-menu hand-off, and a plain option is made the only true entry of
                        // the array before updateChildCheckBoxView runs.
                        updateCheckBoxUI(optionList.get(groupPosition).getOptions().get(Position).getChecked(), holder.checkBox, groupPosition, position, isMaxSelectionEnable, false);
                        AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, " " + holder.tv_name.getText().toString() + " " + holder.tv_costoverridelabel.getText().toString()
                                + " " + holder.tv_price.getText().toString(), "", false);
                    } else {
                        // Rows that are not flagged fall back to the stored array.
                        holder.checkBox.setChecked(checked_list[position]);
                        if (checked_list[position]) {
                            holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                            holder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                            holder.tv_price.setTextColor(context.getResources().getColor(R.color.white));
                            holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(R.color.white));
                            StringBuilder tempSelectItems = new StringBuilder();
                            if (!TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase("true")) {
                                String selectedItems = getSelectionOptionItems(option.getModifiers(), tempSelectItems);
                            }
                            // Position is -1 unless some bound row was flagged; with -1 the replay
                            // is skipped.
                            if (Position >= 0) {
                                updateCheckBoxUI(optionList.get(groupPosition).getOptions().get(Position).getChecked(), holder.checkBox, groupPosition, position, isMaxSelectionEnable, false);
                            }
                            AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.Double_tap_to_select) + " " + holder.tv_name.getText().toString(), "", false);
                        } else {
                            holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.silver_black));

                            holder.tv_name.setTextColor(context.getResources().getColor(R.color.white_shadow));
                            holder.tv_price.setTextColor(context.getResources().getColor(R.color.white_shadow));
                            holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(R.color.white_shadow));
                            AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.Double_tap_to_select) + " " + holder.tv_name.getText().toString(), "", false);
                        }
                    }
                } else {
                    // After initial load the array alone decides the look; default flags play no
                    // part in edit mode.
                    if (myPref.getBooleanValue("isHideCustomlayouts")) {
                        myPref.setBooleanValue("isHideCustomlayouts", false);
                    }
                    holder.checkBox.setChecked(checked_list[position]);
                    if (checked_list[position]) {
                        holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                        holder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                        holder.tv_price.setTextColor(context.getResources().getColor(R.color.white));
                        holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(R.color.white));
                        StringBuilder tempSelectItems = new StringBuilder();
                        if (!TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase("true")) {
                            String selectedItems = getSelectionOptionItems(option.getModifiers(), tempSelectItems);
                        }
                        if (Position >= 0) {
                            updateCheckBoxUI(optionList.get(groupPosition).getOptions().get(Position).getChecked(), holder.checkBox, groupPosition, position, isMaxSelectionEnable, false);
                        }
                        AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.Double_tap_to_select) + " " + holder.tv_name.getText().toString()
                                + "   " + holder.tv_costoverridelabel.getText().toString() + " " + holder.tv_price.getText().toString(), "", false);
                    } else {
                        holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.silver_black));
                        holder.tv_name.setTextColor(context.getResources().getColor(R.color.white_shadow));
                        holder.tv_price.setTextColor(context.getResources().getColor(R.color.white_shadow));
                        holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(R.color.white_shadow));
                        AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.Double_tap_to_select) + " " + holder.tv_name.getText().toString()
                                + "   " + holder.tv_costoverridelabel.getText().toString() + " " + holder.tv_price.getText().toString(), "", false);
                        Log.d(TAG, "onBindViewHolder: special " + holder.tv_costoverridelabel.getText().toString());
                    }
                }
            } else {
                // No array for this group yet: a fresh all-false one is stored, so only this first
                // row can start selected from its flag. Rows bound later find the key and use the
                // branch above.
                boolean[] checked_list = new boolean[getChildrenCount(groupPosition)];
                this.childCheckStates.put(groupPosition, checked_list);
                if (!TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase("true")) {
                    checked_list[position] = true;
                    holder.checkBox.setChecked(true);
                    holder.checkBox.setTag(true);
                    holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                    holder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                    holder.tv_price.setTextColor(context.getResources().getColor(R.color.white));
                    holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(R.color.white));
                    StringBuilder tempSelectItems = new StringBuilder();
                    if (!TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase("true")) {
                        String selectedItems = getSelectionOptionItems(option.getModifiers(), tempSelectItems);
                    }
                    if (Position >= 0) {
                        updateCheckBoxUI(optionList.get(groupPosition).getOptions().get(Position).getChecked(), holder.checkBox, groupPosition, position, isMaxSelectionEnable, false);
                    }
                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, " " + holder.tv_name.getText().toString() + " " + holder.tv_costoverridelabel.getText().toString()
                            + " " + holder.tv_price.getText().toString(), "", false);
                } else {
                    // The array was just created all false, so this row gets the unselected look.
                    holder.checkBox.setChecked(checked_list[position]);
                    if (checked_list[position]) {
                        holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                        holder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                        holder.tv_price.setTextColor(context.getResources().getColor(R.color.white));
                        holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(R.color.white));
                        StringBuilder tempSelectItems = new StringBuilder();
                        if (!TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase("true")) {
                            String selectedItems = getSelectionOptionItems(option.getModifiers(), tempSelectItems);
                        }
                        if (Position >= 0) {
                            updateCheckBoxUI(optionList.get(groupPosition).getOptions().get(Position).getChecked(), holder.checkBox, groupPosition, position, isMaxSelectionEnable, false);
                        }
                        AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.Double_tap_to_select) + " " + holder.tv_name.getText().toString()
                                + "   " + holder.tv_costoverridelabel.getText().toString() + " " + holder.tv_price.getText().toString(), "", false);
                    } else {
                        holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.silver_black));
                        holder.tv_name.setTextColor(context.getResources().getColor(R.color.white_shadow));
                        holder.tv_price.setTextColor(context.getResources().getColor(R.color.white_shadow));
                        holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(R.color.white_shadow));

                    }
                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.Double_tap_to_select) + " " + holder.tv_name.getText().toString()
                            + "   " + holder.tv_costoverridelabel.getText().toString() + " " + holder.tv_price.getText().toString(), "", false);

                }
            }

            // Edit-mode box click. When EditFlowManager asks for a clear alert, the change waits
            // for the dialog: confirm applies it through updateCheckBoxUI, cancel restores the
            // row's previous look. Without the alert the change is applied at once.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                // Captured per click from childCheckStates; stays null when the group has no
                // array, which the cancel path checks.
                boolean[] checked_list = null;


                @Override
                public void onClick(View v) {
                    // Reset so no binding branch replays an older flagged row until a bind sets it
                    // again.
                    Position = -1;

                    if (childCheckStates.containsKey(groupPosition)) {
                        checked_list = childCheckStates.get(groupPosition);
                    }

                    if (EditFlowManager.getInstance().isWantToShowClearAlert()) {
                        String item_clear_message = "", item_positive_button = "", item_negative_button = "", item_alert_title = "";


                        // The four dialog texts come from string resources; the dialog is shown
                        // through the activity with a null payload and an empty source.
                        item_clear_message = context.getResources().getString(R.string.clearalert);
                        item_alert_title = context.getResources().getString(R.string.confirmation);
                        item_positive_button = context.getResources().getString(R.string.clear_positive);
                        item_negative_button = context.getResources().getString(R.string.clear_nagative);


                        ((ToastMenuModifierActivity) context).showItemClearAlertDialog(null, "", item_alert_title, item_clear_message, item_positive_button, item_negative_button, new SingleButtoDialogListener() {
                            @Override
                            public void onConfirmCliced(Object o, String from) {
                                // Confirm applies the same update as an alert-free click, except
                                // isFromMoveTONextPopUP is true.
                                stopVisibilityCheck = true;
                                optionGroup.setChildClicked(true);
                                updateCheckBoxUI(option.getChecked(), holder.checkBox, groupPosition, position, isMaxSelectionEnable, true);
                            }

                            @Override
                            public void onCancellCliced(Object o, String from) {

                                // The stored array decides; without one, the tag (set to true only
                                // when the row was bound as selected) puts that row back.
                                if (checked_list == null && holder.checkBox.getTag() != null) {
                                    holder.checkBox.setChecked((Boolean) holder.checkBox.getTag());
                                    holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));

                                    holder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                                    holder.tv_price.setTextColor(context.getResources().getColor(R.color.white));
                                    holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(R.color.white));
                                } else {
                                    if (checked_list != null) {
                                        // With an array, the row returns to whatever the array
                                        // says for it.
                                        holder.checkBox.setChecked(checked_list[position]);
                                        holder.new_linear.setBackground(context.getResources().getDrawable(checked_list[position] ? R.drawable.bg_silver : R.drawable.silver_black));

                                        holder.tv_name.setTextColor(context.getResources().getColor(checked_list[position] ? R.color.white : R.color.white_shadow));
                                        holder.tv_price.setTextColor(context.getResources().getColor(checked_list[position] ? R.color.white : R.color.white_shadow));
                                        holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(checked_list[position] ? R.color.white : R.color.white_shadow));
                                    } else {
                                        // No array and no tag: the row falls back to the
                                        // unselected look with the box cleared.
                                        holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.silver_black));

                                        holder.tv_name.setTextColor(context.getResources().getColor(R.color.white_shadow));
                                        holder.tv_price.setTextColor(context.getResources().getColor(R.color.white_shadow));
                                        holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(R.color.white_shadow));


                                        holder.checkBox.setChecked(false);

                                    }
                                }

                            }
                        });
                    } else {
                        stopVisibilityCheck = true;
                        optionGroup.setChildClicked(true);
                        updateCheckBoxUI(option.getChecked(), holder.checkBox, groupPosition, position, isMaxSelectionEnable, false);
                    }
                }
            });
            // Edit-mode row click: it selects this row's option each time, unlike the non-edit row
            // click, which ignores rows already selected.
            holder.new_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With fewer than three groups, Utils.clearSelectedItem runs on the whole list
                    // before the new choice; the count is of groups, so a two-group item
                    // qualifies.
                    if (optionList != null && optionList.size() < 3) {
                        Utils.clearSelectedItem(optionList);
                    }
                    // Ends the hidden-layout state from initial load, and the activity is then
                    // asked to show its add button.
                    myPref.setBooleanValue("isHideCustomlayouts", false);
                    ((ToastMenuModifierActivity) context).setLayoutVisibleAddbutton();
                    Position = -1;

                    // Each pass restyles this same row; other rows change only when the refresh
                    // posted by the update rebinds them.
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

                    // Marks the group as clicked, which stops default flags from re-selecting rows
                    // in later non-edit binds, then applies the change.
                    stopVisibilityCheck = true;
                    optionGroup.setChildClicked(true);
                    updateCheckBoxUI(option.getChecked(), holder.checkBox, groupPosition, position, isMaxSelectionEnable, false);
                }
            });
        } else {


            // Non-edit mode: default flags seed the first look until a row of the group is
            // clicked; after that the stored array decides.
            boolean[] checked_list = null;
            String selectedItems = "";
            if (childCheckStates.containsKey(groupPosition)) {
                checked_list = childCheckStates.get(groupPosition);

                // Default pre-selection needs the resource flag on, the option's default flag, and
                // a group not yet clicked. It writes true into the array on each such bind, so
                // until the group is clicked a default row comes back selected when rebound.
                if (context.getResources().getBoolean(R.bool.is_default_modifier_enable) && getChild(groupPosition, position).isDefault() && !optionGroup.isChildClicked()) {
                    checked_list[position] = true;
                    holder.checkBox.setChecked(true);
                    holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                    holder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                    holder.tv_price.setTextColor(context.getResources().getColor(R.color.white));
                    holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(R.color.white));
                    // The tag records that the row was bound as selected; the edit-mode cancel
                    // handler reads it back.
                    holder.checkBox.setTag(true);
                    StringBuilder tempSelectItems = new StringBuilder();
                    if (!TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase("true")) {
                        selectedItems = getSelectionOptionItems(option.getModifiers(), tempSelectItems);
                    }
                    if (Position >= 0) {
                        updateCheckBoxUI(optionList.get(groupPosition).getOptions().get(Position).getChecked(), holder.checkBox, groupPosition, position, isMaxSelectionEnable, false);
                    }

                    // Spoken labels follow one pattern: a name showing '' gets the R.string.inches
                    // text after it, a present override label is read out and otherwise its view
                    // is hidden, and a non-zero cost adds the price text. Selected rows start with
                    // R.string.you_have_selected.
                    if (holder.tv_name.getText().toString().contains("''")) {
                        if (option.getCost() != 0) {
                            if (option.getCostoverridelabel() != null) {
                                holder.tv_costoverridelabel.setText(" | " + option.getCostoverridelabel().toUpperCase() + "");

                                AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + " " + holder.tv_name.getText().toString()
                                        + " " + holder.tv_costoverridelabel.getText().toString()
                                        + " " + holder.tv_price.getText().toString(), "", false);
                            } else {

                                // Without an override label the view is hidden, so the row shows
                                // only name and price.
                                holder.tv_costoverridelabel.setVisibility(View.GONE);
                                AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + " " + holder.tv_name.getText().toString()
                                        + "   " + context.getResources().getString(R.string.inches) + "   " + holder.tv_price.getText().toString(), "", false);
                            }
                        } else {
                            if (option.getCostoverridelabel() != null) {
                                holder.tv_costoverridelabel.setText(" | " + option.getCostoverridelabel().toUpperCase() + "");
                                AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + " " + holder.tv_name.getText().toString()
                                        + "   " + context.getResources().getString(R.string.inches) + "   " + holder.tv_costoverridelabel.getText().toString(), "", false);

                            } else {
                                holder.tv_costoverridelabel.setVisibility(View.GONE);
                                AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + " " + holder.tv_name.getText().toString()
                                        + "   " + context.getResources().getString(R.string.inches), "", false);

                            }
                        }

                    } else {
                        if (option.getCost() != 0) {
                            if (option.getCostoverridelabel() != null) {
                                holder.tv_costoverridelabel.setText(" | " + option.getCostoverridelabel().toUpperCase() + "");
                                AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + " " + holder.tv_name.getText().toString()
                                        + " " + holder.tv_costoverridelabel.getText().toString()
                                        + " " + holder.tv_price.getText().toString(), "", false);
                            } else {
                                holder.tv_costoverridelabel.setVisibility(View.GONE);
                                AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + " " + holder.tv_name.getText().toString()
                                        + " " + holder.tv_price.getText().toString(), "", false);

                            }
                        } else {
                            if (option.getCostoverridelabel() != null) {
                                holder.tv_costoverridelabel.setText(" | " + option.getCostoverridelabel().toUpperCase() + "");
                                AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + " "
                                        + holder.tv_name.getText().toString() + "   " + holder.tv_costoverridelabel.getText().toString(), "", false);
                            } else {
                                holder.tv_costoverridelabel.setVisibility(View.GONE);
                                AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + " " + holder.tv_name.getText().toString(), "", false);

                            }
                        }
                    }


                } else {
                    // Clicked groups, and rows that are not defaults, follow the stored array.
                    holder.checkBox.setChecked(checked_list[position]);
                    // A selected row also asks the activity to show its add button.
                    if (checked_list[position]) {
                        holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                        holder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                        holder.tv_price.setTextColor(context.getResources().getColor(R.color.white));
                        holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(R.color.white));
                        ((ToastMenuModifierActivity) context).setLayoutVisibleAddbutton();
                        if (holder.tv_name.getText().toString().contains("''")) {
                            if (option.getCost() != 0) {
                                if (option.getCostoverridelabel() != null) {
                                    holder.tv_costoverridelabel.setText(" | " + option.getCostoverridelabel().toUpperCase() + "");

                                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + " " + holder.tv_name.getText().toString() + "   "
                                            + context.getResources().getString(R.string.inches) + "   " + holder.tv_costoverridelabel.getText().toString() + "   " + holder.tv_price.getText().toString(), "", false);
                                } else {

                                    holder.tv_costoverridelabel.setVisibility(View.GONE);
                                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + " " + holder.tv_name.getText().toString() + "   "
                                            + context.getResources().getString(R.string.inches) + "   " + holder.tv_price.getText().toString(), "", false);

                                }
                            } else {
                                if (option.getCostoverridelabel() != null) {
                                    holder.tv_costoverridelabel.setText(" | " + option.getCostoverridelabel().toUpperCase() + "");

                                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + " " + holder.tv_name.getText().toString() + "   "
                                            + context.getResources().getString(R.string.inches) + "   " + holder.tv_costoverridelabel.getText().toString(), "", false);
                                } else {
                                    holder.tv_costoverridelabel.setVisibility(View.GONE);
                                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + " " + holder.tv_name.getText().toString() + "   "
                                            + context.getResources().getString(R.string.inches), "", false);

                                }

                            }

                        } else {
                            if (option.getCost() != 0) {
                                if (option.getCostoverridelabel() != null) {
                                    holder.tv_costoverridelabel.setText(" | " + option.getCostoverridelabel().toUpperCase() + "");
                                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + " " + holder.tv_name.getText().toString()
                                            + " " + holder.tv_price.getText().toString() + "   " + holder.tv_costoverridelabel.getText().toString(), "", false);
                                } else {
                                    holder.tv_costoverridelabel.setVisibility(View.GONE);
                                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + " "
                                            + holder.tv_name.getText().toString() + " " + holder.tv_price.getText().toString(), "", false);
                                }
                            } else {
                                if (option.getCostoverridelabel() != null) {
                                    holder.tv_costoverridelabel.setText(" | " + option.getCostoverridelabel().toUpperCase() + "");
                                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + " "
                                            + holder.tv_name.getText().toString() + "   " + holder.tv_costoverridelabel.getText().toString(), "", false);
                                } else {
                                    holder.tv_costoverridelabel.setVisibility(View.GONE);
                                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + " "
                                            + holder.tv_name.getText().toString(), "", false);

                                }
                            }

                        }

                        StringBuilder tempSelectItems = new StringBuilder();
                        if (!TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase("true")) {
                            selectedItems = getSelectionOptionItems(option.getModifiers(), tempSelectItems);
                        }
                        if (Position >= 0) {
                            updateCheckBoxUI(optionList.get(groupPosition).getOptions().get(Position).getChecked(), holder.checkBox, groupPosition, position, isMaxSelectionEnable, false);

                            // When no nested names were collected, the item has fewer than three
                            // groups and the flagged option has no modifier groups, the activity
                            // builds the selected-items text itself through getSelectedString.
                            if (TextUtils.isEmpty(selectedItems)) {
                                if (optionList instanceof ArrayList && optionList.size() < 3 && optionList.get(groupPosition).getOptions().get(Position).getModifiers() == null) {
                                    ((ToastMenuModifierActivity) context).getSelectedString(optionList, position, childCheckStates, groupPosition);
                                }
                            }
                        }
                    } else {
                        holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.silver_black));
                        holder.tv_name.setTextColor(context.getResources().getColor(R.color.white_shadow));
                        holder.tv_price.setTextColor(context.getResources().getColor(R.color.white_shadow));
                        holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(R.color.white_shadow));
                        // Unselected rows use the same label rules with the
                        // R.string.double_tap_to_select prefix.
                        if (holder.tv_name.getText().toString().contains("''")) {
                            if (option.getCost() != 0) {
                                if (option.getCostoverridelabel() != null) {
                                    holder.tv_costoverridelabel.setText(" | " + option.getCostoverridelabel().toUpperCase() + "");

                                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.double_tap_to_select) + " "
                                            + holder.tv_name.getText().toString() + "   " + context.getResources().getString(R.string.inches) + "   " + holder.tv_costoverridelabel.getText().toString() + "   " + holder.tv_price.getText().toString(), "", false);
                                } else {

                                    holder.tv_costoverridelabel.setVisibility(View.GONE);
                                    if (option.getCostoverridelabel() != null) {
                                        holder.tv_costoverridelabel.setText(" | " + option.getCostoverridelabel().toUpperCase() + "");

                                        AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.double_tap_to_select) + " "
                                                + holder.tv_name.getText().toString() + "   " + context.getResources().getString(R.string.inches) + "   " + holder.tv_costoverridelabel.getText().toString() + "   " + holder.tv_price.getText().toString(), "", false);
                                    } else {

                                        holder.tv_costoverridelabel.setVisibility(View.GONE);
                                        AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.double_tap_to_select) + " "
                                                + holder.tv_name.getText().toString() + "   " + context.getResources().getString(R.string.inches) + "   " + holder.tv_price.getText().toString(), "", false);
                                    }

                                }

                            } else {
                                if (option.getCostoverridelabel() != null) {
                                    holder.tv_costoverridelabel.setText(" | " + option.getCostoverridelabel().toUpperCase() + "");
                                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.double_tap_to_select) + " " + holder.tv_name.getText().toString() + "    "
                                            + context.getResources().getString(R.string.inches) + "   " + holder.tv_costoverridelabel.getText().toString(), "", false);
                                } else {
                                    holder.tv_costoverridelabel.setVisibility(View.GONE);
                                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.double_tap_to_select) + " " + holder.tv_name.getText().toString() + "    "
                                            + context.getResources().getString(R.string.inches), "", false);
                                }

                            }
                        } else {
                            if (option.getCost() != 0) {
                                if (option.getCostoverridelabel() != null) {
                                    holder.tv_costoverridelabel.setText(" | " + option.getCostoverridelabel().toUpperCase() + "");
                                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.double_tap_to_select) + " "
                                            + holder.tv_name.getText().toString() + " " + holder.tv_costoverridelabel.getText().toString() + "   "
                                            + holder.tv_price.getText().toString(), "", false);
                                } else {
                                    holder.tv_costoverridelabel.setVisibility(View.GONE);
                                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.double_tap_to_select) + " "
                                            + holder.tv_name.getText().toString() + " " + holder.tv_price.getText().toString(), "", false);
                                }
                            } else {
                                if (option.getCostoverridelabel() != null) {
                                    holder.tv_costoverridelabel.setText(" | " + option.getCostoverridelabel().toUpperCase() + "");
                                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.double_tap_to_select) + " "
                                            + holder.tv_name.getText().toString() + "   " + holder.tv_costoverridelabel.getText().toString(), "", false);
                                } else {
                                    holder.tv_costoverridelabel.setVisibility(View.GONE);
                                    // Without price text the label is just the prompt and the
                                    // name.
                                    if (holder.tv_price.getText().toString().isEmpty())

                                    {
                                        AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.double_tap_to_select) + " "
                                                + holder.tv_name.getText().toString(), "", false);
                                    } else {
                                        AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.double_tap_to_select) + " "
                                                + holder.tv_name.getText().toString() + " " + holder.tv_price.getText().toString(), "", false);
                                    }
                                }
                            }
                        }
                    }
                }

            } else {
                // First bind for a group without an array: a fresh all-false array is stored, and
                // only this row can be pre-selected by its default flag.
                checked_list = new boolean[getChildrenCount(groupPosition)];
                this.childCheckStates.put(groupPosition, checked_list);
                if (context.getResources().getBoolean(R.bool.is_default_modifier_enable) && getChild(groupPosition, position).isDefault() && !optionGroup.isChildClicked()) {
                    checked_list[position] = true;
                    holder.checkBox.setChecked(true);
                    holder.checkBox.setTag(true);
                    holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                    holder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                    holder.tv_price.setTextColor(context.getResources().getColor(R.color.white));
                    holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(R.color.white));
                    StringBuilder tempSelectItems = new StringBuilder();
                    if (!TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase("true")) {
                        selectedItems = getSelectionOptionItems(option.getModifiers(), tempSelectItems);
                    }
                    if (Position >= 0) {
                        updateCheckBoxUI(optionList.get(groupPosition).getOptions().get(Position).getChecked(), holder.checkBox, groupPosition, position, isMaxSelectionEnable, false);
                    }

                } else {
                    holder.checkBox.setChecked(checked_list[position]);

                    if (checked_list[position]) {
                        holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                        holder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                        holder.tv_price.setTextColor(context.getResources().getColor(R.color.white));
                        holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(R.color.white));
                        if (Position >= 0) {
                            updateCheckBoxUI(optionList.get(groupPosition).getOptions().get(Position).getChecked(), holder.checkBox, groupPosition, position, isMaxSelectionEnable, false);
                        }
                    } else {
                        holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.silver_black));
                        holder.tv_name.setTextColor(context.getResources().getColor(R.color.white_shadow));
                        holder.tv_price.setTextColor(context.getResources().getColor(R.color.white_shadow));
                        holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(R.color.white_shadow));

                    }

                }
            }


            // Non-edit box click applies the change at once; no clear alert is offered in this
            // mode.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Position = -1;
                    // Set to passing before the update; the update recomputes it through
                    // buttonVisibilityFunction.
                    stopVisibilityCheck = true;

                    // Marking the group clicked stops default pre-selection on later binds.
                    optionGroup.setChildClicked(true);
                    updateCheckBoxUI(option.getChecked(), holder.checkBox, groupPosition, position, isMaxSelectionEnable, false);

                }

            });
            // Non-edit row click: acts only when the row is not yet selected, so tapping a
            // selected row changes nothing here.
            holder.new_linear.setOnClickListener(new View.OnClickListener() {


                boolean[] checked_list = null;

                @Override
                public void onClick(View v) {
                    myPref.setBooleanValue("isHideCustomlayouts", false);
                    // Same rule as the edit-mode row click: with fewer than three groups, the
                    // list's selections are cleared before the new one.
                    if (optionList != null && optionList.size() < 3) {
                        Utils.clearSelectedItem(optionList);
                    }
                    Position = -1;
                    // Read at click time, so the test sees changes made since this row was bound.
                    checked_list = childCheckStates.get(groupPosition);

                    Log.e("postioncheck", "" + checked_list[position]);
                    myPref.setBooleanValue("isHideCustomlayouts", false);
                    if (!checked_list[position]) {
                        // Each pass restyles only this row; the others are redrawn by the refresh
                        // the update posts.
                        for (int i = 0; i < optionList.get(groupPosition).getOptions().size(); i++) {
                            holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.silver_black));
                            holder.tv_name.setTextColor(context.getResources().getColor(R.color.white_shadow));
                            holder.tv_price.setTextColor(context.getResources().getColor(R.color.white_shadow));
                        }
                        holder.new_linear.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                        holder.tv_name.setTextColor(context.getResources().getColor(R.color.white));
                        holder.tv_price.setTextColor(context.getResources().getColor(R.color.white));
                        holder.tv_costoverridelabel.setTextColor(context.getResources().getColor(R.color.white));
                        // Spoken label for the newly selected row, built with the same rules as
                        // binding a selected row.
                        if (holder.tv_name.getText().toString().contains("''")) {
                            if (option.getCost() != 0) {
                                if (option.getCostoverridelabel() != null) {
                                    holder.tv_costoverridelabel.setText(" | " + option.getCostoverridelabel().toUpperCase() + "");

                                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + " " + holder.tv_name.getText().toString() + "   "
                                            + context.getResources().getString(R.string.inches) + "   " + holder.tv_costoverridelabel.getText().toString() + "  " + holder.tv_price.getText().toString(), "", false);
                                } else {

                                    holder.tv_costoverridelabel.setVisibility(View.GONE);
                                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + " " + holder.tv_name.getText().toString() + "   "
                                            + context.getResources().getString(R.string.inches) + "  " + holder.tv_price.getText().toString(), "", false);

                                }
                            } else {
                                if (option.getCostoverridelabel() != null) {
                                    holder.tv_costoverridelabel.setText(" | " + option.getCostoverridelabel().toUpperCase() + "");

                                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + " " + holder.tv_name.getText().toString() + "   "
                                            + context.getResources().getString(R.string.inches) + "   " + holder.tv_costoverridelabel.getText().toString(), "", false);

                                } else {

                                    holder.tv_costoverridelabel.setVisibility(View.GONE);
                                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + " " + holder.tv_name.getText().toString() + "   "
                                            + context.getResources().getString(R.string.inches), "", false);

                                }

                            }

                        } else {
                            if (option.getCost() != 0) {
                                if (option.getCostoverridelabel() != null) {
                                    holder.tv_costoverridelabel.setText(" | " + option.getCostoverridelabel().toUpperCase() + "");
                                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + " " + holder.tv_name.getText().toString()
                                            + "   " + holder.tv_costoverridelabel.getText().toString() + " " + holder.tv_price.getText().toString(), "", false);
                                } else {
                                    holder.tv_costoverridelabel.setVisibility(View.GONE);
                                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + " "
                                            + holder.tv_name.getText().toString() + " " + holder.tv_price.getText().toString(), "", false);
                                }
                            } else {
                                if (option.getCostoverridelabel() != null) {
                                    holder.tv_costoverridelabel.setText(" | " + option.getCostoverridelabel().toUpperCase() + "");
                                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + " "
                                            + holder.tv_name.getText().toString() + "   " + holder.tv_costoverridelabel.getText().toString(), "", false);
                                } else {
                                    holder.tv_costoverridelabel.setVisibility(View.GONE);
                                    AppUtil.setADALabelWithRoleAndHeading(holder.new_linear, context.getResources().getString(R.string.you_have_selected) + " "
                                            + holder.tv_name.getText().toString(), "", false);
                                }
                            }
                        }

                        // The group is marked clicked before the update, so later binds stop
                        // applying defaults.
                        stopVisibilityCheck = true;
                        optionGroup.setChildClicked(true);
                        updateCheckBoxUI(option.getChecked(), holder.checkBox, groupPosition, position, isMaxSelectionEnable, false);

                    }

                }
            });


        }
        // When the last option's row binds during initial load and some row was flagged, that
        // selection is replayed once more with the recorded group and child indices, and the row's
        // checked state is kept in the itemView tag. RecyclerView binds rows as they come into
        // view, so this runs when that row is bound, not necessarily after all others.
        if (position == optionList.get(groupPosition).getOptions().size() - 1 && isInitialLoad) {
            if (Position >= 0) {
                stopVisibilityCheck = true;
                optionGroup.setChildClicked(true);
                holder.itemView.setTag(holder.checkBox.isChecked());
                updateCheckBoxUI(optionList.get(groupPosition).getOptions().get(Position).getChecked(), holder.checkBox, groupposition, childposition, isMaxSelectionEnable, false);
            }
        }
    }

    /**
     * Option count of the shown group; 0 when the list is null or empty, groupPosition is out of
     * range, or the group has no options list. Example: three groups and groupPosition 3 give 0.
     */
    @Override
    public int getItemCount() {

        if (optionList != null && !optionList.isEmpty()
                && groupPosition < optionList.size()
                && optionList.get(groupPosition).getOptions() != null) {
            return optionList.get(groupPosition).getOptions().size();
        }
        return 0;
    }

    /**
     * Entry point for editing an option of the shown group: marks the rule check as passing and
     * calls editSelectedItems with multi-select and none-select both false.
     */
    public void editselectedItems(int position, String flag, Boolean mEditItem, String cartProductId) {


        stopVisibilityCheck = true;
        editSelectedItems(groupPosition, position, false, false, flag, mEditItem, cartProductId);

    }

    /**
     * Every path fills the messenger on the main thread with EDIT_FLOW. When from equals
     * directEdit (ignoring case), ToastSubModifierMenuActivity is opened through
     * customIntentLoader. Any other value stores the selected-items list in preferences and shows
     * the activity's popup. Nothing happens when getChild returns null, that is when the group has
     * no options.
     */
    public void editSelectedItems(int groupPosition, int position, boolean isMaxSelectionEnable, boolean isNoneSelect, String from, Boolean isEditItem, String cartProductId) {

        Option option = getChild(groupPosition, position);
        if (option != null) {
            // from must not be null, as equalsIgnoreCase is called on it.
            if (from.equalsIgnoreCase(directEdit)) {
                Intent intent = new Intent(context, ToastSubModifierMenuActivity.class);
                // The edit-mode marker, the reset flag and the cart product id travel as extras
                // under keys from AppConstantKeys and ActivityKeys.
                intent.putExtra(AppConstantKeys.editFlowExtraKey(), ActivityKeys.editModeValue());
                String editItemKey = ActivityKeys.editItemForResetKey();
                intent.putExtra(editItemKey, isEditItem);
                String cartProductKey = AppConstantKeys.editProductIdKey();
                intent.putExtra(cartProductKey, cartProductId);
                // Logs the two extras, using each key as the log tag.
                Log.e(editItemKey, isEditItem + "");
                Log.e(cartProductKey, cartProductId + "");
                Completable arrProductsComplete = new Completable() {
                    @Override
                    protected void subscribeActual(CompletableObserver observer) {
                        try {

                            // Cleared first so the edit hand-off starts from an empty messenger.
                            ModifierMessenger.clearInstance();
                            OptionGroup optionGroup = new OptionGroup();
                            List<OptionGroup> modifieres = option.getModifiers();
                            ArrayList<OptionGroup> optionGroups = null;
                            // Looks for modifier groups whose description contains "Customize";
                            // each match replaces optionGroups with a new list holding just that
                            // group.
                            if (modifieres != null && !option.getModifiers().isEmpty()) {
                                for (int i = 0; i < option.getModifiers().size(); i++) {
                                    if (option.getModifiers().get(i).getDescription().contains("Customize")) {
                                        optionGroups = new ArrayList<>();
                                        optionGroups.add(option.getModifiers().get(i));
                                    }
                                }
                            }

                            // With no matching group the option count is left unset after
                            // clearInstance.
                            if (optionGroups != null)
                                ModifierMessenger.getInstance().setOptionCount(LargeDataHandler.get().setLargeData(optionGroups));
                            ModifierMessenger.getInstance().setGroupPosition(groupPosition);
                            ModifierMessenger.getInstance().setChildPosition(position);
                            // As in updateCheckBoxUI, all group arrays are written into the option
                            // flags with this option forced to "true" before the list is stored.
                            ModifierMessenger.getInstance().setUpdatedOptionGroupNumber(LargeDataHandler.get().setLargeData(getUpdatedOptionGroupList(groupPosition, position)));
                            ModifierMessenger.getInstance().setMultiSelectionEnable(isMaxSelectionEnable);
                            ModifierMessenger.getInstance().setSelectedGroupID(getGroup(groupPosition).getId());
                            ModifierMessenger.getInstance().setSelectedChildID(option.getId());
                            // The flow type is EDIT_FLOW here, where the click hand-off in
                            // updateCheckBoxUI uses NORMAL_FLOW.
                            ModifierMessenger.getInstance().setFlowType(ToastMenuModifierActivity.EDIT_FLOW);
                            ModifierMessenger.getInstance().setStore(((ToastMenuModifierActivity) context).getStore());
                            ModifierMessenger.getInstance().setMenuName(option.getName());


                            // Completion lets the observer below hide the loader and pass on the
                            // intent.
                            observer.onComplete();
                        } catch (Exception e) {
                            // Any exception in the block reaches onError, which hides the
                            // loader and logs the error. No screen is opened.
                            observer.onError(e);
                        }
                    }
                };
                // The messenger is filled on the main thread. onSubscribe runs on the calling thread
                // before the work starts, which is where the loader is shown. observeOn moves
                // onComplete and onError to the main thread, where the loader is hidden and the
                // intent is handed to customIntentLoader.
                arrProductsComplete.subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new CompletableObserver() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                if (customIntentLoader != null)
                                    customIntentLoader.onCustomLoad(true);
                            }

                            @Override
                            public void onComplete() {

                                // The loader is hidden before the intent is handed over.
                                if (customIntentLoader != null)
                                    customIntentLoader.onCustomLoad(false);
                                if (customIntentLoader != null)
                                    customIntentLoader.onCustomIntentSharing(intent);

                            }

                            @Override
                            public void onError(@NonNull Throwable e) {

                                if (customIntentLoader != null)
                                    customIntentLoader.onCustomLoad(false);
                                Log.e(TAG, "editSelectedItems: could not prepare modifier data", e);
                            }
                        });
            } else if (from.equalsIgnoreCase(directEdit)) {
                Intent intent = new Intent(context, ToastSubModifierMenuActivity.class);
                Completable arrProductsComplete = new Completable() {
                    @Override
                    protected void subscribeActual(CompletableObserver observer) {
                        try {
                            ModifierMessenger.clearInstance();
                            ModifierMessenger.getInstance().setOptionCount(LargeDataHandler.get().setLargeData(option.getModifiers()));
                            ModifierMessenger.getInstance().setGroupPosition(groupPosition);
                            ModifierMessenger.getInstance().setChildPosition(position);
                            ModifierMessenger.getInstance().setUpdatedOptionGroupNumber(LargeDataHandler.get().setLargeData(getUpdatedOptionGroupList(groupPosition, position)));
                            ModifierMessenger.getInstance().setMultiSelectionEnable(isMaxSelectionEnable);
                            ModifierMessenger.getInstance().setSelectedGroupID(getGroup(groupPosition).getId());
                            ModifierMessenger.getInstance().setSelectedChildID(option.getId());
                            ModifierMessenger.getInstance().setFlowType(ToastMenuModifierActivity.EDIT_FLOW);
                            ModifierMessenger.getInstance().setStore(((ToastMenuModifierActivity) context).getStore());
                            ModifierMessenger.getInstance().setMenuName(option.getName());


                            observer.onComplete();
                        } catch (Exception e) {
                            observer.onError(e);
                        }
                    }
                };
                arrProductsComplete.subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new CompletableObserver() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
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
                            public void onError(@NonNull Throwable e) {

                                if (customIntentLoader != null)
                                    customIntentLoader.onCustomLoad(false);
                            }
                        });
            } else

            {
                // context must be a FragmentActivity here; the cast throws otherwise.
                FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();

                ShowSelectedItemsDialog editNameDialogFragment = new ShowSelectedItemsDialog();

                Completable arrProductsComplete = new Completable() {
                    @Override
                    protected void subscribeActual(CompletableObserver observer) {
                        try {
                            // Same messenger fields as the direct-edit path, except the option's
                            // full modifier list is stored rather than a "Customize" group.
                            ModifierMessenger.clearInstance();
                            ModifierMessenger.getInstance().setOptionCount(LargeDataHandler.get().setLargeData(option.getModifiers()));
                            ModifierMessenger.getInstance().setGroupPosition(groupPosition);
                            ModifierMessenger.getInstance().setChildPosition(position);
                            ModifierMessenger.getInstance().setUpdatedOptionGroupNumber(LargeDataHandler.get().setLargeData(getUpdatedOptionGroupList(groupPosition, position)));
                            ModifierMessenger.getInstance().setMultiSelectionEnable(isMaxSelectionEnable);
                            ModifierMessenger.getInstance().setSelectedGroupID(getGroup(groupPosition).getId());
                            ModifierMessenger.getInstance().setSelectedChildID(option.getId());
                            ModifierMessenger.getInstance().setFlowType(ToastMenuModifierActivity.EDIT_FLOW);
                            ModifierMessenger.getInstance().setStore(((ToastMenuModifierActivity) context).getStore());
                            ModifierMessenger.getInstance().setMenuName(option.getName());
                            StringBuilder tempSelectItems = new StringBuilder();
                            String selectedItems = "";
                            // Nested names are gathered only when the option itself is flagged
                            // "true"; otherwise the stored list holds one empty string.
                            if (option.getChecked() != null && !TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase("true")) {
                                selectedItems = getSelectionOptionItems(option.getModifiers(), tempSelectItems);
                            }
                            // Split with the separator from AppConstantKeys. For an empty selectedItems the
                            // result is a one-element list holding "", not an empty list.
                            List<String> selectedItemList = Arrays.asList(splitUsingNextLine(selectedItems));
                            // The list is saved in preferences before completion, so it is in
                            // place when the popup is shown.
                            preferencesManager.setSelectedItemsList(selectedItemList);

                            observer.onComplete();

                        } catch (Exception e) {
                            observer.onError(e);
                        }
                    }
                };
                arrProductsComplete.subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new CompletableObserver() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                if (customIntentLoader != null)
                                    customIntentLoader.onCustomLoad(true);
                            }

                            @Override
                            public void onComplete() {

                                if (customIntentLoader != null)
                                    customIntentLoader.onCustomLoad(false);
                                // Runs on the activity passed to the constructor, after the
                                // selected-items list has been saved.
                                homeModifierActivity.showselecteditems_popup();

                            }

                            @Override
                            public void onError(@NonNull Throwable e) {

                                // A failure here only hides the loader; no popup is shown and
                                // nothing is logged.
                                if (customIntentLoader != null)
                                    customIntentLoader.onCustomLoad(false);
                            }
                        });

            }
        }
    }

    /**
     * Depth-first walk that appends each checked option's name and a newline to list, then
     * descends into that option's own modifier groups. The return value is the whole builder, so
     * text already in it is included. Example: checked "Cheese" whose group has checked "Extra"
     * gives Cheese, newline, Extra, newline.
     */
    private String getSelectionOptionItems(List<OptionGroup> modifiers, StringBuilder list) {
        if (modifiers != null) {
            for (OptionGroup optionGroup : modifiers) {
                // Null groups and null options are skipped.
                if (optionGroup != null)
                    for (Option option : optionGroup.getOptions()) {
                        if (option != null && !TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase("true")) {
                            // All whitespace is removed before comparing, so "No Customizations"
                            // also matches and is left out; the nested options of a left-out name
                            // are still walked below.
                            if (!option.getName().replaceAll("\\s", "").equalsIgnoreCase("NoCustomizations")
                                    && !option.getName().replaceAll("\\s", "").equalsIgnoreCase("Recipe:NoCustomizations")
                            ) {

                                list.append(option.getName());
                                list.append("\n");
                            }
                            // The recursion shares the builder, so nested names follow their
                            // parent in one flat list.
                            getSelectionOptionItems(option.getModifiers(), list);
                        }
                    }
            }
        }
        // String.valueOf on the builder returns its full text.
        String selectedItems = String.valueOf(list);
        return selectedItems;
    }

    /**
     * Like getSelectionOptionItems, but names are trimmed and selectedItemsSet is shared across
     * the recursion. A name seen at any depth is added only once, in order of first appearance.
     * The checked marker and the separator come from MiscStringKeys and GeneralStringKeys. Nested modifiers of a
     * skipped or repeated name are still walked.
     */
    private String getSelectedUniqueOptionItems(List<OptionGroup> modifiers, StringBuilder list, HashSet<String> selectedItemsSet) {
        // Null lists, groups, option lists and options are skipped, so null input returns the
        // builder's current text unchanged.
        if (modifiers != null) {
            for (OptionGroup optionGroup : modifiers) {
                if (optionGroup != null && optionGroup.getOptions() != null) {
                    for (Option option : optionGroup.getOptions()) {
                        if (option != null && !TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase(MiscStringKeys.selectedCheckedValue())) {
                            // Trimmed before the duplicate test, so " Cheese" and "Cheese" count
                            // as the same name.
                            String itemName = option.getName().trim();

                            // Only add each name once, skipping the two excluded names
                            if (!selectedItemsSet.contains(itemName) &&
                                    !itemName.equalsIgnoreCase(GeneralStringKeys.wholeItemName()) &&
                                    !itemName.equalsIgnoreCase(AppConstantKeys.noCustomizationsName())) {
                                // Recorded before appending, so a repeat deeper in the tree is
                                // skipped.
                                selectedItemsSet.add(itemName);
                                list.append(itemName).append(GeneralStringKeys.selectedItemsSeparator());
                            }

                            // Continue parsing modifiers of this option
                            if (option.getModifiers() != null) {
                                // The recursion shares the builder and the set.
                                getSelectedUniqueOptionItems(option.getModifiers(), list, selectedItemsSet);
                            }
                        }
                    }
                }
            }
        }
        return list.toString();
    }


    /**
     * Multi-select groups toggle this position in the array; single-select groups leave the array
     * alone here. Then every option of the group gets flag "false" and this one "true", the rules
     * are rechecked and reported, and the list is handed to the activity before the refresh.
     * Example, multi-select [true,false,false] and position 1: the array becomes [true,true,false]
     * while only option 1 is flagged.
     */
    public void updateChildCheckBoxView(int groupPosition, int position, boolean isAlready, boolean isMaxSelectionEnable) {
        // Any change through this method ends the edit-mode initial load.
        if (isEditItemOLO) {
            isInitialLoad = false;
        }
        boolean isBox = false;
        // isMaxSelectionEnable true means multi-select.
        if (isMaxSelectionEnable) {
            isBox = true;
        }

        if (isBox) {
            boolean[] checked_list = childCheckStates.get(groupPosition);
            if (checked_list != null) {
                // XOR with true flips the entry: false becomes true and true becomes false.
                checked_list[position] ^= true;
            }
            // With no array for the group, null is stored under its key, so containsKey turns true
            // while get still returns null.
            childCheckStates.put(groupPosition, checked_list);
        }
        for (int i = 0; i < optionList.get(groupPosition).getOptions().size(); i++) {
            // getGroup returns optionList.get, so both lines write the same Option.
            getGroup(groupPosition).getOptions().get(i).setChecked("false");
            optionList.get(groupPosition).getOptions().get(i).setChecked("false");
        }
        getGroup(groupPosition).getOptions().get(position).setChecked("true");
        optionList.get(groupPosition).getOptions().get(position).setChecked("true");

        if (visibilityChangeListener != null) {
            // This local hides the field of the same name; buttonVisibilityFunction has already
            // stored the result in the field.
            boolean stopVisibilityCheck = buttonVisibilityFunction();
            visibilityChangeListener.onButtonChangeListener(stopVisibilityCheck);
        }

        ((ToastMenuModifierActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skipped, not retried, while the RecyclerView is in a layout pass; the option
                // list reaches the activity only when the refresh runs.
                if (!recyclerView.isComputingLayout()) {
                    if (context instanceof ToastMenuModifierActivity) {
                        ToastMenuModifierActivity toastMenuModifierActivity = (ToastMenuModifierActivity) context;
                        toastMenuModifierActivity.setOptionListValues(optionList);
                    }
                    notifyDataSetChanged();
                }


            }


        });


    }

    /**
     * Unlike the four-argument overload, isBox here is true for single-select groups (mandatory,
     * or maxSelects parsing to 1). isAlready true unchecks only this position. Otherwise a
     * single-select group is cleared first and then this position is checked. The flags written to
     * the Option objects come from AppConstantKeys.
     */
    public void updateChildCheckBoxView(int groupPosition, int position, boolean isAlready) {
        boolean isBox = false;
        String isMaxSelect = getGroup(groupPosition).getMaxSelects();
        boolean isSwitchButtonMandatory = getGroup(groupPosition).isMandatory();
        boolean isMaxSelectionEnable = true;

        // Single-select when mandatory or when maxSelects parses to 1; the text from
        // MiscStringKeys.nullText() counts as no limit.
        if (isSwitchButtonMandatory || (!TextUtils.isEmpty(isMaxSelect) && !isMaxSelect.equalsIgnoreCase(MiscStringKeys.nullText()) && Utils.parseInt(isMaxSelect) == 1)) {
            isMaxSelectionEnable = false;
        }
        if (!isMaxSelectionEnable) {
            isBox = true;
        }
        // isAlready unchecks only this entry and leaves the others, even in a single-select group.
        if (isAlready) {

            boolean[] checked_list = childCheckStates.get(groupPosition);
            if (checked_list != null) {
                checked_list[position] = false;
            }
            childCheckStates.put(groupPosition, checked_list);

        } else {
            if (isBox) {
                // Single-select: every entry is cleared first, so this position ends up the only
                // true one.
                clearChildCheckBoxView(groupPosition);
            }
            boolean[] checked_list = childCheckStates.get(groupPosition);
            if (checked_list != null) {
                checked_list[position] = true;
            }
            childCheckStates.put(groupPosition, checked_list);
        }
        // Flags are rewritten so only this position carries the checked value.
        for (int i = 0; i < optionList.get(groupPosition).getOptions().size(); i++) {
            getGroup(groupPosition).getOptions().get(i).setChecked(AppConstantKeys.uncheckedValue());
            optionList.get(groupPosition).getOptions().get(i).setChecked(AppConstantKeys.uncheckedValue());


        }
        getGroup(groupPosition).getOptions().get(position).setChecked(AppConstantKeys.checkedValue());
        optionList.get(groupPosition).getOptions().get(position).setChecked(AppConstantKeys.checkedValue());

        if (visibilityChangeListener != null) {
            boolean stopVisibilityCheck = buttonVisibilityFunction();
            visibilityChangeListener.onButtonChangeListener(stopVisibilityCheck);
        }
        ((ToastMenuModifierActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!recyclerView.isComputingLayout()) {

                    notifyDataSetChanged();
                }

            }
        });


    }


    /**
     * Same array logic as the three-argument overload, but the flags use the literals "false" and
     * "true" and are written through optionList only. The parameter named context hides the field;
     * the refresh below is posted through the field.
     */
    public void updateChildCheckBoxView1(int groupPosition, int position, boolean isAlready, ToastMenuModifierActivity context, Intent intent_to_go) {
        boolean isBox = false;
        String isMaxSelect = getGroup(groupPosition).getMaxSelects();
        boolean isSwitchButtonMandatory = getGroup(groupPosition).isMandatory();
        boolean isMaxSelectionEnable = true;

        if (isSwitchButtonMandatory || (!TextUtils.isEmpty(isMaxSelect) && !isMaxSelect.equalsIgnoreCase("null") && Utils.parseInt(isMaxSelect) == 1)) {
            isMaxSelectionEnable = false;
        }
        if (!isMaxSelectionEnable) {
            isBox = true;
        }
        if (isAlready) {

            boolean[] checked_list = childCheckStates.get(groupPosition);
            if (checked_list != null) {
                checked_list[position] = false;
            }
            childCheckStates.put(groupPosition, checked_list);

        } else {
            if (isBox) {
                clearChildCheckBoxView(groupPosition);
            }
            boolean[] checked_list = childCheckStates.get(groupPosition);
            if (checked_list != null) {
                checked_list[position] = true;
            }
            childCheckStates.put(groupPosition, checked_list);
        }
        for (int i = 0; i < optionList.get(groupPosition).getOptions().size(); i++) {
            optionList.get(groupPosition).getOptions().get(i).setChecked("false");


        }
        optionList.get(groupPosition).getOptions().get(position).setChecked("true");

        if (visibilityChangeListener != null) {
            boolean stopVisibilityCheck = buttonVisibilityFunction();
            visibilityChangeListener.onButtonChangeListener(stopVisibilityCheck);
        }
        ((ToastMenuModifierActivity) this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!recyclerView.isComputingLayout()) {

                    notifyDataSetChanged();
                }

            }
        });


    }

    /**
     * Sets every entry of the group's array to false in place; no flags change and no refresh is
     * posted. A group without an array is left as is.
     */
    public void clearChildCheckBoxView(int groupPosition) {
        boolean[] checked_list = childCheckStates.get(groupPosition);
        if (checked_list != null) {
            for (int i = 0; i < checked_list.length; i++) {
                checked_list[i] = false;
            }
        }
    }

    /**
     * Counts true entries for a group; 0 when it has no array.
     */
    public int getSelectedItemCount(int groupPosition) {
        int count = 0;
        boolean[] mEachItemsArry = childCheckStates.get(groupPosition);
        if (mEachItemsArry != null) {
            for (int i = 0; i < mEachItemsArry.length; i++) {
                if (mEachItemsArry[i])
                    count++;
            }
        }
        return count;
    }

    /**
     * Stops at the first true entry; false for a group without an array.
     */
    public boolean isAnyItemSelected(int groupPosition) {
        boolean[] mEachItemsArry = childCheckStates.get(groupPosition);
        if (mEachItemsArry != null) {
            for (int i = 0; i < mEachItemsArry.length; i++) {
                if (mEachItemsArry[i])
                    //return true if any item is selected
                    return true;
            }
        }
        return false;
    }

    /**
     * Refilled in the type "two" path of updateCheckBoxUI with the modifier groups read back from
     * LargeDataHandler; cleared before each refill.
     */
    private ArrayList<OptionGroup> optionList1 = new ArrayList<>();

    /**
     * Writes each group's array into its options' flags as "true" or "false", with option position
     * of group groupPosition forced to "true", and returns optionList itself rather than a copy.
     * Example: group 0 with array [false,true] and a call with (0,0) give flags "true" and "true".
     */
    private ArrayList<OptionGroup> getUpdatedOptionGroupList(int groupPosition, int position) {
        for (int i = 0; i < optionList.size(); i++) {
            OptionGroup optionGroup = optionList.get(i);
            boolean[] checked_list = childCheckStates.get(i);

            // A group without an array keeps its option flags.
            for (int j = 0; j < optionGroup.getOptions().size(); j++) {
                Option option = optionGroup.getOptions().get(j);
                if (checked_list != null) {
                    if (groupPosition == i && j == position) {
                        option.setChecked("true");
                    } else {
                        // Concatenation with "" turns the boolean into "true" or "false".
                        option.setChecked("" + checked_list[j]);
                    }
                }
            }
        }
        return optionList;
    }


    /**
     * Same write-back, without a forced option. For a group with no array, when
     * R.bool.is_default_modifier_enable is false every option is set to the value from ActivityKeys. When
     * the flag is true, the existing flags are kept.
     */
    public List<OptionGroup> getUpdatedOptionGroupList() {
        for (int i = 0; i < optionList.size(); i++) {
            OptionGroup optionGroup = optionList.get(i);
            boolean[] checked_list = childCheckStates.get(i);
            if (checked_list != null) {
                for (int j = 0; j < optionGroup.getOptions().size(); j++) {
                    Option option = optionGroup.getOptions().get(j);
                    option.setChecked("" + checked_list[j]);
                }
            } else if (!context.getResources().getBoolean(R.bool.is_default_modifier_enable)) {
                // This local list hides the field only inside this block; the return below reads
                // the field.
                List<Option> optionList = optionGroup.getOptions();
                if (optionList != null) {
                    for (Option getOption : optionList) {
                        if (getOption != null) {
                            getOption.setChecked(ActivityKeys.menuModifierCheckedValue());
                        }
                    }
                }
            }
        }

        return optionList;
    }

    /**
     * String.split treats the separator as a regular expression and drops trailing empty strings,
     * so a trailing separator adds no empty item; an empty input still gives one empty string.
     */
    private String[] splitUsingNextLine(String original) {
        return original.split(AppConstantKeys.itemListSeparator());
    }


    /**
     * Stores the nested positions into groupPosition_two and childPosition_two (the parameters
     * named groupposition and childposition hide the lower-case fields), updates the array as the
     * three-argument overload does, rechecks the rules and posts a refresh. Option flags are not
     * touched here.
     */
    public void updateChildCheckBoxView_for_two_recyclerview(int groupPosition, int position, boolean isAlready, int groupposition, int childposition) {
        groupPosition_two = groupposition;
        childPosition_two = childposition;
        Log.d(TAG, "updateChildCheckBoxView_for_two_recyclerview: optionlist" + groupPosition);
        Log.d(TAG, "updateChildCheckBoxView_for_two_recyclerview: optionlist size" + optionList.size());
        boolean isBox = false;
        String isMaxSelect = getGroup(groupPosition).getMaxSelects();
        boolean isSwitchButtonMandatory = getGroup(groupPosition).isMandatory();
        boolean isMaxSelectionEnable = true;

        if (isSwitchButtonMandatory || (!TextUtils.isEmpty(isMaxSelect) && !isMaxSelect.equalsIgnoreCase("null") && Utils.parseInt(isMaxSelect) == 1)) {
            isMaxSelectionEnable = false;
        }
        if (!isMaxSelectionEnable) {
            isBox = true;
        }
        if (isAlready) {

            boolean[] checked_list = childCheckStates.get(groupPosition);
            if (checked_list != null) {
                checked_list[position] = false;
            }
            childCheckStates.put(groupPosition, checked_list);

        } else {
            if (isBox) {
                clearChildCheckBoxView(groupPosition);
            }
            boolean[] checked_list = childCheckStates.get(groupPosition);
            if (checked_list != null) {
                checked_list[position] = true;
            }
            childCheckStates.put(groupPosition, checked_list);
        }


        if (visibilityChangeListener != null) {
            boolean stopVisibilityCheck = buttonVisibilityFunction();
            visibilityChangeListener.onButtonChangeListener(stopVisibilityCheck);
        }
        ((ToastMenuModifierActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!recyclerView.isComputingLayout()) {

                    notifyDataSetChanged();
                }

            }
        });

    }

    /**
     * True as soon as any option in any group has its default flag set; null groups and null
     * option lists are skipped.
     */
    public boolean containDefalutSelection() {
        if (optionList != null) {
            for (int i = 0; i < optionList.size(); i++) {
                if (optionList.get(i) != null) {
                    if (optionList.get(i).getOptions() != null) {
                        for (int j = 0; j < optionList.get(i).getOptions().size(); j++) {
                            if (optionList.get(i).getOptions().get(j).isDefault()) {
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
     * Narrows both longs to int, so a value beyond the int range wraps, e.g. 4294967297L becomes
     * 1. An out-of-range index is caught and printed, and the call then does nothing; otherwise
     * Utils.clearSelectedItem runs on that option's modifier groups.
     */
    public void clearExistingItem(long groupPosition, long position) {
        OptionGroup optionGroup = null;
        try {
            optionGroup = optionList.get((int) groupPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Option option = null;
        if (optionGroup != null) {
            List<Option> options = optionGroup.getOptions();
            if (options != null) {
                try {
                    option = options.get((int) position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (option != null)
                    Utils.clearSelectedItem(option.getModifiers());

            }
        }

    }


    /**
     * The id methods return the positions themselves, and isChildSelectable reports every child as
     * selectable.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    /**
     * Indices of a nested modifier group and option inside the selected option, -1 when unknown.
     * Though declared after the constructor, these initializers run before its body, so the
     * constructor's values stand. setDefaultSelection and updateCheckBoxUI read childPosition_two;
     * optionSelection and updateChildCheckBoxView_for_two_recyclerview write both.
     */
    int groupPosition_two = -1;
    int childPosition_two = -1;

    /**
     * Scans the option's modifier groups in order for the first option flagged "true" that is not
     * a default, stores its group and option index in the _two fields and returns true. Otherwise
     * returns false and leaves the fields as they were. Example: groups [A default and checked]
     * and [B, C checked] give (1,1).
     */
    public boolean optionSelection(int groupPosition, int childPosition) {
        Option option = optionList.get(groupPosition).getOptions().get(childPosition);

        if (option.getModifiers() != null) {
            for (int i = 0; i < option.getModifiers().size(); i++) {
                if (option.getModifiers() != null) {

                    if (option.getModifiers().get(i).getOptions() != null) {

                        for (int j = 0; j < option.getModifiers().get(i).getOptions().size(); j++) {

                            if (option.getModifiers().get(i).getOptions().get(j).getChecked().equalsIgnoreCase("true")) {
                                if (!option.getModifiers().get(i).getOptions().get(j).isDefault()) {

                                    groupPosition_two = i;
                                    childPosition_two = j;
                                    return true;
                                }

                            }


                        }
                    }
                }


            }
        }


        return false;
    }

    /**
     * Outcomes: fewer than one total gives true; not mandatory with nothing selected gives true;
     * mandatory with nothing selected gives false; otherwise true when selectedOption reaches
     * minimum_option. maximum_option is not read. Examples: optional, min 2, 0 selected gives
     * true; optional, min 2, 1 selected gives false; mandatory, min 0, 1 selected gives true.
     */
    public boolean checkModifierSelectedOptions(int minimum_option, int maximum_option, boolean isMandatory,
                                                int selectedOption, int totalOption) {
        if (totalOption >= 1) {
            if (isMandatory || selectedOption > 0) {
                if (isMandatory && selectedOption == 0) {
                    return false;
                }

                if (selectedOption >= minimum_option) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Inner, non-static class because it reads the adapter's context for the checkbox background.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout new_linear;
        CheckBox checkBox;
        TextView tv_name, tv_price, tv_costoverridelabel;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            // The view ids come from the row layout inflated in onCreateViewHolder;
            // tv_costoverridelabel is the view with id tv_costlabel.
            new_linear = itemView.findViewById(R.id.new_linear);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_costoverridelabel = itemView.findViewById(R.id.tv_costlabel);
            // The row container is made visible whenever a holder is created.
            new_linear.setVisibility(View.VISIBLE);
            checkBox = itemView.findViewById(R.id.checkBox);
            // The checkbox draws with the radion_btn_selector drawable as its background.
            checkBox.setBackground(context.getResources().getDrawable(R.drawable.radion_btn_selector));

        }
    }


}
