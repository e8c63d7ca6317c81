/*
 * Loads a signed-in user's recent orders and favorite stores, deletes favorites, looks up the
 * store behind an order or favorite, and starts reorders and favorite baskets. The UI calls
 * callApi with an action key. callApi keeps the UI callback, checks the network and starts a
 * request on ApiService. ApiService answers through onResponse or onError with a method tag, and a
 * matching helper either updates the LiveData lists or reports through callBack.onApiCompleted.
 * Results go to whichever callback the latest callApi call supplied. Preferences and the
 * OrderDetailManager singleton carry the chosen order, the favorite id, the cached recent-order
 * response and the new basket between steps.
 */
package com.jalvivio.client.android.app.orderahead.viewmodels.recentorderviewmodel;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.BaseAndroidApp;
import com.jalvivio.client.android.app.orderahead.ApiService;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.FovAdapterWithDataBinding;
import com.jalvivio.client.android.app.orderahead.adapter.RecentListAdapterWithDataBinding;
import com.jalvivio.client.android.app.orderahead.api.model.Favorites;
import com.jalvivio.client.android.app.orderahead.api.OrderDetails;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.helper.recentandfovorderhelpers.OrderDetailManager;
import com.jalvivio.client.android.app.orderahead.api.json.FavoritesJSON;
import com.jalvivio.client.android.app.orderahead.api.json.RecentOrderJSON;
import com.jalvivio.client.android.app.orderahead.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.listeners.ViewModelUiCallBack;
import com.jalvivio.client.android.app.orderahead.listeners.recentorder.RecentAndFovListener;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.json.JSONUtil;
import com.jalvivio.client.android.json.LocationJSON;

import constants.StringTable;

import java.util.ArrayList;
import java.util.List;

import keys.KeyTable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vm.BasketKeys;

public class RecentOrderViewModel extends AndroidViewModel implements NetworkListener {
    /**
     * Holds the wrapper built by parseValue. It is set with postValue, so it can be updated from
     * any thread, and it is exposed read-only through getRecentOrdersLiveData.
     */
    private final MutableLiveData<RecentOrderViewModelUtils> recentOrderLiveData = new MutableLiveData<>();
    public static final String STORE_ID = "storeId";
    public static final String STORE = "store";
    /**
     * BASKET_ID and BASKET_COST are the preference keys under which
     * getBasketCreateFromFavoriteResponse stores the new basket's id and total.
     */
    public static final String BASKET_ID = "BasketID";
    public static final String BASKET_COST = "basketCost";
    private RecentAndFovListener listener;
    /**
     * Replaced on every callApi call, so each response is delivered to the callback of the most
     * recent request. It is null until the first callApi call.
     */
    private com.jalvivio.client.android.app.orderahead.listeners.ViewModelUiCallBack callBack;
    public RecentListAdapterWithDataBinding adapter;
    public RecentOrderViewModelUtils recentOrderViewModelUtils;
    public ApiService apiService;
    public FovAdapterWithDataBinding fovAdapterWithDataBinding;
    /**
     * Recent orders parsed by the three-argument getFavoriteListStoreResponse. It is set to null
     * when that request fails.
     */
    private MutableLiveData<List<OrderDetails>> mutableLiveData = new MutableLiveData<>();
    /**
     * Favorite stores parsed by the two-argument getFavoriteListStoreResponse. It is set to null
     * when that request fails.
     */
    private MutableLiveData<List<Favorites>> fovMutableList = new MutableLiveData<>();
    private boolean isRecentDatasEmpty = false;
    /**
     * Passes this view model as the NetworkListener of the ApiService, so every reply from it
     * comes back through onResponse or onError below.
     */
    public RecentOrderViewModel(@NonNull Application application) {
        super(application);
        adapter = new RecentListAdapterWithDataBinding();
        fovAdapterWithDataBinding = new FovAdapterWithDataBinding();
        apiService = new ApiService(application, this, "RecentOrderViewModel");
        // Used only when a basket is created from a favorite, to keep the basket id, its total and
        // the store id.
        preferencesManager = new PreferencesManager(getCurrentContext());
    }

    public MutableLiveData<List<Favorites>> getFovMutableList() {
        return fovMutableList;
    }

