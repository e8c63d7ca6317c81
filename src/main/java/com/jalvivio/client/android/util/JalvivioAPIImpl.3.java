package com.jalvivio.client.android.util;

import android.content.Context;
import android.location.Location;
import android.os.Parcelable;
import android.util.Log;

import com.jalvivio.client.android.api.AccountFields;
import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.api.UserFields;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInsufficientTokenScopeException;
import com.jalvivio.client.android.api.exception.PxInvalidInputsException;
import com.jalvivio.client.android.api.exception.PxInvalidTokenException;
import com.jalvivio.client.android.api.exception.PxUniquenessException;
import com.jalvivio.client.android.database.Identity;
import com.jalvivio.client.android.database.PxDatabase;
import com.jalvivio.client.android.json.AccountFieldsJSON;
import com.jalvivio.client.android.json.JSONUtil;
import com.jalvivio.client.android.json.LocationJSON;
import com.jalvivio.client.android.json.TokenInfoJSON;
import com.jalvivio.client.android.json.UserFieldsJSON;
import com.jalvivio.client.android.rest.RestClient;

import text.AppStringKeys;

import constants.StringTable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import labels.EncodedStrings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import literals.StringResources;

import values.BasketKeys;

/**
 * Client for the loyalty REST calls. It holds the merchant's client credentials and the current
 * OAuth token state. A call that fails with an invalid token refreshes the token once and retries.
 * A successful registration or edit stores the new tokens in the local identity database.
 */
public class JalvivioAPIImpl implements JalvivioAPI, Parcelable
{

    private final String url;
    private final String version;
    private final String clientId;
    private final String clientSecret;
    private final String merchantId;

    /**
     * Current token info.
     */
    private TokenInfo tokenInfo;

    /**
     * Token info of the registered user; set by the first token filled in after it was cleared.
     */
    private TokenInfo regTokenInfo;

    /**
     * Expiration time of the current access token.
     */
    private Date expirationTime;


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
        // Starts null so the JSONException handler can tell whether any response arrived before
        // parsing failed.
        JSONObject res = null;

