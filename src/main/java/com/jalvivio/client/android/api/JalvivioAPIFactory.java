package com.jalvivio.client.android.api;

import com.jalvivio.client.android.util.JalvivioAPIImpl;

/**
 * Builds the loyalty API client for one merchant, server and OAuth client.
 */
public final class JalvivioAPIFactory {

    private JalvivioAPIFactory() {
    }

    public static JalvivioAPI getInstance(String merchantId, String url, String version, String clientId,
                                          String clientSecret, String scope) {
        return new JalvivioAPIImpl(merchantId, url, version, clientId, clientSecret, scope);
    }
}
