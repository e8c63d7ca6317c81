/*
 * Shows a web page in a WebView inside a drawer-based screen, with a Chrome client that can move
 * HTML5 video into a separate full-screen layout. onCreate restores the shared API object from
 * saved state, inflates the layout into the drawer's frame, wires the WebView, then reads the URL
 * and title from the launch intent and starts LoadURL. LoadURL checks connectivity and hands the
 * URL to the WebView on the UI thread. While a page loads, either an animated dialog or a progress
 * bar is shown, chosen by two flags read in onCreate. onResume, onPause and onDestroy resume and
 * reload, pause, and finally detach and destroy the WebView.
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
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.constants.IntentExtraKeys;
import com.jalvivio.client.android.app.util.AppUtil;

import java.io.InputStream;

import app.constants.StringTable;

import app.extras.BasketKeys;

/**
 * URL, title and intent are static fields, so they are shared by every instance of this class and
 * are overwritten on each create and resume.
 */
@SuppressLint({"Registered", "SetJavaScriptEnabled"})
public class EmbeddedBrowserVideo  extends DrawerActivity {

    private final static String TAG = "EmbeddedBrowser";
    private static String strURL;
    private static String strTitle;
    private static Intent intent;
    // Built in setupBrowser from the non-video layout, the video container, an inflated loading
    // view and the WebView, then set as the WebView's Chrome client.
    private VideoEnabledWebChromeClient webChromeClient;
    private WebView webView;
    Dialog gifDialog;
    ProgressBar pBar;
    Context mContext;
    boolean isgifavailable;
    boolean newDesignEnabled;
    // Not reassigned in this class, so it stays true; it gates the WebView work in onResume,
    // onPause and onDestroy.
    private Boolean isEmbeddedUrlVideo = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentPosition = -1;

