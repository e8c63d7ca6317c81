package com.jalvivio.client.android.util;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.jalvivio.client.android.api.AccountFields;
import com.jalvivio.client.android.api.EnrollmentConfig;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.api.UserFields;
import com.jalvivio.client.android.api.UserInformation;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInsufficientTokenScopeException;
import com.jalvivio.client.android.api.exception.PxInvalidInputsException;
import com.jalvivio.client.android.api.exception.PxInvalidTokenException;
import com.jalvivio.client.android.api.exception.PxUniquenessException;
import com.jalvivio.client.android.database.CheckinShortCardNumber;
import com.jalvivio.client.android.database.FingerPrintAuthetication;
import com.jalvivio.client.android.database.Identity;
import com.jalvivio.client.android.database.MessageCode;
import com.jalvivio.client.android.database.PxDatabase;
import com.jalvivio.client.android.json.AccountFieldsJSON;
import com.jalvivio.client.android.json.EnrollmentConfigJSON;
import com.jalvivio.client.android.json.JSONUtil;
import com.jalvivio.client.android.json.LocationJSON;
import com.jalvivio.client.android.json.UserFieldsJSON;
import com.jalvivio.client.android.json.UserInformationJSON;
import com.jalvivio.client.android.rest.RestClient;

import appstrings.AppStringKeys;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.keys.StringTable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import basket.BasketKeys;

public class JalvivioAPIImpl implements JalvivioAPI, Parcelable {
	public class ListComparator implements Comparator<CheckinShortCardNumber> {
		@Override
		public int compare(final CheckinShortCardNumber a, final CheckinShortCardNumber b) {
			// If either entry has no closing time the pair compares as equal, so entries without a
			// closing time are not placed by date and their position after sorting depends on the
			// others.
			if (a.getClosingTime() == null || b.getClosingTime() == null) {
				return 0;
			}

			final Date aDate = a.getClosingTime();
			final Date bDate = b.getClosingTime();

			// Orders by closing time ascending, so the latest closing time ends up last in a
			// sorted list.
			if (aDate.compareTo(bDate) < 0) {
				return -1;
			} else if (aDate.compareTo(bDate) > 0) {
				return 1;
			} else {
				return 0;
			}

		}
	}

	private final String clientId;
	private final String clientSecret;
	private final String merchantId;
	private final String scope;
	private TokenInfo tokenInfo;
	private final String url;
	private final String version;

	@Override
	public JSONObject deleteMessage(final Context context, final String cardNumber, final long lMessageCode)
			throws PxException {
		JSONObject res = null;
		try {
			final String accessToken = getAccessToken();
			res = RestClient.deleteMessage(context, url, version, merchantId, cardNumber,
					String.valueOf(lMessageCode), accessToken, clientId, clientSecret);
		} catch (final PxInvalidTokenException i) {
			// Refreshes once, using the stored card number rather than the cardNumber argument,
			// then retries with the new token. A second invalid-token failure is wrapped in
			// PxException instead of retrying again.
			try {
				refreshToken(context, getCardNumber());
				final String accessToken1 = getAccessToken();
				res = RestClient.deleteMessage(context, url, version, merchantId, cardNumber,
						String.valueOf(lMessageCode), accessToken1, clientId, clientSecret);
			} catch (final PxInsufficientTokenScopeException e) {
				throw new PxException(e.getMessage(), null);
			} catch (final IOException e) {
				throw new PxException(e.getMessage(), null);
			} catch (final PxInvalidTokenException e) {
				throw new PxException(e.getMessage(), null);
			}

		} catch (final IOException e) {
			throw new PxException(e.getMessage(), null);
		} catch (final PxInsufficientTokenScopeException e) {
			throw new PxException(e.getMessage(), null);
		}
		return res;
	}

	@Override
	public TokenInfo getTokenInfo() {
		return tokenInfo;
	}

