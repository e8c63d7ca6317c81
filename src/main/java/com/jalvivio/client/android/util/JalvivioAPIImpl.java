/*
 * Sends loyalty, payment, store and check-in requests to a REST backend through RestClient and
 * keeps the signed-in user's OAuth token state in memory. Each API method builds a JSON body or
 * argument list from the merchant id, client credentials and the current tokenInfo, then turns the
 * JSON reply into model objects or Px exceptions. Replies from sign-in, refresh and registration
 * go through fillTokenInfo, which sets tokenInfo, regTokenInfo and expirationTime; several paths
 * then write that state to PxDatabase as an Identity row, which refreshToken needs later. Many
 * calls that get PxInvalidTokenException refresh the current card's token and send once more, but
 * error handling differs per method. Only the six configuration strings travel in a Parcel.
 */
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
import android.location.Location;
import android.text.TextUtils;
import com.jalvivio.client.android.api.CheckinReply;
import com.jalvivio.client.android.api.Coordinates;
import com.jalvivio.client.android.api.PaymentMethod;
import com.jalvivio.client.android.api.Region;
import com.jalvivio.client.android.api.RegionDefinitions;
import com.jalvivio.client.android.api.SavedCreditCardResponsePaymentMethod;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.api.exception.PxAlreadyCheckedInException;
import com.jalvivio.client.android.database.ShortCardNum;
import com.jalvivio.client.android.json.AccountInformationJSON;
import com.jalvivio.client.android.json.CheckinReplyJSON;
import com.jalvivio.client.android.json.CoordinatesJSON;
import com.jalvivio.client.android.json.LocationJSON;
import com.jalvivio.client.android.json.PaymentMethodJSON;
import com.jalvivio.client.android.json.RegionDefinitionsJSON;
import com.jalvivio.client.android.json.RegionJSON;
import com.jalvivio.client.android.json.SavedCreditCardResponsePaymentMethodJSON;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import com.jalvivio.client.android.api.AccountFields;
import com.jalvivio.client.android.api.UserFields;
import com.jalvivio.client.android.api.exception.PxUniquenessException;
import com.jalvivio.client.android.json.AccountFieldsJSON;
import com.jalvivio.client.android.json.UserFieldsJSON;
import labels.EncodedStrings;
import literals.StringResources;
import com.jalvivio.client.android.api.Address2;
import com.jalvivio.client.android.api.ExternalAccount;
import com.jalvivio.client.android.api.PaymentConfig;
import com.jalvivio.client.android.api.ResetPasswordReply;
import com.jalvivio.client.android.database.DefaultIdentity;
import com.jalvivio.client.android.json.Address2JSON;
import com.jalvivio.client.android.json.ExternalAccountJSON;
import com.jalvivio.client.android.json.PaymentConfigJSON;
import com.jalvivio.client.android.json.ResetPasswordReplyJSON;
import apistrings.ApiStrings;
import fieldstrings.FieldStrings;
import com.jalvivio.client.android.api.EnrollmentConfig;
import com.jalvivio.client.android.api.UserInformation;
import com.jalvivio.client.android.database.CheckinShortCardNumber;
import com.jalvivio.client.android.database.FingerPrintAuthetication;
import com.jalvivio.client.android.database.MessageCode;
import com.jalvivio.client.android.json.EnrollmentConfigJSON;
import com.jalvivio.client.android.json.UserInformationJSON;
import java.util.Collections;
import java.util.Comparator;
import com.jalvivio.client.android.api.Check;
import com.jalvivio.client.android.api.CheckWithRewards;
import com.jalvivio.client.android.json.CheckWithRewardsJSON;
import com.jalvivio.client.android.json.OpenCheckJSON;
import dv.GeneralStringKeys;
import app.constants.AppConstantKeys;
import app.keys.MiscKeys;
import app.logging.MiscStringKeys;
import vm.ActivityKeys;
import com.jalvivio.client.android.api.Address;
import com.jalvivio.client.android.api.Contact;
import com.jalvivio.client.android.api.Program;
import com.jalvivio.client.android.api.RewardItemConfig;
import com.jalvivio.client.android.api.SurveyAnswers;
import com.jalvivio.client.android.api.SurveyDetails;
import com.jalvivio.client.android.api.TransactionHistory;
import com.jalvivio.client.android.json.ProgramJSON;
import com.jalvivio.client.android.json.SurveyAnswersJSON;
import com.jalvivio.client.android.json.SurveyDetailsJSON;
import com.jalvivio.client.android.json.TransactionHistoryJSON;
import android.net.Uri;
import com.jalvivio.client.android.api.AutoRechargeStatus;
import com.jalvivio.client.android.api.NeedSomethingItems;
import com.jalvivio.client.android.json.AutoRechargeStatusJSON;
import com.jalvivio.client.android.json.NeedSomethingItemsJSON;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import javax.net.ssl.HttpsURLConnection;
import keys.KeyTable;
import messages.MessageTable;


/**
 * Implementation of the REST API client.
 * <p>
 * Wraps the RestClient calls for one merchant and client. Calls that fail with
 * PxInvalidTokenException refresh the token once through refreshToken and retry once.
 * PxInsufficientTokenScopeException is rethrown as PxException.
 * <p>
 * Client for the loyalty REST calls. It holds the merchant's client credentials and the current
 * OAuth token state. A call that fails with an invalid token refreshes the token once and retries.
 * A successful registration or edit stores the new tokens in the local identity database.
 * <p>
 * Each request carries the merchant id, client id and client secret held here. The url and version
 * fields are passed to RestClient on every call.
 * <p>
 * Implements the API calls against the REST client. Most calls try once and, on
 * PxInvalidTokenException, call refreshToken(context, getCardNumber()) and retry exactly once.
 * What happens to scope errors and other failures differs per method, so check each one before
 * relying on an exception.
 * <p>
 * Implementation of {@link JalvivioAPI} that talks to the backend through {@link RestClient}.
 * <p>
 * Implements JalvivioAPI using the client credentials, merchant id, base URL and API version
 * fixed at construction. Token-issuing methods reset expirationTime.
 */
public class JalvivioAPIImpl implements JalvivioAPI, Parcelable {

	private static final long serialVersionUID = 7328440137642706637L;

    /**
     * Android finds this public static field by name when it rebuilds the object from a Parcel.
     * createFromParcel hands the parcel to the protected constructor, which must read the strings
     * in the same order that writeToParcel writes them.
     */
    public static final Creator<JalvivioAPIImpl> CREATOR = new Creator<JalvivioAPIImpl>() {

        @Override
        public JalvivioAPIImpl createFromParcel(Parcel source) {
            return new JalvivioAPIImpl(source);
        }

        @Override
        public JalvivioAPIImpl[] newArray(int size) {
            // Allocates the array only; the framework fills the slots afterwards.
            return new JalvivioAPIImpl[size];
        }
    };

	/**
	 * The public constructor trims it. Requests send it as the merchant identifier, and several
	 * RestClient query methods take it as an argument.
	 */
	private final String merchantId;
	/**
	 * Base address handed to the RestClient calls, together with version; getCitySearch builds its
	 * own address instead.
	 */
	private final String url;
	private final String version;
	/**
	 * Credentials passed when the class is instantiated
	 */
	private final String clientId;
	/**
	 * Sent next to clientId in request bodies and query calls, and copied again into the
	 * integration object of registration and edit requests.
	 */
	private final String clientSecret;
	/**
	 * Unlike the other configuration fields it is stored untrimmed. refreshToken,
	 * refreshTokenFingerPrint and the fieldset signIn send it as the token scope; the SSO paths
	 * send their own scope values instead.
	 */
	private final String scope;

	/**
	 * Expiration time of the current access token.
	 *
	 * oloSSOAccessToken clears this before asking for a new token, so any expiry held from an
	 * earlier token never outlives that request.
	 */
	private Date expirationTime;
	/**
	 * Current token info.
	 *
	 * requestAuthGrant reads the scope and printed card number from this. oloSSOAccessToken reads
	 * the printed card number from it too. getTokenIfNull is the only method here that assigns it.
	 */
	private TokenInfo tokenInfo;
	/**
	 * Token info of the registered user; set by the first token filled in after it was cleared.
	 */
	private TokenInfo regTokenInfo;
	
    /**
     * StringUtil.trimOrNull cleans the first five strings, and scope is kept exactly as given. The
     * token fields start null, so isSignedIn reports false until a sign-in, a refresh or
     * getTokenIfNull fills tokenInfo.
     */
    public JalvivioAPIImpl(String merchantId, String url, String version, String clientId, String clientSecret, String scope) {

        this.merchantId = StringUtil.trimOrNull(merchantId);
        this.url = StringUtil.trimOrNull(url);
        this.version = StringUtil.trimOrNull(version);
        this.clientId = StringUtil.trimOrNull(clientId);
        this.clientSecret = StringUtil.trimOrNull(clientSecret);
        this.scope = scope;
    }

    /**
     * Reads the six strings back in writeToParcel's order without trimming them again. No token
     * state is stored in the parcel, so an instance rebuilt here starts with tokenInfo,
     * regTokenInfo and expirationTime all null.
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
	 * The getters that read from the token all return null while tokenInfo is null. Request
	 * builders that put these values with JSONObject.putOpt then leave the key out, because putOpt
	 * ignores null values.
	 */
	public String getUsername() {
		return tokenInfo != null ? tokenInfo.getUsername() : null;
	}

	@Override
	public String getCardNumber() {
		// The printed card number of the current token is the key that refreshToken,
		// updateIdentity and most PxDatabase helpers here use, so those helpers only find this
		// card's rows after a token has been installed.
		return tokenInfo != null ? tokenInfo.getPrintedCardNumber() : null;
	}

	public String getAccessToken() {
		return tokenInfo != null ? tokenInfo.getAccessToken() : null;
	}

	public String getRefreshToken() {
		return tokenInfo != null ? tokenInfo.getRefreshToken() : null;
	}

	/**
	 * fillTokenInfo reads this value as a number of minutes when it works out expirationTime.
	 */
	public Long getExpiresIn() {
		return tokenInfo != null ? tokenInfo.getExpiresIn() : null;
	}

