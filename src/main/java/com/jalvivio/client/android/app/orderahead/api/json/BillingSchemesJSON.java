/*
 * Builds a BillingSchemes list from the scheme array of a response, one entry per element in
 * order. The accounts and fields sub-parsers receive the whole scheme object and run only when
 * their key is present and not JSON null. The accounts key feeds two parsers: AccountsJSON for the
 * accounts list and BillingAccountsJSON for the account items.
 */
package com.jalvivio.client.android.app.orderahead.api.json;

import com.jalvivio.client.android.app.orderahead.api.model.BillingSchemes;

import app.strings.AppStringKeys;

import app.constants.StringTable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.jalvivio.client.android.app.orderahead.json.AccountsJSON;
import com.jalvivio.client.android.app.orderahead.json.FieldsJSON;

public class BillingSchemesJSON {

	private static final String ACCOUNTS = "accounts";
	private static final String CAN_CHECK_BALANCE = "cancheckbalance";
	private static final String FIELDS = "fields";
	private static final String ID = "id";
	private static final String NAME = "name";
	private static final String SUPPORTS_FULL_ADDRESS_COLLECTION = "supportsfulladdresscollection";
	private static final String TYPE = "type";

	public static List<BillingSchemes> fromJSON(JSONObject in) {
		List<BillingSchemes> billingSchemes = new ArrayList<BillingSchemes>();
		JSONArray schemesArray = in.optJSONArray(app.logging.StringTable.billingSchemesKey());
		for (int i = 0; i < schemesArray.length(); i++) {
			JSONObject json = schemesArray.optJSONObject(i);
			BillingSchemes scheme = new BillingSchemes();
			final String accountsKey = app.keys.StringTable.schemeAccountsKey();
			// isNull is true both for an absent key and for an explicit JSON null, so either case
			// skips the parser and leaves the setter uncalled.
			if (!json.isNull(accountsKey))
				scheme.setAccountsList(AccountsJSON.fromJSON(json));
			scheme.setCanCheckBalance(json.optBoolean(AppStringKeys.canCheckBalanceKey()));
			if (!json.isNull(StringTable.fieldsKey()))
				scheme.setFields(FieldsJSON.fromJSON(json));
			scheme.setId(json.optLong(StringTable.schemeIdKey()));
			scheme.setName(json.optString(app.logging.StringTable.schemeNameKey()));
			scheme.setSupportsFullAddressCollection(json
					.optString(StringTable.fullAddressCollectionKey()));
			scheme.setType(json.optString(app.logging.StringTable.schemeTypeKey()));
			// Uses the same guard as the accounts list, so both account views are set together or
			// neither is.
			if (!json.isNull(accountsKey))
				scheme.setAccountItems(BillingAccountsJSON.fromJSON(json));
			billingSchemes.add(scheme);
		}
		return billingSchemes;
	}
}
