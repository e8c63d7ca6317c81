/*
 * Backs an expandable list in which each group is one option group of a mix-and-match item, and
 * each group's children are rows of two tappable option tiles followed by one footer row holding a
 * two-column grid of modifier options for the chosen option. Selection is held in two maps shared
 * with the caller: selectedPositionsMap maps a group index to the chosen option index, and
 * selectedModifiersMap maps a group index to positions in that option's flattened modifier list.
 * The Option objects' own selected flags are kept in step with these maps. A tile tap updates the
 * maps and flags, refills the footer's MixandMatchSubModifierAdapter, reports to the host activity
 * and the click listener, then calls notifyDataSetChanged so headers and tiles rebind.
 * getUpdatedOptionGroupList turns the maps into checked strings on the options for the caller to
 * read.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.activity.MixAndMatchModifierActivity;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.keys.StringTable;

import keys.BasketKeys;

public  class MixAndMatchAdapter extends BaseExpandableListAdapter {
    /**
     * Host activity, used for inflation, colors and drawables, and for the callbacks
     * deselectOption, saveTotalListIDandGroupSelectedCount and areAllGroupsSelectedforCount that a
     * tile tap makes.
     */
    private MixAndMatchModifierActivity context;

    TextView listHeader;
    private boolean addMoreItems;
 private ArrayList<OptionGroup> optionList;
    LinearLayout li_addmoreitems, li_addtoorder;
    /**
     * Group index to index of the chosen option in that group's options list. The instance passed
     * to a constructor is kept unless it is null, so the caller sees every selection made here.
     */
    public Map<Integer, Integer> selectedPositionsMap;
    private OnMandatoryOptionsSelectionListener mandatoryOptionsListener;

    public void setMandatoryOptionsSelectionListener(OnMandatoryOptionsSelectionListener listener) {
        this.mandatoryOptionsListener = listener;
    }

    /**
     * Called after each tile selection with the whole group list and the tapped group's index; may
     * be null, which is checked before each call.
     */
    private OnChildItemClickListener childItemClickListener;

    /**
     * These footer views are overwritten each time getChildView binds a footer row. Tile click
     * handlers read them when the tap happens, so they refer to the footer bound most recently.
     */
    RecyclerView rvOptions;
    /**
     * Sub-adapter created for the footer row bound most recently; a new one is made on each footer
     * bind.
     */
    MixandMatchSubModifierAdapter mixAndMatchAdapter;
    TextView tv_titleName;
    View view_line,view_line1;
    /**
     * Reused buffer. A tile tap clears it and refills it with every modifier option of the newly
     * chosen option before it is handed to the sub-adapter.
     */
    List<Option> selectedOptions = new ArrayList<>();

    /**
     * After a new tile is chosen, the group's list is reset to empty, so earlier modifier picks
     * for that group are dropped.
     */
    public Map<Integer, List<Integer>> selectedModifiersMap = new HashMap<>(); // Map to track selected modifiers for each group

    /**
     * This constructor leaves selectedModifiersMap as the field's own empty map. It then brings
     * the Option selected flags in line with the stored positions.
     */
    public MixAndMatchAdapter(MixAndMatchModifierActivity context,
                              ArrayList<OptionGroup> optionList,
                              boolean addMoreItems, Map<Integer, Integer> selectedPositionsMap,LinearLayout li_addmoreitems,
                              LinearLayout li_addtoorder,OnChildItemClickListener childItemClickListener) {
        this.context = context;
        this.addMoreItems = addMoreItems;
        this.optionList = optionList;
        this.li_addmoreitems = li_addmoreitems;
        this.li_addtoorder = li_addtoorder;
        this.selectedPositionsMap = selectedPositionsMap;
        this.childItemClickListener = childItemClickListener;

        // The check reads the field but assigns the parameter. The line after it copies the
        // parameter back into the field, so a null argument ends as a fresh empty map in both
        // places.
        if (this.selectedPositionsMap == null) {
            selectedPositionsMap = new HashMap<>();
        }
        this.selectedPositionsMap =selectedPositionsMap;
        // Mark the option stored for each group as the selected one
        for (Map.Entry<Integer, Integer> entry : this.selectedPositionsMap.entrySet()) {
            int groupPosition = entry.getKey();
            int selectedChildPosition = entry.getValue();

            // Ensure optionList contains the group and corresponding option
            if (groupPosition < optionList.size()) {
                OptionGroup optionGroup = optionList.get(groupPosition);
                if (optionGroup.getOptions() != null && selectedChildPosition < optionGroup.getOptions().size()) {
                    for (int i = 0; i < optionGroup.getOptions().size(); i++) {
                        Option option = optionGroup.getOptions().get(i);
                        option.setSelected(i == selectedChildPosition);
                    }
                }
            }
        }
    }
    /**
     * Unlike the other constructor, this one does not touch the Option selected flags, so they are
     * used as they arrive. Both maps are kept by reference, and a null map is replaced with an
     * empty one.
     */
    public MixAndMatchAdapter(MixAndMatchModifierActivity context,
                              ArrayList<OptionGroup> optionList,
                              boolean addMoreItems, Map<Integer, Integer> selectedPositionsMap,
                              LinearLayout li_addmoreitems,
                              LinearLayout li_addtoorder,Map<Integer, List<Integer>> selectedModifiersMap,OnChildItemClickListener childItemClickListener) {
        this.context = context;
        this.addMoreItems = addMoreItems;
        this.optionList = optionList;
        this.li_addmoreitems = li_addmoreitems;
        this.selectedPositionsMap = selectedPositionsMap;
        this.li_addtoorder = li_addtoorder;
        this.childItemClickListener = childItemClickListener;
        this.selectedModifiersMap = selectedModifiersMap == null ? new HashMap<>() : selectedModifiersMap;
        this.selectedPositionsMap = selectedPositionsMap == null ? new HashMap<>() : selectedPositionsMap;

    }



    @Override
    public int getGroupCount() {
        return optionList.size();
    }

    /**
     * Each row shows two options, plus one footer row. Example: 5 options give ceil(2.5)=3 tile
     * rows plus the footer, 4 children in all; 4 options give 3; an empty list gives 1, the footer
     * alone; a null list gives 0, with no footer either.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        List<Option> optionsList = optionList.get(groupPosition).getOptions();
        if (optionsList != null) {
            // Two options per row
            int totalChildren = (int) Math.ceil(optionsList.size() / 2.0);

            return totalChildren + 1; // Add one extra row for the modifier footer
        }
        return 0;
    }

    /**
     * Scans modifier groups in order and returns the first selected modifier option, or null.
     * Every modifier group must have a non-null options list here, because its size is read before
     * any check.
     */
    private Option getSelectedModifiersItem(Option option) {
        if(option.getModifiers()!=null && !option.getModifiers().isEmpty()) {
            for (int g = 0; g < option.getModifiers().size(); g++) {
                for (int l = 0; l < option.getModifiers().get(g).getOptions().size(); l++) {
                    if (!option.getModifiers().get(g).getOptions().isEmpty() &&
                            option.getModifiers().get(g).getOptions().get(l).isSelected()) {
                        return option.getModifiers().get(g).getOptions().get(l);
                    }

                }
            }
        }
        return null;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the group's raw description string, not the OptionGroup itself.
        return optionList.get(groupPosition).getDescription();
    }

    /**
     * Returns only the left option of a row, at index childPosition*2; for example, row 1 gives
     * option 2. The footer row and any row past the end give null. With 4 options, the footer is
     * row 2, and 2*2=4 is not below 4.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<Option> optionsList = optionList.get(groupPosition).getOptions();
        if (optionsList != null && childPosition * 2 < optionsList.size()) {
            return optionsList.get(childPosition * 2); // To handle two items per row
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions. hasStableIds returns false, so the list does not rely on them
        // across data changes.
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

    /**
     * Header text starts as the group description and is replaced by the group's
     * selectedOptionDescription when the stored option is selected. That happens when the option
     * has no modifiers, when it has modifiers but no stored modifier positions, or when any stored
     * position points at a selected modifier. The text is passed through
     * Utils.convertUTF8ToString, falling back to the raw description when null.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String localset = optionList.get(groupPosition).getDescription();

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.expandable_groupview_listitem, parent, false);
        }
        LinearLayout linearLayout = convertView.findViewById(R.id.li_expandcollapse);
        // listHeader keeps the header most recently bound here. The selection listener created in
        // getChildView looks up the header of its own group.
        listHeader = convertView.findViewById(R.id.tv_listheader);
        ImageView groupIndicator = convertView.findViewById(R.id.groupIndicator);
        View expandableview = convertView.findViewById(R.id.view_expandable);

        AppUtil.setADALabelWithRoleAndHeading(linearLayout, listHeader.getText().toString(), "", false);

        // Only groups with a stored, non-null position take the selection branch. Groups with no
        // entry go to the else branch below and show "n. description".
        Integer selectedPosition = selectedPositionsMap.get(groupPosition);
        if (selectedPositionsMap.containsKey(groupPosition)) {



            if (selectedPosition != null) {
                // Get the selected option for this group
                Option selectedOption = optionList.get(groupPosition).getOptions().get(selectedPosition);
               if (selectedOption.isSelected() && (selectedOption.getModifiers() == null || (selectedOption.getModifiers() != null && selectedOption.getModifiers().isEmpty())) ) {
                   // Groups whose chosen option has no modifiers are also recorded in the
                   // SelectionStateManager singleton as selected.
                   SelectionStateManager.getInstance().setOptionSelected(groupPosition, selectedPosition, true);
                   localset =  optionList.get(groupPosition).getSelectedOptionDescription();
               }
               else if (selectedOption.isSelected() && selectedOption.getModifiers() != null && !selectedOption.getModifiers().isEmpty()){

                   boolean mandatorymodifierflag = false;
                   List<Integer> selectedModifiers = selectedModifiersMap.get(groupPosition);
                    // Each stored position must be within the flattened modifier list, or get
                    // throws. Example: stored [2] against a flat list of 5 modifiers shows the
                    // selected description only if modifier 2 is selected. If no stored position
                    // is selected, the header keeps the group description.
                    if (selectedModifiers != null && !selectedModifiers.isEmpty()) {
                        List<Option> flatModifiers = getSelectedModifiersForOption(selectedOption);
                        for (Integer modifierposition : selectedModifiers) {
                            // Stored positions index the modifier options of all modifier
                            // groups, flattened in group order.
                            Option modifierOption = flatModifiers.get(modifierposition);
                            if (modifierOption.isSelected()) {
                                mandatorymodifierflag = true;
                                localset =  optionList.get(groupPosition).getSelectedOptionDescription();
                                break;
                            }
                        }
                    }
                    else {
                        localset =  optionList.get(groupPosition).getSelectedOptionDescription();
                    }



               }
               // Example: group index 0 whose text resolves to "Sides" gets the header "1. Sides";
               // numbering is one-based.
               int groupNumber = groupPosition + 1;
               String groupTitle = groupNumber + ". " + (localset != null ? Utils.convertUTF8ToString(localset) : optionList.get(groupPosition).getDescription());
               listHeader.setText(groupTitle);
            }

        } else {

            int groupNumber = groupPosition + 1;
            String groupTitle = groupNumber + ". " + (localset != null ? Utils.convertUTF8ToString(localset) : optionList.get(groupPosition).getDescription());
            listHeader.setText(groupTitle);
        }


        // Expanded headers get the up arrow, the navigation-bar text color, a hidden divider and a
        // "collapse" hint. Collapsed headers get the down arrow, black text, a visible divider and
        // an "expand" hint.
        groupIndicator.setImageResource(isExpanded ? R.drawable.my_account_up_arrow_design1 : R.drawable.my_account_down_arrow_design1);
        if(isExpanded){
            // A focus event is sent on every bind, expanded or collapsed, so the accessibility
            // service is pointed at the header each time it rebinds.
            linearLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            linearLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            AppUtil.setADALabelWithRoleAndHeading(linearLayout, listHeader.getText().toString()+ " Double tap to collapse", "", false);
            expandableview.setVisibility(View.GONE);
            listHeader.setTextColor(ContextCompat.getColor(context, R.color.theme_one_color_navigation_bar_text));
        }else {

            linearLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            linearLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            AppUtil.setADALabelWithRoleAndHeading(linearLayout, listHeader.getText().toString()+ " Double tap to expand and edit your selection", "", false);
            expandableview.setVisibility(View.VISIBLE);
            listHeader.setTextColor(ContextCompat.getColor(context, R.color.black));


        }


        return convertView;
    }
    /**
     * Reverses text whose UTF-8 bytes were read as ISO-8859-1 characters: each char becomes one
     * Latin-1 byte, and the bytes are decoded as UTF-8. Example: the two chars U+00C3 U+00A9
     * become bytes C3 A9, which decode to "é". Chars above U+00FF turn into '?' when encoded. Both
     * charsets are standard, so the catch simply returns the input.
     */
    public static  String convertUTF8ToString1(String s) {
        if (s == null) {
            return null;
        }
        try {
           return  new String(s.getBytes("ISO-8859-1"), "UTF-8");

        } catch (UnsupportedEncodingException e) {
           Log.e("EncodingError", "Unsupported encoding: " + e.getMessage());
            return s; // Return the original string in case of an error
        }
    }
    /**
     * Two row layouts are told apart by their view tag: "button" for the footer and "gridLayout"
     * for tile rows. A recycled view carrying the other tag is inflated again rather than reused.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        List<Option> optionsList = optionList.get(groupPosition).getOptions();


            // The footer is the row just after the last tile row, matching the +1 in
            // getChildrenCount. Example: 3 options give tile rows 0 and 1, so row 2 is the footer.
            // optionsList is non-null here, because a null list reports no children.
            if (childPosition == (int) Math.ceil(optionsList.size() / 2.0)) {


                if (convertView == null || !"button".equals(convertView.getTag())) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.group_footer_button, parent, false);
                    convertView.setTag("button");
                }

                 rvOptions = convertView.findViewById(R.id.rvOptions);
                tv_titleName = convertView.findViewById(R.id.tv_titleName);
                 view_line = convertView.findViewById(R.id.view_line);
                view_line1 = convertView.findViewById(R.id.view_line1);

                Integer selectedPosition = selectedPositionsMap.get(groupPosition);

                // The modifier grid shows only when the stored chosen option has a non-empty
                // modifier list, and the two divider lines swap with it.
                if (selectedPosition != null &&
                        (optionsList.get(selectedPosition).getModifiers() != null)&& !(optionsList.get(selectedPosition).getModifiers().isEmpty())) {
                    rvOptions.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.GONE);
                    view_line1.setVisibility(View.VISIBLE);

                } else
                {
                    rvOptions.setVisibility(View.GONE);
                    view_line.setVisibility(View.VISIBLE);
                    view_line1.setVisibility(View.GONE);
                }

                // The title shows only the first modifier group's description. Options of all
                // modifier groups still appear in the grid, flattened in group order.
                Option selectedMasterOption = getSelectedOptionForGroup(groupPosition);
                if (selectedMasterOption != null && selectedMasterOption.getModifiers() != null && !selectedMasterOption.getModifiers().isEmpty()) {
                    OptionGroup firstModifierGroup = selectedMasterOption.getModifiers().get(0);
                    if (firstModifierGroup != null && firstModifierGroup.getDescription() != null) {
                        tv_titleName.setText(firstModifierGroup.getDescription());
                        tv_titleName.setVisibility(View.VISIBLE);
                        tv_titleName.setFocusableInTouchMode(true);
                        tv_titleName.setFocusable(true);
                        tv_titleName.setEnabled(true);
                        tv_titleName.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                        tv_titleName.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                        AppUtil.setADALabelWithRoleAndHeading(tv_titleName, tv_titleName.getText().toString(), "", false);
                    }
                }

            else {
                    tv_titleName.setVisibility(View.GONE);
                }



                // Pass the selected position to the adapter
                int finalChildPosition = childPosition;
                Integer modifiedChildPosition ;
                if (selectedPositionsMap.containsKey(groupPosition)) {
                     modifiedChildPosition = selectedPositionsMap.get(groupPosition);
                    if (modifiedChildPosition != null) {
                        finalChildPosition = modifiedChildPosition ;
                    }
                    }

                // Create the modifier adapter for this group
                mixAndMatchAdapter = new MixandMatchSubModifierAdapter(context, new ArrayList<>(), optionList, selectedModifiersMap, groupPosition, finalChildPosition, true, this,context);
                rvOptions.setAdapter(mixAndMatchAdapter);
                rvOptions.setLayoutManager(new GridLayoutManager(context, 2));



                RecyclerView.Adapter<?> adapter = rvOptions.getAdapter();
                if (adapter instanceof MixandMatchSubModifierAdapter) {
                    Option selectedOption = getSelectedOptionForGroup(groupPosition);
                    if (selectedOption != null && selectedOption.getModifiers() != null) {
                        // The sub-adapter receives every modifier option of the chosen option,
                        // flattened the same way the stored positions count, together with the
                        // group's stored positions.
                        List<Option> modifierOptions = getSelectedModifiersForOption(selectedOption);
                        List<Integer> selectedModifiers = selectedModifiersMap.get(groupPosition);
                        ((MixandMatchSubModifierAdapter) adapter).updateData(modifierOptions, groupPosition, selectedModifiers, this);
                        // When a modifier selection changes and the chosen option has a selected
                        // modifier, the header becomes the group number, the separator, and
                        // "option name + separator + modifier name". It is written straight into
                        // the visible header view instead of rebinding the list. selectedOption is
                        // captured at bind time, not looked up again on each change.
                        mixAndMatchAdapter.setOnModifierSelectionChangedListener(selected -> {
                            if(selectedPositionsMap.containsKey(groupPosition)){
                                Option modifierOption = getSelectedModifiersItem(selectedOption);
                                if(modifierOption!=null){
                                    if(modifierOption.isSelected()){
                                        int counter = groupPosition;
                                        counter = counter + 1;
                                        String selectedModifiersText =  getSelectedModifiersForOptionName(groupPosition,selectedOption);

                                      String localset =   counter + StringTable.groupNumberSeparator()+ Utils.convertUTF8ToString(selectedModifiersText);
                                        TextView groupHeader = findGroupHeader(parent, groupPosition);
                                        if (groupHeader != null) {
                                            groupHeader.setText(localset);
                                        }
                                    }

                                }
                                }

                            });

                        adapter.notifyDataSetChanged();
                        } else {
                        // Handle case where there are no modifiers
                        rvOptions.setVisibility(View.GONE);
                    }
                } else {
                    rvOptions.setVisibility(View.GONE);
                }

                return convertView;
        }

        // Tile row: recycled views are reused only when they already hold the grid layout.
        if (convertView == null || !"gridLayout".equals(convertView.getTag())) {
            convertView = LayoutInflater.from(context).inflate(R.layout.expandable_gridlayout_listitem, parent, false);
            convertView.setTag("gridLayout"); // Set a tag to identify the convertView type
        }

        // Initialize GridLayout
        GridLayout gridLayout = convertView.findViewById(R.id.childGridLayout);
        // Clear any existing views before adding new ones to prevent leftover views
        gridLayout.removeAllViews();

        // Track the maximum height needed for TextViews
        int maxHeight = 0;

        // First, calculate the maximum height needed for all TextViews
        for (int i = 0; i < optionsList.size(); i++) {
            Option option = optionsList.get(i);

            TextView tempTextView = new TextView(context);
            tempTextView.setText(option.getName());

            if (option.getBaseCalories() != null) {
                tempTextView.append("\n" + option.getBaseCalories() + " Calories");
            }

            // Measure the text view without size constraints
            tempTextView.measure(
                    View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED
            );

            int desiredHeight = tempTextView.getMeasuredHeight();
            maxHeight = Math.max(maxHeight, desiredHeight);
        }

        // Ensure minimum height
        int minimumHeightDp = 60;
        // Converts dp to pixels by screen density. Example: 60dp at density 2.0 gives 120px.
        int minimumHeightPx = (int) (minimumHeightDp * context.getResources().getDisplayMetrics().density);
        maxHeight = Math.max(maxHeight, minimumHeightPx);

        // Now create views with consistent height
        for (int i = 0; i < 2; i++) {
            int itemIndex = childPosition * 2 + i;

            if (itemIndex < optionsList.size()) {
                Option option = optionsList.get(itemIndex);

                TextView textView = new TextView(context);
                String displayText = option.getName();
                if(option.getBaseCalories() != null) {
                    displayText += "\n" + option.getBaseCalories() + " Calories";
                }
                textView.setText(displayText);
                AppUtil.setADALabelWithRoleAndHeading(textView, textView.getText().toString()+" Double tap to select", "", false);
                textView.setGravity(Gravity.CENTER);
                // The final accessibility label is the text plus " Selected" for the chosen
                // option, or plus " Double tap to select" otherwise.
                if(option.isSelected()){
                    textView.setBackground(context.getDrawable(R.drawable.mix_and_match_selected_bg));
                    textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    AppUtil.setADALabelWithRoleAndHeading(textView, textView.getText().toString()+" Selected", "", false);
                }else {
                    textView.setBackground(context.getDrawable(R.drawable.mix_match_border));
                    textView.setTextColor(ContextCompat.getColor(context, R.color.black));
                    AppUtil.setADALabelWithRoleAndHeading(textView, textView.getText().toString()+" Double tap to select", "", false);
                }
                textView.setPadding(16, 16, 16, 16);
                // Two lines fit the option name plus the optional calories line.
                textView.setMaxLines(2);
                textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                textView.setLineSpacing(8, 1.0f);

                // Ensure each TextView is registered for click events
                textView.setClickable(true);
                textView.setEnabled(true);
                textView.setFocusable(false);

                // Convert dp to pixels and use consistent height
                int heightDp = 60;
                int heightPx = (int) (heightDp * context.getResources().getDisplayMetrics().density);

                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                // Width 0 with a column weight of 1 splits the row evenly between the two columns.
                params.width = 0;
                params.height = heightPx;  // Use fixed height for consistency
                params.setMargins(10, 0, 10, 0);
                params.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
                params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);

                gridLayout.setColumnCount(2);
                textView.setLayoutParams(params);
                int finalChildPosition = itemIndex;

                if(option.isSelected()){
                    textView.setBackground(context.getDrawable(R.drawable.mix_and_match_selected_bg));
                    textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                }else {
                    textView.setBackground(context.getDrawable(R.drawable.mix_match_border));
                    textView.setTextColor(ContextCompat.getColor(context, R.color.black));
                }

                // Tapping the option that is already chosen and still selected does nothing. A tap
                // on a different option first clears the old option's modifier flags and asks the
                // activity to deselect that group, then records the new choice.
                textView.setOnClickListener(itemView -> {
                    Integer currentPosition = selectedPositionsMap.get(groupPosition);
                    if (currentPosition!=null && currentPosition == finalChildPosition) {
                        Option selectedOption = getSelectedOptionForGroup(groupPosition);
                        if (selectedOption != null && selectedOption.isSelected()) {
                            return;
                        }
                    }
                    if (selectedPositionsMap.containsKey(groupPosition)) {
                        Integer previousPosition = selectedPositionsMap.get(groupPosition);
                        if (previousPosition != null && previousPosition != finalChildPosition) {
                            Option previousOption = getSelectedOptionForGroup(groupPosition);
                            if (previousOption != null) {
                                resetModifiersForOption(previousOption);
                                context.deselectOption(groupPosition);

                            }
                        }
                    }
                    // The group's modifier list is reset to empty, so getUpdatedOptionGroupList
                    // leaves every modifier unchecked until new ones are picked.
                    selectedPositionsMap.put(groupPosition, finalChildPosition);
                    selectedModifiersMap.put(groupPosition, new ArrayList<>());
                    for (Option opt : optionsList) {
                        opt.setSelected(false);
                    }

                    // The selected description starts as the plain option name; a later modifier
                    // pick may replace it through getSelectedModifiersForOptionName.
                    option.setSelected(true);
                    optionList.get(groupPosition).setSelectedOptionDescription(
                            option.getName());
                    // Update the RecyclerView adapter if it exists
                    if (rvOptions != null) {
                        rvOptions.setVisibility(View.VISIBLE);
                        if(view_line != null && view_line1 != null){
                            if(rvOptions.getVisibility() == View.VISIBLE){
                                view_line.setVisibility(View.GONE);
                            }else {
                                view_line1.setVisibility(View.VISIBLE);
                            }
                        }

                        RecyclerView.Adapter<?> adapter = rvOptions.getAdapter();
                        if (adapter instanceof MixandMatchSubModifierAdapter) {
                            if (option.isSelected() && (option.getModifiers() != null && !option.getModifiers().isEmpty())) {
                                selectedOptions.clear();
                                // Flattens the modifier groups in order, the same way
                                // getSelectedModifiersForOption does, so stored positions index
                                // the same options.
                                for (int g = 0; g < option.getModifiers().size(); g++) {
                                    OptionGroup optionGroup = option.getModifiers().get(g);
                                    if (optionGroup.getOptions() != null && !optionGroup.getOptions().isEmpty()) {
                                        selectedOptions.addAll(optionGroup.getOptions());
                                    }
                                }
                                MixandMatchSubModifierAdapter modifierAdapter = (MixandMatchSubModifierAdapter) adapter;
                                modifierAdapter.setCurrentGroupPosition(groupPosition); // Set the group position
                                List<Integer> selectedModifiers = selectedModifiersMap.get(groupPosition);
                                // Inside the lambda, this still refers to the list adapter,
                                // because lambdas do not rebind this.
                                modifierAdapter.updateData(selectedOptions, groupPosition, selectedModifiers, this);
                                adapter.notifyDataSetChanged();
                            } else {
                                // Handle case where there are no modifiers
                                rvOptions.setVisibility(View.GONE);
                            }
                        }
                    }

                    // The activity receives the whole list to refresh its counts before the click
                    // listener runs. The final notifyDataSetChanged rebinds headers, tiles and
                    // footer for the new choice.
                    context.saveTotalListIDandGroupSelectedCount(optionList);
                    context.areAllGroupsSelectedforCount(optionList);
                    if (childItemClickListener != null) {
                        childItemClickListener.onChildItemClick(optionList, groupPosition);
                    }
                    notifyDataSetChanged();
                });

                gridLayout.addView(textView);
            } else {
                // The blank filler takes the largest measured height and the same column weight as
                // a tile.
                View blankSpace = new View(context);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.height = maxHeight;
                params.width = 0;
                params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
                params.setMargins(8, 8, 8, 8);
                blankSpace.setLayoutParams(params);
                gridLayout.addView(blankSpace);
            }
        }

        return convertView;
    }

    /**
     * Clears the selected flag on every modifier option of the given option, checking for null at
     * each level.
     */
    private void resetModifiersForOption(Option option) {
        if (option != null && option.getModifiers() != null) {
            for (OptionGroup modifierGroup : option.getModifiers()) {
                if (modifierGroup.getOptions() != null) {
                    for (Option modifierOption : modifierGroup.getOptions()) {
                        modifierOption.setSelected(false); // Reset selection state
                    }
                }
            }
        }
    }

    /**
     * Turns the group index into a flat list position, then subtracts the first visible position
     * to index the attached child views. Example: flat position 7 with first visible 5 gives child
     * 2. Returns null if parent is not an ExpandableListView or the header is off screen.
     */
    private TextView findGroupHeader(ViewGroup parent, int groupPosition) {
        if (!(parent instanceof ExpandableListView)) {
            return null;
        }
        ExpandableListView listView = (ExpandableListView) parent;
        int flatPosition = listView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPosition));
        View groupView = listView.getChildAt(flatPosition - listView.getFirstVisiblePosition());
        return groupView != null ? groupView.findViewById(R.id.tv_listheader) : null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

