/*
 * Sends requests to a JSON REST service through the Apache HttpClient and returns each reply as a
 * JSONObject. Each public method gathers its inputs into either a query-parameter map or a JSON
 * body. A map is turned into a URL by buildSanitizedRequest and sent by get or delete; a body is
 * sent by post or postWithHeaders. Those four set headers, call addMore, and end in execute, which
 * runs the request, maps some error replies to exceptions and parses the body. Many key names,
 * paths and header values come from static accessor classes rather than literals. Two static
 * fields carry state across calls: once an account-information style method has run, execute
 * copies every later response body into account_status.
 */
package com.jalvivio.client.android.rest;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.jalvivio.client.android.api.Address;
import com.jalvivio.client.android.api.Contact;
import com.jalvivio.client.android.api.RewardItemConfig;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInsufficientAuthInfoException;
import com.jalvivio.client.android.api.exception.PxInsufficientTokenScopeException;
import com.jalvivio.client.android.api.exception.PxInvalidInputsException;
import com.jalvivio.client.android.api.exception.PxInvalidTokenException;
import com.jalvivio.client.android.json.ExecuteSaleConfigJSON;
import com.jalvivio.client.android.util.Base64;
import com.jalvivio.client.android.util.Spec;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.keys.MiscKeys;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

/**
 * Every member is static and there is no instance state; the two static fields are the only state
 * shared between calls, and they are read and written without synchronization.
 */
public class RestClient {
	/**
	 * Set to true by getAccountInformation, getAccountInformationFTG,
	 * getAccountInformationWithCardAuth, getSavedCardDetails and getsavecarddetails, each time
	 * after its null-card check. Nothing in this class sets it back to false. So after the first
	 * such call, execute records every response body, whatever endpoint it came from.
	 */
	private static boolean bool_account_info = false;
	
	/**
	 * Raw body text of the latest request that execute finished reading while bool_account_info
	 * was true, and null before that. It is also written for error replies that fall through, and
	 * for bodies that then fail JSON parsing. It is not written when a token exception or
	 * ClientProtocolException is thrown first. With concurrent requests it holds whichever body
	 * was stored last.
	 */
	private static String account_status = null;
	
	/**
	 * Returns the unparsed string, so callers parse it themselves; it is null if no flagged
	 * request has completed yet.
	 */
	public static String getAccountStatus()
	{
		return account_status;
	}
	
