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
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.jalvivio.client.android.api.AccountFields;
import com.jalvivio.client.android.api.GuestAuthenticationFields;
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

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpActivityDesign1 extends DrawerActivity implements View.OnClickListener {
	
	
	private ProgressDialog				mProgressDialog;
	private AsyncTask<?, ?, ?>			mTask;
	boolean newDesignEnabled;
	boolean isgifavailable;
	String firstPageFields;
	Dialog gifDialog;
	
	WebView webView;
	Bundle state;
	
	/**
	 * Background task that creates and registers the account, or registers the signed-in user.
	 * */
	private class RegisterTask extends AsyncTask<Void, Void, Object> {

		private AccountFields mAccountFields;
		private UserFields mUserFields;
		private String mCardTemplateCode;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// if no network connection available
			if (!AppUtil.isConnected(SignUpActivityDesign1.this)) {
				
				// need to show the message
				Resources res = getResources();
				String message = res.getString(R.string.not_connected);
				AppUtil.showToast(SignUpActivityDesign1.this, message, true);
				
				cancel(true);
			} else {

				// Sign-in state is read once here, on the UI thread. It decides between
				// createAndRegister and register, and where to navigate after success.
				isSignedIn = AppUtil.sPxAPI != null && AppUtil.sPxAPI.isSignedIn();

				if(newDesignEnabled && isgifavailable){
					gifDialog.show();
				}else{
					// An existing dialog is reused. It cannot be dismissed by the user while the
					// request runs.
					if (mProgressDialog == null) {
						mProgressDialog = AppUtil.showProgressDialog(SignUpActivityDesign1.this,
								R.string.loading_title_label, R.string.loading_title_label, this);
						
						mProgressDialog.setCanceledOnTouchOutside(false);
						mProgressDialog.setCancelable(false);
						
						mProgressDialog.show();
					}
				}

				
				mUserFields = makeUserFields();
				mAccountFields = makeAccountFields();				
				
				//Get current card template code.
				SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(SignUpActivityDesign1.this);
				String urlKey = sp.getString("server_key", getString(R.string.server_selection_default));
				
				String[] cardTemplate = getResources().getStringArray(R.array.card_template_code);
				String[] templateCodeShouldMeaning = getResources().getStringArray(R.array.server_url);
				// The stored server key is matched by position against server_url, and the same
				// index of card_template_code is used, so both arrays must stay in the same order.
				// If none of the first three entries match, mCardTemplateCode stays null.
				if (urlKey.equals(templateCodeShouldMeaning[0])) {
					mCardTemplateCode = cardTemplate[0];
				}else if(urlKey.equals(templateCodeShouldMeaning[1])) {
					mCardTemplateCode = cardTemplate[1];
				}else if (urlKey.equals(templateCodeShouldMeaning[2])){
					mCardTemplateCode = cardTemplate[2];
				}
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			
			if(newDesignEnabled && isgifavailable){
				gifDialog.dismiss();
			}else{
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
				// AsyncTask still runs doInBackground after cancel(true) in onPreExecute, so this
				// check keeps the network call from being made while offline.
				if (!isCancelled()) {
					if(!isSignedIn){
						AppUtil.sPxAPI.createAndRegister(SignUpActivityDesign1.this, mUserFields, mAccountFields, makeUniqueFieldsList(), mCardTemplateCode);
					}else{
						AppUtil.sPxAPI.register(SignUpActivityDesign1.this, mUserFields, mAccountFields, makeUniqueFieldsList());
					}
				}

			} catch (Exception e) {
				// Failures are returned rather than thrown. onPostExecute treats null as success
				// and otherwise branches on the exception type.
				return e;
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			if(newDesignEnabled && isgifavailable){
				gifDialog.dismiss();
			}else{
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
			
			// null means success;
			if (result == null) {
				
				AppUtil.sPxAPI.updateDefaultIdentity(SignUpActivityDesign1.this);
				
				GuestAuthenticationFields gaf = new GuestAuthenticationFields();
				gaf.setUsername(mUserFields.getUsername());
				gaf.setPassword(mUserFields.getPassword());
				Resources res = getResources();
				state = new Bundle();
				
				if(res.getBoolean(R.bool.is_third_party_sso_enabled) && getResources().getBoolean(R.bool.is_thirdparty_sso_preload_enabled))
				{
					//After a successful sign-up, request auth grants for the third-party SSO pages
					if(!MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull().isEmpty())
					{
						for(MultiThirdPartySSOModel model: MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartySSOModelsRemoveDeplicateAndNull())
						{
							String url = "";
							// The logged-in URL is preferred, with the non-logged URL as fallback.
							// The entry is marked PROGRESS before any grant is requested. Models
							// with an empty client id are recorded but never request a grant.
							if(!TextUtils.isEmpty(model.getLoggedUrl()))
								url=model.getLoggedUrl();
							else
								url=model.getNonLoggedUrl();
							MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(model.getClientId(), model.getClientSecret(), url, MultiThirdPartApiStatus.PROGRESS);
							
							if(!model.getClientId().isEmpty()){
								new RequestAuthGrantProgress(model.getClientId(), model.getClientSecret(),url).execute();	
							}
						
						}
					}
				}
					
				if(res.getBoolean(R.bool.is_sso_configured)){
					if(mTask!=null){
						mTask = new SSOLoginTask(gaf).execute();
					}else{
						runQueue();
					}
				}
				
				if(res.getBoolean(R.bool.is_third_party_sso_enabled))
				loadWeb();
				
				// Fingerprint flags are reset when arriving from login. They are turned back on
				// only if a fingerprint record exists, and the refresh token is rebound to the
				// device ANDROID_ID only when account switching is enabled.
				if(AppUtil.getStringToPrefs(SignUpActivityDesign1.this, "from").equals("fromLogin")){
					AppUtil.saveBoolToPrefs(SignUpActivityDesign1.this, "isEnableFingerPrint", false);
					AppUtil.saveBoolToPrefs(SignUpActivityDesign1.this, "isFingerPrintEnable", false);
					if(AppUtil.sPxAPI.getFingerprintAutheticate(getApplicationContext())!=null){
						AppUtil.saveBoolToPrefs(SignUpActivityDesign1.this, "isFingerPrintEnable", true);
						String token =  Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
						if(AppUtil.getBoolToPrefs(SignUpActivityDesign1.this, "switchaccountenable" )){
							String refreshToken = AppUtil.sPxAPI.getTokenInfo().getRefreshToken();
							AppUtil.sPxAPI.updateFingerPrintAutheticate(getApplicationContext(), refreshToken, token);
						}
					}
				}
					
				
				// With olo configuration enabled, no screen is started here and the user stays on
				// this activity.
				if(!getResources().getBoolean(R.bool.is_olo_configuration_enabled)){
					
					if(!isSignedIn){
						
						startActivity(new Intent(SignUpActivityDesign1.this, Welcome.class));
						finish();
					}
					else{
						if(getResources().getBoolean(R.bool.is_home_screen_enabled)){
							final String packageName = getPackageName();
							// The home screen is opened through an implicit intent whose action is
							// the package name plus ".HomeActivity".
							final String className = packageName + ".HomeActivity";							
							Intent in = new Intent(className);
							in.putExtra("IsNeedToClearAdapterObject", true);
							in.putExtra("clearStoreInfoCountDown", true);
							startActivity(in);
						}else{
							startActivity(new Intent(SignUpActivityDesign1.this, Balance.class));
						}
					}
				}
			}

			// Checks run from the most specific exception type to the generic Exception. The early
			// returns keep a handled error from also getting the generic toast.
			if (result instanceof PxUniquenessException) {
				PxUniquenessException ex = (PxUniquenessException) result;
				
				String fieldexception = ex.getField();
				if(!TextUtils.isEmpty(fieldexception)){
					// This is a substring match against the first page's field list. A matching
					// field goes back to page "1", any other field to page "2".
					if(firstPageFields.contains(fieldexception)){
						navigatePage("1");
					}
					else{
						navigatePage("2");
					}
					
					String field = ex.getField();
					String msg = AppUtil.registerFormatUniquenessError(SignUpActivityDesign1.this, field);
					AppUtil.showToast(SignUpActivityDesign1.this, msg, false);
				}
				
				mTask = null;
				runQueue();

				return;
			}

			if (result instanceof PxInvalidInputsException) {
				PxInvalidInputsException ex = (PxInvalidInputsException) result;
				displayFieldLevelError(ex.getErrorsByField());

				mTask = null;
				runQueue();

				return;
			}

			if (result instanceof Exception) {
				Exception e = (Exception) result;
				AppUtil.showToast(SignUpActivityDesign1.this, AppUtil.mapError(SignUpActivityDesign1.this, e.getMessage()), false);

				mTask = null;
				runQueue();
			}


			mTask = null;
			runQueue();
		}
	}
	/**
	 * Every navigation is loaded inside the same WebView instead of being handed to another app.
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

	
	/**
	 * Requests an auth grant for one third-party client. It puts the grant into the client URL and
	 * loads the result in an off-screen WebView kept under the client id.
	 */
	private class RequestAuthGrantProgress extends AsyncTask<Void, Void, Object> {
		String getClientID, getClientSecret;
		JSONObject response = null;
		private String url;
		
		RequestAuthGrantProgress(String clientID,String clientSecret,String webUrl){
			
			this.getClientID = clientID;
			this.getClientSecret = clientSecret;
			this.url=webUrl;
			
			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// if no network connection available
			if (!AppUtil.isConnected(SignUpActivityDesign1.this)) {
				
				// need to show the message
				Resources res = getResources();
				String message = res.getString(R.string.not_connected);
				AppUtil.showToast(SignUpActivityDesign1.this, message, true);
				
				cancel(true);
			} else {

				
				if(newDesignEnabled && isgifavailable){
					gifDialog.show();
				}else{
					if (mProgressDialog == null) {
						mProgressDialog = AppUtil.showProgressDialog(SignUpActivityDesign1.this,
								R.string.loading_title_label, R.string.loading_title_label, this);
						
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
				response = AppUtil.sPxAPI.requestAuthGrant(getApplicationContext(), getClientID,getClientSecret);
				AppUtil.showToast(SignUpActivityDesign1.this, "getClientID"+getClientID, true);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (PxException e) {
				// Only PxException is handed back as a result. Other exceptions are logged, and
				// the response, possibly null, is returned.
				return e;
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			return response;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			String requestUrl = null;
			mTask = null;
			if (result instanceof PxException) {
				if(newDesignEnabled && isgifavailable){
				     gifDialog.dismiss();
				}else{
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
				}
				PxException ex = (PxException) result;
				AppUtil.showToast(SignUpActivityDesign1.this, ex.getMessage(), false);
			}
			
			// A PxException result also reaches this block. In that case response is null, the URL
			// is loaded unchanged and requestUrl stays null.
			if (result != null && getResources().getBoolean(R.bool.is_third_party_sso_enabled)) {
				
				PxDatabase pxDb = new PxDatabase(getApplicationContext());
				pxDb.getThirdPartyRefreshToken(AppUtil.sPxAPI.getCardNumber());
				
				
				// The key is looked up by the URL before substitution, because url is overwritten
				// below.
				MultiThirdPartyKey key=MultiThirdPartApiDataHandler.GetInstance().findMultiThirdPartyKeyByRequestAuthGrantUrl(url);
				JSONObject payload = response;
				if(this.url!=null&&payload!=null) {
					// keep the unresolved url, it is stored with the web view below
					requestUrl = url;
					try {
						
						// The placeholder match ignores case. For example, "a?g=XXX" with grant
						// "abc" becomes "a?g=abc", and "xxx" is replaced the same way.
						url = url.replaceAll("(?i)XXX", payload.getString("authorizationGrant"));
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			
				if(key!=null)
					MultiThirdPartApiDataHandler.GetInstance().updateMultiThirdPartyKey(key, url);
				
				// This WebView is built on the application context and is not added to any layout
				// here. It exists only to load the page and keep its session state.
				webView = new WebView(getApplicationContext());
				webView.getSettings().setJavaScriptEnabled(true);
				webView.getSettings().setDomStorageEnabled(true);
				webView.setWebViewClient(new WebViewController());	
				webView.loadUrl(url);
			
					
				
				// The WebView is stored under the client id together with the URL before
				// substitution.
				MultiThirdPartApiDataHandler.GetInstance().putMultiThirdPartyApi(getClientID, requestUrl, webView);
			}

		}
	}

	
	
	
}
