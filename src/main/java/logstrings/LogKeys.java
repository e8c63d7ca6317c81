package logstrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class LogKeys {
    private LogKeys() {
    }

    public static String earliestLogPrefix() {
        return "earliest: ";
    }

    public static String hourMinuteSeparator() {
        return ":";
    }

    public static String dateTimeLogTag() {
        return "dateTime";
    }

    public static String selectedLogPrefix() {
        return "selected: ";
    }

    public static String quarterIndexLogTag() {
        return "getMin";
    }
}
