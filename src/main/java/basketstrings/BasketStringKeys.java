/*
 * Holds six string constants behind static accessors: a dialog tag, a user message, a flag key, a
 * log tag and two response keys. The private constructor allows no instances.
 */
package basketstrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class BasketStringKeys {
    private BasketStringKeys() {
    }

    public static String viewMoreSheetTag() {
        return "ViewMoreBasketBottomSheetDialog";
    }

    public static String emptyCouponMessage() {
        return "Please enter a coupon code";
    }

    public static String validateFlagKey() {
        return "checkupsell";
    }

    public static String totalKey() {
        return "total";
    }

    public static String validateLogTag() {
        return "validateResponse";
    }

    public static String statusCodeKey() {
        return "code";
    }
}
