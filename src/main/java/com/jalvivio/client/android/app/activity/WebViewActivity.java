/*
 * Loads the URL passed in EXTRA_URL into a full-screen WebView and finishes at once, after
 * logging, when no URL is given. MyWebViewClient watches each navigation: a URL containing the
 * twitter_callback string ends the activity with RESULT_OK and hands back its OAuth verifier query
 * parameter, while any other URL is left for the WebView to load itself.
 */
package com.jalvivio.client.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvivio.client.android.app.R;

import keys.AppStringKeys;

import labels.StringTable;

public class WebViewActivity extends Activity {

    /**
     * The intent extra key under which callers pass the page URL.
     */
    public static String EXTRA_URL = "extra_url";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tweet_webview);
        setTitle(StringTable.getActivityTitle());

        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url == null) {
            Log.e(StringTable.getLogTag(), AppStringKeys.getWebViewUrlMissingMessage());
            finish();
            return;
        }

        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new MyWebViewClient());

        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String stringUrl) {

            // A plain substring match, so the callback text may appear anywhere in the URL.
            if (stringUrl.contains(getResources().getString(R.string.twitter_callback))) {

                Uri uri = Uri.parse(stringUrl);
                // If the verifier parameter is absent, getQueryParameter yields null and null is
                // placed in the result extra.
                String verifier = uri.getQueryParameter(getString(R.string.twitter_oauth_verifier));
                Intent data = new Intent();
                data.putExtra(getString(R.string.twitter_oauth_verifier), verifier);
                setResult(Activity.RESULT_OK, data);
                finish();

                return true;
            } else {

                // Returning false lets the WebView load every other URL itself.
                return false;
            }
        }

    }

}
