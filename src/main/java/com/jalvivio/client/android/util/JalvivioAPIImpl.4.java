package com.jalvivio.client.android.util;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import com.jalvivio.client.android.api.Address2;
import com.jalvivio.client.android.api.ExternalAccount;
import com.jalvivio.client.android.api.PaymentConfig;
import com.jalvivio.client.android.api.PaymentMethod;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.ResetPasswordReply;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInsufficientTokenScopeException;
import com.jalvivio.client.android.api.exception.PxInvalidInputsException;
import com.jalvivio.client.android.api.exception.PxInvalidTokenException;
import com.jalvivio.client.android.database.DefaultIdentity;
import com.jalvivio.client.android.database.Identity;
import com.jalvivio.client.android.database.PxDatabase;
import com.jalvivio.client.android.database.ShortCardNum;
import com.jalvivio.client.android.json.Address2JSON;
import com.jalvivio.client.android.json.ExternalAccountJSON;
import com.jalvivio.client.android.json.JSONUtil;
import com.jalvivio.client.android.json.PaymentConfigJSON;
import com.jalvivio.client.android.json.PaymentMethodJSON;
import com.jalvivio.client.android.json.ResetPasswordReplyJSON;
import com.jalvivio.client.android.rest.RestClient;

import apistrings.ApiStrings;
import appkeys.AppStringKeys;
import basketkeys.BasketKeys;
import fieldstrings.FieldStrings;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import stringtable.StringTable;

/**
 * Each request carries the merchant id, client id and client secret held here. The url and version
 * fields are passed to RestClient on every call.
 */
public class JalvivioAPIImpl implements JalvivioAPI, Parcelable {

	private final String merchantId;
	private final String url;
	private final String clientId;
	private final String clientSecret;
	private final String version;

	// Get the specific Merchant Location printed card if available
	@Override
	public String getShortCardNumberForLocation(Context context, String specificUrl) {
		String shortCardNumber = null;
		final PxDatabase db = new PxDatabase(context);
		// Without a current card number, the database is not queried, and null is returned.
		final ShortCardNum shortCardNum = getCardNumber() != null ? db.getShortCardNum(getCardNumber(),
				specificUrl) : null;
		db.close();
		// A record whose expiration time equals the current instant still counts as valid, because
		// only a time strictly before now is rejected.
		if ((shortCardNum != null) && shortCardNum.expirationTime.before(new Date()) == false) {
			shortCardNumber = shortCardNum.shortCardNum;
		}

		return shortCardNumber;
	}

	// Get the location related printed card record if available, expired or not
	@Override
	public ShortCardNum getShortCardNumberForLocations(Context context, String specificUrl) {
		final PxDatabase db = new PxDatabase(context);
		final ShortCardNum shortCardNum = getCardNumber() != null ? db.getShortCardNum(getCardNumber(),
				specificUrl) : null;
		db.close();
		return shortCardNum;
	}

	@Override
	public boolean hasSavedCard(Context context) {
		// True if at least one identity is stored. Each database helper opens PxDatabase, reads,
		// and closes it before returning.
		final PxDatabase db = new PxDatabase(context);
		final Identity identity = db.getFirstIdentity();
		db.close();
		return identity != null;
	}

	@Override
	public List<String> getSavedCards(Context context) {
		final PxDatabase db = new PxDatabase(context);
		final List<String> cards = db.getCards();
		db.close();
		return cards;
	}

	@Override
	public String getDefaultCardNumber(Context context) {
		final PxDatabase db = new PxDatabase(context);
		final DefaultIdentity defaultIdentity = db.getDefaultIdentity();
		db.close();

		// Returns null when no default identity is stored.
		return defaultIdentity != null ? defaultIdentity.cardNum : null;
	}

	@Override
	public int getDefaultCardIndex(Context context) {
		final PxDatabase db = new PxDatabase(context);
		int defaultIdentity = db.getDefaultIdentityIndex();
		db.close();
		return defaultIdentity;
	}

