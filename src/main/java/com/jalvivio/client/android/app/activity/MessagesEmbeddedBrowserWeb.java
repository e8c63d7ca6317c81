/*
 * Shows a web page in a WebView from a URL passed in the launching intent, with a loading
 * indicator, full-screen video support and a bottom bar of buttons that open other screens.
 * onCreate restores the saved API session, builds the layout and bottom bar, configures the
 * WebView and its clients, reads the URL and title extras into static fields, then starts LoadURL.
 * LoadURL fills SSO placeholders in the shared URL field off the main thread and loads the result
 * on the main thread. onResume refreshes the account and home buttons through tabUI and resumes
 * the WebView; onPause and onDestroy pause it and tear it down.
 */
package com.jalvivio.client.android.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.constants.IntentExtraKeys;
import com.jalvivio.client.android.app.util.AppUtil;

import strings.StringTable;

import tags.LogTagTable;

/**
 * 
 * Allow viewing of embedded URLs via a WebView.
 *
 */
public class MessagesEmbeddedBrowserWeb extends Activity{
	/**
	 * Used as the prefix of the log tags in onPause and LoadURL.
	 */
	private static final String TAG = "EmbeddedBrowser";
	private WebView webView;
	/**
	 * Static and shared with LoadURL, which rewrites the placeholders in it; set from the "url"
	 * extra in onCreate and read again in onResume.
	 */
	private static String strURL;
	private static String strTitle;
	private static Intent intent;
	boolean isSignedIn;
	Context mContext;
	private VideoEnabledWebChromeClient webChromeClient;
	/**
	 * Gates both the stopLoading calls in the bar buttons and onPause and the page reload in
	 * onResume.
	 */
	private Boolean isEmbeddedUrlVideo =false;
	ProgressBar pBar;
	Dialog gifDialog;
	boolean newDesignEnabled;
	/**
	 * Together with newDesignEnabled, picks which loading indicator the WebViewClient uses:
	 * gifDialog when both are true, otherwise the progress bar.
	 */
	boolean isgifavailable;
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		// Computed before sPxAPI is restored from the bundle below, so it reflects the state
		// before the restore; tabUI computes it again on each resume.
		isSignedIn = (AppUtil.sPxAPI != null && AppUtil.sPxAPI.isSignedIn());

		// if we have session state, set it back
		if (icicle != null && icicle.containsKey(IntentExtraKeys.PXCONTEXT_EXTRA)) {
			// Restores the API object stored by onSaveInstanceState, so a restarted process keeps
			// its session.
			AppUtil.sPxAPI = (JalvivioAPI) icicle.getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
		}
		// Must run before setupBrowser, because it sets the content view that setupBrowser's
		// findViewById calls search.
		initialUISetup();

