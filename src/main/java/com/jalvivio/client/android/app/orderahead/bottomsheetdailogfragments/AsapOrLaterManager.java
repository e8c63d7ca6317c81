/*
 * Keeps one app-wide record of whether the order is ASAP or for later, plus the chosen later time
 * as JSON. Only classes in this package can set these values; any class can read them.
 */
package com.jalvivio.client.android.app.orderahead.bottomsheetdailogfragments;

import org.json.JSONObject;

public class AsapOrLaterManager {

    public enum OrderTime {
        ASAP,
        LATER,
        NONE
    }


    private static AsapOrLaterManager instance;
    /**
     * Starts as NONE, and the later time starts as null until a class in this package sets them.
     */
    private OrderTime orderTime = OrderTime.NONE;

    private JSONObject laterTimeString = null;

    /**
     * Creates the shared instance on first use, so every caller reads and writes the same state.
     */
    public static AsapOrLaterManager getInstance() {
        if (instance == null) {
            instance = new AsapOrLaterManager();
        }
        return instance;
    }

    void setOrderTime(OrderTime orderTime) {
        this.orderTime = orderTime;
    }

    public OrderTime getOrderTime() {
        return orderTime;
    }

    public JSONObject getLaterTimeString() {
        return laterTimeString;
    }

    void setLaterTimeString(JSONObject laterTimeString) {
        this.laterTimeString = laterTimeString;
    }



}
