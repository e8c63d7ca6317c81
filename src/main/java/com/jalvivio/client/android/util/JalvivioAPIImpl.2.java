package com.jalvivio.client.android.util;

import android.content.Context;
import android.location.Location;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.CheckinReply;
import com.jalvivio.client.android.api.Coordinates;
import com.jalvivio.client.android.api.PaymentMethod;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.Region;
import com.jalvivio.client.android.api.RegionDefinitions;
import com.jalvivio.client.android.api.SavedCreditCardResponsePaymentMethod;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.api.exception.PxAlreadyCheckedInException;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInsufficientTokenScopeException;
import com.jalvivio.client.android.api.exception.PxInvalidInputsException;
import com.jalvivio.client.android.api.exception.PxInvalidTokenException;
import com.jalvivio.client.android.database.PxDatabase;
import com.jalvivio.client.android.database.ShortCardNum;
import com.jalvivio.client.android.json.AccountInformationJSON;
import com.jalvivio.client.android.json.CheckinReplyJSON;
import com.jalvivio.client.android.json.CoordinatesJSON;
import com.jalvivio.client.android.json.JSONUtil;
import com.jalvivio.client.android.json.LocationJSON;
import com.jalvivio.client.android.json.PaymentMethodJSON;
import com.jalvivio.client.android.json.RegionDefinitionsJSON;
import com.jalvivio.client.android.json.RegionJSON;
import com.jalvivio.client.android.json.SavedCreditCardResponsePaymentMethodJSON;
import com.jalvivio.client.android.rest.RestClient;

import constants.StringTable;
import strings.AppStringKeys;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import values.BasketKeys;

/**
 * Wraps the RestClient calls for one merchant and client. Calls that fail with
 * PxInvalidTokenException refresh the token once through refreshToken and retry once.
 * PxInsufficientTokenScopeException is rethrown as PxException.
 */
public class JalvivioAPIImpl implements JalvivioAPI, Parcelable {

	private Date expirationTime;
	
	private final String url;
	private final String version;
	
