/*
 * Builds a TenderItem from one JSON object by copying its amount, item id, name, reference line,
 * seat and type, then passing an optional nested details object to TenderItemDetailJSON. That
 * method fills a credit card, gift card or loyalty card entry, chosen by the details' type value.
 * A null input gives null. Otherwise an item is always returned, because any exception during the
 * copy is logged and the partly filled item is kept.
 */
package com.jalvivio.client.android.json;

import android.util.Log;

import com.jalvivio.client.android.api.TenderItem;

import strings.AppStringKeys;

import keys.StringTable;

import text.TextKeys;

import org.json.JSONException;
import org.json.JSONObject;

import basket.BasketKeys;

/**
 * The implementation for JSON parsing for Tender Items
 *
 */
public class TenderItemJSON
{
    /**
     * The construction of the Tender items out of JSON.
     *
     * @param json The JSONObject that has the data for the tender item
     *
     * @return the TenderItem populated
     *
     * @throws JSONException If there is a parsing problem
     */
    public static TenderItem fromJSON(JSONObject json) throws JSONException
    {
        TenderItem data = null;
        // Key names come from the key-provider classes, not literals, so changing them there
        // changes which JSON fields are read.
        String type = BasketKeys.typeKey();
        String seat = AppStringKeys.seatKey();
        String refLine = StringTable.referenceLineKey();
        String name = TextKeys.nameKey();
        String itemId = AppStringKeys.itemIdKey();
        String amount = StringTable.amountKey();

        if (json == null)
        {
            return null;
        }

        data = new TenderItem();
        try
        {
            if (JSONUtil.optString(json, amount) != null)
            {
                data.setAmount(JSONUtil.optString(json, amount));
            }
            if (JSONUtil.optString(json, itemId) != null)
            {
                data.setItemId(JSONUtil.optString(json, itemId));
            }
            if (JSONUtil.optString(json, name) != null)
            {
                data.setName(JSONUtil.optString(json, name));
            }
            if (JSONUtil.optString(json, refLine) != null)
            {
                data.setReferenceLine(JSONUtil.optString(json, refLine));
            }
            // Seat is the only field read as a long; every other top-level field is read as a
            // string.
            if (JSONUtil.optLong(json, seat) != null)
            {
                data.setSeat(JSONUtil.optLong(json, seat));
            }
            if (JSONUtil.optString(json, type) != null)
            {
                data.setType(JSONUtil.optString(json, type));
            }
            
            // The details object is optional; when it is absent or not an object, the item's
            // details stay unset.
            JSONObject tenderItemObj = json.optJSONObject(AppStringKeys.tenderItemDetailsKey());
            if (tenderItemObj != null)
            {
                data.setTenderItemDetails(TenderItemDetailJSON.fromJSON(tenderItemObj));
            }  
        }
        catch (Exception e)
        {
            // Fields set before the failing step stay on the returned item; the log text is a
            // prefix joined with the exception's string form.
            String catchMessage = BasketKeys.tenderItemErrorPrefix() + e;
            String logTag = BasketKeys.tenderItemLogTag();
            Log.e(logTag, catchMessage);
        }        

        return data;

    }

}