    /**
	 * Store the tier label flag for the current card.
	 */
	private void updateGuestPBM(Context context,boolean tierLabel)
	{
		 // Stores the unregistered-guest flag under the current card number. getAccountInformation
		 // and getAccountInformationFTG call this after a read: true when the tier label carries
		 // the unregistered marker, false otherwise.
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
		 PxDatabase pxDatabase= new PxDatabase(context);
		 // Reads back the flag that updateGuestPBM stored for the current card, and closes the
		 // database before returning it.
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
		
    	// The grant is built from the stored identity row, not from the in-memory tokenInfo. Its
    	// username, card number and refresh token are sent, so only a card that was persisted
    	// through updateIdentity can be refreshed this way.
    	Identity identity = getIdentity(context, printedCardNumber);
    	if (identity == null) {
    		// Thrown before expirationTime or the token fields are touched, so a card with no
    		// stored row leaves the current state as it was.
    		throw new PxException("Identity not found", null);
    	}
    
		// clear the expiration time for the case the sign-in fails..
		expirationTime = null;
		// Declared outside the try so that the JSONException handler can attach the raw reply text
		// when a reply had already arrived.
		JSONObject jo = null;
		try {
			JSONObject jsonParams = new JSONObject();
			// This is an OAuth refresh_token grant. The client credentials, merchant id and scope
			// come from this instance; the user fields come from the identity row loaded above.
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

			// RestClient.requestGuestToken posts the serialized grant to the token endpoint under
			// this instance's url and version. Any IOException or token exception it raises passes
			// straight to the caller.
			jo = RestClient.requestGuestToken(context, this.url, this.version, requestJsonBody);	// => issue this Token Endpoint request

			// The reply counts as a failed grant when JSONUtil.optString yields a value for the
			// error key, and its text becomes the PxException message.
			String error = JSONUtil.optString(jo, "error");
			if (error != null) {
				throw new PxException(error, jo.toString());
			}

			// Both token slots are cleared first, so fillTokenInfo installs the new token as the
			// current token and also as the registration token. If the reply parses to no
			// TokenInfo, both slots stay null.
			this.tokenInfo = null;
			this.regTokenInfo = null;

			// Also recomputes expirationTime. Afterwards the identity row is rewritten with the
			// new tokens, and passing a null account keeps the registration flag that row already
			// holds.
			fillTokenInfo(jo);

			// update the identity (one without account information)..
			updateIdentity(context, (AccountInformation) null);
		} catch (JSONException e) {
			// A JSON build or parse failure is reported as PxException, with the reply text when
			// one exists.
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
		
		// This one value is used twice: as the grant-type value and as the request key under which
		// printedCardNumber is sent. No stored identity is read, so this refresh also works for a
		// card that has no Identity row yet.
		String paramName = StringTable.fingerRefreshGrantType();
		// clear the expiration time for the case the sign-in fails..
		expirationTime = null;
		JSONObject jo = null;
		try {
			JSONObject jsonParams = new JSONObject();
			// The key and value names come from the string tables as they stand; the layout
			// follows refreshToken apart from the missing identity fields.
			jsonParams.putOpt(StringTable.fingerAuthenticationKey(), AppStringKeys.fingerAuthenticationValue());
			jsonParams.putOpt(StringTable.fingerGrantTypeKey(), paramName);
			jsonParams.putOpt(BasketKeys.fingerClientIdKey(), clientId);
			jsonParams.putOpt(StringTable.fingerClientSecretKey(), clientSecret);
			jsonParams.putOpt(AppStringKeys.fingerMerchantIdKey(), merchantId);
			jsonParams.putOpt(keys.StringTable.fingerScopeKey(), scope);
			jsonParams.putOpt(paramName, printedCardNumber);

			String requestJsonBody = jsonParams.toString();	// serialize the grant request parameters
			
			jo = RestClient.requestGuestToken(context, this.url, this.version, requestJsonBody);	// => issue this Token Endpoint request

			// A failed grant is again recognised by a present error field, and the key name comes
			// from the logging string table.
			String error = JSONUtil.optString(jo, logging.StringTable.fingerErrorKey());
			if (error != null) {
				throw new PxException(error, jo.toString());
			}

			// As in refreshToken, both slots are cleared so the fingerprint token becomes the
			// current and the registration token. updateIdentity then inserts a row if this card
			// has none.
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
		// Makes the registration token current again, and does nothing while regTokenInfo is null.
		// expirationTime is not recomputed, so it still belongs to whichever token was filled in
		// last.
		if(regTokenInfo!=null)
			tokenInfo = regTokenInfo;
	}
	
	
	@Override
	public String getLastRegCardnumber(){
    	// Can differ from getCardNumber. The four-argument signIn clears only tokenInfo, so a
    	// token from a later sign-in does not replace a registration token that is already held.
    	if(regTokenInfo!=null)
		return regTokenInfo.getPrintedCardNumber();
	    else
	      return null;
    	
	}
	//# Retrieve full information about the signed in user for the existing card
	@Override
	public AccountInformation signInWithExistingCard(Context context, String printedCardNumber) throws PxException, IOException, PxInvalidTokenException, PxInsufficientTokenScopeException{
	  // The order matters. refreshToken installs this card's tokens, getAccountInformation reads
	  // with them, and only then is the identity row updated with the account's registration flag
	  // and marked as the default.
	  refreshToken(context, printedCardNumber);
	  
	  // getAccountInformation can refresh once more by itself if the new token is rejected. It
	  // also stores the tier flag for the card.
	  AccountInformation account = getAccountInformation(context);
	  
	  // update identity
	  updateIdentity(context, account);
	  
	  // Marks this card as the default identity, so getDefaultCardNumber returns it afterwards.
	  updateDefaultIdentity(context);

	  return account;
	}
	//# Retrieve full information about the signed in user for the existing card
		@Override
		public AccountInformation signInWithExistingCard( Context context,String printedCardNumber, boolean isFingerprintType ) throws PxException, IOException, PxInvalidTokenException, PxInsufficientTokenScopeException{
		  // Same sequence as the other overload, but the token comes from refreshTokenFingerPrint,
		  // which does not need a stored identity row. The boolean argument only selects this
		  // overload.
		  refreshTokenFingerPrint(context, printedCardNumber);
		 
		  AccountInformation account = getAccountInformation(context);
		 
		  // update identity
		  updateIdentity(context, account);

		  // The identity row was written or updated just before, so the default can point at it.
		  updateDefaultIdentity(context);

		  return account;
		}

		//SSO service common method
	@Override
	public TokenInfo signInSSO(Context context,String templateCode, GuestAuthenticationFields fields, String ssoClientId, String ssoClientSecret, String ssoScope) throws IOException, PxException, PxInvalidTokenException, PxInsufficientTokenScopeException, PxInsufficientAuthInfoException, PxInvalidInputsException {
		// A fieldset grant that uses the SSO client id, secret and scope the caller passes in. The
		// token it returns is handed back without touching tokenInfo or expirationTime; only its
		// refresh token is stored, for ssoAccessToken to use later.
		JSONObject jo = null;
		try {
			
			JSONObject jsonParams = new JSONObject();
			jsonParams.putOpt(StringTable.ssoSignInAuthenticationKey(), BasketKeys.ssoSignInAuthenticationValue());
			jsonParams.putOpt(logging.StringTable.ssoGrantTypeKey(), AppStringKeys.ssoFieldsetGrantType());
			jsonParams.putOpt(BasketKeys.ssoSignInClientIdKey(), ssoClientId);
			jsonParams.putOpt(BasketKeys.ssoSignInClientSecretKey(), ssoClientSecret);
			jsonParams.putOpt(keys.StringTable.ssoMerchantIdKey(), merchantId);
			jsonParams.putOpt(AppStringKeys.ssoSignInScopeKey(), ssoScope);
			jsonParams.putOpt(StringTable.ssoSignInTemplateCodeKey(), templateCode);
			
			// GuestAuthenticationFieldsJSON turns the caller's fields into the nested object that
			// the grant checks.
			jsonParams.putOpt(StringTable.ssoSignInFieldsKey(), GuestAuthenticationFieldsJSON.toJSON(fields));

			String requestJsonBody = jsonParams.toString();	// serialize the grant request parameters
			jo = RestClient.requestGuestToken(context, this.url, this.version, requestJsonBody);	// => issue this Token Endpoint request

			// With no error field the reply is taken as a token. Otherwise three cases follow: the
			// insufficient-information code, the invalid-request code, and any other code as a
			// plain PxException.
			String error = JSONUtil.optString(jo, keys.StringTable.ssoErrorKey());
			if (error != null) {
				if (error.equals(BasketKeys.insufficientInfoError())) {
					// get the try methods for PxInsufficientAuthInfoException..
					List<AuthenticationMethod> tryMethods = new ArrayList<AuthenticationMethod>();
					// optJSONArray returns null when there is no try-methods list, so the
					// exception then carries an empty list instead of failing.
					JSONArray ja = jo.optJSONArray(logging.StringTable.ssoTryMethodsKey());
					if (ja != null) {
						for (int i = 0; i < ja.length(); i++) {
							tryMethods.add(AuthenticationMethodJSON.fromJSON(ja.getJSONObject(i)));
						}
					}

					throw new PxInsufficientAuthInfoException(tryMethods);
				} else if (error.equals(BasketKeys.invalidRequestError())) {
					// get the errors for PxInvalidInputsException..
					Map<String, List<String>> errorsByField = new HashMap<String, List<String>>();
					// Builds a map from field name to that field's messages. For example, errors
					// for one field with two messages give a map entry holding a list of two
					// strings. Each list is put in the map before it is filled, which works
					// because the map keeps the same list object.
					JSONObject errors = jo.optJSONObject(logging.StringTable.ssoErrorsByFieldKey());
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

				// Any other error code is reported as is, with the full reply attached.
				throw new PxException(error, jo.toString());
			}

             // This local variable hides the tokenInfo field, so the instance's own token state is
             // left alone by an SSO sign-in.
             TokenInfo tokenInfo= TokenInfoJSON.fromJSON(jo);
             
			
            Log.i(this.toString(), StringTable.ssoTokenSavedLogMessage());
			PxDatabase db = new PxDatabase(context);
			// The refresh token is stored under the card number the reply carries. ssoAccessToken
			// later looks it up by that card number.
			db.setSingleSsoRefreshToken(tokenInfo.getPrintedCardNumber(), tokenInfo.getRefreshToken());
			db.close();
            return tokenInfo;
		} catch (JSONException e) {
			throw new PxException(e.getMessage(), jo != null ? jo.toString() : null);
		}
	}
	
	@Override
	public String ssoAccessToken(Context context, String cardNum, String ssoClientId, String ssoClientSecret) throws IOException, PxException, PxInvalidTokenException, PxInsufficientTokenScopeException {

		// Looks up the SSO refresh token that signInSSO or an earlier call here stored for this
		// card. When none exists, the database is closed and PxException is thrown before any
		// request is sent.
		PxDatabase database = new PxDatabase(context);
		String refresh = database.getSingleSsoRefreshToken(cardNum);
		if(refresh==null){
			Log.e(this.toString(), BasketKeys.missingSsoTokenLogMessage());
			database.close();
			throw new PxException(BasketKeys.missingSsoTokenMessage(), null);
		}
		// a new request
		JSONObject jo = null;
		// Cleared before the request. This method does not set it again, so it stays null until a
		// later fillTokenInfo.
		expirationTime = null;
		try {
			JSONObject jsonParams = new JSONObject();
			jsonParams.putOpt(StringTable.ssoTokenAuthenticationKey(), BasketKeys.ssoTokenAuthenticationValue());
			jsonParams.putOpt(StringTable.ssoTokenGrantTypeKey(), keys.StringTable.refreshTokenParam());
			jsonParams.putOpt(StringTable.ssoTokenClientIdKey(), ssoClientId);
			jsonParams.putOpt(AppStringKeys.ssoTokenClientSecretKey(), ssoClientSecret);
			jsonParams.putOpt(BasketKeys.ssoTokenMerchantIdKey(), merchantId);
			// The scope sent is the fixed SSO token scope from keys.StringTable, not the instance
			// scope and not a caller value.
			jsonParams.putOpt(AppStringKeys.ssoTokenScopeKey(), keys.StringTable.ssoTokenScope());
			jsonParams.putOpt(keys.StringTable.refreshTokenParam(), refresh);

			String requestJsonBody = jsonParams.toString();	// serialize the grant request parameters
			jo = RestClient.requestGuestToken(context, this.url, this.version, requestJsonBody);	// => issue this Token Endpoint request

			String error = JSONUtil.optString(jo, logging.StringTable.ssoTokenErrorKey());
			if (error != null) {
				throw new PxException(error, jo.toString());
			}

			TokenInfo info = TokenInfoJSON.fromJSON(jo);
			// The reply's refresh token replaces the stored one, so the next call for this card
			// sends the newest one.
			database.setSingleSsoRefreshToken(cardNum, info.getRefreshToken());
			
			return info.getAccessToken();
		} catch (JSONException e) {
			throw new PxException(e.getMessage(), jo != null ? jo.toString() : null);
		} finally {
			// The finally block closes the database on success, on error replies and on JSON
			// failures. The earlier missing-token exit closes it itself.
			database.close();
		}
	}




	// # An account has already been signed up on the device and now want to sign-in
	@Override
	public AccountInformation signIn(Context context, String templateCode, GuestAuthenticationFields fields, boolean validate) throws IOException, PxException, PxInvalidTokenException, PxInsufficientTokenScopeException, PxInsufficientAuthInfoException, PxInvalidInputsException {
		// Cleared first, so a sign-in that fails never leaves an expiry from an earlier token in
		// place.
		expirationTime = null;
		JSONObject jo = null;
		try {

		
			JSONObject jsonParams = new JSONObject();
			jsonParams.putOpt(logging.StringTable.signInAuthenticationKey(), keys.StringTable.signInAuthenticationValue());
			jsonParams.putOpt(AppStringKeys.signInGrantTypeKey(), BasketKeys.signInFieldsetGrantType());
			jsonParams.putOpt(keys.StringTable.signInClientIdKey(), clientId);
            jsonParams.putOpt(AppStringKeys.signInClientSecretKey(), clientSecret);
			jsonParams.putOpt(logging.StringTable.signInMerchantIdKey(), merchantId);
			// The instance scope is sent here. signInSSO instead sends the scope given by its
			// caller.
			jsonParams.putOpt(StringTable.signInScopeKey(), scope);

			jsonParams.putOpt(keys.StringTable.signInTemplateCodeKey(), templateCode);
			
			jsonParams.putOpt(StringTable.signInFieldsKey(), GuestAuthenticationFieldsJSON.toJSON(fields));

			String requestJsonBody = jsonParams.toString();	// serialize the grant request parameters
			jo = RestClient.requestGuestToken(context, this.url, this.version, requestJsonBody);	// => issue this Token Endpoint request

			// The error handling matches signInSSO: structured exceptions for the
			// insufficient-information and invalid-request codes, and PxException for any other
			// code.
			String error = JSONUtil.optString(jo, StringTable.signInErrorKey());
			if (error != null) {
				if (error.equals(AppStringKeys.insufficientInfoError())) {
					// get the try methods for PxInsufficientAuthInfoException..
					List<AuthenticationMethod> tryMethods = new ArrayList<AuthenticationMethod>();
					JSONArray ja = jo.optJSONArray(StringTable.tryMethodsKey());
					if (ja != null) {
						for (int i = 0; i < ja.length(); i++) {
							tryMethods.add(AuthenticationMethodJSON.fromJSON(ja.getJSONObject(i)));
						}
					}

					throw new PxInsufficientAuthInfoException(tryMethods);
				} else if (error.equals(StringTable.invalidRequestError())) {
					// get the errors for PxInvalidInputsException..
					Map<String, List<String>> errorsByField = new HashMap<String, List<String>>();
					JSONObject errors = jo.optJSONObject(StringTable.errorsByFieldKey());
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

			// Only tokenInfo is cleared. regTokenInfo keeps an earlier registration token, and
			// fillTokenInfo sets it only when it is null.
			this.tokenInfo = null;

			fillTokenInfo(jo);

			// expirationTime was cleared before the request, so the expiry set by fillTokenInfo stands.
			
			AccountInformation account = getAccountInformation(context);
			
			// For a registered account the new token becomes the registration token, replacing any
			// earlier one. For an unregistered account regTokenInfo keeps whatever it held.
			if (account.isRegistered()) {
				regTokenInfo = this.tokenInfo;
				}
		
			
			// With validate false the sign-in lives in memory only. No identity row is written and
			// the default card is left unchanged, so a later refreshToken for this card needs a
			// row written by another path.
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
		// Same fieldset grant as the four-argument signIn but with the key names written inline.
		// It always persists the identity and the default card, and it clears both token slots so
		// this token also becomes the registration token.
		expirationTime = null;

		JSONObject jo = null;
		try {

			JSONObject jsonParams = new JSONObject();
			jsonParams.putOpt("authentication", "anonymous");
			// The grant type is a fixed URI-form string. generateAccessToken sends a different
			// string under the same key.
			jsonParams.putOpt("grant_type", "http://loyalty.example/oauth/fieldset");
			jsonParams.putOpt("client_id", clientId);
			jsonParams.putOpt("client_secret", clientSecret);
			jsonParams.putOpt("merchantId", merchantId);
			jsonParams.putOpt("scope", scope);

			// The card template code tells the backend which card program the fields are checked
			// against.
			jsonParams.putOpt("cardTemplateCode", templateCode);
			jsonParams.putOpt("fields", GuestAuthenticationFieldsJSON.toJSON(fields));

			String requestJsonBody = jsonParams.toString();	// serialize the grant request parameters
			jo = RestClient.requestGuestToken(context, this.url, this.version, requestJsonBody);	// => issue this Token Endpoint request

			String error = JSONUtil.optString(jo, "error");
			if (error != null) {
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
					// Each entry under the errors-by-field object becomes one map entry whose
					// value lists that field's messages, in reply order.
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

			// Clearing regTokenInfo as well as tokenInfo is the difference from the four-argument
			// signIn, and it makes fillTokenInfo record this token as the registration token.
			this.tokenInfo = null;
			this.regTokenInfo = null;

			fillTokenInfo(jo);

			AccountInformation account = getAccountInformation(context);


			// The registration flag stored comes from the account just read, so the row matches
			// what the server reports.
			updateIdentity(context, account);

			updateDefaultIdentity(context);
			return account;

		} catch (JSONException e) {


			throw new PxException(e.getMessage(), jo != null ? jo.toString() : null);
		}
	}

	@Override
	public String returnAccountStatus(){
		// Delegates to the static RestClient.getAccountStatus; this class sends no request for it.
		return RestClient.getAccountStatus();
		}
	
	
	@Override
    public CheckinReply checkIn(Context ctx, Store selectedStore) throws IOException, PxException, PxAlreadyCheckedInException, PxInvalidTokenException {

        // The same pattern stamps the request date and parses the expiration time in the reply, so
        // both sides are expected to use this format.
        String dateFormat = StringTable.dateFormatPattern();
        String key_card_num = BasketKeys.cardNumberKey();
        String key_token = AppStringKeys.accessTokenKey();
        JSONObject retJson = null;
        try {
            JSONObject params = new JSONObject();
            params.putOpt(logging.StringTable.checkinModeKey(), keys.StringTable.checkinModeValue());
            // Outside a session getAccessToken is null and putOpt drops the key, so the request
            // goes out with no token.
            params.putOpt(key_token, getAccessToken());
            params.putOpt(StringTable.clientIdKey(), this.clientId);
            params.putOpt(BasketKeys.clientSecretKey(), this.clientSecret);
            params.putOpt(StringTable.merchantIdKey(), this.merchantId);
            // The store code is sent only when a store is given and its toString text is not
            // empty.
            if (selectedStore != null && !TextUtils.isEmpty(selectedStore.toString())) {
                params.putOpt(AppStringKeys.storeCodeKey(), selectedStore.getCode());
            }
            // Username and card number also come from tokenInfo, so both are missing from the body
            // when nobody is signed in.
            params.putOpt(BasketKeys.usernameKey(), getUsername());
            params.putOpt(key_card_num, getCardNumber());
            // SimpleDateFormat formats in the device's default time zone and locale.
            String formattedCurrentDate = new SimpleDateFormat(dateFormat).format(new Date());
            params.putOpt(StringTable.checkinDateKey(), formattedCurrentDate);

            // The card number goes out twice: at the top level, and inside a nested card object
            // under its own key.
            JSONObject jcard = new JSONObject();
            jcard.putOpt(key_card_num, getCardNumber());
            params.putOpt(logging.StringTable.cardObjectKey(), jcard);
            // Only the invalid-token path retries. refreshToken rebuilds tokenInfo, and the fresh
            // access token overwrites the old one in params before the second post.
            try {
                retJson = RestClient.postCheckin(ctx, this.url, this.version, params.toString());
            } catch (PxInvalidTokenException e) {
                try {
                    refreshToken(ctx, getCardNumber());
                    params.putOpt(key_token, getAccessToken());
                    retJson = RestClient.postCheckin(ctx, this.url, this.version, params.toString());
                } catch (PxInsufficientTokenScopeException e1) {
                    throw new PxException(e.getMessage(), null);
                }
            } catch (PxInsufficientTokenScopeException e) {
                throw new PxException(e.getMessage(), null);
            }
            try {
                // On success the reply is parsed, and any short card number in it is saved locally
                // so it can be shown again while it is still valid.
                if (JSONUtil.optString(retJson, StringTable.checkinResultKey()).equals(StringTable.checkinSuccessValue())) {
                    CheckinReply reply = CheckinReplyJSON.fromJSON(retJson);
                    if (reply.getShortCardNumber() != null) {
                        PxDatabase db = new PxDatabase(ctx);
                        Date expiresAt = null;
                        // fallback expiration when the server's time can't be parsed
                        Calendar c = Calendar.getInstance();
                        c.setTime(new Date());
                        // The fallback is now plus 30 minutes. For example, a check-in at 12:00
                        // whose expiration text does not parse is stored as expiring at 12:30.
                        c.add(Calendar.MINUTE, 30);
                        try {
                            // Parsed with the same pattern that stamped the request. A
                            // ParseException switches to the fallback time computed above.
                            expiresAt = new SimpleDateFormat(dateFormat).parse(reply.getExpirationTime());
                        } catch (ParseException e4) {
                            expiresAt = c.getTime();
                            Log.e(AppStringKeys.logTag(), logging.StringTable.dateParseErrorMessage());
                        }
                        // Written to two places: a ShortCardNum row, read by
                        // getShortCardNumberForLocation and by the already-checked-in path, and a
                        // check-in code row with the store name and pay-by-mobile flag, read by
                        // getOneCheckinCode.
                        db.setShortCardNum(getCardNumber(), reply.getStoreCode(), reply.getShortCardNumber(), expiresAt);
                        // The pay-by-mobile flag comes from the chosen store, and is false when no
                        // store was chosen.
                        if (selectedStore != null) {
                            db.updateCheckinCode(getCardNumber(), reply.getStoreCode(), reply.getStoreName(), reply.getShortCardNumber(), expiresAt, selectedStore.getIsPayByMobileActive());
                        } else {
                            db.updateCheckinCode(getCardNumber(), reply.getStoreCode(), reply.getStoreName(), reply.getShortCardNumber(), expiresAt, false);
                        }
                        db.close();
                    }
                    return reply;
                }
                // Not a success. Any error code other than the already-checked-in one becomes a
                // plain PxException with the server's message.
                String returnCode = JSONUtil.optString(retJson, StringTable.errorCodeKey());
                String errorMessage = JSONUtil.optString(retJson, StringTable.errorMessageKey());
                // The code comparison ignores case.
                if (!returnCode.equalsIgnoreCase(StringTable.alreadyCheckedInCode())) {
                    throw new PxException(errorMessage, retJson.toString());
                }
                PxDatabase db = new PxDatabase(ctx);
                ShortCardNum shortCardNum = null;
                // Looks up the earlier short card number for the same store, or under the default
                // store code when no store was chosen, so the caller can show it again.
                if (selectedStore != null) {
                    shortCardNum = db.getShortCardNum(getCardNumber(), selectedStore.getCode());
                } else {
                    shortCardNum = db.getShortCardNum(getCardNumber(), StringTable.defaultStoreCode());
                }
                db.close();
                String existingShortCardNum = null;
                Date existingCheckinExpiration = null;
                // An expired stored code is not reported, and the exception then carries a null
                // number and a null expiry. A code expiring exactly now still counts as valid,
                // because only before(now) excludes it.
                if (shortCardNum != null && !shortCardNum.expirationTime.before(new Date())) {
                    existingShortCardNum = shortCardNum.shortCardNum;
                    existingCheckinExpiration = shortCardNum.expirationTime;
                }
                throw new PxAlreadyCheckedInException(errorMessage, existingShortCardNum, existingCheckinExpiration);
            } catch (JSONException e2) {
                throw new PxException(e2.getMessage(), retJson != null ? retJson.toString() : null);
            }
        } catch (JSONException e5) {
            // JSON failures while building the request are wrapped the same way, with the reply
            // text when one arrived.
            throw new PxException(e5.getMessage(), retJson != null ? retJson.toString() : null);
        }
    }
	
	@Override
	public SavedCreditCardResponsePaymentMethod getsavecarddetails(Context ctx) throws IOException, PxException, PxInvalidTokenException {
			
			// The saved-card object is parsed before the result field is checked. A reply without
			// that object fails as a JSON error, while a parsed reply that reports failure still
			// ends in PxException with the server's message.
			SavedCreditCardResponsePaymentMethod response = null;
			JSONObject retJson=null;
			try{
				
				// The card, token and client credentials go to RestClient as separate arguments
				// rather than in a JSON body.
				retJson = RestClient.getsavecarddetails(ctx, getUrl(), getVersion(), getMerchantId(),getCardNumber(),getAccessToken(),getClientId(),getClientSecret());
				response = SavedCreditCardResponsePaymentMethodJSON.fromJSON( retJson.getJSONObject(StringTable.savedCardObjectKey()));
				
			}catch (PxInvalidTokenException e) {
				try
				{
					refreshToken(ctx, getCardNumber());
					retJson = RestClient.getsavecarddetails(ctx, getUrl(), getVersion(), getMerchantId(),getCardNumber(),getAccessToken(),getClientId(),getClientSecret());				
					response = SavedCreditCardResponsePaymentMethodJSON.fromJSON( retJson.getJSONObject(StringTable.savedCardObjectKey()));
				}
				catch(PxInsufficientTokenScopeException e2){					
					// A scope error on the retry is reported with the first exception's message.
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
			
			String s = JSONUtil.optString(retJson, StringTable.savedCardResultKey());
			
			// A missing result field is treated as a failure in the same way as a non-success
			// value. The comparison ignores case.
			if(s == null || !s.equalsIgnoreCase(logging.StringTable.savedCardSuccessValue())) {
				String msg = JSONUtil.optString(retJson, logging.StringTable.savedCardErrorMessageKey());
				throw new PxException(msg, retJson.toString());
			}
				
		return response;
	}
	
	@Override
	public JSONObject savedrecharge(Context ctx, Double paymentAmount,	PaymentMethod paymentmethod) throws PxException,PxInvalidInputsException {
		
		// The whole request is built before any network call. Any failure here, such as the
		// payment method failing to serialize, becomes PxException with no reply attached.
		JSONObject params = new JSONObject();
		
		try{
			params.put(keys.StringTable.rechargeModeKey(), BasketKeys.rechargeModeValue());
			params.put(keys.StringTable.rechargeMerchantIdKey(), this.merchantId);
			params.put(logging.StringTable.rechargeClientIdKey(), this.clientId);
			params.put(StringTable.rechargeClientSecretKey(), this.clientSecret);
			params.put(StringTable.rechargeAccessTokenKey(), getAccessToken());
			params.put(StringTable.rechargeCardNumberKey(), getCardNumber());
			params.put(AppStringKeys.amountKey(), paymentAmount);
			// PaymentMethodJSON serializes the chosen method into the nested object the recharge
			// endpoint reads.
			params.put(keys.StringTable.paymentMethodKey(), PaymentMethodJSON.toJSON( paymentmethod ));
		}
		catch (Exception e) {
			throw new PxException(e.getMessage(), null);
		}
		JSONObject retJson=null;
		try{
			
			// Retried once after refreshToken. Any failure of the refresh or of the retry becomes
			// PxException that carries only the message.
			retJson = RestClient.recharge(ctx, this.url, this.version,params.toString());
		}
		catch (PxInvalidTokenException e) {
		
			try
			{
				refreshToken(ctx, getCardNumber());

				retJson = RestClient.recharge(ctx, this.url, this.version,params.toString());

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
		
		// There are three outcomes: the success value returns the reply, the input-error value
		// raises PxInvalidInputsException with messages grouped by field, and anything else raises
		// PxException with the server's error message.
		if(retJson != null) {			
			String resultValue = JSONUtil.optString(retJson, logging.StringTable.rechargeResultKey());
			
			if(!resultValue.equalsIgnoreCase(keys.StringTable.rechargeSuccessValue()))				
			{
				if(resultValue.equalsIgnoreCase(StringTable.rechargeInputErrorValue()))
				{
					// field name -> list of validation messages
					Map<String, java.util.List<String>> modelErrors = new HashMap<String, java.util.List<String>>();
					// Each key of the errors object is a field name, and its array holds that
					// field's messages, which are copied in order.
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
			// A null reply from RestClient is reported with a fixed message text and no reply.
			throw new PxException(BasketKeys.emptyResponseMessage(), null);		
		}					
		return retJson;
	}
	
	@Override
	public AccountInformation getAccountInformation(Context ctx) throws IOException, PxException, PxInvalidTokenException {
			
			// The reply is parsed into AccountInformation before its result is checked, so parse
			// errors surface first as PxException with the reply attached.
			AccountInformation response = null;
			JSONObject retJson=null;
			try{				
				retJson = RestClient.getAccountInformation(ctx, getUrl(), getVersion(), getMerchantId(),getCardNumber(),getAccessToken(),getClientId(),getClientSecret());
				response = AccountInformationJSON.fromJSON( retJson);				
				}
			catch (PxInvalidTokenException e) {
				try
				{
					// After the refresh, the getters return the new token and card, so the retry
					// uses them.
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
			// A non-success result raises PxException only when an error message is present and is
			// not the literal text null. Otherwise the parsed response is still returned.
			if(s == null || !s.equalsIgnoreCase("success")) {
				try {
					String msg = JSONUtil.optString(retJson, "errorMessage");
					if(msg != null && !msg.equalsIgnoreCase("null"))
					throw new PxException(msg, retJson.toString());
					}
				catch(Exception e2){
					// Only PxException leaves this block; any other exception is printed and the
					// method carries on.
					if (e2 instanceof PxException)
						throw (PxException) e2;
					e2.printStackTrace();
				}
			}
			
			// The unregistered flag is stored per card through updateGuestPBM: true when the tier
			// label contains the unregistered marker, false for any other label. A null tier label
			// leaves the stored flag unchanged, because the else belongs to the inner if.
			if(response.getTierLabel() != null)
			if(response.getTierLabel().contains("UNREG'D"))
				updateGuestPBM(ctx, true);
			else
				updateGuestPBM(ctx, false);
			return response;
	}
	
	@Override
	public RegionDefinitions getRegionDefinitions(Context ctx) throws IOException, PxException, PxInvalidTokenException {	
		// Uses the same refresh-once pattern as getAccountInformation but has no result check, so
		// whatever RegionDefinitionsJSON parses is returned.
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
	
	@Override
	public String regionEvent(Context ctx, String accessToken, Coordinates coords, String regionEventType, Region region, String printedCardNumber) throws IOException, PxException, PxInvalidTokenException, PxInsufficientTokenScopeException
	{
		// The caller supplies the access token and card number instead of this instance's
		// tokenInfo.
		return doRegionEvent(ctx, accessToken, coords, regionEventType, region, printedCardNumber);
	}
	
	private String doRegionEvent(Context ctx, String accessToken, Coordinates coords, String regionEventType, Region region, String printedCardNumber) throws IOException, PxException, PxInvalidTokenException, PxInsufficientTokenScopeException
	{
		// Returns the reply's message on success. A missing or non-success result raises
		// PxException with a fixed message text and the raw reply.
		String message = null;
		JSONObject retJson = null;
		
		try
		{
			JSONObject params = new JSONObject();
			params.putOpt("authentication", "oauth");
			params.putOpt("printedCardNumber", printedCardNumber);
			params.putOpt("access_token", accessToken);
			params.putOpt("client_id", clientId);
			params.putOpt("client_secret", clientSecret);
			params.putOpt("merchantId", merchantId);
			// CoordinatesJSON and RegionJSON serialize the position and the region into nested
			// objects.
			params.putOpt("coordinates", CoordinatesJSON.toJSON(coords));
			params.putOpt("regionEventType", regionEventType);
			params.putOpt("region", RegionJSON.toJSON(region));
						
			try
			{
				retJson = RestClient.postRegionEvent(ctx, url,version,params.toString());
			}
			catch (PxInvalidTokenException e)
			{
				try
				{
					// retried once with the caller's token, no refresh
					params.putOpt("access_token", accessToken);
					retJson = RestClient.postRegionEvent(ctx, url,version,params.toString());						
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
			
			String result = JSONUtil.optString(retJson, "result");
			if(result == null)
				throw new PxException("No Message Available", retJson.toString());
			
			// The result is compared case-sensitively here, unlike several other methods that use
			// equalsIgnoreCase.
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
		
		// Nested tries. The inner one handles request errors and the retry; the outer one turns
		// JSON parse errors of the reply into PxException.
		JSONObject retJson=null;
		try {
			try {
				// The query sends no token or card. An invalid-token reply still triggers
				// refreshToken for the current card, which needs a stored identity row and
				// otherwise fails with PxException.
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
					// A scope error keeps the server response it carries when it is converted.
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
			// An absent or empty location array returns null rather than an empty list, so callers
			// must check for null.
			JSONArray locationArray = retJson.optJSONArray(BasketKeys.locationsKey());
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
	
	@Override
	public Store getFavoriteStore(Context ctx, double lat, double lng, String loyaltyId) throws IOException, PxException {
		// Uses the same refresh and exception handling as nearbyLocations. The loyalty id picks
		// the favourite store, and the device position is used only for the distance.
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

			// Starts from an empty Store, so a null reply still returns an object rather than
			// null.
			Store location = new Store();
			if (retJson != null) {
				location = LocationJSON.fromJSON(retJson);
				// The distance is set only when both device coordinates are non-zero and the store
				// has a position, because 0.0 is read as no location. A point exactly on the
				// equator or on the prime meridian therefore gets no distance.
				if (lat != 0.0 && lng != 0.0 && location.getLatitude() != null && location.getLongitude() != null) {
					// Location.distanceTo returns metres, and multiplying by 0.000621371192
					// converts to miles. For example, 1609.344 m times 0.000621371192 gives about
					// 1.0 mile.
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


    /**
     * Gets the stores of a state or province. When both coordinates are non-zero, the distance
     * in miles from that point is set on each store that has a position.
     *
     * @param context Caller context
     * @param lat Latitude of the current position
     * @param lon Longitude of the current position
     * @param amenities Amenities filter passed to the request
     * @param stateProvince State or province of the stores
     * @param country Country of the stores
     * @return List of {@link Store}, or null when the response holds none
     * @throws IOException
     * @throws PxException
     */
    @Override
    public List<Store> locationsForStateProvinceList(Context context, double lat, double lon, Long amenities, String stateProvince, String country)
        throws IOException, PxException
    {
        JSONObject res = null;

        try
        {
            try
            {
                // The amenities filter, state or province and country are passed straight to
                // RestClient. Only the invalid-token path retries, after refreshing the current
                // card.
                res = RestClient.getLocationsForStateProvince(context, url, version, merchantId, amenities, stateProvince, country);
            }
            catch (PxInvalidTokenException e)
            {
                try
                {
                    refreshToken(context, getCardNumber());
                    res = RestClient.getLocationsForStateProvince(context, url, version, merchantId, amenities, stateProvince, country);
                }
                catch (PxException exc)
                {
                    throw exc;
                }
                catch (PxInsufficientTokenScopeException exc)
                {
                    throw new PxException(exc.getMessage(), exc.getResponse() == null ? null : exc.getResponse());
                }
                catch (Exception exc)
                {
                    throw new PxException(exc.getMessage(), null);
                }
            }
            catch (PxException e)
            {
                throw e;
            }
            catch (PxInsufficientTokenScopeException e)
            {
                throw new PxException(e.getMessage(), e.getResponse() == null ? null : e.getResponse());
            }
            catch (Exception e)
            {
                throw new PxException(e.getMessage(), null);
            }

            JSONArray jsonLocations = res.optJSONArray(text.AppStringKeys.locationsKey());
            // The success text, the message key and the result key are looked up once and reused
            // by both result checks below.
            String px_success = EncodedStrings.locationsSuccessResult();
            String px_message = StringTable.messageKey();
            String px_result = StringTable.resultKey();

            if (jsonLocations == null || jsonLocations.length() == 0)
            {
                String result = JSONUtil.optString(res, px_result);
                if (result == null || result.equalsIgnoreCase(px_success))
                {
                    String errorMessage = JSONUtil.optString(res, px_message);

                    throw new PxException(errorMessage, res.toString());
                }

                return null;

            }

            // Each location object is parsed in reply order.
            List<Store> locations = new ArrayList<Store>();

            for (int i = 0; i < jsonLocations.length(); i++)
            {
                Store store = LocationJSON.fromJSON(jsonLocations.getJSONObject(i));
                locations.add(store);
            }

            // Distances are filled in only when both coordinates are non-zero, and only for stores
            // that have a position. The conversion to miles is the same as in getFavoriteStore.
            if(lat != 0 && lon != 0)
            {
                // Update distance of all stores if we can
                for (Store loc : locations)
                {
                    if(loc.getLatitude() != null && loc.getLongitude() != null)
                    {
                        // New Location objects are made for each store; the provider strings only
                        // label them.
                        Location currentLocation = new Location(EncodedStrings.currentLocationProvider());
                        currentLocation.setLatitude(lat);
                        currentLocation.setLongitude(lon);

                        Location storeLocation = new Location(text.AppStringKeys.storeLocationProvider());
                        storeLocation.setLatitude(loc.getLatitude());
                        storeLocation.setLongitude(loc.getLongitude());

                        double distance = currentLocation.distanceTo(storeLocation) * 0.000621371192;
                        loc.setDistance(distance);
                    }
                }
            }

            String result = JSONUtil.optString(res, px_result);
            if (result == null || result.equalsIgnoreCase(px_success))
            {
                String errorMessage = JSONUtil.optString(res, px_message);
                throw new PxException(errorMessage, res.toString());
            }

            return locations;
        }
        catch (JSONException e)
        {
            // The parse error is logged under the app tag before it is wrapped with the reply
            // text.
            Log.e(text.AppStringKeys.logTag(), "" + e.toString());
            throw new PxException(e.getMessage(), res == null ? null : res.toString());
        }
    }



    /**
     * Gets the stores near a postal code.
     *
     * @param context Caller context
     * @param postalCode Postal code to search around
     * @param distance Search distance passed to the request
     * @param amenities Amenities filter passed to the request
     * @param country Country of the stores
     * @return A List of {@link Store}, or null when the response holds none
     * @throws IOException
     * @throws PxException also when the response reports an invalid postal code
     */
    @Override
    public List<Store> nearbyLocationsForPostalCode(Context context, String postalCode, Double distance, Long amenities, String country)
        throws IOException, PxException
    {
        JSONObject res = null;
        try
        {
            try
            {
                // Right after the first request, any reply whose JSON text contains the
                // invalid-postal-code marker is turned into PxException with the message invalid.
                res = RestClient.getNearbyLocationsForPostalCode(context, url, version, merchantId, postalCode, distance, amenities, country);
                // Thrown inside the inner try, this exception reaches the PxException handler
                // below and is rethrown unchanged.
                if (res.toString().contains("invalid_postal_code"))
                { throw new PxException("invalid", res.toString()); }
            }
            catch (PxInvalidTokenException e)
            {
                try
                {
                    refreshToken(context, getCardNumber());
                    res = RestClient.getNearbyLocationsForPostalCode(context, url, version, merchantId, postalCode, distance, amenities, country);
                }
                catch (PxException exc)
                {
                    throw exc;
                }
                catch (PxInsufficientTokenScopeException exc)
                {
                    throw new PxException(exc.getMessage(), exc.getResponse() == null ? null : exc.getResponse());
                }
                catch (Exception exc)
                {
                    throw new PxException(exc.getMessage(), null);
                }
            }

            catch (PxException e)
            {
                throw e;
            }
            catch (PxInsufficientTokenScopeException e)
            {
                throw new PxException(e.getMessage(), e.getResponse() == null ? null : e.getResponse());
            }
            catch (Exception e)
            {
                throw new PxException(e.getMessage(), null);
            }

            JSONArray jsonLocations = res.optJSONArray("locations");

            // No locations means null, not an empty list.
            if (jsonLocations == null || jsonLocations.length() == 0) { return null; }

            List<Store> locations = new ArrayList<Store>();

            for (int i = 0; i < jsonLocations.length(); i++)
            {
                Store store = LocationJSON.fromJSON(jsonLocations.getJSONObject(i));
                locations.add(store);
            }

            return locations;
        }
        catch (JSONException e)
        {
            throw new PxException(e.getMessage(), res == null ? null : res.toString());
        }
    }


    @Override
    public String register(Context context, UserFields userFields, AccountFields accountFields, List<String> enforceUniqueFields) throws IOException, PxException,
        PxUniquenessException, PxInvalidInputsException, PxInvalidTokenException
    {
        // Binds an existing card: createNew is false, so the current card number and access token
        // authenticate the request.
        return doRegister(context, false, userFields, accountFields, enforceUniqueFields, null);
    }



    @Override
    public String editAccount(Context context, UserFields userFields, AccountFields accountFields, List<String> enforceUniqueFields) throws IOException, PxException,
            PxUniquenessException, PxInvalidInputsException, PxInvalidTokenException
    {
        // Forwards to doEditAccount with createNew false, so the edit is authenticated by the
        // current card and its token.
        return doEditAccount(context, false, userFields, accountFields, enforceUniqueFields, null);
    }

    @Override
    public String createAndRegister(Context context, UserFields userFields, AccountFields accountFields, List<String> enforceUniqueFields, String cardTemplateCode)
        throws IOException, PxException, PxUniquenessException, PxInvalidInputsException, PxInvalidTokenException
    {
        // createNew is true, so the request names a card template and carries no token, and the
        // create call has no refresh path.
        return doRegister(context, true, userFields, accountFields, enforceUniqueFields, cardTemplateCode);
    }

    private String doRegister(Context context, boolean createNew, UserFields userFields, AccountFields accountFields, List<String> enforceUniqueFields, String templateCode)
        throws IOException, PxException, PxUniquenessException, PxInvalidInputsException, PxInvalidTokenException
    {
        JSONObject res = null;

        try
        {
            JSONObject jb = new JSONObject();

            String paramAuthentication = BasketKeys.authModeKey();
            String paramCardNum = StringResources.cardNumberKey();
            String paramToken = StringTable.accessTokenKey();

            // createNew chooses between creating a card from a template, which needs no token, and
            // acting on the current card with its access token.
            if (createNew)
            {
                jb.putOpt(paramAuthentication, BasketKeys.createAuthMode());
                jb.putOpt(EncodedStrings.templateCodeKey(), templateCode);
            }
            else
            {
                jb.putOpt(paramAuthentication, BasketKeys.existingAuthMode());
                jb.putOpt(paramCardNum, getCardNumber());
                jb.putOpt(paramToken, getAccessToken());
            }

            // The client credentials appear twice: at the top level and inside the integration
            // object built below.
            jb.putOpt(StringResources.clientIdKey(), clientId);
            jb.putOpt(text.AppStringKeys.clientSecretKey(), clientSecret);
            jb.putOpt(EncodedStrings.merchantIdKey(), merchantId);

            jb.putOpt(text.AppStringKeys.userFieldsKey(), UserFieldsJSON.toJSON(userFields));
            jb.putOpt(EncodedStrings.accountFieldsKey(), AccountFieldsJSON.toJSON(accountFields));

            JSONObject integrationJSON = new JSONObject();
            integrationJSON.putOpt(text.AppStringKeys.integrationIdKey(), clientId);
            integrationJSON.putOpt(text.AppStringKeys.integrationSecretKey(), clientSecret);
            jb.putOpt(StringTable.integrationKey(), integrationJSON);

            // A null list still sends an empty array, so the unique-fields key is always present
            // in the request.
            JSONArray efUniqueFieldsJSON = new JSONArray();
            if (enforceUniqueFields != null)
            {
                for (String s : enforceUniqueFields)
                {
                    efUniqueFieldsJSON.put(s);
                }
            }
            jb.put(StringTable.uniqueFieldsKey(), efUniqueFieldsJSON);

            // Only the existing-card branch has a refresh and retry; errors from the create call
            // pass to the caller as thrown.
            if (createNew)
            {
                res = RestClient.postCreateAndRegister(context, url, version, jb.toString());
            }
            else
            {
                try
                {
                    res = RestClient.postRegister(context, url, version, jb.toString());
                }
                catch (PxInvalidTokenException e)
                {
                    try
                    {
                        refreshToken(context, getCardNumber());
                        // After the refresh, the new access token overwrites the old one in the
                        // same body before it is sent again.
                        jb.putOpt(paramToken, getAccessToken());
                        res = RestClient.postRegister(context, url, version, jb.toString());
                    }
                    catch (PxInsufficientTokenScopeException exc)
                    {
                        throw new PxException(e.getMessage(), null);
                    }
                }
                catch (PxInsufficientTokenScopeException e)
                {
                    throw new PxException(e.getMessage(), null);
                }
            }

            // A reply with no result field is reported using its error field.
            String result = JSONUtil.optString(res, BasketKeys.resultKey());
            if (result == null)
            {
                String errorMessage = JSONUtil.optString(res, BasketKeys.errorKey());
                throw new PxException(errorMessage, res.toString());
            }

            // Either of two result values means success.
            if (result.equals(StringTable.registerSuccessResult()) || result.equals(EncodedStrings.registerAlternateSuccessResult()))
            {
                // The response carries the registered user's tokens; clearing the registration
                // token lets fillTokenInfo record them as the new one.
                regTokenInfo = null;

                JSONObject tokenResults = res.optJSONObject(StringResources.tokensKey());
                // fillTokenInfo installs the returned tokens, records them as the registration
                // token because regTokenInfo was just cleared, and sets expirationTime.
                fillTokenInfo(tokenResults);
                // The identity row is stored as registered.
                updateIdentity(context, true);
                // The card number comes from the newly filled token, so for a created card it is
                // the new card's number.
                return getCardNumber();
            }

            if (result.equals(StringResources.uniquenessConflictResult()))
            {
                // Only the first conflicting field name is passed to PxUniquenessException.
                JSONArray conflictingFields = res.getJSONArray(StringTable.conflictingFieldsKey());
                throw new PxUniquenessException(conflictingFields.getString(0));
            }

            if (result.equals(StringResources.invalidInputsResult()))
            {
                // Same grouping as elsewhere: one map entry per field, holding that field's
                // messages in reply order.
                Map<String, List<String>> invalidFields = new HashMap<String, List<String>>();
                JSONObject errorsByField = res.optJSONObject(StringResources.errorsByFieldKey());
                JSONArray keys = errorsByField.names();

                for (int i = 0; i < keys.length(); ++i)
                {
                    String key = keys.getString(i);
                    List<String> messages = new ArrayList<String>();
                    invalidFields.put(key, messages);
                    JSONArray valuesArray = errorsByField.getJSONArray(key);
                    for (int j = 0; j < valuesArray.length(); ++j)
                    {
                        String value = valuesArray.getString(j);
                        messages.add(value);
                    }
                }

                throw new PxInvalidInputsException(invalidFields);
            }

            // optString returns an empty string, not null, when the key is absent, so the
            // exception may carry an empty message.
            String message = res.optString(StringResources.responseMessageKey());
            throw new PxException(message, res.toString());
        }
        catch (JSONException e)
        {
            throw new PxException(e.getMessage(), res == null ? null : res.toString());
        }
    }



    @Override
    public String createAndEdit(Context context, UserFields userFields, AccountFields accountFields, List<String> enforceUniqueFields, String cardTemplateCode)
            throws IOException, PxException, PxUniquenessException, PxInvalidInputsException, PxInvalidTokenException
    {
        // Creates a card from a template through the edit endpoint. On success it installs the
        // tokens, persists and defaults the identity, and then leaves the try to refresh the
        // account data and return the card number.
        JSONObject res = null;

        try
        {
            JSONObject jb = new JSONObject();

            String paramAuthentication = text.AppStringKeys.editAuthModeKey();

            // The first request carries no access token. A token key is added only on the retry
            // path below.
            jb.putOpt(paramAuthentication, text.AppStringKeys.editAuthMode());
            jb.putOpt(text.AppStringKeys.editTemplateCodeKey(), cardTemplateCode);
            jb.putOpt(StringTable.editClientIdKey(), clientId);
            jb.putOpt(BasketKeys.editClientSecretKey(), clientSecret);
            jb.putOpt(BasketKeys.editMerchantIdKey(), merchantId);

            jb.putOpt(StringResources.editUserFieldsKey(), UserFieldsJSON.toJSON(userFields));
            jb.putOpt(EncodedStrings.editAccountFieldsKey(), AccountFieldsJSON.toJSON(accountFields));

            JSONObject integrationJSON = new JSONObject();
            integrationJSON.putOpt(StringTable.editIntegrationIdKey(), clientId);
            integrationJSON.putOpt(StringResources.editIntegrationSecretKey(), clientSecret);
            jb.putOpt(EncodedStrings.editIntegrationKey(), integrationJSON);

            JSONArray efUniqueFieldsJSON = new JSONArray();

            if (enforceUniqueFields != null)
            {
                for (String s : enforceUniqueFields)
                {
                    efUniqueFieldsJSON.put(s);
                }
            }
            jb.put(StringTable.editUniqueFieldsKey(), efUniqueFieldsJSON);

            try
            {
                res = RestClient.createAndEdit(context, url, version, jb.toString());
            }
            catch (PxInvalidTokenException e)
            {
                try
                {
                    refreshToken(context, getCardNumber());
                    // Only the retry carries an access token, under the edit token key.
                    jb.putOpt(BasketKeys.editAccessTokenKey(), getAccessToken());
                    res = RestClient.createAndEdit(context, url, version, jb.toString());
                }
                catch (PxInsufficientTokenScopeException exc)
                {
                    throw new PxException(e.getMessage(), null);
                }
            }
            catch (PxInsufficientTokenScopeException e)
            {
                throw new PxException(e.getMessage(), null);
            }

            // The result handling matches doRegister, except the success branch does not return
            // inside the try.
            String result = JSONUtil.optString(res, StringResources.editResultKey());
            if (result == null)
            {
                String errorMessage = JSONUtil.optString(res, StringResources.editErrorKey());
                throw new PxException(errorMessage, res.toString());
            }

            // Every branch except success throws, so only a successful edit reaches the code after
            // the try.
            if (result.equals(EncodedStrings.editSuccessResult()) || result.equals(EncodedStrings.editAlternateSuccessResult()))
            {
                JSONObject tokenResults = res.optJSONObject(StringResources.editTokensKey());
                fillTokenInfo(tokenResults);

                updateIdentity(context, true);
                // The new card becomes the default identity. doRegister does not do this step.
                updateDefaultIdentity(context);
            }

            else if (result.equals(BasketKeys.editUniquenessConflictResult()))
            {
                JSONArray conflictingFields = res.getJSONArray(text.AppStringKeys.editConflictingFieldsKey());
                throw new PxUniquenessException(conflictingFields.getString(0));
            }
            else if (result.equals(StringResources.editInvalidInputsResult()))
            {
                Map<String, List<String>> invalidFields = new HashMap<String, List<String>>();
                JSONObject errorsByField = res.optJSONObject(text.AppStringKeys.editErrorsByFieldKey());
                JSONArray keys = errorsByField.names();

                for (int i = 0; i < keys.length(); ++i)
                {
                    String key = keys.getString(i);
                    List<String> messages = new ArrayList<String>();
                    invalidFields.put(key, messages);
                    JSONArray valuesArray = errorsByField.getJSONArray(key);
                    for (int j = 0; j < valuesArray.length(); ++j)
                    {
                        String value = valuesArray.getString(j);
                        messages.add(value);
                    }
                }

                throw new PxInvalidInputsException(invalidFields);
            }

            else
            {
                // optString gives an empty string when the message key is absent.
                String message = res.optString(BasketKeys.editResponseMessageKey());
                throw new PxException(message, res.toString());
            }
        }
        catch (JSONException e)
        {
            throw new PxException(e.getMessage(), res == null ? null : res.toString());
        }

        // The returned account is not kept. The call still refreshes the stored tier flag through
        // updateGuestPBM, and may refresh the token.
        getAccountInformation(context);
        return getCardNumber();
    }


    private String doEditAccount(Context context, boolean createNew, UserFields userFields, AccountFields accountFields, List<String> enforceUniqueFields, String templateCode)
            throws IOException, PxException, PxUniquenessException, PxInvalidInputsException, PxInvalidTokenException
    {
        JSONObject res = null;

        try
        {
            JSONObject jb = new JSONObject();

            // The same flow as doRegister with the key names written inline, posting to the edit
            // endpoint instead.
            String paramAuthentication = "authentication";
            String paramCardNum = "printedCardNumber";
            String paramToken = "access_token";

            // editAccount passes createNew false, so from there the request is authenticated with
            // the current card and its token.
            if (createNew)
            {
                jb.putOpt(paramAuthentication, "anonymous");
                jb.putOpt("cardTemplateCode", templateCode);
            }
            else
            {
                jb.putOpt(paramAuthentication, "oauth");
                jb.putOpt(paramCardNum, getCardNumber());
                jb.putOpt(paramToken, getAccessToken());
            }

            jb.putOpt("client_id", clientId);
            jb.putOpt("client_secret", clientSecret);
            jb.putOpt("merchantId", merchantId);

            jb.putOpt("setUserFields", UserFieldsJSON.toJSON(userFields));
            jb.putOpt("setAccountFields", AccountFieldsJSON.toJSON(accountFields));

            JSONObject integrationJSON = new JSONObject();
            integrationJSON.putOpt("identifier", clientId);
            integrationJSON.putOpt("secret", clientSecret);
            jb.putOpt("integrationIdentifier", integrationJSON);

            JSONArray efUniqueFieldsJSON = new JSONArray();
            if (enforceUniqueFields != null)
            {
                for (String s : enforceUniqueFields)
                {
                    efUniqueFieldsJSON.put(s);
                }
            }
            // put rather than putOpt, so the unique-fields array is sent even when empty.
            jb.put("enforceUniqueFields", efUniqueFieldsJSON);

            try
            {
                res = RestClient.postEditAccount(context, url, version, jb.toString());
            }
            catch (PxInvalidTokenException e)
            {
                try
                {
                    refreshToken(context, getCardNumber());
                    // The refreshed token replaces the old one in the body before the single
                    // retry.
                    jb.putOpt(paramToken, getAccessToken());
                    res = RestClient.postEditAccount(context, url, version, jb.toString());
                }
                catch (PxInsufficientTokenScopeException exc)
                {
                    throw new PxException(e.getMessage(), null);
                }
            }
            catch (PxInsufficientTokenScopeException e)
            {
                throw new PxException(e.getMessage(), null);
            }

            String result = JSONUtil.optString(res, "result");
            if (result == null)
            {
                String errorMessage = JSONUtil.optString(res, "error");
                throw new PxException(errorMessage, res.toString());
            }

            // Either success value installs the returned tokens, clearing regTokenInfo first so
            // they also become the registration token, and then stores the identity as registered.
            if (result.equals("success") || result.equals("cardCreatedSuccess"))
            {
                // The response carries the user's tokens; clearing the registration token lets
                // fillTokenInfo record them as the new one.
                regTokenInfo = null;

                JSONObject tokenResults = res.optJSONObject("oauthTokens");
                fillTokenInfo(tokenResults);
                updateIdentity(context, true);
                return getCardNumber();
            }

            if (result.equals("uniquenessConflict"))
            {
                // Only the first conflicting field is reported.
                JSONArray conflictingFields = res.getJSONArray("conflictingFields");
                throw new PxUniquenessException(conflictingFields.getString(0));
            }

            if (result.equals("invalidInputs"))
            {
                Map<String, List<String>> invalidFields = new HashMap<String, List<String>>();
                JSONObject errorsByField = res.optJSONObject("errorsByField");
                JSONArray keys = errorsByField.names();

                for (int i = 0; i < keys.length(); ++i)
                {
                    String key = keys.getString(i);
                    List<String> messages = new ArrayList<String>();
                    invalidFields.put(key, messages);
                    JSONArray valuesArray = errorsByField.getJSONArray(key);
                    for (int j = 0; j < valuesArray.length(); ++j)
                    {
                        String value = valuesArray.getString(j);
                        messages.add(value);
                    }
                }

                throw new PxInvalidInputsException(invalidFields);
            }

            // Used when the result matches none of the known values; it is an empty string if
            // absent.
            String message = res.optString("responseMessage");
            throw new PxException(message, res.toString());
        }
        catch (JSONException e)
        {
            throw new PxException(e.getMessage(), res == null ? null : res.toString());
        }
    }



    private void fillTokenInfo(JSONObject tokenInfoJSON) throws JSONException
    {
        // A null parse result returns at once, leaving every token field and expirationTime as
        // they were.
        TokenInfo newToken = TokenInfoJSON.fromJSON(tokenInfoJSON);
        if (newToken == null) { return; }
        tokenInfo = newToken;
        if (regTokenInfo == null)
        {
            // The first token after the registration token was cleared becomes the registration token
            regTokenInfo = newToken;
        }
        // expiresIn is read as minutes: with expiresIn 60, a token filled at 10:00 gets
        // expirationTime 11:00. When the token has no expiresIn, expirationTime keeps its previous
        // value.
        if (getExpiresIn() != null)
        {
            Calendar calendar = Calendar.getInstance();
            // intValue keeps only the low 32 bits of the long.
            calendar.add(Calendar.MINUTE, getExpiresIn().intValue());
            expirationTime = calendar.getTime();
        }
    }



    private Identity getIdentity(Context context, String printed_card_number)
    {
        // Looks the row up by card number alone, with a null username. The try and finally close
        // the database even if the query throws.
        PxDatabase database = new PxDatabase(context);
        try
        {
            return database.getIdentity(null, printed_card_number);
        }
        finally
        {
            database.close();
        }
    }



    @Override
    public void updateIdentity(Context context, AccountInformation accountInfo)
    {
        // A null account becomes a null flag, which keeps the stored registration state. Otherwise
        // the account's isRegistered value is stored.
        updateIdentity(context, accountInfo == null ? null : Boolean.valueOf(accountInfo.isRegistered()));
    }



    /**
     * <pre>
     * Updates the stored identity for the current username and printed card number, or inserts
     * one built from the current token info when none is stored.
     * </pre>
     *
     * @param context
     * @param register registration state to store; null keeps the stored state
     */
    private void updateIdentity(Context context, Boolean register)
    {
        // The row is found by the current username and card number, which both come from
        // tokenInfo.
        PxDatabase database = new PxDatabase(context);
        try
        {
            Identity identity = database.getIdentity(getUsername(), getCardNumber());
            if (identity != null)
            {
                // A null flag leaves the stored registration state as it is; every other column is
                // overwritten from the current token.
                if (register != null)
                {
                    identity.isRegistered = register; // Don't change "registered" field unless we know
                }
                identity.username = getUsername();
                identity.cardNum = getCardNumber();
                identity.accessToken = getAccessToken();
                identity.refreshToken = getRefreshToken();
                // expirationTime is stored as it stands, including null when the last token had no
                // expiry.
                identity.expirationTime = expirationTime;
                database.updateIdentity(identity);
            }
            else
            {
                // The insert reads tokenInfo directly, so tokenInfo must be non-null here. A new
                // row is unregistered unless register is true.
                database.insertIdentity(tokenInfo.getUsername(), tokenInfo.getPrintedCardNumber(), register == null ? false : register.booleanValue(), tokenInfo.getAccessToken(),
                        tokenInfo.getRefreshToken(), expirationTime);
            }
        }
        finally
        {
            database.close();
        }
    }


    @Override
    public void updateDefaultIdentity(Context context)
    {
        PxDatabase database = new PxDatabase(context);
        // The default is set by card number only, with a null username.
        database.setDefaultIdentity(null, getCardNumber());
        database.close();
    }

    @Override
    public boolean isSignedIn()
    {
        // Signed in means an access token is held in memory. expirationTime is not checked, so an
        // expired token still counts.
        return getAccessToken() != null;
    }

	// Get the specific Merchant Location printed card if available
	@Override
	public String getShortCardNumberForLocation(Context context, String specificUrl) {
		// specificUrl is used as the store key of the ShortCardNum row. Without a current card no
		// lookup happens and the result is null.
		String shortCardNumber = null;
		final PxDatabase db = new PxDatabase(context);
		final ShortCardNum shortCardNum = getCardNumber() != null ? db.getShortCardNum(getCardNumber(),
				specificUrl) : null;
		db.close();
		// An expired row gives null. A row expiring exactly now is still returned, because only
		// before(now) excludes it.
		if ((shortCardNum != null) && shortCardNum.expirationTime.before(new Date()) == false) {
			shortCardNumber = shortCardNum.shortCardNum;
		}

		return shortCardNumber;
	}

	// Get the location related printed card record if available, expired or not
	@Override
	public ShortCardNum getShortCardNumberForLocations(Context context, String specificUrl) {
		// Unlike the method above, the row is returned whether or not it has expired, and the
		// caller checks its expirationTime.
		final PxDatabase db = new PxDatabase(context);
		final ShortCardNum shortCardNum = getCardNumber() != null ? db.getShortCardNum(getCardNumber(),
				specificUrl) : null;
		db.close();
		return shortCardNum;
	}

	@Override
	public boolean hasSavedCard(Context context) {
		final PxDatabase db = new PxDatabase(context);
		// True as soon as any identity row exists, whichever card it belongs to.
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
		// Null when no default has been stored.
		final DefaultIdentity defaultIdentity = db.getDefaultIdentity();
		db.close();

		return defaultIdentity != null ? defaultIdentity.cardNum : null;
	}

	@Override
	public int getDefaultCardIndex(Context context) {
		final PxDatabase db = new PxDatabase(context);
		// The index comes straight from PxDatabase; what it counts is decided there.
		int defaultIdentity = db.getDefaultIdentityIndex();
		db.close();
		return defaultIdentity;
	}

	@Override
	public boolean isCardSaved(Context context, String fundingSource) {
		final PxDatabase db = new PxDatabase(context);
		// fundingSource is matched as a printed card number, with a null username.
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
			if (!accountType.equals(basketkeys.BasketKeys.parentAccountType())) {
				if (!accountType.equals(ApiStrings.lastAccountType())) {
					throw new PxException(ApiStrings.invalidAccountTypePrefix() + accountType
							+ appkeys.AppStringKeys.invalidAccountTypeSuffix(),
							basketkeys.BasketKeys.invalidAccountTypeDetail());
				}
			}
		}

		try {
			JSONObject req = new JSONObject();
			JSONArray jsonAccounts = new JSONArray();

			// The request is authenticated with the current access token and card. There is no
			// refresh and retry, so token and scope errors reach the caller.
			req.putOpt(ApiStrings.requestTypeKey(), ApiStrings.requestTypeValue());
			req.putOpt(ApiStrings.accessTokenKey(), getAccessToken());
			req.putOpt(basketkeys.BasketKeys.clientIdKey(), clientId);
			req.putOpt(FieldStrings.clientSecretKey(), clientSecret);

			if (parentId != null) {
				// only for the account type that takes a parent
				if (accountType.equals(basketkeys.BasketKeys.parentAccountType())) {
					req.putOpt(ApiStrings.parentKey(), clientId);
				}
			}
			// The parent key is added just above, only when parentId is non-null and accountType
			// is the type that takes a parent.
			req.putOpt(ApiStrings.merchantIdKey(), merchantId);
			req.putOpt(ApiStrings.accountTypeKey(), accountType);
			req.putOpt(basketkeys.BasketKeys.cardNumberKey(), getCardNumber());
			// Accounts are serialized in list order by ExternalAccountJSON.
			for (ExternalAccount externalAccount : accounts) {

				jsonAccounts.put(ExternalAccountJSON.toJSON(externalAccount));
			}

			req.putOpt(ApiStrings.accountsKey(), jsonAccounts);

			// The reply text is kept only for error reporting; its result is not inspected.
			JSONObject responseJSON = RestClient.postEditExternalAccounts(context, url, version, req.toString());
			result = responseJSON.toString();

		} catch (JSONException e) {

			// result is still the empty string if the failure happened before a reply arrived.
			throw new PxException(e.getMessage(), result);
		}

		return;
	}

	@Override
	public ResetPasswordReply resetPassword(Context context, String printedCardNumber, String username, String email,
			String passwordHintAnswer) throws IOException, PxException, PxInvalidInputsException {

		JSONObject responseJson = null;
		try {
			// An anonymous request: no token is sent, so there is nothing to refresh.
			JSONObject reqJson = new JSONObject();
			reqJson.putOpt("authentication", "anonymous");
			reqJson.putOpt("merchantId", merchantId);

			// Only one identifier is sent, chosen in this order: printed card number, then
			// username, then email. When all three are empty, none is sent.
			if (!TextUtils.isEmpty(printedCardNumber)) {
				reqJson.putOpt("printedCardNumber", printedCardNumber);
			} else if (!TextUtils.isEmpty(username)) {
				reqJson.putOpt("username", username);
			} else if (!TextUtils.isEmpty(email)) {
				reqJson.putOpt("email", email);
			}

			// The hint answer is added only when given, typically on a second call after a
			// more_info reply.
			if (!TextUtils.isEmpty(passwordHintAnswer)) {
				reqJson.putOpt("passwordHintAnswer", passwordHintAnswer);
			}

			// Token errors from RestClient are reported as PxException without a refresh, since no
			// token was used.
			try {
				// Request and Check for errors
				responseJson = RestClient.requestResetPassword(context, url, version, reqJson.toString());
			} catch (PxInvalidTokenException e) {
				throw new PxException(e.getMessage(), null);
			} catch (PxInsufficientTokenScopeException e) {
				throw new PxException(e.getMessage(), null);
			}

			String result;
			result = JSONUtil.optString(responseJson, "result");
			// failure raises PxException with the text code colon message, for example code X and
			// message Y give X: Y. more_info raises PxException whose message is the hint question
			// to show. Any other result is parsed as the reply.
			if (result.equals("failure")) {
				final String errorCode = JSONUtil.optString(responseJson, "errorCode");
				final String errorMessage = JSONUtil.optString(responseJson, "errorMessage");
				throw new PxException(errorCode + ": " + errorMessage, responseJson.toString());
			} else if (result.equals("more_info")) {
				final String passwordHintQuestion = JSONUtil.optString(responseJson, "passwordHintQuestion");
				throw new PxException(passwordHintQuestion, responseJson.toString());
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
			// There is no refresh path here: every failure, including an invalid token, becomes
			// PxException with no reply attached.
			reqJson.put("authentication", "oauth");
			reqJson.put("merchantId", merchantId);
			reqJson.put("client_id", clientId);
			reqJson.put("client_secret", clientSecret);
			reqJson.put("access_token", getAccessToken());
			reqJson.put("printedCardNumber", getCardNumber());
			reqJson.put("deleteSavedCard", deleteSavedCard);

			// deleteSavedCard is sent as given, so a null value goes through put and is not sent
			// as a boolean.
			responseJson = RestClient.autoRechargeDisable(context, url, version, reqJson.toString());

		} catch (JSONException e) {
			throw new PxException(e.getMessage(), null);
		} catch (IOException e) {
			throw new PxException(e.getMessage(), null);
		} catch (PxInsufficientTokenScopeException e) {
			throw new PxException(e.getMessage(), null);
		} catch (PxInvalidTokenException e) {
			throw new PxException(e.getMessage(), null);
		}

		String result = JSONUtil.optString(responseJson, "result");
		// Only a missing result or failure counts as an error; any other value returns the reply
		// to the caller.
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
			// keyValue and specificUrl go straight to RestClient together with the current card,
			// token and client credentials.
			responseJson = RestClient.deleteSavedCreditCard(context, url, version, merchantId, getCardNumber(),
					getAccessToken(), this.clientId, this.clientSecret, keyValue, specificUrl);
		} catch (PxException e) {
			// A PxException from RestClient is replaced by a new one with no reply attached.
			throw new PxException(e.getMessage(), null);
		} catch (IOException e) {
			throw new PxException(e.getMessage(), null);
		} catch (PxInsufficientTokenScopeException e) {
			throw new PxException(e.getMessage(), null);
		} catch (PxInvalidTokenException e) {
			// On an invalid token the current card is refreshed and the call is made once more.
			// Any failure of that retry is reported with the first exception's message.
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
		// A missing result or failure raises PxException with the server's error message; anything
		// else returns the reply.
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
			// No card number is sent; the config is looked up by merchant, specificUrl and the
			// current token.
			responseJson = RestClient.getPaymentConfig(context, url, version, merchantId, specificUrl,
					getAccessToken(), this.clientId, this.clientSecret);

		} catch (PxException e) {
			throw new PxException(e.getMessage(), null);
		} catch (IOException e) {
			throw new PxException(e.getMessage(), null);
		} catch (PxInsufficientTokenScopeException e) {
			throw new PxException(e.getMessage(), null);
		} catch (PxInvalidTokenException e) {
			try {
				refreshToken(context, getCardNumber());
				responseJson = RestClient.getPaymentConfig(context, url, version, merchantId, specificUrl,
						getAccessToken(), this.clientId, this.clientSecret);

			} catch (Exception e2) {
				throw new PxException(e2.getMessage(), null);
			}
		}

		try {
			// success parses the config object and failure raises PxException. Any other result
			// returns null, and a missing result field fails through getString as a JSON error.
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

		// No refresh here. Every RestClient failure becomes PxException, and because responseJson
		// is still null in these handlers, no reply text is attached.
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

		if (responseJson == null) {
			return null;
		}

		JSONArray historyArr = null;
		String finalOutput = null;

		try {
			// A reply with no history array returns null instead of failing.
			historyArr = responseJson.getJSONArray("history");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		// Only the latest readable entry of the history is formatted
		for (int i = historyArr.length(); i >= 0; i--) {
			try {

				// An entry that throws JSONException, for example one missing a field, is printed
				// and skipped, and the loop goes on to the next lower index.
				JSONObject historyObj = historyArr.getJSONObject(i);
				String date = historyObj.getString("transactionDatetime").toString();
				String amount = historyObj.getString("amount").toString();
				String status = historyObj.getString("transactionState").toString();
				// transactionDatetime is expected as YYYY-MM-DD hh:mm:ss. It splits into year,
				// month, day and time, which are shown as MM/DD/YYYY at hh:mm:ss.
				String[] splitDate = date.split("-");
				String year = splitDate[0], month = splitDate[1];
				String[] dayAndTime = splitDate[2].split(" ");
				String day = dayAndTime[0], time = dayAndTime[1];
				String statusText;
				// The status text comes from the caller's three localized strings. An unknown
				// state leaves statusText null, which string concatenation shows as the text null.
				if (status.equals("Failed")) {
					statusText = recharge_failed_status;
				} else if (status.equals("Succeeded")) {
					statusText = recharge_succeeded_status;
				} else if (status.equals("Requested")) {
					statusText = recharge_requested_status;
				} else {
					statusText = null;
				}

				// Requested entries leave out the amount. Other states show CURRENCY_ALERT before
				// the amount, for example status : $10.00 on MM/DD/YYYY at hh:mm:ss when
				// CURRENCY_ALERT is $.
				if (status.equals("Requested")) {
					finalOutput = statusText + " on " + month + "/" + day + "/" + year + " at " + time;
				} else {
					finalOutput = statusText + " : " + CURRENCY_ALERT + amount + " on " + month + "/" + day + "/" + year + " at "
							+ time;

				}
				// The first entry formatted without error ends the loop.
				break;

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return finalOutput;
	}

	@Override
	public JSONObject referral(Context context) throws PxException, PxInvalidInputsException {

		// Prefix for the reply logged below.
		String referalTag = stringtable.StringTable.referralLogPrefix();
		JSONObject responseJson = null;
		JSONObject reqJson = new JSONObject();

		try {
			reqJson.put(FieldStrings.requestTypeKey(), ApiStrings.referralRequestTypeValue());
			reqJson.put(appkeys.AppStringKeys.merchantIdKey(), merchantId);
			reqJson.put(appkeys.AppStringKeys.clientIdKey(), clientId);
			reqJson.put(FieldStrings.referralClientSecretKey(), clientSecret);
			reqJson.put(basketkeys.BasketKeys.accessTokenKey(), getAccessToken());
			reqJson.put(ApiStrings.cardNumberKey(), getCardNumber());

			try {

				responseJson = RestClient.referral(context, url, version, reqJson.toString());
				// The whole reply is written to the log at error level.
				Log.e(appkeys.AppStringKeys.referralLogTag(), referalTag + responseJson);

			} catch (PxInvalidTokenException e) {
				// Refresh token and make the call again
				refreshToken(context, getCardNumber());
				responseJson = RestClient.referral(context, url, version, reqJson.toString());
			}

		} catch (PxInsufficientTokenScopeException e) {
			// A scope error becomes PxException with no reply. Any other failure, including
			// IOException and a failed refresh, becomes PxException with the reply text if one
			// exists.
			throw new PxException(e.getMessage(), null);
		} catch (Exception e) {
			throw new PxException(e.getMessage(), responseJson != null ? responseJson.toString() : null);
		}

		// Check for generic errors
		if (responseJson == null) {
			// A null reply is reported with the fixed message from the basket key table.
			throw new PxException(basketkeys.BasketKeys.nullResponseMessage(), null);
		}

		// Read from the status key: the ok value returns the reply, the field-errors value raises
		// PxInvalidInputsException, and anything else raises PxException with the failure message.
		String result = JSONUtil.optString(responseJson, stringtable.StringTable.statusKey());
		if (result.equalsIgnoreCase(basketkeys.BasketKeys.okStatus())) {
			return responseJson;
		}

		if (result.equalsIgnoreCase(stringtable.StringTable.fieldErrorsStatus())) {
			// Get invalid inputs errors
			Map<String, List<String>> errors = new HashMap<String, List<String>>();
			// Field errors are grouped into one list per field, in reply order.
			JSONObject errorsByField = responseJson.optJSONObject(stringtable.StringTable.fieldErrorsKey());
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
			// The same authentication fields as the other oauth calls, plus the amount, payment
			// method and billing address.
			reqJson.put("authentication", "oauth");
			reqJson.put("merchantId", merchantId);
			reqJson.put("client_id", clientId);
			reqJson.put("client_secret", clientSecret);
			reqJson.put("access_token", getAccessToken());
			reqJson.put("printedCardNumber", getCardNumber());
			reqJson.put("amount", amount);
			reqJson.put("paymentMethod", PaymentMethodJSON.toJSON(paymentMethod));
			// Address2JSON serializes the billing address next to the payment method.
			reqJson.put("address", Address2JSON.toJSON(address));

			try {

				// Refresh and resend once on an invalid token. A failure in the refresh or the
				// resend is caught by the generic handler below.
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

		// The result is compared ignoring case: success returns the reply, invalidInputs raises
		// PxInvalidInputsException, and anything else raises PxException.
		String result = JSONUtil.optString(responseJson, "result");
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
			// The body matches recharge, with a threshold added next to the amount.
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
				// The refreshed access token overwrites the old one in the body before the retry.
				reqJson.put("access_token", getAccessToken());
				responseJson = RestClient.autoRechargeEnable(context, url, version, reqJson.toString());
			} catch (Exception e2) {
				throw new PxException(e.getMessage(), null);
			}
		}

		// The reply is returned without checking its result, so callers must inspect it.
		return responseJson;
	}

	@Override
	public JSONObject getMyMessages(Context context, String specificUrl) throws PxException {
		JSONObject responseJson;
		try {
			// specificUrl is passed through as given. The current token and client credentials
			// authenticate the call.
			responseJson = RestClient.getMyMessages(context, url, version, merchantId, specificUrl,
					getAccessToken(), this.clientId, this.clientSecret);

		} catch (PxInvalidTokenException e) {
			try {
				// Refresh token and make the call again
				refreshToken(context, getCardNumber());
				responseJson = RestClient.getMyMessages(context, url, version, merchantId, specificUrl,
						getAccessToken(), this.clientId, this.clientSecret);
			} catch (Exception e2) {
				throw new PxException(e2.getMessage(), null);
			}
		} catch (Exception e) {
			// Any other failure, including IOException and scope errors, becomes PxException with
			// no reply.
			throw new PxException(e.getMessage(), null);
		}
		// Returned unchecked; any result field is left for the caller.
		return responseJson;
	}

	//the comparator class
	public class ListComparator implements Comparator<CheckinShortCardNumber> {
		@Override
		public int compare(final CheckinShortCardNumber a, final CheckinShortCardNumber b) {
			// Orders check-in codes by closing time, earliest first. A pair with a null time
			// compares as equal.
			if (a.getClosingTime() == null || b.getClosingTime() == null) {
				return 0;
			}

			final Date aDate = a.getClosingTime();
			final Date bDate = b.getClosingTime();

			// Date.compareTo gives the sign; it is passed on as -1, 0 or 1.
			if (aDate.compareTo(bDate) < 0) {
				return -1;
			} else if (aDate.compareTo(bDate) > 0) {
				return 1;
			} else {
				return 0;
			}

		}
	}

	@Override
	public JSONObject deleteMessage(final Context context, final String cardNumber, final long lMessageCode)
			throws PxException {
		JSONObject res = null;
		try {
			// The cardNumber argument selects the target card, but a refresh still uses the
			// current card's stored identity.
			final String accessToken = getAccessToken();
			// The message code is sent as its decimal string.
			res = RestClient.deleteMessage(context, url, version, merchantId, cardNumber,
					String.valueOf(lMessageCode), accessToken, clientId, clientSecret);
		} catch (final PxInvalidTokenException i) {
			try {
				refreshToken(context, getCardNumber());
				final String refreshedAccessToken = getAccessToken();
				res = RestClient.deleteMessage(context, url, version, merchantId, cardNumber,
						String.valueOf(lMessageCode), refreshedAccessToken, clientId, clientSecret);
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
		// The reply is returned unchecked.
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

			// The argument order is url, merchantId, version here, unlike most RestClient calls,
			// which take url then version. No refresh: token errors become PxException.
			jResponse = RestClient.getStoreByStore(mContext, url, merchantId, version, sStoreGroup);
			jStoreList = jResponse.optJSONArray("locations");
			// Null when the group has no stores; otherwise one Store per location, in reply order.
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
			// A null reply gives an empty Store rather than null.
			pLocation = new Store();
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
			// cardNumber picks the user that is read; the retry refreshes the current card's
			// token.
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
		// A non-empty errorMessage field turns even a parsed reply into PxException.
		final String errorMessage = JSONUtil.optString(res, "errorMessage");
		if (errorMessage != null && !errorMessage.isEmpty()) {
			throw new PxException(errorMessage, res.toString());
		}
		return information;
	}

	@Override
	public String sendVerificationEmail(final Context context, final String username) throws IOException, PxException,
			PxInvalidTokenException {
		JSONObject res = null;
		try {
			// The body is rebuilt in full on retry, so the second request carries the refreshed
			// access token.
			final JSONObject inputs = new JSONObject();
			inputs.putOpt("authentication", "oauth");
			inputs.putOpt("access_token", getAccessToken());
			inputs.putOpt("client_id", clientId);
			inputs.putOpt("client_secret", clientSecret);
			inputs.putOpt("merchantId", merchantId);
			inputs.putOpt("username", username);
			res = RestClient.sendVerificationEmail(context, url, version, inputs.toString());

		} catch (final PxInvalidTokenException e) {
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
		final String errorMessage = JSONUtil.optString(res, "errorMessage");
		if (errorMessage != null && !errorMessage.isEmpty()) {
			throw new PxException(errorMessage, res.toString());
		}
		// Returns the address the server reports for the username.
		return JSONUtil.optString(res, "email");
	}

	@Override
	public EnrollmentConfig getEnrollmentConfig(final Context context, final String cardTemplateCode)
			throws PxException {
		JSONObject res = null;
		try {
			// No token is sent for this lookup by template code, yet an invalid-token reply still
			// refreshes the current card before the retry.
			res = RestClient.getEnrollConfig(context, url, version, merchantId, cardTemplateCode);
		} catch (final PxInvalidTokenException e) {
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
			// A missing status key fails through getString and is reported as PxException. A
			// status other than the expected one returns null.
			if (res.getString(basket.BasketKeys.statusKey()).equals(app.keys.StringTable.expectedStatus())) {
				try {
					return EnrollmentConfigJSON.fromJSON(res.getJSONObject(appstrings.AppStringKeys.enrollConfigKey()));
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
		// A null address list sends an empty array.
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
			// String.valueOf on a non-null object is its toString, so this body matches the one
			// sent on retry.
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

		if (res == null) {
			throw new PxException("Server responded with null.", null);
		}
		// success returns the reply, invalidInputs raises PxInvalidInputsException with messages
		// grouped per field, and anything else raises PxException. The comparisons ignore case.
		final String status = JSONUtil.optString(res, "result");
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
			// Deletes the row for the current username and card. tokenInfo is kept, so isSignedIn
			// can still report true.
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
			// Uses the current username with the given card number.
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
			// Removes every identity row for all cards. tokenInfo is cleared as well, but
			// regTokenInfo and expirationTime are kept, so updateTokenInfo can still restore the
			// registration token.
			db.deleteAllIdentities();
			tokenInfo = null;
		} finally {
			db.close();
		}

	}

	@Override
	public void deleteShortCode(final Context context, final String strRandomNumber) {
		final PxDatabase db = new PxDatabase(context);
		try {
			// Besides deleting the code, this also drops tokenInfo, which signs the instance out
			// in memory.
			db.deleteShortCode(strRandomNumber);
			tokenInfo = null;
		} finally {
			db.close();
		}
	}

	@Override
	public void updateMessages(final Context context, final String message, final int iMessageCode) {
		final PxDatabase db = new PxDatabase(context);
		// Keyed on the current card number.
		db.updateMessages(message, iMessageCode, getCardNumber());
		db.close();
	}

	@Override
	public void addFingerPrintAutheticate(final Context context, final String token, final String userName) {
		final PxDatabase db = new PxDatabase(context);
		// The argument order is token then userName here; updateFingerPrintAutheticate passes
		// userName then token.
		db.AddFingerPrintCode(token, userName, getCardNumber());
		db.close();
	}

	@Override
	public void deleteMessage(final Context context, final String messageCode) {
		final PxDatabase db = new PxDatabase(context);
		try {
			// Removes the message code only for the current card.
			db.deleteMessageCode(messageCode, getCardNumber());
		} finally {
			db.close();
		}
	}

	@Override
	public void deleteFingerprint(final Context context, final String refreshToken) {
		final PxDatabase db = new PxDatabase(context);
		try {
			// Deletes the fingerprint row that matches this refresh token for the current card.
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
		// Reads only the current card's messages.
		final List<MessageCode> list = db.getAllMessageCodes(getCardNumber());
		db.close();
		return list;
	}

	@Override
	public int getUnreadMessageCount(final Context context) {
		final PxDatabase db = new PxDatabase(context);
		// The count covers only the current card.
		final int count = db.getUnreadCount(getCardNumber());
		db.close();
		return count;
	}

	@Override
	public FingerPrintAuthetication getFingerprintAutheticate(final Context context) {
		final PxDatabase db = new PxDatabase(context);
		final FingerPrintAuthetication fingerPrintCode = new FingerPrintAuthetication();
		// Not tied to the current card: returns one stored fingerprint code, or null when there is
		// none.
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
		// The message code is a string here, while updateMessages takes an int.
		db.updateReadAndUnread(iMessageCode, getCardNumber());
		db.close();
	}

	@Override
	public CheckinShortCardNumber getOneCheckinCode(final Context context, final String storeExternalID) {
		final PxDatabase db = new PxDatabase(context);
		final CheckinShortCardNumber checkinCode = new CheckinShortCardNumber();
		// Looks up the code for this store under the current card; null when none is stored.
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
		// Reads every check-in code row of the current card.
		checkinShortCardNumberList = db.getOneCheckinCode(getCardNumber());

		db.close();
		if (checkinShortCardNumberList != null) {
			// After sorting by closing time, earliest first, the last element is the one that
			// closes latest.
			Collections.sort(checkinShortCardNumberList, new ListComparator());
			if (checkinShortCardNumberList.size() > 0) {
				// A null or empty list gives null.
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
		// Unlike getOneCheckinCode, there is no sorting: the last row in database order is
		// returned.
		checkinShortCardNumberList = db.getOneCheckinCode(getCardNumber());
		db.close();
		if (checkinShortCardNumberList != null && checkinShortCardNumberList.size() > 0) {
			return checkinShortCardNumberList.get(checkinShortCardNumberList.size() - 1);
		}
		return null;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// The order must match the Parcel constructor. Tokens and expirationTime are not written.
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
			// Passes the current card and the cardNumber argument as the two keys of the delete.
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
		// Like createAndRegister, but the caller decides whether the new identity is written to
		// the database.
		return doRegister(context, true, userFields, accountFields, enforcedUniqueFields, cardTemplateCode,
				persistIdentity);
	}

	private String doRegister(final Context context, final boolean isCreate, final UserFields userFields,
			final AccountFields accountFields, final List<String> enforcedUniqueFields, final String cardTemplateCode,
			final boolean persistIdentity) throws IOException, PxException, PxUniquenessException,
			PxInvalidInputsException, PxInvalidTokenException {
		// Same request as doRegister with the key names written inline. Success clears the stored
		// identities, and the new row is written only when persistIdentity is true.
		JSONObject res = null;
		try {
			final JSONObject inputs = new JSONObject();
			// isCreate chooses between an anonymous template request and an oauth request on the
			// current card and token.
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
			// put rather than putOpt, so the array is always sent, even when empty.
			inputs.put("enforceUniqueFields", enforceUniqueFields);

			// Only the existing-card path can refresh and retry; the create call passes its
			// exceptions to the caller.
			if (isCreate) {
				res = RestClient.postCreateAndRegister(context, url, version, inputs.toString());
			} else {
				try {
					res = RestClient.postRegister(context, url, version, inputs.toString());
				} catch (final PxInvalidTokenException e) {
					try {
						refreshToken(context, getCardNumber());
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
			if (status == null) {

				final String errorString = JSONUtil.optString(res, "error");
				throw new PxException(errorString, res.toString());

			} else if (status.equals("success") || status.equals("cardCreatedSuccess")) {
				// On success tokenInfo is cleared and every stored identity is deleted before the
				// new tokens are filled in.
				tokenInfo = null;
				deleteAllIdenties(context);
				// regTokenInfo is not cleared here, so fillTokenInfo records the new token as the
				// registration token only if none was held.
				fillTokenInfo(res.optJSONObject("oauthTokens"));

				// With persistIdentity false no row is written, so a later refreshToken for this
				// card fails until some other path stores one.
				if (persistIdentity) {
					updateIdentity(context, true);
				}
			} else {
				// Only the first conflicting field is reported.
				if (status.equals("uniquenessConflict")) {
					final JSONArray array = res.getJSONArray("conflictingFields");

					throw new PxUniquenessException(array.getString(0));
				} else if (status.equals("invalidInputs")) {
					final Map<String, List<String>> invalidFields = new HashMap<String, List<String>>();
					final JSONObject errorsByField = res.optJSONObject("errorsByField");
					final JSONArray names = errorsByField.names();
					for (int i = 0; i < names.length(); i++) {
						final String fieldName = names.getString(i);

						// add the field to the map
						final List<String> messages = new ArrayList<String>();
						invalidFields.put(fieldName, messages);

						// add the error messages to the field's list
						final JSONArray msgSetJson = errorsByField.getJSONArray(fieldName);
						for (int j = 0; j < msgSetJson.length(); j++) {
							messages.add(msgSetJson.getString(j));
						}
					}

					throw new PxInvalidInputsException(invalidFields);
				} else {
					// An absent message key gives an empty string from optString.
					throw new PxException(res.optString("responseMessage"), res.toString());

				}
			}

		} catch (final JSONException e) {
			throw new PxException(e.getMessage(), res != null ? res.toString() : null);
		}
		// Reached only on success, and returns the newly filled card number.
		return getCardNumber();
	}

	@Override
	public String register(final Context context, final UserFields userFields, final AccountFields accountFields,
			final List<String> enforcedUniqueFields, final boolean persistIdentity) throws IOException, PxException,
			PxUniquenessException, PxInvalidInputsException, PxInvalidTokenException {
		// Registers the current card, with the caller choosing whether to persist the identity.
		return doRegister(context, false, userFields, accountFields, enforcedUniqueFields, null, persistIdentity);
	}

    @Override
    public List<Store> locationsForStateProvince(Context context, final Long merchantId,
            String fipsStateCode, String cityOrPostalCode) throws IOException, PxException {
        JSONObject reply = null;
        try {
            try {
                // The numeric merchantId parameter hides the field, so this.merchantId sends the
                // instance id and the parameter is passed as a separate argument.
                reply = RestClient.getLocationsForStateProvince(context, url, version,
                        this.merchantId, merchantId,
                        fipsStateCode, cityOrPostalCode);
            } catch (PxInvalidTokenException e) {
                try {
                    refreshToken(context, getCardNumber());
                    reply = RestClient.getLocationsForStateProvince(context, url, version,
                            this.merchantId, merchantId, fipsStateCode, cityOrPostalCode);
                } catch (PxException pxe) {
                    throw pxe;
                } catch (PxInsufficientTokenScopeException e1) {
                    throw new PxException(e1.getMessage(), (e1.getResponse() == null) ? null : e1.getResponse());
                } catch (Exception e2) {
                    throw new PxException(e2.getMessage(), null);
                }
            } catch (PxException pxe) {
                throw pxe;
            } catch (PxInsufficientTokenScopeException e) {
                throw new PxException(e.getMessage(), (e.getResponse() == null) ? null : e.getResponse());
            } catch (Exception e2) {
                throw new PxException(e2.getMessage(), null);
            }
            // No locations means null, not an empty list.
            JSONArray locations = reply.optJSONArray("locations");
            if (locations == null || locations.length() == 0) {
                return null;
            } else {
                List<Store> returnList = new ArrayList<Store>();
                for (int i = 0; i < locations.length(); i++) {
                    returnList.add(LocationJSON.fromJSON(locations.getJSONObject(i)));
                }
                return returnList;
            }
        } catch (JSONException e) {
            throw new PxException(e.getMessage(), reply != null ? reply.toString() : null);
        }
    }

    @Override
    public List<SavedCreditCardResponsePaymentMethod> getSavedCardDetails(Context context)
            throws IOException, PxException, PxInvalidTokenException {
        JSONObject response = null;

        try {
            // Refresh-once pattern; a scope error is reported with the message of whichever
            // exception it came from.
            response = RestClient.getSavedCardDetails(context, getUrl(), getVersion(),
                    getMerchantId(), getCardNumber(), getAccessToken(), getClientId(),
                    getClientSecret());

        } catch (PxInvalidTokenException e) {
            try {
                refreshToken(context, getCardNumber());
                response = RestClient.getSavedCardDetails(context, getUrl(), getVersion(),
                        getMerchantId(), getCardNumber(), getAccessToken(), getClientId(),
                        getClientSecret());
            } catch (PxInsufficientTokenScopeException e1) {
                throw new PxException(e.getMessage(), null);
            }
        } catch (PxInsufficientTokenScopeException e2) {
            throw new PxException(e2.getMessage(), null);
        }
        String result = JSONUtil.optString(response, MiscStringKeys.resultKey());
        // A failed status is only logged; the card list is still read below.
        try {
            if (result == null || !result.equalsIgnoreCase(MiscStringKeys.savedCardSuccessResult())) {
                String msg = JSONUtil.optString(response, GeneralStringKeys.savedCardsErrorMessageKey());
                throw new PxException(msg, response.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each element of the saved-card array is parsed in order, and a parse failure aborts with
        // PxException carrying the reply.
        List<SavedCreditCardResponsePaymentMethod> savedCardList = new ArrayList<SavedCreditCardResponsePaymentMethod>();
        SavedCreditCardResponsePaymentMethod creditCard = null;

        if (response != null) {
            JSONArray paymentMedhodArray = response.optJSONArray(ActivityKeys.savedCardsKey());
            // A missing array returns null, while an empty array returns an empty list.
            if (paymentMedhodArray == null) {
                return null;
            }
            for (int i = 0; i < paymentMedhodArray.length(); i++) {
                try {
                    creditCard = SavedCreditCardResponsePaymentMethodJSON
                            .fromJSON(paymentMedhodArray.getJSONObject(i));
                    savedCardList.add(creditCard);
                } catch (JSONException e) {
                    throw new PxException(e.getMessage(), response.toString());
                }
            }
        }
        return savedCardList;
    }

    @Override
    public JSONObject addPaymentDetails(Context context,
            String type,
            String methodId,
            String methodType,
            PaymentMethod paymentMethod,
            Address2 address,
            Boolean isPrimary,
            Boolean isExpress,
            String storeId) throws PxException, PxInvalidInputsException {

        // type must equal the save value or the update value. The update path also sends the
        // method id and, under the website store id key, the methodType argument.
        String websiteStoreIdKey = AppConstantKeys.websiteStoreIdKey();
        String paymentMethodIdKey = MiscKeys.paymentMethodIdKey();
        String accessTokenKey = MiscStringKeys.paymentAccessTokenKey();
        String edit = MiscStringKeys.updatePaymentType();
        String add = ActivityKeys.savePaymentType();
        JSONObject params = new JSONObject();
        JSONObject response = null;
        try {
            params.put(AppConstantKeys.paymentAuthKey(), MiscStringKeys.paymentDetailsOauthValue());
            params.put(MiscStringKeys.paymentDetailsMerchantIdKey(), merchantId);
            params.put(ActivityKeys.addPaymentClientIdKey(), clientId);
            params.put(MiscKeys.paymentClientSecretKey(), clientSecret);
            params.put(accessTokenKey, getAccessToken());
            params.put(MiscStringKeys.paymentDetailsCardNumberKey(), getCardNumber());
            params.put(GeneralStringKeys.paymentIsPrimaryKey(), isPrimary);
            params.put(ActivityKeys.payByMobileDefaultKey(), isExpress);
            params.put(AppConstantKeys.paymentStoreCodeKey(), storeId);
            params.put(AppConstantKeys.paymentMethodKey(), PaymentMethodJSON.toJSON(paymentMethod));
            params.put(AppConstantKeys.addressKey(), Address2JSON.toJSON(address));

            // A type matching neither value sends nothing, leaves response null, and ends in the
            // null-reply PxException below.
            if (type.equals(add)) {
                response = RestClient.addPaymentDetails(context, url, version,
                        params.toString());

            } else if (type.equals(edit)) {
                params.put(paymentMethodIdKey, methodId);
                params.put(websiteStoreIdKey, methodType);
                response = RestClient.editPaymentDetails(context, url, version,
                        params.toString());

            }

        } catch (PxInvalidTokenException e) {
            try {

                refreshToken(context, getCardNumber());
                // The retry puts the refreshed token in the body and repeats the same type
                // selection.
                params.put(accessTokenKey, getAccessToken());

                if (type.equals(add)) {

                    response = RestClient.addPaymentDetails(context, url, version,
                            params.toString());

                } else if (type.equals(edit)) {
                    params.put(paymentMethodIdKey, methodId);
                    params.put(websiteStoreIdKey, methodType);
                    response = RestClient.editPaymentDetails(context, url, version,
                            params.toString());
                }

            } catch (PxInsufficientTokenScopeException e1) {
                throw new PxException(e1.getMessage(), null);
            } catch (Exception e1) {
                throw new PxException(e1.getMessage(), null);
            }
        } catch (PxInsufficientTokenScopeException e2) {
            throw new PxException(e2.getMessage(), null);
        } catch (Exception e) {
            throw new PxException(e.getMessage(), null);
        }

        if (response == null) {
            throw new PxException(AppConstantKeys.nullResponseMessage(), null);
        }

        String result = JSONUtil.optString(response, AppConstantKeys.paymentResultKey());
        // The success value to expect depends on type; for an unknown type it stays the empty
        // string.
        String expectedResult = "";
        if (type.equals(add)) {
            expectedResult = AppConstantKeys.addPaymentSuccessValue();
        } else if (type.equals(edit)) {
            expectedResult = MiscKeys.editPaymentSuccessResult();
        }
        if (!result.equalsIgnoreCase(expectedResult)) {
            String statusReason = "";
            // invalidInputs raises PxInvalidInputsException with messages grouped by field; any
            // other non-success result raises PxException with the error message.
            if (result.equalsIgnoreCase(AppConstantKeys.invalidInputsResult())) {
                // Collect the per-field validation errors from the reply.
                Map<String, List<String>> validationErrors = new HashMap<String, List<String>>();
                List<String> errors = new ArrayList<String>();
                JSONArray fields = null;
                JSONObject pglErrors = response.optJSONObject(ActivityKeys.errorsByFieldKey());
                fields = pglErrors.names();

                try {
                    for (int i = 0; i < fields.length(); i++) {
                        errors = new ArrayList<String>();
                        JSONArray errorArray = pglErrors.getJSONArray(fields.getString(i));
                        for (int j = 0; j < errorArray.length(); j++) {
                            errors.add(errorArray.getString(j));
                        }
                        validationErrors.put(fields.getString(i), errors);
                    }
                } catch (JSONException err) {
                    throw new PxException(err.getMessage(), err.toString());
                }
                throw new PxInvalidInputsException(validationErrors);

            } else {
                statusReason = JSONUtil.optString(response, AppConstantKeys.paymentErrorMessageKey());
                throw new PxException(statusReason, response.toString());
            }
        }

        return response;
    }

    @Override
    public Check getOpenCheckDetails(Context context, String shortCardNumber,
            String periodId) throws IOException, PxException {
        JSONObject response = null;

        try {

            // Scope errors, including one on the retry, are only printed. response then stays null
            // and the method returns null.
            response = RestClient.getOpenCheckDetails(context, getUrl(), getVersion(),
                    getMerchantId(), getCardNumber(),
                    shortCardNumber, periodId, getClientId(), getClientSecret(), getAccessToken());

        } catch (PxInvalidTokenException e) {
            try {
                refreshToken(context, getCardNumber());
                response = RestClient.getOpenCheckDetails(context, getUrl(), getVersion(),
                        getMerchantId(), getCardNumber(),
                        shortCardNumber, periodId, getClientId(), getClientSecret(), getAccessToken());
            } catch (PxInsufficientTokenScopeException e1) {
                e1.printStackTrace();
            } catch (Exception e1) {
                throw new PxException(e1.getMessage(), null);
            }

            e.printStackTrace();
        } catch (PxInsufficientTokenScopeException e) {
            e.printStackTrace();
        }
        Check check = null;
        try {
            // Returns null when there is no reply or the result is not success. A parse error of
            // the check object is printed and null is returned.
            if (response == null || !response.optString("result").equals("success")) {
                return null;
            }
            check = OpenCheckJSON.fromJSON(response.getJSONObject("check"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return check;
    }

    @Override
    public JSONObject getCompletedOrders(Context context) throws IOException, PxException {
        JSONObject response = null;
        try {
            // The reply is returned raw. It is null when the token or scope handling printed an
            // error instead of throwing.
            response = RestClient.getCompletedOrders(context, getUrl(), getVersion(),
                    getMerchantId(), getCardNumber(),
                    getClientId(), getClientSecret(), getAccessToken());

        } catch (PxInvalidTokenException e) {
            try {
                refreshToken(context, getCardNumber());
                response = RestClient.getCompletedOrders(context, getUrl(), getVersion(),
                        getMerchantId(), getCardNumber(),
                        getClientId(), getClientSecret(), getAccessToken());
            } catch (PxInsufficientTokenScopeException e1) {
                e1.printStackTrace();
            } catch (Exception e1) {
                throw new PxException(e1.getMessage(), null);
            }
            e.printStackTrace();
        } catch (PxInsufficientTokenScopeException e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public Check getClosedCheckDetails(Context context, String shortCardNumber)
            throws IOException, PxException {

        JSONObject response = null;
        try {
            response = RestClient.getClosedCheckDetails(context, getUrl(), getVersion(),
                    getMerchantId(), getCardNumber(),
                    shortCardNumber, getClientId(), getClientSecret(), getAccessToken());
        } catch (PxInvalidTokenException e) {
            try {
                refreshToken(context, getCardNumber());
                response = RestClient.getClosedCheckDetails(context, getUrl(), getVersion(),
                        getMerchantId(), getCardNumber(),
                        shortCardNumber, getClientId(), getClientSecret(), getAccessToken());
            } catch (PxInsufficientTokenScopeException e1) {
                e1.printStackTrace();
            } catch (Exception e1) {
                throw new PxException(e1.getMessage(), null);
            }
            e.printStackTrace();
        } catch (PxInsufficientTokenScopeException e) {
            e.printStackTrace();
        }
        Check check = null;
        try {
            check = new Check();
            // Here only an explicit failure result gives null; any other result goes on to parse
            // the check object.
            if (response == null || JSONUtil.optString(response, "result").equals("failure")) {
                return null;
            }
            check = OpenCheckJSON.fromJSON(response.getJSONObject("check"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return check;
    }

    @Override
    public JSONObject payCheck(Context context, String shortCardNumber, String checkNumber,
            String storeId, PaymentMethod paymentMethod, Double amount, Double tip)
            throws PxException, PxInvalidInputsException {

        JSONObject response = null;
        JSONObject requestJSONObj = new JSONObject();
        try {

            // The request names the check by short card number, check number and store code, and
            // is authenticated by the current token.
            requestJSONObj.put("authentication", "oauth");
            requestJSONObj.put("merchantId", merchantId);
            requestJSONObj.put("client_id", clientId);
            requestJSONObj.put("client_secret", clientSecret);
            requestJSONObj.put("access_token", getAccessToken());
            requestJSONObj.put("printedCardNumber", getCardNumber());
            requestJSONObj.put("shortCardNumber", shortCardNumber);
            requestJSONObj.put("checkNumber", checkNumber);
            requestJSONObj.put("storeCode", storeId);
            requestJSONObj.put("paymentMethod", PaymentMethodJSON.toJSON(paymentMethod));
            requestJSONObj.put("amount", amount);
            // tip must be non-null because it is unboxed for the comparison. Only a positive tip
            // is sent.
            if (tip > 0) {
                requestJSONObj.put("tip", tip);
            }

            response = RestClient.payCheck(context, url, version, requestJSONObj.toString());

        } catch (PxInvalidTokenException e) {
            try {
                refreshToken(context, getCardNumber());

                // The refreshed token overwrites the old one before the retry.
                requestJSONObj.put("access_token", getAccessToken());
                response = RestClient.payCheck(context, url, version, requestJSONObj.toString());

            } catch (PxInsufficientTokenScopeException e1) {
                throw new PxException(e1.getMessage(), null);
            } catch (Exception e1) {
                throw new PxException(e1.getMessage(), null);
            }
        } catch (PxInsufficientTokenScopeException e2) {
            throw new PxException(e2.getMessage(), null);
        } catch (Exception e) {
            throw new PxException(e.getMessage(), null);
        }
        if (response == null) {

            throw new PxException("Server responded with null.", null);
        }

        JSONUtil.optString(response, "result");

        // The reply is returned without checking its result.
        return response;
    }

    @Override
    public CheckinReply storeCheckIn(Context context, Store store) throws IOException,
            PxException, PxAlreadyCheckedInException, PxInvalidTokenException {
        // Like checkIn, but a success is saved only as a check-in code row, and the
        // already-checked-in path reads that row back through getOneCheckinCode.
        String DATE_TIME_FORMAT = MiscKeys.checkInDateTimeFormat();
        String PRINTED_CARD_NUMBER = MiscStringKeys.checkInCardNumberKey();
        String ACCESS_TOKEN = ActivityKeys.checkInAccessTokenKey();

        JSONObject response = null;
        JSONObject jsonRequest = null;
        try {
            jsonRequest = new JSONObject();
            jsonRequest.putOpt(ActivityKeys.checkInAuthenticationKey(), ActivityKeys.checkInAuthenticationValue());
            jsonRequest.putOpt(ACCESS_TOKEN, getAccessToken());
            jsonRequest.putOpt(MiscKeys.checkInClientIdKey(), clientId);

            jsonRequest.putOpt(AppConstantKeys.clientSecretKey(), clientSecret);
            jsonRequest.putOpt(GeneralStringKeys.checkInMerchantIdKey(), merchantId);
            // The store code is sent only when a store is given.
            if (store != null) {
                jsonRequest.putOpt(MiscStringKeys.checkInStoreCodeKey(), store.getCode());
            }
            jsonRequest.putOpt(MiscKeys.checkInUsernameKey(), getUsername());
            jsonRequest.putOpt(PRINTED_CARD_NUMBER, getCardNumber());

            // The check-in time is stamped in this format, and the reply's expiration time is
            // parsed with it too.
            jsonRequest.putOpt(MiscStringKeys.checkinDateTimeKey(),
                    new SimpleDateFormat(DATE_TIME_FORMAT).format(new Date()));

            // The card number is sent again inside a nested card object.
            JSONObject _jsonRequest = new JSONObject();
            _jsonRequest.putOpt(PRINTED_CARD_NUMBER, getCardNumber());
            jsonRequest.putOpt(AppConstantKeys.cardKey(), _jsonRequest);

            // Refresh and retry once on an invalid token, writing the new token into the body
            // first.
            try {
                response = RestClient.postCheckin(context, url, version,
                        jsonRequest.toString());
            } catch (PxInvalidTokenException e1) {
                try {
                    refreshToken(context, getCardNumber());
                    jsonRequest.putOpt(ACCESS_TOKEN, getAccessToken());
                    response = RestClient.postCheckin(context, url, version,
                            jsonRequest.toString());
                } catch (PxInsufficientTokenScopeException e) {
                    throw new PxException(e1.getMessage(), null);
                }

            } catch (PxInsufficientTokenScopeException e1) {
                throw new PxException(e1.getMessage(), null);

            }

            String result = JSONUtil.optString(response, AppConstantKeys.checkInResultKey());

            // Any non-success result is handled here; success falls through to parsing the reply.
            if (!result.equals(MiscKeys.checkInSuccessResult())) {
                String statusReason = JSONUtil.optString(response, ActivityKeys.checkInErrorCodeKey());
                String message = JSONUtil.optString(response, ActivityKeys.checkInErrorMessageKey());

                if (statusReason.equalsIgnoreCase(GeneralStringKeys.alreadyCheckedInReason())) {
                    // Report the stored check-in code while it has not yet closed.
                    PxDatabase db = new PxDatabase(context);
                    CheckinShortCardNumber check = null;
                    // With no store there is nothing to look up, so the exception carries a null
                    // code and a null time.
                    if (store != null) {
                        check = db.getOneCheckinCode(getCardNumber(), store.getCode());
                    }
                    db.close();
                    String shortCode = null;
                    Date expirationTime = null;
                    // A stored code is reported only if its closing time is not yet past.
                    if (check != null && !check.getClosingTime().before(new Date())) {

                        shortCode = check.getShortCardNumber();
                        expirationTime = check.getClosingTime();

                    }

                    throw new PxAlreadyCheckedInException(message, shortCode, expirationTime);
                } else {
                    throw new PxException(message, response.toString());
                }
            }

            CheckinReply returnValue = CheckinReplyJSON.fromJSON(response);

            if (returnValue.getShortCardNumber() != null) {

                PxDatabase db = new PxDatabase(context);
                Date expirationTime;
                // Fall back to thirty minutes from now if the expiration time cannot be parsed.
                Calendar c = Calendar.getInstance();
                c.setTime(new Date());
                c.add(Calendar.MINUTE, 30);
                try {
                    // A ParseException falls back to 30 minutes from now, as in checkIn.
                    expirationTime = new SimpleDateFormat(DATE_TIME_FORMAT).parse(
                            returnValue.getExpirationTime());
                } catch (ParseException e) {
                    expirationTime = c.getTime();
                    Log.e(MiscStringKeys.checkInLogTag(), MiscStringKeys.checkinExpirationParseLogMessage());
                }

                // With no store, the pay-by-mobile flag is stored as false.
                db.updateCheckinCode(getCardNumber(), returnValue.getStoreCode(), returnValue
                        .getStoreName(), returnValue.getShortCardNumber(), expirationTime,
                        store != null && store.getIsPayByMobileActive());
                db.close();
            }
            // The reply is returned whether or not it held a short card number.
            return returnValue;

        } catch (JSONException e) {
            throw new PxException(e.getMessage(),
                    response != null ? response.toString() : null);
        }
    }

    @Override
    public JSONObject requestEmailReceipt(Context context, String paymentCode, String email,
            String deliveryMethod) throws IOException, PxException, PxInvalidTokenException {
        JSONObject jsonRequest = new JSONObject();
        JSONObject response = null;
        try {
            // The payment code names the receipt; the delivery method and address say where it
            // goes.
            jsonRequest.put("authentication", "oauth");
            jsonRequest.put("merchantId", merchantId);
            jsonRequest.put("printedCardNumber", getCardNumber());
            jsonRequest.put("client_id", getClientId());
            jsonRequest.put("client_secret", clientSecret);
            jsonRequest.put("mobilePaymentCode", paymentCode);
            jsonRequest.put("email", email);
            jsonRequest.put("deliveryMethod", deliveryMethod);
            jsonRequest.put("access_token", getAccessToken());
            response = RestClient.postEmailReceiptRequest(context, getUrl(),
                    getVersion(), jsonRequest.toString());
        } catch (PxInvalidTokenException e) {
            try {
                refreshToken(context, getCardNumber());

                // The refreshed token replaces the old one before the retry.
                jsonRequest.put("access_token", getAccessToken());
                response = RestClient.postEmailReceiptRequest(context, getUrl(),
                        getVersion(), jsonRequest.toString());

            } catch (PxInsufficientTokenScopeException e1) {
                throw new PxException(e.getMessage(), null);
            } catch (Exception e1) {
                throw new PxException(e1.getMessage(), null);
            }
            // After a successful retry the first exception is only printed. A scope error on the
            // first try is printed too, and null is returned.
            e.printStackTrace();
        } catch (PxInsufficientTokenScopeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            throw new PxException(e.getMessage(), null);
        }
        return response;
    }

    @Override
    public CheckWithRewards getOpenCheckWithAvailableRewards(Context context,
            String shortCardNumber, String periodCode) throws IOException, PxException {

        JSONObject response = null;

        try {

            // Refresh-once pattern in which failures are only printed, so a failed call returns
            // null instead of throwing.
            response = RestClient.getOpenCheckWithAvailableRewards(context, getUrl(), getVersion(),
                    getMerchantId(), getCardNumber(),
                    shortCardNumber, periodCode, getClientId(), getClientSecret(), getAccessToken());

        } catch (PxInvalidTokenException e) {
            try {
                refreshToken(context, getCardNumber());
                response = RestClient.getOpenCheckWithAvailableRewards(context, getUrl(),
                        getVersion(), getMerchantId(), getCardNumber(), shortCardNumber, periodCode,
                        getClientId(), getClientSecret(), getAccessToken());
            } catch (PxInsufficientTokenScopeException e1) {
                e1.printStackTrace();
            } catch (Exception e1) {
                // A retry failure other than a scope error prints the first exception and leaves
                // response null.
                e.printStackTrace();
            }

            e.printStackTrace();
        } catch (PxInsufficientTokenScopeException e) {
            e.printStackTrace();
        }
        CheckWithRewards checkAndRewards = null;
        try {
            // Needs both a reply and the success result; otherwise null.
            if (response == null || !response.optString("result").equals("success")) {
                return null;
            }

            checkAndRewards = CheckWithRewardsJSON.fromJSON(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return checkAndRewards;
    }

    @Override
    public JSONObject getOpenCheckWithAvailableRewardsBranded(Context context,
            String shortCardNumber, String periodCode) throws IOException, PxException {

        JSONObject response = null;

        try {

            // The same request as the method above, but the raw reply is returned, or null after a
            // printed failure.
            response = RestClient.getOpenCheckWithAvailableRewards(context, getUrl(), getVersion(),
                    getMerchantId(), getCardNumber(), shortCardNumber, periodCode, getClientId(),
                    getClientSecret(), getAccessToken());

        } catch (PxInvalidTokenException e) {
            try {
                refreshToken(context, getCardNumber());
                response = RestClient.getOpenCheckWithAvailableRewards(context, getUrl(),
                        getVersion(), getMerchantId(), getCardNumber(), shortCardNumber, periodCode,
                        getClientId(), getClientSecret(), getAccessToken());
            } catch (PxInsufficientTokenScopeException e1) {
                e1.printStackTrace();
            } catch (Exception e1) {
                e.printStackTrace();
            }

            e.printStackTrace();
        } catch (PxInsufficientTokenScopeException e) {
            e.printStackTrace();
        }

        return response;
    }


   @Override
   public JSONObject applyRewardsToCheck(Context context, String checkNumber, String orderType, int quantity,
         double subTotal) throws IOException, PxException
   {
      // The argument names map onto differently named keys: checkNumber under the short card
      // number key, orderType under the store code key, quantity under the wallet code key, and
      // subTotal under the amount key.
      String key_accessToken = MiscStringKeys.rewardsAccessTokenKey();
      JSONObject payload = new JSONObject();
      JSONObject jsonResponse = null;

      try
      {
         payload.put(MiscKeys.applyRewardsAuthenticationKey(), MiscKeys.applyRewardsOauthValue());
         payload.put(GeneralStringKeys.rewardsMerchantIdKey(), merchantId);
         payload.put(MiscStringKeys.rewardsCardNumberKey(), getCardNumber());
         payload.put(ActivityKeys.applyRewardsClientIdKey(), getClientId());
         payload.put(MiscKeys.applyRewardsClientSecretKey(), clientSecret);
         payload.put(AppConstantKeys.shortCardNumberKey(), checkNumber);
         payload.put(AppConstantKeys.rewardsStoreCodeKey(), orderType);
         payload.put(AppConstantKeys.walletCodeKey(), quantity);
         payload.put(AppConstantKeys.rewardsAmountKey(), subTotal);
         payload.put(key_accessToken, getAccessToken());
         jsonResponse =
               RestClient.applyRewardsToCheck(context, getUrl(), getVersion(), payload.toString());

      }
      catch (PxInvalidTokenException e)
      {
         // Every failure path only prints, so the method returns null instead of throwing when the
         // call fails.
         e.printStackTrace();
         try
         {
            this.refreshToken(context, getCardNumber());
            // The refreshed token replaces the old one before the retry.
            payload.put(key_accessToken, getAccessToken());
            jsonResponse = RestClient.applyRewardsToCheck(context, getUrl(), getVersion(), payload.toString());
         }
         catch (PxInsufficientTokenScopeException f)
         {
            f.printStackTrace();
         }
         catch (Exception f)
         {
            e.printStackTrace();
         }
      }
      catch (PxInsufficientTokenScopeException e)
      {

         e.printStackTrace();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

      return jsonResponse;
   }

   @Override
   public List<Store> getFavStores(Context context, String accessToken) throws PxException
   {

      JSONObject jsonResponse = null;

      try
      {
         // Uses the caller's access token, with no refresh. Every failure becomes PxException.
         jsonResponse = RestClient.getFavStoresRestClient(context, url, merchantId, version, accessToken);

         JSONArray jsonFavStoreArray = jsonResponse.optJSONArray("locations");

         // No favourite stores means null, not an empty list.
         if ((jsonFavStoreArray == null) || (jsonFavStoreArray.length() == 0))
         {
            return null;
         }

         List<Store> listStore = new ArrayList<Store>();

         for (int i = 0; i < jsonFavStoreArray.length(); i++)
         {
            listStore.add(LocationJSON.fromJSON(jsonFavStoreArray.getJSONObject(i)));
         }

         return listStore;

      }
      catch (JSONException e)
      {

         throw new PxException(e.getMessage(), jsonResponse != null ? jsonResponse.toString() : null);
      }
      catch (IOException e)
      {

         throw new PxException(e.getMessage(), jsonResponse != null ? jsonResponse.toString() : null);
      }
      catch (PxInsufficientTokenScopeException e)
      {
         throw new PxException(e.getMessage(), jsonResponse != null ? jsonResponse.toString() : null);
      }
      catch (PxInvalidTokenException e)
      {
         throw new PxException(e.getMessage(), jsonResponse != null ? jsonResponse.toString() : null);
      }

   }

   @Override
   public JSONObject requestAuthGrant(Context context, String notes, String printedCardNumber)
         throws PxException, Exception
   {

      JSONObject response = null;

      try
      {
         // tokenInfo must be non-null, because its scope is read directly for the request.
         response =
               RestClient.requestAuthGrant(context, url, version, merchantId, notes,
                     clientId, clientSecret, getAccessToken(), tokenInfo.getScope(), getUsername());
      }
      catch (PxInvalidTokenException e)
      {
         e.printStackTrace();
         try
         {
            this.refreshToken(context, getCardNumber());
            response =
                  RestClient.requestAuthGrant(context, url, version, merchantId,
                        notes, clientId, clientSecret, getAccessToken(), tokenInfo.getScope(),
                        getUsername());
         }
         catch (PxInsufficientTokenScopeException f)
         {
            f.printStackTrace();
         }
         catch (Exception f)
         {
            e.printStackTrace();
         }
      }
      catch (PxInsufficientTokenScopeException e)
      {
         e.printStackTrace();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

      String result = JSONUtil.optString(response, "result");

      // On success the returned authorization grant is stored as the current card's third-party
      // refresh token. oloSSOAccessToken and oloSSOAccessTokenAuth read it back.
      if (result != null && result.equalsIgnoreCase("success"))
      {
          PxDatabase db = new PxDatabase(context);
          db.setThirdPartyRefreshToken(getTokenInfo().getPrintedCardNumber(), response.getString("authorizationGrant"));
          db.close();
            
      }
      else
      {
         // Otherwise PxException carries the server's error message and the reply when there is
         // one.
         String errorMessage = JSONUtil.optString(response, "errorMessage");
         throw new PxException(errorMessage, response != null ? response.toString() : null);        
      }
      return response;
   }

   @Override
   public String oloSSOAccessToken(Context context, String svtype, String userAgent,
         String browserLocale, String notes) throws PxException, IOException,
         PxInvalidTokenException, PxInsufficientTokenScopeException
   {

      PxDatabase db = new PxDatabase(context);
      // getTokenInfo must be non-null. This looks up the third-party refresh token that
      // requestAuthGrant or an earlier call stored for the current card.
      String rtoken = db.getThirdPartyRefreshToken(getTokenInfo().getPrintedCardNumber());
      if (rtoken == null)
      {
         rtoken = db.getThirdPartyRefreshToken(getTokenInfo().getPrintedCardNumber());
         // the token itself is masked so it never ends up in the log
         Log.e(toString(), MiscKeys.refreshTokenLogPrefix() + (rtoken == null ? "null" : "***"));
      }
      JSONObject jsonResponse = null;
      // Cleared before the request; this method does not set it again.
      expirationTime = null;

      try
      {
         JSONObject jsonRequestToken = new JSONObject();
         jsonRequestToken.putOpt(ActivityKeys.ssoTokenAuthenticationKey(), MiscStringKeys.anonymousAuthenticationValue());
         jsonRequestToken.putOpt(MiscKeys.grantTypeKey(), AppConstantKeys.refreshTokenGrantType());
         // The client id value is put together from svtype, a separator, merchantId, a second
         // separator and notes.
         jsonRequestToken.putOpt(MiscStringKeys.oloClientIdKey(), svtype + ActivityKeys.ssoServiceTypeSeparator() + merchantId
               + AppConstantKeys.ssoNotesSeparator() + notes);
         jsonRequestToken.putOpt(MiscKeys.userAgentKey(), userAgent);
         jsonRequestToken.putOpt(ActivityKeys.ssoTokenMerchantIdKey(), merchantId);
         // The scope is the fixed SSO scope from AppConstantKeys.
         jsonRequestToken.putOpt(GeneralStringKeys.ssoTokenScopeKey(), AppConstantKeys.ssoTokenScope());
         jsonRequestToken.putOpt(ActivityKeys.refreshTokenKey(), rtoken);
         jsonRequestToken.putOpt(GeneralStringKeys.ssoTokenLocaleKey(), browserLocale);

         // Uses the dedicated oloRequestGuestToken endpoint rather than requestGuestToken.
         jsonResponse =
               RestClient.oloRequestGuestToken(context, url, version, jsonRequestToken.toString());
         String token_type = JSONUtil.optString(jsonResponse, MiscKeys.tokenTypeKey());

         // A missing token type, or the invalid type value, marks a failure; after that, a present
         // error field is also a failure.
         if (token_type == null || token_type.equalsIgnoreCase(MiscStringKeys.invalidTokenType()))
         {
            String errorMessage = JSONUtil.optString(jsonResponse, AppConstantKeys.ssoErrorMessageKey());
            throw new PxException(errorMessage, jsonResponse.toString());
         }

         String errResult = JSONUtil.optString(jsonResponse, ActivityKeys.ssoTokenErrorKey());
         if (errResult != null)
         {
            throw new PxException(errResult, jsonResponse.toString());
         }

         TokenInfo info = TokenInfoJSON.fromJSON(jsonResponse);

         // The refresh token from the reply replaces the stored one under the card number in the
         // reply. The access token is returned and not installed in tokenInfo.
         db.setThirdPartyRefreshToken(info.getPrintedCardNumber(), info.getRefreshToken());

         return info.getAccessToken();
      }
      catch (JSONException e)
      {

         throw new PxException(e.getMessage(), jsonResponse != null ? jsonResponse.toString()
               : null);
      }
      finally
      {
         db.close();
      }
   }
    

   @Override
   public SurveyDetails getSurveyDetails(Context context, String merchantId)
         throws IOException, PxException, PxInvalidTokenException,
         PxInsufficientTokenScopeException, JSONException
   {
      // The merchantId parameter hides the field. getMerchantId() sends the instance id, and the
      // parameter goes as a separate argument.
      JSONObject surveyResponse = new JSONObject();
      SurveyDetails surveyDetails = new SurveyDetails();
      try
      {
         surveyResponse = RestClient.getSurveyDetails(context,
                                                      getUrl(),
                                                      version,
                                                      getMerchantId(),
                                                      getUsername(),
                                                      getClientId(),
                                                      getClientSecret(),
                                                      getAccessToken(),
                                                      merchantId);
      }
      catch (PxInvalidTokenException e)
      {
         // The refresh and the retry sit outside any try, so their exceptions reach the caller
         // unwrapped, which the declared throws clause allows.
         refreshToken(context, getCardNumber());
         surveyResponse = RestClient.getSurveyDetails(context,
                                                      getUrl(),
                                                      version,
                                                      getMerchantId(),
                                                      getUsername(),
                                                      getClientId(),
                                                      getClientSecret(),
                                                      getAccessToken(),
                                                      merchantId);
      }

      if (surveyResponse == null)
      {
         return null;
      }
      // success parses the survey object and adds the opted-in time; any other result raises
      // PxException with the error text.
      if (surveyResponse.optString(AppConstantKeys.surveyResultKey()).equals(AppConstantKeys.surveySuccessValue()))
      {

         surveyDetails =
               SurveyDetailsJSON.fromJSON(surveyResponse.getJSONObject(MiscStringKeys.surveyKey()));

         surveyDetails.setOptedInDateTime(JSONUtil.optString(surveyResponse,
                                                             AppConstantKeys.optedInDateTimeKey()));

      }
      else
      {
         throw new PxException(surveyResponse.optString(ActivityKeys.surveyDetailsErrorKey()),
                               surveyResponse.toString());
      }
      return surveyDetails;

   }

   @Override
   public JSONObject submitSurvey(Context context, String merchantId,
         List<SurveyAnswers> surveyAnswerList) throws PxException, Exception
   {
      // Starts as an empty object, replaced by the reply, and becomes null only if RestClient
      // returns null.
      JSONObject surveyResponse = new JSONObject();

      try
      {
         // SurveyAnswersJSON serializes the answer list. The username and both merchant ids go as
         // separate arguments.
         surveyResponse = RestClient.submitSurvey(context,
                                                  getUrl(),
                                                  getVersion(),
                                                  getAccessToken(),
                                                  getClientId(),
                                                  getClientSecret(),
                                                  getMerchantId(),
                                                  getUsername(),
                                                  merchantId,
                                                  SurveyAnswersJSON.toJSON(surveyAnswerList));
      }
      catch (PxInvalidTokenException e)
      {
         refreshToken(context, getCardNumber());
         surveyResponse = RestClient.submitSurvey(context,
                                                  getUrl(),
                                                  getVersion(),
                                                  getAccessToken(),
                                                  getClientId(),
                                                  getClientSecret(),
                                                  getMerchantId(),
                                                  getUsername(),
                                                  merchantId,
                                                  SurveyAnswersJSON.toJSON(surveyAnswerList));

      }

      if (surveyResponse == null)
      {
         return null;
      }
      // getString throws JSONException when the result key is absent, which the caller receives as
      // declared.
      if (!surveyResponse.getString(GeneralStringKeys.surveyResultKey()).equals(MiscStringKeys.surveySuccessStatus()))
      {
         throw new PxException(surveyResponse.optString(ActivityKeys.submitSurveyErrorKey()),
                               surveyResponse.toString());
      }
      return surveyResponse;

   }

   @Override
   public Program getSaleConfigForAccount(Context context, String locale)
         throws IOException, PxException, PxInvalidTokenException,
         PxInsufficientTokenScopeException, JSONException
   {
      // Starts as an empty Program and is replaced on success.
      Program program = new Program();

      JSONObject jsonResponse = null;

      try
      {
         jsonResponse =
               RestClient.getSaleConfigForAccount(context,
                                                  getUrl(),
                                                  getVersion(),
                                                  getMerchantId(),
                                                  getClientId(),
                                                  getClientSecret(),
                                                  getAccessToken(),
                                                  getCardNumber());
      }
      catch (PxException e)
      {

         // PxException and scope errors from the first call are rethrown as they are.
         throw e;
      }
      catch (PxInvalidTokenException e)
      {
         // The refresh itself is outside the inner try, so a failure while refreshing propagates.
         // Failures of the retried call are rethrown.
         this.refreshToken(context, getCardNumber());
         try
         {
            jsonResponse =
                  RestClient.getSaleConfigForAccount(context, getUrl(),
                                                     getVersion(),
                                                     getMerchantId(), getClientId(),
                                                     getClientSecret(), getAccessToken(),
                                                     getCardNumber());
         }
         catch (PxException e1)
         {
            throw e1;
         }
         catch (PxInvalidTokenException e1)
         {
            throw e1;
         }
      }
      catch (PxInsufficientTokenScopeException e)
      {
         throw e;
      }

      // ProgramJSON also gets the context and locale to build the program. A non-success result
      // raises PxException.
      if (jsonResponse.optString(MiscKeys.saleConfigResultKey()).equals(AppConstantKeys.saleConfigSuccessValue()))
      {

         program =
               ProgramJSON.fromJSON(jsonResponse.optJSONObject(AppConstantKeys.programKey()), context, locale);

      }
      else
      {
         throw new PxException(
               jsonResponse.optString(GeneralStringKeys.saleConfigErrorMessageKey()), jsonResponse.toString());
      }

      return program;

   }

   @Override
   public JSONObject executeSaleForAccount(Context context, String parameter,
         RewardItemConfig item, long amountRedeemed, long details, long page,
         String quantity, Contact params, Address address)
         throws IOException, PxException, PxInvalidTokenException,
         PxInsufficientTokenScopeException, JSONException
   {
      JSONObject jsonResponse = null;

      try
      {
         // The reward item, amounts, paging values, quantity, contact and address are passed
         // straight to RestClient.
         jsonResponse =
               RestClient.executeSaleForAccount(context, getUrl(), getVersion(),
                                                getMerchantId(), getAccessToken(),
                                                getClientId(), getClientSecret(),
                                                getCardNumber(), item, amountRedeemed,
                                                details, page, quantity, params, address);
      }
      catch (PxInvalidTokenException e)
      {
         // Refresh and retry once; exceptions from either step reach the caller.
         refreshToken(context, getCardNumber());
         jsonResponse =
               RestClient.executeSaleForAccount(context, getUrl(), getVersion(),
                                                getMerchantId(), getAccessToken(),
                                                getClientId(), getClientSecret(),
                                                getCardNumber(), item, amountRedeemed,
                                                details, page, quantity, params, address);
      }

      if (jsonResponse == null)
      {
         return null;
      }
      // A null reply returns null; any result other than success raises PxException with the error
      // message.
      if (!jsonResponse.optString("result").equals("success"))
      {
         throw new PxException(
               jsonResponse.optString("errorMessage"), jsonResponse.toString());
      }

      return jsonResponse;

   }

   @Override
   public TransactionHistory getTransactionHistory(Context context,
         String merchantId) throws IOException, PxException,
         PxInvalidTokenException, PxInsufficientTokenScopeException, JSONException
   {
      JSONObject jsonResponse = null;

      try
      {
         // The card number comes before the instance merchant id here, and the merchantId
         // parameter is passed last.
         jsonResponse =
               RestClient.getTransactionHistory(context, getUrl(), getVersion(),
                                                getCardNumber(),
                                                getMerchantId(), getClientId(),
                                                getClientSecret(), getAccessToken(),
                                                merchantId);
      }
      catch (PxInvalidTokenException e)
      {
         refreshToken(context, getCardNumber());
         jsonResponse =
               RestClient.getTransactionHistory(context, getUrl(), getVersion(),
                                                getCardNumber(),
                                                getMerchantId(), getClientId(),
                                                getClientSecret(), getAccessToken(),
                                                merchantId);
      }

      if (jsonResponse == null)
      {
         return null;
      }
      // getString requires both result and errorMessage; if either key is missing, JSONException
      // goes to the caller.
      if (!jsonResponse.getString("result").equals("success"))
      {
         throw new PxException(jsonResponse.getString("errorMessage"),
                               jsonResponse.toString());
      }

      TransactionHistory transactionHistory = TransactionHistoryJSON.fromJSON(jsonResponse);

      return transactionHistory;

   }

   @Override
   public JSONObject transferBalances(Context context, String fromBalance,
         String toBalance) throws JSONException, PxException, IOException,
         PxInsufficientTokenScopeException
   {
      JSONObject pointsTransferResponse = null;

      try
      {
    	  // Here the card number is passed before fromBalance; in the four-argument overload it
    	  // comes after toBalance.
    	  pointsTransferResponse = 
    	    		RestClient.transferBalances(context,
                        getUrl(),
                        getVersion(),
                        getClientId(),
                        getClientSecret(),
                        getAccessToken(),
                        getMerchantId(),
                        getCardNumber(),fromBalance,toBalance);
      }
      catch (PxInvalidTokenException e)
      {
         try
         {
            refreshToken(context, getCardNumber());
            pointsTransferResponse =
            		RestClient.transferBalances(context,
											    getUrl(),
											    getVersion(),
											    getClientId(),
											    getClientSecret(),
											    getAccessToken(),
											    getMerchantId(),
											    getCardNumber(),fromBalance,toBalance);
         }
         catch (PxInvalidTokenException e1)
         {
            // A second invalid-token failure is printed and ends in a null return; other
            // exceptions propagate.
            e1.printStackTrace();
            pointsTransferResponse = null;
         }
      }

      // A null reply returns null; a non-success result raises PxException with the error message.
      if (pointsTransferResponse == null)
      {
         return null;
      }
      if (!pointsTransferResponse.optString("result").equals("success"))
      {
         throw new PxException(pointsTransferResponse.optString("errorMessage"),
                               pointsTransferResponse.toString());
      }
      return pointsTransferResponse;
   }
   

   @Override
   public JSONObject transferBalances(Context context, String fromBalance,
         String toBalance, String cardNumber) throws JSONException, PxException,
         IOException, PxInsufficientTokenScopeException
   {
      JSONObject transferResponse = null;

      try
      {
    	  // Transfers for the given cardNumber, while a refresh still uses the current card's
    	  // identity.
    	  transferResponse = 
    			  RestClient.transferBalances(context,
                        getUrl(),
                        getVersion(),
                        getClientId(),
                        getClientSecret(),
                        getAccessToken(),
                        getMerchantId(),
                        fromBalance,toBalance,cardNumber);
      }
      catch (PxInvalidTokenException e)
      {
         try
         {
            refreshToken(context, getCardNumber());
            transferResponse =
                  RestClient.transferBalances(context,
                        getUrl(),
                        getVersion(),
                        getClientId(),
                        getClientSecret(),
                        getAccessToken(),
                        getMerchantId(),
                        fromBalance,toBalance,cardNumber);
         }
         catch (PxInvalidTokenException e1)
         {
            e1.printStackTrace();
            transferResponse = null;
         }
      }

      if (transferResponse == null)
      {
         return null;
      }
      if (!transferResponse.optString("result").equals("success"))
      {
         throw new PxException(transferResponse.optString("errorMessage"),
                               transferResponse.toString());
      }
      return transferResponse;
   }
   

   @Override
   public AccountInformation getAccountInformationFTG(Context context, String accessToken,
                                                      String fullName) throws IOException, PxException,
                                                                       PxInvalidTokenException
   {
      AccountInformation accountInformation = null;

      JSONObject jsonResponse = null;

      try
      {
         // The first attempt uses the caller's accessToken; the retry uses the refreshed token
         // from tokenInfo.
         jsonResponse =RestClient.getAccountInformationFTG(context,
                                                                  getUrl(),
                                                                  getVersion(),
                                                                  getMerchantId(),
                                                                  getCardNumber(),
                                                                  accessToken, getClientId(),
                                                                  getClientSecret(),
                                                                  fullName);
         
         accountInformation = AccountInformationJSON.fromJSON(jsonResponse);
      }
      catch (PxInvalidTokenException e)
      {
         // The tag is used both as the log tag and as the message prefix.
         Log.e(MiscStringKeys.apiImplLogTag(), MiscStringKeys.apiImplLogTag() + e);
         
         try
         {
            refreshToken(context, getCardNumber());
            jsonResponse =RestClient.getAccountInformationFTG(context,
                                                                     getUrl(),
                                                                     getVersion(),
                                                                     getMerchantId(),
                                                                     getCardNumber(),
                                                                     getAccessToken(), getClientId(),
                                                                     getClientSecret(),
                                                                     fullName);
            
            accountInformation = AccountInformationJSON.fromJSON(jsonResponse);
         }
         catch (PxInsufficientTokenScopeException e1)
         {

            throw new PxException(e.getMessage(), null);
         }
         catch (JSONException e1)
         {
            throw new PxException(e1.getMessage(), jsonResponse.toString());
         }

      }
      catch (PxInsufficientTokenScopeException e)
      {

         throw new PxException(e.getMessage(), null);
      }
      catch (JSONException e)
      {
         throw new PxException(e.getMessage(), jsonResponse.toString());
      }

      String responseResult = JSONUtil.optString(jsonResponse, MiscKeys.accountInfoResultKey());

      // Unlike getAccountInformation, any non-success result throws, and the unregistered marker
      // comes from GeneralStringKeys.
      if (responseResult != null && responseResult.equalsIgnoreCase(AppConstantKeys.accountInfoSuccessValue()))
      {

         if (accountInformation.getTierLabel() != null && accountInformation.getTierLabel().contains(GeneralStringKeys.unregisteredTierMarker()))
         {

            updateGuestPBM(context, true);
         }
         else
         {
            updateGuestPBM(context, false);

         }

      }
      else
      {
         throw new PxException(JSONUtil.optString(jsonResponse, MiscStringKeys.errorMessageKey()),
                               jsonResponse.toString());
      }
      return accountInformation;
   }

   
   @Override
   public TokenInfo generateAccessToken(Context context,
		    String cardTemplateCode, GuestAuthenticationFields body,
		    String clientId, String clientSecret, String scope) throws IOException,
		    PxException, PxInvalidTokenException,
		    PxInsufficientTokenScopeException, PxInsufficientAuthInfoException,
		    PxInvalidInputsException
         {

      // The clientId and scope parameters hide the fields, so the caller's values are sent, and no
      // client secret is included.
      JSONObject payload = new JSONObject();
      JSONObject response = null;

      try
      {
         payload.putOpt("authentication", "anonymous");
         payload.putOpt("grant_type", "http://jalvivio.com/oauth/fieldset");
         payload.putOpt("client_id", clientId);
         payload.putOpt("merchantId", merchantId);
         payload.putOpt("scope", scope);
         payload.putOpt("cardTemplateCode", cardTemplateCode);
         payload.putOpt("fields", GuestAuthenticationFieldsJSON.toJSON(body));
         // The token is requested through the same endpoint as signIn.
         response = RestClient.requestGuestToken( context, url, version, payload.toString() );

       String errorCode = JSONUtil.optString(response, "error");
         
        
         // The insufficient-information and invalid-request codes get structured exceptions; any
         // other code raises PxException.
         if (errorCode != null)
         {
             if(errorCode.equals("insufficient_information_to_authenticate"))
             {
                 List<AuthenticationMethod> tryMethods = new ArrayList<AuthenticationMethod>();
                 JSONArray jsonTryMethods = response.optJSONArray("tryMethods");
                 if(jsonTryMethods != null)
                 {
                    for(int i = 0 ; i < jsonTryMethods.length() ; i++)
                    {
                       tryMethods.add(AuthenticationMethodJSON.fromJSON(jsonTryMethods.getJSONObject(i)));
                    }
                 }
                 throw new PxInsufficientAuthInfoException(tryMethods);

             }
             else if(errorCode.equals("invalid_request"))
              {
            	 // One map entry per field name, each holding that field's messages in reply
            	 // order.
            	 Map<String, List<String>> errorsbyFields              = new HashMap<String, List<String>> (); 
                 List<String>              listOfErrorsForAField;
                   
            	 JSONObject errorsByField = response.optJSONObject("errorsByField");
                 JSONArray names = errorsByField.names();
                 for ( int i = 0; i < names.length(); i++ )
                 {
                    listOfErrorsForAField = new ArrayList<String> ();
                    String errorInField = names.getString(i);
                       
                    errorsbyFields.put(errorInField, listOfErrorsForAField);
                  
                     JSONArray fieldErrors = errorsByField.getJSONArray(errorInField);
                     for ( int j = 0; j < fieldErrors.length(); j++ )
                     {
                        listOfErrorsForAField.add(fieldErrors.getString(j));
                     }
                    
                 }                 
                    
                 throw new PxInvalidInputsException(errorsbyFields);

              }
              else
              {
                  throw new PxException(errorCode, response.toString());
              }
         }
         
         // The token is only returned: tokenInfo, expirationTime and the database are left
         // unchanged.
         TokenInfo tokenInfo = TokenInfoJSON.fromJSON(response);
            
         return tokenInfo;
      }
      catch (JSONException e)
      {
         throw new PxException(e.getMessage(), response != null ? response.toString() : null);
      }
         
   
   }

   /**
    * Loads the first saved identity's access token, refresh token, user name and card number into
    * tokenInfo.
    * When no card is saved, tokenInfo is left as it was.
    */
   @Override
   public Identity getTokenIfNull(Context context)
   {
      // tokenInfo is not checked first. Whenever a card is saved, the first identity row replaces
      // any current token.
      if (hasSavedCard(context))
      {
         PxDatabase db = new PxDatabase(context);
         Identity identity = db.getFirstIdentity();
         // Only the access token, username, card number and refresh token are copied from the row;
         // expirationTime is not recomputed.
         TokenInfo token = new TokenInfo();
         token.setAccessToken(identity.accessToken);
         token.setUsername(identity.username);
         token.setPrintedCardNumber(identity.cardNum);
         token.setRefreshToken(identity.refreshToken);
         tokenInfo = token;
         db.close();
      }
      // The return value is null in every case; the effect is the tokenInfo assignment.
      return null;
   }
	
	@Override
	public List<NeedSomethingItems> getOrderItems(Context context, String category, String subCategory, String locationCode) throws IOException,
			PxException, PxInvalidTokenException,
			PxInsufficientTokenScopeException,
			PxInsufficientAuthInfoException, PxInvalidInputsException {
		
		List<NeedSomethingItems> items = null;
		JSONObject responseJSON = null;
		// Set when the request fails with JSONException, so the parse step below is skipped.
		boolean requestFailed = false;
		try {
			responseJSON = RestClient.getOrderableItemsByCategory(context, url, version, merchantId, getCardNumber(), getAccessToken(), clientId, clientSecret,
					category, subCategory, locationCode);

			// The whole reply is logged at error level.
			Log.e("getOrderItemssssssssss", "" + responseJSON);
		} catch (PxInsufficientTokenScopeException e1) {
			// Scope errors reach the caller unchanged; other declared exceptions pass through too.
			throw e1;
		} catch (JSONException je) {
			je.printStackTrace();
			requestFailed = true;
		}
		
		// an unreadable response goes straight to the error check
		if (!requestFailed) {
			try {
				
				// A success result builds the list, even an empty one. Any other result leaves
				// items null, and the error check below decides what happens.
				if (responseJSON.optString("result").equals("success")) {
					JSONArray cardItemsJSONArray = responseJSON.optJSONArray("orderableCategories");
					
					Log.e("a",""+cardItemsJSONArray);
					
					items = new ArrayList<NeedSomethingItems>();
					if (cardItemsJSONArray != null) {
						for (int i = 0; i < cardItemsJSONArray.length(); i++) {
							// optJSONObject gives null for an entry that is not an object, and
							// that null is passed on to NeedSomethingItemsJSON.
							items.add(NeedSomethingItemsJSON.fromJSON(cardItemsJSONArray.optJSONObject(i)));
						}
					}
				} 
			} catch (JSONException je) {
				je.printStackTrace();
			}
		}
		
		// A present errorCode always ends in PxException. Each check tests the current message, so
		// after a match it holds friendly text that contains none of the later codes, and the
		// first matching code decides the text. An unknown code is passed through as it is.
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
	    // Key and message names come from the string tables as they stand; the access token key is
	    // looked up once so the retry can overwrite it.
	    String accessTokenKey = AppStringKeys.accessTokenKey();
		JSONObject json = new JSONObject();
		JSONObject responseJSON = null;
		try {
			json.put(StringTable.submitStaticKey(), basket.BasketKeys.submitStaticValue());
			
			json.put(basket.BasketKeys.merchantIdKey(), merchantId);
			
			json.put(basket.BasketKeys.cardNumberKey(), getCardNumber());
			
			json.put(StringTable.clientIdKey(), getClientId());
			json.put(MessageTable.clientSecretKey(), clientSecret);
			// x and y are sent under their own keys, next to the item array the caller built.
			json.put(KeyTable.xKey(), x);
			json.put(MessageTable.yKey(), y);

			json.put(basket.BasketKeys.itemsKey(), itelCatArray);

			json.put(accessTokenKey, getAccessToken());
			
			// Failures are only printed here. Whether anything went wrong is decided solely by the
			// errorCode check below.
			responseJSON = RestClient.submitCatagoryItems(context, getUrl(), getVersion(), json.toString());
			
			Log.e(KeyTable.submitResponseLogTag(),""+responseJSON );
		} catch (PxInvalidTokenException e) {
		    e.printStackTrace();

	        try {
	            // Refresh and resend once, with the new token written into the body first.
	            refreshToken(context, getCardNumber());
	            json.put(accessTokenKey, getAccessToken());
	            
                responseJSON = RestClient.submitCatagoryItems(context, getUrl(), getVersion(), json.toString());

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

		// A present errorCode ends in PxException. Each test runs on the current message, which an
		// earlier match may already have replaced with friendly text.
		String errorCode = JSONUtil.optString(responseJSON, MessageTable.errorCodeKey());
		if (errorCode != null){
			String message = errorCode;
			if(message.contains(MessageTable.submitErrorCode())){
				message = StringTable.submitErrorMessage();
			}
			if(message.contains(MessageTable.submitFailureCode())){
				message = KeyTable.submitFailureMessage();
			}
			if(message.contains(basket.BasketKeys.submitFailureAltCode())){
				message = KeyTable.submitFailureMessage();
			}
			if(message.contains(AppStringKeys.submitDeclineCode())){
				message = AppStringKeys.submitDeclineMessage();
			}
			
			if(message.contains(MessageTable.submitDeclineAltCode())){
				message = AppStringKeys.submitDeclineMessage();
			}
			if(message.contains(basket.BasketKeys.submitErrorAltCode())){
				message = StringTable.submitErrorMessage();
			}
			if(message.contains(KeyTable.submitRefusalCode())){
				message = MessageTable.submitRefusalMessage();
			}
			if(message.contains(KeyTable.submitRejectionCode())){
				message = basket.BasketKeys.submitRejectionMessage();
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
		// getTokenInfo must be non-null, because the stored third-party refresh token is looked up
		// by its card number.
		PxDatabase db = new PxDatabase(context);
		
		// retrieve token from the database 
		String refreshToken = db.getThirdPartyRefreshToken(getTokenInfo().getPrintedCardNumber());
	
		// Cleared before the request; this method does not set it again.
		expirationTime = null;
		JSONObject json = null;
		
		try {

			JSONObject request = new JSONObject();
			request.putOpt(KeyTable.oloFirstParamKey(), KeyTable.oloFirstParamValue() );
			request.putOpt(AppStringKeys.oloSecondParamKey(), AppStringKeys.oloSecondParamValue());

			// The composite value joins the caller's merchant id, this instance's merchant id and
			// the auth URL with two separators.
			request.putOpt(StringTable.oloCompositeKey(), oloMerchantIdInput + MessageTable.oloFirstSeparator() + merchantId
					+ AppStringKeys.oloSecondSeparator() + oloAuthUrlInput);
			request.putOpt(basket.BasketKeys.oloAccessTokenKey(), oloAccessTokenInput);
			request.putOpt(MessageTable.oloMerchantIdKey(), merchantId);
			request.putOpt(AppStringKeys.oloThirdParamKey(), AppStringKeys.oloThirdParamValue());

			// Without a stored refresh token, the card number argument is sent in its place under
			// the refresh token key.
			if (refreshToken == null)
                request.putOpt(basket.BasketKeys.oloRefreshTokenKey(), jalvivioCardNumber);
            else
                request.putOpt(basket.BasketKeys.oloRefreshTokenKey(),
						refreshToken);
			request.putOpt(MessageTable.oloAccessTokenSecretKey(), oloAccessTokenSecretInput);
			

			json = RestClient.oloRequestGuestToken(context, url, version, request.toString());
			
			// A missing result, or the failure value, raises PxException with the server's
			// message; after that, a present error key also fails.
			String errorCode = JSONUtil.optString(json, basket.BasketKeys.oloResultKey());
			if (errorCode == null || errorCode.equalsIgnoreCase(KeyTable.oloFailureResult())) {
				// token issue failed
				String errorMessage = JSONUtil.optString(json, MessageTable.oloErrorMessageKey());
				throw new PxException(errorMessage, json.toString());
			}
			
			String oAuthErrorCode = JSONUtil.optString(json, StringTable.oloErrorKey());
			if(oAuthErrorCode != null){
				throw new PxException(oAuthErrorCode, json.toString());
			}
			
			// The reply's refresh token then replaces the stored one under the card number in the
			// reply, and only the access token is returned.
			TokenInfo tokenInfo = TokenInfoJSON.fromJSON(json);

			// store to the database
			db.setThirdPartyRefreshToken(tokenInfo.getPrintedCardNumber(), tokenInfo.getRefreshToken());

			return tokenInfo.getAccessToken();
			
		} catch (JSONException e) {
			throw new PxException(e.getMessage(), json != null ? json.toString() : null);
		} finally {
			db.close();
		}
		
	}
	
	

	@Override
	public Store getStoresByCodeNumber(Context context, String storeNumber) throws PxException {
		JSONObject json = null;
		try {			
			// The argument order is url, merchantId, version. No refresh: every failure becomes
			// PxException.
			json = RestClient.getStoreFromCodeNumber(context, url, merchantId, version, storeNumber);
			Store store = new Store();
			// A null reply returns an empty Store.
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
			// Same lookup as the two-argument overload, and it also records the check-in for the
			// store it finds.
			json = RestClient.getStoreFromCodeNumber(context, url, merchantId, version, storeNumber);
			Store store = new Store();
			if(json != null){
				store = LocationJSON.fromJSON(json);
			}
			
			// record the check-in for this store in the database
			if( (store != null) && (checkinCode != null)){
				// Runs only when a check-in code was given.
				PxDatabase db = new PxDatabase(context);
				
				Date newCheckTime = null;
				Calendar cal = Calendar.getInstance();
				
				// fallback check time: 30 minutes from now
				cal.setTime(new Date());
				cal.add(Calendar.MINUTE, 30);
				
				try{
					// checkOpenTime must match year-month-day hour:minute:second followed by a
					// zone offset, such as YYYY-MM-DD hh:mm:ss +0000. Otherwise the check time
					// falls back to 30 minutes from now.
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
					newCheckTime = formatter.parse(checkOpenTime);
				}
				catch (ParseException e) {
					newCheckTime = cal.getTime();
					Log.e("PXAPI", "Unable to parse expiration time. Assuming "+30+" minutes.");
				}
				// Stores the code with the store's code, name and pay-by-mobile flag under the
				// current card.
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
		String Loc_Search = basket.BasketKeys.citySearchLogTag();
		// Uri.Builder percent-encodes the city and state values, so spaces and symbols in the
		// names are escaped before they are appended to the base address.
		String baseLocUrl = new Uri.Builder().appendQueryParameter(KeyTable.cityKey(), cityName)
				 .appendQueryParameter(KeyTable.stateKey(), stateName).build().getEncodedQuery();


		String baseLocString = new StringBuilder(AppStringKeys.citySearchBaseUrl()).append(baseLocUrl).toString();
			  URL baseLocUrl_obj = null;
			try {
				// A malformed URL leaves baseLocUrl_obj null; openConnection then fails inside the
				// try below, and the method returns the empty string.
				baseLocUrl_obj = new URL(baseLocString);
			} catch (MalformedURLException e2) {
				e2.printStackTrace();
			}
		StringBuffer baseLocBuffer_obj = new StringBuffer();
		
		URL mURL_obj = baseLocUrl_obj;
		HttpsURLConnection conn = null;
		String result = "";
		
		try {

			// The cast needs an https address; any failure here is caught by the generic handler.
			conn = (HttpsURLConnection) mURL_obj.openConnection();

			conn.connect();

			InputStream in = conn.getInputStream();
			BufferedReader reader = new BufferedReader( new InputStreamReader( in ) ); 
			baseLocBuffer_obj = new StringBuffer(); 
			String line;
			// Lines are joined without separators, so the result is the body with its line breaks
			// removed.
			while ( ( line = reader.readLine() ) != null ) 
			{
				baseLocBuffer_obj.append( line ); 
			}
			reader.close();
			result = baseLocBuffer_obj.toString();
			
			Log.e(Loc_Search,""+result );

		} catch (Exception e) {
			Log.e(Loc_Search,""+e.toString() );
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		// Returns the empty string on any failure; no exception reaches the caller.
		return result;
		
	}
	
@Override
public AutoRechargeStatus getAutoRechargeStatus(Context context)
        throws IOException, PxException, PxInsufficientTokenScopeException,
        PxInvalidTokenException, JSONException {

    JSONObject json = null;

    // Starts as an empty status and is replaced on success.
    AutoRechargeStatus AutoStatus = new AutoRechargeStatus();

    try {
        // Refresh and retry once; exceptions from the refresh or the retry reach the caller.
        json = RestClient.getAutoRechargeStatus(context, getUrl(), getVersion(), getCardNumber(), getAccessToken(), getMerchantId(), getClientId(), getClientSecret());
    } catch (PxInvalidTokenException e1) {

        // invalid token: refresh it and try again
        refreshToken(context, getCardNumber());

        json = RestClient.getAutoRechargeStatus(context, getUrl(), getVersion(), getCardNumber(),
        		getAccessToken(), getMerchantId(), getClientId(), getClientSecret());

    }

    if (json == null)
        return null;

    // A missing result or errorMessage key makes getString throw JSONException to the caller. A
    // non-success result raises PxException.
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
        // Reads the given card's status, while a refresh still uses the current card.
        json = RestClient.getAutoRechargeStatus(context, getUrl(), getVersion(), cardNumber, getAccessToken(), getMerchantId(), getClientId(), getClientSecret());
    } catch (PxInvalidTokenException e1) {

        // invalid token: refresh it and try again
        refreshToken(context, getCardNumber());

        json = RestClient.getAutoRechargeStatus(context, getUrl(), getVersion(), cardNumber, getAccessToken(), getMerchantId(), getClientId(), getClientSecret());
    }

    if (json == null)
        return null;

    // The same check as the overload above, with the key names taken from the tables.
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
			// No access token is sent: the card number and the given merchant id identify the
			// account, next to this instance's merchant id.
			json = RestClient.getAccountInformationWithCardAuth(context,  getUrl(), getVersion(), getMerchantId(), merchantId, cardNumber);
			account_info = AccountInformationJSON.fromJSON(json);
		} catch (PxInvalidTokenException e) {
			try{
				refreshToken(context, getCardNumber());
				json = RestClient.getAccountInformationWithCardAuth(context,  getUrl(), getVersion(), getMerchantId(), merchantId, cardNumber);
				account_info = AccountInformationJSON.fromJSON(json);
			}
			catch(PxInsufficientTokenScopeException e2){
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
		
		// A missing result, or any value other than success, raises PxException with the error
		// message.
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
	// Uses the fingerprint-specific SSO refresh token slot for this card. When none exists, the
	// database is closed and PxException is thrown before any request.
	String refreshToken = db.getSingleSsoRefreshTokenForFinger(cardNumber);

	if (refreshToken == null) {
		Log.e(toString(), "failed to find sso token in the db!");
		db.close();
		throw new PxException("SSO Refresh Token not found", null);
	}
	
	// Cleared before the request; this method does not set it again.
	expirationTime = null;
	JSONObject json = null;
	try {

		// obtain an access token from the stored refresh token
		JSONObject request = new JSONObject();
		
		request.putOpt("authentication", "anonymous");
		
		request.putOpt("grant_type", "refresh_token");
		
		request.putOpt("client_id", clientID);
		request.putOpt("client_secret", clientSecret);
		request.putOpt("merchantId", merchantId);
		// The scope is a fixed two-part string, not the instance scope.
		request.putOpt("scope", "user_read account_read");
		
		request.putOpt("refresh_token", refreshToken); 
		
		// Sent through the same token endpoint as refreshToken, with the caller's client id and
		// secret.
		json = RestClient.requestGuestToken(context, url, version, request.toString());
		
		// A present error field marks a failed grant.
		String errorCode = JSONUtil.optString(json, "error");
		if (errorCode != null) {

			throw new PxException(errorCode, json.toString());
		}
		
		// The new refresh token is then stored in the general SSO slot for this card, not the
		// fingerprint slot it was read from. The access token is returned without touching
		// tokenInfo.
		TokenInfo tokenInfo = TokenInfoJSON.fromJSON(json);
		
		//store to the database
		db.setSingleSsoRefreshToken(cardNumber, tokenInfo.getRefreshToken());
		
		
		return tokenInfo.getAccessToken();
		
	} catch (JSONException e) {
		throw new PxException(e.getMessage(), json != null ? json.toString()
				: null);
	} finally {
		db.close();
	}
}

@Override
public int describeContents() {
	// Zero means the parcel holds no file descriptors.
	return 0;
}

}
