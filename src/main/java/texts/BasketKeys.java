package texts;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class BasketKeys {
    private BasketKeys() {
    }

    public static String clientIdKey() {
        return "client_id";
    }

    public static String identityRefreshMerchantId() {
        return "YOUR_MERCHANT_ID";
    }

    public static String logTag() {
        return "Jalvivio-API Version";
    }

    public static String requestMediaType() {
        return "application/json; charset=utf-8";
    }

    public static String versionHeaderName() {
        return "X-Client-Rest-Version";
    }
}