	@Override
	public List<Store> getStoresByStoreGroup(final Context mContext, final String sStoreGroup) throws PxException {
		JSONObject jResponse = null;
		List<Store> plocations = null;
		JSONArray jStoreList = null;
		try {

			jResponse = RestClient.getStoreByStore(mContext, url, merchantId, version, sStoreGroup);
			jStoreList = jResponse.optJSONArray("locations");
			// A missing or empty "locations" array yields null, not an empty list.
			if (jStoreList != null && jStoreList.length() != 0) {
				plocations = new ArrayList<Store>();
				for (int i = 0; i < jStoreList.length(); i++) {
					plocations.add(LocationJSON.fromJSON(jStoreList.getJSONObject(i)));
				}
			}
		} catch (final JSONException e) {
			throw new PxException(e.getMessage(), jResponse != null ? jResponse.toString() : null);
		} catch (final IOException e) {
			throw new PxException(e.getMessage(), jResponse != null ? jResponse.toString() : null);
		} catch (final PxInsufficientTokenScopeException e) {
			throw new PxException(e.getMessage(), jResponse != null ? jResponse.toString() : null);
		} catch (final PxInvalidTokenException e) {
			throw new PxException(e.getMessage(), jResponse != null ? jResponse.toString() : null);
		}
		return plocations;
	}

	@Override
	public Store getStoresByStoreExternalNumber(final Context mContext, final String sExternalNumber)
			throws PxException {
		JSONObject jResponse = null;
		Store pLocation = null;
		try {
			jResponse = RestClient.getStoreByExternalStoreNumber(mContext, url, merchantId, version, sExternalNumber);
			pLocation = new Store();
			// A null response yields an empty Store rather than null.
			if (jResponse != null) {
				pLocation = LocationJSON.fromJSON(jResponse);
			}
		} catch (final JSONException e) {
			throw new PxException(e.getMessage(), jResponse != null ? jResponse.toString() : null);
		} catch (final IOException e) {
			throw new PxException(e.getMessage(), jResponse != null ? jResponse.toString() : null);
		} catch (final PxInsufficientTokenScopeException e) {
			throw new PxException(e.getMessage(), jResponse != null ? jResponse.toString() : null);
		} catch (final PxInvalidTokenException e) {
			throw new PxException(e.getMessage(), jResponse != null ? jResponse.toString() : null);
		}
		return pLocation;
	}

	@Override
	public UserInformation getUserInformation(final Context context, final String cardNumber) throws IOException,
			PxException, PxInvalidTokenException {
		JSONObject res = null;
		UserInformation information;
		try {
			res = RestClient.getUserInformation(context, url, merchantId, version, cardNumber, getAccessToken(),
					getClientId(), getClientSecret());
			information = UserInformationJSON.fromJSON(res);
		} catch (final PxInvalidTokenException e) {
			try {
				refreshToken(context, getCardNumber());
				res = RestClient.getUserInformation(context, url, merchantId, version, cardNumber, getAccessToken(),
						getClientId(), getClientSecret());
				information = UserInformationJSON.fromJSON(res);
			} catch (final PxInsufficientTokenScopeException e1) {
				throw new PxException(e1.getMessage(), null);
			} catch (final JSONException e1) {
				throw new PxException(e1.getMessage(), res.toString());
			}
		} catch (final PxInsufficientTokenScopeException e) {
			throw new PxException(e.getMessage(), null);
		} catch (final JSONException e) {
			throw new PxException(e.getMessage(), res.toString());
		}
		// Checked after parsing, so a non-empty errorMessage throws even when the body parsed into
		// a UserInformation.
		final String status = JSONUtil.optString(res, "errorMessage");
		if (status != null && !status.isEmpty()) {
			throw new PxException(status, res.toString());
		}
		return information;
	}

	@Override
	public String sendVerificationEmail(final Context context, final String username) throws IOException, PxException,
			PxInvalidTokenException {
		JSONObject res = null;
		try {
			final JSONObject inputs = new JSONObject();
			inputs.putOpt("authentication", "oauth");
			inputs.putOpt("access_token", getAccessToken());
			inputs.putOpt("client_id", clientId);
			inputs.putOpt("client_secret", clientSecret);
			inputs.putOpt("merchantId", merchantId);
			inputs.putOpt("username", username);
			res = RestClient.sendVerificationEmail(context, url, version, inputs.toString());

		} catch (final PxInvalidTokenException e) {
			// The inputs are rebuilt after the refresh so that the request carries the new access
			// token.
			try {
				refreshToken(context, getCardNumber());
				final JSONObject inputs = new JSONObject();
				inputs.putOpt("authentication", "oauth");
				inputs.putOpt("access_token", getAccessToken());
				inputs.putOpt("client_id", clientId);
				inputs.putOpt("client_secret", clientSecret);
				inputs.putOpt("merchantId", merchantId);
				inputs.putOpt("username", username);
				res = RestClient.sendVerificationEmail(context, url, version, inputs.toString());

			} catch (final PxInsufficientTokenScopeException e1) {
				throw new PxException(e1.getMessage(), null);
			} catch (final JSONException e1) {
				throw new PxException(e1.getMessage(), null);
			}
		} catch (final PxInsufficientTokenScopeException e) {
			throw new PxException(e.getMessage(), null);
		} catch (final JSONException e) {
			throw new PxException(e.getMessage(), null);
		}
		final String status = JSONUtil.optString(res, "errorMessage");
		if (status != null && !status.isEmpty()) {
			throw new PxException(status, res.toString());
		}
		// Returns the "email" field from the response, or whatever JSONUtil.optString gives when
		// it is absent.
		return JSONUtil.optString(res, "email");
	}

