/*
 * Maps an ExternalAccount (integration, account code, access token, app identifier and integration
 * detail) to and from JSON. fromJSON copies each string through JSONUtil, while toJSON requires an
 * integration and adds the other fields only when they are non-null.
 */
package com.jalvivio.client.android.json;

import com.jalvivio.client.android.api.ExternalAccount;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import app.keys.MiscKeys;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

public class ExternalAccountJSON {

	public static ExternalAccount fromJSON(JSONObject curJSON) throws JSONException {

		if (curJSON == null)
			return null;
		ExternalAccount externalAccount = new ExternalAccount();
		// Only a null input returns early; an object with missing keys still yields an account
		// whose fields hold whatever JSONUtil returns for them.
		externalAccount.setIntegration(JSONUtil.optString(curJSON, MiscKeys.integrationKey()));
		externalAccount.setAccountCode(JSONUtil.optString(curJSON, GeneralStringKeys.accountCodeKey()));
		externalAccount.setAccessToken(JSONUtil.optString(curJSON, ActivityKeys.accessTokenKey()));
		externalAccount.setAppIdentifier(JSONUtil.optString(curJSON, MiscStringKeys.appIdentifierKey()));
		externalAccount.setintegrationDetail(JSONUtil.optString(curJSON, MiscKeys.integrationDetailKey()));

		return externalAccount;

	}

	public static JSONObject toJSON(ExternalAccount externalAccount) throws JSONException {
		JSONObject json = new JSONObject();

		// Integration is the one mandatory field: without it, serialization fails with
		// JSONException before anything is written.
		if (externalAccount.getIntegration() == null)
			throw new JSONException(GeneralStringKeys.integrationRequiredMessage());
		// putOpt drops null values, so unset optional fields do not appear in the output.
		json.putOpt(AppConstantKeys.integrationKey(), externalAccount.getIntegration());
		json.putOpt(MiscKeys.accountCodeKey(), externalAccount.getAccountCode());
		json.putOpt(GeneralStringKeys.externalAccountJsonTokenKey(), externalAccount.getAccessToken());
		json.putOpt(AppConstantKeys.appIdentifierKey(), externalAccount.getAppIdentifier());
		json.putOpt(MiscKeys.integrationDetailOutputKey(), externalAccount.getintegrationDetail());

		return json;
	}

}
