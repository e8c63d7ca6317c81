/*
 * Supplies the request paths, parameter and header names, callback tags and a preference key for
 * the app's web-service calls. Each accessor returns one string literal, so repeated calls yield
 * the same interned instance. Several accessors return identical text, and editing one leaves the
 * others unchanged.
 */
package app.keys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ServiceStrings {
    /**
     * Private and empty, so the class cannot be instantiated and callers use only its static
     * accessors.
     */
    private ServiceStrings() {
    }

    public static String accountInfoAuthorizationPrefix() {
        // The trailing space separates the HTTP Basic scheme word from the credentials that follow
        // it, e.g. "Basic " + token.
        return "Basic ";
    }

    public static String accountInfoCallbackTag() {
        return "GetAccountInformation";
    }

    public static String clientId() {
        return "YOUR_CLIENT_ID";
    }

    /**
     * Authorization is the standard HTTP request header name; guestTokenAuthorizationKey returns
     * the same text.
     */
    public static String deleteAccountAuthorizationKey() {
        return "Authorization";
    }

    public static String deleteAccountCallbackTag() {
        return "DeleteAccount";
    }

    public static String editAccountAccountFieldsKey() {
        return "setAccountFields";
    }

    public static String editAccountListKey() {
        return "enforceUniqueFields";
    }

    public static String externalAccountLinkedClientIdKey() {
        return "client_id";
    }

    /**
     * postalMerchantIdKey, registerMerchantIdKey and storeMerchantIdKey also return "merchantId";
     * changing one leaves the others as they are.
     */
    public static String externalAccountMerchantIdKey() {
        return "merchantId";
    }

    public static String guestTokenAuthorizationKey() {
        return "Authorization";
    }

    public static String messagesCallbackTag() {
        return "getMyMessagesApiCallback";
    }

    public static String messagesPath() {
        return "/message/myMessages.json";
    }

    public static String nearbyAuthentication() {
        return "anonymous";
    }

    public static String nearbyAuthenticationKey() {
        return "authentication";
    }

    /**
     * Returned as a String, not a number, so a caller that needs arithmetic must parse it;
     * Integer.parseInt turns it into 10.
     */
    public static String nearbyDefaultSearchDistance() {
        return "10";
    }

    public static String nearbyLongitudeKey() {
        return "longitude";
    }

    public static String nearbyPath() {
        return "/store/nearbyLocations.json";
    }

    public static String postalCallbackTag() {
        return "getNearbyLocationsForPostalCodeCallbach";
    }

    public static String postalMerchantIdKey() {
        return "merchantId";
    }

    public static String registerAccountFieldsKey() {
        return "setAccountFields";
    }

    public static String registerClientIdKey() {
        return "client_id";
    }

    public static String registerClientObjectSecretKey() {
        return "secret";
    }

    public static String registerMerchantIdKey() {
        return "merchantId";
    }

    /**
     * Lacks the "PTX" segment found in MiscStringKeys.restVersionHeader, so the two name different
     * headers.
     */
    public static String registerVersionKey() {
        return "X-Client-Rest-Version";
    }

    public static String serverSelectionPreferenceKey() {
        return "server_key";
    }

    public static String signInClientIdKey() {
        return "client_id";
    }

    public static String stateLocationsCallbackTag() {
        return "getLocationsForStateProvinceTag";
    }

    public static String stateLocationsLimitKey() {
        return "maxLocations";
    }

    public static String storeMerchantIdKey() {
        return "merchantId";
    }

    public static String updateAccountPath() {
        return "/enrollment/editAccount.json";
    }

    public static String userInfoCallbackTag() {
        return "GetUserInformation";
    }

    /**
     * A colon, the separator HTTP Basic places between user id and password before the pair is
     * Base64-encoded.
     */
    public static String userInfoCredentialSeparator() {
        return ":";
    }

    public static String userInfoPath() {
        return "/guest/userInformation.json";
    }
}