	@Override
	public EnrollmentConfig getEnrollmentConfig(final Context context, final String cardTemplateCode)
			throws PxException {
		JSONObject res = null;
		try {
			res = RestClient.getEnrollConfig(context, url, version, merchantId, cardTemplateCode);
		} catch (final PxInvalidTokenException e) {
			// This request carries no token, yet an invalid-token reply still triggers one refresh
			// and one retry.
			try {
				refreshToken(context, getCardNumber());
				res = RestClient.getEnrollConfig(context, url, version, merchantId, cardTemplateCode);
			} catch (final PxException pe) {
				throw pe;
			} catch (final PxInsufficientTokenScopeException e1) {
				throw new PxException(e1.getMessage(), e1.getResponse() != null ? e1.getResponse() : null);
			} catch (final Exception e1) {
				throw new PxException(e1.getMessage(), null);
			}
		} catch (final PxException pe) {
			throw pe;
		} catch (final IOException e) {
			throw new PxException(e.getMessage(), null);
		} catch (final PxInsufficientTokenScopeException e) {
			throw new PxException(e.getMessage(), null);
		}
		try {
			// Any status other than the expected one returns null rather than throwing; a missing
			// status key throws PxException.
			if (res.getString(BasketKeys.statusKey()).equals(StringTable.expectedStatus())) {
				try {
					return EnrollmentConfigJSON.fromJSON(res.getJSONObject(AppStringKeys.enrollConfigKey()));
				} catch (final JSONException e) {
					throw new PxException(e.getMessage(), res == null ? null : res.toString());
				}
			} else {
				return null;
			}
		} catch (final JSONException e) {
			throw new PxException(e.getMessage(), res != null ? res.toString() : null);
		}
	}

	@Override
	public JSONObject addreferral(final Context mContext, final String userName, final List<String> email,
			final String message, final String cardTemplateCode) throws PxException, PxInvalidInputsException {
		JSONObject res = null;
		final JSONObject inputs = new JSONObject();
		final JSONArray emails = new JSONArray();
		// A null email list sends an empty "emails" array.
		if (email != null) {
			for (int i = 0; i < email.size(); i++) {
				emails.put(email.get(i));
			}
		}
		try {
			inputs.put("authentication", "oauth");
			inputs.put("merchantId", merchantId);
			inputs.put("client_id", clientId);
			inputs.put("client_secret", clientSecret);
			inputs.put("access_token", getAccessToken());
			inputs.put("username", userName);
			inputs.put("emails", emails);
			inputs.put("message", message);
			inputs.put("cardTemplateCode", cardTemplateCode);
			res = RestClient.addreferral(mContext, url, version, String.valueOf(inputs));

		} catch (final PxInvalidTokenException e) {
			try {
				refreshToken(mContext, getCardNumber());
				res = RestClient.addreferral(mContext, url, version, inputs.toString());
			} catch (final PxInsufficientTokenScopeException e1) {
				throw new PxException(e1.getMessage(), null);
			} catch (final Exception e1) {
				throw new PxException(e1.getMessage(), null);
			}
		} catch (final PxInsufficientTokenScopeException e) {
			throw new PxException(e.getMessage(), null);
		} catch (final Exception e) {
			throw new PxException(e.getMessage(), null);
		}

		// A null response is reported explicitly instead of failing later when the result is read.
		if (res == null) {
			throw new PxException("Server responded with null.", null);
		}
		final String status = JSONUtil.optString(res, "result");
		// invalidInputs becomes PxInvalidInputsException with a map of field name to messages; any
		// other non-success result becomes PxException carrying errorMessage.
		if (!status.equalsIgnoreCase("success")) {
			if (status.equalsIgnoreCase("invalidInputs")) {
				final Map<String, List<String>> invalidFields = new HashMap<String, List<String>>();
				final JSONObject errorsByField = res.optJSONObject("errorsByField");
				final JSONArray names = errorsByField.names();
				try {
					for (int j = 0; j < names.length(); j++) {
						final List<String> messages = new ArrayList<String>();
						final JSONArray msgSetJson = errorsByField.getJSONArray(names.getString(j));
						for (int i = 0; i < msgSetJson.length(); i++) {
							messages.add(msgSetJson.getString(i));
						}
						invalidFields.put(names.getString(j), messages);
					}
				} catch (final JSONException e) {
					throw new PxException(e.getMessage(), e.toString());
				}
				throw new PxInvalidInputsException(invalidFields);
			} else {
				final String msg = JSONUtil.optString(res, "errorMessage");
				throw new PxException(msg, res.toString());
			}
		}
		return res;
	}

