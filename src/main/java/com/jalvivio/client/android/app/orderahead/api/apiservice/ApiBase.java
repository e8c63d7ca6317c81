package com.jalvivio.client.android.app.orderahead.api.apiservice;

/**
 * The order-ahead URL constants of orderahead.ApiBase (inherited, so ApiBase.APP_API_KEY and the
 * rest resolve through this class too) and the few members of the provider-aware API layer.
 */
public class ApiBase extends com.jalvivio.client.android.app.orderahead.ApiBase {

    /**
     * Preference key under which api.helper.Utils.saveMMAccessToken keeps the catering access
     * token.
     */
    public static final String MM_ACCESS_TOKEN_VALUE = "mm_access_token_value";

    /**
     * Prefix of catering menu image URLs. Empty: the catering provider is not configured.
     */
    public static String MM_IMAGE_PATH = "";

    private static final ApiBase INSTANCE = new ApiBase();

    /**
     * The URL constants for the current provider. Only the Olo-style ones exist, so this is the
     * same object whatever ApiProvider says.
     */
    public static ApiBase getApiProvider() {
        return INSTANCE;
    }
}
