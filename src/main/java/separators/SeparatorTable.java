package separators;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class SeparatorTable {
    private SeparatorTable() {
    }

    public static String itemSplitRegex() {
        return "\n";
    }

    public static String itemSeparator() {
        return "\n";
    }
}
