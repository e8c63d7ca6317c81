package values;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class PreferenceValueStrings {
    private PreferenceValueStrings() {
    }

    public static String selectedServiceTypeValue() {
        return "true";
    }
}