	@Override
	public boolean isCardSaved(Context context, String fundingSource) {
		final PxDatabase db = new PxDatabase(context);
		// Looks up the identity by funding source only, with a null first argument.
		final Identity identity = db.getIdentity(null, fundingSource);
		db.close();
		return identity != null;
	}

	@Override
	public void editExternalAccounts(Context context, String parentId, String accountType,
			List<ExternalAccount> accounts) throws PxException, PxInsufficientTokenScopeException, IOException,
			PxInvalidTokenException {
		Log.i(toString(), FieldStrings.editAccountsLogMessage());
		String result = "";

		// accountType safety check
		if (!accountType.equals(ApiStrings.firstAccountType())) {
			if (!accountType.equals(BasketKeys.parentAccountType())) {
				if (!accountType.equals(ApiStrings.lastAccountType())) {
					throw new PxException(ApiStrings.invalidAccountTypePrefix() + accountType
							+ AppStringKeys.invalidAccountTypeSuffix(),
							BasketKeys.invalidAccountTypeDetail());
				}
			}
		}

		try {
			JSONObject req = new JSONObject();
			JSONArray jsonAccounts = new JSONArray();

			req.putOpt(ApiStrings.requestTypeKey(), ApiStrings.requestTypeValue());
			req.putOpt(ApiStrings.accessTokenKey(), getAccessToken());
			req.putOpt(BasketKeys.clientIdKey(), clientId);
			req.putOpt(FieldStrings.clientSecretKey(), clientSecret);

			if (parentId != null) {
				// only for the account type that takes a parent
				if (accountType.equals(BasketKeys.parentAccountType())) {
					req.putOpt(ApiStrings.parentKey(), clientId);
				}
			}
			req.putOpt(ApiStrings.merchantIdKey(), merchantId);
			req.putOpt(ApiStrings.accountTypeKey(), accountType);
			req.putOpt(BasketKeys.cardNumberKey(), getCardNumber());
			// An empty list sends an empty accounts array. Each entry is serialized in list order.
			for (ExternalAccount externalAccount : accounts) {

				jsonAccounts.put(ExternalAccountJSON.toJSON(externalAccount));
			}

			req.putOpt(ApiStrings.accountsKey(), jsonAccounts);

			JSONObject responseJSON = RestClient.postEditExternalAccounts(context, url, version, req.toString());
			// The response is only kept as text. A JSONException thrown after this point carries
			// it as the exception data; before this point, that data is the empty string.
			result = responseJSON.toString();

		} catch (JSONException e) {

			throw new PxException(e.getMessage(), result);
		}

		return;
	}

	@Override
	public ResetPasswordReply resetPassword(Context context, String printedCardNumber, String username, String email,
			String passwordHintAnswer) throws IOException, PxException, PxInvalidInputsException {

		JSONObject responseJson = null;
		try {
			JSONObject reqJson = new JSONObject();
			reqJson.putOpt("authentication", "anonymous");
			reqJson.putOpt("merchantId", merchantId);

			// Only one identifier is sent, in priority order: printed card number, then username,
			// then email. If all three are empty, the request carries none of them.
			if (!TextUtils.isEmpty(printedCardNumber)) {
				reqJson.putOpt("printedCardNumber", printedCardNumber);
			} else if (!TextUtils.isEmpty(username)) {
				reqJson.putOpt("username", username);
			} else if (!TextUtils.isEmpty(email)) {
				reqJson.putOpt("email", email);
			}

			if (!TextUtils.isEmpty(passwordHintAnswer)) {
				reqJson.putOpt("passwordHintAnswer", passwordHintAnswer);
			}

			try {
				// Request and Check for errors
				responseJson = RestClient.requestResetPassword(context, url, version, reqJson.toString());
			} catch (PxInvalidTokenException e) {
			} catch (PxInsufficientTokenScopeException e) {
			}

			String result;
			result = JSONUtil.optString(responseJson, "result");
			// A "failure" result becomes a PxException with the message "errorCode: errorMessage"
			// and the raw response as its data.
			if (result.equals("failure")) {
				final String errorCode = JSONUtil.optString(responseJson, "errorCode");
				final String errorMessage = JSONUtil.optString(responseJson, "errorMessage");
				throw new PxException(errorCode + ": " + errorMessage, responseJson.toString());
			} else if (result.equals("more_info")) {
				final String errorMessage = JSONUtil.optString(responseJson, "passwordHintQuestion");
				throw new PxException(errorMessage, responseJson.toString());
			}
			Log.i(toString(), "Received reply for password reset");

			return ResetPasswordReplyJSON.fromJSON(responseJson);

		} catch (JSONException e) {
			throw new PxException(e.getMessage(), responseJson != null ? responseJson.toString() : null);
		}

	}

