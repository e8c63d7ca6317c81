package listtext;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class ListStringKeys {
    private ListStringKeys() {
    }

    public static String dateDelimiter() {
        return "-";
    }

    public static String listSeparator() {
        return ", ";
    }

    public static String numberFormat() {
        return "%.0f";
    }
}
