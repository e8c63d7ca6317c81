package orderstrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class OrderKeys {
    private OrderKeys() {
    }

    public static String orderTypeKey() {
        return "order_type";
    }

    public static String curbsideOrderType() {
        return "Curbside";
    }

    public static String dateThirdPartKey() {
        return "day";
    }

    public static String dateTimeSeparator() {
        return " ";
    }
}
