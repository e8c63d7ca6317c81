/*
 * Static accessors return fixed string literals: keys, tag-error prefixes, date and number
 * formats, a regex and view names. The private constructor blocks instantiation, and nothing is
 * computed or cached. Some values repeat under different names, so editing one accessor leaves its
 * twin unchanged.
 */
package app.strings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class AppStringKeys {
    private AppStringKeys() {
    }

    public static String abbreviationKey() {
        return "abbreviation";
    }

    public static String accountDescriptionKey() {
        return "description";
    }

    /**
     * Ends in a colon and a space so an appended value reads as a separate word. The other two
     * tag-error prefixes here end the same way.
     */
    public static String activityNewRecentOrderTagError() {
        return "The tag for activity_new_recent_order is invalid. Received: ";
    }

    public static String activityTopBarTag() {
        return "layout/activity_top_bar_0";
    }

    public static String addAddressPid() {
        return "add_od_address_tag";
    }

    public static String addBitmapLogTag() {
        return "LRUBitmapCache";
    }

    public static String addDeliveryAddressErrorPid() {
        return "put_add_delivery_address_tag";
    }

    /**
     * A bare dollar sign with no space, so appending "4.50" gives "$4.50".
     */
    public static String amountPrefix() {
        return "$";
    }

    public static String backgroundScreenDisableKey() {
        return "BackgroundScreenDisable";
    }

    public static String basketScreenKey() {
        return "IsShowBasketScreen";
    }

    public static String belowTextName4() {
        return "autoRechargeBalanceBelowAmountTextView4";
    }

    public static String canCheckBalanceKey() {
        return "cancheckbalance";
    }

    public static String cardTypeKey() {
        return "cardtype";
    }

    public static String circleAmountButtonName3() {
        return "autoRechargeAmountButton3";
    }

    public static String circleBelowButtonName1() {
        return "autoRechargeBalanceBelowAmountButton1";
    }

    public static String circleBelowButtonName2() {
        return "autoRechargeBalanceBelowAmountButton2";
    }

    public static String circleBelowButtonName4() {
        return "autoRechargeBalanceBelowAmountButton4";
    }

    public static String circleIdType() {
        return "id";
    }

    public static String clearCacheLogArg() {
        return "clear";
    }

    public static String customQuestionKeyPrefix() {
        return "custom";
    }

    public static String customQuestionLogPrefix() {
        return "Iteration: ";
    }

    /**
     * Date pattern in which MMM is the locale's abbreviated month name, dd a zero-padded day and
     * yyyy a four-digit year. Letter case matters, since lowercase mm would mean minutes.
     */
    public static String dateDisplayPattern() {
        return "MMM dd, yyyy";
    }

    public static String deliveryAddressListErrorPid() {
        return "get_user_delivery_addresses_tag";
    }

    public static String deliveryAddressLogTag() {
        return "DeliveryAddress";
    }

    public static String deliveryErrorMessageKey() {
        return "message";
    }

    public static String dineInType() {
        return "dinein";
    }

    public static String disclaimerLogMessage() {
        return "getDisclaimersResponse";
    }

    /**
     * The leading space lets the suffix follow a name directly, so "Phone" becomes "Phone
     * EditText". The spinner suffix below uses the same form.
     */
    public static String editTextLogSuffix() {
        return " EditText";
    }

    public static String emptyCardButtonLabel() {
        return "OK";
    }

    /**
     * Returns the same comma as streetSuffix. They are separate literals, so changing one leaves
     * the other as it is.
     */
    public static String fieldSeparator() {
        return ",";
    }

    public static String fovDataListTagError() {
        return "The tag for fov_data_list is invalid. Received: ";
    }

    public static String lastOrderGuideIdKey() {
        return "OrderGuideID";
    }

    /**
     * Format for String.format: an int below ten gets a leading zero, so 5 becomes "05" and 45
     * stays "45". Larger values are not cut, so 123 stays "123".
     */
    public static String minuteLabelFormat() {
        return "%02d";
    }

    public static String minutePickerIdName() {
        return "minute";
    }

    public static String mobilePhoneField() {
        return "mobilePhone";
    }

    /**
     * A comma followed by a space, unlike fieldSeparator, which is a bare comma.
     */
    public static String odAddressSeparator() {
        return ", ";
    }

    public static String oloResetTextKey() {
        return "changeDeliveryTimeTime";
    }

    public static String orderButtonColorMarker() {
        return "@0";
    }

    public static String permissionDeniedMessage() {
        return "Permission denied. Please allow the permission to continue.";
    }

    public static String phoneField() {
        return "phone";
    }

    /**
     * Regex matching any character that is not an ASCII digit. Used with replaceAll and an empty
     * replacement, it turns "+1 (2) 3-4" into "1234".
     */
    public static String phoneStripPattern() {
        return "[^0-9]";
    }

    public static String productsKey() {
        return "products";
    }

    public static String pushNotificationFlagKey() {
        return "from_push_notification";
    }

    public static String recentOrderFragTagError() {
        return "The tag for recent_order_frag is invalid. Received: ";
    }

    public static String recentOrdersListItemsTag() {
        return "layout/recent_orders_list_items_0";
    }

    public static String rechargeNegativeLabel() {
        return "Cancel";
    }

    public static String resetTextKey() {
        return "shouldShowAlert";
    }

    public static String savedAmountTextName3() {
        return "autoRechargeAmountTextView3";
    }

    /**
     * Returns the same text as circleBelowButtonName2.
     */
    public static String savedThresholdButtonName2() {
        return "autoRechargeBalanceBelowAmountButton2";
    }

    public static String savedThresholdTextName2() {
        return "autoRechargeBalanceBelowAmountTextView2";
    }

    /**
     * Same text as belowTextName4.
     */
    public static String savedThresholdTextName4() {
        return "autoRechargeBalanceBelowAmountTextView4";
    }

    public static String sequenceKey() {
        return "sequence";
    }

    public static String spinnerLogSuffix() {
        return " Spinner";
    }

    public static String storeIdKey() {
        return "StoreId";
    }

    public static String streetSuffix() {
        return ",";
    }

    public static String thirdTimeSpinnerName() {
        return "mAmPmSpinner";
    }

    public static String timePickerDelegateName() {
        return "mDelegate";
    }

    /**
     * A digit string, not an int, so comparing it needs equals or a parse first.
     */
    public static String unlimitedPhoneDigits() {
        return "0";
    }

    public static String usernameKey() {
        return "UserNameRetrieveApi";
    }
}
