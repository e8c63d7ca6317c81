package timestrings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class TimeKeys {
    private TimeKeys() {
    }

    public static String timeFirstPartKey() {
        return "hour";
    }

    public static String timeSecondPartKey() {
        return "minute";
    }
}
