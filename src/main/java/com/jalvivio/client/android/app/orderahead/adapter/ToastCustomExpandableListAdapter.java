/*
 * Binds a list of option groups to an expandable list. Each group becomes a header showing its
 * description, its explanation text and a selection hint built from its min and max selects. Each
 * child is either an option or a topping of that group. Child rows host a grid of sub-options
 * through ToastNewModifierListAdapter and set click handlers that rewrite the checked strings and
 * group flags in the shared optionGroups list. Handlers edit that list in place, then call
 * notifyDataSetChanged so rows are rebuilt from the model, and most also pass the list to the
 * activity through setCustomizationList.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.activity.ToastSingleDefaultSelectionActivity;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroupToppings;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import app.constants.StringStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import app.keys.StringSource;

import app.logging.StringVault;

import vm.BasketKeys;

public class ToastCustomExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Handlers edit these OptionGroup objects in place and most then hand this same list back to
     * the activity through setCustomizationList.
     */
    private ArrayList<OptionGroup> optionGroups;
    /**
     * Typed as the activity rather than a plain Context because handlers call its
     * setCustomizationList after changing the model. It also serves as the Context for inflating
     * views and reading resources.
     */
    private ToastSingleDefaultSelectionActivity context;
    private ExpandableListView expandableListView;
    /**
     * Assigned only in the toppings-with-grid branch of getChildView, where they point at the
     * views of the row most recently bound there. The option branch declares locals with the same
     * names instead.
     */
    RecyclerView rvOptions;
    LinearLayout li_contentViewlayout;
    private Set<String> hiddenPositions = new HashSet<>();


    /**
     * Keeps references, not copies, of the list and the views, so later edits land on the caller's
     * OptionGroup objects.
     */
    public ToastCustomExpandableListAdapter(ToastSingleDefaultSelectionActivity context, ArrayList<OptionGroup> optionGroups,
                                            ExpandableListView expandableListView) {
        this.context = context;
        this.optionGroups = optionGroups;
        this.expandableListView = expandableListView;
    }

    @Override
    public int getGroupCount() {
        return optionGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // A group lists its toppings when isToppingsAvailable is true and its plain options
        // otherwise. getChild makes the same choice, so the count and the items come from the same
        // list, and the two methods must change together.
        if (optionGroups.get(groupPosition).isToppingsAvailable()) {
            return optionGroups.get(groupPosition).getToppings().size();

        } else {
            return optionGroups.get(groupPosition).getOptions().size();
        }
    }

    @Override
    public OptionGroup getGroup(int groupPosition) {
        return optionGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (optionGroups.get(groupPosition).isToppingsAvailable()) {
            return optionGroups.get(groupPosition).getToppings().get(childPosition);
        } else {
            return optionGroups.get(groupPosition).getOptions().get(childPosition);
        }
    }


    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, which is why hasStableIds reports false: an id names a slot, not an
        // item, and it changes meaning if optionGroups is reordered.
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

        // The header reuses convertView when one is given, so each view whose content depends on
        // the group has its text or visibility set on every call; otherwise state from another
        // group would show through.
        View v = convertView;
        if (null == v) {
            LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflator.inflate(R.layout.toast_souce_selection_header_listitem, parent, false);
        }
        TextView subCategoryNameTextView = v.findViewById(R.id.subCategoryNameTextView);
        TextView minSelectTextViewNew = v.findViewById(R.id.minSelectTextViewNew);
        TextView addToppingsTextView = v.findViewById(R.id.addToppingsTextView);
        TextView tv_titleHeader = v.findViewById(R.id.tv_titleHeader);
        tv_titleHeader.setText(optionGroups.get(groupPosition).getDescription());
        Utils.convertTextViewFont(context, Utils.PRIMARY_FONT_TYPE, subCategoryNameTextView);
        Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_BOLD_TYPE, subCategoryNameTextView);
        Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE, minSelectTextViewNew, addToppingsTextView);

        // Explanation text is shown only when present and non-empty. GONE removes the line from
        // the header layout instead of leaving a blank gap.
        if (optionGroups.get(groupPosition).getExplanationtext() != null && !TextUtils.isEmpty(optionGroups.get(groupPosition).getExplanationtext())) {
            addToppingsTextView.setVisibility(View.VISIBLE);
            addToppingsTextView.setText("" + optionGroups.get(groupPosition).getExplanationtext());
        } else {
            addToppingsTextView.setVisibility(View.GONE);
        }

        // An empty limit or the literal string null (in any case) counts as 0, meaning no limit;
        // any other value goes straight to Integer.parseInt. For example, "2" gives 2 and "NULL"
        // gives 0.
        int minSelects = !TextUtils.isEmpty(optionGroups.get(groupPosition).getMinSelects()) && !optionGroups.get(groupPosition).getMinSelects().equalsIgnoreCase("null")
                ? Integer.parseInt(optionGroups.get(groupPosition).getMinSelects())
                : 0;
        int maxSelects = !TextUtils.isEmpty(optionGroups.get(groupPosition).getMaxSelects()) && !optionGroups.get(groupPosition).getMaxSelects().equalsIgnoreCase("null")
                ? Integer.parseInt(optionGroups.get(groupPosition).getMaxSelects())
                : 0;


        // Hint table, traced: min 2 and max 2 give Choose only 2. Min 1 and max 3 give Choose up
        // to 3 on a mandatory group and Optional - Choose up to 3 on an optional one. Min 2 alone
        // gives Choose only 2. Max 4 alone follows the same mandatory/optional split. With neither
        // limit, a mandatory group shows Choose only 1 and an optional group hides the hint.
        if (minSelects > 0 && maxSelects > 0) {
            if (minSelects == maxSelects) {
                minSelectTextViewNew.setVisibility(View.VISIBLE);
                minSelectTextViewNew.setText("Choose only " + minSelects);
            } else if (optionGroups.get(groupPosition).isMandatory()) {
                minSelectTextViewNew.setVisibility(View.VISIBLE);
                minSelectTextViewNew.setText("Choose up to " + maxSelects);
            } else {
                minSelectTextViewNew.setVisibility(View.VISIBLE);
                String maxSelectsWithChoose = "Choose up to " + maxSelects;
                minSelectTextViewNew.setText("Optional" + " - " + maxSelectsWithChoose);
            }
        } else if (minSelects > 0) {
            minSelectTextViewNew.setVisibility(View.VISIBLE);
            minSelectTextViewNew.setText("Choose only " + minSelects);
        } else if (maxSelects > 0) {
            if (optionGroups.get(groupPosition).isMandatory()) {
                minSelectTextViewNew.setVisibility(View.VISIBLE);
                minSelectTextViewNew.setText("Choose up to " + maxSelects);
            } else {
                minSelectTextViewNew.setVisibility(View.VISIBLE);
                String maxSelectsWithChoose = "Choose up to " + maxSelects;
                minSelectTextViewNew.setText("Optional" + " - " + maxSelectsWithChoose);
            }
        } else {
            // Made visible first so the mandatory case shows. The optional case then hides it
            // again.
            minSelectTextViewNew.setVisibility(View.VISIBLE);
            if (optionGroups.get(groupPosition).isMandatory()) {
                minSelectTextViewNew.setText("Choose only 1");
            } else {
                minSelectTextViewNew.setVisibility(View.GONE);
            }
        }


        Utils.convertTextViewFont(context, Utils.PRIMARY_FONT_TYPE, tv_titleHeader, addToppingsTextView);

        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Picks one of three row kinds. An Option child gets a titled row with calories and a
        // three-column grid of its modifiers' options. A topping of a mandatory group whose limits
        // match excludedSelects gets a titled row with a grid of its own options. Any other
        // topping gets a check-box row. Each branch that builds a row inflates a new view and
        // ignores convertView, so nothing from an earlier binding carries over.
        OptionGroup optionGroup = getGroup(groupPosition);
        String groupName = optionGroup.getDescription();
        Object childName = getChild(groupPosition, childPosition);
        boolean isOption = childName instanceof Option;
        // checkedMarker is the string an option's checked value is compared against to decide
        // whether it counts as checked. excludedSelects is compared with the groups' select-limit
        // strings to choose a branch and to skip parsing.
        String checkedMarker = StringStore.checkedMarker();
        String excludedSelects = StringVault.excludedSelectsValue();
        if (isOption) {
            Option valueHal = (Option) getChild(groupPosition, childPosition);
            List<Option> options = new ArrayList<>();
            String maxSelectsString = getGroup(groupPosition).getMaxSelects();
            // Only an optional group with a non-empty limit that differs from excludedSelects gets
            // a parsed value; a mandatory group gets -1, and so does a limit that parseInt
            // rejects.
            int maxSelewcts = !getGroup(groupPosition).isMandatory() && !TextUtils.isEmpty(maxSelectsString) && !maxSelectsString.equalsIgnoreCase(excludedSelects) ? parseInt(maxSelectsString) : -1;
            String maxSelectsStringValues = getGroup(groupPosition).getMaxSelects();
            int maxSelectsValues = !getGroup(groupPosition).isMandatory() && !TextUtils.isEmpty(maxSelectsStringValues) && !maxSelectsStringValues.equalsIgnoreCase(excludedSelects) ? parseInt(maxSelectsString) : -1;
            // Inflated with attachToRoot false because the list view adds the returned row itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.toast_souce_selection_child_listitem, parent, false);
            LinearLayout li_titleName = v.findViewById(R.id.li_titleName);
            TextView tv_titleName = v.findViewById(R.id.tv_titleName);
            TextView tv_calories = v.findViewById(R.id.tv_calories);
            RecyclerView rvOptions = v.findViewById(R.id.rvOptions);
            LinearLayout li_contentViewlayout = v.findViewById(R.id.li_contentViewlayout);
            View view_dividerline = v.findViewById(R.id.view_dividerline);

            // The options of every modifier group of this option are flattened into one list for
            // the grid, and null modifier groups are skipped. The loop variable shadows the field
            // optionGroups only inside the loop, so the adapter constructor below receives the
            // field.
            if (valueHal.getModifiers() != null) {
                for (OptionGroup optionGroups : valueHal.getModifiers()) {
                    if (optionGroups != null) {
                        options.addAll(optionGroups.getOptions());
                    }
                }
                rvOptions.setHasFixedSize(true);
                // Three columns: for example, seven flattened options fill rows of 3, 3 and 1.
                rvOptions.setLayoutManager(new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false));
                ToastNewModifierListAdapter modifierListAdapter = new ToastNewModifierListAdapter(options, context, optionGroups, li_contentViewlayout,
                        childPosition, StringVault.modifierListTag(), new ToastCustomExpandableClickService() {
                    @Override
                    public void onChildClicked(int position) {
                        // The grid adapter has already checked the tapped option. This walks the
                        // toppings of this group only, when it has them: only the option at
                        // position inside the topping at childPosition stays checked; other groups
                        // keep their toppings.
                        ToastCustomExpandableListAdapter.this.optionGroups.forEach(modifierGroup -> {
                            if (modifierGroup.getToppings() == null || optionGroups.indexOf(modifierGroup) != groupPosition) return;
                            modifierGroup.getToppings().forEach(modifier ->
                                    IntStream.range(0, modifier.getOptionList().size()).forEach(optionPosition -> {
                                        // setOptionGroupChecked runs once per option inside this
                                        // walk, so each topping's flag ends up holding the value
                                        // computed for its last option.
                                        boolean isEnabled = optionGroups.indexOf(modifierGroup) == groupPosition && modifierGroup.getToppings().indexOf(modifier) == childPosition && optionPosition == position;
                                        if (optionPosition < modifier.getOptionList().size()) {
                                            modifier.getOptionList().get(optionPosition).setChecked(String.valueOf(isEnabled));
                                        }
                                        modifier.setOptionGroupChecked(isEnabled);
                                    })
                            );
                        });
                        // Rows are rebuilt once, after the whole walk has finished. Unlike the
                        // other grid callbacks, this one does not call setCustomizationList.
                        notifyDataSetChanged();
                    }
                });
                rvOptions.setAdapter(modifierListAdapter);
            }
            // The calories line appears only when base calories are set; the text is the value
            // wrapped in the BasketKeys prefix and suffix.
            if (valueHal.getBaseCalories() != null) {
                tv_calories.setVisibility(View.VISIBLE);
                String caloriesText = BasketKeys.caloriesPrefix() + valueHal.getBaseCalories() + BasketKeys.caloriesSuffix();
                tv_calories.setText(caloriesText);
            } else {
                tv_calories.setVisibility(View.GONE);
            }

            // The name goes through convertUTF8ToString before display, as topping names do in the
            // other branches.
            tv_titleName.setText(AppUtil.convertUTF8ToString(valueHal.getName()));
            // The checked string, not the selected flag, drives this row: selected is rewritten
            // from it on every bind, and the content area, grid and title colour follow. The
            // divider is only hidden here; in the unchecked case it keeps its layout default
            // because the row was freshly inflated.
            if (valueHal.getChecked().equalsIgnoreCase(checkedMarker)) {
                valueHal.setSelected(true);
                li_contentViewlayout.setVisibility(View.VISIBLE);
                li_contentViewlayout.setBackgroundResource(R.drawable.recycle_background);
                tv_titleName.setTextColor(context.getResources().getColor(R.color.primary_color));
                view_dividerline.setVisibility(View.GONE);
                rvOptions.setVisibility(View.VISIBLE);

            } else {
                valueHal.setSelected(false);
                tv_titleName.setTextColor(context.getResources().getColor(R.color.background_color));
                li_contentViewlayout.setBackgroundResource(0);
                rvOptions.setVisibility(View.GONE);
            }

            // Tapping the title makes this option the group's single choice. Trace with group 1
            // holding options A, B and C and B tapped: A and C become false, B becomes true, and
            // every option inside their modifier groups takes its parent's value. So B's modifiers
            // are all checked and A's and C's are cleared. Other groups are skipped because
            // isSelectedCheck is false for them.
            li_titleName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isSel = true;
                    for (int j = 0; j < optionGroups.size(); j++) {
                        for (int i = 0; i < optionGroups.get(j).getOptions().size(); i++) {
                            boolean isSelectedCheck = false;
                            if (j == groupPosition) {
                                isSelectedCheck = true;
                            }
                            if (isSelectedCheck && i == childPosition) {
                                isSel = true;
                            } else {
                                isSel = false;
                            }
                            if (isSelectedCheck) {
                                optionGroups.get(j).getOptions().get(i).setChecked(String.valueOf(isSel));
                                if (optionGroups.get(j).getOptions().get(i).getModifiers() != null && !optionGroups.get(j).getOptions().get(i).getModifiers().isEmpty()) {
                                    for (int k = 0; k < optionGroups.get(j).getOptions().get(i).getModifiers().size(); k++) {
                                        for (int l = 0; l < optionGroups.get(j).getOptions().get(i).getModifiers().get(k).getOptions().size(); l++) {
                                            optionGroups.get(j).getOptions().get(i).getModifiers().get(k).getOptions().get(l).setChecked(String.valueOf(isSel));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Rebuilds first so the rows show the new checked strings, then hands the
                    // edited list to the activity.
                    notifyDataSetChanged();
                    context.setCustomizationList(optionGroups);
                }
            });
            Utils.convertTextViewFont(context, Utils.PRIMARY_FONT_TYPE, tv_titleName);
            return v;
        } else {
            // Toppings of a mandatory group without select limits are shown as selectable rows
            if (optionGroup.isMandatory() && excludedSelects.equalsIgnoreCase(String.valueOf(optionGroup.getMinSelects())) && excludedSelects.equalsIgnoreCase(String.valueOf(optionGroup.getMaxSelects())) && optionGroup.getOptions() != null) {

                if (childName instanceof OptionGroupToppings) {
                    OptionGroupToppings valueHal = (OptionGroupToppings) getChild(groupPosition, childPosition);
                    String groupDescription = getGroup(groupPosition).getDescription();
                    String maxSelects = getGroup(groupPosition).getMaxSelects();

                    // The enclosing branch already requires a mandatory group, so the first term
                    // is false and isOptional is always false here. The checked-state block below
                    // therefore runs on every bind of this branch.
                    boolean isOptional = (!getGroup(groupPosition).isMandatory() && (TextUtils.isEmpty(maxSelects) || maxSelects.equalsIgnoreCase(excludedSelects) || parseInt(maxSelects) != 1));

                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.toast_souce_selection_child_listitem, parent, false);
                    TextView tv_titleName = v.findViewById(R.id.tv_titleName);
                    // These assign the shared fields, not locals, so after binding they point at
                    // this row's grid and content area.
                    rvOptions = v.findViewById(R.id.rvOptions);
                    li_contentViewlayout = v.findViewById(R.id.li_contentViewlayout);
                    View view_dividerline = v.findViewById(R.id.view_dividerline);

                    if (!isOptional) {
                        // Starts from the stored flag, so a topping already flagged stays flagged
                        // even with no option checked. The scan stops at the first option whose
                        // checked equals checkedMarker exactly (case-sensitive). Options before it
                        // are marked unselected, it is marked selected, and later ones keep their
                        // selected value. For example, with Light, Regular and Extra and Regular
                        // checked, Light is unselected, Regular selected and Extra untouched.
                        boolean valueAvailable = valueHal.isOptionGroupChecked();

                        for (Option optionList : valueHal.getOptionList()) {
                            if (checkedMarker.equals(optionList.getChecked())) {
                                optionList.setSelected(true);
                                valueAvailable = true;
                                break;
                            } else {
                                optionList.setSelected(false);
                            }
                        }

                        // Stores the result, so the stored flag drives the highlight below.
                        valueHal.setOptionGroupChecked(valueAvailable);

                        if (valueHal.isOptionGroupChecked()) {
                            li_contentViewlayout.setBackgroundResource(R.drawable.recycle_background);
                            tv_titleName.setTextColor(context.getResources().getColor(R.color.primary_color));
                            view_dividerline.setVisibility(View.GONE);
                            rvOptions.setVisibility(View.VISIBLE);
                        } else {
                            tv_titleName.setTextColor(context.getResources().getColor(R.color.background_color));
                            li_contentViewlayout.setBackgroundResource(0);
                            rvOptions.setVisibility(View.GONE);
                        }
                    }

                    // Tapping the content area picks this topping within its group. For every
                    // topping of the clicked group, each option is set to false unless it belongs
                    // to the tapped topping and carries one of the default tags below. The topping
                    // flag becomes true for the tapped topping and false for its siblings. For
                    // example, tapping topping 2 with options tagged Light, Regular and Extra
                    // leaves only Regular checked and clears toppings 1 and 3.
                    li_contentViewlayout.setOnClickListener(view -> {

                        ToastCustomExpandableListAdapter.this.optionGroups.forEach(modifierGroup -> {

                            modifierGroup.getToppings().forEach(modifier -> {
                                IntStream.range(0, modifier.getOptionList().size()).forEach(optionPosition -> {
                                    int adJ = optionGroups.indexOf(modifierGroup);
                                    boolean isThisAdjacentEnabled = false;
                                    if (adJ == groupPosition) {
                                        isThisAdjacentEnabled = true;
                                    }

                                    boolean isSelected = false;
                                    if (isThisAdjacentEnabled && modifierGroup.getToppings().indexOf(modifier) == childPosition) {
                                        isSelected = true;
                                    }

                                    if (isThisAdjacentEnabled) {
                                        Option option = null;
                                        if (optionPosition < modifier.getOptionList().size()) {
                                            option = modifier.getOptionList().get(optionPosition);
                                        }

                                        // Only the clicked topping gets its default option checked
                                        boolean isEnabled = false;
                                        // Either metadata pair marks an option as a default; an
                                        // option with null metadata is never enabled.
                                        if (isSelected && option != null && option.getMetadata() != null && option.getMetadata().stream()
                                                .anyMatch(data ->
                                                        "display-group-name".equals(data.getKey()) &&
                                                                "Regular".equals(data.getValue())
                                                )
                                        ) {
                                            isEnabled = true;
                                        } else if (isSelected && option != null && option.getMetadata() != null && option.getMetadata().stream()
                                                .anyMatch(data ->
                                                        "display-group-option-name".equals(data.getKey()) &&
                                                                "No Sauce".equals(data.getValue())
                                                )
                                        ) {
                                            isEnabled = true;
                                        }

                                        // Writes through the list index; this is the same element
                                        // as option, because optionPosition is within range.
                                        modifier.getOptionList().get(optionPosition).setChecked(String.valueOf(isEnabled));
                                        modifier.setOptionGroupChecked(isSelected);
                                    }
                                });
                            });
                        });

                        notifyDataSetChanged();
                        context.setCustomizationList(optionGroups);
                    });
                    // One column per option, so all of this topping's options sit on a single row;
                    // three options give a span of 3.
                    rvOptions.setHasFixedSize(true);
                    rvOptions.setLayoutManager(new GridLayoutManager(context, valueHal.getOptionList().size(), RecyclerView.VERTICAL, false));

                    // The grid callback checks only the tapped option: in the clicked group, the
                    // option at position in the topping at childPosition becomes true, and every
                    // other option of every topping in that group becomes false.
                    ToastNewModifierListAdapter modifierListAdapter = new ToastNewModifierListAdapter(valueHal.getOptionList(), context, optionGroups, li_contentViewlayout, childPosition, "", new ToastCustomExpandableClickService() {
                        @Override
                        public void onChildClicked(int position) {
                            ToastCustomExpandableListAdapter.this.optionGroups.forEach(modifierGroup -> {
                                modifierGroup.getToppings().forEach(modifier -> {
                                    IntStream.range(0, modifier.getOptionList().size()).forEach(optionPosition -> {
                                        int adJ = optionGroups.indexOf(modifierGroup);
                                        boolean isThisAdjacentEnabled = false;
                                        if (adJ == groupPosition) isThisAdjacentEnabled = true;

                                        boolean isSelected = false;
                                        if (isThisAdjacentEnabled && modifierGroup.getToppings().indexOf(modifier) == childPosition && optionPosition == position) {
                                            isSelected = true;
                                        }

                                        if (isThisAdjacentEnabled) { // Only modify toppings of the clicked group
                                            if (optionPosition < modifier.getOptionList().size()) {
                                                modifier.getOptionList().get(optionPosition).setChecked(String.valueOf(isSelected));
                                            }
                                            // The flag depends only on the topping index, so the
                                            // tapped topping is flagged and its siblings cleared
                                            // whatever the position.
                                            modifier.setOptionGroupChecked(modifierGroup.getToppings().indexOf(modifier) == childPosition);
                                        }
                                    });
                                });
                            });

                            notifyDataSetChanged();
                            context.setCustomizationList(optionGroups);
                        }
                    });
                    rvOptions.setAdapter(modifierListAdapter);

                    tv_titleName.setText(AppUtil.convertUTF8ToString(valueHal.getOptionGroupName()));

                    Utils.convertTextViewFont(context, Utils.PRIMARY_FONT_TYPE, tv_titleName);
                    return v;
                }
                // Reached only when the child is not an OptionGroupToppings; the recycled view is
                // returned as it is.
                return convertView;
            } else {
                // Other groups: each topping is shown with a check box and its options
                OptionGroupToppings valueHal = (OptionGroupToppings) getChild(groupPosition, childPosition);
                String groupNameOptionName = valueHal.getOptionGroupName();
                String maxSelects = getGroup(groupPosition).getMaxSelects();

                int maxSelGroup = !getGroup(groupPosition).isMandatory() && !TextUtils.isEmpty(maxSelects) && !excludedSelects.equalsIgnoreCase(maxSelects) ? Integer.parseInt(maxSelects) : -1;

                View childView = LayoutInflater.from(parent.getContext()).inflate(R.layout.toast_new_item_child_view, parent, false);
                TextView groupNameTextView = childView.findViewById(R.id.groupName);
                CheckBox groupNamechk = childView.findViewById(R.id.group_name_chk);
                RecyclerView recGroupItems = childView.findViewById(R.id.recycler_group_items);
                LinearLayout mainLayout = childView.findViewById(R.id.main_layout);
                LinearLayout llContentLayout = childView.findViewById(R.id.li_content_layout);
                View itemDividerView1 = childView.findViewById(R.id.itemDividerView);

                groupNameTextView.setText(AppUtil.convertUTF8ToString(valueHal.getOptionGroupName()));


                // A checked default option marks the whole topping as checked
                boolean hasSelectedOption = valueHal.getOptionList()
                        .stream()
                        .filter(Option::isDefault)
                        .anyMatch(option -> "true".equals(option.getChecked()));

                // This only ever raises the flag. A topping with no checked default option keeps
                // whatever flag it already had. Note that this test compares with the literal
                // true, not with checkedMarker.
                if (hasSelectedOption) {
                    valueHal.setOptionGroupChecked(true);
                }
                // The check box, title colour, content background and grid visibility all follow
                // the topping flag; the branches below set the box again and copy its state into
                // selected.
                groupNamechk.setChecked(valueHal.isOptionGroupChecked());

                if (valueHal.isOptionGroupChecked()) {
                    groupNameTextView.setTextColor(context.getResources().getColor(R.color.primary_color));
                    llContentLayout.setBackgroundResource(R.drawable.recycle_background);
                    itemDividerView1.setVisibility(View.GONE);
                    recGroupItems.setVisibility(View.VISIBLE);
                    groupNamechk.setChecked(true);
                    groupNamechk.setSelected(true);
                } else {
                    groupNameTextView.setTextColor(context.getResources().getColor(R.color.background_color));
                    llContentLayout.setBackgroundResource(0);
                    recGroupItems.setVisibility(View.GONE);
                    groupNamechk.setChecked(false);
                    groupNamechk.setSelected(false);
                }


                recGroupItems.setHasFixedSize(true);
                // Drops options whose metadata carries the hidden key/value pair from StringVault;
                // options without metadata are kept. For example, four options with one hidden
                // leave three tiles and a span of 3.
                List<Option> options = valueHal.getOptionList()
                        .stream()
                        .filter(option -> option.getMetadata() == null || option.getMetadata().stream().noneMatch(metadata -> StringVault.hiddenOptionKey().equals(metadata.getKey()) && StringVault.hiddenOptionValue().equals(metadata.getValue())))
                        .collect(Collectors.toList());
                // The span equals the number of visible options, and is 1 when none remain after
                // filtering.
                recGroupItems.setLayoutManager(new GridLayoutManager(context, Math.max(1, options.size()), RecyclerView.VERTICAL, false));

                // The grid is anchored on mainLayout. Its callback does not touch the model; it
                // only rebuilds the rows and passes the list to the activity.
                ToastNewModifierListAdapter modifierListAdapter = new ToastNewModifierListAdapter(options, context, optionGroups, mainLayout, childPosition, "",
                        new ToastCustomExpandableClickService() {
                            @Override
                            public void onChildClicked(int position) {
                                notifyDataSetChanged();
                                context.setCustomizationList(optionGroups);
                            }
                        }
                );
                // The grid shows only the filtered list, while the full option list is handed to
                // the adapter separately.
                modifierListAdapter.setOriginalOptions(valueHal.getOptionList());
                recGroupItems.setAdapter(modifierListAdapter);

                // onTileUpdate and notifyDataSetChanged are posted to the main looper because the
                // shared groups and adapter notifications belong to the UI thread.
                Handler handler = new Handler(Looper.getMainLooper());

                // No checked-change listener is set on the box; taps are handled only by the click
                // listener below.
                groupNamechk.setOnCheckedChangeListener(null);

                groupNamechk.setOnClickListener(v -> {
                    // CompoundButton toggles itself in performClick before calling this listener,
                    // so this line puts the box back. Its shown state then comes from the topping
                    // flag, once onTileUpdate has flipped it and the list is rebuilt.
                    groupNamechk.setChecked(!groupNamechk.isChecked());
                    handler.post(() -> {
                        onTileUpdate(groupPosition, childPosition);
                        notifyDataSetChanged();
                    });
                });


                // Tapping anywhere on the row toggles the topping the same way the check box does.
                mainLayout.setOnClickListener(v -> {
                    handler.post(() -> {
                        onTileUpdate(groupPosition, childPosition);
                        notifyDataSetChanged();
                    });
                });

                Utils.convertTextViewFont(context, Utils.PRIMARY_FONT_TYPE, groupNameTextView);
                return childView;
            }
        }
    }

    /**
     * Clears the topping at childPosition in group groupPosition. Options tagged with the
     * remove-filter key get the removed checked value, the topping flag is cleared, and then
     * options tagged navigation-style remove-modifier are checked. The second pass runs last, so
     * an option carrying both tags ends up true. Null topping lists and empty option lists are
     * skipped. The method then rebuilds the rows and passes the list to the activity.
     */
    private void onTileUpdateOnRemove(int groupPosition, int childPosition) {
        optionGroups.forEach(modifierGroup -> {

            List<OptionGroupToppings> options = modifierGroup.getToppings();
            if (options == null) return;
            options.forEach(option -> {
                List<Option> optionList = option.getOptionList();
                if (optionList == null || optionList.isEmpty()) return;
                // Matches by index in both lists. indexOf uses equals and returns the first match,
                // so this relies on entries being distinct under equals.
                boolean isThisAdjacentEnabled = optionGroups.indexOf(modifierGroup) == groupPosition && options.indexOf(option) == childPosition;

                if (isThisAdjacentEnabled) { // Only modify the clicked topping
                    optionList.forEach(modifer -> {
                        if (modifer == null) return;
                        modifer.getMetadata()
                                .stream()
                                .filter(data -> StringStore.removeFilterKey().equals(data.getKey()))
                                .findFirst()
                                .ifPresent(data -> {
                                    modifer.setChecked(StringSource.removedCheckedValue());
                                });
                    });
                    option.setOptionGroupChecked(false);

                    optionList.forEach(modifer -> {
                        if (modifer == null) return;
                        modifer.getMetadata()
                                .stream()
                                .filter(data ->
                                        "navigation-style".equals(data.getKey())
                                                && "remove-modifier".equals(data.getValue())
                                )
                                .findFirst()
                                .ifPresent(data -> {
                                    modifer.setChecked("true");
                                });
                    });
                }
            });
        });

        notifyDataSetChanged();
        context.setCustomizationList(optionGroups);
    }

    /**
     * Flips the tapped topping between on and off and rewrites its options to match; other
     * toppings are written back with their own values. It does not rebuild the rows itself: its
     * callers post notifyDataSetChanged right after it, while it passes the list to the activity
     * on its own.
     */
    private void onTileUpdate(int groupPosition, int childPosition) {
        optionGroups.forEach(modifierGroup -> {
            List<OptionGroupToppings> options = modifierGroup.getToppings();
            if (options == null) return;
            options.forEach(option -> {
                List<Option> optionList = option.getOptionList();
                if (optionList == null || optionList.isEmpty()) return;
                boolean isThisAdjacentEnabled = optionGroups.indexOf(modifierGroup) == groupPosition && options.indexOf(option) == childPosition;

                if (isThisAdjacentEnabled) { // Only modify the clicked topping
                    // Use Group CheckBox status to perform addition or removal
                    boolean toppingPriceEnabled = option.isOptionGroupChecked();
                    // toppingPriceEnabled holds the state before the flip, so false means the
                    // topping is being turned on.
                    option.setOptionGroupChecked(!toppingPriceEnabled);

                    optionList.forEach(modifer -> {
                        if (modifer == null || modifer.getMetadata() == null) return;
                        modifer.getMetadata()
                                .stream()
                                .filter(data -> "display-group-name".equals(data.getKey()))
                                .findFirst()
                                .ifPresent(data -> {
                                    // Turning on checks and selects only the option whose
                                    // display-group-name is Regular and clears the others that
                                    // carry that key; turning off clears them all. For example,
                                    // turning on a topping with Light, Regular and Extra leaves
                                    // Regular true and the other two false.
                                    modifer.setChecked(!toppingPriceEnabled && data.getValue().equals("Regular") ? "true" : "false");
                                    modifer.setSelected(!toppingPriceEnabled && data.getValue().equals("Regular"));
                                });
                    });

                    // A second pass handles options that carry the toggle key/value pair. Their
                    // checked string takes the StringVault value when turning on and the
                    // StringStore value when turning off, and selected is set to the previous
                    // state. This pass runs after the first, so it wins for an option carrying
                    // both tags.
                    optionList.forEach(modifer -> {
                        if (modifer == null || modifer.getMetadata() == null) return;
                        modifer.getMetadata()
                                .stream()
                                .filter(data ->
                                        BasketKeys.toggleOptionKey().equals(data.getKey())
                                                && StringVault.toggleOptionValue().equals(data.getValue())
                                )
                                .findFirst()
                                .ifPresent(data -> {
                                    modifer.setChecked(toppingPriceEnabled ? StringStore.checkedStateOnUncheck() : StringVault.checkedStateOnCheck());
                                    modifer.setSelected(toppingPriceEnabled);
                                });
                    });
                } else {
                    // Other toppings keep their current state
                    boolean isOptionlistenabled = option.isOptionGroupChecked();
                    option.setOptionGroupChecked(isOptionlistenabled);

                    optionList.forEach(modifer -> {
                        if (modifer == null) return;
                        modifer.setChecked(modifer.getChecked());
                        // Checked options also gain selected, but an unchecked option keeps any
                        // selected value it had.
                        if (modifer.getChecked().equalsIgnoreCase("true"))
                            modifer.setSelected(true);
                    });
                }
            });
        });
        // The caller rebuilds the rows after this returns.
        context.setCustomizationList(optionGroups);
    }

    /**
     * Lenient parse for select limits: any value Integer.parseInt rejects, including null and an
     * empty string, gives -1 after the stack trace is printed, so -1 also marks a failed parse.
     * For example, "3" gives 3 and "abc" gives -1.
     */
    private int parseInt(String value){
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver clicks for every child row.
        return true;
    }

    /**
     * Callback that each ToastNewModifierListAdapter in getChildView receives. Every
     * implementation rebuilds the rows, and some first use the reported position to rewrite which
     * option is checked.
     */
    public interface ToastCustomExpandableClickService {
        void onChildClicked(int position);
    }
}