        // On recreation only: if the bundle holds the API object under the context key, it
        // replaces AppUtil.sPxAPI, matching what onSaveInstanceState stores.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(IntentExtraKeys.PXCONTEXT_EXTRA))
                AppUtil.sPxAPI = (JalvivioAPI) savedInstanceState
                        .getSerializable(IntentExtraKeys.PXCONTEXT_EXTRA);
        }
        custom_titlebar.setBackground(ContextCompat.getDrawable(this, R.drawable.titlebar_background));
        // Order matters: initialUISetup adds the inflated layout to frameLayout, and only then can
        // setupBrowser find progressBar1, webView and the two video layouts with findViewById.
        initialUISetup();
        setupBrowser();
        // setup browser

        intent = getIntent();
        // Read after setupBrowser, so the WebView exists before LoadURL hands it a URL; a missing
        // extra leaves strURL null, which LoadURL turns into a blank page and a toast.
        strURL = intent.getStringExtra("url");
        strTitle = intent.getStringExtra("title");
        isgifavailable = AppUtil.isGifAvaialble(EmbeddedBrowserVideo.this);
        newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
        // The dialog is only created here; the WebViewClient shows and dismisses it per page when
        // both design flags are true.
        gifDialog = AppUtil.showValidSelectionDialog(this);
        new LoadURL().execute();
    }

    // Turns on JavaScript, installs a client that toggles the loading indicator on page start and
    // finish, and installs the video-capable Chrome client with a fullscreen callback.
    private void setupBrowser() {
        pBar = findViewById(R.id.progressBar1);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view,String url,Bitmap favicon) {
                super.onPageStarted(view,url,favicon);
                // Uses the same condition as onPageFinished, so the indicator shown here is the
                // one hidden there; if either flag is false the progress bar is used instead of
                // the dialog.
                if(newDesignEnabled && isgifavailable){
                    gifDialog.show();
                }else {
                    pBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view,String url) {
                super.onPageFinished(view,url);
                if(newDesignEnabled && isgifavailable){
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
        // Called by the Chrome client when page video enters or leaves full screen.
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                if (fullscreen) {
                    // Entering full screen ORs in the full-screen and keep-screen-on flags, so the
                    // display stays awake during playback, and dims the system bars to low
                    // profile.
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                } else {
                    // Leaving clears the same two flags with AND-NOT, which leaves every other
                    // window flag as it was, and makes the system UI visible again.
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }}
        );
        webView.setWebChromeClient(webChromeClient);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // Pads the non-video area by actionBarHeight so content starts below the custom title bar,
    // then inserts the view at index 0 of frameLayout, beneath any children already there.
    public void initialUISetup(){
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringTable.setupInflaterServiceName());
        View view = inflater.inflate(R.layout.embedded_browser_video, null, false);
        RelativeLayout rl = view.findViewById(R.id.nonVideoLayout);
        rl.setPaddingRelative(0, actionBarHeight,0,0);
        titleTextView.setText(strTitle);
        frameLayout.addView(view, 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Saves the shared API object so onCreate can restore it when the activity is recreated;
        // putSerializable needs it to be Serializable.
        savedInstanceState.putSerializable(IntentExtraKeys.PXCONTEXT_EXTRA, AppUtil.sPxAPI);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On each configuration change this activity receives, portrait orientation is requested
        // again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onResume() {
        // Each resume reads the URL and title again through keys from BasketKeys and StringTable,
        // resumes the WebView and starts a new LoadURL, so the page reloads whenever the activity
        // returns to the foreground.
        currentPosition = -1;
        super.onResume();

        intent = getIntent();
        strURL = intent.getStringExtra(BasketKeys.urlExtraKey());
        strTitle = intent.getStringExtra(StringTable.titleExtraKey());
        LayoutInflater inflater = (LayoutInflater) getSystemService(StringTable.resumeInflaterServiceName());
        View view = inflater.inflate(R.layout.embedded_browser_video, null, false);
        RelativeLayout rl = view.findViewById(R.id.nonVideoLayout);
        rl.setPaddingRelative(0, actionBarHeight, 0, 0);
        // When design one is enabled, the primary font is applied to the title before its text is
        // set.
        if (isDesignOneEnabled) {
            checkFontStyle();
        }
        titleTextView.setText(strTitle);
        if(isEmbeddedUrlVideo) {
            // Errors from resuming the WebView or starting the task are logged, not rethrown, so
            // the activity keeps running.
            try {
                webView.onResume();
                new LoadURL().execute();
            } catch (Exception e) {
                Log.e(app.keys.StringTable.videoLoadLogTag(), e.getMessage(), e);
            }
        }
    }

    // Opens the font asset only to check that it exists; if open throws, the catch skips the
    // typeface and the title keeps its default face. An empty font name skips the whole check.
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

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView and stops any load that is still running; failures are logged.
        if (isEmbeddedUrlVideo) {
            try {
                webView.onPause();
                webView.stopLoading();
            } catch (Exception e) {
                Log.e(app.logging.StringTable.videoPauseLogTag(), e.getMessage(), e);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removes the WebView from its parent before destroying it, and calls super only after
        // that; a null WebView is skipped.
        if (isEmbeddedUrlVideo) {
            if (webView != null) {
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null)
                    parent.removeView(webView);
                webView.destroy();
            }
        }
        super.onDestroy();
    }

    // A connectivity check on the UI thread that cancels the task when offline; cancelled, the
    // task never calls onPostExecute, so only the toast appears and nothing loads. The background
    // step returns the static strURL unchanged.
    private class LoadURL extends AsyncTask<Void, Void, Object> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!AppUtil.isConnected(EmbeddedBrowserVideo.this)) {
                AppUtil.showToast(
                        EmbeddedBrowserVideo.this,
                        getResources().getString(R.string.not_connected), true);
                cancel(true);
            }
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                return strURL;
            } catch (Exception e) {
                Log.e("EmbeddedBrowser.LoadURL.doInBackground", e.getMessage(), e);
                return "";
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            String url = "";
            // Null or empty input shows a toast and loads the empty string; a non-String result
            // does the same. Example: with no url extra, strURL is null and the first branch runs.
            if (result == null || (result instanceof String && ((String) result).isEmpty())) {
                Log.e("EmbeddedBrowserLoadURL.onPostExecute", "url was null or empty. App was probably misconfigured. Loading blank page.");
                AppUtil.showToast(EmbeddedBrowserVideo.this,"Could not load this webpage. The app may have been misconfigured.", false);
            } else if (result instanceof String) {
                url = (String) result;
            } else {
                Log.e("EmbeddedBrowser.LoadURL.onPostExecute", "url returned was not an instance of a String. Loading blank page.");
                AppUtil.showToast(EmbeddedBrowserVideo.this, "Could not load this webpage. The app may have been misconfigured.", false);
            }
            webView.loadUrl(url);
        }
    }
}