		// Set up the browser view.
		setupBrowser();
		// Get the title and URL the user chose.
		intent = getIntent();
		strURL = intent.getStringExtra("url");
		strTitle = intent.getStringExtra("title");
		getActionBar().hide();
		isgifavailable = AppUtil.isGifAvaialble(this);
		newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
		// Assigned after setupBrowser has registered the WebViewClient; that is enough because the
		// client reads the field only when a page starts, and the first load begins with the
		// LoadURL task below.
		gifDialog = AppUtil.showValidSelectionDialog(this);
		new LoadURL().execute();

	}
		/**
		 * Set up the WebView and its clients.
		 */
	private void setupBrowser() {
		pBar=findViewById(R.id.progressBar1);
		webView = findViewById(R.id.webView);
		// JavaScript and DOM storage are enabled so that script-driven pages and embedded players
		// can run.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Each page start shows one indicator, and onPageFinished hides the same one,
				// since both test the same two flags.
				if(newDesignEnabled && isgifavailable)
				{
					gifDialog.show();
				}
				else
				{
					pBar.setVisibility(View.VISIBLE);}
				}
			@Override
			public void onPageFinished(WebView view, String url)
			{
				super.onPageFinished(view, url);
				if(newDesignEnabled && isgifavailable)
				{
					gifDialog.dismiss();
				}
				else
					{pBar.setVisibility(View.GONE);}
			}
		});

			View nonVideoLayout = findViewById(R.id.nonVideoLayout);
			ViewGroup videoLayout = findViewById(R.id.videoLayout);
			View loadingView = getLayoutInflater().inflate(R.layout.webview_fullscreen, null);
			// The chrome client swaps the normal layout for the video layout when a page requests
			// full-screen video, and reports each switch through the callback set below.
			webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, webView);
			webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback()
			{
				@SuppressWarnings("deprecation")
				@Override
				public void toggledFullscreen(boolean fullscreen)
				{
					// Switch the window into or out of full-screen, keeping the screen on while full-screen.
					if (fullscreen)
					{
						WindowManager.LayoutParams attrs = getWindow().getAttributes();
						// OR-ing sets only these two bits and keeps every other window flag as it
						// was.
						attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
						attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
						getWindow().setAttributes(attrs);
						getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
					}
					else
					{
						WindowManager.LayoutParams attrs = getWindow().getAttributes();
						// AND-ing with the complement clears only the two bits set on entering
						// full-screen.
						attrs.flags &= ~ WindowManager.LayoutParams.FLAG_FULLSCREEN;
						attrs.flags &= ~ WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
						getWindow().setAttributes(attrs);
						getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
					}
				}
				});
			webView.setWebChromeClient(webChromeClient);

		}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 *  Initial UI setup: layout and bottom bar tabs.
	 */
	public void initialUISetup() {
		// Configure UI and bottom bar tabs.
		setContentView(((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.messages_embedded_browser_web, null,false));
		
		Button rewardyourselfButton = findViewById(R.id.tgRewardYourself);
		
		// When the rewards button is enabled, it takes the bar slot, and the SSO and
		// embedded-browser buttons stay as the layout defines them.
		if( getResources().getBoolean(R.bool.is_bottombar_rewards_button_enabled) ){
			rewardyourselfButton.setVisibility(View.VISIBLE);
			rewardyourselfButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					startActivity(new Intent(MessagesEmbeddedBrowserWeb.this, RewardYourself.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));			
				}
			});
		}else{
			
			Button embeddedBrowserButton = findViewById(R.id.embeddedbrowserbtn);
			Button olologinbtn = findViewById(R.id.olossobtn);
			
			// The boolean resource is read as text and parsed; parseBoolean yields true only for
			// "true" in any letter case, and false for anything else.
			String isOSSConfigEnabled = getResources().getString(R.bool.is_olo_configuration_enabled);
			boolean ssoConfigured = Boolean.parseBoolean(isOSSConfigEnabled);
			
			String embeddedEnabled = getString(R.bool.embedded_browser_enabled);
			Boolean embeddedbrowserenabled = new Boolean(embeddedEnabled);
			
			// The SSO button takes precedence, so the embedded-browser button is shown only when
			// SSO is not configured.
			if (ssoConfigured) {
				olologinbtn.setVisibility(View.VISIBLE);
			} else {
				if (embeddedbrowserenabled) {	
					embeddedBrowserButton.setVisibility(View.VISIBLE);
					embeddedBrowserButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							URLValidation urlValidator = new URLValidation(MessagesEmbeddedBrowserWeb.this);
							boolean isMultiSSOConfigured = getResources().getBoolean(R.bool.is_multisso_configured);
							// With multi-SSO the URL check is skipped; otherwise the embedded
							// browser opens only if URLValidation accepts the URL.
							if(isMultiSSOConfigured){
								startActivity(new Intent(MessagesEmbeddedBrowserWeb.this, MultiSSO.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
							} else {
								if (urlValidator.validateUrl()) {
									startActivity(new Intent(MessagesEmbeddedBrowserWeb.this, EmbeddedBrowser.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
								}
							}
						}
					});
				 } 
			}
			}
			
		Button locationButton = findViewById(R.id.locationbtn);
		locationButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			
				// check if last tab was stores
				String getLocationSearch = AppUtil.getStringToPrefs(MessagesEmbeddedBrowserWeb.this, "locations_tab");
				// The stored value picks the last locations view: "2" opens the map, "3" opens the
				// details, and any other value, including a missing one, opens the list.
				if ("2".equals(getLocationSearch)) {
					startActivity(new Intent(MessagesEmbeddedBrowserWeb.this, LocationsMap.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
				}else if ("3".equals(getLocationSearch)){
					startActivity(new Intent(MessagesEmbeddedBrowserWeb.this, LocationsDetails.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
				}
				else {
					startActivity(new Intent(MessagesEmbeddedBrowserWeb.this, LocationsList.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
				}
				if (isEmbeddedUrlVideo) {
					webView.stopLoading();
				}
				}
			});
		}

	/**
	 * Runs on every resume so the bar follows sign-in changes made in other screens; the home
	 * button gets its listener only in the signed-in branch.
	 */
	public void tabUI() {
		//get the user sign in status
		isSignedIn = (AppUtil.sPxAPI != null && AppUtil.sPxAPI.isSignedIn());

		//only show the account button if the user is signed in
		if (isSignedIn == true) {
			Button accountButton = findViewById(R.id.accountbtn);
			accountButton.setVisibility(View.VISIBLE);
			accountButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					startActivity(new Intent(MessagesEmbeddedBrowserWeb.this, Balance.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
				}
			});
			Button homeButton = findViewById(R.id.homebtn);
			homeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					startActivity(new Intent(MessagesEmbeddedBrowserWeb.this, Home.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
					if (isEmbeddedUrlVideo) {
						webView.stopLoading();
					}
				}
			});

		} else {
			AppUtil.tab_Preferences(this, true);
			Button accountButton = findViewById(R.id.accountbtn);
			accountButton.setVisibility(View.GONE);
		}
	}

	// Save UI state changes to the savedInstanceState.
	// This bundle will be passed to onCreate if the process is killed and restarted.
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Pairs with the restore in onCreate under the same key.
		outState.putSerializable(IntentExtraKeys.PXCONTEXT_EXTRA, AppUtil.sPxAPI);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Always keep portrait orientation.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

	}

	@Override
	public void onResume() {
		super.onResume();

		 intent = getIntent();
		// Replaces the URL read in onCreate with the extra named by StringTable, so a later
		// LoadURL uses this value.
		strURL = intent.getStringExtra(StringTable.intentExtraKey());
		LayoutInflater layoutInflater = (LayoutInflater)getSystemService(StringTable.inflaterServiceName());
		View result = layoutInflater.inflate(R.layout.messages_embedded_browser_web, null,false);
		RelativeLayout webViewMainLayout = result.findViewById(R.id.nonVideoLayout);
		
		tabUI();
		// Pairs with webView.onPause in onPause.
		webView.onResume();
		if (isEmbeddedUrlVideo) {
			try {
				// The page is reloaded on resume only when the embedded URL is a video, because
				// onPause stopped its loading.
				new LoadURL().execute();
			}
			catch (Exception e) {
				Log.e(LogTagTable.logTag(), e.getMessage(), e);
			}
		}



	}
	/**
	 * Pauses the WebView, and stops loading when an embedded video is shown.
	 */
	@Override
	public void onPause() {
		super.onPause();
		webView.onPause();
		if (isEmbeddedUrlVideo) {
			try {
				// Pausing video streaming.
				webView.stopLoading();
			}
			catch (Exception e) {
				Log.e(TAG + ".onPause", e.getMessage(), e);
			}
		}
	}

	@Override
	public void onDestroy() {
		// Dismissing a still-showing dialog before the activity goes away keeps its window from
		// outliving the activity.
		if (gifDialog != null && gifDialog.isShowing())
		{
			gifDialog.dismiss();
		}
		if (webView != null)
		{
			// The WebView is detached from its parent before destroy, so no view still holds it
			// when it is released.
			ViewGroup parent = (ViewGroup) webView.getParent();
			if (parent != null)
			{
				parent.removeView(webView);
			}
			webView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * \internal Asynchronously resolves the URL for the website, filling in the
	 * SSO access token and printed card number when SSO is configured.
	 */
	private class LoadURL extends AsyncTask<Void, Void, Object> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!AppUtil.isConnected(MessagesEmbeddedBrowserWeb.this)) {
				AppUtil.showToast(MessagesEmbeddedBrowserWeb.this, getResources().getString(R.string.not_connected), true);
				// A task cancelled here does not get onPostExecute, so nothing is loaded while
				// offline.
				cancel(true);
			}
		}

		@Override
		protected Object doInBackground(Void... params) {
			try {
				final Boolean ssoEnabled = getResources().getBoolean(R.bool.is_sso_configured);

				// Placeholders are filled only when SSO is on and both markers appear; e.g.
				// "a=$OAUTH&b=$PCN" with token "abc" and card "1234" becomes "a=abc&b=1234".
				if (ssoEnabled && strURL.contains("OAUTH") && strURL.contains("PCN")) {
					String pcn = AppUtil.sPxAPI.getTokenInfo().getPrintedCardNumber().toString();
					String accessTokenForSSO =
							AppUtil.sPxAPI.ssoAccessToken(MessagesEmbeddedBrowserWeb.this, pcn, getString(R.string.sso_client_id),
							getString(R.string.sso_client_secret));
					// Stores the printed card number in preferences under "PCN".
					AppUtil.saveStringToPrefs(getApplicationContext(), "PCN", pcn);
					strURL = strURL.replace("$OAUTH", accessTokenForSSO);
					strURL = strURL.replace("$PCN", pcn);

						}

				Log.d(TAG + "LoadURL.doInBackground", "ssoEnabled: " + ssoEnabled);

				return strURL;

				}catch (Exception e) {
					Log.e("EmbeddedBrowser.LoadURL.doInBackground", e.getMessage(), e);
					// Any failure returns an empty string, which onPostExecute handles as a failed
					// load.
					return "";
				}


		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			String str = "";

			// A null or empty result shows a toast, and the empty string is then loaded in place
			// of a URL.
			if (result == null || (result instanceof String && ((String) result).isEmpty())) {
				Log.e(TAG + "LoadURL.onPostExecute", "url was null or empty. App was probably misconfigured. Loading blank page.");
				AppUtil.showToast(MessagesEmbeddedBrowserWeb.this,
						"Could not load this webpage. The app may have been misconfigured.", false);
			}
			else if (result instanceof String) {
				str = ((String) result);
			} else {
				Log.e("EmbeddedBrowser.LoadURL.onPostExecute", "url returned was not an instance of a String. Loading blank page.");
				AppUtil.showToast(MessagesEmbeddedBrowserWeb.this,
						"Could not load this webpage. The app may have been misconfigured.", false);
			}

			String url = str;
			// Runs on every path; str is empty unless the result was a non-empty String.
			webView.loadUrl(url);
		}
	}

}