// Helper method to get the selected option for a group
    private Option getSelectedOptionForGroup(int groupPosition) {
        // Check if we have a selection for the group
        Integer selectedChildPositionInGroup = selectedPositionsMap.get(groupPosition);
        if (selectedChildPositionInGroup != null) {
            // Retrieve the option from the options list using the selected child position
            List<Option> options = optionList.get(groupPosition).getOptions();
            if (selectedChildPositionInGroup >= 0 && selectedChildPositionInGroup < options.size()) {
                return options.get(selectedChildPositionInGroup);
            }
        }
        // Return null if no option is selected for the group
        return null;
    }

    /**
     * Returns false at once when optionSelect is true. Otherwise every group whose minSelects
     * parses above 0 needs a selected option. If that option has a modifier group whose minSelects
     * parses above 0, the group's stored modifier list must also be non-empty. The first failure
     * ends the scan.
     */
    private boolean areAllGroupsSelected(boolean optionSelect) {
        boolean parentOptionMissing = false;

        if (optionSelect) {
            return false;
        }

        // Loop through all groups
        for (int groupPosition = 0; groupPosition < optionList.size(); groupPosition++) {
            OptionGroup optionGroup = optionList.get(groupPosition);
            String optionListminSelect = optionGroup.getMinSelects();

            // Integer.parseInt throws NumberFormatException for a non-numeric minSelects; a null
            // value skips the group.
            if (optionListminSelect != null && (Integer.parseInt(optionListminSelect) > 0)) {
                boolean isGroupValid = false;

                // Check options in the current group
                for (Option option : optionGroup.getOptions()) {
                    if (option.isSelected()) {
                        // If the option has modifiers
                        if (option.getModifiers() != null && !option.getModifiers().isEmpty()) {
                            boolean allModifiersValid = true;

                            // Check each modifier group
                            for (OptionGroup modifierGroup : option.getModifiers()) {
                                String modifierMinSelect = modifierGroup.getMinSelects();

                                if (modifierMinSelect != null && (Integer.parseInt(modifierMinSelect) > 0)) {
                                    // This modifier group requires a selection
                                    List<Integer> modifierSelections = selectedModifiersMap.get(groupPosition);

                                    // If no selections for this mandatory modifier group
                                    if (modifierSelections == null || modifierSelections.isEmpty()) {
                                        allModifiersValid = false;
                                        parentOptionMissing = true;
                                        break;
                                    }
                                }
                            }

                            // If all mandatory modifier groups have selections
                            if (allModifiersValid) {
                                isGroupValid = true;
                            }
                        } else {
                            // Option is selected and has no modifiers
                            isGroupValid = true;
                        }
                    }

                    // A mandatory modifier group without a selection ends the check
                    if (parentOptionMissing) {
                        break;
                    }
                }

                // If this group is invalid, mark it and exit
                if (!isGroupValid) {
                    parentOptionMissing = true;
                    break;
                }
            }

            // If parent option is missing for a mandatory group, exit
            if (parentOptionMissing ) {
                break;
            }
        }

        // Return true only if:
        // 1. No parent options are missing
        // 2. No mandatory modifier groups are missing their selections
        return !parentOptionMissing;
    }

