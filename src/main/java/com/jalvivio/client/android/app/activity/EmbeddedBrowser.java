/*
 * Hosts a WebView inside the drawer activity that loads one configured URL, optionally with an SSO
 * access token and card number substituted into it, and wires a bottom tab bar to other screens.
 * onCreate inflates the layout, configures the WebView and its fullscreen-video chrome client,
 * then starts one of two background tasks depending on a one-shot "loginssoFromFinger" preference
 * flag. Each task builds the URL off the main thread and calls loadUrl in onPostExecute. The
 * isSignedIn field and the shared static AppUtil.sPxAPI decide both how the URL is built and which
 * tabs are shown. When the embedded-URL-video resource flag is set, the lifecycle methods also
 * pause, resume, reload and tear down the WebView.
 */
package com.jalvivio.client.android.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.api.exception.PxInsufficientTokenScopeException;
import com.jalvivio.client.android.api.exception.PxInvalidTokenException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.constants.IntentExtraKeys;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.customapimanagers.TokenInfoManager;
import com.jalvivio.client.android.database.FingerPrintAuthetication;

import app.constants.StringTable;

import java.io.IOException;

public class EmbeddedBrowser extends DrawerActivity {
    private static final String TAG = "EmbeddedBrowser";
    private VideoEnabledWebChromeClient webChromeClient;
    private WebView webView;
    Context mContext;
    ProgressBar pBar;
    /**
     * isgifavailable and newDesignEnabled are read once in onCreate, and gifDialog replaces the
     * progress bar only when both are true. isSignedIn starts from TokenInfoManager and is
     * overwritten by tabUI on every resume.
     */
    boolean isgifavailable, newDesignEnabled, isSignedIn;
    Dialog gifDialog;
    TextView titlebar_textview;
    /**
     * Read from a boolean resource in initialUISetup. It gates the WebView pause, resume, reload
     * and destroy handling, and the stopLoading calls made when a tab button leaves this screen.
     */
    private Boolean isEmbeddedUrlVideo;
    private ToggleButton select;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initial value only; tabUI replaces it with the answer from AppUtil.sPxAPI once onResume
        // runs.
        isSignedIn = TokenInfoManager.getInstance().isSignedIn();

        currentPosition = -1;
        // Restores the static AppUtil.sPxAPI from the Serializable that onSaveInstanceState wrote,
        // before tabUI or either URL task reads it.
        if (savedInstanceState != null && savedInstanceState.containsKey(IntentExtraKeys.PXCONTEXT_EXTRA)) {
            AppUtil.sPxAPI = (JalvivioAPI) savedInstanceState.getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
        }


        //====set the background 
        custom_titlebar.setBackground(ContextCompat.getDrawable(this, R.drawable.titlebar_background));
        initialUISetup();
        setupBrowser();
        // These three are assigned before any task is started, so the page callbacks set up in
        // setupBrowser find them set when the first page begins loading.
        isgifavailable = AppUtil.isGifAvaialble(this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        gifDialog = AppUtil.showValidSelectionDialog(this);

        // One-shot flag: when it is set, the fingerprint variant runs and the flag is cleared at
        // once, so later loads use LoadURL. The flag is cleared right after execute() returns, not
        // when the task finishes.
        boolean as = AppUtil.getBoolToPrefs(this, "loginssoFromFinger");
        if (as) {
            new LoadURLFinger().execute();
            AppUtil.saveBoolToPrefs(this, "loginssoFromFinger", false);
        } else
            new LoadURL().execute();

    }

    private void setupBrowser() {

        //progress dialog
        pBar = findViewById(R.id.progressBar1);

        webView = findViewById(R.id.webView);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Note that to enable HTML5 video playback, you must also enable DOM storage and JavaScript.

        // Forces the links to open within the app
        webView.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // onPageFinished repeats the same two-flag test, and neither flag changes after
                // onCreate, so the indicator hidden on finish is always the one shown on start.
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

        //Nonvideo layout view
        View nonVideoLayout = findViewById(R.id.nonVideoLayout);

        //Videlayout view
        ViewGroup videoLayout = findViewById(R.id.videoLayout);

        //Landscape layout view
        View loadingView = getLayoutInflater().inflate(R.layout.webview_fullscreen, null);

        // The chrome client is given the normal and video containers, a loading view inflated from
        // webview_fullscreen, and the WebView itself. It reports fullscreen changes through the
        // callback set below.
        this.webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, webView);

