/*
 * Groups a list of options under a group name with two checked flags, kept in OptionGroup's
 * toppings list; it carries no Gson annotations and is not parceled. Two helpers inspect an option
 * list: a static one picks the index to start as selected, and an instance one reports whether any
 * option is checked.
 */
package com.jalvivio.client.android.app.orderahead.api.model;

import strings.AppStringKeys;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class OptionGroupToppings {

    String optionGroup;
    List<Option> optionList;
    boolean isOptionGroupNameChecked;
    boolean isOptionGroupChecked;
    String optionGroupName;
    HashMap<String, HashSet<String>> toppings;

    public boolean isOptionGroupNameChecked() {
        return isOptionGroupNameChecked;
    }

    public void setOptionGroupNameChecked(boolean optionGroupNameChecked) {
        isOptionGroupNameChecked = optionGroupNameChecked;
    }

    public boolean isOptionGroupChecked() {
        return isOptionGroupChecked;
    }

    public void setOptionGroupChecked(boolean optionGroupChecked) {
        isOptionGroupChecked = optionGroupChecked;
    }

    public String getOptionGroupName() {
        return optionGroupName;
    }

    public void setOptionGroupName(String optionGroupName) {
        this.optionGroupName = optionGroupName;
    }

    public String getOptionGroup() {
        return optionGroup;
    }

    public void setOptionGroup(String optionGroup) {
        this.optionGroup = optionGroup;
    }

    public List<Option> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<Option> optionList) {
        this.optionList = optionList;
    }

    /**
     * Returns the index of the first option that is default or checked, or 0 if there is none.
     */
    public static int isListHasDefaultSelection(List<Option> optionList) {
        int index = 0;
        if (optionList != null && optionList.size() > 0) {
            for (int i = 0; i < optionList.size(); i++) {
                // Uses tempIsDefault rather than isDefault, and calling getChecked on a default
                // option stores "true" as a side effect. Example: for options [unchecked, checked,
                // default] the result is 1. A null or empty list, no match, or a match at index 0
                // all return 0.
                if (optionList.get(i) != null && (optionList.get(i).isTempIsDefault() || optionList.get(i).getChecked().equals("true"))) {
                    index = i;
                    break;
                }
            }
            return index;
        } else {
            return index;
        }
    }

    /**
     * Returns true if any non-null option is checked. The
     * comparison ignores case.
     */
    public boolean isAnyItemSelected() {
        // A null or empty list returns false, and null entries are skipped.
        if (optionList != null) {
            for (Option o : optionList) {
                if (o != null && o.getChecked().equalsIgnoreCase(AppStringKeys.checkedValue())) {
                    return true;
                }
            }
        }
        return false;
    }
}
