package lookup;

/**
 * String keys, names and formats that the app's code reads through accessors.
 */
public final class BasketKeys {
    private BasketKeys() {
    }

    public static String exactFieldErrorText() {
        return "This field is invalid.";
    }

    public static String favoriteStoreFieldKey() {
        return "favoriteStore";
    }

    public static String firstLocationPermission() {
        return "android.permission.ACCESS_FINE_LOCATION";
    }

    public static String idResourceType() {
        return "id";
    }
}
