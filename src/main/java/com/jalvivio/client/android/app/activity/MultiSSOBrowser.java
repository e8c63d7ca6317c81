/*
 * Shows a single-sign-on web page in a WebView, surrounded by the drawer activity's bottom-bar
 * buttons. onCreate restores the shared API session from saved state, builds the tab bar and the
 * browser, reads the "multi_sso" extra and starts LoadURL. onResume refreshes the signed-in tabs
 * and may start LoadURL again. LoadURL picks the URL, client id and secret string resources by the
 * extra's suffix. When signed in, it also puts an SSO access token and the printed card number
 * into the URL before the WebView loads it. AppUtil.sPxAPI is the shared session state, and the
 * "PCN" preference that LoadURL writes decides whether a resume reloads the page.
 */
package com.jalvivio.client.android.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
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
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jalvivio.client.android.api.JalvivioAPI;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.common.MultiThirdPartApiDataHandler;
import com.jalvivio.client.android.app.common.MultiThirdPartySSOModel;
import com.jalvivio.client.android.app.constants.IntentExtraKeys;
import com.jalvivio.client.android.app.util.AppUtil;

import keys.StringTable;

public class MultiSSOBrowser extends DrawerActivity {

    private static final String TAG = "MultiSSO";

    ProgressBar pBar;
    private WebView webView;
    /**
     * Suffix taken from the "multi_sso" extra; LoadURL appends it to resource names, so it must
     * match the suffix of this entry's string resources.
     */
    String multiSSO;
    Dialog gifDialog;
    Context mContext;
    private ToggleButton select;
    private VideoEnabledWebChromeClient webChromeClient;
    /**
     * Set in onCreate and refreshed by tabUI on each resume; LoadURL reads it on its worker thread
     * to decide whether to add the token and card number.
     */
    boolean isSignedIn;
    /**
     * gifDialog is used only when both flags are true; while either is false, page loads show and
     * hide pBar instead.
     */
    boolean newDesignEnabled;
    boolean isgifavailable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentPosition = -1;
        if (savedInstanceState != null && savedInstanceState.containsKey(IntentExtraKeys.PXCONTEXT_EXTRA)) {
            // onSaveInstanceState puts the session in the bundle, so after recreation the static
            // session is back before isSignedIn or any UI setup reads it.
            AppUtil.sPxAPI = (JalvivioAPI) savedInstanceState.getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
        }
        // This is read after sPxAPI is restored from saved state above, so it reflects the
        // restored session. tabUI in onResume reads it again.
        isSignedIn = (AppUtil.sPxAPI != null && AppUtil.sPxAPI.isSignedIn());

        // Runs before setupBrowser, which looks up its views by id on the activity after this
        // layout has been added to frameLayout.
        initialUISetup();

        setupBrowser();

        // Read before LoadURL starts, because doInBackground builds resource names from it.
        multiSSO = getIntent().getExtras().getString("multi_sso");

