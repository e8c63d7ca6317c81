package com.jalvivio.client.android.util;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.AuthenticationMethod;
import com.jalvivio.client.android.api.GuestAuthenticationFields;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInsufficientAuthInfoException;
import com.jalvivio.client.android.api.exception.PxInsufficientTokenScopeException;
import com.jalvivio.client.android.api.exception.PxInvalidInputsException;
import com.jalvivio.client.android.api.exception.PxInvalidTokenException;
import com.jalvivio.client.android.database.Identity;
import com.jalvivio.client.android.database.PxDatabase;
import com.jalvivio.client.android.json.AuthenticationMethodJSON;
import com.jalvivio.client.android.json.GuestAuthenticationFieldsJSON;
import com.jalvivio.client.android.json.JSONUtil;
import com.jalvivio.client.android.json.TokenInfoJSON;
import com.jalvivio.client.android.rest.RestClient;

import constants.StringTable;
import strings.AppStringKeys;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import values.BasketKeys;

/**
 * Implementation of the REST API client.
 *
 */
public class JalvivioAPIImpl implements JalvivioAPI, Parcelable {

	private static final long serialVersionUID = 7328440137642706637L;

    /**
     * Required by Parcelable to rebuild instances through the Parcel constructor.
     */
    public static final Creator<JalvivioAPIImpl> CREATOR = new Creator<JalvivioAPIImpl>() {

        @Override
        public JalvivioAPIImpl createFromParcel(Parcel source) {
            return new JalvivioAPIImpl(source);
        }

        @Override
        public JalvivioAPIImpl[] newArray(int size) {
            return new JalvivioAPIImpl[size];
        }
    };

	private final String merchantId;
	private final String url;
	private final String version;
	private final String clientId;
	private final String clientSecret;
	private final String scope;

	private Date expirationTime;
	private TokenInfo tokenInfo;
	private TokenInfo regTokenInfo;
	
    public JalvivioAPIImpl(String merchantId, String url, String version, String clientId, String clientSecret, String scope) {

        this.merchantId = StringUtil.trimOrNull(merchantId);
        this.url = StringUtil.trimOrNull(url);
        this.version = StringUtil.trimOrNull(version);
        this.clientId = StringUtil.trimOrNull(clientId);
        this.clientSecret = StringUtil.trimOrNull(clientSecret);
        // Scope is stored as given, while the other five values go through StringUtil.trimOrNull.
        this.scope = scope;
    }

    /**
     * Reads the six configuration strings in the same order they are written to the parcel, so the
     * order must stay in step. Token state is not read, so a restored instance starts with
     * tokenInfo, regTokenInfo and expirationTime all null.
     */
    protected JalvivioAPIImpl(Parcel in) {
        this.merchantId = in.readString();
        this.url = in.readString();
        this.version = in.readString();
        this.clientId = in.readString();
        this.clientSecret = in.readString();
        this.scope = in.readString();
    }

	public String getMerchantId() { return merchantId; }

	public String getUrl() { return url; }

	public String getVersion() { return version; }

	public String getClientId() { return clientId; }

	public String getClientSecret() { return clientSecret; }

	/**
	 * Get the scope(s) configured for this app.
	 */
	public String getScope() { return scope; }

	/**
	 * The account getters return null whenever no token has been filled.
	 */
	public String getUsername() {
		return tokenInfo != null ? tokenInfo.getUsername() : null;
	}

	@Override
	public String getCardNumber() {
		return tokenInfo != null ? tokenInfo.getPrintedCardNumber() : null;
	}

	public String getAccessToken() {
		return tokenInfo != null ? tokenInfo.getAccessToken() : null;
	}

	public String getRefreshToken() {
		return tokenInfo != null ? tokenInfo.getRefreshToken() : null;
	}

	public Long getExpiresIn() {
		return tokenInfo != null ? tokenInfo.getExpiresIn() : null;
	}

