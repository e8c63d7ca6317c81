/*
 * Lazily created static holder for one string that starts empty. This class never discards the
 * instance, so the last value set lasts as long as the class stays loaded.
 */
package com.jalvivio.client.android.app.orderahead.custommanagers;

public class ToppingsUnSelectedItemManager {
    private static ToppingsUnSelectedItemManager toppingsUnSelectedItemManager;

    private String unSelectedTopingName="";

    private ToppingsUnSelectedItemManager(){

    }
    public static ToppingsUnSelectedItemManager getInstance(){
        if(toppingsUnSelectedItemManager ==null){
            toppingsUnSelectedItemManager = new ToppingsUnSelectedItemManager();
        }
        return toppingsUnSelectedItemManager;
    }

    public String getUnSelectedTopingName() {
        return unSelectedTopingName;
    }

    /**
     * Accepts null, in which case the getter returns null instead of the empty default.
     */
    public void setUnSelectedTopingName(String unSelectedTopingName) {
        this.unSelectedTopingName = unSelectedTopingName;
    }
}
