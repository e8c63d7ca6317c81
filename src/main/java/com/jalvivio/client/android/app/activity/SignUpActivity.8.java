package com.jalvivio.client.android.app.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Spinner;
import com.jalvivio.client.android.api.AccountFields;
import com.jalvivio.client.android.api.GuestAuthenticationFields;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.api.UserFields;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInvalidInputsException;
import com.jalvivio.client.android.api.exception.PxUniquenessException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.common.MultiThirdPartApiDataHandler;
import com.jalvivio.client.android.app.common.MultiThirdPartApiStatus;
import com.jalvivio.client.android.app.common.MultiThirdPartyKey;
import com.jalvivio.client.android.app.common.MultiThirdPartySSOModel;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.database.PxDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-up screen. Registration, third-party grant requests and the favorite-store lookup each run
 * as an AsyncTask, and each one resets mTask and calls runQueue when it ends so the next queued
 * task can start.
 */
public class SignUpActivity extends DrawerActivity implements View.OnClickListener {

	private boolean isFb = false;
	private ProgressDialog mProgressDialog;
	

	String firstPageFields;

	private List<Store> storeLocations = null;

	private AsyncTask<?, ?, ?> mTask;

	
	Bundle state;

	boolean isThemeOneEnabled;

	ArrayList<String> listOfStrings;

	List<String> listFromSet;
	
	boolean newDesignEnabled;
	Dialog gifDialog;
	boolean isgifavailable;
	Spinner favoriteStore;
	
	WebView webView;