        // Listen to whenever the video enters and exits fullscreen mode.
        this.webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            @SuppressWarnings("deprecation")
            public void toggledFullscreen(boolean fullscreen) {
                // Entering fullscreen ORs in FLAG_FULLSCREEN and FLAG_KEEP_SCREEN_ON and dims the
                // system bars. Leaving clears exactly those two bits with AND-NOT, so other window
                // flags survive, and makes the system UI visible again.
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
        webView.setWebChromeClient(this.webChromeClient);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Adds the embedded_browser layout to frameLayout at index 0, sets a black title, and shows
     * the bottom bar only when the resource enables it. The location button's listener is attached
     * once here, while the account and home buttons are set up in tabUI on every resume.
     */
    public void initialUISetup() {
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
        View activityView = layoutInflater.inflate(R.layout.embedded_browser, null, false);
        frameLayout.addView(activityView, 0);

        titleTextView.setText(R.string.embedded_browser_label);
        titleTextView.setTextColor(Color.BLACK);
        if (getResources().getBoolean(R.bool.is_bottombar_button_enabled)) {
            LinearLayout bottom = findViewById(R.id.bottombar);
            bottom.setVisibility(View.VISIBLE);
        }
        isEmbeddedUrlVideo = getResources().getBoolean(R.bool.is_embedded_browser_url_video);
        titlebar_textview = findViewById(R.id.titlebar_textview);

        // The tab for this screen is drawn pressed and made unclickable, so it reads as the
        // current tab and cannot reopen itself.
        select = findViewById(R.id.embeddedbrowserbtn);
        select.setVisibility(View.VISIBLE);
        select.setPressed(true);
        select.setClickable(false);



        Button location = findViewById(R.id.locationbtn);
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The locations_tab preference chooses the screen: "2" opens LocationsMap, "3"
                // opens LocationsDetails, and any other value, including null, opens
                // LocationsList. REORDER_TO_FRONT brings an existing instance forward instead of
                // stacking a new one.
                String locationTab = AppUtil.getStringToPrefs(EmbeddedBrowser.this, "locations_tab");
                if ("2".equals(locationTab)) {
                    startActivity(new Intent(EmbeddedBrowser.this, LocationsMap.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                } else if ("3".equals(locationTab)) {
                    startActivity(new Intent(EmbeddedBrowser.this, LocationsDetails.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                } else {
                    startActivity(new Intent(EmbeddedBrowser.this, LocationsList.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                }
                // This activity stays in the back stack, so with the video flag set, loading is
                // stopped to keep the page from playing behind the new screen.
                if(isEmbeddedUrlVideo)
                    webView.stopLoading();
            }
        });

    }

    /**
     * Sets isSignedIn from AppUtil.sPxAPI, or to false when that is null. When signed in, it shows
     * the account tab linked to Balance and links the home tab to Home. When signed out, it hides
     * the account tab and calls AppUtil.tab_Preferences, and the home button gets no listener from
     * this method.
     */
    public void tabUI() {
        if (AppUtil.sPxAPI != null)
            isSignedIn = AppUtil.sPxAPI.isSignedIn();
        else
            isSignedIn = false;
        if (isSignedIn) {
            Button balance = findViewById(R.id.accountbtn);
            balance.setVisibility(View.VISIBLE);
            balance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(EmbeddedBrowser.this, Balance.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                }
            });
            Button embededBrowser = findViewById(R.id.homebtn);
            embededBrowser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    startActivity(new Intent(EmbeddedBrowser.this, Home.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                    if(isEmbeddedUrlVideo)
                        webView.stopLoading();
                }
            });

        } else {
            AppUtil.tab_Preferences(this, true);
            Button balance = findViewById(R.id.accountbtn);
            balance.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The value must be Serializable, because onCreate casts getSerializable back to
        // JalvivioAPI under the same key.
        outState.putSerializable(IntentExtraKeys.PXCONTEXT_EXTRA, AppUtil.sPxAPI);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Each configuration change delivered to this method requests portrait orientation again.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    @Override

    public void onResume() {
        currentPosition = -1;
        super.onResume();
        // tabUI runs first, so isSignedIn is current before the reload checks below use it.
        tabUI();
        // With the video flag, the WebView is resumed and the URL is rebuilt and reloaded on every
        // resume, using the same one-shot preference logic as onCreate. On first start, onCreate
        // and onResume therefore each start a task.
        if (isEmbeddedUrlVideo) {
            try {
                webView.onResume();
                boolean as = AppUtil.getBoolToPrefs(this, "loginssoFromFinger");
                if (as) {
                    new LoadURLFinger().execute();
                    AppUtil.saveBoolToPrefs(this, "loginssoFromFinger", false);
                } else
                    new LoadURL().execute();

            } catch (Exception e) {
                Log.e("EmbeddedBrowser.onResume", e.getMessage(), e);
            }
        }
        // A further LoadURL runs when the user is signed in but the "PCN" preference reads as
        // null. LoadURL writes that preference once the SSO token call succeeds, so this extra
        // load stops happening after that.
        if (isSignedIn && null == AppUtil.getStringToPrefs(getApplicationContext(), "PCN"))

            new LoadURL().execute();
        loadMenu();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only with the video flag is the WebView paused and its loading stopped. Exceptions are
        // logged and not rethrown, so pausing always completes.
        if (isEmbeddedUrlVideo) {
            try {
                webView.onPause();
                webView.stopLoading();
            } catch (Exception e) {
                Log.e(StringTable.getLogTag(), e.getMessage(), e);
            }

        }
    }

    @Override
    public void onDestroy() {
        if (isEmbeddedUrlVideo) {
            if (webView != null) {
                // The WebView is removed from its parent before destroy() is called, so no view in
                // the hierarchy still refers to a destroyed WebView.
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
                webView.destroy();
            }
        }
        super.onDestroy();
    }

    /**
     * Builds the URL in the background and loads it on the main thread. When the user is not
     * signed in or SSO is off, the embedded_browser_url string is used unchanged. Otherwise $OAUTH
     * and $PCN are replaced, so a template "...?t=$OAUTH&c=$PCN" with token abc and card 1234
     * becomes "...?t=abc&c=1234".
     */
    private class LoadURL extends AsyncTask<Void, Void, Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (AppUtil.isConnected(EmbeddedBrowser.this) == false) {
                AppUtil.showToast(EmbeddedBrowser.this, EmbeddedBrowser.this.getResources().getString(R.string.not_connected), true);
                // Cancelling before doInBackground has started means it never runs, and
                // onPostExecute is skipped, so nothing is loaded while offline.
                this.cancel(true);
            }
        }

        @Override
        protected Object doInBackground(Void... params) {

            String url = "";
            try {
                url = getString(R.string.embedded_browser_url);
                Boolean ssoConfigured = getResources().getBoolean(R.bool.is_sso_configured);
                // Any exception here, including one from a null sPxAPI or a null card number,
                // reaches the catch below, which logs it and returns an empty URL.
                if (isSignedIn && ssoConfigured) {
                    String cardNumber = AppUtil.sPxAPI.getTokenInfo().getPrintedCardNumber().toString();
                    String accessToken = AppUtil.sPxAPI.ssoAccessToken(EmbeddedBrowser.this, cardNumber, getString(R.string.sso_client_id), getString(R.string.sso_client_secret));
                    // The card number is saved only after ssoAccessToken returns. onResume checks
                    // for this value to decide whether another load is needed.
                    AppUtil.saveStringToPrefs(getApplicationContext(), "PCN", cardNumber);
                    url = url.replace("$OAUTH", accessToken).replace("$PCN", cardNumber);
                }
                // The URL is not logged since it may carry the access token
                Log.d("EmbeddedBrowserLoadURL" + ".doInBackground", "ssoEnabled: " + ssoConfigured);
            } catch (Exception ex) {
                Log.e("EmbeddedBrowser.LoadURL.doInBackground", ex.getMessage(), ex);
                url = "";
            }
            return url;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            String url = "";

            if (result == null || result instanceof String && (String) result == "") {
                Log.e("EmbeddedBrowserLoadURL.onPostExecute", "url was null or empty. App " + "was probably misconfigured. Loading blank page.");
                AppUtil.showToast(EmbeddedBrowser.this, "Could not load this webpage. The app may have been misconfigured.", false);

            }

            if (result instanceof String) {
                url = (String) result;
            } else {
                Log.e("EmbeddedBrowser.LoadURL.onPostExecute", "url returned was not an instance of a String. Loading blank page.");
                AppUtil.showToast(EmbeddedBrowser.this, "Could not load this webpage. The app may have been misconfigured.", false);
            }

            // loadUrl is called even after a failure toast, with the string that was chosen above.
            webView.loadUrl(url);
        }
    }

    /**
     * Follows the same flow as LoadURL, but the token comes from ssoAccessTokenForLoginFinger. The
     * token is requested only when getFingerprintAutheticate returns a record whose
     * getThirdPartySSOToken is non-null. If either check fails, the template URL is returned with
     * its placeholders left in place.
     */
    private class LoadURLFinger extends AsyncTask<Void, Void, Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (AppUtil.isConnected(EmbeddedBrowser.this) == false) {
                AppUtil.showToast(EmbeddedBrowser.this, EmbeddedBrowser.this.getResources().getString(R.string.not_connected), true);
                this.cancel(true);
            }
        }

