/*
 * Holds shared state for screens in one process-wide instance: three option-group lists plus a
 * menu name and a customize screen name. Setters store the given reference and getters return it,
 * so callers share the same list objects. Only customizationList starts as an empty list; the
 * other fields are null until set.
 */
package com.jalvivio.client.android.app.orderahead;

import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;

import java.util.ArrayList;

public class ToastDataManager {
    private static ToastDataManager instance;
    private ArrayList<OptionGroup> optionGroupList;
    private ArrayList<OptionGroup> customizationList;
    private ArrayList<OptionGroup> modifierList;
    private String menuName;
    private String customizeScreenName;

    private ToastDataManager() {

        this.customizationList = new ArrayList<>();
    }

    public static synchronized ToastDataManager getInstance() {
        if (instance == null) {
            instance = new ToastDataManager();
        }
        return instance;
    }

    public void setOptionGroupList(ArrayList<OptionGroup> optionGroupList) {
        this.optionGroupList = optionGroupList;
    }

    public ArrayList<OptionGroup> getOptionGroupList() {
        return optionGroupList;
    }

    public void setCustomizationList(ArrayList<OptionGroup> customizationList) {
        this.customizationList = customizationList;
    }

    public ArrayList<OptionGroup> getCustomizationList() {
        return customizationList;
    }

    public void setCustomizationModifier(ArrayList<OptionGroup> customizationModifier) {
        this.modifierList = customizationModifier;
    }

    public ArrayList<OptionGroup> getCustomizationModifier() {
        return modifierList;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setCustomizeScreenName(String screenName) {
        this.customizeScreenName = screenName;
    }

    public String getCustomizeScreenName() {
        return customizeScreenName;
    }

    public void clearCustomizationList() {
        // Clears the list in place, so any caller still holding it sees it empty; the null check
        // covers setCustomizationList(null).
        if (this.customizationList != null) {
            this.customizationList.clear();
        }
    }
}
