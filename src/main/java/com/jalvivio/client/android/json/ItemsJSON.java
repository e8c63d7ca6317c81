/*
 * Routes an item JSON object by its type string to the matching parser (menu, combo, discount,
 * service charge or tender) and stores the result in the matching slot of an Items wrapper.
 */
package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.Items;

import dv.GeneralStringKeys;

import app.keys.MiscKeys;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

public class ItemsJSON {
	public static Items fromJSON(JSONObject curJSON) throws JSONException {

		if (curJSON == null)
			return null;
		Items items = new Items();
		// At most one slot is filled, and an unrecognised type leaves every slot unset while still
		// returning the Items object. The type is looked up again for each comparison, so the
		// combo type, for example, takes two lookups before it matches.
		if (JSONUtil.optString(curJSON, GeneralStringKeys.itemTypeKey()).equals(ActivityKeys.menuItemType())) {
			items.setMenuItem(MenuItemJSON.fromJSON(curJSON));
		} else if (JSONUtil.optString(curJSON, GeneralStringKeys.itemTypeKey()).equals(MiscKeys.comboItemType())) {
			items.setComboItem(ComboItemJSON.fromJSON(curJSON));

		} else if (JSONUtil.optString(curJSON, GeneralStringKeys.itemTypeKey()).equals(GeneralStringKeys.discountItemType())) {
			items.setDiscountItem(DiscountItemJSON.fromJSON(curJSON));

		}

		else if (JSONUtil.optString(curJSON, GeneralStringKeys.itemTypeKey()).equals(MiscStringKeys.serviceChargeType())) {
			items.setServiceChargeItem(ServiceChargeItemJSON.fromJSON(curJSON));

		}

		else if (JSONUtil.optString(curJSON, GeneralStringKeys.itemTypeKey()).equals(GeneralStringKeys.tenderItemType())) {
			items.setTenderItem(TenderItemJSON.fromJSON(curJSON));

		}

		return items;

	}

}
