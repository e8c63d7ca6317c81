/*
 * Parses the billing schemes array into BillingSchemes, one per element. Plain fields are filled
 * with opt getters, and nested data is delegated: accounts go to both AccountsJSON and
 * BillingAccountsJSON, fields go to FieldsJSON. A nested parser runs only when its key holds a
 * non-null value, so a scheme without accounts or fields keeps whatever BillingSchemes starts with
 * for them.
 */
package com.jalvivio.client.android.app.orderahead.json;

import com.jalvivio.client.android.app.orderahead.api.model.BillingSchemes;

import constantkeys.ConstantKeys;

import fieldkeys.FieldKeys;

import java.util.ArrayList;
import java.util.List;

import basketkeys.BasketKeys;

import org.json.JSONArray;
import org.json.JSONObject;

import stringtable.StringTable;

public class BillingSchemesJSON {
    private static final String ACCOUNTS = "accounts";
    private static final String CAN_CHECK_BALANCE = "cancheckbalance";
    private static final String FIELDS = "fields";
    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String SUPPORTS_FULL_ADDRESS_COLLECTION = "supportsfulladdresscollection";
    private static final String TYPE = "type";

    public static List<BillingSchemes> fromJSON(final JSONObject jsonObject) {
        List<BillingSchemes> billingSchemesList = new ArrayList<>();

        JSONArray jsonArray = jsonObject.optJSONArray(BasketKeys.billingSchemesKey());

        for (int i = 0; i < jsonArray.length(); i++) {
            final JSONObject object = jsonArray.optJSONObject(i);
            BillingSchemes billingSchemes = new BillingSchemes();
            // Read once and used for both account checks, so the two account lists are built under
            // the same condition.
            String accountsKey = FieldKeys.schemeAccountsKey();

            // isNull is true both when the key is absent and when it holds JSON null, so neither
            // case reaches the account parser.
            if (!object.isNull(accountsKey)){
                billingSchemes.setAccountsList(AccountsJSON.fromJSON(object));
            }

            billingSchemes.setCanCheckBalance(object.optBoolean(ConstantKeys.canCheckBalanceKey()));

            if(!object.isNull(BasketKeys.schemeFieldsKey())) {
                // FieldsJSON receives the whole scheme object and finds its fields itself.
                billingSchemes.setFields(FieldsJSON.fromJSON(object));
            }
            billingSchemes.setId(object.optLong(BasketKeys.schemeIdKey()));
            billingSchemes.setName(object.optString(StringTable.schemeNameKey()));
            // The full-address flag is stored as a string, not parsed as a boolean.
            billingSchemes.setSupportsFullAddressCollection(object.optString(FieldKeys.supportsFullAddressCollectionKey()));
            billingSchemes.setType(object.optString(BasketKeys.schemeTypeKey()));

            if (!object.isNull(accountsKey)){
                billingSchemes.setAccountItems(BillingAccountsJSON.fromJSON(object));
            }

            billingSchemesList.add(billingSchemes);
        }
        return billingSchemesList;
    }
}
