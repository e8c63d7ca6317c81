package keys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class BundleKeys {
    private BundleKeys() {
    }

    public static String messageKey() {
        return "surveyMessage";
    }

    public static String questionKey() {
        return "surveyQuestion";
    }

    public static String surveyDetailsKey() {
        return "surveyDetails";
    }
}
