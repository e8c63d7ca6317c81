package com.jalvivio.client.android.app.orderahead.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.Favorites;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiBase;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiService;
import com.jalvivio.client.android.app.orderahead.api.json.CreateBasketJSON;
import com.jalvivio.client.android.app.orderahead.api.json.RestaurantJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;
import com.jalvivio.client.android.app.orderahead.api.model.CustomField;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.api.model.SaveMmBasket;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.json.FavoritesJSON;
import com.jalvivio.client.android.app.paytronixmanagers.customlocation.CustomPermissionHandler;
import com.jalvivio.client.android.app.paytronixmanagers.customlocation.JalvivioLocationInterface;
import com.jalvivio.client.android.app.paytronixmanagers.customlocation.JalvivioLocationTracker;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;

import appkeys.AppStringKeys;

import constants.StringTable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import intentkeys.IntentStrings;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import locationkeys.LocationStrings;

import basketkeys.BasketKeys;

public class NewOrderActivity extends FragmentActivity implements View.OnClickListener, NetworkListener, LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, RepoInterface,
		JalvivioLocationInterface, CustomPermissionHandler {

	public static String Searchkey;
	static EditText locationSearchEditText;

	ApiService apiService;
	GoogleMap map;
	private boolean isBasketTransferForMM;

	String parseOrderTypeFilterString;
	private boolean isBasketTransferIntentIsClearActivityInStack;

	JSONObject addProductObj;

	boolean doesSideDrawerMenuLocationActionFeatureEnabled;

	
	private JalvivioLocationTracker jalvivioLocationTracker;

	com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;

	MapView supportMapFragment;
	CreateBasket createBasket;
	
	private Store store;
	private String vendorID;
	boolean isStoreChanged = false;
	boolean isNewBasketCreated = false;

	List<Favorites> favorites = new ArrayList<>();
	List<Restaurant> fav_restaurants = new ArrayList<>();

	private void makeTransferBasketRequest(String storeID) {
		JSONObject basketObject = new JSONObject();

		try {
			basketObject.put(StringTable.transferStoreIdKey(), storeID);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		apiService.makeBasketTransferRequest(getBasketId(), basketObject);
	}

	/**
	 * Entry point after a store is picked. When the basket-screen flag is set, the current basket
	 * is moved to vendorId instead of creating a new one. Otherwise the MM provider skips basket
	 * creation and opens the menu, and Open Dining creates its basket for HomeActivity.resturantID
	 * rather than the vendorId passed in.
	 */
	public void showNextScreen(final String vendorId) {
		if (!isShowBasketScreen()) {
			if (isMMProviderEnabled == true) {// For MM provider
				showMenuScreen(vendorID);
			} else if (isOpenDiningProvider == true) {// For Open Dining provider
				makeCreateBasketID(HomeActivity.resturantID);
			} else {
				makeCreateBasketID(vendorId);
			}

		} else {
			if (AppUtil.isConnected(this))
				createProgressBar();
			else {
				AppUtil.showerroralertdialog(this, getResources().getString(R.string.not_connected));
			}
			// The transfer request is sent whether or not the device is connected. Connectivity
			// only decides between the progress bar and the error dialog.
			makeTransferBasketRequest(vendorId);

		}
	}

	/**
	 * Handles the basket-transfer reply. Parse failures are only logged, and navigation still
	 * continues below.
	 */
	private void basketTransferResponse(String response) {
		dismissProgressBar();
		saveStoreObject(store);
		try {
			JSONObject basketObject = new JSONObject(response);
			if (addProductObj != null) {
				myPref.setStringValue("catering_item_request", addProductObj.toString());
			}
			CreateBasket cBasket = CreateBasketJSON.fromJSON(basketObject);
			Utils.saveMmCreateBasketResponse(this, cBasket);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		ApiProvider.getInstance();
		// For the MM provider, the saved basket address takes the store id from the
		// "order_or_store_id" preference, overwriting vendorID.
		if (ApiProvider.isMMProvider()) {
			vendorID = myPref.getStringValue("order_or_store_id");
			SaveMmBasket basketAddress= Utils.retriveMmAddress();
			basketAddress.setStoreId(vendorID);
			Utils.saveMmBasketAddress(getApplicationContext(), basketAddress);
		}
		// Order matters here. getCurbsideDetailsFromBasket reads the vehicle values from the
		// basket saved before this transfer. The new "basket" object is then saved, and
		// updateCurbSideDetailsForCubside reads its field ids. Swapping these steps would lose the
		// vehicle details.
		if (myPref.getStringValue("basketDeliveryMode").equalsIgnoreCase("Curbside")) {
			getCurbsideDetailsFromBasket();
			JSONObject responseObj;
			try {
				responseObj = new JSONObject(response);
				JSONObject object3 = responseObj.getJSONObject("basket");
				CreateBasket basket = CreateBasketJSON.fromJSON(object3);
				Utils.saveCreateBasketResponseOLO(this, basket);
				updateCurbSideDetailsForCubside();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			saveIsBasketScreen(false);
			Intent basket = new Intent(this, BasketActivity.class);
			basket.putExtra("store", store);
			basket.putExtra("storeId", vendorID);
			basket.putExtra("IsItemQuantityScreen", true);
			basket.putExtra("isStoreChanged", isStoreChanged);
			basket.putExtra("isBasketTransferForMM", isBasketTransferForMM);
			// finish() runs before startActivity, so with FLAG_ACTIVITY_CLEAR_TOP this screen does
			// not stay under the basket.
			if (isBasketTransferIntentIsClearActivityInStack) {
				basket.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				finish();
			}
			startActivity(basket);
		}
	}

	/**
	 * Copies the vehicle make, model and colour from the saved basket's custom fields into the
	 * basketVehicle* fields. Labels are lowercased and matched by substring, and only the first
	 * matching branch applies per field. If several fields match, the last one wins. The cast
	 * assumes getCustomFields returns an ArrayList.
	 */
	private void getCurbsideDetailsFromBasket(){
		CreateBasket createBasket = Utils.getOLOCreateBasketResponse();
		if(createBasket != null){
			ArrayList<CustomField> customFields = new  ArrayList<>();
			if (createBasket != null && createBasket.getCustomFields() != null && createBasket.getCustomFields().size() > 0) {

				List<CustomField> fieldsList = createBasket.getCustomFields();
				customFields = (ArrayList<CustomField>) fieldsList;
				if (customFields != null && !customFields.isEmpty()) {
					for (int i = 0; i < customFields.size(); i++) {
						CustomField cfl = customFields.get(i);
						long fieldId = cfl.getId();
						String label = cfl.getLabel().toLowerCase();
						if (label.contains(LocationStrings.vehicleMakeLabel())) {
							basketVehicleMake = cfl.getValue();
						} else if (label.contains(BasketKeys.vehicleModelLabel())) {
							modelId = String.valueOf(fieldId);
							basketVehicleModel = cfl.getValue();
						} else if (label.contains(LocationStrings.vehicleColorLabel())) {
							basketVehicleColor = cfl.getValue();
						}
					}
				}
			}
		}

	}

	private void updateCurbSideDetailsForCubside(){
		CreateBasket createBasket = Utils.getOLOCreateBasketResponse();
		if(createBasket != null){
			ArrayList<CustomField> customFields = new  ArrayList<>();
			if (createBasket != null && createBasket.getCustomFields() != null && createBasket.getCustomFields().size() > 0) {

				List<CustomField> fieldsList = createBasket.getCustomFields();
				customFields = (ArrayList<CustomField>) fieldsList;
				if (customFields != null && !customFields.isEmpty()) {
					for (int i = 0; i < customFields.size(); i++) {
						CustomField cfl = customFields.get(i);
						long fieldId = cfl.getId();
						String label = cfl.getLabel().toLowerCase();
						if (label.contains(AppStringKeys.makeFieldLabel())) {
							makeId = String.valueOf(fieldId);
							isMakeMandatory = cfl.getRequired();
							makeValue = cfl.getValue();
						} else if (label.contains(BasketKeys.modelFieldLabel())) {
							modelId = String.valueOf(fieldId);
							isModelMandatory = cfl.getRequired();
							modelValue = cfl.getValue();
						} else if (label.contains(AppStringKeys.colorFieldLabel())) {
							colorId = String.valueOf(fieldId);
							isColorMandatory = cfl.getRequired();
							colorValue = cfl.getValue();
						}
					}
					// Server values read in the loop are replaced by the values carried over from
					// the basket before the transfer. Only the field ids and required flags come
					// from the new basket.
					makeValue=basketVehicleMake;
					modelValue=basketVehicleModel;
					colorValue=basketVehicleColor;
					// Only the make is sent to the server here. The model is saved locally only.
					if (!isMakeUpdated) {
						updatedValue = AppStringKeys.makeFieldLabel();
						Utils.saveVehicleMake(makeValue);// save order data
						Utils.saveVehicleModel(modelValue);
						///Saving in Basket Response
						updateVehicleInfoValues(makeId,makeValue);
					}
				}
			}
		}
	}

	private void openExternalBrowser(String url) {
		// A url that starts with neither accepted prefix gets the default prefix prepended before
		// parsing.
		if (!url.startsWith(StringTable.acceptedUrlPrefix())) {
			String defaultPrefix = StringTable.defaultUrlPrefix();
			if (!url.startsWith(defaultPrefix))
				url = defaultPrefix + url;
		}
		Intent intent;
		try {
			intent = new Intent(AppStringKeys.browserIntentAction(), Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(IntentStrings.browserCategory());
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// Shown when no activity can handle the browser intent.
			AppUtil.showToast(this, IntentStrings.noBrowserMessage(), false);
		}
	}

	private void showMenuScreen(String storeId) {
		dismissProgressBar();
		if (Utils.isNetworkAvailable(this)) {
			// The store info screen replaces the ASAP/Later sheet only when the side-drawer
			// feature and Utils.doesShowStoreInfoScreen() are both on.
			if (doesSideDrawerMenuLocationActionFeatureEnabled) {
				if (Utils.doesShowStoreInfoScreen()) {
					/** Show Store Info Screen **/
					showStoreInfoScreen(storeId);
					return;
				}
			}

			/** Show Either ASAP/Later Bottom Sheet **/
			Searchkey = locationSearchEditText.getText().toString();

			// The static Searchkey is captured before the sheet opens so the current search text
			// stays available after this screen.
			showAsapOrLaterBottomSheet();
		} else {
			AppUtil.showerroralertdialog(this, getString(R.string.no_internet_text));
		}
	}

	/****** Favorites ********/
	private void getFavoriteLocationResponse(String response, boolean isException) {

		if (!isException) {
			if (!TextUtils.isEmpty(response)) {
				try {

					JSONObject responce = new JSONObject(response);
					JSONArray array = responce.optJSONArray(BasketKeys.favoritesArrayKey());

					// Both lists are cleared before refilling, so a repeated response does not
					// duplicate entries. fav_restaurants is later filled by
					// getRestaurantByIdResponse.
					favorites.clear();
					fav_restaurants.clear();

					for (int i = 0; i < array.length(); i++) {
						Favorites favorites = FavoritesJSON.fromJSON(array.optJSONObject(i));
						this.favorites.add(favorites);
					}

					if (favorites != null && !favorites.isEmpty()) {
						// The progress bar is left showing while the store list is fetched.
						apiService.makeAllStoresRestaurantList(ApiBase.APP_API_KEY);
					} else {

						updateMapAndListUI();
						dismissProgressBar();
					}
				} catch (JSONException e) {
					dismissProgressBar();
					e.printStackTrace();
				}
			} else {
				// An empty response ends loading without any message. Only a failed call shows the
				// error dialog.
				dismissProgressBar();

			}
		} else {
			dismissProgressBar();
			AppUtil.showerroralertdialog(this, getString(R.string.error_text));
		}
	}

	private void getRestaurantByIdResponse(String response, boolean isException) {
		dismissProgressBar();
		if (!isException) {
			if (!TextUtils.isEmpty(response)) {
				try {
					JSONObject restaurantObject = new JSONObject(response);
					Restaurant restaurant = RestaurantJSON.fromJSON("", restaurantObject);
					// Appends only. Clearing is done by getFavoriteLocationResponse.
					fav_restaurants.add(restaurant);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			AppUtil.showerroralertdialog(this, getString(R.string.error_text));
		}
	}

	private void createBasketResponse(Object response, final String storeId) {
		dismissProgressBar();

		try {
			JSONObject basketObject = new JSONObject(response.toString());
			createBasket = CreateBasketJSON.fromJSON(basketObject);
			Utils.saveIsFirstTimeBasketScreen(true);
			Utils.clearBasketProductListCount(this);
			Utils.clearGuestinfo(); // clear guest info on creating new Basket
			Utils.saveCreateBasketResponseOLO(this, createBasket);

			isNewBasketCreated = true;

			// Any stored basket id is cleared first. If the new basket has an empty id, no id
			// remains stored.
			if (isBasketIdAvailable())
				clearBasketId();
			if (!TextUtils.isEmpty(createBasket.getId()))
				saveBasketID(createBasket.getId());

			// Default to curbside when the restaurant supports it
			if (getRestaurantObject().getSupportsCurbside() && getResources().getBoolean(R.bool.is_curbside_default)) {
				Map<String, String> params = new HashMap<>();
				params.put("deliverymode", "curbside");
				apiService.setParams(params);
				apiService.makeAddDeliveryModeRequest(createBasket.getId());
			}
			// For curbside and drive-thru the menu is not opened here. Delivery and all other
			// filters go straight to the menu.
			if (parseOrderTypeFilterString != null && parseOrderTypeFilterString.equals("Curbside")) {
				Map<String, String> params = new HashMap<>();
				params.put("deliverymode", "curbside");
				apiService.setParams(params);
				apiService.makeAddDeliveryModeRequest(createBasket.getId());
			} else if (parseOrderTypeFilterString != null && parseOrderTypeFilterString.equals("Drive Thru")) {
				Map<String, String> params = new HashMap<>();
				params.put("deliverymode", "drivethru");
				apiService.setParams(params);
				apiService.makeAddDeliveryModeRequest(createBasket.getId());
			} else if (parseOrderTypeFilterString != null && parseOrderTypeFilterString.equals("Delivery")) {
				showMenuScreen(storeId);
			} else {
				showMenuScreen(storeId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private boolean isMMProviderEnabled=false;
	private boolean isOpenDiningProvider=false;

	String makeValue = "", modelValue = "", colorValue = "";
	String makeId = "", modelId = "", colorId = "";
	boolean isMakeUpdated = false;
	boolean isMakeMandatory = false, isModelMandatory = false, isColorMandatory = false;
	

	/**
	 * Saves the basket from the response, then either opens the menu for the menu-only order types
	 * or sends the vehicle make. The make is sent only while isMakeUpdated is false; otherwise the
	 * menu opens directly.
	 */
	private void updateCurbsideOrderType(String response, CreateBasket createBasket) {
		JSONObject createBasketObject = null;
		try {
			createBasketObject = new JSONObject(response);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CreateBasket basketInfoOLO = CreateBasketJSON.fromJSON(createBasketObject);
		Utils.saveCreateBasketResponseOLO(this, basketInfoOLO);
		ArrayList<CustomField> customFields = new ArrayList<>();

		if (parseOrderTypeFilterString.equals(LocationStrings.menuOnlyOrderType())
				|| parseOrderTypeFilterString.equals(StringTable.directMenuOrderType())
				|| parseOrderTypeFilterString.equals(IntentStrings.plainMenuOrderType())) {

			showMenuScreen(vendorID);
		} else {
			final String labelMake = StringTable.makeCustomFieldLabel();
			String labelModel = LocationStrings.modelCustomFieldLabel();
			String labelColor = LocationStrings.colorCustomFieldLabel();
			if (basketInfoOLO != null && basketInfoOLO.getCustomFields() != null && basketInfoOLO.getCustomFields().size() > 0) {

				List<CustomField> fieldsList = basketInfoOLO.getCustomFields();
				customFields = (ArrayList<CustomField>) fieldsList;
				if (customFields != null && !customFields.isEmpty()) {
					for (int i = 0; i < customFields.size(); i++) {
						CustomField cfl = customFields.get(i);
						long fieldId = cfl.getId();
						String label = cfl.getLabel().toLowerCase();
						if (label.contains(labelMake)) {
							makeId = String.valueOf(fieldId);
							isMakeMandatory = cfl.getRequired();
							makeValue = cfl.getValue();
						} else if (label.contains(labelModel)) {
							modelId = String.valueOf(fieldId);
							isModelMandatory = cfl.getRequired();
							modelValue = cfl.getValue();
						} else if (label.contains(labelColor)) {
							colorId = String.valueOf(fieldId);
							isColorMandatory = cfl.getRequired();
							colorValue = cfl.getValue();
						}
					}
					// Vehicle values come from the CurbsideDetails singleton, overriding whatever
					// the basket's custom fields held. colorValue takes the vehicle code.
					colorValue=PickupOrCurbside.CurbsideDetails.getInstance().getVehicleCode();
					makeValue=PickupOrCurbside.CurbsideDetails.getInstance().getVehicleMake();
					modelValue=PickupOrCurbside.CurbsideDetails.getInstance().getVehicleModel();
					if (!isMakeUpdated) {
						updatedValue = labelMake;
						Utils.saveVehicleMake(makeValue);// save order data
						Utils.saveVehicleModel(modelValue);
						updateVehicleInfoValues(makeId, makeValue);
					} else
						showMenuScreen(vendorID);
				}
			} else {////Case for When the OLO Create Basket Response comes Null or without custom fields
				// Fallback when the fresh response has no custom fields. The loop is the same, but
				// it runs over the basket read back through Utils. If that basket has no fields
				// either, neither the vehicle update nor the menu is started.
				CreateBasket basketInfo = Utils.getOLOCreateBasketResponse();
				if (basketInfo != null) {
					if (basketInfo != null && basketInfo != null && basketInfo.getCustomFields() != null
							&& basketInfo.getCustomFields().size() > 0) {

						List<CustomField> fieldsList = basketInfo.getCustomFields();
						customFields = (ArrayList<CustomField>) fieldsList;
						if (customFields != null && !customFields.isEmpty()) {
							for (int i = 0; i < customFields.size(); i++) {
								CustomField cfl = customFields.get(i);
								long fieldId = cfl.getId();
								String label = cfl.getLabel().toLowerCase();
								if (label.contains(labelMake)) {
									makeId = String.valueOf(fieldId);
									isMakeMandatory = cfl.getRequired();
									makeValue = cfl.getValue();
								} else if (label.contains(labelModel)) {
									modelId = String.valueOf(fieldId);
									isModelMandatory = cfl.getRequired();
									modelValue = cfl.getValue();
								} else if (label.contains(labelColor)) {
									colorId = String.valueOf(fieldId);
									isColorMandatory = cfl.getRequired();
									colorValue = cfl.getValue();
								}
							}
							colorValue=PickupOrCurbside.CurbsideDetails.getInstance().getVehicleCode();
							makeValue=PickupOrCurbside.CurbsideDetails.getInstance().getVehicleMake();
							modelValue=PickupOrCurbside.CurbsideDetails.getInstance().getVehicleModel();
							if (!isMakeUpdated) {
								updatedValue = labelMake;
								Utils.saveVehicleMake(makeValue);// save order data
								Utils.saveVehicleModel(modelValue);
								updateVehicleInfoValues(makeId, makeValue);
							} else
								showMenuScreen(vendorID);
						}
					}
				}
			}
		}
	}

	String updatedValue = "";
	
	private String basketVehicleModel="",basketVehicleMake="",basketVehicleColor="";
	
	/**
	 * Sends one custom-field update as {"id": id, "value": value} for the stored basket. The
	 * request is sent even when offline; only the progress bar or the error dialog depends on
	 * connectivity.
	 */
	private void updateVehicleInfoValues(String id, String value) {
		String basketID = getBasketId();
		if (AppUtil.isConnected(this)) {
			createProgressBar();
		} else {
			AppUtil.showerroralertdialog(this, getResources().getString(R.string.not_connected));
		}
		try {
			JSONObject jObj = new JSONObject();
			jObj.put("id", id);
			jObj.put("value", value);
			apiService.makeUpdateVehicleInfoRequest(basketID, jObj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/** Check for Runtime Permissions **/
	String[] permissions = { LocationStrings.primaryPermission(), BasketKeys.secondaryPermission() };

	/**
	 * Requests only the permissions not yet granted, with request code 10. Nothing is requested
	 * when all are already granted.
	 */
	private void showAppRuntimePermissionDialog(){
		final List<String> permissionList = new ArrayList<>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
				permissionList.add(permission);
		}

		if (!permissionList.isEmpty()) {
			ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 10);
		}
	}

	private boolean isGpsDialogShowed = false;

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		supportMapFragment.onLowMemory();
		System.gc();
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("onActivityResult", "requestCode" + requestCode);
		// For request code 132, isGpsDialogShowed is cleared on OK and on cancel so the prompt can
		// appear again. Other result codes leave it set.
		if (requestCode == 132) {
			if (resultCode == RESULT_OK) {
				// Location updates start only if GPS is now on and fine location is granted. OK
				// alone is not enough.
				if (getGPSstatus() && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					jalvivioLocationTracker.startLocationUpdates();
				}
				isGpsDialogShowed = false;
			} else if (resultCode == RESULT_CANCELED) {
				isGpsDialogShowed = false;
			}
		}

	}

	private boolean checkIfLocationOpened() {
		String provider = LocationStrings.locationServiceName();
		LocationManager lm = (LocationManager) getSystemService(provider);
		// True when either provider is enabled.
		return lm.isProviderEnabled(LocationStrings.primaryLocationProvider()) || lm.isProviderEnabled(LocationStrings.secondaryLocationProvider());
	}

	public void saveIsBasketScreen(boolean status) {
		myPref.setBooleanValue("IsShowBasketScreen", status);

	}
	public String getBasketId() {
		// An empty string from preferences means there is no basket. isBasketIdAvailable relies on
		// this.
		return myPref.getStringValue("BasketID");
	}
	public boolean isBasketIdAvailable() {
		return !TextUtils.isEmpty(getBasketId());
	}

	public boolean isStoreIdAvailable() {
		return !TextUtils.isEmpty(getLastStoreID());
	}

	public boolean isShowBasketScreen() {
		return myPref.getBooleanValue("IsShowBasketScreen");
	}
}
