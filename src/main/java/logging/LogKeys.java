package logging;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class LogKeys {
    private LogKeys() {
    }

    public static String surveyDetailsKey() {
        return "surveyDetails";
    }
}
