package com.jalvivio.client.android.app.orderahead.activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationListener;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiBase;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.OrderServiceTypeObj;
import com.jalvivio.client.android.app.orderahead.api.model.StoreResponseDatabase;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.paytronixmanagers.customlocation.CustomPermissionHandler;
import com.jalvivio.client.android.app.paytronixmanagers.customlocation.JalvivioLocationInterface;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;

import stringvault.VaultStrings;

import stringcipher.CipherStrings;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stringguard.GuardStrings;
import org.json.JSONArray;
import org.json.JSONObject;

import stringmask.MaskStrings;

import stringlock.LockStrings;

/**
 * Shows stores as map markers and, once a store is picked, looks it up with the active ordering
 * provider (OLO, MM or Open Dining). It then routes to the store info, menu or basket screens.
 */
public class NewOrderActivity extends FragmentActivity implements View.OnClickListener, NetworkListener, LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, RepoInterface, JalvivioLocationInterface, CustomPermissionHandler {
    /**
     * Fixed slots in selectedRestaurantArray: the OLO lookup result goes in slot 0 and the MM
     * result in slot 1. JSONArray.put(index, value) pads any skipped slots with null.
     */
    public static int OLO_RESTAURANT_OBJECT = 0;
    public static int MM_RESTAURANT_OBJECT = 1;
    JSONArray selectedRestaurantArray = new JSONArray();
    /**
     * Static, so MM lookups cached here outlive this activity instance for the life of the
     * process.
     */
    public static StoreResponseDatabase storeLocalResponse = new StoreResponseDatabase();
    public static List<StoreResponseDatabase> storeLocalResponseList = new ArrayList<>();
    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
    private boolean isBasketTransferForMM;
    ApiService apiService;
    GoogleMap map;
    Marker markerLocal;
    Bitmap mBitMapMarkerIcon;
    Bitmap mBitMapIcon;
    BitmapDrawable mBitMapDrawable;
    private List<Store> mStores;
    private Store store;

    boolean newDesignEnabled;

    ProgressDialog mProgressDialog;
    Dialog gifDialog;
    boolean isgifavailable;

    /**
     * Maps a marker to its position among stores that have coordinates. This is not the store's
     * index in mStores when some stores lack coordinates.
     */
    private HashMap<Marker, Integer> mHashMap = new HashMap<>();


    private boolean isOloEnabled = false;
    private boolean isSignedIn = false;


    private boolean isOlOProviderEnabled = false;
    private boolean isMMProviderEnabled = false;
    private boolean isOpenDiningProvider = false;
    private boolean isSideDrawerLocationEnable;
    String parseOrderTypeFilterString;

    private boolean isMMCateringEnabled = true;
    private String vendorID;
    Map<Marker, Store> mapMarker;

    boolean isStoreChanged=false;