	private final String merchantId;
	private final String clientId;
	private final String clientSecret;
	
	
	/**
	 * Posts a check-in for the current card and optional store. On success with a short card
	 * number, that number and its expiry are stored in PxDatabase. An already-checked-in reply
	 * throws PxAlreadyCheckedInException, and any other failure throws PxException.
	 */
	@Override
    public CheckinReply checkIn(Context ctx, Store selectedStore) throws IOException, PxException, PxAlreadyCheckedInException, PxInvalidTokenException {

        String dateFormat = StringTable.dateFormatPattern();
        String key_card_num = BasketKeys.cardNumberKey();
        String key_token = AppStringKeys.accessTokenKey();
        JSONObject retJson = null;
        try {
            JSONObject j = new JSONObject();
            j.putOpt(logging.StringTable.checkinModeKey(), keys.StringTable.checkinModeValue());
            j.putOpt(key_token, getAccessToken());
            j.putOpt(StringTable.clientIdKey(), this.clientId);
            j.putOpt(BasketKeys.clientSecretKey(), this.clientSecret);
            j.putOpt(StringTable.merchantIdKey(), this.merchantId);
            // The store code is sent only when a store is given and its toString is not empty.
            // Otherwise the request has no store code.
            if (selectedStore != null && !TextUtils.isEmpty(selectedStore.toString())) {
                j.putOpt(AppStringKeys.storeCodeKey(), selectedStore.getCode());
            }
            j.putOpt(BasketKeys.usernameKey(), getUsername());
            j.putOpt(key_card_num, getCardNumber());
            String formattedCurrentDate = new SimpleDateFormat(dateFormat).format(new Date());
            j.putOpt(StringTable.checkinDateKey(), formattedCurrentDate);

            // The card number is sent twice: at the top level and inside a nested card object.
            JSONObject jcard = new JSONObject();
            jcard.putOpt(key_card_num, getCardNumber());
            j.putOpt(logging.StringTable.cardObjectKey(), jcard);
            try {
                retJson = RestClient.postCheckin(ctx, this.url, this.version, j.toString());
            } catch (PxInvalidTokenException e) {
                try {
                    // The token is refreshed and the call retried only once. A second
                    // PxInvalidTokenException from the retry is not caught here and reaches the
                    // caller.
                    refreshToken(ctx, getCardNumber());
                    // putOpt replaces the earlier token under the same key, so the retried body
                    // carries the refreshed token and no stale copy.
                    j.putOpt(key_token, getAccessToken());
                    retJson = RestClient.postCheckin(ctx, this.url, this.version, j.toString());
                } catch (PxInsufficientTokenScopeException e1) {
                    throw new PxException(e.getMessage(), null);
                }
            } catch (PxInsufficientTokenScopeException e) {
                throw new PxException(e.getMessage(), null);
            }
            try {
                // The success value is matched case-sensitively here, unlike the error code below.
                if (JSONUtil.optString(retJson, StringTable.checkinResultKey()).equals(StringTable.checkinSuccessValue())) {
                    CheckinReply reply = CheckinReplyJSON.fromJSON(retJson);
                    if (reply.getShortCardNumber() != null) {
                        PxDatabase db = new PxDatabase(ctx);
                        Date expiresAt = null;
                        // fallback expiration when the server's time can't be parsed
                        Calendar c = Calendar.getInstance();
                        c.setTime(new Date());
                        // The fallback is now plus 30 minutes, so a check-in at 12:00 whose expiry
                        // cannot be parsed is stored as expiring at 12:30. The calendar is built
                        // even when parsing succeeds.
                        c.add(Calendar.MINUTE, 30);
                        try {
                            expiresAt = new SimpleDateFormat(dateFormat).parse(reply.getExpirationTime());
                        } catch (ParseException e4) {
                            expiresAt = c.getTime();
                            Log.e(AppStringKeys.logTag(), logging.StringTable.dateParseErrorMessage());
                        }
                        // The short number is saved first and the check-in code updated second,
                        // both keyed by card number and the store code returned by the server. The
                        // pay-by-mobile flag comes from the selected store, or false when there is
                        // none.
                        db.setShortCardNum(getCardNumber(), reply.getStoreCode(), reply.getShortCardNumber(), expiresAt);
                        if (selectedStore != null) {
                            db.updateCheckinCode(getCardNumber(), reply.getStoreCode(), reply.getStoreName(), reply.getShortCardNumber(), expiresAt, selectedStore.getIsPayByMobileActive());
                        } else {
                            db.updateCheckinCode(getCardNumber(), reply.getStoreCode(), reply.getStoreName(), reply.getShortCardNumber(), expiresAt, false);
                        }
                        db.close();
                    }
                    return reply;
                }
                String returnCode = JSONUtil.optString(retJson, StringTable.errorCodeKey());
                String errorMessage = JSONUtil.optString(retJson, StringTable.errorMessageKey());
                // The error code is compared without regard to case. Any code other than
                // already-checked-in becomes a PxException carrying the raw reply.
                if (!returnCode.equalsIgnoreCase(StringTable.alreadyCheckedInCode())) {
                    throw new PxException(errorMessage, retJson.toString());
                }
                PxDatabase db = new PxDatabase(ctx);
                ShortCardNum shortCardNum = null;
                // The lookup uses the selected store's code, or the default store code when no
                // store was given.
                if (selectedStore != null) {
                    shortCardNum = db.getShortCardNum(getCardNumber(), selectedStore.getCode());
                } else {
                    shortCardNum = db.getShortCardNum(getCardNumber(), StringTable.defaultStoreCode());
                }
                db.close();
                String existingShortCardNum = null;
                Date existingCheckinExpiration = null;
                // A stored short number is reused only while its expiry is not before now. A
                // missing or expired entry leaves both values null in the thrown exception.
                if (shortCardNum != null && !shortCardNum.expirationTime.before(new Date())) {
                    existingShortCardNum = shortCardNum.shortCardNum;
                    existingCheckinExpiration = shortCardNum.expirationTime;
                }
                throw new PxAlreadyCheckedInException(errorMessage, existingShortCardNum, existingCheckinExpiration);
            } catch (JSONException e2) {
                throw new PxException(e2.getMessage(), retJson != null ? retJson.toString() : null);
            }
        } catch (JSONException e5) {
            throw new PxException(e5.getMessage(), retJson != null ? retJson.toString() : null);
        }
    }
	