    /**
	 * Store the tier label flag for the current card.
	 */
	private void updateGuestPBM(Context context,boolean tierLabel)
	{
		 // The tier label is keyed by the current card number, which is null when no token is
		 // held.
		 PxDatabase pxDatabase= new PxDatabase(context);
		 pxDatabase.updateTierLabel(this.getCardNumber(), tierLabel);
		 pxDatabase.close();
	}
	
	/**
	 * Get the Guest Tier Status
	 */
	@Override
	public boolean getTierStatus(Context context)
	{
		 boolean tierStatus;
		 // Reads the tier status for the current card number and closes the database before
		 // returning.
		 PxDatabase pxDatabase= new PxDatabase(context);
		 tierStatus=pxDatabase.getTierStatus(this.getCardNumber());
		 pxDatabase.close();
		 return tierStatus;
	}

	/**
	 * Fetch a new token and associated information using the Refresh Token grant.
	 * @param context the context
	 * @param printedCardNumber Printed card number of the stored identity whose refresh token is used.
	 * @throws IOException If an I/O Exception occurs
	 * @throws PxException If the identity is missing or the request fails.
	 * @throws PxInvalidTokenException If the given refresh token is rejected for any reason.
	 * @throws PxInsufficientTokenScopeException If the token scope is insufficient for the given action.
	 */
	private void refreshToken(Context context, String printedCardNumber) throws IOException, PxException, PxInvalidTokenException, PxInsufficientTokenScopeException {
		
    	// The identity is looked up before anything is cleared, so a missing identity leaves
    	// expirationTime and the current tokens untouched.
    	Identity identity = getIdentity(context, printedCardNumber);
    	if (identity == null) {
    		throw new PxException("Identity not found", null);
    	}
    
		// clear the expiration time for the case the sign-in fails..
		expirationTime = null;
		JSONObject jo = null;
		try {
			JSONObject jsonParams = new JSONObject();
			jsonParams.putOpt("authentication", "anonymous");
			jsonParams.putOpt("grant_type", "refresh_token");
			jsonParams.putOpt("client_id", clientId);
			jsonParams.putOpt("client_secret", clientSecret);
			jsonParams.putOpt("merchantId", merchantId);
			jsonParams.putOpt("scope", scope);
			
			jsonParams.putOpt("username", identity.username);
			jsonParams.putOpt("printedCardNumber", identity.cardNum);
			jsonParams.putOpt("refresh_token", identity.refreshToken);
			

			String requestJsonBody = jsonParams.toString();	// serialize the grant request parameters

			jo = RestClient.requestGuestToken(context, this.url, this.version, requestJsonBody);	// => issue this Token Endpoint request

			String error = JSONUtil.optString(jo, "error");
			if (error != null) {
				throw new PxException(error, jo.toString());
			}

			// Both token records are cleared only after the error check, so a rejected refresh
			// keeps the previous token in place.
			this.tokenInfo = null;
			this.regTokenInfo = null;

			fillTokenInfo(jo);

			// update the identity (one without account information)..
			updateIdentity(context, (AccountInformation) null);
		} catch (JSONException e) {
			// A JSON failure is reported as PxException, carrying the raw response when one was
			// received; jo is still null if the failure happened before the request returned.
			throw new PxException(e.getMessage(), jo != null ? jo.toString() : null);
		}
	}
	
