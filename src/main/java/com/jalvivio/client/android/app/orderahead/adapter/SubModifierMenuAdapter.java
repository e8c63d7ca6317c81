/*
 * Renders the options of the first option group as a RecyclerView list. Each row is either a plain
 * option with a check box or radio style box, or a topping group header whose toppings sit in a
 * nested NewToppingsAdapter grid. Selection lives in childCheckStates, a map from group index to
 * one boolean per child. setDefaultSelection seeds it in the constructor and onBindViewHolder
 * seeds it further; click handlers toggle it through updateChildCheckBoxView, updateChild and
 * updateInitialChildIndex, and getUpdatedOptionGroupList copies it back into each Option's checked
 * string. After most toggles, buttonVisibilityFunction checks every group's min and mandatory
 * rules and tells the VisibilityChangeListener. Options that carry modifiers open a further
 * screen: their data goes into the ModifierMessenger singleton and LargeDataHandler on a new
 * thread, and then the host SubModifierMenuActivity or the CustomIntentLoader takes over on the
 * main thread.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import glossary.Glossary;

import lexicon.Lexicon;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import phrasebook.Phrasebook;

import wording.Wording;

import vocabulary.Vocabulary;

/**
 * Work is tied to positions: getItemViewType returns the position, so RecyclerView only reuses a
 * holder for the same position. The listeners, tags and nested adapters set in onBindViewHolder
 * therefore stay with the row they were made for. The context must be a SubModifierMenuActivity,
 * because many paths cast it to reach the store, the dialogs, the half pizza screens and
 * runOnUiThread.
 */
public class SubModifierMenuAdapter extends RecyclerView.Adapter<SubModifierMenuAdapter.ViewHolder> {
    /**
     * Log tag used when a row in a Customize group is tapped.
     */
    private static final String TAG = "Jalvivio";
    private static final String PREFIX_COST = "$";
    /**
     * Host context. It is cast to SubModifierMenuActivity and to FragmentActivity (for the
     * fragment manager), so any other Context type fails with a ClassCastException on those paths.
     */
    private Context context;
    /**
     * The option groups, kept as the same list object the caller passed. getUpdatedOptionGroupList
     * writes checked strings straight into these Option objects, so the caller sees those changes.
     * Only index 0 is drawn, but validation, default seeding and write-back walk every group.
     */
    private List<OptionGroup> optionList;
    private List<OptionGroup> preOptionList;
    /**
     * Screen width and height in pixels. The margins and box sizes below are derived from them,
     * and they are passed on to each NewToppingsAdapter.
     */
    private int width;
    private int height;
    private int contentLayoutLeftRightSpace;
    private int contentLayoutTopSpace;
    private int checkBoxWidth;
    private int checkBoxHeight;
    /**
     * When true, rows show a calorie line built from the option's base and max calories.
     */
    private boolean isCaloriesEnabled;
    /**
     * Supplies the premenu name read before a sub-screen opens. Receives the selected item names
     * for the edit dialog and the TypeFour flag set on each row tap.
     */
    PreferencesManager preferencesManager;
    int type;

    /**
     * Edit type that opens the sub-modifier screen directly.
     */
    public static String directEdit = "DirectEdit";
    /*
    Set when a topping group is expanded or collapsed.
     */
    boolean isRecyclerInitialLoad = false;


    /**
     * Set to true whenever a row is drawn or handled as selected, or a topping group is expanded;
     * no code here sets it back to false. A tap in a Customize group reads it to decide whether to
     * ask the user before replacing the current choice.
     */
    boolean checking = false;

    /**
     * Maps a group index to one flag per child of that group. The update helpers change the arrays
     * in place, and getChildCheckStates hands out this live map, so a holder of the map sees every
     * later toggle.
     */
    private HashMap<Integer, boolean[]> childCheckStates = new HashMap<>();

    /**
     * Receives the result of buttonVisibilityFunction after selection changes. When it is null,
     * those paths skip the check.
     */
    private VisibilityChangeListener visibilityChangeListener;
    /**
     * This Boolean value is used to control the button visibilty.
     * it return false  when any one of selected items is not satisfying min max value or mandory value.
     */
    private boolean stopVisibilityCheck = true;

    /**
     * Maps a group index to the option list that getChildPositon searches, turning a topping
     * Option into its index in that group's state array. Only the topping row branch of
     * onBindViewHolder fills it, always with the shared optListArray.
     */
    private HashMap<Integer, List<Option>> childTopppings = new HashMap<>();
    /**
     * True until the first toggle. While true, onBindViewHolder takes selection from the data
     * (defaults in normal flow, checked strings in edit flow) as well as from childCheckStates.
     * Every update helper clears it; setInitialLoad can set it again.
     */
    private boolean isInitialLoad = true;
    /**
     * Compared, ignoring case, with HomeModifierActivity.NORMAL_FLOW; any other value is handled
     * as the edit flow.
     */
    String flowType = "";
    /**
     * Filled with group 0's options the first time a topping row finds no state array for its
     * group. The same list object is then stored in childTopppings for each such group, so topping
     * indices in every group refer to positions in group 0's options.
     */
    List<Option> optListArray = new ArrayList<Option>();
    /**
     * Calls on it show or hide a loading indicator and hand over the intent that opens the next
     * screen.
     */
    CustomIntentLoader customIntentLoader;

    boolean isConvertViewToppings = false;

    /**
     * Maps a topping group name to the expanded OptionGroupToppings. isToppingsClicked reads it to
     * keep a group drawn open across rebinds. checkboxValidate scans it for open groups that have
     * no topping chosen.
     */
    private HashMap<String, OptionGroupToppings> checkBoxVisibilityTrackerHashMap = new HashMap<>();

    /**
     * Edit type given by the underlined more link. editSelectedItems treats every edit type other
     * than directEdit, this one included, as a request for the selected items dialog.
     */
    String bottomEdit = "BottomSheetEdit";
    private boolean isNeedToShowClearAlertDialog = false;

    /**
     * The list this adapter feeds. updateChildCheckBoxView checks it so that notifyDataSetChanged
     * is not called while the list is computing layout.
     */
    RecyclerView recyclerView;

    /**
     * Returns the live map, not a copy, so callers can read and change the state arrays directly.
     */
    public HashMap<Integer, boolean[]> getChildCheckStates() {
        return this.childCheckStates;
    }

    /**
     * Set by the first tap on an unchanged default option in a Customize group, once that tap has
     * flipped the row tag. After that, the flip is skipped for the rest of the adapter's life.
     */
    boolean isDefaultSelected = false;

    /**
     * True when any option of any group is marked default. The break leaves only the inner loop,
     * so the outer loop keeps scanning, which cannot change a true result. Null groups and null
     * option lists are skipped, and an empty optionList gives false.
     */
    public boolean containDefalutSelection() {
        boolean defaultSelection = false;
        for (int groupPosition = 0; groupPosition < optionList.size(); groupPosition++) {
            if (optionList.get(groupPosition) != null && optionList.get(groupPosition).getOptions() != null) {
                for (int adapterIndex = 0; adapterIndex < optionList.get(groupPosition).getOptions().size(); adapterIndex++) {
                    if (optionList.get(groupPosition).getOptions().get(adapterIndex).isDefault()) {
                        defaultSelection = true;
                        break;
                    }
                }
            }
        }
        return defaultSelection;
    }


    /**
     * Checks the groups in order and stops at the first one that fails
     * checkModifierSelectedOptions. The outcome is stored in stopVisibilityCheck and returned.
     * Example: a mandatory group with min "2" and one checked child fails, so false is returned
     * and later groups are never looked at. If optionList is null or holds only null groups,
     * whatever the field already held is returned.
     */
    public boolean buttonVisibilityFunction() {
        if (optionList != null) {

            for (int i = 0; i < optionList.size(); i++) {

                OptionGroup optionsPizza = optionList.get(i);

                if (optionsPizza != null) {
                    boolean[] newEntry = childCheckStates.get(i);
                    int newMin;
                    String min = optionsPizza.getMinSelects();

                    // A missing or unparseable min reads as 0. Example: "abc" throws on parse and
                    // falls back to 0, so only the mandatory flag can then fail the group.
                    if (optionsPizza.getMinSelects() != null && !TextUtils.isEmpty(optionsPizza.getMinSelects())) {

                        min = optionsPizza.getMinSelects();

                        if (!TextUtils.isEmpty(min)) {
                            try {
                                newMin = Integer.parseInt(min);
                            } catch (Exception e) {
                                newMin = 0;
                            }
                        } else {
                            newMin = 0;
                        }
                    } else {

                        newMin = 0;
                    }
                    // Max is parsed the same way with the same 0 fallback.
                    // checkModifierSelectedOptions compares the count only with min and the
                    // mandatory flag, so max has no effect on the result.
                    int newMax;
                    String max = "";
                    if (optionsPizza.getMaxSelects() != null && !TextUtils.isEmpty(optionsPizza.getMaxSelects())) {
                        max = optionsPizza.getMaxSelects();
                        if (!TextUtils.isEmpty(max)) {
                            try {
                                newMax = Integer.parseInt(max);
                            } catch (Exception e) {
                                newMax = 0;
                            }
                        } else {
                            newMax = 0;
                        }
                    } else {

                        newMax = 0;
                    }

                    // A group with no state array yet, or an empty one, counts as having nothing
                    // selected.
                    int selectCount;
                    if (newEntry != null && newEntry.length != 0) {
                        selectCount = selectedCount(newEntry);

                    } else {
                        selectCount = 0;
                    }


                    // Each group's result overwrites the field. After the loop it holds either the
                    // first failure or the last group's pass.
                    stopVisibilityCheck = checkModifierSelectedOptions(newMin, newMax, optionsPizza.isMandatory(), selectCount);

                    if (!stopVisibilityCheck) {
                        break;
                    }
                }
            }

        }
        return stopVisibilityCheck;

    }

    /**
     * Counts the true entries. Example: [true, false, true] gives 2, and null gives 0.
     */
    public int selectedCount(boolean checkedItem[]) {
        int checkedElements = 0;

        if (checkedItem != null) {
            for (boolean element : checkedItem) {

                // if the current element is true
                // increment the checked variable
                if (element) {
                    checkedElements++;
                }
            }
        }
        return checkedElements;

    }

    /**
     * Merges into the existing map. Groups in the argument replace their arrays, including the
     * default arrays the constructor seeded; other groups keep theirs. The arrays themselves are
     * shared, so later toggles here also change the caller's arrays.
     */
    public void setChildCheckStates(HashMap<Integer, boolean[]> childCheckStates) {
        this.childCheckStates.putAll(childCheckStates);
    }

    /**
     * Setting this to true again makes the next binds read selection from the option data, as on
     * first display.
     */
    public void setInitialLoad(boolean isInitialLoad) {
        this.isInitialLoad = isInitialLoad;
    }


    /**
     * Create instance of SubModifierMenuAdapter class.
     *
     * @param context                   Application context.
     * @param optionList                List<OptionGroup> instance, which contain list of OptionGroup.
     * @param widthValue                Screen width.
     * @param heightValue               Screen height.
     * @param isCaloriesEnabled         Indicate either calories tab enable or not.
     * @param flowType                  Indicate either current screen was called from
     *                                  normalFlow or editFlow
     * @param visibilityChangeListener: Informed when the min/max/mandatory validation result changes.
     */
    public SubModifierMenuAdapter(Context context, CustomIntentLoader customIntentLoader,
                                  PreferencesManager preferencesManager, List<OptionGroup> optionList,
                                  boolean isCaloriesEnabled, int widthValue,
                                  int heightValue, String flowType,
                                  VisibilityChangeListener visibilityChangeListener, RecyclerView recyclerView, int type) {

        this.type = type;
        this.context = context;

        this.preOptionList = new ArrayList<OptionGroup>();
        this.optionList = optionList;
        // The derived sizes are truncated to whole pixels. Example: width 1080 and height 1920
        // give side margins of 39, top margins of 28 and a 60 by 60 box. The box height is also
        // taken from the width, so the box stays square on any screen shape.
        this.width = widthValue;
        this.height = heightValue;
        /*
         * Left & right margin of the row content, as a fraction of the screen width.
         */
        this.contentLayoutLeftRightSpace = (int) ((width) * (0.037));

        /*
         * Top & bottom margin of the row content, as a fraction of the screen height.
         */
        this.contentLayoutTopSpace = (int) ((height) * (0.0149));

        /*
         * Size of the oval CheckBox, as a fraction of the screen width.
         */
        this.checkBoxWidth = (int) ((width) * (0.0564));
        this.checkBoxHeight = (int) ((width) * (0.0564));


        // A new adapter starts in initial load mode, so its first binds apply defaults or checked
        // strings from the data.
        this.isInitialLoad = true;
        this.isCaloriesEnabled = isCaloriesEnabled;
        this.flowType = flowType;
        this.preferencesManager = preferencesManager;
        this.visibilityChangeListener = visibilityChangeListener;
        this.customIntentLoader = customIntentLoader;
        this.recyclerView = recyclerView;

        // Runs last because it reads flowType and context. Called before these assignments, it
        // would compare against the empty default flowType and use a null context.
        setDefaultSelection();


    }


