package com.jalvivio.client.android.app.orderahead.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.activity.CustomTypefaceSpan;
import com.jalvivio.client.android.app.orderahead.activity.ToastMenuModifierActivity;
import com.jalvivio.client.android.app.orderahead.activity.ToastSubModifierMenuActivity;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroupToppings;
import com.jalvivio.client.android.app.orderahead.custominterface.CustomIntentLoader;
import com.jalvivio.client.android.app.orderahead.custominterface.SingleButtoDialogListener;
import com.jalvivio.client.android.app.orderahead.custommanagers.EditFlowManager;
import com.jalvivio.client.android.app.orderahead.custommanagers.ModifierMessenger;
import com.jalvivio.client.android.app.orderahead.custommanagers.ToppingsUnSelectedItemManager;
import com.jalvivio.client.android.app.orderahead.dialogfragment.ShowSelectedItemsDialog;
import com.jalvivio.client.android.app.orderahead.helper.LargeDataHandler;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.helper.VisibilityChangeListener;
import com.jalvivio.client.android.app.util.AppUtil;

import strings.AppStringKeys;

import messages.StringStringTable;

import labels.LabelStrings;

import constants.StringTable;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import basket.BasketKeys;

public class ToastSubModifierMenuAdapter extends RecyclerView.Adapter<ToastSubModifierMenuAdapter.ViewHolder> {

    private static final String PREFIX_COST = "$";
    private static final String TAG = "Jalvivio";
    /**
     * Edit flow key: editSelectedItems and editSelectedItemss compare editFlowType with this
     * value, ignoring case. A match prepares the messenger and hands an intent for the next
     * modifier screen to customIntentLoader. Any other value, such as bottomEdit, stores the
     * nested checked names in preferences and shows ShowSelectedItemsDialog instead. The field is
     * public, static and not final, so a change made anywhere alters the value every instance
     * compares against.
     */
    public static String directEdit = "DirectEdit";
    boolean isRecyclerInitialLoad = false;
    /**
     * Set to true whenever a row is styled as selected or a row click is handled, and nothing in
     * this class sets it back to false. The row tap in a Customize group reads it: once it is
     * true, choosing an unchecked option first asks for confirmation through
     * showItemClearAlertDialog.
     */
    boolean checking = false;
    /**
     * Latches after the first tap on a default option in a Customize group while the type-four
     * item layout is not visible. That first tap flips the row tag and shows the continue button,
     * and every later tap of that kind hides the button instead.
     */
    boolean isDefaultSelected = false;
    private boolean isNeedToShowClearAlertDialog = false;

    /**
     * Holds the result of the last per-group check made by buttonVisibilityFunction. That function
     * returns this field unchanged when optionList is null or empty, so the listener then gets
     * whatever was last written here, often the true that click handlers store before an edit.
     */
    private boolean stopVisibilityCheck = true;

    /**
     * Maps each group index to one flag per option (or per list entry of a topping group) that
     * tells whether it is checked. Every update method changes these arrays in place, and bind
     * reads them once isInitialLoad is false. The arrays are shared by reference:
     * getChildCheckStates hands out the live map, and setChildCheckStates merges arrays without
     * copying them.
     */
    private HashMap<Integer, boolean[]> childCheckStates;
    /**
     * Holds the topping groups whose group checkbox is ticked, keyed by group name.
     * checkBoxClickedListener adds and removes entries, isToppingsClicked keeps a tracked group
     * expanded when it is rebound, and checkboxValidate looks here for a ticked group with no
     * checked topping. Two groups with the same name share one entry.
     */
    private HashMap<String, OptionGroupToppings> checkBoxVisibilityTrackerHashMap = new HashMap<>();
    /**
     * Maps a group index to the option list in which getChildPositon looks for an Option object,
     * by identity, to find its index in that group's array in childCheckStates. Only the topping
     * branch of bind fills it, and only for group 0.
     */
    private HashMap<Integer, List<Option>> childTopppings = new HashMap<>();
    /**
     * Stays true until the first selection change. The update methods set it to false, and from
     * then on bind shows each row from childCheckStates instead of from default flags or the
     * options' saved checked strings.
     */
    private boolean isInitialLoad = true;

    /**
     * Flow name received as checkType. It is compared, ignoring case, with
     * ToastMenuModifierActivity.NORMAL_FLOW, where default flags decide the first selection, and
     * with the auto-open flow type from BasketKeys. Any other value takes the paths that start
     * from the options' checked strings.
     */
    String flowType = "";
    /** Set once the auto-open flow has opened its option's sub-modifier screen from bind. */
    private boolean isAutoOpened = false;

    /**
     * The topping branch of bind fills this list once, from group 0's options, and stores it in
     * childTopppings. The refill is skipped while the list is non-empty, so later changes to group
     * 0's option list are not copied in. The plain-option branch of bind declares a local list
     * with the same name, which hides this field there.
     */
    List<Option> optListArray = new ArrayList<>();

    boolean isConvertViewToppings = false;
    /**
     * Edit flow value used by the more link. It differs from directEdit, so editSelectedItems
     * sends it to the selected-items dialog instead of the next screen.
     */
    String bottomEdit = "BottomSheetEdit";
    int type;
    /**
     * The hosting activity supplies resources, the store, the shared btn_continuetocustomize
     * button, the confirmation dialogs and the customize_left_right, clearExistingItem and
     * group_child callbacks. Many paths call it directly, so the adapter depends on this activity
     * type.
     */
    private ToastSubModifierMenuActivity context;
    private List<OptionGroup> preOptionList;
    /**
     * The group list passed to the constructor is kept by reference, not copied. The checked
     * strings written by getUpdatedOptionGroupList therefore land in the same Option objects the
     * caller holds.
     */
    private List<OptionGroup> optionList;
    private int width;
    private int height;
    private int contentLayoutLeftRightSpace;
    private int contentLayoutTopSpace;

    private int checkBoxWidth;
    private int checkBoxHeight;
    private boolean isCaloriesEnabled;
    PreferencesManager preferencesManager;
    /**
     * Receives the result of buttonVisibilityFunction after most selection changes. When it is
     * null, that check is not run at all on those paths.
     */
    private VisibilityChangeListener visibilityChangeListener;

    /**
     * Optional host callback. onCustomLoad(true) and onCustomLoad(false) bracket each asynchronous
     * preparation step, and onCustomIntentSharing receives the intent for the next screen. When it
     * is null, the preparation still runs, but no intent is passed on and no loading state is
     * shown.
     */
    CustomIntentLoader customIntentLoader;
    /**
     * The list this adapter fills. updateChildCheckBoxView checks isComputingLayout on it before
     * it refreshes the rows.
     */
    RecyclerView recyclerView;

    /**
     * @param context      context
     * @param width        width
     * @param height       height
     * @param recyclerView recyclerView
     */
    public ToastSubModifierMenuAdapter(ToastSubModifierMenuActivity context, CustomIntentLoader customIntentLoader, PreferencesManager preferencesManager, List<OptionGroup> list, boolean isCaloriesEnabled, int width, int height, String checkType, VisibilityChangeListener visibilityChangeListener, RecyclerView recyclerView, int type) {
        this.type = type;
        this.context = context;
        this.preOptionList = new ArrayList<>();
        this.optionList = list;
        this.childCheckStates = new HashMap<>();
        this.width = width;
        this.height = height;
        // Spacing and checkbox size scale with the given screen size and are truncated to whole
        // pixels. For a width of 1080 and a height of 1920, the side margin is (int) 39.96 = 39,
        // the top margin is (int) 28.608 = 28, and the checkbox is (int) 60.912 = 60 pixels on
        // each side, since its height copies its width.
        contentLayoutLeftRightSpace = (int) (width * 0.037);
        contentLayoutTopSpace = (int) (height * 0.0149);
        checkBoxWidth = (int) (width * 0.0564);
        checkBoxHeight = (int) (checkBoxWidth);
        isInitialLoad = true;
        this.isCaloriesEnabled = isCaloriesEnabled;
        this.flowType = checkType;
        this.preferencesManager = preferencesManager;
        this.visibilityChangeListener = visibilityChangeListener;
        this.customIntentLoader = customIntentLoader;
        this.recyclerView = recyclerView;
        // Runs last because it reads optionList, flowType and the context's resources, all
        // assigned above. It fills childCheckStates for every group without toppings before the
        // first bind, so validation works before any row is shown.
        setDefaultSelection();
    }

    /**
     * Returns the live map, not a copy, so a caller that changes one of its arrays changes this
     * adapter's selection directly.
     */
    public HashMap<Integer, boolean[]> getChildCheckStates() {
        return childCheckStates;
    }

