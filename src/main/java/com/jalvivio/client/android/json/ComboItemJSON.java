/*
 * Parses a combo item. The same JSON object supplies the common line fields through CheckItemJSON,
 * and its menu-items array is converted entry by entry through MenuItemJSON.
 */
package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.ComboItem;
import com.jalvivio.client.android.api.MenuItem;

import java.util.ArrayList;
import java.util.List;

import app.keys.MiscKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComboItemJSON {
	public static ComboItem fromJSON(JSONObject curJSON) throws JSONException {
		if (curJSON == null)
			return null;
		ComboItem comboItem = new ComboItem();
		// The whole combo object is passed rather than a nested one, so the combo and its line
		// fields share one set of keys.
		comboItem.setComboItemParems(CheckItemJSON.fromJSON(curJSON));
		JSONArray menuArray = curJSON.optJSONArray(MiscKeys.menuItemsKey());

		if (menuArray != null) {
			List<MenuItem> menuItems = new ArrayList<MenuItem>();
			for (int i = 0; i < menuArray.length(); i++) {
				menuItems.add(MenuItemJSON.fromJSON(menuArray.optJSONObject(i)));
			}
			comboItem.setComboMenuItem(menuItems);
		}
		return comboItem;

	}
}
