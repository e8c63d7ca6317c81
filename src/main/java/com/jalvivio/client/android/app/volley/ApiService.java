/*
 * Builds and sends the app's loyalty-service HTTP calls, and keeps the signed-in card's identity,
 * fingerprint codes and messages in PxDatabase. Most request methods fill a parameter map or JSON
 * body from settings read at construction and append it to server_selection_url plus rest_version.
 * They then choose a Basic Authorization header or a client_id parameter, depending on whether a
 * client secret is set, and hand the result to a make*Request helper that queues a Volley request
 * through RequestManager under a per-call tag. Sign-in and token refresh go through
 * APIImplementation instead and report to the same NetworkListener. Methods taking isSavedRequest
 * can replay the last map or body saved in this instance.
 */
package com.jalvivio.client.android.app.volley;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.JsonElement;
import com.jalvivio.client.android.api.AccountFields;
import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.ExternalAccount;
import com.jalvivio.client.android.api.GuestAuthenticationFields;
import com.jalvivio.client.android.api.UserFields;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInsufficientAuthInfoException;
import com.jalvivio.client.android.api.exception.PxInsufficientTokenScopeException;
import com.jalvivio.client.android.api.exception.PxInvalidInputsException;
import com.jalvivio.client.android.api.exception.PxInvalidTokenException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.retrofit.APIImplementation;
import com.jalvivio.client.android.app.retrofit.OnResponseCallback;
import com.jalvivio.client.android.app.volley.customapimanagers.TokenInfoManager;
import com.jalvivio.client.android.app.volley.listeners.ErrorListener;
import com.jalvivio.client.android.app.volley.listeners.NetworkListener;
import com.jalvivio.client.android.app.volley.listeners.ResponseListener;
import com.jalvivio.client.android.database.DefaultIdentity;
import com.jalvivio.client.android.database.FingerPrintAuthetication;
import com.jalvivio.client.android.database.Identity;
import com.jalvivio.client.android.database.MessageCode;
import com.jalvivio.client.android.database.PxDatabase;
import com.jalvivio.client.android.json.AccountFieldsJSON;
import com.jalvivio.client.android.json.ExternalAccountJSON;
import com.jalvivio.client.android.json.GuestAuthenticationFieldsJSON;
import com.jalvivio.client.android.json.TokenInfoJSON;
import com.jalvivio.client.android.json.UserFieldsJSON;
import com.jalvivio.client.android.util.Base64;
import com.jalvivio.client.android.util.Spec;
import com.jalvivio.client.android.util.TokenInfo;

import dv.AppStringKeys;

import app.constants.RequestStrings;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.keys.ServiceStrings;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import app.logging.StringTable;

import vm.BasketKeys;

public class ApiService {
    /**
     * Initial Volley timeout in milliseconds used by getRetryPolicy. With its single retry and
     * backoff multiplier 1, the retry waits 50000 + 50000 × 1 = 100000 ms.
     */
    private static int SOCKET_TIMEOUT = 50000;
    /**
     * Initial timeout for getMaxRetryPolicy. Under the same retry settings its one retry waits
     * 200000 ms.
     */
    private static int MAX_SOCKET_TIMEOUT = 100000;
    private static String account_status;
    private static final String TAG = "Jalvivio";
    /**
     * Context given to the constructor. initializeJalvivioDatas reads resources and preferences
     * from it, the request headers pass it to addMore, and getAPIVersionNumber reads the package
     * version through it.
     */
    Context context;
    /**
     * Expiry written into identity rows by updateIdentity and by the insert branch of
     * updateIdentityFromTokenManager. signInWithExistingCardVolley and refreshTokenVolley reset it
     * to null before their calls.
     */
    private Date expirationTime;
    private static boolean bool_account_info;
    /**
     * Form parameters set through setParams. The string POST, PUT and DELETE requests read this
     * field when Volley asks for the body, and a null value sends an empty form.
     */
    private HashMap<String, String> params;
    /**
     * Queue shared by every make*Request helper, each adding to it under the caller's tag.
     * cancelRequest cancels through it as well.
     */
    private RequestManager requestManager;
    /**
     * Tag stored by the String constructor and by setTagName. The request helpers use their own
     * TAG argument rather than this field.
     */
    private String tagName = null;
    public static String STORES_BY_CODE_NUMBER = "getJalvivioStoresByCodeNumber";
    /**
     * Receiver for results of both Volley and APIImplementation calls. Only the constructor taking
     * a NetworkListener sets it. The APIImplementation callbacks in this class call it without a
     * null check, so an instance used for those calls needs a listener.
     */
    private NetworkListener nListener;

    /**
     * Request settings filled by initializeJalvivioDatas. client_secret starts null. Most request
     * methods test it for null or empty to choose between a Basic Authorization header and sending
     * client_id as a plain parameter.
     */
    String merchantID = "", server_selection_url = "", rest_version = "", client_id = "",client_secret = null, scope = "", card_template_code = "";

    /**
     * Single slot for the last query map saved by a GET or DELETE builder. A call with
     * isSavedRequest true reuses this same map object, so a later save by any method replaces what
     * an earlier one stored.
     */
    Map<String, String> refreshTokenmapToBuild = new HashMap<String, String>();
    /**
     * Single slot for the last saved JSON body, used like the map above. It starts as an empty
     * object, so a replay before any save sends an empty body plus whatever the replay adds.
     */
    JSONObject refreshTokenJSONRequest = new JSONObject();


    /**
     * Loads the shared request queue and then the server, version and client settings. nListener
     * stays null with this constructor.
     */
    public ApiService(Context context) {
        this.context = context;
        tagName = tagName;
        initialize();
        initializeJalvivioDatas(context);
    }

    /**
     * Only constructor that stores a listener. A null nListener is skipped, which leaves the field
     * null as in the other constructors.
     */
    public ApiService(Context context, NetworkListener nListener) {
        this.context = context;
        if (nListener != null) {
            this.nListener = nListener;
        }
        initialize();
        initializeJalvivioDatas(context);
    }

    /**
     * Same set-up as the first constructor, plus the tag later returned by getTagName.
     */
    public ApiService(Context context, String tagName) {
        this.context = context;
        this.tagName = tagName;
        initialize();
        initializeJalvivioDatas(context);
    }

    /**
     * Called by every constructor before the settings are read. The make*Request helpers need
     * requestManager set before they queue anything.
     */
    public void initialize() {
        requestManager = RequestManager.getInstance(context.getApplicationContext());
    }

    /**
     * Passes the account's registration flag, or null when no AccountInformation is given. Null
     * keeps an existing row's flag and stores false for a new row.
     */
    public void updateIdentity(Context context, final AccountInformation accountInfo) {
        updateIdentity(context, accountInfo == null ? null : accountInfo.isRegistered());
    }

    /**
     * Looks a row up by card number alone, with the username passed as null. The database is
     * closed even when the lookup throws.
     */
    private Identity getIdentity(Context context, String cardNumber) {
        final PxDatabase database = new PxDatabase(context);
        try {
            return database.getIdentity(null, cardNumber);
        } finally {
            database.close();
        }
    }

    /**
     * Copies the token held by TokenInfoManager into the identity row matched by username and
     * printed card number, or inserts a row when none matches. Both paths store
     * this.expirationTime as the expiry. A null isRegistered leaves the stored flag unchanged on
     * update and becomes false on insert. Nothing happens when no token is held.
     */
    public void updateIdentity(Context context, Boolean isRegistered) {
        if (TokenInfoManager.getInstance().getTokenInfo() != null) {
            final TokenInfo tokenInfo = TokenInfoManager.getInstance().getTokenInfo();
            if (tokenInfo != null) {
                // Opened per call and closed in finally, so the connection is released even if the
                // update or insert throws.
                final PxDatabase database = new PxDatabase(context);
                try {
                    final Identity identity = database.getIdentity(tokenInfo.getUsername(), tokenInfo.getPrintedCardNumber());
                    if (identity != null) {
                        if (isRegistered != null) {
                            identity.isRegistered = isRegistered;
                        }
                        identity.username = tokenInfo.getUsername();
                        identity.cardNum = tokenInfo.getPrintedCardNumber();
                        identity.accessToken = tokenInfo.getAccessToken();
                        identity.refreshToken = tokenInfo.getRefreshToken();
                        identity.expirationTime = expirationTime;
                        database.updateIdentity(identity);
                    } else {
                        database.insertIdentity(tokenInfo.getUsername(), tokenInfo.getPrintedCardNumber(), isRegistered == null ? false : isRegistered, tokenInfo.getAccessToken(), tokenInfo.getRefreshToken(), expirationTime);
                    }
                } finally {
                    database.close();
                }
            }
        }
    }

    /**
     * Same upsert as updateIdentity, with one difference. An existing row takes its expiry from
     * TokenInfoManager.getConvertedExpiryDate(), while a newly inserted row still gets
     * this.expirationTime.
     */
    public void updateIdentityFromTokenManager(Context context, Boolean isRegistered) {
        if (TokenInfoManager.getInstance().getTokenInfo() != null) {
            TokenInfo tokenInfo = TokenInfoManager.getInstance().getTokenInfo();
            final PxDatabase database = new PxDatabase(context);
            try {
                Identity identity = database.getIdentity(tokenInfo.getUsername(), tokenInfo.getPrintedCardNumber());
                if (identity != null) {
                    if (isRegistered != null) {
                        identity.isRegistered = isRegistered;
                    }
                    identity.username = tokenInfo.getUsername();
                    identity.cardNum = tokenInfo.getPrintedCardNumber();
                    identity.accessToken = tokenInfo.getAccessToken();
                    identity.refreshToken = tokenInfo.getRefreshToken();
                    identity.expirationTime = TokenInfoManager.getInstance().getConvertedExpiryDate();
                    database.updateIdentity(identity);

                } else {
                    database.insertIdentity(tokenInfo.getUsername(), tokenInfo.getPrintedCardNumber(), isRegistered == null ? false : isRegistered, tokenInfo.getAccessToken(), tokenInfo.getRefreshToken(), expirationTime);
                }
            } finally {
                database.close();
            }
        }
    }



