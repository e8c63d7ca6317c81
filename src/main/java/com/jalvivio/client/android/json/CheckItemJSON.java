/*
 * Turns a check line's JSON into a CheckItem by copying its scalar fields and then building
 * category, modifier and discount lists, handing each array element to CategoriesJSON,
 * ModifiersJSON and DiscountAndServiceChargeItemJSON. Scalars go through JSONUtil and are set only
 * when the lookup is non-null, so absent values leave the CheckItem's own defaults in place.
 * ComboItemJSON also uses this method for a combo's line fields.
 */
package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.Categories;
import com.jalvivio.client.android.api.CheckItem;
import com.jalvivio.client.android.api.DiscountAndServiceChargeItem;
import com.jalvivio.client.android.api.Modifiers;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import java.util.ArrayList;
import java.util.List;

import app.keys.MiscKeys;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckItemJSON {
	public static CheckItem fromJSON(JSONObject curJSON) throws JSONException {
		if (curJSON == null)
			return null;
		CheckItem checkItem = new CheckItem();
		// Each lookup runs twice, once for the null test and once for the value, so a changed key
		// must be edited in both calls.
		if (JSONUtil.optString(curJSON, AppConstantKeys.checkItemTypeKey()) != null)
			checkItem.setType(JSONUtil.optString(curJSON, AppConstantKeys.checkItemTypeKey()));

		if (JSONUtil.optString(curJSON, ActivityKeys.itemIdKey()) != null)
			checkItem.setItemId(JSONUtil.optString(curJSON, ActivityKeys.itemIdKey()));

		if (JSONUtil.optString(curJSON, GeneralStringKeys.checkItemNameKey()) != null)
			checkItem.setName(JSONUtil.optString(curJSON, GeneralStringKeys.checkItemNameKey()));

		if (JSONUtil.optLong(curJSON, MiscStringKeys.seatKey()) != null)
			checkItem.setSeat(JSONUtil.optLong(curJSON, MiscStringKeys.seatKey()));

		if (JSONUtil.optString(curJSON, MiscKeys.referenceLineKey()) != null)
			checkItem.setReferenceLine(JSONUtil.optString(curJSON, MiscKeys.referenceLineKey()));

		if (JSONUtil.optString(curJSON, ActivityKeys.quantityKey()) != null)
			checkItem.setQuantity(JSONUtil.optString(curJSON, ActivityKeys.quantityKey()));

		if (JSONUtil.optBoolean(curJSON, ActivityKeys.checkItemTaxableKey()) != null)
			checkItem.setIsTaxable(JSONUtil.optBoolean(curJSON, ActivityKeys.checkItemTaxableKey()));

		if (JSONUtil.optBoolean(curJSON, MiscStringKeys.isVoidedKey()) != null)
			checkItem.setIsVoided(JSONUtil.optBoolean(curJSON, MiscStringKeys.isVoidedKey()));

		if (JSONUtil.optString(curJSON, ActivityKeys.priceKey()) != null)
			checkItem.setPrice(JSONUtil.optString(curJSON, ActivityKeys.priceKey()));
		// optJSONArray returns null for an absent or non-array value; in that case the list setter
		// is never called and the field keeps whatever CheckItem starts with.
		JSONArray cateArray = curJSON.optJSONArray(AppConstantKeys.categoriesKey());

		if (cateArray != null) {
			List<Categories> categories = new ArrayList<Categories>();
			for (int i = 0; i < cateArray.length(); i++) {
				// optJSONObject(i) yields null for a non-object element and CategoriesJSON returns
				// null for it, so the list can hold null entries: an array of length 3 always
				// gives 3 entries.
				categories.add(CategoriesJSON.fromJSON(cateArray.optJSONObject(i)));
			}
			checkItem.setCategories(categories);
		}
		JSONArray modifyArray = curJSON.optJSONArray(ActivityKeys.modifiersKey());

		if (modifyArray != null) {
			List<Modifiers> modifiers = new ArrayList<Modifiers>();
			for (int i = 0; i < modifyArray.length(); i++) {
				modifiers.add(ModifiersJSON.fromJSON(modifyArray.optJSONObject(i)));
			}
			checkItem.setModifiers(modifiers);
		}
		JSONArray discArray = curJSON.optJSONArray(ActivityKeys.discountsKey());

		if (discArray != null) {
			List<DiscountAndServiceChargeItem> discItem = new ArrayList<DiscountAndServiceChargeItem>();
			for (int i = 0; i < discArray.length(); i++) {
				// Follows the same pattern as categories and modifiers, with one entry per array
				// slot in array order.
				discItem.add(DiscountAndServiceChargeItemJSON.fromJSON(discArray.optJSONObject(i)));
			}
			checkItem.setDiscount(discItem);
		}
		// Like price, fullPrice is kept as a string, so no numeric parsing or rounding happens
		// here.
		if (JSONUtil.optString(curJSON, MiscStringKeys.fullPriceKey()) != null)
			checkItem.setFullPrice(JSONUtil.optString(curJSON, MiscStringKeys.fullPriceKey()));

		return checkItem;

	}
}
