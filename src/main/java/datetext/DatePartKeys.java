package datetext;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class DatePartKeys {
    private DatePartKeys() {
    }

    public static String datePartSeparator() {
        return "/";
    }
}
