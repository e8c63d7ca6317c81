package com.jalvivio.client.android.app.orderahead.activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.StoreListAdapter;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.json.RestaurantJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.paytronixmanagers.customlocation.CustomPermissionHandler;
import com.jalvivio.client.android.app.paytronixmanagers.customlocation.JalvivioLocationInterface;
import com.jalvivio.client.android.app.paytronixmanagers.customlocation.JalvivioLocationManager;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.CustomRepository;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;

import appstrings.AppStringKeys;

import constants.StringTable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import basket.BasketKeys;

public class NewOrderActivity extends FragmentActivity implements View.OnClickListener, NetworkListener, LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, RepoInterface, JalvivioLocationInterface, CustomPermissionHandler {

    static EditText locationSearchEditText;

    private enum LocationType {
        NEAR_BY_LOCATION,
        POSTAL_CODE
    }


    TextView noLocationFoundTextView;

    static List<Store> storeGroupLocations;
    static List<Store> tempStoreGroupLocations = new ArrayList<>();
    GoogleMap map;
    String parseOrderTypeFilterString;

    StoreListAdapter storeListAdapter;
    com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
    Location l;
    boolean isGPSEnabled = false;
    List<Restaurant> filteredRestaurantsRecyclerView = new ArrayList<>();

    Map<Marker, Store> mapMarker;
    private List<Store> mStores;
    RelativeLayout searchLayout;
    private List<Store> storeLocations = null;
    private Location lastLocation;

    private Location fusedProviderClientLocation = null;

    ApiService apiService;

    RecyclerView locationRecyclerView;
    List<Store> storeList = new ArrayList<>();


    @Override
    public void onPermissionDialogShowed(boolean isDialogShown) {
    }

    private CustomRepository customRepository;

    private String storeGrpCode = "";
    private String map_key = "";

