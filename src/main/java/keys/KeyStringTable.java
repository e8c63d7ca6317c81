/*
 * Returns fixed strings from static methods: permission names, picker field names, month labels
 * and values, preference and JSON keys, error tags, labels and payment field names; nothing is
 * stored. Several methods return equal values, such as the coarse location permission from two
 * methods and multiplePaymentDetails2 from paymentArrayKey and placeOrderArrayKey.
 */
package keys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class KeyStringTable {
    private KeyStringTable() {
    }

    /**
     * Same permission string as secondLocationPermission; a runtime permission request matches by
     * exact name.
     */
    public static String secondLocationPermissionEntry() {
        return "android.permission.ACCESS_COARSE_LOCATION";
    }

    public static String pickerFieldName1() {
        return "day";
    }

    public static String pickerFieldName2() {
        return "year";
    }

    public static String firstLocationPermission() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    public static String secondLocationPermission() {
        return "android.permission.ACCESS_COARSE_LOCATION";
    }

    public static String monthValue1() {
        return "1923-12-31";
    }

    public static String monthLabel3() {
        return "Mar";
    }

    public static String monthValue6() {
        return "1924-05-31";
    }

    public static String monthLabel7() {
        return "Jul";
    }

    public static String monthValue7() {
        return "1924-06-30";
    }

    public static String monthValue9() {
        return "1924-08-31";
    }

    public static String integrationPrefKey() {
        return "user_ID";
    }

    public static String fieldListSeparator() {
        return ",";
    }

    public static String getStateKey() {
        return "loadWebview";
    }

    public static String getUserInfoTag() {
        return "GetUserInformation";
    }

    public static String errorResponseTag() {
        return "get_menu";
    }

    public static String noRewardsDescriptionKey() {
        return "description";
    }

    public static String noRewardsButtonText() {
        return "OK";
    }

    public static String menuImageUrlPrefKey() {
        return "MenuImageUrl";
    }

    public static String clickedOrderDetailsKey() {
        return "isClickedOrderDetails";
    }

    public static String feePopupDatePattern() {
        return "yyyyMMdd hh:mm";
    }

    /**
     * Lower-case phrase; a String.contains test against a message is case-sensitive, so Already
     * Exists would not match.
     */
    public static String favoriteErrorMarker() {
        return "already exists";
    }

    public static String errorMessageKey() {
        // Holds message, the same string as KeyStrings.messageKey and BasketKeys.messageKey.
        return "message";
    }

    public static String labelReplaceTo() {
        return " ";
    }

    public static String subtotalLabel() {
        // Ends with a space, so a value appended directly reads as Subtotal 12.00;
        // billingAddressLabel is built the same way.
        return "Subtotal ";
    }

    public static String billingAddressLabel() {
        return "Billing address ";
    }

    public static String orderAgainBlankField() {
        return "description";
    }

    public static String closeButtonLabel() {
        return "Close";
    }

    public static String emptyNameLabel() {
        return "Double tap to Enter name for this order";
    }

    public static String applyCouponTag() {
        return "put_apply_coupon_tag";
    }

    public static String responseLogTag() {
        return "PaymentOptionActivity";
    }

    public static String billingSchemesErrorTag() {
        return "get_payment_option_list_tag";
    }

    public static String deleteCouponErrorTag() {
        return "delete_coupon_tag";
    }

    public static String cashOptionType() {
        // Differs from continueExtraValue only in case: equals tells cash from Cash apart,
        // equalsIgnoreCase does not.
        return "cash";
    }

    public static String continueExtraValue() {
        return "Cash";
    }

    public static String paymentArrayKey() {
        // Holds multiplePaymentDetails2, which ends in a digit unlike placeOrderDetailsKey; the
        // two keys name different fields.
        return "multiplePaymentDetails2";
    }

    public static String paymentIdKey() {
        return "billingschemeid";
    }

    public static String placeOrderTypeKey() {
        return "billingmethod";
    }

    public static String placeOrderAmountKey() {
        return "amount";
    }

    public static String placeOrderArrayKey() {
        return "multiplePaymentDetails2";
    }

    public static String placeOrderDetailsKey() {
        return "multiplePaymentDetails";
    }

    public static String placeOrderFlagKey() {
        return "isOnlyCash";
    }

    public static String itemPriceKey() {
        return "itemprice";
    }

    public static String menuNameStripText() {
        // One tab character, not a backslash followed by t; as a regular expression or a replace
        // target it matches only that tab.
        return "\t";
    }

    public static String menuNamePrefKey() {
        return "mainMenu";
    }

    public static String groupItemsKey() {
        return "selection_group_items";
    }

    public static String placeholderValue() {
        // The four-letter text null, so equals against a null reference is false and only the
        // literal text matches.
        return "null";
    }

    public static String logSeparator() {
        return " ";
    }

    public static String parentPositionExtraKey() {
        return "OptionsGroupPosition";
    }

    public static String checkBoxExtraKey() {
        return "AnyItemSelected";
    }

    public static String instructionsExtraKey() {
        return "flow";
    }

    public static String secondaryGroupDescription() {
        return "CustomizePizza";
    }

    public static String childPositionPrefKey() {
        return "childPosition";
    }

    public static String buttonTagType3Uncheck() {
        // A number held as a String; an Integer tag never equals it, so comparing with an int view
        // tag needs Integer.parseInt or String.valueOf first.
        return "19";
    }
}