    /**
     * The Completable completes at once, so the observer's log lines, written from a new thread,
     * are the only effect. The returned observer is not kept.
     */
    public void setDefaultItemsInNewThread() {
        Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                try {

                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }

        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribeWith(new CompletableObserver() {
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


    /*
      @setDefaultSelection() sets the default check states of every non-topping option group.
      In normal flow the default options are selected, otherwise the already checked ones.
     */
    public void setDefaultSelection() {
        // Seeds a state array only for groups that use plain options and have none yet, so arrays
        // set earlier are left alone. Entries start false. They turn true only when the
        // is_default_modifier_enable resource is on: in normal flow for options marked default, in
        // any other flow for options whose checked string equals Vocabulary.checkedValue()
        // ignoring case. Example: normal flow, flag on, options [plain, default, plain] give
        // [false, true, false]. Topping groups get their arrays later, in onBindViewHolder.
        if (optionList != null) {
            for (int groupPosition = 0; groupPosition < optionList.size(); groupPosition++) {
                if (!optionList.get(groupPosition).isToppingsAvailable()) {
                    if (!childCheckStates.containsKey(groupPosition)) {
                        boolean childCheckState[] = new boolean[optionList.get(groupPosition).getOptions().size()];
                        childCheckStates.put(groupPosition, childCheckState);
                        List<Option> options = optionList.get(groupPosition).getOptions();
                        if (options != null) {
                            for (int adapterIndex = 0; adapterIndex < options.size(); adapterIndex++) {
                                Option opt = options.get(adapterIndex);
                                if (opt != null && context.getResources().getBoolean(R.bool.is_default_modifier_enable)) {

                                    if (flowType.equalsIgnoreCase(HomeModifierActivity.NORMAL_FLOW)) {
                                        if (opt.isDefault()) {
                                            childCheckState[adapterIndex] = true;
                                        }
                                    } else if (opt.getChecked().equalsIgnoreCase(Vocabulary.checkedValue())) {
                                        childCheckState[adapterIndex] = true;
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
     * to get value of string to integer value.
     */

    private int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }


    /**
     * Returns the group at the index. onBindViewHolder and every caller reached from it pass 0.
     */
    public OptionGroup getGroup(int groupPosition) {
        return optionList.get(groupPosition);
    }


    /*
      @updateCheckBoxAndParentView used for  update checkBox view is whether it select or Un select.
      @this method is called directly, when service checkBox is clicked and checkBox has selected variations.
     */

    private void updateCheckBoxParentAndChildView(View convertView, final CheckBox checkBoxHolder, final int groupPosition,
                                                  final int childPosition, final boolean isMultiCheckEnable, final boolean isGroupLevel, boolean isSkipVisibility) {
        // Toggles an option that may open a sub-screen, reading the premenu name first on the
        // calling thread. Options without modifiers only toggle. For options with modifiers, the
        // row tag decides. A false tag makes this option the group's single choice and opens its
        // modifier screen through the activity. A true tag toggles it and, in normal flow, asks
        // the activity to clear the stored item. Every path first toggles through
        // updateChildCheckBoxView, which rechecks button visibility and refreshes the list.
        String premenu = preferencesManager.getStringValue("premenu");

        // Looked up by position. Every caller is in the plain option branch of onBindViewHolder,
        // so this is always an Option, never an OptionGroupToppings.
        final Option option = (Option) getChild(groupPosition, childPosition);

        if (option.getModifiers() != null && !option.getModifiers().isEmpty()) {
            updateChildCheckBoxView(groupPosition, childPosition, (Boolean) convertView.getTag(), isMultiCheckEnable, false);
            // The toggle above does not change the tag, so it still holds the value set at the
            // last bind. That value is false for most options and follows the box for options
            // named like subHalf or subName.
            boolean checked = (Boolean) convertView.getTag();

            if (!checked) {
                // A one-element array lets the background callback store the count and the main
                // thread callback read it, because captured locals must be effectively final.
                final int[] optionCount = {0};
                final Intent intent = new Intent(context, SubModifierMenuActivity.class);

                // This overrides the toggle made above.
                // Only this option stays selected in the group, whatever
                // isMultiCheckEnable says. Example: [true, false, true] with
                // childPosition 1 becomes [false, true, false].
                boolean[] listCheckState = null;
                listCheckState = childCheckStates.get(groupPosition);

                if (listCheckState != null) {
                    for (int i = 0; i < listCheckState.length; i++) {

                        if (i == childPosition) {
                            listCheckState[i] = true;

                        } else {
                            listCheckState[i] = false;
                        }

                    }
                    childCheckStates.put(groupPosition, listCheckState);

                }
                // Runs on the calling thread before the background work. It writes every group's
                // checked strings into the options, marks this option with
                // Glossary.selectedCheckedValue(), and returns the activity's pre-option list,
                // which is what gets stored for the next screen.
                final List<OptionGroup> updatedOptionGroupList = getUpdatedOptionGroupList(groupPosition, childPosition);

                Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(CompletableEmitter emitter) throws Exception {

                        try {

                            // The messenger is cleared, taken again and filled on a new thread.
                            // The next screen is only started from onComplete, after this filling
                            // has finished.
                            ModifierMessenger.clearInstance();
                            ModifierMessenger modifierMessenger = ModifierMessenger.getInstance();

                            /*
                             * Fill the ModifierMessenger in background for the next screen.
                             */
                            optionCount[0] = LargeDataHandler.get().setLargeData(option.getModifiers());
                            modifierMessenger.setOptionCount(optionCount[0]);
                            modifierMessenger.setGroupPosition(groupPosition);
                            modifierMessenger.setChildPosition(childPosition);
                            modifierMessenger.setUpdatedOptionGroupNumber(LargeDataHandler.get().setLargeData(updatedOptionGroupList));
                            modifierMessenger.setMultiSelectionEnable(isMultiCheckEnable);
                            modifierMessenger.setSelectedGroupID(getGroup(groupPosition).getId());
                            modifierMessenger.setSelectedChildID(option.getId());

                            // Any flow other than normal is recorded as the edit flow.
                            if (flowType.equalsIgnoreCase(HomeModifierActivity.NORMAL_FLOW)) {
                                modifierMessenger.setFlowType(HomeModifierActivity.NORMAL_FLOW);
                            } else {
                                modifierMessenger.setFlowType(HomeModifierActivity.EDIT_FLOW);
                            }
                            // Runs on the background thread and needs the context to be a
                            // SubModifierMenuActivity. A cast failure is caught, passed to
                            // onError, which hides the loader and logs, and no screen opens.
                            modifierMessenger.setStore(((SubModifierMenuActivity) context).getStore());
                            modifierMessenger.setPrevMenuName(premenu);
                            modifierMessenger.setMenuName(option.getName());

                            emitter.onComplete();
                        } catch (Exception e) {
                            emitter.onError(e);
                        }
                    }
                })
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new CompletableObserver() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // The loader shows while the messenger is being filled; onComplete
                                // and onError both hide it.
                                if (customIntentLoader != null)
                                    customIntentLoader.onCustomLoad(true);

                                Log.e("getSelectedModifier", "SubCategoryExpandableListAdapter_onSubscribe");

                            }


                            @Override
                            public void onComplete() {
                                Log.e("getSelected", "" + getGroup(groupPosition).getDescription());
                                // The box is unchecked again. The selection made above stays in
                                // childCheckStates, and the box is redrawn from it on the next
                                // bind.
                                checkBoxHolder.setChecked(false);

                                if (customIntentLoader != null)
                                    customIntentLoader.onCustomLoad(false);

                                // Routes by group description first, then by option name, with
                                // whitespace removed. Half pizza groups such as "Select Right Half
                                // Pizza" use mode "3" and share the intent. Left/Right option
                                // names use mode "2" and are matched case sensitively. Whole names
                                // use mode "1" and add the group description as PrevMenuName.
                                // Customize groups use mode "2", named after the group. Anything
                                // else uses mode "3" and shares the intent.
                                if (getGroup(groupPosition).getDescription().replaceAll("\\s", "").equalsIgnoreCase("SelectRightHalfPizza")
                                        || getGroup(groupPosition).getDescription().replaceAll("\\s", "").equalsIgnoreCase("SelectLeftHalfPizza")
                                        || getGroup(groupPosition).getDescription().replaceAll("\\s", "").equalsIgnoreCase("ChooseRightHalfPizza")
                                        || getGroup(groupPosition).getDescription().replaceAll("\\s", "").equalsIgnoreCase("ChooseLeftHalfPizza")) {

                                    ((SubModifierMenuActivity) context).customize_left_right(optionCount[0], "3", option.getName().replaceAll("\\s", ""), optionList, groupPosition, childPosition);
                                    if (customIntentLoader != null)
                                        customIntentLoader.onCustomIntentSharing(intent);

                                } else if (option.getName().replaceAll("\\s", "").equals("Left/Right") || option.getName().replaceAll("\\s", "").equals("CustomizeRight/Left")) {

                                    //  Split half operation
                                    ((SubModifierMenuActivity) context).customize_left_right(optionCount[0], "2", option.getName().replaceAll("\\s", ""), optionList, groupPosition, childPosition);

                                }

                                // Customize Whole Pizza: pass the previous option group name with the intent
                                else if (option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeWhole")) {
                                    ((SubModifierMenuActivity) context).customize_left_right(optionCount[0], "1", option.getName().replaceAll("\\s", ""), optionList, groupPosition, childPosition);

                                    // The PrevMenuName extra carries the group's description to
                                    // the screen opened for a whole pizza.
                                    if (customIntentLoader != null)
                                        intent.putExtra("PrevMenuName", getGroup(groupPosition).getDescription());
                                    customIntentLoader.onCustomIntentSharing(intent);

                                }

                                /*
                                 * Customize Left/ Right popup screen will open for Customize and CustomizePizza Optiongroup
                                 */
                                else if (getGroup(groupPosition).getDescription().replaceAll("\\s", "").equalsIgnoreCase("Customize")
                                        || getGroup(groupPosition).getDescription().replaceAll("\\s", "").equalsIgnoreCase("CustomizePizza")) {
                                    //  Split half operation
                                    ((SubModifierMenuActivity) context).customize_left_right(optionCount[0], "2", getGroup(groupPosition).getDescription().replaceAll("\\s", ""), optionList, groupPosition, childPosition);
                                } else {
                                    ((SubModifierMenuActivity) context).customize_left_right(optionCount[0], "3", option.getName().replaceAll("\\s", ""), optionList, groupPosition, childPosition);
                                    if (customIntentLoader != null)
                                        customIntentLoader.onCustomIntentSharing(intent);
                                }

                                Log.e("getSelectedModifier", "SubCategoryExpandableListAdapter_onCompletezzz");

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (customIntentLoader != null)
                                    customIntentLoader.onCustomLoad(false);

                                Log.e("getSelectedModifier", "SubCategoryExpandableListAdapter");
                            }

                        });


            } else {
                // The option is already marked by its tag: toggle it through the same helper. In
                // normal flow, also ask the activity to drop the stored item for this group and
                // child.
                updateChildCheckBoxView(groupPosition, childPosition, (Boolean) convertView.getTag(), isMultiCheckEnable, false);
                if (flowType.equalsIgnoreCase(HomeModifierActivity.NORMAL_FLOW)) {
                    ((SubModifierMenuActivity) context).clearExistingItem(groupPosition, childPosition);

                }
            }
        } else {
            // Options without modifiers only toggle; no screen opens.
            updateChildCheckBoxView(groupPosition, childPosition, (Boolean) convertView.getTag(), isMultiCheckEnable, false);
        }
    }


    /*
      @updateValue used for  update checkBox view is whether it select or Un select.
      @this method is called directly, when checkBox is clicked from list.
     */
    private void updateValue(View convertView, final CheckBox checkBoxHolder, final int groupPosition, int childPosition, final boolean isMultiCheckEnable, boolean isGroupLevel, Option option, List<Integer> indexToUpdateList) {

        // Like updateCheckBoxParentAndChildView, but for a topping picked in a nested grid. An
        // option with modifiers and a false row tag starts SubModifierMenuActivity for a result
        // with request code 1, and passes its data as intent extras rather than through
        // ModifierMessenger. A true tag toggles without rechecking visibility. Toppings without
        // modifiers go through updateChild, which limits the change to the indices in
        // indexToUpdateList. childPosition here is the topping's index from getChildPositon.
        if (option.getModifiers() != null && !option.getModifiers().isEmpty()) {

            if (!(Boolean) convertView.getTag()) {

                Intent intent = new Intent(context, SubModifierMenuActivity.class);
                // The extras hold the ints that LargeDataHandler returns for the modifier groups
                // and for the updated group list, not the lists themselves.
                intent.putExtra("OptionsGroup", LargeDataHandler.get().setLargeData(option.getModifiers()));

                intent.putExtra("OptionsGroupPosition", groupPosition);
                intent.putExtra("OptionsGroupChildPosition", childPosition);
                intent.putExtra("OptionsGroupFullList", LargeDataHandler.get().setLargeData(getUpdatedOptionGroupList(groupPosition, childPosition)));
                intent.putExtra("isMultiSelectionEnable", isMultiCheckEnable);
                intent.putExtra("SelectedGroupID", getGroup(groupPosition).getId());

                intent.putExtra("SelectedChildID", option.getId());

                // This path always records the normal flow, whatever flowType holds.
                intent.putExtra(HomeModifierActivity.FLOW_TYPE, HomeModifierActivity.NORMAL_FLOW);
                // The screen starts only when the context is a SubModifierMenuActivity. The
                // clicked topping box is unchecked below in either case.
                if (context instanceof SubModifierMenuActivity) {

                    intent.putExtra("Store", ((SubModifierMenuActivity) context).getStore());
                    intent.putExtra("MenuName", option.getName());
                    ((SubModifierMenuActivity) context).startActivityForResult(intent, 1);
                }

                checkBoxHolder.setChecked(false);


            } else {
                // isIndividual true skips the button visibility recheck for this toggle; the list
                // is still refreshed.
                updateChildCheckBoxView(groupPosition, childPosition, (Boolean) convertView.getTag(), isMultiCheckEnable, true);
                if (flowType.equalsIgnoreCase(HomeModifierActivity.NORMAL_FLOW)) {
                    ((SubModifierMenuActivity) context).clearExistingItem(groupPosition, childPosition);
                }
            }
        } else {
            // updateChild neither rechecks visibility nor refreshes the list. The topping listener
            // that leads here writes states back and refreshes afterwards.
            updateChild(groupPosition, childPosition, (Boolean) convertView.getTag(), isMultiCheckEnable, indexToUpdateList);
        }
    }

    /**
     * @param groupPosition : @onCustomIntentSharing is called, when subCategoryMenu item is edit/more_view edit is clicked and send
     *                      outer interface for further actions.
     *                      This Method even update the @ModifierMessenger values for using second screen.
     */
    public void editSelectedItems(int groupPosition, int childPosition, Option item) {
        // Resets the validation flag before the edit opens; the next visibility check computes it
        // again.
        stopVisibilityCheck = true;

        String maxSelects = getGroup(groupPosition).getMaxSelects();
        // A group is multi select when it is not mandatory and its max is empty, equals
        // Glossary.maxSelectsSentinel() ignoring case, or parses to anything other than 1.
        // Examples: max "1" gives single select; max "3" or "abc" gives multi select; a mandatory
        // group is single select whatever its max.
        boolean isMultiCheckEnable = !getGroup(groupPosition).isMandatory()
                && (TextUtils.isEmpty(maxSelects) || maxSelects.equalsIgnoreCase(Glossary.maxSelectsSentinel())
                || parseInt(maxSelects) != 1);
        // Passes the option itself to editSelectedItemss with directEdit, so no position lookup is
        // needed.
        editSelectedItemss(groupPosition, childPosition, isMultiCheckEnable, false, directEdit, item);

    }


    public void editSelectedItems(int groupPosition, int childPosition, boolean isMultiCheckEnable, boolean isGroupLevel, String editType) {

        // Edits the option at the given position; both paths record the edit flow. With
        // directEdit, it fills ModifierMessenger in the background and then hands a bare
        // SubModifierMenuActivity intent to the CustomIntentLoader, so the next screen's data
        // travels through the messenger. With any other edit type, it fills the messenger the same
        // way, stores the names of the checked sub-items in preferences, then shows
        // ShowSelectedItemsDialog.
        Option option = (Option) getChild(groupPosition, childPosition);

        // A null option, or one with an empty modifier list, does nothing here. The modifier list
        // must not be null, since isEmpty is called on it.
        if (option != null && !option.getModifiers().isEmpty()) {
            if (editType.equalsIgnoreCase(directEdit)) {

                final Intent intent = new Intent(context, SubModifierMenuActivity.class);


                Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(CompletableEmitter emitter) throws Exception {

                        try {

                            ModifierMessenger.clearInstance();
                            ModifierMessenger modifierMessenger = ModifierMessenger.getInstance();


                            modifierMessenger.setOptionCount(LargeDataHandler.get().setLargeData(option.getModifiers()));
                            modifierMessenger.setGroupPosition(groupPosition);
                            modifierMessenger.setChildPosition(childPosition);


                            modifierMessenger.setUpdatedOptionGroupNumber(LargeDataHandler.get().setLargeData(getUpdatedOptionGroupList(groupPosition, childPosition)));
                            modifierMessenger.setMultiSelectionEnable(isMultiCheckEnable);
                            modifierMessenger.setSelectedGroupID(getGroup(groupPosition).getId());
                            modifierMessenger.setSelectedChildID(option.getId());

                            // Always the edit flow here, whatever flowType holds.
                            modifierMessenger.setFlowType(HomeModifierActivity.EDIT_FLOW);
                            modifierMessenger.setStore(((SubModifierMenuActivity) context).getStore());
                            modifierMessenger.setMenuName(option.getName());

                            emitter.onComplete();

                        } catch (Exception e) {
                            // Any failure, including the activity cast, is logged and sent to
                            // onError, which only hides the loader.
                            Log.e("getSelectedModifier", "" + e.toString());
                            emitter.onError(e);
                        }

                    }
                }).subscribeOn(Schedulers.newThread())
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

                                // The intent carries no extras; everything the next screen needs
                                // went into the messenger before completion.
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

                // The fragment manager comes from the context, so this path needs the context to
                // be a FragmentActivity.
                Bundle args;
                FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();

                final ShowSelectedItemsDialog showSelectedItemsDialog = new ShowSelectedItemsDialog();

                // The dialog's Bundle stays empty; the selected names are stored in
                // PreferencesManager inside the background work.
                args = new Bundle();


                Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(CompletableEmitter emitter) throws Exception {

                        try {

                            ModifierMessenger.clearInstance();
                            ModifierMessenger modifierMessenger = ModifierMessenger.getInstance();


                            modifierMessenger.setOptionCount(LargeDataHandler.get().setLargeData(option.getModifiers()));
                            modifierMessenger.setGroupPosition(groupPosition);
                            modifierMessenger.setChildPosition(childPosition);


                            modifierMessenger.setUpdatedOptionGroupNumber(LargeDataHandler.get().setLargeData(getUpdatedOptionGroupList(groupPosition, childPosition)));
                            modifierMessenger.setMultiSelectionEnable(isMultiCheckEnable);
                            modifierMessenger.setSelectedGroupID(getGroup(groupPosition).getId());
                            modifierMessenger.setSelectedChildID(option.getId());

                            modifierMessenger.setFlowType(HomeModifierActivity.EDIT_FLOW);


                            modifierMessenger.setStore(((SubModifierMenuActivity) context).getStore());
                            modifierMessenger.setMenuName(option.getName());


                            // Names are gathered only when the option's checked string equals
                            // "true" ignoring case; otherwise selectedItem stays empty.
                            StringBuilder builder = new StringBuilder();

                            String selectedItem = "";
                            if (option.getChecked() != null && !TextUtils.isEmpty(option.getChecked())) {
                                if (option.getChecked().equalsIgnoreCase("true")) {
                                    List<OptionGroup> getModifiers = option.getModifiers();
                                    selectedItem = getSelectionOptionItems(getModifiers, builder);
                                }
                            }

                            // String.split drops trailing empty parts, yet an empty input gives
                            // one empty element. So an option with nothing gathered stores a
                            // one-item list holding "". Example: "Cheese\nOnion\n" gives [Cheese,
                            // Onion].
                            String[] selectedItems = splitUsingNextLine(selectedItem);


                            // Arrays.asList gives a fixed size list backed by the split array.
                            List<String> selectedEditItemList = Arrays.asList(selectedItems);

                            // Saved before completion, so the list is stored by the time
                            // onComplete shows the dialog.
                            preferencesManager.setSelectedItemsList(selectedEditItemList);
                            emitter.onComplete();

                        } catch (Exception e) {
                            Log.e("getSelectedModifier", "" + e.toString());
                            emitter.onError(e);
                        }
                    }
                }).subscribeOn(Schedulers.newThread())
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

                                // Shown on the main thread, and only after the background work
                                // completed; on error no dialog appears.
                                showSelectedItemsDialog.setArguments(args);
                                showSelectedItemsDialog.show(fm, "fragment_alert");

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
     * @param groupPosition : @onCustomIntentSharing is called, when subCategoryMenu item is edit/more_view edit is clicked and send
     *                      outer interface for further actions.
     *                      This Method even update the @ModifierMessenger values for using second screen.
     */
    public void editSelectedItemss(int groupPosition, int childPosition, boolean isMultiCheckEnable, boolean isGroupLevel, String editType, Option item) {

        // Same two paths as editSelectedItems with a position, but uses the option passed in, so a
        // caller that already holds an option can edit it. groupPosition still supplies the group
        // id and the position used to build the updated group list.
        Option option = item;

        // A null option or an option with an empty modifier list does nothing.
        if (option != null && !option.getModifiers().isEmpty()) {
            if (editType.equalsIgnoreCase(directEdit)) {

                final Intent intent = new Intent(context, SubModifierMenuActivity.class);

                Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(CompletableEmitter emitter) throws Exception {

                        try {

                            ModifierMessenger.clearInstance();
                            ModifierMessenger modifierMessenger = ModifierMessenger.getInstance();


                            modifierMessenger.setOptionCount(LargeDataHandler.get().setLargeData(option.getModifiers()));
                            modifierMessenger.setGroupPosition(groupPosition);
                            modifierMessenger.setChildPosition(childPosition);


                            modifierMessenger.setUpdatedOptionGroupNumber(LargeDataHandler.get().setLargeData(getUpdatedOptionGroupList(groupPosition, childPosition)));
                            modifierMessenger.setMultiSelectionEnable(isMultiCheckEnable);
                            modifierMessenger.setSelectedGroupID(getGroup(groupPosition).getId());
                            modifierMessenger.setSelectedChildID(option.getId());

                            // Recorded as the edit flow even when the adapter itself runs in
                            // normal flow.
                            modifierMessenger.setFlowType(HomeModifierActivity.EDIT_FLOW);
                            modifierMessenger.setStore(((SubModifierMenuActivity) context).getStore());
                            modifierMessenger.setMenuName(option.getName());

                            emitter.onComplete();

                        } catch (Exception e) {
                            Log.e("getSelectedModifier", "" + e.toString());
                            emitter.onError(e);
                        }

                    }
                }).subscribeOn(Schedulers.newThread())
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


                                // The intent is handed over only after the messenger is filled, so
                                // the next screen does not start before its data is in place.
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

                Bundle args;
                FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();

                final ShowSelectedItemsDialog showSelectedItemsDialog = new ShowSelectedItemsDialog();

                args = new Bundle();


                // Serves every edit type other than directEdit, bottomEdit included, by showing
                // the selected items dialog.
                Completable.create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(CompletableEmitter emitter) throws Exception {

                        try {

                            ModifierMessenger.clearInstance();
                            ModifierMessenger modifierMessenger = ModifierMessenger.getInstance();


                            modifierMessenger.setOptionCount(LargeDataHandler.get().setLargeData(option.getModifiers()));
                            modifierMessenger.setGroupPosition(groupPosition);
                            modifierMessenger.setChildPosition(childPosition);


                            modifierMessenger.setUpdatedOptionGroupNumber(LargeDataHandler.get().setLargeData(getUpdatedOptionGroupList(groupPosition, childPosition)));
                            modifierMessenger.setMultiSelectionEnable(isMultiCheckEnable);
                            modifierMessenger.setSelectedGroupID(getGroup(groupPosition).getId());
                            modifierMessenger.setSelectedChildID(option.getId());

                            modifierMessenger.setFlowType(HomeModifierActivity.EDIT_FLOW);

                            modifierMessenger.setStore(((SubModifierMenuActivity) context).getStore());
                            modifierMessenger.setMenuName(option.getName());


                            StringBuilder builder = new StringBuilder();

                            String selectedItem = "";
                            if (option.getChecked() != null && !TextUtils.isEmpty(option.getChecked())) {
                                if (option.getChecked().equalsIgnoreCase("true")) {
                                    List<OptionGroup> getModifiers = option.getModifiers();
                                    selectedItem = getSelectionOptionItems(getModifiers, builder);
                                }
                            }

                            // Split as in the dialog path above. An option whose checked string is
                            // not "true" yields a one-item list holding an empty string.
                            String[] selectedItems = splitUsingNextLine(selectedItem);


                            List<String> selectedEditItemList = Arrays.asList(selectedItems);

                            preferencesManager.setSelectedItemsList(selectedEditItemList);
                            emitter.onComplete();

                        } catch (Exception e) {
                            Log.e("getSelectedModifier", "" + e.toString());
                            emitter.onError(e);
                        }
                    }
                }).subscribeOn(Schedulers.newThread())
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

                                showSelectedItemsDialog.setArguments(args);
                                showSelectedItemsDialog.show(fm, "fragment_alert");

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
     * Splits on LF or CRLF line breaks. A string with no breaks gives one element. Example:
     * "A\r\nB" gives [A, B].
     */
    private String[] splitUsingNextLine(String text) {

        String regex = "\\r?\\n";
        String[] selectionItems = text.split(regex);

        return selectionItems;
    }

    /*
     * Collects the names of all checked options, recursively through their modifiers.
     */
    private String getSelectionOptionItems(List<OptionGroup> optionsGroupList, StringBuilder optionGroup) {
        // Depth-first walk. For each checked option, its name and Vocabulary.itemSeparator() are
        // appended, then its own modifiers are walked before its next sibling, so a parent always
        // comes before its sub-items. An option counts as checked when its checked string equals
        // Glossary.checkedMatchValue() ignoring case. The recursive calls ignore the return value
        // and rely on the shared builder. The result is the whole builder, including anything the
        // caller had already put in it. A null group list adds nothing.
        List<Option> option;
        if (optionsGroupList != null) {
            for (OptionGroup optionsList : optionsGroupList) {
                if (optionsList != null) {
                    option = optionsList.getOptions();
                    // Every non-null group reached here must have a non-null option list.
                    for (Option optionList : option) {
                        if (optionList != null && !TextUtils.isEmpty(optionList.getChecked()) && optionList.getChecked().equalsIgnoreCase(Glossary.checkedMatchValue())) {
                            optionGroup.append(optionList.getName());
                            optionGroup.append(Vocabulary.itemSeparator());

                            getSelectionOptionItems(optionList.getModifiers(), optionGroup);
                        }
                    }
                }
            }
        }
        return String.valueOf(optionGroup);
    }

    /**
     * Returns an OptionGroupToppings for groups that have toppings and an Option otherwise.
     * onBindViewHolder tells the two apart with instanceof; callers that cast straight to Option
     * expect a plain group.
     */
    public Object getChild(int groupPosition, int adapterIndex) {

        if (optionList.get(groupPosition).isToppingsAvailable()) {
            return optionList.get(groupPosition).getToppings().get(adapterIndex);
        } else {
            return optionList.get(groupPosition).getOptions().get(adapterIndex);
        }


    }

    /* Update CheckBox

      @updateChildCheckBoxView used for  update checkBox view is whether it select or Un select.
      @this method is called directly, when service checkBox is clicked and checkBox has no variations.
     */
    private void updateChildCheckBoxView(int groupPosition, int adapterIndex, boolean
            isGroupLevel, boolean isMultiCheckEnable, boolean isIndividual) {

        // Cleared first so that the rebind below draws from childCheckStates instead of from
        // defaults or checked strings.
        isInitialLoad = false;


        // Single select: the clicked entry flips and all others clear. Example: [true, false,
        // false] with a click on 2 gives [false, false, true]. A click on 0 gives all false, so a
        // radio style choice can be removed. A group with no array is left as it is.
        if (!isMultiCheckEnable) {
            boolean[] listCheckState = null;
            listCheckState = childCheckStates.get(groupPosition);

            if (listCheckState != null) {
                for (int i = 0; i < listCheckState.length; i++) {

                    if (i == adapterIndex) {
                        listCheckState[i] = !listCheckState[i];
                    } else {
                        listCheckState[i] = false;
                    }

                }
                childCheckStates.put(groupPosition, listCheckState);
            }

        } else {
            // Multi select: only the clicked entry flips. Example: [true, false, true] with a
            // click on 1 gives [true, true, true].
            boolean[] listCheckState = null;
            listCheckState = childCheckStates.get(groupPosition);

            if (listCheckState != null) {
                listCheckState[adapterIndex] = !listCheckState[adapterIndex];
            }
            childCheckStates.put(groupPosition, listCheckState);
        }

        // Callers pass isIndividual true to skip the button check, as updateValue does for a
        // topping whose tag marks it selected.
        if (!isIndividual) {
            if (visibilityChangeListener != null) {
                boolean buttonVisibility = buttonVisibilityFunction();
                visibilityChangeListener.onButtonChangeListener(buttonVisibility);

            }
        }

        /*
         recyclerView must not be computing layout when notifyDataSetChanged is called.
         */
        ((SubModifierMenuActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {


                // When the list is in a layout pass at that moment, the refresh is dropped and
                // this call leaves the rows as they were drawn.
                if (!recyclerView.isComputingLayout()) {
                    notifyDataSetChanged();
                }
            }
        });

    }


    /* Update CheckBox

      @updateChild used for  update checkBox view is whether it select or Un select.
      @this method is called directly, when list checkBox is clicked and checkBox has no variations.
     */

    private void updateChild(int groupPosition, int adapterIndex, boolean
            isGroupLevel, boolean isMultiCheckEnable, List<Integer> updateIndexList) {

        // Like the private updateChildCheckBoxView, but with no visibility check and no refresh;
        // the caller does both when it needs them.
        isInitialLoad = false;


        if (!isMultiCheckEnable) {
            boolean[] listCheckState = null;
            listCheckState = childCheckStates.get(groupPosition);

            if (listCheckState != null) {
                for (int i = 0; i < listCheckState.length; i++) {

                    if (i == adapterIndex) {
                        listCheckState[i] = !listCheckState[i];
                    } else {
                        listCheckState[i] = false;
                    }

                }
                childCheckStates.put(groupPosition, listCheckState);
            }

        } else {

            // Multi select inside a topping group: only indices in updateIndexList change. The
            // clicked index flips and the other listed indices clear, so each topping group keeps
            // at most one choice while other entries of the same array stay untouched. Example:
            // list [2, 3, 4] with a click on 3 turns [true, false, true, false, true] into [true,
            // false, false, true, false].
            boolean[] listCheckState = childCheckStates.get(groupPosition);

            if (listCheckState != null) {
                for (int i = 0; i < listCheckState.length; i++) {

                    if (updateIndexList.contains(i) && i == adapterIndex) {
                        listCheckState[adapterIndex] = !listCheckState[adapterIndex];

                    } else if (updateIndexList.contains(i) && i != adapterIndex) {
                        listCheckState[i] = false;
                    }

                }
            }
            childCheckStates.put(groupPosition, listCheckState);
        }

    }


    /**
     * Same index-limited flip as the multi select branch of updateChild, used when a topping group
     * is expanded to select its default topping. It flips rather than sets, so a default entry
     * that was already true becomes false. No refresh and no visibility check happen here.
     */
    private void updateInitialChildIndex(int groupPosition, int adapterIndex, List<Integer> updateIndexList) {

        boolean[] listCheckState = childCheckStates.get(groupPosition);

        if (listCheckState != null) {
            for (int i = 0; i < listCheckState.length; i++) {

                if (updateIndexList.contains(i) && i == adapterIndex) {
                    listCheckState[adapterIndex] = !listCheckState[adapterIndex];

                } else if (updateIndexList.contains(i) && i != adapterIndex) {
                    listCheckState[i] = false;
                }

            }
        }
        childCheckStates.put(groupPosition, listCheckState);

    }


    public void updateChildCheckBoxView(int groupPosition, int adapterIndex, boolean
            isGroupLevel) {

        // Public toggle that sets rather than flips. isGroupLevel true clears the child. false
        // selects it, after clearing the whole group when the group is single select. It then
        // always rechecks button visibility and refreshes the list directly, without the layout
        // check the private overload uses.
        isInitialLoad = false;


        String maxSelects = getGroup(groupPosition).getMaxSelects();
        // Same multi select rule as elsewhere, except that max is compared with the literal "null"
        // here.
        boolean isMultiCheckEnable = !getGroup(groupPosition).isMandatory()
                && (TextUtils.isEmpty(maxSelects) || maxSelects.equalsIgnoreCase("null")
                || parseInt(maxSelects) != 1);

        if (isGroupLevel) {

            boolean[] listCheckState = childCheckStates.get(groupPosition);

            if (listCheckState != null) {
                listCheckState[adapterIndex] = false;
            }
            childCheckStates.put(groupPosition, listCheckState);
            if (visibilityChangeListener != null) {
                boolean buttonVisibility = buttonVisibilityFunction();
                visibilityChangeListener.onButtonChangeListener(buttonVisibility);
            }

        } else {
            // Example: single select [true, false, false] with child 2 gives [false, false, true];
            // in multi select the same call gives [true, false, true].
            if (!isMultiCheckEnable) {
                clearChildCheckBoxView(groupPosition);

            }

            boolean[] listCheckState = childCheckStates.get(groupPosition);

            if (listCheckState != null) {

                listCheckState[adapterIndex] = true;

            }

            childCheckStates.put(groupPosition, listCheckState);
            if (visibilityChangeListener != null) {
                boolean buttonVisibility = buttonVisibilityFunction();
                visibilityChangeListener.onButtonChangeListener(buttonVisibility);
            }
        }

        notifyDataSetChanged();

    }


    /**
     * Clears every entry of the group's array in place.
     */
    public void clearChildCheckBoxView(int groupPosition) {

        boolean[] listCheckState = null;
        listCheckState = childCheckStates.get(groupPosition);

        if (listCheckState != null) {
            for (int i = 0; i < listCheckState.length; i++) {

                listCheckState[i] = false;
            }
        }

        childCheckStates.put(groupPosition, listCheckState);

    }


    /*@return select item count
        @this method is used for  get select item count.
     */
    public int getSelectedItemCount(int groupPosition) {
        // Number of selected children in the group; 0 when the group has no array.
        int count = 0;


        boolean[] listCheckState = null;
        listCheckState = childCheckStates.get(groupPosition);

        if (listCheckState != null) {
            int c = 0;
            for (int i = 0; i < listCheckState.length; i++) {
                if (listCheckState[i]) {
                    c++;
                }

            }
            count = c;
        }

        return count;
    }


    /*@return select item
        @this method is used for  get select item.
        true is any item is selected.
        false is any item is not selected.
     */
    public boolean isAnyItemSelected() {


        // True as soon as any group in optionList has a selected child. A group with no array
        // counts as having none selected.
        for (int groupPosition = 0; groupPosition < optionList.size(); groupPosition++) {
            boolean[] listCheckState = null;
            listCheckState = childCheckStates.get(groupPosition);

            if (listCheckState != null) {
                for (int i = 0; i < listCheckState.length; i++) {
                    if (listCheckState[i]) {
                        return true;
                    }

                }

            }
        }

        return false;


    }

    /**
     * Same test for a single group; a group with no array gives false.
     */
    public boolean isAnyItemSelected(int groupPosition) {


        boolean[] listCheckState = null;
        listCheckState = childCheckStates.get(groupPosition);

        if (listCheckState != null) {
            for (int i = 0; i < listCheckState.length; i++) {
                if (listCheckState[i]) {
                    return true;
                }

            }

        }


        return false;


    }


    /**
     * Writes each group's states into its options as "true" or "false". The clicked option instead
     * gets Glossary.selectedCheckedValue() whatever its state. Groups with no array are left as
     * they are. The return value is the activity's pre-option list, not optionList.
     */
    private List<OptionGroup> getUpdatedOptionGroupList(int groupPosition, int adapterIndex) {

        boolean[] listCheckState;

        for (int i = 0; i < optionList.size(); i++) {

            OptionGroup optionsPizza = optionList.get(i);
            listCheckState = childCheckStates.get(i);
            // Walks getOptions() even for topping groups and indexes the state array by option
            // position, so the array must be at least as long as the option list.
            for (int j = 0; j < optionsPizza.getOptions().size(); j++) {
                Option option = optionsPizza.getOptions().get(j);

                if (listCheckState != null) {
                    if (groupPosition == i && j == adapterIndex) {
                        option.setChecked(Glossary.selectedCheckedValue());
                    } else {
                        // Joining a boolean with "" gives "true" or "false".
                        option.setChecked(listCheckState[j] + "");
                    }
                }

            }
        }
        return ((SubModifierMenuActivity) context).getPreOptionGroupList();
    }


    /**
     * Writes all states into the options and returns optionList itself. Example: array [true,
     * false] sets the two options to "true" and "false". A group with no array has every option
     * set to "false" when the is_default_modifier_enable resource is off, and keeps its strings
     * when the resource is on.
     */
    public List<OptionGroup> getUpdatedOptionGroupList() {

        boolean[] listCheckState;

        for (int i = 0; i < optionList.size(); i++) {

            OptionGroup optionsPizza = optionList.get(i);
            listCheckState = childCheckStates.get(i);

            if (listCheckState != null) {

                for (int j = 0; j < optionsPizza.getOptions().size(); j++) {
                    Option option = optionsPizza.getOptions().get(j);


                    option.setChecked(listCheckState[j] + "");

                }
            } else {
                if (!context.getResources().getBoolean(R.bool.is_default_modifier_enable)) {
                    List<Option> list = optionsPizza.getOptions();
                    if (list != null) {
                        for (Option item : list) {
                            if (item != null) {
                                item.setChecked("false");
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
        // Both row kinds use the same layout; onBindViewHolder fills either its plain option views
        // or its topping group views.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_category_screen_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    /**
     * @param groupName : Check when and which groupName OptionGroupToppings, which is one of toppings.
     *                  It handles group to maintain group states(expand/collapse)and child view visibilty.
     */
    private boolean isToppingsClicked(String groupName) {

        // True when the group name is tracked as expanded. A null or empty name gives false.
        boolean isCliked = false;
        if (groupName != null && !TextUtils.isEmpty(groupName)) {
            if (checkBoxVisibilityTrackerHashMap != null && checkBoxVisibilityTrackerHashMap.containsKey(groupName)) {
                return true;
            }
        }


        return isCliked;
    }

    /**
     * @param listOptions:        This is used for, while updating new selected value(old child to new child), previously selected item index
     *                            is removed and new selected child index is added.
     *                            So indexList which we get from here is used while adding new selected child index.
     * @param activityExpandPosin This is group position.
     */
    public List<Integer> indexToUpdate(List<Option> listOptions, int activityExpandPosin) {
        // Maps each non-null topping to its index in the group's childTopppings list. A topping
        // that is not found maps to 0, the value getChildPositon returns then. Example: toppings
        // matching entries 4 and 5 give [4, 5]. updateChild and updateInitialChildIndex only touch
        // these indices.
        List<Integer> updateList = new ArrayList<>();
        if (listOptions != null) {
            for (Option item : listOptions) {
                if (item != null) {
                    int index = getChildPositon(item, activityExpandPosin);
                    updateList.add(index);
                }
            }
        }
        return updateList;
    }


    private void checkClicedCheckBox(List<Option> option) {

        for (int i = 0; i < option.size(); i++) {
            Option optionItem = option.get(i);
        }

    }


    /**
     * When isClicked is true, stores the group under its name, replacing any entry with that name;
     * otherwise removes it. Groups that share a name share one entry. A null group does nothing.
     */
    private void checkBoxClickedListener(OptionGroupToppings optionGroupToppings, boolean isClicked) {
        if (optionGroupToppings != null) {
            String optionItemGroupName = optionGroupToppings.getOptionGroupName();

            if (isClicked) {
                if (checkBoxVisibilityTrackerHashMap.containsKey(optionItemGroupName)) {
                    checkBoxVisibilityTrackerHashMap.remove(optionItemGroupName);
                    checkBoxVisibilityTrackerHashMap.put(optionGroupToppings.getOptionGroupName(), optionGroupToppings);
                } else {

                    checkBoxVisibilityTrackerHashMap.put(optionGroupToppings.getOptionGroupName(), optionGroupToppings);
                }
            } else {
                checkBoxVisibilityTrackerHashMap.remove(optionItemGroupName);
            }
        }
    }

    /**
     * Checks the tracked topping groups; if one of them has no selected option,
     * its name is stored as unselected and true is returned.
     */
    public boolean checkboxValidate() {

        // Returns true at the first tracked group with no topping selected, after storing that
        // group's name in ToppingsUnSelectedItemManager. Returns false when every tracked group
        // has a selection or nothing is tracked. Iteration follows HashMap order, so when several
        // groups are empty, which name gets stored is not fixed. Groups with a null topping list
        // are skipped.
        if (checkBoxVisibilityTrackerHashMap != null) {
            Collection<OptionGroupToppings> listOptionGroupToppings =
                    checkBoxVisibilityTrackerHashMap.values();
            for (OptionGroupToppings item : listOptionGroupToppings) {
                boolean isValid = true;
                List<Option> toppingsOptionList = item.getOptionList();
                if (toppingsOptionList != null) {
                    int result = checkOptionListData(item.getOptionList());
                    if (result == 0) {
                        ToppingsUnSelectedItemManager.getInstance().setUnSelectedTopingName(item.getOptionGroupName());
                        isValid = true;
                        return isValid;
                    }
                }
            }
        }
        return false;
    }


    /**
     * @param optionList While calling this method,
     *                   check the optionList for contain selected value; returns the selected count.
     */
    private int checkOptionListData(List<Option> optionList) {
        // Counts options whose checked string equals Vocabulary.selectedValue() exactly, case
        // included; null entries are skipped.
        int cnt = 0;
        for (int j = 0; j < optionList.size(); j++) {
            Option option = optionList.get(j);
            if (option != null && option.getChecked().equals(Vocabulary.selectedValue())) {
                cnt++;
            }
        }
        return cnt;
    }


    /**
     * @param recyclerViews       toppings list of the group
     * @param optionGroupToppings used for handling{to add new updated list, click position} values ,while calling between
     *                            group collpse and expand to retain previous checked value.
     * @param optionGroupName     group name text view
     * @param listItemTxtView     item name text view
     * @param costHolder          cost text view
     * @param groupPosition       retain group position.
     * @param isExpanded          Boolean value of isExpanded
     * @param adapter             updated item list is updated to maintain the selection itemlist and its checkvalue.
     * @param itemDetailLayout    group layout
     * @param textview            divider view
     */
    private void doCommonFunction(RecyclerView recyclerViews, OptionGroupToppings optionGroupToppings,
                                  TextView optionGroupName, TextView listItemTxtView, TextView costHolder,
                                  int groupPosition, boolean isExpanded,
                                  NewToppingsAdapter adapter, LinearLayout itemDetailLayout, TextView textview) {
        // Expanding shows the grid, tracks the group, marks its default option as checked (found
        // as in setDefaultSelection), and applies its default selection. Collapsing hides the grid,
        // drops tracking and clears the group's indices from the state array.
        if (isExpanded) {
            // The expanded look: the grid is shown, the row gets the silver background and white
            // text, and the divider is hidden.
            recyclerViews.setVisibility(View.VISIBLE);
            itemDetailLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
            listItemTxtView.setTextColor(context.getResources().getColor(R.color.white));
            costHolder.setTextColor(context.getResources().getColor(R.color.white));
            checking = true;
            textview.setVisibility(View.GONE);
            optionGroupToppings.setOptionGroupNameChecked(true);
            optionGroupName.setTextColor(context.getResources().getColor(R.color.primary_color));
            checkBoxClickedListener(optionGroupToppings, true);
            isRecyclerInitialLoad = true;
            // Marks the topping at isListHasDefaultSelection's index as "true" in the data.
            // setDefaultSelection below then flips the matching entry in the state array.
            optionGroupToppings.getOptionList().get(OptionGroupToppings.isListHasDefaultSelection(optionGroupToppings.getOptionList())).setChecked("true");
            checkBoxClickedListener(optionGroupToppings, true);


            // Passes the nested adapter so that its list gets the same default mark and redraws.
            setDefaultSelection(optionGroupToppings, groupPosition, isExpanded, adapter);

        } else {
            recyclerViews.setVisibility(View.GONE);
            textview.setVisibility(View.VISIBLE);
            itemDetailLayout.setBackground(context.getResources().getDrawable(R.drawable.silver_black));
            listItemTxtView.setTextColor(context.getResources().getColor(R.color.white_shadow));
            optionGroupToppings.setOptionGroupNameChecked(false);
            optionGroupName.setTextColor(context.getResources().getColor(R.color.background_color));
            checkBoxClickedListener(optionGroupToppings, false);
            isRecyclerInitialLoad = true;

            // Clears only the entries of this group's toppings, found through getChildPositon;
            // other entries in the same array keep their state. Nothing is refreshed when the
            // group has no array.
            if (childCheckStates.containsKey(groupPosition)) {

                boolean[] listCheckState = null;
                listCheckState = childCheckStates.get(groupPosition);
                List<Option> optionList = optionGroupToppings.getOptionList();
                if (optionList != null) {


                    for (Option item : optionList) {
                        if (item != null) {
                            int childPosition = getChildPositon(item, groupPosition);
                            if (listCheckState != null) {
                                for (int i = 0; i < listCheckState.length; i++) {
                                    if (i == childPosition) {
                                        listCheckState[i] = false;
                                    }

                                }
                            }
                        }
                    }
                }
                childCheckStates.put(groupPosition, listCheckState);


                // The cleared states are written back into the option strings. The expanded check
                // in onBindViewHolder reads those strings, so the group then draws closed.
                getUpdatedOptionGroupList();


                notifyDataSetChanged();
            }
        }
    }

    /**
     * @param optionGroupToppings used for handling{to add new updated list, click position} values ,while calling between
     *                            group collpse and expand to retain previous checked value.
     * @param groupPosition       retain group position.
     * @param isExpanded          Boolean value of isExpanded
     * @param adapter             updated item list is updated to maintain the selection itemlist and its checkvalue.
     */
    private void setDefaultSelection(OptionGroupToppings optionGroupToppings, int groupPosition, boolean isExpanded, NewToppingsAdapter adapter) {
        // Finds the default topping, its index in the state array and the indices of all the
        // group's toppings. updateInitialChildIndex then flips the default entry and clears the
        // group's other entries. The nested adapter's list gets the same "true" mark and is set
        // again before it refreshes. Last, the states are written back into the option strings and
        // the outer list refreshes.
        int defaultPosition = OptionGroupToppings.isListHasDefaultSelection(optionGroupToppings.getOptionList());
        List<Integer> getIndexList = indexToUpdate(optionGroupToppings.getOptionList(), groupPosition);
        Option defaultOption = optionGroupToppings.getOptionList().get(defaultPosition);
        int updateIndex = getChildPositon(defaultOption, groupPosition);
        updateInitialChildIndex(groupPosition, updateIndex, getIndexList);
        if (adapter != null) {
            if (adapter.getOptionList() != null) {
                List<Option> optList = adapter.getOptionList();
                optList.get(defaultPosition).setChecked("true");
                adapter.setOptionList(null);
                adapter.setOptionList(optList);
                adapter.notifyDataSetChanged();
            }
        }
        getUpdatedOptionGroupList();
        notifyDataSetChanged();
    }


    /**
     * @param option   used find index of a particular item
     * @param position group position.
     */
    private int getChildPositon(Option option, int position) {
        // Finds the option by identity (==), not by equals, in the group's childTopppings list. If
        // it appears more than once, the last match wins. Returns 0 when the option is absent or
        // the group has no list.
        int index = 0;
        List<Option> optionItemList = childTopppings.get(position);
        if (optionItemList != null) {
            for (int i = 0; i < optionItemList.size(); i++) {
                if (optionItemList.get(i) == option) {
                    index = i;
                }
            }
        }
        return index;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holders, int childPosition) {
        // Every row belongs to group 0, and the adapter position is the child index within it.
        // Other groups matter only for validation and write-back.
        final int groupPosition = 0;

        int count = getItemCount();
        // A plain group 0 gives Option rows. A group 0 with toppings gives topping group rows,
        // which the else branch at the end handles.
        boolean isOption = getChild(groupPosition, childPosition) instanceof Option;

        /*
         * Value of a checked option.
         */
        String val = Phrasebook.checkedValue();
        // Treated as a missing value when reading max selects, cost override labels and calories.
        String nullValue = Glossary.missingValue();

        if (isOption) {
            final boolean isMultiCheckEnable;
            final Option option = (Option) getChild(groupPosition, childPosition);
            final String description = getGroup(groupPosition).getDescription();
            final String getMaxSelects = getGroup(groupPosition).getMaxSelects();

            /*
             * @isMultiCheckEnable instance used for checked, unchecked and deselect radio button.
             */
            isMultiCheckEnable = !getGroup(groupPosition).isMandatory()
                    && (TextUtils.isEmpty(getMaxSelects)
                    || getMaxSelects.equalsIgnoreCase(nullValue)
                    || parseInt(getMaxSelects) != 1);

            // The row's root view. Its tag carries the flag that updateCheckBoxParentAndChildView
            // and the toggle helpers read, and is set near the end of this bind.
            final View convertView = holders.itemView;
            isConvertViewToppings = false;
            /*
             * Set on click for edit imageview.
             */

            holders.edit_item_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets validation, then takes the directEdit path, which opens the option's
                    // modifier screen through the CustomIntentLoader.
                    stopVisibilityCheck = true;
                    editSelectedItems(groupPosition, childPosition, isMultiCheckEnable, false, directEdit);

                }
            });


            /*
             * Check box for multi selection, radio button otherwise.
             */
            if (isMultiCheckEnable) {
                holders.checkBox.setBackground(context.getResources().getDrawable(R.drawable.item_checkbox_selector));

            } else {
                holders.checkBox.setBackground(context.getResources().getDrawable(R.drawable.radion_btn_selector));

            }

            /*
             * Underline the edit text view.
             */
            holders.more_textview.setPaintFlags(holders.more_textview.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            holders.more_textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    stopVisibilityCheck = true;
                    // bottomEdit makes editSelectedItems show the selected items dialog instead of
                    // the modifier screen.
                    editSelectedItems(groupPosition, childPosition, isMultiCheckEnable, false, bottomEdit);


                }
            });


            /*
             * Collect the options of the modifiers and show them in the item list.
             */
            List<OptionGroup> optionsGroupList = option.getModifiers();
            // These labels are read from Lexicon, Glossary, Vocabulary and Wording. The modifier
            // loop, the row tag rule and the edit rule near the end compare the option name with
            // them after removing matches of subReplace.
            String subID = Lexicon.editOptionName();
            String subName = Glossary.tagOptionName();
            String subSpotSign = Glossary.editOptionName();
            String subHalf = Vocabulary.tagOptionName();
            String subReplace = Wording.spacePattern();
            String symbol = Wording.separator();

            // For each modifier group of the option, sub-options are collected when the row's own
            // name, with subReplace matches removed, matches none of the four labels. Any
            // collected sub-option switches the row box to the check_box_selection drawable, and a
            // checked one also highlights the row. The collected list grows across groups and the
            // nested grid is rebuilt after each group, so the last adapter set shows every
            // collected sub-option.
            if (optionsGroupList != null) {
                int totalcount;
                int counting;
                List<Option> modifiers = new ArrayList<>();
                totalcount = option.getModifiers().size();
                for (int i = 0; i < totalcount; i++) {
                    // Each modifier group must have a non-null option list.
                    counting = option.getModifiers().get(i).getOptions().size();

                    for (int j = 0; j < counting; j++) {

                        if (option.getModifiers().get(i) != null && !option.getName().replaceAll(subReplace, "").equalsIgnoreCase(subHalf)
                                && !option.getName().replaceAll(subReplace, "").equalsIgnoreCase(subSpotSign)
                                && !option.getName().replaceAll(subReplace, "").equalsIgnoreCase(subName)
                                && !option.getName().replaceAll(subReplace, "").equalsIgnoreCase(subID)) {
                            holders.checkBox.setBackground(context.getResources().getDrawable(R.drawable.check_box_selection));


                            option.getModifiers().get(i).getOptions().get(j).getName();
                            modifiers.add(option.getModifiers().get(i).getOptions().get(j));

                            /*
                              A checked modifier option highlights the row.
                             */
                            if (option.getModifiers().get(i).getOptions().get(j).getChecked().equals(val)) {

                                holders.recycler_group_items1.setVisibility(View.VISIBLE);
                                holders.subCategoryItemDividerView.setVisibility(View.GONE);
                                holders.main_layout.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));

                                holders.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white));
                                holders.subCategoryPriceTextView.setTextColor(context.getResources().getColor(R.color.white));
                                holders.subcategorycostlabel.setTextColor(context.getResources().getColor(R.color.white));
                                AppUtil.setAccessbility(holders.subCategoryNameTextView);

                                AppUtil.setADALabelWithRoleAndHeading(holders.subCategoryNameTextView, context.getResources().getString(R.string.you_have_selected) + symbol + holders.subCategoryNameTextView.getText().toString(), "", false);

                                // Records that a selection is on screen; taps in Customize groups
                                // read this later.
                                checking = true;
                            }

                        }

                    }
                    new CheckBox(context);
                    if (modifiers.size() > 0) {
                        /*
                         * Display the collected modifier options in the row's item list.
                         */
                        final NewToppingsAdapter adapter;
                        // The listener only writes the changed option back into the collected list
                        // at its position.
                        adapter = new NewToppingsAdapter(context, modifiers, height, width, new NewToppingsAdapter.ToppingSelectListener() {
                            @Override
                            public void selectedTopping(Option map, CheckBox checkbox, boolean isChecked,
                                                        int position, List<Option> updatedList) {
                                modifiers.set(position, map);

                            }
                        }, option.getName());
                        // One grid column per collected sub-option, so all of them sit in one row.
                        holders.recycler_group_items1.setLayoutManager(new GridLayoutManager(context, modifiers.size()));
                        holders.recycler_group_items1.setAdapter(adapter);
                    }
                }
            }
            /*
             * To set margin to the main RelativeLayout(customCheckBox)
             */
            RelativeLayout.LayoutParams mainlayoutParam = (RelativeLayout.LayoutParams) holders.main_layout.getLayoutParams();
            mainlayoutParam.setMargins(contentLayoutLeftRightSpace, contentLayoutTopSpace, contentLayoutLeftRightSpace, contentLayoutTopSpace);
            holders.main_layout.setLayoutParams(mainlayoutParam);
            RelativeLayout.LayoutParams checkBoxParam = (RelativeLayout.LayoutParams) holders.checkBox.getLayoutParams();
            checkBoxParam.width = checkBoxWidth;
            checkBoxParam.height = checkBoxHeight;
            holders.checkBox.setLayoutParams(checkBoxParam);

            /*
             * To set margin to the contentLayout (item name, prize, etc.)
             */
            RelativeLayout.LayoutParams contentLayoutLayoutParams = (RelativeLayout.LayoutParams) holders.contentLayout.getLayoutParams();
            contentLayoutLayoutParams.setMargins(contentLayoutLeftRightSpace / 2, contentLayoutTopSpace / 2, contentLayoutLeftRightSpace / 2, contentLayoutTopSpace / 2);
            holders.contentLayout.setLayoutParams(contentLayoutLayoutParams);

            /*
             * To set margin to the item_detail_layout
             */
            RelativeLayout.LayoutParams mLayoutParam = (RelativeLayout.LayoutParams) holders.item_detail_layout.getLayoutParams();
            mLayoutParam.setMargins(contentLayoutLeftRightSpace, contentLayoutTopSpace, contentLayoutLeftRightSpace, contentLayoutTopSpace);
            holders.item_detail_layout.setLayoutParams(mLayoutParam);
            /*
             * To set margin to the desclaimerLayout
             */
            RelativeLayout.LayoutParams descParam = (RelativeLayout.LayoutParams) holders.desclaimerLayout.getLayoutParams();
            descParam.setMargins(contentLayoutLeftRightSpace, contentLayoutTopSpace, contentLayoutLeftRightSpace, contentLayoutTopSpace);
            holders.desclaimerLayout.setLayoutParams(descParam);


            /*
             * to set margin to divider view
             */
            RelativeLayout.LayoutParams dividerview = (RelativeLayout.LayoutParams) holders.subCategoryItemDividerView.getLayoutParams();
            dividerview.setMargins(contentLayoutLeftRightSpace / 2, 0, contentLayoutLeftRightSpace / 2, 0);
            holders.subCategoryItemDividerView.setLayoutParams(dividerview);
            /*
             * Set Typeface
             */
            Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE, holders.subCategoryPriceTextView, holders.disclaimerHeaderText, holders.subCategoryNameTextView, holders.subcategorycostlabel, holders.disclaimerDescText, holders.subCategoryNameCustomText, holders.calTextView);
            /*
             * Set subCategory string and price to the Texview.
             */

            holders.subCategoryNameTextView.setText(Utils.convertUTF8ToString(option.getName()));
            // The price shows only for a cost above zero; a zero or negative cost hides the price
            // view. The text is Glossary.pricePrefix() followed by the two-decimal cost.
            if (option.getCost() > 0) {
                holders.subCategoryPriceTextView.setVisibility(View.VISIBLE);
                holders.subCategoryPriceTextView.setText(new StringBuilder(Glossary.pricePrefix()).append(Utils.convertToTwoDecimal(option.getCost())).toString());
            } else {
                holders.subCategoryPriceTextView.setVisibility(View.GONE);
            }

            // A null override label hides the label view. A non-null label is upper-cased and put
            // after Lexicon.costLabelPrefix().
            if (option.getCostoverridelabel() != null) {
                holders.subcategorycostlabel.setText(new StringBuilder(Lexicon.costLabelPrefix()).append(option.getCostoverridelabel().toUpperCase()).toString());
            } else {
                holders.subcategorycostlabel.setVisibility(View.GONE);
            }


            /*
             * Accessibility label of the row.
             */

            if (!holders.subCategoryPriceTextView.getText().toString().isEmpty() && !holders.subcategorycostlabel.getText().toString().isEmpty()) {
                // With both price and label showing, the row content becomes focusable and reads
                // the name, price and label. The branches below read the name and price when there
                // is no label, and the name alone when there is a label but no price. Parts are
                // joined with Wording.separator().
                holders.contentLayout.setFocusable(true);
                holders.contentLayout.setFocusableInTouchMode(true);
                holders.contentLayout.sendAccessibilityEvent(8);
                holders.contentLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

                AppUtil.setADALabelWithRoleAndHeading(holders.contentLayout, context.getResources().getString(R.string.double_tab_to) + symbol + holders.subCategoryNameTextView.getText().toString() + symbol + holders.subCategoryPriceTextView.getText().toString() + symbol + holders.subcategorycostlabel.getText().toString(), "", false);

            } else if (holders.subcategorycostlabel.getText().toString().isEmpty() && holders.subcategorycostlabel.getText().toString() != null) {

                AppUtil.setADALabelWithRoleAndHeading(holders.contentLayout, context.getResources().getString(R.string.double_tab_to) + symbol + holders.subCategoryNameTextView.getText().toString() + symbol + holders.subCategoryPriceTextView.getText().toString(), "", false);

            } else {

                AppUtil.setADALabelWithRoleAndHeading(holders.contentLayout, context.getResources().getString(R.string.double_tab_to) + symbol + holders.subCategoryNameTextView.getText().toString(), "", false);
            }


            /*
             * Custom text below the name for options with children or modifiers.
             */
            final String str = Phrasebook.customTextSuffix();
            String emptyString = Phrasebook.customTextDefault();
            // Sub-text under the name for options with children: Phrasebook.customTextSuffix()
            // after the upper-cased override label, or Phrasebook.customTextDefault() when there
            // is no usable label.
            if (option.isChildren()) {
                String bullertSignHeader = context.getResources().getString(com.jalvivio.client.android.app.R.string.primary_font);
                String bullertSubHeader = context.getResources().getString(com.jalvivio.client.android.app.R.string.secondary_font);

                Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), bullertSubHeader);
                Typeface col = Typeface.createFromAsset(context.getAssets(), bullertSignHeader);


                if (option.getCostoverridelabel() != null && !option.getCostoverridelabel().equalsIgnoreCase(nullValue)) {
                    SpannableStringBuilder message = new SpannableStringBuilder(Html.fromHtml(option.getCostoverridelabel().toUpperCase() + str));

                    // The spans cover fixed ranges, 0 to 6 and 10 to 18, so the text must be at
                    // least 18 characters long or setSpan throws an IndexOutOfBoundsException.
                    message.setSpan(new CustomTypefaceSpan("", col), 0, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    message.setSpan(new CustomTypefaceSpan("", myTypeface), 10, 18, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    holders.subCategoryNameCustomText.setText(message);


                } else {
                    SpannableStringBuilder message = new SpannableStringBuilder(emptyString);
                    // Same rule for the default text, with range 0 to 9.
                    message.setSpan(new CustomTypefaceSpan("", myTypeface), 0, 9, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    holders.subCategoryNameCustomText.setText(message);
                }

            } else {

                // Options with modifiers but no children get the same sub-text, with the label
                // rendered from HTML and no span fonts. Options with neither children nor
                // modifiers hide the sub-text.
                if (option.getModifiers() != null && option.getModifiers().size() > 0) {
                    String bullertSignHeader = context.getResources().getString(com.jalvivio.client.android.app.R.string.primary_font);
                    String bullertSubHeader = context.getResources().getString(com.jalvivio.client.android.app.R.string.secondary_font);


                    Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), bullertSubHeader);
                    Typeface.createFromAsset(context.getAssets(), bullertSignHeader);

                    if (option.getCostoverridelabel() != null && !option.getCostoverridelabel().equalsIgnoreCase(nullValue)) {
                        String spd = option.getCostoverridelabel() + str;
                        holders.subCategoryNameCustomText.setText(Html.fromHtml(spd));
                    } else {
                        SpannableStringBuilder message = new SpannableStringBuilder(emptyString);
                        message.setSpan(new CustomTypefaceSpan("", myTypeface), 0, 9, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holders.subCategoryNameCustomText.setText(message);
                    }

                } else {
                    holders.subCategoryNameCustomText.setVisibility(View.GONE);

                }
            }

            /*
             * Display calories text when calories are enabled and known.
             */
            if (isCaloriesEnabled) {
                // The calorie line needs base or max to be non-empty. Both present gives prefix,
                // base, separator, the option's calorie separator, separator, max and suffix. One
                // present gives prefix, that value and suffix. Only missing values hide the view.
                // Example: base "200" and max "400" read as the prefix, 200, the option's
                // separator, 400 and the suffix.
                if (!TextUtils.isEmpty(option.getBaseCalories()) || !TextUtils.isEmpty(option.getMaxCalories())) {
                    holders.calTextView.setVisibility(View.VISIBLE);
                    String baseCalories = option.getBaseCalories();
                    String maxCalories = option.getMaxCalories();
                    String calorieSuffix = Lexicon.calorieSuffix();
                    String cSTring = Phrasebook.caloriePrefix();

                    if (baseCalories != null && baseCalories.length() > 0 && maxCalories != null && !maxCalories.equals(nullValue) && maxCalories.length() > 0) {
                        final String calories = new StringBuilder(cSTring).append(baseCalories).append(symbol).append(option.getCaloriesSeparator()).append(symbol).append(maxCalories).append(calorieSuffix).toString();

                        holders.calTextView.setText(calories);
                    } else if (baseCalories != null && !baseCalories.equals(nullValue) && baseCalories.length() > 0) {
                        String bas = new StringBuilder(cSTring).append(baseCalories).append(calorieSuffix).toString();
                        holders.calTextView.setText(bas);
                    } else if (maxCalories != null && !maxCalories.equals(nullValue) && maxCalories.length() > 0) {
                        String cal = new StringBuilder(cSTring).append(maxCalories).append(calorieSuffix).toString();
                        holders.calTextView.setText(cal);
                    } else {
                        holders.calTextView.setVisibility(View.GONE);
                    }

                }
            }
            final Option item = (Option) getChild(groupPosition, childPosition);

            /*
             * To set default selected item's, which is maintained from the initial service response.
             */
            if (flowType.equalsIgnoreCase(HomeModifierActivity.NORMAL_FLOW)) {
                // Normal flow. With an existing array during initial load, default options are
                // forced on when the default resource flag is on, and the rest follow the array.
                // Selected rows get the highlighted layout through setLayoutVisibilty; unselected
                // rows get the dim one.
                if (childCheckStates.containsKey(groupPosition)) {
                    boolean[] listCheckState = childCheckStates.get(groupPosition);

                    if (isInitialLoad) {

                        if (context.getResources().getBoolean(R.bool.is_default_modifier_enable) && item.isDefault()) {
                            // Writing into the array keeps validation and later binds in step with
                            // the drawn check.
                            listCheckState[childPosition] = true;
                            holders.checkBox.setChecked(true);
                            holders.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                            setLayoutVisibilty(option, holders.show_items, holders.item_detail_layout, holders.more_textview, holders.subCategoryNameCustomText, holders.recycler_group_items1, holders.main_layout, holders.subCategoryItemDividerView, description, holders.subCategoryNameTextView, holders.subCategoryPriceTextView);

                        } else {
                            // Non-default options follow the array, which may already hold
                            // selections from setDefaultSelection or setChildCheckStates.
                            holders.checkBox.setChecked(listCheckState[childPosition]);
                            if (listCheckState[childPosition]) {
                                holders.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                                setLayoutVisibilty(option, holders.show_items, holders.item_detail_layout, holders.more_textview, holders.subCategoryNameCustomText, holders.recycler_group_items1, holders.main_layout, holders.subCategoryItemDividerView, description, holders.subCategoryNameTextView, holders.subCategoryPriceTextView);

                            } else {
                                holders.item_detail_layout.setVisibility(View.GONE);
                                holders.recycler_group_items1.setVisibility(View.GONE);
                                holders.subCategoryItemDividerView.setVisibility(View.GONE);
                                holders.main_layout.setBackground(context.getResources().getDrawable(R.drawable.silver_black));
                                holders.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white_shadow));
                            }

                        }
                    } else {
                        // After initial load only the array decides. Defaults are ignored here, so
                        // a default the user cleared stays cleared.
                        holders.checkBox.setChecked(listCheckState[childPosition]);
                        if (listCheckState[childPosition]) {
                            holders.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                            setLayoutVisibilty(option, holders.show_items, holders.item_detail_layout, holders.more_textview, holders.subCategoryNameCustomText, holders.recycler_group_items1, holders.main_layout, holders.subCategoryItemDividerView, description, holders.subCategoryNameTextView, holders.subCategoryPriceTextView);

                        } else {
                            holders.item_detail_layout.setVisibility(View.GONE);
                            holders.recycler_group_items1.setVisibility(View.GONE);
                            holders.subCategoryItemDividerView.setVisibility(View.GONE);
                            holders.main_layout.setBackground(context.getResources().getDrawable(R.drawable.silver_black));
                            holders.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white_shadow));
                        }
                    }

                } else {
                    // Sized by getChildrenCount so each child of group 0 has an entry; only a
                    // default option, with the resource flag on, starts selected.
                    boolean[] listCheckState = new boolean[getChildrenCount(groupPosition)];
                    childCheckStates.put(groupPosition, listCheckState);

                    if (context.getResources().getBoolean(R.bool.is_default_modifier_enable) && item.isDefault()) {
                        listCheckState[childPosition] = true;
                        holders.checkBox.setChecked(true);
                        holders.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                        setLayoutVisibilty(option, holders.show_items, holders.item_detail_layout, holders.more_textview, holders.subCategoryNameCustomText, holders.recycler_group_items1, holders.main_layout, holders.subCategoryItemDividerView, description, holders.subCategoryNameTextView, holders.subCategoryPriceTextView);

                    } else {
                        holders.checkBox.setChecked(false);
                        holders.item_detail_layout.setVisibility(View.GONE);
                        holders.recycler_group_items1.setVisibility(View.GONE);
                        holders.subCategoryItemDividerView.setVisibility(View.GONE);
                        holders.main_layout.setBackground(context.getResources().getDrawable(R.drawable.silver_black));
                        holders.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white_shadow));
                    }
                }
            } else {
                // Edit flow. During initial load, options whose checked string equals the checked
                // value start selected and are written into the array; after initial load the
                // array decides. Defaults play no part in this flow.
                if (childCheckStates.containsKey(groupPosition)) {
                    boolean[] listCheckState = childCheckStates.get(groupPosition);
                    final Option optionCheckChecked = (Option) getChild(groupPosition, childPosition);

                    if (isInitialLoad) {
                        if (optionCheckChecked != null) {

                            /*
                              In edit flow the already checked options are selected.
                             */
                            if (!TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase(val)) {
                                holders.checkBox.setChecked(true);
                                holders.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
                                listCheckState[childPosition] = true;
                                setLayoutVisibilty(option, holders.show_items, holders.item_detail_layout, holders.more_textview, holders.subCategoryNameCustomText, holders.recycler_group_items1, holders.main_layout, holders.subCategoryItemDividerView, description, holders.subCategoryNameTextView, holders.subCategoryPriceTextView);

                            } else {
                                holders.checkBox.setChecked(false);
                                holders.item_detail_layout.setVisibility(View.GONE);
                                holders.recycler_group_items1.setVisibility(View.GONE);
                                holders.subCategoryItemDividerView.setVisibility(View.GONE);
                                holders.main_layout.setBackground(context.getResources().getDrawable(R.drawable.silver_black));
                                holders.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white_shadow));
                            }
                        }
                    } else {
                        holders.checkBox.setChecked(listCheckState[childPosition]);
                        if (listCheckState[childPosition]) {
                            setLayoutVisibilty(option, holders.show_items, holders.item_detail_layout, holders.more_textview, holders.subCategoryNameCustomText, holders.recycler_group_items1, holders.main_layout, holders.subCategoryItemDividerView, description, holders.subCategoryNameTextView, holders.subCategoryPriceTextView);
                            holders.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));

                        } else {
                            holders.item_detail_layout.setVisibility(View.GONE);
                            holders.recycler_group_items1.setVisibility(View.GONE);
                            holders.subCategoryItemDividerView.setVisibility(View.GONE);
                            holders.main_layout.setBackground(context.getResources().getDrawable(R.drawable.silver_black));
                            holders.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white_shadow));
                        }

                    }
                } else {
                    boolean[] listCheckState = new boolean[getChildrenCount(groupPosition)];
                    childCheckStates.put(groupPosition, listCheckState);

                    final Option optionCheckChecked = (Option) getChild(groupPosition, childPosition);


                    if (optionCheckChecked != null) {

                        /*
                          In edit flow the already checked options are selected.
                         */
                        if (!TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase(val)) {
                            holders.checkBox.setChecked(true);
                            holders.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                            listCheckState[childPosition] = true;
                            setLayoutVisibilty(option, holders.show_items, holders.item_detail_layout, holders.more_textview, holders.subCategoryNameCustomText, holders.recycler_group_items1, holders.main_layout, holders.subCategoryItemDividerView, description, holders.subCategoryNameTextView, holders.subCategoryPriceTextView);
                        } else {
                            holders.checkBox.setChecked(false);
                            holders.item_detail_layout.setVisibility(View.GONE);
                            holders.recycler_group_items1.setVisibility(View.GONE);
                            holders.subCategoryItemDividerView.setVisibility(View.GONE);
                            holders.main_layout.setBackground(context.getResources().getDrawable(R.drawable.silver_black));
                            holders.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white_shadow));
                        }
                    }
                }
            }


            /*
             * On click listener call for both checkbox and layout creates.
             */
            if (count >= 1) {
                // A bound row implies at least one item, so these listeners are always set. For a
                // tap on the box: when EditFlowManager wants a clear alert, the change waits for
                // the dialog. Confirm toggles the option, and cancel restores the box.
                holders.checkBox.setOnClickListener(new View.OnClickListener() {
                    // Holds the group's array from the latest tap, so onCancellCliced can restore
                    // the box from it.
                    boolean[] getChecked_list = null;

                    @Override
                    public void onClick(View v) {

                        if (childCheckStates.containsKey(groupPosition)) {
                            getChecked_list = childCheckStates.get(groupPosition);

                        }
                        if (EditFlowManager.getInstance().isWantToShowClearAlert() == true) {
                            final String info = context.getResources().getString(R.string.clearalert);
                            final String alert_msgs = context.getResources().getString(R.string.confirmation);
                            final String confirm = context.getResources().getString(R.string.clear_positive);
                            final String cancel = context.getResources().getString(R.string.clear_nagative);

                            ((SubModifierMenuActivity) context).showItemClearAlertDialog(null, "", alert_msgs, info, confirm, cancel, new SingleButtoDialogListener() {
                                @Override
                                public void onConfirmCliced(Object data, String message) {
                                    // Reset before toggling; the toggle helper computes it again.
                                    stopVisibilityCheck = true;

                                    if (holders.checkBox.isChecked()) {
                                        holders.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));


                                        // Options named like Whole or Left/Right go through
                                        // updateCheckBoxParentAndChildView so their sub-screen
                                        // opens. Every other option toggles as its group's
                                        // isMultiCheckEnable allows.
                                        if (option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") || option.getName().equalsIgnoreCase("Left/Right") ||
                                                option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeWhole") || option.getName().equalsIgnoreCase("CustomizeRight/Left")) {

                                            updateCheckBoxParentAndChildView(convertView, holders.checkBox, groupPosition, childPosition, isMultiCheckEnable, true, true);

                                        } else {

                                            updateChildCheckBoxView(groupPosition, childPosition, (Boolean) convertView.getTag(), isMultiCheckEnable, false);

                                        }

                                    } else {
                                        holders.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
                                        if (option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("Left/Right") ||
                                                option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeWhole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeRight/Left")) {

                                            updateCheckBoxParentAndChildView(convertView, holders.checkBox, groupPosition, childPosition, isMultiCheckEnable, false, true);
                                        } else {


                                            updateChildCheckBoxView(groupPosition, childPosition, (Boolean) convertView.getTag(), isMultiCheckEnable, false);
                                        }
                                    }
                                }

                                @Override
                                public void onCancellCliced(Object data, String message) {

                                    // Restores the box from its own tag if it has one, otherwise
                                    // from the array captured at tap time, otherwise unchecked.
                                    if (holders.checkBox.getTag() != null) {
                                        holders.checkBox.setChecked((boolean) holders.checkBox.getTag());
                                    } else if (getChecked_list != null) {
                                        holders.checkBox.setChecked(getChecked_list[childPosition]);
                                    } else {
                                        holders.checkBox.setChecked(false);
                                    }
                                }
                            });
                        } else {
                            // Without an alert, the row is highlighted at once, whether the box is
                            // now checked or not. The toggle then updates the state, and its
                            // refresh redraws the row from that state.
                            stopVisibilityCheck = true;

                            if (holders.checkBox.isChecked()) {
                                holders.recycler_group_items1.setVisibility(View.VISIBLE);
                                holders.subCategoryItemDividerView.setVisibility(View.GONE);
                                holders.main_layout.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                                AppUtil.setADALabelWithRoleAndHeading(holders.subCategoryNameTextView, context.getResources().getString(R.string.you_have_selected) + " " + holders.subCategoryNameTextView.getText().toString(), "", false);
                                holders.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white));
                                holders.subCategoryPriceTextView.setTextColor(context.getResources().getColor(R.color.white));
                                holders.subcategorycostlabel.setTextColor(context.getResources().getColor(R.color.white));
                                checking = true;

                                if (option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("Left/Right") ||
                                        option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeWhole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeRight/Left")) {

                                    updateCheckBoxParentAndChildView(convertView, holders.checkBox, groupPosition, childPosition, isMultiCheckEnable, true, true);

                                } else {

                                    updateChildCheckBoxView(groupPosition, childPosition, (Boolean) convertView.getTag(), isMultiCheckEnable, false);

                                }

                            } else {
                                holders.recycler_group_items1.setVisibility(View.VISIBLE);
                                holders.subCategoryItemDividerView.setVisibility(View.GONE);
                                holders.main_layout.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                                AppUtil.setADALabelWithRoleAndHeading(holders.subCategoryNameTextView, context.getResources().getString(R.string.you_have_selected) + " " + holders.subCategoryNameTextView.getText().toString(), "", false);
                                holders.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white));
                                holders.subCategoryPriceTextView.setTextColor(context.getResources().getColor(R.color.white));
                                holders.subcategorycostlabel.setTextColor(context.getResources().getColor(R.color.white));
                                checking = true;
                                if (option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("Left/Right") ||
                                        option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeWhole") || option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeRight/Left")) {

                                    updateCheckBoxParentAndChildView(convertView, holders.checkBox, groupPosition, childPosition, isMultiCheckEnable, false, true);
                                } else {


                                    updateChildCheckBoxView(groupPosition, childPosition, (Boolean) convertView.getTag(), isMultiCheckEnable, false);
                                }


                            }
                        }
                    }
                });


                // A tap on the row content. Customize groups (description exactly "Customize" or
                // "Customize Pizza", compared as written) take the first branch; all other groups
                // take the last.
                holders.contentLayout.setOnClickListener(new View.OnClickListener() {
                    boolean getChecked_list[] = null;

                    @Override
                    public void onClick(View v) {
                        // Stored on every row tap, before any branch runs.
                        preferencesManager.setTypeFourBooleanValue("TypeFour", true);
                        if (childCheckStates.containsKey(groupPosition)) {
                            getChecked_list = childCheckStates.get(groupPosition);

                        }
                        /*
                          Customize and Customize Pizza option groups.
                         */
                        if (optionList.get(groupPosition).getDescription().equals("Customize") || optionList.get(groupPosition).getDescription().equals("Customize Pizza")) {
                            Log.d(TAG, "onClick: " + optionList.get(groupPosition).getDescription());
                            // True when the activity reports its item layout visible. An unchanged
                            // default in a Customize group is only handled while this is false.
                            Boolean ifChange = false;
                            if (context instanceof SubModifierMenuActivity) {
                                ifChange = ((SubModifierMenuActivity) context).isItemLayoutVisible();
                            }
                            // An option counts as unchecked here only when its checked string is
                            // exactly "false".
                            if (optionList.get(groupPosition).getOptions().get(childPosition).getChecked().equals("false")) {

                                // When the clear alert is wanted and a selection is on screen, the
                                // user must confirm. Confirming passes optionList to
                                // Utils.clearSelectedItem and then toggles. With no earlier
                                // selection, the toggle happens at once.
                                if (EditFlowManager.getInstance().isWantToShowClearAlert()) {
                                    if (checking) {
                                        final String infos = context.getResources().getString(R.string.clearalert2);
                                        final String alert_msgss = context.getResources().getString(R.string.confirmation);
                                        final String confirms = context.getResources().getString(R.string.confirm_txt);
                                        final String cancels = context.getResources().getString(R.string.cancel);

                                        ((SubModifierMenuActivity) context).showItemClearAlertDialog(null, "", alert_msgss, infos, confirms, cancels, new SingleButtoDialogListener() {
                                            @Override
                                            public void onConfirmCliced(Object data, String message) {

                                                Utils.clearSelectedItem(optionList);

                                                stopVisibilityCheck = true;
                                                if (holders.checkBox.isChecked()) {
                                                    holders.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));


                                                    updateCheckBoxParentAndChildView(convertView, holders.checkBox, groupPosition, childPosition, isMultiCheckEnable, true, true);

                                                } else {
                                                    holders.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));


                                                    updateCheckBoxParentAndChildView(convertView, holders.checkBox, groupPosition, childPosition, isMultiCheckEnable, false, true);

                                                }

                                            }

                                            @Override
                                            public void onCancellCliced(Object data, String message) {
                                                if (holders.checkBox.getTag() != null) {
                                                    holders.checkBox.setChecked((boolean) holders.checkBox.getTag());
                                                } else if (getChecked_list != null) {
                                                    holders.checkBox.setChecked(getChecked_list[childPosition]);
                                                } else {
                                                    holders.checkBox.setChecked(false);
                                                }
                                            }
                                        });

                                    } else {
                                        checking = true;
                                        context.getResources().getString(R.string.clearalert);
                                        context.getResources().getString(R.string.confirmation);

                                        stopVisibilityCheck = true;
                                        if (holders.checkBox.isChecked()) {
                                            holders.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                                            updateCheckBoxParentAndChildView(convertView, holders.checkBox, groupPosition, childPosition, isMultiCheckEnable, true, true);

                                        } else {
                                            holders.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));


                                            updateCheckBoxParentAndChildView(convertView, holders.checkBox, groupPosition, childPosition, isMultiCheckEnable, false, true);

                                        }

                                    }
                                } else if (checking) {
                                    // Even without the alert flag, a selection on screen makes a
                                    // dialog ask before the change.
                                    final String infos = context.getResources().getString(R.string.clearalert2);
                                    final String alert_msgss = context.getResources().getString(R.string.confirmation);
                                    final String confirms = context.getResources().getString(R.string.confirm_txt);
                                    final String cancels = context.getResources().getString(R.string.cancel);

                                    ((SubModifierMenuActivity) context).showItemClearAlertDialog(null, "", alert_msgss, infos, confirms, cancels, new SingleButtoDialogListener() {
                                        @Override
                                        public void onConfirmCliced(Object data, String message) {

                                            Utils.clearSelectedItem(optionList);

                                            stopVisibilityCheck = true;
                                            holders.subCategoryItemDividerView.setVisibility(View.GONE);
                                            holders.main_layout.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                                            holders.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white));
                                            holders.subCategoryPriceTextView.setTextColor(context.getResources().getColor(R.color.white));
                                            holders.subcategorycostlabel.setTextColor(context.getResources().getColor(R.color.white));
                                            checking = true;
                                            stopVisibilityCheck = true;
                                            // adapterCount starts as the group's child count. For
                                            // half pizza groups it becomes the number of the
                                            // option's modifier sub-options, after removing from
                                            // the combined list, at index j, the first "No
                                            // Customizations" or "Recipe: No Customizations" entry
                                            // of each modifier group. Example: one modifier group
                                            // [No Customizations, Cheese] gives a count of 1.
                                            int adapterCount = getChildrenCount(groupPosition);
                                            List<Option> conva = new ArrayList<>();

                                            // Count the modifier options without the "no customizations" entry.
                                            if (option.getModifiers() != null) {
                                                int totalcount1 = option.getModifiers().size();
                                                for (int i = 0; i < totalcount1; i++) {

                                                    int counting1 = option.getModifiers().get(i).getOptions().size();

                                                    conva.addAll(option.getModifiers().get(i).getOptions());


                                                    for (int j = 0; j < counting1; j++) {
                                                        String convertText = option.getModifiers().get(i).getOptions().get(j).getName();

                                                        if (convertText.replaceAll("\\s", "").equalsIgnoreCase("NoCustomizations") || convertText.replaceAll("\\s", "").equalsIgnoreCase("Recipe:NoCustomizations")) {
                                                            conva.remove(j);
                                                            break;
                                                        }


                                                    }
                                                }
                                            }
                                            if (getGroup(groupPosition).getDescription().replaceAll("\\s", "").equalsIgnoreCase("SelectRightHalfPizza")
                                                    || getGroup(groupPosition).getDescription().replaceAll("\\s", "").equalsIgnoreCase("SelectLeftHalfPizza")
                                                    || description.replaceAll("\\s", "").equalsIgnoreCase("ChooseRightHalfPizza")
                                                    || description.replaceAll("\\s", "").equalsIgnoreCase("ChooseLeftHalfPizza")) {
                                                adapterCount = conva.size();
                                            }
                                            if (holders.checkBox.isChecked()) {
                                                holders.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                                                // With a count of 1, both name checks make the same
                                                // call, so the option always goes through
                                                // updateCheckBoxParentAndChildView and may open its
                                                // screen. With a higher count, only Whole and
                                                // Left/Right style names do; other names just
                                                // toggle.
                                                if (adapterCount == 1) {
                                                    if (!option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") && !option.getName().replaceAll("\\s", "").equalsIgnoreCase("Left/Right")
                                                            && !option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeWhole") && !option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeRight/Left")) {
                                                        updateCheckBoxParentAndChildView(convertView, holders.checkBox, groupPosition, childPosition, isMultiCheckEnable, true, false);
                                                    } else {
                                                        updateCheckBoxParentAndChildView(convertView, holders.checkBox, groupPosition, childPosition, isMultiCheckEnable, true, false);
                                                    }
                                                } else if (!option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") && !option.getName().replaceAll("\\s", "").equalsIgnoreCase("Left/Right")
                                                        && !option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeWhole") && !option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeRight/Left")) {
                                                    updateChildCheckBoxView(groupPosition, childPosition, (Boolean) convertView.getTag(), isMultiCheckEnable, false);
                                                } else {
                                                    updateCheckBoxParentAndChildView(convertView, holders.checkBox, groupPosition, childPosition, isMultiCheckEnable, true, false);
                                                }
                                            } else if (adapterCount == 1) {
                                                if (!option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") && !option.getName().replaceAll("\\s", "").equalsIgnoreCase("Left/Right")
                                                        && !option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeWhole") && !option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeRight/Left")) {
                                                    updateCheckBoxParentAndChildView(convertView, holders.checkBox, groupPosition, childPosition, isMultiCheckEnable, false, false);
                                                } else {
                                                    updateCheckBoxParentAndChildView(convertView, holders.checkBox, groupPosition, childPosition, isMultiCheckEnable, false, false);
                                                }
                                            } else if (!option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") && !option.getName().replaceAll("\\s", "").equalsIgnoreCase("Left/Right")
                                                    && !option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeWhole") && !option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeRight/Left")) {
                                                updateChildCheckBoxView(groupPosition, childPosition, (Boolean) convertView.getTag(), isMultiCheckEnable, false);
                                            } else {
                                                updateCheckBoxParentAndChildView(convertView, holders.checkBox, groupPosition, childPosition, isMultiCheckEnable, false, false);
                                            }

                                        }

                                        @Override
                                        public void onCancellCliced(Object data, String message) {
                                            if (holders.checkBox.getTag() != null) {
                                                holders.checkBox.setChecked((boolean) holders.checkBox.getTag());
                                            } else if (getChecked_list != null) {
                                                holders.checkBox.setChecked(getChecked_list[childPosition]);
                                            } else {
                                                holders.checkBox.setChecked(false);
                                            }
                                        }
                                    });

                                } else {
                                    // No dialog: the row is highlighted and the same count and
                                    // name routing as the confirm path runs at once, without
                                    // calling Utils.clearSelectedItem.
                                    checking = true;
                                    context.getResources().getString(R.string.clearalert);
                                    context.getResources().getString(R.string.confirmation);

                                    stopVisibilityCheck = true;
                                    holders.subCategoryItemDividerView.setVisibility(View.GONE);
                                    holders.main_layout.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                                    holders.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white));
                                    holders.subCategoryPriceTextView.setTextColor(context.getResources().getColor(R.color.white));
                                    holders.subcategorycostlabel.setTextColor(context.getResources().getColor(R.color.white));
                                    checking = true;
                                    stopVisibilityCheck = true;
                                    int adapterCount = getChildrenCount(groupPosition);
                                    List<Option> conva = new ArrayList<>();

                                    // Count the modifier options without the "no customizations" entry.
                                    if (option.getModifiers() != null) {
                                        int totalcount1 = option.getModifiers().size();
                                        for (int i = 0; i < totalcount1; i++) {

                                            int counting1 = option.getModifiers().get(i).getOptions().size();

                                            conva.addAll(option.getModifiers().get(i).getOptions());


                                            for (int j = 0; j < counting1; j++) {
                                                String convertText = option.getModifiers().get(i).getOptions().get(j).getName();

                                                if (convertText.replaceAll("\\s", "").equalsIgnoreCase("NoCustomizations") || convertText.replaceAll("\\s", "").equalsIgnoreCase("Recipe:NoCustomizations")) {
                                                    conva.remove(j);
                                                    break;
                                                }


                                            }
                                        }
                                    }
                                    if (getGroup(groupPosition).getDescription().replaceAll("\\s", "").equalsIgnoreCase("SelectRightHalfPizza")
                                            || getGroup(groupPosition).getDescription().replaceAll("\\s", "").equalsIgnoreCase("SelectLeftHalfPizza")
                                            || description.replaceAll("\\s", "").equalsIgnoreCase("ChooseRightHalfPizza")
                                            || description.replaceAll("\\s", "").equalsIgnoreCase("ChooseLeftHalfPizza")) {
                                        adapterCount = conva.size();
                                    }
                                    if (holders.checkBox.isChecked()) {
                                        holders.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                                        if (adapterCount == 1) {
                                            if (!option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") && !option.getName().replaceAll("\\s", "").equalsIgnoreCase("Left/Right")
                                                    && !option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeWhole") && !option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeRight/Left")) {
                                                updateCheckBoxParentAndChildView(convertView, holders.checkBox, groupPosition, childPosition, isMultiCheckEnable, true, false);
                                            } else {
                                                updateCheckBoxParentAndChildView(convertView, holders.checkBox, groupPosition, childPosition, isMultiCheckEnable, true, false);
                                            }
                                        } else if (!option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") && !option.getName().replaceAll("\\s", "").equalsIgnoreCase("Left/Right")
                                                && !option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeWhole") && !option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeRight/Left")) {
                                            updateChildCheckBoxView(groupPosition, childPosition, (Boolean) convertView.getTag(), isMultiCheckEnable, false);
                                        } else {
                                            updateCheckBoxParentAndChildView(convertView, holders.checkBox, groupPosition, childPosition, isMultiCheckEnable, true, false);
                                        }
                                    } else if (adapterCount == 1) {
                                        if (!option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") && !option.getName().replaceAll("\\s", "").equalsIgnoreCase("Left/Right")
                                                && !option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeWhole") && !option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeRight/Left")) {
                                            updateCheckBoxParentAndChildView(convertView, holders.checkBox, groupPosition, childPosition, isMultiCheckEnable, false, false);
                                        } else {
                                            updateCheckBoxParentAndChildView(convertView, holders.checkBox, groupPosition, childPosition, isMultiCheckEnable, false, false);
                                        }
                                    } else if (!option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") && !option.getName().replaceAll("\\s", "").equalsIgnoreCase("Left/Right")
                                            && !option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeWhole") && !option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeRight/Left")) {
                                        updateChildCheckBoxView(groupPosition, childPosition, (Boolean) convertView.getTag(), isMultiCheckEnable, false);
                                    } else {
                                        updateCheckBoxParentAndChildView(convertView, holders.checkBox, groupPosition, childPosition, isMultiCheckEnable, false, false);
                                    }
                                }


                            } else if (optionList.get(groupPosition).getOptions().get(childPosition).isDefault() && !ifChange) {

                                // Reached only for an option that is not marked "false", is a
                                // default, and while the activity's item layout is hidden. The
                                // first such tap in the adapter's life flips the row tag, so
                                // updateCheckBoxParentAndChildView takes the opposite branch for
                                // that one tap; the next bind resets the tag. A tap on any other
                                // option not marked "false" in a Customize group does nothing.
                                if ((optionList.get(groupPosition).getOptions().get(childPosition).isDefault() && !isDefaultSelected)) {
                                    convertView.setTag(!(Boolean) convertView.getTag());
                                    isDefaultSelected = true;
                                }

                                checking = true;
                                context.getResources().getString(R.string.clearalert);
                                context.getResources().getString(R.string.confirmation);

                                stopVisibilityCheck = true;
                                if (holders.checkBox.isChecked()) {
                                    holders.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));


                                    updateCheckBoxParentAndChildView(convertView, holders.checkBox, groupPosition, childPosition, isMultiCheckEnable, true, true);

                                } else {
                                    holders.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));


                                    updateCheckBoxParentAndChildView(convertView, holders.checkBox, groupPosition, childPosition, isMultiCheckEnable, false, true);
                                }

                            }
                        } else {
                            // Other groups. When the clear alert is wanted, the option toggles at
                            // once and no dialog appears. Otherwise the row is highlighted and
                            // toggled with the same count and name routing as the Customize paths.
                            if (EditFlowManager.getInstance().isWantToShowClearAlert()) {
                                checking = true;
                                final String infos = context.getResources().getString(R.string.clearalert);
                                final String alert_msgss = context.getResources().getString(R.string.confirmation);
                                stopVisibilityCheck = true;
                                if (holders.checkBox.isChecked()) {
                                    holders.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));


                                    updateCheckBoxParentAndChildView(convertView, holders.checkBox, groupPosition, childPosition, isMultiCheckEnable, true, true);

                                } else {
                                    holders.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));

                                    updateCheckBoxParentAndChildView(convertView, holders.checkBox, groupPosition, childPosition, isMultiCheckEnable, false, true);
                                }
                            } else {
                                checking = true;

                                final String infos = context.getResources().getString(R.string.clearalert);
                                final String alert_msgss = context.getResources().getString(R.string.confirmation);
                                final String confirms = context.getResources().getString(R.string.confirm_txt);
                                final String cancels = context.getResources().getString(R.string.cancel);

                                stopVisibilityCheck = true;

                                holders.subCategoryItemDividerView.setVisibility(View.GONE);
                                holders.main_layout.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                                holders.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white));
                                holders.subCategoryPriceTextView.setTextColor(context.getResources().getColor(R.color.white));
                                holders.subcategorycostlabel.setTextColor(context.getResources().getColor(R.color.white));
                                checking = true;
                                stopVisibilityCheck = true;
                                // Same half pizza count as in the Customize paths.
                                int adapterCount = getChildrenCount(groupPosition);
                                List<Option> conva = new ArrayList<>();

                                // Count the modifier options without the "no customizations" entry.
                                if (option.getModifiers() != null) {
                                    int totalcount1 = option.getModifiers().size();
                                    for (int i = 0; i < totalcount1; i++) {

                                        int counting1 = option.getModifiers().get(i).getOptions().size();

                                        conva.addAll(option.getModifiers().get(i).getOptions());


                                        for (int j = 0; j < counting1; j++) {
                                            String convertText = option.getModifiers().get(i).getOptions().get(j).getName();

                                            if (convertText.replaceAll("\\s", "").equalsIgnoreCase("NoCustomizations") || convertText.replaceAll("\\s", "").equalsIgnoreCase("Recipe:NoCustomizations")) {
                                                conva.remove(j);
                                                break;
                                            }


                                        }
                                    }
                                }
                                if (getGroup(groupPosition).getDescription().replaceAll("\\s", "").equalsIgnoreCase("SelectRightHalfPizza")
                                        || getGroup(groupPosition).getDescription().replaceAll("\\s", "").equalsIgnoreCase("SelectLeftHalfPizza")
                                        || description.replaceAll("\\s", "").equalsIgnoreCase("ChooseRightHalfPizza")
                                        || description.replaceAll("\\s", "").equalsIgnoreCase("ChooseLeftHalfPizza")) {
                                    adapterCount = conva.size();
                                }

                                if (holders.checkBox.isChecked()) {
                                    holders.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                                    if (adapterCount == 1) {
                                        if (!option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") && !option.getName().replaceAll("\\s", "").equalsIgnoreCase("Left/Right")
                                                && !option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeWhole") && !option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeRight/Left")) {
                                            updateCheckBoxParentAndChildView(convertView, holders.checkBox, groupPosition, childPosition, isMultiCheckEnable, true, false);
                                        } else {
                                            updateCheckBoxParentAndChildView(convertView, holders.checkBox, groupPosition, childPosition, isMultiCheckEnable, true, false);
                                        }
                                    } else if (!option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") && !option.getName().replaceAll("\\s", "").equalsIgnoreCase("Left/Right")
                                            && !option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeWhole") && !option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeRight/Left")) {
                                        updateChildCheckBoxView(groupPosition, childPosition, (Boolean) convertView.getTag(), isMultiCheckEnable, false);
                                    } else {
                                        updateCheckBoxParentAndChildView(convertView, holders.checkBox, groupPosition, childPosition, isMultiCheckEnable, true, false);
                                    }
                                } else if (adapterCount == 1) {
                                    if (!option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") && !option.getName().replaceAll("\\s", "").equalsIgnoreCase("Left/Right")
                                            && !option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeWhole") && !option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeRight/Left")) {
                                        updateCheckBoxParentAndChildView(convertView, holders.checkBox, groupPosition, childPosition, isMultiCheckEnable, false, false);
                                    } else {
                                        updateCheckBoxParentAndChildView(convertView, holders.checkBox, groupPosition, childPosition, isMultiCheckEnable, false, false);
                                    }
                                } else if (!option.getName().replaceAll("\\s", "").equalsIgnoreCase("Whole") && !option.getName().replaceAll("\\s", "").equalsIgnoreCase("Left/Right")
                                        && !option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeWhole") && !option.getName().replaceAll("\\s", "").equalsIgnoreCase("CustomizeRight/Left")) {
                                    updateChildCheckBoxView(groupPosition, childPosition, (Boolean) convertView.getTag(), isMultiCheckEnable, false);
                                } else {
                                    updateCheckBoxParentAndChildView(convertView, holders.checkBox, groupPosition, childPosition, isMultiCheckEnable, false, false);
                                }
                            }
                        }
                    }

                });


            }

            /*
             * @desclaimer : handled for the last child of the last group.
             */
            int totalAdapterCount = getChildrenCount(groupPosition) - 1;
            // The disclaimer belongs to the last child of the last group; since rows belong to
            // group 0, this only matches when optionList has a single group. Every branch leaves
            // the disclaimer layout hidden, and only its text is set.
            if (((optionList.size() - 1) == groupPosition) && (childPosition == totalAdapterCount)) {
                String desclaimerStr = AppUtil.desclaimerStr;
                if (desclaimerStr != null) {
                    holders.desclaimerLayout.setVisibility(View.GONE);
                    holders.disclaimerDescText.setText(desclaimerStr);
                } else {
                    holders.desclaimerLayout.setVisibility(View.GONE);

                }
            } else {
                holders.desclaimerLayout.setVisibility(View.GONE);

            }

            // Row tag rule: when the name, with subReplace matches removed, is neither subHalf nor
            // subName, the tag is false whatever the box shows. For those two names the tag
            // follows the box. Example: a checked option named like subHalf gets true, so
            // updateCheckBoxParentAndChildView takes its already-selected path.
            if (!option.getName().replaceAll(subReplace, "").equalsIgnoreCase(subHalf) && !option.getName().replaceAll(subReplace, "").equalsIgnoreCase(subName)) {
                if (holders.checkBox.isChecked()) {
                    convertView.setTag(false);

                } else {
                    convertView.setTag(holders.checkBox.isChecked());
                }
            } else {
                convertView.setTag(holders.checkBox.isChecked());

            }


            /*
             * In edit flow, a checked option with one of these names is opened again.
             */

            if (option.getChecked().equalsIgnoreCase(val)) {

                // In the edit flow, a checked option whose name matches subSpotSign or subID is
                // updated through updateCheckBoxParentAndChildView and reported with group_child.
                // This runs on every bind of such a row, not only once.
                if (flowType.equalsIgnoreCase(Wording.editFlowType()) && (option.getName().replaceAll(subReplace, "").equalsIgnoreCase(subSpotSign) || option.getName().replaceAll(subReplace, "").equalsIgnoreCase(subID))) {
                    stopVisibilityCheck = true;
                    holders.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));

                    updateCheckBoxParentAndChildView(convertView, holders.checkBox, groupPosition, childPosition, isMultiCheckEnable, true, true);
                    ((SubModifierMenuActivity) context).group_child(groupPosition, childPosition);
                }


                // Every checked row gets the highlighted style, a focusable layout when price and
                // label both show, and a spoken label starting with "you have selected".
                holders.main_layout.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                holders.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white));
                holders.subCategoryPriceTextView.setTextColor(context.getResources().getColor(R.color.white));
                holders.subcategorycostlabel.setTextColor(context.getResources().getColor(R.color.white));
                /*
                 * Accessibility label of the row.
                 */
                if (!holders.subCategoryPriceTextView.getText().toString().isEmpty() && !holders.subcategorycostlabel.getText().toString().isEmpty()) {
                    holders.contentLayout.setFocusable(true);
                    holders.contentLayout.setFocusableInTouchMode(true);
                    holders.contentLayout.sendAccessibilityEvent(8);
                    holders.contentLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

                    AppUtil.setADALabelWithRoleAndHeading(holders.contentLayout, context.getResources().getString(R.string.you_have_selected) + symbol + holders.subCategoryNameTextView.getText().toString() + symbol + holders.subcategorycostlabel.getText().toString() + symbol + holders.subCategoryPriceTextView.getText().toString(), "", false);

                } else if (holders.subcategorycostlabel.getText().toString().isEmpty() && holders.subcategorycostlabel.getText().toString() != null) {


                    AppUtil.setADALabelWithRoleAndHeading(holders.contentLayout, context.getResources().getString(R.string.you_have_selected) + symbol + holders.subCategoryNameTextView.getText().toString() + symbol + holders.subCategoryPriceTextView.getText().toString(), "", false);

                } else {

                    AppUtil.setADALabelWithRoleAndHeading(holders.contentLayout, context.getResources().getString(R.string.you_have_selected) + symbol + holders.subCategoryNameTextView.getText().toString(), "", false);
                }
                checking = true;

            } else {
                // Unchecked rows get the dim style and a "double tap to select" label, with the
                // same three label shapes as checked rows.
                holders.main_layout.setBackground(context.getResources().getDrawable(R.drawable.silver_black));

                holders.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white_shadow));
                holders.subCategoryPriceTextView.setTextColor(context.getResources().getColor(R.color.white_shadow));
                holders.subcategorycostlabel.setTextColor(context.getResources().getColor(R.color.white_shadow));

                /*
                 * Accessibility label of the row.
                 */
                if (!holders.subCategoryPriceTextView.getText().toString().isEmpty() && !holders.subcategorycostlabel.getText().toString().isEmpty()) {
                    holders.contentLayout.setFocusable(true);
                    holders.contentLayout.setFocusableInTouchMode(true);
                    holders.contentLayout.sendAccessibilityEvent(8);
                    holders.contentLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

                    AppUtil.setADALabelWithRoleAndHeading(holders.contentLayout, context.getResources().getString(R.string.Double_tap_to_select) + symbol + holders.subCategoryNameTextView.getText().toString() + symbol + holders.subcategorycostlabel.getText().toString() + symbol + holders.subCategoryPriceTextView.getText().toString(), "", false);

                } else if (holders.subcategorycostlabel.getText().toString().isEmpty() && holders.subcategorycostlabel.getText().toString() != null) {


                    AppUtil.setADALabelWithRoleAndHeading(holders.contentLayout, context.getResources().getString(R.string.Double_tap_to_select) + symbol + holders.subCategoryNameTextView.getText().toString() + symbol + holders.subCategoryPriceTextView.getText().toString(), "", false);

                } else {

                    AppUtil.setADALabelWithRoleAndHeading(holders.contentLayout, context.getResources().getString(R.string.Double_tap_to_select) + symbol + holders.subCategoryNameTextView.getText().toString(), "", false);
                }
            }
        } else {
            /*
             * Topping group row.
             */
            final OptionGroupToppings optionGroupToppings = (OptionGroupToppings) getChild(groupPosition, childPosition);
            // Topping group row: the group header can open or close a grid of toppings, each of
            // which maps to an index in group 0's state array.
            String optionGroupName = optionGroupToppings.getOptionGroupName();
            String getMaxSelects = getGroup(groupPosition).getMaxSelects();
            // Same multi select rule as for plain rows; updateValue uses it for toppings picked in
            // the grid.
            final boolean isMultiCheckEnable = !getGroup(groupPosition).isMandatory()
                    && (TextUtils.isEmpty(getMaxSelects)
                    || getMaxSelects.equalsIgnoreCase(nullValue)
                    || parseInt(getMaxSelects) != 1);
            final View convertView = holders.itemView;
            isConvertViewToppings = true;
            // A copy of the group's topping list for the nested grid. The Option objects are
            // shared, so checked strings set through either list are seen by both.
            List<Option> toppingOptions = new ArrayList<>(optionGroupToppings.getOptionList());
            for (int i = 0; i < toppingOptions.size(); i++) {
            }
            new ArrayList<>(optionGroupToppings.getOptionList());

            // Seeds state and index lookup for the group. The first time, optListArray is filled
            // from group 0's options and an array of that size is stored: all false in normal
            // flow, and in edit flow true for options whose checked string equals the checked
            // value. childTopppings then maps the group to optListArray.
            if (flowType.equalsIgnoreCase(HomeModifierActivity.NORMAL_FLOW)) {
                if (!childCheckStates.containsKey(groupPosition)) {
                    if (optListArray.size() == 0) {
                        optListArray.addAll(optionList.get(0).getOptions());
                        checkClicedCheckBox(optionList.get(0).getOptions());
                        boolean[] listCheckState = new boolean[optListArray.size()];
                        childCheckStates.put(groupPosition, listCheckState);
                    }
                    childTopppings.put(groupPosition, optListArray);
                }
            } else if (!childCheckStates.containsKey(groupPosition)) {
                if (optListArray.size() == 0) {
                    optListArray.addAll(optionList.get(0).getOptions());
                    boolean[] listCheckState = new boolean[optListArray.size()];
                    for (int i = 0; i < optionList.get(0).getOptions().size(); i++) {
                        Option optionItem = optionList.get(0).getOptions().get(i);
                        if (optionItem != null && optionItem.getChecked().equals(val)) {
                            listCheckState[i] = true;
                        }
                    }
                    childCheckStates.put(groupPosition, listCheckState);
                }
                childTopppings.put(groupPosition, optListArray);
            } else {
                // Edit flow with an existing array: checked options are set true. Entries are
                // never cleared on this path.
                boolean[] listCheckState = childCheckStates.get(groupPosition);
                if (listCheckState != null) {
                    for (int i = 0; i < optionList.get(0).getOptions().size(); i++) {
                        Option optionItem = optionList.get(0).getOptions().get(i);
                        if (optionItem != null && optionItem.getChecked().equals(val)) {
                            listCheckState[i] = true;
                        }
                    }
                    childCheckStates.put(groupPosition, listCheckState);
                }
            }

            // The group box takes the same size as the option box.
            RelativeLayout.LayoutParams groupCheckParam = (RelativeLayout.LayoutParams) holders.optionGroupCheck.getLayoutParams();
            groupCheckParam.width = checkBoxWidth;
            groupCheckParam.height = checkBoxHeight;
            holders.optionGroupCheck.setLayoutParams(groupCheckParam);

            ViewGroup.MarginLayoutParams descParam = (ViewGroup.MarginLayoutParams) holders.desclaimerLayout.getLayoutParams();
            descParam.setMargins(contentLayoutLeftRightSpace, contentLayoutTopSpace, contentLayoutLeftRightSpace, contentLayoutTopSpace);
            holders.desclaimerLayout.setLayoutParams(descParam);

            LinearLayout.LayoutParams mainlayoutParam = (LinearLayout.LayoutParams) holders.main_layout1.getLayoutParams();
            mainlayoutParam.setMargins(contentLayoutLeftRightSpace, contentLayoutTopSpace, contentLayoutLeftRightSpace, contentLayoutTopSpace);
            holders.main_layout1.setLayoutParams(mainlayoutParam);

            LinearLayout.LayoutParams contentLayoutLayoutParams = (LinearLayout.LayoutParams) holders.contentLayout1.getLayoutParams();
            contentLayoutLayoutParams.setMargins(contentLayoutLeftRightSpace / 2, contentLayoutTopSpace / 2, contentLayoutLeftRightSpace / 2, contentLayoutTopSpace / 2);
            holders.contentLayout1.setLayoutParams(contentLayoutLayoutParams);

            LinearLayout.LayoutParams dividerview = (LinearLayout.LayoutParams) holders.itemDividerView.getLayoutParams();
            dividerview.setMargins(contentLayoutLeftRightSpace / 2, contentLayoutTopSpace / 2, contentLayoutLeftRightSpace / 2, 0);
            holders.itemDividerView.setLayoutParams(dividerview);

            Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE, holders.optionGrouopName, holders.disclaimerHeaderText, holders.disclaimerDescText, holders.disclaimerDescText1);

            // Last check box clicked in the toppings list.
            final CheckBox[] clickedCheckBox = {new CheckBox(context)};
            // One grid column per topping, so all toppings sit in one row.
            holders.recyclerView.setLayoutManager(new GridLayoutManager(context, toppingOptions.size()));
            // Any topping marked default draws the group open and checked; the expanded check
            // below can still override this.
            for (int i = 0; i < toppingOptions.size(); i++) {
                boolean isDefault = toppingOptions.get(i).isDefault();
                toppingOptions.get(i).getName();
                if (isDefault) {
                    holders.optionGroupCheck.setChecked(true);
                    optionGroupToppings.setOptionGroupNameChecked(true);
                    holders.optionGrouopName.setTextColor(context.getResources().getColor(R.color.primary_color));
                    holders.recyclerView.setVisibility(View.VISIBLE);
                    holders.itemDividerView.setVisibility(View.GONE);
                    holders.main_layout1.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                    holders.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white));
                    holders.subCategoryPriceTextView.setTextColor(context.getResources().getColor(R.color.white));
                    holders.subcategorycostlabel.setTextColor(context.getResources().getColor(R.color.white));
                    checking = true;
                }
            }

            // A topping tap marks the group open, stores the new checked string on that topping,
            // tracks the group, and toggles through updateValue using the topping's index in the
            // state array and the indices of the whole group. States are then written back into
            // the option strings and the list refreshes, which is the refresh that updateChild
            // leaves to its caller.
            final NewToppingsAdapter adapter = new NewToppingsAdapter(context, toppingOptions, height, width, new NewToppingsAdapter.ToppingSelectListener() {
                @Override
                public void selectedTopping(Option map, CheckBox checkbox, boolean isChecked,
                                            int position, List<Option> updatedList) {
                    clickedCheckBox[0] = checkbox;
                    optionGroupToppings.setOptionGroupNameChecked(true);
                    optionGroupToppings.getOptionList().get(position).setChecked(String.valueOf(isChecked));
                    checkBoxClickedListener(optionGroupToppings, true);
                    List<Integer> indexList = indexToUpdate(optionGroupToppings.getOptionList(), groupPosition);
                    updateValue(convertView, checkbox, groupPosition, getChildPositon(map, groupPosition), isMultiCheckEnable, isChecked, map, indexList);
                    getUpdatedOptionGroupList();
                    notifyDataSetChanged();
                }
            }, optionList.get(0).getOptions().get(childPosition).getName());
            // The nested adapter receives, as its name, group 0's option at this row's position.
            holders.recyclerView.setAdapter(adapter);

            // The group is shown expanded when one of its toppings is checked or it was clicked.
            boolean hasCheckedTopping = false;
            // A group is drawn open when any topping's checked string equals the checked value, or
            // when the group is tracked as expanded. Otherwise it is drawn closed and its
            // group-checked flag is cleared.
            for (int i = 0; i < optionGroupToppings.getOptionList().size(); i++) {
                if (optionGroupToppings.getOptionList().get(i).getChecked().equals(val)) {
                    hasCheckedTopping = true;
                    break;
                }
            }
            if (hasCheckedTopping || isToppingsClicked(optionGroupName)) {
                holders.optionGroupCheck.setChecked(true);
                optionGroupToppings.setOptionGroupNameChecked(true);
                holders.optionGrouopName.setTextColor(context.getResources().getColor(R.color.primary_color));
                holders.recyclerView.setVisibility(View.VISIBLE);
                holders.itemDividerView.setVisibility(View.GONE);
                holders.main_layout1.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                holders.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white));
                holders.subCategoryPriceTextView.setTextColor(context.getResources().getColor(R.color.white));
                holders.subcategorycostlabel.setTextColor(context.getResources().getColor(R.color.white));
                checking = true;
            } else {
                optionGroupToppings.setOptionGroupNameChecked(false);
                holders.optionGroupCheck.setChecked(false);
                holders.recyclerView.setVisibility(View.GONE);
                holders.itemDividerView.setVisibility(View.VISIBLE);
                holders.optionGrouopName.setTextColor(context.getResources().getColor(R.color.background_color));
                holders.main_layout1.setBackground(context.getResources().getDrawable(R.drawable.silver_black));
                holders.subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white_shadow));
                holders.subCategoryPriceTextView.setTextColor(context.getResources().getColor(R.color.white_shadow));
                holders.subcategorycostlabel.setTextColor(context.getResources().getColor(R.color.white_shadow));
            }

            // Group headers take taps only when the list has more than one row, so a lone topping
            // group cannot be opened or closed by tapping.
            if (count > 1) {
                // A header tap toggles the group through doCommonFunction with the opposite of its
                // current state, then syncs the box with the stored flag. When the clear alert is
                // wanted, a dialog asks first, and cancel only syncs the box again.
                holders.contentLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (EditFlowManager.getInstance().isWantToShowClearAlert()) {
                            final String info = context.getResources().getString(R.string.clearalert2);
                            final String alert_msgs = context.getResources().getString(R.string.confirmation);
                            final String confirm = context.getResources().getString(R.string.clear_positive);
                            final String cancel = context.getResources().getString(R.string.clear_nagative);
                            ((SubModifierMenuActivity) context).showItemClearAlertDialog(null, "", alert_msgs, info, confirm, cancel, new SingleButtoDialogListener() {
                                @Override
                                public void onConfirmCliced(Object data, String message) {
                                    doCommonFunction(holders.recyclerView, optionGroupToppings, holders.optionGrouopName,
                                            holders.subCategoryNameTextView, holders.subCategoryPriceTextView, groupPosition,
                                            !optionGroupToppings.isOptionGroupNameChecked(), adapter,
                                            holders.main_layout1, holders.itemDividerView);
                                    holders.optionGroupCheck.setChecked(optionGroupToppings.isOptionGroupNameChecked());
                                }

                                @Override
                                public void onCancellCliced(Object data, String message) {
                                    holders.optionGroupCheck.setChecked(optionGroupToppings.isOptionGroupNameChecked());
                                }
                            });
                        } else {
                            doCommonFunction(holders.recyclerView, optionGroupToppings, holders.optionGrouopName,
                                    holders.subCategoryNameTextView, holders.subCategoryPriceTextView, groupPosition,
                                    !optionGroupToppings.isOptionGroupNameChecked(), adapter,
                                    holders.main_layout1, holders.itemDividerView);
                            holders.optionGroupCheck.setChecked(optionGroupToppings.isOptionGroupNameChecked());
                        }
                    }
                });
                // Taps on the group's box behave the same way, with a different alert message
                // string.
                holders.optionGroupCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (EditFlowManager.getInstance().isWantToShowClearAlert()) {
                            final String info = context.getResources().getString(R.string.clearalert);
                            final String alert_msgs = context.getResources().getString(R.string.confirmation);
                            final String confirm = context.getResources().getString(R.string.clear_positive);
                            final String cancel = context.getResources().getString(R.string.clear_nagative);
                            ((SubModifierMenuActivity) context).showItemClearAlertDialog(null, "", alert_msgs, info, confirm, cancel, new SingleButtoDialogListener() {
                                @Override
                                public void onConfirmCliced(Object data, String message) {
                                    doCommonFunction(holders.recyclerView, optionGroupToppings, holders.optionGrouopName,
                                            holders.subCategoryNameTextView, holders.subCategoryPriceTextView, groupPosition,
                                            !optionGroupToppings.isOptionGroupNameChecked(), adapter,
                                            holders.main_layout1, holders.itemDividerView);
                                    holders.optionGroupCheck.setChecked(optionGroupToppings.isOptionGroupNameChecked());
                                }

                                @Override
                                public void onCancellCliced(Object data, String message) {
                                    holders.optionGroupCheck.setChecked(optionGroupToppings.isOptionGroupNameChecked());
                                }
                            });
                        } else {
                            doCommonFunction(holders.recyclerView, optionGroupToppings, holders.optionGrouopName,
                                    holders.subCategoryNameTextView, holders.subCategoryPriceTextView, groupPosition,
                                    !optionGroupToppings.isOptionGroupNameChecked(), adapter,
                                    holders.main_layout1, holders.itemDividerView);
                            holders.optionGroupCheck.setChecked(optionGroupToppings.isOptionGroupNameChecked());
                        }
                    }
                });
            }

            // No click can reach the listener during this bind, so this reads the unchecked
            // placeholder box and sets the tag to false.
            convertView.setTag(clickedCheckBox[0].isChecked());
            holders.optionGrouopName.setText(AppUtil.convertUTF8ToString(optionGroupToppings.getOptionGroupName()));

            // Same disclaimer rule as for plain rows. The service fee text is also set, but those
            // views stay hidden.
            int totalAdapterCount = getChildrenCount(groupPosition) - 1;
            if (((optionList.size() - 1) == groupPosition) && (childPosition == totalAdapterCount)) {
                String desclaimerStr = AppUtil.desclaimerStr;
                if (desclaimerStr != null) {
                    holders.desclaimerLayout.setVisibility(View.GONE);
                    holders.disclaimerDescText.setText(desclaimerStr);
                    String serviceFeesDisclaimer = context.getResources().getString(R.string.additional_service_fees_disclaimer);
                    if (serviceFeesDisclaimer != null && !serviceFeesDisclaimer.isEmpty()) {
                        if (holders.disclaimerDescText1 != null) {
                            holders.disclaimerDescText1.setVisibility(View.GONE);
                            holders.disclaimerDescText1.setText(Utils.convertUTF8ToString(serviceFeesDisclaimer));
                        }
                    } else {
                        holders.desclaimerLayout.setVisibility(View.GONE);
                    }
                } else {
                    holders.desclaimerLayout.setVisibility(View.GONE);
                }
            } else {
                holders.desclaimerLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts group 0's options, so optionList must hold at least one group, with a non-null
        // option list, before the list is drawn.
        return optionList.get(0).getOptions().size();
    }

    /**
     * This method used to Check Modifiers group options validity.
     *
     * @param minSelects        min count.
     * @param maxSelects        max selects.
     * @param isMandotory       isMandotory.
     * @param selectedItemCount selected Item Count count.
     */
    public boolean checkModifierSelectedOptions(int minSelects, int maxSelects, boolean isMandotory, int selectedItemCount) {
        // Not mandatory with nothing selected passes, even when min is above zero. Mandatory with
        // nothing selected fails. Otherwise a count below min fails and anything else passes.
        // maxSelects is never compared. Example: min 2, not mandatory: 0 selected passes, 1 fails,
        // 2 or 5 pass.
        if (!isMandotory && selectedItemCount <= 0) {
            return true;
        } else if (isMandotory && selectedItemCount == 0) {
            return false;
        } else if (selectedItemCount < minSelects) {
            return false;
        }
        return true;
    }


    /**
     * The position is used as the id, matching getItemViewType.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so a holder is only rebound at the same position, and
     * its listeners and nested adapters never move to other rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Holds the views of one row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout main_layout1;
        RecyclerView recycler_group_items1;
        RecyclerView recycler_group_items2;
        TextView disclaimerHeaderText, disclaimerDescText, show_items, calTextView, itemDividerView, subCategoryItemDividerView;
        TextView subCategoryPriceTextView, subCategoryNameTextView, subCategoryNameCustomText, subcategorycostlabel, more_textview,
                optionGrouopName, disclaimerTextview, disclaimerDescText1;
        RelativeLayout main_layout, contentLayout, contentLayout1;
        LinearLayout item_detail_layout, desclaimerLayout;
        ImageView edit_item_button;
        RecyclerView recyclerView;
        CheckBox checkBox, optionGroupCheck;


        /**
         * Looks up the views of both row kinds in the one layout. disclaimerTextview and
         * disclaimerDescText read the same id.
         */
        public ViewHolder(View convertView) {
            super(convertView);
            recycler_group_items1 = convertView.findViewById(R.id.recycler_group_items1);
            recycler_group_items2 = convertView.findViewById(R.id.recycler_group_items2);
            desclaimerLayout = (LinearLayout) convertView.findViewById(R.id.desclaimerLayout);
            disclaimerHeaderText = convertView.findViewById(R.id.disclaimerHeaderText);
            disclaimerDescText = (TextView) convertView.findViewById(R.id.disclaimerDescText);
            edit_item_button = convertView.findViewById(R.id.edit_item_button);
            item_detail_layout = convertView.findViewById(R.id.item_detail_layout);
            show_items = (TextView) convertView.findViewById(R.id.show_items);
            checkBox = convertView.findViewById(R.id.checkBox);
            subCategoryItemDividerView = (TextView) convertView.findViewById(R.id.subCategoryItemDividerView);
            main_layout = convertView.findViewById(R.id.main_layout);
            more_textview = (TextView) convertView.findViewById(R.id.more_textview);
            subCategoryNameTextView = convertView.findViewById(R.id.subCategoryNameTextView);
            subCategoryPriceTextView = convertView.findViewById(R.id.subCategoryPriceTextView);
            subCategoryNameCustomText = (TextView) convertView.findViewById(R.id.subCategoryNameCustomText);
            subcategorycostlabel = (TextView) convertView.findViewById(R.id.tv_costlabel);
            calTextView = (TextView) convertView.findViewById(R.id.calTextView);
            contentLayout = (RelativeLayout) convertView.findViewById(R.id.contentLayout);
            disclaimerTextview = (TextView) convertView.findViewById(R.id.disclaimerDescText);


            optionGrouopName = (TextView) convertView.findViewById(R.id.groupName);
            optionGroupCheck = (CheckBox) convertView.findViewById(R.id.group_name_chk);
            recyclerView = convertView.findViewById(R.id.recycler_group_items);
            itemDividerView = (TextView) convertView.findViewById(R.id.itemDividerView);
            main_layout1 = convertView.findViewById(R.id.main_layout1);
            contentLayout1 = (RelativeLayout) convertView.findViewById(R.id.contentLayout1);

        }
    }


    /*
     * Shows the selected sub items of a checked option and highlights its row.
     */
    void setLayoutVisibilty(Option option, TextView txtview, LinearLayout itemDetailLayout,
                            TextView moreItemsTextView, TextView textView, RecyclerView recyclerView, RelativeLayout relativeLayout, TextView textView1,
                            String option_description, TextView subCategoryNameTextView, TextView subCategoryPriceTextView) {

        // Lists an option's checked sub-items as up to three lines in txtview, with the "+n
        // more.." part in moreItemsTextView. Only a checked string equal to "true", ignoring case, lists
        // anything; otherwise the row is only highlighted.
        StringBuilder optionGroup = new StringBuilder();
        String selectionItem = "";

        if (!TextUtils.isEmpty(option.getChecked()) && option.getChecked().equalsIgnoreCase("true")) {

            List<OptionGroup> getModifiers = option.getModifiers();

            selectionItem = getSelectionOptionItems(getModifiers, optionGroup);


        }

        // Breaks the gathered names at line breaks, ready for counting.
        String[] selectionItems = splitUsingNextLine(selectionItem);

        // Keeps up to three names and appends a count of the rest after ",,".
        String selectionItem1 = getStringWithCount(selectionItems, selectionItem);

        // Example: five names become "A\nB\nC\n,,+2 more.." and then ["A\nB\nC\n", "+2 more.."],
        // so the first three lines go to txtview and the count goes to moreItemsTextView. With
        // three or fewer names there is no ",," and moreItemsTextView is hidden.
        String[] selectionItemsList = splitUsingDoubleComma(selectionItem1);


        // An empty selection text still highlights the row in the else branch, just without item
        // text.
        if (!TextUtils.isEmpty(selectionItem)) {

            if (selectionItemsList.length >= 1) {


                txtview.setText(Utils.convertUTF8ToString(selectionItemsList[0]));
                itemDetailLayout.setVisibility(View.GONE);
                // Half pizza groups hide the nested grid and show the name in the background
                // color; other groups show the grid.
                if (option_description.replaceAll("\\s", "").equalsIgnoreCase("SelectRightHalfPizza") || option_description.replaceAll("\\s", "").equalsIgnoreCase("SelectLeftHalfPizza") ||
                        option_description.replaceAll("\\s", "").equalsIgnoreCase("ChooseRightHalfPizza") || option_description.replaceAll("\\s", "").equalsIgnoreCase("ChooseLeftHalfPizza")) {
                    recyclerView.setVisibility(View.GONE);
                    subCategoryNameTextView.setVisibility(View.VISIBLE);
                    subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));

                } else {

                    recyclerView.setVisibility(View.VISIBLE);

                }
                textView1.setVisibility(View.GONE);
                relativeLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
                subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white));
                subCategoryPriceTextView.setTextColor(context.getResources().getColor(R.color.white));
                Utils.convertTextViewFont(context, Utils.PRIMARY_FONT_TYPE, txtview);
                checking = true;

            }

            if (selectionItemsList.length >= 2) {
                if (selectionItemsList[1] != null && !TextUtils.isEmpty(selectionItemsList[1])) {

                    moreItemsTextView.setVisibility(View.VISIBLE);
                    moreItemsTextView.setText(selectionItemsList[1]);
                    Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE, moreItemsTextView);

                } else {

                    moreItemsTextView.setVisibility(View.GONE);
                }

            } else {
                moreItemsTextView.setVisibility(View.GONE);
            }

        } else {


            itemDetailLayout.setVisibility(View.GONE);
            if (option_description.replaceAll("\\s", "").equalsIgnoreCase("SelectRightHalfPizza") || option_description.replaceAll("\\s", "").equalsIgnoreCase("SelectLeftHalfPizza") ||
                    option_description.replaceAll("\\s", "").equalsIgnoreCase("ChooseRightHalfPizza") || option_description.replaceAll("\\s", "").equalsIgnoreCase("ChooseLeftHalfPizza")) {
                recyclerView.setVisibility(View.GONE);
                subCategoryNameTextView.setVisibility(View.VISIBLE);
                subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));

            } else {

                recyclerView.setVisibility(View.VISIBLE);

            }
            textView1.setVisibility(View.GONE);
            relativeLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_silver));
            subCategoryNameTextView.setTextColor(context.getResources().getColor(R.color.white));
            subCategoryPriceTextView.setTextColor(context.getResources().getColor(R.color.white));
            checking = true;


        }


    }

    /*
     * Keeps the first three items and appends a "+n more.." part after ",," when there are more.
     */
    private String getStringWithCount(String[] selectionItems, String selectionItem) {
        // Keeps the first three items, each followed by a line break, and appends ",," plus "+n
        // more.." when there are more. Example: five items give "A\nB\nC\n,,+2 more..". Three or
        // fewer return selectionItem unchanged, so an empty selection stays "".
        int itemss = 3;


        StringBuilder stringBuilder = new StringBuilder();
        String selReplace;
        String aftSplit;
        if (selectionItems.length > itemss) {
            for (int i = 0; i < selectionItems.length; i++) {
                if (i > (itemss - 1)) {

                    selReplace = "+" + (selectionItems.length - itemss) + " more..";
                    return stringBuilder.append(",,").append(selReplace).toString();

                }

                stringBuilder.append(selectionItems[i]).append("\n");

            }
            aftSplit = stringBuilder.toString();
        } else {
            aftSplit = selectionItem;

        }

        return aftSplit;

    }

    /**
     * @param groupPosition Returns the number of toppings or options of the given group.
     */
    public int getChildrenCount(int groupPosition) {
        // Topping groups count their toppings; other groups count their options.
        if (optionList.get(groupPosition).isToppingsAvailable()) {
            return optionList.get(groupPosition).getToppings().size();
        }
        return optionList.get(groupPosition).getOptions().size();
    }


    private String[] splitUsingDoubleComma(String selectionItem) {

        String regex = ",,";
        // split takes a regex, but ",," has no special characters, so it splits on that literal
        // pair. Example: "A\n,,+2 more.." gives ["A\n", "+2 more.."].
        String[] selectionItems = selectionItem.split(regex);

        return selectionItems;

    }

    private class CheckBoxVisibilityTracker {
        private String optionName = "";
        private boolean isSelected = false;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }

}