	@Override
	public JSONObject autoRechargeDisable(Context context, Boolean deleteSavedCard) throws PxException {

		JSONObject responseJson;
		JSONObject reqJson = new JSONObject();
		try {
			reqJson.put("authentication", "oauth");
			reqJson.put("merchantId", merchantId);
			reqJson.put("client_id", clientId);
			reqJson.put("client_secret", clientSecret);
			reqJson.put("access_token", getAccessToken());
			reqJson.put("printedCardNumber", getCardNumber());
			reqJson.put("deleteSavedCard", deleteSavedCard);

			responseJson = RestClient.autoRechargeDisable(context, url, version, reqJson.toString());

		} catch (JSONException e) {
			// Every checked failure is rewrapped as PxException with no response data.
			throw new PxException(e.getMessage(), null);
		} catch (IOException e) {
			throw new PxException(e.getMessage(), null);
		} catch (PxInsufficientTokenScopeException e) {
			throw new PxException(e.getMessage(), null);
		} catch (PxInvalidTokenException e) {
			throw new PxException(e.getMessage(), null);
		}

		String result = JSONUtil.optString(responseJson, "result");
		// A missing result or a "failure" result, in any letter case, raises PxException with the
		// server's errorMessage.
		if (result == null || result.equalsIgnoreCase("failure")) {
			final String errorMessage = JSONUtil.optString(responseJson, "errorMessage");
			throw new PxException(errorMessage, responseJson.toString());
		}
		return responseJson;
	}

	@Override
	public JSONObject deleteSavedCreditCard(Context context, String keyValue, String specificUrl) throws PxException {

		JSONObject responseJson;
		try {
			responseJson = RestClient.deleteSavedCreditCard(context, url, version, merchantId, getCardNumber(),
					getAccessToken(), this.clientId, this.clientSecret, keyValue, specificUrl);
		} catch (PxException e) {
			throw new PxException(e.getMessage(), null);
		} catch (IOException e) {
			throw new PxException(e.getMessage(), null);
		} catch (PxInsufficientTokenScopeException e) {
			throw new PxException(e.getMessage(), null);
		} catch (PxInvalidTokenException e) {
			// An invalid token triggers one refresh and one retry. Any failure during the retry is
			// rethrown as PxException with no data.
			try {
				refreshToken(context, getCardNumber());
				responseJson = RestClient.deleteSavedCreditCard(context, url, version, merchantId, getCardNumber(),
						getAccessToken(), this.clientId, this.clientSecret, keyValue, specificUrl);
			} catch (Exception e2) {
				throw new PxException(e.getMessage(), null);
			}
		}

		// Check for generic errors
		String result = JSONUtil.optString(responseJson, "result");
		// A missing result or a "failure" result, in any letter case, raises PxException with the
		// server's errorMessage.
		if (result == null || result.equalsIgnoreCase("failure")) {
			final String errorMessage = JSONUtil.optString(responseJson, "errorMessage");
			throw new PxException(errorMessage, responseJson.toString());
		}
		return responseJson;
	}

