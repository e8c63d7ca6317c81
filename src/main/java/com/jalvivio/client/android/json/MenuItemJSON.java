package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.MenuItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a menu item line of a check; its common fields are those of any check line.
 */
public class MenuItemJSON {

    public static MenuItem fromJSON(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        MenuItem menuItem = new MenuItem();
        menuItem.setMenuItemParams(CheckItemJSON.fromJSON(json));
        return menuItem;
    }
}
