package prefstrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class StringTable {
    private StringTable() {
    }

    public static String clearedValueKey() {
        return "CalzoneAPIstructure2";
    }
}