	@Override
	public PaymentConfig getPaymentConfig(Context context, String specificUrl) throws PxException {

		PaymentConfig paymentConfig = null;
		JSONObject responseJson;
		try {
			responseJson = RestClient.getPaymentConfig(context, url, version, merchantId, specificUrl,
					getAccessToken(), this.clientId, this.clientSecret);

		} catch (PxException e) {
			throw new PxException(e.getMessage(), null);
		} catch (IOException e) {
			throw new PxException(e.getMessage(), null);
		} catch (PxInsufficientTokenScopeException e) {
			throw new PxException(e.getMessage(), null);
		} catch (PxInvalidTokenException e) {
			// An invalid token triggers one refresh and one retry. Any failure during the retry is
			// rethrown as PxException using the retry's own message.
			try {
				refreshToken(context, getCardNumber());
				responseJson = RestClient.getPaymentConfig(context, url, version, merchantId, specificUrl,
						getAccessToken(), this.clientId, this.clientSecret);

			} catch (Exception e2) {
				throw new PxException(e2.getMessage(), null);
			}
		}

		try {
			// Returns null when "result" is neither "success" nor "failure". A response without
			// "result" raises JSONException, which is wrapped with the response text.
			if (responseJson.getString("result").equals("success")) {

				paymentConfig = PaymentConfigJSON.fromJSON(responseJson.getJSONObject("config"));

			} else if (responseJson.getString("result").equals("failure")) {
				throw new PxException(responseJson.getString("errorMessage"), responseJson != null ? responseJson
						.toString() : null);
			}

		} catch (JSONException e) {
			throw new PxException(e.getMessage(), responseJson != null ? responseJson.toString() : null);
		}
		return paymentConfig;
	}

