package encoding;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class StringTable {
    private StringTable() {
    }

    public static String getEncoding() {
        return "UTF-8";
    }
}
