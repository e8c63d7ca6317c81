/*
 * Renders each OptionGroup as a header and each of its Options as a child row with a check
 * control, price, calorie text and a grid of nested choices. When a group has toppings, each
 * OptionGroupToppings entry becomes the child row instead. Selection lives in childCheckStates,
 * one boolean array per group index. getChildView seeds those arrays from default or checked flags
 * while isInitialLoad is true, click handlers flip them through updateChildCheckBoxView,
 * updateChild and updateInitialChildIndex, and getUpdatedOptionGroupList writes them back into
 * each Option's checked string. Options that carry their own modifiers are handed to a nested
 * screen, either through Intent extras or through ModifierMessenger, with customIntentLoader told
 * when that work starts and ends. After a state change, buttonVisibilityFunction checks each
 * group's minimum and mandatory rules and reports the result to visibilityChangeListener, while
 * the protected hooks near the end tie the adapter to its hosting screen.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.activity.CustomTypefaceSpan;
import com.jalvivio.client.android.app.orderahead.activity.HomeModifierActivity;
import com.jalvivio.client.android.app.orderahead.activity.SubModifierMenuActivity;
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

import appstrings.AppStringKeys;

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

import keys.KeyStrings;

import messages.MessageStrings;

import basket.BasketKeys;

public class SubModifierMenuExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Set to true by doCommonFunction whenever a topping group is expanded or collapsed; no shown
     * method reads it back.
     */
    boolean isRecyclerInitialLoad = false;
    private static final String TAG = "Jalvivio";
    private static final String PREFIX_COST = "$";
    /**
     * Points at the group-name label of the toppings row bound last; getChildView reassigns it on
     * every toppings bind, so code outside sees only the most recent row.
     */
    public TextView optionGrouopName;
    private Context context;
    /**
     * Vertical gap derived from the screen height in the constructor, for example a height of 1920
     * gives (int) (1920 * 0.0149) = 28 pixels, used as top and bottom margins and halved for inner
     * layouts.
     */
    private int contentLayoutTopSpace;
    /**
     * Like optionGrouopName, reassigned on every toppings bind, so it holds the group check box of
     * the last toppings row built.
     */
    public CheckBox optionGroupCheck;
    /**
     * Smaller vertical gap from the height, for example (int) (1920 * 0.013) = 24; only a quarter
     * of it, 6 in that case, is used as the content layout's top margin.
     */
    private int contentLayoutexpendSpace;
    /**
     * Filled from preferencesManager.getOptionexpandGroup() inside getGroupView for mandatory
     * groups without min or max selects; only its first group is read, to fill the header row that
     * shows a single option.
     */
    private List<OptionGroup> optionListexpand;
    /**
     * This field is shadowed by local variables of the same name in getChildView and getGroupView,
     * which bind their own views; nothing in the shown code assigns the field itself.
     */
    public TextView subCategoryNameTextView;
    /**
     * Horizontal margin derived from the screen width, for example a width of 1080 gives (int)
     * (1080 * 0.037) = 39 pixels; inner layouts use half of it, 19.
     */
    private int contentLayoutLeftRightSpace;
    /**
     * Groups shown by the adapter, where a group's list index is also its key in childCheckStates;
     * getUpdatedOptionGroupList writes checked strings back into these same Option objects.
     */
    private List<OptionGroup> optionList;
    private List<OptionGroup> preOptionList;
    private int width;
    private int height;
    /**
     * Check box width from the screen width, for example (int) (1080 * 0.09) = 97 pixels; the
     * height is set to the same value, so every check box is square.
     */
    private int checkBoxWidth;
    private int checkBoxHeight;
    private boolean isCaloriesEnabled;
    /**
     * Reassigned on each option-row bind, so it points at the "make selection" label of the row
     * built last.
     */
    public TextView makeSelectionText;
    private boolean isNeedToShowClearAlertDialog = false;
    /**
     * Holds the last result of buttonVisibilityFunction; click handlers reset it to true before
     * acting, so a run that checks no group returns true.
     */
    private boolean stopVisibilityCheck = true;
    /**
     * Like makeSelectionText, reassigned per option-row bind to the content layout of the newest
     * row.
     */
    public RelativeLayout contentLayout;
    /**
     * Maps a group index to one flag per child row, true meaning selected. Arrays are created at
     * the size of the group's option or topping list and are changed in place afterwards, so every
     * holder of an array sees updates.
     */
    private HashMap<Integer, boolean[]> childCheckStates = new HashMap<Integer, boolean[]>();
    /**
     * Passed as editmethodnme to editSelectedItems to pick the branch that launches the nested
     * screen; any other value, such as bottomEdit, shows the selected-items popup instead.
     */
    public static String directEdit = "DirectEdit";
    /**
     * Both hold the label text of the most recently bound option row and toppings row, used to
     * build the accessibility labels of that row.
     */
    public String getoptionname, gettoppingname;
    // For toppings we used below
    private HashMap<String, OptionGroupToppings> checkBoxVisibilityTrackerHashMap = new HashMap<String, OptionGroupToppings>();
    /**
     * Maps a toppings group index to the option list built for it; getChildPositon looks options
     * up in this list by identity to find their index in the group's state array.
     */
    private HashMap<Integer, List<Option>> childTopppings = new HashMap<Integer, List<Option>>();
    /**
     * True until the first user toggle; while true, getChildView seeds selection from each
     * option's default or checked flag instead of only reading childCheckStates.
     */
    private boolean isInitialLoad = true;
    /**
     * Compared with HomeModifierActivity.NORMAL_FLOW: in that flow defaults come from isDefault,
     * and in any other flow from each option's checked string.
     */
    String flowType = "";
    /**
     * Scratch list that getGroupView replaces with a new empty list on every header bind; the
     * toppings branch of getChildView fills it with the group's options and stores it in
     * childTopppings.
     */
    List<Option> optListArray = new ArrayList<>();
    /**
     * Used as the name in the accessibility labels of the edit and info buttons on whole and half
     * rows.
     */
    String menuname;
    PreferencesManager preferencesManager;
    /**
     * Last summary of selected nested options, one entry per line of text; set by
     * setLayoutVisibilty and by the popup branch of editSelectedItems.
     */
    String selected_items[];
    /**
     * Receives the result of buttonVisibilityFunction after selection changes; every call site
     * checks it for null first.
     */
    private VisibilityChangeListener visibilityChangeListener;
    /**
     * Used for shared preferences in the constructor and the required-row click, and as the target
     * of showSelectedItemsPopup; the other hooks use context instead.
     */
    FragmentActivity subModifierMenuActivity;
    /**
     * Passed to editSelectedItems by the info button and the "more" link, so those taps take the
     * popup branch instead of the directEdit branch.
     */
    String bottomEdit = BasketKeys.bottomSheetEditMode();
    int type;

    /**
     * Stores the inputs, derives pixel spacing from width and height, then seeds childCheckStates
     * through setDefaultSelection. flowType and context must be assigned before that call because
     * setDefaultSelection reads both, and childCheckStates is ready because its field initializer
     * runs before this body.
     */
    public SubModifierMenuExpandableListAdapter(Context context,
                                                CustomIntentLoader customIntentLoader,
                                                PreferencesManager preferencesManager,
                                                List<OptionGroup> optionList,
                                                boolean isCaloriesEnabled,
                                                int width, int height,
                                                String flowType,
                                                VisibilityChangeListener visibilityChangeListener, int type,
                                                FragmentActivity subModifierMenuActivity, String menuname) {
        this.context = context;
        this.subModifierMenuActivity = subModifierMenuActivity;
        this.type = type;
        this.preOptionList = new ArrayList<>();
        this.optionList = optionList;
        this.width = width;
        this.height = height;
        // All spacing is a fraction of the passed screen size, so rows scale with the device; with
        // 1080 x 1920 the values are 39, 28, 24 and a 97 pixel check box.
        contentLayoutLeftRightSpace = (int) (width * 0.037);
        contentLayoutTopSpace = (int) (height * 0.0149);
        contentLayoutexpendSpace = (int) (height * 0.013);
        checkBoxWidth = (int) (width * 0.09);
        checkBoxHeight = checkBoxWidth;
        this.menuname = menuname;
        this.isInitialLoad = true;
        this.isCaloriesEnabled = isCaloriesEnabled;
        this.flowType = flowType;
        // Runs before any state is seeded, so the host's reset flag is raised each time a new
        // adapter is built.
        resetCustomize();
        this.preferencesManager = preferencesManager;
        this.visibilityChangeListener = visibilityChangeListener;
        this.customIntentLoader = customIntentLoader;
        // Builds state arrays for the non-toppings groups up front; groups with toppings get
        // theirs lazily in getChildView.
        setDefaultSelection();
        // Reads the flag named by StringTable.flowPrefKey() from the preference file named by
        // MessageStrings.flowPrefsName() on the hosting activity; when the stored value is already
        // true it is committed as true again, and a false value leaves the file untouched.
        final SharedPreferences sharedPreferences1 = subModifierMenuActivity.getSharedPreferences(MessageStrings.flowPrefsName(), 0);
        String sFlagNaN = StringTable.flowPrefKey();
        if (Boolean.valueOf(sharedPreferences1.getBoolean(sFlagNaN, false))) {
            final SharedPreferences.Editor editor = sharedPreferences1.edit();
            editor.putBoolean(sFlagNaN, true);
            editor.commit();
        }
    }

    /**
     * Returns the live map, not a copy, so a caller that changes an array here changes what the
     * adapter draws on its next bind.
     */
    public HashMap<Integer, boolean[]> getChildCheckStates() {
        return childCheckStates;
    }

    /**
     * Returns true as soon as any option in any group has isDefault set. Groups that are null or
     * have no option list are skipped, and an empty optionList gives false.
     */
    public boolean containDefalutSelection() {
        boolean isDefault = false;

        for (int i = 0; i < optionList.size(); i++) {
            if (optionList.get(i) != null && optionList.get(i).getOptions() != null) {
                for (int k = 0; k < optionList.get(i).getOptions().size(); k++) {
                    if (optionList.get(i).getOptions().get(k).isDefault()) {
                        return true;
                    }
                }
            }
        }
        return isDefault;
    }

    
    /**
     * Walks the groups in order and asks checkModifierSelectedOptions whether each group's
     * selected count meets its rules, stopping at the first group that fails. A null group is
     * skipped and leaves the previous answer in place. The result is also kept in
     * stopVisibilityCheck, which click handlers reset to true.
     */
    public boolean buttonVisibilityFunction() {
        String minSelect="";
        String maxSelect ="";
        if (optionList != null) {
            for (int mainposition = 0; mainposition < optionList.size(); mainposition++) {
                OptionGroup option = optionList.get(mainposition);
                if (option != null) {
                    boolean[] selectedOptions = childCheckStates.get(mainposition);

                    // A minimum that is missing or not a number stays 0, so "2" gives 2 while "x"
                    // gives 0 and never blocks the group.
                    int intminselect = 0;
                    if (option.getMinSelects() != null && !TextUtils.isEmpty(option.getMinSelects())) {
                        minSelect = option.getMinSelects();
                        if(!TextUtils.isEmpty(minSelect)){
                            try {
                                intminselect = Integer.parseInt(minSelect);
                            } catch (Exception e) {
                            }
                        }
                    }
                    // The maximum is parsed the same way, but checkModifierSelectedOptions does
                    // not compare against it, so it plays no part in the result.
                    int maxselects= 0;
                    if (option.getMaxSelects() != null && !TextUtils.isEmpty(option.getMaxSelects())) {
                        maxSelect = option.getMaxSelects();
                        if(!TextUtils.isEmpty(maxSelect)){
                            try{
                                maxselects = Integer.parseInt(maxSelect);
                            }catch (Exception e){}

                        }
                    }
                    // A group without a state array, or with an empty one, counts as 0 selected.
                    // For example, a mandatory group with minimum 2 and one selected child fails
                    // because 1 is less than 2.
                    stopVisibilityCheck = checkModifierSelectedOptions(intminselect, maxselects, option.isMandatory(), (selectedOptions == null || selectedOptions.length == 0) ? 0 : selectedCount(selectedOptions));
                    // Breaking here keeps false as the final answer; a later passing group cannot
                    // overwrite it.
                    if (stopVisibilityCheck == false) {
                        break;
                    }
                }
            }
        }
        // With a null or empty optionList the loop never runs, so the value left by the last click
        // handler, or true at start, is returned.
        return stopVisibilityCheck;
    }

    /**
     * Counts true entries; a null array gives 0, for example [true, false, true] gives 2.
     */
    public int selectedCount(boolean[] selectedOptions) {
        int sCount = 0;
        if (selectedOptions != null) {
            for (boolean selectedOption : selectedOptions) {
                if (selectedOption)
                    sCount++;
            }
        }
        return sCount;
    }

    /**
     * Merges with putAll, so keys from the argument replace existing arrays by reference and other
     * groups keep their current state.
     */
    public void setChildCheckStates(HashMap<Integer, boolean[]> childCheckStates) {
        this.childCheckStates.putAll(childCheckStates);
    }

    /**
     * Lets the host decide whether the next bind seeds from defaults again;
     * updateChildCheckBoxView and updateChild set it to false themselves.
     */
    public void setInitialLoad(boolean isInitialLoad) {
        this.isInitialLoad = isInitialLoad;
    }
    /**
     * Builds a Completable that completes at once on a new thread; its observer only logs on
     * subscribe, completion or error and changes no adapter state.
     */
    public void setDefaultItemsInNewThread() {
        new Completable() {

            @Override
            protected void subscribeActual(CompletableObserver completableObserver) {
                try {
                    completableObserver.onComplete();
                } catch (Exception e) {
                    completableObserver.onError(e);
                }
            }
        }.subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).subscribeWith(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable disposable) {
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
     * Creates a state array for each non-toppings group that lacks one. Groups that already have
     * an array are left alone, so calling this again after user changes keeps their choices.
     */
    public void setDefaultSelection() {
        if (optionList != null) {
            label :
            for (int mainposition = 0; mainposition < optionList.size(); mainposition++) {
                // Toppings groups are skipped because their arrays are built in getChildView from
                // the topping lists.
                if (optionList.get(mainposition).isToppingsAvailable())
                    continue label;
                if (!childCheckStates.containsKey(mainposition)) {
                    // The array is put in the map before any flag is set, so it exists with all
                    // false even when the loop below sets nothing.
                    boolean[] selectedOptions = new boolean[optionList.get(mainposition).getOptions().size()];
                    childCheckStates.put(mainposition, selectedOptions);
                    List<Option> options = optionList.get(mainposition).getOptions();
                    if (options != null) {
                        for (int i = 0; i < options.size(); i++) {
                            Option option = options.get(i);
                                // When the is_default_modifier_enable resource is false, no option
                                // is pre-selected in any flow and every flag stays false.
                                if(option!=null&&context.getResources().getBoolean(R.bool.is_default_modifier_enable)){
                                    // In NORMAL_FLOW only isDefault counts; in other flows the
                                    // option's checked string is compared, ignoring case, with
                                    // MessageStrings.initialCheckedValue(), and each flag is set
                                    // to the result.
                                    if (flowType.equalsIgnoreCase(HomeModifierActivity.NORMAL_FLOW)) {
                                        if (option.isDefault()) {
                                            selectedOptions[i] = true;
                                        }
                                    } else {
                                        selectedOptions[i] = option.getChecked().equalsIgnoreCase(MessageStrings.initialCheckedValue());
                                    }
                                }

                        }
                    }
                }
            }
        }
    }

    /**
     * Returns -1 when the text does not parse, for example "abc" gives -1, so a maximum check
     * against 1 fails and multi-selection stays on.
     */
    private int parseInt(String str) {
        int res = -1;
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Handles a tap on an option row whose selection may need a nested screen. The view's tag
     * holds the check state recorded when the row was bound: false with nested modifiers opens the
     * nested screen, true deselects and asks the host to drop the stored item, and an option
     * without modifiers is simply toggled.
     */
    private void updateCheckBoxParentAndChildView(final View view,
                                                  final CheckBox checkBox,
                                                  final int groupPosition,
                                                  final int childPosition,
                                                  final boolean isMultiCheckEnable,
                                                  boolean isShowPopup, boolean isCheckBoxHandle) {
        // getChild is cast to Option, so this must only be called for groups without toppings;
        // toppings groups return OptionGroupToppings there.
        Option option = (Option) getChild(groupPosition, childPosition);
        if (option.getModifiers() != null && !option.getModifiers().isEmpty()) {
            // The bind-time tag, not the current box state, decides the branch, because the box
            // has already flipped by the time a click arrives.
            if ((boolean) view.getTag() == false) {
                // This Intent carries no extras; the nested screen's inputs travel through
                // ModifierMessenger, filled in the work below.
                final Intent intent = new Intent(context, menuActivityClass());
                // subscribeOn and observeOn both use the Android main-thread scheduler, so the
                // messenger work is posted to the main looper and completion is delivered there
                // too; onSubscribe runs first, at subscription.
                new Completable() {
                    @Override
                    protected void subscribeActual(CompletableObserver completableObserver) {
                        try {
                            // clearInstance is called before getInstance, and every value the
                            // nested screen needs is then set on the instance returned.
                            ModifierMessenger.clearInstance();
                            ModifierMessenger mod = ModifierMessenger.getInstance();
                            mod.setOptionCount(LargeDataHandler.get().setLargeData(option.getModifiers()));
                            mod.setGroupPosition(groupPosition);
                            mod.setChildPosition(childPosition);
                            // getUpdatedOptionGroupList writes the current selection into each
                            // Option's checked string before the host's list is stored, with the
                            // tapped option given AppStringKeys.tappedUncheckedValue().
                            mod.setUpdatedOptionGroupNumber(LargeDataHandler.get().setLargeData(getUpdatedOptionGroupList(groupPosition, childPosition)));
                            mod.setMultiSelectionEnable(isMultiCheckEnable);
                            mod.setSelectedGroupID(getGroup(groupPosition).getId());
                            mod.setSelectedChildID(option.getId());
                            mod.setFlowType(HomeModifierActivity.NORMAL_FLOW);
                            mod.setStore(getStore());
                            mod.setMenuName(option.getName());
                            // The tapped box is turned back off; this path does not mark the
                            // option selected in childCheckStates.
                            checkBox.setChecked(false);
                            completableObserver.onComplete();
                        } catch (Exception e) {
                            Log.e("getSelectedModifier", "" + e.toString());
                            completableObserver.onError(e);
                        }
                    }
                }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The host is told loading started before the work runs, and told it ended
                        // on both completion and error.
                        if (customIntentLoader != null)
                            customIntentLoader.onCustomLoad(true);
                        Log.e("getSelectedModifier", "SubCategoryExpandableListAdapter_onSubscribe");
                    }

                    @Override
                    public void onComplete() {
                        // The loader is stopped before the Intent is handed over, so the host
                        // receives the launch request with the loader already off.
                        if (customIntentLoader != null)
                            customIntentLoader.onCustomLoad(false);
                        if (customIntentLoader != null)
                            customIntentLoader.onCustomIntentSharing(intent);
                        Log.e("getSelectedModifier", "SubCategoryExpandableListAdapter_onCompletez");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On error the loader is stopped and no Intent is shared, so the nested
                        // screen is not opened.
                        if (customIntentLoader != null)
                            customIntentLoader.onCustomLoad(false);
                        Log.e("getSelectedModifier", "SubCategoryExpandableListAdapter");
                    }
                });
            } else {
                // With a true tag the state is toggled through the single-select path and the host
                // is then told to remove the stored item for this position; the state change comes
                // first.
                updateChildCheckBoxView(groupPosition, childPosition,
                        (boolean) view.getTag(), isMultiCheckEnable, false);
                clearExistingItem(groupPosition, childPosition);
            }
        } else {
            // Options without nested modifiers toggle directly, with the button visibility
            // recomputed because isSkipable is false.
            updateChildCheckBoxView(groupPosition, childPosition,
                    (boolean) view.getTag(), isMultiCheckEnable, false);
        }
    }

    /**
     * Tap handler used by the toppings grid. It mirrors updateCheckBoxParentAndChildView but
     * passes data through Intent extras and, for options without modifiers, updates state through
     * updateChild with the index list of the topping group.
     */
    private void updateValue(final View view,
                             final CheckBox checkBox,
                             final int groupPosition,
                             final int childPosition,
                             final boolean isMultiCheckEnable,
                             final boolean isShowPopup, Option option, List<Integer> optionPosition) {
        if (option.getModifiers() != null && !option.getModifiers().isEmpty()) {
            if ((boolean) view.getTag() == false) {
                final Intent intent = new Intent(context, menuActivityClass());
                // Large lists go through LargeDataHandler and the values it returns are what the
                // extras carry.
                intent.putExtra("OptionsGroup", LargeDataHandler.get().setLargeData(option.getModifiers()));
                intent.putExtra("OptionsGroupPosition", groupPosition);
                intent.putExtra("OptionsGroupChildPosition", childPosition);
                intent.putExtra("OptionsGroupFullList", LargeDataHandler.get().setLargeData(getUpdatedOptionGroupList(groupPosition, childPosition)));
                intent.putExtra("isMultiSelectionEnable", isMultiCheckEnable);
                intent.putExtra("SelectedGroupID", getGroup(groupPosition)
                        .getId());
                intent.putExtra("SelectedChildID", option.getId());
                intent.putExtra(HomeModifierActivity.FLOW_TYPE, HomeModifierActivity.NORMAL_FLOW);
                // The activity is started, with request code 1, only when context is an instance
                // of menuActivityClass(); otherwise the Intent is built but never launched.
                if (menuActivityClass().isInstance(context)) {
                    intent.putExtra("Store", getStore());
                    intent.putExtra("MenuName", option.getName());
                    ((FragmentActivity) context)
                            .startActivityForResult(intent, 1);
                }

                // The tapped box is cleared here too; selection is not set in childCheckStates on
                // this path.
                checkBox.setChecked(false);
            } else {
                // isSkipable is true here, so this deselect does not recompute the button
                // visibility.
                updateChildCheckBoxView(groupPosition, childPosition,
                        (boolean) view.getTag(), isMultiCheckEnable, true);
                clearExistingItem(groupPosition, childPosition);
            }
        } else {

            // Uses updateChild with the index positions of this topping group, so choosing one
            // topping clears the others of that group only.
            updateChild(groupPosition, childPosition, (boolean) view.getTag(),
                    isMultiCheckEnable, optionPosition);
        }

    }

    /**
     * Opens details for an option with nested modifiers from its edit, info or "more" control.
     * directEdit launches the nested screen in EDIT_FLOW; any other value fills ModifierMessenger
     * the same way, builds the selected-items summary and shows the popup.
     */
    public void editSelectedItems(final int groupPosition, final int childPosition,
                                  final boolean isMultiCheckEnable, final boolean isShowPopup, final String editmethodnme) {
        Option option = (Option) getChild(groupPosition, childPosition);
        // Options that are null or have no nested modifiers make this a no-op.
        if (option != null && option.getModifiers() != null && !option.getModifiers().isEmpty()) {
            // Compared ignoring case, so "directedit" would also take this branch.
            if (editmethodnme.equalsIgnoreCase(directEdit)) {
                final Intent intent = new Intent(context, menuActivityClass());
                new Completable() {
                    @Override
                    protected void subscribeActual(CompletableObserver completableObserver) {
                        try {
                            ModifierMessenger.clearInstance();
                            ModifierMessenger mod = ModifierMessenger.getInstance();
                            mod.setOptionCount(LargeDataHandler.get().setLargeData(option.getModifiers()));
                            mod.setGroupPosition(groupPosition);
                            mod.setChildPosition(childPosition);
                            mod.setUpdatedOptionGroupNumber(LargeDataHandler.get().setLargeData(getUpdatedOptionGroupList(groupPosition, childPosition)));
                            mod.setMultiSelectionEnable(isMultiCheckEnable);
                            mod.setSelectedGroupID(getGroup(groupPosition).getId());
                            mod.setSelectedChildID(option.getId());
                            // EDIT_FLOW here, versus NORMAL_FLOW from a row tap, tells the nested
                            // screen it is editing an existing choice.
                            mod.setFlowType(HomeModifierActivity.EDIT_FLOW);
                            mod.setStore(getStore());
                            mod.setMenuName(option.getName());
                            completableObserver.onComplete();
                        } catch (Exception e) {
                            Log.e("getSelectedModifier", "" + e.toString());
                            completableObserver.onError(e);
                        }
                    }
                }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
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
                    public void onError(Throwable throwable) {
                        if (customIntentLoader != null)
                            customIntentLoader.onCustomLoad(false);
                    }
                });
            } else {
                // The fragment manager, dialog and bundle created here are not passed on; the
                // popup is shown through showSelectedItemsPopup instead.
                FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
                ShowSelectedItemsDialog selectedItemsDialog = new ShowSelectedItemsDialog();
                final Bundle args = new Bundle();
                new Completable() {
                    @Override
                    protected void subscribeActual(CompletableObserver completableObserver) {
                        try {
                            ModifierMessenger.clearInstance();
                            ModifierMessenger mod = ModifierMessenger.getInstance();
                            mod.setOptionCount(LargeDataHandler.get().setLargeData(option.getModifiers()));
                            mod.setGroupPosition(groupPosition);
                            mod.setChildPosition(childPosition);
                            mod.setUpdatedOptionGroupNumber(LargeDataHandler.get().setLargeData(getUpdatedOptionGroupList(groupPosition, childPosition)));
                            mod.setMultiSelectionEnable(isMultiCheckEnable);
                            mod.setSelectedGroupID(getGroup(groupPosition).getId());
                            mod.setSelectedChildID(option.getId());
                            mod.setFlowType(HomeModifierActivity.EDIT_FLOW);
                            mod.setStore(getStore());
                            mod.setMenuName(option.getName());

                            StringBuilder selectedlabel = new StringBuilder();

                            String s = "";

                            // The summary is built only when the option's own checked string
                            // equals "true" ignoring case; otherwise s stays empty and the split
                            // below yields a single empty item.
                            if (option.getChecked() != null && !TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase("true"))
                                s = getSelectionOptionItems(option.getModifiers(), selectedlabel);
                            // Splits on \n or \r\n, for example "Cheese\nOnion" gives two entries,
                            // and the same array is kept in selected_items and stored in
                            // preferencesManager.
                            String[] items = splitUsingNextLine(s);
                            List<String> selected_items_list = Arrays.asList(items);
                            selected_items = items;
                            preferencesManager.setSelectedItemsList(selected_items_list);

                            completableObserver.onComplete();
                        } catch (Exception e) {
                            Log.e("getSelectedModifier", "" + e.toString());
                            completableObserver.onError(e);
                        }
                    }
                }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        if (customIntentLoader != null)
                            customIntentLoader.onCustomLoad(true);
                    }

                    @Override
                    public void onComplete() {
                        if (customIntentLoader != null)
                            customIntentLoader.onCustomLoad(false);
                        // selected_items was set by the work before onComplete, so it
                        // is ready when the popup reads it on the main thread.
                        showSelectedItemsPopup(option, selected_items);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (customIntentLoader != null)
                            customIntentLoader.onCustomLoad(false);
                    }
                });
            }
        }
    }


    /**
     * Returns an OptionGroupToppings for groups with toppings and an Option otherwise, which is
     * why getChildView branches on instanceof.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (optionList.get(groupPosition).isToppingsAvailable()) {
            return optionList.get(groupPosition).getToppings().get(childPosition);
        } else {
            return optionList.get(groupPosition).getOptions().get(childPosition);
        }
    }

    /**
     * Function: method to check the validate checked list of toppings
     */

    public boolean checkboxValidate() {
        // Looks at every tracked (expanded) topping group and returns true at the first one with
        // no option marked "true", recording that group's name with ToppingsUnSelectedItemManager.
        // HashMap order is unspecified, so when several groups are empty which name is recorded is
        // not fixed; an empty map gives false.
        if (checkBoxVisibilityTrackerHashMap != null) {
            for (OptionGroupToppings opts : checkBoxVisibilityTrackerHashMap.values()) {
                if (opts.getOptionList() != null) {
                    if (checkOptionListData(opts.getOptionList()) == 0) {
                        ToppingsUnSelectedItemManager.getInstance().setUnSelectedTopingName(opts.getOptionGroupName());
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Counts options whose checked string is exactly "true"; the comparison is case-sensitive and
     * null entries are skipped, for example ["true", "TRUE", "false"] counts 1.
     */
    private int checkOptionListData(List<Option> opts) {
        int selectionCount = 0;
        for (int i = 0; i < opts.size(); i++) {
            Option option = opts.get(i);
            if (option != null) {
                if (option.getChecked().equals("true")) {
                    selectionCount++;
                }
            }
        }
        return selectionCount;
    }


    /**
     * Inflates a new row on every call and ignores convertView, so every listener below captures
     * this row's own views. Option children use new_sub_category_screen and topping children use
     * new_item_child_view; each binds labels, spacing, selection look and click handlers, and the
     * last child of the last group also shows the disclaimer.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, final ViewGroup parent) {
        final OptionGroup optionGroup = getGroup(groupPosition);
        final String group_description = optionGroup.getDescription();
        Object Childobj = getChild(groupPosition, childPosition);
        Log.d(AppStringKeys.childViewLogTag(), KeyStrings.childViewLogMessage());
        if (Childobj instanceof Option) {
            Option option = (Option) getChild(groupPosition, childPosition);
            String h = getGroup(groupPosition).getDescription();
            boolean isMaxSelectionEnable = true;
            // Selection is treated as single when the group is mandatory or its maxSelects parses
            // to 1; for example maxSelects "3" on an optional group keeps multi-selection, while
            // "1" or a mandatory flag turns it off.
            if (getGroup(groupPosition).isMandatory()
                    || (!TextUtils.isEmpty(getGroup(groupPosition).getMaxSelects()) && !getGroup(groupPosition)
                    .getMaxSelects().equalsIgnoreCase(BasketKeys.nullText()) && parseInt(getGroup(groupPosition).getMaxSelects()) == 1)) {
                isMaxSelectionEnable = false;
            }
            final View inflate = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.new_sub_category_screen, parent, false);
            isConvertViewToppings = false;
            final RecyclerView recyclerView = inflate
                    .findViewById(R.id.recycler_group_items1);
            final RecyclerView recyclerView1 = inflate
                    .findViewById(R.id.recycler_group_items2);
            final LinearLayout desclaimerLayout = inflate
                    .findViewById(R.id.desclaimerLayout);
            TextView headingLabel = inflate
                    .findViewById(R.id.disclaimerHeaderText);
            TextView decLabel = inflate
                    .findViewById(R.id.disclaimerDescText);
            TextView decLabel1 = inflate
                    .findViewById(R.id.disclaimerDescText1);
            ImageView editButton = inflate
                    .findViewById(R.id.edit_item_button);
            ImageView infoButton = inflate
                    .findViewById(R.id.info_item_button);
            final boolean finalIsMaxSelectionEnable = isMaxSelectionEnable;
            // The edit control always takes the directEdit branch, so it opens the nested screen
            // in EDIT_FLOW for options with modifiers.
            editButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopVisibilityCheck = true;
                    editSelectedItems(groupPosition, childPosition,
                            finalIsMaxSelectionEnable, false, directEdit);
                }
            });
            final LinearLayout itemDetailLayout = inflate
                    .findViewById(R.id.item_detail_layout);
            final LinearLayout item_make_required = inflate
                    .findViewById(R.id.item_make_required);
            final TextView textView = inflate
                    .findViewById(R.id.show_items);
            final CheckBox checkBox = inflate.findViewById(R.id.checkBox);
            final TextView subCategoryItemDividerView = inflate.findViewById(R.id.subCategoryItemDividerView);
            final RelativeLayout main_layout = inflate.findViewById(R.id.main_layout);
            // Multi-select rows get a check box selector; single-select rows get the radio
            // selector and the box is hidden but still takes its space, while half-style groups
            // later remove it with GONE.
            if (isMaxSelectionEnable) {
                checkBox.setBackground(context.getResources().getDrawable(R.drawable.item_checkbox_selector));
            } else {
                checkBox.setBackground(context.getResources().getDrawable(R.drawable.radion_btn_selector));
                checkBox.setVisibility(View.INVISIBLE);
            }
            // Info and the underlined "more" link share one action: the bottomEdit branch, which
            // shows the popup of selected nested items.
            infoButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopVisibilityCheck = true;
                    editSelectedItems(groupPosition, childPosition,
                            finalIsMaxSelectionEnable, false, bottomEdit);
                }
            });
            final TextView moreTextview = inflate
                    .findViewById(R.id.more_textview);
            // OR-ing keeps the existing paint flags and only adds the underline.
            moreTextview.setPaintFlags(moreTextview.getPaintFlags()
                    | Paint.UNDERLINE_TEXT_FLAG);
            moreTextview.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopVisibilityCheck = true;
                    editSelectedItems(groupPosition, childPosition,
                            finalIsMaxSelectionEnable, false, bottomEdit);
                }
            });
            // The row gets side margins and a bottom gap, for example 39, 0, 39 and 28 pixels on a
            // 1080 x 1920 screen.
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) main_layout.getLayoutParams();
            layoutParams.setMargins(contentLayoutLeftRightSpace, 0,
                    contentLayoutLeftRightSpace, contentLayoutTopSpace);
            main_layout.setLayoutParams(layoutParams);
            boolean item_isTrue=false;
            // Collects the options of every nested modifier group into one list for the inline
            // grid. The list is not reset between groups, so it grows with each group.
            if (option.getModifiers() != null) {
                final List<Option> optionlist = new ArrayList<>();
                int modifiesize = option.getModifiers().size();
                for (int i = 0; i < modifiesize; i++) {
                    int optionsize = option.getModifiers().get(i).getOptions()
                            .size();
                    for (int k = 0; k < optionsize; k++) {

                        // Options whose name, after stripping StringTable.whitespacePattern(),
                        // equals BasketKeys.noCustomizationsOptionName() or
                        // AppStringKeys.leftRightOptionName() contribute nothing to the grid.
                        if (option.getModifiers().get(i) != null && (!option.getName().replaceAll(StringTable.whitespacePattern(), "").equalsIgnoreCase(BasketKeys.noCustomizationsOptionName()) &&
                                !option.getName().replaceAll(StringTable.whitespacePattern(), "").equalsIgnoreCase(AppStringKeys.leftRightOptionName()))
                                ) {
                            checkBox.setBackground(context.getResources().getDrawable(R.drawable.check_box_selection));
                            String newOptionid = option.getModifiers().get(i)
                                    .getOptions().get(k).getName()
                                    .replaceAll(KeyStrings.optionIdStripPattern(), "");
                            optionlist.add(option.getModifiers().get(i)
                                    .getOptions().get(k));
                            // Any nested option marked with MessageStrings.checkedValue() shows
                            // the grid with a selected background and sets item_isTrue; half-style
                            // group descriptions get the half background.
                            if (option.getModifiers().get(i)
                                    .getOptions().get(k).getChecked().equals(MessageStrings.checkedValue())) {
                                recyclerView.setVisibility(View.VISIBLE);
                                subCategoryItemDividerView.setVisibility(View.GONE);
                                if (h.replaceAll(StringTable.whitespacePattern(), "").equalsIgnoreCase(StringTable.leftHalfName()) || h.replaceAll(StringTable.whitespacePattern(), "").equalsIgnoreCase(AppStringKeys.leftHalfCustomizeGroupName())) {
                                    main_layout.setBackground(context.getResources().getDrawable(R.drawable.recycle_background_half));
                                    item_make_required.setVisibility(View.VISIBLE);
                                    subCategoryItemDividerView.setVisibility(View.GONE);
                                } else {
                                    main_layout.setBackground(context.getResources().getDrawable(R.drawable.recycle_background));
                                    item_make_required.setVisibility(View.VISIBLE);
                                }
                                item_isTrue=true;
                            }
                        }
                    }

                    new CheckBox(context);
                    // A grid adapter is built after each nested group with one column per
                    // collected option, for example 4 options give 4 columns in one row; with
                    // several nested groups the adapter set last replaces the earlier ones.
                    if (optionlist.size() > 0) {
                        int size = optionlist.size();
                        String name = option.getName() + "";
                        Log.e(StringTable.optionNameLogTag(), name);
                        String chcked = option.getChecked() + "";
                        Log.e(BasketKeys.checkedLogTag(), chcked);
                        for (int f = 0; f < size; f++) {

                            String c = optionlist.get(f).getChecked() + "";
                            Log.e(BasketKeys.childCheckedLogTag(), c);
                            String optionName = optionlist.get(f).getName() + "";
                            Log.e(MessageStrings.adapterLogTag(), optionName);
                        }
                        final NewToppingsAdapter mNewToppingAdapter = new NewToppingsAdapter(
                                context, optionlist, height, width,
                                new NewToppingsAdapter.ToppingSelectListener() {

                                    @Override
                                    public void selectedTopping(
                                            Option changedOption,
                                            final CheckBox checkBox, final boolean isCheckBoxChecked, int changedOptionIndex, List<Option> list) {
                                        // A grid change replaces the entry in the local list and
                                        // commits "flow" as false in MySharedPref; it does not
                                        // touch childCheckStates.
                                        optionlist.set(changedOptionIndex, changedOption);
                                        SharedPreferences prefs = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putBoolean("flow", false);
                                        editor.commit();
                                    }
                                }, optionList.get(groupPosition).getOptions().get(childPosition).getName());
                        recyclerView.setLayoutManager(new GridLayoutManager(context,
                                optionlist.size()));

                        recyclerView.setAdapter(mNewToppingAdapter);
                    }
                }
            } else {

                // Options without nested modifiers get the no-data background with a fixed row
                // height instead of a screen-derived one.
                main_layout.setBackground(context.getResources().getDrawable(R.drawable.recycle_background_nodata));
                item_make_required.setVisibility(View.VISIBLE);
                subCategoryItemDividerView.setVisibility(View.GONE);
                final RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) main_layout.getLayoutParams();
                layoutParams1.setMargins(contentLayoutLeftRightSpace, 0,
                        contentLayoutLeftRightSpace, contentLayoutTopSpace);

                layoutParams1.height = 240;

                main_layout.setLayoutParams(layoutParams1);
            }
            final TextView subCategoryNameTextView = inflate
                    .findViewById(R.id.subCategoryNameTextView);
            final TextView subCategoryPriceText = inflate
                    .findViewById(R.id.subCategoryPriceTextView);
            TextView subCategoryNameText = inflate
                    .findViewById(R.id.subCategoryNameCustomText);
            final TextView calorieText = inflate
                    .findViewById(R.id.calTextView);
            ImageView subCategoryleftimageView = inflate
                    .findViewById(R.id.subCategoryleftimageView);
            final ImageView subCategoryrightimageView = inflate
                    .findViewById(R.id.subCategoryrightimageView);
            makeSelectionText = inflate
                    .findViewById(R.id.make_selection_text);
            subCategoryrightimageView.setVisibility(View.GONE);
            contentLayout = inflate
                    .findViewById(R.id.contentLayout);
            // The check box is resized to the square computed in the constructor.
            RelativeLayout.LayoutParams checkBoxparams = (RelativeLayout.LayoutParams) checkBox
                    .getLayoutParams();
            checkBoxparams.width = checkBoxWidth;
            checkBoxparams.height = checkBoxHeight;
            checkBox.setLayoutParams(checkBoxparams);
            RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) contentLayout
                    .getLayoutParams();
            // Inner margins use half the side margin and a quarter of the expand gap, for example
            // 19, 6, 19 and 14 pixels on a 1080 x 1920 screen.
            contentLayoutParams.setMargins(
                    contentLayoutLeftRightSpace / 2,
                    contentLayoutexpendSpace / 4,
                    contentLayoutLeftRightSpace / 2,
                    contentLayoutTopSpace / 2);
            contentLayout.setLayoutParams(contentLayoutParams);
            RelativeLayout.LayoutParams ItemDetailLayoutparams = (RelativeLayout.LayoutParams) itemDetailLayout
                    .getLayoutParams();
            ItemDetailLayoutparams.setMargins(contentLayoutLeftRightSpace,
                    contentLayoutTopSpace, contentLayoutLeftRightSpace,
                    contentLayoutTopSpace);
            itemDetailLayout.setLayoutParams(ItemDetailLayoutparams);

            RelativeLayout.LayoutParams item_make_requiredParams = (RelativeLayout.LayoutParams) item_make_required
                    .getLayoutParams();
            item_make_requiredParams.setMargins(contentLayoutLeftRightSpace,
                    contentLayoutTopSpace, contentLayoutLeftRightSpace,
                    contentLayoutTopSpace);
            item_make_required.setLayoutParams(item_make_requiredParams);
            RelativeLayout.LayoutParams decLabelparams = (RelativeLayout.LayoutParams) desclaimerLayout
                    .getLayoutParams();
            decLabelparams.setMargins(contentLayoutLeftRightSpace,
                    contentLayoutTopSpace, contentLayoutLeftRightSpace,
                    contentLayoutTopSpace);
            desclaimerLayout.setLayoutParams(decLabelparams);
            // The disclaimer is made focusable and sends TYPE_VIEW_FOCUSED on every bind, then is
            // marked important for accessibility last, so that setting is what holds after this
            // block.
            AppUtil.setNoAccessbility(desclaimerLayout);
            desclaimerLayout.setFocusable(true);
            desclaimerLayout.setFocusableInTouchMode(true);
            desclaimerLayout
                    .sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            desclaimerLayout
                    .setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

            RelativeLayout.LayoutParams ItemDividerViewLayoutParams = (RelativeLayout.LayoutParams) subCategoryItemDividerView
                    .getLayoutParams();
            ItemDividerViewLayoutParams.setMargins(contentLayoutLeftRightSpace / 2,
                    contentLayoutTopSpace, contentLayoutLeftRightSpace / 2, 0);
            subCategoryItemDividerView.setLayoutParams(ItemDividerViewLayoutParams);
            Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE,
                    subCategoryPriceText, headingLabel,
                    subCategoryNameTextView, decLabel, decLabel1, subCategoryNameText, calorieText);
            // The label depends on the option name: names matching StringTable.leftHalfName()
            // after stripping, or equal to MessageStrings.wholeLabel(), show the whole label with
            // the left image, and edit and info are labelled with menuname.
            if (option.getName().replaceAll(StringTable.whitespacePattern(), "").equalsIgnoreCase(StringTable.leftHalfName()) || option.getName().equals(MessageStrings.wholeLabel())) {
                subCategoryleftimageView.setVisibility(View.VISIBLE);
                subCategoryNameTextView.setText(MessageStrings.wholeLabel());
                getoptionname = subCategoryNameTextView.getText().toString();
                AppUtil.setADALabelWithRoleAndHeading(editButton, context.getResources().getString(R.string.double_tab_to) + KeyStrings.editAdaInfix() + menuname, "", false);
                AppUtil.setADALabelWithRoleAndHeading(subCategoryNameTextView, context.getResources().getString(R.string.double_tab_to) + BasketKeys.spaceSeparator() + getoptionname, "", false);
                AppUtil.setADALabelWithRoleAndHeading(infoButton, context.getResources().getString(R.string.double_tab_to) + KeyStrings.viewAdaInfix() + menuname, "", false);
                if (option.getName().replaceAll(StringTable.whitespacePattern(), "")
                        .equalsIgnoreCase(StringTable.leftHalfName())) {
                    subCategoryNameTextView.setText(MessageStrings.wholeLabel());
                    getoptionname = subCategoryNameTextView.getText().toString();
                    AppUtil.setADALabelWithRoleAndHeading(subCategoryNameTextView, context.getResources().getString(R.string.double_tab_to) + BasketKeys.spaceSeparator() + getoptionname, "", false);
                    AppUtil.setADALabelWithRoleAndHeading(editButton, context.getResources().getString(R.string.double_tab_to) + KeyStrings.editAdaInfix() + menuname, "", false);
                    AppUtil.setADALabelWithRoleAndHeading(infoButton, context.getResources().getString(R.string.double_tab_to) + KeyStrings.viewAdaInfix() + menuname, "", false);
                    subCategoryleftimageView.setVisibility(View.VISIBLE);
                    subCategoryNameTextView.setTextColor(context.getResources()
                            .getColor(R.color.black));
                }
            } else if (option.getName().replaceAll(StringTable.whitespacePattern(), "")
                    .equalsIgnoreCase(AppStringKeys.leftHalfCustomizeGroupName()) || option.getName().equals(StringTable.rightHalfLabel())) {
                // Names matching AppStringKeys.leftHalfCustomizeGroupName() after stripping, or
                // equal to StringTable.rightHalfLabel(), show the right-half label and right
                // image.
                subCategoryNameTextView.setText(StringTable.rightHalfLabel());
                getoptionname = subCategoryNameTextView.getText().toString();
                AppUtil.setADALabelWithRoleAndHeading(subCategoryNameTextView, context.getResources().getString(R.string.double_tab_to) + BasketKeys.spaceSeparator() + getoptionname, "", false);
                AppUtil.setADALabelWithRoleAndHeading(editButton, context.getResources().getString(R.string.double_tab_to) + KeyStrings.editAdaInfix() + menuname, "", false);
                AppUtil.setADALabelWithRoleAndHeading(infoButton, context.getResources().getString(R.string.double_tab_to) + KeyStrings.viewAdaInfix() + menuname, "", false);
                subCategoryrightimageView.setVisibility(View.VISIBLE);
                subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.black));
                if (option.getName().replaceAll(StringTable.whitespacePattern(), "").equalsIgnoreCase(StringTable.rightHalfLabel())) {
                    subCategoryrightimageView.setVisibility(View.VISIBLE);
                }
            } else {
                // Other options show their own name, which is also used in the edit and info
                // accessibility labels.
                subCategoryNameTextView.setText(option.getName());
                getoptionname = subCategoryNameTextView.getText().toString();
                AppUtil.setADALabelWithRoleAndHeading(subCategoryNameTextView, context.getResources().getString(R.string.double_tab_to) + BasketKeys.spaceSeparator() + option.getName(), "", false);
                AppUtil.setADALabelWithRoleAndHeading(editButton, context.getResources().getString(R.string.double_tab_to) + KeyStrings.editAdaInfix() + getoptionname, "", false);
                AppUtil.setADALabelWithRoleAndHeading(infoButton, context.getResources().getString(R.string.double_tab_to) + KeyStrings.viewAdaInfix() + getoptionname, "", false);
            }
            // Mandatory groups show the make-selection text and optional groups the optional
            // label, each with its own prefix in the accessibility label of item_make_required.
            if (optionGroup.isMandatory()) {
                makeSelectionText.setText(MessageStrings.makeSelectionText());
                AppUtil.setADALabelWithRoleAndHeading(item_make_required, StringTable.requiredAdaPrefix() + makeSelectionText.getText().toString(), "", false);
            } else {
                makeSelectionText.setText(StringTable.optionalLabel());
                AppUtil.setADALabelWithRoleAndHeading(item_make_required, StringTable.optionalAdaPrefix() + makeSelectionText.getText().toString(), "", false);
            }
            // Price is shown only for a cost above zero, prefixed by
            // StringTable.optionCostPrefix(); zero or negative hides the price.
            if (option.getCost() > 0) {
                subCategoryPriceText.setVisibility(View.VISIBLE);
                subCategoryPriceText
                        .setText(StringTable.optionCostPrefix() + Utils.convertToTwoDecimal(option.getCost()));
            } else {
                subCategoryPriceText.setVisibility(View.GONE);
            }
            // For options with children, a cost-override label that is present and not
            // BasketKeys.nullText() is upper-cased, parsed as HTML and styled in two fixed
            // character ranges; otherwise the customize label gets the secondary font over its
            // first nine characters.
            if (option.isChildren()) {
                String primaryFont = context.getResources().getString(com.jalvivio.client.android.app.R.string.primary_font);
                String secondaryFont = context.getResources().getString(com.jalvivio.client.android.app.R.string.secondary_font);
                Typeface secondaryTypeface = Typeface.createFromAsset(context.getAssets(), secondaryFont);
                Typeface tf = Typeface.createFromAsset(context.getAssets(), primaryFont);

                if (option.getCostoverridelabel() != null && !option.getCostoverridelabel().equalsIgnoreCase(BasketKeys.nullText())) {
                    Spannable spannablecustomized = new SpannableStringBuilder(Html.fromHtml(option.getCostoverridelabel().toUpperCase() + MessageStrings.costOverrideSpacer()));


                    // setSpan needs the text to reach index 18; shorter text makes it throw
                    // IndexOutOfBoundsException.
                    spannablecustomized.setSpan(new CustomTypefaceSpan("", tf), 0, 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannablecustomized.setSpan(new CustomTypefaceSpan("", secondaryTypeface), 10, 18, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    subCategoryNameText.setText(spannablecustomized);
                } else {
                    Spannable spannablecustomized = new SpannableStringBuilder(MessageStrings.customizeLabel());
                    spannablecustomized.setSpan(new CustomTypefaceSpan("", secondaryTypeface), 0, 9, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    subCategoryNameText.setText(spannablecustomized);
                }
            } else {

                // Options without children but with nested modifiers show the cost-override text
                // with a suffix, or the styled customize label; with neither, the customize line
                // is hidden.
                if (option.getModifiers() != null && option.getModifiers().size() > 0) {
                    String primaryFont = context.getResources().getString(
                            com.jalvivio.client.android.app.R.string.primary_font);
                    String secondaryFont = context.getResources().getString(
                            com.jalvivio.client.android.app.R.string.secondary_font);
                    Typeface secondaryTypeface = Typeface.createFromAsset(context.getAssets(),
                            secondaryFont);
                    Typeface tf = Typeface.createFromAsset(context.getAssets(),
                            primaryFont);
                    if (option.getCostoverridelabel() != null && !option.getCostoverridelabel().equalsIgnoreCase(BasketKeys.nullText())) {
                        subCategoryNameText.setText(
                                Html.fromHtml(option.getCostoverridelabel() + BasketKeys.customizeItemSuffix()));
                    } else {
                        Spannable spannablecustomized = new SpannableStringBuilder(BasketKeys.customizeLabel());
                        spannablecustomized.setSpan(new CustomTypefaceSpan("",
                                secondaryTypeface), 0, 9, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        subCategoryNameText.setText(spannablecustomized);
                    }
                } else {
                    subCategoryNameText.setVisibility(View.GONE);
                }
            }
            // Calories show only when enabled and at least one of base or max is non-empty; the
            // text is built from whichever values are usable.
            if (isCaloriesEnabled
                    && (!TextUtils.isEmpty(option.getBaseCalories()) || !TextUtils
                    .isEmpty(option.getMaxCalories()))) {
                calorieText.setVisibility(View.VISIBLE);
                String baseCal = option.getBaseCalories();
                String maxCal = option.getMaxCalories();
                String tempCalories = null;
                String calSuffix = BasketKeys.caloriesSuffix();
                String calPrefix = MessageStrings.caloriesPrefix();

                // With both values, for example base "250" and max "400", the text is the prefix,
                // "250", the option's own separator between BasketKeys.spaceSeparator() values,
                // "400", then the suffix; with one value only that value is wrapped.
                if (baseCal != null && baseCal.length() > 0 && maxCal != null && !maxCal.equals(BasketKeys.nullText()) && maxCal.length() > 0) {
                    tempCalories = baseCal + BasketKeys.spaceSeparator() + option.getCaloriesSeparator()
                            + BasketKeys.spaceSeparator() + maxCal;
                    tempCalories = calPrefix + tempCalories + calSuffix;
                    calorieText.setText(tempCalories);
                } else if (baseCal != null && !baseCal.equals(BasketKeys.nullText()) && baseCal.length() > 0) {
                    tempCalories = calPrefix + baseCal + calSuffix;
                    calorieText.setText(tempCalories);
                } else if (maxCal != null && !maxCal.equals(BasketKeys.nullText()) && maxCal.length() > 0) {
                    tempCalories = calPrefix + maxCal + calSuffix;
                    calorieText.setText(tempCalories);
                } else {
                    calorieText.setVisibility(View.GONE);
                }
            }

            // Decides the row's selected look from childCheckStates, seeding the group's array on
            // first sight. NORMAL_FLOW seeds from isDefault; other flows seed from each option's
            // checked string.
            Option opt = (Option) getChild(groupPosition, childPosition);
            if (flowType.equalsIgnoreCase(HomeModifierActivity.NORMAL_FLOW)) {
                if (childCheckStates.containsKey(groupPosition)) {
                    boolean[] selectedOptions = childCheckStates
                            .get(groupPosition);
                    // While isInitialLoad is true, a default option is forced on in the shared
                    // array, so an earlier deselect of it is overridden until a toggle clears the
                    // flag.
                    if (isInitialLoad) {

                        // Default seeding requires both the is_default_modifier_enable resource
                        // and isDefault on this option.
                        if (context.getResources().getBoolean(R.bool.is_default_modifier_enable) && opt.isDefault() ) {
                            selectedOptions[childPosition] = true;
                            checkBox.setChecked(true);
                            subCategoryNameTextView.setTextColor(context.getResources()
                                    .getColor(R.color.primary_color));
                            setLayoutVisibilty(option, textView, itemDetailLayout,
                                    moreTextview, subCategoryNameText, recyclerView,
                                    main_layout, subCategoryItemDividerView, h,
                                    item_make_required);
                        } else {
                            // Non-default rows reflect the stored flag: selected rows get the
                            // primary color and detail layout, unselected rows lose the grid,
                            // detail and background and show the divider.
                            checkBox.setChecked(selectedOptions[childPosition]);
                            if (selectedOptions[childPosition]) {

                                // Half-style descriptions pick the right or left image;
                                // descriptions not matching either list show neither.
                                if (!h.replaceAll(StringTable.whitespacePattern(), "").equalsIgnoreCase(StringTable.leftHalfName()) && !h.replaceAll(StringTable.whitespacePattern(), "").equalsIgnoreCase(AppStringKeys.leftRightGroupName())) {
                                    if (h.replaceAll(StringTable.whitespacePattern(), "").equalsIgnoreCase(AppStringKeys.leftHalfCustomizeGroupName()) || h.replaceAll(StringTable.whitespacePattern(), "").equalsIgnoreCase(BasketKeys.customizeRightHalfGroupName())) {
                                        subCategoryrightimageView.setVisibility(View.VISIBLE);

                                    }
                                } else {
                                    subCategoryleftimageView.setVisibility(View.VISIBLE);
                                }
                                subCategoryNameTextView.setTextColor(context
                                        .getResources().getColor(
                                                R.color.primary_color));
                                setLayoutVisibilty(option, textView,
                                        itemDetailLayout, moreTextview,
                                        subCategoryNameText, recyclerView,
                                        main_layout, subCategoryItemDividerView, h,
                                        item_make_required);
                            } else {
                                subCategoryNameTextView.setTextColor(context
                                        .getResources().getColor(
                                                R.color.background_color));
                                itemDetailLayout.setVisibility(View.GONE);
                                item_make_required.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                subCategoryItemDividerView.setVisibility(View.VISIBLE);
                                main_layout.setBackground(null);

                            }
                        }
                        // The same image choice runs again after the selection branch, so half
                        // rows show their image even when unselected.
                        if (!h.replaceAll(StringTable.whitespacePattern(), "").equalsIgnoreCase(StringTable.leftHalfName()) && !h.replaceAll(StringTable.whitespacePattern(), "").equalsIgnoreCase(AppStringKeys.leftRightGroupName())) {
                            if (h.replaceAll(StringTable.whitespacePattern(), "").equalsIgnoreCase(AppStringKeys.leftHalfCustomizeGroupName()) || h.replaceAll(StringTable.whitespacePattern(), "").equalsIgnoreCase(BasketKeys.customizeRightHalfGroupName())) {
                                subCategoryrightimageView.setVisibility(View.VISIBLE);

                            }
                        } else {
                            subCategoryleftimageView.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        // After the first toggle only the stored flag matters; defaults are no
                        // longer applied.
                        checkBox.setChecked(selectedOptions[childPosition]);
                        if (selectedOptions[childPosition]) {
                            subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
                            if (!h.replaceAll(StringTable.whitespacePattern(), "").equalsIgnoreCase(StringTable.leftHalfName()) &&
                                    !h.replaceAll(StringTable.whitespacePattern(), "").equalsIgnoreCase(AppStringKeys.leftRightGroupName())) {
                                if (h.replaceAll(StringTable.whitespacePattern(), "").equalsIgnoreCase(AppStringKeys.leftHalfCustomizeGroupName())) {
                                    subCategoryrightimageView.setVisibility(View.VISIBLE);

                                } else if (h.replaceAll(StringTable.whitespacePattern(), "").equalsIgnoreCase(BasketKeys.customizeRightHalfGroupName())) {
                                    subCategoryrightimageView.setVisibility(View.VISIBLE);
                                }

                            } else {
                                subCategoryleftimageView.setVisibility(View.VISIBLE);
                            }
                            setLayoutVisibilty(option, textView, itemDetailLayout, moreTextview, subCategoryNameText, recyclerView, main_layout, subCategoryItemDividerView, h, item_make_required);
                        } else {
                            subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
                            itemDetailLayout.setVisibility(View.GONE);
                            item_make_required.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            subCategoryItemDividerView.setVisibility(View.VISIBLE);
                            main_layout.setBackground(null);

                        }

                        if (!h.replaceAll(StringTable.whitespacePattern(), "").equalsIgnoreCase(StringTable.leftHalfName()) &&
                                !h.replaceAll(StringTable.whitespacePattern(), "").equalsIgnoreCase(AppStringKeys.leftRightGroupName())) {
                            if (h.replaceAll(StringTable.whitespacePattern(), "").equalsIgnoreCase(AppStringKeys.leftHalfCustomizeGroupName())) {
                                subCategoryrightimageView.setVisibility(View.VISIBLE);

                            } else if (h.replaceAll(StringTable.whitespacePattern(), "").equalsIgnoreCase(BasketKeys.customizeRightHalfGroupName())) {
                                subCategoryrightimageView.setVisibility(View.VISIBLE);
                            }

                        } else {
                            subCategoryleftimageView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // The first child of a group that binds creates the array at the group's child
                    // count; later children of that group find it and take the branch above.
                    boolean[] selectedOptions = new boolean[getChildrenCount(groupPosition)];
                    childCheckStates.put(groupPosition, selectedOptions);
                    if (context.getResources().getBoolean(
                            R.bool.is_default_modifier_enable)
                            && opt.isDefault()) {
                        selectedOptions[childPosition] = true;
                        checkBox.setChecked(true);
                        subCategoryNameTextView.setTextColor(context
                                .getResources().getColor(
                                        R.color.primary_color));
                        setLayoutVisibilty(option, textView, itemDetailLayout,
                                moreTextview, subCategoryNameText, recyclerView,
                                main_layout, subCategoryItemDividerView, h,
                                item_make_required);
                    } else {
                        checkBox.setChecked(false);
                        subCategoryNameTextView.setTextColor(context
                                .getResources().getColor(
                                        R.color.background_color));
                        itemDetailLayout.setVisibility(View.GONE);
                        item_make_required.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        subCategoryItemDividerView.setVisibility(View.VISIBLE);
                        main_layout.setBackground(null);

                    }

                }
            } else {
                // Non-NORMAL flows seed from the option's checked string compared with
                // MessageStrings.checkedValue() ignoring case.
                if (childCheckStates.containsKey(groupPosition)) {
                    boolean[] selectedOptions = childCheckStates
                            .get(groupPosition);
                    Option optdata = (Option) getChild(groupPosition,
                            childPosition);
                    // On initial load a checked option sets its flag in the shared array;
                    // unchecked options leave their flag as it was and only the look is cleared.
                    if (isInitialLoad) {
                        if (null != optdata) {
                            if (!TextUtils
                                    .isEmpty(option.getChecked())
                                    && option.getChecked()
                                    .equalsIgnoreCase(MessageStrings.checkedValue())) {
                                checkBox.setChecked(true);
                                subCategoryNameTextView.setTextColor(context
                                        .getResources().getColor(
                                                R.color.background_color));
                                selectedOptions[childPosition] = true;
                                setLayoutVisibilty(option, textView,
                                        itemDetailLayout, moreTextview,
                                        subCategoryNameText, recyclerView,
                                        main_layout, subCategoryItemDividerView, h,
                                        item_make_required);
                            } else {
                                checkBox.setChecked(false);
                                subCategoryNameTextView.setTextColor(context
                                        .getResources().getColor(
                                                R.color.background_color));
                                itemDetailLayout.setVisibility(View.GONE);
                                item_make_required.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                subCategoryItemDividerView.setVisibility(View.VISIBLE);
                                main_layout.setBackground(null);
                            }
                        }
                    } else {
                        // After the first toggle the stored flag drives the look; selected rows
                        // keep the background color text while unselected rows use black.
                        checkBox.setChecked(selectedOptions[childPosition]);
                        if (selectedOptions[childPosition]) {
                            setLayoutVisibilty(option, textView,
                                    itemDetailLayout, moreTextview,
                                    subCategoryNameText, recyclerView,
                                    main_layout, subCategoryItemDividerView,
                                    h, item_make_required);

                            subCategoryNameTextView.setTextColor(context
                                    .getResources().getColor(
                                            R.color.background_color));

                        } else {
                            subCategoryNameTextView.setTextColor(context
                                    .getResources().getColor(R.color.black));
                            itemDetailLayout.setVisibility(View.GONE);
                            item_make_required.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            subCategoryItemDividerView.setVisibility(View.VISIBLE);
                            main_layout.setBackground(null);


                        }

                    }
                } else {
                    // First child of a group in these flows creates the array and sets its own
                    // flag from the checked string.
                    boolean[] selectedOptions = new boolean[getChildrenCount(groupPosition)];
                    childCheckStates.put(groupPosition, selectedOptions);
                    Option optdata = (Option) getChild(groupPosition,
                            childPosition);
                    if (null != optdata) {
                        if (!TextUtils
                                .isEmpty(option.getChecked())
                                && option.getChecked()
                                .equalsIgnoreCase(MessageStrings.checkedValue())) {
                            checkBox.setChecked(true);
                            subCategoryNameTextView.setTextColor(context
                                    .getResources()
                                    .getColor(R.color.primary_color));
                            selectedOptions[childPosition] = true;
                            setLayoutVisibilty(option, textView,
                                    itemDetailLayout, moreTextview,
                                    subCategoryNameText, recyclerView,
                                    main_layout, subCategoryItemDividerView, h,
                                    item_make_required);

                        } else {

                            checkBox.setChecked(false);
                            subCategoryNameTextView.setTextColor(context
                                    .getResources().getColor(
                                            R.color.background_color));
                            itemDetailLayout.setVisibility(View.GONE);
                            item_make_required.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            subCategoryItemDividerView.setVisibility(View.VISIBLE);
                            main_layout.setBackground(null);
                        }
                    }
                }
            }

            // Effectively final copies let the click listeners below capture values fixed at bind
            // time.
            boolean finalIsTrue = item_isTrue;
            RecyclerView finalRecyclerView1 = recyclerView;
            CheckBox finalCheckBox = checkBox;
            // Handles a tap on the row's check box, which has already flipped when onClick runs.
            // When the edit-flow manager asks for it, a confirmation dialog comes first and Cancel
            // restores the previous state.
            checkBox.setOnClickListener(new OnClickListener() {
                // Filled on each click from childCheckStates and used by Cancel when the box has
                // no tag.
                boolean[] getChecked_list = null;

                @Override
                public void onClick(View v) {
                    Log.d("getitem", "came");
                    if (childCheckStates.containsKey(groupPosition)) {
                        getChecked_list = childCheckStates.get(groupPosition);
                    }
                    // Only when EditFlowManager says a clear alert is wanted does the tap wait for
                    // confirmation; otherwise it is applied at once.
                    if (EditFlowManager.getInstance().isWantToShowClearAlert()) {
                        String Message = context.getResources().getString(R.string.clearalert);
                        String Tittle = context.getResources().getString(R.string.confirmation);
                        String Positive = context.getResources().getString(R.string.clear_positive);
                        String Nagative = context.getResources().getString(R.string.clear_nagative);
                        showItemClearAlertDialog(Tittle, Message, Positive, Nagative, new SingleButtoDialogListener() {
                            @Override
                            public void onConfirmCliced(final Object mdata, String mPopupType) {
                                // Confirm applies the same routing as a direct tap, reading the
                                // box state after the user's flip.
                                stopVisibilityCheck = true;
                                if (checkBox.isChecked()) {
                                    subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                                    // Names "Whole" and "Left/Right", compared after removing
                                    // whitespace and ignoring case, go through
                                    // updateCheckBoxParentAndChildView, which may open the nested
                                    // screen; others toggle through the single-select path.
                                    if (option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("Left/Right")) {
                                        updateCheckBoxParentAndChildView(
                                                inflate, checkBox, groupPosition,
                                                childPosition,
                                                finalIsMaxSelectionEnable, true, true);
                                    } else {
                                        // Multi-selection is passed as false, so this tap clears
                                        // the group's other flags, resets nested modifier options
                                        // and flips this one.
                                        updateChildCheckBoxView(groupPosition,
                                                childPosition,
                                                (boolean) inflate.getTag(), false, false);
                                    }

                                } else {
                                    subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));

                                    if (option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("Left/Right")) {
                                        updateCheckBoxParentAndChildView(
                                                inflate, checkBox, groupPosition,
                                                childPosition,
                                                finalIsMaxSelectionEnable, false, true);
                                    } else {
                                        updateChildCheckBoxView(groupPosition,
                                                childPosition,
                                                (boolean) inflate.getTag(), false, false);
                                    }

                                }
                            }

                            @Override
                            public void onCancellCliced(Object mdata, String mPopupType) {
                                // Cancel restores the box from its tag when set, else from the
                                // stored flag, else unchecks it; the state array is not changed.
                                if (checkBox.getTag() != null)
                                    checkBox.setChecked((Boolean) checkBox.getTag());
                                else if (getChecked_list != null)
                                    checkBox.setChecked(getChecked_list[childPosition]);
                                else
                                    checkBox.setChecked(false);
                            }
                        });
                    } else {
                        // Reset so buttonVisibilityFunction starts from true for this change.
                        stopVisibilityCheck = true;
                        if (finalCheckBox.isChecked()) {
                            subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                            finalRecyclerView1.setVisibility(View.VISIBLE);
                            subCategoryItemDividerView.setVisibility(View.GONE);
                            // Descriptions "CustomizeLeftHalf" and "CustomizeRightHalf", after
                            // removing whitespace, get the half background; others get the full
                            // one.
                            if (!group_description.replaceAll("\\s", "").equalsIgnoreCase("CustomizeLeftHalf") && !group_description.replaceAll("\\s", "").equalsIgnoreCase("CustomizeRightHalf")) {
                                main_layout.setBackground(context.getResources().getDrawable(R.drawable.recycle_background));
                                item_make_required.setVisibility(View.VISIBLE);
                            } else {
                                main_layout.setBackground(context.getResources().getDrawable(R.drawable.recycle_background_half));
                                item_make_required.setVisibility(View.VISIBLE);
                                subCategoryItemDividerView.setVisibility(View.GONE);

                            }
                            // For example an unchecked row without nested modifiers is tapped: the
                            // box is now checked, the tag is still false, and
                            // updateChildCheckBoxView flips its flag on.
                            if (option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("Left/Right")) {
                                updateCheckBoxParentAndChildView(
                                        inflate, checkBox, groupPosition,
                                        childPosition,
                                        finalIsMaxSelectionEnable, true, true);
                            } else {
                                updateChildCheckBoxView(groupPosition,
                                        childPosition,
                                        (boolean) inflate.getTag(), false, false);
                            }


                        } else {
                            subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
                            finalRecyclerView1.setVisibility(View.VISIBLE);
                            subCategoryItemDividerView.setVisibility(View.GONE);
                            if (!group_description.replaceAll("\\s", "").equalsIgnoreCase("CustomizeLeftHalf") && !group_description.replaceAll("\\s", "").equalsIgnoreCase("CustomizeRightHalf")) {
                                item_make_required.setVisibility(View.VISIBLE);
                                main_layout.setBackground(context.getResources().getDrawable(R.drawable.recycle_background));
                            } else {
                                main_layout.setBackground(context.getResources().getDrawable(R.drawable.recycle_background_half));
                                item_make_required.setVisibility(View.VISIBLE);
                                subCategoryItemDividerView.setVisibility(View.GONE);

                            }
                            // An unchecked result routes the same way; with a true tag the path
                            // deselects, and with nested modifiers it also asks the host to clear
                            // the item.
                            if (option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("Left/Right")) {
                                updateCheckBoxParentAndChildView(
                                        inflate, checkBox, groupPosition,
                                        childPosition,
                                        finalIsMaxSelectionEnable, false, true);
                            } else {
                                updateChildCheckBoxView(groupPosition,
                                        childPosition,
                                        (boolean) inflate.getTag(), false, false);
                            }
                        }
                    }
                }
            });
            // Tapping the row body only acts when the row is not selected yet; tapping a selected
            // row does nothing here.
            contentLayout.setOnClickListener(new OnClickListener() {
                boolean[] getChecked_list = null;
                boolean[] getChecked_list1 = null;

                @Override
                public void onClick(View v) {
                    Log.d("getitem", "came1");
                    // Reads the group's array without a presence check, so the array must already
                    // exist, which the check-state block above guarantees once the row is bound.
                    getChecked_list1 = childCheckStates.get(groupPosition);
                    Log.e("postioncheck", getChecked_list1[childPosition] + "");
                    if (!getChecked_list1[childPosition]) {
                        if (childCheckStates.containsKey(groupPosition)) {
                            getChecked_list = childCheckStates.get(groupPosition);
                        }
                        if (finalIsTrue) {
                            finalRecyclerView1.setVisibility(View.VISIBLE);
                        } else {
                            finalRecyclerView1.setVisibility(View.VISIBLE);
                        }

                        subCategoryItemDividerView.setVisibility(View.GONE);
                        // Unselected rows in non-half groups take the no-data background and hide
                        // the required line before the selection is routed.
                        if (!group_description.replaceAll("\\s", "").equalsIgnoreCase("CustomizeLeftHalf") && !group_description.replaceAll("\\s", "").equalsIgnoreCase("CustomizeRightHalf")) {
                            main_layout.setBackground(context.getResources().getDrawable(R.drawable.recycle_background_nodata));
                            subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                            item_make_required.setVisibility(View.GONE);

                        } else {
                            main_layout.setBackground(context.getResources().getDrawable(R.drawable.recycle_background_half));
                            item_make_required.setVisibility(View.VISIBLE);
                            subCategoryItemDividerView.setVisibility(View.GONE);

                        }

                        stopVisibilityCheck = true;
                        if (finalCheckBox.isChecked()) {
                            subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                            // The box is normally unchecked here, so this branch runs only when it
                            // was checked without the flag being set.
                            if (option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("Left/Right") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeRightHalf") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeLeftHalf")) {
                                updateCheckBoxParentAndChildView(
                                        inflate, finalCheckBox, groupPosition,
                                        childPosition,
                                        finalIsMaxSelectionEnable, true, false);
                            } else {
                                // For a group described as "ChooseSauce" the tap toggles directly;
                                // other groups go through updateCheckBoxParentAndChildView, which
                                // opens the nested screen when the option has modifiers and its
                                // tag is false.
                                if (optionGroup.getDescription().replaceAll("\\s", "").equalsIgnoreCase("ChooseSauce")) {
                                    updateChildCheckBoxView(groupPosition,
                                            childPosition,
                                            (boolean) inflate.getTag(), false, false);
                                } else {
                                    updateCheckBoxParentAndChildView(
                                            inflate, finalCheckBox, groupPosition,
                                            childPosition,
                                            finalIsMaxSelectionEnable, true, true);
                                }

                            }


                        } else {
                            subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                            if (option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") || option.getName().equalsIgnoreCase("Left/Right") || option.getName().replaceAll("\\s", "").equals(" CustomizeLeftHalf") || option.getName().replaceAll("\\s", "").equals(" CustomizeLeftHalf")) {
                                updateCheckBoxParentAndChildView(
                                        inflate, finalCheckBox, groupPosition,
                                        childPosition,
                                        finalIsMaxSelectionEnable, false, false);
                            } else {
                                // "ChooseSauce" and "SelectYourSauce" groups toggle directly; all
                                // other rows go through updateCheckBoxParentAndChildView.
                                if (optionGroup.getDescription().replaceAll("\\s", "").equalsIgnoreCase("ChooseSauce") || optionGroup.getDescription().replaceAll("\\s", "").equalsIgnoreCase("SelectYourSauce")) {
                                    updateChildCheckBoxView(groupPosition,
                                            childPosition,
                                            (boolean) inflate.getTag(), false, false);
                                } else {
                                    updateCheckBoxParentAndChildView(
                                            inflate, finalCheckBox, groupPosition,
                                            childPosition,
                                            finalIsMaxSelectionEnable, false, false);
                                }


                            }

                        }
                    }
                }
            });
            // Tapping the required line re-opens the choice: it stores the group description under
            // "premenu", clears a checked box and its tag, commits "flow" as false and routes the
            // tap.
            item_make_required.setOnClickListener(new OnClickListener() {
                boolean[] getChecked_list = null;

                @Override
                public void onClick(View v) {
                    preferencesManager.setStringValue("premenu","" + group_description);
                    // Clearing both box and tag means the unchecked routing below reads a false
                    // tag, so an option with modifiers opens its nested screen again.
                    if (finalCheckBox.isChecked()) {
                        finalCheckBox.setChecked(false);
                        inflate.setTag(false);
                    }else {
                        // When the box was already unchecked the TypeFour value is stored as false
                        // instead.
                        preferencesManager.setTypeFourBooleanValue("TypeFour", false);
                    }
                    SharedPreferences prefs = subModifierMenuActivity.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("flow", false);
                    editor.commit();
                    if (childCheckStates.containsKey(groupPosition)) {
                        getChecked_list = childCheckStates.get(groupPosition);
                    }
                    if (finalIsTrue) {
                        finalRecyclerView1.setVisibility(View.VISIBLE);
                    } else {
                        finalRecyclerView1.setVisibility(View.VISIBLE);
                    }

                    subCategoryItemDividerView.setVisibility(View.GONE);
                    // Four description names, compared after removing whitespace, count as half
                    // groups here, two more than in the checkbox handler; for them the grid is
                    // hidden and the name returns to the background color.
                    if (!group_description.replaceAll("\\s", "").equalsIgnoreCase("CustomizeLeftHalf") &&
                            !group_description.replaceAll("\\s", "").equalsIgnoreCase("CustomizeRightHalf") &&
                            !group_description.replaceAll("\\s", "").equalsIgnoreCase("RightHalf") &&
                            !group_description.replaceAll("\\s", "").equalsIgnoreCase("LeftHalf")) {
                        main_layout.setBackground(context.getResources().getDrawable(R.drawable.recycle_background));
                        item_make_required.setVisibility(View.VISIBLE);


                    } else {
                        main_layout.setBackground(context.getResources().getDrawable(R.drawable.recycle_background_half));
                        item_make_required.setVisibility(View.VISIBLE);
                        finalRecyclerView1.setVisibility(View.GONE);
                        subCategoryItemDividerView.setVisibility(View.GONE);
                        subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));


                    }
                    // After the reset above the box is unchecked, so the checked branch runs only
                    // if it was unchecked with no change.
                    stopVisibilityCheck = true;
                    if (finalCheckBox.isChecked()) {
                        subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                        if (option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") ||
                                option.getName().replaceAll("\\s", "").equalsIgnoreCase("Left/Right")
                                || option.getName().equals(" Customize Right Half") || option.getName().equals(" Customize Left Half")) {
                            updateCheckBoxParentAndChildView(
                                    inflate, finalCheckBox, groupPosition,
                                    childPosition,
                                    finalIsMaxSelectionEnable, true, false);
                        } else {
                            if (optionGroup.getDescription().replaceAll("\\s", "").equalsIgnoreCase("ChooseSauce")) {
                                updateChildCheckBoxView(groupPosition,
                                        childPosition,
                                        (boolean) inflate.getTag(), false, false);
                            } else {
                                updateCheckBoxParentAndChildView(
                                        inflate, finalCheckBox, groupPosition,
                                        childPosition,
                                        finalIsMaxSelectionEnable, true, true);
                            }

                        }


                    } else {
                        subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
                        if (option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") ||
                                option.getName().equalsIgnoreCase("Left/Right")
                                || option.getName().replaceAll("\\s", "").equals(" CustomizeLeftHalf")
                                || option.getName().replaceAll("\\s", "").equals(" CustomizeLeftHalf")) {
                            updateCheckBoxParentAndChildView(
                                    inflate, finalCheckBox, groupPosition,
                                    childPosition,
                                    finalIsMaxSelectionEnable, false, false);
                        } else {
                            if (optionGroup.getDescription().replaceAll("\\s", "").equalsIgnoreCase("ChooseSauce")) {
                                updateChildCheckBoxView(groupPosition,
                                        childPosition,
                                        (boolean) inflate.getTag(), false, false);
                            } else {
                                updateCheckBoxParentAndChildView(
                                        inflate, finalCheckBox, groupPosition,
                                        childPosition,
                                        finalIsMaxSelectionEnable, false, false);
                            }

                        }

                    }
                }
            });
            // Records the bound check state on the row; updateCheckBoxParentAndChildView and
            // updateValue read this tag to decide between opening the nested screen and
            // deselecting.
            inflate.setTag(finalCheckBox.isChecked());
            // The disclaimer shows only on the last child of the last group, so it appears once at
            // the bottom of the list.
            final int lastOptionGroupIndex = getChildrenCount(groupPosition) - 1;
            int lastRealChildIndex = lastOptionGroupIndex;
            if (groupPosition == optionList.size() - 1 && childPosition == lastRealChildIndex) {
                // AppUtil.desclaimerStr is shared, and a null value hides the block; when the fee
                // text resource is empty the whole block is hidden as well.
                String decText = AppUtil.desclaimerStr;
                if (decText != null) {
                    desclaimerLayout.setVisibility(View.VISIBLE);
                    decLabel.setText(decText);
                    String label = context.getResources().getString(R.string.additional_service_fees_disclaimer);
                    if (label != null && !label.isEmpty()) {
                        decLabel1.setVisibility(View.VISIBLE);
                        decLabel1.setText(Utils.convertUTF8ToString(label));
                        AppUtil.setADALabelWithRoleAndHeading(decLabel1, decLabel1.getText().toString() + BasketKeys.spaceSeparator() + decLabel1.getText().toString(), "", false);
                    } else {
                        desclaimerLayout.setVisibility(View.GONE);
                    }

                } else {
                    desclaimerLayout.setVisibility(View.GONE);
                }
            } else {
                desclaimerLayout.setVisibility(View.GONE);
            }
            // Runs after the selection code, so for half-style groups it sets the half background,
            // hides the divider and check box, and shows the required line only when the detail is
            // hidden; other groups always lose the required line here.
            if (h.replaceAll(StringTable.whitespacePattern(), "").equalsIgnoreCase(StringTable.leftHalfName()) || h.replaceAll(StringTable.whitespacePattern(), "").equalsIgnoreCase(AppStringKeys.leftHalfCustomizeGroupName()) || h.replaceAll(StringTable.whitespacePattern(), "").equalsIgnoreCase(AppStringKeys.leftRightGroupName()) || h.replaceAll(StringTable.whitespacePattern(), "").equalsIgnoreCase(BasketKeys.customizeRightHalfGroupName())) {
                main_layout.setBackground(context.getResources().getDrawable(R.drawable.recycle_background_half));
                if (itemDetailLayout.getVisibility() != View.VISIBLE) {
                    item_make_required.setVisibility(View.VISIBLE);
                }

                subCategoryItemDividerView.setVisibility(View.GONE);
                checkBox.setVisibility(View.GONE);
            } else {
                item_make_required.setVisibility(View.GONE);
            }

            return inflate;
        } else {
            // Binds a topping group row: a group check, a name and a grid of its options.
            // Expanding or collapsing goes through doCommonFunction, and grid taps go through
            // updateValue.
            final OptionGroupToppings optionGroupToppings = (OptionGroupToppings) getChild(groupPosition, childPosition);
            final String option = optionGroupToppings.getOptionGroupName();
            boolean isMaxSelectionEnable = true;
            // Same single-or-multi rule as option rows: mandatory, or maxSelects parsing to 1,
            // turns multi-selection off.
            if (getGroup(groupPosition).isMandatory()
                    || (!TextUtils.isEmpty(getGroup(groupPosition).getMaxSelects()) && !getGroup(groupPosition)
                    .getMaxSelects().equalsIgnoreCase(BasketKeys.nullText()) && parseInt(getGroup(groupPosition).getMaxSelects()) == 1)) {
                isMaxSelectionEnable = false;
            }
            View inflate = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.new_item_child_view, parent, false);
            // Records that the row built last was a toppings row; option rows set it back to
            // false.
            isConvertViewToppings = true;
            optionGrouopName = inflate
                    .findViewById(R.id.groupName);
            optionGroupCheck = inflate
                    .findViewById(R.id.group_name_chk);
            final RecyclerView recyclerView = inflate
                    .findViewById(R.id.recycler_group_items);
            final TextView itemDividerView = inflate
                    .findViewById(R.id.itemDividerView);
            final LinearLayout desclaimerLayout = inflate
                    .findViewById(R.id.desclaimerLayout);
            TextView headingLabel = inflate
                    .findViewById(R.id.disclaimerHeaderText);
            TextView decLabel = inflate
                    .findViewById(R.id.disclaimerDescText);
            final boolean finalIsMaxSelectionEnable = isMaxSelectionEnable;
            TextView decLabel1 = inflate
                    .findViewById(R.id.disclaimerDescText1);
            // These are new lists holding the same Option objects, so flag changes made through
            // them reach the group's own list.
            List<Option> newList = new ArrayList<Option>(optionGroupToppings.getOptionList());
            List<Option> newList1 = new ArrayList<Option>(optionGroupToppings.getOptionList());
            for (int i = 0; i < newList.size(); i++) {
            }
            List<Option> list = new ArrayList<Option>(optionGroupToppings.getOptionList());
            // Builds the group's state array the first time this group binds after its header. In
            // NORMAL_FLOW a non-empty optListArray has the options added again, the array sized to
            // the combined list and flags set for checked or default options.
            if (flowType.equalsIgnoreCase(HomeModifierActivity.NORMAL_FLOW)) {
                if (!childCheckStates.containsKey(groupPosition)) {
                    if (optListArray.size() != 0) {
                        optListArray.addAll(optionList.get(groupPosition)
                                .getOptions());
                        checkClicedCheckBox(optionList.get(groupPosition)
                                .getOptions());
                        boolean[] selectedOptions = new boolean[optListArray
                                .size()];
                        for (int k = 0; k < optionList.get(groupPosition)
                                .getOptions().size(); k++) {
                            Option op = optionList.get(groupPosition)
                                    .getOptions().get(k);
                            if (op != null && op.getChecked().equals(MessageStrings.checkedValue())) {
                                selectedOptions[k] = true;
                            } else if (op.isDefault()) {
                                selectedOptions[k] = true;
                            }
                        }
                        childCheckStates.put(groupPosition, selectedOptions);

                    } else {
                        // With an empty optListArray the group's options are added once and only
                        // options marked MessageStrings.checkedValue() are flagged.
                        if (optListArray.size() == 0) {
                            optListArray.addAll(optionList.get(groupPosition)
                                    .getOptions());
                            boolean[] selectedOptions = new boolean[optListArray
                                    .size()];
                            for (int k = 0; k < optionList.get(groupPosition)
                                    .getOptions().size(); k++) {
                                Option op = optionList.get(groupPosition)
                                        .getOptions().get(k);
                                if (op != null) {
                                    if (op.getChecked().equals(MessageStrings.checkedValue())) {
                                        selectedOptions[k] = true;
                                    }
                                }
                            }
                            childCheckStates.put(groupPosition, selectedOptions);
                        }
                    }

                    // Stores the list for getChildPositon; because getGroupView replaces
                    // optListArray with a new list, each group keeps its own list object.
                    childTopppings.put(groupPosition, optListArray);
                }

            } else {
                // Other flows seed only when optListArray is empty; when the group already has an
                // array, checked options are turned on in it and no flag is turned off.
                if (!childCheckStates.containsKey(groupPosition)) {
                    if (optListArray.size() == 0) {
                        optListArray.addAll(optionList.get(groupPosition)
                                .getOptions());
                        boolean[] selectedOptions = new boolean[optListArray
                                .size()];
                        for (int k = 0; k < optionList.get(groupPosition)
                                .getOptions().size(); k++) {
                            Option op = optionList.get(groupPosition)
                                    .getOptions().get(k);
                            if (op != null) {
                                if (op.getChecked().equals(MessageStrings.checkedValue())) {
                                    selectedOptions[k] = true;
                                }
                            }
                        }
                        childCheckStates.put(groupPosition, selectedOptions);
                    }

                    childTopppings.put(groupPosition, optListArray);
                } else {
                    boolean[] selectedOptions = childCheckStates.get(groupPosition);
                    if (selectedOptions != null) {
                        for (int k = 0; k < optionList.get(groupPosition)
                                .getOptions().size(); k++) {
                            Option op = optionList.get(groupPosition)
                                    .getOptions().get(k);
                            if (op != null) {
                                if (op.getChecked().equals(MessageStrings.checkedValue())) {
                                    selectedOptions[k] = true;
                                }
                            }
                        }
                        childCheckStates.put(groupPosition, selectedOptions);
                    }
                }
            }

            // These casts require the views in new_item_child_view to sit in a RelativeLayout and
            // LinearLayouts; a different parent type throws ClassCastException.
            RelativeLayout.LayoutParams checkBoxparams = (RelativeLayout.LayoutParams) optionGroupCheck
                    .getLayoutParams();
            checkBoxparams.width = checkBoxWidth;
            checkBoxparams.height = checkBoxHeight;
            optionGroupCheck.setLayoutParams(checkBoxparams);

            LinearLayout.LayoutParams decLabelparams = (LinearLayout.LayoutParams) desclaimerLayout
                    .getLayoutParams();
            decLabelparams.setMargins(contentLayoutLeftRightSpace,
                    contentLayoutTopSpace, contentLayoutLeftRightSpace,
                    contentLayoutTopSpace);
            desclaimerLayout.setLayoutParams(decLabelparams);

            final LinearLayout mainLayout = inflate
                    .findViewById(R.id.main_layout);
            final RelativeLayout contentLayoutView = inflate
                    .findViewById(R.id.contentLayout);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mainLayout
                    .getLayoutParams();

            layoutParams.setMargins(contentLayoutLeftRightSpace, 0,
                    contentLayoutLeftRightSpace, contentLayoutTopSpace);
            mainLayout.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams contentLayoutParams = (LinearLayout.LayoutParams) contentLayoutView
                    .getLayoutParams();

            // Inner margins here use the full top gap, for example 19, 28, 19 and 14 pixels on a
            // 1080 x 1920 screen.
            contentLayoutParams.setMargins(contentLayoutLeftRightSpace / 2,
                    contentLayoutTopSpace, contentLayoutLeftRightSpace / 2,
                    contentLayoutTopSpace / 2);
            contentLayoutView.setLayoutParams(contentLayoutParams);
            LinearLayout.LayoutParams ItemDividerViewLayoutParams = (LinearLayout.LayoutParams) itemDividerView
                    .getLayoutParams();
            ItemDividerViewLayoutParams.setMargins(contentLayoutLeftRightSpace / 2,
                    contentLayoutTopSpace, contentLayoutLeftRightSpace / 2, 0);
            itemDividerView.setLayoutParams(ItemDividerViewLayoutParams);


            Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE,
                    optionGrouopName, headingLabel, decLabel, decLabel1);
            // A one-element array lets the grid listener replace the check box from inside the
            // anonymous class; until then it holds an unchecked box made here.
            final CheckBox check[] = new CheckBox[]{new CheckBox(context)};
            // Options whose names contain StringTable.noSauceOptionName() or
            // MessageStrings.halfOptionMarker() are left out of the grid. remove(i--) keeps the
            // index on the next item, so for [A, X, B] with X removed, B is checked next.
            for (int i = 0; i < newList.size(); i++) {
                if (newList.get(i).getName().contains(StringTable.noSauceOptionName()) || newList.get(i).getName().contains(MessageStrings.halfOptionMarker())) {
                    newList.remove(i--);
                }
            }
            // One grid column per remaining option, so all of them share one row.
            recyclerView.setLayoutManager(new GridLayoutManager(context, newList
                    .size()));
            // Any default among the grid options marks the group checked and shows its grid with a
            // full or half background.
            for (int i = 0; i < newList.size(); i++) {
                boolean isDefaultSelection = newList.get(i).isDefault();
                String optionname = newList.get(i).getName();
                if (isDefaultSelection) {
                    optionGroupCheck.setChecked(true);
                    optionGroupToppings.setOptionGroupNameChecked(true);
                    optionGrouopName.setTextColor(context.getResources().getColor(R.color.primary_color));
                    recyclerView.setVisibility(View.VISIBLE);
                    itemDividerView.setVisibility(View.GONE);
                    if (!group_description.replaceAll(StringTable.whitespacePattern(), "").equalsIgnoreCase(StringTable.leftHalfName()) && !group_description.replaceAll(StringTable.whitespacePattern(), "").equalsIgnoreCase(AppStringKeys.leftHalfCustomizeGroupName())) {
                        mainLayout.setBackground(context.getResources().getDrawable(R.drawable.recycle_background));
                    } else {
                        mainLayout.setBackground(context.getResources().getDrawable(R.drawable.recycle_background_half));
                    }
                }
            }

            // A grid tap marks the group checked, writes the new check value into the group's
            // option at changedOptionIndex, tracks the group, then updates state through
            // updateValue and writes all state back into the options before redrawing.
            final NewToppingsAdapter mNewToppingAdapter = new NewToppingsAdapter(context, newList, height, width,
                    new NewToppingsAdapter.ToppingSelectListener() {
                        @Override
                        public void selectedTopping(Option changedOption, CheckBox checkBox, boolean isCheckBoxChecked, int changedOptionIndex, List<Option> list) {
                            check[0] = checkBox;
                            optionGroupToppings.setOptionGroupNameChecked(true);
                            optionGroupToppings.getOptionList().get(changedOptionIndex).setChecked(String.valueOf(isCheckBoxChecked));
                            checkBoxClickedListener(optionGroupToppings, true);
                            // Indexes of every option of this group inside the group's state
                            // array, so updateChild changes only those positions.
                            List<Integer> optionPosition = indexToUpdate(
                                    optionGroupToppings.getOptionList(),
                                    groupPosition);
                            updateValue(inflate, checkBox, groupPosition,
                                    getChildPositon(changedOption, groupPosition),
                                    finalIsMaxSelectionEnable, isCheckBoxChecked,
                                    changedOption, optionPosition);
                            getUpdatedOptionGroupList();
                            notifyDataSetChanged();
                        }
                    }, optionList.get(groupPosition).getOptions().get(childPosition).getName());
            recyclerView.setAdapter(mNewToppingAdapter);

            // The group shows as open when any option is marked checked or the group is tracked,
            // unless a checked option's name contains "Remov"; otherwise it shows as closed with
            // the divider.
            boolean isChanged = false;
            for (int loop = 0; loop < optionGroupToppings.getOptionList().size(); loop++) {
                if (optionGroupToppings.getOptionList().get(loop).getChecked().equals(MessageStrings.checkedValue())) {
                    isChanged = true;
                    break;
                }
            }

            ArrayList<Option> newtoppinglist = new ArrayList<>(optionGroupToppings.getOptionList());

            if ((isChanged || isToppingsClicked(option))
                    && !isRemoveContain(newtoppinglist)) {

                optionGroupCheck.setChecked(true);
                optionGroupToppings.setOptionGroupNameChecked(true);
                optionGrouopName.setTextColor(context.getResources().getColor(R.color.primary_color));
                recyclerView.setVisibility(View.VISIBLE);
                itemDividerView.setVisibility(View.GONE);
                if (!group_description.replaceAll(StringTable.whitespacePattern(), "").equalsIgnoreCase(StringTable.leftHalfName()) && !group_description.replaceAll(StringTable.whitespacePattern(), "").equalsIgnoreCase(AppStringKeys.leftHalfCustomizeGroupName())) {
                    mainLayout.setBackground(context.getResources().getDrawable(
                            R.drawable.recycle_background));
                } else {
                    mainLayout.setBackground(context.getResources().getDrawable(
                            R.drawable.recycle_background_half));
                }

            } else {
                optionGroupToppings.setOptionGroupNameChecked(false);
                optionGroupCheck.setChecked(false);
                recyclerView.setVisibility(View.GONE);
                itemDividerView.setVisibility(View.VISIBLE);
                optionGrouopName.setTextColor(context.getResources().getColor(R.color.background_color));
                mainLayout.setBackground(null);

            }


            // The row body and the check box toggle the same way: doCommonFunction receives the
            // opposite of the current group flag, and the box is then synced to the flag it set.
            contentLayoutView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.d("getitem", "came11");
                    doCommonFunction(recyclerView, optionGroupToppings, optionGrouopName, groupPosition, !optionGroupToppings.isOptionGroupNameChecked(), mNewToppingAdapter, mainLayout, itemDividerView);
                    optionGroupCheck.setChecked(optionGroupToppings.isOptionGroupNameChecked());

                }
            });
            optionGroupCheck.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    doCommonFunction(recyclerView, optionGroupToppings, optionGrouopName, groupPosition, !optionGroupToppings.isOptionGroupNameChecked(), mNewToppingAdapter, mainLayout, itemDividerView);
                    optionGroupCheck.setChecked(optionGroupToppings.isOptionGroupNameChecked());
                }
            });

            // At this point check[0] is still the unchecked box from above, so the tag is false;
            // updateValue therefore opens the nested screen for options with modifiers.
            inflate.setTag(check[0].isChecked());

            // The name is passed through AppUtil.convertUTF8ToString before display and becomes
            // gettoppingname for the labels below.
            optionGrouopName.setText(AppUtil.convertUTF8ToString(optionGroupToppings.getOptionGroupName()));
            gettoppingname = optionGrouopName.getText().toString();
            // The accessibility labels describe the action a double tap would take, using the
            // select or deselect text that fits the current check state.
            if (optionGroupCheck.isChecked()) {
                AppUtil.setADALabelWithRoleAndHeading(optionGroupCheck, context.getResources().getString(R.string.double_tap_only_customize_deselect) + BasketKeys.spaceSeparator() + gettoppingname, "", false);
            } else {
                AppUtil.setADALabelWithRoleAndHeading(optionGroupCheck, context.getResources().getString(R.string.double_tap_only_customize) + BasketKeys.spaceSeparator() + gettoppingname, "", false);
            }
            if (optionGroupCheck.isChecked()) {
                AppUtil.setADALabelWithRoleAndHeading(optionGrouopName, context.getResources().getString(R.string.Double_tap_to_deselect) + BasketKeys.spaceSeparator() + gettoppingname, "", false);
            } else {
                AppUtil.setADALabelWithRoleAndHeading(optionGrouopName, context.getResources().getString(R.string.Double_tap_to_select) + BasketKeys.spaceSeparator() + gettoppingname, "", false);
            }


            // Same rule as option rows: only the last child of the last group shows the
            // disclaimer.
            final int lastOptionGroupIndex = getChildrenCount(groupPosition) - 1;
            int lastRealChildIndex = lastOptionGroupIndex;
            if (groupPosition == optionList.size() - 1 && childPosition == lastRealChildIndex) {
                String decText = AppUtil.desclaimerStr;

                if (decText != null) {
                    desclaimerLayout.setVisibility(View.VISIBLE);
                    decLabel.setText(decText);
                    String label = context.getResources().getString(R.string.additional_service_fees_disclaimer);
                    if (label != null && !label.isEmpty()) {
                        decLabel1.setVisibility(View.VISIBLE);
                        decLabel1.setText(Utils.convertUTF8ToString(label));
                        AppUtil.setADALabelWithRoleAndHeading(decLabel1, decLabel1.getText().toString() + BasketKeys.spaceSeparator() + decLabel1.getText().toString(), "", false);
                    } else {
                        desclaimerLayout.setVisibility(View.GONE);
                    }

                } else {
                    desclaimerLayout.setVisibility(View.GONE);
                }
            } else {
                desclaimerLayout.setVisibility(View.GONE);
            }

            return inflate;
        }

    }

    /**
     * Opens or closes a topping group. Opening tracks it, shows its grid, marks options containing
     * "Regular" checked and "Remov" options unchecked, then applies the default selection; closing
     * untracks it, sets the "Remov" flag and clears the other flags.
     */
    private void doCommonFunction(final RecyclerView recyclerView,
                                  OptionGroupToppings optionGroupToppings,
                                  final TextView textView,
                                  final int groupPosition, boolean isOptionGroupNameChecked,
                                  NewToppingsAdapter mNewToppingAdapter,
                                  LinearLayout mainLayout,
                                  TextView itemDividerView) {
        if (isOptionGroupNameChecked) {
            recyclerView.setVisibility(View.VISIBLE);
            mainLayout.setBackground(context.getResources().getDrawable(
                    R.drawable.recycle_background));
            itemDividerView.setVisibility(View.GONE);
            optionGroupToppings.setOptionGroupNameChecked(true);
            textView.setTextColor(context.getResources().getColor(
                    R.color.primary_color));
            // Tracking the group makes checkboxValidate require at least one checked option in it.
            checkBoxClickedListener(optionGroupToppings, true);
            isRecyclerInitialLoad=true;
            boolean selectedOptions[] = childCheckStates.get(groupPosition);

            // Options whose names contain "Regular" are marked checked in their "true" string
            // form; only the Option is changed, not childCheckStates.
            for (int k = 0; k < optionGroupToppings.getOptionList().size(); k++) {
                if (optionGroupToppings.getOptionList().get(k).getName().replace("\\S", "").contains("Regular")||
                        optionGroupToppings.getOptionList().get(k).getName().replace("\\S", "").contains("-Regular")||
                        optionGroupToppings.getOptionList().get(k).getName().replace("\\S", "").contains("-Regular")) {
                    optionGroupToppings.getOptionList().get(k).setChecked("true");
                }

                // An option containing "Remov" is unchecked and its flag cleared at its index from
                // getChildPositon; the whole array is put back even when it is null.
                if(optionGroupToppings.getOptionList().get(k).getName().replace("\\S", "").contains("Remov")){
                    optionGroupToppings.getOptionList().get(k).setChecked("false");
                    int listposition = getChildPositon(
                            optionGroupToppings.getOptionList().get(k),
                            groupPosition);
                    if(selectedOptions!=null){
                        for (int k1 = 0; k1 < selectedOptions.length; k1++){
                            if(k1==listposition){
                                selectedOptions[k1]=false;
                            }
                        }
                    }
                    childCheckStates.put(groupPosition, selectedOptions);
                }
            }


                // setDefaultSelection then flips the default option's flag and clears the group's
                // other flags.
                checkBoxClickedListener(optionGroupToppings, true);
                setDefaultSelection(optionGroupToppings, groupPosition,
                        isOptionGroupNameChecked, mNewToppingAdapter);

        } else {
            recyclerView.setVisibility(View.GONE);
            itemDividerView.setVisibility(View.VISIBLE);
            mainLayout.setBackground(null);
            optionGroupToppings.setOptionGroupNameChecked(false);
            textView.setTextColor(context.getResources().getColor(R.color.background_color));
            checkBoxClickedListener(optionGroupToppings, false);
            isRecyclerInitialLoad=true;
            // Closing changes state only when the group already has an array.
            if (childCheckStates.containsKey(groupPosition)) {
                boolean selectedOptions[] = childCheckStates.get(groupPosition);

                for (int k = 0; k < optionGroupToppings.getOptionList().size(); k++) {
                    if (optionGroupToppings.getOptionList().get(k).getName().replace("\\S", "").contains("Remov")) {

                        int listposition = getChildPositon(optionGroupToppings.getOptionList().get(k), groupPosition);
                            if(selectedOptions!=null){
                                for (int k1 = 0; k1 < selectedOptions.length; k1++){
                                    if(k1==listposition){
                                        selectedOptions[k1]=true;
                                    }
                                }
                            }

                        childCheckStates.put(groupPosition, selectedOptions);
                    }
                }

                // When any option contains "Remov", the clearing loop stops one short, so the last
                // option keeps its flag; for example with 4 options only indexes 0 to 2 are
                // cleared.
                List<Option> optionList1=optionGroupToppings.getOptionList();

                int a= optionGroupToppings.getOptionList().size();

                for (int i = 0; i < optionGroupToppings.getOptionList().size(); i++) {
                    if (optionList1.get(i).getName().replace("\\S", "").contains("Remov")) {
                        a=optionGroupToppings.getOptionList().size()-1;
                    }
                }
                if(optionList1!=null) {

                    for (int i = 0; i < a; i++) {
                        if (optionList1.get(i) != null) {

                            int listposition = getChildPositon(optionList1.get(i), groupPosition);
                            if(selectedOptions!=null) {

                                for (int k1 = 0; k1 < selectedOptions.length; k1++) {
                                    if(k1==listposition) {
                                        selectedOptions[k1] = false;
                                    }
                                }
                            }
                        }
                    }
                }

                // After the flags change, the options are rewritten from the state and the list is
                // redrawn.
                childCheckStates.put(groupPosition, selectedOptions);
                List<OptionGroup> newesttoppings=getUpdatedOptionGroupList();
                notifyDataSetChanged();
            }

        }
    }

    /**
     * Applies the list's default option: the state array is flipped through
     * updateInitialChildIndex, the option (the grid's list holds the same objects, less the ones it
     * leaves out) is flagged "true", then the state is pushed back into the Option flags.
     */
    private void setDefaultSelection(OptionGroupToppings optionGroupToppings, int parentPosition, boolean isOptionGroupNameChecked, NewToppingsAdapter newToppingsAdapter) {
        // Takes the default index from the group's list and uses it with get, so the value must be
        // a valid position in that list.
        int defaultChildSelection = OptionGroupToppings
                .isListHasDefaultSelection(optionGroupToppings.getOptionList());
        List<Integer> indexPositionToUpdate = indexToUpdate(
                optionGroupToppings.getOptionList(), parentPosition);
        // updateInitialChildIndex flips the default's flag and clears the group's other flags, so
        // an already selected default is turned off.
        updateInitialChildIndex(parentPosition,
                getChildPositon(optionGroupToppings.getOptionList().get(defaultChildSelection), parentPosition), indexPositionToUpdate);
        // The default Option is marked "true", and the grid adapter is given its own list again
        // and told to redraw.
        if (newToppingsAdapter != null) {
            if (newToppingsAdapter.getOptionList() != null) {
                List<Option> localList = newToppingsAdapter.getOptionList();
                optionGroupToppings.getOptionList().get(defaultChildSelection).setChecked("true");
                newToppingsAdapter.setOptionList(null);
                newToppingsAdapter.setOptionList(localList);
                newToppingsAdapter.notifyDataSetChanged();
            }
        }
        // Writes all state back into the options and redraws the expandable list.
        List<OptionGroup> localData = getUpdatedOptionGroupList();
        notifyDataSetChanged();
    }

    /**
     * A group counts as clicked while its name is a key in the tracker map; a null or empty name
     * gives false.
     */
    private boolean isToppingsClicked(String optionGroupName) {

        if (optionGroupName != null && !TextUtils.isEmpty(optionGroupName)
                && checkBoxVisibilityTrackerHashMap != null) {
            return checkBoxVisibilityTrackerHashMap.containsKey(optionGroupName);
        }
        return false;
    }

    /**
     * Maps each non-null option to its index in the group's stored list, for example options B and
     * D of list [A, B, C, D] give [1, 3]; a null list gives an empty result.
     */
    public List<Integer> indexToUpdate(List<Option> optionList,
                                       int parentPosition) {
        List<Integer> childPositon = new ArrayList<Integer>();
        if (optionList != null) {
            for (Option opt : optionList) {
                if (opt != null)
                    childPositon.add(getChildPositon(opt, parentPosition));
            }

        }
        return childPositon;
    }


    /**
     * Keeps the tracker map keyed by group name: checked adds or replaces the entry, unchecked
     * removes it. Two topping groups with the same name share one entry.
     */
    private void checkBoxClickedListener(OptionGroupToppings optionGroupToppings, boolean isChaecked) {

        if (optionGroupToppings != null) {
            final String key = optionGroupToppings.getOptionGroupName();
            if (isChaecked) {
                if (checkBoxVisibilityTrackerHashMap
                        .containsKey(key)) {
                    checkBoxVisibilityTrackerHashMap.remove(key);
                    checkBoxVisibilityTrackerHashMap.put(
                            optionGroupToppings.getOptionGroupName(),
                            optionGroupToppings);
                } else {
                    checkBoxVisibilityTrackerHashMap.put(
                            optionGroupToppings.getOptionGroupName(),
                            optionGroupToppings);

                }
            } else {
                checkBoxVisibilityTrackerHashMap.remove(key);

            }
        }
    }


    boolean isConvertViewToppings = false;

    private class CheckBoxVisibilityTracker {
        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        private boolean isSelected = false;
        private String optionName = "";

    }

    private void checkClicedCheckBox(List<Option> list_check) {
        for (int i = 0; i < list_check.size(); i++) {
            Option op = list_check.get(i);

        }
    }

    /**
     * Finds the option by identity (==) in the group's stored list and returns the last matching
     * index; when the list is missing or the option is absent the result is 0, the same as a match
     * at index 0.
     */
    private int getChildPositon(Option op, int groupPosition) {
        int childPosition = 0;
        List<Option> localOption = childTopppings.get(groupPosition);
        if (localOption != null) {
            for (int i = 0; i < localOption.size(); i++) {
                if (localOption.get(i) == op) {
                    childPosition = i;
                }
            }
        }
        return childPosition;
    }


    /**
     * Fills an option row's summary of selected nested choices: the first line shows in textView,
     * half groups show the detail layout without the grid, and other groups keep the full
     * background with the required line.
     */
    void setLayoutVisibilty(Option option, TextView textView,
                            LinearLayout itemDetailLayout, TextView moreTextview,
                            TextView subCategoryNameText, RecyclerView recyclerView,
                            RelativeLayout contentLayout,
                            TextView subCategoryItemDividerView, String h,
                            LinearLayout item_make_required) {
        String strname = "";
        StringBuilder selectedlabel = new StringBuilder();
        // The summary is built only when the option's checked string equals
        // BasketKeys.optionCheckedValue() ignoring case; otherwise it stays empty and the else
        // branch below runs.
        if (!TextUtils.isEmpty(option.getChecked())
                && option.getChecked().equalsIgnoreCase(BasketKeys.optionCheckedValue())) {
            strname = getSelectionOptionItems(option.getModifiers(),
                    selectedlabel);
        }
        // The lines are shortened by getStringWithCount and then split by
        // KeyStrings.doubleCommaSeparator(); items_new[0] becomes the visible summary.
        String[] items = splitUsingNextLine(strname);
        String[] items_new = splitUsingDoubleComma(getStringWithCount(items,
                strname));
        selected_items = items;
        if (!TextUtils.isEmpty(strname)) {

            if (items_new.length >= 1) {

                textView.setText(Utils.convertUTF8ToString(items_new[0]));
                recyclerView.setVisibility(View.VISIBLE);
                subCategoryItemDividerView.setVisibility(View.GONE);

                // The description is stripped with AppStringKeys.halfNameStripPattern() and
                // compared with four half-group names before choosing the half layout.
                if (h.replaceAll(AppStringKeys.halfNameStripPattern(), "").equalsIgnoreCase(KeyStrings.selectLeftHalfGroupName()) || h.replaceAll(AppStringKeys.halfNameStripPattern(), "").equalsIgnoreCase(StringTable.rightHalfGroupName()) || h.replaceAll(AppStringKeys.halfNameStripPattern(), "").equalsIgnoreCase(KeyStrings.chooseLeftHalfGroupName()) || h.replaceAll(AppStringKeys.halfNameStripPattern(), "").equalsIgnoreCase(BasketKeys.customizeLeftHalfGroupName())) {
                    contentLayout.setBackground(context.getResources().getDrawable(R.drawable.recycle_background_half));
                    itemDetailLayout.setVisibility(View.VISIBLE);
                    item_make_required.setVisibility(View.GONE);

                    AppUtil.setAccessbility(itemDetailLayout);
                    recyclerView.setVisibility(View.GONE);


                    AppUtil.setADALabelWithRoleAndHeading(itemDetailLayout, "" + textView.getText().toString(), "", false);
                } else {
                    contentLayout.setBackground(context.getResources().getDrawable(R.drawable.recycle_background));
                    itemDetailLayout.setVisibility(View.GONE);
                    item_make_required.setVisibility(View.VISIBLE);


                }

                Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE,
                        textView);

            }
            // The second piece is set as text, but moreTextview is hidden on every path here.
            if (items_new.length >= 2) {
                if (items_new[1] != null && !TextUtils.isEmpty(items_new[1])) {
                    moreTextview.setVisibility(View.GONE);
                    moreTextview.setText(items_new[1]);
                    Utils.convertTextViewFont(context,
                            Utils.SECONDARY_FONT_TYPE, moreTextview);
                } else {
                    moreTextview.setVisibility(View.GONE);
                }

            } else {
                moreTextview.setVisibility(View.GONE);
            }

        } else {

            // With no selected nested items the detail is hidden and the required line is shown;
            // half groups also hide the grid.
            itemDetailLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            subCategoryItemDividerView.setVisibility(View.GONE);

            if (h.replaceAll(AppStringKeys.halfNameStripPattern(), "").equalsIgnoreCase(KeyStrings.selectLeftHalfGroupName()) || h.replaceAll(AppStringKeys.halfNameStripPattern(), "").equalsIgnoreCase(StringTable.rightHalfGroupName()) || h.replaceAll(AppStringKeys.halfNameStripPattern(), "").equalsIgnoreCase(KeyStrings.chooseLeftHalfGroupName()) || h.replaceAll(AppStringKeys.halfNameStripPattern(), "").equalsIgnoreCase(BasketKeys.customizeLeftHalfGroupName())) {
                contentLayout.setBackground(context.getResources().getDrawable(R.drawable.recycle_background_half));
                item_make_required.setVisibility(View.VISIBLE);
                subCategoryItemDividerView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            } else {
                contentLayout.setBackground(context.getResources().getDrawable(R.drawable.recycle_background));
                item_make_required.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Shortens a long list: with more than three items it returns the first three, each followed
     * by BasketKeys.countedItemSeparator(), then a separator and a count text. For example 5 items
     * give three names and a count of 2; three or fewer return strname unchanged.
     */
    private String getStringWithCount(String[] items_new, String strname) {
        int count = 0;
        StringBuilder sb = new StringBuilder();
        if (items_new.length > 3) {
            for (int i = 0; i < items_new.length; i++) {
                if (i > 2) {
                    count = items_new.length - 3;
                    String tempmorestr = BasketKeys.moreCountPrefix() + count + AppStringKeys.moreCountSuffix();
                    sb.append(AppStringKeys.moreCountSeparator()).append(tempmorestr);
                    return String.valueOf(sb);
                } else {
                    sb.append(items_new[i]).append(BasketKeys.countedItemSeparator());
                }
            }
        } else {
            return strname;
        }
        return strname;
    }

    /**
     * Splits on \n or \r\n; an empty string gives a single empty item, so callers always get at
     * least one entry.
     */
    private String[] splitUsingNextLine(String str) {
        return str.split("\\r?\\n");
    }

    /**
     * The separator comes from KeyStrings.doubleCommaSeparator() and is used as a regular
     * expression by split.
     */
    private String[] splitUsingDoubleComma(String str) {
        return str.split(KeyStrings.doubleCommaSeparator());
    }

    /**
     * Walks the nested groups depth first and appends each option whose checked string matches
     * MessageStrings.selectedCheckedValue(), followed by a separator, then that option's own
     * modifiers. For example checked A holding checked B gives "A", separator, "B", separator; the
     * text builds up in the caller's builder.
     */
    private String getSelectionOptionItems(
            List<OptionGroup> mmodifierOptionGroup, StringBuilder selctedoptionsname) {
        if (mmodifierOptionGroup != null) {
            for (OptionGroup optiongroup : mmodifierOptionGroup) {
                if (optiongroup != null) {
                    for (Option option : optiongroup.getOptions()) {
                        if (option != null
                                && !TextUtils.isEmpty(option.getChecked())
                                && option.getChecked().equalsIgnoreCase(MessageStrings.selectedCheckedValue())) {
                            selctedoptionsname.append(option.getName());
                            selctedoptionsname.append(StringTable.selectedOptionSeparator());
                            getSelectionOptionItems(option.getModifiers(),
                                    selctedoptionsname);
                        }
                    }
                }
            }
        }
        return String.valueOf(selctedoptionsname);
    }

    /**
     * Counts toppings for groups that have them and options otherwise, which matches what getChild
     * returns.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (optionList.get(groupPosition).isToppingsAvailable()) {
            return optionList.get(groupPosition).getToppings().size();
        }
        return optionList.get(groupPosition).getOptions().size();
    }

    @Override
    public OptionGroup getGroup(int groupPosition) {
        return optionList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return optionList.size();
    }

    /**
     * Binds a group header, reusing convertView. It replaces optListArray with an empty list, sets
     * the group name, explanation and a min or max label, and calls expandGroup on the parent so
     * every group stays open.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        OptionGroup optionGroup = getGroup(groupPosition);
        // The option text row's height is a share of the screen height, for example (int) (1920 *
        // 0.0561) = 107 pixels.
        int defaultHeight = (int) (height * 0.0561);
        // A new list per header bind keeps the toppings setup in getChildView from mixing options
        // of different groups.
        optListArray = new ArrayList<>();
        if (convertView == null) {
            convertView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(
                            R.layout.new_sub_category_header_screen,
                            parent, false);

        }


        TextView subCategoryNameTextView = convertView
                .findViewById(R.id.subCategoryNameTextView);
        TextView subItemQTNameTextView = convertView
                .findViewById(R.id.minSelectTextViewNew);
        TextView subItemssubCategoryNameText = convertView
                .findViewById(R.id.addToppingsTextView);

        RelativeLayout ContentLayoutcont = convertView
                .findViewById(R.id.contentLayout);
        final LinearLayout crust_layout = convertView
                .findViewById(R.id.crust_layout);
        final TextView crustheader = convertView
                .findViewById(R.id.crustheader);
        final TextView crustheadertype = convertView
                .findViewById(R.id.crustheadertype);
        final TextView optionGroupTextView = convertView
                .findViewById(R.id.optionGroupTextView);

        LinearLayout.LayoutParams optionGroupTextViewParams = (LinearLayout.LayoutParams) optionGroupTextView.getLayoutParams();
        optionGroupTextViewParams.height = defaultHeight;
        optionGroupTextViewParams.setMargins(0, contentLayoutTopSpace, contentLayoutLeftRightSpace, contentLayoutTopSpace);
        optionGroupTextView.setLayoutParams(optionGroupTextViewParams);

        RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) ContentLayoutcont.getLayoutParams();
        contentLayoutParams.setMargins(contentLayoutLeftRightSpace, contentLayoutTopSpace, contentLayoutLeftRightSpace, contentLayoutTopSpace);
        ContentLayoutcont.setLayoutParams(contentLayoutParams);
        RelativeLayout.LayoutParams crustLayoutParams = (RelativeLayout.LayoutParams) crust_layout.getLayoutParams();
        crustLayoutParams.setMargins(contentLayoutLeftRightSpace, contentLayoutTopSpace, contentLayoutLeftRightSpace, contentLayoutTopSpace);
        crust_layout.setLayoutParams(crustLayoutParams);

        Utils.convertTextViewFont(context, Utils.PRIMARY_FONT_TYPE,
                optionGroupTextView);
        // Two fonts are applied to the name in turn; the secondary bold one, applied last, is what
        // shows.
        Utils.convertTextViewFont(context, Utils.PRIMARY_FONT_TYPE,
                subCategoryNameTextView);
        Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_BOLD_TYPE,
                subCategoryNameTextView);
        Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE,
                subItemQTNameTextView, subItemssubCategoryNameText);

        subCategoryNameTextView.setText(optionGroup.getDescription());


        // The explanation line shows only with non-empty text; the crust layout is hidden here
        // either way and may be shown later.
        if (optionGroup.getExplanationtext() == null || TextUtils.isEmpty(optionGroup.getExplanationtext())) {
            subItemssubCategoryNameText.setVisibility(View.GONE);
            crust_layout.setVisibility(View.GONE);
        } else {
            subItemssubCategoryNameText.setVisibility(View.VISIBLE);
            subItemssubCategoryNameText.setText("" + optionGroup.getExplanationtext());
            crust_layout.setVisibility(View.GONE);
        }


        // Values equal to StringTable.nullSelectsValue(), ignoring case, count as 0; any other
        // text that is not a number makes Integer.valueOf throw NumberFormatException.
        int iminselect = 0;
        int imaxselect = 0;
        if (!TextUtils.isEmpty(optionGroup.getMinSelects()) && !optionGroup.getMinSelects().equalsIgnoreCase(StringTable.nullSelectsValue())) {
            iminselect = Integer.valueOf(optionGroup.getMinSelects());
        }
        if (!TextUtils.isEmpty(optionGroup.getMaxSelects()) && !optionGroup.getMaxSelects().equalsIgnoreCase(StringTable.nullSelectsValue())) {
            imaxselect = Integer.valueOf(optionGroup.getMaxSelects());
        }

        String str = "";
        String min = StringTable.minChoicePrefix();
        String max = BasketKeys.chooseUpToPrefix();
        // With both limits, equal values show the minimum text, for example min 1 and max 1 show
        // the min prefix with 1; different values show the max text, with
        // MessageStrings.quantityLabelPrefix() in front for optional groups.
        if (iminselect > 0 && imaxselect > 0) {
            str = min + iminselect;
            if (iminselect == imaxselect) {
                subItemQTNameTextView.setVisibility(View.VISIBLE);
                subItemQTNameTextView.setText(min + iminselect);
            } else {
                if (optionGroup.isMandatory()) {
                    subItemQTNameTextView.setVisibility(View.VISIBLE);
                    subItemQTNameTextView.setText(max + imaxselect);
                } else {
                    subItemQTNameTextView.setVisibility(View.VISIBLE);
                    str = max + imaxselect;
                    subItemQTNameTextView.setText(MessageStrings.quantityLabelPrefix() + (str));
                }
            }
        } else if (iminselect > 0) {
            // With only a minimum, the label shows it, for example the min prefix followed by 2.
            str = min + iminselect;
            subItemQTNameTextView.setVisibility(View.VISIBLE);

            subItemQTNameTextView.setText(str);
        } else if (imaxselect > 0) {
            // With only a maximum, mandatory groups show it; optional groups get the text but the
            // label is hidden.
            str = max + imaxselect;
            if (optionGroup.isMandatory()) {
                subItemQTNameTextView.setVisibility(View.VISIBLE);
                subItemQTNameTextView.setText(str);
            } else {
                subItemQTNameTextView.setVisibility(View.GONE);
                str = max + imaxselect;
                subItemQTNameTextView.setText(MessageStrings.quantityLabelPrefix() + (str));
            }
        } else {
            // Without limits, mandatory groups say choose only one and may show the crust row;
            // optional groups hide the label.
            subItemQTNameTextView.setVisibility(View.VISIBLE);

            if (optionGroup.isMandatory()) {
                optionListexpand = preferencesManager.getOptionexpandGroup();

                // When the first group's description names a half group no crust row is shown;
                // otherwise the stored expand group fills it, but only when that group has exactly
                // one option.
                if (optionList.get(0).getDescription().replaceAll(AppStringKeys.descriptionStripPattern(), "").equals(StringTable.customizeLeftHalfName())
                        || optionList.get(0).getDescription().replaceAll(AppStringKeys.descriptionStripPattern(), "").equals(StringTable.customizeRightHalfName())
                        || optionList.get(0).getDescription().replaceAll(AppStringKeys.descriptionStripPattern(), "").equals(BasketKeys.selectRightHalfGroupName())
                        || optionList.get(0).getDescription().replaceAll(AppStringKeys.descriptionStripPattern(), "").equals(MessageStrings.customizeLeftHalfName())) {

                } else if (optionListexpand != null) {
                    if ((optionListexpand.get(0).getOptions() != null)) {
                        if (optionListexpand.get(0).getOptions().size() == 1) {

                            crustheader.setText("" + optionListexpand.get(0).getDescription());
                            optionGroupTextView.setText("" + optionListexpand.get(0).getOptions().get(0).getName());
                            if (optionListexpand.get(0).getMinSelects() == null) {
                                crustheadertype.setText(KeyStrings.chooseOnlyOneText());
                            } else {
                                crustheadertype.setText("" + optionListexpand.get(0).getMinSelects());
                            }
                            crust_layout.setVisibility(View.VISIBLE);
                        } else {
                            crust_layout.setVisibility(View.GONE);
                        }
                    }
                }


                subItemQTNameTextView.setText(KeyStrings.chooseOnlyOneText());
            } else {
                subItemQTNameTextView.setVisibility(View.GONE);
            }

        }
        ((ExpandableListView) parent).expandGroup(groupPosition);


        // Half-group headers, matched after stripping with
        // AppStringKeys.descriptionStripPattern(), hide their content row.
        if (optionGroup.getDescription().replaceAll(AppStringKeys.descriptionStripPattern(), "").equalsIgnoreCase(StringTable.customizeLeftHalfName())
                || optionGroup.getDescription().replaceAll(AppStringKeys.descriptionStripPattern(), "").equalsIgnoreCase(BasketKeys.selectRightHalfGroupName())
                || optionGroup.getDescription().replaceAll(AppStringKeys.descriptionStripPattern(), "").equalsIgnoreCase(MessageStrings.customizeLeftHalfName())
                || optionGroup.getDescription().replaceAll(AppStringKeys.descriptionStripPattern(), "").equalsIgnoreCase(StringTable.customizeRightHalfName())) {
            ContentLayoutcont.setVisibility(View.GONE);
        }

        // For every other header the flag named by StringTable.flowResetPrefKey() is committed as
        // false, once per bind.
        if (!optionGroup.getDescription().replaceAll(AppStringKeys.descriptionStripPattern(), "").equalsIgnoreCase(StringTable.customizeLeftHalfName())
                && !optionGroup.getDescription().replaceAll(AppStringKeys.descriptionStripPattern(), "").equalsIgnoreCase(BasketKeys.selectRightHalfGroupName())
                && !optionGroup.getDescription().replaceAll(AppStringKeys.descriptionStripPattern(), "").equalsIgnoreCase(MessageStrings.customizeLeftHalfName())
                && !optionGroup.getDescription().replaceAll(AppStringKeys.descriptionStripPattern(), "").equalsIgnoreCase(StringTable.customizeRightHalfName())) {
            SharedPreferences.Editor editor = context.getSharedPreferences(StringTable.sharedPrefsName(), 0).edit();
            editor.putBoolean(StringTable.flowResetPrefKey(), false);
            editor.commit();

        }
        return convertView;
    }

    /**
     * Toggles one child's flag and clears isInitialLoad. Multi-select flips only that flag;
     * single-select resets nested modifier options, flips this flag and clears the rest. The
     * checked argument is not read.
     */
    private void updateChildCheckBoxView(int groupPosition, int childPosition,
                                         boolean checked, boolean isMultiSelectionEnable, boolean isSkipable) {
        isInitialLoad = false;
        if (isMultiSelectionEnable) {

            // A null array is put back as null.
            boolean selectedOptions[] = childCheckStates.get(groupPosition);
            if (selectedOptions != null) {
                selectedOptions[childPosition] = selectedOptions[childPosition] ? false : true;
            }
            childCheckStates.put(groupPosition, selectedOptions);
        } else {
            boolean selectedOptions[] = childCheckStates.get(groupPosition);
            if (selectedOptions != null) {
                // Nested options whose names, after removing KeyStrings.nestedNameStripText(),
                // contain one of the none names get KeyStrings.nestedMatchCheckedValue(); all
                // others get AppStringKeys.nestedUncheckedValue().
                if (optionList.get(groupPosition).getOptions() != null && optionList.get(groupPosition).getOptions().get(childPosition).getModifiers() != null && optionList.get(groupPosition).getOptions().get(childPosition).getModifiers().size() != 0) {
                    for (int i = 0; i < optionList.get(groupPosition).getOptions().get(childPosition).getModifiers().size(); i++) {
                        if (optionList.get(groupPosition).getOptions().get(childPosition).getModifiers().get(i).getOptions() != null) {
                            for (int k = 0; k < optionList.get(groupPosition).getOptions().get(childPosition).getModifiers().get(i).getOptions().size(); k++) {
                                if (optionList.get(groupPosition).getOptions().get(childPosition).getModifiers().get(i).getOptions().get(k).getName().replace(KeyStrings.nestedNameStripText(), "").contains(MessageStrings.noneOptionName()) ||
                                        optionList.get(groupPosition).getOptions().get(childPosition).getModifiers().get(i).getOptions().get(k).getName().replace(KeyStrings.nestedNameStripText(), "").contains(MessageStrings.secondNoneOptionName()) ||
                                        optionList.get(groupPosition).getOptions().get(childPosition).getModifiers().get(i).getOptions().get(k).getName().replace(KeyStrings.nestedNameStripText(), "").contains(MessageStrings.secondNoneOptionName())) {
                                    optionList.get(groupPosition).getOptions().get(childPosition).getModifiers().get(i).getOptions().get(k).setChecked(KeyStrings.nestedMatchCheckedValue());
                                } else {
                                    optionList.get(groupPosition).getOptions().get(childPosition).getModifiers().get(i).getOptions().get(k).setChecked(AppStringKeys.nestedUncheckedValue());
                                }


                            }
                        }

                    }
                }

                // For example [true, false, false] with child 2 becomes [false, false, true], and
                // tapping child 2 again gives all false.
                for (int i = 0; i < selectedOptions.length; i++) {
                    if (i == childPosition) {
                        selectedOptions[i] = selectedOptions[i] ? false : true;

                    } else {
                        selectedOptions[i] = false;
                    }
                }
                childCheckStates.put(groupPosition, selectedOptions);
            }

        }
        // Skipped when isSkipable is true, which updateValue uses.
        if (isSkipable == false) {
            if (visibilityChangeListener != null) {
                boolean isEnable = buttonVisibilityFunction();
                visibilityChangeListener.onButtonChangeListener(isEnable);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Updates toppings state. Single-select flips the chosen flag and clears every other flag in
     * the group; multi-select changes only the positions listed, flipping the chosen one and
     * clearing the other listed ones.
     */
    private void updateChild(int groupPosition, int childPosition,
                             boolean checked, boolean isMultiSelectionEnable,
                             List<Integer> indexPositionToUpdate) {
        isInitialLoad = false;
        if (!isMultiSelectionEnable) {
            boolean selectedOptions[] = childCheckStates.get(groupPosition);
            if (selectedOptions != null) {
                for (int i = 0; i < selectedOptions.length; i++) {
                    if (i == childPosition) {
                        selectedOptions[i] = selectedOptions[i] ? false : true;

                    } else {
                        selectedOptions[i] = false;
                    }
                }
                childCheckStates.put(groupPosition, selectedOptions);
            }

        } else {
            // For example list [3, 4, 5], child 4 and array [.., 3:true, 4:false, 5:false, 6:true]
            // give 3 false and 4 true while 6 stays true.
            boolean selectedOptions[] = childCheckStates.get(groupPosition);
            if (selectedOptions != null) {
                for (int i = 0; i < selectedOptions.length; i++) {
                    if (indexPositionToUpdate.contains(i)
                            && i == childPosition) {
                        selectedOptions[childPosition] = selectedOptions[childPosition] ? false
                                : true;
                    } else if (indexPositionToUpdate.contains(i)
                            && i != childPosition) {
                        selectedOptions[i] = false;
                    }
                }

            }
            childCheckStates.put(groupPosition, selectedOptions);
        }

    }

    /**
     * Same rule as the multi-select branch of updateChild, without clearing isInitialLoad; used to
     * apply a topping group's default.
     */
    private void updateInitialChildIndex(int groupPosition, int childPosition,
                                         List<Integer> indexPositionToUpdate) {

        boolean selectedOptions[] = childCheckStates.get(groupPosition);
        if (selectedOptions != null) {
            for (int i = 0; i < selectedOptions.length; i++) {
                if (indexPositionToUpdate.contains(i) && i == childPosition) {
                    selectedOptions[childPosition] = selectedOptions[childPosition] ? false
                            : true;
                } else if (indexPositionToUpdate.contains(i)
                        && i != childPosition) {
                    selectedOptions[i] = false;
                }
            }

        }
        childCheckStates.put(groupPosition, selectedOptions);
    }

    /**
     * Public setter that takes the current state: true deselects the child, false selects it,
     * clearing the group first when the group is single-select. The button visibility is
     * recomputed in both cases.
     */
    public void updateChildCheckBoxView(int groupPosition, int childPosition,
                                        boolean checked) {
        isInitialLoad = false;

        boolean isMultiSelectionEnable = true;
        if (getGroup(groupPosition).isMandatory()
                || (!TextUtils.isEmpty(getGroup(groupPosition).getMaxSelects())
                && !getGroup(groupPosition).getMaxSelects()
                .equalsIgnoreCase("null") && parseInt(getGroup(
                groupPosition).getMaxSelects()) == 1)) {
            isMultiSelectionEnable = false;
        }

        if (checked) {
            boolean selectedOptions[] = childCheckStates.get(groupPosition);
            if (selectedOptions != null) {
                selectedOptions[childPosition] = false;
            }
            childCheckStates.put(groupPosition, selectedOptions);

            if (visibilityChangeListener != null) {
                boolean isEnable = buttonVisibilityFunction();
                visibilityChangeListener.onButtonChangeListener(isEnable);
            }

        } else {
            if (!isMultiSelectionEnable) {
                clearChildCheckBoxView(groupPosition);
            }
            boolean selectedOptions[] = childCheckStates.get(groupPosition);
            // The bounds check means an index past the array leaves state unchanged, though
            // single-select groups are still cleared above.
            if (selectedOptions != null && childPosition < selectedOptions.length) {
                selectedOptions[childPosition] = true;
            }
            childCheckStates.put(groupPosition, selectedOptions);
            if (visibilityChangeListener != null) {
                boolean isEnable = buttonVisibilityFunction();
                visibilityChangeListener.onButtonChangeListener(isEnable);
            }

        }
        notifyDataSetChanged();
    }


    /**
     * Sets every flag of the group to false; a missing array is put back as null.
     */
    public void clearChildCheckBoxView(int groupPosition) {
        boolean selectedOptions[] = childCheckStates.get(groupPosition);
        if (selectedOptions != null) {
            for (int i = 0; i < selectedOptions.length; i++) {
                selectedOptions[i] = false;
            }
        }
        childCheckStates.put(groupPosition, selectedOptions);
    }

    /**
     * Counts true flags for one group; a missing array gives 0.
     */
    public int getSelectedItemCount(int groupPosition) {
        boolean selectedOptions[] = childCheckStates.get(groupPosition);
        int iCount = 0;
        if (selectedOptions != null) {
            for (int i = 0; i < selectedOptions.length; i++) {
                if (selectedOptions[i]) {
                    iCount++;
                }
            }
        }
        return iCount;
    }

    /**
     * True when any group's array holds a true flag; groups without arrays are skipped.
     */
    public boolean isAnyItemSelected() {
        boolean selectedOptions[];
        for (int i = 0; i < optionList.size(); i++) {
            selectedOptions = childCheckStates.get(i);
            if (selectedOptions != null) {
                for (int j = 0; j < selectedOptions.length; j++) {
                    if (selectedOptions[j]) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Uses only the size of the list: group keys 0 to size - 1 are checked for any true flag.
     */
    public boolean ischildAnyItemSelected(List<Option> toppings) {
        boolean selectedOptions[];
        for (int i = 0; i < toppings.size(); i++) {
            selectedOptions = childCheckStates.get(i);

            if (selectedOptions != null) {
                for (int j = 0; j < selectedOptions.length; j++) {
                    if (selectedOptions[j]) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Both a missing array and an array without true flags give false.
     */
    public boolean isAnyItemSelected(int groupPosition) {
        boolean selectedOptions[] = childCheckStates.get(groupPosition);
        if (selectedOptions != null) {
            for (int i = 0; i < selectedOptions.length; i++) {
                if (selectedOptions[i]) {
                    return true;
                }
            }
        } else {

            return false;
        }
        return false;
    }

    /**
     * True when an option's name contains "Remov" and its checked string equals "true" ignoring
     * case.
     */
    public boolean isRemoveContain(List<Option> arraylist) {
        for (int i = 0; i < arraylist.size(); i++) {
            if (arraylist.get(i).getName().replace("\\S", "").contains("Remov") && arraylist.get(i).getChecked().equalsIgnoreCase("true")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the state into every option as "true" or "false", but gives the tapped one
     * AppStringKeys.tappedUncheckedValue(). Groups without arrays keep their strings; the return
     * is the host's pre-option list, not optionList.
     */
    private List<OptionGroup> getUpdatedOptionGroupList(int groupPosition,
                                                        int childPosition) {
        for (int i = 0; i < optionList.size(); i++) {
            OptionGroup optionGroup = optionList.get(i);
            boolean selectedOptions[] = childCheckStates.get(i);
            for (int j = 0; j < optionGroup.getOptions().size(); j++) {
                Option op = optionGroup.getOptions().get(j);
                if (selectedOptions != null) {
                    if (groupPosition == i && j == childPosition) {
                        op.setChecked(AppStringKeys.tappedUncheckedValue());
                    } else {
                        op.setChecked(selectedOptions[j] + "");
                    }
                }
            }
        }
        return getPreOptionGroupList();
    }

    /**
     * Writes each group's flags into its options as "true" or "false" strings and returns
     * optionList itself. Groups without arrays are set to "false" only when default modifiers are
     * disabled.
     */
    public List<OptionGroup> getUpdatedOptionGroupList() {
        for (int i = 0; i < optionList.size(); i++) {
            OptionGroup optionGroup = optionList.get(i);
            boolean selectedOptions[] = childCheckStates.get(i);
            if (selectedOptions != null) {
                for (int j = 0; j < optionGroup.getOptions().size(); j++) {
                    Option op = optionGroup.getOptions().get(j);

                    op.setChecked(selectedOptions[j] + "");

                }
            } else {
                if (!context.getResources().getBoolean(
                        R.bool.is_default_modifier_enable)) {
                    List<Option> options = optionGroup.getOptions();
                    if (options != null) {
                        for (Option option : options) {
                            if (option == null) {
                                continue;
                            }
                            option.setChecked("false");
                        }
                    }
                }
            }
        }

        return optionList;
    }

    /**
     * Optional groups with nothing selected pass, mandatory groups with nothing fail, and
     * otherwise the count must reach the minimum; for example min 2 with 1 selected fails and with
     * 3 selected passes, whatever maxselect is.
     */
    public boolean checkModifierSelectedOptions(int intminselectoptions, int maxselect, boolean Mandatory, int sCount) {

        if (!Mandatory && sCount <= 0) {
            return true;
        } else if (Mandatory && sCount == 0) {
            return false;
        } else if (sCount < intminselectoptions) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Receives loading start and stop and the Intent to launch; each use checks it for null.
     */
    CustomIntentLoader customIntentLoader;

    /*
     * The calls back on the screen that hosts this adapter (context). ToastSubModifierMenuExpandableListAdapter
     * overrides them for ToastSubModifierMenuActivity.
     */
    protected Class<? extends FragmentActivity> menuActivityClass() {
        return SubModifierMenuActivity.class;
    }

    /**
     * Sets a static flag on SubModifierMenuActivity; the constructor calls this before seeding
     * state.
     */
    protected void resetCustomize() {
        SubModifierMenuActivity.RESET_CUSTOMIZE = true;
    }

    /**
     * These hooks cast context to SubModifierMenuActivity, so with the base class context must be
     * that activity or a ClassCastException is thrown.
     */
    protected Store getStore() {
        return ((SubModifierMenuActivity) context).getStore();
    }

    /**
     * Called after the single-select path has deselected the child, so the host sees the updated
     * state.
     */
    protected void clearExistingItem(int groupPosition, int childPosition) {
        ((SubModifierMenuActivity) context).clearExistingItem(groupPosition, childPosition);
    }

    /**
     * Passes null and "" as the first two host arguments, with the title, message and button texts
     * after them.
     */
    protected void showItemClearAlertDialog(String title, String message, String positive, String negative,
                                            SingleButtoDialogListener listener) {
        ((SubModifierMenuActivity) context).showItemClearAlertDialog(null, "", title, message, positive, negative, listener);
    }

    /**
     * Used as the return value of getUpdatedOptionGroupList(int, int).
     */
    protected List<OptionGroup> getPreOptionGroupList() {
        return ((SubModifierMenuActivity) context).getPreOptionGroupList();
    }

    /**
     * Uses the activity field rather than context, so it can target a different object than the
     * other hooks.
     */
    protected void showSelectedItemsPopup(Option option, String[] selectedItems) {
        ((SubModifierMenuActivity) subModifierMenuActivity).showselecteditems_popup(option, selectedItems);
    }

    /**
     * Ids are plain positions; with hasStableIds true the list treats the same position as the
     * same item.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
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
     * Every child reports itself selectable, so the list handles taps on all rows.
     */
    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }


}