    /**
     * Observers attached to the earlier object stop seeing updates, because the handlers write to
     * whichever object this field holds when the response arrives.
     */
    public void setFovMutableList(MutableLiveData<List<Favorites>> fovMutableList) {
        this.fovMutableList = fovMutableList;
    }

    public MutableLiveData<List<OrderDetails>> getMutableLiveData() {
        return mutableLiveData;
    }

    public void setMutableLiveData(MutableLiveData<List<OrderDetails>> mutableLiveData) {
        this.mutableLiveData = mutableLiveData;
    }

    public RecentAndFovListener getListener() {
        return listener;
    }

    public void setListener(RecentAndFovListener listener) {
        this.listener = listener;
    }

    public RecentListAdapterWithDataBinding getAdapter() {
        return adapter;
    }

    public void setAdapter(RecentListAdapterWithDataBinding adapter) {
        this.adapter = adapter;
    }

    /**
     * The order is stored in the singleton first, because the store-for-order branch of callApi
     * reads it from there. The callback passed on is the one kept by an earlier callApi call, so
     * it stays null until such a call has been made.
     */
    public void callApiFromActivity(String action, Object object) {
        if (object instanceof OrderDetails) {
            OrderDetailManager.getInstance().setOrderDetails((OrderDetails) object);
        }
        callApi(callBack, action, object);
    }

    /**
     * The order id travels as the plain object argument and ends up as the order id parameter in
     * the order-again branch.
     */
    public void callReOrderApiFromActivity(String action, String orderId) {

        callApi(callBack, action, orderId);
    }

    /**
     * Set to true each time a recent-order list response arrives.
     */
    boolean isfromFav = false;
    private PreferencesManager preferencesManager;

    public boolean isRecentDatasEmpty() {
        return isRecentDatasEmpty;
    }

    public void setRecentDatasEmpty(boolean recentDatasEmpty) {
        isRecentDatasEmpty = recentDatasEmpty;
    }

