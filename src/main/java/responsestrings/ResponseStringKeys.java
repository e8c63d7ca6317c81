package responsestrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ResponseStringKeys {
    private ResponseStringKeys() {
    }

    public static String errorKey() {
        return "message";
    }

    public static String clearedPrefKey() {
        return "basketCost";
    }
}
