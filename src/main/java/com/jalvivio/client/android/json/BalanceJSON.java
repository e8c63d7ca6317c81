/*
 * Converts between balance JSON and Balance, handing each expiration entry to ExpirationJSON.
 * fromJSON reads keys from the key classes; toJSON writes literal keys and only part of the state,
 * leaving out description and longName.
 */
package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.Balance;
import com.jalvivio.client.android.api.Expiration;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import java.util.ArrayList;
import java.util.List;

import app.keys.MiscKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

public class BalanceJSON {
    public static Balance fromJSON(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }

        Balance object = new Balance();
        // org.json's optLong gives 0 when the key is missing or not numeric, so walletCode reads
        // as 0 rather than absent.
        object.setWalletCode(jsonObject.optLong(GeneralStringKeys.walletCodeKey()));
        object.setName(JSONUtil.optString(jsonObject, MiscStringKeys.balanceNameKey()));
        object.setDescription(JSONUtil.optString(jsonObject, AppConstantKeys.descriptionKey()));
        object.setBalance(JSONUtil.optBigDecimal(jsonObject, MiscKeys.balanceKey()));

        object.setLongName(JSONUtil.optString(jsonObject, AppConstantKeys.longNameKey()));
        object.setImage(JSONUtil.optString(jsonObject, ActivityKeys.balanceImageKey()));
        object.setShortName(JSONUtil.optString(jsonObject, GeneralStringKeys.balanceShortNameKey()));

        // Parse the expirations
        JSONArray expirations = jsonObject.optJSONArray(ActivityKeys.expirationsKey());
        if (expirations != null) {
            List<Expiration> arrayList = new ArrayList<Expiration>();
            object.setExpirations(arrayList);
            for (int i = 0; i < expirations.length(); ++i) {
                // getJSONObject throws JSONException on an entry that is not an object, aborting
                // the whole parse.
                arrayList.add(ExpirationJSON.fromJSON(expirations.getJSONObject(i)));
            }
        }

        return object;
    }

    public static JSONObject toJSON(Balance object) throws JSONException {
        JSONObject balance = new JSONObject();

        // putOpt skips null values, so null properties are absent from the output.
        balance.putOpt("walletCode",object.getWalletCode());
        balance.putOpt("name",object.getName());
        // The amount is written as a string from BigDecimal.toString, so 12.50 stays "12.50" with
        // its scale; a null amount is left out.
        balance.putOpt("balance",object.getBalance() == null ? null : object.getBalance().toString());
        // Read back under the key from ActivityKeys.balanceImageKey(), but written here as "imageCode".
        balance.putOpt("imageCode",object.getImage() != null ? object.getImage().toString() : null);
        balance.putOpt("shortName",object.getShortName());

        // Expirations are written only for a non-null list; an empty list gives an empty array.
        if (object.getExpirations() != null) {
            JSONArray expirations = new JSONArray();
            for (Expiration expiration : object.getExpirations()) {
                expirations.put(ExpirationJSON.toJSON(expiration));
            }
            balance.put("expirations",expirations);
        }
        return balance;
    }
}
