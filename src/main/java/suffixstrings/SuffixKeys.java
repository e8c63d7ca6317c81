package suffixstrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class SuffixKeys {
    private SuffixKeys() {
    }

    public static String modifierEnd() {
        return ")";
    }
}
