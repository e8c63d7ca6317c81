package com.jalvivio.client.android.app.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import com.jalvivio.client.android.api.AccountFields;
import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.AuthenticationMethod;
import com.jalvivio.client.android.api.GuestAuthenticationFields;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.UserFields;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInsufficientAuthInfoException;
import com.jalvivio.client.android.api.exception.PxInvalidInputsException;
import com.jalvivio.client.android.api.exception.PxUniquenessException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;
import com.jalvivio.client.android.database.FingerPrintAuthetication;
import java.util.List;
import java.util.Map;

/**
 * Facebook sign-up screen. SignInTask signs in first; an unregistered account then goes on to
 * registration, while a registered one goes to the home or balance screen.
 */
public class SignUpWithFacebookActivityDesign1 extends DrawerActivity implements RepoInterface {

	private boolean isFb = false;

	private Bundle state;

	private ProgressDialog mProgressDialog;

	private AsyncTask<?, ?, ?> mTask;

	private WebView webView;

	boolean newDesignEnabled, isgifavailable;
	Dialog gifDialog;

	private class RegisterTask extends AsyncTask<Void, Void, Object> {

		private UserFields mUserFields;
		private AccountFields mAccountFields;
		private String mCardTemplateCode;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// cancel(true) here means onCancelled runs instead of onPostExecute. doInBackground
			// also checks isCancelled.
			if (!AppUtil.isConnected(SignUpWithFacebookActivityDesign1.this)) {
				AppUtil.notConnectedToast(SignUpWithFacebookActivityDesign1.this);
				cancel(true);
				return;
			}

			// Check we are signedIn or not
			isSignedIn = AppUtil.sPxAPI != null && AppUtil.sPxAPI.isSignedIn();

			//New Design
			if (newDesignEnabled && isgifavailable) {
				gifDialog.show();
			} else {
				// The dialog is created only if none is showing, so a repeated start does not
				// stack dialogs.
				if (mProgressDialog == null) {
					mProgressDialog = AppUtil
							.showProgressDialog(
									SignUpWithFacebookActivityDesign1.this,
									R.string.loading_title_label,
									R.string.loading_title_label,
									RegisterTask.this);
					// Not cancelable, so the user cannot dismiss the dialog while the request is
					// in flight.
					mProgressDialog.setCanceledOnTouchOutside(false);
					mProgressDialog.setCancelable(false);
					mProgressDialog.show();
				}
			}

			// The fields are built on the UI thread, so doInBackground works with values captured
			// before it starts.
			mUserFields = makeUserFields();
			mAccountFields = makeAccountFields();

			String serverSelectedUrl = PreferenceManager
					.getDefaultSharedPreferences(
							SignUpWithFacebookActivityDesign1.this).getString(
							"server_key",
							getString(R.string.server_selection_default));

			String[] cardTemplateCodeArray = getResources().getStringArray(
					R.array.card_template_code);

			String[] serverUrlsArray = getResources().getStringArray(
					R.array.server_url);

			// server_url and card_template_code are parallel arrays matched by index. If the
			// stored URL matches none of the first three entries, mCardTemplateCode stays null.
			if (serverSelectedUrl.equals(serverUrlsArray[0])) {

				mCardTemplateCode = cardTemplateCodeArray[0];

			} else if (serverSelectedUrl.equals(serverUrlsArray[1])) {

				mCardTemplateCode = cardTemplateCodeArray[1];

			} else if (serverSelectedUrl.equals(serverUrlsArray[2])) {

				mCardTemplateCode = cardTemplateCodeArray[2];

			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();

			//New Design

			if(newDesignEnabled && isgifavailable){
				gifDialog.dismiss();
			}else{

				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}

			mTask = null;
		}