	@Override
	public String rechargeHistory(Context context, String recharge_failed_status,
			String recharge_succeeded_status, String CURRENCY_ALERT, String recharge_requested_status)
			throws PxException {

		JSONObject responseJson = null;

		try {
			responseJson = RestClient.getRechargeHistory(context, url, version, merchantId, getCardNumber(),
					getAccessToken(), this.clientId, this.clientSecret);

		} catch (PxException e) {
			throw new PxException(e.getMessage(), responseJson != null ? responseJson
					.toString() : null);

		} catch (IOException e) {
			throw new PxException(e.getMessage(), responseJson != null ? responseJson
					.toString() : null);

		} catch (PxInsufficientTokenScopeException e) {
			throw new PxException(e.getMessage(), responseJson != null ? responseJson
					.toString() : null);

		} catch (PxInvalidTokenException e) {
			throw new PxException(e.getMessage(), responseJson != null ? responseJson
					.toString() : null);

		}

		// If no response came back, the method returns null rather than throwing.
		if (responseJson == null) {
			return null;
		}

		JSONArray historyArr = null;
		String finalOutput = null;

		try {
			historyArr = responseJson.getJSONArray("history");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Only the latest readable entry of the history is formatted
		for (int i = historyArr.length(); i >= 0; i--) {
			try {

				JSONObject historyObj = historyArr.getJSONObject(i);
				String date = historyObj.getString("transactionDatetime").toString();
				String amount = historyObj.getString("amount").toString();
				String status = historyObj.getString("transactionState").toString();
				// Expects "transactionDatetime" as "YYYY-MM-DD hh:mm:ss". It splits on "-" and
				// then on a space, giving "MM/DD/YYYY at hh:mm:ss". Any other shape throws
				// ArrayIndexOutOfBoundsException, which the JSONException catch does not handle.
				String[] splitDate = date.split("-");
				String year = splitDate[0], month = splitDate[1];
				String[] splitDate2 = splitDate[2].split(" ");
				String day = splitDate2[0], time = splitDate2[1];
				String statusText;
				if (status.equals("Failed")) {
					statusText = recharge_failed_status;
				} else if (status.equals("Succeeded")) {
					statusText = recharge_succeeded_status;
				} else if (status.equals("Requested")) {
					statusText = recharge_requested_status;
				} else {
					statusText = null;
				}

				// Requested entries leave out the amount, giving "<status> on MM/DD/YYYY at
				// hh:mm:ss". Every other state gives "<status> : <CURRENCY_ALERT><amount> on ...".
				if (status.equals("Requested")) {
					finalOutput = statusText + " on " + month + "/" + day + "/" + year + " at " + time;
				} else {
					finalOutput = statusText + " : " + CURRENCY_ALERT + amount + " on " + month + "/" + day + "/" + year + " at "
							+ time;

				}
				break;

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return finalOutput;
	}

	@Override
	public JSONObject referral(Context context) throws PxException, PxInvalidInputsException {

		String referalTag = StringTable.referralLogPrefix();
		JSONObject responseJson = null;
		JSONObject reqJson = new JSONObject();

		try {
			reqJson.put(FieldStrings.requestTypeKey(), ApiStrings.referralRequestTypeValue());
			reqJson.put(AppStringKeys.merchantIdKey(), merchantId);
			reqJson.put(AppStringKeys.clientIdKey(), clientId);
			reqJson.put(FieldStrings.referralClientSecretKey(), clientSecret);
			reqJson.put(BasketKeys.accessTokenKey(), getAccessToken());
			reqJson.put(ApiStrings.cardNumberKey(), getCardNumber());

			try {

				responseJson = RestClient.referral(context, url, version, reqJson.toString());
				Log.e(AppStringKeys.referralLogTag(), referalTag + responseJson);

			} catch (PxInvalidTokenException e) {
				// Refresh token and make the call again
				refreshToken(context, getCardNumber());
				responseJson = RestClient.referral(context, url, version, reqJson.toString());
			}

		} catch (PxInsufficientTokenScopeException e) {
			throw new PxException(e.getMessage(), null);
		} catch (Exception e) {
			throw new PxException(e.getMessage(), responseJson != null ? responseJson.toString() : null);
		}

		// Check for generic errors
		if (responseJson == null) {
			throw new PxException(BasketKeys.nullResponseMessage(), null);
		}

		// The status is compared without regard to letter case. OK returns the response, field
		// errors raise PxInvalidInputsException, and anything else raises PxException.
		String result = JSONUtil.optString(responseJson, StringTable.statusKey());
		if (result.equalsIgnoreCase(BasketKeys.okStatus())) {
			return responseJson;
		}

		if (result.equalsIgnoreCase(StringTable.fieldErrorsStatus())) {
			// Get invalid inputs errors
			Map<String, List<String>> errors = new HashMap<String, List<String>>();
			JSONObject errorsByField = responseJson.optJSONObject(StringTable.fieldErrorsKey());
			JSONArray fields = errorsByField.names();
			try {
				for (int i = 0; i < fields.length(); i++) {
					List<String> fieldErrors = new ArrayList<String>();
					JSONArray errs = errorsByField.getJSONArray(fields.getString(i));
					for (int j = 0; j < errs.length(); j++) {
						fieldErrors.add(errs.getString(j));
					}
					errors.put(fields.getString(i), fieldErrors);
				}
			} catch (JSONException je) {
				throw new PxException(je.getMessage(), je.toString());
			}
			throw new PxInvalidInputsException(errors);
		}

		final String errorMessage = JSONUtil.optString(responseJson, FieldStrings.failureMessageKey());
		throw new PxException(errorMessage, responseJson.toString());

	}

	@Override
	public JSONObject recharge(Context context, Double amount, PaymentMethod paymentMethod, Address2 address)
			throws PxException, PxInvalidInputsException {

		JSONObject responseJson = null;
		JSONObject reqJson = new JSONObject();
		try {
			reqJson.put("authentication", "oauth");
			reqJson.put("merchantId", merchantId);
			reqJson.put("client_id", clientId);
			reqJson.put("client_secret", clientSecret);
			reqJson.put("access_token", getAccessToken());
			reqJson.put("printedCardNumber", getCardNumber());
			reqJson.put("amount", amount);
			reqJson.put("paymentMethod", PaymentMethodJSON.toJSON(paymentMethod));
			reqJson.put("address", Address2JSON.toJSON(address));

			try {

				responseJson = RestClient.recharge(context, url, version, reqJson.toString());

			} catch (PxInvalidTokenException e) {
				// Refresh token and make the call again
				refreshToken(context, getCardNumber());
				responseJson = RestClient.recharge(context, url, version, reqJson.toString());
			}

		} catch (PxInsufficientTokenScopeException e) {
			throw new PxException(e.getMessage(), null);
		} catch (Exception e) {
			throw new PxException(e.getMessage(), null);
		}

		// Check for generic errors
		if (responseJson == null) {
			throw new PxException("Server responded with null.", null);
		}

		String result = JSONUtil.optString(responseJson, "result");
		// Success is matched without regard to letter case. "invalidInputs" becomes
		// PxInvalidInputsException keyed by field, and any other result becomes PxException with
		// errorMessage.
		if (result.equalsIgnoreCase("success")) {
			return responseJson;
		}

		if (result.equalsIgnoreCase("invalidInputs")) {
			// Get invalid inputs errors
			Map<String, List<String>> errors = new HashMap<String, List<String>>();
			JSONObject errorsByField = responseJson.optJSONObject("errorsByField");
			JSONArray fields = errorsByField.names();
			try {
				for (int i = 0; i < fields.length(); i++) {
					List<String> fieldErrors = new ArrayList<String>();
					JSONArray errs = errorsByField.getJSONArray(fields.getString(i));
					for (int j = 0; j < errs.length(); j++) {
						fieldErrors.add(errs.getString(j));
					}
					errors.put(fields.getString(i), fieldErrors);
				}
			} catch (JSONException je) {
				throw new PxException(je.getMessage(), je.toString());
			}
			throw new PxInvalidInputsException(errors);
		}

		final String errorMessage = JSONUtil.optString(responseJson, "errorMessage");
		throw new PxException(errorMessage, responseJson.toString());
	}

	@Override
	public JSONObject autoRechargeEnabled(Context context, Double payment_value, Double threshold,
			PaymentMethod paymentMethod, Address2 address) throws PxException {

		JSONObject responseJson;
		JSONObject reqJson = new JSONObject();
		try {
			reqJson.put("authentication", "oauth");
			reqJson.put("merchantId", merchantId);
			reqJson.put("client_id", clientId);
			reqJson.put("client_secret", clientSecret);
			reqJson.put("access_token", getAccessToken());
			reqJson.put("printedCardNumber", getCardNumber());
			reqJson.put("threshold", threshold);
			reqJson.put("amount", payment_value);
			reqJson.put("paymentMethod", PaymentMethodJSON.toJSON(paymentMethod));
			reqJson.put("address", Address2JSON.toJSON(address));

			responseJson = RestClient.autoRechargeEnable(context, url, version, reqJson.toString());

		} catch (JSONException e) {
			throw new PxException(e.getMessage(), null);
		} catch (IOException e) {
			throw new PxException(e.getMessage(), null);
		} catch (PxInsufficientTokenScopeException e) {
			throw new PxException(e.getMessage(), null);
		} catch (PxInvalidTokenException e) {
			try {
				// Refresh token and make the call again
				refreshToken(context, getCardNumber());
				// The token is put into the request again after the refresh, so the retry carries
				// the new token instead of the one read when the request was first built.
				reqJson.put("access_token", getAccessToken());
				responseJson = RestClient.autoRechargeEnable(context, url, version, reqJson.toString());
			} catch (Exception e2) {
				throw new PxException(e.getMessage(), null);
			}
		}

		return responseJson;
	}

	@Override
	public JSONObject getMyMessages(Context context, String specificUrl) throws PxException {
		JSONObject responseJson;
		try {
			responseJson = RestClient.getMyMessages(context, url, version, merchantId, specificUrl,
					getAccessToken(), this.clientId, this.clientSecret);

		} catch (PxInvalidTokenException e) {
			// An invalid token triggers one refresh and one retry. Any other failure, on the first
			// call or the retry, becomes PxException with no data.
			try {
				// Refresh token and make the call again
				refreshToken(context, getCardNumber());
				responseJson = RestClient.getMyMessages(context, url, version, merchantId, specificUrl,
						getAccessToken(), this.clientId, this.clientSecret);
			} catch (Exception e2) {
				throw new PxException(e2.getMessage(), null);
			}
		} catch (Exception e) {
			throw new PxException(e.getMessage(), null);
		}
		return responseJson;
	}

}
