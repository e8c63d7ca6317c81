package keys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class IntentKeys {
    private IntentKeys() {
    }

    public static String storeArg() {
        return "Store";
    }

    public static String productFormat() {
        return "OLO";
    }

    public static String itemListKey() {
        return "ListItemArg";
    }
}