        try
        {
            // The outer catch clauses cover only the first request. Exceptions thrown while
            // retrying inside the PxInvalidTokenException handler leave this try directly. Any
            // other failure of the first call, IOException included, reaches the caller as a
            // PxException with no response text.
            try
            {
                res = RestClient.getLocationsForStateProvince(context, url, version, merchantId, amenities, stateProvince, country);
            }
            catch (PxInvalidTokenException e)
            {
                // Exactly one retry: refresh the token for the current card, then repeat the same
                // request. A second token failure is not retried.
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
                // PxInsufficientTokenScopeException is caught after PxException, which compiles
                // only because it is not a PxException subclass. It is rewrapped so callers see
                // only PxException.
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

            JSONArray jsonLocations = res.optJSONArray(AppStringKeys.locationsKey());
            String px_success = EncodedStrings.locationsSuccessResult();
            String px_message = StringTable.messageKey();
            String px_result = StringTable.resultKey();

            // A missing array and an empty one are handled alike. The result field then decides
            // between throwing with the server's message and returning null.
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

            List<Store> locations = new ArrayList<Store>();

            for (int i = 0; i < jsonLocations.length(); i++)
            {
                Store store = LocationJSON.fromJSON(jsonLocations.getJSONObject(i));
                locations.add(store);
            }

            // A coordinate of exactly 0 counts as no position, so a point on the equator or the
            // prime meridian gets no distances.
            if(lat != 0 && lon != 0)
            {
                // Update distance of all stores if we can
                for (Store loc : locations)
                {
                    // Stores lacking either coordinate are skipped and get no distance set here.
                    if(loc.getLatitude() != null && loc.getLongitude() != null)
                    {
                        Location currentLocation = new Location(EncodedStrings.currentLocationProvider());
                        currentLocation.setLatitude(lat);
                        currentLocation.setLongitude(lon);

                        Location storeLocation = new Location(AppStringKeys.storeLocationProvider());
                        storeLocation.setLatitude(loc.getLatitude());
                        storeLocation.setLongitude(loc.getLongitude());

                        // distanceTo returns meters and the factor converts to miles: 1609.344 m
                        // gives about 1.0 mi, and 5000 m gives about 3.11 mi.
                        double distance = currentLocation.distanceTo(storeLocation) * 0.000621371192;
                        loc.setDistance(distance);
                    }
                }
            }

            // The result check repeats after distances are set, so a response that meets it throws
            // even when stores are present.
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
            Log.e(AppStringKeys.logTag(), "" + e.toString());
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
                res = RestClient.getNearbyLocationsForPostalCode(context, url, version, merchantId, postalCode, distance, amenities, country);
                // The marker is matched anywhere in the raw response text, and only on the first
                // response; the retried response is not checked. The PxException raised here
                // passes through the PxException catch unchanged.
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

            // Unlike the state search, this reads a literal key and checks no result field.
            JSONArray jsonLocations = res.optJSONArray("locations");

            // No stores gives null, not an empty list.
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
        // Registers the existing card, authenticating with the current card number and access
        // token.
        return doRegister(context, false, userFields, accountFields, enforceUniqueFields, null);
    }



    @Override
    public String editAccount(Context context, UserFields userFields, AccountFields accountFields, List<String> enforceUniqueFields) throws IOException, PxException,
            PxUniquenessException, PxInvalidInputsException, PxInvalidTokenException
    {
        return doEditAccount(context, false, userFields, accountFields, enforceUniqueFields, null);
    }

    @Override
    public String createAndRegister(Context context, UserFields userFields, AccountFields accountFields, List<String> enforceUniqueFields, String cardTemplateCode)
        throws IOException, PxException, PxUniquenessException, PxInvalidInputsException, PxInvalidTokenException
    {
        // Creates a new card from the template code; no card number or token is sent.
        return doRegister(context, true, userFields, accountFields, enforceUniqueFields, cardTemplateCode);
    }

    /**
     * Builds one request body for both registration modes. On success it stores the returned
     * tokens and returns the printed card number they carry. A uniqueness conflict reports only
     * the first conflicting field. Invalid inputs report every message per field. Anything else
     * becomes a PxException.
     */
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

            // Create mode sends the template code and no credentials of the user. Existing mode
            // identifies the user by printed card number and access token.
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

            // The client credentials go both at the top level and inside the integration object.
            jb.putOpt(StringResources.clientIdKey(), clientId);
            jb.putOpt(AppStringKeys.clientSecretKey(), clientSecret);
            jb.putOpt(EncodedStrings.merchantIdKey(), merchantId);

            jb.putOpt(AppStringKeys.userFieldsKey(), UserFieldsJSON.toJSON(userFields));
            jb.putOpt(EncodedStrings.accountFieldsKey(), AccountFieldsJSON.toJSON(accountFields));

            JSONObject integrationJSON = new JSONObject();
            integrationJSON.putOpt(AppStringKeys.integrationIdKey(), clientId);
            integrationJSON.putOpt(AppStringKeys.integrationSecretKey(), clientSecret);
            jb.putOpt(StringTable.integrationKey(), integrationJSON);

            // A null list still sends an empty array, so the key is always present.
            JSONArray efUniqueFieldsJSON = new JSONArray();
            if (enforceUniqueFields != null)
            {
                for (String s : enforceUniqueFields)
                {
                    efUniqueFieldsJSON.put(s);
                }
            }
            jb.put(StringTable.uniqueFieldsKey(), efUniqueFieldsJSON);

            // Only the existing-card request is retried after a token refresh. In create mode a
            // PxInvalidTokenException reaches the caller unchanged.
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
                        // putOpt replaces the stale token in the same body before it is resent.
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

            // A response without a result field is treated as an error body.
            String result = JSONUtil.optString(res, BasketKeys.resultKey());
            if (result == null)
            {
                String errorMessage = JSONUtil.optString(res, BasketKeys.errorKey());
                throw new PxException(errorMessage, res.toString());
            }

            if (result.equals(StringTable.registerSuccessResult()) || result.equals(EncodedStrings.registerAlternateSuccessResult()))
            {
                // The response carries the registered user's tokens; clearing the registration
                // token lets fillTokenInfo record them as the new one.
                regTokenInfo = null;

                JSONObject tokenResults = res.optJSONObject(StringResources.tokensKey());
                fillTokenInfo(tokenResults);
                // true marks the identity registered, inserting a row when none matches.
                updateIdentity(context, true);
                return getCardNumber();
            }

            if (result.equals(StringResources.uniquenessConflictResult()))
            {
                // getJSONArray throws when the field is missing, which ends as a PxException
                // below.
                JSONArray conflictingFields = res.getJSONArray(StringTable.conflictingFieldsKey());
                throw new PxUniquenessException(conflictingFields.getString(0));
            }

            if (result.equals(StringResources.invalidInputsResult()))
            {
                // Maps each field name to all of its messages, in response order.
                Map<String, List<String>> result2 = new HashMap<String, List<String>>();
                JSONObject errorsByField = res.optJSONObject(StringResources.errorsByFieldKey());
                JSONArray keys = errorsByField.names();

                for (int i = 0; i < keys.length(); ++i)
                {
                    String key = keys.getString(i);
                    List<String> result3 = new ArrayList<String>();
                    result2.put(key, result3);
                    JSONArray valuesArray = errorsByField.getJSONArray(key);
                    for (int j = 0; j < valuesArray.length(); ++j)
                    {
                        String value = valuesArray.getString(j);
                        result3.add(value);
                    }
                }

                throw new PxInvalidInputsException(result2);
            }

            // Any other result ends here with the server's message.
            String message = res.optString(StringResources.responseMessageKey());
            throw new PxException(message, res.toString());
        }
        catch (JSONException e)
        {
            // JSON failures while building or reading become a PxException carrying the raw
            // response when there is one.
            throw new PxException(e.getMessage(), res == null ? null : res.toString());
        }
    }



    /**
     * Creates a card from the template and applies the fields in one call, using its own key set.
     * Unlike doRegister, it leaves regTokenInfo as it is. It marks the identity as default and
     * reloads account information before returning the card number.
     */
    @Override
    public String createAndEdit(Context context, UserFields userFields, AccountFields accountFields, List<String> enforceUniqueFields, String cardTemplateCode)
            throws IOException, PxException, PxUniquenessException, PxInvalidInputsException, PxInvalidTokenException
    {
        JSONObject res = null;

        try
        {
            JSONObject jb = new JSONObject();

            String paramAuthentication = AppStringKeys.editAuthModeKey();

            jb.putOpt(paramAuthentication, AppStringKeys.editAuthMode());
            jb.putOpt(AppStringKeys.editTemplateCodeKey(), cardTemplateCode);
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

            // The first body carries no access token. After an invalid token, the refreshed token
            // is added under the edit key before the single retry.
            try
            {
                res = RestClient.createAndEdit(context, url, version, jb.toString());
            }
            catch (PxInvalidTokenException e)
            {
                try
                {
                    refreshToken(context, getCardNumber());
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

            String result = JSONUtil.optString(res, StringResources.editResultKey());
            if (result == null)
            {
                String errorMessage = JSONUtil.optString(res, StringResources.editErrorKey());
                throw new PxException(errorMessage, res.toString());
            }

            // Success falls through to the account reload after the try. Every other branch
            // throws, so that reload runs only after success.
            if (result.equals(EncodedStrings.editSuccessResult()) || result.equals(EncodedStrings.editAlternateSuccessResult()))
            {
                JSONObject tokenResults = res.optJSONObject(StringResources.editTokensKey());
                fillTokenInfo(tokenResults);

                updateIdentity(context, true);
                // Runs after updateIdentity, which inserts the row when it is missing.
                updateDefaultIdentity(context);
            }

            else if (result.equals(BasketKeys.editUniquenessConflictResult()))
            {
                JSONArray conflictingFields = res.getJSONArray(AppStringKeys.editConflictingFieldsKey());
                throw new PxUniquenessException(conflictingFields.getString(0));
            }
            else if (result.equals(StringResources.editInvalidInputsResult()))
            {
                Map<String, List<String>> result2 = new HashMap<String, List<String>>();
                JSONObject errorsByField = res.optJSONObject(AppStringKeys.editErrorsByFieldKey());
                JSONArray keys = errorsByField.names();

                for (int i = 0; i < keys.length(); ++i)
                {
                    String key = keys.getString(i);
                    List<String> result3 = new ArrayList<String>();
                    result2.put(key, result3);
                    JSONArray valuesArray = errorsByField.getJSONArray(key);
                    for (int j = 0; j < valuesArray.length(); ++j)
                    {
                        String value = valuesArray.getString(j);
                        result3.add(value);
                    }
                }

                throw new PxInvalidInputsException(result2);
            }

            else
            {
                String message = res.optString(BasketKeys.editResponseMessageKey());
                throw new PxException(message, res.toString());
            }
        }
        catch (JSONException e)
        {
            throw new PxException(e.getMessage(), res == null ? null : res.toString());
        }

        // Reached only after a successful result.
        getAccountInformation(context);
        return getCardNumber();
    }


    /**
     * Same shape as doRegister, with literal keys and the edit endpoint. editAccount passes
     * createNew false, so the request authenticates with the current card number and access token.
     */
    private String doEditAccount(Context context, boolean createNew, UserFields userFields, AccountFields accountFields, List<String> enforceUniqueFields, String templateCode)
            throws IOException, PxException, PxUniquenessException, PxInvalidInputsException, PxInvalidTokenException
    {
        JSONObject res = null;

        try
        {
            JSONObject jb = new JSONObject();

            String paramAuthentication = "authentication";
            String paramCardNum = "printedCardNumber";
            String paramToken = "access_token";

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
            jb.put("enforceUniqueFields", efUniqueFieldsJSON);

            // One retry with a refreshed token written into the same body.
            try
            {
                res = RestClient.postEditAccount(context, url, version, jb.toString());
            }
            catch (PxInvalidTokenException e)
            {
                try
                {
                    refreshToken(context, getCardNumber());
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

            // Two results count as success.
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
                JSONArray conflictingFields = res.getJSONArray("conflictingFields");
                throw new PxUniquenessException(conflictingFields.getString(0));
            }

            if (result.equals("invalidInputs"))
            {
                Map<String, List<String>> result2 = new HashMap<String, List<String>>();
                JSONObject errorsByField = res.optJSONObject("errorsByField");
                JSONArray keys = errorsByField.names();

                for (int i = 0; i < keys.length(); ++i)
                {
                    String key = keys.getString(i);
                    List<String> result3 = new ArrayList<String>();
                    result2.put(key, result3);
                    JSONArray valuesArray = errorsByField.getJSONArray(key);
                    for (int j = 0; j < valuesArray.length(); ++j)
                    {
                        String value = valuesArray.getString(j);
                        result3.add(value);
                    }
                }

                throw new PxInvalidInputsException(result2);
            }

            String message = res.optString("responseMessage");
            throw new PxException(message, res.toString());
        }
        catch (JSONException e)
        {
            throw new PxException(e.getMessage(), res == null ? null : res.toString());
        }
    }



    /**
     * A null parsed token leaves all token state untouched. The expiry is taken from the device
     * clock, with expires-in read as minutes: 60 gives now plus one hour. When no expiry is given,
     * the previous expirationTime stays.
     */
    private void fillTokenInfo(JSONObject tokenInfoJSON) throws JSONException
    {
        TokenInfo newToken = TokenInfoJSON.fromJSON(tokenInfoJSON);
        if (newToken == null) { return; }
        tokenInfo = newToken;
        if (regTokenInfo == null)
        {
            // The first token after the registration token was cleared becomes the registration token
            regTokenInfo = newToken;
        }
        if (getExpiresIn() != null)
        {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MINUTE, getExpiresIn().intValue());
            expirationTime = calendar.getTime();
        }
    }



    /**
     * Looks up by printed card number alone, passing no username. The database is closed even if
     * the lookup throws.
     */
    private Identity getIdentity(Context context, String printed_card_number)
    {
        PxDatabase database = new PxDatabase(context);
        try
        {
            Identity i = database.getIdentity(null, printed_card_number);
            return i;
        }
        finally
        {
            database.close();
        }
    }



    @Override
    public void updateIdentity(Context context, AccountInformation accountInfo)
    {
        // Null account info passes null, which keeps the stored registration state.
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
        PxDatabase database = new PxDatabase(context);
        try
        {
            // The lookup is keyed by the current username and card number.
            Identity identity = database.getIdentity(getUsername(), getCardNumber());
            if (identity != null)
            {
                if (register != null)
                {
                    identity.isRegistered = register; // Don't change "registered" field unless we know
                }
                identity.username = getUsername();
                identity.cardNum = getCardNumber();
                identity.accessToken = getAccessToken();
                identity.refreshToken = getRefreshToken();
                identity.expirationTime = expirationTime;
                database.updateIdentity(identity);
            }
            else
            {
                // The insert path reads tokenInfo directly, so it needs a token to be present. A
                // null register is stored as false.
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
        // Passes no username, only the current card number.
        database.setDefaultIdentity(null, getCardNumber());
        database.close();
    }

    @Override
    public boolean isSignedIn()
    {
        // Only checks that an access token is present. expirationTime is not consulted, so an
        // expired token still counts as signed in.
        return getAccessToken() != null;
    }

}
