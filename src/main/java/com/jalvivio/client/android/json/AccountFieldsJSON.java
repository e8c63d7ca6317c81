/*
 * Converts between account-field JSON and AccountFields, handing each perk and external account to
 * PerkJSON and ExternalAccountJSON. fromJSON reads keys supplied by the key classes, while toJSON
 * writes literal keys plus a "style" marker, so the two sides do not share a key source. The
 * favorite store travels in different shapes each way: read as a plain string, written as a
 * one-element array.
 */
package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.AccountFields;
import com.jalvivio.client.android.api.ExternalAccount;
import com.jalvivio.client.android.api.Perk;

import dv.GeneralStringKeys;

import java.util.ArrayList;
import java.util.List;

import app.keys.MiscKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vm.ActivityKeys;

public class AccountFieldsJSON
{
    public AccountFieldsJSON()
    {

    }

    public static AccountFields fromJSON(JSONObject jsonObject) throws JSONException
    {
        // Null in gives null out, so callers can pass optJSONObject results straight through.
        if (jsonObject == null) {
            return null;
        }

        AccountFields object = new AccountFields();

        object.setCustomerNumber(JSONUtil.optString(jsonObject, GeneralStringKeys.customerNumberKey()));

        // Parse the perks
        JSONArray perks = jsonObject.optJSONArray(ActivityKeys.perksKey());
        // A missing array leaves perks unset; an entry that is not an object makes getJSONObject
        // throw and abort the whole parse.
        if (perks != null) {
            List<Perk> arrayList = new ArrayList<Perk>();
            object.setPerks(arrayList);
            for (int i = 0; i < perks.length(); ++i) {
                arrayList.add(PerkJSON.fromJSON(perks.getJSONObject(i)));
            }
        }

        // Parse the externalAccounts
        JSONArray externalAccounts = jsonObject.optJSONArray(MiscKeys.externalAccountsKey());
        if (externalAccounts != null) {
            List<ExternalAccount> arrayList = new ArrayList<ExternalAccount>();
            object.setExternalAccounts(arrayList);
            for (int i = 0; i < externalAccounts.length(); ++i) {
                arrayList.add(ExternalAccountJSON.fromJSON(externalAccounts.getJSONObject(i)));
            }
        }

        object.setFavoriteStore(JSONUtil.optString(jsonObject, ActivityKeys.favoriteStoreKey()));
        return object;
    }

    /**
     * Expects a non-null object; null lists and an empty or null favorite store are left out of
     * the output.
     */
    public static JSONObject toJSON(AccountFields object) throws JSONException {
        JSONObject account = new JSONObject();
        account.put("style","typed");
        JSONUtil.putOptTyped(account, "customerNumber", object.getCustomerNumber());
        if (object.getPerks() != null) {
            JSONArray perks = new JSONArray();
            for(Perk perk : object.getPerks()) {
                perks.put(PerkJSON.toJSON(perk));
            }
            // An empty but non-null list still writes an empty array.
            account.putOpt("perks", perks);
        }
        if (object.getExternalAccounts() != null) {
            JSONArray externalAccounts = new JSONArray();
            for(ExternalAccount ea : object.getExternalAccounts()) {
                externalAccounts.put(ExternalAccountJSON.toJSON(ea));
            }
            account.putOpt("externalAccounts", externalAccounts);
        }
        // For example, favorite store "S12" is written as [{"code":"S12"}].
        if (object.getFavoriteStore() != null && !object.getFavoriteStore().equals("")) {
            JSONArray favoriteStore = new JSONArray();
            JSONObject tFavoriteStore = new JSONObject();
            tFavoriteStore.put("code",object.getFavoriteStore());
            favoriteStore.put(tFavoriteStore);
            account.putOpt("favoriteStore", favoriteStore);
        }
        return account;
    }
}
