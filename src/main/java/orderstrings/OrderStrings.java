/*
 * Returns fixed delivery-mode codes, order-type names, labels and placeholder values for checkout;
 * every accessor returns a literal and holds no state.
 */
package orderstrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class OrderStrings {
    private OrderStrings() {
    }

    public static String driveThruMode() {
        return "drivethru";
    }

    public static String inStoreMode() {
        return "instore";
    }

    /**
     * Capitalized, unlike alternateDeliveryMode, so a case-sensitive equals between the two is
     * false.
     */
    public static String odDeliveryOrderType() {
        return "Delivery";
    }

    public static String odAddressListKey() {
        return "DeliveryAddress";
    }

    public static String alternateDeliveryMode() {
        return "delivery";
    }

    public static String deliveryModeKey() {
        return "dispatch";
    }

    /**
     * The four-letter text null, not a null reference.
     */
    public static String placeholderValue() {
        return "null";
    }

    public static String deliveryInstructionHint() {
        return "Delivery instructions (optional)";
    }

    public static String zeroDecimalValue() {
        return "0.00";
    }

    public static String deliveryEstimateLabel() {
        return "Delivery fee ";
    }

    public static String couponHeader() {
        return "Coupon";
    }

    /**
     * Starts with a space, so appending it to 15 gives "15 minutes".
     */
    public static String leadTimeLabelSuffix() {
        return " minutes";
    }

    public static String laterTimeMode() {
        return "advance";
    }

    public static String scheduledTimeMode() {
        return "later";
    }
}
