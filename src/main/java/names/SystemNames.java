package names;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class SystemNames {
    private SystemNames() {
    }

    public static String geofencePermission() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    public static String notificationServiceName() {
        return "notification";
    }
}
