package com.jalvivio.client.android.app.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.AuthenticationMethod;
import com.jalvivio.client.android.api.EnrollmentConfig;
import com.jalvivio.client.android.api.GuestAuthenticationFields;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInsufficientAuthInfoException;
import com.jalvivio.client.android.api.exception.PxInvalidInputsException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.common.MultiThirdPartApiDataHandler;
import com.jalvivio.client.android.app.common.MultiThirdPartApiStatus;
import com.jalvivio.client.android.app.common.MultiThirdPartySSOModel;
import com.jalvivio.client.android.app.util.AppUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Sign-up screen: loads enrollment config and store lists, then signs the guest in and routes them
 * on by registration state. Background work goes through mTask; each task clears it and calls
 * runQueue() so the next queued task can start.
 */
public class SignUpActivity extends DrawerActivity implements
		View.OnClickListener {
	private List<Store>				storeLocations		= null;
	private EnrollmentConfig		enrollConfig		= null;

	private ProgressDialog			mProgressDialog;
	private AsyncTask<?, ?, ?>		mTask;
	private EditText				etuserName, etPassword, printedCardNumber;

	private static Long				maxLocations;
	private static double			maxDistance;
	Bundle state;
	private boolean isFb = false;
	WebView webView;
	Dialog gifDialog;
	boolean isgifavailable;
	private String mLocationStoreGroupCode;
	boolean newDesignEnabled, isThemeOneEnabled;



	List<String> totalPageList = new ArrayList<String>();
	/**
	 * Trimmed printed card number, kept when sign-in finds an account that is not registered yet.
	 */
	private String sExPlasticCard = "";

	/**
	 * The result is read by type in onPostExecute: a List is stored, an Exception is ignored
	 * without any message, and anything else clears storeLocations.
	 */
	private class GetNearbyLocations extends
			AsyncTask<Location, Void, Object> {
		private String				mStoreGroupCode;
		List<Store>	mLocations			= null;
		private final Location mLocation;

		public GetNearbyLocations(final Location location) {
			this.mLocation = location;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			if (!AppUtil.isConnected(SignUpActivity.this)) {
				AppUtil.showToast(
						SignUpActivity.this,
						getResources().getString(R.string.not_connected),
						true);
				cancel(true);
				return;
			}

			// Get the active server
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(SignUpActivity.this);
			String currentServerUrl = prefs.getString(
					"server_key",
					getString(R.string.server_selection_default));

			// Choose the right store group code
			String[] cardStoreGroupCodeList = getResources().getStringArray(
					R.array.favorite_store_group_code);
			String[] serverUrlList = getResources().getStringArray(
					R.array.server_url);
			// A single-entry group code list holding "999" cancels the lookup. Any other single
			// entry leaves mStoreGroupCode null.
			if(cardStoreGroupCodeList.length==1) {
				if(cardStoreGroupCodeList[0].equals("999")) {
					cancel(true);
				}

			} else {
				// The code and URL arrays are parallel by index. A server URL matching none of the
				// first three entries leaves the code null.
				if (currentServerUrl.equals(serverUrlList[0])) {
					mStoreGroupCode = cardStoreGroupCodeList[0];
				} else if (currentServerUrl.equals(serverUrlList[1])) {
					mStoreGroupCode = cardStoreGroupCodeList[1];
				} else if (currentServerUrl.equals(serverUrlList[2])) {
					mStoreGroupCode = cardStoreGroupCodeList[2];
				}
			}
		}

		@Override
		protected Object doInBackground(Location... paramVarArgs) {
			try {

				return mLocations = AppUtil.sPxAPI.nearbyLocations(SignUpActivity.this,mLocation.getLatitude(),
						mLocation.getLongitude(),maxDistance, maxLocations,mLocationStoreGroupCode);

			} catch (Exception e) {
				// Exceptions are returned rather than thrown so onPostExecute runs on the UI
				// thread and can tell failure from data with instanceof.
				return e;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			if (result instanceof Exception) {
				return;
			}

			if (result != null && result instanceof List) {
				storeLocations = (List) result;
			} else {
				storeLocations = null;
			}

			setupFavoriteStoresUI();

		}

	}

	private class CustomQuestionsTask extends AsyncTask<Void, Void, Object> {
		private String				mCardTemplateCode;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!AppUtil.isConnected(SignUpActivity.this)) {
				AppUtil.showToast(
						SignUpActivity.this,
						getResources().getString(R.string.not_connected),
						true);
				cancel(true);
				return;
			}

			// With the GIF loader, gifDialog is shown on every run. Otherwise a progress dialog is
			// created only when none is already open.
			if(newDesignEnabled && isgifavailable) {
				gifDialog.show();
			} else if (mProgressDialog == null) {
				mProgressDialog = AppUtil.showProgressDialog(
						SignUpActivity.this, R.string.loading_title_label,
						R.string.loading_title_label, this);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();
			}

			// Get the active server
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(SignUpActivity.this);
			String currentServerUrl = prefs.getString(
					"server_key",
					getString(R.string.server_selection_default));

			// Choose the right card template code
			String[] cardTemplateCodeList = getResources().getStringArray(
					R.array.card_template_code);
			String[] serverUrlList = getResources().getStringArray(
					R.array.server_url);
			// Same index mapping as the store group code: entry i of card_template_code belongs to
			// entry i of server_url.
			if (currentServerUrl.equals(serverUrlList[0])) {
				mCardTemplateCode = cardTemplateCodeList[0];
			} else if (currentServerUrl.equals(serverUrlList[1])) {
				mCardTemplateCode = cardTemplateCodeList[1];
			} else if (currentServerUrl.equals(serverUrlList[2])) {
				mCardTemplateCode = cardTemplateCodeList[2];
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();

			// A task cancelled in onPreExecute gets onCancelled instead of onPostExecute, so the
			// loader and mTask must be released here too.
			if(newDesignEnabled && isgifavailable) {
				gifDialog.dismiss();
			} else if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			mTask = null;
			runQueue();
		}

		@Override
		protected Object doInBackground(Void... params) {
			try {
				return AppUtil.sPxAPI.getEnrollmentConfig(SignUpActivity.this,mCardTemplateCode);
			} catch (Exception e) {
				return e;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			if(newDesignEnabled && isgifavailable) {
				gifDialog.dismiss();
			} else {
				try {
					// Dismissing after the activity is destroyed can throw
					// IllegalArgumentException because the dialog's window is gone. The check and
					// the catch both guard that.
					if (mProgressDialog != null && !SignUpActivity.this.isDestroyed()) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
				} catch (IllegalArgumentException ex) {
					ex.printStackTrace();
				}
			}

			// Check for error
			if (result instanceof Exception) {
				AppUtil.showToast(SignUpActivity.this,
						((Exception) result).toString(), true);
				mTask = null;
				runQueue();
				return;
			}

			if (result != null && result instanceof EnrollmentConfig) {
				enrollConfig = (EnrollmentConfig) result;
			} else {
				enrollConfig = null;
			}

			// Setup UI
			setupCustomQuestionsUI();
			checkScrollable();

			mTask = null;
			runQueue();
		}
	}

	private class StoreInformationTask extends AsyncTask<Void, Void, Object> {
		private String				mStoreGroupCode;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!AppUtil.isConnected(SignUpActivity.this)) {
				AppUtil.showToast(
						SignUpActivity.this,
						getResources().getString(R.string.not_connected),
						true);
				cancel(true);
				return;
			}

			// Get the active server
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(SignUpActivity.this);
			String currentServerUrl = prefs.getString(
					"server_key",
					getString(R.string.server_selection_default));

			// Choose the right store group code
			String[] cardStoreGroupCodeList = getResources().getStringArray(
					R.array.favorite_store_group_code);
			String[] serverUrlList = getResources().getStringArray(
					R.array.server_url);


			if(cardStoreGroupCodeList.length==1) {
				if(cardStoreGroupCodeList[0].equals("999")) {
					cancel(true);
				}

			} else {

				if (currentServerUrl.equals(serverUrlList[0])) {
					mStoreGroupCode = cardStoreGroupCodeList[0];
				} else if (currentServerUrl.equals(serverUrlList[1])) {
					mStoreGroupCode = cardStoreGroupCodeList[1];
				} else if (currentServerUrl.equals(serverUrlList[2])) {
					mStoreGroupCode = cardStoreGroupCodeList[2];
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
			try {

				// mStoreGroupCode may be null here when no server URL matched.
				return AppUtil.sPxAPI.getStoresByStoreGroup(SignUpActivity.this, this.mStoreGroupCode);
			} catch (Exception e) {
				return e;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			// Check for error
			if (result instanceof Exception) {
				AppUtil.showToast(SignUpActivity.this, result.toString(), true);
				mTask = null;
				runQueue();
				return;
			}

			// Parse the result
			if (result != null && result instanceof List) {
				storeLocations = (List) result;
			} else {
				storeLocations = null;
			}

			// Setup UI
			setupFavoriteStoresUI();

			mTask = null;
			runQueue();
		}

	}

	private class SignInTask extends AsyncTask<Void, Void, Object> {
		private final GuestAuthenticationFields	mFields;
		private String							mCardTemplateCode;
		/**
		 * This field hides the activity's mProgressDialog, so this task only shows and dismisses
		 * its own dialog.
		 */
		private ProgressDialog					mProgressDialog;

		public SignInTask(GuestAuthenticationFields fields) {
			mFields = fields;
			// A non-empty printed card number clears the username so that sign-in is by card.
			if(!(mFields.getPrintedCardNumber()==null)) {
				if (!TextUtils.isEmpty(mFields.getPrintedCardNumber())) {
					mFields.setUsername(null);
				}
			}

			// Creates the shared API lazily; every task below reads AppUtil.sPxAPI.
			if (AppUtil.sPxAPI == null) {
				AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(SignUpActivity.this);
			}
		}

		public SignInTask(JalvivioAPI mJalvivioAPI,
				GuestAuthenticationFields fields) {
			mFields = fields;
			// Replaces the shared API instance for all later tasks, not just this one.
			AppUtil.sPxAPI = mJalvivioAPI;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!AppUtil.isConnected(SignUpActivity.this)) {
				AppUtil.showToast(
						SignUpActivity.this,
						getResources().getString(R.string.not_connected),
						true);
				cancel(true);
				return;
			}

			// Get the active server
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(SignUpActivity.this);
			String currentServerUrl = prefs.getString(
					"server_key",
					getString(R.string.server_selection_default));

			// Choose the right card template code
			String[] cardTemplateCodeList = getResources().getStringArray(
					R.array.card_template_code);
			String[] serverUrlList = getResources().getStringArray(
					R.array.server_url);
			if (currentServerUrl.equals(serverUrlList[0])) {
				mCardTemplateCode = cardTemplateCodeList[0];
			} else if (currentServerUrl.equals(serverUrlList[1])) {
				mCardTemplateCode = cardTemplateCodeList[1];
			} else if (currentServerUrl.equals(serverUrlList[2])) {
				mCardTemplateCode = cardTemplateCodeList[2];
			}
			if(newDesignEnabled && isgifavailable) {
				gifDialog.show();
			} else {
				mProgressDialog = AppUtil.showProgressDialog(
						SignUpActivity.this, R.string.loading_title_label,
						R.string.loading_title_label, this);
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.show();
			}

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if(newDesignEnabled && isgifavailable) {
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
		protected Object doInBackground(Void... params) {
			try {
				// Skips the network call when the task was cancelled before it started.
				return (!isCancelled() ? AppUtil.sPxAPI.signIn(SignUpActivity.this,mCardTemplateCode, mFields,
						false) : null);
			}  catch (Exception e) {
				return e;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// Cleared first so every return below leaves no stale task.
			mTask = null;
			if(newDesignEnabled && isgifavailable) {
				gifDialog.dismiss();
			} else {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
			String response = AppUtil.sPxAPI.returnAccountStatus();
			String errormessage;
			if(!(response == null) && !response.equals("")) {
				// The account status is read from the comma separated "key":"value" pairs
				String status = response.split(",")[0].split(":")[1].toString().replace("\"","");
				if(status.toUpperCase().equals("INVALID_STATUS")) {
					errormessage = response.split(",")[1].split(":")[1].toString().replace("\"","");
				} else if(status.toUpperCase().equals("SUCCESS")) {
					errormessage = response.split(",")[2].split(":")[1].toString().replace("\"","");
				} else {
					errormessage = "";
				}
			} else {
				errormessage = "";
			}
			// Check for result
			if (result instanceof PxInsufficientAuthInfoException) {
				// Determine exactly which fields are needed now
				boolean isRequiredAdditionalAuthField = false;
				PxInsufficientAuthInfoException e = (PxInsufficientAuthInfoException) result;
				List<AuthenticationMethod> authMethods = e
						.getAuthenticationMethods();
				if (authMethods != null) {
					for (AuthenticationMethod method : authMethods) {
						Log.i(toString(), "Required Fields: "
								+ method.getRequiredFields());
						List<String> datafield = method.getRequiredFields();
						// A method that asks for "username" means the card is already tied to an
						// account. Fields for the other methods are shown for the user to fill in.
						if(datafield.contains("username")){
							isRequiredAdditionalAuthField = true;
						} else {
							AppUtil.signUpdisplayFields(SignUpActivity.this,
									method.getRequiredFields());
						}

					}
				}
				if (isRequiredAdditionalAuthField) {
					AppUtil.showToast(SignUpActivity.this,
							getString(R.string.already_registered_card),
							false);

				} else {
					AppUtil.showToast(SignUpActivity.this,
							getString(R.string.more_auth_fields_required),
							false);
				}
				mTask = null;
				return;
			} else if (result instanceof PxInvalidInputsException) {
				PxInvalidInputsException e = (PxInvalidInputsException) result;
				displayFieldLevelError(e.getErrorsByField());
				mTask = null;
				return;
			} else if (result instanceof PxException) {
				AppUtil.showToast(SignUpActivity.this,
						getResources().getString(R.string.invalid_user_input), false);
				return;
			} else if (result instanceof Exception) {
				if(!errormessage.equals("")) {
					if(errormessage.toUpperCase().equals("TERMINATED")) {
						AppUtil.showToast(SignUpActivity.this, "Your account has been terminated", false);
					} else if(errormessage.toUpperCase().equals("SUSPENDED")) {
						AppUtil.showToast(SignUpActivity.this, "Your account has been suspended", false);
					} else {
						AppUtil.showToast(SignUpActivity.this,
								((Exception) result).getMessage(), false);
					}
				} else {
					if ((etuserName.getText().toString().length() > 0 && etPassword
							.getText().toString().length() == 0)
							|| (etuserName.getText().toString().length() == 0 && etPassword
									.getText().toString().length() > 0)
							|| (etuserName.getText().toString().length() > 0 && etuserName
									.getText().toString().length() > 0)) {
						AppUtil.showToast(SignUpActivity.this,
								getResources().getString(R.string.invalid_user_input),
								false);
					} else {
						// Reached only when both the username and password fields are empty.
						AppUtil.showToast(SignUpActivity.this,
							"No matching guest found", false);
					}
				}
				mTask = null;
				return;
			}
			// On success a terminated or suspended status is only reported with a toast. The flow
			// below still continues.
			if(!errormessage.equals("")) {
				if(errormessage.toUpperCase().equals("TERMINATED")) {
					AppUtil.showToast(SignUpActivity.this, "Your account has been terminated", false);
				} else if(errormessage.toUpperCase().equals("SUSPENDED")) {
					AppUtil.showToast(SignUpActivity.this, "Your account has been suspended", false);
				}
			}

			// Got account information
			AccountInformation	accountinformation	= (AccountInformation) result;
			webView = new WebView(getApplicationContext());
			state = new Bundle();
			Resources res = getResources();

			if(res.getBoolean(R.bool.is_third_party_sso_enabled)) {
				if(getResources().getBoolean(R.bool.is_thirdparty_sso_preload_enabled)) {
					if(!(MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull().isEmpty())) {
						for (MultiThirdPartySSOModel multipleSSO : MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull()) {
							// The logged URL is preferred. The entry is marked PROGRESS before any
							// request is started, and the request runs only for a non-empty client
							// id.
							String mMultiThirdPartyApiUrl="";
							if (!TextUtils.isEmpty(multipleSSO.getLoggedUrl())) {
								mMultiThirdPartyApiUrl = multipleSSO.getLoggedUrl();
							} else {
								mMultiThirdPartyApiUrl = multipleSSO.getNonLoggedUrl();
							}
							MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(multipleSSO.getClientId(), multipleSSO.getClientSecret(),
									mMultiThirdPartyApiUrl, MultiThirdPartApiStatus.PROGRESS);
							if (!multipleSSO.getClientId().isEmpty()) {
								new RequestAuthGrantProgress(multipleSSO.getClientId(), multipleSSO.getClientSecret(), mMultiThirdPartyApiUrl).execute();
							}
						}
					}
				}

			}
			if (res.getBoolean(R.bool.is_olo_configuration_enabled))
			{
				if(res.getBoolean(R.bool.is_olo_configuration_enabled)){
					mTask = null;

				}
			}
			if (res.getBoolean(R.bool.is_sso_configured))
			{
				// SSO login reuses the same shared API and fields that were just used for sign-in.
				mTask = new SSOLoginTask(AppUtil.sPxAPI, mFields).execute();
			}

			// An account that is not registered goes on to the registration page. Through Facebook
			// it is created and registered directly.
			if (!accountinformation.isRegistered()) {
				// Registered without email address
				if (!isFb) {
					// With three pages, page indicator "2" is highlighted; otherwise "3".
					if(totalPageList.size()==3) {
						circlePageBackground("2");
					} else {
						circlePageBackground("3");
					}
					pageNavigation(4);
					sExPlasticCard = printedCardNumber.getText().toString().trim();
				} else {
					createandregister();
				}

			} else {
				// A registered account no longer needs the saved card numbers or corporate
				// check-in, so they are cleared before leaving the screen.
				AppUtil.saveStringToPrefs(SignUpActivity.this, "loc_printed_card_number", null);

				AppUtil.saveStringToPrefs(SignUpActivity.this, "printed_card_number", null);
				AppUtil.saveStringToPrefs(SignUpActivity.this, "corporate_checkin", null);
				if (res.getBoolean(R.bool.is_third_party_sso_enabled)) {
					loadWeb();
				}
				if (res.getBoolean(R.bool.is_olo_configuration_enabled)) {
					loadWeb();
				}
				if (!getResources().getBoolean(R.bool.is_olo_configuration_enabled)) {
					if (getResources().getBoolean(R.bool.is_home_screen_enabled)) {
						if(!isOloEnabled && !isThemeOneEnabled) {
							startActivity(new Intent(SignUpActivity.this, Home.class));
						} else {
							// HomeActivity is started by an action string built from the package
							// name, not by an explicit class.
							String packagename = getPackageName() + ".HomeActivity";
							Intent i = new Intent(packagename);
							i.putExtra("IsNeedToClearAdapterObject", true);
							i.putExtra("clearStoreInfoCountDown", true);
							startActivity(i);
						}
					} else{
						startActivity(new Intent(SignUpActivity.this, Balance.class));
					}
				}
			}

			mTask = null;
			return;
		}

	}

}
