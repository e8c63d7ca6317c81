package stringlock;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class LockStrings {
    private LockStrings() {
    }

    public static String locationPermissionPrimary() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    public static String orderTypePrefKey() {
        return "basketDeliveryMode";
    }

    public static String thirdOrderMode() {
        return "curbside";
    }
}
