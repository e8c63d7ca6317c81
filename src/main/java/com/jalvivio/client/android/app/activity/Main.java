/*
 * Start screen activity that signs the user in with a saved card when one exists, or otherwise
 * offers a card sign-in form and an optional join flow. onCreate restores or builds the shared
 * client in AppUtil.sPxAPI, builds the UI, then runs CheckSavedCards; a found card triggers
 * SignInWithExistingCardTask. On a registered account that task opens Home or Balance, and when
 * SSO is configured but no refresh token is stored it also starts SSOLoginTask. mTask holds the
 * sign-in or SSO task launched from this class and is reset to null as each ends, while
 * mHasIdentity and mJoinButton are shared between the UI and the tasks.
 */
package com.jalvivio.client.android.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.Resources.NotFoundException;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.jalvivio.client.android.api.AccountInformation;
import com.jalvivio.client.android.api.GuestAuthenticationFields;
import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.constants.IntentExtraKeys;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.database.PxDatabase;

import strings.AppStringKeys;

import joinimage.JoinImageKeys;

import fallbackimage.FallbackImageKeys;

import deftype.StringTable;

public class Main extends Activity {	
	//Gif 
	boolean isgifavailable;
	/**
	 * When this and isgifavailable are both true, every task callback shows or hides gifDialog
	 * instead of a ProgressDialog.
	 */
	boolean newDesignEnabled;
	
	//Gif setup
	Dialog gifDialog;

	/**
	 * Store a flag indicating whether an identity exists.
	 */
	private boolean mHasIdentity;

	/**
	 * Store the background AsyncTask container.
	 */
	private AsyncTask<?, ?, ?> mTask;

	/**
	 * Store a variable to determine the visibility of the Reverse Enroll button.
	 */
	private Button mJoinButton;
	
	
	/**
	 * Read before the client may be restored or created below, so it is false whenever no static
	 * client exists yet; it only decides whether the tab UI is added.
	 */
	boolean isSignedIn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		isSignedIn = AppUtil.sPxAPI != null && AppUtil.sPxAPI.isSignedIn();
		
		//Check for the location and Network Availability
		LocationManager lm = (LocationManager) getApplicationContext().getSystemService(
				Context.LOCATION_SERVICE);
		// Both flags start false, so a provider check that throws counts as disabled and produces
		// a toast.
		boolean gps_enabled = false;
		boolean network_enabled = false;
		try {
			gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception ex) {
		}
		try {
			network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception ex) {
		}

		// Each disabled provider gets its own toast, so both can appear together.
		if (!gps_enabled || !network_enabled) {
			if (!gps_enabled) {
				getString(R.string.no_location);
				AppUtil.showToast(this, this.getResources().getString(R.string.no_location), true);
			}
			if (!network_enabled) {
				getString(R.string.not_connected);
				AppUtil.showToast(this, this.getResources().getString(R.string.not_connected), true);
			}
		}
		// Must run before setContentView in setupUI, since Android rejects window features once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A client serialized by onSaveInstanceState replaces whatever static client is present.
		if (savedInstanceState != null && savedInstanceState.containsKey(IntentExtraKeys.PXCONTEXT_EXTRA)) {
			AppUtil.sPxAPI = (JalvivioAPI)savedInstanceState.getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
		}
		// A fresh client is built only when neither a static nor a saved one exists, because
		// CheckSavedCards calls sPxAPI without a null check.
		if (AppUtil.sPxAPI == null) {
			AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(this);
		}
			//Show UI and check if they've already got an identity. If so proceed to Home
			//instead of showing the main UI.
			setupUI();

			// Must be assigned before CheckSavedCards runs, because that task cancels itself in
			// onPreExecute when this field is null.
			mJoinButton = findViewById(R.id.join_button);

			// execute runs onPreExecute synchronously on this thread, so the join button lookup
			// above is already done.
			new CheckSavedCards().execute();
			
		if(!isSignedIn) {
			AppUtil.tab_UI(this, "1", R.id.main);
		}
			
		isgifavailable = AppUtil.isGifAvaialble(this);
		
		newDesignEnabled      = getResources().getBoolean(R.bool.is_design1_enabled);
		
