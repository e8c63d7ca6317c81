/*
 * Shows a web page, optionally signed in through SSO, in a zoomable wide-viewport WebView inside a
 * drawer-based screen, with a Chrome client that can move HTML5 video full screen. onCreate
 * restores the shared API object, builds the layout and WebView, and reads the URL and title from
 * the intent. It then starts LoadURLFinger when a preference flag is set, clearing that flag so it
 * applies once, and LoadURL otherwise. Both tasks check connectivity, may replace the $OAUTH and
 * $PCN placeholders with an access token and a printed card number from AppUtil.sPxAPI, store that
 * number in preferences, and pass the result to the WebView on the UI thread. The lifecycle
 * methods pause, resume, and finally detach and destroy the WebView.
 */
package com.jalvivio.client.android.app.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInsufficientTokenScopeException;
import com.jalvivio.client.android.api.exception.PxInvalidTokenException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.constants.IntentExtraKeys;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.database.FingerPrintAuthetication;

import app.prefs.AppStringKeys;

import java.io.IOException;
import java.io.InputStream;

import app.keys.StringTable;

/**
 * The URL and intent are static and shared by every instance of this class; the title is a
 * per-instance field.
 */
@SuppressLint({"Registered", "SetJavaScriptEnabled"})
public class EmbeddedBrowserWeb extends DrawerActivity {
    private final static String TAG = "EmbeddedBrowser";
    private static String strURL;
    private String strTitle;
    private static Intent intent;
    private VideoEnabledWebChromeClient webChromeClient;
    private WebView webView;
    Dialog gifDialog;
    ProgressBar pBar;
    Context mContext;
    boolean isgifavailable;
    boolean newDesignEnabled;
    // Not reassigned in this class, so it stays false; it gates the reload in onResume and
    // stopLoading in onPause, while pausing and resuming the WebView run regardless.
    private Boolean isEmbeddedUrlVideo = false;
    boolean isWebViewUserAgentEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before setupBrowser runs, because setupBrowser checks it to decide whether
        // to set a custom user agent.
        isWebViewUserAgentEnabled = getResources().getBoolean(R.bool.is_webview_user_agent_enabled);
        currentPosition = -1;
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(IntentExtraKeys.PXCONTEXT_EXTRA))
                AppUtil.sPxAPI = (JalvivioAPI) savedInstanceState
                        .getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
        }
        // initialUISetup has to run first so that setupBrowser can find the WebView and the
        // layouts inside frameLayout.
        initialUISetup();
        setupBrowser();
        btn_drawerIcon.setVisibility(View.VISIBLE);
        custom_titlebar.setBackground(ContextCompat.getDrawable(this, R.drawable.titlebar_background));
        intent = getIntent();
        strURL = intent.getStringExtra(StringTable.webUrlExtraKey());
        strTitle = intent.getStringExtra(StringTable.webTitleExtraKey());
        // One-shot flag: when set, the fingerprint task runs and the flag is cleared at once, so
        // later launches use LoadURL.
        if (AppUtil.getBoolToPrefs(EmbeddedBrowserWeb.this, AppStringKeys.ssoFromFingerprintPrefKey())) {
            new LoadURLFinger().execute();
            AppUtil.saveBoolToPrefs(EmbeddedBrowserWeb.this, AppStringKeys.ssoFromFingerprintPrefKey(), false);
        } else {
            new LoadURL().execute();
        }
        // Set after a task starts, but onPostExecute is posted to the UI thread and cannot run
        // before onCreate returns, so these flags and gifDialog exist before loadUrl fires
        // onPageStarted.
        isgifavailable = AppUtil.isGifAvaialble(EmbeddedBrowserWeb.this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        gifDialog = AppUtil.showValidSelectionDialog(this);
    }

    // Besides JavaScript, it enables DOM storage, pinch zoom without on-screen buttons, and a wide
    // viewport loaded in overview mode, so wide pages open zoomed out to fit the screen.
    private void setupBrowser() {
        pBar = findViewById(R.id.progressBar1);
        webView = findViewById(R.id.webView);
        if(isWebViewUserAgentEnabled){
            String newUA= getResources().getString(R.string.webview_embedded_browser_agent);
            webView.getSettings().setUserAgentString(newUA);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view,String url,Bitmap favicon) {
                super.onPageStarted(view,url,favicon);
                // While the activity is finishing the dialog is not shown, and the progress bar is
                // made visible instead.
                if(newDesignEnabled && isgifavailable && !EmbeddedBrowserWeb.this.isFinishing()){
                    gifDialog.show();
                }
                else {
                    pBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view,String url) {
                super.onPageFinished(view,url);
                // The dialog is dismissed only if the activity is not finishing and the dialog
                // exists; if the activity is finishing with both flags on, neither indicator
                // changes.
                if(newDesignEnabled && isgifavailable){
                    if (!EmbeddedBrowserWeb.this.isFinishing() && gifDialog != null)
                   gifDialog.dismiss();
                }
                else {
                    pBar.setVisibility(View.GONE);
                }
            }

        });
        View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = findViewById(R.id.videoLayout);
        View loadingView = getLayoutInflater().inflate(R.layout.webview_fullscreen, null);
        webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, webView);
        // Entering full screen ORs in the full-screen and keep-screen-on flags and dims the system
        // bars; leaving clears only those two flags and restores visible system UI.
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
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
    public void onBackPressed() {
        super.onBackPressed();
    }

    // Inflates embedded_browser_web, pads it by actionBarHeight, applies the primary font when
    // design one is enabled, sets the title and inserts the view at index 0 of frameLayout.
    public void initialUISetup(){
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.embedded_browser_web, null, false);
        RelativeLayout rl = view.findViewById(R.id.nonVideoLayout);
        rl.setPaddingRelative(0, actionBarHeight,0,0);
        if (isDesignOneEnabled) {
            checkFontStyle();
        }
        titleTextView.setText(strTitle);
        frameLayout.addView(view, 0);
    }

    // The asset is opened only to confirm that it exists; a missing font throws into the catch and
    // the default typeface stays. An empty name skips the check.
    private void checkFontStyle(){
        String fontName = getResources().getString(R.string.primary_font);
        AssetManager assetManager = getResources().getAssets();
        if (!TextUtils.isEmpty(fontName)) {
            try {
                InputStream inputStream = assetManager.open(fontName);
                if (inputStream != null) {
                    inputStream.close();
                    Typeface tf = Typeface.createFromAsset(getAssets(), fontName);
                    titleTextView.setTypeface(tf);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Saves the shared API object for the restore step in onCreate.
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putSerializable(IntentExtraKeys.PXCONTEXT_EXTRA, AppUtil.sPxAPI);
        super.onSaveInstanceState(savedInstanceState);
    }

    // On each configuration change this activity receives, portrait orientation is requested
    // again.
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    // Reads the URL again under the literal "url" key and reapplies the title text and
    // high-contrast colour. The reload branch repeats onCreate's one-shot fingerprint check, but
    // under the literal "loginssoFromFinger" preference key.
    @Override
    public void onResume() {
        currentPosition = -1;
        super.onResume();

        intent = getIntent();
        strURL = intent.getStringExtra("url");
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.embedded_browser_web, null, false);
        RelativeLayout rl = view.findViewById(R.id.nonVideoLayout);
        rl.setPaddingRelative(0, actionBarHeight, 0, 0);

        titleTextView.setText(strTitle);
        titleTextView.setTextColor(getResources().getColor(R.color.high_contrast_color));

        // The WebView is resumed on every resume, whatever isEmbeddedUrlVideo holds.
        webView.onResume();
        if(isEmbeddedUrlVideo) {
            try {
                if (AppUtil.getBoolToPrefs(EmbeddedBrowserWeb.this,
                        "loginssoFromFinger")) {
                    new LoadURLFinger().execute();
                    AppUtil.saveBoolToPrefs(EmbeddedBrowserWeb.this,
                            "loginssoFromFinger", false);
                } else {
                    new LoadURL().execute();
                }
            } catch (Exception e) {
                Log.e("EmbeddedBrowser.onResume", e.getMessage(), e);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The WebView is always paused; any load in progress is stopped only when
        // isEmbeddedUrlVideo is true.
        webView.onPause();

        if (isEmbeddedUrlVideo) {
            try {
                webView.stopLoading();
            } catch (Exception e) {
                Log.e(AppStringKeys.webPauseLogTag(), e.getMessage(), e);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the WebView from its parent, destroys it, and only then calls super; a null
        // WebView is skipped.
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null)
                parent.removeView(webView);
            webView.destroy();
        }
        super.onDestroy();
    }

    // When offline it shows a toast and cancels in onPreExecute; a cancelled task never calls
    // onPostExecute, so the WebView is not given a URL.
    private class LoadURL extends AsyncTask<Void, Void, Object> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!AppUtil.isConnected(EmbeddedBrowserWeb.this)) {
                AppUtil.showToast(
                        EmbeddedBrowserWeb.this,
                        getResources().getString(R.string.not_connected), true);
                cancel(true);
            }
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                String ssoEnabledStr = EmbeddedBrowserWeb.this
                        .getString(R.bool.is_sso_configured);
                // Boolean.valueOf gives true only for the text true, ignoring case; any other
                // text, including null, turns SSO off.
                Boolean ssoEnabled = Boolean.valueOf(ssoEnabledStr);
                // The token exchange runs only when SSO is on and the URL contains OAUTH or PCN;
                // contains is case-sensitive and does not need the $ prefix.
                if (ssoEnabled
                        && (strURL.contains("OAUTH") || strURL.contains("PCN"))) {
                    // These calls through the shared API object run on the background thread; a
                    // null along the chain throws into the outer catch, which returns an empty
                    // string.
                    String pcn = AppUtil.sPxAPI.getTokenInfo()
                            .getPrintedCardNumber().toString();
                    String accessToken = AppUtil.sPxAPI.ssoAccessToken(
                            EmbeddedBrowserWeb.this, pcn,
                            EmbeddedBrowserWeb.this
                                    .getString(R.string.sso_client_id),
                            EmbeddedBrowserWeb.this
                                    .getString(R.string.sso_client_secret));
                    // Store the printed card number in preferences
                    AppUtil.saveStringToPrefs(getApplicationContext(), "PCN",
                           pcn);
                    // replace swaps every occurrence. Example: a query ending in t=$OAUTH&c=$PCN
                    // becomes t=, then the token, then &c=, then the card number.
                    strURL = strURL.replace("$OAUTH", accessToken);
                    strURL = strURL.replace("$PCN", pcn);
                }
              
                Log.d("EmbeddedBrowserLoadURL.doInBackground",
                        "ssoEnabled: " + ssoEnabled);
                // strURL is static and rewritten in place, so the substituted URL stays in the
                // field for later tasks in this process.
                return strURL;
            } catch (Exception e) {
                // Any failure yields an empty string, which onPostExecute turns into a toast and a
                // blank page.
                Log.e("EmbeddedBrowser.LoadURL.doInBackground", e.getMessage(), e);
                return "";
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            String url = "";
            // Null or empty input shows a toast and loads the empty string; a non-String result
            // gets the same treatment.
            if (result == null
                    || (result instanceof String && ((String) result).isEmpty())) {
                Log.e("EmbeddedBrowserLoadURL.onPostExecute", "url was null or empty. App was probably misconfigured. Loading blank page.");
                AppUtil.showToast(EmbeddedBrowserWeb.this,"Could not load this webpage. The app may have been misconfigured.", false);
            } else if (result instanceof String) {
                url = (String) result;
            } else {
                Log.e("EmbeddedBrowser.LoadURL.onPostExecute", "url returned was not an instance of a String. Loading blank page.");
                AppUtil.showToast(EmbeddedBrowserWeb.this, "Could not load this webpage. The app may have been misconfigured.", false);
            }
            webView.loadUrl(url);
        }
    }

    // Fingerprint sign-in path: it ignores the intent URL and starts from the embedded_browser_url
    // string resource.
    private class LoadURLFinger extends AsyncTask<Void, Void, Object> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!AppUtil.isConnected(EmbeddedBrowserWeb.this)) {
                AppUtil.showToast(
                        EmbeddedBrowserWeb.this,
                        getResources().getString(R.string.not_connected), true);
                cancel(true);
            }
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                String strGiftCardPage = EmbeddedBrowserWeb.this.getString(R.string.embedded_browser_url);
                Boolean ssoEnable = EmbeddedBrowserWeb.this.getResources().getBoolean(R.bool.is_sso_configured);
                // The exchange runs only when the user is signed in, SSO is configured and a
                // fingerprint record with an SSO token exists; otherwise the resource URL is
                // returned with its placeholders unchanged.
                if (isSignedIn && ssoEnable) {
                    FingerPrintAuthetication obj = AppUtil.sPxAPI.getFingerprintAutheticate(EmbeddedBrowserWeb.this);
                    if (obj != null && obj.getSingleSSOToken() != null) {
                           try {
                            String pcn = AppUtil.sPxAPI.getTokenInfo().getPrintedCardNumber().toString();
                            // The token is requested with the card number stored in the
                            // fingerprint record, while $PCN is filled from the current token
                            // info.
                            String accessToken = AppUtil.sPxAPI.ssoAccessTokenForLoginFinger
                                    (EmbeddedBrowserWeb.this,
                                        obj.getCardNum(),
                                        EmbeddedBrowserWeb.this.getString(R.string.sso_client_id),
                                        EmbeddedBrowserWeb.this.getString(R.string.sso_client_secret));
                            // Store the printed card number in preferences
                            AppUtil.saveStringToPrefs(getApplicationContext(), "PCN", pcn);
                            strGiftCardPage = strGiftCardPage.replace("$OAUTH", accessToken);
                            strGiftCardPage = strGiftCardPage.replace("$PCN", pcn);
                           } catch (IOException e) {
                               e.printStackTrace();
                               return "";
                           } catch (PxException e) {
                               e.printStackTrace();
                               return "";
                           } catch (PxInvalidTokenException e) {
                               e.printStackTrace();
                               return "";
                           } catch (PxInsufficientTokenScopeException e) {
                               e.printStackTrace();
                               return "";
                           }
                    }
                }
                return strGiftCardPage;
            } catch (Exception e) {
                return "";
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            String url = "";
            // Unlike LoadURL, these two checks are separate: an empty string shows one toast and,
            // being a String, is then loaded as the blank URL; null fails both checks and shows
            // two toasts.
            if (result == null || (result instanceof String && ((String) result).isEmpty())) {
                AppUtil.showToast(EmbeddedBrowserWeb.this,"Could not load this webpage. The app may have been misconfigured.", false);
            }
            if (result instanceof String) {
                url = (String) result;
            } else {
                AppUtil.showToast(EmbeddedBrowserWeb.this, "Could not load this webpage. The app may have been misconfigured.", false);
            }
            webView.loadUrl(url);
        }
    }

}