	/**
	 * Fetch a new token and associated information for a fingerprint sign-in.
	 * @param context the context
	 * @param printedCardNumber Value sent with the token request.
	 * @throws IOException If an I/O Exception occurs
	 * @throws PxException If the request fails.
	 * @throws PxInvalidTokenException If the token request is rejected for any reason.
	 * @throws PxInsufficientTokenScopeException If the token scope is insufficient for the given action.
	 */
	private void refreshTokenFingerPrint(Context context, String printedCardNumber) throws IOException, PxException, PxInvalidTokenException, PxInsufficientTokenScopeException {
		
		// The same value is sent both as the grant type and as the key under which the printed
		// card number travels.
		String paramName = StringTable.yemyd();
		// clear the expiration time for the case the sign-in fails..
		expirationTime = null;
		JSONObject jo = null;
		try {
			JSONObject jsonParams = new JSONObject();
			jsonParams.putOpt(StringTable.zpels(), AppStringKeys.wobmr());
			jsonParams.putOpt(StringTable.zgrda(), paramName);
			jsonParams.putOpt(BasketKeys.fxfgt(), clientId);
			jsonParams.putOpt(StringTable.unvzi(), clientSecret);
			jsonParams.putOpt(AppStringKeys.iyzwa(), merchantId);
			jsonParams.putOpt(keys.StringTable.bdowc(), scope);
			// Unlike refreshToken, no stored identity is needed; the card number passed in is sent
			// directly.
			jsonParams.putOpt(paramName, printedCardNumber);

			String requestJsonBody = jsonParams.toString();	// serialize the grant request parameters
			
			jo = RestClient.requestGuestToken(context, this.url, this.version, requestJsonBody);	// => issue this Token Endpoint request

			String error = JSONUtil.optString(jo, logging.StringTable.dmdhw());
			if (error != null) {
				throw new PxException(error, jo.toString());
			}

			this.tokenInfo = null;
			this.regTokenInfo = null;

			fillTokenInfo(jo);

			// update the identity (one without account information)..
			updateIdentity(context, (AccountInformation) null);
		} catch (JSONException e) {
			throw new PxException(e.getMessage(), jo != null ? jo.toString() : null);
		}
	}

	@Override
	public void updateTokenInfo(){
		if(regTokenInfo!=null)
			tokenInfo = regTokenInfo;
	}
	
	
	@Override
	public String getLastRegCardnumber(){
    	if(regTokenInfo!=null)
		return regTokenInfo.getPrintedCardNumber();
	    else
	      return null;
    	
	}
	//# Retrieve full information about the signed in user for the existing card
	@Override
	public AccountInformation signInWithExistingCard(Context context, String printedCardNumber) throws PxException, IOException, PxInvalidTokenException, PxInsufficientTokenScopeException{
	  // Order matters: the token is refreshed first, then the account is fetched, then the
	  // identity is saved with that account and made the default.
	  refreshToken(context, printedCardNumber);
	  
	  AccountInformation account = getAccountInformation(context);
	  
	  // update identity
	  updateIdentity(context, account);
	  
	  updateDefaultIdentity(context);

	  return account;
	}
	//# Retrieve full information about the signed in user for the existing card
		@Override
		public AccountInformation signInWithExistingCard( Context context,String printedCardNumber, boolean isFingerprintType ) throws PxException, IOException, PxInvalidTokenException, PxInsufficientTokenScopeException{
		  // Same sequence as the other overload, but the token comes from the fingerprint grant
		  // and no stored identity is required.
		  refreshTokenFingerPrint(context, printedCardNumber);
		 
		  AccountInformation account = getAccountInformation(context);
		 
		  // update identity
		  updateIdentity(context, account);

		  updateDefaultIdentity(context);

		  return account;
		}

