/*
 * Pairs a client id with the WebView opened for that client; both fields start null and are set
 * only through the setters.
 */
package com.jalvivio.client.android.app.common;

import android.webkit.WebView;

/**
 * The web view opened for a third-party client.
 */
public class MultiPartyWebview {

    private String clientId;
    private WebView webView;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }
}
