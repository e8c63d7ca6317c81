/*
 * Turns the accounts array of a JSON object into a list of Accounts, one per element in array
 * order. Each field is read with the org.json opt getters, so an absent field becomes 0, "" or
 * false instead of raising an exception. The per-account balance is delegated to BalanceJSON,
 * which receives the same account object. Keys come from the shared key-table classes.
 */
package com.jalvivio.client.android.app.orderahead.json;

import com.jalvivio.client.android.app.orderahead.api.model.Accounts;

import appkeys.AppStringKeys;

import fieldkeys.FieldKeys;

import java.util.ArrayList;
import java.util.List;

import basketkeys.BasketKeys;

import org.json.JSONArray;
import org.json.JSONObject;

import stringtable.StringTable;

public class AccountsJSON {

    public static final String ACCOUNTS = "accounts";

    public static final String ACCOUNT_ID = "accountid";

    public static final String ACCOUNT_TYPE = "accounttype";

    public static final String BALANCE = "balance";

    public static final String CARD_SUFFIX = "cardsuffix";

    public static final String CARD_TYPE = "cardtype";

    public static final String DESCRIPTION = "description";

    public static final String EXPIRATION = "expiration";

    public static final String REMOVABLE = "removable";

    /**
     * Returns an empty list when the array has no elements.
     */
    public static List<Accounts> fromJSON(final JSONObject jsonObject) {

        List<Accounts> accountsList = new ArrayList<>();

        JSONArray jsonArray = jsonObject.optJSONArray(BasketKeys.accountsKey());

        for (int i = 0; i < jsonArray.length(); i++) {
            // optJSONObject returns null for an element that is not a JSON object.
            JSONObject object = jsonArray.optJSONObject(i);

            Accounts accounts = new Accounts();
            // optLong yields 0 when the id is missing or cannot be read as a number.
            accounts.setAccountId(object.optLong(StringTable.accountIdKey()));
            accounts.setAccountType(object.optString(FieldKeys.accountTypeKey()));
            // Passes the whole account object; BalanceJSON looks up its nested balance object
            // itself.
            accounts.setBalance(BalanceJSON.fromJSON(object));
            accounts.setCardSuffix(object.optString(BasketKeys.cardSuffixKey()));
            accounts.setCardType(object.optString(BasketKeys.cardTypeKey()));
            accounts.setDescription(object.optString(BasketKeys.accountDescriptionKey()));
            accounts.setExpiration(object.optString(AppStringKeys.accountExpirationKey()));
            accounts.setRemovable(object.optBoolean(FieldKeys.accountRemovableKey()));

            accountsList.add(accounts);
        }
        return accountsList;
    }
}
