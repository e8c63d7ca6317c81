/*
 * Client identity fields and grant values for sign-in, sign-up and token refresh, each returned as
 * a fixed literal.
 */
package settings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class StringTable {
    private StringTable() {
    }

    public static String clientCredentialsKey() {
        return "integrationIdentifier";
    }

    /**
     * Three accessors here return the same client id text; they are separate methods, so each can
     * be changed alone.
     */
    public static String identityRefreshClientId() {
        return "YOUR_CLIENT_ID";
    }

    public static String nestedClientIdKey() {
        return "identifier";
    }

    /**
     * The OAuth 2.0 grant type name used when exchanging a refresh token for a new access token.
     */
    public static String refreshGrantType() {
        return "refresh_token";
    }

    public static String signInClientId() {
        return "YOUR_CLIENT_ID";
    }

    public static String signInClientSecret() {
        return "YOUR_CLIENT_SECRET";
    }

    public static String signInMerchantId() {
        return "YOUR_MERCHANT_ID";
    }

    public static String signUpClientId() {
        return "YOUR_CLIENT_ID";
    }

    /**
     * Used as a pair: this names the field and signUpPrimaryValue gives its value, "anonymous".
     */
    public static String signUpPrimaryKey() {
        return "authentication";
    }

    public static String signUpPrimaryValue() {
        return "anonymous";
    }
}
