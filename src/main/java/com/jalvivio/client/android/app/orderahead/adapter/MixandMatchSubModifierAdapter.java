/*
 * Shows the options of one mix-and-match option group as tappable rows and tracks which of them
 * are chosen. Choices are kept in selectedModifiersMap, which maps a group position to indices in
 * optionList, and each Option's selected flag is rebuilt from that map by setCurrentGroupPosition
 * and updateData. A tap goes through selectModifier, which replaces the stored indices with the
 * clicked one, flags the clicked option's nested options, then passes the map and group list to
 * the hosting activity and refreshes the parent MixAndMatchAdapter. Taps do nothing until
 * updateData or setCurrentGroupPosition has set a valid current group.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.activity.MixAndMatchModifierActivity;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.util.AppUtil;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.logging.MiscStringKeys;

/**
 * The option list and the selection map passed in are kept by reference and changed in place
 * rather than copied.
 */
public class MixandMatchSubModifierAdapter extends
        RecyclerView.Adapter<MixandMatchSubModifierAdapter.MyViewHolder> {

    private MixAndMatchModifierActivity context;

    private List<Option> optionList;
    private List<OptionGroup> optionGroupList;
    /**
     * A stored list may be the very list a caller handed to updateData, and selectModifier clears
     * and refills that list in place.
     */
    private Map<Integer, List<Integer>> selectedModifiersMap;
    /**
     * Fixed at construction, and it is what OnChildItemClickListener receives, even after
     * currentGroupPosition moves to another group.
     */
    private int groupPosition;
    private int childPosition;
    /**
     * Starts at -1, so selectModifier returns false until a group inside optionGroupList has been
     * set.
     */
    private int currentGroupPosition = -1;
    private boolean addmore;
    private OnChildItemClickListener childItemClickListener;
    private OnModifierSelectionChangedListener onModifierSelectionChangedListener; // Callback interface
    MixAndMatchAdapter mixAndMatchAdapter;

    /**
     * Told after each accepted tap, with the whole group list and the constructor's groupPosition.
     */
    public interface OnChildItemClickListener {
        void onChildItemClick(List<OptionGroup> optionGroups, int groupPosition);
    }

    public interface OnModifierSelectionChangedListener {
        void onModifierSelectionChanged(String option);
    }

    public MixandMatchSubModifierAdapter(
            MixAndMatchModifierActivity context,
            List<Option> optionList,
            List<OptionGroup> optionGroupList,
            Map<Integer,
                    List<Integer>> selectedModifiersMap,
            int groupPosition,
            int childPosition,
            boolean addmore,
            MixAndMatchAdapter mixAndMatchAdapter,
            OnChildItemClickListener childItemClickListener) {

        this.context = context;
        this.optionList = optionList;
        this.optionGroupList = optionGroupList;
        this.selectedModifiersMap = selectedModifiersMap;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.addmore = addmore;
        this.mixAndMatchAdapter = mixAndMatchAdapter;
        this.childItemClickListener = childItemClickListener;
    }

    public void setOnModifierSelectionChangedListener(OnModifierSelectionChangedListener listener) {
        this.onModifierSelectionChangedListener = listener;
    }

    /**
     * Replaces the shown options and the stored choice for one group, then redraws. Example:
     * selectedIndices [0, 5] with four new options flags only option 0, because 5 is out of range,
     * yet the map still holds [0, 5]. optionGroupList must be an ArrayList, or the cast below
     * throws ClassCastException. A null newOptionList changes nothing.
     */
    public void updateData(List<Option> newOptionList, int groupPosition,
                           List<Integer> selectedIndices, MixAndMatchAdapter mixAndMatchAdapter) {
        if (newOptionList != null) {
            // The contents are copied into the existing list, so the list object the adapter was
            // built with keeps backing it.
            optionList.clear();
            optionList.addAll(newOptionList);

            for (Option option : optionList) {
                option.setSelected(false);
            }

            // Stores the caller's list itself, possibly null, and later taps clear and refill that
            // same list.
            selectedModifiersMap.put(groupPosition, selectedIndices);

            if (selectedIndices != null && !selectedIndices.isEmpty()) {
                for (Integer index : selectedIndices) {
                    if (index >= 0 && index < optionList.size()) {
                        optionList.get(index).setSelected(true);
                    }
                }
            }

            // Sets the group that taps act on, and flags every option from the map a second time.
            this.setCurrentGroupPosition(groupPosition);
            mixAndMatchAdapter.updateSubModifierData((ArrayList<OptionGroup>) this.optionGroupList);
            notifyDataSetChanged();
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.mixandmatch_submodifier_listitem, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Label, colours and spoken text all follow the option's selected flag, so flags must be final
     * before any notify call. A selected row gets the selected background, white text and the
     * selected suffix. Any other row gets the border background, black text and the not-selected
     * suffix.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, int position) {
        Option optionsItem = optionList.get(position);

        if (optionsItem != null) {
            if (optionsItem.getBaseCalories() != null) {
                String titleText = optionsItem.getName() + MiscStringKeys.caloriesOpenParenthesis() + optionsItem.getBaseCalories() +
                        GeneralStringKeys.caloriesSuffix();
                myViewHolder.tv_name.setText(titleText);
            } else {
                myViewHolder.tv_name.setText(optionsItem.getName());
            }

            if (optionsItem.isSelected()) {
                myViewHolder.new_linear.setBackground(ContextCompat.getDrawable(context, R.drawable.mix_and_match_selected_bg));
                myViewHolder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.white));
                // The spoken label is built from the text set above, so it includes any calories
                // part.
                AppUtil.setADALabelWithRoleAndHeading(myViewHolder.tv_name, myViewHolder.tv_name.getText().toString() + AppConstantKeys.mixMatchSelectedSuffix(), "", false);
            } else {
                myViewHolder.new_linear.setBackground(ContextCompat.getDrawable(context, R.drawable.mix_match_border));
                myViewHolder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.black));
                AppUtil.setADALabelWithRoleAndHeading(myViewHolder.tv_name, myViewHolder.tv_name.getText().toString() + AppConstantKeys.mixMatchNotSelectedSuffix(), "", false);
            }

            // Uses the position captured at bind time. selectModifier already redraws that row,
            // and this extra redraw runs only when the tap was accepted.
            myViewHolder.new_linear.setOnClickListener(v -> {
                if (selectModifier(position)) {
                    notifyItemChanged(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return optionList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        LinearLayout new_linear;

        public MyViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            new_linear = view.findViewById(R.id.new_linear);
        }
    }

    /**
     * Replaces the selection of the current group with the clicked option, marks the
     * options of its sub-modifiers selected and notifies listeners, activity and parent adapter.
     *
     * @return false if no valid current group is set, true otherwise.
     */
    public boolean selectModifier(int clickedOptionPosition) {
        // A tap before any group is set, or after the group list shrinks, is ignored.
        if (currentGroupPosition < 0 || currentGroupPosition >= optionGroupList.size()) {
            return false; // Safety check
        }

        // Get all selected indices for this group
        List<Integer> selectedIndices = selectedModifiersMap.getOrDefault(
                currentGroupPosition, new ArrayList<>()
        );

        // Un-select ALL previously selected items in this group
        if (selectedIndices != null) {
            // Example: map {2: [1]}, current group 2 and a tap on option 3 clear option 1's flag
            // here and end with the map as {2: [3]}.
            for (Integer oldSelectedIndex : selectedIndices) {
                // Stored indices outside optionList are skipped.
                if (oldSelectedIndex < 0 || oldSelectedIndex >= optionList.size()) {
                    continue;
                }
                Option oldSelectedOption = optionList.get(oldSelectedIndex);
                if (oldSelectedOption != null) {
                    // This reads the option chosen in the current group. Its name is recorded
                    // under currentGroupPosition and written to the description of that same group.
                    Option existingElement = optionGroupList.get(currentGroupPosition)
                            .getOptions()
                            .get(mixAndMatchAdapter.selectedPositionsMap.get(currentGroupPosition));
                    // These title and description writes repeat once for each valid stored index,
                    // each time with the same option.
                    if (existingElement.isSelected()) {
                        SelectionStateManager.getInstance().updateTitle(
                                currentGroupPosition,
                                existingElement.getName()
                        );
                        String selectedOption = existingElement.getName();
                        optionGroupList.get(currentGroupPosition).setSelectedOptionDescription(selectedOption);
                    }
                    oldSelectedOption.setSelected(false);
                    notifyItemChanged(oldSelectedIndex);
                }
            }
            // Emptied in place, so a map entry that already holds this list changes with it.
            selectedIndices.clear();

            // Select the clicked option and mark all options of its sub-modifiers selected
            Option item = optionList.get(clickedOptionPosition);
            // clickedOptionPosition is not range-checked and must be a valid index in optionList.
            if (item != null) {
                item.setSelected(true);
                selectedIndices.add(clickedOptionPosition);

                if (item.getModifiers() != null && !item.getModifiers().isEmpty()) {
                    // Every option of every nested group is flagged, and each nested group must
                    // have a non-null option list.
                    for (OptionGroup modifier : item.getModifiers()) {
                        for (Option option : modifier.getOptions()) {
                            option.setSelected(true);
                        }
                    }
                }

                // Notify listener
                if (onModifierSelectionChangedListener != null) {
                    onModifierSelectionChangedListener.onModifierSelectionChanged(item.getName());
                }
            }
        }
        if (childItemClickListener != null) {
            childItemClickListener.onChildItemClick(optionGroupList, groupPosition);
        }

        // Update maps
        selectedModifiersMap.put(currentGroupPosition, selectedIndices);
        // Runs after the map is written. It only sets flags for stored indices and clears none.
        updateGroupSelections(currentGroupPosition);
        // The activity gets the same map object, then recounts the chosen groups from the group
        // list once the flags are final.
        context.setUpdatedOptionList(selectedModifiersMap);

        context.saveTotalListIDandGroupSelectedCount(optionGroupList);
        context.areAllGroupsSelectedforCount(optionGroupList);

        notifyItemChanged(clickedOptionPosition);

        // Notify parent adapter to refresh all
        mixAndMatchAdapter.notifyDataSetChanged();
        return true;
    }


    /**
     * Reads optionList whatever group it currently shows, and sets the flag for each index stored
     * under groupPosition without clearing others. Example: stored [2], with options 0 and 2
     * already flagged, leaves both of them flagged.
     */
    public void updateGroupSelections(int groupPosition) {
        List<Integer> selectedIndices = selectedModifiersMap.get(groupPosition);
        if (selectedIndices != null) {
            for (int i = 0; i < optionList.size(); i++) {
                Option item = optionList.get(i);
                if (selectedIndices.contains(i)) {
                    item.setSelected(true);
                }
            }
        }
    }

    /**
     * Rebuilds every flag from the map, true for stored indices and false for the rest, then
     * redraws. Example: stored [1, 3] on four options flags 1 and 3 and clears 0 and 2. With an
     * empty option list only the field changes and nothing is redrawn.
     */
    public void setCurrentGroupPosition(int groupPosition) {
        this.currentGroupPosition = groupPosition;

        if (optionList != null && !optionList.isEmpty()) {
            // GET selected indices for this group
            List<Integer> selectedIndices = selectedModifiersMap.getOrDefault(groupPosition, new ArrayList<>());

            // UPDATE isSelected flag for each option
            for (int i = 0; i < optionList.size(); i++) {

                Option option = optionList.get(i);

                if (option != null) {
                    // SET selected state based on whether index is in selected list
                    boolean isSelected = selectedIndices != null && selectedIndices.contains(i);
                    option.setSelected(isSelected);
                }
            }

            // NOTIFY adapter that data changed
            notifyDataSetChanged();

        }
    }

    /**
     * Checks if any option of the given groups has a sub-modifier option that is checked.
     *
     * @param optionGroups The option groups to check.
     * @return true if a checked sub-modifier option exists, false otherwise.
     */
    public boolean hasModifiersWithSelectedOptions(List<OptionGroup> optionGroups) {

        if (optionGroups == null || optionGroups.isEmpty()) {
            return false;
        }

        // Loop through all option groups
        for (OptionGroup group : optionGroups) {
            List<Option> options = group.getOptions();

            if (options != null) {
                // Loop through options in the group
                for (Option option : options) {
                    // Only options nested one level down, inside each option's modifier groups,
                    // are examined.
                    List<OptionGroup> modifiers = option.getModifiers();

                    // Check if the modifiers list is non-null and not empty
                    if (modifiers != null && !modifiers.isEmpty()) {
                        // Return true on the first checked sub-modifier option
                        for (OptionGroup modifierGroup : modifiers) {
                            if (modifierGroup.getOptions() != null) {
                                for (Option modifierOption : modifierGroup.getOptions()) {
                                    // Compared as text ignoring case, so "TRUE" also counts. The
                                    // value must not be null.
                                    if(modifierOption.getChecked().equalsIgnoreCase("true")){
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return false; // No checked sub-modifier option found
    }
}
