package keys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class PreferenceKeys {
    private PreferenceKeys() {
    }

    public static String getSelectedOptionKey() {
        return "selectedOption";
    }
}