		//SSO service common method
	@Override
	public TokenInfo signInSSO(Context context,String templateCode, GuestAuthenticationFields fields, String key, String iv, String timeStamp) throws IOException, PxException, PxInvalidTokenException, PxInsufficientTokenScopeException, PxInsufficientAuthInfoException, PxInvalidInputsException {
		JSONObject jo = null;
		try {
			
			JSONObject jsonParams = new JSONObject();
			jsonParams.putOpt(StringTable.npkhy(), BasketKeys.mnysy());
			jsonParams.putOpt(logging.StringTable.koboi(), AppStringKeys.nfpgt());
			jsonParams.putOpt(BasketKeys.hnxqy(), key);
			jsonParams.putOpt(BasketKeys.bssap(), iv);
			jsonParams.putOpt(keys.StringTable.sesya(), merchantId);
			jsonParams.putOpt(AppStringKeys.ydooz(), timeStamp);
			jsonParams.putOpt(StringTable.eyxwe(), templateCode);
			
			jsonParams.putOpt(StringTable.krffa(), GuestAuthenticationFieldsJSON.toJSON(fields));

			String requestJsonBody = jsonParams.toString();	// serialize the grant request parameters
			jo = RestClient.requestGuestToken(context, this.url, this.version, requestJsonBody);	// => issue this Token Endpoint request

			String error = JSONUtil.optString(jo, keys.StringTable.cweij());
			if (error != null) {
				if (error.equals(BasketKeys.lzwmg())) {
					// get the try methods for PxInsufficientAuthInfoException..
					List<AuthenticationMethod> tryMethods = new ArrayList<AuthenticationMethod>();
					// A missing try-methods array yields an empty list rather than an error.
					JSONArray ja = jo.optJSONArray(logging.StringTable.ublif());
					if (ja != null) {
						for (int i = 0; i < ja.length(); i++) {
							tryMethods.add(AuthenticationMethodJSON.fromJSON(ja.getJSONObject(i)));
						}
					}

					throw new PxInsufficientAuthInfoException(tryMethods);
				} else if (error.equals(BasketKeys.tkiva())) {
					// get the errors for PxInvalidInputsException..
					Map<String, List<String>> errorsByField = new HashMap<String, List<String>>();
					JSONObject errors = jo.optJSONObject(logging.StringTable.eomzj());
					JSONArray names = errors.names();
					for (int i = 0; i < names.length(); i++) {
						String fieldname = names.getString(i);
						List<String> fieldErrors = new ArrayList<String>();
						// Each field's list is registered before it is filled, so a field with an
						// empty error array maps to an empty list.
						errorsByField.put(fieldname, fieldErrors);

						JSONArray errorArray = errors.getJSONArray(fieldname);
						for (int j = 0; j < errorArray.length(); j++) {
							fieldErrors.add(errorArray.getString(j));
						}
					}

					throw new PxInvalidInputsException(errorsByField);
				}

				throw new PxException(error, jo.toString());
			}

             // This local variable shadows the tokenInfo field; the field is left as it was.
             TokenInfo tokenInfo= TokenInfoJSON.fromJSON(jo);
             
			
            Log.i(this.toString(), StringTable.swsnf());
			PxDatabase db = new PxDatabase(context);
			// The refresh token is stored under the card number the server returned, not one
			// passed in.
			db.setSingleSsoRefreshToken(tokenInfo.getPrintedCardNumber(), tokenInfo.getRefreshToken());
            return tokenInfo;
		} catch (JSONException e) {
			throw new PxException(e.getMessage(), jo != null ? jo.toString() : null);
		}
	}
	
	@Override
	public String ssoAccessToken(Context context, String cardNum, String key, String iv) throws IOException, PxException, PxInvalidTokenException, PxInsufficientTokenScopeException {

		PxDatabase database = new PxDatabase(context);
		String refresh = database.getSingleSsoRefreshToken(cardNum);
		if(refresh==null){
			Log.e(this.toString(), BasketKeys.xftvw());
			throw new PxException(BasketKeys.veyys(), null);
		}
		// a new request
		JSONObject jo = null;
		expirationTime = null;
		try {
			JSONObject jsonParams = new JSONObject();
			jsonParams.putOpt(StringTable.dtvat(), BasketKeys.vzkdb());
			jsonParams.putOpt(StringTable.bfwno(), keys.StringTable.irwul());
			jsonParams.putOpt(StringTable.ejzfh(), key);
			jsonParams.putOpt(AppStringKeys.dikme(), iv);
			jsonParams.putOpt(BasketKeys.cupsn(), merchantId);
			jsonParams.putOpt(AppStringKeys.kedhe(), keys.StringTable.yhpxo());
			jsonParams.putOpt(keys.StringTable.irwul(), refresh);

			String requestJsonBody = jsonParams.toString();	// serialize the grant request parameters
			jo = RestClient.requestGuestToken(context, this.url, this.version, requestJsonBody);	// => issue this Token Endpoint request

			String error = JSONUtil.optString(jo, logging.StringTable.gktnf());
			if (error != null) {
				throw new PxException(error, jo.toString());
			}

			TokenInfo info = TokenInfoJSON.fromJSON(jo);
			// The stored refresh token is replaced with the one in the response, so later calls
			// use the latest one; the active tokenInfo is not touched.
			database.setSingleSsoRefreshToken(cardNum, info.getRefreshToken());
			
			return info.getAccessToken();
		} catch (JSONException e) {
			throw new PxException(e.getMessage(), jo != null ? jo.toString() : null);
		}
	}




