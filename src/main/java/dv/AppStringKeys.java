/*
 * Gathers the literal strings the app uses as request keys, paths, header names, extras and
 * display fragments, each behind its own static accessor with no parameters. No accessor builds
 * anything: each returns the same literal on every call, so results can be compared by value and
 * the accessors can be called in any order. Several accessors return equal text; for example,
 * three return "Basic " and four return "merchantId". They are separate literals, so editing one
 * changes none of the others. The private constructor leaves no way to create an instance.
 */
package dv;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class AppStringKeys {
    /**
     * Private and empty, so the class serves only as a holder of static accessors.
     */
    private AppStringKeys() {
    }

    public static String accountInfoAuthentication() {
        return "oauth";
    }

    public static String accountInfoClientIdKey() {
        return "client_id";
    }

    public static String accountInfoMerchantIdKey() {
        return "merchantId";
    }

    public static String addMoreClickedKey() {
        return "catering_add_more_clicked";
    }

    public static String basketFlagExtra() {
        return "IsItemQuantityScreen";
    }

    public static String cardNumberKey() {
        return "cardNumber";
    }

    /**
     * This is the four-letter text, not a boolean; a string compared with equals matches only
     * lowercase "true", so "True" or "TRUE" would fail.
     */
    public static String checkedValue() {
        return "true";
    }

    public static String clientSecret() {
        return "YOUR_CLIENT_SECRET";
    }

    /**
     * A single colon; in the HTTP Basic scheme the identifier and secret are joined with it before
     * encoding, as in "id" + ":" + "secret" giving "id:secret".
     */
    public static String deleteAccountCredentialSeparator() {
        return ":";
    }

    public static String deleteAccountMerchantIdKey() {
        return "merchantId";
    }

    /**
     * Begins with a slash; appended to a base address that already ends in a slash, the result
     * would hold two slashes.
     */
    public static String deleteAccountPath() {
        return "/guest/deleteAccount.json";
    }

    /**
     * Ends with a space, matching the Basic authorization scheme token, so encoded credentials can
     * follow it directly with no extra separator.
     */
    public static String editAccountAuthorizationPrefix() {
        return "Basic ";
    }

    public static String editAccountClientObjectIdKey() {
        return "identifier";
    }

    public static String editAccountClientObjectSecretKey() {
        return "secret";
    }

    public static String editAccountClientSecretKey() {
        return "client_secret";
    }

    /**
     * Region names are held exactly as spelled, with spaces and capitals; a match with equals
     * needs the same case and no extra whitespace.
     */
    public static String excludedRegion17() {
        return "Northern Mariana Islands";
    }

    public static String excludedRegion2() {
        return "Armed Forces Europe";
    }

    public static String excludedRegion5() {
        return "Armed Forces Pacific";
    }

    public static String excludedRegion8() {
        return "American Samoa";
    }

    public static String externalAccountAccessTokenKey() {
        return "access_token";
    }

    public static String externalAccountAuthorizationPrefix() {
        return "Basic ";
    }

    public static String externalAccountCallbackTag() {
        return "postEditExternalAccountsCallback";
    }

    public static String externalAccountClientSecretKey() {
        return "client_secret";
    }

    public static String externalAccountCredentialSeparator() {
        return ":";
    }

    public static String externalAccountLinkedValue() {
        return "card";
    }

    /**
     * A lone period placed between a whole part and a fractional part, so "12" + "." + "5" gives
     * "12.5"; nothing here pads the digits.
     */
    public static String getAmountJoiner() {
        return ".";
    }

    public static String getExistingCardTaskName() {
        return "SignInWithExistingCardTask";
    }

    public static String getFalseValue() {
        return "false";
    }

    public static String getGeofenceKey() {
        return "location_geofence";
    }

    public static String getShowCartIconKey() {
        return "showCartIcon";
    }

    public static String getSliceRewardExtraKey() {
        return "isFromBasketSliceReward";
    }

    /**
     * Appending it to a whole number shows two decimals, so "7" + ".00" becomes "7.00"; applied to
     * text that already has a period it would give "7.5.00".
     */
    public static String getWholeAmountSuffix() {
        return ".00";
    }

    public static String guestTokenAuthentication() {
        return "oauth";
    }

    /**
     * Same header name as postalVersionKey; the two literals are kept apart, so renaming the
     * header means changing both.
     */
    public static String guestTokenVersionKey() {
        return "X-Client-Rest-Version";
    }

    public static String hiddenMetadataValue() {
        return "true";
    }

    public static String idKey() {
        return "itemId";
    }

    public static String inputMethodService() {
        return "input_method";
    }

    /**
     * The value contains a space, so a comparison must use the whole phrase, not only the word
     * "quantity".
     */
    public static String inputTypeChecked() {
        return "group quantity";
    }

    public static String inputTypePrimary() {
        return "radio";
    }

    public static String lastStoreIdExtra() {
        return "storeId";
    }

    /**
     * "UTF-8" is a charset every Java runtime must support, so encoding or decoding by this name
     * never fails for lack of the charset.
     */
    public static String messagesEncoding() {
        return "UTF-8";
    }

    public static String messagesMerchantIdKey() {
        return "merchantId";
    }

    /**
     * The trailing space lets a count follow directly: "Min " + 2 gives "Min 2".
     */
    public static String minSelectPrefix() {
        return "Min ";
    }

    public static String missingCategoryToast() {
        return " Please select any one category ";
    }

    public static String nearbyLatitudeKey() {
        return "latitude";
    }

    public static String nearbyLimitKey() {
        return "maxLocations";
    }

    public static String optionalPrefix() {
        return "Optional ";
    }

    public static String postalAuthentication() {
        return "anonymous";
    }

    public static String postalAuthenticationKey() {
        return "authentication";
    }

    /**
     * A number held as text, suited to a query parameter value; arithmetic on it needs parsing
     * first, which yields 100.
     */
    public static String postalDefaultLimit() {
        return "100";
    }

    public static String postalLimitKey() {
        return "maxLocations";
    }

    public static String postalLocationsPath() {
        return "/store/nearbyLocationsForPostalCode.json";
    }

    public static String postalPrefixKey() {
        return "storeGroupCode";
    }

    public static String postalSearchDistanceKey() {
        return "maxDistance";
    }

    public static String postalVersionKey() {
        return "X-Client-Rest-Version";
    }

    /**
     * Ends with a space, so a version string appended right after it forms the header value, as in
     * prefix + "1.0".
     */
    public static String postalVersionPrefix() {
        return "JalvivioAPI-Android ";
    }

    public static String preferencesName() {
        return "PREFERENCE";
    }

    public static String rateAlertExtraKey() {
        return "showRateDialog";
    }

    public static String refreshAuthorizationPrefix() {
        return "Basic ";
    }

    public static String refreshMerchantIdKey() {
        return "merchantId";
    }

    public static String registerClientObjectIdKey() {
        return "identifier";
    }

    public static String registerUserFieldsKey() {
        return "setUserFields";
    }

    public static String registerVersionPrefix() {
        return "JalvivioAPI-Android ";
    }

    /**
     * These extra keys use a dotted prefix, and the receiver reads them by exact text, so the full
     * dotted string has to stay intact.
     */
    public static String requireCvvExtraKey() {
        return "io.card.payment.requireCVV";
    }

    public static String signInAuthenticationKey() {
        return "authentication";
    }

    public static String signInEncoding() {
        return "UTF-8";
    }

    public static String signInGrantTypeKey() {
        return "grant_type";
    }

    public static String stateLocationsAuthenticationKey() {
        return "authentication";
    }

    public static String suppressManualExtraKey() {
        return "io.card.payment.suppressManual";
    }

    public static String updateAccountEmptyFieldKey() {
        return "printedCardNumber";
    }

    /**
     * Standard HTTP header name; HTTP treats header names case-insensitively, so servers don't
     * depend on the capital A.
     */
    public static String userInfoAuthorizationKey() {
        return "Authorization";
    }

    public static String userInfoEncoding() {
        return "UTF-8";
    }
}
