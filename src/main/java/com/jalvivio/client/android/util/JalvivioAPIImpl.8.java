package com.jalvivio.client.android.util;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;
import android.util.Log;
import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.AutoRechargeStatus;
import com.jalvivio.client.android.api.NeedSomethingItems;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInsufficientAuthInfoException;
import com.jalvivio.client.android.api.exception.PxInsufficientTokenScopeException;
import com.jalvivio.client.android.api.exception.PxInvalidInputsException;
import com.jalvivio.client.android.api.exception.PxInvalidTokenException;
import com.jalvivio.client.android.database.CheckinShortCardNumber;
import com.jalvivio.client.android.database.PxDatabase;
import com.jalvivio.client.android.json.AccountInformationJSON;
import com.jalvivio.client.android.json.AutoRechargeStatusJSON;
import com.jalvivio.client.android.json.JSONUtil;
import com.jalvivio.client.android.json.LocationJSON;
import com.jalvivio.client.android.json.NeedSomethingItemsJSON;
import com.jalvivio.client.android.json.TokenInfoJSON;
import com.jalvivio.client.android.rest.RestClient;

import strings.AppStringKeys;

import constants.StringTable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import keys.KeyTable;

import messages.MessageTable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import basket.BasketKeys;

/**
 * Implements JalvivioAPI using the client credentials, merchant id, base URL and API version
 * fixed at construction. Token-issuing methods reset expirationTime.
 */
public class JalvivioAPIImpl implements JalvivioAPI, Parcelable{
	
	/**
	 * Credentials passed when the class is instantiated
	 */
	private final String clientId;
	private final String clientSecret;
    private final String merchantId;
    private final String url;
    private final String version;
	
    private Date expirationTime;
	