	@Override
	public SavedCreditCardResponsePaymentMethod getsavecarddetails(Context ctx) throws IOException, PxException, PxInvalidTokenException {
			
			SavedCreditCardResponsePaymentMethod response = null;
			JSONObject retJson=null;
			try{
				
				retJson = RestClient.getsavecarddetails(ctx, getUrl(), getVersion(), getMerchantId(),getCardNumber(),getAccessToken(),getClientId(),getClientSecret());
				// The response is parsed before the result field is checked. Even a failure reply
				// must therefore contain the saved-card object, or the JSONException surfaces as a
				// PxException instead of the server's error message.
				response = SavedCreditCardResponsePaymentMethodJSON.fromJSON( retJson.getJSONObject(StringTable.savedCardObjectKey()));
				
			}catch (PxInvalidTokenException e) {
				try
				{
					refreshToken(ctx, getCardNumber());
					retJson = RestClient.getsavecarddetails(ctx, getUrl(), getVersion(), getMerchantId(),getCardNumber(),getAccessToken(),getClientId(),getClientSecret());				
					response = SavedCreditCardResponsePaymentMethodJSON.fromJSON( retJson.getJSONObject(StringTable.savedCardObjectKey()));
				}
				catch(PxInsufficientTokenScopeException e2){					
					throw new PxException(e.getMessage(), null);
				}
				catch(JSONException e2){					
					throw new PxException(e2.getMessage(), retJson.toString());
				}
			} 
			catch (PxInsufficientTokenScopeException e) {
				throw new PxException(e.getMessage(), null);
			}
			catch(JSONException e){
				throw new PxException(e.getMessage(), retJson.toString());
			}
			
			// A missing or non-success result throws PxException with the server's message and
			// full reply. Otherwise the parsed saved card is returned.
			String s = JSONUtil.optString(retJson, StringTable.savedCardResultKey());
			
			if(s == null || !s.equalsIgnoreCase(logging.StringTable.savedCardSuccessValue())) {
				String msg = JSONUtil.optString(retJson, logging.StringTable.savedCardErrorMessageKey());
				throw new PxException(msg, retJson.toString());
			}
				
		return response;
	}
	
