package strings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class StringPool {
    private StringPool() {
    }

    public static String firstReplacement() {
        return "Left Half";
    }
}
