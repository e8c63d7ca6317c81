package com.jalvivio.client.android.app.orderahead.activity;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.StoreListAdapter;
import com.jalvivio.client.android.app.orderahead.api.Favorites;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.json.RestaurantsJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.paytronixmanagers.customlocation.CustomPermissionHandler;
import com.jalvivio.client.android.app.paytronixmanagers.customlocation.JalvivioLocationInterface;
import com.jalvivio.client.android.app.paytronixmanagers.customlocation.JalvivioLocationTracker;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;

import dv.ttxzd;

import app.constants.mokvc;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.keys.vwxkp;
import org.json.JSONException;
import org.json.JSONObject;

import app.logging.mqzsj;

import vm.rqyno;

public class NewOrderActivity extends FragmentActivity implements View.OnClickListener,NetworkListener, LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,RepoInterface,JalvivioLocationInterface,CustomPermissionHandler {
    private JalvivioLocationTracker jalvivioLocationTracker;
    LinearLayout mapLayout;
    RecyclerView locationRecyclerView;
    MapView supportMapFragment;
    ImageView currentPlaceMapImageView, newOrderListIconImageView;
    TextView noLocationFoundTextView;
    private Location lastLocation;
    static EditText locationSearchEditText;
    StoreListAdapter storeListAdapter;
    private List<Store> mStores;
    private List<Store> tempStores;
    private Store store;

    Map<Marker, Store> mapMarker;
    GoogleMap map;
    LocationManager locationManager;
    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;



    List<Favorites> favorites = new ArrayList<>();
    List<Restaurant> restaurants = new ArrayList<>();
    List<Restaurant> fav_restaurants = new ArrayList<>();
    private String vendorID;
    double nearByLocationDistance = 50;
    ApiService apiService;
    private boolean isOloEnabled = false;
    private boolean isSignedIn =false;
    private boolean isOlOProviderEnabled =false;
    private boolean isOpenDiningProvider = false;

    private LocationListener gpsLocationListener;
    private LocationListener networkLocationListener;
    String modelValue = "", colorValue = "";
    String modelId = "", colorId = "";
    boolean isMakeUpdated = false, isModelUpdated = false;
    String updatedValue = "";
    JSONObject addressObject = new JSONObject();

    CreateBasket createBasket;

    private boolean isBasketTransferForMM;
    private boolean isBasketTransferIntentIsClearActivityInStack;
    private String mLocationStoreGroupCode;