	/**
	 * Builds the recharge body once and reuses it for the retry. Any exception while building it,
	 * including from PaymentMethodJSON.toJSON, becomes a PxException with no response.
	 */
	@Override
	public JSONObject savedrecharge(Context ctx, Double paymentAmount,	PaymentMethod paymentmethod) throws PxException,PxInvalidInputsException {
		
		JSONObject thumb = new JSONObject();
		
		try{
			thumb.put(keys.StringTable.rechargeModeKey(), BasketKeys.rechargeModeValue());
			thumb.put(keys.StringTable.rechargeMerchantIdKey(), this.merchantId);
			thumb.put(logging.StringTable.rechargeClientIdKey(), this.clientId);
			thumb.put(StringTable.rechargeClientSecretKey(), this.clientSecret);
			thumb.put(StringTable.rechargeAccessTokenKey(), getAccessToken());
			thumb.put(StringTable.rechargeCardNumberKey(), getCardNumber());
			thumb.put(AppStringKeys.amountKey(), paymentAmount);
			thumb.put(keys.StringTable.paymentMethodKey(), PaymentMethodJSON.toJSON( paymentmethod ));
		}
		catch (Exception e) {
			throw new PxException(e.getMessage(), null);
		}
		JSONObject retJson=null;
		try{
			
			retJson = RestClient.recharge(ctx, this.url, this.version,thumb.toString());
		}
		catch (PxInvalidTokenException e) {
		
			try
			{
				refreshToken(ctx, getCardNumber());

				retJson = RestClient.recharge(ctx, this.url, this.version,thumb.toString());

			}
			catch(PxInsufficientTokenScopeException e2){					
				throw new PxException(e2.getMessage(), null);
			}catch(Exception e2){					
				throw new PxException(e2.getMessage(), null);
			}
			
		}catch(PxInsufficientTokenScopeException e2){					
			throw new PxException(e2.getMessage(), null);
		}
		catch(Exception e2){
			throw new PxException(e2.getMessage(), null);
		}
		
		if(retJson != null) {			
			String resultValue = JSONUtil.optString(retJson, logging.StringTable.rechargeResultKey());
			
			if(!resultValue.equalsIgnoreCase(keys.StringTable.rechargeSuccessValue()))				
			{
				// An input-error result is turned into per-field messages and thrown as
				// PxInvalidInputsException. Every value under the errors object must be an array
				// of strings, or a PxException is thrown instead.
				if(resultValue.equalsIgnoreCase(StringTable.rechargeInputErrorValue()))
				{
					// field name -> list of validation messages
					Map<String, java.util.List<String>> modelErrors = new HashMap<String, java.util.List<String>>();
					JSONObject rechargeErrors = retJson.optJSONObject(keys.StringTable.rechargeErrorsKey());
					JSONArray keyArray = rechargeErrors.names();
					try{
						for (int i = 0; i < keyArray.length(); i++) {
							java.util.List<String> errors = new ArrayList<String>();
							JSONArray valueArray = rechargeErrors.getJSONArray(keyArray.getString(i));
							for (int j = 0; j < valueArray.length(); j++)
								errors.add(valueArray.getString(j));
							modelErrors.put(keyArray.getString(i), errors);
						}
					}catch (JSONException e) {
						String errorMsg = e.getMessage();
						throw new PxException(errorMsg, e.toString());
					}
					throw new PxInvalidInputsException(modelErrors);	
				}
				else
				{
					String errorMsg = JSONUtil.optString(retJson, AppStringKeys.rechargeErrorMessageKey());					
					throw new PxException(errorMsg, retJson.toString());
				}
			}						
		} else {
			throw new PxException(BasketKeys.emptyResponseMessage(), null);		
		}					
		// Only a success result reaches here, and the whole reply is returned to the caller.
		return retJson;
	}
	
	@Override
	public AccountInformation getAccountInformation(Context ctx) throws IOException, PxException, PxInvalidTokenException {
			
			AccountInformation response = null;
			JSONObject retJson=null;
			try{				
				retJson = RestClient.getAccountInformation(ctx, getUrl(), getVersion(), getMerchantId(),getCardNumber(),getAccessToken(),getClientId(),getClientSecret());
				response = AccountInformationJSON.fromJSON( retJson);				
				}
			catch (PxInvalidTokenException e) {
				try
				{
					refreshToken(ctx, getCardNumber());
					retJson = RestClient.getAccountInformation(ctx, getUrl(), getVersion(), getMerchantId(),getCardNumber(),getAccessToken(),getClientId(),getClientSecret());
					response = AccountInformationJSON.fromJSON( retJson);					
				}
				catch(PxInsufficientTokenScopeException e2){					
					throw new PxException(e.getMessage(), null);
				}
				catch(JSONException e2){					
					throw new PxException(e2.getMessage(), retJson.toString());
				}
			} 
			catch ( PxInsufficientTokenScopeException e) {
				throw new PxException(e.getMessage(), null);
			}
			catch(JSONException e){
				throw new PxException(e.getMessage(), retJson.toString());
			}
			
			String s = JSONUtil.optString(retJson, "result");
			if(s == null || !s.equalsIgnoreCase("success")) {
				try {
					String msg = JSONUtil.optString(retJson, "errorMessage");
					if(msg != null && !msg.equalsIgnoreCase("null"))
					throw new PxException(msg, retJson.toString());
					}
				catch(Exception e2){
					e2.printStackTrace();
				}
			}
			
			// Neither branch runs when the tier label is null, because the else pairs with the
			// inner if. So updateGuestPBM is called with true only when the label contains that
			// marker, with false when it does not, and not at all when there is no label.
			if(response.getTierLabel() != null)
			if(response.getTierLabel().contains("UNREG'D"))
				updateGuestPBM(ctx, true);
			else
				updateGuestPBM(ctx, false);
			return response;
	}
	
