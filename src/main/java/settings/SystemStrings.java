package settings;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class SystemStrings {
    private SystemStrings() {
    }

    public static String deviceIdKey() {
        return "android_id";
    }

    public static String identifierType() {
        return "id";
    }
}
