/*
 * Lazily created static holder for modifier validation state: two OptionGroup references filed
 * under minimum and maximum selection, a validity flag, an options string and a product ID.
 * clearInstance discards it, so the next getInstance starts over with null groups, false validity
 * and empty strings.
 */
package com.jalvivio.client.android.app.orderahead.custommanagers;

import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;

public class ModifierStatusManager {

    private static ModifierStatusManager manager = null;
    private OptionGroup miniSelection=null;
    private OptionGroup maxSelection=null;
    /**
     * Starts false, so a fresh or cleared instance reports invalid until setValid(true) is called.
     */
    private boolean isValid = false;
    private String options="";
    private String productID="";

    private ModifierStatusManager(){

    }

    public static void clearInstance(){
        manager=null;
    }
    public static ModifierStatusManager getInstance(){
        if(manager==null){
            manager = new ModifierStatusManager();
        }
        return manager;
    }

    public OptionGroup getMiniSelection() {
        return miniSelection;
    }

    /**
     * Despite the parameter name, the stored value is a whole OptionGroup reference, not a number;
     * the same holds for setMaxSelection.
     */
    public void setMiniSelection(OptionGroup miniSelectionCount) {
        this.miniSelection = miniSelectionCount;
    }

    public OptionGroup getMaxSelection() {
        return maxSelection;
    }

    public void setMaxSelection(OptionGroup maxSelectionCount) {
        this.maxSelection = maxSelectionCount;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }
}
