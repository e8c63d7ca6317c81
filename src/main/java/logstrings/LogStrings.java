package logstrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class LogStrings {
    private LogStrings() {
    }

    public static String deleteResponseLogPrefix() {
        return "Delete response: ";
    }
}
