package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.ItemizedTotals;
import com.jalvivio.client.android.api.TotalAmount;

import keys.StringTable;

import java.util.ArrayList;
import java.util.List;

import text.TextKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fields.FieldKeys;

import basket.BasketKeys;

/**
 * Provides JSON parsing for TotalAmount
 *
 */
public class TotalAmountJSON
{

    /**
     * Convert the object from JSON
     *
     * @param json The JSON Object to convert
     *
     * @return The instance of the object based on the JSON
     *
     * @throws JSONException If there is an issue parsing the object
     */
    public static TotalAmount fromJSON(JSONObject json) throws JSONException
    {
        if (json == null)
        {
            return null;
        }
        TotalAmount data = new TotalAmount();
        // All totals stay strings as received; no numeric parsing or rounding happens here.
        data.setCheckTotal(JSONUtil.optString(json, BasketKeys.checkTotalKey()));
        data.setDiscountTotal(JSONUtil.optString(json, TextKeys.discountTotalKey()));
        data.setServiceChargeTotal(JSONUtil.optString(json, TextKeys.serviceChargeTotalKey()));
        data.setSubTotal(JSONUtil.optString(json, FieldKeys.subTotalKey()));
        data.setTaxTotal(JSONUtil.optString(json, StringTable.taxTotalKey()));
        data.setTenderTotal(JSONUtil.optString(json, TextKeys.tenderTotalKey()));
        data.setTipTotal(JSONUtil.optString(json, FieldKeys.tipTotalKey()));
        
        JSONArray orderDetails = json.optJSONArray(StringTable.itemizedTotalsKey());
        
        // The itemized list is set only when the array is present and non-empty, so an empty array
        // and a missing one give the same result.
        if (orderDetails != null && orderDetails.length() != 0)
        {
            List<ItemizedTotals> list = new ArrayList<ItemizedTotals>();
            for (int i = 0; i < orderDetails.length(); i++)
            {
                // getJSONObject throws a JSONException for an element that is not an object. That
                // exception propagates out, so no TotalAmount is returned at all.
                list.add(ItemizedTotalsJSON.fromJSON(orderDetails.getJSONObject(i)));
            }
            data.setItemizedTotals(list);
        }
        
        return data;
    }

}