        @Override
        protected Object doInBackground(Void... params) {

            String url = "";
            try {
                url = getString(R.string.embedded_browser_url);
                Boolean ssoConfigured = getResources().getBoolean(R.bool.is_sso_configured);
                if (isSignedIn && ssoConfigured) {
                    FingerPrintAuthetication fingerPrintAuthetication = AppUtil.sPxAPI.getFingerprintAutheticate(EmbeddedBrowser.this);

                    if (fingerPrintAuthetication != null) {
                        if (fingerPrintAuthetication.getThirdPartySSOToken() != null) {
                            try {
                                String cardNumber = AppUtil.sPxAPI.getTokenInfo().getPrintedCardNumber().toString();
                                String accesstoken = AppUtil.sPxAPI.ssoAccessTokenForLoginFinger(EmbeddedBrowser.this, cardNumber, getString(R.string.sso_client_id), getString(R.string.sso_client_secret));
                                AppUtil.saveStringToPrefs(getApplicationContext(), "PCN", cardNumber);
                                // If one of the calls above throws a caught exception, this line
                                // is skipped and an empty URL is returned, which onPostExecute
                                // reports with a toast.
                                url = url.replace("$OAUTH", accesstoken).replace("$PCN", cardNumber);
                            } catch (IOException e) {
                                // The four checked exceptions are all handled the same way: the
                                // stack trace is printed and the URL is emptied. Any other
                                // exception falls to the outer catch, which also empties the URL
                                // but logs nothing.
                                e.printStackTrace();
                                url = "";
                            } catch (PxException e) {
                                e.printStackTrace();
                                url = "";
                            } catch (PxInvalidTokenException e) {
                                e.printStackTrace();
                                url = "";
                            } catch (PxInsufficientTokenScopeException e) {
                                e.printStackTrace();
                                url = "";
                            }
                        }
                    }

                }

            } catch (Exception ex)
            {
                url = "";
            }
            return url;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            String url = "";

            // The toast logic matches LoadURL's but writes no log entries, so a failure here shows
            // only the toast.
            if (result == null || result instanceof String && (String) result == "")
                AppUtil.showToast(EmbeddedBrowser.this, "Could not load this webpage. The app may have been misconfigured.", false);


            if (result instanceof String) {
                url = (String) result;
            } else {
                AppUtil.showToast(EmbeddedBrowser.this, "Could not load this webpage. The app may have been misconfigured.", false);
            }

            // As in LoadURL, the page is loaded whatever the outcome above, using an empty string
            // when no usable URL was produced.
            webView.loadUrl(url);
        }
    }




}
