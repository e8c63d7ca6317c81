package sharedstrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class StringTable {
    private StringTable() {
    }

    public static String logSeparator() {
        return " : ";
    }

    public static String successKey() {
        return "success";
    }
}