    private LocationListener createListener(final Activity activity) {
        return new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Both GPS and network listeners are removed on the first fix, so only one store
                // lookup runs per registration.
                unregisterLocationListeners();
                lastLocation = location;
                AppUtil.updateMyLocation(activity.getApplicationContext(),lastLocation.getLatitude(),lastLocation.getLongitude());
                try {

                    String distancecCovered = myPref.getStringValue("locationMaxDistance");

                    // The search radius used below is the field nearByLocationDistance, which
                    // starts at 50.
                    convertStringToDouble(distancecCovered);

                    // Both lists are cleared and refilled together, and tempStores keeps a full
                    // copy. favoriteRestaurantList later removes non-favourite entries from
                    // mStores in place.
                    mStores.clear();
                    tempStores.clear();

                    mStores.addAll( AppUtil.sPxAPI.nearbyLocations(activity.getApplicationContext(), lastLocation.getLatitude(), lastLocation.getLongitude(), nearByLocationDistance,null,mLocationStoreGroupCode));
                    tempStores.addAll(mStores);

                } catch (Exception e) {
                    // error in retrieving locations
                    return;
                }
                // Only a non-empty result reaches getStoreListResponse. After an exception the
                // lists may be left empty, with no UI refresh.
                if( mStores!= null && mStores.size() > 0){
                    getStoreListResponse(mStores);
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
    }

    /**
     * Fields are nulled after removal, so a repeated call does nothing. Nothing happens while
     * locationManager is null.
     */
    private void unregisterLocationListeners() {
        if(locationManager != null ) {
            if(gpsLocationListener != null ) {
                locationManager.removeUpdates(gpsLocationListener);
                // Setting the GPS/Network location listener to Null
                gpsLocationListener = null;
            }
            if(networkLocationListener != null ) {
                locationManager.removeUpdates(networkLocationListener);
                // Setting the GPS/Network location listener to Null
                networkLocationListener = null;
            }
        }
    }

    private String getLocationSearchEditTextValue(){
        return locationSearchEditText.getText().toString().trim();
    }

    private void getStoreListResponse(List<Store> response){
        for (int i = 0; i < response.size(); i++) {
            locationRecyclerView.scrollToPosition(0);
        }
        if(response.size()>0){
            // Favourites are requested only for a signed-in user with both providers enabled, no
            // basket transfer and no open dining provider. Otherwise the map and list are updated
            // straight away.
            if (isOloEnabled && isOlOProviderEnabled && isSignedIn && !(isBasketTransferForMM) && !isOpenDiningProvider){
                 getFavoriteLocationRequest();
            }else {
                updateMapAndListUI();
            }
        }else{
            storeListAdapter.notifyDataSetChanged();
            noLocationFoundTextView.setVisibility(View.VISIBLE);
            // map is null until the map is ready, but the marker lookup is always cleared.
            if (null != map){
                map.clear();
            }
            mapMarker.clear();

        }}

    @Override
    protected void onStop() {
        // This preference is cleared on every stop, so it does not carry over when the screen
        // comes back.
        myPref.setStringValue(vwxkp.xdkxi(), null);
        super.onStop();
    }

    @Override
    public <T> void onResponse(T response, String serviceTag) {
        Log.d("Jalvivio", " New order response: "+serviceTag);
        Log.d("error_2", response.toString());
        // Tags are matched exactly here. onError compares most tags ignoring case.
        switch (serviceTag) {
            case "get_new_all_restaurants":
            case "get_restaurants":
            case "get_nearby_restaurants":
                getCreateNetworkResponse(response.toString(),false);
                break;
            // FAVORITE LIST
            case "get_favorite_location_tag":
                getFavoriteLocationResponse(response.toString(), false);
                break;
            // Because of the fall-through, a by-id response also dismisses progress, goes to
            // saveMMAccessToken and rebuilds apiService.
            case "get_restaurants_by_id_tag":
                getRestaurantByIdResponse(response.toString(), false);
                // no break: continues into the access token case
            case "get_new_access_token_tag":
                dismissProgressBar();
                com.jalvivio.client.android.app.orderahead.api.helper.Utils.saveMMAccessToken(response.toString());
                apiService = new ApiService(this,this,getClass().getSimpleName());
                break;
            case "restaurants_byref":
                dismissProgressBar();
                getByRefResponse(response.toString(),false);
                break;

            case "basket_transfer_tag":
                dismissProgressBar();
                try {
                    // The split cards list is cleared before the new basket and store ids are
                    // saved. basketTransferResponse runs even if parsing failed.
                    JSONObject basketJsonObject = new JSONObject(response.toString());
                    JSONObject basketJsonObject1 = basketJsonObject.optJSONObject("basket");
                    myPref.setUserSplitCardsList(null);
                    saveBasketID(basketJsonObject1.optString("id"));
                    saveStoreID(basketJsonObject1.optString("vendorid"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                basketTransferResponse(response.toString());
                break;

            case "put_add_dispatch_address_tag":
                dismissProgressBar();
                try {
                    JSONObject Obj = new JSONObject(response.toString());
                    JSONObject deliveryAddressObject = Obj.getJSONObject("deliveryaddress");
                    String deliveryID = deliveryAddressObject.getString("id");
                    // The address keeps its other fields and takes the id the server gave the
                    // delivery address. The menu still opens if the response fails to parse.
                    addressObject.remove("id");
                    addressObject.put("id",deliveryID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showMenuScreen(vendorID);
                break;
            case "add_product_to_basket_tag":
                dismissProgressBar();
                basketTransferResponse(response.toString());
                break;

            // The vehicle info is sent in three chained PUTs, make, then model, then color.
            // updatedValue names the step whose response just arrived, and each response sends the
            // next one. A chain must start with updatedValue set to "make". Any other value,
            // including the empty default, makes a response do nothing here.
            case "put_vehicle_info_tag":
                if(updatedValue.equalsIgnoreCase("make")) {
                    isMakeUpdated = true;
                    updatedValue = "model";
                    updateVehicleInfoValues(modelId, modelValue);
                }
                else if(updatedValue.equalsIgnoreCase("model")) {
                    isModelUpdated = true;
                    updatedValue = "color";
                    updateVehicleInfoValues(colorId, colorValue);
                }
                else if(updatedValue.equalsIgnoreCase("color")) {
                    dismissProgressBar();
                    if (isShowBasketScreen()) {
                        saveIsBasketScreen(false);
                        Intent basketIntent = new Intent(NewOrderActivity.this, BasketActivity.class);
                        basketIntent.putExtra("store", store);
                        basketIntent.putExtra("storeId", vendorID);
                        basketIntent.putExtra("IsItemQuantityScreen", true);
                        basketIntent.putExtra("isBasketTransferForMM",isBasketTransferForMM);
                        // With this flag the activity finishes before the basket starts, and
                        // CLEAR_TOP drops the activities above an existing BasketActivity.
                        if(isBasketTransferIntentIsClearActivityInStack){
                            basketIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            finish();
                        }

                        startActivity(basketIntent);
                    } else {
                        showMenuScreen(vendorID);
                    }

                }
                break;

            case "post_create_basket_tag":
                dismissProgressBar();
                createBasketResponse(response, vendorID);
                break;

            case "put_add_delivery_mode_tag":
                updateCurbsideOrderType(response.toString(), createBasket);
                break;

            case "create_open_dining_order":
                createOpenDiningBasketResponse(response);
                break;

            case "user_get_or_create":
                parseGetOrCreateResponse(response);
                break;
            default:
                break;
        }
    }

    /**
     * optString yields an empty string when authtoken is absent, and that value is still saved
     * before the resume logic reruns.
     */
    private <T> void parseGetOrCreateResponse(T response) {
        try {
            JSONObject responseObject = new JSONObject(response.toString());
            String authToken = responseObject.optString("authtoken");
            Utils.saveAuthToken(this, authToken);
            onResumeFunctionality();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Guest info and any stored basket id are cleared first, so an empty order_id leaves no basket
     * id saved. The menu opens for HomeActivity.resturantID, not vendorID.
     */
    private void createOpenDiningBasketResponse(Object response) {
        try {

            JSONObject responseObject = new JSONObject(response.toString());
            String openDiningOrderId = responseObject.optString("order_id");

            Utils.clearGuestinfo();
            if (isBasketIdAvailable()) {
                clearBasketId();
            }
            if(!TextUtils.isEmpty(openDiningOrderId)){
                saveBasketID(openDiningOrderId);
            }
            showMenuScreen(HomeActivity.resturantID);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Progress is dismissed for every tag, including ones not listed below. List requests go back
     * through getCreateNetworkResponse with isError set. The add product tag shows a fixed
     * catering message instead of the service error.
     */
    @Override
    public void onError(Object response, String serviceTag) {
        Log.d("error_1", response.toString());
        dismissProgressBar();
        if (serviceTag.equalsIgnoreCase("get_nearby_restaurants")) {
            getCreateNetworkResponse(response.toString(), true);
        } else if (serviceTag.equalsIgnoreCase("get_restaurants")) {
            getCreateNetworkResponse(response.toString(), true);
        } else if (serviceTag.equalsIgnoreCase("get_new_all_restaurants")) {
            getCreateNetworkResponse(response.toString(), true);
        }
        else if(serviceTag.equalsIgnoreCase("restaurants_byref")) {
            getByRefResponse(response.toString(),true);
        }else if (serviceTag.equalsIgnoreCase("basket_transfer_tag")) {
            Utils.showServiceErrorMessage(this, response);
        }else if (serviceTag.equalsIgnoreCase("post_create_basket_tag")) {
            Utils.showServiceErrorMessage(this, response);
        }else if (serviceTag.equalsIgnoreCase("get_favorite_location_tag")) {
            Utils.showServiceErrorMessage(this, response);
        }else if (serviceTag.equalsIgnoreCase("get_restaurants_by_id_tag")){
            Utils.showServiceErrorMessage(this, response);
        }else if (serviceTag.equalsIgnoreCase("get_new_access_token_tag")){
            Utils.showServiceErrorMessage(this, response);
        }else if (serviceTag.equalsIgnoreCase("add_product_to_basket_tag")){
            AppUtil.showerroralertdialog(this, getResources().getString(R.string.catering_basket_transfer_error_text));
        }else if (serviceTag.equalsIgnoreCase("create_open_dining_order")){
            Utils.showServiceErrorMessage(this, response);
        } else if (serviceTag.equalsIgnoreCase("user_get_or_create")) {
            Utils.showServiceErrorMessage(this, response);
        } else if (serviceTag.equals("put_vehicle_info_tag")) {
            Utils.showServiceErrorMessage(this, response);
        } else if (serviceTag.equals("put_add_delivery_mode_tag")) {
            Utils.showServiceErrorMessage(this, response);
        } else if (serviceTag.equalsIgnoreCase("put_add_dispatch_address_tag")) {
            Utils.showServiceErrorMessage(this, response);
        }
    }

    /**
     * Each successful response replaces the restaurants list rather than appending to it. An empty
     * response string leaves everything unchanged.
     */
    private void getCreateNetworkResponse(String responseString, boolean isError) {
        if (!isError) {
            if (!TextUtils.isEmpty(responseString)) {
                try {
                    JSONObject resultObject = new JSONObject(responseString);
                    restaurants.clear();
                    restaurants.addAll(RestaurantsJSON.fromJSON(resultObject));
                    compareFavAndRestaurantList();
                    dismissProgressBar();
                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    // Progress is dismissed however parsing ends.
                    dismissProgressBar();
                }
            }
        } else {
            dismissProgressBar();
            storeListAdapter.notifyDataSetChanged();
            AppUtil.showerroralertdialog(this, getString(R.string.error_text));
        }
    }

    /**
     * A favourite matches a restaurant when its vendor id equals the restaurant id parsed as an
     * int. Restaurants with an empty id or ext ref are skipped, and a non-numeric id parses to -1
     * and never matches. A store is then flagged when a matched restaurant's ext ref equals its
     * code, ignoring case. For example, vendor id 123, restaurant id "123" with ext ref "ab1", and
     * store code "AB1" gives a favourite store.
     */
    private void compareFavAndRestaurantList() throws Exception {
        Log.e(ttxzd.pjmht(), mqzsj.axzkh() + String.valueOf(favorites.size()) + mqzsj.rwtjb() + String.valueOf(mStores.size()) + rqyno.auaue() + String.valueOf(restaurants.size()));
        for (Favorites fav : favorites) {
            for (Restaurant res : restaurants) {
                if (!TextUtils.isEmpty(res.getId()) && !TextUtils.isEmpty(res.getExtRef())) {
                    // -1 is the no-match marker, so a restaurant whose id is "-1" is never treated
                    // as a favourite.
                    int restId = -1;
                    try {
                        restId = Integer.parseInt(res.getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                        restId = -1;
                    }
                    if (restId != -1 && fav.getVendorId() == restId) {
                        fav_restaurants.add(res);
                    }
                }

            }
        }

        for (Store store : mStores) {
            for (Restaurant rest : fav_restaurants) {
                if (rest.getExtRef().equalsIgnoreCase(store.getCode())) {
                    store.setFaveStore(true);
                }
            }
        }

        updateMapAndListUI();
    }


    /**
     * This does the same matching as compareFavAndRestaurantList, then removes every non-favourite
     * store from mStores. Only favourites stay shown, while tempStores still holds the full
     * result.
     */
    private void favoriteRestaurantList() {

        for (Favorites fav : favorites) {
            for (Restaurant res : restaurants) {
                if (!TextUtils.isEmpty(res.getId()) && !TextUtils.isEmpty(res.getExtRef())) {
                    int restId = -1;
                    try {
                        restId = Integer.parseInt(res.getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                        restId = -1;
                    }
                    if (restId != -1 && fav.getVendorId() == restId) {
                        fav_restaurants.add(res);
                    }
                }

            }
        }

        for (Store store : mStores) {
            for (Restaurant rest : fav_restaurants) {
                if (rest.getExtRef().equalsIgnoreCase(store.getCode())) {
                    store.setFaveStore(true);
                }
            }
        }

        // An Iterator is used so stores can be removed while looping without a
        // ConcurrentModificationException.
        Iterator<Store> iterator = mStores.iterator();
        while (iterator.hasNext()) {
            Store obj = iterator.next();
            if (!obj.isFaveStore()) {
                iterator.remove();
            }
        }
        updateMapAndListUI();
    }

    /**
     * A marker is placed, for the first store only, when the stored status is non-empty and
     * differs from the compared constant. Otherwise the list is only refreshed.
     */
    private void updateMapAndListUI() {
        String locationSearchUserStatus = myPref.getStringValue(mokvc.gmhsi());
        if (!TextUtils.isEmpty(locationSearchUserStatus) && !locationSearchUserStatus.equalsIgnoreCase(rqyno.kaadn())) {
            noLocationFoundTextView.setVisibility(View.GONE);
            if (mStores != null && mStores.size() > 0) {
                setMarker(mStores.get(0));
            }
        } else {
            storeListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Location tracking stops while paused, and the MapView gets its lifecycle call.
     */
    @Override
    public void onPause() {
        super.onPause();
        supportMapFragment.onPause();
        jalvivioLocationTracker.stopLocationUpdates();
        myPref.setBooleanValue(ttxzd.fsydt(), false);
        dismissProgressBar();
    }

    /**
     * The MapView lifecycle call comes after super here. LastVisibleScreen is reset so a destroyed
     * screen is not reported as visible.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        supportMapFragment.onDestroy();
        myPref.setBooleanValue("stopPopup", false);
        myPref.setStringValue("LastVisibleScreen", null);
        removeClickListeners();
        dismissProgressBar();
    }

    private void showStoreListView() {
        // LastVisibleScreen records which of the two views is showing: "Location" here, "Map" in
        // showStoreMapView.
        myPref.setStringValue("LastVisibleScreen", "Location");
        currentPlaceMapImageView.setVisibility(View.VISIBLE);
        newOrderListIconImageView.setVisibility(View.GONE);
        locationRecyclerView.setVisibility(View.VISIBLE);
        mapLayout.setVisibility(View.GONE);
        locationSearchEditText.setHint(getString(R.string.new_order_edit_text_hint));

        // Place the location EditText left of the map icon
        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) locationSearchEditText
                .getLayoutParams();
        // addRule replaces the existing LEFT_OF rule, so switching views re-anchors the search
        // field to whichever icon is visible.
        textParams.addRule(RelativeLayout.LEFT_OF, currentPlaceMapImageView.getId());
        locationSearchEditText.setLayoutParams(textParams);

        if (mStores != null) {
            storeListAdapter.notifyDataSetChanged();
        }
    }

    private void showStoreMapView() {
        myPref.setStringValue("LastVisibleScreen", "Map");
        currentPlaceMapImageView.setVisibility(View.GONE);
        newOrderListIconImageView.setVisibility(View.VISIBLE);
        locationRecyclerView.setVisibility(View.GONE);
        mapLayout.setVisibility(View.VISIBLE);
        // Only the map view sets the search field enabled; the list view leaves its state as it
        // is.
        locationSearchEditText.setEnabled(true);
        locationSearchEditText.setHint(getString(R.string.new_order_edit_text_hint));

        // Place the location EditText left of the list icon
        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) locationSearchEditText
                .getLayoutParams();
        textParams.addRule(RelativeLayout.LEFT_OF, newOrderListIconImageView.getId());
        locationSearchEditText.setLayoutParams(textParams);

        if (mStores != null && mStores.size() > 0) {
            setMarker(mStores.get(0));
            noLocationFoundTextView.setVisibility(View.GONE);

        }
    }

}