/**
 * Writes the two maps into "true"/"false" checked strings on the existing objects and returns the
 * same list. Example: positions {0→1} and modifiers {0→[2]}, with option 1 having modifier groups
 * of sizes 2 and 3, check the first option of the second modifier group. All other modifiers in
 * the group stay "false", and a group with no entry gets every option "false".
 */
public List<OptionGroup> getUpdatedOptionGroupList() {
    for (int i = 0; i < optionList.size(); i++) {
        OptionGroup optionGroup = optionList.get(i);
        Integer selectedPosition = selectedPositionsMap.get(i);

        for (int j = 0; j < optionGroup.getOptions().size(); j++) {
            Option option = optionGroup.getOptions().get(j);

            // Set selected state for top-level options
            if (selectedPosition != null && selectedPosition == j) {
                option.setChecked("true");
            } else {
                option.setChecked("false");
            }

            // Check if the option has modifiers
            if (option.getModifiers() != null) {
                // The flat index restarts at 0 for each option and keeps counting across that
                // option's modifier groups.
                int flatIndex = 0;
                for (OptionGroup modifierGroup : option.getModifiers()) {
                    for (int k = 0; k < modifierGroup.getOptions().size(); k++, flatIndex++) {
                        Option modifierOption = modifierGroup.getOptions().get(k);
                        // The stored index list holds flattened positions across the chosen
                        // option's modifier groups; options that are not chosen stay unchecked.
                        // getOrDefault still returns null when a key is mapped to null, which the
                        // check below covers.
                        List<Integer> selectedModifiers = selectedModifiersMap.getOrDefault(i, new ArrayList<>());
                        if (selectedModifiers != null) {
                            boolean isSelected = selectedPosition != null && selectedPosition == j
                                    && selectedModifiers.contains(flatIndex);
                            // Set the modifier option's checked state based on whether it's selected
                            modifierOption.setChecked(isSelected ? "true" : "false");
                        }
                    }
                }
            }
        }
    }
    return optionList; // Return the updated option list
}

    /**
     * Returns every modifier option, selected or not, flattened in modifier group order, or an
     * empty list. Example: groups of sizes 2 and 3 give 5 entries, and position 3 is the second
     * group's second option.
     */
    private List<Option> getSelectedModifiersForOption(Option option) {
        List<Option> selectedModifiers = new ArrayList<>();

        if (option.getModifiers() != null && !option.getModifiers().isEmpty()) {
            // Iterate over the modifiers of the option
            for (OptionGroup modifierGroup : option.getModifiers()) {
                // Add all options of the modifier group
                if (modifierGroup.getOptions() != null && !modifierGroup.getOptions().isEmpty()) {
                            selectedModifiers.addAll(modifierGroup.getOptions());
                        }
                    }
                }

        // Return the collected modifier options
        return selectedModifiers;
    }

    /**
     * Only the list reference is swapped; nothing is rebound until the list is notified of a data
     * change.
     */
    public void updateSubModifierData(ArrayList<OptionGroup> option) {
        this.optionList = option;
    }
    /**
     * Returns "option name + separator + modifier name" for the first selected modifier in the
     * first modifier group that has one, and stores it as the group's selected description. If the
     * group has no stored choice or no modifier is selected, it returns an empty string and leaves
     * the description as it was.
     */
    public String getSelectedModifiersForOptionName(int groupPosition,Option selectedModifier) {
        String modifiernames = "";

        if (selectedPositionsMap.containsKey(groupPosition)) {
            if (selectedModifier.getModifiers() != null && !selectedModifier.getModifiers().isEmpty()) {
                boolean found = false;
                for (OptionGroup Modifier : selectedModifier.getModifiers()) {
                    if (Modifier.getOptions() != null && !Modifier.getOptions().isEmpty()) {
                        for (int l = 0; l < Modifier.getOptions().size(); l++) {
                            if (Modifier.getOptions().get(l).isSelected()) {
                                 // The text builds on the chosen option's name and is
                                 // stored back as the selected description.
                                 modifiernames  = modifiernames.concat( selectedModifier.getName()+ BasketKeys.modifierSeparator()+Modifier.getOptions().get(l).getName());
                                optionList.get(groupPosition).setSelectedOptionDescription(modifiernames);
                                found = true;
                                break;
                            }
                        }
                    }
                    // Only the first modifier group with a selection is used
                    if (found) {
                        break;
                    }
                }
            }
        }
        return modifiernames;
    }


    /**
     * Invoked after each tile selection with the full group list and the tapped group's index.
     */
    public interface OnChildItemClickListener {
        void onChildItemClick(List<OptionGroup> optionGroup, int groupPosition);
    }

    /**
     * Callback carrying whether all mandatory options are selected; it is registered through
     * setMandatoryOptionsSelectionListener.
     */
    public interface OnMandatoryOptionsSelectionListener {
        void onMandatoryOptionsSelectionChanged(boolean allOptionsSelected);
    }


}