		@Override
		protected Object doInBackground(Void... params) {
			// Failures are returned rather than thrown, so onPostExecute can tell them apart by
			// type. A null result means the call succeeded.
			try {
				if (!isCancelled()) {
					// isSignedIn was read in onPreExecute. A guest with no session gets an account
					// created and registered. A signed-in user only registers the existing
					// account.
					if (!isSignedIn) {
						AppUtil.sPxAPI.createAndRegister(
								SignUpWithFacebookActivityDesign1.this,
								mUserFields, mAccountFields,
								makeUniqueFieldsList(), mCardTemplateCode);
					} else {
						AppUtil.sPxAPI.register(
								SignUpWithFacebookActivityDesign1.this,
								mUserFields, mAccountFields,
								makeUniqueFieldsList());
					}
				}
				return null;

			} catch (Exception ex) {
				return ex;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			//New Design

			if(newDesignEnabled && isgifavailable){
				gifDialog.dismiss();
			}else{
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}

			if (result == null) {
				AppUtil.sPxAPI
						.updateDefaultIdentity(SignUpWithFacebookActivityDesign1.this);

				GuestAuthenticationFields authentiactionFields = new GuestAuthenticationFields();
				authentiactionFields.setUsername(mUserFields.getUsername());

				if (isFb)
					authentiactionFields.setPrintedCardNumber(AppUtil.sPxAPI
							.getCardNumber());
				else
					authentiactionFields.setPassword(mUserFields.getPassword());

				Resources res = getResources();

				state = new Bundle();

				if (res.getBoolean(R.bool.is_third_party_sso_enabled)) {
					// load the web view when third party SSO is enabled
					loadWeb();
				}

				// With the OLO configuration on, no screen is started from here.
				if (!getResources().getBoolean(
						R.bool.is_olo_configuration_enabled)) {

					// A new account lands on Welcome and this screen is finished. An already
					// signed-in user is sent on without finishing this one.
					if (!isSignedIn) {
						startActivity(new Intent(
								SignUpWithFacebookActivityDesign1.this,
								Welcome.class));
						finish();
					} else {
						if (getResources().getBoolean(
								R.bool.is_home_screen_enabled)) {

							// This builds an intent from an action string, not a class, so it
							// needs an activity that declares an intent filter for
							// "<package>.HomeActivity".
							String className = getPackageName()
									+ ".HomeActivity";
							Intent intent = new Intent(className);
							startActivity(intent);

						} else {
							startActivity(new Intent(
									SignUpWithFacebookActivityDesign1.this,
									Balance.class));
						}
					}
				}
			}
			// The specific exception types are checked before the generic Exception branch. If the
			// exception has no field name, no dialog is shown.
			if (result instanceof PxUniquenessException) {
				PxUniquenessException exception = (PxUniquenessException) result;
				if (!TextUtils.isEmpty(exception.getField())) {
					String field = exception.getField();
					// Mobile phone and email clashes share one message. Any other field name is
					// formatted by AppUtil.
					if (field.equalsIgnoreCase("mobilephone")) {
						String message = " This email and/or mobile phone number is currently in use";
						AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, message);

					} else if (field.equalsIgnoreCase("email")) {
						String message = " This email and/or mobile phone number is currently in use";
						AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, message);
					}else{

						String message = AppUtil.registerFormatUniquenessError(SignUpWithFacebookActivityDesign1.this,exception.getField());
						AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, message);

					}
				}
				mTask = null;
				return;
			}
			if (result instanceof PxInvalidInputsException) {
				PxInvalidInputsException exception = (PxInvalidInputsException) result;
				Map<String, List<String>> errors = exception.getErrorsByField();
				displayFieldLevelError(errors);
				mTask = null;
				return;
			}
			if (result instanceof Exception) {
				Exception ex = (Exception) result;
				String description = AppUtil.mapError(SignUpWithFacebookActivityDesign1.this,ex.getMessage());
				AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this, description);
				mTask = null;
			}
			mTask = null;
		}

	}

	private class SignInTask extends AsyncTask<Void, Void, Object> {

		private final GuestAuthenticationFields mFields;

		/**
		 * This dialog shadows the activity's mProgressDialog. This task only ever creates and
		 * dismisses its own.
		 */
		private ProgressDialog mProgressDialog;
		private String mCardTemplateCode;

		public SignInTask(GuestAuthenticationFields fields) {
			mFields = fields;

			// If we are passing printed card, clear user name
			if (!TextUtils.isEmpty(mFields.getPrintedCardNumber())) {
				mFields.setUsername(null);
			}

			// Creates the shared API instance lazily when no earlier screen has set it.
			if (AppUtil.sPxAPI == null) {
				AppUtil.sPxAPI = AppUtil
						.makeJalvivioAPI(SignUpWithFacebookActivityDesign1.this);
			}
		}

		public SignInTask(JalvivioAPI pxAPI, GuestAuthenticationFields fields) {
			mFields = fields;
			// Replaces the app-wide API instance with the one passed in.
			AppUtil.sPxAPI = pxAPI;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			if (!AppUtil.isConnected(SignUpWithFacebookActivityDesign1.this)) {

				AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this,
						getResources().getString(R.string.not_connected));
				cancel(true);
				return;
			}

			String serverSelectedUrl = PreferenceManager
					.getDefaultSharedPreferences(
							SignUpWithFacebookActivityDesign1.this).getString(
							"server_key",
							getString(R.string.server_selection_default));

			String[] cardTemplateCodeArray = getResources().getStringArray(
					R.array.card_template_code);

			String[] serverUrlsArray = getResources().getStringArray(
					R.array.server_url);

			if (serverSelectedUrl.equals(serverUrlsArray[0])) {

				mCardTemplateCode = cardTemplateCodeArray[0];

			} else if (serverSelectedUrl.equals(serverUrlsArray[1])) {

				mCardTemplateCode = cardTemplateCodeArray[1];

			} else if (serverSelectedUrl.equals(serverUrlsArray[2])) {

				mCardTemplateCode = cardTemplateCodeArray[2];

			}

			if (newDesignEnabled && isgifavailable) {
				gifDialog.show();
			} else {
				mProgressDialog = AppUtil.showProgressDialog(SignUpWithFacebookActivityDesign1.this,
						R.string.loading_title_label,
						R.string.loading_title_label, SignInTask.this);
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
			Object object;

			try {
				// A cancelled task returns null without calling the server.
				object = !isCancelled() ? AppUtil.sPxAPI.signIn(
						SignUpWithFacebookActivityDesign1.this,
						mCardTemplateCode, mFields, false)
						: null;

			} catch (Exception ex) {
				object = ex;
			}

			return object;
		}

		@Override
		protected void onPostExecute(Object object) {
			super.onPostExecute(object);

			// mTask is cleared first, so every early return below, including the PxException
			// branch, leaves no task recorded.
			mTask = null;

			if (newDesignEnabled && isgifavailable) {
				gifDialog.dismiss();
			} else {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}

			FingerPrintAuthetication fingerprintautheticate = AppUtil.sPxAPI
					.getFingerprintAutheticate(getApplicationContext());
			// Both fingerprint flags are reset to false on every sign-in, before any error check,
			// so a failed sign-in also clears them. Only a stored fingerprint record turns
			// isFingerPrintEnable back on.
			AppUtil.saveBoolToPrefs(SignUpWithFacebookActivityDesign1.this,
					"isEnableFingerPrint", false);

			AppUtil.saveBoolToPrefs(SignUpWithFacebookActivityDesign1.this,
					"isFingerPrintEnable", false);

			if (fingerprintautheticate != null) {

				AppUtil.saveBoolToPrefs(SignUpWithFacebookActivityDesign1.this,
						"isFingerPrintEnable", true);
			}

			// The account status string is split on commas into "key":"value" parts, and each part
			// must contain a colon. Part 0 holds the status. For INVALID_STATUS the description is
			// in part 1, for SUCCESS in part 2. Example: "s":"SUCCESS","a":"b","d":"SUSPENDED"
			// gives the status SUCCESS and the description SUSPENDED.
			String status_description = "", reason_code = AppUtil.sPxAPI
					.returnAccountStatus();

			if (reason_code != null && !reason_code.equals("")) {
				String status = reason_code.split(",")[0].split(":")[1]
						.replace("\"", "");

				if (status.toUpperCase().equals("INVALID_STATUS")) {
					status_description = reason_code.split(",")[1].split(":")[1]
							.replace("\"", "");
				} else if (status.toUpperCase().equals("SUCCESS")) {
					status_description = reason_code.split(",")[2].split(":")[1]
							.replace("\"", "");
				} else {
					status_description = "";
				}
			}

			// If any accepted method needs a username, the card already belongs to a registered
			// account. Otherwise the extra fields required are displayed.
			if (object instanceof PxInsufficientAuthInfoException) {
				boolean mUsernamePassword = false;
				List<AuthenticationMethod> authenticationMethods = ((PxInsufficientAuthInfoException) object)
						.getAuthenticationMethods();
				if (authenticationMethods != null) {
					for (AuthenticationMethod method : authenticationMethods) {
						Log.i(toString(), "Required Fields: "
								+ method.getRequiredFields());
						if (method.getRequiredFields().contains("username")) {

							mUsernamePassword = true;
						} else {
							AppUtil.signUpdisplayFields(
									SignUpWithFacebookActivityDesign1.this,
									method.getRequiredFields());
						}
					}
				}
				if (mUsernamePassword) {
					AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this,
							getString(R.string.already_registered_card));
				} else {
					AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this,
							getString(R.string.more_auth_fields_required));
				}
				mTask = null;
				return;
			}

			if (object instanceof PxInvalidInputsException) {
				PxInvalidInputsException exception = (PxInvalidInputsException) object;
				Map<String, List<String>> errors = exception
						.getErrorsByField();
				displayFieldLevelError(errors);
				mTask = null;
				return;
			}
			// Any PxException not caught above gets a generic invalid-input message.
			if (object instanceof PxException) {
				AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this,
						getResources().getString(R.string.invalid_user_input));
				return;
			}
			if (object instanceof Exception) {
				// A terminated or suspended status overrides the exception's own message.
				switch (status_description.toUpperCase()) {
					case "TERMINATED": {
						AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this,
								"Your account has been terminated");
						break;
					}
					case "SUSPENDED": {
						AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this,
								"Your account has been suspended");
						break;
					}
					default:
						AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this,
								((Exception) object).getMessage());
				}
				mTask = null;
				return;
			}
			// A terminated or suspended status on a successful sign-in shows an alert, but
			// navigation still continues below.
			if (!status_description.equals("")) {
				if (status_description.toUpperCase().equals("TERMINATED")) {

					AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this,
							"Your account has been terminated");

				} else if (status_description.toUpperCase().equals(
						"SUSPENDED")) {

					AppUtil.showerroralertdialog(SignUpWithFacebookActivityDesign1.this,
							"Your account has been suspended");

				}
			}

			AccountInformation accountInformation = (AccountInformation) object;
			webView = new WebView(getApplicationContext());

			state = new Bundle();

			Resources res = getResources();
			boolean isFirstTimeLogin = !accountInformation.isRegistered();

			// An account that is not yet registered goes through createandregister instead of
			// navigation.
			if (isFirstTimeLogin) {
				createandregister();
			} else {

				// A registered account clears any printed card number and corporate check-in left
				// in preferences.
				AppUtil.saveStringToPrefs(
						SignUpWithFacebookActivityDesign1.this,
						"loc_printed_card_number", null);
				AppUtil.saveStringToPrefs(
						SignUpWithFacebookActivityDesign1.this,
						"printed_card_number", null);

				AppUtil.saveStringToPrefs(
						SignUpWithFacebookActivityDesign1.this,
						"corporate_checkin", null);

				if (res.getBoolean(R.bool.is_third_party_sso_enabled)) {
					// load the web view when third party SSO is enabled
					loadWeb();
				}

				if (!getResources().getBoolean(
						R.bool.is_olo_configuration_enabled)) {
					if (getResources().getBoolean(
							R.bool.is_home_screen_enabled)) {

						String className = getPackageName() + ".HomeActivity";
						Intent intent = new Intent(className);
						startActivity(intent);

					} else {
						startActivity(new Intent(
								SignUpWithFacebookActivityDesign1.this,
								Balance.class));
					}
				}
			}

			mTask = null;
		}

	}
}
