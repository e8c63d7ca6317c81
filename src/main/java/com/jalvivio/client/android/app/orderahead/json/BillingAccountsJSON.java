/*
 * Maps the billing accounts array of a scheme object into BillingAccounts, one per element in
 * array order. It follows AccountsJSON field by field, but every key comes from the key-table
 * methods named for billing accounts and the balance is parsed by BillingAccountBalanceJSON.
 * Missing fields fall back to the org.json defaults: 0 for the id, "" for the strings and false
 * for the removable flag.
 */
package com.jalvivio.client.android.app.orderahead.json;

import com.jalvivio.client.android.app.orderahead.api.model.BillingAccounts;

import appkeys.AppStringKeys;

import constantkeys.ConstantKeys;

import fieldkeys.FieldKeys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import stringtable.StringTable;
import com.jalvivio.client.android.app.orderahead.api.json.BillingAccountBalanceJSON;

public class BillingAccountsJSON {
    private static final String BILLING_ACCOUNTS = "accounts";
    private static final String ACCOUNT_ID = "accountid";
    private static final String ACCOUNT_TYPE = "accounttype";
    private static final String CARD_SUFFIX = "cardsuffix";
    private static final String CARD_TYPE = "cardtype";
    private static final String EXPIRATION = "expiration";
    private static final String REMOVABLE = "removable";
    private static final String BALANCE = "balance";
    private static final String DESCRIPTION = "description";

    /**
     * BillingSchemesJSON calls this together with AccountsJSON on the same scheme object, so one
     * scheme gets both account lists.
     */
    public static List<BillingAccounts> fromJSON(final JSONObject jsonObject) {

        List<BillingAccounts> billingAccountsList = new ArrayList<>();

        JSONArray jsonArray = jsonObject.optJSONArray(StringTable.billingAccountsKey());

        // An empty array gives an empty list.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.optJSONObject(i);

            BillingAccounts billingAccounts = new BillingAccounts();
            billingAccounts.setAccountId(object.optLong(AppStringKeys.billingAccountIdKey()));
            billingAccounts.setAccountType(object.optString(FieldKeys.billingAccountTypeKey()));
            // The balance parser receives the account object itself, not a nested value.
            billingAccounts.setBalance(BillingAccountBalanceJSON.fromJSON(object));
            billingAccounts.setCardSuffix(object.optString(ConstantKeys.billingCardSuffixKey()));
            billingAccounts.setCardType(object.optString(FieldKeys.billingCardTypeKey()));
            billingAccounts.setDescription(object.optString(FieldKeys.billingDescriptionKey()));
            billingAccounts.setExpiration(object.optString(StringTable.billingExpirationKey()));
            billingAccounts.setRemovable(object.optBoolean(StringTable.billingRemovableKey()));

            billingAccountsList.add(billingAccounts);
        }
        return billingAccountsList;
    }
}
