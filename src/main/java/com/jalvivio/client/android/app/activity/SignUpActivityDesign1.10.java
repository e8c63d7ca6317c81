package com.jalvivio.client.android.app.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.Location;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.jalvivio.client.android.api.GuestAuthenticationFields;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.database.PxDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONObject;

/**
 * Sign-up screen with a web view and a favorite store picker. The running background task is held
 * in mTask, and several tasks call runQueue when they finish or are cancelled.
 */
public class SignUpActivityDesign1 extends DrawerActivity implements View.OnClickListener {
	private static double maxDistance;
	private static Long maxLocations;
	TextView favoriteStore;
	WebView webView;
	private AsyncTask<?, ?, ?> mTask;
	private ArrayList<Store> storeLocations = null;
	boolean isSort;
	List<String> listFromSet;
	Dialog gifDialog;
	boolean isgifavailable;
	private String mLocationStoreGroupCode;
	private ProgressDialog mProgressDialog;
	boolean newDesignEnabled;

	/**
	 * Fetches an Olo SSO access token, saves it, loads the logged-in page with the token in the
	 * X-Olo-ExternalToken header, then moves on to the next screen.
	 */
	private class OloSSOLoginTask extends AsyncTask<Void, Void, Object> {
		private String response;
		private String redirectUri;
		private String clientID;
		private String clientSecret;
		boolean isWelcomeScren;
		private String mCardTemplateCode;

