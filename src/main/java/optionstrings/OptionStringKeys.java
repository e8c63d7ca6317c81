package optionstrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class OptionStringKeys {
    private OptionStringKeys() {
    }

    public static String menuIndexExtraKey() {
        return "order_or_store_id";
    }

    public static String checkedValue() {
        return "true";
    }
}
