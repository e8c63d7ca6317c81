/*
 * Lazily created static holder that lets separate callers share the state of one modifier
 * selection: flow and menu names, positions and IDs of the selected group and child, an option
 * count, a Store and a multi-selection flag. It only stores and returns values; nothing is checked
 * or derived here. After clearInstance, the next getInstance yields a fresh holder with empty
 * strings, zero ints, null IDs and store, and multi-selection off.
 */
package com.jalvivio.client.android.app.orderahead.custommanagers;

import com.jalvivio.client.android.api.Store;

public class ModifierMessenger {

    private static ModifierMessenger messenger=null;

    private String flowType="";
    private String menuName="";
    private String prevmenuName="";
    /**
     * Positions and counts default to zero, which readers cannot tell apart from a real first
     * position.
     */
    private int groupPosition;
    private int childPosition;
    private int optionCount;
    /**
     * Boxed Longs stay null until set, so callers that unbox them before setting get a
     * NullPointerException.
     */
    private Long selectedGroupID;
    private Long selectedChildID;
    private Store store;
    private boolean isMultiSelectionEnable=false;
    private int updatedOptionGroupNumber;

    private ModifierMessenger(){

    }
    public static ModifierMessenger getInstance(){
        if(messenger==null){
            messenger = new ModifierMessenger();
        }
        return messenger;
    }
    /**
     * References fetched before clearing keep pointing at the old holder, so callers must call
     * getInstance again to see the fresh one.
     */
    public static void clearInstance(){
        messenger=null;
    }

    public String getFlowType() {
        return flowType;
    }

    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getPrevMenuName() {
        return prevmenuName;
    }

    public void setPrevMenuName(String prevmenuName) {
        this.prevmenuName = prevmenuName;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public int getChildPosition() {
        return childPosition;
    }

    public void setChildPosition(int childPosition) {
        this.childPosition = childPosition;
    }

    public int getOptionCount() {
        return optionCount;
    }

    public void setOptionCount(int optionCount) {
        this.optionCount = optionCount;
    }

    public Long getSelectedGroupID() {
        return selectedGroupID;
    }

    public void setSelectedGroupID(Long selectedGroupID) {
        this.selectedGroupID = selectedGroupID;
    }

    public Long getSelectedChildID() {
        return selectedChildID;
    }

    public void setSelectedChildID(Long selectedChildID) {
        this.selectedChildID = selectedChildID;
    }

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public boolean isMultiSelectionEnable() {
        return isMultiSelectionEnable;
    }

    public void setMultiSelectionEnable(boolean multiSelectionEnable) {
        isMultiSelectionEnable = multiSelectionEnable;
    }

    public int getUpdatedOptionGroupNumber() {
        return updatedOptionGroupNumber;
    }

    public void setUpdatedOptionGroupNumber(int updatedOptionGroupNumber) {
        this.updatedOptionGroupNumber = updatedOptionGroupNumber;
    }
}