	// # An account has already been signed up on the device and now want to sign-in
	@Override
	public AccountInformation signIn(Context context, String templateCode, GuestAuthenticationFields fields, boolean validate) throws IOException, PxException, PxInvalidTokenException, PxInsufficientTokenScopeException, PxInsufficientAuthInfoException, PxInvalidInputsException {
		JSONObject jo = null;
		try {

		
			JSONObject jsonParams = new JSONObject();
			jsonParams.putOpt(logging.StringTable.jdyyg(), keys.StringTable.tqhgg());
			jsonParams.putOpt(AppStringKeys.pjgam(), BasketKeys.fczst());
			jsonParams.putOpt(keys.StringTable.btgxr(), clientId);
            jsonParams.putOpt(AppStringKeys.ckawf(), clientSecret);
			jsonParams.putOpt(logging.StringTable.kkwfp(), merchantId);
			jsonParams.putOpt(StringTable.izgor(), scope);

			jsonParams.putOpt(keys.StringTable.difym(), templateCode);
			
			jsonParams.putOpt(StringTable.plygs(), GuestAuthenticationFieldsJSON.toJSON(fields));

			String requestJsonBody = jsonParams.toString();	// serialize the grant request parameters
			jo = RestClient.requestGuestToken(context, this.url, this.version, requestJsonBody);	// => issue this Token Endpoint request

			String error = JSONUtil.optString(jo, StringTable.taqyp());
			if (error != null) {
				if (error.equals(AppStringKeys.pnndt())) {
					// get the try methods for PxInsufficientAuthInfoException..
					List<AuthenticationMethod> tryMethods = new ArrayList<AuthenticationMethod>();
					JSONArray ja = jo.optJSONArray(StringTable.rnbwx());
					if (ja != null) {
						for (int i = 0; i < ja.length(); i++) {
							tryMethods.add(AuthenticationMethodJSON.fromJSON(ja.getJSONObject(i)));
						}
					}

					throw new PxInsufficientAuthInfoException(tryMethods);
				} else if (error.equals(StringTable.bcupx())) {
					// get the errors for PxInvalidInputsException..
					Map<String, List<String>> errorsByField = new HashMap<String, List<String>>();
					JSONObject errors = jo.optJSONObject(StringTable.qfljl());
					JSONArray names = errors.names();
					for (int i = 0; i < names.length(); i++) {
						String fieldname = names.getString(i);
						List<String> fieldErrors = new ArrayList<String>();
						errorsByField.put(fieldname, fieldErrors);

						JSONArray errorArray = errors.getJSONArray(fieldname);
						for (int j = 0; j < errorArray.length(); j++) {
							fieldErrors.add(errorArray.getString(j));
						}
					}

					throw new PxInvalidInputsException(errorsByField);
				}

				throw new PxException(error, jo.toString());
			}

			// Only the active token is cleared here; regTokenInfo keeps its earlier value unless
			// this account turns out to be registered.
			this.tokenInfo = null;

			fillTokenInfo(jo);

			// Cleared after the token is filled, whereas the other sign-in paths clear it before
			// the request.
			expirationTime = null;
			
			AccountInformation account = getAccountInformation(context);
			
			// For a registered account the new token is also kept in regTokenInfo so
			// updateTokenInfo can restore it later.
			if (account.isRegistered()) {
				regTokenInfo = this.tokenInfo;
				}
		
			
			// With validate false the identity is neither saved nor made the default; the caller
			// only gets the account back.
			if (validate) {
				updateIdentity(context, account);

				updateDefaultIdentity(context);
            	}
            return account;
            	
		} catch (JSONException e) {
			throw new PxException(e.getMessage(), jo != null ? jo.toString() : null);
		}
	}