    /**
     * Marks the current token's card as the default identity. With no token held, the card number
     * passed is the empty string returned by getCardNumber.
     */
    public void updateDefaultIdentity(Context context) {
        final PxDatabase database = new PxDatabase(context);
        database.setDefaultIdentity(null, this.getCardNumber());
        database.close();
    }

    /**
     * True exactly when PxDatabase returns a first identity row.
     */
    public boolean hasSavedCard(Context context) {
        boolean hasAnyCardSaved = false;
        PxDatabase database = new PxDatabase(context);
        Identity identity = database.getFirstIdentity();
        database.close();
        if(identity != null){
            hasAnyCardSaved = true;
        }
        return hasAnyCardSaved;
    }

    /**
     * Returns the default identity's card number, or null when no default row comes back. The
     * database is closed before the row is read.
     */
    public String getDefaultCardNumber(Context context){
        String cardId = null;
        final PxDatabase database = new PxDatabase(context);
        DefaultIdentity defaultIdentity;
        try {
            defaultIdentity = database.getDefaultIdentity();
        } finally {
            database.close();
        }
        if(defaultIdentity != null){
            cardId = defaultIdentity.cardNum;
        }
        return cardId;
    }

    /**
     * Updates the tier label flag for the row keyed by the current card number.
     */
    public void updateGuestPBM(Context context, boolean isguestPBM) {
        final PxDatabase database = new PxDatabase(context);
        database.updateTierLabel(this.getCardNumber(), isguestPBM);
        database.close();

    }

    /**
     * This method is to get the auth code which is stored in db
     * @param context
     */
    public FingerPrintAuthetication getFingerprintAutheticate(Context context) {
        // Returns whatever getOneFingerprintCode yields, closing the database on both branches. A
        // null from the database is passed through as null.
        final PxDatabase database = new PxDatabase(context);
        FingerPrintAuthetication identity = new FingerPrintAuthetication();
         identity = database.getOneFingerprintCode();
        if (identity != null) {
            database.close();
            return identity;
        }else {
            database.close();
            return null;
        }
    }

    /**
     * this method is to update the authcode which we got from authenticate fingerprint api
     * @param authcode
     * @param refreshtoken
     */
    public void updateFingerPrintAutheticate(Context context, String authcode, String refreshtoken) {
        // Stores the new refresh token and auth code against the current card number. With no
        // token held, that key is the empty string.
        final PxDatabase database = new PxDatabase(context);
        database.updateFingerprintRefreshToken(refreshtoken, authcode, this.getCardNumber());
        database.close();

    }
    /**
     * this method is to add the authcode which we got from authenticate fingerprint api
     * @param authcode
     * @param refreshtoken
     */
    public void addFingerPrintAutheticate(Context context, String authcode, String refreshtoken) {
        // Adds a fingerprint row for the current card. AddFingerPrintCode takes the auth code
        // before the refresh token, the reverse of the order updateFingerprintRefreshToken uses
        // above.
        final PxDatabase database = new PxDatabase(context);
        database.AddFingerPrintCode(authcode, refreshtoken, this.getCardNumber());
        database.close();

    }

    /**
     * this method is to remove the authcode
     *
     * @param authcode
     */
    public void deleteFingerprint(Context context, String authcode) {
        // Deletes by auth code together with the current card number. The database is closed even
        // if the delete throws.
        final PxDatabase database = new PxDatabase(context);
        try {
            database.deleteFingerprintCode(authcode, this.getCardNumber());
        } finally {
            database.close();
        }
    }


    /**
     * This method is used to make initializations which are used to form url.
     * @param context
     */
    private void initializeJalvivioDatas(Context context) {
        if (this.context == null) {
        } else {
            merchantID = StringTable.merchantId();
            // The server base URL can be overridden in the default SharedPreferences under the
            // server-selection key. R.string.server_selection_default is used when nothing is
            // stored there.
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            String SavedValue = context.getString(R.string.server_selection_default);
            // Request URLs in this class, apart from the geocoding one, are this value followed
            // directly by rest_version and a path, with no separator added.
            server_selection_url = preferences.getString(ServiceStrings.serverSelectionPreferenceKey(), SavedValue);
            rest_version = context.getString(R.string.rest_version);
            client_id = ServiceStrings.clientId();
            // This value sets the credential style for the whole instance. When it is null or
            // empty, request methods send client_id as a parameter or body field instead of
            // building a Basic header.
            client_secret = AppStringKeys.clientSecret();
            scope = context.getString(R.string.scope);
            card_template_code =context.getString(R.string.card_template_code);

        }
    }

    /**
     * Parses the response only to check that it holds a token. When TokenInfoJSON yields one, the
     * raw JSON goes to TokenInfoManager, which getUsername, getCardNumber and the token getters
     * then read.
     */
    private void fillTokenInfoVolley(JSONObject response) throws JSONException {
        TokenInfo tokenInfo = TokenInfoJSON.fromJSON(response);
        if (tokenInfo != null) {
            TokenInfoManager.getInstance().setTokenInfo(response);
        }
    }

    /**
     * Requires both a held token and a non-null access token. An empty access-token string still
     * counts as signed in.
     */
    public boolean isSignedIn() {
        return (TokenInfoManager.getInstance().getTokenInfo() != null && getAccessToken() != null );
    }

    /**
     * Prints parse errors and swallows them, so the caller gets no signal when the response is
     * malformed.
     */
    public void fillTokenInfoFromResponseVolley(JSONObject jsonObject) {
        try {
            fillTokenInfoVolley(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when no token is held, otherwise the token's username, which may itself be null.
     */
    public String getUsername() {
        String username = "";
        if (TokenInfoManager.getInstance().getTokenInfo() != null) {
            username = TokenInfoManager.getInstance().getTokenInfo().getUsername();
        }
        return username;
    }

    /**
     * Same empty-string fallback. Database and request methods pass this value straight through as
     * the card key.
     */
    public String getCardNumber() {
        String cardNumber = "";
        if (TokenInfoManager.getInstance().getTokenInfo() != null) {
            cardNumber = TokenInfoManager.getInstance().getTokenInfo().getPrintedCardNumber();
        }
        return cardNumber;

    }

    /**
     * Replay branches call this to put the current access token into a saved map or body, so a
     * token changed since the first attempt is the one sent.
     */
    public String getAccessToken() {
        String token = "";
        if (TokenInfoManager.getInstance().getTokenInfo() != null) {
            TokenInfo tokenInfo = TokenInfoManager.getInstance().getTokenInfo();
            token = tokenInfo.getAccessToken();
        }
        return token;
    }


    /**
     * Returns the held refresh token, or "" with no token. refreshTokenVolley uses the refresh
     * token stored in the identity row instead of this value.
     */
    public String getRefreshToken() {
        String refreshToken = "";
        if (TokenInfoManager.getInstance().getTokenInfo() != null) {
            refreshToken = TokenInfoManager.getInstance().getTokenInfo().getRefreshToken();
        }
        return refreshToken;
    }

    /**
     * Sets the read state of one message of the current card. isRead is passed to PxDatabase as
     * given.
     */
    public void updateMessages(Context context, String messageID, int isRead) {
        PxDatabase database = new PxDatabase(context);
        database.updateMessages(messageID, isRead, this.getCardNumber());
        database.close();

    }

    /**
     * Counts unread messages stored under the current card number only.
     */
    public int getUnreadMessageCount(Context context) {
        int unreadMessage;
        PxDatabase database = new PxDatabase(context);
        unreadMessage = database.getUnreadCount(this.getCardNumber());
        database.close();
        return unreadMessage;
    }

    /**
     * Removes every stored identity and leaves TokenInfoManager untouched, unlike deleteShortCode.
     */
    public void deleteAllIdenties(Context context) {
        final PxDatabase database = new PxDatabase(context);
        try {
            database.deleteAllIdentities();
        } finally {
            database.close();
        }
    }

    /**
     * Besides the database delete, clears TokenInfoManager. After that the token getters fall back
     * to empty strings and isSignedIn no longer sees a token.
     */
    public void deleteShortCode(Context context, String code) {
        final PxDatabase database = new PxDatabase(context);
        try {
            database.deleteShortCode(code);
            TokenInfoManager.clearTokenInfo();
        } finally {
            database.close();
        }

    }

    /**
     * Lists message codes stored under the current card number.
     */
    public List<MessageCode> getAllMessages(Context context) {
        List<MessageCode> messageCodes;
        PxDatabase database = new PxDatabase(context);
        messageCodes = database.getAllMessageCodes(this.getCardNumber());
        database.close();
        return messageCodes;

    }

    /**
     * This method is used to do a get Enrollment Configration Api call
     * @param context
     * @param isSavedRequest
     */
    public void getEnrollmentConfig(Context context, boolean isSavedRequest){
        // A first call builds and saves the anonymous parameters. A replay sends the saved map
        // unchanged, and no access token is added because this call is anonymous. Any failure,
        // including URL building, is printed and nothing is queued.
        try{
            Map<String, String> map = new HashMap<>();
            if (!isSavedRequest){
                map.put("authentication", "anonymous");
                map.put("merchantId", merchantID);
                map.put("cardTemplateCode", card_template_code);
            }else {
                map = getRequestMapForHashMap();
            }
            String getConfig_url = server_selection_url + rest_version + "/enrollment/enrollmentConfig.json";
            if (!isSavedRequest) {
                saveRequestMapForHashMap(map);
            }
            // Sent as an uncached string GET. Its headers are the fixed Basic header plus any
            // addMore entry; client_secret plays no part in them.
            makeStringGetRequest(buildSanitizedRequest(getConfig_url, map), "GetEnrollmentConfig");
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Queues a JSON POST whose headers are computed when Volley sends it. addMore may add an entry
     * derived from the URL and the body text to passHeader, the caller's own map, which changes in
     * place. jsonRequest must not be null, since its text is read there. The TAG parameter shadows
     * the class constant, which is why the log line names ApiService.TAG.
     */
    public void makeJSONObjectPostRequest(String URL, final JSONObject jsonRequest, String TAG, final Map<String, String> passHeader) {
        Log.d(ApiService.TAG, " The request url: " + URL);

        // Both listeners get nListener and the same TAG, and the request is queued under that TAG
        // too. cancelRequest must be given this value to reach it.
        ResponseListener<JSONObject> listener = new ResponseListener<JSONObject>(nListener, TAG);
        ErrorListener errorListener = new ErrorListener(nListener, TAG);

        JsonObjectRequest request = new JsonObjectRequest(Method.POST, URL, jsonRequest,
                listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return addMore(context, "POST", URL, jsonRequest.toString(), passHeader);
            }
        };
        request.setRetryPolicy(getRetryPolicy());
        requestManager.addRequestToQueue(request, TAG);
    }

    /**
     * JSON GET. param goes to Volley as the request body, and callers in this class pass null.
     * addMore sees no body text, so any extra header depends on the URL alone.
     */
    public void makeJSONObjectGetRequest(final String URL, JSONObject param, String TAG, final Map<String, String> passHeader) {
        ResponseListener<JSONObject> listener = new ResponseListener<JSONObject>(nListener, TAG);
        ErrorListener errorListener = new ErrorListener(nListener, TAG);

        JsonObjectRequest request = new JsonObjectRequest(Method.GET, URL, param,
                listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return addMore(context, "GET", URL, null, passHeader);

            }
        };
        request.setRetryPolicy(getRetryPolicy());
        requestManager.addRequestToQueue(request, TAG);
    }

    /**
     * Same shape as the GET helper but with DELETE. The addMore entry again depends only on the
     * URL.
     */
    public void makeJSONObjectDeleteRequest(final String URL, JSONObject param, String TAG, final Map<String, String> passHeader) {
        ResponseListener<JSONObject> listener = new ResponseListener<JSONObject>(nListener, TAG);
        ErrorListener errorListener = new ErrorListener(nListener, TAG);

        JsonObjectRequest request = new JsonObjectRequest(Method.DELETE, URL, param,
                listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return ApiService.addMore(context, "DELETE", URL, null, passHeader);

            }
        };
        request.setRetryPolicy(getRetryPolicy());
        requestManager.addRequestToQueue(request, TAG);
    }
    /**
     * Turns every space left in the final URL into %20. buildSanitizedRequest has already escaped
     * query keys and values, so only spaces in the base URL remain. Responses are not cached, and
     * headers are the fixed Basic header plus anything addMore derives from the URL.
     */
    public void makeStringGetRequest(String URL, String TAG) {
        String URL_FINAL = URL.replaceAll(" ", "%20");
        ResponseListener<String> listener = new ResponseListener<String>(nListener, TAG);
        ErrorListener errorListener = new ErrorListener(nListener, TAG);
        Log.d("GET-Request",URL_FINAL);
        StringRequest request = new StringRequest(Method.GET, URL_FINAL, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return addMore(context, "GET", URL_FINAL, null, createBasicAuthHeader());
            }
        };
        request.setRetryPolicy(getRetryPolicy());
        request.setShouldCache(false);
        requestManager.addRequestToQueue(request, TAG);
    }
    /**
     * String POST whose form body is the setParams map, or an empty form when none is set. Its
     * only header is the fixed Basic header, with no addMore entry.
     */
    public void makeStringPostRequest(String URL, String TAG) {
        ResponseListener<String> listener = new ResponseListener<String>(nListener, TAG);
        ErrorListener errorListener = new ErrorListener(nListener, TAG);
        StringRequest request = new StringRequest(Method.POST, URL, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                if (getParamsValues() != null) {
                    return getParamsValues();
                } else {
                    return new HashMap<String, String>();
                }
            }

            @Override
            public String getBodyContentType() {
                return super.getBodyContentType();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return createBasicAuthHeader();
            }
        };
        request.setRetryPolicy(getRetryPolicy());
        requestManager.addRequestToQueue(request, TAG);
    }

