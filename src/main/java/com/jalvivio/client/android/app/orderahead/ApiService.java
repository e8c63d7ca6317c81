package com.jalvivio.client.android.app.orderahead;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.jalvivio.client.android.app.BaseAndroidApp;
import com.jalvivio.client.android.app.orderahead.Exceptions.CacheNotFoundException;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.ErrorListener;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.listeners.ResponseListener;

import appkeys.AppStringKeys;

import stringtable.StringTable;

import java.util.HashMap;
import java.util.Map;

import servicestrings.ServiceStrings;

import org.json.JSONObject;

import requeststrings.RequestStrings;

import basketkeys.BasketKeys;

/**
 * This is an Api service for making API request for both GET,POST,PUT,DELETE,TITLE.
 */
public class ApiService {
    /**
     * The fields below belong to each instance, except the two timeouts. Every request goes
     * through the RequestManager fetched in initialize(). The listener, tag name and form params
     * are held by this object and read by the request builders.
     */
    private static final String TAG = "Jalvivio";
    /**
     * Base socket timeout in milliseconds. getRetryPolicy() and makeTitleRequest use it for the
     * first attempt: 50000 ms.
     */
    private static int SOCKET_TIMEOUT = 50000;
    /**
     * Longer timeout in milliseconds. Only getMaxRetryPolicy() reads it.
     */
    private static int MAX_SOCKET_TIMEOUT = 100000;
    private Context context;
    private RequestManager requestManager;
    private String tagName;
    /**
     * This can stay null. The two-argument constructor never sets it, and the first constructor
     * leaves it null when null is passed.
     */
    private NetworkListener nListener;
    /**
     * Form parameters for the String POST, PUT and DELETE requests. The POST and DELETE read them
     * when Volley builds the body; the PUT takes the map held when it is queued. They stay on this
     * instance for every later String request until setParams replaces them.
     */
    private HashMap<String, String> params;
    /**
     * These hold empty strings until initializeJalvivioDatas fills them. Within this class, only
     * merchantID, server_selection_url and rest_version are read afterwards, by the two store-code
     * lookups.
     */
    private String merchantID = "";
    private String server_selection_url = "";
    private String rest_version = "";
    private String client_id = "";
    private String client_secret = "";
    private String scope = "";

    /**
     * Api service constructor for making server request.
     *
     * @param context       The Context
     * @param nListener     The NetworkListener
     * @param tagName       The String
     */
    public ApiService(Context context, NetworkListener nListener, String tagName) {
        this.context = context;
        this.tagName = tagName;
        // A null listener leaves the field null, so the ResponseListener and ErrorListener built
        // per request receive null.
        if (null != nListener)
            this.nListener = nListener;
        // initialize() dereferences context, so a null context throws here before
        // initializeJalvivioDatas runs.
        initialize();
        initializeJalvivioDatas(context);
    }

    /**
     * Api service constructor for making server request.
     *
     * @param context   The Context
     * @param tagName   The String
     */
    public ApiService(Context context, String tagName) {
        // This constructor never sets nListener. In makeJSONObjectPutRequest's offline branch that
        // means no callback, only the Toast.
        this.context = context;
        this.tagName = tagName;
        initialize();
        initializeJalvivioDatas(context);
    }

    /**
     * Reads the server URL, REST version, merchant id and client values once, at construction. A
     * later change to the server-selection preference is not seen by this instance. When the
     * preference is unset, the server URL falls back to the server_selection_default string
     * resource.
     */
    private void initializeJalvivioDatas(Context context) {
        // This tests the field rather than the parameter. Both constructors pass the same object,
        // so the two are equal here.
        if (this.context != null) {
            merchantID = AppStringKeys.getMerchantId();
            SharedPreferences defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(context);
            String defaultServer = context.getString(com.jalvivio.client.android.app.R.string.server_selection_default);
            server_selection_url = defaultSharedPref.getString(StringTable.getServerSelectionPrefKey(), defaultServer);
            rest_version = context.getString(com.jalvivio.client.android.app.R.string.rest_version);
            client_id = BasketKeys.getClientId();
            client_secret = StringTable.getClientSecret();
            scope = context.getString(com.jalvivio.client.android.app.R.string.scope);
        }
    }

    /**
     * Initializing the volley request manager instance.
     */
    public void initialize() {
        // Uses the application context so that the shared RequestManager is tied to the
        // application, not to the lifetime of the Context handed to this service.
        requestManager = RequestManager.getInstance(context.getApplicationContext());
    }

    /**
     * Call to make JSONObject post request.
     *
     * @param requestUrl      The String
     * @param params          The JSONObject
     * @param tag             The String
     * @param activityFinish  The boolean
     */
    public void makeJSONObjectPostRequest(String requestUrl, JSONObject params, String tag, boolean activityFinish) {
        // The debug log carries the full URL, query string included, followed by the JSON body.
        String finalLog = RequestStrings.getPostLogPrefix() + requestUrl + AppStringKeys.getPostLogSeparator() + params;
        Log.d(AppStringKeys.getPostLogTag(), finalLog);
        ResponseListener<JSONObject> responseListener = new ResponseListener<>(nListener, tag);
        ErrorListener errorListener = new ErrorListener(nListener, tag);
        // When params is null, Volley's JsonObjectRequest sends the POST with no body.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, requestUrl, params, responseListener, errorListener);
        // Every JSON request shares the same retry timing; see getRetryPolicy() for the numbers.
        request.setRetryPolicy(getRetryPolicy());
        requestManager.addRequestToQueue(request, tag, activityFinish);
    }

