package limittext;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class LimitText {
    private LimitText() {
    }

    public static String maxSelectionsSentinel() {
        return "1";
    }

    public static String rangeMessagePrefix() {
        return "Please select between ";
    }
}