	@Override
	public List<NeedSomethingItems> getOrderItems(Context context, String category, String subCategory, String locationCode) throws IOException,
			PxException, PxInvalidTokenException,
			PxInsufficientTokenScopeException,
			PxInsufficientAuthInfoException, PxInvalidInputsException {
		
		List<NeedSomethingItems> items = null;
		JSONObject responseJSON = null;
		boolean requestFailed = false;
		try {
			responseJSON = RestClient.getOrderableItemsByCategory(context, url, version, merchantId, getCardNumber(), getAccessToken(), clientId, clientSecret,
					category, subCategory, locationCode);

			Log.e("getOrderItemssssssssss", "" + responseJSON);
		} catch (PxInsufficientTokenScopeException e1) {
			e1.printStackTrace();
		} catch (JSONException je) {
			je.printStackTrace();
			requestFailed = true;
		}
		
		// an unreadable response goes straight to the error check
		if (!requestFailed) {
			try {
				
				// optString gives "" for a missing "result", so a missing result counts as not
				// successful and items stays null.
				if (responseJSON.optString("result").equals("success")) {
					JSONArray cardItemsJSONArray = responseJSON.optJSONArray("orderableCategories");
					
					Log.e("a",""+cardItemsJSONArray);
					
					// Success with no "orderableCategories" array returns an empty list, never
					// null.
					items = new ArrayList<NeedSomethingItems>();
					if (cardItemsJSONArray != null) {
						for (int i = 0; i < cardItemsJSONArray.length(); i++) {
							items.add(NeedSomethingItemsJSON.fromJSON(cardItemsJSONArray.optJSONObject(i)));
						}
					}
				} 
			} catch (JSONException je) {
				je.printStackTrace();
			}
		}
		
		// Runs even after a successful parse, so any errorCode in the response throws and the
		// parsed items are dropped. Once a code matches, the message becomes a sentence with no
		// underscores, so later checks no longer match and the first matching code wins. A code
		// that is not listed is thrown as the raw code.
		String errorCode = JSONUtil.optString(responseJSON, "errorCode");
		if (errorCode != null){
			String message = errorCode;
			if(message.contains("server_error")){
				message = "An error has occurred. Please ask your server for assistance.";
			}
			if(message.contains("invalid_merchant")){
				message = "An error has occurred. Please ask your server for assistance.";
			}
			if(message.contains("not_available_for_merchant")){
				message = "An error has occurred. Please ask your server for assistance.";
			}
			if(message.contains("no_orderable_items_for_request")){
				message = "We're sorry, this item is not able to be ordered yet. Please ask your server for this item.";
			}
			if(message.contains("invalid_store")){
				message = "The Pay By Mobile feature is only available at participating locations.";
			}
			if(message.contains("not_available_at_location")){
				message = "We're sorry, your check is not ready to be viewed. Plese make sure you've checked in at the correct location.";
			}
			if(message.contains("not_checked_in")){
				message = "We're sorry, your check is not ready to be viewed. Plese make sure you've checked in at the correct location";
			}
			if(message.contains("check_not_associated_with_checkin")){
				message = "We're sorry, we your check in not ready to be viewed. Please ask your server to enter your check-in code to Pay by Mobile.";
			}
			throw new PxException(message, responseJSON.toString());
		}

		return items;
		
		
	}
	@Override
	public JSONObject submitItems(Context context, String giftcardId, String x, String y, JSONArray itelCatArray)
			throws IOException, PxException,
			PxInvalidTokenException, PxInsufficientTokenScopeException,
			PxInsufficientAuthInfoException, PxInvalidInputsException {
	    // The token is stored under this key so the retry below can replace it in the same request
	    // body.
	    String oauthToken = AppStringKeys.accessTokenKey();
		JSONObject json = new JSONObject();
		JSONObject responseJSON = null;
		try {
			json.put(StringTable.submitStaticKey(), BasketKeys.submitStaticValue());
			
			json.put(BasketKeys.merchantIdKey(), merchantId);
			
			json.put(BasketKeys.cardNumberKey(), getCardNumber());
			
			json.put(StringTable.clientIdKey(), getClientId());
			json.put(MessageTable.clientSecretKey(), clientSecret);
			json.put(KeyTable.xKey(), x);
			json.put(MessageTable.yKey(), y);

			json.put(BasketKeys.itemsKey(), itelCatArray);

			json.put(oauthToken, getAccessToken());
			
			responseJSON = RestClient.submitCatagoryItems(context, getUrl(), getVersion(), json.toString());
			
			Log.e(KeyTable.submitResponseLogTag(),""+responseJSON );
		} catch (PxInvalidTokenException e) {
		    e.printStackTrace();

	        try {
	            refreshToken(context, getCardNumber());
	            // JSONObject.put replaces the old value, so the resent body carries only the
	            // refreshed token.
	            json.put(oauthToken, getAccessToken());
	            
                responseJSON = RestClient.applyRewardsToCheck(context, getUrl(), getVersion(), json.toString());

	        } catch (PxInsufficientTokenScopeException e1) {
	            e1.printStackTrace();
	        }catch (Exception e1) {
	            e.printStackTrace();
	        }
		} catch (PxInsufficientTokenScopeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();

        }

		// Same mapping as in getOrderItems, with codes and messages taken from the tables. A code
		// that is not listed is thrown as the raw errorCode.
		String errorCode = JSONUtil.optString(responseJSON, MessageTable.errorCodeKey());
		if (errorCode != null){
			String message = errorCode;
			if(message.contains(MessageTable.submitErrorCode())){
				message = StringTable.submitErrorMessage();
			}
			if(message.contains(MessageTable.submitFailureCode())){
				message = KeyTable.submitFailureMessage();
			}
			if(message.contains(BasketKeys.submitFailureAltCode())){
				message = KeyTable.submitFailureMessage();
			}
			if(message.contains(AppStringKeys.submitDeclineCode())){
				message = AppStringKeys.submitDeclineMessage();
			}
			
			if(message.contains(MessageTable.submitDeclineAltCode())){
				message = AppStringKeys.submitDeclineMessage();
			}
			if(message.contains(BasketKeys.submitErrorAltCode())){
				message = StringTable.submitErrorMessage();
			}
			if(message.contains(KeyTable.submitRefusalCode())){
				message = MessageTable.submitRefusalMessage();
			}
			if(message.contains(KeyTable.submitRejectionCode())){
				message = BasketKeys.submitRejectionMessage();
			}
			if(message.contains(StringTable.submitDenialCode())){
				message = KeyTable.submitDenialMessage();
			}
			throw new PxException(message, responseJSON.toString());
		}
		return responseJSON;

	}

	
	/**
	 * Requests an OLO guest token, sending the third-party refresh token stored for the
	 * current card when there is one.
	 * 
	 * @param context Application context.
	 * @throws IOException
	 * @throws PxException
	 * @throws PxInvalidTokenException
	 * @throws PxInsufficientTokenScopeException
	 */
	@Override
	public String oloSSOAccessTokenAuth(Context context, 
			String oloMerchantIdInput, String oloAccessTokenInput, String oloAccessTokenSecretInput, String oloAuthUrlInput,
			String jalvivioCardNumber) throws PxException, IOException, PxInvalidTokenException, PxInsufficientTokenScopeException
			