    /**
     * Call to make JSONObject get request.
     *
     * @param requestUrl  The String
     * @param params      The JSONObject
     * @param tag         The String
     */
    public void makeJSONObjectGetRequest(String requestUrl, JSONObject params, String tag) {
        ResponseListener<JSONObject> responseListener = new ResponseListener<>(nListener, tag);
        ErrorListener errorListener = new ErrorListener(nListener, tag);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, requestUrl, params, responseListener, errorListener);
        request.setRetryPolicy(getRetryPolicy());
        // Uses the two-argument addRequestToQueue, while the JSON POST, PUT and DELETE builders
        // also pass activityFinish.
        requestManager.addRequestToQueue(request, tag);
    }

    /**
     * Call to make JSONObject put request.
     *
     * @param requestUrl  The String
     * @param params      The JSONObject
     * @param tag         The String
     * @param activityFinish  The boolean
     */
    public void makeJSONObjectPutRequest(String requestUrl, JSONObject params, String tag, boolean activityFinish) {
        // Only this JSON PUT checks connectivity before queuing. The other builders queue
        // regardless and leave offline failures to Volley's error callback.
        if (Utils.isNetworkAvailable(BaseAndroidApp.getAppContext())) {
            Log.d(TAG, " The request url: " + requestUrl + " ,param: " + String.valueOf(params));
            ResponseListener<JSONObject> responseListener = new ResponseListener<>(nListener, tag);
            ErrorListener errorListener = new ErrorListener(nListener, tag);
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.PUT, requestUrl, params, responseListener, errorListener);
            request.setRetryPolicy(getRetryPolicy());
            requestManager.addRequestToQueue(request, tag, activityFinish);
        } else {
            // Offline: nothing is queued. A listener, if set, gets a VolleyError whose message is
            // the no-internet text, under the same tag a network error would use. A short Toast is
            // shown either way.
            if (nListener != null)
                nListener.onError(new VolleyError(BaseAndroidApp.getAppContext().getString(R.string.no_internet_text)), tag);
            Toast.makeText(BaseAndroidApp.getAppContext(), BaseAndroidApp.getAppContext().getString(R.string.no_internet_text), Toast.LENGTH_SHORT).show();
        }
    }

    public void makeJSONObjectDeleteRequest(String requestUrl, JSONObject params, String tag, boolean activityFinish) {
        ResponseListener<JSONObject> responseListener = new ResponseListener<>(nListener, tag);
        ErrorListener errorListener = new ErrorListener(nListener, tag);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.DELETE, requestUrl, params, responseListener, errorListener);
        request.setRetryPolicy(getRetryPolicy());
        requestManager.addRequestToQueue(request, tag, activityFinish);
    }

    /**
     * Call to make String get request.
     *
     * @param requestUrl  The String
     * @param tag         The String
     */
    public void makeStringGetRequest(String requestUrl, String tag) {
        // Only spaces are escaped here. Query values from buildSanitizedRequest are already
        // percent-encoded, so this mainly affects raw path segments joined into the URL. For
        // example, "/restaurants/a b" becomes "/restaurants/a%20b".
        String url = requestUrl.replaceAll(" ", "%20");
        ResponseListener responseListener = new ResponseListener(nListener, tag);
        ErrorListener errorListener = new ErrorListener(nListener, tag);
        Log.d("GET-Request", url);
        // Every String request sends the same Basic Authorization header, built fresh on each call
        // to getHeaders().
        StringRequest request = new StringRequest(Request.Method.GET, url, responseListener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return createBasicAuthHeader();
            }
        };
        request.setRetryPolicy(getRetryPolicy());
        // String GET responses are never written to Volley's cache, so getCache() cannot return
        // them.
        request.setShouldCache(false);
        requestManager.addRequestToQueue(request, tag);
    }

    /**
     * Call to make String post request.
     *
     * @param requestUrl  The String
     * @param tag         The String
     */
    public void makeStringPostRequest(String requestUrl, String tag) {
        ResponseListener responseListener = new ResponseListener(nListener, tag);
        ErrorListener errorListener = new ErrorListener(nListener, tag);
        StringRequest request = new StringRequest(Request.Method.POST, requestUrl, responseListener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it encodes the form body, on its network thread. A null
                // params map gives an empty body rather than an error. The body uses whatever
                // params hold at that moment.
                return getParamsValues() != null ? getParamsValues() : new HashMap<String, String>();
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
        requestManager.addRequestToQueue(request, tag);
    }

    /**
     * Call to make String delete request.
     *
     * @param requestUrl  The String
     * @param tag         The String
     */
    public void makeStringDeleteRequest(String requestUrl, String tag) {
        ResponseListener responseListener = new ResponseListener(nListener, tag);
        ErrorListener errorListener = new ErrorListener(nListener, tag);
        StringRequest request = new StringRequest(Request.Method.DELETE, requestUrl, responseListener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                return getParamsValues() != null ? getParamsValues() : new HashMap<String, String>();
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
        requestManager.addRequestToQueue(request, tag);
    }

    /**
     * Call to make String put request.
     *
     * @param requestUrl  The String
     * @param tag         The String
     */
    public void makeStringPutRequest(String requestUrl, String tag) {

        // This logs params as they stand when the request is queued. The body is encoded later,
        // from the map held at queue time.
        final HashMap<String, String> requestParams = getParamsValues();
        String finalLog = AppStringKeys.getPutLogPrefix() + requestUrl + AppStringKeys.getPutLogSeparator() + (getParamsValues() != null ? getParamsValues() : "");
        Log.e(ServiceStrings.getPutLogTag(), finalLog);
        ResponseListener responseListener = new ResponseListener(nListener, tag);
        ErrorListener errorListener = new ErrorListener(nListener, tag);
        StringRequest request = new StringRequest(Request.Method.PUT, requestUrl, responseListener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                return requestParams != null ? requestParams : new HashMap<String, String>();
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
        requestManager.addRequestToQueue(request, tag);
    }

    /**
     * Call to get cache data.
     *
     * @param request   The String
     * @return JSONObject
     */
    public JSONObject getCache(String request) throws CacheNotFoundException {
        // The argument must equal the cache key Volley stored; for a GET that is its URL.
        Cache cache = requestManager.getRequestQueue().getCache();
        Cache.Entry entry = cache.get(request);
        if (entry == null) {
            // Cache not found
            throw new CacheNotFoundException(request, ServiceStrings.getCacheNotFoundMessage());
        }
        JSONObject cacheData = null;
        try {
            // A charset or JSON parse failure is only printed, so this method then returns null
            // instead of throwing. Callers must handle both null and CacheNotFoundException.
            String data = new String(entry.data, BasketKeys.getCacheCharset());
            cacheData = new JSONObject(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheData;
    }

    /**
     * Create basic header authentication for the request.
     * @return Map<String, String>
     */
    private Map<String, String> createBasicAuthHeader() {
        // A new map per call, since Volley asks for headers on each attempt, the retry included.
        Map<String, String> headerMap = new HashMap<String, String>();
        String credentials = "YOUR_USERNAME:YOUR_PASSWORD";
        // NO_WRAP keeps the Base64 text on one line. Default flags would add a line break, which a
        // header value cannot contain. getBytes() uses the platform default charset, UTF-8 on
        // Android.
        String auth = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
        headerMap.put("Authorization", auth);
        return headerMap;
    }

    /**
     * Getter for getting the tag name.
     * @return String
     */
    public String getTagName() {
        return tagName;
    }

    /**
     * Setter for setting tag name
     * @param tagName The String
     */
    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /**
     * Setter for setting params.
     * @param params The HashMap<String,String>
     */
    public void setParams(HashMap<String, String> params) {
        // Stores the caller's map itself, not a copy. Later changes the caller makes to that map
        // also change the body of String requests not yet sent.
        this.params = params;
    }

    /**
     * Getter for params
     * @return HashMap<String,String>
     */
    public HashMap<String, String> getParamsValues() {
        return params;
    }

    /**
     * Making final request String with the different params.
     * @param originalRequest The String
     * @param params The Map<String,String>
     * @return String
     * @throws Exception
     */
    public String buildSanitizedRequest(String originalRequest, Map<String, String> params) throws Exception {

        Uri.Builder builder = new Uri.Builder();
        //now add each parameter to the builder
        builder.encodedPath(originalRequest);
        // A null params map throws NullPointerException here. Callers catch it like any other
        // failed build.
        for (Map.Entry<String, String> param : params.entrySet()) {
            Log.d("buildSanitizedRequest", "key: " + param.getKey());
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        try {
            // Any failure while building is rethrown as a plain Exception carrying only the
            // message. Each endpoint method catches it, prints it and returns before anything is
            // queued.
            builder.build().toString();
        } catch (Exception e) {
            throw new Exception(e.getMessage(), null);
        }

        String finalRequest = builder.build().toString();
        return finalRequest;
    }

    /**
     * Custom retry policy while making the request.
     *
     * @return DefaultRetryPolicy
     */
    private RetryPolicy getRetryPolicy() {
        // Volley timing: the first attempt waits 50000 ms. With one retry and multiplier 1.0, the
        // timeout grows by itself, so the retry waits 50000 + 50000 × 1.0 = 100000 ms. The error
        // callback can therefore take about 150 s in the worst case. The retry resends the whole
        // request, body included.
        return new DefaultRetryPolicy(SOCKET_TIMEOUT, 1, 1.0F);
    }

    /**
     * Custom retry policy while making the request with a longer timeout than the default policy.
     *
     * @return DefaultRetryPolicy
     */
    private RetryPolicy getMaxRetryPolicy() {
        // Same shape with 100000 ms: the single retry waits 100000 + 100000 × 1.0 = 200000 ms,
        // about 300 s in the worst case.
        return new DefaultRetryPolicy(MAX_SOCKET_TIMEOUT, 1, 1.0F);
    }

    /**
     * Call to cancel the request.
     *
     * @param tag      The String
     */
    public void cancelRequest(String tag) {
        if (null != requestManager)
            requestManager.cancelPendingRequest(tag);
    }

    /**
     * Call to make title request.
     *
     * @param tag      The String
     * @param mUrl     The String
     * @param ls       The Response.Listener<String>
     * @param el       The Response.ErrorListener
     *
     */
    public void makeTitleRequest(String tag,String mUrl, Response.Listener<String> ls, Response.ErrorListener el) {
        // The caller's own listeners receive the result, so nListener plays no part. Nothing is
        // queued when requestManager is null.
        if(null != requestManager){
            StringRequest sr = new StringRequest(Request.Method.GET, mUrl, ls, el);
            // Same timing as getRetryPolicy(): 50 s for the first attempt, then 100 s for the one
            // retry.
            sr.setRetryPolicy(new DefaultRetryPolicy(SOCKET_TIMEOUT, 1, 1.0F));
            requestManager.addRequestToQueue(sr,tag);
        }
    }

    /**
     * Getter for getting volley image loader instance.
     *
     * @return ImageLoader
     */
    public ImageLoader getImageLoader() {
        return requestManager.getImageLoader();
    }

    /**
     * Call to get restaurant list.
     * @param key       The String
     */
    public boolean getRestaurantsList(String key) {
        // Returns true once the request is handed to the queue, and false when the URL could not
        // be built. The response arrives later through nListener under the tag "get_restaurants".
        try {

            // Despite its name, this map becomes the query string, not HTTP headers. The result is
            // the REST URL, the version, "/restaurants", then "?key=" and the encoded key.
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("key", key);
            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + "/restaurants", headers);
            makeStringGetRequest(finalRequest, "get_restaurants");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Call to make near by restaurant list.
     * @param key           The String
     * @param latitude      The String
     * @param longitude     The String
     * @param radius        The String
     * @param limit         The String
     */
    public boolean makeNearByRestaurantsList(String key, String latitude, String longitude, String radius, String limit) {
        try {

            // Values are sent as given, for example key, lat=42.36, long=-71.06, radius=5 and
            // limit=10. Their order in the URL follows HashMap iteration.
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("key", key);
            headers.put("lat",latitude);
            headers.put("long",longitude);
            headers.put("radius",radius);
            headers.put("limit",limit);
            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + "/restaurants/near", headers);
            makeStringGetRequest(finalRequest,"get_nearby_restaurants");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Call to get store details using store number.
     *
     * @param key           The String
     * @param storeNumber   The String
     */
    public boolean getRestaurantsWithStoreNumber(String key, String storeNumber) {
        try {
            Map<String, String> headers = new HashMap<String, String>();
            headers.put(RequestStrings.getStoreNumberKeyParam(), key);

            // storeNumber is joined into the path. Only the space replacement in
            // makeStringGetRequest escapes it.
            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + AppStringKeys.getStoreNumberPath()
                    + storeNumber, headers);
            makeStringGetRequest(finalRequest, ServiceStrings.getStoreNumberTag());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Call to make restaurant by id request.
     *
     * @param id  The String
     */
    public boolean getRestaurantsById(String id) {
        try {
            Map<String, String> headers = new HashMap<String, String>();
            // Uses the app-wide APP_API_KEY rather than a key from the caller.
            String key = ApiBase.APP_API_KEY;
            headers.put("key", key);
            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + "/restaurants/" + id, headers);
            // This is the same URL as getRestaurantsByIdforFav. Only the tag differs, which is how
            // the listener tells the two responses apart.
            makeStringGetRequest(finalRequest, "get_restaurants_by_id_tag");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Call to make restaurant by id request for favorite item.
     *
     * @param id  The String
     */
    public boolean getRestaurantsByIdforFav(String id) {
        try {
            Map<String, String> headers = new HashMap<String, String>();
            String key = ApiBase.APP_API_KEY;
            headers.put("key", key);
            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + "/restaurants/" + id, headers);
            makeStringGetRequest(finalRequest, "get_restaurants_by_id_tag_for_fav");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Call to get MENU for restaurants.
     *
     * @param KEY 		The String
     * @param restaurantId  The String
     */
    public boolean getMenuForRestaurant(String KEY, String restaurantId) {
        try {
            Map<String, String> headers = new HashMap<String, String>();
            // KEY goes into the query under the menu key parameter. restaurantId sits in the path
            // between the menu prefix and suffix.
            headers.put(StringTable.getMenuKeyParam(), KEY);

            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion()
                    + ServiceStrings.getMenuPathPrefix() + restaurantId + AppStringKeys.getMenuPathSuffix(), headers);
            makeStringGetRequest(finalRequest, ServiceStrings.getMenuTag());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Call to get MENU modifiers for items.
     *
     * @param KEY        The String
     * @param productId  The String
     */
    public boolean getModifiersForProduct(String KEY, String productId) {
        try {
            Map<String, String> headers = new HashMap<String, String>();
            headers.put(AppStringKeys.getModifiersKeyParam(), KEY);

            // KEY is the query value; productId sits in the path between the modifiers prefix and
            // suffix.
            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion()
                    + StringTable.getModifiersPathPrefix() + productId + RequestStrings.getModifiersPathSuffix(), headers);
            makeStringGetRequest(finalRequest, StringTable.getModifiersTag());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Call to create a basket.
     *
     * @param KEY      	The String
     * @param id            The String
     * @param quantity      The String
     */
    public boolean makeCreateBasketRequest(String KEY, String id, String quantity) {

        try {
            JSONObject params = new JSONObject();
            // id and quantity are stored in the JSON body as strings, exactly as received, not
            // converted to numbers.
            params.put(ServiceStrings.getCreateBasketIdField(), id);
            params.put(RequestStrings.getCreateBasketQuantityField(), quantity);
            String key = KEY;
            Map<String, String> headers = new HashMap<String, String>();
            headers.put(BasketKeys.getCreateBasketKeyParam(), key);
            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + AppStringKeys.getCreateBasketPath(), headers);
            makeJSONObjectPostRequest(finalRequest, params, RequestStrings.getCreateBasketTag(), false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Call to get cart items.
     *
     * @param KEY      	The String
     */
    public boolean makeBasketListRequest(String KEY) {
        try {
            // The query key is always APP_API_KEY. The KEY argument becomes the path segment after
            // the basket-list prefix.
            String key = ApiBase.APP_API_KEY;
            Map<String, String> headers = new HashMap<String, String>();
            headers.put(RequestStrings.getBasketListKeyParam(), key);

            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + BasketKeys.getBasketListPathPrefix() + KEY, headers);
            makeStringGetRequest(finalRequest,  AppStringKeys.getBasketListTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Call to Update items into cart.
     *
     * @param key               The String
     * @param basketID          The String
     * @param productId         The String
     * @param params            The JSONObject
     */
    public boolean makeUpdateBasketRequest(String key, String basketID, String productId, JSONObject params) {
        try {
            Map<String, String> headers = new HashMap<String, String>();
            // Here the key comes from the caller. basketID and productId form the path
            // /baskets/{basketID}/products/{productId}.
            headers.put("key", key);

            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + "/baskets/" + basketID + "/products/" + productId, headers);
            // Goes through makeJSONObjectPutRequest, so with no network the listener gets the
            // no-internet error and nothing is sent.
            makeJSONObjectPutRequest(finalRequest, params, "put_update_basket_tag", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Call to delete items from cart.
     *
     * @param key               The String
     * @param basketID          The String
     * @param productId         The String
     */
    public boolean makeDeleteProductFromBasketRequest(String key, String basketID, String productId) {
        try {
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("key", key);

            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + "/baskets/" + basketID + "/products/" + productId, headers);
            makeStringDeleteRequest(finalRequest, "delete_basket_tag");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Call to make list rewards request.
     *
     * @param KEY                   The String
     * @param authToken             The String
     * @param restaurantId          The String
     * @param dispatchAddress       The String
     */
    public boolean makeListRewardsRequest(String KEY, String authToken, String restaurantId, String dispatchAddress) {
        try {
            Map<String, String> headers = new HashMap<String, String>();
            // The query carries the key, the restaurant and the dispatch address. authToken goes
            // into the path instead.
            headers.put(RequestStrings.getListRewardsKeyParam(), KEY);
            headers.put(StringTable.getListRewardsRestaurantParam(), restaurantId);

            headers.put(ServiceStrings.getListRewardsDispatchParam(), dispatchAddress);


            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + RequestStrings.getListRewardsPathPrefix() + authToken + StringTable.getListRewardsPathSuffix(), headers);
            makeStringGetRequest(finalRequest, ServiceStrings.getListRewardsTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Call to make loyalty rewards list request.
     *
     * @param orgID             The String
     * @param apiKey          The Boolean
     * @param appliedVal       The Boolean
     * @param authToken         The String
     */
    public boolean makeLoyaltyRewardListRequest(String orgID, Boolean apiKey, Boolean appliedVal, String authToken) {
        try {
            String key = ApiBase.APP_API_KEY;
            Map<String, String> headers = new HashMap<String, String>();
            headers.put(RequestStrings.getLoyaltyRewardsKeyParam(), key);
            headers.put(BasketKeys.getLoyaltyRewardsOrgParam(), orgID);
            // String.valueOf turns true into "true", and turns a null Boolean into the text "null"
            // instead of failing.
            headers.put(ServiceStrings.getLoyaltyRewardsFlagParam(), String.valueOf(apiKey));
            headers.put(ServiceStrings.getLoyaltyRewardsAppliedParam(), String.valueOf(appliedVal));


            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + BasketKeys.getLoyaltyRewardsPathPrefix() + authToken + BasketKeys.getLoyaltyRewardsPathSuffix(), headers);
            makeStringGetRequest(finalRequest, ServiceStrings.getLoyaltyRewardsTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Call to make Apply rewards request.
     *
     * @param key           The String
     * @param basketId      The String
     * @param params        The JSONObject
     */
    public boolean makeApplyRewardsRequest(String key, String basketId, JSONObject params) {
        try {
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("key", key);

            // params is sent unchanged as the PUT body. Offline, nothing is sent and the listener
            // gets the no-internet error.
            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + "/baskets/" + basketId + "/loyaltyrewards/byref", headers);
            makeJSONObjectPutRequest(finalRequest, params, "put_apply_rewards_tag", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Delete applied reward items.
     *
     * @param key           The String
     * @param basketId      The String
     * @param rewardId      The String
     */
    public boolean makeDeleteSelectedRewardsRequest(String key, String basketId, String rewardId) {
        try {
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("key", key);

            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + "/baskets/" + basketId + "/loyaltyrewards/" + rewardId, headers);
            makeStringDeleteRequest(finalRequest, "delete_selected_rewards_tag");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Call to get restaurant store hours.
     *
     * @param restaurantID      The String
     * @param dateString        The String
     * @param dateStringTwo     The String
     */
    public boolean makeStoreHoursRequest(String restaurantID, String dateString, String dateStringTwo) {
        try {
            String key = ApiBase.APP_API_KEY;
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("key", key);

            // This URL is joined by hand, not through buildSanitizedRequest. dateString,
            // dateStringTwo and the key go in unencoded, apart from the spaces
            // makeStringGetRequest replaces.
            String finalRequest = (ApiBase.getRestUrl() + ApiBase.getRestVersion() + "/restaurants/" + restaurantID + "/calendars?from=" + dateString + "&to=" + dateStringTwo + "&key=" + ApiBase.APP_API_KEY);
            makeStringGetRequest(finalRequest, "get_store_business_hours_tag");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Call to set the delivery time.
     *
     * @param basketId      The String
     * @param data          The JSONObject
     */
    public boolean makeDeliveryTimeSetRequest(String basketId, JSONObject data) {
        try {
            String key = ApiBase.APP_API_KEY;
            Map<String, String> headers = new HashMap<String, String>();
            // Returns true once the PUT is handed to makeJSONObjectPutRequest, even when that
            // method finds no network and only reports the error.
            headers.put(StringTable.getDeliveryTimeKeyParam(), key);

            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + RequestStrings.getDeliveryTimePathPrefix() + basketId + AppStringKeys.getDeliveryTimePathSuffix(), headers);
            makeJSONObjectPutRequest(finalRequest, data, BasketKeys.getDeliveryTimeTag(), true);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Call to remove the set delivery time (ASAP delivery).
     *
     * @param KEY      The String
     */
    public boolean makeDeliveryTimeAsapRequest(String KEY) {
        try {
            String key = ApiBase.APP_API_KEY;
            Map<String, String> headers = new HashMap<String, String>();
            headers.put(StringTable.getDeliveryAsapKeyParam(), key);

            // KEY becomes a path segment; the query key is APP_API_KEY. The DELETE body holds
            // whatever params this instance has set, or nothing when none were.
            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + BasketKeys.getDeliveryAsapPathPrefix() + KEY + RequestStrings.getDeliveryAsapPathSuffix(), headers);
            makeStringDeleteRequest(finalRequest, BasketKeys.getDeliveryAsapTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Call to submit feedback.
     *
     * @param KEY   The String
     * @param data  The JSONObject
     */
    public boolean makeSubmitFeedbackRequest(String KEY, JSONObject data) {
        try {
            Map<String, String> headers = new HashMap<String, String>();
            headers.put(RequestStrings.getFeedbackKeyParam(), KEY);

            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + BasketKeys.getFeedbackPath(), headers);
            makeJSONObjectPostRequest(finalRequest, data, StringTable.getFeedbackTag(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Call to list favorite store details.
     *
     * @param KEY   The String
     */
    public boolean makeListFavoriteStoreRequest(String KEY) {
        try {
            String key = ApiBase.APP_API_KEY;
            Map<String, String> headers = new HashMap<String, String>();
            headers.put(RequestStrings.getFavoriteStoreListKeyParam(), key);

            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + ServiceStrings.getFavoriteStoreListPathPrefix() + KEY + RequestStrings.getFavoriteStoreListPathSuffix(), headers);
            makeStringGetRequest(finalRequest, AppStringKeys.getFavoriteStoreListTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Call to list recent order.
     *
     * @param KEY   The String
     */
    public boolean makeListRecentOrderRequest(String KEY) {
        try {
            String key = ApiBase.APP_API_KEY;
            Map<String, String> headers = new HashMap<String, String>();
            headers.put(BasketKeys.getRecentOrderKeyParam(), key);

            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + StringTable.getRecentOrderPathPrefix() + KEY + RequestStrings.getRecentOrderPathSuffix(), headers);
            makeStringGetRequest(finalRequest, StringTable.getRecentOrderTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Call to create favorite store.
     *
     * @param KEY   The String
     * @param id    The String
     */
    public boolean makeCreateFavoriteStoreRequest(String KEY, String id) {
        try {
            String key = ApiBase.APP_API_KEY;
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("key", key);

            // This String POST sends whatever params this instance last held as its form body, or
            // an empty body when none were set.
            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + "/users/" + KEY + "/favelocations/" + id, headers);
            makeStringPostRequest(finalRequest, "post_create_favorite_store_tag");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Call to edit an item.
     *
     * @param cartID        The String
     * @param orderId       The String
     */
    public boolean postEditItemRequest(String cartID, String orderId) {
        try {
            Map<String, String> headers = new HashMap<String, String>();
            headers.put(BasketKeys.getEditItemKeyParam(), cartID);

            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + StringTable.getEditItemPathPrefix() + orderId + ServiceStrings.getEditItemPathSuffix(), headers);
            // The body is an empty JSON object. cartID is the query value under the edit-item key
            // parameter, and orderId sits in the path.
            makeJSONObjectPostRequest(finalRequest, new JSONObject(), BasketKeys.getEditItemTag(), false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Call to cancel order.
     *
     * @param orderID   The String
     * @param cartID    The String
     */
    public boolean postCancelItemRequest(String orderID, String cartID) {
        try {
            Map<String, String> headers = new HashMap<String, String>();
            // orderID is sent as the key query value, and cartID forms /orders/{cartID}/cancel.
            // The body is an empty JSON object.
            headers.put("key", orderID);

            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + "/orders/" + cartID + "/cancel", headers);
            makeJSONObjectPostRequest(finalRequest, new JSONObject(), "post_cancel_order_tag", false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Call to mark an item as favorite.
     *
     * @param KEY       The String
     * @param orderId   The JSONObject
     * @param userId    The String
     */
    public boolean postFavoriteItemRequest(String KEY, JSONObject orderId, String userId) {
        try {
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("key", KEY);

            // The JSONObject named orderId is the POST body as given. userId forms
            // /users/{userId}/faves.
            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + "/users/" + userId + "/faves", headers);
            makeJSONObjectPostRequest(finalRequest, orderId, "post_favorite_item_name_tag", false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Call to delete favorite store.
     *
     * @param basketID   The String
     * @param vehicleDataId    The String
     */
    public boolean makeDeleteFavoriteStoreRequest(String basketID, String vehicleDataId) {
        try {
            Map<String, String> headers = new HashMap<String, String>();
            String key = ApiBase.APP_API_KEY;
            headers.put("key", key);

            // basketID is the user segment and vehicleDataId the favorite id in
            // /users/{basketID}/faves/{vehicleDataId}.
            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + "/users/" + basketID + "/faves/" + vehicleDataId, headers);
            makeStringDeleteRequest(finalRequest, "delete_favorite_store_tag");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Call to get favorite store location
     *
     * @param basketID   The String
     */
    public boolean getFavoriteLocationStore(String basketID) {
        try {
            Map<String, String> headers = new HashMap<String, String>();
            String key = ApiBase.APP_API_KEY;
            headers.put("key", key);

            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + "/users/" + basketID + "/favelocations", headers);
            makeStringGetRequest(finalRequest, "get_favorite_location_tag");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Call to get suggest list.
     *
     * @param vehicleDataId    The String
     * @param basketID         The String
     */
    public boolean getMayBeSuggestItems(String vehicleDataId, String basketID) {
        try {
            Map<String, String> headers = new HashMap<String, String>();
            // vehicleDataId is sent as the key query value. basketID forms
            // /baskets/{basketID}/upsell.
            headers.put("key", vehicleDataId);

            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + "/baskets/" + basketID + "/upsell", headers);
            makeStringGetRequest(finalRequest, "get_suggest_list_tag");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Call to get payment option list for payment
     *
     * @param basketID      The String
     */
    public boolean makeBillingSchemesOptionRequest(String basketID) {
        try {
            String key = ApiBase.APP_API_KEY;
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("key", key);

            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + "/baskets/" + basketID + "/billingschemes/", headers);
            makeStringGetRequest(finalRequest, "get_payment_option_list_tag");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Call to post a suggested item.
     *
     * @param KEY           The String
     * @param params        The JSONObject
     * @param basketId      The String
     */
    public boolean postMayWeSuggestItemRequest(String KEY, JSONObject params, String basketId) {
        try {
            Map<String, String> headers = new HashMap<String, String>();
            headers.put(ServiceStrings.getSuggestItemKeyParam(), KEY);

            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + AppStringKeys.getSuggestItemPathPrefix() + basketId + StringTable.getSuggestItemPathSuffix(), headers);
            makeJSONObjectPostRequest(finalRequest, params, AppStringKeys.getSuggestItemTag(), false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Apply coupon code.
     *
     * @param basketID      The String
     * @param KEY           The String
     */
    public boolean makeApplyCouponRequest(String basketID, String KEY) {
        try {
            String key = ApiBase.APP_API_KEY;
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("key", key);
            // The coupon code travels in the form body, not the query. It must be stored with
            // setParams before the PUT is queued, because the String PUT takes params when it is
            // queued.
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("couponcode", KEY);
            // The earlier params are put back once the PUT is queued.
            HashMap<String, String> previousParams = getParamsValues();
            setParams(param);

            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + "/baskets/" + basketID + "/coupon", headers);
            makeStringPutRequest(finalRequest, "put_apply_coupon_tag");
            setParams(previousParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Delete cart item.
     *
     * @param basketID      The String
     * @param id            The long
     */
    public boolean makeItemDeleteRequest(String basketID, long id) {
        try {
            String key = ApiBase.APP_API_KEY;
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("key", key);

            // The long id is written into the path in decimal, so 123 gives /products/123.
            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + "/baskets/" + basketID + "/products/" + id, headers);
            makeStringDeleteRequest(finalRequest, "delete_basket_item_tag");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Add product to basket.
     *
     * @param basketID      The String
     * @param params        The JSONObject
     */
    public boolean makeAddProductToBasket(String basketID, JSONObject params) {
        // The key and map are built outside the try; only the URL build and queuing are guarded.
        String key = ApiBase.APP_API_KEY;
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("key", key);

        try {
            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + "/baskets/" + basketID + "/products", headers);
            makeJSONObjectPostRequest(finalRequest, params, "add_product_to_basket_tag", false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Call to transfer the basket.
     *
     * @param basketID      The String
     * @param params        The JSONObject
     */
    public boolean makeBasketTransferRequest(String basketID, JSONObject params) {
        try {
            String key = ApiBase.APP_API_KEY;
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("key", key);

            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + "/baskets/" + basketID + "/transfer", headers);
            makeJSONObjectPostRequest(finalRequest, params, "basket_transfer_tag", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Call to get list of delivery address for a user.
     *
     * @param basketID      The String
     */
    public boolean makeListDeliveryAddressRequest(String basketID) {
        try {
            String key = ApiBase.APP_API_KEY;
            Map<String, String> headers = new HashMap<String, String>();
            headers.put(BasketKeys.getDeliveryAddressListKeyParam(), key);

            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + RequestStrings.getDeliveryAddressListPathPrefix() + basketID + AppStringKeys.getDeliveryAddressListPathSuffix(), headers);
            makeStringGetRequest(finalRequest, StringTable.getDeliveryAddressListTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Call to set delivery mode.
     *
     * @param basketID      The String
     */
    public boolean makeAddDeliveryModeRequest(String basketID) {
        try {
            String key = ApiBase.APP_API_KEY;
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("key", key);

            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + "/baskets/" + basketID + "/deliverymode", headers);
            // The String PUT body is whatever params this instance holds when it is queued, or
            // empty when none were set.
            makeStringPutRequest(finalRequest, "put_add_delivery_mode_tag");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Call to get user's delivery address.
     *
     * @param basketID      The String
     */
    public boolean makeListUserDeliveryAddressRequest(String basketID) {
        try {
            String key = ApiBase.APP_API_KEY;
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("key", key);

            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + "/users/" + basketID + "/userdeliveryaddresses", headers);
            makeStringGetRequest(finalRequest, "get_user_delivery_addresses_tag");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Call to add delivery address.
     *
     * @param basketID      The String
     * @param vehicleDataId The JSONObject
     */
    public boolean makeAddDeliveryAddressRequest(String basketID, JSONObject vehicleDataId) {
        try {
            String key = ApiBase.APP_API_KEY;
            Map<String, String> headers = new HashMap<String, String>();
            headers.put(BasketKeys.getAddDeliveryAddressKeyParam(), key);

            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + BasketKeys.getAddDeliveryAddressPathPrefix() + basketID + RequestStrings.getAddDeliveryAddressPathSuffix(), headers);
            // The JSONObject named vehicleDataId is the PUT body. Offline, nothing is sent and the
            // listener gets the no-internet error.
            makeJSONObjectPutRequest(finalRequest, vehicleDataId, RequestStrings.getAddDeliveryAddressTag(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Call to add Dispatch address.
     *
     * @param basketID      The String
     * @param vehicleDataId The JSONObject
     */
    public boolean makeAddDispatchAddressRequest(String basketID, JSONObject vehicleDataId) {
        try {
            String key = ApiBase.APP_API_KEY;
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("key", key);

            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + "/baskets/" + basketID + "/dispatchaddress", headers);
            // Same PUT path as the other JSON updates. The JSONObject is the body, and offline the
            // listener gets the no-internet error.
            makeJSONObjectPutRequest(finalRequest, vehicleDataId, "put_add_dispatch_address_tag", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Delete coupon code.
     *
     * @param basket           The String
     */
    public boolean makeDeleteAppliedCouponRequest(String basket) {
        try {
            Map<String, String> headers = new HashMap<String, String>();
            String key = ApiBase.APP_API_KEY;
            headers.put(AppStringKeys.getDeleteCouponKeyParam(), key);

            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + BasketKeys.getDeleteCouponPathPrefix() + basket + StringTable.getDeleteCouponPathSuffix(), headers);
            makeStringDeleteRequest(finalRequest, AppStringKeys.getDeleteCouponTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Call to get list of payment methods available at store.
     *
     * @param basketID           The String
     */
    public boolean makeBillingSchemesRequest(String basketID) {
        try {
            String key = ApiBase.APP_API_KEY;
            Map<String, String> headers = new HashMap<String, String>();
            headers.put(BasketKeys.getBillingSchemesKeyParam(), key);

            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + StringTable.getBillingSchemesPathPrefix() + basketID + RequestStrings.getBillingSchemesPathSuffix(), headers);
            makeStringGetRequest(finalRequest, StringTable.getBillingSchemesTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Delete billing account.
     *
     * @param basketID          The String
     * @param vehicleDataId     The String
     */
    public boolean deleteBillingAccountRequest(String basketID, String vehicleDataId) {
        try {
            String key = ApiBase.APP_API_KEY;
            Map<String, String> headers = new HashMap<String, String>();
            headers.put(AppStringKeys.getDeleteBillingAccountKeyParam(), key);

            // basketID and vehicleDataId both become path segments, on either side of the middle
            // string.
            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + ServiceStrings.getDeleteBillingAccountPathPrefix() + basketID + BasketKeys.getDeleteBillingAccountPathMiddle() + vehicleDataId, headers);
            makeStringDeleteRequest(finalRequest, StringTable.getDeleteBillingAccountTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Call to submit basket request.
     *
     * @param accountID         The String
     * @param returnUrl         The JSONObject
     */
    public boolean postBasketSubmitRequest(String accountID, JSONObject returnUrl) {
        try {
            String key = ApiBase.APP_API_KEY;
            Map<String, String> headers = new HashMap<String, String>();
            headers.put(RequestStrings.getBasketSubmitKeyParam(), key);

            // accountID is joined into the path, and the JSONObject named returnUrl is sent as the
            // POST body.
            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + ServiceStrings.getBasketSubmitPathPrefix() + accountID + StringTable.getBasketSubmitPathSuffix(), headers);
            makeJSONObjectPostRequest(finalRequest, returnUrl, ServiceStrings.getBasketSubmitTag(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Call to submit the basket with multiple payments.
     *
     * @param accountID          The String
     * @param returnUrl          The JSONObject
     */
    public boolean postBasketSubmitMultipleRequest(String accountID, JSONObject returnUrl) {
        String basketSubmitUrl = AppStringKeys.getSubmitMultiplePathSuffix();
        try {
            String key = ApiBase.APP_API_KEY;
            Map<String, String> headers = new HashMap<String, String>();
            headers.put(StringTable.getSubmitMultipleKeyParam(), key);

            // This works like postBasketSubmitRequest, but with the multiple-payment prefix and
            // suffix and its own tag, so the listener can tell the two apart.
            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + AppStringKeys.getSubmitMultiplePathPrefix() + accountID + basketSubmitUrl, headers);
            makeJSONObjectPostRequest(finalRequest, returnUrl, StringTable.getSubmitMultipleTag(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Call to create basket from favorite item.
     *
     * @param key                    The String
     * @param orderabletemplateid    The JSONObject
     */
    public boolean postBasketCreateFromFavorite(String key, JSONObject orderabletemplateid) {
        try {
            String apiKey = ApiBase.APP_API_KEY;
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("key", apiKey);
            // The caller's key is sent as the authtoken query value, and APP_API_KEY as key.
            headers.put("authtoken", key);

            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + "/baskets/" + "createfromfave", headers);
            makeJSONObjectPostRequest(finalRequest, orderabletemplateid, "basket_create_from_favorite_tag", false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Call to ADD Tips order.
     *
     * @param basketID                 The String
     * @param dispatchGroupTipDetail   The JSONObject
     */
    public boolean makeAddTipRequest(String basketID, JSONObject dispatchGroupTipDetail) {
        try {
            String key = ApiBase.APP_API_KEY;
            Map<String, String> headers = new HashMap<String, String>();
            headers.put(BasketKeys.getAddTipKeyParam(), key);

            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + AppStringKeys.getAddTipPathPrefix() + basketID + BasketKeys.getAddTipPathSuffix(), headers);
            makeJSONObjectPutRequest(finalRequest, dispatchGroupTipDetail, RequestStrings.getAddTipTag(), true);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Returns true unless the URL could not be built. That includes the case where
        // makeJSONObjectPutRequest drops the PUT for lack of network.
        return true;
    }

    /**
     * Call to get order delivery tracking.
     *
     * @param basketID           The String
     */
    public boolean makeOrderDispatchStatusDetailsRequest(String basketID) {
        try {
            String key = ApiBase.APP_API_KEY;
            Map<String, String> headers = new HashMap<String, String>();
            headers.put(AppStringKeys.getDispatchStatusKeyParam(), key);

            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + AppStringKeys.getDispatchStatusPathPrefix() + basketID + AppStringKeys.getDispatchStatusPathSuffix(), headers);
            makeStringGetRequest(finalRequest, StringTable.getDispatchStatusTag());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Call to fetch order details.
     *
     * @param basketID               The String
     */
    public boolean makeOrderDetailsRequest(String basketID) {
        try {
            String key = ApiBase.APP_API_KEY;
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("key", key);

            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + "/orders/" + basketID, headers);
            makeStringGetRequest(finalRequest, "get_order_details_tag");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Call to validate user cart.
     *
     * @param basketID              The String
     * @param dispatchGroupDetail   The JSONObject
     */
    public boolean makeBasketValidateRequest(String basketID, JSONObject dispatchGroupDetail) {
        try {
            String key = ApiBase.APP_API_KEY;
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("key", key);

            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + "/baskets/" + basketID + "/validate", headers);
            // This POST passes activityFinish as true, unlike the other JSON POSTs in this class.
            makeJSONObjectPostRequest(finalRequest, dispatchGroupDetail, "basket_validate_tag", true);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Call to create order again.
     *
     * @param basketID          The String
     * @param favoriteItem      The JSONObject
     */
    public boolean makeOrderAgainRequest(String basketID, JSONObject favoriteItem) {
        try {
            String key = ApiBase.APP_API_KEY;
            Map<String, String> headers = new HashMap<String, String>();
            // basketID is sent as the authtoken query value. favoriteItem is the POST body.
            headers.put("authtoken", basketID);
            headers.put("key", key);

            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + "/baskets/" + "createfromorder", headers);
            makeJSONObjectPostRequest(finalRequest, favoriteItem, "post_create_from_order_tag", false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Call to dispatch address of order.
     *
     * @param basketID           The String
     */
    public boolean makeGetDispatchAddressRequest(String basketID) {
        com.jalvivio.client.android.app.orderahead.api.apiservice.ApiBase.getApiProvider();
        try {

            Map<String, String> headers = new HashMap<String, String>();
            headers.put("key", ApiBase.APP_API_KEY);

            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + "/baskets/" + basketID + "/dispatchaddress", headers);
            makeStringGetRequest(finalRequest, "get_dispatch_address_tag");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Delete favorite location store.
     *
     * @param basketID               The String
     * @param vehicleDataId          The String
     */
    public boolean deleteFavoriteSelectionRequest(String basketID, String vehicleDataId) {
        try {
            String key = ApiBase.APP_API_KEY;
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("key", key);

            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + "/users/" + basketID + "/favelocations/" + vehicleDataId, headers);
            makeStringDeleteRequest(finalRequest, "delete_favorite_selection_tag");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Call to get contact details.
     *
     * @param basket   The String
     */
    public boolean getContactDetailsForUsers(String basket) {
        try {
            String key = ApiBase.APP_API_KEY;
            Map<String, String> headers = new HashMap<String, String>();
            headers.put(RequestStrings.getContactDetailsKeyParam(), key);

            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + AppStringKeys.getContactDetailsPathPrefix() + basket + BasketKeys.getContactDetailsPathSuffix(), headers);
            makeStringGetRequest(finalRequest, BasketKeys.getContactDetailsTag());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Call to get or create token.
     *
     * @param basketID       The JSONObject
     */
    public boolean makeGetOrCreateTokenRequest(JSONObject basketID) {
        try {
            String key = ApiBase.APP_API_KEY;
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("key", key);

            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + "/users/getorcreate", headers);
            makeJSONObjectPostRequest(finalRequest, basketID, "user_get_or_create", false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Call to retrieve cards balance.
     *
     * @param authToken                 The String
     * @param orderabletemplateid       The String
     * @param dispatchGroupTipDetail    The JSONObject
     */
    public boolean makeRetrieveGiftCardBalance(String authToken, String orderabletemplateid, JSONObject dispatchGroupTipDetail) {
        try {
            String key = ApiBase.APP_API_KEY;
            Map<String, String> headers = new HashMap<String, String>();
            headers.put(RequestStrings.getGiftCardBalanceKeyParam(), key);

            // authToken and orderabletemplateid both become path segments. The JSONObject is the
            // POST body.
            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + ServiceStrings.getGiftCardBalancePathPrefix() + authToken + AppStringKeys.getGiftCardBalancePathMiddle() + orderabletemplateid + AppStringKeys.getGiftCardBalancePathSuffix(), headers);
            makeJSONObjectPostRequest(finalRequest, dispatchGroupTipDetail, BasketKeys.getGiftCardBalanceTag(), false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Call to update vehicle information.
     *
     * @param basketID             The String
     * @param dispatchGroupDetail  The JSONObject
     */
    public boolean makeUpdateVehicleInfoRequest(String basketID, JSONObject dispatchGroupDetail) {
        try {
            String key = ApiBase.APP_API_KEY;
            Map<String, String> headers = new HashMap<String, String>();
            headers.put(RequestStrings.getVehicleInfoKeyParam(), key);

            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + BasketKeys.getVehicleInfoPathPrefix() + basketID + StringTable.getVehicleInfoPathSuffix(), headers);
            makeJSONObjectPutRequest(finalRequest, dispatchGroupDetail, ServiceStrings.getVehicleInfoTag(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Call to validate pin for GIFT Card.
     *
     * @param opId                    The String
     * @param dispatchGroupDetail     The JSONObject
     */
    public boolean makeGiftCardPinValidation(String opId, JSONObject dispatchGroupDetail) {
        try {
            String key = ApiBase.APP_API_KEY;
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("key", key);

            String finalRequest = buildSanitizedRequest(ApiBase.getRestUrl() + ApiBase.getRestVersion() + "/billingschemes/" + opId + "/binvalidation", headers);
            // opId is joined into /billingschemes/{opId}/binvalidation. The JSONObject is the POST
            // body.
            makeJSONObjectPostRequest(finalRequest, dispatchGroupDetail, "post_gift_card_pin_validation_tag", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Call to get store details from store code.
     *
     * @param storeCode  The String
     */
    public void getStoreFromCodeNumber(String storeCode) {
        Map<String, String> headers = new HashMap<String, String>();
        // The query carries a fixed parameter pair, the merchant id and the store code. A failure
        // is only printed, and the caller gets no signal, since this method returns nothing.
        headers.put(ServiceStrings.getStoreCodeFixedParam(), BasketKeys.getStoreCodeFixedValue());
        headers.put(RequestStrings.getStoreCodeMerchantParam(), merchantID);
        headers.put(RequestStrings.getStoreCodeParam(), storeCode);
        String urlsuffix = StringTable.getStoreCodePathSuffix();
        // Unlike the other endpoints, this targets the server URL from shared preferences and the
        // rest_version resource, both read at construction, rather than ApiBase.
        String finalRequest = server_selection_url + rest_version + urlsuffix;
        try {
            String getUrl = buildSanitizedRequest(finalRequest, headers);
            makeStringGetRequest(getUrl, RequestStrings.getStoreCodeTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Call to get store details from store code for favorite.
     *
     * @param storeCode  The String
     */
    public void getStoreFromCodeNumberforFav(String storeCode) {
        Map<String, String> headers = new HashMap<String, String>();
        // Like getStoreFromCodeNumber, this targets the preference-selected server with the
        // merchant id and store code. Its own tag marks responses for the favorite flow.
        headers.put("authentication", "anonymous");
        headers.put("merchantId", merchantID);
        headers.put("storeIdentity.code", storeCode);
        String urlsuffix = "/store/store.json";
        String finalRequest = server_selection_url + rest_version +urlsuffix;
        try {
            String getUrl = buildSanitizedRequest(finalRequest, headers);
            makeStringGetRequest(getUrl,"get_store_code_order_tag_for_favorite");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
