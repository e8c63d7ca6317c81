/*
 * Holds fixed text used across the app as request parameter names, header names, request paths,
 * preference keys, log prefixes, dialog labels and permission names, each returned by its own
 * static accessor. No state is kept, since every method just returns a string literal, so calls
 * can happen in any order and from any thread, and repeated calls return the same interned
 * instance. Several accessors return identical text, so keys that look distinct at call sites can
 * collide when used in one map or request.
 */
package vm;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class BasketKeys {
    /**
     * Private and empty so the class cannot be instantiated; the static accessors are the only way
     * to reach its values.
     */
    private BasketKeys() {
    }

    /**
     * Returns the same text as deleteAccountAccessTokenKey, so both resolve to one parameter name.
     */
    public static String accountInfoAccessTokenKey() {
        return "access_token";
    }

    public static String accountInfoAuthorizationKey() {
        return "Authorization";
    }

    public static String accountInfoCardNumberKey() {
        return "printedCardNumber";
    }

    /**
     * A standard charset name that every Java platform is required to support, so lookups by this
     * name do not fail.
     */
    public static String accountInfoEncoding() {
        return "UTF-8";
    }

    public static String caloriesPrefix() {
        return "";
    }

    /**
     * The leading space lets a caller append it directly to a number, so 250 becomes "250 Cal".
     */
    public static String caloriesSuffix() {
        return " Cal";
    }

    public static String cardTypeKey() {
        return "billingmethod";
    }

    /**
     * Ends with a colon and a space, so a count appended straight after reads "codeState: 12"; the
     * two filtered prefixes below follow the same form.
     */
    public static String codeStateCountLogPrefix() {
        return "codeState: ";
    }

    public static String confirmLabel() {
        return "Yes";
    }

    public static String deleteAccountAccessTokenKey() {
        return "access_token";
    }

    /**
     * The trailing space matters because the HTTP Basic scheme expects one space between "Basic"
     * and the encoded credentials; userInfoAuthorizationPrefix returns the same text.
     */
    public static String deleteAccountAuthorizationPrefix() {
        return "Basic ";
    }

    public static String dismissLabel() {
        return "No";
    }

    public static String editAccountAuthentication() {
        return "oauth";
    }

    public static String editAccountAuthorizationKey() {
        return "Authorization";
    }

    public static String editAccountClientObjectKey() {
        return "integrationIdentifier";
    }

    public static String editAccountPath() {
        return "/enrollment/editAccount.json";
    }

    public static String excludedGroupDescription() {
        return "Size";
    }

    /**
     * The three excluded regions are full display names, so any match against them depends on
     * exact spelling and case.
     */
    public static String excludedRegion15() {
        return "Federated States of Micronesia";
    }

    public static String excludedRegion3() {
        return "Armed Forces Middle East";
    }

    public static String excludedRegion9() {
        return "Marshall Islands";
    }

    public static String externalAccountAuthorizationKey() {
        return "Authorization";
    }

    public static String facebookLoginFlagKey() {
        return "fromfb";
    }

    public static String favoriteIdPrefKey() {
        return "saveFavoriteID";
    }

    public static String favoriteStoreAction() {
        return "basket_create_from_favorite_tag";
    }

    public static String favoriteStoreListAction() {
        return "get_favorite_store_list_tag";
    }

    public static String filteredCodeStateCountLogPrefix() {
        return "filteredCodeState: ";
    }

    public static String filteredStateCountLogPrefix() {
        return "filteredState: ";
    }

    public static String getCardNumberKey() {
        return "cardNum";
    }

    public static String getSavedCardAlertMessage() {
        return "Your card will be saved for future orders.";
    }

    /**
     * Has spaces on both sides, so joining "Salad" and "Lunch" around it gives "Salad in Lunch".
     */
    public static String getSeparator() {
        return " in ";
    }

    public static String getSsoTaskName() {
        return "SSOLoginTask";
    }

    public static String getTaskKey() {
        return "task";
    }

    public static String getUnselectedPrefix() {
        return "Not selected ";
    }

    /**
     * Returns the same text as layoutInflaterServiceKey, which is the name Android uses for its
     * layout inflater system service.
     */
    public static String getValue() {
        return "layout_inflater";
    }

    public static String guestTokenCardNumberKey() {
        return "printedCardNumber";
    }

    /**
     * A single colon, the separator the HTTP Basic scheme puts between user name and password
     * before encoding; refreshCredentialSeparator returns the same character.
     */
    public static String guestTokenCredentialSeparator() {
        return ":";
    }

    public static String guestTokenMerchantIdKey() {
        return "merchantId";
    }

    public static String guestTokenPath() {
        return "/olo/requestOloGuestToken.json";
    }

    /**
     * Ends with a space so that a version string appended to it stays separated from the prefix.
     */
    public static String guestTokenVersionPrefix() {
        return "JalvivioAPI-Android ";
    }

    public static String heightPreferenceKey() {
        return "ScreenHeight";
    }

    public static String layoutInflaterServiceKey() {
        return "layout_inflater";
    }

    public static String methodLogTag() {
        return "Method";
    }

    public static String nearbyCallbackTag() {
        return "getNearbyLocationsCallback";
    }

    public static String nearbyMerchantIdKey() {
        return "merchantId";
    }

    public static String negativeButtonLabel() {
        return "Cancel";
    }

    public static String networkModuleNullMessage() {
        return "Cannot return null from a non-@Nullable @Provides method";
    }

    public static String orderIdParamKey() {
        return "id";
    }

    /**
     * Identical to primaryPermission; both return Android's fine location permission name.
     */
    public static String permissionName() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    public static String postalAuthorizationKey() {
        return "Authorization";
    }

    public static String primaryPermission() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    /**
     * Returns the same text as recentOrderResponseTag, so the two cannot be told apart by tag
     * alone.
     */
    public static String recentOrderListAction() {
        return "get_recent_order_list_tag";
    }

    public static String recentOrderResponseTag() {
        return "get_recent_order_list_tag";
    }

    public static String refreshAuthenticationKey() {
        return "authentication";
    }

    public static String refreshCredentialSeparator() {
        return ":";
    }

    public static String refreshGrantTypeKey() {
        return "grant_type";
    }

    public static String refreshTokenKey() {
        return "refresh_token";
    }

    public static String registerClientObjectKey() {
        return "integrationIdentifier";
    }

    public static String registerIdentityKey() {
        return "printedCardNumber";
    }

    public static String registerPath() {
        return "/enrollment/register.json";
    }

    public static String requirePostalCodeExtraKey() {
        return "io.card.payment.requirePostalCode";
    }

    public static String savedCardNumberKey() {
        return "savedCardNumber";
    }

    public static String selectionMetadataValue() {
        return "Regular";
    }

    public static String signInCardTemplateKey() {
        return "cardTemplateCode";
    }

    public static String signInClientSecretKey() {
        return "client_secret";
    }

    public static String signInMerchantIdKey() {
        return "merchantId";
    }

    public static String specialCostOverrideLabelExtra() {
        return "CostOverrideLabel";
    }

    public static String stateLocationsCountryProvinceKey() {
        return "stateProvince";
    }

    /**
     * Returned as a string rather than a number, so it can be placed directly into text
     * parameters; any numeric use needs parsing first.
     */
    public static String stateLocationsDefaultLimit() {
        return "100";
    }

    public static String stateLocationsMerchantIdKey() {
        return "merchantId";
    }

    public static String storeAuthenticationKey() {
        return "authentication";
    }

    public static String surveyDetailsKey() {
        return "surveyDetails";
    }

    public static String surveyMessageKey() {
        return "surveyMessage";
    }

    public static String toggleOptionKey() {
        return "navigation-style";
    }

    public static String retrieveUserInfoLogTagSuffix() {
        return "RetrieveUserInformation";
    }

    /**
     * Equals Boolean.toString(false), so a stored "false" compares equal to it with equals.
     */
    public static String uncheckedState() {
        return "false";
    }

    public static String userAddressKey() {
        return "user_Address";
    }

    public static String userInfoAuthorizationPrefix() {
        return "Basic ";
    }

    /**
     * Paired with heightPreferenceKey; the two keys differ only in their Width and Height part.
     */
    public static String widthPreferenceKey() {
        return "ScreenWidth";
    }
}