	// # An account has already been signed up on the device and now want to sign-in
	@Override
	public AccountInformation signIn(Context context, String templateCode, GuestAuthenticationFields fields) throws IOException, PxException, PxInvalidTokenException, PxInsufficientTokenScopeException, PxInsufficientAuthInfoException, PxInvalidInputsException {
		// Cleared up front so a failed sign-in leaves no expiration time behind.
		expirationTime = null;

		JSONObject jo = null;
		try {

			JSONObject jsonParams = new JSONObject();
			jsonParams.putOpt("authentication", "anonymous");
			jsonParams.putOpt("grant_type", "http://loyalty.example/oauth/fieldset");
			jsonParams.putOpt("client_id", clientId);
			jsonParams.putOpt("client_secret", clientSecret);
			jsonParams.putOpt("merchantId", merchantId);
			jsonParams.putOpt("scope", scope);

			jsonParams.putOpt("cardTemplateCode", templateCode);
			jsonParams.putOpt("fields", GuestAuthenticationFieldsJSON.toJSON(fields));

			String requestJsonBody = jsonParams.toString();	// serialize the grant request parameters
			jo = RestClient.requestGuestToken(context, this.url, this.version, requestJsonBody);	// => issue this Token Endpoint request

			String error = JSONUtil.optString(jo, "error");
			if (error != null) {
				// Insufficient authentication information is turned into
				// PxInsufficientAuthInfoException listing the methods to try next.
				if (error.equals("insufficient_information_to_authenticate")) {
					// get the try methods for PxInsufficientAuthInfoException..
					List<AuthenticationMethod> tryMethods = new ArrayList<AuthenticationMethod>();
					JSONArray ja = jo.optJSONArray("tryMethods");
					if (ja != null) {
						for (int i = 0; i < ja.length(); i++) {
							tryMethods.add(AuthenticationMethodJSON.fromJSON(ja.getJSONObject(i)));
						}
					}

					throw new PxInsufficientAuthInfoException(tryMethods);
				} else if (error.equals("invalid_request")) {
					// get the errors for PxInvalidInputsException..
					Map<String, List<String>> errorsByField = new HashMap<String, List<String>>();
					JSONObject errors = jo.optJSONObject("errorsByField");
					JSONArray names = errors.names();
					for (int i = 0; i < names.length(); i++) {
						String fieldname = names.getString(i);
						List<String> fieldErrors = new ArrayList<String>();
						errorsByField.put(fieldname, fieldErrors);

						JSONArray errorArray = errors.getJSONArray(fieldname);
						for (int j = 0; j < errorArray.length(); j++) {
							fieldErrors.add(errorArray.getString(j));
						}
					}

					throw new PxInvalidInputsException(errorsByField);
				}

				throw new PxException(error, jo.toString());
			}

			// Both token records are reset so no registration token from an earlier sign-in
			// survives this one.
			this.tokenInfo = null;
			this.regTokenInfo = null;

			fillTokenInfo(jo);

			AccountInformation account = getAccountInformation(context);


			// Unlike the validating overload, this one always saves the identity and makes it the
			// default.
			updateIdentity(context, account);

			updateDefaultIdentity(context);
			return account;

		} catch (JSONException e) {


			throw new PxException(e.getMessage(), jo != null ? jo.toString() : null);
		}
	}

	@Override
	public String returnAccountStatus(){
		return RestClient.getAccountStatus();
		}

}
