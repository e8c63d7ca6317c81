package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.TenderItemDetail;

import strings.AppStringKeys;

import keys.StringTable;

import text.TextKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The implementation for TenderItemDetail to JSON parsing
 *
 */
public class TenderItemDetailJSON
{
    /**
     * The construction of the TenderItemDetail object out of JSON.
     *
     * @param json The JSONObject that has the data for the TenderItemDetail
     *
     * @return the TenderItemDetail populated
     *
     * @throws JSONException If there is a parsing problem
     */
    public static TenderItemDetail fromJSON(JSONObject json) throws JSONException
    {
        if (json == null)
        {
            return null;
        }

        TenderItemDetail data = new TenderItemDetail();
        
        // The type value picks which one of the three detail slots is filled. The first match wins
        // and the other slots stay unset.
        String type = TextKeys.typeKey();
        
        // An unknown or missing type still returns a non-null TenderItemDetail with no slot
        // filled.
        if(JSONUtil.optString(json, type).equals(StringTable.creditCardTypeValue())) {
            data.setCreditCardTenderItem(CreditCardTenderItemJSON.fromJSON(json));
        }else if(JSONUtil.optString(json, type).equals(AppStringKeys.giftCardTypeValue())) {
            // Gift and loyalty cards share one parser; only the slot they are stored in differs.
            data.setGiftCardTenderItem(TenderItemDetailParamsJSON.fromJSON(json));
        }else if(JSONUtil.optString(json, type).equals(TextKeys.loyaltyCardTypeValue())){
            data.setLoyaltyCardTenderItem(TenderItemDetailParamsJSON.fromJSON(json));
        }        
        
        return data;

    }

}