	@Override
	public void deleteIdentity(final Context context) {
		final PxDatabase db = new PxDatabase(context);
		try {
			// Matches on the current username and stored card number; if there is no matching
			// identity, nothing is deleted.
			final Identity identity = db.getIdentity(getUsername(), getCardNumber());
			if (identity != null) {
				db.deleteIdentity(identity);
			}
		} finally {
			db.close();
		}
	}

	/**
	 * Overloading method passing cardNumber
	 */
	@Override
	public void deleteIdentity(final Context context, final String cardNumber) {
		final PxDatabase db = new PxDatabase(context);
		try {
			// Uses the given card number instead of the stored one, with the current username.
			final Identity identity = db.getIdentity(getUsername(), cardNumber);
			if (identity != null) {
				db.deleteIdentity(identity);
			}
		} finally {
			db.close();
		}
	}

	@Override
	public void deleteAllIdenties(final Context context) {
		final PxDatabase db = new PxDatabase(context);
		try {
			db.deleteAllIdentities();
			// The in-memory token is dropped together with the stored identities, so later calls
			// have no session until new tokens are filled.
			tokenInfo = null;
		} finally {
			db.close();
		}

	}

	@Override
	public void deleteShortCode(final Context context, final String strRandomNumber) {
		final PxDatabase db = new PxDatabase(context);
		try {
			db.deleteShortCode(strRandomNumber);
			// Deleting a short code also drops the in-memory token.
			tokenInfo = null;
		} finally {
			db.close();
		}
	}

	@Override
	public void updateMessages(final Context context, final String message, final int iMessageCode) {
		final PxDatabase db = new PxDatabase(context);
		// Messages are scoped to the currently stored card number.
		db.updateMessages(message, iMessageCode, getCardNumber());
		db.close();
	}

	@Override
	public void addFingerPrintAutheticate(final Context context, final String token, final String userName) {
		final PxDatabase db = new PxDatabase(context);
		db.AddFingerPrintCode(token, userName, getCardNumber());
		db.close();
	}

	@Override
	public void deleteMessage(final Context context, final String iMessage) {
		final PxDatabase db = new PxDatabase(context);
		try {
			db.deleteMessageCode(iMessage, getCardNumber());
		} finally {
			db.close();
		}
	}

	@Override
	public void deleteFingerprint(final Context context, final String refreshToken) {
		final PxDatabase db = new PxDatabase(context);
		try {
			db.deleteFingerprintCode(refreshToken, getCardNumber());
		} finally {
			db.close();
		}

	}

	@Override
	public void updateFingerPrintAutheticate(final Context context, final String token, final String userName) {
		final PxDatabase db = new PxDatabase(context);
		db.updateFingerprintRefreshToken(userName, token, getCardNumber());
		db.close();
	}

	@Override
	public List<MessageCode> getAllMessages(final Context context) {
		final PxDatabase db = new PxDatabase(context);
		final List<MessageCode> list = db.getAllMessageCodes(getCardNumber());
		db.close();
		return list;
	}

	@Override
	public int getUnreadMessageCount(final Context context) {
		final PxDatabase db = new PxDatabase(context);
		final int count = db.getUnreadCount(getCardNumber());
		db.close();
		return count;
	}

	@Override
	public FingerPrintAuthetication getFingerprintAutheticate(final Context context) {
		final PxDatabase db = new PxDatabase(context);
		final FingerPrintAuthetication fingerPrintCode = new FingerPrintAuthetication();
		// Returns the single stored fingerprint entry, or null when there is none; it is not
		// filtered by card number.
		final FingerPrintAuthetication code = db.getOneFingerprintCode();
		if (code == null) {
			db.close();
			return null;
		} else {
			db.close();
			return code;
		}
	}