	/**
	 * The result field is not checked here; the parsed definitions are returned whatever the reply
	 * says.
	 */
	@Override
	public RegionDefinitions getRegionDefinitions(Context ctx) throws IOException, PxException, PxInvalidTokenException {	
		RegionDefinitions response = null;
		JSONObject retJson=null;
		try{			
			retJson = RestClient.getRegionDefinitions(ctx, getUrl(), getVersion(), getMerchantId(),getCardNumber(),getAccessToken(),getClientId(),getClientSecret());
			response = RegionDefinitionsJSON.fromJSON( retJson);
			
			}
		catch (PxInvalidTokenException e) {
			try
			{
				refreshToken(ctx, getCardNumber());
				retJson = RestClient.getRegionDefinitions(ctx, getUrl(), getVersion(), getMerchantId(),getCardNumber(),getAccessToken(),getClientId(),getClientSecret());
				response = RegionDefinitionsJSON.fromJSON( retJson);				
			}
			catch(PxInsufficientTokenScopeException e2){					
				throw new PxException(e.getMessage(), null);
			}
			catch(JSONException e2){					
				throw new PxException(e2.getMessage(), retJson.toString());
			}
		} 
		catch (PxInsufficientTokenScopeException e) {
			throw new PxException(e.getMessage(), null);
		}
		catch(JSONException e){
			throw new PxException(e.getMessage(), retJson.toString());
		}
		return response;
	}
	
	/**
	 * Uses the token passed in by the caller, not the stored one, so no refresh happens on this
	 * path.
	 */
	@Override
	public String regionEvent(Context ctx, String accessToken, Coordinates coords, String regionEventType, Region region, String printedCardNumber) throws IOException, PxException, PxInvalidTokenException, PxInsufficientTokenScopeException
	{
		return doRegionEvent(ctx, accessToken, coords, regionEventType, region, printedCardNumber);
	}
	
	private String doRegionEvent(Context ctx, String accessToken, Coordinates coords, String regionEventType, Region region, String printedCardNumber) throws IOException, PxException, PxInvalidTokenException, PxInsufficientTokenScopeException
	{
		String message = null;
		JSONObject retJson = null;
		
		try
		{
			JSONObject thumb = new JSONObject();
			thumb.putOpt("authentication", "oauth");
			thumb.putOpt("printedCardNumber", printedCardNumber);
			thumb.putOpt("access_token", accessToken);
			thumb.putOpt("client_id", clientId);
			thumb.putOpt("client_secret", clientSecret);
			thumb.putOpt("merchantId", merchantId);
			thumb.putOpt("coordinates", CoordinatesJSON.toJSON(coords));
			thumb.putOpt("regionEventType", regionEventType);
			thumb.putOpt("region", RegionJSON.toJSON(region));
						
			try
			{
				retJson = RestClient.postRegionEvent(ctx, url,version,thumb.toString());
			}
			catch (PxInvalidTokenException e)
			{
				try
				{
					// retried once with the caller's token, no refresh
					thumb.putOpt("access_token", accessToken);
					retJson = RestClient.postRegionEvent(ctx, url,version,thumb.toString());						
				}
				catch (PxInsufficientTokenScopeException e2)
				{
					throw new PxException(e.getMessage(), null);
				}
			}
			catch (PxInsufficientTokenScopeException e)
			{
				throw new PxException(e.getMessage(), null);
			}
			
			// Only an exact, case-sensitive "success" returns the message field. A missing or
			// different result throws PxException with a fixed message and the raw reply.
			String result = JSONUtil.optString(retJson, "result");
			if(result == null)
				throw new PxException("No Message Available", retJson.toString());
			
			if(result.equals("success"))
			{
				message = JSONUtil.optString(retJson, "message");
			}
			else
			{
				throw new PxException("No Message Available", retJson.toString());				
			}
			
		}
		catch(JSONException e)
		{
			throw new PxException(e.getMessage(), retJson != null?retJson.toString():null);
		}
		
		return message;
	}
	