	{
		PxDatabase db = new PxDatabase(context);
		
		// retrieve token from the database 
		String refreshToken = db.getThirdPartyRefreshToken(getTokenInfo().getPrintedCardNumber());
	
		// Cleared before the request, so a failed request leaves no stale expiry behind.
		expirationTime = null;
		JSONObject json = null;
		
		try {

			JSONObject request = new JSONObject();
			request.putOpt(KeyTable.oloFirstParamKey(), KeyTable.oloFirstParamValue() );
			request.putOpt(AppStringKeys.oloSecondParamKey(), AppStringKeys.oloSecondParamValue());

			request.putOpt(StringTable.oloCompositeKey(), oloMerchantIdInput + MessageTable.oloFirstSeparator() + merchantId
					+ AppStringKeys.oloSecondSeparator() + oloAuthUrlInput);
			request.putOpt(BasketKeys.oloAccessTokenKey(), oloAccessTokenInput);
			request.putOpt(MessageTable.oloMerchantIdKey(), merchantId);
			request.putOpt(AppStringKeys.oloThirdParamKey(), AppStringKeys.oloThirdParamValue());

			// With no stored refresh token, the card number is sent in the refresh-token field.
			if (refreshToken == null)
                request.putOpt(BasketKeys.oloRefreshTokenKey(), jalvivioCardNumber);
            else
                request.putOpt(BasketKeys.oloRefreshTokenKey(),
						refreshToken);
			request.putOpt(MessageTable.oloAccessTokenSecretKey(), oloAccessTokenSecretInput);
			

			json = RestClient.oloRequestGuestToken(context, url, version, request.toString());
			
			String errorCode = JSONUtil.optString(json, BasketKeys.oloResultKey());
			// A missing result is treated like an explicit failure. An OAuth-style error is
			// checked separately below, because a response can pass this check and still carry
			// one.
			if (errorCode == null || errorCode.equalsIgnoreCase(KeyTable.oloFailureResult())) {
				// token issue failed
				String errorMessage = JSONUtil.optString(json, MessageTable.oloErrorMessageKey());
				throw new PxException(errorMessage, json.toString());
			}
			
			String oAuthErrorCode = JSONUtil.optString(json, StringTable.oloErrorKey());
			if(oAuthErrorCode != null){
				throw new PxException(oAuthErrorCode, json.toString());
			}
			
			TokenInfo tokenInfo = TokenInfoJSON.fromJSON(json);

			// store to the database
			db.setThirdPartyRefreshToken(tokenInfo.getPrintedCardNumber(), tokenInfo.getRefreshToken());

			return tokenInfo.getAccessToken();
			
		} catch (JSONException e) {
			// json is null when the request itself threw, so no response body is attached.
			throw new PxException(e.getMessage(), json != null ? json.toString() : null);
		}
		
	}
	
	

