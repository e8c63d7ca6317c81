/*
 * Dismissal callback carrying a JSONObject plus a flag for whether time changed.
 */
package com.jalvivio.client.android.app.orderahead.custominterface;

import org.json.JSONObject;

public interface TimeandDateInterface {
    void onDismiss(JSONObject jsonObject,boolean isTimeChange);
}
