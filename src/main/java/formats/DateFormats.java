package formats;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class DateFormats {
    private DateFormats() {
    }

    public static String expiryInputFormat() {
        return "yyyy-MM-dd";
    }
}
