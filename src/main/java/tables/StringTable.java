/*
 * A static holder of fixed literals: titles, preference keys, extras, mode names and one regular
 * expression. The private constructor blocks instances, and each accessor returns the same value
 * on every call.
 */
package tables;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class StringTable {
    private StringTable() {
    }

    public static String countrySheetTitle() {
        return "Select Country";
    }

    /**
     * Equals the name Android uses for its layout inflater system service.
     */
    public static String serviceName() {
        return "layout_inflater";
    }

    public static String locationSuffix() {
        return " ";
    }

    public static String authFailedButtonText() {
        return "OK";
    }

    public static String cityPrefKey() {
        return "user_Location";
    }

    public static String fourthPageTag() {
        return "4";
    }

    public static String deliveryTimeErrorKey() {
        return "okpopup";
    }

    /**
     * As a Java regex this matches a dollar sign, one or more digits, then optionally a dot
     * followed by exactly two digits. "$5" and "$5.25" match whole; in "$5.2" a find matches only
     * "$5".
     */
    public static String couponMessagePattern() {
        return "\\$[0-9]+(\\.[0-9]{2})?";
    }

    public static String firstDeliveryMode() {
        return "pickup";
    }

    public static String orderTypePrefKey() {
        return "order_type";
    }

    /**
     * Returns "Pick Up" with a space and capitals, while firstDeliveryMode returns "pickup", so
     * the two are not interchangeable.
     */
    public static String firstOrderType() {
        return "Pick Up";
    }

    public static String basketIdExtraKey() {
        return "basketId";
    }

    public static String deliveryModeMessageKey() {
        return "message";
    }

    public static String adapterMode() {
        return "BasketActivity";
    }

    public static String menuJsonArgument() {
        return "categories";
    }

    public static String editFlagKey() {
        return "isEditItem";
    }
}