    /**
     * Rebuilds every marker from mStores and highlights the selected store. Only map is
     * null-checked, so mapMarker and mStores must already be set.
     */
    public void setMarker(Store selectedRestaurant) {
        if (map == null) {
            return;
        }
        map.clear();
        mapMarker.clear();
        // The cast requires the drawable to be a BitmapDrawable. The icon is rescaled to 100x100
        // px on every call.
        mBitMapDrawable = (BitmapDrawable) ContextCompat.getDrawable(NewOrderActivity.this, R.drawable.new_order_location_icon);
        mBitMapIcon = mBitMapDrawable.getBitmap();
        mBitMapMarkerIcon = Bitmap.createScaledBitmap(mBitMapIcon, 100, 100, false);
        MarkerOptions markerOptions;
        Marker selectedMarker = null;
        // Counts only stores with coordinates. For stores [A without coordinates, B, C], B gets 0
        // and C gets 1.
        int arrayIndex = 0;
        for (Store store : mStores) {
            if (store.getCode().equals(selectedRestaurant.getCode())) {
                if (store.getLatitude() != null && store.getLongitude() != null) {
                    markerOptions = new MarkerOptions().position(new LatLng(store.getLatitude(), store.getLongitude()));
                    selectedMarker = map.addMarker(markerOptions);
                    markerLocal = selectedMarker;
                }
            } else {
                if (store.getLatitude() != null && store.getLongitude() != null) {
                    markerOptions = new MarkerOptions().position(new LatLng(store.getLatitude(), store.getLongitude()));
                    markerLocal = map.addMarker(markerOptions);
                }
            }

            // markerLocal keeps its previous value when a store has no coordinates. This guard
            // keeps that stale marker from being mapped to the wrong store.
            if (store.getLatitude() != null && store.getLongitude() != null) {
                mapMarker.put(markerLocal, store);
                mHashMap.put(markerLocal, arrayIndex);
                try {
                    markerLocal.setIcon(BitmapDescriptorFactory.fromBitmap(mBitMapMarkerIcon));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The same index is stored as snippet text, for example "0" or "1".
                markerLocal.setSnippet("" + arrayIndex);
                arrayIndex++;
            }
        }

        map.setInfoWindowAdapter(new MapInfoWindowAdapter(mStores));
        if (selectedRestaurant.getLatitude() != null && selectedRestaurant.getLongitude() != null) {
            LatLng curr = new LatLng(selectedRestaurant.getLatitude(), selectedRestaurant.getLongitude());
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(curr, 15));

        }
        // setMyLocationEnabled throws SecurityException without location permission, so both
        // permissions are checked first.
        if (canAccessLocation()) {
            map.setMyLocationEnabled(true);

        }
        if (selectedMarker != null) {
            Marker finalMarker = selectedMarker;
            // Opens the selected store's info window 100 ms later on the current thread's looper,
            // after markers and camera have been set. Nothing is opened if the selected store has
            // no coordinates.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    finalMarker.showInfoWindow();
                }
            }, 100);
        }
    }


    /**
     * Returns true only when both permissions are granted.
     */
    private boolean canAccessLocation() {
        return (checkSelfPermission(LockStrings.locationPermissionPrimary()) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(GuardStrings.locationPermissionSecondary()) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Stores the store in a field first, because getByRefResponse reads it when the lookup reply
     * arrives. Routing order is MM first, then Open Dining, then OLO. Users who are neither guest
     * nor signed in go straight to the store info screen.
     */
    public void fetchRestaurantStoreNumber(Store store) {
        this.store = store;
        if (Utils.isNetworkAvailable(this) && store != null) {
            if ((isOloEnabled || isOpenDiningProvider) && (AppUtil.getBoolToPrefs(NewOrderActivity.this, "isguest")|| isSignedIn)) {
                if(isMMProviderEnabled) {
                    saveStoreObject(store);
                    fetchRestaurentStoreNumberIfMMenabled();
                }else if(isOpenDiningProvider){
                    createProgressBar();
                    saveStoreObject(store);
                    ApiProvider.getInstance().setApiCurrentProvider(ApiProvider.Provider.OPENDINING);
                    apiService.getRestaurantsWithStoreNumber(ApiBase.APP_API_KEY, HomeActivity.resturantID);
                } else {
                    // The first metadata entry equal to "toast" (any case) opens the external
                    // store code sheet and returns without saving the store. Each entry before it
                    // saves the store and sends an OLO lookup.
                    if (store.getMetadata() != null && !store.getMetadata().isEmpty()) {
                        for (String metaData : store.getMetadata()) {
                            if ("toast".equalsIgnoreCase(metaData)) {
                                showExternalStoreCodeBottomSheet();
                                return;
                            } else {
                                saveStoreObject(store);
                                ApiProvider.getInstance().setApiCurrentProvider(ApiProvider.Provider.OlO);
                                apiService.getRestaurantsWithStoreNumber(ApiBase.APP_API_KEY, store.getCode());
                            }
                        }
                    } else {
                        saveStoreObject(store);
                        ApiProvider.getInstance().setApiCurrentProvider(ApiProvider.Provider.OlO);
                        apiService.getRestaurantsWithStoreNumber(ApiBase.APP_API_KEY, store.getCode());
                    }
                }
            } else {
                showStoreInfoScreen("");
            }
        } else {
            // When offline, OLO apps get their own connection alert and all others a generic error
            // dialog.
            if (isOloEnabled) {
                Utils.showInternetConnectionAlertMsg(this);
            } else {
                AppUtil.showerroralertdialog(this, getResources().getString(R.string.no_internet_text));
            }
        }
    }

    /**
     * Checks the static MM cache before going to the network. On a hit, the cached response and
     * catering flag are reused and no request is made. On a miss, catering defaults back to true.
     */
    private void fetchRestaurentStoreNumberIfMMenabled(){
        if(storeLocalResponseList!=null && storeLocalResponseList.size()>0){
            boolean isStoreFound=false;
            int index=-1;
            for (int i=0; i<storeLocalResponseList.size(); i++){
                if(storeLocalResponseList.get(i).getStoreId().equalsIgnoreCase(store.getCode())){
                    index=i;
                    isStoreFound=true;
                    isMMCateringEnabled=storeLocalResponseList.get(i).isCateringEnabled();
                    break;
                }
            }

            if(isStoreFound){
                selectedRestaurantArray=storeLocalResponseList.get(index).getStoreResponse();
                saveStoreObject(store);
                checkStoreServiceType();
                return;
            }else{
                isMMCateringEnabled=true;
            }

            if (isOloEnabled) {
                selectedRestaurantArray = new JSONArray();
                if (isOlOProviderEnabled) {
                    ApiProvider.getInstance().setApiCurrentProvider(ApiProvider.Provider.OlO);
                    saveStoreObject(store);
                    apiService.getRestaurantsWithStoreNumber(ApiBase.APP_API_KEY, store.getCode());
                } else if(isMMProviderEnabled){
                    // MM stores are looked up by external store number, while OLO uses the store
                    // code. The store is saved later, once the MM reply is handled.
                    ApiProvider.getInstance().setApiCurrentProvider(ApiProvider.Provider.MM);
                    apiService.getRestaurantsWithStoreNumber(ApiBase.APP_API_KEY, store.getExternalStoreNumber());
                }else{
                    saveStoreObject(store);
                    showStoreInfoScreen("");
                }
            } else {
                saveStoreObject(store);
                showStoreInfoScreen("");
            }
        }else{
            if (isOloEnabled) {
                selectedRestaurantArray = new JSONArray();
                if (isOlOProviderEnabled) {
                    ApiProvider.getInstance().setApiCurrentProvider(ApiProvider.Provider.OlO);
                    saveStoreObject(store);
                    apiService.getRestaurantsWithStoreNumber(ApiBase.APP_API_KEY, store.getCode());
                } else if(isMMProviderEnabled){
                    ApiProvider.getInstance().setApiCurrentProvider(ApiProvider.Provider.MM);
                    apiService.getRestaurantsWithStoreNumber(ApiBase.APP_API_KEY, store.getExternalStoreNumber());
                }else{
                    saveStoreObject(store);
                    showStoreInfoScreen("");
                }
            }else{
                saveStoreObject(store);
                showStoreInfoScreen("");
            }
        }
    }

    // Parses a store lookup response and routes to the next screen for the active ordering provider.
    private void getByRefResponse(String response, boolean fromOrderFlow) {

        if (Utils.isNetworkAvailable(this)) {
            // Replies from the order flow ignore the response body. If OLO is current and MM is
            // enabled, the basket is cleared and an MM lookup is chained; otherwise the service
            // type is checked.
            if (!fromOrderFlow) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        int ordinalValue;

                        JSONObject resobj = new JSONObject(response);
                        JSONObject basketResponseObj;
                        JSONArray locations = resobj.optJSONArray(GuardStrings.responseArrayKey());
                        String locationDetail = null;

                        // Pure OLO (MM off) or Open Dining. Open Dining reads the vendor id from
                        // the top level. OLO scans the locations for the entry whose store code
                        // matches. vendorID is set only on a match, while locationDetail ends
                        // holding the last entry's vendor id if none match.
                        if ((isOloEnabled && !isMMProviderEnabled) || isOpenDiningProvider) {

                            if (isOpenDiningProvider){
                                locationDetail = resobj.optString(VaultStrings.vendorIdKey());
                                vendorID=locationDetail;
                            }else {
                                if (locations.length() > 0) {
                                    JSONObject obj;
                                    String isoloAvailabe, locationCode;
                                    for (int p = 0; p < locations.length(); p++) {
                                        obj = locations.optJSONObject(p);
                                        isoloAvailabe = obj.optString(VaultStrings.vendorIdKey());
                                        locationDetail = isoloAvailabe;
                                        locationCode = obj.optString(MaskStrings.storeCodeKey());
                                        if (store != null && store.getCode().equalsIgnoreCase(locationCode)) {
                                            vendorID=locationDetail;
                                            break;
                                        }
                                    }
                                }
                            }

                            // An empty vendor id stops here with an error alert.
                            if (!TextUtils.isEmpty(locationDetail)) {
                                if (isStoreIdAvailable()) {
                                    String lastStoreId = getLastStoreID();
                                    System.out.println(VaultStrings.lastStoreLogPrefix() + lastStoreId + CipherStrings.logSeparator() + locationDetail);
                                    // The vendor differs from the last saved one, so the store has
                                    // changed. Every location's integer value is written under the
                                    // same preference key, so the last location's value is the one
                                    // kept. The reset preference is then emptied.
                                    if (!lastStoreId.equalsIgnoreCase(locationDetail)) {
                                        for (int i = 0; i < locations.length(); i++) {
                                            ordinalValue = locations.getJSONObject(i).optInt(VaultStrings.integerValueKey());
                                            AppUtil.saveIntegerToPrefs(getApplicationContext(), CipherStrings.integerPrefKey(), ordinalValue);
                                        }
                                        isStoreChanged=true;
                                        saveStoreID(locationDetail);
                                        showNextScreen(locationDetail);
                                        setRestaurantObject(resobj);
                                        myPref.setStringValue(CipherStrings.resetPrefKey(), "");
                                    } else {
                                        isStoreChanged=false;
                                        if (isShowBasketScreen()) {
                                            if (!AppUtil.isConnected(NewOrderActivity.this)) {
                                                AppUtil.showerroralertdialog(NewOrderActivity.this, getResources().getString(R.string.not_connected));
                                            } else {
                                                createProgressBar();
                                            }
                                            makeTransferBasketRequest(locationDetail);
                                        } else if (myPref.getStringValue(LockStrings.orderTypePrefKey()) == null) {
                                            showMenuScreen(locationDetail);
                                        } else if (parseOrderTypeFilterString == null) {
                                            showMenuScreen(locationDetail);
                                        } else if (!parseOrderTypeFilterString.equals(myPref.getStringValue(LockStrings.orderTypePrefKey()))) {
                                            HashMap<String, String> addDeliveryPayload = new HashMap<>();
                                            if (parseOrderTypeFilterString.equalsIgnoreCase(VaultStrings.firstOrderType()))
                                                addDeliveryPayload.put(GuardStrings.orderModeParamKey(), GuardStrings.firstOrderMode());
                                            else if (parseOrderTypeFilterString.equalsIgnoreCase(MaskStrings.secondOrderType())) {
                                                addDeliveryPayload.put(GuardStrings.orderModeParamKey(), MaskStrings.secondOrderMode());
                                            } else if (parseOrderTypeFilterString.equalsIgnoreCase(CipherStrings.thirdOrderType())) {
                                                addDeliveryPayload.put(GuardStrings.orderModeParamKey(), LockStrings.thirdOrderMode());
                                            }
                                            // The basket order type sends no delivery mode. It
                                            // opens the menu with an existing basket or creates a
                                            // new basket for vendorID.
                                            if (parseOrderTypeFilterString.equalsIgnoreCase(MaskStrings.basketOrderType())) {
                                                if (!getBasketId().equals("") && getBasketId() != null) {
                                                    showMenuScreen(vendorID);
                                                } else {
                                                    apiService.makeCreateBasketRequest(ApiBase.APP_API_KEY, vendorID, Utils.getAuthToken(NewOrderActivity.this));
                                                }
                                            } else {
                                                apiService.setParams(addDeliveryPayload);
                                                apiService.makeAddDeliveryModeRequest(getBasketId());
                                            }
                                        } else if (parseOrderTypeFilterString != null && parseOrderTypeFilterString.equalsIgnoreCase(CipherStrings.thirdOrderType())) {
                                            HashMap<String, String> addDeliveryPayload = new HashMap<>();
                                            addDeliveryPayload.put(GuardStrings.orderModeParamKey(), LockStrings.thirdOrderMode());
                                            apiService.setParams(addDeliveryPayload);
                                            apiService.makeAddDeliveryModeRequest(getBasketId());
                                        } else {
                                            showMenuScreen(locationDetail);
                                        }
                                    }
                                } else {
                                    // First store ever picked: any saved OLO basket response is
                                    // cleared before the store id is saved.
                                    for (int i = 0; i < locations.length(); i++) {
                                        ordinalValue = locations.getJSONObject(i).optInt(VaultStrings.integerValueKey());
                                        AppUtil.saveIntegerToPrefs(getApplicationContext(), CipherStrings.integerPrefKey(), ordinalValue);
                                    }
                                    Utils.saveCreateBasketResponseOLO(NewOrderActivity.this, null);
                                    saveStoreID(locationDetail);
                                    setRestaurantObject(resobj);
                                    showNextScreen(locationDetail);
                                }
                            } else {
                                AppUtil.showerroralertdialog(NewOrderActivity.this, GuardStrings.vendorErrorMessage());
                            }
                        } else if(isMMProviderEnabled){
                           // From the side drawer, only the store info screen is shown. The vendor
                           // id is read from the first location only when OLO is current;
                           // otherwise locationDetail is still null.
                           if(isSideDrawerLocationEnable){
                               ApiProvider.getInstance();
                               if(ApiProvider.getApiCurrentProvider()== ApiProvider.Provider.OlO) {
                                   locationDetail=locations.getJSONObject(0).optString(VaultStrings.vendorIdKey());
                               }
                               showStoreInfoScreen(locationDetail);
                           }else if(isOlOProviderEnabled && !isMMProviderEnabled){
                               makeSelectedStoreRequest(resobj, new OrderServiceTypeObj());
                               dismissProgressBar();
                           }else{
                            basketResponseObj = new JSONObject();
                            // An MM reply may be a single object with no array. It is wrapped into
                            // an array under the response key so slot 1 has the same shape as a
                            // list reply.
                            if (locations == null && resobj.length() > 0) {
                                locations = new JSONArray();
                                locations.put(resobj);
                                basketResponseObj.put(GuardStrings.responseArrayKey(), locations);
                            }
                            ApiProvider.getInstance();
                            // An OLO result is tagged with its provider, placed in slot 0, and
                            // turns catering off. An MM result fills slot 1 only when its MM flag
                            // is true.
                            if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.OlO) {
                                resobj.put(VaultStrings.providerKey(), String.valueOf(ApiProvider.Provider.OlO));
                                selectedRestaurantArray.put(OLO_RESTAURANT_OBJECT, resobj);
                                isMMCateringEnabled=false;
                            } else {
                                if (resobj.optBoolean(GuardStrings.mmFlagKey())) {
                                    if(isBasketTransferForMM){
                                        vendorID=resobj.optString(VaultStrings.vendorIdKey());
                                    }
                                    basketResponseObj.put(VaultStrings.providerKey(), String.valueOf(ApiProvider.Provider.MM));
                                    selectedRestaurantArray.put(MM_RESTAURANT_OBJECT, basketResponseObj);
                                }
                            }
                            // Two-step lookup: after the OLO reply, the provider is switched to MM
                            // and the store is queried again by external number. That reply
                            // returns here and takes the else branch.
                            if (isMMProviderEnabled && ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.OlO) {
                                ApiProvider.getInstance().setApiCurrentProvider(ApiProvider.Provider.MM);
                                apiService.getRestaurantsWithStoreNumber(ApiBase.APP_API_KEY, store.getExternalStoreNumber());
                            }else{
                                saveStoreObject(store);
                                if(isMMProviderEnabled){
                                    // Appended, not replaced. The cache search returns the first
                                    // entry whose id matches the store code in any case.
                                    storeLocalResponse=new StoreResponseDatabase(store.getCode(),isMMCateringEnabled,selectedRestaurantArray);
                                    storeLocalResponseList.add(storeLocalResponse);
                                }
                                checkStoreServiceType();
                            }
                        }
                        }else{
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (ApiProvider.getApiCurrentProvider() == ApiProvider.Provider.OlO) {
                    if (isMMProviderEnabled) {
                        if(isBasketIdAvailable()){
                            clearBasketId();
                        }
                        ApiProvider.getInstance().setApiCurrentProvider(ApiProvider.Provider.MM);
                        apiService.getRestaurantsWithStoreNumber(ApiBase.APP_API_KEY, store.getExternalStoreNumber());
                    } else {
                        checkStoreServiceType();
                    }
                } else {
                    checkStoreServiceType();
                }
            }
        } else {
            AppUtil.showerroralertdialog(this, getString(R.string.no_internet_text));
        }
    }

    /**
     * Shows the GIF dialog when the new design has one and the activity is still alive. Otherwise
     * it reuses or creates a non-cancelable ProgressDialog. RuntimeException is caught because
     * showing a dialog on a window that is gone can throw, for example
     * WindowManager.BadTokenException.
     */
    private void createProgressBar(){

        if (newDesignEnabled && isgifavailable && !isDestroyed()) {
            if(gifDialog!=null){
                gifDialog.show();
            }
        }else {
            try {
                if (mProgressDialog == null) {
                    mProgressDialog = Utils.showProgressDialog(this, R.string.loading_title_label, R.string.loading_text_label);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.show();
                } else {
                    mProgressDialog.show();
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same flags as createProgressBar. If newDesignEnabled or isgifavailable change
     * between the two calls, the other dialog is the one dismissed. The ProgressDialog is set to
     * null so the next show builds a fresh one, while the GIF dialog is kept for reuse.
     */
    private void dismissProgressBar(){

        if (newDesignEnabled && isgifavailable) {
            if(gifDialog!=null && gifDialog.isShowing()) {
                gifDialog.dismiss();
            }
        }else {
            try {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }


}
