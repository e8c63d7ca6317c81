/*
 * Collects the strings that requests are built from: endpoint paths, form field names,
 * authentication mode values, charset names and header pieces. Several accessors return identical
 * literals, such as "authentication", "UTF-8" and "client_id". Each one is still its own method,
 * so a value can change for one request without touching the others. Code that writes a key with
 * one accessor and reads it with another depends on both staying equal.
 */
package app.constants;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class RequestStrings {
    private RequestStrings() {
    }

    /**
     * In HTTP Basic credentials the user id and password are joined by one colon before Base64
     * encoding. A user id that itself holds a colon would make the split point ambiguous.
     */
    public static String accountInfoCredentialSeparator() {
        return ":";
    }

    /**
     * Endpoint paths start with a slash. Appended to a base URL that has no trailing slash they
     * form a clean URL; a base ending in a slash would give a double slash.
     */
    public static String accountInfoPath() {
        return "/guest/accountInformation.json";
    }

    public static String deleteAccountAuthenticationKey() {
        return "authentication";
    }

    /**
     * This is a charset name of the kind URLEncoder.encode(String, String) and Charset.forName
     * accept. An unsupported name throws UnsupportedEncodingException, but every Java platform
     * must support UTF-8, so this value does not trigger it.
     */
    public static String deleteAccountEncoding() {
        return "UTF-8";
    }

    public static String deleteAccountLogTag() {
        return "ApiService";
    }

    public static String editAccountAccessTokenKey() {
        return "access_token";
    }

    public static String editAccountAuthenticationKey() {
        return "authentication";
    }

    public static String editAccountCallbackTag() {
        return "saveEditAccountApiCallback";
    }

    public static String editAccountClientIdKey() {
        return "client_id";
    }

    public static String editAccountEncoding() {
        return "UTF-8";
    }

    public static String editAccountUserFieldsKey() {
        return "setUserFields";
    }

    public static String externalAccountAuthentication() {
        return "oauth";
    }

    public static String externalAccountAuthenticationKey() {
        return "authentication";
    }

    public static String externalAccountEncoding() {
        return "UTF-8";
    }

    public static String externalAccountLinkedAccountKey() {
        return "accountType";
    }

    public static String externalAccountPath() {
        return "/enrollment/editExternalAccounts.json";
    }

    public static String guestTokenAccessTokenKey() {
        return "access_token";
    }

    public static String guestTokenCallbackTag() {
        return "requestOlOGuestTokenCallback";
    }

    public static String guestTokenClientIdKey() {
        return "client_id";
    }

    public static String guestTokenClientSecretKey() {
        return "client_secret";
    }

    public static String guestTokenEncoding() {
        return "UTF-8";
    }

    public static String messagesAccessTokenKey() {
        return "access_token";
    }

    public static String messagesAuthenticationKey() {
        return "authentication";
    }

    /**
     * This is the HTTP Basic scheme token. Its trailing space separates it from the Base64
     * credential, so "Basic " plus the encoded text forms the whole Authorization value.
     */
    public static String messagesAuthorizationPrefix() {
        return "Basic ";
    }

    public static String messagesCredentialSeparator() {
        return ":";
    }

    public static String messagesUsernameKey() {
        return "username";
    }

    /**
     * A count carried as text, ready to drop into a query parameter. Code that needs arithmetic
     * must parse it; Integer.parseInt gives 100.
     */
    public static String nearbyDefaultLimit() {
        return "100";
    }

    public static String nearbyFilterKey() {
        return "storeGroupCode";
    }

    public static String nearbySearchDistanceKey() {
        return "maxDistance";
    }

    public static String postalClientIdKey() {
        return "client_id";
    }

    public static String postalEncoding() {
        return "UTF-8";
    }

    public static String refreshClientIdKey() {
        return "client_id";
    }

    public static String refreshScopeKey() {
        return "scope";
    }

    public static String refreshTokenPath() {
        return "/oauth/requestGuestToken.json";
    }

    /**
     * Authentication mode values differ per request here: registration, external-account and
     * account-update calls get oauth, while sign-in, store and state lookups get anonymous.
     */
    public static String registerAuthentication() {
        return "oauth";
    }

    /**
     * A full media type with a charset parameter. A body sent under it but encoded in another
     * charset would not match the declared utf-8.
     */
    public static String requestBodyMediaType() {
        return "application/json; charset=utf-8";
    }

    public static String signInAuthentication() {
        return "anonymous";
    }

    public static String signInGrantType() {
        return "http://loyalty.example/oauth/fieldset";
    }

    public static String signInGuestFieldsKey() {
        return "fields";
    }

    /**
     * Ends in a space, so a version string appended directly stays separated from the prefix.
     */
    public static String signInVersionPrefix() {
        return "JalvivioAPI-Android ";
    }

    public static String stateLocationsAuthentication() {
        return "anonymous";
    }

    public static String stateLocationsPath() {
        return "/store/locationsForStateProvince.json";
    }

    public static String storeAuthentication() {
        return "anonymous";
    }

    public static String storePath() {
        return "/store/storesByStoreGroup.json";
    }

    public static String updateAccountAuthentication() {
        return "oauth";
    }

    public static String userInfoMerchantIdKey() {
        return "merchantId";
    }

    public static String userInfoUsernameKey() {
        return "username";
    }
}