    /**
     * String DELETE with the setParams form body. passHeader is returned as-is for the headers, so
     * the caller supplies all of them.
     */
    public void makeStringDeleteRequest(String URL, String TAG, final Map<String, String> passHeader) {
        ResponseListener<String> listener = new ResponseListener<String>(nListener, TAG);
        ErrorListener errorListener = new ErrorListener(nListener, TAG);
        StringRequest request = new StringRequest(Method.DELETE, URL, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                if (getParamsValues() != null) {
                    return getParamsValues();
                } else {
                    return new HashMap<String, String>();
                }
            }

            @Override
            public String getBodyContentType() {
                return super.getBodyContentType();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return passHeader;
            }
        };
        request.setRetryPolicy(getRetryPolicy());
        requestManager.addRequestToQueue(request, TAG);
    }

    /**
     * String PUT built like makeStringPostRequest: the setParams form body and the fixed Basic
     * header.
     */
    public void makeStringPutRequest(String URL, String TAG) {
        Log.e("makeStringPutRequest",""+URL);
        ResponseListener<String> listener = new ResponseListener<String>(nListener, TAG);
        ErrorListener errorListener = new ErrorListener(nListener, TAG);
        StringRequest request = new StringRequest(Method.PUT, URL, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                if (getParamsValues() != null) {
                    return getParamsValues();
                } else {
                    return new HashMap<String, String>();
                }
            }

            @Override
            public String getBodyContentType() {
                return super.getBodyContentType();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return createBasicAuthHeader();
            }
        };
        request.setRetryPolicy(getRetryPolicy());
        requestManager.addRequestToQueue(request, TAG);
    }


    /**
     * Builds a fresh map on each call, holding one Basic Authorization header made from a fixed
     * literal rather than from client_id and client_secret. If encoding throws, the empty map is
     * returned.
     */
    private Map<String, String> createBasicAuthHeader() {
        Map<String, String> headerMap = new HashMap<String, String>();
        try {
            headerMap.put("Authorization", "Basic " +
                    new String(Base64.encode("YOUR_CLIENT_ID:YOUR_CLIENT_SECRET"
                            .getBytes("UTF-8")), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headerMap;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /**
     * Stores the reference, which the string requests read at send time. A later setParams, or a
     * change to this map made before Volley builds the body, is what gets posted.
     */
    public void setParams(HashMap<String, String> parameters) {
        this.params = parameters;
    }

    public HashMap<String, String> getParamsValues() {
        return this.params;
    }



    public String buildSanitizedRequest(String URL, Map<String, String> params) throws Exception{
        Uri.Builder builder = new Uri.Builder();
        builder.encodedPath(URL);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            Log.d("buildSanitized_volley", "key: " + entry.getKey());
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        try {
            builder.build().toString();
        }
        catch (Exception e) {
            throw new Exception(e.getMessage());
        }
        return builder.build().toString();
    }

    /**
     * One retry with multiplier 1: the first attempt times out after 50000 ms, the retry after
     * 100000 ms.
     */
    private RetryPolicy getRetryPolicy() {
        return new DefaultRetryPolicy(SOCKET_TIMEOUT, 1, 1f);
    }

    /**
     * Same policy with the larger base: 100000 ms, then 200000 ms on the retry.
     */
    private RetryPolicy getMaxRetryPolicy() {
        return new DefaultRetryPolicy(MAX_SOCKET_TIMEOUT, 1, 1f);
    }




    /**
     * Cancels whatever was queued under the given tag.
     */
    public void cancelRequest(String tagName) {
        if (requestManager != null) {
            requestManager.cancelPendingRequest(tagName);
        }
    }

    /*
     Get Current version no of this app
    */
    private static String getAPIVersionNumber(Context context) {
        // Keeps the part of versionName before its last dot, so "4.7.12" becomes "4.7".
        // versionName must contain a dot. Otherwise substring gets -1 and throws
        // StringIndexOutOfBoundsException, which this catch does not handle and which therefore
        // reaches the caller.
        String version = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
            version = version.substring(0, version.lastIndexOf("."));
        } catch (PackageManager.NameNotFoundException e) {
            Log.v("Jalvivio-API Version", e.getMessage());
        }
        return version;
    }



    /**
     * Queues the account-information GET. A first call builds and saves the map with the card and
     * the token argument. A replay reuses the saved map and swaps in getAccessToken(), so the
     * accessToken argument only matters on a first call. The declared IOException can only come
     * from the credential encoding, which runs outside the try.
     */
    public void getAccountInformation(final Context context, final String cardno, final String accessToken, boolean isSavedRequest) throws IOException {
        Map<String, String> map = new HashMap<>();
        String accessTokenKey = BasketKeys.accountInfoAccessTokenKey();
        if (!isSavedRequest) {
            map.put(StringTable.accountInfoAuthenticationKey(), AppStringKeys.accountInfoAuthentication());
            map.put(AppStringKeys.accountInfoMerchantIdKey(), merchantID);
            map.put(BasketKeys.accountInfoCardNumberKey(), cardno);
            map.put(accessTokenKey, accessToken);
        } else {
            map = getRequestMapForHashMap();
            map.put(accessTokenKey, getAccessToken());
        }

        Map<String, String> passHeader = new HashMap<>();
        // A set secret becomes a Basic-style header: client_id and client_secret are joined with
        // the configured separator, encoded in the configured charset and then with the project's
        // Base64, and stored under the configured key after the configured prefix.
        if (client_secret != null && !client_secret.equals("")) {
            String combined = client_id + RequestStrings.accountInfoCredentialSeparator() + client_secret;
            String encoding = BasketKeys.accountInfoEncoding();
            String encodedCombined = new String(Base64.encode(combined.getBytes(encoding)), encoding);
            passHeader.put(BasketKeys.accountInfoAuthorizationKey(), ServiceStrings.accountInfoAuthorizationPrefix() + encodedCombined);


        } else {
            map.put(AppStringKeys.accountInfoClientIdKey(), client_id);

        }
        String ACCOUNT_INFO_URL = server_selection_url + rest_version + RequestStrings.accountInfoPath();
        try {
            // Saved only on a first call and after the client id parameter may have been added, so
            // a replay carries that parameter too.
            if (!isSavedRequest) {
                saveRequestMapForHashMap(map);
            }
            // Any failure here, URL building included, is printed and nothing is queued.
            makeJSONObjectGetRequest(buildSanitizedRequest(ACCOUNT_INFO_URL, map), null, ServiceStrings.accountInfoCallbackTag(),passHeader);
        }
        catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Same flow as getAccountInformation, sent as a DELETE with its own keys, path and callback
     * tag. The log line after queueing records the base URL without its parameters.
     */
    public void deleteaccount(final Context context, final String cardno, final String accessToken, boolean isSavedRequest) throws IOException {
        Map<String, String> map = new HashMap<>();
        String accessTokenKey = BasketKeys.deleteAccountAccessTokenKey();
        if (!isSavedRequest) {
            map.put(RequestStrings.deleteAccountAuthenticationKey(), StringTable.deleteAccountAuthentication());
            map.put(AppStringKeys.deleteAccountMerchantIdKey(), merchantID);
            map.put(StringTable.deleteAccountCardNumberKey(), cardno);
            map.put(accessTokenKey, accessToken);
        } else {
            map = getRequestMapForHashMap();
            map.put(accessTokenKey, getAccessToken());
        }

        Map<String, String> passHeader = new HashMap<>();
        if (client_secret != null && !client_secret.equals("")) {
            String combined = client_id + AppStringKeys.deleteAccountCredentialSeparator() + client_secret;
            String encoding = RequestStrings.deleteAccountEncoding();
            String encodedCombined = new String(Base64.encode(combined.getBytes(encoding)), encoding);
            passHeader.put(ServiceStrings.deleteAccountAuthorizationKey(), BasketKeys.deleteAccountAuthorizationPrefix() + encodedCombined);

        } else {
            map.put(StringTable.deleteAccountClientIdKey(), client_id);

        }
        String ACCOUNT_INFO_URL = server_selection_url + rest_version + AppStringKeys.deleteAccountPath();
        try {
            if (!isSavedRequest) {
                saveRequestMapForHashMap(map);
            }

            makeJSONObjectDeleteRequest(buildSanitizedRequest(ACCOUNT_INFO_URL, map), null, ServiceStrings.deleteAccountCallbackTag(),passHeader);
            Log.e(RequestStrings.deleteAccountLogTag(), ACCOUNT_INFO_URL);
        }
        catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Keeps the caller's map itself. The replay branches then put a fresh access token into this
     * same object.
     */
    public void saveRequestMapForHashMap(Map<String, String> map) {
        this.refreshTokenmapToBuild = map;
    }

    public Map<String, String> getRequestMapForHashMap() {
        return refreshTokenmapToBuild;
    }


    /**
     * Keeps the object itself, so replays that add a token, as saveEditAccount does, change the
     * saved body too.
     */
    public void saveRequestJSONobject(JSONObject jsonObject) {
        this.refreshTokenJSONRequest = jsonObject;
    }

    public JSONObject getJSONObjectRequest() {
        return refreshTokenJSONRequest;
    }

    /**
     * Index of the default identity as PxDatabase reports it.
     */
    public int getDefaultCardIndex(Context context) {
        int defaultCardIndex;
        PxDatabase database = new PxDatabase(context);
        defaultCardIndex = database.getDefaultIdentityIndex();
        database.close();
        return defaultCardIndex;
    }

    /**
     * Deletes one message stored under the current card. The database is closed even if the delete
     * throws.
     */
    public void deleteMessage(Context context, String messageID) {
        final PxDatabase database = new PxDatabase(context);
        try {
            database.deleteMessageCode(messageID, this.getCardNumber());
        } finally {
            database.close();
        }
    }

    /**
     * Lists cards from PxDatabase with no card key, so the current token does not filter the
     * result.
     */
    public List<String> getSavedCards(Context context) {
        List<String> cards;
        PxDatabase database = new PxDatabase(context);
        cards = database.getCards();
        database.close();
        return cards;
    }

    /**
     * Marks a message of the current card through updateReadAndUnread. Unlike updateMessages, it
     * takes no read flag.
     */
    public void setMessageAsRead(Context context, String messageID) {
        PxDatabase database = new PxDatabase(context);
        database.updateReadAndUnread(messageID, this.getCardNumber());
        database.close();
    }

    /**
     * Builds the user-information GET. A first call puts the username and the token argument; a
     * replay reuses the saved map with getAccessToken() swapped in. Any failure inside the inner
     * try is printed and nothing is queued.
     */
    public void getUserInformation(final Context context, final String username, final String token, boolean isSavedRequest) throws IOException, PxException, PxInsufficientTokenScopeException, PxInvalidTokenException {
        Map<String, String> map;
        String defaultEncoding = AppStringKeys.userInfoEncoding();
        String authorization = BasketKeys.userInfoAuthorizationPrefix();
        try {
            map = new HashMap<>();
        }catch (Exception e) {e.printStackTrace(); return;}

        String accessTokenKey = StringTable.userInfoAccessTokenKey();


            try {
                if (!isSavedRequest) {
                    map.put(StringTable.userInfoAuthenticationKey(), StringTable.userInfoAuthentication());
                    map.put(RequestStrings.userInfoMerchantIdKey(), merchantID);
                    map.put(RequestStrings.userInfoUsernameKey(), username);
                    map.put(accessTokenKey, token);


                } else {
                    map = getRequestMapForHashMap();
                    map.put(accessTokenKey, getAccessToken());
                }


                String GET_USER_INFO_URL = server_selection_url + rest_version + ServiceStrings.userInfoPath();

                Map<String, String> passHeader = new HashMap<>();

                // With a null or empty secret, client_id goes into the map instead of a header.
                // The map is saved afterwards, so a replay keeps that parameter.
                if (client_secret != null && !client_secret.equals("")) {
                    String combined = client_id + ServiceStrings.userInfoCredentialSeparator() + client_secret;
                    String encodedCombined = new String(Base64.encode(combined.getBytes(defaultEncoding)), defaultEncoding);
                    passHeader.put(AppStringKeys.userInfoAuthorizationKey(), authorization + encodedCombined);

                } else {
                    map.put(StringTable.userInfoClientIdKey(), client_id);

                }


                if (!isSavedRequest) {
                    saveRequestMapForHashMap(map);
                }

                makeJSONObjectGetRequest(buildSanitizedRequest(GET_USER_INFO_URL, map), null, ServiceStrings.userInfoCallbackTag(),passHeader);
            }
            catch (Exception e) {e.printStackTrace();}

    }

    /**
     * POSTs an account edit. A first call builds the full body and saves it: username, token,
     * client id and secret, user and account fields, a nested client object and the tier list. A
     * replay reuses the saved object and only overwrites its access token. The query map holds
     * client_id only when no secret is set.
     */
    public void saveEditAccount(final Context context, UserFields userFields, AccountFields accountFields,List<String> tierist,String userName,String accessToken, boolean isSavedRequest) {
        try {
            JSONObject jsonObject;
            String defaultEncoding = RequestStrings.editAccountEncoding();
            String txtclient = RequestStrings.editAccountClientIdKey();
            String txtAccessToken = RequestStrings.editAccountAccessTokenKey();

            try {
                jsonObject = new JSONObject();
            }catch (Exception e) {e.printStackTrace(); return;}

            try {
                if (!isSavedRequest) {
                    jsonObject.putOpt(RequestStrings.editAccountAuthenticationKey(), BasketKeys.editAccountAuthentication());
                    jsonObject.putOpt(StringTable.editAccountUsernameKey(), userName);
                    jsonObject.putOpt(txtAccessToken, accessToken);
                    jsonObject.putOpt(txtclient, client_id);

                    if (client_secret != null && !client_secret.equals("")) {
                        jsonObject.putOpt(AppStringKeys.editAccountClientSecretKey(), client_secret);
                    }

                    jsonObject.putOpt(StringTable.editAccountMerchantIdKey(), merchantID);
                    jsonObject.putOpt(RequestStrings.editAccountUserFieldsKey(), UserFieldsJSON.toJSON(userFields));
                    jsonObject.putOpt(ServiceStrings.editAccountAccountFieldsKey(), AccountFieldsJSON.toJSON(accountFields));


                    JSONObject jsonObjectForclientID = new JSONObject();
                    jsonObjectForclientID.putOpt(AppStringKeys.editAccountClientObjectIdKey(), client_id);

                    if (client_secret != null && !client_secret.equals("")) {
                        jsonObjectForclientID.putOpt(AppStringKeys.editAccountClientObjectSecretKey(), client_secret);
                    }

                    jsonObject.putOpt(BasketKeys.editAccountClientObjectKey(), jsonObjectForclientID);

                    // A null tierist still sends the list key, with an empty array.
                    JSONArray jsonArrayinner = new JSONArray();
                    if (tierist != null) {
                        for (String tier : tierist) {
                            jsonArrayinner.put(tier);
                        }
                    }
                    jsonObject.put(ServiceStrings.editAccountListKey(),jsonArrayinner);
                }
                else {
                    // The saved object is changed in place, so the stored body keeps the new token
                    // as well.
                    jsonObject = getJSONObjectRequest();
                    jsonObject.putOpt(txtAccessToken, getAccessToken());
                }


                String ENROLMENT_URL = server_selection_url + rest_version + BasketKeys.editAccountPath();

                if (!isSavedRequest) {
                    saveRequestJSONobject(jsonObject);
                }

                Map<String, String> passHeader = new HashMap<>();
                Map<String, String> map = new HashMap<>();

                if (client_secret != null && !client_secret.equals("")) {
                    String combined = client_id + StringTable.editAccountCredentialSeparator() + client_secret;
                    String encodedCombined = new String(Base64.encode(combined.getBytes(defaultEncoding)), defaultEncoding);
                    passHeader.put(BasketKeys.editAccountAuthorizationKey(), AppStringKeys.editAccountAuthorizationPrefix() + encodedCombined);

                } else {
                    map.put(txtclient, client_id);

                }

                // When a secret is set the query string is empty, and the secret travels in the
                // body and in the Basic header.
                makeJSONObjectPostRequest(buildSanitizedRequest(ENROLMENT_URL, map), jsonObject, RequestStrings.editAccountCallbackTag(), passHeader);
            }
            catch (Exception e) {e.printStackTrace();}

        }catch (Exception e) {e.printStackTrace();}
    }

    public void signInApiCall(GuestAuthenticationFields guestAuthenticationFields, boolean isSavedRequest) {
        try {
        String defaultEncoding = AppStringKeys.signInEncoding();
        String authorization = StringTable.signInAuthorizationPrefix();
        String application_version = RequestStrings.signInVersionPrefix();

        JSONObject jsonObject = new JSONObject();
        String txt_client_id = ServiceStrings.signInClientIdKey();
            try {
                if (!isSavedRequest) {
                    jsonObject.putOpt(AppStringKeys.signInAuthenticationKey(), RequestStrings.signInAuthentication());
                    jsonObject.putOpt(AppStringKeys.signInGrantTypeKey(), RequestStrings.signInGrantType());
                    jsonObject.putOpt(txt_client_id, client_id);

                    if (client_secret != null && !client_secret.equals("")) {
                        jsonObject.putOpt(BasketKeys.signInClientSecretKey(), client_secret);
                    }

                    jsonObject.putOpt(BasketKeys.signInMerchantIdKey(), merchantID);
                    jsonObject.putOpt(StringTable.signInScopeKey(), scope);
                    jsonObject.putOpt(BasketKeys.signInCardTemplateKey(), card_template_code);
                    jsonObject.putOpt(RequestStrings.signInGuestFieldsKey(), GuestAuthenticationFieldsJSON.toJSON(guestAuthenticationFields));


                } else {
                    jsonObject = getJSONObjectRequest();
                }

                String enrolmentUSERSIGNIN_URL = server_selection_url + rest_version + StringTable.signInPath();

                Map<String, String> passHeader = new HashMap<>();

                Map<String, String> map = new HashMap<>();

                if (client_secret != null && !client_secret.equals("")) {
                    String combined = client_id + StringTable.signInCredentialSeparator() + client_secret;
                    String encodedCombined = new String(Base64.encode(combined.getBytes(defaultEncoding)), defaultEncoding);
                    passHeader.put(StringTable.signInAuthorizationKey(), authorization + encodedCombined);

                } else {
                    map.put(txt_client_id, client_id);

                }


                // The version header is the configured prefix plus getAPIVersionNumber, so
                // versionName "4.7.12" contributes "4.7". A versionName without a dot makes this
                // throw, and the exception is printed by the catch below.
                String application_version_request = application_version + getAPIVersionNumber(context);
                passHeader.put(StringTable.signInVersionKey(), application_version_request);


                if (!isSavedRequest) {
                    saveRequestJSONobject(jsonObject);
                }


                // The sign-in goes through APIImplementation with card_template_code and the guest
                // fields. Results reach nListener under "loginApiCallback", and nListener must be
                // set because neither callback checks it.
                APIImplementation.getInstance().fetchSiginRequest(context, card_template_code,
                        guestAuthenticationFields, false, new OnResponseCallback<String>() {
                    @Override
                    public void onSuccess(String str) {
                        nListener.onResponsePXS(str, "loginApiCallback");
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        // Failure kinds are tried in this order, and a throwable matching several
                        // takes the first branch. An HTTP error sends the raw error-body text, the
                        // Px exceptions send their getResponse text, any other Exception sends its
                        // message, and a Throwable that is not an Exception is not reported.
                        if (throwable instanceof HttpException) {
                            ResponseBody errorBody = ((HttpException) throwable).response().errorBody();
                        try {
                            // Reading the error body can fail, and the IOException itself is then
                            // reported in place of a string.
                            String errorResult = errorBody.string();
                            nListener.onErrorPXS(errorResult, "loginApiCallback");
                        } catch (IOException e) {
                            nListener.onErrorPXS(e, "loginApiCallback");
                            e.printStackTrace();
                        }
                    } else if (throwable instanceof PxInvalidInputsException) {
                        String errorResult = ((PxInvalidInputsException) (throwable)).getResponse();
                        nListener.onErrorPXS(errorResult, "loginApiCallback");
                    } else if (throwable instanceof PxException) {
                        PxException pxException = (PxException) (throwable);
                        try {
                            String errorResult = pxException.getResponse();
                            nListener.onErrorPXS(errorResult, "loginApiCallback");
                        } catch (Exception e) {
                            nListener.onErrorPXS(e, "loginApiCallback");
                            e.printStackTrace();
                        }
                    } else if (throwable instanceof PxInsufficientAuthInfoException) {
                        PxInsufficientAuthInfoException authInfoException = (PxInsufficientAuthInfoException) throwable;
                        try {
                            String errorResult = authInfoException.getResponse();
                            nListener.onErrorPXS(errorResult, "loginApiCallback");
                        } catch (Exception e) {
                            nListener.onErrorPXS(e, "loginApiCallback");
                            e.printStackTrace();
                        }
                    } else if (throwable instanceof Exception) {
                        String errorResult = ((Exception) throwable).getMessage();
                        nListener.onErrorPXS(errorResult, "loginApiCallback");
                    }
                    }
                });

            } catch (Exception e) { e.printStackTrace(); }
        }catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Posts a guest-token request for the current card and access token through Volley under the
     * configured callback tag. A replay resends the saved body as it is, without refreshing the
     * access token inside it.
     */
    public void requestOlOGuestToken(boolean isSavedRequest) {
        try {
        String defaultEncoding = RequestStrings.guestTokenEncoding();
        String authorization = StringTable.guestTokenAuthorizationPrefix();
        String application_version = BasketKeys.guestTokenVersionPrefix();

        JSONObject jsonObject = new JSONObject();
        String txt_client_id = RequestStrings.guestTokenClientIdKey();
            try {
                if (!isSavedRequest) {
                    jsonObject.putOpt(StringTable.guestTokenAuthenticationKey(), AppStringKeys.guestTokenAuthentication());
                    jsonObject.putOpt(BasketKeys.guestTokenMerchantIdKey(), merchantID);
                    // getCardNumber and getAccessToken fall back to empty strings when no token is
                    // held, so the body is still built in that case.
                    jsonObject.putOpt(BasketKeys.guestTokenCardNumberKey(), getCardNumber());
                    jsonObject.putOpt(RequestStrings.guestTokenAccessTokenKey(), getAccessToken());
                    jsonObject.putOpt(txt_client_id, client_id);

                    // TextUtils.isEmpty is true for both null and "", the same test the header
                    // branch below spells out.
                    if (!TextUtils.isEmpty(client_secret)) {
                        jsonObject.putOpt(RequestStrings.guestTokenClientSecretKey(), client_secret);
                    }


                } else {
                    jsonObject = getJSONObjectRequest();
                }

                String REQUESTGUNESTTOKEN_URL = server_selection_url + rest_version + BasketKeys.guestTokenPath();

                Map<String, String> passHeader = new HashMap<>();

                Map<String, String> map = new HashMap<>();

                if (client_secret != null && !client_secret.equals("")) {
                    String combined = client_id + BasketKeys.guestTokenCredentialSeparator() + client_secret;
                    String encodedCombined = new String(Base64.encode(combined.getBytes(defaultEncoding)), defaultEncoding);
                    passHeader.put(ServiceStrings.guestTokenAuthorizationKey(), authorization + encodedCombined);

                } else {
                    // With no secret, the client id appears both in the body and as a query
                    // parameter.
                    map.put(txt_client_id, client_id);

                }


                String application_version_request = application_version + getAPIVersionNumber(context);
                passHeader.put(AppStringKeys.guestTokenVersionKey(), application_version_request);


                if (!isSavedRequest) {
                    saveRequestJSONobject(jsonObject);
                }

                makeJSONObjectPostRequest(buildSanitizedRequest(REQUESTGUNESTTOKEN_URL, map), jsonObject, RequestStrings.guestTokenCallbackTag(), passHeader);
            }
            catch (Exception e) { e.printStackTrace(); }
        }catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Posts a registration when isRegister is true, otherwise an account update, each to its own
     * path. Client id and secret go only in the body, with no Basic header or client_id parameter,
     * so the query string is empty. The only header set here is the version, plus anything addMore
     * derives. A replay resends the saved body unchanged.
     */
    private void commonRegister(final Context context, boolean isRegister, UserFields userFields, AccountFields accountFields,List<String> tierist,String identity, boolean isSavedRequest) {
            String ENROLMENT_URL;
            if (isRegister) {
                ENROLMENT_URL= server_selection_url + rest_version + BasketKeys.registerPath();
            }else {
                ENROLMENT_URL= server_selection_url + rest_version + ServiceStrings.updateAccountPath();
            }

        try {
            JSONObject jsonObject = new JSONObject();
            if (isSavedRequest) {
                jsonObject = getJSONObjectRequest();
            }else {
                String authenticationKey = StringTable.registerAuthenticationKey();
                if (isRegister) {
                    jsonObject.putOpt(authenticationKey, RequestStrings.registerAuthentication());
                    jsonObject.putOpt(BasketKeys.registerIdentityKey(), identity);
                }else {
                    jsonObject.putOpt(authenticationKey, RequestStrings.updateAccountAuthentication());
                    // Update requests carry two configured keys set to empty strings. Register
                    // requests carry the identity argument instead.
                    jsonObject.putOpt(AppStringKeys.updateAccountEmptyFieldKey(), "");
                    jsonObject.putOpt(StringTable.updateAccountSecondEmptyFieldKey(), "");

                }
                jsonObject.putOpt(ServiceStrings.registerClientIdKey(), client_id);

                if (client_secret != null && !client_secret.equals("")) {
                    jsonObject.putOpt(StringTable.registerClientSecretKey(), client_secret);
                }

                jsonObject.putOpt(ServiceStrings.registerMerchantIdKey(), merchantID);

                jsonObject.putOpt(AppStringKeys.registerUserFieldsKey(), UserFieldsJSON.toJSON(userFields));

                jsonObject.putOpt(ServiceStrings.registerAccountFieldsKey(), AccountFieldsJSON.toJSON(accountFields));
                JSONObject jsonObjectForclientID = new JSONObject();

                jsonObjectForclientID.putOpt(AppStringKeys.registerClientObjectIdKey(), client_id);
                if (client_secret != null && !client_secret.equals("")) {
                    jsonObjectForclientID.putOpt(ServiceStrings.registerClientObjectSecretKey(), client_secret);
                }

                jsonObject.putOpt(BasketKeys.registerClientObjectKey(), jsonObjectForclientID);

                JSONArray jsonArrayinner = new JSONArray();
                if (tierist != null) {
                    for (String tier : tierist) {
                        jsonArrayinner.put(tier);
                    }
                }
                jsonObject.put(StringTable.registerListKey(),jsonArrayinner);
            }


            Map<String, String> passHeader = new HashMap<>();
            Map<String, String> map = new HashMap<>();


            // Built inside the try, so a versionName without a dot ends up in the catch below and
            // nothing is sent.
            String versionRequest = AppStringKeys.registerVersionPrefix() + getAPIVersionNumber(context);
            passHeader.put(ServiceStrings.registerVersionKey(), versionRequest);
            if (!isSavedRequest) {
                saveRequestJSONobject(jsonObject);
            }

            makeJSONObjectPostRequest(buildSanitizedRequest(ENROLMENT_URL, map), jsonObject, StringTable.registerCallbackTag(),passHeader);
        }
        catch (Exception e) { Log.e(StringTable.registerLogTag(), e.toString());}


    }


    /**
     * Calls commonRegister with isRegister set to true, so the register path and fields are used.
     */
    public void createAndRegisterVolley(final Context context, boolean isCreated, UserFields userFields, AccountFields accountFields,List<String> tierist,String identity, boolean isSavedRequest) {
        commonRegister(context, true, userFields, accountFields, tierist, identity, isSavedRequest);
    }

    /**
     * String GET for stores near a point. Coordinates are formatted with Double.toString, which
     * switches to exponent form for magnitudes below 0.001, so 0.0005 is sent as "5.0E-4". Null
     * searchDistance and limit fall back to configured defaults, and filter is added only when it
     * is non-null.
     */
    public void getNearbyLocationsVolley(Context context, double latitude, double longitude, Double searchDistance, Long limit, String filter, boolean isSavedRequest) {
        try {
            Map<String, String> map = new HashMap<>();
            if (!isSavedRequest){
                map.put(ServiceStrings.nearbyAuthenticationKey(), ServiceStrings.nearbyAuthentication());
                map.put(BasketKeys.nearbyMerchantIdKey(), merchantID);
                map.put(AppStringKeys.nearbyLatitudeKey(), Double.toString(latitude));
                map.put(ServiceStrings.nearbyLongitudeKey(), Double.toString(longitude));
                String searchDist = searchDistance == null ? ServiceStrings.nearbyDefaultSearchDistance() : searchDistance.toString();
                map.put(RequestStrings.nearbySearchDistanceKey(), searchDist);
                String limitStr = limit == null ? RequestStrings.nearbyDefaultLimit() : limit.toString();
                map.put(AppStringKeys.nearbyLimitKey(), limitStr);
                if (filter != null) {
                    map.put(RequestStrings.nearbyFilterKey(), filter.toString());
                }
            }else {
                map = getRequestMapForHashMap();
            }

            String getlocation_url = server_selection_url + rest_version + ServiceStrings.nearbyPath();
            if (!isSavedRequest) {
                saveRequestMapForHashMap(map);
            }
            // No credential is taken from client_id or client_secret here. The request carries the
            // fixed Basic header that makeStringGetRequest adds.
            makeStringGetRequest(buildSanitizedRequest(getlocation_url, map), BasketKeys.nearbyCallbackTag());
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Exchanges a refresh token for a session through APIImplementation, sending this JSON body
     * through convertReqBody. The body is rebuilt from the arguments on each call. expirationTime
     * is reset to null first, and updateIdentity would write that null as the expiry.
     */
    public void signInWithExistingCardVolley(final Context context, String refreshtoken, boolean isSavedRequest) {
        String txt_scope = "scope";
        expirationTime = null;
        try {
            JSONObject jsonObject = new JSONObject();

            // Anonymous refresh_token grant. The body carries the client credentials, merchant,
            // scope and the refresh token passed in.
            jsonObject.putOpt("authentication", "anonymous");
            jsonObject.putOpt("grant_type", "refresh_token");
            jsonObject.putOpt("client_id", client_id);

            if(client_secret != null && !client_secret.equals("")){
                jsonObject.putOpt("client_secret", client_secret);
            }

            jsonObject.putOpt("merchantId", merchantID);
            jsonObject.putOpt(txt_scope, scope);
            jsonObject.putOpt("refresh_token", refreshtoken);

            String enrolmentRequestGuestToken_url = server_selection_url + rest_version + "/oauth/requestGuestToken.json";

            Map<String, String> passHeader = new HashMap<>();
            Map<String, String> map = new HashMap<>();
            String END_CHAR = "UTF-8";

            if (client_secret != null && !client_secret.equals("")) {
                // Example: client_id "abc" and secret "xyz" give the text "abc:xyz", which is
                // Base64-encoded and sent as "Basic " followed by the result.
                String combined = client_id + ":" + client_secret;
                String encodedCombined = new String(Base64.encode(combined.getBytes(END_CHAR)), END_CHAR);
                passHeader.put("Authorization", "Basic " + encodedCombined);

            } else {
                map.put("client_id", client_id);
            }

            // Uses this.context rather than the context argument. Success text and every handled
            // failure are reported under "loginApiCallback", with failures checked in the same
            // order as in signInApiCall.
            APIImplementation.getInstance().fetchSigInWithExistingCard(this.context,
                    convertReqBody(jsonObject.toString()), false, new OnResponseCallback<String>() {
                @Override
                public void onSuccess(String str) {
                    nListener.onResponsePXS(str, "loginApiCallback");
                }

                @Override
                public void onFailed(Throwable throwable) {
                    if (throwable instanceof HttpException) {
                        ResponseBody errorBody = ((HttpException) throwable).response().errorBody();
                        try {
                            String errorResult = errorBody.string();
                            nListener.onErrorPXS(errorResult, "loginApiCallback");
                        } catch (IOException e) {
                            nListener.onErrorPXS(e, "loginApiCallback");
                            e.printStackTrace();
                        }
                    } else if (throwable instanceof PxInvalidInputsException) {
                        String errorResult = ((PxInvalidInputsException) (throwable)).getResponse();
                        nListener.onErrorPXS(errorResult, "loginApiCallback");
                    } else if (throwable instanceof PxException) {
                        PxException pxException = (PxException) (throwable);
                        try {
                            String errorResult = pxException.getResponse();
                            nListener.onErrorPXS(errorResult, "loginApiCallback");
                        } catch (Exception e) {
                            nListener.onErrorPXS(e, "loginApiCallback");
                            e.printStackTrace();
                        }
                    } else if (throwable instanceof PxInsufficientAuthInfoException) {
                        PxInsufficientAuthInfoException authInfoException = (PxInsufficientAuthInfoException) throwable;
                        try {
                            String errorResult = authInfoException.getResponse();
                            nListener.onErrorPXS(errorResult, "loginApiCallback");
                        } catch (Exception e) {
                            nListener.onErrorPXS(e, "loginApiCallback");
                            e.printStackTrace();
                        }
                    } else if (throwable instanceof Exception) {
                        String errorResult = ((Exception) throwable).getMessage();
                        nListener.onErrorPXS(errorResult, "loginApiCallback");
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the external-account list for the current card. A first call needs a non-null
     * mExternalAccountList, and when accountId is non-null also a non-null aLinkedAccount, since
     * equals is called on it. Otherwise the exception is printed and nothing is sent. A replay
     * resends the saved body without refreshing its access token.
     */
    public void editExternalAccountsVolley(final Context context, String accountId, String aLinkedAccount, List<ExternalAccount> mExternalAccountList, boolean isSavedRequest) {
        JSONObject jsonObject;
        String endChar = RequestStrings.externalAccountEncoding();

        try {
            jsonObject = new JSONObject();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        String client = StringTable.externalAccountClientIdKey();
        JSONArray jsonArray = new JSONArray();

        try {
            if (!isSavedRequest) {
                jsonObject.putOpt(RequestStrings.externalAccountAuthenticationKey(), RequestStrings.externalAccountAuthentication());
                // The access token is read from TokenInfoManager while the body is built, not
                // passed in by the caller.
                jsonObject.putOpt(AppStringKeys.externalAccountAccessTokenKey(), getAccessToken());
                jsonObject.putOpt(client, client_id);
                if (client_secret != null && !client_secret.equals("")) {
                    jsonObject.putOpt(AppStringKeys.externalAccountClientSecretKey(), client_secret);
                }
                if (accountId != null) {
                    // The linked client id is added only when accountId is set and aLinkedAccount
                    // equals the configured linked value.
                    if (aLinkedAccount.equals(AppStringKeys.externalAccountLinkedValue())) {
                        jsonObject.putOpt(ServiceStrings.externalAccountLinkedClientIdKey(), client_id);
                    }
                }
                jsonObject.putOpt(ServiceStrings.externalAccountMerchantIdKey(), merchantID);
                jsonObject.putOpt(RequestStrings.externalAccountLinkedAccountKey(), aLinkedAccount);
                jsonObject.putOpt(StringTable.externalAccountCardNumberKey(), getCardNumber());
                for (ExternalAccount externalAccount : mExternalAccountList) {
                    JSONObject jSonObject = ExternalAccountJSON.toJSON(externalAccount);
                    jsonArray.put(jSonObject);
                }
                jsonObject.putOpt(StringTable.externalAccountsKey(), jsonArray);

            } else {
                jsonObject = getJSONObjectRequest();
            }

            Map<String, String> passHeader = new HashMap<>();
            Map<String, String> map = new HashMap<>();

            if (client_secret != null && !client_secret.equals("")) {
                String combined = client_id + AppStringKeys.externalAccountCredentialSeparator() + client_secret;
                String encodedCombined = new String(Base64.encode(combined.getBytes(endChar)), endChar);
                String loginAuthorization = AppStringKeys.externalAccountAuthorizationPrefix() + encodedCombined;
                passHeader.put(BasketKeys.externalAccountAuthorizationKey(), loginAuthorization);

            } else {
                // With no secret, the client id is both in the body and in the query string.
                map.put(client, client_id);
            }

            String ETERNALLINKACCOUNT_URL = server_selection_url + rest_version + RequestStrings.externalAccountPath();
            if (!isSavedRequest) {
                saveRequestJSONobject(jsonObject);
            }

            makeJSONObjectPostRequest(buildSanitizedRequest(ETERNALLINKACCOUNT_URL, map), jsonObject, AppStringKeys.externalAccountCallbackTag(), passHeader);

        } catch (JSONException e) {
            return;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

    }

    /**
     * Refreshes the session through APIImplementation.fetchRefreshTokenRequest, using the refresh
     * token stored in PxDatabase for printedcardnumber, or for the current card when that is null
     * or empty. Success reaches nListener under "refreshTokenApiCallback", and a failure is passed
     * on as the raw Throwable under the same tag.
     */
    public void refreshTokenVolley(final Context context, String printedcardnumber) {
        String defaultEncoding = StringTable.refreshEncoding();
        String txtClientId = RequestStrings.refreshClientIdKey();
        String txtRefreshToken = BasketKeys.refreshTokenKey();
        String authorization = AppStringKeys.refreshAuthorizationPrefix();

        Identity identity = null;

        if (printedcardnumber != null && !printedcardnumber.equals("")) {
            identity = getIdentity(context, printedcardnumber);
        } else {
            identity = getIdentity(context, getCardNumber());
        }

        JSONObject jsonObject;
        // Cleared before each refresh, as signInWithExistingCardVolley also does.
        expirationTime = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.putOpt(BasketKeys.refreshAuthenticationKey(), StringTable.refreshAuthentication());
            jsonObject.putOpt(BasketKeys.refreshGrantTypeKey(), txtRefreshToken);
            jsonObject.putOpt(txtClientId, client_id);
            if (client_secret != null && !client_secret.equals("")) {
                jsonObject.putOpt(StringTable.refreshClientSecretKey(), client_secret);
            }
            jsonObject.putOpt(AppStringKeys.refreshMerchantIdKey(), merchantID);
            jsonObject.putOpt(RequestStrings.refreshScopeKey(), scope);


            Map<String, String> passHeader = new HashMap<>();
            Map<String, String> map = new HashMap<>();


            // A row for this card must exist in PxDatabase. With none, identity is null, the
            // exception is caught by the final catch, and reported under "refreshTokenApiCallback".
            jsonObject.putOpt(txtRefreshToken, identity.refreshToken);

            if (client_secret != null && !client_secret.equals("")) {
                String combined = client_id + BasketKeys.refreshCredentialSeparator() + client_secret;
                String encodedCombined = new String(Base64.encode(combined.getBytes(defaultEncoding)), defaultEncoding);
                passHeader.put(StringTable.refreshAuthorizationKey(), authorization + encodedCombined);

            } else {
                map.put(txtClientId, client_id);
            }

            String refreshtoken = server_selection_url + rest_version + RequestStrings.refreshTokenPath();

            // The request is sent with the username held by TokenInfoManager and the refresh
            // token stored for the card. The printedcardnumber argument is passed as given, even if empty.
            APIImplementation.getInstance().fetchRefreshTokenRequest(context, printedcardnumber,
                    getUsername(), identity.refreshToken, new OnResponseCallback<JsonElement>() {
                @Override
                public void onSuccess(JsonElement json) {
                    nListener.onResponsePXS(json, "refreshTokenApiCallback");
                }

                @Override
                public void onFailed(Throwable throwable) {
                    nListener.onErrorPXS(throwable, "refreshTokenApiCallback");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            if (nListener != null) {
                nListener.onErrorPXS(e, "refreshTokenApiCallback");
            }
        }

    }


    /**
     * String GET for one store by code. storeTag is chosen by the caller and serves as both the
     * listener tag and the queue tag.
     */
    public void getStoreByStoreVolley(String storeCode, boolean isSavedRequest, String storeTag) {

        Map<String, String> map = new HashMap<>();
        if (!isSavedRequest){
            map.put(BasketKeys.storeAuthenticationKey(), RequestStrings.storeAuthentication());
            map.put(ServiceStrings.storeMerchantIdKey(), merchantID);
            map.put(StringTable.storeCodeKey(), storeCode);
        } else {
            map = getRequestMapForHashMap();
        }

        String getlocation_url = server_selection_url + rest_version + RequestStrings.storePath();
        try{
            if (!isSavedRequest) {
                saveRequestMapForHashMap(map);
            }
            makeStringGetRequest(buildSanitizedRequest(getlocation_url, map), storeTag);
        }
        catch (Exception e){e.printStackTrace();}
    }

    /**
     * String GET of stores for a country and province pair, with an optional state and a limit
     * that falls back to the configured default when null.
     */
    public void getLocationsForStateProvinceVolley(Long limit, String countryAndprovincePair,String stateProvince, Location location, boolean useLocationObject, boolean isSavedRequest) {
        Map<String, String> map = new HashMap<>();
        if (!isSavedRequest){
            map.put(AppStringKeys.stateLocationsAuthenticationKey(), RequestStrings.stateLocationsAuthentication());
            map.put(BasketKeys.stateLocationsMerchantIdKey(), merchantID);
            String limitStr = limit == null ? BasketKeys.stateLocationsDefaultLimit() : limit.toString();
            map.put(ServiceStrings.stateLocationsLimitKey(), limitStr);
            map.put(BasketKeys.stateLocationsCountryProvinceKey(), countryAndprovincePair);
            if(stateProvince != null) {
                map.put(StringTable.stateLocationsStateKey(), stateProvince.toString());
            }
        }else {
            map = getRequestMapForHashMap();
        }

        String getlocation_url = server_selection_url + rest_version + RequestStrings.stateLocationsPath();
        try{
            if (!isSavedRequest) {
                saveRequestMapForHashMap(map);
            }
            makeStringGetRequest(buildSanitizedRequest(getlocation_url, map), ServiceStrings.stateLocationsCallbackTag());
        }
        catch (Exception e){e.printStackTrace();}
    }

    /**
     * JSON GET of the current user's messages. A first call puts the username and the access
     * token; a replay reuses the saved map with getAccessToken() swapped in.
     */
    public void getMyMessagesVolley(boolean isSavedRequest) {
        String endChar = AppStringKeys.messagesEncoding();
        String authorization = RequestStrings.messagesAuthorizationPrefix();


        Map<String, String> map = new HashMap<>();
        String txtaccessToken = RequestStrings.messagesAccessTokenKey();

        if (!isSavedRequest){

            map.put(RequestStrings.messagesAuthenticationKey(), StringTable.messagesAuthentication());
            map.put(AppStringKeys.messagesMerchantIdKey(), merchantID);
            map.put(RequestStrings.messagesUsernameKey(), getUsername());
            map.put(txtaccessToken, getAccessToken());
        } else {
            map = getRequestMapForHashMap();
            map.put(txtaccessToken, getAccessToken());
        }

        String getUserMessages_url = server_selection_url + rest_version + ServiceStrings.messagesPath();

        Map<String, String> passHeader = new HashMap<>();

        if (client_secret != null && !client_secret.equals("")) {
            String combined = client_id + RequestStrings.messagesCredentialSeparator() + client_secret;
            try{
                String encodedCombined = new String(Base64.encode(combined.getBytes(endChar)), endChar);
                passHeader.put(StringTable.messagesAuthorizationKey(), authorization + encodedCombined);
            }
            catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            map.put(StringTable.messagesClientIdKey(), client_id);

        }

        try{
            if (!isSavedRequest) {
                saveRequestMapForHashMap(map);
            }
            makeJSONObjectGetRequest(buildSanitizedRequest(getUserMessages_url, map), null, ServiceStrings.messagesCallbackTag(),passHeader);
        }
        catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Region-definition GET for the current card, with the same replay handling and credential
     * choice as getMyMessagesVolley but with literal keys.
     */
    public void getRegionDefinitionsVolley(boolean isSavedRequest) {
        Map<String, String> map = new HashMap<>();
        if (!isSavedRequest){
            map.put("authentication", "oauth");
            map.put("merchantId", merchantID);
            map.put("printedCardNumber", getCardNumber());
            map.put("access_token", getAccessToken());
        } else {
            map = getRequestMapForHashMap();
            map.put("access_token", getAccessToken());
        }


        String regionDefinations_url = server_selection_url + rest_version + "/regionevent/regionDefinitions.json";

        Map<String, String> passHeader = new HashMap<>();

        if (client_secret != null && !client_secret.equals("")) {
            String combined = client_id + ":" + client_secret;
            try {
                String encodedCombined = new String(Base64.encode(combined.getBytes("UTF-8")), "UTF-8");
                passHeader.put("Authorization", "Basic " + encodedCombined);
            }
            catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            map.put("client_id", client_id);

        }

        try{
            if (!isSavedRequest) {
                saveRequestMapForHashMap(map);
            }

            makeJSONObjectGetRequest(buildSanitizedRequest(regionDefinations_url, map), null, "getregionDefinitionsApiCallback",passHeader);
        }
        catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Posts a reset-password request naming one identifier, tried in this order: the current card
     * number, then the current username, then emailstr, and each must be non-empty. Example: a
     * held token with card "" and username "u1" sends username "u1". With no token and an empty
     * emailstr, no identifier is sent. The password hint answer is added only when non-empty.
     */
    void resetPasswordVolley(String emailstr, String secretAnswer, boolean isSavedRequest){
        JSONObject jsonObject = new JSONObject();
            try {
                if (!isSavedRequest) {
                    jsonObject.putOpt("authentication", "anonymous");
                    if (TokenInfoManager.getInstance().getTokenInfo() != null && getCardNumber() != null && !TextUtils.isEmpty(getCardNumber())) {
                        jsonObject.putOpt("printedCardNumber", getCardNumber());
                    } else if (TokenInfoManager.getInstance().getTokenInfo() != null && getUsername() != null && !TextUtils.isEmpty(getUsername())) {
                        jsonObject.putOpt("username", getUsername());
                    } else if (!TextUtils.isEmpty(emailstr)) {
                        jsonObject.putOpt("email", emailstr);
                    }
                    jsonObject.putOpt("merchantId", merchantID);
                    if (!TextUtils.isEmpty(secretAnswer)) {
                        jsonObject.putOpt("passwordHintAnswer", secretAnswer);
                    }
                } else {
                    jsonObject = getJSONObjectRequest();
                }

                Map<String, String> hashmap = new HashMap<>();
                Map<String, String> passHeader = new HashMap<>();

                // Saved before client_id is put below, but the slot holds this same object, so the
                // saved body gains client_id too.
                if (!isSavedRequest) {
                    saveRequestJSONobject(jsonObject);
                }

                if (client_secret != null && !client_secret.equals("")) {
                    String combined = client_id + ":" + client_secret;
                    try {
                        String encodedCombined = new String(Base64.encode(combined.getBytes("UTF-8")), "UTF-8");
                        passHeader.put("Authorization", "Basic " + encodedCombined);
                    }
                    catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }else {
                    jsonObject.put("client_id", client_id);
                }

                String setPassworUrl = server_selection_url + rest_version + "/guestmanagement/generateAndSendGuestResetPasswordCode.json";
                // The query map stays empty, so the URL has no query string and all data is in the
                // body.
                makeJSONObjectPostRequest(buildSanitizedRequest(setPassworUrl, hashmap), jsonObject, "setResetPasswordApiCallback", passHeader);
            }
            catch (JSONException e) {e.printStackTrace();}
            catch (UnsupportedEncodingException e) {e.printStackTrace();}
            catch (Exception e) {e.printStackTrace();}
    }

    /**
     * DELETE of one message, where String.valueOf turns messageCode 42 into "42". A replay reuses
     * the saved map with a fresh access token.
     */
    void deletemessagesVolley(long messageCode, boolean isSavedRequest) {
        Map<String, String> map = new HashMap<>();
        if (!isSavedRequest){
            map.put("authentication", "oauth");
            map.put("merchantId", merchantID);
            map.put("username", getUsername());
            map.put("messageCode", String.valueOf(messageCode));
            map.put("access_token", getAccessToken());
        } else {
            map = getRequestMapForHashMap();
            map.put("access_token", getAccessToken());
        }


        String deletemessage_url = server_selection_url + rest_version + "/message/deleteMessage.json";

        Map<String, String> passHeader = new HashMap<>();

        if (client_secret != null && !client_secret.equals("")) {
            String combined = client_id + ":" + client_secret;
            try {
                String encodedCombined = new String(Base64.encode(combined.getBytes("UTF-8")), "UTF-8");
                passHeader.put("Authorization", "Basic " + encodedCombined);
            }
            catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            map.put("client_id", client_id);

        }

        try {
            if (!isSavedRequest) {
                saveRequestMapForHashMap(map);
            }
            makeJSONObjectDeleteRequest(buildSanitizedRequest(deletemessage_url, map), null, "deleteMessageApiCallback", passHeader);
        }
        catch (Exception e) {e.printStackTrace();}
    }

    /**
     * JSON GET of stores near a postal code, where apiKey and apiSecret take the place of
     * client_id and client_secret. The getBytes call and getAPIVersionNumber both run outside the
     * final try, so their exceptions reach the caller.
     */
    void getNearbyLocationsForPostalCodeVolley(String postalcode, Double searchDistance, Long limit, String postalPrefix,boolean isSavedRequest,String apiKey,String apiSecret) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (!isSavedRequest) {
            map.put(AppStringKeys.postalAuthenticationKey(), AppStringKeys.postalAuthentication());
            map.put(ServiceStrings.postalMerchantIdKey(), merchantID);
            map.put(StringTable.postalCodeKey(), postalcode);
            String searchDist = searchDistance == null ? StringTable.postalDefaultSearchDistance() : searchDistance.toString();
            map.put(AppStringKeys.postalSearchDistanceKey(), searchDist);
            String limitStr = limit == null ? AppStringKeys.postalDefaultLimit() : limit.toString();
            map.put(AppStringKeys.postalLimitKey(), limitStr);
            if (postalPrefix != null) {
                map.put(AppStringKeys.postalPrefixKey(), postalPrefix.toString());
            }
        }else {
            map = getRequestMapForHashMap();
        }

        String getlocation_url = server_selection_url + rest_version + AppStringKeys.postalLocationsPath();
        Map<String, String> passHeader = new HashMap<>();

        String applicationVersion = AppStringKeys.postalVersionPrefix() + getAPIVersionNumber(context);
        passHeader.put(AppStringKeys.postalVersionKey(), applicationVersion);

        // The apiKey and apiSecret arguments act as the credential pair here. With no
        // apiSecret, apiKey is sent as the client id parameter. Otherwise the two are
        // Base64-encoded into the Authorization header.
        if(apiSecret == null){
            map.put(RequestStrings.postalClientIdKey(), apiKey);
        }else {
            String combined = apiKey + StringTable.postalCredentialSeparator() + apiSecret;
            String encoding = RequestStrings.postalEncoding();
            String encodedCombined = new String(Base64.encode(combined.getBytes(encoding)), encoding);
            passHeader.put(BasketKeys.postalAuthorizationKey(), StringTable.postalAuthorizationPrefix() + encodedCombined);

        }
        try {
            if (!isSavedRequest) {
                saveRequestMapForHashMap(map);
            }
            makeJSONObjectGetRequest(buildSanitizedRequest(getlocation_url, map), null, ServiceStrings.postalCallbackTag(), passHeader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends cityName as address and googlePlaceKey as key. Nothing is saved, so this call has no
     * replay form.
     */
    void getCitySearchResult(String cityName, String googlePlaceKey) {
        Map<String, String> map = new HashMap<>();
        map.put("address", cityName);
        map.put("key", googlePlaceKey);


        // This GET still passes through makeStringGetRequest, so it carries the Basic auth header
        // and any addMore entry as well.
        // Geocoding is answered by the loopback server's stand-in below the order-ahead base URL.
        String getLat_url = context.getString(R.string.order_takeout_base_api_url) + "/maps/api/geocode/json";
        try{
            makeStringGetRequest(buildSanitizedRequest(getLat_url, map), "getCitySearchCallback");

        }
        catch (Exception e) {e.printStackTrace();}
    }

    /**
     * JSON GET for a store by reference code under the literal key storeIdentity.code, not saved
     * for replay. A failed encoding leaves the request with no credential at all.
     */
    public void getCallStoreByRefVolley(String code) {
        Map<String, String> map = new HashMap<>();
        map.put("storeIdentity.code", code);
        map.put("merchantId", merchantID);
        map.put("authentication", "anonymous");

        Map<String, String> passHeader = new HashMap<>();

        if (client_secret != null && !client_secret.equals("")) {
            String combined = client_id + ":" + client_secret;
            try {
                String encodedCombined = new String(Base64.encode(combined.getBytes("UTF-8")), "UTF-8");
                passHeader.put("Authorization", "Basic " + encodedCombined);
            }catch (Exception e) {e.printStackTrace();}
        }else {
            map.put("client_id", client_id);
        }

        String storeRef_url = server_selection_url + rest_version + "/store/store.json";

        try{
            makeJSONObjectGetRequest(buildSanitizedRequest(storeRef_url, map), null, "getStoreByRefCallback", passHeader);
        }
        catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Survey-details GET. String.valueOf on a null code yields the text "null", which is then sent
     * as the parameter value.
     */
    public void getSurveyDetails(String code, boolean isSavedRequest) {
        Map<String, String> map = new HashMap<>();
        if (!isSavedRequest){
            map.put("authentication", "oauth");
            map.put("merchantId", merchantID);
            map.put("username", getUsername());
            map.put("code", String.valueOf(code));
            map.put("access_token", getAccessToken());
        } else {
            map = getRequestMapForHashMap();
            map.put("access_token", getAccessToken());
        }


        String surveyDetails_url = server_selection_url + rest_version + "/survey/surveyDetails.json";

        Map<String, String> passHeader = new HashMap<>();

        if (client_secret != null && !client_secret.equals("")) {
            String combined = client_id + ":" + client_secret;
            try {
                String encodedCombined = new String(Base64.encode(combined.getBytes("UTF-8")), "UTF-8");
                passHeader.put("Authorization", "Basic " + encodedCombined);
            }
            catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            map.put("client_id", client_id);

        }

        try{
            if (!isSavedRequest) {
                saveRequestMapForHashMap(map);
            }
            makeJSONObjectGetRequest(buildSanitizedRequest(surveyDetails_url, map), null, "getsurveyDetailsApiCallback",passHeader);
        }
        catch (Exception e) {e.printStackTrace();}

    }



    /**
     * Adds one header named Spec.FIRST_NAME, with the value that Spec.getSecondField computes from
     * the URL, and from the body text when that is non-empty. The three method branches put the
     * same entry; any other requestFormat, or a null value, adds nothing. passHeader is changed in
     * place and returned, and any exception is logged and the map returned as it stood.
     */
    private static Map<String, String> addMore(Context mContext, String requestFormat, String requestedUrl, String jsonObject, Map<String, String> passHeader) {
        try {
            String secondParam;
            if (TextUtils.isEmpty(jsonObject)) {
                secondParam = Spec.getSecondField(requestedUrl);
            } else {
                secondParam = Spec.getSecondField(requestedUrl, jsonObject);
            }
            if (secondParam != null) {
                if (requestFormat.equals("GET")) {
                    passHeader.put(Spec.FIRST_NAME, secondParam);
                } else if (requestFormat.equals("POST")) {
                    passHeader.put(Spec.FIRST_NAME, secondParam);
                } else if (requestFormat.equals("DELETE")) {
                    passHeader.put(Spec.FIRST_NAME, secondParam);

                }
            }
        } catch (Exception e) {
            Log.e("Error", "setMore: ", e);
        }
        return passHeader;
    }

    public RequestBody convertReqBody(String value) {
        // With okhttp3, the text is encoded as UTF-8 unless the parsed media type names another
        // charset. A media type that fails to parse leaves the body without a content type.
        return RequestBody.create(MediaType.parse(RequestStrings.requestBodyMediaType()), value);
    }
}
