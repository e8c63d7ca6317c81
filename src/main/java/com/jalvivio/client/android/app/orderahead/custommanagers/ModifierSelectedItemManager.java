/*
 * Holds one selected-modifier string in a lazily created static instance. The value starts empty,
 * and this class never discards the instance.
 */
package com.jalvivio.client.android.app.orderahead.custommanagers;

public class ModifierSelectedItemManager {
    private static ModifierSelectedItemManager manager;

    private String selectedModifier="";

    private ModifierSelectedItemManager(){

    }

    public String getSelectedModifier() {
        return selectedModifier;
    }

    public void setSelectedModifier(String selectedModifier) {
        this.selectedModifier = selectedModifier;
    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized ModifierSelectedItemManager getInstance(){

        if(manager==null){
            manager = new ModifierSelectedItemManager();
        }
        return manager;
    }
}
