/*
 * Fixed string literals sit behind static no-argument accessors, and a private constructor means
 * no instance is ever made. Each method returns the same literal on every call, so there is no
 * shared state and no call order to respect. Several accessors under different names return equal
 * strings: "id", "key", "quantity", "showdistance" and a log tag all appear more than once.
 * Editing one literal therefore leaves its twins unchanged, and callers that compare values from
 * two accessors must be checked together.
 */
package stringtable;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class StringTable {
    /**
     * Private and empty, so the class cannot be instantiated from outside and is reached only
     * through its static methods.
     */
    private StringTable() {
    }

    public static String accountIdKey() {
        return "accountid";
    }

    public static String availabilityLeadingFlagKey() {
        return "always";
    }

    public static String availabilityMiddleTextKey() {
        return "startdate";
    }

    public static String availabilityTrailingFlagKey() {
        return "now";
    }

    public static String balanceMessageKey() {
        return "message";
    }

    /**
     * Returns the same literal as deleteResponseLogTag; changing one does not change the other.
     */
    public static String basketRequestLogTag() {
        return "FavoriteStoreActivity";
    }

    public static String basketResetKey() {
        return "mayWeSuggestEnabledStore";
    }

    public static String billingAccountsKey() {
        return "accounts";
    }

    public static String billingExpirationKey() {
        return "expiration";
    }

    public static String billingRemovableKey() {
        return "removable";
    }

    /**
     * Returns the four-letter text "null", a real non-null String, so matching it takes string
     * equality, not a null check.
     */
    public static String blankInstructionsValue() {
        return "null";
    }

    /**
     * The leading space lets this be appended straight after a label, for example "Cancel" + "
     * Button" gives "Cancel Button".
     */
    public static String cancelLabelSuffix() {
        return " Button";
    }

    public static String checkBoxInputType() {
        return "checkbox";
    }

    public static String checkWithRewardsKey() {
        return "availableRewards";
    }

    /**
     * choiceIdKey, idArgKey and labelIdKey all return "id".
     */
    public static String choiceIdKey() {
        return "id";
    }

    public static String choiceIndentKey() {
        return "indent";
    }

    public static String confirmLabel() {
        return "Yes";
    }

    public static String costOverrideLabelExtraKey() {
        return "CostOverrideLabel";
    }

    /**
     * Ends with a colon and space, so appending a count reads cleanly: "Iteration: " + 3 gives
     * "Iteration: 3".
     */
    public static String customQuestionLogPrefix() {
        return "Iteration: ";
    }

    public static String declineLabel() {
        return "No";
    }

    public static String defaultRewardName() {
        return "Pay with points";
    }

    public static String deleteResponseLogTag() {
        return "FavoriteStoreActivity";
    }

    public static String editAccountExtraValue() {
        return "nf";
    }

    public static String editTextLogSuffix() {
        return " EditText";
    }

    public static String enabledLabelSeparator() {
        return " ";
    }

    public static String errorViewPrefix() {
        return "error_";
    }

    public static String excludedOptionName() {
        return "None";
    }

    public static String expirationChildKey() {
        return "expiration";
    }

    public static String favoriteBasketExtraKey() {
        return "fromFavorite";
    }

    public static String feeAmountKey() {
        return "amount";
    }

    public static String fieldErrorsKey() {
        return "errorsByField";
    }

    public static String fieldErrorsStatus() {
        return "invalidInputs";
    }

    public static String fieldMandatoryKey() {
        return "isMandatory";
    }

    public static String fingerprintRegisteredPrefKey() {
        return "isFingerPrintEnable";
    }

    public static String fingerprintSheetText() {
        return "Use fingerprint to sign in";
    }

    /**
     * Returns the text "true", not a boolean; shownAlertValue returns the same text.
     */
    public static String firstRunMarkerValue() {
        return "true";
    }

    /**
     * Starts with a slash but does not end with one, so it goes after an id with nothing added:
     * "42" + "/submit" gives "42/submit".
     */
    public static String getBasketSubmitPathSuffix() {
        return "/submit";
    }

    /**
     * Slashes on both sides, so an id slots in directly: "/baskets/" + "42" gives "/baskets/42".
     */
    public static String getBillingSchemesPathPrefix() {
        return "/baskets/";
    }

    public static String getBillingSchemesTag() {
        return "billings_schemes_tag";
    }

    public static String getCardInfoKey() {
        return "CardInfo";
    }

    public static String getCardSuffixKey() {
        return "creditCardSuffixValue";
    }

    public static String getClientSecret() {
        return "YOUR_CLIENT_SECRET";
    }

    public static String getDeleteBillingAccountTag() {
        return "delete_billing_account_tag";
    }

    public static String getDeleteCouponPathSuffix() {
        return "/coupon";
    }

    public static String getDeliveryAddressListTag() {
        return "get_delivery_address_tag";
    }

    /**
     * getDeliveryAsapKeyParam, getDeliveryTimeKeyParam, getMenuKeyParam and
     * getSubmitMultipleKeyParam all return "key".
     */
    public static String getDeliveryAsapKeyParam() {
        return "key";
    }

    public static String getDeliveryTimeKeyParam() {
        return "key";
    }

    public static String getDispatchStatusTag() {
        return "get_order_dispatch_status_details_tag";
    }

    public static String getEditItemPathPrefix() {
        return "/orders/";
    }

    public static String getFeedbackTag() {
        return "post_submit_feedback_tag";
    }

    public static String getGiftCardSuffixKey() {
        return "giftCardSuffixValue";
    }

    public static String getIsOnlyGiftKey() {
        return "IsOnlyGift";
    }

    public static String getListRewardsPathSuffix() {
        return "/loyaltyrewards/qualifying";
    }

    public static String getListRewardsRestaurantParam() {
        return "vendorid";
    }

    public static String getMenuKeyParam() {
        return "key";
    }

    /**
     * Like the other path prefixes, this ends in a slash so the id that follows needs no
     * separator.
     */
    public static String getModifiersPathPrefix() {
        return "/products/";
    }

    public static String getModifiersTag() {
        return "get_modifiers";
    }

    public static String getRecentOrderPathPrefix() {
        return "/users/";
    }

    public static String getRecentOrderTag() {
        return "get_recent_order_list_tag";
    }

    public static String getServerSelectionPrefKey() {
        return "server_key";
    }

    public static String getStoreCodePathSuffix() {
        return "/store/store.json";
    }

    public static String getStoreKey() {
        return "Store";
    }

    public static String getSubmitMultipleKeyParam() {
        return "key";
    }

    public static String getSubmitMultipleTag() {
        return "submit_basket_multiple_tag";
    }

    public static String getSuggestItemPathSuffix() {
        return "/products/batch";
    }

    public static String getVehicleInfoPathSuffix() {
        return "/customfields";
    }

    /**
     * A single quote then a greater-than sign, which closes a single-quoted attribute value and
     * then its tag.
     */
    public static String htmlColorSuffix() {
        return "'>";
    }

    public static String idArgKey() {
        return "id";
    }

    public static String imageDefaultKey() {
        return "isdefault";
    }

    public static String imageFileNameKey() {
        return "filename";
    }

    /**
     * Equals the name Android uses for its input method system service.
     */
    public static String inputMethodService() {
        return "input_method";
    }

    public static String itemQuantityKey() {
        return "quantity";
    }

    public static String labelIdKey() {
        return "id";
    }

    /**
     * Returns "showdistance", the same literal as permissionGrantedKey.
     */
    public static String locationGrantedPrefKey() {
        return "showdistance";
    }

    /**
     * Equals the name of Android's GPS location provider.
     */
    public static String locationProvider() {
        return "gps";
    }

    /**
     * Equals the name Android uses for its location system service.
     */
    public static String locationService() {
        return "location";
    }

    public static String logTag() {
        return "SignUpActivityDesign1";
    }

    public static String maxChoiceQuantityKey() {
        return "maxchoicequantity";
    }

    public static String onCreateMessage() {
        return "onCreate";
    }

    public static String optionCaloriesSeparator() {
        return "-";
    }

    public static String optionNameKey() {
        return "name";
    }

    public static String optionalSelectionText() {
        return "Optional";
    }

    public static String peekHeightLogLabel() {
        return "peekHeight: ";
    }

    public static String permissionGrantedKey() {
        return "showdistance";
    }

    /**
     * Returns the same coarse location permission string as secondaryLocationPermission.
     */
    public static String permissionName() {
        return "android.permission.ACCESS_COARSE_LOCATION";
    }

    /**
     * The Android fine location permission name; the coarse one is returned by permissionName and
     * secondaryLocationPermission.
     */
    public static String primaryLocationPermission() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    public static String radioInputType() {
        return "radio";
    }

    public static String rateAlertPrefKey() {
        return "shouldShowAlert";
    }

    public static String referralLogPrefix() {
        return "referral";
    }

    public static String requiredKey() {
        return "isrequired";
    }

    /**
     * Equals the resource type name Android uses for string resources.
     */
    public static String resourceType() {
        return "string";
    }

    public static String restaurantArrayKey() {
        return "restaurants";
    }

    public static String restaurantResponseLogTag() {
        return "Result";
    }

    public static String restaurantsByIdTag() {
        return "get_restaurants_by_id_tag";
    }

    /**
     * savedQuantityKey and itemQuantityKey both return "quantity".
     */
    public static String savedQuantityKey() {
        return "quantity";
    }

    public static String schemeNameKey() {
        return "name";
    }

    public static String secondaryLocationPermission() {
        return "android.permission.ACCESS_COARSE_LOCATION";
    }

    public static String shownAlertValue() {
        return "true";
    }

    /**
     * Returns "result", not "status", despite the method name.
     */
    public static String statusKey() {
        return "result";
    }

    public static String storeHourLabelKey() {
        return "label";
    }

    public static String storedValueName() {
        return "Stored Value";
    }

    public static String validationPrefKey() {
        return "fromapi";
    }

    public static String weekdayKey() {
        return "weekday";
    }
}
