package values;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class StateValues {
    private StateValues() {
    }

    public static String checkedStateValue() {
        return "true";
    }

    public static String firstLocationPermission() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }
}
