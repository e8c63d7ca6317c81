/*
 * Shows stores on a Google map within a distance picked from a spinner, searched either around the
 * device location or around a saved postal code. onCreate builds the UI and spinner and requests
 * the map asynchronously. When the map is ready, checkPermission either asks for location
 * permissions or starts updates and calls refreshMap. refreshMap settles on a location in
 * mCurrentLocation and hands it to changeLocation, which starts a background store lookup whose
 * onPostExecute draws one marker per store and keeps the list in mStoreLocs for info-window taps,
 * while the camera is fitted to a square computed by computeOffset. onResume and onPause register
 * and remove location updates, and mMaxDistance, postal_Code and mCurrentLocation are the state
 * shared by these steps.
 */
package com.jalvivio.client.android.app.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jalvivio.client.android.api.Address;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.common.MultiThirdPartApiDataHandler;
import com.jalvivio.client.android.app.common.MultiThirdPartySSOModel;
import com.jalvivio.client.android.app.constants.IntentExtraKeys;
import com.jalvivio.client.android.app.util.AppUtil;

import dv.GeneralStringKeys;

import app.constants.AppConstantKeys;

import java.util.ArrayList;
import java.util.List;

import app.keys.MiscKeys;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

/**
 * Receives location fixes itself as a LocationListener, so the same object is passed to
 * requestLocationUpdates and removeUpdates.
 */