	@Override
	public List<Store> nearbyLocations(Context ctx, double latitude, double longitude, Double radius, Long count, String descriptor) throws IOException, PxException {
		
		JSONObject retJson=null;
		try {
			try {
				retJson = RestClient.getNearbyLocations(ctx, url, version, merchantId, latitude, longitude, radius, count, descriptor);
			} catch (PxInvalidTokenException e) {
				try {
					refreshToken(ctx, getCardNumber());
					retJson = RestClient.getNearbyLocations(ctx, url, version, merchantId, latitude, longitude, radius, count, descriptor);
				}
				catch(PxException e2){
					throw e2;
				}
				catch(PxInsufficientTokenScopeException e2){					
					throw new PxException(e2.getMessage(), e2.getResponse() == null ? null : e2.getResponse());
				}
				catch(Exception e2){					
					throw new PxException(e2.getMessage(), null);
				}
			}
			catch (PxException e2) {
				throw e2;
			}
			catch (PxInsufficientTokenScopeException e2){					
					// A scope error keeps its response body when rewrapped. Other unexpected
					// exceptions are wrapped with a null response.
					throw new PxException(e2.getMessage(), e2.getResponse() == null ? null : e2.getResponse());
			}
			catch (Exception e) {					
					throw new PxException(e.getMessage(), null);
			}
			JSONArray locationArray = retJson.optJSONArray(BasketKeys.locationsKey());
			// Null, not an empty list, is returned when the locations array is missing or empty.
			if (locationArray == null || locationArray.length() == 0)
				return null;

			List<Store> locations = new ArrayList<Store>();
			for (int i = 0; i < locationArray.length(); i++)
				locations.add(LocationJSON.fromJSON(locationArray.getJSONObject(i)));
			
			return locations;
		} catch (JSONException e) {
			throw new PxException(e.getMessage(), retJson != null ? retJson.toString() : null);
		}
	}
	
	/**
	 * lat and lng are not sent to the server; they serve only to compute distance. An empty Store
	 * is returned when the reply is null.
	 */
	@Override
	public Store getFavoriteStore(Context ctx, double lat, double lng, String loyaltyId) throws IOException, PxException {
		JSONObject retJson=null;
		try {
			try {
				retJson = RestClient.getFavoriteStore(ctx, url, version, merchantId, loyaltyId);
			} catch (PxInvalidTokenException e) {
				try {
					refreshToken(ctx, getCardNumber());
					retJson = RestClient.getFavoriteStore(ctx, url, version, merchantId, loyaltyId);
				}
				catch(PxException e2){
					throw e2;
				}
				catch(PxInsufficientTokenScopeException e2){					
					throw new PxException(e2.getMessage(), e2.getResponse() == null ? null : e2.getResponse());
				}
				catch(Exception e2){					
					throw new PxException(e2.getMessage(), null);
				}
			}
			catch (PxException e2) {
				throw e2;
			}
			catch (PxInsufficientTokenScopeException e2){					
					throw new PxException(e2.getMessage(), e2.getResponse() == null ? null : e2.getResponse());
			}
			catch (Exception e) {					
					throw new PxException(e.getMessage(), null);
			}

			Store location = new Store();
			if (retJson != null) {
				location = LocationJSON.fromJSON(retJson);
				// Distance is set only when both lat and lng are non-zero and the store has
				// coordinates. A caller position exactly on the equator or prime meridian
				// therefore gets no distance.
				if (lat != 0.0 && lng != 0.0 && location.getLatitude() != null && location.getLongitude() != null) {
					Location startLoc = new Location(logging.StringTable.startLocationProvider());
					startLoc.setLatitude(lat);
					startLoc.setLongitude(lng);
					Location endLoc = new Location(logging.StringTable.storeLocationProvider());
					endLoc.setLatitude(location.getLatitude());
					endLoc.setLongitude(location.getLongitude());
					// metres to miles
					location.setDistance(startLoc.distanceTo(endLoc) * 0.000621371192);
				}
			}
			return location;
		} catch (JSONException e) {
			throw new PxException(e.getMessage(), retJson != null ? retJson.toString() : null);
		}
	}
	
}
