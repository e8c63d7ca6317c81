package logstrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class LogKeys {
    private LogKeys() {
    }

    public static String feszh() {
        return "earliest: ";
    }

    public static String rftiv() {
        return ":";
    }

    public static String rzjci() {
        return "dateTime";
    }

    public static String tumel() {
        return "selected: ";
    }

    public static String xvhdw() {
        return "getMin";
    }
}
