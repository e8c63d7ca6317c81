package com.jalvivio.client.android.json;

import com.jalvivio.client.android.util.TokenInfo;

import strings.AppStringKeys;

import keys.StringTable;

import text.TextKeys;

import org.json.JSONException;
import org.json.JSONObject;

import fields.FieldKeys;

import basket.BasketKeys;

/**
 * The JSON implementation of TokenInfo
 *
 */
public class TokenInfoJSON
{
    /**
     * Get the TokenInfo for JSONObjects
     *
     * @param contact The JSONObject that has the data for the TokenInfo
     *
     * @return the TokenInfo populated
     *
     * @throws JSONException If there is a parsing problem
     */
    public static TokenInfo fromJSON(JSONObject contact) throws JSONException
    {
        // Null input gives null rather than an empty TokenInfo.
        if (contact == null)
        {
            return null;
        }

        TokenInfo data = new TokenInfo();
        // Each field is read on its own, so a missing key affects only that field. expiresIn is
        // the one numeric value and is read as a long.
        data.setAccessToken(JSONUtil.optString(contact, FieldKeys.accessTokenKey()));
        data.setTokenType(JSONUtil.optString(contact, AppStringKeys.tokenTypeKey()));
        data.setExpiresIn(JSONUtil.optLong(contact, FieldKeys.expiresInKey()));
        data.setRefreshToken(JSONUtil.optString(contact, TextKeys.refreshTokenKey()));
        data.setScope(JSONUtil.optString(contact, StringTable.scopeKey()));
        data.setUsername(JSONUtil.optString(contact, BasketKeys.usernameKey()));
        data.setPrintedCardNumber(JSONUtil.optString(contact, BasketKeys.printedCardNumberKey()));
        
        return data;

    }

}
