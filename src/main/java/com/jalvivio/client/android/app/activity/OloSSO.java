/*
 * Shows a third-party sign-in web page inside the drawer layout and picks what to load from the
 * sign-in state. onCreate restores the shared API object and computes isSignedIn. initialUISetup
 * then reads the intent's position extra to get client credentials, URLs and any preloaded WebView
 * from the shared handler. setUpBrowser uses those fields, so the two must run in that order. A
 * signed-in user gets either the reattached preloaded WebView or a RequestAuthGrant run that loads
 * the logged URL with the grant substituted in, while a signed-out user gets the non-logged URL
 * after cookies are wiped. WebViewController falls back to a fresh grant request when the
 * preloaded page fails, and mTask and mProgressDialog are shared by the tasks.
 */
package com.jalvivio.client.android.app.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.common.MultiPartyWebview;
import com.jalvivio.client.android.app.common.MultiThirdPartApiDataHandler;
import com.jalvivio.client.android.app.common.MultiThirdPartApiStatus;
import com.jalvivio.client.android.app.common.MultiThirdPartyKey;
import com.jalvivio.client.android.app.common.MultiThirdPartySSOModel;
import com.jalvivio.client.android.app.common.MultiThirdPartyValues;
import com.jalvivio.client.android.app.constants.IntentExtraKeys;
import com.jalvivio.client.android.app.util.AppUtil;

import appkeys.AppStringKeys;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.StringTable;

import logtext.LogMessages;

import org.json.JSONException;
import org.json.JSONObject;

import servicekeys.BasketKeys;

public class OloSSO extends DrawerActivity {
	/**
	 * Logged-in URL template from the SSO model at the intent position. RequestAuthGrant
	 * substitutes the grant into it, and it is also the key used to find or remove the preloaded
	 * WebView.
	 */
	String loggedUrl;
	String title;
	private WebView webView;
	/**
	 * Loaded into webView, after cookies and cache are cleared, when the user is not signed in.
	 */
	String nonLoggedUrl;
	String clientId;
	String clientSecret;
	/**
	 * Created lazily by RequestAuthGrant.onPreExecute and set to null after every dismiss, so the
	 * next task builds a fresh dialog instead of reusing a dismissed one.
	 */
	ProgressDialog mProgressDialog;
	/**
	 * Written on the OloSSOLoginTask background thread and read in its onPostExecute; null means
	 * no token was obtained.
	 */
	String response;
	boolean isSignedIn;
	Boolean isThirdpartySSOConfiguration;
	private ToggleButton select;
	/**
	 * Most recent task started here; each task clears it when it finishes or is cancelled.
	 */
	private AsyncTask<?, ?, ?> mTask = null;
	ProgressBar pBar;
	View contentView;
	Bundle state;
	private MultiThirdPartApiStatus multiThirdPartApiStatus;
	private final static String TAG = "LoyaltyClient";
	/**
	 * Stays -1 when the intent has no position extra, in which case RequestAuthGrant falls back to
	 * the third-party logged-in URL resource.
	 */
	private int multiThiredParySsoApiPosition = -1;
	/**
	 * Preloaded WebView taken from the shared handler under loggedUrl; when present and preload is
	 * enabled it replaces webView on screen.
	 */
	private WebView loadedWebview;
	RelativeLayout webParentLay;

	private VideoEnabledWebChromeClient webChromeClient;
	RelativeLayout videoLayout;
	View nonVideoLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Restores the serialized API object that onSaveInstanceState stored under the same key,
		// so a recreated activity has it before sign-in is checked.
		if (savedInstanceState != null && savedInstanceState.containsKey(IntentExtraKeys.PXCONTEXT_EXTRA)) {
			AppUtil.sPxAPI = (JalvivioAPI) savedInstanceState.getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
		}

