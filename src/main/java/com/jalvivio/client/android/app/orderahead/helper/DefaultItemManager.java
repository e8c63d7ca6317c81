/*
 * Remembers the ids of options marked as default and reapplies that mark to option trees.
 * saveDefaultItemsInManager walks groups, their options and each option's modifier groups
 * recursively, and stores every option whose isDefault is true in the singleton's map, keyed by
 * id. setDefaultItems walks the same shape and marks as default any option whose id is in the map.
 * These walks add entries and never remove them, so ids gathered from earlier lists stay marked.
 */
package com.jalvivio.client.android.app.orderahead.helper;

import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;

import java.util.HashMap;
import java.util.List;

public class DefaultItemManager {
    private static DefaultItemManager defaultItemManager;
    /**
     * Keyed by option id; saving a duplicate id keeps one entry, and the later Option overwrites
     * the value.
     */
    private HashMap<Long, Option> defaultItemIds = new HashMap<>();
    private static boolean isDefaultItemCleared;

    private DefaultItemManager() {
    }

    public static DefaultItemManager getInstance() {
        if (defaultItemManager == null) {
            defaultItemManager = new DefaultItemManager();
        }
        return defaultItemManager;
    }

    public HashMap<Long, Option> getDefaultItemIds() {
        return defaultItemIds;
    }

    public void setDefaultItemIds(HashMap<Long, Option> defaultItemIds) {
        this.defaultItemIds = defaultItemIds;
    }

    public static boolean isIsDefaultItemCleared() {
        return isDefaultItemCleared;
    }

    public static void setIsDefaultItemCleared(boolean isDefaultItemCleared) {
        DefaultItemManager.isDefaultItemCleared = isDefaultItemCleared;
    }


    /**
     * Mutates the options in place and returns the same list, or null for null input; null groups,
     * option lists and options are skipped. It only sets default to true and never clears an
     * existing default. Example: if option 5 has a modifier group holding option 9 and the map
     * holds only 9, then 9 is marked and 5 is not.
     */
    public static List<OptionGroup> setDefaultItems(List<OptionGroup> optionGroupList) {
        if (optionGroupList != null) {
            for (int i = 0; i < optionGroupList.size(); i++) {
                OptionGroup optionGroup = optionGroupList.get(i);
                if (optionGroup != null) {
                    List<Option> optionList = optionGroup.getOptions();
                    if (optionList != null)
                        for (int j = 0; j < optionList.size(); j++) {
                            Option option = optionList.get(j);
                            if (option != null) {
                                long optionId = option.getId();
                                // The null test covers a map replaced with null through
                                // setDefaultItemIds.
                                if (DefaultItemManager.getInstance().getDefaultItemIds() != null && DefaultItemManager.getInstance().getDefaultItemIds().containsKey(optionId)) {
                                    option.setDefault(true);
                                }
                                setDefaultItems(option.getModifiers());
                            }
                        }
                }
            }
            return optionGroupList;
        } else {
            return null;
        }
    }

    /**
     * Recursion depth follows modifier nesting; options that are not default are still descended
     * into, so nested defaults below them are saved.
     */
    public static void saveDefaultItemsInManager(List<OptionGroup> optionGroupList) {
        if (optionGroupList != null) {
            for (int i = 0; i < optionGroupList.size(); i++) {
                OptionGroup optionGroup = optionGroupList.get(i);
                if (optionGroup != null) {
                    List<Option> optionList = optionGroup.getOptions();
                    if (optionList != null)
                        for (int j = 0; j < optionList.size(); j++) {
                            Option option = optionList.get(j);
                            if (option != null) {
                                if (option.isDefault()) {
                                    DefaultItemManager.getInstance().getDefaultItemIds().put(option.getId(), option);
                                }
                                saveDefaultItemsInManager(option.getModifiers());
                            }
                        }
                }
            }
        }
    }
}
