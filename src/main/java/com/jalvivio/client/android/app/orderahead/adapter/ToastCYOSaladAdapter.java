/*
 * Backs an expandable list of option groups: each header shows a group's description, explanation
 * text and selection-limit label, and each child row shows either a plain option or a topping
 * group with a nested grid of sub-options. Click handlers write checked flags straight into the
 * shared optionGroups list and then call notifyDataSetChanged. Each redraw therefore re-derives
 * colours, backgrounds and grid visibility from those flags. The same list goes to every nested
 * ToastNewModifierListAdapter and is returned by getUpdatedOptionList, so callers read the
 * selections from it.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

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
import com.jalvivio.client.android.app.orderahead.activity.ToastHomeModifierActivity;
import com.jalvivio.client.android.app.orderahead.api.model.MetaData;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroupToppings;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import dv.AppStringKeys;

import app.constants.StringTable;

import app.keys.OptionMetadataKeys;

import app.logging.UiStrings;

import vm.BasketKeys;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class ToastCYOSaladAdapter extends BaseExpandableListAdapter {
    private ToastHomeModifierActivity context;
    /**
     * Held by reference from the constructor. Every click handler below mutates the objects inside
     * it rather than a copy.
     */
    private ArrayList<OptionGroup> optionGroups;
    private ExpandableListView expandableListView;
    private Set<String> hiddenPositions = new HashSet<>();
    /**
     * Reassigned each time a mandatory topping row is built, so they point at the views of the
     * most recently built row. That branch reads them right after assigning them.
     */
    RecyclerView rvOptions;
    LinearLayout li_contentViewlayout;

    public ToastCYOSaladAdapter(ToastHomeModifierActivity context, ArrayList<OptionGroup> optionGroups,
                     ExpandableListView expandableListView) {
        this.context=context;
        this.optionGroups=optionGroups;
        this.expandableListView=expandableListView;
    }

    @Override
    public int getGroupCount() {
        return optionGroups.size();
    }

    /**
     * Children come from the toppings list when the group has toppings, otherwise from its options
     * list. getChild uses the same test, so the count and the items always agree.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (optionGroups.get(groupPosition).isToppingsAvailable()) {
            return optionGroups.get(groupPosition).getToppings().size();
        } else {
            return optionGroups.get(groupPosition).getOptions().size();
        }
    }

    @Override
    public OptionGroup getGroup(int groupPosition) {
        return (OptionGroup) optionGroups.get(groupPosition);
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
        return groupPosition;
    }

    /**
     * The id is only the child position, so children in different groups share ids. hasStableIds
     * returning false means the list does not rely on them.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Reuses convertView when given one. A recycled header can carry another group's state, so
     * every branch below sets visibility explicitly.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view ==null){
            LayoutInflater ll= (LayoutInflater) this.context.getSystemService(UiStrings.inflaterServiceName());
            view = ll.inflate(R.layout.toast_souce_selection_header_listitem,parent,false);
        }
        TextView tv_subcatname=view.findViewById(R.id.subCategoryNameTextView);
        TextView tv_minselectname=view.findViewById(R.id.minSelectTextViewNew);
        TextView tv_explainationText=view.findViewById(R.id.addToppingsTextView);
        TextView tv_titleHeader=view.findViewById(R.id.tv_titleHeader);
        tv_titleHeader.setText(optionGroups.get(groupPosition).getDescription());
        Utils.convertTextViewFont(context, Utils.PRIMARY_FONT_TYPE, tv_subcatname);
        Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_BOLD_TYPE, tv_subcatname);
        Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE, tv_minselectname,tv_explainationText);
        // The explanation line is shown only for non-null, non-empty text. It is set to GONE
        // otherwise, so a recycled header does not keep old text.
        if (optionGroups.get(groupPosition).getExplanationtext() !=null && !TextUtils.isEmpty(optionGroups.get(groupPosition).getExplanationtext()) ){
            tv_explainationText.setVisibility(View.VISIBLE);
            tv_explainationText.setText(""+optionGroups.get(groupPosition).getExplanationtext());
        } else {
            tv_explainationText.setVisibility(View.GONE);
        }
        // An empty limit or one equal to the unset marker stays 0, which is treated as no limit.
        // Any other text goes to Integer.parseInt.
        int minSelect=0,maxSelect=0;
        if (!TextUtils.isEmpty(optionGroups.get(groupPosition).getMinSelects()) && !optionGroups.get(groupPosition).
                getMinSelects().equalsIgnoreCase(StringTable.unsetSelectsValue()))
            minSelect=Integer.parseInt(optionGroups.get(groupPosition).getMinSelects());
        if (!TextUtils.isEmpty(optionGroups.get(groupPosition).getMaxSelects()) && !optionGroups.get(groupPosition).
                getMaxSelects().equalsIgnoreCase(StringTable.unsetSelectsValue()))
            maxSelect=Integer.parseInt(optionGroups.get(groupPosition).getMaxSelects());

        String mandatoryOrOptional=AppStringKeys.optionalPrefix();
        String min=AppStringKeys.minSelectPrefix();
        String max=StringTable.maxSelectPrefix();
        // Label rules, traced: min 2 and max 2 gives the min prefix plus 2. Min 1 and max 3 gives
        // the max prefix plus 3 when mandatory, or the optional prefix plus the max prefix plus 3
        // when not. Only a min gives the min prefix. Neither limit shows the required text for a
        // mandatory group and hides the label otherwise.
        if (minSelect>0 && maxSelect>0){
            if (minSelect==maxSelect){
                tv_minselectname.setVisibility(View.VISIBLE);
                tv_minselectname.setText(min+minSelect);
            }else {
                if (optionGroups.get(groupPosition).isMandatory() ) {
                    tv_minselectname.setVisibility(View.VISIBLE);
                    tv_minselectname.setText(max+ maxSelect);
                }else {
                    tv_minselectname.setVisibility(View.VISIBLE);
                   // Appends to the local prefix only. The next header builds a fresh prefix.
                   max=max+maxSelect;
                    tv_minselectname.setText(mandatoryOrOptional+max);}

            }
        }else if (minSelect>0){
            tv_minselectname.setVisibility(View.VISIBLE);
            tv_minselectname.setText( min + minSelect);
        }else if (maxSelect>0){
            if (optionGroups.get(groupPosition).isMandatory() ) {
                tv_minselectname.setVisibility(View.VISIBLE);
                tv_minselectname.setText(max +maxSelect);
            }else {
                tv_minselectname.setVisibility(View.VISIBLE);
                max=max+maxSelect;
                tv_minselectname.setText(mandatoryOrOptional+max);
            }
        }else {
            // Made visible first so the mandatory case shows. The optional case then hides it
            // again.
            tv_minselectname.setVisibility(View.VISIBLE);
            if (optionGroups.get(groupPosition).isMandatory() ) {
                tv_minselectname.setText(UiStrings.requiredSelectionText());
            }else{
                tv_minselectname.setVisibility(View.GONE);
            }
        }
        Utils.convertTextViewFont(context, Utils.PRIMARY_FONT_TYPE, tv_titleHeader,tv_explainationText);
        return view;
    }

    /**
     * Picks one of three layouts: a plain Option, a topping of a mandatory group whose min and max
     * limits are both null, or any other topping. Each branch inflates a new view instead of
     * reusing convertView, so listeners and nested adapters are rebuilt on every call.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView,
                             ViewGroup parent) {
        final OptionGroup group = getGroup(groupPosition);
        group.getDescription();
        final Object child = getChild(groupPosition, childPosition);

        if (child instanceof Option) {
            // Handle the Option children
            final Option option = (Option) getChild(groupPosition, childPosition);
            List<Option> options = new ArrayList<Option>();
            String maxSelectsstrTemp1 = getGroup(groupPosition).getMaxSelects();

            if (!getGroup(groupPosition).isMandatory() && !TextUtils.isEmpty(maxSelectsstrTemp1) && !maxSelectsstrTemp1.equalsIgnoreCase("null")) {
                parseInt(maxSelectsstrTemp1);
            }

            String maxSelectsstrTemp = getGroup(groupPosition).getMaxSelects();

            if (!getGroup(groupPosition).isMandatory() && !TextUtils.isEmpty(maxSelectsstrTemp) && !maxSelectsstrTemp.equalsIgnoreCase("null")) {
                parseInt(maxSelectsstrTemp1);

            }

            // A fresh inflate means the visibility set below starts from the layout's defaults for
            // every row.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.toast_souce_selection_child_listitem, parent, false);
            LinearLayout li_titleName = convertView.findViewById(R.id.li_titleName);
            TextView tv_titleName = convertView.findViewById(R.id.tv_titleName);
            TextView tv_calories = convertView.findViewById(R.id.tv_calories);
            RecyclerView rvOptions = convertView.findViewById(R.id.rvOptions);
            LinearLayout li_contentViewlayout = convertView.findViewById(R.id.li_contentViewlayout);
            View view_dividerline = convertView.findViewById(R.id.view_dividerline);


            // Flattens the options of every non-null modifier group of this option into one list,
            // shown as a three-column grid.
            if (option.getModifiers() != null) {
                for (OptionGroup modifierGroup : option.getModifiers()) {
                    if (modifierGroup != null) {
                        options.addAll(modifierGroup.getOptions());
                    }
                }

                rvOptions.setHasFixedSize(true);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false);
                rvOptions.setLayoutManager(gridLayoutManager);
                // The nested adapter is tagged "isFromSauceCup" and gets the shared groups. Its
                // click callback only redraws this list, so whatever it changed in optionGroups
                // becomes visible.
                ToastNewModifierListAdapter toastNewModifierListAdapter = new ToastNewModifierListAdapter(options, context, optionGroups, li_contentViewlayout, childPosition, "isFromSauceCup", new ToastCustomExpandableListAdapter.ToastCustomExpandableClickService() {
                    @Override
                    public void onChildClicked(int settingCLick) {
                        notifyDataSetChanged();
                    }
                });
                rvOptions.setAdapter(toastNewModifierListAdapter);


            }
            // The calories line appears only when base calories is set.
            if (option.getBaseCalories()!=null){
                tv_calories.setVisibility(View.VISIBLE);
                tv_calories.setText("Adds "+option.getBaseCalories()+" Calories");
            }else {
                tv_calories.setVisibility(View.GONE);
            }

            tv_titleName.setText(AppUtil.convertUTF8ToString(option.getName()));

            // The string checked flag drives the row. Selected is re-synced from it on every draw,
            // and only a checked option shows its modifier grid with the highlighted background.
            if (option.getChecked().equalsIgnoreCase("true")){
                option.setSelected(true);
                li_contentViewlayout.setVisibility(View.VISIBLE);
                li_contentViewlayout.setBackgroundResource(R.drawable.recycle_background);
                tv_titleName.setTextColor(context.getResources().getColor(R.color.primary_color));
                view_dividerline.setVisibility(View.GONE);
                rvOptions.setVisibility(View.VISIBLE);
            }else {
                option.setSelected(false);
                tv_titleName.setTextColor(context.getResources().getColor(R.color.background_color));
                li_contentViewlayout.setBackgroundResource(0);
                rvOptions.setVisibility(View.GONE);
            }

            li_titleName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    
                    // Single choice within the tapped group. The tapped option becomes checked and
                    // its siblings unchecked. Each option's modifier sub-options are set to
                    // whether that option is the tapped one. Example: tapping child 1 of group 0
                    // with three options checks option 1 and all its sub-options, and unchecks
                    // options 0 and 2 with theirs. Other groups are left untouched.
                    for (int i = 0; i < optionGroups.size(); i++) {
                        // Walks the options list of every group, but only the iteration with i
                        // equal to groupPosition writes anything.
                        for (int j = 0; j <optionGroups.get(i).getOptions().size() ; j++) {
                            boolean isSelectedIndexValue = i == groupPosition;
                            boolean isSelectedOptionValue = j == childPosition;
                            if (isSelectedIndexValue) {
                                if (isSelectedOptionValue) {
                                    optionGroups.get(i).getOptions().get(j).setChecked(String.valueOf(true));
                                }else {
                                    optionGroups.get(i).getOptions().get(j).setChecked(String.valueOf(false));
                                }

                                if(optionGroups.get(i).getOptions().get(j).getModifiers() != null && !optionGroups.get(i).getOptions().get(j).getModifiers().isEmpty()) {
                                    for (int subCheckedPosition = 0; subCheckedPosition < optionGroups.get(i).getOptions().get(j).getModifiers().size(); subCheckedPosition++){
                                        for (int l = 0; l < optionGroups.get(i).getOptions().get(j).getModifiers().get(subCheckedPosition).getOptions().size(); l++){
                                            optionGroups.get(i).getOptions().get(j).getModifiers().get(subCheckedPosition).getOptions().get(l).setChecked(String.valueOf(isSelectedOptionValue));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Redraws so the new checked flags reshape every row.
                    notifyDataSetChanged();
                }
            });

            Utils.convertTextViewFont(context, Utils.PRIMARY_FONT_TYPE, tv_titleName);
            Utils.convertTextViewFont(context, Utils.SECONDARY_FONT_TYPE, tv_calories);

        } else if(group.isMandatory() && "null".equalsIgnoreCase(String.valueOf(group.getMinSelects()))
                && "null".equalsIgnoreCase(String.valueOf(group.getMaxSelects()))
                && group.getOptions() != null){
                // Handle the OptionGroupToppings children
                if (child instanceof OptionGroupToppings) {
                    // Reached for a mandatory group whose min and max limits both read "null"
                    // (String.valueOf turns a null limit into that text). In that case the child
                    // is drawn as a single-choice topping tile.
                    final OptionGroupToppings groupToppings = (OptionGroupToppings) getChild(groupPosition, childPosition);
                    getGroup(groupPosition).getDescription();

                    String maxSelectsstr = getGroup(groupPosition).getMaxSelects();

                    boolean isToppChecked;
                    boolean hide;

                    // The branch requires a mandatory group, so hide is false here and the block
                    // below always runs. For other groups, parseInt returns -1 on bad text, which
                    // also counts as not 1.
                    hide = !getGroup(groupPosition).isMandatory() && (TextUtils.isEmpty(maxSelectsstr)
                            || maxSelectsstr.equalsIgnoreCase("null") || parseInt(maxSelectsstr) != 1);

                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.toast_souce_selection_child_listitem, parent, false);

                    TextView tv_titleName = convertView.findViewById(R.id.tv_titleName);
                    rvOptions = convertView.findViewById(R.id.rvOptions);
                    li_contentViewlayout = convertView.findViewById(R.id.li_contentViewlayout);
                    View view_dividerline = convertView.findViewById(R.id.view_dividerline);

                    if (!hide) {
                        // A topping counts as checked if its own flag is set or any of its options
                        // is checked "true". The loop stops at the first such option and marks it
                        // selected. Options before it are marked unselected, and those after it
                        // are left as they were.
                        isToppChecked = groupToppings.isOptionGroupChecked();

                        for (Option modifiers : groupToppings.getOptionList()) {
                            if ("true".equals(modifiers.getChecked())){
                                isToppChecked = true;
                                modifiers.setSelected(true);
                                break;
                            }else {
                                modifiers.setSelected(false);
                            }
                        }

                        groupToppings.setOptionGroupChecked(isToppChecked);

                        if (groupToppings.isOptionGroupChecked()) {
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


                    // Tapping the tile makes the tapped topping the only checked one in its group
                    // and recomputes its options from metadata. Options of other toppings in the
                    // same group are all unchecked. Groups other than the tapped one are not
                    // changed.
                    li_contentViewlayout.setOnClickListener(v -> {
                            optionGroups.forEach((optionGroup) -> {
                                optionGroup.getToppings().forEach((no) -> {
                                    IntStream.range(0, no.getOptionList().size()).forEach((j) -> {
                                        boolean isSelectedIndex = optionGroups.indexOf(optionGroup) == groupPosition;
                                        boolean isSelectedOption = optionGroup.getToppings().indexOf(no) == childPosition;
                                        boolean isSubOptionChecked = false;

                                        if (isSelectedIndex) {
                                            if (isSelectedOption) {
                                                boolean isItemSelectedRegular = false;
                                                // Check if isSubOptionChecked should be true based on the metadata of the current item
                                                Option nosub = j < no.getOptionList().size() ? no.getOptionList().get(j) : null;
                                                // An option becomes checked if its
                                                // display-group-name is Regular. Otherwise it is
                                                // checked if any metadata entry has the selection
                                                // key, or any entry has the selection value: either
                                                // match alone is enough.
                                                if(nosub!=null &&nosub.getMetadata()!=null) {
                                                    isItemSelectedRegular = nosub.getMetadata().stream()
                                                            .anyMatch(dataa -> "display-group-name".equals(dataa.getKey()) && "Regular".equals(dataa.getValue()));

                                                    isSubOptionChecked = isItemSelectedRegular
                                                            ? true
                                                            : (nosub != null && nosub.getMetadata() != null && nosub.getMetadata().stream()
                                                            .anyMatch((MetaData data) -> StringTable.selectionMetadataKey().equals(data.getKey()) || BasketKeys.selectionMetadataValue().equals(data.getValue())));

                                                }
                                            }
                                            // Runs for every option of every topping in the tapped
                                            // group. isSubOptionChecked stays false unless the
                                            // topping is the tapped one and the metadata test
                                            // above passed.
                                            no.getOptionList().get(j).setChecked(String.valueOf(isSubOptionChecked));
                                            no.setOptionGroupChecked(isSelectedOption);
                                        }
                                    });
                                });
                            });
                        notifyDataSetChanged();
                    });

                    rvOptions.setHasFixedSize(true);
                    // The span equals the number of options, so all of a topping's options sit in
                    // one row.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, groupToppings.getOptionList().size(), RecyclerView.VERTICAL, false);
                    rvOptions.setLayoutManager(gridLayoutManager);

                    // Passes the full option list, unlike the last branch, which filters out
                    // hidden options first.
                    ToastNewModifierListAdapter toastNewModifierListAdapter = new ToastNewModifierListAdapter(groupToppings.getOptionList(), context, optionGroups, li_contentViewlayout, childPosition, "", new ToastCustomExpandableListAdapter.ToastCustomExpandableClickService() {
                            @Override
                            public void onChildClicked(int onChildClicked) {
                                // In this group, only option onChildClicked of the tapped topping
                                // stays checked, and only the tapped topping is flagged checked.
                                optionGroups.forEach((optionGroup) -> {
                                    optionGroup.getToppings().forEach((no) -> {
                                        IntStream.range(0, no.getOptionList().size()).forEach((j) -> {
                                            boolean isSelectedIndex = optionGroups.indexOf(optionGroup) == groupPosition;
                                            boolean isSelectedOption = optionGroup.getToppings().indexOf(no) == childPosition;
                                            boolean isSubOptionChecked = isSelectedOption && j == onChildClicked;
                                            if (isSelectedIndex) {
                                                if (j < no.getOptionList().size()) {
                                                    no.getOptionList().get(j).setChecked(String.valueOf(isSubOptionChecked));
                                                }
                                                no.setOptionGroupChecked(isSelectedOption);
                                            }
                                        });
                                    });
                                });
                                notifyDataSetChanged();
                            }
                        });
                    rvOptions.setAdapter(toastNewModifierListAdapter);



                    // The title comes from the topping group's name after UTF-8 conversion.
                    tv_titleName.setText(AppUtil.convertUTF8ToString(groupToppings.getOptionGroupName()));
                    Utils.convertTextViewFont(context, Utils.PRIMARY_FONT_TYPE, tv_titleName);


                }
        }else {

            // Reached for every child that is not an Option and is outside the mandatory
            // null-limit case, so here the child is taken to be an OptionGroupToppings.
            final OptionGroupToppings groupToppings = (OptionGroupToppings) getChild(groupPosition, childPosition);
            groupToppings.getOptionGroupName();

            String maxSelectsstr = getGroup(groupPosition).getMaxSelects();

            if (!getGroup(groupPosition).isMandatory() && !TextUtils.isEmpty(maxSelectsstr) && !"null".equalsIgnoreCase(maxSelectsstr)) {
                Integer.parseInt(maxSelectsstr);
            }

            // Uses a layout with a checkbox, so the topping can be toggled on and off rather than
            // picked as a single choice.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.toast_new_item_child_view, parent, false);

            TextView tv_groupname = convertView.findViewById(R.id.groupName);
            CheckBox chk = convertView.findViewById(R.id.group_name_chk);
            RecyclerView rc_items = convertView.findViewById(R.id.recycler_group_items);
            LinearLayout itemNew = convertView.findViewById(R.id.main_layout);
            LinearLayout linear_bg = convertView.findViewById(R.id.li_content_layout);
            View view = convertView.findViewById(R.id.itemDividerView);

            String titletopName = groupToppings.getOptionGroupName();
            tv_groupname.setText(AppUtil.convertUTF8ToString(titletopName));

            // A default option that is checked "true" forces the topping on. This step never sets
            // the flag back to false, so turning a topping off happens only through onTileUpdate.
            List<Option> list = groupToppings.getOptionList().stream().filter((nos) -> nos.isDefault()).collect(Collectors.toList());
            Predicate<Option> byDefaultCheckAndList = (nos) -> "true".equals(nos.getChecked());
            if (list.stream().anyMatch(byDefaultCheckAndList)) {
                groupToppings.setOptionGroupChecked(true);
            }

            chk.setChecked(groupToppings.isOptionGroupChecked());

            if (groupToppings.isOptionGroupChecked()) {
                tv_groupname.setTextColor(context.getResources().getColor(R.color.primary_color));
                linear_bg.setBackgroundResource(R.drawable.recycle_background);
                view.setVisibility(View.GONE);
                rc_items.setVisibility(View.VISIBLE);
                chk.setChecked(true);
                chk.setSelected(true);

            } else {
                tv_groupname.setTextColor(context.getResources().getColor(R.color.background_color));
                linear_bg.setBackgroundResource(0);
                rc_items.setVisibility(View.GONE);
                chk.setChecked(false);
                chk.setSelected(false);

            }

            rc_items.setHasFixedSize(true);
            // Hides an option only when one of its metadata entries has both the hidden key and
            // the hidden value. Options with null metadata are always shown.
            List<Option> mainList = groupToppings.getOptionList().stream().filter((Option nos) -> (nos.getMetadata() == null) || (nos.getMetadata().stream().noneMatch((MetaData dataa) -> (StringTable.hiddenMetadataKey().equals(dataa.getKey())) && (AppStringKeys.hiddenMetadataValue().equals(dataa.getValue()))))).collect(Collectors.toList());
            // Span count is the number of visible options, so they share one row. Zero visible
            // options use a span of 1, since GridLayoutManager rejects 0.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, Math.max(1, mainList.size()), RecyclerView.VERTICAL, false);
            rc_items.setLayoutManager(gridLayoutManager);
            // The grid gets the filtered list, while setOriginalOptions is handed the unfiltered
            // list, which still includes the hidden options.
            ToastNewModifierListAdapter toastNewModifierListAdapter = new ToastNewModifierListAdapter(mainList, context, optionGroups, itemNew, childPosition, "", new ToastCustomExpandableListAdapter.ToastCustomExpandableClickService() {
                @Override
                public void onChildClicked(int onChildClicked) {
                    notifyDataSetChanged();
                }
            });
            toastNewModifierListAdapter.setOriginalOptions(groupToppings.getOptionList());
            rc_items.setAdapter(toastNewModifierListAdapter);
            // onTileUpdate and the notify are posted to the main looper, so the shared
            // optionGroups are changed only on the UI thread, where adapter notifications must run.
            Handler handler = new Handler(Looper.getMainLooper());
            // After the click, the box's shown state comes from isOptionGroupChecked when the
            // posted redraw rebuilds the row, not from the manual setChecked here.
            chk.setOnCheckedChangeListener(null);
            chk.setOnClickListener(v -> {
                chk.setChecked(!chk.isChecked());
                handler.post(() -> {
                    onTileUpdate(groupPosition, childPosition);
                    notifyDataSetChanged();
                });
            });
            // Tapping anywhere on the row toggles the topping the same way the checkbox does.
            itemNew.setOnClickListener(v -> {
                handler.post(() -> {
                    onTileUpdate(groupPosition, childPosition);
                    notifyDataSetChanged();
                });
            });
            Utils.convertTextViewFont(context, Utils.PRIMARY_FONT_TYPE, tv_groupname);

            return convertView;
        }

         // The Option and mandatory-topping branches return the view they inflated. If the
         // mandatory branch's instanceof test fails, the convertView passed in is returned
         // unchanged.
         return convertView;

    }
    /**
     * Counts options checked "true" (any case) across every topping of every group, skipping null
     * lists and options. Example: two toppings with one and two checked options give 3.
     */
    private int getSelectedCount(int groupPosition, int childPosition){
            AtomicInteger selectedCount = new AtomicInteger(0);
            optionGroups.forEach((group) -> {
                List<OptionGroupToppings> groupToppings = group.getToppings();
                if (groupToppings==null) return;
                groupToppings.forEach((groupTopping) -> {
                    List<Option> options = groupTopping.getOptionList();
                    if (options==null) return;
                    options.forEach((nos) -> {
                        if (nos != null && "true".equalsIgnoreCase(nos.getChecked())) {
                            selectedCount.incrementAndGet();
                        }
                    });
                });
            });
            return selectedCount.get();
    }
    /**
     * Toggles the topping at the given group and child position and re-seeds its options. Toppings
     * elsewhere only have options already checked with checkedValue marked selected.
     */
    private void onTileUpdate(int groupPosition, int childPosition) {
        optionGroups.forEach((group) -> {
            List<OptionGroupToppings> groupToppings = group.getToppings();

            if (groupToppings==null) return;
            groupToppings.forEach((groupTopping) -> {
                List<Option> options = groupTopping.getOptionList();
                if (options==null || options.isEmpty()) return;
                // Matches by indexOf, so the first element equal to this group or topping decides
                // the position.
                if (optionGroups.indexOf(group) == groupPosition && groupToppings.indexOf(groupTopping) == childPosition) {
                    // The old state is kept so both passes below can act on it.
                    boolean isChecked = groupTopping.isOptionGroupChecked();
                    groupTopping.setOptionGroupChecked(!isChecked);
                    // First pass: only options with a display-group-name entry change. When
                    // turning on, Regular ones become checked and selected and the rest are
                    // cleared. When turning off, all of them are cleared.
                    options.forEach((nos) -> {
                        if (nos==null || nos.getMetadata()==null) return;
                        nos.getMetadata().stream().filter((ipdata) -> ("display-group-name".equals(ipdata.getKey()))).findFirst().ifPresent((item) -> {
                            nos.setChecked(!isChecked && item.getValue().equals("Regular") ? "true" : "false");
                            nos.setSelected(!isChecked && item.getValue().equals("Regular"));
                        });
                    });
                    // Second pass runs after the first and wins for options carrying both entries.
                    // Tile-tagged options take the old state, so they clear when turning on and
                    // become checked when turning off.
                    options.forEach((nos) -> {
                        if (nos==null || nos.getMetadata()==null) return;
                        nos.getMetadata().stream().filter((ipdata) -> (OptionMetadataKeys.tileMetadataKey().equals(ipdata.getKey()) && OptionMetadataKeys.tileMetadataValue().equals(ipdata.getValue()))).findFirst().ifPresent((item) -> {
                            nos.setChecked(isChecked ? "true" : "false");
                            nos.setSelected(isChecked);
                        });
                    });
                } else {
                    // Rewrites flags with their own values. The only real effect is marking
                    // checkedValue options as selected, and selected is never cleared here.
                    groupTopping.setOptionGroupChecked(groupTopping.isOptionGroupChecked());
                    options.forEach((nos) -> {
                        if (nos==null) return;
                        nos.setChecked(nos.getChecked());
                        if (nos.getChecked().equalsIgnoreCase(AppStringKeys.checkedValue())){
                            nos.setSelected(true);
                        }
                    });
                }
            });
        });
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Returns -1 instead of throwing. Example: "3" gives 3, while "abc" or null gives -1 after a
     * logged stack trace.
     */
    private int parseInt(String valueStr){
        int value = -1;
        try{
            value = Integer.parseInt(valueStr);
        } catch (NumberFormatException e){
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
        return value;
    }
    /**
     * Returns the same list instance the click handlers mutated, carrying the current checked
     * state.
     */
    public ArrayList<OptionGroup> getUpdatedOptionList()
    {
        return optionGroups;
    }

}