	@Override
	public Store getStoresByCodeNumber(Context context, String storeNumber) throws PxException {
		JSONObject json = null;
		try {			
			json = RestClient.getStoreFromCodeNumber(context, url, merchantId, version, storeNumber);
			Store store = new Store();
			// A null response gives an empty Store rather than null. Every checked failure below
			// is rethrown as PxException.
			if(json != null){
				store = LocationJSON.fromJSON(json);
			}
			return store;	
						
		} catch (JSONException e) {
			throw new PxException(e.getMessage(), json != null ? json.toString() : null);
		} catch (IOException e) {
			throw new PxException(e.getMessage(), json != null ? json.toString() : null);
		} catch (PxInsufficientTokenScopeException e) {
			throw new PxException(e.getMessage(), json != null ? json.toString() : null);
		} catch (PxInvalidTokenException e) {
			throw new PxException(e.getMessage(), json != null ? json.toString() : null);
		}
	}
	
	@Override
	public Store getStoresByCodeNumber(Context context, String storeNumber, String checkinCode, String checkOpenTime) throws PxException {
		
		JSONObject json = null;
		try {			
			json = RestClient.getStoreFromCodeNumber(context, url, merchantId, version, storeNumber);
			Store store = new Store();
			if(json != null){
				store = LocationJSON.fromJSON(json);
			}
			
			// record the check-in for this store in the database
			if( (store != null) && (checkinCode != null)){
				PxDatabase db = new PxDatabase(context);
				
				Date newCheckTime = null;
				Calendar cal = Calendar.getInstance();
				
				// fallback check time: 30 minutes from now
				cal.setTime(new Date());
				cal.add(Calendar.MINUTE, 30);
				
				try{
					// The pattern expects a numeric zone offset such as "-0500" after the time. A
					// new formatter per call keeps the non-thread-safe SimpleDateFormat local.
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
					newCheckTime = formatter.parse(checkOpenTime);
				}
				catch (ParseException e) {
					newCheckTime = cal.getTime();
					Log.e("PXAPI", "Unable to parse expiration time. Assuming "+30+" minutes.");
				}
				db.updateCheckinCode(getCardNumber(), store.getCode(), store.getName(), checkinCode, newCheckTime, store.getIsPayByMobileActive());
				
			} 
			return store;	
			
		} catch (JSONException e) {
			throw new PxException(e.getMessage(), json != null ? json.toString() : null);
		} catch (IOException e) {
			throw new PxException(e.getMessage(), json != null ? json.toString() : null);
		} catch (PxInsufficientTokenScopeException e) {
			throw new PxException(e.getMessage(), json != null ? json.toString() : null);
		} catch (PxInvalidTokenException e) {
			throw new PxException(e.getMessage(), json != null ? json.toString() : null);
		}
	}
	