    /**
     * Scans every group's options in order and stops at the first option flagged as default. Null
     * groups and groups without an option list are skipped, and an empty optionList gives false.
     * Only the isDefault flag counts here, not the resource switch that setDefaultSelection also
     * checks.
     */
    public boolean containDefalutSelection() {
        for (int groupPosition = 0; groupPosition < optionList.size(); groupPosition++) {
            OptionGroup optionGroup = optionList.get(groupPosition);

            if (optionGroup != null && optionGroup.getOptions() != null) {
                for (int childPosition = 0; childPosition < optionGroup.getOptions().size(); childPosition++) {
                    Option option = optionGroup.getOptions().get(childPosition);
                    if (option.isDefault()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Checks the groups in order and returns false at the first one that fails
     * checkModifierSelectedOptions; otherwise it returns the stored result of the last group. The
     * selected count comes from childCheckStates and is 0 when a group has no array yet. Example:
     * a mandatory group with minSelects "2" and flags [true,false,false] has 1 selected, 1 < 2
     * fails, so the method returns false at once and skips the later groups.
     */
    public boolean buttonVisibilityFunction() {
        if (optionList != null) {

            for (int i = 0; i < optionList.size(); i++) {

                OptionGroup optionGroup = optionList.get(i);

                if (optionGroup != null) {
                    boolean[] childCheckStateArr = childCheckStates.get(i);


                    int minimumSelectCount = 0;
                    // A missing or unparsable minimum stays 0, and a count of zero or more always
                    // reaches 0. The mandatory flag is then the only thing that can fail the
                    // group.
                    if (optionGroup.getMinSelects() != null && !TextUtils.isEmpty(optionGroup.getMinSelects())) {
                        String minSelect = optionGroup.getMinSelects();

                        if (!TextUtils.isEmpty(minSelect)) {
                            try {
                                minimumSelectCount = Integer.parseInt(minSelect);
                            } catch (Exception e) {

                            }
                        }
                    }


                    int maximumSelectCount = 0;
                    if (optionGroup.getMaxSelects() != null && !TextUtils.isEmpty(optionGroup.getMaxSelects())) {
                        String maxSelect = optionGroup.getMaxSelects();

                        if (!TextUtils.isEmpty(maxSelect)) {
                            try {
                                maximumSelectCount = Integer.parseInt(maxSelect);
                            } catch (Exception e) {

                            }
                        }
                    }

                    // The result is stored in the field before the early return, so after a
                    // failing group the field stays false until something else writes to it.
                    stopVisibilityCheck = checkModifierSelectedOptions(minimumSelectCount, maximumSelectCount, optionGroup.isMandatory(), (childCheckStateArr == null || childCheckStateArr.length == 0) ? 0 : selectedCount(childCheckStateArr));

                    if (!stopVisibilityCheck) {
                        return stopVisibilityCheck;
                    }
                }
            }
        }

        return stopVisibilityCheck;
    }

    /**
     * Counts the true flags, and a null array counts as 0. For example, [true,false,true] gives 2.
     */
    public int selectedCount(boolean[] items) {
        int counts = 0;
        if (items != null) {
            for (boolean value : items) {
                if (value)
                    counts++;
            }
        }

        return counts;
    }

    /**
     * Merges into the existing map. Groups present in the argument replace this adapter's arrays
     * with the very same array objects, and groups absent from it keep their current state. If
     * setDefaultSelection runs afterwards, it leaves the merged groups alone, because it skips
     * indices that already have an array.
     */
    public void setChildCheckStates(HashMap<Integer, boolean[]> copyChildCheckState) {
        this.childCheckStates.putAll(copyChildCheckState);
    }

    /**
     * Switches bind between reading default flags and saved checked strings (true) and reading
     * childCheckStates (false).
     */
    public void setInitialLoad(boolean isInitialLoad) {
        this.isInitialLoad = isInitialLoad;
    }


    public void setDefaultItemsInNewThread() {
        Completable completable = new Completable() {
            @Override
            protected void subscribeActual(CompletableObserver observer) {
                try {
                    observer.onComplete();
                } catch (Exception e) {
                    observer.onError(e);
                }
            }
        };

        completable.subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribeWith(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                Log.e("getSelectedModifier", "SubCategoryExpandableListAdapter_onSubscribe");
            }

            @Override
            public void onComplete() {
                Log.e("getSelectedModifier", "SubCategoryExpandableListAdapter_onCompletez");
            }

            @Override
            public void onError(Throwable e) {
                Log.e("getSelectedModifier", "SubCategoryExpandableListAdapter");
            }
        });
    }

    /**
     * Builds the check state array of every option group without toppings and marks the
     * default options (normal flow) or the already checked options (other flows).
     */

    public void setDefaultSelection() {

        // Groups that already have an array are skipped, so a state restored through
        // setChildCheckStates survives. Topping groups are skipped too and get their array in
        // bind. The array is stored in the map before it is filled, so the flags written below
        // land in the stored array. When the is_default_modifier_enable resource is false, every
        // new array stays all false in every flow.
        if (optionList != null) {

            for (int i = 0; i < optionList.size(); i++) {

                if (!optionList.get(i).isToppingsAvailable()) {
                    if (!childCheckStates.containsKey(i)) {
                        boolean[] childCheckStateArr = new boolean[optionList.get(i).getOptions().size()];
                        childCheckStates.put(i, childCheckStateArr);

                        List<Option> optionArr = optionList.get(i).getOptions();

                        if (optionArr != null) {
                            for (int j = 0; j < optionArr.size(); j++) {

                                Option option = optionArr.get(j);

                                if (option != null) {

                                    if (context.getResources().getBoolean(R.bool.is_default_modifier_enable)) {

                                        // The normal flow marks the options flagged as default.
                                        // Every other flow marks the options whose checked string
                                        // is "true" in any letter case, so "TRUE" counts as well.
                                        if (flowType.equalsIgnoreCase(ToastMenuModifierActivity.NORMAL_FLOW)) {

                                            if (option.isDefault()) {
                                                childCheckStateArr[j] = true;
                                            }
                                        } else {

                                            if (option.getChecked().equalsIgnoreCase("true")) {
                                                childCheckStateArr[j] = true;
                                            }

                                        }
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
     * Returns -1 for text that is not a whole number, and callers read that as "not exactly 1".
     * For example, with maxSelects "abc" a non-mandatory group is treated as multi-choice.
     */
    private int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException n) {
            n.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }


    /**
     * Throws IndexOutOfBoundsException for a position outside optionList, as List.get does.
     */
    public OptionGroup getGroup(int groupPosition) {
        return optionList.get(groupPosition);
    }

    /**
     * Applies a click on an option. When the option has modifiers of its own and the row tag is
     * false, it also prepares and opens the next modifier level. The row tag, set at the end of
     * bind, decides the path: false opens the next level, while true only toggles the flag and, in
     * the normal flow, lets the activity clear what was chosen under this child. An option without
     * modifiers only toggles.
     */
    private void updateCheckBoxParentAndChildView(final View view, CheckBox checkBox, final int groupPosition, final int childPosition, boolean isMultiCheckEnable, boolean isChecked, boolean isConfirmed) {

        // Read at click time and captured for the asynchronous step, so the previous-menu name
        // stored in preferences at that moment is what reaches ModifierMessenger.
        String premenu = preferencesManager.getStringValue(StringTable.previousMenuKey());

        Option option = (Option) getChild(groupPosition, childPosition);

        if (option.getModifiers() != null && !option.getModifiers().isEmpty())   // True means there is child array
        {
            // This toggles the child first. When the tag is false, the posted step below then
            // overwrites the group with an exclusive selection of this child, so the child ends up
            // checked either way.
            updateChildCheckBoxView(groupPosition, childPosition, (Boolean) view.getTag(), isMultiCheckEnable, false);

            if (!(Boolean) view.getTag()) {
                int count[] = {0};      // Array so that the inner class can store the value.

                // The intent carries no data extras. The next screen's data travels through the
                // ModifierMessenger singleton and the handles returned by LargeDataHandler, and
                // only the branch for whole-option names adds PrevMenuName.
                final Intent intent = new Intent(context, ToastSubModifierMenuActivity.class);
                Completable completable = new Completable() {
                    @Override
                    protected void subscribeActual(CompletableObserver observer) {
                        try {
                            // Forces an exclusive selection of the clicked child, even in a
                            // multi-choice group, and undoes whatever the toggle above did to the
                            // group's other options. Example: flags [true,false,true] with child 1
                            // become [false,true,false].
                            boolean[] arr = childCheckStates.get(groupPosition);

                            if (arr != null) {
                                for (int i = 0; i < arr.length; i++) {
                                    if (i == childPosition) {
                                        arr[i] = true;
                                    } else {
                                        arr[i] = false;
                                    }
                                }
                                childCheckStates.put(groupPosition, arr);
                            }

                            // clearInstance runs before getInstance, so each opening fills a
                            // freshly obtained messenger. Every value below is set before
                            // onComplete passes the intent on.
                            ModifierMessenger.clearInstance();
                            ModifierMessenger editTransmit = ModifierMessenger.getInstance();
                            // setLargeData returns a handle to the stored list. That handle, not
                            // the list, is stored as the option count and is later passed to
                            // customize_left_right as count[0].
                            count[0] = LargeDataHandler.get().setLargeData(option.getModifiers());
                            editTransmit.setOptionCount(count[0]);
                            editTransmit.setGroupPosition(groupPosition);
                            editTransmit.setChildPosition(childPosition);
                            // Writes the current check state into the Option models before storing
                            // the group list. The list that gets stored is the activity's
                            // getPreOptionGroupList result, not optionList.
                            int pos = LargeDataHandler.get().setLargeData(getUpdatedOptionGroupList(groupPosition, childPosition));
                            editTransmit.setUpdatedOptionGroupNumber(pos);
                            editTransmit.setMultiSelectionEnable(isMultiCheckEnable);
                            editTransmit.setSelectedGroupID(getGroup(groupPosition).getId());
                            editTransmit.setSelectedChildID(option.getId());
                            if (flowType.equalsIgnoreCase(ToastMenuModifierActivity.NORMAL_FLOW)) {
                                editTransmit.setFlowType(ToastMenuModifierActivity.NORMAL_FLOW);
                            } else {
                                editTransmit.setFlowType(ToastMenuModifierActivity.EDIT_FLOW);
                            }
                            editTransmit.setStore(context.getStore());
                            editTransmit.setPrevMenuName(premenu);
                            editTransmit.setMenuName(option.getName());

                            // Unchecks the row's box after the state has been changed. The box
                            // shows the stored flags again on the next bind.
                            checkBox.setChecked(false);
                            observer.onComplete();
                        } catch (Exception e) {
                            observer.onError(e);
                        }
                    }
                };

                // The data preparation and onComplete run on the main thread, because they change
                // the check state and views, call into the activity and may start the intent.
                completable.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (customIntentLoader != null) {
                            customIntentLoader.onCustomLoad(true);
                        }
                        Log.e("getSelectedModifier", "SubCategoryExpandableListAdapter_onSubscribe");
                    }

                    @Override
                    public void onComplete() {
                        Log.e("getSelected", "" + getGroup(groupPosition).getDescription());
                        if (customIntentLoader != null) {
                            customIntentLoader.onCustomLoad(false);
                        }

                        // Routes on the text with whitespace removed. The four half-pizza group
                        // descriptions send mode "3" with the option name and open the intent.
                        // Otherwise, option names Left/Right or CustomizeRight/Left send "2" and
                        // open nothing; Whole or CustomizeWhole send "1" and open the intent with
                        // PrevMenuName; a Customize or CustomizePizza group sends "2" with the
                        // group description; anything else sends "3" and opens the intent.
                        // Example: the option "Customize Whole" becomes CustomizeWhole and takes
                        // the "1" path.
                        if (getGroup(groupPosition).getDescription().replaceAll("\\s", "").equalsIgnoreCase("SelectRightHalfPizza") || getGroup(groupPosition).getDescription().replaceAll("\\s", "").equalsIgnoreCase("SelectLeftHalfPizza") || getGroup(groupPosition).getDescription().replaceAll("\\s", "").equalsIgnoreCase("ChooseRightHalfPizza") || getGroup(groupPosition).getDescription().replaceAll("\\s", "").equalsIgnoreCase("ChooseLeftHalfPizza")) {
                            context.customize_left_right(count[0], "3", option.getName().replaceAll("\\s", ""), optionList, groupPosition, childPosition);
                            if (customIntentLoader != null) {
                                customIntentLoader.onCustomIntentSharing(intent);
                            }
                        } else {
                            if (option.getName().replaceAll("\\s", "").equals("Left/Right") || option.getName().replaceAll("\\s", "").equals("CustomizeRight/Left")) {
                                context.customize_left_right(count[0], "2", option.getName().replaceAll("\\s", ""), optionList, groupPosition, childPosition);
                            } else {
                                if (option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeWhole")) {
                                    context.customize_left_right(count[0], "1", option.getName().replaceAll("\\s", ""), optionList, groupPosition, childPosition);
                                    if (customIntentLoader != null) {
                                        intent.putExtra("PrevMenuName", getGroup(groupPosition).getDescription());
                                        customIntentLoader.onCustomIntentSharing(intent);
                                    }
                                } else if (getGroup(groupPosition).getDescription().replaceAll("\\s", "").equalsIgnoreCase("Customize") || getGroup(groupPosition).getDescription().replaceAll("\\s", "").equalsIgnoreCase("CustomizePizza")) {
                                    context.customize_left_right(count[0], "2", getGroup(groupPosition).getDescription().replaceAll("\\s", ""), optionList, groupPosition, childPosition);
                                } else {
                                    context.customize_left_right(count[0], "3", option.getName().replaceAll("\\s", ""), optionList, groupPosition, childPosition);
                                    if (customIntentLoader != null) {
                                        customIntentLoader.onCustomIntentSharing(intent);
                                    }
                                }
                            }
                        }

                        Log.e("getSelectedModifier", "SubCategoryExpandableListAdapter_onCompletezzz");
                    }

                    // On failure the loader is turned off and no screen is opened, but the
                    // check-state changes made before the failure stay in place.
                    @Override
                    public void onError(Throwable e) {
                        if (customIntentLoader != null) {
                            customIntentLoader.onCustomLoad(false);
                        }
                        Log.e("getSelectedModifier", "SubCategoryExpandableListAdapter");
                    }
                });
            } else {
                // With a true tag, the child's flag is toggled, and clearExistingItem runs only in
                // the normal flow.
                updateChildCheckBoxView(groupPosition, childPosition, (Boolean) view.getTag(), isMultiCheckEnable, false);

                if (flowType.equalsIgnoreCase(ToastMenuModifierActivity.NORMAL_FLOW)) {
                    context.clearExistingItem(groupPosition, childPosition);
                }
            }
        } else {
            // An option without modifiers only toggles its flag and refreshes the list, and no
            // screen opens.
            updateChildCheckBoxView(groupPosition, childPosition, (Boolean) view.getTag(), isMultiCheckEnable, false);
        }
    }

    /**
     * The topping counterpart of updateCheckBoxParentAndChildView, called when a topping is
     * chosen. With modifiers and a false row tag, it opens the next screen itself through
     * startActivityForResult with request code 1, and passes the data as intent extras instead of
     * through ModifierMessenger. With a true tag it toggles the flag without notifying the
     * visibility listener. An option without modifiers goes to updateChild, which only touches the
     * indices of this topping group.
     */
    private void updateValue(final View view, CheckBox checkBox, final int groupPosition, final int childPosition, boolean isMultiCheckEnable, boolean isChecked, Option option, List<Integer> getValueToUpdate) {
        if (option.getModifiers() != null && !option.getModifiers().isEmpty())   // True means there is child array
        {
            if (!(Boolean) view.getTag()) {

                Intent intent = new Intent(context, ToastSubModifierMenuActivity.class);

                // The lists themselves are not put into the intent. LargeDataHandler keeps them,
                // and the extras carry the handles it returns.
                intent.putExtra("OptionsGroup", LargeDataHandler.get().setLargeData(option.getModifiers()));
                intent.putExtra("OptionsGroupPosition", groupPosition);
                intent.putExtra("OptionsGroupChildPosition", childPosition);
                intent.putExtra("OptionsGroupFullList", LargeDataHandler.get().setLargeData(getUpdatedOptionGroupList(groupPosition, childPosition)));
                intent.putExtra("isMultiSelectionEnable", isMultiCheckEnable);
                intent.putExtra("SelectedGroupID", getGroup(groupPosition).getId());
                intent.putExtra("SelectedChildID", option.getId());
                intent.putExtra(ToastMenuModifierActivity.FLOW_TYPE, ToastMenuModifierActivity.NORMAL_FLOW);

                if (context instanceof ToastSubModifierMenuActivity) {
                    intent.putExtra("Store", context.getStore());
                    intent.putExtra("MenuName", option.getName());
                    context.startActivityForResult(intent, 1);
                }

                checkBox.setChecked(false);
            } else {
                updateChildCheckBoxView(groupPosition, childPosition, (Boolean) view.getTag(), isMultiCheckEnable, true);

                if (flowType.equalsIgnoreCase(ToastMenuModifierActivity.NORMAL_FLOW)) {
                    context.clearExistingItem(groupPosition, childPosition);
                }
            }
        } else {
            updateChild(groupPosition, childPosition, (Boolean) view.getTag(), isMultiCheckEnable, getValueToUpdate);
        }
    }

    /**
     * Entry point for editing an Option object supplied by the caller. It derives the choice mode
     * with the same rule as bind, treating the literal text "null" as a missing maximum, and
     * always takes the direct-edit path. Example: an optional group with maxSelects "1" is single
     * choice, while "2", an empty value or "null" give multi-choice; a mandatory group is single
     * choice whatever its maximum.
     */
    public void editSelectedItems(int groupPosition, int childPosition, Option option) {

        stopVisibilityCheck = true;
        String maxSel = getGroup(groupPosition).getMaxSelects();

        editSelectedItemss(groupPosition, childPosition, !getGroup(groupPosition).isMandatory() && (TextUtils.isEmpty(maxSel) || maxSel.equalsIgnoreCase("null") || parseInt(maxSel) != 1), false, directEdit, option);
    }

    /**
     * Looks the option up by position, then does the same preparation as editSelectedItemss. The
     * flow type sent is always EDIT_FLOW, whatever flowType holds. directEdit hands an intent to
     * the loader; any other value stores the nested checked names through preferencesManager and
     * shows ShowSelectedItemsDialog. The method returns without doing anything when the option has
     * an empty modifier list.
     */
    public void editSelectedItems(int groupPosition, int childPosition, boolean isMultiCheckEnable, boolean isChecked, String editFlowType) {


        Option option = (Option) getChild(groupPosition, childPosition);

        if (option != null && !option.getModifiers().isEmpty()) {
            if (editFlowType.equalsIgnoreCase(directEdit)) {

                final Intent intent = new Intent(context, ToastSubModifierMenuActivity.class);

                Completable completable = new Completable() {
                    @Override
                    protected void subscribeActual(CompletableObserver observer) {
                        try {
                            ModifierMessenger.clearInstance();
                            ModifierMessenger editTransmit = ModifierMessenger.getInstance();
                            editTransmit.setOptionCount(LargeDataHandler.get().setLargeData(option.getModifiers()));
                            editTransmit.setGroupPosition(groupPosition);
                            editTransmit.setChildPosition(childPosition);
                            int pos = LargeDataHandler.get().setLargeData(getUpdatedOptionGroupList(groupPosition, childPosition));
                            editTransmit.setUpdatedOptionGroupNumber(pos);
                            editTransmit.setMultiSelectionEnable(isMultiCheckEnable);
                            editTransmit.setSelectedGroupID(getGroup(groupPosition).getId());
                            editTransmit.setSelectedChildID(option.getId());
                            editTransmit.setFlowType(ToastMenuModifierActivity.EDIT_FLOW);
                            editTransmit.setStore(context.getStore());
                            editTransmit.setMenuName(option.getName());

                            observer.onComplete();
                        } catch (Exception e) {
                            Log.e("getSelectedModifier",""+e.toString());
                            observer.onError(e);
                        }
                    }
                };

                completable.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (customIntentLoader != null) {
                            customIntentLoader.onCustomLoad(true);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (customIntentLoader != null) {
                            customIntentLoader.onCustomLoad(false);
                        }
                        if (customIntentLoader != null) {
                            customIntentLoader.onCustomIntentSharing(intent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (customIntentLoader != null) {
                            customIntentLoader.onCustomLoad(false);
                        }
                    }
                });
            } else {
                // The fragment manager and the dialog are created on the click, before the
                // asynchronous step. The dialog is shown only after the selected names have been
                // stored, with an empty argument bundle, so the names reach it through
                // preferencesManager rather than through the arguments.
                FragmentManager fm = context.getSupportFragmentManager();
                ShowSelectedItemsDialog editNameDialogFragment = new ShowSelectedItemsDialog();
                final Bundle bundle = new Bundle();

                Completable completable = new Completable() {
                    @Override
                    protected void subscribeActual(CompletableObserver observer) {
                        try {
                            ModifierMessenger.clearInstance();
                            ModifierMessenger editTransmit = ModifierMessenger.getInstance();
                            editTransmit.setOptionCount(LargeDataHandler.get().setLargeData(option.getModifiers()));
                            editTransmit.setGroupPosition(groupPosition);
                            editTransmit.setChildPosition(childPosition);
                            int pos = LargeDataHandler.get().setLargeData(getUpdatedOptionGroupList(groupPosition, childPosition));
                            editTransmit.setUpdatedOptionGroupNumber(pos);
                            editTransmit.setMultiSelectionEnable(isMultiCheckEnable);
                            editTransmit.setSelectedGroupID(getGroup(groupPosition).getId());
                            editTransmit.setSelectedChildID(option.getId());
                            editTransmit.setFlowType(ToastMenuModifierActivity.EDIT_FLOW);
                            editTransmit.setStore(context.getStore());
                            editTransmit.setMenuName(option.getName());

                            StringBuilder message = new StringBuilder();

                            String itemlist = "";

                            // Only a checked option contributes names. For an unchecked one,
                            // itemlist stays empty, and splitting an empty string yields one empty
                            // string, so the stored list holds a single empty entry rather than
                            // none.
                            if (option.getChecked() != null && !TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase("true")) {
                                itemlist = getSelectionOptionItems(option.getModifiers(), message);
                            }
                            List<String> getSelectedItemsArray = Arrays.asList(splitUsingNextLine(itemlist));
                            preferencesManager.setSelectedItemsList(getSelectedItemsArray);

                            observer.onComplete();
                        } catch (Exception e) {
                            Log.e("getSelectedModifier",""+e.toString());
                            observer.onError(e);
                        }
                    }
                };

                completable.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (customIntentLoader != null) {
                            customIntentLoader.onCustomLoad(true);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (customIntentLoader != null) {
                            customIntentLoader.onCustomLoad(false);
                        }
                        editNameDialogFragment.setArguments(bundle);
                        editNameDialogFragment.show(fm, "fragment_alert");
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (customIntentLoader != null) {
                            customIntentLoader.onCustomLoad(false);
                        }
                    }
                });
            }

        }
    }

    /**
     * Takes the same two paths as the positional editSelectedItems, for an Option object supplied
     * by the caller. It does not reset stopVisibilityCheck itself; the three-argument overload
     * does that before calling it.
     */
    public void editSelectedItemss(int groupPosition, int childPosition, boolean isMultiCheckEnable, boolean isChecked, String editFlowType, Option option) {

        if (option != null && !option.getModifiers().isEmpty()) {
            if (editFlowType.equalsIgnoreCase(directEdit)) {

                final Intent intent = new Intent(context, ToastSubModifierMenuActivity.class);
                Completable completable = new Completable() {
                    @Override
                    protected void subscribeActual(CompletableObserver observer) {
                        try {

                            ModifierMessenger.clearInstance();
                            ModifierMessenger editTransmit = ModifierMessenger.getInstance();
                            editTransmit.setOptionCount(LargeDataHandler.get().setLargeData(option.getModifiers()));
                            editTransmit.setGroupPosition(groupPosition);
                            editTransmit.setChildPosition(childPosition);
                            int pos = LargeDataHandler.get().setLargeData(getUpdatedOptionGroupList(groupPosition, childPosition));
                            editTransmit.setUpdatedOptionGroupNumber(pos);
                            editTransmit.setMultiSelectionEnable(isMultiCheckEnable);
                            editTransmit.setSelectedGroupID(getGroup(groupPosition).getId());
                            editTransmit.setSelectedChildID(option.getId());
                            editTransmit.setFlowType(ToastMenuModifierActivity.EDIT_FLOW);
                            editTransmit.setStore(context.getStore());
                            editTransmit.setMenuName(option.getName());
                            observer.onComplete();
                        } catch (Exception e) {
                            Log.e("getSelectedModifier",""+e.toString());
                            observer.onError(e);
                        }
                    }
                };

                completable.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (customIntentLoader != null) {
                            customIntentLoader.onCustomLoad(true);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (customIntentLoader != null) {
                            customIntentLoader.onCustomLoad(false);
                        }
                        if (customIntentLoader != null) {
                            customIntentLoader.onCustomIntentSharing(intent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (customIntentLoader != null) {
                            customIntentLoader.onCustomLoad(false);
                        }
                    }
                });
            } else {
                FragmentManager fm = context.getSupportFragmentManager();
                ShowSelectedItemsDialog showSelectedItemsDialog = new ShowSelectedItemsDialog();
                final Bundle bundle = new Bundle();

                Completable completable = new Completable() {
                    @Override
                    protected void subscribeActual(CompletableObserver observer) {
                        try {
                            ModifierMessenger.clearInstance();
                            ModifierMessenger editTransmit = ModifierMessenger.getInstance();
                            editTransmit.setOptionCount(LargeDataHandler.get().setLargeData(option.getModifiers()));
                            editTransmit.setGroupPosition(groupPosition);
                            editTransmit.setChildPosition(childPosition);
                            int pos = LargeDataHandler.get().setLargeData(getUpdatedOptionGroupList(groupPosition, childPosition));
                            editTransmit.setUpdatedOptionGroupNumber(pos);
                            editTransmit.setMultiSelectionEnable(isMultiCheckEnable);
                            editTransmit.setSelectedGroupID(getGroup(groupPosition).getId());
                            editTransmit.setSelectedChildID(option.getId());
                            editTransmit.setFlowType(ToastMenuModifierActivity.EDIT_FLOW);
                            editTransmit.setStore(context.getStore());
                            editTransmit.setMenuName(option.getName());

                            StringBuilder message = new StringBuilder();

                            String itemlist = "";

                            if (option.getChecked() != null && !TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase("true")) {
                                itemlist = getSelectionOptionItems(option.getModifiers(), message);
                            }

                            List<String> getSelectedItemsArray = Arrays.asList(splitUsingNextLine(itemlist));
                            preferencesManager.setSelectedItemsList(getSelectedItemsArray);

                            observer.onComplete();
                        } catch (Exception e) {
                            Log.e("getSelectedModifier",""+e.toString());
                            observer.onError(e);
                        }
                    }
                };

                completable.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (customIntentLoader != null) {
                            customIntentLoader.onCustomLoad(true);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (customIntentLoader != null) {
                            customIntentLoader.onCustomLoad(false);
                        }
                        showSelectedItemsDialog.setArguments(bundle);
                        showSelectedItemsDialog.show(fm, "fragment_alert");
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (customIntentLoader != null) {
                            customIntentLoader.onCustomLoad(false);
                        }
                    }
                });
            }
        }
    }

    /**
     * Splits with the regular expression supplied by BasketKeys. String.split drops trailing empty
     * strings, and an empty text gives a one-element array holding an empty string.
     */
    private String[] splitUsingNextLine(String text) {
        return text.split(BasketKeys.newLinePattern());
    }

    /**
     * Depth-first walk that appends each checked option's name and a line break, then the checked
     * options under it, so a child follows its parent directly. Example: Sauce[Red checked, with
     * sub-group Extra[Garlic checked]] and Cheese[Mozzarella checked] give
     * "Red\nGarlic\nMozzarella\n". The recursive calls append to the same builder, so their return
     * values can be ignored; the returned string is the whole builder.
     */
    private String getSelectionOptionItems(List<OptionGroup> opt, StringBuilder message) {
        if (opt != null) {
            for (OptionGroup g : opt) {
                if (g != null) {
                    for (Option obtion : g.getOptions()) {
                        if (obtion != null) {

                            if (!TextUtils.isEmpty(obtion.getChecked())) {
                                if (obtion.getChecked().equalsIgnoreCase("true")) {
                                    message.append(obtion.getName());
                                    message.append("\n");

                                    getSelectionOptionItems(obtion.getModifiers(), message);
                                }
                            }
                        }
                    }

                }
            }
        }
        return String.valueOf(message);
    }

    /**
     * Returns an OptionGroupToppings for a group with toppings and an Option otherwise. Bind tells
     * the two apart with instanceof, which is why the return type is Object.
     */
    public Object getChild(int groupPosition, int childPosition) {
        if (optionList.get(groupPosition).isToppingsAvailable()) {
            return optionList.get(groupPosition).getToppings().get(childPosition);
        } else {
            return optionList.get(groupPosition).getOptions().get(childPosition);
        }
    }

    /**
     * @param groupPosition      parent option
     * @param childPosition      child option
     * @param isMultiCheckEnable multiselection
     */

    private void updateChildCheckBoxView(final int groupPosition, final int childPosition, boolean isChecked, boolean isMultiCheckEnable, boolean isButtonVisibilityUpdate) {

        // Any click ends the initial phase, so from now on bind shows the rows from
        // childCheckStates instead of from default flags.
        isInitialLoad = false;

        // Single choice toggles the clicked option and clears the rest, so clicking the checked
        // option leaves nothing checked. For example, [false,true,false] with child 1 becomes all
        // false, and with child 0 becomes [true,false,false]. Multi-choice toggles only the
        // clicked flag.
        if (!isMultiCheckEnable) {
            boolean[] childCheckStateArr = childCheckStates.get(groupPosition);
            if (childCheckStateArr != null) {
                for (int i = 0; i < childCheckStateArr.length; i++) {
                    if (i == childPosition) {
                        childCheckStateArr[i] = !childCheckStateArr[i];
                    } else {
                        childCheckStateArr[i] = false;
                    }
                }
                childCheckStates.put(groupPosition, childCheckStateArr);
            }

        } else {
            boolean[] childCheckStateArr = childCheckStates.get(groupPosition);
            if (childCheckStateArr != null) {
                childCheckStateArr[childPosition] = !childCheckStateArr[childPosition];
            }
            childCheckStates.put(groupPosition, childCheckStateArr);
        }

        // The visibility listener is skipped when the caller passes true, as updateValue does for
        // topping rows.
        if (!isButtonVisibilityUpdate) {
            if (visibilityChangeListener != null) {
                boolean isNeedToChangevisibility = buttonVisibilityFunction();
                visibilityChangeListener.onButtonChangeListener(isNeedToChangevisibility);
            }
        }

        // runOnUiThread runs the task at once when called on the main thread and posts it
        // otherwise. RecyclerView rejects notifyDataSetChanged while it is computing a layout, so
        // in that case the refresh is skipped and the rows only pick up the change on their next
        // bind.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!recyclerView.isComputingLayout()) {
                    notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Multi-choice here is limited to the indices in getIntValue, the positions of the current
     * topping group. The clicked index toggles, the other listed indices are cleared, and unlisted
     * indices keep their values. Example: the list [2,3,4], child 3 and flags
     * [true,false,true,false,true] give [true,false,false,true,false]. Single choice works as in
     * updateChildCheckBoxView. There is no listener call and no refresh here; the topping callback
     * in bind refreshes afterwards.
     */
    private void updateChild(final int groupPosition, final int childPosition, boolean isChecked, boolean isMultiCheckEnable, List<Integer> getIntValue) {

        isInitialLoad = false;

        if (!isMultiCheckEnable) {
            boolean[] childCheckStateArr = childCheckStates.get(groupPosition);
            if (childCheckStateArr != null) {
                for (int i = 0; i < childCheckStateArr.length; i++) {
                    if (i == childPosition) {
                        childCheckStateArr[i] = !childCheckStateArr[i];
                    } else {
                        childCheckStateArr[i] = false;
                    }
                }
                childCheckStates.put(groupPosition, childCheckStateArr);
            }
        } else {
            boolean[] childCheckStateArr = childCheckStates.get(groupPosition);
            if (childCheckStateArr != null) {
                for (int i = 0; i < childCheckStateArr.length; i++) {
                    if (getIntValue.contains(i) && i == childPosition) {

                        childCheckStateArr[childPosition] = !childCheckStateArr[childPosition];
                    } else if (getIntValue.contains(i) && i != childPosition) {
                        childCheckStateArr[i] = false;
                    }
                }

            }

            childCheckStates.put(groupPosition, childCheckStateArr);
        }
    }


    /**
     * Applies the same index-limited toggle as the multi-choice branch of updateChild, whatever
     * the group's choice mode. It toggles rather than sets, so a default that is already checked
     * becomes unchecked. For example, the list [0,1], child 0 and flags [true,false] give
     * [false,false].
     */
    private void updateInitialChildIndex(final int groupPosition, final int childPosition, List<Integer> getIntValue) {
        boolean[] childCheckStateArr = childCheckStates.get(groupPosition);
        if (childCheckStateArr != null) {
            for (int i = 0; i < childCheckStateArr.length; i++) {
                if (getIntValue.contains(i) && i == childPosition) {

                    childCheckStateArr[childPosition] = !childCheckStateArr[childPosition];
                } else if (getIntValue.contains(i) && i != childPosition) {
                    childCheckStateArr[i] = false;
                }
            }

        }

        childCheckStates.put(groupPosition, childCheckStateArr);
    }

    /**
     * Public setter driven by the caller's isChecked: true clears the option's flag, and false
     * checks it, after first clearing the whole group when the group is single choice. The choice
     * mode follows the rule bind uses, with StringTable.missingMaxSelects() as the missing-value
     * text. Unlike the private overload, it always notifies the visibility listener and calls
     * notifyDataSetChanged without checking isComputingLayout.
     */
    public void updateChildCheckBoxView(final int groupPosition, final int childPosition, boolean isChecked) {
        isInitialLoad = false;
        String maxSel = getGroup(groupPosition).getMaxSelects();
        boolean isMultiCheckEnable = !getGroup(groupPosition).isMandatory() && (TextUtils.isEmpty(maxSel) || maxSel.equalsIgnoreCase(StringTable.missingMaxSelects()) || parseInt(maxSel) != 1);

        if (isChecked) {
            boolean[] childCheckStateArr = childCheckStates.get(groupPosition);
            if (childCheckStateArr != null) {
                childCheckStateArr[childPosition] = false;
            }
            childCheckStates.put(groupPosition, childCheckStateArr);

            if (visibilityChangeListener != null) {
                boolean isNeedToChangevisibility = buttonVisibilityFunction();
                visibilityChangeListener.onButtonChangeListener(isNeedToChangevisibility);
            }

        } else {
            if (!isMultiCheckEnable) {
                clearChildCheckBoxView(groupPosition);
            }
            boolean[] childCheckStateArr = childCheckStates.get(groupPosition);

            if (childCheckStateArr != null) {
                childCheckStateArr[childPosition] = true;
            }

            childCheckStates.put(groupPosition, childCheckStateArr);

            if (visibilityChangeListener != null) {
                boolean isNeedToChangevisibility = buttonVisibilityFunction();
                visibilityChangeListener.onButtonChangeListener(isNeedToChangevisibility);
            }
        }


        notifyDataSetChanged();
    }

    /**
     * Clears the group's flags in place, so the same array object stays in the map and anyone
     * holding it sees the change.
     */
    public void clearChildCheckBoxView(final int groupPosition) {
        boolean[] childCheckStateArr = childCheckStates.get(groupPosition);
        if (childCheckStateArr != null) {
            for (int i = 0; i < childCheckStateArr.length; i++) {
                childCheckStateArr[i] = false;
            }
        }
        childCheckStates.put(groupPosition, childCheckStateArr);
    }

    /**
     * Counts the checked flags of one group, and a group without an array counts as 0.
     */
    public int getSelectedItemCount(int groupPosition) {
        boolean[] childCheckStateArr = childCheckStates.get(groupPosition);
        int counts = 0;
        if (childCheckStateArr != null) {
            for (boolean value : childCheckStateArr) {
                if (value) {
                    counts++;
                }
            }
        }
        return counts;
    }

    /**
     * Looks only at keys 0 to optionList.size() - 1 and returns true at the first checked flag.
     * Arrays stored under other keys are ignored.
     */
    public boolean isAnyItemSelected() {
        boolean flag = false;
        for (int i = 0; i < optionList.size(); i++) {
            boolean[] childCheckStateArr = childCheckStates.get(i);
            if (childCheckStateArr != null) {
                for (int a = 0; a < childCheckStateArr.length; a++) {
                    if (childCheckStateArr[a]) {
                        return true;
                    }
                }
            }
        }
        return flag;
    }

    public boolean isAnyItemSelected(int groupPosition) {
        boolean result = false;
        boolean[] childCheckStateArr = childCheckStates.get(groupPosition);
        if (childCheckStateArr != null) {

            for (int a = 0; a < childCheckStateArr.length; a++) {
                if (childCheckStateArr[a]) {
                    return true;
                }
            }
        }
        return result;
    }

    /**
     * Writes the check state into the Option models before a next-level screen opens. Each option
     * in a group with an array gets "true" or "false" from its flag, and the clicked option gets
     * StringTable.selectedValue() instead. Groups without an array keep their strings. The
     * returned list is the activity's getPreOptionGroupList, not optionList.
     */
    private List<OptionGroup> getUpdatedOptionGroupList(int groupPosition, int childPosition) {

        for (int i = 0; i < optionList.size(); i++) {

            OptionGroup optionGroup = optionList.get(i);
            boolean[] itemChecked = childCheckStates.get(i);

            for (int j = 0; j < optionGroup.getOptions().size(); j++) {

                Option option = optionGroup.getOptions().get(j);

                if (itemChecked != null) {
                    if (groupPosition == i && j == childPosition) {
                        option.setChecked(StringTable.selectedValue());
                    } else {
                        option.setChecked(itemChecked[j] + "");
                    }
                }
            }
        }
        return context.getPreOptionGroupList();
    }

    /**
     * Copies every group's flags into its options' checked strings, as "true" or "false", and
     * returns optionList. A group without an array is reset to "false" only when the
     * default-modifier resource is off; with the resource on, its strings stay as they were. The
     * local optionList inside the else block hides the field only there, so the return yields the
     * field.
     */
    public List<OptionGroup> getUpdatedOptionGroupList() {

        for (int i = 0; i < optionList.size(); i++) {

            OptionGroup optionGroup = optionList.get(i);
            boolean[] itemChecked = childCheckStates.get(i);

            if (itemChecked != null) {
                for (int j = 0; j < optionGroup.getOptions().size(); j++) {
                    Option option = optionGroup.getOptions().get(j);
                    option.setChecked(itemChecked[j] + "");
                }
            } else    // In case of empty default modifier will return false as there is nothing selected.
            {
                if (!context.getResources().getBoolean(R.bool.is_default_modifier_enable)) {

                    List<Option> optionList = optionGroup.getOptions();

                    if (optionList != null) {
                        for (Option option : optionList) {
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


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A single layout holds the views for both row kinds, and bind fills either the
        // plain-option views or the topping-group views in it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_category_screen_recyclerview, parent, false);

        return new ViewHolder(view);

    }

    /**
     * A group counts as clicked when its name is in the tracker map. A null or empty name gives
     * false.
     */
    private boolean isToppingsClicked(String toppingsName) {
        if (toppingsName != null && !TextUtils.isEmpty(toppingsName)) {
            if (checkBoxVisibilityTrackerHashMap != null) {
                return checkBoxVisibilityTrackerHashMap.containsKey(toppingsName);
            }
        }
        return false;
    }

    /**
     * Maps each non-null option to its index in the group's childTopppings list, found by
     * identity. Example: with the list [A,B,C], the input [B,C] gives [1,2]. An option that is not
     * found maps to 0, the same index as the first option.
     */
    public List<Integer> indexToUpdate(List<Option> clickedData, int groupPosition) {
        List<Integer> arrValue = new ArrayList<>();

        if (clickedData != null) {
            for (Option options : clickedData) {
                if (options != null) {
                    int indexPosition = getChildPositon(options, groupPosition);
                    arrValue.add(indexPosition);
                }
            }
        }

        return arrValue;
    }

    private void checkClicedCheckBox(List<Option> option) {
        for (int i = 0; i < option.size(); i++) {
            Option optionList = option.get(i);
        }
    }

    /**
     * When selected, the group is put under its name, replacing any earlier entry with the same
     * name. When not selected, the name is removed.
     */
    private void checkBoxClickedListener(OptionGroupToppings optionGroupToppings, boolean isSelectedCheckBox) {
        if (optionGroupToppings != null) {
            String optionName = optionGroupToppings.getOptionGroupName();
            if (isSelectedCheckBox) {
                if (checkBoxVisibilityTrackerHashMap.containsKey(optionName)) {
                    checkBoxVisibilityTrackerHashMap.remove(optionName);
                    checkBoxVisibilityTrackerHashMap.put(optionGroupToppings.getOptionGroupName(), optionGroupToppings);
                } else {
                    checkBoxVisibilityTrackerHashMap.put(optionGroupToppings.getOptionGroupName(), optionGroupToppings);
                }
            } else {
                checkBoxVisibilityTrackerHashMap.remove(optionName);
            }
        }
    }

    /**
     * Returns true when a tracked topping group has an option list in which no option's checked
     * string is exactly "true"; that group's name is recorded with ToppingsUnSelectedItemManager
     * before returning. HashMap iteration order is unspecified, so when several groups qualify,
     * which name gets recorded is not fixed. It returns false when every tracked group has a
     * checked option or has no list.
     */
    public boolean checkboxValidate() {
        if (checkBoxVisibilityTrackerHashMap != null) {
            for (OptionGroupToppings optionGroupToppings : checkBoxVisibilityTrackerHashMap.values()) {
                List<Option> optionListData = optionGroupToppings.getOptionList();

                if (optionListData != null) {
                    int counts = checkOptionListData(optionListData);
                    if (counts == 0) {

                        ToppingsUnSelectedItemManager.getInstance().setUnSelectedTopingName(optionGroupToppings.getOptionGroupName());
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The comparison is case-sensitive, unlike most checks in this class, so an option whose
     * string is "TRUE" is not counted.
     */
    private int checkOptionListData(List<Option> optionListData) {
        int counts = 0;
        for (int i = 0; i < optionListData.size(); i++) {
            Option option = optionListData.get(i);
            if (option != null) {
                if (option.getChecked().equals("true")) {
                    counts++;
                }
            }
        }
        return counts;
    }

    /**
     * Applies a click on a topping-group header. Callers pass the negation of the group's current
     * checked flag, so defaultSelected is the new state. True expands the group's grid, tracks the
     * group, marks its default topping as checked and records that selection. False collapses the
     * group, stops tracking it, and clears the flags of the group's toppings in childCheckStates
     * before writing the state back and refreshing.
     */
    private void doCommonFunction(RecyclerView recycler_group_items2, OptionGroupToppings optionGroupToppings, TextView optionGrouopName, final TextView subCategoryNameTextView, TextView subCategoryPriceTextView, int groupPosition, boolean defaultSelected, NewToppingsAdapter newToppingsAdapter, LinearLayout main_layout1, TextView itemDividerView) {
        if (defaultSelected) {
            recycler_group_items2.setVisibility(View.VISIBLE);

            main_layout1.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
            subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white));
            subCategoryPriceTextView.setTextColor(context.getResources().getColor(R.color.white));

            checking = true;

            itemDividerView.setVisibility(View.GONE);
            optionGroupToppings.setOptionGroupNameChecked(true);
            optionGrouopName.setTextColor(context.getResources().getColor(R.color.primary_color));
            checkBoxClickedListener(optionGroupToppings, true);
            isRecyclerInitialLoad = true;
            // The default option of the topping list is marked checked, found the same way as in
            // setDefaultSelection.
            optionGroupToppings.getOptionList().get(OptionGroupToppings.isListHasDefaultSelection(optionGroupToppings.getOptionList())).setChecked(AppStringKeys.toppingCheckedValue());
            checkBoxClickedListener(optionGroupToppings, true);

            // setDefaultSelection marks the same index in the grid adapter's list and moves the
            // flag in childCheckStates, so the grid and the stored state agree with the group's
            // own list.
            setDefaultSelection(optionGroupToppings, groupPosition, defaultSelected, newToppingsAdapter);

        } else {
            recycler_group_items2.setVisibility(View.GONE);
            itemDividerView.setVisibility(View.VISIBLE);
            main_layout1.setBackground(context.getResources().getDrawable(R.drawable.silver_black));
            subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white_shadow));

            optionGroupToppings.setOptionGroupNameChecked(false);
            optionGrouopName.setTextColor(context.getResources().getColor(R.color.background_color));
            checkBoxClickedListener(optionGroupToppings, false);
            isRecyclerInitialLoad = true;

            // Runs only when bind has already created the group's array. Each topping's index
            // comes from getChildPositon, so only those positions are cleared, and the flags of
            // options outside the group remain.
            if (childCheckStates.containsKey(groupPosition)) {
                boolean[] initialData = childCheckStates.get(groupPosition);
                List<Option> data = optionGroupToppings.getOptionList();

                if (data != null) {
                    for (Option option : data) {
                        if (option != null) {
                            int getIntValue = getChildPositon(option, groupPosition);
                            if (initialData != null) {
                                for (int ii = 0; ii < initialData.length; ii++) {
                                    if (ii == getIntValue) {
                                        initialData[ii] = false;
                                    }
                                }
                            }
                        }
                    }
                }
                childCheckStates.put(groupPosition, initialData);
                // Copies the cleared flags into the Option models, so group 0's checked strings
                // match the array before the refresh rebinds the rows.
                getUpdatedOptionGroupList();
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Moves the stored selection to the group's default topping, whose index comes from
     * isListHasDefaultSelection. updateInitialChildIndex toggles that topping's flag and clears
     * the group's other topping flags. The nested adapter's list gets the default checked value at
     * the same index, is set again and refreshed so the grid shows it, and finally the state is
     * written back and the outer list refreshed.
     */
    private void setDefaultSelection(OptionGroupToppings optionGroupToppings, int groupPosition, boolean defaultSelected, NewToppingsAdapter newToppingsAdapter) {
        int position = OptionGroupToppings.isListHasDefaultSelection(optionGroupToppings.getOptionList());
        // The indices of every topping in the group, found by identity, limit which flags the
        // toggle below may clear.
        List<Integer> getValue = indexToUpdate(optionGroupToppings.getOptionList(), groupPosition);
        updateInitialChildIndex(groupPosition, getChildPositon(optionGroupToppings.getOptionList().get(position), groupPosition), getValue);
        if (newToppingsAdapter != null && newToppingsAdapter.getOptionList() != null) {
            List<Option> mList = newToppingsAdapter.getOptionList();
            mList.get(position).setChecked(AppStringKeys.defaultCheckedValue());
            newToppingsAdapter.setOptionList(null);
            newToppingsAdapter.setOptionList(mList);
            newToppingsAdapter.notifyDataSetChanged();
        }
        getUpdatedOptionGroupList();
        notifyDataSetChanged();
    }

    /**
     * Compares by identity (==), not with equals, so only the very Option objects stored in
     * childTopppings are found and copies are not. The last match wins, and a missing list or a
     * missing option gives 0. Example: with the list [A,B], a copy of B gives 0.
     */
    private int getChildPositon(Option option, int groupPosition) {
        int getPosition = 0;
        List<Option> indexPos = childTopppings.get(groupPosition);
        if (indexPos != null) {
            for (int i = 0; i < indexPos.size(); i++) {
                if (indexPos.get(i) == option) {
                    getPosition = i;
                }
            }

        }
        return getPosition;
    }

    /**
     * Styles a checked row as selected and shows a summary of its checked nested choices. The
     * names from getSelectionOptionItems are split into items, shortened by getStringWithCount
     * when there are more than three, and then split on ",,". The first part goes to show_items
     * and a non-empty second part to more_textview. The four half-pizza descriptions hide the
     * nested grid and show the name instead. A checked option with nothing checked under it still
     * gets the selected styling.
     */
    void setLayoutVisibilty(Option option, TextView show_items, LinearLayout item_detail_layout, TextView more_textview, TextView subCategoryNameCustomText, RecyclerView recycler_group_items1, RelativeLayout main_layout, TextView subCategoryItemDividerView, String description, TextView subCategoryNameTextView, TextView subCategoryPriceTextView) {
        StringBuilder message = new StringBuilder();
        String itemlist;
        if (!TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase("true")) {
            itemlist = getSelectionOptionItems(option.getModifiers(), message);
        } else {
            itemlist = "";
        }
        String[] selectedItems = splitUsingDoubleComma(getStringWithCount(splitUsingNextLine(itemlist), itemlist));
        if (!TextUtils.isEmpty(itemlist)) {
            if (selectedItems.length >= 1) {
                show_items.setText(Utils.convertUTF8ToString(selectedItems[0]));
                item_detail_layout.setVisibility(View.GONE);
                if (!description.replaceAll("\\s", "").equalsIgnoreCase("SelectRightHalfPizza") && !description.replaceAll("\\s", "").equalsIgnoreCase("SelectLeftHalfPizza") && !description.replaceAll("\\s", "").equalsIgnoreCase("ChooseRightHalfPizza") && !description.replaceAll("\\s", "").equalsIgnoreCase("ChooseLeftHalfPizza")) {
                    recycler_group_items1.setVisibility(View.VISIBLE);
                } else {
                    recycler_group_items1.setVisibility(View.GONE);
                    subCategoryNameTextView.setVisibility(View.VISIBLE);
                    subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
                }
                subCategoryItemDividerView.setVisibility(View.GONE);
                main_layout.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white));
                subCategoryPriceTextView.setTextColor(context.getResources().getColor(R.color.white));
                Utils.convertTextViewFont(context, Utils.PRIMARY_FONT_TYPE, show_items);
                checking = true;
            }
            if (selectedItems.length >= 2) {
                String moreText = selectedItems[1];
                if (moreText != null && !TextUtils.isEmpty(moreText)) {
                    more_textview.setVisibility(View.VISIBLE);
                    more_textview.setText(selectedItems[1]);
                    Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE, more_textview);
                } else {
                    more_textview.setVisibility(View.GONE);
                }
            } else {
                more_textview.setVisibility(View.GONE);
            }
        } else {
            item_detail_layout.setVisibility(View.GONE);
            if (!description.replaceAll("\\s", "").equalsIgnoreCase("SelectRightHalfPizza") && !description.replaceAll("\\s", "").equalsIgnoreCase("SelectLeftHalfPizza") && !description.replaceAll("\\s", "").equalsIgnoreCase("ChooseRightHalfPizza") && !description.replaceAll("\\s", "").equalsIgnoreCase("ChooseLeftHalfPizza")) {
                recycler_group_items1.setVisibility(View.VISIBLE);
            } else {
                recycler_group_items1.setVisibility(View.GONE);
                subCategoryNameTextView.setVisibility(View.VISIBLE);
                subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
            }
            subCategoryItemDividerView.setVisibility(View.GONE);
            main_layout.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
            subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white));
            subCategoryPriceTextView.setTextColor(context.getResources().getColor(R.color.white));
            checking = true;
        }
    }

    // Keeps the first three items and appends the number of remaining items.
    private String getStringWithCount(String[] items, String text) {
        StringBuilder builder = new StringBuilder();
        // Example with five items: a, b and c are each appended with the item separator, and at
        // index 3 the method returns them followed by the more-items separator, the prefix, the
        // count 2 and the suffix. Three items or fewer return the text unchanged.
        if (items.length > 3) {
            for (int i = 0; i < items.length; i++) {
                if (i > 2) {
                    int remainingCount = items.length - 3;
                    String remainingText = new StringBuilder(BasketKeys.moreItemsPrefix()).append(remainingCount).append(LabelStrings.moreItemsSuffix()).toString();
                    return String.valueOf(builder.append(StringStringTable.moreItemsSeparator()).append(remainingText));
                }
                builder.append(items[i]).append(LabelStrings.itemSeparator());
            }
        }
        return text;
    }

    /**
     * Counts the toppings for a topping group and the options otherwise. Bind uses it to size new
     * arrays and to find the last row.
     */
    public int getChildrenCount(int groupPosition) {
        if (optionList.get(groupPosition).isToppingsAvailable()) {
            return optionList.get(groupPosition).getToppings().size();
        }
        return optionList.get(groupPosition).getOptions().size();
    }

    /**
     * The regular expression ",," matches two literal commas, and a text without them comes back
     * as a single element.
     */
    private String[] splitUsingDoubleComma(String text) {
        return text.split(",,");
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int childPosition) {

        // getItemCount is group 0's option count. When it is 1 or less, both branches below leave
        // the row without click listeners.
        final int childTotalCount = getItemCount();

        // Only group 0 is ever bound, and every position is an index into group 0. The other
        // groups' arrays are used only by validation and write-back.
        final int optionGroupIndex = 0;

        final Object object = getChild(optionGroupIndex, childPosition);

        Log.d(BasketKeys.logTag(), StringStringTable.bindLogMessage());

        // A topping-group entry: the object at this position is an OptionGroupToppings, shown as a
        // group checkbox above a grid of its toppings.
        if (!(object instanceof Option)) {

            final OptionGroupToppings optionGroupToppings = (OptionGroupToppings) getChild(optionGroupIndex, childPosition);
            final String optionGroupName = optionGroupToppings.getOptionGroupName();

            String maxSel = getGroup(optionGroupIndex).getMaxSelects();

            // The group is multi-choice unless it is mandatory or its maximum is exactly 1. An
            // empty maximum, the missing-value text or an unparsable maximum all count as
            // multi-choice, since parseInt gives -1. Example: an optional group with "1" is single
            // choice, and with "4" it is multi-choice.
            final boolean isMultiCheckEnable = !getGroup(optionGroupIndex).isMandatory() && (TextUtils.isEmpty(maxSel) || maxSel.equalsIgnoreCase(AppStringKeys.missingValue()) || parseInt(maxSel) != 1);

            final View convertView = holder.itemView;

            isConvertViewToppings = true;

            // The grid gets its own copy of the topping list. The nested adapter's list object
            // therefore differs from the group's, although both hold the same Option objects.
            final List<Option> listcreate = new ArrayList<>(optionGroupToppings.getOptionList());
            for (int i = 0; i < listcreate.size(); i++) {

            }
            new ArrayList<>(optionGroupToppings.getOptionList());

            // The first bind of group 0 creates its array from group 0's options: all false in the
            // normal flow, otherwise true where the checked string equals
            // AppStringKeys.checkedValue(). The same options are stored in childTopppings for
            // getChildPositon. The array is created only while optListArray is still empty.
            if (flowType.equalsIgnoreCase(ToastMenuModifierActivity.NORMAL_FLOW)) {
                if (!childCheckStates.containsKey(optionGroupIndex)) {
                    if (optListArray.size() == 0) {
                        optListArray.addAll(optionList.get(0).getOptions());
                        checkClicedCheckBox(optionList.get(0).getOptions());
                        boolean[] getSelectedItemsFromListNormalFlow = new boolean[optListArray.size()];
                        childCheckStates.put(optionGroupIndex, getSelectedItemsFromListNormalFlow);
                    }
                    childTopppings.put(optionGroupIndex, optListArray);
                }
            } else {
                if (!childCheckStates.containsKey(optionGroupIndex)) {
                    if (optListArray.size() == 0) {
                        optListArray.addAll(optionList.get(0).getOptions());
                        boolean[] getSelectedItemsFromListNormalFlow = new boolean[optListArray.size()];

                        for (int i = 0; i < optionList.get(0).getOptions().size(); i++) {
                            Option option = optionList.get(0).getOptions().get(i);

                            if (option != null) {
                                if (option.getChecked().equals(AppStringKeys.checkedValue())) {
                                    getSelectedItemsFromListNormalFlow[i] = true;
                                }
                            }
                        }
                        childCheckStates.put(optionGroupIndex, getSelectedItemsFromListNormalFlow);
                    }
                    childTopppings.put(optionGroupIndex, optListArray);
                } else {
                    // When an array already exists in a non-normal flow, every option whose
                    // checked string matches gets true. Flags are only set here, never cleared, so
                    // a flag the model does not mark keeps whatever value the array had.
                    boolean[] getSelectedItemsFromListNormalFlow = childCheckStates.get(optionGroupIndex);
                    if (getSelectedItemsFromListNormalFlow != null) {

                        for (int i = 0; i < optionList.get(0).getOptions().size(); i++) {
                            Option option = optionList.get(0).getOptions().get(i);

                            if (option != null) {
                                if (option.getChecked().equals(AppStringKeys.checkedValue())) {
                                    getSelectedItemsFromListNormalFlow[i] = true;
                                }
                            }
                        }

                        childCheckStates.put(optionGroupIndex, getSelectedItemsFromListNormalFlow);
                    }
                }
            }
            // The checkbox size and the margins come from the values the constructor scaled from
            // the screen size, and the inner layouts use half of those margins.
            RelativeLayout.LayoutParams lastParam = (RelativeLayout.LayoutParams) holder.optionGroupCheck.getLayoutParams();
            lastParam.width = checkBoxWidth;
            lastParam.height = checkBoxHeight;

            holder.optionGroupCheck.setLayoutParams(lastParam);


            ViewGroup.MarginLayoutParams desclaimerLayout = (ViewGroup.MarginLayoutParams) holder.desclaimerLayout.getLayoutParams();
            desclaimerLayout.setMargins(contentLayoutLeftRightSpace, contentLayoutTopSpace, contentLayoutLeftRightSpace, contentLayoutTopSpace);
            holder.desclaimerLayout.setLayoutParams(desclaimerLayout);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.main_layout1.getLayoutParams();
            layoutParams.setMargins(contentLayoutLeftRightSpace, contentLayoutTopSpace, contentLayoutLeftRightSpace, contentLayoutTopSpace);
            holder.main_layout1.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) holder.contentLayout1.getLayoutParams();
            layoutParams2.setMargins(contentLayoutLeftRightSpace / 2, contentLayoutTopSpace / 2, contentLayoutLeftRightSpace / 2, contentLayoutTopSpace / 2);
            holder.contentLayout1.setLayoutParams(layoutParams2);


            LinearLayout.LayoutParams itemDividerViews = (LinearLayout.LayoutParams) holder.itemDividerView.getLayoutParams();
            itemDividerViews.setMargins(contentLayoutLeftRightSpace / 2, contentLayoutTopSpace / 2, contentLayoutLeftRightSpace / 2, 0);
            holder.itemDividerView.setLayoutParams(itemDividerViews);


            Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE, holder.optionGrouopName, holder.disclaimerHeaderText, holder.disclaimerDescText, holder.disclaimerDescText1);
            final CheckBox[] checkBox = {new CheckBox(context)};

            // One column per topping, so all toppings sit in a single row. GridLayoutManager needs
            // at least one column, so the topping list must not be empty.
            holder.recyclerView.setLayoutManager(new GridLayoutManager(context, listcreate.size()));

            // Every iteration sets the continue button's visibility. When the loop ends, it is
            // shown if any topping option is default and hidden otherwise.
            boolean hasDefaultTopping = false;
            for (int i = 0; i < listcreate.size(); i++) {
                boolean isMultiCheckOne = listcreate.get(i).isDefault();
                listcreate.get(i).getName();

                // A default topping also ticks the group checkbox and shows the group expanded
                // here. The check after the grid is set up decides the final look again, from
                // checked strings and tracking.
                if (isMultiCheckOne) {
                    holder.optionGroupCheck.setChecked(true);
                    optionGroupToppings.setOptionGroupNameChecked(true);
                    holder.optionGrouopName.setTextColor(context.getResources().getColor(R.color.primary_color));
                    holder.recyclerView.setVisibility(View.VISIBLE);

                    holder.itemDividerView.setVisibility(View.GONE);
                    holder.main_layout1.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                    holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white));
                    holder.subCategoryPriceTextView.setTextColor(context.getResources().getColor(R.color.white));
                    holder.subcategorycostlabel.setTextColor(context.getResources().getColor(R.color.white));
                    checking = true;
                    hasDefaultTopping = true;
                    context.btn_continuetocustomize.setVisibility(View.VISIBLE);

                } else {
                    if (!hasDefaultTopping) {
                        context.btn_continuetocustomize.setVisibility(View.GONE);
                    }
                    holder.contentLayout.setEnabled(true);
                    holder.contentLayout.setClickable(true);

                }
            }

            // Topping callback: marks the group as checked, stores the topping's new state in the
            // group's list and tracks the group. It then applies the click, limited to this
            // group's indices, through updateValue, and finally writes the state back and
            // refreshes.
            final NewToppingsAdapter newToppingsAdapter = new NewToppingsAdapter(context, listcreate, height, width, new NewToppingsAdapter.ToppingSelectListener() {
                @Override
                public void selectedTopping(final Option options, final CheckBox checkBoxs, final boolean defaultSelectedStatus, final int selectedLocation, final List<Option> optionList) {
                    checkBox[0] = checkBoxs;
                    optionGroupToppings.setOptionGroupNameChecked(true);
                    // selectedLocation indexes the group's own topping list, while the flag update
                    // below uses the position found by identity in childTopppings.
                    optionGroupToppings.getOptionList().get(selectedLocation).setChecked(String.valueOf(defaultSelectedStatus));
                    checkBoxClickedListener(optionGroupToppings, true);

                    List<Integer> getValue = indexToUpdate(optionGroupToppings.getOptionList(), optionGroupIndex);

                    updateValue(convertView, checkBoxs, optionGroupIndex, getChildPositon(options, optionGroupIndex), isMultiCheckEnable, defaultSelectedStatus, options, getValue);

                    getUpdatedOptionGroupList();
                    notifyDataSetChanged();
                }
            }, optionList.get(optionGroupIndex).getOptions().get(childPosition).getName());


            holder.recyclerView.setAdapter(newToppingsAdapter);

            // The group shows expanded when any topping's checked string matches or when the group
            // is tracked as ticked; either one alone is enough.
            boolean isAnyToppingChecked = false;
            for (int i = 0; i < optionGroupToppings.getOptionList().size(); i++) {
                if (optionGroupToppings.getOptionList().get(i).getChecked().equals(AppStringKeys.checkedValue())) {
                    isAnyToppingChecked = true;
                    break;
                }
            }

            if (isAnyToppingChecked || isToppingsClicked(optionGroupName)) {
                holder.optionGroupCheck.setChecked(true);
                optionGroupToppings.setOptionGroupNameChecked(true);
                holder.optionGrouopName.setTextColor(context.getResources().getColor(R.color.primary_color));
                holder.recyclerView.setVisibility(View.VISIBLE);

                holder.itemDividerView.setVisibility(View.GONE);
                holder.main_layout1.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white));
                holder.subCategoryPriceTextView.setTextColor(context.getResources().getColor(R.color.white));
                holder.subcategorycostlabel.setTextColor(context.getResources().getColor(R.color.white));
                checking = true;
            } else {
                optionGroupToppings.setOptionGroupNameChecked(false);
                holder.optionGroupCheck.setChecked(false);
                holder.recyclerView.setVisibility(View.GONE);
                holder.itemDividerView.setVisibility(View.VISIBLE);
                holder.optionGrouopName.setTextColor(context.getResources().getColor(R.color.background_color));

                holder.main_layout1.setBackground(context.getResources().getDrawable(R.drawable.silver_black));
                holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white_shadow));
                holder.subCategoryPriceTextView.setTextColor(context.getResources().getColor(R.color.white_shadow));
                holder.subcategorycostlabel.setTextColor(context.getResources().getColor(R.color.white_shadow));
            }

            // Click handling is attached only when there is more than one row. A single row keeps
            // what bind showed and cannot be toggled.
            if (childTotalCount > 1) {

                holder.contentLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // When EditFlowManager asks for it, a confirmation dialog comes first.
                        // Confirming applies the toggle; cancelling sets the group checkbox back
                        // to the group's flag.
                        if (EditFlowManager.getInstance().isWantToShowClearAlert()) {
                            String clearAlert = context.getResources().getString(R.string.clearalert2);
                            context.setOptionListValues(optionList);
                            String alertDialogMsg = context.getResources().getString(R.string.confirmation);
                            String okStr = context.getResources().getString(R.string.clear_positive);
                            String cancel = context.getResources().getString(R.string.clear_nagative);

                            context.showItemClearAlertDialog(null, "", alertDialogMsg, clearAlert, okStr, cancel, new SingleButtoDialogListener() {
                                @Override
                                public void onConfirmCliced(Object data, String errorType) {

                                    // Passes the negation of the current group flag, so each
                                    // confirmed click flips the group between expanded with its
                                    // default topping and collapsed with its toppings cleared.
                                    doCommonFunction(holder.recyclerView, optionGroupToppings, holder.optionGrouopName, holder.subCategoryNameTextView, holder.subCategoryPriceTextView, optionGroupIndex, !optionGroupToppings.isOptionGroupNameChecked(), newToppingsAdapter, holder.main_layout1, holder.itemDividerView);
                                    holder.optionGroupCheck.setChecked(optionGroupToppings.isOptionGroupNameChecked());
                                }

                                @Override
                                public void onCancellCliced(Object data, String errorType) {
                                    holder.optionGroupCheck.setChecked(optionGroupToppings.isOptionGroupNameChecked());
                                }
                            });
                        } else {

                            doCommonFunction(holder.recyclerView, optionGroupToppings, holder.optionGrouopName, holder.subCategoryNameTextView, holder.subCategoryPriceTextView, optionGroupIndex, !optionGroupToppings.isOptionGroupNameChecked(), newToppingsAdapter, holder.main_layout1, holder.itemDividerView);
                            holder.optionGroupCheck.setChecked(optionGroupToppings.isOptionGroupNameChecked());

                        }
                    }
                });

                // CompoundButton toggles itself before onClick runs. Setting the box from
                // isOptionGroupNameChecked after doCommonFunction, or after a cancel, keeps the
                // box and the model in step.
                holder.optionGroupCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (EditFlowManager.getInstance().isWantToShowClearAlert()) {
                            String clearAlert = context.getResources().getString(R.string.clearalert);
                            String alertDialogMsg = context.getResources().getString(R.string.confirmation);
                            String okStr = context.getResources().getString(R.string.clear_positive);
                            String cancel = context.getResources().getString(R.string.clear_nagative);

                            context.showItemClearAlertDialog(null, "", alertDialogMsg, clearAlert, okStr, cancel, new SingleButtoDialogListener() {
                                @Override
                                public void onConfirmCliced(Object data, String errorType) {

                                    doCommonFunction(holder.recyclerView, optionGroupToppings, holder.optionGrouopName, holder.subCategoryNameTextView, holder.subCategoryPriceTextView, optionGroupIndex, !optionGroupToppings.isOptionGroupNameChecked(), newToppingsAdapter, holder.main_layout1, holder.itemDividerView);
                                    holder.optionGroupCheck.setChecked(optionGroupToppings.isOptionGroupNameChecked());


                                }

                                @Override
                                public void onCancellCliced(Object data, String errorType) {
                                    holder.optionGroupCheck.setChecked(optionGroupToppings.isOptionGroupNameChecked());
                                }
                            });
                        } else {

                            doCommonFunction(holder.recyclerView, optionGroupToppings, holder.optionGrouopName, holder.subCategoryNameTextView, holder.subCategoryPriceTextView, optionGroupIndex, !optionGroupToppings.isOptionGroupNameChecked(), newToppingsAdapter, holder.main_layout1, holder.itemDividerView);
                            holder.optionGroupCheck.setChecked(optionGroupToppings.isOptionGroupNameChecked());
                        }


                    }
                });
            }


            // The tag comes from a fresh CheckBox, which starts unchecked, so it is false at bind
            // time. updateValue reads it when a topping is chosen, and false there means an option
            // with modifiers opens its next screen.
            convertView.setTag(checkBox[0].isChecked());
            holder.optionGrouopName.setText(AppUtil.convertUTF8ToString(optionGroupToppings.getOptionGroupName()));
            int splitToppingsChildTotalCount = getChildrenCount(optionGroupIndex) - 1;
            // The last row of the last group fills in the disclaimer text, but every branch here
            // leaves the disclaimer layout hidden.
            if (optionList.size() - 1 == optionGroupIndex && childPosition == splitToppingsChildTotalCount) {
                if (AppUtil.desclaimerStr != null) {
                    holder.desclaimerLayout.setVisibility(View.GONE);
                    holder.disclaimerDescText.setText(AppUtil.desclaimerStr);

                    String ingredientsDisclaimer = context.getResources().getString(R.string.additional_service_fees_disclaimer);

                    if (ingredientsDisclaimer != null && !ingredientsDisclaimer.isEmpty()) {
                        if (holder.disclaimerDescText1 != null) {
                            holder.disclaimerDescText1.setVisibility(View.GONE);
                            holder.disclaimerDescText1.setText(Utils.convertUTF8ToString(ingredientsDisclaimer));
                        }
                    } else {
                        holder.desclaimerLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.desclaimerLayout.setVisibility(View.GONE);
                }
            } else {
                holder.desclaimerLayout.setVisibility(View.GONE);
            }

        } else {


            // A plain option row: checkbox or radio style, price, cost label, calories, a preview
            // of checked nested choices, and click handlers that change childCheckStates.
            final Option option = (Option) getChild(optionGroupIndex, childPosition);

            final String description = getGroup(optionGroupIndex).getDescription();

            String maxSel = getGroup(optionGroupIndex).getMaxSelects();

            // Uses the same choice-mode rule as the topping branch. It picks the checkbox or radio
            // look below and the toggle mode of every click in this row.
            final boolean isMultiCheckEnable = !getGroup(optionGroupIndex).isMandatory() && (TextUtils.isEmpty(maxSel) || maxSel.equalsIgnoreCase(AppStringKeys.missingValue()) || parseInt(maxSel) != 1);

            final View convertView = holder.itemView;

            isConvertViewToppings = false;


            // The edit button always takes the direct-edit path, which opens the next screen. The
            // more link below passes bottomEdit and shows the selected-items dialog instead.
            holder.edit_item_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopVisibilityCheck = true;
                    editSelectedItems(optionGroupIndex, childPosition, isMultiCheckEnable, false, directEdit);
                }
            });


            // The checkbox look follows the choice mode, and the nested-group loop below may
            // replace it with check_box_selection.
            if (isMultiCheckEnable) {
                holder.checkBox.setBackground(context.getResources().getDrawable(R.drawable.item_checkbox_selector));
            } else {
                holder.checkBox.setBackground(context.getResources().getDrawable(R.drawable.radion_btn_selector));
            }
            holder.more_textview.setPaintFlags(holder.more_textview.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            // When clicking the more button
            holder.more_textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopVisibilityCheck = true;
                    editSelectedItems(optionGroupIndex, childPosition, isMultiCheckEnable, false, bottomEdit);
                }
            });


            // Preview of nested choices: for an option with modifiers whose name, after removing
            // whole_spacing matches, is none of the four configured names, every nested option
            // goes into a grid, and any nested option with the checked value expands the row. The
            // local optListArray hides the field and grows across the nested groups. A new grid
            // adapter is set after each group, so the last one shows all of them.
            final List<OptionGroup> optionGroupList = option.getModifiers();
            String str = BasketKeys.alternateAutoOpenOptionName();
            String customize = AppStringKeys.customizeOptionName();
            String space = StringTable.autoOpenOptionName();
            String whole = LabelStrings.wholeOptionName();
            String whole_spacing = LabelStrings.wholeSpacingPattern();
            String separator = BasketKeys.separator();
            if (optionGroupList != null) {

                List<Option> optListArray = new ArrayList<>();
                int optionGroupListSize = option.getModifiers().size();
                for (int optionGroup = 0; optionGroup < optionGroupListSize; optionGroup++) {
                    int optionListSize = option.getModifiers().get(optionGroup).getOptions().size();
                    for (int options = 0; options < optionListSize; options++) {
                        if (option.getModifiers().get(optionGroup) != null && !option.getName().replaceAll(whole_spacing, "").equalsIgnoreCase(whole) && !option.getName().replaceAll(whole_spacing, "").equalsIgnoreCase(space) && !option.getName().replaceAll(whole_spacing, "").equalsIgnoreCase(customize) && !option.getName().replaceAll(whole_spacing, "").equalsIgnoreCase(str)) {
                            holder.checkBox.setBackground(context.getResources().getDrawable(R.drawable.check_box_selection));
                            option.getModifiers().get(optionGroup).getOptions().get(options).getName();
                            optListArray.add(option.getModifiers().get(optionGroup).getOptions().get(options));
                            if (option.getModifiers().get(optionGroup).getOptions().get(options).getChecked().equals(AppStringKeys.checkedValue())) {
                                holder.recycler_group_items1.setVisibility(View.VISIBLE);
                                holder.subCategoryItemDividerView.setVisibility(View.GONE);
                                holder.main_layout.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                                holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white));
                                holder.subCategoryPriceTextView.setTextColor(context.getResources().getColor(R.color.white));
                                holder.subcategorycostlabel.setTextColor(context.getResources().getColor(R.color.white));
                                AppUtil.setAccessbility(holder.subCategoryNameTextView);
                                AppUtil.setADALabelWithRoleAndHeading(holder.subCategoryNameTextView, context.getResources().getString(R.string.you_have_selected) + separator + holder.subCategoryNameTextView.getText().toString(), "", false);
                                checking = true;
                            }
                        }
                    }
                    new CheckBox(context);
                    if (optListArray.size() > 0) {
                        // A nested selection here only replaces the entry in the preview list. It
                        // changes neither childCheckStates nor the models' checked strings.
                        NewToppingsAdapter newToppingsAdapter = new NewToppingsAdapter(context, optListArray, height, width, new NewToppingsAdapter.ToppingSelectListener() {
                            @Override
                            public void selectedTopping(final Option options, final CheckBox checkBoxs, final boolean defaultSelectedStatus, final int selectedLocation, final List<Option> optionList) {
                                optListArray.set(selectedLocation, options);
                            }
                        }, optionList.get(optionGroupIndex).getOptions().get(childPosition).getName());

                        holder.recycler_group_items1.setLayoutManager(new GridLayoutManager(context, optListArray.size()));
                        holder.recycler_group_items1.setAdapter(newToppingsAdapter);
                    }
                }
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.main_layout.getLayoutParams();
            layoutParams.setMargins(contentLayoutLeftRightSpace, contentLayoutTopSpace, contentLayoutLeftRightSpace, contentLayoutTopSpace);
            holder.main_layout.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams checkboxLayoutParam = (RelativeLayout.LayoutParams) holder.checkBox.getLayoutParams();
            checkboxLayoutParam.width = checkBoxWidth;
            checkboxLayoutParam.height = checkBoxHeight;

            holder.checkBox.setLayoutParams(checkboxLayoutParam);

            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) holder.contentLayout.getLayoutParams();
            layoutParams2.setMargins(contentLayoutLeftRightSpace / 2, contentLayoutTopSpace / 2, contentLayoutLeftRightSpace / 2, contentLayoutTopSpace / 2);
            holder.contentLayout.setLayoutParams(layoutParams2);

            RelativeLayout.LayoutParams itemDetailParams = (RelativeLayout.LayoutParams) holder.item_detail_layout.getLayoutParams();
            itemDetailParams.setMargins(contentLayoutLeftRightSpace, contentLayoutTopSpace, contentLayoutLeftRightSpace, contentLayoutTopSpace);
            holder.item_detail_layout.setLayoutParams(itemDetailParams);

            RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) holder.desclaimerLayout.getLayoutParams();
            layoutParams4.setMargins(contentLayoutLeftRightSpace, contentLayoutTopSpace, contentLayoutLeftRightSpace, contentLayoutTopSpace);
            holder.desclaimerLayout.setLayoutParams(layoutParams4);

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) holder.subCategoryItemDividerView.getLayoutParams();
            layoutParams1.setMargins(contentLayoutLeftRightSpace / 2, 0, contentLayoutLeftRightSpace / 2, 0);
            holder.subCategoryItemDividerView.setLayoutParams(layoutParams1);

            Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE, holder.subCategoryPriceTextView, holder.disclaimerHeaderText, holder.subCategoryNameTextView, holder.subcategorycostlabel, holder.disclaimerDescText, holder.subCategoryNameCustomText, holder.calTextView);

            holder.subCategoryNameTextView.setText(Utils.convertUTF8ToString(option.getName()));

            // A cost above zero shows the price prefix plus the cost with two decimals; zero or a
            // negative cost hides the price.
            if (option.getCost() > 0) {
                holder.subCategoryPriceTextView.setVisibility(View.VISIBLE);
                holder.subCategoryPriceTextView.setText(StringTable.pricePrefix() + Utils.convertToTwoDecimal(option.getCost()));
            } else {
                holder.subCategoryPriceTextView.setVisibility(View.GONE);
            }


            // A non-null cost override label is shown in upper case after the cost-label prefix,
            // and a null one hides the view.
            if (option.getCostoverridelabel() != null) {
                holder.subcategorycostlabel.setVisibility(View.VISIBLE);
                holder.subcategorycostlabel.setText(StringTable.costLabelPrefix() + option.getCostoverridelabel().toUpperCase());
            } else {
                holder.subcategorycostlabel.setVisibility(View.GONE);
            }

            // Chooses the unselected accessibility label. Name, price and cost label are used when
            // both texts are non-empty; name and price when the label text is empty; otherwise the
            // name alone. The label chosen from the option's checked string at the end of bind
            // replaces this one.
            if (!holder.subCategoryPriceTextView.getText().toString().isEmpty() && !holder.subcategorycostlabel.getText().toString().isEmpty()) {
                holder.contentLayout.setFocusable(true);
                holder.contentLayout.setFocusableInTouchMode(true);
                holder.contentLayout.sendAccessibilityEvent(8);
                holder.contentLayout.setImportantForAccessibility(1);
                AppUtil.setADALabelWithRoleAndHeading(holder.contentLayout, context.getResources().getString(R.string.double_tab_to) + separator + holder.subCategoryNameTextView.getText().toString() + separator + holder.subCategoryPriceTextView.getText().toString() + separator + holder.subcategorycostlabel.getText().toString(), "", false);

            } else if (holder.subcategorycostlabel.getText().toString().isEmpty() && holder.subcategorycostlabel.getText().toString() != null) {
                AppUtil.setADALabelWithRoleAndHeading(holder.contentLayout, context.getResources().getString(R.string.double_tab_to) + separator + holder.subCategoryNameTextView.getText().toString() + separator + holder.subCategoryPriceTextView.getText().toString(), "", false);
            } else {
                AppUtil.setADALabelWithRoleAndHeading(holder.contentLayout, context.getResources().getString(R.string.double_tab_to) + separator + holder.subCategoryNameTextView.getText().toString(), "", false);
            }


            // Options with children, or with modifiers, get a customize caption: either the cost
            // override label plus AppStringKeys.customTextSuffix() rendered as HTML, or
            // LabelStrings.customizeLabel() with a font span. Options with neither hide the
            // caption. customFont is created from the secondary_font resource and
            // customFontPrimary from primary_font.
            if (option.isChildren()) {

                String secondaryFontName = context.getResources().getString(com.jalvivio.client.android.app.R.string.primary_font);
                String primarytFontName = context.getResources().getString(com.jalvivio.client.android.app.R.string.secondary_font);

                Typeface customFont = Typeface.createFromAsset(context.getAssets(), primarytFontName);
                Typeface customFontPrimary = Typeface.createFromAsset(context.getAssets(), secondaryFontName);


                if (option.getCostoverridelabel() != null && !option.getCostoverridelabel().equalsIgnoreCase(AppStringKeys.missingValue())) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(Html.fromHtml(option.getCostoverridelabel().toUpperCase() + AppStringKeys.customTextSuffix()));
                    // The spans use fixed character offsets, so the HTML-rendered text must reach
                    // offset 18, and the plain customize label offset 9, or setSpan throws
                    // IndexOutOfBoundsException.
                    builder.setSpan(new CustomTypefaceSpan("", customFontPrimary), 0, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    builder.setSpan(new CustomTypefaceSpan("", customFont), 10, 18, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.subCategoryNameCustomText.setText(builder);
                } else {
                    SpannableStringBuilder builder = new SpannableStringBuilder(LabelStrings.customizeLabel());
                    builder.setSpan(new CustomTypefaceSpan("", customFont), 0, 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.subCategoryNameCustomText.setText(builder);
                }


            } else if (option.getModifiers() != null && option.getModifiers().size() > 0) {
                String secondaryFontName = context.getResources().getString(com.jalvivio.client.android.app.R.string.primary_font);
                String primarytFontName = context.getResources().getString(com.jalvivio.client.android.app.R.string.secondary_font);

                Typeface customFont = Typeface.createFromAsset(context.getAssets(), primarytFontName);
                Typeface.createFromAsset(context.getAssets(), secondaryFontName);


                if (option.getCostoverridelabel() != null && !option.getCostoverridelabel().equalsIgnoreCase(AppStringKeys.missingValue())) {
                    holder.subCategoryNameCustomText.setText(Html.fromHtml(option.getCostoverridelabel() + AppStringKeys.customTextSuffix()));
                } else {
                    SpannableStringBuilder builder = new SpannableStringBuilder(LabelStrings.customizeLabel());
                    builder.setSpan(new CustomTypefaceSpan("", customFont), 0, 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.subCategoryNameCustomText.setText(builder);
                }
            } else {
                holder.subCategoryNameCustomText.setVisibility(View.GONE);
            }


            // Calories are shown only when they are enabled and either value is non-empty. When
            // both are present and the maximum is not the missing value, the text is prefix, base,
            // separator, the option's calories separator, separator, maximum, suffix. Otherwise
            // the base alone or the maximum alone is shown with the prefix and suffix, and when
            // neither qualifies the calorie view is hidden.
            if (isCaloriesEnabled && (!TextUtils.isEmpty(option.getBaseCalories()) || !TextUtils.isEmpty(option.getMaxCalories()))) {

                holder.calTextView.setVisibility(View.VISIBLE);


                String baseCalories = option.getBaseCalories();
                String maxCalories = option.getMaxCalories();
                String cal = AppStringKeys.caloriesSuffix();
                String finalText = AppStringKeys.caloriesPrefix();

                if (baseCalories != null && baseCalories.length() > 0 && maxCalories != null && !maxCalories.equals(AppStringKeys.missingValue()) && maxCalories.length() > 0) {
                    String text = finalText + baseCalories + separator + option.getCaloriesSeparator() + separator + maxCalories + cal;
                    holder.calTextView.setText(text);
                } else if (baseCalories != null && !baseCalories.equals(AppStringKeys.missingValue()) && baseCalories.length() > 0) {
                    String text = finalText + baseCalories + cal;
                    holder.calTextView.setText(text);
                } else if (maxCalories != null && !maxCalories.equals(AppStringKeys.missingValue()) && maxCalories.length() > 0) {
                    String text = finalText + maxCalories + cal;
                    holder.calTextView.setText(text);
                } else {
                    holder.calTextView.setVisibility(View.GONE);
                }
            }


            final Option optionDataList = (Option) getChild(optionGroupIndex, childPosition);

            // Normal flow: while isInitialLoad holds and the default-modifier resource is on, a
            // default option is forced checked in the array, shows the continue button and has its
            // row tap disabled; all other cases show the array's flag. After the first change, the
            // array alone decides, and an unchecked row hides the shared continue button, so the
            // button's visibility comes from the last row bound that sets it.
            if (flowType.equalsIgnoreCase(ToastMenuModifierActivity.NORMAL_FLOW)) {
                if (childCheckStates.containsKey(optionGroupIndex)) {
                    boolean[] childCheckStateArr = childCheckStates.get(optionGroupIndex);

                    holder.contentLayout.setEnabled(true);
                    holder.contentLayout.setClickable(true);

                    if (isInitialLoad) {
                        if (context.getResources().getBoolean(R.bool.is_default_modifier_enable) && optionDataList.isDefault()) {
                            childCheckStateArr[childPosition] = true;

                            holder.checkBox.setChecked(true);
                            holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));


                            context.btn_continuetocustomize.setVisibility(View.VISIBLE);

                            holder.contentLayout.setEnabled(false);
                            holder.contentLayout.setClickable(false);
                            setLayoutVisibilty(option, holder.show_items, holder.item_detail_layout, holder.more_textview, holder.subCategoryNameCustomText, holder.recycler_group_items1, holder.main_layout, holder.subCategoryItemDividerView, description, holder.subCategoryNameTextView, holder.subCategoryPriceTextView);
                        } else {
                            holder.checkBox.setChecked(childCheckStateArr[childPosition]);

                            if (childCheckStateArr[childPosition]) {
                                holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                                setLayoutVisibilty(option, holder.show_items, holder.item_detail_layout, holder.more_textview, holder.subCategoryNameCustomText, holder.recycler_group_items1, holder.main_layout, holder.subCategoryItemDividerView, description, holder.subCategoryNameTextView, holder.subCategoryPriceTextView);

                            } else {
                                holder.item_detail_layout.setVisibility(View.GONE);
                                holder.recycler_group_items1.setVisibility(View.GONE);
                                holder.subCategoryItemDividerView.setVisibility(View.GONE);
                                holder.main_layout.setBackground(context.getResources().getDrawable(R.drawable.silver_black));
                                holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white_shadow));
                                holder.contentLayout.setEnabled(true);
                                holder.contentLayout.setClickable(true);
                            }
                        }
                    } else {
                        holder.checkBox.setChecked(childCheckStateArr[childPosition]);

                        if (childCheckStateArr[childPosition]) {
                            holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                            setLayoutVisibilty(option, holder.show_items, holder.item_detail_layout, holder.more_textview, holder.subCategoryNameCustomText, holder.recycler_group_items1, holder.main_layout, holder.subCategoryItemDividerView, description, holder.subCategoryNameTextView, holder.subCategoryPriceTextView);

                        } else {
                            holder.item_detail_layout.setVisibility(View.GONE);
                            holder.recycler_group_items1.setVisibility(View.GONE);
                            holder.subCategoryItemDividerView.setVisibility(View.GONE);
                            holder.main_layout.setBackground(context.getResources().getDrawable(R.drawable.silver_black));
                            holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white_shadow));

                            context.btn_continuetocustomize.setVisibility(View.GONE);

                            holder.contentLayout.setEnabled(true);
                            holder.contentLayout.setClickable(true);
                        }
                    }
                } else {
                    // There is no array for group 0 yet, so one is created with the group's size.
                    // Only this position's flag is set on this bind; the other positions set
                    // theirs when they are bound.
                    boolean[] childCheckStateArr = new boolean[getChildrenCount(optionGroupIndex)];
                    childCheckStates.put(optionGroupIndex, childCheckStateArr);
                    if (context.getResources().getBoolean(R.bool.is_default_modifier_enable)) {
                        if (optionDataList.isDefault()) {
                            childCheckStateArr[childPosition] = true;

                            holder.checkBox.setChecked(true);
                            holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                            context.btn_continuetocustomize.setVisibility(View.VISIBLE);
                            setLayoutVisibilty(option, holder.show_items, holder.item_detail_layout, holder.more_textview, holder.subCategoryNameCustomText, holder.recycler_group_items1, holder.main_layout, holder.subCategoryItemDividerView, description, holder.subCategoryNameTextView, holder.subCategoryPriceTextView);
                        } else {
                            holder.checkBox.setChecked(false);
                            holder.item_detail_layout.setVisibility(View.GONE);
                            holder.recycler_group_items1.setVisibility(View.GONE);
                            holder.subCategoryItemDividerView.setVisibility(View.GONE);
                            holder.main_layout.setBackground(context.getResources().getDrawable(R.drawable.silver_black));
                            holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white_shadow));
                        }
                    } else {
                        holder.checkBox.setChecked(false);
                        holder.item_detail_layout.setVisibility(View.GONE);
                        holder.recycler_group_items1.setVisibility(View.GONE);
                        holder.subCategoryItemDividerView.setVisibility(View.GONE);
                        holder.main_layout.setBackground(context.getResources().getDrawable(R.drawable.silver_black));
                        holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white_shadow));
                    }
                }
            } else {
                // Edit flows: during the initial load, the option's checked string decides and is
                // copied into the array; after it, the array decides.
                if (childCheckStates.containsKey(optionGroupIndex)) {

                    boolean[] childCheckStateArr = childCheckStates.get(optionGroupIndex);

                    final Option optionDataLists = (Option) getChild(optionGroupIndex, childPosition);

                    // During the initial load only the true case is written to the array, so an
                    // unchecked option leaves its flag as it was.
                    if (isInitialLoad) {
                        if (optionDataLists != null) {
                            if (!TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase(AppStringKeys.checkedValue())) {
                                holder.checkBox.setChecked(true);
                                holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));

                                childCheckStateArr[childPosition] = true;

                                setLayoutVisibilty(option, holder.show_items, holder.item_detail_layout, holder.more_textview, holder.subCategoryNameCustomText, holder.recycler_group_items1, holder.main_layout, holder.subCategoryItemDividerView, description, holder.subCategoryNameTextView, holder.subCategoryPriceTextView);


                            } else {
                                holder.checkBox.setChecked(false);
                                holder.item_detail_layout.setVisibility(View.GONE);
                                holder.recycler_group_items1.setVisibility(View.GONE);
                                holder.subCategoryItemDividerView.setVisibility(View.GONE);
                                holder.main_layout.setBackground(context.getResources().getDrawable(R.drawable.silver_black));
                                holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white_shadow));

                            }
                        }

                    } else {
                        holder.checkBox.setChecked(childCheckStateArr[childPosition]);

                        if (childCheckStateArr[childPosition]) {
                            setLayoutVisibilty(option, holder.show_items, holder.item_detail_layout, holder.more_textview, holder.subCategoryNameCustomText, holder.recycler_group_items1, holder.main_layout, holder.subCategoryItemDividerView, description, holder.subCategoryNameTextView, holder.subCategoryPriceTextView);
                            holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                        } else {
                            holder.item_detail_layout.setVisibility(View.GONE);
                            holder.recycler_group_items1.setVisibility(View.GONE);
                            holder.subCategoryItemDividerView.setVisibility(View.GONE);
                            holder.main_layout.setBackground(context.getResources().getDrawable(R.drawable.silver_black));
                            holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white_shadow));
                        }
                    }
                } else {
                    // Creates the array on first sight of the group, as the normal flow does, but
                    // marks the flag from the checked string instead of the default flag.
                    boolean childCheckStateArr[] = new boolean[getChildrenCount(optionGroupIndex)];
                    childCheckStates.put(optionGroupIndex, childCheckStateArr);
                    Option optionSelected = (Option) getChild(optionGroupIndex, childPosition);

                    if (optionSelected != null) {

                        if (!TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase(AppStringKeys.checkedValue())) {
                            holder.checkBox.setChecked(true);
                            holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));

                            childCheckStateArr[childPosition] = true;

                            setLayoutVisibilty(option, holder.show_items, holder.item_detail_layout, holder.more_textview, holder.subCategoryNameCustomText, holder.recycler_group_items1, holder.main_layout, holder.subCategoryItemDividerView, description, holder.subCategoryNameTextView, holder.subCategoryPriceTextView);

                        } else {
                            holder.checkBox.setChecked(false);
                            holder.item_detail_layout.setVisibility(View.GONE);
                            holder.recycler_group_items1.setVisibility(View.GONE);
                            holder.subCategoryItemDividerView.setVisibility(View.GONE);
                            holder.main_layout.setBackground(context.getResources().getDrawable(R.drawable.silver_black));
                            holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white_shadow));
                        }
                    }
                }
            }

            // Click handlers exist only when there is more than one row.
            if (childTotalCount > 1) {

                // CompoundButton toggles itself before onClick, so isChecked already holds the new
                // state. With the clear alert on, a confirmation dialog decides first. The whole
                // and left/right names go through updateCheckBoxParentAndChildView, which may open
                // the next screen, and all other names toggle through updateChildCheckBoxView.
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    // A reference to the group's live array, taken at click time rather than
                    // copied. On cancel nothing has been applied, so its flag still shows the
                    // state before the click.
                    boolean[] getChecked_list = null;

                    @Override
                    public void onClick(View v) {
                        if (childCheckStates.containsKey(optionGroupIndex)) {
                            getChecked_list = childCheckStates.get(optionGroupIndex);
                        }

                        if (EditFlowManager.getInstance().isWantToShowClearAlert()) {

                            String clearAlert = context.getResources().getString(R.string.clearalert);
                            String alertDialogMsg = context.getResources().getString(R.string.confirmation);
                            String okStr = context.getResources().getString(R.string.clear_positive);
                            String cancel = context.getResources().getString(R.string.clear_nagative);

                            context.showItemClearAlertDialog(null, "", alertDialogMsg, clearAlert, okStr, cancel, new SingleButtoDialogListener() {
                                @Override
                                public void onConfirmCliced(Object data, String errorType) {

                                    stopVisibilityCheck = true;

                                    if (holder.checkBox.isChecked()) {
                                        holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));

                                        if (option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") || option.getName().equalsIgnoreCase("Left/Right") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeWhole") || option.getName().equalsIgnoreCase("CustomizeRight/Left")) {
                                            updateCheckBoxParentAndChildView(convertView, holder.checkBox, optionGroupIndex, childPosition, isMultiCheckEnable, true, true);
                                        } else {
                                            updateChildCheckBoxView(optionGroupIndex, childPosition, (Boolean) convertView.getTag(), isMultiCheckEnable, false);
                                        }
                                    } else {
                                        holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));

                                        if (option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("Left/Right") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeWhole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeRight/Left")) {
                                            updateCheckBoxParentAndChildView(convertView, holder.checkBox, optionGroupIndex, childPosition, isMultiCheckEnable, false, true);
                                        } else {
                                            updateChildCheckBoxView(optionGroupIndex, childPosition, (Boolean) convertView.getTag(), isMultiCheckEnable, false);
                                        }
                                    }
                                }

                                @Override
                                public void onCancellCliced(Object data, String errorType) {
                                    // Cancel restores the box from its own tag if one was ever
                                    // set, otherwise from the group's flag at this position,
                                    // otherwise to unchecked. Only the row view is tagged in this
                                    // class, never the checkbox itself.
                                    if (holder.checkBox.getTag() != null) {
                                        holder.checkBox.setChecked((Boolean) holder.checkBox.getTag());
                                    } else {
                                        if (getChecked_list != null) {
                                            holder.checkBox.setChecked(getChecked_list[childPosition]);
                                        } else {
                                            holder.checkBox.setChecked(false);
                                        }
                                    }
                                }
                            });
                        } else {
                            // Without the alert, both outcomes first style the row as selected.
                            // The update that follows refreshes the list, and bind then restyles
                            // the row from the new state.
                            stopVisibilityCheck = true;

                            if (holder.checkBox.isChecked()) {

                                holder.recycler_group_items1.setVisibility(View.VISIBLE);
                                holder.subCategoryItemDividerView.setVisibility(View.GONE);
                                holder.main_layout.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                                AppUtil.setADALabelWithRoleAndHeading(holder.subCategoryNameTextView, context.getResources().getString(R.string.you_have_selected) + " " + holder.subCategoryNameTextView.getText().toString(), "", false);
                                holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white));
                                holder.subCategoryPriceTextView.setTextColor(context.getResources().getColor(R.color.white));
                                holder.subcategorycostlabel.setTextColor(context.getResources().getColor(R.color.white));
                                checking = true;

                                if (option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("Left/Right") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeWhole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeRight/Left")) {
                                    updateCheckBoxParentAndChildView(convertView, holder.checkBox, optionGroupIndex, childPosition, isMultiCheckEnable, true, true);
                                } else {
                                    updateChildCheckBoxView(optionGroupIndex, childPosition, (Boolean) convertView.getTag(), isMultiCheckEnable, false);
                                }
                            } else {
                                holder.recycler_group_items1.setVisibility(View.VISIBLE);
                                holder.subCategoryItemDividerView.setVisibility(View.GONE);
                                holder.main_layout.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                                AppUtil.setADALabelWithRoleAndHeading(holder.subCategoryNameTextView, context.getResources().getString(R.string.you_have_selected) + " " + holder.subCategoryNameTextView.getText().toString(), "", false);
                                holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white));
                                holder.subCategoryPriceTextView.setTextColor(context.getResources().getColor(R.color.white));
                                holder.subcategorycostlabel.setTextColor(context.getResources().getColor(R.color.white));
                                checking = true;

                                if (option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("Left/Right") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeWhole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeRight/Left")) {
                                    updateCheckBoxParentAndChildView(convertView, holder.checkBox, optionGroupIndex, childPosition, isMultiCheckEnable, false, true);
                                } else {
                                    updateChildCheckBoxView(optionGroupIndex, childPosition, (Boolean) convertView.getTag(), isMultiCheckEnable, false);
                                }
                            }
                        }
                    }
                });

                // btn_continuetocustomize belongs to the activity, and setOnClickListener replaces
                // any earlier listener. After a full bind pass, the handler of the row bound last
                // is the one that runs, with that row's holder and convertView. It acts only in
                // groups described exactly as Customize or Customize Pizza: every checked option
                // that is also a default and has the checked string "true" goes to
                // updateCheckBoxParentAndChildView, using that row's checkbox state.
                context.btn_continuetocustomize.setOnClickListener(new View.OnClickListener() {
                    boolean[] getChecked_list = null;

                    @Override
                    public void onClick(View v) {

                        preferencesManager.setTypeFourBooleanValue("TypeFour", true);

                        if (childCheckStates.containsKey(optionGroupIndex)) {
                            getChecked_list = childCheckStates.get(optionGroupIndex);
                        }

                        // The match is exact and case-sensitive, unlike the whitespace-stripped
                        // comparisons elsewhere, so a description such as "customize" does not
                        // qualify.
                        if ((optionList.get(optionGroupIndex).getDescription().equals("Customize") || optionList.get(optionGroupIndex).getDescription().equals("Customize Pizza")) && getChecked_list != null) {
                            for (int i = 0; i < getChecked_list.length; i++) {
                                boolean getCheckedItem = getChecked_list[i];
                                if (getCheckedItem) {
                                    Option option = optionList.get(optionGroupIndex).getOptions().get(i);
                                    boolean checkDefaultValue = option.isDefault();
                                    boolean checkedValue = option.getChecked().equals("true");

                                    if (checkDefaultValue && checkedValue) {

                                        if (holder.checkBox.isChecked()) {
                                            holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                                            updateCheckBoxParentAndChildView(convertView, holder.checkBox, optionGroupIndex, i, isMultiCheckEnable, true, true);

                                        } else {
                                            holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
                                            updateCheckBoxParentAndChildView(convertView, holder.checkBox, optionGroupIndex, i, isMultiCheckEnable, false, true);

                                        }
                                    }
                                }
                            }
                        }
                    }
                });

                // Row tap: this tap does not toggle the checkbox, so isChecked below is the state
                // bind showed. Groups not described exactly as Customize or Customize Pizza apply
                // the change directly. Customize groups act only on an option whose checked string
                // is "false", or on a default option when the type-four item layout is not
                // visible.
                holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    boolean[] getChecked_list = null;

                    @Override
                    public void onClick(View v) {

                        preferencesManager.setTypeFourBooleanValue("TypeFour", true);

                        if (childCheckStates.containsKey(optionGroupIndex)) {
                            getChecked_list = childCheckStates.get(optionGroupIndex);
                        }

                        // With the clear alert flag set, groups that are not Customize groups
                        // apply the change at once through updateCheckBoxParentAndChildView, and
                        // no dialog is shown.
                        if (!optionList.get(optionGroupIndex).getDescription().equals("Customize") && !optionList.get(optionGroupIndex).getDescription().equals("Customize Pizza")) {

                            if (EditFlowManager.getInstance().isWantToShowClearAlert()) {
                                checking = true;
                                context.getResources().getString(R.string.clearalert);
                                context.getResources().getString(R.string.confirmation);
                                stopVisibilityCheck = true;

                                if (holder.checkBox.isChecked()) {
                                    holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                                    updateCheckBoxParentAndChildView(convertView, holder.checkBox, optionGroupIndex, childPosition, isMultiCheckEnable, true, true);
                                } else {
                                    holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
                                    updateCheckBoxParentAndChildView(convertView, holder.checkBox, optionGroupIndex, childPosition, isMultiCheckEnable, false, true);
                                }
                            } else {
                                checking = true;
                                context.getResources().getString(R.string.clearalert);
                                context.getResources().getString(R.string.confirmation);
                                context.getResources().getString(R.string.confirm_txt);
                                context.getResources().getString(R.string.cancel);
                                stopVisibilityCheck = true;

                                holder.subCategoryItemDividerView.setVisibility(View.GONE);
                                holder.main_layout.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                                holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white));
                                holder.subCategoryPriceTextView.setTextColor(context.getResources().getColor(R.color.white));
                                holder.subcategorycostlabel.setTextColor(context.getResources().getColor(R.color.white));
                                checking = true;
                                stopVisibilityCheck = true;

                                // childrenCount decides the path. With 1, every name goes through
                                // updateCheckBoxParentAndChildView; otherwise only the whole and
                                // left/right names do, and other names use a single-choice toggle.
                                int childrenCount = getChildrenCount(optionGroupIndex);
                                List<Option> customizationOptions = new ArrayList<>();
                                if (option.getModifiers() != null) {
                                    int modifierCount = option.getModifiers().size();
                                    for (int i = 0; i < modifierCount; i++) {
                                        int modifierOptionCount = option.getModifiers().get(i).getOptions().size();
                                        customizationOptions.addAll(option.getModifiers().get(i).getOptions());
                                        for (int j = 0; j < modifierOptionCount; j++) {
                                            String modifierOptionName = option.getModifiers().get(i).getOptions().get(j).getName();
                                            if (modifierOptionName.replaceAll("\\s", "").equalsIgnoreCase("NoCustomizations") || modifierOptionName.replaceAll("\\s", "").equalsIgnoreCase("Recipe:NoCustomizations")) {
                                                customizationOptions.remove(j);
                                                break;
                                            }
                                        }
                                    }
                                }
                                // For the four half-pizza descriptions, childrenCount becomes the
                                // count of this option's nested options. Each nested group's
                                // options are appended, and then the element at the index where
                                // that group's first No Customizations name sits is removed from
                                // the collected list. Example: one group [No Customizations,
                                // Onion, Olive] collects 3 entries and removes index 0, giving 2.
                                if (getGroup(optionGroupIndex).getDescription().replaceAll("\\s", "").equalsIgnoreCase("SelectRightHalfPizza") || getGroup(optionGroupIndex).getDescription().replaceAll("\\s", "").equalsIgnoreCase("SelectLeftHalfPizza") || description.replaceAll("\\s", "").equalsIgnoreCase("ChooseRightHalfPizza") || description.replaceAll("\\s", "").equalsIgnoreCase("ChooseLeftHalfPizza")) {
                                    childrenCount = customizationOptions.size();
                                }

                                if (holder.checkBox.isChecked()) {
                                    holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                                    if (childrenCount == 1) {
                                        if (option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("Left/Right") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeWhole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeRight/Left")) {
                                            updateCheckBoxParentAndChildView(convertView, holder.checkBox, optionGroupIndex, childPosition, isMultiCheckEnable, true, false);
                                        } else {
                                            updateCheckBoxParentAndChildView(convertView, holder.checkBox, optionGroupIndex, childPosition, isMultiCheckEnable, true, false);
                                        }
                                    } else if (option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("Left/Right") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeWhole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeRight/Left")) {
                                        updateCheckBoxParentAndChildView(convertView, holder.checkBox, optionGroupIndex, childPosition, isMultiCheckEnable, true, false);
                                    } else {
                                        // Single choice is forced here, so the group's other
                                        // options are cleared even when the group allows several.
                                        updateChildCheckBoxView(optionGroupIndex, childPosition, (Boolean) convertView.getTag(), false, false);
                                    }
                                } else if (childrenCount == 1) {
                                    if (option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("Left/Right") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeWhole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeRight/Left")) {
                                        updateCheckBoxParentAndChildView(convertView, holder.checkBox, optionGroupIndex, childPosition, isMultiCheckEnable, false, false);
                                    } else {
                                        updateCheckBoxParentAndChildView(convertView, holder.checkBox, optionGroupIndex, childPosition, isMultiCheckEnable, false, false);
                                    }
                                } else if (option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("Left/Right") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeWhole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeRight/Left")) {
                                    updateCheckBoxParentAndChildView(convertView, holder.checkBox, optionGroupIndex, childPosition, isMultiCheckEnable, false, false);
                                } else {
                                    updateChildCheckBoxView(optionGroupIndex, childPosition, (Boolean) convertView.getTag(), false, false);
                                }
                            }
                        } else {
                            Log.d(TAG, "onClick: " + optionList.get(optionGroupIndex).getDescription());

                            // The type-four state comes from the activity's isItemLayoutVisible()
                            // and decides below whether a default option may be handled.
                            boolean isTypeFourScreen = context instanceof ToastSubModifierMenuActivity ? context.isItemLayoutVisible() : false;

                            // Only an option whose checked string is exactly "false" is selected
                            // through this branch. If a row has already been shown as selected
                            // (checking), a confirmation dialog comes first, and confirming runs
                            // Utils.clearSelectedItem on optionList before the new choice is
                            // applied.
                            if (optionList.get(optionGroupIndex).getOptions().get(childPosition).getChecked().equals("false")) {

                                if (EditFlowManager.getInstance().isWantToShowClearAlert()) {
                                    if (checking) {

                                        String clearAlert = context.getResources().getString(R.string.clearalert2);
                                        context.setOptionListValues(optionList);
                                        String alertDialogMsg = context.getResources().getString(R.string.confirmation);
                                        String okStr = context.getResources().getString(R.string.confirm_txt);
                                        String cancel = context.getResources().getString(R.string.cancel);

                                        context.showItemClearAlertDialog(null, "", alertDialogMsg, clearAlert, okStr, cancel, new SingleButtoDialogListener() {
                                            @Override
                                            public void onConfirmCliced(Object data, String errorType) {
                                                Utils.clearSelectedItem(optionList);
                                                stopVisibilityCheck = true;

                                                if (holder.checkBox.isChecked()) {
                                                    holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                                                    updateCheckBoxParentAndChildView(convertView, holder.checkBox, optionGroupIndex, childPosition, isMultiCheckEnable, true, true);
                                                } else {
                                                    holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
                                                    updateCheckBoxParentAndChildView(convertView, holder.checkBox, optionGroupIndex, childPosition, isMultiCheckEnable, false, true);
                                                }
                                            }

                                            @Override
                                            public void onCancellCliced(Object data, String errorType) {
                                                if (holder.checkBox.getTag() != null) {
                                                    holder.checkBox.setChecked((Boolean) holder.checkBox.getTag());
                                                } else {
                                                    if (getChecked_list != null) {
                                                        holder.checkBox.setChecked(getChecked_list[childPosition]);
                                                    } else {
                                                        holder.checkBox.setChecked(false);
                                                    }
                                                }
                                            }
                                        });
                                    } else {
                                        // checking is false, meaning no row has been shown as
                                        // selected yet, so the click applies at once with no
                                        // dialog.
                                        checking = true;
                                        context.getResources().getString(R.string.clearalert);
                                        context.getResources().getString(R.string.confirmation);

                                        stopVisibilityCheck = true;

                                        if (holder.checkBox.isChecked()) {
                                            holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                                            updateCheckBoxParentAndChildView(convertView, holder.checkBox, optionGroupIndex, childPosition, isMultiCheckEnable, true, true);
                                        } else {
                                            holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
                                            updateCheckBoxParentAndChildView(convertView, holder.checkBox, optionGroupIndex, childPosition, isMultiCheckEnable, false, true);
                                        }
                                    }
                                } else {
                                    // Without the clear alert flag the same checking test applies,
                                    // and the change then follows the childrenCount rules used for
                                    // rows outside Customize groups.
                                    if (checking) {

                                        String clearAlert = context.getResources().getString(R.string.clearalert2);
                                        context.setOptionListValues(optionList);
                                        String alertDialogMsg = context.getResources().getString(R.string.confirmation);
                                        String okStr = context.getResources().getString(R.string.confirm_txt);
                                        String cancel = context.getResources().getString(R.string.cancel);

                                        context.showItemClearAlertDialog(null, "", alertDialogMsg, clearAlert, okStr, cancel, new SingleButtoDialogListener() {
                                            @Override
                                            public void onConfirmCliced(Object data, String errorType) {
                                                Utils.clearSelectedItem(optionList);
                                                stopVisibilityCheck = true;

                                                holder.subCategoryItemDividerView.setVisibility(View.GONE);
                                                holder.main_layout.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                                                holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white));
                                                holder.subCategoryPriceTextView.setTextColor(context.getResources().getColor(R.color.white));
                                                holder.subcategorycostlabel.setTextColor(context.getResources().getColor(R.color.white));
                                                checking = true;
                                                stopVisibilityCheck = true;

                                                int childrenCount = getChildrenCount(optionGroupIndex);
                                                List<Option> customizationOptions = new ArrayList<>();
                                                if (option.getModifiers() != null) {
                                                    int modifierCount = option.getModifiers().size();
                                                    for (int i = 0; i < modifierCount; i++) {
                                                        int modifierOptionCount = option.getModifiers().get(i).getOptions().size();
                                                        customizationOptions.addAll(option.getModifiers().get(i).getOptions());
                                                        for (int j = 0; j < modifierOptionCount; j++) {
                                                            String modifierOptionName = option.getModifiers().get(i).getOptions().get(j).getName();
                                                            if (modifierOptionName.replaceAll("\\s", "").equalsIgnoreCase("NoCustomizations") || modifierOptionName.replaceAll("\\s", "").equalsIgnoreCase("Recipe:NoCustomizations")) {
                                                                customizationOptions.remove(j);
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                                if (getGroup(optionGroupIndex).getDescription().replaceAll("\\s", "").equalsIgnoreCase("SelectRightHalfPizza") || getGroup(optionGroupIndex).getDescription().replaceAll("\\s", "").equalsIgnoreCase("SelectLeftHalfPizza") || description.replaceAll("\\s", "").equalsIgnoreCase("ChooseRightHalfPizza") || description.replaceAll("\\s", "").equalsIgnoreCase("ChooseLeftHalfPizza")) {
                                                    childrenCount = customizationOptions.size();
                                                }

                                                if (holder.checkBox.isChecked()) {
                                                    holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                                                    if (childrenCount == 1) {
                                                        if (option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("Left/Right") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeWhole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeRight/Left")) {
                                                            updateCheckBoxParentAndChildView(convertView, holder.checkBox, optionGroupIndex, childPosition, isMultiCheckEnable, true, false);
                                                        } else {
                                                            updateCheckBoxParentAndChildView(convertView, holder.checkBox, optionGroupIndex, childPosition, isMultiCheckEnable, true, false);
                                                        }
                                                    } else if (option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("Left/Right") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeWhole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeRight/Left")) {
                                                        updateCheckBoxParentAndChildView(convertView, holder.checkBox, optionGroupIndex, childPosition, isMultiCheckEnable, true, false);
                                                    } else {
                                                        updateChildCheckBoxView(optionGroupIndex, childPosition, (Boolean) convertView.getTag(), false, false);
                                                    }
                                                } else if (childrenCount == 1) {
                                                    if (option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("Left/Right") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeWhole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeRight/Left")) {
                                                        updateCheckBoxParentAndChildView(convertView, holder.checkBox, optionGroupIndex, childPosition, isMultiCheckEnable, false, false);
                                                    } else {
                                                        updateCheckBoxParentAndChildView(convertView, holder.checkBox, optionGroupIndex, childPosition, isMultiCheckEnable, false, false);
                                                    }
                                                } else if (option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("Left/Right") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeWhole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeRight/Left")) {
                                                    updateCheckBoxParentAndChildView(convertView, holder.checkBox, optionGroupIndex, childPosition, isMultiCheckEnable, false, false);
                                                } else {
                                                    updateChildCheckBoxView(optionGroupIndex, childPosition, (Boolean) convertView.getTag(), false, false);
                                                }
                                            }

                                            @Override
                                            public void onCancellCliced(Object data, String errorType) {
                                                if (holder.checkBox.getTag() != null) {
                                                    holder.checkBox.setChecked((Boolean) holder.checkBox.getTag());
                                                } else {
                                                    if (getChecked_list != null) {
                                                        holder.checkBox.setChecked(getChecked_list[childPosition]);
                                                    } else {
                                                        holder.checkBox.setChecked(false);
                                                    }
                                                }
                                            }
                                        });
                                    } else {
                                        checking = true;
                                        context.getResources().getString(R.string.clearalert);
                                        context.getResources().getString(R.string.confirmation);
                                        stopVisibilityCheck = true;

                                        holder.subCategoryItemDividerView.setVisibility(View.GONE);
                                        holder.main_layout.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                                        holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white));
                                        holder.subCategoryPriceTextView.setTextColor(context.getResources().getColor(R.color.white));
                                        holder.subcategorycostlabel.setTextColor(context.getResources().getColor(R.color.white));
                                        checking = true;
                                        stopVisibilityCheck = true;

                                        int childrenCount = getChildrenCount(optionGroupIndex);
                                        List<Option> customizationOptions = new ArrayList<>();
                                        if (option.getModifiers() != null) {
                                            int modifierCount = option.getModifiers().size();
                                            for (int i = 0; i < modifierCount; i++) {
                                                int modifierOptionCount = option.getModifiers().get(i).getOptions().size();
                                                customizationOptions.addAll(option.getModifiers().get(i).getOptions());
                                                for (int j = 0; j < modifierOptionCount; j++) {
                                                    String modifierOptionName = option.getModifiers().get(i).getOptions().get(j).getName();
                                                    if (modifierOptionName.replaceAll("\\s", "").equalsIgnoreCase("NoCustomizations") || modifierOptionName.replaceAll("\\s", "").equalsIgnoreCase("Recipe:NoCustomizations")) {
                                                        customizationOptions.remove(j);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        if (getGroup(optionGroupIndex).getDescription().replaceAll("\\s", "").equalsIgnoreCase("SelectRightHalfPizza") || getGroup(optionGroupIndex).getDescription().replaceAll("\\s", "").equalsIgnoreCase("SelectLeftHalfPizza") || description.replaceAll("\\s", "").equalsIgnoreCase("ChooseRightHalfPizza") || description.replaceAll("\\s", "").equalsIgnoreCase("ChooseLeftHalfPizza")) {
                                            childrenCount = customizationOptions.size();
                                        }

                                        if (holder.checkBox.isChecked()) {
                                            holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                                            if (childrenCount == 1) {
                                                if (option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("Left/Right") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeWhole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeRight/Left")) {
                                                    updateCheckBoxParentAndChildView(convertView, holder.checkBox, optionGroupIndex, childPosition, isMultiCheckEnable, true, false);
                                                } else {
                                                    updateCheckBoxParentAndChildView(convertView, holder.checkBox, optionGroupIndex, childPosition, isMultiCheckEnable, true, false);
                                                }
                                            } else if (option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("Left/Right") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeWhole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeRight/Left")) {
                                                updateCheckBoxParentAndChildView(convertView, holder.checkBox, optionGroupIndex, childPosition, isMultiCheckEnable, true, false);
                                            } else {
                                                updateChildCheckBoxView(optionGroupIndex, childPosition, (Boolean) convertView.getTag(), false, false);
                                            }
                                        } else if (childrenCount == 1) {
                                            if (option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("Left/Right") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeWhole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeRight/Left")) {
                                                updateCheckBoxParentAndChildView(convertView, holder.checkBox, optionGroupIndex, childPosition, isMultiCheckEnable, false, false);
                                            } else {
                                                updateCheckBoxParentAndChildView(convertView, holder.checkBox, optionGroupIndex, childPosition, isMultiCheckEnable, false, false);
                                            }
                                        } else if (option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("Left/Right") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeWhole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeRight/Left")) {
                                            updateCheckBoxParentAndChildView(convertView, holder.checkBox, optionGroupIndex, childPosition, isMultiCheckEnable, false, false);
                                        } else {
                                            updateChildCheckBoxView(optionGroupIndex, childPosition, (Boolean) convertView.getTag(), false, false);
                                        }
                                    }
                                }
                            } else if (optionList.get(optionGroupIndex).getOptions().get(childPosition).isDefault() && !isTypeFourScreen) {

                                // A default option on a screen whose item layout is not visible.
                                // The first such tap flips the row tag and shows the continue
                                // button; flipping false to true makes
                                // updateCheckBoxParentAndChildView only toggle the flag instead of
                                // opening the next screen. Later taps hide the button and keep the
                                // row tappable.
                                if (optionList.get(optionGroupIndex).getOptions().get(childPosition).isDefault() && !isDefaultSelected) {

                                    convertView.setTag(!(Boolean) convertView.getTag());
                                    isDefaultSelected = true;
                                    context.btn_continuetocustomize.setVisibility(View.VISIBLE);
                                } else {
                                    context.btn_continuetocustomize.setVisibility(View.GONE);
                                    holder.contentLayout.setEnabled(true);
                                    holder.contentLayout.setClickable(true);
                                }

                                checking = true;
                                context.getResources().getString(R.string.clearalert);
                                context.getResources().getString(R.string.confirmation);
                                stopVisibilityCheck = true;

                                if (holder.checkBox.isChecked()) {
                                    holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                                    updateCheckBoxParentAndChildView(convertView, holder.checkBox, optionGroupIndex, childPosition, isMultiCheckEnable, true, true);
                                } else {
                                    holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
                                    updateCheckBoxParentAndChildView(convertView, holder.checkBox, optionGroupIndex, childPosition, isMultiCheckEnable, false, true);
                                }
                            }
                        }
                    }
                });
            }

            // Handles the disclaimer as the topping branch does: the text is set on the last row,
            // and the layout stays hidden on every path.
            int splitChildTotalCount = getChildrenCount(optionGroupIndex) - 1;

            if (optionList.size() - 1 == optionGroupIndex && childPosition == splitChildTotalCount) {
                if (AppUtil.desclaimerStr != null) {
                    holder.desclaimerLayout.setVisibility(View.GONE);
                    holder.disclaimerDescText.setText(AppUtil.desclaimerStr);
                } else {
                    holder.desclaimerLayout.setVisibility(View.GONE);
                }
            } else {
                holder.desclaimerLayout.setVisibility(View.GONE);
            }


            // Row tag: names other than the whole and customize names always get false, since a
            // checked box maps to false and an unchecked box is false already, so tapping them
            // opens their next screen when they have modifiers. Names matching whole or customize
            // keep the box state, so a checked one only toggles. Listeners read the tag at click
            // time, so they see this final value.
            if (!option.getName().replaceAll(whole_spacing, "").equalsIgnoreCase(whole) && !option.getName().replaceAll(whole_spacing, "").equalsIgnoreCase(customize)) {
                if (holder.checkBox.isChecked()) {
                    convertView.setTag(false);
                } else {
                    convertView.setTag(holder.checkBox.isChecked());
                }
            } else {
                convertView.setTag(holder.checkBox.isChecked());
            }


            // In the auto-open flow a checked option with one of these two names opens its
            // sub-modifier screen from inside bind, once: later rebinds of the row, such as after
            // notifyDataSetChanged, neither toggle it again nor open the screen again.
            if (option.getChecked().equalsIgnoreCase(AppStringKeys.checkedValue())) {
                if (!isAutoOpened && flowType.equalsIgnoreCase(BasketKeys.autoOpenFlowType()) && (option.getName().replaceAll(whole_spacing, "").equalsIgnoreCase(space) || option.getName().replaceAll(whole_spacing, "").equalsIgnoreCase(str))) {
                    isAutoOpened = true;
                    stopVisibilityCheck = true;
                    holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));

                    // For these two names the tag set above is false unless they also match whole
                    // or customize, so this call normally takes the path that opens the next
                    // screen.
                    updateCheckBoxParentAndChildView(convertView, holder.checkBox, optionGroupIndex, childPosition, isMultiCheckEnable, true, true);

                    // Reports the auto-opened group and child positions to the activity.
                    context.group_child(optionGroupIndex, childPosition);
                }
                // A checked row gets the selected style and the you_have_selected label, in the
                // same three forms as the earlier label. This label is set last, so it is the one
                // that stays, and the row also sets checking.
                holder.main_layout.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white));
                holder.subCategoryPriceTextView.setTextColor(context.getResources().getColor(R.color.white));
                holder.subcategorycostlabel.setTextColor(context.getResources().getColor(R.color.white));
                if (!holder.subCategoryPriceTextView.getText().toString().isEmpty() && !holder.subcategorycostlabel.getText().toString().isEmpty()) {
                    holder.contentLayout.setFocusable(true);
                    holder.contentLayout.setFocusableInTouchMode(true);
                    holder.contentLayout.sendAccessibilityEvent(8);
                    holder.contentLayout.setImportantForAccessibility(1);
                    AppUtil.setADALabelWithRoleAndHeading(holder.contentLayout, context.getResources().getString(R.string.you_have_selected) + separator + holder.subCategoryNameTextView.getText().toString() + separator + holder.subcategorycostlabel.getText().toString() + separator + holder.subCategoryPriceTextView.getText().toString(), "", false);
                } else if (holder.subcategorycostlabel.getText().toString().isEmpty() && holder.subcategorycostlabel.getText().toString() != null) {
                    AppUtil.setADALabelWithRoleAndHeading(holder.contentLayout, context.getResources().getString(R.string.you_have_selected) + separator + holder.subCategoryNameTextView.getText().toString() + separator + holder.subCategoryPriceTextView.getText().toString(), "", false);
                } else {
                    AppUtil.setADALabelWithRoleAndHeading(holder.contentLayout, context.getResources().getString(R.string.you_have_selected) + separator + holder.subCategoryNameTextView.getText().toString(), "", false);
                }
                checking = true;
            } else {
                // An unchecked row gets the muted style and the Double_tap_to_select label, which,
                // being set last, replaces the label chosen earlier in bind.
                holder.main_layout.setBackground(context.getResources().getDrawable(R.drawable.silver_black));
                holder.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white_shadow));
                holder.subCategoryPriceTextView.setTextColor(context.getResources().getColor(R.color.white_shadow));
                holder.subcategorycostlabel.setTextColor(context.getResources().getColor(R.color.white_shadow));
                if (!holder.subCategoryPriceTextView.getText().toString().isEmpty() && !holder.subcategorycostlabel.getText().toString().isEmpty()) {
                    holder.contentLayout.setFocusable(true);
                    holder.contentLayout.setFocusableInTouchMode(true);
                    holder.contentLayout.sendAccessibilityEvent(8);
                    holder.contentLayout.setImportantForAccessibility(1);
                    AppUtil.setADALabelWithRoleAndHeading(holder.contentLayout, context.getResources().getString(R.string.Double_tap_to_select) + separator + holder.subCategoryNameTextView.getText().toString() + separator + holder.subcategorycostlabel.getText().toString() + separator + holder.subCategoryPriceTextView.getText().toString(), "", false);
                } else if (holder.subcategorycostlabel.getText().toString().isEmpty() && holder.subcategorycostlabel.getText().toString() != null) {
                    AppUtil.setADALabelWithRoleAndHeading(holder.contentLayout, context.getResources().getString(R.string.Double_tap_to_select) + separator + holder.subCategoryNameTextView.getText().toString() + separator + holder.subCategoryPriceTextView.getText().toString(), "", false);
                } else {
                    AppUtil.setADALabelWithRoleAndHeading(holder.contentLayout, context.getResources().getString(R.string.Double_tap_to_select) + separator + holder.subCategoryNameTextView.getText().toString(), "", false);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns group 0's option count. An empty optionList throws here, because List.get fails
        // on index 0.
        return optionList.get(0).getOptions().size();
    }

    /**
     * Decides one group. An optional group with nothing selected passes even when it has a
     * minimum, a mandatory group with nothing selected fails, and otherwise the count must reach
     * the minimum. Example: optional with minimum 2 and 1 selected fails because 1 < 2, while
     * optional with minimum 2 and 0 selected passes.
     */
    public boolean checkModifierSelectedOptions(int minimumSelect, int maximumSelect, boolean isMandatory, int selectedCount) {

        if (!isMandatory && selectedCount <= 0) {
            return true;
        } else if (isMandatory && selectedCount == 0) {
            return false;
        } else if (selectedCount < minimumSelect) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so RecyclerView never reuses a holder bound for one
     * position at another. Every row keeps its own holder and listeners, and no holders are shared
     * across positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private class CheckBoxVisibilityTracker {
        private String optionName = "";
        private boolean isSelected = false;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

    /**
     * Looks up the views of both row kinds in the one layout: the plain-option views and the
     * topping-group views (groupName, group_name_chk, recycler_group_items, main_layout1,
     * contentLayout1). disclaimerTextview and disclaimerDescText refer to the same view id.
     * disclaimerDescText1 is not looked up here and stays null, and bind checks it for null before
     * using it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recycler_group_items1, recycler_group_items2;
        LinearLayout desclaimerLayout;
        TextView disclaimerHeaderText;
        TextView disclaimerDescText, subCategoryNameTextView, subCategoryPriceTextView, subCategoryNameCustomText, subcategorycostlabel, calTextView;
        ImageView edit_item_button;
        LinearLayout item_detail_layout;
        TextView show_items;
        CheckBox checkBox;
        TextView subCategoryItemDividerView;
        RelativeLayout main_layout, contentLayout;
        TextView more_textview, disclaimerTextview, optionGrouopName, itemDividerView;
        CheckBox optionGroupCheck;
        RecyclerView recyclerView;
        LinearLayout main_layout1;
        RelativeLayout contentLayout1;
        TextView disclaimerDescText1;

        public ViewHolder(final View view) {
            super(view);

            recycler_group_items1 = view.findViewById(R.id.recycler_group_items1);
            recycler_group_items2 = view.findViewById(R.id.recycler_group_items2);

            desclaimerLayout = view.findViewById(R.id.desclaimerLayout);

            disclaimerHeaderText = view.findViewById(R.id.disclaimerHeaderText);
            disclaimerDescText = view.findViewById(R.id.disclaimerDescText);
            edit_item_button = view.findViewById(R.id.edit_item_button);
            item_detail_layout = view.findViewById(R.id.item_detail_layout);
            show_items = view.findViewById(R.id.show_items);

            checkBox = view.findViewById(R.id.checkBox);
            subCategoryItemDividerView = view.findViewById(R.id.subCategoryItemDividerView);

            main_layout = view.findViewById(R.id.main_layout);

            more_textview = view.findViewById(R.id.more_textview);
            subCategoryNameTextView = view.findViewById(R.id.subCategoryNameTextView);
            subCategoryPriceTextView = view.findViewById(R.id.subCategoryPriceTextView);
            subCategoryNameCustomText = view.findViewById(R.id.subCategoryNameCustomText);
            subcategorycostlabel = (TextView) view.findViewById(R.id.tv_costlabel);
            calTextView = (TextView) view.findViewById(R.id.calTextView);
            contentLayout = (RelativeLayout) view.findViewById(R.id.contentLayout);
            disclaimerTextview = (TextView) view.findViewById(R.id.disclaimerDescText);

            optionGrouopName = view.findViewById(R.id.groupName);
            optionGroupCheck = view.findViewById(R.id.group_name_chk);
            recyclerView = view.findViewById(R.id.recycler_group_items);
            itemDividerView = view.findViewById(R.id.itemDividerView);
            main_layout1 = view.findViewById(R.id.main_layout1);
            contentLayout1 = view.findViewById(R.id.contentLayout1);
        }
    }

}
