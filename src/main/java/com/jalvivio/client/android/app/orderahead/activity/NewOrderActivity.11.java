package com.jalvivio.client.android.app.orderahead.activity;
import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.jalvivio.client.android.api.GeoCodingCitySearchStatus;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.adapter.StoreListAdapter;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.paytronixmanagers.customlocation.CustomPermissionHandler;
import com.jalvivio.client.android.app.paytronixmanagers.customlocation.JalvivioLocationInterface;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;
import com.jalvivio.client.android.app.volley.CustomRepository;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;
import com.jalvivio.client.android.json.CitySearchDataParser;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class NewOrderActivity extends FragmentActivity implements View.OnClickListener, NetworkListener,
        LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, RepoInterface, JalvivioLocationInterface, CustomPermissionHandler {

	/**
	 * Static, so it is shared by every instance of this activity. It becomes null after a fetch
	 * that yields no list.
	 */
	static List<Store> storeGroupLocations;

	/**
	 * This radius is passed to every nearby-store request, including the one after a city search.
	 * It starts at 50.0.
	 */
	double nearByLocationDistance = 50.0;
	private List<Store> mStores;
	private List<Store> tempStores;
	StoreListAdapter storeListAdapter;

	GoogleMap map;
	Map<Marker, Store> mapMarker;
	private Store store;
	private boolean isOloEnabled = false;
	private String map_key = "";
	List<Store> storeList = new ArrayList<>();
	private String mLocationStoreGroupCode;
	public com.jalvivio.client.android.app.orderahead.helper.PreferencesManager preferencesManager;
	String parseOrderTypeFilterString;
	com.jalvivio.client.android.app.orderahead.helper.PreferencesManager myPref;
	TextView noLocationFoundTextView;
	int height, width;
	private CustomRepository customRepository;

	private class GetStoreGroupLocations extends AsyncTask<Void, Void, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (AppUtil.isConnected(NewOrderActivity.this)) {
				createProgressBar();
			}
		}

		@Override
		protected Object doInBackground(Void... n) {
			try {
				List<Store> stores = null;
				// When cancelled or offline this returns null. onPostExecute then sets
				// storeGroupLocations to null.
				if (!isCancelled() && AppUtil.isConnected(NewOrderActivity.this)) {
					stores = AppUtil.sPxAPI
							.getStoresByStoreGroup(NewOrderActivity.this, AppUtil.getLocationStoreGroupCode(NewOrderActivity.this));
				}
				return stores;
			} catch (Exception ex) {
				// Exceptions are returned, not thrown, so onPostExecute can report them on the UI
				// thread.
				return ex;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			dismissProgressBar();
			if (result instanceof Exception) {
				dismissProgressBar();
				AppUtil.showerroralertdialog(NewOrderActivity.this, result.toString());
				if(result instanceof PxException){
					AppUtil.showerroralertdialog(NewOrderActivity.this,AppUtil.mapError(NewOrderActivity.this,((Exception) result).getMessage()));
				}else {
					AppUtil.showerroralertdialog(NewOrderActivity.this,((Exception) result).toString());
				}
			} else if (result != null && result instanceof List) {
				@SuppressWarnings("unchecked")
				List<Store> stores = (List<Store>) result;
				// The result is always kept in the static field. It is shown only when GPS is off
				// or fine location permission is denied.
				storeGroupLocations = stores;
				// Without GPS or location permission, list the stores alphabetically
				if (!getGPSstatus() || (ContextCompat.checkSelfPermission(NewOrderActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED)) {
					// This sorts the shared static list in place, so later readers of
					// storeGroupLocations see alphabetical order.
					Collections.sort(storeGroupLocations, new Comparator<Store>() {
						@Override
						public int compare(Store one, Store other) {
							return one.getName().compareToIgnoreCase(other.getName());
						}
					});

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mStores.clear();
							noLocationFoundTextView.setVisibility(View.GONE);
							mStores.addAll(storeGroupLocations);

							tempStores.clear();
							tempStores.addAll(storeGroupLocations);

							// Only mStores goes to the filter. tempStores keeps the full copy made
							// above.
							filterStoresPostalCode(mStores,parseOrderTypeFilterString);

							getStoreListResponse(mStores);

						}
					});

				}
			} else {
				storeGroupLocations = null;
			}
		}
	}

	private class GetNearbyLocationsPostalCode extends AsyncTask<Void, Void, Object> {

		String searchValue;

		public GetNearbyLocationsPostalCode(String searchValue) {
			this.searchValue = searchValue;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (AppUtil.isConnected(NewOrderActivity.this)) {
				createProgressBar();
				// The lists are cleared on the UI thread before the background work appends to
				// them. When offline they keep their contents and only an alert is shown.
				mStores.clear();
				tempStores.clear();
			} else {
				AppUtil.showerroralertdialog(NewOrderActivity.this,getResources().getString(R.string.not_connected));
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			dismissProgressBar();

		}

		@Override
		protected Object doInBackground(Void... n) {
			try {
				String maxNearByDistance = myPref.getStringValue("locationMaxDistance");
				// The parsed value is not assigned here. The request below uses the
				// nearByLocationDistance field.
				convertStringToDouble(maxNearByDistance);
				if (AppUtil.sPxAPI != null) {
					List<Store> stores = AppUtil.sPxAPI.nearbyLocationsForPostalCode(NewOrderActivity.this, searchValue, nearByLocationDistance, null, mLocationStoreGroupCode);

					if (stores != null && !stores.isEmpty()) {
						mStores.addAll(stores);
						tempStores.addAll(stores);
					}
				}
				// This returns the shared mStores list itself. onPostExecute reads mStores
				// directly, not the result.
				return mStores;
			} catch (IOException e) {
				return e;
			} catch (PxException e) {
				return e;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			dismissProgressBar();
			if (result instanceof Exception) {
				// Errors are split by whether their text contains "invalid" (case-sensitive). Only
				// that case clears the list, the markers and the map.
				if (result.toString().contains("invalid")) {
					if (isOloEnabled) {
						AlertDialog.Builder builder = new AlertDialog.Builder(NewOrderActivity.this);
						builder.setMessage("Error:Invalid zipcode or unrecognized postal code");
						builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});

						builder.show();
					} else {
						CustomDialogModal.newInstance(NewOrderActivity.this, "Error", "Invalid zipcode or unrecognized postal code", "Ok", CustomDialogModal.DialogType.ALERTTITLE, new DialogClickListner() {
									@Override
									public void onClick(int resourceId, Dialog dialog, String argument) {
										if (resourceId == R.id.okButton) {
											preferencesManager.setStringValue("okpopup", "");
											dialog.dismiss();
										}
									}
								});
					}
					storeListAdapter.notifyDataSetChanged();

					if (map != null)
						map.clear();

					mapMarker.clear();
					if (mStores != null && mStores.size() > 0) {
						mStores.clear();
						tempStores.clear();
					}
				} else if (result instanceof IOException) {

					String err = ((IOException) result).getMessage();
					if (isOloEnabled){
						AppUtil.showerroralertdialog(NewOrderActivity.this,err.toString());
					}else {
						AppUtil.showerroralertdialog(NewOrderActivity.this,err.toString());
					}
				}
				// Every error returns here, so the list is neither filtered nor redrawn.
				return;
			}
			if (mStores == null || mStores.size() == 0) {
				if (map != null)
					map.clear();
				mapMarker.clear();
				storeListAdapter.notifyDataSetChanged();

			} else {
				filterStoresPostalCode(mStores,parseOrderTypeFilterString);
				getStoreListResponse(mStores);
			}
		}
	}
	private class GetNearbyLocations extends AsyncTask<Location, Void, Object> {

		private final Location mLocation;

		public GetNearbyLocations(Location mLocation) {
			this.mLocation = mLocation;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (AppUtil.isConnected(NewOrderActivity.this)) {
				createProgressBar();
				mStores.clear();
				tempStores.clear();
			} else {
				AppUtil.showerroralertdialog(NewOrderActivity.this, getResources().getString(R.string.not_connected));
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			dismissProgressBar();
		}

		@Override
		protected Object doInBackground(Location... n) {
			try {
				String maxNearByDistance = myPref.getStringValue("locationMaxDistance");
				convertStringToDouble(maxNearByDistance);
				if (storeList == null) {
					storeList = new ArrayList<>();
				} else {
					storeList.clear();
				}
				storeList.clear();
				// The field is replaced by the API result, which may be null. Later uses check for
				// null.
				storeList = AppUtil.sPxAPI.nearbyLocations(NewOrderActivity.this, mLocation.getLatitude(), mLocation.getLongitude(), nearByLocationDistance, null, mLocationStoreGroupCode);
				if (storeList != null && !storeList.isEmpty()) {
					// Saves the code of the first store in the order the API returned.
					myPref.setStringValue("FirstStoreCode",storeList.get(0).getCode());
				}
				// On success the stores are in storeList and null is returned. onPostExecute
				// checks only for Exception, so a null result means success.
				return null;
			} catch (Exception ex) {
				ex.printStackTrace();
				return ex;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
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

				} else {
					// Filtering runs before the ten-store cut, so the stores shown are the first
					// ten that pass the filter.
					filterStores(storeList,parseOrderTypeFilterString);
					// Show at most the ten nearest stores
					if (storeList != null)
						if (storeList.size() > 10) {
							// With 25 stores, subList(0, 10) takes indexes 0 to 9. A list of ten
							// or fewer is added whole.
							mStores.addAll(storeList.subList(0, 10));
							tempStores.addAll(storeList.subList(0, 10));
						} else {
							mStores.addAll(storeList);
							tempStores.addAll(storeList);
						}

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
				}
            // This runs on both branches, so the progress bar is dismissed whether or not the
            // request failed.
            dismissProgressBar();
		}
	}

	private class MapInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

		/**
		 * One view, inflated in the constructor, is reused for every marker's info window. render
		 * overwrites its fields each time.
		 */
		private final View customView;
		private List<Store> list;

		MapInfoWindowAdapter(List<Store> mStoresList) {
			list = mStoresList;
			customView = getLayoutInflater().inflate(R.layout.new_order_custom_info_content, null);
		}

		@Override
		public View getInfoContents(Marker marker) {
			// Maps asks for contents only when getInfoWindow returns null, which it never does
			// here.
			return null;
		}

		@Override
		public View getInfoWindow(Marker marker) {
			render(marker, customView);
			return customView;
		}

		/**
		 * The snippet must parse as an int and be an index into list. A non-numeric snippet throws
		 * NumberFormatException, and an index past the end throws IndexOutOfBoundsException.
		 */
		private void render(Marker marker, View view) {
			// The marker snippet holds the store's index in the list
			int position = Integer.parseInt(marker.getSnippet());
			// Sizes scale with width and height. Width 1080 gives margin 43 and icon 64, and
			// height 1920 gives padding 28, because the int cast truncates.
			int bottomMargin = (int) (width * 0.04);
			int imageSize = (int) (width * 0.06);
			int verticalPadding = (int) (height * 0.015);
			LinearLayout rootLayout = view.findViewById(R.id.mainLayout);
			TextView mInfoName = view.findViewById(R.id.infoNameTextView);
			TextView mInfoInfo1 = view.findViewById(R.id.infoAddressTextView);
			TextView mInfoInfo2 = view.findViewById(R.id.infoDistanceTextView);
			LinearLayout mInfoIconLayout = view.findViewById(R.id.infoIconLayout);
			ImageView mInfoIconImageView = view.findViewById(R.id.infoIconImageView);

			rootLayout.setPadding(0, verticalPadding,
					0, verticalPadding);

			RelativeLayout.LayoutParams nameLayoutParams = (RelativeLayout.LayoutParams) mInfoName.getLayoutParams();
			nameLayoutParams.setMargins(bottomMargin, 0, 0, 0);
			mInfoName.setLayoutParams(nameLayoutParams);

			RelativeLayout.LayoutParams infoLayoutParams = (RelativeLayout.LayoutParams) mInfoInfo1.getLayoutParams();
			infoLayoutParams.setMargins(bottomMargin, 0, 0, 0);
			mInfoInfo1.setLayoutParams(infoLayoutParams);

			RelativeLayout.LayoutParams info2LayoutParams = (RelativeLayout.LayoutParams) mInfoInfo2.getLayoutParams();
			info2LayoutParams.setMargins(bottomMargin, 0, 0, 0);
			mInfoInfo2.setLayoutParams(info2LayoutParams);

			LinearLayout.LayoutParams infoIconLayoutParams = (LinearLayout.LayoutParams) mInfoIconLayout.getLayoutParams();
			infoIconLayoutParams.setMargins(bottomMargin, 0, bottomMargin / 2, 0);
			mInfoIconLayout.setLayoutParams(infoIconLayoutParams);

			LinearLayout.LayoutParams infoIconImageParams = (LinearLayout.LayoutParams) mInfoIconImageView.getLayoutParams();
			infoIconImageParams.height = imageSize;
			infoIconImageParams.width = imageSize;
			mInfoIconImageView.setLayoutParams(infoIconImageParams);

			// Only an empty list is guarded. A non-empty list still needs position below its size.
			if (list.size() > 0) {
				mInfoName.setText(list.get(position).getName());
				Utils.convertTextViewFont(NewOrderActivity.this, Utils.PRIMARY_FONT_TYPE, mInfoName);

				mInfoInfo1.setText(list.get(position).getAddress().getAddress1().trim());
				Utils.convertTextViewFont(NewOrderActivity.this, Utils.SECONDARY_FONT_TYPE, mInfoInfo1);

				if (list.get(position).getDistance() != null) {
					// Two decimals: 3.456 becomes "3.46 mi". A null distance leaves the text
					// view's previous value in place.
					mInfoInfo2.setText(String.format("%.2f mi", list.get(position).getDistance()));
				}
				Utils.convertTextViewFont(NewOrderActivity.this, Utils.SECONDARY_FONT_TYPE, mInfoInfo2);

			}
		}


	}

    private class SearchCity extends AsyncTask<String, Void, String> {
        private Context context;

        SearchCity(Context context) {
            this.context = context;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (AppUtil.isConnected(NewOrderActivity.this)) {
                createProgressBar();
                mStores.clear();
                tempStores.clear();
            } else {
                AppUtil.showerroralertdialog(NewOrderActivity.this,getResources().getString(R.string.not_connected));
            }
        }
        @Override
        protected String doInBackground(String... data) {
            String searchString = data[0];
            return AppUtil.sPxAPI.getCitySearch(NewOrderActivity.this, searchString, map_key);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
			dismissProgressBar();
			// When offline, this stores "getCitySearchStatus" as true and still goes on to parse
			// the result.
			if(!AppUtil.isConnected(NewOrderActivity.this)){
				AppUtil.saveBoolToPrefs(getApplicationContext(),"getCitySearchStatus",true);
            }
            new GeoCodingCitySearchStatus();
            GeoCodingCitySearchStatus citySearchLocation = new CitySearchDataParser(NewOrderActivity.this).getCityLocation(result);
            if (citySearchLocation != null) {
                if (citySearchLocation.getCitySearchStatus() != null && citySearchLocation.getCityLocation() != null) {
                    // Only a status containing "OK" starts the nearby request. Any other status
                    // with a location leaves the list and the text view unchanged.
                    if (citySearchLocation.getCitySearchStatus().contains("OK")) {
                        noLocationFoundTextView.setVisibility(View.GONE);
                        customRepository.callNearby(getUpdatedLocation(),nearByLocationDistance,null,mLocationStoreGroupCode,true,false);
                    }
                } else {
                    noLocationFoundTextView.setVisibility(View.VISIBLE);
                }
            } else {
                noLocationFoundTextView.setVisibility(View.VISIBLE);
            }
        }
    }


	/**
	 * Orders stores by ascending distance, so 1.2 against 3.4 gives -1. If either distance is
	 * null, the pair counts as equal.
	 */
	public class ListComparator implements Comparator<Store> {

        @Override
        public int compare(Store locationStore1, Store locationStore2) {
            if (locationStore1.getDistance() != null && locationStore2.getDistance() != null) {
                Double locationStore1Distance = locationStore1.getDistance().doubleValue();
                Double locationStore2Distance = locationStore2.getDistance().doubleValue();
                if (locationStore1Distance.compareTo(locationStore2Distance) < 0) {
                    return -1;
                }
                if (locationStore1Distance.compareTo(locationStore2Distance) > 0) {
                    return 1;
                }
            }
            return 0;
        }
    }

}