	@Override
	public String getCitySearch(Context context, String cityName, String stateName) {
		String Loc_Search = BasketKeys.citySearchLogTag();
		// Uri.Builder percent-encodes the values, so a space in a city name does not break the
		// query.
		String baseLocUrl = new Uri.Builder().appendQueryParameter(KeyTable.cityKey(), cityName)
				 .appendQueryParameter(KeyTable.stateKey(), stateName).build().getEncodedQuery();


		// The query is appended with no "?" added, so the base string has to end where the query
		// begins.
		String baseLocString = new StringBuilder(AppStringKeys.citySearchBaseUrl()).append(baseLocUrl).toString();
			  URL baseLocUrl_obj = null;
			try {
				baseLocUrl_obj = new URL(baseLocString);
			} catch (MalformedURLException e2) {
				e2.printStackTrace();
			}
		StringBuffer baseLocBuffer_obj = new StringBuffer();
		
		URL mURL_obj = baseLocUrl_obj;
		HttpsURLConnection conn;
		// Any failure, including a URL that could not be built (mURL_obj null), leaves this empty
		// string as the result.
		String result = "";
		
		try {

			// The cast works only for an https base URL.
			conn = (HttpsURLConnection) mURL_obj.openConnection();

			conn.connect();

			InputStream in = conn.getInputStream();
			BufferedReader reader = new BufferedReader( new InputStreamReader( in ) ); 
			baseLocBuffer_obj = new StringBuffer(); 
			String line;
			// readLine drops line breaks, so the lines are joined with no separator.
			while ( ( line = reader.readLine() ) != null ) 
			{
				baseLocBuffer_obj.append( line ); 
			}
			result = baseLocBuffer_obj.toString();
			
			Log.e(Loc_Search,""+result );

		} catch (Exception e) {
			Log.e(Loc_Search,""+e.toString() );
			e.printStackTrace();
		}
		return result;
		
	}
	
@Override
public AutoRechargeStatus getAutoRechargeStatus(Context context)
        throws IOException, PxException, PxInsufficientTokenScopeException,
        PxInvalidTokenException, JSONException {

    JSONObject json = null;

    AutoRechargeStatus AutoStatus = new AutoRechargeStatus();

    try {
        // Only one retry happens after a token refresh. A second invalid-token error propagates to
        // the caller.
        json = RestClient.getAutoRechargeStatus(context, getUrl(), getVersion(), getCardNumber(), getAccessToken(), getMerchantId(), getClientId(), getClientSecret());
    } catch (PxInvalidTokenException e1) {

        // invalid token: refresh it and try again
        refreshToken(context, getCardNumber());

        json = RestClient.getAutoRechargeStatus(context, getUrl(), getVersion(), getCardNumber(),
        		getAccessToken(), getMerchantId(), getClientId(), getClientSecret());

    }

    // A null response returns null rather than throwing. getString throws JSONException when
    // "result" or "errorMessage" is missing.
    if (json == null)
        return null;

    if (json.getString("result").equals("success"))
        AutoStatus = AutoRechargeStatusJSON.fromJSON(json);
    else
        throw new PxException(json.getString("errorMessage"), json.toString());

    return AutoStatus;

}

@Override
public AutoRechargeStatus getAutoRechargeStatus(Context context, String cardNumber)
        throws IOException, PxException, PxInsufficientTokenScopeException,
        PxInvalidTokenException, JSONException {

    JSONObject json = null;

    AutoRechargeStatus AutoStatus = new AutoRechargeStatus();

    try {
        json = RestClient.getAutoRechargeStatus(context, getUrl(), getVersion(), cardNumber, getAccessToken(), getMerchantId(), getClientId(), getClientSecret());
    } catch (PxInvalidTokenException e1) {

        // invalid token: refresh it and try again
        refreshToken(context, getCardNumber());

        json = RestClient.getAutoRechargeStatus(context, getUrl(), getVersion(), cardNumber, getAccessToken(), getMerchantId(), getClientId(), getClientSecret());
    }

    if (json == null)
        return null;

    if (json.getString(KeyTable.rechargeResultKey()).equals(MessageTable.rechargeSuccessValue()))
        AutoStatus = AutoRechargeStatusJSON.fromJSON(json);
    else
        throw new PxException(json.getString(KeyTable.rechargeErrorMessageKey()),
                json.toString());

    return AutoStatus;

}
@Override
public AccountInformation getAccountInformationWithCardAuth(Context context, String cardNumber, String merchantId) 
		throws IOException, PxException, PxInvalidTokenException 
	{
		JSONObject json = null;
		AccountInformation account_info = null;
		try {
			// Within this method the merchantId parameter shadows the field of the same name.
			json = RestClient.getAccountInformationWithCardAuth(context,  getUrl(), getVersion(), getMerchantId(), merchantId, cardNumber);
			account_info = AccountInformationJSON.fromJSON(json);
		} catch (PxInvalidTokenException e) {
			try{
				refreshToken(context, getCardNumber());
				json = RestClient.getAccountInformationWithCardAuth(context,  getUrl(), getVersion(), getMerchantId(), merchantId, cardNumber);
				account_info = AccountInformationJSON.fromJSON(json);
			}
			catch(PxInsufficientTokenScopeException e2){
				// A scope failure on the retry reports the original exception's message with no
				// response body.
				throw new PxException(e.getMessage(), null);
			}
			catch (JSONException e3) {
				throw new PxException(e3.getMessage(), json.toString());
			}
		} 
		catch (PxInsufficientTokenScopeException e) {
			throw new PxException(e.getMessage(), null );
		} catch (JSONException e) {
			throw new PxException(e.getMessage(), json.toString());
		}
		
		// Checked after parsing, so a response without a success result throws even though
		// fromJSON succeeded.
		String errorCode = JSONUtil.optString(json, "result");
		if (errorCode == null || !errorCode.equalsIgnoreCase("success")) {

			String errorMessage = JSONUtil.optString(json, "errorMessage");
			throw new PxException(errorMessage, json.toString());
		}
		
		return account_info;

	}
@Override
public String ssoAccessTokenForLoginFinger(Context context, String cardNumber,
		String clientID, String clientSecret) throws IOException, PxException,
		PxInvalidTokenException, PxInsufficientTokenScopeException {
	// retrieve token from the database
	PxDatabase db = new PxDatabase(context);
	// A missing stored token fails here, before any network request.
	String refreshToken = db.getSingleSsoRefreshTokenForFinger(cardNumber);

	if (refreshToken == null) {
		Log.e(toString(), "failed to find sso token in the db!");
		throw new PxException("SSO Refresh Token not found", null);
	}
	
	expirationTime = null;
	JSONObject json = null;
	try {

		// obtain an access token from the stored refresh token
		JSONObject request = new JSONObject();
		
		request.putOpt("authentication", "anonymous");
		
		// A standard OAuth refresh-token grant with a fixed read scope.
		request.putOpt("grant_type", "refresh_token");
		
		request.putOpt("client_id", clientID);
		request.putOpt("client_secret", clientSecret);
		request.putOpt("merchantId", merchantId);
		request.putOpt("scope", "user_read account_read");
		
		request.putOpt("refresh_token", refreshToken); 
		
		json = RestClient.requestGuestToken(context, url, version, request.toString());
		
		// Only an "error" field counts as a failure here. There is no result check like the one in
		// oloSSOAccessTokenAuth.
		String errorCode = JSONUtil.optString(json, "error");
		if (errorCode != null) {

			String errorMessage = errorCode;
			throw new PxException(errorMessage, json.toString());
		}
		
		TokenInfo tokenInfo = TokenInfoJSON.fromJSON(json);
		
		//store to the database
		db.setSingleSsoRefreshToken(cardNumber, tokenInfo.getRefreshToken());
		
		
		return tokenInfo.getAccessToken();
		
	} catch (JSONException e) {
		throw new PxException(e.getMessage(), json != null ? json.toString()
				: null);
	}
}

//the comparator class
public class ListComparator implements Comparator<CheckinShortCardNumber>
{

/**
 * Orders by closing time, earliest first. If either closing time is null the pair compares as
 * equal.
 */
@Override
public int compare(CheckinShortCardNumber firstNumber, CheckinShortCardNumber secondNumber) {
	
	if(firstNumber.getClosingTime() != null && secondNumber.getClosingTime() != null){
		Date firstPoint = firstNumber.getClosingTime();
		Date secondPoint = secondNumber.getClosingTime();
		
		if(firstPoint.compareTo(secondPoint) < 0){
			return -1;
		}
		else if(firstPoint.compareTo(secondPoint) > 0){
			return 1;
		}
		else{
			return 0;
		}
	}
	else{
		return 0;
	}
}
}

@Override
public int describeContents() {
	// No special contents such as file descriptors, so 0.
	return 0;
}

}