    /**
     * Stores the parsed store group locations. When GPS is off or the location permission is
     * missing, the stores are sorted by name and shown after filtering by order type.
     */
    private void parseStoreByStoreResponse(String storeListJson, boolean error) {
        try {
            if (!error) {
                if (storeListJson != null) {

                    // storeGroupLocations is static, so it is emptied and refilled in place rather
                    // than replaced, and every holder of the same list sees the new contents.
                    if (storeGroupLocations == null) {
                        storeGroupLocations = new ArrayList<>();
                    } else {
                        storeGroupLocations.clear();
                    }
                    storeGroupLocations.addAll(customRepository.convertStringToLocationList(storeListJson));

                    if (tempStoreGroupLocations == null) {
                        tempStoreGroupLocations = new ArrayList<>();
                    } else {
                        tempStoreGroupLocations.clear();
                    }
                    // The copy is taken before the sort below, so tempStoreGroupLocations keeps
                    // the server order while storeGroupLocations may be re-sorted by name.
                    tempStoreGroupLocations.addAll(storeGroupLocations);

                    // A result of -1 is PackageManager.PERMISSION_DENIED. Only this branch fills
                    // the visible list here; with GPS and permission both present, this method
                    // updates the two static lists and nothing else.
                    if (!getGPSstatus()
                            || ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == -1) {
                        //// Sort the restaurant list based on their name.
                        Collections.sort(storeGroupLocations, new Comparator<Store>() {
                            @Override
                            public int compare(Store storeList, Store storeList1) {
                                return storeList.getName().compareToIgnoreCase(storeList1.getName());
                            }
                        });
                        // mStores, tempStores and the views are only touched inside runOnUiThread,
                        // so this path does not depend on which thread delivered the response.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // GPS is off or location permission is missing
                                mStores.clear();
                                noLocationFoundTextView.setVisibility(View.GONE);
                                mStores.addAll(storeGroupLocations);
                                tempStores.clear();
                                tempStores.addAll(storeGroupLocations);

                                // filterStoresPostalCode copies its input before clearing mStores,
                                // so passing mStores itself is allowed.
                                filterStoresPostalCode(mStores, parseOrderTypeFilterString);

                                getStoreListResponse(mStores);
                            }

                        });
                    }
                } else {
                    // A null body without an error leaves storeGroupLocations null, and
                    // GetLocationsForState then keeps no stores.
                    storeGroupLocations = null;
                }
            } else {
                if (storeListJson.contains("authentication failed")) {
                    AppUtil.showerroralertdialog(this, "authentication failed");
                } else {
                    AppUtil.showerroralertdialog(this, storeListJson);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCustomLocationChanged(Location location, boolean showLocationLabel) {
        fusedProviderClientLocation = location;
    }

    @Override
    public void onLocationChanged(Location location) {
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


    private void initSearchbyCity(String searchKey, Context mcontext) {
        customRepository.callGoogleCitySearch(searchKey, map_key, true);
    }


    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    private List<Store> tempStores;

    /**
     * Orders stores by ascending distance.
     */
    public class ListComparator implements Comparator<Store> {

        @Override
        public int compare(Store lhs, Store rhs) {

            // Stores are ordered only when both have a distance; a pair with a missing distance
            // counts as equal. onPostExecute sets missing distances to 0.0 first, so distances
            // 2.5, none and 1.0 sort as 0.0, 1.0, 2.5.
            if (lhs.getDistance() != null && rhs.getDistance() != null) {
                Double lhsValue = lhs.getDistance().doubleValue();
                Double rhsValue = rhs.getDistance().doubleValue();
                if (lhsValue.compareTo(rhsValue) < 0)
                    return -1;
                else if (lhsValue.compareTo(rhsValue) > 0)
                    return 1;
                else return 0;
            }
            return 0;
        }
    }

    private Store store;

    void filterStores(List<Store> storeListresponse, String parseOrderTypeFilter) {

        List<Store> storesBefore = null;

        if (storeListresponse != null) {
            // The input is copied before storeList is cleared, so a caller may pass storeList
            // itself. A null input leaves storeList unchanged; an empty one clears it and returns.
            storesBefore = new ArrayList<Store>(storeListresponse); // List from before
            storeList.clear();
        }

        if (storesBefore == null || storesBefore.size() <= 0) return;

        for (int i = 0; i < storesBefore.size(); i++) {

            // A store is kept only if a restaurant whose getExtRef equals the store code supports
            // the chosen order type. With no restaurants loaded, storeList ends up empty.
            if (filteredRestaurantsRecyclerView.size() > 0) {

                for (int j = 0; j < filteredRestaurantsRecyclerView.size(); j++) {

                    if (storesBefore.get(i).getCode().equals(filteredRestaurantsRecyclerView.get(j).getExtRef())) {

                        // An order type matching none of the four names adds nothing.
                        if (parseOrderTypeFilter.equalsIgnoreCase(StringTable.pickupOrderType())) {
                            boolean canPickUp = filteredRestaurantsRecyclerView.get(j).getCanPickup();
                            if (canPickUp) {
                                storeList.add(storesBefore.get(i));
                                // Stopping at the first match keeps the store from being added
                                // again when several restaurants share its code.
                                break;
                            }
                        } else if (parseOrderTypeFilter.equalsIgnoreCase(logging.StringTable.curbsideOrderType())) {
                            boolean canCurbSide = filteredRestaurantsRecyclerView.get(j).getSupportsCurbside();
                            if (canCurbSide) {
                                storeList.add(storesBefore.get(i));
                                break;

                            }

                        } else if (parseOrderTypeFilter.equalsIgnoreCase(logging.StringTable.driveThruOrderType())) {
                            boolean canDriverThru = filteredRestaurantsRecyclerView.get(j).getSupportsDriveThru();
                            if (canDriverThru) {

                                storeList.add(storesBefore.get(i));
                                break;

                            }
                        } else if (parseOrderTypeFilter.equalsIgnoreCase(AppStringKeys.dispatchOrderType())) {

                            boolean addtoList = filteredRestaurantsRecyclerView.get(j).getSupportsDispatch();
                            if (addtoList) {

                                storeList.add(storesBefore.get(i));
                                break;
                            }
                        }

                    }
                }
            }

        }

        return;
    }

    void filterStoresPostalCode(List<Store> storeListresponse, String parseOrderTypeFilter) {

        List<Store> storesBefore = null;

        if (storeListresponse != null) {
            // Same rules as filterStores, but the result goes into both mStores and tempStores,
            // and order types are matched against fixed labels.
            storesBefore = new ArrayList<Store>(storeListresponse); // List from before
            mStores.clear();
            tempStores.clear();
        }

        if (storesBefore == null || storesBefore.size() <= 0) return;

        try {
            // The dialog is only shown for a non-empty list, and it is hidden on both the normal
            // and the exception path.
            customRepository.showDialog();
            for (int i = 0; i < storesBefore.size(); i++) {

                if (filteredRestaurantsRecyclerView.size() > 0) {
                    for (int j = 0; j < filteredRestaurantsRecyclerView.size(); j++) {
                        if (storesBefore.get(i).getCode().equals(filteredRestaurantsRecyclerView.get(j).getExtRef())) {
                            System.out.println("the filter stores brfore equeal " + storesBefore.get(i).getCode() + "   " + filteredRestaurantsRecyclerView.get(j).getExtRef());
                            if (parseOrderTypeFilter.equalsIgnoreCase("Pick Up")) {
                                boolean canPickUp = filteredRestaurantsRecyclerView.get(j).getCanPickup();
                                System.out.println("the filter stores brfore getPick " + filteredRestaurantsRecyclerView.get(j).getCanPickup());
                                if (canPickUp) {
                                    System.out.println("the filter stores getPick " + storesBefore.get(i).getCode());
                                    mStores.add(storesBefore.get(i));

                                    tempStores.add(storesBefore.get(i));
                                    break;
                                }
                            } else if (parseOrderTypeFilter.equalsIgnoreCase("Curbside")) {
                                boolean canCurbSide = filteredRestaurantsRecyclerView.get(j).getSupportsCurbside();
                                if (canCurbSide) {
                                    mStores.add(storesBefore.get(i));
                                    tempStores.add(storesBefore.get(i));

                                    break;

                                }
                            } else if (parseOrderTypeFilter.equalsIgnoreCase("Drive Thru")) {
                                boolean canDriverThru = filteredRestaurantsRecyclerView.get(j).getSupportsDriveThru();
                                if (canDriverThru) {

                                    mStores.add(storesBefore.get(i));
                                    tempStores.add(storesBefore.get(i));

                                    break;

                                }
                            } else if (parseOrderTypeFilter.equalsIgnoreCase("Delivery")) {

                                boolean addtoList = filteredRestaurantsRecyclerView.get(j).getSupportsDispatch();
                                if (addtoList) {
                                    mStores.add(storesBefore.get(i));
                                    tempStores.add(storesBefore.get(i));

                                }
                            }

                        }
                    }
                }

            }
            System.out.println("the filter stores is " + mStores.size());

            customRepository.hideDialog();


        } catch (Exception e) {

            customRepository.hideDialog();
        }
        return;
    }

    /**
     * Counts as enabled when either of the two providers is on, not only GPS. Without a
     * LocationManager the result is false.
     */
    private boolean getGPSstatus() {

        boolean isGPSEnabled = false;
        LocationManager locationManager =
                (LocationManager) this.getSystemService(AppStringKeys.locationServiceName());
        boolean isProviderEnabled = false;
        if (locationManager != null) {
            isProviderEnabled = locationManager.isProviderEnabled(StringTable.primaryProviderName());
            boolean isNetworkProvider = locationManager.isProviderEnabled(BasketKeys.secondaryProviderName());
            if (isProviderEnabled || isNetworkProvider)
                isGPSEnabled = true;
            else isGPSEnabled = false;
        }

        return isGPSEnabled;
    }


    private void loadlocationData() {

        clearView();

        // Check for null check area field and then search for stores.
        if (TextUtils.isEmpty(locationSearchEditText.getText().toString().trim())
                || locationSearchEditText.getText().length() == 0) {

            // Check the GPS and location permission.
            if (getGPSstatus()
                    && ContextCompat.checkSelfPermission(this, StringTable.locationPermissionName()) == PackageManager.PERMISSION_GRANTED) {
                customRepository.callStoreByStoreGroup(storeGrpCode, true, false, BasketKeys.storeGroupRequestValue());
            } else {
                // The location flag is saved as false before the permission dialog is shown.
                AppUtil.saveBoolToPrefs(getApplicationContext(), AppStringKeys.locationPrefKey(), false);
                // requesting runtime permission
                showAppRuntimePermissionDialog();
            }


        }
    }


    private void fetchAuthToken() {

        // The request is sent only after all three fields are set; a JSONException skips it.
        JSONObject json = new JSONObject();
        try {
            json.put("provider", getString(R.string.provider_name));
            json.put("providertoken", AppUtil.getProviderToken(this));
            json.put("basketid", getBasketID());
            apiService.makeGetOrCreateTokenRequest(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    public String getBasketID() {
        return myPref.getStringValue(keys.StringTable.basketIdKey());
    }

    private Location getUpdatedLocation() {
        Location curloc;
        try {

            // A location pushed through onCustomLocationChanged takes precedence over the one held
            // by JalvivioLocationManager. Any exception yields null.
            curloc = fusedProviderClientLocation != null ? fusedProviderClientLocation : JalvivioLocationManager.getInstance().getLocation();
            android.util.Log.e(keys.StringTable.logTag(), logging.StringTable.locationLogMessage() + curloc);

        } catch (Exception exception) {
            android.util.Log.e(keys.StringTable.logTag(), exception.toString());
            curloc = null;
        }
        return curloc;
    }

    private class GetLocationsForState extends AsyncTask<Void, Void, Object> {

        private String mStateProvince, mStoreGroupCode;
        Location location;

        private GetLocationsForState(String stateProvince, Location currentLocation) {
            mStateProvince = stateProvince;
            location = currentLocation;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (Utils.isNetworkAvailable(NewOrderActivity.this)) {
                createProgressBar();
            } else {
                AppUtil.showerroralertdialog(NewOrderActivity.this, getResources().getString(R.string.not_connected));
            }
            // The location passed to the constructor is replaced here with the last known one. The
            // lists are cleared on the UI thread before the background work adds to them.
            location = AppUtil.getMyLastLocation(NewOrderActivity.this);
            noLocationFoundTextView.setVisibility(View.GONE);
            mStores.clear();
            tempStores.clear();

        }


        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                int maxLocations = getResources().getInteger(com.jalvivio.client.android.app.R.integer.favorite_store_max_locations);
                List<Store> list = null;

                if (!isCancelled()) {

                    isGPSEnabled = getGPSstatus();

                    if (isGPSEnabled && ContextCompat.checkSelfPermission(NewOrderActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) ==
                            PackageManager.PERMISSION_GRANTED) {

                        list = AppUtil.sPxAPI.locationsForStateProvinceList(NewOrderActivity.this, lastLocation.getLatitude(), lastLocation.getLongitude(), (long) maxLocations, mStateProvince.toUpperCase(), null);
                    } else {

                        // Without GPS or permission, coordinates 0.0, 0.0 are sent with the state,
                        // so the request carries no user position.
                        list = AppUtil.sPxAPI.locationsForStateProvinceList(NewOrderActivity.this, 0.0, 0.0, (long) maxLocations, mStateProvince.toUpperCase(), null);
                    }
                    if (list != null && !list.isEmpty()) {
                        mStores.addAll(list);
                        tempStores.addAll(list);
                    }
                }
                // Null when the task was cancelled before the request; onPostExecute then shows
                // the no-location label.
                return list;

            } catch (Exception e) {
                // Exceptions are returned rather than thrown, so onPostExecute can clear the list,
                // the map and the markers.
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            dismissProgressBar();
            if (result instanceof Exception) {
                if (mStores != null) {
                    mStores.clear();
                    tempStores.clear();
                }
                storeListAdapter.notifyDataSetChanged();
                if (map != null) {
                    map.clear();
                }
                mapMarker.clear();
            } else if (result instanceof PxException) {

                if (mStores != null) {
                    mStores.clear();
                    tempStores.clear();
                }
                storeListAdapter.notifyDataSetChanged();
                if (map != null) {
                    map.clear();
                }
                mapMarker.clear();
            } else if (result != null && result instanceof List) {
                List<Store> storeList = (List<Store>) result;
                storeLocations = new ArrayList<Store>();


                if (storeGroupLocations != null) {

                    if (storeList != null) {
                        for (int i = 0; i < storeList.size(); i++) {

                            locationRecyclerView.scrollToPosition(0);

                            for (int j = 0; j < storeGroupLocations.size(); j++) {
                                // Only stores whose trimmed code also appears in
                                // storeGroupLocations are kept. A store matching several group
                                // entries is added once per match, and nothing is kept when
                                // storeGroupLocations is null.
                                if (storeGroupLocations.get(j).getCode().trim().equals(storeList.get(i).getCode().trim())) {
                                    Store store = storeList.get(i);
                                    // Missing distances become 0.0 so ListComparator can order
                                    // every store; such stores sort first.
                                    if (store.getDistance() == null)
                                        store.setDistance(0.0);
                                    storeLocations.add(store);
                                }
                            }
                        }
                    }
                }
                // Sorting happens before filtering, and the filter keeps the order, so the shown
                // list stays nearest first.
                Collections.sort(storeLocations, new ListComparator());
                mStores.clear();

                mStores.addAll(storeLocations);
                tempStores.clear();
                tempStores.addAll(storeLocations);

                filterStoresPostalCode(mStores, parseOrderTypeFilterString);

                getStoreListResponse(mStores);
            } else {
                noLocationFoundTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    // Serializes the selected store and saves it Base64-encoded in the preferences.
    public void saveStoreObject(Store selectedObject) {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(selectedObject);

            byte[] data = bos.toByteArray();

            oos.close();
            bos.close();

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Base64.DEFAULT wraps the output with line breaks, so the reader must decode with
            // flags that accept them.
            Base64OutputStream b64 = new Base64OutputStream(baos, Base64.DEFAULT);
            b64.write(data);
            // Closing the Base64 stream writes its final block and padding; baos is read only
            // after that.
            b64.close();
            baos.close();

            // Base64 output is ASCII, so the default charset gives the same text.
            myPref.setStringValue("SelectedStoreObject", new String(baos.toByteArray()));
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    public void setRestaurantObject(JSONObject restaurant) {
        // A null restaurant is saved as null.
        Utils.saveRestaurantObject(restaurant != null ? restaurant.toString() : null);
    }


    public Restaurant getRestaurantObject() {

        if (Utils.isRestaurantObjectAvailable()) {
            String restaurant = Utils.getRestaurantObject();
            try {
                JSONObject jObject = new JSONObject(restaurant);
                JSONArray data = jObject.optJSONArray("restaurants");
                // The saved text may be a wrapper with a "restaurants" array, whose first entry is
                // used, or a single restaurant object. A parse failure or no saved object returns
                // null.
                jObject = (data != null && data.length() > 0) ? data.optJSONObject(0) : jObject;
                // The restaurant is parsed for the provider currently selected in ApiProvider.
                String ProviderKey = ApiProvider.getApiCurrentProvider().toString();
                Restaurant mRestaurantData = RestaurantJSON.fromJSON(ProviderKey, jObject);

                return mRestaurantData;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public void saveOrderServiceTypeObject(String serviceType) {
        Utils.saveOrderServiceTypeObject(this, serviceType);
    }



    private void setLableForFeilds() {
        // An empty field falls back to the searchbycity_et_ada string as the accessibility label.
        if (!TextUtils.isEmpty(locationSearchEditText.getText().toString().trim())) {
            final String searchDetails = (locationSearchEditText.getText().toString()
                    .replace("", AppStringKeys.labelReplacement()))
                    .replace(keys.StringTable.labelSeparator(), StringTable.labelSeparatorReplacement()).trim() + logging.StringTable.labelSuffix();
            AppUtil.setADALabelWithRoleAndHeading(searchLayout, searchDetails, "", false);

        } else {
            AppUtil.setADALabelWithRoleAndHeading(this.searchLayout, getResources().getString(R.string.searchbycity_et_ada), "", false);

        }
    }

}
