package app.keys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class StringSource {
    private StringSource() {
    }

    public static String removedCheckedValue() {
        return "true";
    }
}
