/*
 * Drives an expandable list of menu option groups in which each header shows the group's
 * description and a selection hint, and each group's children are rows of two option buttons
 * followed by one extra row. Tapping a button makes it the group's single checked option, resets
 * the nested modifier choices of every option in the group, publishes the list to ToastDataManager
 * and passes the tapped option's customize groups to ToastHomeModifierActivity. The extra row
 * lists the selected crust's remaining modifier groups, each with its own hint and a two-column
 * ToastModifierSizeAdapter grid. The selectedCrust field links the two kinds of row, and
 * notifyDataSetChanged redraws both after a tap.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.ToastDataManager;
import com.jalvivio.client.android.app.orderahead.activity.ToastHomeModifierActivity;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroupToppings;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.keys.MiscKeys;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

public class ToastHomeExpandableAdapter extends BaseExpandableListAdapter {


    /**
     * Used to inflate views and read resources, and as the target of the
     * showContinueToCustomizeButton and showbuttonvisibiltiy callbacks after a tap.
     */
    private ToastHomeModifierActivity context;
    /**
     * Holds the caller's list itself, not a copy. Checked values are changed in place on its
     * Option objects, and getUpdatedOptionList returns this same list.
     */
    private ArrayList<OptionGroup> optionList;

    /**
     * The option last highlighted by default or by a tap. While it is null and the basket edit
     * flow is off, the first default option bound in a grid row claims it and sets the menu name.
     */
    private Option selectedOption = null;
    /**
     * Per-group flags keyed by group position. Entries are only rewritten in place, because every
     * updater first checks that an array is already stored.
     */
    private HashMap<Integer, boolean[]> childCheckStates = new HashMap<>();
    PreferencesManager myPref;
    /**
     * The option whose modifier groups fill the extra row. It is set from the first default
     * option, from the checked option during the basket edit flow, or by a tap.
     */
    private Option selectedCrust = null;
    /**
     * These views belong to the section bound most recently. chooseonly writes its hint into
     * tv_subtitleName, so these fields must point at the section being filled before it is called.
     */
    RecyclerView rvOptions;
    TextView tv_headersubtitleName;
    TextView tv_subtitleName, tv_titleName;

    ToastModifierSizeAdapter toastModifierSizeAdapter;
    /**
     * Modifier groups that carry no options or have the customize description. The extra row
     * rebuilds the list on each bind, and a tap replaces it with the tapped option's groups.
     */
    ArrayList<OptionGroup> customizeModifiers = null;
    /**
     * When true, grid rows take the highlight and selectedCrust from each option's stored checked
     * value instead of from the defaults.
     */
    private boolean isFromBasketEditFlow;

    public ToastHomeExpandableAdapter(ToastHomeModifierActivity context, ArrayList<OptionGroup> optionGroups, boolean isFromBasketEditFlow) {
        this.context = context;
        this.optionList = optionGroups;
        this.isFromBasketEditFlow=isFromBasketEditFlow;
        myPref = new PreferencesManager(context);
    }
    @Override
    public int getGroupCount() {
        return optionList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Two options fit in each row, plus one extra row. For example, 5 options give ceil(2.5) =
        // 3 rows plus 1, so 4 children. An empty list gives 1 child (only the extra row), and null
        // options give none.
        List<Option> options = optionList.get(groupPosition).getOptions();
        return options != null ?  (int) Math.ceil(options.size() / 2.0) + 1 : 0;
    }
    @Override
    public Object getGroup(int groupPosition) {
        // Returns the description string rather than the OptionGroup.
        return optionList.get(groupPosition).getDescription();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the first option of row childPosition. For the extra row, 2 * childPosition is
        // at least the option count, so the result is null: with 5 options, child 3 maps to index
        // 6.
        List<Option> options = optionList.get(groupPosition).getOptions();
        return options != null && 2*childPosition < options.size() ? options.get(2*childPosition) : null;
    }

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
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.toast_home_expandable_header_listitem, parent, false);
        }
        TextView tv_header = convertView.findViewById(R.id.tv_listheader);
         // Kept in a field because chooseonlygroup writes to it. It always points at the header
         // bound most recently.
         tv_headersubtitleName  = convertView.findViewById(R.id.tv_subtitleName);
        // Made visible before chooseonlygroup runs, because chooseonlygroup can only hide the
        // subtitle, and a recycled header may still be hidden from an earlier group that had no
        // bounds.
        tv_headersubtitleName.setVisibility(View.VISIBLE);
        tv_header.setText(AppUtil.convertUTF8ToString(optionList.get(groupPosition).getDescription()));
        chooseonlygroup(groupPosition);
        tv_header.setTextColor(ContextCompat.getColor(context, R.color.black));
        tv_headersubtitleName.setTextColor(ContextCompat.getColor(context, R.color.white_shadow));
        Utils.convertTextViewFont(context, Utils.PRIMARY_FONT_TYPE, tv_header);
        Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE, tv_headersubtitleName);


        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // options is non-null here, because getChildrenCount reports no children for a group whose
        // options are null.
        List<Option> options = optionList.get(groupPosition).getOptions();
        int rowSize = 2;
        int rowCount = (int) Math.ceil(options.size() / (double) rowSize);
        boolean[] checkedStates = childCheckStates.get(groupPosition);
        // This is the extra row after the grid rows. With 5 options rowCount is 3, so children 0
        // to 2 are grid rows and child 3 shows the modifier sections.
        if(childPosition == rowCount){

            final String signeleLayoutTag = MiscStringKeys.singleLayoutViewTag();

            // A recycled view is reused only if its tag shows it was inflated for this kind of
            // row. Grid rows use a different tag and layout.
            if (convertView == null || !signeleLayoutTag.equals(convertView.getTag())) {
                convertView = LayoutInflater.from(context).inflate(R.layout.toast_home_expandable_child_listitems, parent, false);
                convertView.setTag(signeleLayoutTag);
            }
            // The section fields are reset to the row's own views, so that the first modifier
            // group is written into them.
            rvOptions = convertView.findViewById(R.id.rvOptions);
             tv_titleName = convertView.findViewById(R.id.tv_titleName);
            tv_subtitleName = convertView.findViewById(R.id.tv_subtitleName);

            // Only while no crust is chosen: the first default option in the group becomes the
            // crust. If no option is default, selectedCrust stays null here.
            if (selectedCrust == null) {
                for (Option option : optionList.get(groupPosition).getOptions()) {
                    if (option.isDefault()) {
                        selectedCrust = option;
                        // If flags are stored for this group, only the flag at this row's position
                        // is left true.
                        if (checkedStates != null) {
                            for (int i = 0; i < checkedStates.length; i++) {
                                checkedStates[i] = i == childPosition;
                            }
                            childCheckStates.put(groupPosition, checkedStates);
                        }
                        break;
                    }
                }
            }

            // Splits the crust's modifier groups. Groups whose description matches MiscKeys.customizeModifierDescription()
            // or that have no options go to customizeModifiers, which is handed to the activity on
            // click. The rest go into a set that drops equal duplicates and keeps the menu's order.
            Set<OptionGroup> filteredGroups = new LinkedHashSet<>();
             customizeModifiers = new ArrayList<>();
            for (Option option : optionList.get(groupPosition).getOptions()) {
                // Modifier groups are taken only from the option equal to selectedCrust.
                if (option.equals(selectedCrust)) {
                    if (option.getModifiers() != null) {
                        for (OptionGroup modifier : option.getModifiers()) {
                            if (modifier.getOptions() != null) {
                                // The description is read only for groups that have options.
                                // Groups with null options go to customizeModifiers without that
                                // check.
                                if(modifier.getDescription().equalsIgnoreCase(MiscKeys.customizeModifierDescription())){
                                    customizeModifiers.add(modifier);
                                }
                                else{
                                filteredGroups.add(modifier);
                            }
                        }
                            else
                            {
                                customizeModifiers.add(modifier);
                            }
                        }
                    }
                }
            }

            // The list keeps menu order. Its first group is drawn into the row's own views, and
            // each later group gets a new section.
            List<OptionGroup> modifierList = new ArrayList<>(filteredGroups);
            // A recycled row first drops the sections it was given for further groups.
            ViewGroup sections = (ViewGroup) convertView;
            // Counts the views up to and including rvOptions as the row's own. Every child after
            // rvOptions is a section added by an earlier bind of this recycled row. For example,
            // if rvOptions is the third child, three views are kept and the rest are removed.
            // rvOptions must be a direct child of the row's root view.
            int ownViews = sections.indexOfChild(rvOptions) + 1;
            sections.removeViews(ownViews, sections.getChildCount() - ownViews);
            if(!modifierList.isEmpty()) {
                for (OptionGroup optionGroup : modifierList) {
                    if (optionGroup != null) {
                        // This is an identity check against the first element. The set held each
                        // group once, so only the first pass uses the row's own views.
                        if (optionGroup != modifierList.get(0)) {
                            // Each further group gets its own title, line and grid below the one before.
                            Utils.convertTextViewFont(context, Utils.PRIMARY_FONT_TYPE, tv_titleName);
                            Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE, tv_subtitleName);
                            // The section is inflated with sections as parent so that it gets
                            // matching layout params, but it is attached by the explicit addView
                            // call.
                            View section = LayoutInflater.from(context).inflate(R.layout.toast_home_expandable_child_listitems, sections, false);
                            sections.addView(section);
                            rvOptions = section.findViewById(R.id.rvOptions);
                            tv_titleName = section.findViewById(R.id.tv_titleName);
                            tv_subtitleName = section.findViewById(R.id.tv_subtitleName);
                        }
                        tv_titleName.setVisibility(View.VISIBLE);
                        tv_titleName.setText(AppUtil.convertUTF8ToString(optionGroup.getDescription()));
                        // This must run after the fields point at this section, because it writes
                        // into tv_subtitleName.
                        chooseonly(optionGroup);
                        tv_titleName.setTextColor(ContextCompat.getColor(context, R.color.black));
                        tv_subtitleName.setTextColor(ContextCompat.getColor(context, R.color.white_shadow));
                        if (optionGroup.getOptions() != null) {
                            int column = 2;
                            rvOptions.setLayoutManager(new GridLayoutManager(context, column));
                            // A new adapter is created for each section, and it takes its initial
                            // selection from the options' checked values.
                            toastModifierSizeAdapter = new ToastModifierSizeAdapter(optionGroup.getOptions(),context);
                            rvOptions.setAdapter(toastModifierSizeAdapter);
                        }
                    }

                }
            }
            else
            {
                // With no modifier groups to show, the row's own title and hint are hidden and the
                // case is logged.
                tv_titleName.setVisibility(View.GONE);
                tv_subtitleName.setVisibility(View.GONE);

                Log.e(MiscKeys.expandableAdapterLogTag(), MiscKeys.noOptionsLogMessage());
            }

            // Covers the last section, or the row's own views when there was one group or none.
            Utils.convertTextViewFont(context, Utils.PRIMARY_FONT_TYPE, tv_titleName);
            Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE, tv_subtitleName);

            return convertView;
        }


        else {

            String gridLayoutTag = GeneralStringKeys.gridLayoutTag();

            // Grid rows reuse only views tagged as grid rows, so a recycled extra row is never
            // used as a grid row.
            if (convertView == null || !gridLayoutTag.equals(convertView.getTag())) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.expandable_gridlayout_listitem, parent, false);
            convertView.setTag(gridLayoutTag);
        }

        GridLayout gridLayout = convertView.findViewById(R.id.childGridLayout);
        // Cleared because a recycled grid row still holds the cells of the row it showed before.
        gridLayout.removeAllViews();

        int maxHeight = 0;

        for (int i = 0; i < options.size(); i++) {
            Option option = options.get(i);
            TextView tempTextView = new TextView(context);
            tempTextView.setText(AppUtil.convertUTF8ToString(option.getName()));
            String separator = MiscStringKeys.optionDetailSeparator();
            if (option.getBaseCalories() != null) {
                String cal = MiscKeys.caloriesSuffix();
                tempTextView.append(separator + option.getBaseCalories() + cal);
            }
            tempTextView.measure(0, 0);
            maxHeight = Math.max(maxHeight, tempTextView.getMeasuredHeight());
        }

        int minHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        maxHeight = Math.max(maxHeight, minHeight);
        int cellHeight = 0;
        for (int i = 0; i < rowSize; i++) {
            // Row childPosition holds options 2 * childPosition and 2 * childPosition + 1. For
            // example, row 2 holds options 4 and 5; with 5 options, index 5 is out of range and
            // gets a spacer.
            int optionIndex = childPosition * rowSize + i;

            if (optionIndex < options.size()) {
                Option option = options.get(optionIndex);
                TextView textView = new TextView(context);
                String optionText = option.getName();
                String costText = "";
                // The label is name + separator + cost text. The cost appears only when it is
                // above zero, and calories follow it after costCaloriesSeparator. With cost 0 and
                // no calories, the label is the name alone.
                if (option.getCost() > 0) {
                    String prommg = GeneralStringKeys.costPrefix();
                    costText = prommg + Utils.convertToTwoDecimal(option.getCost());
                }
                if (option.getBaseCalories() != null) {
                    if (!costText.isEmpty()) {
                        String seq = MiscStringKeys.costCaloriesSeparator();
                        costText += seq;
                    }
                    String ln = MiscStringKeys.caloriesPrefix();
                    costText += ln + option.getBaseCalories() + MiscKeys.caloriesSuffix();
                }

                if (!costText.isEmpty()) {
                    String separator = MiscStringKeys.optionDetailSeparator();
                    optionText += separator + costText;
                }
                textView.setText(AppUtil.convertUTF8ToString(optionText));
                // The accessibility label is the displayed text followed by selectAdaSuffix.
                AppUtil.setADALabelWithRoleAndHeading(textView, textView.getText().toString() + MiscKeys.selectAdaSuffix(), "", false);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(8, 8, 8, 8);
                textView.setMaxLines(2);
                textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                textView.setLineSpacing(4, 1);

                textView.setClickable(true);
                textView.setEnabled(true);
                textView.setFocusable(false);
                // The cell height is 50 dp converted to pixels. With a display density of 2.0,
                // this gives 100 px.
                cellHeight = (int) (50 * context.getResources().getDisplayMetrics().density);

                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                // Width 0 with a column weight of 1 makes the two columns share the row width
                // equally.
                params.width = 0;
                params.height = cellHeight;
                params.setMargins(10, 5, 10, 5);
                params.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
                params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);

                gridLayout.setColumnCount(rowSize);
                textView.setLayoutParams(params);


                String optionSelected = GeneralStringKeys.optionSelectedValue();
                if(!isFromBasketEditFlow) {
                    // Outside the edit flow, the first default option bound while selectedOption
                    // is null claims the selection and the menu name. Later binds keep that option
                    // because selectedOption is then set.
                    if (option.isDefault() && selectedOption == null) {
                        selectedOption = option;
                        ToastDataManager.getInstance().setMenuName(selectedOption.getName());
                        textView.setBackground(context.getDrawable(R.drawable.bg_silver));
                        textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                        option.setChecked(optionSelected);
                    }

                    // getChecked() must be non-null. The highlight depends only on the stored
                    // checked value.
                    if (option.getChecked().equals(optionSelected)) {
                        textView.setBackground(context.getDrawable(R.drawable.bg_silver));
                        textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    } else {
                        textView.setBackground(context.getDrawable(R.drawable.silver_black));
                        textView.setTextColor(ContextCompat.getColor(context, R.color.white_shadow));
                    }
                }
                else
                {
                    // In the edit flow, the stored checked value decides the highlight, and the
                    // checked option becomes selectedCrust, so the extra row shows the basket
                    // item's modifiers.
                    if (option.getChecked().equals(optionSelected)) {
                        selectedCrust = option;
                        textView.setBackground(context.getDrawable(R.drawable.bg_silver));
                        textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    } else {
                        textView.setBackground(context.getDrawable(R.drawable.silver_black));
                        textView.setTextColor(ContextCompat.getColor(context, R.color.white_shadow));
                    }
                }

                Utils.convertTextViewFont(context, Utils.PRIMARY_FONT_TYPE, textView);

                textView.setOnClickListener(view -> {
                    // Tapping the current crust does nothing, so the modifier choices made under
                    // it are kept.
                    if (option.equals(selectedCrust)) return;
                    selectedCrust = option;
                        OptionGroup optionGroup = optionList.get(groupPosition);

                    if (optionGroup != null) {
                        List<Option> optionsLists = optionGroup.getOptions();
                        if (optionsLists != null) {
                            // Every option in the group is unchecked and its nested modifier
                            // choices are reset to their defaults, so choices made under the old
                            // crust do not carry over.
                            for (Option updateOption : optionsLists) {
                                updateOption.setChecked(MiscKeys.uncheckedValue());
                                previousSelectionsClear(updateOption);
                            }
                            // The tapped option is marked with clickedOptionCheckedValue. The next
                            // bind compares checked values with optionSelectedValue to decide the
                            // highlight.
                            option.setChecked(GeneralStringKeys.clickedOptionCheckedValue());
                            // checkedStates is the array captured when this row was bound.
                            if (checkedStates != null) {
                                for (int j = 0; j < checkedStates.length; j++) {
                                    checkedStates[j] = j == childPosition;
                                }
                                childCheckStates.put(groupPosition, checkedStates);
                            }
                            optionList.set(groupPosition, optionGroup);
                        }
                    }

                    selectedOption = option;
                    ToastDataManager.getInstance().setOptionGroupList(optionList);
                    ToastDataManager.getInstance().setMenuName(selectedOption.getName());
                    // Recomputed from the tapped option, because customizeModifiers still holds
                    // the previous crust's groups until the extra row is bound again.
                    customizeModifiers = customizeModifiersOf(option);
                    context.showContinueToCustomizeButton(selectedOption,customizeModifiers);
                    // Resets the stored flag so that customization counts as not done for the
                    // newly chosen option.
                    myPref.setBooleanValue(ActivityKeys.doneCustomizationClickedPrefKey(), false);
                    // Rebinds every row, so the grid highlights change and the extra row is
                    // rebuilt from the new selectedCrust.
                    notifyDataSetChanged();
                    context.showbuttonvisibiltiy();

                });


                gridLayout.addView(textView);
            } else {
                // The spacer keeps a lone last option at half width. cellHeight is already set
                // here, because the first cell of any grid row is in range: 2 * childPosition is
                // below the option count.
                View spaceView = new View(context);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.height = cellHeight;
                params.width = 0;
                params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
                params.setMargins(8, 8, 8, 8);
                spaceView.setLayoutParams(params);
                gridLayout.addView(spaceView);
            }
        }

    }

        return convertView;

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    /**
     * Builds the subtitle hint for a modifier section from the bounds of its own group (one of the
     * crust's modifier groups). Empty or "null" bounds count as 0. A non-numeric bound throws
     * NumberFormatException. With min 1, max 3 and not mandatory, the text is "Optional - Choose
     * up to 3".
     */
    private void chooseonly(OptionGroup group) {
        int minSelect = 0;
        if (TextUtils.isEmpty(group.getMinSelects()) || group.getMinSelects().equalsIgnoreCase("null")) {

        } else {
            minSelect = Integer.valueOf(group.getMinSelects());
        }

        int maxSelect = 0;
        if (TextUtils.isEmpty(group.getMaxSelects()) || group.getMaxSelects().equalsIgnoreCase("null")) {

        } else {
            maxSelect = Integer.valueOf(group.getMaxSelects());
        }

        // When both bounds are set and equal, the text is "Choose only N" whether or not the group
        // is mandatory: min 2 and max 2 give "Choose only 2".
        if (minSelect > 0 && maxSelect > 0) {
            if (minSelect == maxSelect) {
                tv_subtitleName.setVisibility(View.VISIBLE);
                String chooseonly = "Choose only " + minSelect;
                tv_subtitleName.setText(chooseonly);
            } else {
                if (group.isMandatory()) {
                    tv_subtitleName.setVisibility(View.VISIBLE);
                    String chooseupto =  "Choose up to " + maxSelect;
                    tv_subtitleName.setText(chooseupto);
                } else {
                    tv_subtitleName.setVisibility(View.VISIBLE);
                    String chooseupto =  "Choose up to " + maxSelect;
                    tv_subtitleName.setText("Optional" + " - " + chooseupto);
                }
            }


        } else {


            // With only a lower bound, the text is "Choose only" plus that bound: min 1 and max 0
            // give "Choose only 1".
            if (minSelect > 0) {
                tv_subtitleName.setVisibility(View.VISIBLE);
                String chooseonly=  "Choose only " + minSelect;
                tv_subtitleName.setText(chooseonly);
            } else {
                if (maxSelect > 0) {
                    if (group.isMandatory()) {


                        tv_subtitleName.setVisibility(View.VISIBLE);
                        String choosemax = "Choose up to " + maxSelect;
                        tv_subtitleName.setText(choosemax);
                    } else {
                        tv_subtitleName.setVisibility(View.VISIBLE);
                        String choosemax = "Choose up to " + maxSelect;
                        tv_subtitleName.setText("Optional" + " - " + choosemax);

                    }

                } else {
                    //Choose only 1(When there is no min select of max select from API)
                    tv_subtitleName.setVisibility(View.VISIBLE);
                    // With neither bound, a mandatory group reads "Choose only 1" and any other
                    // group has its hint hidden. VISIBLE is set first so that a recycled hidden
                    // hint reappears.
                    if (group.isMandatory()) {
                        tv_subtitleName.setText("Choose only 1");
                    }
                    else {
                        tv_subtitleName.setVisibility(View.GONE);}

                }

            }
        }
    }
    /**
     * Same decision table as chooseonly, but it writes only the header subtitle. Its texts come
     * from the AppConstantKeys and MiscKeys helpers. Bounds equal to GeneralStringKeys.selectBoundNullText() (ignoring case) or empty
     * count as 0.
     */
    private void chooseonlygroup(int groupPosition) {
        int minSelect = 0;
        if (TextUtils.isEmpty(optionList.get(groupPosition).getMinSelects()) || optionList.get(groupPosition).getMinSelects().equalsIgnoreCase(GeneralStringKeys.selectBoundNullText())) {
            minSelect = 0;
        } else {
            minSelect = Integer.valueOf(optionList.get(groupPosition).getMinSelects());
        }

        int maxSelect = 0;
        if (TextUtils.isEmpty(optionList.get(groupPosition).getMaxSelects()) || optionList.get(groupPosition).getMaxSelects().equalsIgnoreCase(GeneralStringKeys.selectBoundNullText())) {
            maxSelect = 0;
        } else {
            maxSelect = Integer.valueOf(optionList.get(groupPosition).getMaxSelects());
        }
        String optionalCond = AppConstantKeys.optionalLabel();
        String chooseonlyCond = AppConstantKeys.chooseOnlyPrefix();
        String chooseuptoCond = MiscKeys.chooseUpToPrefix();
        // Same branches as in chooseonly. In the optional case, optionalLabel() is joined directly
        // to chooseUpToPrefix() and the bound, with no separator added between them.
        if (minSelect > 0 && maxSelect > 0) {
            if (minSelect == maxSelect) {
                String chosenum = chooseonlyCond + minSelect;
                tv_headersubtitleName.setText(chosenum);
            } else {
                if (optionList.get(groupPosition).isMandatory()) {
                    String chosenum = chooseuptoCond + maxSelect;
                    tv_headersubtitleName.setText(chosenum);
                } else {
                    String chosenum = chooseuptoCond + maxSelect;
                    tv_headersubtitleName.setText(optionalCond + chosenum);
                }
            }
        } else {

            if (minSelect > 0) {
                String chosenum = chooseonlyCond + minSelect;
                tv_headersubtitleName.setText(chosenum);
            } else {
                if (maxSelect > 0) {
                    if (optionList.get(groupPosition).isMandatory()) {
                        String chosenum = chooseuptoCond + maxSelect;
                        tv_headersubtitleName.setText(chosenum);
                    } else {
                        String chosenum = chooseuptoCond + maxSelect;
                        tv_headersubtitleName.setText(optionalCond + chosenum);
                    }

                } else {
                    //Choose only 1(When there is no min select of max select from API)
                    if (optionList.get(groupPosition).isMandatory()) {
                        // A non-mandatory group with no bounds has its header hint hidden.
                        // getGroupView makes it visible again on the next bind.
                        tv_headersubtitleName.setText(AppConstantKeys.chooseOnlyOneText());
                    }
                    else { tv_headersubtitleName.setVisibility(View.GONE);}

                }
            }
        }
    }
    /**
     * Resets the option's modifier groups to their defaults. Default modifier options get
     * checkedValue and all others get ActivityKeys.expandableUncheckedValue(). For every option now holding checkedValue,
     * its nested toppings are unchecked and its nested options are reset to "true"/"false" from
     * isDefault(). Only one nesting level below is touched.
     */
    private void previousSelectionsClear(Option option) {
        // Does nothing when the option is null or has no modifier groups.
        if (option != null && option.getModifiers() != null && !option.getModifiers().isEmpty()) {
            for (OptionGroup modifierGroup : option.getModifiers()) {
                if (modifierGroup.getOptions() != null) {
                    for (Option updateModifierOption : modifierGroup.getOptions()) {

                        String checkedValue = MiscStringKeys.defaultOptionCheckedValue();
                        if (updateModifierOption.isDefault()) {
                            updateModifierOption.setChecked(checkedValue);
                        }
                        else
                        {
                            updateModifierOption.setChecked(ActivityKeys.expandableUncheckedValue());
                        }

                        // The nested reset runs only for options that now hold checkedValue.
                        if (checkedValue.equals(updateModifierOption.getChecked())) {
                                if (updateModifierOption.getModifiers() != null) {
                                    for (OptionGroup updateModifierOptionGroup : updateModifierOption.getModifiers()) {
                                        if (updateModifierOptionGroup.getToppings() != null) {
                                            for (OptionGroupToppings updateToppingOptionGroup : updateModifierOptionGroup.getToppings()) {
                                                updateToppingOptionGroup.setOptionGroupChecked(false);
                                            }
                                        }
                                        if (updateModifierOptionGroup.getOptions() != null) {
                                            for(Option modifierSizeOptionGroup : updateModifierOptionGroup.getOptions())
                                            {
                                                modifierSizeOptionGroup.setChecked(String.valueOf(modifierSizeOptionGroup.isDefault()));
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
     * Rewrites the checked value of every option from the stored flags. The option at
     * (groupPosition, childPosition) gets "true", and each other option gets "true" or "false"
     * from flags[j], where j is its index in its group. Groups without stored flags are left
     * unchanged. Returns the adapter's own list after these in-place changes.
     */
    private ArrayList<OptionGroup> getUpdatedOptionGroupList(int groupPosition, int childPosition) {

        for (int i = 0; i < optionList.size(); i++) {
            OptionGroup optionGroup = optionList.get(i);

            List<Option> options = optionGroup.getOptions();
            boolean[] checkedStates = childCheckStates.get(i);
            // options must be non-null, and the flag array must be at least as long as the option
            // list.
            for (int j = 0; j < options.size(); j++) {
                Option option = options.get(j);
                if(checkedStates!=null) {
                    if (groupPosition == i && j == childPosition) {
                        option.setChecked("true");
                    } else {
                        option.setChecked("" + checkedStates[j]);
                    }
                }
            }
        }


        return optionList;
    }
    /**
     * Applies the same rule as the split in the extra row, but without removing duplicates.
     * getDescription() must be non-null for groups that have options.
     */
    private ArrayList<OptionGroup> customizeModifiersOf(Option option) {
        ArrayList<OptionGroup> result = new ArrayList<>();
        if (option.getModifiers() != null) {
            for (OptionGroup modifier : option.getModifiers()) {
                if (modifier.getOptions() == null || modifier.getDescription().equalsIgnoreCase(MiscKeys.customizeModifierDescription())) {
                    result.add(modifier);
                }
            }
        }
        return result;
    }
    /**
     * Returns the live list, including every checked value changed by taps.
     */
    public ArrayList<OptionGroup> getUpdatedOptionList() {

        return optionList;
    }

}
