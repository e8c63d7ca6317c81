package stringcipher;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class CipherStrings {
    private CipherStrings() {
    }

    public static String logSeparator() {
        return " , ";
    }

    public static String integerPrefKey() {
        return "restaurantIntegerId";
    }

    public static String resetPrefKey() {
        return "selected_order_service_type";
    }

    public static String thirdOrderType() {
        return "Curbside";
    }
}