		public OloSSOLoginTask(String clientID, String clientSecret,
				boolean isWelcomeScren) {
			this.clientID = clientID;
			this.clientSecret = clientSecret;
			this.isWelcomeScren = isWelcomeScren;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if (newDesignEnabled && isgifavailable) {
				gifDialog.dismiss();
			} else {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
			mTask = null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			if (!AppUtil.isConnected(SignUpActivityDesign1.this)) {
				AppUtil.showToast(SignUpActivityDesign1.this, getResources()
						.getString(R.string.not_connected), true);
				// Cancelling here means doInBackground never runs and onCancelled runs instead,
				// which dismisses the dialog and clears mTask.
				cancel(true);
				return;
			}

			SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(SignUpActivityDesign1.this);
			String serverKey = settings.getString("server_key",
					getString(R.string.server_selection_default));
			String[] cardTemplateCode = getResources().getStringArray(
					R.array.card_template_code);
			String[] serverUrl = getResources().getStringArray(
					R.array.server_url);

			// The server key is matched only against the first three server_url entries, and the
			// card template code at the same index is used. When none match, mCardTemplateCode
			// stays null and is still sent.
			if (serverKey.equals(serverUrl[0]))
				mCardTemplateCode = cardTemplateCode[0];
			else if (serverKey.equals(serverUrl[1]))
				mCardTemplateCode = cardTemplateCode[1];
			else if (serverKey.equals(serverUrl[2]))
				mCardTemplateCode = cardTemplateCode[2];
		}

		@Override
		protected Object doInBackground(Void... theParams) {
			try {
				response = AppUtil.sPxAPI.oloSSOAccessToken(
						SignUpActivityDesign1.this, clientID, clientSecret,
						redirectUri, mCardTemplateCode);
			} catch (PxException e) {
				// PxException is handed to onPostExecute so its message can be shown. Other
				// exceptions are only logged, and the response is returned as it stands, possibly
				// null.
				return e;
			} catch (Exception e) {
				Log.e(this.toString(),
						"Exception thrown while trying to get SSO refresh token",
						e);
			}

			return response;
		}

		@Override
		protected void onPostExecute(final Object result) {
			super.onPostExecute(result);

			if (newDesignEnabled && isgifavailable) {
				gifDialog.dismiss();
			} else {
				// The progress dialog is nulled after dismissal so a later cancel or completion
				// does not dismiss it again.
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
			mTask = null;

			if (result instanceof PxException) {
				AppUtil.showToast(SignUpActivityDesign1.this,
						((PxException) result).getMessage(), false);

			} else {
				// The token is stored and the page loaded only when one came back. Navigation
				// below happens either way, including after a swallowed non-Px exception.
				if (response != null) {
					AppUtil.updateOloAccessToken(SignUpActivityDesign1.this,
							response);
					Map<String, String> extraHeaders = new HashMap<String, String>();
					extraHeaders.put("X-Olo-ExternalToken", response);
					webView.loadUrl(getResources().getString(
							R.string.olo_loggedin_url), extraHeaders);
				}

				// From the welcome flow, a guest who is not signed in returns to Welcome and this
				// screen is closed. Every other case opens home or balance depending on
				// is_home_screen_enabled.
				if (isWelcomeScren) {
					if (!isSignedIn) {
						startActivity(new Intent(SignUpActivityDesign1.this,
								Welcome.class));
						finish();
					} else {
						if (getResources().getBoolean(
								R.bool.is_home_screen_enabled)) {
							// Built as an action string from the package name, so the home screen
							// is resolved through an intent filter rather than a class reference.
							Intent i = new Intent(getPackageName()
									+ ".HomeActivity");
							startActivity(i);
						} else {
							startActivity(new Intent(
									SignUpActivityDesign1.this, Balance.class));
						}
					}
				} else {
					if (getResources().getBoolean(
							R.bool.is_home_screen_enabled)) {
						Intent i = new Intent(getPackageName()
								+ ".HomeActivity");
						startActivity(i);
					} else
						startActivity(new Intent(SignUpActivityDesign1.this,
								Balance.class));
				}
			}
		}

	}

	/**
	 * Signs in through SSO with the guest fields, then lets the next queued task run.
	 */
	private class SSOLoginTask extends AsyncTask<Void, Void, Void> {
		private final GuestAuthenticationFields mGuestFields;
		private String mCardTemplateCode;

		public SSOLoginTask(GuestAuthenticationFields guestFields) {
			this.mGuestFields = guestFields;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(SignUpActivityDesign1.this);
			String serverKey = settings.getString("server_key",
					getString(R.string.server_selection_default));
			String[] cardTemplateCode = getResources().getStringArray(
					R.array.card_template_code);
			String[] serverUrl = getResources().getStringArray(
					R.array.server_url);

			if (serverKey.equals(serverUrl[0]))
				mCardTemplateCode = cardTemplateCode[0];
			else if (serverKey.equals(serverUrl[1]))
				mCardTemplateCode = cardTemplateCode[1];
			else if (serverKey.equals(serverUrl[2]))
				mCardTemplateCode = cardTemplateCode[2];
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();

			mTask = null;
			// doInBackground swallows every exception, so mTask is cleared and the queue advances
			// whether sign-in succeeded, failed or was cancelled.
			runQueue();
		}

		@Override
		protected Void doInBackground(Void... theParams) {
			try {
				AppUtil.sPxAPI.signInSSO(
						SignUpActivityDesign1.this, mCardTemplateCode,
						mGuestFields, getString(R.string.sso_client_id),
						getString(R.string.sso_client_secret), "account_read user_read");
			} catch (Exception e) {
				Log.e(this.toString(),
						"Exception thrown while trying to get SSO refresh token",
						e);
			}

			return null;
		}

		@Override
		protected void onPostExecute(final Void result) {
			super.onPostExecute(result);

			mTask = null;
			runQueue();
		}

	}

	/**
	 * ASyncTask to request Auth Grant
	 * 
	 */
	private class RequestAuthGrant extends AsyncTask<Void, Void, Object> {
		JSONObject response = null;
		String getClientID, getClientSecret;
		boolean isWelcomeScren;

		RequestAuthGrant(String getClientID, String getClientSecret,
				boolean isWelcomeScren) {
			this.getClientID = getClientID;
			this.getClientSecret = getClientSecret;
			this.isWelcomeScren = isWelcomeScren;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!AppUtil.isConnected(SignUpActivityDesign1.this)) {
				AppUtil.showToast(SignUpActivityDesign1.this, getResources()
						.getString(R.string.not_connected), true);
				cancel(true);
				return;
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			mTask = null;
		}

		@Override
		protected Object doInBackground(Void... theParams) {

			try {
				response = AppUtil.sPxAPI.requestAuthGrant(
						SignUpActivityDesign1.this.getApplicationContext(),
						getClientID, getClientSecret);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (PxException e) {
				return e;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			mTask = null;

			// No return after the toast. A PxException leaves response null, so the web view block
			// below is skipped.
			if (result instanceof PxException) {
				AppUtil.showToast(SignUpActivityDesign1.this,
						((PxException) result).getMessage(), false);
			}

			if (response != null
					&& getResources()
							.getBoolean(R.bool.is_third_party_sso_enabled)) {
				PxDatabase db = new PxDatabase(
						SignUpActivityDesign1.this.getApplicationContext());

				String refreshToken = db.getThirdPartyRefreshToken(AppUtil.sPxAPI
						.getCardNumber());

				// The URL template carries an "XXX" placeholder for the refresh token
				String url = getResources().getString(
						R.string.third_party_sso_loggedin_url).replaceAll(
						"(?i)XXX", refreshToken);
				webView.loadUrl(url);
			}

		}

	}

	/**
	 * Loads stores near the given location and rebuilds the favorite store list with a blank first
	 * entry.
	 */
	private class GetNearbyLocations extends
			AsyncTask<Location, Void, Object> {
		List<Store> mLocations = null;
		String mStoreGroupCode;
		private final Location mLocation;

		public GetNearbyLocations(Location location) {
			mLocation = location;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			if (!AppUtil.isConnected(SignUpActivityDesign1.this)) {
				AppUtil.showToast(SignUpActivityDesign1.this, getResources()
						.getString(R.string.not_connected), true);
				cancel(true);
				return;
			}

			SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(SignUpActivityDesign1.this);
			String serverKey = settings.getString("server_key",
					getString(R.string.server_selection_default));
			String[] StoreGroupCode = getResources().getStringArray(
					R.array.favorite_store_group_code);
			String[] serverUrl = getResources().getStringArray(
					R.array.server_url);

			// A single-entry group code array is not indexed by server; if that entry is "999" the
			// task cancels itself, and any other single value leaves mStoreGroupCode null.
			if (StoreGroupCode.length == 1) {
				if (StoreGroupCode[0].equals("999")) {
					this.cancel(true);
				}
			} else {
				if (serverKey.equals(serverUrl[0]))
					mStoreGroupCode = StoreGroupCode[0];
				else if (serverKey.equals(serverUrl[1]))
					mStoreGroupCode = StoreGroupCode[1];
				else if (serverKey.equals(serverUrl[2]))
					mStoreGroupCode = StoreGroupCode[2];
			}

		}

		@Override
		protected Object doInBackground(Location... theParams) {

			try {
				mLocations = AppUtil.sPxAPI.nearbyLocations(
						SignUpActivityDesign1.this, mLocation.getLatitude(),
						mLocation.getLongitude(), maxDistance, maxLocations,
						mLocationStoreGroupCode);
			} catch (Exception e) {
				return e;
			}

			return mLocations;
		}

		@Override
		protected void onPostExecute(final Object result) {
			super.onPostExecute(result);

			// On failure the UI is not rebuilt and the previous storeLocations is kept.
			if (result instanceof Exception)
				return;

			if (result != null && result instanceof List) {
				// This cast assumes the API returns an ArrayList. A blank Store is put at index 0,
				// so the list is never empty and its first entry is not a real store.
				storeLocations = (ArrayList<Store>) result;
				Store s = new Store();
				storeLocations.add(0, s);
			} else
				storeLocations = null;
			setupFavoriteStoresUI();
		}

	}

	/**
	 * Searches stores by state or province, capped by favorite_store_max_locations, and rebuilds
	 * the favorite store names as a sorted, de-duplicated list.
	 */
	private class SearchStoreByState extends
			AsyncTask<Void, Void, Object> {
		List<Store> stores;
		String mStateProvince;
		private String mStoreGroupCode;

		public SearchStoreByState(String stateProvince) {
			mStateProvince = stateProvince;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			if (!AppUtil.isConnected(SignUpActivityDesign1.this)) {
				AppUtil.showToast(SignUpActivityDesign1.this, getResources()
						.getString(R.string.not_connected), true);
				cancel(true);
				return;
			}

			if (newDesignEnabled && isgifavailable) {
				gifDialog.show();
			}

			SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(SignUpActivityDesign1.this);
			String serverKey = settings.getString("server_key",
					getString(R.string.server_selection_default));
			String[] StoreGroupCode = getResources().getStringArray(
					R.array.favorite_store_group_code);
			String[] serverUrl = getResources().getStringArray(
					R.array.server_url);

			if (StoreGroupCode.length == 1) {
				if (StoreGroupCode[0].equals("999")) {
					this.cancel(true);
				}
			} else {
				if (serverKey.equals(serverUrl[0]))
					mStoreGroupCode = StoreGroupCode[0];
				else if (serverKey.equals(serverUrl[1]))
					mStoreGroupCode = StoreGroupCode[1];
				else if (serverKey.equals(serverUrl[2]))
					mStoreGroupCode = StoreGroupCode[2];
			}

			isSort = getResources().getBoolean(R.bool.issort);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			mTask = null;
			runQueue();
		}

		@Override
		protected Object doInBackground(Void... params) {
			int MaxLocationCount = getResources().getInteger(
					R.integer.favorite_store_max_locations);
			try {
				stores = AppUtil.sPxAPI.locationsForStateProvince(SignUpActivityDesign1.this
						.getApplicationContext(), (long) MaxLocationCount,
						mStateProvince, null);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (PxException e) {
				e.printStackTrace();
			}

			return stores;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			if (result instanceof Exception) {
				AppUtil.showToast(SignUpActivityDesign1.this, result.toString(),
						true);
				mTask = null;
				runQueue();
				return;
			}
			gifDialog.dismiss();
			if (result != null && result instanceof List) {
				// A null result, which is what a swallowed IOException or PxException leaves,
				// empties any earlier list instead of keeping it.
				storeLocations = (ArrayList<Store>) result;
			} else if (storeLocations != null)
				storeLocations.clear();

			ArrayList<String> _storeNameList = new ArrayList<String>();
			Set<String> hs = new HashSet<String>();
			favoriteStore.setText("");
			if (storeLocations != null && storeLocations.size() > 0) {
				for (int i = 0; i < storeLocations.size(); i++) {
					_storeNameList.add(storeLocations.get(i).getName());
				}

				// Remove duplicate store names, then sort them with an empty first entry
				hs.addAll(_storeNameList);
				listFromSet = new ArrayList<String>(hs);
				// For names ["Main", "Elm", "Main"] the list becomes ["", "Elm", "Main"].
				Collections.sort(listFromSet);
				listFromSet.add(0, "");
			} else {
				// With no stores the list holds only the blank entry, so the picker always has a
				// first row.
				listFromSet = new ArrayList<String>();
				listFromSet.add(0, "");
			}

			setupFavoriteStoresUI();
			mTask = null;
			runQueue();
		}

	}

}