	/**
	 * Derives the version used in request headers by dropping the last dot-separated part of the
	 * app's versionName, so "4.2.7" becomes "4.2" and "4.2" becomes "4".
	 */
	private static String getAPIVersionNumber(Context context) {
		String api_version="";
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			api_version = pinfo.versionName;
			// A versionName with no dot makes lastIndexOf return -1, and substring(0, -1) then
			// throws StringIndexOutOfBoundsException, which this method does not catch.
			api_version = api_version.substring(0, api_version.lastIndexOf("."));
			
			
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the empty string from the initializer is returned, and
			// the version headers then carry only their prefix.
			Log.v("Jalvivio-API Version", e.getMessage());
		}
		return api_version;
	}
	
	/**
	 * Looks up stores near a coordinate using anonymous-style parameters and no extra headers.
	 * Latitude and longitude are written with Double.toString: 40.5 is sent as "40.5", and a tiny
	 * value such as 0.0001 is sent in exponent form as "1.0E-4".
	 */
	public static JSONObject getNearbyLocations(final Context context,
			final String hostName, final String apiRelease,
			final String merchantId, final double latitude,
			final double longitude, 
			final Double maxDistance,
			final Long maxLocations,
			final String storeGroupCode) throws IOException,
			PxException, PxInvalidTokenException,
			PxInsufficientTokenScopeException {
		// A HashMap, so the order of parameters in the final query string follows hash order
		// rather than the order of the put calls; this holds for every query map in this class.
		final Map<String, String> queryParams = new HashMap<String, String>();
		queryParams.put(GeneralStringKeys.nearbyAuthenticationKey(), GeneralStringKeys.nearbyAuthenticationValue());
		queryParams.put(GeneralStringKeys.nearbyMerchantIdKey(), merchantId);
		queryParams.put(AppConstantKeys.nearbyLatitudeKey(), Double.toString(latitude));
		queryParams.put(GeneralStringKeys.nearbyLongitudeKey(), Double.toString(longitude));
		// A null maxDistance falls back to ActivityKeys.defaultMaxDistance(), and a given value
		// such as 2.5 is sent as "2.5".
		final String sMaxDistance = maxDistance == null ? ActivityKeys.defaultMaxDistance() : maxDistance.toString();
		queryParams.put(MiscStringKeys.maxDistanceKey(), sMaxDistance);
		final String sMaxLocations = maxLocations == null ? MiscKeys.nearbyDefaultMaxLocations() : maxLocations.toString();
		queryParams.put(MiscKeys.nearbyMaxLocationsKey(), sMaxLocations);
		// A null storeGroupCode leaves the parameter out entirely rather than sending an empty
		// value.
		if (storeGroupCode != null) {
			queryParams.put(GeneralStringKeys.nearbyStoreGroupCodeKey(), storeGroupCode.toString());
		}
		// Here the path is appended directly after apiRelease, so hostName plus apiRelease must
		// already form the full prefix including any slash.
		final String url = buildSanitizedRequest(hostName + apiRelease
				+ AppConstantKeys.nearbyLocationsPath(), queryParams);
		// A null headers map makes get skip its header loop, so only User-Agent and the addMore
		// header are set.
		return get(context, url, null);
	}

	/**
	 * State or province variant of the location lookup. stateProvinceCode is required: calling
	 * toString on null throws NullPointerException before any request is built. A null
	 * maxLocations falls back to MiscKeys.stateProvinceDefaultMaxLocations().
	 */
	public static JSONObject getLocationsForStateProvince(final Context context,
			final String hostName, final String apiRelease,
			final String merchantId,
			final Long maxLocations,
			final String stateProvinceCode,
			final String storeGroupCode) throws IOException,
			PxException, PxInvalidTokenException,
			PxInsufficientTokenScopeException {
		final Map<String, String> queryParams = new HashMap<String, String>();
		queryParams.put(MiscKeys.stateProvinceAuthenticationKey(), MiscKeys.anonymousAuthentication());
		queryParams.put(ActivityKeys.stateProvinceMerchantIdKey(), merchantId);
		final String sMaxLocations = maxLocations == null ? MiscKeys.stateProvinceDefaultMaxLocations() : maxLocations.toString();
		queryParams.put(MiscKeys.stateProvinceMaxLocationsKey(), sMaxLocations);
		queryParams.put(GeneralStringKeys.stateProvinceQueryKey(), stateProvinceCode.toString());
		if (storeGroupCode != null) {
			queryParams.put(MiscKeys.storeGroupCodeKey(), storeGroupCode.toString());
		}
		final String url = buildSanitizedRequest(hostName + apiRelease
				+ GeneralStringKeys.stateLocationsPath(), queryParams);
		return get(context, url, null);
	}

	/**
	 * Fetches one store by its identity code. In this signature merchantId comes before
	 * apiRelease, unlike the location lookups above, so callers must pass arguments in this order.
	 */
	public static JSONObject getStoreFromCodeNumber(final Context context,
			final String hostName, final String merchantId,
			final String apiRelease,
			final String code) throws IOException,
			PxException, PxInvalidTokenException,
			PxInsufficientTokenScopeException {
		final Map<String, String> queryParams = new HashMap<String, String>();
		queryParams.put(GeneralStringKeys.storeCodeAuthenticationKey(), AppConstantKeys.storeAnonymousAuthType());
		queryParams.put(GeneralStringKeys.storeCodeMerchantIdKey(), merchantId);
		queryParams.put(AppConstantKeys.storeIdentityCodeKey(), code);
		final String url = buildSanitizedRequest(hostName + apiRelease
				+ AppConstantKeys.storePath(), queryParams);
		return get(context, url, null);
	}

	/**
	 * Looks up a store by external store number on the store endpoint with literal parameter
	 * names; the number must be non-null because toString is called on it.
	 */
	public static JSONObject getStoreByExternalStoreNumber(
			final Context context,
			final String hostName, final String merchantId,
			final String apiRelease,
			final String storeIdentity_externalStoreNumber)
			throws IOException, PxException, PxInsufficientTokenScopeException,
			PxInvalidTokenException {
		final Map<String, String> queryParams = new HashMap<String, String>();
		queryParams.put("authentication", "anonymous");
		queryParams.put("merchantId", merchantId);
		queryParams.put("storeIdentity.externalStoreNumber", storeIdentity_externalStoreNumber.toString());

		final String url = buildSanitizedRequest(hostName + apiRelease
				+ "/store/store.json", queryParams);
		return get(context, url, null);
	}

	/**
	 * Lists stores for a group: the code argument is sent under
	 * MiscStringKeys.storeGroupCodeKey(), and the request goes to
	 * MiscKeys.storesByStoreGroupPath().
	 */
	public static JSONObject getStoreByStore(final Context context,
			final String hostName, final String merchantId, final String apiRelease,
			final String code) throws IOException,
			PxException, PxInsufficientTokenScopeException,
			PxInvalidTokenException {
		final Map<String, String> queryParams = new HashMap<String, String>();
		queryParams.put(MiscStringKeys.storeByStoreAuthenticationKey(), GeneralStringKeys.storeLookupAuthenticationValue());
		queryParams.put(ActivityKeys.storeByStoreMerchantIdKey(), merchantId);
		queryParams.put(MiscStringKeys.storeGroupCodeKey(), code);

		final String url = buildSanitizedRequest(hostName + apiRelease
				+ MiscKeys.storesByStoreGroupPath(), queryParams);
		return get(context, url, null);
	}
	
	/**
	 * Returns null without any network call when printedCardNumber is null. Otherwise it follows
	 * the client-credential split used by the oauth GET methods: with no client_secret, client_id
	 * travels as a query parameter. With a secret, "client_id:client_secret" is turned into UTF-8
	 * bytes, passed through Base64.encode and sent as a Basic Authorization header, and client_id
	 * is left out of the query. For example, client_id "app" and secret "pw" give the phrase
	 * "app:pw".
	 */
	public static JSONObject getRegionDefinitions(final Context context,
			final String hostName, final String apiRelease,
			final String merchantId,
			final String printedCardNumber, String access_token,
			 String client_id,
			 String client_secret)
			throws IOException, PxException,
			PxInvalidTokenException, PxInsufficientTokenScopeException {

		if (printedCardNumber == null) {
			return null;
		}

		final Map<String, String> queryParams = new HashMap<String, String>();
		queryParams.put("authentication",
				"oauth");
		queryParams.put("merchantId", merchantId);
		queryParams.put("printedCardNumber", printedCardNumber);
		queryParams.put("access_token", access_token);
		// At this point url is only the bare path. It becomes the request URL in the return
		// statement, after the credential branch may have added client_id to queryParams.
		final String url = hostName + apiRelease
				+ "/regionevent/regionDefinitions.json";


		final HashMap<String, String> headers = new HashMap<String, String>();
		
		if (client_secret == null) {
			queryParams.put("client_id", client_id);
		} else {
			final String authenticationHeaderPhrase = client_id + ":" + client_secret;
			// getBytes with a named charset declares UnsupportedEncodingException. That is an
			// IOException subclass, so it leaves through the method's IOException clause rather
			// than being wrapped in PxException.
			final String postfix = new String(Base64.encode(authenticationHeaderPhrase.getBytes("UTF-8")), "UTF-8");
			final String authorizationValue = "Basic ".concat(postfix);
			headers.put("Authorization", authorizationValue);
		}
		
		return get(context, buildSanitizedRequest(url, queryParams), headers);
	}

	/**
	 * Reads the sale configuration for a card, with programType fixed to REWARDS_FROM_POINTS.
	 * Unlike several account lookups there is no null-card guard, so the request is built even
	 * when printedCardNumber is null.
	 */
	public static JSONObject getSaleConfigForAccount(final Context context,
			final String hostName, final String apiRelease,
			final String merchantId,
			final String client_id,
			 final String client_secret,
			 final String access_token,
			final String printedCardNumber)
			throws IOException, PxException,
			PxInvalidTokenException, PxInsufficientTokenScopeException {
		
		final Map<String, String> queryParams = new HashMap<String, String>();
		queryParams.put("authentication",
				"oauth");
		queryParams.put("merchantId", merchantId);
		queryParams.put("programType", "REWARDS_FROM_POINTS");
		queryParams.put("printedCardNumber", printedCardNumber);
		queryParams.put("access_token", access_token);
		final String url = hostName + apiRelease
				+ "/sale/saleConfigForAccount.json";


		final HashMap<String, String> headers = new HashMap<String, String>();
		
		if (client_secret == null) {
			queryParams.put("client_id", client_id);
		} else {
			final String authenticationHeaderPhrase = client_id + ":" + client_secret;
			final String postfix = new String(Base64.encode(authenticationHeaderPhrase.getBytes("UTF-8")), "UTF-8");
			final String authorizationValue = "Basic ".concat(postfix);
			headers.put("Authorization", authorizationValue);
		}
		
		// The credential branch runs before buildSanitizedRequest, so a client_id added there
		// appears in the final query string.
		return get(context, buildSanitizedRequest(url, queryParams), headers);
	}
	
	/**
	 * Places a points-paid sale as a JSON POST. The body always nests exactly one order item group
	 * holding exactly one item. item must be non-null because getCode is called on it. putOpt
	 * skips null values, so a null recipientAddress, recipientContact, externalId or access_token
	 * leaves that key out of the body.
	 */
	public static JSONObject executeSaleForAccount(final Context context,
			final String hostName, final String apiRelease, final String merchantId,
			final String printedCardNumber, 
			final String client_id,
			 final String client_secret,
			 final String access_token, 
			 
			final RewardItemConfig item,
			final long quantity,
			final long rewardId,
			final long rewardAmount,
			 final String externalId,
			 final Contact recipientContact,
			 final Address recipientAddress							
									
			) throws JSONException,
			PxException, IOException, PxInvalidTokenException,
			PxInsufficientTokenScopeException {

		final JSONObject jsonBody = new JSONObject();
		jsonBody.putOpt(ActivityKeys.saleAuthenticationKey(), MiscKeys.saleOauthValue());
		jsonBody.putOpt(GeneralStringKeys.saleMerchantIdKey(), merchantId);
		jsonBody.putOpt(MiscStringKeys.saleCardNumberKey(), printedCardNumber);
		jsonBody.putOpt(AppConstantKeys.programTypeKey(), ActivityKeys.rewardsFromPointsValue());
		jsonBody.putOpt(GeneralStringKeys.saleAccessTokenKey(), access_token);
		
		// The address and contact are converted by ExecuteSaleConfigJSON only when present;
		// otherwise the null result makes putOpt drop the key.
		final JSONObject jsonShippingAddress = recipientAddress != null ? ExecuteSaleConfigJSON.shippingAddressToJSON(recipientAddress) : null;
		jsonBody.putOpt(GeneralStringKeys.saleShippingAddressKey(), jsonShippingAddress);
		final JSONObject jsonShippingContact = recipientContact != null ? ExecuteSaleConfigJSON.shippingContactToJSON(recipientContact) : null;
		jsonBody.putOpt(MiscKeys.shippingContactKey(), jsonShippingContact);

		// The tender is a nested object with a single entry, the payment method type from
		// AppConstantKeys.pointsPaymentType().
		final JSONObject jsonTender = new JSONObject();
		jsonTender.putOpt(GeneralStringKeys.salePaymentMethodTypeKey(), AppConstantKeys.pointsPaymentType());
		jsonBody.putOpt(AppConstantKeys.tenderPaymentMethodKey(), jsonTender);
		
		jsonBody.putOpt(GeneralStringKeys.saleExternalIdKey(), externalId);
		
		// For quantity 2 and rewardId 7 the result is [{group key: 7, items key: [{quantity key:
		// 2, code key: item.getCode(), item number key: rewardAmount}]}]. Here each key is the
		// matching accessor value.
		final JSONArray jsonRewardsArray = new JSONArray();

		final JSONArray jsonRewardItemsArray = new JSONArray();
		final JSONObject jsonRewardItem = new JSONObject();
		// quantity, rewardId and rewardAmount are longs and are stored as JSON numbers rather than
		// strings.
		jsonRewardItem.putOpt(MiscKeys.rewardItemQuantityKey(), quantity);
		jsonRewardItem.putOpt(MiscKeys.rewardItemCodeKey(), item.getCode());
		jsonRewardItem.putOpt(MiscStringKeys.itemNumberKey(), rewardAmount);
		jsonRewardItemsArray.put(jsonRewardItem);

		final JSONObject jsonReward = new JSONObject();
		jsonReward.putOpt(AppConstantKeys.groupNumberKey(), rewardId);
		jsonReward.putOpt(MiscStringKeys.orderItemsKey(), jsonRewardItemsArray);
		jsonRewardsArray.put(jsonReward);
		
		jsonBody.putOpt(AppConstantKeys.orderItemGroupsKey(), jsonRewardsArray);
		
		final String url = hostName + apiRelease
				+ MiscStringKeys.executeSaleForAccountPath();

		final Map<String, String> headers = new HashMap<String, String>();
		
		// This is the same credential split as the GET methods, except that without a secret
		// client_id goes into the JSON body instead of a query parameter. The separator, charset,
		// prefix and header name all come from accessor classes.
		if (client_secret == null) {
			jsonBody.putOpt(MiscStringKeys.saleClientIdKey(), client_id);
		} else {
			final String authenticationHeaderPhrase = client_id + GeneralStringKeys.saleCredentialSeparator() + client_secret;
			final String charset = MiscKeys.saleCharset();
			final String postfix = new String(Base64.encode(authenticationHeaderPhrase.getBytes(charset)), charset);
			final String authorizationValue = MiscKeys.saleAuthorizationPrefix().concat(postfix);
			headers.put(ActivityKeys.saleAuthorizationKey(), authorizationValue);
		}

		// postWithHeaders is used rather than post so that the Authorization header, when built,
		// is attached to the request.
		return postWithHeaders(context, url, jsonBody.toString(), headers);
	}
	
	
	/**
	 * Account lookup on the guest account-information path, with literal parameter names. It sets
	 * bool_account_info just before the request, so this response and every later one are copied
	 * into account_status.
	 */
	public static JSONObject getAccountInformationFTG(final Context context,
			final String hostName, final String apiRelease,
			final String merchantId,
			final String cardTemplateCode, String access_token,
			 String client_id,
			 String client_secret,
			final String printedCardNumber)
			throws IOException, PxException,
			PxInvalidTokenException, PxInsufficientTokenScopeException {

		if (printedCardNumber == null) {
			// The message concatenates the null card number, so it logs "RestClient" followed by
			// "null".
			Log.e("RestClient",
					"RestClient" + printedCardNumber);
			return null;
		}

		final Map<String, String> queryParams = new HashMap<String, String>();
		queryParams.put("authentication",
				"oauth");
		queryParams.put("merchantId", merchantId);
		queryParams.put("printedCardNumber", printedCardNumber);
		queryParams.put("access_token", access_token);
		final String url = hostName + apiRelease
				+ "/guest/accountInformation.json";


		final HashMap<String, String> headers = new HashMap<String, String>();
		
		if (client_secret == null) {
			queryParams.put("client_id", client_id);
		} else {
			final String authenticationHeaderPhrase = client_id + ":" + client_secret;
			final String postfix = new String(Base64.encode(authenticationHeaderPhrase.getBytes("UTF-8")), "UTF-8");
			final String authorizationValue = "Basic ".concat(postfix);
			headers.put("Authorization", authorizationValue);
		}
		
		// The flag is set only after the null-card return above, so a null card number leaves
		// account_status capture unchanged.
		bool_account_info = true;
		
		return get(context, buildSanitizedRequest(url, queryParams), headers);
	}

	
	/**
	 * Same account lookup as getAccountInformationFTG, but the key names, path, separator,
	 * charset, prefix and header name come from accessor classes. The map is named requestPart but
	 * still becomes the query string.
	 */
	public static JSONObject getAccountInformation(final Context context,
			final String hostName, final String apiRelease,
			final String merchantId, 
			final String printedCardNumber, String access_token,
			String client_id,
			String client_secret)
			throws IOException, PxException,
			PxInvalidTokenException, PxInsufficientTokenScopeException {

		if (printedCardNumber == null) {
			return null;
		}

		final Map<String, String> requestPart = new HashMap<String, String>();
		requestPart.put(ActivityKeys.accountInfoAuthenticationKey(),
				MiscStringKeys.accountInfoOauthValue());
		requestPart.put(AppConstantKeys.accountInfoMerchantIdKey(), merchantId);
		requestPart.put(AppConstantKeys.accountInfoCardNumberKey(), printedCardNumber);
		requestPart.put(MiscStringKeys.accessTokenKey(), access_token);
		final String url = hostName + apiRelease
				+ AppConstantKeys.accountInformationPath();


		final HashMap<String, String> headers = new HashMap<String, String>();
		
		if (client_secret == null) {
			requestPart.put(MiscStringKeys.accountInfoClientIdKey(), client_id);
		} else {
			final String authenticationHeaderPhrase = client_id + MiscKeys.accountInfoCredentialSeparator() + client_secret;
			final String charset = GeneralStringKeys.accountInfoCharset();
			final String postfix = new String(Base64.encode(authenticationHeaderPhrase.getBytes(charset)), charset);
			final String authorizationValue = GeneralStringKeys.accountInfoBasicPrefix().concat(postfix);
			headers.put(MiscStringKeys.accountInfoAuthorizationHeader(), authorizationValue);
		}
		
		bool_account_info = true;

		return get(context, buildSanitizedRequest(url, requestPart), headers);
	}

	/**
	 * Account lookup that authenticates by card instead of client credentials. access_token is
	 * sent under ActivityKeys.registrationCodeKey(), and no Authorization header is ever built.
	 */
	public static JSONObject getAccountInformationWithCardAuth(final Context context,
			final String hostName, final String apiRelease,
			final String merchantId,
			final String printedCardNumber, String access_token)
			throws IOException, PxException,
			PxInvalidTokenException, PxInsufficientTokenScopeException {

		if (printedCardNumber == null) {
			return null;
		}

		final Map<String, String> requestPart = new HashMap<String, String>();
		requestPart.put(MiscKeys.cardAuthAuthenticationKey(),
				ActivityKeys.cardAuthAuthenticationValue());
		requestPart.put(AppConstantKeys.cardAuthMerchantIdKey(), merchantId);
		requestPart.put(ActivityKeys.cardAuthCardNumberKey(), printedCardNumber);
		requestPart.put(ActivityKeys.registrationCodeKey(), access_token);
		final String url = hostName + apiRelease
				+ AppConstantKeys.cardAuthAccountInfoPath();


		// The map stays empty, so get's header loop sets nothing and only User-Agent and the
		// addMore header go out.
		final HashMap<String, String> headers = new HashMap<String, String>();
		
		bool_account_info = true;

		return get(context, buildSanitizedRequest(url, requestPart), headers);
	}

	/**
	 * Transaction history for a card. dateStart is sent exactly as given, with no parsing or
	 * format check, and there is no null guard on printedCardNumber.
	 */
	public static JSONObject getTransactionHistory(final Context context,
			final String hostName, final String apiRelease,
			final String printedCardNumber, final String merchantId,
			final String client_id,
			final String client_secret, final String access_token,
			final String dateStart)
			throws IOException, PxException,
			PxInvalidTokenException, PxInsufficientTokenScopeException {

		final Map<String, String> queryParams = new HashMap<String, String>();
		queryParams.put("authentication",
				"oauth");
		queryParams.put("merchantId", merchantId);
		queryParams.put("printedCardNumber", printedCardNumber);
		queryParams.put("dateStart", dateStart);
		queryParams.put("access_token", access_token);

		final String url = hostName + apiRelease
				+ "/guest/transactionHistory.json";

		final HashMap<String, String> headers = new HashMap<String, String>();
		
		if (client_secret == null) {
			queryParams.put("client_id", client_id);
		} else {
			final String authenticationHeaderPhrase = client_id + ":" + client_secret;
			final String postfix = new String(Base64.encode(authenticationHeaderPhrase.getBytes("UTF-8")), "UTF-8");
			final String authorizationValue = "Basic ".concat(postfix);
			headers.put("Authorization", authorizationValue);
		}
		
		return get(context, buildSanitizedRequest(url, queryParams), headers);
	}

	/**
	 * Moves balances between two cards in one JSON POST. client_id and client_secret both go in
	 * the body, and the request goes through post, which sets no Authorization header.
	 */
	public static JSONObject transferBalances(final Context context,
			final String hostName, final String apiRelease,
			final String client_id, final String client_secret,
			final String access_token, final String merchantId,
			final String sourceCardNumber, final String destinationCardNumber,
			final String integrationIdentifier)
			throws JSONException, PxException, IOException,
			PxInvalidTokenException, PxInsufficientTokenScopeException {

		final JSONObject jsonBody = new JSONObject();
		jsonBody.putOpt(MiscKeys.transferAuthenticationKey(), AppConstantKeys.transferOauthType());
		jsonBody.putOpt(GeneralStringKeys.transferMerchantIdKey(), merchantId);
		jsonBody.putOpt(GeneralStringKeys.transferClientIdKey(), client_id);
		jsonBody.putOpt(ActivityKeys.clientSecretKey(), client_secret);
		jsonBody.put(ActivityKeys.integrationIdentifierKey(), integrationIdentifier);
		jsonBody.putOpt(GeneralStringKeys.transferAccessTokenKey(), access_token);
		jsonBody.putOpt(MiscStringKeys.sourceCardNumberKey(), sourceCardNumber);
		jsonBody.putOpt(GeneralStringKeys.transferDestinationCardKey(), destinationCardNumber);

		final String url = hostName + apiRelease
				+ ActivityKeys.transferBalancesPath();

		// post logs the full URL and the body after it passes through sanitizeJSONBody.
		return post(context, url, jsonBody.toString());
	}

	/**
	 * payment_details is an already-serialized JSON string sent unchanged. This method and the
	 * other one-line POST wrappers below only pick the path; the body's content is the caller's
	 * job.
	 */
	public static JSONObject addPaymentDetails(final Context context,
			final String hostName, final String apiRelease,
			final String payment_details) throws IOException, PxException,
			PxInsufficientTokenScopeException, PxInvalidTokenException {

		final String url = hostName + apiRelease
				+ "/payment/addSavedCreditCard.json";
		// Before sending, post logs the body. Card number and security code are masked in that log
		// only when the body contains both the quotedFieldsKey and cardSecurityCodeKey text.
		return post(context, url, payment_details);
	}

	public static JSONObject editPaymentDetails(final Context context,
			final String hostName, final String apiRelease,
			final String payment_details) throws IOException, PxException,
			PxInsufficientTokenScopeException, PxInvalidTokenException {

		final String url = hostName + apiRelease
				+ MiscStringKeys.editSavedCreditCardPath();
		return post(context, url, payment_details);
	}

	/**
	 * Lists saved payment cards. It has the same shape as getAccountInformationFTG, including
	 * returning null for a null card before bool_account_info is set.
	 */
	public static JSONObject getSavedCardDetails(final Context context,
			final String hostName, final String apiRelease,
			final String merchantId,
			final String printedCardNumber, String access_token,
			String client_id,
			 String client_secret)
			throws IOException, PxException,
			PxInvalidTokenException, PxInsufficientTokenScopeException {
		
		if (printedCardNumber == null) {
			return null;
		}

		final Map<String, String> requestPart = new HashMap<String, String>();
		requestPart.put("authentication",
				"oauth");
		requestPart.put("merchantId", merchantId);
		requestPart.put("printedCardNumber", printedCardNumber);
		requestPart.put("access_token", access_token);
		final String url = hostName + apiRelease
				+ "/payment/savedCards.json";


		final HashMap<String, String> headers = new HashMap<String, String>();
		
		if (client_secret == null) {
			requestPart.put("client_id", client_id);
		} else {
			final String authenticationHeaderPhrase = client_id + ":" + client_secret;
			final String postfix = new String(Base64.encode(authenticationHeaderPhrase.getBytes("UTF-8")), "UTF-8");
			final String authorizationValue = "Basic ".concat(postfix);
			headers.put("Authorization", authorizationValue);
		}
		
		bool_account_info = true;
		
		return get(context, buildSanitizedRequest(url, requestPart), headers);
		
	}
	
	/**
	 * Removes one saved card, identified by storeCode and payment_identifier, through an HTTP
	 * DELETE with every value in the query string. A null card number returns null without a
	 * request.
	 */
	public static JSONObject deleteSavedCreditCard(final Context context,
			final String hostName, final String apiRelease,
			final String merchantId,
			final String printedCardNumber, String access_token,
			String client_id,
			String client_secret,
			String storeCode,
			String payment_identifier
			)
			throws IOException, PxException,
			PxInsufficientTokenScopeException, PxInvalidTokenException {
		
		if (printedCardNumber == null) {
			return null;
		}

		final Map<String, String> requestPart = new HashMap<String, String>();
		requestPart.put(MiscKeys.deleteCardAuthenticationKey(),
				ActivityKeys.deleteCardAuthenticationValue());
		requestPart.put(GeneralStringKeys.deleteCardMerchantIdKey(), merchantId);
		requestPart.put(GeneralStringKeys.deleteCardPrintedNumberKey(), printedCardNumber);
		requestPart.put(GeneralStringKeys.deleteCardCodeKey(), storeCode);
		requestPart.put(MiscStringKeys.savedCardCodeKey(), payment_identifier);
		requestPart.put(GeneralStringKeys.deleteCardAccessTokenKey(), access_token);

		final String url = hostName + apiRelease
				+ MiscKeys.deleteSavedCreditCardPath();


		final HashMap<String, String> headers = new HashMap<String, String>();
		
		if (client_secret == null) {
			requestPart.put(MiscStringKeys.deleteCardClientIdKey(), client_id);
		} else {
			final String authenticationHeaderPhrase = client_id + GeneralStringKeys.deleteCardCredentialSeparator() + client_secret;
			final String charset = AppConstantKeys.deleteCardEncoding();
			final String postfix = new String(Base64.encode(authenticationHeaderPhrase.getBytes(charset)), charset);
			final String authorizationValue = ActivityKeys.deleteCardAuthorizationPrefix().concat(postfix);
			headers.put(MiscKeys.deleteCardAuthorizationHeader(), authorizationValue);
		}
		
		// delete sends no User-Agent or version header, unlike get and the POST helpers.
		return delete(context, buildSanitizedRequest(url, requestPart), headers);
		
	}

	/**
	 * enable_body is forwarded as-is to the auto-recharge enable path.
	 */
	public static JSONObject autoRechargeEnable(final Context context,
			final String hostName, final String apiRelease,
			final String enable_body) throws IOException, PxException,
			PxInsufficientTokenScopeException, PxInvalidTokenException {

		final String url = hostName + apiRelease
				+ "/payment/autoRechargeEnable.json";
		return post(context, url, enable_body);
	}

	/**
	 * Same as autoRechargeEnable but for the disable path.
	 */
	public static JSONObject autoRechargeDisable(final Context context,
			final String hostName, final String apiRelease,
			final String disable_body) throws IOException, PxException,
			PxInsufficientTokenScopeException, PxInvalidTokenException {

		final String url = hostName + apiRelease
				+ "/payment/autoRechargeDisable.json";
		return post(context, url, disable_body);
	}

	/**
	 * Reads auto-recharge status. It has no null guard and does not set bool_account_info. The
	 * credential split follows the accessor-based variant.
	 */
	public static JSONObject getAutoRechargeStatus(final Context context,
			final String hostName, final String apiRelease,
			final String merchantId,
			final String printedCardNumber, String access_token,
			String client_id,
			 String client_secret)
			throws IOException, PxException,
			PxInvalidTokenException, PxInsufficientTokenScopeException {
		
		final Map<String, String> queryParams = new HashMap<String, String>();
		queryParams.put(MiscKeys.autoRechargeAuthenticationKey(),
				MiscKeys.autoRechargeOauthValue());
		queryParams.put(MiscKeys.autoRechargeAccessTokenKey(), access_token);
		queryParams.put(GeneralStringKeys.autoRechargeMerchantIdKey(), merchantId);
		queryParams.put(MiscStringKeys.autoRechargeCardNumberKey(), printedCardNumber);
		
		final String requestUrl = hostName + apiRelease
				+ GeneralStringKeys.autoRechargeStatusPath();

		
		final HashMap<String, String> headers = new HashMap<String, String>();
		
		if (client_secret == null) {
			queryParams.put(GeneralStringKeys.autoRechargeClientIdKey(), client_id);
		} else {
			final String authenticationHeaderPhrase = client_id + MiscStringKeys.clientCredentialsSeparator() + client_secret;
			final String charset = MiscKeys.autoRechargeCharset();
			final String postfix = new String(Base64.encode(authenticationHeaderPhrase.getBytes(charset)), charset);
			final String authorizationValue = MiscKeys.autoRechargeAuthorizationPrefix().concat(postfix);
			headers.put(MiscKeys.autoRechargeAuthorizationHeader(), authorizationValue);
		}
				
		return get(context, buildSanitizedRequest(requestUrl, queryParams), headers);
	}

	/**
	 * Creates or edits an enrollment from a caller-built JSON string.
	 */
	public static JSONObject createAndEdit(final Context context,
			final String hostName, final String apiRelease,
			final String guest_details) throws IOException, PxException,
			PxInsufficientTokenScopeException, PxInvalidTokenException {
		final String url = hostName + apiRelease
				+ "/enrollment/createAndEdit.json";
		return post(context, url, guest_details);
	}

	/**
	 * Edits external accounts; the path comes from GeneralStringKeys.editExternalAccountsPath().
	 */
	public static JSONObject postEditExternalAccounts(final Context context,
			final String hostName, final String apiRelease,
			final String addExternalAccount_body) throws IOException,
			PxException, PxInsufficientTokenScopeException,
			PxInvalidTokenException {
		final String url = hostName + apiRelease
				+ GeneralStringKeys.editExternalAccountsPath();
		return post(context, url, addExternalAccount_body);
	}

	public static JSONObject postEditAccount(final Context context,
			final String hostName, final String apiRelease,
			final String editAcoount_body) throws IOException, PxException,
			PxInsufficientTokenScopeException, PxInvalidTokenException {
		final String url = hostName + apiRelease
				+ MiscKeys.editAccountPath();
		return post(context, url, editAcoount_body);
	}

	public static JSONObject postRegister(final Context context,
			final String hostName, final String apiRelease,
			final String register_body) throws IOException, PxException,
			PxInsufficientTokenScopeException, PxInvalidTokenException {
		final String url = hostName + apiRelease
				+ "/enrollment/register.json";
		return post(context, url, register_body);
	}

	/**
	 * The path string already ends in a query part. post sends it unchanged because POST URLs here
	 * never go through buildSanitizedRequest.
	 */
	public static JSONObject sendVerificationEmail(final Context context,
			final String hostName, final String apiRelease,
			final String verificationEmail_body) throws IOException,
			PxException, PxInsufficientTokenScopeException,
			PxInvalidTokenException {
		final String url = hostName + apiRelease
				+ "/enrollment/sendVerificationEmail.json?authentication=oauth";
		return post(context, url, verificationEmail_body);
	}

	/**
	 * Declares only IOException and PxException. The token exceptions from post are rethrown as
	 * PxException with the same message and a null body, so callers of this method cannot tell
	 * them apart from other PxExceptions.
	 */
	public static JSONObject postCreateAndRegister(final Context context,
			final String hostName, final String apiRelease,
			final String register_details) throws IOException, PxException {
		try {
			final String url = hostName + apiRelease
					+ "/enrollment/createAndRegister.json";

			return post(context, url, register_details);
		} catch (final PxInvalidTokenException e) {
			throw new PxException(e.getMessage(), null);
		} catch (final PxInsufficientTokenScopeException e) {
			throw new PxException(e.getMessage(), null);
		}
	}

	/**
	 * Fetches user details by username. There is no null guard, so a null user_name still produces
	 * a request; the credential split uses ActivityKeys and MiscKeys accessors.
	 */
	public static JSONObject getUserInformation(final Context context,
			final String hostName, final String merchantId, final String apiRelease,
			final String user_name, final String access_token,
			final String client_id,
			 final String client_secret)
			throws IOException, PxException,
			PxInsufficientTokenScopeException, PxInvalidTokenException {
		
		final Map<String, String> queryParams = new HashMap<String, String>();
		queryParams.put(MiscStringKeys.userInformationAuthenticationKey(), ActivityKeys.userInfoAuthenticationValue());
		queryParams.put(GeneralStringKeys.userInfoMerchantIdKey(), merchantId);
		queryParams.put(GeneralStringKeys.userInfoUsernameKey(), user_name);
		queryParams.put(GeneralStringKeys.userInfoAccessTokenKey(), access_token);

		final String url = hostName + apiRelease
				+ ActivityKeys.userInformationPath();

		final HashMap<String, String> headers = new HashMap<String, String>();
		
		if (client_secret == null) {
			queryParams.put(GeneralStringKeys.userInfoClientIdKey(), client_id);
		} else {
			final String authenticationHeaderPhrase = client_id + ActivityKeys.userInfoCredentialSeparator() + client_secret;
			final String charset = MiscKeys.userInfoCharset();
			final String postfix = new String(Base64.encode(authenticationHeaderPhrase.getBytes(charset)), charset);
			final String authorizationValue = MiscKeys.userInfoAuthorizationPrefix().concat(postfix);
			headers.put(MiscKeys.userInfoAuthorizationHeader(), authorizationValue);
		}
		
		return get(context, buildSanitizedRequest(url, queryParams), headers);
	}

	/**
	 * region_def is posted as-is to the region event path.
	 */
	public static JSONObject postRegionEvent(final Context context,
			final String hostName, final String apiRelease,
			final String region_def) throws IOException, PxException,
			PxInvalidTokenException, PxInsufficientTokenScopeException {

		final String url = hostName + apiRelease
				+ "/regionevent/regionEvent.json";
		return post(context, url, region_def);
	}

	/**
	 * Posts a check-in body unchanged.
	 */
	public static JSONObject postCheckin(final Context context,
			final String hostName, final String apiRelease,
			final String checkin_body) throws IOException, PxException,
			PxInvalidTokenException, PxInsufficientTokenScopeException {

		final String url = hostName + apiRelease
				+ "/checkin/checkinAccount.json";
		return post(context, url, checkin_body);
	}

	/**
	 * Posts a recharge body unchanged to the recharge path.
	 */
	public static JSONObject recharge(final Context context,
			final String hostName, final String apiRelease,
			final String recharge_body) throws IOException, PxException,
			PxInsufficientTokenScopeException, PxInvalidTokenException {
		final String url = hostName + apiRelease
				+ "/payment/recharge.json";
		return post(context, url, recharge_body);
	}

	public static JSONObject addreferral(final Context context,
			final String hostName, final String apiRelease,
			final String add_referral) throws IOException, PxException,
			PxInsufficientTokenScopeException, PxInvalidTokenException {
		final String url = hostName + apiRelease
				+ "/guest/addReferrals.json";
		return post(context, url, add_referral);
	}

	/**
	 * referral_url is sent as the POST body, not as part of the URL; the path comes from
	 * MiscStringKeys.referralUrlPath().
	 */
	public static JSONObject referral(final Context context,
			final String hostName, final String apiRelease,
			final String referral_url) throws IOException, PxException,
			PxInsufficientTokenScopeException, PxInvalidTokenException {
		final String url = hostName + apiRelease
				+ MiscStringKeys.referralUrlPath();
		return post(context, url, referral_url);
	}

	/**
	 * Downloads an image outside the Apache client path. There are no custom headers, no addMore
	 * call, no status handling and no account_status capture.
	 */
	public static Bitmap fetchBitMapImage(Context context, String url)
			throws IOException, MalformedURLException {
		URL aURL = null;
		URLConnection conn = null;
		InputStream is = null;
		Bitmap bm = null;

		aURL = new URL(url);
		// getInputStream is outside the try, so if it throws, there is no stream to close.
		conn = aURL.openConnection();

		is = conn.getInputStream();
		try {
			// BitmapFactory.decodeStream returns null for data it cannot decode, and that null is
			// returned to the caller as is.
			bm = BitmapFactory.decodeStream(is);
		} finally {
			// The stream is closed even when decoding throws.
			is.close();
		}

		return bm;

	}
	
	/**
	 * guest_token_body is sent unchanged. It is logged through sanitizeJSONBody, which masks
	 * password fields when the password key text appears.
	 */
	public static JSONObject requestGuestToken(final Context context,
			final String hostName, final String apiRelease,
			final String guest_token_body) throws IOException, PxException,
			PxInvalidTokenException, PxInsufficientTokenScopeException {
			final String url = hostName + apiRelease
			+ GeneralStringKeys.guestTokenPath();			
			return post(context, url, guest_token_body);
	}
	
	/**
	 * Same as requestGuestToken but with the path from ActivityKeys.oloGuestTokenPath().
	 */
	public static JSONObject oloRequestGuestToken(final Context context,
			final String hostName, final String apiRelease,
			final String guest_token_body) throws IOException, PxException,
			PxInvalidTokenException, PxInsufficientTokenScopeException {
			final String url = hostName + apiRelease
			+ ActivityKeys.oloGuestTokenPath();						
		return post(context, url, guest_token_body);
	}

	/**
	 * Fetches payment configuration with anonymous authentication. A null cardTemplateCode is
	 * rejected with PxException before any map is built. Client credentials are still attached
	 * through the usual split.
	 */
	public static JSONObject getPaymentConfig(final Context context,
			final String hostName, final String apiRelease,
			final String merchantId, final String cardTemplateCode,
			final String userAccessToken,
			final String client_id,
			final String client_secret)
			throws IOException, PxException,
			PxInsufficientTokenScopeException, PxInvalidTokenException {

		if (cardTemplateCode == null) {
			throw new PxException(
					"cardTemplateCode is null", null);
		}

		final Map<String, String> queryParams = new HashMap<String, String>();
		queryParams.put("authentication", "anonymous");
		queryParams.put("merchantId", merchantId);
		queryParams.put("cardTemplateCode", cardTemplateCode);
		final String url = hostName + apiRelease
				+ "/payment/paymentConfig.json";

		
		final Map<String, String> headers = new HashMap<String, String>();
		
		if (client_secret == null) {
			queryParams.put("client_id", client_id);
		} else {
			final String authenticationHeaderPhrase = client_id + ":" + client_secret;
			final String postfix = new String(Base64.encode(authenticationHeaderPhrase.getBytes("UTF-8")), "UTF-8");
			final String authorizationValue = "Basic ".concat(postfix);
			headers.put("Authorization", authorizationValue);
		}

		return get(context, buildSanitizedRequest(url, queryParams), headers);
	}

	/**
	 * Recharge history for a card. A null printedCardNumber returns null with no request;
	 * otherwise it follows the literal-key oauth pattern.
	 */
	public static JSONObject getRechargeHistory(final Context context,
			final String hostName, final String apiRelease,
			final String merchantId,
			final String printedCardNumber, String access_token,
			String client_id,
			String client_secret)
			throws IOException, PxException,
			PxInsufficientTokenScopeException, PxInvalidTokenException {

		if (printedCardNumber == null) {
			return null;
		}

		final Map<String, String> queryParams = new HashMap<String, String>();
		queryParams.put("authentication", "oauth");
		queryParams.put("merchantId", merchantId);
		queryParams.put("printedCardNumber", printedCardNumber);
		queryParams.put("access_token", access_token);
		final String url = hostName + apiRelease
				+ "/payment/rechargeHistory.json";

		final Map<String, String> headers = new HashMap<String, String>();

		if (client_secret == null) {
			queryParams.put("client_id", client_id);
		} else {
			final String authenticationHeaderPhrase = client_id + ":" + client_secret;
			final String postfix = new String(Base64.encode(authenticationHeaderPhrase.getBytes("UTF-8")), "UTF-8");
			final String authorizationValue = "Basic ".concat(postfix);
			headers.put("Authorization", authorizationValue);
		}

		return get(context, buildSanitizedRequest(url, queryParams), headers);
	}

	/**
	 * Messages are keyed by username rather than card number; a null username returns null without
	 * a request.
	 */
	public static JSONObject getMyMessages(final Context context,
			final String hostName, final String apiRelease,
			final String merchantId,
			final String username, String access_token,
			String client_id,
			String client_secret)
			throws IOException, PxException,
			PxInsufficientTokenScopeException, PxInvalidTokenException {

		if (username == null) {
			return null;
		}

		final Map<String, String> queryParams = new HashMap<String, String>();
		queryParams.put("authentication", "oauth");
		queryParams.put("merchantId", merchantId);
		queryParams.put("username", username);
		queryParams.put("access_token", access_token);
		final String url = hostName + apiRelease
				+ "/message/myMessages.json";

		final Map<String, String> headers = new HashMap<String, String>();

		if (client_secret == null) {
			queryParams.put("client_id", client_id);
		} else {
			final String authenticationHeaderPhrase = client_id + ":" + client_secret;
			final String postfix = new String(Base64.encode(authenticationHeaderPhrase.getBytes("UTF-8")), "UTF-8");
			final String authorizationValue = "Basic ".concat(postfix);
			headers.put("Authorization", authorizationValue);
		}

		return get(context, buildSanitizedRequest(url, queryParams), headers);
	}

	/**
	 * Deletes a message by id through HTTP DELETE. There are no null guards, so null arguments
	 * still go into the query map.
	 */
	public static JSONObject deleteMessage(final Context context,
			final String hostName, final String apiRelease,
			final String merchantId,
			final String username, String access_token,
			String messageId,
			String client_id,
			String client_secret)
			throws IOException, PxException,
			PxInsufficientTokenScopeException, PxInvalidTokenException {

		final Map<String, String> requestPart = new HashMap<String, String>();
		requestPart.put(AppConstantKeys.deleteMessageAuthKey(), MiscKeys.deleteMessageOauthValue());
		requestPart.put(AppConstantKeys.deleteMessageMerchantIdKey(), merchantId);
		requestPart.put(AppConstantKeys.deleteMessageUsernameKey(), username);
		requestPart.put(ActivityKeys.deleteMessageAccessTokenKey(), access_token);
		requestPart.put(GeneralStringKeys.deleteMessageCodeKey(), messageId);

		final String url = hostName + apiRelease
				+ AppConstantKeys.deleteMessagePath();

		final Map<String, String> headers = new HashMap<String, String>();

		if (client_secret == null) {
			requestPart.put(MiscKeys.deleteMessageClientIdKey(), client_id);
		} else {
			final String authenticationHeaderPhrase = client_id + GeneralStringKeys.deleteMessageCredentialSeparator() + client_secret;
			final String charset = MiscStringKeys.requestCharsetName();
			final String postfix = new String(Base64.encode(authenticationHeaderPhrase.getBytes(charset)), charset);
			final String authorizationValue = MiscKeys.deleteMessageAuthorizationPrefix().concat(postfix);
			headers.put(MiscKeys.deleteMessageAuthorizationHeader(), authorizationValue);
		}

		return delete(context, buildSanitizedRequest(url, requestPart), headers);
	}
	
	/**
	 * Looks up the open check with its available rewards. It is keyed by both the printed and
	 * short card numbers plus the store code, all sent as query parameters.
	 */
	public static JSONObject getOpenCheckWithAvailableRewards(final Context context,
			final String hostName, final String apiRelease,
			final String merchantId, final String printedCardNumber,
			final String shortCardNumber, String storeCode,
			String client_id,					
			String client_secret,
			String access_token					
			)
			throws IOException, PxException,
			PxInvalidTokenException, PxInsufficientTokenScopeException {

		final Map<String, String> queryParams = new HashMap<String, String>();
		queryParams.put("authentication", "oauth");
		queryParams.put("merchantId", merchantId);
		queryParams.put("printedCardNumber", printedCardNumber);
		queryParams.put("shortCardNumber", shortCardNumber);
		queryParams.put("storeCode", storeCode);
		queryParams.put("access_token", access_token);
		
		final String url = hostName + apiRelease
				+ "/mobilepayment/openCheckWithAvailableRewards.json";

		final Map<String, String> headers = new HashMap<String, String>();
		
		if (client_secret == null) {
			queryParams.put("client_id", client_id);
		} else {
			final String authenticationHeaderPhrase = client_id + ":" + client_secret;
			final String postfix = new String(Base64.encode(authenticationHeaderPhrase.getBytes("UTF-8")), "UTF-8");
			final String authorizationValue = "Basic ".concat(postfix);
			headers.put("Authorization", authorizationValue);
		}

		return get(context, buildSanitizedRequest(url, queryParams), headers);
	}

	/**
	 * Posts a caller-built body that applies rewards to a check.
	 */
	public static JSONObject applyRewardsToCheck(final Context context,
			final String hostName, final String apiRelease,
			final String apply_rewards) throws IOException, PxException,
			PxInvalidTokenException, PxInsufficientTokenScopeException {
		final String url = hostName + apiRelease
				+ MiscStringKeys.applyRewardsToCheckPath();
		return post(context, url, apply_rewards);
	}

	/**
	 * Posts selected category items. The body string is built by the caller and sent unchanged.
	 */
	public static JSONObject submitCatagoryItems(final Context context,
			final String hostName, final String apiRelease,
			final String catagoryitems) throws IOException, PxException,
			PxInvalidTokenException, PxInsufficientTokenScopeException,
			PxInsufficientAuthInfoException, PxInvalidInputsException {
		final String url = hostName + apiRelease
				+ AppConstantKeys.submitCategoryItemsPath();
		return post(context, url, catagoryitems);
	}

	/**
	 * Posts a receipt request body unchanged to the receipt message path.
	 */
	public static JSONObject postEmailReceiptRequest(final Context context,
			final String hostName, final String apiRelease,
			final String emailreceiptrequest) throws IOException, PxException,
			PxInvalidTokenException, PxInsufficientTokenScopeException {
		final String url = hostName + apiRelease
				+ "/mobilepayment/requestReceiptMessage.json";
		return post(context, url, emailreceiptrequest);
	}

	/**
	 * Reads one closed check identified by mobilePaymentCode, using literal oauth keys and the
	 * usual credential split.
	 */
	public static JSONObject getClosedCheckDetails(final Context context,
			final String hostName, final String apiRelease,
			final String merchantId, final String printedCardNumber,
			final String mobilePaymentCode, String client_id,
			String client_secret, String access_token)
			throws IOException, PxException,
			PxInvalidTokenException, PxInsufficientTokenScopeException {

		final Map<String, String> queryParams = new HashMap<String, String>();
		queryParams.put("authentication", "oauth");
		queryParams.put("merchantId", merchantId);
		queryParams.put("printedCardNumber", printedCardNumber);
		queryParams.put("mobilePaymentCode", mobilePaymentCode);
		queryParams.put("access_token", access_token);

		final String url = hostName + apiRelease
				+ "/mobilepayment/closedCheck.json";
		
		final Map<String, String> headers = new HashMap<String, String>();
		
		if (client_secret == null) {
			queryParams.put("client_id", client_id);
		} else {
			final String authenticationHeaderPhrase = client_id + ":" + client_secret;
			final String postfix = new String(Base64.encode(authenticationHeaderPhrase.getBytes("UTF-8")), "UTF-8");
			final String authorizationValue = "Basic ".concat(postfix);
			headers.put("Authorization", authorizationValue);
		}
		
		return get(context, buildSanitizedRequest(url, queryParams), headers);
	}

	/**
	 * Reads an open check identified by mobilePaymentCode and storeCode. Every key, separator,
	 * charset and header name comes from accessor classes.
	 */
	public static JSONObject getOpenCheckDetails(final Context context,
			final String hostName, final String apiRelease,
			final String merchantId, final String printedCardNumber,
			final String mobilePaymentCode, final String storeCode,
			String client_id, String client_secret, String access_token)
			throws IOException, PxException,
			PxInvalidTokenException, PxInsufficientTokenScopeException {

		final Map<String, String> queryParams = new HashMap<String, String>();
		queryParams.put(MiscStringKeys.openCheckAuthenticationKey(), ActivityKeys.openCheckAuthenticationValue());
		queryParams.put(AppConstantKeys.openCheckMerchantIdKey(), merchantId);
		queryParams.put(MiscStringKeys.openCheckCardNumberKey(), printedCardNumber);
		queryParams.put(MiscKeys.mobilePaymentCodeKey(), mobilePaymentCode);
		queryParams.put(MiscStringKeys.openCheckStoreCodeKey(), storeCode);
		queryParams.put(GeneralStringKeys.openCheckAccessTokenKey(), access_token);

		final String url = hostName + apiRelease
				+ MiscKeys.openCheckPath();

		final Map<String, String> headers = new HashMap<String, String>();
		
		if (client_secret == null) {
			queryParams.put(AppConstantKeys.openCheckClientIdKey(), client_id);
		} else {
			final String authenticationHeaderPhrase = client_id + ActivityKeys.openCheckCredentialSeparator() + client_secret;
			final String charset = AppConstantKeys.openCheckEncoding();
			final String postfix = new String(Base64.encode(authenticationHeaderPhrase.getBytes(charset)), charset);
			final String authorizationValue = MiscKeys.openCheckAuthorizationPrefix().concat(postfix);
			headers.put(MiscStringKeys.openCheckAuthorizationHeader(), authorizationValue);
		}
		
		return get(context, buildSanitizedRequest(url, queryParams), headers);
	}

	/**
	 * Lists completed orders for a card. The Basic prefix comes from
	 * AppConstantKeys.basicAuthPrefix().
	 */
	public static JSONObject getCompletedOrders(Context context, String hostName,
			String apiRelease, String merchantId, String printedCardNumber,
			String client_id, String client_secret, String access_token)
			throws IOException, PxException,
			PxInvalidTokenException, PxInsufficientTokenScopeException {
		final Map<String, String> queryParams = new HashMap<String, String>();
		queryParams.put(GeneralStringKeys.completedOrdersAuthenticationKey(), ActivityKeys.completedOrdersAuthenticationValue());
		queryParams.put(MiscStringKeys.completedOrdersMerchantIdKey(), merchantId);
		queryParams.put(ActivityKeys.completedOrdersCardNumberKey(), printedCardNumber);
		queryParams.put(AppConstantKeys.completedOrdersAccessTokenKey(), access_token);

		final String url = hostName + apiRelease
				+ MiscKeys.completedOrdersPath();

		final Map<String, String> headers = new HashMap<String, String>();
		
		if (client_secret == null) {
			queryParams.put(MiscKeys.completedOrdersClientIdKey(), client_id);
		} else {
			final String authenticationHeaderPhrase = client_id + ActivityKeys.completedOrdersCredentialSeparator() + client_secret;
			final String charset = MiscKeys.completedOrdersCharset();
			final String postfix = new String(Base64.encode(authenticationHeaderPhrase.getBytes(charset)), charset);
			final String authorizationValue = AppConstantKeys.basicAuthPrefix().concat(postfix);
			headers.put(ActivityKeys.completedOrdersAuthorizationKey(), authorizationValue);
		}
		
		return get(context, buildSanitizedRequest(url, queryParams), headers);
	}

	/**
	 * Posts a payment body unchanged to MiscKeys.payCheckPath().
	 */
	public static JSONObject payCheck(final Context context,
			final String hostName, final String apiRelease,
			final String payment_details) throws IOException, PxException,
			PxInsufficientTokenScopeException, PxInvalidTokenException {
		final String url = hostName + apiRelease
				+ MiscKeys.payCheckPath();
		return post(context, url, payment_details);
	}

	/**
	 * Lists orderable items in a category. pageSize and pageNumber are strings passed through
	 * exactly as given, so for example "20" and "1" appear verbatim in the query.
	 */
	public static JSONObject getOrderableItemsByCategory(Context context,
			String hostName, String apiRelease, String merchantId,
			String category, String storeCode,
			String client_id, String client_secret, String access_token, String pageSize, String pageNumber) throws IOException,
			PxException, PxInsufficientTokenScopeException,
			PxInvalidTokenException, JSONException {

		final Map<String, String> requestPart = new HashMap<String, String>();
		requestPart.put(ActivityKeys.orderableItemsAuthenticationKey(), AppConstantKeys.orderableItemsOauthType());
		requestPart.put(AppConstantKeys.orderableItemsMerchantIdKey(), merchantId);
		requestPart.put(MiscKeys.orderableItemsAccessTokenKey(), access_token);
		requestPart.put(MiscStringKeys.orderableItemsStoreCodeKey(), storeCode);
		requestPart.put(GeneralStringKeys.orderableCategoryKey(), category);
		requestPart.put(MiscKeys.pageSizeKey(), pageSize);
		requestPart.put(MiscKeys.pageNumberKey(), pageNumber);

		final String url = hostName + apiRelease
				+ MiscKeys.orderableItemsByCategoryPath();

		final Map<String, String> headers = new HashMap<String, String>();
		
		if (client_secret == null) {
			requestPart.put(GeneralStringKeys.orderableItemsClientIdKey(), client_id);
		} else {
			final String authenticationHeaderPhrase = client_id + GeneralStringKeys.orderableItemsCredentialSeparator() + client_secret;
			final String charset = GeneralStringKeys.orderableItemsCharset();
			final String postfix = new String(Base64.encode(authenticationHeaderPhrase.getBytes(charset)), charset);
			final String authorizationValue = GeneralStringKeys.orderableItemsBasicPrefix().concat(postfix);
			headers.put(AppConstantKeys.authorizationHeaderKey(), authorizationValue);
		}
		
		return get(context, buildSanitizedRequest(url, requestPart), headers);
	}

	/**
	 * Builds an order body with literal keys; the itemIds list is stored under "getItemmID".
	 * client_secret travels in the body, and post sets no Authorization header.
	 */
	public static JSONObject submitCategory(final Context context,
			final String hostName, final String apiRelease,
			final String client_id, final String client_secret,
			final String access_token, final String merchantId,
			final String printedCardNumber, final String cardTemplateCode,
			final String integrationIdentifier, final String shortCardNumber,
			final String storeCode, final List<String> itemIds)
			throws JSONException, PxException, IOException,
			PxInvalidTokenException, PxInsufficientTokenScopeException {

		final JSONObject jsonBody = new JSONObject();
		jsonBody.putOpt("authentication",
				"oauth");
		jsonBody.putOpt("merchantId", merchantId);
		jsonBody.putOpt("client_id", client_id);
		jsonBody.putOpt("client_secret", client_secret);
		jsonBody.put("integrationIdentifier",
				integrationIdentifier);
		jsonBody.putOpt("access_token", access_token);
		jsonBody.putOpt("integrationIdentifier",
				integrationIdentifier);
		jsonBody.putOpt("shortCardNumber", shortCardNumber);
		jsonBody.putOpt("storeCode", storeCode);
		jsonBody.putOpt("getItemmID", itemIds);

		final String url = hostName
				+ apiRelease
				+ "//mobilepayment/orderItems.json";

		return post(context, url, jsonBody.toString());
	}

	/**
	 * Requests an authorization grant with response_type fixed to "code" for the given
	 * thirdPartyIntegration and scope. Without a secret, client_id goes into the body; otherwise
	 * it goes into a Basic header.
	 */
	public static JSONObject requestAuthGrant(final Context context,
			final String hostName, final String apiRelease,
			final String merchantId, final String thirdPartyIntegration,
			final String client_id, final String client_secret,
			final String access_token, final String scope,
			final String username) throws PxException, IOException,
			PxInvalidTokenException, PxInsufficientTokenScopeException,
			JSONException {

		final JSONObject jsonBody = new JSONObject();
		jsonBody.putOpt("authentication",
				"oauth");
		jsonBody.putOpt("merchantId", merchantId);
		jsonBody.putOpt("access_token", access_token);
		jsonBody.putOpt("response_type", "code");
		
		jsonBody.putOpt("thirdPartyIntegration",
				thirdPartyIntegration);
		jsonBody.putOpt("scope", scope);
		jsonBody.putOpt("username", username);

		final String url = hostName
				+ apiRelease
				+ "/oauth/requestAuthorizationGrant.json";

		final Map<String, String> headers = new HashMap<String, String>();
		
		if (client_secret == null) {
			jsonBody.putOpt("client_id", client_id);
		} else {
			final String authenticationHeaderPhrase = client_id + ":" + client_secret;
			final String postfix = new String(Base64.encode(authenticationHeaderPhrase.getBytes("UTF-8")), "UTF-8");
			final String authorizationValue = "Basic ".concat(postfix);
			headers.put("Authorization", authorizationValue);
		}

		return postWithHeaders(context, url, jsonBody.toString(), headers);
	}

	/**
	 * Shared GET path. Caller headers are applied first, then User-Agent is set with setHeader,
	 * which replaces any User-Agent the caller supplied.
	 */
	private static JSONObject get(final Context context, final String url,
			final Map<String, String> headers) throws IOException, PxException,
			PxInvalidTokenException, PxInsufficientTokenScopeException {
		// The query string carries tokens and client ids, so only the path is logged.
		Log.d("get", Uri.parse(url).buildUpon().clearQuery().build().toString());

		final HttpGet httpGet = new HttpGet(url);
		if(headers!=null){
			for (Map.Entry<String, String> item : headers.entrySet()) {
				httpGet.setHeader(item.getKey(), item.getValue());
			}
		}
		// The header is the fixed prefix, a space and the trimmed version, so versionName "4.2.7"
		// yields a value ending in " 4.2".
		httpGet.setHeader("User-Agent", "JalvivioAPI-Android " + getAPIVersionNumber(context));
		
		// addMore gets an empty body string, so only the URL is passed on to Spec.
		addMore(context, httpGet, url, "");
		return execute(context, httpGet);
	}
	
	/**
	 * DELETE counterpart of get. It uses the same header loop and addMore call but adds no
	 * User-Agent.
	 */
	private static JSONObject delete(final Context context, final String url,
			final Map<String, String> headers) throws IOException, PxException,
			PxInvalidTokenException, PxInsufficientTokenScopeException {
		// The query string carries tokens and client ids, so only the path is logged.
		Log.d("delete", Uri.parse(url).buildUpon().clearQuery().build().toString());

		final HttpDelete httpDelete = new HttpDelete(url);
		if(headers!=null){
			for (Map.Entry<String, String> item : headers.entrySet()) {
				httpDelete.setHeader(item.getKey(), item.getValue());
			}
		}				
		addMore(context, httpDelete, url, "");
		return execute(context, httpDelete);
	}

	/**
	 * JSON POST without caller headers. Unlike get, it logs the full URL.
	 */
	private static JSONObject post(final Context context, final String url,
			final String jsonString) throws PxException, IOException,
			PxInvalidTokenException, PxInsufficientTokenScopeException {
		final String versionPrefix = MiscKeys.apiVersionHeaderPrefix();

		Log.d(GeneralStringKeys.postUrlLogTag(), url);
		Log.d(MiscStringKeys.postLogTag(),
				sanitizeJSONBody(jsonString));

		final HttpPost httpPost = new HttpPost(url);
		try {
			// The entity uses AppConstantKeys.postBodyEncoding(); an unknown charset name makes
			// the StringEntity constructor throw the exception caught below.
			httpPost.setEntity(new StringEntity(jsonString, AppConstantKeys.postBodyEncoding()));
			// The version header value is MiscKeys.apiVersionHeaderPrefix() followed by the
			// trimmed versionName.
			httpPost.setHeader(MiscStringKeys.restVersionHeader(), versionPrefix + getAPIVersionNumber(context));
			// addMore runs last, after the entity and version header are set, and receives both
			// the URL and the body.
			addMore(context, httpPost, url, jsonString);
		} catch (final UnsupportedEncodingException e) {
			// An unsupported charset from AppConstantKeys.postBodyEncoding() is reported as PxException with no
			// response body.
			throw new PxException(e.getMessage(), null);
		}

		return execute(context, httpPost);
	}
	
	/**
	 * JSON POST that carries caller headers such as the Basic Authorization header. Caller headers
	 * go on first, so the version header set afterwards wins if a caller passes the same name.
	 */
	private static JSONObject postWithHeaders(final Context context, final String url,
			final String jsonString, final Map<String, String> headers) throws PxException, IOException,
			PxInvalidTokenException, PxInsufficientTokenScopeException {
		Log.d(GeneralStringKeys.headersUrlLogTag(), url);
		Log.d(GeneralStringKeys.headersBodyLogTag(),
				sanitizeJSONBody(jsonString));

		final HttpPost httpPost = new HttpPost(url);
		try {
			if(headers!=null) {
				for (Map.Entry<String, String> item : headers.entrySet()) {
					httpPost.setHeader(item.getKey(), item.getValue());
				}
			}
			httpPost.setEntity(new StringEntity(jsonString, AppConstantKeys.headerPostBodyEncoding()));
			httpPost.setHeader(MiscStringKeys.clientRestVersionHeader(), GeneralStringKeys.userAgentPrefix() + getAPIVersionNumber(context));
			addMore(context, httpPost, url, jsonString);
		} catch (final UnsupportedEncodingException e) {
			// As in post, an unsupported charset becomes PxException with no response body.
			throw new PxException(e.getMessage(), null);
		}
		return execute(context, httpPost);
	}

	/**
	 * Runs one request and turns the reply into a JSONObject or an exception. Replies with status
	 * 400 and above have their body read directly. Below 400, BasicResponseHandler returns the
	 * body for 2xx and throws HttpResponseException, a ClientProtocolException, for 3xx, which is
	 * rethrown as PxException.
	 */
	private static JSONObject execute(final Context context, final HttpUriRequest httpUriRequest) throws PxException,
			IOException, PxInvalidTokenException,
			PxInsufficientTokenScopeException {
		// A new client is created for every call and shut down in the finally block, so
		// connections are never reused between requests.
		final HttpClient httpClient = new DefaultHttpClient();
		String responseBody = null;
		try {
			final HttpResponse httpResponse = httpClient
					.execute(httpUriRequest);
			dumpResponse(httpResponse);
			if (httpResponse.getStatusLine().getStatusCode() >= HttpStatus.SC_BAD_REQUEST) {
				// Response handler default behavior doesn't support error
				// responses.
				responseBody = EntityUtils.toString(httpResponse.getEntity(),
						AppConstantKeys.responseBodyEncoding());
				// An empty error body falls back to BasicResponseHandler. For any status of 300 or
				// more it throws HttpResponseException without reading the entity, and the catch
				// below turns that into PxException with the status reason as message.
				if ((responseBody == null) || (responseBody.length() == 0)) {
					final ResponseHandler<String> responseHandler = new BasicResponseHandler();
					responseBody = responseHandler.handleResponse(httpResponse);
				}

				// Only a 401 whose first ActivityKeys.wwwAuthenticateHeader() header has element ActivityKeys.oauthRealmElement() equal to
				// ActivityKeys.jalvivioRealm() can map to a token exception. Every other error status, and every
				// other 401, falls through and is returned as parsed JSON, so callers must look
				// for errors inside the returned object.
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED) {
					// parseHeader returns an empty map when the header is absent, so the realm
					// lookup yields null, the equals check fails and the 401 goes on to normal
					// handling.
					final Map<String, String> headerMap = parseHeader(httpResponse
							.getFirstHeader(ActivityKeys.wwwAuthenticateHeader()));
					if (ActivityKeys.jalvivioRealm()
							.equals(headerMap
									.get(ActivityKeys.oauthRealmElement()))) {
						final String error = headerMap
								.get(AppConstantKeys.errorHeaderKey());
						final String errorDescription = headerMap
								.get(MiscKeys.errorDescriptionHeader());

						if (AppConstantKeys.invalidTokenError()
								.equals(error)) {
							// PxInvalidTokenException carries only the description, while the
							// insufficient-scope exception below also carries the raw body.
							throw new PxInvalidTokenException(
									errorDescription);
						}

						else if (AppConstantKeys.insufficientScopeError()
								.equals(error)) {
							throw new PxInsufficientTokenScopeException(
									errorDescription, responseBody);
						}

					}
				}
			} else {
				final ResponseHandler<String> responseHandler = new BasicResponseHandler();
				responseBody = responseHandler.handleResponse(httpResponse);
			}

			// Reached for successful replies and for error replies not turned into a token
			// exception; the whole body is logged.
			Log.d(GeneralStringKeys.responseBodyLogTag(), responseBody);
			
			// The capture happens before the empty-body and JSON checks, so account_status may
			// hold an error body or non-JSON text even when this call then throws.
			if(bool_account_info)
			{
				account_status = responseBody;
			}
			
		} catch (final ClientProtocolException e) {
			// Catches only ClientProtocolException, including HttpResponseException from the
			// handler; other IOExceptions such as connection failures propagate unchanged.
			throw new PxException(e.getMessage(), null);
		} finally {
			// Runs on every exit, including the token exceptions thrown inside the try.
			httpClient.getConnectionManager().shutdown();
		}
		// A reply without content is rejected here. For example, a 204 with no entity makes
		// BasicResponseHandler return null, which becomes PxException with
		// MiscStringKeys.emptyResponseMessage().
		if ((responseBody == null) || (responseBody.length() == 0)) {
			throw new PxException(
					MiscStringKeys.emptyResponseMessage(), null);
		}
		// Text that is valid JSON but not an object, such as a top-level array, also fails here
		// and is reported with the body attached.
		try {
			return new JSONObject(responseBody);
		} catch (final JSONException e) {
			throw new PxException(e.getMessage(), responseBody);
		}
	}

	/**
	 * Logs the status code and then each response header as name, separator and value.
	 */
	private static void dumpResponse(final HttpResponse httpResponse)
			throws IOException {
		final String statusCode = String.valueOf(httpResponse.getStatusLine()
				.getStatusCode());
		Log.d(ActivityKeys.restClientLogTag(), statusCode);

		final StringBuilder builder = new StringBuilder();
		for (final Header item : httpResponse.getAllHeaders()) {
			// One StringBuilder is reused for all headers and cleared with setLength(0) before
			// each one.
			builder.setLength(0);
			builder.append(item.getName());
			builder.append(MiscKeys.headerNameValueSeparator());
			builder.append(item.getValue());
			final String header = builder.toString();
			Log.d(MiscStringKeys.responseDumpLogTag(), header);
		}
	}

	/**
	 * Splits one header's value into elements keyed by element name. An element without a value
	 * maps to null, and when a name repeats, the last one wins. A null header gives an empty map.
	 */
	private static Map<String, String> parseHeader(final Header header) {
		final Map<String, String> headerMap = new HashMap<String, String>();
		if ((header != null) && (header.getElements() != null)) {
			for (final HeaderElement item : header.getElements()) {
				headerMap.put(item.getName(), item.getValue());
			}
		}

		return headerMap;
	}

	/**
	 * Produces a copy of the body for logging only; the request still sends the original string. A
	 * null jsonString throws NullPointerException at the first contains call.
	 */
	private static String sanitizeJSONBody(final String jsonString) {
		String sanitizedJSONBody = jsonString;
		// Password masking runs whenever the password key text appears anywhere in the body, even
		// inside a value.
		if (jsonString.contains(MiscStringKeys.passwordKey())) {
			sanitizedJSONBody = jsonString.replaceAll(
					MiscStringKeys.passwordPattern(),
					MiscKeys.maskedPasswordJson());
		}
		// Card number and security code masking runs only when the body contains both the
		// quotedFieldsKey text and the cardSecurityCodeKey text. The two replaceAll calls then run
		// in sequence on the already password-masked string.
		if (sanitizedJSONBody.contains(AppConstantKeys.quotedFieldsKey()) && sanitizedJSONBody.contains(ActivityKeys.cardSecurityCodeKey())) {
			sanitizedJSONBody = sanitizedJSONBody.replaceAll(
					MiscKeys.cardNumberJsonPattern(),
					ActivityKeys.maskedCardNumberJson()).replaceAll(
					MiscStringKeys.cardSecurityCodePattern(),
					GeneralStringKeys.maskedSecurityCode());
		}

		return sanitizedJSONBody;
	}

	private static String buildSanitizedRequest(final String apiName,
			final Map<String, String> query) throws PxException {
		final Uri.Builder uriBuilder = new Uri.Builder();
		uriBuilder.encodedPath(apiName);
		for (final Map.Entry<String, String> item : query.entrySet()) {
			// Only the parameter name is logged; values may hold tokens.
			final String log = new StringBuilder(ActivityKeys.queryParameterLogPrefix())
					.append(item.getKey())
					.toString();
			// Each parameter is logged on its own line as it is appended.
			Log.d(AppConstantKeys.restClientLogTag(), log);
			uriBuilder.appendQueryParameter(item.getKey(), item.getValue());
		}
		try {
			// Building inside the try turns any exception from Uri.Builder into PxException; the
			// later build produces the string that is returned.
			uriBuilder.build().toString();
		} catch (final Exception e) {
			throw new PxException(e.getMessage(), null);
		}
		final String url = uriBuilder.build().toString();

		return url;
	}
	
	/**
	 * Anonymous lookup of favorite stores for a card template. It passes null headers, so get
	 * skips its header loop.
	 */
	public static JSONObject getFavStoresRestClient(final Context context,
			final String hostName, final String merchantId,
			final String apiRelease, 
			final String cardTemplateCode)
			throws IOException, PxException, PxInsufficientTokenScopeException,
			PxInvalidTokenException {
		final Map<String, String> queryParams = new HashMap<String, String>();
		queryParams.put("authentication", "anonymous");
		queryParams.put("merchantId", merchantId);
		queryParams.put("cardTemplateCode", cardTemplateCode);
		final String url = hostName + apiRelease
				+ "/store/favoriteStores.json";
		return get(context, buildSanitizedRequest(url, queryParams), null);
	}

	/**
	 * Store lookup with only merchantId and, if given, the store code; no authentication parameter
	 * is sent.
	 */
	public static JSONObject getFavoriteStore(final Context context,
			final String hostName, final String apiRelease,
			final String merchantId,
			final String code) throws IOException,
			PxException, PxInvalidTokenException,
			PxInsufficientTokenScopeException {
		final Map<String, String> queryParams = new HashMap<String, String>();
		queryParams.put("merchantId", merchantId);
		if (code != null) {
			queryParams.put("storeIdentity.code", code.toString());
		}
		final String url = buildSanitizedRequest(hostName + apiRelease
				+ "/store/store.json", queryParams);
		return get(context, url, null);
	}

	/**
	 * Postal-code variant of getNearbyLocations with literal defaults: a null maxDistance sends
	 * "10" and a null maxLocations sends "100".
	 */
	public static JSONObject getNearbyLocationsForPostalCode(final Context context,
			final String hostName, final String apiRelease,
			final String merchantId,
			final String postalCode,
			final Double maxDistance,
			final Long maxLocations,
			final String storeGroupCode) throws IOException,
			PxException, PxInvalidTokenException,
			PxInsufficientTokenScopeException {
		final Map<String, String> queryParams = new HashMap<String, String>();
		queryParams.put("authentication", "anonymous");
		queryParams.put("merchantId", merchantId);
		queryParams.put("postalCode", postalCode);
		// A given Double such as 5.0 is sent as "5.0", not "5".
		final String sMaxDistance = maxDistance == null ? "10" : maxDistance.toString();
		queryParams.put("maxDistance", sMaxDistance);
		final String sMaxLocations = maxLocations == null ? "100" : maxLocations.toString();
		queryParams.put("maxLocations", sMaxLocations);
		if (storeGroupCode != null) {
			queryParams.put("storeGroupCode", storeGroupCode.toString());
		}
		final String url = buildSanitizedRequest(hostName + apiRelease
				+ "/store/nearbyLocationsForPostalCode.json", queryParams);
		return get(context, url, null);
	}

	/**
	 * Posts a reset-password body unchanged. sanitizeJSONBody masks password fields in its log
	 * when the password key text appears.
	 */
	public static JSONObject requestResetPassword(Context context,
			String hostName, String apiRelease, String reset_body)
			throws IOException, PxException, PxInsufficientTokenScopeException,
			PxInvalidTokenException {
		final String url = hostName + apiRelease
				+ "/guestmanagement/generateAndSendGuestResetPasswordCode.json";
			return post(context, url, reset_body);
	}
	
	/**
	 * Second saved-cards lookup built from accessor keys. Like getSavedCardDetails, it returns
	 * null for a null card and otherwise sets bool_account_info before the request.
	 */
	public static JSONObject getsavecarddetails(final Context context,
			final String hostName, final String apiRelease,
			final String merchantId,
			final String printedCardNumber,
			String access_token, String client_id,
			String client_secret)
			throws IOException, PxException,
			PxInvalidTokenException, PxInsufficientTokenScopeException {

		if (printedCardNumber == null) {
			return null;
		}

		final Map<String, String> queryParams = new HashMap<String, String>();
		queryParams.put(ActivityKeys.savedCardsAuthenticationKey(),
				MiscKeys.saveCardOauthValue());
		queryParams.put(GeneralStringKeys.savedCardsMerchantIdKey(), merchantId);
		queryParams.put(ActivityKeys.savedCardsCardNumberKey(), printedCardNumber);
		queryParams.put(AppConstantKeys.savedCardAccessTokenKey(), access_token);
		
		final String url = hostName + apiRelease
				+ AppConstantKeys.savedCardPath();
		
		final Map<String, String> headers = new HashMap<String, String>();
		
		if (client_secret == null) {
			queryParams.put(MiscKeys.saveCardClientIdKey(), client_id);
		} else {
			final String authenticationHeaderPhrase = client_id + ActivityKeys.savedCardsCredentialSeparator() + client_secret;
			final String charset = AppConstantKeys.savedCardEncoding();
			final String postfix = new String(Base64.encode(authenticationHeaderPhrase.getBytes(charset)), charset);
			final String authorizationValue = MiscStringKeys.basicAuthPrefix().concat(postfix);
			headers.put(MiscStringKeys.savedCardAuthorizationHeader(), authorizationValue);
		}
		
		bool_account_info = true;
		
		return get(context, buildSanitizedRequest(url, queryParams), headers);
		
	}

	/**
	 * Submits survey answers as a JSON POST. answers is stored as the JSONArray object itself, and
	 * putOpt drops null fields. Without a secret, client_id goes into the body; otherwise it goes
	 * into a Basic header sent through postWithHeaders.
	 */
	public static JSONObject submitSurvey(final Context context,
			final String hostName, final String apiRelease,
			final String access_token,
			String client_id,
			String client_secret,
			String merchantId,
			String chainCode, String survey_id, final JSONArray answers) throws PxException, IOException,
			PxInvalidTokenException, PxInsufficientTokenScopeException,
			JSONException {

			final JSONObject json = new JSONObject();
		
		json.putOpt(MiscKeys.surveyAuthenticationKey(),
				MiscStringKeys.surveySubmitOauthValue());
		json.putOpt(AppConstantKeys.surveyMerchantIdKey(), merchantId);
		json.putOpt(MiscStringKeys.surveyCodeKey(), survey_id);
		json.putOpt(AppConstantKeys.chainCodeKey(), chainCode);
		
		json.putOpt(GeneralStringKeys.surveyAccessTokenKey(), access_token);
		json.putOpt(MiscStringKeys.answersKey(), answers);

		final String url = hostName + apiRelease
				+ MiscStringKeys.submitSurveyPath();

		final HashMap<String, String> headers = new HashMap<String, String>();
		
		if (client_secret == null) {
			json.putOpt(MiscStringKeys.surveyClientIdKey(), client_id);
		} else {
			final String authenticationHeaderPhrase = client_id + MiscKeys.surveyCredentialSeparator() + client_secret;
			final String charset = MiscKeys.surveyCharset();
			final String postfix = new String(Base64.encode(authenticationHeaderPhrase.getBytes(charset)), charset);
			final String authorizationValue = MiscKeys.surveyAuthorizationPrefix().concat(postfix);
			headers.put(MiscKeys.surveyAuthorizationHeader(), authorizationValue);
		}
		
		return postWithHeaders(context, url, json.toString(), headers);
	}

	/**
	 * Fetches survey details by GET. The credentials arrive as mClientId and mClientSecret and
	 * follow the usual split between a query parameter and a Basic header.
	 */
	public static JSONObject getSurveyDetails(Context context,
			String hostName, String apiRelease, String merchantId,
			String report_type,
			 String mClientId,
			 String mClientSecret,
			String printedCardNumber,
			String access_token)
			throws IOException, PxException, PxInvalidTokenException,
			PxInsufficientTokenScopeException {

		final Map<String, String> queryParams = new HashMap<String, String>();
		queryParams.put(MiscStringKeys.surveyDetailsAuthenticationKey(), MiscStringKeys.surveyDetailsOauthValue());
		queryParams.put(MiscKeys.surveyMerchantIdKey(), merchantId);
		queryParams.put(MiscKeys.surveyUsernameKey(), report_type);
		queryParams.put(MiscKeys.surveyCodeKey(), access_token);
		queryParams.put(AppConstantKeys.surveyCardNumberKey(), printedCardNumber);

		final String url = hostName + apiRelease
				+ MiscKeys.surveyDetailsPath();
		
		final HashMap<String, String> headers = new HashMap<String, String>();
		
		if (mClientSecret == null) {
			queryParams.put(AppConstantKeys.surveyClientIdKey(), mClientId);
		} else {
			final String authenticationHeaderPhrase = mClientId + AppConstantKeys.surveyCredentialsSeparator() + mClientSecret;
			final String charset = AppConstantKeys.surveyEncoding();
			final String postfix = new String(Base64.encode(authenticationHeaderPhrase.getBytes(charset)), charset);
			final String authorizationValue = ActivityKeys.surveyAuthorizationPrefix().concat(postfix);
			headers.put(MiscStringKeys.surveyAuthorizationHeader(), authorizationValue);
		}
		
		return get(context, buildSanitizedRequest(url, queryParams), headers);
	}

	/**
	 * Reads enrollment configuration anonymously; enrollCode is sent under
	 * MiscStringKeys.cardTemplateCodeKey().
	 */
	public static JSONObject getEnrollConfig(Context context,
			String hostName, String apiRelease, String merchantId,
			String enrollCode) throws IOException,
			PxException, PxInvalidTokenException,
			PxInsufficientTokenScopeException {

		// A null or empty enrollCode is rejected with PxException before any request is made.
		if (enrollCode == null || enrollCode.length() == 0) {
			throw new PxException(AppConstantKeys.missingEnrollCodeMessage(), null);
		}

		final Map<String, String> queryParams = new HashMap<String, String>();
		queryParams.put(MiscStringKeys.enrollConfigAuthenticationKey(), AppConstantKeys.enrollAnonymousAuthType());
		queryParams.put(GeneralStringKeys.enrollConfigMerchantIdKey(), merchantId);
		queryParams.put(MiscStringKeys.cardTemplateCodeKey(), enrollCode);
		final String url = hostName + apiRelease + GeneralStringKeys.enrollmentConfigPath();

		return get(context, buildSanitizedRequest(url, queryParams), null);
	}
	
	// Sets the Spec.FIRST_NAME header on the request when Spec yields a value for the URL (and body).
	private static void addMore(Context context, Object object, String serviceurl, String strJson) {
		// Any exception here, including one from Spec.getSecondField, is logged and swallowed, so
		// the request still goes out, just without this header.
		try {
			// For a null or empty body the input holds only the URL, giving [url]; otherwise it
			// holds [url, body]. GET and DELETE always pass an empty body.
			String[] input_string = TextUtils.isEmpty(strJson)?new String[]{serviceurl}:new String[]{serviceurl,strJson};
			String key = Spec.getSecondField(input_string);
			// A null key leaves the request unchanged, as does a request object that is none of
			// the three checked types.
			if (key != null) {
				if (object instanceof HttpGet) {
					HttpGet httpGet = (HttpGet) object;
					httpGet.setHeader(Spec.FIRST_NAME, key);
				} else if (object instanceof HttpPost) {
					HttpPost httpPost = (HttpPost) object;
					httpPost.setHeader(Spec.FIRST_NAME, key);
				} else if (object instanceof HttpDelete) {
					HttpDelete httpDelete = (HttpDelete) object;
					httpDelete.setHeader(Spec.FIRST_NAME, key);
				}
			}
		} catch (Exception e) {
			Log.e("Error", "setMore: ", e);
		}
	}
}
