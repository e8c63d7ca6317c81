package com.jalvivio.client.android.app.orderahead.adapter;

import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide store of which options are selected in each option group, plus group titles that
 * take precedence over the data's descriptions.
 */
public class SelectionStateManager {
    private static SelectionStateManager instance;
    private Map<Integer, Map<Integer, Boolean>> groupSelectionMap;

    private Map<Integer, String> groupTitlesMap; // Stores titles for each groupIndex


    // Private constructor to prevent instantiation
    private SelectionStateManager() {
        groupSelectionMap = new HashMap<>();
        groupTitlesMap = new HashMap<>(); // Initialize the title map
    }

    /**
     * Created lazily on the first call. All callers share one state until resetAllSelections
     * clears it.
     */
    public static SelectionStateManager getInstance() {
        if (instance == null) {
            instance = new SelectionStateManager();
        }
        return instance;
    }

    public boolean isGroupSelected(int groupIndex) {
        Map<Integer, Boolean> groupMap = groupSelectionMap.get(groupIndex);
        // A group counts as selected when any child is true. An unknown group is false.
        return groupMap != null && groupMap.values().stream().anyMatch(isSelected -> isSelected);
    }

    // Check and update group selection
    public void setOptionSelected(int groupIndex, int childIndex, boolean isSelected) {
        groupSelectionMap.putIfAbsent(groupIndex, new HashMap<>());
        groupSelectionMap.get(groupIndex).put(childIndex, isSelected);

        // Remove group entry if no child is selected
        if (!isGroupSelected(groupIndex)) {
            groupSelectionMap.remove(groupIndex);
        }
    }
    // Reset all selections
    public void resetAllSelections() {
        groupSelectionMap.clear();
        groupTitlesMap.clear(); // Clear titles as well
    }

    // Method to update title for a specific groupIndex
    public void updateTitle(int groupIndex, String newTitle) {
        groupTitlesMap.put(groupIndex, newTitle);
    }

    public void removeTitle(int groupPosition) {
        groupTitlesMap.remove(groupPosition);
    }

    // Method to retrieve title for a specific groupIndex
    public String getTitle(int groupIndex, ArrayList<OptionGroup> dataList) {
        // A stored title wins, even a stored null. Otherwise the group's description is used when
        // the index is below the list size, and a negative index reaches get and throws. Titles
        // stay when a group loses its selections.
        return groupTitlesMap.getOrDefault(groupIndex,
                dataList != null && groupIndex < dataList.size() ? dataList.get(groupIndex).getDescription() : "Default Title");
    }
}
