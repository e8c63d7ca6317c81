/*
 * Holds fixed strings for the app, each returned by its own static method: JSON and preference
 * keys, HTTP header names and prefixes, log tags, view names, Android permission and service
 * names, and display labels. The class keeps no state, and every accessor returns the same literal
 * on every call, so calls can be made in any order. Several accessors return identical text under
 * different names, such as the "authentication", "client_id", "access_token" and "model_type"
 * keys. Because each one has its own literal, editing one accessor leaves the others that share
 * its value unchanged.
 */
package app.logging;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class StringTable {
    /**
     * The private constructor and the final class mean there are no instances and no subclasses,
     * so the static accessors are the only way in.
     */
    private StringTable() {
    }

    public static String accountIdKey() {
        return "accountid";
    }

    /**
     * accountInfoAuthenticationKey, guestTokenAuthenticationKey, registerAuthenticationKey and
     * userInfoAuthenticationKey all return the same key but are separate literals, so a rename
     * must touch each one that should change.
     */
    public static String accountInfoAuthenticationKey() {
        return "authentication";
    }

    /**
     * The separator is a comma followed by a space. Passed to String.split as a regex it matches
     * literally, because neither character is special, so "1 Main St, Springfield" yields "1 Main
     * St" and "Springfield".
     */
    public static String addressSplitPattern() {
        return ", ";
    }

    public static String leftButtonTextKey() {
        return "actionButtonLeftText";
    }

    public static String aliasKey() {
        return "alias";
    }

    public static String allowExternalPackageKey() {
        return "allowExternalPackage";
    }

    public static String amountButtonName3() {
        return "btnThird";
    }

    /**
     * Read as a java.text.DecimalFormat pattern, each 0 forces a digit, so 3.5 renders as "3.50",
     * 0 as "0.00", and 0.456 rounds to "0.46".
     */
    public static String amountFormatPattern() {
        return "0.00";
    }

    public static String animatorPropertyName() {
        return "alpha";
    }

    public static String videoPauseLogTag() {
        return "EmbeddedBrowser.onResume";
    }

    public static String backgroundScreenDisableKey() {
        return "BackgroundScreenDisable";
    }

    public static String billingSchemeIdJsonKey() {
        return "billingschemeid";
    }

    public static String billingSchemeIdKey() {
        return "Billing Scheme Id";
    }

    public static String billingSchemesKey() {
        return "billingschemes";
    }

    public static String modalDialogTag() {
        return "Modelpoup";
    }

    public static String contentTextKey() {
        return "content";
    }

    public static String cacheHitLogPrefix() {
        return "LRUBitmapCache";
    }

    public static String cardSuffixKey() {
        return "cardsuffix";
    }

    public static String carryoutType() {
        return "Pickup";
    }

    public static String showMapKey() {
        return "showmap";
    }

    /**
     * The result is the text "true", not a boolean. Boolean.parseBoolean on it gives true, while
     * comparing it against "True" with equals gives false.
     */
    public static String checkedState() {
        return "true";
    }

    public static String circleAmountButtonName4() {
        return "autoRechargeAmountButton4";
    }

    /**
     * As a String.format template, the single %s places the one argument unchanged, so a cache
     * name "images" formats as "images".
     */
    public static String clearCacheLogFormat() {
        return "%s";
    }

    public static String countrySelectionKey() {
        return "Country";
    }

    public static String cvvKey() {
        return "cvv";
    }

    public static String defaultActivitySuffix() {
        return ".HomeActivity";
    }

    public static String deleteAccountAuthentication() {
        return "oauth";
    }

    public static String deleteAccountCardNumberKey() {
        return "printedCardNumber";
    }

    public static String deleteAccountClientIdKey() {
        return "client_id";
    }

    public static String deleteCardPrefKey() {
        return "isShowDeleteCard";
    }

    /**
     * descriptionLabelSeparator, getEntry, getLabelSeparator and labelSeparator each return one
     * space. Joining "Large" and "Coffee" with any of them gives "Large Coffee".
     */
    public static String descriptionLabelSeparator() {
        return " ";
    }

    public static String dineInTitle() {
        return "driveThru";
    }

    public static String disableNegativeLabel() {
        return "No";
    }

    public static String disablePositiveLabel() {
        return "Yes";
    }

    public static String disclaimerListKey() {
        return "disclaimers";
    }

    /**
     * editAccountCredentialSeparator, postalCredentialSeparator and signInCredentialSeparator all
     * return a colon. The username:password layout of HTTP Basic credentials places that colon
     * between the two parts before encoding.
     */
    public static String editAccountCredentialSeparator() {
        return ":";
    }

    public static String editAccountMerchantIdKey() {
        return "merchantId";
    }

    public static String editAccountUsernameKey() {
        return "username";
    }

    public static String errorMessageKey() {
        return "message";
    }

    public static String excludedRegion10() {
        return "Puerto Rico";
    }

    public static String excludedRegion4() {
        return "Armed Forces Americas";
    }

    public static String excludedRegion7() {
        return "Guam";
    }

    public static String expirationKey() {
        return "expiration";
    }

    public static String expiryYearKey() {
        return "expiryyear";
    }

    public static String externalAccountCardNumberKey() {
        return "printedCardNumber";
    }

    public static String externalAccountClientIdKey() {
        return "client_id";
    }

    public static String externalAccountsKey() {
        return "accounts";
    }

    public static String buttonLogTag() {
        return "Btn:";
    }

    public static String getEntry() {
        return " ";
    }

    public static String getLabelSeparator() {
        return " ";
    }

    public static String guestTokenAuthenticationKey() {
        return "authentication";
    }

    /**
     * guestTokenAuthorizationPrefix, postalAuthorizationPrefix and signInAuthorizationPrefix all
     * carry a trailing space. Appending an encoded credential "abc" therefore gives "Basic abc"
     * with no extra space needed.
     */
    public static String guestTokenAuthorizationPrefix() {
        return "Basic ";
    }

    public static String contentKey() {
        return "content";
    }

    /**
     * "input_method" is the value of Context.INPUT_METHOD_SERVICE, so passing it to
     * getSystemService on a Context gives the input method manager.
     */
    public static String inputMethodService() {
        return "input_method";
    }

    public static String isCreditCardKey() {
        return "IsCreditCard";
    }

    public static String isNewCardKey() {
        return "IsNewCard";
    }

    public static String buttonDialogTypeKey() {
        return "model_type";
    }

    public static String labelSeparator() {
        return " ";
    }

    /**
     * This is a full Android permission name, so it must match the manifest entry exactly. The
     * coarse variant returned by secondaryPermission is a separate permission string.
     */
    public static String locationPermission() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    public static String menuResponseKey() {
        return "menu_response";
    }

    public static String merchantId() {
        return "YOUR_MERCHANT_ID";
    }

    public static String messagesAuthentication() {
        return "oauth";
    }

    public static String messagesAuthorizationKey() {
        return "Authorization";
    }

    public static String messagesClientIdKey() {
        return "client_id";
    }

    public static String oloResetTextKey() {
        return "oloResetText";
    }

    public static String postalAuthorizationPrefix() {
        return "Basic ";
    }

    public static String postalCodeKey() {
        return "postalCode";
    }

    public static String postalCodeLabel() {
        return "Postal code: ";
    }

    public static String postalCredentialSeparator() {
        return ":";
    }

    /**
     * The distance is returned as text. A caller that needs a number must parse it, and
     * Integer.parseInt gives 10.
     */
    public static String postalDefaultSearchDistance() {
        return "10";
    }

    public static String productsKey() {
        return "products";
    }

    public static String refreshAuthentication() {
        return "anonymous";
    }

    public static String refreshAuthorizationKey() {
        return "Authorization";
    }

    public static String refreshClientSecretKey() {
        return "client_secret";
    }

    /**
     * refreshEncoding and utf8CharsetName both return the standard charset name "UTF-8", which
     * Charset.forName and URLEncoder.encode accept.
     */
    public static String refreshEncoding() {
        return "UTF-8";
    }

    public static String registerAuthenticationKey() {
        return "authentication";
    }

    public static String registerCallbackTag() {
        return "postRegisterOrPostCreateAndRegister";
    }

    public static String registerClientSecretKey() {
        return "client_secret";
    }

    public static String registerListKey() {
        return "enforceUniqueFields";
    }

    public static String registerLogTag() {
        return "ApiService";
    }

    public static String requireExpiryExtraKey() {
        return "io.card.payment.requireExpiry";
    }

    /**
     * The $ is the binary-name separator for a nested class, so Class.forName on this string
     * resolves the id class nested inside R.
     */
    public static String resourceIdClassName() {
        return "com.android.internal.R$id";
    }

    public static String saveAddressPid() {
        return "put_add_delivery_mode_tag";
    }

    public static String savedAmountButtonName3() {
        return "autoRechargeAmountButton3";
    }

    public static String savedAmountTextName2() {
        return "autoRechargeAmountTextView2";
    }

    public static String savedAmountTextName4() {
        return "autoRechargeAmountTextView4";
    }

    public static String schemeNameKey() {
        return "name";
    }

    public static String schemeTypeKey() {
        return "type";
    }

    public static String secondaryPermission() {
        return "android.permission.ACCESS_COARSE_LOCATION";
    }

    /**
     * selectedLabelPrefix ends with a space, so "Selected " + "Store 4" reads "Selected Store 4".
     * storeLabelPrefix follows the same trailing-space rule.
     */
    public static String selectedLabelPrefix() {
        return "Selected ";
    }

    public static String signInAuthorizationKey() {
        return "Authorization";
    }

    public static String signInAuthorizationPrefix() {
        return "Basic ";
    }

    public static String signInCredentialSeparator() {
        return ":";
    }

    public static String signInPath() {
        return "/oauth/requestGuestToken.json";
    }

    public static String signInScopeKey() {
        return "scope";
    }

    /**
     * This is a request header name. signInAuthorizationKey, messagesAuthorizationKey and
     * refreshAuthorizationKey return the standard "Authorization" header name.
     */
    public static String signInVersionKey() {
        return "X-Client-Rest-Version";
    }

    public static String startupFlagKey() {
        return "showdistance";
    }

    public static String stateLocationsStateKey() {
        return "country";
    }

    public static String statusBarErrorTag() {
        return "Splash_Screen";
    }

    public static String storeCodeKey() {
        return "storeGroupCode";
    }

    public static String storeKey() {
        return "Store";
    }

    public static String storeLabelPrefix() {
        return "Store ";
    }

    public static String actionButtonLeftTextKey() {
        return "actionButtonLeftText";
    }

    public static String tipKey() {
        return "tipamount";
    }

    /**
     * modalTypeKey, buttonDialogTypeKey and dialogObjectTypeKey return the same "model_type" key.
     * Changing only one of them makes a writer and a reader that use different accessors stop
     * matching.
     */
    public static String modalTypeKey() {
        return "model_type";
    }

    /**
     * updateAccountSecondEmptyFieldKey and userInfoAccessTokenKey return the same "access_token"
     * key from separate literals.
     */
    public static String updateAccountSecondEmptyFieldKey() {
        return "access_token";
    }

    public static String userInfoAccessTokenKey() {
        return "access_token";
    }

    public static String userInfoAuthentication() {
        return "oauth";
    }

    public static String userInfoAuthenticationKey() {
        return "authentication";
    }

    public static String userInfoClientIdKey() {
        return "client_id";
    }

    public static String utf8CharsetName() {
        return "UTF-8";
    }

    public static String yesOkButtonPrefKey() {
        return "yes_bottom";
    }

    public static String headTextKey() {
        return "head";
    }

    /**
     * This is the last accessor in the table. Like the others, it takes no input, so it has no
     * null, empty or failure case to handle.
     */
    public static String dialogObjectTypeKey() {
        return "model_type";
    }
}