	@Override
	public void setMessageAsRead(final Context context, final String iMessageCode) {
		final PxDatabase db = new PxDatabase(context);
		db.updateReadAndUnread(iMessageCode, getCardNumber());
		db.close();
	}

	@Override
	public CheckinShortCardNumber getOneCheckinCode(final Context context, final String storeExternalID) {
		final PxDatabase db = new PxDatabase(context);
		final CheckinShortCardNumber checkinCode = new CheckinShortCardNumber();
		// Looks up the code for the current card at the given external store ID, or returns null.
		final CheckinShortCardNumber code = db.getOneCheckinCode(getCardNumber(), storeExternalID);
		if (code == null) {
			db.close();
			return null;
		}
		db.close();
		return code;
	}

	@Override
	public CheckinShortCardNumber getOneCheckinCode(final Context context) {
		final PxDatabase db = new PxDatabase(context);
		final CheckinShortCardNumber listShortCode = new CheckinShortCardNumber();
		List<CheckinShortCardNumber> checkinShortCardNumberList = new ArrayList<CheckinShortCardNumber>();
		checkinShortCardNumberList = db.getOneCheckinCode(getCardNumber());

		// The list is already loaded, so the database can be closed before sorting.
		db.close();
		if (checkinShortCardNumberList != null) {
			// After this ascending sort, the last element is the code with the latest closing
			// time; a null or empty list falls through and returns null.
			Collections.sort(checkinShortCardNumberList, new ListComparator());
			if (checkinShortCardNumberList.size() > 0) {
				return checkinShortCardNumberList.get(checkinShortCardNumberList.size() - 1);
			}
		}

		return null;
	}

	@Override
	public CheckinShortCardNumber getOneCheckinCodeBranded(final Context context) {
		final PxDatabase db = new PxDatabase(context);
		final CheckinShortCardNumber listShortCode = new CheckinShortCardNumber();
		List<CheckinShortCardNumber> checkinShortCardNumberList = new ArrayList<CheckinShortCardNumber>();
		checkinShortCardNumberList = db.getOneCheckinCode(getCardNumber());
		db.close();
		// Unlike the unbranded variant, this returns the last entry in database order, without
		// sorting by closing time.
		if (checkinShortCardNumberList != null && checkinShortCardNumberList.size() > 0) {
			return checkinShortCardNumberList.get(checkinShortCardNumberList.size() - 1);
		}
		return null;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// The fields are written in this fixed order: merchantId, url, version, clientId,
		// clientSecret, scope. A reader must consume them in the same order. tokenInfo is not
		// written, so a parcelled copy starts without a token.
		dest.writeString(merchantId);
		dest.writeString(url);
		dest.writeString(version);
		dest.writeString(clientId);
		dest.writeString(clientSecret);
		dest.writeString(scope);

	}

	@Override
	public void deleteCheckinCode(final Context context, final String cardNumber) {
		final PxDatabase db = new PxDatabase(context);
		try {
			// The stored card number is passed first and the argument second, so both identify the
			// code to delete.
			db.deleteCheckinCode(getCardNumber(), cardNumber);
		} finally {
			db.close();
		}
	}

	@Override
	public String createAndRegister(final Context context, final UserFields userFields,
			final AccountFields accountFields, final List<String> enforcedUniqueFields, final String cardTemplateCode,
			final boolean persistIdentity) throws IOException, PxException, PxUniquenessException,
			PxInvalidInputsException, PxInvalidTokenException {
		return doRegister(context, true, userFields, accountFields, enforcedUniqueFields, cardTemplateCode,
				persistIdentity);
	}