        // First page load; onResume may start another one when signed in and no "PCN" preference
        // has been saved yet.
        new LoadURL().execute();

    }

    /**
     * Enables JavaScript and DOM storage for the SSO page and ties a loading indicator to page
     * start and finish. It also hands nonVideoLayout, videoLayout and a fullscreen loading view to
     * the chrome client, whose fullscreen callback adjusts the window flags.
     */
    private void setupBrowser() {
        pBar = findViewById(R.id.progressBar1);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Start and finish test the same condition, so the indicator shown at page start
                // is the one hidden at finish.
                if(newDesignEnabled && isgifavailable) {
                    gifDialog.show();
                }else {
                    pBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view,url);
                if(newDesignEnabled && isgifavailable) {
                    gifDialog.dismiss();
                }else{
                    pBar.setVisibility(View.GONE);
                }
            }
        });

        View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = findViewById(R.id.videoLayout);
        View loadingView = getLayoutInflater().inflate(R.layout.webview_fullscreen, null);
        webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout,videoLayout,loadingView,webView);
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                if (fullscreen) {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    // OR adds only these two flags and keeps every other window flag; the exit
                    // branch clears the same two bits with AND NOT.
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    // Low-profile mode dims the system bars while fullscreen, and the exit branch
                    // restores them to visible.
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

    /**
     * Inflates embedded_browser into the drawer's frame and sets the titles. It then uses boolean
     * resources to choose which bottom-bar button to show, checking third-party SSO first, then
     * rewards, then the embedded-browser or OLO button.
     */
    public void initialUISetup() {

        final LayoutInflater inflater = (LayoutInflater) this.getSystemService(StringTable.layoutInflaterService());

        final View child = inflater.inflate(R.layout.embedded_browser, null, false);

        // Index 0 makes this layout the first of frameLayout's children, so children added later
        // draw above it.
        frameLayout.addView(child, 0);

        final TextView text = child.findViewById(R.id.titlebar_textview);
        titleTextView.setText(R.string.multi_sso_title);

        // isSignedIn here is the value read in onCreate, after the restore.
        if (!isSignedIn) {
            text.setText(getResources().getString(R.string.multi_sso_title));
        }
        Boolean thirdPartySSOEnabled = new Boolean(getResources().getBoolean(R.bool.is_third_party_sso_enabled));
        if (thirdPartySSOEnabled) {
            Button thirdPartySSOButton = findViewById(R.id.btnThirdPartySso);
            thirdPartySSOButton.setVisibility(View.VISIBLE);
            thirdPartySSOButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The position comes from a string resource; the same number selects the SSO
                    // model and is passed to OloSSO under "MultiThiredParySsoApiPositionArg".
                    int position= AppUtil.parseInt(MultiSSOBrowser.this.getResources().getString(R.string.bottom_bar_third_party_sso_index_position));
                    MultiThirdPartySSOModel multiThirdPartySSOModel= MultiThirdPartApiDataHandler.GetInstance().findMultiThirdPartySSOModelByPosition(position);
                    // OloSSO opens only when validateOloUrl accepts the model's logged and
                    // non-logged URLs and client id; the literal string "null" is passed as one
                    // argument.
                    if (AppUtil.validateOloUrl(MultiSSOBrowser.this, true, MultiSSOBrowser.this.getResources().getBoolean(R.bool.is_third_party_sso_enabled),
                            multiThirdPartySSOModel.getLoggedUrl(), multiThirdPartySSOModel.getNonLoggedUrl(),"null", multiThirdPartySSOModel.getClientId())) {
                        Intent intent = new Intent(MultiSSOBrowser.this, OloSSO.class);
                        // NO_HISTORY keeps OloSSO out of the back stack once the user leaves it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        intent.putExtra("MultiThiredParySsoApiPositionArg",position);
                        startActivity(intent);
                    }
                }
            });
        } else {
            Button tgRewardYourself = findViewById(R.id.tgRewardYourself);
            boolean rewardYourselfButtonEnabled = getResources().getBoolean(R.bool.is_bottombar_rewards_button_enabled);

            if (rewardYourselfButtonEnabled) {
                // Uses the sign-in state from onCreate; tabUI does not touch this button, so only
                // a new onCreate re-evaluates its visibility.
                if (isSignedIn) {
                    tgRewardYourself.setVisibility(View.VISIBLE);

                    tgRewardYourself.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(MultiSSOBrowser.this, RewardYourself.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                        }
                    });
                }
            } else {
                Button embeddedBrowserButton = findViewById(R.id.embeddedbrowserbtn);
                Button oloSsoButton = findViewById(R.id.olossobtn);
                Boolean embeddedBrowserEnable = getResources().getBoolean(R.bool.embedded_browser_enabled);
                boolean oloConfigurationEnable = new Boolean(getResources().getBoolean(R.bool.is_olo_configuration_enabled));
                if (!oloConfigurationEnable) {
                    if (embeddedBrowserEnable) {
                        embeddedBrowserButton.setVisibility(View.VISIBLE);

                        // The same embeddedbrowserbtn view is held as a ToggleButton and kept
                        // pressed and unclickable, so tapping it does nothing.
                        select = ((ToggleButton) findViewById(R.id.embeddedbrowserbtn));
                        select.setPressed(true);
                        select.setClickable(false);

                    }
                } else {
                    oloSsoButton.setVisibility(View.VISIBLE);
                }
            }
        }
        Button locationButton;
        locationButton = findViewById(R.id.locationbtn);
        locationButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A value of "2" opens the map and "3" opens the details screen. Anything else,
                // including a missing (null) value, opens the list, because calling equals on the
                // literal tolerates null.
                String locationPrefs = (AppUtil.getStringToPrefs(MultiSSOBrowser.this, "locations_tab"));
                if ("2".equals(locationPrefs)) {

                    Intent myIntent = new Intent(MultiSSOBrowser.this, LocationsMap.class);
                    MultiSSOBrowser.this.startActivity(myIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));

                } else if ("3".equals(locationPrefs)) {

                    Intent myIntent = new Intent(MultiSSOBrowser.this, LocationsDetails.class);
                    MultiSSOBrowser.this.startActivity(myIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));

                } else {

                    Intent myIntent = new Intent(MultiSSOBrowser.this, LocationsList.class);
                    MultiSSOBrowser.this.startActivity(myIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));

                }
            }
        });
    }

    /**
     * Re-reads sign-in state on each resume and stores it in isSignedIn for onResume and LoadURL.
     * When signed in it shows the account button and wires the account and home listeners;
     * otherwise it calls tab_Preferences and hides the account button.
     */
    public void tabUI() {

        isSignedIn = (AppUtil.sPxAPI != null && AppUtil.sPxAPI.isSignedIn());
        if (isSignedIn) {
            Button accountButton;
            accountButton = findViewById(R.id.accountbtn);
            accountButton.setVisibility(View.VISIBLE);
            accountButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(MultiSSOBrowser.this, Balance.class);
                    startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                }
            });

            Button homeButton;
            homeButton = findViewById(R.id.homebtn);
            homeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(MultiSSOBrowser.this, Home.class);
                    startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                }
            });

        } else {
            AppUtil.tab_Preferences(this, true);

            Button accountButton;
            accountButton = findViewById(R.id.accountbtn);
            accountButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // Stored before super so the value is in the bundle that onCreate reads back. The cast
        // there relies on JalvivioAPI being Serializable.
        outState.putSerializable(IntentExtraKeys.PXCONTEXT_EXTRA, AppUtil.sPxAPI);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        // Any configuration change delivered to this activity forces portrait orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }


    @Override
    public void onResume() {
        // Reset on every resume, as in onCreate, before the drawer activity's own onResume runs.
        currentPosition = -1;
        super.onResume();
        tabUI();
        // LoadURL saves the card number under "PCN" when it builds a signed-in URL, so once it is
        // saved, resumes no longer reload the page.
        String checkSignedInWithDifferentPxContext =AppUtil.getStringToPrefs(getApplicationContext(),"PCN");
        // tabUI has just refreshed isSignedIn. For example, on a first launch while signed in,
        // onCreate starts one load, and this resume starts another if the first has not yet saved
        // "PCN".
        if (isSignedIn && checkSignedInWithDifferentPxContext==null) {
            new LoadURL().execute();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /******************************************************************************************************
     builds the SSO URL (with an SSO access token when signed in) and then loads it into the webview
     ******************************************************************************************************/
    private class LoadURL extends AsyncTask<Void, Void, Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Calling cancel(true) before doInBackground runs stops the task, so onPostExecute is
            // not called and the WebView keeps its current page.
            if (!AppUtil.isConnected(MultiSSOBrowser.this)) {
                AppUtil.showToast(MultiSSOBrowser.this, getResources().getString(R.string.not_connected), true);
                cancel(true);
            }
        }

        @Override
        protected Object doInBackground(Void... voids) {

            String url = "";
            Resources resources = getResources();

            try {
                // For example, a multiSSO of "2" looks up multi_sso_browser_url_2,
                // multi_sso_client_id_2 and multi_sso_client_secret_2. An unknown name makes
                // getIdentifier return 0 and getString throw, which the catch turns into an empty
                // URL.
                String urlStr = "multi_sso_browser_url_" + multiSSO;
                url = resources.getString(resources.getIdentifier(urlStr, "string", getPackageName()));
                // The client id and secret are looked up even when signed out, so a missing
                // resource for either empties the URL in both cases.
                String multi_sso_client_id = resources.getString(resources.getIdentifier("multi_sso_client_id_" + multiSSO, "string", getPackageName()));
                String multi_sso_client_secret = resources.getString(resources.getIdentifier("multi_sso_client_secret_" + multiSSO, "string", getPackageName()));

                if (isSignedIn) {
                    //If signed in...
                    String pcn = AppUtil.sPxAPI.getTokenInfo().getPrintedCardNumber().toString();
                    String ssoAccessToken = AppUtil.sPxAPI.ssoAccessToken(MultiSSOBrowser.this, pcn, multi_sso_client_id, multi_sso_client_secret);
                    // Saved before the URL is finished; onResume checks this preference to skip
                    // further reloads.
                    AppUtil.saveStringToPrefs(getApplicationContext(), "PCN", pcn);
                    // String.replace swaps every literal occurrence of each placeholder, and a
                    // null token would make it throw into the catch. When signed out, the URL is
                    // returned with its placeholders untouched.
                    url = url.replace("$OAUTH", ssoAccessToken).replace("$PCN", pcn);
                }

            } catch (Exception e) {
                String logMessage = "MultiSSO.LoadURL.doInBackground";
                Log.e(logMessage, e.getMessage(), e);
                // Any failure, including the resource lookups above, gives an empty URL rather
                // than a partly built one.
                url = "";
            }
            return url;
        }

        @Override
        protected void onPostExecute(Object result) {

            super.onPostExecute(result);

            String url = "";

            // An empty string shows this toast, then passes the String check below and is loaded
            // as an empty URL.
            if (result == null || (result instanceof String && ((String) result).isEmpty())) {
                String logTag = "MultiSSOLoadURL.onPostExecute";
                String message = "url was null or empty. App was probably misconfigured. Loading blank page.";
                Log.e(logTag, message);
                String toast = "Could not load this webpage. The app may have been misconfigured.";
                boolean value = false;
                AppUtil.showToast(MultiSSOBrowser.this, toast, value);
            }

            // doInBackground returns its url variable, a String; any other result leaves url
            // empty.
            if (result instanceof String) {
                url = (String) result;
            } else {
                String logTag = "MultiSSO.LoadURL.onPostExecute";
                String message = "url returned was not an instance of a String. Loading blank page.";
                Log.e(logTag, message);
                String toast = "Could not load this webpage. The app may have been misconfigured.";
                boolean value = false;
                AppUtil.showToast(MultiSSOBrowser.this, toast, value);
            }

            webView.loadUrl(url);
        }
    }
}
