/*
 * Builds a RewardItem from one JSON object by reading each property with org.json's lenient opt
 * getters and passing each value to the matching setter.
 */
package com.jalvivio.client.android.app.orderahead.json;

import com.jalvivio.client.android.app.orderahead.api.model.RewardItem;

import strings.AppStringKeys;

import org.json.JSONObject;

import logging.StringTable;

import basket.BasketKeys;

public class RewardItemJSON {

   /**
    * Does not throw for a missing key: absent booleans become false, absent longs become 0, and
    * absent strings get the opt default rather than null. A reward id of 0 can therefore mean
    * either a real 0 or no key.
    */
   public static RewardItem fromJSON(JSONObject jObject) {
      RewardItem item = new RewardItem();
      item.setApplied(jObject.optBoolean(StringTable.appliedKey()));
      item.setAvailableOffline(jObject.optBoolean(StringTable.availableOfflineKey()));
      item.setAvailableOnline(jObject.optBoolean(StringTable.availableOnlineKey()));
      item.setCategories(jObject.optString(StringTable.categoriesKey()));
      // Key names come from several separate key classes, so changing a key means editing the
      // class this particular line calls.
      item.setDescription(jObject.optString(keys.StringTable.descriptionKey()));
      item.setExpirationDate(jObject.optString(StringTable.expirationDateKey()));
      item.setExternalReference(jObject.optString(constants.StringTable.externalReferenceKey()));
      item.setFinePrint(jObject.optString(keys.StringTable.finePrintKey()));
      item.setImageUrl(jObject.optString(keys.StringTable.imageUrlKey()));
      item.setItems(jObject.optString(AppStringKeys.itemsKey()));
      item.setLabel(jObject.optString(keys.StringTable.labelKey()));
      item.setMembershipId(jObject.optLong(keys.StringTable.membershipIdKey()));
      item.setQuantityApplied(jObject.optLong(keys.StringTable.quantityAppliedKey()));
      // optDouble yields NaN when the key is missing or not numeric, unlike the long fields beside
      // it, which fall back to 0. Check the result with Double.isNaN.
      item.setQuantityAvailable(jObject.optDouble(keys.StringTable.quantityAvailableKey()));
      item.setReference(jObject.optLong(AppStringKeys.referenceKey()));
      item.setRewardId(jObject.optLong(keys.StringTable.rewardIdKey()));
      item.setType(jObject.optString(BasketKeys.typeKey()));
      item.setValidMinutes(jObject.optString(constants.StringTable.validMinutesKey()));
      item.setValue(jObject.optLong(AppStringKeys.valueKey()));
      item.setVendorRefs(jObject.optString(AppStringKeys.vendorRefsKey()));
      return item;
   }
}