		// isSignedIn reflects AppUtil.sPxAPI after any saved copy is restored above;
		// the whole setup branches on this value.
		isSignedIn = AppUtil.sPxAPI != null && AppUtil.sPxAPI.isSignedIn();
		// initialUISetup sets webView, webParentLay, the URLs, the config flag and loadedWebview,
		// which setUpBrowser reads. videoLayout is only assigned inside setUpBrowser, so the
		// margin code below depends on both having run.
		initialUISetup();
		setUpBrowser();
		custom_titlebar.setBackground(ContextCompat.getDrawable(this, R.drawable.titlebar_background));
		boolean isBottomBarButtonEnabled = getResources().getBoolean(R.bool.is_bottombar_button_enabled);
		if (isBottomBarButtonEnabled) {
			LinearLayout btmBar = findViewById(R.id.bottombar);
			btmBar.setVisibility(View.VISIBLE);
		} else {
			// With the bottom bar hidden, both the video container and the web container get zero
			// margins so they use the space the bar would have taken.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)videoLayout.getLayoutParams();
			layoutParams.setMargins(0,0,0,0);
			videoLayout.setLayoutParams(layoutParams);
			RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)webParentLay.getLayoutParams();
			layoutParams1.setMargins(0,0,0,0);
			webParentLay.setLayoutParams(layoutParams1);
		}
		// Logs the shared handler's whole key/value map after a log prefix.
		String intentData = new StringBuilder(LogMessages.getMapLogPrefix()).append(MultiThirdPartApiDataHandler.GetInstance().getMultiThirdPartyKeyMultiThirdPartyValuesHashMap()).toString();
		Log.d(StringTable.getLogTag(), intentData);
	}

	/**
	 * Inflates the browser layout into the drawer frame at index 0 and fills the SSO fields from
	 * the intent; if no inflater service is returned, nothing here is set up.
	 */
	private void initialUISetup() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(BasketKeys.getLayoutInflaterServiceName());
		if (inflater == null)
			return;
		contentView = inflater.inflate(R.layout.activity_olo_sso_browser, null, false);
		frameLayout.addView(contentView, 0);
		webView = findViewById(R.id.oloWebView);
		webParentLay = contentView.findViewById(R.id.nonVideoLayout);
		TextView textView = contentView.findViewById(R.id.titlebar_textview);
		isThirdpartySSOConfiguration = getResources().getBoolean(R.bool.is_third_party_sso_enabled);
		Intent intent = getIntent();
		if (intent != null) {
			title = intent.getStringExtra(AppStringKeys.getTitleExtraKey());
			boolean isStateDataInserted = false;
			String multiThirdPartySsoPosition = AppStringKeys.getPositionExtraKey();
			// The extra defaults to -1. For example, position 2 makes the model stored at position
			// 2 supply clientId, clientSecret and both URLs.
			multiThiredParySsoApiPosition = intent.getIntExtra(multiThirdPartySsoPosition, -1);
			if (multiThiredParySsoApiPosition >= 0) {
				MultiThirdPartySSOModel multiThirdPartySSOModel = MultiThirdPartApiDataHandler.GetInstance().findMultiThirdPartySSOModelByPosition(multiThiredParySsoApiPosition);
				if (multiThirdPartySSOModel != null) {
					clientId = multiThirdPartySSOModel.getClientId();
					clientSecret = multiThirdPartySSOModel.getClientSecret();
					loggedUrl = multiThirdPartySSOModel.getLoggedUrl();
					nonLoggedUrl = multiThirdPartySSOModel.getNonLoggedUrl();
				}
				// Values at the same position supply the API status and a saved bundle.
				// isStateDataInserted records this so the webViewState fallback further down does
				// not overwrite that bundle.
				MultiThirdPartyValues multiThirdPartyValue = MultiThirdPartApiDataHandler.GetInstance().findMultiThirdPartyValuesByPosition(multiThiredParySsoApiPosition);
				if (multiThirdPartyValue != null) {
					multiThirdPartApiStatus = multiThirdPartyValue.getMultiThirdPartApiStatus();
					state = multiThirdPartyValue.getBundle();
					isStateDataInserted = true;
				}
			}

			// This lookup keys on the loggedUrl found above, so it must come after the model
			// lookup. A matching preloaded entry overrides clientId and supplies loadedWebview.
			multiThiredParySsoApiPosition = intent.getIntExtra(multiThirdPartySsoPosition, -1);
			if (multiThiredParySsoApiPosition >= 0) {
				MultiPartyWebview multiPartyWebview = MultiThirdPartApiDataHandler.GetInstance().findMultiThirdPartyKeyByURLWebview(loggedUrl);
				if (multiPartyWebview != null) {
					clientId = multiPartyWebview.getClientId();
					loadedWebview = multiPartyWebview.getWebView();
				}
			}
			if (!isStateDataInserted) {
				if (webViewState != null) {
					// Copies the inherited webViewState only when the shared values gave no bundle
					// for this position.
					state = new Bundle(webViewState);
				}
			}
		}
		// A title passed in the intent wins; otherwise the resource title is chosen by the
		// third-party SSO flag.
		if (isThirdpartySSOConfiguration) {
			if (title != null) {
				titleTextView.setText(title);
			} else {
				titleTextView.setText(R.string.thirdpartysso_title);
			}
		} 
		else {
			if (title != null) {
				titleTextView.setText(title);
			} else {
				titleTextView.setText(R.string.olo_title);
			}
		}
		// Signed-out users also get the layout's own title text set to the same resource title.
		if (!isSignedIn) {
			if (isThirdpartySSOConfiguration) {

				textView.setText(getResources().getString(R.string.thirdpartysso_title));

			} else {

				textView.setText(getResources().getString(R.string.olo_title));

			}
		}
		// Signed-in users get account and home buttons; REORDER_TO_FRONT brings an existing
		// instance of the target activity forward instead of stacking a new one.
		if (isSignedIn) {
			Button accountbt = findViewById(R.id.accountbtn);
			accountbt.setVisibility(View.VISIBLE);
			accountbt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					startActivity(new Intent(OloSSO.this, Balance.class)
							.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
				}
			});

			Button homebt = findViewById(R.id.homebtn);
			homebt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(OloSSO.this, Home.class)
							.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
				}
			});
		} else {
			AppUtil.tab_Preferences(OloSSO.this, true);
			Button accountbt = findViewById(R.id.accountbtn);
			accountbt.setVisibility(View.GONE);
		}

		// Exactly one bottom-bar branch applies. Rewards needs both its flag and sign-in;
		// otherwise the third-party SSO button is shown as the current, non-clickable tab;
		// otherwise the embedded-browser and olo flags decide.
		Button tgRwdYrselfbt = findViewById(R.id.tgRewardYourself);
		if ((getResources().getBoolean(R.bool.is_bottombar_rewards_button_enabled)) && isSignedIn) {
			tgRwdYrselfbt.setVisibility(View.VISIBLE);
			tgRwdYrselfbt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(OloSSO.this, RewardYourself.class)
							.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
				}
			});
		} else if (isThirdpartySSOConfiguration) {
			Button thirdPartySso = findViewById(R.id.btnThirdPartySso);
			thirdPartySso.setVisibility(View.VISIBLE);
			thirdPartySso.setClickable(false);
		} else {
			Button embeddedbrowserbtn = findViewById(R.id.embeddedbrowserbtn);
			final Button olossobtn = findViewById(R.id.olossobtn);
			boolean embeddedBrowserBtton = getResources().getBoolean(R.bool.embedded_browser_enabled);
			boolean olossoButton = this.getResources().getBoolean(R.bool.is_olo_configuration_enabled);

			if (!olossoButton) {
				if (embeddedBrowserBtton) {
					embeddedbrowserbtn.setVisibility(View.VISIBLE);
					embeddedbrowserbtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							URLValidation urlValidation = new URLValidation(OloSSO.this);
							// With multi-SSO configured the button opens MultiSSO; otherwise
							// EmbeddedBrowser opens only if URL validation passes.
							Boolean multiSSOEnabled = getResources().getBoolean(R.bool.is_multisso_configured);
							if (multiSSOEnabled) {
								startActivity(new Intent(OloSSO.this, MultiSSO.class)
										.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
							} else {
								if (urlValidation.validateUrl()) {
									startActivity(new Intent(OloSSO.this, EmbeddedBrowser.class)
											.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
								}
							}
						}
					});
				}
			} else {
				// The button is shown pressed and made non-clickable so it marks the current
				// screen.
				olossobtn.setVisibility(View.VISIBLE);
				select = findViewById(R.id.olossobtn);
				select.setPressed(true);
				select.setClickable(false);

			}
		}

		Button locaBtn = findViewById(R.id.locationbtn);
		locaBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The "locations_tab" preference picks the screen: "2" opens the map, "3" opens
				// details, and any other value, null included, opens the list.
				String preferencesValue = AppUtil.getStringToPrefs(OloSSO.this,
						"locations_tab");

				if ("2".equals(preferencesValue)) {
					Intent m = new Intent(OloSSO.this,
							LocationsMap.class)
							.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					startActivity(m);

				} else if ("3".equals(preferencesValue)) {
					Intent detailsIntent = new Intent(OloSSO.this,
							LocationsDetails.class)
							.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					startActivity(detailsIntent);
				} else {
					Intent c = new Intent(OloSSO.this, LocationsList.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					startActivity(c);
				}

			}
		});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Enables JavaScript and DOM storage, then loads a page only when third-party SSO is enabled
	 * and validateOloUrl accepts the URLs and client id. Otherwise webView stays empty, but the
	 * clients below are still attached.
	 */
	private void setUpBrowser() {
		pBar = findViewById(R.id.progressBar1);
		pBar.setVisibility(View.GONE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		if (isThirdpartySSOConfiguration && AppUtil.validateOloUrl(this, true, getResources().getBoolean(R.bool.is_third_party_sso_enabled), loggedUrl, nonLoggedUrl, "null", clientId)) {
			if (isSignedIn) {
				boolean isLogedInPreLoaded = getResources().getBoolean(R.bool.is_thirdparty_sso_preload_enabled);
				if (isLogedInPreLoaded && loadedWebview != null) {
					// A View can have only one parent, so the preloaded WebView is detached before
					// webParentLay.addView, which would otherwise throw.
					if (loadedWebview.getParent() != null) {
						((ViewGroup) loadedWebview.getParent()).removeView(loadedWebview);
					}
					loadedWebview.getSettings().setJavaScriptEnabled(true);
					loadedWebview.getSettings().setDomStorageEnabled(true);

					// WebViewController replaces the preloaded view's previous client so that its
					// load errors trigger the grant-request fallback.
					loadedWebview.setWebViewClient(new WebViewController());
					webParentLay.addView(loadedWebview);
					webView.setVisibility(View.GONE);
					loadedWebview.setVisibility(View.VISIBLE);
				} else {
					// No usable preloaded view, so a grant is fetched;
					// RequestAuthGrant.onPostExecute loads the result into webView.
					mTask = new RequestAuthGrant(clientId, clientSecret).execute();
				}
			} else {
				// Clearing cache, history and all cookies makes the non-logged page start without
				// any earlier session.
				webView.clearCache(true);
				webView.clearHistory();
				CookieManager cm = CookieManager.getInstance();
				cm.removeAllCookie();
				cm.removeSessionCookie();
				webView.loadUrl(nonLoggedUrl);
			}
		}

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Page load progress shows the gif dialog when the inherited newDesignEnabled and
				// isgifavailable flags are both set, and the progress bar otherwise.
				if (newDesignEnabled && isgifavailable) {
					gifDialog.show();
				} else {
					pBar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (newDesignEnabled && isgifavailable) {
					gifDialog.dismiss();
				} else {
					pBar.setVisibility(View.GONE);
				}
			}
		});

		nonVideoLayout = findViewById(R.id.nonVideoLayout);
		// The videoLayout field is set to the non-video container. The local videoLayout declared
		// next shadows it and is the fullscreen container handed to the chrome client.
		videoLayout = (RelativeLayout)nonVideoLayout;
		ViewGroup videoLayout = findViewById(R.id.videoLayout);
		View loadingView = getLayoutInflater().inflate(R.layout.webview_fullscreen, null);
		webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, webView);
		webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
			@Override
			public void toggledFullscreen(boolean fullscreen) {
				// Entering fullscreen sets fullscreen and keep-screen-on and dims system bars.
				// Leaving clears both flags with AND-NOT and restores normal system UI visibility.
				if (fullscreen) {
					WindowManager.LayoutParams attrs = getWindow().getAttributes();
					attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
					attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
					getWindow().setAttributes(attrs);
					getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
				} else {
					WindowManager.LayoutParams attrs = getWindow().getAttributes();
					attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
					attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
					getWindow().setAttributes(attrs);
					getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

				}

			}
		});
		webView.setWebChromeClient(webChromeClient);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saved under the same key onCreate restores from.
		outState.putSerializable(IntentExtraKeys.PXCONTEXT_EXTRA, AppUtil.sPxAPI);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Every configuration change forces portrait orientation again.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public void onResume() {
		// Resets the inherited currentPosition to -1 before the base class resumes.
		currentPosition = -1;
		super.onResume();
		intent = getIntent();
		try {
			// A non-null loadedWebview is resumed along with webView.
			if (loadedWebview != null) {
				loadedWebview.onResume();
			}
			webView.onResume();
		} catch (Exception e) {
			Log.e("OloSSO.onResume", e.getMessage(), e);
		}
		loadMenu();
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			webView.onPause();
			webView.stopLoading();
		} catch (Exception e) {
			Log.e(AppStringKeys.getPauseLogTag(), e.getMessage(), e);
		}
	}

	/**
	 * Task to request the OloSSO login.
	 */
	private class OloSSOLoginTask extends AsyncTask<Void, Void, Object> {
		private String clientID;
		private String clientSecret;
		private String redirectUri;
		private String mCardTemplateCode;

		public OloSSOLoginTask(String appId, String secret) {
			this.clientID = appId;
			this.clientSecret = secret;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			mTask = null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// When offline, it shows a toast and cancels, and onCancelled then clears mTask.
			if (!AppUtil.isConnected(OloSSO.this)) {
				AppUtil.showToast(OloSSO.this, getResources().getString(R.string.not_connected), true);
				cancel(true);
			} else {
				// Picks the card template code at the index whose server URL equals the saved
				// server key. For example, a key equal to server_url[1] selects
				// card_template_code[1]; with no match the code stays null.
				String serverKey = PreferenceManager.getDefaultSharedPreferences(OloSSO.this)
						.getString("server_key", getString(R.string.server_selection_default));
				String mCardTemplateCodeArray[] = getResources().getStringArray(
						R.array.card_template_code);
				String serverUrlArray[] = getResources().getStringArray(
						R.array.server_url);

				if (serverKey.equals(serverUrlArray[0])) {
					mCardTemplateCode = mCardTemplateCodeArray[0];
				} else if (serverKey.equals(serverUrlArray[1])) {
					mCardTemplateCode = mCardTemplateCodeArray[1];
				} else if (serverKey.equals(serverUrlArray[2])) {
					mCardTemplateCode = mCardTemplateCodeArray[2];
				}
			}
		}

		@Override
		protected Object doInBackground(Void... params) {
			try {
				// A PxException is returned as the result so onPostExecute can show its message;
				// any other exception is logged and the current response value is returned.
				response = AppUtil.sPxAPI.oloSSOAccessToken(OloSSO.this, clientID, clientSecret, redirectUri, mCardTemplateCode);
			} catch (PxException e) {
				return e;
			} catch (Exception ex) {
				Log.e(this.toString(), "Exception thrown while trying to get SSO refresh token", ex);
			}
			return response;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			if (newDesignEnabled && isgifavailable) {
				gifDialog.dismiss();
			} else if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			mTask = null;
			// There are three outcomes. A PxException shows its message; a non-null token is
			// stored and sent as an extra request header on the logged-in URL load; otherwise only
			// the load indicator is hidden.
			if (result instanceof PxException) {
				if (newDesignEnabled && isgifavailable) {
					gifDialog.dismiss();
				} else {
					pBar.setVisibility(View.GONE);
				}
				AppUtil.showToast(OloSSO.this, ((PxException) result).getMessage(), false);
			} else if (response != null) {
				AppUtil.updateOloAccessToken(OloSSO.this, response);
				Map<String, String> extraHeaders = new HashMap<String, String>();
				extraHeaders.put("X-Olo-ExternalToken", response);
				webView.loadUrl(getResources().getString(R.string.olo_loggedin_url), extraHeaders);
			} else {
				if (newDesignEnabled && isgifavailable) {
					gifDialog.dismiss();
				} else {
					pBar.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		if (webView != null) {
			// Removing the WebView from its parent before destroy keeps a destroyed view out of
			// the hierarchy.
			ViewGroup parent = (ViewGroup) webView.getParent();
			if (parent != null) {
				parent.removeView(webView);
			}
			webView.clearHistory();
			webView.destroy();
		}

		super.onDestroy();
	}

	/**
	 * Client attached only to the preloaded WebView; it keeps every navigation inside that view by
	 * loading the URL itself and returning true.
	 */
	public class WebViewController extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			// Sub-resource failures are ignored. A main-frame failure drops the cached entry under
			// loggedUrl so it is not reused, swaps back to webView and requests a new grant.
			if (!request.isForMainFrame()) {
				return;
			}
			MultiThirdPartApiDataHandler.GetInstance().removeMultiThirdPartyKeyByURLWebview(loggedUrl);
			loadedWebview.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			mTask = new RequestAuthGrant(clientId, clientSecret).execute();
		}

		@Override
		public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
			if (!request.isForMainFrame()) {
				return;
			}
			MultiThirdPartApiDataHandler.GetInstance().removeMultiThirdPartyKeyByURLWebview(loggedUrl);
			loadedWebview.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			mTask = new RequestAuthGrant(clientId, clientSecret).execute();
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// SSL errors trigger the same fallback for any frame, not only the main frame.
			MultiThirdPartApiDataHandler.GetInstance().removeMultiThirdPartyKeyByURLWebview(loggedUrl);
			loadedWebview.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			mTask = new RequestAuthGrant(clientId, clientSecret).execute();

		}
	}

	/**
	 * Requests an authorization grant with the client id and secret and loads the logged-in URL
	 * with the grant substituted into it.
	 */
	private class RequestAuthGrant extends AsyncTask<Void, Void, Object> {
		String getClientID;
		String getClientSecret;
		/**
		 * Shadows the activity's response field and holds the JSON grant returned by
		 * requestAuthGrant.
		 */
		JSONObject response = null;

		RequestAuthGrant(String clientID, String clientSecret) {
			this.getClientID = clientID;
			this.getClientSecret = clientSecret;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!AppUtil.isConnected(OloSSO.this)) {
				AppUtil.showToast(OloSSO.this, getResources().getString(R.string.not_connected), true);
				cancel(true);
			} else {
				if (newDesignEnabled && isgifavailable) {
					gifDialog.show();
				} else {
					// Creates the dialog only when none exists, so a second task does not stack
					// another dialog.
					if (mProgressDialog == null) {
						mProgressDialog = AppUtil.showProgressDialog(OloSSO.this, R.string.loading_title_label, R.string.loading_title_label, this);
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
			if (newDesignEnabled && isgifavailable) {
				gifDialog.dismiss();
			} else if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			mTask = null;
		}

		@Override
		protected Object doInBackground(Void... params) {
			try {
				// The application context is passed to requestAuthGrant. A PxException becomes the
				// result, and other exceptions leave response null.
				response = AppUtil.sPxAPI.requestAuthGrant(OloSSO.this.getApplicationContext(), getClientID, getClientSecret);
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
			// After a PxException, response is still null, so the last else branch also runs and
			// repeats the dismiss.
			if (result instanceof PxException) {
				if (newDesignEnabled && isgifavailable) {
					gifDialog.dismiss();
				} else if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				AppUtil.showToast(OloSSO.this, ((PxException) result).getMessage(), false);
			}
			if (response != null) {
				boolean thirdPartySsoEnabled = getResources().getBoolean(R.bool.is_third_party_sso_enabled);
				if (thirdPartySsoEnabled) {
					if (newDesignEnabled && isgifavailable) {
						gifDialog.dismiss();
					} else if (mProgressDialog != null) {
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}
					String loggedInUrl;
					// A position from the intent means loggedUrl is used; otherwise the
					// third-party logged-in URL resource is used.
					if(multiThiredParySsoApiPosition >= 0) {
						loggedInUrl = loggedUrl;
					} else {
						loggedInUrl = getResources().getString(R.string.third_party_sso_loggedin_url);
					}
					// The lookup uses the URL before substitution, because the substituted URL no
					// longer matches the stored key.
					MultiThirdPartyKey multiThirdPartyKey = MultiThirdPartApiDataHandler.GetInstance().findMultiThirdPartyKeyByRequestAuthGrantUrl(loggedInUrl);
					try {
						// Replaces every case-insensitive XXX with the authorizationGrant value;
						// for example "a?g=XXX" with grant "abc" becomes "a?g=abc".
						Pattern pattern = Pattern.compile("(?i)XXX");
						Matcher matcher = pattern.matcher(loggedInUrl);
						loggedInUrl = matcher.replaceAll(response.getString("authorizationGrant"));
						if(multiThirdPartyKey != null) {
							MultiThirdPartApiDataHandler.GetInstance().updateMultiThirdPartyKey(multiThirdPartyKey, loggedInUrl);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						AppUtil.showToast(OloSSO.this, e.getMessage(), false);
						// A missing authorizationGrant shows the JSON error and returns without
						// loading any page.
						return;
					}
					webView.loadUrl(loggedInUrl);
				} else {
					// With third-party SSO disabled, a successful response loads nothing.
					mTask = null;
				}
			} else {
				if (newDesignEnabled && isgifavailable) {
					gifDialog.dismiss();
				} else if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
		}
	}
}
