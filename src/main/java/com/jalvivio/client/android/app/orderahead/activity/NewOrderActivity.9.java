package com.jalvivio.client.android.app.orderahead.activity;

import android.location.Location;
import android.location.LocationListener;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.jalvivio.client.android.api.GeoCodingCitySearchStatus;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.adapter.StoreListAdapter;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.paytronixmanagers.customlocation.CustomPermissionHandler;
import com.jalvivio.client.android.app.paytronixmanagers.customlocation.JalvivioLocationInterface;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.CustomRepository;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;
import com.jalvivio.client.android.json.CitySearchDataParser;

import dv.ttxzd;

import app.constants.mokvc;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import app.keys.vwxkp;
import org.json.JSONObject;

import app.logging.mqzsj;

import vm.rqyno;

public class NewOrderActivity extends FragmentActivity implements View.OnClickListener,
    NetworkListener, LocationListener,
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, RepoInterface,
    JalvivioLocationInterface, CustomPermissionHandler {

    /**
     * Static fields are shared by all instances and outlive the activity, so values left here
     * carry over to the next NewOrderActivity.
     */
    static String SearchString;
    static List<Store> storeGroupLocations;

    public static String Searchkey;
    static EditText locationSearchEditText;
    /**
     * Holds the last store-group result, which is used to seed storeGroupLocations.
     */
    static List<Store> tempStoreGroupLocations = new ArrayList<Store>();
    private List<Store> mStores;
    private List<Store> tempStores;
    PreferencesManager myPref;
    public PreferencesManager preferencesManager;
    TextView noLocationFoundTextView;
    Map<Marker, Store> mapMarker;
    private String mLocationStoreGroupCode;
    /**
     * Radius passed to callNearby after a successful city search.
     */
    double nearByLocationDistance = 50;
    GoogleMap map;
    private Store store;
    RecyclerView locationRecyclerView;
    StoreListAdapter storeListAdapter;
    private CustomRepository customRepository;
    private boolean isSignedIn = false;
    private List<Store> storeLocations = null;
    List<Store> storeList = new ArrayList<Store>();
    String parseOrderTypeFilterString;
    private boolean isBasketTransferIntentIsClearActivityInStack;
    /**
     * True only between a successful city search and the next nearby response.
     */
    boolean isCitySearchApiCalled = false;

    /**
     * Orders stores by ascending distance. If either distance is null, the pair compares equal,
     * and Collections.sort is stable, so such stores keep their input order relative to that
     * neighbour.
     */
    public class ListComparator implements Comparator<Store> {

        @Override
        public int compare(Store p1, Store p2) {
            if (p1.getDistance() != null && p2.getDistance() != null) {
                Double sortFirst = p1.getDistance().doubleValue();
                Double sortSecond = p2.getDistance().doubleValue();
                if (sortFirst.compareTo(sortSecond) < 0) {
                    return -1;
                } else if (sortFirst.compareTo(sortSecond) > 0) {
                    return 1;
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        }
    }

    public String getLastStoreID() {
        return myPref.getStringValue(mokvc.uqwpu());
    }

    /**
     * Removes the split-cards list and stores an empty basket ID.
     */
    public void clearBasketId() {
        myPref.setUserSplitCardsList(null);
        saveBasketID("");
    }

    public void saveStoreID(String storeGroupCode) {
        myPref.setStringValue(mqzsj.mnobj(), storeGroupCode);
    }

    public void saveSelectedItem(String input) {
        myPref.setStringValue("SelectedItem", input);
    }

    public void saveBasketID(String input) {
        myPref.setStringValue("BasketID", input);
    }

    /**
     * Routes a successful response to its parser by apiName, with isError false. An unmatched name
     * is ignored, and result must be non-null for toString.
     */
    @Override
    public <T> void onRepoResponse(T result, String apiName) {
        if (apiName.equals(mokvc.wbtrf())) {
            parseNearbyLocationsForPostalCodeCallback(result.toString(), false);
        } else if (apiName.equals(mokvc.wdyfv())) {
            parseStoreByStoreResponse(result.toString(), false);
        } else if (apiName.equals(mqzsj.flzyn())) {
            parseGetNearbyLocationsResponse(result.toString(), false);
        } else if (apiName.equals(mqzsj.vzpmx())) {
            parsegetStoreByStoreTagDuplicate(result.toString(), false);
        } else if (apiName.equals(mqzsj.wesuc())) {
            parseCitySearchResponse(result.toString(), false);
        } else if (apiName.equals(vwxkp.pnutv())) {
            parseLocationsForStateProvinceResponse(result.toString(), false);
        }
    }

    /**
     * Routes an error to the same parsers with isError true. An unmatched name is ignored.
     */
    @Override
    public <T> void onRepoError(T result, String apiName) {
        if (apiName.equals(ttxzd.jlgpl())) {
            parseNearbyLocationsForPostalCodeCallback(result.toString(), true);
        } else if (apiName.equals(rqyno.wgyop())) {
            parseStoreByStoreResponse(result.toString(), true);
        } else if (apiName.equals(rqyno.dzvee())) {
            parseGetNearbyLocationsResponse(result.toString(), true);
        } else if (apiName.equals(ttxzd.vqddu())) {
            parsegetStoreByStoreTagDuplicate(result.toString(), true);
        } else if (apiName.equals(rqyno.ditrj())) {
            parseCitySearchResponse(result.toString(), true);
        } else if (apiName.equals(mokvc.bzovy())) {
            parseLocationsForStateProvinceResponse(result.toString(), true);
        }
    }
    /**
     * Finishes the menu screens whose static references are set, then picks where back leads based
     * on the basket-transfer flag, sign-in state and home-screen availability.
     */
    @Override
    public void onBackPressed() {
        if (MenuItemsActivity.menuItemsActivity != null) {
            MenuItemsActivity.menuItemsActivity.finish();
        }
        if (MenuActivity.menuActivity != null) {
            MenuActivity.menuActivity.finish();
        }

        if (isBasketTransferIntentIsClearActivityInStack) {
            BasketActivity.start(NewOrderActivity.this, true);
        } else if (isSignedIn==false) {
            // The CheckBoolVal flag is used once: it opens the home screen and is reset, so the
            // next back press finishes instead.
            if (AppUtil.getBoolToPrefs(NewOrderActivity.this, "CheckBoolVal")) {
                Utils.showHomeScreen(NewOrderActivity.this);
                AppUtil.saveBoolToPrefs(NewOrderActivity.this, "CheckBoolVal", false);
            } else {
                finish();
            }
        } else if (!Utils.isHomeScreenAvailable() && (isSignedIn)) {
            if (AppUtil.getBoolToPrefs(NewOrderActivity.this, "CheckBoolVal")) {
                Utils.showHomeScreen(NewOrderActivity.this);
                AppUtil.saveBoolToPrefs(NewOrderActivity.this, "CheckBoolVal", false);
            } else {
                finish();
            }
        } else {
            super.onBackPressed();
        }

        // This runs after every branch, including finish(), so the search field and static search
        // strings are always cleared. locationSearchEditText must have been assigned.
        locationSearchEditText.setText("");
        Searchkey = "";
        SearchString = "";
    }

    /**
     * Replaces the contents of the shared tempStoreGroupLocations. An error or an empty result
     * leaves the previous list as it was.
     */
    private void parsegetStoreByStoreTagDuplicate(String result, boolean isError) {
        try {
            if (!isError && !TextUtils.isEmpty(result)) {
                if (tempStoreGroupLocations != null) {
                    tempStoreGroupLocations.clear();
                } else {
                    tempStoreGroupLocations = new ArrayList<>();
                }
                tempStoreGroupLocations.addAll(customRepository.convertStringToLocationList(result));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the list from a state or province result, keeping only stores whose code also appears
     * in storeGroupLocations. The kept stores are sorted by distance from the current location.
     */
    private void parseLocationsForStateProvinceResponse(String result, boolean isError) {

        try {
            if (!isError) {
                JSONObject jsonObj = new JSONObject(result);
                if (jsonObj.optString("result").equals("failure")) {
                    AppUtil.showerroralertdialog(this, jsonObj.optString("errorMessage"));
                } else {
                    List<Store> stores = customRepository.convertStringToLocationList(result);
                    // Distances are filled in only when a current location exists and the store
                    // has both coordinates. Other stores keep a null distance until the match loop
                    // below.
                    if (getUpdatedLocation() != null) {
                        for (Store store : stores) {
                            if (store.getLatitude() != null && store.getLongitude() != null) {
                                Location locationB = new Location("point A");
                                locationB.setLatitude(getUpdatedLocation().getLatitude());
                                locationB.setLongitude(getUpdatedLocation().getLongitude());
                                Location locationStore = new Location("point B");
                                locationStore.setLatitude(store.getLatitude());
                                locationStore.setLongitude(store.getLongitude());

                                // metres to miles
                                double distance = (locationB.distanceTo(locationStore)) * 0.000621371192;
                                // A store 1609.344 m away gets a distance of about 1.0 here.
                                store.setDistance(distance);
                            }
                        }

                    }


                    if (mStores != null) {
                        mStores.clear();
                    } else {
                        mStores = new ArrayList<>();
                    }
                    mStores.addAll(stores);
                    // tempStores is not created in this method, so it must already be non-null at
                    // this point.
                    tempStores.addAll(mStores);
                    if (mStores != null && mStores.size() != 0) {
                        storeLocations = new ArrayList<Store>();


                        // The group list is seeded from tempStoreGroupLocations only while it is
                        // null or empty. Once filled, later group results do not replace it.
                        if (storeGroupLocations == null) {
                            storeGroupLocations = new ArrayList<Store>();
                            if (tempStoreGroupLocations != null) {
                                storeGroupLocations.addAll(tempStoreGroupLocations);
                            }
                        } else if (storeGroupLocations.size() == 0) {
                            if (tempStoreGroupLocations != null) {
                                storeGroupLocations.addAll(tempStoreGroupLocations);
                            }

                        }

                        if (storeGroupLocations != null && stores != null) {


                            // A store is kept when its trimmed code equals a group entry's trimmed
                            // code. A code listed twice in the group list adds the store twice.
                            for (int j = 0; j < stores.size(); j++) {

                                locationRecyclerView.scrollToPosition(0);
                                for (int i = 0; i < storeGroupLocations.size(); i++) {
                                    if ((storeGroupLocations.get(i).getCode().trim()).equals((stores.get(j).getCode().trim()))) {

                                        Store storeParse = stores.get(j);
                                        // A null distance becomes 0 so the store sorts ahead of
                                        // measured stores instead of comparing equal to them.
                                        if (storeParse.getDistance() == null) {
                                            storeParse.setDistance(0d);
                                        }

                                        storeLocations.add(storeParse);


                                    }
                                }

                            }
                        }

                        Collections.sort(storeLocations, new ListComparator());
                        mStores.clear();
                        mStores.addAll(storeLocations);

                        // tempStores takes the sorted, matched list before filterStoresPostalCode
                        // runs on mStores.
                        tempStores.clear();
                        tempStores.addAll(storeLocations);

                        filterStoresPostalCode(mStores,parseOrderTypeFilterString);

                        getStoreListResponse(mStores);


                    } else {
                        // With no stores, the map and markers are cleared and the adapter
                        // refreshed. mapMarker must be non-null here.
                        if (map != null) {
                            map.clear();
                        }
                        mapMarker.clear();
                        storeListAdapter.notifyDataSetChanged();

                    }

                }
            } else {
                AppUtil.showerroralertdialog(this, result);
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

    }

    /**
     * Handles a postal-code nearby result. A failure payload containing errorMarker is handled the
     * same way as an error payload: it saves prefValue under prefKey, shows the alert, and empties
     * the map and lists.
     */
    private void parseNearbyLocationsForPostalCodeCallback(String result, boolean isError) {
        String knownError = rqyno.qfwnw();
        String alertMessage = ttxzd.wkncp();
        String prefValue = ttxzd.qzluk();
        String prefKey = rqyno.ugzgw();
        String errorMarker = mqzsj.yywix();
        try {
            if (!isError) {
                JSONObject jsonObj = new JSONObject(result);
                if (jsonObj.optString(mokvc.wkode()).equals(rqyno.kgmex())) {
                    if (result.contains(errorMarker)) {
                        preferencesManager.setStringValue(prefKey, prefValue);
                        AppUtil.showerroralertdialog(this, alertMessage);
                        storeListAdapter.notifyDataSetChanged();
                        if (map != null) {
                            map.clear();
                        }
                        mapMarker.clear();
                        if (mStores != null && mStores.size() > 0) {
                            mStores.clear();
                            tempStores.clear();
                            noLocationFoundTextView.setVisibility(View.GONE);
                        } else {
                            noLocationFoundTextView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        AppUtil.showerroralertdialog(this, result);
                    }

                } else {
                    if (storeList != null) {
                        storeList.clear();
                    } else {
                        storeList = new ArrayList<>();
                    }
                    // mStores is cleared without a null check, so it must already exist before
                    // this path runs.
                    mStores.clear();
                    mStores.addAll(customRepository.convertStringToLocationList(result));
                    // An empty result always ends with the no-location text visible.
                    if (mStores.size() == 0) {
                        if (map != null) {
                            map.clear();
                        }
                        mapMarker.clear();
                        storeListAdapter.notifyDataSetChanged();
                        if (mStores != null && mStores.size() > 0) {
                            noLocationFoundTextView.setVisibility(View.GONE);
                        } else {
                            noLocationFoundTextView.setVisibility(View.VISIBLE);
                        }

                    } else {

                        filterStoresPostalCode(mStores,parseOrderTypeFilterString);
                        getStoreListResponse(mStores);
                    }

                }
            } else {
                if (result.contains(errorMarker)) {
                    preferencesManager.setStringValue(prefKey, prefValue);
                    AppUtil.showerroralertdialog(this, alertMessage);
                    storeListAdapter.notifyDataSetChanged();
                    if (map != null) {
                        map.clear();
                    }
                    mapMarker.clear();
                    if (mStores != null && mStores.size() > 0) {
                        mStores.clear();
                        tempStores.clear();
                        noLocationFoundTextView.setVisibility(View.GONE);
                    } else {
                        noLocationFoundTextView.setVisibility(View.VISIBLE);
                    }
                } else if (result.contains(knownError)) {
                    AppUtil.showerroralertdialog(this, knownError);
                } else {
                    AppUtil.showerroralertdialog(this, result);
                }
            }

        } catch (Exception ignore) {
            ignore.printStackTrace();
        }


    }

    /**
     * On a success status, starts a nearby search around the geocoded city using
     * nearByLocationDistance. A missing status or location, or any other status, shows the alert
     * text instead.
     */
    private void parseCitySearchResponse(String result, boolean isError) {
        String knownError = ttxzd.ihctk();
        try {
            if (isError) {
                if (result.contains(knownError)) {
                    AppUtil.showerroralertdialog(this, knownError);

                } else {

                    AppUtil.showerroralertdialog(this, result);
                }
            } else {
                GeoCodingCitySearchStatus geoCodingCitySearchStatus = new GeoCodingCitySearchStatus();
                CitySearchDataParser citySearchDataParser = new CitySearchDataParser(this);

                geoCodingCitySearchStatus = citySearchDataParser.getCityLocation(result);
                String statusTemp = mokvc.tobea();
                if (geoCodingCitySearchStatus != null && geoCodingCitySearchStatus.getCitySearchStatus() != null && geoCodingCitySearchStatus.getCityLocation() != null) {

                    if (geoCodingCitySearchStatus.getCitySearchStatus().contains(mqzsj.tdlkx())) {
                        noLocationFoundTextView.setVisibility(View.GONE);
                        // Set before callNearby so the nearby response that follows keeps all
                        // stores rather than the first 10.
                        isCitySearchApiCalled = true;

                        customRepository.callNearby(geoCodingCitySearchStatus.getCityLocation(), nearByLocationDistance, null, mLocationStoreGroupCode, true, false);
                    } else {

                        AppUtil.showerroralertdialog(this, statusTemp);

                    }

                } else {
                    AppUtil.showerroralertdialog(this, statusTemp);
                    noLocationFoundTextView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

    }


    /**
     * Handles a nearby-stores result. More than 10 stores are cut to the first 10, unless the
     * request came from a successful city search, which keeps the whole list. Example: 25 stores
     * normally shows 10, but shows 25 right after a city search.
     */
    private void parseGetNearbyLocationsResponse(String result, boolean isError) {
        String knownError = rqyno.hehdt();
        try {
            if (!isError) {
                List<Store> stores = customRepository.convertStringToLocationList(result);
                if (storeList != null) {
                    storeList.clear();
                } else {
                    storeList = new ArrayList<>();

                }
                storeList.addAll(stores);

                // The size check below runs after filterStores, so the cap applies to storeList as
                // it stands after filtering.
                filterStores(storeList,parseOrderTypeFilterString);

                if (storeList != null) {
                    if (storeList.size() > 10) {
                        if (isCitySearchApiCalled) {
                            // The city-search flag is reset here, so only the first nearby
                            // response after a city search skips the 10-store cap.
                            isCitySearchApiCalled = false;
                            if (mStores != null) {
                                mStores.clear();
                            } else {
                                mStores = new ArrayList<>();
                            }
                            if (tempStores != null) {
                                tempStores.clear();
                            } else {
                                tempStores = new ArrayList<>();
                            }
                            mStores.addAll(storeList);
                            tempStores.addAll(storeList);

                        } else {
                            if (mStores != null) {
                                mStores.clear();
                            } else {
                                mStores = new ArrayList<>();
                            }
                            if (tempStores != null) {
                                tempStores.clear();
                            } else {
                                tempStores = new ArrayList<>();
                            }
                            // addAll copies the elements out of the subList view, so mStores and
                            // tempStores do not share storage with storeList.
                            mStores.addAll(storeList.subList(0, 10));
                            tempStores.addAll(storeList.subList(0, 10));
                        }
                    } else {
                        if (mStores != null) {
                            mStores.clear();
                        } else {
                            mStores = new ArrayList<>();
                        }
                        if (tempStores != null) {
                            tempStores.clear();
                        } else {
                            tempStores = new ArrayList<>();
                        }
                        mStores.addAll(storeList);
                        tempStores.addAll(storeList);
                    }


                }

                // The lists are prepared on the calling thread, but the adapter, map and markers
                // are only touched on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (mStores == null) {

                            storeListAdapter.notifyDataSetChanged();
                            if (map != null) {
                                map.clear();
                            }
                            mapMarker.clear();

                        } else {

                            getStoreListResponse(mStores);

                        }
                    }
                });


            } else {
                if (result.contains(knownError)) {
                    AppUtil.showerroralertdialog(this, knownError);
                } else {
                    AppUtil.showerroralertdialog(this, result);
                }
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

    }

}
