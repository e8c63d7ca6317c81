/*
 * Returns fixed keys, service names, status labels and date patterns for order and delivery
 * display, one literal per static method with no shared state.
 */
package logging;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class LoggingStrings {
    private LoggingStrings() {
    }

    public static String totalBasketItemKey() {
        return "add_to_order_item_count";
    }

    /**
     * phone matches the telephony service name that Android's Context defines.
     */
    public static String telephonyService() {
        return "phone";
    }

    /**
     * tel: is the URI scheme for phone numbers; the digits go right after the colon.
     */
    public static String phoneUriPrefix() {
        return "tel:";
    }

    public static String callExtraKey() {
        return "fromActionIntent";
    }

    public static String deliveryServiceLabel() {
        return "Delivery Service ";
    }

    public static String finalDeliveryStatus() {
        return "Delivered";
    }

    public static String totalTaxLogTag() {
        return "totalTax";
    }

    public static String readyAtLabel() {
        return "Ready at ";
    }

    public static String deliveryModeName() {
        return "delivery";
    }

    public static String serviceFeeLabel() {
        return "Service Fee ";
    }

    /**
     * Eight date digits without separators, a space, then 24-hour hours and minutes; text in any
     * other layout fails to parse.
     */
    public static String inputDatePattern() {
        return "yyyyMMdd HH:mm";
    }

    /**
     * 12-hour clock with an AM/PM marker, so 14:05 formats as 02:05 PM in an English locale.
     */
    public static String timePartPattern() {
        return "hh:mm a";
    }

    public static String inStorePickupMode() {
        return "pickup";
    }

    public static String streetSuffix() {
        return ", ";
    }

    public static String orderIdField() {
        return "id";
    }

    public static String basketIdKey() {
        return "basketId";
    }

    public static String enteredNameSuffix() {
        return " Entered.  Double tap to change";
    }

    public static String applyButtonLabel() {
        return "Apply button";
    }
}