    /**
     * Picks one request by comparing the action case-insensitively against the action keys. An
     * action that matches none of them does nothing.
     */
    public void callApi(com.jalvivio.client.android.app.orderahead.listeners.ViewModelUiCallBack callBack, String action, Object object) {
        this.callBack = callBack;
        // When the network is unavailable, nothing is sent and no progress change or callback
        // happens.
        if (Utils.isNetworkAvailable(getCurrentContext())) {
            if (action.equalsIgnoreCase(BasketKeys.recentOrderListAction())) {
                startLoading();
                apiService.makeListRecentOrderRequest(Utils.getAuthToken(getApplication()));
            } else if (action.equalsIgnoreCase(BasketKeys.favoriteStoreListAction())) {
                startLoading();
                apiService.makeListFavoriteStoreRequest(Utils.getAuthToken(getApplication()));
            } else if (action.equalsIgnoreCase(StringTable.storeForOrderAction())) {
                // Depends on callApiFromActivity having stored an order. Without one, no loading
                // starts and no request is sent.
                OrderDetails orderDetails = OrderDetailManager.getInstance().getOrderDetails();
                if (orderDetails != null) {
                    startLoading();
                    fetchRestaurantsById(orderDetails);
                }
            } else if (action.equalsIgnoreCase(KeyTable.deleteFavoriteAction())) {
                // deleteFovItem makes its own network check and starts the progress indicator
                // itself.
                if (object instanceof Favorites) {
                    deleteFovItem((Favorites) object);
                }
            } else if (action.equalsIgnoreCase(BasketKeys.favoriteStoreAction())) {

                startLoading();
                // Records whether a store lookup was actually started. If none was, no response
                // will come to hide the indicator, so it is hidden below.
                boolean favRequestSent = false;
                if (object != null && object instanceof Favorites) {

                    // Both branches leave the preference holding the selected favorite's id.
                    if (!TextUtils.isEmpty(AppUtil.getStringToPrefs(BaseAndroidApp.getAppContext(), BasketKeys.favoriteIdPrefKey()))) {
                        AppUtil.saveStringToPrefs(BaseAndroidApp.getAppContext(), BasketKeys.favoriteIdPrefKey(), "");
                        AppUtil.saveStringToPrefs(BaseAndroidApp.getAppContext(), BasketKeys.favoriteIdPrefKey(), String.valueOf(((Favorites) object).getId()));
                    } else {
                        AppUtil.saveStringToPrefs(BaseAndroidApp.getAppContext(), BasketKeys.favoriteIdPrefKey(), String.valueOf(((Favorites) object).getId()));
                    }


                    // Parses the cached recent-order response and takes the first order whose
                    // vendor id string equals the favorite's vendor id. For example, a favorite
                    // with vendor id 42 matches an order whose getVendorId() is "42". The store is
                    // then requested by that order's vendor external reference.
                    if (AppUtil.getStringToPrefs(getCurrentContext(), StringTable.recentOrdersPrefKey()) != null && !AppUtil.getStringToPrefs(getCurrentContext(), StringTable.recentOrdersPrefKey()).isEmpty()) {
                        String responseFromRepo = AppUtil.getStringToPrefs(getCurrentContext(), StringTable.recentOrdersPrefKey());
                        if (responseFromRepo != null) {
                            List<OrderDetails> orderDetailsList = null;
                            try {
                                orderDetailsList = RecentOrderJSON.fromJSON(new JSONObject(responseFromRepo));
                                if (!orderDetailsList.isEmpty()) {
                                    for (int j = 0; j < orderDetailsList.size(); j++) {
                                        if (orderDetailsList.get(j).getVendorId() != null && orderDetailsList.get(j).getVendorId().equals(String.valueOf(((Favorites) object).getVendorId()))) {
                                            //get jalvivioStores by codeNumber
                                            apiService.getStoreFromCodeNumberforFav(orderDetailsList.get(j).getVendorExtRef());
                                            favRequestSent = true;
                                            break;
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                stopLoading();
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }
                if (!favRequestSent) {
                    stopLoading();
                }
            } else if (action.equalsIgnoreCase(StringTable.orderAgainAction())) {
                if (Utils.isNetworkAvailable(getCurrentContext())) {
                    String authToken = Utils.getAuthToken(getCurrentContext());
                    startLoading();
                    JSONObject params = new JSONObject();
                    try {
                        // The order reference is sent empty, and the order id is taken from the
                        // object argument unchanged.
                        params.put(StringTable.orderRefParamKey(), "");
                        params.put(BasketKeys.orderIdParamKey(), object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    apiService.makeOrderAgainRequest(authToken, params);
                } else
                    Utils.showInternetConnectionAlertMsg(getCurrentContext());
            }


        }
    }


    /**
     * Turns an error body into a message for the callback. An empty or null body yields the
     * localized generic error text. A JSON body yields its "message" field, for example
     * {"message":"Store closed"} gives "Store closed". A body that does not parse yields an empty
     * string. The failure is reported with an empty tag.
     */
    private void parseErrorMessage(String errorValue) {
        String errorMessage = "";
        if (errorValue != null && !TextUtils.isEmpty(errorValue)) {
            if (errorValue.length() > 0) {
                try {
                    JSONObject errorObj = new JSONObject(errorValue);
                    errorMessage = errorObj.optString("message");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            errorMessage = getCurrentContext().getResources().getString(R.string.error);
        }

        if (callBack != null) {
            callBack.onApiCompleted(false, errorMessage, "");
        }

    }

    /**
     * Every reply first hides the progress indicator, then is routed by its request tag.
     */
    @Override
    public <T> void onResponse(T response, String method) {
        stopLoading();
        if ("get_recent_order_list_tag".equals(method)) {
            // The raw recent-order response is cached in preferences before it is parsed, so the
            // favorite-store branch of callApi can later match favorites against it.
            isfromFav = true;
            if (!TextUtils.isEmpty(AppUtil.getStringToPrefs(BaseAndroidApp.getAppContext(), "saveRecentOrders"))) {
                AppUtil.saveStringToPrefs(BaseAndroidApp.getAppContext(), "saveRecentOrders", "");
                AppUtil.saveStringToPrefs(BaseAndroidApp.getAppContext(), "saveRecentOrders", response.toString());
            } else {
                AppUtil.saveStringToPrefs(BaseAndroidApp.getAppContext(), "saveRecentOrders", response.toString());
            }
            getFavoriteListStoreResponse(response.toString(), false, null);

        } else if ("get_favorite_store_list_tag".equals(method)) {
            Log.e("GET_FAVORITE_STORE_LIST", response.toString() + "");
            getFavoriteListStoreResponse(response.toString(), false);
        } else if ("get_restaurants_by_id_tag".equals(method)) {

            getRestaurantsByRestaurantId(response.toString(), false);
        } else if ("get_restaurants_by_id_tag_for_fav".equals(method)) {

            getRestaurantsByRestaurantIdForFav(response.toString(), false);
        } else if (method.equalsIgnoreCase("get_store_code_order_tag")) {
            getJalvivioStoresByCode(response.toString(), false, method);

        } else if (method.equalsIgnoreCase("get_store_code_order_tag_for_favorite")) {
            getJalvivioStoresByCode(response.toString(), false, method);
        } else if (method.equalsIgnoreCase("delete_favorite_store_tag")) {

            // Re-enters callApi with this tag string as the action. The list reloads only when
            // that string matches one of callApi's action keys.
            callApi(callBack, "get_favorite_store_list_tag", null);

        } else if (method.equalsIgnoreCase("basket_create_from_favorite_tag")) {
            getBasketCreateFromFavoriteResponse(response.toString(), false);

        } else if (method.equalsIgnoreCase("post_create_from_order_tag")) {
            // The raw response is handed to the callback unparsed.
            callBack.onApiCompleted(true, response.toString(), "post_create_from_order_tag");
        }
    }

    /**
     * Failures are routed by tag. A tag with no branch here, such as the restaurant lookup for a
     * favorite, only hides the progress indicator.
     */
    @Override
    public void onError(Object errorValue, String method) {
        stopLoading();
        if ("get_recent_order_list_tag".equals(method)) {
            getFavoriteListStoreResponse(errorValue.toString(), true, null);
        } else if ("get_favorite_store_list_tag".equals(method)) {
            getFavoriteListStoreResponse(errorValue.toString(), true);
        } else if ("get_restaurants_by_id_tag".equals(method)) {
            getRestaurantsByRestaurantId(errorValue.toString(), true);
        } else if (method.equalsIgnoreCase("get_store_code_order_tag")) {
            if (callBack != null) {
                callBack.onApiCompleted(false, errorValue.toString(), "get_store_code_order_tag");
            }
        } else if (method.equalsIgnoreCase("get_store_code_order_tag_for_favorite")) {
            if (callBack != null) {
                callBack.onApiCompleted(false, errorValue.toString(), "get_store_code_order_tag_for_favorite");
            }
        } else if (method.equalsIgnoreCase("delete_favorite_store_tag")) {
            parseErrorMessage(errorValue.toString());
        } else if (method.equalsIgnoreCase("basket_create_from_favorite_tag")) {
            getBasketCreateFromFavoriteResponse(errorValue.toString(), true);

        } else if (method.equalsIgnoreCase("post_create_from_order_tag")) {
            parseErrorMessage(errorValue.toString());

        }
    }

    /**
     * A null object is saved as an empty string.
     */
    public void setRestaurantObject(JSONObject restaurantObject) {
        Utils.saveRestaurantObject(restaurantObject != null ? restaurantObject.toString() : "");

    }

    /**
     * Saves the restaurant JSON through Utils, then passes the stored string, not the raw
     * response, to the callback. Invalid JSON is only logged and hides the indicator. An empty
     * response produces no callback.
     */
    private void getRestaurantsByRestaurantId(String response, boolean isError) {
        if (!isError) {
            if (!TextUtils.isEmpty(response)) {

                try {
                    JSONObject jObj = new JSONObject(response);
                    Log.d("Result", response);
                    setRestaurantObject(jObj);
                    String json = Utils.getRestaurantObject();
                    callBack.onApiCompleted(true, json, "get_restaurants_by_id_tag");


                } catch (Exception e) {
                    stopLoading();
                    Log.e("getRestaurantsByRes", "" + e.toString());
                    e.printStackTrace();
                }
            }
        } else {
            parseErrorMessage(response);
        }
    }
    /**
     * Same flow as getRestaurantsByRestaurantId, but the result is reported under the
     * favorite-flow tag.
     */
    private void getRestaurantsByRestaurantIdForFav(String response, boolean isError) {
        if (!isError) {
            if (!TextUtils.isEmpty(response)) {

                try {
                    JSONObject jObj = new JSONObject(response);
                    Log.d("Result", response);
                    setRestaurantObject(jObj);
                    String json = Utils.getRestaurantObject();
                    callBack.onApiCompleted(true, json, "get_restaurants_by_id_tag_for_fav");


                } catch (Exception e) {
                    stopLoading();
                    Log.e("getRestaurantsByRes", "" + e.toString());
                    e.printStackTrace();
                }
            }
        } else {
            parseErrorMessage(response);
        }
    }

    /**
     * Builds the favorites list from the "faves" array, one Favorites object per element, and
     * publishes it even when it is empty. A response with no "faves" array ends in the catch block
     * and leaves the list unchanged.
     */
    private void getFavoriteListStoreResponse(String response, boolean isError) {
        stopLoading();
        if (!isError) {
            if (!TextUtils.isEmpty(response)) {
                List<Favorites> orderDetails = new ArrayList<>();
                try {
                    JSONObject jObj = new JSONObject(response);
                    Log.d("Result", response);
                    JSONArray array = jObj.optJSONArray("faves");
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            Favorites order = FavoritesJSON.fromJSON(object);
                            orderDetails.add(order);
                            Log.e("favorite", order.getName());
                        }

                    }
                    if (fovMutableList == null) {
                        fovMutableList = new MutableLiveData<>();
                    }
                    fovMutableList.setValue(orderDetails);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Observers get null rather than an empty list, then the error message goes to the
            // callback.
            fovMutableList.setValue(null);
            parseErrorMessage(response);
        }
    }


    /**
     * Turns a store-by-code reply into a callback for either the order flow or the favorite flow,
     * depending on the tag. The store and the status fields are parsed separately, so a store that
     * fails to parse still lets the status be read.
     */
    private void getJalvivioStoresByCode(String response, boolean isError, String methodMessage) {
        startLoading();
        if (!isError) {
            Store store = null;
            String result = "";
            String errorCode = "";
            String errorMessage = "Error";
            Log.e("getJalvivioStores", response.toString() + "");
            try {
                store = LocationJSON.fromJSON(new JSONObject(response.toString()));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                JSONObject jObj = new JSONObject(response.toString());
                result = JSONUtil.optString(jObj, "result");
                errorCode = JSONUtil.optString(jObj, "errorCode");
                errorMessage = JSONUtil.optString(jObj, "errorMessage");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Any result other than "failure" counts as success, and the store, possibly null, is
            // sent. For example, {"result":"failure","errorMessage":"Unknown code"} reports false
            // with "Unknown code".
            if (!result.equals("failure")) {
                if (methodMessage.equalsIgnoreCase("get_store_code_order_tag")) {
                    callBack.onApiCompleted(true, store, "get_store_code_order_tag");
                } else if (methodMessage.equalsIgnoreCase("get_store_code_order_tag_for_favorite")) {
                    callBack.onApiCompleted(true, store, "get_store_code_order_tag_for_favorite");
                }
            } else {
                if (methodMessage.equalsIgnoreCase("get_store_code_order_tag")) {
                    callBack.onApiCompleted(false, errorMessage, "get_store_code_order_tag");
                } else if (methodMessage.equalsIgnoreCase("get_store_code_order_tag_for_favorite")) {
                    callBack.onApiCompleted(false, errorMessage, "get_store_code_order_tag_for_favorite");
                }
            }

        }
    }


    /**
     * Parses the recent-order response, publishes it to mutableLiveData and wraps it through
     * parseValue. On error, both receive null, and the error message is reported after the wrapper
     * is posted.
     */
    private void getFavoriteListStoreResponse(String response, boolean isError, Object object) {
        if (!isError) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject jObj = new JSONObject(response);

                    List<OrderDetails> orderDetails = RecentOrderJSON.fromJSON(jObj);
                    mutableLiveData.setValue(orderDetails);
                    parseValue(orderDetails, isError, null);

                } catch (Exception e) {
                    stopLoading();
                    Log.e("RecentOrderViewModel", "" + e.toString());
                }
            }
        } else {
            mutableLiveData.setValue(null);
            stopLoading();
            parseValue(null, isError, object);
            parseErrorMessage(response);
        }
    }

    /**
     * Packs the list, the error flag and the extra object into a new wrapper, hides the progress
     * indicator, and posts the wrapper.
     */
    private void parseValue(List<OrderDetails> orderDetails, boolean isError, Object object) {
        recentOrderViewModelUtils = new RecentOrderViewModelUtils();
        recentOrderViewModelUtils.setList(orderDetails);
        recentOrderViewModelUtils.setError(isError);
        recentOrderViewModelUtils.setObject(object);

        if (callBack != null) {
            callBack.onProgressChanged(false);
        }
        // postValue delivers on the main thread later. If several posts happen before delivery,
        // observers see only the last one.
        recentOrderLiveData.postValue(recentOrderViewModelUtils);
    }

    public LiveData<RecentOrderViewModelUtils> getRecentOrdersLiveData() {
        // Exposes recentOrderLiveData as LiveData so the UI controller can
        // observe, but not change, the value that it contains.
        return recentOrderLiveData;
    }

    /**
     * Uses the application context, so the view model holds no reference to an Activity.
     */
    private Context getCurrentContext() {
        return getApplication().getApplicationContext();
    }


    public void startLoading() {
        if (callBack != null) {
            callBack.onProgressChanged(true);
        }
    }

    public void stopLoading() {
        if (callBack != null) {
            callBack.onProgressChanged(false);
        }
    }


    /**
     * The order's vendor external reference is used as the store code number.
     */
    public void fetchRestaurantsById(OrderDetails orderDetails) {
        apiService.getStoreFromCodeNumber(orderDetails.getVendorExtRef());
    }

    /**
     * Sends the delete request only when the network is available and a favorite is given. The
     * favorite id is sent as a string.
     */
    public void deleteFovItem(Favorites favorites) {
        if (Utils.isNetworkAvailable(getCurrentContext()) && favorites != null) {
            startLoading();
            apiService.makeDeleteFavoriteStoreRequest(Utils.getAuthToken(getCurrentContext()), favorites.getId() + "");
        } else
            Utils.showInternetConnectionAlertMsg(getCurrentContext());
    }

    /**
     * Sends the same order-again request as callApi, but builds the parameters with the literal
     * keys "orderref" and "id" from the order's id, and shows no progress indicator.
     */
    public void fetReOrderRequest(OrderDetails orderDetails) {
        if (Utils.isNetworkAvailable(getCurrentContext())) {
            String authToken = Utils.getAuthToken(getCurrentContext());
            JSONObject params = new JSONObject();
            try {
                params.put("orderref", "");
                params.put("id", orderDetails.getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            apiService.makeOrderAgainRequest(authToken, params);
        } else
            Utils.showInternetConnectionAlertMsg(getCurrentContext());
    }

    /**
     * Reads the new basket's "id", "vendorid" and "total". getString throws when any of them is
     * missing, which lands in the catch and hides the indicator. Otherwise it stores the vendor in
     * OrderDetailManager, stores all three values in preferences, and chains the restaurant lookup
     * for the favorite flow.
     */
    private void getBasketCreateFromFavoriteResponse(String response, boolean isError) {
        startLoading();
        if (!isError) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    Utils.saveIsFirstTimeBasketScreen(true);
                    JSONObject jObj = new JSONObject(response);
                    Log.d("Result", response);
                    String basketId = jObj.getString("id");
                    String storeId = jObj.getString("vendorid");
                    OrderDetailManager.getInstance().setVendorId(storeId);
                    String basketCost = jObj.getString("total");
                    preferencesManager.setStringValue(BASKET_ID, basketId);
                    preferencesManager.setStringValue(BASKET_COST, basketCost);
                    preferencesManager.setStringValue("StoreId", storeId);
                    apiService.getRestaurantsByIdforFav(storeId);
                    Log.d("basket_id", basketId);
                } catch (Exception e) {
                    stopLoading();
                    e.printStackTrace();
                }
            }
        } else {
            stopLoading();
            parseErrorMessage(response);
        }
    }


}
