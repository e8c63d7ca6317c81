package prefkeys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class PreferenceKey {
    private PreferenceKey() {
    }

    public static String value() {
        return "SelectedItem";
    }
}
