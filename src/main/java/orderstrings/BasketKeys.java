package orderstrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class BasketKeys {
    private BasketKeys() {
    }

    public static String dateLogTag() {
        return "DateCheck";
    }

    public static String laterTimePrefValue() {
        return "advance";
    }

    public static String subTotalKey() {
        return "subtotal";
    }
}
