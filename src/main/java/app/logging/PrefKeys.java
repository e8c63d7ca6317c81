package app.logging;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class PrefKeys {
    private PrefKeys() {
    }

    public static String userBirthdayKey() {
        return "user_Birthday";
    }

    public static String userLastnameKey() {
        return "user_Lastname";
    }

    public static String userLocationKey() {
        return "user_Location";
    }
}
