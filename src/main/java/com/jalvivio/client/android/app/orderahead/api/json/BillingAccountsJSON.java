/*
 * Turns the billing accounts array of a response into a list of BillingAccounts, one per element
 * in array order. The balance of each account is parsed by BillingAccountBalanceJSON from the same
 * element. Keys are read from the string tables, not from the constants declared here.
 */
package com.jalvivio.client.android.app.orderahead.api.json;

import com.jalvivio.client.android.app.orderahead.api.model.BillingAccounts;

import app.strings.AppStringKeys;

import app.constants.StringTable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BillingAccountsJSON {

	private static final String ACCOUNT_ID = "accountid";
	private static final String ACCOUNT_TYPE = "accounttype";
	private static final String BALANCE = "balance";
	private static final String CARD_SUFFIX = "cardsuffix";
	private static final String REMOVABLE = "removable";
	private static final String EXPIRATION = "expiration";
	private static final String CARD_TYPE = "cardtype";
	private static final String DESCRIPTION = "description";
	private static final String BILLING_ACCOUNTS = "accounts";

	public static List<BillingAccounts> fromJSON(JSONObject in) {
		List<BillingAccounts> billingAccounts = new ArrayList<BillingAccounts>();
		// An empty array yields an empty list.
		JSONArray accountsArray = in.optJSONArray(StringTable.billingAccountsKey());
		for (int i = 0; i < accountsArray.length(); i++) {
			// Each element must be an object, since its fields are read without a null check.
			JSONObject json = accountsArray.optJSONObject(i);
			BillingAccounts accounts = new BillingAccounts();
			accounts.setAccountId(json.optLong(app.logging.StringTable.accountIdKey()));
			accounts.setAccountType(json.optString(app.keys.StringTable.accountTypeKey()));
			accounts.setBalance(BillingAccountBalanceJSON.fromJSON(json));
			accounts.setCardSuffix(json.optString(app.logging.StringTable.cardSuffixKey()));
			accounts.setCardType(json.optString(AppStringKeys.cardTypeKey()));
			accounts.setDescription(json.optString(AppStringKeys.accountDescriptionKey()));
			accounts.setExpiration(json.optString(app.logging.StringTable.expirationKey()));
			// optBoolean accepts true or the string "true" in any case; any other value or a
			// missing key gives false.
			accounts.setRemovable(json.optBoolean(StringTable.removableKey()));
			billingAccounts.add(accounts);
		}
		return billingAccounts;
	}
}