	private String doRegister(final Context context, final boolean isCreate, final UserFields userFields,
			final AccountFields accountFields, final List<String> enforcedUniqueFields, final String cardTemplateCode,
			final boolean persistIdentity) throws IOException, PxException, PxUniquenessException,
			PxInvalidInputsException, PxInvalidTokenException {
		JSONObject res = null;
		try {
			final JSONObject inputs = new JSONObject();
			// Create uses anonymous auth with a card template; plain register acts on the current
			// card and must carry an access token.
			if (isCreate) {
				inputs.putOpt("authentication", "anonymous");
				inputs.putOpt("cardTemplateCode", cardTemplateCode);
			} else {
				inputs.putOpt("authentication", "oauth");
				inputs.putOpt("printedCardNumber", getCardNumber());
				inputs.putOpt("access_token", getAccessToken());
			}
			inputs.putOpt("client_id", clientId);
			inputs.putOpt("client_secret", clientSecret);
			inputs.putOpt("merchantId", merchantId);
			inputs.putOpt("setUserFields", UserFieldsJSON.toJSON(userFields));
			inputs.putOpt("setAccountFields", AccountFieldsJSON.toJSON(accountFields));
			final JSONObject integrationIdentifier = new JSONObject();
			integrationIdentifier.putOpt("identifier", clientId);
			integrationIdentifier.putOpt("secret", clientSecret);
			inputs.putOpt("integrationIdentifier", integrationIdentifier);
			final JSONArray enforceUniqueFields = new JSONArray();
			if (enforcedUniqueFields != null) {
				for (final String field : enforcedUniqueFields) {
					enforceUniqueFields.put(field);
				}
			}
			inputs.put("enforceUniqueFields", enforceUniqueFields);

			if (isCreate) {
				res = RestClient.postCreateAndRegister(context, url, version, inputs.toString());
			} else {
				try {
					res = RestClient.postRegister(context, url, version, inputs.toString());
				} catch (final PxInvalidTokenException e) {
					try {
						refreshToken(context, getCardNumber());
						// The same inputs object is reused, so the stale access_token is
						// overwritten with the refreshed one before resending.
						inputs.putOpt("access_token", getAccessToken());

						res = RestClient.postRegister(context, url, version, inputs.toString());

					} catch (final PxInsufficientTokenScopeException e1) {
						throw new PxException(e.getMessage(), null);
					}
				} catch (final PxInsufficientTokenScopeException e) {
					throw new PxException(e.getMessage(), null);
				}
			}

			final String status = JSONUtil.optString(res, "result");
			// A missing result is treated as a failure and reported from the "error" field rather
			// than "responseMessage".
			if (status == null) {

				final String errorString = JSONUtil.optString(res, "error");
				throw new PxException(errorString, res.toString());

			} else if (status.equals("success") || status.equals("cardCreatedSuccess")) {
				// Clears the in-memory token and every stored identity before reading the new
				// oauthTokens, so only the newly registered account's tokens remain.
				tokenInfo = null;
				deleteAllIdenties(context);
				fillTokenInfo((JSONObject) res.optJSONObject("oauthTokens"));

				// The new identity is written only when requested; otherwise the tokens live only
				// in memory.
				if (persistIdentity) {
					updateIdentity(context, true);
				}
			} else {
				if (status.equals("uniquenessConflict")) {
					final JSONArray array = res.getJSONArray("conflictingFields");

					// Only the first conflicting field name is reported to the caller.
					throw new PxUniquenessException(array.getString(0));
				} else if (status.equals("invalidInputs")) {
					// Builds a map of field name to its server messages; a field with an empty
					// array maps to an empty list.
					final Map<String, List<String>> invalidFields = new HashMap<String, List<String>>();
					final JSONObject jsonArray = res.optJSONObject("errorsByField");
					final JSONArray names = jsonArray.names();
					for (int i = 0; i < names.length(); i++) {
						final String fieldName = names.getString(i);

						// add the field to the map
						final List<String> messages = new ArrayList<String>();
						invalidFields.put(fieldName, messages);

						// add the error messages to the field's list
						final JSONArray msgSetJson = jsonArray.getJSONArray(fieldName);
						for (int j = 0; j < msgSetJson.length(); j++) {
							messages.add(msgSetJson.getString(j));
						}
					}

					throw new PxInvalidInputsException(invalidFields);
				} else {
					throw new PxException(res.optString("responseMessage"), res.toString());

				}
			}

		} catch (final JSONException e) {
			throw new PxException(e.getMessage(), res != null ? res.toString() : null);
		}
		// Read only after the tokens were replaced, so it comes from the newly filled token state
		// rather than from the caller's input.
		return getCardNumber();
	}

	@Override
	public String register(final Context context, final UserFields userFields, final AccountFields accountFields,
			final List<String> enforcedUniqueFields, final boolean persistIdentity) throws IOException, PxException,
			PxUniquenessException, PxInvalidInputsException, PxInvalidTokenException {
		return doRegister(context, false, userFields, accountFields, enforcedUniqueFields, null, persistIdentity);
	}

}
