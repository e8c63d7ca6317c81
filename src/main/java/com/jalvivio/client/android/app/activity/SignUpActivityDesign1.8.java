package com.jalvivio.client.android.app.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.jalvivio.client.android.api.GuestAuthenticationFields;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class SignUpActivityDesign1 extends DrawerActivity implements View.OnClickListener{
    
    
	private AsyncTask<?, ?, ?> mTask;
	private ProgressDialog mProgressDialog;
	private EditText etuserName,printedCardNumber;
	private EditText etPassword;
	private ArrayList<Store> storeLocations = null;
	private boolean isFb = false;
	private String sExPlasticCard = "";
	java.util.List<String> totalPageList = new ArrayList<String>();
	Dialog gifDialog;
	boolean isgifavailable;
    boolean newDesignEnabled;
    Bundle state;
    WebView webView;
 

	private class StoreInformationTask extends AsyncTask<Void, Void, Object> {

        private String mStoreGroupCode;


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			if (!AppUtil.isConnected(SignUpActivityDesign1.this)) {
				AppUtil.showToast(SignUpActivityDesign1.this, getResources().getString(R.string.not_connected), true);
				// Cancelling here makes AsyncTask call onCancelled instead of onPostExecute, which
				// clears mTask and continues the queue.
				cancel(true);
				return;
			}

			// determines which groupCode to use for the server selected from
			// preferences
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(SignUpActivityDesign1.this);
			String server_selected = preferences.getString("server_key", getString(R.string.server_selection_default));
			String[] favoritesStoreGroupCodes = getResources().getStringArray(R.array.favorite_store_group_code);
			String[] favoritesServerKeys = getResources().getStringArray(R.array.server_url);
			
			// With a single group code the selected server is ignored. "999" cancels the task, so
			// no stores are fetched and onCancelled still runs the queue.
			if (favoritesStoreGroupCodes.length == 1) {
				// if code is 999 don't load any stores
				if (favoritesStoreGroupCodes[0].equals("999")) {
					cancel(true);
				}
			} else if (server_selected.equals(favoritesServerKeys[0])) {
				mStoreGroupCode = favoritesStoreGroupCodes[0];
			} else if (server_selected.equals(favoritesServerKeys[1])) {
				mStoreGroupCode = favoritesStoreGroupCodes[1];
			} else if (server_selected.equals(favoritesServerKeys[2])) {
				mStoreGroupCode = favoritesStoreGroupCodes[2];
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
				return AppUtil.sPxAPI.getStoresByStoreGroup(SignUpActivityDesign1.this, mStoreGroupCode);
			} catch (Exception e) {
				// Exceptions are returned rather than thrown, so onPostExecute can report them on
				// the UI thread.
				return e;
			}
		}


		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Object obj) {
			super.onPostExecute(obj);

			// On failure storeLocations keeps its previous value and the favorites UI is not
			// rebuilt.
			if (obj instanceof Exception) {
				AppUtil.showToast(SignUpActivityDesign1.this, obj.toString(), true);
			} else {
				if (obj != null && obj instanceof List<?>) {

					storeLocations = (ArrayList<Store>) obj;

					// Sort the locations by store name
					Collections.sort(storeLocations, new Comparator<Store>() {

						@Override
						public int compare(Store lhs, Store rhs) {
							// Every store needs a non-null name, otherwise the sort throws.
							return lhs.getName().compareToIgnoreCase(rhs.getName());
						}
					});

					// Add an empty Store at the beginning of the list as
					// placeholder index zero
					Store store = new Store();
					// The empty Store is inserted after sorting so it always stays at index zero,
					// whatever the store names are.
					storeLocations.add(0, store);
				} else {
					storeLocations = null;
				}

				setupFavoriteStoresUI();
			}

			mTask = null;
			runQueue();
		}


	}


	/* Sign in using user name and password */
	private class SignInTask extends AsyncTask<Void, Void, Object> {

        private final GuestAuthenticationFields mFields;
        private ProgressDialog mProgressDialog;
        private String mCardTemplateCode;


		public SignInTask(GuestAuthenticationFields fields) {
			mFields = fields;

			// A printed card number takes precedence. This clears the username on the caller's
			// fields object itself.
			if (!TextUtils.isEmpty(fields.getPrintedCardNumber())) {
				// the printed card number is used instead of the user name
				fields.setUsername(null);
			}

			// Create the api object
			if (AppUtil.sPxAPI == null) {
				// Created here on the UI thread, because doInBackground and onPostExecute both use
				// AppUtil.sPxAPI.
				AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(SignUpActivityDesign1.this);
			}
		}


		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			if (!AppUtil.isConnected(SignUpActivityDesign1.this)) {
				AppUtil.showToast(SignUpActivityDesign1.this, getResources().getString(R.string.not_connected), true);
				cancel(true);
				return;
			}

			// determines which cardTemplateCode to use for the server selected
			// from preferences
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(SignUpActivityDesign1.this);
			String server_selected = preferences.getString("server_key", getString(R.string.server_selection_default));
			String[] cardTemplateCode = getResources().getStringArray(R.array.card_template_code);
			String[] serverKeys = getResources().getStringArray(R.array.server_url);

			// Same index pairing as the store group codes, here with card_template_code.
			if (server_selected.equals(serverKeys[0])) {
				mCardTemplateCode = cardTemplateCode[0];
			} else if (server_selected.equals(serverKeys[1])) {
				mCardTemplateCode = cardTemplateCode[1];
			} else if (server_selected.equals(serverKeys[2])) {
				mCardTemplateCode = cardTemplateCode[2];
			}
			
			// onCancelled and onPostExecute test the same condition so they dismiss whichever
			// dialog was shown here.
			if (newDesignEnabled && isgifavailable) {
	        	gifDialog.show();
			} else {
			mProgressDialog = AppUtil.showProgressDialog(SignUpActivityDesign1.this, R.string.loading_title_label, R.string.loading_title_label, this);
			// The dialog cannot be dismissed while the sign-in request is running.
			mProgressDialog.setCancelable(false);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.show();
			}
		}


		@Override
		protected void onCancelled() {
			super.onCancelled();

			if (newDesignEnabled && isgifavailable) {
				gifDialog.dismiss();
			}else {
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
				
				// Skips the network call if the task was cancelled before it started.
				return isCancelled() ? null : AppUtil.sPxAPI.signIn(SignUpActivityDesign1.this, mCardTemplateCode, mFields, false);

			} catch (Exception e) {
				return e;
			}
		}


		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			mTask = null;
			
			if (newDesignEnabled && isgifavailable) {
				gifDialog.dismiss();
			} else {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}

			// The status is parsed before the result is dispatched, so TERMINATED or SUSPENDED can
			// replace the generic error text in the Exception branch.
			String accountStatus = AppUtil.sPxAPI.returnAccountStatus();

			String stat = null;
			String error = null;
			String success = null;

			// extract the account status value from the comma separated "key":"value" pairs
			if (accountStatus != null && !accountStatus.equals("")) {
				// accountStatus is read as comma-separated "key":"value" pairs, e.g.
				// "status":"SUCCESS","a":"x","b":"ACTIVE". The first pair's value picks the pair
				// to use: the second for INVALID_STATUS, the third for SUCCESS. With fewer pairs,
				// or a pair without a colon, the indexing below throws.
				String[] parts = accountStatus.split(",");
				String mainstatus = parts[0];
				String status = mainstatus.split(":")[1];
				// Only double quotes are stripped, so a value holding a comma or colon is split
				// wrongly.
				String actualstatus = status.replace("\"", "");

				if (actualstatus.toUpperCase().equals("INVALID_STATUS")) {
					error = parts[1];
					String test = error.split(":")[1];

					stat = test.replace("\"", "");
				} else if (actualstatus.toUpperCase().equals("SUCCESS")) {
					success = parts[2];
					String test = success.split(":")[1];

					stat = test.replace("\"", "");
				}
			}

			// Types are tested narrowest first. Any result that is not an Exception falls through
			// to the last branch and is cast to AccountInformation.
			if (result instanceof PxInsufficientAuthInfoException) {
				PxInsufficientAuthInfoException insufficientAuthInfoException = (PxInsufficientAuthInfoException) result;

				List<AuthenticationMethod> authenticationMethods = insufficientAuthInfoException.getAuthenticationMethods();
				boolean isUsernameInvalid = false;

				if (authenticationMethods != null) {
					for (AuthenticationMethod authMethod : authenticationMethods) {
						Log.i(toString(), "Required Fields: " + authMethod.getRequiredFields());

						// A required "username" field means the card already belongs to a
						// registered account. Other fields are shown so the guest can supply them.
						if (authMethod.getRequiredFields().contains("username")) {
							isUsernameInvalid = true;
						} else {
							// display any required fields that aren't called
							// username
							AppUtil.signUpdisplayFields(SignUpActivityDesign1.this, authMethod.getRequiredFields());
						}
					}
				}

				if (isUsernameInvalid) {
					AppUtil.showToast(SignUpActivityDesign1.this, getString(R.string.already_registered_card), false);
				} else {
					AppUtil.showToast(SignUpActivityDesign1.this, getString(R.string.more_auth_fields_required), false);
				}

				mTask = null;
			} else if (result instanceof PxInvalidInputsException) {

				// Get field level exception errors and display them.
				PxInvalidInputsException ex = (PxInvalidInputsException) result;

				Map<String, List<String>> fieldErrors = ex.getErrorsByField();
				displayFieldLevelError(fieldErrors);
				mTask = null;

			} else if (result instanceof PxException) {
				AppUtil.showToast(SignUpActivityDesign1.this, getResources().getString(R.string.invalid_user_input), false);
				return;

			} else if (result instanceof Exception) {
				if (!TextUtils.isEmpty(stat)) {
					switch (stat.toUpperCase()) {
					case "TERMINATED":
						AppUtil.showToast(SignUpActivityDesign1.this, "Your account has been terminated", false);
						break;
					case "SUSPENDED":
						AppUtil.showToast(SignUpActivityDesign1.this, "Your account has been suspended", false);
						break;
					default:
						AppUtil.showToast(SignUpActivityDesign1.this, ((Exception) result).getMessage(), false);
						break;
					}
				} else if ((etuserName.getText().toString().length() > 0 && etPassword.getText().toString().length() == 0) || (etuserName.getText().toString().length() == 0 && etPassword.getText().toString().length() > 0) || (etuserName.getText().toString().length() > 0 && etuserName.getText().toString().length() > 0)) {
					AppUtil.showToast(SignUpActivityDesign1.this, getResources().getString(R.string.invalid_user_input), false);

				} else {
					AppUtil.showToast(SignUpActivityDesign1.this, "No matching guest found", false);
				}
				mTask = null;

			} else {

				// The status toast is informational only; sign-in continues below either way.
				if (!TextUtils.isEmpty(stat)) {
					switch (stat.toUpperCase()) {
					case "TERMINATED":
						AppUtil.showToast(SignUpActivityDesign1.this, "Your account has been terminated", false);
						break;
					case "SUSPENDED":
						AppUtil.showToast(SignUpActivityDesign1.this, "Your account has been suspended", false);
						break;
					default:
						break;
					}
				}

				AccountInformation account = (AccountInformation) result;
				webView = new WebView(getApplicationContext());
                state = new Bundle();
				
				// Each deduplicated SSO entry is marked PROGRESS, using the logged URL when
				// present and the non-logged URL otherwise, before any grant request starts.
				if (getResources().getBoolean(R.bool.is_third_party_sso_enabled) && !MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull().isEmpty() ) {
					for (MultiThirdPartySSOModel model : MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull()) {
					    String url = TextUtils.isEmpty(model.getLoggedUrl()) ? model.getNonLoggedUrl():model.getLoggedUrl();
					    
						MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(model.getClientId(), model.getClientSecret(), url, MultiThirdPartApiStatus.PROGRESS);
					}
				
					// This iterates the full model list and passes only the logged URL.
					for (MultiThirdPartySSOModel model : MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModels()) {
						RequestAuthGrantProgress requestAuthGrantProgress = new RequestAuthGrantProgress(model.getClientId(), model.getClientSecret(), model.getLoggedUrl());
						requestAuthGrantProgress.execute();
					}
			    }
			    
				if (!account.isRegistered()) {
					if (!isFb) {
						// The page indicator depends on how many pages the flow has, then the
						// registration page is shown.
						if (totalPageList.size() == 3) {
							circlePageBackground("2");
						} else {
							circlePageBackground("3");
						}
						pageNavigation(4);
						// Kept so the registration step can attach the plastic card.
						sExPlasticCard = printedCardNumber.getText().toString().trim();
					} else {
						createandregister();
					}
					
				} else {
				
					// A registered account has signed in, so the stored card numbers and check-in
					// value are cleared.
					AppUtil.saveStringToPrefs(SignUpActivityDesign1.this, "loc_printed_card_number", null);
					AppUtil.saveStringToPrefs(SignUpActivityDesign1.this, "printed_card_number", null);
					AppUtil.saveStringToPrefs(SignUpActivityDesign1.this, "corporate_checkin", null);
					
					if (getResources().getBoolean(R.bool.is_third_party_sso_enabled)) {
						loadWeb();
					}

				if (!getResources().getBoolean(R.bool.is_olo_configuration_enabled)) {
					if (getResources().getBoolean(R.bool.is_home_screen_enabled)) {
						String packageName = getPackageName();
						String activityclass = packageName + ".HomeActivity";
						
						// Intent(String) sets an action, so HomeActivity must declare the action
						// "<package>.HomeActivity" in an intent filter.
						Intent intent = new Intent(activityclass);
						intent.putExtra("IsNeedToClearAdapterObject", true);
						intent.putExtra("clearStoreInfoCountDown", true);
						startActivity(intent);
						startActivity(intent);
					} else {
					startActivity(new Intent(SignUpActivityDesign1.this, Balance.class));
				}
				}
				}
				mTask = null;
			}
		}
	}
}
