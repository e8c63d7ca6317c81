package appstringkeys;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class AppStringKeys {
    private AppStringKeys() {
    }

    public static String rangeStartKey() {
        return "start";
    }

    public static String storeHourTypeKey() {
        return "type";
    }
}
