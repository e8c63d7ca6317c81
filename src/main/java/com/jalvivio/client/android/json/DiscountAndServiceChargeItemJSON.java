/*
 * Builds a DiscountAndServiceChargeItem from JSON for use as a discount entry of a check line,
 * copying price, id, name, type, the taxable and voided flags, quantity, reference line and seat.
 * A null input gives null, which lets CheckItemJSON keep a null slot for a non-object array
 * element.
 */
package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.DiscountAndServiceChargeItem;

import dv.GeneralStringKeys;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

public class DiscountAndServiceChargeItemJSON {
	public static DiscountAndServiceChargeItem fromJSON(JSONObject curJSON) throws JSONException {
		if (curJSON == null)
			return null;
		DiscountAndServiceChargeItem discountAndServiceChargeItem = new DiscountAndServiceChargeItem();
		// Each field is set only when its JSONUtil lookup is non-null, so a missing key leaves the
		// item's default; every key is looked up twice.
		if (JSONUtil.optString(curJSON, GeneralStringKeys.chargeItemPriceKey()) != null)
			discountAndServiceChargeItem.setPrice(JSONUtil.optString(curJSON, GeneralStringKeys.chargeItemPriceKey()));

		if (JSONUtil.optString(curJSON, MiscStringKeys.itemIdKey()) != null)
			discountAndServiceChargeItem.setItemId(JSONUtil.optString(curJSON, MiscStringKeys.itemIdKey()));

		if (JSONUtil.optString(curJSON, GeneralStringKeys.chargeItemNameKey()) != null)
			discountAndServiceChargeItem.setName(JSONUtil.optString(curJSON, GeneralStringKeys.chargeItemNameKey()));

		if (JSONUtil.optString(curJSON, MiscStringKeys.discountTypeKey()) != null)
			discountAndServiceChargeItem.setType(JSONUtil.optString(curJSON, MiscStringKeys.discountTypeKey()));

		// The booleans are tested against null before use, so an absent flag is never set to
		// either true or false.
		if (JSONUtil.optBoolean(curJSON, ActivityKeys.discountTaxableKey()) != null)
			discountAndServiceChargeItem.setIsTaxable(JSONUtil.optBoolean(curJSON, ActivityKeys.discountTaxableKey()));

		if (JSONUtil.optBoolean(curJSON, GeneralStringKeys.isVoidedKey()) != null)
			discountAndServiceChargeItem.setIsVoided(JSONUtil.optBoolean(curJSON, GeneralStringKeys.isVoidedKey()));

		// Quantity and price stay strings, so no numeric conversion or rounding happens here.
		if (JSONUtil.optString(curJSON, MiscStringKeys.quantityKey()) != null)
			discountAndServiceChargeItem.setQuantity(JSONUtil.optString(curJSON, MiscStringKeys.quantityKey()));

		if (JSONUtil.optString(curJSON, ActivityKeys.referenceLineKey()) != null)
			discountAndServiceChargeItem.setReferenceLine(JSONUtil.optString(curJSON, ActivityKeys.referenceLineKey()));

		// Seat is compared against null as a Long, and a non-null result is passed on unchanged.
		if (JSONUtil.optLong(curJSON, ActivityKeys.seatKey()) != null)
			discountAndServiceChargeItem.setSeat(JSONUtil.optLong(curJSON, ActivityKeys.seatKey()));

		return discountAndServiceChargeItem;

	}
}