public class LocationsMap extends DrawerActivity implements
		LocationListener {
	
	/**
	 * Request code passed to ActivityCompat.requestPermissions and matched again in
	 * onRequestPermissionsResult.
	 */
	public static final int MULTIPLE_PERMISSIONS = 10;
	/**
	 * Numeric value of the selected spinner entry, falling back to 5 when the entry text is not a
	 * number. It is sent to both store lookups and also sizes the camera square.
	 */
	private double mMaxDistance;
	/**
	 * Two minutes in milliseconds (120000), the age gap that isBetterLocation treats as decisive
	 * on its own.
	 */
	private static final int TWO_MINUTES = 1000 * 60 * 2;
	private GoogleMap map;
	private AsyncTask<?, ?, ?> mTask;
	private LocationManager mLocMngr;
	private Location mCurrentLocation;
	private String mLocationStoreGroupCode;
	boolean isSignedIn;
	List<Store> mStoreLocs;
	SharedPreferences pref;
	/**
	 * Last selected spinner position, written back to preferences as a string each time the
	 * selection changes.
	 */
	private static int mPos;
	/**
	 * An empty or blank value makes changeLocation search by coordinates; any other text makes it
	 * search by postal code.
	 */
	String postal_Code = "";
	String[] permissions = new String[] {
			AppConstantKeys.requestedFineLocationPermission(),
			ActivityKeys.mapCoarseLocationPermission() };

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.locations_map);

		mLocationStoreGroupCode = AppUtil.getLocationStoreGroupCode(this);
		// Restores the API object written by onSaveInstanceState, so that a recreated activity
		// keeps its signed-in session.
		if (savedInstanceState != null
				&& savedInstanceState
						.containsKey(IntentExtraKeys.PXCONTEXT_EXTRA)) {
			AppUtil.sPxAPI = (JalvivioAPI) savedInstanceState
					.getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
		}
		AppUtil.saveStringToPrefs(this, "locations_tab", "2");
		pref = PreferenceManager.getDefaultSharedPreferences(this);
		// Holds the spinner position saved by MyOnItemSelectedListener under the same "distance"
		// key, or null on first use.
		String distanceVal = pref.getString("distance",
				null);

		if (AppUtil.getStringToPrefs(this, "postal_Code") != null){
			postal_Code = AppUtil.getStringToPrefs(this, "postal_Code");
		}

		mLocMngr = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		titleTextView.setText(getResources().getString(R.string.locations_map_title));
		locationbtn.setVisibility(View.VISIBLE);
		filetrLabel.setVisibility(View.VISIBLE);
		spinner.setVisibility(View.VISIBLE);
		btn_drawerIcon.setVisibility(View.GONE);
		// lock the drawer closed
		mDrawerLayout.setDrawerLockMode(1);
		final boolean isDisplayBottombarButtons = getResources().getBoolean(R.bool.is_bottombar_button_enabled);
		if(isDisplayBottombarButtons){
			((LinearLayout) findViewById(R.id.bottombar)).setVisibility(View.VISIBLE);
		}
		initialUISetup();
		// location map call back method.
		((SupportMapFragment) this.getSupportFragmentManager().findFragmentById(R.id.map))
				.getMapAsync(new OnMapReadyCallback() {
					@Override
					public void onMapReady(GoogleMap googleMap) {
						map = googleMap;
						// My-location and the info-window handler are set up only if both location
						// permissions are already granted when the map arrives.
						if (ContextCompat.checkSelfPermission(LocationsMap.this, Manifest.permission.ACCESS_FINE_LOCATION)
								== PackageManager.PERMISSION_GRANTED
								&& ContextCompat.checkSelfPermission(LocationsMap.this, Manifest.permission.ACCESS_COARSE_LOCATION)
								== PackageManager.PERMISSION_GRANTED) {
							map.setMyLocationEnabled(true);
							map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
								@Override
								public void onInfoWindowClick(final Marker marker) {
									Store store = null;
									// Finds the first store whose name equals the marker title, so
									// stores with duplicate names resolve to the first match. If
									// none matches, store stays null and null is what goes into
									// the bundle.
									for (Store location : mStoreLocs) {
										if (marker.getTitle().equals(location.getName())){
											store = location;
											break;
										}
									}
									final Intent intent = new Intent(LocationsMap.this, LocationsDetails.class);
									Bundle bundle = new Bundle();
									bundle.putSerializable("store", store);
									intent.putExtras(bundle);
									// Records that the details screen was opened from the map
									// before it is launched.
									AppUtil.saveStringToPrefs(LocationsMap.this,
											"activity",
											"map");
									startActivity(intent);
								}
							});
						}
						// Runs whether or not the permissions were granted: it either requests the
						// missing ones or starts updates and refreshes the map.
						checkPermission(LocationsMap.this);
					}
				});

		/***
		 * Spinner array setup
		 */
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.distance_array, R.layout.distance_filter);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner.setAdapter(adapter);

		int pos;
		// A saved position that is not an integer falls back to position 0.
		if (!TextUtils.isEmpty(distanceVal)) {
			try {
				pos = Integer.parseInt(distanceVal);
			} catch (Exception e) {
				pos = 0;
				e.printStackTrace();
			}
			spinner.setSelection(pos);
		}
		spinner.setOnItemSelectedListener(new MyOnItemSelectedListener());
		try {
			// Reads the selected entry's text as a number of distance units. For example, an entry
			// "10" gives 10.0, and a non-numeric entry gives 5.
			final Object item = spinner.getItemAtPosition(spinner.getSelectedItemPosition());
			mMaxDistance = Double.valueOf(item.toString());
		} catch (final NumberFormatException e) {
			mMaxDistance = 5;
		}
	}

	// method to initial UI setup.
	private void initialUISetup() {
		// Computed here so that signedUsers and fourthTabConfig see the current sign-in state.
		// signedUsers then checks it again.
		isSignedIn = AppUtil.sPxAPI != null && AppUtil.sPxAPI.isSignedIn();
		locationbtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						final Intent intent = new Intent(LocationsMap.this,
								LocationsList.class)
								.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						startActivity(intent);
					}
				});
		
		
		if (isSignedIn)
			signedUsers();
		else
			AppUtil.tab_Preferences(LocationsMap.this, false);

		// Checking LoyaltyLobby/OLO sso configure
		fourthTabConfig();
	}

	/**
	 * Shows the account button and wires the account and home buttons, but only while the API
	 * object reports a signed-in user.
	 */
	private void signedUsers() {
		isSignedIn = AppUtil.sPxAPI != null && AppUtil.sPxAPI.isSignedIn();
		if (isSignedIn) {
			Button accountbtn = findViewById(R.id.accountbtn);
			accountbtn.setVisibility(View.VISIBLE);
			accountbtn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							final Intent intent = new Intent(LocationsMap.this,
									Balance.class)
									.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							startActivity(intent);
						}

					});

			Button homebtn = findViewById(R.id.homebtn);
			homebtn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							final Intent intent = new Intent(LocationsMap.this,
									Home.class)
									.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							startActivity(intent);
						}
					});
		}
	}
	/**
	 * checking LoyaltyLobby is configure or not
	 */
	public void fourthTabConfig(){
		// Chooses one bottom-bar button: a third-party SSO button if that flag is set; otherwise a
		// rewards button, shown only to signed-in users; otherwise an OLO button or an
		// embedded-browser button.
		Boolean loyaltyLobbyBool = new Boolean(getResources().getBoolean(R.bool.is_third_party_sso_enabled));
		if (loyaltyLobbyBool) {
			Button btnOloSSO = findViewById(R.id.btnThirdPartySso);
			btnOloSSO.setVisibility(View.VISIBLE);
			btnOloSSO.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position comes from a string resource and selects which stored
					// third-party SSO configuration supplies the URLs and client id checked below.
					final int mMultiThirdPartSsoApiPosition = AppUtil.parseInt(getResources().getString(R.string.bottom_bar_third_party_sso_index_position));
					final MultiThirdPartySSOModel multiThirdPartyApiData = MultiThirdPartApiDataHandler.GetInstance()
							.findMultiThirdPartySSOModelByPosition(mMultiThirdPartSsoApiPosition);
					final boolean isNeedToShowMiddleWare = getResources().getBoolean(R.bool.is_third_party_sso_enabled);
					boolean isValidUrl = false;
					isValidUrl = AppUtil.validateOloUrl(LocationsMap.this, true,
							isNeedToShowMiddleWare, multiThirdPartyApiData.getLoggedUrl(),
							multiThirdPartyApiData.getNonLoggedUrl(), "null",multiThirdPartyApiData.getClientId());
					// The OloSSO screen opens only when AppUtil.validateOloUrl accepts the
					// configuration, and it receives the position so it can look up the same
					// configuration.
					if (isValidUrl) {
						Intent intentLoyaltyLobbySSO = new Intent(LocationsMap.this, OloSSO.class);
						intentLoyaltyLobbySSO.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
								| Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
						intentLoyaltyLobbySSO.putExtra("MultiThiredParySsoApiPositionArg", mMultiThirdPartSsoApiPosition);
						LocationsMap.this.startActivity(intentLoyaltyLobbySSO);
					}
				}
			});
		} else {
			final Button tgRewardYourself = findViewById(R.id.tgRewardYourself);
			if(getResources().getBoolean(R.bool.is_bottombar_rewards_button_enabled)){
				//showing reward button
				if(isSignedIn) {
					tgRewardYourself.setVisibility(View.VISIBLE);
					tgRewardYourself.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(final View view) {
							final Intent intent = new Intent(LocationsMap.this, RewardYourself.class)
									.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							startActivity(intent);
						}
					});
				}
			} else {
				final Button embeddedbrowserbtn = findViewById(R.id.embeddedbrowserbtn);
				final Boolean showEmbeddedBrowser = getResources().getBoolean(R.bool.embedded_browser_enabled);
				final Boolean oloSSOBool = getResources().getBoolean(R.bool.is_olo_configuration_enabled);
				final Button olossobtn = findViewById(R.id.olossobtn);
				// The OLO button is made visible here without a click handler. The
				// embedded-browser button is used only when OLO is off.
				if (oloSSOBool) {
					olossobtn.setVisibility(View.VISIBLE);
				} else if (showEmbeddedBrowser) {
					embeddedbrowserbtn.setVisibility(View.VISIBLE);
					embeddedbrowserbtn
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									URLValidation uv = new URLValidation(
											LocationsMap.this);
									boolean isMultiSSOConfigured = getResources()
											.getBoolean(R.bool.is_multisso_configured);
									// With multi-SSO configured, the MultiSSO screen opens without
									// URL validation. Otherwise the embedded browser opens only if
									// URLValidation accepts the URL.
									if (isMultiSSOConfigured) {
										final Intent intent = new Intent(LocationsMap.this,
												MultiSSO.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
										startActivity(intent);
									} else {
										if (uv.validateUrl()) {
											final Intent intent = new Intent(
													LocationsMap.this,
													EmbeddedBrowser.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
											startActivity(intent);
										}
									}
								}
							});

				}
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Both values are read again because sign-in and the store group can change while another
		// screen is in front.
		isSignedIn = AppUtil.sPxAPI != null && AppUtil.sPxAPI.isSignedIn();
		mLocationStoreGroupCode = AppUtil.getLocationStoreGroupCode(this);

		final String FINE_LOCATION = AppConstantKeys.fineLocationPermission();
		final String COARSE_LOCATION = AppConstantKeys.coarseLocationPermission();
		final int hasFineLocationPermission = ContextCompat.checkSelfPermission(this,
				FINE_LOCATION);

		if (hasFineLocationPermission  == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(this, COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			// Asks for a fix every 60000 ms with no minimum distance. onPause removes the same
			// listener, so updates run only while the screen is visible.
			mLocMngr.requestLocationUpdates(MiscStringKeys.gpsUpdatesProviderName(), 60000L, 0.0F, this);
			if(map != null){
				if(!map.isMyLocationEnabled()){
					map.setMyLocationEnabled(true);
				}
			}
		}


		final String postalCodeKey = ActivityKeys.postalCodePrefKey();
		if(AppUtil.getStringToPrefs(this, postalCodeKey) != null){
			postal_Code = AppUtil.getStringToPrefs(this, postalCodeKey);
		}

		final String distanceKey = MiscStringKeys.distancePrefKey();
		// Defaults to the current spinner position, so with nothing saved the two compare equal
		// and the map refreshes.
		String pos = pref.getString(distanceKey,
				String.valueOf(spinner.getSelectedItemPosition()));
		int posNo = Integer.valueOf(pos);

		// When the saved position matches the spinner, the map is cleared and redrawn here. A
		// different saved position is applied to the spinner below instead.
		if (posNo == spinner.getSelectedItemPosition()) {
			try {
				if(map != null)
					map.clear();
				if (ContextCompat.checkSelfPermission(this, FINE_LOCATION)
						== PackageManager.PERMISSION_GRANTED
						&& ContextCompat.checkSelfPermission(this, COARSE_LOCATION)
						== PackageManager.PERMISSION_GRANTED) {
					refreshMap();
				}
			} catch (Exception e) {
				String err = "" + e;
				Log.e(AppConstantKeys.locationsMapLogTag(), err);
			}

		}

		// Reapplies the saved spinner position, which can have been changed while this screen was
		// in the background.
		if (pref.getString(distanceKey, null) != null){
			spinner.setSelection(Integer.valueOf(pref.getString(distanceKey, null)));
		}

		AppUtil.saveStringToPrefs(this, MiscStringKeys.locationsTabPrefKey(), GeneralStringKeys.locationsTabValue());

		if (isSignedIn)
			signedUsers();
		else
			AppUtil.tab_Preferences(this, false);

		// Checking LoyaltyLobby/OLO sso configure
		fourthTabConfig();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the requestLocationUpdates calls in onResume, checkPermission and
		// onRequestPermissionsResult.
		mLocMngr.removeUpdates(this);
		if(map != null){
			if(map.isMyLocationEnabled()){
				map.setMyLocationEnabled(false);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Written before the superclass call and read back in onCreate when the activity is
		// recreated.
		outState.putSerializable(IntentExtraKeys.PXCONTEXT_EXTRA,
				AppUtil.sPxAPI);
		super.onSaveInstanceState(outState);
	}

	/**
	 * A non-blank postal code takes precedence over coordinates for the search, but the camera is
	 * still centred on the device location. A null location is only passed in by refreshMap when a
	 * postal code exists, so that case always searches by postal code.
	 */
	private void changeLocation(final Location location) {
		if (location != null) {

			map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

			if(postal_Code.trim().length()>0) {
				new GetNearbyLocationsPostalCode().execute();
			}else{
				new GetNearbyLocations(location).execute();
			}
			// Turns the distance value into metres at 500 per unit. For example, 5 gives 2500,
			// which becomes the half-width of the camera square.
			AnimateCameraPosition(((int)mMaxDistance)*500, location);
		}else{
			new GetNearbyLocationsPostalCode().execute();
		}
	}

	/**
	 * Prefers GPS over network for the last known fix, and falls back to the map's own my-location
	 * only when neither a held nor a provider fix exists.
	 */
	private void refreshMap() {
		Location mReceivedLocation = null;
		if (mLocMngr.isProviderEnabled(LocationManager.GPS_PROVIDER))
			mReceivedLocation = mLocMngr.getLastKnownLocation(
					LocationManager.GPS_PROVIDER);
		else if (mLocMngr.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
			mReceivedLocation = mLocMngr
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (mCurrentLocation != null && mReceivedLocation != null) {
			// Replaces the held fix when isBetterLocation returns false, with the held fix as the
			// candidate and the received fix as the reference.
			if (!isBetterLocation(mCurrentLocation, mReceivedLocation))
				mCurrentLocation = mReceivedLocation;
		} else if (mCurrentLocation == null && mReceivedLocation != null) {
			mCurrentLocation = mReceivedLocation;
		} else if (mCurrentLocation == null && mReceivedLocation == null) {
			final Location location = map.getMyLocation();
			if (location != null) {
				// With mCurrentLocation null here, isBetterLocation(null, location) returns false,
				// so this branch always takes the map's location.
				if (!isBetterLocation(mCurrentLocation, location))
					mCurrentLocation = location;
			}
		}
		// With no location, a toast is shown and the method stops, unless a postal code allows the
		// search to go ahead without coordinates.
		if (mCurrentLocation == null) {
			AppUtil.showToast(this,
					getResources().getString(R.string.no_location), true);
			if (postal_Code.trim().length() == 0) {
				return;
			}
		}
		changeLocation(mCurrentLocation);
	}


	private class MyOnItemSelectedListener implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			// Clears the markers at once so that stale stores are not shown while the new search
			// runs.
			if(map != null){
				map.clear();
			}
			try {
				final Object item = parent.getItemAtPosition(pos);
				mMaxDistance = Double.valueOf(item.toString());
				// The position, not the distance text, is saved under "distance", and onCreate
				// reads it back as a spinner position.
				mPos = pos;
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("distance", String.valueOf(mPos));
				editor.commit();
			} catch (final NumberFormatException e) {
				mMaxDistance = 5;
			}
			// Skips the refresh until the map is ready; onMapReady then refreshes through
			// checkPermission.
			if (map != null && ContextCompat.checkSelfPermission(LocationsMap.this, Manifest.permission.ACCESS_FINE_LOCATION)
					== PackageManager.PERMISSION_GRANTED) {
				refreshMap();
			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			// Do nothing.
		}
	}
	

	/**
	 * Searches by postal_Code and ignores any Location arguments. The result is null on success or
	 * the caught exception, and the store list is kept in a field for onPostExecute.
	 */
	private class GetNearbyLocationsPostalCode extends
			AsyncTask<Location, Void, Object> {

		List<Store> mLocations = null;

		@Override
		protected Object doInBackground(Location... params) {
			Object ret = null;

			try {
				// Runs on a background thread. Any exception is returned rather than thrown so
				// that onPostExecute can report it on the UI thread.
				mLocations = AppUtil.sPxAPI.nearbyLocationsForPostalCode(LocationsMap.this, postal_Code, mMaxDistance, null,
						mLocationStoreGroupCode);
			} catch (Exception e) {
				ret = e;
			}
			return ret;
		}

		@Override
		protected void onPostExecute(Object r) {
			super.onPostExecute(r);
			if (r instanceof Exception) {
				AppUtil.showToast(LocationsMap.this,AppUtil.mapError(LocationsMap.this,((Exception) r).getMessage()),
						false);
			} else {
				map.clear();
				// An empty result leaves the map cleared and keeps the previous mStoreLocs.
				if (mLocations == null || mLocations.size() == 0)
					return;
				mStoreLocs = mLocations;

				for (Store store : mLocations) {
					Address address = store.getAddress();
					StringBuilder addString = new StringBuilder();
					if(addString.length() > 0)
						addString.append('\n');
					addString.append(address.getAddress1());
					if(addString.length() > 0)
						addString.append('\n');
					addString.append(address.getCity()).append(", ")
							.append(address.getStateProvince()).append(" ")
							.append(address.getPostalCode());
					// The marker title is the store name, which the info-window handler in
					// onCreate uses to find the store again.
					map.addMarker(new MarkerOptions().position(
							new LatLng(store.getLatitude(), store.getLongitude()))
							.title(store.getName().toString())
							.snippet(addString.toString()));
				}

			}
		}
	}



	/**
	 * Same as GetNearbyLocationsPostalCode, except that it searches around the latitude and
	 * longitude of the location given to the constructor.
	 */
	private class GetNearbyLocations extends
			AsyncTask<Location, Void, Object> {

		private final Location mLocation;

		public GetNearbyLocations(final Location location) {
			mLocation = location;
		}

		List<Store> mLocations = null;

		@Override
		protected Object doInBackground(Location... params) {
			Object ret = null;

			try {
				// Reads the current mMaxDistance and mLocationStoreGroupCode on the background
				// thread when the task runs.
				mLocations = AppUtil.sPxAPI.nearbyLocations(LocationsMap.this, mLocation.getLatitude(),
						mLocation.getLongitude(), mMaxDistance, null,
						mLocationStoreGroupCode);
			} catch (Exception e) {
				ret = e;
			}
			return ret;
		}

		@Override
		protected void onPostExecute(Object r) {
			super.onPostExecute(r);
			if (r instanceof Exception) {
				AppUtil.showToast(LocationsMap.this,AppUtil.mapError(LocationsMap.this,((Exception) r).getMessage()),
						false);
			} else {
				map.clear();
				if (mLocations == null || mLocations.size() == 0)
					return;
				mStoreLocs = mLocations;

				for (Store store : mLocations) {
					Address address = store.getAddress();
					StringBuilder addString = new StringBuilder();
					if(addString.length() > 0)
					addString.append('\n');
					addString.append(address.getAddress1());
					if(addString.length() > 0)
					addString.append('\n');
					addString.append(address.getCity()).append(", ")
							.append(address.getStateProvince()).append(" ")
							.append(address.getPostalCode());
					map.addMarker(new MarkerOptions().position(
							new LatLng(store.getLatitude(), store.getLongitude()))
							.title(store.getName().toString())
                            .snippet(addString.toString()));
				}

			}
		}
	}

	/**
	 * Frames the square around the location. The 200 dp value is passed as both width and height
	 * of the area the bounds must fit, for example 400 px on a screen with density 2, with 10 px
	 * padding.
	 */
	private void AnimateCameraPosition(int distance, Location mLocation) {

		int margin = (int) (TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 200, getResources()
						.getDisplayMetrics()));
		LatLngBounds bounds = calculateBounds(
				new LatLng(mLocation.getLatitude(), mLocation.getLongitude()),
				distance);

		if (bounds != null) {
			final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds,
					margin, margin, 10);
			if(map != null) {
				map.animateCamera(cu);
			}
		}
	}

	/**
	 * Mean Earth radius in metres, used to turn a distance in metres into an angle in radians.
	 */
	static final double EARTH_RADIUS = 6371009;

	/**
	 * Builds the smallest box holding the points reached by going the given metres north, east,
	 * south and west of the centre.
	 */
	private LatLngBounds calculateBounds(LatLng center, double radius) {

		final LatLng radiusN = computeOffset(center, radius, 0);
		final LatLng radiusE = computeOffset(center, radius, 90);
		final LatLng radiusS = computeOffset(center, radius, 180);
		final LatLng radiusW = computeOffset(center, radius, 270);

		LatLngBounds bounds = new LatLngBounds.Builder().include(radiusN)
				.include(radiusE).include(radiusS).include(radiusW).build();
		return bounds;
	}

	/**
	 * Spherical destination-point formula: distance in metres and heading in degrees clockwise
	 * from north give the end point. For example, 2500 m north gives an angle of about 0.000392
	 * rad, so latitude rises by about 0.0225 degrees and, because sin(0) is 0, longitude is
	 * unchanged.
	 */
	public static LatLng computeOffset(LatLng from, double distance, double heading) {
		distance /= EARTH_RADIUS;
		heading = Math.toRadians(heading);
		final double fromLat = Math.toRadians(from.latitude);
		final double fromLng = Math.toRadians(from.longitude);
		final double cosDistance = Math.cos(distance);
		final double sinDistance = Math.sin(distance);
		final double sinFromLat = Math.sin(fromLat);
		final double cosFromLat = Math.cos(fromLat);
		final double sinLat = cosDistance * sinFromLat + sinDistance * cosFromLat
				* Math.cos(heading);
		final double dLng = Math.atan2(sinDistance * cosFromLat * Math.sin(heading),
				cosDistance - sinFromLat * sinLat);
		return new LatLng(Math.toDegrees(Math.asin(sinLat)), Math.toDegrees(fromLng
				+ dLng));
	}

	@Override
	public void onLocationChanged(Location location) {
		// Only stores the fix. The map is redrawn on the next refreshMap, not here.
		mCurrentLocation = location;
	}


	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	/**
	 * Returns true when location should replace currentBestLocation. A null reference always gives
	 * true, and a null candidate with a non-null reference gives false.
	 */
	protected boolean isBetterLocation(Location location,
			Location currentBestLocation) {
		if (currentBestLocation == null) {
			// A new location is always better than no location
			return true;
		}
		if (location == null) {
			return false;
		}
		// Check whether the new location fix is newer or older
		final long timeDelta = location.getTime() - currentBestLocation.getTime();
		// For example, a delta of 150000 ms is more than 120000, so the candidate wins regardless
		// of accuracy. A delta of -150000 loses.
		final boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
		final boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
		final boolean isNewer = timeDelta > 0;
		// If it's been more than two minutes since the current location, use
		// the new
		// location
		// because the user has likely moved
		if (isSignificantlyNewer) {
			return true;
			// If the new location is more than two minutes older, it must be
			// worse
		} else if (isSignificantlyOlder) {
			return false;
		}
		// Check whether the new location fix is more or less accurate
		final int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation
				.getAccuracy());
		final boolean isLessAccurate = accuracyDelta > 0;
		final boolean isMoreAccurate = accuracyDelta < 0;
		final boolean isSignificantlyLessAccurate = accuracyDelta > 200;
		// Check if the old and new location are from the same provider
		final boolean isFromSameProvider = isSameProvider(location.getProvider(),
				currentBestLocation.getProvider());
		// Determine location quality using a combination of timeliness and
		// accuracy
		if (isMoreAccurate) {
			return true;
		} else if (isNewer && !isLessAccurate) {
			return true;
		} else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
			return true;
		}
		return false;
	}

	/** Checks whether two providers are the same */
	private boolean isSameProvider(final String provider1, final String provider2) {
		// Treats two null providers as equal.
		if (provider1 == null) {
			return provider2 == null;
		}
		return provider1.equals(provider2);
	}
	
	@Override
	public void onConfigurationChanged(Configuration conf) {
		super.onConfigurationChanged(conf);
		// Forces portrait orientation again after each configuration change.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public void onBackPressed() {
		// Resets the drawer position and clears the saved locations-tab marker, then cancels mTask
		// if one was set before leaving the screen.
		currentPosition = -1;
		AppUtil.saveStringToPrefs(this, MiscKeys.locationsTabPrefKey(), "");
		if (mTask != null) {
			mTask.cancel(true);
		}
		super.onBackPressed();
	}


	@Override
	public void onProviderEnabled(String provider) {
	}


	@Override
	public void onProviderDisabled(String provider) {
	}
	
	/**
	 * Checks each permission in the permissions array. For each one already granted, it starts
	 * updates and refreshes the map, so with both granted this happens twice. Any missing ones are
	 * requested together, and it returns true only when none are missing.
	 */
	private boolean checkPermission(Activity mActivity) {
		int result;
		List<String> listPermissionsNeeded = new ArrayList<String>();
		for (String p : permissions) {
			result = ContextCompat.checkSelfPermission(mActivity, p);
			if (result != PackageManager.PERMISSION_GRANTED) {
				listPermissionsNeeded.add(p);
			} else {
				mLocMngr.requestLocationUpdates(MiscStringKeys.gpsUpdatesProviderName(),
						60000L, 0.0F, LocationsMap.this);
				refreshMap();
			}
		}

		if (!listPermissionsNeeded.isEmpty()) {
			ActivityCompat.requestPermissions(mActivity,
					listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
					MULTIPLE_PERMISSIONS);
			return false;
		} else
			return true;
	}
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case MULTIPLE_PERMISSIONS:
			// Only the first result is checked, which belongs to the first permission that was
			// missing when checkPermission made the request.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				// Uses the GPS provider and a one-minute interval. The same listener is removed in
				// onPause.
				mLocMngr.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60*1000, 0, this);
				map.setMyLocationEnabled(true);
				refreshMap();
			}
			return;
		}
	}
}