		// The dialog is only created here; the sign-in task decides whether to show it.
		gifDialog = AppUtil.showValidSelectionDialog(this);
		
	}

	/**
	 * Setup the UI.
	 * 
	 */
	public void setupUI() {
		
		// The layout must be set before any findViewById call below, which would otherwise return
		// null.
		setContentView(R.layout.main);
		//Add event listener for the sign in button.
		((Button) findViewById(R.id.main_do_signin)).setOnClickListener(new OnClickListener() {

			/**
			 * If there is already a known identity it will attempt to connect via
			 * the saved card, otherwise it will show the sign in form.
			 * 
			 * @param v
			 *            - View
			 */
			public void onClick(View v) {
				// mHasIdentity becomes true only after CheckSavedCards finds a card and returns to
				// false for an unregistered account; until then the click opens AddCard in sign-in
				// mode.
				if (mHasIdentity) {
					mTask = new SignInWithExistingCardTask().execute();
				} else {
					Intent intent = new Intent(Main.this, AddCard.class);
					intent.putExtra("sign_in", true);
					startActivity(intent);
				}
			}
		});

		//Set up JOIN button as well!!
		Button joinButton = findViewById(R.id.join_button);
		
		//Default not show Join button
		joinButton.setVisibility(View.GONE);

			
		//If Reverse Enroll is enable on the server then show Join button
		if (getResources().getBoolean(R.bool.is_reverse_enroll_enabled) ){
			// CheckSavedCards may hide the button again once a saved card is found.
			joinButton.setVisibility(View.VISIBLE);
		}
		
		joinButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent joinIntent = new Intent(Main.this, Enroll.class);
				startActivity(joinIntent);
			}
		});
		
		applyImage();
	}

	/**
	 * For each button, tries a custom drawable named by a key, then the shared fallback key, both
	 * looked up under the resource type from StringTable.getDefType(); if neither exists the
	 * layout background stays. Button text is cleared only for the custom image, not for the
	 * fallback.
	 */
	private void applyImage() {
		Boolean isImageFound;
		Drawable d = null;
		String defType = StringTable.getDefType();
		Resources r = getResources();
		Button joinButton = findViewById(R.id.join_button);
		Button signInButton = findViewById(R.id.main_do_signin);
	
		int id;
		
      	try
      	{
      		// getIdentifier returns 0 for an unknown name, and getDrawable(0) throws
      		// NotFoundException, which is how a missing image is detected.
      		id = r.getIdentifier(JoinImageKeys.getJoinImageKey(), defType, getPackageName());
      		d = r.getDrawable(id);
      		isImageFound = true;
      	} 
      	catch(NotFoundException ex)
      	{
      		isImageFound = false;
      	}

		String fallbackKey = FallbackImageKeys.getFallbackImageKey();
		
		if(isImageFound){
			joinButton.setBackgroundDrawable(d);
			joinButton.setText("");
		} else{
			//if image is not present then show the fallback image
			try {     		
				id = r.getIdentifier(fallbackKey, defType, getPackageName());
				d = r.getDrawable(id);
				isImageFound = true;
			} catch (NotFoundException e) {    		
				isImageFound = false;
			}
			if (isImageFound) {
				joinButton.setBackgroundDrawable(d);
			}
		}
	
		// Same lookup order for the sign-in button: its own image first, then the fallback.
		try {     		
			id = r.getIdentifier(AppStringKeys.getSignInImageKey(), defType, getPackageName());
			d = r.getDrawable(id);
			isImageFound = true;
		} catch (NotFoundException e) {    		
			isImageFound = false;
		}
		
		if(isImageFound){
			signInButton.setBackgroundDrawable(d);
			signInButton.setText("");
		} else{
			//if image is not present then show the fallback image
			try {     		
				id = r.getIdentifier(fallbackKey, defType, getPackageName());
				d = r.getDrawable(id);
				isImageFound = true;
			} catch (NotFoundException e) {    		
				isImageFound = false;
			}
			if (isImageFound) {
				signInButton.setBackgroundDrawable(d);
			}
		}
	}

	/**
	 * Check if there are saved cards.
	 */
	private class CheckSavedCards extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Cancelling here skips doInBackground's result handling, so no automatic sign-in
			// happens.
			if (mJoinButton == null) {
				cancel(true);
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return AppUtil.sPxAPI.hasSavedCard(Main.this);
		}

		@Override
		protected void onPostExecute(final Boolean hasCard) {
			super.onPostExecute(hasCard);

			// Only a found card acts; otherwise mHasIdentity stays false and the join button keeps
			// the visibility set in setupUI. This automatic sign-in task is not stored in mTask.
			if (hasCard) {
				mHasIdentity = true;
				new SignInWithExistingCardTask().execute();
				mJoinButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Attempt to sign in with a card.
	 */
	private class SignInWithExistingCardTask extends
			AsyncTask<String, Void, Object> {

		/**
		 * Progress dialog shown while sign in is in progress.
		 */
		private ProgressDialog mProgressDialog;

		/**
		 * Default card number of the saved identity.
		 */
		private String mCardNum;
		
		/** card template code based on the selected server */
		private	String	mCardTemplateCode;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The client may be gone if the click path runs after the static field was cleared, so
			// it is rebuilt here.
			if (AppUtil.sPxAPI == null) {
				AppUtil.sPxAPI = AppUtil.makeJalvivioAPI(Main.this);
			}
			mCardNum = AppUtil.sPxAPI.getDefaultCardNumber(Main.this);

			// When offline, cancel makes doInBackground return null via isCancelled and
			// onCancelled runs instead of onPostExecute.
			if (AppUtil.isConnected(Main.this) == false) {
				AppUtil.showToast(Main.this, Main.this.getResources().getString(R.string.not_connected), true);
				cancel(true);
			} else {
				SharedPreferences sharedPrefs = PreferenceManager
						.getDefaultSharedPreferences(Main.this);
				String serverKey = sharedPrefs
						.getString("server_key",
								getString(R.string.server_selection_default));
				String []cardTemplates = getResources().getStringArray(R.array.card_template_code);
				String []servers = getResources().getStringArray(R.array.server_url);
				// The stored server key is compared with the first three server URLs, and the card
				// template at the same index is chosen; with no match the code stays null.
				if (serverKey.equals(servers[0]))
					mCardTemplateCode = cardTemplates[0];
				else if (serverKey.equals(servers[1]))
					mCardTemplateCode = cardTemplates[1];
				else if (serverKey.equals(servers[2]))
					mCardTemplateCode = cardTemplates[2];
				if(newDesignEnabled && isgifavailable){
					gifDialog.show();
				}else {
				mProgressDialog = AppUtil.showProgressDialog(Main.this,
						R.string.loading_title_label,
						R.string.loading_title_label,
						this);
				mProgressDialog.show();
			}
		}
		}

		@Override
		protected Object doInBackground(String... params) {
			// Exceptions are returned as the result rather than thrown so onPostExecute can report
			// them on the UI thread.
			try {
				return isCancelled() ? null : AppUtil.sPxAPI
						.signInWithExistingCard(Main.this, mCardNum);
			} catch (Exception exc) {
				return exc;
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			
			if(newDesignEnabled && isgifavailable){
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
		protected void onPostExecute(Object params) {
			super.onPostExecute(params);
			
			if(newDesignEnabled && isgifavailable){
				gifDialog.dismiss();
			}else {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			}

			// A failure shows a mapped error message and leaves the screen as is, so the user can
			// retry.
			if (params instanceof Exception) {
				final Exception exc = (Exception) params;
				AppUtil.showToast(Main.this, AppUtil.mapError(Main.this, exc.getMessage()), false);
				mTask = null;
				return;
			} else {
				AccountInformation accountInformation = (AccountInformation) params;
				// A registered account gets authentication fields built from its username and the
				// saved card number, used only if SSO must be started.
				if (accountInformation.isRegistered()) {
					GuestAuthenticationFields fields = new GuestAuthenticationFields();
					fields.setUsername(accountInformation.getUsername());
					fields.setPrintedCardNumber(mCardNum);
					// With SSO configured, a missing refresh token for this card starts
					// SSOLoginTask, stored in mTask; navigation below still happens at once
					// without waiting for it.
					if (getResources().getBoolean(R.bool.is_sso_configured)) {
						// get the refresh token from DB using cardnum
						PxDatabase db = new PxDatabase(Main.this);
						String refreshToken = db
								.getThirdPartyRefreshToken(mCardNum);
						if (refreshToken == null) {
							Log.i(toString(),
									"Failed to find SSO token in DB. Looking for one now.");
							// start new third party login
							if (!isCancelled())
								mTask = new SSOLoginTask(fields).execute();
							else
								mTask = null;
						}
						// The boolean resource selects Home or Balance as the landing screen, the
						// same choice as in the non-SSO branch.
						if (getResources().getBoolean(R.bool.boudin)) {
							startActivity(new Intent(Main.this, Home.class));
						} else {
							startActivity(new Intent(Main.this, Balance.class));
						}
					} else {
						if (getResources().getBoolean(R.bool.boudin)) {
							startActivity(new Intent(Main.this, Home.class));
						} else {
							startActivity(new Intent(Main.this, Balance.class));
						}
					}

				} else {

					// Forgetting the identity makes the next sign-in click open the AddCard form
					// instead of retrying this card.
					mHasIdentity = false;
					mTask = null;

					// if Reverse Enroll is enable on the server and the account
					// is
					// not registered then show Reverse Enroll button so that
					// the user can register themselves.
					if (getResources().getBoolean(
							R.bool.is_reverse_enroll_enabled)) {
						mJoinButton.setVisibility(View.VISIBLE);
					}
					return;

				}

			}

			// Reached only on the registered path; the other two paths return earlier.
			if(newDesignEnabled && isgifavailable){
				gifDialog.dismiss();
			}else {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			}

			mTask = null;

		}
	}

	/**
	 * Do SSO login task.
	 * 
	 */
	private class SSOLoginTask extends AsyncTask<Void, Void, Void> {

		/** 3rd party SP authentication fields */
		public GuestAuthenticationFields mFields;
		
		/** card template code based on currently selected server */
		private	String	mCardTemplateCode;
		
		/**
		 * The fields come from the sign-in task and carry the username and printed card number.
		 */
		public SSOLoginTask(GuestAuthenticationFields fields) {
			this.mFields = fields;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			mTask = null;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Offline runs are cancelled before any network call, and onCancelled then clears
			// mTask.
			if (AppUtil.isConnected(Main.this) == false) {
				AppUtil.showToast(Main.this, Main.this.getResources().getString(R.string.not_connected), true);
				cancel(true);
			} else {
				SharedPreferences sharedPrefs = PreferenceManager
						.getDefaultSharedPreferences(Main.this);
				String serverKey = sharedPrefs
						.getString("server_key",
								getString(R.string.server_selection_default));
				String []cardTemplates = getResources().getStringArray(R.array.card_template_code);
				String []servers = getResources().getStringArray(R.array.server_url);
				// Same server-to-template mapping as the sign-in task; here the result is passed
				// to signInSSO.
				if (serverKey.equals(servers[0]))
					mCardTemplateCode = cardTemplates[0];
				else if (serverKey.equals(servers[1]))
					mCardTemplateCode = cardTemplates[1];
				else if (serverKey.equals(servers[2]))
					mCardTemplateCode = cardTemplates[2];
			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			/** Third party SP authentication is taken place here */
			try {
				// Requests account and user read scopes with the configured client credentials;
				// the result is not used here.
				AppUtil.sPxAPI
						.signInSSO(Main.this, mCardTemplateCode,
								mFields, getString(R.string.sso_client_id),
								getString(R.string.sso_client_secret),
								"account_read user_read");
			} catch (Exception exc) {
				// Failures are only logged, so the user gets no notice and navigation has already
				// happened.
				Log.e(toString(),
						"Exception thrown while trying to get SSO refresh token",
						exc);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void parms) {
			super.onPostExecute(parms);
			mTask = null;
		}
	}

	@Override
	protected void onSaveInstanceState (Bundle outState) {
		// Saving the shared client lets onCreate restore it when the activity is recreated.
		outState.putSerializable(IntentExtraKeys.PXCONTEXT_EXTRA, AppUtil.sPxAPI);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
	    super.onConfigurationChanged(config); 
	    // Any configuration change locks the screen to portrait.
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
}