	// This asynchronous task registers the guest user
	private class RegisterTask extends AsyncTask<Void, Void, Object> {
		private UserFields mUserFields;
		private AccountFields mAccountFields;
		private String mCardTemplateCode;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!AppUtil.isConnected(SignUpActivity.this)) {
				AppUtil.showToast(SignUpActivity.this, getResources().getString(R.string.not_connected), true);
				cancel(true);
			} else {

				// Read here, before the background work starts, because doInBackground uses it to
				// choose between createAndRegister and register.
				isSignedIn = AppUtil.sPxAPI != null && AppUtil.sPxAPI.isSignedIn();
				// The same newDesignEnabled/isgifavailable test picks which dialog to dismiss in
				// onCancelled and onPostExecute, so these checks must stay identical or a dialog
				// is left showing.
				if (newDesignEnabled==true && isgifavailable==true) {
					gifDialog.show();
				}
				else{
					if (mProgressDialog == null) {
						mProgressDialog = AppUtil.showProgressDialog(SignUpActivity.this, R.string.loading_title_label, R.string.loading_title_label, this);
						mProgressDialog.setCanceledOnTouchOutside(false);
						mProgressDialog.setCancelable(false);
						mProgressDialog.show();
					}
				}

				// Built on the UI thread, before doInBackground uses them.
				mUserFields = makeUserFields();
				mAccountFields = makeAccountFields();
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(SignUpActivity.this);

				String selectedServer = pref.getString("server_key", getString(R.string.server_selection_default));
				String[] cardtemplate = getResources().getStringArray(R.array.card_template_code);
				String[] serverName = getResources().getStringArray(R.array.server_url);

				// card_template_code and server_url are parallel arrays, matched by index. If the
				// saved server matches none of the first three entries, mCardTemplateCode stays
				// null.
				if (selectedServer.equals(serverName[0])) {
					mCardTemplateCode = cardtemplate[0];
				} else if (selectedServer.equals(serverName[1])) {
					mCardTemplateCode = cardtemplate[1];
				} else if(selectedServer.equals(serverName[2])) {
					mCardTemplateCode = cardtemplate[2];
				}
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if (newDesignEnabled==true && isgifavailable==true) {
				gifDialog.dismiss();
			}
			else{
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
			mTask = null;
			runQueue();
		}

		@Override
		protected Object doInBackground(Void... params) {
			try {
				if (!isCancelled()) {
					if (!isSignedIn) {
						AppUtil.sPxAPI.createAndRegister(SignUpActivity.this, mUserFields, mAccountFields, makeUniqueFieldsList(), mCardTemplateCode);
					} else {
						AppUtil.sPxAPI.register(SignUpActivity.this, mUserFields, mAccountFields, makeUniqueFieldsList());
					}
				}

				return null;
			} catch (Exception e) {
				return e;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			if (newDesignEnabled==true && isgifavailable==true) {
				gifDialog.dismiss();
			}
			else{
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}

			// A null result means registration succeeded.
			if (result == null) {

				AppUtil.sPxAPI.updateDefaultIdentity(SignUpActivity.this);
				GuestAuthenticationFields sso = new GuestAuthenticationFields();

				sso.setUsername(mUserFields.getUsername());
				// Facebook sign-ups authenticate SSO with the printed card number instead of a
				// password.
				if (isFb) {
					sso.setPrintedCardNumber(AppUtil.sPxAPI.getCardNumber());
				} else {
					sso.setPassword(mUserFields.getPassword());
				}
				
				Resources res = getResources();
				state = new Bundle();
				
				if (res.getBoolean(R.bool.is_third_party_sso_enabled)) {
					// For each model in the deduplicated list, the logged URL is used, or the
					// non-logged URL when the logged one is empty. The entry is marked PROGRESS
					// before any grant request starts.
					if (!MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull().isEmpty()) {
						for (MultiThirdPartySSOModel multipleThirdPartyAPIModel : MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull()) {
							String baseUrl = null;
							if (TextUtils.isEmpty(multipleThirdPartyAPIModel.getLoggedUrl())) {
								baseUrl = multipleThirdPartyAPIModel.getNonLoggedUrl();
							} else {
								baseUrl = multipleThirdPartyAPIModel.getLoggedUrl();
							}
							MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(multipleThirdPartyAPIModel.getClientId(), multipleThirdPartyAPIModel.getClientSecret(), baseUrl, MultiThirdPartApiStatus.PROGRESS);
						}				
						// Starts one grant request per model, each using that model's logged URL.
						for (MultiThirdPartySSOModel m : MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModels()) {
							new RequestAuthGrantProgress(m.getClientId(), m.getClientSecret(), m.getLoggedUrl()).execute();
						}				
						
					}
				}
				
				if (res.getBoolean(R.bool.is_olo_configuration_enabled)) {
					if (mTask != null) {
						mTask = null;
					} else {
						runQueue();
					}
				}

				if (res.getBoolean(R.bool.is_sso_configured)) {
					if (mTask != null) {
						mTask = new SSOLoginTask(AppUtil.sPxAPI, sso).execute();
	
					} else {
						runQueue();
					}
				}

				if (res.getBoolean(R.bool.is_third_party_sso_enabled)) {
					loadWeb();
				}

				if (res.getBoolean(R.bool.is_olo_configuration_enabled)) {
					loadWeb();
				}

				// Navigation only happens when OLO is off. With OLO on, the screen stays open for
				// loadWeb.
				if (!getResources().getBoolean(R.bool.is_olo_configuration_enabled)) {
					if (!isSignedIn) {

						startActivity(new Intent(SignUpActivity.this, Welcome.class));
						finish();
					} else if (getResources().getBoolean(R.bool.is_home_screen_enabled)) {

						if (isOloEnabled || isThemeOneEnabled) {
							String packageName = SignUpActivity.this.getPackageName();
							Intent intent = new Intent(packageName + ".HomeActivity");
							intent.putExtra("IsNeedToClearAdapterObject", true);
							intent.putExtra("clearStoreInfoCountDown", true);
							startActivity(intent);
						} else {
							startActivity(new Intent(SignUpActivity.this, Home.class));
						}
					} else {

						startActivity(new Intent(SignUpActivity.this, Balance.class));
					}
				}
				return;

			} else if (result instanceof PxUniquenessException) {
				PxUniquenessException ex = (PxUniquenessException) result;
				String errField = ex.getField();
				if (!TextUtils.isEmpty(errField)) {

					String mainname = errField;

					// Sends the user back to the page that holds the duplicate field. contains is
					// a substring test, so a field whose name appears inside any first-page name
					// also goes to page 1.
					if (firstPageFields.contains(mainname)) {
						navigatePage("1");
					} else {
						navigatePage("2");
					}

					String uniqueField = ex.getField();
					String uniquenessErrors = AppUtil.registerFormatUniquenessError(SignUpActivity.this, uniqueField);
					AppUtil.showToast(SignUpActivity.this, uniquenessErrors, false);

				}
				mTask = null;
				runQueue();
				return;

			} else if (result instanceof PxInvalidInputsException) {

				PxInvalidInputsException ex = (PxInvalidInputsException) result;

				displayFieldLevelError(ex.getErrorsByField());

				mTask = null;
				runQueue();
				return;
			}

			else if (result instanceof Exception) {
				Exception ex = (Exception) result;

				String exception = AppUtil.mapError(SignUpActivity.this, ex.getMessage());

				AppUtil.showToast(SignUpActivity.this, exception, false);
				mTask = null;
				runQueue();
			}
			mTask = null;
			runQueue();
		}

	}

	/**
	 * Keeps every navigation inside the same WebView by loading the URL itself and returning true.
	 */
	public class WebViewController extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

		}
	}


	/** Request Authorization Grant **/
	private class RequestAuthGrantProgress extends AsyncTask<Void, Void, Object> {
		String getClientID;
		String getClientSecret;
		private String url;
		JSONObject response = null;

		RequestAuthGrantProgress(String client_id, String Secret, String url) {
			getClientID = client_id;
			getClientSecret = Secret;
			this.url = url;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!AppUtil.isConnected(SignUpActivity.this)) {
				AppUtil.showToast(SignUpActivity.this, getResources().getString(R.string.not_connected), true);
				cancel(true);
			} else {
				if (newDesignEnabled==true && isgifavailable==true) {
					gifDialog.show();
				}
				else{
					if (mProgressDialog == null) {
						mProgressDialog = AppUtil.showProgressDialog(SignUpActivity.this, R.string.loading_title_label, R.string.loading_title_label, this);
						mProgressDialog.setCanceledOnTouchOutside(false);
						mProgressDialog.setCancelable(false);
						mProgressDialog.show();
					}
				}
			}
		}
		@Override
		protected void onCancelled() {
			super.onCancelled();
			mTask = null;
		}

		@Override
		protected Object doInBackground(Void... params) {
			try {
				response = AppUtil.sPxAPI.requestAuthGrant(getApplicationContext() , getClientID , getClientSecret);
				AppUtil.showToast(SignUpActivity.this, "getClientID" + getClientID + "getClientSecret" + getClientSecret, true);
			} catch (Resources.NotFoundException e) {

				e.printStackTrace();
			} catch (PxException e) {

				// Only a PxException is passed on to onPostExecute. Other exceptions are logged,
				// and response is returned as it stands.
				return e;
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Return response
			return response;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			mTask = null;
			if (result instanceof PxException) {
				if (newDesignEnabled==true && isgifavailable==true) {
					gifDialog.dismiss();
				}
				else{
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
				}
				PxException ex = (PxException) result;

				AppUtil.showToast(SignUpActivity.this, ex.getMessage(), false);

			}

			if (result != null) {				
				// third party implements
				if (getResources().getBoolean(R.bool.is_third_party_sso_enabled)) {
					PxDatabase db = new PxDatabase(getApplicationContext());
					db.getThirdPartyRefreshToken(AppUtil.sPxAPI.getCardNumber());
					
					// Looked up with the URL before the grant replaces its placeholder, so this
					// step must stay ahead of replaceAll.
					MultiThirdPartyKey multiThirdPartyKey = MultiThirdPartApiDataHandler.GetInstance().findMultiThirdPartyKeyByRequestAuthGrantUrl(url);					
					
					// URL before the grant is filled in
					String requestUrl = null;
					if (url != null && response != null) {
						requestUrl = url;
						try {
							String authorizationGrant = response.getString("authorizationGrant");						
							// Replaces every "XXX", in any letter case, with the grant. For
							// example, ".../sso?g=XXX" with grant "abc" becomes ".../sso?g=abc".
							url = url.replaceAll("(?i)XXX", authorizationGrant);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					//Storing URL for each API
					if (multiThirdPartyKey != null) {
						MultiThirdPartApiDataHandler.GetInstance().updateMultiThirdPartyKey(multiThirdPartyKey, url);
					}
										
					// Built on the application context with JavaScript and DOM storage enabled. It
					// is stored per client id together with the unfilled URL.
					webView = new WebView(getApplicationContext());
					webView.getSettings().setJavaScriptEnabled(true);
					webView.getSettings().setDomStorageEnabled(true);
					webView.setWebViewClient(new WebViewController());
					webView.loadUrl(url);
					
					MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(getClientID, requestUrl, webView);
				}
			}		
		}
	}

	/**
	 * Fetches the stores in one state or province to fill the favorite-store spinner.
	 */
	private class SearchStoreByState extends AsyncTask<Void, Void, Object> {
		String mStateProvince;
		private String mStoreGroupCode;
		List<Store> stores;
		
		public SearchStoreByState(String state) {
			this.mStateProvince = state;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			if (!AppUtil.isConnected(SignUpActivity.this)) {
				AppUtil.showToast(SignUpActivity.this, getResources().getString(R.string.not_connected), true);
				Log.e("Excep","cancel2");
				cancel(true);
			} else {
				if (newDesignEnabled==true && isgifavailable==true) {
					gifDialog.show();
				}
				else{
					if (mProgressDialog == null) {
						mProgressDialog = AppUtil.showProgressDialog(SignUpActivity.this, R.string.loading_title_label, R.string.loading_title_label, this);
						mProgressDialog.setCanceledOnTouchOutside(false);
						mProgressDialog.setCancelable(false);
						mProgressDialog.show();
					}
				}

				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(SignUpActivity.this);

				String selectedServer = pref.getString("server_key", getString(R.string.server_selection_default));
				String[] groupCode = getResources().getStringArray(R.array.favorite_store_group_code);
				String[] serverName = getResources().getStringArray(R.array.server_url);

				// When favorite_store_group_code has a single entry of "999", the lookup is
				// cancelled. Any other single entry leaves mStoreGroupCode null and the lookup
				// continues. Otherwise the array is read in parallel with server_url by index.
				if (groupCode.length == 1) {

					if (groupCode[0].equals("999")) {
						Log.e("Excep","cancel1");
						this.cancel(true);
					}
				} else {
					if (selectedServer.equals(serverName[0])) {
						mStoreGroupCode = groupCode[0];
					} else if (selectedServer.equals(serverName[1])) {
						mStoreGroupCode = groupCode[1];
					} else if(selectedServer.equals(serverName[2])) {
						mStoreGroupCode = groupCode[2];
					}
				}
			}

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			mTask = null;
			runQueue();
		}

		@Override
		protected Object doInBackground(Void... params) {

			// The store count limit comes from resources.
			int MAX_LOCATIONS = getResources().getInteger(R.integer.favorite_store_max_locations);
			try {
					stores  = AppUtil.sPxAPI.locationsForStateProvince(getApplicationContext(), MAX_LOCATIONS, mStateProvince, null);
					Log.e("Excep","try1");
				
			} catch (IOException e) {
				Log.e("Excep","ee"+e.toString());
				e.printStackTrace();

			} catch (PxException e) {
				e.printStackTrace();
				Log.e("Excep","e"+e.toString());

			}
			// After a caught IOException or PxException, stores stays null, so onPostExecute
			// clears any earlier list.
			return stores;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			Log.e("Excep","post1");
			if (result instanceof Exception) {

				Exception ex = (Exception) result;
				AppUtil.showToast(SignUpActivity.this, ex.toString(), true);
				mTask = null;
				runQueue();
				return;
			}
			else{
				if (newDesignEnabled==true && isgifavailable==true) {
					gifDialog.dismiss();
				}
				else{
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
				}
			}
			// A null result clears the earlier stores so they are not shown again.
			if (result != null && result instanceof List< ? >) {
				storeLocations = (ArrayList<Store>) result;
			} else if (storeLocations != null) {
				storeLocations.clear();
			}
		
			List<String> listOfKeys = new ArrayList<String>();		
			String start;
			
			// A trailing "*" on the placeholder marks the field as required.
			if (AppUtil.getRequired(SignUpActivity.this, "favoriteStore")){
				start="*";
			}
			else{
				start="";
			}
			spinner.setAdapter(null);
			
			if (storeLocations != null && storeLocations.size() > 0) {
				

				for (int i = 0; i < storeLocations.size(); i++) {

					listOfKeys.add(storeLocations.get(i).getName());

				}

			
				// Duplicate names are dropped through a HashSet, which loses order, so the list is
				// sorted afterwards. The placeholder is added at index 0 after sorting so it stays
				// first. For example, names B, A, B become [placeholder, A, B].
				Set<String> mySet = new HashSet<String>();
				mySet.addAll(listOfKeys);
				listFromSet = new ArrayList<String>(mySet);		
				
				Collections.sort(listFromSet);

				listFromSet.add(0, getString(R.string.favorite_store_spinner_default)+start);
							 
			} else {
				// With no stores found, the spinner still gets the placeholder as its only entry.
				listFromSet = new ArrayList<String>();
				listFromSet.add(0, getString(R.string.favorite_store_spinner_default)+start);
		}
			
			listOfStrings = new ArrayList<String>(listFromSet.size());
			listOfStrings.addAll(listFromSet);

			Spinner myspinner = (Spinner) findViewById(R.id.favoriteStore);
			CustomArrayAdapter myPaymentAdapter = new CustomArrayAdapter(SignUpActivity.this, R.layout.simple_spinner_item_loader, listOfStrings);
			myPaymentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			if (listFromSet!=null && listFromSet.size()>0) {
				myspinner.setAdapter(myPaymentAdapter);
			}
			
			mTask = null;
			runQueue();
	}

}

	

}
